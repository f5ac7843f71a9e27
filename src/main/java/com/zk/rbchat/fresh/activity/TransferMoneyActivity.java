/*
 * Sends money to one friend. init requires a pay password, loads the friend's name and avatar from
 * the friends list, and installs an input filter on the amount field. The transfer button
 * validates and normalizes the amount, hides the keyboard and opens a pay-password dialog. When
 * input finishes, transferAdd posts payer, payee, note, amount and the dialog's result, and the
 * screen closes on success. The optional note is set through an input dialog, kept in
 * transferDescTv, and read back from there when the request is built.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.renvovan.rbchat.databinding.ActivityTransferMoneyBinding;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.Money;

public class TransferMoneyActivity extends BaseViewBindingActivity<ActivityTransferMoneyBinding> {
    private String toUserId, words;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("转账");
        toUserId = getIntent().getStringExtra("friendUID");

        // Without a pay password, the user is sent to the set-password screen and this activity is
        // finished.
        if (!u.isHasPayPwd()) {
            ToastUtils.showShort("请先设置安全密码");
            startActivity(new Intent(this, ChangePayPasswordActivity.class));
            finish();
        }
        // The friend record is taken from the local friends list using the uid from the
        // "friendUID" extra. It supplies the name label and the avatar URL.
        RosterElementEntityNew userInfo = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(toUserId);

        viewBinding.tmTv.setText(userInfo.getNickNameWithRemark());
        String ossUrl = null;
        if (userInfo instanceof RosterElementEntityNew) {
            RosterElementEntityNew info = (RosterElementEntityNew) userInfo;
            ossUrl = userInfo.getAvatarOssUrl();
        }

        ImageCacheLoader.loadAvatarImgWithGlide(TransferMoneyActivity.this, userInfo.getUser_uid(), null, viewBinding.tmIv, 6, R.drawable.default_avatar_for_chattingui_40_3x, false, false, ossUrl);

        viewBinding.etTransfer.setFilters(new InputFilter[]{new Money.TwoDecimalInputFilter()});
        viewBinding.transferEditDescTv.setOnClickListener(v -> InputDialog.show("提示", "添加转账说明", "确定", "取消").setOkButtonClickListener(new OnInputDialogButtonClickListener<InputDialog>() {
            @Override
            public boolean onClick(InputDialog dialog, View v, String inputStr) {
                // An empty entry hides the note and restores the "添加转账说明" prompt. Any other entry
                // shows the note and relabels the button "修改".
                words = inputStr;
                if (TextUtils.isEmpty(inputStr)) {
                    viewBinding.transferDescTv.setText("");
                    viewBinding.transferDescTv.setVisibility(View.GONE);
                    viewBinding.transferEditDescTv.setText("添加转账说明");
                } else {
                    viewBinding.transferDescTv.setText(inputStr);
                    viewBinding.transferDescTv.setVisibility(View.VISIBLE);
                    viewBinding.transferEditDescTv.setText("修改");
                }

                return false;
            }
        }));
        viewBinding.transferBtn.setOnClickListener(v -> {
            // Checks run in order: empty input, then a trailing dot such as "12.", then
            // normalizeTransferAmount, where any exception means a bad amount. A normalized value
            // not above zero, such as "0.00", is refused last.
            String money = viewBinding.etTransfer.getText().toString().trim();
            if (StringUtils.isEmpty(money)) {
                ToastUtils.showShort("金额不能为空");
                return;
            }
            if (money.endsWith(".")) {
                ToastUtils.showShort("请输入正确的金额");
                return;
            }
            try {
                money = Money.normalizeTransferAmount(money);
            } catch (Exception e) {
                ToastUtils.showShort("请输入正确的金额");
                return;
            }
            if (Double.parseDouble(money) <= 0) {
                ToastUtils.showShort("转账金额必须大于0");
                return;
            }

            // The keyboard is hidden and the amount field loses focus before the password dialog
            // appears.
            InputMethodManager imm = (InputMethodManager) TransferMoneyActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(viewBinding.etTransfer.getWindowToken(), 0);
            }
            viewBinding.etTransfer.clearFocus();

            PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(this);
            dialog.setAction("转账");
            dialog.setIsShowNetwork(true);
            dialog.setMoney(money);

            // Copied into an effectively final local because money is reassigned above, and a
            // lambda can only capture effectively final variables.
            String finalMoney = money;
            // v1, the dialog's input result, is sent with the transfer request as the fifth
            // argument.
            dialog.setOnInputFinishListener(v1 -> {
                InputMethodManager imm2 = (InputMethodManager) TransferMoneyActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The note is read from the displayed view, not from words, and empty text becomes
                // "".
                String desc = StringUtils.isEmpty(viewBinding.transferDescTv.getText().toString()) ? "" : viewBinding.transferDescTv.getText().toString();
                HttpUtil.transferAdd(u.getUser_uid(), toUserId, desc, finalMoney, v1, super.Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // Closes the screen once the request reports success.
                        TransferMoneyActivity.this.finish();
                    }
                });
            });
            try {
                dialog.show();
            } catch (Exception e) {
            }
        });
    }
}
