package com.obberex.goh;
import android.os.Handler;

import com.obberex.j2me.Font;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;
import java.io.InputStream;

/**
 * This is the central game class. Its state is held almost entirely in static fields, so every
 * part of the program reads and writes one shared copy. Implementing Runnable lets an instance be
 * passed to a thread.
 */
class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {

    /* array with pack entry offset */
    private static int[] s_pack_offset;

    /* buffer who is used to skip pack bytes */
    private static byte[] s_pack_skipBuffer;

    static final int pack_skipbufferSize = 256;

    /* filename of the pack */
    private static String s_pack_filename;

    /* Type of the last data readed. */
    static int pack_lastDataReadMimeType;

    /* input stream of the pack */
    private static InputStream s_pack_is;

    /* Current offset in the pack */
    private static int s_pack_curOffset;

    /* Current sub pack */
    private static int s_pack_subPack_curSubPack;

    /* Sub sub_pack info */
    private static short[] s_pack_subPack_fat;

    /* number of data in a sub sub_pack */
    private static short s_pack_subPack_nbOf;

    private static short s_pack_nbData;

    static boolean s_bShakeLoop;

    /**
     * Game init steps start at 1, not 0.
     */
    private static final int GAMEINIT_STEP_FIRST = 1;

    private static final int GAMEINIT_STEP_GOTONEXT = 13;

    /**
     * This is the number of loading steps, one more than the highest step value,
     * LOADING_STEP_ENTITY (54). Adding a step after ENTITY means raising this count as well.
     */
    static final int LOADING_STEPS = 55;

    static final int LOADING_STEP_BACKBUFFER = 12;

    static final int LOADING_STEP_TEXT = 11;

    static final int LOADING_STEP_LEVEL = 18;

    static final int LOADING_STEP_SPRITE_START = 19;

    /**
     * The sprite steps occupy 19 (START) through 40 (END1). The special, single-image and END2
     * steps follow at 41 to 47, so no values collide.
     */
    static final int LOADING_STEP_SPRITE = 20;

    static final int LOADING_STEP_SPRITE_END1 = 40;

    static final int LOADING_STEP_SPRITE_SPECIAL1 = 41;

    static final int LOADING_STEP_SPRITE_SPECIAL2 = 42;

    static final int LOADING_STEP_SPRITE_SPECIAL3 = 43;

    static final int LOADING_STEP_SPRITE_SPECIAL4 = 44;

    static final int LOADING_STEP_SINGLE_IMAGE1 = 45;

    static final int LOADING_STEP_SINGLE_IMAGE2 = 46;

    static final int LOADING_STEP_SPRITE_END2 = 47;

    /**
     * The CACHE steps are declared out of order, but their values run 48 to 52 in order CACHE1
     * through CACHE5, between SPRITE_END2 (47) and LOADING_STEP_3D (53).
     */
    static final int LOADING_STEP_CACHE1 = 48;

    static final int LOADING_STEP_CACHE4 = 51;

    static final int LOADING_STEP_CACHE5 = 52;

    static final int LOADING_STEP_CACHE3 = 50;

    static final int LOADING_STEP_CACHE2 = 49;

    static final int LOADING_STEP_3D = 53;

    static final int LOADING_STEP_ENTITY = 54;

    static final int LOADING_STEP_PRINCE_APPEAR_END = 78;

    static final int LOADING_STEP_LADY_APPEAR_END = 10;

    static final int LOADING_STEP_LADY_LEAVE_END = 58;

    static final int LOADING_STEP_TILEMAP = 13;

    static final int LOADING_STEP_TILESET = 14;

    /**
     * The marker values -98 and -99 are negative, so they can never equal a real slot index in an
     * actor array, which is always 0 or more.
     */
    public static final int IS_TEMP_ACTOR = -98;

    static final int SUBTITLE_STEP_FLASH_SCREEN = 8;

    /**
     * Each actor record is 14 bytes long, and the ACTOR_INFO_* constants are byte offsets inside
     * one record. ANIM and FRAME take one byte each, X and Y two bytes each, STATE four bytes (6
     * to 9) and FLAG the last four (10 to 13). For example, actor 3's Y starts at 3 × 14 + 4 = 46.
     * Widening any field means moving every later offset and the record length together.
     */
    public static final int ACTOR_INFO_CELL_LEN = 14;

    public static final int ACTOR_INFO_ANIM = 0;

    public static final int ACTOR_INFO_FRAME = 1;

