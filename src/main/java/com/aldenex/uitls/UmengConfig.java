/*
 * Creates one shared instance on the first call, reading the Umeng app key and channel from
 * manifest meta-data; later calls return it and ignore their context.
 */
package com.aldenex.uitls;

import android.content.Context;

import app.util.common.AppInfoUtil;

public class UmengConfig {
	private static UmengConfig instance = null;
	public String appKey;
	public String channel;
	
	public static UmengConfig getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new UmengConfig();
			instance.appKey = AppInfoUtil.getMetaData(context, "UMENG_APPKEY");
			instance.channel = AppInfoUtil.getMetaData(context, "UMENG_CHANNEL");
		}
		return instance;
	}
}
