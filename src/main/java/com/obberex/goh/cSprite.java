/*
 * Loads a packed sprite description from a byte array and draws it through the Graphics wrapper.
 * Modules are image cells or coloured rectangles, frames place modules or whole other frames at
 * offsets, and animations list timed frames. Load reads a little-endian header word of section
 * flags and fills the lookup tables; BuildCacheImages, BuildPNGImage or createPNGImage then turn
 * pixel data into cached Images. Painting runs from PaintAnim through PaintAFrame, PaintFrame and
 * PaintFModule down to PaintModule, which draws a cached Image or decodes palette-indexed pixels
 * with DecodeImage. Zoom percentages, _rotate_angle, _crt_pal and the transparency settings are
 * instance state that every painting and measuring call reads, so they must be set before the
 * call.
 */
package com.obberex.goh;

import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

class cSprite {
	/**
	 * Values of the 16-bit data format word that Load stores in _data_format; DecodeImage chooses
	 * its decoder by comparing against them.
	 */
	static final short ENCODE_FORMAT_I2 = 0x0200;
	static final short ENCODE_FORMAT_I4 = 0x0400;
	static final short ENCODE_FORMAT_I16 = 0x1600;
	static final short ENCODE_FORMAT_I64RLE = 0x64f0;
	static final short ENCODE_FORMAT_I256 = 0x5602;
	static final short ENCODE_FORMAT_I256RLE = 0x56f2;
	static final short ENCODE_FORMAT_I127RLE = 0x27f1;

	/**
	 * Codes for the palette pixel format word; Load converts entries only when the word equals
	 * PIXEL_FORMAT_1555, so any other format leaves every palette entry zero.
	 */
	static final short PIXEL_FORMAT_8888 = (short) 0x8888;
	static final short PIXEL_FORMAT_1555 = (short) 0x5515;
	static final short PIXEL_FORMAT_4444 = 0x4444;
	static final short PIXEL_FORMAT_0565 = 0x6505;

	/**
	 * Flip bits are combined with XOR as they pass from animation frame to frame to module, so the
	 * same flip set at two levels cancels out.
	 */
	static final byte FLAG_FLIP_X = 0x01; // h
	static final byte FLAG_FLIP_Y = 0x02; // v
	static final byte FLAG_FLIP_XY = FLAG_FLIP_X | FLAG_FLIP_Y;

	/**
	 * Swaps width and height for rectangle modules in PaintModule and selects a rotated drawRegion
	 * transform for cached images.
	 */
	static final byte FLAG_ROT_90 = 0x04;

	/**
	 * FLAG_USER0, FLAG_OFFSET_FM and FLAG_HYPER_FM share bit 0x10; the frame code here tests that
	 * bit only as FLAG_HYPER_FM, where it makes a frame module refer to a whole frame.
	 */
	static final byte FLAG_USER0 = 0x10;
	static final byte FLAG_USER1 = 0x20;
	static final byte FLAG_ATTACK_BOX = 0x40;

	static final byte FLAG_OFFSET_FM = 0x10;
	static final byte FLAG_OFFSET_AF = 0x20;

	static final byte FLAG_HYPER_FM = 0x10;

	// some permanent parameters (compiler options)
	static final boolean ALWAYS_BS_NFM_1_BYTE = false;
	static final boolean ALWAYS_BS_NAF_1_BYTE = false;
	static final boolean ALWAYS_BS_FRAME_RECTS = true;
	static final boolean ALWAYS_BS_SKIP_FRAME_RC = true;

	static final boolean USE_PIXEL_FORMAT_8888 = false;
	static final boolean USE_PIXEL_FORMAT_1555 = true;
	static final boolean USE_PIXEL_FORMAT_4444 = false;
	static final boolean USE_PIXEL_FORMAT_0565 = false;

	/**
	 * Read only in DecodeImage; being compile-time constants, a false value removes that decoder,
	 * and a module in that format then decodes to an array left all zero.
	 */
	static final boolean USE_ENCODE_FORMAT_I2 = true;
	static final boolean USE_ENCODE_FORMAT_I4 = true;
	static final boolean USE_ENCODE_FORMAT_I16 = true;
	static final boolean USE_ENCODE_FORMAT_I64RLE = true;
	static final boolean USE_ENCODE_FORMAT_I256 = true;
	static final boolean USE_ENCODE_FORMAT_I256RLE = true;
	static final boolean USE_ENCODE_FORMAT_I127RLE = true;

	static final boolean USE_HYPER_FM = true;
	static final boolean USE_INDEX_EX_FMODULES = true;
	static final boolean USE_INDEX_EX_AFRAMES = true;
	static final boolean USE_PRECOMPUTED_FRAME_RECT = false;
	static final boolean USE_MODULE_MAPPINGS = false;

	/**
	 * Bits of the 32-bit header word kept in _bs_flags; each set bit tells Load that a section is
	 * present or that a field is stored in two bytes, so they must match how the data was written.
	 */
	static final int BS_MODULES = (1 << 0);
	static final int BS_MODULES_XY = (1 << 1);
	static final int BS_MODULES_IMG = (1 << 2);
	static final int BS_MODULES_WH_SHORT = (1 << 4);
	static final int BS_MODULES_XY_SHORT = (1 << 5);
	static final int BS_FRAMES = (1 << 8);
	static final int BS_NFM_1_BYTE = (1 << 11);
	static final int BS_FM_OFF_SHORT = (1 << 10);
	static final int BS_SKIP_FRAME_RC = (1 << 12);
	static final int BS_ANIMS = (1 << 16);
	static final int BS_AF_OFF_SHORT = (1 << 18);
	static final int BS_NAF_1_BYTE = (1 << 19);
	static final int BS_MODULE_IMAGES = (1 << 24);
	static final int BS_PNG_CRC = (1 << 25);
	static final int BS_KEEP_PAL = (1 << 26);
	static final int BS_TRANSP_FIRST = (1 << 27);
	static final int BS_TRANSP_LAST = (1 << 28);
	static final int BS_SINGLE_IMAGE = (1 << 29);
	static final short BSPRITE_v005 = 1503;

	static final int BS_DEFAULT_DOJA = (BS_MODULES | BS_FRAMES | BS_ANIMS);
	static final int BS_DEFAULT_MIDP1 = (BS_MODULES | BS_MODULES_XY | BS_FRAMES | BS_ANIMS);
	static final int BS_DEFAULT_MIDP1b = (BS_MODULES | BS_FRAMES | BS_ANIMS | BS_MODULE_IMAGES | BS_PNG_CRC);
	static final int BS_DEFAULT_MIDP2 = (BS_MODULES | BS_FRAMES | BS_ANIMS | BS_MODULE_IMAGES);
	static final int BS_DEFAULT_NOKIA = (BS_MODULES | BS_FRAMES | BS_ANIMS | BS_MODULE_IMAGES);

	/**
	 * Load sets MD_RECT or MD_FILL_RECT from a 0xff or 0xfe marker byte and MD_IMAGE for any other
	 * marker.
	 */
	static final int MD_IMAGE = 0;
	static final int MD_RECT = 1;
	static final int MD_FILL_RECT = 2;
	static final int MD_ARC = 3;
	static final int MD_FILL_ARC = 4;
	static final int MAX_SPRITE_PALETTES = 8;
	static final int MAX_MODULE_MAPPINGS = 16;

	/**
	 * Module and frame indices are 10 bits: the low 8 come from one byte and bits 8 and 9 from the
	 * top two bits of the flag byte shifted left by 2. Example: index byte 0x05 with flags 0x40
	 * gives 0x40 << 2 = 0x100, so index 261.
	 */
	static final int FLAG_INDEX_EX_MASK = 0xC0;
	static final int INDEX_MASK = 0x3FF;
	static final int INDEX_EX_MASK = 0x300;
	static final int INDEX_EX_SHIFT = 2;

	/**
	 * When set, PaintModule tints every decoded pixel that differs from _transparenceColor, gives
	 * it alpha _alphaStep and draws it without clipping, zoom or rotation; cached Images are not
	 * affected.
	 */
	public boolean _drawTransparency;

	public int[] _currentModuleFlags;

	/**
	 * Element 0 holds the angle and element 1 the module of the buffer in _resizeBuf[0].
	 * DrawResizedImage sets and clears the two together.
	 */
	public int[] _currentModuleZoom;

	/**
	 * Actor UID; when positive, DecodeImage looks the actor up and may switch _crt_pal to its
	 * goods type before decoding.
	 */
	public int m_ID = -1;

	// SPRITE DATA
	// module lookup tables
	short _modules_x[];
	/**
	 * Per-module arrays indexed by module number. _modules_x and _modules_y exist only when the
	 * header has an XY flag, and single-image drawing reads them as the module's source corner
	 * inside the shared image.
	 */
	short _modules_y[];
	short _modules_w[];
	short _modules_h[];
	byte _module_types[];
	/**
	 * Filled only for rectangle modules and allocated on the first one, so it stays null when
	 * every module is an image.
	 */
	int _modules_color[];

	int _nModules;
	byte _modules_img_index[];
	// frame lookup tables
	byte _frames_nfm[];
	/**
	 * Four shorts per frame module: module index low byte, x offset, y offset, flag byte; frame
	 * f's entries begin at element _frames_fm_start[f] * 4.
	 */
	short _fmodules[];

	int _modules_data_off[];
	/**
	 * Raw frame rectangles, 4 bytes each or 8 with BS_FM_OFF_SHORT; _frames_rc_start says which
	 * ones belong to each frame.
	 */
	byte _frames_rc[];
	byte _frames_view_rc[];

