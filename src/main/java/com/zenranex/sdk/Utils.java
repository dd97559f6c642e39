/*
 * Static helpers that encode text and read the device's Wi-Fi address. The three encoders read the
 * string as UTF-8, and on a missing charset or digest they print the stack trace and return an
 * empty string. getIp and getMac both read the current connection through wifiInfo.
 */
package com.zenranex.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 编码与设备信息工具类
 */
public class Utils {

	public static String getBase64Encode(String str) {
		try {
			// NO_WRAP keeps the Base64 on one line with no trailing newline.
			return Base64.encodeToString(str.getBytes("utf-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getURLEncode(String str) {
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * MD5 of the UTF-8 bytes, as lowercase hex.
	 */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The device's Wi-Fi IPv4 address, dotted.
	 */
	public static String getIp(Context ctx) {
		int ip = wifiInfo(ctx).getIpAddress();
		// getIpAddress holds the first octet in its lowest byte, so 0x0100A8C0 reads as
		// 192.168.0.1. The mask after each shift also drops the sign bits that >> carries in.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/**
	 * The device's Wi-Fi MAC address.
	 */
	public static String getMac(Context ctx) {
		return wifiInfo(ctx).getMacAddress();
	}

	private static WifiInfo wifiInfo(Context ctx) {
		WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo();
	}
}
