package com.zk.rbchat.fresh.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rbchat.databinding.ActivityCircleBinding;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.circle.bean.ExploreDongtaiBean;
import com.zk.rbchat.fresh.circle.bean.ExplorePostDianzanBean;
import com.zk.rbchat.fresh.circle.bean.ExplorePostPinglunBean;
import com.zk.rbchat.fresh.circle.utils.KeyboardUtil;
import com.zk.rbchat.fresh.circle.widget.LikePopupWindow;
import com.zk.rbchat.fresh.circle.widget.OnPraiseOrCommentClickListener;
import com.zk.rbchat.fresh.circle.widget.VideoPreviewDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.AndroidBug5497Workaround;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleActivity extends BaseViewBindingActivity<ActivityCircleBinding> implements Explore_dongtai1_listener {
    private ExploreDongtaiAdapter adapter;
    private int pageSize = 15;
    private int page = 1;
    private String userId;

    private boolean isComment = false;//是否是回复评论
    private Integer commentId = null;//回复id
    private Integer alternateId = null;//trendsId
    /*被回复人的昵称*/
    private String toNickname = "";
    private LikePopupWindow likePopupWindow;
    private int pos = 0;

    @Override
    public void init() throws Exception {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        AndroidBug5497Workaround.assistActivity(CircleActivity.this);
        userId = getIntent().getStringExtra("userId");
        // Registered for the activity's whole life and paired with the unregister in onDestroy.
        EventBusUtil.register(this);
        viewBinding.ivClose.setOnClickListener(v -> finish());
        viewBinding.ivFb.setOnClickListener(v -> startActivity(new Intent(this, ReleaseCircleActivity.class)));

        adapter = new ExploreDongtaiAdapter(this, this, "");
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        setHeader(viewBinding.recyclerView);
        // Any touch on the list closes the comment bar and keyboard. Returning false leaves the
        // event to the list, so scrolling and item clicks still work.
        viewBinding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });
        loadData();

        viewBinding.tvSendComment.setOnClickListener(v -> setComment());
        viewBinding.swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request is sent. A pull-to-refresh resets
                // it to 1, so the list is replaced rather than appended.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
    }

    private void setHeader(RecyclerView view) {
        View itemAllChatData = LayoutInflater.from(this).inflate(R.layout.explore_pengyouquan_head_item, view, false);
        adapter.setHeaderView(itemAllChatData);
    }

    public void hideInput() {

        viewBinding.llComment.setVisibility(View.GONE);

        KeyboardUtil.hideSoftInput(this, viewBinding.etComment);

    }

    private void loadData() {
        final int requestedPage = page;
        HttpUtil.loadCircle(0, localUserInfo.getUser_uid(), userId, page, pageSize, "", Tag, new HttpCallback(this, true) {
            private boolean loaded;

            @Override
            public void onSuccess(int code, String msg, String data) {
                loaded = true;
                List<ExploreDongtaiBean> ls = JSONArray.parseArray(data, ExploreDongtaiBean.class);
                // page is read when the response arrives. Page 1 replaces the whole list, and any
                // later page is appended.
                if (page == 1) {
                    adapter.setNewData(ls);
                } else {
                    adapter.addData(ls);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped, so this callback works for refresh and load-more
                // alike without tracking which gesture started the request.
                if (!loaded && requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                viewBinding.swipeRefreshLayout.finishRefresh();
                viewBinding.swipeRefreshLayout.finishLoadMore();
            }

        });
    }

    @Override
    public void onPinlunEdit(View view, Integer trendsId, int commentId, String userId, String toNickname, int pos) {
        showPinglunPopupWindow1(view, trendsId, commentId, userId, toNickname, pos);
    }

    @Override
    public void deleteMypinglun(int pos, ExplorePostPinglunBean bean) {

    }

    @Override
    public void onClickUser(String userId) {
        QueryFriendInfo.gotoWatchUserInfo(self(), userId, null, "", 0);
    }

    @Override
    public void onClickEdit(View view, View view1, int pos) {
        showLikePopupWindow(view, view1, pos);
    }

    @Override
    public void deletePengyouquan(int id, int pos) {
        MessageDialog.show("提示", "确定删除？", "删除", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog dialog, View v) {
                HttpUtil.deleteCircle(id, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("删除成功");
                        adapter.getmList().remove(pos);
                        // Adapter positions are one ahead of list indices because the header view
                        // sits at adapter position 0, so list index pos is adapter row pos + 1.
                        // The full rebind after the removal animation refreshes rows below the
                        // deleted one, whose list indices have each dropped by one.
                        adapter.notifyItemRemoved(pos + 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                return false;
            }
        });
    }

    @Override
    public void imageOnclick() {

    }

    @Override
    public void videoOnclick(String migj, String url) {
        VideoPreviewDialog dialog = new VideoPreviewDialog();
        Bundle bundle = new Bundle();
        // The url key is set only when a url exists. delete=false opens the dialog for viewing
        // only.
        if (url != null) {
            bundle.putString("url", url);
        }
        bundle.putBoolean("delete", false);

        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "VideoPreviewDialog");
    }

    @Override
    public void onClickBg() {
        BottomMenu.show(new String[]{"相册选择", "恢复默认背景"}, new OnMenuItemClickListener<BottomMenu>() {
            @Override
            public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                if (index == 0) {

                    String[] PermissionArrayM = {Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.RECORD_AUDIO,};

                    // On Android 11 (API 30) and above, MANAGE_EXTERNAL_STORAGE is requested in
                    // place of the read and write storage permissions.
                    String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new String[]{Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.RECORD_AUDIO} : PermissionArrayM;


                    XXPermissions.with(CircleActivity.this)
                            .permission(permission)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // A partial grant stops here, so the gallery opens only when
                                    // every requested permission was granted.
                                    if (!all) {
                                        ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予");
                                        return;
                                    }


                                    PictureSelector.create(CircleActivity.this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(1).isGif(true).setMaxVideoSelectNum(1).isFilterSizeDuration(true).isWithSelectVideoImage(false).forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            List<File> files = new ArrayList<>();
                                            // Only the first selection is uploaded, which matches
                                            // the limit of one item set on the selector.
                                            files.add(new File(result.get(0).getRealPath()));
                                            HttpUtil.commonFileUploadBatch(files, "android", "Tag", new HttpCallback() {
                                                @Override
                                                public void onSuccess(int code, String msg, String data) {
                                                    // The upload response is a JSON array of URLs. Only
                                                    // the first is saved as the background.
                                                    List<String> url = JSONArray.parseArray(data, String.class);
                                                    HttpUtil.upDataMyBg(localUserInfo.getUser_uid(), url.get(0), "tag", new HttpCallback() {
                                                        @Override
                                                        public void onSuccess(int code, String msg, String data) {
                                                            // The local user info is updated only after the
                                                            // server accepts the new URL. Then the header at
                                                            // adapter position 0 is rebound to show it.
                                                            MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMyBackgroundUrl(url.get(0));
                                                            adapter.notifyItemChanged(0, url.get(0));
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFinish() {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        ToastUtils.showShort("被永久拒绝授权，请手动授予存储权限");
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(CircleActivity.this, permissions);
                                    } else {
                                        // Records true in shared preferences under the
                                        // MANAGE_EXTERNAL_STORAGE key when the denial is not
                                        // permanent.
                                        SPUtils.getInstance().put(Permission.MANAGE_EXTERNAL_STORAGE, true);
                                        ToastUtils.showShort("获取权限失败");
                                    }
                                }
                            });
                } else {
                    // Sending an empty URL restores the default background, and the same empty
                    // value is mirrored locally.
                    HttpUtil.upDataMyBg(localUserInfo.getUser_uid(), "", "tag", new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String data) {
                            MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMyBackgroundUrl("");
                            adapter.notifyItemChanged(0, "");
                        }
                    });
                }
                return false;
            }
        });
    }

    @Override
    public void initToolbar() throws Exception {

    }

    /**
     * 获取指定View在屏幕中y坐标值
     *
     * @param view
     * @return y坐标值
     */
    private int getCoordinateY(View view) {
        // Returns the top edge in screen coordinates, so values from different views can be
        // compared directly.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * @param item 被点击的View
     */
    private void showPinglunPopupWindow1(View item, Integer trendsId, int commentId, String userId,
                                         String toNickname, int pos) {
        // This field is shared with showLikePopupWindow.
        this.pos = pos;
        // The clicked item's bottom edge is measured now, before the keyboard opens. After the
        // delay the comment bar's top is measured, and the list scrolls by the difference so the
        // item ends just above the bar. For example, an item bottom at 1500 and a bar top at 900
        // give dy = 600, scrolling the content up 600 px.
        int mBottomY = getCoordinateY(item) + item.getHeight();
        viewBinding.llComment.setVisibility(View.VISIBLE);
        viewBinding.etComment.requestFocus();
        // A null or empty userId means a top-level comment on the post, so commentId is cleared.
        // Otherwise the text is sent as a reply to commentId, and the hint shows the nickname
        // being answered.
        if (userId == null || userId.equals("")) {
            viewBinding.etComment.setHint("说点什么");
            isComment = false;
            this.commentId = null;
        } else {
            viewBinding.etComment.setHint("回复:" + toNickname);
            isComment = true;
            this.commentId = commentId;
        }
        this.alternateId = trendsId;
        this.toNickname = toNickname;


        //显示键盘
        KeyboardUtil.showSoftInput(this, viewBinding.etComment);
        viewBinding.etComment.setText("");
        // The 300 ms delay gives the soft keyboard and the resized layout time to settle before
        // the bar's position is read; reading it at once would measure the bar's position before
        // the keyboard has opened.
        item.postDelayed(new Runnable() {
            @Override
            public void run() {
                int bottomY = getCoordinateY(viewBinding.llComment);
                int dy = mBottomY - bottomY;
                viewBinding.recyclerView.smoothScrollBy(0, dy);
            }
        }, 300);
    }

    /**
     * 加载点赞评论PopupWindow
     */
    private void showLikePopupWindow(View item, View view, int pos) {
        this.pos = pos;
        int mBottomY = getCoordinateY(item) + item.getHeight();
        // Whether the current user has liked the post is decided once, when the popup opens.
        // setLike toggles on this snapshot, so it adds a like for 0 and removes one for 1.
        int isLike = 0;
        // pos is a list index here, not an adapter position, because it indexes getmList()
        // directly.
        for (ExplorePostDianzanBean i : ((ExploreDongtaiBean) adapter.getmList().get(pos)).getMomentDTOList()) {
            if (i.getUserId().equals(localUserInfo.getUser_uid())) {
                isLike = 1;
                break;
            }
        }
        int finalIsLike = isLike;

        likePopupWindow = new LikePopupWindow(this, isLike);
        likePopupWindow.setOnPraiseOrCommentClickListener(new OnPraiseOrCommentClickListener() {
                    //点赞
                    @Override
                    public void onPraiseClick(int position) {

                        setLike(((ExploreDongtaiBean) adapter.getmList().get(position)).getTrendsId(), position, finalIsLike);
                        likePopupWindow.dismiss();
                    }

                    //点击评论
                    @Override
                    public void onCommentClick(int position) {


                        viewBinding.llComment.setVisibility(View.VISIBLE);
                        viewBinding.etComment.requestFocus();
                        viewBinding.etComment.setHint("说点什么");
                        isComment = false;
                        // A comment started from the like popup is always top-level, so commentId
                        // is cleared and isComment is false.
                        alternateId = ((ExploreDongtaiBean) adapter.getmList().get(position)).getTrendsId();
                        commentId = null;
                        KeyboardUtil.showSoftInput(CircleActivity.this);
                        likePopupWindow.dismiss();
                        viewBinding.etComment.setText("");

                        item.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int bottomY = getCoordinateY(viewBinding.llComment);
                                int dy = mBottomY - bottomY;
                                viewBinding.recyclerView.smoothScrollBy(0, dy);
                            }
                        }, 300);

                    }

                    @Override
                    public void onDeleteItem(String title, int pos) {

                    }

                    @Override
                    public void onClickFrendCircleTopBg() {
                    }
                })
                .setCurrentPosition(pos);
        if (likePopupWindow.isShowing()) {
            likePopupWindow.dismiss();
        } else {
            likePopupWindow.showPopupWindow(view);
        }

    }


    /**
     * 点赞
     */
    private void setLike(Integer trendsId, int pos, int isLike) {

        HttpUtil.setLike(trendsId, localUserInfo.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (isLike == 0) {


                    // Adds a local like entry without reloading the post. likeId 0 is used because
                    // the real id is not taken from the response.
                    ExplorePostDianzanBean dianzan = new ExplorePostDianzanBean();
                    dianzan.setLikeId(0);
                    dianzan.setUserId(localUserInfo.getUser_uid());
                    dianzan.setUserName(localUserInfo.getNickname());
                    ((ExploreDongtaiBean) adapter.getmList().get(pos)).getMomentDTOList().add(dianzan);
                    adapter.notifyItemChanged(pos + 1);

                } else {
                    // Only the first entry matching the current user is removed. The break right
                    // after remove is required, because continuing a for-each loop over a list
                    // just modified throws ConcurrentModificationException.
                    for (ExplorePostDianzanBean i : ((ExploreDongtaiBean) adapter.getmList().get(pos)).getMomentDTOList()) {
                        if (i.getUserId().equals(localUserInfo.getUser_uid())) {
                            ((ExploreDongtaiBean) adapter.getmList().get(pos)).getMomentDTOList().remove(i);
                            adapter.notifyItemChanged(pos + 1);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送评论
     */
    private void setComment() {
        if (viewBinding.etComment.getText().toString().trim().isEmpty()) {
            return;
        }
        final Integer trendsId = alternateId;

        HttpUtil.setComment(isComment, commentId, alternateId, localUserInfo.getUser_uid(), viewBinding.etComment.getText().toString(), toNickname, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // After a successful send the input is cleared and hidden. The post's comments are
                // then fetched again by the post's id, instead of appending the new one locally.
                viewBinding.etComment.setText("");
                viewBinding.llComment.setVisibility(View.GONE);
                getComment(trendsId);
            }
        });


    }

    /**
     * 获取评论
     */
    private void getComment(Integer trendsId) {

        HttpUtil.getComment(trendsId, localUserInfo.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                List<ExplorePostPinglunBean> mExplorePostPinglunBean = JSONArray.parseArray(data, ExplorePostPinglunBean.class);
                // Comments are written into the row whose trendsId matches the requested post.
                for (int i = 0; i < adapter.getmList().size(); i++) {
                    ExploreDongtaiBean bean = (ExploreDongtaiBean) adapter.getmList().get(i);
                    if (trendsId != null && trendsId.equals(bean.getTrendsId())) {
                        bean.setCommentsFirst(mExplorePostPinglunBean);
                        adapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refresh) {
        // Only this exact event string reloads the feed from page 1. Any other string posted on
        // the bus is ignored.
        if ("朋友圈发布成功".equals(refresh)) {

            page = 1;
            loadData();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }
}
