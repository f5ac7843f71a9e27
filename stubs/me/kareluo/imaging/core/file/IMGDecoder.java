// Stand-in for the IMGEditor imaging library (me.kareluo.imaging, not served here): only the members this app calls.
package me.kareluo.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes the image behind a Uri.
 */
public abstract class IMGDecoder {

    private final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Decodes with the given options (for a bounds-only pass, inJustDecodeBounds fills
     * outWidth/outHeight and null comes back). Null when the image can't be decoded.
     */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
