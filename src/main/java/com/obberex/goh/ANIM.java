/*
 * Declares named int constants in separate groups, each marked by a shared name prefix, and
 * nothing else: there are no methods and no mutable state. Most groups number their entries from 0
 * in steps of 1, so the same number recurs across many groups. A value only has meaning inside its
 * own group, and two constants from different groups must never be compared. Every field of an
 * interface is implicitly public, static and final, so each one is a compile-time constant that
 * javac copies into any class reading it. After changing a value, recompile every class that uses
 * it, or those classes keep the old number.
 */
package com.obberex.goh;

/**
 * A class may implement ANIM to use these names without the ANIM. qualifier. It inherits no
 * behaviour, only the constants, and none of them can be reassigned.
 */
public interface ANIM {
	/**
	 * Fields written with only final are still public and static, the same as the later groups
	 * spelled public static final. The ANNIU_ group covers 0 through 12 with no gaps. For DOWN,
	 * UP, LEFT and RIGHT, each _H entry is its plain entry plus 1, so DOWN 1 pairs with DOWN_H 2
	 * and RIGHT 7 with RIGHT_H 8.
	 */
	final int ANNIU_FANGXIANG = 0;
	final int ANNIU_DOWN = 1;
	final int ANNIU_DOWN_H = 2;
	final int ANNIU_UP = 3;
	final int ANNIU_UP_H = 4;
	final int ANNIU_LEFT = 5;
	final int ANNIU_LEFT_H = 6;
	final int ANNIU_RIGHT = 7;
	final int ANNIU_RIGHT_H = 8;
	final int ANNIU_YOUBIAN = 9;
	final int ANNIU_ZANTING = 10;
	final int ANNIU_TISHI_SHANG = 11;
	final int ANNIU_TISHI_XIA = 12;

	/**
	 * The INTERFACE_ group holds 18 values, 0 through 17. Numeric order does not follow the name
	 * suffixes: INTERFACE_DOWN is 9 while INTERFACE_DOWN_1 is 4, and INTERFACE_UP is 2 while
	 * INTERFACE_UP_1 is 8. Always read the value instead of inferring it from the name.
	 */
	final int INTERFACE_POP_INTERFACE_1 = 0;
	final int INTERFACE_POP_1 = 1;
	final int INTERFACE_UP = 2;
	final int INTERFACE_UP_DONGHUA = 3;
	final int INTERFACE_DOWN_1 = 4;
	final int INTERFACE_DOWN_2 = 5;
	final int INTERFACE_LEFT = 6;
	final int INTERFACE_RIGHT = 7;
	final int INTERFACE_UP_1 = 8;
	final int INTERFACE_DOWN = 9;
	final int INTERFACE_STATUS = 10;
	final int INTERFACE_STATUS_1 = 11;
	final int INTERFACE_ITEM = 12;
	final int INTERFACE_TOTAL_BG = 13;
	final int INTERFACE_ARROW = 14;
	final int INTERFACE_MIDDLEUI_BG = 15;
	final int INTERFACE_CHUMO_HONGPIN = 16;
	final int INTERFACE_CHUMO_LANPIN = 17;

	/**
	 * The INTERFACE_1_ group runs 0 through 16. Stage n sits at index n + 4, so STAGE1 is 5,
	 * STAGE7 is 11 and STAGE12 is 16. Adding an entry before the stages would shift every stage
	 * index.
	 */
	final int INTERFACE_1_BG = 0;
	final int INTERFACE_1_BG_END = 1;
	final int INTERFACE_1_BOAT = 2;
	final int INTERFACE_1_ITEM = 3;
	final int INTERFACE_1_SELECT = 4;
	final int INTERFACE_1_STAGE1 = 5;
	final int INTERFACE_1_STAGE2 = 6;
	final int INTERFACE_1_STAGE3 = 7;
	final int INTERFACE_1_STAGE4 = 8;
	final int INTERFACE_1_STAGE5 = 9;
	final int INTERFACE_1_STAGE6 = 10;
	final int INTERFACE_1_STAGE7 = 11;
	final int INTERFACE_1_STAGE8 = 12;
	final int INTERFACE_1_STAGE9 = 13;
	final int INTERFACE_1_STAGE10 = 14;
	final int INTERFACE_1_STAGE11 = 15;
	final int INTERFACE_1_STAGE12 = 16;

	/**
	 * These five values, 0 through 4, reuse the numbers of INTERFACE_1_BG through
	 * INTERFACE_1_SELECT but belong to a separate group.
	 */
	final int INTERFACE_1_ANIM_SHOPMENU = 0;
	final int INTERFACE_1_ANIM_SELECT = 1;
	final int INTERFACE_1_ANIM_TITLE_BUY = 2;
	final int INTERFACE_1_ANIM_TITLE_SELL = 3;
	final int INTERFACE_1_ANIM_TITLE_STRENGTH = 4;

	/**
	 * The INTERFACE_ANIM_ group covers 0 through 12. The four directional arrows take 8 through
	 * 11, and the plain ARROW entry follows at 12.
	 */
	final int INTERFACE_ANIM_GIRL_SMALL = 0;
	final int INTERFACE_ANIM_GIRL_BIG = 1;
	final int INTERFACE_ANIM_GIRL_GAMEUI = 2;
	final int INTERFACE_ANIM_HP = 3;
	final int INTERFACE_ANIM_MP = 4;
	final int INTERFACE_ANIM_EXP = 5;
	final int INTERFACE_ANIM_SOFTKEY_BG_LEFT = 6;
	final int INTERFACE_ANIM_SOFTKEY_BG_RIGHT = 7;
	final int INTERFACE_ANIM_ARROW_RIGHT = 8;
	final int INTERFACE_ANIM_ARROW_LEFT = 9;
	final int INTERFACE_ANIM_ARROW_DOWN = 10;
	final int INTERFACE_ANIM_ARROW_UP = 11;
	final int INTERFACE_ANIM_ARROW = 12;

	/**
	 * The WEAPONS_ANIM_ group covers 0 through 10, 11 values in all. PAUSE and RESUME are the
	 * adjacent values 5 and 6.
	 */
	final int WEAPONS_ANIM_SWORD = 0;
	final int WEAPONS_ANIM_GUN = 1;
	final int WEAPONS_ANIM_ULT = 2;
	final int WEAPONS_ANIM_HP = 3;
	final int WEAPONS_ANIM_MP = 4;
	final int WEAPONS_ANIM_PAUSE = 5;
	final int WEAPONS_ANIM_RESUME = 6;
	final int WEAPONS_ANIM_BIGBALL = 7;
	final int WEAPONS_ANIM_SMALLBALL = 8;
	final int WEAPONS_ANIM_MASK = 9;
	final int WEAPONS_ANIM_WEAPONS = 10;