	/**
	 * Per-animation current aframe and tick counter used by PaintAnim and isAnimEnd; a negative
	 * tick count makes PaintAnim draw nothing for that animation.
	 */
	private int[] m_iCurrAFrame;
	private int[] m_iCurrTime;

	// animation frames
	byte _aframes[];

	// pal data
	byte _pal_data[];

	int _palettes;
	int _colors;
	/**
	 * Equals the expansion of a 1555 entry with the alpha bit clear, red and blue at full and
	 * green zero; the tint pass in PaintModule leaves pixels of this value untouched.
	 */
	int _transparenceColor;

	// encoded module pixel data
	byte _modules_data[];

	// engine data
	int _bs_flags;
	short _data_format;
	/**
	 * Indexed [palette][module]; in single-image mode each palette row holds one Image at index 0
	 * that every module crops from.
	 */
	Image _modules_image[][];
	boolean _alpha;
	private int _cur_map;
	int[][] _map;
	/**
	 * Palette row used by DecodeImage and by the cached-image lookups; a value at or above the
	 * number of palettes makes DecodeImage return null.
	 */
	public int _crt_pal;
	int[][] _pal;
	// engine buffers

	short _frames_rc_start[];
	/**
	 * _frames_rc_start has one entry more than there are frames, so frame f's rects run from entry
	 * f up to entry f + 1; _frames_fm_start holds each frame's first frame-module index.
	 */
	short _frames_fm_start[];
	/**
	 * Aframe a of animation n lives at byte (_anims_af_start[n] + a) * 5 of _aframes, and
	 * _anims_naf[n] is its aframe count.
	 */
	short _anims_af_start[];
	byte _anims_naf[];

	/**
	 * Percent scale applied to offsets, sizes and rects; 100 means unscaled and skips the scaling
	 * code.
	 */
	int _zoom_x = 100;
	int _zoom_y = 100;

	/**
	 * When nonzero, PaintModule sends image modules through DrawResizedImage's rotation path,
	 * centred on the module.
	 */
	int _rotate_angle = 0;
	// I64RLE data
	int _i64rle_color_mask;
	/**
	 * Split an I64RLE byte into a palette index in the low bits and a run length in the high bits;
	 * Load derives both from the palette size.
	 */
	int _i64rle_color_bits;

	/**
	 * Holds at most one rotated pixel buffer in element 0, drawn again by DrawResizedImage when
	 * the angle and module match.
	 */
	public int[][] _resizeBuf;

	/**
	 * Alpha byte given to tinted pixels when _drawTransparency is set.
	 */
	public int _alphaStep;

	// size computed by ScaleImageI256
	int newSizeX;
	/**
	 * Output size of the last ScaleImageI256 call; the returned buffer is only meaningful together
	 * with these.
	 */
	int newSizeY;

	void Free() {

	}

	/**
	 * Walks the data with one cursor in fixed section order: header, modules, frame modules, frame
	 * rects, frames, aframes, animations, palettes with module pixels, then the single-image PNG
	 * and palettes. Each section is read only when its header bit is set, so a wrong flag shifts
	 * every later read.
	 */
	void Load(byte[] _data, int offset) {
		// Any exception, for example reading past the end of _data, ends loading silently and
		// keeps whatever fields were already filled.
		try {
			int crt = offset;
			System.gc();
			{
				// format version, not used
				crt += 2;
				// Little-endian 32-bit word. Example: bytes 01 01 01 00 give 0x00010101, which is
				// BS_MODULES, BS_FRAMES and BS_ANIMS.
				_bs_flags = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8)
						+ ((_data[crt++] & 0xFF) << 16) + ((_data[crt++] & 0xFF) << 24);

				// MODULES
				if ((_bs_flags & BS_MODULES) != 0) {
					// Module count as an unsigned 16-bit little-endian value; with zero no module
					// arrays are created.
					_nModules = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);

					if (_nModules > 0) {
						// Position arrays exist only with an XY flag, and only image modules write
						// into them.
						if ((_bs_flags & (BS_MODULES_XY | BS_MODULES_XY_SHORT)) != 0) {
							_modules_x = new short[_nModules];
							_modules_y = new short[_nModules];
						}

						_modules_w = new short[_nModules];
						_modules_h = new short[_nModules];
						_module_types = new byte[_nModules];
						for (int i = 0; i < _nModules; i++) {
							// One marker byte opens each module: 0xff is an outline rectangle,
							// 0xfe a filled one, any other value an image cell.
							if ((_data[crt] & 0xFF) == 0xff) {
								crt++;

								_module_types[i] = MD_RECT;

								if (_modules_color == null) {
									_modules_color = new int[_nModules];
								}
								// Four little-endian bytes of colour, later passed unchanged to
								// setColor.
								_modules_color[i] = (_data[crt++] & 0xFF)
										+ ((_data[crt++] & 0xFF) << 8)
										+ ((_data[crt++] & 0xFF) << 16)
										+ ((_data[crt++] & 0xFF) << 24);

							} else if ((_data[crt] & 0xFF) == 0xfe) {
								crt++;

								_module_types[i] = MD_FILL_RECT;

								if (_modules_color == null) {
									_modules_color = new int[_nModules];
								}
								_modules_color[i] = (_data[crt++] & 0xFF)
										+ ((_data[crt++] & 0xFF) << 8)
										+ ((_data[crt++] & 0xFF) << 16)
										+ ((_data[crt++] & 0xFF) << 24);
							} else {
								// The marker byte is consumed even for image modules, so it
								// occupies one byte in every module record.
								crt++;

								_module_types[i] = MD_IMAGE;

								// BS_MODULES_XY_SHORT takes precedence over BS_MODULES_XY; with
								// neither, image modules carry no position bytes.
								if ((_bs_flags & BS_MODULES_XY_SHORT) != 0) {
									_modules_x[i] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
									_modules_y[i] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
								} else {
									if ((_bs_flags & BS_MODULES_XY) != 0) {
										_modules_x[i] = (short) ((_data[crt++] & 0xFF));
										_modules_y[i] = (short) ((_data[crt++] & 0xFF));
									}
								}

							}

							// Width and height follow for every module type, one unsigned byte
							// each or two bytes each with BS_MODULES_WH_SHORT.
							if ((_bs_flags & BS_MODULES_WH_SHORT) != 0) {
								_modules_w[i] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
								_modules_h[i] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
							} else {
								_modules_w[i] = (short) (_data[crt++] & 0xFF);
								_modules_h[i] = (short) (_data[crt++] & 0xFF);
							}
						}
					}
				}

				// FRAMES
				if ((_bs_flags & BS_FRAMES) != 0) {
					int nFModules, nFRects, nFrames;

					// Each frame module record is module byte, x, y and flags, with x and y one
					// signed byte each or two bytes each under BS_FM_OFF_SHORT.
					nFModules = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);
					if (nFModules > 0) {
						_fmodules = new short[nFModules << 2];
						for (int i = 0; i < nFModules; i++) {
							// The cast keeps the byte's sign; every reader masks the index with
							// 0xFF, so 0x90 still means 144.
							_fmodules[i << 2] = (short) _data[crt++];

							if ((_bs_flags & BS_FM_OFF_SHORT) != 0) {
								// Two unsigned bytes cast to short give a signed 16-bit offset, so
								// 0xFFF6 becomes -10.
								_fmodules[(i << 2) + 1] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
								_fmodules[(i << 2) + 2] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
							} else {
								_fmodules[(i << 2) + 1] = (short) _data[crt++];
								_fmodules[(i << 2) + 2] = (short) _data[crt++];
							}

							// flags: flip/rotate bits, hyper frame flag, index extension bits
							_fmodules[(i << 2) + 3] = (short) _data[crt++];
						}
					}

					// Frame rects are copied raw; BS_FM_OFF_SHORT doubles each rect from 4 bytes
					// to 8, matching how GetFrameRect reads them.
					nFRects = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);

