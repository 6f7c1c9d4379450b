/*
 * Holds the shared layout numbers, state codes, colors and labels for the game client as public
 * static fields, plus one touch test and one debug logger. Fields are first set from a 240x320
 * screen when the class loads; initParam must run after SCREEN_WIDTH and SCREEN_HEIGHT are set to
 * the real size, because it recomputes every screen-dependent field that is not final. Final
 * fields such as VIEW_WIDTH or CONFIRM_LEFT are fixed at load time and keep the 240-wide values.
 * The skill, HP and MP icon rectangles stay null until initParam has run.
 */
package com.obberex.goh;

import android.util.Log;

/**
 * 游戏自定义常量类
 */
public class Const {

	/**
	 * DEBUG is a compile-time constant, so with true every println call reaches the log, and with
	 * false the Log call is dropped from each call site.
	 */
	public static final boolean DEBUG = true;

	/**
	 * Writes at info level under the tag "gameclient"; nothing is written when DEBUG is false.
	 */
	public static void println(String string) {
		if (DEBUG) {
			Log.i("gameclient", string);
		}
	}

	/* 屏幕常量 */
	// 低端分辨率
	public static int SCREEN_WIDTH = 240;
	/**
	 * These are mutable so that initParam can use the real display size; they start at the low-end
	 * 240x320 layout.
	 */
	public static int SCREEN_HEIGHT = 320;
	/**
	 * REAL_HEIGHT is not touched by initParam, so it keeps 320 unless other code assigns it.
	 */
	public static int REAL_HEIGHT = 320;
	// 屏幕高度相对于320的偏移
	public static int offHeight = SCREEN_HEIGHT - 320;

	/**
	 * 软键定义
	 */
	public static final int SOFTKEY_LEFT = 0;
	// 软件按钮的宽度
	public static final int SOFTKEY_FRAME_WIDTH = 65;
	// 软件按钮的高度
	public static final int SOFTKEY_FRAME_HEIGHT = 40;
	/**
	 * With the default height this is 320 - 40 = 280; initParam recomputes it and must do so
	 * before rebuilding softKeyArray.
	 */
	public static int SOFTKEY_FRAME_Y = SCREEN_HEIGHT - SOFTKEY_FRAME_HEIGHT;
	/**
	 * Each row is {x, y, width, height}, indexed by SOFTKEY_LEFT (0) and SOFTKEY_RIGHT (1); at
	 * 240x320 the right key starts at x = 240 - 65 = 175.
	 */
	public static int[][] softKeyArray = { {
			SOFTKEY_LEFT, SOFTKEY_FRAME_Y, SOFTKEY_FRAME_WIDTH,
			SOFTKEY_FRAME_HEIGHT
		}, {
			SCREEN_WIDTH - SOFTKEY_FRAME_WIDTH, SOFTKEY_FRAME_Y,
			SOFTKEY_FRAME_WIDTH, SOFTKEY_FRAME_HEIGHT
		}
	};
	// 软键区域显示相关数据
	public static final int SOFTKEY_RIGHT = 1;

	// Side of view
	public static final int VIEW_LEFT = 0;
	public static final int VIEW_TOP = 0;
	/**
	 * Final, so it stays 240 after initParam; VIEW_WIDTH and VIEW_WIDTH_HALF (120) follow from it
	 * and do not change either.
	 */
	public static final int VIEW_RIGHT = SCREEN_WIDTH;
	/**
	 * initParam resets this to the new screen height before it recomputes VIEW_HEIGHT and
	 * VIEW_HEIGHT_HALF.
	 */
	public static int VIEW_BOTTOM = SCREEN_HEIGHT;

	public static final int VIEW_WIDTH = VIEW_RIGHT - VIEW_LEFT;
	public static int VIEW_HEIGHT = VIEW_BOTTOM - VIEW_TOP;

	public static final int VIEW_WIDTH_HALF = VIEW_WIDTH >> 1;
	public static int VIEW_HEIGHT_HALF = VIEW_HEIGHT >> 1;

	public final static byte DIR_DOWN = 0;

	public final static byte DIR_UP = 1;

	public final static byte DIR_LEFT = 2;

	public final static byte DIR_RIGHT = 3;

	public final static byte DIR_UP_RIGHT = 4;

	public final static byte DIR_DOWN_RIGHT = 5;

	public final static byte DIR_UP_LEFT = 6;

	public final static byte DIR_DOWN_LEFT = 7;

