package com.obberex.goh;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

/**
 * Draws the backpack screen and handles its input each frame; s_menuIndex 7 is the item grid and
 * 13 is the per-item option menu.
 */
class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {

    public static cActor MyHero;// 英雄
    public static Image alphaImage;// 背包背景
    public static Animation coinAnim;
    private static Image menuBgImage;// 菜单背景
    public static cSprite s_backItem;// 背包
    public static Graphics s_g;// 绘图器
    public static int s_menuIndex = 0;// 所显示的菜单索引
    public static int s_menuPos;// 当前光标所指菜单位置
    public static int[][] s_menus;
    public static Animation interfaceAnim; // 翻页剪头
    public static Item[] backItems; // 背包数组
    public static boolean[] isCanOperateItem;//背包物品的操作选择
    private static Animation gameUIAnim;
    private static int SHOW_ITEM_ROWS;// 当屏幕上显示的物品的行数
    private static int SHOW_ITEM_COLS;// 当屏幕上显示的物品的列数
    private static int TOTAL_ITEM_ROWS;// 所有物品的总的行数
    private static int TOTAL_ITEM_MAX;// 所有物品的总的最大个数
    private static int ITEM_CELLW;// 背包每个格子的宽度
    private static int ITEM_CELLH;// 背包每个格子的高度
    private static final int ix0;// 背包格子区域左边界
    private static int SHOW_ITEM_OFFY;// 物品绘制的纵向偏移
    private static int SHOW_ITEM_INDEX;// 背包中物品光标位置
    private static int SCREENTOP_ROW_INDEX;// 背包中物品显示的第一行的行索引
    private static int SHOW_ITEM_CURROW_INDEX;// 背包中物品在显示时候的，当前显示的物品所在行号

