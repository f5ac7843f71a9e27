/*
 * Gets the device's current position for a chat location message and hands it back to the caller
 * when the user taps send. Location permission is requested first; once it is granted, locate asks
 * the location helper for a fix, stores latitude and longitude in locationMeta and shows them. It
 * then asks for the address of that point, and that result fills the title and content of the same
 * object. The send button returns RESULT_OK with an intent built from locationMeta, so sending
 * only works after the first fix has arrived.
 */
package com.zk.rbchat.logic.chat_root.sendlocation;

import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.AbstractChattingListAdapterExt;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.LocationUtils;

/**
 * 选择要发送的位置：取本机的当前位置（及其地址），用户点“发送”确认后，
 * 以 RESULT_OK 返回，结果见 {@link IntentFactory#parseGetLocationResultIntent}.
 */
public class GetLocationActivity extends ActivityRoot {

    private TextView viewTitle = null;
    private TextView viewContent = null;
    /** 已取得的位置，定位完成前为 null */
    private LocationMeta locationMeta = null;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.get_location_titleBar;
        setContentView(R.layout.get_location);
        setTitle(R.string.general_location_desc);
        viewTitle = findViewById(R.id.get_location_titleView);
        viewContent = findViewById(R.id.get_location_contentView);
        // The listener passed here runs locate; locate also runs from onRequestPermissionsResult
        // when the first grant result is granted.
        PermissionManager.requestPermission_LOCATION(this, (observable, data) -> locate(), null);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.get_location_sendBtn).setOnClickListener(v -> {
            // No fix has arrived yet, so the user is warned that locating is still in progress and
            // the screen stays open.
            if (locationMeta == null) {
                WidgetUtils.showToast(this, $$(R.string.get_location_locating), WidgetUtils.ToastType.WARN);
                return;
            }
            setResult(RESULT_OK, IntentFactory.createGetLocationResultIntent(locationMeta));
            finish();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked; an empty array, as from a cancelled
        // request, leaves locate unrun.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            locate();
    }

    private void locate() {
        LocationUtils.getInstance(this).getLocation(new LocationUtils.LocationCallBack() {
            @Override
            public void setLocation(Location location) {
                // Each fix replaces locationMeta with a fresh object, so a title or address from
                // an earlier fix never carries over.
                locationMeta = new LocationMeta();
                locationMeta.setLatitude(location.getLatitude());
                locationMeta.setLongitude(location.getLongitude());
                showLocation();
                // The address is requested only after the coordinates are stored, which is why
                // setAddress can write into locationMeta without a null check.
                LocationUtils.getInstance(GetLocationActivity.this).getAddress(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void setAddress(Address address) {
                // The feature name becomes the title and the first address line becomes the
                // content; showLocation then redraws the same two views that showed the
                // coordinates.
                locationMeta.setLocationTitle(address.getFeatureName());
                locationMeta.setLocationContent(address.getAddressLine(0));
                showLocation();
            }
        });
    }

    /**
     * 同聊天中位置消息的显示：没有标题时显示“位置”，没有地址时显示经纬度.
     */
    private void showLocation() {
        AbstractChattingListAdapterExt.showLocationText(this, viewTitle, viewContent, locationMeta);
    }
}
