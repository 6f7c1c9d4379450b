package com.obberex.goh;

import com.obberex.j2me.Graphics;

public class cActor implements STATE, DEF, DATA, ANIM,TEXT{
	/**
	 * The last four entries all hold 65568, the same value as the sixth entry of EVENT_KEYS.
	 */
	static final int[] ASSASSIN_COMBO_1 = {90, 93, 94, 95, 179, 65568, 65568, 65568, 65568};

    public static int s_princeTargetPX;
    public static int s_princeTargetPY;
    public static int s_princeTargetZoom;
    public static int s_princeGreadComboFrame;  // 大招旁白安全帧数

	static boolean s_isAfterCombo4OrHurtAir = false;
	public static int s_SlowFactor;  // 减速因子
	static int iBoss2VersusPhase = 0;
	public static int s_iCurrentComboStep;

	public static int m_Trace_Timer = 0;
	public static boolean BossLevelUp = false;
	public static int PILLAR_THIN_HURT_INTERVAL = 20;
	
	// 锁定显示边界
	public static boolean s_isLimitPOP;
	public static int s_POPLimitLeft;
	public static int s_POPLimitRight;
	public static int s_POPLimitUp;
	public static int s_POPLimitDown;

	// sprite index per actor type, -1 when the type has no sprite
	public static final int[] ACTOR_SPRITE_ID = {
		0, 1, 1, -1, 2, -1, -1, 3, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, -1, -1, -1, -1, 6, 5, -1, -1,
		-1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, 7, -1, -1, -1, -1, -1, -1, -1, -1,
		-1, -1, 8, -1, -1, 9, -1, -1, -1, -1,
		-1, 10, -1, -1, 13, -1, -1, 14, -1, -1,
		-1, -1, -1, 15, 16, 17, -1, 12, 18, 19,
	};

	/**
	 * Five entries set two bits each: 16388 = 16384 | 4, 4112 = 4096 | 16, 65568 = 65536 | 32,
	 * 8256 = 8192 | 64 and 33024 = 32768 | 256. The rest set a single bit.
	 */
	static final int[] EVENT_KEYS = {1, 2, 16388, 8, 4112, 65568, 8256, 128, 33024, 512};

	private static final int ADJUST_BEFORE_SET = 1;
	private static final int ADJUST_CENTERX = 4;
	private static final int ADJUST_TILEX = 8;
	private static final int ADJUST_TILEY = 16;
	private static final int ADJUST_CENTERY = 32;
	/**
	 * 36 is ADJUST_CENTERX (4) | ADJUST_CENTERY (32), so it sets both centering bits at once.
	 * Every other ADJUST value is a single bit, so they can be combined with |.
	 */
	private static final int ADJUST_CENTERXY = 36;
	private static final int ADJUST_TOP_2_POS = 64;
	private static final int ADJUST_BTM_2_POS = 128;
	private static final int ADJUST_POS_ON_TILE = 256;
	private static final int ADJUST_POS_ON_2TILE = 512;
	private static final int ADJUST_POS_2_POS = 1024;
	private static final int ADJUST_L_2_POS = 2048;
	private static final int ADJUST_R_2_POS = 4096;
	private static final int ADJUST_BTM_2_TILE = 8192;
	private static final int ADJUST_BTM_2_2TILE = 16384;

	// ////////////////////////////////////////////////////////

	public cSprite _sprite;
	public int _posX, _posY;
	private int moveType;
	private int moveDir;
	public int _rect[];
	public int _rectAtt[],	_rectVis[];
	/**
	 * -1 is never a valid array index, so these read as "no animation" until one is assigned.
	 */
	public int _nCrtNextAnim = -1;
	public int _nCrtPrevAnim = -1;
	public int _nCrtAnim = -1;
	public int _nCrtAFrame;
	private static final int STANDING_FRAME_INTERVAL = 40;
	public int assOld_mpX = -1, assOld_mpY = -1;
	public boolean _rectNeedUpdate;
	public int _flags;
	
	public int m_pZ;
	
	/**
	 * Both axes start at 100 and are held separately, so x and y can be scaled independently.
	 */
	public int m_zoom_x	= 100;
	public int m_zoom_y	= 100;
	
	public int m_zoom_x_dir;	// 缩放变量
	public int m_zoom_y_dir;
	
	/**
	 * Starts at -1 rather than 0, so an unset counter stays distinct from one that has reached
	 * zero.
	 */
	private int m_freezeCount = -1;
	
