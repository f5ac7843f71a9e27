package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * A view binding class for the layout file {@code user_info_update_account.xml}.
 */
public final class UserInfoUpdateAccountBinding implements ViewBinding {

    /**
     * Kept private and handed out only through getRoot. It is the same object as
     * userInfoUpdateWhatSUpLL.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final LinearLayout userInfoUpdateWhatSUpLL;

    @NonNull
    public final EditText userInfoUpdateWhatsupView;

    private UserInfoUpdateAccountBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textView1,
            @NonNull LinearLayout userInfoUpdateWhatSUpLL,
            @NonNull EditText userInfoUpdateWhatsupView) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.userInfoUpdateWhatSUpLL = userInfoUpdateWhatSUpLL;
        this.userInfoUpdateWhatsupView = userInfoUpdateWhatsupView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserInfoUpdateAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserInfoUpdateAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false so the inflater returns the layout's own root,
        // which bind needs. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.user_info_update_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserInfoUpdateAccountBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each lookup sets id first, so a break reports the first missing view in the order
        // written.
        missingId: {
            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // This id belongs to the root itself, which findChildViewById does not search. The
            // root is taken by a cast, and id is not updated for it.
            LinearLayout userInfoUpdateWhatSUpLL = (LinearLayout) rootView;

            id = R.id.user_info_update_whatsupView;
            EditText userInfoUpdateWhatsupView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoUpdateWhatsupView == null) {
                break missingId;
            }

            // The same root object fills both the rootView and userInfoUpdateWhatSUpLL parameters.
            return new UserInfoUpdateAccountBinding((LinearLayout) rootView, textView1, userInfoUpdateWhatSUpLL,
                    userInfoUpdateWhatsupView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
