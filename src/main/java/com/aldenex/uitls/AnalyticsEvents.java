/*
 * Sends Umeng analytics events through MobclickAgent.onEvent, each with a fixed event ID and a
 * value string built from "key=value" pairs joined by "&". The private helpers add the design's
 * title and price and the app's channel and version code, so most events end with the same fields.
 * Payment events also stamp the current time as "yyyy-MM-dd HH:mm:ss". onPause and onResume
 * forward session tracking only when RewardDialogHelper reports keys[0] enabled.
 */
package com.aldenex.uitls;

import android.content.Context;
import app.util.core.CommonUtil;

import com.umeng.analytics.MobclickAgent;

import app.design.AppConfig;
import app.design.DesignInfo;
import app.util.common.AppInfoUtil;
import app.util.common.reward.RewardDialogHelper;

public class AnalyticsEvents {

	/**
	 * Reads the channel from the manifest meta-data "UMENG_CHANNEL" and the version code of this
	 * app's own package, so channel "abc" with version 12 gives "&channel=abc&versionCode=12"; the
	 * leading "&" lets it be appended to any value.
	 */
	private static String commonParams(Context context)
	{
		return "&channel=" + AppInfoUtil.getMetaData(context, "UMENG_CHANNEL")
				+ "&versionCode=" + AppInfoUtil.getVersionCode(context, context.getPackageName());
	}
	
	
	/**
	 * The design's title is reported under the key "type", so "type" in these values holds the
	 * title.
	 */
	private static String designParams(DesignInfo design)
	{
		return "&type=" + design.title + "&price=" + design.price;
	}
	
	//兑换码
	public static void onConvertCode(Context context, String convertCode, DesignInfo design)
	{
		MobclickAgent.onEvent(context, "convertCode", "convertCode=" + convertCode + designParams(design) + commonParams(context));
	}
	
	//图层名字类型
	public static void onDesignName(Context context, String name, DesignInfo design,boolean typeValue,boolean allKey)
	{
		// The name goes first with no key, and isFree is read from AppConfig at the moment the
		// event is sent.
		MobclickAgent.onEvent(context, "design_name", name + designParams(design) + commonParams(context) + "&isFree=" + AppConfig.getInstance().isFree+"&typeValue="+typeValue+"&allKey="+allKey);
	}
	
	//成功选择图案
	public static void onDesignSuccess(Context context, String type, DesignInfo design, boolean fromNetwork,boolean typeValue,boolean allKey)
	{
		// fromNetwork is reported under the key "isNetWork".
		MobclickAgent.onEvent(context, "design_success", type + designParams(design) + "&isNetWork=" + fromNetwork + commonParams(context) + "&isFree=" + AppConfig.getInstance().isFree+"&typeValue="+typeValue+"&allKey="+allKey);
	}
	
	//失败图案
	public static void onDesignFailure(Context context, String type, DesignInfo design)
	{
		MobclickAgent.onEvent(context, "design_failure", type + designParams(design) + commonParams(context) + "&isFree=" + AppConfig.getInstance().isFree);
	}
	
	//保存签名
	public static void onSaveSignature(Context context, String savePath)
	{
		MobclickAgent.onEvent(context, "saveSignature", "savePath=" + savePath);
	}
	
	//用户试用 按钮类型
	public static void onTryout(Context context, String btnName)
	{
		// getDeviceId may create and write the device ID file the first time it runs.
		MobclickAgent.onEvent(context, "tryout", AppUtils.getDeviceId() + "&type=" + btnName + commonParams(context));
	}
	
	//支付成功
	public static void onPaySuccess(Context context, float price, String payWay)
	{
		// Each payment sends two events, "pay_success" without a time and "pay_success_time" with
		// one.
		MobclickAgent.onEvent(context, "pay_success", "&price=" + price + "&describe=" + payWay + commonParams(context));
		//带时间的支付成功 调用
		MobclickAgent.onEvent(context, "pay_success_time", "&price=" + price + "&describe=" + payWay + commonParams(context)+ "&time=" + CommonUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
	}

	//微信支付成功 调用
	public static void onWeixinPaySuccess(Context context, float price, String payWay)
	{
		MobclickAgent.onEvent(context, "weixin_pay_success", "&price=" + price + "&describe=" + payWay + commonParams(context)+ "&time=" + CommonUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
	}

	//QQ支付成功 调用
	public static void onQqPaySuccess(Context context, float price, String payWay)
	{
		MobclickAgent.onEvent(context, "qq_pay_success", "&price=" + price + "&describe=" + payWay + commonParams(context)+ "&time=" + CommonUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
	}
	
	//广告初始化 调用
	public static void onAdInit(Context context, String adName)
	{
		MobclickAgent.onEvent(context, "ad_init", adName);
	}
	
	//广告显示成功 调用
	public static void onAdShow(Context context, String adName)
	{
		MobclickAgent.onEvent(context, "ad_show", adName);
	}

	public static void onPause(Context context)
	{
		// Pause and resume use the same check, so both are reported or neither is.
		if (RewardDialogHelper.isEnabled(context, RewardDialogHelper.keys[0]))
		{
			MobclickAgent.onPause(context);
		}
	}

	public static void onResume(Context context)
	{
		if (RewardDialogHelper.isEnabled(context, RewardDialogHelper.keys[0]))
		{
			MobclickAgent.onResume(context);
		}
	}
}
