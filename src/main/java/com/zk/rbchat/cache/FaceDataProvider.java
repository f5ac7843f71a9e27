/*
 * Holds the Context it was built with and has no other state or behaviour.
 */
package com.zk.rbchat.cache;

import android.content.Context;

/**
 * 表情（face）数据提供者，登录后由 IMClientManager 在首次使用时创建。
 */
public class FaceDataProvider
{
	private final Context context;

	public FaceDataProvider(Context context)
	{
		this.context = context;
	}
}
