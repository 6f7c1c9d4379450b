/*
 * Drives the whole game as one static state machine. The render callback paint() runs once per
 * frame and dispatches on s_gameState to an Update method that both draws and reads input, then
 * rolls the key state forward. run(), on its own thread, only paces frames to at least 66 ms each.
 * Levels are built one step per frame from resource packs read through the pack_ stream helpers,
 * then played through actors, a two-layer tile map with a separate physics layer, a following
 * camera and byte-coded cinematics. Progress is kept in a byte record packed little-endian by the
 * Mem_ helpers. Menus, shop and upgrade screens share s_menuIndex, s_menuPos and a small state
 * stack, and touch callbacks inject the same key codes as physical keys, so every screen reads one
 * bitmask.
 */
package com.obberex.goh;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.obberex.j2me.Font;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;
import com.obberex.j2me.ImageUtil;
import com.obberex.j2me.Util;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * The constants used unqualified below, such as the state ids, the GK_ key masks and the PACK_ and
 * TEXT_ names, come from the implemented interfaces STATE, DEF, DATA, ANIM and TEXT, because the
 * class has no other supertype and no static imports. Runnable supplies the body of the
 * frame-pacing thread.
 */
class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {

    /* array with pack entry offset */
    private static int[] s_pack_offset;

    /* buffer who is used to skip pack bytes */
    private static byte[] s_pack_skipBuffer;

    /**
     * Matches the 256-byte chunk that pack_skip uses as a literal; changing this constant alone
     * does not change the skip buffer or the chunk size.
     */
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

    /**
     * Total number of entries across all sub-packs, read first from the pack header. The entry
     * count of the last sub-pack is this total minus that sub-pack's first index.
     */
    private static short s_pack_nbData;

    /**
     * When true, UpdateCamera flips the shake offset every frame for as long as s_ShakeIntensity
     * stays above 0; when false, the intensity counts down by one each frame.
     */
    static boolean s_bShakeLoop;

    private static final int GAMEINIT_STEP_FIRST = 1;

    private static final int GAMEINIT_STEP_GOTONEXT = 13;

    /**
     * The LOADING_STEP names mark frames of the level load, while CreateLevel and DrawLevelLoading
     * test the same numbers as literals (55 steps, text at 11, map at 13, sprites from 19). A step
     * must therefore be changed in both places.
     */
    static final int LOADING_STEPS = 55;

    static final int LOADING_STEP_BACKBUFFER = 12;

    static final int LOADING_STEP_TEXT = 11;

    static final int LOADING_STEP_LEVEL = 18;

    static final int LOADING_STEP_SPRITE_START = 19;

    static final int LOADING_STEP_SPRITE = 20;

    static final int LOADING_STEP_SPRITE_END1 = 40;

    static final int LOADING_STEP_SPRITE_SPECIAL1 = 41;

    static final int LOADING_STEP_SPRITE_SPECIAL2 = 42;

    static final int LOADING_STEP_SPRITE_SPECIAL3 = 43;

    static final int LOADING_STEP_SPRITE_SPECIAL4 = 44;

    static final int LOADING_STEP_SINGLE_IMAGE1 = 45;

    static final int LOADING_STEP_SINGLE_IMAGE2 = 46;

    static final int LOADING_STEP_SPRITE_END2 = 47;

    static final int LOADING_STEP_CACHE1 = 48;

    static final int LOADING_STEP_CACHE4 = 51;

    static final int LOADING_STEP_CACHE5 = 52;

    static final int LOADING_STEP_CACHE3 = 50;

    static final int LOADING_STEP_CACHE2 = 49;

    static final int LOADING_STEP_3D = 53;

    static final int LOADING_STEP_ENTITY = 54;

    /**
     * DrawLevelLoading walks the prince in between frames 58 and 78, and UpdateLoad accepts the
     * start key only after frame 78.
     */
    static final int LOADING_STEP_PRINCE_APPEAR_END = 78;

    static final int LOADING_STEP_LADY_APPEAR_END = 10;

    static final int LOADING_STEP_LADY_LEAVE_END = 58;

    static final int LOADING_STEP_TILEMAP = 13;

    static final int LOADING_STEP_TILESET = 14;

    /**
     * Marks an actor added at run time through AddActor rather than created from the level's
     * entity data; RemoveActor writes nothing into s_actorRemoved for such actors.
     */
    public static final int IS_TEMP_ACTOR = -98;

    static final int SUBTITLE_STEP_FLASH_SCREEN = 8;

    /**
     * Bytes per actor cell in s_actorInfo: anim byte, frame byte, x and y as 16-bit values, then
     * state and flags as 32-bit values, at the offsets named below. WriteActorInfo and
     * ReadActorInfo use the same offsets as literals.
     */
    public static final int ACTOR_INFO_CELL_LEN = 14;

    public static final int ACTOR_INFO_ANIM = 0;

    public static final int ACTOR_INFO_FRAME = 1;

    public static final int ACTOR_INFO_X = 2;

    public static final int ACTOR_INFO_Y = 4;

    public static final int ACTOR_INFO_STATE = 0x6;

    public static final int ACTOR_INFO_FLAG = 0xA;

    /**
     * Written into s_actorRemoved by RemoveActor. When a level is continued, CreateEntities
     * compares the first byte of each actor's s_actorInfo cell with this value to decide whether
     * to skip the actor.
     */
    public static final int IS_REMOVED_ACTOR = -99;

    /**
     * Dialog kinds handled by StartDialog and UpdateDialog. The GETITEM kinds show one string in a
     * box, the DIALOG kinds page through several speaker lines, and SUBTITLE slides two strings in
     * from opposite sides.
     */
    public static final int DIALOG_TYPE_GETITEM = 0;

    public static final int DIALOG_TYPE_DIALOG_MENU = 1;

    public static final int DIALOG_TYPE_DIALOG_INGAME = 2;

    public static final int DIALOG_TYPE_DIALOG_ENDLEVEL = 3;

    public static final int DIALOG_TYPE_GETITEM_BIG = 4;

    public static final int DIALOG_TYPE_GETITEM_AND_ENDLEVEL = 5;

    public static final int DIALOG_TYPE_DIALOG_ENDGAME = 6;

    public static final int DIALOG_TYPE_GETITEM_AND_ENDGAME = 7;

    public static final int DIALOG_TYPE_SUBTITLE = 8;

    /**
     * Characters revealed per frame while a dialog page types itself out in UpdateDialog.
     */
    static final int k_iWordsDisplaySpeed = 3;

    /**
     * Lines per dialog page; turning a page advances s_iCurrentAnswerLineIndex by this amount.
     */
    static final int k_iLinesPrePage = 5;

    /**
     * Capacity of s_dialogStr and s_dialogHost. StartDialog writes end - begin + 1 entries, so one
     * dialog range may span at most 15 lines.
     */
    static final int MAX_DIALOG = 15;

    public static int s_dialogType;

    /**
     * Lines of the active dialog with the speaker digit removed; a SUBTITLE uses slot 0 for the
     * top line and slot 1 for the bottom line.
     */
    public static String[] s_dialogStr = new String[MAX_DIALOG];

    /**
     * Speaker number per line, taken from the line's first character. UpdateDialog places speaker
     * 1 at the bottom of the screen and speakers 2 and 3 at the top.
     */
    public static int[] s_dialogHost = new int[MAX_DIALOG];

    /**
     * Index of the line being shown; the dialog ends when it reaches s_dialogStepMax.
     */
    public static int s_dialogStep;

    public static int s_dialogStepMax;

    /**
     * Milliseconds since the frame started, measured by run() after paint reported the frame
     * finished.
     */
    public static long s_diffTime;

    /**
     * Start time of the current frame. run() sets it before waiting for paint, and showNotify
     * resets it after a resume so the pause is not counted.
     */
    public static long s_frameTime;

    /**
     * Frames since the last state change. setGameState and StatePop set it to 0 and paint
     * increments it before the state's update, so an update sees 1 on its first frame. Init and
     * level loading use it as their step number; other screens use it as a blink timer.
     */
    public static int s_frameCounter;

    // 绘图器
    public static Graphics s_g;

    /**
     * Screen-sized off-screen image that PaintLevel draws the background and tiles into before
     * copying it to the screen; it is created on first use.
     */
    static Image s_fakeScreen;

    public static int s_gameState;

    /**
     * State before the last setGameState call; StatePop does not update it.
     */
    public static int s_gameStatePrev;

    //Hero
    // 英雄
    public static cActor MyHero;

    /**
     * Actor the camera follows; UpdateCamera sets it to MyHero on every call.
     */
    public static cActor camActor;

    /**
     * Camera-control actor in effect, set by setCamCtrl. Its m_paramTime selects how UpdateCamera
     * uses its rectangles: 0 offsets the target, 1 clamps the view into an area, 2 offsets each
     * axis separately.
     */
    public static cActor s_cameraCtrlActor;

    public static boolean s_isLimitCamera;

    /**
     * Level-driven camera edges in pixels, where 0 means no limit on that side. UpdateCamera
     * applies them only outside cinematics, and an INIT camera update resets all four to 0.
     */
    public static int s_cameraLimitLeft;

    /** right edge */
    public static int s_cameraLimitRight;

    /** top edge */
    public static int s_cameraLimitTop;

    /** bottom edge */
    public static int s_cameraLimitBottom;

    /**
     * One-shot camera destination. UpdateCamera copies a non-zero value into s_camDestX and then
     * clears it, so 0 cannot be used as a fixed position.
     */
    public static int s_cameraFixedX;

    /**
     * Same one-shot rule for Y; it also starts s_cameraFixYCount when the hero has no vertical
     * speed.
     */
    public static int s_cameraFixedY;

    /**
     * Frames left during which vertical camera movement is capped at CAMERA_MIN_SPEED, counted
     * down by UpdateCamera.
     */
    public static int s_cameraFixYCount;

    /**
     * Left edge of the view in map pixels, clamped to the map and to the level limits on each
     * update.
     */
    public static int s_cameraX;

    public static int s_cameraY;

    public static int s_cameraZ;

    /**
     * Camera step taken this frame; it is zeroed when a clamp stops the camera, during dialogs,
     * and at the start of each cinematic frame.
     */
    public static int s_cameraXMove;

    public static int s_cameraYMove;

    /**
     * Holds the same value as s_cameraX once UpdateCamera has run, that is, the view's left edge.
     */
    public static int s_cameraCenterX;

    public static int s_cameraCenterY;

    /**
     * View rectangle {left, top, right, bottom} rebuilt at the end of each UpdateCamera.
     */
    public static int[] s_cameraRect = new int[4];

    // 相机X轴移动速度
    public static int s_camSpeed;

    public static int s_camSpeedNew;

    /**
     * Camera target for this frame. The camera moves half of the remaining distance per frame,
     * capped by the speed.
     */
    public static int s_camDestX;

    public static int s_camDestY;

    // 当前上次移动时主角位置
    public static int s_lastCamObjX;

    /**
     * Bit flags for UpdateCamera. INIT snaps the camera to its target and clears fixed points and
     * limits; SPECIAL allows horizontal smoothing even while the hero is not moving.
     */
    public static int UPDATE_CAMERA_NORMAL = 1;

    public static int UPDATE_CAMERA_INIT = 2;

    public static int UPDATE_CAMERA_SPECIAL = 4;

    public static int s_drawCycleView = -1;

    public static int s_drawCycleViewNext = -1;

    public static int s_drawCycleViewPrev = -1;

    public static int s_drawCycleViewOffset;

    public static int s_drawCycleViewTileY = -1;

    private static final int iy0 = 0x40;

    /**
     * Pixels of vertical shake added to s_cameraY. In one-shot mode it drops by one each frame, so
     * a shake of 6 lasts 6 frames.
     */
    static int s_ShakeIntensity;

    public static boolean s_isPaletteChangedInNextPage;

    /**
     * True while a yes/no box covers a menu. MenuNavigate is skipped, softkey labels are hidden
     * unless forced, and UpdateMenuInput waits for confirm or cancel.
     */
    private static boolean s_confirmstate;

    /**
     * Cursor on the between-level screen: 0 buy, 1 sell, 2 make. Key input keeps it within 0..2.
     */
    public static int middle_Menu_index;

    /**
     * Level shown and entered from the between-level screen. endLevel increments it so that it
     * names the next level, and passLevel loads it when it is below 12.
     */
    public static int middle_level_index;

    /**
     * Set by checkPauseAnim for the DIALOG, GAMEOVER and INGAMEMENU_R states, and cleared for all
     * others.
     */
    public static boolean s_pauseAnim;

    /**
     * The value starts at -1 instead of 0, so it matches no array index until a level is set.
     */
    //current level
    public static int s_level = -1;

    /**
     * Graphics of s_fakeScreen; PaintLevel creates both together when either one is null.
     */
    static Graphics s_gFS = null;

    //background
    static cSprite s_sprBG;

    /**
     * Trial length in milliseconds checked by paint: 300000 (five minutes) from the constructor,
     * 60000 after initGameInvoke.
     */
    public static int INVOKE_TIME = 300000;

    /**
     * Start of the trial timer; startGame sets it on the first level start while the game is not
     * unlocked.
     */
    public static long startInvokeTime = 0L;

    static final int MENU_SELECT_LEVEL_TOP_LIMIT_Y = 100;

    static final int MENU_SELECT_LEVEL_BOTTOM_LIMIT_Y = 275;

    /**
     * When true, UpdateCamera stops following and only clamps and shakes. StartCinematic sets it
     * while AI is stopped, and EndCinematic clears it once no cinematic is running.
     */
    public static boolean s_FreezeCamera;

    /**
     * Character table read by Tools.readCharacter during init step 2.
     */
    public static String[][] characters;

    public static Animation gameTitleAnim;

    private static Animation chapterAnim;
    // 翻页剪头
    public static Animation interfaceAnim;
    public static Animation shopMenuAnim;
    public static Animation coinAnim;
    public static Animation shuzi2;
    public static Animation yunhongAnim;
    public static Animation weapons;

    /**
     * Physics layer of the map, one byte per tile in row-major order with s_mapTWidth columns.
     * LoadMap turns -1 entries into 0, and ChangePhy edits it with undo.
     */
    private static byte[] s_mapDataP;

    /** Width of the collision map in tiles (one byte per tile). */
    //map tile number per line
    private static int s_mapTWidth;

    private static int s_mapTHeight;

    /**
     * Size of the checkpoint block: 122 bytes of hero data, then the 1344-byte inventory record at
     * offset 122, which ends at 1466, inside 1496. Stored at record offset 27, the block ends at
     * 1523, inside RECORD_SIZE.
     */
    public static final int CHECKPOINT_LEN = 1496;

    /**
     * Byte offsets in s_checkPointData: 16-bit fields for record point, position and facing, then
     * 32-bit stats from offset 10 in steps of 4. saveLevelInfo and getLevelInfo use the same
     * numbers as literals.
     */
    static final int CHECK_POINT_RECORDPOINT = 0;

    static final int CHECK_POINT_PLAYERX = 2;

    static final int CHECK_POINT_PLAYERY = 4;

    static final int CHECK_POINT_PLAYERZ = 6;

    static final int CHECK_POINT_PLAYER_FLIPX = 8;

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

    static final int CHECK_POINT_PLAYER_BACKITEMS = 122;

    public static int s_cinematicAfterDialog;

    /**
     * Number of filled entries in s_cineActors, at most MAX_CINE_ACTORS.
     */
    public static int s_cine_actors_num;

    /**
     * For each cinematic and track, the raw track bytes copied by LoadCinematics, with two extra
     * bytes at the end that hold the offset of the track's first key frame.
     */
    public static byte[][][] s_cinematics;

    /**
     * Id of each cinematic as stored in its data; GetCinemiticIndex maps an id back to its array
     * index.
     */
    public static short[] s_cinematicsId;

    /**
     * Frame counter per cinematic: -1 not started, 0 or more running, -2 ended. IsCinematicRunning
     * treats any value of 0 or more as running.
     */
    public static short[] s_cinematicsFrameTime;

    /**
     * While set, UpdateCinematic returns at once and IsCinematicRunning reports false.
     */
    public static boolean s_cinematicsPause;

    public static int s_currentCinematic;

    /**
     * Byte offset, per cinematic and track, of the next key frame in s_cinematics. A track is
     * finished once this reaches its array length minus 2.
     */
    public static int[][] s_currentFramePos;

    /**
     * Target height of the letterbox bars; DrawBlackEdge moves s_drawBlackEdgeCur toward it by
     * BLACKOUT_HEIGHT_PER_FRAME per frame.
     */
    public static int s_drawBlackEdge;

    public static int s_drawBlackEdgeCur;

    /**
     * This is the capacity of s_stack_phy_changed.
     */
    static final int PHY_STACK_LEN = 500;

    /**
     * Undo stack of physics edits stored as (old value, index) pairs. s_stack_phy_index points at
     * the last written slot and is -1 when the stack is empty.
     */
    static int[] s_stack_phy_changed = new int[PHY_STACK_LEN];

    static int s_stack_phy_index = -1;

    /**
     * Frames left during which paint clears keys before UpdateLevel, so input from the loading
     * screen does not reach the first frames of play; each level start sets it to 2.
     */
    static int s_isLevelJustStarted = 2;

    /**
     * Set by the skip key during a cinematic. UpdateLevel then runs the cinematics to their end in
     * one frame and clears it.
     */
    public static boolean s_cinematicsSkip;

    /**
     * Sliding window of the last key masks pressed, as long as a CHEAT_CHECK row; it is created on
     * first use and dropped after a match.
     */
    static int[] s_currentCheatKey;

    static final int HELP_STATE_CONTROL = 0;

    final static int HELP_HINT_PAGES = 11;

    /**
     * UpdateHelp places its page arrows at the centre plus and minus 45 using the literal, not
     * this constant.
     */
    final static int HELP_ARROW_OFFSET_X = 90 / 2;

    // 菜单背景
    // background image.
    static private Image menuBgImage;

    /**
     * Tile image repeated across the loading bar. The constructor loads it so DrawLoadingBar can
     * draw from the first init frame.
     */
    private static Image loadingImage;

    /** Translucent dark overlay covering the screen. */
    // 背包背景
    public static Image alphaImage;

    /**
     * True while a full-view fade overlay is drawn; StartAlphaRect sets it and the fade code
     * clears it when the step counter reaches 0.
     */
    public static boolean s_alphaRect;

    public static int s_alphaRectColor;

    /**
     * Fade counter. Positive values count down and give alpha 255*step/count, so the overlay
     * clears; negative values count up and give alpha 255*(count+step)/count, so it darkens.
     */
    public static int s_alphaRectStep;

    /**
     * Frames left to draw the hurt overlay; PaintLevel draws it and counts it down.
     */
    public static byte s_bloodRect;

    public static cSprite s_swordEffect;

    /**
     * Single actor reused to draw the sword trail over the hero; PaintMainActor copies the hero's
     * position, flip and flags into it each frame.
     */
    public static cActor swordEffect;

    /**
     * Cleared at the start of each UpdateLevel.
     */
    public static boolean s_canUseBigCombo;

    /**
     * Projectiles fired at the hero, moved by updateShot and drawn by drawShot. The whole array is
     * set to null as soon as one shot is removed.
     */
    public static cActor[] s_Shot = null;

    /**
     * Launch angle and start point per shot; updateShot derives each shot's y from the distance
     * travelled in x along a sloped line.
     */
    public static int[] s_ShotAngle;

    public static int[] s_ShotStartX;

    public static int[] s_ShotStartY;

    /**
     * Animation, frame and tick counter of the prince drawn on the loading screen; an animation of
     * -1 means a new one is picked on the next draw.
     */
    static int s_loadingPrinceAnim = -1;

    static int s_loadingPrinceAFrame = 0;

    static int s_loadingPrinceAFrameTime = 0;

    /**
     * Scroll counter for the level intro text; setGameState(LOADLEVEL) sets it to 106, and
     * DrawLevelLoading advances it after frame 55 for texts taller than 108 pixels.
     */
    static int s_loadingTextOffsetY = 0;

    /**
     * Level intro text wrapped to the screen width. It is computed once per load and cleared when
     * a level is destroyed or restarted.
     */
    public static String[] strs_loading;

    /**
     * Typing cursor within the current dialog page. s_iCurrentAnswerLineIndex is the first line of
     * that page, and paintSubtitle reuses it as its animation step.
     */
    static int s_iCurrentAnswerWordsIndex;

    static int s_iCurrentAnswerLineIndex;

    /**
     * Size of the entity parameter buffer; each entity record must have at most 20 parameters.
     */
    private static final int MAX_PARAMS = 20;

    final static int DIALOG_TOP_HEAD_WIDTH = 50;

    static final int DIALOG_TOP_DIALOG_H = 70;

    static final int DIALOG_TOP_DIALOG_Y = 40;

    static final int DIALOG_BG_BUFF_H = 10;

    static final int DIALOG_BG_COLOR = 0xc0000000;

    public static final int CAMERA_CTRL_TYPE_ASSASSIN_XY = 0;

    public static final int CAMERA_CTRL_TYPE_LOCK_AERA = 1;

    public static final int CAMERA_CTRL_TYPE_NOT_UPDATE_CAM = 2;

    public static final int CAMERA_CTRL_TYPE_CONFIRM_XY_FIRST = 3;

    public static final int CAMERA_CTRL_TYPE_LIMIT_LEFT = 10;

    public static final int CAMERA_CTRL_TYPE_LIMIT_RIGHT = 0xb;

    public static final int CAMERA_CTRL_TYPE_LIMIT_TOP = 0xc;

    public static final int CAMERA_CTRL_TYPE_LIMIT_BOTTOM = 0xd;

    /**
     * Frames for menu panels, softkey bars and screen frames, loaded at init step 4.
     */
    private static Animation gameUIAnim;

    /**
     * Background x offset for parallax: the background spans s_mapFTWidth and moves in proportion
     * to the camera's position across the map.
     */
    public static int iCameraStep;

    //level entities
    private static byte[] s_entities;

    public static int s_vCam;

    // 是否强制跟随
    public static boolean s_force_move_cam_x = false;

    /**
     * Camera displacement in the last UpdateCamera, measured after clamps and shake.
     */
    public static int s_cam_vx = 0, s_cam_vy = 0;

    private static final int STACK_MAX_SIZE = 8;

    /**
     * Row indices into s_menus and s_menu_titles; the code below compares s_menuIndex with the
     * same numbers as literals.
     */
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

    /**
     * State stack entries: the game state, menu row and cursor saved by StatePush. s_stackPos is
     * the top index and is -1 when the stack is empty.
     */
    private static int[] s_stack_menu = new int[STACK_MAX_SIZE];

    private static int[] s_stack_state = new int[STACK_MAX_SIZE];

    private static int[] s_stack_menu_pos = new int[STACK_MAX_SIZE];

    private static int s_stackPos = -1;

    //game menu
    /** The current menu index */
    // 所显示的菜单索引
    public static int s_menuIndex = 0;