	/** Miliseconds per tick */
	public static final int MILLIS_PER_TICK = 80;

	/**
	 * Computed once at class load from the default VIEW_HEIGHT, so it is always 320 - 90 = 230;
	 * initParam does not update it.
	 */
	public static final int CAMERA_Y_OFF_ONGROUND = VIEW_HEIGHT - 90; // 摄像机位置

	public static int HELP_ARROW_Y = SCREEN_HEIGHT - SOFTKEY_FRAME_HEIGHT; // 帮助图标的位置

	// 游戏菜单相关启动信息
	public static final int MENU_WIDTH = 200;
	public final static int MENU_SELECTLEVEL_NUM = 0;
	public final static int MAINMENU_NUM = 6;
	public static final int INGAMEMENU_NUM = 7;
	public static final int INGAMEMENU_OPTION_NUM = 2;
	public static final int MENU_OPTION_NUM = 3;
	public final static int MENU_SELECTLEVEL_HSPACE = 55;
	public static final int MENU_SELECTLEVEL_TOUCH_SX = 20;
	public static final int MENU_SELECTLEVEL_TOUCH_SY = 137;
	public static final int MAINMENU_TOUCH_SX = 20;
	/**
	 * Menu tops are shifted by half the extra height beyond 320, so on a 480-high screen this
	 * becomes (160 >> 1) + 90 = 170.
	 */
	public static int MAINMENU_TOUCH_SY = (offHeight >> 1) + 90;
	public static final int MAINMENU_HSPACE = 21;
	public static final int INGAMEMENU_TOUCH_SX = 20;
	public static int INGAMEMENU_TOUCH_SY = (offHeight >> 1) + 90;
	public static final int INGAMEMENU_HSPACE = 21;
	public static final int MENU_OPTION_TOUCH_SX = 20;
	public static int MENU_OPTION_TOUCH_SY = (offHeight >> 1) + 142;
	public static final int MENU_OPTION_HSPACE = 21;
	public static final int INGAMEMENU_OPTION_TOUCH_SX = 20;
	public static int INGAMEMENU_OPTION_TOUCH_SY = (offHeight >> 1) + 154;
	public static final int INGAMEMENU_OPTION_HSPACE = 21;

	public static final int HELP_DIR_WIDTH = 44;
	public static final int HELP_DIR_HEIGHT = 26;
	public static final int HELP_DIR_LEFT_SX = 60;
	public static final int HELP_DIR_RIGHT_SX = 146;
	public static int HELP_DIR_LEFT_SY = SCREEN_HEIGHT - 60;
	public static int HELP_DIR_RIGHT_SY = HELP_DIR_LEFT_SY;

	// 属性信息条相关信息
	public static final int PROPERTY_TOUCH_SX = 195;
	public static int PROPERTY_TOUCH_SY = 40;
	public final static int PROPERTY_NUM = 4;
	public static final int PROPERTY_HSPACE = 20;
	public static int PROPERTY_WIDTH = SCREEN_WIDTH - PROPERTY_TOUCH_SX;

	// 英雄背包相关
	public static final int HERO_BACKITEM_TOUCH_UP_SX = 0;
	public static final int HERO_BACKITEM_TOUCH_UP_SY = 43;
	public static final int HERO_BACKITEM_WIDTH = 37;
	public static final int HERO_BACKITEM_TOUCH_DOWN_SX = 0;
	public static final int HERO_BACKITEM_TOUCH_DOWN_SY = 142;
	public static final int HERO_BACKITEM_HSPACE = 44;

	public static final int HERO_BACKITEM_MENU_SX = 20;
	public static int HERO_BACKITEM_MENU_SY = (offHeight >> 1) + 121;
	public static final int HERO_BACKITEM_MENU_HSPACE = 21;
	public static int HERO_BACKITEM_MENU_NUM = 4;

	// 升级菜单选项
	public static final int MIDDLELEVEL_MENU_SX = 0;
	public static final int MIDDLELEVEL_MENU_SY = 138;
	public static final int MIDDLELEVEL_MENU_WIDTH = 101;
	public static final int MIDDLELEVEL_MENU_HSPACE = 32;
	public static final int MIDDLELEVEL_MENU_NUM = 3;

	// 购买出售菜单选项
	public static final int BUY_SELL_ITEM_MENU_NUM = 3;
	public static int BUY_SELL_ITEM_MENU_SY = (offHeight >> 1) + 142;

