/*
 * Holds the game's shared settings as constants of an interface, so each is implicitly public,
 * static and final, and any class that implements DEF can use them without qualification. The
 * groups cover debug and frame-rate switches, direction codes, tile size, hero and monster
 * movement and attack tuning, dialog, menu and loading layout, and colors. All values are
 * compile-time constants, so classes that read them keep inlined copies and must be recompiled
 * after any value here changes.
 */
package com.obberex.goh;

public interface DEF {
	// 通用的参数记录:
	// ------------------------------------------------------------------

	// 调试接口:
	// ------------------------------------------------------------------

	boolean DEBUG = false;// 调试等级

	/**
	 * 60 ms per frame is about 16.7 frames per second, a little above MAX_FPS of 15, which allows
	 * about 66.7 ms per frame.
	 */
	int MILLIS_PREFRAME = 60;// 每帧的时间间隔(millisecond)

	boolean SHOW_PHY_MAP = false; // 是否显示物理地图

	boolean bClippingBug = false;// 是否允许clipping()时android的bug

	boolean DbgDrawFrameNr = false;// 显示每帧的序号

	boolean DbgDrawFPS = true;// 显示FPS(实时帧率)
	boolean LIMIT_FPS = true;// 设置是否限制FPS
	long PAST_TIME = 2 * 1000;// timer缓存数量
	int MAX_FPS = 15;// 最大FPS(每秒帧数)

	boolean DbgDrawMem = true;// 显示内存信息

	boolean bDbgI = false;// 是否输出图像绘制的log

	boolean bDbgO = false;// 是否输出触屏的log

	boolean bDbgS = false;// 是否输出按键的log

	boolean bErr = false;// 是否输出运行过程中的错误

	/**
	 * The four directions take the distinct values 0 to 3, with up and down before left and right;
	 * DIR_NULL is -1, outside that range.
	 */
	int DIR_LEFT = 2;
	int DIR_RIGHT = 3;
	int DIR_UP = 0;
	int DIR_NULL = -1;
	int DIR_DOWN = 1;

	/**
	 * All four zoom factors and divisors are 1, so scaling by ZOOM_X / ZOOM_X_DIV or ZOOM_Y /
	 * ZOOM_Y_DIV leaves a value unchanged; a divisor must stay nonzero.
	 */
	int ZOOM_X_DIV = 1;
	int ZOOM_Y_DIV = 1;
	int ZOOM_X = 1;
	int ZOOM_Y = 1;

	/**
	 * 8 bits of precision means a scale of 1 << 8 = 256, and many speed and acceleration values
	 * below, such as 1536, 2560 and 3840, are whole multiples of 256.
	 */
	int FIXED_PRECISION = 8;

	int TILE_WIDTH = 24;// 地图一个tile的宽度
	/**
	 * The halves use integer division (24 / 2 = 12), so an odd tile size would round down.
	 */
	int TILE_WIDTH_HALF = TILE_WIDTH / 2;
	int TILE_HEIGHT = 24;// 地图一个tile的高度
	int TILE_HEIGHT_HALF = TILE_HEIGHT / 2;

	/**
	 * 48 equals two tile widths of 24.
	 */
	int MTRACE_DIS = 48;// 最近距离-可追人
	int MATTACK_DIS = 15;// 攻击目标截止距离

	int MONSTER_STILL_ANIM_NUM = 4;

	// 移动方式
	int MOVE_TYPE_NORMAL = 0;
	int MOVE_TYPE_DIRECT = 1;

	// 相机
	int CAMERA_BOX_Y = 48;
	int CAMERA_MAX_SPEED = 28;
	int CAMERA_MIN_SPEED = 7;

	// 英雄
	int HERO_HURT_STAND_OFFX = -12;
	int HERO_Y_MOVE_SPEEDY = 1536; // 向上向下最大移动速度
	/**
	 * Equals the count of the four property constants below, which take the values 0 to 3.
	 */
	int HERO_PROPERTY_NUM = 4;
	int HERO_STRENGTH = 0;
	int HERO_WILL = 1;
	int HERO_DEX = 2;
	int HERO_CON = 3;

	// skill
	int HERO_SHOT_SHAKE_TIME = 10;
	int HERO_SHOT_FRAME_INDEX = 1;
	int HERO_SHOT_GUN_OFFX = -5;// 最后放枪开始飞行的位置
	// 可调整以下参数
	int HERO_COM_1_C_SHAKE_TIME = 1;
	int HERO_COM_2_SHAKE_TIME = 2;
	int HERO_COM_3_SHAKE_TIME = 2;
	int HERO_COM_1_C_FRAME_INDEX = 1;
	int HERO_COM_2_FRAME_INDEX = 2;
	int HERO_COM_3_FRAME_INDEX = 6;
	/******* 可爽快操作 的攻击键缩短 ********/

