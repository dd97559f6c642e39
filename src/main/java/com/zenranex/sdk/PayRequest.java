package com.zenranex.sdk;

/**
 * 计费请求包装类
 */
public class PayRequest {
	
	/**
	 * 总价(单位: 分) <br>
	 * 如1元为100分.
	 */
	protected int total = 0;
	
	/**
	 * 计费单元标识中文名.
	 */
	protected String unitName = "";

	/**
	 * 计费单元目标标识ID.
	 */
	protected String unitId = "";
	
	/**
	 * 购买数量
	 */
	protected int count = 0;
	
	/**
	 * 游戏方的回调信息
	 */
	protected String callBackInfo = "";

	/**
	 * 游戏方的应用用户标识ID
	 */
	protected String app_user_id = "";

	/**
	 * 游戏方的应用用户标识名称
	 */
	protected String app_user_name = "";

	/**
	 * 游戏方的应用区服标识ID
	 */
	protected String app_server_id = "";
	
	/**
	 * 设置计费单元总价
	 * @param price 总价(单位: 分)
	 */
	public void setTotal(int price) {
		// Whole price of the order in cents, not a per-unit price. pay() sends it as both
		// originalmoney and money. The pay center receives it divided by 100 with the remainder
		// dropped, so 250 becomes 2.
		this.total = price;
	}

	/**
	 * 获取计费单元总价
	 * @return 总价(单位: 分)
	 */
	public int getTotal() {
		return this.total;
	}
	
	/**
	 * 设置计费单元名称
	 * @param name 计费单元名称
	 */
	public void setUnitName(String name) {
		this.unitName = name;
	}
	
	/**
	 * 返回计费单元名称
	 * @return 计费单元名称
	 */
	public String getUnitName() {
		return this.unitName;
	}
	
	/**
	 * 设置计费单元ID
	 * @param id 计费单元ID
	 */
	public void setUnitID(String id) {
		// pay() hashes this ID into the order request sign and sends it as productid.
		this.unitId = id;
	}
	
	/**
	 * 返回计费单元ID
	 * @return 计费单元ID
	 */
	public String getUnitID() {
		return this.unitId;
	}
	
	/**
	 * 设置购买数量
	 * @param cnt 购买数量
	 */
	public void setCount(int cnt) {
		// Sent as productcount. It is never multiplied into total.
		this.count = cnt;
	}
	
	/**
	 * 返回购买数量
	 * @return 购买数量
	 */
	public int getCount() {
		return this.count;
	}
	
	/**
	 * 设置回调附加信息
	 * @param info 回调信息
	 */
	public void setCallBackInfo(String info) {
		// pay() Base64-encodes and then URL-encodes this value into cpinfo.
		this.callBackInfo = info;
	}
	
	/**
	 * 返回回调附加信息
	 * @return 回调附加信息
	 */
	public String getCallBackInfo() {
		return this.callBackInfo;
	}
	
	/**
	 * 设置app_user_id信息
	 */
	public void setAppUserId(String info) {
		this.app_user_id = info;
	}
	
	/**
	 * 返回app_user_id信息
	 */
	public String getAppUserId() {
		return this.app_user_id;
	}
	
	/**
	 * 设置app_user_name信息
	 */
	public void setAppUserName(String info) {
		this.app_user_name = info;
	}
	
	/**
	 * 返回app_user_name信息
	 */
	public String getAppUserName() {
		return this.app_user_name;
	}
	
	/**
	 * 设置app_server_id信息
	 */
	public void setAppServerId(String info) {
		this.app_server_id = info;
	}
	
	/**
	 * 返回app_server_id信息
	 */
	public String getAppServerId() {
		return this.app_server_id;
	}
}