    /** The menu data */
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
            {138, 137, 40},
            {42, 40},
            {58, 60, 61, 40},
            {63, 64, 67, 40},
            {37, 38, 39, 40},
            {96, 97, 98, 99}
    };

    /**
     * Title string id per menu row, -1 for none. DrawMenu draws rows 2, 4 and 5 with panel frames
     * instead of the string and skips row 0.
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

    /** The current menu item position */
    // 当前光标所指菜单位置
    public static int s_menuPos;

    public static int s_levelLogicId;

    public static boolean s_playerNoHurt;

    /**
     * True until the trial timer starts; paint does not count the trial down while it is true.
     */
    public static boolean isFirstEnter = true;

    /**
     * Set once the unlock dialog has been requested, so paint asks for it only once.
     */
    public static boolean showDialog = false;

    /**
     * Set when a level is entered from level select; getLevelInfo then restores the hero's stats
     * but not his saved position.
     */
    public static boolean s_isFromSelectLevel;

    //unlocked lession num
    // 解锁的关数
    public static int s_unlockLevel;

    /**
     * Index of the cinematic to start when the running one ends: -1 none, -2 queue released
     * because StartCinematic started a different cinematic.
     */
    public static int s_nextQueueCinematic;

    /**
     * While a cinematic runs with this set, only effect actors update, the skip hint shows and the
     * HUD is hidden. IsCinematicRunning clears it once nothing is running.
     */
    public static boolean s_stopAllAI;

    /**
     * Handshake between the render callback and run(): run() clears it and polls until paint sets
     * it at the end of the frame. It is volatile so the polling thread sees the write.
     */
    public static volatile boolean s_isPaintFinished;

    /**
     * Chapter position 0..11; s_level is levelIndex[curLevelIndex], which with this identity table
     * is the same number.
     */
    public static int curLevelIndex;

    public static byte[] levelIndex = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * Kind of each level. It selects the background sprite (0, 1 or 2), and for type 2
     * CreateTilesetImage skips building cached tile images.
     */
    public static final int[] LEVEL_TYPE = {
            0, 0, 0, 0, 1, 1, 0, 0, 0, 1, 2, 2
    };

    //level tilemap blocks
    private static cSprite[] s_sprTilesetB = new cSprite[2];

    public static Image logoImage;

    public static long logoShowTime;

    /**
     * UpdateLogo shows the logo for this many milliseconds after init.
     */
    public static long LOGO_SHOWTIME = 3000L;

    /**
     * Screen-sized title background; it is released when a level starts loading.
     */
    public static Image splashImage;

    /**
     * Three bytes per level: the two tileset sprite indices in PACK_TILESET and a -1 filler.
     * CreateTilesetImage reads entries level*3 and level*3+1.
     */
    public static byte[] s_levelData = {
            2, 3, -1, 2, 3, -1, 2, 3, -1, 2, 3, -1,
            0, 1, -1,
            0, 1, -1,
            2, 3, -1, 2, 3, -1, 2, 3, -1,
            0, 1, -1,
            4, 5, -1, 4, 5, -1
    };

    //sprites
    public static cSprite[] s_sprites;

    /**
     * Tiles needed to cover the view plus one tile of margin on each side, rounded up: (48 +
     * VIEW_HEIGHT + 23) / 24.
     */
    public static final int MAPBUFF_THEIGHT = (24 * 2 + Const.VIEW_HEIGHT + 23) / 24;

    public static final int MAPBUFF_TWIDTH = (24 * 2 + Const.VIEW_WIDTH + 23) / 24;

    public static final int MAPBUFF_HEIGHT = MAPBUFF_THEIGHT * 24;

    public static final int MAPBUFF_WIDTH = MAPBUFF_TWIDTH * 24;

    /**
     * Three entries per level; entries level*3 and level*3+1 are the palette used by each tileset.
     */
    static byte[] s_levelPalette = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0,
            1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Capacity of the actor arrays; AddActor drops new actors once the table is full and no freed
     * slot is left.
     */
    public static int MAX_ACTORS = 600;

    //actors list
    public static cActor[] s_actors = new cActor[MAX_ACTORS];

    /**
     * Per-frame draw list built by getPaintActor and kept sorted by ascending m_z_order.
     */
    public static cActor[] s_paintActors = new cActor[MAX_ACTORS];

    /**
     * Stack of s_actors slots freed by RemoveActor; AddActor reuses the most recently freed slot
     * before growing s_actors_num.
     */
    public static int[] s_free_actors_index = new int[MAX_ACTORS];

    public static int s_free_actors_num;

    /**
     * High-water mark of s_actors; slots below it can be null after RemoveActor.
     */
    public static int s_actors_num;

    public static int s_paint_actors_num;

    /**
     * Capacity of s_cineActors; AddCineActor ignores actors beyond it.
     */
    public static int MAX_CINE_ACTORS = 10;

    //cinematic actors
    public static cActor[] s_cineActors = new cActor[MAX_CINE_ACTORS];

    /**
     * 12 + 2 bytes per actor, so 14 * 600 = 8400 bytes.
     */
    //actor info for saving
    public static byte[] s_actorInfo = new byte[MAX_ACTORS * 12 + MAX_ACTORS * 2];

    //actor removed state
    public static byte[] s_actorRemoved = new byte[MAX_ACTORS];

    /**
     * When set, level select opens all 12 levels; DestroyLevel clears it.
     */
    public static boolean s_isUnlockAllLevel;

    /**
     * Holds 1 for each sprite the level's entities refer to, filled by FlagLevelUseSpr; load steps
     * 20..39 load only flagged sprites.
     */
    private static int[] SpriteUsedFlag = new int[SPRITE_MAX];

    /**
     * Pack file per level index; LoadMap and LoadLevel open the pack for s_level.
     */
    private static String[] s_levelPack = new String[]{PACK_RESLEVEL1, PACK_RESLEVEL2, PACK_RESLEVEL3, PACK_RESLEVEL4, PACK_RESLEVEL5, PACK_RESLEVEL6, PACK_RESLEVEL7, PACK_RESLEVEL8, PACK_RESLEVEL9, PACK_RESLEVEL10, PACK_RESLEVEL11, PACK_RESLEVEL12};

    /**
     * Map size in pixels, the tile count times 24.
     */
    public static int s_mapWidth;

    /**
     * Tile index per cell for each of the two tile layers; 0xFF marks an empty cell.
     */
    private static byte[][] s_mapDataB = new byte[2][];

    /**
     * Flip bits for each layer, four 2-bit entries per byte.
     */
    private static byte[][] s_mapFlipB = new byte[2][];

    private static int s_mapHeight;

    /**
     * Size of the background's first frame, measured in UpdateLoad; PaintLevel scrolls the
     * background across this width.
     */
    private static int s_mapFTWidth;

    private static int s_mapFTHeight;

    /**
     * Strings per text pack index. GetString reads s_gameString[pack][index], so the pack must be
     * loaded first.
     */
    private static String[][] s_gameString = new String[TEXT_MAX][];

    /**
     * Set by hideNotify and cleared by showNotify; run() stops pacing frames while it is set.
     */
    public static boolean m_isGameSuspend;

    public static int s_iInBossBattle;

    //must order by command index
    static final int[] m_CustomCommandNumBytesParams =
            {6, 2, 2, 0, 2, 6, 2, 2};

    /**
     * Custom cinematic command codes. ExecuteCustomCinematicCommand acts on 100 to 105; for other
     * codes only their parameter bytes are skipped.
     */
    static final int CCMD_MODIFY_OBJECT_ATTRIBUTE = 100;

    static final int CCMD_QUEUE_NEXT_CINEMATIC = 101;

    static final int CCMD_PLAY_SOUND = 102;

    static final int CCMD_STOP_SOUND = 103;

    static final int CCMD_SHAKE_CAMERA = 104;

    static final int CCMD_SET_DIALOG = 105;

    static final int CCMD_SET_TRANSPARENCE = 106;

    static final int CCMD_SET_TRANSPARENCE_COLOR = 107;

    /**
     * Name of the save record read and written through Tools.getRSData and Tools.setRSData.
     */
    public static final String RECORD_FILENAME = "GOH.rms";

    public static final int RECORD_SIZE = 2048;

    /**
     * Byte offsets in s_recordData: 0 is the new-game flag (1 new, 2 once a level has started), 1
     * the unlocked level, 2 the current level, and 27 the start of the checkpoint block.
     */
    static final int RECORD_LEVEL_NEW = 0;

    static final int RECORD_LEVEL_UNLOCKED = 1;

    static final int RECORD_LEVEL_CURRENT = 2;

    static final int RECORD_LEVEL_HIGHSCORE = 3;

    static final int RECORD_LEVEL_INFO = 27;

    /** Record store save data. */
    //whole data
    public static byte[] s_recordData = new byte[RECORD_SIZE];

    /**
     * Sprite loaded from the font pack by the constructor through LoadFonts.
     */
    public static cSprite s_angle;

    static int s_keyCheat;

    /*-------------------------------------------------------------------------------
        Key sequences checked by CheatKeyPressed(), which returns the index of the
        matching sequence or -1
        --------------------------------------------------------------------------------*/
    static final int[][] CHEAT_CHECK = {
            {2, 1, 1, 64},
            {128, 16, 1, 512},
            {1, 1, 1, 1}
    };

    /**
     * Raw code of the last key press; pointerReleased releases it, so a touch that injected a key
     * also lifts it.
     */
    private static int curKeyCode;

    /**
     * Keys physically down at this moment, changed directly by keyPressed and keyReleased.
     */
    static int s_keyCurrent;

    /**
     * Keys down as of this frame. UpdateKey copies s_keyCurrent into it, and keyPressed also adds
     * to it at once.
     */
    static int s_keyHold;

    /**
     * Frames the same key set has been held: reset to -1 when the set changes, then incremented
     * while anything is held.
     */
    static int s_keyHoldFrame;

    /**
     * Keys newly pressed this frame, latched from s_keyPressedRT by UpdateKey.
     */
    static int s_keyPressed;

    static int s_keyPressedInStore;

    /**
     * Presses collected from key and touch callbacks between frames; UpdateKey moves them into
     * s_keyPressed and s_keyReleased and clears them.
     */
    static int s_keyPressedRT;

    /**
     * Last non-empty s_keyPressed and the frames since it, used by IsKeyDoublePressed.
     */
    static int s_keyPrev;

    static int s_keyPrevFrame;

    static int s_keyReleased;

    static int s_keyReleasedRT;

    /**
     * Y of the scrolling ABOUT or STORY text. It moves up one pixel per frame and restarts at
     * SCREEN_HEIGHT - 40 when the text has left the top.
     */
    private static int s_story_text_start = 10;

    //交互界面
    final static int SUBTITLE_STEP_TOP_MOVE_IN = 8 + Const.SCREEN_WIDTH / 40;

    final static int SUBTITLE_STEP_BOTTOM_MOVE_IN = SUBTITLE_STEP_TOP_MOVE_IN + Const.SCREEN_WIDTH / 40;

    /**
     * Key whose hold closes a get-item dialog. setGameState(DIALOG) resets it to 0, and
     * setGameState keeps key state when leaving a dialog while this key is held.
     */
    static int s_dialogKey;

    /**
     * Fade mode from StartAlphaRect: -1 draws the overlay fully opaque, 1 starts the counter
     * negative so the overlay darkens.
     */
    public static int fadeType;

    /**
     * Colours as 0xRRGGBB integers.
     */
    public static final int COLOR_BLACK = 0;

    public static final int COLOR_BLUE = 255;

    public static final int COLOR_CYAN = 65535;

    public static final int COLOR_DODGERBLUE = 2003199;

    public static final int COLOR_FUCHSIA = 16711935;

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
     * Colours with alpha in the top byte, as 0xAARRGGBB integers.
     */
    public static final int ALPHA_COLOR_BLACK = -1610612736;

    public static final int ALPHA_COLOR_BLUE = -1610612481;

    public static final int ALPHA_COLOR_FUCHSIA = 805371903;

    public static final int ALPHA_COLOR_ORANGE = 1610678271;

    public static final int ALPHA_COLOR_PURPLE = -1333788544;

    // *******************************************
    // ******************* Back Item *************
    // *******************************************
    private static int BACKITEM_ROWS = 7;

    private static int BACKITEM_COLS = 6;

    public static int BACKITEM_MAX = BACKITEM_ROWS * BACKITEM_COLS;

    /**
     * Bytes per saved inventory: each of the 42 cells has room for 8 ints of 4 bytes, 1344 bytes
     * in all. RecordBackItemInfo writes the id, the level and the synthetic pairs into that space.
     */
    public final static int BACKITEM_RECORD_SIZE = BACKITEM_MAX * 8 * 4;

    /**
     * Cells holding the equipped weapon and shield; initBackItems sets them to 0 and 1, and
     * equipping swaps the new item into these cells.
     */
    public static int backItem_ArmIndex;

    public static int backItem_ShieldIndex;

    public static int backItem_AssistIndex;

    /** Backup item record, read from the checkpoint data. */
    //item list
    public static byte[] backItemRecord = new byte[BACKITEM_RECORD_SIZE];

    // 背包数组
    public static Item[] backItems;

    // 背包
    public static cSprite s_backItem;

    // *******************************************
    // ******************* Items *****************
    // *******************************************
    public static Item[] itemsData;

    // items used in shop
    public static Item[] itemsShop;

    /**
     * Positions in the item action menu (row 13) and in isCanOperateItem.
     */
    public static final int OPERATE_ITEM_USE = 0;

    public static final int OPERATE_ITEM_EQUIPED = 1;

    public static final int OPERATE_ITEM_DROP = 2;

    public static final int OPERATE_ITEM_CANCEL = 3;

    public static final int OPERATE_ITEM_NUM = 4;

    public static int curMakeItemType;

    /**
     * Which upgrade menu picked the recipe: 1 weapon, 2 armour. The confirm branch of
     * UpdateMakeItem differs by this value.
     */
    private static int index_Make_item = 0;

    /**
     * Counts of HP potions (id 24) and MP potions (id 25) in the inventory; drawWeapons recounts
     * them every frame.
     */
    public static int hpItemCount;

    public static int mpItemCount;

    // 当屏幕上显示的物品的列数
    private static int SHOW_ITEM_COLS = 6;

    // 当屏幕上显示的物品的行数
    // displayable number of item rows.
    private static int SHOW_ITEM_ROWS = 4;

    // 所有物品的总的行数
    private static int TOTAL_ITEM_ROWS = 7;

    /**
     * 7 * 6 = 42, the same count as BACKITEM_MAX, though it is derived separately.
     */
    // 所有物品的总的最大个数
    private static int TOTAL_ITEM_MAX = TOTAL_ITEM_ROWS * SHOW_ITEM_COLS;

    // 背包每个格子的宽度
    // item size.
    private static int ITEM_CELLW = 28;

    // 背包每个格子的高度
    // item size.
    private static int ITEM_CELLH = 28;

    /**
     * Centres the 6 columns of 28 px (168 px) horizontally in the view.
     */
    // 背包格子区域左边界
    // x of item column 0
    // left edge of the item grid
    private static final int ix0 = (Const.VIEW_WIDTH - ITEM_CELLW * SHOW_ITEM_COLS) >> 1;

    // 物品绘制的纵向偏移
    private static int SHOW_ITEM_OFFY;

    //显示物品的index
    // 背包中物品光标位置
    private static int SHOW_ITEM_INDEX;

    // 背包中物品显示的第一行的行索引
    private static int SCREENTOP_ROW_INDEX;

    // 背包中物品在显示时候的，当前显示的物品所在行号
    private static int SHOW_ITEM_CURROW_INDEX;

    /**
     * True when the between-level screen was opened from the in-game menu rather than after
     * finishing a level; back then returns to the menu instead of loading the next level.
     */
    public static boolean isFromMenu;

    public static int[] middel_level_pos = {
            186, 105, 175, 84, 154, 65, 132, 47, 108, 43, 88, 53,
            77, 66, 65, 80, 76, 100, 102, 102, 120, 93, 114, 75
    };

    /**
     * Set by passLevel before loading; getLevelInfo then keeps the level's start position and
     * clears the flag.
     */
    public static boolean isFromMiddleLevel;

    /**
     * System font used to measure text. charWidth is taken from a CJK character and charHeight
     * sets line spacing in dialogs and menus.
     */
    public final static Font FONT_SMALL_SYS = Font.getFont(0, 0, 14);

    public final static int charWidth = FONT_SMALL_SYS.charWidth('\u4e2d');

    public final static int charHeight = FONT_SMALL_SYS.getHeight();

    public static boolean boss2Dead;

    /** Checkpoint data, read from the save record. */
    //checkpoint info
    public static byte[] s_checkPointData = new byte[CHECKPOINT_LEN];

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

    public static final int CYCLEVIEW_HEIGHT = CYCLEVIEW_THEIGHT * 24;

    public static boolean selectLevel;

    //背包物品的操作选择
    public static boolean[] isCanOperateItem;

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

    /**
     * Ingredient ids for the chosen upgrade, or null while no recipe is chosen. While set,
     * UpdateMakeItem locks the grid cursor and shows the recipe.
     */
    public int[] levelUpNeedItemID;

    /**
     * Upgrade kind stored by getLevelUpItemID and passed to Item.addSyntheticLevel on success.
     */
    public int levelUpType;

    /**
     * Selected attribute row (0..3) on the hero property screen.
     */
    private int propertyIndex;

    /**
     * Sets the clip on the shared s_g, so it is only usable during paint.
     */
    private static void SetClipScreen(int x, int y, int w, int h) {
        s_g.setClip(x, y, w, h);
    }
    /**
     * startup init - The Game's constructor , just exe first.
     */
    public cGame() {
        // A level an earlier activity of this process left (the activity finished mid-level) is
        // torn down, or its actors would join the next level.
        if (MyHero != null) {
            DestroyLevel();
        }
        // Each new game object resets the trial to five minutes and starts in PREGAME, whose first
        // paint moves straight on to GAMEINIT.
        INVOKE_TIME = 300000;
        m_isGameSuspend = false;
        s_gameState = PREGAME;
        s_gameStatePrev = -1;
        s_frameCounter = 0;
        // Fresh sprite table that the level loader fills one sprite per step.
        s_sprites = new cSprite[SPRITE_MAX];

        try {
            LoadFonts();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Loaded here because UpdateGameInit draws the loading bar from its very first frame.
        loadingImage = Image.createImage("loading.png");

        // Music and sound effect switches saved earlier through Tools.saveSoundData.
        boolean initbool[] = Tools.getSoundData();
        Sound.sound_hasMusic = initbool[0];
        Sound.sound_hasSFX = initbool[1];
    }

    /**
     * Called when the view is hidden. It marks the game suspended, which stops run() from pacing
     * frames, stops the music and keeps the track that was playing in sound_interruptMusic so
     * showNotify can restart it. The flag check makes repeated calls do nothing.
     */
    protected void hideNotify() {
        if (!m_isGameSuspend) {
            m_isGameSuspend = true;
            int bak_sound_currentMusic = Sound.sound_currentMusic;
            Sound.soundStopMusic();
            Sound.sound_interruptMusic = bak_sound_currentMusic;
        }

    }

    /**
     * Undoes hideNotify. During play or a dialog it opens the in-game menu, unless a blocking
     * cinematic runs or the level has just started, and resumes the remembered music; otherwise it
     * resumes cinematic music or the title track. Keys are cleared and the frame clock reset so
     * the pause is not counted as frame time.
     */
    protected void showNotify() {
        if (m_isGameSuspend) {
            // Init and loading use s_frameCounter as their step number, so it is only reset in the
            // other states.
            if (s_gameState != GAMEINIT && s_gameState != LOADLEVEL) {
                s_frameCounter = 0;
            }
            // Resuming inside a running level opens the in-game menu
            if ((s_gameState == LEVEL || s_gameState == DIALOG)
                    && !((IsCinematicRunning() && s_stopAllAI) || s_isLevelJustStarted != 0)) {
                s_menuPos = 0;
                // The remembered track survives the setGameState call and is then replayed.
                int bak_sound_currentMusic = Sound.sound_interruptMusic;
                setGameState(INGAMEMENU_R);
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
            // The remembered track is cleared so a later resume does not replay it.
            Sound.sound_interruptMusic = -1;
            m_isGameSuspend = false;
            ClearKey();
            s_frameTime = System.currentTimeMillis();
        }
    }

    /**
     * Restarts the trial timer with a one-minute window and allows the unlock dialog to be shown
     * again; with isFirstEnter false, paint counts the trial from now.
     */
    public static void initGameInvoke() {
        isFirstEnter = false;
        showDialog = false;
        startInvokeTime = System.currentTimeMillis();
        INVOKE_TIME = 60000;
    }

    /**
     * Per-frame entry. It stores the Graphics for all drawing helpers, then either requests the
     * unlock dialog once the trial has run out or runs the current state's update. After the
     * update it draws floating messages, drops the Graphics reference, advances key and sound
     * state and signals run() that the frame is done. In a frame that requests the unlock dialog
     * none of this follows, and s_isPaintFinished stays false.
     */
    public void paint(Graphics g) {
        s_g = g;
        cActor.s_g = g;
        s_frameCounter++;
        // After the trial time the game is paused and the unlock dialog is shown
        if (!Tools.getGameInvoke() && !isFirstEnter && !showDialog && System.currentTimeMillis() - startInvokeTime > INVOKE_TIME) {
            if (s_gameState == 10) {
                setGameState(14);
            }
            showDialog = true;
            MainApp.getMainApp().showInvokeGameDialog();
        } else {
            switch (s_gameState) {
                case PREGAME:
                    try {
                        UpdatePreGame();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GAMEINIT:
                    try {
                        UpdateGameInit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case LOGO:
                    UpdateLogo();
                    break;
                case SOUND:
                    UpdateSoundOption();
                    break;
                case PRESSANYKEY:
                    UpdatePressAnyKey();
                    break;
                case MENU:
                    UpdateMenu();
                    break;
                case HELP:
                    UpdateHelp();
                    break;
                case ABOUT:
                case STORY:
                    UpdateStory();
                    break;
                case EXIT_GAME:
                    UpdateExitGame();
                    break;
                case LEVEL:
                    if (s_isLevelJustStarted > 0) {
                        ClearKey();
                    }
                    UpdateLevel();
                    if (s_isLevelJustStarted > 0)
                        s_isLevelJustStarted--;
                    // Outside cinematics, once five frames have passed in this state with nothing
                    // pressed or held, leftover key state is wiped.
                    if (!IsCinematicRunning() && s_frameCounter > 5 && !IsAnyKeyHold() && !IsAnyKeyPressed()) {
                        ClearKey();
                    }
                    break;
                case LOADLEVEL:
                    UpdateLoad();
                    break;
                case EXIT:
                    // Returns at once, skipping the message, key and sound updates below.
                    MainAppliaction.exit();
                    return;
                case GAMEOVER:
                    UpdateGameOver();
                    break;
                case INGAMEMENU_R:
                    UpdateInGameMenuR();
                    break;
                case MIDDLE_LEVEL: //go to mid show level
                    UpdateMiddleLevel();
                    break;
                case DIALOG:
                    UpdateDialog();
                    break;
                case BUY_ITEM:
                    UpdateBuyItem();
                    break;
                case SELL_ITEM:
                    UpdateSellItem();
                    break;
                case MAKE_ITEM:
                    UpdateMakeItem();
                    break;
                case HERO_STATUS:
                    UpdateHeroStatus();
                    break;
                case HERO_PROPERTY:
                    UpdateHeroProperty();
                    break;
                case HERO_ITEM:
                    UpdateBackItems();//Back Item Manager
                    break;
                default:
                    break;
            }
            MsgManager.drawHitMsg();
            // Drawing helpers use s_g, so they only work inside paint before this line.
            s_g = null;
            // Key state advances after the update, so presses collected during this frame are seen
            // by the next update.
            UpdateKey();
            Sound.soundUpdate();
            s_isPaintFinished = true;
        }
    }

    /**
     * Central state switch. It applies side effects for the target state (joystick reset for
     * dialogs and loading, music stop for loading and game over, level music when leaving loading,
     * menu cursor resets), clears input unless a dialog closes with its key held, zeroes
     * s_frameCounter and records the previous state. Code that assigns s_gameState directly, as
     * the exit paths do, skips all of these.
     */
    public static void setGameState(int state) {
        if (state == DIALOG) {
            s_dialogKey = 0;
            Const.BALL_SMALL_CX = 45;
            Const.BALL_SMALL_CY = Const.BALL_CY;
        }
        if (state == LOADLEVEL) {
            Const.BALL_SMALL_CX = 45;
            Const.BALL_SMALL_CY = Const.BALL_CY;
            s_loadingTextOffsetY = 106;
            Sound.soundStopMusic();
        } else if (state == GAMEOVER) {
            Sound.soundStopMusic();
        } else if (s_gameState == LOADLEVEL && (state == DIALOG || state == LEVEL)) {
            Sound.playLevelSound();
        }

        if (state == ABOUT || state == STORY) {
            s_story_text_start = Const.SCREEN_HEIGHT - 40;
        }
        if (state == MENU) {
            s_menuIndex = 0;
            s_menuPos = 0;
        }
        if (state == INGAMEMENU_R) {
            s_menuPos = 0;
            s_menuIndex = 1;
        }

        if (state == LOADLEVEL) {
            splashImage = null;
        }
        // Keep the key state when the dialog key is still held
        if ((!(s_gameState == DIALOG && IsKeyHold(s_dialogKey)))) {
            ClearKey();
        }
        // Zeroed so the new state's first update sees s_frameCounter == 1.
        s_frameCounter = 0;
        s_gameStatePrev = s_gameState;

        s_gameState = state;
        checkPauseAnim();
    }

    /**
     * Frame pacer on its own thread. While not suspended, it stamps the frame start, polls every
     * 60 ms until paint reports the frame finished, then yields until 66 ms have passed since the
     * stamp, so frames run at most about 15 per second. It ends when s_gameState becomes EXIT, and
     * while suspended it loops without sleeping.
     */
    @Override
    public void run() {
        while (s_gameState != EXIT) {
            if (!m_isGameSuspend) {
                s_frameTime = System.currentTimeMillis();
                s_isPaintFinished = false;
                while (!s_isPaintFinished) {
                    try {
                        Thread.sleep(60);
                    } catch (Exception e) {
                    }
                }
                s_diffTime = System.currentTimeMillis() - s_frameTime;
                // If paint finished 40 ms after the stamp, the loop yields for about 26 ms more;
                // it also leaves when no time has passed or the clock went backwards.
                while (s_diffTime > 0 && s_diffTime < 66L) {
                    Thread.yield();
                    s_diffTime = System.currentTimeMillis() - s_frameTime;
                }
            }
        }
    }

    /**
     * Clears camera position, targets, freeze and speed, then snaps the camera onto the hero with
     * an INIT update, so MyHero must already exist.
     */
    private static void ResetCamera() {
        s_cameraY = s_cameraX = s_camDestY = s_camDestX = s_cameraYMove = s_cameraXMove = 0;
        s_FreezeCamera = false;
        s_drawCycleView = -1;
        s_levelLogicId = 0;
        s_camSpeed = 0;
        UpdateCamera(UPDATE_CAMERA_INIT);
    }

	static {
		// Assigns several fields the values their declarations already give; static initializers
		// run in source order, so these assignments run after those declarations.
		s_cameraRect = new int[4];
		UPDATE_CAMERA_INIT = 2;
		UPDATE_CAMERA_SPECIAL = 4;
		// 是否强制跟随
		s_force_move_cam_x = false;
		s_cam_vx = 0;
		s_cam_vy = 0;
		s_stack_phy_changed = new int[PHY_STACK_LEN];
		s_stack_phy_index = -1;
		s_menuIndex = 0;
	}

	/**
	 * Moves the camera toward a target derived from the hero. A control actor may offset or clamp
	 * the target, fixed points override it once, and otherwise it leads the hero by a quarter view
	 * and follows vertically only on ground. Movement is half the remaining distance per frame,
	 * capped by a speed that ramps up while the hero moves. The result is clamped to the map and,
	 * outside cinematics, to the level limits, then shaken and published in s_cameraRect and
	 * s_cam_vx/vy.
	 */
	public static void UpdateCamera(int type) {
		int oldCamPosY;
		int oldCamPosX;
		oldCamPosY = s_cameraY;
		oldCamPosX = s_cameraX;

		// INIT refreshes the hero's rectangles and drops the control actor and fixed points before
		// anything below reads them.
		if ((UPDATE_CAMERA_INIT & type) != 0) {
			MyHero.GetRect();
			s_cameraCtrlActor = null;

			s_cameraFixedY = 0;
			s_cameraFixedX = 0;
		}
		camActor = MyHero;

		// 相机移动速度
		int camMaxSpdX;
		int camMaxSpdY;
		// 左右最大为28
		camMaxSpdX = CAMERA_MAX_SPEED;
		camMaxSpdY = CAMERA_MAX_SPEED;

		if (!s_FreezeCamera) {
			boolean cam_x_move = false;

			boolean specialX = false;
			boolean specialY = false;

			// Mode 0 offsets the target by the vector from the control actor to the corner
			// _rectAtt[2], _rectAtt[3]. Mode 2 does so per axis, where a distance of exactly 1
			// keeps last frame's target on that axis and 0 or less leaves the default target.
			if (s_cameraCtrlActor != null && s_cameraCtrlActor._rectAtt != null) {
				switch (s_cameraCtrlActor.m_paramTime) {
				case 0: // 移动
					s_camDestX = camActor.m_pX
							- (s_cameraCtrlActor._rectAtt[2] - s_cameraCtrlActor.m_pX);
					s_camDestY = camActor.m_pY
							- (s_cameraCtrlActor._rectAtt[3] - s_cameraCtrlActor.m_pY);
					cam_x_move = true;
					specialX = specialY = cam_x_move;
					break;

				case 2: // 特殊处理
					int box_x = s_cameraCtrlActor._rectAtt[2]
							- s_cameraCtrlActor.m_pX;
					int box_y = s_cameraCtrlActor._rectAtt[3]
							- s_cameraCtrlActor.m_pY;
					if (box_x == 1) {
						specialX = true;
					} else if (box_x > 1) {
						s_camDestX = camActor.m_pX - box_x;
						specialX = true;
					}
					if (box_y == 1) {
						specialY = true;
					} else if (box_y > 1) {
						s_camDestY = camActor.m_pY - box_y;
						specialY = true;
					}
					break;
				}
			}
			if (s_cameraFixedX != 0) {
				s_camDestX = s_cameraFixedX;
				s_cameraFixedX = 0;
			} else if (!specialX) {
				// With m_flipX false the hero sits a quarter of the view from the left edge, with
				// it true three quarters; for a 240-pixel view and hero x 500 that is 440 or 320.
				s_camDestX = camActor.m_flipX ? camActor.m_pX
						- Const.VIEW_WIDTH * 3 / 4 : camActor.m_pX
						- Const.VIEW_WIDTH / 4;
			}
			if (s_cameraFixedY != 0) {
				s_camDestY = s_cameraFixedY;
				s_cameraFixedY = 0;
				// 放慢几帧的纵向跟随
				if (camActor == MyHero && camActor.m_vY == 0) {
					s_cameraFixYCount = 10;
				}
			} else if (!specialY) {
				// The vertical target only changes while the hero stands on ground, so jumps do
				// not drag the camera up; the ground check is refreshed here unless a blocking
				// cinematic is running.
				if (!camActor.s_onGround) {
					if (!IsCinematicRunning() || !s_stopAllAI) {
						camActor.CheckOnGround();
					}
				}
				if (camActor.s_onGround || (UPDATE_CAMERA_INIT & type) != 0) {
					s_camDestY = camActor.m_pY
							- Const.CAMERA_Y_OFF_ONGROUND;
				}
			}

			// Mode 1 keeps the whole view inside the control actor's _rect, testing the near edge
			// first.
			if (s_cameraCtrlActor != null && s_cameraCtrlActor._rect != null) {
				if (s_cameraCtrlActor.m_paramTime == 1) {
					int left;
					int top;
					int right;
					int bottom;
					left = s_cameraCtrlActor._rect[0];
					top = s_cameraCtrlActor._rect[1];
					right = s_cameraCtrlActor._rect[2];
					bottom = s_cameraCtrlActor._rect[3];
					if (s_camDestX < left) {
						s_camDestX = left;
					} else if (s_camDestX + Const.VIEW_WIDTH > right) {
						s_camDestX = right - Const.VIEW_WIDTH;
					}
					if (s_camDestY < top) {
						s_camDestY = top;
					} else if (s_camDestY + Const.VIEW_HEIGHT > bottom) {
						s_camDestY = bottom - Const.VIEW_HEIGHT;
					}
				}
			}

			// Forced following ends once the hero has moved and is outside the view horizontally.
			if (s_force_move_cam_x) {
				if (s_lastCamObjX != camActor._posX
						&& (camActor.m_pX < s_cameraX
						|| camActor.m_pX > s_cameraX + Const.VIEW_WIDTH)) {
					s_force_move_cam_x = false;
				}
			}

			if (s_force_move_cam_x) {
				s_camSpeed = camMaxSpdX;
			} else {
				// Speed rises by one per frame while the hero's _posX changes, up to the maximum,
				// and drops back to 14 when it stops.
				if (s_lastCamObjX != camActor._posX) {
					if (s_camSpeed < camMaxSpdX) {
						s_camSpeed++;
					}
				} else {
					s_camSpeed = 14;
				}
			}
			// 记录上一次的位置
			s_lastCamObjX = camActor._posX;

			if ((UPDATE_CAMERA_INIT & type) != 0) {
				s_cameraX = s_camDestX;
				s_cameraY = s_camDestY;
				s_cameraYMove = 0;
				s_cameraXMove = 0;
				s_cameraLimitLeft = s_cameraLimitRight = s_cameraLimitTop = s_cameraLimitBottom = 0;
			} else {
				// Horizontal movement happens only while the hero has x speed or on request, so
				// the camera stops where it is when the hero stops instead of centring.
				if (camActor.m_vX != 0
						|| (UPDATE_CAMERA_SPECIAL & type) != 0
						|| cam_x_move || s_force_move_cam_x) {
					s_cameraXMove = GetCamSmoothMove(s_camDestX - s_cameraX,
							s_camSpeed);
				} else {
					s_cameraXMove = 0;
				}

				if (s_cameraFixYCount > 0) {
					camMaxSpdY = CAMERA_MIN_SPEED;
					s_cameraFixYCount--;
				}
				// A target 40 pixels below at speed 28 moves the camera 20 this frame, then 10, 5,
				// 2 and 1, so it eases in.
				s_cameraYMove = GetCamSmoothMove(s_camDestY - s_cameraY,
						camMaxSpdY);
				s_cameraX += s_cameraXMove;
				s_cameraY += s_cameraYMove;
			}
		}

		// When cActor.s_moveAssassin is set, the camera centres on the hero directly and smoothing
		// is bypassed.
		if (cActor.s_moveAssassin) {
			s_cameraX = camActor.m_pX - Const.VIEW_WIDTH / 2;
			s_cameraY = camActor.m_pY - Const.VIEW_HEIGHT / 2;
		}

		// Map clamp; zeroing the move keeps s_cameraXMove at 0 while the camera is held at an
		// edge.
		if (s_cameraX < 0) {
			s_cameraX = 0;
			s_cameraXMove = 0;
		} else if (s_cameraX > s_mapWidth - Const.VIEW_WIDTH) {
			s_cameraX = s_mapWidth - Const.VIEW_WIDTH;
			s_cameraXMove = 0;
		}
		if (s_cameraY < 0) {
			s_cameraY = 0;
			s_cameraYMove = 0;
		} else if (s_cameraY > s_mapHeight - Const.VIEW_HEIGHT) {
			s_cameraY = s_mapHeight - Const.VIEW_HEIGHT;
			s_cameraYMove = 0;
		}

		// A limit of 0 counts as unset, so a limit at the map's left or top edge is covered by the
		// map clamp instead.
		if (!IsCinematicRunning()) {
			if (s_cameraLimitLeft > 0 && s_cameraX < s_cameraLimitLeft) {
				s_cameraX = s_cameraLimitLeft;
				s_cameraXMove = 0;
			} else if (s_cameraLimitRight > 0
					&& s_cameraX > s_cameraLimitRight - Const.VIEW_WIDTH) {
				s_cameraX = s_cameraLimitRight - Const.VIEW_WIDTH;
				s_cameraXMove = 0;
			}

			if (s_cameraLimitTop > 0 && s_cameraY < s_cameraLimitTop) {
				s_cameraY = s_cameraLimitTop;
				s_cameraYMove = 0;
			} else if (s_cameraLimitBottom > 0
					&& s_cameraY > s_cameraLimitBottom - Const.VIEW_HEIGHT) {
				s_cameraY = s_cameraLimitBottom - Const.VIEW_HEIGHT;
				s_cameraYMove = 0;
			}
		}

		if (s_gameState == DIALOG) {
			s_cameraXMove = s_cameraYMove = 0;
		}

		// Looping shake alternates up and down by frame parity. One-shot shake goes up for odd
		// intensities and down for even ones while counting down, so 3 gives -3, +2, -1.
		if (s_ShakeIntensity > 0) {
			if (s_bShakeLoop) {
				s_cameraY += s_frameCounter % 2 >= 1 ? s_ShakeIntensity
						: -s_ShakeIntensity;
			} else {
				s_cameraY += (s_ShakeIntensity & 1) != 0 ? -s_ShakeIntensity
						: s_ShakeIntensity;
				s_ShakeIntensity--;
			}
		}

		s_cameraRect[0] = s_cameraX;
		s_cameraRect[1] = s_cameraY;
		s_cameraRect[2] = s_cameraX + Const.VIEW_WIDTH;
		s_cameraRect[3] = s_cameraY + Const.VIEW_HEIGHT;

		// Measured after clamping and shake, so it reports the camera's actual displacement.
		s_cam_vx = s_cameraX - oldCamPosX;
		s_cam_vy = s_cameraY - oldCamPosY;

		s_cameraCenterX = s_cameraX;
		s_cameraCenterY = s_cameraY;
	}

	/**
	 * Returns half of the remaining distance, clamped to plus or minus outVal. Integer division
	 * rounds toward zero, so a distance of 1 gives 0 and the camera can stop one pixel short.
	 */
	private static int GetCamSmoothMove(int inVal, int outVal) {
		int i = inVal / 2;
		if (i > outVal) {
			i = outVal;
		} else if (i < -outVal) {
			i = -outVal;
		}
		return i;
	}

	/**
	 * Installs a camera-control actor. In mode 1 it also walls the control rectangle in the
	 * physics layer: the rectangle is converted to tiles and two-tile-thick borders are set to
	 * type 20 through ChangePhy, so removeCamCtrl can undo them.
	 */
	public static void setCamCtrl(cActor camActor) {
		int left;
		int top;
		int right;
		int bottom;
		s_cameraCtrlActor = camActor;
		if (s_cameraCtrlActor.m_paramTime == 1) {

			left = s_cameraCtrlActor._rect[0] / 24;
			top = s_cameraCtrlActor._rect[1] / 24;
			right = s_cameraCtrlActor._rect[2] / 24;
			bottom = s_cameraCtrlActor._rect[3] / 24;
			// A zero left or right tile edge suppresses the vertical walls, and a zero top or
			// bottom the horizontal ones; tiles left-1 and right+1 make each wall two tiles thick.
			if (left != 0 && right != 0) {
				for (int i = top; i < bottom; i++) {
					ChangePhy(left, i, 20);
					ChangePhy(left - 1, i, 20);
					ChangePhy(right, i, 20);
					ChangePhy(right + 1, i, 20);
				}
			}
			if (top != 0 && bottom != 0) {
				for (int i = left; i < right; i++) {
					ChangePhy(i, top, 20);
					ChangePhy(i, top - 1, 20);
					ChangePhy(i, bottom, 20);
					ChangePhy(i, bottom + 1, 20);
				}
			}

		}
	}

	/**
	 * Rolls back mode-1 walls. UndoPhy empties the whole undo stack, so any other ChangePhy edits
	 * made since are reverted as well. s_cameraCtrlActor must not be null.
	 */
	public static void removeCamCtrl() {
		if (s_cameraCtrlActor.m_paramTime == 1) {
			UndoPhy();
		}
		s_cameraCtrlActor = null;
	}

	/**
	 * A tile with [x], [y] coordinate set the type of physical. x/y col/row
	 * 
	 * @param x
	 *            column
	 * @param y
	 *            row
	 * @param new_col
	 *            type of physical
	 */
	static void ChangePhy(int x, int y, int new_col) {
		// Only the upper bound of the flat index is checked, so callers pass coordinates inside
		// the map.
		int index = x + s_mapTWidth * y;
		if (index < s_mapDataP.length) {
			// Each edit takes two stack slots, value first and index second, so the 500-int stack
			// holds 250 edits.
			s_stack_phy_changed[++s_stack_phy_index] = s_mapDataP[index];
			s_stack_phy_changed[++s_stack_phy_index] = index;
			s_mapDataP[index] = (byte) new_col;
		}
	}

	/**
	 * Restores edits newest first, so a tile changed twice gets its original value back. With n
	 * edits the index starts at 2n-1 and ends at -1.
	 */
	static void UndoPhy() {
		while (s_stack_phy_index > 0) {
			int index = s_stack_phy_changed[s_stack_phy_index--];
			s_mapDataP[index] = (byte) s_stack_phy_changed[s_stack_phy_index--];
		}
	}

	/**
	 * Like ChangePhy but without an undo entry, so UndoPhy does not revert it.
	 */
	static void SetPhyImmediately(int x, int y, int new_col) {
		int index = x + s_mapTWidth * y;
		if (index < s_mapDataP.length) {
			s_mapDataP[index] = (byte) new_col;
		}
	}

	/**
	 * Starts a shake of |intensity| pixels. A looping shake continues until the intensity is set
	 * to 0 elsewhere, as DestroyLevel and RestartLevel do.
	 */
	static void ShakeCamera(int intensity, boolean loop) {
		s_bShakeLoop = loop;
		s_ShakeIntensity = Math.abs(intensity);
	}

	/**
	 * Draws both softkey labels with their bottom bars.
	 */
	public static void DrawSelectOption(String strLeft, String strRight) {

		DrawSelectOption(strLeft, strRight, true);
	}

	private static void DrawSelectOption(String strLeft, String strRight,
			boolean isDrawBottom) {
		DrawSelectOption(strLeft, strRight, isDrawBottom, false);

	}

	/**
	 * Draws strRight near the left edge and strLeft at the right edge of the bottom line, each
	 * over a bar from gameUIAnim when isDrawBottom is set. Nothing is drawn while a confirmation
	 * box is shown, unless isForceToDraw.
	 */
	private static void DrawSelectOption(String strLeft, String strRight,
			boolean isDrawBottom, boolean isForceToDraw) {

		if (!s_confirmstate || isForceToDraw) {
			String str;
			str = strRight;
			if (str != null && str != "") {
				if (isDrawBottom) {
					gameUIAnim.paintAnim(s_g, 6, 0, Const.SCREEN_HEIGHT,
							false);
				}
				Tools.DrawCNString(s_g, str, 2 * 2, Const.SCREEN_HEIGHT - 4 + 2,
						0xe8dc17, 9);

			}

			str = strLeft;
			if (str != null && str != "") {
				if (isDrawBottom) {
					gameUIAnim.paintAnim(s_g, 7, Const.SCREEN_WIDTH,
							Const.SCREEN_HEIGHT, false);
				}
				Tools.DrawCNString(s_g, str, Const.SCREEN_WIDTH,
						Const.SCREEN_HEIGHT - 4 + 2, 0xe8dc17, 10);

			}
		}
	}

	/**
	 * Draws the yes/no box for the selected menu entry: string 14 by default, 27 for entry 13 and
	 * 116 for entry 131. Text longer than two lines grows the box by the extra lines and moves it
	 * up by half of that, keeping it centred.
	 */
	private static void DrawConfirm() {
		String strMsg = GetString(0, 14);
		if (s_menus[s_menuIndex][s_menuPos] == 13) {
			strMsg = GetString(0, 27);
		} else if (s_menus[s_menuIndex][s_menuPos] == 131) {
			strMsg = GetString(0, 116);
		}

		int lines = Tools.getStrLines(strMsg);
		if (lines > 2) {
			int offHeight = (lines - 2) * charHeight;
			int y = Const.CONFIRM_TOP - offHeight / 2 - 1;
			Tools.drawAlphaRoundRect(s_g, Const.CONFIRM_LEFT, y, 240,
					60 + offHeight);
		} else {
			Tools.drawAlphaRoundRect(s_g, Const.CONFIRM_LEFT, Const.CONFIRM_TOP,
					240, 60);
		}

		Tools.DrawPage(s_g, strMsg, Const.CONFIRM_LEFT + 60 * 2,
				Const.CONFIRM_TOP + 15 * 2, Const.SCREEN_WIDTH - 5 * 2, 96);
		// The clip is left on the bottom 40 pixels, where the softkeys are drawn next.
		s_g.setClip(0, Const.SCREEN_HEIGHT - 40,
				Const.SCREEN_WIDTH, 40);

		DrawSelectOption(GetString(0, 16), GetString(0, 15), true, true);

	}

	/** 游戏初始化 */
	private static void UpdateGameInit() throws Exception {
		// One load step per frame, keyed by s_frameCounter from 1 to 13. The bar is drawn first so
		// progress shows while the step runs; frame 7 shows 7*100/13 = 53%.
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		s_g.setColor(0);
		s_g.fillRect(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		DrawLoadingBar(s_frameCounter, 13);

		if (s_frameCounter == 1) {
			// A missing record means a first run: a blank record with byte 0 set to 1 marks a new
			// game. Otherwise the checkpoint block at offset 27 and the inventory at checkpoint
			// offset 122 are unpacked.
			s_recordData = Tools.getRSData(RECORD_FILENAME);

			if (s_recordData == null) {
				s_recordData = new byte[RECORD_SIZE];
				Mem_SetByte(s_recordData, 0, 1);
			} else {
				Mem_GetArray(s_recordData, 27, s_checkPointData);
				Mem_GetArray(s_checkPointData, 122, backItemRecord);

			}

		}

		else if (s_frameCounter == 2) {
			initAllCharacterData();
		}

		else if (s_frameCounter == 3) {
			// Shop items are copies taken from itemsData, so the catalogue must be built first.
			initAllItemsData();
			initShopItem();
		}

		else if (s_frameCounter == 4) {
			gameUIAnim = new Animation("/base_map.bin");
		}

		// 载入声音
		else if (s_frameCounter == 5) {
			Sound.loadSound(0);
		}
		// 章节标题
		else if (s_frameCounter == 6) {
			chapterAnim = new Animation("/chapter.bin");
		}
		// 载入语言包
		else if (s_frameCounter == 7) {
			// Menu, about, loading and dialog text packs stay loaded; each level's own text pack
			// is loaded at load step 11.
			LoadStrings(TEXT_MENU);
			LoadStrings(TEXT_ABOUT);
			LoadStrings(TEXT_LOADING);
			LoadStrings(TEXT_DIALOG);
		}
		// 载入界面资源
		else if (s_frameCounter == 8) {

			if (interfaceAnim == null) {

				// The interface pack opened here is closed at step 11.
				pack_open(PACK_INTERFACE);
				shopMenuAnim = new Animation("/shopmenu.bin");
				interfaceAnim = new Animation("/interface.bin");

			}

		}

		else if (s_frameCounter == 9) {

			weapons = new Animation("/weapons.bin");

		}

		// 初始化标题
		else if (s_frameCounter == 10) {
			Image tempImage = Image.createImage("splash.png");
			splashImage = null;

			// Crops the splash to the screen size; the uncropped image is only referenced locally.
			splashImage = ImageUtil.cropBitmape(tempImage.getBitmap(),
					Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		}

		else if (s_frameCounter == 11) {
			shuzi2 = new Animation("/shuzi2.bin");

			pack_close();

		}
		// 初始化对话

		else if (s_frameCounter == 12) {
			initDialog();

		}

		else if (s_frameCounter >= 13) {
			// Last step: the logo is loaded and its display time starts now.
			logoImage=new Image("logo.png");
			logoShowTime=System.currentTimeMillis();
			setGameState(LOGO);
		}

	}

	/**
	 * Builds the menu backgrounds: the cropped menu image, a screen-sized translucent black
	 * overlay with alpha 0xa0, and the title and glow animations.
	 */
	private static void CreateSplashImg(int pal) {
		menuBgImage = new Image("menubg.png");
		menuBgImage = ImageUtil.cropBitmape(menuBgImage.getBitmap(),
				Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		alphaImage = null;
		alphaImage = ImageUtil.createAlphaImage(Const.SCREEN_WIDTH,
				Const.SCREEN_HEIGHT, 0xa0000000);

		gameTitleAnim = new Animation("/biaoti.bin");
		yunhongAnim = new Animation("/yunhong.bin");
	}

	/**
	 * Title screen: draws splash, title and glow, blinks the prompt (shown 5 of every 10 frames)
	 * and goes to the main menu on the center key. Menu images are built on its first frame when
	 * missing.
	 */
	private static void UpdatePressAnyKey() {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (s_frameCounter == 1 && menuBgImage == null) {
			CreateSplashImg(0);
		}
		s_g.drawImage(splashImage, 0, 0, 0);

		gameTitleAnim
				.paintFrame(s_g, 1, Const.SCREEN_WIDTH >> 1,
						(Const.SCREEN_HEIGHT >> 1) - 52);
		yunhongAnim.paintFrame(s_g, 0, Const.SCREEN_WIDTH >> 1,
				Const.SCREEN_HEIGHT - 10);
		if (s_frameCounter % 10 < 5) {
			Tools.DrawString(s_g, GetString(0, 9), Const.SCREEN_WIDTH / 2,
					Const.SCREEN_HEIGHT * 4 / 5, 36, 0xe8dc17);
		}

		if (IsKeyPressed(GK_CENTER)) {
			setGameState(MENU);

		}
	}

	/**
	 * Asks whether to enable music: cancel turns it off, confirm turns it on and starts track 0,
	 * and both go to the title.
	 */
	private static void UpdateSoundOption() {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		s_g.setColor(0);
		s_g.fillRect(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		Tools.DrawString(s_g, GetString(0, 21), Const.SCREEN_WIDTH / 2,
				Const.SCREEN_HEIGHT / 2, 36 + 60);

		DrawSelectOption(GetString(0, 16), GetString(0, 15));

		if (IsKeyPressed(GK_CANCEL)) {
			Sound.sound_hasMusic = false;
			setGameState(PRESSANYKEY);

		} else if (IsKeyPressed(GK_CONFIRM)) {
			Sound.sound_hasMusic = true;
			setGameState(PRESSANYKEY);
			Sound.soundPlayMusic(0, -1);
		}
	}

	/**
	 * Cancel tears the level down and returns to the menu; confirm continues from the checkpoint
	 * with RestartLevel(true).
	 */
	private static void UpdateGameOver() {
		s_g.setColor(0);
		s_g.fillRect(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		Tools.DrawString(s_g, GetString(0, 117), Const.SCREEN_WIDTH / 2,
				Const.SCREEN_HEIGHT / 4, 36 + 60);
		Tools.DrawPage(s_g, GetString(0, 27), Const.SCREEN_WIDTH / 2,
				Const.SCREEN_HEIGHT / 2, 36 + 60);

		DrawSelectOption(GetString(0, 16), GetString(0, 15));

		if (IsKeyPressed(GK_CANCEL)) {
			DestroyLevel();
			setGameState(MENU);

		} else if (IsKeyPressed(GK_CONFIRM)) {
			RestartLevel(true);
		}

	}


	/**
	 * Pages through the 11 help strings 120..130 with left and right, wrapping at both ends; the
	 * box height follows the page's line count.
	 */
	private static void UpdateHelp() {
		if (menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}
		final int total = 11;

		final String label = GetString(0, 120 + s_menuPos);

		gameUIAnim.paintAnim(s_g, 10, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);

		final int lines = Tools.getStrLines(label);
		// Centres the text block: with 3 lines and a 16-pixel line the box starts 32 pixels above
		// the middle.
		int y = (Const.SCREEN_HEIGHT / 2) - ((lines + 1) * charHeight / 2);
		final int height = (lines) * charHeight + 31;

		Tools.drawAlphaRect(s_g, 0, y - 5, Const.SCREEN_WIDTH, height, 0x80000000);

		s_g.setColor(0x3274c2);// 背景框边
		s_g.fillRect(0, y - 7, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x4dd3ea);
		s_g.fillRect(0, y - 6, Const.SCREEN_WIDTH, 1);

		s_g.setColor(0x3274c2);
		s_g.fillRect(0, y + 13, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x4dd3ea);
		s_g.fillRect(0, y + 14, Const.SCREEN_WIDTH, 1);

		s_g.setColor(0x4dd3ea);
		s_g.fillRect(0, y + height - 6, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x3274c2);
		s_g.fillRect(0, y + height - 5, Const.SCREEN_WIDTH, 1);

		y--;
		Tools.DrawPage(s_g, GetString(0, 118), Const.SCREEN_WIDTH >> 1, y - 3, 0x24);
		y += 22;
		Tools.DrawCNPageStr(s_g, label, Const.SCREEN_WIDTH >> 1, y, 0xffa500, 0x24);
		Tools.drawMiddleNumber(s_g, (s_menuPos + 1) + "/" + total, Const.SCREEN_WIDTH >> 1, Const.HELP_ARROW_Y - 18, 0x20);

		interfaceAnim.paintAnim(s_g, 9, (Const.SCREEN_WIDTH >> 1) - 45, Const.HELP_ARROW_Y, true);
		interfaceAnim.paintAnim(s_g, 8, (Const.SCREEN_WIDTH >> 1) + 45, Const.HELP_ARROW_Y, true);
		DrawSelectOption(GetString(0, 18), "");

		if (IsKeyPressed(GK_BACK)) {
			StatePop();

		} else if (IsKeyPressed(GK_LEFT)) {
			s_menuPos--;

			if (s_menuPos < 0) {
				// Wraps to the last page, total - 1.
				s_menuPos = 10;
			}
		} else if (IsKeyPressed(GK_RIGHT)) {
			s_menuPos++;

			if (s_menuPos >= total) {
				s_menuPos = 0;
			}
		}
	}
	/**
	 * In-game menu over the menu background. Any key press resets s_frameCounter, navigation
	 * pauses while the confirm box is open, and UpdateMenuInput handles select, back and confirm.
	 */
	public void UpdateInGameMenuR() {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}
		DrawMenu(s_menuIndex, Const.INGAME_MENU_STRING_X);

		if (s_confirmstate) {
			DrawConfirm();
		}

		if (IsAnyKeyPressed()) {
			s_frameCounter = 0;
		}

		if (!s_confirmstate) {
			MenuNavigate(s_menus[s_menuIndex].length);
		}
		UpdateMenuInput(s_menuIndex);
	}

	/**
	 * Builds the z-sorted draw list: level actors that are on screen, always active or linked;
	 * on-screen cinematic actors without NOT_DRAW while a cinematic runs; then the hero unless he
	 * has NOT_DRAW. Events, controls, cameras and type 1 are skipped in both loops.
	 */
	private static void getPaintActor() {
		s_paint_actors_num = 0;
		int i;
		for (i = 0; i < s_actors_num; i++) {
			if (s_actors[i] != null) {
				final cActor pt_actor = s_actors[i];

				if (pt_actor.m_actorType == ACTOR_EVENT
						|| pt_actor.m_actorType == ACTOR_CONTROL
						|| pt_actor.m_actorType == 1
						|| pt_actor.m_actorType == ACTOR_CAMERA
						|| pt_actor.m_actorType == ACTOR_CAMERA_CONTROL) {
					continue;
				}
				if (pt_actor.OnScreenTest() || (pt_actor._flags & ACTOR_FLAG_ALWAYS_ACTIVE) != 0
						|| (pt_actor._flags & ACTOR_FLAG_IS_LINK_ACTOR) != 0) {
					addActor2PaintList(pt_actor);
				}
			}
		}

		if (IsCinematicRunning()) {
			for (i = 0; i < s_cine_actors_num; i++) {
				if (s_cineActors[i] != null) {
					final cActor pt_actor = s_cineActors[i];

					if (pt_actor.m_actorType == ACTOR_EVENT
							|| pt_actor.m_actorType == ACTOR_CONTROL
							|| pt_actor.m_actorType == 1
							|| pt_actor.m_actorType == ACTOR_CAMERA
							|| pt_actor.m_actorType == ACTOR_CAMERA_CONTROL) {
						continue;
					}
					if (pt_actor.OnScreenTest() && ((pt_actor._flags & ACTOR_FLAG_NOT_DRAW) == 0)) {
						addActor2PaintList(pt_actor);
					}
				}
			}
		}

		if ((MyHero._flags & ACTOR_FLAG_NOT_DRAW) == 0) {
			addActor2PaintList(MyHero);
		}
	}

	/**
	 * Draws with depth by y: actors whose m_pY is not greater than the hero's first, then the
	 * hero, his child actor and the sword trail, then actors lower on screen. Each pass keeps the
	 * z order. During a fade, actors with negative z are held back for PaintActorList to draw over
	 * the overlay.
	 */
	public static void PaintMainActor() {
		SetClipScreen(0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT);

		int j;

		// actors above the hero
		for (j = 0; j < s_paint_actors_num; j++) {
			if (!s_alphaRect || s_paintActors[j].m_z_order > -1) {
				if (s_paintActors[j].m_actorType != ACTOR_SWORDEFFECT
						&& s_paintActors[j].m_actorType != ACTOR_EFFECT_1
						&& (s_paintActors[j].m_pY <= MyHero.m_pY) && !s_paintActors[j].equals(MyHero)) {
					s_paintActors[j].Paint();
					if (s_paintActors[j]._son != null && s_paintActors[j]._son.OnScreenTest()
							&& (s_paintActors[j]._son._flags & ACTOR_FLAG_NOT_DRAW) == 0) {
						s_paintActors[j]._son.Paint();
					}
				}
			}
		}

		MyHero.Paint();
		if (MyHero._son != null && MyHero._son.OnScreenTest() && (MyHero._son._flags & ACTOR_FLAG_NOT_DRAW) == 0) {
			MyHero._son.Paint();
		}

		// sword trail follows the hero's attack animations 90..95
		if (MyHero._nCrtAnim == 90 || MyHero._nCrtAnim == 91 || MyHero._nCrtAnim == 92 || MyHero._nCrtAnim == 93
				|| MyHero._nCrtAnim == 94 || MyHero._nCrtAnim == 95) {
			// The trail copies the hero's placement each frame and maps his attack animations
			// 90..95 to its own 0..5.
			swordEffect.m_flipX = MyHero.m_flipX;
			swordEffect.m_pX = MyHero.m_pX;
			swordEffect.m_pY = MyHero.m_pY;
			swordEffect._flags = MyHero._flags;
			swordEffect.GetRect();
			swordEffect.SetAnim(MyHero._nCrtAnim - 90);
			swordEffect.Paint();
		}

		int i;

		// actors below the hero
		for (i = 0; i < s_paint_actors_num; i++) {
			if (!s_alphaRect || s_paintActors[i].m_z_order > -1) {
				final cActor pt_actor = s_paintActors[i];
				if ((pt_actor.m_actorType != ACTOR_SWORDEFFECT && pt_actor.m_actorType != ACTOR_EFFECT_1) &&
						(pt_actor.m_pY > MyHero.m_pY) && !pt_actor.equals(MyHero)) {
					pt_actor.Paint();

					if (pt_actor._son != null && pt_actor._son.OnScreenTest() && (pt_actor._son._flags & ACTOR_FLAG_NOT_DRAW) == 0) {
						pt_actor._son.Paint();
					}
				}
			}
		}
	}

	/**
	 * Paints the actors, then during a fade draws the overlay at the current step and repaints
	 * enemies, negative-z actors and the hero on top of it so they stay visible through the fade.
	 * Effect actors and boss HP bars are drawn last, above everything.
	 */
	private static void PaintActorList() {
		getPaintActor();

		// First paint
		PaintMainActor();

		int i;

		if (s_alphaRect) {
			int color = 0;
			if (s_alphaRectStep >= 0) {
				// With 15 steps, step 15 gives alpha 255 and step 5 gives 85; counting down
				// lightens the overlay each frame.
				color = ((0xff * s_alphaRectStep) / Tools.k_iAlphaStepCount) << 24;
			} else {
				color = ((0xff * (Tools.k_iAlphaStepCount + s_alphaRectStep)) / Tools.k_iAlphaStepCount) << 24;
			}
			color |= s_alphaRectColor;
			if (fadeType == -1) {
				color = 0xFF000000 | s_alphaRectColor;
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			} else {
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			}

			if (s_alphaRectStep > 0) {
				s_alphaRectStep--;
			} else if (s_alphaRectStep < 0) {
				s_alphaRectStep++;
			}
			if (s_alphaRectStep == 0) {
				StopAlphaRect();
			}

			// repaint actors that stay visible over the fade
			for (i = 0; i < s_paint_actors_num; i++) {
				if ((s_paintActors[i].m_z_order <= -1) ||
						(s_paintActors[i].m_actorType == ACTOR_FOOTMAN1) ||
						(s_paintActors[i].m_actorType == ACTOR_GUNNER1) ||
						(s_paintActors[i].m_actorType == ACTOR_LIGHTARMY1) ||
						(s_paintActors[i].m_actorType == ACTOR_LIGHTARMY2) ||
						(s_paintActors[i].m_actorType == ACTOR_LIGHTARMY3) ||
						(s_paintActors[i].m_actorType == ACTOR_BOSS_2HAND) ||
						(s_paintActors[i].m_actorType == ACTOR_BOSS_2HEAD) ||
						(s_paintActors[i].m_actorType == ACTOR_BOSS_3) ||
						(s_paintActors[i].m_actorType == ACTOR_BOSS_4)) {
					final cActor pt_actor = s_paintActors[i];

					pt_actor.Paint();

					if (pt_actor._son != null && pt_actor._son.OnScreenTest() && (pt_actor._son._flags & ACTOR_FLAG_NOT_DRAW) == 0) {
						pt_actor._son.Paint();
					}
				}
			}
			MyHero.Paint();

			if (MyHero._son != null && MyHero._son.OnScreenTest() && (MyHero._son._flags & ACTOR_FLAG_NOT_DRAW) == 0) {
				MyHero._son.Paint();
			}

		}

		// User interface
		for (i = 0; i < s_actors_num; i++) {
			final cActor pt_actor = s_actors[i];

			if (pt_actor != null) {
				if (pt_actor.m_actorType == ACTOR_SWORDEFFECT
						|| pt_actor.m_actorType == ACTOR_EFFECT_1) {
					pt_actor.Paint();
				} else if (((pt_actor.m_actorType == ACTOR_BOSS_2HEAD) && pt_actor.OnScreenTest())
						|| (pt_actor.m_actorType == ACTOR_BOSS_3)
						|| (pt_actor.m_actorType == ACTOR_BOSS_4)) {
					if (pt_actor.getHP() > 0) {
						DrawActorInterface(pt_actor);
					}
				}
			}
		}


	}

	/**
	 * Same overlay step as in PaintActorList without repainting actors. Each call advances the
	 * fade, so calling both in one frame advances it twice.
	 */
	public static void paintAlphaEffect() {
		if (s_alphaRect) {
			int color = 0;
			if (s_alphaRectStep >= 0) {
				color = ((0xff * s_alphaRectStep) / Tools.k_iAlphaStepCount) << 24;
			} else {
				color = ((0xff * (Tools.k_iAlphaStepCount + s_alphaRectStep)) / Tools.k_iAlphaStepCount) << 24;
			}
			color |= s_alphaRectColor;
			if (fadeType == -1) {
				color = 0xFF000000 | s_alphaRectColor;
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			} else {
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			}

			if (s_alphaRectStep > 0) {
				s_alphaRectStep--;
			} else if (s_alphaRectStep < 0) {
				s_alphaRectStep++;
			}
			if (s_alphaRectStep == 0) {
				StopAlphaRect();
			}
		}
	}

	/**
	 * Insertion step of a sort: finds the first entry with a larger z and shifts the tail right.
	 * Equal z keeps insertion order, so actors added later draw on top.
	 */
	private static void addActor2PaintList(final cActor actor) {
		// find place, keeping the list sorted by z order
		int pos = 0;
		while (pos < s_paint_actors_num) {
			if (s_paintActors[pos].m_z_order <= actor.m_z_order) {
				pos++;
				continue;
			}

			break;
		}

		for (int i = s_paint_actors_num; i > pos; --i) {
			s_paintActors[i] = s_paintActors[i - 1];
		}

		s_paintActors[pos] = actor;
		s_paint_actors_num++;
	}

	/**
	 * Updates the hero, his link and child, then each level actor that is not a link actor and is
	 * either near (m_visRange below ACTOR_UPDATEAI_RANGE and not NOT_ACTIVE) or always active.
	 * Helper actors get OnScreenTest first.
	 */
	private static void UpdateActorList() {
		MyHero.Update();

		if (MyHero._link != null) {
			MyHero._link.Update();
		}

		if (MyHero._son != null) {
			MyHero._son.Update();
		}

		for (int i = 0; i < s_actors_num; ++i) {
			if (s_actors[i] != null) {
				if ((s_actors[i].m_actorType == ACTOR_EVENT
						|| s_actors[i].m_actorType == 1
						|| s_actors[i].m_actorType == ACTOR_CONTROL
						|| s_actors[i].m_actorType == ACTOR_CAMERA
						|| s_actors[i].m_actorType == ACTOR_CAMERA_CONTROL)) {
					s_actors[i].OnScreenTest();
				}
				// The slot is read again before and after Update, since the table can change
				// during an update.
				if (s_actors[i] != null && ((s_actors[i]._flags & ACTOR_FLAG_IS_LINK_ACTOR) == 0)
						&& ((s_actors[i].m_visRange < ACTOR_UPDATEAI_RANGE && ((s_actors[i]._flags & ACTOR_FLAG_NOT_ACTIVE) == 0)) || ((s_actors[i]._flags & ACTOR_FLAG_ALWAYS_ACTIVE) != 0))) {

					s_actors[i].Update();

					if (s_actors[i] != null && s_actors[i]._son != null) {
						s_actors[i]._son.Update();
					}
				}
			}
		}
	}

	/**
	 * Used while AI is stopped or a cinematic is being skipped: applies the same range test but
	 * updates only ACTOR_EFFECT_1 actors, so effects keep playing while everything else is frozen.
	 */
	private static void UpdateAlwaysActiveActorList() {
		for (int i = 0; i < s_actors_num; ++i) {
			if (s_actors[i] != null) {
				if (((s_actors[i]._flags & ACTOR_FLAG_IS_LINK_ACTOR) == 0)
						&& ((s_actors[i].m_visRange < ACTOR_UPDATEAI_RANGE && ((s_actors[i]._flags & ACTOR_FLAG_NOT_ACTIVE) == 0)) || ((s_actors[i]._flags & ACTOR_FLAG_ALWAYS_ACTIVE) != 0))) {

					if (s_actors[i] != null && s_actors[i].m_actorType == ACTOR_EFFECT_1) {
						s_actors[i].Update();
					}
				}
			}
		}
	}

	/**
	 * Freezes on-screen actors of the enemy and boss types for ticks frames through
	 * SetFreezeCount; off-screen actors are not affected.
	 */
	public static void freezeAllEnemy(final int ticks) {
		for (int i = 0; i < s_actors_num; i++) {
			final cActor a = s_actors[i];
			if (a != null && a.OnScreenTest()) {
				if (a.m_actorType == ACTOR_FOOTMAN1 || a.m_actorType == ACTOR_GUNNER1
						|| a.m_actorType == ACTOR_LIGHTARMY1 || a.m_actorType == ACTOR_LIGHTARMY2
						|| a.m_actorType == ACTOR_LIGHTARMY3 || a.m_actorType == ACTOR_BOSS_2HAND
						|| a.m_actorType == ACTOR_BOSS_2HEAD || a.m_actorType == ACTOR_BOSS_3
						|| a.m_actorType == ACTOR_BOSS_4) {
					a.SetFreezeCount(ticks);
				}
			}
		}
	}

	/********************************************************************
	 *
	 * Update during game
	 *
	 ********************************************************************/

	/**
	 * Update actor list, update camera...
	 */
	private void UpdateLevel() {
		s_canUseBigCombo = false;

		// Order matters: cinematics run first so they can move actors and the camera before actor
		// updates, the camera follows after the updates, and drawing comes last.
		if (IsCinematicRunning()) {
			UpdateCinematic();
		}

		if (!s_stopAllAI) {
			UpdateActorList();
			updateShot();
		} else {
			UpdateAlwaysActiveActorList();
		}

		// Skip Cinematic
		if (s_cinematicsSkip) {
			// Skipping runs the cinematics to their end within this frame without drawing; queued
			// cinematics are not started because UpdateCinematic checks s_cinematicsSkip first.
			while (IsCinematicRunning() && s_cinematicsSkip) {
				UpdateCinematic();
				UpdateAlwaysActiveActorList();
			}
			s_cinematicsSkip = false;
			ClearKey();
		}

		UpdateCamera(UPDATE_CAMERA_NORMAL);

		PaintLevel();

		// The in-game menu cannot be opened during a blocking cinematic.
		if (IsKeyPressed(GK_IGMENU_R) && !s_stopAllAI) {
			setGameState(INGAMEMENU_R);
		}
	}


	/**
	 * Draws background and tiles into s_fakeScreen and copies it to the screen, then actors and
	 * shots, the HUD (hidden in blocking cinematics and in-game dialogs), the letterbox bars, the
	 * skip hint and the hurt overlay.
	 */
	private void PaintLevel() {
		if (s_fakeScreen == null || s_gFS == null) {
			s_fakeScreen = Image.createImage(Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
			s_gFS = s_fakeScreen.getGraphics();
		}
		// draw the background and tiles off screen first
		final Graphics temp_g = s_g;
		s_g = s_gFS;

		// Parallax: as the camera goes from 0 to mapWidth - SCREEN_WIDTH, the background shifts
		// from 0 to -(s_mapFTWidth - SCREEN_WIDTH). For a 2400 map, 240 screen and 480 background,
		// camera x 1080 gives -240*1080/2160 = -120.
		iCameraStep = -(s_mapFTWidth - Const.SCREEN_WIDTH) * s_cameraX / (s_mapWidth - Const.SCREEN_WIDTH);

		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		// PAINT BACKGROUND
		if (s_sprBG != null) {
			s_sprBG.PaintAnim(s_g, 0, true, iCameraStep, 0, 0, 0, 0);
		}
		DrawMap_DrawBTTiles(s_cameraX, s_cameraY);
		s_g = temp_g;
		s_g.drawImage(s_fakeScreen, 0, 0, 0);

		// PAINT OBJECTS
		PaintActorList();

		drawShot();

		if ((!IsCinematicRunning() || !s_stopAllAI) &&
				!(s_gameState == DIALOG && s_dialogType == DIALOG_TYPE_DIALOG_INGAME)) {
			DrawInterface();
		}

		DrawBlackEdge(-1);

		// SHOW CINEMATIC SKIP
		if (IsCinematicRunning() && s_stopAllAI) {
			DrawSelectOption(GetString(0, 20), "", false);
		}

		if (s_bloodRect > 0) {
			Tools.drawBloodLost(s_g);
			s_bloodRect--;
		}

	}

	/**
	 * Moves shots by animation. In flight (anim 0) x advances by m_vX and y follows a sloped line;
	 * hitting the hero switches to anim 1 or 2 at random and stops the shot, and leaving the
	 * screen removes it. Anims 1..3 remove the shot when they end; otherwise its attack box hurts
	 * the hero unless he is in anim 196. A shot in flight returns from the method, so shots after
	 * it wait for a later call.
	 */
	public void updateShot() {
		if (s_Shot != null) {
			for (int i = 0; i < s_Shot.length; i++) {
				if (s_Shot[i] != null) {
					if (s_Shot[i]._nCrtAnim == 0) {
						s_Shot[i].m_pX += s_Shot[i].m_vX;
						// Only the ratio Sin/Cos is used, so whatever scale Tools uses cancels;
						// with a ratio of 1, 30 pixels travelled gives temp_y 60, halved to 30
						// below.
						int temp_y = (s_Shot[i].m_pX - s_ShotStartX[i]) * 2 * Tools.Sin(s_ShotAngle[i]) / Tools.Cos(s_ShotAngle[i]);
						if (s_Shot[i].m_vX < 0) {
						}
						temp_y = (temp_y * 1);
						// halve, rounding away from zero
						if (temp_y >= 0) {
							// 5 becomes 3 here, and -5 becomes -3 in the other branch.
							temp_y = (temp_y + 1) >> 1;
						} else {
							temp_y = (temp_y - 1) >> 1;
						}
						// Screen y grows downward, so a rise is subtracted from the start y.
						s_Shot[i].m_pY = s_ShotStartY[i] - temp_y;
						s_Shot[i].GetRect();


						if (cActor.IsRectCrossing(MyHero._rect, s_Shot[i]._rect)) {
							if (Tools.rand(2) == 0) {
								s_Shot[i].SetAnim(1);
							} else {
								s_Shot[i].SetAnim(2);
							}
							s_Shot[i].m_vX = 0;
							s_Shot[i].m_vY = 0;
							return;
						} else if (!s_Shot[i].OnScreenTest()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							s_Shot = null;
							// Puts the enemy that fired back to anim 0 once its shot is gone.
							cActor.s_AttackEnemy.SetAnim(0);
						}
						return;

					} else if (s_Shot[i]._nCrtAnim == 1) {
						if (s_Shot[i].IsAnimEnded()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							s_Shot = null;
							cActor.s_AttackEnemy.SetAnim(0);
							return;
						}
					} else if (s_Shot[i]._nCrtAnim == 2) {
						if (s_Shot[i].IsAnimEnded()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							s_Shot = null;
							cActor.s_AttackEnemy.SetAnim(0);
							return;
						}
					} else if (s_Shot[i]._nCrtAnim == 3) {
						if (s_Shot[i].IsAnimEnded()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							s_Shot = null;
							cActor.s_AttackEnemy.SetAnim(0);
							return;
						}
					}


					s_Shot[i].GetRect();

					// A zero-width attack box (left equal to right) means the current frame has no
					// hit area.
					if (s_Shot[i]._rectAtt[0] != s_Shot[i]._rectAtt[2]) {


						if (cActor.IsRectCrossing(MyHero._rect, s_Shot[i]._rectAtt)) {


							// Anim 196 of the hero is not hurt by shots; jump actions get the
							// falling hit message.
							if (MyHero._nCrtAnim != 196) {


								if (MyHero.IsAssassinJumpAction(MyHero._nCrtAnim)) {
									MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, cActor.s_AttackEnemy);
								} else {
									MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, cActor.s_AttackEnemy);
								}

							}
						}

					}
				}

			}
		}


	}

	/**
	 * Draws each live shot relative to the camera, after the actors so shots appear above them.
	 */
	public void drawShot() {
		if (s_Shot != null) {
			for (int i = 0; i < s_Shot.length; i++) {
				if (s_Shot[i] != null) {
					s_Shot[i].PaintSprite(s_cameraX, s_cameraY);
				}
			}
		}
	}


	/**
	 * Draw loading bar.
	 *
	 * @param data_loaded
	 * @param file_count
	 */
	static final void DrawLoadingBar(final int data_loaded, final int file_count) {

		int loadingbarlength;

		// Repeats loadingImage with a 2-pixel gap until lbw*loaded/count pixels are covered, and
		// draws at least one tile once progress is above 0; 7 of 13 steps on a 200-pixel bar
		// covers 107 pixels.
		if (data_loaded > 0) {
			final int lbw = Const.LOADING_BAR_W;
			final int imgw = loadingImage.getWidth();

			final int py = Const.LOADING_BAR_Y;

			loadingbarlength = lbw * data_loaded / file_count;

			int xNum = (0 + loadingbarlength / (imgw + 2)) + 1;

			s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
			for (int i = 0; i < xNum; i++) {
				s_g.drawImage(loadingImage, i * (imgw + 2) + 0, py, 0);
			}

		}

		// The percentage is drawn even at 0; 7 of 13 shows 53%.
		Tools.DrawString(s_g, (data_loaded * 100 / file_count) + "%", Const.LOADING_BAR_W/2+ 0, Const.LOADING_BAR_Y + 25, 36);

	}
	
	/**
	 * Enters level level. On a new-game record it wipes the save and makes the chosen level both
	 * unlocked and current; otherwise it reloads the record, keeps the unlock progress, stores the
	 * chosen level as current and writes the record back. Both paths go to LOADLEVEL and report
	 * the level start through MainAppliaction.getUBA().
	 */
	static void startGame(int level)
	{
		// The trial timer starts with the first level entered, not at launch.
		if (!Tools.getGameInvoke())
		{
            if (isFirstEnter)
            {
                isFirstEnter = false;
                startInvokeTime = System.currentTimeMillis();
            }
        }
		
		splashImage = null;
		curLevelIndex = level;
		s_level = levelIndex[level]; 
		middle_level_index = curLevelIndex;
		boolean newGame = Mem_GetByte(s_recordData, 0) == 1 ? true : false;
		if (newGame)
		{
	       	resetRecord();
	       	// The reset zeroes the level and the unlock; the chosen level is kept as both.
	       	curLevelIndex = s_unlockLevel = level;
            Mem_SetByte(s_recordData, 0, 1);
            Mem_SetByte(s_recordData, 1, s_unlockLevel);
            Mem_SetByte(s_recordData, 2, curLevelIndex);
		}
		else
		{
            // A continued game reloads the stored record so the checkpoint and inventory match
            // what is saved.
            s_recordData = Tools.getRSData(RECORD_FILENAME);
            
            Mem_GetArray(s_recordData, 27, s_checkPointData);            

            Mem_GetArray(s_checkPointData, 122, backItemRecord);
            
			s_unlockLevel = Mem_GetByte(s_recordData, 1);
            Mem_SetByte(s_recordData, 2, curLevelIndex);
            
            Mem_GetInt( s_checkPointData, 102);
            
            Tools.setRSData(RECORD_FILENAME, s_recordData);
		}

		setGameState(LOADLEVEL);
		MainAppliaction.getUBA().onStartLevel(MainAppliaction.context,level);
	}

	/**
	 * Replaces the record, checkpoint and inventory buffers with blank ones, marks the record new
	 * (byte 0 = 1) and saves it immediately.
	 */
	public static void resetRecord()
	{ 
		s_unlockLevel = 0;
		curLevelIndex = 0;
		s_checkPointData = null;
		s_checkPointData = new byte[CHECKPOINT_LEN];
		backItemRecord = null;
		backItemRecord = new byte[BACKITEM_RECORD_SIZE];
		s_recordData = null;
		s_recordData = new byte[RECORD_SIZE];
		Mem_SetByte(s_recordData, 0, 1);
		Tools.setRSData(RECORD_FILENAME, s_recordData);
	}
	
	public static void ResetState()
	{
		s_stackPos = -1;
	}
	
	/**
	 * Pushes state, menu row and cursor; at the 8-entry limit the top entry is overwritten instead
	 * of the stack growing. The cursor starts at 0 on the new screen.
	 */
	public static void StatePush()
	{
		s_stackPos++;
		if (s_stackPos >= STACK_MAX_SIZE)
		{
			s_stackPos = STACK_MAX_SIZE - 1;
		}
		s_stack_state[s_stackPos] = s_gameState;
		s_stack_menu[s_stackPos] = s_menuIndex;
		s_stack_menu_pos[s_stackPos] = s_menuPos;
		s_menuPos = 0;
	}
	
	/**
	 * Restores state, menu row and cursor directly, bypassing setGameState's side effects such as
	 * key clearing and music. An empty stack reads entry 0, and the position is clamped at 0
	 * afterwards, so popping more often than pushing keeps returning entry 0.
	 */
	public static void StatePop()
	{
		if (s_stackPos < 0)
		{
			s_stackPos = 0;
		}
		s_gameState = s_stack_state[s_stackPos];
		s_menuIndex = s_stack_menu[s_stackPos];
		s_menuPos = s_stack_menu_pos[s_stackPos];
		s_stackPos--;
		if (s_stackPos < 0)
		{
			s_stackPos = 0;
		}
		
		s_frameCounter = 0;
		checkPauseAnim();
	}
	
	/**
	 * Derives s_pauseAnim from the current state; both setGameState and StatePop call it after
	 * switching.
	 */
	private static void checkPauseAnim()
	{
		s_pauseAnim = false;
		
		if (s_gameState == DIALOG || s_gameState == GAMEOVER  ||  s_gameState ==  INGAMEMENU_R )
		{
			s_pauseAnim = true;
		}
	}
    
    /**
     * Finishes a level. If the level just played is the highest unlocked one and fewer than 11 are
     * unlocked, the next one is unlocked; finishing level 3 with bytes 1 and 2 both 3 unlocks 4.
     * Then it advances middle_level_index, saves everything and opens the between-level screen.
     */
    public static void endLevel()
    {
    	isFromMenu = false;
		Sound.soundStopMusic();
		int fromLevel =  Mem_GetByte(s_recordData, 2);
		int unlockLevel = Mem_GetByte(s_recordData, 1);
		if (fromLevel == unlockLevel && s_unlockLevel < 11)
		{
			s_unlockLevel ++;	
		   	Mem_SetByte(s_recordData, 1, s_unlockLevel);
		}
		middle_level_index = middle_level_index + 1; 
		saveLevelInfo();
		initMiddleLevel();		
		setGameState(MIDDLE_LEVEL);
		MainAppliaction.getUBA().onEndLevel(MainAppliaction.context,fromLevel);
    }
    
	/**
	 * Loading screen driven by s_frameCounter: the bar up to frame 55, the prince walking in over
	 * frames 58..77, and after 78 an idle prince and a blinking prompt. The chapter number, level
	 * title and wrapped intro text are drawn every frame.
	 */
	private static void DrawLevelLoading()
	{
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		s_g.setColor(0);
		s_g.fillRect(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		
		// loading bar first, then a blinking prompt once loading is done
		if (s_frameCounter <= 55)
		{
			DrawLoadingBar(s_frameCounter, 55);
		}
		else if (s_frameCounter > 78 && s_frameCounter % 10 < 5)
		{
			Tools.DrawString(s_g, GetString(0, 9), Const.SCREEN_WIDTH / 2, Const.LOADING_BAR_Y + 20, 36, 15260695);
		}
		
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		int princeY = Const.LOADING_BAR_Y + 5;
		if (s_frameCounter < 58)
		{
			s_loadingPrinceAnim = -1;
			s_loadingPrinceAFrame = 0;
			s_loadingPrinceAFrameTime = 0;
		}
		else if (s_frameCounter < 78)
		{
			// the prince walks in towards the screen center
			int princeX = Const.LOADING_PRINCE_START_X
					- (Const.LOADING_PRINCE_START_X - Const.SCREEN_WIDTH / 2) * (s_frameCounter - 58) / 20;
			// The walk animation 2 restarts whenever all its frames have played.
			if (s_loadingPrinceAnim == -1 || s_loadingPrinceAFrame >= s_sprites[0].GetAFrames(s_loadingPrinceAnim))
			{
				s_loadingPrinceAnim = 2;
				s_loadingPrinceAFrame = 0;
				s_loadingPrinceAFrameTime = 0;
			}
			// Drawn at princeX, which moves linearly over 20 frames from LOADING_PRINCE_START_X to
			// the screen centre and is half way at frame 68.
			s_sprites[0].PaintAFrame(s_g, s_loadingPrinceAnim, s_loadingPrinceAFrame, princeX, princeY, 1, 0, 0);
			s_loadingPrinceAFrameTime++;
			if (s_loadingPrinceAFrameTime >= s_sprites[0].GetAFrameTime(s_loadingPrinceAnim, s_loadingPrinceAFrame))
			{
				s_loadingPrinceAFrame++;
				s_loadingPrinceAFrameTime = 0;
			}
			// Resetting at frame 77 makes the idle branch pick a random idle animation, numbered
			// from 162, on the next frame.
			if (s_frameCounter == 77)
			{
				s_loadingPrinceAnim = -1;
				s_loadingPrinceAFrame = 0;
				s_loadingPrinceAFrameTime = 0;
			}
		}
		else
		{
			// the prince idles at the center with a random animation
			if (s_loadingPrinceAnim == -1 || s_loadingPrinceAFrame >= s_sprites[0].GetAFrames(s_loadingPrinceAnim))
			{
				s_loadingPrinceAnim = Tools.rand(0, 3) + 162;
				s_loadingPrinceAFrame = 0;
				s_loadingPrinceAFrameTime = 0;
			}
			s_sprites[0].PaintAFrame(s_g, s_loadingPrinceAnim, s_loadingPrinceAFrame, Const.SCREEN_WIDTH / 2, princeY, 1, 0, 0);
			s_loadingPrinceAFrameTime++;
			if (s_loadingPrinceAFrameTime >= s_sprites[0].GetAFrameTime(s_loadingPrinceAnim, s_loadingPrinceAFrame))
			{
				s_loadingPrinceAFrame++;
				s_loadingPrinceAFrameTime = 0;
			}
		}
		
		// chapter label followed by the chapter number
		chapterAnim.paintAnim(s_g, 10, (Const.SCREEN_WIDTH >> 1) + 3, 30, false);
		int offsetx = 0;
		// Chapters 1..9 use one digit frame shifted right by 10; from 10 on, tens and units are
		// drawn, so index 10 draws frames 1 and 1.
		if (curLevelIndex < 9)
		{
			offsetx = 10;
			chapterAnim.paintAnim(s_g, curLevelIndex + 1, (Const.SCREEN_WIDTH >> 1) + 3 + 18 + offsetx, 30, false);
		}
		else
		{
			chapterAnim.paintAnim(s_g, (curLevelIndex + 1) / 10, (Const.SCREEN_WIDTH >> 1) + 3 + 18 + offsetx, 30, false);
			chapterAnim.paintAnim(s_g, (curLevelIndex + 1) % 10, (Const.SCREEN_WIDTH >> 1) + 3 + 18 + offsetx + 12, 30, false);
		}
		
		Tools.DrawString(s_g, GetString(2, s_level), Const.SCREEN_WIDTH >> 1, 46, 36);
		String str = GetString(2, s_level + 12);
		// Wrapped once per load and kept in strs_loading.
		if (strs_loading == null)
		{
			strs_loading = Tools.splitStr(str, Const.SCREEN_WIDTH - 50);
		}
		int lines = strs_loading.length;
		int lineHeight = charHeight;
		int total_height = lines * lineHeight;
		s_g.setClip(0, 65, Const.SCREEN_WIDTH, total_height);
		for (int i = 0; i < lines; i++)
		{
			Tools.DrawCNString(s_g, strs_loading[i], Const.SCREEN_WIDTH / 2, i * lineHeight + 65, 16753920, 36);
		}
		if (s_frameCounter > 55 && total_height > 108)
		{
			s_loadingTextOffsetY++;
		}
		if (s_loadingTextOffsetY > total_height + 108)
		{
			s_loadingTextOffsetY = 0;
		}
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
	}
   
	/**
	 * Each frame draws the loading screen and runs CreateLevel step s_frameCounter; once the steps
	 * are done and the frame is past 78, the center key starts play. A new game saves the hero's
	 * uid as the checkpoint, and a continued game reloads stats when coming from level select or
	 * the between-level screen. The camera then snaps to the hero, a 15-step fade from black
	 * starts and the letterbox opens from full screen.
	 */
	private static void UpdateLoad()
	{
		DrawLevelLoading();
		
		if (CreateLevel(s_frameCounter))
		{
			
			if (IsKeyPressed(GK_CENTER) && s_frameCounter > 78)
			{
				// Byte 0 becomes 2 after the first start, so a later continue no longer wipes the
				// record.
				boolean newGame = Mem_GetByte(s_recordData, 0) == 1 ? true : false;
				if (newGame)
				{
					Mem_SetShort(s_checkPointData, 0, (short)MyHero.m_uniID);
		            Mem_SetByte(s_recordData, 0, 2); 		            
					saveLevelInfo();
				}
				else
				{
					if (s_isFromSelectLevel || isFromMiddleLevel)
					{
						getLevelInfo();
					}
		            Mem_SetShort(s_checkPointData, 0, (short)MyHero.m_uniID);
		            Mem_SetByte(s_recordData, 0, 2); 	
				}
				
				s_isFromSelectLevel = false;
				initLevelStart();
				ResetCamera();

				StopAlphaRect();
				StartAlphaRect(15, 0, 0);
				
				s_drawBlackEdgeCur = Const.BLACKOUT_FULLSCREEN;
				s_drawBlackEdge = 0;
				
		        // The size of the background's first frame sets the parallax width used by
		        // PaintLevel.
		        int[] rect = new int[4];
		        s_sprBG.GetAFrameRect(rect, 0, 0, -1, 0, 0, 0);
		        s_mapFTWidth = rect[2] - rect[0];
		        s_mapFTHeight = rect[3] - rect[1];
		        s_isLevelJustStarted = 2;
		        setGameState(LEVEL);   
			}
		}
	}	
	
	/**
	 * Main and level-select menus; on row 2 only the unlocked levels are navigable.
	 */
	private void UpdateMenu()
	{
		if (menuBgImage == null)
		{
			CreateSplashImg(0);
		}
		
		if (menuBgImage != null)
		{
			s_g.drawImage(menuBgImage, 0, 0, 0);
			if (s_menuIndex == 0 && gameTitleAnim != null)
			{
				gameTitleAnim.paintFrame(s_g, 0, Const.SCREEN_WIDTH >> 1, (Const.SCREEN_HEIGHT >> 1) - 75);
			}
			
			s_g.drawImage(alphaImage, 0, 0, 0);
		}
		
		DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
		if (s_confirmstate)
		{
			DrawConfirm();
		}
		else
		{
			MenuNavigate(s_menuIndex == 2 ? s_unlockLevel + 1 : s_menus[s_menuIndex].length);
		}
		
		UpdateMenuInput(s_menuIndex);
	}
	
	/**
	 * Handles confirm, back, select and the star key for menu row menuid. In confirm mode it acts
	 * on the entry under the cursor: exit (8), restart (13), quit to menu (0), reset save (131).
	 * Otherwise select dispatches on the entry's string id, and most entries push the current
	 * state so back pops to it.
	 */
	private static void UpdateMenuInput(int menuid)
	{
		if (s_confirmstate)
		{
			if (IsKeyPressed(GK_CANCEL))
			{
				s_confirmstate = false;
				s_frameCounter = 0;
			}
			else if (IsKeyPressed(GK_CONFIRM))
			{
				Sound.soundPlaySFX(5);
				s_confirmstate = false;
				if (s_menus[menuid][s_menuPos] == 8)
				{
					// Set directly, so the next paint exits without setGameState's side effects.
					s_gameState = EXIT;
				}
				else if (s_menus[menuid][s_menuPos] == 13)
				{
					RestartLevel(false);
				}
				else if (s_menus[menuid][s_menuPos] == 0)
				{
					DestroyLevel();
					setGameState(MENU);
					Sound.loadSound(0);
					Sound.soundPlayMusic(0, -1);
					try
					{
						pack_close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (s_menus[menuid][s_menuPos] == 131)
				{
					resetRecord();
				}
			}
		}
		else if (IsKeyPressed(GK_BACK))
		{
			// Sub-menus pop back to where they were pushed from; leaving options also selects the
			// main menu row.
			if (menuid == 2 || menuid == 6 || menuid == 4 || menuid == 5 || menuid == 8 || menuid == 14)
			{
				StatePop();
				if (menuid == 4)
				{
					s_menuIndex = 0;
				}
			}
			else if (menuid == 1 || menuid == 7)
			{
				setGameState(LEVEL);
			}
			else if (menuid == 0)
			{
				// Back on the main menu calls onFeedback of MainAppliaction.getUBA().
				MainAppliaction.getUBA().onFeedback(MainApp.getMainApp());
			}
		}
		else if (IsKeyPressed(GK_SELECT))
		{
			// On level select the cursor is the level index. The pop comes before startGame
			// because StatePop assigns s_gameState directly and would otherwise overwrite
			// LOADLEVEL.
			if (menuid == 2)
			{
				Sound.soundPlaySFX(5);
				int level = s_menuPos;
				StatePop();
				startGame(level);
				s_isFromSelectLevel = true;
			}
			else
			{
				switch (s_menus[menuid][s_menuPos])
				{
				case 0:
					s_confirmstate = true;
					break;
				case 1:
					{
						// New game: the new-game flag is forced so startGame(0) wipes the record.
						s_menuPos = 0;
						s_menuIndex = 0;
						s_isFromSelectLevel = false;
						Mem_SetByte(s_recordData, 0, 1);
						startGame(0);
						break;
					}
				case 2:
					StatePush();
					s_menuPos = 0;
					s_menuIndex = 2;
					s_unlockLevel = Mem_GetByte(s_recordData, 1);
					break;
				case 3:
					// Continue: level select limited to the unlocked levels, at most 11, or all 12
					// when unlock-all is set.
					StatePush();
					s_isFromSelectLevel = true;
					if (s_isUnlockAllLevel)
					{
						s_unlockLevel = 11;
					}
					else
					{
						s_unlockLevel = Mem_GetByte(s_recordData, 1);
						if (s_unlockLevel > 11)
						{
							s_unlockLevel = 11;
						}
					}
					s_menuPos = 0;
					s_menuIndex = 2;
					break;
				case 4:
					StatePush();
					s_menuPos = 0;
					// The in-game options row 5 lacks the save-reset entry that row 4 has.
					s_menuIndex = s_gameState == INGAMEMENU_R ? 5 : 4;
					break;
				case 6:
					StatePush();
					s_menuPos = 0;
					s_menuIndex = 6;
					setGameState(HELP);
					break;
				case 7:
					StatePush();
					setGameState(ABOUT);
					break;
				case 8:
					StatePush();
					setGameState(EXIT_GAME);
					break;
				case 11:
					Sound.sound_hasSFX = !Sound.sound_hasSFX;
					Tools.saveSoundData(Sound.sound_hasMusic, Sound.sound_hasSFX);
					break;
				case 12:
					setGameState(LEVEL);
					break;
				case 13:
					s_confirmstate = true;
					break;
				case 24:
					// Music toggle: turning it on replays the title track in the menu or the level
					// track sound_Index elsewhere; the setting is saved.
					Sound.sound_hasMusic = !Sound.sound_hasMusic;
					s_frameCounter = 0;
					if (!Sound.sound_hasMusic)
					{
						Sound.soundStopMusic();
						Sound.sound_currentMusic = -1;
					}
					else if (s_gameState == MENU)
					{
						Sound.soundPlayMusic(0, -1);
					}
					else
					{
						Sound.soundPlayMusic(Sound.sound_Index, -1);
					}
					Tools.saveSoundData(Sound.sound_hasMusic, Sound.sound_hasSFX);
					break;
				case 28:
					StatePush();
					setGameState(HERO_STATUS);
					break;
				case 29:
					StatePush();
					s_menuIndex = 7;
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(HERO_ITEM);
					break;
				case 30:
					StatePush();
					s_menuPos = 0;
					isFromMenu = true;
					setGameState(MIDDLE_LEVEL);
					break;
				case 33:
					StatePush();
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(BUY_ITEM);
					break;
				case 34:
					StatePush();
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(SELL_ITEM);
					break;
				case 35:
					StatePush();
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(MAKE_ITEM);
					break;
				case 101:
					StatePush();
					setGameState(HERO_PROPERTY);
					break;
				case 131:
					s_confirmstate = true;
					break;
				case 136:
					{
						// open the products page in the browser
						Uri uri = Uri.parse("http://www.studio.example/products.html");
						// Opens a web page in the browser; FLAG_ACTIVITY_NEW_TASK is required when
						// starting an activity from a non-activity context.
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						MainAppliaction.context.startActivity(it);
						break;
					}
				default:
					break;
				}
				// The select sound plays for every entry, including those that do nothing.
				Sound.soundPlaySFX(5);
			}
		}
		else if (IsKeyPressed(DK_STAR))
		{
			// share the game through a chooser
			String title = "\u5206\u4eab\u6e38\u620f";
			// Both the wrapped intent and the chooser carry NEW_TASK, since the chooser is started
			// from the application context.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					"\u5206\u4eab'" + MainAppliaction.context.getString(R.string.app_name) + "'\u6e38\u620f");
			intent.putExtra(Intent.EXTRA_TEXT,
					"'" + MainAppliaction.context.getString(R.string.app_name)
					+ "'\u8fd9\u6b3e\u6e38\u620f\u5f88\u4e0d\u9519\uff0c\u63a8\u8350\u4f60\u4e0b\u8f7d\u73a9\uff01http://www.studio.example/products.html");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Intent it = Intent.createChooser(intent, title);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MainAppliaction.context.startActivity(it);
		}
	}
    
	/**
	 * Moves the bar height toward its target by BLACKOUT_HEIGHT_PER_FRAME per frame, snapping when
	 * closer than one step, and draws equal black bars at the top and bottom of the view.
	 */
	private static void DrawBlackEdge(int anim) 
	{
		if (s_drawBlackEdge != s_drawBlackEdgeCur)
		{
			int delta = s_drawBlackEdge - s_drawBlackEdgeCur;
			if (delta > -BLACKOUT_HEIGHT_PER_FRAME && delta < BLACKOUT_HEIGHT_PER_FRAME)
			{
				s_drawBlackEdgeCur = s_drawBlackEdge;
			}
			else
			{
				s_drawBlackEdgeCur += delta > 0 ? BLACKOUT_HEIGHT_PER_FRAME : -BLACKOUT_HEIGHT_PER_FRAME;
			}
		}
		
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (s_drawBlackEdgeCur > 0)
		{
			s_g.setColor(0x0);
			s_g.fillRect(0, 0, Const.VIEW_WIDTH, s_drawBlackEdgeCur);
			s_g.fillRect(0, Const.VIEW_HEIGHT - s_drawBlackEdgeCur, Const.VIEW_WIDTH, s_drawBlackEdgeCur);
		}
		
	}
	
    //绘制界面,血条
    private static void DrawInterface()
    {
    	
    	// Nothing is drawn while the hero has no HP or no maximum, which also keeps the bar
    	// divisions below from dividing by zero.
    	if (MyHero == null) return ;
    	if (MyHero.hp <=0 || MyHero.maxhp <=0) return ;    	
    	
    	//绘制左上角的角色慢图
    	s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
    	// Each bar is the full bar image clipped to a width in proportion to its value; 30 of 120
    	// HP shows a quarter of INTERFACE_HP_LEN.
    	interfaceAnim.paintAnim(s_g,2,0,0,true);

    	//绘制HP
    	s_g.setClip(INTERFACE_HP_X, INTERFACE_HP_Y, MyHero.getHP()*INTERFACE_HP_LEN/MyHero.getHPMAX(), INTERFACE_HP_HEIGHT);
    	interfaceAnim.paintAnim(s_g,3,INTERFACE_HP_X,INTERFACE_HP_Y,false);
    	//绘制MP
    	s_g.setClip(INTERFACE_MP_X, INTERFACE_MP_Y, MyHero.getMP()*INTERFACE_MP_LEN/MyHero.getMPMAX(), INTERFACE_MP_HEIGHT);
    	interfaceAnim.paintAnim(s_g,4,INTERFACE_MP_X,INTERFACE_MP_Y,false);    	
    	
    	//绘制经验条
    	int exp = MyHero.getExp();
        // Experience uses the same clipping, so getLevelUpExp must not return 0.
        int levelupExp = MyHero.getLevelUpExp();
        s_g.setClip(INTERFACE_EXP_X, INTERFACE_EXP_Y, exp*INTERFACE_EXP_LEN/levelupExp, INTERFACE_EXP_HEIGHT);
        interfaceAnim.paintAnim(s_g,5,INTERFACE_EXP_X,INTERFACE_EXP_Y,false);
        s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        drawWeapons(s_g);
    }
    
    /**
     * PREGAME lasts one frame before init starts.
     */
    private static void UpdatePreGame() throws Exception
    {
		setGameState(GAMEINIT);
    }
	
	/**
	 * Draws a boss HP bar centred near the top: green above half HP, otherwise flashing red and
	 * white every other frame. Bosses 3 and 4 get a bar only once startUpdate is set.
	 */
	private static void DrawActorInterface(cActor actor)
	{	
  		int x = 0;
  		int y = 0;
  		int w = 0;
  		int h = 0;
  		int hpMax = 0;
		
		if (actor.m_actorType == ACTOR_BOSS_2HEAD)
		{
			w = INTERFACE_BOSS_HP_BAR_WIDTH;
			h = INTERFACE_BOSS_HP_BAR_HEIGHT;
			x = (Const.SCREEN_WIDTH - w) >> 1;
			hpMax = actor.getHPMAX();
			y = Const.INTERFACE_BOSS_HP_Y;
		}
		else if (actor.m_actorType == ACTOR_BOSS_3)
		{
			if (!actor.startUpdate)
			{
				return;
			}
			
			w = INTERFACE_BOSS_HP_BAR_WIDTH;
			h = INTERFACE_BOSS_HP_BAR_HEIGHT;
			x = (Const.SCREEN_WIDTH - w) >> 1;
			hpMax = actor.getHPMAX();
			y = Const.INTERFACE_BOSS_HP_Y;
		}
		else
		{
			if (actor.m_actorType == ACTOR_BOSS_4)
			{
				if (!actor.startUpdate)
				{
					return;
				}
				
				w = INTERFACE_BOSS_HP_BAR_WIDTH;
				h = INTERFACE_BOSS_HP_BAR_HEIGHT;
				x = (Const.SCREEN_WIDTH - w) >> 1;
				hpMax = actor.getHPMAX();
				y = Const.INTERFACE_BOSS_HP_Y;
			}
		}
		
		s_g.setColor(0xFFFFFF);
		s_g.drawRect(x, y, w+1, h);
		
		if (actor.getHP() > (hpMax>>1))
		{
			s_g.setColor(0x00FF00);
		}
		else
		{
			int color=(s_frameCounter%2==0)? 0xFF0000: 0xFFFFFF;
			s_g.setColor(color);
		}
		int bar_w  = ((actor.getHP()*w)/hpMax);
		// At least one pixel stays filled while HP is positive; 1 HP of 5000 on a 100-pixel bar
		// rounds to 0 and is raised to 1.
		if(bar_w==0&&actor.getHP()>0)
		{
			bar_w=1;
		}
		
		s_g.fillRect(x+1, y+1, bar_w, h-1);
	}
	
	/**
	 * Tileset loading split across load steps: 0 opens the tileset pack and reads both sprites for
	 * the level, 1 closes the pack, 2 sets each layer's palette, builds its cached images and
	 * frees the compressed data. Type-2 levels skip the cache building.
	 */
	private static void CreateTilesetImage(int step) throws Exception
	{
		int level = s_level;
		int palIdx;
		
		switch (step)
		{//step
		case 0:
			pack_open(PACK_TILESET);
			
			s_sprTilesetB[0] = LoadSprite(s_levelData[(level * 3) + 0]);
			s_sprTilesetB[1] = LoadSprite(s_levelData[(level * 3) + 1]);
			
			break;
		case 1:
			pack_close();
			
			break;
		case 2:
			palIdx = s_levelPalette[(level * 3) + 0];
			
			if (palIdx >= 0)
			{
				if( LEVEL_TYPE[s_level]!=2)
				{
					s_sprTilesetB[0].SetCurrentPalette(palIdx);
					s_sprTilesetB[0].BuildCacheImages(palIdx, 0, -1, -1);
					s_sprTilesetB[0].ClearCompressedImageData();
				}
			}
			
			palIdx = s_levelPalette[(level * 3) + 1];
			
			if (palIdx >= 0&& LEVEL_TYPE[s_level]!=2)
			{
				s_sprTilesetB[1].SetCurrentPalette(palIdx);
				s_sprTilesetB[1].BuildCacheImages(palIdx, 0, -1, -1);
				s_sprTilesetB[1].ClearCompressedImageData();
			}
			
		}// end switch
	}
	
	/**
	 * Draws every tile cell that intersects the view, column by column, through DrawTile for both
	 * layers. The first tile starts at tile*24 - view, so partial tiles overhang the edges.
	 */
	private static void DrawMap_DrawBTTiles(int viewX, int viewY)
	{
		int tx0;
		int ty0;
		int tx1;
		int ty1;
		int x0;
		int y0;
		int tile;

		if (viewY < 0)
		{
			viewY -= 24; /* So tile will be rendered in correct place */
		}

		tx0 = viewX / 24;
		ty0 = viewY / 24;
		tx1 = (viewX + Const.VIEW_WIDTH - 1) / 24;

		SetClipScreen(0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT);		

		// Restore viewY before the last row and the pixel offset, so row -1 lands at -24 + 10 =
		// -14.
		if (viewY < 0)
		{
			viewY += 24;
		}
		ty1 = (viewY + Const.VIEW_HEIGHT - 1) / 24;

		// For viewX 50 the first column is 2 and is drawn at 48 - 50 = -2.
		x0 = (tx0 * 24) - viewX;

		for (int x=tx0; x<=tx1; x++)
		{
			y0 = (ty0 * 24) - viewY+0;

			for (int y=ty0; y<=ty1; y++)
			{
				// Cells past the row width fall into the next row's indices; DrawTile only checks
				// the flat index against the layer length.
				tile = y * s_mapTWidth;
				tile += x;
				DrawTile(s_g, x0, y0, tile);
				y0 += 24;
			}

			x0 += 24;
		}
	}

	/**
	 * Draws both layers of one map cell, skipping empty cells (0xFF) and indices outside the
	 * layer. Flip bit 0 sets transform flag 2 and bit 1 sets flag 1 for drawRegion.
	 */
	private static void DrawTile(Graphics g, int buffX, int buffY, int mapIndex)
	{
		int tileWidth = 24;
		int tileHeight = 24;

		for (int idx=0; idx<2; idx++)
		{
			if ((mapIndex >= 0) && (mapIndex < s_mapDataB[idx].length) && ((s_mapDataB[idx][mapIndex] & 0xFF) != 0xFF))
			{
				int flags = 0;
				int tileId = s_mapDataB[idx][mapIndex] & 0xFF;
				int flipId = s_mapFlipB[idx][mapIndex >> 2] & 0xFF;
				int flipIndex;
				// each flip byte packs four 2-bit entries, first entry in the high bits
				flipIndex = 3 - (mapIndex & 3);
				// For index 6: 3 - 2 = 1, shifted to 2, so bits 3..2 of byte 1 hold the entry.
				flipIndex <<= 1;
				flipId >>= flipIndex;
				flipId &= 3;

				if (flipId != 0)
				{
					if ((flipId & 1) != 0)
					{
						flags |= 2;
					}

					if ((flipId & 2) != 0)
					{
						flags |= 1;
					}
				}
					
					// Each tile is a cached module image in the current palette, drawn 24 by 24 at
					// the buffer position.
					g.drawRegion(	s_sprTilesetB[idx]._modules_image[s_sprTilesetB[idx]._crt_pal][tileId], 0, 0,
									tileWidth, tileHeight, flags, buffX, buffY, 5);
				
			}
		}
	}

	/**
	 * Adds a run-time actor, reusing the most recently freed slot first. The actor is marked
	 * temporary, and CreateEntities sets m_entityIndex after adding its entity actors.
	 */
	public static void AddActor(cActor actor)
	{
		actor.m_entityIndex = IS_TEMP_ACTOR;
		
		if (s_free_actors_num > 0)
		{
			s_actors[s_free_actors_index[--s_free_actors_num]] = actor;
		}
		else if (s_actors_num < MAX_ACTORS)
		{
			s_actors[s_actors_num++] = actor;
		}
		
	}
	
	/**
	 * Finds the actor by identity, records entity removals in s_actorRemoved, frees it and pushes
	 * its slot on the free stack. s_actors_num does not shrink, so loops over actors skip null
	 * slots.
	 */
	public static void RemoveActor(cActor actor)
	{
		if (actor == null)
		{
			return;
		}
		
		for (int a = 0; a < s_actors_num; a++)
		{
			if (s_actors[a] == actor)
			{
				if (actor.m_entityIndex != IS_TEMP_ACTOR)
				{
					s_actorRemoved[actor.m_entityIndex] = IS_REMOVED_ACTOR;
				}
				
				s_actors[a].Free();
				s_actors[a] = null;
				s_free_actors_index[s_free_actors_num++] = a;
				
				return;
			}// end if
		}// end for
	}
	
	/**
	 * Checks the hero first, then scans the level actors; returns null if no actor has that uid.
	 */
	public static cActor GetActorByUID(int uid)
	{
		if (MyHero != null && MyHero.m_uniID == uid)
		{
			return MyHero;
		}
		
		for (int a = 0; a < s_actors_num; a++)
		{
			if (s_actors[a] != null && s_actors[a].m_uniID == uid)
			{
				return s_actors[a];
			}
		}
		
		return null;
	}
	
	/**
	 * Cinematic actors are kept apart from level actors and are not updated by UpdateActorList.
	 */
	public static void AddCineActor(cActor actor)
	{
		if (s_cine_actors_num < MAX_CINE_ACTORS)
		{
			s_cineActors[s_cine_actors_num++] = actor;
		}
	}
	
	/**
	 * Empties the cinematic actor list; EndCinematic calls this when any cinematic ends.
	 */
	public static void removeAllCineActors()
	{
		for (int a = 0; a < s_cine_actors_num; a++)
		{
			s_cineActors[a] = null;
		}
		
		s_cine_actors_num = 0;
	}
	
	public static cActor GetCineActorByUID(int uid)
	{
		for (int a = 0; a < s_cine_actors_num; a++)
		{
			if (s_cineActors[a] != null && s_cineActors[a].m_uniID == uid)
			{
				return s_cineActors[a];
			}
		}
		
		return null;
	}
	
	/**
	 * Packs an actor into its 14-byte cell. x and y are cut to 16 bits and anim and frame to 8
	 * bits, so anim and frame must fit a signed byte to read back unchanged.
	 */
	public static void WriteActorInfo(cActor actor, int offset)
	{
		s_actorInfo[(offset * 14) + 0] = (byte)actor._nCrtAnim;
		s_actorInfo[(offset * 14) + 1] = (byte)actor._nCrtAFrame;
		Mem_SetShort(s_actorInfo, (offset * 14) + 2, (short)actor.m_pX);
		Mem_SetShort(s_actorInfo, (offset * 14) + 4, (short)actor.m_pY);
		Mem_SetInt(s_actorInfo, (offset * 14) + 6, actor.m_state);
		Mem_SetInt(s_actorInfo, (offset * 14) + 10, actor._flags);
	}
	
	/**
	 * ReadActorInfo reads anim and frame as plain signed bytes, the reverse of WriteActorInfo.
	 */
	public static void ReadActorInfo(cActor actor, int offset)
	{
		actor.m_pX = Mem_GetShort(s_actorInfo, (offset * 14) + 2);
		actor.m_pY = Mem_GetShort(s_actorInfo, (offset * 14) + 4);
		actor.m_state = Mem_GetInt(s_actorInfo, (offset * 14) + 6);
		actor._flags = Mem_GetInt(s_actorInfo, (offset * 14) + 10);
		actor._nCrtAnim = s_actorInfo[(offset * 14) + 0];
		actor._nCrtAFrame = s_actorInfo[(offset * 14) + 1];
	}
	
	/**
	 * Parses s_entities and creates one actor per record. With bcontinue false, removal marks are
	 * cleared and each actor's initial state is saved in s_actorInfo; with true, actors whose cell
	 * is marked removed are skipped and the others get their saved state. The ACTOR_HERO record is
	 * not added to the table; the first time it sets up the sword-trail actor at the hero's
	 * position.
	 */
	private static void CreateEntities(boolean bcontinue)
	{
		int actor_info_num = 0;
		short[] params = new short[MAX_PARAMS];
		int paramNum;
		
		cActor actor;
		cActor.ClearStatic();
		
		if (bcontinue == false)
		{
			for (int a = 0; a < MAX_ACTORS; a++)
			{
				s_actorRemoved[a] = 0;
			}
		}
		
		int i = 0;
		
		while (i < s_entities.length)
		{
			paramNum = s_entities[i++];
			
			for(int j = 0; j < paramNum; j++)
			{
				// Parameters are little-endian 16-bit values with an unsigned low byte and a
				// signed high byte, so 0x34, 0x82 gives 0x8234 as a negative short.
				params[j] = (short)((s_entities[i++] & 0xFF) + (s_entities[i++] << 8));
			}
			
			actor = null;
			
			try
			{
				actor = new cActor(params);
			}
			catch(Exception e)
			{e.printStackTrace();}
			
			if (actor.m_actorType != ACTOR_HERO) //type 0 is the player start point
			{
				actor.m_entityIndex = actor_info_num++;
				
				if (bcontinue == false)
				{
					WriteActorInfo(actor, actor_info_num-1);
				}
				else
				{
					if (s_actorInfo[(actor_info_num - 1) * 14] == IS_REMOVED_ACTOR) //-99 marks a removed actor
					{
						continue;
					}
					else
						ReadActorInfo(actor, actor_info_num-1);
				}
			}
			else
			{
				// The sword trail is created once and reused for later levels.
				if(swordEffect == null)
				{	
					swordEffect = new cActor();
            		swordEffect.m_uniID = -1;
            		swordEffect.m_visRange = 0;
            		swordEffect.m_actorType = ACTOR_SWORDEFFECT;
            		swordEffect._sprite = s_swordEffect;
            		swordEffect.SetAnim(0);
            		swordEffect.m_z_order = 200;
            		swordEffect.m_pX = MyHero.m_pX;
            		swordEffect.m_pY = MyHero.m_pY;
            		swordEffect.m_pZ = MyHero.m_pZ + 1;
            		swordEffect.m_flipX = MyHero.m_flipX;
            		swordEffect.GetRect();
					continue;
            	}
            }
			
			if (actor.m_actorType != ACTOR_HERO)
			{
				AddActor(actor);
				s_actors[s_actors_num - 1].m_entityIndex = actor_info_num - 1;
			}
		}// end while
	}
	
	/**
	 * Frees every level actor, empties the table and the free list, drops the hero and the camera
	 * control and undoes physics edits.
	 */
	public static void RemoveEntities()
	{
		for (int a = 0; a < s_actors_num; a++)
		{
			if (s_actors[a] != null)
			{
				s_actors[a].Free();
				s_actors[a] = null;
			}
		}// end for
		
		s_actors_num = 0;
		s_free_actors_num = 0;
		MyHero = null;
		s_cameraCtrlActor = null;
		UndoPhy();
	}
	
	/**
	 * Loads sprite 3 of the font pack into s_angle with its cached images built.
	 */
	private static void LoadFonts() throws Exception
	{
		pack_open(PACK_FONT);
		
		s_angle = LoadSprite(3);
		s_angle.BuildCacheImages(0, 0, -1, -1);
		s_angle.ClearCompressedImageData();
		
		pack_close();
	}
	
	/**
	 * Reads entity data (entry 0) and cinematics (entry 10) from the level's pack, then parses the
	 * cinematics.
	 */
	private static void  LoadLevel(int level) throws Exception
	{
		pack_open(s_levelPack[level]);
		byte[] data_entities = pack_readData(0);
		byte[] data_cinematics = pack_readData(10);
		pack_close();
		
		s_entities = data_entities;
		
		LoadCinematics(data_cinematics);
	}
	/**
	 * Scans the entity records with the same parsing as CreateEntities and flags each sprite that
	 * an entity type (the first parameter) maps to in cActor.ACTOR_SPRITE_ID, where -1 means no
	 * sprite.
	 */
	private static void FlagLevelUseSpr()
	{
		for (int i = 0; i < SPRITE_MAX; i++)
		{
			SpriteUsedFlag[i] = 0;
		}
		
	    short[] params = new short[MAX_PARAMS];
	    int i = 0, paramNum = 0;	
		while (i < s_entities.length)
		{
			paramNum = s_entities[i++];
			
			for(int j = 0; j < paramNum; j++)
			{
				params[j] = (short)((s_entities[i++] & 0xFF) + (s_entities[i++] << 8));
			}
			
			if (params[0] < cActor.ACTOR_SPRITE_ID.length)
			{
				if (cActor.ACTOR_SPRITE_ID[params[0]] != -1)
				{
					SpriteUsedFlag[cActor.ACTOR_SPRITE_ID[params[0]]] = 1;
				}
			}
		}// end while
	}
	
	/**
	 * One level-building step per load frame: 11 level text, 12 sound bank, 13 map, 14..17
	 * tilesets, 18 entities and cinematics, 19 sprite pack and sprite flags, 20..39 one sprite
	 * each, 40..47 shared sprites and animations, 48 background, 54 actors. From 55 on it returns
	 * true; other steps do nothing. Exceptions are logged and the step counts as done.
	 */
	private static boolean CreateLevel(int loadtime)
	{
		try
		{
		if (loadtime == 11)
		{
			LoadStrings(s_level + TEXT_LEVEL1);
		}
		else if (loadtime == 12)
		{
			Sound.soundStopMusic();
			Sound.releaseSound();
			// Levels share sound banks by group: 0, 1, 6 and 7 use bank 1, 2, 3 and 8 bank 2, 4, 5
			// and 9 bank 3; levels 10 and 11 load none here.
			if(s_level==0||s_level==1||s_level==6||s_level==7)
				Sound.loadSound(1);
			else if(s_level==2||s_level==3||s_level==8)
				Sound.loadSound(2);
			else if(s_level==4||s_level==5||s_level==9)
				Sound.loadSound(3);
			pack_close();
		}
		else if (loadtime == 13)
		{
			LoadMap(s_level);
		}
		else if (loadtime < 18 && loadtime >= 14)
		{
			int idx = loadtime - 14;
			CreateTilesetImage(idx);
		}
		else if (loadtime == 18)
		{
			LoadLevel(s_level);
		}
		else if (loadtime == 19)
		{
			pack_open(PACK_SPRITE);
			FlagLevelUseSpr();
		}
		else if(loadtime < 40 && loadtime >= 20)
		{
			// Sprite idx is loaded only if flagged; the listed ones get their cached images built
			// now, the others keep compressed data.
			int idx = loadtime - 20;
			if(SpriteUsedFlag[idx] == 1)
			{
				s_sprites[idx] = LoadSprite(idx);
				if(idx==0)
				{
					s_sprites[idx].BuildCacheImages(0, 0, -1, -1);
					s_sprites[idx].ClearCompressedImageData();
				}
				else if(idx==18||idx==19||idx==6||idx==5||idx==7||idx==8||idx==14||idx==15||idx==13||idx==16||idx==17)
				{
					s_sprites[idx].BuildCacheImages(0, 0, -1, -1);
					s_sprites[idx].ClearCompressedImageData();
				}
			}
		}
		else if(loadtime == 40 )
		{
			if (s_swordEffect == null)
			{
				s_swordEffect = LoadSprite(11);
				s_swordEffect.BuildCacheImages(0, 0, -1, -1);
				s_swordEffect.ClearCompressedImageData();
			}
		}
		else if(loadtime == 41)
		{
	    	coinAnim = new Animation("/coin.bin");
		}
		else if(loadtime == 42 )
		{
			if (s_sprites[9] == null)
			{
				s_sprites[9] = LoadSprite(9);
				s_sprites[9].BuildCacheImages(0, 0, -1, -1);
				s_sprites[9].ClearCompressedImageData();
			}
			
			// Sprite 10 is loaded only for level 5.
			if(s_level==5)
			if (s_sprites[10] == null)
			{
				s_sprites[10] = LoadSprite(10);
				s_sprites[10].BuildCacheImages(0, 0, -1, -1);
				s_sprites[10].ClearCompressedImageData();
			}
		}
		else if(loadtime == 43 )
		{
		}
		else if(loadtime == 44 )
		{
				if (s_sprites[3] != null)
				{
					s_sprites[3].BuildCacheImages(0, 0, -1, -1);
					s_sprites[3].ClearCompressedImageData();
				}
		}
		else if(loadtime == 45 || loadtime == 46)
		{
		}
		else if(loadtime == 47)
		{
			pack_close();
		}
		else if(loadtime == 48)
		{
			// The background sprite follows the level type (0, 1 or 2), and level 3 uses palette
			// 1.
			pack_open(PACK_BG);
			int s_current_bg_id = 0;
			if (LEVEL_TYPE[s_level] == 1)
			{
				s_current_bg_id = 1;
			}
			else if (LEVEL_TYPE[s_level] == 2)
			{
				s_current_bg_id = 2;
			}
			
			s_sprBG = LoadSprite(s_current_bg_id);
			
			if (s_sprBG != null)
			{
				int biomePal = s_level == 3 ? 1 : 0;
				s_sprBG.BuildCacheImages(biomePal, 0, -1, -1);
				s_sprBG.ClearCompressedImageData();
				s_sprBG.SetCurrentPalette(biomePal);
			}
			pack_close();
		}
		else if(loadtime == 49||loadtime == 50||loadtime == 51||loadtime == 52 || loadtime == 53)
		{
		}
		else if(loadtime == 54)
		{
			CreateEntities(false);
		}
		else if (loadtime > 54)
		{
			return true;
		}
		}catch(Exception e)
		{e.printStackTrace();}
		return false;
	}
	
	/**
	 * Snapshots the inventory and, when a hero exists, his position and stats into the checkpoint
	 * block at fixed offsets, then copies the unlock byte, current level and checkpoint into the
	 * record and writes it. Without a hero the previous checkpoint bytes are kept.
	 */
	public static void saveLevelInfo()
	{
		// The inventory is packed first so the checkpoint copy at offset 122 contains it.
		RecordBackItemInfo();
		if (MyHero != null)
		{
			Mem_SetShort(s_checkPointData , 0, (short)MyHero.m_uniID);
			Mem_SetShort(s_checkPointData , 2, (short)MyHero.m_pX);
			Mem_SetShort(s_checkPointData , 4, (short)MyHero.m_pY);
			Mem_SetShort(s_checkPointData , 6, (short)MyHero.m_pZ);
			Mem_SetShort(s_checkPointData , 8, (short)(MyHero.m_flipX? 1 : 0));
			Mem_SetInt(s_checkPointData , 10, MyHero.getHPMAX());
			Mem_SetInt(s_checkPointData , 14, MyHero.getHP());
			Mem_SetInt(s_checkPointData , 18, MyHero.getSuckHP());
			Mem_SetInt(s_checkPointData , 22, MyHero.getMPMAX());
			Mem_SetInt(s_checkPointData , 26, MyHero.getMP());
			Mem_SetInt(s_checkPointData , 30, MyHero.getSuckMP());
			Mem_SetInt(s_checkPointData , 34, MyHero.getDefend());
			Mem_SetInt(s_checkPointData , 38, MyHero.getStrength());
			Mem_SetInt(s_checkPointData , 42, MyHero.getDex());
			Mem_SetInt(s_checkPointData , 46, MyHero.getWill());
			Mem_SetInt(s_checkPointData , 50, MyHero.getCon());
			Mem_SetInt(s_checkPointData , 54, MyHero.getDodge());
			Mem_SetInt(s_checkPointData , 58, MyHero.getLevel());
			Mem_SetInt(s_checkPointData , 62, MyHero.getExp());
			Mem_SetInt(s_checkPointData , 66, MyHero.getCrit());
			Mem_SetInt(s_checkPointData , 70, MyHero.getMoveSpeed());
			Mem_SetInt(s_checkPointData , 74, MyHero.getAttMove());
			Mem_SetInt(s_checkPointData , 78, MyHero.getDamMin());
			Mem_SetInt(s_checkPointData , 82, MyHero.getDamMax());
			Mem_SetInt(s_checkPointData , 86, MyHero.getHitTimes());
			Mem_SetInt(s_checkPointData , 90, MyHero.getPenetration());
			Mem_SetInt(s_checkPointData , 94, MyHero.getDropLevelEx());
			Mem_SetInt(s_checkPointData , 98, MyHero.getMoney());
			Mem_SetInt(s_checkPointData ,102, MyHero.getPropertyNum());
			Mem_SetInt(s_checkPointData ,106, MyHero.propertyArray[0]);
			Mem_SetInt(s_checkPointData ,110, MyHero.propertyArray[1]);
			Mem_SetInt(s_checkPointData ,114, MyHero.propertyArray[2]);
			Mem_SetInt(s_checkPointData ,118, MyHero.propertyArray[3]);
			Mem_SetArray(s_checkPointData , 122, backItemRecord);
		}
		
		Mem_SetByte(s_recordData , 1, s_unlockLevel);
		Mem_SetByte(s_recordData , 2, curLevelIndex);
		Mem_SetArray(s_recordData , 27, s_checkPointData);
		Tools.setRSData(RECORD_FILENAME, s_recordData);	
		Mem_GetShort(s_checkPointData, 0);
	}
	/**
	 * Reverse of saveLevelInfo: reloads the record from storage and restores stats, attributes and
	 * inventory into the hero. Position and facing are restored only when neither
	 * isFromMiddleLevel nor s_isFromSelectLevel is set, so a freshly entered level keeps its start
	 * point.
	 */
	public static void getLevelInfo(){
		int dataoffset=0;
		s_recordData=Tools.getRSData(RECORD_FILENAME);
		dataoffset=1;
		s_unlockLevel = Mem_GetByte(s_recordData,dataoffset);
		dataoffset=2;
		curLevelIndex = Mem_GetByte(s_recordData,dataoffset);
		dataoffset = 27;
		Mem_GetArray(s_recordData,dataoffset,s_checkPointData);
		if(!isFromMiddleLevel && !s_isFromSelectLevel){
			MyHero.m_uniID = Mem_GetShort(s_checkPointData,0);
			MyHero.m_pX = Mem_GetShort(s_checkPointData,2);
			MyHero.m_pY = Mem_GetShort(s_checkPointData,4);
			MyHero.m_pZ = Mem_GetShort(s_checkPointData,6);
			MyHero.m_flipX = Mem_GetShort(s_checkPointData,8)==1;
		}
		isFromMiddleLevel = false;
		MyHero.maxhp= Mem_GetInt(s_checkPointData,10);
		MyHero.hp = Mem_GetInt(s_checkPointData,14);
		MyHero.suckhp = Mem_GetInt(s_checkPointData,18);
		MyHero.maxmp = Mem_GetInt(s_checkPointData,22);
		MyHero.mp = Mem_GetInt(s_checkPointData,26);
		MyHero.suckmp = Mem_GetInt(s_checkPointData,30);
		MyHero.def = Mem_GetInt(s_checkPointData,34);
		MyHero.strength = Mem_GetInt(s_checkPointData,38);
		MyHero.dex = Mem_GetInt(s_checkPointData,42);
		MyHero.will = Mem_GetInt(s_checkPointData,46);
		MyHero.con = Mem_GetInt(s_checkPointData,50);
		MyHero.dodge = Mem_GetInt(s_checkPointData,54);
		MyHero.level = Mem_GetInt(s_checkPointData, 58);
		MyHero.exp = Mem_GetInt(s_checkPointData, 62);
		MyHero.crit = Mem_GetInt(s_checkPointData, 66);
		MyHero.moveSpeed = Mem_GetInt(s_checkPointData, 70);
		MyHero.attMove = Mem_GetInt(s_checkPointData, 74);
		MyHero.dam_min = Mem_GetInt(s_checkPointData, 78);
		MyHero.dam_max = Mem_GetInt(s_checkPointData, 82);
		MyHero.hitTimes = Mem_GetInt(s_checkPointData, 86);
		MyHero.penetration = Mem_GetInt(s_checkPointData, 90);
		MyHero.dropLevelEx =Mem_GetInt(s_checkPointData, 94);
		MyHero.money = Mem_GetInt(s_checkPointData, 98);
		
		MyHero.propertyNum = Mem_GetInt(s_checkPointData,102);
		MyHero.propertyArray[0] = Mem_GetInt(s_checkPointData,106);
		MyHero.propertyArray[1] = Mem_GetInt(s_checkPointData,110);
		MyHero.propertyArray[2] = Mem_GetInt(s_checkPointData,114);
		MyHero.propertyArray[3] = Mem_GetInt(s_checkPointData,118);
		dataoffset=122;
		Mem_GetArray(s_checkPointData,dataoffset,backItemRecord);
		// Rebuilds backItems from the bytes just copied.
		createBackItemInfo();
	}
	/**
	 * Packs every inventory cell as id, level and synthetic pairs, 4 bytes per int. Empty cells
	 * are written as id -1 and level 0 with a fresh synthetic table, so each cell keeps a fixed
	 * layout.
	 */
	public static void RecordBackItemInfo(){
		int dataoffset=0;
		for(int i = 0; i< backItems.length; i++){
			Item item = backItems[i];
			if(item==null){
				item = new Item();
				item.setID(-1);
				item.setItemLevel(0);
				item.initSynthetic();
			}
			//item.ID
			Mem_SetInt(backItemRecord, dataoffset, item.getID());
			dataoffset+=4;
			//item.level
			Mem_SetInt(backItemRecord, dataoffset, item.getItemLevel());
			dataoffset+=4;
			// The loop header also adds 4 after each pair, so each pair takes 8 bytes: first value
			// at dataoffset, second at dataoffset + 4.
			for(int j=0; j<item.syntheticInfo.length-1; j+=2, dataoffset+=4){
				Mem_SetInt(backItemRecord, dataoffset, item.syntheticInfo[j]);
				dataoffset+=4;
				Mem_SetInt(backItemRecord, dataoffset, item.syntheticInfo[j+1]);
			}
		}
	}
	/**
	 * Unpacks the inventory in the same per-cell layout into copies from the catalogue by id, or a
	 * blank Item when the id is not found (such as -1), then marks the weapon and shield cells
	 * equipped.
	 */
	public static void createBackItemInfo(){
		int dataoffset=0;
		backItems=null;
		backItems = new Item[BACKITEM_MAX];
		for(int i = 0; i< backItems.length; i++){
			int ID = Mem_GetInt(backItemRecord, dataoffset);
			dataoffset +=4;
			int Level = Mem_GetInt(backItemRecord, dataoffset);
			dataoffset +=4;
			backItems[i] = getItem(ID);
			if(backItems[i] ==null){
				backItems[i] = new Item();
			}
			backItems[i].setID(ID);
			backItems[i].setItemLevel(Level);
			backItems[i].initSynthetic();
			for(int j = 0; j < backItems[i].syntheticInfo.length>>1; j++){
				int sInfo[] = new int[2];
				sInfo[0] = Mem_GetInt(backItemRecord, dataoffset);
				dataoffset +=4;
				sInfo[1] = Mem_GetInt(backItemRecord, dataoffset);
				dataoffset +=4;
				backItems[i].setSynthetic(j,sInfo);
			}
		}
		if(backItems[backItem_ArmIndex]!=null&&backItems[backItem_ArmIndex].getID()>=0){
			backItems[backItem_ArmIndex].setEquiped(true);
		}
		if(backItems[backItem_ShieldIndex]!=null&&backItems[backItem_ShieldIndex].getID()>=0){
			backItems[backItem_ShieldIndex].setEquiped(true);
		}
	}
	
	/**
	 * Tears the level down: releases sounds, actors, entities, cinematics and map, resets camera,
	 * limits and shake, and drops level sprites, the draw list, per-level text packs, the loading
	 * text and shots. s_swordEffect and the swordEffect actor are kept.
	 */
	private static void DestroyLevel()
	{
		cActor.releaseBloods();
		Sound.soundStopMusic();
		Sound.releaseSound();
		RemoveEntities();
		s_entities = null;
		
		cActor.ClearStatic();
		FreeCinematics();
		s_isUnlockAllLevel=false;
		FreeMap();
		s_bloodRect=0;

		s_ShakeIntensity=0;
		cActor.s_AttackEnemy=null;
		s_cameraCtrlActor=null;
		s_cameraFixedY=s_cameraFixedX=0;
		s_iInBossBattle=0;
		s_currentCinematic=-1;
		
		s_isLimitCamera=false;

		s_cameraLimitLeft=0;
		s_cameraLimitRight=0;
		s_cameraLimitTop=0;
		s_cameraLimitBottom=0;
		
		cActor.s_isLimitPOP=false;
		cActor.s_POPLimitLeft=0;
		cActor.s_POPLimitRight=0;
		cActor.s_POPLimitUp=0;
		cActor.s_POPLimitDown=0;
		
		if (s_sprBG != null) s_sprBG = null;
		s_sprTilesetB[0] = null;
    	s_sprTilesetB[1] = null;
		for (int i = 0; i < SPRITE_MAX; i++)
	        if ( s_sprites[i] != null )	s_sprites[i] = null;
    	
		s_cameraXMove = s_cameraYMove = 0;
		// Also clears _sprite on the draw-list actors before dropping them.
		for ( int i = 0; i < MAX_ACTORS; i ++ )
	        if ( s_paintActors[i] != null ) { s_paintActors[i]._sprite = null; s_paintActors[i] = null; }
		
		for (int  i = TEXT_LEVEL1; i < TEXT_MAX; i++)
		{
	        FreeStrings(i);
		}
		
		if ( camActor != null ) camActor._sprite = null;
		camActor = null;
		
	    strs_loading = null;

	    if ( s_Shot != null )
	    {
	    	for ( int i = 0; i < s_Shot.length; i ++ ) s_Shot[i] = null;
	        s_Shot = null;
	    }
	}
	
	/**
	 * Restarts the current level in place. bcontinue true (continue after game over) rebuilds
	 * actors, restores the checkpoint if one was recorded (non-zero uid) and sets HP to 100. False
	 * (restart from the menu) also reloads the map to undo tile edits and clears the checkpoint.
	 * Both reset cinematics, camera, fades and limits and go straight to LEVEL with level music.
	 */
	private static void RestartLevel(boolean bcontinue)
	{
		// Only a full restart re-arms the key-clearing frames; a continue keeps the current count.
		if(!bcontinue)s_isLevelJustStarted=2;
		Sound.soundStopMusic();
		RemoveEntities();
		CreateEntities(false);
		if(!bcontinue){
			FreeMap();
			System.gc();
    		try {
    			LoadMap(s_level);
    		} catch (Exception e){
    			e.printStackTrace();
    		}
		}
		if(bcontinue){
			short record_point=Mem_GetShort(s_checkPointData,0);
			if(record_point!=0){
				getLevelInfo();
			}else{
				MyHero.m_flipX=false;
			}
			MyHero.setHP(100);
		}else{
			Mem_SetShort(s_checkPointData,0,(short)0);
		}
		initLevelStart();
		
		cActor.s_isLimitPOP=false;
		cActor.s_POPLimitLeft=0;
		cActor.s_POPLimitRight=0;
		cActor.s_POPLimitUp=0;
		cActor.s_POPLimitDown=0;
		
		s_isLimitCamera=false;
		
		s_cameraLimitLeft=0;
		s_cameraLimitRight=0;
		s_cameraLimitTop=0;
		s_cameraLimitBottom=0;
		
		ResetCinematics();
		ResetCamera();
		StopAlphaRect();
		s_bloodRect=0;
		s_ShakeIntensity=0;
		cActor.s_AttackEnemy=null;
		s_cameraCtrlActor=null;
		s_cameraFixedY=s_cameraFixedX=0;
		s_iInBossBattle=0;
		s_currentCinematic=-1;
		cActor.restartBloods();
		s_drawBlackEdge=0;
		strs_loading=null;
		
	    if ( s_Shot != null )
	    {
	    	for ( int i = 0; i < s_Shot.length; i ++ ) s_Shot[i] = null;
	        s_Shot = null;
	    }
	    
		setGameState(LEVEL);	
		Sound.playLevelSound();
	}
	
	/**
	 * Resets the joystick knob to its centre (45, BALL_CY) and a hero combo flag at each level
	 * start.
	 */
	static void initLevelStart(){
		cActor.s_isAfterCombo4OrHurtAir=false;
		Const.BALL_SMALL_CX=45;
		Const.BALL_SMALL_CY=Const.BALL_CY;
	}
	
	/**
	 * Reads a map layer from entry fileidx; the next entry holds width and height as 16-bit
	 * values, which overwrite s_mapTWidth and s_mapTHeight on every layer read.
	 */
	private static byte[] ReadTileMap(int fileidx) throws Exception
	{
		byte[] mapBuff = pack_readData(fileidx);
		pack_positionAtData(fileidx+1);
		s_mapTWidth = pack_read16();
		s_mapTHeight = pack_read16();
		return mapBuff;
	}
	
	private static byte[] ReadFlipMap(int fileidx) throws Exception
	{
		byte[] flipBuff = pack_readData(fileidx);
		return flipBuff;
	}

	/**
	 * Loads the physics layer (entry 1) and both tile layers with their flip maps (4 and 6, 7 and
	 * 9) from the level pack; the size read with the last layer is used for all layers. Physics
	 * cells of -1 become 0.
	 */
	private static void LoadMap(int level) throws Exception
	{
		pack_open(s_levelPack[level]);
		s_mapDataP = ReadTileMap(1);

		s_mapDataB[0] = ReadTileMap(4);
		s_mapFlipB[0] = ReadFlipMap(6);
		s_mapDataB[1] = ReadTileMap(7);
		s_mapFlipB[1] = ReadFlipMap(9);
		
		// tiles are 24 pixels square
		s_mapWidth = s_mapTWidth * 24;
		s_mapHeight = s_mapTHeight * 24;
		pack_close();
		for(int i = 0; i < s_mapDataP.length; i++){
			if(s_mapDataP[i] == -1){
				s_mapDataP[i] = 0;
			}
		}
		// The undo stack is emptied because its entries point into the previous physics array.
		s_stack_phy_index=-1;
	}
	
	private static void FreeMap()
	{
		s_mapDataB[0] = s_mapDataB[1] = null;
		s_mapFlipB[0] = s_mapFlipB[1] = null;
		s_mapDataP = null;
	}

	/**
	 * Converts pixels to a tile and reports ground for physics type 0 or 12..33. Outside the map
	 * GetTilesetP returns 20, which is in that range, so off-map points count as ground; x from
	 * -23 to -1 divides to tile 0, not -1.
	 */
	public static boolean isGroundTile(int x, int y)
	{
		int cX = x / 24;
		int cY = y / 24;
		
		int mapCellP = GetTilesetP(cX, cY);
		if (mapCellP == 0 || (mapCellP >= 12 && mapCellP < 34))
			return true;
		else
			return false;
	}
	
	public static int GetTilesetP(int x, int y)
	{
		int mapP;
		
		// cells outside the map report physics type 20
		if (x < 0 || x >= s_mapTWidth || y >= s_mapTHeight || y < 0) return 20;
		mapP = s_mapDataP[y * s_mapTWidth + x];
		return mapP;
	}
	
	/**
	 * Writes without undo and ignores cells outside the map.
	 */
	public static void SetTilesetP(int x, int y,int phyType)
	{
		if (x < 0 || y < 0 || x >= s_mapTWidth || y >= s_mapTHeight) return;
		
		s_mapDataP[y * s_mapTWidth + x] = (byte)phyType;
	}
	
	/**
	 * Reads entry fileidx of the open pack and parses it into a new sprite, so a pack must already
	 * be open.
	 */
	static cSprite LoadSprite(int fileidx) throws Exception
	{
		cSprite spr = new cSprite();
		byte [] buffer= pack_readData(fileidx);
		spr.Load(buffer, 0);
		return spr;
	}

	public static cSprite GetSprite(int spr_id)
	{
		return s_sprites[spr_id];
	}

	/**
	 * Opens the text pack, reads entry idx and closes the stream. This replaces whatever pack was
	 * open, so callers that need another pack open it again afterwards.
	 */
	private static void LoadStrings(int idx) throws Exception
    {
    	pack_open(PACK_TEXT);
		byte[] data = pack_readData(idx);
		pack_close();
		Str_LoadPack(idx, data);
    }
	
    private static void FreeStrings(int idx)
    {
    	Str_UnloadPack(idx);
    }
    
	/**
	 * Parses a text pack: a 32-bit little-endian count, count 16-bit lengths, then the strings
	 * back to back as modified UTF-8 bytes. On an error the pack's array may be left partly
	 * filled.
	 */
	static void Str_LoadPack(int pack, byte[] data)
	{
		if( data == null ) { return; }
		try
		{
			InputStream bA = new ByteArrayInputStream( data );
			DataInputStream dis= new DataInputStream( bA );
			DataInputStream disStr = null;
			int count = ( dis.read() & 0xFF ) | ( ( dis.read() & 0xFF ) << 8 ) | ( ( dis.read() & 0xFF ) << 16 ) | ( ( dis.read() & 0xFF ) << 24 );
			short[] offset = new short[count];
			for ( int i = 0; i < count; i++ )
			{
				offset[i] = (short)( ( dis.read() & 0xFF ) | ( ( dis.read() & 0xFF ) << 8 ) );
			}
			s_gameString[pack] = ( new String[count] );
			for ( int i = 0; i < count; i++ )
			{
				int size = offset[i];
				// A length over 32767 bytes reads as a negative short, so each string must stay
				// below that.
				byte[] text = new byte[size];
				byte[] utf8 = new byte[text.length + 2];
				dis.read( text, 0, text.length );
				// prefix the big-endian length so readUTF can decode the entry
				utf8[0] = (byte)( text.length >> 8 );
				utf8[1] = (byte)text.length;
				System.arraycopy( text, 0, utf8, 2, text.length );
				bA = new ByteArrayInputStream( utf8 );
				disStr = new DataInputStream( bA );
				s_gameString[pack][i] = disStr.readUTF();
			}
			dis.close();
			bA.close();
			disStr.close();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}
	
	static void Str_UnloadPack(int pack)
	{
		s_gameString[pack] = null;
	}

	/**
	 * Throws if the pack is not loaded or the index is outside it; callers rely on the packs
	 * loaded during init and at load step 11.
	 */
	static String GetString(int pack, int string)
	{
		return s_gameString[pack][string];
	}

    /**
     * Mem_Set helpers write little-endian values and return the offset just past the value, so
     * writes can be chained.
     */
    static int Mem_SetByte( byte[] dst, int dst_off, int value )
    {
    	dst[dst_off++] = (byte)value;
    	return dst_off;
    }
    
    /**
     * Low byte first; 0x1234 is stored as 0x34 then 0x12.
     */
    static int Mem_SetShort( byte[] dst, int dst_off, short src )
    {
    	dst[dst_off++] = (byte)( ( src ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 8 ) & 0xFF );
    	return dst_off;
    }
    
    /**
     * Four bytes, least significant first; >>> keeps the sign bits of negative values in the top
     * byte.
     */
    static int Mem_SetInt( byte[] dst, int dst_off, int src )
    {
    	dst[dst_off++] = (byte)( ( src ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 8 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 16 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 24 ) & 0xFF );
    	return dst_off;
    }
    
    static int Mem_SetLong( byte[] dst, int dst_off, long src )
    {
    	dst[dst_off++] = (byte)( ( src ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 8 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 16 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 24 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 32 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 40 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 48 ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 56 ) & 0xFF );
    	return dst_off;
    }
    
    /**
     * Copies all of src; dst needs src.length bytes from dst_off.
     */
    static int Mem_SetArray( byte[] dst, int dst_off, byte[] src )
    {
    	System.arraycopy( src, 0, dst, dst_off, src.length );
    	dst_off += src.length;
    	
    	return dst_off;
    }

    /**
     * Returns the signed byte, so stored values above 127 read back negative; the level fields
     * kept in these bytes stay within 0..12.
     */
    static byte Mem_GetByte( byte[] src, int src_off )
    {
        return src[src_off];
    }

    /**
     * The low byte is masked and the result cast to short, so 0xFF, 0xFF reads back as -1.
     */
    static short Mem_GetShort( byte[] src, int src_off )
    {
    	return (short)( ( src[src_off++] & 0xFF ) | ( ( src[src_off++] & 0xFF ) << 8 ) );
    }
    
    static int Mem_GetInt( byte[] src, int src_off )
    {
    	return ( src[src_off++] & 0xFF ) | ( ( src[src_off++] & 0xFF ) << 8 ) | ( ( src[src_off++] & 0xFF ) << 16 ) | ( ( src[src_off++] & 0xFF ) << 24 );
    }
    
    /**
     * Each byte is masked as a long before shifting, because int shift distances wrap at 32.
     */
    static long Mem_GetLong( byte[] src, int src_off )
    {
    	return ( src[src_off++] & 0xFFL ) | ( ( src[src_off++] & 0xFFL ) << 8 ) | ( ( src[src_off++] & 0xFFL ) << 16 ) | ( ( src[src_off++] & 0xFFL ) << 24 ) | ( ( src[src_off++] & 0xFFL ) << 32 ) | ( ( src[src_off++] & 0xFFL ) << 40 ) | ( ( src[src_off++] & 0xFFL ) << 48 ) | ( ( src[src_off++] & 0xFFL ) << 56 );
    }
    
    /**
     * Fills all of dst from src starting at src_off.
     */
    static int Mem_GetArray( byte[] src, int src_off, byte[] dst )
    {
    	System.arraycopy( src, src_off, dst, 0, dst.length );
    	src_off += dst.length;
    	
    	return src_off;
    }

	/**
	 * Opens a resource pack unless the same file is already current. Header: 16-bit total entry
	 * count, 16-bit sub-pack count, then each sub-pack's first entry index; the offset table of
	 * sub-pack 0 follows and is read now. The file name is kept after pack_close, so later reads
	 * reopen the stream when needed.
	 */
	static void pack_open(String Filename) throws Exception
	{
		if (s_pack_filename == null || Filename.compareTo(s_pack_filename)!=0)
		{
			if (s_pack_is != null)
			{
				pack_close();
			}

			s_pack_filename = Filename;
			s_pack_is = getResourceAsStreamLzma(s_pack_filename);

			s_pack_nbData = (short)pack_read16();
			s_pack_subPack_nbOf = (short)pack_read16();
			s_pack_subPack_fat = new short[s_pack_subPack_nbOf];
			for (int i = 0; i < s_pack_subPack_nbOf; i++)
			{
				s_pack_subPack_fat[i] = (short)pack_read16();
			}
			s_pack_subPack_curSubPack = 0; 
			pack_getDataOffset();			
		}
	}

	/**
	 * Reads the current sub-pack's offset table: one 32-bit offset per entry plus an end offset,
	 * so a sub-pack of 5 entries reads 6. The entry count comes from the next sub-pack's first
	 * index, or from the total for the last sub-pack.
	 */
	private static void pack_getDataOffset() throws Exception
	{
		int i;
		int nbElement;

		if (s_pack_subPack_curSubPack == s_pack_subPack_nbOf - 1)
		{
			nbElement = s_pack_nbData - s_pack_subPack_fat[s_pack_subPack_curSubPack];
		}
		else
		{
			nbElement = s_pack_subPack_fat[s_pack_subPack_curSubPack + 1] - s_pack_subPack_fat[s_pack_subPack_curSubPack];
		}

		s_pack_offset = new int[nbElement + 1];
		
		for (i = 0; i < nbElement + 1; i++)
		{
			s_pack_offset[i] = pack_read32();
		}
	}

	/**
	 * Closes the stream and resets the read position; the file name, sub-pack and offset table
	 * stay, and pack_positionAtData uses them to reopen.
	 */
	static void pack_close() throws Exception
	{
		if (s_pack_is != null)
		{
			s_pack_is.close();
			s_pack_is = null;
		}

		s_pack_curOffset = 0;
		System.gc();
	}

	/**
	 * Splits the cinematic data into per-track byte arrays. Layout: a count byte; per cinematic a
	 * 16-bit id, a track count byte and two skipped bytes; per track a type byte, a 16-bit object
	 * id for actor and sprite tracks, a 16-bit key frame count, then per key frame a 16-bit time,
	 * a command count and commands with type-dependent parameter sizes. Each copy gets the offset
	 * of its first key frame appended in two bytes.
	 */
	public static void LoadCinematics(byte[] data)
	{
		if (data != null)
		{
			int cur /* pos */ = 0;
			// The count is a signed byte, so at most 127 cinematics.
			short cin_nums /* cinematics_num */ = data[cur++];
			s_cinematics = new byte[cin_nums][][];
			s_cinematicsId = new short[cin_nums];
			s_currentFramePos = new int[cin_nums][];
			for (int c = 0; c < cin_nums; ++c)
			{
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
					switch (ctag)
					{
					case CTRACK_OBJ_LAYER:
						cur += 2;
						break;
					case CTRACK_SI:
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
						cur += 2;
						byte commands_nums = data[cur++];

						for (int l = 0; l < commands_nums; ++l)
						{
							byte b /* cmd */ = data[cur++];

							if (b >= CCMD_FIRST_CUSTOM)
							{
								// 自定义动画命令的参数
								cur += GetCustomCinematicCommandNumParams(b);
							}
							else
							{
								switch (b)
								{
								case CCMD_CAMERA_SET_POS:
								case CCMD_CAMERA_CENTER_TO:
								case CCMD_OBJ_LAYER_SET_POS:
								case CCMD_BASIC_SET_POS:
								case CCMD_SI_SET_POS:
									cur += 2;
									cur += 2;
									break;
								case CCMD_OBJ_LAYER_SET_ANIM:
									cur += 2;
									break;
								case CCMD_OBJ_LAYER_ADD_FLAGS:
								case CCMD_OBJ_LAYER_REMOVE_FLAGS:
								case CCMD_SI_ADD_FLAGS:
								case CCMD_SI_REMOVE_FLAGS:
									cur += 4;
									break;
								case CCMD_OBJ_LAYER_SET_ZOOM:
									cur += 2;
									break;
								case CCMD_BASIC_SET_ACTION:
								case CCMD_SI_SET_ANIM:
									++cur;
									break;
								case CCMD_BASIC_OBJEVENT1:
								case CCMD_BASIC_OBJEVENT2:
								case CCMD_BASIC_OBJEVENT3:
									// Event commands carry (b-34)%3+1 parameters of 2 bytes, plus
									// a 2-byte uid for object events; a code with remainder 1
									// takes 4 bytes, or 6 as an object event.
									cur += ((b - 34) % 3 + 1 << 1) + 2;
									break;
								case CCMD_BASIC_EVENT1:
								case CCMD_BASIC_EVENT2:
								case CCMD_BASIC_EVENT3:
									cur += (b - 34) % 3 + 1 << 1;
									break;
								default:
									break;
								}
							}
						}
					}

					// The walk only measured the track; the bytes are copied below in one piece.
					int track_length = cur - g;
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
	 * Marks every cinematic not started (-1), clears pause and queue, and rewinds each track to
	 * the first key frame offset stored in its last two bytes.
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
							+ ((current_cin[tracks_num][current_cin[tracks_num].length - 1] & 255) << 8);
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

	/**
	 * Positions the stream on entry dataNum and returns its length. It picks the sub-pack whose
	 * first index is the largest not above dataNum, switches to that sub-pack's file (base name
	 * for 0, name.N otherwise) when needed, seeks to the entry and reads its first byte as the
	 * type, so the length excludes that byte; offsets 100 and 150 give 49.
	 */
	static int pack_positionAtData(int dataNum) throws Exception
	{

		int sp;
		// The loop has an empty body and walks down from the last sub-pack.
		for (sp = s_pack_subPack_nbOf - 1; sp >= 0 && s_pack_subPack_fat[sp] > dataNum; --sp);

		if (s_pack_subPack_curSubPack != sp)
		{
			s_pack_subPack_curSubPack = sp;
			pack_close();
			if (s_pack_subPack_curSubPack == 0)
			{
				s_pack_is = getResourceAsStreamLzma(s_pack_filename);
				// Re-reads the header of sub-pack 0 so the stream sits at its offset table.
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
		// dataNum becomes relative to the sub-pack to index its offset table.
		dataNum -= s_pack_subPack_fat[s_pack_subPack_curSubPack];

		int offset = s_pack_offset[dataNum];
		int length = s_pack_offset[dataNum + 1] - s_pack_offset[dataNum] - 1;
		pack_seek(offset);
		pack_lastDataReadMimeType = pack_read();
		return length;
	
	}

	/**
	 * Returns the entry's bytes after the type byte, or null when the stored length is negative.
	 */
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

	/**
	 * The stream only goes forward, so a backward seek reopens the file and skips from 0, while a
	 * forward seek skips the difference.
	 */
	static void pack_seek(int offset) throws Exception
	{
		if (s_pack_curOffset != offset)
		{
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
	 * Skips by reading into a shared 256-byte buffer in chunks; 600 bytes read 256, 256, then 88.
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

	/**
	 * Counts only successful reads, so s_pack_curOffset follows the stream position.
	 */
	static int pack_read() throws Exception
	{
		int read;
		if ((read = s_pack_is.read()) >= 0)
		{
			++s_pack_curOffset;
		}
		return read;
	}

	/**
	 * Little-endian: low byte first.
	 */
	static int pack_read16() throws Exception
	{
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

	/**
	 * Loops because read may return fewer bytes than asked for.
	 */
	static int pack_readFully(byte[] a, int offset, int length) throws Exception
	{
		int len = length;
		int off = offset;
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

	/**
	 * Draws menu row menu_index: title or panel, entries with the highlight bar, then softkey
	 * labels chosen per menu. Row 2 (level select) shows the selected level centred with its name
	 * and a completion text, up to two neighbours above and below, and arrows when more exist.
	 * Item action and upgrade menus draw a panel behind the list and grey out unusable entries.
	 */
	private void DrawMenu(int menu_index, int SELECT_ITEMS_X)
	{
		if (s_menu_titles[menu_index] != -1 && menu_index != 0)
		{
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
			v_length = s_unlockLevel + 1;
		}
		else
		{
			v_length = s_menus[menu_index].length;
		}
		// Centres the list vertically; 6 entries on a 320-pixel screen start at 160 - 63 + 15 =
		// 112.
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
			// 59 / 21 gives 2 neighbours on each side.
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
			// Completion text: string 133 for levels below the unlocked one or when 11 are
			// unlocked, 134 otherwise.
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

			// The upgrade menus sit 63 pixels above the normal list start.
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
				// Toggle entries append an on or off text, strings 22 and 23.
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

						// Armour recipes use isCanMakeItem entries 3..5.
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
					// In the sell menu the first entry is greyed for equipped items.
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
			// Under the upgrade list, the highlighted recipe is described: strings 110..112 for
			// weapons, 113..115 for armour.
			if ((menu_index == 11||menu_index == 12)&& s_menuPos<3)
			{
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
			// The main menu's softkeys show feedback and share labels from Android resources.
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
		// Up adds menuMaxCount - 1 and takes the remainder, one step back with wrap, so 0 of 6
		// becomes 5; on level select (row 2) the cursor does not wrap at the top.
		if (menuMaxCount > 0)
		{
			if (IsKeyPressed(GK_UP))
			{
				if (s_menuIndex != 2 || s_menuPos > 0)
				{
					s_menuPos += menuMaxCount - 1;
					s_menuPos %= menuMaxCount;
				}
			}
			else if (IsKeyPressed(GK_DOWN))
			{
				// Nor does the last unlocked level wrap to the first.
				if (s_menuIndex != 2 || s_menuPos < s_unlockLevel)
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
		// Highlight bar 200 pixels wide and centred: two 100-pixel halves fading out from the
		// centre, with thin grey lines above and below.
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
	
	/**
	 * Bar for row selectIndex of a list that starts at pointY with 21-pixel rows.
	 */
	private static void DrawMenuSelectBar(int pointY, int selectIndex)
	{
		int lineheight = 21;
		DrawMenuSelectBar(pointY + (lineheight*selectIndex));
	}
    /**
     * Starts the cinematic at array index cinematic_id from frame 0. With AI stopped, the camera
     * freezes, the bars close in, keys clear and the hero stops. Starting one other than the
     * queued cinematic releases the queue (-2), and the next queue command is then ignored once.
     */
    public static void StartCinematic(int cinematic_id)
    {
        if(s_stopAllAI)
        {
            s_FreezeCamera = true;
            s_drawBlackEdge = CINEMATIC_BLACK_EDGE_HEIGHT;
            ClearKey();
            MyHero.m_aX = 0;
            MyHero.m_vX = 0;
            MyHero.m_aY = 0;
            MyHero.m_vY = 0;
        }
        s_cinematicsFrameTime[cinematic_id] = 0;
        if( s_nextQueueCinematic>=0 && cinematic_id!=s_nextQueueCinematic )
            s_nextQueueCinematic = -2; // release cinematic queue;
    }

    /**
     * Marks the cinematic ended (-2). When no other one is running, the camera unfreezes and the
     * bars open. All cinematic actors are removed in every case.
     */
    public static void EndCinematic(int cinematic_id)
    {
        boolean canRm = true;
        s_cinematicsFrameTime[cinematic_id] = -2;
        for(int c = 0;c<s_cinematicsFrameTime.length;c++)
        {
            if(s_cinematicsFrameTime[c]>=0) canRm = false;
        }
        if(canRm)
        {
            s_FreezeCamera = false;
            s_drawBlackEdge = 0;
        }
        removeAllCineActors();
    }

    public static void PauseCinematics()
    {
        s_cinematicsPause = true;
    }

    public static void ResumeCinematics()
    {
        s_cinematicsPause = false;
    }

    public static int GetCinemiticIndex(int id)
    {
        for(int c=0;c<s_cinematicsId.length;c++)
        {
            if(s_cinematicsId[c]==id) return c;
        }
        return -1;
    }
    /**
     * Also clears s_stopAllAI when paused or when nothing runs, so callers reading s_stopAllAI
     * afterwards see it reset.
     */
    public static boolean IsCinematicRunning()
    {
        if(s_cinematicsPause)
        {
            s_stopAllAI = false;
            return false;
        } else {
            boolean isRunning = false;
            if(s_cinematicsFrameTime!=null)
            {
                for(int c = 0;c<s_cinematicsFrameTime.length;c++)
                {
                    if(s_cinematicsFrameTime[c]>=0) {isRunning = true;break;}
                }
            }

            if(!isRunning)  s_stopAllAI = false;
            return isRunning;
        }
    }
    /**
     * Advances each running cinematic by one frame. For every unfinished track it finds the object
     * (actor by uid, or a sprite actor created on demand), reads the next key frame and applies
     * its commands: positions and zoom are interpolated toward the key frame's time, while
     * animations, flags and events fire when that time is reached. When all tracks end, the
     * cinematic ends and a queued one starts rewound.
     */
    public static void UpdateCinematic()
    {
        if(s_cinematicsPause) return;
        s_cameraXMove = 0;
        s_cameraYMove = 0;
        cActor eventObj = null;
        if(IsKeyPressed(GK_SKIP)) s_cinematicsSkip = true;

        for(int c=0;c<s_cinematicsId.length;c++)
        {
            if(s_cinematicsFrameTime[c]<0) continue;
            boolean canRm = true;
            byte[][] current_cinematics = s_cinematics[c];
            // Post-increment: this frame uses the old time, 0 on the first frame.
            int current_frame_time = s_cinematicsFrameTime[c]++;
            for(int t=0;t<current_cinematics.length;t++)
            {
                cActor track_obj;
                byte[] current_track = current_cinematics[t];
                if(s_currentFramePos[c][t]>=current_track.length-2) continue;
                track_obj = null;
                // Bytes 1 and 2 of an actor or sprite track hold its uid (LoadCinematics).
                byte track_type =  current_track[0];
                switch(track_type)
                {
                    case CTRACK_OBJ_LAYER: // actor track
                        int uniID = (current_track[1]&0xFF)+((current_track[2]&0xFF)<<8);
                        track_obj = GetActorByUID(uniID);
                        break;
                    case CTRACK_SI: // sprite track
                        short sprite_id = (short)((current_track[1]&0xFF)+((current_track[2]&0xFF)<<8));
                        // Sprite-track actors get a uid built from sprite id, cinematic and track;
                        // sprite 3, cinematic 1, track 2 gives 0x30102.
                        uniID = (sprite_id<<16)+(c<<8)+t;
                        track_obj = GetCineActorByUID(uniID);
                        if(track_obj==null)
                        {
                            MyHero.CreateTempActor(0,sprite_id,0,200);
                            track_obj = cActor.s_tempActor;
                            cActor.s_tempActor = null;
                            track_obj.m_uniID = uniID;
                            track_obj.m_flipX = false;
                            AddCineActor(track_obj);
                        }
                        break;
                }
                if( track_obj!=null)
                {
                    // Tracked objects stop their own AI while a cinematic drives them.
                    track_obj.m_stopAI = true;
                }
                int current_frame_pos = s_currentFramePos[c][t];

                int frame_posx=0,frame_posy=0,frame_zoom=0;
                int frame_stamp_pos=-1;
                int frame_stamp_zoom=-1;

                // Key frame header: 16-bit time, then the number of commands.
                short frame_time = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                byte numEvents = current_track[current_frame_pos++];

                int e=0;

                while(e<numEvents)
                {
                    byte track_event = current_track[current_frame_pos++];
                    if(track_event>=CCMD_FIRST_CUSTOM) // custom cinematic commands start at 100
                    {
                        current_frame_pos += ExecuteCustomCinematicCommand(track_event,current_track,current_frame_pos,current_frame_time,frame_time);
                    }
                    else
                    {
                        // events that carry no event parameters leave this block directly
                        events:
                        {
                            switch(track_event)
                            {
                                case CCMD_CAMERA_SET_POS:
                                case CCMD_CAMERA_CENTER_TO:
                                case CCMD_OBJ_LAYER_SET_POS:
                                case CCMD_BASIC_SET_POS:
                                case CCMD_SI_SET_POS:
                                    short pos_x = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                                    short pos_y = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                                    // A position key sets the interpolation target while its time
                                    // is now or ahead; once its time has passed it is ignored.
                                    if(current_frame_time> frame_time) break events;
                                    frame_posx = pos_x;
                                    frame_posy = pos_y;
                                    if(track_event==CCMD_OBJ_LAYER_SET_POS)
                                    {
                                        // A negative coordinate in an actor position key keeps
                                        // that axis where the actor is.
                                        if(pos_x<0) frame_posx = track_obj.m_pX;
                                        if(pos_y<0) frame_posy = track_obj.m_pY;
                                    }
                                    // Centre-to positions become a top-left by subtracting half
                                    // the view, then camera targets are clamped to the map.
                                    if(track_event==CCMD_CAMERA_CENTER_TO)
                                    {
                                        frame_posx -= Const.VIEW_WIDTH_HALF;
                                        frame_posy -= Const.VIEW_HEIGHT_HALF;
                                    }
                                    if(track_event==CCMD_CAMERA_SET_POS||track_event==CCMD_CAMERA_CENTER_TO)
                                    {
                                        if(frame_posx<0) frame_posx = 0;
                                        else if(frame_posx>s_mapWidth-Const.VIEW_WIDTH) frame_posx = s_mapWidth-Const.VIEW_WIDTH;
                                        if(frame_posy<0) frame_posy = 0;
                                        else if(frame_posy>s_mapHeight-Const.VIEW_HEIGHT) frame_posy = s_mapHeight-Const.VIEW_HEIGHT;
                                    }
                                    frame_stamp_pos = frame_time;
                                    // A sprite track positioned at time 0 on frame 0 jumps
                                    // straight to its start point.
                                    if(track_type==CTRACK_SI&&current_frame_time==0&&frame_time==0)
                                    {
                                        track_obj.m_pX = pos_x;
                                        track_obj.m_pY = pos_y;
                                    }
                                break events;
                                case CCMD_OBJ_LAYER_SET_ANIM:
                                case CCMD_BASIC_SET_ACTION:
                                case CCMD_SI_SET_ANIM:
                                    if(frame_time <= current_frame_time)
                                    {
                                        // The anim is read as a signed byte, so values 128..255
                                        // are restored by adding 256.
                                        int anim = current_track[current_frame_pos];
                                        if(track_event==CCMD_OBJ_LAYER_SET_ANIM)
                                            anim = (short)((current_track[current_frame_pos]&0xFF)+((current_track[current_frame_pos+1]&0xFF)<<8));
                                        //Anim
                                        if( anim<0) anim+=256;

                                        if( track_obj!=null)
                                            track_obj.SetAnim(anim);
                                    }
                                    if(track_event==CCMD_OBJ_LAYER_SET_ANIM)
                                        current_frame_pos++;
                                    current_frame_pos++;
                                break events;
                                case CCMD_OBJ_LAYER_ADD_FLAGS:
                                case CCMD_SI_ADD_FLAGS:
                                    if(frame_time <= current_frame_time)
                                    {
                                        int iattr = (current_track[current_frame_pos]&0xFF)+((current_track[current_frame_pos+1]&0xFF)<<8)+
                                                    ((current_track[current_frame_pos+2]&0xFF))<<(((current_track[current_frame_pos+3]&0xFF)<<24)+16);
                                        track_obj._flags |= (iattr>>16);

                                        // Flag bit 0 also sets m_flipX.
                                        track_obj.m_flipX = (track_obj._flags&1)!=0;
                                    }
                                    current_frame_pos+=4;
                                break events;
                                case CCMD_OBJ_LAYER_REMOVE_FLAGS:
                                case CCMD_SI_REMOVE_FLAGS:
                                    if(frame_time <= current_frame_time)
                                    {
                                        int iattr = (current_track[current_frame_pos]&0xFF)+((current_track[current_frame_pos+1]&0xFF)<<8)+
                                                    ((current_track[current_frame_pos+2]&0xFF))<<(((current_track[current_frame_pos+3]&0xFF)<<24)+16);
                                        track_obj._flags &= ~(iattr>>16);

                                        track_obj.m_flipX = (track_obj._flags&1)!=0;
                                    }
                                    current_frame_pos+=4;
                                break events;
                                case CCMD_OBJ_LAYER_SET_ZOOM:
                                    int zoom = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                                    // Zoom keys set their target while their time is now or ahead.
                                    if(current_frame_time <= frame_time)
                                    {
                                        frame_zoom = zoom;
                                        frame_stamp_zoom = frame_time;
                                    }
                                break events;
                                case CCMD_BASIC_OBJEVENT1:
                                case CCMD_BASIC_OBJEVENT2:
                                case CCMD_BASIC_OBJEVENT3:
                                    // Object events read the target uid, then fall through to read
                                    // their parameters like plain events.
                                    int uniID = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);
                                    eventObj = GetActorByUID(uniID);
                                case CCMD_BASIC_EVENT1:
                                case CCMD_BASIC_EVENT2:
                                case CCMD_BASIC_EVENT3:
                                break;
                                default:
                                break events;
                            }

                            // Parameter count from the code, 1 to 3; remainder 1 reads param1 and
                            // param2.
                            int paramstepsize = (track_event-34)%3;
                            paramstepsize += 1; // starting from 1
                            int param1 = -1,param2 = -1,param3 = -1;

                            if(paramstepsize>=1) param1 = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);
                            if(paramstepsize>=2) param2 = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);
                            if(paramstepsize>=3) param3 = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);

                            // Events whose object was found only consume their bytes; the others
                            // run CinematicEvent exactly on their frame.
                            if(eventObj!=null)
                            {
                                eventObj = null;
                            }else if(frame_time == current_frame_time)
                                CinematicEvent(param1,param2,param3,paramstepsize);
                        }
                    }
                    ++e;
                }
                // The cursor moves past this key frame once its time is reached; before that the
                // same key frame is parsed again each frame.
                if(frame_time == current_frame_time)
                {
                    s_currentFramePos[c][t] = current_frame_pos;
                }
                else if (frame_time< current_frame_time)
                    s_currentFramePos[c][t] = current_frame_pos;
                // A finished sprite track removes its temporary actor.
                if(s_currentFramePos[c][t]<current_track.length-2) canRm = false;
                else if(track_type==CTRACK_SI)
                {
                    RemoveActor(track_obj);
                }
                if(frame_stamp_pos>=0)
                {
                    if(track_type==CTRACK_CAMERA)
                    {
                        // Each frame covers 1/(frames left + 1) of the remaining distance; 90
                        // pixels with 2 frames left moves 30, then 30, then 30.
                        s_cameraXMove = ((frame_posx-s_cameraX)/(frame_stamp_pos-current_frame_time+1));
                        s_cameraX += s_cameraXMove;
                        s_cameraYMove = (frame_posy-s_cameraY)/(frame_stamp_pos-current_frame_time+1);
                        s_cameraY += s_cameraYMove;
                    }
                    else if(track_obj!=null)
                    {
                        track_obj.m_pX += (frame_posx-track_obj.m_pX)/(frame_stamp_pos-current_frame_time+1);
                        track_obj.m_pY += (frame_posy-track_obj.m_pY)/(frame_stamp_pos-current_frame_time+1);
                        track_obj.OnScreenTest();
                    }
                }
                if(frame_stamp_zoom>=0&&track_obj!=null)
                {
                    int zoomMid = track_obj.m_zoom_x;
                    track_obj.m_zoom_x += (frame_zoom-zoomMid)/(frame_stamp_zoom-current_frame_time+1);
                    track_obj._sprite._zoom_x = track_obj._sprite._zoom_y = track_obj._sprite._zoom_y = track_obj.m_zoom_x_dir = track_obj.m_zoom_y_dir = track_obj.m_zoom_y = track_obj.m_zoom_x;
                    track_obj.OnScreenTest();
                }
            }
            if(canRm)
            {
                cGame.EndCinematic(c);
                // A queued cinematic starts immediately unless the player is skipping.
                if(s_nextQueueCinematic>=0 && !s_cinematicsSkip)
                {
                    cGame.StartCinematic(s_nextQueueCinematic);
                    current_cinematics = s_cinematics[s_nextQueueCinematic];
                    // Each track's cursor of the queued cinematic is rewound to the position
                    // stored in its last two bytes, and the queue is emptied.
                    for(int t=0;t<current_cinematics.length;t++)
                    {
                        byte[] current_track = current_cinematics[t];
                        s_currentFramePos[s_nextQueueCinematic][t] =
                        (current_track[current_track.length-2]&0xFF)+
                        ((current_track[current_track.length-1]&0xFF)<<8);
                    }
                    s_nextQueueCinematic = -1;
                }
            }
        }
    }

    /**
     * Handles two-parameter events only: param1 0 closes the bars to half the screen, 1 sets the
     * cinematic bar height, 2 opens them, 3 ends the level.
     */
    static void CinematicEvent(int param1,int param2,int param3,int stepsize)
    {
        if(stepsize!=2) return;
        switch(param1)
        {
            case 0:
                s_drawBlackEdge = Const.SCREEN_HEIGHT>>1;
            break;
            case 1:
                s_drawBlackEdge = CINEMATIC_BLACK_EDGE_HEIGHT;
            break;
            case 2:
                s_drawBlackEdge = 0;
            break;
            case 3:
                endLevel();
            break;
        }
    }

    /**
     * Looks up the parameter byte count; codes below CCMD_FIRST_CUSTOM or past the table's end are
     * outside its range.
     */
    static int GetCustomCinematicCommandNumParams(int commandIndex)
    {
        return m_CustomCommandNumBytesParams[commandIndex-CCMD_FIRST_CUSTOM];
    }

    // Runs a custom command on its key frame; returns the number of parameter bytes it uses
    static int ExecuteCustomCinematicCommand(int commandIndex,byte[] datastream,int byteStreamPos,int current_frame_time,int frame_time)
    {
        int i = byteStreamPos;
        int extraBytesRead=GetCustomCinematicCommandNumParams(commandIndex);

        // Off its key frame the command is skipped by its byte count so the parsing stays aligned.
        if(current_frame_time!=frame_time) return extraBytesRead;

        switch(commandIndex)
        {
            default:break;
            case CCMD_MODIFY_OBJECT_ATTRIBUTE: // CC_SET_ACTOR_ATTRIBUTE
                // Passes mask and value to ModifyAttribute of the actor with that uid.
                int uniID = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                cActor obj = GetActorByUID(uniID);
                int mask  = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                int value = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
             obj.ModifyAttribute(mask,value);
            break;
            case CCMD_QUEUE_NEXT_CINEMATIC: // CC_PLAY_CINEMATIC_QUEUE
                int cinematicID  = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                // A queue request is ignored once after StartCinematic released the queue.
                if( s_nextQueueCinematic!=-2 ) // release cinematics queue?
                    s_nextQueueCinematic = GetCinemiticIndex(cinematicID);
                else
                    s_nextQueueCinematic = -1;
            break;
            case CCMD_PLAY_SOUND: // CC_PLAY_BGM
                // A negative id stops music; 0..4 plays that track looping.
                int bgmID = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                if(bgmID<0) Sound.soundStopMusic();
                else if (bgmID<5) Sound.soundPlayMusic((bgmID-0)%6,-1);
            break;
            case CCMD_STOP_SOUND: // CC_STOP_MUSIC
                Sound.soundStopMusic();
            break;
            case CCMD_SHAKE_CAMERA: // CC_CAMERA_EFFECT_SHAKE
                int intensity = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                ShakeCamera(intensity,true);
            break;
            case CCMD_SET_DIALOG: // CC_SHOW_DIALOG
                // Type 1 shows a subtitle pair from the dialog pack, other types an in-game dialog
                // from the level's text pack; either switches to DIALOG and cancels skipping.
                int DialogType  = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                int beginID = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                int endID   = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                if(DialogType==1)
                {
                    if(StartDialog(DIALOG_TYPE_SUBTITLE,TEXT_DIALOG,beginID,endID))
                    {
                        cGame.s_cinematicsSkip = false;
                        setGameState(DIALOG);
                    }
                }
                else{
                    if(StartDialog(DIALOG_TYPE_DIALOG_INGAME,s_level+TEXT_LEVEL1,beginID,endID))
                    {
                        cGame.s_cinematicsSkip = false;
                        setGameState(DIALOG);
                    }
                }
            break;
        }
        return extraBytesRead;
    }
    /**
     * Shifts the latest press into a window as long as a sequence and compares it with each
     * CHEAT_CHECK row; a match returns its index and resets the window. The window stores
     * s_keyPressed whole, so two keys in one frame form one entry.
     */
    public static int CheatKeyPressed()
    {
        if(s_currentCheatKey==null)
            s_currentCheatKey = new int[CHEAT_CHECK[0].length];
        if(IsAnyKeyPressed())
        {
            for(int i=0;i<s_currentCheatKey.length-1;i++)
                s_currentCheatKey[i]=s_currentCheatKey[i+1];
            s_currentCheatKey[s_currentCheatKey.length-1] = s_keyPressed;
            boolean same=true;
            for(int i=0;i<CHEAT_CHECK.length;i++)
            {
                same = true;
                for(int ci=0;ci<CHEAT_CHECK[i].length;ci++)
                {
                    if((s_currentCheatKey[ci]!=CHEAT_CHECK[i][ci]))
                    {
                        same = false;
                        break;
                    }
                }
                if(same)
                {
                    s_currentCheatKey = null;
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Called once per frame after the state update. It remembers the last press for double-press
     * timing, counts hold frames, and latches presses and releases collected since the last frame,
     * so a press is reported by IsKeyPressed for exactly one frame.
     */
    public static void UpdateKey() {
        if (s_keyPressed != 0) {
            s_keyPrev = s_keyPressed;
            s_keyPrevFrame = 0;
        }
        s_keyPrevFrame++;
        if (s_keyHold != s_keyCurrent) {
            s_keyHoldFrame = -1;
        }
        if (s_keyHold != 0) {
            s_keyHoldFrame++;
        }
        s_keyHold = s_keyCurrent;
        s_keyPressed = s_keyPressedRT;
        s_keyReleased = s_keyReleasedRT;
        s_keyPressedRT = s_keyReleasedRT = 0;
    }

    /**
     * Maps raw key codes to game key bits. 48..57 are the characters 0..9 (bits 1..512) and 42 and
     * 35 are * and #; the Android codes 7..16 for digits and 19..23 for the d-pad map to the same
     * bits as the negative codes. Unknown codes give 0.
     */
    private static int GetDeviceKey(int keyCode) {
        int gameKey = 0;
        switch (keyCode) {
        case -7:
            gameKey = 262144;
            break;
        case -6:
            gameKey = 131072;
            break;
        case -5:
        case 23:
            gameKey = 65536;
            break;
        case -4:
        case 22:
            gameKey = 8192;
            break;
        case -3:
        case 21:
            gameKey = 4096;
            break;
        case -2:
        case 20:
            gameKey = 32768;
            break;
        case -1:
        case 19:
            gameKey = 16384;
            break;
        case 42:
            gameKey = 2048;
            break;
        case 35:
            gameKey = 1024;
            break;
        case 48:
        case 7:
            gameKey = 1;
            break;
        case 49:
        case 8:
            gameKey = 2;
            break;
        case 50:
        case 9:
            gameKey = 4;
            break;
        case 51:
        case 10:
            gameKey = 8;
            break;
        case 52:
        case 11:
            gameKey = 16;
            break;
        case 53:
        case 12:
            gameKey = 32;
            break;
        case 54:
        case 13:
            gameKey = 64;
            break;
        case 55:
        case 14:
            gameKey = 128;
            break;
        case 56:
        case 15:
            gameKey = 256;
            break;
        case 57:
        case 16:
            gameKey = 512;
            break;

        default:
            gameKey = 0;
            break;
        }
        return gameKey;
    }

    /**
     * Adds the key to the pending presses and marks it held at once. Any key during play outside
     * cinematics resets s_frameCounter, which LEVEL uses for its idle key clearing.
     */
    protected void keyPressed(int keyCode) {
        curKeyCode = keyCode;
        s_keyPressedRT |= GetDeviceKey(keyCode);
        s_keyHold |= s_keyPressedRT;
        s_keyCurrent |= s_keyPressedRT;
        if (s_gameState == LEVEL && !IsCinematicRunning())
            s_frameCounter = 0;
    }

    /**
     * Marks the release for the next frame and removes the key from s_keyCurrent; s_keyHold keeps
     * it until UpdateKey.
     */
    protected void keyReleased(int keyCode) {
        s_keyReleasedRT |= GetDeviceKey(keyCode);
        s_keyCurrent &= ~s_keyReleasedRT;
    }
	

    
    /**
     * Virtual joystick drag: computes the angle of the touch around the stick centre (45,
     * BALL_CY), moves the knob (held to radius 35 outside the ball), clears keys and presses one
     * direction. The 30..60 and 120..150 sectors press 51 or 49 only when the hero's slope fields
     * allow, and right or left otherwise.
     */
    protected void pointerDragged(int x, int y) {
    	double angle = 0;
    	double radian;
        if(s_gameState == LEVEL){
        	if(IsCinematicRunning()) return;
            if(Const.BALL_SMALL_TRACK) {
            	// direction of the touch from the joystick centre, in degrees (0 = right, 90 = up)
            	int dy = y-Const.BALL_CY;
            	int dx = x-45;
            	if(dx == 0) {
            		if(dy == 0)
            			return;
            		angle = dy>0?270:90;
            		radian = Math.PI * angle / 180.0;
            	} else {
            		// atan gives -90..90 and the fix-ups move it into 0..360; dx -10, dy -10 gives
            		// atan(-1) = -45, plus 180 = 135.
            		radian = Math.atan(-dy*1.0f/dx);
            		angle = radian * (180.0 / Math.PI);
            		if(dy > 0 && angle < 0) {
            			angle += 360;
            		} else if(angle < 0){
            			angle += 180;
            		} else if(dy >= 0 && dx < 0){
            			angle += 180;
            		}
                	// Adds pi for dx < 0 so cos and sin point into the left half when the knob is
                	// clamped.
                	if(dx < 0){
                		radian += Math.PI;
                	}
            	}
            	int limitX = x, limitY = y;
            	if(!Const.isTouchInBall(x,y)) {
            		limitX = (int)(35.0 * Math.cos(radian))+45;
            		limitY = Const.BALL_CY - (int)(35.0 * Math.sin(radian));
            	}
            	Const.BALL_SMALL_CX = limitX;
            	Const.BALL_SMALL_CY = limitY;
            	ClearKey();
            	// Sectors: 60..120 presses -1, 225..315 -2, 150..225 -3, 315..30 -4; 135 falls in
            	// the 120..150 sector.
            	if(angle>60 && angle<120){
           			// 上、跳跃
           			keyPressed(-1);
           		}else if(angle>225 && angle<315){
           			// 下
           			keyPressed(-2);
           		}else if(angle>= 150 && angle<=225){
           			// 左
           			keyPressed(-3);
           		}else if ((angle >= 315 && angle <= 360) || (angle >= 0 && angle <= 30)){
           			// 右
           			keyPressed(-4);
           		}else if(angle>30 && angle<60){
           			// 下 和 右
           			if(MyHero.s_assPhyBottomRight == 4||
                       MyHero.s_assPhyDownRight == 4||
           			   MyHero.s_assPhyBottomRight == 5||
                       MyHero.s_assPhyDownRight == 5){
           				keyPressed(51);
           			}else{
           				keyPressed(-4);
           			}
           		}else if(angle>120 && angle<150){
           			// 下 和 左
           			if(MyHero.s_assPhyBottomLeft == 4 ||
                        MyHero.s_assPhyDownLeft == 4||
                        MyHero.s_assPhyBottomLeft == 3||
                        MyHero.s_assPhyDownLeft == 3){
           				keyPressed(49);
           			}else{
           				keyPressed(-3);
           			}
           		}
            }
	    }
    }
    
    /**
     * Turns taps into key presses per state. On the title any tap is key 53; in menus a tap on the
     * highlighted row selects and a tap on another row only moves the cursor; in play the
     * joystick, attack and item areas press their keys; the listed screens get their own hit
     * boxes; softkey rectangles press -6 and -7.
     */
    protected void pointerPressed(int x, int y) {
  	  	int[] rectRight;
	  	int[] rectLeft;
    	if(s_gameState == PRESSANYKEY){
    		keyPressed(53);
    		return;
    	}
    	
	   // This branch covers states not in the list, and LEVEL outside cinematics.
	   if(s_gameState != ABOUT
    			  && s_gameState != HELP
    			  && s_gameState != EXIT_GAME
    			  && s_gameState != GAMEOVER
    			  && s_gameState != INGAMEMENU_R
    			  && s_gameState != HERO_PROPERTY
    			  && s_gameState != HERO_ITEM
    			  && s_gameState != MIDDLE_LEVEL
    			  && s_gameState != BUY_ITEM
    			  && s_gameState != SELL_ITEM
    			  && s_gameState != MAKE_ITEM
    			  && s_gameState != OPTIONS
    			  && s_gameState != DIALOG
    			  && s_gameState != HERO_STATUS
    			  && (s_gameState != LEVEL || !IsCinematicRunning())) {
		    if (s_gameState == MENU){
		    	if(s_menuIndex == 0){
		    		// Main menu rows are 21 pixels high from MAINMENU_TOUCH_SY.
		    		int[] rect = {20, Const.MAINMENU_TOUCH_SY+s_menuPos*21, 200, 21};
		    		if (Tools.IsPointInRect1(x, y, rect)){
			        	keyPressed(53);
			        	return;
			       	}
		       		for (int i=0;i<6;i++){
		    			rect = new int[]{20, Const.MAINMENU_TOUCH_SY+i*21, 200, 21};
		    			if (Tools.IsPointInRect1(x, y, rect)){
		    				s_menuPos = i;
		    				return;
		    			}
		    		}
		    	}
		    	else if(s_menuIndex == 4){
		    		int[] rect = {20, Const.MENU_OPTION_TOUCH_SY+s_menuPos*21, 200, 21};
			    	if (Tools.IsPointInRect1(x, y, rect)){
			    		keyPressed(-6);
			    		return;
			    	}
			    	for (int i=0;i<3;i++){
			    		rect = new int[]{20, Const.MENU_OPTION_TOUCH_SY+i*21, 200, 21};
			    		if (Tools.IsPointInRect1(x, y, rect)){
			    			s_menuPos = i;
			    			return;
			    		}
			    	}
		    	}
		    	else if(s_menuIndex == 2){
		    		// Level select: the centre box selects, the boxes above and below step the
		    		// cursor.
		    		int[] rect = new int[]{20,137,200,55};
				   	if (Tools.IsPointInRect1(x, y, rect)){
			 			keyPressed(-6);
		    			return;
					}
				   	if (s_menuPos>0){
		    			rect = new int[]{20,82,200,55};
		    			if (Tools.IsPointInRect1(x, y, rect)){
		    				s_menuPos-=1;
		    				return;
		    			}
				   	}
				   	if (s_menuPos<=s_unlockLevel-1){
			    		rect = new int[]{20,192,200,55};
		    			if (Tools.IsPointInRect1(x, y, rect)){
		    				s_menuPos+=1;
		    				return;
		    			}	
					}
		    	}

		    	// On the main menu the left softkey sends 42 instead of -6.
		    	if (Tools.IsPointInRect1(x, y, Const.softKeyArray[0])){
		    		
	        		if (s_menuIndex == 0 )
	        			keyPressed(42);
	        		else
	        			keyPressed(-6);
	        		
	        	}
		    	else  if (Tools.IsPointInRect1(x, y, Const.softKeyArray[1]))
	        		keyPressed(-7);
		    }
		    else if(s_gameState == LEVEL && !IsCinematicRunning()){
	    		// A tap outside the ball stops knob tracking.
	    		Const.BALL_SMALL_TRACK = false;
	        	if(Const.isTouchInBall(x,y)) {
	        		Const.BALL_SMALL_CX = x;
	        		Const.BALL_SMALL_CY = y;
	        		Const.BALL_SMALL_TRACK = true;
	                
	                // direction of the touch from the joystick centre, in degrees (0 = right, 90 = up)
	                int dy = y-Const.BALL_CY;
	            	int dx = x-45;
	            	double angle = 0;
	            	if(dx == 0) {
	            		if(dy == 0)
	            			return;
	            		angle = dy>0?270:90;
	            	} else {
	            		angle = Math.atan(-dy*1.0f/dx) * (180.0 / Math.PI);
	            		if(dy > 0 && angle < 0) {
	            			angle += 360;
	            		} else if(angle < 0){
	            			angle += 180;
	            		} else if(dy >= 0 && dx < 0){
	                		angle += 180;
	            		}
	            	}
	       		   if(angle>60 && angle<120){
	               		// 上、跳跃
	               		keyPressed(-1);
	               	}else if(angle>225 && angle<315){
	               		// 下
	               		keyPressed(-2);
	               	}else if(angle>= 150 && angle<=225){
	               		// 左
	               		keyPressed(-3);
	               	}else if ((angle >= 315 && angle <= 360) || (angle >= 0 && angle <= 30)){
	               		// 右
	               		keyPressed(-4);
	               	}else if(angle>30 && angle<60){
	               		// 下 和 右
	               		if(MyHero.s_assPhyBottomRight == 4 ||
	                       MyHero.s_assPhyDownRight == 4||
	               		   MyHero.s_assPhyBottomRight == 5||
	                       MyHero.s_assPhyDownRight == 5){
	               			keyPressed(51);
	               		}else{
	               			keyPressed(-4);
	               		}
	               	}else if(angle>120 && angle<150){
	               		// 下 和 左
	               		if(MyHero.s_assPhyBottomLeft == 4 ||
	                       MyHero.s_assPhyDownLeft == 4 ||
	                       MyHero.s_assPhyBottomLeft == 3 ||
	                       MyHero.s_assPhyDownLeft == 3){
	               			keyPressed(49);
	               		}else{
	               			keyPressed(-3);
	               		}
	               	}
	        	} else if(Tools.IsPointInRect1(x, y, Const.swordArea)) {
	        		keyPressed(-5);
	        	} else if(Tools.IsPointInRect1(x, y, Const.gunArea)) {
	        		keyPressed(55);
	        	} else if(Tools.IsPointInRect1(x, y, Const.ultArea)) {
	        		keyPressed(57);
	        	} else if(Tools.IsPointInRect1(x, y, Const.hpArea)) {
	        		keyPressed(42);
	        	} else if(Tools.IsPointInRect1(x, y, Const.mpArea)) {
	        		keyPressed(35);
	        	} else if(Tools.IsPointInRect1(x, y, Const.resumePauseArea)) {
	        		keyPressed(-7);
	        	}
		    } else if(s_gameState == LOADLEVEL && s_frameCounter > 78) {
		    	keyPressed(53);
		    }
	   }
	   else if(s_gameState == DIALOG && s_dialogType == DIALOG_TYPE_GETITEM){
		   // Get-item dialogs close on any tap.
		   keyPressed(53);
	   }
	   else {
		    if(s_gameState == HELP){
		    	// Help page arrows as tap areas.
		    	rectRight = new int[]{146,Const.HELP_DIR_RIGHT_SY,44,26};
		    	rectLeft = new int[]{60,Const.HELP_DIR_LEFT_SY,44,26};
		    	if (Tools.IsPointInRect1(x, y, rectLeft)){
		    		keyPressed(-3);
		    	}
		    	else if (Tools.IsPointInRect1(x, y, rectRight)){
		    		keyPressed(-4);
		    	}
		    	
		    }
		    else if(s_gameState == INGAMEMENU_R){
		    	if(s_menuIndex == 1){
		    		if (s_confirmstate == false){
		    			
		    			int[] rect = {20, Const.INGAMEMENU_TOUCH_SY+s_menuPos*21, 200, 21};
				    	if (Tools.IsPointInRect1(x, y, rect)){
				    		keyPressed(-6);
				    		return;
				    	}
				    	for (int i=0;i<7;i++){
				    		rect = new int[]{20, Const.INGAMEMENU_TOUCH_SY+i*21, 200, 21};
				    		if (Tools.IsPointInRect1(x, y, rect)){
				    			s_menuPos = i;
				    			return;
				    		}
				    	}
		    		}
		    	}
		    	else if(s_menuIndex == 5){
		    		int[] rect = {20, Const.INGAMEMENU_OPTION_TOUCH_SY+s_menuPos*21, 200, 21};
			    	if (Tools.IsPointInRect1(x, y, rect)){
			    		keyPressed(-6);
			    		return;
			    	}
			    	for (int i=0;i<2;i++){
			    		rect = new int[]{20, Const.INGAMEMENU_OPTION_TOUCH_SY+i*21, 200, 21};
			    		if (Tools.IsPointInRect1(x, y, rect)){
			    			s_menuPos = i;
			    			return;
			    		}
			    	}
		    	}
		    }
		    else if(s_gameState == HERO_PROPERTY){
				int[] rect = new int[]{195,Const.PROPERTY_TOUCH_SY+propertyIndex*20,Const.PROPERTY_WIDTH,20};
				if (Tools.IsPointInRect1(x, y, rect)){
					keyPressed(-4);
					return;
				}
				for(int i = 0; i < 4; ++i) {
					rect = new int[]{195,Const.PROPERTY_TOUCH_SY+i*20,Const.PROPERTY_WIDTH,20};
					if (Tools.IsPointInRect1(x, y, rect)){
						propertyIndex = i;
						return;
					}
				}
			}
		    else if(s_gameState == HERO_ITEM || s_gameState == BUY_ITEM || s_gameState == SELL_ITEM || s_gameState == MAKE_ITEM){
		    	// Grid scroll arrows as tap areas, shown under the same row conditions as their
		    	// drawing.
		    	if(SHOW_ITEM_CURROW_INDEX >= 0 && SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS-1){
		    		int[] rect = new int[4];
		    		rect[1] = 142;rect[2] = 37;rect[3] = 44;
		    		if (Tools.IsPointInRect1(x, y, rect)){
		    			keyPressed(-2);
		    			return;
		    		}
		    	}
		    	if(SHOW_ITEM_CURROW_INDEX > 0 && SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS-1){
		    		int[] rect = new int[4];
		    		rect[1] = 43;rect[2] = 37;rect[3] = 44;
		    		if (Tools.IsPointInRect1(x, y, rect)){
		    			keyPressed(-1);
		    			return;
		    		}
		    	}
		    	// While an action menu is open, taps hit its rows instead of the grid.
		    	if((s_gameState == HERO_ITEM && s_menuIndex == 13)
		    		|| (s_gameState == BUY_ITEM && s_menuIndex == 9)
		    		|| (s_gameState == SELL_ITEM && s_menuIndex == 10)
		    		|| (s_gameState == MAKE_ITEM && (s_menuIndex == 11 || s_menuIndex == 12))){
		    		int sx = 0; int sy = 0; int num = 0;
		    		if(s_gameState == HERO_ITEM) {
		    			sx = 20;
		    			sy = Const.HERO_BACKITEM_MENU_SY;
		    			num = Const.HERO_BACKITEM_MENU_NUM;
		    		} else if (s_gameState == BUY_ITEM || s_gameState == SELL_ITEM){
		    			sx = 20;
		    			sy = Const.BUY_SELL_ITEM_MENU_SY;
		    			num = s_menus[s_menuIndex].length;
		    		} else if (s_gameState == MAKE_ITEM){
		    			sx = 20;
		    			sy = Const.MAKE_ITEM_MENU_SY;
		    			num = 4;
		    		}
		    		
		    		int[] rect = new int[]{sx,s_menuPos*21+sy,200,21};
			    	if (Tools.IsPointInRect1(x, y, rect)){
			    		keyPressed(53);
			    		return;
			    	}
			    	for (int i=0;i<num;i++){
			    		rect = new int[]{sx,i*21+sy,200,21};
			    		if (Tools.IsPointInRect1(x, y, rect)){
			    			s_menuPos = i;
			    			return;
			    		}
			    	}
		    	}
		    	else{
		    		for(int i = 0;i<SHOW_ITEM_ROWS;i++){
		    			for(int j = 0;j<SHOW_ITEM_COLS;j++){
		    				int[] rect = new int[]{ix0,64,ITEM_CELLW+ITEM_CELLW*j,
		    						ITEM_CELLH+ITEM_CELLH*i};
		    				if (Tools.IsPointInRect1(x, y, rect)){
		    					// Index in the whole grid: visible row i plus the rows scrolled
		    					// off the top, times 6, plus the column.
		    					int temp = SHOW_ITEM_COLS*i+SCREENTOP_ROW_INDEX*SHOW_ITEM_COLS+j;
		    					// The first tap on a cell only selects it; a second tap on the
		    					// same cell confirms it. A chosen recipe keeps its cell, as the
		    					// keys do on the make screen.
		    					if(temp != SHOW_ITEM_INDEX){
		    						if(s_gameState != MAKE_ITEM || levelUpNeedItemID == null){
		    							SHOW_ITEM_INDEX = temp;
		    							SHOW_ITEM_CURROW_INDEX = (SHOW_ITEM_INDEX/SHOW_ITEM_COLS);
		    						}
		    					}
		    					else{
		    						keyPressed(53);
		    					}
		    					return;
		    				}
		    			}
		    		}
		    	}
		    }
		    else if(s_gameState == MIDDLE_LEVEL){
		    	int[] rect = new int[4];
		    	int menuIdMax = 3;
		    	// Between-level menu rows are 32 pixels high from y 138; a tap on the highlighted
		    	// one confirms.
		    	rect[1] = middle_Menu_index*32+138;rect[2] = 101;rect[3] = 32;
	    		if (Tools.IsPointInRect1(x, y, rect)){
	    			keyPressed(53);
	    			return;
	    		}
	    		for(int i = 0;i<menuIdMax;i++){
	    			rect = new int[4];
	    			rect[1] = i*32+138;rect[2] = 101;rect[3] = 32;
	    			if (Tools.IsPointInRect1(x, y, rect)){
	    				middle_Menu_index = i;
	    				return;
	    			}
	    		}	    		
		    }

		    // Softkeys work on all these screens after the state-specific handling.
		    if (Tools.IsPointInRect1(x, y, Const.softKeyArray[0]))
	       		keyPressed(-6);
		    else  if (Tools.IsPointInRect1(x, y, Const.softKeyArray[1]))
	       		keyPressed(-7);
	   }
    }
    
    
    /**
     * Releases the key injected by the last press and mirrors pointerPressed's areas. In play,
     * attack and item areas release their keys only while the knob is at rest; otherwise the knob
     * is re-centred and all keys cleared, ending the drag direction.
     */
    protected void pointerReleased(int x, int y) {
    	keyReleased(curKeyCode);
    	curKeyCode = 0;
    	if(s_gameState == PRESSANYKEY){
    		keyReleased(53);
    		return;
    	}
    	
    	if(s_gameState != ABOUT
  			  && s_gameState != HELP
  			  && s_gameState != EXIT_GAME
  			  && s_gameState != GAMEOVER
  			  && s_gameState != INGAMEMENU_R
  			  && s_gameState != HERO_PROPERTY
  			  && s_gameState != HERO_ITEM
  			  && s_gameState != MIDDLE_LEVEL
  			  && s_gameState != BUY_ITEM
  			  && s_gameState != SELL_ITEM
  			  && s_gameState != MAKE_ITEM
  			  && s_gameState != OPTIONS
  			  && s_gameState != DIALOG
  			  && s_gameState != INGAMEMENU_R
  			  && s_gameState != HERO_ITEM
  			  && s_gameState != HERO_STATUS
  			  && s_gameState != HERO_PROPERTY
  			  && (s_gameState != LEVEL || !IsCinematicRunning())) {
		    if(s_gameState == LEVEL && !IsCinematicRunning()){
	            Const.BALL_SMALL_TRACK = false;
	            // A knob at its centre means no drag is in progress.
	            if(Const.BALL_SMALL_CX == 45 && Const.BALL_SMALL_CY == Const.BALL_CY) {
		        	if(Tools.IsPointInRect1(x, y, Const.swordArea)) {
		        		keyReleased(-5);
		        	} else if(Tools.IsPointInRect1(x, y, Const.gunArea)) {
		        		keyReleased(55);
		        	} else if(Tools.IsPointInRect1(x, y, Const.ultArea)) {
		        		keyReleased(57);
		        	} else if(Tools.IsPointInRect1(x, y, Const.hpArea)) {
		        		keyReleased(42);
		        	} else if(Tools.IsPointInRect1(x, y, Const.mpArea)) {
		        		keyReleased(35);
		        	} else if(Tools.IsPointInRect1(x, y, Const.resumePauseArea)) {
		        		keyReleased(-7);
		        	}
	            }
	            else {
	            	// the joystick was moved: put it back to the centre
	            	Const.BALL_SMALL_CX = 45;
	            	Const.BALL_SMALL_CY = Const.BALL_CY;
	           	   ClearKey();
	            }
		    }
		    else if(s_gameState == LOADLEVEL && s_frameCounter > 78) {
		    	keyReleased(53);
		    }
    	}
    	else if(s_gameState == DIALOG && s_dialogType == DIALOG_TYPE_GETITEM) {
			keyReleased(53);
		}
    	else if (Tools.IsPointInRect1(x, y, Const.softKeyArray[0])){
	    		keyReleased(-6);
    	}
	    else if (Tools.IsPointInRect1(x, y, Const.softKeyArray[1]))
	    		keyReleased(-7);
    }
    
    /**
     * Latches the last non-empty press so a screen can react to it after s_keyPressed has rolled
     * over; ClearKey also clears it.
     */
    public static void StoreAnyKeyPressed() {
    	if(s_keyPressed != 0)
    		s_keyPressedInStore = s_keyPressed;
    }
    
    public static boolean IsKeyPressedInStore(int gameKey) {
    	return (s_keyPressedInStore & gameKey) != 0;
    }
    
    public static void ClearKeyPressedInStore() {
    	s_keyPressedInStore = 0;
    }

	/**
	@return true if the key is held in the passed state
	*/
	public static boolean IsKeyHold( int gameKey )
	{
		return (s_keyHold & gameKey) != 0;
	}
	
	/**
	@return	true if the key has been pressed in the passed state
	*/
	public static boolean IsKeyPressed( int gameKey )
	{
		return (s_keyPressed & gameKey) != 0;
	}

	/**
	@return true if the key has been released in the passed state
	*/
	public static boolean IsKeyReleased( int gameKey )
	{
		return (s_keyReleased & gameKey) != 0;
	}
	
	/**
	@return true if the key has been pressed twice
	*/
	public static boolean IsKeyDoublePressed( int gameKey )
	{
		// Reports the same key set pressed again within 5 frames of the previous press.
		return (((s_keyPressed & gameKey) != 0) && s_keyPressed == s_keyPrev && s_keyPrevFrame < 5);
	}
	
	/**
	*	@return true when any key is held in a passed state
	*/
	public static boolean IsAnyKeyHold()
	{
		// Only the low 17 bits count: digits, *, #, directions and fire (up to 65536), but not the
		// two softkeys.
		return (s_keyHold & 0x1ffff) != 0;
	}
	/**
	*	@return true when any key is pressed in a passed state
	*/
	public static boolean IsAnyKeyPressed()
	{
		return s_keyPressed != 0;
	}
	
	/**
	@brief	Clear all keys. Allows to avoid various issues
	*/
	public static void ClearKey()
	{
		// Also clears the hero's jump key state in cActor.
		s_keyCurrent = s_keyHold = s_keyPressed = s_keyReleased = s_keyPressedRT = s_keyReleasedRT = 0;
		s_keyPressedInStore = 0;
		cActor.ClearJumpKey();
	}
	
	/**
	@brief	Clear the state associated to the specified key
	*/
	public static void ClearKey( int gameKey )
	{
		s_keyCurrent &= ~gameKey;
		s_keyHold &= ~gameKey;
		s_keyPressed &= ~gameKey;
		s_keyReleased &= ~gameKey;
		s_keyPressedRT &= ~gameKey;
		s_keyReleasedRT &= ~gameKey;
		s_keyPressedInStore &= ~gameKey;
	}
	
	/**
	 * Scrolls the about text (pack 1, entry 0) up one pixel per frame inside a clip and restarts
	 * it from the bottom once it has passed the top. In STORY the text is empty and confirm starts
	 * the level load.
	 */
	private static void UpdateStory() {
		s_g.setClip(0,0,Const.SCREEN_WIDTH,Const.SCREEN_HEIGHT);
		if(s_gameState == ABOUT && menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}
		gameUIAnim.paintAnim(s_g, 11, Const.SCREEN_WIDTH>>1, Const.SCREEN_HEIGHT>>1, false);	
		
		s_g.setClip(0,10,Const.SCREEN_WIDTH,Const.SCREEN_HEIGHT-40);
		
		String str = "";
		if(s_gameState == ABOUT)
			str = GetString(1, 0);
		
		Tools.DrawCNPageStr(s_g, str, Const.SCREEN_WIDTH >> 1, s_story_text_start, 36);
		
		s_story_text_start--;
		if(Tools.GetPageHeight(str)+s_story_text_start < -6)
			s_story_text_start = Const.SCREEN_HEIGHT - 40;
		s_g.setClip(0,0,Const.SCREEN_WIDTH,Const.SCREEN_HEIGHT);
		DrawSelectOption(GetString(0, 18), "");
		
		if(IsKeyPressed(GK_CONFIRM) && s_gameState == STORY)
			setGameState(LOADLEVEL);
		else if(IsKeyPressed(GK_BACK)) {
			StatePop();
		}
	}

	/**
	 * Exit confirmation: cancel pops back, confirm sets EXIT directly so the next paint ends the
	 * app.
	 */
	private static void UpdateExitGame()
	{
		s_g.setClip( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );
		s_g.setColor( 0 );
		s_g.fillRect( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );

		if ( menuBgImage != null )
		{
			s_g.drawImage( menuBgImage, 0, 0, 0 );
			s_g.drawImage( alphaImage, 0, 0, 0 );
		}

		gameUIAnim.paintAnim(s_g, 12, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);
		Tools.DrawCNString( s_g, GetString( 0, 14 ), Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, 0xFFA500, 36 );
		
		DrawSelectOption(GetString(0, 16), GetString(0, 15), true, true);

		if (IsKeyPressed(GK_CANCEL))
		{
			StatePop();

		}
		else if (IsKeyPressed(GK_CONFIRM))
		{
			s_gameState = EXIT;
		}
	}

	//交互界面-对话框
	public static boolean StartDialog(int type, int strPack, int begin, int end)
	{
		// Get-item kinds take one string, subtitles two (begin and end), the other kinds a range
		// whose lines start with a speaker digit. With begin -1 nothing changes and false is
		// returned.
		boolean ret = false;
		if (begin != -1)
		{
			s_dialogType = type;

			switch (type)
			{
			case DIALOG_TYPE_GETITEM:
			case DIALOG_TYPE_GETITEM_BIG:
			case DIALOG_TYPE_GETITEM_AND_ENDLEVEL:
			case DIALOG_TYPE_GETITEM_AND_ENDGAME:

				s_dialogStr[0] = GetString( strPack, begin );
				break;
			case DIALOG_TYPE_SUBTITLE:
				s_dialogStr[0] = GetString( strPack, begin );
				s_dialogStr[1] = GetString( strPack, end );
				break;
			default:
				// begin 10, end 13 gives 4 lines; an end below begin gives 1.
				s_dialogStepMax = (end < begin ? begin : end) - begin + 1;
				for (int i = 0; i < s_dialogStepMax; i++)
				{
					String str = GetString( strPack, begin + i );
					// 首字符为说话者编号
					s_dialogHost[i] = str.charAt( 0 ) - '0';
					s_dialogStr[i] = str.substring( 1, str.length() ).trim();
				}
				s_dialogStep = 0;
				break;
			}
			s_iCurrentAnswerLineIndex = 0;
			s_iCurrentAnswerWordsIndex = 1;
			ret = true;

			// The camera stops where it is while the dialog shows.
			s_cameraXMove = 0;
			s_cameraYMove = 0;

		}

		return ret;
	}

	public static void initDialog()
	{
	}

	public static void DrawDialogBg(int x, int y, int w, int h)
	{
		Tools.drawAlphaRoundRect( s_g, x, y, w, h );
	}

	/**
	 * Draws the level underneath, then the dialog. Get-item boxes close on the center key or a
	 * held dialog key, ending the level for the end-level kind. Conversation dialogs reveal three
	 * characters per frame; select completes the page, then turns pages and lines, and skip jumps
	 * to the end. After the last line the dialog returns to play or the menu, or ends the level.
	 */
	private void UpdateDialog()
	{
		int y = 0;
		int height;
		s_g.setClip( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );
		PaintLevel();
		switch (s_dialogType)
		{
		case DIALOG_TYPE_GETITEM:
		case DIALOG_TYPE_GETITEM_BIG:
		case DIALOG_TYPE_GETITEM_AND_ENDLEVEL:

			if (s_dialogType != DIALOG_TYPE_GETITEM_BIG && s_dialogType != DIALOG_TYPE_GETITEM_AND_ENDLEVEL)
			{
				// Small boxes sit at DIALOG_GETITEM_BOX_TOP, big ones at 60; both are pushed up to
				// end 3 pixels above the screen bottom.
				y = DIALOG_GETITEM_BOX_TOP;
			}
			else
			{
				y = 60;
			}
			
			height = Tools.GetPageHeight( s_dialogStr[0] );

			int textH = height;
			if( height < DIALOG_GETITEM_BOX_H )
			{
				height = DIALOG_GETITEM_BOX_H;
			}
			if( y + height > Const.SCREEN_HEIGHT - 3 )
			{
				y = Const.SCREEN_HEIGHT - 3 - height;
			}

			if (s_dialogType != DIALOG_TYPE_GETITEM_BIG && s_dialogType != DIALOG_TYPE_GETITEM_AND_ENDLEVEL)
			{
				DrawDialogBg( 0, y, Const.SCREEN_WIDTH, height );
				interfaceAnim.paintAnim(s_g, 12, Const.SCREEN_WIDTH - 8, y + height - 8, true);
			}
			else
			{
				DrawDialogBg( 0, y, Const.SCREEN_WIDTH, 240 );
			}
			
			if (s_dialogType != DIALOG_TYPE_GETITEM_BIG && s_dialogType != DIALOG_TYPE_GETITEM_AND_ENDLEVEL)
			{
				// 坐标偏移为原始坐标+(当前对话框高度-字符串高度)/2
				Tools.DrawCNPageStr( s_g, s_dialogStr[0], Const.SCREEN_WIDTH/2, y+((height-textH)>>1), 32 );
			}
			else
			{
				Tools.DrawPage(s_g, s_dialogStr[0], Const.SCREEN_WIDTH / 2, y + 120, Const.SCREEN_WIDTH - 10, 96);
			}

			if (IsKeyPressed(GK_CENTER) || IsKeyHold(s_dialogKey))
			{
				if (s_dialogType == DIALOG_TYPE_GETITEM_AND_ENDLEVEL)
				{
					endLevel();
				}
				else
				{
					setGameState(LEVEL);
				}
			}
			break;
		case DIALOG_TYPE_DIALOG_MENU:
		case DIALOG_TYPE_DIALOG_INGAME:
		case DIALOG_TYPE_DIALOG_ENDLEVEL:
			s_g.setClip( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );
		
			// Speaker 1 speaks from the bottom, 2 and 3 from the top; other digits leave y at 0.
			if (s_dialogHost[s_dialogStep] == 1)
				y = Const.SCREEN_HEIGHT - DIALOG_DIALOG_BOX_H - 40 + 5;
			else if (s_dialogHost[s_dialogStep] == 2)
				y = 10;
			else if (s_dialogHost[s_dialogStep] == 3)
				y = 10;

			DrawDialogBg(0, y, Const.SCREEN_WIDTH, DIALOG_DIALOG_BOX_H);

			interfaceAnim.paintAnim(s_g, 1, DIALOG_ICON_LEFT, y + DIALOG_ICON_TOP, false );
			Tools.DrawCNPageStr( s_g, s_dialogStr[s_dialogStep], DIALOG_DIALOG_TEXT_LEFT, y + DIALOG_DIALOG_TEXT_TOP, 0xFFA500, 4 );

			DrawSelectOption(GetString(0, 20), GetString(0, 17), false);

			if (IsKeyPressed(GK_SELECT))
			{
				boolean isPageOver = false;
				boolean isDialogueOver = false;
				// The first select completes the typing of the current page, a second one turns
				// the page.
				int words = Tools.GetWordsInThePage( s_dialogStr[s_dialogStep], DIALOG_DIALOG_TEXT_WIDTH, s_iCurrentAnswerLineIndex, k_iLinesPrePage );
				if ( s_iCurrentAnswerWordsIndex  < words )
				{
					s_iCurrentAnswerWordsIndex = words;
				}
				//如果已经显示完了
				else
				{
					isPageOver = true;
				}

				if ( isPageOver )
				{
					s_iCurrentAnswerLineIndex += k_iLinesPrePage;
					// 需要显示的行数
					int lines = Tools.GetNumberOfLines( s_dialogStr[s_dialogStep], DIALOG_DIALOG_TEXT_WIDTH );
					// 如果超过一屏，尝试显示下一屏
					if ( lines > k_iLinesPrePage )
					{
						// A line has ceil(lines / 5) pages; 12 lines make 3 pages, and the line
						// ends once the line index reaches 15.
						if ( s_iCurrentAnswerLineIndex / k_iLinesPrePage > ( lines + k_iLinesPrePage - 1 ) / k_iLinesPrePage - 1 )
						{
							isDialogueOver = true;
						}
					}
					//无未显示行
					else
					{
						isDialogueOver = true;
					}
				}

				if ( isDialogueOver )
				{
					// Stepping past the last line makes s_dialogStep equal s_dialogStepMax, which
					// ends the dialog below.
					if ( s_dialogStep < s_dialogStepMax )
					{
						s_dialogStep++;
					}
					s_iCurrentAnswerLineIndex = 0;
					s_iCurrentAnswerWordsIndex = 1;
				}
			}
			else if (IsKeyPressed(GK_SKIP))
			{
				s_dialogStep = s_dialogStepMax;
				s_isPaletteChangedInNextPage = false;
			}
			else
			{
				int actualWords = Tools.GetWordsInThePage( s_dialogStr[s_dialogStep], DIALOG_DIALOG_TEXT_WIDTH, s_iCurrentAnswerLineIndex, k_iLinesPrePage );
				if ( s_iCurrentAnswerWordsIndex  < actualWords )
				{
					s_iCurrentAnswerWordsIndex += k_iWordsDisplaySpeed;
				}
			}
			if (s_dialogStep == s_dialogStepMax)
			{
				if (s_dialogType == DIALOG_TYPE_DIALOG_MENU)
				{
					// After the last chapter (index 12) the cycle restarts from the first level
					// and returns to the menu.
					if ( curLevelIndex == 12 )
					{
						//游戏下一轮从第一关开始继续
						curLevelIndex = 0;
						s_level = levelIndex [curLevelIndex];
						DestroyLevel();
						setGameState( MENU );
					}
					else
					{
						setGameState( LEVEL );
					}
				}
				else if (s_dialogType == DIALOG_TYPE_DIALOG_ENDLEVEL)
				{
					endLevel();
				}
				else
				{
					setGameState(LEVEL);
				}
			}
			break;

		case DIALOG_TYPE_SUBTITLE:
			paintSubtitle();
			break;
		default:
			break;
		}
	}
	/**
	 * Draws a strip with a portrait and text from pack 3 beside it, framed by two-colour lines.
	 */
	static void drawDialogTop(int strID)
	{
		String str = GetString( 3, strID );
		int y = DIALOG_TOP_DIALOG_Y;
		int height = DIALOG_TOP_DIALOG_H;
		Tools.drawAlphaRect( s_g, 0, y, Const.SCREEN_WIDTH, height, 0x80000000 );
		interfaceAnim.paintAnim(s_g, 1, 10, 35, false);
		int width = Const.SCREEN_WIDTH - DIALOG_TOP_HEAD_WIDTH - 20;
		int x = (Const.SCREEN_WIDTH + DIALOG_TOP_HEAD_WIDTH) / 2;
		Tools.DrawPage(s_g, str, x, y + 35, width, 96);
		
		s_g.setColor(0x3274C2);
		s_g.fillRect(0, y - 2, Const.SCREEN_WIDTH, 1);
		s_g.fillRect(0, y + height - 2, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x4DD3EA);
		s_g.fillRect(0, y - 1, Const.SCREEN_WIDTH, 1);
		s_g.fillRect(0, y + height - 1, Const.SCREEN_WIDTH, 1);
	}

	/**
	 * Wraps a resource stream from Util.getResAsStream in a DataInputStream. Errors are swallowed,
	 * and null is returned only when opening threw.
	 */
	public static InputStream getResourceAsStreamLzma(String filename)
	{
		DataInputStream inputstream = null;
		InputStream is;
		try
		{
			is = Util.getResAsStream(filename);
			inputstream = new DataInputStream(is);
		}
		catch (Exception e)
		{

		}
		
		return inputstream;
	}

	//渐变遮罩
	static void StartAlphaRect(int step, int fadein, int color)
	{
		// Starts a fade of step frames in colour color: fadein 1 counts from -step up (overlay
		// darkening), 0 counts from step down (overlay clearing), -1 draws it opaque. The step
		// count also becomes Tools.k_iAlphaStepCount, the alpha denominator.
		s_alphaRect = true;
		s_alphaRectStep = step;
		Tools.k_iAlphaStepCount = step;
		s_alphaRectColor = color;
		fadeType = fadein;
		if(fadein == 1)
			s_alphaRectStep *= -1;
	}

	static void StopAlphaRect()
	{
		s_alphaRect = false;
		s_alphaRectStep = 0;
	}

	public static boolean isAlphaStop()
	{
		return !s_alphaRect;
	}

	// //////////////////////////////进度条/////////////////////////////
	/**
	 * @func 画进度条,进度条的颜色为红色,以5的固定宽度来画
	 * @param in_iScreenX
	 *            基准X
	 * @param in_iScreenY
	 *            基准Y
	 * @param in_iProgressLength
	 *            进度条的长度(包括外框的长度！)
	 * @param in_iNowProgress
	 *            进度条当前达到的位置,最大为in_iProgressLength - 1
	 * @param in_Dir
	 *            方向:1:竖显,其他:横显
	 */
	static void drawProgressBar(Graphics g, int in_iScreenX, int in_iScreenY, int in_iProgressLength, int in_iNowProgress, int in_Dir)
	{
		// Progress is capped at length - 1 so the fill stays inside the frame; vertical bars fill
		// upward from the bottom.
		g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (in_iNowProgress > in_iProgressLength - 1)
		{
			in_iNowProgress = in_iProgressLength - 1;
		}
		if (in_Dir == 1) // 竖屏
		{
			// 外框
			g.setColor(0xffffff);
			g.drawRect(in_iScreenX, in_iScreenY - in_iProgressLength / 2, 5, in_iProgressLength);
			// 填充进度条
			g.setColor(0xff0000);
			g.fillRect(in_iScreenX + 1, in_iProgressLength / 2 + in_iScreenY - in_iNowProgress, 4, in_iNowProgress);

		}
		else
		{

			g.setColor(0xffffff);
			// 外框
			g.drawRect(in_iScreenX - in_iProgressLength / 2, in_iScreenY, in_iProgressLength, 5);
			// 填充进度条
			g.setColor(0xff0000);
			g.fillRect(in_iScreenX - in_iProgressLength / 2 + 1, in_iScreenY + 1, in_iNowProgress, 4);

		}
	}

	/**
	 * Subtitle between letterbox bars: for 8 steps the middle flashes white every other step, then
	 * the top line slides in from the left and the bottom line from the right, each over
	 * SCREEN_WIDTH / 40 steps, then both rest centred. Skip returns to play.
	 */
	private static void paintSubtitle()
	{
		int w = Const.SCREEN_WIDTH / 2;
		int topXMove = -w;
		int bottomXMove = Const.SCREEN_WIDTH + w;
		s_drawBlackEdge = 70;
			
		if (s_iCurrentAnswerLineIndex < SUBTITLE_STEP_FLASH_SCREEN)
		{
			s_iCurrentAnswerLineIndex++;
			if( s_iCurrentAnswerLineIndex % 2 < 1)
			{
				s_g.setColor(0xffffff);
				s_g.fillRect( 0, s_drawBlackEdge, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT - s_drawBlackEdge*2);
			}
		}
		else if (s_iCurrentAnswerLineIndex < SUBTITLE_STEP_TOP_MOVE_IN)
		{
			s_iCurrentAnswerLineIndex ++;
			// topXMove starts at -w on every call, so its position is recomputed from the step
			// count each frame.
			if(topXMove < w)
				topXMove += CINEMATIC_SUBTITLE_MOVE_IN_SPEED * (s_iCurrentAnswerLineIndex - SUBTITLE_STEP_FLASH_SCREEN);
		}
		else if (s_iCurrentAnswerLineIndex < SUBTITLE_STEP_BOTTOM_MOVE_IN)
		{
			topXMove = w;
			s_iCurrentAnswerLineIndex ++;
			if(bottomXMove > w)
				bottomXMove += -CINEMATIC_SUBTITLE_MOVE_IN_SPEED * (s_iCurrentAnswerLineIndex-SUBTITLE_STEP_TOP_MOVE_IN);
			
		}
		else
		{
			topXMove = w;
			bottomXMove = w;
		}
		Tools.DrawPage(s_g, s_dialogStr[0], topXMove, 35, 96);
			
		Tools.DrawPage(s_g, s_dialogStr[1], bottomXMove, Const.SCREEN_HEIGHT - 35, 96);

		//画底部
		s_g.setColor( 0 );
		s_g.fillRect( 0, Const.SCREEN_HEIGHT - 24, Const.SCREEN_WIDTH, 24 );
		DrawSelectOption(GetString(0, 2), "", false);
			
		if( IsKeyPressed( GK_SKIP ) )
		{
			s_drawBlackEdge = CINEMATIC_BLACK_EDGE_HEIGHT;
	        setGameState(LEVEL);
		}
	}

	public static boolean IsFaceToEachOther(cActor obj1, cActor obj2)
	{
		//不同方向,且1在2左边(1右,2左), 或1在2右边(1左,2右).才面对面.
		boolean isFlip = obj1.m_flipX != obj2.m_flipX;
		// Facing each other: opposite facings, and m_flipX of obj1 equals whether obj1 is right of
		// obj2.
		boolean isLeft = obj1.m_pX > obj2.m_pX == obj1.m_flipX;
		return isFlip && isLeft;
	}
	
    /**
     * Marks tiles under a pixel rectangle solid (20) or empty (0) without undo, inset by half a
     * tile so only tiles at least half covered change; x 10..70 covers tiles 0..2.
     */
    public static void UpdateTilesetP( int[] rect, boolean remove )
    {
        int sx = ( rect[0] + 12 ) / 24;
        int ex = ( rect[2] - 12 ) / 24;
        int sy = ( rect[1] + 12 ) / 24;
        int ey = ( rect[3] - 12 ) / 24;

        for( int x = sx; x <= ex; x++ )
        {
            for( int y = sy; y <= ey; y++ )
            {
                if( remove )
                {
                    SetTilesetP( x, y, 0 );
                }
                else
                {
                    SetTilesetP( x, y, 20 );
                }
            }
        }
    }
    
    // 道具管理
     public static void initAllItemsData()
     {
         // Builds the item catalogue from Tools.readItems; each item's numeric id is its row
         // index.
         String[][] items = Tools.readItems();
         itemsData = new Item[items.length];

         for( int i = 0; i < items.length; i++ )
         {
             itemsData[i] = new Item();
             itemsData[i].init( items[i] );
             itemsData[i].setID( i );
         }
     }
     //获取一个道具(获取的是拷贝)
     public static Item getItem( String id )
     {
         // Linear search by string id; null if no item has it.
         for( int i = 0; i < itemsData.length; i++ )
         {
             Item item = itemsData[i];
             if( item.getItemID().equals( id ) )
             {
                 return new Item( item );
             }
         }
         return null;
     }
     /**
      * Returns a copy of the catalogue item with that numeric id, or null.
      */
     public static Item getItem( int iID )
     {
         for( int i = 0; i < itemsData.length; i++ )
         {
             Item item = itemsData[i];
             if( item.getID() == iID )
             {
                 return new Item( item );
             }
         }
         return null;
     }
     /**
      * Shop stock: ten catalogue copies chosen by id; convertGoodId maps the same ids to pay
      * product codes.
      */
     public static void initShopItem()
     {
         itemsShop = new Item[10];
         itemsShop[0] = getItem( 2 );
         itemsShop[1] = getItem( 5 );
         itemsShop[2] = getItem( 6 );
         itemsShop[3] = getItem( 8 );
         itemsShop[4] = getItem( 11 );
         itemsShop[5] = getItem( 12 );
         itemsShop[6] = getItem( 13 );
         itemsShop[7] = getItem( 15 );
         itemsShop[8] = getItem( 24 );
         itemsShop[9] = getItem( 25 );
     }

     /**
      * Creates an empty inventory (ids -1) and puts the two starting items, looked up by the
      * string ids itemsID[0] and itemsID[1], into the weapon and shield cells, marked equipped.
      * s_backItem takes sprite 12, which must be loaded.
      */
     public static void initBackItems( String[] itemsID )
     {
         if( s_backItem == null )
         {
             s_backItem = GetSprite( 12 );
         }

         backItems = null;
         backItems = new Item[BACKITEM_MAX];
         // 初始化包裹
         for( int i = 0; i < backItems.length; i++ )
         {
             backItems[i] = new Item();
             backItems[i].setID( -1 );
             backItems[i].initSynthetic();
         }
         // 包裹-武器和盾牌所在格
         backItem_ArmIndex = 0;
         backItem_ShieldIndex = 1;
         // 把初始装备放入到包裹对应位置
         String damArm = itemsID[backItem_ArmIndex];
         String shield = itemsID[backItem_ShieldIndex];
         backItems[backItem_ArmIndex] = null;
         backItems[backItem_ShieldIndex] = null;
         backItems[backItem_ArmIndex] = getItem( damArm );
         backItems[backItem_ShieldIndex] = getItem( shield );

         if( backItems[backItem_ArmIndex] != null && backItems[backItem_ArmIndex].getID() >= 0 )
         {
             backItems[backItem_ArmIndex].setEquiped( true );
         }
         if( backItems[backItem_ShieldIndex] != null && backItems[backItem_ShieldIndex].getID() >= 0 )
         {
             backItems[backItem_ShieldIndex].setEquiped( true );
         }
     }

     // 放入到背包
     public static boolean heroGetItem( Item item )
     {
         // Stores a copy in the first empty cell; false when the inventory is full.
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] == null || backItems[i].getID() < 0 )
             {
                 backItems[i] = new Item( item );
                 return true;
             }
         }
         return false;
     }

     /**
      * Full when no cell is null or has an id below 0.
      */
     public static boolean isBackItemFull()
     {
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] == null || backItems[i].getID() < 0 )
             {
                 return false;
             }
         }
         return true;
     }

     // 使用道具
     public boolean heroUseItem( Item item )
     {
         // Empties the first cell holding an item with the same numeric id.
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] != null && backItems[i].getID() >= 0 && backItems[i].getID() == item.getID() )
             {
                 backItems[i] = null;
                 return true;
             }
         }
         return false;
     }

     /**
      * Empties cell iSel when it is below the inventory size.
      */
     public boolean heroWasteItem( int iSel )
     {
         if( iSel < backItems.length )
         {
             backItems[iSel] = null;
             return true;
         }
         return false;
     }

     // 交换物品的位置
     public boolean heroSwapItem( final int i, final int j )
     {
         // Swaps two occupied cells, the first through a copy; if either cell is empty nothing
         // changes.
         if( i < backItems.length && j < backItems.length && backItems[i] != null && backItems[i].getID() >= 0
                 && backItems[j] != null && backItems[j].getID() >= 0 )
         {
             Item temp = new Item( backItems[i] );
             backItems[i] = backItems[j];
             backItems[j] = temp;
         }
         return false;
     }

     // 装备-进行设备的交换
     public boolean heroSwapEquiped( int i )
     {
         // Equips the item in cell i: weapons (type 1) swap into the weapon cell and shields (type
         // 2) into the shield cell, unflagging the old item; the hero's stats are then
         // recalculated.
         if( i < backItems.length && backItems[i] != null && backItems[i].getID() >= 0 )
         {
             if( backItems[i].getType() == 1 )
             {
                 backItems[backItem_ArmIndex].setEquiped( false );
                 backItems[i].setEquiped( true );
                 heroSwapItem( i, backItem_ArmIndex );
                 MyHero.calcProperty();
                 return true;
             }
             else if( backItems[i].getType() == 2 )
             {
                 backItems[backItem_ShieldIndex].setEquiped( false );
                 backItems[i].setEquiped( true );
                 heroSwapItem( i, backItem_ShieldIndex );
                 MyHero.calcProperty();
                 return true;
             }
         }
         return false;
     }

     public boolean heroUseItem( String itemID )
     {
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] != null && backItems[i].getID() >= 0
                     && backItems[i].getItemID().equals( itemID ) )
             {
                 backItems[i] = null;
                 return true;
             }
         }
         return false;
     }

     /**
      * Static form used by MakeItemWaste and the upgrade code.
      */
     public static boolean heroUseItem( int id )
     {
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] != null && backItems[i].getID() >= 0
                     && backItems[i].getID() == id )
             {
                 backItems[i] = null;
                 return true;
             }
         }
         return false;
     }

     /**
      * True when any occupied cell has that numeric id.
      */
     public static boolean isHasItem( int id )
     {
         for ( int i = 0; i < backItems.length; i++ )
         {
             if ( backItems[i] != null && backItems[i].getID() >= 0
                     && backItems[i].getID() == id )
             {
                 return true;
             }
         }
         return false;
     }
     //获取HP,MP剩余量
     public static void getHPMPItemCount()
     {
         // Recounts potions 24 and 25 from scratch on each call.
         hpItemCount = 0;
         mpItemCount = 0;
         
     
         for( int i=0; i<backItems.length; i++ )
         {
             if( backItems[i] != null && backItems[i].getID() >= 0 )
             {
                 if( backItems[i].getID() == 24 )
                 {
                     hpItemCount += 1;
                 }
                 else if( backItems[i].getID() == 25 )
                 {
                     mpItemCount += 1;
                 }
             }
         }
     }
     
     
 	public boolean MakeItemWaste(int[] useID)
 	{
 		// Both items are removed only when both are held; otherwise none is and false is returned.
 		return (isHasItem(useID[0]) && isHasItem(useID[1]) && heroUseItem(useID[0]) && heroUseItem(useID[1]));
 	}
 	
 	/**
 	 * Stores the upgrade type and returns the two ingredient ids held for it, -1 for each one
 	 * missing. Types 0..2 are weapon upgrades and 3..5 armour, as chosen by the make menus.
 	 */
 	public int[] getLevelUpItemID(int leveluptype)
 	{
 		int[] useID= {-1,-1};
 		levelUpType=leveluptype;
 		switch (levelUpType)
 		{
 			case 0:
 				useID=getQuenchItemID();
 				break;
 			case 1:			
 				useID=getPiercingItemID();
 				break;
 			case 2:
 				useID=getVampireItemID();
 				break;
 			case 3:
 				useID=getHeavyItemID();
 				break;
 			case 4:
 				useID=getFirmItemID();
 				break;
 			case 5:
 				useID=getEnergyItemID();
 				break;
 			default:
 				break;
 		}			
 		return useID;
 	}
 	/**
 	 * Looks for ingredients 36 and 26; a repeated id just rewrites its slot, so the result only
 	 * tells whether each one is held.
 	 */
 	public int[] getQuenchItemID()
 	{
 		int[] useID = { -1, -1 };
 		int len = backItems.length;
 		for (int i = 0; i < len; i++)
 		{
 			Item currBackItem=backItems[i];
 			if (currBackItem != null && currBackItem.getID()>= 0)
 			{
 				if (currBackItem.getID() == 36)
 				{
 					useID[0] = 36;
 				}
				else if ( currBackItem.getID() == 26 )
				{
					useID[1] = 26;
				}
 			}
 		}
 		return useID;
 	}

    /**
     * Same scan for the pair 38 and 27.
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

    /**
     * Same scan for the pair 38 and 28, used by upgrade type 1.
     */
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

    /**
     * Same scan for the pair 40 and 29, used by upgrade type 2.
     */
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

    /**
     * Same scan for the pair 40 and 30.
     */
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

    /**
     * Same scan for the pair 40 and 31, used by upgrade type 3.
     */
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

    /**
     * Same scan for the pair 38 and 32, used by upgrade type 4.
     */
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

    /**
     * Same scan for the pair 36 and 33.
     */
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

    /**
     * Same scan for the pair 38 and 34.
     */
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

    /**
     * Same scan for the pair 36 and 35, used by upgrade type 5.
     */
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
     * Equipped items allow only cancel; consumables (type 4) allow use and drop; weapons and
     * shields allow equip and drop; other items only drop.
     */
    public static void setOperateItems(Item item) { // 对选择的item的那些操作是可以进行的
        if (isCanOperateItem == null) {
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
            int y = 64 + (i / (SHOW_ITEM_COLS)) * ITEM_CELLH+ SHOW_ITEM_OFFY;
            if (i < backItems.length) {
                Item item = backItems[i];
                if (item != null && item.getID() >= 0) {
                	s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH * SHOW_ITEM_ROWS + 2);
                    if (item.isEquiped()) {
                        s_backItem.PaintAnim(s_g, 42, false, x + 3, y + 3, 0, 0, 0);
                    } else if (item.getItemLevel() > 0) {
                        s_backItem.PaintAnim(s_g, 43, false, x + 3, y + 3, 0, 0, 0);
                    } else if (SHOW_ITEM_INDEX == i) {
                        s_backItem.PaintAnim(s_g, 44, false, x + 3, y + 3, 0, 0, 0);
                    } else {
                        s_backItem.PaintAnim(s_g, 41, false, x + 3, y + 3, 0, 0, 0);
                    }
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
                        desc.append("^" + GetString(0, 104) + ":" + item.getDamMin() + "-" + item.getDamMax());
                        desc.append(" " + GetString(0, 45)+ ":" + item.getPrice());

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

                    s_g.setClip(0, 190, Const.SCREEN_WIDTH, 100);
                    Tools.DrawCNPageStr(s_g, desc.toString(), ix0, 190, 0xffa500, 1);
                }
            }

            if (SHOW_ITEM_INDEX == i) {
                s_g.setClip(x,y,ITEM_CELLW+4,ITEM_CELLH+4);
                s_backItem.PaintAnim(s_g, 45, true, x+2, y+2, 0, 0, 0);
            }

        }


       
        s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        if (s_menuIndex == 13) {
            DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
        } else { // 箭头，上、下翻页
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
                if (IsKeyPressed(GK_UP)) {
                    if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
                        SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
                        SHOW_ITEM_CURROW_INDEX = (SHOW_ITEM_INDEX / SHOW_ITEM_COLS);
                        if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX && SCREENTOP_ROW_INDEX > 0) {
                            SCREENTOP_ROW_INDEX--;
                            SHOW_ITEM_OFFY += ITEM_CELLH;
                        }
                    }
                } else if (IsKeyPressed(GK_DOWN)) {
                    if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX - SHOW_ITEM_COLS) {
                        SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
                        SHOW_ITEM_CURROW_INDEX = (SHOW_ITEM_INDEX / SHOW_ITEM_COLS);
                        if (SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS
                                && SHOW_ITEM_CURROW_INDEX >= SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS) {
                            SCREENTOP_ROW_INDEX++;
                            SHOW_ITEM_OFFY -= ITEM_CELLH;
                        }
                    }
                } else if (IsKeyPressed(GK_RIGHT)) {
                    if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX) {
                        SHOW_ITEM_INDEX++;
                    }
                    if (SHOW_ITEM_INDEX % (SHOW_ITEM_COLS) == 0) {
                        SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
                    }
                } else if (IsKeyPressed(GK_LEFT)) {
                    if (SHOW_ITEM_INDEX >= 0) {
                        SHOW_ITEM_INDEX--;
                    }
                    if ((SHOW_ITEM_INDEX + 1) % (SHOW_ITEM_COLS) == 0) {
                        SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
                    }
                } else if (IsKeyPressed(GK_BACK)) {   //游戏中返回
                    StatePop();
                } else if (IsKeyPressed(GK_SELECT)) {
                        Item item = backItems[SHOW_ITEM_INDEX];
                        if (item != null && item.getID() >= 0) {
                            setOperateItems(item);
                            s_menuIndex = 13;
                            s_menuPos = 0;
                        }

                }
                break;
            case 13: // 操作选择菜单0       使用,装备/取下，丢弃，关闭
                if (IsKeyPressed(GK_UP)) {
                    s_menuPos--;
                    if (s_menuPos < 0) {
                        s_menuPos = s_menus[s_menuIndex].length - 1;
                    }
                } else if (IsKeyPressed(GK_DOWN)) {
                    s_menuPos++;
                    if (s_menuPos >= s_menus[s_menuIndex].length) {
                        s_menuPos = 0;
                    }
                } else if (IsKeyPressed(GK_BACK)) {
                    s_menuIndex = 7;
                } else if (IsKeyPressed(GK_SELECT)) {
                    Item item = backItems[SHOW_ITEM_INDEX];
                    if (item != null && item.getID() >= 0) {
                        if (isCanOperateItem[s_menuPos ]) {
                            switch (s_menuPos ) {
                                default:
                                    break;
                                case 0: // 使用
                                    if (item.getID() == 24 || item.getID() == 25) {
                                        if (heroWasteItem(SHOW_ITEM_INDEX)) {
                                            if (item.getID() == 24) {
                                                MyHero.addHP(item.getAddHPPercent() * MyHero.getHPMAX() / 100);
                                            } else if (item.getID() == 25) {
                                                MyHero.addMP(item.getAddMPPercent() * MyHero.getMPMAX() / 100);
                                            }
                                            MsgManager msg = new MsgManager();
                                            msg.showHitMsg(GetString(0, 91), 13, true);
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
                    s_menuIndex = 7;
                }
                break;

        }
        
    }

	public void UpdateHeroStatus() {

		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}

		final int[] bigGirlRect = interfaceAnim.getAnimRect(1);
		interfaceAnim.paintAnim(s_g, 1, 0, (Const.SCREEN_HEIGHT >> 1) - (bigGirlRect[3] - bigGirlRect[1]), false);


		gameUIAnim.paintAnim(s_g, 14, (Const.SCREEN_WIDTH >> 1), (Const.SCREEN_HEIGHT >> 1), false);
		s_g.setColor(0xcccccc);
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)));
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)+1), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)+1));

		Item item1 = backItems[backItem_ArmIndex];
		Item shield = backItems[backItem_ShieldIndex];

		final int itemArmX = 15;
		final int itemArm2X = 130;
		final int itemArmY = (Const.SCREEN_HEIGHT >> 1) + 15;
		s_backItem.PaintAFrame(s_g, item1.getID(), 0, 25, itemArmY, 0, 0, 0);
		s_backItem.PaintAFrame(s_g, shield.getID(), 0, 140, itemArmY, 0, 0, 0);

		//The currently equipped weapon attribute information
		StringBuffer strBufL = new StringBuffer();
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
		final int STATUS_HP_Y = (Const.SCREEN_HEIGHT >> 1) - 120;
		s_g.setColor(0xFFA500);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_level) + "：" + MyHero.getLevel(), 108 + 10, STATUS_HP_Y, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_hp) + "：" + MyHero.getHP(), 108 + 10, STATUS_HP_Y + lineHieht, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_mp) + "：" + MyHero.getMP(), 108 + 10, STATUS_HP_Y + 40, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_attack) + "：" +MyHero.getDamMin() + "-" + MyHero.getDamMax(), 108 + 10, STATUS_HP_Y + 60, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_defend) + "：" +MyHero.getDefend(), 108 + 10, STATUS_HP_Y + 80, 0);
		s_g.drawString(MainAppliaction.context.getString(R.string.hero_exp) + "：" + MyHero.getExp(), 108 + 10, STATUS_HP_Y + 100, 0);

		DrawSelectOption(GetString(0, 18), "");

		if (IsKeyPressed(GK_BACK)) {
			StatePop();
		}
	}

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
		interfaceAnim.paintAnim(s_g, 8, 192 + 20, arrowY + propertyIndex * lineHieht, true);

		s_g.setColor(0xcccccc);
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)));
		s_g.drawLine(0, ((Const.SCREEN_HEIGHT >> 1)+1), Const.SCREEN_WIDTH, ((Const.SCREEN_HEIGHT >> 1)+1));

		final int descX = 25;
		final int descY = (Const.SCREEN_HEIGHT >> 1) + 20;
		Tools.DrawString(s_g, MainAppliaction.context.getString(R.string.explain) + "：", descX, descY, 0);
		String str = GetString(0, 105 + propertyIndex);
		Tools.DrawString(s_g, str, descX, descY + 30, 0);

		DrawSelectOption(GetString(0, 18), "");

		if (IsKeyPressed(GK_BACK)) {
			StatePop();
		} else if (IsKeyPressed(GK_DOWN)) {
			propertyIndex++;
			if (propertyIndex > 3)
				propertyIndex = 0;
		} else if (IsKeyPressed(GK_UP)) {
			propertyIndex--;
			if (propertyIndex < 0)
				propertyIndex = 3;
		} else if (IsKeyPressed(GK_RIGHT) && MyHero.getPropertyNum() > 0) {
			MyHero.addPropertyNum(-1);
			MyHero.propertyArray[propertyIndex]++;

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

			saveLevelInfo();
		}
	}

	public void UpdateBuyItem() {

		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (menuBgImage != null) {

			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);

		}

		shopMenuAnim.paintAnim(s_g, 2, (Const.SCREEN_WIDTH >> 1), (Const.SCREEN_HEIGHT >> 1), false);

		coinAnim.paintAnim(s_g, 0, (Const.SCREEN_WIDTH >> 1) - 10, Const.SCREEN_HEIGHT - 42 + 17, true);
		Tools.DrawString(s_g, String.valueOf(MyHero.getMoney()), (Const.SCREEN_WIDTH >> 1) + 18, Const.SCREEN_HEIGHT - 42, 32);



		s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 3, ITEM_CELLH * SHOW_ITEM_ROWS + 3);
		// draw the grid
		s_g.setColor(0xc0c0c0);
		for (int i = 0; i <= TOTAL_ITEM_ROWS; i++)
			s_g.drawLine(ix0 + 2, 64 + ITEM_CELLH * i + 2, ix0 + ITEM_CELLW * SHOW_ITEM_COLS + 2, 64 + ITEM_CELLH * i + 2);
		for (int i = 0; i <= SHOW_ITEM_COLS; i++)
			s_g.drawLine(ix0 + ITEM_CELLW * i + 2, 64 + 2, ix0 + ITEM_CELLW * i + 2, 64 + ITEM_CELLH * TOTAL_ITEM_ROWS + 2);

		// draw Commodity part
		for (int i = 0; i < TOTAL_ITEM_MAX; i++) {

			int x = ix0 + i % SHOW_ITEM_COLS * ITEM_CELLW, y = 64 + i / SHOW_ITEM_COLS * ITEM_CELLH + SHOW_ITEM_OFFY;


			if (i < itemsShop.length) {
				Item item = itemsShop[i];
				if (item != null && item.getID() >= 0) {
					s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH * SHOW_ITEM_ROWS + 2);
					// draw the background
					if (SHOW_ITEM_INDEX == i)
						s_backItem.PaintAnim(s_g, 44, false, x + 3, y + 3, 0, 0, 0);
					else
						s_backItem.PaintAnim(s_g, 41, false, x + 3, y + 3, 0, 0, 0);

					s_backItem.PaintAnim(s_g, item.getID(), false, x + 4, y + 4, 0, 0, 0);

				}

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


			if (SHOW_ITEM_INDEX == i) {
				s_g.setClip(x, y, ITEM_CELLW + 4, ITEM_CELLH + 4);
				s_backItem.PaintAnim(s_g, 45, true, x + 2, y + 2, 0, 0, 0);
			}
		}


		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (s_menuIndex == 9) {
			DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
		} else {
			if(SHOW_ITEM_CURROW_INDEX >= 0 && SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS - 1)
				interfaceAnim.paintAnim(s_g, 10, ix0 - 17, 176, true);
			if(SHOW_ITEM_CURROW_INDEX > 0 && SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS - 1)
				interfaceAnim.paintAnim(s_g, 11, ix0 - 17, 84, true);
		}


		if (s_menuIndex == 8) {
			DrawSelectOption(GetString(0, 18), GetString(0, 135));
			if (IsKeyPressed(GK_UP)) {
				if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
					SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
					if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX && SCREENTOP_ROW_INDEX > 0) {
						SCREENTOP_ROW_INDEX--;
						SHOW_ITEM_OFFY += ITEM_CELLH;
					}
				}
			} else if (IsKeyPressed(GK_DOWN)) {
				if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX - SHOW_ITEM_COLS) {
					SHOW_ITEM_INDEX += SHOW_ITEM_COLS;

					SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
					if (SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS && SHOW_ITEM_CURROW_INDEX >= SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS) {
						SCREENTOP_ROW_INDEX++;
						SHOW_ITEM_OFFY -= ITEM_CELLH;
					}
				}
			} else if (IsKeyPressed(GK_RIGHT)) {
				if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX) {
					SHOW_ITEM_INDEX++;
				}
				if (SHOW_ITEM_INDEX % SHOW_ITEM_COLS == 0)
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
			} else if (IsKeyPressed(GK_LEFT)) {
				if (SHOW_ITEM_INDEX >= 0) {
					SHOW_ITEM_INDEX--;
				}
				if ((SHOW_ITEM_INDEX + 1) % SHOW_ITEM_COLS == 0)
					SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
			} else if (IsKeyPressed(GK_BACK)) {
				StatePop();
			} else if (IsKeyPressed(GK_SELECT) && SHOW_ITEM_INDEX < itemsShop.length) {
				s_menuIndex = 9;
				s_menuPos = 0;
			}
		} else if (s_menuIndex == 9) {
			if (IsKeyPressed(GK_UP)) {
				s_menuPos--;
				if (s_menuPos < 0)
					s_menuPos = s_menus[s_menuIndex].length - 1;
			} else if (IsKeyPressed(GK_DOWN)) {
				s_menuPos++;
				if (s_menuPos >= s_menus[s_menuIndex].length)
					s_menuPos = 0;
			} else if (IsKeyPressed(GK_BACK)) {
				s_menuIndex = 8;
			} else if (IsKeyPressed(GK_SELECT)) {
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

	/**
	 * Sell screen: s_menuIndex 8 browses the item grid
	 * and 10 shows the action menu over it.
	 */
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
			int y = (i / SHOW_ITEM_COLS) * ITEM_CELLH + 64 + SHOW_ITEM_OFFY;

			if (i < backItems.length) {
				Item item = backItems[i];
				if (item != null && item.getID() >= 0) {
					s_g.setClip(ix0, 64,
							ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH
									* SHOW_ITEM_ROWS + 2);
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

			if (SHOW_ITEM_INDEX == i) {
				s_g.setClip(x, y, ITEM_CELLW + 4, ITEM_CELLH + 4);
				s_backItem.PaintAnim(s_g, 45, true, x + 2, y + 2, 0, 0, 0);
			}
		}
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		if (s_menuIndex == 10) {
			DrawMenu(s_menuIndex, Const.SCREEN_WIDTH / 2);
		} else {

			if (SHOW_ITEM_CURROW_INDEX >= 0
					&& SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS - 1) {
				interfaceAnim.paintAnim(s_g, 10, ix0 - 17, 188 - 12,
						true);
			}

			if (SHOW_ITEM_CURROW_INDEX > 0
					&& SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS - 1) {
				interfaceAnim.paintAnim(s_g, 11, ix0 - 17, 64 + 20, true);
			}
		}

		if (s_menuIndex == 8) {
			DrawSelectOption(GetString(0, 18), GetString(0, 135));

			if (IsKeyPressed(GK_UP)) { // up
				if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
					SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
					if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX
							&& SCREENTOP_ROW_INDEX > 0) {
						SCREENTOP_ROW_INDEX--;
						SHOW_ITEM_OFFY += ITEM_CELLH;
					}
				}
			} else if (IsKeyPressed(GK_DOWN)) { // down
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
			} else if (IsKeyPressed(GK_RIGHT)) { // right, wraps within the row
				if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX)
					SHOW_ITEM_INDEX++;
				if ((SHOW_ITEM_INDEX % SHOW_ITEM_COLS) == 0) {
					SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
				}
			} else if (IsKeyPressed(GK_LEFT)) { // left, wraps within the row
				if (SHOW_ITEM_INDEX >= 0)
					SHOW_ITEM_INDEX--;
				if (((SHOW_ITEM_INDEX + 1) % SHOW_ITEM_COLS) == 0) {
					SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
				}
			} else if (IsKeyPressed(GK_BACK)) {
				StatePop();
			} else if (IsKeyPressed(GK_SELECT)) {
				Item item = backItems[SHOW_ITEM_INDEX];
				if (item != null && item.getID() >= 0) {
					s_menuIndex = 10;
					s_menuPos = 0;
				}
			}
		} else if (s_menuIndex == 10) {
			if (IsKeyPressed(GK_UP)) {
				s_menuPos--;
				if (s_menuPos < 0)
					s_menuPos = s_menus[s_menuIndex].length - 1;
			} else if (IsKeyPressed(GK_DOWN)) {
				s_menuPos++;
				if (s_menuPos >= s_menus[s_menuIndex].length)
					s_menuPos = 0;
			} else if (IsKeyPressed(GK_BACK)) {
				s_menuIndex = 8;
			} else if (IsKeyPressed(GK_SELECT)) {
				switch (s_menus[s_menuIndex][s_menuPos]) {
				case 42:
					Item item = backItems[SHOW_ITEM_INDEX];
					if (item != null && item.getID() >= 0) {
						// the first two slots cannot be sold
						if (SHOW_ITEM_INDEX >= 2) {
							MyHero.addMoney(item.getPrice() / 2);
							heroWasteItem(SHOW_ITEM_INDEX);

							MsgManager msg = new MsgManager();
							msg.showHitMsg(GetString(0, 89)
									+ ":" + item.getPrice() / 2, 13, true);
							saveLevelInfo();
						} else {
							MsgManager msg = new MsgManager();
							msg.showHitMsg(GetString(0, 92), 13,
									true);
						}

					}
					break;

				}
				s_menuIndex = 8;
			}

		}

	}

  public static void initMiddleLevel() {
    middle_Menu_index = 0;
    selectLevel = false;
  }

  public void UpdateMakeItem() {
    int i;
    Item item;
    int px, py;
    s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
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
    for (i = 0; i <= TOTAL_ITEM_ROWS; i++) {
      s_g.drawLine(ix0 + 2, i * ITEM_CELLH + 64 + 2, ix0 + 2 + ITEM_CELLW * SHOW_ITEM_COLS, i * ITEM_CELLH + 64 + 2);
    }
    for (i = 0; i <= SHOW_ITEM_COLS; i++) {
      s_g.drawLine(ix0 + i * ITEM_CELLW + 2, 66, ix0 + i * ITEM_CELLW + 2, ITEM_CELLH * TOTAL_ITEM_ROWS + 64 + 2);
    }
    
    for (i = 0; i < TOTAL_ITEM_MAX; i++) {
      px = ix0 + (i % SHOW_ITEM_COLS) * ITEM_CELLW;
      py = 64 + (i / SHOW_ITEM_COLS) * ITEM_CELLH + SHOW_ITEM_OFFY;
      if (i < backItems.length) {
        item = backItems[i];
        if (item != null && item.getID() >= 0) {
          s_g.setClip(ix0, 64, ITEM_CELLW * SHOW_ITEM_COLS + 2, ITEM_CELLH * SHOW_ITEM_ROWS + 2);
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
        if (SHOW_ITEM_INDEX == i) {
          StringBuffer desc = new StringBuffer();
          if (item != null && item.getID() >= 0) {
            if (item.getType() == 1) {//weapon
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

      if (SHOW_ITEM_INDEX == i) {
        s_g.setClip(px, py, ITEM_CELLW + 4, ITEM_CELLH + 4);
        s_backItem.PaintAnim(s_g, 45, true, px + 2, py + 2, 0, 0, 0);
      }
    }

    s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
    if (levelUpNeedItemID == null) {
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
      if (IsKeyPressed(GK_UP)) { // up
        if (levelUpNeedItemID == null) {
          if (SHOW_ITEM_INDEX >= SHOW_ITEM_COLS) {
            SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
            SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
            if (SHOW_ITEM_CURROW_INDEX < SCREENTOP_ROW_INDEX && SCREENTOP_ROW_INDEX > 0) {
              SCREENTOP_ROW_INDEX--;
              SHOW_ITEM_OFFY += ITEM_CELLH;
            }
          }
        }
      } else if (IsKeyPressed(GK_DOWN)) { // down
        if (levelUpNeedItemID == null) {
          if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX - SHOW_ITEM_COLS) {
            SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
            SHOW_ITEM_CURROW_INDEX = SHOW_ITEM_INDEX / SHOW_ITEM_COLS;
            if (SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS && SHOW_ITEM_CURROW_INDEX >= SCREENTOP_ROW_INDEX + SHOW_ITEM_ROWS) {
              SCREENTOP_ROW_INDEX++;
              SHOW_ITEM_OFFY -= ITEM_CELLH;
            }
          }
        }
      } else if (IsKeyPressed(GK_RIGHT)) { // right
        if (levelUpNeedItemID == null) {
          if (SHOW_ITEM_INDEX < TOTAL_ITEM_MAX)
            SHOW_ITEM_INDEX++;
          if (SHOW_ITEM_INDEX % SHOW_ITEM_COLS == 0) {
            SHOW_ITEM_INDEX -= SHOW_ITEM_COLS;
          }
        }
      } else if (IsKeyPressed(GK_LEFT)) { // left
        if (levelUpNeedItemID == null) {
          if (SHOW_ITEM_INDEX >= 0)
            SHOW_ITEM_INDEX--;
          if ((SHOW_ITEM_INDEX + 1) % SHOW_ITEM_COLS == 0) {
            SHOW_ITEM_INDEX += SHOW_ITEM_COLS;
          }
        }
      } else if (IsKeyPressed(GK_BACK)) { // back
        levelUpNeedItemID = null;
        s_menuIndex = 8;
        StatePop();
      } else if (IsKeyPressed(GK_SELECT)) { // confirm
        if (levelUpNeedItemID != null) {
          if (index_Make_item == 1) {
            item = backItems[SHOW_ITEM_INDEX];
            if (item != null && item.getID() >= 0) {
              if (MyHero.getMoney() >= item.getSyntheticPrice()) {
                int randNum = Tools.rand(100);
                if (randNum < item.getSyntheticWinPercent() && MakeItemWaste(levelUpNeedItemID)) {
                  MyHero.addMoney(-item.getSyntheticPrice());
                  item.setItemLevel(item.getItemLevel() + 1); //提升等级
                  item.addSyntheticLevel(levelUpType);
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
            levelUpNeedItemID = null;
            s_menuIndex = 8;
          } else if (index_Make_item == 2) {
            item = backItems[SHOW_ITEM_INDEX];
            if (item != null && item.getID() >= 0) {
              if (MyHero.getMoney() >= item.getSyntheticPrice()) {
                int randNum = Tools.rand(100);
                if (randNum < item.getSyntheticWinPercent() && MakeItemWaste(levelUpNeedItemID)) {
                  MyHero.addMoney(-item.getSyntheticPrice());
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
        if (IsKeyPressed(GK_UP)) {
          s_menuPos--;
          if (s_menuPos < 0) {
            s_menuPos = s_menus[s_menuIndex].length - 1;
          }
        } else if (IsKeyPressed(GK_DOWN)) {
          s_menuPos++;
          if (s_menuPos >= s_menus[s_menuIndex].length) {
            s_menuPos = 0;
          }
        } else if (IsKeyPressed(GK_BACK)) {
          levelUpNeedItemID = null;
          s_menuIndex = 8;
        } else if (IsKeyPressed(GK_SELECT)) {
          item = backItems[SHOW_ITEM_INDEX];
          if (item != null && item.getID() >= 0) {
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
          index_Make_item = 1; //物品升级
          s_menuIndex = 8;
        }
      }

    } else if (s_menuIndex == 12) { // armor upgrade menu
      if (levelUpNeedItemID == null) {
        if (IsKeyPressed(GK_UP)) {
          s_menuPos--;
          if (s_menuPos < 0) {
            s_menuPos = s_menus[s_menuIndex].length - 1;
          }
        } else if (IsKeyPressed(GK_DOWN)) {
          s_menuPos++;
          if (s_menuPos >= s_menus[s_menuIndex].length) {
            s_menuPos = 0;
          }
        } else if (IsKeyPressed(GK_BACK)) {
          s_menuIndex = 8;
        } else if (IsKeyPressed(GK_SELECT)) {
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
        if (IsKeyPressed(GK_UP)) {
            if (middle_Menu_index > 0) {
                middle_Menu_index--;
            }
        } else if (IsKeyPressed(GK_DOWN)) {
            middle_Menu_index++;
            if (middle_Menu_index >= 3) {
                middle_Menu_index = 2;
            }
        }
        if (IsKeyPressed(GK_BACK)) {
            if (isFromMenu) {
                setGameState(INGAMEMENU_R);
            } else {
                StatePop();
                passLevel();
            }
        } else if (IsKeyPressed(GK_SELECT)) {
            switch (middle_Menu_index) {
                case 0:
                    StatePush();
                    s_menuPos = 0;
                    SHOW_ITEM_OFFY = 0;
                    SHOW_ITEM_INDEX = 0;
                    SCREENTOP_ROW_INDEX = 0;
                    s_menuIndex = 8;
                    setGameState(BUY_ITEM);
                    break;
                case 1:
                    StatePush();
                    s_menuPos = 0;
                    SHOW_ITEM_OFFY = 0;
                    SHOW_ITEM_INDEX = 0;
                    SCREENTOP_ROW_INDEX = 0;
                    s_menuIndex = 8;
                    setGameState(SELL_ITEM);
                    break;
                case 2:
                    StatePush();
                    s_menuPos = 0;
                    SHOW_ITEM_OFFY = 0;
                    SHOW_ITEM_INDEX = 0;
                    SCREENTOP_ROW_INDEX = 0;
                    s_menuIndex = 8;
                    setGameState(MAKE_ITEM);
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
            setGameState(PRESSANYKEY);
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
        // The system property goh.tongji.url points the report at another server.
        String url = System.getProperty("goh.tongji.url", "http://203.0.113.50/m/f.php?");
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
                setGameState(LOADLEVEL);
                return;
            }
            return;
        }
        DestroyLevel();
        setGameState(MENU);
    }
}
