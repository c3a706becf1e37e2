/*
 * Holds an id and a display name, both strings with no format check.
 */
package app.model;

/**
 * 一个上门时间段:时间戳(下单时的 required_time)和显示文字。
 */
public class Contact {
	private String id;
	private String name;

	public Contact(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
