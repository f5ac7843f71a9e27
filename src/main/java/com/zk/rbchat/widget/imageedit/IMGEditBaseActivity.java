/*
 * Base screen for editing a picture before it is sent. onCreate reads the picture source and the
 * chat target from the Intent and asks the subclass for the bitmap. The layout is built only when
 * that bitmap exists. The layout holds an IMGView canvas, a top bar, a mode bar with doodle, text,
 * sticker, mosaic and clip buttons, a color row and a clip bar. Each click goes through onClick to
 * an abstract hook, so the subclass does the editing and sending while this class owns the panels.
 * updateModeUI and setOpDisplay are public so the panels can be redrawn to match IMGView's mode;
 * the click path here never calls them itself.
 */
package com.zk.rbchat.widget.imageedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;
import me.kareluo.imaging.view.IMGView;

/**
 * 图片编辑界面的基类：界面布局、各按钮和操作面板的切换；具体的编辑和发送逻辑由子类实现。
 * <p>
 * 启动 Intent 的参数与图片预览发送界面相同："imageDataType"（IMGEditActivity.ImageDataType）、
 * "imageDataSrc"（图片路径或Uri）、"exData1"（聊天对象id）、"exData2"（聊天类型）。
 * 图片无法加载（{@link #getBitmap()} 为null）时不打开编辑界面，而是调用
 * {@link #tryDirectSendWhenEditUnavailable()} 尝试直接发送。
 */
public abstract class IMGEditBaseActivity extends Activity implements View.OnClickListener, StickerDialog.Callback {

    /** 操作面板：编辑 */
    public static final int OP_NORMAL = 0;
    /** 操作面板：旋转（裁剪模式） */
    public static final int OP_CLIP = 1;

