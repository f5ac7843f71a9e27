package com.zk.rbchat.video.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.renvovan.rbchat.databinding.FragmentCommendMsgDialogBinding;
import com.renvovan.rbchat.databinding.ItemVideoCommitListBinding;
import com.xincc.app.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.Report1Activity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.video.adapter.RecyclerViewAdapter;
import com.zk.rbchat.video.dialog.BottomProhibitionDialog;
import com.zk.rbchat.video.model.VideoCommentListResponse;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Bottom sheet that lists the comments of the publish given by "id", adds new top-level comments
 * through a child input dialog, and offers copy, report and delete per comment.
 */
public class CommendMsgDialogFragment extends BaseBottomFragment {
    private  RecyclerView mRecyclerView;
    private RecyclerViewAdapter<VideoCommentListResponse.ListDTO,RecyclerView.ViewHolder> adapter;
    private FragmentCommendMsgDialogBinding mBinding;
    private CommendInputDialogFragment mCommendInputDialog;
    private OnDisMissCallBack mOnDisMissCallBack;
    private Window window;
    private int position1;

    public void setOnDisMissCallBack(OnDisMissCallBack onDisMissCallBack){
        this.mOnDisMissCallBack = onDisMissCallBack;
    }

    /**
     * The id goes into the arguments rather than a field so it survives the fragment being
     * recreated.
     */
    public static CommendMsgDialogFragment newInstance(String id){
        CommendMsgDialogFragment fragment = new CommendMsgDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);