    public static final int ACTOR_INFO_X = 2;

    public static final int ACTOR_INFO_Y = 4;

    /**
     * STATE takes four bytes (6 to 9), because FLAG starts at 10.
     */
    public static final int ACTOR_INFO_STATE = 0x6;

    /**
     * FLAG fills the last four bytes of the 14-byte record, so nothing can be appended without
     * raising ACTOR_INFO_CELL_LEN.
     */
    public static final int ACTOR_INFO_FLAG = 0xA;

    public static final int IS_REMOVED_ACTOR = -99;

    public static final int DIALOG_TYPE_GETITEM = 0;

    public static final int DIALOG_TYPE_DIALOG_MENU = 1;

    public static final int DIALOG_TYPE_DIALOG_INGAME = 2;

    public static final int DIALOG_TYPE_DIALOG_ENDLEVEL = 3;

    public static final int DIALOG_TYPE_GETITEM_BIG = 4;

    public static final int DIALOG_TYPE_GETITEM_AND_ENDLEVEL = 5;

    public static final int DIALOG_TYPE_DIALOG_ENDGAME = 6;

    public static final int DIALOG_TYPE_GETITEM_AND_ENDGAME = 7;

    public static final int DIALOG_TYPE_SUBTITLE = 8;

    static final int k_iWordsDisplaySpeed = 3;

    /**
     * Lines shown per dialog page. The count resets per page through s_iCurrentAnswerLineIndex.
     */
    static final int k_iLinesPrePage = 5;

    /**
     * This is the most dialog entries that s_dialogStr and s_dialogHost are meant to hold.
     */
    static final int MAX_DIALOG = 15;

    public static int s_dialogType;

    public static String[] s_dialogStr;

    public static int[] s_dialogHost;

    public static int s_dialogStep;

    public static int s_dialogStepMax;

    public static long s_diffTime;

    public static long s_frameTime;

    public static int s_frameCounter;

    public static Graphics s_g;

    static Image s_fakeScreen;

    public static int s_gameState;

    public static int s_gameStatePrev;

    public static cActor MyHero;

    public static cActor camActor;

    public static cActor s_cameraCtrlActor;

    public static boolean s_isLimitCamera;

    public static int s_cameraLimitLeft;

    public static int s_cameraLimitRight;

    public static int s_cameraLimitTop;

    public static int s_cameraLimitBottom;

    public static int s_cameraFixedX;

    public static int s_cameraFixedY;

    public static int s_cameraFixYCount;

    public static int s_cameraX;

    public static int s_cameraY;

    public static int s_cameraZ;

    public static int s_cameraXMove;

    public static int s_cameraYMove;

    public static int s_cameraCenterX;

    public static int s_cameraCenterY;

    public static int[] s_cameraRect = new int[4];

    public static int s_camSpeed;

    public static int s_camSpeedNew;

    public static int s_camDestX;

    public static int s_camDestY;

    public static int s_lastCamObjX;

    /**
     * The values 1, 2 and 4 are separate bits, so the modes can be combined with | and tested with
     * &. A new mode needs the next free bit (8), not 3.
     */
    public static int UPDATE_CAMERA_NORMAL = 1;

    public static int UPDATE_CAMERA_INIT = 2;

    public static int UPDATE_CAMERA_SPECIAL = 4;

    public static int s_drawCycleView;

    public static int s_drawCycleViewNext;

    public static int s_drawCycleViewPrev;

    public static int s_drawCycleViewOffset;

    public static int s_drawCycleViewTileY;

    private static final int iy0 = 0x40;

    static int s_ShakeIntensity;

    public static boolean s_isPaletteChangedInNextPage;

    private static boolean s_confirmstate;

    public static int middle_Menu_index;

    public static int middle_level_index;

    public static boolean s_pauseAnim;

    /**
     * The value starts at -1 instead of 0, so it matches no array index until a level is set.
     */
    public static int s_level = -1;

    static Graphics s_gFS = null;

    static cSprite s_sprBG;

    public static int INVOKE_TIME = 300000;

    public static long startInvokeTime = 0L;

    static final int MENU_SELECT_LEVEL_TOP_LIMIT_Y = 100;

    /**
     * Together with the top limit of 100, this gives a vertical band 175 high for the select-level
     * list.
     */
    static final int MENU_SELECT_LEVEL_BOTTOM_LIMIT_Y = 275;

    public static boolean s_FreezeCamera;

    public static String[][] characters;

