package com.zk.rbchat.fresh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.ToolKits;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.x.XToolKits;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvovan.rbchat.databinding.ActivityMassProductionDetailBinding;
import com.xincc.app.R;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zk.bean.EventBusBean;
import com.zk.bean.SendEmojiBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.fresh.adapter.MassProductionSelectAdapter;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.impl.MoreUIWrapperMassProduction;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_root.face.EmojiUtil;
import com.zk.rbchat.logic.chat_root.face.FaceBoardView;
import com.zk.rbchat.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.zk.rbchat.logic.chat_root.model.FaceEntity;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageWrapper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceDialog;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Composes one message and sends it to every id in idList. Ids longer than 6 characters go through
 * the group helpers and the rest through the friend helpers.
 */
public class MassProductionDetailActivity extends BaseViewBindingActivity<ActivityMassProductionDetailBinding> implements OnRecyclerMultipleClickListener {
    private MassProductionSelectAdapter selectAdapter;
    private List<String> idList = new ArrayList<>();
    private AbstractMoreUIWrapper moreUIWrapper = null;
    private SendVoiceDialog sendVoiceDialog = null;
    /**
     * Example: pressing at y=500 and moving to y=410 gives 500 - 410 = 90, which is more than 80,
     * so releasing there cancels the voice message.
     */
    private final int UP_MOVE_CHECK_NUM = 80;   // 松开发送和取消的y轴移动偏移量
    private int mLastY = 0;
    private SendImageWrapper menuWindowForSendPic = null; // 发送图片窗口

    @Override
    public void initToolbar() throws Exception {
        XToolKits.setStatusBarTranslucent(this, true);
    }

    @Override
    public void init() {
        // Registers the onEvent and sendEmoji subscribers. onDestroy unregisters them, and the two
        // calls must stay paired.
        EventBusUtil.register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); // 弹出键盘时平移窗口
        // The raw "idList" extra is kept as well, because SendImageWrapper below takes this string
        // and not the list.
        String ids = getIntent().getStringExtra("idList");
        idList = OtherUtil.strListToString(ids);
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        viewBinding.ivClose.setOnClickListener(view -> finish());
        selectAdapter = new MassProductionSelectAdapter(this, this);
        viewBinding.rv.setAdapter(selectAdapter);
        selectAdapter.setData(idList);
        menuWindowForSendPic = new SendImageWrapper(this, viewBinding.llRoot, ids, Const.CHAT_TYPE_MASS$CHAT, "");
        // The count shown is the number of entries parsed from the extra.
        viewBinding.tvTip.setText(String.format("你将发消息给%d个朋友", idList.size()));

        initChatFunctionsUI();
        initFaceUI();
        viewBinding.plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏输入法和表情
                ToolKits.hideInputMethod(self(), viewBinding.msgEdit);
                viewBinding.iFaceboard.hideLayout();

