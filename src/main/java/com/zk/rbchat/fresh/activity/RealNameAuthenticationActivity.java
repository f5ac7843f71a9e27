/*
 * Collects a user's real-name details (two ID-card photos, name, ID number and phone) and submits
 * them through a chain of asynchronous calls. Tapping a photo slot opens the picker and sets
 * selectPic. The result arrives in onActivityResult, where a front photo is first recognised to
 * prefill name and ID number. upPic then uploads the file into url1 or url2. Submit runs an
 * identity check, gets a certify id, starts face verification and on success calls saveInfo. A
 * Handler runs a 60-second countdown on the get-code button after a code is sent.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvovan.rbchat.databinding.ActivityRealNameAuthenticationBinding;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.bean.IdCardBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.CaptchaVerifyHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.ToolKits;

import java.io.File;
import java.util.ArrayList;

public class RealNameAuthenticationActivity extends BaseViewBindingActivity<ActivityRealNameAuthenticationBinding> {
    /**
     * Server addresses of the uploaded front and back photos. They stay empty until upPic
     * succeeds, and submit refuses to proceed while either is empty.
     */
    private String url1 = "";
    private String url2 = "";
    /**
     * Photo slot for the next picker result: 0 is the front, 1 is the back. upPic reads it when
     * the upload finishes, not when it starts.
     */
    private int selectPic = 0;

    private String mGetCode;
    private String mGetCodeAgain;
    private Handler mHandler;
    /**
     * Countdown length in seconds. mCount ticks down from it and is reset to it when the countdown
     * ends or a new code is sent.
     */
    private static final int TOTAL = 60;
    private int mCount = TOTAL;
    /**
     * A value of 1 makes the screen mandatory: the back arrow is hidden, the logout button is
     * shown, and the back key only sends the task to the background.
     */
    private int type = 0;
    /**
     * Filled by the face-verify init call so that saveInfo can send it along with the saved data.
     */
    private String certifyId;
    String metaInfos;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("实名认证");

        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            getCustomeTitleBar().getLeftBackButton().setVisibility(View.GONE);
            viewBinding.submitx.setVisibility(View.VISIBLE);
        }
        // The face SDK is set up here, before its meta info is read and before a facade is created
        // at submit time.
        ZIMFacade.install(this);
        String metaInfos = ZIMFacade.getMetaInfos(this);

        mGetCode = "重新发送";
        mGetCodeAgain = "重新发送";
        // Each message is one tick. While mCount stays above zero, the button shows the remaining
        // seconds, stays disabled and reposts after 1000 ms. At zero it restores the label,
        // re-enables and resets mCount. For example, the first tick takes 60 to 59 and shows
        // "59s", and the 60th tick re-enables the button.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    viewBinding.tvGetCode.setText(mCount + "s");
                    viewBinding.tvGetCode.setEnabled(false);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    viewBinding.tvGetCode.setText(mGetCode);
                    viewBinding.tvGetCode.setEnabled(true);
                    mCount = TOTAL;
                }
            }
        };
        mHandler.removeCallbacksAndMessages(null);
        // Any queued tick is dropped first. The countdown restarts from TOTAL only if getCode
        // actually gets a code sent.
        viewBinding.tvGetCode.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            getCode();
        });
        // Logout button, visible only when type is 1: it turns off auto-login before leaving for
        // the login screen.
        viewBinding.submitx.setOnClickListener(v -> {
            PreferencesToolkits.setAutoLogin(this, false);
            ToolKits.exitAndGotoLogin(this);
        });
        // When the user is already verified, the upload area is hidden and the stored name, ID
        // number and phone are shown. saveInfo stores the last two masked.
        if (u.isRealNameAuthenticationFlag()) {
            viewBinding.llTop.setVisibility(View.GONE);
            viewBinding.etPhone.setFocusable(false);
            viewBinding.submit.setText("已实名通过");
            viewBinding.submit.setClickable(false);
            viewBinding.etName.setText(u.getRealNameAuthenticationName());
            viewBinding.etAccount.setText(u.getRealNameAuthenticationIdCard());
            viewBinding.etPhone.setText(u.getRealNameAuthenticationPhone());
        }
        // Setting a click listener makes the view clickable again, so the flag check inside the
        // listener is what actually blocks a second submit.
        viewBinding.submit.setOnClickListener(v -> {
            if (u.isRealNameAuthenticationFlag()) {
                ToastUtils.showShort("已实名通过");
                return;
            }
            // Inputs are checked in a fixed order: front photo, back photo, name, ID number,
            // phone. The first empty one shows a toast and stops the submit.
            if (StringUtils.isEmpty(url1)) {
                ToastUtils.showShort("请上传身份证正面");
                return;
            }
            if (StringUtils.isEmpty(url2)) {
                ToastUtils.showShort("请上传身份证反面");
                return;
            }
            if (StringUtils.isEmpty(viewBinding.etName.getText().toString())) {
                ToastUtils.showShort("请输入姓名");
                return;
            }
            if (StringUtils.isEmpty(viewBinding.etAccount.getText().toString())) {
                ToastUtils.showShort("请输入身份证号");
                return;
            }
            if (StringUtils.isEmpty(viewBinding.etPhone.getText().toString())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            // The facade is created before any network call, so the nested callback can use it
            // once the certify id arrives.
            ZIMFacade zimFacade = ZIMFacadeBuilder.create(this);
            //身份核实
            HttpUtil.identityAuthCheck(viewBinding.etAccount.getText().toString(), viewBinding.etName.getText().toString(), Tag, new HttpCallback(this, true) {
                @Override
                public void onSuccess(int code, String msg, String data) {

                    HttpUtil.realPersonAuthInitFaceVerify(u.getUser_uid(), metaInfos, Tag, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String data) {
                            certifyId = data;
                            // Response code 1000 is taken as a pass and leads to saveInfo. Any
                            // other code is only logged, and the form stays open.
                            zimFacade.verify(data, true, null, new ZIMCallback() {
                                @Override
                                public boolean response(ZIMResponse response) {
                                    if (1000 == response.code) {
                                        Log.d("AliyunFace", "认证成功。");
                                        //保存认证信息
                                        saveInfo();
                                    } else {
                                        Log.e("AliyunFace", "认证失败。");
                                    }
                                    return true;
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Log.e("Captcha", "onError" + code + " " + msg);
                            ToastUtils.showShort(StringUtils.isEmpty(msg) ? "认证失败" : msg);
                        }
                    });

                }
            });

        });
        // Both slots open the picker with the same arguments and differ only in selectPic. That
        // value is set right after the picker call, so it is in place before the result comes
        // back.
        viewBinding.ivPic1.setOnClickListener(v -> {
            chooseImageAndVideo(1, false, true);
            selectPic = 0;
        });
        viewBinding.ivPic2.setOnClickListener(v -> {
            chooseImageAndVideo(1, false, true);
            selectPic = 1;
        });

    }

    /**
     * Sends both photo addresses, the ID number, phone, name and certifyId. On success it updates
     * the in-memory local user with the flag, the name, and the ID number and phone masked through
     * OtherUtil, then closes. The next visit therefore opens in the verified view.
     */
    private void saveInfo() {
        HttpUtil.realNameAuthenticationSaveData(u.getUser_uid(), url1, url2, viewBinding.etAccount.getText().toString(), viewBinding.etPhone.getText().toString(), viewBinding.etName.getText().toString(),certifyId, Tag, new HttpCallback(this, true) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToastUtils.showShort("信息保存成功");
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setRealNameAuthenticationFlag(true);
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setRealNameAuthenticationName(viewBinding.etName.getText().toString());
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setRealNameAuthenticationIdCard(OtherUtil.idHide(viewBinding.etAccount.getText().toString()));
                MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setRealNameAuthenticationPhone(OtherUtil.phoneHide(viewBinding.etPhone.getText().toString()));
                RealNameAuthenticationActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1002 and non-null data are handled, and only the first
        // selected item is used.
        if (requestCode == 1002 && data != null) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // For the front photo, recognition runs first. The upload happens in both onSuccess
            // and onError, so a failed recognition still fills url1.
            if (selectPic == 0) {
                //身份证识别
                HttpUtil.aliCloudFileGetIdCardInfo(new File(selectList.get(0).getRealPath()), Tag, new HttpCallback(this, true) {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        IdCardBean bean = new Gson().fromJson(data, IdCardBean.class);
                        // The recognised name and ID number are only written into the fields, so
                        // the user can still correct them before submitting.
                        viewBinding.etName.setText(bean.getData().getFace().getData().getName());
                        viewBinding.etAccount.setText(bean.getData().getFace().getData().getIdNumber());
                        //上传图片
                        upPic(new File(selectList.get(0).getRealPath()));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        //上传图片
                        upPic(new File(selectList.get(0).getRealPath()));
                    }
                });

            } else {
                //上传图片
                upPic(new File(selectList.get(0).getRealPath()));
            }

        }
    }

    /**
     * onError does nothing. A failed upload therefore leaves the URL empty and the slot image
     * unchanged, so submit keeps refusing until a retry succeeds.
     */
    private void upPic(File file) {
        HttpUtil.commonFileUpload(file, "android", Tag, new HttpCallback(RealNameAuthenticationActivity.this, true) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (selectPic == 0) {
                    url1 = data;
                    GlideUtil.display(RealNameAuthenticationActivity.this, file, viewBinding.ivPic1);
                } else {
                    url2 = data;
                    GlideUtil.display(RealNameAuthenticationActivity.this, file, viewBinding.ivPic2);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * An empty phone field stops the request before the captcha is shown. After the captcha
     * passes, the code is requested for the "real_name" scene. Once it is sent, pending ticks are
     * cleared, mCount is reset and an immediate message starts the countdown.
     */
    private void getCode() {
        if (StringUtils.isEmpty(viewBinding.etPhone.getText().toString())) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        CaptchaVerifyHelper.show(RealNameAuthenticationActivity.this, new CaptchaVerifyHelper.CaptchaResultCallback() {
            @Override
            public void onSuccess(String captchaVerifyParam) {
                HttpUtil.getPhoneCodeWithCaptchaValidate(viewBinding.etPhone.getText().toString(), captchaVerifyParam, "real_name", Tag, new HttpCallback(RealNameAuthenticationActivity.this, true) {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("验证码已发送");
                        if (mHandler != null) {
                            viewBinding.tvGetCode.setEnabled(false);
                            mHandler.removeCallbacksAndMessages(null);
                            mCount = TOTAL;
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("验证已取消");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In mandatory mode the activity is not finished. Moving the task back keeps this screen
        // on top when the app returns.
        if (type == 1) {
            //禁止返回
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing messages and nulling the handler keeps ticks from touching views after destroy.
        // The null checks in the tick and in getCode rely on this.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
