/*
 * Stand-in for the Duoku channel SDK (sign-in and billing are not rebuilt here). invokeActivity
 * answers at once on its callback in place of the SDK's screens: function 1001 signs in a guest
 * account that it makes (state_code 1021, a fresh session id at each sign-in), function 2001 is the
 * pay center and answers unpaid (state_code -1). Only a test's own call to setLoginAnswer or
 * setPaid changes those answers.
 */
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DkPlatform {
	public static final String TAG = "Duoku";

	private static final Random random = new Random();
	private static DkPlatformSettings settings;
	private static IDKSDKCallBack suspendWindowCallBack;
	private static String guestName;
	private static String guestId;
	private static int loginAnswer = 1021;
	private static boolean paid = false;

	public static void init(Context ctx, DkPlatformSettings appInfo) {
		settings = appInfo;
		Log.d(TAG, "init " + appInfo);
	}

	public static DkPlatformSettings getSettings() {
		return settings;
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	/** The logout button of the floating window. */
	public static void pressSuspendWindowLogout() {
		doDKUserLogout();
		if (suspendWindowCallBack != null)
			suspendWindowCallBack.onResponse("{\"state_code\":2005}");
	}

	public static void invokeActivity(Context ctx, Intent intent, IDKSDKCallBack callBack) {
		int function = intent.getIntExtra("function_code", 0);
		JSONObject answer = new JSONObject();
		try {
			if (function == 1001) {
				answer.put("state_code", loginAnswer);
				if (loginAnswer == 1021) {
					if (guestId == null) {
						guestId = String.valueOf(100000 + random.nextInt(900000));
						guestName = "游客" + guestId;
					}
					answer.put("user_name", guestName);
					answer.put("user_id", guestId);
					answer.put("user_sessionid", UUID.randomUUID().toString());
				}
			} else if (function == 2001) {
				answer.put("state_code", paid ? 0 : -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "function " + function + " " + intent.getExtras() + " -> " + answer);
		callBack.onResponse(answer.toString());
	}

	public static void doDKUserLogout() {
		Log.d(TAG, "logout " + guestName);
		guestId = null;
		guestName = null;
	}

	public static void destroy(Context ctx) {
		Log.d(TAG, "destroy");
	}

	/** For tests: the state_code that sign-in answers (1021 signed in, 1106 failed, 1004 needs login). */
	public static void setLoginAnswer(int stateCode) {
		loginAnswer = stateCode;
	}

	/** For tests: whether the pay center answers paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
