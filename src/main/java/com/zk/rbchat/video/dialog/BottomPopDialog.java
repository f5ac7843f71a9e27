package com.zk.rbchat.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.renvovan.rbchat.databinding.DialogPhotographAlbumBinding;
import com.xincc.app.R;

/**
 * Bottom sheet style dialog built from the photograph/album binding, which is inflated once in the
 * constructor.
 */
public class BottomPopDialog extends Dialog {

    private DialogPhotographAlbumBinding mainView;

    public BottomPopDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mainView = DialogPhotographAlbumBinding.inflate(getLayoutInflater());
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

    public DialogPhotographAlbumBinding getMainView() {
        return mainView;
    }
}
