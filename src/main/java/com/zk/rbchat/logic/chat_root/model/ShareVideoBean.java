package com.zk.rbchat.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 分享短视频（短视频广场中的作品）消息的内容：视频地址、封面与时长。消息内容即本对象的JSON。
 */
public class ShareVideoBean implements Serializable {

	/** 视频地址 */
	private String url;
	/** 视频封面图地址 */
	private String pic;
	/** 视频时长 */
	private String duration;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * 由消息内容（JSON）解析出分享视频信息，内容为空或格式不对时返回null。
	 */
	public static ShareVideoBean fromJSON(String json)
	{
		if (json == null || json.length() == 0)
			return null;
		try {
			return new Gson().fromJson(json, ShareVideoBean.class);
		} catch (Exception e) {
			return null;
		}
	}
}