	// 可调整参数
	int ALPHA_HERO_SHOT_TIME = 2; // 调整以下
	int ALPHA_HERO_SHOT_FRAME_INDEX = 1;
	int ALPHA_HERO_COMBO4_TIME = 2;
	int ALPHA_HERO_COMBO4_FRAME_INDEX = 9;

	int HERO_JUMP_SPEED_ACCX1 = 1024; // 每帧减去的速度值, 控制跳的高度

	// --------------------------------------------------

	int STR_MENU_MAKEITEM_INTRO_Y = 200;

	// -----------------------------------------------------

	int HERO_COMBO_1_A_OFFX = 11;
	int HERO_COMBO_2_OFFX = 16;
	int HERO_COMBO_3_OFFX = 0;

	int HERO_COMBO4_SHAKE_TIME_1 = 8;
	int HERO_COMBO_4_OFFX = 18;

	int KEY_DOUBLE_PRESSED_FRAME = 5;

	int HERO_COMBO4_FRAME_INDEX_1 = 9;

	int GUNNER1_HURT_1_3_OFFX = 7;
	int GUNNER1_HURT_2_OFFX = 12;
	int GUNNER1_HURT_4_OFFX = 28;
	int GUNNER1_ATTACK_SHAKE_TIME = 8;
	int GUNNER1_ATTACK_FRAME_INDEX = 13;

	int LIGHTARMY1_HURT_1_3_OFFX = 9;
	int LIGHTARMY1_HURT_2_OFFX = 11;
	int LIGHTARMY1_HURT_4_OFFX = 30;

	int FOOTMAN1_HURT_1_3_OFFX = 20;
	int FOOTMAN1_HURT_2_OFFX = 18;
	int FOOTMAN1_HURT_4_OFFX = 30;
	int FOOTMAN_MOVE_SPEEDY = 768;

	int LIGHTARMY_MOVE_FAST_SPEEDY = 2560;
	int LIGHTARMY_MOVE_SPEEDY = 1280;

	int SHIELDER1_HURT_1_3_OFFX = 5;
	int SHIELDER1_HURT_2_OFFX = 5;
	int SHIELDER1_HURT_4_OFFX = 42;
	int SHIELDER1_ATTACK_SHAKE_TIME = 5;
	int SHIELDER1_ATTACK_FRAME_INDEX = 8;

	int TREE_ATTACK_FRAME_INDEX = 17;
	int TREE_ATTACK_SHAKE_TIME = 10;
	int HERO_COMBO4_FRAME_INDEX = 2;
	int HERO_COMBO4_SHAKE_TIME = 5;
	// 英雄跳起初速，与重力有关
	int ASSASSIN_JUMP_SPEEDY = -3840; // 向上跳起初始速度
	int ASSASSIN_JUMP_SPEEDY_REBOUND = -2560; // 上向下滑时，反弹的速度
	int ASSASSIN_FALL_SPEEDY = 2560; // 下落时向下最小速度
	int ASSASSIN_FALL_SPEEDY_MAX = 5120; // 下落时向下最大速度
	int ASSASSIN_FALL_ACCY = 1536; // 正常下落时加速度
	int ASSASSIN_FALL_ACCY2 = 2048; // 下落时速度为正时加速度
	int ASSASSIN_FALL_ACCY3 = 1024; // （speedY<0）时的重力加速度(上跳时较小)
	int ASSASSIN_FALL_ACCY4 = 512; // （speedY<0）时，再次起跳的重力加速度(上跳时较小)

	// 左or右两方向上的速度
	int ASSASSIN_WALK_SPEEDX = 1280; // 向左or右移动速度
	int ASSASSIN_RUN_SPEEDX = 2560;// 向左or右奔跑速度
	int ASSASSIN_JUMP_SPEEDX = 2304; // 向左or右跳跃速度
	int ASSASSIN_JUMP_UP_SPEEDX = 2560;
	int ASSASSIN_JUMP_UP_SPEEDY = -6144;
	int ASSASSIN_FACE_WALL_SPEEDX = 1024; // 走到墙边时向墙体方向的试探性速度值(使英雄对齐墙体)
	int ASSASSIN_JUMP_REBOUND_ACCX = 512; // 向上跳时，如何撞击墙的减速度
	int ASSASSIN_JUMP_REBOUND_ACCY = 4608; // 向上跳时，如何撞击天花板的减速度
	int ASSASSIN_JUMP_SPEEDX_REBOUND = 3840; // 向上跳时，如何撞击墙的反弹速度
	int ASSASSIN_ROLL_SPEEDX = 2304;
	int ASSASSIN_JUMP_SPEEDX_CHAIN3D = 2560;

