/*
 * Holds one nearby store's id, name, coordinates, area and distance, all as strings. It has no
 * getters.
 */
package app.forms;

/**
 * One nearby store.
 */
public class Attachment {
	private String sid;
	private String name;
	private String lng;
	private String lat;
	private String areaId;
	private String distance;
	private String formatDistance;

	public Attachment(String sid, String name, String lng, String lat, String areaId,
			String distance, String formatDistance) {
		this.sid = sid;
		this.name = name;
		this.lng = lng;
		this.lat = lat;
		this.areaId = areaId;
		this.distance = distance;
		this.formatDistance = formatDistance;
	}
}
