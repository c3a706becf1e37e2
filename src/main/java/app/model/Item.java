package app.model;

/**
 * 快递公司:代码(查询时的 pinyin)、名称、图标地址。
 */
public class Item {
	private String sku;
	private String name;
	private String size;

	public Item(String sku, String name) {
		this.sku = sku;
		this.name = name;
	}

	public Item(String sku, String name, String size) {
		this(sku, name);
		this.size = size;
	}

	public String getSku() {
		return sku;
	}

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}
}