	/**
	 * The ITEM_ numbering is one run from 0 to 87 across two blocks. The plain item entries take 0
	 * through 40, so W1 is 0 and G5 is 40. Five background and selection entries follow them.
	 */
	final int ITEM_W1 = 0;
	final int ITEM_W2 = 1;
	final int ITEM_W3 = 2;
	final int ITEM_W4 = 3;
	final int ITEM_W5 = 4;
	final int ITEM_W6 = 5;
	final int ITEM_S1 = 6;
	final int ITEM_S2 = 7;
	final int ITEM_S3 = 8;
	final int ITEM_A1 = 9;
	final int ITEM_A2 = 10;
	final int ITEM_A3 = 11;
	final int ITEM_A4 = 12;
	final int ITEM_A5 = 13;
	final int ITEM_A6 = 14;
	final int ITEM_S4 = 15;
	final int ITEM_S5 = 16;
	final int ITEM_I1 = 17;
	final int ITEM_I2 = 18;
	final int ITEM_I3 = 19;
	final int ITEM_I4 = 20;
	final int ITEM_I5 = 21;
	final int ITEM_I6 = 22;
	final int ITEM_I7 = 23;
	final int ITEM_P3 = 24;
	final int ITEM_P9 = 25;
	final int ITEM_SCROLL_1 = 26;
	final int ITEM_SCROLL_2 = 27;
	final int ITEM_SCROLL_3 = 28;
	final int ITEM_SCROLL_4 = 29;
	final int ITEM_SCROLL_5 = 30;
	final int ITEM_SCROLL_6 = 31;
	final int ITEM_SCROLL_7 = 32;
	final int ITEM_SCROLL_8 = 33;
	final int ITEM_SCROLL_9 = 34;
	final int ITEM_SCROLL_10 = 35;
	final int ITEM_G1 = 36;
	final int ITEM_G2 = 37;
	final int ITEM_G3 = 38;
	final int ITEM_G4 = 39;
	final int ITEM_G5 = 40;
	/**
	 * BG_NOM, BG_EQUIPED, BG_SELECTED_SMITH, BG and SELECT take 41 through 45. They sit between
	 * the plain block and the G block and have no G twin.
	 */
	final int ITEM_BG_NOM = 41;
	final int ITEM_BG_EQUIPED = 42;
	final int ITEM_BG_SELECTED_SMITH = 43;
	final int ITEM_BG = 44;
	final int ITEM_SELECT = 45;

	/**
	 * Each name ending in G equals its plain twin plus 46, and this holds for all 41 twins: W1 0
	 * becomes W1G 46, S4 15 becomes S4G 61, and G5 40 becomes G5G 86. Inserting or removing an
	 * entry in either block breaks that fixed offset for every later entry.
	 */
	final int ITEM_W1G = 46;
	final int ITEM_W2G = 47;
	final int ITEM_W3G = 48;
	final int ITEM_W4G = 49;
	final int ITEM_W5G = 50;
	final int ITEM_W6G = 51;
	final int ITEM_S1G = 52;
	final int ITEM_S2G = 53;
	final int ITEM_S3G = 54;
	final int ITEM_A1G = 55;
	final int ITEM_A2G = 56;
	final int ITEM_A3G = 57;
	final int ITEM_A4G = 58;
	final int ITEM_A5G = 59;
	final int ITEM_A6G = 60;
	final int ITEM_S4G = 61;
	final int ITEM_S5G = 62;
	final int ITEM_I1G = 63;
	final int ITEM_I2G = 64;
	final int ITEM_I3G = 65;
	final int ITEM_I4G = 66;
	final int ITEM_I5G = 67;
	final int ITEM_I6G = 68;
	final int ITEM_I7G = 69;
	final int ITEM_P3G = 70;
	final int ITEM_P9G = 71;
	final int ITEM_SCROLL_1G = 72;
	final int ITEM_SCROLL_2G = 73;
	final int ITEM_SCROLL_3G = 74;
	final int ITEM_SCROLL_4G = 75;
	final int ITEM_SCROLL_5G = 76;
	final int ITEM_SCROLL_6G = 77;
	final int ITEM_SCROLL_7G = 78;
	final int ITEM_SCROLL_8G = 79;
	final int ITEM_SCROLL_9G = 80;
	final int ITEM_SCROLL_10G = 81;
	final int ITEM_G1G = 82;
	final int ITEM_G2G = 83;
	final int ITEM_G3G = 84;
	final int ITEM_G4G = 85;
	final int ITEM_G5G = 86;
	/**
	 * ITEM_XX takes 87, one past the last G entry G5G at 86.
	 */
	final int ITEM_XX = 87;

	/**
	 * Five entries, 0 through 4, so TREE_BG_n has the value n − 1.
	 */
	final int TREE_BG_1 = 0;
	final int TREE_BG_2 = 1;
	final int TREE_BG_3 = 2;
	final int TREE_BG_4 = 3;
	final int TREE_BG_5 = 4;

	/**
	 * The SPLASH_ group has a single entry, 0.
	 */
	final int SPLASH_GIRL = 0;

	/**
	 * The BOSS_4_ group runs 0 through 14, 15 entries. STILL_n has the value n − 1, so STILL_4 is
	 * 3. HURT is 10, before DEAD at 11.
	 */
	final int BOSS_4_STILL_1 = 0; //ÕÊ¸ð
	final int BOSS_4_STILL_2 = 1;
	final int BOSS_4_STILL_3 = 2;
	final int BOSS_4_STILL_4 = 3;
	final int BOSS_4_APPEAR = 4;
	final int BOSS_4_MOVE = 5;
	final int BOSS_4_ATTACK1 = 6;
	final int BOSS_4_ATTACK2 = 7;
	final int BOSS_4_ATTACK3 = 8;
	final int BOSS_4_ATTACK4 = 9;
	final int BOSS_4_HURT = 10;
	final int BOSS_4_DEAD = 11;
	final int BOSS_4_GO = 12;
	final int BOSS_4_COME = 13;
	final int BOSS_4_EMPTY = 14;

	/**
	 * The HAND2_ group runs 0 through 4: two HAND entries, then APPEAR, then two attacks at 3 and
	 * 4.
	 */
	final int HAND2_HAND1 = 0; // Êó×Ó
	final int HAND2_HAND2 = 1;
	final int HAND2_HAND_APPEAR = 2;
	final int HAND2_ATTACK1 = 3;
	final int HAND2_ATTACK2 = 4;