    /**
     * Each of these lookups returns a pair: ids[0] is the first ID and ids[1] the second, each set
     * only if such an item is anywhere in backItems, else -1. Order and duplicates in the backpack
     * do not matter.
     */
    public int[] getStrikeItemID() { // 重击
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 38) {
                    ids[0] = 38;
                } else if (item.getID() == 27) {
                    ids[1] = 27;
                }
            }
        }
        return ids;
    }

    public int[] getPiercingItemID() { // 贯击
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 38) {
                    ids[0] = 38;
                } else if (item.getID() == 28) {
                    ids[1] = 28;
                }
            }
        }
        return ids;
    }

    public int[] getVampireItemID() { // 吸 血
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 40) {
                    ids[0] = 40;
                } else if (item.getID() == 29) {
                    ids[1] = 29;
                }
            }
        }
        return ids;
    }

    public int[] getSlashItemID() { // 中 击
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 40) {
                    ids[0] = 40;
                } else if (item.getID() == 30) {
                    ids[1] = 30;
                }
            }
        }
        return ids;
    }

    public int[] getHeavyItemID() { // 强 击
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 40) {
                    ids[0] = 40;
                } else if (item.getID() == 31) {
                    ids[1] = 31;
                }
            }
        }
        return ids;
    }

    public int[] getFirmItemID() { //坚定物品的ID
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 38) {
                    ids[0] = 38;
                } else if (item.getID() == 32) {
                    ids[1] = 32;
                }
            }
        }
        return ids;
    }

    public int[] getGildItemID() { //镀金物品的ID
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 36) {
                    ids[0] = 36;
                } else if (item.getID() == 33) {
                    ids[1] = 33;
                }
            }
        }
        return ids;
    }

    public int[] getMithralItemID() { //秘银物品的ID
        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 38) {
                    ids[0] = 38;
                } else if (item.getID() == 34) {
                    ids[1] = 34;
                }
            }
        }
        return ids;
    }

    public int[] getEnergyItemID() { //能量物品的ID

        int[] ids = {-1, -1};
        for (int i = 0, len = backItems.length; i < len; i++) {
            Item item = backItems[i];
            if (item != null && item.getID() >= 0) {
                if (item.getID() == 36) {
                    ids[0] = 36;
                } else if (item.getID() == 35) {
                    ids[1] = 35;
                }
            }
        }
        return ids;
    }


    /**
     * Fills the flags for the option menu, indexed like s_menuPos in case 13: 0 use, 1 equip, 2
     * discard, 3 cancel. An equipped item allows only cancel, type 4 allows use and discard, types
     * 1 and 2 allow equip and discard, and other types allow discard only. The item must be
     * non-null.
     */
    public static void setOperateItems(Item item) { // 对选择的item的那些操作是可以进行的
        if (isCanOperateItem == null) {
            // Created once with four entries; later calls overwrite every slot, so no flag carries
            // over from a previous item.
            isCanOperateItem = new boolean[4];
        }
        if (item.isEquiped()) { // 穿戴
            isCanOperateItem[0] = false;
            isCanOperateItem[1] = false;
            isCanOperateItem[2] = false;
        } else {
            if (item.getType() == 4) { // 消耗物品
                isCanOperateItem[1] = false;
                isCanOperateItem[0] = true;
                isCanOperateItem[2] = true;
            } else {
                isCanOperateItem[0] = false;
                if (item.getType() == 1 || item.getType() == 2) { // 可以穿戴
                    isCanOperateItem[1] = true;
                } else {
                    isCanOperateItem[1] = false;
                }
                isCanOperateItem[2] = true;
            }
        }
        isCanOperateItem[3] = true;// 取消
    }


    public void UpdateBackItems() { // 背包显示
    	// Later steps narrow the clip, so it is reset to the full screen before the background is
    	// drawn.
    	s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        if(menuBgImage != null){
            s_g.drawImage(menuBgImage, 0, 0, 0);
            s_g.drawImage(alphaImage, 0, 0, 0);
        }

        gameUIAnim.paintAnim(s_g, 16, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);

        coinAnim.paintAnim(s_g, 0, (Const.SCREEN_WIDTH >> 1) - 10, Const.SCREEN_HEIGHT - 42 + 17, true);
        Tools.DrawString(s_g, String.valueOf(MyHero.getMoney()), (Const.SCREEN_WIDTH >> 1) + 18, Const.SCREEN_HEIGHT - 42, 32);

        // 画背包格子栏
        s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 3, ITEM_CELLH * SHOW_ITEM_ROWS + 3);
        s_g.setColor(0xc0c0c0);
        int i;
        for (i = 0; i <= TOTAL_ITEM_ROWS; i++) {
            s_g.drawLine(ix0 + 2, ITEM_CELLH * i + 64 + 2, ix0 + 2 + ITEM_CELLW * SHOW_ITEM_COLS, ITEM_CELLH * i + 64 + 2);
        }
        for (i = 0; i <= SHOW_ITEM_COLS; i++) {
            s_g.drawLine(ix0 + ITEM_CELLW * i + 2, 66, ix0 + ITEM_CELLW * i + 2, ITEM_CELLH * TOTAL_ITEM_ROWS + 64 + 2);
        }

        // 画背包中的物品以及光标
        for (i = 0; i < TOTAL_ITEM_MAX; i++) {
            int x = ix0 + (i % (SHOW_ITEM_COLS)) * ITEM_CELLW;
            // SHOW_ITEM_OFFY scrolls the grid. With ITEM_CELLH 20 and two rows scrolled down
            // (offset -40), index row 5 lands at y = 64 + 100 - 40 = 124.
            int y = 64 + (i / (SHOW_ITEM_COLS)) * ITEM_CELLH+ SHOW_ITEM_OFFY;
            if (i < backItems.length) {
                Item item = backItems[i];
                if (item != null && item.getID() >= 0) {
                	s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH * SHOW_ITEM_ROWS + 2);
                    // Only one frame is drawn, in this priority: equipped 42, upgraded 43,
                    // selected 44, plain 41. An equipped or upgraded item keeps its own frame even
                    // under the cursor.
                    if (item.isEquiped()) {
                        s_backItem.PaintAnim(s_g, 42, false, x + 3, y + 3, 0, 0, 0);
                    } else if (item.getItemLevel() > 0) {
                        s_backItem.PaintAnim(s_g, 43, false, x + 3, y + 3, 0, 0, 0);
                    } else if (SHOW_ITEM_INDEX == i) {
                        s_backItem.PaintAnim(s_g, 44, false, x + 3, y + 3, 0, 0, 0);
                    } else {
                        s_backItem.PaintAnim(s_g, 41, false, x + 3, y + 3, 0, 0, 0);
                    }
                    // The item's ID doubles as its icon frame in s_backItem.
                    s_backItem.PaintAnim(s_g, item.getID(), false, x + 4, y + 4, 0, 0, 0);
                }
                
                if (SHOW_ITEM_INDEX == i && item != null && item.getID() >= 0) {
                    StringBuffer desc = new StringBuffer();
                    if (item.getType() == 1) { // 武器
                        if (item.getItemLevel() == 1) {
                            desc.append(GetString(0, 69) + item.getItemName());
                        } else if (item.getItemLevel() == 2) {
                            desc.append(GetString(0, 70) + item.getItemName());
                        } else if (item.getItemLevel() == 3) {
                            desc.append(GetString(0, 71) + item.getItemName());
                        }else{
                            desc.append(item.getItemName());
                        }
                        // '^' separates the segments that Tools.DrawCNPageStr lays out.
                        desc.append("^" + GetString(0, 104) + ":" + item.getDamMin() + "-" + item.getDamMax());
                        desc.append(" " + GetString(0, 45)+ ":" + item.getPrice());

                       // syntheticInfo is read as (kind, value) pairs. A negative kind is skipped,
                       // and a trailing odd entry is never read. Weapons list only kinds 0 to 2.
                       for (int j = 0; j < item.syntheticInfo.length - 1; j += 2) {
                            if (item.syntheticInfo[j] >= 0) {
                                if (item.syntheticInfo[j] == 0) {
                                    desc.append("^" + GetString(0, 48) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                                } else if (item.syntheticInfo[j] == 1) {
                                    desc.append("^" + GetString(0, 50) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                                } else if (item.syntheticInfo[j] == 2) {
                                    desc.append("^" + GetString(0, 51) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                                }
                            }
                        }
                    } else if (item.getType() == 2) { // 防具
                        if (item.getItemLevel() == 1) {
                            desc.append(GetString(0, 69) + item.getItemName());
                        } else if (item.getItemLevel() == 2) {
                            desc.append(GetString(0, 70) + item.getItemName());
                        } else if (item.getItemLevel() == 3) {
                            desc.append(GetString(0, 71) + item.getItemName());
                        }else{
                            desc.append(item.getItemName());
                        }
                        desc.append("^" + GetString(0, 77) + ":" + item.getDef());
                        desc.append(" " + GetString(0, 45) + ":" + item.getPrice());

                        // Armour lists only kinds 3 to 5 from the same pair layout.
                        for (int j = 0; j < item.syntheticInfo.length - 1; j += 2) {
                            if (item.syntheticInfo[j] >= 0) {
                                if (item.syntheticInfo[j] == 3) {
                                    desc.append("^" + GetString(0, 53)+ item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                                } else if (item.syntheticInfo[j] == 4) {
                                    desc.append("^" + GetString(0, 54) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                                } else if (item.syntheticInfo[j] == 5) {
                                    desc.append("^" + GetString(0, 57) + item.syntheticAddValue(item.syntheticInfo[j], item.syntheticInfo[j + 1]));
                                }
                            }
                        }
                    } else if (item.getType() == 3) { // 攻击道具
                        desc.append(item.getItemName());
                        desc.append("^" + GetString(0, 104) + ":" + item.getDamMin() + "-" + item.getDamMax());
                        desc.append("^" + GetString(0, 80) + ":" + item.getAddHitTimes());
                        desc.append("^" + GetString(0, 81) + ":" + item.getAddDam());
                        desc.append(" " + GetString(0, 77) + ":" + item.getAddDef());
                        desc.append("^" + GetString(0, 45) + ":" + item.getPrice());

                    } else if (item.getType() == 4) { //消耗品
                        desc.append(item.getItemName());
                        if (item.getID() == 24) {
                            desc.append("^" + GetString(0, 79) + "HP:" + item.getAddHPPercent() + "%");
                        } else if (item.getID() == 25) {
                            desc.append("^" + GetString(0, 79) + "MP:" + item.getAddMPPercent() + "%");
                        }
                        desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
                        desc.append("^" + item.getDescription());
                    } else if (item.getType() == 5) { //其他
                        desc.append(item.getItemName());
                        desc.append("^" + GetString(0, 45) + ":" + item.getPrice());
                        desc.append("^" + item.getDescription());
                    }

                    // The description goes in a 100-pixel band starting at y 190, below the grid.
                    s_g.setClip(0, 190, Const.SCREEN_WIDTH, 100);
                    Tools.DrawCNPageStr(s_g, desc.toString(), ix0, 190, 0xffa500, 1);
                }
            }

            // The cursor is drawn after the item so it sits on top, and it is drawn on empty cells
            // too.
            if (SHOW_ITEM_INDEX == i) {
                s_g.setClip(x,y,ITEM_CELLW+4,ITEM_CELLH+4);
                s_backItem.PaintAnim(s_g, 45, true, x+2, y+2, 0, 0, 0);
            }

        }


       
        s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        // The option menu replaces the page arrows while it is open.
        if (s_menuIndex == 13) {
            DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
        } else { // 箭头，上、下翻页
            // Frame 10 shows while rows remain below the cursor row; frame 11 shows while rows
            // remain above it.
            if (SHOW_ITEM_CURROW_INDEX >= 0 && SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS - 1) {
                interfaceAnim.paintAnim(s_g, 10, ix0 - 17, 176, true);
            }
            if (SHOW_ITEM_CURROW_INDEX > 0 && SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS - 1) {
                interfaceAnim.paintAnim(s_g, 11, ix0 - 17, 84, true);
            }
        }

        switch (s_menuIndex) {
            default:
                break;
            case 7:     //商店功能
                DrawSelectOption(GetString(0, 18), GetString(0, 135));
                if (IsKeyPressed(16388)) {
                    // Moving up a row needs the cursor off the first row. When the new row lies
                    // above the first visible row, the view scrolls one row and the draw offset
                    // grows by one cell height.
                    if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
                        SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
                        SHOW_ITEM_CURROW_INDEX = (SHOW_ITEM_INDEX / SHOW_ITEM_COLS);
                        if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX && SCREENTOP_ROW_INDEX > 0) {
                            SCREENTOP_ROW_INDEX--;
                            SHOW_ITEM_OFFY += ITEM_CELLH;
                        }
                    }
                } else if (IsKeyPressed(33024)) {
                    // Moving down a row needs a full row below. When the new row reaches
                    // SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS, the view scrolls down one row and the
                    // offset shrinks by one cell height.
                    if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX - SHOW_ITEM_COLS) {
                        SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
                        SHOW_ITEM_CURROW_INDEX = (SHOW_ITEM_INDEX / SHOW_ITEM_COLS);
                        if (SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS
                                && SHOW_ITEM_CURROW_INDEX >= SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS) {
                            SCREENTOP_ROW_INDEX++;
                            SHOW_ITEM_OFFY -= ITEM_CELLH;
                        }
                    }
                } else if (IsKeyPressed(8256)) {
                    if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX) {
                        SHOW_ITEM_INDEX++;
                    }
                    // Stepping right off the end of a row wraps to its start. With 4 columns,
                    // index 3 becomes 4 and then 0.
                    if (SHOW_ITEM_INDEX % (SHOW_ITEM_COLS) == 0) {
                        SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
                    }
                } else if (IsKeyPressed(4112)) {
                    if (SHOW_ITEM_INDEX >= 0) {
                        SHOW_ITEM_INDEX--;
                    }
                    // Stepping left off the start of a row wraps to its end. With 4 columns, index
                    // 4 becomes 3 and then 7, and index 0 becomes -1 and then 3.
                    if ((SHOW_ITEM_INDEX + 1) % (SHOW_ITEM_COLS) == 0) {
                        SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
                    }
                } else if (IsKeyPressed(262144)) {   //游戏中返回
                    StatePop();
                } else if (IsKeyPressed(196640)) {
                        Item item = backItems[SHOW_ITEM_INDEX];
                        // The option menu opens only on a cell holding an item. Its flags are
                        // filled first and the menu cursor restarts at the top.
                        if (item != null && item.getID() >= 0) {
                            setOperateItems(item);
                            s_menuIndex = 13;
                            s_menuPos = 0;
                        }

                }
                break;
            case 13: // 操作选择菜单0       使用,装备/取下，丢弃，关闭
                if (IsKeyPressed(16388)) {
                    s_menuPos--;
                    // The cursor wraps at both ends over s_menus[s_menuIndex]. That length must
                    // not exceed the four isCanOperateItem slots read below.
                    if (s_menuPos < 0) {
                        s_menuPos = s_menus[s_menuIndex].length - 1;
                    }
                } else if (IsKeyPressed(33024)) {
                    s_menuPos++;
                    if (s_menuPos >= s_menus[s_menuIndex].length) {
                        s_menuPos = 0;
                    }
                } else if (IsKeyPressed(262144)) {
                    s_menuIndex = 7;
                } else if (IsKeyPressed(196640)) {
                    Item item = backItems[SHOW_ITEM_INDEX];
                    if (item != null && item.getID() >= 0) {
                        // A disallowed option shows message 92 and does nothing else.
                        if (isCanOperateItem[s_menuPos ]) {
                            switch (s_menuPos ) {
                                default:
                                    break;
                                case 0: // 使用
                                    // Only IDs 24 and 25 have an effect when used. The restore is
                                    // applied only after heroWasteItem returns true.
                                    if (item.getID() == 24 || item.getID() == 25) {
                                        if (heroWasteItem(SHOW_ITEM_INDEX)) {
                                            if (item.getID() == 24) {
                                                // The percentage is multiplied before dividing so
                                                // small values do not truncate to zero. For 30% of
                                                // 255 max HP, 7650 / 100 = 76.
                                                MyHero.addHP(item.getAddHPPercent() * MyHero.getHPMAX() / 100);
                                            } else if (item.getID() == 25) {
                                                MyHero.addMP(item.getAddMPPercent() * MyHero.getMPMAX() / 100);
                                            }
                                            MsgManager msg = new MsgManager();
                                            msg.showHitMsg(GetString(0, 91), 13, true);
                                            // Progress is saved after every successful use, equip
                                            // or discard.
                                            saveLevelInfo();
                                        }

                                    }
                                    break;
                                case 1: // 穿戴
                                    if (heroSwapEquiped(SHOW_ITEM_INDEX)) {
                                        MsgManager msg = new MsgManager();
                                        msg.showHitMsg(GetString(0, 91), 13, true);
                                        saveLevelInfo();
                                    }
                                    break;
                                case 2: // 丢弃
                                    if (heroWasteItem(SHOW_ITEM_INDEX)) {
                                        MsgManager msg = new MsgManager();
                                        msg.showHitMsg(GetString(0, 91), 13, true);
                                        saveLevelInfo();
                                    }
                                    break;
                                case 3: // 取消
                                    break;
                            }
                        } else {
                            MsgManager msg = new MsgManager();
                            msg.showHitMsg(GetString(0, 92), 13, true);
                        }

                    }
                    // Every confirm returns to the grid, including cancel and refused options.
                    s_menuIndex = 7;
                }
                break;

        }
        
    }


}
