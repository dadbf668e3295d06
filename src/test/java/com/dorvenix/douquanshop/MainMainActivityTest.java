/*
 * Checks the second home screen, MainMainActivity, against its own data folders. Goods must fill
 * both grids in feed order, spare cards must be hidden, each image the feed names must be
 * requested from the server, taps must open goods pages, and the options menu must carry the
 * settings item. The second test also restarts the screen on a failing feed and requires that no
 * thread crashes.
 */
package com.dorvenix.douquanshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import shop.ShopServer;

public class MainMainActivityTest extends ShopTest {

	@Test
	public void secondHomeScreenFillsItsGridsInItsOwnOrder() throws Exception {
		serve(new File("src/test/resources/mainmain"));
		Activity screen = Robolectric.buildActivity(MainMainActivity.class).setup().get();
		// Waiting for good19 rather than good11 makes sure the ninth card of the first grid is
		// filled too.
		assertTrue(waitFor(10, () -> name(screen, R.id.good19).length() > 0));
		int[] first = {R.id.good11, R.id.good12, R.id.good13, R.id.good14, R.id.good15, R.id.good16,
				R.id.good17, R.id.good18, R.id.good19};
		for (int i = 0; i < first.length; i++) {
			assertEquals("g" + (i + 1), name(screen, first[i]));
		}
		assertEquals("g23", name(screen, R.id.good23));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.good24).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.good25).getVisibility());
		// ShopServer records every request path, and it rewrites the shop address in JSON files to
		// its own, so image loads show up in requests.
		assertTrue(waitFor(5, () -> ShopServer.requests.contains("/data/upload/m1.png")
				&& ShopServer.requests.contains("/data/upload/m2.png")));
		assertEquals(Contant.goodsPath + "9", tap(screen.findViewById(R.id.good19)).getStringExtra("PATH"));
		assertEquals(Contant.goodsPath + "22", tap(screen.findViewById(R.id.good22)).getStringExtra("PATH"));
		// The menu is created by hand, because the activity's own options menu is not inflated
		// during setup.
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void secondHomeScreenLinksAFullSecondBlockAndOutlivesAFailedFeed() throws Exception {
		serve(new File("src/test/resources/mainmain-full"));
		Activity screen = Robolectric.buildActivity(MainMainActivity.class).setup().get();
		// In the full folder the second grid fills up to good26, unlike the shorter folder where
		// good24 and good25 stay hidden.
		assertTrue(waitFor(10, () -> name(screen, R.id.good25).length() > 0));
		assertEquals(Contant.goodsPath + "26", tap(screen.findViewById(R.id.good26)).getStringExtra("PATH"));
		serve(new File("src/test/resources/failed"));
		Robolectric.buildActivity(MainMainActivity.class).setup();
		// A crash on the feed's background thread would reach the default uncaught handler that
		// ShopTest installs, and so would land in crashes.
		assertFalse(waitFor(1, () -> !crashes.isEmpty()));
	}
}