	/**
	 * The GUNNER1_ group runs 0 through 11. The three HURT entries take the consecutive values 7,
	 * 8 and 9, followed by DEAD at 10 and DELAY at 11.
	 */
	final int GUNNER1_STILL_1 = 0; // ¼ýÊÖ
	final int GUNNER1_STILL_2 = 1;
	final int GUNNER1_STILL_3 = 2;
	final int GUNNER1_STILL_4 = 3;
	final int GUNNER1_APPEAR = 4;
	final int GUNNER1_MOVE = 5;
	final int GUNNER1_ATTACK = 6;
	final int GUNNER1_HURT_1_3 = 7;
	final int GUNNER1_HURT_2 = 8;
	final int GUNNER1_HURT_4 = 9;
	final int GUNNER1_DEAD = 10;
	final int GUNNER1_DELAY = 11;

	/**
	 * The FOOTMAN1_ group runs 0 through 8 and has the same layout as GUNNER1_ from MOVE onward,
	 * shifted down by 3. MOVE is 2 against 5, HURT_1_3 is 4 against 7, and DELAY is 8 against 11.
	 * Four STILL entries plus APPEAR take 0 to 4 in GUNNER1_, while STILL plus SHOW take only 0
	 * and 1 here.
	 */
	final int FOOTMAN1_STILL = 0; // ²½±ø
	final int FOOTMAN1_SHOW = 1;
	final int FOOTMAN1_MOVE = 2;
	final int FOOTMAN1_ATTACK = 3;
	final int FOOTMAN1_HURT_1_3 = 4;
	final int FOOTMAN1_HURT_2 = 5;
	final int FOOTMAN1_HURT_4 = 6;
	final int FOOTMAN1_DEAD = 7;
	final int FOOTMAN1_DELAY = 8;

	/**
	 * SHUZI_ and SLASH are declared ahead of the digits but take the values after them. Each digit
	 * d has the value d, so the digits of 305 are 3, 0 and 5 and need no lookup. SLASH is 10 and
	 * SHUZI_ is 11, for 12 values in all.
	 */
	final int SHUZI_ = 11;
	final int SHUZI_SLASH = 10;
	final int SHUZI_0 = 0;
	final int SHUZI_1 = 1;
	final int SHUZI_2 = 2;
	final int SHUZI_3 = 3;
	final int SHUZI_4 = 4;
	final int SHUZI_5 = 5;
	final int SHUZI_6 = 6;
	final int SHUZI_7 = 7;
	final int SHUZI_8 = 8;
	final int SHUZI_9 = 9;

	/**
	 * The SHUZI2_ and SHUZI2_ANIM_ names share their numbers. SHUZI2_SLASH and SHUZI2_ANIM_DIV are
	 * both 10, and SHUZI2_ and SHUZI2_ANIM_SUB are both 11. Either spelling yields the same index.
	 */
	final int SHUZI2_ = 11;
	final int SHUZI2_SLASH = 10;
	final int SHUZI2_ANIM_0 = 0;
	final int SHUZI2_ANIM_1 = 1;
	final int SHUZI2_ANIM_2 = 2;
	final int SHUZI2_ANIM_3 = 3;
	final int SHUZI2_ANIM_4 = 4;
	final int SHUZI2_ANIM_5 = 5;
	final int SHUZI2_ANIM_6 = 6;
	final int SHUZI2_ANIM_7 = 7;
	final int SHUZI2_ANIM_8 = 8;
	final int SHUZI2_ANIM_9 = 9;
	final int SHUZI2_ANIM_DIV = 10;
	final int SHUZI2_ANIM_SUB = 11;

	/**
	 * SHUZI2_0 through SHUZI2_9 repeat the values of SHUZI2_ANIM_0 through SHUZI2_ANIM_9: digit d
	 * is d under either name.
	 */
	final int SHUZI2_0 = 0;
	final int SHUZI2_1 = 1;
	final int SHUZI2_2 = 2;
	final int SHUZI2_3 = 3;
	final int SHUZI2_4 = 4;
	final int SHUZI2_5 = 5;
	final int SHUZI2_6 = 6;
	final int SHUZI2_7 = 7;
	final int SHUZI2_8 = 8;
	final int SHUZI2_9 = 9;

	/**
	 * PERCENT is declared first but takes 12, after XIE at 10 and HENG at 11. The FONT_NORMAL_
	 * group therefore covers 0 through 12, with each digit d at value d.
	 */
	final int FONT_NORMAL_PERCENT = 12;

	final int FONT_NORMAL_0 = 0;
	final int FONT_NORMAL_1 = 1;
	final int FONT_NORMAL_2 = 2;
	final int FONT_NORMAL_3 = 3;
	final int FONT_NORMAL_4 = 4;
	final int FONT_NORMAL_5 = 5;
	final int FONT_NORMAL_6 = 6;
	final int FONT_NORMAL_7 = 7;
	final int FONT_NORMAL_8 = 8;
	final int FONT_NORMAL_9 = 9;
	final int FONT_NORMAL_XIE = 10;
	final int FONT_NORMAL_HENG = 11;

	/**
	 * The SKY_ group has two entries: RIGHT is 0 and LEFT is 1.
	 */
	final int SKY_RIGHT = 0;
	final int SKY_LEFT = 1;

	/**
	 * The CAMERA_ group has one entry, 0.
	 */
	final int CAMERA_ = 0;

	/**
	 * As in the other digit groups, CHAPTER_ANIM_d has the value d for d from 0 to 9.
	 * CHAPTER_ANIM_CHAPTER takes the next value, 10.
	 */
	public static final int CHAPTER_ANIM_0 = 0;
	public static final int CHAPTER_ANIM_1 = 1;
	public static final int CHAPTER_ANIM_2 = 2;
	public static final int CHAPTER_ANIM_3 = 3;
	public static final int CHAPTER_ANIM_4 = 4;
	public static final int CHAPTER_ANIM_5 = 5;
	public static final int CHAPTER_ANIM_6 = 6;
	public static final int CHAPTER_ANIM_7 = 7;
	public static final int CHAPTER_ANIM_8 = 8;
	public static final int CHAPTER_ANIM_9 = 9;
	public static final int CHAPTER_ANIM_CHAPTER = 10;

	/**
	 * The COIN_ANIM_ group has two rotation entries, 0 and 1.
	 */
	public static final int COIN_ANIM_ROTATE_1 = 0;
	public static final int COIN_ANIM_ROTATE_2 = 1;

