/*
 * Holds sign-in replies of two shapes: one constructor fills the added and total integral and a
 * text, the other fills running days and the tomorrow and today integral.
 */
package app.forms;

/**
 * Sign-in info reply (ApiClient.getSignInInfo / getSignInDetail).
 */
public class Settings extends Widget {
	/**
	 * Primitive boolean, so it is false rather than null when the failure form is used.
	 */
	private boolean signedIn;
	private String todayAddIntegral;
	private String userIntegral;
	private String signedInText;
	private String runningDays;
	private String tomorrowIntegral;
	private String todayIntegral;

	/**
	 * Summary shape: runningDays, tomorrowIntegral and todayIntegral stay null.
	 */
	public Settings(Boolean success, boolean signedIn, Boolean loggedIn, String todayAddIntegral,
			String message, String userIntegral, String signedInText) {
		super(message, success, loggedIn);
		this.signedIn = signedIn;
		this.todayAddIntegral = todayAddIntegral;
		this.userIntegral = userIntegral;
		this.signedInText = signedInText;
	}

	/**
	 * Detail shape: todayAddIntegral and signedInText stay null.
	 */
	public Settings(Boolean success, boolean signedIn, Boolean loggedIn, String runningDays,
			String tomorrowIntegral, String todayIntegral, String message, String userIntegral) {
		super(message, success, loggedIn);
		this.signedIn = signedIn;
		this.runningDays = runningDays;
		this.tomorrowIntegral = tomorrowIntegral;
		this.todayIntegral = todayIntegral;
		this.userIntegral = userIntegral;
	}

	/**
	 * Failure form: signedIn is false and every string field is null.
	 */
	public Settings(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}
}
