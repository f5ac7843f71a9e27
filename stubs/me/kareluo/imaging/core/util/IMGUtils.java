// Stand-in for the IMGEditor imaging library (me.kareluo.imaging, not served here): only the members this app calls.
package me.kareluo.imaging.core.util;

/**
 * Image helpers.
 */
public final class IMGUtils {

    private IMGUtils() {
    }

    /**
     * The largest power of two not above rawSampleSize (1 for anything below 2), since
     * BitmapFactory rounds a sample size down to a power of two anyway.
     */
    public static int inSampleSize(int rawSampleSize) {
        int sampleSize = 1;
        while (sampleSize * 2 <= rawSampleSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