                // 处理聊天功能按钮显示与隐藏处理（包括键盘的隐藏处理）
                // 判断当前是否处于显示状态
                if (!moreUIWrapper.isShowing()) {
                    // 在防抖任务中再次处理moreUI
                    viewBinding.bottomContentFL.postDelayed(() -> switchBottomContent(), 50);
                } else {
                    // 切换moreUI
                    switchBottomContent();
                }
            }

            private void switchBottomContent() {
                // 自动切换moreUI的显示与隐藏
                moreUIWrapper.auto();
            }
        });

        // --- 点击输入框事件.
        viewBinding.msgEdit.setOnClickListener(v -> {
            viewBinding.iFaceboard.hideLayout();// 隐藏表情板
            moreUIWrapper.hide();// 隐藏聊天功能板
        });
        // Also needed besides the click listener, because the tap that first gives an EditText
        // focus does not fire onClick.
        viewBinding.msgEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 隐藏表情
                viewBinding.iFaceboard.hideLayout();// 隐藏表情板
                // 隐藏more
                moreUIWrapper.hide();
            }
        });
        // 语音按钮事件
        viewBinding.voiceRecordBtn.setOnClickListener((v) -> PermissionManager.requestPermission_RECORD_AUDIO(self(), (o, arg) -> {
            viewBinding.voiceRecordBtn.setVisibility(View.GONE);
            viewBinding.recordBtn.setVisibility(View.VISIBLE);
            viewBinding.msgEdit.setVisibility(View.GONE);
            viewBinding.llTxt.setVisibility(View.GONE);
            viewBinding.voiceRecordBtn2.setVisibility(View.VISIBLE);
        }, null));

        viewBinding.recordBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下开始录音，放开发送

                switch (event.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        // 记录y坐标
                        mLastY = (int) event.getY();
                        // 显示发送语音对话框
                        if (sendVoiceDialog == null) {
                            // Created on the first press and reused afterwards. It gets the id
                            // list joined back into one string.
                            sendVoiceDialog = new SendVoiceDialog(MassProductionDetailActivity.this, OtherUtil.strListToString(idList), Const.CHAT_TYPE_MASS$CHAT);
                        }
                        sendVoiceDialog.show();
                        viewBinding.recordBtn.setText("松开发送");
                        break;
                    // 移动
                    case MotionEvent.ACTION_MOVE:
                        // Compares against the y saved on ACTION_DOWN, so the tip changes once the
                        // finger passes the 80-pixel threshold.
                        if (upMove((int) event.getY())) {
                            sendVoiceDialog.setTip("松开手指,取消发送");
                        } else {
                            sendVoiceDialog.setTip("手指上滑,取消发送");

                        }
                        break;
                    // 弹起
                    case MotionEvent.ACTION_UP:
                        // 判断需要发送还是取消
                        if (!upMove((int) event.getY())) {
                            // mLastY is reset only on the send and cancel paths.
                            mLastY = 0;
                            // 发送
                            sendVoiceDialog.send();
                        } else {
                            // 取消
                            sendVoiceDialog.dismiss();
                        }
                        viewBinding.recordBtn.setText("按住说话");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mLastY = 0;
                        if (sendVoiceDialog != null) {
                            sendVoiceDialog.dismiss();
                        }
                        viewBinding.recordBtn.setText("按住说话");
                        break;
                    default:
                        break;
                }
                // Returning false lets the button keep its own touch handling.
                return false;
            }
        });

        // All three callbacks run the same check, which looks only at the current text. Send shows
        // for non-empty text, and plus shows when the text is empty.
        viewBinding.msgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            //文本框内容改变时监听 判断发送与添加内容的显示隐藏
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoSwitchSendAndPlusBtn();
            }

            @Override
            //文本框内容改变之前监听 判断发送与添加内容的显示隐藏
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                autoSwitchSendAndPlusBtn();
            }

            @Override
            //文本框内容改变之后监听 判断发送与添加内容的显示隐藏
            public void afterTextChanged(Editable s) {
                autoSwitchSendAndPlusBtn();
            }

            private void autoSwitchSendAndPlusBtn() {
                String text = viewBinding.msgEdit.getText().toString();
                if (null != text && 0 < text.length()) {
                    viewBinding.sendBtn.setVisibility(View.VISIBLE);
                    viewBinding.plusBtn.setVisibility(View.GONE);
                } else {
                    viewBinding.sendBtn.setVisibility(View.GONE);
                    viewBinding.plusBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        viewBinding.sendBtn.setOnClickListener((v) -> {
            if (StringUtils.isEmpty(viewBinding.msgEdit.getText().toString())) {
                ToastUtils.showShort("请输入内容");
                return;
            }
            // The text is read again for each id. The record is only added after every id has been
            // queued.
            for (String s : idList) {
                if (s.length() > 6) {
                    GMessageHelper.sendPlainTextMessageAsync(this, s, viewBinding.msgEdit.getText().toString(), null);
                } else {
                    MessageHelper.sendPlainTextMessageAsync(this, s, viewBinding.msgEdit.getText().toString(), null);
                }

            }
            // The screen closes in addRecord's success callback, not here.
            addRecord(viewBinding.msgEdit.getText().toString(), 0);
            viewBinding.msgEdit.setText("");
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is a PictureSelector result. Only a single mp4 is sent as a short video; anything
        // else goes to the image wrapper with mode 0.
        if (requestCode == 1002) {
            if (data != null) {
                ArrayList<LocalMedia> images = PictureSelector.obtainSelectorList(data);
                if (images == null) return;
                if (images.size() == 1 && images.get(0).getMimeType().contains("video/mp4")) {


                    String videoLocalPath = images.get(0).getRealPath();

                    long duration = UriToFileHelper.getLocalVideoDuration(videoLocalPath);

                    SendShortVideoProcessor p = new SendShortVideoProcessor(this, Const.CHAT_TYPE_MASS$CHAT, OtherUtil.strListToString(idList),
                            null, videoLocalPath, duration, false);
                    p.doSend();
                } else {
                    menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, data, 0);
                }


            }
        } else if (requestCode == 1001) {
            if (data != null) {
                List<LocalFile> mResults = MultiMediaSetting.obtainLocalFileResult(data);
                if (mResults.get(0).getMimeType().contains("video")) {

                    String videoLocalPath = mResults.get(0).getPath();

                    long duration = UriToFileHelper.getLocalVideoDuration(videoLocalPath);

                    SendShortVideoProcessor p = new SendShortVideoProcessor(this, Const.CHAT_TYPE_MASS$CHAT, OtherUtil.strListToString(idList),
                            null, videoLocalPath, duration, false);
                    p.doSend();
                } else {
                    menuWindowForSendPic.onParantActivityResult(requestCode, resultCode, data, 1);
                }
            }
        }

    }

    private void initFaceUI() {
        // --- 表情按钮
        viewBinding.iFaceboard.setInputEt(viewBinding.msgEdit);// 告诉表情控件，它表情复制到哪里去
        // The emoji data provider has to be attached to the same board and EditText that
        // setInputEt uses.
        initFaceListenersImpl(this, viewBinding.iFaceboard, viewBinding.msgEdit);// 实现传入的表情数据提供者
        viewBinding.iFaceboard.setOnToolBoxListener(new FaceBoardView.OnToolBoxListener() {

            @Override
            public void onShowFace() {
                // 显示表情键盘时：隐藏聊天功能区
                moreUIWrapper.hide();
                viewBinding.openFaceBtn.setBackgroundResource(R.mipmap.chat_key_btn);
            }

            @Override
            public void onHideFace() {
                viewBinding.openFaceBtn.setBackgroundResource(R.mipmap.temp_chat_sendimg_btn);
            }
        });
        //打开表情按钮
        viewBinding.openFaceBtn.setOnClickListener(viewBinding.iFaceboard.getFunctionBtnListener(1));

    }

    private void initChatFunctionsUI() {
        moreUIWrapper = new MoreUIWrapperMassProduction(this, viewBinding.bottomContentFL) {

            @Override
            protected void fireChatFunctionsAction(int action) {
                switch (action) {
                    case 1:
                        // 发送图片
                        MassProductionDetailActivity.this.chooseImageAndVideo(9, true, true, true);
                        hide();
                        break;
                    case 2:
                        BaseActivity.chooseVideo(MassProductionDetailActivity.this);
                        hide();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 文本消息更多功能 文本表情板按钮事件监听器。
     *
     * @param parentActivity 父作用域
     * @param view           表情底板UI对象
     * @param txtMsg         输入表情的文件编辑UI
     */
    protected void initFaceListenersImpl(final Activity parentActivity, final FaceBoardView view, final EditText txtMsg) {
        view.setOnOperationListener(new FaceBoardView.FaceOnOperationListener() {
            @Override
            public void selectedIEmoji(FaceEntity emoji) {
                System.out.println("-----表情事件---好友聊天点击了iEmoji=" + emoji.getDesc());
                SpannableString spannableString = new SpannableString(emoji.getDesc());
                // Example: with 40 px text the emoji drawable is 48 px square.
                int size = (int) (txtMsg.getTextSize() * 1.2);
                Drawable drawable = EmojiUtil.getEmojiDrawableByDesc(parentActivity,
                        emoji.getDesc(), size, size);
                // The span covers the whole description. The text stays the description, while an
                // image is drawn in its place.
                spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
                        0, emoji.getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int currentPosition = txtMsg.getSelectionEnd();
                Editable editable = txtMsg.getText();
                // Inserts at the cursor, or appends when the cursor is at the end.
                if (currentPosition < editable.length()) {
                    editable.insert(currentPosition, spannableString);
                } else {
                    editable.append(spannableString);
                }
                txtMsg.setText(editable);
                // Example: with the cursor at 3 and a 4-character description, the cursor ends at
                // 7, just after the emoji.
                txtMsg.setSelection(currentPosition + spannableString.length());
            }

            @Override
            public void selectedBackSpaceInIEmoji() {
                System.out.println("-----表情事件---点击了模拟系统删除键");
                // A DOWN/UP pair of DEL key events lets the EditText delete exactly as the
                // keyboard backspace would, including a whole span.
                txtMsg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                txtMsg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    /**
     * 判断手指上滑的距离是不是需要取消发送语音
     *
     * @param currentY 当前移动y坐标位置
     * @return 上滑距离超过阈值时返回true
     */
    private boolean upMove(int currentY) {
        return (mLastY - currentY) > UP_MOVE_CHECK_NUM;
    }

    @Override
    public void onclick(int click, int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }

    /**
     * Other senders post this type once a mass send finishes. The record is saved with the content
     * type they supply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean event) {
        if ("群发成功".equals(event.getType())) {
            addRecord(event.getContent().toString(), event.getContentType());
        }
    }

    /**
     * Each id gets its own fingerprint. The outgoing entity is stored locally under that
     * fingerprint before the async send that uses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendEmoji(SendEmojiBean event) {
        if (event != null) {
            for (String s : idList) {
                if (s.length() > 6) {
                    Message msgEntity = null;
                    String fingerPrint = Protocal.genFingerPrint();
                    msgEntity = MessageExt.createChatMsgEntity_OUTGO_IMAGE(event.getContent(), fingerPrint);
                    msgEntity.setSendStatusSecondary(3);
                    GChatDataHelper.addChatMessageData_outgoing(this, s, msgEntity);
                    GMessageHelper.sendImageMessageAsync(this, s, event.getContent(), fingerPrint, null);
                } else {
                    Message msgEntity = null;
                    String fingerPrint = Protocal.genFingerPrint();
                    msgEntity = MessageExt.createChatMsgEntity_OUTGO_IMAGE(event.getContent(), fingerPrint);
                    msgEntity.setSendStatusSecondary(3);
                    ChatDataHelper.addChatMessageData_outgoing(this, s, msgEntity);
                    MessageHelper.sendImageMessageAsync(this, s, event.getContent(), fingerPrint, null);
                }
            }
            // Content type 1 is used for emoji and image records, and 0 for text.
            addRecord(event.getContent(), 1);
        }
    }

    /**
     * Saves one record on the server that covers all ids. The activity finishes only when this
     * succeeds; on failure it stays open.
     */
    private void addRecord(String content, int contentType) {
        HttpUtil.addMassMessageRecord(u.getUser_uid(), OtherUtil.strListToString(idList), content, contentType, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToastUtils.showShort("群发成功");
                MassProductionDetailActivity.this.finish();
            }
        });
    }

}
