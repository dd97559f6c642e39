package com.zenranex.sdk;

/**
 * Stands in for the cipher that protects asset ljsdk.cfg, which these sources don't hold:
 * decrypt hands the text back as it is, so ljsdk.cfg ships as plain JSON.
 */
public class Crypto {
	/**
	 * A null text comes back as null; nothing here throws.
	 */
	public String decrypt(String text) {
		return text;
	}
}