	//È«ÇòµØÍ¼Ìí¼ÓµÄ¶¯»­
	public static final int BASE_MAP_ANIM_DONE = 0;
	/**
	 * The BASE_MAP_ANIM_ group starts with DONE at 0, just above, and continues without gaps to
	 * 16. MAIN_MENU through SOFTKEY_RIGHTBG take 1 through 7.
	 */
	public static final int BASE_MAP_ANIM_MAIN_MENU = 1;
	public static final int BASE_MAP_ANIM_MENU_BG = 2;
	public static final int BASE_MAP_ANIM_LOADING_BG = 3;
	public static final int BASE_MAP_ANIM_OPTION_BG = 4;
	public static final int BASE_MAP_ANIM_SELECT_BAR = 5;
	public static final int BASE_MAP_ANIM_SOFTKEY_LEFTBG = 6;
	public static final int BASE_MAP_ANIM_SOFTKEY_RIGHTBG = 7;

	/**
	 * The nine TITLE_ entries take 8 through 16, continuing straight on from the softkey
	 * backgrounds in the same group.
	 */
	public static final int BASE_MAP_ANIM_TITLE_SELECT_LEVEL = 8;
	public static final int BASE_MAP_ANIM_TITLE_OPTION = 9;
	public static final int BASE_MAP_ANIM_TITLE_HELP = 10;
	public static final int BASE_MAP_ANIM_TITLE_ABOUT = 11;
	public static final int BASE_MAP_ANIM_TITLE_EXIT = 12;
	public static final int BASE_MAP_ANIM_TITLE_SHOP = 13;
	public static final int BASE_MAP_ANIM_TITLE_HERO_STATUS = 14;
	public static final int BASE_MAP_ANIM_TITLE_HERO_PROPERTY = 15;
	public static final int BASE_MAP_ANIM_TITLE_HERO_ITEM = 16;

	/**
	 * The EFFECT_1_ group runs 0 through 4. Its values overlap those of EFFECT_2_ below.
	 */
	public final static int EFFECT_1_STAR_2 = 0;
	public final static int EFFECT_1_BLOOD = 1;
	public final static int EFFECT_1_ATTACK_EFFECT = 2;
	public final static int EFFECT_1_STAR_3 = 3;
	public final static int EFFECT_1_LEVELUP = 4;

	/**
	 * The EFFECT_2_ group runs 0 through 3. BOMB1 to BOMB3 are consecutive, so BOMBn has the value
	 * n.
	 */
	public final static int EFFECT_2_FIREBALL = 0;
	public final static int EFFECT_2_BOMB1 = 1;
	public final static int EFFECT_2_BOMB2 = 2;
	public final static int EFFECT_2_BOMB3 = 3;

	/**
	 * The CONTROL_ group holds 19 kinds, 0 through 18, with no gaps. A new kind would take 19, the
	 * next unused value.
	 */
	public static final int CONTROL_HINT = 0;
	public static final int CONTROL_CAMERA = 1;
	public static final int CONTROL_ENEMY = 2;
	public static final int CONTROL_SLOW = 3;
	public static final int CONTROL_MISSION = 4;
	public static final int CONTROL_CHECKPOINT = 5;
	public static final int CONTROL_FLYENEMY = 6;
	public static final int CONTROL_ENEMYOUT = 7;
	public static final int CONTROL_TRAILER = 8;
	public static final int CONTROL_TRAILER_STOPAI = 9;
	public static final int CONTROL_TASK = 10;
	public static final int CONTROL_GAMEOVER = 11;
	public static final int CONTROL_DIALOG = 12;
	public static final int CONTROL_3D_CONTROL = 13;
	public static final int CONTROL_SCROLL_BG_CONTROL = 14;
	public static final int CONTROL_TRIGER_BY_DEAD = 15;
	public static final int CONTROL_CHANGE_CHARACTER = 16;
	public static final int CONTROL_CHANGE_POSITION = 17;
	public static final int CONTROL_TRAILER_STILL = 18;

	/**
	 * The EVENT_ group runs 0 through 33, 34 kinds with no gaps. EVENT_QUAKE takes 11 below,
	 * between ENEMY_PUSHBOX at 10 and SHAKE_SCREEN at 12. The next unused value is 34.
	 */
	public static final int EVENT_JUMP_HORSE = 0;
	public static final int EVENT_JUMP_ALL = 1;
	public static final int EVENT_SWITCH = 2;
	public static final int EVENT_CROWD = 3;
	public static final int EVENT_HINT_TEXT = 4;

	public static final int EVENT_JUMP_ROPE = 5;

	/**
	 * HIDE_RANGE_START and HIDE_RANGE_END are the consecutive values 6 and 7. END is always START
	 * plus 1.
	 */
	public static final int EVENT_HIDE_RANGE_START = 6;
	public static final int EVENT_HIDE_RANGE_END = 7;
	public static final int EVENT_RIDE_HORSE_END = 8;
	public static final int EVENT_RIDE_HORSE_DEAD = 9;
	public static final int EVENT_ENEMY_PUSHBOX = 10;
	// ÓÃÓÚ¾Ù·ÉÐàµÄ10¸ö°åÅÆ²Ù×÷
	public static final int EVENT_QUAKE = 11;
	public static final int EVENT_SHAKE_SCREEN = 12;
	/**
	 * ICE_BLADE_FALL and ICE_BLADE_FALL_BIG are the adjacent values 13 and 14. HORSE_BOSS_LVLUP
	 * and LVLUP2 follow the same pattern at 17 and 18.
	 */
	public static final int EVENT_ICE_BLADE_FALL = 13;
	public static final int EVENT_ICE_BLADE_FALL_BIG = 14;
	public static final int EVENT_TORCH_RANGE = 15;
	public static final int EVENT_HORSE_BOSS_TRACE = 16;
	public static final int EVENT_HORSE_BOSS_LVLUP = 17;
	public static final int EVENT_HORSE_BOSS_LVLUP2 = 18;
	public static final int EVENT_SOUND_SWITCH = 19;
	public static final int EVENT_DIALOG = 20;
	public static final int EVENT_DIALOG_CHARACTER = 21;
	public static final int EVENT_SOUND_SWITCH_BOSS = 22;
	public static final int EVENT_SWORD_GUARD_BLIND = 23;
	public static final int EVENT_HORSE_STOP = 24;
	public static final int EVENT_CAMERA_REMOVE = 25;
	public static final int EVENT_SUPER_JUMP = 26;
	public static final int EVENT_RELAY_THROW = 27;
	public static final int EVENT_START_SLIDE = 28;
	public static final int EVENT_END_SLIDE = 29;
	public static final int EVENT_SLIDE_CAN_JUMP = 30;
	public static final int EVENT_CHAIN_UNFIX = 31;
	public static final int EVENT_TREE_ACTIVATE = 32;
	public static final int EVENT_MODIFY_FLY_SPEED = 33;

