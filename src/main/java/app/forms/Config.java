/*
 * Boot advert reply. The full constructor gives an advert with title, image, click target and
 * package. The three-argument one gives a reply whose title, urls and package stay null. success
 * and open are Boolean objects, so a caller that unboxes them needs them non-null.
 */
package app.forms;

/**
 * Boot advert reply (ApiClient.getAdvert).
 */
public class Config {
	private Boolean success;
	private Boolean open;
	private String message;
	private String title;
	private String imageUrl;
	private String clickUrl;
	private String packageName;

	public Config(Boolean success, Boolean open, String message, String title, String imageUrl,
			String clickUrl, String packageName) {
		this.success = success;
		this.open = open;
		this.message = message;
		this.title = title;
		this.imageUrl = imageUrl;
		this.clickUrl = clickUrl;
		this.packageName = packageName;
	}

	public Config(Boolean success, Boolean open, String message) {
		this.success = success;
		this.open = open;
		this.message = message;
	}

	public Boolean isSuccess() {
		return success;
	}

	public Boolean isOpen() {
		return open;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getTitle() {
		return title;
	}
}
