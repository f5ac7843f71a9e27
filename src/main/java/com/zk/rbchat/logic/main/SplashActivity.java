package com.zk.rbchat.logic.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.x.XToolKits;
import com.selsatec.framework.dto.DataFromClient;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.request.PostRequest;
import com.xincc.app.R;
import com.zk.bean.AppConfig;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SaveAccountBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.loginimpl.CheckUpdateHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.utils.SecureStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Launch screen. After a short fade it either auto-logs in with the saved token or sends the user
 * to the login page.
 */
public class SplashActivity extends BaseActivity {

    public static String SHAREDPREFERENCES_NAME = "first_pref";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Opened from the launcher while this task already has activities, this extra splash
        // instance closes itself.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
        MyApplication.appHearthCheckFlag = 1;
        XToolKits.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.main_splash_activity, null);
        setContentView(view);
        // A 100 ms fade from 0.3 to 1.0 alpha. Navigation starts only when it ends.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(100);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                redirectTo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void redirectTo() {
        CheckUpdateHelper.checkForLaunch(forceUpdate -> {
            // The update check is asynchronous, and the activity may be closing by the time it
            // answers.
            if (isFinishing()) {
                return;
            }
            // 强制更新时禁止自动登录进入主界面
            if (forceUpdate) {
                Log.w("SplashActivity", "强制更新中，跳过自动登录，进入登录页");
                goLoginPage();
                return;
            }
            continueAfterUpdateGate();
        });
    }

    private void goLoginPage() {
        startActivity(IntentFactory.createLoginIntent(this));
        finish();
    }

    /**
     * Auto-login needs a saved login name, a token and the auto-login flag. Without any of them
     * the login page opens instead.
     */
    private void continueAfterUpdateGate() {
        LoginInfoToSave infoReader = PreferencesToolkits.getDefaultLoginName(this);
        if (infoReader == null) {
            goLoginPage();
            return;
        }
        String loginName = infoReader.getLoginName();
        String loginPsw = infoReader.getLoginPsw();
        String token = infoReader.getToken();
        String imToken = infoReader.getImToken();
        if (StringUtils.isEmpty(loginName) || StringUtils.isEmpty(token) || !infoReader.isAutoLogin()) {
            goLoginPage();
            return;
        }
        
        // The saved token is installed before "user/info" is posted, so that request is sent with
        // it.
        HttpUtil.initToken(token);
        DataFromClient data = HttpRestHelper.submitLoginToServer2(LoginHelper.constructLoginInfo(this, "", loginPsw, ""));
        ((PostRequest) HttpClient.getInstance().post("user/info", "tag").upJson(new Gson().toJson(data))).execute(new HttpCallback() {
            @Override
            public void onSuccess(int status, String msgTip, String data) {
                // 校验前再读一次标记
                if (CheckUpdateHelper.isForceUpdateBlocked()) {
                    Log.w("SplashActivity", "强制更新中，中断自动登录");
                    goLoginPage();
                    return;
                }
                try {
                    // An empty IM token also falls back to manual login, but only after the user
                    // info has come back.
                    if (StringUtils.isEmpty(imToken)) {
                        goLoginPage();
                        return;
                    }
                    JSONObject jsobObj = JSONObject.parseObject(data);
                    String authedInfo = null;
                    if (jsobObj != null) {
                        authedInfo = jsobObj.getString("authed_info");
                    }

                    // A non-empty "authed_info" field is parsed in preference to the raw response
                    // body.
                    RosterElementEntityNew resultInfo = HttpRestHelper.parseLoginFromServer(!StringUtils.isEmpty(authedInfo) ? authedInfo : data);
                    
                    if (resultInfo == null || StringUtils.isEmpty(resultInfo.getUser_uid())) {
                        goLoginPage();
                        return;
                    }
                    resultInfo.setAvatarOssUrl(resultInfo.getUserAvatarFileName());
                    resultInfo.setImToken(imToken);
                    resultInfo.setToken(token);

                    // The saved-account list drops the first entry with this user id and appends a
                    // fresh one. The current user therefore ends up last, with one entry. For
                    // example, [A, B, C] with B logging in becomes [A, C, B].
                    List<SaveAccountBean> list = null;
                    String saveAccountsJson = SecureStorage.getSaveAccountsJson();
                    if (!StringUtils.isEmpty(saveAccountsJson)) {
                        list = new Gson().fromJson(saveAccountsJson, new TypeToken<List<SaveAccountBean>>(){}.getType());
                        for (int i = 0; i < list.size(); i++) {
                            SaveAccountBean s = list.get(i);
                            if (s.getUserId().equals(resultInfo.getUser_uid())) {
                                list.remove(i);
                                break;
                            }
                        }
                        list.add(new SaveAccountBean(resultInfo.getUser_uid(), loginName, token, imToken, resultInfo.getNickname(), resultInfo.getAccountNumber()));
                    } else {
                        list = new ArrayList<>();
                        list.add(new SaveAccountBean(resultInfo.getUser_uid(), loginName, token, imToken, resultInfo.getNickname(), resultInfo.getAccountNumber()));
                    }
                    SecureStorage.putSaveAccountsJson(new Gson().toJson(list));
                    MyApplication.getInstance2().getIMClientManager().setLocalUserInfo(resultInfo);

                    // The IM login id is the user id prefixed with "0_".
                    LoginHelper.doLoginIMServer(SplashActivity.this, "0_" + resultInfo.getUser_uid(), imToken,
                            new Observer() {
                                @Override
                                public void update(Observable observable, Object data) {
                                    // 强制更新中禁止进入主页
                                    if (CheckUpdateHelper.isForceUpdateBlocked()) {
                                        Log.w("SplashActivity", "强制更新中，禁止进入主页");
                                        goLoginPage();
                                        return;
                                    }
                                    LoginHelper.afterLoginIMServerSucess(SplashActivity.this);
                                }
                            });

                } catch (Exception e) {
                    Log.e("SplashActivity", "自动登录解析失败", e);
                    goLoginPage();
                }
            }

            @Override
            public void onError(int status, String msgTip) {
                // A 401 status leaves this callback without opening any page.
                if (status == 401) {
                    return;
                }
                goLoginPage();
            }
        });

        // The announcement config is fetched alongside the login. On error an empty AppConfig is
        // stored, so this call never leaves the config unset.
        HttpUtil.appTopAnnouncementQueryInfo(new HttpCallback() {
            @Override
            public void onSuccess(int status, String msgTip, String data) {
                AppConfig info = new Gson().fromJson(data, AppConfig.class);
                MyApplication.getInstance2().getIMClientManager().setAppConfig(info);
            }

            @Override
            public void onError(int status, String msgTip) {
                MyApplication.getInstance2().getIMClientManager().setAppConfig(new AppConfig());
            }
        });
    }

    @Override
    protected void configStatusBarTextColorDark() {

    }

}
