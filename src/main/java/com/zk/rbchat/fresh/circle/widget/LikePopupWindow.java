/*
 * Popup with like and comment entries for one post in a list. The constructor inflates the layout,
 * uses wrap-content size, and dismisses the popup on outside touches. It labels the like entry
 * from isLike. Both entries report currentPosition, so setCurrentPosition must be called before
 * the user taps. showPopupWindow measures the content so it can place the popup left of the anchor
 * and centred on it vertically.
 */
package com.zk.rbchat.fresh.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvovan.rbchat.databinding.DialogLikeBinding;

/**
 * 动态的"赞 / 评论"弹出菜单，显示在被点击按钮的左侧。
 */
public class LikePopupWindow extends PopupWindow {

    private final DialogLikeBinding binding;
    private OnPraiseOrCommentClickListener onPraiseOrCommentClickListener;
    /** 弹窗所属动态在列表中的下标 */
    private int currentPosition;

    /**
     * @param isLike 当前用户是否已赞过该动态：0 未赞（显示"赞"），1 已赞（显示"取消"）
     */
    public LikePopupWindow(Context context, int isLike) {
        super(context);
        binding = DialogLikeBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, here transparent, is set so that outside touches can dismiss the
        // popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Any value other than 0 shows the cancel label.
        binding.tvLike.setText(isLike == 0 ? "赞" : "取消");
        binding.llLike.setOnClickListener(v -> {
            if (onPraiseOrCommentClickListener != null) {
                onPraiseOrCommentClickListener.onPraiseClick(currentPosition);
            }
        });
        binding.llComment.setOnClickListener(v -> {
            if (onPraiseOrCommentClickListener != null) {
                onPraiseOrCommentClickListener.onCommentClick(currentPosition);
            }
        });
    }

    public LikePopupWindow setOnPraiseOrCommentClickListener(OnPraiseOrCommentClickListener listener) {
        this.onPraiseOrCommentClickListener = listener;
        return this;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 在 anchor 左侧、与其垂直居中的位置显示。
     */
    public void showPopupWindow(View anchor) {
        View content = getContentView();
        // The content is measured UNSPECIFIED because it has no size before it is shown; this
        // yields its natural wrap-content size for the offsets below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                anchor.getResources().getDisplayMetrics());
        // Example: a popup 200px wide with a 10dp margin at density 2 (20px) gives xOff -220, so
        // the popup's right edge sits 20px left of the anchor.
        int xOff = -content.getMeasuredWidth() - margin;
        // showAsDropDown starts just below the anchor. Moving up by half of the anchor and popup
        // heights together centres them: an anchor 100px high and a popup 60px high give yOff -80,
        // so the popup spans 20 to 80 against the anchor's 0 to 100.
        int yOff = -(anchor.getHeight() + content.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, xOff, yOff);
    }
}