        return fragment;
    }


    private String id,userid,nickname,avatar;
    private VideoCommentListResponse listResponse;
    private String to_user_id1="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or the theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);//自定义动画主题
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before any content is added to the window, so it
        // happens here rather than in onActivityCreated.
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        mBinding = FragmentCommendMsgDialogBinding.inflate(inflater);
        View view = mBinding.getRoot();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        window.setWindowAnimations(R.style.AnimBottom); //底部出现的动画
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        window.setGravity(Gravity.BOTTOM); //底部显示
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A light dim of 0.1 keeps the screen behind visible.
        params.dimAmount = 0.1f;
        window.setAttributes(params);
        // The callback runs first; dismissAllowingStateLoss then removes the fragment even if
        // state has already been saved.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDisMissCallBack != null) {
                    mOnDisMissCallBack.onDismiss();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mRecyclerView  =  mBinding.mBottomSheet;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The local user's id also decides whether the delete entry is shown for a comment.
        userid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
        nickname = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getNickname();
        avatar = AvatarHelper.getUserAvatarDownloadURL2022(userid);

        adapter = new RecyclerViewAdapter<VideoCommentListResponse.ListDTO,RecyclerView.ViewHolder>() {
            private boolean isFlag=true;
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideoCommitListViewHo(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder1, VideoCommentListResponse.ListDTO testBean, int position) {

                VideoCommitListViewHo holder = (VideoCommitListViewHo)holder1;
                GlideUtil.displayRound(getActivity(), testBean.getAvatarUrl(), holder.view1.imageTop,6,true);
                holder.view1.nameTop.setText(testBean.getNickname());

                holder.view1.content.setVisibility(View.VISIBLE);
                holder.view1.image.setVisibility(View.GONE);
                holder.view1.content.setText(testBean.getComment());

                // The floor label is 1-based, so the item at position 0 shows "1F".
                String floor = (position+1) +"F";
                holder.view1.trendsDetailFloor.setText(floor);

                // Child replies are always hidden in this list.
                holder.view1.trendsDetailChild.setVisibility(View.GONE);

                holder.view1.trendsBottomRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current position is the index removed from the list when
                        // the comment is deleted.
                        int current = holder.getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION) {
                            getBottomRightDialog(String.valueOf(testBean.getUserId()),testBean.getComment(),testBean.getId(),current);
                        }
                    }
                });

            }
        };

        mRecyclerView.setAdapter(adapter);
        VideoCommentDataHttp();


        mBinding.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty comment id and target user with position 0 mean a top-level comment.
                showInputDialog("",  "",0);
            }
        });
    }


    public class VideoCommitListViewHo  extends RecyclerView.ViewHolder {
        public final ItemVideoCommitListBinding view1;

        public VideoCommitListViewHo(View view) {
            // The row is inflated against the parent without attaching, since RecyclerView
            // attaches it itself.
            super(ItemVideoCommitListBinding.inflate(LayoutInflater.from(view.getContext()), (ViewGroup) view, false).getRoot());
            this.view1 = ItemVideoCommitListBinding.bind(itemView);
        }

    }

    /**
     * Starts at 1 and is replaced by the server's pageNum after each load.
     */
    private int page = 1;
    /**
     * 输入对话框
     */
    private void showInputDialog( String commendId, String to_user_id,int position) {
        // Only one input dialog exists at a time; the field is reset in onDismiss so the next tap
        // builds a new one.
        if (mCommendInputDialog == null) {
            // The current draft seeds the input dialog, and onCommendTextChanged writes edits
            // back, so the draft survives closing it.
            String content = mBinding.text.getText().toString();
            mCommendInputDialog = CommendInputDialogFragment.newInstance(content,commendId);
            mCommendInputDialog.setOnDisMissCallBack(new CommendInputDialogFragment.OnDisMissCallBack() {
                @Override
                public void onDismiss() {
                    mCommendInputDialog = null;
                }

                @Override
                public void saveCommend(String content) {

                    Log.e("saveCommend","saveCommend--------"+content);
                    HttpParams params = new HttpParams();
                    params.put("comment",content,new boolean[0]);
                    params.put("userId",userid,new boolean[0]);
                    params.put("publishId",id,new boolean[0]);
                    params.put("nickname",nickname,new boolean[0]);
                    params.put("avatarUrl",avatar,new boolean[0]);
                    params.put("parentId","",new boolean[0]);

                    // This JSON is the body that is sent; parentId is always empty, so every
                    // comment posted here is top-level.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("comment",content);
                    jsonObject.put("userId",userid);
                    jsonObject.put("publishId",id);
                    jsonObject.put("nickname",nickname);
                    jsonObject.put("avatarUrl",avatar);
                    jsonObject.put("parentId","");
                    HttpUtil.videoPublishaddComment(jsonObject.toJSONString(), "video_addComment", new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String info) {
                            Log.e("releaseVideoPublish","code-------"+code);
                            Log.e("releaseVideoPublish","msg-------"+msg);
                            Log.e("releaseVideoPublish","info-------"+info);
                            // The draft is cleared only when the server answers 200.
                            if (code == 200) {
                                mBinding.text.setText("");

                                Type type = new TypeToken<List<VideoCommentListResponse.ListDTO>>() {}.getType();
                                List<VideoCommentListResponse.ListDTO> list = new Gson().fromJson(info, type);
                                    // The first entry of the returned list is the new comment;
                                    // inserting at index 0 shows it first.
                                if (listResponse == null) {
                                    VideoCommentDataHttp();
                                } else {
                                    listResponse.getList().add(0, list.get(0));
                                    adapter.setItems(listResponse.getList());
                                }

                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                        }
                    });

                }

                @Override
                public void onCommendTextChanged(String content) {
                    mBinding.text.setText(content);
                }

                @Override
                public void onImage() {
                    // The target user and position are kept in fields because the picker result
                    // arrives in a separate callback.
                    to_user_id1 = to_user_id;
                    position1 = position;
                    goMediaPicker();
                }
            });
            mCommendInputDialog.show(getChildFragmentManager(), mCommendInputDialog.getTag());
        }
    }

     /**
      * registerForActivityResult must run before the fragment is started, hence the field
      * initializer.
      */
     final private ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
             result -> {
         if (result.getResultCode() == Activity.RESULT_OK) {

             List<String> mSelected = Matisse.obtainPathResult(result.getData());
             // Only the first path is used; the picker allows a single selection anyway.
             if (mSelected.size()>0){
                 setDataHttp(mSelected.get(0));
             }

         }
     });

    private void setDataHttp(String path) {
    }

    /**
     * Builds the long-press menu: copy only when there is text, delete only for the local user's
     * own comments, and cancel always.
     */
    private void getBottomRightDialog(String uid, String text, int id,int position) {
        BottomProhibitionDialog bo = new BottomProhibitionDialog(getActivity());
        bo.show();
        if (!TextUtils.isEmpty(text)) {
            bo.getMainView().menu1.setText("复制");
            bo.getMainView().menu1.setVisibility(View.VISIBLE);
        } else {
            bo.getMainView().menu1.setVisibility(View.GONE);
        }

        bo.getMainView().menu2.setText("投诉");
        if (uid.equals(userid)) {
            bo.getMainView().menu3.setText("删除");
            bo.getMainView().menu3.setVisibility(View.VISIBLE);
        } else {
            bo.getMainView().menu3.setVisibility(View.GONE);
        }
        bo.getMainView().menu4.setVisibility(View.GONE);
        bo.getMainView().menu5.setText("取消");
        bo.getMainView().menu1.setOnClickListener(view -> {
            OtherUtil.copy(getContext(), text);
            bo.dismiss();
        });
        bo.getMainView().menu2.setOnClickListener(view -> {
            // Reports the comment's author, not the comment id.
            Intent intent = new Intent(getActivity(), Report1Activity.class);
            intent.putExtra("id", ""+uid);
            intent.putExtra("destType", "1");
            startActivity(intent);
            bo.dismiss();
        });
        bo.getMainView().menu3.setOnClickListener(view -> {
            // The list entry is removed only after the server confirms the deletion.
            HttpUtil.videoPublishDelComment(id, "del", new HttpCallback() {
                @Override
                public void onSuccess(int i, String s, String s1) {
                    if (i == 200) {
                        ToastUtils.showShort("删除成功");

                        listResponse.getList().remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            });
            // The menu closes right away without waiting for the delete request.
            bo.dismiss();
        });
        bo.getMainView().menu5.setOnClickListener(view -> bo.dismiss());
    }

    /**
     * The picker allows one image, with any screen orientation.
     */
    private void goMediaPicker(){
        Matisse.from(CommendMsgDialogFragment.this)
                .choose(MimeType.ofImage(), true)//媒体文件类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//可选的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//不限制屏幕方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//加载方式
                .forResult(captureLauncher);
    }
    /**
     * Only URLSpans in the builder within the first spannedHtml.length() characters are restyled.
     */
    private CharSequence getClickableHtml(String html, SpannableStringBuilder spannableStringBuilder) {//处理链接字体颜色
        Spanned spannedHtml = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
        URLSpan[] wwwURLSpans = spannableStringBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (URLSpan urlSpan : wwwURLSpans) {
            setLinkClickable(spannableStringBuilder, urlSpan);
        }
        return spannableStringBuilder;
    }
    /**
     * 设置点击事件
     */
    private void setLinkClickable( SpannableStringBuilder clickableHtmlBuilder,
                                   URLSpan urlSpan) {
        // The new spans reuse the URL span's range and flags so they cover the same text.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Link text is drawn without an underline; the colour comes from the separate span
                // below.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

            }
        };
        ForegroundColorSpan colorSpans=new ForegroundColorSpan(Color.parseColor("#009ad6"));
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.setSpan(colorSpans, start, end, flags);
    }
    private void VideoCommentDataHttp() {
        // Loads the current page, 20 comments at a time.
        HttpUtil.videoPublishListPL(id,String.valueOf(page),"20", "publish/commentlist", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                Log.e("releaseVideoPublish","code-------"+code);
                Log.e("releaseVideoPublish","msg-------"+msg);
                Log.e("releaseVideoPublish","info-------"+info);
                if (code == 200) {
                    Gson gson = new Gson();
                    listResponse = gson.fromJson(info, VideoCommentListResponse.class);
                    page = listResponse.getPageNum();
                    // An empty page leaves the adapter's items as they are.
                    if (listResponse.getList().size()>0){
                        adapter.setItems(listResponse.getList());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }
    /**
     * Notified when the comment sheet is dismissed.
     */
    public interface OnDisMissCallBack{
        void onDismiss();
    }
}