	// 制作道具菜单选项
	public static final int MAKE_ITEM_MENU_NUM = 4;
	public static int MAKE_ITEM_MENU_SY = (offHeight >> 1) + 74;

	/**
	 * Final and tied to the load-time width, so the pause button sits at x = 208 whatever
	 * SCREEN_WIDTH later becomes.
	 */
	public static final int PAUSE_RESUME_SX = SCREEN_WIDTH - 32;
	public static final int PAUSE_RESUME_SY = 0;
	/**
	 * Same {x, y, width, height} layout as softKeyArray: a 32x32 square at (208, 0).
	 */
	public static final int[] resumePauseArea = { PAUSE_RESUME_SX, PAUSE_RESUME_SY, 32, 32 };

	// 动态的查看周围物品
	public static final int BALL_WIDTH = 70;
	public static final int BALL_HALF_WIDTH = 35;
	public static final int BALL_CX = 45;
	/**
	 * Center of the round touch control; initParam moves it to 35 pixels above the real bottom
	 * edge.
	 */
	public static int BALL_CY = SCREEN_HEIGHT - 35;
	/**
	 * BALL_SMALL_CX is not reset by initParam, while BALL_SMALL_CY is reset to BALL_CY there.
	 */
	public static int BALL_SMALL_CX = BALL_CX;
	public static int BALL_SMALL_CY = BALL_CY;
	public static boolean BALL_SMALL_TRACK = false;

	public static final String SAVE_NAME = "LOP";
	/** 标示是否玩过的存储 */
	public static final String SAVE_GAME_INVOKE = "LOP_GAME_INVOKE";
	public static final String SAVE_GAME_SCORE = "LOP_GAME_SCORE";
	public static final String SAVE_NAME_BUY_LEVEL = "LOP_BUY_LEVEL";
	public static final String STR_OK = "确定";
	public static final String STR_BACK = "返回";

	public static final int COLOR_DEEPBROWN = 0x645131;
	public static final int COLOR_GRAY = 0x808080;
	public static final int COLOR_RED = 0xFF0000;
	public static final int COLOR_GREEN = 0x029502;
	public static final int COLOR_BLUE = 0x0084FF;
	public static final int COLOR_WHITE = 0XFFFFFF;
	public static final int COLOR_SILVER = 0xC0C0C0;
	public static final int COLOR_PURPLE = 0x800080;
	public static final int COLOR_BLACK = 0x000000;
	public static final int COLOR_DODGERBLUE = 0x1E90FF;
	public static final int COLOR_FUCHSIA = 0xff00ff;
	public static final int COLOR_GOLD = 0xFFD700;
	public static final int COLOR_BROWN = 0x8A5F06;
	public static final int COLOR_VIOLET = 0xEE82EE;
	public static final int COLOR_ORANGE = 0xF16600;
	public static final int COLOR_CYAN = 0x00ffff;
	public static final int COLOR_YELLOW = 0xffff00;
	public static final int COLOR_PINK = 0xFFC0CB;

	public static final int COLOR_ITEMNAME = 0xFF4CB1;
	public static final int COLOR_PLACENAME = 0xFF0000;
	public static final int COLOR_LIGHTYELLOW = 0xFFE062;

	public static final int COLOR_CHAT_TEXT = 0x988573;
	public static final int COLOR_CHAT_TEAM = 0xFF7A00;

	public static final int COLOR_FRAME = 0xAB8661;

	public static final int COLOR_BG_SELECT_TEXT = 0x6B5131;

	public static final int COLOR_DEFAULT_TEXT = 0XFFE36B;

	public static final int COLOR_BOSS = 0x0000FF;

	// 游戏内各名称显示基本颜色
	public static final int COLOR_PLAYERNAME = 0x5C89F0;
	public static final int COLOR_MONSTER = 0x6292FF;
	public static final int COLOR_HP1 = 0xFF4C4C;
	public static final int COLOR_HP2 = 0xE60012;
	public static final int COLOR_MP1 = 0x64D8FF;
	public static final int COLOR_MP2 = 0x00A0E9;

	/**
	 * Indexed by fight result type; the last entry reuses COLOR_MONSTER so it matches monster-name
	 * text.
	 */
	public static final int COLOR_FIGHT_FONT[] = { 0x25A87B, 0xFF4C7F, 0xFF4CF5, 0xFFBA4C, 0xFF4C00,
		COLOR_MONSTER
	};

