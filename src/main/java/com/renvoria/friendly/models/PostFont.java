/*
 * Collects the text and its styling for a render request through setters only, since nothing here
 * reads the values back.
 */
package com.renvoria.friendly.models;

/**
 * Asks the server to render a text of the card as an image.
 */
public class PostFont {
    private String text_info;
    private String font;
    private float font_size;
    private String color;
    /**
     * bold, italic, underline and delLine are ints rather than booleans; each stays 0 until set,
     * and the setters accept any int.
     */
    private int bold;
    private int italic;
    private int underline;
    private int delLine;
    private String align;

    public void setText_info(String text_info) {
        this.text_info = text_info;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFont_size(float font_size) {
        this.font_size = font_size;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public void setDelLine(int delLine) {
        this.delLine = delLine;
    }

    public void setAlign(String align) {
        this.align = align;
    }
}
