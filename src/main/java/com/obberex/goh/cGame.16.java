package com.obberex.goh;

import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;
import com.obberex.j2me.Util;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import java.util.UUID;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {
    public static cActor MyHero = null;
    public static String[][] characters;
    public static int middle_level_index = 0;
    public static int s_unlockLevel = 0;
    public static int curLevelIndex = 0;
    public static int s_level = -1;
    public static int s_menuIndex = 0;
    public static boolean isFromMenu = false;
    public static int s_menuPos;
    public static byte[] levelIndex;
    public static byte[] s_recordData;
    public static Graphics s_g;
    public static long logoShowTime;
    public static long LOGO_SHOWTIME;
    private static Image menuBgImage;
    public static Image logoImage;
    public static Image alphaImage;
    public static Animation coinAnim;
    private static Animation chapterAnim;
    private static Animation gameUIAnim;
    public static Animation shopMenuAnim;
    public static Item[] itemsShop;
    public static int middle_Menu_index = 0;
    public static Animation weapons;
    public static int hpItemCount;
    public static int mpItemCount;
    private static int SHOW_ITEM_OFFY;
    private static int SHOW_ITEM_INDEX;
    private static int SCREENTOP_ROW_INDEX;
    public static boolean isFromMiddleLevel = false;
    public static Handler handler;

    public void UpdateMiddleLevel() {
        s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        if (menuBgImage != null) {
            s_g.drawImage(menuBgImage, 0, 0, 0);
            s_g.drawImage(alphaImage, 0, 0, 0);
        }
        shopMenuAnim.paintAnim(s_g, 0, 11, 145, false);
        shopMenuAnim.paintAnim(s_g, 1, 11, (middle_Menu_index * 32) + 135, true);
        if (s_unlockLevel > 11) {
            s_unlockLevel = 11;
        }
        if (isFromMenu) {
            gameUIAnim.paintAnim(s_g, 13, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);
        } else {
            chapterAnim.paintAnim(s_g, 10, (Const.SCREEN_WIDTH >> 1) + 3, 30, false);
            int offsetx = 0;
            if (curLevelIndex < 8) {
                offsetx = 10;
                chapterAnim.paintAnim(s_g, middle_level_index + 0 + 1, (Const.SCREEN_WIDTH >> 1) + 3 + 18 + 10, 30, false);
            } else {
                int index = middle_level_index;
                if (middle_level_index >= levelIndex.length) {
                    index = levelIndex.length - 1;
                }
                chapterAnim.paintAnim(s_g, ((index + 1) / 10) + 0, (Const.SCREEN_WIDTH >> 1) + 3 + 18 + offsetx, 30, false);
                chapterAnim.paintAnim(s_g, ((index + 1) % 10) + 0, (Const.SCREEN_WIDTH >> 1) + 3 + 18 + offsetx + 12, 30, false);
            }
            int index2 = middle_level_index;
            if (middle_level_index >= levelIndex.length) {
                index2 = levelIndex.length - 1;
            }
            Tools.DrawString(s_g, GetString(2, levelIndex[index2] + 0), Const.SCREEN_WIDTH >> 1, 46, 36);
        }
        coinAnim.paintAnim(s_g, 0, (Const.SCREEN_WIDTH >> 1) + 10, (Const.SCREEN_HEIGHT >> 1) + 17, true);
        Tools.DrawString(s_g, new StringBuilder().append(MyHero.getMoney()).toString(), (Const.SCREEN_WIDTH >> 1) + 20, Const.SCREEN_HEIGHT >> 1, 1);
        String nextLevel = "";
        if (isFromMenu) {
            nextLevel = GetString(0, 18);
        } else if (middle_level_index < 12) {
            nextLevel = MainAppliaction.context.getString(R.string.nextlevel);
        } else {
            nextLevel = GetString(0, 18);
        }
        DrawSelectOption(nextLevel, GetString(0, 135));
        if (IsKeyPressed(16388)) {
            if (middle_Menu_index > 0) {
                middle_Menu_index--;
            }
        } else if (IsKeyPressed(33024)) {
            middle_Menu_index++;
            if (middle_Menu_index >= 3) {
                middle_Menu_index = 2;
            }
        }
        if (IsKeyPressed(262144)) {
            if (isFromMenu) {
                setGameState(14);
            } else {
                StatePop();
                passLevel();
            }
        } else if (IsKeyPressed(196640)) {
            switch (middle_Menu_index) {
                case 0:
                    StatePush();
                    s_menuPos = 0;
                    SHOW_ITEM_OFFY = 0;
                    SHOW_ITEM_INDEX = 0;
                    SCREENTOP_ROW_INDEX = 0;
                    s_menuIndex = 8;
                    setGameState(18);
                    break;
                case 1:
                    StatePush();
                    s_menuPos = 0;
                    SHOW_ITEM_OFFY = 0;
                    SHOW_ITEM_INDEX = 0;
                    SCREENTOP_ROW_INDEX = 0;
                    s_menuIndex = 8;
                    setGameState(19);
                    break;
                case 2:
                    StatePush();
                    s_menuPos = 0;
                    SHOW_ITEM_OFFY = 0;
                    SHOW_ITEM_INDEX = 0;
                    SCREENTOP_ROW_INDEX = 0;
                    s_menuIndex = 8;
                    setGameState(20);
                    break;
                case 3:
                    if (Util.isNetConnected()) {
                        MainApp.getMainApp().showGetCoinDialog();
                        break;
                    } else {
                        Toast.makeText(MainAppliaction.context, R.string.pleaseCheckNetwork, 0).show();
                        break;
                    }
            }
            Sound.soundPlaySFX(5);
        }
    }

    public static void initAllCharacterData() {
        characters = Tools.readCharacter();
    }

    public void UpdateLogo() {
        if (System.currentTimeMillis() - logoShowTime >= LOGO_SHOWTIME) {
            logoImage = null;
            setGameState(4);
            if (Sound.sound_hasMusic) {
                Sound.soundPlayMusic(0, -1);
                return;
            }
            return;
        }
        Tools.fillRect(s_g, 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT, 0);
        if (logoImage != null) {
            int w = logoImage.getWidth();
            int h = logoImage.getHeight();
            int x = (Const.SCREEN_WIDTH - w) >> 1;
            int y = (Const.SCREEN_HEIGHT - h) >> 1;
            s_g.drawImage(logoImage, x, y, 0);
        }
    }

    public static void drawWeapons(Graphics g) {
        if (weapons != null) {
            weapons.paintAnim(g, 7, 45, Const.BALL_CY, false);
            weapons.paintAnim(g, 8, Const.BALL_SMALL_CX, Const.BALL_SMALL_CY, false);
            weapons.paintAnim(g, 10, Const.SCREEN_WIDTH - 120, Const.SCREEN_HEIGHT, false);
            weapons.paintAnim(g, 5, Const.SCREEN_WIDTH - 16, 32, false);
            getHPMPItemCount();
            Tools.drawSmallNumber(g, new StringBuilder().append(mpItemCount).toString(), Const.MP_SX + 30, Const.SCREEN_HEIGHT - 2, 2);
            Tools.drawSmallNumber(g, new StringBuilder().append(hpItemCount).toString(), Const.HP_SX + 30, Const.SCREEN_HEIGHT - 2, 2);
            if (hpItemCount == 0) {
                weapons.paintAnim(g, 9, Const.HP_SX + 14, Const.SCREEN_HEIGHT - 2, false);
            }
            if (mpItemCount == 0) {
                weapons.paintAnim(g, 9, Const.MP_SX + 14, Const.SCREEN_HEIGHT - 2, false);
            }
            if (MyHero.getMP() < 5 || MyHero.getLevel() < 3) {
                weapons.paintAnim(g, 9, Const.GUN_SX + 14, Const.SCREEN_HEIGHT - 44, false);
            }
            if (MyHero.getMP() < 25 || MyHero.getLevel() < 8) {
                weapons.paintAnim(g, 9, Const.ULT_SX + 14, Const.SCREEN_HEIGHT - 44 - 44, false);
            }
        }
    }

    private void purchaseByGameMoney(Item item) {
        if (MyHero.getMoney() >= item.getPrice()) {
            if (heroGetItem(item)) {
                MyHero.addMoney(-item.getPrice());
                new MsgManager().showHitMsg("\u8d2d\u4e70\u6210\u529f\uff01", 13, true);
                saveLevelInfo();
                return;
            }
            MsgManager msg = new MsgManager();
            msg.showHitMsg(GetString(0, 94), 13, true);
        } else if (isBackItemFull()) {
            MsgManager msg2 = new MsgManager();
            msg2.showHitMsg(GetString(0, 94), 13, true);
        } else {
            new MsgManager().showHitMsg("\u6e38\u620f\u5e01\u4e0d\u8db3(\u60a8\u53ef\u4ee5\u7528\u73b0\u91d1\u8d2d\u4e70)", 13, true);
        }
    }

    private void purchaseByMoney(final Item item) {
        if (isBackItemFull()) {
            MsgManager msg = new MsgManager();
            msg.showHitMsg(GetString(0, 94), 13, true);
            return;
        }
        MiBuyInfoOffline offline = new MiBuyInfoOffline();
        offline.setCpOrderId(UUID.randomUUID().toString());
        offline.setProductCode(convertGoodId(item.getID()));
        offline.setCount(1);
        MiCommplatform.getInstance().miUniPayOffline(MainApp.getMainApp(), offline, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int arg0) {
                System.out.println("------finishPayProcess------" + arg0);
                if (arg0 == 0) {
                    cGame.handler.sendEmptyMessage(10000);
                    cGame.heroGetItem(item);
                    cGame.saveLevelInfo();
                    MainAppliaction.getUBA().onPurchaseSuccess(MainAppliaction.context, "01", item.getItemName(), "200");
                    int index = cGame.this.getShopItemIndex(item) + 1;
                    String productID = "";
                    if (index < 10) {
                        productID = String.valueOf(productID) + "0";
                    }
                    cGame.ConnectTongJi(String.valueOf(productID) + index, "0200");
                } else if (arg0 == -12 || arg0 == -18004) {
                    cGame.handler.sendEmptyMessage(20000);
                    MainAppliaction.getUBA().onPurchaseFailed(MainAppliaction.context, "01", item.getItemName());
                } else if (arg0 == -18003) {
                    cGame.handler.sendEmptyMessage(30000);
                    MainAppliaction.getUBA().onPurchaseFailed(MainAppliaction.context, "01", item.getItemName());
                }
            }
        });
    }

    // Maps an item id to its offline pay product code.
    public static String convertGoodId(int itemId) {
        String orderid = "TP00001";
        if (itemId == 2) {
            orderid = "TP00001";
        } else if (itemId == 5) {
            orderid = "TP00002";
        } else if (itemId == 6) {
            orderid = "TP00003";
        } else if (itemId == 8) {
            orderid = "TP00004";
        } else if (itemId == 11) {
            orderid = "TP00005";
        } else if (itemId == 12) {
            orderid = "TP00006";
        } else if (itemId == 13) {
            orderid = "TP00007";
        } else if (itemId == 15) {
            orderid = "TP00008";
        } else if (itemId == 24) {
            orderid = "TP00009";
        } else if (itemId == 25) {
            orderid = "TP00010";
        } else if (itemId == 1111) {
            orderid = "TP00011";
        }
        return orderid;
    }

    // Reports a completed purchase to the statistics server.
    public static boolean ConnectTongJi(String _typeid, String _fee) {
        TelephonyManager tm = (TelephonyManager) MainAppliaction.context.getSystemService("phone");
        String imei = tm.getDeviceId();
        tm.getLine1Number();
        String url = "http://203.0.113.50/m/f.php?";
        String content = "IMEI=" + imei + "&code=000&appid=YOUR_APP_ID&type_id=" + _typeid + "&fee=" + _fee;
        return HttpCon.Connect(url, content, 10);
    }

    public int getShopItemIndex(Item item) {
        int length = itemsShop.length;
        for (int i = 0; i < length; i++) {
            if (item.getItemID().equals(itemsShop[i].getItemID())) {
                return i;
            }
        }
        return -1;
    }

    public static void passLevel() {
        if (middle_level_index < 12) {
            curLevelIndex = middle_level_index;
            s_level = levelIndex[curLevelIndex];
            if (curLevelIndex <= s_unlockLevel) {
                Mem_SetByte(s_recordData, 2, curLevelIndex);
                if (Mem_GetByte(s_recordData, 1) < curLevelIndex) {
                    Mem_SetByte(s_recordData, 1, curLevelIndex);
                }
                saveLevelInfo();
                isFromMiddleLevel = true;
                DestroyLevel();
                setGameState(11);
                return;
            }
            return;
        }
        DestroyLevel();
        setGameState(5);
    }
}
