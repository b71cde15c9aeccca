/*
 * Groups app-wide helpers: a device ID persisted on external storage, copying bundled signature
 * files out of assets when they are newer, storing and choosing the signature engine list in
 * PayUtil preferences, rating flags, test-channel detection, a remote file-info lookup and an app
 * restart. Rating state is kept both in a preference and in a file, and a read accepts either.
 * updateSignatureEngine runs initSignature first, so the asset copy finishes before the engine
 * list is saved.
 */
package com.aldenex.uitls;

import android.app.ProgressDialog;
import app.util.core.CommonUtil;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.aldenex.artsignature.R;
import com.umeng.analytics.MobclickAgent;

import app.design.AppConfig;
import app.design.DesignInfo;
import app.util.common.AppInfoUtil;
import app.util.core.DebugConfig;
import app.util.core.PayUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils {

	/**
	 * Drawable resource IDs in a fixed order; reordering changes which drawable an index selects.
	 */
	public static int[] imageIds = {
			R.drawable.art_widget_pap0,
			R.drawable.art_widget_back0,
			R.drawable.art_widget_back2,
			R.drawable.art_widget_back3,
			R.drawable.art_widget_back4,
	};

	/**
	 * 获设备Id
	 */
	public static String getDeviceId(){
		// A stored value shorter than 10 characters counts as missing and is replaced by a new
		// 16-character random string written back to the file, so later calls return the same ID.
		String deviceId_path = Environment.getExternalStorageDirectory()+"/YXApps/conf/device.cf";
		String deviceId = CommonUtil.readFile(deviceId_path);
		if(deviceId.length() >= 10){
			return deviceId;
		}else{
			deviceId = AppInfoUtil.randomString(16);
			CommonUtil.writeFile(deviceId_path, deviceId);
			return deviceId;
		}
	}
	
	public static Map<String, String> cacheMap = new HashMap<String, String>();
	public static float defaultScale = 8.0F;
	// Set from AppConfig once the remote config is read.
	public static int strokeWidth;

	//请求URL并返回内容
	public static String fetchUrl(String url){
		return AppInfoUtil.getUrlContent(url);
	}
	
	/**
	 * 签名庫 
	 * A拷贝到 B
	 */
	public static void initSignature(Context context){
		String desDirPath = context.getFilesDir()+"/signature";
		AppInfoUtil.createDir(desDirPath);
		//拷贝至目標目錄
		copyAssetsDir(context, "signature", desDirPath);
	}
	
	/**
	 * 更新簽名引擎
	 */
	public static void updateSignatureEngine(Context context,String droppedEngine){
		
		initSignature(context);
		
		String engine = PayUtil.getString(context, "signatureEngine");//引擎
		
		String[] signatureLibrary = {"signature1.xml","signature2.xml"};
		
		List<String> engineArrayList = new ArrayList<String>();
		// When droppedEngine names a library file, that file is dropped and the rest is stored,
		// replacing any saved engine. For example, "signature1.xml" leaves only "signature2.xml".
		if(!(droppedEngine == null)){
			for (String library : signatureLibrary) {
				if(!library.equals(droppedEngine)){
					engineArrayList.add(library);
				}
			}
			signatureLibrary = engineArrayList.toArray(new String[engineArrayList.size()]);
		}else if(engine.length() == 0){
			// With no dropped engine and nothing stored yet, both library files become the saved
			// default list.
			PayUtil.putString(context, "signatureEngine", AppInfoUtil.arrayToString(signatureLibrary));
		}
		//当前无引擎 或 更换引擎
		if(engine.length() == 0 || !(droppedEngine == null)){
			//默认引擎
			PayUtil.putString(context, "signatureEngine", AppInfoUtil.arrayToString(signatureLibrary));
		}
	}
	
	/**
	 * 拷贝新文件 更新
	 */
	public static void copyAssetsDir(Context context,String oldDir,String desDirPath){
		try {
			// An IOException ends the loop at that point: files already copied stay and the rest
			// are skipped.
			String[] files = context.getAssets().list(oldDir);
			for(int i = 0;i<files.length;i++){
				//新文件
				String newFilePath = oldDir+"/"+files[i];
				String desFilePath = desDirPath+"/"+files[i];
				//版本號
				String newContent = CommonUtil.readAsset(context, newFilePath);
				String oldContent = CommonUtil.readFile(desFilePath);
				//比較版本號
				if(DesignInfo.parseSignatureVersion(newContent) > DesignInfo.parseSignatureVersion(oldContent)){
					DebugConfig.log(newFilePath+"--->"+desFilePath);
					AppInfoUtil.copyAssetFile(context, newFilePath,desFilePath);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static final String dirPath = Environment.getExternalStorageDirectory()+"/YXApps/tmp/";
	public static final String cropPhotoPath = dirPath+"cropPhoto.jpg";
	public static final String takePhotoPath = dirPath+"takePhoto.png";
	
	/**
	 * 设置用户已评分
	 */
	public static void setRating(Context context,boolean isOk){
		// The file name comes from the package name's hash code, and isRated treats either this
		// file or the preference as a rating.
		CommonUtil.writeFile(Environment.getExternalStorageDirectory()+"/YXApps/conf/"+context.getPackageName().hashCode()+"sur.bl", String.valueOf(isOk));
		PayUtil.putBoolean(context, "rating", isOk);
	}
	
	/**
	 * 路线引擎
	 */
	public static String getEngine(Context context){
		String netEngine = PayUtil.getString(context, "netwrokEngine");
		if(netEngine.length()>0){
			// The network engine wins only when one is stored and the remote engineVersion is
			// greater than the local signature version; otherwise the stored local list is
			// returned.
			if(AppConfig.getInstance().engineVersion > DesignInfo.loadSignatureVersion(context))return netEngine;
		}
		return PayUtil.getString(context, "signatureEngine");
	}
	
	/**
	 * 单签详情
	 */
	public static String fetchFileInfo(Context context,String cacheKey,String fileName){
		String requestUrl = "http://sign.example/php/getFileInfo.php"
				+"?files="+fileName
				+"&channel="+AppInfoUtil.getMetaData(context, "UMENG_CHANNEL")
				+"&versionCode="+AppInfoUtil.getVersionCode(context, context.getPackageName());
		String responseInfo = fetchUrl(requestUrl);
		// The reply is kept only if it contains both bracket markers; any other reply, including
		// an empty one, yields "".
		if(responseInfo.contains("【【【") 
				&& responseInfo.contains("】】】")){
			DebugConfig.log("getFileInfo->"+requestUrl);
			return responseInfo;
		}else{
			return "";
		}
	}
	  
	/**
	 * 判斷用戶是否評論過
	 */
	public static boolean isRated(Context context){
		String filePath = Environment.getExternalStorageDirectory()+"/YXApps/conf/"+context.getPackageName().hashCode()+"sur.bl";
		boolean pref = PayUtil.getBoolean(context, "rating");
		boolean fileRated = CommonUtil.readFile(filePath).equals("true");
		return pref || fileRated;
	}
	
	/**
	 * 判断是否测试渠道
	 */
	public static boolean isTestChannel(Context context){
		String channel = AppInfoUtil.getMetaData(context, "UMENG_CHANNEL");
		String[] testChannel = {"yixiang","guanwang","debug1"};
		for (int i = 0; i < testChannel.length; i++) {
			// Matching is by substring, so a channel such as "debug1_b" also counts as a test
			// channel.
			if(channel.contains(testChannel[i])){return true;}
		}
		return false;
	}
	
	/**
	 * 重起APP
	 */
	public static void restartApp(final Context context){
		final ProgressDialog dialog = ProgressDialog.show(context, "", "正在执行重启...");
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one; after 3000 ms the dialog closes, the app is launched again, analytics is told
		// of the kill and the current process ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				//重启APP
				AppInfoUtil.launchApp(context, context.getPackageName());
				MobclickAgent.onKillProcess(context);
				
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}, 3000);
	}
	
}
