package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * A view binding class for the layout file {@code user_choose_list.xml}.
 */
public final class UserChooseListBinding implements ViewBinding {

    /**
     * Kept private and handed out only through getRoot, which returns it typed as a LinearLayout
     * instead of a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final EditText snsAddFriendFormStrictUidEdit;

    @NonNull
    public final RecyclerView userChooseListListView;

    @NonNull
    public final LinearLayout userChooseListViewAddGroupLL;

    @NonNull
    public final CustomeTitleBar userChooseListViewTitleBar;

    /**
     * Private, so instances come only from bind, which has already found every view; every public
     * field is therefore non-null.
     */
    private UserChooseListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView1,
            @NonNull EditText snsAddFriendFormStrictUidEdit,
            @NonNull RecyclerView userChooseListListView,
            @NonNull LinearLayout userChooseListViewAddGroupLL,
            @NonNull CustomeTitleBar userChooseListViewTitleBar) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.snsAddFriendFormStrictUidEdit = snsAddFriendFormStrictUidEdit;
        this.userChooseListListView = userChooseListListView;
        this.userChooseListViewAddGroupLL = userChooseListViewAddGroupLL;
        this.userChooseListViewTitleBar = userChooseListViewTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserChooseListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no LayoutParams until something else
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserChooseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false so the inflater returns the layout's own root,
        // which bind needs. With true it would return parent instead. A given parent still shapes
        // the root's LayoutParams.
        View root = inflater.inflate(R.layout.user_choose_list, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with null this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserChooseListBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each lookup sets id before searching. A break therefore leaves the id of the first
        // missing view, in the order written, for the error below.
        missingId: {
            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.sns_add_friend_form_strict_uidEdit;
            EditText snsAddFriendFormStrictUidEdit = ViewBindings.findChildViewById(rootView, id);
            if (snsAddFriendFormStrictUidEdit == null) {
                break missingId;
            }

            id = R.id.user_choose_list_listView;
            RecyclerView userChooseListListView = ViewBindings.findChildViewById(rootView, id);
            if (userChooseListListView == null) {
                break missingId;
            }

            id = R.id.user_choose_list_view_addGroupLL;
            LinearLayout userChooseListViewAddGroupLL = ViewBindings.findChildViewById(rootView, id);
            if (userChooseListViewAddGroupLL == null) {
                break missingId;
            }

            id = R.id.user_choose_list_view_titleBar;
            CustomeTitleBar userChooseListViewTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (userChooseListViewTitleBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed in is not a LinearLayout.
            return new UserChooseListBinding((LinearLayout) rootView, imageView1, snsAddFriendFormStrictUidEdit,
                    userChooseListListView, userChooseListViewAddGroupLL, userChooseListViewTitleBar);
        }
        // Turns the numeric id into its full resource name so the message shows which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
