/*
 * Plain record for one banner, with a picture, a status and a click address.
 */
package app.forms;

/**
 * One banner (ApiClient.getBanners / getBannerList).
 */
public class Tag {
	private String picUrl;
	private String status;
	private String clickUrl;

	public Tag(String picUrl, String status, String clickUrl) {
		this.picUrl = picUrl;
		this.status = status;
		this.clickUrl = clickUrl;
	}

	/**
	 * Two-argument form leaves clickUrl null.
	 */
	public Tag(String picUrl, String status) {
		this.picUrl = picUrl;
		this.status = status;
	}
}