	/* 地图显示信息 */
	public static int MAP_SHOW_X = 0;
	public static int MAP_SHOW_Y = 26;

	// 战斗类型
	public static final byte FIGHT_OBJ = 0;
	public static final byte FIGHT_SKILL = 1;
	public static final byte FIGHT_GOODS = 2;
	public static final byte FIGHT_STATE = 3;
	public static final byte FIGHT_HP = 4;
	public static final byte FIGHT_MP = 5;

	/** 显示人名和地点的名字的开关 */
	public static boolean SHOWNAME = true;

	public static final byte MAX_CHAT_MSG_NUM = 50;

	/** 枚举类 */
	// 职业类型
	public final static String CAREER[] = {
		"武者",
		"方士",
		"盗贼",
		"武尊",
		"金刚",
		"天师",
		"贤者",
		"修罗",
		"蛊王"
	};
	/** 阵营类型 */
	public final static String CAMPS[] = {
		"儒家",
		"道家",
		"仕途"
	};

	/**
	 * 货币类型
	 */
	public static final byte MONEYTYPE_COIN = 0;
	public static final byte MONEYTYPE_GOLD = 1;
	/**
	 * Indexed by MONEYTYPE_COIN (0) and MONEYTYPE_GOLD (1).
	 */
	public static final String COINNAME[] = {
		"金砖",
		"仙玉"
	};

	/** 对话类型 */
	public static final byte MSGCHAT_TYPE_PUBLIC = 0; // 附近
	public static final byte MSGCHAT_TYPE_TEAM = 1; // 队伍
	public static final byte MSGCHAT_TYPE_PRIVATE = 2; // 密聊
	public static final byte MSGCHAT_TYPE_SOCIATY = 3; // 帮派
	public static final byte MSGCHAT_TYPE_SYSTEM = 4; // 系统
	public static final byte MSGCHAT_TYPE_BOARD = 5; // 黑板
	public static final byte MSGCHAT_TYPE_MAX = 4; // 最大

	/** 其他玩家最大数量 */
	public static final byte MAX_OHTER_PLAYER = 50;
	/**
	 * Plain mutable shared clock value; this class never advances it.
	 */
	public static long curGameTime = 0;

	/** 欢迎词枚举 */
	public static final byte SYSHINT_WELCOME = 1;

	/** 经验提示 */
	public static final byte SYSHINT_LEVEL = 2;
	public static final byte SYSHINT_HOLEEXP = 3;

	/** 游戏自定义系统提示信息 */
	public static final byte SYSHINT_DEFINE = 5;
	public static final byte SYSHINT_TASKMAIN = 1;
	public static final byte SYSHINT_TASKACTIVE = 4;

	/* 玩家显示信息 */
	public static final byte PALYERNAME = 0;
	public static final byte PLACENAME = 1; // 地点显示
	public static final byte ITEMNAME = 2;
	public static final byte CHATTEXT = 3;
	public static final byte CHATTITLE = 4;

	public static final byte DISTANCE_NEAR = 64;
	public static final byte MAX_NEAR_ACTOR = 8; // 附近显示最大人数

	public static final char CHAT_TYPE_COLOR_PRIVATE = 9;
	public static final char CHAT_TYPE_COLOR_TEAM = 8;
	public static final char CHAT_TYPE_COLOR_WORLD = 7;
	public static final char CHAT_TYPE_COLOR_GUILD = 'a';
	public static final char CHAT_TYPE_COLOR_SYSTEM = 4;

	/** 任务状态 */
	// 可被领取任务
	public static final byte TASK_STATUS_CANACCEPTED = 0;
	// 未完成任务
	public static final byte TASK_STATUS_UNFNINISHED = 1;
	// 已完成任务
	public static final byte TASK_STATUS_FINISHED = 2;
	// 已提交任务
	public static final byte TASK_STATUS_COMMIT = 3;

	/** 任务类型 */
	// 主线任务
	public static final byte TASK_TYPE_MAIN = 0;
	// 支线任务
	public static final byte TASK_TYPE_BRANCH = 1;
	// 重复任务
	public static final byte TASK_TYPE_REPEAT = 2;
	// 跑环任务
	public static final byte TASK_TYPE_CIRCLE = 3;
	// 活动任务
	public static final byte TASK_TYPE_ACTIVITY = 4;

