/*
 * Wraps an Android Paint set to the requested pixel size so J2ME-style code can ask for line
 * height and text widths. The constructor measures the height once, and charWidth and stringWidth
 * measure through that same Paint.
 */
package com.obberex.j2me;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	public final static int FACE_SYSTEM = 0;
	/**
	 * The three size constants evaluate to 14, 22 and 32 and go straight to Paint.setTextSize as
	 * pixels.
	 */
	public final static int SIZE_SMALL = 24 - 10;
	public final static int SIZE_MEDIUM = 32 - 10;
	public final static int SIZE_LARGE = 42 - 10;
	public final static int STYLE_PLAIN = 0;
	public final static int STYLE_BOLD = 1;
	public final static int STYLE_ITALIC = 2;
	public final static int STYLE_UNDERLINED = 4;
	private final static Font DEFAULT_FONT = new Font(Typeface.DEFAULT,
			SIZE_SMALL);

	private Typeface iTypeface = Typeface.DEFAULT;
	private int size;
	private int height;
	private Paint paint;

	public Font(Typeface aTypeface, int mSize) {
		if (aTypeface != null) {
			iTypeface = aTypeface;
		}

		size = mSize;
		paint = new Paint();
		paint.setTextSize(mSize);
		paint.setAntiAlias(true);

		Paint.FontMetrics fm = paint.getFontMetrics();

		// Height is the ascent-to-descent span rounded up, plus two pixels; for example, a span of
		// 16.4 gives 17 + 2 = 19.
		height = (int) (Math.ceil(fm.descent - fm.ascent) + 2.0);
	}

	public static Font getDefaultFont() {
		return DEFAULT_FONT;
	}

	public static Font getFont(int size) {
		return new Font(Typeface.DEFAULT, size);
	}

	/**
	 * face is never read. Only styles 0, 1 and 2 build a new font; any other value, such as
	 * STYLE_UNDERLINED or a combined 3, returns the shared DEFAULT_FONT at SIZE_SMALL whatever
	 * size was asked.
	 */
	public static Font getFont(int face, int style, int size) {
		Font font;
		switch (style) {
		case STYLE_PLAIN:
			font = new Font(Typeface.defaultFromStyle(Typeface.NORMAL), size);
			break;
		case STYLE_BOLD:
			font = new Font(Typeface.defaultFromStyle(Typeface.BOLD), size);
			break;
		case STYLE_ITALIC:
			font = new Font(Typeface.defaultFromStyle(Typeface.ITALIC), size);
			break;
		default:
			font = DEFAULT_FONT;
		}
		return font;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return size;
	}

	public int getHeight() {
		return height;
	}

	public Typeface getTypeface() {
		return iTypeface;
	}

	public void setSize(int fontSize) {
		size = fontSize;
	}

	public int getSize() {
		return size;
	}

	public int charWidth(char arg) {
		return (int) paint.measureText(String.valueOf(arg));
	}

	public int stringWidth(String arg) {
		return (int) paint.measureText(String.valueOf(arg));
	}

}
