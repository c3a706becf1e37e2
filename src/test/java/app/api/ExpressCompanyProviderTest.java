/*
 * Checks the bundled express company list: twenty entries whose codes are their positions as
 * strings, with "全部" at position 0 and "其他" at position 19.
 */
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
		assertEquals("0", items.get(0).getCode());
		assertEquals("全部", items.get(0).getName());
		assertEquals("19", items.get(19).getCode());
		assertEquals("其他", items.get(19).getName());
	}
}
