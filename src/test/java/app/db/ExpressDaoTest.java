/*
 * Checks the history store for tracked parcels, whose rows are matched by parcel number together
 * with company name. Each test starts from an empty database, saves rows, updates and deletes them
 * by number or by number and company, and reads them back through the finders.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Tag;

@RunWith(RobolectricTestRunner.class)
public class ExpressDaoTest {

	private final ExpressDao dao = new ExpressDao(RuntimeEnvironment.getApplication());

	@Test
	public void historyRowsAreKeyedByNumberAndCompany() {
		// An empty table yields null from `findAll`, not an empty list; every emptiness check
		// below relies on this.
		assertNull(dao.findAll());
		dao.saveExpress("100", "顺丰", "shunfeng", "logo", "2026-01-01");
		dao.saveExpress("100", "中通", "zhongtong", "logo", "2026-01-02");
		dao.updateExpress("100", "顺丰", "sf", "logo2", "2026-01-03");
		// An update matches only existing rows by number and company and never inserts one, so the
		// count stays at 2.
		dao.updateExpress("999", "顺丰", "sf", "logo2", "2026-01-03"); // no row: nothing added
		Tag tag = dao.findByPostIdAndName("100", "顺丰");
		assertEquals("sf", tag.getExpressCode());
		assertEquals("2026-01-03", tag.getCheckDate());
		assertEquals(2, dao.findAll().size());
		dao.deleteByPostIdAndName("100", "顺丰");
		assertNull(dao.findByPostIdAndName("100", "顺丰"));
		// Deleting the row for "100" with "顺丰" leaves the "中通" row for the same number, which
		// `findByPostId` still finds.
		assertEquals("中通", dao.findByPostId("100").getExpressName());
		dao.deleteByPostId("100");
		assertNull(dao.findAll());
	}

	@Test
	public void duplicatesAreKeptAndFindReturnsTheLast() {
		dao.saveExpress("7", "EMS", "ems", "l", "d1");
		dao.saveExpress("7", "EMS", "ems", "l", "d2");
		assertEquals(2, dao.findAll().size());
		// Saving the same number and company twice keeps both rows, and `findByPostId` returns the
		// one saved last.
		assertEquals("d2", dao.findByPostId("7").getCheckDate());
		dao.deleteAll();
		assertNull(dao.findAll());
	}
}
