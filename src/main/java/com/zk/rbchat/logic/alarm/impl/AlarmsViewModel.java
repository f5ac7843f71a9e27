/*
 * Feeds conversation-list data held by the IM client's AlarmsProvider into three LiveData streams.
 * ensureObserversAttached registers observers on the current provider's alarm and BBS data and on
 * the base event listener's network status. If the provider instance has changed, it moves them to
 * the new one. Each observer rereads from the provider or signals, and posts the result.
 * loadAlarmsData attaches the observers and pushes the current values, and onCleared removes the
 * registrations. Lookups go through MyApplication, so a missing application, client manager or
 * provider results in nothing being posted rather than an exception.
 */
package com.zk.rbchat.logic.alarm.impl;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.logic.alarm.model.AlarmDto;
import com.zk.rbchat.network.im.ChatBaseEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * 消息（首页会话）列表的 ViewModel：以 LiveData 提供三类变化——
 * 会话列表数据的变化、世界频道（BBS）提醒的变化、与IM服务器连接状态的变化。
 * 数据来自 {@link AlarmsProvider}，其有变化时由注册在其上的观察者转发到 LiveData.
 */
public class AlarmsViewModel extends ViewModel {

    private final MutableLiveData<List<AlarmDto>> alarmsLiveData = new MutableLiveData<>();
    private final MutableLiveData<AlarmDto> bbsAlarmLiveData = new MutableLiveData<>();
    /**
     * Carries no value: null is posted, and observers react only to the fact that it changed.
     */
    private final MutableLiveData<Object> netConnectionChangeLiveData = new MutableLiveData<>();

    /** 会话列表数据有变化时，把最新列表发给界面（观察者可能在非主线程被回调，故用 postValue） */
    private final Observer alarmsDataChangedObserver = (o, arg) -> postAlarmsData();
    /** 世界频道提醒有变化时，把其数据发给界面 */
    private final Observer bbsAlarmChangedObserver = (o, arg) -> postBbsAlarmData();
    /** 与IM服务器的连接断开或（重新）登录后，通知界面刷新网络提示 */
    private final Observer networkStatusObserver = (o, arg) -> netConnectionChangeLiveData.postValue(null);

    /** 观察者已注册在其上的 provider（换帐号登录后 provider 可能会变） */
    private AlarmsProvider observedProvider = null;
    /**
     * Kept as long as this ViewModel lives, so a screen that gets the same ViewModel again skips
     * the load.
     */
    private boolean loadedOnce = false;

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaches from the provider last attached, which may be a different instance from the one
        // the client manager returns now.
        if (observedProvider != null) {
            observedProvider.getAlarmsData().removeObserver(alarmsDataChangedObserver);
            observedProvider.getBBSAlarmData().deleteObserver(bbsAlarmChangedObserver);
            observedProvider = null;
        }
        // The network observer is cleared by setting null on the current listener.
        ChatBaseEventListener baseEventListener = getBaseEventListener();
        if (baseEventListener != null)
            baseEventListener.setNetworkStatusObserver(null);
    }

    /**
     * 加载（刷新）会话列表和世界频道提醒的数据.
     */
    public void loadAlarmsData() {
        // Observers are attached before the initial post, so changes arriving afterwards are also
        // forwarded.
        ensureObserversAttached();
        postAlarmsData();
        postBbsAlarmData();
    }

    /**
     * 只在第一次调用时加载数据（界面初次创建时使用）.
     */
    public void loadAlarmsDataOnce() {
        if (loadedOnce)
            return;
        loadedOnce = true;
        loadAlarmsData();
    }

    /**
     * 清除本地所有会话（含世界频道）的未读数（不删除消息本身），完成后保存到本地并通知界面刷新.
     */
    public void clearAllAlarmsAndBBSUnread() {
        AlarmsProvider provider = getAlarmsProvider();
        if (provider == null)
            return;

        // The loop works on a copy of the list, so resetting counts cannot disturb the iteration.
        List<AlarmDto> alarms = new ArrayList<>(provider.getAlarmsData().getDataList());
        // Resets run between begin and end calls on this thread. finally ends that mode even if a
        // reset throws, and one asynchronous save follows once the loop is done.
        provider.beginSkippingSqliteSaveOnCurrentThread();
        try {
            for (AlarmDto dto : alarms)
                provider.resetFlagNum(dto.getAlarmType(), dto.getDataId(), 0, false);
        } finally {
            provider.endSkippingSqliteSaveOnCurrentThread();
        }
        provider.saveConversationAlarmsToSqliteAsync(MyApplication.getInstance2());
        // This notification reaches alarmsDataChangedObserver, which posts the updated list to the
        // UI.
        provider.notifyAlarmsDataChanged();

        provider.getBBSAlarmData().resetFlagNum(true);
    }

    public MutableLiveData<List<AlarmDto>> getAlarmsLiveData() {
        return alarmsLiveData;
    }

    public MutableLiveData<AlarmDto> getBbsAlarmLiveData() {
        return bbsAlarmLiveData;
    }

    public MutableLiveData<Object> getNetConnectionChangeLiveData() {
        return netConnectionChangeLiveData;
    }

    private void ensureObserversAttached() {
        AlarmsProvider provider = getAlarmsProvider();
        // Only a different provider instance triggers re-registration, so calling this repeatedly
        // never registers the same observers twice on one provider.
        if (provider != null && provider != observedProvider) {
            if (observedProvider != null) {
                observedProvider.getAlarmsData().removeObserver(alarmsDataChangedObserver);
                observedProvider.getBBSAlarmData().deleteObserver(bbsAlarmChangedObserver);
            }
            provider.getAlarmsData().addObserver(alarmsDataChangedObserver);
            provider.getBBSAlarmData().addObserver(bbsAlarmChangedObserver);
            observedProvider = provider;
        }

        // The network observer is set again on every call, so it follows whichever listener the
        // client manager currently returns.
        ChatBaseEventListener baseEventListener = getBaseEventListener();
        if (baseEventListener != null)
            baseEventListener.setNetworkStatusObserver(networkStatusObserver);
    }

    private void postAlarmsData() {
        AlarmsProvider provider = getAlarmsProvider();
        // With no provider, null is posted, so list observers must accept a null list.
        alarmsLiveData.postValue(provider == null ? null : provider.getAlarmsData().getDataList());
    }

    private void postBbsAlarmData() {
        AlarmsProvider provider = getAlarmsProvider();
        // With no provider nothing is posted and the previous value stays.
        if (provider != null)
            bbsAlarmLiveData.postValue(provider.getBBSAlarmData().getAlarmDto());
    }

    private static AlarmsProvider getAlarmsProvider() {
        IMClientManager imc = getIMClientManager();
        return imc == null ? null : imc.getAlarmsProvider();
    }

    private static ChatBaseEventListener getBaseEventListener() {
        IMClientManager imc = getIMClientManager();
        return imc == null ? null : imc.getBaseEventListener();
    }

    private static IMClientManager getIMClientManager() {
        MyApplication application = MyApplication.getInstance2();
        return application == null ? null : application.getIMClientManager();
    }
}
