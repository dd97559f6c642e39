/*
 * Adapts the DkPlatform and DKGameSDK libraries to the BaseZenranexSDK lifecycle. init configures
 * the platform. login opens its login screen and, on success, checks the account against
 * login_verify_url before building a User. pay first fetches an order from pay_request_url, then
 * opens the platform pay center. Results reach the game through the inherited init, user, pay and
 * exit listeners. doLoginVerify stores userInfo, which pay reads for the user ID; pay stores
 * payReq and order, which the pay-center callback reads later.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.duoku.game.DKGameSDK;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度多酷的SDK适配器类
 */
public class ZenranexSDK extends BaseZenranexSDK {

	private static String TAG = "ZenranexSDK";
	
	/**
	 * The listeners go to the base class; the methods below use them as mInitListener,
	 * mUserListener, mPayListener and mExitListener.
	 */
	public ZenranexSDK(InitListener mInit,
			UserListener mUser,
			PayListener mPay,
			ExitListener mExit) {
		super(mInit, mUser, mPay, mExit);
	}

	@Override
	public void init(final Activity ctx, Object params) {
		super.init(ctx, params);
		try {
			// 初始化build配置信息
			DkPlatformSettings appInfo = new DkPlatformSettings();
			appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
			appInfo.setAppid(app_id);
			appInfo.setAppkey(app_key);
			
			// The match is exact, so any other value, including "Landscape", selects portrait. An
			// exception anywhere in this block reports onInitFailed instead of success.
			if (gameData.getString("orientation").equals("landscape")) {
				appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
			}

			DkPlatform.init(ctx, appInfo);

			
			//悬浮窗注销通知
			DkPlatform
			.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
				@Override
				public void onResponse(String paramString) {
					// Stays 0 if the response cannot be parsed, so no logout fires.
					int _stateCode = 0;
					try {
						JSONObject tjsonobj = new JSONObject(
								paramString);
						_stateCode = tjsonobj.getInt("state_code");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (_stateCode == 2005) {
						//悬浮窗点击注销按钮
						mUserListener.onLogout(null);
					}
				}
			});
			Log.d(TAG, "init success");
			// Success is reported as soon as DkPlatform.init returns, with no wait for a platform
			// callback.
			mInitListener.onInitSuccess(params);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "init exception, " + e.getMessage());
			mInitListener.onInitFailed(params);
		}
	}

	@Override
	public void login(final Activity ctx, final Object params) {
		super.login(ctx, params);
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(ctx, DKContainerActivity.class);
		intent.putExtras(bundle);
		
		DkPlatform.invokeActivity(ctx, intent, new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				Log.d(TAG, "login response paramString: " + paramString);
				
				// Defaults to 0, so an unparseable response calls no listener. The keys are read
				// in order: a response with state_code 1106 but no user_name still sets LoginState
				// before the JSONException and takes the failure branch.
				int LoginState = 0;
				String _strUserName = null;
				String _strUserSessionId = null;
				String _strUserId = null;
				
				try { 
					JSONObject jsonObj = new JSONObject(paramString);
					
					LoginState = jsonObj.getInt("state_code");
					_strUserName = jsonObj.getString("user_name");
					_strUserId = jsonObj.getString("user_id");
					_strUserSessionId = jsonObj.getString("user_sessionid");
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				
				// Only 1021 goes on to server verification. 1004 is reported as a logout with null
				// params, and any other code calls no listener.
				if (1021 == LoginState) {
					doLoginVerify(ctx, params, _strUserName, _strUserSessionId, _strUserId);
				} else if (1106 == LoginState) {// 登陆失败
					Log.d(TAG, "login fail");
					mUserListener.onLoginFailed(params);
				} else if (1004 == LoginState){// 需要登陆
					Log.d(TAG, "login need login");
					mUserListener.onLogout(null);
				}
			}
		});
	}

	@Override
	public void logout(Activity ctx, Object params) {
		super.logout(ctx, params);
		// The listener is told at once with the caller's params, not from a platform callback.
		DkPlatform.doDKUserLogout();
		mUserListener.onLogout(params);
	}

	@Override
	public void pay(final Activity ctx, final PayRequest info) {
		super.pay(ctx, info);

		// Kept in payReq because doPayRequest reads the unit name and total after the HTTP round
		// trip.
		payReq = info;
		
		String userId = userInfo.getChannelUserID();
		// The callback info is Base64-encoded, then URL-encoded so it can go in the query string.
		String cpinfo = Utils.getURLEncode(Utils.getBase64Encode(payReq.getCallBackInfo()));
		
		// MD5 of channel, app_id, game_id, user ID, unit ID and game_key, concatenated in that
		// order with no separators.
		String sign = Utils.getMD5(PlatformConst.BAIDU91 + app_id + game_id + userId + payReq.getUnitID() + game_key);
		
		// money and originalmoney both carry the total in the hundredth unit that PayRequest uses.
		String url = pay_request_url 
				+ "?channel=" + PlatformConst.BAIDU91 + "&appid=" + app_id + "&gameid="
				+ game_id + "&platformid=" + userId + "&productid=" + payReq.getUnitID()
				+ "&productcount=" + payReq.getCount() + "&originalmoney=" + payReq.getTotal() 
				+ "&money=" + payReq.getTotal() + "&cpinfo=" + cpinfo + "&sign=" + sign;

		final ProgressDialog pd = ProgressUtil.show(ctx, "", pay_tip);
		
		SdkHttpTask task = new SdkHttpTask();
		
		// The response goes to doPayRequest; it may be empty after failed retries, and
		// doPayRequest reports onPayFailed when it cannot be parsed. On cancellation only the
		// dialog closes and no pay listener fires.
		task.doGet(new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				ProgressUtil.dismiss(pd);
				
				doPayRequest(response, ctx);
			}

			@Override
			public void onCancelled() {
				ProgressUtil.dismiss(pd);
			}
		}, url);
	}

	@Override
	public void exit(Activity ctx) {
		super.exit(ctx);
		// Exit goes straight to the exit listener through onNo3rdExiterProvide, with no platform
		// call.
		mExitListener.onNo3rdExiterProvide();
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Lifecycle events are forwarded to DKGameSDK together with app_key.
		DKGameSDK.onResume(activity, super.app_key);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		DKGameSDK.onPause(activity, super.app_key);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		DkPlatform.destroy(activity);
	}
	
	/**
	 * Reads the order ID from the server response and opens DKPaycenterActivity with it; the
	 * result callback reports through mPayListener using the order field.
	 */
	private void doPayRequest(String response, final Activity ctx) {
		
		Log.d(TAG, "pay, request order result, " + response);
		
		// Reset first, so a failed parse reports onPayFailed with an empty order ID rather than an
		// earlier one.
		order = "";
		try {
			JSONObject json = new JSONObject(response);
			
			order = json.getString("order");
			
		} catch (JSONException e) {
			e.printStackTrace();
			
			Log.d(TAG, "pay fail");
			
			mPayListener.onPayFailed(order);
			
			return;
		}
		
		// Integer division converts hundredths to whole units and drops the remainder: a total of
		// 250 gives 2, and 99 gives 0.
		final int amount = payReq.getTotal() / 100;
		
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", String.valueOf(amount));
		bundle.putString("cp_exchange_ratio", "1");
		bundle.putString("cp_order_id", order);
		// The pay description carries the channel user ID.
		bundle.putString("cp_pay_desc", userInfo.getChannelUserID());
		bundle.putString("cp_gamebi_name", payReq.getUnitName());
		
		Intent intent = new Intent(ctx, DKPaycenterActivity.class);
		intent.putExtras(bundle);
		DkPlatform.invokeActivity(ctx, intent, new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject tjsonobj = new JSONObject(response);
					int mStateCode = tjsonobj.getInt("state_code");
					
					// State 0 reports success and -1 reports failure, both with the order field as
					// it stands when this callback runs. Other states and parse errors call no
					// listener.
					if (mStateCode == 0) {
						Log.d(TAG, "pay success");
						
						mPayListener.onPaySuccess(order);
					}
					else if (mStateCode == -1) {
						Log.d(TAG, "pay fail");
						
						mPayListener.onPayFailed(order);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Checks the platform login with the game server. Only a response code of "1" produces a User;
	 * any other code, a parse error or cancellation calls onLoginFailed.
	 */
	private void doLoginVerify(Activity ctx,
			Object params,
			String userName,
			String session,
			String userId) {
		// Signed over channel, app_id, game_id, user ID, user name and game_key with no
		// separators. The URL sends the user ID raw and the name and session URL-encoded.
		String sign = Utils.getMD5(PlatformConst.BAIDU91 + app_id + game_id + userId + userName + game_key);
		
		String url = login_verify_url
				+ "?channel=" + PlatformConst.BAIDU91
				+ "&appid=" + app_id
				+ "&gameid=" + game_id
				+ "&uid=" + userId
				+ "&name=" + Utils.getURLEncode(userName)
				+ "&sessionid=" + Utils.getURLEncode(session)
				+ "&extra=&extra2=&sign=" + sign;
		
		final ProgressDialog pd = ProgressUtil.show(ctx, "", login_tip);
		
		SdkHttpTask task = new SdkHttpTask();
		
		task.doGet(new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				ProgressUtil.dismiss(pd);
				
				try {
					Log.d(TAG, "login verify acc: " + response);

					JSONObject json = new JSONObject(response);
					
					String code = json.getString("code");
					
					if (code.equals("1")) {
						// The session is this JSON, Base64-encoded. It combines the Base64 user
						// name with logintime and sign from the verification response.
						JSONObject tmpObj = new JSONObject();
						tmpObj.put("channel", PlatformConst.BAIDU91);
						tmpObj.put("appid", app_id);
						tmpObj.put("platformid", userId);
						tmpObj.put("name", Utils.getBase64Encode(userName));
						tmpObj.put("avatar", "");
						tmpObj.put("sex", "");
						tmpObj.put("area", "");
						tmpObj.put("nick", "");
						tmpObj.put("logintime", json.getString("logintime"));
						tmpObj.put("cpinfo", "");
						tmpObj.put("sign", json.getString("sign"));
						
						String sess = Utils.getBase64Encode(tmpObj.toString());
						
						User info = new User();
						info.setChannelID(PlatformConst.BAIDU91);
						info.setChannelUserID(userId);
						info.setChannelUserName(userName);
						info.setGameKey(game_key);
						info.setSession(sess);
						
						// Stored so that pay can read the channel user ID.
						userInfo = info;
						
						Log.d(TAG, "login success ");
						
						mUserListener.onLoginSuccess(info, params);
					} else {
						Log.d(TAG, "login fail ");
						
						mUserListener.onLoginFailed(params);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d(TAG, "login fail ");
					mUserListener.onLoginFailed(params);
				}
			}

			@Override
			public void onCancelled() {
				ProgressUtil.dismiss(pd);
				Log.d(TAG, "login fail ");
				mUserListener.onLoginFailed(params);
			}
		}, url);
	}
}
