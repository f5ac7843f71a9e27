/*
 * Plain mutable holder for the fields of a login request: the login name and secret, the login
 * mode, an optional company code, client version data and device identification. Every field is a
 * String, including numeric codes such as the login type and OS type. Nothing is validated or
 * defaulted here, so whatever the caller sets, including null, is exactly what the getters hand
 * back.
 */
package com.zk.rbchat.logic.main.loginimpl;

/**
 * 登录请求信息（以JSON加密后提交给服务端的登录接口）。
 * 字段以 getter 名作为JSON的key，由 {@link LoginHelper#constructLoginInfo} 构建.
 */
public class LoginInfo
{
	/** 登录名（用户名、手机号等） */
	private String loginName;
	/** 登录密码（验证码登录时为验证码） */
	private String loginPsw;
	/** 登录类型："1" 密码登录，"2" 验证码登录 */
	private String loginType;
	/** 企业标识（企业帐号登录时） */
	private String companyCode;
	/** 客户端版本号（versionCode） */
	private String clientVersion;
	/** 客户端版本名（versionName） */
	private String clientVersionName;
	/** 客户端系统类型："0" 为 Android */
	private String osType;
	/** 设备信息（JSON） */
	private String deviceInfo;
	/** 设备唯一标识 */
	private String deviceCode;
	/** 设备厂商 */
	private String deviceType;

	public String getLoginName() {
		return loginName;
	}

	/**
	 * Setters store the value as given, with no trimming or format check. Checking values such as
	 * the login type is left to the code that fills this object.
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPsw() {
		return loginPsw;
	}

	public void setLoginPsw(String loginPsw) {
		this.loginPsw = loginPsw;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getClientVersionName() {
		return clientVersionName;
	}

	public void setClientVersionName(String clientVersionName) {
		this.clientVersionName = clientVersionName;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
