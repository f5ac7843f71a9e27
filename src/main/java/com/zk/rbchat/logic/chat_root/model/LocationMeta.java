package com.zk.rbchat.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 位置消息的内容：经纬度、位置标题与详细地址，以及位置预览图的文件名。消息内容即本对象的JSON。
 */
public class LocationMeta implements Serializable {

	/** 纬度 */
	private double latitude;
	/** 经度 */
	private double longitude;
	/** 位置标题（如地点名称） */
	private String locationTitle;
	/** 位置详细地址 */
	private String locationContent;
	/** 位置预览图（地图截图）的文件名 */
	private String prewviewImgFileName;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocationTitle() {
		return locationTitle;
	}

	public void setLocationTitle(String locationTitle) {
		this.locationTitle = locationTitle;
	}

	public String getLocationContent() {
		return locationContent;
	}

	public void setLocationContent(String locationContent) {
		this.locationContent = locationContent;
	}

	public String getPrewviewImgFileName() {
		return prewviewImgFileName;
	}

	/**
	 * 由消息内容（JSON）解析出位置信息，内容为空或格式不对时返回null。
	 */
	public static LocationMeta fromJSON(String json)
	{
		if (json == null || json.length() == 0)
			return null;
		try {
			return new Gson().fromJson(json, LocationMeta.class);
		} catch (Exception e) {
			return null;
		}
	}
}
