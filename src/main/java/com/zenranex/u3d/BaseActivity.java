/*
 * Connects a Unity game to a platform SDK for login, logout, payment and exit. onCreate reads a
 * JSON config from the asset platform.cfg, may show a splash dialog, builds the SDK with its
 * listeners and only then calls super.onCreate. The public methods post numbered messages to a
 * Handler, which makes the matching SDK call. SDK callbacks turn results into JSON strings and
 * send them to the Unity object NPlatformHelper. The lifecycle overrides forward to the SDK, and
 * the shared fields config and sdk stay null if their step in onCreate throws.
 */
package com.zenranex.u3d;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenranex.sdk.ExitListener;
import com.zenranex.sdk.InitListener;
import com.zenranex.sdk.ZenranexSDK;
import com.zenranex.sdk.PayListener;
import com.zenranex.sdk.User;
import com.zenranex.sdk.UserListener;
import com.nkm.util.NLog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends UnityPlayerActivity {
	// define
	private static final String TAG = "LJ:BaseActivity";

	/**
	 * Name of the Unity object that receives every UnitySendMessage call here; the kMethod
	 * constants name the receiving methods on it.
	 */
	public static final String kGameObject = "NPlatformHelper";
	public static final String kMethodLoginResult = "LoginResult";
	public static final String kMethodPayResult = "PayResult";
	public static final String kMethodSwitchAccount = "SwitchAccount";
	public static final String kMethodExitGame = "ExitGameResult";
	public static final String kMethodLogoutResult = "LogoutResult";


	/**
	 * Parsed from platform.cfg in onCreate and stays null if the asset is missing, empty or not
	 * valid JSON; PayForCoinAsyn reads its "channel" key and config() hands it out.
	 */
	private JSONObject config = null;
	protected ZenranexSDK sdk = null;
	protected TalkingData talking = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NLog.d("LJ::BaseActivity::onCreate", "create");

		// The config is read before the SDK is built and before super.onCreate. An exception there
		// skips only the rest of the config and the splash; the SDK and super.onCreate still run.
		try (InputStream ins = getAssets().open("platform.cfg")) {
			// An empty asset leaves config null and shows no splash, but the SDK is still built.
			if (ins.available() > 0) {
				byte[] buffer = new byte[ins.available()];
				ins.read(buffer, 0, ins.available());

				String str = new String(buffer, "utf-8");

				// 生成json对象
				config = new JSONObject(str);

				NLog.d(TAG, "platform.cfg content: " + str);

				// A missing splash_name key throws into the catch and skips the splash, and an
				// empty name also skips it; for example
				// {"splash_name":"logo.png","splash_time":2000} shows logo.png for 2000 ms.
				if (!config.getString("splash_name").equals(""))
				{
					NLog.d(TAG, "start logo activity"
							+ ", splash_name: "
							+ config.getString("splash_name")
							+ ", logo_time: "
							+ config.getInt("splash_time"));
					showSplash(config.getString("splash_name"), config.getInt("splash_time"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is a separate try, so a failed SDK constructor or init leaves sdk null and is only
		// logged.
		try {
			sdk = new ZenranexSDK(
					new InitListener() {
						public void onInitSuccess(Object params) {
							NLog.d(TAG, "onInitSuccess");
						}
						public void onInitFailed(Object params) {
							NLog.d(TAG, "onInitFailed");
						}
					},
					new UserListener() {
						public void onLoginSuccess(User user, Object params) {
							NLog.d(TAG, "onLoginSuccess");
							// The success payload has result 1, error -1 and the user's id, name
							// and session, with nick and auth_code as empty strings.
							JSONObject js = new JSONObject();
							try {
								js.put("result", 1);
								js.put("error", -1);
								js.put("platform_user_id", user.getChannelUserID());
								js.put("platform_user_name", user.getChannelUserName());
								js.put("platform_user_nick", "");
								js.put("session", user.getSession());
								js.put("auth_code", "");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							UnityPlayer.UnitySendMessage(kGameObject, kMethodLoginResult, js.toString());
						}
						public void onLoginFailed(Object params) {
							NLog.d(TAG, "onLoginFailed");
							// The failure payload uses the same keys as success, with result 0 and
							// every string empty, so the receiver can parse both the same way.
							JSONObject js = new JSONObject();
							try {
								js.put("result", 0);
								js.put("error", -1);
								js.put("platform_user_id", "");
								js.put("platform_user_name", "");
								js.put("platform_user_nick", "");
								js.put("session", "");
								js.put("auth_code", "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							UnityPlayer.UnitySendMessage(kGameObject, kMethodLoginResult, js.toString());
						}
						public void onLogout(Object params) {
							NLog.d(TAG, "onLogout");
							// Posts 176 so the handler later sends SwitchAccount to the game, then
							// calls the onLogout hook straight away.
							handler.sendEmptyMessage(176);
							BaseActivity.this.onLogout();
						}
					},
					new PayListener() {
						public void onPaySuccess(String order) {
							NLog.d(TAG, "onPaySuccess");
							JSONObject obj = new JSONObject();
							try {
								// The pay result carries 1 for success or 0 for failure, plus the
								// order string the SDK passed back.
								obj.put("result", 1);
								obj.put("order", order);

								UnityPlayer.UnitySendMessage(kGameObject, kMethodPayResult, obj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						public void onPayFailed(String order) {
							NLog.d(TAG, "onPayFailed");
							JSONObject obj = new JSONObject();
							try {
								obj.put("result", 0);
								obj.put("order", order);

								UnityPlayer.UnitySendMessage(kGameObject, kMethodPayResult, obj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					},
					new ExitListener() {
						// Runs when the SDK supplies no exit UI of its own; the confirm button
						// destroys the SDK and finishes the activity, and cancel only logs.
						public void onNo3rdExiterProvide() {
							NLog.d(TAG, "onNo3rdExiterProvide");

							AlertDialog.Builder dialog = new AlertDialog.Builder(BaseActivity.this)
									.setTitle("傻馒爱消除")
									.setMessage("是否退出游戏?")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
									 	public void onClick(DialogInterface arg0, int arg1) {
											NLog.d(TAG, "exit sure");
											sdk.onDestroy(BaseActivity.this);
											BaseActivity.this.finish();
										}
									})
									.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
									 	public void onClick(DialogInterface arg0, int arg1) {
											NLog.d(TAG, "exit cancel");
										} });

							// The app icon is looked up by its own package name; if that fails the
							// dialog is still shown, just without an icon.
							try {
								String package_name = getPackageName();
								PackageManager manager = getPackageManager();
								Drawable icon = manager.getApplicationIcon(package_name);
								if (icon != null)
									dialog.setIcon(icon);
								else
									NLog.d(TAG, "app_icon not find!");
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							dialog.show();
						}
						public void onExit() {
							NLog.d(TAG, "onExit");
							// The SDK is shut down before finish so that it is released while the
							// activity is still alive.
							sdk.onDestroy(BaseActivity.this);
							BaseActivity.this.finish();
						}
					});
			sdk.init(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called only after the config, splash and SDK setup, so the splash dialog is created
		// before the superclass's own creation work.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		NLog.d(TAG, "start");
		// Each lifecycle override calls super and then the SDK method of the same name with this
		// activity, so it needs sdk to be non-null.
		sdk.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NLog.d(TAG, "resume");
		sdk.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		NLog.d(TAG, "pause");
		sdk.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		NLog.d(TAG, "stop");
		sdk.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NLog.d(TAG, "destory");
		sdk.onDestroy(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		NLog.d(TAG, "backPressed");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		NLog.d(TAG, "requestCode:" + requestCode + "resultCode" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to the SDK together with this activity after the superclass
		// has handled it.
		sdk.onActivityResult(requestCode, resultCode, data, this);
	}

	// is login
	public boolean IsLogin() {
		// Gives false in every case; login state is not tracked in this class.
		NLog.d(TAG, "lsLogin");
		return false;
	}

	// call login
	public void Login() {
		// Only posts message 16; the sdk.login call then runs in handleMessage on the handler's
		// thread, and the result comes back through UserListener.
		NLog.d(TAG, "login");
		// login to platform
		handler.sendEmptyMessage(16);
	}

	// pay for coin async
	// for example:
	// {"access_token":"","item_count":1,"item_id":"fjflsjf","item_name":"devil pad","item_orginal_price":1,"item_price":1,"order":"455455","platform_user_id":"dadas","platform_user_name":"dasdas","platform_user_nick":"dasd","user_id":"dasd","user_name":"dasdas","server_id":"1","channel_id":"821"}
	public void PayForCoinAsyn(String info) {
		// Example: item_price 1 becomes 1.0f and item_count 1 stays 1; getInt truncates a
		// fractional count, so 1.5 becomes 1.
		NLog.d(TAG, "buy item: " + info);

		Bundle bd = new Bundle();
		try {
			JSONObject obj = new JSONObject(info);

			// getString hands back a number in the JSON as a string, so every id and name is a
			// string.
			bd.putString("order", obj.getString("order"));
			bd.putFloat("item_price", (float)obj.getDouble("item_price"));
			bd.putFloat("item_orginal_price", (float)obj.getDouble("item_orginal_price"));
			bd.putString("item_id", obj.getString("item_id"));
			bd.putInt("item_count", obj.getInt("item_count"));
			bd.putString("item_name", obj.getString("item_name"));
			bd.putString("access_token", obj.getString("access_token"));
			bd.putString("platform_user_id", obj.getString("platform_user_id"));
			bd.putString("platform_user_name", obj.getString("platform_user_name"));
			bd.putString("platform_user_nick", obj.getString("platform_user_nick"));
			bd.putString("user_name", obj.getString("user_name"));
			bd.putString("user_id", obj.getString("user_id"));
			bd.putString("server_id", obj.getString("server_id"));
			// channel_id comes from the config's "channel" key, so any channel_id in info is
			// ignored.
			bd.putString("channel_id", config.getString("channel"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception above (a missing key, or no platform.cfg) is only logged, so the bundle
		// still goes out holding just the fields put before the failing key.
		Message msg = new Message();
		// Code 48 makes the handler pass this bundle to sdk.buyItem.
		msg.what = 48;
		msg.setData(bd);

		handler.sendMessage(msg);
	}

	/**
	 * Called from the SDK logout callback right after the SwitchAccount message is posted; it is
	 * empty here so that subclasses can override it.
	 */
	public void onLogout() {

	}

	// call exit game
	public void ExitGame() {
		NLog.d(TAG, "ExitGame");
		// Code 112 makes the handler call sdk.exit, and the ExitListener then either finishes the
		// activity or shows the confirm dialog.
		handler.sendEmptyMessage(112);
	}

	// call logout
	public void Logout() {
		NLog.d(TAG, "Logout");
		// Code 32 makes the handler call sdk.logout with null params, and UserListener.onLogout
		// reports the outcome.
		handler.sendEmptyMessage(32);
	}

	// handler
	private Handler handler = new Handler() {
		// Dispatches codes 16 login, 32 logout, 48 buy, 112 exit and 176 switch account, and
		// ignores any other code. It runs on the looper of the thread that built the activity and
		// also times the splash dismissal.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 16:
					NLog.d(TAG, "login to platform");
					sdk.login(BaseActivity.this, null);
					break;
				case 32:
					NLog.d(TAG, "logout to platform");
					sdk.logout(BaseActivity.this, null);
					break;
				case 176:
					NLog.d(TAG, "switch account");
					UnityPlayer.UnitySendMessage(kGameObject, kMethodSwitchAccount, "");
					break;
				case 48:
					NLog.d(TAG, "buy item");
					sdk.buyItem(BaseActivity.this, msg.getData());
					break;
				// Quitting goes through the SDK's exit path; the exit listener reacts to what
				// the SDK reports.
				case 112:
					NLog.d(TAG, "quit");
					sdk.exit(BaseActivity.this);
					break;
			}
		}
	};

	private void showSplash(final String filename, final int delay) {
		try {
			Resources resources = getResources();
			// Resources are looked up by name at runtime, and a name that is not found gives id 0.
			// The failure from setContentView, or the null view from findViewById, then ends in
			// the catch with no splash.
			int layout_id = resources.getIdentifier("lj_splash_layout", "layout", getPackageName());
			int dialog_style_id = resources.getIdentifier("lj_dialog_sytle", "style", getPackageName());
			int image_view_id = resources.getIdentifier("imageview", "id", getPackageName());

			final Dialog splash_dialog = new Dialog(this, dialog_style_id);
			splash_dialog.setCancelable(false);
			splash_dialog.setCanceledOnTouchOutside(false);
			splash_dialog.setContentView(layout_id);

			ImageView imageView = splash_dialog.findViewById(image_view_id);
			AssetManager assetManager = getAssets();
			// The image name comes from the config's splash_name and is read from the app's
			// assets.
			InputStream is = assetManager.open(filename);
			Drawable bmp = Drawable.createFromStream(is, null);
			is.close();
			imageView.setImageDrawable(bmp);

			splash_dialog.show();

			// delay is in milliseconds, and the dismissal is posted to the same handler the
			// message codes use.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					splash_dialog.dismiss();
				}
			}, delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// set screen brightness
	public void setScreenBrightness(float brightness) {
		// 0 is darkest and 1 brightest, and a negative value such as -1 returns control to the
		// system setting.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.screenBrightness = brightness;
		getWindow().setAttributes(layoutParams);
	}

	public JSONObject config() {
		// Null when platform.cfg could not be read or parsed.
		return this.config;
	}

	/**
	 * Null until onCreate has built the SDK.
	 */
	public ZenranexSDK sdk() {
		return this.sdk;
	}

}
