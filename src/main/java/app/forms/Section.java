/*
 * Holds one page of orders with paging totals; only the last-page flag and the orders list have
 * getters.
 */
package app.forms;

import java.util.List;

/**
 * One page of the order list (ApiClient.getOrderList).
 */
public class Section extends Widget {
	private Boolean lastPage;
	private String total;
	private String totalPage;
	private List<Chunk> orders;

	public Section(Boolean success, Boolean lastPage, String total, String totalPage,
			List<Chunk> orders) {
		// A successful page passes a null message to Widget, so getMessage() returns null here.
		super(null, success);
		this.lastPage = lastPage;
		this.total = total;
		this.totalPage = totalPage;
		this.orders = orders;
	}

	public Section(Boolean success, Boolean loggedIn, String message) {
		super(message, success, loggedIn);
	}

	/**
	 * Returns a Boolean that is null in the failure form, so unboxing it into a boolean would
	 * throw.
	 */
	public Boolean isLastPage() {
		return lastPage;
	}

	public List<Chunk> getOrders() {
		return orders;
	}
}
