/*
 * Holds one query history row; all five values are strings, and expressLogo is stored but has no
 * getter.
 */
package app.model;

/**
 * 查快递历史的一行:运单号、快递名称、快递代码、快递图标、查询时间。
 */
public class Tag {
	private String postId;
	private String expressName;
	private String expressCode;
	private String expressLogo;
	private String checkDate;

	/**
	 * Values are stored as given, so checkDate keeps whatever text format it arrived in.
	 */
	public Tag(String postId, String expressName, String expressCode, String expressLogo, String checkDate) {
		this.postId = postId;
		this.expressName = expressName;
		this.expressCode = expressCode;
		this.expressLogo = expressLogo;
		this.checkDate = checkDate;
	}

	public String getPostId() {
		return postId;
	}

	public String getExpressName() {
		return expressName;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public String getCheckDate() {
		return checkDate;
	}
}
