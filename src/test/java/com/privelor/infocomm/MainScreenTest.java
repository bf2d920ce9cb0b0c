/*
 * Checks what the home screen shows after a login and how its navigation behaves. Drawer items
 * swap the screen in frame_container, and back returns home and then exits on a second press.
 * Categories open operator grids, and help entries start Webview with the pages the set-up stored.
 * Each test logs in through AppTestBase before building MainActivity, and waits only where work
 * happens off the main thread.
 */
package com.privelor.infocomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen, its drawer and back key, categories, banks, help, logout. */
public class MainScreenTest extends AppTestBase {

	@Test
	public void mainScreenShowsTitleHeaderCategoriesAndSlider() {
		loggedIn();
		MainActivity main = mainScreen();

		assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
		TextView user = (TextView) ((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view))
				.getHeaderView(0).findViewById(R.id.username);
		assertEquals("Welcome demo", user.getText().toString());
		ListAdapter categories = ((GridView) main.findViewById(R.id.category)).getAdapter();
		// The set-up yields six categories; the first and last names pin down their order.
		assertEquals(6, categories.getCount());
		assertEquals("Prepaidmobile", categories.getItem(0));
		assertEquals("Billpay", categories.getItem(5));
		// Builds one cell outside the grid to read its icon text, which must equal the string
		// resource for that category.
		View cell = categories.getView(1, null, (GridView) main.findViewById(R.id.category));
		assertEquals(main.getString(R.string.fa_desktop_dth), ((TextView) cell.findViewById(R.id.view_icon)).getText().toString());
		// The slider has 3 pages, and its page indicator is present.
		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
		assertNotNull((CirclePageIndicator) main.findViewById(R.id.indicator));
	}

	@Test
	public void eachDrawerItemOpensItsScreen() {
		loggedIn();
		MainActivity main = mainScreen();
		// Each pair is a drawer item and a view that only its screen contains.
		int[][] screens = { { R.id.nav_webid, R.id.btn_login }, { R.id.nav_registration, R.id.regspinner },
				{ R.id.nav_change_password, R.id.txt_oldpasswd }, { R.id.nav_change_app_pin, R.id.oldpin },
				{ R.id.nav_mode, R.id.radiogroup }, { R.id.nav_vmn, R.id.vmnradiogroup },
				{ R.id.nav_refund_request, R.id.transactionid }, { R.id.nav_bank, R.id.table123 },
				{ R.id.nav_recharge_now, R.id.category } };
		for (int[] screen : screens) {
			drawer(main, screen[0]);
			// The message is the item's resource name, so a failure names the drawer entry.
			assertNotNull(main.getResources().getResourceEntryName(screen[0]), main.findViewById(screen[1]));
		}
		drawer(main, R.id.nav_help);
		// Help is checked by the fragment's class and the bar title, since its list view has no
		// id.
		assertEquals(HelpFragment.class, main.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
		assertEquals(main.getString(R.string.nav_help), main.getSupportActionBar().getTitle());
	}

	@Test
	public void backReturnsHomeAndTwiceOnHomeExits() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_bank);
		// Back from another screen returns to the category grid and resets the title.
		main.onBackPressed();
		idle();
		assertNotNull(main.findViewById(R.id.category));
		assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());

		// On home, the first back only toasts; the second back finishes the activity.
		main.onBackPressed();
		assertEquals("Press Back again to Exit.", toast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void categoryShowsItsOperatorsWithLogoOrCodeBadge() {
		loggedIn();
		MainActivity main = mainScreen();
		// The Timer thread count is taken before leaving home, because other timers may already be
		// running.
		long slideTimers = slideTimers();
		GridView categories = (GridView) main.findViewById(R.id.category);
		categories.performItemClick(null, 0, 0);
		idle();
		// Opening a category must end one slider timer, so the count drops by exactly one.
		waitFor(() -> slideTimers() == slideTimers - 1);

		GridView operators = (GridView) main.findViewById(R.id.grid_op);
		assertEquals(2, operators.getAdapter().getCount());
		View airtel = operators.getAdapter().getView(0, null, operators);
		assertEquals("Airtel", ((TextView) airtel.findViewById(R.id.lbl_name)).getText().toString());
		// An operator with a logo shows its image.
		assertEquals(View.VISIBLE, airtel.findViewById(R.id.img_child).getVisibility());
		View vodafone = operators.getAdapter().getView(1, null, operators);
		TextView badge = (TextView) vodafone.findViewById(R.id.myImageViewText);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// An operator without a logo shows its code as a text badge, and the image is hidden.
		assertEquals("VF", badge.getText().toString());
		assertEquals(View.GONE, vodafone.findViewById(R.id.img_child).getVisibility());
	}

	/** The home screen's slides turn on a java.util.Timer, whose thread is named Timer-N. */
	static long slideTimers() {
		// Counts every live thread in the process whose name starts with "Timer-", not only this
		// screen's.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void bankDetailsShowOneRowPerBank() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_bank);
		TableLayout table = (TableLayout) main.findViewById(R.id.table123);
		// Two banks give four children, with the second bank's text at index 2.
		assertEquals(4, table.getChildCount());
		assertEquals("B.Name:State Bank\nA/C Name:Infocomm Services\nA/C no:30012345678\nIFSC:SBIN0001234\nMICR:411002001",
				((TextView) table.getChildAt(0)).getText().toString());
		assertTrue(((TextView) table.getChildAt(2)).getText().toString().startsWith("B.Name:City Bank"));
	}

	@Test
	public void helpOpensEachPageTheSetUpNamed() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_help);
		ListView help = (ListView) main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
		// Each row pairs its label with the key under which the portal's web table holds that
		// page's address.
		String[][] pages = { { "FAQ", "FAQ" }, { "Terms & Conditions", "TCURL" }, { "Support", "SUPPORT" } };
		for (int i = 0; i < pages.length; i++) {
			help.performItemClick(null, i, i);
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// activity this tap started.
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(Webview.class.getName(), page.getComponent().getClassName());
			assertEquals(pages[i][0], page.getStringExtra("name"));
			assertEquals(portal.web.get(pages[i][1]), page.getStringExtra("url"));
		}

		Webview faq = Robolectric.buildActivity(Webview.class, new Intent().putExtra("url", portal.web.get("FAQ"))
				.putExtra("name", "FAQ")).setup().get();
		WebView web = (WebView) faq.findViewById(R.id.webviewtext);
		// Webview fetches the page off the main thread, so the test waits until data has been
		// loaded.
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<h1>FAQ</h1>"));
		// The page's placeholder text must come through unchanged.
		assertTrue(shadowOf(web).getLastLoadData().data.contains("RC #OPCODE# #MOBILE# #AMOUNT#"));
		assertEquals("FAQ", text(faq, R.id.app_title));
	}

	@Test
	public void logoutGoesToLogin() {
		loggedIn();
		MainActivity main = mainScreen();
		drawer(main, R.id.nav_logout);
		// Logout opens Webpin and finishes the home screen, so back cannot return to it.
		assertStarted(Webpin.class, main);
		assertTrue(main.isFinishing());
	}
}