	/** 任务触发器类型 */
	// 获得道具
	public static final byte TRIGGERTYPE_GETGOODS = 0;
	// 杀怪
	public static final byte TRIGGERTYPE_KILLMONSTER = 1;
	// NPC对话
	public static final byte TRIGGERTYPE_NPCDIALOG = 2;
	// 使用道具
	public static final byte TRIGGERTYPE_USEGOODS = 3;
	// 选择
	public static final byte TRIGGERTYPE_SELECT = 4;

	// 获得道具
	public static final byte TRIGGER_GETGOODS = 0;
	// 杀怪
	public static final byte TRIGGER_KILLMONSTER = 1;
	// NPC对话
	public static final byte TRIGGER_NPCDIALOG = 2;
	// 使用道具
	public static final byte TRIGGER_USEGOODS = 4;
	// 传送
	public static final byte TRIGGER_JUMPMAP = 32;
	// 显示描述信息
	public static final byte TRIGGER_MESSAGE = 16;
	// 选择触发器
	public static final byte TRIGGER_SELECT = 8;

	// 背包中道具类型
	// 背包道具
	public static final byte GOODLIST_BACKBAG = 0;
	// 仓库道具
	public static final byte GOODLIST_STORE = 1;
	// 装备
	public static final byte GOODLIST_EQUIP = 2;
	// 任务需要
	public static final byte GOODLIST_TASK = 5;

	// 身上装备最大个数
	public static final byte BODY_EQUIP_MAX_NUM = 10;

	/**
	 * Size of each skill, HP and MP icon; initParam uses it for all five touch rectangles.
	 */
	public static final int ICON_WIDTH = 32;
	public static final int ICON_HEIGHT = 32;

	public static final byte MAP_TYPE_COPYHOME = 7;

	// 道具
	public static final short GOOD_LUCK_CHARM = 8004; // 幸运符
	public static final short GOOD_PROTECT_STRENGTHEN = 8005; // 保护符
	public static final short GOOD_STONE_STRENGTHEN_BIND_1 = 8006; // 强化石
	public static final short GOOD_STONE_STRENGTHEN_BIND_2 = 8008; // 强化石
	public static final short GOOD_STONE_STRENGTHEN_BIND_3 = 8009; // 强化石
	public static final short GOOD_STONE_STRENGTHEN_UNBIND_1 = 8027; // 未绑定强化石
	public static final short GOOD_STONE_STRENGTHEN_UNBIND_2 = 8029; // 未绑定强化石
	public static final short GOOD_STONE_STRENGTHEN_UNBIND_3 = 8030; // 未绑定强化石

	// task control
	public final static byte TASK_CONTROL_ADDNPC = 0; // 添加NPC
	public final static byte TASK_CONTROL_DIALOG = 1; // 设置对话
	public final static byte TASK_CONTROL_JUMPMAP = 2;// 场景跳转
	public final static byte TASK_CONTROL_NPCMOVE = 3; // 控制某NPC移动
	public final static byte TASK_CONTROL_NPCCAMERA = 4; // 摄像头移动并控制相应NPC
	public final static byte TASK_CONTROL_MOVECAMERA = 5;// 移动摄像头到某个点
	public final static byte TASK_CONTROL_NPCDIAPPEAR = 6; // NPC出现与消失
	public final static byte TASK_CONTROL_SETCAMERANPC = 7; // 设置摄像头跟随NPC
	public final static byte TASK_CONTROL_MESSAGE = 8;
	public final static byte TASK_CONTROL_NPCANI = 9;

	/**
	 * Indexed by the TASK_TYPE_ codes: 0 main, 1 branch, 2 repeat, 3 circle, 4 activity.
	 */
	public final static String STR_TASKTYPE[] = { "主线", "支线", "重复", "跑环", "活动" };

	/**
	 * 1000 * 20 gives 20000 milliseconds; at MILLIS_PER_TICK = 80 that is 250 ticks.
	 */
	public final static long GAME_PASTTIME = 1000 * 20; // 20秒

	public static final int CONFIRM_WIDTH = 240;
	public static final int CONFIRM_HEIGHT = 60;
	/**
	 * Final, so it stays (240 - 240) >> 1 = 0, while CONFIRM_TOP is recomputed by initParam.
	 */
	public static final int CONFIRM_LEFT = (SCREEN_WIDTH - CONFIRM_WIDTH) >> 1;
	public static int CONFIRM_TOP = (SCREEN_HEIGHT - CONFIRM_HEIGHT) >> 1;

