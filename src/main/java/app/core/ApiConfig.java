/*
 * Gathers the account service endpoints as constants built from one base address, together with
 * the keys used for request signing. The base comes from a system property with a local fallback.
 * It is read during class initialisation, so setting the property later has no effect on these
 * urls.
 */
package app.core;

/**
 * 账户接口地址与签名密钥。所有地址都建在 base 上(系统属性 checkexpress.base,默认本机)。
 */
public class ApiConfig {
	/**
	 * Read once when the class loads. OrderApiConfig builds its urls on this same value.
	 */
	public static final String base = System.getProperty("checkexpress.base", "http://127.0.0.1:8765");
	public static final String appKey = "cxapp2015";
	public static final String signKey = "cxsign7d3f";

	public static final String timeUrl = base + "/api/time";
	public static final String phoneSmsUrl = base + "/api/sms";
	public static final String regUrl = base + "/api/reg";
	public static final String loginUrl = base + "/api/login";
	public static final String repassUrl = base + "/api/repass";
	public static final String deviceTokenUrl = base + "/api/devicetoken";
	public static final String logoutUrl = base + "/api/logout";
	public static final String expressUserInfoUrl = base + "/api/userinfo";
	public static final String updateUserInfoUrl = base + "/api/updateuser";
	public static final String uploadAvatarUrl = base + "/api/avatar";
	public static final String defaultAddressListUrl = base + "/api/address/list";
	public static final String addDefaultAddressUrl = base + "/api/address/add";
	public static final String editDefaultAddressUrl = base + "/api/address/edit";
	public static final String delDefaultAddressUrl = base + "/api/address/del";
	public static final String setDefaultAddressUrl = base + "/api/address/setdefault";
	public static final String bootImgUrl = base + "/api/bootimg";
	/**
	 * Every url is the base plus a fixed path, and callers append any parameters.
	 */
	public static final String messageUrl = base + "/page/message";
	public static final String linkExpressManUrl = base + "/page/linkexpressman";
	public static final String newExpressManUrl = base + "/page/newexpressman";
	public static final String couponsUrl = base + "/page/coupons";
}
