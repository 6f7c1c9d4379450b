package com.obberex.goh;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

//class that controls the game, such as drawing the menus and handling user input.
class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {

	public static final int charHeight;

	public static Animation shopMenuAnim;

	public static Item[] backItems;
	public static int backItem_ArmIndex, backItem_ShieldIndex;
	public static cSprite s_backItem;
	public static Animation interfaceAnim;

	private static Animation gameUIAnim;
	public static Animation coinAnim;

	private int propertyIndex;

	public static cActor MyHero;

	private static Image menuBgImage; // background image.
	public static Image alphaImage;

	public static Graphics s_g;
	public static int s_menuIndex = 0, s_menuPos;
	public static Item[] itemsShop;
	public static int[][] s_menus;

	private static int ITEM_CELLW; // item size.
	private static int ITEM_CELLH; // item size.

	private static final int ix0; // x of item column 0
	private static int SHOW_ITEM_COLS;
	private static int SHOW_ITEM_ROWS; // displayable number of item rows.
	private static int TOTAL_ITEM_ROWS;
	private static int TOTAL_ITEM_MAX;


	private static int SHOW_ITEM_OFFY;
	private static int SHOW_ITEM_INDEX;
	private static int SCREENTOP_ROW_INDEX;
	private static int SHOW_ITEM_CURROW_INDEX;

	/**
	 * Draws the hero status screen and handles its only key; each call repaints the whole screen
	 * before checking input.
	 */
	public void UpdateHeroStatus() {

		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}

		final int[] bigGirlRect = interfaceAnim.getAnimRect(1);
		// Raises the portrait by its frame height (rect[3] - rect[1]) above the screen middle;
		// with height 320 and a 100 px frame it is drawn at y 60.
		interfaceAnim.paintAnim(s_g, 1, 0, (Const.SCREEN_HEIGHT >> 1) - (bigGirlRect[3] - bigGirlRect[1]), false);


