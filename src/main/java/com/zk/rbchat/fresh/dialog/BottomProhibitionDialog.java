package com.zk.rbchat.fresh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvovan.rbchat.databinding.DialogProhibitionBottomBinding;
import com.xincc.app.R;

/**
 * Dialog pinned to the bottom of the screen, full width and as tall as its content, with the
 * dialog_animation window style.
 */
public class BottomProhibitionDialog extends Dialog {

    private DialogProhibitionBottomBinding mainView;

    public BottomProhibitionDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mainView = DialogProhibitionBottomBinding.inflate(getLayoutInflater());
        setContentView(mainView.getRoot());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = R.style.dialog_animation;
        getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public DialogProhibitionBottomBinding getMainView() {
        return mainView;
    }
}
