package com.zk.rbchat.logic.sns_group.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backs the join-group screen. It loads the group, loads the user who shared it, and submits a
 * join request, and each result arrives through its own LiveData.
 */
public class JoinGroupViewModel extends ViewModel {
    private final static String TAG = JoinGroupViewModel.class.getSimpleName();


    private MutableLiveData<DataFromServer> groupInfoLiveData;
    private final AtomicInteger loadingGroupInfoCount = new AtomicInteger(0);

    private MutableLiveData<DataFromServer> sharedByUserInfoLiveData;
    private final AtomicInteger loadingSharedByUserInfoCount = new AtomicInteger(0);

    private MutableLiveData<DataFromServer> joinGroupSubmitLiveData;
    private final AtomicInteger joinGroupSubmitCount = new AtomicInteger(0);

    public JoinGroupViewModel() {
        groupInfoLiveData = null;

        initLiveData();
    }

    /**
     * Each LiveData is created only when null, so calling this again keeps the existing instances
     * and their observers.
     */
    private void initLiveData() {
        if(groupInfoLiveData == null) {
            groupInfoLiveData = new MutableLiveData<>();
        }
        if(sharedByUserInfoLiveData == null) {
            sharedByUserInfoLiveData = new MutableLiveData<>();
        }
        if(joinGroupSubmitLiveData == null) {
            joinGroupSubmitLiveData = new MutableLiveData<>();
        }

        // 目前无需监听网络请求回调
    }

    /**
     * Sends no request while loadingGroupInfoCount is above zero.
     */
    public void loadGroupInfo(String gid) {
        if (loadingGroupInfoCount.get() > 0)
            return;

        loadingGroupInfoCount.incrementAndGet();

        String json = new Gson().toJson(HttpRestHelper.submitGetGroupInfoToServer(gid , null));

        HttpUtil.queryGroupInfo(json, "Tag", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                // Only onSuccess posts, so this LiveData only ever receives successful
                // results. The raw response string is the return value.
                DataFromServer dataNew = new DataFromServer();
                dataNew.setReturnValue(response);
                dataNew.setSuccess(true);

                if (groupInfoLiveData != null) {
                    groupInfoLiveData.postValue(dataNew);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingGroupInfoCount.decrementAndGet();
            }
        });

    }

    public void loadSharedByUserInfo(String friendId) {
        if(loadingSharedByUserInfoCount.get() > 0)
            return;

        loadingSharedByUserInfoCount.incrementAndGet();

        // Queries by uid (useMail false) with an empty gid.
        String json = new Gson().toJson(HttpRestHelper.submitGetFriendInfoToServer(false, null, friendId , ""));
        HttpUtil.getFriendDetail(json, "friend", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                DataFromServer dataNew = new DataFromServer();
                dataNew.setSuccess(true);
                dataNew.setReturnValue(response);
                if (sharedByUserInfoLiveData != null) {
                    sharedByUserInfoLiveData.postValue(dataNew);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingSharedByUserInfoCount.decrementAndGet();
            }
        });

    }

    /**
     * Request type "1" passes remark in the third slot of submitInviteToGroupToServer.
     */
    public void submitJoinGroup(String gid, String invitedUid , String remark) {
        if (joinGroupSubmitCount.get() > 0)
            return;

        joinGroupSubmitCount.incrementAndGet();

        long start = System.currentTimeMillis();

        joinGroupSubmitCount.decrementAndGet();

        // Without a local user there is no uid or nickname to send. A default failure is posted
        // and no request goes out.
        RosterElementEntityNew localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        if(localUserInfo == null) {
            if (joinGroupSubmitLiveData != null) {
                joinGroupSubmitLiveData.postValue(DataFromServer.createDefaultFailed());
            }
            return;
        }
        // gmu holds one row per member in the order gid, uid, nickname. Here it holds only the
        // local user.
        ArrayList<ArrayList> gmu = new ArrayList<>();
        ArrayList<String> member = new ArrayList<>();
        member.add(gid);
        member.add(localUserInfo.getUser_uid());
        member.add(localUserInfo.getNickname());
        gmu.add(member);
        String json = new Gson().toJson(HttpRestHelper.submitInviteToGroupToServer("1",invitedUid ,remark , gid , gmu));
        HttpUtil.inviteToJoinTheGroup(json, "Tag", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                DataFromServer dataNew = new DataFromServer();
                dataNew.setSuccess(true);
                dataNew.setReturnValue(response);
                if (joinGroupSubmitLiveData != null) {
                    joinGroupSubmitLiveData.postValue(dataNew);
                }

            }
        });

    }

    public MutableLiveData<DataFromServer> getGroupInfoLiveData() {
        return groupInfoLiveData;
    }

    public MutableLiveData<DataFromServer> getSharedByUserInfoLiveData() {
        return sharedByUserInfoLiveData;
    }

    public MutableLiveData<DataFromServer> getJoinGroupSubmitLiveData() {
        return joinGroupSubmitLiveData;
    }

    /**
     * Same flow as submitJoinGroup, but uses request type "2" with invitedByUid in the third slot.
     * It shares joinGroupSubmitCount and joinGroupSubmitLiveData with submitJoinGroup, so
     * observers cannot tell which call a result came from.
     */
    public void submitJoinGroup2(String gid, String invitedUid , String invitedByUid) {
        if (joinGroupSubmitCount.get() > 0)
            return;

        joinGroupSubmitCount.incrementAndGet();

        long start = System.currentTimeMillis();

        joinGroupSubmitCount.decrementAndGet();

        RosterElementEntityNew localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        if(localUserInfo == null) {
            if (joinGroupSubmitLiveData != null) {
                joinGroupSubmitLiveData.postValue(DataFromServer.createDefaultFailed());
            }
            return;
        }
        ArrayList<ArrayList> gmu = new ArrayList<>();
        ArrayList<String> member = new ArrayList<>();
        member.add(gid);
        member.add(localUserInfo.getUser_uid());
        member.add(localUserInfo.getNickname());
        gmu.add(member);
        String json = new Gson().toJson(HttpRestHelper.submitInviteToGroupToServer("2",invitedUid ,invitedByUid , gid , gmu));
        HttpUtil.inviteToJoinTheGroup(json, "Tag", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                // The success toast is shown before the LiveData post.
                ToastUtils.showShort("申请成功，请勿重复操作");
                DataFromServer dataNew = new DataFromServer();
                dataNew.setSuccess(true);
                dataNew.setReturnValue(response);
                if (joinGroupSubmitLiveData != null) {
                    joinGroupSubmitLiveData.postValue(dataNew);
                }
            }
        });

    }
}
