// Stand-in for the IMGEditor imaging library (me.kareluo.imaging, not served here): only the members this app calls.
package me.kareluo.imaging.core;

/**
 * A text sticker: its text and colour.
 */
public class IMGText {

    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
