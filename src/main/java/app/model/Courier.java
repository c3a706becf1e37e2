/*
 * Read-only holder: the constructor sets all six fields at once and only getters follow; count and
 * score stay strings and are never parsed here.
 */
package app.model;

/**
 * 快递公司(寄件页,只有 id 和名称)或订单的快递员(另有电话、头像、单数、评分)。
 */
public class Courier {
	private String id;
	private String name;
	private String phone;
	private String avatarUrl;
	private String orderCount;
	private String score;

	/**
	 * Every value is stored as given, null included, so any getter may return null.
	 */
	public Courier(String id, String name, String phone, String avatarUrl, String orderCount, String score) {
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.avatarUrl = avatarUrl;
		this.orderCount = orderCount;
		this.score = score;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public String getScore() {
		return score;
	}
}
