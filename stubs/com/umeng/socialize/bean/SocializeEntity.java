/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): what a share posted, handed to onComplete.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
