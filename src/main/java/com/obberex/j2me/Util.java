/*
 * Static helpers: asset loading through the application context, text measuring, rectangle hit
 * tests, parsing of alignment, font size and color strings, decimal arithmetic, and storage and
 * network checks.
 */
package com.obberex.j2me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.obberex.goh.Const;
import com.obberex.goh.MainAppliaction;

import java.io.InputStream;
import java.math.BigDecimal;

public class Util {
	public static InputStream getResAsStream(String name) {
		// A name holding ".pak" anywhere but at its start or end loses every ".pak" and gets one
		// appended, so "map.pak1" becomes "map1.pak".
		if (name != null && name.indexOf(".pak") > 0 && !name.endsWith(".pak")) {
			name = name.replace(".pak", "");
			name = name + ".pak";
		}
		InputStream is = null;

		try {
			// A null name throws here. Asset paths are relative, so a leading slash is dropped,
			// and an open failure only prints a trace and returns null.
			if (name.startsWith("/")) {
				is = MainAppliaction.context.getAssets().open(
						name.substring(1));
			} else {
				is = MainAppliaction.context.getAssets().open(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (is != null) {
			Const.println("Load assert " + name + " loaded.");
		} else {
			Const.println("Load faile:" + name);
		}

		return is;
	}

	public static float getStringWidth(String str, Paint paint) {
		if (paint == null) {
			paint = new Paint();
		}
		Rect rect = new Rect();
		// getTextBounds gives the tight ink box of the glyphs, which can be narrower than the
		// advance that Paint.measureText reports.
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}

	public static float getStringHeight(String str, Paint paint) {
		if (paint == null) {
			paint = new Paint();
		}
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		return rect.height();
	}

	public static boolean isPointInRect(int[] rect, int x, int y) {
		// rect is left, top, right, bottom; the right edge is excluded and the bottom edge
		// included.
		return x >= rect[0] && x < rect[2] && y >= rect[1] && y <= rect[3];
	}

	public static boolean isPointInRect2(int[] rect, int x, int y) {
		// Here rect is x, y, width, height, with the same edge rules as isPointInRect.
		return x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1]
				&& y <= rect[1] + rect[3];
	}

	public static float getDistanceOfTwoPoints(float x1, float y1, float x2,
			float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public static int getAlign(String alignStr) {
		int align = 0;
		// Matching ignores case; a null, empty or unknown string gives 0.
		if (alignStr != null && alignStr.length() > 0) {
			if (alignStr.toLowerCase().equals("hcenter")) {
				align = 32;
			} else if (alignStr.toLowerCase().equals("vcenter")) {
				align = 64;
			} else if (alignStr.toLowerCase().equals("left")) {
				align = 1;
			} else if (alignStr.toLowerCase().equals("right")) {
				align = 2;
			} else if (alignStr.toLowerCase().equals("top")) {
				align = 4;
			} else if (alignStr.toLowerCase().equals("bottom")) {
				align = 8;
			}
		}

		return align;
	}

	public static int getFontSize(String sizeStr) {
		int fontsize = Font.SIZE_SMALL;
		// Matching is case-sensitive: only "large" and "media" change the result, and a null
		// string throws.
		if (sizeStr.equals("large")) {
			fontsize = Font.SIZE_LARGE;
		} else if (sizeStr.equals("media")) {
			fontsize = Font.SIZE_MEDIUM;
		}
		return fontsize;
	}

	public static int getColorString2Int(String colorStr) {
		String colorTemp = colorStr.toLowerCase();
		while (colorTemp.contains("#")) {
			colorTemp = colorTemp.replace("#", "");
		}

		// For example, "#FF8800" gives 0xff8800 with zero alpha. Eight digits starting with 8 or
		// higher exceed int range, so parseInt throws NumberFormatException.
		return Integer.parseInt(colorTemp, 16);
	}

	public static String getColorInt2String(int color) {
		String R, G, B;
		char sb = '0';
		// Each channel is padded to two hex digits and alpha is dropped, so 0xff0a0b0c gives
		// "#0a0b0c".
		R = Integer.toHexString(Color.red(color));
		if (R.length() < 2) {
			R = sb + R;
		}
		B = Integer.toHexString(Color.blue(color));
		if (B.length() < 2) {
			B = sb + B;
		}
		G = Integer.toHexString(Color.green(color));
		if (G.length() < 2) {
			G = sb + G;
		}
		return ("#" + R + G + B);
	}

	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static double div(double dFirst, double dSecond, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Double.toString keeps the short decimal form, so 0.1 divides as 0.1 and not as its
		// binary expansion. For example, div(10, 3, 2) gives 3.33, and a zero divisor throws
		// ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(dFirst));
		BigDecimal b2 = new BigDecimal(Double.toString(dSecond));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static double round(double x, int n) {
		double pf = Math.pow(10, n);
		// For example, round(1.2345, 2) scales to 123.45, rounds to 123, and gives 1.23.
		return Math.round(x * pf) / pf;
	}

	public static boolean isNetConnected() {
		ConnectivityManager cm = (ConnectivityManager) MainAppliaction.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns true as soon as any network reports CONNECTED; a null array counts as offline.
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
}
