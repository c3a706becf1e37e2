/*
 * Payment signing reply. On success it carries the trade number and the signed fields a payment
 * request needs. The three-argument constructor builds a failure with only the message and login
 * flag, leaving every signing field null. Widget takes the message first.
 */
package app.forms;

/**
 * WeChat pay signing reply (ApiClient.getWechatPayInfo / postWechatPayInfo).
 */
public class Card extends Widget {
	private String outTradeNo;
	private String appId;
	private String nonceStr;
	private String packageValue;
	private String partnerId;
	private String prepayId;
	private String timestamp;
	private String sign;

	public Card(Boolean success, String message, String outTradeNo, String appId, String nonceStr,
			String packageValue, String partnerId, String prepayId, String timestamp, String sign) {
		super(message, success);
		this.outTradeNo = outTradeNo;
		this.appId = appId;
		this.nonceStr = nonceStr;
		this.packageValue = packageValue;
		this.partnerId = partnerId;
		this.prepayId = prepayId;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	public Card(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
