/*
 * One saved address with phone, address, receiver name, list id and default flag. The no-argument
 * constructor leaves every field null, including isDefault, which AddressAdapter unboxes.
 * toAddress has no getter.
 */
package app.forms;

/**
 * One address of the address list.
 */
public class Contact2 {
	private String phone;
	private String address;
	private String toAddress;
	private String name;
	private String listId;
	private Boolean isDefault;

	public Contact2() {
	}

	public Contact2(String phone, String address, String toAddress, String name, String listId,
			Boolean isDefault) {
		this.phone = phone;
		this.address = address;
		this.toAddress = toAddress;
		this.name = name;
		this.listId = listId;
		this.isDefault = isDefault;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getListId() {
		return listId;
	}

	public Boolean isDefault() {
		return isDefault;
	}
}
