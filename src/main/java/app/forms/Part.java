/*
 * Plain record for one parcel; express info, weight and price stay strings, with no getters and no
 * parsing.
 */
package app.forms;

/**
 * One parcel of an order.
 */
public class Part {
	private String expressInfo;
	private String weight;
	private String price;

	public Part(String expressInfo, String weight, String price) {
		this.expressInfo = expressInfo;
		this.weight = weight;
		this.price = price;
	}
}