    public static Animation gameTitleAnim;

    private static Animation chapterAnim;
    public static Animation interfaceAnim;
    public static Animation shopMenuAnim;
    public static Animation coinAnim;
    public static Animation shuzi2;
    public static Animation yunhongAnim;
    public static Animation weapons;

    private static byte[] s_mapDataP;

    private static int s_mapTWidth;

    private static int s_mapTHeight;

    /**
     * Total checkpoint length. It is 552 bytes smaller than RECORD_SIZE (2048).
     */
    public static final int CHECKPOINT_LEN = 1496;

    /**
     * Checkpoint layout. RECORDPOINT and the player position and flip fields (offsets 0 to 8) are
     * two bytes each. Every field from PLAYER_MAXHP (10) through PROPERTY_CON (118) is four bytes.
     * Inserting a field shifts all the offsets after it.
     */
    static final int CHECK_POINT_RECORDPOINT = 0;

    static final int CHECK_POINT_PLAYERX = 2;

    static final int CHECK_POINT_PLAYERY = 4;

    static final int CHECK_POINT_PLAYERZ = 6;

    static final int CHECK_POINT_PLAYER_FLIPX = 8;

    /**
     * From here on each field is four bytes wide. For example, MAXHP is 10 to 13 and HP is 14 to
     * 17.
     */
    static final int CHECK_POINT_PLAYER_MAXHP = 10;

    static final int CHECK_POINT_PLAYER_HP = 14;

    static final int CHECK_POINT_PLAYER_SUCKHP = 18;

    static final int CHECK_POINT_PLAYER_MAXMP = 22;

    static final int CHECK_POINT_PLAYER_MP = 26;

    static final int CHECK_POINT_PLAYER_SUCKMP = 30;

    static final int CHECK_POINT_PLAYER_DEF = 34;

    static final int CHECK_POINT_PLAYER_STRENGTH = 38;

    static final int CHECK_POINT_PLAYER_DEX = 42;

    static final int CHECK_POINT_PLAYER_WILL = 46;

    static final int CHECK_POINT_PLAYER_CON = 50;

    static final int CHECK_POINT_PLAYER_DODGE = 54;

    static final int CHECK_POINT_PLAYER_LEVEL = 58;

    static final int CHECK_POINT_PLAYER_EXP = 62;

    static final int CHECK_POINT_PLAYER_CRIT = 66;

    static final int CHECK_POINT_PLAYER_MOVESPEED = 70;

    static final int CHECK_POINT_PLAYER_ATTMOVE = 74;

    static final int CHECK_POINT_PLAYER_DAM_MIN = 78;

    static final int CHECK_POINT_PLAYER_DAM_MAX = 82;

    static final int CHECK_POINT_PLAYER_HITTIMES = 86;

    static final int CHECK_POINT_PLAYER_PENETRATION = 90;

    static final int CHECK_POINT_PLAYER_DROPLEVELEX = 94;

    static final int CHECK_POINT_PLAYER_MONEY = 98;

    static final int CHECK_POINT_PLAYER_PROPERTYNUM = 102;

    static final int CHECK_POINT_PLAYER_PROPERTY_STRENGTH = 106;

    static final int CHECK_POINT_PLAYER_PROPERTY_WILL = 110;

    static final int CHECK_POINT_PLAYER_PROPERTY_DEX = 114;

    static final int CHECK_POINT_PLAYER_PROPERTY_CON = 118;

    /**
     * Back item data starts right after the last four-byte property (118 + 4 = 122) and runs to
     * CHECKPOINT_LEN, which leaves 1496 − 122 = 1374 bytes.
     */
    static final int CHECK_POINT_PLAYER_BACKITEMS = 122;

    public static int s_cinematicAfterDialog;

    public static int s_cine_actors_num;

    public static byte[][][] s_cinematics;

    public static short[] s_cinematicsId;

    public static short[] s_cinematicsFrameTime;

    public static boolean s_cinematicsPause;

    public static int s_currentCinematic;

    public static int[][] s_currentFramePos;

    public static int s_drawBlackEdge;

    public static int s_drawBlackEdgeCur;

    /**
     * This is the capacity of s_stack_phy_changed. That array is sized with the literal 500, so
     * the two must be changed together.
     */
    static final int PHY_STACK_LEN = 500;

    static int[] s_stack_phy_changed = new int[500];

    /**
     * -1 is one below the first slot, meaning nothing has been stored yet.
     */
    static int s_stack_phy_index = -1;

