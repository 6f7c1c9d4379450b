package com.obberex.goh;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obberex.j2me.Font;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {

    public static boolean m_isGameSuspend;
    public static Graphics s_g;
    public static int s_frameCounter;
    public static int s_gameState;
    public static int s_gameStatePrev;
    public static int s_levelLogicId;
    public static long s_diffTime;
    public static long s_frameTime;
    public static boolean s_isPaintFinished;
    public static cSprite[] s_sprites;
    public static int s_cameraYMove;
    public static int s_cameraXMove;
    public static int s_cameraY;
    public static int s_cameraX;
    public static int s_camDestY;
    public static int s_camDestX;
    public static int s_camSpeed;
    public static boolean s_FreezeCamera;
    public static boolean s_stopAllAI;
    public static int s_menuIndex = 0;
    public static int s_menuPos;
    static int s_loadingTextOffsetY = 0;
    public static int[][] s_menus = {
            {1, 2, 4, 6, 7, 8},
            {30, 28, 101, 29, 4, 6, 0},
            {10},
            {2, 1, 3, 5, 4, 6, 7, 8},
            {24, 11, 131},
            {24, 11},
            {6},
            {28, 101, 29},
            {33, 34, 35},
            {137, 40},
            {42, 40},
            {58, 60, 61, 40},
            {63, 64, 67, 40},
            {37, 38, 39, 40},
            {96, 97, 98, 99}
    };
    /**
     * One entry per row of s_menus, so both arrays must keep 15 rows.
     */
    public static int[] s_menu_titles = {
            0,
            -1,
            3,
            0,
            4,
            4,
            6,
            -1,
            32,
            -1,
            -1,
            -1,
            -1,
            -1,
            30
    };
    /**
     * Counted down once per frame in state 10. While it is nonzero, input is cleared each frame
     * and showNotify does not open the in-game menu.
     */
    static int s_isLevelJustStarted = 2;
    public static boolean s_playerNoHurt = false;
    public static int UPDATE_CAMERA_INIT = 2;
    /**
     * Three parallel stacks, each 8 deep. s_stackPos of -1 means they are empty.
     */
    private static int[] s_stack_state = new int[8];
    private static int[] s_stack_menu = new int[8];
    private static int[] s_stack_menu_pos = new int[8];
    private static int s_stackPos = -1;
    public static boolean s_isFromSelectLevel = false;
    public static byte[] levelIndex = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    public static byte[] s_levelData = {
            2, 3, -1, 2, 3, -1, 2, 3, -1, 2, 3, -1,
            0, 1, -1,
            0, 1, -1,
            2, 3, -1, 2, 3, -1, 2, 3, -1,
            0, 1, -1,
            4, 5, -1, 4, 5, -1
    };
    public static final int[] LEVEL_TYPE = {
            0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 2, 2
    };
    /**
     * 36 entries, the same length as s_levelData.
     */
    static byte[] s_levelPalette = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0,
            1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Ceiling division by the 24-pixel tile size, with one tile of margin on each side. A
     * 240-pixel view gives (48 + 240 + 23) / 24 = 12 tiles, or 288 pixels.
     */
    public static final int MAPBUFF_TWIDTH = (24 * 2 + Const.VIEW_WIDTH + 23) / 24;
    public static final int MAPBUFF_THEIGHT = (24 * 2 + Const.VIEW_HEIGHT + 23) / 24;
    public static final int MAPBUFF_WIDTH = MAPBUFF_TWIDTH * 24;
    public static final int MAPBUFF_HEIGHT = MAPBUFF_THEIGHT * 24;
    public static int s_drawCycleViewNext = -1;
    public static int s_drawCycleView = -1;
    public static int s_drawCycleViewPrev = -1;
    public static int s_drawCycleViewTileY = -1;
    public static int MAX_ACTORS = 600;
    public static cActor[] s_actors = new cActor[MAX_ACTORS];
    public static cActor[] s_paintActors = new cActor[MAX_ACTORS];
    public static int[] s_free_actors_index = new int[MAX_ACTORS];
    public static int s_free_actors_num = 0;
    public static int MAX_CINE_ACTORS = 10;
    public static cActor[] s_cineActors = new cActor[MAX_CINE_ACTORS];
    /**
     * 12 + 2 bytes per actor, so 14 * 600 = 8400 bytes.
     */
    public static byte[] s_actorInfo = new byte[MAX_ACTORS * 12 + MAX_ACTORS * 2];
    public static byte[] s_actorRemoved = new byte[MAX_ACTORS];
    private static Image loadingImage = null;
    /**
     * One pack per level, 12 in all, matching levelIndex and LEVEL_TYPE.
     */
    private static String[] s_levelPack = new String[]{"/5.pak", "/6.pak", "/7.pak", "/8.pak", "/9.pak", "/10.pak", "/11.pak", "/12.pak", "/13.pak", "/14.pak", "/15.pak", "/16.pak"};
    private static int[] SpriteUesdFlag = new int[20];
    private static byte[][] s_mapDataB = new byte[2][];
    private static byte[][] s_mapFlipB = new byte[2][];
    private static String[][] s_gameString = new String[16][];
    public static boolean s_isUnlockAllLevel = false;
    static final int[] m_CustomCommandNumBytesParams =
            {6, 2, 2, 0, 2, 6, 2, 2};
    public static byte[] s_recordData = new byte[2048];
    static int s_keyCheat = 0;
    static final int[][] CHEAT_CHECK = {
            {2, 1, 1, 64},
            {128, 16, 1, 512},
            {1, 1, 1, 1}
    };
    private static int curKeyCode = 0;
    private static int s_story_text_start = 10;
    /**
     * 5 * 60 * 1000 = 300000 ms. initGameInvoke later shortens it to 60000 ms.
     */
    public static int INVOKE_TIME = 5 * 60 * 1000;
    public static long startInvokeTime = 0;
    public static boolean isFirstEnter = true;
    public static boolean showDialog = false;
    public static String[] s_dialogStr = new String[15];
    public static int[] s_dialogHost = new int[15];
    final static int SUBTITLE_STEP_TOP_MOVE_IN = 8 + Const.SCREEN_WIDTH / 40;
    /**
     * With a 480-pixel screen, the top step is 8 + 12 = 20 and the bottom step is 32.
     */
    final static int SUBTITLE_STEP_BOTTOM_MOVE_IN = SUBTITLE_STEP_TOP_MOVE_IN + Const.SCREEN_WIDTH / 40;
    static int s_dialogKey = 0;
    public static int fadeType = 0;
    private static int BACKITEM_ROWS = 7;
    private static int BACKITEM_COLS = 6;
    public static int BACKITEM_MAX = BACKITEM_ROWS * BACKITEM_COLS;
    /**
     * 42 slots * 8 * 4 = 1344 bytes.
     */
    public final static int BACKITEM_RECORD_SIZE = BACKITEM_MAX * 8 * 4;
    public static byte[] backItemRecord = new byte[BACKITEM_RECORD_SIZE];
    public static int hpItemCount = 0;
    public static int mpItemCount = 0;
    public static byte[] s_checkPointData = new byte[1496];
    private static int SHOW_ITEM_ROWS = 4;
    private static int SHOW_ITEM_COLS = 6;
    private static int TOTAL_ITEM_ROWS = 7;
    /**
     * 7 * 6 = 42, the same count as BACKITEM_MAX, though it is derived separately.
     */
    private static int TOTAL_ITEM_MAX = TOTAL_ITEM_ROWS * SHOW_ITEM_COLS;
    private static int ITEM_CELLW = 28;
    private static int ITEM_CELLH = 28;
    /**
     * Centres the 6 columns of 28 px (168 px) horizontally in the view.
     */
    private static final int ix0 = (Const.VIEW_WIDTH - ITEM_CELLW * SHOW_ITEM_COLS) >> 1;
    private static int SHOW_ITEM_OFFY = 0;
    private static int SHOW_ITEM_INDEX = 0;
    private static int SCREENTOP_ROW_INDEX = 0;
    private static int SHOW_ITEM_CURROW_INDEX = 0;
    public static boolean isFromMenu = false;
    public static int[] middel_level_pos = {
            186, 105, 175, 84, 154, 65, 132, 47, 108, 43, 88, 53,
            77, 66, 65, 80, 76, 100, 102, 102, 120, 93, 114, 75
    };
    public static boolean isFromMiddleLevel = false;
    public final static Font FONT_SMALL_SYS = Font.getFont(0, 0, 14);
    public final static int charWidth = FONT_SMALL_SYS.charWidth('\u4e2d');
    public final static int charHeight = FONT_SMALL_SYS.getHeight();
    public static boolean boss2Dead = false;
    public static Image splashImage;
    public static long logoShowTime = 0L;
    public static long LOGO_SHOWTIME = 3000L;
    // Shows the result of a purchase to the player
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    Toast.makeText(MainAppliaction.context, "\u8d2d\u4e70\u6210\u529f", 1).show();
                    break;
                case 20000:
                    Toast.makeText(MainAppliaction.context, "\u53d6\u6d88\u8d2d\u4e70", 1).show();
                    break;
                case 30000:
                    Toast.makeText(MainAppliaction.context, "\u8d2d\u4e70\u5931\u8d25", 1).show();
                    break;
                case 40000:
                    Toast.makeText(MainAppliaction.context,
                            "\u60a8\u5df2\u7ecf\u8d2d\u4e70\u8fc7\uff0c\u65e0\u9700\u8d2d\u4e70", 1).show();
                    break;
                default:
                    break;
            }
        }
    };

    private static void SetClipScreen(int i, int j, int k, int l) {
        s_g.setClip(i, j, k, l);
    }
    /**
     * startup init - The Game's constructor , just exe first.
     */
    public cGame() {
        INVOKE_TIME = 300000;
        m_isGameSuspend = false;
        s_gameState = 0;
        s_gameStatePrev = -1;
        s_frameCounter = 0;
        s_sprites = new cSprite[20];

        try {
            LoadFonts();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        loadingImage = Image.createImage("loading.png");

        // Index 0 enables music and index 1 enables sound effects.
        boolean initbool[] = Tools.getSoundData();
        Sound.sound_hasMusic = initbool[0];
        Sound.sound_hasSFX = initbool[1];
    }

    protected void hideNotify() {
        if (!m_isGameSuspend) {
            m_isGameSuspend = true;
            // The current track is saved before stopping and written back afterwards, so
            // showNotify can restart the same track.
            int bak_sound_currentMusic = Sound.sound_currentMusic;
            Sound.soundStopMusic();
            Sound.sound_interruptMusic = bak_sound_currentMusic;
        }

    }

    protected void showNotify() {
        if (m_isGameSuspend) {
            // States 1 and 11 keep their frame count across a suspend. Every other state restarts
            // it.
            if (s_gameState != 1 && s_gameState != 11) {
                s_frameCounter = 0;
            }
            // Resuming inside a running level opens the in-game menu
            if ((s_gameState == 10 || s_gameState == 17)
                    && !((IsCinematicRunning() && s_stopAllAI) || s_isLevelJustStarted != 0)) {
                s_menuPos = 0;
                // Saved and restored around setGameState so the track resumed is the one recorded
                // at suspend.
                int bak_sound_currentMusic = Sound.sound_interruptMusic;
                setGameState(14);
                Sound.sound_interruptMusic = bak_sound_currentMusic;
                if (!Sound.soundPlayOver) {
                    Sound.soundPlayMusic(Sound.sound_interruptMusic, -1);
                }
            } else if (IsCinematicRunning() && s_stopAllAI) {
                if (!Sound.soundPlayOver) {
                    Sound.soundPlayMusic(Sound.sound_interruptMusic, -1);
                }
            } else if (Sound.sound_interruptMusic == 0) {
                if (!Sound.soundPlayOver) {
                    Sound.soundPlayMusic(0, -1);
                }
            }
            // -1 means no track is waiting to resume. The flag and keys are reset so the first
            // frame after resume starts clean.
            Sound.sound_interruptMusic = -1;
            m_isGameSuspend = false;
            ClearKey();
            // Restarts frame timing so the time spent suspended is not counted as one long frame.
            s_frameTime = System.currentTimeMillis();
        }
    }

    public static void initGameInvoke() {
        isFirstEnter = false;
        showDialog = false;
        startInvokeTime = System.currentTimeMillis();
        INVOKE_TIME = 60000;
    }

    public void paint(Graphics g) {
        s_g = g;
        cActor.s_g = g;
        s_frameCounter++;
        // After the trial time the game is paused and the unlock dialog is shown
        if (!Tools.getGameInvoke() && !isFirstEnter && !showDialog && System.currentTimeMillis() - startInvokeTime > INVOKE_TIME) {
            // Only state 10 is switched to the in-game menu. Any other state is left as it is
            // under the dialog.
            if (s_gameState == 10) {
                setGameState(14);
            }
            showDialog = true;
            MainApp.getMainApp().showInvokeGameDialog();
        } else {
            switch (s_gameState) {
                case 0:
                    try {
                        UpdatePreGame();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        UpdateGameInit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    UpdateLogo();
                    break;
                case 3:
                    UpdateSoundOption();
                    break;
                case 4:
                    UpdatePressAnyKey();
                    break;
                case 5:
                    UpdateMenu();
                    break;
                case 7:
                    UpdateHelp();
                    break;
                case 8:
                case 16:
                    UpdateStory();
                    break;
                case 9:
                    UpdateExitGame();
                    break;
                case 10:
                    if (s_isLevelJustStarted > 0) {
                        ClearKey();
                    }
                    UpdateLevel();
                    if (s_isLevelJustStarted > 0)
                        s_isLevelJustStarted--;
                    // After the first 5 frames, outside cinematics, leftover key state is dropped
                    // once nothing is held or pressed.
                    if (!IsCinematicRunning() && s_frameCounter > 5 && !IsAnyKeyHold() && !IsAnyKeyPressed()) {
                        ClearKey();
                    }
                    break;
                case 11:
                    UpdateLoad();
                    break;
                case 12:
                    MainAppliaction.exit();
                    // Returning here skips the hit messages, key and sound updates and the
                    // paint-finished flag below.
                    return;
                case 13:
                    UpdateGameOver();
                    break;
                case 14:
                    UpdateInGameMenuR();
                    break;
                case 15: //go to mid show level
                    UpdateMiddleLevel();
                    break;
                case 17:
                    UpdateDialog();
                    break;
                case 18:
                    UpdateBuyItem();
                    break;
                case 19:
                    UpdateSellItem();
                    break;
                case 20:
                    UpdateMakeItem();
                    break;
                case 22:
                    UpdateHeroStatus();
                    break;
                case 23:
                    UpdateHeroProperty();
                    break;
                case 24:
                    UpdateBackItems();//Back Item Manager
                    break;
                default:
                    break;
            }
            MsgManager.drawHitMsg();
            s_g = null;
            UpdateKey();
            Sound.soundUpdate();
            // Releases the wait in run() for this frame.
            s_isPaintFinished = true;
        }
    }

    public static void setGameState(int state) {
        if (state == 17) {
            // Entering the dialog forgets the previous dialog key.
            s_dialogKey = 0;
            Const.BALL_SMALL_CX = 45;
            Const.BALL_SMALL_CY = Const.BALL_CY;
        }
        if (state == 11) {
            Const.BALL_SMALL_CX = 45;
            Const.BALL_SMALL_CY = Const.BALL_CY;
            s_loadingTextOffsetY = 106;
            Sound.soundStopMusic();
        } else if (state == 13) {
            Sound.soundStopMusic();
        } else if (s_gameState == 11 && (state == 17 || state == 10)) {
            Sound.playLevelSound();
        }

        if (state == 8 || state == 16) {
            // Story text starts 40 px above the bottom of the screen.
            s_story_text_start = Const.SCREEN_HEIGHT - 40;
        }
        if (state == 5) {
            s_menuIndex = 0;
            s_menuPos = 0;
        }
        if (state == 14) {
            s_menuPos = 0;
            s_menuIndex = 1;
        }

        if (state == 11) {
            splashImage = null;
        }
        // Keep the key state when the dialog key is still held
        if ((!(s_gameState == 17 && IsKeyHold(s_dialogKey)))) {
            ClearKey();
        }
        s_frameCounter = 0;
        // Must run before s_gameState is overwritten, or the previous state would be lost.
        s_gameStatePrev = s_gameState;

        s_gameState = state;
        // Called after the new state is stored, so it sees the state being entered.
        checkPauseAnim();
    }

    @Override
    public void run() {
        while (s_gameState != 12) {
            if (!m_isGameSuspend) {
                s_frameTime = System.currentTimeMillis();
                s_isPaintFinished = false;
                while (!s_isPaintFinished) {
                    try {
                        // Polls every 60 ms until paint() sets s_isPaintFinished.
                        Thread.sleep(60);
                    } catch (Exception e) {
                    }
                }
                s_diffTime = System.currentTimeMillis() - s_frameTime;
                // Pads each frame to at least 66 ms from s_frameTime, so the loop runs at about 15
                // frames per second at most. A diff of zero or less, such as from a clock set
                // backwards, ends the wait at once.
                while (s_diffTime > 0 && s_diffTime < 66L) {
                    Thread.yield();
                    s_diffTime = System.currentTimeMillis() - s_frameTime;
                }
            }
        }
    }

    private static void ResetCamera() {
        // All camera positions and moves are zeroed before UpdateCamera runs in its init mode.
        s_cameraY = s_cameraX = s_camDestY = s_camDestX = s_cameraYMove = s_cameraXMove = 0;
        s_FreezeCamera = false;
        s_drawCycleView = -1;
        s_levelLogicId = 0;
        s_camSpeed = 0;
        UpdateCamera(UPDATE_CAMERA_INIT);
    }
}
