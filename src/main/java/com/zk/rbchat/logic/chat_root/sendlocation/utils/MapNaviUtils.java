package com.zk.rbchat.logic.chat_root.sendlocation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selsatec.android.widget.ChoiceItemPopWindow;
import com.xincc.app.R;

import java.util.ArrayList;
import java.util.List;

public class MapNaviUtils {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isInstallPackage(context, PN_TENCENT_MAP);
    }

    private static boolean isInstallPackage(Context context, String pn) {
        return isAvilible(context, pn);
    }

    /**
     * Scans the whole installed-package list on every call and matches the package name exactly. A
     * null list counts as not installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
//获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Check isGdMapInstalled first. The intent is pinned to PN_GAODE_MAP, so startActivity throws
     * ActivityNotFoundException when that app is missing.
     */
    public static void openGaoDeNavi(Context context, double sLatitude, double sLongitude, String sourceAddress,
                                     double dLatitude, double dLongitude, String destinationAddress) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("amapuri://route/plan?sourceApplication=maxuslife");
        // A start latitude of exactly 0 means no start point. The s* parameters are then left out
        // and only the destination is sent.
        if (sLatitude != 0) {
            stringBuilder.append("&sname=" + Uri.encode(sourceAddress) + "&slat=" + sLatitude + "&slon=" + sLongitude);
        }

        stringBuilder.append("&dlat=" + dLatitude + "&dlon=" + dLongitude + "&dname=" + Uri.encode(destinationAddress) + "&dev=0&t=0");
        String url = stringBuilder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Check isTencentMapInstalled first. The intent is pinned to PN_TENCENT_MAP, so startActivity
     * fails when that app is missing.
     */
    public static void openTencentMap(Context context, double sLatitude, double sLongitude, String sourceAddress,
                                      double dLatitude, double dLongitude, String destinationAddress) {
        StringBuilder stringBuilder = new StringBuilder();
//referer 调用来源
//policy  路线偏好
        stringBuilder.append("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo");
        if (sLatitude != 0) {
            // fromcoord and tocoord both take "lat,lon" in that order.
            stringBuilder.append("&from=" + Uri.encode(sourceAddress) + "&fromcoord=" + sLatitude + "," + sLongitude);
        }

        stringBuilder.append("&to=" + Uri.encode(destinationAddress) + "&tocoord=" + dLatitude + "," + dLongitude);
        String url = stringBuilder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Coordinates are converted by gaoDeToBaidu before use. When the start latitude is 0, only the
     * destination is converted and sent.
     */
    public static void openBaiDuNavi(Context context, double sLatitude, double sLongitude, String sourceAddress,
                                     double dLatitude, double dLongitude, String destinationAddress) {


        double[] destCoord = gaoDeToBaidu(dLatitude, dLongitude);
        double dLat = destCoord[0];
        double dLon = destCoord[1];

        StringBuilder stringBuilder = new StringBuilder();

        // The trailing '&' here separates the optional origin. The destination carries its own
        // leading '&', so this order must be kept.
        stringBuilder.append("baidumap://map/direction?mode=driving&");
        if (sLatitude != 0) {
            double[] sourceCoord = gaoDeToBaidu(sLatitude, sLongitude);
            double sLat = sourceCoord[0];
            double sLon = sourceCoord[1];
            stringBuilder.append("origin=latlng:" + sLat + "," + sLon + "|name:" + Uri.encode(sourceAddress));
        }
        stringBuilder.append("&destination=latlng:" + dLat + "," + dLon + "|name:" + Uri.encode(destinationAddress));
        String url = stringBuilder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


    /**
     * Returns {lat, lon}. The input is treated as a point, its radius and angle are nudged by
     * small sin/cos terms, and then fixed offsets of 0.0065 and 0.006 are added. Example: (0, 0)
     * gives z = 0 and theta = 0.000003, so the result is (0.0065, 0.006).
     */
    private static double[] gaoDeToBaidu(double lat, double lon) {
        double[] result = new double[2];
        double x = lat, y = lon;
        // 52.35987755982988 = PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lat = z * Math.cos(theta) + 0.0065;
        double bd_lon = z * Math.sin(theta) + 0.006;
        result[0] = bd_lat;
        result[1] = bd_lon;
        return result;
    }

    /**
     * Popup offering the three map apps plus a cancel button.
     */
    public static class ThridpartMapNavigationChoicePopWindow extends ChoiceItemPopWindow {

        private Button btn_tencent;
        private Button btn_baidu;
        private Button btn_gaode;
        private Button btn_cancel;

        public ThridpartMapNavigationChoicePopWindow(Activity context, View.OnClickListener itemsOnClick) {
            super(context, itemsOnClick, R.layout.chatting_location_goto_3rdnavi_choice_dialog, R.id.chatting_location_goto_3rdnavi_choice_dialog_pop_layout);
            // Lets the popup take input-method focus and resize with the soft keyboard.
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //设置弹窗内容可滚动
        }

        @Override
        protected void initContentViewComponents(View mMenuView) {
            btn_tencent = (Button) mMenuView.findViewById(R.id.chatting_location_goto_3rdnavi_choice_dialog_btn_tencent);
            btn_baidu = (Button) mMenuView.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_baidu);
            btn_gaode = (Button) mMenuView.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_pick_gaode);
            btn_cancel = (Button) mMenuView.findViewById(R.id.chatting_location_goto_3rdnavi_dialog_btn_cancel);
            // 取消按钮
            btn_cancel.setOnClickListener(createCancelClickListener());

            // All three map buttons share one listener, which has to tell them apart by view id.
            // Cancel uses the superclass listener instead.
            btn_tencent.setOnClickListener(mItemsOnClick);
            btn_baidu.setOnClickListener(mItemsOnClick);
            btn_gaode.setOnClickListener(mItemsOnClick);
        }
    }
}
