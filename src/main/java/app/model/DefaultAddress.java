/*
 * Unlike the other models it has setters, so a holder can change the address, name and phone after
 * construction.
 */
package app.model;

import java.io.Serializable;

/**
 * 寄件地址:地址、姓名、电话。
 */
public class DefaultAddress implements Serializable {
	/**
	 * Fixed serial version for Java serialization of this class.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String name;
	private String phone;

	public DefaultAddress(String address, String name, String phone) {
		this.address = address;
		this.name = name;
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
