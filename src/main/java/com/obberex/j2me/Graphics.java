/*
 * Implements a J2ME-style Graphics on an Android Canvas, turning J2ME coordinates, anchors and
 * angles into Canvas calls. Shapes and text share one Paint, and fill() or stroke() sets its style
 * just before each call. Images use a separate Paint, so setAlpha changes only bitmaps. reset must
 * bind a canvas before any drawing; the constructor does this, and the save count it records is
 * what setClip and restore work from. Outlines and lines are shifted by half a pixel so a
 * one-pixel stroke covers whole pixels.
 */
package com.obberex.j2me;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	// The anchor bits Util.getAlign gives; 0 is top-left.
	private final static int RIGHT = 2;
	private final static int BOTTOM = 8;
	private final static int HCENTER = 32;
	private final static int VCENTER = 64;
	/**
	 * {a, b, c, d} of x' = a*u + b*v, y' = c*u + d*v for the Sprite transforms 0..7: none,
	 * mirror+rot180, mirror, rot180, mirror+rot270, rot90, rot270, mirror+rot90 (clockwise).
	 */
	private final static int[][] TRANSFORMS = { { 1, 0, 0, 1 }, { 1, 0, 0, -1 },
			{ -1, 0, 0, 1 }, { -1, 0, 0, -1 }, { 0, 1, 1, 0 }, { 0, -1, 1, 0 },
			{ 0, 1, -1, 0 }, { 0, -1, -1, 0 } };

	private Canvas canvas;
	private int width;
	private int height;
	private int baseCount;
	private Paint paint = new Paint();
	private Paint imagePaint = new Paint();

	public Graphics(Canvas aCanvas, int width, int height) {
		this.width = width;
		this.height = height;
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		setFont(Font.getDefaultFont());
		reset(aCanvas);
	}

	/**
	 * Binds a new canvas, clipped to width x height; setClip works inside that and restore undoes
	 * both.
	 */
	public void reset(Canvas aCanvas) {
		canvas = aCanvas;
		// Canvas.save returns the count before saving. baseCount + 1 is therefore the state just
		// after the width x height clip, because the second save below pushes past it.
		baseCount = canvas.save();
		canvas.clipRect(0, 0, width, height);
		canvas.save();
	}

	public void restore() {
		canvas.restoreToCount(baseCount);
	}

	public Paint getPaint() {
		return paint;
	}

	/**
	 * The top byte is ignored: drawing is opaque.
	 */
	public void setColor(int color) {
		// For example, setColor(0x00ff0000) still draws opaque red.
		paint.setColor(0xff000000 | color);
	}

	/**
	 * Alpha, 0 to 1, for the images drawn next.
	 */
	public void setAlpha(float alpha) {
		// For example, 0.5 becomes Math.round(127.5) = 128.
		imagePaint.setAlpha(Math.round(alpha * 255));
	}

	public void setFont(Font font) {
		paint.setTypeface(font.getTypeface());
		paint.setTextSize(font.getSize());
	}

	public void setClip(int x, int y, int w, int h) {
		// Popping back to the base clip before clipping again makes each setClip replace the
		// previous one rather than shrink it.
		canvas.restoreToCount(baseCount + 1);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w > 0 && h > 0) {
			canvas.drawRect(x, y, x + w, y + h, fill());
		}
	}

	/**
	 * Strokes run through pixel centres, so the outline covers w + 1 by h + 1 pixels.
	 */
	public void drawRect(int x, int y, int w, int h) {
		// A zero width or height still draws, as a one-pixel line.
		if (w >= 0 && h >= 0) {
			canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f,
					stroke());
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, stroke());
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		canvas.drawPath(path, fill());
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		canvas.drawRoundRect(new RectF(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h
				+ 0.5f), arcW / 2f, arcH / 2f, stroke());
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f,
				arcH / 2f, fill());
	}

	/**
	 * J2ME angles run counter-clockwise from 3 o'clock, Android's clockwise.
	 */
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		// Both angles are negated. For example, J2ME start 90 (12 o'clock) with sweep 90 becomes
		// Android start -90 with sweep -90, which still runs toward 9 o'clock.
		canvas.drawArc(new RectF(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f),
				-startAngle, -arcAngle, false, stroke());
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle,
				true, fill());
	}

	public void drawString(String str, int x, int y, int anchor) {
		int w = (int) paint.measureText(str);
		int h = (int) (paint.descent() - paint.ascent());
		// alignY gives the top of the text box; subtracting ascent, which is negative, moves down
		// to the baseline Canvas.drawText expects.
		canvas.drawText(str, alignX(x, w, anchor), alignY(y, h, anchor)
				- paint.ascent(), fill());
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.getBitmap(), alignX(x, img.getWidth(), anchor),
				alignY(y, img.getHeight(), anchor), imagePaint);
	}

	public void drawRegion(Image img, int xSrc, int ySrc, int w, int h,
			int transform, int x, int y, int anchor) {
		// transform must be 0..7; any other value throws ArrayIndexOutOfBoundsException.
		int[] t = TRANSFORMS[transform];
		// Rotations by 90 or 270 swap the drawn width and height.
		int dw = t[0] != 0 ? w : h;
		int dh = t[0] != 0 ? h : w;
		Matrix matrix = new Matrix();
		// A negative coefficient in a row would map the source into negative coordinates, so that
		// row is shifted by dw or dh. For example, transform 2 gives x' = -u + w, which maps u =
		// 0..w onto w..0.
		matrix.setValues(new float[] { t[0], t[1], t[0] < 0 || t[1] < 0 ? dw : 0,
				t[2], t[3], t[2] < 0 || t[3] < 0 ? dh : 0, 0, 0, 1 });
		canvas.save();
		canvas.translate(alignX(x, dw, anchor), alignY(y, dh, anchor));
		canvas.concat(matrix);
		// The source region is drawn at the origin, bent by the matrix, and then placed by the
		// anchored translate. The save and restore keep both out of later draws.
		canvas.drawBitmap(img.getBitmap(), new Rect(xSrc, ySrc, xSrc + w, ySrc
				+ h), new Rect(0, 0, w, h), imagePaint);
		canvas.restore();
	}

	public void drawRGB(int[] argb, int offset, int scanlength, int x, int y,
			int w, int h, boolean processAlpha) {
		if (w > 0 && h > 0) {
			canvas.drawBitmap(Image.toBitmap(argb, offset, scanlength, w, h,
					processAlpha), x, y, imagePaint);
		}
	}

	private static int alignX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			// HCENTER is tested before RIGHT, so both bits together centre. For example, x = 100
			// and w = 30 gives 85.
			return x - w / 2;
		}
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int alignY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	private Paint fill() {
		// Every shape call sets the style here, so the style left by an earlier call never carries
		// over.
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	private Paint stroke() {
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}
}
