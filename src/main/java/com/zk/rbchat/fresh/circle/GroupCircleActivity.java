package com.zk.rbchat.fresh.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;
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
import com.renvovan.rbchat.databinding.ActivityGroupCircleBinding;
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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态页
 */
public class GroupCircleActivity extends BaseViewBindingActivity<ActivityGroupCircleBinding> implements Explore_dongtai1_listener {


    private LikePopupWindow likePopupWindow;
    private String gId;
    private String userId;
    //评论的id
    private Integer commentId = null;
    private Integer alternateId = null;
    private String toNickname = "";
    private int pos = 0;

    //是否是回复评论
    private boolean isComment = false;

    private ExploreDongtaiAdapter adapter;
    private int pageSize = 15;
    private int page = 1;
    private Button btnOK = null;

    @Override
    public void initToolbar() throws Exception {
        //特殊处理，设置沉浸式选项
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //设置状态栏黑色字体
        StatusBarUtil.setLightMode(this);
        //该页面的Toolbar的id
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        gId = getIntent().getStringExtra("gId");
        setTitle("群喇叭");
        btnOK = getCustomeTitleBar().getRightGeneralButton();
        btnOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btnOK.setTextColor(getColor(R.color.theme_color));
        btnOK.setVisibility(View.VISIBLE);
        WidgetUtils.setMargins(btnOK, 0, 0, WidgetUtils.dip2px(this, 15), 0);
        WidgetUtils.setHeight(btnOK, WidgetUtils.dip2px(this, 32));
        btnOK.setText("发布");
        btnOK.setBackgroundResource(R.drawable.bg_ffffff_5dp);
        btnOK.setOnClickListener((view) -> {
            // The group id is passed on so the new post is published to the same group.
            startActivity(new Intent(this, ReleaseCircleActivity.class).putExtra("gId", gId));
        });

        //状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect when system bar backgrounds are drawn and the
        // translucent-status flag is cleared. These flags have to be set before the color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        AndroidBug5497Workaround.assistActivity(this);
        userId = getIntent().getStringExtra("userId");


        //注册EventBus
        EventBusUtil.register(this);
        // EventBus is registered before loading so the publish-success event can trigger a reload.
        // onDestroy unregisters it.
        adapter = new ExploreDongtaiAdapter(this, this, gId);
        //初始化RecyclerView
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        setHeader(viewBinding.recyclerView);
        // Any touch on the list closes the comment bar and keyboard. Returning false leaves the
        // event unconsumed, so scrolling still works.
        viewBinding.recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                hideInput();
                return false;
            }
        });
        //加载数据
        loadData();
        viewBinding.tvSendComment.setOnClickListener((v) -> {
            setComment();
        });
        viewBinding.swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before requesting, so loadData reads the next page.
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
        View headView = LayoutInflater.from(this).inflate(R.layout.explore_pengyouquan_head_item, view, false);
        adapter.setHeaderView(headView);
    }

    /**
     * 隐藏输入法
     */
    public void hideInput() {
        viewBinding.llComment.setVisibility(View.GONE);
        KeyboardUtil.hideSoftInput(this, viewBinding.etComment);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        HttpUtil.loadCircle(3, u.getUser_uid(), userId, page, pageSize, gId, Tag, new HttpCallback(this, true) {
            private boolean loaded = false;

            @Override
            public void onSuccess(int code, String msg, String es) {
                loaded = true;
                List<ExploreDongtaiBean> exploreDongtaiBeans = JSONArray.parseArray(es, ExploreDongtaiBean.class);
                // Page 1 replaces the whole list (initial load, pull-to-refresh, publish event).
                // Later pages are appended.
                if (page == 1) {
                    adapter.setNewData(exploreDongtaiBeans);
                } else {
                    adapter.addData(exploreDongtaiBeans);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A failed load-more steps the page counter back so the same page is requested again.
                if (!loaded && page > 1) {
                    page--;
                }
                // Both indicators are stopped on every finish, since the same loadData serves
                // refresh and load-more.
                viewBinding.swipeRefreshLayout.finishRefresh();
                viewBinding.swipeRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClickUser(String id) {

        QueryFriendInfo.gotoWatchUserInfo(self(), id, null, "", 0);
    }


    @Override
    public void deletePengyouquan(int id, int pos) {
        MessageDialog.show("提示", "确定删除？", "删除", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                HttpUtil.deleteCircle(id, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String es) {
                        ToastUtils.showShort("删除成功");
                        adapter.getmList().remove(pos);
                        // The entry is removed from the backing list first, then its adapter row
                        // (list index + 1) is announced as removed.
                        adapter.notifyItemRemoved(pos + 1);
                        adapter.notifyDataSetChanged();

                    }

                });
                return false;
            }
        });

    }

    @Override
    public void videoOnclick(String url, String type) {
        VideoPreviewDialog videoPreviewdDialog = new VideoPreviewDialog();
        Bundle args = new Bundle();
        if (type != null) {
            args.putString("url", type);
        }
        args.putBoolean("delete", false);
        videoPreviewdDialog.setArguments(args);
        videoPreviewdDialog.show(getSupportFragmentManager(), "VideoPreviewDialog");
    }

    @Override
    public void imageOnclick() {

    }

    @Override
    public void onClickBg() { //修改背景
        BottomMenu.show(new String[]{"相册选择", "恢复默认背景"}, new OnMenuItemClickListener<BottomMenu>() {
            @Override
            public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                if (index == 0) {
                    List<String> permissionList;
                    // From Android 11 (API 30) storage access is requested through
                    // MANAGE_EXTERNAL_STORAGE. Earlier versions request read/write external
                    // storage instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //因为Android 11之后所以先版本必须判断
                        permissionList = Arrays.asList(
                                Permission.MANAGE_EXTERNAL_STORAGE,
                                Permission.CAMERA,
                                Permission.RECORD_AUDIO);
                    } else {
                        permissionList = Arrays.asList(
                                Permission.READ_EXTERNAL_STORAGE,
                                Permission.WRITE_EXTERNAL_STORAGE,
                                Permission.CAMERA,  //权限要和功能严格匹配，这里是在调用摄像头，所以要申请摄像头权限
                                Permission.RECORD_AUDIO);
                    }
                    XXPermissions.with(GroupCircleActivity.this).permission(permissionList).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only some permissions were granted. The gallery
                            // opens only if every requested permission was granted.
                            if (all) {
                                //调用相册
                                PictureSelector.create(GroupCircleActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setMaxSelectNum(1)
                                        .isGif(true)
                                        .setMaxVideoSelectNum(1)
                                        .isFilterSizeDuration(true)
                                        .isWithSelectVideoImage(false)
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                List<File> files = new ArrayList<>();
                                                // Max selection is 1, so only the first result is
                                                // uploaded.
                                                files.add(new File(result.get(0).getRealPath()));

                                                HttpUtil.commonFileUploadBatch(files, "android", "Tag", new HttpCallback() {
                                                    @Override
                                                    public void onSuccess(int code, String msg, String es) {
                                                        List<String> urls = JSONArray.parseArray(es, String.class);
                                                        // The first uploaded URL becomes the background. It
                                                        // is stored locally only after the server accepts
                                                        // it.
                                                        HttpUtil.upDataMyBg(u.getUser_uid(), urls.get(0), "tag", new HttpCallback() {
                                                            @Override
                                                            public void onSuccess(int code, String msg, String es) {
                                                                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMyBackgroundUrl(urls.get(0));
                                                                // Row 0 shows the background, so only that row is
                                                                // redrawn.
                                                                adapter.notifyItemChanged(0);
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
                            } else {
                                ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the user denied permanently, so the system permission
                            // settings page is opened instead of asking again.
                            if (never) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予存储权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(GroupCircleActivity.this, permissions);
                            } else {
                                // On a non-permanent denial, a true flag is stored under the
                                // MANAGE_EXTERNAL_STORAGE key.
                                SPUtils.getInstance().put(Permission.MANAGE_EXTERNAL_STORAGE, true);
                                ToastUtils.showShort("获取权限失败");

                            }
                        }
                    });
                } else {
                    //恢复默认背景
                    HttpUtil.upDataMyBg(u.getUser_uid(), "", "tag", new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String es) {
                            MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMyBackgroundUrl("");
                            adapter.notifyItemChanged(0);

                        }
                    });
                }
                return false;
            }
        });
    }

    @Override
    public void onClickEdit(View view, View mView, int pos) {
        showLikePopupWindow(view, mView, pos);
    }

    @Override
    public void onPinlunEdit(View view, Integer commentId, int replyCommentId, String replyContent, String toNickname, int pos) {
        showPinglunPopupWindow1(view, commentId, replyCommentId, replyContent, toNickname, pos);
    }

    /**
     * 获取组件在屏幕上的Y坐标
     */
    private int getCoordinateY(View view) {
        int[] location = new int[2];
        //getLocationOnScreen用来获取 屏幕上的绝对坐标，这个坐标和窗口比较。相对于一个屏幕的坐标系统，和窗口没有关系
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * 评论弹窗
     *
     * @param view           view控件
     * @param commentId      被评论动态的id
     * @param replyCommentId 回复的评论id
     * @param toNickname     被回复人昵称
     */
    private void showPinglunPopupWindow1(View view, Integer commentId, int replyCommentId, String replyContent, String toNickname, int pos) {
        // pos is kept in a field, shared with showLikePopupWindow.
        this.pos = pos;
        // Screen Y of the tapped view's bottom edge. It is the line the comment bar should end up
        // covering.
        int mBottomY = getCoordinateY(view) + view.getHeight(); //基线
        viewBinding.llComment.setVisibility(View.VISIBLE);
        viewBinding.etComment.requestFocus();
        // A non-empty replyContent means replying to an existing comment: isComment is true and
        // commentId holds that comment's id. Otherwise it is a top-level comment on the moment and
        // commentId is null.
        if (replyContent != null && !replyContent.equals("")) {
            viewBinding.etComment.setHint("回复:" + toNickname);
            isComment = true;
            this.commentId = replyCommentId;

        } else {
            viewBinding.etComment.setHint("说点什么");
            isComment = false;
            this.commentId = null;

        }
        // alternateId always holds the moment id. setComment posts against it and getComment
        // reloads that moment's comments.
        this.alternateId = commentId;
        this.toNickname = toNickname;

        //显示软键盘
        KeyboardUtil.showSoftInput(this, viewBinding.etComment);
        viewBinding.etComment.setText("");
        // The 300 ms delay gives the soft keyboard time to push the comment bar up before
        // measuring it. The list then scrolls by the gap. Example: view bottom at 1400 and bar top
        // at 900 scrolls by 500 px, bringing the tapped view just above the bar.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                int TD_y = getCoordinateY(viewBinding.llComment);
                viewBinding.recyclerView.smoothScrollBy(0, mBottomY - TD_y);
            }
        }, 300);
    }

    private void showLikePopupWindow(View view, View mView, int pos) {
        this.pos = pos;

        int mBottomY = getCoordinateY(view) + view.getHeight();
        int finalIsLike;
        boolean b = false;

        // The popup's praise/unpraise state comes from whether the current user's uid is already
        // among this moment's likes.
        for (ExplorePostDianzanBean explorePostDianzanBean : adapter.getmList().get(pos).getMomentDTOList()) {
            if (explorePostDianzanBean.getUserId().equals(u.getUser_uid())) {
                b = true;
                break;
            }
        }
        if (b) {
            finalIsLike = 1;
        } else {
            finalIsLike = 0;
        }
        likePopupWindow = new LikePopupWindow(this, finalIsLike);
        likePopupWindow.setOnPraiseOrCommentClickListener(new OnPraiseOrCommentClickListener() {
            @Override
            public void onPraiseClick(int position) {
                // 在回调的方法中，处理点赞的逻辑。
                setLike(adapter.getmList().get(position).getTrendsId(), position, finalIsLike);
                likePopupWindow.dismiss();

            }

            @Override
            public void onCommentClick(int position) {
                // 在回调的方法中，处理评论的逻辑。
                viewBinding.llComment.setVisibility(View.VISIBLE);
                viewBinding.etComment.requestFocus();
                viewBinding.etComment.setHint("说点什么");
                isComment = false;
                alternateId = adapter.getmList().get(position).getTrendsId();
                commentId = null;
                //显示软键盘
                KeyboardUtil.showSoftInput(GroupCircleActivity.this);
                likePopupWindow.dismiss();


                viewBinding.etComment.setText("");
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int TD_y = getCoordinateY(viewBinding.llComment);
                        viewBinding.recyclerView.smoothScrollBy(0, mBottomY - TD_y);
                    }
                }, 300);
            }

            @Override
            public void onClickFrendCircleTopBg() {

            }

            @Override
            public void onDeleteItem(String id, int position) {
            }
        }).setCurrentPosition(pos); // 传递当前位置
        // likePopupWindow was just constructed above, so this check sees the new window, not an
        // earlier one.
        if (likePopupWindow.isShowing()) {
            likePopupWindow.dismiss();
        } else {

            likePopupWindow.showPopupWindow(mView);

        }
    }


    /**
     * 发布点赞
     */
    private void setLike(Integer momentId, int pos, int isLike) {
        HttpUtil.setLike(momentId, u.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String es) {
                // isLike is the state captured when the popup opened: 0 means the user had not
                // liked yet, so a local like is appended. Otherwise the user's entry is removed.
                // The server call toggles, and the local list mirrors it only on success.
                if (isLike == 0) {

                    ExplorePostDianzanBean explorePostDianzanBean = new ExplorePostDianzanBean();
                    // The locally built like carries likeId 0, since this code has no real id for
                    // it. The list is replaced with server data on the next page-1 load.
                    explorePostDianzanBean.setLikeId(0);
                    explorePostDianzanBean.setUserId(u.getUser_uid());
                    explorePostDianzanBean.setUserName(u.getNickname());
                    adapter.getmList().get(pos).getMomentDTOList().add(explorePostDianzanBean);
                    // Adapter row 0 comes before the list entries, so list index pos is shown at
                    // adapter position pos + 1. The same offset applies wherever pos + 1 is
                    // notified.
                    adapter.notifyItemChanged(pos + 1);
                } else {
                    for (ExplorePostDianzanBean explorePostDianzanBean : adapter.getmList().get(pos).getMomentDTOList()) {
                        if (explorePostDianzanBean.getUserId().equals(u.getUser_uid())) {
                            // Removing inside the for-each is only allowed because the loop breaks
                            // right after. Continuing to iterate would throw
                            // ConcurrentModificationException. Only the first entry matching the
                            // current user is removed.
                            adapter.getmList().get(pos).getMomentDTOList().remove(explorePostDianzanBean);
                            adapter.notifyItemChanged(pos + 1);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 发布评论
     */
    private void setComment() {
        String s = viewBinding.etComment.getText().toString();
        final Integer trendsId = alternateId;

        // isComment, commentId, alternateId and toNickname are whatever the last popup or comment
        // click left in the fields.
        HttpUtil.setComment(isComment, commentId, alternateId, u.getUser_uid(), s, toNickname, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String es) {
                viewBinding.etComment.setText("");
                viewBinding.llComment.setVisibility(View.GONE);
                getComment(trendsId);

            }
        });
    }

    @Override
    public void deleteMypinglun(int id, ExplorePostPinglunBean item) {
    }

    /**
     * 评论成功后刷新
     */
    private void getComment(Integer trendsId) {
        HttpUtil.getComment(trendsId, u.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String es) {

                List<ExplorePostPinglunBean> explorePostPinglunBean1 = JSONArray.parseArray(es, ExplorePostPinglunBean.class);

                // Replaces the first-level comments of the moment whose trendsId matches, then
                // redraws its row at index + 1.
                for (int i = 0; i < adapter.getmList().size(); i++) {
                    ExploreDongtaiBean bean = adapter.getmList().get(i);
                    if (trendsId != null && trendsId.equals(bean.getTrendsId())) {
                        bean.setCommentsFirst(explorePostPinglunBean1);
                        adapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String msg) {
        // Only this exact message string reloads the list from page 1. Other String events are
        // ignored.
        if ("朋友圈发布成功".equals(msg)) {
            page = 1;
            loadData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBusUtil.unRegister(this);
    }

}
