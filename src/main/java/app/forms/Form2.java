/*
 * Holds the user profile reply and is Serializable, so the whole object, including the Widget
 * fields, can be written out as one value. Only nickname, phone, avatar and gender have getters;
 * the other fields have no accessor in this class.
 */
package app.forms;

import java.io.Serializable;

/**
 * User info reply (ApiClient.getUserProfile); travels as the Intent extra "bean".
 */
public class Form2 extends Widget implements Serializable {
	/**
	 * Fixed serial version for Java serialization; keeping this value while adding or removing
	 * fields lets older serialized data still load, with absent fields left null.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String phone;
	private String phoneStatus;
	private String coin;
	private String isp;
	private String province;
	private String city;
	private String lastIp;
	private String ipAddr;
	private String isSeller;
	private String isAgent;
	private String isExpress;
	private String realName;
	private String idCard;
	private String nickname;
	private String referrerUid;
	private String type;
	private String userIntegral;
	private String lastOrderTime;
	private String weiboIntegral;
	private String weixinIntegral;
	private String easemobUsername;
	private String easemobPassword;
	private String avatarUrl;
	private String wallet;
	private String gender;
	private Boolean pendingOrder;
	private String pendingOrderId;
	private String pendingOrderType;

	/**
	 * Success reply: Widget gets a null message, so getMessage() returns null for a successful
	 * profile; every profile value is copied as given, with no check.
	 */
	public Form2(Boolean success, String uid, String phone, String phoneStatus, String coin,
			String isp, String province, String city, String lastIp, String ipAddr, String isSeller,
			String isAgent, String isExpress, String realName, String idCard, String nickname,
			String referrerUid, String type, String userIntegral, String lastOrderTime,
			String weiboIntegral, String weixinIntegral, String easemobUsername,
			String easemobPassword, String avatarUrl, String wallet, String gender,
			Boolean pendingOrder, String pendingOrderId, String pendingOrderType) {
		super(null, success);
		this.uid = uid;
		this.phone = phone;
		this.phoneStatus = phoneStatus;
		this.coin = coin;
		this.isp = isp;
		this.province = province;
		this.city = city;
		this.lastIp = lastIp;
		this.ipAddr = ipAddr;
		this.isSeller = isSeller;
		this.isAgent = isAgent;
		this.isExpress = isExpress;
		this.realName = realName;
		this.idCard = idCard;
		this.nickname = nickname;
		this.referrerUid = referrerUid;
		this.type = type;
		this.userIntegral = userIntegral;
		this.lastOrderTime = lastOrderTime;
		this.weiboIntegral = weiboIntegral;
		this.weixinIntegral = weixinIntegral;
		this.easemobUsername = easemobUsername;
		this.easemobPassword = easemobPassword;
		this.avatarUrl = avatarUrl;
		this.wallet = wallet;
		this.gender = gender;
		this.pendingOrder = pendingOrder;
		this.pendingOrderId = pendingOrderId;
		this.pendingOrderType = pendingOrderType;
	}

	/**
	 * Failure reply: only message, success and login flag are set, so all four getters below
	 * return null.
	 */
	public Form2(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}

	/**
	 * Each getter returns the stored value unchanged, which is null when the failure constructor
	 * built this object.
	 */
	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getGender() {
		return gender;
	}
}
