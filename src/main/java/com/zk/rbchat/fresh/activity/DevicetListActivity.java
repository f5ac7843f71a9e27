/*
 * Shows the signed-in user's other login devices and lets the user remove one. init fills a header
 * with this phone's manufacturer, firmware and the current time, sets up the adapter, and calls
 * loadData. loadData fetches the user's devices, drops this phone's entry through
 * filterOtherDevices and hands the rest to the adapter. A delete click from the adapter reaches
 * onclick, which asks for confirmation and then calls del; when the server confirms, del reloads
 * the list. localDeviceCode is read once in init and is the key that both the filter and the
 * delete guard compare against.
 */
package com.zk.rbchat.fresh.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.DeviceListAdapter;
import com.zk.rbchat.fresh.bean.DeviceListBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.model.BusinessIntelligence;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:登录设备列表
 **/
public class DevicetListActivity extends BaseNewActivity implements OnRecyclerMultipleClickListener {

    private TextView tvName;
    private TextView tvSystem;
    private TextView tvTime;
    private RecyclerView rv;


    private DeviceListAdapter adapter;
    /**
     * Holds the latest filtered server result; each successful loadData replaces it rather than
     * appending, so a reload after a deletion shows the server's current set.
     */
    private List<DeviceListBean> listBeans = new ArrayList<>();
    private String localDeviceCode;

    @Override
    public int setInflateId() {
        customeTitleBarResId=R.id.user_info_title_bar;
        return R.layout.activity_device_list;
    }

    @Override
    public void init() {
        setTitle("登录设备");
        this.tvName = (TextView) findViewById(R.id.tvName);
        this.tvSystem = (TextView) findViewById(R.id.tvSystem);
        this.tvTime = (TextView) findViewById(R.id.tvTime);
        this.rv = (RecyclerView) findViewById(R.id.rv);

        // Must be set before loadData runs, because filterOtherDevices compares each entry's
        // device code against it; if it is empty, no entry is excluded.
        localDeviceCode = OtherUtil.getDeviceId(this);

        BusinessIntelligence bi = new BusinessIntelligence(this);
        tvName.setText(bi.getManufacturer());
        tvSystem.setText("系统：Android " + bi.getFrimware());
        // The time shown is read on the phone when the screen opens, not taken from the server's
        // device data.
        tvTime.setText("登录时间：" + TimeUtils.getNowString());

        adapter = new DeviceListAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        loadData();
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void onclick(int p, int type) {
        if (type == 1) {//删除
            if (p >= 0 && p < adapter.getmData().size()) {
                DeviceListBean listBean = adapter.getmData().get(p);
                // A second guard against removing this phone's own entry, using the same
                // device-code comparison as filterOtherDevices.
                if (!TextUtils.isEmpty(localDeviceCode) && localDeviceCode.equals(listBean.getDeviceCode())) {
                    ToastUtils.showShort("不能注销当前设备");
                    return;
                }
                // The prompt names the entry by its device type, or by a generic label when the
                // type is null. The deletion request is sent only when the user presses the
                // confirm button.
                MessageDialog.show("提示", "删除后「" + (listBean.getDeviceType() != null ? listBean.getDeviceType() : "该设备") + "」将被强制退出，需重新登录。确定删除？", "确定", "取消")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                del(listBean.getId());
                                return false;
                            }
                        });

            }
        }
    }


    /**
     * 加载设备
     */
    private void loadData() {
        // The response is filtered before it reaches the adapter, so this phone's entry is left
        // out whenever its device code is known.
        HttpUtil.deviceSelectDeviceByUserId(u.getUser_uid(), Tag,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int statusCode, String errorMsg, String data) {
                        List<DeviceListBean> list = JSONObject.parseArray(data, DeviceListBean.class);
                        listBeans = filterOtherDevices(list);
                        adapter.setData(listBeans);
                    }
                });
    }

    /** 仅展示其他设备（排除本机） */
    private List<DeviceListBean> filterOtherDevices(List<DeviceListBean> list) {
        // Builds a new list rather than editing the input. Null input gives an empty list and null
        // entries are skipped. For example, three entries where one device code equals
        // localDeviceCode yield the other two.
        List<DeviceListBean> others = new ArrayList<>();
        if (list == null) return others;
        for (DeviceListBean bean : list) {
            if (bean == null) continue;
            if (!TextUtils.isEmpty(localDeviceCode) && localDeviceCode.equals(bean.getDeviceCode())) {
                continue;
            }
            others.add(bean);
        }
        return others;
    }


    /**
     * 删除设备
     */
    private void del(int id) {
        HttpUtil.deviceDelDeviceById(id, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, String data) {
                // The response can arrive after the screen has closed; returning early skips the
                // toast and the reload against a finished activity.
                if (isFinishing() || isDestroyed()) return;
                ToastUtils.showShort("已删除，该设备将被退出并需重新登录");
                loadData();
            }
        });
    }
}
