/*
 * Shared base for the friend, guest and group chat screens. It records where the finger last went
 * down, so a message's long-press menu opens there. The menu is built from the message type, the
 * chat type and the subclass hooks. Copy, forward, favourite and delete run locally or over HTTP,
 * reply goes through the event bus, revoke uses the chat-type helper and then rewrites the message
 * locally, and mute targets the sender. It also inserts emoji as image spans, jumps to and
 * highlights one message, and sends short videos, locations and contact cards picked elsewhere,
 * routed by chatType.
 */
package com.zk.rbchat.logic.chat_root;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.noober.floatmenu.FloatMenu;
import com.noober.floatmenu.MenuItem;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.SetProhibitBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_guest.utils.TMessageHelper;
import com.zk.rbchat.logic.chat_root.face.EmojiUtil;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FaceEntity;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.sqlite.ChatHistoryTable;
import com.zk.rbchat.sqlite.GroupChatHistoryTable;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

/**
 * 聊天界面（好友聊天、临时聊天、群聊）的基类.
 * <p>
 * 提供各聊天界面共用的逻辑：消息长按菜单（复制、转发、收藏、回复、撤回、删除、多选、禁言）、
 * 表情面板的表情输入、定位高亮某条消息，以及拍摄短视频、选择名片、选择位置后的发送。
 * 子类在 super.onCreate 之前设置 {@link #chatType}，在 initDataFromIntent 中设置 {@link #toId}、{@link #toName}。
 */
public abstract class AbstractChattingActivity extends ActivityRoot {

    /** 聊天类型：好友聊天 */
    private static final int CHAT_TYPE_FRIEND = 0;
    /** 聊天类型：临时聊天 */
    private static final int CHAT_TYPE_GUEST = 1;
    /** 聊天类型：群聊 */
    private static final int CHAT_TYPE_GROUP = 2;

    /** 自己发出的消息可在多长时间内撤回（毫秒） */
    private static final long REVOKE_TIME_LIMIT = 2 * 60 * 1000L;

    /** 可以转发、收藏和多选的消息类型：文本、图片、语音、文件、短视频 */
    private static final List<Integer> FORWARDABLE_MSG_TYPES = Arrays.asList(0, 1, 2, 5, 6);
    /** 可以回复的消息类型：文本、图片、回复 */
    private static final List<Integer> REPLYABLE_MSG_TYPES = Arrays.asList(0, 1, 9);

    // 长按菜单项的id
    private static final int MENU_COPY = 0;
    /**
     * Each id is stored on its MenuItem and read back on click, so the ids only need to differ
     * from one another.
     */
    private static final int MENU_FORWARD = 1;
    private static final int MENU_COLLECT = 2;
    private static final int MENU_REPLY = 3;
    private static final int MENU_REVOKE = 4;
    private static final int MENU_DELETE = 5;
    private static final int MENU_MULTI_SELECT = 6;
    private static final int MENU_PROHIBIT = 7;

    /** 聊天类型：0 好友聊天、1 临时聊天、2 群聊（与 Const 中的 CHAT_TYPE_* 对应） */
    protected int chatType = -1;
    /** 聊天对象的id（好友uid或群id） */
    protected String toId = null;
    /** 聊天对象的名称 */
    protected String toName = null;
    /** 打开本界面时要定位并高亮一次的消息的指纹（Intent 的 extra “__highlight_msg_fp__”），没有时为 null */
    protected String highlightOnceMsgFingerprint = null;
    /** 最近一次手指按下的屏幕位置，长按菜单在此处弹出 */
    protected final Point floatMenuShowPoint = new Point();

