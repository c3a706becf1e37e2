/*
 * Exercises the address list screen against the test backend. Each test registers a fresh user,
 * opens the screen and waits for the first load, then drives the add/edit dialog and the row
 * buttons. After every change it waits for the reload that follows. All helpers share the field a,
 * which only open() sets, so open or login must run before add, act or awaitList. Dialog views are
 * always looked up in the latest dialog, so each helper acts on whatever dialog the last click
 * opened.
 */
package com.selravel.checkexpress.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.selravel.checkexpress.R;
import com.selravel.checkexpress.TestSupport;

import app.core.AppState;
import app.forms.Contact2;

/** Address list: add, edit, delete, set and unset default, pick one for the send screen. */
@RunWith(RobolectricTestRunner.class)
public class ManageGetAddressActivityTest {
	/**
	 * The screen under test. It is replaced on every open() and read by every helper.
	 */
	private ManageGetAddressActivity a;

	@Before
	public void setUp() {
		TestSupport.startBackend();
	}

	private void open() {
		a = Robolectric.buildActivity(ManageGetAddressActivity.class).setup().get();
		// Ready needs both conditions: a result present and the spinner hidden. Checking only one
		// could read a list that is still loading.
		TestSupport.await(() -> a.addressResult != null && a.progressBar.getVisibility() == View.GONE);
	}

	private void login() {
		// A new phone per test, so no test sees another test's addresses.
		AuthScreensTest.register(TestSupport.newPhone(), "abc123");
		open();
	}

	private static View inDialog(int id) {
		return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
	}

	/**
	 * Fills the three form fields of the open dialog and presses confirm (md_tv3). The same dialog
	 * serves both add and edit, so this helper works for both.
	 */
	private static void fill(String address, String name, String phone) {
		((EditText) inDialog(R.id.md_et00)).setText(address);
		((EditText) inDialog(R.id.md_et10)).setText(name);
		((EditText) inDialog(R.id.md_et20)).setText(phone);
		inDialog(R.id.md_tv3).performClick();
	}

	/** Waits for the reload that follows a save or an action. */
	private void awaitList(int size) {
		// Size alone is not enough, because it can already match while a reload is still running.
		// For example, right after a delete the list may briefly hold the expected size before the
		// spinner hides.
		TestSupport.await(() -> a.progressBar.getVisibility() == View.GONE && a.addressList.size() == size);
	}

	private void add(String address) {
		// The size is read before the click, so the wait targets one more. For example, the second
		// add waits for 2 after starting from 1.
		int size = a.addressList.size();
		a.findViewById(R.id.right).performClick();
		fill(address, "张三", "13800000000");
		awaitList(size + 1);
	}

	/** Taps a button of a row and confirms the dialog it opens. */
	private void act(int row, int button) {
		// getView builds the row freshly from the adapter, so the click reaches the row's button
		// listener without the ListView having laid the row out.
		a.addressAdapter.getView(row, null, a.addressListView).findViewById(button).performClick();
		inDialog(R.id.md_tv3).performClick();
	}

	@Test
	public void addEditAndDelete() {
		login();
		add("学府路1号");
		Contact2 c = a.addressList.get(0);
		assertEquals("学府路1号 张三 13800000000", c.getAddress() + " " + c.getName() + " " + c.getPhone());
		a.addressAdapter.getView(0, null, a.addressListView).findViewById(R.id.ia_edit).performClick();
		assertEquals("学府路1号", ((EditText) inDialog(R.id.md_et00)).getText().toString());
		fill("学府路2号", "李四", "13900000000");
		// An edit replaces the row in place: the size stays 1 while the address changes.
		TestSupport.await(() -> a.addressList.size() == 1 && "学府路2号".equals(a.addressList.get(0).getAddress()));
		assertEquals("李四", a.addressList.get(0).getName());
		act(0, R.id.ia_delete);
		awaitList(0);
	}

	@Test
	public void setAndUnsetDefault() {
		login();
		add("一号楼");
		add("二号楼");
		// The first address added becomes the default without any extra step.
		assertTrue(a.addressList.get(0).isDefault());
		// Making row 1 default clears row 0, so only one row is default at a time.
		act(1, R.id.ia_default);
		TestSupport.await(() -> a.addressList.get(1).isDefault() && !a.addressList.get(0).isDefault());
		assertEquals("修改默认设置？", ((TextView) inDialog(R.id.md_tv0)).getText().toString());
		act(1, R.id.ia_default);
		TestSupport.await(() -> !a.addressList.get(1).isDefault());
		assertEquals("取消默认设置？", ((TextView) inDialog(R.id.md_tv0)).getText().toString());
		// After unsetting, no row is default at all.
		assertTrue(!a.addressList.get(0).isDefault());
	}

	@Test
	public void formIsCheckedNameThenPhoneThenAddress() {
		login();
		a.findViewById(R.id.right).performClick();
		// Validation checks the name first, then the phone (a seven-digit number is rejected),
		// then the address. An address of a single space counts as empty.
		fill("", "", "");
		assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
		fill("", "张三", "1380000");
		assertEquals("错误的手机号码！", ShadowToast.getTextOfLatestToast());
		fill(" ", "张三", "13800000000");
		assertEquals("请输入送达地址！", ShadowToast.getTextOfLatestToast());
		// A failed check leaves the dialog open, so the user can correct the entry without
		// starting over.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loggedOutGoesToLogin() {
		// Without a login, opening the screen starts the login screen and finishes this one.
		open();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
