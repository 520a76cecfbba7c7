/*
 * Draws a TextView's text by hand, breaking it into lines that fit the view's inner width. onDraw
 * does not call the superclass, so only these lines appear. It reads the text, gets lines from
 * autoSplit and draws each at the left padding, moving the baseline down one font line per line.
 * autoSplit cuts on newlines and hands the pieces to splitEveryLines, which breaks any piece that
 * is too wide by measuring ever longer substrings with the view's paint. setTextColor also updates
 * that paint, because drawing uses it directly.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.AppCompatTextView;

import com.vdurmont.emoji.EmojiManager;

/**
 * 按控件宽度自动分行绘制文本
 */

public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context){
        super(context,null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获得画笔相关信息
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();

        // The line height is the span from ascent to descent; ascent is negative, so ascent -30
        // and descent 8 give 38.
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        // 第一行文字基线的高度
        float textY = textHeight;

        float textX = getPaddingLeft();

        String lineString = getText().toString();

        // The usable width leaves out both horizontal paddings.
        String[] lineText = autoSplit(lineString, getPaint(),
                getWidth() -  getPaddingLeft() - getPaddingRight());

        int lineTextLength = lineText.length;

        for(int i=0;i<lineTextLength;i++){
            String stringLine = lineText[i];

            // A blank line in the text draws nothing but still takes up one line.
            if(TextUtils.isEmpty(stringLine)){
                textY += (fontMetrics.leading + textHeight);
            }else{
                canvas.drawText(stringLine, textX, textY, getPaint());
                // Each drawn line moves the next baseline down by leading plus text height, the
                // same step a blank line takes.
                textY += (fontMetrics.leading + textHeight);
            }
        }

    }


    /**
     * 进行自动分行
     * @param content 需要分行的数据
     * @return String[]
     */
    private String[] autoSplit(String content, Paint p, float width) {
        // split drops trailing empty strings, so trailing newlines add no blank lines; empty
        // pieces between newlines stay.
        String[] oldString = content.split("\\n");
        // Text with no newline is measured once and returned as is if it fits; otherwise it is
        // split like multi-line text.
        if (oldString.length < 2) {
            float length = p.measureText(content);
            if (length <= width) {
                return new String[]{content};
            }
            return splitEveryLines(oldString, p, width);
        } else {
            return splitEveryLines(oldString, p, width);
        }
    }

    /**
     * Keeps each piece that fits, or is empty, as one line and breaks every wider piece into
     * consecutive lines.
     */
    private String[] splitEveryLines(String[] contentLines, Paint p, float width) {
        // Output lines are collected in order.
        List<String> newString = new ArrayList<>();

        for (String content : contentLines) {
            if (TextUtils.isEmpty(content)) {
                newString.add(content);
                continue;
            }

            float length = p.measureText(content);
            if (length <= width) {
                newString.add(content);
            } else {
                // m is where the current output line starts and n is the exclusive end of the
                // candidate; n grows by one character each pass until the piece from m to n is too
                // wide.
                int m = 0, n = 1;
                while (m < content.length()) {
                    // Once n passes the end, the rest from m becomes the last line.
                    if ((n > content.length())) {
                        newString.add(content.substring(m, content.length()));
                        break;
                    } else {
                        float length2 = p.measureText(content.substring(m, n));
                        // A too-wide piece steps n back one character, or two if the last two form
                        // an emoji, so the line ends before the overflow; with "abcd" and room for
                        // three characters the check fails at n=4 and "abc" is emitted.
                        if (length2 > width) {
                            // 末尾为表情时回退两个字符，避免把表情拆开
                            boolean isEmoji = n - m >= 2 && EmojiManager.isEmoji(content.subSequence(n - 2, n).toString());
                            if (isEmoji) {
                                // A step back happens only if the line keeps at least one
                                // character, so a single character wider than width still forms
                                // its own line and the loop moves on.
                                if (n - m > 2) {
                                    n -= 2;
                                }
                            } else if (n - m > 1) {
                                n--;
                            }
                            newString.add(content.substring(m, n));
                            // The next line starts at the cut, and the n++ below makes its first
                            // candidate one character long.
                            m = n;
                        }
                    }
                    n++;
                }
            }
        }

        return newString.toArray(new String[0]);
    }

    /**
     * The paint color must change too, since onDraw draws through getPaint().
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.getPaint().setColor(color);
    }
}