	public int ATTACK_DELAY = 0;
	
	private int m_Att_action;
	public int m_entityIndex;
	public int m_uniID; //actorUID
	public int m_actorType;
	public int m_GoodsType;
	
	public int m_state;
	public int _nCrtTime;
	public int _nTotTime;
	public boolean _animEnd;

	private long monsterSimpleTime = 0;
	private boolean monsterMove = false;
	
	private static final int RUNNING_FRAME_LIMIT = 8;
	/**
	 * Static, so this run counter and the fall state below are shared by every actor rather than
	 * kept per instance.
	 */
	private static int s_assRunCounter;

	private static int s_assFallStartY;
	private static int s_assFallCounter;
	private static boolean s_assCanFall;

	private cActor _attached = null;
	public cActor _son;
	public cActor _linkCamera;

	boolean m_isPlayerOn = false;
	
	public int m_distanceToHero;
	public int m_visRange = 10;
	public int m_paintRange = 1;
	/**
	 * Static, so one standing item, one temporary actor and one attack target are held for all
	 * actors at once. Setting them from one actor replaces them for every other.
	 */
	public static cActor m_standOnItem;
	public static cActor s_tempActor;
	public static cActor s_AttackEnemy;
	public static int s_faceEnemy;

	public cActor() {
	}

	/**
	 * Despite the s_ prefix, these and the other non-static s_ fields below belong to each actor.
	 * Only fields declared static are shared by every cActor.
	 */
	private boolean s_checkX, s_checkY;
	private static int s_oldTheta;
	private static boolean s_faceBox;

	private boolean s_faceWallLeft;
	private boolean s_faceWallRight;
	private boolean s_faceWallTop;

	private static boolean s_canClimbBox;
	private static boolean s_assCanAttack;
	private static boolean s_assCanJumpUp;	// 障碍物判断
	private static boolean s_assCanJumpWall;  // 能否跳上墙上
	private int assPhyBottomUpHalf;
	private int assPhyBottomDownHalf;

	// -----------------
	// physical informat
	// -----------------
	public int s_assPhyBottomLeft;
	public int s_assPhyBottomRight;
	private int s_assPhyTopDown;
	private int s_assPhyBottomUp;
	
	public int s_assPhyDownLeft;
	public int s_assPhyDownRight;

	public int m_pX, m_pY;
	public int _posZ;

	public int m_aX, m_aY, m_aZ; // 攻击坐标

	public boolean m_stopAI;

	public int m_Timer;

	public boolean m_flipX;

	private static final int CHECKHOLDWALLEDGE_TYPE_NORMAL = 0;
	private static final int CHECKHOLDWALLEDGE_TYPE_HOLDBACK = 1;
	
	private static final int CHECKHOLDWALLEDGE_DISTANCE = 12;
	
	public int hpLost;
	public int m_link_UID;
	public int m_paramTime;
	public int m_paramTime2;
	public static boolean s_slowMotion;
	public int m_paramX1;
	public int m_paramX2;
	public int m_paramY;
	
	private int m_theta;
	public boolean s_onGround;
	
	private boolean m_fixOutOfTheSolid;

	// assassin move variable
	private int s_assCenterX;
	private int s_assCenterY;

	private int s_assPhyRight;
	private int s_assPhyBottomLastFrame;
	private int s_assPhyTop;
	private int s_assPhyLeft;
	private int s_assPhyBottom;
	private int s_assPhyBottomDown;
	private static int s_crtSpecialStanding;
	public static int s_keyJump;
	public static Graphics s_g;  // for debug
	
	private static final int JUMP_TYPE_UP = 0;
	private static final int JUMP_TYPE_UPRIGHT = 1;
	private static final int JUMP_TYPE_UPLEFT = 2;
	private static final int JUMP_TYPE_RIGHTFLY = 3;
	private static final int JUMP_TYPE_LEFTFLY = 4;
	private static int jumpType;

    /**
     * This is a separate static from jumpType above. Changing one does not change the other.
     */
    private static int s_jumpType;

	public long pastTime = 0;
	private static int oldPrinceState;

