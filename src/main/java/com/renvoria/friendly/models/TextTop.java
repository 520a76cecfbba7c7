/*
 * Holds the style and placement of one text layer on a card: its content, font, colour, size,
 * spacing, alignment, position, and on/off flags for bold, italic, underline and strike-through.
 * Every member is a plain field with a getter and setter, so values are stored and returned
 * unchanged, with no range checks.
 */
package com.renvoria.friendly.models;

/**
 * 用于获取、保存用户名片中的文字属性
 */
public class TextTop {
    /**
     * A default text size constant. Nothing in this class applies it, so a new TextTop has
     * textSize 0 until setTextSize is called.
     */
    public static final int TEXT_SIZE_DEFAULT = 14;
    private String align; // 对齐方式

    private String fieldName; // 字段名
    /**
     * The style flags are ints, not booleans, so each holds whatever number is set, with 0 as the
     * default.
     */
    private int bold; // 是否粗体
    private int italic; // 是否斜体
    private int underline; // 是否有下划线
    private int delLine; // 是否有删除线
    /**
     * isNew and isdel are false and 0 on a new object and change only through their setters.
     */
    private boolean isNew;
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getIsdel() {
        return isdel;
    }

    public void setIsdel(int isdel) {
        this.isdel = isdel;
    }

    private int isdel;

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public int getDelLine() {
        return delLine;
    }

    public void setDelLine(int delLine) {
        this.delLine = delLine;
    }

    private String textID; // 文字ID
    private String divName; // 文字对应的名称
    private String textInfo; // 文字信息
    private String textColor; // 文字颜色
    /**
     * fieldKey is a separate string from fieldName and textID, and nothing here ties the three
     * together.
     */
    private String fieldKey;

    /**
     * Size and both margins are floats that start at 0, so an unset layer has zero size and zero
     * top and left margins.
     */
    private float textSize; // 文字大小
    private float textTop; // 文字对应的TopMargin
    private float textLeft; // 文字对应的LeftMargin
    //字间距
    private String textSpacing;//当前字体间距
    // 文字字体
    private String textFont;

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public float getTextTop() {
        return textTop;
    }

    public void setTextTop(float textTop) {
        this.textTop = textTop;
    }

    public float getTextLeft() {
        return textLeft;
    }

    public void setTextLeft(float textLeft) {
        this.textLeft = textLeft;
    }

    public String getTextSpacing() {
        return textSpacing;
    }

    public void setTextSpacing(String textSpacing) {
        this.textSpacing = textSpacing;
    }

    public String getTextFont() {
        return textFont;
    }

    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }
}
