/*
 * Base for a channel SDK wrapper. It holds the game's listeners and channel settings, and its
 * lifecycle, login and payment hooks only log. init loads an asset config that readConf decrypts
 * and fills the ids, keys and server URLs from it, so it should run before anything reads those
 * fields. buyItem checks a Bundle of purchase data, turns it into a PayRequest and hands it to
 * pay. getSession packs login details into a Base64 JSON string.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseZenranexSDK {
	private static String TAG = "SDK";
	
	protected InitListener mInitListener;
	protected UserListener mUserListener;
	protected PayListener mPayListener;
	protected ExitListener mExitListener;
	
	protected boolean isLandscape = false;
	protected PayRequest payReq = null;
	protected String game_id = "";
	protected String game_key = "";
	protected String app_id = "";
	protected String app_key = "";
	protected String app_name = "";
	protected String userId = "";
	protected JSONObject gameData;
	protected String login_verify_url = "";
	protected String pay_request_url = "";
	protected String pay_notify_url = "";
	protected String order = "";
	protected String login_tip = "等待登陆结果";
	protected String pay_tip = "等待启动支付";
	protected User userInfo = null;

	public BaseZenranexSDK(InitListener mInit, UserListener mUser, PayListener mPay, ExitListener mExit)
	{
		mInitListener = mInit;
		mUserListener = mUser;
		mPayListener = mPay;
		mExitListener = mExit;
		LLog.setLevel(LLog.NONE);
		LLog.d(TAG, "BaseZenranexSDK");
	}
	public String getGameKey()
	{
		return game_key;
	}
	
	//id,key,loginverifyurl,payrequesturl
	public void init(Activity ctx,Object params)
	{
		LLog.d(TAG, "init");
		try {
			
			
			String str = readConf(ctx);
			LLog.d(TAG, "init, conf: "+str);
			// readConf returns null on failure, which makes this constructor throw a
			// NullPointerException; the catch below handles it as it does a JSONException.
			JSONObject cfg = new JSONObject(str);
			// gameData is assigned before any key is read, so it is set even when a required key
			// is missing. A missing key throws JSONException, and every field after that point
			// keeps its previous value.
			gameData = cfg;
			
			// orientation is required; any value other than exactly "landscape" (case-sensitive)
			// leaves isLandscape false.
			if(gameData.getString("orientation").equals("landscape"))
				isLandscape = true;
			else
				isLandscape = false;
			
			game_id = cfg.getString("game_id");
			game_key = cfg.getString("game_key");
			app_id = cfg.getString("app_id");
			app_key = cfg.getString("app_key");
			
			login_verify_url = cfg.getString("login_verify_url");
			pay_request_url = cfg.getString("pay_request_url");
			pay_notify_url = cfg.getString("pay_notify_url");
			
			// app_name is the only optional key; when it is absent, app_name keeps its previous
			// value.
			if(cfg.has("app_name"))
				app_name = gameData.getString("app_name");
			
			
			LLog.d(TAG, "gameData : "+gameData.toString());
			
		} catch (Exception e) {
			// Failures are only logged; init returns nothing and does not call mInitListener, so
			// the caller cannot see that it failed.
			LLog.e(TAG, "init Exception : "+e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	public void login(Activity ctx,Object params)
	{
		LLog.d(TAG, "login");
	}
	
	public boolean isLogin()
	{
		LLog.d(TAG, "isLogin");
		return false;
	}
	
	public void logout(Activity ctx,Object params)
	{
		LLog.d(TAG, "logout");
	}
	
	public void pay(Activity ctx,PayRequest payInfo)
	{
		LLog.d(TAG, "pay");
	}
	
	public void exit(Activity ctx)
	{
		LLog.d(TAG, "exit");
	}
	
	public void sendExtendData(Activity ctx,String editBoxContent)
	{
		LLog.d(TAG, "sendExtendData");
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data,Activity ctx)
	{
		LLog.d(TAG, "onActivityResult");
	}
	
	public void onResume(Activity ctx)
	{
		LLog.d(TAG, "onResume");
	}
	
	public void onPause(Activity ctx)
	{
		LLog.d(TAG, "onPause");
	}
	public void onStart(Activity ctx)
	{
		LLog.d(TAG, "onStart");
	}
	public void onStop(Activity ctx)
	{
		LLog.d(TAG, "onStop");
	}
	public void onRestart(Activity ctx)
	{
		LLog.d(TAG, "onRestart");
	}
	public void onDestroy(Activity ctx)
	{
		LLog.d(TAG, "onDestroy");
	}
	public String getSession(String sdkname, String appId, String userId, String nickname, String loginTime, String conf)
	{
		String res = "";
		try {
			
			// Only channel, appid, platformid, name, logintime and sign come from the arguments.
			// avatar, sex, area, nick and cpinfo are always empty, and conf is sent under "sign".
			JSONObject tmpObj = new JSONObject();
			tmpObj.put("channel", sdkname);
			tmpObj.put("appid", appId);
			tmpObj.put("platformid", userId);
			tmpObj.put("name", nickname);
			tmpObj.put("avatar", "");
			tmpObj.put("sex", "");
			tmpObj.put("area", "");
			tmpObj.put("nick", "");
			tmpObj.put("logintime", loginTime);
			tmpObj.put("cpinfo", "");
			tmpObj.put("sign", conf);
			
			// If building the JSON throws, nothing is encoded and the method returns "".
			res = Utils.getBase64Encode(tmpObj.toString());
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public String readConf(Context ctx)
	{
		String result = "";
		// try-with-resources closes the asset stream on every path.
		try (InputStream istr = ctx.getAssets().open("ljsdk.cfg")) {
			// An empty asset returns "" without decrypting; any exception returns null instead.
			if(istr.available()>0)
			{
				byte buf[] = new byte[istr.available()];
				istr.read(buf,0,istr.available());
				result = new String(buf,"utf-8");
				// The file text goes through Crypto.decrypt, so init receives the decrypted text,
				// which it then parses as JSON.
				Crypto decryptor = new Crypto();
				result = decryptor.decrypt(result);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	public void buyItem(Activity act, Bundle bd)
	{
		LLog.d("LJ::ZenranexSDK:buyItem", "call ...");
		// Each check logs and returns at the first problem, so pay is never reached with
		// incomplete data. Bundle.getFloat and getInt return 0 for missing keys, so an absent
		// price or count fails its <= 0 check just as a zero would.
		if (bd == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "bd is null");
			return;
		}
		if (bd.getString("order") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "order is null");
			return;
		}
		if (bd.getFloat("item_price") <= 0) {
			LLog.d("LJ::ZenranexSDK::buyItem", "item_price <= 0");
			return;
		}
		if (bd.getFloat("item_orginal_price") <= 0) {
			LLog.d("LJ::ZenranexSDK::buyItem", "item_orginal_price <= 0");
			return;
		}
		if (bd.getString("item_id") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "item_id is null");
			return;
		}
		if (bd.getInt("item_count") <= 0) {
			LLog.d("LJ::ZenranexSDK::buyItem", "item_count <= 0");
			return;
		}
		if (bd.getString("item_name") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "item_name is null");
			return;
		}
		if (bd.getString("access_token") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "access_token is null");
			return;
		}
		if (bd.getString("platform_user_id") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "platform_user_id is null");
			return;
		}
		if (bd.getString("platform_user_name") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "platform_user_name is null");
			return;
		}

		if (bd.getString("user_name") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "user_name is null");
			return;
		}
		if (bd.getString("user_id") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "user_id is null");
			return;
		}
		if (bd.getString("server_id") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "server_id is null");
			return;
		}
		if (bd.getString("channel_id") == null) {
			LLog.d("LJ::ZenranexSDK::buyItem", "channel_id is null");
			return;
		}
		
		try {
			String cp = String.format("%s|%s|%s|%s|%s|",
					bd.getString("server_id"),
					bd.getString("channel_id"),
					bd.getString("user_id"),
					Utils.getIp(act),
					Utils.getMac(act));
			
			LLog.d(TAG, "cp: "+cp);
			
			PayRequest payInfo = new PayRequest();
			payInfo.setCount(bd.getInt("item_count"));
			// price in yuan converted to fen
			payInfo.setTotal(Math.round(bd.getFloat("item_price")*100));
			payInfo.setUnitName(bd.getString("item_name"));
			payInfo.setUnitID(bd.getString("item_id"));
			payInfo.setCallBackInfo(cp);
			payInfo.setAppUserId(bd.getString("platform_user_id"));
			payInfo.setAppUserName(bd.getString("platform_user_name"));
			payInfo.setAppServerId(bd.getString("server_id"));
			
			// In this class pay only logs, so the request takes effect only through a subclass
			// override; exceptions thrown while building it are printed and then ignored.
			pay(act, payInfo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Null until init has parsed the config.
	 */
	public JSONObject gameData()
	{
		return gameData;
	}
}