    static int s_isLevelJustStarted = 2;

    public static boolean s_cinematicsSkip;

    static int[] s_currentCheatKey;

    static final int HELP_STATE_CONTROL = 0;

    final static int HELP_HINT_PAGES = 11;

    /**
     * 90 / 2 is integer division, giving 45. An odd numerator would be rounded down.
     */
    final static int HELP_ARROW_OFFSET_X = 90 / 2;

    static private Image menuBgImage;

    private static Image loadingImage;

    public static Image alphaImage;

    public static boolean s_alphaRect;

    public static int s_alphaRectColor;

    public static int s_alphaRectStep;

    public static byte s_bloodRect;

    public static cSprite s_swordEffect;

    public static cActor swordEffect;

    public static boolean s_canUseBigCombo;

    public static cActor[] s_Shot = null;

    public static int[] s_ShotAngle;

    public static int[] s_ShotStartX;

    public static int[] s_ShotStartY;

    static int s_loadingPrinceAnim = -1;

    static int s_loadingPrinceAFrame = 0;

    static int s_loadingPrinceAFrameTime = 0;

    static int s_loadingTextOffsetY = 0;

    public static String[] strs_loading;

    static int s_iCurrentAnswerWordsIndex;

    static int s_iCurrentAnswerLineIndex;

    private static final int MAX_PARAMS = 20;

    final static int DIALOG_TOP_HEAD_WIDTH = 50;

    static final int DIALOG_TOP_DIALOG_H = 70;

    static final int DIALOG_TOP_DIALOG_Y = 40;

    static final int DIALOG_BG_BUFF_H = 10;

    /**
     * This is ARGB black with alpha 0xC0 (192 of 255), so it is about three-quarters opaque.
     * Because the top bit is set, the int is negative.
     */
    static final int DIALOG_BG_COLOR = 0xc0000000;

    /**
     * Types 0 to 3 and the limit types 10 to 13 sit in separate ranges. The four limit types run
     * left, right, top, bottom, the same order as the s_cameraLimit* fields.
     */
    public static final int CAMERA_CTRL_TYPE_ASSASSIN_XY = 0;

    public static final int CAMERA_CTRL_TYPE_LOCK_AERA = 1;

    public static final int CAMERA_CTRL_TYPE_NOT_UPDATE_CAM = 2;

    public static final int CAMERA_CTRL_TYPE_CONFIRM_XY_FIRST = 3;

    public static final int CAMERA_CTRL_TYPE_LIMIT_LEFT = 10;

    public static final int CAMERA_CTRL_TYPE_LIMIT_RIGHT = 0xb;

    public static final int CAMERA_CTRL_TYPE_LIMIT_TOP = 0xc;

    public static final int CAMERA_CTRL_TYPE_LIMIT_BOTTOM = 0xd;

    private static Animation gameUIAnim;

    public static int iCameraStep;

    private static byte[] s_entities;

    public static int s_vCam;

    public static boolean s_force_move_cam_x = false;

    public static int s_cam_vx = 0, s_cam_vy = 0;

    private static final int STACK_MAX_SIZE = 8;

    private static final int MENU_ID_MAIN = 0;

    private static final int MENU_ID_INGAME_RIGHT = 1;

    private static final int MENU_ID_SELECT_LEVEL = 2;

    private static final int MENU_ID_MAIN_CONTINUE = 3;

    private static final int MENU_ID_OPTIONS = 4;

    private static final int MENU_ID_OPTIONS_IGM = 5;

    private static final int MENU_ID_HELP = 6;

    private static final int MENU_ID_INGAME_LEFT = 7;

    private static final int MENU_ID_READ_GAME = 8;

    private static final int MENU_ID_BUY_ITEM = 9;

    private static final int MENU_ID_HERO_ITEM = 13;

    private static final int MENU_ID_SMS_SHOP = 14;

    private static final int MENU_ID_MAKE_ITEM_1 = 11;

    private static final int MENU_ID_MAKE_ITEM_2 = 12;

    private static final int MENU_ID_SELL_ITEM = 10;

    private static int[] s_stack_menu;

    private static int[] s_stack_state;

    private static int[] s_stack_menu_pos;

    private static int s_stackPos;

    public static int s_menuIndex = 0;

    public static int[][] s_menus;

    public static int[] s_menu_titles;

    public static int s_menuPos;

    public static int s_levelLogicId;

    public static boolean s_playerNoHurt;

    public static boolean isFirstEnter = true;

