/*
 * A single JUnit test that acts as a command-line viewer. It reads the screen name, optional
 * parameters and data path from system properties, starts the host, launches the screen and runs
 * posted work. It then prints the current view's class and every shown text view under the decor
 * view. Finally it draws the whole decor view into an ARGB bitmap saved as a PNG; native graphics
 * mode makes that drawing produce real pixels.
 */
package com.fenralix.hsp.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.ui.HSPUiLauncher;
import com.hangame.hsp.ui.HSPUiUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens one screen the way the host does and shows what it holds:
 * mvn test -Dtest=ShowScreen -Dhsp.uri=NAME [-Dhsp.params=k=v&amp;k=v] [-Dhsp.data=PATH]
 * prints the text and tag of each visible text view and button, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowScreen {

	@Test
	public void show() throws IOException {
		Activity activity = Host.start(System.getProperty("hsp.data", Host.DEFAULT_DATA));
		HSPUiUri uri = HSPUiFactory.getUiUri(System.getProperty("hsp.uri", "profile.myprofile"));
		String params = System.getProperty("hsp.params", "");
		// An empty hsp.params yields no pairs rather than one empty pair. Each pair splits at its
		// first '=', so "a=b=c" sets a to "b=c"; every pair must contain '='.
		for (String pair : params.isEmpty() ? new String[0] : params.split("&")) {
			uri.setParameter(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		HSPUiLauncher.getInstance().launch(uri);
		// Runs the answers posted during the launch, so the screen has its content before it is
		// printed.
		Host.idle();

		View root = activity.getWindow().getDecorView();
		System.out.println("screen: " + HSPUiLauncher.getInstance().getCurrentView().getClass().getName());
		print(root);
		// Sized from the decor view's laid-out size; a zero width or height makes createBitmap
		// throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, so the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// isShown checks that this view and all its ancestors are visible, so a hidden group skips
		// its whole subtree.
		if (!view.isShown()) return;
		// Buttons extend TextView, so they are printed here too, along with their tag, which may
		// be null.
		if (view instanceof TextView) {
			System.out.println("  [" + view.getClass().getSimpleName() + " " + view.getTag() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
