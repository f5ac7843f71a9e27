package com.selsatec.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selsatec.android.widget.alert.AlertDialog;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.model.Message;

/**
 * 界面相关的常用工具方法：Toast 提示、提示对话框、尺寸换算、控件布局调整等。
 */
public class WidgetUtils {

    /**
     * Toast 的类型.
     */
    public enum ToastType {
        INFO(1), OK(2), WARN(4), ERROR(8);

        private final int flag;

        ToastType(int flag) {
            this.flag = flag;
        }
    }

    /**
     * 以图标区分类型显示的 Toast 类型（{@link ToastType} 标志位之和），
     * 不在其中的类型只显示文字。
     */
    public static int toastTypeSurport = 0;

    public static void showToast(Context context, String text) {
        showToast(context, text, ToastType.INFO);
    }

    public static void showToast(Context context, int textResId, ToastType type) {
        showToast(context, context.getString(textResId), type);
    }

    public static void showToast(Context context, String text, ToastType type) {
        makeToast(context, text, type, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String text, ToastType type) {
        makeToast(context, text, type, Toast.LENGTH_LONG).show();
    }

    private static Toast makeToast(Context context, String text, ToastType type, int duration) {
        if ((toastTypeSurport & type.flag) == 0) {
            return Toast.makeText(context, text, duration);
        }

        View root = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
        ((TextView) root.findViewById(R.id.common_toast_text)).setText(text);
        ImageView icon = root.findViewById(R.id.common_toast_icon);
        if (type == ToastType.INFO) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(type == ToastType.OK ? R.drawable.common_toast_image_right : R.drawable.common_toast_image_wrong);
        }
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(root);
        return toast;
    }

    /**
     * 显示只有一个“确定”按钮的提示对话框。
     */
    public static void showWithDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.general_ok), null)
                .show();
    }

    /**
     * 显示确认对话框：点击“确定”执行 onOk，点击“取消”执行 onCancel（传入的都是该对话框）。
     */
    public static void areYouSure(Context context, String message, String title
            , Action onOk, Action onCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.general_ok), (dialog, which) -> onOk.run(dialog))
                .setNegativeButton(context.getString(R.string.general_cancel), (dialog, which) -> onCancel.run(dialog))
                .show();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 给文本控件设置左侧图标（按图片原始尺寸）。
     */
    public static void setDrawLeft(Context context, int drawableResId, TextView view) {
        Drawable d = ContextCompat.getDrawable(context, drawableResId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        view.setCompoundDrawables(d, null, null, null);
    }

    public static void setHeight(View view, int heightPx) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = heightPx;
        view.setLayoutParams(lp);
    }

    /**
     * 设置控件外边距（像素），控件须在支持外边距的布局中.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    /**
     * 把已布局的控件（连同其子控件）画成一张同尺寸的位图。
     */
    public static Bitmap generateBitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bmp;
    }

    /**
     * 让一条消息所在的列表行背景闪烁一次以突出显示，完成后清除该消息的高亮标记.
     */
    public static void highlightOnceMessageItem(Message entity, View rowView) {
        entity.setHighlightOnce(false);

        Drawable oldBackground = rowView.getBackground();
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, 0x66FFD54F, Color.TRANSPARENT);
        animator.setDuration(1500);
        animator.addUpdateListener(a -> rowView.setBackgroundColor((int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rowView.setBackground(oldBackground);
            }
        });
        animator.start();
    }
}