    /** 聊天消息列表的适配器（{@link #initListViewListenersImpl} 时设置） */
    private AbstractChattingListAdapter chattingListAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBroadCastReciever();
    }

    /**
     * 注册本界面需要的广播接收器（界面创建完成后调用），子类按需覆盖.
     */
    protected void initBroadCastReciever() {
    }

    @Override
    protected void initDataFromIntent() {
        // Null when the extra is absent, and then doHighlightOnceMessage does nothing.
        highlightOnceMsgFingerprint = getIntent().getStringExtra("__highlight_msg_fp__");
    }

    /**
     * 刷新聊天消息列表.
     */
    protected abstract void notifyListDataSetChanged();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates the point, so the long press that follows opens the menu where
        // the finger went down, in raw screen coordinates.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            floatMenuShowPoint.x = (int) ev.getRawX();
            floatMenuShowPoint.y = (int) ev.getRawY();
        }
        // The event is always passed on, so recording the point never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前是否是世界频道（id 为 -1 等的特殊群）.
     */
    protected boolean isWorldChat() {
        // Only group chats with a known id are checked, so friend and guest chats are never
        // treated as the world channel.
        return chatType == CHAT_TYPE_GROUP && toId != null && GroupEntityNew.isWorldChat(toId);
    }

    //------------------------------------------------------------------------------ 消息列表

    /**
     * 为聊天消息列表设置长按菜单：长按一条消息（含其气泡）时弹出可对它进行的操作.
     */
    protected void initListViewListenersImpl(final Activity parentActivity, final ListView listView, final AbstractChattingListAdapter listAdapter) {
        // Kept so doMessageDeleteImpl can also remove the message from the adapter's own data
        // list.
        this.chattingListAdapter = listAdapter;

        // 消息气泡设置了点击事件，长按它时不会触发列表的 item 长按；让它可长按后，
        // 长按会经 showContextMenuForChild 传到列表，再交给下面的 OnItemLongClickListener
        listView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Checked for each row as it is added; rows without these ids are left as they
                // are.
                View bubble = child.findViewById(R.id.mv_chatcontent_main_layout);
                if (bubble != null) {
                    bubble.setLongClickable(true);
                }
                View content = child.findViewById(R.id.mv_chatcontent);
                if (content != null) {
                    content.setLongClickable(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Positions outside the adapter range return false, leaving the long press unhandled.
            if (position < 0 || position >= listAdapter.getCount()) {
                return false;
            }
            Message message = listAdapter.getItem(position);
            // Types 90 and 91 get no menu; 91 is the type a message is given once it is revoked
            // below.
            if (message == null || message.getMsgType() == 90 || message.getMsgType() == 91) {
                return false;
            }
            showMessageMenu(parentActivity, message);
            // Returning true consumes the long press, so no click is performed after it.
            return true;
        });
    }

    private void showMessageMenu(final Activity parentActivity, final Message message) {
        int msgType = message.getMsgType();
        // Reply and multi-select are offered only in friend and group chats, never in guest chats.
        boolean isFriendOrGroup = chatType == CHAT_TYPE_FRIEND || chatType == CHAT_TYPE_GROUP;

        final ArrayList<MenuItem> items = new ArrayList<>();
        // Copy is offered only for type 0, the plain text type.
        if (msgType == 0) {
            items.add(new MenuItem().setItem("复制").setItemActionId(MENU_COPY));
        }
        // For example, a type 1 message in a group chat gets forward, favourite, reply, delete and
        // multi-select. It also gets revoke if it is own and recent, and mute if groupProhibition
        // allows.
        if (FORWARDABLE_MSG_TYPES.contains(msgType)) {
            items.add(new MenuItem().setItem("转发").setItemActionId(MENU_FORWARD));
            items.add(new MenuItem().setItem("收藏").setItemActionId(MENU_COLLECT));
        }
        if (isFriendOrGroup && REPLYABLE_MSG_TYPES.contains(msgType)) {
            items.add(new MenuItem().setItem("回复").setItemActionId(MENU_REPLY));
        }
        if (messageCanBeRevoke(message)) {
            items.add(new MenuItem().setItem("撤回").setItemActionId(MENU_REVOKE));
        }
        // Delete is offered for every message that reaches this menu.
        items.add(new MenuItem().setItem("删除").setItemActionId(MENU_DELETE));
        if (isFriendOrGroup && FORWARDABLE_MSG_TYPES.contains(msgType)) {
            items.add(new MenuItem().setItem("多选").setItemActionId(MENU_MULTI_SELECT));
        }
        if (groupProhibition(message)) {
            // The label follows the sender's current mute state from the isProhibit hook.
            items.add(new MenuItem().setItem(isProhibit(message.getSenderId()) ? "解除禁言" : "禁言").setItemActionId(MENU_PROHIBIT));
        }

        FloatMenu menu = new FloatMenu(parentActivity, 130);
        menu.items(items);
        // Positions index the same items list built above, so the clicked position maps straight
        // back to its action id.
        menu.setOnItemClickListener((v, position) -> fireMessageMenuItem(parentActivity, items.get(position).getItemActionId(), message));
        // Shown at the last touch-down point recorded in dispatchTouchEvent.
        menu.show(floatMenuShowPoint);
    }

    private void fireMessageMenuItem(Activity parentActivity, int actionId, final Message message) {
        switch (actionId) {
            case MENU_COPY:
                OtherUtil.copy(parentActivity, message.getText());
                break;
            case MENU_FORWARD: {
                // A single-message forward passes only the text and type; the target is picked in
                // the forwarding activity.
                Intent intent = new Intent(parentActivity, MessageForwardMember2Activity.class);
                intent.putExtra("msgText", message.getText());
                intent.putExtra("msgType", message.getMsgType());
                intent.putExtra("transmitType", MessageForwardMember2Activity.TRANSMIT_TYPE_SINGLE);
                startActivity(intent);
                break;
            }
            case MENU_COLLECT:
                // Sends the sender, fingerprint, type as a string and text to the server; only
                // success produces feedback, a toast.
                HttpUtil.addCollect(u.getUser_uid(), message.getSenderId(), message.getSenderDisplayName()
                        , message.getFingerPrintOfProtocal(), String.valueOf(message.getMsgType()), message.getText(), Tag
                        , new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                ToastUtils.showShort("收藏成功");
                            }
                        });
                break;
            case MENU_REPLY:
                // 由聊天界面的 reply 事件处理显示“回复”栏
                EventBusUtil.post(new EventBusBean("回复消息", message));
                break;
            case MENU_REVOKE:
                doMessageRevokeImpl(parentActivity, message);
                break;
            case MENU_DELETE: {
                String fingerPrint = message.getFingerPrintOfProtocal();
                // The local copy is removed and the list refreshed first, so the screen updates
                // before the server answers.
                doMessageDeleteImpl(chatType, fingerPrint, toId);
                // The server delete has an empty success callback, so its outcome does not change
                // what is shown.
                HttpUtil.deleteMsg(u.getUser_uid(), fingerPrint, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                    }
                });
                break;
            }
            case MENU_MULTI_SELECT:
                selectMsg();
                break;
            case MENU_PROHIBIT:
                doProhibitImpl(message);
                break;
        }
    }

    /**
     * 进入多选模式：子类先切换好多选界面，再调用本方法刷新列表（显示各消息的勾选框）.
     */
    protected void selectMsg() {
        notifyListDataSetChanged();
    }

    /**
     * 指定的消息能否撤回：默认只有自己在 {@link #REVOKE_TIME_LIMIT} 内发出的消息才能撤回.
     */
    protected boolean messageCanBeRevoke(Message msg) {
        // Types 90 and 91 are never revocable, so a message already revoked (91) can't be revoked
        // again.
        if (msg == null || msg.getMsgType() == 90 || msg.getMsgType() == 91) {
            return false;
        }
        // Incoming messages are never revocable in the default rule.
        return msg.isOutgoing() && messageIsNotTimeoutForRevoke(msg);
    }

    /**
     * 指定的消息是否还没有超过可撤回的时限.
     */
    protected boolean messageIsNotTimeoutForRevoke(Message msg) {
        long date = msg.getDate();
        // 以秒为单位的时间戳换算为毫秒
        if (date > 0 && date < 10000000000L) {
            date *= 1000L;
        }
        // Two minutes inclusive: 120,000 ms after sending is still revocable, 120,001 ms is not. A
        // date of 0 is never within the limit.
        return System.currentTimeMillis() - date <= REVOKE_TIME_LIMIT;
    }

    /**
     * 长按指定的消息时是否提供“禁言”操作（对其发送者），默认不提供.
     */
    protected boolean groupProhibition(Message msg) {
        return false;
    }

    /**
     * 指定的用户当前是否已被禁言，默认为否.
     */
    protected boolean isProhibit(String userId) {
        return false;
    }

    /**
     * 撤回一条消息：发出撤回指令，成功后把本地的这条消息替换为撤回提示（内存及本地聊天记录）.
     */
    private void doMessageRevokeImpl(Activity parentActivity, final Message message) {
        final RevokedMeta revokedMeta = new RevokedMeta();
        // The meta names the revoking side and, as the revoked party, the original sender of the
        // message.
        revokedMeta.setUid(u.getUser_uid());
        revokedMeta.setNickName(u.getNickname());
        revokedMeta.setBeUid(message.getSenderId());
        revokedMeta.setBeNickName(message.getSenderDisplayName());

        final String fingerPrint = message.getFingerPrintOfProtocal();
        // Runs after the helper reports success. The in-memory message becomes type 91 with the
        // meta JSON as its text, and then the stored record and the list are updated.
        Observer sucessObs = (observable, data) -> {
            message.setText(RevokedMeta.toJSON(revokedMeta));
            message.setMsgType(91);
            updateRevokedMessageInDB(message, revokedMeta);
            notifyListDataSetChanged();
        };

        // Any other chat type, such as the initial -1, sends nothing and the message stays as it
        // was.
        if (chatType == CHAT_TYPE_FRIEND) {
            MessageHelper.sendRevokeMessageAsync(parentActivity, fingerPrint, toId, revokedMeta, sucessObs);
        } else if (chatType == CHAT_TYPE_GUEST) {
            // Guest chats also pass the peer's name.
            TMessageHelper.sendRevokeMessageAsync(parentActivity, fingerPrint, toId, toName, revokedMeta, sucessObs);
        } else if (chatType == CHAT_TYPE_GROUP) {
            GMessageHelper.sendRevokeMessageAsync(parentActivity, fingerPrint, toId, revokedMeta, sucessObs);
        }
    }

    private void updateRevokedMessageInDB(Message message, RevokedMeta revokedMeta) {
        try {
            // Group rows are matched by the parent fingerprint when one is set, otherwise by the
            // message's own fingerprint.
            if (chatType == CHAT_TYPE_GROUP) {
                // 群聊记录按父指纹匹配
                String parentFingerPrint = TextUtils.isEmpty(message.getFingerPrintOfParent())
                        ? message.getFingerPrintOfProtocal() : message.getFingerPrintOfParent();
                GroupChatHistoryTable table = GroupChatHistoryTable.getInstance(this);
                table.open();
                // close runs in finally, so the table is closed even when the update throws.
                try {
                    table.updateForRevoke(u.getUser_uid(), parentFingerPrint, revokedMeta);
                } finally {
                    table.close();
                }
            } else {
                ChatHistoryTable table = ChatHistoryTable.getInstance(this);
                table.open();
                try {
                    table.updateForRevoke(u.getUser_uid(), message.getFingerPrintOfProtocal(), revokedMeta);
                } finally {
                    table.close();
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the screen still shows the revoke notice even if the
            // stored record was not updated.
            Log.w(Tag, "撤回的消息更新到本地聊天记录时出错了：" + e.getMessage(), e);
        }
    }

    /**
     * 删除本地的一条消息（内存中的和本地聊天记录中的），并刷新消息列表.
     *
     * @param chatType    聊天类型（见 {@link #chatType}）
     * @param fingerPrint 消息指纹
     * @param toId        聊天对象的id
     */
    protected void doMessageDeleteImpl(int chatType, String fingerPrint, String toId) {
        // A null fingerprint deletes nothing and does not refresh the list.
        if (fingerPrint == null) {
            return;
        }
        // Group messages are removed from the group history table only; other chat types go
        // through the messages provider with the chat id.
        if (chatType == CHAT_TYPE_GROUP) {
            try {
                GroupChatHistoryTable table = GroupChatHistoryTable.getInstance(this);
                table.open();
                try {
                    table.deleteHistoryWithFp(u.getUser_uid(), fingerPrint);
                } finally {
                    table.close();
                }
            } catch (Exception e) {
                Log.w(Tag, "从本地聊天记录中删除消息时出错了：" + e.getMessage(), e);
            }
        } else {
            imc().getMessagesProvider().removeMessage(this, toId, fingerPrint, true);
        }

        // 列表显示的不是缓存中的消息时（如定位消息时），再从列表中删除
        if (chattingListAdapter != null) {
            List<Message> dataList = chattingListAdapter.getChattingDatas().getDataList();
            // Walks backwards so removing an entry doesn't skip the next one; every entry with
            // this fingerprint is removed, duplicates included.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (fingerPrint.equals(dataList.get(i).getFingerPrintOfProtocal())) {
                    dataList.remove(i);
                }
            }
        }
        notifyListDataSetChanged();
    }

    /**
     * 对群中某条消息的发送者禁言或解除禁言.
     */
    private void doProhibitImpl(Message message) {
        GroupEntityNew group = imc().getGroupsProvider().getGroupInfoByGid(toId);
        // The cached group is needed for its owner uid; without it no request is sent.
        if (group == null) {
            ToastUtils.showShort("群信息不存在");
            return;
        }
        SetProhibitBean prohibitBean = new SetProhibitBean();
        prohibitBean.setAllPersonProhibitMsg("");
        prohibitBean.setGroupId(toId);
        prohibitBean.setOwnerUid(group.getG_owner_user_uid());
        // 已禁言的解除（2），否则禁言（1）
        prohibitBean.setProhibitMsg(isProhibit(message.getSenderId()) ? "2" : "1");
        // Only one person, the sender of the long-pressed message, is listed.
        SetProhibitBean.Persons person = new SetProhibitBean.Persons();
        person.setUserId(message.getSenderId());
        person.setUserName(message.getSenderDisplayName());
        prohibitBean.setPersons(Collections.singletonList(person));
        // The bean is sent as Gson JSON; on success an event carrying the group id is posted for
        // its listeners.
        HttpUtil.groupSetProhibitMsg(new Gson().toJson(prohibitBean), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToastUtils.showShort("操作成功");
                EventBusUtil.post(new EventBusBean("禁言刷新列表", toId));
            }
        });
    }

    /**
     * 定位并高亮一次 {@link #highlightOnceMsgFingerprint} 指定的消息.
     *
     * @param listView 聊天消息列表
     * @param messages 列表中从第一行开始的消息
     */
    protected void doHighlightOnceMessage(final ListView listView, List<Message> messages) {
        // Nothing happens when no fingerprint came with the intent or no list was given.
        if (TextUtils.isEmpty(highlightOnceMsgFingerprint) || messages == null) {
            return;
        }
        // The index doubles as the list position, because messages starts at the first row.
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            if (message != null && highlightOnceMsgFingerprint.equals(message.getFingerPrintOfProtocal())) {
                // The flag lives on the message object and is in place before the refresh right
                // after it.
                message.setHighlightOnce(true);
                notifyListDataSetChanged();
                final int position = i;
                // Selection is posted so it runs after the list has taken in the refreshed data.
                listView.post(() -> listView.setSelection(position));
                // Stops at the first match; if nothing matches, the list is left unchanged.
                return;
            }
        }
    }

    //------------------------------------------------------------------------------ 表情

    /**
     * 为表情面板设置表情输入：选中的表情以图片形式插入到输入框光标处，删除键如同键盘的退格键.
     *
     * @param parentActivity 聊天界面
     * @param view           表情面板
     * @param txtMsg         消息输入框
     */
    protected void initFaceListenersImpl(final Activity parentActivity, final FaceBoardView view, final EditText txtMsg) {
        view.setOnOperationListener(new FaceBoardView.FaceOnOperationListener() {
            @Override
            public void selectedIEmoji(FaceEntity emoji) {
                // The span covers the emoji's description text, so the field holds that text while
                // showing the image.
                SpannableString spannableString = new SpannableString(emoji.getDesc());
                // The image is 1.2 times the text size; for example, 40 px text gives a 48 by 48
                // px emoji.
                int size = (int) (txtMsg.getTextSize() * 1.2);
                Drawable drawable = EmojiUtil.getEmojiDrawableByDesc(parentActivity, emoji.getDesc(), size, size);
                // Without a drawable, the plain description is inserted as text.
                if (drawable != null) {
                    spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                            , 0, emoji.getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // getSelectionEnd is -1 when there is no cursor, and clamping to 0 then inserts at
                // the start.
                int currentPosition = Math.max(txtMsg.getSelectionEnd(), 0);
                Editable editable = txtMsg.getText();
                editable.insert(currentPosition, spannableString);
                // The cursor moves past the insert; for example, a 4-character description
                // inserted at 10 leaves it at 14.
                txtMsg.setSelection(currentPosition + spannableString.length());
            }

            @Override
            public void selectedBackSpaceInIEmoji() {
                // Both the down and the up event are sent, as a real key press would produce.
                txtMsg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                txtMsg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    //------------------------------------------------------------------------------ 其它界面返回的结果

    /**
     * 拍摄短视频完成（相机应用返回，视频在结果的 data Uri 中）：把视频作为短视频消息发出.
     */
    protected void onActivityResult_shortVideoRecordComplete(Intent data) {
        // A null result, or a Uri that gives no file, sends nothing.
        File video = data == null ? null : UriToFileHelper.uri2File(this, data.getData());
        if (video == null) {
            return;
        }
        String videoPath = video.getAbsolutePath();
        long duration = UriToFileHelper.getLocalVideoDuration(videoPath);
        // The chat type is passed as a string, for example "2" for a group chat.
        new SendShortVideoProcessor(this, String.valueOf(chatType), toId, toName, videoPath, duration, false).doSend();
    }

    /**
     * 选好了要发送的位置（{@link IntentFactory#parseGetLocationResultIntent}）：发出位置消息.
     */
    protected void onActivityResult_locationSelectedComplete(Activity parentActivity, Intent data) {
        // A null result means no location was picked, so nothing is sent.
        LocationMeta locationMeta = IntentFactory.parseGetLocationResultIntent(data);
        if (locationMeta == null) {
            return;
        }
        if (chatType == CHAT_TYPE_FRIEND) {
            MessageHelper.sendLocationMessageAsync(parentActivity, toId, locationMeta, null);
        } else if (chatType == CHAT_TYPE_GUEST) {
            TMessageHelper.sendLocationMessageAsync(parentActivity, toId, toName, locationMeta, null);
        } else if (chatType == CHAT_TYPE_GROUP) {
            GMessageHelper.sendLocationMessageAsync(parentActivity, toId, locationMeta, null);
        }
    }

    /**
     * 选好了要发送的名片（UserChooseActivity 返回，extra “selected_user”为 {@link ContactMeta}）：
     * 发出名片消息，成功后列表滚动到最后.
     */
    protected void onActivityResult_contactSelectedComplete(Activity parentActivity, final AbstractChattingListAdapter listAdapter, Intent data) {
        // Missing data or a missing extra ends here without sending.
        ContactMeta contactMeta = data == null ? null : (ContactMeta) data.getSerializableExtra("selected_user");
        if (contactMeta == null) {
            return;
        }
        // On success the list scrolls to its new last item.
        Observer sucessObs = (observable, arg) -> listAdapter.showLastItem();
        if (chatType == CHAT_TYPE_FRIEND) {
            MessageHelper.sendContactMessageAsync(parentActivity, toId, contactMeta, sucessObs);
        } else if (chatType == CHAT_TYPE_GUEST) {
            TMessageHelper.sendContactMessageAsync(parentActivity, toId, toName, contactMeta, sucessObs);
        } else if (chatType == CHAT_TYPE_GROUP) {
            GMessageHelper.sendContactMessageAsync(parentActivity, toId, contactMeta, sucessObs);
        }
    }
}
