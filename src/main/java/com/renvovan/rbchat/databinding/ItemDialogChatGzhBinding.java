package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds R.layout.item_dialog_chat_gzh, with a LinearLayout root and one required TextView,
 * tvTitle.
 */
@SuppressWarnings("all")
public final class ItemDialogChatGzhBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView tvTitle;

    private ItemDialogChatGzhBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDialogChatGzhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogChatGzhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment in one place. If attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.item_dialog_chat_gzh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDialogChatGzhBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemDialogChatGzhBinding(layout, layout, tvTitle);
        }
        // Only tvTitle can be missing, so the message always names that id. The exception is
        // unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
