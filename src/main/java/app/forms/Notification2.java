/*
 * Holds the login reply, including the access token and role that the getters expose.
 */
package app.forms;

/**
 * Login / register / reset password reply (ApiClient.loginUser).
 */
public class Notification2 extends Widget {
	private String accessToken;
	private String phone;
	private String uid;
	private String nickname;
	private String role;

	/**
	 * Message comes first and success fifth here; Widget receives them as message and success, and
	 * loggedIn is left at true.
	 */
	public Notification2(String message, String accessToken, String phone, String uid,
			Boolean success, String nickname, String role) {
		super(message, success);
		this.accessToken = accessToken;
		this.phone = phone;
		this.uid = uid;
		this.nickname = nickname;
		this.role = role;
	}

	/**
	 * Failure form: token, phone, uid, nickname and role stay null, so every getter returns null.
	 */
	public Notification2(String message, Boolean success) {
		super(message, success);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRole() {
		return role;
	}
}
