/*
 * Wraps one feedback text that is fixed at construction and has no setter; a null text is stored
 * as given.
 */
package com.renvoria.friendly.models;

/**
 * A feedback message (user/feedback).
 */
public class PostFeedback {
    private String content;

    public PostFeedback(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
