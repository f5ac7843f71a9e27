package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.fresh.circle.utils.EmptyControlVideo;

/**
 * A view binding class for the layout file {@code view_preview_video.xml}.
 */
public final class ViewPreviewVideoBinding implements ViewBinding {

    /**
     * Kept private and handed out only through getRoot. It is the same object as fm.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final TextView btnUse;

    @NonNull
    public final FrameLayout fm;

    @NonNull
    public final AppCompatImageView ivDown;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final EmptyControlVideo videoPlayer;

    /**
     * Private, so instances come only from bind after every view is found. rootView and fm arrive
     * as the same view.
     */
    private ViewPreviewVideoBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView btnClose,
            @NonNull ImageView btnDelete,
            @NonNull ImageView btnPlay,
            @NonNull TextView btnUse,
            @NonNull FrameLayout fm,
            @NonNull AppCompatImageView ivDown,
            @NonNull FrameLayout videoContainer,
            @NonNull EmptyControlVideo videoPlayer) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnDelete = btnDelete;
        this.btnPlay = btnPlay;
        this.btnUse = btnUse;
        this.fm = fm;
        this.ivDown = ivDown;
        this.videoContainer = videoContainer;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false so the inflater returns the layout's own root,
        // which bind needs. A true attachToParent needs a non-null parent; with null, addView
        // throws.
        View root = inflater.inflate(R.layout.view_preview_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPreviewVideoBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each lookup sets id first, so a break reports the first missing view in the order
        // written.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.btn_use;
            TextView btnUse = ViewBindings.findChildViewById(rootView, id);
            if (btnUse == null) {
                break missingId;
            }

            // The root carries this id and findChildViewById only searches below it, so the root
            // is cast instead of looked up. id is left unchanged here. Throws ClassCastException
            // if the root is not a FrameLayout.
            FrameLayout fm = (FrameLayout) rootView;

            id = R.id.ivDown;
            AppCompatImageView ivDown = ViewBindings.findChildViewById(rootView, id);
            if (ivDown == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.video_player;
            // The generic lookup casts to EmptyControlVideo. A view with this id but of another
            // class throws ClassCastException instead of the missing-view error.
            EmptyControlVideo videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // btnClose and ivDown share a type, as do btnDelete and btnPlay. A swapped argument
            // would still compile, so the order must track the constructor.
            return new ViewPreviewVideoBinding((FrameLayout) rootView, btnClose, btnDelete, btnPlay, btnUse, fm,
                    ivDown, videoContainer, videoPlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
