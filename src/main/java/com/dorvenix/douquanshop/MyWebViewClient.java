/*
 * Decides where links in a WebViewActivity's page go: either main wap address closes the activity,
 * URLs containing "tel:" are dropped, and any other URL loads in the same view.
 */
package com.dorvenix.douquanshop;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
	
	private WebViewActivity activity;
	
	
	
	
	public MyWebViewClient(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if (url.equals(Contant.mainWapPath) || url.equals(Contant.mainWapPath2) ) {
			activity.finish();
		}else if(url.indexOf("tel:")< 0){
			view.loadUrl(url);
		}
		
		return true;
	}
}
