package com.zk.rbchat.fresh.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.BaseViewBindingFragment;
import com.renvovan.rbchat.databinding.FragmentFindBinding;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.AllianceHallActivity;
import com.zk.rbchat.fresh.activity.ChartsActivity;
import com.zk.rbchat.fresh.activity.OnlineShopActivity;
import com.zk.rbchat.fresh.activity.PrettyNumberActivity;
import com.zk.rbchat.fresh.activity.RankActivity;
import com.zk.rbchat.fresh.activity.StepActivity;
import com.zk.rbchat.fresh.activity.Vip2Activity;
import com.zk.rbchat.fresh.activity.WebViewPayActivity;
import com.zk.rbchat.fresh.adapter.FindWebAdapter;
import com.zk.rbchat.fresh.bean.FindWebBean;
import com.zk.rbchat.fresh.circle.CircleActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.qrcode.QRCodeScanActivity;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.video.VideoShortActivity;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.List;

/**
 * Discovery tab: fixed tiles each open one screen or web page, and the list below is filled from
 * the server.
 */
public class FindFragment extends BaseViewBindingFragment<FragmentFindBinding> {
    private RosterElementEntityNew localUserInfo = null;
    private static final String TAG = FindFragment.class.getSimpleName();
    private FindWebAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateAfter() {

    }

    @Override
    protected void initListeners() {
        // Read once, when listeners are set up. The OA tile reads the token from this object each
        // time it is tapped.
        localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        viewBinding.llScan.setOnClickListener(view -> {
            QRCodeScanActivity.gotoQrCodeScan(getActivity());
        });
        viewBinding.llCharts.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), ChartsActivity.class));
        });

        viewBinding.llLiang.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), PrettyNumberActivity.class));

        });
        viewBinding.llVip.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), Vip2Activity.class));

        });
        viewBinding.llShortVideo.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), VideoShortActivity.class));
        });

        viewBinding.llGroup.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), AllianceHallActivity.class));

        });
        viewBinding.llOnlineShop.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), OnlineShopActivity.class));

        });
        viewBinding.llRank.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), RankActivity.class));

        });
        viewBinding.llLianMeng.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), CircleActivity.class));
        });
        viewBinding.llSquare.setOnClickListener(view -> {
            startActivity(IntentFactory.createCommonWebActivity2Intent(getHostActivity(),
                    "https://www.example.com/square/", "联盟广场", true));

        });
        viewBinding.llOA.setOnClickListener(view -> {
            // The OA login URL carries the user's OA token as a query parameter. The token and
            // title extras are sent as empty strings.
            startActivity(new Intent(getActivity(), WebViewPayActivity.class).putExtra("url", "https://www.example.com/oa/login?token=" + localUserInfo.getOaToken()).
                    putExtra("token", "").putExtra("title", ""));
        });
        viewBinding.llShop.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), WebViewPayActivity.class).
                    putExtra("url", "https://www.example.com/shop/").
                    putExtra("token", "").putExtra("title", ""));
        });
        viewBinding.llStep.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), StepActivity.class));
        });
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The callback indexes the adapter's current data by position i, so taps always match what
        // is shown. The second argument is not used.
        adapter = new FindWebAdapter(new OnRecyclerMultipleClickListener() {
            @Override
            public void onclick(int i, int i1) {
                startActivity(new Intent(getActivity(),
                        WebViewPayActivity.class).putExtra("url", adapter.getmData().get(i).getUrl()).
                        putExtra("token", "").putExtra("title", adapter.getmData().get(i).getName()));
            }
        }, getActivity());
        viewBinding.rv.setAdapter(adapter);
        // Called after setAdapter so that setData in the callback always has an adapter to fill.
        loadData();
    }

    private void loadData() {
        HttpUtil.getFindWeb(new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, String errorMessage, String data) {
                // The response body is parsed as a JSON array of FindWebBean and replaces the
                // adapter's list in full.
                List<FindWebBean> mData = JSONObject.parseArray(data, FindWebBean.class);
                adapter.setData(mData);
            }

            // Failures are ignored, so the list keeps its previous content, which is empty on
            // first load.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }
}