	/**
	 * REMOVE is -1, which keeps it outside the 0 to 8 range used by the real control types.
	 */
	public static final int CAMERA_CONTROL_TYPE_REMOVE = -1;
	public static final int CAMERA_CONTROL_TYPE_FIX_X = 0;
	public static final int CAMERA_CONTROL_TYPE_LIMIT_X = 1;
	public static final int CAMERA_CONTROL_TYPE_PRE_LIMIT_X = 2;
	public static final int CAMERA_CONTROL_TYPE_FIX_Y = 3;
	public static final int CAMERA_CONTROL_TYPE_FIX_ACTOR_X = 4;
	public static final int CAMERA_CONTROL_TYPE_FIX_ACTOR_Y = 5;
	public static final int CAMERA_CONTROL_TYPE_PRE_KEEP_LADY_ON_SCREEN = 6;
	public static final int CAMERA_CONTROL_TYPE_KEEP_LADY_ON_SCREEN = 7;
	public static final int CAMERA_CONTROL_TYPE_LIMIT_SHIP = 8;
	/**
	 * This is a count limit, not a control type, even though its value 3 equals
	 * CAMERA_CONTROL_TYPE_FIX_Y.
	 */
	public static final int CAMERA_CONTROL_LINK_SHIP_MAXNUM = 3;

	private int detectDis;
	private int attackRange;
	private int attackDelay;
	private int AI1Stand;
	private int AI1Move;
	private int AI1Attack;
	private int AI2Stand;
	private int AI2Move;
	private int AI2Attack;
	private int[] m_link_UIDs;
	
	public int m_logicId;
	public int level;
	private int levelUpExp;
	public int exp;
	public int money;
	public int hp;
	public int maxhp;
	public int mp;
	public int maxmp;
	public int will;
	public int def;
	public String[] dropItemsID;
	private Item dropItem;
	public int strength;
	public int dex;
	public int dropLevelEx;
	public int con;
	public int dam;
	public int addhp;
	public int addmp;
	public int suckmp;
	public int suckhp;
	public int dodge;
	public int crit;
	public boolean isHitEnemy;
	public int m_z_order;
	public int penetration;
	public int dam_max;
	public int dam_min;
	public int[] attackDelayTime;
	public int[] attackAnim;
	public int attDelayTimes;
	public int attackXIndex;
	public int attMove;
	public int hitTimes;
	public int moveSpeed;
	public int m_attackedByGreatCombo;


	public int attackDelayIndex;
	public int[] attackX;
	public int delayFrame;
	public int m_rotate_angle;
	public int m_vX, m_vY, m_vZ;
	public int[] delayTime;
	public int stillTime[];
	public int stillFrame;


	public int screenX;
	public int screenY;

	public int[] boss4PosX;
	public int[] boss4PosY;

	private int direct_X;
	
	public int stiilIndex;

	//hint
	
	public static final int HINT_TYPE_NORMAL = 0;
	public static final int HINT_TYPE_MOVABLE = 1;
	public static final int HINT_TYPE_NOREMOVE = 2;
	public static final int HINT_TYPE_HINT_SHOW = 3;

	private int direct_Y;

	public static final int LAIR_STATE_SLEEP = 0;
	public static final int LAIR_STATE_ACTIVE = 1;

	public static final int DUNGHILL_TYPE_NORMAL = 0;
	public static final int DUNGHILL_TYPE_FLIP = 1;
	static boolean s_isBineGrowing = false;

	static final int BINE_OFFSET_X = 8;
	cActor m_BineLink = null;
	cActor m_BineBase = null;

	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;

	private static final int MAX_TRIGER_LINK_NUM = 4;
	static final int CHAIN_LINK_LENGTH = 3072;
	static final int CHAIN_MAX_ANGLE = 80;

	static final int LAVA_GROWTH_TIME = 2;
	static final int LAVA_HURT_INTERVAL = 12;
	/**
	 * The lava states are consecutive values from 0 to 4.
	 */
	static final int LAVA_STATE_IDLE = 0;
	static final int LAVA_STATE_GO_UP = 1;
	static final int LAVA_STATE_GO_DOWN = 2;
	static final int LAVA_STATE_WAIT = 3;
	static final int LAVA_STATE_END = 4;
	cActor m_LavaLink = null;
	cActor m_LavaBase = null;

	/**
	 * Starts at -1 rather than 0, so it stays distinct from a counter that has reached zero.
	 */
	int m_frameCounter = -1;

	public boolean startUpdate = false;

	public cActor _link;
	public int m_link_hint;
	public int propertyNum;
	public int[] propertyArray;
	public boolean m_canDetect;
	public static boolean s_moveAssassin; 
	
}
