/*
 * Builds Image objects from Android bitmaps or raw ARGB arrays: a centered crop scaled to a target
 * size, a solid fill, a radial white glow, and mirrored copies drawn through a Matrix.
 */
package com.obberex.j2me;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class ImageUtil {

	public static Image cropBitmape(Bitmap srcBitmap, int dw, int dh) {
		int sw = srcBitmap.getWidth();
		int sh = srcBitmap.getHeight();

		float mw = dw * 1.0f / sw;
		float mh = dh * 1.0f / sh;
		float multi = 1.0f;
		// Inverting the larger of the two ratios keeps the crop inside the source at the target
		// aspect. For example, 200x100 into 50x50 gives mw 0.25, mh 0.5, multi 2, and a 100x100
		// region at x 50, y 0.
		if (mw < mh) {
			multi = 1.0f / mh;
		} else {
			multi = 1.0f / mw;
		}
		float ndw = dw * multi;
		float ndh = dh * multi;

		float x = (sw - ndw) / 2f;
		float y = (sh - ndh) / 2f;
		Rect src = new Rect((int) x, (int) y, (int) (x + ndw), (int) (y + ndh));
		Rect dst = new Rect(0, 0, dw, dh);
		Bitmap bitmap = Bitmap.createBitmap(dw, dh,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		c.drawBitmap(srcBitmap, src, dst, null);
		return new Image(bitmap);
	}

	public static Image createAlphaImage(int width, int height, int argb) {
		int[] pixes = new int[width * height];
		for (int i = 0; i < pixes.length; i++) {
			pixes[i] = argb;
		}
		return Image.createRGBImage(pixes, width, height, true);
	}

	public static Image createWhiteLightEffectImage(int width, int height) {
		int[] pixes = new int[width * height];
		int cx = width >> 1;
		int cy = height >> 1;
		int x, y;

		// The radius is half the width only; pixels at or beyond it stay white with alpha 0.
		int r = cx;
		int distance, temp;
		for (int i = 0; i < pixes.length; i++) {
			pixes[i] = 0xffffffff;

			x = i % width;
			y = i / width;
			distance = (int) Util.getDistanceOfTwoPoints(x, y, cx, cy);
			if (distance >= r) {
				pixes[i] &= 0x00ffffff;
			} else {
				// Alpha falls linearly from 255 at the center; for example, r 50 and distance 25
				// give 127. With width 0 or 1, r is 0, so every pixel takes the first branch and
				// this division never sees zero.
				temp = ((r - distance) * 255) / r;

				pixes[i] = (temp << 24) | (pixes[i] & 0x00ffffff);
			}
		}

		return Image.createRGBImage(pixes, width, height, true);
	}

	public static Image getFlagImage(Image src, int flag) {
		Image copyImage = null;
		if (src == null) {
			copyImage = null;
		} else {
			// Flag 0 returns the same instance, not a copy. Any flag other than 0, 1 or 2 gives an
			// unflipped copy, because the matrix stays identity.
			if (flag == 0) {
				copyImage = src;
			} else {
				Bitmap bitmap = Bitmap.createBitmap(src.getWidth(),
						src.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				Matrix matrix = new Matrix();
				// 1 mirrors horizontally, 2 flips vertically
				if (flag == 1) {
					matrix.setScale(-1, 1);
					// Scaling by -1 moves the content into negative coordinates, so the
					// translation shifts it back into the bitmap.
					matrix.postTranslate(bitmap.getWidth(), 0);
				} else if (flag == 2) {
					matrix.setScale(1, -1);
					matrix.postTranslate(0, bitmap.getHeight());
				}

				canvas.drawBitmap(src.getBitmap(), matrix, null);
				
				copyImage = new Image(bitmap);
			}
		}
		return copyImage;
	}
}