	/**
	 * The BOSS_2HEAD_ group runs 0 through 5. HEAD_APPEAR1 at 1 comes before HEAD_APPEAR at 2.
	 */
	public static final int BOSS_2HEAD_HEAD = 0;
	public static final int BOSS_2HEAD_HEAD_APPEAR1 = 1;
	public static final int BOSS_2HEAD_HEAD_APPEAR = 2;
	public static final int BOSS_2HEAD_HEAD_MOVE = 3;
	public static final int BOSS_2HEAD_HURT = 4;
	public static final int BOSS_2HEAD_DEAD = 5;

	/**
	 * The BOSS_2BOAT_ group runs 0 through 5. SMALL, MIDDLE and BIG take 3, 4 and 5 in that order.
	 */
	public static final int BOSS_2BOAT_SHIP1 = 0;
	public static final int BOSS_2BOAT_SHIP2 = 1;
	public static final int BOSS_2BOAT_BOKEN = 2;
	public static final int BOSS_2BOAT_SMALL = 3;
	public static final int BOSS_2BOAT_MIDDLE = 4;
	public static final int BOSS_2BOAT_BIG = 5;

	/**
	 * The BOSS_2_ group runs 0 through 8. HAND_ATTACK_n has the value n + 3, so ATTACK_1 is 4 and
	 * ATTACK_3 is 6.
	 */
	public static final int BOSS_2_HAND1 = 0;
	public static final int BOSS_2_HAND2 = 1;
	public static final int BOSS_2_HAND_APPEAR1 = 2;
	public static final int BOSS_2_HAND_APPEAR2 = 3;
	public static final int BOSS_2_HAND_ATTACK_1 = 4;
	public static final int BOSS_2_HAND_ATTACK_2 = 5;
	public static final int BOSS_2_HAND_ATTACK_3 = 6;
	public static final int BOSS_2_HAND_BACK = 7;
	public static final int BOSS_2_DEAD = 8;

	/**
	 * The BOSS_3_ group runs 0 through 6. Here HURT at 6 comes after DEAD at 5, the reverse of
	 * BOSS_4_, where HURT 10 precedes DEAD 11.
	 */
	public static final int BOSS_3_STAND = 0;
	public static final int BOSS_3_APPEAR = 1;
	public static final int BOSS_3_ATTACK_1 = 2;
	public static final int BOSS_3_ATTACK_2 = 3;
	public static final int BOSS_3_ATTACK_3 = 4;
	public static final int BOSS_3_DEAD = 5;
	public static final int BOSS_3_HURT = 6;

	/**
	 * The BLOOD_ group runs 0 through 7, with END at 6 and NULL last at 7.
	 */
	public static final int BLOOD_APPEAR = 0;
	public static final int BLOOD_STILL = 1;
	public static final int BLOOD_GO = 2;
	public static final int BLOOD_EATEN = 3;
	public static final int BLOOD_DISAPPEAR = 4;
	public static final int BLOOD_FLY = 5;
	public static final int BLOOD_END = 6;
	public static final int BLOOD_NULL = 7;

	/**
	 * The LOADING_ANIM_ group has a single entry, 0.
	 */
	public static final int LOADING_ANIM_LOADING = 0;

	//PRINCEÐ¡ÄÐº¢¶¯»­

