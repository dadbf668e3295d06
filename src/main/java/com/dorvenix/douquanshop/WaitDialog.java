/*
 * Builds a dialog with the caller's theme whose content is the given layout resource, set at
 * construction.
 */
package com.dorvenix.douquanshop;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载网页时显示的等待对话框
 */
public class WaitDialog extends Dialog {

	public WaitDialog(Context context, int layout, int style) {
		super(context, style);
		setContentView(layout);
	}
}
