/*
 * Serves a 40x20 solid PNG from a JDK HttpServer on a free loopback port. It downloads the image
 * through ImageDownloadUtil.downloadImage in both plain and rounded modes, then asks for a path
 * that has no handler. Native graphics mode makes the PNG round trip and the pixel reads give real
 * colours.
 */
package com.fenralix.hsp.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fenralix.hsp.ui.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDownloadUtilTest {

	/** The picture a real HTTP GET brings, rounded when asked; null when none comes back. */
	@Test
	public void downloadsThePicture() throws Exception {
		Screens.start();
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF1E88E5);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only /photo.png has a handler; any other path gets the server's default 404.
		server.createContext("/photo.png", exchange -> {
			// The content length is set to the PNG's exact byte count before the body is written.
			exchange.sendResponseHeaders(200, png.size());
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png.toByteArray());
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			Bitmap plain = ((BitmapDrawable) ImageDownloadUtil.downloadImage(base + "/photo.png", false)).getBitmap();
			assertEquals(40, plain.getWidth());
			assertEquals(0xFF1E88E5, plain.getPixel(0, 0));
			Bitmap round = ((BitmapDrawable) ImageDownloadUtil.downloadImage(base + "/photo.png", true)).getBitmap();
			// The corner's alpha falls below fully opaque, so rounding cleared it, while the
			// centre (20, 10) keeps the colour.
			assertTrue(round.getPixel(0, 0) >>> 24 < 0xFF);
			assertEquals(0xFF1E88E5, round.getPixel(20, 10));
			assertNull(ImageDownloadUtil.downloadImage(base + "/missing.png", false));
		} finally {
			// stop(0) shuts the server down without waiting, and runs even when an assertion
			// failed.
			server.stop(0);
		}
	}
}
