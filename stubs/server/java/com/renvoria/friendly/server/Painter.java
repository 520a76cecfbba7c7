package com.renvoria.friendly.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

import static com.renvoria.friendly.server.RestServer.str;

/**
 * Stands in for the backend's picture work (Java2D, headless): text pictures for the card editor
 * (design/getFontPic), the card pictures card_pic_big / card_pic_small drawn from a card's layout,
 * and template pictures. Card layouts are in template units, 458 x 275.
 */
class Painter {
    static final float CARD_W = 458f;
    static final float CARD_H = 275f;
    /** The fonts the editor offers (design/getFontList), by name, and the Java font each draws with. */
    static final Map<String, String> FONTS = new LinkedHashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
        FONTS.put("Arial", Font.SANS_SERIF);
        FONTS.put("Times New Roman", Font.SERIF);
        FONTS.put("Courier New", Font.MONOSPACED);
        FONTS.put("DejaVu Sans", "DejaVu Sans");
        FONTS.put("DejaVu Serif", "DejaVu Serif");
        FONTS.put("DejaVu Sans Mono", "DejaVu Sans Mono");
    }

    static Color color(String hex, Color def) {
        try {
            String h = hex.startsWith("#") ? hex.substring(1) : hex;
            if (h.length() == 8) { // #AARRGGBB
                return new Color((int) Long.parseLong(h, 16), true);
            }
            return new Color(Integer.parseInt(h, 16));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Font font(String name, int style, float size) {
        String family = FONTS.getOrDefault(name, Font.SANS_SERIF);
        return new Font(family, style, 1).deriveFont(Math.max(1f, size));
    }

    /**
     * One text as a transparent PNG, sized to the text: font, font_size (px), color, bold, italic,
     * underline, delLine and align (left / center / right for several lines) as PostFont sends them.
     */
    static byte[] text(JsonObject f) {
        BufferedImage image = textImage(str(f, "text_info"), str(f, "font"),
                (float) RestServer.dbl(f, "font_size", 14), str(f, "color", "#000000"),
                num(f, "bold") == 1, num(f, "italic") == 1, num(f, "underline") == 1, num(f, "delLine") == 1,
                str(f, "align", "left"));
        return png(image);
    }

    private static int num(JsonObject o, String key) {
        return RestServer.num(o, key, 0);
    }

    static BufferedImage textImage(String text, String fontName, float size, String color, boolean bold,
                                   boolean italic, boolean underline, boolean delLine, String align) {
        Font font = font(fontName, (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), size);
        String[] lines = (text == null || text.isEmpty() ? " " : text).split("\n", -1);
        Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = probe.getFontMetrics(font);
        probe.dispose();
        int width = 1;
        for (String line : lines) {
            width = Math.max(width, metrics.stringWidth(line));
        }
        int lineHeight = metrics.getHeight();
        BufferedImage image = new BufferedImage(width + 2, lineHeight * lines.length + 2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(color(color, Color.BLACK));
        g.setStroke(new BasicStroke(Math.max(1f, size / 16)));
        for (int i = 0; i < lines.length; i++) {
            int w = metrics.stringWidth(lines[i]);
            int x = "center".equals(align) ? (width - w) / 2 : "right".equals(align) ? width - w : 0;
            int base = 1 + i * lineHeight + metrics.getAscent();
            g.drawString(lines[i], x + 1, base);
            if (underline) {
                g.drawLine(x + 1, base + 2, x + 1 + w, base + 2);
            }
            if (delLine) {
                g.drawLine(x + 1, base - metrics.getAscent() / 3, x + 1 + w, base - metrics.getAscent() / 3);
            }
        }
        g.dispose();
        return image;
    }

    /**
     * A card drawn at the given width: background colour, background picture, pictures (ImgTop),
     * then texts (TextTop; those with isdel 1 are data only and not drawn).
     */
    static byte[] card(String bgColor, String bgImage, List<JsonElement> images, List<JsonElement> texts,
                       int width, Function<String, byte[]> files) {
        float scale = width / CARD_W;
        int height = Math.round(CARD_H * scale);
        BufferedImage card = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = card.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(color(bgColor, Color.WHITE));
        g.fillRect(0, 0, width, height);
        BufferedImage bg = read(bgImage == null || bgImage.isEmpty() ? null : files.apply(bgImage));
        if (bg != null) {
            g.drawImage(bg, 0, 0, width, height, null);
        }
        for (JsonElement e : images) {
            JsonObject img = e.getAsJsonObject();
            BufferedImage picture = read(files.apply(str(img, "imageName")));
            if (picture != null) {
                g.drawImage(picture, Math.round((float) RestServer.dbl(img, "imageLeft", 0) * scale),
                        Math.round((float) RestServer.dbl(img, "imageTop", 0) * scale),
                        Math.max(1, Math.round((float) RestServer.dbl(img, "imageWidth", 50) * scale)),
                        Math.max(1, Math.round((float) RestServer.dbl(img, "imageHeight", 50) * scale)), null);
            }
        }
        for (JsonElement e : texts) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "isdel") == 1 || str(t, "textInfo").isEmpty()) {
                continue;
            }
            BufferedImage text = textImage(str(t, "textInfo"), str(t, "textFont"),
                    (float) RestServer.dbl(t, "textSize", 14) * scale, str(t, "textColor", "#000000"),
                    num(t, "bold") == 1, num(t, "italic") == 1, num(t, "underline") == 1, num(t, "delLine") == 1,
                    str(t, "align", "left"));
            g.drawImage(text, Math.round((float) RestServer.dbl(t, "textLeft", 0) * scale),
                    Math.round((float) RestServer.dbl(t, "textTop", 0) * scale), null);
        }
        g.dispose();
        return png(card);
    }

    private static BufferedImage read(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
