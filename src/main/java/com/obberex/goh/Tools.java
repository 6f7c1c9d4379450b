/*
 * Static helpers for the game: integer geometry and table-based trigonometry scaled by 256, random
 * numbers, text splitting and drawing, gradient and translucent rectangles, and saving data. Text
 * output goes through DrawCNString, which the page drawers call once per line after splitStr has
 * broken the text by estimated width or at '^'. The gradient and translucent fills reuse static
 * pixel buffers (s_iAlphaRect, and s_tmpRect with its cached colour s_iColor), and several drawing
 * methods reset the clip to the full screen instead of restoring the caller's clip. Saved records
 * are length-prefixed files in the app's private files directory, and settings go into
 * SharedPreferences. RMS_PATH is built when the class loads, so MainAppliaction.context must be
 * set before Tools is first touched.
 */
package com.obberex.goh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obberex.j2me.Font;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;
import com.obberex.j2me.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Random;
import java.util.Vector;

/**
 * 功能类
 */
public class Tools {
    /** 20度的正切值*256 */
    public static final int TAN_20          = 90;
    /** 40度的正切值*256 */
    public static final int TAN_40          = 215;
    /** 60度的正切值*256 */
    public static final int TAN_60          = 443;
    /** 角度-余弦值（查表）*256 */
    private static int      cos[]           =
                                                    {256,255,255,255,254,254,253,252,251,249,248,246,244,243,241,238,236,
            234,231,228,225,222,219,216,212,209,205,201,197,193,189,185,181,176,171,167,
            162,157,152,147,142,136,131,126,120,115,109,103,97,92,86,80,74,68,62,
            56,49,43,37,31,25,18,12,6,0,-6,-12,-18,-25,-31,-37,-43,
            -49,-56,-62,-68,-74,-80,-86,-92,-97,-103,-109,-115,-120,-126,-131,-136,-142,
            -147,-152,-157,-162,-167,-171,-176,-181,-185,-189,-193,-197,-201,-205,-209,-212,-216,
            -219,-222,-225,-228,-231,-234,-236,-238,-241,-243,-244,-246,-248,-249,-251,-252,-253,
            -254,-254,-255,-255,-255,-256,-255,-255,-255,-254,-254,-253,-252,-251,-249,-248,-246,
            -244,-243,-241,-238,-236,-234,-231,-228,-225,-222,-219,-216,-212,-209,-205,-201, -197,
            -193,-189,-185,-181,-176,-171,-167,-162,-157,-152,-147,-142,-136,-131,-126,-120,-115,
            -109,-103,-97,-92,-86,-80,-74,-68,-62,-56,-49,-43,-37,-31,-25,
            -18,-12,-6,0,6,12,18,25,31,37,43,49,56,62,68,74,80,
            86,92,97,103,109,115,120,126,131,136,142,147,152,157,162,167,171,176,
            181,185,189,193,197,201,205,209,212,216,219,222,225,228,231,234,236,
            238,241,243,244,246,248,249,251,252,253,254,254,255,255,255};
    /** 随机数 */
    private static Random   s_rand          = new Random();
    /** 背景的alpha渐变的步长 */
    public static int       k_iAlphaStepCount = 10;
    /** alpha渐变数组 */
    public static int       s_iAlphaRect[]  = new int[Const.VIEW_WIDTH * 24];
    /** 字宽 */
    public static final int TEXT_WIDTH      = Const.SCREEN_WIDTH - 30;
    