    public static boolean showDialog = false;

    public static boolean s_isFromSelectLevel;

    public static int s_unlockLevel;

    public static int s_nextQueueCinematic;

    public static boolean s_stopAllAI;

    public static boolean s_isPaintFinished;

    public static int curLevelIndex;

    public static byte[] levelIndex;

    public static final int[] LEVEL_TYPE;

    private static cSprite[] s_sprTilesetB = new cSprite[2];

    public static Image logoImage;

    public static long logoShowTime;

    public static long LOGO_SHOWTIME;

    public static Image splashImage;

    public static byte[] s_levelData;

    public static cSprite[] s_sprites;

    public static final int MAPBUFF_THEIGHT;

    public static final int MAPBUFF_TWIDTH;

    public static final int MAPBUFF_HEIGHT;

    public static final int MAPBUFF_WIDTH;

    static byte[] s_levelPalette;

    public static int MAX_ACTORS;

    public static cActor[] s_actors;

    public static cActor[] s_paintActors;

    public static int[] s_free_actors_index;

    public static int s_free_actors_num;

    public static int s_actors_num;

    public static int s_paint_actors_num;

    public static int MAX_CINE_ACTORS;

    public static cActor[] s_cineActors;

    public static byte[] s_actorInfo;

    public static byte[] s_actorRemoved;

    public static boolean s_isUnlockAllLevel;

    private static int[] SpriteUesdFlag;

    private static String[] s_levelPack;

    public static int s_mapWidth;

    private static byte[][] s_mapDataB;

    private static byte[][] s_mapFlipB;

    private static int s_mapHeight;

    private static int s_mapFTWidth;

    private static int s_mapFTHeight;

    private static String[][] s_gameString;

    public static boolean m_isGameSuspend;

    public static int s_iInBossBattle;

    static final int[] m_CustomCommandNumBytesParams;

    static final int CCMD_MODIFY_OBJECT_ATTRIBUTE = 100;

    static final int CCMD_QUEUE_NEXT_CINEMATIC = 101;

    static final int CCMD_PLAY_SOUND = 102;

    static final int CCMD_STOP_SOUND = 103;

    static final int CCMD_SHAKE_CAMERA = 104;

    static final int CCMD_SET_DIALOG = 105;

    static final int CCMD_SET_TRANSPARENCE = 106;

    static final int CCMD_SET_TRANSPARENCE_COLOR = 107;

    public static final String RECORD_FILENAME = "GOH.rms";

    /**
     * The fixed size of the saved record, in bytes. The checkpoint data (1496 bytes) has to fit
     * within it.
     */
    public static final int RECORD_SIZE = 2048;

    static final int RECORD_LEVEL_NEW = 0;

    static final int RECORD_LEVEL_UNLOCKED = 1;

    static final int RECORD_LEVEL_CURRENT = 2;

    static final int RECORD_LEVEL_HIGHSCORE = 3;

    static final int RECORD_LEVEL_INFO = 27;

    public static byte[] s_recordData;

    public static cSprite s_angle;

    static int s_keyCheat;

    static final int[][] CHEAT_CHECK;

    private static int curKeyCode;

    static int s_keyCurrent;

    static int s_keyHold;

    static int s_keyHoldFrame;

    static int s_keyPressed;

    static int s_keyPressedInStore;

    static int s_keyPressedRT;

    static int s_keyPrev;

    static int s_keyPrevFrame;

    static int s_keyReleased;

    static int s_keyReleasedRT;

    private static int s_story_text_start;

    static final int SUBTITLE_STEP_TOP_MOVE_IN;

    static final int SUBTITLE_STEP_BOTTOM_MOVE_IN;

    static int s_dialogKey;

    public static int fadeType;

    /**
     * These are plain 0xRRGGBB values with no alpha byte. For example, COLOR_GOLD 16766720 is
     * 0xFFD700 and COLOR_DODGERBLUE 2003199 is 0x1E90FF.
     */
    public static final int COLOR_BLACK = 0;

    public static final int COLOR_BLUE = 255;

    public static final int COLOR_CYAN = 65535;

    public static final int COLOR_DODGERBLUE = 2003199;

    public static final int COLOR_FUCHSIA = 65535;

    public static final int COLOR_GOLD = 16766720;

    public static final int COLOR_GRAY = 8421504;

    public static final int COLOR_GREEN = 65280;

    public static final int COLOR_LIGHT_YELLOW = 15260695;

