package com.zk.rbchat.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.renvovan.rbchat.databinding.DialogProhibitionBottomBinding;
import com.xincc.app.R;

/**
 * Bottom sheet style dialog built from the prohibition binding, which is inflated once in the
 * constructor.
 */
public class BottomProhibitionDialog extends Dialog {

    private DialogProhibitionBottomBinding mainView;

    public BottomProhibitionDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mainView = DialogProhibitionBottomBinding.inflate(getLayoutInflater());
        setContentView(mainView.getRoot());
        // Set after setContentView. Pins the window to the bottom at full width and only as tall
        // as its content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.windowAnimations = R.style.dialog_animation;
        getWindow().setAttributes(attributes);
        // Replaces the default window background so only the layout's own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public DialogProhibitionBottomBinding getMainView() {
        return mainView;
    }
}
