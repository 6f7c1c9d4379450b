/*
 * Checks the Graphics class drawing into an 8 by 8 image, reading pixels back through its Android
 * bitmap. JUnit builds a new instance for each test, so each test starts from a fresh buffer whose
 * undrawn pixels read white. The tests cover drawRegion transforms and anchoring, the rect
 * outline, clip replacement, flag images and alpha handling.
 */
package com.obberex.j2me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	/**
	 * Opaque white, red, green, blue and black; a W pixel is one that was never drawn.
	 */
	private static final int W = 0xffffffff, A = 0xffff0000, B = 0xff00ff00,
			C = 0xff0000ff, D = 0xff000000;

	private final Image buffer = Image.createImage(8, 8);
	private final Graphics g = buffer.getGraphics();

	private int px(int x, int y) {
		return buffer.getBitmap().getPixel(x, y);
	}

	@Test
	public void drawRegionAppliesEachSpriteTransform() {
		Image src = Image.createRGBImage(new int[] { A, B, C, D }, 2, 2, true);
		// Each row lists pixels (0,0), (1,0), (0,1), (1,1) for transform t; row 1 swaps the rows
		// (a vertical flip) and row 4 transposes the image.
		int[][] expected = { { A, B, C, D }, { C, D, A, B }, { B, A, D, C },
				{ D, C, B, A }, { A, C, B, D }, { C, A, D, B }, { B, D, A, C },
				{ D, B, C, A } };
		for (int t = 0; t < 8; t++) {
			g.drawRegion(src, 0, 0, 2, 2, t, 0, 0, 0);
			int[] got = { px(0, 0), px(1, 0), px(0, 1), px(1, 1) };
			for (int i = 0; i < 4; i++) {
				assertEquals("transform " + t + " pixel " + i, expected[t][i], got[i]);
			}
		}
	}

	@Test
	public void rotatedRegionIsAnchoredByItsTurnedSize() {
		// Region [A B] of the strip [C A B], turned 90 degrees, anchored right|top at x 4.
		Image src = Image.createRGBImage(new int[] { C, A, B }, 3, 1, true);
		// Transform 5 turns the 2 by 1 region into a column 1 wide and 2 tall, so the right edge
		// at x 4 puts it in column 3; using the unturned width of 2 would have put it in column 2.
		g.drawRegion(src, 1, 0, 2, 1, 5, 4, 0, 6);
		assertEquals(A, px(3, 0));
		assertEquals(B, px(3, 1));
		assertEquals(W, px(2, 0));
		assertEquals(W, px(4, 0));
	}

	@Test
	public void drawRectOutlineCoversOneMorePixelAndIgnoresTheTopByte() {
		g.setColor(0x00ff0000);
		// The outline covers x 1 to 4 and y 1 to 3, one pixel past the width and height; the
		// interior point (2,2) stays white.
		g.drawRect(1, 1, 3, 2);
		assertEquals(A, px(1, 1));
		assertEquals(A, px(4, 3));
		assertEquals(A, px(4, 1));
		assertEquals(W, px(2, 2));
		assertEquals(W, px(5, 3));
		assertEquals(W, px(4, 4));
	}

	@Test
	public void setClipReplacesThePreviousClip() {
		// The two clips do not overlap, so an intersection would block every pixel; the fill at
		// (4,4) shows that the second clip replaced the first.
		g.setClip(0, 0, 2, 2);
		g.setClip(4, 4, 2, 2);
		g.setColor(0x0000ff);
		g.fillRect(0, 0, 8, 8);
		assertEquals(W, px(1, 1));
		assertEquals(C, px(4, 4));
		assertEquals(C, px(5, 5));
		assertEquals(W, px(6, 6));
		// An empty clip blocks the whole fill.
		g.setClip(0, 0, 0, 0);
		g.fillRect(0, 0, 8, 8);
		g.setClip(0, 0, 8, 8);
		g.fillRect(0, 0, 1, 1);
		assertEquals(W, px(1, 1));
		assertEquals(C, px(0, 0));
	}

	@Test
	public void flagImageMirrorsOrFlipsTheSource() {
		Image src = Image.createRGBImage(new int[] { A, B, C, D }, 2, 2, true);
		g.drawImage(ImageUtil.getFlagImage(src, 1), 0, 0, 0);
		g.drawImage(ImageUtil.getFlagImage(src, 2), 4, 0, 0);
		int[] got = { px(0, 0), px(1, 0), px(0, 1), px(1, 1), px(4, 0), px(5, 0), px(4, 1), px(5, 1) };
		assertArrayEquals(new int[] { B, A, D, C, C, D, A, B }, got);
	}

	@Test
	public void imageAlphaIsKeptOnlyWhenProcessed() {
		// The menus' translucent overlay over a white background.
		g.drawImage(ImageUtil.createAlphaImage(8, 8, 0xa0000000), 0, 0, 0);
		assertEquals(0xff, px(0, 0) >>> 24);
		assertEquals(0x5f, px(0, 0) & 0xff, 2);
		// With processAlpha false, the zero alpha is ignored and the pixel comes out opaque red.
		g.drawRGB(new int[] { 0x00ff0000 }, 0, 1, 7, 7, 1, 1, false);
		assertEquals(A, px(7, 7));
	}
}
