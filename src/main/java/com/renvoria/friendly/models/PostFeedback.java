package com.renvoria.friendly.models;

/**
 * A feedback message (user/feedback).
 */
public class PostFeedback {
}
