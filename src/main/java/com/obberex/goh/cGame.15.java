package com.obberex.goh;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {
  private static final int ix0;
  public static Animation shopMenuAnim;
  public static cSprite s_backItem;
  public static Item[] backItems;
  public static cActor MyHero;
  private static int SHOW_ITEM_ROWS;
  private static int SHOW_ITEM_COLS;
  private static int TOTAL_ITEM_ROWS;
  private static int TOTAL_ITEM_MAX;
  private static int ITEM_CELLW;
  private static int ITEM_CELLH;
  private static int SHOW_ITEM_OFFY;
  private static int SHOW_ITEM_INDEX;
  private static int SCREENTOP_ROW_INDEX;
  private static int SHOW_ITEM_CURROW_INDEX;
  public static int s_menuIndex = 0;

  public static int s_menus[][];
  public static int s_menuPos;
  public int levelUpNeedItemID[];
  public int levelUpType;


  public static Graphics s_g;

  public static int middle_Menu_index;
  public static Animation interfaceAnim;
  public static boolean selectLevel;
  private static int index_Make_item = 0;

  public static int curMakeItemType;


  private static Image menuBgImage;
  public static Animation coinAnim;
  public static Image alphaImage;

  public static void initMiddleLevel() {
    middle_Menu_index = 0;
    selectLevel = false;
  }

  public void UpdateMakeItem() {
    int i;
    Item item;
    int px, py;
    s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
    // The overlay image is drawn only when the background image is present.
    if (menuBgImage != null) {
      s_g.drawImage(menuBgImage, 0, 0, 0);
      s_g.drawImage(alphaImage, 0, 0, 0);
    }
    shopMenuAnim.paintAnim(s_g, 4, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);
    coinAnim.paintAnim(s_g, 0, (Const.SCREEN_WIDTH >> 1) - 10, Const.SCREEN_HEIGHT - 42 + 17, true);
    Tools.DrawString(s_g, String.valueOf(MyHero.getMoney()), (Const.SCREEN_WIDTH >> 1) + 18, Const.SCREEN_HEIGHT - 42, 32);
    
    s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 3, ITEM_CELLH * SHOW_ITEM_ROWS + 3);
    
    //	绘制背景格子
    s_g.setColor(0xc0c0c0);
    // Grid lines are drawn for every row at fixed positions, not shifted by SHOW_ITEM_OFFY. The
    // clip set above hides rows past the visible window.
    for (i = 0; i <= TOTAL_ITEM_ROWS; i++) {
      s_g.drawLine(ix0 + 2, i * ITEM_CELLH + 64 + 2, ix0 + 2 + ITEM_CELLW * SHOW_ITEM_COLS, i * ITEM_CELLH + 64 + 2);
    }
    for (i = 0; i <= SHOW_ITEM_COLS; i++) {
      s_g.drawLine(ix0 + i * ITEM_CELLW + 2, 66, ix0 + i * ITEM_CELLW + 2, ITEM_CELLH * TOTAL_ITEM_ROWS + 64 + 2);
    }
    
    for (i = 0; i < TOTAL_ITEM_MAX; i++) {
      // Cells are laid out row-major. With 4 columns, index 9 is row 2, column 1. SHOW_ITEM_OFFY
      // shifts every row by the current scroll.
      px = ix0 + (i % SHOW_ITEM_COLS) * ITEM_CELLW;
      py = 64 + (i / SHOW_ITEM_COLS) * ITEM_CELLH + SHOW_ITEM_OFFY;
      // TOTAL_ITEM_MAX may exceed the bag size. Cells past the end draw no item, but the cursor
      // can still stop on them.
      if (i < backItems.length) {
        item = backItems[i];
        if (item != null && item.getID() >= 0) {
          s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH * SHOW_ITEM_ROWS + 2);
          // The frame is chosen by priority: equipped, then upgraded (level above 0), then
          // selected, then plain.
          if (item.isEquiped()) {
            s_backItem.PaintAnim(s_g, 42, false, px + 3, py + 3, 0, 0, 0);
          } else {
            if (item.getItemLevel() > 0) {
              s_backItem.PaintAnim(s_g, 43, false, px + 3, py + 3, 0, 0, 0);
            } else if (SHOW_ITEM_INDEX == i) {
              s_backItem.PaintAnim(s_g, 44, false, px + 3, py + 3, 0, 0, 0);
            } else {
              s_backItem.PaintAnim(s_g, 41, false, px + 3, py + 3, 0, 0, 0);
            }
          }
          s_backItem.PaintAnim(s_g, item.getID(), false, px + 4, py + 4, 0, 0, 0);
        }
        // A description is built only for the selected cell. item may be null here, so it is
        // checked again below.
        if (SHOW_ITEM_INDEX == i) {
          StringBuffer desc = new StringBuffer();
          if (item != null && item.getID() >= 0) {
            if (item.getType() == 1) {//weapon
              // Levels 1 to 3 put a prefix string before the name; any other level shows the plain
              // name.
              if (item.getItemLevel() == 1) {
                desc.append(GetString(0, 69) + item.getItemName());
              } else if (item.getItemLevel() == 2) {
                desc.append(GetString(0, 70) + item.getItemName());
              } else if (item.getItemLevel() == 3) {
                desc.append(GetString(0, 71) + item.getItemName());
              } else {
                desc.append(item.getItemName());
              }
              desc.append("^" + GetString(0, 104) + ":");
              desc.append(item.getDamMin() + "-" + item.getDamMax());
              desc.append(" " + GetString(0, 45) + ":" + item.getPrice());
              // syntheticInfo is read as (type, value) pairs. A trailing odd element is ignored,
              // and negative types are skipped. Example: {0, 5, -1, 0} yields one line, for type
              // 0.
              for (int j = 0; j < item.syntheticInfo.length - 1; j += 2) {
                if (item.syntheticInfo[j] < 0) {
                  continue;
                }
                if (item.syntheticInfo[j] == 0) {
                  desc.append("^" + GetString(0, 48) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                } else if (item.syntheticInfo[j] == 1) {
                  desc.append("^" + GetString(0, 50) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                } else if (item.syntheticInfo[j] == 2) {
                  desc.append("^" + GetString(0, 51) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                }
              }
            } else if (item.getType() == 2) {//armor
              if (item.getItemLevel() == 1) {
                desc.append(GetString(0, 69) + item.getItemName());
              } else if (item.getItemLevel() == 2) {
                desc.append(GetString(0, 70) + item.getItemName());
              } else if (item.getItemLevel() == 3) {
                desc.append(GetString(0, 71) + item.getItemName());
              } else {
                desc.append(item.getItemName());
              }
              desc.append("^" + GetString(0, 77) + ":");
              desc.append(item.getDef());
              desc.append(" " + GetString(0, 45) + ":" + item.getPrice());
              for (int j = 0; j < item.syntheticInfo.length - 1; j += 2) {
                if (item.syntheticInfo[j] < 0) {
                  continue;
                }
                if (item.syntheticInfo[j] == 3) {
                  desc.append("^" + GetString(0, 53) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                } else if (item.syntheticInfo[j] == 4) {
                  desc.append("^" + GetString(0, 54) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                } else if (item.syntheticInfo[j] == 5) {
                  desc.append("^" + GetString(0, 57) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                }
              }
            } else if (item.getType() == 3) {
              desc.append(item.getItemName());
              desc.append("^" + GetString(0, 104) + ":");
              desc.append(item.getDamMin() + "-" + item.getDamMax());
              desc.append("^" + GetString(0, 80) + ":" + item.getAddHitTimes());
              desc.append("^" + GetString(0, 81) + ":" + item.getAddDam());
              desc.append("," + GetString(0, 77) + ":" + item.getAddDef());
              desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
            } else if (item.getType() == 4) {
              //药品
              desc.append(item.getItemName());
              // Only items 24 and 25 show a restore percentage, HP and MP respectively.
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
            // Text is clipped to the strip below the grid, starting at y 190.
            s_g.setClip(0, 190, Const.SCREEN_WIDTH, 100);
            // With no recipe chosen, the item description is shown. Otherwise the two ingredients,
            // the result, the win percent and the cost are shown.
            if (levelUpNeedItemID == null) {
              Tools.DrawCNPageStr(s_g, desc.toString(), ix0, 190, 0xffa500, 1);
            } else {
              // ingredient + ingredient = result, then success rate and cost
              Tools.DrawCNString(s_g, GetString(0, 83) + ":", ix0 + 5, 195, 0xffa500, 4);
              s_backItem.PaintAnim(s_g, levelUpNeedItemID[0], false, ix0 + 5, 215, 0, 0, 0);
              Tools.DrawCNString(s_g, "+", ix0 + 45, 220, 0xffa500, 4);

              s_backItem.PaintAnim(s_g, levelUpNeedItemID[1], false, ix0 + 70, 215, 0, 0, 0);
              Tools.DrawCNString(s_g, "=", ix0 + 110, 220, 0xffa500, 4);

              s_backItem.PaintAnim(s_g, item.getID(), false, ix0 + 135, 215, 0, 0, 0);
              Tools.DrawCNString(s_g, GetString(0, 84) + ":" + item.getSyntheticWinPercent() + "%", ix0 + 5, 250, 0xffa500, 4);
              Tools.DrawCNString(s_g, GetString(0, 85) + ":" + item.getSyntheticPrice(), ix0 + 100, 250, 0xffa500, 4);
            }
          }
        }
      }

      // The cursor is drawn last in each cell, so it sits on top of the item, and it is drawn on
      // empty cells too.
      if (SHOW_ITEM_INDEX == i) {
        s_g.setClip(px, py, ITEM_CELLW + 4, ITEM_CELLH + 4);
        s_backItem.PaintAnim(s_g, 45, true, px + 2, py + 2, 0, 0, 0);
      }
    }

    // The clip is reset so the arrows and menus outside the grid are not cut off.
    s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
    if (levelUpNeedItemID == null) {
      // Menus 11 and 12 draw their option list in place of the scroll arrows.
      if (s_menuIndex != 11 && s_menuIndex != 12) {
        // scroll arrows
        if (SHOW_ITEM_CURROW_INDEX >= 0 && SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS - 1) {
          interfaceAnim.paintAnim(s_g, 10, ix0 - 17, 176, true);
        }

        if (SHOW_ITEM_CURROW_INDEX > 0 && SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS - 1) {
          interfaceAnim.paintAnim(s_g, 11, ix0 - 17, 84, true);
        }
      } else {
        DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
      }

    }
    if (s_menuIndex == 8) {
      if (levelUpNeedItemID == null) {
        DrawSelectOption(GetString(0, 18), GetString(0, 135));
      } else {
        DrawSelectOption(GetString(0, 18), GetString(0, 35));
      }
      if (IsKeyPressed(16388)) { // up
        if (levelUpNeedItemID == null) {
          if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
            SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
            SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
            // When the cursor moves above the first visible row, the window shifts up one row and
            // the drawing offset grows by one cell height.
            if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX && SCREENTOP_ROW_INDEX > 0) {
              SCREENTOP_ROW_INDEX--;
              SHOW_ITEM_OFFY += ITEM_CELLH;
            }
          }
        }
      } else if (IsKeyPressed(33024)) { // down
        if (levelUpNeedItemID == null) {
          if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX - SHOW_ITEM_COLS) {
            SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
            SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
            // The window scrolls down once the cursor row reaches SCREENTOP_ROW_INDEX +
            // SHOW_ITEM_ROWS. With 3 visible rows and the top at 0, reaching row 3 moves the top
            // to 1.
            if (SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS && SHOW_ITEM_CURROW_INDEX >= SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS) {
              SCREENTOP_ROW_INDEX++;
              SHOW_ITEM_OFFY -= ITEM_CELLH;
            }
          }
        }
      } else if (IsKeyPressed(8256)) { // right
        if (levelUpNeedItemID == null) {
          // Right wraps within the row. With 4 columns, index 7 becomes 8, a multiple of 4, and is
          // pulled back to 4, the first cell of the same row.
          if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX)
            SHOW_ITEM_INDEX++;
          if (SHOW_ITEM_INDEX % SHOW_ITEM_COLS == 0) {
            SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
          }
        }
      } else if (IsKeyPressed(4112)) { // left
        if (levelUpNeedItemID == null) {
          // Left wraps the same way. With 4 columns, 4 becomes 3, and since (3+1)%4 == 0 it jumps
          // to 7. Index 0 becomes -1 and then 3.
          if (SHOW_ITEM_INDEX >= 0)
            SHOW_ITEM_INDEX--;
          if ((SHOW_ITEM_INDEX + 1) % SHOW_ITEM_COLS == 0) {
            SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
          }
        }
      } else if (IsKeyPressed(262144)) { // back
        // The recipe is cleared and menu 8 restored before leaving, so reopening starts in browse
        // mode.
        levelUpNeedItemID = null;
        s_menuIndex = 8;
        StatePop();
      } else if (IsKeyPressed(196640)) { // confirm
        if (levelUpNeedItemID != null) {
          if (index_Make_item == 1) {
            item = backItems[SHOW_ITEM_INDEX];
            if (item != null && item.getID() >= 0) {
              if (MyHero.getMoney() >= item.getSyntheticPrice()) {
                int randNum = Tools.rand(100);
                // Success needs both a roll below the win percent and MakeItemWaste returning
                // true. A winning roll on which MakeItemWaste returns false falls through to the
                // last else, which here shows the failure message without charging.
                if (randNum < item.getSyntheticWinPercent() && MakeItemWaste(levelUpNeedItemID)) {
                  MyHero.addMoney(-item.getSyntheticPrice());
                  item.setItemLevel(item.getItemLevel() + 1); //提升等级
                  item.addSyntheticLevel(levelUpType);
                  // Hero stats are recalculated only when the upgraded item sits in slot 0 or 1.
                  if (SHOW_ITEM_INDEX < 2) {
                    MyHero.calcProperty();
                  }
                  MsgManager msg = new MsgManager();
                  msg.showHitMsg(GetString(0, 87), 13, true);
                  saveLevelInfo();
                } else if (randNum >= item.getSyntheticWinPercent()) {
                  heroUseItem(levelUpNeedItemID[0]);
                  heroUseItem(levelUpNeedItemID[1]);
                  MyHero.addMoney(-item.getSyntheticPrice());
                  MsgManager msg = new MsgManager();
                  msg.showHitMsg(GetString(0, 88), 13, true);
                  saveLevelInfo();
                } else {
                  MsgManager msg = new MsgManager();
                  msg.showHitMsg(GetString(0, 88), 13, true);
                }
              } else { //钱不够
                MsgManager msg = new MsgManager();
                msg.showHitMsg(GetString(0, 90), 13, true);
              }
            }
            // The recipe is cleared after every outcome, even when the cell was empty, so the next
            // frame is back to browsing the grid.
            levelUpNeedItemID = null;
            s_menuIndex = 8;
          } else if (index_Make_item == 2) {
            item = backItems[SHOW_ITEM_INDEX];
            if (item != null && item.getID() >= 0) {
              if (MyHero.getMoney() >= item.getSyntheticPrice()) {
                int randNum = Tools.rand(100);
                if (randNum < item.getSyntheticWinPercent() && MakeItemWaste(levelUpNeedItemID)) {
                  MyHero.addMoney(-item.getSyntheticPrice());
                  // Armor levels stop at 6 here, while the weapon path raises the level with no
                  // cap. Confirming in menu 8 already refuses items at level 3 or above.
                  if (item.getItemLevel() < 6) {
                    item.setItemLevel(item.getItemLevel() + 1); //提升等级
                  }
                  item.addSyntheticLevel(levelUpType);
                  if (SHOW_ITEM_INDEX < 2) {
                    MyHero.calcProperty();
                  }
                  MsgManager msg = new MsgManager();
                  msg.showHitMsg(GetString(0, 87), 13, true);
                  saveLevelInfo();
                }
                else if (randNum >= item.getSyntheticWinPercent()) {
                  heroUseItem(levelUpNeedItemID[0]);
                  heroUseItem(levelUpNeedItemID[1]);
                  MyHero.addMoney(-item.getSyntheticPrice());
                  MsgManager msg = new MsgManager();
                  msg.showHitMsg(GetString(0, 88), 13, true);
                  saveLevelInfo();
                } else {
                  // Unlike the weapon path, armor charges the price even when the roll won but
                  // MakeItemWaste returned false.
                  MyHero.addMoney(-item.getSyntheticPrice());
                  MsgManager msg = new MsgManager();
                  msg.showHitMsg(GetString(0, 88), 13, true);
                  saveLevelInfo();
                }
              } else { //钱不够
                MsgManager msg = new MsgManager();
                msg.showHitMsg(GetString(0, 90), 13, true);
              }
            }
            levelUpNeedItemID = null;
            s_menuIndex = 8;
          }
        } else {
          item = backItems[SHOW_ITEM_INDEX];
          if (item != null && item.getID() >= 0) {
            // Items at level 3 or above, and types other than weapon or armor, get the same
            // refusal message.
            if (item.getItemLevel() >= 3) {
              MsgManager msg = new MsgManager();
              msg.showHitMsg(GetString(0, 109), 13, true);
            } else {
              if (item.getType() == 1) {
                //显示菜单
                s_menuIndex = 11;
                s_menuPos = 0;
                item.getCanMakeItem();
              } else if (item.getType() == 2) {
                //显示菜单
                s_menuIndex = 12;
                s_menuPos = 0;
                item.getCanMakeItem();
              } else {
                MsgManager msg = new MsgManager();
                msg.showHitMsg(GetString(0, 109), 13, true);
              }
            }
          }
        }
      }
    } else if (s_menuIndex == 11) { // weapon upgrade menu
      DrawSelectOption(GetString(0, 18), GetString(0, 135));

      if (levelUpNeedItemID == null) {
        if (IsKeyPressed(16388)) {
          s_menuPos--;
          if (s_menuPos < 0) {
            // The option cursor wraps at both ends of the current menu's entries.
            s_menuPos = s_menus[s_menuIndex].length - 1;
          }
        } else if (IsKeyPressed(33024)) {
          s_menuPos++;
          if (s_menuPos >= s_menus[s_menuIndex].length) {
            s_menuPos = 0;
          }
        } else if (IsKeyPressed(262144)) {
          levelUpNeedItemID = null;
          s_menuIndex = 8;
        } else if (IsKeyPressed(196640)) {
          item = backItems[SHOW_ITEM_INDEX];
          if (item != null && item.getID() >= 0) {
            // Only the first three menu entries map to upgrade types; any other entry simply
            // returns to menu 8.
            if (s_menuPos < 3) {
              if (item.isCanMakeItem[s_menuPos]) {
                levelUpNeedItemID = getLevelUpItemID(s_menuPos);
                curMakeItemType = s_menuPos;
              } else {
                MsgManager msg = new MsgManager();
                msg.showHitMsg(GetString(0, 86), 13, true);
              }
            }
          }
          // This is set even when no recipe was picked. With levelUpNeedItemID still null, the
          // next confirm in menu 8 just selects an item again.
          index_Make_item = 1; //物品升级
          s_menuIndex = 8;
        }
      }

    } else if (s_menuIndex == 12) { // armor upgrade menu
      if (levelUpNeedItemID == null) {
        if (IsKeyPressed(16388)) {
          s_menuPos--;
          if (s_menuPos < 0) {
            s_menuPos = s_menus[s_menuIndex].length - 1;
          }
        } else if (IsKeyPressed(33024)) {
          s_menuPos++;
          if (s_menuPos >= s_menus[s_menuIndex].length) {
            s_menuPos = 0;
          }
        } else if (IsKeyPressed(262144)) {
          s_menuIndex = 8;
        } else if (IsKeyPressed(196640)) {
          item = backItems[SHOW_ITEM_INDEX];
          if (item != null && item.getID() >= 0) {
            if (s_menuPos < 3) {
              // armor upgrade types follow the three weapon ones
              if (item.isCanMakeItem[s_menuPos + 3]) {
                levelUpNeedItemID = getLevelUpItemID(s_menuPos + 3);
              } else {
                MsgManager msg = new MsgManager();
                msg.showHitMsg(GetString(0, 86), 13, true);
              }
            }
          }
          index_Make_item = 2; //物品升级
          s_menuIndex = 8;
        }
      }
    }
  }
}
