package com.obberex.goh;

import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

/**
 * Game state holder; this part draws the sell screen, where s_menuIndex 8 browses the item grid
 * and 10 shows the action menu over it.
 */
class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {

	public static cActor MyHero;
	public static Image alphaImage;
	public static Item[] backItems;
	public static Animation coinAnim;
	public static Animation interfaceAnim;
	private static Image menuBgImage;
	public static cSprite s_backItem;
	public static Graphics s_g;
	public static int s_menuPos;
	public static Animation shopMenuAnim;
	public static int s_menuIndex = 0;
	public static int[][] s_menus;

	private static int SHOW_ITEM_ROWS;
	private static int SHOW_ITEM_COLS;
	private static int TOTAL_ITEM_ROWS;
	private static int TOTAL_ITEM_MAX;

	private static int ITEM_CELLW;
	private static int ITEM_CELLH;

	// left edge of the item grid
	private static final int ix0;

	/**
	 * Vertical scroll of the grid in pixels; up and down keys change it by ITEM_CELLH in step with
	 * SCREENTOP_ROW_INDEX, so the two must always move together.
	 */
	private static int SHOW_ITEM_OFFY;
	private static int SHOW_ITEM_INDEX;
	private static int SCREENTOP_ROW_INDEX;
	private static int SHOW_ITEM_CURROW_INDEX;

