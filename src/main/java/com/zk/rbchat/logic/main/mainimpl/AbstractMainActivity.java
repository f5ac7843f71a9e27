/*
 * Base activity for the main screen that first checks a process-wide health flag on creation. When
 * the flag signals an abnormal state, it relaunches the app's entry activity and exits instead of
 * continuing. Otherwise it registers itself with AppManager and binds GeniusService through the
 * application context, keeping the service handle in boundService. Observers for incoming video
 * and real-time voice call requests are installed on every onResume and removed in onDestroy,
 * which also unbinds the service and unregisters the activity. onActivityResult hands a successful
 * QR scan result to QRCodeScanActivity.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.selsatec.android.AppManager;
import com.selsatec.android.widget.ActivityRoot2;
import com.king.zxing.CameraScan;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.ObserverFactory;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.qrcode.QRCodeScanActivity;
import com.zk.rbchat.service.GeniusService;

import java.util.Observer;

/**
 * 可抽象出来的主界面: 统一处理App严重异常后的现场重启逻辑
 */
public class AbstractMainActivity extends ActivityRoot2 {
    private static final String TAG = AbstractMainActivity.class.getSimpleName();

    /**
     * Set when the binder connects and reset to null on disconnect; it stays null until the
     * asynchronous bind completes.
     */
    private GeniusService boundService;
    private Observer viodeoChatRequestObserver = new ObserverFactory.ViodeoChatRequestObserver(this);
    private Observer realTimeVoiceChatRequestForNotIntChatUIObserver = new ObserverFactory.RealTimeVoiceChatRequestForNotIntChatUIObserver(this);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // The cast to LocalBinder assumes GeniusService returns that binder type from onBind.
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            AbstractMainActivity.this.boundService = ((GeniusService.LocalBinder) boundService).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            AbstractMainActivity.this.boundService = null;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skips registration and binding when the check has already finished this activity and
        // started the relaunch.
        if (appHearthCheckInvalid())
            return;

        AppManager.getAppManager().addActivity(this);

        doBindService();
    }

    @Override
    protected void onResume() {
        // Installed before super.onResume on each resume; onDestroy clears the same two slots by
        // setting them to null.
        initObservers();
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results carry nothing to process, so only RESULT_OK continues.
        if (resultCode != RESULT_OK) {
            return ;
        }

        /** 2维码扫描结果 */
        if (data != null && requestCode == 1016) {
            // Only results returned for request code 1016 with a non-null intent reach here;
            // CameraScan extracts the decoded text from that intent.
            String scanResult = CameraScan.parseScanResult(data);
            Log.v(TAG, "2维码扫码结果：" + scanResult);
            // 处理二维码扫描结果
            QRCodeScanActivity.processQRCodeScanResult(this, scanResult);
        }
    }

    private void initObservers() {
        // 视频通话请求的Coming通知订阅者
        imc().getTransDataListener().setViodeoChatRequestObserver(viodeoChatRequestObserver);
        // 实时语音通话请求时的Coming通步订阅者
        imc().getTransDataListener().setRealTimeVoiceChatRequestForNotIntChatUIObserver(realTimeVoiceChatRequestForNotIntChatUIObserver);
    }

    private void clearObservers() {
        // 视频通话请求的Coming通知订阅者
        imc().getTransDataListener().setViodeoChatRequestObserver(null);
        // 实时语音通话请求时的Coming通步订阅者
        imc().getTransDataListener().setRealTimeVoiceChatRequestForNotIntChatUIObserver(null);
    }

    /**
     *【APP异常现场】检查当前是否为非预期执行返回，如果是，则马上跳转到闪屏界面，并退出当前APP。
     *
     * @return true表示检测到异常现场且已进入重启逻辑，否则返回false
     */
    private boolean appHearthCheckInvalid() {
        try {
            String activityName = this.getClass().getSimpleName();

            // -1代表检测到异常现场
            if (MyApplication.appHearthCheckFlag == -1) {
                // A value of -1 in MyApplication.appHearthCheckFlag marks the abnormal state; this
                // logs it and begins the relaunch.
                Log.w(TAG, "【APP异常现场检查-主】已在" + activityName + "中检测到APP异常现场，马上进入异常重启逻辑（即接力跳转到闪屏入口界面【第2/2步】）。。。");

                Context ctx = MyApplication.getInstance2();
                // 返回到闪屏入口位置
                Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                // 关闭启动页面之上的页面，并在新任务中开启入口页面
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is started from the application context, which is why NEW_TASK is
                // needed; CLEAR_TOP drops activities stacked above the entry screen.
                ctx.startActivity(intent);

                // After the entry activity is queued, the app exit runs, this activity finishes,
                // and true tells onCreate to stop.
                LoginActivity.systemExit(ctx, false);

                this.finish();

                return true;
            }
        } catch (Exception e) {
            // Any exception in the check is logged and treated as a healthy state, so onCreate
            // continues normally.
            Log.w(TAG, e);
        }

        return false;
    }

    /**
     * 启动本界面所依赖的Service
     */
    protected void doBindService() {
        // Establish a connection with the service. We use an explicit
        // class name because we want a specific service implementation that
        // we know will be running in our own process (and thus won't be
        // supporting component replacement by other applications).
        getApplicationContext().bindService(new Intent(getApplicationContext(), GeniusService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * 关闭本界面所依赖的Service
     */
    protected void doUnbindService() {
        // unbindService throws when this connection is not currently bound, for example if binding
        // was skipped; the exception is only logged.
        try {
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy？");
        // Teardown mirrors onCreate and onResume: observers are cleared, the service is unbound,
        // and the activity is removed from AppManager before the framework's onDestroy runs.
        clearObservers();

        doUnbindService();

        AppManager.getAppManager().removeActivity(this);

        super.onDestroy();
    }
}
