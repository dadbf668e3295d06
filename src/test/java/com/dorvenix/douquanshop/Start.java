package com.dorvenix.douquanshop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, outside the default test run: `mvn test -Dtest=Start [-Dshop.data=folder]` opens the launcher
 * against the shop stand-in, prints what the filled home screen shows and draws it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ShopTest {

	@Test
	public void start() throws Exception {
		Activity home = filledHome();
		waitFor(3, () -> false); // the images and the banner's first page turn
		View screen = home.getWindow().getDecorView();
		print(screen);
		// createBitmap throws if the decor view has a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// target must already exist, as it does under Maven, or opening the stream fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}

	private static void print(View view) {
		// Invisible and gone views are skipped with all they hold, and empty TextViews print
		// nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