    public static final int COLOR_ORANGE = 16753920;

    public static final int COLOR_PURPLE = 8388736;

    public static final int COLOR_RED = 16711680;

    public static final int COLOR_SILVER = 12632256;

    public static final int COLOR_VIOLET = 15631086;

    public static final int COLOR_WHITE = 16777215;

    public static final int COLOR_YELLOW = 16776960;

    /**
     * These are ARGB values with alpha in the top byte, so any alpha of 0x80 or more makes the int
     * negative. BLACK is 0xA0000000 (alpha 160 of 255), BLUE is 0xA00000FF, and PURPLE is
     * 0xB0800080, which is COLOR_PURPLE with alpha 0xB0. Unlike the COLOR_* values, they cannot be
     * treated as plain 24-bit RGB.
     */
    public static final int ALPHA_COLOR_BLACK = -1610612736;

    public static final int ALPHA_COLOR_BLUE = -1610612481;

    public static final int ALPHA_COLOR_FUCHSIA = 805371903;

    public static final int ALPHA_COLOR_ORANGE = 1610678271;

    public static final int ALPHA_COLOR_PURPLE = -1333788544;

    // *******************************************
    // ******************* Back Item *************
    // *******************************************
    private static int BACKITEM_ROWS;

    private static int BACKITEM_COLS;

    public static int BACKITEM_MAX;

    public static final int BACKITEM_RECORD_SIZE;

    public static int backItem_ArmIndex;

    public static int backItem_ShieldIndex;

    public static int backItem_AssistIndex;

    public static byte[] backItemRecord;

    public static Item[] backItems;

    public static cSprite s_backItem;

    // *******************************************
    // ******************* Items *****************
    // *******************************************
    public static Item[] itemsData;

    // items used in shop
    public static Item[] itemsShop;

    public static final int OPERATE_ITEM_USE = 0;

    public static final int OPERATE_ITEM_EQUIPED = 1;

    public static final int OPERATE_ITEM_DROP = 2;

    public static final int OPERATE_ITEM_CANCEL = 3;

    /**
     * This is the count of the four operations 0 to 3 above. It must stay one past the highest
     * value if an operation is added.
     */
    public static final int OPERATE_ITEM_NUM = 4;

    public static int curMakeItemType;

    private static int index_Make_item = 0;

    public static int hpItemCount;

    public static int mpItemCount;

    private static int SHOW_ITEM_COLS;

    private static int TOTAL_ITEM_MAX;

    private static int SHOW_ITEM_ROWS;

    private static int TOTAL_ITEM_ROWS;

    private static int ITEM_CELLW;

    private static int ITEM_CELLH;

    private static final int ix0;

    private static int SHOW_ITEM_OFFY;

    private static int SHOW_ITEM_INDEX;

    private static int SCREENTOP_ROW_INDEX;

    private static int SHOW_ITEM_CURROW_INDEX;

    public static boolean isFromMenu;

    public static int[] middel_level_pos;

    public static boolean isFromMiddleLevel;

    public static final Font FONT_SMALL_SYS;

    public static final int charWidth;

    public static final int charHeight;

    public static boolean boss2Dead;

    public static byte[] s_checkPointData;

    static final int GAME_INFO_STRING_HEIGHT = 0x0f;

    static final int DIALOG_GETITEM_MARGIN_X = 0x05;

    static final int DIALOG_TOP_MARGIN_X = 0x0a;

    static final int DIALOG_TOP_MARGIN_Y = 0x05;

    static final int DIALOG_BOTTOM_MARGIN_Y = 0x05;

    static final int DIALOG_BOTTOM_MARGIN_X = 0x14;

    static final int DIALOG_TOP_HEAD_OFSSET_Y = -5;

    static final int DIALOG_TOP_HEAD_OFSSET_X = -15;

    private static final int SHOW_ITEM_DESC_Y = 190;

    private static final int SHOW_ITEM_DESC_HEIGHT = 100;

    public static final int CYCLEVIEW_THEIGHT = 20;

    /**
     * 20 × 24 = 480. The value is computed at compile time, so changing CYCLEVIEW_THEIGHT updates
     * it.
     */
    public static final int CYCLEVIEW_HEIGHT = CYCLEVIEW_THEIGHT * 24;

    public static boolean selectLevel;

    public static boolean[] isCanOperateItem;

    public static Handler handler;

    public int[] levelUpNeedItemID;

    public int levelUpType;

    private int propertyIndex;
}