	// Draws the sell-item screen and handles its key input.
	public void UpdateSellItem() {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		{
			if (menuBgImage != null) {
				s_g.drawImage(menuBgImage, 0, 0, 0);
				s_g.drawImage(alphaImage, 0, 0, 0);
			}
		}

		shopMenuAnim.paintAnim(s_g, 3, Const.SCREEN_WIDTH >> 1,
				Const.SCREEN_HEIGHT >> 1, false);

		// 金币
		coinAnim.paintAnim(s_g, 0, (Const.SCREEN_WIDTH >> 1) - 10,
				Const.SCREEN_HEIGHT - 42 + 17, true);
		Tools.DrawString(s_g, String.valueOf(MyHero.getMoney()),
				(Const.SCREEN_WIDTH >> 1) + 18, Const.SCREEN_HEIGHT - 42, 32);

		// The grid is clipped so rows scrolled past the visible window are cut off.
		s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 3, ITEM_CELLH
				* SHOW_ITEM_ROWS + 3);
		s_g.setColor(0xC0C0C0);
		int i = 0;
		for (i = 0; i <= TOTAL_ITEM_ROWS; i++) { // 画线
			s_g.drawLine(ix0 + 2, ITEM_CELLH * i + 64 + 2, ix0 + 2
					+ ITEM_CELLW * SHOW_ITEM_COLS, ITEM_CELLH * i + 64 + 2);
		}
		for (i = 0; i <= SHOW_ITEM_COLS; i++) {
			s_g.drawLine(ix0 + ITEM_CELLW * i + 2, 64 + 2, ix0
					+ ITEM_CELLW * i + 2, ITEM_CELLH * TOTAL_ITEM_ROWS + 64
					+ 2);
		}
		for (i = 0; i < TOTAL_ITEM_MAX; i++) {
			int x = ix0 + (i % SHOW_ITEM_COLS) * ITEM_CELLW;
			// SHOW_ITEM_OFFY shifts every cell up once the grid scrolls down.
			int y = (i / SHOW_ITEM_COLS) * ITEM_CELLH + 64 + SHOW_ITEM_OFFY;

			// Slots past backItems.length are still walked so the cursor can sit on them.
			if (i < backItems.length) {
				Item item = backItems[i];
				if (item != null && item.getID() >= 0) {
					s_g.setClip(ix0, 64,
							ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH
									* SHOW_ITEM_ROWS + 2);
					// Equipped and upgraded frames take priority over the selection frame.
					if (item.isEquiped()) {
						s_backItem.PaintAnim(s_g, 42, false, x + 3, y + 3, 0,
								0, 0);
					} else if (item.getItemLevel() > 0) {
						s_backItem.PaintAnim(s_g, 43, false, x + 3, y + 3, 0,
								0, 0);
					} else {
						if (SHOW_ITEM_INDEX == i) {
							s_backItem.PaintAnim(s_g, 44, false, x + 3, y + 3,
									0, 0, 0);
						} else {
							s_backItem.PaintAnim(s_g, 41, false, x + 3, y + 3,
									0, 0, 0);
						}
					}
					s_backItem.PaintAnim(s_g, item.getID(), false, x + 4,
							y + 4, 0, 0, 0);
				}

				// Only the selected slot with a real item gets a description, drawn in its own
				// clip below the grid.
				if (SHOW_ITEM_INDEX == i && item != null
						&& item.getID() >= 0) {
					StringBuffer desc = new StringBuffer();
					if (item.getType() == 1) {
						if (item.getItemLevel() == 1) {
							desc.append(GetString(0, 69) +
							item.getItemName());
						} else if (item.getItemLevel() == 2) {
							desc.append(GetString(0, 70) +
							item.getItemName());
						} else if (item.getItemLevel() == 3) {
							desc.append(GetString(0, 71) +
							item.getItemName());
						} else
							desc.append(item.getItemName());

						desc.append("^"
								+ GetString(0, 104) + ":" +
								item.getDamMin() + "-" + item.getDamMax());
						desc.append(" " + GetString(0, 45) + ":"
								+ item.getPrice() / 2); // 价格

						// syntheticInfo holds (kind, value) pairs; the length - 1 bound drops an
						// odd trailing entry, and negative kinds are empty pairs.
						for (int j = 0; j < item.syntheticInfo.length - 1; j += 2) {
							if (item.syntheticInfo[j] >= 0) {
								if (item.syntheticInfo[j] == 0) {
									desc.append("^"
											+ GetString(0, 48)
											+ item.syntheticAddValue(
													item.syntheticInfo[j],
													item.syntheticInfo[j + 1]));
								} else if (item.syntheticInfo[j] == 1) {
									desc.append("^"
											+ GetString(0, 50)
											+ item.syntheticAddValue(
													item.syntheticInfo[j],
													item.syntheticInfo[j + 1]));
								} else if (item.syntheticInfo[j] == 2) {
									desc.append("^"
											+ GetString(0, 51)
											+ item.syntheticAddValue(
													item.syntheticInfo[j],
													item.syntheticInfo[j + 1]));
								}
							}
						}
					} else if (item.getType() == 2) {
						if (item.getItemLevel() == 1) {
							desc.append(GetString(0, 69) +
							item.getItemName());
						} else if (item.getItemLevel() == 2) {
							desc.append(GetString(0, 70) +
							item.getItemName());
						} else if (item.getItemLevel() == 3) {
							desc.append(GetString(0, 71) +
							item.getItemName());
						} else
							desc.append(item.getItemName());

						desc.append("^" + GetString(0, 77) + ":"
								+ item.getDef());
						desc.append(" " + GetString(0, 45) + ":"
								+ item.getPrice() / 2); // 价格
						for (int j = 0; j < item.syntheticInfo.length - 1; j += 2) {
							if (item.syntheticInfo[j] >= 0) {
								// Armour (type 2) reads kinds 3 to 5, while weapons (type 1) read
								// only kinds 0 to 2.
								if (item.syntheticInfo[j] == 3) {
									desc.append("^"
											+ GetString(0, 53)
											+ item.syntheticAddValue(
													item.syntheticInfo[j],
													item.syntheticInfo[j + 1]));
								} else if (item.syntheticInfo[j] == 4) {
									desc.append("^"
											+ GetString(0, 54)
											+ item.syntheticAddValue(
													item.syntheticInfo[j],
													item.syntheticInfo[j + 1]));
								} else if (item.syntheticInfo[j] == 5) {
									desc.append("^"
											+ GetString(0, 57)
											+ item.syntheticAddValue(
													item.syntheticInfo[j],
													item.syntheticInfo[j + 1]));
								}
							}
						}
					} else if (item.getType() == 3) {
						desc.append(item.getItemName());
						desc.append("^" + GetString(0, 104) + ":"
								+ item.getDamMin() + "-" + item.getDamMax());
						desc.append("^"
								+ GetString(0, 80) + ":"
								+ item.getAddHitTimes());
						desc.append("^"
								+ GetString(0, 81) + ":"
								+ item.getAddDam());
						desc.append("," + GetString(0, 77) + ":"
								+ item.getAddDef());
						desc.append("^" + GetString(0, 45) + ":"
								+ item.getPrice() / 2); // 价格
					} else if (item.getType() == 4) {
						desc.append(item.getItemName());

						if (item.getID() == 24) {

							desc.append("^"
									+ GetString(0, 79)
									+ "HP:" + item.getAddHPPercent() + "%");

						} else if (item.getID() == 25) {

							desc.append("^"
									+ GetString(0, 79)
									+ "MP:" + item.getAddMPPercent() + "%");
						}

						desc.append("^" + GetString(0, 45) + ":"
								+ item.getPrice() / 2); // 价格
						desc.append("^" + item.getDescription()); // 描述
					} else if (item.getType() == 5) {
						desc.append("" + item.getItemName());
						desc.append("^" + GetString(0, 45) + ":"
								+ item.getPrice() / 2); // 价格
						desc.append("^" + item.getDescription()); // 描述
					}
					// 显示道具描述
					s_g.setClip(0, 190, Const.SCREEN_WIDTH, 100);
					Tools.DrawCNPageStr(s_g, desc.toString(), ix0, 190,
							0xFFA500, 1);
				}

			}

			// The cursor is drawn last in a slightly larger clip so it overlays the item frame.
			if (SHOW_ITEM_INDEX == i) {
				s_g.setClip(x, y, ITEM_CELLW + 4, ITEM_CELLH + 4);
				s_backItem.PaintAnim(s_g, 45, true, x + 2, y + 2, 0, 0, 0);
			}
		}
		// The full-screen clip is restored before the menu and arrows are drawn.
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		// The scroll arrows are hidden while the action menu is open.
		if (s_menuIndex == 10) {
			DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
		} else {

			// The arrow is shown only while rows remain below the current one.
			if (SHOW_ITEM_CURROW_INDEX >= 0
					&& SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS - 1) {
				interfaceAnim.paintAnim(s_g, 10, ix0 - 17, 188 - 12,
						true);
			}

			// The arrow is shown only while rows remain above the current one.
			if (SHOW_ITEM_CURROW_INDEX > 0
					&& SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS - 1) {
				interfaceAnim.paintAnim(s_g, 11, ix0 - 17, 64 + 20, true);
			}
		}

