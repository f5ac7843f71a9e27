package com.zk.rbchat.logic.main.loginimpl;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 上次用户登录信息缓存实体。
 */
public class LoginInfoToSave implements Serializable
{
	public final static String TAG = LoginInfoToSave.class.getSimpleName();
	
	/*** 登录名 */
	private String loginName;
	/*** 密码 */
	private String loginPsw;
	/*** 自动登录 */
	private boolean autoLogin = true;

	private String token;

	private String imToken;

	/**
	 * LoginInfoToSave构造方法。
	 * 
	 * @param loginName 登录名
	 * @param loginPsw 登录密码
	 * @param token 令牌
	 * @param imToken IM令牌
	 */
	public LoginInfoToSave(String loginName, String loginPsw,String token,String imToken)
	{
		this.loginName = loginName;
		this.loginPsw = loginPsw;
		this.token = token;
		this.imToken = imToken;
	}

	/**
	 * 构造一个只保留用户名的信息：清空密码和令牌，且不开启自动登录。
	 */
	public static LoginInfoToSave keepNameClearCredentials(String loginName) {
		// Uses "" rather than null, so the getters return "" either way.
		LoginInfoToSave info = new LoginInfoToSave(loginName, "", "", "");
		info.setAutoLogin(false);
		return info;
	}

	public void setLoginName(String loginName){
		this.loginName = loginName;
	}

	public void setLoginPsw(String loginPsw)
	{
		this.loginPsw = loginPsw;
	}

	public void setAutoLogin(boolean autoLogin)
	{
		this.autoLogin = autoLogin;
	}

	public String getLoginName()
	{
		return this.loginName;
	}

	public String getLoginPsw()
	{
		return this.loginPsw;
	}

	public boolean isAutoLogin()
	{
		return this.autoLogin;
	}
	
	public static String toJSON(LoginInfoToSave info)
	{
		return new Gson().toJson(info);
	}

	/**
	 * A null token reads as "" so callers need no null check.
	 */
	public String getToken() {
		return token == null ? "" : token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getImToken() {
		return imToken == null ? "" : imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	/**
	 * Returns null for malformed JSON, so callers must check for null.
	 */
	public static LoginInfoToSave fromJSON(String json)
	{
		try	{
			return new Gson().fromJson(json, LoginInfoToSave.class);
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		return null;
	}
}
