// Stand-in for the IMGEditor imaging library (me.kareluo.imaging, not served here): only the members this app calls.
package me.kareluo.imaging.core;

/**
 * Editing modes of the image editor.
 */
public enum IMGMode {
    /** Nothing is being edited. */
    NONE,
    /** Free-hand drawing. */
    DOODLE,
    /** Painting a mosaic over parts of the image. */
    MOSAIC,
    /** Cropping and rotating. */
    CLIP
}
