package com.zk.rbchat.logic.chat_root;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.bean.MessageEventClickFire;
import com.zk.bean.PayMessageBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SystemMessage;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.RedPacketSecurityHelper;
import com.zk.rbchat.fresh.activity.BillDetailedActivity;
import com.zk.rbchat.fresh.activity.SystemWebViewActivity;
import com.zk.rbchat.fresh.activity.TransferDetailedActivity;
import com.zk.rbchat.fresh.activity.VideoPreviewMsgActivity;
import com.zk.rbchat.fresh.agora.IMCallUtil;
import com.zk.rbchat.fresh.bean.CardRollBean;
import com.zk.rbchat.fresh.bean.SendAVMessage;
import com.zk.rbchat.fresh.bean.SendTransferBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.chat_root.face.EmojiUtil;
import com.zk.rbchat.logic.chat_root.impl.VoicePlayerWrapper;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.model.ShareVideoBean;
import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.logic.more.UserActivity;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.SendUtils;
import com.zk.rbchat.video.PreviewActivity;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractChattingListAdapter extends AListAdapter2<Message> {
    private static final String TAG = AbstractChattingListAdapter.class.getSimpleName();
    private static final Gson GSON = new Gson();
    private static final long LIGHT_REFRESH_DEBOUNCE_MS = 60L;
    private static final long INTERACTION_REFRESH_DELAY_MS = 120L;

    protected ListView theListView = null;
    private final Handler lightRefreshHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingLightRefreshRunnable;
    private Runnable pendingInteractionRefreshRunnable;
    private boolean listUserTouching;
    private boolean deferredRefreshDuringInteraction;
    private int listScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private final LruCache<String, SpannableString> emojiTextCache = new LruCache<>(300);
    /**
     * Static, so they are shared by every adapter instance and outlive view recycling. Both maps
     * are keyed by protocol fingerprint: one holds the running burn timer, the other the TextView
     * it updates.
     */
    private static Map<String,CountDownTimerSupport> mTextBurningMaps = new HashMap<>();
    private static Map<String,TextView> mViewBurningMaps = new HashMap<>();

    public interface OnItemHeadLongClickListener{
        void onClick(int position);
    }

    private OnItemHeadLongClickListener headLongClickListener;

    public void setOnItemHeadLongClickListener(OnItemHeadLongClickListener headLongClickListener) {
        this.headLongClickListener = headLongClickListener;
    }


    /**
     * 当前用户是否正在查看列表的最后一行
     */
    private boolean lastItemVisible = true;

    /**
     * 用于在adapter中异步加载图片的共享加载器
     */
    protected AsyncBitmapLoader asyncLoader = null;

    /**
     * 本类中的语音消息播放功能，全部交给 VoicePlayerWrapper 类去打理
     */
    private VoicePlayerWrapper voicePlayerWrapper = null;
    protected String friendUID;
    private boolean needDump;

    /**
     * 给VoicePlayerWrapper使用的当前正在播放的语音消息
     */
    private Message _currentVoicePlayingCME = null;



    public AbstractChattingListAdapter(Activity context, ListView theListView, String friendUID, boolean needDump) {
        super(context, -1);

        this.theListView = theListView;
        this.friendUID = friendUID;
        this.needDump = needDump;

        this.asyncLoader = new AsyncBitmapLoader(SendImageHelper.getSendPicSavedDirHasSlash());

        // The player reads and writes the adapter's current playing message through these two
        // overrides.
        this.voicePlayerWrapper = new VoicePlayerWrapper(context, this) {
            @Override
            protected Message getCurrentVoicePlayingCME() {
                return AbstractChattingListAdapter.this._currentVoicePlayingCME;
            }

            @Override
            protected void setCurrentVoicePlayingCME(Message newCurrentVPCME) {
                AbstractChattingListAdapter.this._currentVoicePlayingCME = newCurrentVPCME;
            }
        };

        // 监听listview滚动，以便得知用户是否正在查看最后一行
        if (theListView != null) {
            // Replaces any scroll listener set before on this ListView. Scroll state is not
            // tracked here: the deferral logic needs setListScrollState to be called from outside.
            theListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The last row counts as visible when the visible range reaches the end. With
                    // first 10, visible 5 and total 15, 10 + 5 == 15. An empty list (0 + 0 == 0)
                    // also counts.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                        setLastItemVisible(true);
                        onScrollToBottom();
                    } else {
                        setLastItemVisible(false);
                    }
                }
            });
        }
    }

    /**
     * 当前用户是否正在查看列表的最后一行
     *
     * @return true表示正在查看，否则false
     */
    public boolean isLastItemVisible() {
        return lastItemVisible;
    }

    public void setLastItemVisible(boolean lastItemVisible) {
        // Auto-scroll fires only when the value changes from false to true, not on every true.
        boolean isNeedAutoScoll = (this.lastItemVisible == false && lastItemVisible);

        this.lastItemVisible = lastItemVisible;

        if (isNeedAutoScoll) {
            onScrollToBottom();
        }
    }

    /**
     * Lifting the finger flushes any refresh deferred during the touch.
     */
    public void setListUserTouching(boolean listUserTouching) {
        this.listUserTouching = listUserTouching;
        if (!listUserTouching) {
            flushDeferredRefreshAfterInteraction();
        }
    }

    /**
     * Reaching the idle state flushes any refresh deferred while scrolling.
     */
    public void setListScrollState(int scrollState) {
        this.listScrollState = scrollState;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            flushDeferredRefreshAfterInteraction();
        }
    }

    /**
     * 是否需要显示对方的nick name。
     * 注意：此设置项设置为true但在nickname内容为空时，将不会有nickname显示
     *
     * @return true表示需要显示，否则不显示
     */
    protected boolean isShowNickName() {
        return false;
    }

    /**
     * listview滚动到底部时的回调，子类可按需重写。
     */
    protected void onScrollToBottom() {
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type must stay below getViewTypeCount(), and both come from the same
        // ChattingListItemTypeManager.
        Message msgEntity = getChattingDatas().get(position);
        int message_type = msgEntity.getMsgType();
        boolean isSend = msgEntity.isOutgoing();
        return ChattingListItemTypeManager.getInstance().getItemViewType(message_type, isSend);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        try {
            Message message = getChattingDatas().get(position);
            String stableKey = buildStableMessageKey(message, position);
            // A null message uses its position in place of the date. buildStableMessageKey then
            // returns "pos_" plus the position.
            long dateBits = message == null ? position : message.getDate();
            if (stableKey == null) {
                return position;
            }
            // Puts the key's 32-bit hash in the high half and XORs the date into the low bits.
            // With hashCode 5 and date 1000: (5 << 32) = 21474836480, XOR 1000 = 21474837480. A
            // negative hashCode is sign-extended before the shift.
            return ((long) stableKey.hashCode() << 32) ^ dateBits;
        } catch (Exception e) {
            // Any failure, such as a position outside the data list, falls back to the position as
            // the id.
            return position;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ChattingListItemTypeManager.getInstance().getViewTypeCount();
    }

    @Override
    protected ArrayList<Message> createListData() {
        // The base adapter's list is the same list that getChattingDatas() exposes, not a copy.
        return getChattingDatas().getDataList();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        final ChattingListViewHolder finalViewHolder;
        final Message entity = getChattingDatas().get(position);
        final boolean isComMsg = entity.isOutgoing();

        final int message_type = entity.getMsgType();

        // 先通过getItemViewType返回让当前position使用哪个type的item视图，以便确定需要哪种item再去inflate
        int itemViewType = getItemViewType(position);

        // A recycled row is reused only if its stored view-type tag equals this position's type.
        // Otherwise it is inflated again, so a holder is never bound to a layout of another kind.
        boolean canReuse = rowView != null;
        if (canReuse) {
            Object holderViewType = rowView.getTag(R.id.chat_message_row_view_type);
            canReuse = holderViewType instanceof Integer
                    && ((Integer) holderViewType).intValue() == itemViewType;
        }

        if (!canReuse) {
            rowView = AbstractChattingListAdapterExt.inflateChattingListItemView(layoutInflater, message_type, isComMsg);
            if(rowView==null){
                return null;
            }

            // This tag is what the reuse check above reads.
            rowView.setTag(R.id.chat_message_row_view_type, itemViewType);

            // Types 90 and 91 bind only the time and content views and get no click listeners. The
            // binding branches below must not touch the other holder fields for these types.
            if (message_type == 90) {
                finalViewHolder = new ChattingListViewHolder();


                finalViewHolder.mvSendTime_v2020 = rowView.findViewById(R.id.mv_sendtime2020);
                finalViewHolder.mvContent = rowView.findViewById(R.id.mv_chatcontent);
            } else if (message_type == 91) {
                finalViewHolder = new ChattingListViewHolder();
                finalViewHolder.mvSendTime_v2020 = rowView.findViewById(R.id.mv_sendtime2020);
                finalViewHolder.mvContent = rowView.findViewById(R.id.mv_chatcontent);
            } else {
                finalViewHolder = new ChattingListViewHolder();
                finalViewHolder.isComMsg = message_type;

                finalViewHolder.ivVip = (ImageView) rowView.findViewById(R.id.ivVip);
                finalViewHolder.ivLiang = (ImageView) rowView.findViewById(R.id.ivLiang);

                finalViewHolder.tvIdentity = (TextView) rowView.findViewById(R.id.tvIdentity);
                finalViewHolder.tvSysTitle = (TextView) rowView.findViewById(R.id.tvSysTitle);
                finalViewHolder.tvSysContent = (TextView) rowView.findViewById(R.id.tvSysContent);

                finalViewHolder.tvNot11 = (TextView) rowView.findViewById(R.id.tvNot11);
                finalViewHolder.tvNot12 = (TextView) rowView.findViewById(R.id.tvNot12);

                finalViewHolder.tvNot21 = (TextView) rowView.findViewById(R.id.tvNot21);
                finalViewHolder.tvNot22 = (TextView) rowView.findViewById(R.id.tvNot22);

                finalViewHolder.tvNot31 = (TextView) rowView.findViewById(R.id.tvNot31);
                finalViewHolder.tvNot32 = (TextView) rowView.findViewById(R.id.tvNot32);

                finalViewHolder.tvNot41 = (TextView) rowView.findViewById(R.id.tvNot41);
                finalViewHolder.tvNot42 = (TextView) rowView.findViewById(R.id.tvNot42);

                finalViewHolder.tvNot51 = (TextView) rowView.findViewById(R.id.tvNot51);
                finalViewHolder.tvNot52 = (TextView) rowView.findViewById(R.id.tvNot52);

                finalViewHolder.llNot5 = (LinearLayout) rowView.findViewById(R.id.llNot5);
                finalViewHolder.llNot4 = (LinearLayout) rowView.findViewById(R.id.llNot4);
                finalViewHolder.llParent = (LinearLayout) rowView.findViewById(R.id.llParent);

                finalViewHolder.mvSendTime_v2020 = rowView.findViewById(R.id.mv_sendtime2020);
                finalViewHolder.mvContentMainLayout = rowView.findViewById(R.id.mv_chatcontent_main_layout);
                finalViewHolder.mvContent = rowView.findViewById(R.id.mv_chatcontent);
                finalViewHolder.mvChatSendFaild = rowView.findViewById(R.id.mv_chat_send_faild);
                finalViewHolder.mvUserHead = rowView.findViewById(R.id.mv_userhead);
                finalViewHolder.mvUserName = rowView.findViewById(R.id.mv_username);
                finalViewHolder.tvChatTime = (TextView) rowView.findViewById(R.id.tvChatTime);
                finalViewHolder.tvRead = (TextView) rowView.findViewById(R.id.tv_is_read);
                finalViewHolder.evSendstatusSencondaryLayout = rowView.findViewById(R.id.ev_sendstatus_sencondary_ll);
                finalViewHolder.evSendstatusSencondaryHintView = rowView.findViewById(R.id.ev_sendstatus_sencondary_viewHint);

                finalViewHolder.evRvRecord = (RecyclerView) rowView.findViewById(R.id.rl_record);
                finalViewHolder.evTvTitle = (TextView) rowView.findViewById(R.id.tv_title);


                finalViewHolder.evContent_playStatus = rowView.findViewById(R.id.ev_chatcontent_playStatus_for_voice);

                finalViewHolder.evGiftRotateEfectView = rowView.findViewById(R.id.ev_chatcontent_gift_rotate_efectView);
                finalViewHolder.evDialogueForGiftView = rowView.findViewById(R.id.ev_chatcontent_dialogue_4getgift);
                finalViewHolder.evPriceForSendView = rowView.findViewById(R.id.ev_chatcontent_price_4sendgift);

                finalViewHolder.ev_chatcontent_fileicon_forFile = rowView.findViewById(R.id.ev_chatcontent_fileicon_forFile);
                finalViewHolder.ev_chatcontent_filesize_forFile = rowView.findViewById(R.id.ev_chatcontent_filesize_forFile);

                finalViewHolder.ev_chatcontent_previewimg_forShorVideo = rowView.findViewById(R.id.ev_chatcontent_previewimg_forShortVideo);

                finalViewHolder.tvFireTime = rowView.findViewById(R.id.tv_fire_time);
                if(finalViewHolder.tvFireTime != null){
                    finalViewHolder.tvFireTime.setTag(position);
                }

                finalViewHolder.ev_chatcontent_headicon_forContact = rowView.findViewById(R.id.ev_chatcontent_headicon_forContact);
                finalViewHolder.ev_chatcontent_desc_forContact = rowView.findViewById(R.id.ev_chatcontent_desc_forContact);

                finalViewHolder.ev_chatcontent_previewimg_forLocation = rowView.findViewById(R.id.ev_chatcontent_previewimg_forLocation);
                finalViewHolder.ev_chatcontent_desc_forLocation = rowView.findViewById(R.id.ev_chatcontent_desc_forLocation);

                finalViewHolder.evProgressBar = (ProgressBar) rowView.findViewById(R.id.ev_chatcontent_Progress);

                finalViewHolder.tvRedPacketName = (TextView) rowView.findViewById(R.id.tvRedPacketName);
                finalViewHolder.tvRedPacketTip = (TextView) rowView.findViewById(R.id.tvRedPacketTip);
                finalViewHolder.tvRedPacketType = (TextView) rowView.findViewById(R.id.tvRedPacketType);
                finalViewHolder.tvRedPacketTime = (TextView) rowView.findViewById(R.id.tvRedPacketTime);
                finalViewHolder.ivRedPacketType = (ImageView) rowView.findViewById(R.id.ivRedPacketType);

                finalViewHolder.tvRedPacketMoney = (TextView) rowView.findViewById(R.id.tvRedPacketMoney);
                finalViewHolder.llBg = rowView.findViewById(R.id.mv_chatcontent_main_layout);
                finalViewHolder.ivRedTip = (ImageView)rowView.findViewById(R.id.ivRedTip);
                finalViewHolder.evTvReply = (TextView) rowView.findViewById(R.id.evTvReply);
                finalViewHolder.evIvReplyImg = (ImageView) rowView.findViewById(R.id.evIvReplyImg);
                finalViewHolder.mvSelectMsg = (CheckBox)rowView.findViewById(R.id.mvSelectMsg);
                finalViewHolder.ivCover = (ImageView) rowView.findViewById(R.id.ivCover);

                // Listeners are created once per inflated row and kept in the holder. Each bind
                // only updates their position. The send-failed listener is attached only when the
                // row also has a head view.
                if (finalViewHolder.mvContentMainLayout != null) {
                    ContentOnClickListener onClickListener = new ContentOnClickListener(needDump, finalViewHolder);
                    finalViewHolder.mvContentMainLayout.setOnClickListener(onClickListener);
                    finalViewHolder.contentOnClickListener = onClickListener;

                }

                if (finalViewHolder.mvUserHead != null) {
                    HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();
                    finalViewHolder.mvUserHead.setOnClickListener(headIconOnClickListener);
                    finalViewHolder.headIconOnClickListener = headIconOnClickListener;

                    if (finalViewHolder.mvChatSendFaild != null) {
                        SendFailedImageOnClickListener sendFailedImageOnClickListener = new SendFailedImageOnClickListener();
                        finalViewHolder.mvChatSendFaild.setOnClickListener(sendFailedImageOnClickListener);
                        finalViewHolder.sendFialedOnClickListener = sendFailedImageOnClickListener;
                    }
                }
            }

            // 给item视图设置一个tag，用于标识此item视图关联了ChattingListViewHolder对象，复用view时使用
            rowView.setTag(finalViewHolder);
        } else {
            finalViewHolder = (ChattingListViewHolder) rowView.getTag();
            rowView.setTag(R.id.chat_message_row_view_type, itemViewType);
        }

        // 绑定当前行对应的 senderId 和消息标识
        bindReusableRowIdentity(finalViewHolder, entity, position);

        // 设置item显示的内容数据
        if (message_type == 90) {
            finalViewHolder.mvSendTime_v2020.setText(entity.getDateHuman());
            finalViewHolder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);
            ((TextView) finalViewHolder.mvContent).setText(entity.getText());
        } else if (message_type == 91) {
            // -------------撤回提示控件的处理
            finalViewHolder.mvSendTime_v2020.setText(entity.getDateHuman());
            finalViewHolder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);

            ((TextView) finalViewHolder.mvContent).setText(
                    MessageExt.getMessageContentPreviewForRevoked(context
                            , ((RevokedMeta) entity.getTextObject())));
        } else if (message_type == 21) {
            finalViewHolder.mvSendTime_v2020.setText(entity.getDateHuman());
            finalViewHolder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);

            ((TextView) finalViewHolder.mvContent).setText(
                    MessageExt.parseMessageContentPreview(context, entity.getText()
                            , entity.getMsgType()
                            , 0));
        } else if (message_type == 22) {
            finalViewHolder.mvSendTime_v2020.setText(entity.getDateHuman());
            finalViewHolder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);
            ((TextView) finalViewHolder.mvContent).setText(entity.getText());
        } else {

            if (finalViewHolder.mvUserHead != null) {
                // Recreated on every bind. The position is re-resolved at click time, so the index
                // handed to headLongClickListener matches the row as it is now.
                finalViewHolder.mvUserHead.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(headLongClickListener != null) {
                            headLongClickListener.onClick(resolveClickPosition(v, position));
                        }
                        return true;
                    }
                });
            }

            // 为监听器设置当前位置信息（点击时会再用resolveClickPosition修正一次）
            ContentOnClickListener contentOnClickListener = ((ContentOnClickListener) finalViewHolder.contentOnClickListener);
            contentOnClickListener.setPosition(position);

            HeadIconOnClickListener headIconOnClickListener = ((HeadIconOnClickListener) finalViewHolder.headIconOnClickListener);
            headIconOnClickListener.setPosition(position);

            if (finalViewHolder.mvContent != null && finalViewHolder.mvContent instanceof TextView) {
                // Only text content gets this listener. It reveals a received burn-after-reading
                // text message, or starts a call back from a call-record message.
                finalViewHolder.mvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int clickPosition = resolveClickPosition(v, position);
                        int listSize = getCount();
                        if (clickPosition < 0 || clickPosition >= listSize) {
                            return;
                        }
                        Message ifm = getItem(clickPosition);
                        if(ifm == null) return;
                        if(ifm.getMsgType() == 0){
                            if (!ifm.isOutgoing() && ifm.getWhisper() != 0) {
                                // Reveal order: show the text, show the countdown view tagged with
                                // the fingerprint, start the timer (whisper seconds × 1000 ms),
                                // then notify the sender.
                                SpannableString spannableString = getCachedEmojiText(context, ifm.getText());
                                ((TextView)finalViewHolder.mvContent).setText(spannableString);
                                finalViewHolder.tvFireTime.setVisibility(View.VISIBLE);
                                finalViewHolder.tvFireTime.setTag(ifm.getFingerPrintOfProtocal());
                                startCountDownTimer(
                                        context, ifm.getWhisper() * 1000,
                                        finalViewHolder.tvFireTime,ifm,
                                        position
                                );
                                SendUtils.sendWhisper(
                                        (Activity) AbstractChattingListAdapter.this.context,
                                        ifm.getSenderId(),
                                        ifm.getFingerPrintOfProtocal());
                            }

                        } else if (ifm.getMsgType() == 13){
                            if(MyApplication.getInstance2().isInP2PVideo()){
                                ToastUtils.showShort("正在通话中，无法拨打");
                                return;
                            }

                            SendAVMessage avMessage = (SendAVMessage) ifm.getCachedTextObject("av",
                                    SendAVMessage::fromJSON);
                            if (avMessage == null){
                                return;
                            }

                            PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(
                                    (Activity) context,
                                    (o1, o2) -> {
                                        RosterElementEntityNew r = MyApplication.getInstance2().getIMClientManager()
                                                .getLocalUserInfo();
                                        String toUid;
                                        String toName;
                                        // If the local user received the recorded call, the call
                                        // goes back to its caller; otherwise it goes to the
                                        // original callee.
                                        if(avMessage.getToUserId().equals(r.getUser_uid())){
                                            toUid = avMessage.getFromUserId();
                                            toName = avMessage.getFromUserName();
                                        }else{
                                            toUid = avMessage.getToUserId();
                                            toName = avMessage.getToUserName();
                                        }
                                        IMCallUtil.toCallP2P(
                                                (AppCompatActivity) context,avMessage.getCallType(),toUid,toName,
                                                UUID.randomUUID().toString(),""
                                        );
                                    },
                                    null);

                        }
                    }
                });

            }

            // 设置与发送状态相关的UI（很显然只有自已发送的消息才有发送状态显示需要）
            if (finalViewHolder.mvChatSendFaild != null) {
                // 为SendFailedImageOnClickListener实例设置当前位置信息
                SendFailedImageOnClickListener sendFailedImageOnClickListener = ((SendFailedImageOnClickListener) finalViewHolder.sendFialedOnClickListener);
                sendFailedImageOnClickListener.setPosition(position);
            }

            // 设置发送时间
            finalViewHolder.mvSendTime_v2020.setText(entity.getDateHuman());
            finalViewHolder.mvSendTime_v2020.setVisibility(entity.isShowTopTime() ? View.VISIBLE : View.GONE);


            // 设置发送方的“用户名”显示内容
            if (isComMsg) {
                finalViewHolder.mvUserName.setVisibility(View.GONE);
            } else {
                // A received message shows a name only if the subclass enables it and the display
                // name is not empty.
                if (isShowNickName() && !CommonUtils.isStringEmpty(entity.getSenderDisplayName(), true)) {
                    finalViewHolder.mvUserName.setVisibility(View.VISIBLE);
                    finalViewHolder.mvUserName.setText(entity.getSenderDisplayName());
                } else {
                    finalViewHolder.mvUserName.setVisibility(View.GONE);
                }
            }

            // 设置与发送状态相关的UI（很显然只有自已发送的消息才将显示此发送状态）
            setupSendStatusForGetView(entity, finalViewHolder.mvChatSendFaild);

            // 设置播放状态相关的UI（很显然只有语音消息才有播放状态显示需求）
            setupPlayStatusForVoiceView(entity, finalViewHolder.evContent_playStatus);

            // 设置语音文件下载进度状态UI（很显然只有收语音消息才有文件下载状态显示需求）
            setupDownloadStatusForVoiceView(entity, finalViewHolder.evProgressBar);


            // 设置item内容数据
            AbstractChattingListAdapterExt.setChatMessageItemContentValue(context, this, theListView, finalViewHolder, entity.getText(), entity.getMsgType()
                    , asyncLoader, entity.isOutgoing(), entity, position);


            // 设置图片消息或者语音消息发送时的二级发送状态UI显示，和setupSendStatusForGetView不同
            if (isComMsg && (entity.getMsgType() == 1
                    || entity.getMsgType() == 2)) {
                // 设置正在上传图片、语音的二级发送进度文字提示
                AbstractChattingListAdapterExt.processImageOrVoiceMessageOfSentForGetView(context, entity, finalViewHolder.evSendstatusSencondaryLayout, finalViewHolder.evSendstatusSencondaryHintView, createObserverForImageOrVoiceUploadProcessOK(entity.getMsgType()), entity.getMsgType());
            }

            // 设置大文件消息发送时的发送状态UI显示
            if (isComMsg && entity.getMsgType() == 5) {
                // 设置大文件的上传进度外部UI显示
                AbstractChattingListAdapterExt.processBigFileMessageOfSentForGetView(entity, finalViewHolder);
            }
            // 设置小视频消息发送时的发送状态UI显示
            if (isComMsg && entity.getMsgType() == 6) {
                // 设置小视频的上传进度外部UI显示
                AbstractChattingListAdapterExt.processShortVideoMessageOfSentForGetView(entity, finalViewHolder);
            }

            // 设置头像
            setupHeadIconForGetView(entity, finalViewHolder.mvUserHead);

            // The gift view's background must be an AnimationDrawable for received gifts (type 3).
            if (!isComMsg && entity.getMsgType() == 3) {
                // 收到的礼物播放动画
                AnimationDrawable amjodrawable = (AnimationDrawable) finalViewHolder.evGiftRotateEfectView.getBackground();
                amjodrawable.start();
            }

            if (entity.isHighlightOnce()) {
                WidgetUtils.highlightOnceMessageItem(entity, rowView);
            }

        }

        return rowView;
    }

    /**
     * Asks the ListView for the clicked view's current position, since the position captured at
     * bind time goes stale when rows shift without a rebind. getPositionForView returns -1 for a
     * view that is not attached, and then the captured position is used.
     */
    private int resolveClickPosition(View view, int fallbackPosition) {
        int resolvedPosition = -1;
        if (theListView != null && view != null) {
            resolvedPosition = theListView.getPositionForView(view);
        }
        if (resolvedPosition >= 0) {
            return resolvedPosition;
        }
        return fallbackPosition;
    }

    protected abstract void reSendImpl(Message entity);

    /**
     * Records which sender and message this recycled row currently shows. The combined
     * "senderId|key" string is also stored on the head view under chat_message_bind_key. A null
     * sender becomes "".
     */
    private void bindReusableRowIdentity(ChattingListViewHolder finalViewHolder, Message entity, int position) {
        if (finalViewHolder == null) {
            return;
        }

        String senderId = entity != null && entity.getSenderId() != null
                ? entity.getSenderId()
                : "";
        String rowKey = buildStableMessageKey(entity, position);

        finalViewHolder.rowBindKey = senderId + "|" + rowKey;
        finalViewHolder.boundSenderId = senderId;
        if (finalViewHolder.mvUserHead != null) {
            finalViewHolder.mvUserHead.setTag(R.id.chat_message_bind_key, finalViewHolder.rowBindKey);
        }
    }

    /**
     * Key priority: the protocol fingerprint, then the parent fingerprint, then a composite. An
     * example composite is "u1_1000_0_true_<toString hash>". Because the composite includes
     * toString().hashCode(), it changes whenever the message's string form changes.
     */
    private String buildStableMessageKey(Message entity, int position) {
        if (entity == null) {
            return "pos_" + position;
        }

        String fingerPrintOfProtocal = entity.getFingerPrintOfProtocal();
        if (!CommonUtils.isStringEmpty(fingerPrintOfProtocal, true)) {
            return fingerPrintOfProtocal;
        }

        String fingerPrintOfParent = entity.getFingerPrintOfParent();
        if (!CommonUtils.isStringEmpty(fingerPrintOfParent, true)) {
            return fingerPrintOfParent;
        }

        return entity.getSenderId() + "_" + entity.getDate() + "_" + entity.getMsgType() + "_" + entity.isOutgoing() + "_" + entity.toString().hashCode();
    }

    protected void setupPlayStatusForVoiceView(Message entity, ImageView forPlayStatusUIView) {
        if (forPlayStatusUIView == null) {
            return;
        }

        if (entity == null) {
            return;
        }

        final boolean isComMsg = entity.isOutgoing();
        // Only voice messages (type 2) are handled. The _r drawables are used for outgoing
        // messages and the _l drawables for received ones.
        if (entity.getMsgType() == 2) {
            if (voicePlayerWrapper.isEntityVoicePlaying(entity)) {
                int drawableId = 0;
                if (isComMsg) {
                    drawableId = R.drawable.chatting_voice_playing_anim_r;
                } else {
                    drawableId = R.drawable.chatting_voice_playing_anim_l;
                }
                if (drawableId != 0) {
                    forPlayStatusUIView.setImageResource(drawableId);
                    AnimationDrawable ad = (AnimationDrawable) forPlayStatusUIView.getDrawable();
                    ad.start();
                }

            } else {
                forPlayStatusUIView.setImageResource(isComMsg ? R.drawable.chatting_voice_normal_r : R.drawable.chatting_voice_normal_l);
            }

        }
    }

    protected void setupDownloadStatusForVoiceView(Message entity, ProgressBar forDownloadStatusUIProgressView) {
        if (forDownloadStatusUIProgressView == null) {
            return;
        }

        if (entity == null) {
            return;
        }

        final boolean isComMsg = entity.isOutgoing();
        if (!isComMsg && entity.getMsgType() == 2) {
            // Status 1 shows the progress bar; 0, 2 and 3 hide it. Any other value leaves the
            // recycled view's previous visibility as it was.
            int status = entity.getDownloadStatus().getStatus();
            // 状态为1时显示下载进度，0、2、3时隐藏进度条
            if (status == 0 || status == 2 || status == 3) {
                forDownloadStatusUIProgressView.setVisibility(View.GONE);
            } else if (status == 1) {
                forDownloadStatusUIProgressView.setVisibility(View.VISIBLE);
                forDownloadStatusUIProgressView.setProgress(entity.getDownloadStatus().getProgress());
            }
        }
    }

    /**
     * @param msgType 消息类型（1：图片，2：语音）
     * @return 上传完成后发送消息的观察者
     */
    protected Observer createObserverForImageOrVoiceUploadProcessOK(final int msgType) {
        // The observable must deliver an Object[] holding the raw message String at index 0 and
        // the fingerprint String at index 1. The message is then sent with uploadIsOk set to true.
        return (observable,data)->{
            Object[] values = (Object[]) data;
            final String rawMessageObject = (String) values[0];
            final String fingerPrint = (String) values[1];
            sendImageOrVoiceMessageAsyncImpl(msgType, true, rawMessageObject, fingerPrint);
        };
    }

    /**
     * 为子类发送图片或者语音消息提供统一的实现方法入口。
     *
     * @param msgType            消息类型（1：图片，2：语音）
     * @param uploadIsOk         图片或者语音数据是否已上传成功
     * @param rawMessageObject   消息内容
     * @param fingerPrint        消息指纹
     */
    protected abstract void sendImageOrVoiceMessageAsyncImpl(int msgType, boolean uploadIsOk, String rawMessageObject, String fingerPrint);

    /**
     * 根据发送状态设置自已发出消息的发送状态图标（2：发送失败，1：发送完成，其它：发送中）。
     */
    protected void setupSendStatusForGetView(Message entity, ImageView forSendStatusUIView) {
        if (forSendStatusUIView == null) {
            return;
        }

        if (entity == null) {
            return;
        }

        if (entity.isOutgoing()) {
            int sendStatus = entity.getSendStatus();
            // Status 2 shows the error icon. Status 1 hides the view. Any other value loads the
            // loading drawable but keeps the view hidden, and the animation is started in that
            // case too.
            if (sendStatus == 2) {
                forSendStatusUIView.setImageResource(R.drawable.chatting_list_view_item_msg_send_error);
                forSendStatusUIView.setVisibility(View.VISIBLE);
            } else if (sendStatus == 1) {
                forSendStatusUIView.setImageDrawable(null);
                forSendStatusUIView.setVisibility(View.GONE);
            } else {
                forSendStatusUIView.setImageResource(R.drawable.common_loading_small1);
                forSendStatusUIView.setVisibility(View.GONE);
            }

            if (forSendStatusUIView.getDrawable() != null
                    && forSendStatusUIView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable sendingAnimaition = (AnimationDrawable) forSendStatusUIView.getDrawable();
                sendingAnimaition.start();
            }
        }
    }

    /**
     * 设置消息发送方的头像，自已发出的消息使用本地用户的头像文件名。
     *
     * @param entity
     * @param forHeadIconImageView
     */
    protected void setupHeadIconForGetView(Message entity, ImageView forHeadIconImageView) {
        if (forHeadIconImageView == null) {
            return;
        }

        final String forUid = entity.getSenderId();

        // Outgoing messages use the local user's avatar file name, or null when no local user info
        // exists. The entity's own avatar name is passed last in both branches.
        if (entity.isOutgoing()) {
            RosterElementEntity local = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
            String imgFileName = local != null ? local.getUserAvatarFileName() : null;

            ImageCacheLoader.loadAvatarImgWithGlide(getContext(), forUid, imgFileName,
                    forHeadIconImageView, 100, R.drawable.default_avatar_for_chattingui_40_3x, false, false, entity.getUserAvatarFileName());
        } else {
            ImageCacheLoader.loadAvatarImgWithGlide(getContext(), forUid, entity.getUserAvatarFileName(),
                    forHeadIconImageView, 100, R.drawable.default_avatar_for_chattingui_40_3x, false, false, entity.getUserAvatarFileName());
        }
    }

    /**
     * 当正在查看listview的最后一行时，listview得到新行时将自动选择显示最后一行。
     */
    protected void selectionLastLine() {
        if (isLastItemVisible()) {
            showLastItem();
        }
    }

    /**
     * 直接将listview滚动到最后一行显示出来。
     */
    public void showLastItem() {
        // Selects the last row now, then again after the next layout pass using the count at that
        // time. Rows added in between are still reached.
        if (theListView != null) {
            int listSize = getCount();
            if (listSize > 0) {
                int lastIndex = listSize - 1;
                theListView.setSelection(lastIndex);
                theListView.post(() -> {
                    int newListSize = getCount();
                    if (newListSize > 0) {
                        theListView.setSelection(newListSize - 1);
                    }
                });
            }
        }
    }

    /**
     * Cancels the pending refresh runnables so none runs after the screen is gone. Also empties
     * the emoji cache and stops voice playback.
     */
    public void forParentDestraoy() {
        if (pendingLightRefreshRunnable != null) {
            lightRefreshHandler.removeCallbacks(pendingLightRefreshRunnable);
            pendingLightRefreshRunnable = null;
        }
        if (pendingInteractionRefreshRunnable != null) {
            lightRefreshHandler.removeCallbacks(pendingInteractionRefreshRunnable);
            pendingInteractionRefreshRunnable = null;
        }
        emojiTextCache.evictAll();

        // 以便Activity在onDestroy中能正确停止音频播放
        voicePlayerWrapper.release();
    }

    /**
     * Debounced refresh: each call cancels the previous pending one and reposts it 60 ms later.
     * Calls at 0, 30 and 50 ms give a single refresh at about 110 ms. While the list is being
     * touched or scrolled, nothing is posted; only the deferred flag is set.
     */
    public void notifyDataSetChangedNotSelectLastLine() {
        if (isListInteracting()) {
            deferredRefreshDuringInteraction = true;
            return;
        }

        if (pendingLightRefreshRunnable != null) {
            lightRefreshHandler.removeCallbacks(pendingLightRefreshRunnable);
        }

        pendingLightRefreshRunnable = () -> {
            pendingLightRefreshRunnable = null;
            notifyDataSetChangedImmediately();
        };
        lightRefreshHandler.postDelayed(pendingLightRefreshRunnable, LIGHT_REFRESH_DEBOUNCE_MS);
    }

    /**
     * Refreshes at once unless the user is interacting, in which case it is deferred. Any pending
     * debounced refresh is cancelled, because this refresh already covers it.
     */
    @Override
    public void notifyDataSetChanged() {
        if (isListInteracting()) {
            deferredRefreshDuringInteraction = true;
            return;
        }

        if (pendingLightRefreshRunnable != null) {
            lightRefreshHandler.removeCallbacks(pendingLightRefreshRunnable);
            pendingLightRefreshRunnable = null;
        }

        notifyDataSetChangedImmediately();
    }

    private void notifyDataSetChangedImmediately() {
        super.notifyDataSetChanged();
    }

    /**
     * Structural changes run at once even while the user is touching or scrolling, and they drop
     * any deferred or debounced refresh. ListView throws if the adapter's item count changes
     * without a notification, so additions and removals must not wait for the list to go idle.
     */
    public void notifyDataSetChangedForStructuralChange() {
        deferredRefreshDuringInteraction = false;
        if (pendingLightRefreshRunnable != null) {
            lightRefreshHandler.removeCallbacks(pendingLightRefreshRunnable);
            pendingLightRefreshRunnable = null;
        }
        if (pendingInteractionRefreshRunnable != null) {
            lightRefreshHandler.removeCallbacks(pendingInteractionRefreshRunnable);
            pendingInteractionRefreshRunnable = null;
        }
        notifyDataSetChangedImmediately();
    }

    /**
     * Interacting means a finger is down or the scroll state is anything other than idle. Both
     * values come only from setListUserTouching and setListScrollState.
     */
    private boolean isListInteracting() {
        return listUserTouching || listScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    /**
     * Runs when a touch ends or scrolling goes idle. The refresh is posted 120 ms later and
     * re-checks both conditions when it runs. If a fling or a new touch has started, it returns
     * and leaves the flag set, so the next idle or touch-up retries it.
     */
    private void flushDeferredRefreshAfterInteraction() {
        if (!deferredRefreshDuringInteraction) {
            return;
        }
        if (pendingInteractionRefreshRunnable != null) {
            lightRefreshHandler.removeCallbacks(pendingInteractionRefreshRunnable);
        }
        pendingInteractionRefreshRunnable = () -> {
            pendingInteractionRefreshRunnable = null;
            if (isListInteracting()) {
                return;
            }
            if (!deferredRefreshDuringInteraction) {
                return;
            }
            deferredRefreshDuringInteraction = false;
            if (pendingLightRefreshRunnable != null) {
                lightRefreshHandler.removeCallbacks(pendingLightRefreshRunnable);
                pendingLightRefreshRunnable = null;
            }
            notifyDataSetChangedImmediately();
        };
        lightRefreshHandler.postDelayed(pendingInteractionRefreshRunnable, INTERACTION_REFRESH_DELAY_MS);
    }

    /**
     * Cached by the raw text, with null treated as "". A copy is returned, so spans a caller adds
     * never reach the cached instance. The cache holds at most 300 entries and drops the least
     * recently used one first.
     */
    SpannableString getCachedEmojiText(Context context, String text) {
        String safeText = text == null ? "" : text;
        SpannableString cached = emojiTextCache.get(safeText);
        if (cached == null) {
            cached = EmojiUtil.replaceEmoticons(
                    context,
                    safeText,
                    50,
                    50,
                    DynamicDrawableSpan.ALIGN_BOTTOM);
            emojiTextCache.put(safeText, cached);
        }
        return new SpannableString(cached);
    }


    /**
     * 内容单击监听器实现。
     *
     */
    private class ContentOnClickListener implements View.OnClickListener {
        /**
         * 位置信息（此position值只是初始值，到最后真正使用前会被更新）。
         */
        private int position = 0;

        private boolean needDump;
        private ChattingListViewHolder viewHolder;

        public ContentOnClickListener(boolean needDump, ChattingListViewHolder viewHolder) {
            this.needDump = needDump;
            this.viewHolder = viewHolder;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            int clickPosition = resolveClickPosition(v, position);

            // 修正一次正确的position
            int listSize = getCount();
            if (clickPosition < 0 || clickPosition >= listSize) {
                Log.w(TAG, "ContentOnClickListener: 无效 position=" + clickPosition + " count=" + listSize);
                return;
            }

            Message ifm = getItem(clickPosition);
            if(ifm == null) return;

            boolean isSend = ifm.isOutgoing();

            if (ifm.getMsgType() == 0) {
               if (!isSend && ifm.getWhisper() != 0) {
                   SpannableString spannableString = getCachedEmojiText(context, ifm.getText());
                   ((TextView)viewHolder.mvContent).setText(spannableString);
                   viewHolder.tvFireTime.setVisibility(View.VISIBLE);
                   viewHolder.tvFireTime.setTag(ifm.getFingerPrintOfProtocal());
                   startCountDownTimer(
                           context, ifm.getWhisper() * 1000,
                           viewHolder.tvFireTime,ifm,
                           clickPosition
                           );
                   SendUtils.sendWhisper((Activity) AbstractChattingListAdapter.this.context, ifm.getSenderId(),
                           ifm.getFingerPrintOfProtocal());
               }

            }else if (ifm.getMsgType() == 1) {
                // The image viewer receives every image message in the chat, in list order, along
                // with the clicked one.
                List<Message> mList = new ArrayList<>();
                for (int i = 0; i < getChattingDatas().getDataList().size(); i++) {
                    if (getChattingDatas().getDataList().get(i).getMsgType() == 1) {
                        mList.add(getChattingDatas().getDataList().get(i));
                    }
                }
                OtherUtil.showImage(context, ifm, mList);

                // A received burn-after-reading image is deleted, and the sender notified, right
                // after the viewer opens.
                if (!isSend && ifm.getWhisper() != 0) {
                    EventBus.getDefault().post(new
                            MessageEventClickFire("delete", clickPosition, ifm.getFingerPrintOfProtocal()));
                    SendUtils.sendWhisper((Activity) context, ifm.getSenderId(), ifm.getFingerPrintOfProtocal());
                }
            } else if (ifm.getMsgType() == 2) {
                // Tapping the playing voice message stops it. Any other voice message is marked
                // playing before playback starts, and the mark is cleared if playback fails to
                // start.
                if (voicePlayerWrapper.isEntityVoicePlaying(ifm)) {
                    // 当前点击的正是本次播放的语音消息，那就停止播放即可
                    voicePlayerWrapper.stopVoice();
                } else {
                    voicePlayerWrapper.setPlayingStatus(ifm, true);
                    boolean voice_is_fire = voicePlayerWrapper.playVoice(ifm, needDump);
                    voicePlayerWrapper.pos = clickPosition;
                    voicePlayerWrapper.isReadDel = ifm.getWhisper();
                    voicePlayerWrapper.uid = ifm.getSenderId();
                    voicePlayerWrapper.fbId = ifm.getFingerPrintOfProtocal();

                    // When playback cannot start, the playing mark set above is cleared again.
                    if (!voice_is_fire) {
                        // 播放启动失败
                        voicePlayerWrapper.clearPlayingStatus(true);
                    }

                    // The sender of a received burn-after-reading voice message is notified even
                    // when playback failed.
                    if (!isSend && ifm.getWhisper() != 0){
                        SendUtils.sendWhisper((Activity) AbstractChattingListAdapter.this.context, ifm.getSenderId(), ifm.getFingerPrintOfProtocal());
                    }

                    ArrayListObservable<Message> msgs = getChattingDatas();
                    voicePlayerWrapper.forId = 0;
                    List<Message> mList = new ArrayList<>();
                    // Hands the player every message after the clicked position, in list order.
                    for (int i = clickPosition + 1; i < msgs.getDataList().size(); i++) {
                        mList.add(msgs.getDataList().get(i));
                    }
                    voicePlayerWrapper.setmList(mList);
                }
            } else if (ifm.getMsgType() == 5) {

                // “文件消息”
                FileMeta fm = (FileMeta) ifm.getTextObject();
                if (fm != null) {
                    try {
                        String mFileName = fm.getFileName();
                        String mFileMd5 = fm.getFileMd5();
                        long mFileLength = fm.getFileLength();
                        String filePath = fm.getFilePath();

                        // 是否接收的数据（否则就是发出的数据）
                        final boolean isReceienvedData = !isSend;

                        // With no stored path, the path is built from the received-file directory
                        // and the file name. java.io.File normalises the doubled separator.
                        if (StringUtils.isEmpty(filePath)) {
                            filePath = ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + "/" + mFileName;
                        }

                        File f = new File(filePath);
                        // Only the parent directory, not the full path, goes to the viewer. A
                        // failure here, such as a path with no parent, is logged and the click
                        // does nothing.
                        String file_savedresdir_forrcvdata_outside = f.getParentFile().getAbsolutePath();

                        // 显示大文件预览activity
                        Intent i = IntentFactory.createBigFileViewerIntent(
                                context, mFileName, file_savedresdir_forrcvdata_outside, mFileMd5
                                , mFileLength, isReceienvedData);
                        context.startActivity(i);

                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            }else if (ifm.getMsgType() == 6) {
                //看视频
                FileMeta fm = (FileMeta) ifm.getTextObject();
                if (fm != null) {
                    Intent intent = new Intent(context,
                            VideoPreviewMsgActivity.class);
                    // The player gets a download URL built from the file name and MD5, plus the
                    // whole message as JSON.
                    intent.putExtra("url", ReceivedShortVideoHelper.getShortVideoDownloadURL(context, fm.getFileName(), fm.getFileMd5()));
                    intent.putExtra("msg",GSON.toJson(ifm));
                    ActivityUtils.startActivity(intent);
                }
            }else if (ifm.getMsgType() == 7) {
                //名片
                ContactMeta cm = (ContactMeta) ifm.getTextObject();
                if (cm != null) {
                    QueryFriendInfo.gotoWatchUserInfo((Activity) context, cm.getUid(),null,"",2);
                }
            } else if (ifm.getMsgType() == 8) {
                //位置
                LocationMeta lm = (LocationMeta) ifm.getTextObject();
                if (lm != null) {
                    context.startActivity(IntentFactory.createViewLocationActivityIntent(context, lm));
                }
            } else if (ifm.getMsgType() == 12) {
                //红包
                RedPacketSecurityHelper.handleRedPacketClick(context,ifm, viewHolder, clickPosition,AbstractChattingListAdapter.this);
            } else if (ifm.getMsgType() == 19) {
                // 点击转账
                SendTransferBean sendTransferBean = (SendTransferBean) ifm.getCachedTextObject("transfer",
                        SendTransferBean::fromJSON);
                if (sendTransferBean == null) {
                    return;
                }
                ActivityUtils.startActivity(
                        new Intent(context, TransferDetailedActivity.class)
                                .putExtra("money",sendTransferBean.getPrice()));
            } else if (ifm.getMsgType() == 14) {
                // 系统消息
                SystemMessage system = (SystemMessage) ifm.getCachedTextObject("system",
                        SystemMessage::fromJSON);
                if (system == null) {
                    return;
                }
                Intent intent = new Intent(context, SystemWebViewActivity.class);
                intent.putExtra("title", system.getTitle());
                intent.putExtra("id",system.getId());
                context.startActivity(intent);
            } else if (ifm.getMsgType() == 20) {
                // gzh 消息
                SystemMessage system = (SystemMessage) ifm.getCachedTextObject("gzh",
                        SystemMessage::fromJSON);
                if (system == null) {
                    return;
                }
                Intent intent = new Intent(context, SystemWebViewActivity.class);
                intent.putExtra("title", system.getTitle());
                intent.putExtra("id",system.getId());
                context.startActivity(intent);
            } else if (ifm.getMsgType() == 15) {
                // 跳转账单详情
                PayMessageBean payMessage = (PayMessageBean) ifm.getCachedTextObject("pay",
                        PayMessageBean::fromJSON);
                if (payMessage == null) {
                    return;
                }
                Intent intent = new Intent(context, BillDetailedActivity.class);
                intent.putExtra("id",payMessage.getData1());
                context.startActivity(intent);
            } else if (ifm.getMsgType() == 17) {
                //领取卡券
                CardRollBean cardRollBean = (CardRollBean) ifm.getCachedTextObject("cardRoll",
                        json -> GSON.fromJson(json, CardRollBean.class));
                if (cardRollBean == null) {
                    return;
                }
                RosterElementEntityNew iMClientManager = MyApplication.getInstance2()
                        .getIMClientManager()
                        .getLocalUserInfo();
                MessageDialog.show("提示", "是否确定领取",
                        "确定","取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {

                        HttpUtil.cardReceive(cardRollBean.getCardType(), iMClientManager.getUser_uid(),
                                cardRollBean.getId(), "card", new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String response) {
                                        ToastUtils.showShort("领取成功");
                                    }
                                });
                        // Returning false lets the dialog close once the claim request has been
                        // sent. Only success is reported to the user.
                        return false;
                    }
                });

            } else if (ifm.getMsgType() == 18) {
                // 预览
                ShareVideoBean shareVideoBean = (ShareVideoBean) ifm.getCachedTextObject("shareVideo",
                        json -> GSON.fromJson(json, ShareVideoBean.class));
                if (shareVideoBean == null) {
                    return;
                }

                ActivityUtils.startActivity(
                        new Intent(context, PreviewActivity.class)
                                .putExtra("media_url",shareVideoBean.getUrl())
                                .putExtra("first_frame",shareVideoBean.getPic())
                );
            } else if (ifm.getMsgType() == 13){
                // A call cannot be started from a call record while a P2P video call is already
                // running.
                if(MyApplication.getInstance2().isInP2PVideo()){
                    ToastUtils.showShort("正在通话中，无法拨打");
                    return;
                }

                SendAVMessage avMessage = (SendAVMessage) ifm.getCachedTextObject("av",
                        SendAVMessage::fromJSON);
                if (avMessage == null){
                    return;
                }

                PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(
                        (Activity) context,
                        (o1, o2) -> {
                            RosterElementEntityNew r = MyApplication.getInstance2().getIMClientManager()
                                    .getLocalUserInfo();
                            String toUid;
                            String toName;
                            // Same peer choice as for the text view: call back whichever side of
                            // the recorded call is not the local user.
                            if(avMessage.getToUserId().equals(r.getUser_uid())){
                                toUid = avMessage.getFromUserId();
                                toName = avMessage.getFromUserName();
                            }else{
                                toUid = avMessage.getToUserId();
                                toName = avMessage.getToUserName();
                            }
                            IMCallUtil.toCallP2P(
                                    (AppCompatActivity) context,avMessage.getCallType(),toUid,toName,
                                    UUID.randomUUID().toString(),""
                            );
                        },
                        null);

            }


        }
    }

    /**
     * 头像单击监听器实现（单击查看用户信息，400毫秒内双击发送“拍一拍”）。
     *
     */
    private class HeadIconOnClickListener implements View.OnClickListener {
        /**
         * 位置信息（此position值只是初始值，到最后真正使用前会被更新）。
         */
        private int position = 0;

        private long lastClickTime = 0;
        private Runnable clickRunnable;
        /**
         * Created during getView, so it is bound to the main thread's Looper.
         */
        private Handler handler = new Handler();

        public void setPosition(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            int clickPosition = resolveClickPosition(v, position);

            // 修正一次正确的position
            int listSize = getCount();
            if (clickPosition < 0 || clickPosition >= listSize) {
                return;
            }
            Message entity = getItem(clickPosition);
            // Tapping one's own head opens the local user's page instead of a profile lookup.
            if(entity.isOutgoing()){
                Intent i = new Intent(context, UserActivity.class);
                context.startActivity(i);
            } else {

                if (handler != null && clickRunnable != null) {
                    handler.removeCallbacks(clickRunnable);
                }
                // Two clicks within 400 ms post the "拍一拍" event. A single click opens the profile
                // only after 420 ms, and a second click cancels that pending open. Clicks at 0 and
                // 300 ms give one "拍一拍" and no profile.
                long now = System.currentTimeMillis();
                if (now - lastClickTime < 400) {
                    EventBusUtil.post(new EventBusBean(
                            "拍一拍",
                            entity
                    ));
                    lastClickTime = 0;
                    return;
                } else {
                    clickRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // In a group chat, the group id is passed with mode 1 (empty if there
                            // is none); otherwise mode 0 is passed.
                            if(context instanceof GroupChattingActivity){
                                String igid = ((GroupChattingActivity)context).getCurrentGroupId();
                                QueryFriendInfo.gotoWatchUserInfo((Activity) context, entity.getSenderId(),null,igid!=null?igid:"",1);
                            }else{
                                QueryFriendInfo.gotoWatchUserInfo((Activity) context, entity.getSenderId(),null,"",0);
                            }
                        }
                    };
                    handler.postDelayed(clickRunnable, 420);
                }
                lastClickTime = now;
            }

        }
    }

    /**
     * 重新发送消息的onclick监听实现类。
     *
     */
    private class SendFailedImageOnClickListener implements View.OnClickListener {
        private int position = 0;

        public void setPosition(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            int clickPosition = resolveClickPosition(v, position);
            int listSize = getCount();
            if (clickPosition < 0 || clickPosition >= listSize) {
                return;
            }

            final Message entity = getItem(clickPosition);

            if (entity != null) {
                if (entity.isOutgoing()) {
                    new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.chat_resend_prompt_title))
                            .setMessage(context.getResources().getString(R.string.chat_resend_prompt_msg))
                            .setPositiveButton(context.getResources().getString(R.string.general_ok),
                                    (dialog, which) -> reSendImpl(entity))
                            .setNegativeButton(context.getResources().getString(R.string.general_cancel), null).show();
                }
            } else {
                Log.w(TAG, "entity是null，消息重发不能继续哦。");
            }
        }
    }

    public void startCountDownTimer(Context context, long durationMs, TextView view, Message message, int pos) {
            // Only one timer may exist per fingerprint. A second start while one is running
            // registers the new TextView and returns, so ticks update the view registered last.
            mViewBurningMaps.put(message.getFingerPrintOfProtocal(),view);
            if(mTextBurningMaps.get(message.getFingerPrintOfProtocal()) != null){
                return;
            }
            // The message is marked read before the countdown starts, including when it is deleted
            // straight away.
            message.setIsRead(1);
            // Durations under 1000 ms skip the timer and delete at once with a normal post. Longer
            // ones tick every 1000 ms: 10000 ms shows the remaining whole seconds on each tick.
            if (durationMs >= 1000) {
                CountDownTimerSupport countDownTimerSupport = new CountDownTimerSupport(durationMs, 1000);
                countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        TextView textView = mViewBurningMaps.get(message.getFingerPrintOfProtocal());
                        if(textView != null) {
                            textView.setText(String.valueOf(millisUntilFinished / 1000));
                            textView.setVisibility(millisUntilFinished <= 0 ? View.GONE : View.VISIBLE);
                        }
                        // Writes the remaining whole seconds back into the message's whisper
                        // value. With 7500 ms left this stores 7, so a later reveal starts from
                        // there rather than from the full duration.
                        message.setWhisper((int) (millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        TextView textView = mViewBurningMaps.get(message.getFingerPrintOfProtocal());
                        mTextBurningMaps.remove(message.getFingerPrintOfProtocal());
                        mViewBurningMaps.remove(message.getFingerPrintOfProtocal());
                        textView.setVisibility(View.GONE);
                        // Posted sticky, so a subscriber that registers after the timer ends still
                        // receives the delete event.
                        EventBusUtil.postSticky(new MessageEventClickFire("delete", pos, message.getFingerPrintOfProtocal()));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                countDownTimerSupport.start();
                mTextBurningMaps.put(message.getFingerPrintOfProtocal(), countDownTimerSupport);
            } else {
                mTextBurningMaps.remove(message.getFingerPrintOfProtocal());
                mViewBurningMaps.remove(message.getFingerPrintOfProtocal());
                EventBusUtil.post(new MessageEventClickFire("delete", pos, message.getFingerPrintOfProtocal()));
            }
    }

    /**
     * Stops the burn timers of every chat, not just this adapter's, because the maps are static.
     * forParentDestraoy does not touch them.
     */
    public void cancelAllBurningTimers() {
        for (CountDownTimerSupport timer : mTextBurningMaps.values()) {
            if (timer != null) {
                timer.stop();
            }
        }
        mTextBurningMaps.clear();
        mViewBurningMaps.clear();
    }

    protected abstract ArrayListObservable<Message> getChattingDatas();
}
