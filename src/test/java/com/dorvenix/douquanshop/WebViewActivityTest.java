/*
 * Exercises the web screen on its own: the page it loads from the PATH extra, the tab bar, the
 * wait dialog, back and up handling, and how its WebViewClient treats different links. Screens are
 * built directly with an intent. The first test instead reuses the intent a home-screen tap
 * produced, so its BUTTONID extra selects the checked tab.
 */
package com.dorvenix.douquanshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends ShopTest {

	private static final String PAGE = Contant.goodsPath + "101";

	private static WebViewActivity open(Intent intent) {
		// setup runs the lifecycle through resume, so the first page has already been requested
		// when this returns.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	private static WebViewActivity open() {
		return open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("PATH", PAGE));
	}

	private static ShadowWebView web(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webview));
	}

	@Test
	public void webScreenLoadsTheTappedTabAndWaitsForIt() throws Exception {
		WebViewActivity screen = open(tap(filledHome().findViewById(R.id.gouwuche)));
		assertEquals(Contant.cat3Path, web(screen).getLastLoadedUrl());
		assertEquals(R.id.gouwuche, ((RadioGroup) screen.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
		// The wait dialog opens with the first load, stays up at 60 percent progress and closes at
		// 100.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		WebChromeClient chrome = web(screen).getWebChromeClient();
		chrome.onProgressChanged((WebView) screen.findViewById(R.id.webview), 60);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		chrome.onProgressChanged((WebView) screen.findViewById(R.id.webview), 100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tabsLoadTheirPagesAndHomeBackAndUpClose() {
		WebViewActivity screen = open();
		assertEquals(PAGE, web(screen).getLastLoadedUrl());
		// Without a BUTTONID extra no tab is checked, which RadioGroup reports as -1.
		assertEquals(-1, ((RadioGroup) screen.findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
		int[] tabs = {R.id.fenlei, R.id.gouwuche, R.id.gerenzhongxin};
		String[] pages = {Contant.cat1Path, Contant.cat3Path, Contant.cat4Path};
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			assertEquals(pages[i], web(screen).getLastLoadedUrl());
		}
		assertFalse(screen.isFinishing());
		// zhuye loads nothing and closes the screen instead.
		screen.findViewById(R.id.zhuye).performClick();
		assertTrue(screen.isFinishing());

		screen = open();
		// Back with no history closes the screen.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());

		screen = open();
		// With two history entries the first up press goes back once inside the view, and the
		// second press, with no page left behind, closes the screen.
		web(screen).pushEntryToHistory(Contant.cat1Path);
		web(screen).pushEntryToHistory(PAGE);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertEquals(1, web(screen).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linksStayInTheViewButMainPagesCloseAndTelIsNotLoaded() {
		WebViewActivity screen = open();
		WebView view = screen.findViewById(R.id.webview);
		WebViewClient client = web(screen).getWebViewClient();
		// Each call returns true, so the view never follows the link itself: ordinary links are
		// loaded explicitly, while tel: links are not loaded at all.
		assertTrue(client.shouldOverrideUrlLoading(view, Contant.cat1Path));
		assertEquals(Contant.cat1Path, web(screen).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:4008001234"));
		assertEquals(Contant.cat1Path, web(screen).getLastLoadedUrl());
		assertFalse(screen.isFinishing());
		for (String main : new String[] {Contant.mainWapPath, Contant.mainWapPath2}) {
			// resetIsFinishing clears the previous close, so each main address is checked on its
			// own.
			shadowOf(screen).resetIsFinishing();
			assertTrue(client.shouldOverrideUrlLoading(view, main));
			assertTrue(screen.isFinishing());
			// The main addresses close the screen without loading anything, so the last loaded
			// page stays cat1Path.
			assertEquals(Contant.cat1Path, web(screen).getLastLoadedUrl());
		}
	}
}