	public final static int INGAME_MENU_WIDTH = 180;
	public final static int INGAME_MENU_HEIGHT = 210;
	/**
	 * Fixed at (240 - 180) >> 1 = 30, so INGAME_MENU_STRING_X is always 30 + 90 = 120, the menu's
	 * horizontal center at the default width.
	 */
	public static final int INGAME_MENU_LEFT = (SCREEN_WIDTH - INGAME_MENU_WIDTH) >> 1;
	public static int INGAME_MENU_TOP = (SCREEN_HEIGHT - INGAME_MENU_HEIGHT) >> 1;
	public static final int INGAME_MENU_STRING_X = INGAME_MENU_LEFT + (INGAME_MENU_WIDTH >> 1);

	public final static int MAINFRAME_TOP_H = 25;
	public final static int MAINFRAME_TOP_TITLE_H = 28;
	public final static int MAINFRAME_BOTTOM_H = 15;
	public static int BLACKOUT_FULLSCREEN = SCREEN_HEIGHT >> 1;
	public final static int MAX_CONNECT_FAIL_COUNT = 3;

	public static int INTERFACE_BOSS_HP_Y = SCREEN_HEIGHT - 65;

	public static int LOADING_BAR_Y = SCREEN_HEIGHT - 70;
	/**
	 * Both are final and use the default width: 240 for the bar and 270 for the start x, just off
	 * the right edge.
	 */
	public final static int LOADING_BAR_W = SCREEN_WIDTH;
	public final static int LOADING_PRINCE_START_X = SCREEN_WIDTH + 30;

	public static final int TOUCH_DIR_WIDTH = 70; // 虚拟四方向宽
	public static final int TOUCH_DIR_HEIGHT = 70; // 虚拟四方向高

	// 底部图标的位置，由initParam计算
	public static int GUN_SY;
	/**
	 * Stays 0 until initParam runs.
	 */
	public static int MP_SY;
	public static int HP_SY;
	public static int ULT_SY;

	public static int SWORD_SX;
	public static int GUN_SX;
	public static int ULT_SX;

	public static int HP_SX;
	public static int MP_SX;

	// 技能的区域
	public static int[] swordArea;
	/**
	 * Rectangle arrays in {x, y, width, height} form, built only by initParam, so they are null
	 * before its first call.
	 */
	public static int[] gunArea;
	public static int[] ultArea;
	public static int[] hpArea;
	public static int[] mpArea;

	public static int BOTTOM_ICON_SY;

	public static int SWORD_SY;

