package com.zenranex.sdk;

/**
 * 用户信息包装类
 */
public class User {
	
	/**
	 * 渠道唯一ID
	 */
	protected String channelID = PlatformConst.ZENRANEX;
	
	/**
	 * 渠道用户ID
	 */
	protected String channelUserID = "none";
	/**
	 * 渠道用户名
	 */
	protected String channelUserName = "none";
	/**
	 * 用户会话标识(不同渠道产生的会话可能格式不同)
	 */
	protected String session = "";
	
	/**
	 * 游戏KEY
	 */
	protected String gameKey = "";
	
	/**
	 * 设置渠道ID
	 * @param id 渠道ID
	 */
	public void setChannelID(String id) {
		// Defaults to ZENRANEX. A verified login here sets BAIDU91.
		this.channelID = id;
	}

	/**
	 * 获取渠道ID
	 * @return 渠道ID
	 */
	public String getChannelID() {
		return this.channelID;
	}
	
	/**
	 * 设置渠道用户ID
	 * @param id 渠道用户
	 */
	public void setChannelUserID(String id) {
		// pay() signs with this value and sends it as platformid. Until a login succeeds it stays
		// "none".
		this.channelUserID = id;
	}

	/**
	 * 获取渠道用户ID
	 * @return 渠道用户ID
	 */
	public String getChannelUserID() {
		return this.channelUserID;
	}

	/**
	 * 设置渠道用户名
	 * @param name 渠道用户名
	 */
	public void setChannelUserName(String name) {
		this.channelUserName = name;
	}

	/**
	 * 获取渠道用户名
	 * @return 渠道用户名
	 */
	public String getChannelUserName() {
		return this.channelUserName;
	}
	
	/**
	 * 设置会话
	 * @param sess 会话
	 */
	public void setSession(String sess) {
		// In this adapter the session is Base64 of a JSON object built after server verification,
		// not the raw channel session id.
		this.session = sess;
	}
	
	/**
	 * 返回会话
	 * @return 渠道会话
	 */
	public String getSession() {
		return this.session;
	}
	
	/**
	 * 设置游戏KEY
	 * @param key 游戏KEY
	 */
	public void setGameKey(String key) {
		this.gameKey = key;
	}
	
	/**
	 * 返回游戏KEY
	 * @return 游戏KEY
	 */
	public String getGameKey() {
		return this.gameKey;
	}
}