	public static final int PRINCE_POP_IDLE_STILL = 0;
	/**
	 * The PRINCE_ group starts with IDLE_STILL at 0, just above. It runs without gaps to
	 * PRINCE_BISHA at 196, 197 values in all.
	 */
	public static final int PRINCE_POP_IDLE_ANI_02 = 1;
	public static final int PRINCE_POP_RUN_LOOP = 2;
	public static final int PRINCE_POP_RUN_STOP = 3;
	public static final int PRINCE_POP_RUN_SLOWDOWN = 4;
	public static final int PRINCE_POP_RUN_TURN = 5;
	public static final int PRINCE_POP_CLIMB_WALL_DOWN = 6;
	public static final int PRINCE_POP_SLOW_WALL = 7;
	public static final int PRINCE_POP_CLIMB_WALL_BOUNCE = 8;
	public static final int PRINCE_POP_CLIMB_WALL_BOUNCE_02 = 9;
	public static final int PRINCE_POP_CLIMB_WALL_BOUNCE_03 = 10;
	public static final int PRINCE_POP_CLIMB_WALL_UP = 11;
	public static final int PRINCE_POP_CLIMB_WALL_BOUNCE_JUMP = 12;
	public static final int PRINCE_POP_CROUCH_START = 13;
	public static final int PRINCE_POP_CROUCH_IDLE = 14;
	public static final int PRINCE_POP_CROUCH_ROLL = 15;
	public static final int PRINCE_POP_CROUCH_UP = 16;
	/**
	 * JUMP_START01 through JUMP_START04 take 17 through 20, so JUMP_STARTn is n + 16. FALL_LOOP_01
	 * through FALL_LOOP_03 take 26 through 28.
	 */
	public static final int PRINCE_POP_JUMP_START01 = 17;
	public static final int PRINCE_POP_JUMP_START02 = 18;
	public static final int PRINCE_POP_JUMP_START03 = 19;
	public static final int PRINCE_POP_JUMP_START04 = 20;
	public static final int PRINCE_POP_ROPE_JUMP_START = 21;
	public static final int PRINCE_POP_RUN_JUMP_START = 22;
	public static final int PRINCE_POP_JUMP_LOOP_01 = 23;
	public static final int PRINCE_POP_JUMP_LOOP_02 = 24;
	public static final int PRINCE_POP_ROPE_FALL_LOOP = 25;
	public static final int PRINCE_POP_FALL_LOOP_01 = 26;
	public static final int PRINCE_POP_FALL_LOOP_02 = 27;
	public static final int PRINCE_POP_FALL_LOOP_03 = 28;
	public static final int PRINCE_POP_LAND = 29;
	public static final int PRINCE_POP_GRAB = 30;
	public static final int PRINCE_POP_GRAB_DANGER = 31;
	public static final int PRINCE_POP_CLIMB_UP = 32;
	public static final int PRINCE_POP_CLIMB_UP_TILE = 33;
	public static final int PRINCE_POP_CLIMB_UP_2TILE = 34;
	public static final int PRINCE_POP_CLIMB_UP_3TILE = 35;
	public static final int PRINCE_POP_CLIMB_DOWN = 36;
	public static final int PRINCE_POP_GRAB_BACK = 37;
	public static final int PRINCE_POP_GRAB_BACK_MOVE = 38;
	public static final int PRINCE_POP_GRAB_DANGER_BACK = 39;
	public static final int PRINCE_POP_CLIMB_UP_BACK = 40;
	public static final int PRINCE_POP_CLIMB_DOWN_BACK = 41;
	public static final int PRINCE_POP_STICK2WALL_IDLE = 42;
	public static final int PRINCE_POP_WALL_CLIMB_START_01 = 43;
	public static final int PRINCE_POP_STICK2WALL_MOVE = 44;
	public static final int PRINCE_POP_WALL_CLIMB_LOOP = 45;
	public static final int PRINCE_POP_HURT_STAND = 46;
	public static final int PRINCE_POP_HURT_CROUCH = 47;
	public static final int PRINCE_POP_HURT_IN_COMBAT = 48;
	public static final int PRINCE_POP_DIE_FALL = 49;
	public static final int PRINCE_POP_GRAB_BRANCH_IDLE = 50;
	public static final int PRINCE_POP_SWING_START = 51;
	public static final int PRINCE_POP_SWING_BRANCH = 52;
	public static final int PRINCE_POP_SWING_BRANCH_JUMP_OUT = 53;
	public static final int PRINCE_POP_SWING_BRANCH_JUMP_FALL = 54;
	public static final int PRINCE_POP_JUMP_BRANCH = 55;
	/**
	 * ROPE_ROTATE01 through ROPE_ROTATE08 take 56 through 63, so step n has the value n + 55. Step
	 * 5 is 60.
	 */
	public static final int PRINCE_POP_ROPE_ROTATE01 = 56;
	public static final int PRINCE_POP_ROPE_ROTATE02 = 57;
	public static final int PRINCE_POP_ROPE_ROTATE03 = 58;
	public static final int PRINCE_POP_ROPE_ROTATE04 = 59;
	public static final int PRINCE_POP_ROPE_ROTATE05 = 60;
	public static final int PRINCE_POP_ROPE_ROTATE06 = 61;
	public static final int PRINCE_POP_ROPE_ROTATE07 = 62;
	public static final int PRINCE_POP_ROPE_ROTATE08 = 63;
	public static final int PRINCE_POP_WALK_W_IDLE = 64;
	public static final int PRINCE_POP_WALK_W_ROPE_SLOW = 65;
	public static final int PRINCE_POP_WALK_W_ROPE_TURN = 66;
	public static final int PRINCE_POP_WALK_WALL = 67;
	public static final int PRINCE_POP_SLIDE_SIDE = 68;
	public static final int PRINCE_POP_SLIDE_JUMP_INSIDE = 69;
	public static final int PRINCE_POP_SLIDE_JUMP_OUTSIDE = 70;
	/**
	 * ROTATE_PILLA01 through ROTATE_PILLA09 take 71 through 79, so step n has the value n + 70.
	 * Step 9 is 79.
	 */
	public static final int PRINCE_POP_ROTATE_PILLA01 = 71;
	public static final int PRINCE_POP_ROTATE_PILLA02 = 72;
	public static final int PRINCE_POP_ROTATE_PILLA03 = 73;
	public static final int PRINCE_POP_ROTATE_PILLA04 = 74;
	public static final int PRINCE_POP_ROTATE_PILLA05 = 75;
	public static final int PRINCE_POP_ROTATE_PILLA06 = 76;
	public static final int PRINCE_POP_ROTATE_PILLA07 = 77;
	public static final int PRINCE_POP_ROTATE_PILLA08 = 78;
	public static final int PRINCE_POP_ROTATE_PILLA09 = 79;
	public static final int PRINCE_POP_START_BOX = 80;
	public static final int PRINCE_POP_START_BOX_DOUBLE = 81;
	public static final int PRINCE_POP_END_PUSH = 82;
	public static final int PRINCE_POP_PUSH_2 = 83;
	public static final int PRINCE_POP_DRAG_BOX = 84;
	public static final int PRINCE_POP_HANG_PICK = 85;
	public static final int PRINCE_POP_HANG_PICK_READY = 86;
	public static final int PRINCE_POP_HANG_THROW = 87;
	public static final int PRINCE_POP_BE_HANG_PICK = 88;
	public static final int PRINCE_POP_COMBAT = 89;
	/**
	 * The L_COMBO_ entries take 90 through 95, with the three 1_A, 1_B and 1_C entries first.
	 * Later combo names such as COMBO_4 at 175 and COMBO_6 at 179 are not consecutive with this
	 * run.
	 */
	public static final int PRINCE_POP_L_COMBO_1_A = 90;
	public static final int PRINCE_POP_L_COMBO_1_B = 91;
	public static final int PRINCE_POP_L_COMBO_1_C = 92;
	public static final int PRINCE_POP_L_COMBO_2 = 93;
	public static final int PRINCE_POP_L_COMBO_3 = 94;
	public static final int PRINCE_POP_L_COMBO_4 = 95;
	public static final int PRINCE_POP_ROPE_HOLDING = 96;
	public static final int PRINCE_POP_PUSH_BOX_DOUBLE = 97;
	public static final int PRINCE_POP_DRAG_BOX_DOUBLE = 98;
	public static final int PRINCE_POP_PRE_DOUBLE_PUSH = 99;
	public static final int PRINCE_POP_BE_GUARD = 100;
	public static final int PRINCE_POP_GUARD = 101;
	public static final int PRINCE_POP_JUMP_OVER = 102;
	public static final int PRINCE_POP_THROW_UP = 103;
	public static final int PRINCE_POP_AIR_COMBO1 = 104;
	public static final int PRINCE_POP_AIR_COMBO2 = 105;
	public static final int PRINCE_POP_AIR_COMBO1_WAIT = 106;
	public static final int PRINCE_POP_AIR_COMBO2_WAIT = 107;
	public static final int PRINCE_POP_X_AIR = 108;
	public static final int PRINCE_POP_STAND_ON_ROAD = 109;
	public static final int PRINCE_POP_THROW_JUMP_HEAD = 110;
	public static final int PRINCE_POP_THROW_JUMP_START = 111;
	public static final int PRINCE_POP_THROW_JUMP_LOOP = 112;
	public static final int PRINCE_POP_THROW_JUMP_FALL = 113;
	public static final int PRINCE_POP_POLE_JUMP_UP = 114;
	public static final int PRINCE_POP_POLE_JUMP_FALL = 115;
	public static final int PRINCE_POP_STUBBS = 116;
	public static final int PRINCE_POP_RECOVERY = 117;
	public static final int PRINCE_POP_COMBAT_MOVE_FORWARD = 118;
	public static final int PRINCE_POP_COMBAT_MOVE_BACK = 119;
	public static final int PRINCE_POP_SLIDE_SIDE_WOBBLE = 120;
	/**
	 * The four SLIDE_SIDE_WOBBLE side entries, L1, L2, R1 and R2, take 121 through 124, right
	 * after the plain WOBBLE at 120.
	 */
	public static final int PRINCE_POP_SLIDE_SIDE_WOBBLE_L1 = 121;
	public static final int PRINCE_POP_SLIDE_SIDE_WOBBLE_L2 = 122;
	public static final int PRINCE_POP_SLIDE_SIDE_WOBBLE_R1 = 123;
	public static final int PRINCE_POP_SLIDE_SIDE_WOBBLE_R2 = 124;
	public static final int PRINCE_POP_OPEN = 125;
	public static final int PRINCE_POP_S2S_1 = 126;
	public static final int PRINCE_POP_S2S_2 = 127;
	public static final int PRINCE_POP_S2S_3 = 128;
	public static final int PRINCE_POP_HANG_PICK_READY_1 = 129;
	public static final int PRINCE_POP_BACK_JUMP_BACK_END = 130;
	public static final int PRINCE_POP_OUT = 131;
	public static final int PRINCE_POP_SHAKE = 132;
	public static final int PRINCE_POP_SHAKE_DOWN = 133;
	public static final int PRINCE_POP_COMBO_SEQUENCE = 134;
	public static final int PRINCE_POP_PILLAR_CATCH = 135;
	public static final int PRINCE_POP_PILLAR_SLIDE = 136;
	public static final int PRINCE_POP_RING_ROTATE = 137;
	public static final int PRINCE_POP_RING_STILL = 138;
	public static final int PRINCE_POP_BACK_GRAB_WAIT = 139;
	public static final int PRINCE_POP_BACK_GRAB_START = 140;
	public static final int PRINCE_POP_BACK_GRAB_LOOP = 141;
	public static final int PRINCE_POP_BACK_GRAB_LEAVE = 142;
	public static final int PRINCE_POP_STICK_REBOUND = 143;
	public static final int PRINCE_POP_STICK_JUMP = 144;
	public static final int PRINCE_POP_SS = 145;
	public static final int PRINCE_POP_BE_ROLL = 146;
	public static final int PRINCE_POP_RIDE = 147;
	public static final int PRINCE_POP_RIDE_STRUGGLE = 148;
	public static final int PRINCE_POP_RIDE_STRUGGLE_WIN = 149;
	public static final int PRINCE_POP_STICK_HOLD = 150;
	public static final int PRINCE_POP_CONTROL_WHEEL = 151;
	public static final int PRINCE_POP_CONTROL_LEVER_ON = 152;
	public static final int PRINCE_POP_CONTROL_LEVER_OFF = 153;
	public static final int PRINCE_POP_CLIMB_WALL_IDLE = 154;
	public static final int PRINCE_POP_UP_DOWN_KILL = 155;
	public static final int PRINCE_POP_IDLE_RELEASE = 156;
	public static final int PRINCE_POP_SILENT_KILL_UP = 157;
	public static final int PRINCE_POP_SILENT_KILL_BACK = 158;
	public static final int PRINCE_POP_COMBO_3_1 = 159;
	public static final int PRINCE_POP_MOVE = 160;
	public static final int PRINCE_POP_STANDING = 161;
	public static final int PRINCE_POP_WAITING1 = 162;
	public static final int PRINCE_POP_WAITING2 = 163;
	public static final int PRINCE_POP_WAITING3 = 164;
	public static final int PRINCE_POP_IDLE_STILL_WAIT = 165;
	public static final int PRINCE_POP_CLIMBING = 166;
	public static final int PRINCE_POP_CLIMBING_WAIT = 167;
	public static final int PRINCE_POP_RUN_AUTO = 168;
	public static final int PRINCE_POP_WATERLOO = 169;
	public static final int PRINCE_POP_WATERLOO_JUMP = 170;
	public static final int PRINCE_POP_AT_01 = 171;
	public static final int PRINCE_POP_AT_02 = 172;
	public static final int PRINCE_POP_JUMP_01 = 173;
	public static final int PRINCE_POP_JUMP_02 = 174;
	public static final int PRINCE_POP_COMBO_4 = 175;
	public static final int PRINCE_POP_SILENT_KILL_UP2 = 176;
	public static final int PRINCE_POP_KICK = 177;
	public static final int PRINCE_POP_CROUCH_COMBO_1 = 178;
	public static final int PRINCE_POP_COMBO_6 = 179;
	public static final int PRINCE_POP_LIEDOWN = 180;
	public static final int PRINCE_POP_COMBO_4_1 = 181;
	public static final int PRINCE_POP_ROPE_GRAB_DANGER = 182;
	public static final int PRINCE_POP_EX = 183;
	public static final int PRINCE_POP_IN_BUBBLE = 184;
	public static final int PRINCE_POP_EX2 = 185;
	public static final int PRINCE_POP_EX1 = 186;
	public static final int PRINCE_POP_BACKSTAB = 187;
	public static final int PRINCE_POP_ROOF_PILLAR_STILL = 188;
	public static final int PRINCE_POP_ROOF_RUN = 189;
	public static final int PRINCE_POP_ROOF_ROTATE = 190;
	public static final int PRINCE_POP_ROOF_CORNER = 191;
	public static final int PRINCE_POP_KICK_DOWN = 192;
	public static final int PRINCE_POP_KILL_O = 193;
	/**
	 * The last three names drop the POP_ infix but stay in the same run, taking 194, 195 and 196.
	 */
	public static final int PRINCE_FIRE_SHOT_GUN = 194;
	public static final int PRINCE_ = 195;
	public static final int PRINCE_BISHA = 196;