		if (s_menuIndex == 8) {
			DrawSelectOption(GetString(0, 18), GetString(0, 135));

			if (IsKeyPressed(16388)) { // up
				// Up is ignored in the first row.
				if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
					SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
					// Scrolls only when the cursor leaves the top of the visible window.
					if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX
							&& SCREENTOP_ROW_INDEX > 0) {
						SCREENTOP_ROW_INDEX--;
						SHOW_ITEM_OFFY += ITEM_CELLH;
					}
				}
			} else if (IsKeyPressed(33024)) { // down
				// Down is ignored in the last full row.
				if (SHOW_ITEM_INDEX < (TOTAL_ITEM_MAX - (SHOW_ITEM_COLS))) {
					SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
					SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
					if (SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS
							&& SHOW_ITEM_CURROW_INDEX >= SCREENTOP_ROW_INDEX
									+ SHOW_ITEM_ROWS) {
						SCREENTOP_ROW_INDEX++;
						SHOW_ITEM_OFFY -= ITEM_CELLH;
					}
				}
			} else if (IsKeyPressed(8256)) { // right, wraps within the row
				// Right wraps within the row: with 4 columns, index 3 becomes 4, and 4 % 4 == 0
				// sends it back to 0.
				if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX)
					SHOW_ITEM_INDEX++;
				if ((SHOW_ITEM_INDEX % SHOW_ITEM_COLS) == 0) {
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
				}
			} else if (IsKeyPressed(4112)) { // left, wraps within the row
				// Left wraps the other way: index 4 becomes 3, and (3 + 1) % 4 == 0 moves it to 7;
				// index 0 becomes -1, and 0 % 4 == 0 moves it to 3.
				if (SHOW_ITEM_INDEX >= 0)
					SHOW_ITEM_INDEX--;
				if (((SHOW_ITEM_INDEX + 1) % SHOW_ITEM_COLS) == 0) {
					SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
				}
			} else if (IsKeyPressed(262144)) {
				StatePop();
			} else if (IsKeyPressed(196640)) {
				Item item = backItems[SHOW_ITEM_INDEX];
				if (item != null && item.getID() >= 0) {
					s_menuIndex = 10;
					s_menuPos = 0;
				}
			}
		} else if (s_menuIndex == 10) {
			// The menu cursor wraps at both ends.
			if (IsKeyPressed(16388)) {
				s_menuPos--;
				if (s_menuPos < 0)
					s_menuPos = s_menus[s_menuIndex].length - 1;
			} else if (IsKeyPressed(33024)) {
				s_menuPos++;
				if (s_menuPos >= s_menus[s_menuIndex].length)
					s_menuPos = 0;
			} else if (IsKeyPressed(262144)) {
				// Back returns to the grid and keeps the selection.
				s_menuIndex = 8;
			} else if (IsKeyPressed(196640)) {
				switch (s_menus[s_menuIndex][s_menuPos]) {
				case 42:
					Item item = backItems[SHOW_ITEM_INDEX];
					if (item != null && item.getID() >= 0) {
						// the first two slots cannot be sold
						if (SHOW_ITEM_INDEX >= 2) {
							// The credit is half the price, matching the price shown in the
							// description and in the message below.
							MyHero.addMoney(item.getPrice() / 2);
							heroWasteItem(SHOW_ITEM_INDEX);

							MsgManager msg = new MsgManager();
							msg.showHitMsg(GetString(0, 89)
									+ ":" + item.getPrice() / 2, 13, true);
							// Saved only after both the money and the inventory have changed.
							saveLevelInfo();
						} else {
							MsgManager msg = new MsgManager();
							msg.showHitMsg(GetString(0, 92), 13,
									true);
						}

					}
					break;

				}
				// Every menu choice, including unhandled ones, returns to the grid.
				s_menuIndex = 8;
			}

		}

	}

}