	int ASSASSIN_WALK_WALL_SPEEDX2 = 3328; // 走到墙边时，不同帧数的速度值。
	int ASSASSIN_WALK_WALL_SPEEDX3 = 3584; // 走到墙边时，不同帧数的速度值。
	// 抓住墙时下滑
	int ASSASSIN_WALK_WALL_FALL_SPEEDY = -1024;
	int ASSASSIN_WALK_WALL_FALL_SPEEDY2 = -1280;
	int ASSASSIN_WALK_WALL_FALL_SPEEDY3 = -1536;
	int ASSASSIN_WALK_WALL_FALL_ACCY = 256;
	int ASSASSIN_WALK_WALL_FALL_ACCY2 = 128;
	int ASSASSIN_WALK_WALL_FALL_ACCY3 = 256;

	int ASSASSIN_LAND_SPEEDY = 1; // 落地后与地面最短距离

	int ASSASSIN_RUN_SLIDE_UP_SPEEDX = 512; // 滑向上坡时的反弹速度
	int ASSASSIN_RUN_SLIDE_DOWN_SPEEDX = 3072; // 滑向下坡时的加速度

	int ASSASSIN_JUMP_UP_FALL_OFF_Y = 4;

	// 容错距离
	int ASSASSIN_BODY_HALF_HEIGHT = 31; // 英雄底边距离(若不在上方，则是下方)
	int ASSASSIN_FALL_HURT_LIMIT = 6; // 受到伤害
	/**
	 * The three fall limits ascend: roll 4, hurt 6, die 11.
	 */
	int ASSASSIN_FALL_ROLL_LIMIT = 4; // 滚上岸
	int ASSASSIN_FALL_DIE_LIMIT = 11; // 掉入水中而死

	int DIALOG_ICON_TOP = -52; // 头像框
	int DIALOG_ICON_LEFT = 0;
	int DIALOG_DIALOG_TEXT_TOP = 4; // 对话框
	int DIALOG_DIALOG_BOX_H = 80;
	/**
	 * Text starts at x 110 and spans 185, so it ends at x 295.
	 */
	int DIALOG_DIALOG_TEXT_LEFT = 110;
	int DIALOG_DIALOG_TEXT_WIDTH = 185;

	int DIALOG_GETITEM_BOX_H = 60;
	int DIALOG_GETITEM_BOX_W = 173;
	int DIALOG_GETITEM_BOX_TOP = 240;

	int CINEMATIC_SUBTITLE_MOVE_IN_SPEED = 40;
	int CINEMATIC_BLACK_EDGE_HEIGHT = 35;

	// ------------------------------

	int MIN_SPACE_X = 15;
	int MIN_SPACE_Y = 15;

	int INTERFACE_HP_X = 12;
	int INTERFACE_HP_Y = 6;

	int INTERFACE_EXP_X = 0;
	int INTERFACE_EXP_Y = 25;

	/**
	 * The HP and MP bars share a length of 114 and a height of 7, while the EXP bar below is 116
	 * long and 2 high.
	 */
	int INTERFACE_HP_LEN = 114;
	int INTERFACE_MP_LEN = 114;
	int INTERFACE_MP_X = 6;
	int INTERFACE_MP_Y = 14;
	int INTERFACE_MP_HEIGHT = 7;

	// ------------------------------

	int INTERFACE_HP_HEIGHT = 7;
	int INTERFACE_EXP_HEIGHT = 2;
	int INTERFACE_EXP_LEN = 116;

	// ********************************************************************************
	// 这些数据最好依据上面的指针图片所设置。
	int INTERFACE_ARROW_FRAME_W = 20;
	int INTERFACE_ARROW_FRAME_H = 12;
	int INTERFACE_BLOOD_WIDTH = 20;

	/**
	 * The background value fits in 24 bits with a zero top byte, while the edge value 0xffffffff
	 * has all 32 bits set and is -1 as a Java int.
	 */
	int INGAME_MENU_BG_COLOR = 0x000000;// 层背景色
	int INGAME_MENU_EDGE_COLOR = 0xffffffff;// 层边框色