	/**
	 * The ZITI_ group runs 0 through 18 with no gaps.
	 */
	public static final int ZITI_NEWGAME = 0;
	public static final int ZITI_NEWGAME_DONGHUA = 1;
	public static final int ZITI_CONTINUE = 2;
	public static final int ZITI_GAME = 3;
	public static final int ZITI_OPTION = 4;
	public static final int ZITI_HELP = 5;
	public static final int ZITI_ABOUT = 6;
	public static final int ZITI_QUIT = 7;
	public static final int ZITI_TITLE_BUYITEM = 8;
	public static final int ZITI_TITLE_OPTION = 9;
	public static final int ZITI_TITLE_HELP = 10;
	public static final int ZITI_TITLE_ABOUT = 11;
	public static final int ZITI_TITLE_SALE = 12;
	public static final int ZITI_STRENGTH = 13;
	public static final int ZITI_WILL = 14;
	public static final int ZITI_DEX = 15;
	public static final int ZITI_CON = 16;
	public static final int ZITI_SXFP = 17;
	public static final int ZITI_DSDS = 18;
	/**
	 * BIAOTI_BIAOTI starts its own single-entry group at 0, even though no blank line sets it
	 * apart from the ZITI_ group.
	 */
	public static final int BIAOTI_BIAOTI = 0;

