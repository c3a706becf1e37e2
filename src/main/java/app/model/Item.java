/*
 * Holds a company code and name, plus an optional logo.
 */
package app.model;

/**
 * 快递公司:代码(查询时的 pinyin)、名称、图标地址。
 */
public class Item {
	private String code;
	private String name;
	private String logo;

	public Item(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * Delegates to the two-argument constructor, then adds the logo; the shorter form leaves logo
	 * null.
	 */
	public Item(String code, String name, String logo) {
		this(code, name);
		this.logo = logo;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}
}
