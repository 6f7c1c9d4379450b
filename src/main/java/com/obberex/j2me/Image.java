/*
 * Wraps an Android Bitmap as a J2ME Image, built from an asset, encoded bytes, a blank size or
 * ARGB pixels. Graphics draws it through getBitmap. getGraphics puts a Canvas on this same bitmap,
 * so drawing through it changes the image itself.
 */
package com.obberex.j2me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private Bitmap bitmap;

	public Image(Bitmap aBitmap) {
		bitmap = aBitmap;
	}

	/**
	 * Loads an asset through Util.getResAsStream; a missing asset leaves the bitmap null.
	 */
	public Image(String name) {
		InputStream is = Util.getResAsStream(name);
		// BitmapFactory.decodeStream gives null for a null or undecodable stream; getWidth,
		// getHeight and getGraphics then throw NullPointerException.
		bitmap = BitmapFactory.decodeStream(is);
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Image createImage(String name) {
		return new Image(name);
	}

	public static Image createImage(byte[] data, int offset, int length) {
		return new Image(BitmapFactory.decodeByteArray(data, offset, length));
	}

	/**
	 * A mutable image, white as in J2ME, that getGraphics draws into.
	 */
	public static Image createImage(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return new Image(bitmap);
	}

	public static Image createRGBImage(int[] argb, int width, int height,
			boolean processAlpha) {
		return new Image(toBitmap(argb, 0, width, width, height, processAlpha));
	}

	/**
	 * Without processAlpha every pixel is made opaque, as J2ME ignores the alpha byte then.
	 */
	static Bitmap toBitmap(int[] argb, int offset, int scanlength, int width,
			int height, boolean processAlpha) {
		if (!processAlpha) {
			int[] opaque = new int[width * height];
			for (int i = 0; i < opaque.length; i++) {
				// Pixels are copied row by row into a packed array. For example, with width 4 and
				// scanlength 10, i = 5 reads argb[offset + 11], row 1, column 1.
				opaque[i] = argb[offset + i / width * scanlength + i % width]
						| 0xff000000;
			}
			argb = opaque;
			offset = 0;
			scanlength = width;
		}
		return Bitmap.createBitmap(argb, offset, scanlength, width, height,
				Bitmap.Config.ARGB_8888);
	}

	public Graphics getGraphics() {
		// A Canvas needs a mutable bitmap. Only createImage(width, height) makes one here; decoded
		// or pixel-built bitmaps make new Canvas throw IllegalStateException.
		return new Graphics(new Canvas(bitmap), getWidth(), getHeight());
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y,
			int width, int height) {
		bitmap.getPixels(rgb, offset, scanlength, x, y, width, height);
	}
}
