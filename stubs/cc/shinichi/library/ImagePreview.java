// Stand-in for the BigImageViewPager library (cc.shinichi.library, not served here): only the members this app calls.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image preview: {@code ImagePreview.getInstance().setContext(c).setImageList(urls)
 * .setIndex(i).start()} shows image i in a full-screen dialog; a tap on it closes it.
 */
public final class ImagePreview {

    /** How an image much taller than the screen is fitted. */
    public enum LongPicDisplayMode {
        /** Scaled to the screen width. */
        FillWidth
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> imageList = new ArrayList<>();
    private int index;
    private LongPicDisplayMode longPicDisplayMode = LongPicDisplayMode.FillWidth;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setLongPicDisplayMode(LongPicDisplayMode longPicDisplayMode) {
        this.longPicDisplayMode = longPicDisplayMode;
        return this;
    }

    /** The images to preview, as URLs or file paths. */
    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // FillWidth: the image is scaled to the screen width and a long one scrolls vertically.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        scrollView.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(scrollView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        Glide.with(context).load(imageList.get(index)).into(imageView);
        dialog.show();
    }
}