		gameUIAnim.paintAnim(s_g, 14, (Const.SCREEN_WIDTH >> 1), (Const.SCREEN_HEIGHT >> 1), false);
		s_g.setColor(0xcccccc);
		// Two adjacent lines form a 2 px divider between the upper and lower halves.
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)));
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)+1), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)+1));

		// backItem_ArmIndex and backItem_ShieldIndex must be valid indexes into backItems.
		Item item1 = backItems[backItem_ArmIndex];
		Item shield = backItems[backItem_ShieldIndex];

		// Text columns start 10 px left of the icons drawn at x 25 and 140.
		final int itemArmX = 15;
		final int itemArm2X = 130;
		final int itemArmY = (Const.SCREEN_HEIGHT >> 1) + 15;
		s_backItem.PaintAFrame(s_g, item1.getID(), 0, 25, itemArmY, 0, 0, 0);
		s_backItem.PaintAFrame(s_g, shield.getID(), 0, 140, itemArmY, 0, 0, 0);

		//The currently equipped weapon attribute information
		StringBuffer strBufL = new StringBuffer();
		// Only levels 1 to 3 get a prefix, from strings 69 to 71; any other level shows the bare
		// name.
		if (item1.getItemLevel() == 1) {
			strBufL.append(GetString(0, 69) + item1.getItemName());
		} else if (item1.getItemLevel() == 2) {
			strBufL.append(GetString(0, 70) + item1.getItemName());
		} else if (item1.getItemLevel() == 3) {
			strBufL.append(GetString(0, 71) + item1.getItemName());
		} else {
			strBufL.append(item1.getItemName());
		}
		strBufL.append("^" + GetString(0, 104) + ":" + item1.getDamMin() + "-" + item1.getDamMax());
		strBufL.append("^" + GetString(0, 45) + ":" + item1.getPrice());
		Tools.DrawCNPageStr(s_g, strBufL.toString(), itemArmX, charHeight + itemArmY + 8, 0xFFA500, 0);

		//The currently equipped shield property information
		StringBuffer strBufR = new StringBuffer();
		if (shield.getItemLevel() == 1) {
			strBufR.append(GetString(0, 69) + shield.getItemName());
		} else if (shield.getItemLevel() == 2) {
			strBufR.append(GetString(0, 70) + shield.getItemName());
		} else if (shield.getItemLevel() == 3) {
			strBufR.append(GetString(0, 71) + shield.getItemName());
		} else {
			strBufR.append(shield.getItemName());
		}
		strBufR.append("^" + GetString(0, 77) + ":" + shield.getDef());
		strBufR.append("^" + GetString(0, 45) + ":" + shield.getPrice());
		Tools.DrawCNPageStr(s_g, strBufR.toString(), itemArm2X, charHeight + itemArmY + 8, 0xFFA500, 0);


		//Hero property information
		final int lineHieht = 20;// each line spacing
		// Rows after the second use literal offsets of 40 to 100, so changing lineHieht moves only
		// the second row.
		final int STATUS_HP_Y = (Const.SCREEN_HEIGHT >> 1) - 120;
		s_g.setColor(0xFFA500);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_level) + "：" + MyHero.getLevel(), 108 + 10, STATUS_HP_Y, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_hp) + "：" + MyHero.getHP(), 108 + 10, STATUS_HP_Y + lineHieht, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_mp) + "：" + MyHero.getMP(), 108 + 10, STATUS_HP_Y + 40, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_attack) + "：" +MyHero.getDamMin() + "-" + MyHero.getDamMax(), 108 + 10, STATUS_HP_Y + 60, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_defend) + "：" +MyHero.getDefend(), 108 + 10, STATUS_HP_Y + 80, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_exp) + "：" + MyHero.getExp(), 108 + 10, STATUS_HP_Y + 100, 0);

		DrawSelectOption(GetString(0, 18), "");

		if (IsKeyPressed(262144)) {
			StatePop();
		}
	}

	/**
	 * Attribute screen: shows the four attributes, lets the player move a cursor over them and
	 * spend unassigned points.
	 */
	public void UpdateHeroProperty() {

		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}

		final int[] bigGirlRect = interfaceAnim.getAnimRect(1);
		interfaceAnim.paintAnim(s_g, 1, 0, (Const.SCREEN_HEIGHT >> 1) - (bigGirlRect[3] - bigGirlRect[1]), false);


		gameUIAnim.paintAnim(s_g, 15, (Const.SCREEN_WIDTH >> 1), (Const.SCREEN_HEIGHT >> 1), false);

		//Hero property information
		final int lineHieht = 20;// each line spacing
		final int proX = 140;
		final int proY = (Const.SCREEN_HEIGHT >> 1) - 100;
		gameUIAnim.paintAnim(s_g, 15, (Const.SCREEN_WIDTH >> 1), 0, false);
		Tools.DrawString(s_g, MainAppliaction.context.getString(R.string.hero_strength) + "：" + MyHero.propertyArray[0], proX - 20, proY, 0, 0xFFA500);
		Tools.DrawString(s_g, MainAppliaction.context.getString(R.string.hero_will) + "：" + MyHero.propertyArray[1], proX - 20, proY + lineHieht, 0, 0xFFA500);
		Tools.DrawString(s_g, MainAppliaction.context.getString(R.string.hero_dex) + "：" + MyHero.propertyArray[2], proX - 20, proY + 40, 0, 0xFFA500);
		Tools.DrawString(s_g, MainAppliaction.context.getString(R.string.hero_con) + "：" + MyHero.propertyArray[3], proX - 20, proY + 60, 0, 0xFFA500);
		Tools.DrawString(s_g, MainAppliaction.context.getString(R.string.hero_points) + "：" + MyHero.getPropertyNum(), proX - 20, proY + 80, 0, 0xFFA500);

		int i = proX + 46;
		final int arrowY = proY + 20;
		// The arrow moves 20 px per attribute; index 2 puts it at proY + 60.
		interfaceAnim.paintAnim(s_g, 8, 192 + 20, arrowY + propertyIndex * lineHieht, true);

		s_g.setColor(0xcccccc);
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)));
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)+1), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)+1));

		final int descX = 25;
		final int descY = (Const.SCREEN_HEIGHT >> 1) + 20;
		Tools.DrawString(s_g, MainAppliaction.context.getString(R.string.explain) + "：", descX, descY, 0);
		// Descriptions are consecutive strings, 105 to 108 for attributes 0 to 3.
		String str = GetString(0, 105 + propertyIndex);
		Tools.DrawString(s_g, str, descX, descY + 30, 0);

		DrawSelectOption(GetString(0, 18), "");

		if (IsKeyPressed(262144)) {
			StatePop();
		} else if (IsKeyPressed(33024)) {
			// Cursor wraps within 0..3 in both directions.
			propertyIndex++;
			if (propertyIndex > 3)
				propertyIndex = 0;
		} else if (IsKeyPressed(16388)) {
			propertyIndex--;
			if (propertyIndex < 0)
				propertyIndex = 3;
		} else if (IsKeyPressed(8256) && MyHero.getPropertyNum() > 0) {
			MyHero.addPropertyNum(-1);
			MyHero.propertyArray[propertyIndex]++;

			// Strength and dexterity recompute derived stats; will and constitution raise the
			// maximum and current MP or HP by 1.
			if (propertyIndex == 0) {
				MyHero.addStrength(1);
				MyHero.calcProperty();
			} else if (propertyIndex == 1) {
				MyHero.addMPMAX(1);
				MyHero.addMP(1);
			} else if (propertyIndex == 2) {
				MyHero.addDex(1);
				MyHero.calcProperty();
			} else if (propertyIndex == 3) {
				MyHero.addHPMAX(1);
				MyHero.addHP(1);
			}

			// Progress is saved after every single point spent.
			saveLevelInfo();
		}
	}

	/**
	 * Shop screen: a scrollable item grid (s_menuIndex 8) and a purchase submenu (s_menuIndex 9).
	 */
	public void UpdateBuyItem() {

		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (menuBgImage != null) {

			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);

		}

		shopMenuAnim.paintAnim(s_g, 2, (Const.SCREEN_WIDTH >> 1), (Const.SCREEN_HEIGHT >> 1), false);

		coinAnim.paintAnim(s_g, 0, (Const.SCREEN_WIDTH >> 1) - 10, Const.SCREEN_HEIGHT - 42 + 17, true);
		Tools.DrawString(s_g, String.valueOf(MyHero.getMoney()), (Const.SCREEN_WIDTH >> 1) + 18, Const.SCREEN_HEIGHT - 42, 32);



		// Clips to the visible rows, so scrolled-out cells and grid lines are cut off.
		s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 3, ITEM_CELLH * SHOW_ITEM_ROWS + 3);
		// draw the grid
		s_g.setColor(0xc0c0c0);
		// Grid lines ignore SHOW_ITEM_OFFY and do not scroll with the items.
		for (int i = 0; i <= TOTAL_ITEM_ROWS; i++)
			s_g.drawLine(ix0 + 2, 64 + ITEM_CELLH * i + 2, ix0 + ITEM_CELLW * SHOW_ITEM_COLS + 2, 64 + ITEM_CELLH * i + 2);
		for (int i = 0; i <= SHOW_ITEM_COLS; i++)
			s_g.drawLine(ix0 + ITEM_CELLW * i + 2, 64 + 2, ix0 + ITEM_CELLW * i + 2, 64 + ITEM_CELLH * TOTAL_ITEM_ROWS + 2);

		// draw Commodity part
		for (int i = 0; i < TOTAL_ITEM_MAX; i++) {

			// Cell column is i % SHOW_ITEM_COLS and row i / SHOW_ITEM_COLS; with 4 columns, 40 px
			// cells, i = 6 gives x = ix0 + 80, y = 104 + SHOW_ITEM_OFFY.
			int x = ix0 + i % SHOW_ITEM_COLS * ITEM_CELLW, y = 64 + i / SHOW_ITEM_COLS * ITEM_CELLH + SHOW_ITEM_OFFY;


			// Cells beyond itemsShop.length stay empty but can still hold the cursor.
			if (i < itemsShop.length) {
				Item item = itemsShop[i];
				if (item != null && item.getID() >= 0) {
					// Reset every item because drawing the description changes the clip.
					s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH * SHOW_ITEM_ROWS + 2);
					// draw the background
					if (SHOW_ITEM_INDEX == i)
						s_backItem.PaintAnim(s_g, 44, false, x + 3, y + 3, 0, 0, 0);
					else
						s_backItem.PaintAnim(s_g, 41, false, x + 3, y + 3, 0, 0, 0);

					s_backItem.PaintAnim(s_g, item.getID(), false, x + 4, y + 4, 0, 0, 0);

				}

				// Only the selected slot gets a description; item types other than 1 to 5 produce
				// an empty one.
				if (SHOW_ITEM_INDEX == i && item != null && item.getID() >= 0) {
					StringBuffer desc = new StringBuffer();
					if (item.getType() == 1) {
						desc.append(item.getItemName());
						desc.append("^" + GetString(0, 104) + ":" + item.getDamMin() + "-" + item.getDamMax());
						desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
					} else if (item.getType() == 2) {
						desc.append(item.getItemName());
						desc.append("^" + GetString(0, 77) + ":" + item.getDef());
						desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
					} else if (item.getType() == 3) {
						desc.append(item.getItemName());
						desc.append("^" + GetString(0, 104) + ":" + item.getDamMin() + "-" + item.getDamMax());
						desc.append("^" + GetString(0, 80) + ":" + item.getAddHitTimes());
						desc.append("^" + GetString(0, 81) + ":" + item.getAddDam());
						desc.append("," + GetString(0, 77) + ":" + item.getAddDef());
						desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
					} else if (item.getType() == 4) {
						desc.append(item.getItemName());
						// Only IDs 24 and 25 show an HP or MP percentage.
						if (item.getID() == 24) {
							desc.append("^" + GetString(0, 79) + "HP:" + item.getAddHPPercent() + "%");
						} else if (item.getID() == 25) {
							desc.append("^" + GetString(0, 79) + "MP:" + item.getAddMPPercent() + "%");
						}
						desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
						desc.append("^" + item.getDescription());
					} else if (item.getType() == 5) {
						desc.append(item.getItemName());
						desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
						desc.append("^" + item.getDescription());
					}
					s_g.setClip(0, 190, Const.SCREEN_WIDTH, 100);
					Tools.DrawCNPageStr(s_g, desc.toString(), ix0, 190, 0xFFA500, 1);
				}
			}


			// The cursor frame is drawn even on empty cells.
			if (SHOW_ITEM_INDEX == i) {
				s_g.setClip(x, y, ITEM_CELLW + 4, ITEM_CELLH + 4);
				s_backItem.PaintAnim(s_g, 45, true, x + 2, y + 2, 0, 0, 0);
			}
		}


		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (s_menuIndex == 9) {
			DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
		} else {
			// The lower indicator shows unless the cursor is on the last row, the upper one unless
			// it is on the first.
			if(SHOW_ITEM_CURROW_INDEX >= 0 && SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS - 1)
				interfaceAnim.paintAnim(s_g, 10, ix0 - 17, 176, true);
			if(SHOW_ITEM_CURROW_INDEX > 0 && SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS - 1)
				interfaceAnim.paintAnim(s_g, 11, ix0 - 17, 84, true);
		}


		if (s_menuIndex == 8) {
			DrawSelectOption(GetString(0, 18), GetString(0, 135));
			if (IsKeyPressed(16388)) {
				// Up moves a row only when one exists above; scrolling keeps SHOW_ITEM_OFFY at
				// -SCREENTOP_ROW_INDEX * ITEM_CELLH.
				if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
					SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
					if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX && SCREENTOP_ROW_INDEX > 0) {
						SCREENTOP_ROW_INDEX--;
						SHOW_ITEM_OFFY += ITEM_CELLH;
					}
				}
			} else if (IsKeyPressed(33024)) {
				// Down needs a full row below; the view scrolls once the cursor row reaches
				// SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS.
				if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX - SHOW_ITEM_COLS) {
					SHOW_ITEM_INDEX += SHOW_ITEM_COLS;

					SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
					if (SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS && SHOW_ITEM_CURROW_INDEX >= SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS) {
						SCREENTOP_ROW_INDEX++;
						SHOW_ITEM_OFFY -= ITEM_CELLH;
					}
				}
			} else if (IsKeyPressed(8256)) {
				// Right wraps within the row: with 4 columns, 3 becomes 4 then back to 0.
				// SHOW_ITEM_CURROW_INDEX needs no update for sideways moves.
				if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX) {
					SHOW_ITEM_INDEX++;
				}
				if (SHOW_ITEM_INDEX % SHOW_ITEM_COLS == 0)
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
			} else if (IsKeyPressed(4112)) {
				// Left wraps within the row: 4 becomes 3 then 7, and 0 becomes -1 then 3.
				if (SHOW_ITEM_INDEX >= 0) {
					SHOW_ITEM_INDEX--;
				}
				if ((SHOW_ITEM_INDEX + 1) % SHOW_ITEM_COLS == 0)
					SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
			} else if (IsKeyPressed(262144)) {
				StatePop();
			} else if (IsKeyPressed(196640) && SHOW_ITEM_INDEX < itemsShop.length) {
				s_menuIndex = 9;
				s_menuPos = 0;
			}
		} else if (s_menuIndex == 9) {
			if (IsKeyPressed(16388)) {
				s_menuPos--;
				if (s_menuPos < 0)
					s_menuPos = s_menus[s_menuIndex].length - 1;
			} else if (IsKeyPressed(33024)) {
				s_menuPos++;
				if (s_menuPos >= s_menus[s_menuIndex].length)
					s_menuPos = 0;
			} else if (IsKeyPressed(262144)) {
				s_menuIndex = 8;
			} else if (IsKeyPressed(196640)) {
				// Purchases run only for a valid item; any choice returns to the grid.
				switch (s_menus[s_menuIndex][s_menuPos]) {
					case 137:
						if (SHOW_ITEM_INDEX < itemsShop.length) {
							Item item = itemsShop[SHOW_ITEM_INDEX];
							if (item != null && item.getID() >= 0) {
								//Money
								purchaseByMoney(item);
							}
						}
						break;

					case 138:
						if (SHOW_ITEM_INDEX < itemsShop.length) {
							Item item = itemsShop[SHOW_ITEM_INDEX];
							if (item != null && item.getID() >= 0) {
								//game coin
								purchaseByGameMoney(item);
							}
						}
						break;

					default:
						break;
				}
				s_menuIndex = 8;
			}
		}

	}


}