	/**
	 * Passes the touch point and the current ball center to Tools.getDistance and treats the touch
	 * as inside when that result is at most BALL_HALF_WIDTH (35); a result of exactly 35 counts as
	 * a hit.
	 */
	public static boolean isTouchInBall(int x, int y) {
		int distance = Tools.getDistance(x, y, Const.BALL_CX, Const.BALL_CY);
		if (distance <= Const.BALL_HALF_WIDTH) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Order matters inside this method: offHeight is set before the menu tops that use it,
	 * VIEW_BOTTOM before VIEW_HEIGHT, SOFTKEY_FRAME_Y before softKeyArray, and BOTTOM_ICON_SY and
	 * SWORD_SX before the icon positions. Calling it again after a size change rebuilds every
	 * array, so older references to softKeyArray or the area arrays keep the previous values.
	 */
	public static void initParam() {

		VIEW_BOTTOM = SCREEN_HEIGHT;

		HELP_ARROW_Y = SCREEN_HEIGHT - SOFTKEY_FRAME_HEIGHT; // 帮助图标的位置

		CONFIRM_TOP = (SCREEN_HEIGHT - CONFIRM_HEIGHT) >> 1;
		INGAME_MENU_TOP = (SCREEN_HEIGHT - INGAME_MENU_HEIGHT) >> 1;
		BLACKOUT_FULLSCREEN = SCREEN_HEIGHT >> 1;
		INTERFACE_BOSS_HP_Y = SCREEN_HEIGHT - 65;
		LOADING_BAR_Y = SCREEN_HEIGHT - 70;

		// Measured from the vertical center, not the top: at 320 high this gives 160 - 103 = 57,
		// replacing the load-time 40, and at 480 high it gives 137.
		PROPERTY_TOUCH_SY = (SCREEN_HEIGHT >> 1) - 100 - 3;
		PROPERTY_WIDTH = SCREEN_WIDTH - PROPERTY_TOUCH_SX;

		// Depends on VIEW_BOTTOM being set first; at 480 high VIEW_HEIGHT is 480 and
		// VIEW_HEIGHT_HALF is 240.
		VIEW_HEIGHT = VIEW_BOTTOM - VIEW_TOP;
		VIEW_HEIGHT_HALF = VIEW_HEIGHT >> 1;

		// 动态的查看周围物品

		BALL_CY = SCREEN_HEIGHT - 35;
		BALL_SMALL_CY = BALL_CY;

		HELP_DIR_LEFT_SY = SCREEN_HEIGHT - 60;
		HELP_DIR_RIGHT_SY = HELP_DIR_LEFT_SY;

		// Must come before the menu top positions below; at the default 320 height it is 0, so
		// they equal their base offsets.
		offHeight = SCREEN_HEIGHT - 320;

		MAINMENU_TOUCH_SY = (offHeight >> 1) + 90;
		INGAMEMENU_TOUCH_SY = (offHeight >> 1) + 90;
		MENU_OPTION_TOUCH_SY = (offHeight >> 1) + 142;
		INGAMEMENU_OPTION_TOUCH_SY = (offHeight >> 1) + 154;

		HERO_BACKITEM_MENU_SY = (offHeight >> 1) + 121;
		BUY_SELL_ITEM_MENU_SY = (offHeight >> 1) + 142;
		MAKE_ITEM_MENU_SY = (offHeight >> 1) + 74;
		// Must be updated before softKeyArray is rebuilt, because the array copies this value when
		// it is created.
		SOFTKEY_FRAME_Y = SCREEN_HEIGHT - SOFTKEY_FRAME_HEIGHT;

		// A new array replaces the one built at class load so that the keys use the current width
		// and height.
		softKeyArray = new int[][] { {
			SOFTKEY_LEFT, SOFTKEY_FRAME_Y, SOFTKEY_FRAME_WIDTH,
			SOFTKEY_FRAME_HEIGHT
		}, {
			SCREEN_WIDTH - SOFTKEY_FRAME_WIDTH, SOFTKEY_FRAME_Y,
			SOFTKEY_FRAME_WIDTH, SOFTKEY_FRAME_HEIGHT
		}
		};

		// The bottom row of icons sits 36 pixels above the screen edge: at 480 high that is 444,
		// with gun at 402 and ult at 360.
		BOTTOM_ICON_SY = SCREEN_HEIGHT - 36;

		GUN_SY = BOTTOM_ICON_SY - 42;
		MP_SY = BOTTOM_ICON_SY;
		HP_SY = BOTTOM_ICON_SY;
		ULT_SY = BOTTOM_ICON_SY;

		// Uses the current SCREEN_WIDTH, not the final VIEW_RIGHT; at 240 wide, sword, gun and ult
		// share x = 204, HP is at 160 and MP at 116.
		SWORD_SX = SCREEN_WIDTH - 36;
		GUN_SX = SWORD_SX;

		ULT_SX = SWORD_SX;

		HP_SX = SWORD_SX - 44;
		MP_SX = HP_SX - 44;

		// 技能的区域
		SWORD_SY = BOTTOM_ICON_SY;
		swordArea = new int[] { SWORD_SX, SWORD_SY, Const.ICON_WIDTH, Const.ICON_HEIGHT };

		// GUN_SY repeats the value set above, so the gun rectangle is 42 pixels above the sword.
		GUN_SY = BOTTOM_ICON_SY - 42;
		gunArea = new int[] { GUN_SX, GUN_SY, Const.ICON_WIDTH, Const.ICON_HEIGHT };

		// This later assignment replaces the earlier ULT_SY = BOTTOM_ICON_SY, putting ult two rows
		// (84 pixels) above the sword in the same column.
		ULT_SY = BOTTOM_ICON_SY - 42 - 42;
		ultArea = new int[] { ULT_SX, ULT_SY, Const.ICON_WIDTH, Const.ICON_HEIGHT };

		HP_SY = BOTTOM_ICON_SY;
		hpArea = new int[] { HP_SX, HP_SY, Const.ICON_WIDTH, Const.ICON_HEIGHT };

		MP_SY = BOTTOM_ICON_SY;
		mpArea = new int[] { MP_SX, MP_SY, Const.ICON_WIDTH, Const.ICON_HEIGHT };

	}
}
