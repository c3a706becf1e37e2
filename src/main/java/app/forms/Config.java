package app.forms;

/**
 * Boot advert reply (ApiClient.getAdvert).
 */
public class Config {
	private Boolean enabled;
	private Boolean locked;
	private String message;
	private String subtitle;
	private String footer;
	private String label;
	private String note;

	public Config(Boolean enabled, Boolean locked, String message, String subtitle, String footer,
			String label, String note) {
		this.enabled = enabled;
		this.locked = locked;
		this.message = message;
		this.subtitle = subtitle;
		this.footer = footer;
		this.label = label;
		this.note = note;
	}

	public Config(Boolean enabled, Boolean locked, String message) {
		this.enabled = enabled;
		this.locked = locked;
		this.message = message;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public Boolean getLocked() {
		return locked;
	}

	public String getNote() {
		return note;
	}

	public String getFooter() {
		return footer;
	}

	public String getLabel() {
		return label;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
