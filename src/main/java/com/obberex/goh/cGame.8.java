package com.obberex.goh;

import com.obberex.j2me.Graphics;
import java.io.InputStream;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT
{
	public static int s_unlockLevel;// 解锁的关数

	public static short[] s_cinematicsFrameTime;
	public static int[][] s_currentFramePos;
	public static byte[][][] s_cinematics;
	public static short[] s_cinematicsId;
	private static int SHOW_ITEM_INDEX;//显示物品的index

	public static Graphics s_g;

	private static String s_pack_filename;
	private static InputStream s_pack_is;
	private static short s_pack_subPack_nbOf;
	private static short[] s_pack_subPack_fat;
	private static int[] s_pack_offset;
	private static int s_pack_curOffset;
	private static int s_pack_subPack_curSubPack;
	private static byte[] s_pack_skipBuffer;
	static int pack_lastDataReadMimeType;
	public static boolean s_cinematicsPause;
	public static int s_menuPos;
	public static int s_nextQueueCinematic;
	public static int s_menuIndex = 0;
	public static int[][] s_menus;
	public static int[] s_menu_titles;
	public static byte[] s_recordData;
	public static Item[] backItems;
	private static Animation gameUIAnim;
	public static Animation interfaceAnim;
	public static boolean[] isCanOperateItem;
	public static byte[] levelIndex;
	public static final int charHeight;

	public static void LoadCinematics(byte[] data)
	{
		if (data != null)
		{
			int cur /* pos */ = 0;
			short cin_nums /* cinematics_num */ = data[cur++];
			s_cinematics = new byte[cin_nums][][];
			s_cinematicsId = new short[cin_nums];
			s_currentFramePos = new int[cin_nums][];
			for (int c = 0; c < cin_nums; ++c)
			{
				// Each entry starts with a little-endian 16-bit id, then a one-byte track count
				// and two bytes that are skipped.
				s_cinematicsId[c] = (short) ((data[cur] & 255) + ((data[cur + 1] & 255) << 8));

				cur += 2;
				byte tracks_nums /* objs_nums */ = data[cur++];
				cur += 2;
				s_cinematics[c] = new byte[tracks_nums][];
				s_currentFramePos[c] = new int[tracks_nums];
				for (int t = 0; t < tracks_nums; ++t)
				{
					int g = cur;// 轨道起始位置
					byte ctag /* track type */ = data[cur++];
					// Track types 2 and 3 carry two extra header bytes before the keyframe count;
					// other types carry none.
					switch (ctag)
					{
					case 2:
						cur += 2;
						break;
					case 3:
						cur += 2;
						break;
					default:
						break;
					}
					short keyframes_num = (short) ((data[cur] & 255) + ((data[cur + 1] & 255) << 8));
					cur += 2;
					int keyframe_start = cur;
					for (int k = 0; k < keyframes_num; ++k)
					{
						// Each keyframe has two leading bytes, then a one-byte command count.
						cur += 2;
						byte commands_nums = data[cur++];

						for (int l = 0; l < commands_nums; ++l)
						{
							byte b /* cmd */ = data[cur++];

							// Commands from 100 up are custom, and their parameter size comes from
							// GetCustomCinematicCommandNumParams; all others are sized by the
							// table below.
							if (b >= 100)
							{
								// 自定义动画命令的参数
								cur += GetCustomCinematicCommandNumParams(b);
							}
							else
							{
								// Every parameter byte must be skipped here, or the next command
								// is read from the middle of a parameter. A command not listed has
								// no parameters.
								switch (b)
								{
								case 11:
								case 12:
								case 21:
								case 31:
								case 41:
									cur += 2;
									cur += 2;
									break;
								case 22:
									cur += 2;
									break;
								case 23:
								case 24:
								case 43:
								case 44:
									cur += 4;
									break;
								case 25:
									cur += 2;
									break;
								case 32:
								case 42:
									++cur;
									break;
								case 34:
								case 35:
								case 36:
									// Because + binds tighter than <<, this is ((b - 34) % 3 + 1)
									// * 2 + 2: 34 skips 4 bytes, 35 skips 6 and 36 skips 8.
									cur += ((b - 34) % 3 + 1 << 1) + 2;
									break;
								case 37:
								case 38:
								case 39:
									// 37 skips 2 bytes, 38 skips 4 and 39 skips 6.
									cur += (b - 34) % 3 + 1 << 1;
									break;
								default:
									break;
								}
							}
						}
					}

					int track_length = cur - g;
					// Two extra bytes hold the keyframe start offset, little-endian, so
					// ResetCinematics can restore the read position. For example, a type 2 track
					// gives 1 + 2 + 2 = 5.
					s_cinematics[c][t] = new byte[track_length + 2];
					s_currentFramePos[c][t] = keyframe_start - g;
					System.arraycopy(data, g, s_cinematics[c][t], 0, track_length);
					(s_cinematics[c][t])[track_length] = (byte) (s_currentFramePos[c][t] & 255);
					(s_cinematics[c][t])[track_length + 1] = (byte) ((s_currentFramePos[c][t] >> 8) & 255);
				}
			}
			s_cinematicsFrameTime = new short[cin_nums];
			ResetCinematics();
		}
	}

	/**
	 * Clears pause and the queued cinematic, and sets every frame time to -1. Each track's
	 * position is reloaded from the two bytes LoadCinematics appended to it.
	 */
	public static void ResetCinematics()
	{
		s_cinematicsPause = false;
		s_nextQueueCinematic = -1;
		if (s_cinematicsFrameTime != null)
		{
			for (int cinematics_num2 = 0; cinematics_num2 < s_cinematicsFrameTime.length; ++cinematics_num2)
			{
				s_cinematicsFrameTime[cinematics_num2] = -1;
			}
		}
		if (s_cinematicsId != null)
		{
			for (int cinematics_num = 0; cinematics_num < s_cinematicsId.length; ++cinematics_num)
			{
				byte[][] current_cin = s_cinematics[cinematics_num];
				for (int tracks_num = 0; tracks_num < current_cin.length; ++tracks_num)
				{
					s_currentFramePos[cinematics_num][tracks_num] = (current_cin[tracks_num][current_cin[tracks_num].length - 2] & 255)
							+ ((current_cin[tracks_num][current_cin[tracks_num].length - 1] << 8) & 255);
				}
			}
		}
	}

	public static void FreeCinematics()
	{
		s_cinematics = null;
		s_cinematicsId = null;
		s_cinematicsFrameTime = null;
		s_currentFramePos = null;
	}

	static int pack_positionAtData(int dataNum) throws Exception
	{

		int sp;
		// Picks the last subpack whose first data index is not above dataNum, so the fat table
		// must be in ascending order.
		for (sp = s_pack_subPack_nbOf - 1; sp >= 0 && s_pack_subPack_fat[sp] > dataNum; --sp);

		if (s_pack_subPack_curSubPack != sp)
		{
			s_pack_subPack_curSubPack = sp;
			pack_close();
			if (s_pack_subPack_curSubPack == 0)
			{
				s_pack_is = getResourceAsStreamLzma(s_pack_filename);
				// Subpack 0 opens with two 16-bit values and the fat table. These are read past so
				// the stream sits at the offset table.
				pack_read16();
				pack_read16();
				for (int i = 0; i < s_pack_subPack_nbOf; ++i)
					pack_read16();
			}
			else
			{
				s_pack_is = getResourceAsStreamLzma(s_pack_filename + "." + s_pack_subPack_curSubPack);
			}
			pack_getDataOffset();
		}
		else if (s_pack_is == null)
		{
			if (s_pack_subPack_curSubPack == 0)
			{
				s_pack_is = getResourceAsStreamLzma(s_pack_filename);
			}
			else
			{
				s_pack_is = getResourceAsStreamLzma(s_pack_filename + "." + s_pack_subPack_curSubPack);
			}
		}
		dataNum -= s_pack_subPack_fat[s_pack_subPack_curSubPack];

		int offset = s_pack_offset[dataNum];
		// One is subtracted because the entry's first byte is the type, read below into
		// pack_lastDataReadMimeType. A negative result makes pack_readData return null.
		int length = s_pack_offset[dataNum + 1] - s_pack_offset[dataNum] - 1;
		pack_seek(offset);
		pack_lastDataReadMimeType = pack_read();
		return length;
	
	}

	static byte[] pack_readData(int dataNum) throws Exception
	{
		int length = pack_positionAtData(dataNum);
		byte[] array;
		if (length < 0)
		{
			array = null;
		}
		else
		{
			pack_readFully(array = new byte[length], 0, array.length);
		}
		return array;
	}

	static void pack_seek(int offset) throws Exception
	{
		if (s_pack_curOffset != offset)
		{
			// The stream only moves forward, so a backward seek reopens the file and skips the
			// full offset from the start.
			if (s_pack_curOffset > offset)
			{
				pack_close();
				if (s_pack_subPack_curSubPack == 0)
				{
					s_pack_is = getResourceAsStreamLzma(s_pack_filename);
				}
				else
				{
					s_pack_is = getResourceAsStreamLzma(s_pack_filename + "." + s_pack_subPack_curSubPack);
				}
			}
			else
			{
				offset -= s_pack_curOffset;
			}
			pack_skip(offset);
		}
	}

	/**
	 * Skipping is done by reading into a reused 256-byte buffer, so s_pack_curOffset stays in step
	 * with the stream.
	 */
	static void pack_skip(int n) throws Exception
	{
		if (n != 0)
		{
			if (s_pack_skipBuffer == null)
			{
				s_pack_skipBuffer = new byte[256];
			}
			while (n > 256)
			{
				pack_readFully(s_pack_skipBuffer, 0, 256);
				n -= 256;
			}
			if (n > 0)
			{
				pack_readFully(s_pack_skipBuffer, 0, n);
			}
		}
	}

	static int pack_read() throws Exception
	{
		int read;
		if ((read = s_pack_is.read()) >= 0)
		{
			// The offset moves only when a byte was read; at end of stream -1 is returned and the
			// offset is left alone.
			++s_pack_curOffset;
		}
		return read;
	}

	static int pack_read16() throws Exception
	{
		// Little-endian: bytes 0x34 then 0x12 give 0x1234.
		int read = pack_read() & 255;
		read |= (pack_read() & 255) << 8;
		return read;
	}

	static int pack_read32() throws Exception
	{
		int read = pack_read() & 255;
		read |= (pack_read() & 255) << 8;
		read |= (pack_read() & 255) << 16;
		read |= (pack_read() & 255) << 24;
		return read;
	}

	static int pack_readFully(byte[] a, int offset, int length) throws Exception
	{
		int len = length;
		int off = offset;
		// Loops because a single read may return fewer bytes than asked for.
		while (len > 0)
		{
			int read = s_pack_is.read(a, off, len);
			len -= read;
			off += read;
		}
		s_pack_curOffset += length;
		return length;
	}

	private static String GetMenuString(int menu_index, int menu_string_index)
	{
		return GetString(0, s_menus[menu_index][menu_string_index]);
	}

	private void DrawMenu(int menu_index, int SELECT_ITEMS_X)
	{
		if (s_menu_titles[menu_index] != -1 && menu_index != 0)
		{
			// Menus 4 and 5 share one title frame, and menu 2 (level select) has its own.
			if (menu_index == 4 || menu_index == 5)
			{
				gameUIAnim.paintAnim(s_g, 9, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);
			}
			else if (menu_index == 2)
			{
				gameUIAnim.paintAnim(s_g, 8, Const.SCREEN_WIDTH >> 1,
						Const.SCREEN_HEIGHT >> 1, false);
			}
			else
			{
				Tools.DrawCNString(s_g, GetString(0, s_menu_titles[menu_index]), Const.SCREEN_WIDTH / 2, 16,
						0xff0000, 36);// 标题
			}
		}

		int v_length;
		if (menu_index == 2)
		{
			// Level select lists only the unlocked levels, 0 to s_unlockLevel.
			v_length = s_unlockLevel + 1;
		}
		else
		{
			v_length = s_menus[menu_index].length;
		}
		// Rows are 21 px apart and centred on screen; 3 rows give SCREEN_HEIGHT/2 - 31 + 15.
		int SELECT_ITEMS_INIT_Y = Const.SCREEN_HEIGHT / 2 - (v_length * 21) / 2
				+ (21 - 6);
		if (menu_index == 2)
		{
			SELECT_ITEMS_INIT_Y += 10;
		}
		if (menu_index == 2)
		{
			final int CENTER_Y = 187;
			final int CENTER_X = 51 + 6;
			int center_pos_String = CENTER_Y - 28;
			// 59 / 21 = 2, so at most two levels are drawn above and two below the selected one.
			int MAX_UP_ITEM_NUM = 59 / 21;
			int MAX_DOWN_ITEM_NUM = 59 / 21;
			int up_count = s_menuPos < MAX_UP_ITEM_NUM ? s_menuPos : MAX_UP_ITEM_NUM;
			int down_count = (s_unlockLevel + 1 - s_menuPos - 1) < MAX_DOWN_ITEM_NUM ? (s_unlockLevel + 1 - s_menuPos - 1)
					: MAX_DOWN_ITEM_NUM;
			DrawMenuSelectBar(center_pos_String);
			String tmpStr = GetMenuString(menu_index, 0) + " " + (s_menuPos + 1);
			Tools.DrawString(s_g, tmpStr, SELECT_ITEMS_X, center_pos_String, 96);

			// tab
			Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2 - 100, 168, 100, 34, 0,
					0xaa000000, 0);
			Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2, 168, 100, 34, 0xaa000000, 0,
					0);
			tmpStr = GetString(2, levelIndex[s_menuPos]);
			Tools.DrawString(s_g, tmpStr, Const.SCREEN_WIDTH / 2, 168 + (34 - 16) / 2, 96);
			// String 133 or 134 is chosen by comparing the selected level with record byte 1, or
			// by that byte equalling 11.
			int exp_title = 133 + ((s_menuPos < Mem_GetByte(s_recordData, 1) || Mem_GetByte(s_recordData, 1) == 11) ? 0 : 1);
			Tools.DrawString(s_g, GetString(0, exp_title), 80, 192, 96);
			
			Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2, 202, 100, 1, 0xaae6b335, 0x00e6b335,
					0);
			Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2 - 100, 202, 100, 1, 0x00e6b335, 0xaae6b335,
					0);

			int next_index = s_menuPos - 1;
			while (up_count > 0)
			{
				tmpStr = GetMenuString(menu_index, 0) + " " + (next_index + 1);
				Tools.DrawString(s_g, tmpStr, SELECT_ITEMS_X, (center_pos_String - ((s_menuPos - next_index + 1) * 21)), 96);

				--up_count;
				--next_index;
			}
			next_index = s_menuPos + 1;
			while (down_count > 0)
			{
				tmpStr = GetMenuString(menu_index, 0) + " " + (next_index + 1);
				Tools.DrawString(s_g, tmpStr, SELECT_ITEMS_X, 216 + (21 * (next_index - s_menuPos)), 96);
				--down_count;
				++next_index;
			}

			if (s_menuPos > 0)
			{
				interfaceAnim.paintAnim(s_g, 11, (Const.SCREEN_WIDTH
						>> 1) + 60, 138, true);
			}
			// The lower arrow shows only while unlocked levels remain below the selection.
			if (s_menuPos <= s_unlockLevel - 1)
			{
				interfaceAnim.paintAnim(s_g, 10, (Const.SCREEN_WIDTH
						>> 1) + 60, 237, true);
			}
		}
		else
		{

			int row_number;
			int row_index;

			int make_item_y = SELECT_ITEMS_INIT_Y - 18 - 45;
			if (menu_index == 9 || menu_index == 13 || menu_index == 11
					|| menu_index == 12||menu_index==10)
			{
				if (menu_index == 11 || menu_index == 12)
				{
					SELECT_ITEMS_INIT_Y = make_item_y + 16;
					int bgheight = s_menus[menu_index].length * (charHeight + 5);
					Tools.drawAlphaRoundRect(s_g, 0, make_item_y, Const.SCREEN_WIDTH,
							bgheight );
				}
				else if (menu_index == 13 || menu_index == 9)
				{
					int bgheight = s_menus[menu_index].length * (charHeight + 6);
					Tools.drawAlphaRoundRect(s_g, 0, SELECT_ITEMS_INIT_Y - 18, Const.SCREEN_WIDTH,
							bgheight );
				}
				else
				{
					int bgheight = s_menus[menu_index].length * (charHeight + 10);
					Tools.drawAlphaRoundRect(s_g, 0, SELECT_ITEMS_INIT_Y - 18, Const.SCREEN_WIDTH,
							bgheight );
				}
			}
			row_number = 0;
			row_index = -1;
			for (int i = 0; i < s_menus[menu_index].length; ++i)
			{
				row_index++;//行标签加
				int strX = SELECT_ITEMS_X;
				
				if (s_menuPos == i)
				{
					DrawMenuSelectBar(SELECT_ITEMS_INIT_Y,row_index);
				}
				String tmpStr = GetMenuString(menu_index, i);
				// String ids 24 and 11 get the current music or sound-effect on/off state
				// appended.
				if (s_menus[menu_index][i] == 24)
				{
					tmpStr += "：" + (Sound.sound_hasMusic ? GetString(0, 22) : GetString(0, 23));
					Tools.DrawString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 96);
				}
				else if (s_menus[menu_index][i] == 11)
				{
					tmpStr += "：" + (Sound.sound_hasSFX ? GetString(0, 22) : GetString(0, 23));
					Tools.DrawString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 96);
				}
				// 物品制作
				else if (menu_index == 11)
				{
					Item tempItem = backItems[SHOW_ITEM_INDEX];

					if (tempItem != null && tempItem.getID() >= 0)
					{
						int y = make_item_y+16;
						// 前三项无法制作时置灰
						if (!tempItem.isCanMakeItem[i] && i < 3)
							Tools.DrawCNString(s_g, tmpStr, strX, y + (row_number * 21), 0x808080, 96);
						else
							Tools.DrawCNString(s_g, tmpStr, strX, y + (row_number * 21), 0xffa500, 96);
					}

				}
				else if (menu_index == 12)
				{
					Item tempItem = backItems[SHOW_ITEM_INDEX];

					if (tempItem != null && tempItem.getID() >= 0)
					{

						// Menu 12 uses flags 3 to 5 for its first three rows.
						if ( i < 3 && !tempItem.isCanMakeItem[i + 3])
							Tools.DrawCNString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 0x808080, 96);
						else
							Tools.DrawCNString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 0xffa500, 96);
					}

				}
				else if (menu_index == 13 )// 商店
				{
					Item tempItem = backItems[SHOW_ITEM_INDEX];

					if (tempItem != null && tempItem.getID() >= 0)
					{

						if (!isCanOperateItem[i] )
							Tools.DrawCNString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 0x808080, 96);
						else
							Tools.DrawCNString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 0xffa500, 96);
					}
				}
				else if (menu_index == 10)// 商店
				{
					Item tempItem = backItems[SHOW_ITEM_INDEX];
					if (i == 0 && tempItem.isEquiped())
					{
						Tools.DrawCNString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 0x808080, 96);
					}
					else
					{
						Tools.DrawCNString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 0xffa500, 96);
					}
				}
				
				else
				{
					Tools.DrawCNString(s_g, tmpStr, strX, SELECT_ITEMS_INIT_Y + (row_number * 21), 0xffa500, 96);
				}
				row_number++;
			}
			if ((menu_index == 11||menu_index == 12)&& s_menuPos<3)
			{
				// Menu 11 describes its rows with strings 110 to 112, and menu 12 with 113 to 115.
				String DisTmpStr ="";
				if(menu_index == 11)	
				DisTmpStr = GetString(0, 110+s_menuPos);
				else
					DisTmpStr = GetString(0, 110+s_menuPos+3);
				int lineCount = Tools.getStrLines(DisTmpStr);// 行数
				int height = lineCount * ( charHeight+10);

				Tools.drawAlphaRoundRect(s_g, 0, 220-20, Const.SCREEN_WIDTH, height );
				
				Tools.DrawCNPageStr(s_g, DisTmpStr, Const.SCREEN_WIDTH >> 1, 220 , 0xe8dc17, 96);
			}
		}

		// navigatio bar
		if (menu_index == 2)
		{
			DrawSelectOption(GetString(0, 18), GetString(0, 135));
		}

		else if (menu_index == 4 || menu_index == 5)// 游戏结束
		{

			if (s_menuPos < 2)
			{
				DrawSelectOption(GetString(0, 18), GetString(0, 19));
			}
			else
			{
				DrawSelectOption(GetString(0, 18), GetString(0, 135));
			}
		}
		else if(menu_index == 0)
		{
			DrawSelectOption(MainAppliaction.context.getString(R.string.feedback),MainAppliaction.context.getString(R.string.share));
			
		}
		else
		{
			// navigation tip bar
			DrawSelectOption(menu_index == 1 || menu_index == 6 || menu_index == 4
					|| menu_index == 5 || menu_index == 9 || menu_index == 13
					|| menu_index == 11 || menu_index == 12 || menu_index == 7 || menu_index == 10?GetString(0, 18) : "", GetString(0,
					135));
		}
	}

	
	// 菜单导航
	private static void MenuNavigate(int menuMaxCount)
	{
		// A count of zero does nothing, which also avoids a modulo by zero.
		if (menuMaxCount > 0)
		{
			if (IsKeyPressed(16388))
			{
				// In level select the first entry does not wrap to the last.
				if (s_menuIndex != 2 || s_menuPos > 0)
				{
					// Adding count - 1 then taking the modulo steps back one row without going
					// negative: position 0 of 5 becomes 4.
					s_menuPos += menuMaxCount - 1;
					s_menuPos %= menuMaxCount;
				}
			}
			else if (IsKeyPressed(33024))
			{
				if (s_menuIndex != 2 || s_menuPos <= s_unlockLevel)
				{
					s_menuPos++;
					s_menuPos %= menuMaxCount;
				}
			}

		}
	}

	/**
	 * 绘制选择栏
	 * @param pointY
	 */
	private static void DrawMenuSelectBar(int pointY)
	{
		// Two mirrored 100 px halves make a 200 px bar 20 px high, centred at pointY - 1, with
		// fading edge lines 1 px above and below.
		int color = 0x001e90ff;
		Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2, pointY - 10 - 1, 100, 20, 0xaa1e90ff, color,
				0);
		Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2 - 100, pointY - 10 - 1, 100, 20, color, 0xaa1e90ff,
				0);
		color = 0x00bebebe;
		Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2, pointY - 10 - 2, 100, 1, 0xaabebebe, color,
				0);
		Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2 - 100, pointY - 10 - 2, 100, 1, color, 0xaabebebe,
				0);
		Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2, pointY + 10 - 1, 100, 1, 0xaabebebe, color,
				0);
		Tools.drawAlphaRect(s_g, Const.SCREEN_WIDTH / 2 - 100, pointY + 10 - 1, 100, 1, color, 0xaabebebe,
				0);
	}
	
	private static void DrawMenuSelectBar(int pointY, int selectIndex)
	{
		int lineheight = 21;
		// Uses the same 21 px row spacing as DrawMenu.
		DrawMenuSelectBar(pointY + (lineheight*selectIndex));
	}
}