    /** 涂鸦和文字可选的颜色 */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};
    /** 贴图 */
    private static final String[] STICKERS = {"😀", "😂", "😍", "😎", "😭", "😡", "👍", "👏", "🙏", "❤", "🎉", "🌹"};

    /**
     * The edit canvas is null until initViews runs, so it is still null while getBitmap and
     * tryDirectSendWhenEditUnavailable are called from onCreate.
     */
    protected IMGView mImgView;

    /** 图片来源的类型，见 IMGEditActivity.ImageDataType */
    protected int mImageDataType;
    /** 图片的路径或Uri */
    protected String mImageDataSrc;
    /** 聊天对象id（群发时为接收人列表） */
    protected String mExData1;
    /** 聊天类型 */
    protected String mExData2;

    /**
     * These panels are shown and hidden by setOpDisplay and updateModeUI; the top bar and the op
     * bar give way to the clip bar in clip mode.
     */
    private View mLayoutTop;
    private View mLayoutOp;
    private View mLayoutOpSub;
    private View mLayoutColor;
    private View mLayoutClipOp;
    /**
     * These mode buttons mark the current mode through their text color.
     */
    private TextView mRbDoodle;
    private TextView mRbMosaic;
    private TextView mBtnClip;

    /** 当前选中的颜色 */
    private int mCurrentColor = Color.RED;
    /**
     * Built once in onCreate and handed to IMGView and to each StickerDialog, so a position picked
     * in the dialog indexes the same drawable the canvas holds; the order follows STICKERS.
     */
    private List<Drawable> mStickerDrawables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing imageDataType falls back to 0, and missing string extras stay null.
        mImageDataType = intent.getIntExtra("imageDataType", 0);
        mImageDataSrc = intent.getStringExtra("imageDataSrc");
        mExData1 = intent.getStringExtra("exData1");
        mExData2 = intent.getStringExtra("exData2");

        // The bitmap is requested before setContentView, so getBitmap runs while no view exists
        // yet.
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            // When the picture cannot be loaded the screen never shows. The toast appears only if
            // the direct send also returned false, and the activity finishes in both cases.
            if (!tryDirectSendWhenEditUnavailable()) {
                WidgetUtils.showToast(this, "图片加载失败，无法编辑", WidgetUtils.ToastType.WARN);
            }
            finish();
            return;
        }

        // Views must be bound before the stickers and the bitmap go to mImgView. onCreated runs
        // last, so the subclass sees a canvas that already holds the image.
        setContentView(R.layout.image_edit_activity);
        initViews();
        mStickerDrawables = createStickerDrawables();
        mImgView.setStickerDrawables(mStickerDrawables);
        mImgView.setImageBitmap(bitmap);
        onCreated();
    }

    private void initViews() {
        mImgView = findViewById(R.id.image_canvas);
        mLayoutTop = findViewById(R.id.layout_top);
        mLayoutOp = findViewById(R.id.layout_op);
        mLayoutOpSub = findViewById(R.id.layout_op_sub);
        mLayoutColor = findViewById(R.id.layout_color);
        mLayoutClipOp = findViewById(R.id.layout_clip_op);
        mRbDoodle = findViewById(R.id.rb_doodle);
        mRbMosaic = findViewById(R.id.rb_mosaic);
        mBtnClip = findViewById(R.id.btn_clip);

        // Every id here must exist in image_edit_activity, because a missing one makes
        // findViewById return null and setOnClickListener throw.
        int[] clickIds = {R.id.tv_cancel, R.id.tv_done, R.id.btn_undo, R.id.rb_doodle, R.id.btn_text, R.id.btn_sticker
                , R.id.rb_mosaic, R.id.btn_clip, R.id.ib_clip_cancel, R.id.tv_clip_reset, R.id.ib_clip_rotate, R.id.ib_clip_done};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // layout_color must be a LinearLayout for this cast, since the color dots are added into
        // it.
        initColors((LinearLayout) mLayoutColor);
    }

    /**
     * 颜色选择：每种颜色一个圆点，点击即选中。
     */
    private void initColors(LinearLayout layout) {
        // Sizes are in dp. At density 2.0 each dot is 48 px, with a 16 px gap on its right and a 4
        // px white ring.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        int margin = (int) (8 * density);
        for (int color : COLORS) {
            View dot = new View(this);
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(color);
            bg.setStroke((int) (2 * density), Color.WHITE);
            dot.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = margin;
            // Each lambda captures its own loop color. The field is set before the hook, so the
            // text dialog and the subclass read the new color.
            dot.setOnClickListener(v -> {
                mCurrentColor = color;
                onColorChanged(color);
            });
            layout.addView(dot, lp);
        }
    }

    /**
     * 把贴图文字画成图片。
     */
    private List<Drawable> createStickerDrawables() {
        List<Drawable> drawables = new ArrayList<>();
        // Each sticker is a square bitmap 64 dp wide, for example 192 px at density 3.0, with the
        // glyph drawn at 80% of that, which is 153.6 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.8f);
        for (String s : STICKERS) {
            Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Align.CENTER gives the horizontal center. For the vertical center the baseline moves
            // down by half of ascent plus descent, because ascent is negative: with size 192,
            // ascent -140 and descent 36, the baseline is 96 + 52 = 148.
            canvas.drawText(s, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint);
            // Drawables are added in STICKERS order, so a list position equals the emoji's index.
            drawables.add(new BitmapDrawable(getResources(), bm));
        }
        return drawables;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing. The sticker button passes this activity as the dialog's
        // Callback, so the choice comes back through onSticker.
        int id = v.getId();
        if (id == R.id.rb_doodle) {
            onModeClick(IMGMode.DOODLE);
        } else if (id == R.id.btn_text) {
            onTextModeClick();
        } else if (id == R.id.btn_sticker) {
            new StickerDialog(this, mStickerDrawables, this).show();
        } else if (id == R.id.rb_mosaic) {
            onModeClick(IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(IMGMode.CLIP);
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.tv_done) {
            onDoneClick();
        } else if (id == R.id.tv_cancel) {
            onCancelClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    /**
     * 输入文字，确定后以当前颜色作为文字贴图加到图片上。
     */
    private void onTextModeClick() {
        // The input field shows the color the text sticker will take.
        EditText editText = new EditText(this);
        editText.setTextColor(mCurrentColor);
        new AlertDialog.Builder(this)
                .setTitle("添加文字")
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> {
                    // mCurrentColor is read again when OK is tapped. An empty input adds nothing,
                    // and cancel only closes the dialog.
                    String text = editText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        onText(new IMGText(text, mCurrentColor));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 按当前编辑模式更新模式按钮的选中状态和颜色/撤销一栏：涂鸦时显示颜色和撤销，马赛克时只显示撤销。
     */
    public void updateModeUI() {
        // The selected mode's button turns green and the others stay white.
        IMGMode mode = mImgView.getMode();
        int selected = Color.parseColor("#09BB07");
        mRbDoodle.setTextColor(mode == IMGMode.DOODLE ? selected : Color.WHITE);
        mRbMosaic.setTextColor(mode == IMGMode.MOSAIC ? selected : Color.WHITE);
        mBtnClip.setTextColor(mode == IMGMode.CLIP ? selected : Color.WHITE);
        // Doodle shows the colors and undo. Mosaic hides the colors with INVISIBLE, so they keep
        // their space and undo does not shift. Any other mode, such as clip, hides the whole sub
        // bar and leaves mLayoutColor as it was.
        if (mode == IMGMode.DOODLE) {
            mLayoutOpSub.setVisibility(View.VISIBLE);
            mLayoutColor.setVisibility(View.VISIBLE);
        } else if (mode == IMGMode.MOSAIC) {
            mLayoutOpSub.setVisibility(View.VISIBLE);
            mLayoutColor.setVisibility(View.INVISIBLE);
        } else {
            mLayoutOpSub.setVisibility(View.GONE);
        }
    }

    /**
     * 切换操作面板。
     *
     * @param op {@link #OP_NORMAL} 编辑面板，{@link #OP_CLIP} 旋转（裁剪）面板
     */
    public void setOpDisplay(int op) {
        // Any value other than OP_CLIP is treated as OP_NORMAL.
        boolean clip = op == OP_CLIP;
        mLayoutTop.setVisibility(clip ? View.GONE : View.VISIBLE);
        mLayoutOp.setVisibility(clip ? View.GONE : View.VISIBLE);
        mLayoutClipOp.setVisibility(clip ? View.VISIBLE : View.GONE);
        // On return to the edit panel, the mode buttons and sub bar are refreshed so they match
        // IMGView's mode again.
        if (!clip) {
            updateModeUI();
        }
    }

    /** 界面建好、图片已显示后调用 */
    public abstract void onCreated();

    /**
     * 图片无法编辑时尝试不经编辑直接发送。
     *
     * @return 已发送时返回true
     */
    protected abstract boolean tryDirectSendWhenEditUnavailable();

    /** 要编辑的图片，无法加载时返回null */
    public abstract Bitmap getBitmap();

    /** 输入了文字贴图 */
    public abstract void onText(IMGText text);

    /**
     * StickerDialog calls this with an index into mStickerDrawables.
     */
    @Override
    public abstract void onSticker(int position);

    /** 点击了某个编辑模式 */
    public abstract void onModeClick(IMGMode mode);

    /**
     * This hook and the ones below are reached only from onClick, which does nothing before or
     * after the call.
     */
    public abstract void onUndoClick();

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    /** 选中了某个颜色 */
    public abstract void onColorChanged(int colorPrimary);
}