    /**
     * Exact Euclidean distance, truncated to int. The squares are computed in int, so a dx or dy
     * above about 46340 overflows before the square root is taken.
     */
    public static int getDistance(int x1, int y1, int x2, int y2) {
        int dx = Math.abs((x2 - x1));
        int dy = Math.abs((y2 - y1));
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
    
    /** * 近似计算距离 */
    public static int fastDistance(int x, int y) {
        // Estimates the length of (x,y) without a square root. After taking absolute values it
        // returns x + y - min/2 - min/4 + min/8, which is roughly max + 3/8·min. Example (3,4):
        // min is 3, so 7 - 1 - 0 + 0 = 6, against a true 5. For (100,100) it gives 200 - 50 - 25 +
        // 12 = 137, against 141. Because the shifts round down, small inputs lose the most
        // precision.
        if (x == 0 && y == 0) {
            return 0;
        }
        if (x < 0) {
            x = -x;
        }
        if (y < 0) {
            y = -y;
        }
        int min = (x > y) ? y : x;
        return x + y - (min >> 1) - (min >> 2) + (min >> 3);
    }
    
    /** * @param x * @param y * @param rx * @param ry * @param r * @return */
    public static boolean isPointInCircle(int x, int y, int rx, int ry, int r) {
        // 用近似距离避免浮点运算
        int distance = fastDistance(rx - x, ry - y);
        // The edge follows the approximation, not the true circle, so points near the rim can fall
        // either way. An offset of (3,4) with r = 5 gives a distance of 6 and is reported outside.
        if (distance <= r) {
            return true;
        }
        return false;
    }
    
    /** * x,y 点 * @param rect 矩形 [x1][y1][x2][y2]，左上角点与右下角点坐标 * @return */
    public static boolean IsPointInRect(int x, int y, int[] rect) {
        // All four edges are inclusive, so rect {0,0,10,10} contains (10,10).
        return (x >= rect[0]) && (x <= rect[2]) && (y >= rect[1]) && (y <= rect[3]);
    }
    
    /** * (x,y) 点 * @param rect 矩形 [x][y][width][height] * @return */
    public static boolean IsPointInRect1(int x, int y, int[] rect) {
        // Also inclusive, so x + width itself still counts as inside, and a width of w covers w+1
        // columns.
        return (x >= rect[0]) && (x <= rect[0] + rect[2]) && (y >= rect[1]) && (y <= rect[1] + rect[3]);
    }
    
    /** * 判断点是否在三角形内部 * @param x 点的x * @param y 点的y * @param Triple 三点坐标[3][2] * @return */
    public static boolean IsPointInTriple(int x, int y, int[][] Triple) {
        // Wraps the coordinates into a point array so the shared test in inside can be used.
        int[] point = { x, y };
        return inside(point, Triple);
    }
    
    /** * 向量叉积 * @param p1 * @param p2 * @param p0 * @return */
    public static float mul(int[] p1, int[] p2, int[] p0) {
        // Z component of the cross product (p1-p0)×(p2-p0), computed in int and returned as float.
        // Its sign tells which side of the line from p0 through p1 the point p2 lies on, and zero
        // means the three points are collinear.
        return (p1[0] - p0[0]) * (p2[1] - p0[1]) - (p2[0] - p0[0]) * (p1[1] - p0[1]);
    }
    
    /** * 判断点point是否在三角形（Triple）内部 * @param point 点的坐标 * @param tripleP * 三角形的三个顶点坐标 * @return */
    public static boolean inside(int[] point, int[][] tripleP) {
        // For each vertex v, both cross products are taken around v against the query point, one
        // with each of the other two vertices. A positive product means those two vertices lie on
        // the same side of the line from v through the point, so the point is outside the angle at
        // v and the method fails. A zero product counts as inside, so points on an edge or a
        // corner pass.
        for (int i = 0; i < 3; i++) {
            if (mul(point, tripleP[i], tripleP[(i + 1) % 3]) * mul(point, tripleP[(i + 2) % 3],
                    tripleP[(i + 1) % 3]) > 0.0F) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 按宽度拆分字符串
     */
    public static String[] splitStr(String strMsg, int idwidth) {
        // Each character is counted as cGame.charWidth wide, whatever its real glyph width. A line
        // is closed as soon as the running width reaches idwidth. Example: with charWidth 12 and
        // idwidth 30, the lines hold 3 characters each, because 36 ≥ 30.
        Vector vmsg = new Vector();
        int iLen = strMsg.length();
        int iWidth = 0;
        StringBuffer sbuf = new StringBuffer();
        for (int i = 0; i < iLen; i++) {
            iWidth += cGame.charWidth;
            sbuf.append(strMsg.charAt(i));
            // The check comes after the append, so the character that reaches the limit stays on
            // the current line rather than starting the next one.
            if (iWidth >= idwidth) {
                iWidth = 0;
                vmsg.addElement(sbuf.toString());
                sbuf = new StringBuffer();
            }
        }
        // Adds the leftover characters that did not fill a whole line.
        if (sbuf.length() > 0) {
            vmsg.addElement(sbuf.toString());
        }
        if (vmsg.size() > 0) {
            String[] lines = new String[vmsg.size()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = (String) vmsg.elementAt(i);
            }
            return lines;
        } else {
            // Only an empty input string reaches this branch. GetNumberOfLines and GetPageHeight
            // treat the null as zero lines.
            return null;
        }
    }
    
    /**
     * 按分隔符拆分字符串
     */
    public static String[] splitStr(String strMsg, String type) {
        // Splits at each occurrence of type. Consecutive separators produce empty strings, and a
        // string with no separator comes back whole as a single element.
        String temp = strMsg;
        Vector vmsg = new Vector();
        int index = temp.indexOf(type);
        if (index >= 0) {
            while (index >= 0) {
                StringBuffer sbuf = new StringBuffer();
                sbuf.append(temp.substring(0, index));
                vmsg.addElement(sbuf.toString());
                // Skips exactly one character past the match, which fits the one-character
                // separator "^" used by the callers.
                temp = temp.substring(index + 1);
                index = temp.indexOf(type);
                // The last piece is added only if it is non-empty. So "a^b^" gives {"a","b"},
                // while "a^^b" gives {"a","","b"}.
                if(index < 0 && temp != null && temp.length() > 0)
                    vmsg.addElement(temp);
            }
        } else
            vmsg.addElement(strMsg);
        if (vmsg.size() > 0) {
            String[] lines = new String[vmsg.size()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = (String) vmsg.elementAt(i);
            }
            return lines;
        } else {
            return null;
        }
    }
    
    /** * 不适合负数 ... * @param n * @return */
    public static int log2(int n) {
        // Floor of log base 2 by binary search over the bit position. The first branch picks the
        // upper or lower 16 bits, and each later step halves the window. Example n = 1000: e
        // starts at 256; 1000 ≥ 256 gives exp 8 and e 4096; 1000 < 4096 gives e 1024; 1000 < 1024
        // gives e 512; 1000 ≥ 512 gives exp 9. Inputs 0 and 1 both return 0.
        int exp;
        int e;
        if (n >= 0x10000) {
            exp = 16;
            e = 0x1000000;
        } else {
            exp = 0;
            e = 0x100;
        }
        
        if (n >= e) {
            exp += 8;
            e <<= 4;
        } else {
            e >>= 4;
        }
        if (n >= e) {
            exp += 4;
            e <<= 2;
        } else {
            e >>= 2;
        }
        if (n >= e) {
            exp += 2;
            e <<= 1;
        } else {
            e >>= 1;
        }
        if (n >= e) {
            exp++;
        }
        return exp;
    }
    
    /** * 整数平方根 */
    public static int Sqrt(int x) {
        // Bit-by-bit integer square root, rounded down. b steps down through powers of four from
        // 2^28, and g collects one result bit per step. Example x = 10: the steps b = 4 and b = 1
        // both succeed and leave g = 3.
        int g = 0;
        for (int b = 0x10000000; b != 0; b >>= 2) {
            int temp = g + b;
            g >>= 1;
            if (temp <= x) {
                x -= temp;
                g += b;
            }
        }
        return g;
    }
    
    /** * 角度的余弦值*256 * @param angle * @return */
    public static int Cos(int angle) {
        // Wraps any angle into 0..359 degrees before the lookup, so negative and large angles
        // behave periodically.
        while (angle < 0) {
            angle += 360;
        }
        angle %= 360;
        // Maps degrees onto the 256 table slots in a full turn, rounding down. So 90° becomes
        // index 64 and 359° becomes 255.
        angle = angle * 256 / 360;
        return cos[angle];
    }
    
    /** * @param cosa * @return 当角度小于90时，cos值是平分的，直接根据值返回角度，大于90返回-1 */
    public static int ArcCos(int cosa) {
        // Only inputs from 0 to 256 (0° to 90°) are searched. Anything else returns -1.
        if (cosa > 256 || cosa < 0)
            return -1;
        
        for (int k = 0; k < 64; k++) {
            if (cos[k] >= cosa && cos[k + 1] <= cosa) {
                // Scans the first quarter of the table for the pair k, k+1 that brackets cosa, and
                // converts slot k+1 back to degrees at 90/64 per slot. Example: cosa 256 matches
                // at k = 0 (256 ≥ 256 ≥ 255) and returns 90/64 = 1.
                return (k + 1) * 90 / 64;
            }
        }
        return -1;
    }
    
    /** * 角度的正弦值*256 * @param angle * @return */
    public static int Sin(int angle) {
        // Uses sin(a) = cos(90 - a), so it shares Cos's wrap-around. Sin(30) reads the table at
        // 60° (index 42).
        return Cos(90 - angle);
    }
    
    /** * 获取指定范围内的随机数 * @param min 最小值 * @param max 最大值 * @return 随机数 */
    public static int rand(int min, int max) {
        // The result runs from min to max-1; max itself is returned only when min == max. Example:
        // rand(3,7) yields a value from 3 to 6.
        if (max != min) {
            int rnd = s_rand.nextInt();
            if (rnd < 0) {
                rnd *= -1;
            }
            return min + (rnd % (max - min));
        }
        return max;
    }
    
    /** * 返回0~num之间的随机数 *@param num *@return i */
    public static int rand(int num) {
        // The result runs from 0 to num-1. num must be non-zero, or the modulo throws
        // ArithmeticException.
        return Math.abs(s_rand.nextInt()) % num;
    }
    
    /** * 根据位移返回方向编号 0~6 */
    public static int dirTo(int dx, int dy) {
        // dx is made non-negative first, so left and right moves give the same code. The code runs
        // from 0 (dy ≤ 0, steep) through 3 (near horizontal) to 6 (dy > 0, steep). A zero offset
        // yields 0.
        int dir;
        if (dx < 0) {
            dx = -dx;
        }
        if (dx == 0) {
            if (dy > 0) {
                dir = 6;
            } else {
                dir = 0;
            }
        } else {
            if (dy == 0) {
                dir = 3;
            } else {
                // Takes the slope |dy|/|dx| scaled by 256 and compares it with the TAN_
                // thresholds. Example dx = 10, dy = -5: (-5<<8)/10 = -128, so |slope| is 128. That
                // lies between TAN_20 and TAN_40, and dy is negative, so the code is 2.
                int slope = (dy << 8) / dx;
                if (slope < 0) {
                    slope = -slope;
                }
                if (slope <= Tools.TAN_20) {
                    dir = 3;
                } else if (slope <= Tools.TAN_40) {
                    if (dy > 0) {
                        dir = 4;
                    } else {
                        dir = 2;
                    }
                } else if (slope <= Tools.TAN_60) {
                    if (dy > 0) {
                        dir = 5;
                    } else {
                        dir = 1;
                    }
                } else {
                    if (dy > 0) {
                        dir = 6;
                    } else {
                        dir = 0;
                    }
                }
            }
        }
        return dir;
    }
    
    /**
     * The values accepted by the dir argument of the gradient drawAlphaRect.
     */
    public final static int k_iAlphaDirHorizontal = 0;
    public final static int k_iAlphaDirVertical   = 1;
    
    /** * 绘制alpha渐变矩形 * @param dir 渐变的方向 k_iAlphaDirHorizontal是横向，k_iAlphaDirVertical是纵向 */
    public static void drawAlphaRect(Graphics g, int x, int y, int w, int h, int iColorTop, int iColorBottom, int dir) {
        // Unpacks both colours into separate 0–255 channels so that each channel can be
        // interpolated linearly.
        int iColorTopAA = (iColorTop >> 24) & 0xff;
        int iColorTopRR = (iColorTop >> 16) & 0xff;
        int iColorTopGG = (iColorTop >> 8) & 0xff;
        int iColorTopBB = (iColorTop) & 0xff;
        
        int iColorBottomAA = (iColorBottom >> 24) & 0xff;
        int iColorBottomRR = (iColorBottom >> 16) & 0xff;
        int iColorBottomGG = (iColorBottom >> 8) & 0xff;
        int iColorBottomBB = (iColorBottom) & 0xff;
        
        // 裁剪dst
        g.setClip(x, y, w, h);
        // The bands are 24 rows tall, matching the 24 rows of s_iAlphaRect. Every band builds
        // VIEW_WIDTH pixels per row, and the clip set above trims whatever falls outside w×h.
        int iLineCount = 24;
        for (int j = y; j < y + h; j += iLineCount) {
            if (dir == k_iAlphaDirVertical) {
                for (int j1 = 0; j1 < iLineCount; j1++) {
                    
                    // Each channel moves from the top value to the bottom value in proportion to
                    // the row's offset within h. Example: alpha 255 to 0 over h = 48 gives row 24
                    // the value 255 - 255·24/48 = 128.
                    int iColorCurrentLineAA = iColorTopAA - ((iColorTopAA - iColorBottomAA) * (j1 + j - y) / h);
                    
                    int iColorCurrentLineRR = iColorTopRR - ((iColorTopRR - iColorBottomRR) * (j1 + j - y) / h);
                    
                    int iColorCurrentLineGG = iColorTopGG - ((iColorTopGG - iColorBottomGG) * (j1 + j - y) / h);
                    
                    int iColorCurrentLineBB = iColorTopBB - ((iColorTopBB - iColorBottomBB) * (j1 + j - y) / h);
                    
                    for (int i = 0; i < Const.VIEW_WIDTH; i++) {
                        s_iAlphaRect[j1 * Const.VIEW_WIDTH + i] = ((iColorCurrentLineAA & 0xff) << 24)
                                | ((iColorCurrentLineRR & 0xff) << 16) | ((iColorCurrentLineGG & 0xff) << 8)
                                | (iColorCurrentLineBB & 0xff);
                    }
                }
            } else
            // 横向
            {
                // When h exceeds one band and the current band would run past y+h, the right side
                // of the condition is negative and the loop stops at once. The strip from the
                // previous band holds identical rows in this direction, so it is drawn again
                // unchanged.
                for (int j1 = 0; (j1 < iLineCount)
                        && ((h <= iLineCount) || (j + iLineCount <= y + h || j1 <= j - y - h)); j1++) {
                    // 先将第一行数据填充s_iAlphaRect
                    if (j1 == 0) {
                        for (int i = 0; i < Const.VIEW_WIDTH; i++) {
                            int iColorCurrentLineAA = iColorTopAA - ((iColorTopAA - iColorBottomAA) * i / w);
                            int iColorCurrentLineRR = iColorTopRR - ((iColorTopRR - iColorBottomRR) * i / w);
                            int iColorCurrentLineGG = iColorTopGG - ((iColorTopGG - iColorBottomGG) * i / w);
                            int iColorCurrentLineBB = iColorTopBB - ((iColorTopBB - iColorBottomBB) * i / w);
                            s_iAlphaRect[j1 * Const.VIEW_WIDTH + i] = ((iColorCurrentLineAA & 0xff) << 24)
                                    | ((iColorCurrentLineRR & 0xff) << 16) | ((iColorCurrentLineGG & 0xff) << 8)
                                    | (iColorCurrentLineBB & 0xff);
                        }
                    } else
                    // 后面行都直接和第一行数据一样
                    {
                        // In the horizontal direction every row has the same colours, so each row
                        // after the first is a copy of row 0.
                        System.arraycopy(s_iAlphaRect, 0, s_iAlphaRect, j1 * Const.VIEW_WIDTH, Const.VIEW_WIDTH * 1);
                    }
                }
            }
            // The whole 24-row strip is drawn starting at x. The clip cuts off the columns past w
            // and any rows of the last band beyond y+h.
            g.drawRGB(s_iAlphaRect, 0, Const.VIEW_WIDTH, x, j, Const.VIEW_WIDTH, iLineCount, true);
        }
        
        // 恢复裁剪
        g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
    }
    
    /** * 绘制半透明矩形 * @param iColor ARGB颜色 */
    public static void drawAlphaRect(Graphics g, int x, int y, int w, int h, int iColor) {
        // Plain translucent fill in a single colour. It goes through drawRectEx and shares that
        // method's cached buffer.
        drawRectEx(g, x, y, w, h, iColor);
    }
    
    public static void drawAlphaRoundRect(Graphics g, int x, int y, int w, int h) {
        // The translucent fill is inset by 2 pixels so the frame drawn over it covers the border.
        // Module 0 is reused for all four corners, mirrored with the flip flags.
        drawRectEx(g, x + 2, y + 2, w - 4, h - 4, 0xa0000000);
        
        {
            int mw1 = cGame.s_angle.GetModuleWidth(0);
            int mw2 = cGame.s_angle.GetModuleWidth(1);
            int mW3 = cGame.s_angle.GetModuleWidth(2);
            int mh1 = cGame.s_angle.GetModuleHeight(0);
            int mh2 = cGame.s_angle.GetModuleHeight(1);
            int mh3 = cGame.s_angle.GetModuleHeight(2);
            cGame.s_angle.PaintModule(g, 0, x, y, 0);// 对话框左上角
            cGame.s_angle.PaintModule(g, 0, x + w - mw1, y, cSprite.FLAG_FLIP_X);// 对话框右上角
            cGame.s_angle.PaintModule(g, 0, x, y + h - mh1, cSprite.FLAG_FLIP_Y);// 对话框左下角
            cGame.s_angle.PaintModule(g, 0, x + w - mw1, y + h - mh1, cSprite.FLAG_FLIP_XY);// 对话框右下角
            // 横向边框
            g.setClip(x, y, w - 2, h);
            // Draws w/mw2 edge tiles starting after the corner, so the last tiles can run past the
            // right corner. The clip at w-2 trims that overrun.
            int xc = w / mw2;
            for (int i = 0; i < xc; i++) {
                cGame.s_angle.PaintModule(g, 1, x + mw1 + (i * mw2), y, 0);
                cGame.s_angle.PaintModule(g, 1, x + mw1 + (i * mw2), y + h - mh2, 0);
            }
            // 纵向边框
            g.setClip(x, y, w, h - 2);
            int yc = h / mh3;
            for (int i = 0; i < yc; i++) {
                cGame.s_angle.PaintModule(g, 2, x, y + mh1 + (i * mh3), 0);
                cGame.s_angle.PaintModule(g, 2, x + w - mW3, y + mh1 + (i * mh3), 0);
            }
            // Resets to the full screen, not to whatever clip the caller had before.
            g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        }
    }
    
    /** * 填充矩形区域 * @param g * @param x 起始点x * @param y 起始点y * @param w 填充区域的宽 * @param h 填充区域的高 * @param color 填充颜色 */
    public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
        // The clip is set to the rectangle itself and then reset to the full screen, so the
        // caller's clip is lost.
        g.setColor(color);
        g.setClip(x, y, w, h);
        g.fillRect(x, y, w, h);
        g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
    }
    
    /** * 画矩形边框 * @param g * @param x 起始点x * @param y 起始点y * @param w 填充区域的宽 * @param h 填充区域的高 * @param color 填充颜色 */
    public static void drawRect(Graphics g, int x, int y, int w, int h, int color) {
        g.setColor(color);
        // Unlike fillRect, this leaves the clip untouched.
        g.drawRect(x, y, w, h);
    }
    
    /**
     * Shared ARGB buffer of SCREEN_WIDTH × TEMP_RECT_HEIGHT pixels, allocated on first use and
     * refilled only when the requested colour changes.
     */
    public static int[] s_tmpRect;
    public static final int TEMP_RECT_HEIGHT = 8;
    public static int s_iColor; // 当前缓存的填充色
    
    public static void drawRectEx(Graphics g, int iX, int iY, int iW, int iH, int iARGB) {
        // 重新设置背景颜色
        if (iARGB != s_iColor) {
            // Refilling the buffer costs one write per pixel, so it happens only when iARGB
            // differs from the colour cached in s_iColor.
            int iRectLen = Const.SCREEN_WIDTH * TEMP_RECT_HEIGHT;
            if (s_tmpRect == null) {
                s_tmpRect = new int[Const.SCREEN_WIDTH * TEMP_RECT_HEIGHT];
            }
            for (int i = 0; i < iRectLen; i++) {
                s_tmpRect[i] = iARGB;
            }
            s_iColor = iARGB;
        }
        
        // 开始绘图了
        int iDrawCount = (iH + TEMP_RECT_HEIGHT - 1) / TEMP_RECT_HEIGHT;
        // Draws in bands of TEMP_RECT_HEIGHT rows, and the last band is shortened to fit. Example
        // iH = 20: three bands of 8, 8 and 4 rows.
        for (int i = 0; i < iDrawCount; i++) {
            int iDrawHeight = TEMP_RECT_HEIGHT;
            if ((i + 1) * TEMP_RECT_HEIGHT > iH) {
                iDrawHeight = iH - i * TEMP_RECT_HEIGHT;
            }
            // Each row reads iW values from a buffer whose rows are SCREEN_WIDTH wide, so iW needs
            // to stay within SCREEN_WIDTH.
            g.drawRGB(s_tmpRect, 0, Const.SCREEN_WIDTH, iX, iY + i * TEMP_RECT_HEIGHT, iW, iDrawHeight, true);
        }
    }
    
    /** * 绘制中号数字 */
    public static void drawMiddleNumber(Graphics g, String str, int x, int y, int anchor) {
        if (str != null && str.length() > 0) {
            // Despite the name, this draws with text, not images, using the default colour
            // 0xffa500 that the text helpers here share. Each '^' starts a new line.
            DrawCNPageStr(g, str, x, y, 0xffa500, anchor);
        }
    }
    
    /** * 用图片绘制小号数字 * @param g * @param strBuf * @param x * @param y * @param anchor */
    public static void drawSmallNumber(Graphics g, String strBuf, int x, int y, int anchor) {
        if (strBuf != null) {
            int charw = 6;
            int charh = 8;
            // Anchor bit 2 shifts x left by the full width and bit 0x20 by half of it. Bit 8
            // shifts y up by the cell height and bit 0x40 by half. Each character takes a 6×8
            // cell.
            if ((anchor & 2) != 0) {
                x -= strBuf.length() * charw;
            } else if ((anchor & 0x20) != 0) {
                x -= strBuf.length() * charw >> 1;
            }
            
            if ((anchor & 8) != 0) {
                y -= charh;
            } else if ((anchor & 0x40) != 0) {
                y -= charh >> 1;
            }
            
            int length = strBuf.length();
            for (int i = 0; i < length; i++) {
                char temp = strBuf.charAt(i);
                // '/' and '-' both draw frame 10 of the number sprite.
                if (temp == '/') {
                    cGame.shuzi2.paintAnim(g, 10, x + i * charw, y, false);
                } else if (temp == '-') {
                    cGame.shuzi2.paintAnim(g, 10, x + i * charw, y, false);
                } else {
                    // A digit picks the frame with the same number. Any other character makes
                    // Integer.parseInt throw NumberFormatException.
                    int num = Integer.parseInt(strBuf.substring(i, i + 1));
                    cGame.shuzi2.paintAnim(g, num, x + i * charw, y, false);
                }
            }
        }
    }
    
    public static final int GetFontHeight() {
        // Line height used by every multi-line helper in this class.
        return cGame.charHeight;
    }
    
    public static int GetNumberOfLines(String s, int limitw) {
        // Line count under splitStr's fixed-width estimate. Empty text gives 0.
        final String[] strs = splitStr(s, limitw);
        if (strs != null)
            return strs.length;
        return 0;
    }
    
    public static int GetPageHeight(String s, int limitw) {
        // Height of the text when it is wrapped to limitw, at cGame.charHeight per line.
        final String[] strs = splitStr(s, limitw);
        if (strs != null)
            return cGame.charHeight * strs.length;
        return 0;
    }
    
    public static int GetPageHeight(String s) {
        // Height when lines break only at '^'.
        final String[] strs = splitStr(s, "^");
        if (strs != null)
            return cGame.charHeight * strs.length;
        return 0;
    }
    
    public static int GetWordsInThePage(String s, int limitw, int start, int lines) {
        final String[] strs = splitStr(s, limitw);
        int r = 0;
        for (int i = start; i < (start + lines) && i < strs.length; i++) {
            r += strs[i].length();
        }
        return r;
    }
    
    public static void DrawPage(Graphics g, String s, int x, int y, int anchor) {
        // Wraps at TEXT_WIDTH and draws each line one charHeight lower in the default colour.
        final String[] strs = splitStr(s, TEXT_WIDTH);
        final int font_height = cGame.charHeight;
        for (int i = 0; i < strs.length; i++) {
            DrawCNString(g, strs[i], x, y + i * font_height, 0xffa500, anchor);
        }
    }
    
    public static void DrawPage(Graphics g, String s, int x, int y, int limitw, int anchor) {
        final String[] strs = splitStr(s, limitw);
        final int font_height = cGame.charHeight;
        for (int i = 0; i < strs.length; i++) {
            DrawCNString(g, strs[i], x, y + i * font_height, 0xffa500, anchor);
        }
    }
    
    public static void DrawString(Graphics g, String s, int x, int y, int anchor, int color) {
        // Only reorders the arguments for DrawCNString.
        DrawCNString(g, s, x, y, color, anchor);
    }
    
    public static void DrawString(Graphics g, String s, int x, int y, int anchor) {
        DrawCNString(g, s, x, y, 0xffa500, anchor);
    }
    
    public static int getStrWidth(String str) {
        // 字符串的像素宽度，不计颜色标记
        int w = 0;
        if (str != null) {
            int len = str.length();
            for (int i = 0; i < len; i++) {
                char temp = str.charAt(i);
                if (temp == '{' || temp == '}') {
                    continue;
                }
                // The compound assignment truncates the float width after each character, so the
                // total can fall short of the true string width.
                w += cGame.s_g.getPaint().measureText(String.valueOf(temp));
            }
            return w;
        }
        return w;
        
    }
    
    public static void DrawCNString(Graphics g, String s, int x, int y, int color, int anchor) {
        // The clip is widened to the full screen first, so text is never cut by an earlier clip.
        g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        g.setFont(cGame.FONT_SMALL_SYS);
        // Anchor bits act as in drawSmallNumber, but the width comes from getStrWidth, which skips
        // the brace markers.
        if ((anchor & 2) != 0) {
            x -= getStrWidth(s);
        } else if ((anchor & 0x20) != 0) {
            x -= getStrWidth(s) >> 1;
        }
        
        if ((anchor & 8) != 0) {
            y -= cGame.charHeight;
        } else if ((anchor & 0x40) != 0) {
            y -= cGame.charHeight >> 1;
        }
        int incX = 0;
        int len = s.length();
        // colorType carries the current colour across the loop and keeps the last value after the
        // call returns.
        colorType = color;
        
        for (int i = 0; i < len; i++) {
            char temp = s.charAt(i);
            // A marker character is not drawn and does not advance x. Text between '{' and '}' is
            // red, the rest in the passed colour.
            if (temp == '{') {
                colorType = Const.COLOR_RED;
            } else if (temp == '}') {
                colorType = color;
            } else {
                g.setColor(colorType);
                g.drawChar(temp, x + incX, y, 0);
                incX += cGame.s_g.getPaint().measureText(String.valueOf(temp));
            }
        }
    }
    
    public static void DrawCNPageStr(Graphics g, String s, int x, int y, int anchor) {
        DrawCNPageStr(g, s, x, y, 0xffa500, anchor);
    }
    
    public static void DrawCNPageStr(Graphics g, String s, int x, int y, int color, int anchor) {
        // Each '^'-separated piece goes on its own row, one charHeight apart.
        final String[] strs = splitStr(s, "^");
        final int font_height = cGame.charHeight;
        int yy;
        for (int i = 0; i < strs.length; i++) {
            yy = y + i * font_height;
            DrawCNString(g, strs[i], x, yy, color, anchor);
        }
    }
    
    public static void DrawCNPageStr(Graphics g, String[] strs, int x, int y, int color, int anchor) {
        final int font_height = cGame.charHeight;
        int yy;
        for (int i = 0; i < strs.length; i++) {
            yy = y + i * font_height;
            DrawCNString(g, strs[i], x, yy, color, anchor);
        }
    }
    
    public static void DrawCNPageStr(Graphics g, String s, int color, int anchor) {
        final String[] strs = splitStr(s, "^");
        final int h = cGame.charHeight;
        // Centres the block on the screen. The width estimate uses only the first line, at
        // charWidth per character.
        final int w = cGame.charWidth * strs[0].length();
        final int allH = h * strs.length;
        int x = (Const.SCREEN_WIDTH - w) >> 1;
        int y = (Const.SCREEN_HEIGHT - allH) >> 1;
        int yy;
        for (int i = 0; i < strs.length; i++) {
            yy = y + i * h;
            DrawCNString(g, strs[i], x, yy, color, anchor);
        }
    }
    
    public static int getStrLines(String s) {
        // Returns -1 for null, so callers can tell missing text apart from a single line.
        int len = -1;
        if (s != null) {
            final String[] strs = splitStr(s, "^");
            len = strs.length;
        }
        return len;
    }
    
    /** * 受伤状态退散的效果 */
    private static final int INTERFACE_BLOOD_WIDTH = 20;
    /**
     * Built on first use by drawBloodLost and kept for later frames.
     */
    private static Image     s_img_blood           = null;
    
    public static void drawBloodLost(Graphics g) {
        if (s_img_blood == null)// 背景渐变
        {
            // Both colours share the same RGB and differ only in alpha, so the strip fades from
            // opaque to transparent.
            int iColorTop = 0xffc50000;
            int iColorBottom = 0x00c50000;
            
            int iColorTopAA = (iColorTop >> 24) & 0xff;
            int iColorTopRR = (iColorTop >> 16) & 0xff;
            int iColorTopGG = (iColorTop >> 8) & 0xff;
            int iColorTopBB = (iColorTop) & 0xff;
            
            int iColorBottomAA = (iColorBottom >> 24) & 0xff;
            int iColorBottomRR = (iColorBottom >> 16) & 0xff;
            int iColorBottomGG = (iColorBottom >> 8) & 0xff;
            int iColorBottomBB = (iColorBottom) & 0xff;
            int iLineCount = 20;
            int[] image_data = new int[Const.VIEW_HEIGHT * iLineCount];
            for (int j = 0; j < Const.VIEW_HEIGHT; j++) {
                // Only row 0 is computed; every later row is a copy of it.
                if (j == 0) {
                    for (int i = 0; i < iLineCount; i++) {
                        
                        int iColorCurrentLineAA = iColorTopAA - ((iColorTopAA - iColorBottomAA) * i / iLineCount);
                        
                        int iColorCurrentLineRR = iColorTopRR - ((iColorTopRR - iColorBottomRR) * i / iLineCount);
                        
                        int iColorCurrentLineGG = iColorTopGG - ((iColorTopGG - iColorBottomGG) * i / iLineCount);
                        
                        int iColorCurrentLineBB = iColorTopBB - ((iColorTopBB - iColorBottomBB) * i / iLineCount);
                        
                        // Alpha falls from 255 at column 0 to 255 - 255·19/20 = 13 at column 19.
                        image_data[iLineCount * j + i] = ((iColorCurrentLineAA & 0xff) << 24)
                                | ((iColorCurrentLineRR & 0xff) << 16) | ((iColorCurrentLineGG & 0xff) << 8)
                                | (iColorCurrentLineBB & 0xff);
                    }
                } else {
                    System.arraycopy(image_data, 0, image_data, iLineCount * j, iLineCount * 1);
                }
            }
            // The image is iLineCount pixels wide and VIEW_HEIGHT tall, with per-pixel alpha
            // enabled.
            s_img_blood = Image.createRGBImage(image_data, iLineCount, Const.VIEW_HEIGHT, true);
        }
        // The first two calls draw the strip down the left edge and, with transform 2, at
        // VIEW_WIDTH - 20 along the right edge.
        g.drawRegion(s_img_blood, 0, 0, INTERFACE_BLOOD_WIDTH, Const.VIEW_HEIGHT, 0, 0, 0, 0);
        g.drawRegion(s_img_blood, 0, 0, INTERFACE_BLOOD_WIDTH, Const.VIEW_HEIGHT, 2, Const.VIEW_WIDTH
                - INTERFACE_BLOOD_WIDTH, 0, 0);
        
        // Transforms 5 and 7 place the strip along the top edge and at VIEW_HEIGHT - 20 at the
        // bottom. These take VIEW_WIDTH rows from the source region.
        g.drawRegion(s_img_blood, 0, 0, INTERFACE_BLOOD_WIDTH, Const.VIEW_WIDTH, 5, 0, 0, 0);
        g.drawRegion(s_img_blood, 0, 0, INTERFACE_BLOOD_WIDTH, Const.VIEW_WIDTH, 7, 0, Const.VIEW_HEIGHT - INTERFACE_BLOOD_WIDTH, 0);
    }
    
    // 调试模式：显示fps和内存信息
    private static int  _fps_count           = 0, _fps = 0;
    /**
     * Frame-rate sample state and the last memory readings in kilobytes. They persist between
     * calls.
     */
    private static long _last_fps_tick       = 0, _free_mem, _total_memory;
    
    static void DrawDebugInfo(Graphics g) {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        _fps_count++;
        long now = System.currentTimeMillis();
        // Recomputes the rate about once per second from the frames counted since the last sample.
        if (now - _last_fps_tick > 1000) {
            // The ×10000 over milliseconds gives frames per second times ten. Example: 31 frames
            // in 1030 ms gives 310000/1030 = 300.
            _fps = (_fps_count * 10000) / (int) (now - _last_fps_tick);
            _last_fps_tick = now;
            _fps_count = 0;
        }
        g.setColor(Const.COLOR_BLACK);
        g.fillRect(Const.SCREEN_WIDTH - 60, 0, 60, 18);
        g.setFont(font);
        g.setColor(0xff7f00);
        g.drawString("fps:" + _fps, Const.SCREEN_WIDTH - 100, 0, 6);
        
        // Shifting right by 10 converts bytes to kilobytes.
        _free_mem = Runtime.getRuntime().freeMemory() >> 10;
        _total_memory = Runtime.getRuntime().totalMemory() >> 10;
        g.setColor(Const.COLOR_BLACK);
        g.fillRect(Const.SCREEN_WIDTH - 30, 0, 30, 18);
        g.setFont(font);
        g.setColor(0xff7f00);
        
        // The text is placed at the right screen edge, using anchor value 6.
        g.drawString(_free_mem + "/" + _total_memory + "K", Const.SCREEN_WIDTH, 0, 6);
        
    }
    
    /** 文件存储路径: the folder of openFileInput and openFileOutput */
    public final static String RMS_PATH = MainAppliaction.context.getFilesDir().getPath() + "/";
    
    
    /**
     * 读取指定游戏记录
     */
    public static byte[] getRSData(String name) {
        // Reads a record written by setRSData: a 4-byte int length followed by that many bytes. It
        // returns null if the file is missing, is empty, or the read throws.
        Const.println("LoadData,name:" + name);
        byte[] b = null;
        InputStream is = null;
        DataInputStream dis = null;
        File file = null;
        try {
            file = new File(RMS_PATH + name); // 判断文件是否存在
            if(file == null || file.exists()) {
                is = MainAppliaction.context.openFileInput(name);
                dis = new DataInputStream(is);
                // An empty file skips the read, leaving b null.
                if (dis.available() > 0) {
                    int length = dis.readInt();
                    b = new byte[length];
                    dis.read(b);
                }
                dis.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again in case an exception skipped the close above.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return b;
    }
    
    /**
     * 设置指定游戏记录
     */
    public static boolean setRSData(String name, byte[] b) {
        // Stores b in a private app file, with its length written first so getRSData knows how
        // many bytes to read. It returns true only after both streams have closed without an
        // exception. A null b throws inside the try, so the method returns false.
        boolean success = false;
        FileOutputStream os = null;
        DataOutputStream dos = null;
        try {
            File file = new File(RMS_PATH);
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(RMS_PATH + name);
            Const.println("SaveData,name:" + file.getAbsolutePath());
            if (file != null && !file.exists()){
                file.createNewFile(); // 判断文件是否存在
            }
            // MODE_PRIVATE replaces any existing contents of the file.
            os = MainAppliaction.context.openFileOutput(name, Context.MODE_PRIVATE);
            if (os != null) {
                dos = new DataOutputStream(os);
                dos.writeInt(b.length);
                dos.write(b);
                dos.close();
                os.close();
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
    
    public static String[][] readCharacter() {
        
        // The resource holds two ints, rows then columns, followed by rows×columns UTF strings in
        // row-major order. It returns null on an IOException.
        int[] dim = new int[2];
        String filename = "/character.dat";
        InputStream in = Util.getResAsStream(filename);
        DataInputStream di = new DataInputStream(in);
        try {
            dim[0] = di.readInt();
            dim[1] = di.readInt();
            // Array.newInstance with the two dimensions builds a rectangular String[rows][cols].
            String[][] character = (String[][]) Array.newInstance(String.class, dim);
            for (int i = 0; i < dim[0]; i++) {
                for (int j = 0; j < dim[1]; j++) {
                    character[i][j] = di.readUTF();
                }
            }
            in.close();
            di.close();
            return character;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String[][] readItems() {
        int[] dim = new int[2];
        // Same layout as character.dat: a row count, a column count, then the UTF strings row by
        // row.
        String filename = "/items.dat";
        InputStream in = Util.getResAsStream(filename);
        DataInputStream di = new DataInputStream(in);
        try {
            dim[0] = di.readInt();
            dim[1] = di.readInt();
            String[][] items = (String[][]) Array.newInstance(String.class, dim);
            for (int i = 0; i < dim[0]; i++) {
                for (int j = 0; j < dim[1]; j++) {
                    items[i][j] = di.readUTF();
                }
            }
            di.close();
            return items;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 保存声音数据
     * @param isSoundBg
     * @param isSoundEffect
     */
    public static void saveSoundData(boolean isSoundBg,boolean isSoundEffect){
        // Both sound flags go into the "LOP" preferences file. commit writes them synchronously.
        SharedPreferences sp = MainAppliaction.context.getSharedPreferences("LOP", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("soundbg",isSoundBg);
        editor.putBoolean("soundeffect",isSoundEffect);
        editor.commit();
    }
    
    /**
     * 获取声音数据
     * @return boolean[] 0：背景音乐声音 1：音效音乐声音
     */
    public static boolean[] getSoundData(){
        SharedPreferences sp = MainAppliaction.context.getSharedPreferences("LOP", Context.MODE_PRIVATE);
        boolean[] bs = new boolean[2];
        // Both flags default to true when nothing has been saved yet.
        bs[0] = sp.getBoolean("soundbg",true);
        bs[1] = sp.getBoolean("soundeffect",true);
        return bs;
    }
    
    /**
     * 保存购买关卡数
     * @param level 购买关卡数
     */
    public static void saveBuyLevelData(int level){
        // Kept in its own preferences file, separate from the sound settings.
        SharedPreferences sp = MainAppliaction.context.getSharedPreferences("LOP_BUY_LEVEL", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("buylevel",level);
        editor.commit();
    }
    
    /**
     * 获取购买关卡数
     * @return
     */
    public static int getBuyLevelData() {
        SharedPreferences sp = MainAppliaction.context.getSharedPreferences("LOP_BUY_LEVEL", Context.MODE_PRIVATE);
        // Returns 2 when no value has been saved yet.
        int level = sp.getInt("buylevel",2);
        return level;
    }
    
    /**
     * 设置游戏邀请标记
     * @param isUse true:使用 false：不使用
     */
    public static void setGameInvoke(boolean isUse) {
        // The flag goes into the "LOP_GAME_INVOKE" preferences file and is written at once by
        // commit.
        SharedPreferences sp = MainAppliaction.context.getSharedPreferences("LOP_GAME_INVOKE", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("gameinvoke",isUse);
        editor.commit();
    }
    
    /**
     * 获取游戏邀请标记
     * @return true:使用 false：不使用
     */
    public static boolean getGameInvoke() {
        SharedPreferences sp = MainAppliaction.context.getSharedPreferences("LOP_GAME_INVOKE", Context.MODE_PRIVATE);
        // Defaults to false until setGameInvoke stores a value.
        boolean isUse = sp.getBoolean("gameinvoke",false);
        return isUse;
    }
    
    /** 颜色类型 */
    private static int colorType = Const.COLOR_WHITE;
}
