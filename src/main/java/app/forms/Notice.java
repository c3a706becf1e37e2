/*
 * Holds a picture reply with the full, small and medium picture addresses.
 */
package app.forms;

/**
 * Picture reply (ApiClient.getPictures).
 */
public class Notice extends Widget {
	private String pic;
	private String picSmall;
	private String picMedium;

	public Notice(Boolean success, String message, String pic, String picSmall, String picMedium) {
		super(message, success);
		this.pic = pic;
		this.picSmall = picSmall;
		this.picMedium = picMedium;
	}

	/**
	 * Failure form: all three picture fields stay null.
	 */
	public Notice(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
