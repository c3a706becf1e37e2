/*
 * Order service endpoints with their own signing keys, kept apart from the account keys. The urls
 * share ApiConfig.base and so follow the same system property.
 */
package app.core;

/**
 * 下单接口地址与签名密钥,地址建在 ApiConfig.base 上。
 */
public class OrderApiConfig {
	public static final String appKey = "cxorder2015";
	public static final String signKey = "cxosign4a8e";

	public static final String expressListUrl = ApiConfig.base + "/order/companies";
	/**
	 * CheckWlHistoryAdapter appends /id/, /pinyin/ and /name/ segments to this url.
	 */
	public static final String kuaidiSearchUrl = ApiConfig.base + "/order/track";
	public static final String defaultInfoV2Url = ApiConfig.base + "/order/defaultinfo";
	public static final String createOrderV2Url = ApiConfig.base + "/order/create";
	public static final String uOrderListV2Url = ApiConfig.base + "/order/list";
	public static final String orderInfoApiV2Url = ApiConfig.base + "/order/info";
}
