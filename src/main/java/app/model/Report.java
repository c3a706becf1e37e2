/*
 * Read-only order detail: the constructor sets all eight fields at once and only getters follow,
 * with status and pickup time kept as raw strings.
 */
package app.model;

/**
 * 订单详情:状态、联系人、地址、快递公司、备注、上门时间,已派单时带快递员。
 */
public class Report {
	private String status;
	private String name;
	private String phone;
	private String address;
	private String logistics;
	private String remark;
	private String pickupTime;
	private Courier courier;

	public Report(String status, String name, String phone, String address, String logistics,
			String remark, String pickupTime, Courier courier) {
		this.status = status;
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.logistics = logistics;
		this.remark = remark;
		this.pickupTime = pickupTime;
		this.courier = courier;
	}

	public String getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getLogistics() {
		return logistics;
	}

	public String getRemark() {
		return remark;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	/**
	 * Returns null when the constructor got no courier, so a chained call such as
	 * getCourier().getPhone() needs a null check first.
	 */
	public Courier getCourier() {
		return courier;
	}
}
