package app.api;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import app.model.Item;

public class ExpressCompanyProviderTest {

	@Test
	public void companyIdsArePositions() {
		List<Item> items = new ExpressCompanyProvider().loadCompanies();
		assertEquals(20, items.size());
		assertEquals("0", items.get(0).getSku());
		assertEquals("全部", items.get(0).getName());
		assertEquals("19", items.get(19).getSku());
		assertEquals("其他", items.get(19).getName());
	}
}