					if (nFRects > 0) {
						if ((_bs_flags & BS_FM_OFF_SHORT) != 0) {
							_frames_rc = new byte[(nFRects << 2) * 2];
							System.arraycopy(_data, crt, _frames_rc, 0, _frames_rc.length);
							crt += _frames_rc.length;

						} else {
							_frames_rc = new byte[nFRects << 2];
							System.arraycopy(_data, crt, _frames_rc, 0, _frames_rc.length);
							crt += _frames_rc.length;
						}

					}
					// Each frame record is five bytes: module count low byte, a skipped high byte,
					// first frame-module index, and a signed rect count.
					nFrames = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);
					if (nFrames > 0) {
						_frames_nfm = new byte[nFrames];
						_frames_fm_start = new short[nFrames];
						short rci = 0;
						_frames_rc_start = new short[nFrames + 1];
						_frames_rc_start[0] = rci;

						for (int i = 0; i < nFrames; i++) {
							_frames_nfm[i] = _data[crt++];
							crt++; // high byte of the module count is not used
							_frames_fm_start[i] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
							// Running total of rect counts; counts 2, 0 and 3 give starts 0, 2, 2,
							// 5, so frame 1 owns no rects.
							rci += _data[crt++];
							_frames_rc_start[i + 1] = rci;
						}
					}
				}

				// ANIMS
				if ((_bs_flags & BS_ANIMS) != 0) {
					int nAFrames, nAnims;

					nAFrames = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);

					if (nAFrames > 0) {

						// Five bytes per aframe: frame index low byte, duration in ticks, signed x
						// and y offsets, and a flag byte whose low nibble holds flip bits and top
						// two bits the index extension.
						_aframes = new byte[nAFrames * (5)];
						System.arraycopy(_data, crt, _aframes, 0, _aframes.length);
						crt += _aframes.length;

					}
					nAnims = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);
					if (nAnims > 0) {
						_anims_naf = new byte[nAnims];
						_anims_af_start = new short[nAnims];
						// Each animation record is aframe count low byte, a skipped high byte and
						// the first aframe index.
						for (int i = 0; i < nAnims; i++) {
							_anims_naf[i] = _data[crt++];
							crt++; // high byte of the aframe count is not used
							_anims_af_start[i] = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
						}
					}
				}

				// PALETTES AND MODULE PIXEL DATA
				if ((_bs_flags & BS_MODULE_IMAGES) != 0) {
					short pixel_format = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));

					_palettes = (_data[crt++] & 0xFF);
					int colors = (_data[crt++] & 0xFF);
					// A count byte of 0 stands for 256 colours.
					if (colors == 0) {
						colors = 256;
					}

					_pal = new int[_palettes][];
					for (int p = 0; p < _palettes; p++) {
						_pal[p] = new int[colors];
						// Only 1555 entries are converted; arrays for other formats stay
						// zero-filled.
						if (pixel_format == PIXEL_FORMAT_1555) {
							for (int c = 0; c < colors; c++) {
								int _1555 = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);
								int a = 0xFF000000;
								// Bit 15 clear marks the entry transparent and sets _alpha, which
								// CreateModuleImage passes to createRGBImage.
								if ((_1555 & 0x8000) != 0x8000) {
									a = 0;
									_alpha = true;
								}
								// Each 5-bit channel is moved into the top of its 8-bit lane.
								// Example: 0xFFFF gives red 0xF80000, green 0xF800, blue 0xF8 and
								// alpha 0xFF000000, so 0xFFF8F8F8.
								_pal[p][c] = ((_1555 & 0x7C00) << 9) | a | ((_1555 & 0x03E0) << 6)
										| ((_1555 & 0x001F) << 3);
							}
							_transparenceColor = 0xF800F8;
						}
					}

					_data_format = (short) ((_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8));
					if (_data_format == ENCODE_FORMAT_I64RLE) {
						// bits used by the color index, the rest hold the run length
						int clrs = colors - 1;
						// Counts the bits needed for indices below the colour count. Example: 64
						// colours give clrs 63, six shifts, mask 64 - 1 = 63 and 6 colour bits.
						_i64rle_color_mask = 1;
						_i64rle_color_bits = 0;
						while (clrs != 0) {
							clrs >>= 1;
							_i64rle_color_mask <<= 1;
							_i64rle_color_bits++;
						}
						_i64rle_color_mask--;
					}

					// The first pass reads only the 2-byte length before each module to size one
					// shared buffer and note each module's offset; the second pass copies the
					// bytes in.
					if (_nModules > 0) {
						_modules_data_off = new int[_nModules];
						int ln = 0;
						int crt2 = crt;
						for (int i = 0; i < _nModules; i++) {
							int l = (_data[crt2++] & 0xFF) + ((_data[crt2++] & 0xFF) << 8);
							_modules_data_off[i] = ln;
							crt2 += l;
							ln += l;
						}
						_modules_data = new byte[ln];

						for (int i = 0; i < _nModules; i++) {
							int l = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);
							System.arraycopy(_data, crt, _modules_data,
									_modules_data_off[i], l);
							crt += l;
						}
					}
				}

				// The PNG bytes come first, then the palette count and colour count, then one
				// block per palette that BuildCacheImages patches into the PNG.
				if ((_bs_flags & BS_SINGLE_IMAGE) != 0) {
					int ln = (_data[crt++] & 0xFF) + ((_data[crt++] & 0xFF) << 8);
					_modules_data = new byte[ln];
					System.arraycopy(_data, crt, _modules_data, 0, ln);
					crt += ln;
					_palettes = _data[crt++] & 0xff;
					_colors = _data[crt++] & 0xff;
					if (_colors == 0) {
						_colors = 0x100;
					}
					// Each palette block is 4 + colours + 4 bytes plus 4 + colours * 3 bytes; with
					// 16 colours that is 24 + 52 = 76 bytes.
					int alpha = 4 + _colors + 4;
					int rgb888 = 4 + _colors * 3;
					_pal_data = new byte[_palettes * (alpha + rgb888)];
					System.arraycopy(_data, crt, _pal_data, 0,
							_palettes * (alpha + rgb888));
					crt += _palettes * (alpha + rgb888);
				}
				System.gc();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * After this, DecodeImage returns null for every module, so only modules already cached as
	 * Images can still be drawn.
	 */
	void ClearCompressedImageData() {
		_modules_data_off = null;
		_modules_data = null;
		if ((_bs_flags & BS_SINGLE_IMAGE) != 0) {
			_pal_data = null;
		}
	}

	/**
	 * Builds Images for modules m1 through m2 of palette row pal, with m2 of -1 meaning the last
	 * module. With pal_copy of zero or more the row shares that palette row's Image objects
	 * instead of decoding; pal must be below the palette count that sized _modules_image.
	 */
	void BuildCacheImages(int pal, int m1, int m2, int pal_copy) {
		if (m2 == -1) {
			m2 = _nModules - 1;
		}

		if (_modules_image == null) {
			_modules_image = new Image[_palettes][];
		}

		if ((_bs_flags & BS_MODULE_IMAGES) != 0) {
			if (_modules_image[pal] == null) {
				_modules_image[pal] = new Image[_nModules];
			}

			if (pal_copy >= 0) {
				for (int i = m1; i <= m2; i++) {
					_modules_image[pal][i] = _modules_image[pal_copy][i];
				}
			} else {
				// DecodeImage reads _crt_pal, so it is switched to pal for the loop and restored
				// afterwards, even if DecodeImage changed it through the actor lookup.
				int old_pal = _crt_pal;
				_crt_pal = pal;

				for (int i = m1; i <= m2; i++) {
					int sizeX = _modules_w[i] & 0xFFFF;
					int sizeY = _modules_h[i] & 0xFFFF;
					if (_module_types[i] == MD_IMAGE && sizeX > 0 && sizeY > 0) {
						// Flags 0 means the cached image holds no flip; PaintModule applies flips
						// later through drawRegion.
						int[] image_data = DecodeImage(i, 0);
						if (image_data != null)
							_modules_image[pal][i] = Image.createRGBImage(
									image_data, sizeX, sizeY, true);
					}
				}

				_crt_pal = old_pal;
			}
		}

		if ((_bs_flags & BS_SINGLE_IMAGE) != 0) {
			if (_modules_image[pal] == null) {
				_modules_image[pal] = new Image[1];
			}

			// Copies the chosen palette's colour block and then its transparency block over fixed
			// positions in the shared PNG bytes, so one PNG serves every palette. Each call
			// overwrites the palette left there by the previous call. Each palette's stored block,
			// as Load reads it, is 4 bytes longer than the two blocks.
			int _PLTE_size = 4 + _colors * 3;
			int _TRNS_size = 4 + _colors;
			int WH_size = 41;
			// Each palette's block is the same size, so palette 2 with 16 colours starts at 2 * 76
			// = 152.
			int pal_off = pal * (_pal_data.length / _palettes);

			// patch the selected palette into the PNG data
			System.arraycopy(_pal_data, pal_off,
					_modules_data, WH_size, _PLTE_size);

			System
					.arraycopy(_pal_data, pal_off
							+ _PLTE_size, _modules_data, WH_size + 8
							+ _PLTE_size, _TRNS_size);

			// The Image is created after patching, so it shows the palette just written.
			_modules_image[pal][0] = Image.createImage(_modules_data, 0,
					_modules_data.length);
		}

		System.gc();
	}

	/**
	 * Replaces slot [0][0] with an Image made from the given PNG bytes and switches the sprite
	 * into single-image drawing; the parameter shadows the field.
	 */
	void BuildPNGImage(byte[] _modules_data) {
		if (_modules_image == null) {
			_modules_image = new Image[1][1];
		}

		_modules_image[0][0] = Image.createImage(_modules_data, 0,
				_modules_data.length);
		_bs_flags |= BS_SINGLE_IMAGE;

		System.gc();
	}

	/**
	 * Same as BuildPNGImage but takes an already built Image.
	 */
	public void createPNGImage(Image image) {
		if (_modules_image == null) {
			_modules_image = new Image[1][1];
		}

		_modules_image[0][0] = image;
		_bs_flags |= BS_SINGLE_IMAGE;
	}

	/**
	 * Byte 1 of the aframe record is its duration in PaintAnim ticks, unsigned.
	 */
	int GetAFrameTime(int anim, int aframe) {
		return _aframes[(_anims_af_start[anim] + aframe) * 5 + 1] & 0xFF;
	}

	int GetAFrames(int anim) {
		return _anims_naf[anim] & 0xFF;
	}

	int GetFModules(int frame) {
		return _frames_nfm[frame] & 0xFF;
	}

	int GetModuleWidth(int module) {
		return _modules_w[module] & 0xFFFF;
	}

	int GetModuleHeight(int module) {
		return _modules_h[module] & 0xFFFF;
	}

	int GetFrameLeft(int frame) {
		return 0;
	}

	/**
	 * Frame -1 means module 0; otherwise the width is that of the frame's first frame module, not
	 * of the whole frame.
	 */
	int GetFrameWidth(int frame) {
		int w = 0;
		if (frame == -1) {
			w += (_modules_w[0] & 0xFFFF);
		} else {
			w += GetFrameModuleWidth(frame, 0);
		}

		return w;
	}

	/**
	 * Same rule as GetFrameWidth, applied to heights.
	 */
	int GetFrameHeight(int frame) {
		return frame == -1 ? (_modules_h[0] & 0xFFFF) : GetFrameModuleHeight(frame, 0);
	}

	/**
	 * The addition binds before the shift, so the element index is (first frame module + fmodule)
	 * * 4.
	 */
	int GetFrameModuleX(int frame, int fmodule) {
		int off = (_frames_fm_start[frame] + fmodule << 2);
		return _fmodules[off + 1];
	}

	int GetFrameModuleY(int frame, int fmodule) {
		int off = (_frames_fm_start[frame] + fmodule << 2);
		return _fmodules[off + 2];
	}

	int GetFrameModuleWidth(int frame, int fmodule) {
		int off = (_frames_fm_start[frame] + fmodule << 2);
		int m = _fmodules[off] & 0xFF;
		// Adds bits 8 and 9 of the module index from the flag byte before looking up the size.
		m |= ((_fmodules[off + 3] & 0xFF) & FLAG_INDEX_EX_MASK) << INDEX_EX_SHIFT;
		return GetModuleWidth(m);
	}

	int GetFrameModuleHeight(int frame, int fmodule) {
		int off = (_frames_fm_start[frame] + fmodule << 2);
		int m = _fmodules[off] & 0xFF;
		m |= ((_fmodules[off + 3] & 0xFF) & FLAG_INDEX_EX_MASK) << INDEX_EX_SHIFT;
		return GetModuleHeight(m);
	}

	/**
	 * Returns the 10-bit frame index of an aframe, built the same way as module indices.
	 */
	int GetAnimFrame(int anim, int aframe) {
		int off = (_anims_af_start[anim] + aframe) * 5;
		int frm = _aframes[off] & 0xFF;
		frm |= ((_aframes[off + 4] & 0xFF) & FLAG_INDEX_EX_MASK) << INDEX_EX_SHIFT;
		return frm;
	}

	/**
	 * Shifts the hotspot by the aframe's offset, subtracting it normally and adding it when
	 * flipped, then XORs the aframe's flip nibble into flags before asking GetFrameRect.
	 */
	void GetAFrameRect(int[] rc, int anim, int aframe, int rectIndex,
			int flags, int hx, int hy) {
		int off = (_anims_af_start[anim] + aframe) * 5;

		int frame = _aframes[off] & 0xFF;
		frame |= ((_aframes[off + 4] & 0xFF) & FLAG_INDEX_EX_MASK) << INDEX_EX_SHIFT;

		int ox = ((flags & FLAG_FLIP_X) != 0) ? (hx + _aframes[off + 2])
				: (hx - _aframes[off + 2]);
		int oy = ((flags & FLAG_FLIP_Y) != 0) ? (hy + _aframes[off + 3])
				: (hy - _aframes[off + 3]);

		GetFrameRect(rc, frame, rectIndex, flags
				^ (_aframes[off + 4] & 0x0f), ox, oy);
	}

	/**
	 * Writes left, top, right, bottom into rc relative to hotspot hx, hy; rectIndex -1 gives the
	 * box around all frame modules, other values pick one stored rect of the frame. rc doubles as
	 * scratch space while the box is being built.
	 */
	void GetFrameRect(int[] rc, int frame, int rectIndex, int flags, int hx,
			int hy) {
		// rectIndex -1 means the bounding box of all frame modules
		if (rectIndex == -1) {
			int fx, fy, fw, fh, fe, fb;

			// The box starts at the origin with zero size, so it always contains 0, 0: modules
			// spanning 5..15 by 5..20 give 0..15 by 0..20.
			fx = fy = fw = fh = 0;

			{
				int nFModules = GetFModules(frame);
				for (int m = 0; m < nFModules; m++) {
					GetFModuleRect(rc, frame, m);

					if (rc[0] < fx) {
						fw += (fx - rc[0]);
						fx = rc[0];
					}

					if (rc[1] < fy) {
						fh += (fy - rc[1]);
						fy = rc[1];
					}

					if (rc[2] > fx + fw) {
						fw = rc[2] - fx;
					}

					if (rc[3] > fy + fh) {
						fh = rc[3] - fy;
					}
				}
			}

			fb = fy + fh;
			fe = fx + fw;

			// Subtracting the hotspot and negating gives fx - hx unflipped; flipping mirrors
			// around the hotspot, so a box 2..12 with hx 0 becomes -12..-2.
			int oy = ((flags & FLAG_FLIP_Y) != 0) ? (hy + fb) : (hy - fy);
			int ox = -(((flags & FLAG_FLIP_X) != 0) ? (hx + fe) : (hx - fx));
			oy = -oy;

			rc[0] = ox;
			rc[1] = oy;
			rc[2] = rc[0] + fw;
			rc[3] = rc[1] + fh;
		} else {
			int fx, fy, fw, fh;

			// index of the rect among all frame rects
			rectIndex += _frames_rc_start[frame];

			// the frame has no such rect
			if (_frames_rc_start[frame + 1] <= rectIndex) {
				// A frame with fewer rects than rectIndex gets an all-zero rect.
				rc[0] = rc[1] = rc[2] = rc[3] = 0;
				return;
			}

			int off;
			// get offsets from indexes
			if ((_bs_flags & BS_FM_OFF_SHORT) != 0) {
				// Eight bytes per rect: x and y as signed 16-bit through the short cast, width and
				// height as unsigned 16-bit.
				off = rectIndex << 3;

				fx = _frames_rc[off++] & 0xFF;
				fx = (short) (fx | (_frames_rc[off++] & 0xFF) << 8);

				fy = _frames_rc[off++] & 0xFF;
				fy = (short) (fy | (_frames_rc[off++] & 0xFF) << 8);

				fw = _frames_rc[off++] & 0xFF;
				fw |= (_frames_rc[off++] & 0xFF) << 8;

				fh = _frames_rc[off++] & 0xFF;
				fh |= (_frames_rc[off++] & 0xFF) << 8;
			} else {
				off = rectIndex << 2;

				// Four bytes per rect: x and y signed, width and height unsigned.
				fx = _frames_rc[off++];
				fy = _frames_rc[off++];

				fw = _frames_rc[off++] & 0xFF;
				fh = _frames_rc[off++] & 0xFF;
			}

			int oy = ((flags & FLAG_FLIP_Y) != 0) ? (hy + (fy + fh)) : (hy - fy);
			int ox = -(((flags & FLAG_FLIP_X) != 0) ? (hx + (fx + fw)) : (hx - fx));
			oy = -oy;

			rc[0] = ox;
			rc[1] = oy;
			rc[2] = rc[0] + fw;
			rc[3] = rc[1] + fh;
		}

		// Every corner is scaled toward the origin with Java division, which truncates toward
		// zero: -15 at 50 percent becomes -7.
		if ((_zoom_x != 100) || (_zoom_y != 100)) {
			rc[0] = rc[0] * _zoom_x / 100;
			rc[1] = rc[1] * _zoom_y / 100;
			rc[2] = rc[2] * _zoom_x / 100;
			rc[3] = rc[3] * _zoom_y / 100;
		}
	}

	/**
	 * Fills rc with a frame module's left, top, right, bottom. A hyper frame module uses the box
	 * of the frame it names, taken at hotspot 0, 0 with no flags and without adding the frame
	 * module's own offset; frames that name each other in a cycle would recurse without end.
	 */
	void GetFModuleRect(int[] rc, int frame, int fmodule) {
		int off = (_frames_fm_start[frame] + fmodule << 2);
		int usr = _fmodules[off + 3];
		int m = _fmodules[off] & 0xFF;
		m |= ((usr & 0xFF) & FLAG_INDEX_EX_MASK) << INDEX_EX_SHIFT;

		if ((usr & FLAG_HYPER_FM) != 0) {
			GetFrameRect(rc, m, -1, 0, 0, 0);
		} else {
			rc[0] = GetFrameModuleX(frame, fmodule);
			rc[1] = GetFrameModuleY(frame, fmodule);
			rc[2] = rc[0] + GetFrameModuleWidth(frame, fmodule);
			rc[3] = rc[1] + GetFrameModuleHeight(frame, fmodule);
		}
	}

	/**
	 * Always the module's size at the origin; flags are not used.
	 */
	void GetModuleRect(int[] rc, int module, int flags) {
		rc[0] = 0;
		rc[1] = 0;
		rc[2] = _modules_w[module] & 0xFFFF;
		rc[3] = _modules_h[module] & 0xFFFF;
	}

	/**
	 * Turns the aframe's offset into a shifted draw position: with hx 0 and no flip, ox becomes
	 * minus the x offset, so the frame is drawn at posX plus that offset, and at posX minus it
	 * when flipped.
	 */
	void PaintAFrame(Graphics g, int anim, int aframe, int posX, int posY,
			int flags, int hx, int hy) {
		int off = (_anims_af_start[anim] + aframe) * 5;

		int frame = _aframes[off] & 0xFF;
		frame |= ((_aframes[off + 4] & 0xFF) & FLAG_INDEX_EX_MASK) << INDEX_EX_SHIFT;

		int ox = ((flags & FLAG_FLIP_X) != 0) ? (hx + _aframes[off + 2])
				: (hx - _aframes[off + 2]);
		int oy = ((flags & FLAG_FLIP_Y) != 0) ? (hy + _aframes[off + 3])
				: (hy - _aframes[off + 3]);

		PaintFrame(
				g,
				frame,
				posX - ox,
				posY - oy,
				flags
						^ (_aframes[off + 4] & 0x0f),
				ox, oy);
	}

	/**
	 * hx and hy are only forwarded; module placement comes from posX, posY and the offsets stored
	 * in each frame module.
	 */
	void PaintFrame(Graphics g, int frame, int posX, int posY, int flags,
			int hx, int hy) {
		int nFModules = _frames_nfm[frame] & 0xFF;
		for (int m = 0; m < nFModules; m++) {
			PaintFModule(g, frame, m, posX, posY, flags, hx, hy);
		}
	}

	/**
	 * Positions one frame module: its offset is zoomed, then added or, when flipped, subtracted
	 * from the frame position; a hyper entry recurses into PaintFrame, anything else goes to
	 * PaintModule.
	 */
	void PaintFModule(Graphics g, int frame, int fmodule, int posX, int posY,
			int flags, int hx, int hy) {
		int off = _frames_fm_start[frame] + fmodule << 2;
		int usr = _fmodules[off + 3];
		int m = _fmodules[off] & 0xFF;
		m |= ((usr & 0xFF) & FLAG_INDEX_EX_MASK) << INDEX_EX_SHIFT;

		int ox = _fmodules[off + 1];
		int oy = _fmodules[off + 2];

		if (_zoom_x != 100 || _zoom_y != 100) {
			ox = ox * _zoom_x / 100;
			oy = oy * _zoom_y / 100;
		}
		// Flipping negates the offset so the layout is mirrored around posX, posY.
		int x = (flags & FLAG_FLIP_X) != 0 ? posX - ox : posX + ox;
		int y = (flags & FLAG_FLIP_Y) != 0 ? posY - oy : posY + oy;

		if ((usr & FLAG_HYPER_FM) != 0) {
			// The frame module's flip nibble is XORed in, so a flip stored there and one passed by
			// the caller cancel.
			PaintFrame(g, m, x, y, flags ^ (usr & 0x0f), hx, hy);
		} else {
			ox = _modules_w[m] & 0xFFFF;
			oy = _modules_h[m] & 0xFFFF;

			if (_zoom_x != 100 || _zoom_y != 100) {
				ox = ox * _zoom_x / 100;
				oy = oy * _zoom_y / 100;
			}

			if ((usr & FLAG_ROT_90) != 0) {
				System.out.println("11111");
			}
			// When flipped, the module is drawn ending at x instead of starting there: posX 100,
			// offset 10 and width 20 flipped give x 90 and a draw at 70..90, mirroring 110..130.
			PaintModule(g, m, (flags & FLAG_FLIP_X) != 0 ? x - ox : x, (flags
					& FLAG_FLIP_Y) != 0 ? y - oy : y, flags
					^ (usr & 0x0f));
		}
	}

	/**
	 * Returns the cached Image of the current palette if there is one, otherwise a new Image from
	 * freshly decoded pixels with flips baked in; a missing size or missing pixel data gives null.
	 */
	Image CreateModuleImage(int module, int posX, int posY, int flags) {
		Image img = null;

		int sizeX = _modules_w[module] & 0xFFFF;
		int sizeY = _modules_h[module] & 0xFFFF;

		if (sizeX <= 0 || sizeY <= 0) {
			return null;
		}

		// cached images
		if (_modules_image != null && _modules_image[_crt_pal] != null) {
			// The cached image carries no flips, while a decoded one does, so flags only affect
			// the uncached case.
			img = _modules_image[_crt_pal][module];
		}

		// not cached: decode the module
		if (img == null) {
			int[] image_data = DecodeImage(module, flags);

			if (image_data == null) {
				return null;
			}

			img = Image.createRGBImage(image_data, sizeX, sizeY, _alpha);
		}

		return img;
	}

	/**
	 * Rectangle modules draw directly with their colour. Image modules use a cached Image when one
	 * exists and apply flips, rotation and zoom while drawing; otherwise pixels are decoded with
	 * flips baked in and drawn as an RGB array.
	 */
	void PaintModule(Graphics g, int module, int posX, int posY, int flags) {
		if (_module_types[module] == MD_FILL_RECT) {
			int sizeX, sizeY;
			sizeX = _modules_w[module] & 0xFFFF;
			sizeY = _modules_h[module] & 0xFFFF;

			g.setColor(_modules_color[module]);

			// FLAG_ROT_90 swaps the rectangle's width and height.
			if ((flags & FLAG_ROT_90) != 0) {
				g.fillRect(posX, posY, sizeY, sizeX);
			} else {
				g.fillRect(posX, posY, sizeX, sizeY);
			}
		} else if (_module_types[module] == MD_RECT) {
			int sizeX, sizeY;
			sizeX = _modules_w[module] & 0xFFFF;
			sizeY = _modules_h[module] & 0xFFFF;

			g.setColor(_modules_color[module]);

			if ((flags & FLAG_ROT_90) != 0) {
				g.drawRect(posX, posY, sizeY, sizeX);
			} else {
				g.drawRect(posX, posY, sizeX, sizeY);
			}
		} else if (_module_types[module] == MD_IMAGE) {
			int sizeX, sizeY;
			sizeX = _modules_w[module] & 0xFFFF;
			sizeY = _modules_h[module] & 0xFFFF;

			// A zero-sized image module draws nothing.
			if (sizeX <= 0 || sizeY <= 0) {
				return;
			}
			Image img = null;
			// cached images
			if (_modules_image != null && _modules_image[_crt_pal] != null) {
				// In single-image mode every module shares slot 0 and is cropped from it below.
				if ((_bs_flags & BS_SINGLE_IMAGE) != 0)
					img = _modules_image[_crt_pal][0];
				else
					img = _modules_image[_crt_pal][module];
			}

			// not cached: decode the module
			if (img == null) {
				// Null when the compressed data was cleared or the palette index is out of range;
				// the module is then skipped.
				int[] image_data = DecodeImage(module, flags);

				if (image_data == null) {
					return;
				}

				// The module is drawn only if its right and bottom edges pass 0, unless zoom is
				// active: posX -40 with width 30 ends at -10 and is skipped.
				if ((sizeX + posX > 0 && sizeY + posY > 0) || _zoom_x != 100 || _zoom_y != 100) {
					int off = 0;
					int scanLen = sizeX;

					if (_drawTransparency) {
						int[] Data = image_data;
						int dataLen = Data.length;
						for (int i = 0; i < dataLen; i++) {
							int c = Data[i];
							if (c != _transparenceColor) {
								int r = c >> (16) & 0xFF;
								// Each channel keeps 70 percent of its value plus a fixed lift;
								// red 0 becomes 23 and red 255 becomes 202.
								int r2 = (r * 70 + 2370) / 100;
								int green = c >> (8) & 0xFF;
								int green2 = (green * 70 + 5670) / 100;
								int b = c & 0xFF;
								int b2 = (b * 70 + 6420) / 100;

								c = ((0xFF << 24)
										| ((r2 > 255 ? 255 : r2 & 0xff) << 16)
										| ((green2 > 255 ? 255 : green2 & 0xff) << 8)
										| ((b2 > 255 ? 255 : b2 & 0xff))) & 0x00FFFFFF;
								// The tint result's alpha is replaced by _alphaStep, which must
								// fit in 8 bits.
								c |= _alphaStep << 24;
								Data[i] = c;
							}

						}
						g.drawRGB(Data, off, scanLen, posX, posY, sizeX,
								sizeY, _alpha);
					} else {

						// some sprites are drawn semi-transparent
						if (this == cGame.s_angle) {
							int pixels = sizeX * sizeY;
							for (int i = 0; i < pixels; i++) {
								// ANDing with 0xa0ffffff keeps the colour and caps alpha: an
								// opaque pixel gets alpha 0xA0 and a fully transparent one stays
								// transparent. The branches choose this for particular sprite
								// instances held by cGame and their lowest module indices.
								image_data[i] = 0xa0ffffff & image_data[i];
							}
						} else if ((this == cGame.s_sprites[0]
								|| this == cGame.s_sprites[14]
								|| this == cGame.s_sprites[15]) && module < 1) {
							int pixels = sizeX * sizeY;
							for (int i = 0; i < pixels; i++) {
								image_data[i] = 0xa0ffffff & image_data[i];
							}
						} else if (this == cGame.s_sprites[6] && module < 3) {
							int pixels = sizeX * sizeY;
							for (int i = 0; i < pixels; i++) {
								image_data[i] = 0xa0ffffff & image_data[i];
							}
						} else if (this == cGame.s_sprites[13]
								&& module <= 5) {
							int pixels = sizeX * sizeY;
							for (int i = 0; i < pixels; i++) {
								image_data[i] = 0x80ffffff & image_data[i];
							}
						} else if (this == cGame.s_sprites[16]
								&& module <= 27) {
							int pixels = sizeX * sizeY;
							for (int i = 0; i < pixels; i++) {
								image_data[i] = 0xc0ffffff & image_data[i];
							}
						} else if (this == cGame.s_sprites[17]
								&& module <= 1) {
							int pixels = sizeX * sizeY;
							for (int i = 0; i < pixels; i++) {
								image_data[i] = 0x80ffffff & image_data[i];
							}
						}

						// The rotation centre is the module's middle, and anchor 0x60 makes
						// DrawResizedImage centre its canvas there.
						if (_rotate_angle != 0) {
							DrawResizedImage(g, module, -1, image_data,
									sizeX, sizeY, posX + (sizeX >> 1),
									posY + (sizeY >> 1), sizeX, sizeY,
									0x60,
									flags, 255, _rotate_angle, false);
						}

						else if (_zoom_x == 100 && _zoom_y == 100) {
							int[] Data = image_data;

							// clip against the top left screen edges
							if (posY < 0) {
								// Clipping the top-left edges moves the start offset into the
								// pixel array while scanLen keeps the original row stride; posX -5
								// skips 5 pixels of every row and narrows the width by 5.
								off -= posY * sizeX;
								sizeY += posY;
								posY = 0;
							}

							if (posX < 0) {
								off -= posX;
								sizeX += posX;
								posX = 0;
							}

							try {
								g.drawRGB(Data, off, scanLen, posX, posY,
										sizeX, sizeY, _alpha);
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							// Scales in 8-bit fixed point: width 30 at 150 percent gives 7680 *
							// 150 / 100 = 11520, shifted back to 45. Sizes are kept at least 1.
							int _sizeX = (sizeX << 8) * _zoom_x / 100 >> 8;
							int _sizeY = (sizeY << 8) * _zoom_y / 100 >> 8;
							if (_sizeX <= 0) {
								_sizeX = 1;
							}
							if (_sizeY <= 0) {
								_sizeY = 1;
							}

							// -1 signals unequal x and y zoom; DrawResizedImage's resize branch
							// does not read it.
							int zoom = _zoom_x;
							if (_zoom_x != _zoom_y) {
								zoom = -1;
							}

							DrawResizedImage(g, module, zoom, image_data,
									sizeX, sizeY, posX, posY, _sizeX,
									_sizeY, 5,
									flags, 255, 0, false);

						}

					}
				}

				image_data = null;
			} else {
				// Without single-image mode the Image's own size is the module size.
				sizeX = img.getWidth();
				sizeY = img.getHeight();
				// Alpha 0.7 for the lowest module of these sprite instances and 1.0 otherwise; it
				// is reset every time so a previous setting does not carry over.
				if ((this == cGame.s_sprites[0] || this == cGame.s_sprites[13]
						|| this == cGame.s_sprites[14]
						|| this == cGame.s_sprites[15]) && module < 1) {
					g.setAlpha(0.7f);
				} else {
					g.setAlpha(1.0f);
				}
				int x = 0, y = 0;
				// In single-image mode the module's stored position and size select the region
				// inside the shared image; this needs the XY arrays from Load.
				if ((_bs_flags & BS_SINGLE_IMAGE) != 0) {
					x = _modules_x[module] & 0xffff;
					y = _modules_y[module] & 0xffff;

					sizeX = _modules_w[module] & 0xffff;
					sizeY = _modules_h[module] & 0xffff;
				}
				// Rotation of a cached image works on its full pixel contents read back through
				// getRGB.
				if (_rotate_angle != 0) {
					DrawResizedImage(g, module, -1, img,
							posX + (sizeX >> 1), posY + (sizeY >> 1), sizeX,
							sizeY, 0x60, flags,
							255, _rotate_angle, false);
				} else if (_zoom_x == 100 && _zoom_y == 100) {

					// FLIP_X with FLIP_Y is tested before FLAG_ROT_90, so rotation takes effect
					// only when at most FLIP_X is also set; each flag combination maps to one
					// fixed drawRegion transform value.
					if ((flags & FLAG_FLIP_X) != 0) {
						if ((flags & FLAG_FLIP_Y) != 0) {
							g.drawRegion(img, x, y, sizeX, sizeY,
									3, posX,
									posY, 0);
						} else if ((flags & FLAG_ROT_90) != 0) {
							g.drawRegion(img, x, y, sizeX, sizeY,
									4, posX, posY, 0);
						} else {
							g.drawRegion(img, x, y, sizeX, sizeY,
									2, posX, posY, 0);
						}

					} else if ((flags & FLAG_FLIP_Y) != 0) {
						g.drawRegion(img, x, y, sizeX, sizeY, 1,
								posX, posY, 0);
					} else if ((flags & FLAG_ROT_90) != 0) {
						g.drawRegion(img, x, y, sizeX, sizeY,
								5, posX, posY, 0);
					}

					else {
						g.drawRegion(img, x, y, sizeX, sizeY, 0,
								posX, posY, 0);
					}

				} else {

					// Same fixed-point size scaling as the decoded path, with a minimum of 1
					// pixel.
					int _sizeX = (sizeX << 8) * _zoom_x / 100 >> 8;
					int _sizeY = (sizeY << 8) * _zoom_y / 100 >> 8;
					if (_sizeX <= 0) {
						_sizeX = 1;
					}
					if (_sizeY <= 0) {
						_sizeY = 1;
					}

					int zoom = _zoom_x;
					if (_zoom_x != _zoom_y) {
						zoom = -1;
					}

					x = posX;
					y = posY;

					DrawResizedImage(g, module, zoom, img, x, y, _sizeX,
							_sizeY, 5, flags, 255,
							0, false);
				}
			}
		}
	}

	/**
	 * Resamples a module's raw bytes by factor1 / factor2 with nearest-neighbour picks, one byte
	 * per pixel, so it only makes sense for unencoded one-byte indices. The result must fit in
	 * 5000 bytes and is read with newSizeX and newSizeY; null comes back when the compressed data
	 * is gone.
	 */
	public byte[] ScaleImageI256(int module, int factor1, int factor2) {

		byte[] buf_img_data = new byte[5000];

		if (_modules_data == null || _modules_data_off == null) {
			return null;
		}

		int sizeX = _modules_w[module] & 0xffff;
		int sizeY = _modules_h[module] & 0xffff;
		// With factor1 1 and factor2 2, a 40 by 20 module becomes 20 by 10.
		newSizeX = factor1 * sizeX / factor2;
		newSizeY = factor1 * sizeY / factor2;
		do {
			byte[] _data = _modules_data;
			int si = _modules_data_off[module];

			int x, y, i0, i1;
			for (y = 0; y < newSizeY; y++) {
				// Evaluated left to right: for y 3 of that example, 3 * 20 / 10 = 6 source rows,
				// times 40 gives byte 240; column 5 reads source column 5 * 40 / 20 = 10.
				i0 = y * sizeY / newSizeY * sizeX;
				i1 = y * newSizeX;
				for (x = 0; x < newSizeX; x++) {
					buf_img_data[x + i1] = _data[si + i0 + x * sizeX
							/ newSizeX];
				}
			}

			break;
		} while (true);

		return buf_img_data;
	}

	/**
	 * Expands one module's encoded indices through the current palette into ARGB pixels, then
	 * applies FLIP_X and FLIP_Y in place. The array is new on every call, so callers may change it
	 * freely.
	 */
	int[] DecodeImage(int module, int flags) {
		if (_modules_data == null || _modules_data_off == null) {
			return null;
		}

		int sizeX = _modules_w[module] & 0xFFFF;
		int sizeY = _modules_h[module] & 0xFFFF;

		int img_data[] = new int[sizeX * sizeY + 2];

		// some actor types select the palette by their goods type
		if (m_ID > 0) {
			// For actors of types 84, 87 or 93 with a positive goods type, the palette changes on
			// the sprite itself and stays changed for later calls.
			cActor act = cGame.GetActorByUID(m_ID);
			if (act != null
					&& (act.m_actorType == 84 || act.m_actorType == 87 || act.m_actorType == 93)
					&& act.m_GoodsType > 0) {
				SetCurrentPalette(act.m_GoodsType);
			}
		}

		// A palette index outside the loaded palettes yields null instead of an exception.
		if (_crt_pal >= _pal.length)
			return null;

		int pal[] = _pal[_crt_pal];

		if (pal == null) {
			return null;
		}

		byte _data[] = _modules_data;
		int si;
		int di = 0, ds = 0, clr;
		int c;

		si = _modules_data_off[module];

		di = 0;
		ds = sizeX * sizeY;

		// I256 stores one palette index per byte.
		if (_data_format == ENCODE_FORMAT_I256) {
			while (di < ds) {
				img_data[di++] = pal[_data[si++] & 0xFF];
			}
		} else if (USE_ENCODE_FORMAT_I64RLE && _data_format == ENCODE_FORMAT_I64RLE) {
			while (di < ds) {
				c = _data[si++] & 0xFF;
				clr = pal[_i64rle_color_mask & c];
				// Example with 6 colour bits: byte 0xC5 gives index 0xC5 & 63 = 5 and run value 3,
				// and the loop runs while c-- >= 0, so 4 pixels of colour 5.
				c >>= _i64rle_color_bits;
				// the run length is stored minus one
				while (c-- >= 0) {
					img_data[di++] = clr;
				}
			}
		} else if (USE_ENCODE_FORMAT_I127RLE && _data_format == ENCODE_FORMAT_I127RLE) {
			// A byte above 0x7F is a run count plus 0x80 followed by one index; anything else is a
			// single index. 0x83 0x09 gives 3 pixels of colour 9.
			while (di < ds) {
				c = _data[si++] & 0xFF;

				if (c > 0x7F) // repeated color
				{
					clr = pal[_data[si++] & 0xFF];

					c -= 0x80;
					while (c-- > 0) {
						img_data[di++] = clr;
					}

					continue;
				}

				img_data[di++] = pal[c];
			}
		} else if (USE_ENCODE_FORMAT_I256RLE && _data_format == ENCODE_FORMAT_I256RLE) {
			// The reverse of I127RLE: a byte above 0x7F announces that many minus 0x80 literal
			// indices, while a smaller byte is a repeat count for the next index. 0x82 0x01 0x02
			// gives colours 1 and 2; 0x04 0x07 gives four of colour 7.
			while (di < ds) {
				c = _data[si++] & 0xFF;
				if (c > 0x7F) {
					// run of single colors
					c -= 0x80;
					while (c-- > 0) {
						img_data[di++] = pal[_data[si++] & 0xFF];
					}

					continue;
				}

				// repeated color
				clr = pal[_data[si++] & 0xFF];
				while (c-- > 0) {
					img_data[di++] = clr;
				}
			}
		} else if (USE_ENCODE_FORMAT_I16 && _data_format == ENCODE_FORMAT_I16) {
			// Two indices per byte, high nibble first: 0xB4 gives indices 11 and 4.
			while (di < ds) {
				img_data[di++] = pal[(_data[si] >> 4) & 0x0F];
				img_data[di++] = pal[_data[si] & 0x0F];
				si++;
			}
		} else if (USE_ENCODE_FORMAT_I4 && _data_format == ENCODE_FORMAT_I4) {
			// Four 2-bit indices per byte from the top down: 0xB4, binary 10 11 01 00, gives 2, 3,
			// 1, 0.
			while (di < ds) {
				img_data[di++] = pal[(_data[si] >> 6) & 0x03];
				img_data[di++] = pal[(_data[si] >> 4) & 0x03];
				img_data[di++] = pal[(_data[si] >> 2) & 0x03];
				img_data[di++] = pal[_data[si] & 0x03];
				si++;
			}
		} else if (USE_ENCODE_FORMAT_I2 && _data_format == ENCODE_FORMAT_I2) {
			while (di < ds) {
				img_data[di++] = pal[(_data[si] >> 7) & 0x01];
				img_data[di++] = pal[(_data[si] >> 6) & 0x01];
				img_data[di++] = pal[(_data[si] >> 5) & 0x01];
				img_data[di++] = pal[(_data[si] >> 4) & 0x01];
				img_data[di++] = pal[(_data[si] >> 3) & 0x01];
				img_data[di++] = pal[(_data[si] >> 2) & 0x01];
				img_data[di++] = pal[(_data[si] >> 1) & 0x01];
				img_data[di++] = pal[_data[si] & 0x01];
				si++;
			}
		}

		// Swaps columns from the outside inward in every row, so the middle column of an odd width
		// stays in place.
		if ((flags & FLAG_FLIP_X) != 0) {
			for (int x1 = 0, x2 = sizeX - 1; x1 < x2; x1++, x2--) {
				for (int off = 0; off < ds; off += sizeX) {
					int t = img_data[off + x1];
					img_data[off + x1] = img_data[off + x2];
					img_data[off + x2] = t;
				}
			}
		}

		// Swaps whole rows from top and bottom toward the middle.
		if ((flags & FLAG_FLIP_Y) != 0) {
			for (int off1 = 0, off2 = (sizeY - 1) * sizeX; off1 < off2; off1 += sizeX, off2 -= sizeX) {
				for (int x = 0; x < sizeX; x++) {
					int t = img_data[off1 + x];
					img_data[off1 + x] = img_data[off2 + x];
					img_data[off2 + x] = t;
				}
			}
		}

		return img_data;
	}

	void SetCurrentPalette(int pal) {
		_crt_pal = pal;
	}

	int GetCurrentPalette() {
		return _crt_pal;
	}

	/**
	 * Type 0 returns null, a negative type returns pal unchanged, and type 4 returns a grey copy
	 * that keeps each entry's alpha.
	 */
	static int[] GenPalette(int type, int[] pal) {
		if (type >= 0) {
			if (type == 0) {
				pal = null;
			} else {
				int[] new_pal = new int[pal.length];

				for (;;) {
					switch (type) {
					case 4:// grayscale
						int A, R, G, B, L;
						for (int i = 0; i < pal.length; i++) {
							A = pal[i] & 0xff000000;
							R = (pal[i] & 0x00ff0000) >> 16;
							G = (pal[i] & 0x0000ff00) >> 8;
							B = (pal[i] & 0x000000ff);
							// Plain average of the three channels: R 30, G 60, B 90 give grey 60.
							L = ((R + B + G) / 3) & 0xff;

							new_pal[i] = (L << 16) | (L << 8) | L | A;
						}
						break;
					}

					pal = new_pal;
					break;
				}
			}
		}

		return pal;

	}

	/**
	 * Pure magenta, whatever its alpha, becomes fully transparent black. Any opacity other than
	 * 254 then lowers alpha by 254 minus opacity, clamped at 0: opacity 200 turns alpha 255 into
	 * 201.
	 */
	static int getRealColor(int color, int opacity) {
		// magenta is the transparent key color
		if ((color & 0x00ffffff) == 0x00ff00ff) {
			color = 0x00000000;
		}

		if (opacity != 254) {
			int alpha = (color >> (24)) & 0xff;
			alpha = alpha - (254 - opacity);
			if (alpha < 0) {
				alpha = 0x00;
			}
			color = (alpha << 24) | (0x00ffffff & color);
		}

		return color;
	}

	/**
	 * Blends four ARGB corner colours by the position x, y inside a w by h cell, with weights in
	 * 8-bit fixed point.
	 */
	static int BilinearInterpolation(int x, int y, int w, int h, int nw, int ne,
			int sw, int se) {
		// Fraction across the cell scaled to 256: w 4 and x 1 give 16384 >> 8 = 64.
		int deltaX = (65536 / w) * x >> 8;
		int deltaY = (65536 / h) * y >> 8;
		int dx = (256 - deltaX);
		int dy = (256 - deltaY);
		// With that 64 and y 0, w1 is 192 and w3 is 64, so the result is 75 percent nw and 25
		// percent ne.
		int w1 = (dx * dy) >> 8;
		int w2 = (dx * deltaY) >> 8;
		int w3 = (deltaX * dy) >> 8;
		int w4 = (deltaX * deltaY) >> 8;

		int nwA = (nw >> 24) & 0xff;
		int nwR = (nw >> 16) & 0xff;
		int nwG = (nw >> 8) & 0xff;
		int nwB = (nw) & 0xff;

		int neA = (ne >> 24) & 0xff;
		int neR = (ne >> 16) & 0xff;
		int neG = (ne >> 8) & 0xff;
		int neB = (ne) & 0xff;

		int swA = (sw >> 24) & 0xff;
		int swR = (sw >> 16) & 0xff;
		int swG = (sw >> 8) & 0xff;
		int swB = (sw) & 0xff;

		int seA = (se >> 24) & 0xff;
		int seR = (se >> 16) & 0xff;
		int seG = (se >> 8) & 0xff;
		int seB = (se) & 0xff;

		int A = ((w1 * nwA + w3 * neA + w2 * swA + w4 * seA) >> 8);
		int R = ((w1 * nwR + w3 * neR + w2 * swR + w4 * seR) >> 8);
		int G = ((w1 * nwG + w3 * neG + w2 * swG + w4 * seG) >> 8);
		int B = ((w1 * nwB + w3 * neB + w2 * swB + w4 * seB) >> 8);

		return A << 24 | (R << 16) | (G << 8) | (B);
	}

	/**
	 * Shared by every sprite as the source-column table of the unrotated resize, so Width there
	 * must not exceed 512.
	 */
	static int s_srcX[] = new int[512];

	/**
	 * Reads the Image's pixels into a new array and delegates, so the whole image is resized or
	 * rotated, not a region of it.
	 */
	void DrawResizedImage(Graphics g, int module, int zoom, Image img, int x,
			int y, int Width, int Height, int anchor, int _trans_extra,
			int opacity, int angle, boolean interpolate) {
		int iW = img.getWidth();
		int iH = img.getHeight();
		int[] rgbData = new int[iW * iH];

		img.getRGB(rgbData, 0, iW, 0, 0, iW, iH);

		DrawResizedImage(g, module, zoom, rgbData, iW, iH, x, y, Width, Height,
				anchor, _trans_extra, opacity, angle, interpolate);
	}

	/**
	 * With angle 0 it stretches rgbData to Width by Height with nearest-neighbour picks and draws
	 * at x, y, ignoring the anchor. Otherwise it draws each source pixel as a block, rotates the
	 * blocks into a canvas sized to the rotated bounds, places it by the anchor bits and caches
	 * the result.
	 */
	void DrawResizedImage(Graphics g, int module, int zoom, int[] rgbData,
			int iW, int iH, int x, int y, int Width, int Height, int anchor,
			int _trans_extra, int opacity, int angle, boolean interpolate) {

		if (angle == 0) {
			int count;
			int[] argb = new int[Width * Height];
			int srcY = 0;
			int des = 0;
			int desStepY = Width;

			// find src x for each destination column
			count = 0;
			// Error-accumulator stepping finds each destination column's source column without
			// division: iW 4 into Width 6 gives columns 0, 0, 1, 2, 2, 3.
			int du = 0;
			for (int i = 0; i < Width; i++) {
				s_srcX[i] = du;
				count += iW;
				for (; count >= Width; ++du)
					count -= Width;
			}

			// copy rows, stepping the source row as needed
			count = 0;
			srcY = 0;
			// Rows step the same way, with srcY advancing a whole source row each time the
			// accumulator passes Height.
			for (int j = 0; j < Height; j++) {
				for (int i = 0; i < Width; i++) {
					argb[des + i] = rgbData[s_srcX[i] + srcY];
				}
				count += iH;
				for (; count >= Height; srcY += iW)
					count -= Height;
				des += desStepY;
			}

			g.drawRGB(argb, 0, Width, x, y, Width, Height, true);

			return;
		}

		int offX = 0, offY = 0, offXA = 0, offYA = 0;

		// An opacity of 0 draws nothing.
		if (opacity != 0) {
			// A negative size moves the start so the same span is covered: x 50 with Width -20
			// becomes x 30 with Width 20.
			if (Width < 0) {
				x += Width;
				Width = -Width;
			}
			if (Height < 0) {
				y += Height;
				Height = -Height;
			}

			int yS = 0, yC = 0, mC = 0, mS = 0;
			int zoomX, zoomY;

			// size of the canvas holding the rotated image
			if (angle != 0) {
				// The corners of the rotated rectangle give the canvas size; the products are
				// scaled back with >> 8 below.
				mC = Tools.Cos(angle);
				mS = Tools.Sin(angle);

				int x1 = Height * mS;
				int y1 = Height * mC;
				int x2 = Width * mC + Height * mS;
				int y2 = Height * mC - Width * mS;
				int x3 = Width * mC;
				int y3 = -Width * mS;

				int minx = Math.min(0, Math.min(x1, Math.min(x2, x3)));
				int miny = Math.min(0, Math.min(y1, Math.min(y2, y3)));
				int maxx = Math.max(0, Math.max(x1, Math.max(x2, x3)));
				int maxy = Math.max(0, Math.max(y1, Math.max(y2, y3)));

				zoomX = maxx - minx >> 8;
				zoomY = maxy - miny >> 8;
			} else {
				zoomX = Width;
				zoomY = Height;
			}

			// 255 is mapped to 254 because getRealColor treats 254 as leaving alpha unchanged.
			if (opacity == 255) {
				opacity = 254;
			}

			int hWA = zoomX >> 1;
			int hHA = zoomY >> 1;
			int hW = Width >> 1;
			int hH = Height >> 1;

			// 0x20 and 0x40 centre the canvas on x and y, 0x02 and 0x08 align its right and bottom
			// edges there; offX and offY track the same shift in unrotated space and offXA and
			// offYA in the canvas.
			if ((anchor & 0x20) != 0) {
				x = x - hWA;
				offX += hW;
				offXA += hWA;
			}
			if ((anchor & 0x40) != 0) {
				y -= hHA;
				offY += hH;
				offYA += hHA;
			}

			if ((anchor & 0x02) != 0) {
				x -= zoomX;
				offX += Width;
				offXA += zoomX;
			}
			if ((anchor & 0x08) != 0) {
				y -= zoomY;
				offY += Height;
				offYA += zoomY;
			}

			// reuse the last rotated buffer when the angle and module did not change
			if (angle != 0 && _currentModuleZoom != null
					&& _currentModuleZoom[0] == angle
					&& _currentModuleZoom[1] == module
					&& _resizeBuf != null) {
				Image temp = Image.createRGBImage(_resizeBuf[0], zoomX,
						zoomY, true);
				g.drawImage(temp, x, y, 0);
			} else {
				// Destination size per source pixel in 8-bit fixed point: Width 30 over iW 20
				// gives 384, so block widths alternate (384 >> 8) - 0 = 1 and (768 >> 8) - (384 >>
				// 8) = 2.
				int pW = (Width << 8) / iW;
				int pH = (Height << 8) / iH;
				int pAccX = 0;
				int pAccY = 0;
				int dX = 0, dY = 0, dW, dH;
				int tS = zoomX * zoomY;
				int[] dest = new int[tS];
				int c1 = 0, c2 = 0, c3 = 0, c4 = 0;

				// nearest-neighbor
				if (!interpolate) {
					for (int ys = 0; ys < iH; ys++) {
						int srcY = ys * iW;

						// Each source row covers dH destination rows, found by the same
						// fixed-point difference as the block width.
						dH = ((pAccY + pH) >> 8) - (pAccY >> 8);
						for (int xs = 0; xs < iW; xs++) {

							c1 = getRealColor(rgbData[xs + srcY], opacity);

							if (interpolate) {
								if (!((xs + 1 + srcY + iW) < rgbData.length)) {
									c4 = c3 = c2 = c1;
								} else {
									c2 = getRealColor(rgbData[xs + 1 + srcY], opacity);
									c3 = getRealColor(rgbData[xs + srcY + iW], opacity);
									c4 = getRealColor(rgbData[xs + 1 + srcY + iW], opacity);
								}
							}
							dW = ((pAccX + pW) >> 8) - (pAccX >> 8);

							for (int yd = 0; yd < dH; yd++) {
								int yJ;
								// yJ and xJ are the destination pixel relative to the anchor
								// point; rotating them and adding offXA and offYA places the pixel
								// in the canvas, with ya already multiplied by the canvas width.
								if (angle != 0) {
									yJ = dY + yd - offY;
									yS = yJ * mS;
									yC = yJ * mC;
								} else {
									yJ = (dY + yd) * zoomX;
								}

								for (int xd = 0; xd < dW; xd++) {
									int color = c1;

									if (interpolate) {
										color = BilinearInterpolation(xd, yd,
												dW, dH, c1, c2, c3, c4);
									}

									int xa, ya;
									if (angle != 0) {
										int xJ = dX + xd - offX;
										int xS = xJ * mS;
										int xC = xJ * mC;

										xa = offXA + (xC + yS >> 8);
										ya = ((yC - xS >> 8) + offYA) * zoomX;

										while (xa > zoomX) {
											xa -= zoomX;
											ya++;
										}

										while (xa < 0) {
											xa += zoomX;
											ya--;
										}

										if (xa + ya < 0 || xa + ya + 1 >= tS) {
											continue;
										}
										// also fill the next pixel to cover gaps left by the rotation
										dest[xa + ya + 1] = color;
									} else {
										xa = dX + xd;
										ya = yJ;
									}
									dest[xa + ya] = color;
								}
							}
							dX += dW;
							pAccX += pW;
						}
						pAccX = 0;
						pAccY += pH;
						dX = 0;
						dY += dH;
					}
				}

				// The canvas is drawn with alpha processing, so pixels the rotation did not reach
				// stay transparent.
				g.drawRGB(dest, 0, zoomX, x, y, zoomX, zoomY, true);
				// The cache holds one rotated buffer, keyed by its angle and module; another angle
				// or module replaces it.
				if (angle != 0) {
					if (_currentModuleZoom != null
							&& (_currentModuleZoom[0] != angle
									|| _currentModuleZoom[1] != module)) {
						_resizeBuf = null;
						_currentModuleZoom = null;
					}
					if (_resizeBuf == null) {
						_resizeBuf = new int[1][];
						_currentModuleZoom = new int[2];
						_resizeBuf[0] = dest;
						_currentModuleZoom[0] = angle;
						_currentModuleZoom[1] = module;
					}
				}
			}
		}
	}

	/**
	 * Advances an animation by one tick and draws its current aframe, keeping a timer per
	 * animation. Returns true on the tick that passes the last aframe; with loop false the last
	 * aframe stays shown and later expiries return true again. hx and hy are not used, PaintAFrame
	 * gets 0, 0.
	 */
	public boolean PaintAnim(Graphics g, int anim, boolean loop, int posX,
			int posY, int flags, int hx, int hy) {
		// Timers are created lazily, sized from _anims_naf, so animations must have been loaded.
		if (m_iCurrAFrame == null) {
			m_iCurrAFrame = new int[_anims_naf.length];
			m_iCurrTime = new int[_anims_naf.length];
		}

		boolean ret = false;
		// An aframe with duration 0 is not drawn and never advances.
		if (m_iCurrTime[anim] < 0) {
			return ret;
		}

		int aframeTime = GetAFrameTime(anim, m_iCurrAFrame[anim]);
		if (aframeTime == 0) {
			return ret;
		}

		// The counter is compared before it is incremented, so an aframe of duration 3 is drawn on
		// 3 calls: counts 0, 1, 2 draw it and count 3 moves on, resetting to 1.
		if (m_iCurrTime[anim]++ >= aframeTime) {
			m_iCurrTime[anim] = 1;
			m_iCurrAFrame[anim]++;
			if (m_iCurrAFrame[anim] >= GetAFrames(anim)) {

				if (loop) {
					m_iCurrAFrame[anim] = 0;
				} else {
					m_iCurrAFrame[anim]--;
				}

				ret = true;
			}
		}
		// Drawing happens after advancing, so the call that moves to a new aframe already shows
		// it.
		PaintAFrame(g, anim, m_iCurrAFrame[anim], posX, posY, flags, 0, 0);
		return ret;
	}

	/**
	 * True once the last aframe's timer has reached its duration; needs the timers from initAnim
	 * or PaintAnim.
	 */
	public boolean isAnimEnd(int anim) {
		int aframeTime = GetAFrameTime(anim, m_iCurrAFrame[anim]);
		if (m_iCurrAFrame[anim] >= GetAFrames(anim) - 1
				&& m_iCurrTime[anim] >= aframeTime) {
			return true;
		}
		return false;
	}

	/**
	 * Resets every animation's aframe and timer by allocating new arrays, sized from _anims_naf.
	 */
	public void initAnim() {
		m_iCurrAFrame = new int[_anims_naf.length];
		m_iCurrTime = new int[_anims_naf.length];

	}

	/**
	 * Resets one animation; the timer arrays must already exist.
	 */
	public void initAnim(int anim) {
		m_iCurrAFrame[anim] = 0;
		m_iCurrTime[anim] = 0;
	}

	/**
	 * Draws only when the rectangle overlaps the screen, then trims it to the screen bounds and
	 * moves offset so the same source pixels land in the same places.
	 */
	static void drawPartialRGB(Graphics g, int[] rgbData, int offset,
			int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		if (x < Const.SCREEN_WIDTH && x + width > 0
				&& y < Const.SCREEN_HEIGHT && y + height > 0) {

			// Left edge: x -3 skips 3 pixels per row and narrows the width by 3.
			if (x <= 0) {
				offset -= x;
				width += x;
				x = 0;
			}

			if (x + width >= Const.SCREEN_WIDTH) {
				width = Const.SCREEN_WIDTH - x;
			}

			// The bottom is trimmed before the top, so y -10 with a tall height first becomes the
			// screen height plus 10 and then loses the 10 rows above the screen.
			if (y + height >= Const.SCREEN_HEIGHT) {
				height = Const.SCREEN_HEIGHT - y;
			}
			if (y <= 0) {
				offset -= y * scanlength;
				height += y;
				y = 0;
			}
			g.drawRGB(rgbData, offset, scanlength, x, y, width, height,
					processAlpha);

		}
	}

}
