package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds R.layout.item_chat_gzh. Only tvMenu is looked up; the root is taken as it is.
 */
@SuppressWarnings("all")
public final class ItemChatGzhBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView tvMenu;

    private ItemChatGzhBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
            @NonNull TextView tvMenu) {
        this.rootView = rootView;
        this.layout = layout;
        this.tvMenu = tvMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatGzhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatGzhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_gzh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatGzhBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.tvMenu;
            TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMenu == null) {
                break missingId;
            }

            // The same root object is passed as both rootView and layout, so getRoot() and layout
            // are interchangeable.
            return new ItemChatGzhBinding(layout, layout, tvMenu);
        }
        // This is reached only when tvMenu is missing, so id is always R.id.tvMenu here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
