/*
 * Drives the launcher screen end to end against a local HTTP server that serves data folders,
 * checking what the home feed fills in and which page each tap opens. Each test uses ShopTest's
 * helpers: serve points Contant.mainPath at a folder, launch starts the manifest's launcher,
 * waitFor idles the main looper until a condition holds, and tap returns the intent a click
 * started, or null if none. Taps are checked through the PATH extra, and each tap takes the next
 * started activity off Robolectric's queue, so taps must be read in order.
 */
package com.dorvenix.douquanshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ShopTest {

	/**
	 * Throws NullPointerException if the tap starts no activity, so use tap directly when nothing
	 * should open.
	 */
	private static String path(Activity home, int id) {
		return tap(home.findViewById(id)).getStringExtra("PATH");
	}

	@Test
	public void homeScreenShowsTheFeed() throws Exception {
		Activity home = filledHome();
		assertEquals("新品上市", ((TextView) home.findViewById(R.id.tvhome2)).getText().toString());
		assertEquals("热门推荐", ((TextView) home.findViewById(R.id.tvhome3)).getText().toString());
		assertEquals("红茶", name(home, R.id.good11));
		assertEquals("￥18.00", ((TextView) home.findViewById(R.id.good11).findViewById(R.id.textprice)).getText().toString());
		assertEquals("茶包", name(home, R.id.good23));
		// The sample feed fills only three cards of the second grid, so the remaining three must
		// be INVISIBLE rather than GONE, keeping their place in the layout.
		for (int id : new int[] {R.id.good24, R.id.good25, R.id.good26}) {
			assertEquals(View.INVISIBLE, home.findViewById(id).getVisibility());
		}
	}

	@Test
	public void bannerShowsAPageAndDotForEachAdAndTurnsPages() throws Exception {
		serve(SAMPLE);
		ActivityController<? extends Activity> screen = launch();
		Activity home = screen.get();
		assertTrue(waitFor(10, () -> home.findViewById(R.id.viewpager) != null));
		ViewPager pager = home.findViewById(R.id.viewpager);
		ViewGroup dots = home.findViewById(R.id.dotLayout);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// The banner turns by itself: within 3 seconds it must reach page 1, and the red dot must
		// then move to index 1 while index 0 turns white.
		assertTrue(waitFor(3, () -> pager.getCurrentItem() == 1));
		assertEquals(R.drawable.pointred, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.pointwhite, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// Page views are tagged with their position, so tag 1 finds the second page, whose ad
		// searches gc_id=3.
		assertEquals(Contant.searchPath + "?gc_id=3", tap(pager.findViewWithTag(1)).getStringExtra("PATH"));
		screen.pause().stop().destroy();
		// After destroy the banner must stop turning; the 4.5 second wait exceeds the 3 seconds
		// that the first turn was given.
		assertFalse("the closed screen's banner still turns", waitFor(4.5, () -> pager.getCurrentItem() != 1));
	}

	@Test
	public void bannerToastsEachFailureAndStillBuildsThePager() throws Exception {
		serve(new File("src/test/resources/failed")); // the feed answers with a failure code and no sections
		assertBannerFails("服务器异常");
		// crashes collects throwables left uncaught on any thread, so a failing feed that kills
		// the loading thread fails here.
		assertFalse(waitFor(1, () -> !crashes.isEmpty()));
		// The socket listens but never accepts, so the connection waits in its backlog and the GET
		// ends in HttpConn's 5 second read timeout.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			Contant.mainPath = "http://127.0.0.1:" + silent.getLocalPort() + "/mobile/";
			assertBannerFails("网络连接超时了");
		}
		// mainPath still names the socket's port, which the try block has just closed, so the
		// connection is refused.
		assertBannerFails("IOException"); // the closed port refuses the connection
		// The server answers 404 for any file the folder lacks, and that case must also toast the
		// server error.
		serve(new File("src/test/resources/none"));
		assertBannerFails("服务器异常");
	}

	private static void assertBannerFails(String toast) throws Exception {
		Activity home = launch().get();
		assertTrue(waitFor(8, () -> toast.equals(ShadowToast.getTextOfLatestToast())));
		// Even after a failure the pager gets an adapter, so the screen stays usable.
		assertNotNull(((ViewPager) home.findViewById(R.id.viewpager)).getAdapter());
	}

	@Test
	public void searchOpensTheResultsForTheTypedWord() throws Exception {
		serve(SAMPLE);
		View window = launch().get().getWindow().getDecorView();
		assertTrue(waitFor(5, () -> window.findViewById(R.id.searchet) != null));
		((EditText) window.findViewById(R.id.searchet)).setText(" 绿 茶 ");
		Intent web = tap(window.findViewById(R.id.searchbt));
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The expected query drops the leading and trailing spaces of the typed text and encodes
		// the inner space as %20.
		assertEquals(Contant.searchPath + "?keyword=%E7%BB%BF%20%E8%8C%B6", web.getStringExtra("PATH"));
	}

	@Test
	public void categoryLinksOpenTheirPages() throws Exception {
		Activity home = filledHome();
		assertEquals(Contant.cat1Path, path(home, R.id.cat1));
		assertEquals(Contant.cat2Path, path(home, R.id.cat2));
		assertEquals(Contant.cat3Path, path(home, R.id.cat3));
		assertEquals(Contant.cat4Path, path(home, R.id.cat4));
	}

	@Test
	public void blockImagesSearchForWhatTheyShow() throws Exception {
		Activity home = filledHome();
		// ids and queries are parallel arrays: a slot's expected query sits at the same index, so
		// reorder both together.
		int[] ids = {R.id.home1imageview1, R.id.home2imageview1, R.id.home2imageview2, R.id.home2imageview3,
				R.id.home3iv1, R.id.home3iv2, R.id.home3iv3, R.id.home3iv4,
				R.id.home4imageview1, R.id.home4imageview2, R.id.home4imageview3};
		String[] queries = {"gc_id=7", "gc_id=1", "keyword=pot", "gc_id=2",
				"keyword=mug", "gc_id=4", "keyword=bag", "gc_id=5", "gc_id=8", "keyword=box", "gc_id=9"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(Contant.searchPath + "?" + queries[i], path(home, ids[i]));
		}
	}

	@Test
	public void emptySlotsOpenNothing() throws Exception {
		// Slots the feed leaves empty must ignore taps, which tap reports as null.
		serve(new File("src/test/resources/short")); // home3 has no title and one ad, the first block one item
		Activity home = launch().get();
		assertTrue(waitFor(10, () -> name(home, R.id.good11).length() > 0));
		assertNull(tap(home.findViewById(R.id.home3iv2)));
		assertNull(tap(home.findViewById(R.id.good12)));
	}

	@Test
	public void productCardsOpenTheirGoodsPages() throws Exception {
		Activity home = filledHome();
		int[] ids = {R.id.good11, R.id.good12, R.id.good13, R.id.good14, R.id.good15, R.id.good16,
				R.id.good21, R.id.good22, R.id.good23};
		// The first grid maps to goods 101 to 106 and the second to 201 to 203, in card order.
		String[] goods = {"101", "102", "103", "104", "105", "106", "201", "202", "203"};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(Contant.goodsPath + goods[i], path(home, ids[i]));
		}
	}

	@Test
	public void bottomButtonsOpenTheirTabs() throws Exception {
		Activity home = filledHome();
		int[] ids = {R.id.fenlei, R.id.gouwuche, R.id.gerenzhongxin};
		String[] paths = {Contant.cat1Path, Contant.cat3Path, Contant.cat4Path};
		for (int i = 0; i < ids.length; i++) {
			Intent web = tap(home.findViewById(ids[i]));
			assertEquals(paths[i], web.getStringExtra("PATH"));
			// BUTTONID must be 2, 3 and 4 for fenlei, gouwuche and gerenzhongxin; the default 0
			// makes a missing extra fail the check.
			assertEquals(i + 2, web.getIntExtra("BUTTONID", 0));
		}
	}
}
