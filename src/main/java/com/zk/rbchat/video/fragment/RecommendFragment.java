package com.zk.rbchat.video.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selsatec.android.widget.BaseFragment;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.VodPlayer;
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.AutoRetryConfig;
import com.netease.neliveplayer.playerkit.sdk.model.CacheConfig;
import com.netease.neliveplayer.playerkit.sdk.model.DataSourceConfig;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;
import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.renvovan.rbchat.databinding.FragmentRecommendBinding;
import com.xincc.app.R;
import com.zk.mall.Utility;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.MessageForwardMember2Activity;
import com.zk.rbchat.logic.chat_root.model.ShareVideoBean;
import com.zk.rbchat.utils.ExpandableTextView;
import com.zk.rbchat.utils.GlideRoundedCornersTransform;
import com.zk.rbchat.utils.Obs;
import com.zk.rbchat.video.PersonalVideoActivity;
import com.zk.rbchat.video.advance.ShortPlayerObserver;
import com.zk.rbchat.video.model.VideoListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class RecommendFragment extends BaseFragment implements Observer {
    private String TAG = "RecommendFragment";

    private int mCurrentPosition = 0;
    private VodPagerAdapter mPagerAdapter;
    private PlayerInfo mPlayerInfo;
    //错误弹窗显示flag
    private boolean isErrorShow = false;
    //硬件解码开关
    private boolean isHardWare = false;
    //预加载页数
    private int bufferPageCount = 1;
    
    public FragmentRecommendBinding viewBinding;
    private String type;
    private boolean isVideo = true;
    public List<VideoListResponse.ListDTO> videoData = new ArrayList<>();
    private int page = 1;
    private int position;
    private String quserId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every player is stopped and released before the observer is removed. mPagerAdapter is
        // null if no list data ever arrived.
        if (mPagerAdapter != null) {
            mPagerAdapter.destroy();
            mPagerAdapter = null;
        }
        mPlayerInfo = null;
        mCurrentPosition = 0;
        Obs.inst().deleteObserver(this);
    }

    /**
     * type, position and quserId travel through the arguments Bundle and are read back in
     * onCreate.
     */
    public static RecommendFragment newInstance(String type, int position,String quserId) {
        Bundle arg = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        arg.putString("type", type);
        arg.putInt("position", position);
        arg.putString("quserId", quserId);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getString("type");
        position = getArguments().getInt("position", 0);
        quserId = getArguments().getString("quserId", "");

        // This registration is paired with deleteObserver in onDestroyView.
        Obs.inst().addObserver(this);
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup parent) {
        viewBinding = FragmentRecommendBinding.inflate(inflater);
        initData();
        initView();

        return viewBinding.getRoot();
    }


    public void setPauseLayout() {
        if (mPlayerInfo != null) {
            mPlayerInfo.vodPlayer.pause();
        }
        // With isVideo false, a later list response does not attach an adapter. Pages built
        // afterwards also toggle their player state in instantiateItem.
        isVideo = false;
    }

    String userid;

    public void setStartLayout() {
        isVideo = true;

        // If data arrived while the fragment was paused, setDataHttp did not build the adapter. It
        // is built here on the first start instead.
        if (mPagerAdapter == null) {
            if (videoData.size() > 0) {
                mPagerAdapter = new VodPagerAdapter(videoData);
                viewBinding.viewPager.setOffscreenPageLimit(bufferPageCount);
                viewBinding.viewPager.setAdapter(mPagerAdapter);
                viewBinding.viewPager.setCurrentItem(0);
            }
        }
        if (mPlayerInfo != null) {
            viewBinding.videoZt.setVisibility(View.GONE);
            mPlayerInfo.vodPlayer.start();
        }
    }


    //超时重试
    private AutoRetryConfig autoRetryConfig;

     private void initView() {
         autoRetryConfig = new AutoRetryConfig();
         // A count of 0 and a delay of 3000 ms are passed to every player through this shared
         // object.
         autoRetryConfig.count = 0;
         autoRetryConfig.delayDefault = 3000;
         autoRetryConfig.retryListener = onRetryListener;

        viewBinding.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewBinding.videoZt.setVisibility(View.GONE);
                Log.i(TAG, "mVerticalViewPager, onPageSelected position = " + position);
                Log.i(TAG, "滑动后，让之前的播放器暂停，old position = " + (mPlayerInfo == null ? null : mPlayerInfo.position));
                if (mPlayerInfo != null) {
                    // The player being left is rewound, muted and paused, and its buffer drops to
                    // 20 MB. This keeps only the selected page audible and holding the 50 MB
                    // buffer.
                    mPlayerInfo.vodPlayer.setBufferSize(20 * 1024 * 1024);
                    mPlayerInfo.vodPlayer.seekTo(0);//跳转到起始点
                    mPlayerInfo.vodPlayer.setMute(true);
                    mPlayerInfo.vodPlayer.pause();
                    mPlayerInfo.isPaused = true;
                }
                mCurrentPosition = position;
                // This is null when the page has no player in the adapter's list. In that case the
                // fragment holds no current player until instantiateItem sets one.
                mPlayerInfo = mPagerAdapter.findPlayerInfo(mCurrentPosition);
                // Only a player that this code paused is restarted here. A fresh player was
                // already started muted in instantiatePlayerInfo, and its own onFirstVideoRendered
                // unmutes it.
                if (mPlayerInfo != null && mPlayerInfo.isPaused) {
                    Log.i(TAG, "play start,transformPage position = " + mCurrentPosition);
                    mPlayerInfo.vodPlayer.setBufferSize(50 * 1024 * 1024);
                    mPlayerInfo.vodPlayer.setMute(false);
                    mPlayerInfo.vodPlayer.start();
                    mPlayerInfo.isPaused = false;
                } else {
                    Log.i(TAG, "mPlayerInfo = " + mPlayerInfo);
                }
            }
        });
        // Only the fragment created with position 0 loads its list on creation. Other instances
        // load when setDataHttp is called on them.
        if (position == 0) {
            setDataHttp(type);
        }
    }

    // 超时重试回调
    private NEAutoRetryConfig.OnRetryListener onRetryListener = new NEAutoRetryConfig.OnRetryListener() {
        @Override
        public void onRetry(final int what, final int extra) {
            Log.e("", "开始重试，错误类型：" + what + "，附加信息：" + extra);
        }
    };

    public void setDataHttp(String type) {
        userid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid();
        // A request is only sent while the list is empty, so repeated calls do not add duplicate
        // entries. The page size is fixed at 20.
        if (videoData.size() == 0) {
            this.type = type;
            HttpUtil.videoPublishList(userid, String.valueOf(page), "20", "1", quserId, "video_list", new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {

                    if (code == 200) {
                        VideoListResponse beanList = new Gson().fromJson(info, VideoListResponse.class);
                        // The page number comes from the response rather than being incremented
                        // here.
                        page = beanList.getPageNum();
                        if (beanList.getList().size() > 0) {
                            videoData.addAll(beanList.getList());
                            // The adapter is attached only while the fragment is visible;
                            // otherwise setStartLayout attaches it later.
                            if (isVideo) {
                                mPagerAdapter = new VodPagerAdapter(videoData);
                                viewBinding.viewPager.setOffscreenPageLimit(bufferPageCount);
                                viewBinding.viewPager.setAdapter(mPagerAdapter);
                                viewBinding.viewPager.setCurrentItem(0);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                }
            });
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        Obs.Message message = (Obs.Message) arg;
    }

    private void initData() {
    }

    public class VodPagerAdapter extends PagerAdapter {
        private List<VideoListResponse.ListDTO> liveUrlList;
        public VodPagerAdapter() {

        }
        public VodPagerAdapter(List<VideoListResponse.ListDTO> liveUrlList1) {
            liveUrlList = liveUrlList1;
        }

        @Override
        public int getCount() {
            // An empty or null list gives zero pages, so instantiateItem never runs against an
            // empty list.
            if (liveUrlList == null || liveUrlList.size() < 1) {
                return 0;
            } else {
                return liveUrlList.size();
            }
        }

        public void setListData(List<VideoListResponse.ListDTO> liveUrlList1) {
            this.liveUrlList = liveUrlList1;
            notifyDataSetChanged();
        }
        private ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.texture_item_layout, null);
            // Each page view's id is set to its adapter position.
            view.setId(position);
            final PlayerInfo playerInfo = instantiatePlayerInfo(position);
            AdvanceTextureView advanceSingleTextureView = (AdvanceTextureView) view.findViewById(R.id.live_texture);
            LinearLayout bufferLayout = (LinearLayout) view.findViewById(R.id.buffering_prompt);
            ImageView coverImage = (ImageView) view.findViewById(R.id.render_cover);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);

            RequestOptions options = new RequestOptions()
                    .optionalTransform(new GlideRoundedCornersTransform(Utility.dip2px(getActivity(), 5), GlideRoundedCornersTransform.CornerType.ALL));

            Glide.with(getActivity())
                    .load(liveUrlList.get(position).getAvatarUrl())
                    .apply(options)
                    .into(avatar);
            TextView namwText = (TextView) view.findViewById(R.id.name_text);
            TextView gwText = (TextView) view.findViewById(R.id.gw_text);
            ExpandableTextView contentText = (ExpandableTextView) view.findViewById(R.id.content_text);
            LinearLayout video_fx = (LinearLayout) view.findViewById(R.id.video_fx);
            LinearLayout video_pl = (LinearLayout) view.findViewById(R.id.video_pl);
            LinearLayout video_sc_layout = (LinearLayout) view.findViewById(R.id.video_sc_layout);
            ImageView video_sc = (ImageView) view.findViewById(R.id.video_sc);

            avatar.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), PersonalVideoActivity.class)
                        .putExtra("userId", "" + liveUrlList.get(position).getUserId())
                        .putExtra("head", liveUrlList.get(position).getAvatarUrl())
                        .putExtra("nickName", liveUrlList.get(position).getNickname())
                );
            });
            if (liveUrlList.get(position).getIsZan() == 0){
                video_sc.setImageResource(R.mipmap.icon_video_sc1);
            }else {
                video_sc.setImageResource(R.mipmap.icon_video_sc2);
            }

            // The icon flips at once, before the request. The stored isZan value only changes
            // after a 200 response.
            video_sc_layout.setOnClickListener(v -> {
                if (liveUrlList.get(position).getIsZan() == 0){
                    video_sc.setImageResource(R.mipmap.icon_video_sc2);
                }else {
                    video_sc.setImageResource(R.mipmap.icon_video_sc1);
                }
                VideoLikeDataHttp(liveUrlList,position);
            });

            video_fx.setOnClickListener(v -> {
                // getImgPath reads the remote video's metadata on a background thread and returns a
                // "m:ss" string, which is used as the share duration.
                VideoListResponse.ListDTO item = liveUrlList.get(position);
                new Thread(() -> {
                    String imgPath = getImgPath(item.getVideoUrl());
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        ShareVideoBean shareVideoBean = new ShareVideoBean();
                        shareVideoBean.setUrl(item.getVideoUrl());
                        shareVideoBean.setDuration(imgPath);
                        shareVideoBean.setPic(item.getVideoCoverUrl());
                        Intent intent = new Intent(activity, MessageForwardMember2Activity.class);
                        intent.putExtra("msgText", new Gson().toJson(shareVideoBean));
                        intent.putExtra("msgType", 18);
                        intent.putExtra("transmitType", 3);
                        activity.startActivity(intent);
                    });
                }).start();
            });
            video_pl.setOnClickListener(v -> {
                CommendMsgDialogFragment fragment = CommendMsgDialogFragment.newInstance(String.valueOf(liveUrlList.get(position).getId()));
                fragment.setOnDisMissCallBack(new CommendMsgDialogFragment.OnDisMissCallBack() {
                    @Override
                    public void onDismiss() {

                    }
                });
                fragment.show(getChildFragmentManager(), fragment.getTag());
            });
            gwText.setText("测试测试 测试山药脆片"+position+"包");
            namwText.setText("@"+liveUrlList.get(position).getNickname());
            contentText.setText(liveUrlList.get(position).getContent());
            bufferLayout.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            playerInfo.advanceSingleTextureView = advanceSingleTextureView;
            playerInfo.bufferLayout = bufferLayout;
            playerInfo.coverImage = coverImage;
            playerInfo.vodPlayer.setupRenderView(advanceSingleTextureView, VideoScaleMode.FIT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(playerInfo.vodPlayer.isPlaying())
                    {
                        playerInfo.vodPlayer.pause();
                        viewBinding.videoZt.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        playerInfo.vodPlayer.start();
                        viewBinding.videoZt.setVisibility(View.GONE);
                    }
                }
            });
            // Every page starts muted; only the current page is unmuted later, in onPageSelected
            // or onFirstVideoRendered.
            playerInfo.vodPlayer.setMute(true);
            // The page being built may already be the current one, for example page 0 of a new
            // adapter. So mPlayerInfo is set here as well as in onPageSelected.
            if (mCurrentPosition == position) {
                mPlayerInfo = playerInfo;
            }
            // While the fragment is paused, each newly built page flips its player's state. A
            // playing player is paused and shows videoZt; a stopped one is started.
            if (!isVideo) {
                if(playerInfo.vodPlayer.isPlaying())
                {
                    playerInfo.vodPlayer.pause();
                    viewBinding.videoZt.setVisibility(View.VISIBLE);
                }
                else
                {
                    playerInfo.vodPlayer.start();
                    viewBinding.videoZt.setVisibility(View.GONE);
                }
            }
            container.addView(view);
            return view;
        }

        protected PlayerInfo instantiatePlayerInfo(int pos) {
            Log.i(TAG, "instantiatePlayerInfo " + pos);
            PlayerInfo playerInfo = new PlayerInfo();
            // 初始化VideoOptions
            VideoOptions option = new VideoOptions();
            option.bufferSize = 50 * 1024 * 1024;
            // 硬件解码开关
            option.hardwareDecode = isHardWare;
            // VideoOptions.VIDEO_BUFFER_STRATEGY_QUICK,快速出首帧模式;
            // VideoOptions.VIDEO_BUFFER_STRATEGY_ANTIJITTER，防抖动模式;
            option.bufferStrategy = VideoBufferStrategy.ANTI_JITTER;
            // 指定视频循环播放，大于0循环播放指定次数，等于-1无限循环
            option.loopCount = -1;
            // 开启精准seek模式
            option.isAccurateSeek = true;

            // 初始化DataSourceConfig，以配置Vod数据源。
            DataSourceConfig config = new DataSourceConfig();
            // 初始化CacheConfig，以配置边播边存
            CacheConfig cacheConfig = new CacheConfig(true, null);
            config.cacheConfig = cacheConfig;
            option.dataSourceConfig = config;

            // Every page's player is built and started at once, so neighbouring pages within the
            // offscreen limit preload. The modulo keeps the index inside the list; getCount is the
            // list size, so pos is already below it.
            VodPlayer vodPlayer = PlayerManager.buildVodPlayer(getActivity(), liveUrlList.get(pos % liveUrlList.size()).getVideoUrl(), option);
            VodPlayerObserver playerObserver = new ShortPlayerObserver(pos) {
                @Override
                public void onError(final int code, int extra) {
                    Log.i(TAG, "player mCurrentPosition:" + mCurrentPosition + " ,onError code:" + code + " extra:" + extra);
                    // A failing player first silences every page except the current one.
                    pauseOtherPlayerInfo(mCurrentPosition);
                    // Only one error dialog is shown at a time. No dialog appears while the
                    // current page's player is still playing.
                    if (isErrorShow || findPlayerInfo(mCurrentPosition).vodPlayer.isPlaying()) {
                        return;
                    }
                    isErrorShow = true;
                    //出错提示
                    new AlertDialog.Builder(getActivity())
                            .setTitle("播放错误")
                            .setMessage("错误码：" + code)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isErrorShow = false;
                                    PlayerInfo playerInfo = findPlayerInfo(mCurrentPosition);
                                    playerInfo.coverImage.setVisibility(View.GONE);
                                    playerInfo.bufferLayout.setVisibility(View.GONE);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }

                @Override
                public void onFirstVideoRendered() {
                    Log.i(TAG, "onFirstVideoRendered，mCurrentPosition->" + mCurrentPosition + ",getPosition()->" + getPosition());
                    // Preloaded pages render their first frame and are then paused. Only the page
                    // that is still current gets its sound turned on.
                    PlayerInfo playerInfo = findPlayerInfo(getPosition());
                    playerInfo.coverImage.setVisibility(View.GONE);
                    playerInfo.bufferLayout.setVisibility(View.GONE);
                    playerInfo.vodPlayer.setupRenderView(playerInfo.advanceSingleTextureView, VideoScaleMode.FIT);
                    // mCurrentPosition may have changed since this player was created, so the
                    // player's own position is compared against it.
                    if (mCurrentPosition == getPosition()) {
                        playerInfo.vodPlayer.setMute(false);
                    } else {
                        pausePlayerInfo(getPosition());
                    }
                }
            };
            // All players share the one AutoRetryConfig built in initView.
            vodPlayer.setAutoRetryConfig(autoRetryConfig);
            //设置播放回调
            vodPlayer.registerPlayerObserver(playerObserver, true);

            Log.i(TAG, "play start,instantiatePlayerInfo position" + pos + "，vodPlayer" + vodPlayer);
            vodPlayer.start();
            playerInfo.playURL = liveUrlList.get(pos % liveUrlList.size()).getVideoUrl();
            playerInfo.vodPlayer = vodPlayer;
            playerInfo.playerObserver = playerObserver;
            playerInfo.position = pos;
            playerInfoList.add(playerInfo);
            return playerInfo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i(TAG, "destroyItem" + position);
            destroyPlayerInfo(position);
            container.removeView(((View) object));
        }

        public void destroy() {

            // Each player's observer is unregistered before stop, so no callbacks reach a page
            // that is being torn down.
            for (PlayerInfo playerInfo : playerInfoList) {
                if (playerInfo != null && playerInfo.vodPlayer != null) {
                    playerInfo.vodPlayer.registerPlayerObserver(playerInfo.playerObserver, false);
                    playerInfo.vodPlayer.setMute(true);
                    playerInfo.vodPlayer.stop();
                    playerInfo.vodPlayer = null;
                } else {
                    // The loop ends at the first entry without a player. In that case the list is
                    // left as it is and autoRetryConfig is kept.
                    return;
                }
            }
            playerInfoList.clear();
            // After this the adapter has no player list. Only onDestroyView calls destroy.
            playerInfoList = null;
            // 释放超时重试对象
            autoRetryConfig = null;
        }

        public void destroyPlayerInfo(int position) {
            PlayerInfo playerInfo = findPlayerInfo(position);
            if (playerInfo != null && playerInfo.vodPlayer != null) {
                //view destroy时，停止播放
                playerInfo.vodPlayer.stop();
                //view destroy时，释放播放器引用
                playerInfo.vodPlayer = null;
                // Removing the entry makes findPlayerInfo return null for a page outside the
                // offscreen window. Callers must allow for that null.
                playerInfoList.remove(playerInfo);
                Log.i(TAG, "play stop,destroyPlayerInfo position " + position);
            }
        }

        public void pausePlayerInfo(int position) {
            PlayerInfo playerInfo = findPlayerInfo(position);
            if (playerInfo != null && playerInfo.vodPlayer != null && !playerInfo.isPaused) {
                playerInfo.vodPlayer.setMute(true);
                playerInfo.vodPlayer.pause();
                playerInfo.isPaused = true;
                Log.i(TAG, "play pause,pausePlayerInfo position " + position);
            }
        }

        public void pauseOtherPlayerInfo(int position) {
            for (PlayerInfo playerInfo : playerInfoList) {
                if (playerInfo.position != position && playerInfo.vodPlayer.isPlaying()) {
                    playerInfo.vodPlayer.setMute(true);
                    // Players paused here keep a smaller 10 MB buffer. Compare 20 MB for a page
                    // left by swiping and 50 MB for the current page.
                    playerInfo.vodPlayer.setBufferSize(10 * 1024 * 1024);
                    playerInfo.vodPlayer.pause();
                    playerInfo.isPaused = true;
                    Log.i(TAG, "play pause,pausePlayerInfo position " + playerInfo.position);
                }
            }
        }

        /**
         * Pages are matched by the adapter position saved in PlayerInfo, not by list index. The
         * list holds only the pages that are currently instantiated.
         */
        public PlayerInfo findPlayerInfo(int position) {
            PlayerInfo playerInfo = null;
            for (int index = 0; index < playerInfoList.size(); index++) {
                playerInfo = playerInfoList.get(index);
                if (playerInfo.position == position) {
                    return playerInfo;
                }
            }
            return null;
        }
    }

    private void VideoLikeDataHttp(List<VideoListResponse.ListDTO> liveUrlList, int position) {
        // action carries the like state as it was before this click: "0" when isZan is 0, "1" when
        // it is 1. Any other isZan value leaves action empty.
        String action = "";
        if (liveUrlList.get(position).getIsZan() == 0){
            action = "0";
        }
        if (liveUrlList.get(position).getIsZan() == 1){
            action = "1";
        }
        HttpParams params = new HttpParams();
        params.put("userId", userid);
        params.put("publishId", String.valueOf(liveUrlList.get(position).getId()));
        params.put("action", action);
        Log.e("releaseVideoPublish", "code-------" + new Gson().toJson(params));
        JSONObject jso = new JSONObject();
        jso.put("userId",userid);
        jso.put("publishId",String.valueOf(liveUrlList.get(position).getId()));
        jso.put("action",action);
        HttpUtil.videoPublishListZan(jso.toJSONString(), "video_zan", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                Log.e("releaseVideoPublish", "code-------" + code);
                Log.e("releaseVideoPublish", "msg-------" + msg);
                Log.e("releaseVideoPublish", "info-------" + info);
                // The cached flag is toggled only on success. A failed request therefore leaves
                // isZan unchanged, even though the icon has already flipped.
                if (code == 200) {
                    if (liveUrlList.get(position).getIsZan() == 0){
                        liveUrlList.get(position).setIsZan(1);
                    }else {
                        liveUrlList.get(position).setIsZan(0);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    private class PlayerInfo {
        /**
         * position is the adapter page this player belongs to. isPaused is tracked by this code,
         * not queried from the player.
         */
        public VodPlayerObserver playerObserver;/*注册观察者回调，用于处理播放器状态*/
        public AdvanceTextureView advanceSingleTextureView;/*渲染纹理控件*/
        public ImageView coverImage;/*封面*/
        public String playURL;/*播放地址*/
        public VodPlayer vodPlayer;/*播放器实例*/
        public LinearLayout bufferLayout;/*缓冲提示框*/
        public int position;
        public boolean isPaused;/*是否暂停*/
    }

    private String getImgPath(String str) {

        // 获取时长(毫秒)
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long duration;
        try {
            Map<String, String> headers = new HashMap<String, String>();
            mediaMetadataRetriever.setDataSource(str,headers);
            String s = mediaMetadataRetriever.extractMetadata(9);
            // Example: "95000" ms gives 95 s, which is 0 h, 1 min and 35 s, returned as "1:35".
            duration = Long.parseLong(s);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Log.w(TAG, "release failed", e);
            }
        }
        duration = duration/1000;
        //hour
        long hour = duration / (60 * 60);

        //minute
        long minute = (duration - hour * (60 * 60)) / 60;

        //second
        long second = duration - hour * (60 * 60) - minute * 60;

       String hourText = String.valueOf(hour);

        String minuteText = String.valueOf(hour * 60 + minute);
        String secondText = String.valueOf(second);

        // Seconds are padded to two digits, so 65 s becomes "1:05". Minutes are not padded.
        if(secondText.length()==1)
        {
            secondText="0"+second;
        }
        return minuteText+":"+secondText;
    }
}
