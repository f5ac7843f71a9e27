package com.zk.rbchat.fresh.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromClient;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.lzy.okgo.request.PostRequest;
import com.renvovan.rbchat.databinding.ActivityAccountAdminBinding;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SaveAccountBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.adapter.AccountAdminAdapter;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.logic.main.loginimpl.OnLoginIMServerDialogProgress;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.SecureStorage;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.core.LocalDataSender;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * Lists the saved accounts, which are kept as a JSON list in SecureStorage. From here the user can
 * switch to one, delete one, or log out to add a new one.
 */
public class AccountAdminActivity extends BaseViewBindingActivity<ActivityAccountAdminBinding> {

    private List<SaveAccountBean> list = new ArrayList<>();
    private AccountAdminAdapter adapter;

    @Override
    public void initToolbar() throws Exception {
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        setTitle("切换账号");
        getCustomeTitleBar().getRightGeneralButton().setVisibility(View.VISIBLE);
        getCustomeTitleBar().getRightGeneralButton().setBackground(null);
        getCustomeTitleBar().getRightGeneralButton().setText("编辑");
        viewBinding.tvTc.setOnClickListener((v)->{
            addAccount();
        });
        Gson gson = new Gson();
        String json = SecureStorage.getSaveAccountsJson();
        // Gson yields null when nothing has been saved yet; the next check turns that into an
        // empty list.
        List<SaveAccountBean> accountList = gson.fromJson(json, new TypeToken<List<SaveAccountBean>>(){}.getType());
        list = accountList;
        if (list==null){
            list = new ArrayList<>();
        }
        // Only the account whose user id matches the logged-in user is marked; every other one is
        // unmarked.
        for (int i = 0; i <list.size() ; i++) {
            if (localUserInfo.getUser_uid().equals(list.get(i).getUserId())){
                list.get(i).setCheck(true);
            }else {
                list.get(i).setCheck(false);
            }
        }
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountAdminAdapter(new OnRecyclerMultipleClickListener() {
            @Override
            public void onclick(int position, int type) {
                SaveAccountBean item = list.get(position);
                // Both switching to and deleting the current account are refused.
                if (item.getUserId().equals(localUserInfo.getUser_uid())){
                    ToastUtils.showShort("无法操作当前登录的账号");
                    return;
                }

                if (type==0){
                    //切换
                    login(item);
                }
                if (type==1){
                    MessageDialog.show("提示", "确认要删除此账号吗？", "确定", "取消")
                     .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                         @Override
                         public boolean onClick(MessageDialog dialog, View v) {
                             for (int i = 0; i < list.size(); i++) {
                                 // Matches by user id rather than by position. Only the first
                                 // match is removed, and the list is persisted right away.
                                 if (list.get(i).getUserId().equals(item.getUserId())){
                                     //删除
                                     list.remove(i);
                                     adapter.setData(list);
                                     adapter.notifyDataSetChanged();
                                     Gson gson = new Gson();
                                     SecureStorage.putSaveAccountsJson(gson.toJson(list));
                                     break;
                                 }
                             }
                             return false;
                         }
                     });
                }
            }
        }, this, 0);
        viewBinding.rv.setAdapter(adapter);
        getCustomeTitleBar().getRightGeneralButton().setOnClickListener((v)->{
            // The label text is the edit-mode state. Changing the "编辑" string anywhere breaks this
            // toggle.
            if (getCustomeTitleBar().getRightGeneralButton().getText().toString().equals("编辑")){
                getCustomeTitleBar().getRightGeneralButton().setText("完成");
                adapter.setType(1);
                adapter.notifyDataSetChanged();
                viewBinding.tvTc.setVisibility(View.GONE);
            }else {
                getCustomeTitleBar().getRightGeneralButton().setText("编辑");
                adapter.setType(0);
                adapter.notifyDataSetChanged();
                viewBinding.tvTc.setVisibility(View.VISIBLE);
            }
        });
        adapter.setData(list);
    }

    /**
     * Switches to a saved account in three steps. First it logs out of IM. Then it
     * re-authenticates over HTTP with the saved token. Last it logs in to IM with the IM token.
     */
    private void login(SaveAccountBean item) {
        WaitDialog.show("切换中...");
        // This flag must be cleared on every way out of the switch: both observers below, the
        // Cancel button, a login error and a send failure in doLoginIMServer. A new exit path has
        // to clear it too.
        LoginActivity.setAccountSwitching(true);
        // On success the old MainActivity is finished, so the after-login flow starts a fresh one
        // for the new account.
        Observer afterOkObserver = (o, arg) ->{
            LoginActivity.setAccountSwitching(false);
            WaitDialog.dismiss();
            if (MainActivity.sActivity!=null){
                MainActivity.sActivity.finish();
            }
            LoginHelper.afterLoginIMServerSucess(AccountAdminActivity.this);
        };
        Observer afterLoginHttpServerFailObs = (o, arg) ->{
            LoginActivity.setAccountSwitching(false);
            WaitDialog.dismiss();
            TipDialog.show("切换失败，该账号登录可能已失效，请重新登录后再试。",  WaitDialog.TYPE.ERROR);
        };
        // Everything below runs in the logout callback. The token swap and the IM login therefore
        // start only after the old session is down.
        LoginActivity.doLogoutNoConfirm2(MyApplication.getInstance2(), false, (o, arg) ->{
            //退出IM后请求......
            String token = item.getToken();
            // An entry with no token cannot be re-authenticated, so it goes straight to failure
            // without a request.
            if (token==null||token.trim().isEmpty()){
                afterLoginHttpServerFailObs.update(null, null);
                return;
            }
            // The token must be installed before the request so that "user/info" is authorised as
            // the target account.
            HttpUtil.initToken(token);
            DataFromClient dataFromClient = HttpRestHelper.submitLoginToServer2(
                    LoginHelper.constructLoginInfo(this, "", "", ""));
            PostRequest<String> stringPostRequest= HttpClient.getInstance().post("user/info", "tag").upJson(new Gson().toJson(dataFromClient));
            stringPostRequest.execute(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    MyApplication.getInstance2().getIMClientManager().initMobileIMSDK();
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    RosterElementEntityNew roster = HttpRestHelper.parseLoginFromServer(jsonObject.getString("authed_info"));
                    // IM token order: the saved one comes first, then the one from the server
                    // reply. If both are empty, the switch fails (e.g. saved null and reply null
                    // gives failure).
                    String imToken = item.getImToken();
                    if (imToken==null){
                        imToken = "";
                    }
                    if (imToken.isEmpty()&&roster.getImToken()!=null){
                        imToken = roster.getImToken();
                    }
                    if (imToken.isEmpty()){
                        afterLoginHttpServerFailObs.update(null, null);
                        return;
                    }
                    roster.setAvatarOssUrl(roster.getUserAvatarFileName());
                    roster.setImToken(imToken);
                    roster.setToken(item.getToken());
                    MyApplication.getInstance2().getIMClientManager().setLocalUserInfo(roster);
                    // The password is saved empty and auto-login is turned on, so the next start
                    // logs in with the saved tokens.
                    PreferencesToolkits.saveDefaultLoginName(AccountAdminActivity.this, new LoginInfoToSave(item.getPhone(), "", item.getToken(), imToken));
                    PreferencesToolkits.setAutoLogin(AccountAdminActivity.this, true);
                    // The resolved IM token is written back into the entry in the list, and the
                    // whole list is then persisted. A later switch can then use the saved token
                    // directly.
                    item.setImToken(imToken);
                    Gson gson = new Gson();
                    SecureStorage.putSaveAccountsJson(gson.toJson(list));
                    // The IM user id is the uid with a "0_" prefix, e.g. uid 1001 gives "0_1001".
                    doLoginIMServer(AccountAdminActivity.this, "0_"+roster.getUser_uid(), imToken, afterOkObserver);
                }

                @Override
                public void onError(int code, String data) {
                    afterLoginHttpServerFailObs.update(null, null);
                }
            });
        });
    }

    /**
     * Logs out, then keeps only the login name of the default login with its credentials cleared,
     * so the login screen can show the name but cannot auto-login. With no saved login, auto-login
     * is switched off instead. The task is cleared so no screen of the old account remains.
     */
    private void addAccount() {
        LoginActivity.doLogoutNoConfirm2(MyApplication.getInstance2(), false, (o, arg) -> {
            LoginInfoToSave loginInfo = PreferencesToolkits.getDefaultLoginName(this);
            if (loginInfo != null) {
                PreferencesToolkits.saveDefaultLoginName(this, LoginInfoToSave.keepNameClearCredentials(loginInfo.getLoginName()));
            } else {
                PreferencesToolkits.setAutoLogin(this, false);
            }
            // 注销时已释放IM框架，回登录界面前重新初始化，才能登录新账号
            MyApplication.getInstance2().getIMClientManager().initMobileIMSDK();
            Intent intent = IntentFactory.createLoginIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
    }
    public void doLoginIMServer(final Activity parentActivity, final String loginUserId, final String loginToken, Observer afterLoginIMServerSucessObs)
    {
        MyApplication.getInstance(parentActivity).getIMClientManager().refreshSocketAddressByShield();
        new LocalDataSender.SendLoginDataAsync(new PLoginInfo(loginUserId, loginToken)) {
            /** 本地辅助方法 */
            private String resString(int rid){
                return parentActivity.getResources().getString(rid);
            }

            /**
             * 数据发送完成后将被调用.
             * @param code 数据发送动作执行情况，0表示数据已成功发出，否则是错误代码
             */
            @Override
            protected void fireAfterSendLogin(int code) {
                // Code 0 only means the login packet left the device. The server's answer arrives
                // later through loginServerResponseObserver, or timeoutObs fires instead.
                if(code == 0)
                {
                    // 登陆超时：未超过自动重试次数时自动重试，否则询问用户
                    final Observer timeoutObs = (o, arg) ->{
                        imLoginRetryCount++;
                        if(imLoginRetryCount <= AccountAdminActivity.MAX_AUTO_RETRY) {
                            Log.d("TAG", "IM 连接超时，自动重试第" + imLoginRetryCount + "次");
                            doLoginIMServer(parentActivity, loginUserId, loginToken, afterLoginIMServerSucessObs);
                        } else {
                            new AlertDialog.Builder(parentActivity).setCancelable(false).setTitle(resString(R.string.login_form_connect_to_chatserver_timeout_title)).setMessage(resString(R.string.login_form_connect_to_chatserver_timeout_content)).setPositiveButton(resString(R.string.login_form_connect_to_chatserver_timeout_retry), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    imLoginRetryCount = 0;
                                    doLoginIMServer(parentActivity, loginUserId, loginToken, afterLoginIMServerSucessObs);
                                }
                            }).setNegativeButton(resString(R.string.general_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    imLoginRetryCount = 0;
                                    LoginActivity.setAccountSwitching(false);
                                    WaitDialog.dismiss();
                                    OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
                                }
                            }).show();
                        }
                    };
                    Observer loginServerResponseObserver = new Observer(){
                        @Override
                        public void update(Observable o, Object res) {
                            //### 隐藏掉登陆到IM服务器的提示框
                            OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);

                            // res carries the server's error code as an Integer; 0 means logged
                            // in.
                            int errorCode = (Integer)res;

                            if(errorCode == 0)  // login IM ok now
                            {
                                imLoginRetryCount = 0;

                                if(afterLoginIMServerSucessObs != null)
                                    afterLoginIMServerSucessObs.update(null, null);
                            }
                            else
                            {
                                imLoginRetryCount = 0;
                                LoginActivity.setAccountSwitching(false);
                                WaitDialog.dismiss();

                                new AlertDialog.Builder(parentActivity).setCancelable(false).setTitle(R.string.general_error).setMessage("Connected to chat server failure("+errorCode+")").setPositiveButton(R.string.general_ok, null).show();
                            }
                        }};

                    //## 发送登录指令成功：提前显示提示信息
                    {
                        OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(true);

                        OnLoginIMServerDialogProgress.getInstance(parentActivity).setObsrver(timeoutObs);

                        MyApplication.getInstance(parentActivity).getIMClientManager()
                                .getBaseEventListener().setLoginOkForLaunchObserver(loginServerResponseObserver);

                        Log.d("TAG", "登陆IM长连接服务器的指令已成功发出！");
                    }
                }
                else
                {
                    // The send failed, so there is no retry: the flag is cleared and the progress
                    // dialog hidden.
                    imLoginRetryCount = 0;
                    LoginActivity.setAccountSwitching(false);
                    WaitDialog.dismiss();
                    WidgetUtils.showToast(parentActivity, "socket长连接失败，请检查您的网络！"
                            ,WidgetUtils.ToastType.ERROR);

                    // 登陆指令发送失败，隐藏登陆过程中的提示框
                    OnLoginIMServerDialogProgress.getInstance(parentActivity).showProgressDialogForPairing(false);
                }
            }
        }.execute();
    }
    /**
     * First attempt plus this many automatic retries.
     */
    private static final int MAX_AUTO_RETRY = 2;
    private static int imLoginRetryCount = 0;
}
