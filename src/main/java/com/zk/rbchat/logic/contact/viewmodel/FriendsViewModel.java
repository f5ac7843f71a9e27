package com.zk.rbchat.logic.contact.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatec.android.ArrayListObservable;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.ObserverFactory;
import com.zk.rbchat.logic.contact.model.FriendItemValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import net.x52im.mobileimsdk.android.utils.MBThreadPoolExecutor;

/**
 * Holds two streams: full reloads of the friend list and per-item change notifications.
 */
public class FriendsViewModel extends ViewModel {

    private static final String TAG = "FriendsViewModel";
    private MutableLiveData<List<FriendItemValue>> friendsDataReloadLiveData = null;
    private MutableLiveData<Object> friendsDataChangedLiveData = null;

    private Observer friendsLiveStatusChangeObs = null;
    private Observer friendsDataChangedObserver = null;
    /**
     * Guards against starting a new background reload while one is pending.
     */
    private final AtomicInteger loadingFriendsCount = new AtomicInteger(0);

    public FriendsViewModel() {
        initLiveData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Both registrations capture this ViewModel, so they are removed here to stop further
        // posts after clearing.
        RosterElementEntity.removeLiveStatusChangeObs(friendsLiveStatusChangeObs);
        if(this.friendsDataChangedObserver != null) {
            MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getRosterData(null, false).removeObserver(friendsDataChangedObserver);
        }
    }

    private void initLiveData() {
        if (this.friendsDataReloadLiveData == null) {
            this.friendsDataReloadLiveData = new MutableLiveData<>();
        }
        if (this.friendsDataChangedLiveData == null) {
            this.friendsDataChangedLiveData = new MutableLiveData<>();
        }

        if(this.friendsLiveStatusChangeObs == null) {
            friendsLiveStatusChangeObs = new ObserverFactory.FriendLiveStatusChangeObs() {
                @Override
                protected void fireOnline(String who, String fingerPrint) {
                    // Online and offline both post the fingerprint string.
                    // friendsDataChangedLiveData may therefore carry a String, an
                    // UpdateDataToObserver or null.
                    friendsDataChangedLiveData.postValue(fingerPrint);
                }

                @Override
                protected void fireOffline(String who, String fingerPrint) {
                    friendsDataChangedLiveData.postValue(fingerPrint);
                }
            };
            RosterElementEntity.addLiveStatusChangeObs(this.friendsLiveStatusChangeObs);
        }

        if(this.friendsDataChangedObserver == null) {
            friendsDataChangedObserver = (o, arg) -> {
                ArrayListObservable.UpdateDataToObserver ud = null;
                if(arg != null) {
                    ud = (ArrayListObservable.UpdateDataToObserver)arg;
                    // An added friend or a whole-list refresh (unknow) triggers a full reload rather
                    // than an item update. Any other type, or a null argument, is forwarded as is.
                    if(ud.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add
                            || ud.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.unknow) {
                        reloadFriendsData();
                        return;
                    }
                }
                friendsDataChangedLiveData.postValue(ud);
            };
            MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getRosterData(null, false)
                    .addObserver(friendsDataChangedObserver);
        }
    }

    public MutableLiveData<List<FriendItemValue>> getFriendsDataReloadLiveData() {
        return friendsDataReloadLiveData;
    }
    public MutableLiveData<Object> getFriendsDataChangedLiveData() {
        return friendsDataChangedLiveData;
    }

    public void reloadFriendsData() {
        // Skip if a reload has been scheduled and not yet started.
        if (loadingFriendsCount.get() > 0) {
            return;
        }
        loadingFriendsCount.incrementAndGet();
        MBThreadPoolExecutor.runInBackground(() -> {
            long beginTime = System.currentTimeMillis();
            // The counter drops before the list is read. A reload requested during the read starts
            // another task and is not lost.
            loadingFriendsCount.decrementAndGet();

            ArrayList<RosterElementEntityNew> friendInfoList =  MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getRosterData(null, false).getDataList();
            if (friendsDataReloadLiveData != null) {
                // The conversion runs on the background thread; postValue hands the result to the
                // main thread.
                friendsDataReloadLiveData.postValue(FriendItemValue.fromUserInfos(friendInfoList));
            }
        });
    }
}
