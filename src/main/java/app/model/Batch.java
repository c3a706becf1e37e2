/*
 * Pairs a date text with its time-slot entries; getTimes returns the stored list itself, so
 * changes a caller makes show up here.
 */
package app.model;

import java.util.List;

/**
 * 一天的上门时间:日期文字和当天的时间段。
 */
public class Batch {
	private String date;
	private List<Contact> times;

	public Batch(String date, List<Contact> times) {
		this.date = date;
		this.times = times;
	}

	public String getDate() {
		return date;
	}

	public List<Contact> getTimes() {
		return times;
	}
}
