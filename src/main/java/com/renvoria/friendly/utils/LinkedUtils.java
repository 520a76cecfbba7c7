/*
 * Turns plain text into clickable spans: getUrlSpan finds http and https URLs with Linkify and
 * swaps each resulting URLSpan for an UrlLinkSpan, while getAliasUrlSpan marks every regex match
 * of an alias with the link paired to it by index. Both return a SpannableString whose spans are
 * UrlLinkSpan objects, which open their URL with an ACTION_VIEW intent on click and draw in a set
 * color with no underline.
 */
package com.renvoria.friendly.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * url 处理相关工具类
 */
public class LinkedUtils {

    //以http或https开头的url正则
    private static Pattern URL_PATTERN_DEFAULT = Pattern.compile("(https?)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");

    /**
     * 审查一串文本中的url，如果发现一个url，就将其替换成超链接形式
     * @param content 待审查的文本
     * @param context 上下文
     * @return 替换超链接之后的文本
     */
    public static Spannable getUrlSpan(String content, Context context) {
        SpannableString value = SpannableString.valueOf(content);
        //获取所有链接
        Linkify.addLinks(value, URL_PATTERN_DEFAULT, "");
        int end = value.length();
        //得到所有的UrlSpan
        URLSpan[] urlSpans = value.getSpans(0, end, URLSpan.class);
        //遍历所有的UrlSpan，替换成自定义的点击样式
        for (URLSpan urlSpan : urlSpans) {
            String url = urlSpan.getURL();
            int start = value.getSpanStart(urlSpan);
            // Despite its name, flags holds the span's end offset; start and end are read before
            // removeSpan because a detached span no longer has offsets.
            int flags = value.getSpanEnd(urlSpan);
            value.removeSpan(urlSpan);
            // INCLUSIVE_EXCLUSIVE lets text inserted right at the link's start join the link,
            // while text added after its end does not.
            value.setSpan(new UrlLinkSpan(url, context, 0xFF11A318), start, flags, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return value;
    }

    /**
     * 审查一串文本中是否需要替换别名
     * @param color 链接颜色
     * @param originContent 原始文本
     * @param urlArr 别名对应的链接
     * @param aliasArr 别名正则，与 urlArr 一一对应
     */
    public static SpannableString getAliasUrlSpan(Context context, int color, String originContent, String[] urlArr, String[] aliasArr) {
        SpannableString value = new SpannableString(originContent);
        // Mismatched lengths return the text without spans because each alias is paired with the
        // entry of urlArr at the same index.
        if (!CheckUtils.isValidArray(aliasArr) || !CheckUtils.isValidArray(urlArr) || aliasArr.length != urlArr.length)
            return value;

        for (int i = 0; i < aliasArr.length; i++) {
            // Each alias is a regular expression compiled on every call, and an invalid one throws
            // PatternSyntaxException; matches of different aliases may overlap, and each then
            // keeps its own span.
            Pattern alias = Pattern.compile(aliasArr[i]);
            Matcher matcher = alias.matcher(value);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                value.setSpan(new UrlLinkSpan(urlArr[i], context, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return value;
    }

    /**
     * 自定义链接文本点击事件
     */
    public static class UrlLinkSpan extends ClickableSpan {
        private String mUrl;
        Context context;
        /**
         * The constructor always overwrites this initial value with its color argument.
         */
        private int highColor = 0xFF11A318;

        public UrlLinkSpan(String url, Context context, int color) {
            this.mUrl = url;
            this.context = context;
            this.highColor = color;
        }

        @Override
        public void onClick(View widget) {
            //点击时用默认浏览器打开链接
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the theme's link color and underline first, so the two calls below
            // must follow it to override them.
            super.updateDrawState(ds);
            ds.setColor(highColor);
            ds.setUnderlineText(false);      //url不显示下划线
        }
    }
}
