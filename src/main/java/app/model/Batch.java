package app.model;

import java.util.List;

/**
 * 一天的上门时间:日期文字和当天的时间段。
 */
public class Batch {
	private String batchId;
	private List<Contact> contacts;

	public Batch(String batchId, List<Contact> contacts) {
		this.batchId = batchId;
		this.contacts = contacts;
	}

	public String getBatchId() {
		return batchId;
	}

	public List<Contact> getContacts() {
		return contacts;
	}
}
