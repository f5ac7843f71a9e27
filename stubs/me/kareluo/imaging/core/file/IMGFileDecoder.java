// Stand-in for the IMGEditor imaging library (me.kareluo.imaging, not served here): only the members this app calls.
package me.kareluo.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * Decodes the image of a file:// Uri.
 */
public class IMGFileDecoder extends IMGDecoder {

    public IMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = getUri().getPath();
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
