/*
 * An ImageView that carries a PostFont and a TextTop alongside its image, both only stored and
 * returned through getters and setters. Only the Context constructor exists, so it is built in
 * code.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.widget.ImageView;

import com.renvoria.friendly.models.PostFont;
import com.renvoria.friendly.models.TextTop;

public class TextImageView extends ImageView {
    private PostFont postFont;
    private TextTop  textTop;

    public PostFont getPostFont() {
        return postFont;
    }

    public void setPostFont(PostFont postFont) {
        this.postFont = postFont;
    }

    public TextTop getTextTop() {
        return textTop;
    }

    public void setTextTop(TextTop textTop) {
        this.textTop = textTop;
    }

    public TextImageView(Context context) {
        super(context);
    }
}
