package com.zk.rbchat.logic.chat_root.model;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 登陆时随登陆信息上报的设备信息（以JSON形式发给服务端），也用于界面中显示本机信息。
 */
public class BusinessIntelligence {

	/** 设备厂商 */
	private String manufacturer;
	/** 设备型号 */
	private String model;
	/** 系统版本（如 "14"） */
	private String frimware;
	/** 屏幕分辨率（宽x高） */
	private String screenSize;
	/** 设备唯一标识 */
	private String deviceId;

	public BusinessIntelligence(Activity activity)
	{
		this.manufacturer = Build.MANUFACTURER;
		this.model = Build.MODEL;
		this.frimware = Build.VERSION.RELEASE;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		this.screenSize = dm.widthPixels + "x" + dm.heightPixels;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}

	public String getFrimware() {
		return frimware;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
