/*
 * Screen that shows one image named by Intent extras and can save it to the gallery. It reads the
 * extras first, then inflates the layout and decodes the image, either from a content URI (type 1)
 * or otherwise as a file path. A failed or missing image shows the no-image area with its spinner
 * hidden. The listeners attach the save action and the function button, which calls fireOpr;
 * fireOpr is empty here and meant for subclasses. The decoded bitmap is kept in a field, and that
 * bitmap is what gets saved.
 */
package com.selsatec.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvovan.rbchat.databinding.CommonImageViewLayoutBinding;
import com.xincc.app.R;

import java.io.InputStream;

/**
 * 查看图片的界面（common_image_view_layout 布局）：显示 Intent 中指定的图片，可保存到相册；
 * 功能条上的功能按钮1点击后执行 {@link #fireOpr()}，子类（如发送前预览）覆盖它实现自己的操作.
 * <p>
 * Intent 参数：{@link #EXTRA_IMAGE_DATA_TYPE}（0 为文件路径，1 为 URI）、{@link #EXTRA_IMAGE_DATA_SRC}、
 * 以及由子类使用的 {@link #EXTRA_EX_DATA1}、{@link #EXTRA_EX_DATA2}.
 */
public class ImageViewActivity extends ActivityRoot {
    private static final String TAG = ImageViewActivity.class.getSimpleName();

    public static final String EXTRA_IMAGE_DATA_TYPE = "imageDataType";
    public static final String EXTRA_IMAGE_DATA_SRC = "imageDataSrc";
    public static final String EXTRA_EX_DATA1 = "exData1";
    public static final String EXTRA_EX_DATA2 = "exData2";

    /** 图片数据类型：0 表示 mImageDataSrc 为文件路径，1 表示为图片 URI */
    protected int mImageDataType = 0;
    /** 图片的路径或 URI */
    protected String mImageDataSrc = null;
    protected String mExData1 = null;
    protected String mExData2 = null;
    /** 已加载的原图 */
    protected Bitmap mBmOriginalForView = null;
    /** “保存到相册”按钮 */
    protected Button mBtnSavePicToGalery = null;

    private CommonImageViewLayoutBinding binding;

    @Override
    protected void initDataFromIntent() {
        // A missing type extra defaults to 0, so the source is treated as a file path.
        mImageDataType = getIntent().getIntExtra(EXTRA_IMAGE_DATA_TYPE, 0);
        mImageDataSrc = getIntent().getStringExtra(EXTRA_IMAGE_DATA_SRC);
        mExData1 = getIntent().getStringExtra(EXTRA_EX_DATA1);
        mExData2 = getIntent().getStringExtra(EXTRA_EX_DATA2);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = CommonImageViewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stored here because initListeners attaches the save action to this button, so initViews
        // must run first.
        mBtnSavePicToGalery = binding.commonImageViewSaveToGaleryBtn;

        mBmOriginalForView = loadImage();
        if (mBmOriginalForView != null) {
            binding.commonImageViewLayoutNoImageLL.setVisibility(View.GONE);
            binding.commonImageViewViewImage2.setImageBitmap(mBmOriginalForView);
        } else {
            // Without an image, the spinner in the no-image area is hidden and the area is shown,
            // leaving it as the empty-state display.
            binding.commonImageViewLayoutNoImageProgressBar.setVisibility(View.GONE);
            binding.commonImageViewLayoutNoImageLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        binding.commonImageViewLayoutBtnFunction1.setOnClickListener(v -> fireOpr());
        mBtnSavePicToGalery.setOnClickListener(v -> saveToGalery());
    }

    private Bitmap loadImage() {
        if (mImageDataSrc == null)
            return null;
        try {
            if (mImageDataType == 1) {
                // Any type other than 1 falls through to decodeFile. The try-with-resources block
                // closes the stream once decoding ends, and decodeStream returns null for data it
                // cannot decode.
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(mImageDataSrc))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(mImageDataSrc);
        } catch (Exception e) {
            // An error while opening or decoding is logged and reported as null, which initViews
            // treats the same as no image.
            Log.w(TAG, "图片加载失败：" + mImageDataSrc, e);
            return null;
        }
    }

    private void saveToGalery() {
        if (mBmOriginalForView == null)
            return;
        // insertImage returns the new item's URL, or null when the insert fails; that result picks
        // both the toast text and its type.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), mBmOriginalForView, null, null);
        WidgetUtils.showToast(this, url != null ? "已保存到相册" : $$(R.string.general_faild)
                , url != null ? WidgetUtils.ToastType.OK : WidgetUtils.ToastType.WARN);
    }

    /**
     * 功能条.
     */
    public ViewGroup getFunctionBarLayout() {
        return binding.commonImageViewLayoutFunctionBarLl;
    }

    /**
     * 功能条上的功能按钮1，点击后执行 {@link #fireOpr()}.
     */
    public Button getFunctionButton1() {
        return binding.commonImageViewLayoutBtnFunction1;
    }

    /**
     * 功能按钮1被点击时执行的操作，由子类实现.
     */
    protected void fireOpr() {
    }
}