	/**
	 * In an interface the public modifier is implied, so these fields behave exactly like the
	 * others.
	 */
	public int POP_KICK_DOWN_SHAKE_FRAME = 4; // 向下踢中敌人时开始抖动的贞序（动画）
	int POP_KILL_O_SHAKE_FRAME = 7; // 秒杀o动作时震动时的序号

	public int POP_COMBO_6_PLAY_SFX_FRAME = 29;
	int POP_COMBO_6_ATTACK_DISTANCE = 100;
	int POP_COMBO_6_FRAMES = 25;

	// 空中三连与向下踢相近，注意空中三连判断敌方用向下踢的碰撞体，并有些许不同
	int POP_UP_DOWN_FALL_SHAKE_FRAME = 15; // 向下踢中敌人时开始抖动的贞序（动画）
	int POP_UP_DOWN_FALL_PLAY_SFX_FRAME = 15;
	int POP_UP_DOWN_KILL_PLAY_SFX_FRAME = 4;

	int PRINCE_ALPHA_MODULES = 1;

	int SOFTKEY_MENU_MOVE_SPEED = 15;
	int SOFTKEY_SELECT_BAR_H = 35;

	// 不同菜单的不同高度的选项
	int INTERFACE_SELECT_OPTION_H = 40;

	int INTERFACE_DIALOG_BAR_COLOR_1 = 0x4dd3ea;
	int INTERFACE_DIALOG_BAR_COLOR_2 = 0x3274c2;

	int CANNIKIN_BOOM_FRAME_INDEX = 1;
	int CANNIKIN_BOOM_SHAKE_TIME = 8;

	int PRINCE_POP_CLIMB_WALL_BOUNCE_03_CANJUMP_FRAMES = 9;

	int SOUND_SFX_INDEX = 5;

	/**
	 * A hex literal above 0x7fffffff is still a valid int; this one is negative, with 0xb0 as its
	 * top byte.
	 */
	int SPLASH_BLACK_COLOR = 0xb0000000;

	int LIMIT_OFF_X = 12;
	int LIMIT_OFF_Y = 12;
	int HINT_LINK_OFF_X = 30;
	int HINT_LINK_OFF_Y = 80;

	int ITEM_DROP_OFF_INDEX = 46;

	// --------------------------------
	int EFFECT_KILL_OFF_X = 4;
	int EFFECT_KILL_OFF_Y = -20;

	int MP_LOSE_GUN = 5;
	int MP_LOSE_BIG_COMBO = 25;
	// --------------------------------

	int GAME_MENU_STRING_HEIGHT = 21;

	int GAME_MENU_CRYSTAL_BALL_OFFSET_X = 62;

	int INTERFACE_BOSS_HP_BAR_WIDTH = 200;
	int INTERFACE_BOSS_HP_BAR_HEIGHT = 5;

	int GAME_MENU_EDGE_COLOR = 0x808080;
	int GAME_MENU_BAR_W = 200;
	int GAME_MENU_BAR_H = 20;
	int GAME_MENU_TITLE_Y = 16;
	int GAME_MENU_STRING_Y = 100;

	int GAME_MENU_IGP_NEW_FRAME = 8;
	int GAME_MENU_IGP_NEW_WIDTH = 40;

	int LOADING_BAR_X = 0;
	int LOADING_BAR_H = 10;
	int LOADING_BACK_COLOR = 0x484848;
	int LOADING_FILL_COLOR = 0xff0000;
	int LOADING_DIFFICULTY_Y = 62;
	int LOADING_DIFFICULTY_X_LEFT = 15;

	int LOADING_LEVEL_TEXT_HEIGHT = 108;
	int LOADING_LEVEL_TEXT_START_Y = 65;
	int LOADING_LEVEL_TEXT_INIT_Y = 106;

	int LOADING_SCENE_LEVEL_Y = 30;
	int LOADING_SCENE_NAME_Y = 46;

	int CHAPTER_NUMBER_OFFSET = 18;

	int INTERFACE_SELECT_OPTION_TEXT_H = 24;

	int BLACKOUT_HEIGHT_PER_FRAME = 20;

	// ------------------------------------------
	// Alpha
	int EFFECT_1_ALPHA_MODULES = 15;
	int BOSS2_ALPHA_MODULES = 3;
	int BOSS2_DELAY_TYPE_NUM = 3;
	// -------------------------------------------
}