	/**
	 * The HINT_NEW_ group covers 0 through 39 with no gaps. NUM_d has the value d for each digit
	 * d.
	 */
	public final static int HINT_NEW_NUM_0 = 0;// ÒÔÏÂÎªÈËÎïÔÚ²»Í¬°´¼üÊ±µÄÌáÊ¾£¬ 
	public final static int HINT_NEW_NUM_1 = 1;// Ë³Ðò¶ÔÓ¦¹Ø¼ü£º J K L U I O 7 8 9 5
	public final static int HINT_NEW_NUM_2 = 2;// Ïà¹Ø¶¯»­ÓÃµ½£º ACTION1 ~ ACTION8
	public final static int HINT_NEW_NUM_3 = 3;
	public final static int HINT_NEW_NUM_4 = 4;
	public final static int HINT_NEW_NUM_5 = 5;
	public final static int HINT_NEW_NUM_6 = 6;
	public final static int HINT_NEW_NUM_7 = 7;
	public final static int HINT_NEW_NUM_8 = 8;
	public final static int HINT_NEW_NUM_9 = 9;

	/**
	 * DOWN is declared before UP but has the larger value. The run from 12 goes UP, DOWN, LEFT,
	 * LEFT_UP, LEFT_DOWN, RIGHT, RIGHT_UP, RIGHT_DOWN.
	 */
	public final static int HINT_NEW_DOWN = 13;// °´¼äÌáÊ¾ÏÂ
	public final static int HINT_NEW_UP = 12;// °´¼äÌáÊ¾ÉÏ
	public final static int HINT_NEW_LEFT = 14;// °´¼äÌáÊ¾×ó
	public final static int HINT_NEW_LEFT_UP = 15;// °´¼äÌáÊ¾×óÉÏ
	public final static int HINT_NEW_LEFT_DOWN = 16;// °´¼äÌáÊ¾×óÏÂ
	public final static int HINT_NEW_RIGHT = 17;// °´¼äÌáÊ¾ÓÒ
	public final static int HINT_NEW_RIGHT_UP = 18;// °´¼äÌáÊ¾ÓÒÉÏ
	public final static int HINT_NEW_RIGHT_DOWN = 19;// °´¼äÌáÊ¾ÓÒÏÂ
	/**
	 * The DNUM_ names skip some digits, so their suffixes do not give their values. DNUM_6 is 26
	 * and DNUM_8 is 27.
	 */
	public final static int HINT_NEW_DNUM_1 = 20;// ÉÏÏÂ¼ýÍ·ÌáÊ¾
	public final static int HINT_NEW_DNUM_2_LEFT_UP = 21;// ×óÉÏ½ÇÇãÐ±¼ýÍ·ÌáÊ¾
	public final static int HINT_NEW_DNUM_2_RIGHT_UP = 22;// ÓÒÉÏ½ÇÇãÐ±¼ýÍ·ÌáÊ¾
	public final static int HINT_NEW_DNUM_2_UP = 23;// ÉÏ¼ýÍ·ÌáÊ¾
	public final static int HINT_NEW_DNUM_3 = 24;// ÁÙµãÌáÊ¾
	public final static int HINT_NEW_DNUM_4 = 25;// ×î¸ßµãÌáÊ¾
	public final static int HINT_NEW_DNUM_6 = 26;// ¶ÁÌõÄäÀ´Ê±ÌáÊ¾
	public final static int HINT_NEW_DNUM_8 = 27;// ÕÙ»½±øÊ±ÌáÊ¾

	/**
	 * PRESS_n has the value n + 27, so PRESS_1 is 28 and PRESS_9 is 36.
	 */
	public final static int HINT_NEW_PRESS_1 = 28;// °´¼äÌáÊ¾°´¼ü1
	public final static int HINT_NEW_PRESS_2 = 29;// °´¼äÌáÊ¾°´¼ü2
	public final static int HINT_NEW_PRESS_3 = 30;// °´¼äÌáÊ¾°´¼ü3
	public final static int HINT_NEW_PRESS_4 = 31;// °´¼äÌáÊ¾°´¼ü4
	public final static int HINT_NEW_PRESS_5 = 32;// °´¼äÌáÊ¾°´¼ü5
	public final static int HINT_NEW_PRESS_6 = 33;// °´¼äÌáÊ¾°´¼ü6
	public final static int HINT_NEW_PRESS_7 = 34;// °´¼äÌáÊ¾°´¼ü7
	public final static int HINT_NEW_PRESS_8 = 35;// °´¼äÌáÊ¾°´¼ü8
	public final static int HINT_NEW_PRESS_9 = 36;// °´¼äÌáÊ¾°´¼ü9

	/**
	 * These three take 37, 38 and 39, the top of the HINT_NEW_ range.
	 */
	public final static int HINT_NEW_4_6 = 37;// ×óÓÒ¼ýÍ·
	public final static int HINT_NEW_LEFT_UP2 = 38;// ×óÉÏ½Ç¼ýÍ·
	public final static int HINT_NEW_MINI_4_6 = 39;// Ð¡µÄ×óÓÒ¼ýÍ·

	/**
	 * INTERROGATION at 11 and ACCLAIM at 10 fill the two values between NUM_9 at 9 and UP at 12.
	 * That keeps the whole HINT_NEW_ range free of holes.
	 */
	public final static int HINT_NEW_NUM_INTERROGATION = 11;// Êý×ÖÎÊºÅ
	public final static int HINT_NEW_NUM_ACCLAIM = 10;// Êý×Ö¸Ð½ÙºÅ

}
