/*
 * Wraps the company list; getItems hands back the stored list directly.
 */
package app.model;

import java.util.List;

/**
 * 快递公司列表(ApiClient2.getExpressCompanies)。
 */
public class Catalog {
	private List<Item> items;

	public Catalog(List<Item> items) {
		this.items = items;
	}

	public List<Item> getItems() {
		return items;
	}
}
