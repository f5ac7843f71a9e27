package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;

/**
 * Typed handles to the views of activity_mass_production_detail under a FrameLayout root. llRoot
 * and rootView always hold the same object, because bind takes llRoot from the root itself.
 */
public final class ActivityMassProductionDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout bottomContentFL;

    @NonNull
    public final ImageView chattingListViewReply;

    @NonNull
    public final FaceBoardView iFaceboard;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llReplay;

    @NonNull
    public final FrameLayout llRoot;

    @NonNull
    public final LinearLayout llTxt;

    @NonNull
    public final EditText msgEdit;

    @NonNull
    public final Button openFaceBtn;

    @NonNull
    public final Button plusBtn;

    @NonNull
    public final Button recordBtn;

    @NonNull
    public final LinearLayout rlBottom;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final Button sendBtn;

    @NonNull
    public final TextView tvReplay;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final Button voiceRecordBtn;

    @NonNull
    public final Button voiceRecordBtn2;

    /**
     * Called only from bind, where rootView and llRoot arrive as the same FrameLayout.
     */
    private ActivityMassProductionDetailBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout bottomContentFL, @NonNull ImageView chattingListViewReply,
            @NonNull FaceBoardView iFaceboard, @NonNull ImageView ivClose, @NonNull LinearLayout llReplay,
            @NonNull FrameLayout llRoot, @NonNull LinearLayout llTxt, @NonNull EditText msgEdit,
            @NonNull Button openFaceBtn, @NonNull Button plusBtn, @NonNull Button recordBtn,
            @NonNull LinearLayout rlBottom, @NonNull RecyclerView rv, @NonNull Button sendBtn, @NonNull TextView tvReplay,
            @NonNull TextView tvTip, @NonNull Button voiceRecordBtn, @NonNull Button voiceRecordBtn2) {
        this.rootView = rootView;
        this.bottomContentFL = bottomContentFL;
        this.chattingListViewReply = chattingListViewReply;
        this.iFaceboard = iFaceboard;
        this.ivClose = ivClose;
        this.llReplay = llReplay;
        this.llRoot = llRoot;
        this.llTxt = llTxt;
        this.msgEdit = msgEdit;
        this.openFaceBtn = openFaceBtn;
        this.plusBtn = plusBtn;
        this.recordBtn = recordBtn;
        this.rlBottom = rlBottom;
        this.rv = rv;
        this.sendBtn = sendBtn;
        this.tvReplay = tvReplay;
        this.tvTip = tvTip;
        this.voiceRecordBtn = voiceRecordBtn;
        this.voiceRecordBtn2 = voiceRecordBtn2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. The root gets no layout params from a container.
     */
    @NonNull
    public static ActivityMassProductionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMassProductionDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params. Attaching is done below through addView,
        // which throws NullPointerException when the flag is true and parent is null.
        View root = inflater.inflate(R.layout.activity_mass_production_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required views in field order and stops at the first one absent. Only descendants
     * of rootView are searched, which is why llRoot is handled differently below.
     */
    @NonNull
    public static ActivityMassProductionDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is assigned before its lookup so that the error names the view that broke
            // the chain.
            id = R.id.bottomContentFL;
            FrameLayout bottomContentFL = ViewBindings.findChildViewById(rootView, id);
            if (bottomContentFL == null) {
                break missingId;
            }

            id = R.id.chatting_list_view_reply;
            ImageView chattingListViewReply = ViewBindings.findChildViewById(rootView, id);
            if (chattingListViewReply == null) {
                break missingId;
            }

            id = R.id.i_faceboard;
            FaceBoardView iFaceboard = ViewBindings.findChildViewById(rootView, id);
            if (iFaceboard == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llReplay;
            LinearLayout llReplay = ViewBindings.findChildViewById(rootView, id);
            if (llReplay == null) {
                break missingId;
            }

            // llRoot is the root view itself, and findChildViewById never matches the root, so it
            // is taken by cast. The cast sits mid-chain: a root that is not a FrameLayout throws
            // ClassCastException here, before the views after llReplay are checked.
            FrameLayout llRoot = (FrameLayout) rootView;

            id = R.id.llTxt;
            LinearLayout llTxt = ViewBindings.findChildViewById(rootView, id);
            if (llTxt == null) {
                break missingId;
            }

            id = R.id.msgEdit;
            EditText msgEdit = ViewBindings.findChildViewById(rootView, id);
            if (msgEdit == null) {
                break missingId;
            }

            id = R.id.openFaceBtn;
            Button openFaceBtn = ViewBindings.findChildViewById(rootView, id);
            if (openFaceBtn == null) {
                break missingId;
            }

            id = R.id.plusBtn;
            Button plusBtn = ViewBindings.findChildViewById(rootView, id);
            if (plusBtn == null) {
                break missingId;
            }

            id = R.id.record_btn;
            Button recordBtn = ViewBindings.findChildViewById(rootView, id);
            if (recordBtn == null) {
                break missingId;
            }

            id = R.id.rl_bottom;
            LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.sendBtn;
            Button sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }

            id = R.id.tvReplay;
            TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
            if (tvReplay == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.voiceRecordBtn;
            Button voiceRecordBtn = ViewBindings.findChildViewById(rootView, id);
            if (voiceRecordBtn == null) {
                break missingId;
            }

            id = R.id.voiceRecordBtn2;
            Button voiceRecordBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (voiceRecordBtn2 == null) {
                break missingId;
            }

            // This repeats the root cast above, so it cannot fail once execution gets here.
            return new ActivityMassProductionDetailBinding((FrameLayout) rootView, bottomContentFL, chattingListViewReply,
                    iFaceboard, ivClose, llReplay, llRoot, llTxt, msgEdit, openFaceBtn, plusBtn, recordBtn,
                    rlBottom, rv, sendBtn, tvReplay, tvTip, voiceRecordBtn, voiceRecordBtn2);
        }
        // Converts the id left by the break into its "package:id/entry" name. For example, a
        // missing sendBtn yields a message ending in "id/sendBtn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
