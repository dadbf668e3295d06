/*
 * Shows web pages in a WebView with a wait dialog over it until loading completes, plus a bottom
 * tab group that swaps which page is loaded. onCreate reads the start URL and preselected tab from
 * intent extras before initView and loadUrl use them. The Back key closes the activity outright,
 * while the action bar's up arrow first steps back through WebView history.
 */
package com.dorvenix.douquanshop;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class WebViewActivity extends Activity {

	private WebView webView;
	private String path;
	private WaitDialog waitDialog;
	private RadioGroup tabMenu;
	private RadioButton radioFenlei, radioGwc, radioGrzx;
	private int buttonId;
	/**
	 * 消息传递的handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				return;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		webView = (WebView) findViewById(R.id.webview);
		waitDialog = new WaitDialog(WebViewActivity.this, R.layout.waitview,
				R.style.myDialogStyle);
		// Shown before loading starts; myWebChromeClient dismisses it once progress reaches 100.
		waitDialog.show();
		setWebView();
		// Must run before initView and loadUrl, which read buttonId and path.
		getMsgFromIntent();
		initView();
		webView.loadUrl(path);

		setActionView();
	}

	private void initView() {
		tabMenu = (RadioGroup) findViewById(R.id.tab_menu);
		radioFenlei = (RadioButton) findViewById(R.id.fenlei);
		radioGwc = (RadioButton) findViewById(R.id.gouwuche);
		radioGrzx = (RadioButton) findViewById(R.id.gerenzhongxin);
		// BUTTONID 2, 3 or 4 preselects a tab, e.g. 3 checks gouwuche; any other value leaves the
		// layout default. The check happens before the listener is attached, so it triggers no
		// extra load.
		switch (buttonId) {
		case 2:
			tabMenu.check(radioFenlei.getId());
			break;
		case 3:
			tabMenu.check(radioGwc.getId());
			break;
		case 4:
			tabMenu.check(radioGrzx.getId());
			break;

		default:
			break;
		}
		tabMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				// Selecting zhuye closes this screen instead of loading a page.
				case R.id.zhuye:
					finish();
					break;
				case R.id.fenlei:
					webView.loadUrl(Contant.cat1Path);
					break;
				case R.id.gouwuche:
					webView.loadUrl(Contant.cat3Path);
					break;
				case R.id.gerenzhongxin:
					webView.loadUrl(Contant.cat4Path);
					break;
				default:
					break;
				}
			}
		});
	}

	private void getMsgFromIntent() {
		// getExtras returns null when the intent has no extras, so callers must supply them; a
		// missing BUTTONID reads as 0 and hits the default case.
		path = getIntent().getExtras().getString("PATH");
		buttonId = getIntent().getExtras().getInt("BUTTONID");
	}

	/**
	 * 设置ActionBar背景图片
	 */
	private void setActionView() {
		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.redactonbar));
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * config webView
	 */
	private void setWebView() {
		// 获取webview设置
		WebSettings webSettings = webView.getSettings();
		MyWebViewClient myWebViewClient = new MyWebViewClient(
				WebViewActivity.this);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes every load fetch from the network rather than the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocus();
		webView.setWebViewClient(myWebViewClient);
		webView.setWebChromeClient(new myWebChromeClient());
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
	}

	class myWebChromeClient extends WebChromeClient {
		// 页面加载进度监听器
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress can report 100 more than once, so dismiss may run repeatedly.
			if (newProgress >= 100) {
				waitDialog.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (webView == null) {
			return super.onKeyDown(keyCode, event);
		} else {
			// 响应Back按键
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Unlike the up arrow, Back ignores the WebView's page history.
				finish();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating items, so the menu shows nothing.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			if (webView.canGoBack())
				webView.goBack();
			else
				finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
