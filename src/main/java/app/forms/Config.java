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

	public Boolean getEnabled() {
		return success;
	}

	public Boolean getLocked() {
		return open;
	}

	public String getNote() {
		return packageName;
	}

	public String getFooter() {
		return imageUrl;
	}

	public String getLabel() {
		return clickUrl;
	}

	public String getSubtitle() {
		return title;
	}
}
