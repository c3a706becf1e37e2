/*
 * List entry with a name, tag, id, coordinates and a type. The five-argument constructor leaves
 * lng null. It has no getters.
 */
package app.forms;

/**
 * List entry ApiClient builds for cities, areas, pickup dates, prices and express names.
 */
public class Contact {
	private String name;
	private String tag;
	private String id;
	private String lat;
	private String lng;
	private int type;

	public Contact(String name, String tag, String id, String lat, String lng, int type) {
		this.name = name;
		this.tag = tag;
		this.id = id;
		this.lat = lat;
		this.lng = lng;
		this.type = type;
	}

	public Contact(String name, String tag, String id, String lat, int type) {
		this.name = name;
		this.tag = tag;
		this.id = id;
		this.lat = lat;
		this.type = type;
	}
}
