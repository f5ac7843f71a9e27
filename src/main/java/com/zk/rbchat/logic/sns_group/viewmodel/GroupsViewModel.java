package com.zk.rbchat.logic.sns_group.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zk.bean.GroupEntityNew;
import com.zk.rbchat.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import net.x52im.mobileimsdk.android.utils.MBThreadPoolExecutor;

/**
 * Holds the group list for the UI. It mirrors the provider's group data and reloads it when asked.
 */
public class GroupsViewModel extends ViewModel {
    private final static String TAG = GroupsViewModel.class.getSimpleName();

    private MutableLiveData<List<GroupEntityNew>> groupsLiveData;
    private Observer groupDatasObserver = null;
    // 是否正在加载群列表数据
    private final AtomicInteger loadingGroupsCount = new AtomicInteger(0);

    public GroupsViewModel() {
        groupsLiveData = null;
        initLiveData();
    }

    /**
     * Detaches using the same getGroupsListData(null, false) lookup that initLiveData attached to.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if(groupDatasObserver != null) {
            MyApplication.getInstance2()
                    .getIMClientManager().getGroupsProvider()
                    .getGroupsListData(null, false).removeObserver(groupDatasObserver);
        }
    }

    private void initLiveData() {
        if(groupsLiveData == null) {
            groupsLiveData = new MutableLiveData<List<GroupEntityNew>>();

            // Any change in the provider's group data posts null here, so observers of
            // groupsLiveData must accept a null list.
            groupDatasObserver = (o, arg) -> groupsLiveData.postValue(null);
            MyApplication.getInstance2().getIMClientManager()
                    .getGroupsProvider().getGroupsListData(null, false)
                    .addObserver(groupDatasObserver);
        }
    }

    /**
     * Returns at once while a load is counted as pending.
     */
    public void loadGroupsData() {
        if(loadingGroupsCount.get() > 0)
            return;

        loadingGroupsCount.incrementAndGet();
        MBThreadPoolExecutor.runInBackground(() -> {
            long start = System.currentTimeMillis();

            loadingGroupsCount.decrementAndGet();

            ArrayList<GroupEntityNew> dataFromServer = MyApplication.getInstance2().getIMClientManager()
                    .getGroupsProvider().getGroupsListData(null, false).getDataList();

            // postValue is used because this runs on a pool thread, not the main thread.
            if(groupsLiveData != null)
                groupsLiveData.postValue(dataFromServer);

        });
    }

    public MutableLiveData<List<GroupEntityNew>> getGroupsLiveData() {
        return groupsLiveData;
    }
}
