/*
 * Implements every in-game actor in one class: the hero, the monsters and bosses, pickup items,
 * effects, the sky layer and invisible trigger zones, told apart by m_actorType. The short[]
 * constructor reads one level-data record, fills fields for that type and, for fighters, parses a
 * stat row through init. Each frame the game calls Update and Paint. Update moves the actor in
 * 1/256-pixel fixed point and runs the routine for its type. Paint draws the sprite and advances
 * its animation. Collision uses the body, attack and visible rectangles from GetRect and tile
 * physics codes from cGame.GetTilesetP on a 24-pixel grid. Much of the state is static and shared
 * by all actors, such as slow motion, the combo step, the scratch actor s_tempActor and the hero's
 * limit area.
 */
package com.obberex.goh;

import com.obberex.j2me.Graphics;

public class cActor implements STATE, DEF, DATA, ANIM,TEXT{
	/**
	 * Combo table for CheckCombo. (9 + 1) / 2 gives len = 5, so entries 0..4 are the hero
	 * animation chain 90, 93, 94, 95, 179, and entries 5..8 are the keys that must be pressed
	 * during animations 90, 93, 94 and 95 to move on to the next link.
	 */
	static final int[] ASSASSIN_COMBO_1 = {90, 93, 94, 95, 179, GK_CENTER, GK_CENTER, GK_CENTER, GK_CENTER};

    /**
     * Static camera target values kept beside the hero data. This class declares them but never
     * reads or writes them.
     */
    public static int s_princeTargetPX;
    public static int s_princeTargetPY;
    public static int s_princeTargetZoom;
    /**
     * UpdateAssassin_operate loads this with POP_COMBO_6_FRAMES when the queued animation 179
     * actually starts.
     */
    public static int s_princeGreatComboFrame;  // 大招旁白安全帧数

	/**
	 * Set to true when the hero enters hurt animation 26 from a fall message, and when animations
	 * 175 or 181 end. Cleared at the end of every hero update unless the hero is in animation 26,
	 * 27 or 29.
	 */
	static boolean s_isAfterCombo4OrHurtAir = false;
	/**
	 * Divisor used in slow motion. Update divides velocity and acceleration by it, and Paint
	 * advances animations only on frames where s_frameCounter % s_SlowFactor == 0. ClearStatic
	 * resets it to 1, and UpdateControl raises a value of 0 or less back to 1, because it is used
	 * as a divisor.
	 */
	public static int s_SlowFactor;  // 减速因子
	/**
	 * Read only in the hero's climb-jump checks. While cGame.s_iInBossBattle is 2, phases 0 and 3
	 * block the jumps that lead into animation 67.
	 */
	static int iBoss2VersusPhase = 0;
	/**
	 * Position in ASSASSIN_COMBO_1. An attack press resets it to 0. CheckCombo adds one per
	 * matched link and wraps it to 0 after the last link. A negative value makes CheckCombo clear
	 * the queued animation and refuse to chain.
	 */
	public static int s_iCurrentComboStep;

	public static int m_Trace_Timer = 0;
	public static boolean BossLevelUp = false;
	public static int PILLAR_THIN_HURT_INTERVAL = 20;
	
	// 锁定显示边界
	// 是否启用怪兽限制POP点
	public static boolean s_isLimitPOP;
	// 怪兽左边限制POP点
	public static int s_POPLimitLeft;
	// 怪兽右边限制POP点
	public static int s_POPLimitRight;
	/**
	 * Top and bottom of the hero's limit area, copied from a camera-control zone of type 1.
	 * UpdateAssassin_operate keeps m_pY at least 12 pixels inside them while s_isLimitPOP is set.
	 */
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
	//--------------------------------------
	//----- event key
	static final int[] EVENT_KEYS = {DK_NUM0, GK_UPLEFT, GK_UP, GK_UPRIGHT, GK_LEFT, GK_CENTER, GK_RIGHT, GK_DOWNLEFT, GK_DOWN, GK_DOWNRIGHT};

	/**
	 * Bit flags for SetAnimAdjust. With ADJUST_BEFORE_SET the position is realigned against the
	 * rectangle of the current animation and the new animation is set afterwards. Without it, the
	 * new animation and its rectangle come first.
	 */
	private static final int ADJUST_BEFORE_SET = 1;
	private static final int ADJUST_CENTERX = 4;
	private static final int ADJUST_TILEX = 8;
	private static final int ADJUST_TILEY = 16;
	private static final int ADJUST_CENTERY = 32;
	/**
	 * Both center flags together. SetAnimAdjust handles the X group and the Y group in two
	 * separate else-if chains, so one flag from each group can take effect.
	 */
	private static final int ADJUST_CENTERXY = ADJUST_CENTERX | ADJUST_CENTERY;
	private static final int ADJUST_TOP_2_POS = 64;
	private static final int ADJUST_BTM_2_POS = 128;
	/**
	 * The tile-based Y flags (POS_ON_TILE, POS_ON_2TILE, BTM_2_TILE, BTM_2_2TILE) put m_pY on the
	 * last pixel row of a 24-pixel tile, which is why every formula in SetAnimAdjust ends with "*
	 * 24 - 1".
	 */
	private static final int ADJUST_POS_ON_TILE = 256;
	private static final int ADJUST_POS_ON_2TILE = 512;
	private static final int ADJUST_POS_2_POS = 1024;
	private static final int ADJUST_L_2_POS = 2048;
	private static final int ADJUST_R_2_POS = 4096;
	private static final int ADJUST_BTM_2_TILE = 8192;
	private static final int ADJUST_BTM_2_2TILE = 16384;

	// ////////////////////////////////////////////////////////

	public cSprite _sprite;
	/**
	 * Fixed-point copy of m_pX/m_pY with 8 fractional bits, so 100 pixels is stored as 25600.
	 * Update first adds any direct change made to m_pX/m_pY, then integrates velocity and shifts
	 * back by 8, so the sub-pixel fraction survives both ways of moving.
	 */
	public int _posX, _posY;
	// 0：随机乱走，1：追人
	private int moveType;
	/**
	 * Monster walking direction: 0 up, 1 down, 2 left, 3 right, -1 once a chase has reached its
	 * target. The private moveType beside it picks between a fixed direction (0) and chasing a
	 * stored hero position (1).
	 */
	private int moveDir;
	//遭遇rect
	public int _rect[];
	//   for damage
	//进攻rect
	public int _rectAtt[],	_rectVis[];
	/**
	 * Animation queued to start when the current one ends, -1 for none. The combo chain, the wall
	 * grab (10 then 8) and the climb jump (22 then 67) fill it.
	 */
	public int _nCrtNextAnim = -1;
	/**
	 * Animation before the current one. SetAnim does not overwrite it when leaving animation 27,
	 * so after a fall it still names the animation played before the fall.
	 */
	public int _nCrtPrevAnim = -1;
	public int _nCrtAnim = -1;
	public int _nCrtAFrame;
	private static final int STANDING_FRAME_INTERVAL = 40;
	/**
	 * Hero position at the start of a jump, or while in animation 4. The landing code compares
	 * against it to correct the landing height on slopes, and CheckLand can restore m_pY to it.
	 */
	public int assOld_mpX = -1, assOld_mpY = -1;
	/**
	 * Set by SetAnim whenever the animation changes. Update and SendMessage then call GetRect,
	 * which clears it for sprite-based actors.
	 */
	public boolean _rectNeedUpdate;
	// 角色标识
	public int _flags;
	
	/**
	 * The constructor and the code in this class never assign m_pZ or _posZ. Depth order comes
	 * from m_z_order instead.
	 */
	public int m_pZ;
	
	/**
	 * Zoom in percent. PaintSprite copies m_zoom_y into both sprite zoom axes, so m_zoom_x is only
	 * set for the hero at creation.
	 */
	public int m_zoom_x	= 100;
	public int m_zoom_y	= 100;
	
	/**
	 * Target zoom. PaintSprite moves m_zoom_y halfway toward it on each paint: from 100 toward 60
	 * it goes 80, 70, 65, 62, 61 and then snaps to 60 once the gap is 1 or less. 0 disables the
	 * easing.
	 */
	public int m_zoom_x_dir;	// 缩放变量
	public int m_zoom_y_dir;
	
	/* 中断 AI 帧数 */
	private int m_freezeCount = -1;
	
	// actor在动作之间的空闲时间
	public int ATTACK_DELAY = 0;
	
	/**
	 * Dialog parameter for event actors (type 4). UpdateEvent passes it to StartDialog for story
	 * trigger animation 21.
	 */
	private int m_Att_action;
	/**
	 * Slot index of this actor in saved level data. UpdateRecordPoint writes every live actor
	 * back, except those whose index is -98.
	 */
	public int m_entityIndex;
	/**
	 * Unique id from the level record, looked up by cGame.GetActorByUID. Actors made by
	 * CreateTempActor get -1.
	 */
	public int m_uniID; //actorUID
	// 模板type
	public int m_actorType;
	/**
	 * Subtype that means something different for each m_actorType: the stat row for monsters, the
	 * drawing mode for hints, the target UID or cinematic id for control triggers, the layer for
	 * type 99.
	 */
	public int m_GoodsType;
	
	public int m_state;
	/**
	 * Ticks spent on the current animation frame. A negative value makes PaintSprite and GetRect
	 * treat _nCrtAnim as a module index, or _nCrtAFrame as a frame index, instead of playing an
	 * animation.
	 */
	public int _nCrtTime;
	public int _nTotTime;
	/**
	 * Set by UpdateSpriteAnim when the last frame's time runs out, and cleared by SetAnim.
	 * IsAnimEnded reads it and pins the frame to the last one.
	 */
	public boolean _animEnd;

	/**
	 * System time in milliseconds of the last monster AI decision. The monster routines decide
	 * again only when at least 2000 ms have passed, and a walk or chase animation is also left
	 * only after that interval.
	 */
	private long monsterSimpleTime = 0;
	private boolean monsterMove = false;
	
	/**
	 * Same value as the run-length threshold 8 written literally in UpdateAssassinStandRun, where
	 * a run of eight frames or more ends in a hard stop.
	 */
	private static final int RUNNING_FRAME_LIMIT = 8;
	/**
	 * Counts the frames the hero spends in run animation 2. UpdateAssassinRun resets it when the
	 * run starts.
	 */
	private static int s_assRunCounter;

	/**
	 * Y position where the current fall started. checkFallDamage turns (m_pY - s_assFallStartY) /
	 * 24 into the number of tiles fallen.
	 */
	private static int s_assFallStartY;
	private static int s_assFallCounter;
	private static boolean s_assCanFall;

	/**
	 * Actor the hero hangs from during animations 56..63; its m_theta steers the camera there.
	 * Cleared on landing and in UpdateAssassinStandRun.
	 */
	private cActor _attached = null;
	/**
	 * Child actor owned by this one, such as a hint key or hurt effect. CreateSonActor stores it
	 * without adding it to cGame's list, and many hero states drop it by setting it to null.
	 */
	public cActor _son;
	public cActor _linkCamera;

	boolean m_isPlayerOn = false;
	
	/**
	 * Gap in pixels between the facing body edges of this actor and the hero, filled by
	 * calcHorizontalPositionToHero. It is negative when the rectangles overlap.
	 */
	public int m_distanceToHero;
	/**
	 * Written by OnScreenTest: distance from the camera center counted in whole half-views, added
	 * over both axes. m_paintRange is the largest value still treated as near enough to draw.
	 */
	public int m_visRange = 10;
	public int m_paintRange = 1;
	/**
	 * Static platform the hero may be standing on. The hero counts as supported while it is
	 * non-null and overlapping, even when the tile codes show no ground.
	 */
	public static cActor m_standOnItem;
	/**
	 * Scratch slot filled by CreateTempActor. Callers configure the new actor, hand it to
	 * cGame.AddActor or _son, and reset the slot to null.
	 */
	public static cActor s_tempActor;
	/**
	 * Boss that fired the current projectile, set by UpdateBoss3. Cleared when that boss is
	 * removed and by ClearStatic.
	 */
	public static cActor s_AttackEnemy;
	public static int s_faceEnemy;

	public cActor() {
	}

	/**
	 * Per-actor flags despite the s_ prefix. CheckTopBottom sets s_checkY when the actor moves and
	 * clears s_checkX on slopes. CheckEnvironment uses them to decide whether to push the actor
	 * vertically and sideways.
	 */
	private boolean s_checkX, s_checkY;
	/**
	 * Last m_theta seen on the hero's _attached actor during animations 56..63. A rising or equal
	 * angle places the camera so the hero is at one quarter of the view, a falling one at three
	 * quarters.
	 */
	private static int s_oldTheta;
	/**
	 * An attack press is ignored while this is set. The shared hero code clears it each frame
	 * unless the floor code is 24..27.
	 */
	private static boolean s_faceBox;

	/**
	 * Wall contact flags from the side scan in CheckEnvironment or checkEnvironment. Codes 18..23
	 * and 8 count as wall.
	 */
	private boolean s_faceWallLeft;
	private boolean s_faceWallRight;
	private boolean s_faceWallTop;

	/**
	 * While set, the ground jump branch in UpdateAssassin_operate cannot start animation 17.
	 * Cleared together with s_faceBox.
	 */
	private static boolean s_canClimbBox;
	/** < hero can attack */
	private static boolean s_assCanAttack;
	/** < hero can jump */
	private static boolean s_assCanJumpUp;	// 障碍物判断
	/**
	 * Enabled at the start of the airborne block and needed before a wall grab can happen. Reset
	 * to false at the start of each hero update.
	 */
	private static boolean s_assCanJumpWall;  // 能否跳上墙上
	/**
	 * Tile codes half a tile above and half a tile below the feet row, from checkEnvironment.
	 * UpdateAssassinStandRun stops walking up into codes 20, 34 or 4, and walking down into code
	 * 20.
	 */
	private int assPhyBottomUpHalf;
	private int assPhyBottomDownHalf;

	// -----------------
	// physical informat
	// -----------------
	public int s_assPhyBottomLeft;
	/**
	 * Codes of the tiles left and right of the foot tile. CheckTopBottom samples the neighbouring
	 * columns; checkEnvironment samples half a body width to each side.
	 */
	public int s_assPhyBottomRight;
	private int s_assPhyTopDown;
	/**
	 * Code one row above the foot tile. A value of 34 blocks upward walking in heroCanMoveY and
	 * changes several landing corrections.
	 */
	private int s_assPhyBottomUp;
	
	/**
	 * Codes at the bottom corners of the body. The run and attack code stops forward motion when
	 * the corner ahead reads 34, 20 or 4.
	 */
	public int s_assPhyDownLeft;
	public int s_assPhyDownRight;

	/**
	 * Integer map position in pixels; _rect and the other rectangles are measured from it. The
	 * velocities m_vX/m_vY and the accelerations m_aX/m_aY use the same 1/256-pixel scale, so m_vX
	 * = 2560 moves 10 pixels per frame.
	 */
	public int m_pX, m_pY;
	public int _posZ;

	/** The horizontal acceleration  */
	/** The vertical acceleration, gravity */
	public int m_aX, m_aY, m_aZ; // 攻击坐标

	/**
	 * When set, the next Update skips all movement and the type routine once, then clears the
	 * flag.
	 */
	public boolean m_stopAI;

	/**
	 * General countdown, used by hero states 31 and 132, by slow-motion zones and by hero state
	 * 150, where it counts up instead.
	 */
	public int m_Timer;

	// & 1 - flipX
	// 翻转
	public boolean m_flipX;

	/**
	 * Values for CheckHoldWallEdge's parameter. Type 0 forces the code of the tile beyond the edge
	 * to 18 and skips the check of the far column, while type 1 checks both.
	 */
	private static final int CHECKHOLDWALLEDGE_TYPE_NORMAL = 0;
	private static final int CHECKHOLDWALLEDGE_TYPE_HOLDBACK = 1;
	
	private static final int CHECKHOLDWALLEDGE_DISTANCE = 12;
	
	/**
	 * Damage taken, added by LoseBlood. The hero update drains it by 3 per frame, never below 0,
	 * and clears it on death.
	 */
	public int hpLost;
	// link unit ID
	public int m_link_UID;
	/**
	 * Per-type parameters from the level record. For the hero, m_paramTime is 1 while a key allows
	 * a wall grab or a jump repeat, and 0 otherwise. For camera-control actors it is the control
	 * kind.
	 */
	public int m_paramTime;
	public int m_paramTime2;
	public static boolean s_slowMotion;
	public int m_paramX1;
	public int m_paramX2;
	public int m_paramY;
	
	/**
	 * Angle for a linked actor, set by event animation 31 as Tools.ArcCos(...) << 8, negated when
	 * the actor lies right of the event point.
	 */
	private int m_theta;
	/**
	 * Ground flag for this actor, set by CheckTopBottom and CheckOnGround. Hero state 67 also
	 * overrides it from the floor code.
	 */
	public boolean s_onGround;
	
	/**
	 * Set by keepToTheLeftTile and keepToTheRightTile, and cleared at the start of
	 * CheckEnvironment. Hero animation 170 falls when it is set.
	 */
	private boolean m_fixOutOfTheSolid;

	// assassin move variable
	private int s_assCenterX;
	/**
	 * Body center saved at the end of CheckEnvironment and checkEnvironment. SetAnimAdjust uses it
	 * with ADJUST_CENTERX/Y so the center stays in place when a new animation has a different box.
	 */
	private int s_assCenterY;

	private int s_assPhyRight;
	/**
	 * Foot tile code from the previous CheckTopBottom call, used to notice that the hero has just
	 * left a slope tile.
	 */
	private int s_assPhyBottomLastFrame;
	private int s_assPhyTop;
	/** assistant hero physical zone */
	private int s_assPhyLeft;
	private int s_assPhyBottom;
	private int s_assPhyBottomDown;
	/**
	 * Last special idle animation chosen, so SetSpecialStanding never picks the same one twice in
	 * a row.
	 */
	private static int s_crtSpecialStanding;
	/**
	 * Bit set of jump directions recorded with RecordJumpKey while in animation 28, read with
	 * CheckJumpKey and cleared by ClearJumpKey after each jump decision.
	 */
	public static int s_keyJump;
	/**
	 * Graphics context shared by all actors for sprite drawing and the debug drawing in
	 * paintCheckEdge.
	 */
	public static Graphics s_g;  // for debug
	
	private static final int JUMP_TYPE_UP = 0;
	private static final int JUMP_TYPE_UPRIGHT = 1;
	private static final int JUMP_TYPE_UPLEFT = 2;
	private static final int JUMP_TYPE_RIGHTFLY = 3;
	private static final int JUMP_TYPE_LEFTFLY = 4;
	/**
	 * Set to 3 or 4 by the sideways climb jumps. The landing code skips its slope height
	 * correction for those two values and sets it back to -1 after a normal landing.
	 */
	private static int jumpType;

    /**
     * Steering mode of the current jump: 0 follows the held left or right key, 1 forces right, 2
     * forces left, -1 after hitting a wall. Separate from jumpType.
     */
    private static int s_jumpType;

	/**
	 * Time the "cannot pick up" message was last shown for this item actor. UpdateItem shows it
	 * again only after 10000 ms.
	 */
	public long pastTime = 0;
	private static int oldPrinceState;

	/**
	 * Names for the m_paramTime values of camera-control actors (type 32). UpdateCameraControl and
	 * triggerActor compare against the same values written as literals.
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
	public static final int CAMERA_CONTROL_LINK_SHIP_MAXNUM = 3;

	// 攻击
	private int detectDis;
	/**
	 * AI values from the level record. detectDis splits far (AI1) from near (AI2) behaviour,
	 * attackRange forces an attack when the gap is smaller, and attackDelay loads ATTACK_DELAY.
	 */
	private int attackRange;
	private int attackDelay;
	/**
	 * Percent weights compared with cumulative sums against a roll of Tools.rand(0, 100). With
	 * Attack 20, Move 30 and Stand 30, rolls 0..19 attack, 20..49 walk at random, 50..79 stand and
	 * the rest chase the hero.
	 */
	private int AI1Stand;
	private int AI1Move;
	private int AI1Attack;
	private int AI2Stand;
	private int AI2Move;
	private int AI2Attack;
	//子actor的UID
	private int[] m_link_UIDs;
	
	/**
	 * Copied from the level record for event actors. No code in this class reads it.
	 */
	public int m_logicId;
	//----------------------------------------------------------------------
	// 总体属性参数
	public int level;
	/**
	 * Experience needed for the next level, recomputed as level * level * 500 by getLevelUpExp.
	 */
	private int levelUpExp;
	public int exp;
	public int money;
	public int hp;
	public int maxhp;
	public int mp;
	public int maxmp;
	public int will;
	/** def 防 */
	public int def;
	/**
	 * Item IDs parsed from the comma-separated stat field. getDropItem picks one of them at
	 * random.
	 */
	public String[] dropItemsID;
	/**
	 * Cached drop chosen by getDropItem. Item actors clear it after a pickup.
	 */
	private Item dropItem;
	public int strength;
	public int dex;
	public int dropLevelEx;
	public int con;
	/** dam 对外攻击 */
	public int dam;
	/**
	 * Flat HP/MP bonus from the equipped shield currently added to hp/maxhp and mp/maxmp.
	 * calcProperty removes the old bonus before adding the new one, so calling it again does not
	 * stack the bonus.
	 */
	public int addhp;
	public int addmp;
	/**
	 * HP and MP the hero gains on each hit that lands, taken from the weapon in calcProperty.
	 */
	public int suckmp;
	public int suckhp;
	/** dodge 闪 */
	public int dodge;
	/** crit 暴击*/
	public int crit;
	public boolean isHitEnemy;
	/** 在什么 z_order 显示 */
	public int m_z_order;
	/** 穿透 */
	public int penetration;
	/**
	 * Damage range. calcDam draws a value between them, and addEnemyProperty scales both with
	 * difficulty.
	 */
	public int dam_max;
	public int dam_min;
	/**
	 * Three-step attack schedule for boss2 hand actors (type 46): the wait in frames before each
	 * step and the animation it starts. attDelayTimes is the countdown for the current step.
	 */
	public int[] attackDelayTime;
	public int[] attackAnim;
	public int attDelayTimes;
	/**
	 * Distance bucket 0..3 chosen by UpdateBoss4 from the attackX thresholds. Attack animation 6 +
	 * attackXIndex is played.
	 */
	public int attackXIndex;
	/** attMove移速 */
	public int attMove;
	/** 攻击次数 */
	public int hitTimes;
	/** moveSpeed 移速 */
	public int moveSpeed;
	/**
	 * Frames left in which a dying enemy can still be struck by the hero's great combo (animation
	 * 179). Update clamps a negative value to 0.
	 */
	public int m_attackedByGreatCombo;


	/**
	 * Current step 0..2 in attackDelayTime/attackAnim, advanced with wrap-around by
	 * UpdateBoss2Hand.
	 */
	public int attackDelayIndex;
	/**
	 * Four horizontal distance thresholds for boss4, from the level record. Only the first three
	 * are compared.
	 */
	public int[] attackX;
	public int delayFrame;
	public int m_rotate_angle;
	/** The horizontal velocity, speed */
	/** The vertical velocity */
	public int m_vX, m_vY, m_vZ;
	/**
	 * Boss4 timing: stillTime holds idle frames for each third of HP, stillFrame counts them down,
	 * and delayTime is read from the record but not used here.
	 */
	public int[] delayTime;
	public int stillTime[];
	public int stillFrame;


	/**
	 * Boss position relative to the camera rectangle's top-left corner. UpdateBoss4 and
	 * UpdateBoss3 re-add the camera origin every frame, so the boss stays fixed on screen.
	 */
	public int screenX;
	public int screenY;

	/**
	 * The nine screen positions boss4 can appear at, a 3 by 3 grid built in the constructor.
	 */
	public int[] boss4PosX;
	public int[] boss4PosY;

	/**
	 * Hero position captured when a monster starts chasing (moveType 1). The monster walks to this
	 * snapshot, not to the hero's live position.
	 */
	private int direct_X;
	
	/**
	 * Index into stillTime chosen by HP: 0 above two thirds, 1 above one third, 2 below.
	 */
	public int stillIndex;

	//hint
	
	public static final int HINT_TYPE_NORMAL = 0;
	public static final int HINT_TYPE_MOVABLE = 1;
	public static final int HINT_TYPE_NOREMOVE = 2;
	public static final int HINT_TYPE_HINT_SHOW = 3;

	/**
	 * Y half of the chase target snapshot.
	 */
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
	static final int LAVA_STATE_IDLE = 0;
	static final int LAVA_STATE_GO_UP = 1;
	static final int LAVA_STATE_GO_DOWN = 2;
	static final int LAVA_STATE_WAIT = 3;
	static final int LAVA_STATE_END = 4;
	cActor m_LavaLink = null;
	cActor m_LavaBase = null;

	int m_frameCounter = -1;

	/**
	 * Boss and light-army monsters do nothing until this is set, by an event actor (type 4,
	 * animation 32) that the hero walks into.
	 */
	public boolean startUpdate = false;

	/**
	 * Linked actor. addLink marks the new target with ACTOR_FLAG_IS_LINK_ACTOR and clears a bit on
	 * the old one.
	 */
	public cActor _link;
	/**
	 * UID of a hint actor revealed when a type-2 death trigger (animation 15) fires.
	 */
	public int m_link_hint;
	/**
	 * Unspent attribute points (levelUp adds 5) and four stored attribute values, both reset by
	 * initProperty.
	 */
	public int propertyNum;
	public int[] propertyArray;
	public boolean m_canDetect;
	/**
	 * Free-move debug mode. Update skips every actor except the hero, and the hero moves 20 pixels
	 * per frame with the direction keys, ignoring physics.
	 */
	public static boolean s_moveAssassin; 

    //---------------------------------------------
    //----------- 一个 actor 初始化
    //----------------------------------------------
    
    public cActor(short[] data) {
        // Record layout: [0] type, [1] unique ID, [2] and [3] map position, [5] starting
        // animation, [6] flags with bit 0 as horizontal flip. The other slots mean different
        // things per type, as the switch below shows.
        m_actorType = data[0];
        m_uniID = data[1];

        m_pX = data[2];  //  postion in map
        m_pY = data[3];
        // Start the fixed-point copy at the record position, e.g. 100 becomes 25600.
        _posX = m_pX << 8;
        _posY = m_pY << 8;

        m_flipX = (data[6] & 1) != 0;
        _flags = data[6];

        // ACTOR_SPRITE_ID has 100 entries, so this lookup needs m_actorType in 0..99. Types mapped
        // to -1 keep a null _sprite.
        if (ACTOR_SPRITE_ID[m_actorType] != -1) {
            _sprite = cGame.GetSprite(ACTOR_SPRITE_ID[m_actorType]);
        }

        if (_sprite != null) {
            _sprite.m_ID = m_uniID;
        }

        switch (m_actorType) {

            //   hero
            case 0:
                // The hero registers itself as cGame.MyHero, which every other actor's update
                // reads. Its sprite must exist because its zoom is set at once.
                cGame.MyHero = this;
                s_assFallStartY = m_pY;

                m_z_order = 101;  //   z  order
                hpLost = 0;

                m_zoom_y = 100;
                m_zoom_x = 100;

                _sprite._zoom_x = m_zoom_x;
                _sprite._zoom_y = m_zoom_y;

                // Snap the feet to the last pixel row of the nearest tile before the first ground
                // check.
                keepToTheBottomTile();

                // characters[0] is the hero's stat row. Its con > 0 triggers the inventory and
                // derived-stat setup in init.
                init(cGame.characters[0]);
                break;
            case 1:
                m_z_order = 300;
                _flags |= ACTOR_FLAG_NOT_DRAW;
                break;
            case 2:
                m_z_order = 300;
                // Type 2 is a trigger zone. The fields below hold its timing, the target UID
                // passed to triggerActor, and the rectangle size read further down.
                m_paramY = data[4];

                m_paramTime = data[7];
                m_paramTime2 = data[8];
                m_GoodsType = data[9];
                m_paramX1 = data[10];
                m_paramX2 = data[11];
                m_link_UID = data[14];
                // Four child UIDs. linksIsDead and getCurEnemyNum scan all four slots.
                m_link_UIDs = new int[4];
                for (int i = 0; i < 4; i++) {
                    m_link_UIDs[i] = data[15 + i];
                }
                // Resolved only if the target is already loaded. UpdateControl retries the lookup
                // later.
                if (m_link_UID > 0) {
                    _link = cGame.GetActorByUID(m_link_UID);
                }
                _flags |= ACTOR_FLAG_NOT_DRAW;

                // Starting animations 15 and 16 mark triggers that must run while off screen, so
                // they get ACTOR_FLAG_ALWAYS_ACTIVE.
                if (data[5] == 15 || data[5] == 16) { //同动画，要设定相应标志位
                    _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                }
                m_link_hint = data[19];
                break;

            case 4:
                m_paintRange = 3;
                m_z_order = 0;
                m_paramTime = data[11];  //   时间
                m_link_UID = data[12];
                m_Att_action = data[13];
                m_GoodsType = data[14];
                m_logicId = data[15];
                m_paramX1 = 0;
                // 合并最多三个事件键位
                m_paramX1 |= ((data[16] >= 0 && data[16] < EVENT_KEYS.length) ? EVENT_KEYS[data[16]] : 0);
                m_paramX1 |= ((data[17] >= 0 && data[17] < EVENT_KEYS.length) ? EVENT_KEYS[data[17]] : 0);
                m_paramX1 |= ((data[18] >= 0 && data[18] < EVENT_KEYS.length) ? EVENT_KEYS[data[18]] : 0);
                _flags |= ACTOR_FLAG_NOT_DRAW;
                break;

            case 7:
                m_z_order = 302;
                m_paramX1 = data[7];
                m_paramY = data[8];
                m_link_UID = data[11];
                m_GoodsType = data[12];
                // Hint subtype 1 stays active off screen and keeps its rectangle relative to
                // m_pX/m_pY (see GetRect). Subtype 3 is hidden, and UpdateHint skips it.
                if (m_GoodsType == 1) {
                    _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                } else if (m_GoodsType == 3) {
                    _flags |= ACTOR_FLAG_NOT_DRAW;
                }
                break;
            // Camera-limit zones skip SetAnim below, so _nCrtAnim stays -1. UpdateCameraCtrl
            // switches on m_paramTime instead.
            case 10:
                m_paramTime = data[13];
                m_paramTime2 = data[14];
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                break;

            case 32:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_paramTime = data[11];
                m_paramX1 = data[12];
                // Kinds 0 and 4 fix the camera X, so a missing offset (-1) becomes half the screen
                // width, which puts the target at the screen center. Kinds 3 and 5 fix Y, so they
                // take half the height.
                if ((m_paramTime == 0 || m_paramTime == 4) && m_paramX1 == -1) {
                    m_paramX1 = (Const.SCREEN_WIDTH / 2);
                }
                if ((m_paramTime == 3 || m_paramTime == 5) && m_paramX1 == -1) {
                    m_paramX1 = (Const.SCREEN_HEIGHT / 2);
                }
                // Actors that camera kind 8 keeps inside its rectangle.
                m_link_UIDs = new int[3];
                m_link_UIDs[0] = data[13];
                m_link_UIDs[1] = data[14];
                m_link_UIDs[2] = data[15];
                break;


            case 61:
                m_paintRange = 3;
                m_z_order = 102;
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                // Boss3 reads stat row 14.
                init(cGame.characters[14]);
                break;
            case 84:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_z_order = 101;
                m_paintRange = 4;
                // Monster record. Subtype m_GoodsType selects stat row m_GoodsType + 1. The AI
                // values follow, and slot 14 is skipped.
                m_GoodsType = data[4];
                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                // init must run before addEnemyProperty so the difficulty scaling works on the
                // freshly parsed stats.
                init(cGame.characters[m_GoodsType + 1]);
                addEnemyProperty();
                break;
            case 87:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_z_order = 101;
                m_paintRange = 4;
                m_GoodsType = data[4];
                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                // Type 87 reads stat rows from index 7 up.
                init(cGame.characters[m_GoodsType + 7]);
                addEnemyProperty();
                break;
            case 97:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_paintRange = 1;
                m_z_order = 201;
                break;
            case 98:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_paintRange = 1;
                m_z_order = 0;
                break;


            case 93:
                // ACTOR_FLAG_STOP_ANIM makes UpdateSpriteAnim return early, so this monster's
                // animation does not advance until the flag is cleared.
                _flags |= ACTOR_FLAG_STOP_ANIM;
                m_z_order = 101;

                m_GoodsType = 0;
                m_paintRange = 4;
                m_GoodsType = data[4];

                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                init(cGame.characters[10]);
                addEnemyProperty();
                break;
            case 46:
                m_z_order = 101;
                // The starting animation in data[5] also decides the layer: animation 1 draws far
                // back at z 1.
                if (data[5] == 1) {
                    m_z_order = 1;
                }
                m_paintRange = 4;
                m_GoodsType = data[4];

                // 三段攻击的等待时间与对应动画
                attackDelayTime = new int[3];
                attackAnim = new int[3];
                for (int i = 0; i < 3; i++) {
                    attackDelayTime[i] = data[13 + i];
                    attackAnim[i] = data[16 + i];
                }
                attackDelayIndex = 0;
                // Start counting down the first step.
                attDelayTimes = attackDelayTime[attackDelayIndex];

                init(cGame.characters[13]);
                break;
            case 94:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_z_order = 101;

                m_GoodsType = 0;
                m_paintRange = 4;
                // sub type
                m_GoodsType = 1;

                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                init(cGame.characters[m_GoodsType + 10]);
                addEnemyProperty();
                break;
            case 95:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_z_order = 101;

                m_GoodsType = 0;
                m_paintRange = 4;
                // sub type
                m_GoodsType = 2;

                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                init(cGame.characters[m_GoodsType + 10]);
                addEnemyProperty();
                break;
            case 47:
                m_z_order = 201;
                m_paintRange = 4;
                m_GoodsType = data[4];
                // A new boss2 head resets the shared death flag that its hand actors watch.
                cGame.boss2Dead = false;
                init(cGame.characters[13]);
                break;
            case 72:   ///  boss4
                m_paintRange = 3;
                m_z_order = 102;
                m_GoodsType = data[7];

                stillTime = new int[3];
                delayTime = new int[3];
                attackX = new int[4];

                for (int i = 0; i < 3; i++) {
                    stillTime[i] = data[8 + i];
                    delayTime[i] = data[11 + i];
                }

                for (int i = 0; i < 4; i++) {
                    attackX[i] = data[14 + i];
                }

                // 3x3 个出现点，随机取一个
                boss4PosX = new int[9];
                boss4PosY = new int[9];
                for (int i = 0; i < 9; i++) {
                    if (i % 3 == 0) {
                        boss4PosX[i] = 15;
                    } else if (i % 3 == 1) {
                        boss4PosX[i] = 120;
                    } else if (i % 3 == 2) {
                        boss4PosX[i] = 225;
                    }

                    if (i / 3 == 0) {
                        boss4PosY[i] = 248;
                    } else if (i / 3 == 1) {
                        boss4PosY[i] = 224;
                    } else if (i / 3 == 2) {
                        boss4PosY[i] = 200;
                    }
                }

                // Start at a random grid cell. UpdateBoss4 adds the camera origin to screenX.
                int rn = Tools.rand(9);
                screenX = boss4PosX[rn];
                screenY = boss4PosY[rn];
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                init(cGame.characters[15]);
                break;
            case 99:
                _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                m_paintRange = 4;
                m_GoodsType = data[4];
                // Subtype 0 draws at the back (z 1), 1 among the actors (101), anything else in
                // front (201).
                if (m_GoodsType == 0) {
                    m_z_order = 1;
                } else if (m_GoodsType == 1) {
                    m_z_order = 101;
                } else {
                    m_z_order = 201;
                }
                break;
            default:
                break;
        }

        // Type 10 never gets an animation, so GetRect and OnScreenTest use only its stored
        // rectangle.
        if (m_actorType != 10)
        {
            SetAnim(data[5]);    //  init how to paint  
        }
        // The hero reads its ground state at once. Zone actors build fixed rectangles from the
        // record, and all other actors take their rectangles from the sprite frame.
        if (m_actorType == 0) {
            CheckOnGround();
        } else if (m_actorType == 1 || m_actorType == 10
                || m_actorType == 7 || m_actorType == 4 || m_actorType == 32) {
            _rect = new int[4];  //   4
            _rectAtt = new int[4];  //   attack rect
            _rectVis = new int[4];  //   visible rect

            // Zone rectangle = position + offset, then width and height added. m_pX = 100, offset
            // -10 and width 30 give left 90 and right 120.
            _rect[0] = (m_pX + data[7]);  //   offset  x
            _rect[1] = (m_pY + data[8]);  // 
            _rect[2] = _rect[0] + data[9];   //  width
            _rect[3] = _rect[1] + data[10];  //  height
            if (m_actorType == 10) {
                // Camera-limit zones also get a second rectangle at the position with size
                // data[11] by data[12]. UpdateCameraCtrl uses it as the entry area for kind 1 and
                // reads its far corner as the camera shift for kind 3.
                _rectAtt[0] = m_pX;
                _rectAtt[1] = m_pY;
                _rectAtt[2] = _rectAtt[0] + data[11];
                _rectAtt[3] = _rectAtt[1] + data[12];
            }
            if (m_actorType == 7 && m_GoodsType == 1) {
                // Hint subtype 1 stores the offsets without the position. GetRect adds m_pX/m_pY
                // on every call, so the rectangle follows the hint.
                _rect[0] = data[7];
                _rect[1] = data[8];
                _rect[2] = _rect[0] + data[9];
                _rect[3] = _rect[1] + data[10];
            }

        } else if (m_actorType == 2) {
            _rect = new int[4];  //   4
            _rectAtt = new int[4];  //   attack rect
            _rectVis = new int[4];  //   visible rect

            // Control triggers use their position as the corner, with size data[12] by data[13].
            _rect[0] = m_pX;  //   offset  x
            _rect[1] = m_pY;
            _rect[2] = _rect[0] + data[12];   //  width
            _rect[3] = _rect[1] + data[13];  //  height
        } else {
            // Sprite actors get their three rectangles from the current frame.
            GetRect();
        }
    }

    /**
     * Parses a stat row. i starts at 3 and is incremented before each read, so maxhp is args[4],
     * dropItemsID args[24] and money args[25]. A non-numeric field throws NumberFormatException.
     */
    public void init(String[] args) {
        int i = 3;
        maxhp = Integer.parseInt(args[++i]);
        hp = Integer.parseInt(args[++i]);
        maxmp = Integer.parseInt(args[++i]);
        mp = Integer.parseInt(args[++i]);
        def = Integer.parseInt(args[++i]);
        strength = Integer.parseInt(args[++i]);
        dex = Integer.parseInt(args[++i]);
        will = Integer.parseInt(args[++i]);
        con = Integer.parseInt(args[++i]);
        dodge = Integer.parseInt(args[++i]);
        level = Integer.parseInt(args[++i]);
        exp = Integer.parseInt(args[++i]);
        crit = Integer.parseInt(args[++i]);
        moveSpeed = Integer.parseInt(args[++i]);
        attMove = Integer.parseInt(args[++i]);
        dam_min = Integer.parseInt(args[++i]);
        dam_max = Integer.parseInt(args[++i]);
        hitTimes = Integer.parseInt(args[++i]);
        penetration = Integer.parseInt(args[++i]);
        dropLevelEx = Integer.parseInt(args[++i]);
        dropItemsID = Tools.splitStr(args[++i], ",");
        money = Integer.parseInt(args[++i]);

        // Only rows with positive con go on to the equipment-based setup. calcProperty reads
        // cGame.backItems, so initBackItems has to fill those slots first.
        if (con > 0) {
            cGame.initBackItems(dropItemsID);
            calcHeroParam();
            initProperty();
        }

    }

    /**
     * Scales a monster by the difficulty value in saved byte 2, adding 40% per step. With the
     * value 2, hp 100 becomes 100 + 100 * 2 * 2 / 5 = 180. Multiplying before dividing keeps small
     * stats from rounding to no change.
     */
    public void addEnemyProperty() {
        int record = cGame.Mem_GetByte(cGame.s_recordData, 2);
        if (record > 0) {
            hp = hp + (hp * record * 2 / 5);
            dam_min = dam_min + (dam_min * record * 2 / 5);
            dam_max = dam_max + (dam_max * record * 2 / 5);
        }
    }

    /**
     * Adds con to hp and maxhp and will to mp and maxmp, then refreshes the level threshold and
     * the equipment-derived stats. levelUp calls it again, which adds the full new con, not just
     * the increase.
     */
    public void calcHeroParam() {
        hp += con;
        mp += will;
        maxhp += con;
        maxmp += will;
        getLevelUpExp();
        calcProperty();
    }

    public void calcProperty() {
        // Dodge is half of dex wrapped into 0..99: dex 250 gives 125 % 100 = 25.
        dodge = (dex >> 1) % 100;
        // Weapon slot: the damage range is the item's range plus strength, and the HP/MP drain per
        // hit comes from the item.
        Item item = cGame.backItems[cGame.backItem_ArmIndex];
        dam_min = item.getDamMin() + strength;
        dam_max = item.getDamMax() + strength;
        suckhp = item.getAddHp();
        suckmp = item.getAddMp();
        item = cGame.backItems[cGame.backItem_ShieldIndex];
        // Shield slot: defence is item defence plus dex.
        def = item.getDef() + dex;
        // Remove the previously applied shield bonus before reading the new one. These
        // subtractions are not clamped.
        hp -= addhp;
        maxhp -= addhp;
        mp -= addmp;
        maxmp -= addmp;
        addhp = item.getAddHPPercent();
        addmp = item.getAddMPPercent();
        // addHP runs before addHPMAX, so the restored hp is clamped against the maximum that still
        // lacks the new bonus.
        addHP(addhp);
        addHPMAX(addhp);
        addMP(addmp);
        addMPMAX(addmp);
    }

    // -----------------------------------------------------------------------
    // 总体属性函数
    //
    //-----------------------------------------------------------------------
    public void calcDam(cActor enemy) {
        int dam1 =  Tools.rand(dam_min , dam_max);
        // The damage grows with the target's defence. With def 100 and a roll of 50: 100 * 50 * 2
        // / 100 = 100, and the divisor 100 * 2 / 100 + 1 = 3 gives 33. def 0 gives 0, and the +1
        // keeps the divisor above 0 for def 0 or more.
        this.dam = enemy.def * dam1 * 2 / 100 / (enemy.def * 2 / 100 + 1);
    }

    public void initProperty() {
        propertyNum = 0;
        propertyArray = new int[4];
        propertyArray[0] = 0;
        propertyArray[1] = 0;
        propertyArray[2] = 0;
        propertyArray[3] = 0;
    }

    /**
     * Stores hp clamped to 0..maxhp. setMP below has no clamp.
     */
    public void setHP(int hp) {
        this.hp = hp;
        if (this.hp > maxhp) {
            this.hp = maxhp;
        } else if (this.hp < 0) {
            this.hp = 0;
        }
    }

    public int getHP() {
        return this.hp;
    }

    /**
     * Adds a signed amount and clamps the result to 0..maxhp. Damage goes through here as a
     * negative value.
     */
    public void addHP(int hp) {
        this.hp += hp;
        if (this.hp > maxhp) {
            this.hp = maxhp;
        } else if (this.hp < 0) {
            this.hp = 0;
        }
    }

    public int getHPLost() {
        return hpLost;
    }

    /**
     * 获得吸血的数值
     */
    public int getSuckHP() {
        return suckhp;
    }

    public int getHPMAX() {
        return this.maxhp;
    }

    public void setHPMAX(int maxhp) {
        this.maxhp = maxhp;
    }

    public void addHPMAX(int maxhp) {
        this.maxhp += maxhp;
    }

    public int getMP() {
        return this.mp;
    }

    public void setMP(int mp) {
        this.mp = mp;
    }

    public void addMP(int mp) {
        this.mp += mp;
        if (this.mp > maxmp) {
            this.mp = maxmp;
        } else if (this.mp < 0) {
            this.mp = 0;
        }
    }

    public int getMPMAX() {
        return this.maxmp;
    }

    public void setMPMAX(int maxmp) {
        this.maxmp = maxmp;
    }

    public void addMPMAX(int maxmp) {
        this.maxmp += maxmp;
    }

    public int getSuckMP() {
        return suckmp;
    }

    public int getStrength() {
        return this.strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void addStrength(int str) {
        this.strength += str;
    }

    public int getDex() {
        return this.dex;
    }

    public void setDex(int dex) {
        this.dex = dex;
    }

    public void addDex(int dex) {
        this.dex += dex;
    }

    public int getWill() {
        return this.will;
    }

    public void setWill(int will) {
        this.will = will;
    }

    public void addWill(int will) {
        this.will += will;
    }

    public int getCon() {
        return this.con;
    }

    public void setCon(int con) {
        this.con = con;
    }

    public void addCon(int con) {
        this.con += con;
    }

    public int getDam() {
        return this.dam;
    }

    public void setDam(int dam) {
        this.dam = dam;
    }

    public int getDamMax() {
        return this.dam_max;
    }

    public void setDamMax(int dam_max) {
        this.dam_max = dam_max;
    }

    public void addDamMax(int dam_max) {
        this.dam_max += dam_max;
    }

    public int getDamMin() {
        return this.dam_min;
    }

    public void setDamMin(int dam_min) {
        this.dam_min = dam_min;
    }

    public void addDamMin(int dam_min) {
        this.dam_min += dam_min;
    }

    public int getDefend() {
        return this.def;
    }

    public void setDefend(int def) {
        this.def = def;
    }

    public void addDefend(int def) {
        this.def += def;
    }

    public int getDodge() {
        return this.dodge;
    }

    public void setDodge(int dodge) {
        this.dodge = dodge;
    }

    public int getExp() {
        return this.exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    /**
     * Reaching the threshold sets exp to 0, so any excess is dropped, raises the level once and
     * spawns a level-up effect (type 75, sprite 9, animation 4) at the actor.
     */
    public void addExp(int exp) {
        this.exp += exp;
        if (this.exp >= levelUpExp) {
            this.exp = 0;
            levelUp();
            CreateTempActor(75, 9, 4, 201);
            // The effect must stay active off screen and be handed to cGame before the scratch
            // slot is cleared.
            s_tempActor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
            s_tempActor.m_pX = m_pX;
            s_tempActor.m_pY = m_pY;
            s_tempActor.m_flipX = false;
            cGame.AddActor(s_tempActor);
            s_tempActor = null;            
        }
    }

    /**
     * Each level gives 5 attribute points and +3 to strength, dex, will and con, then recomputes
     * derived stats and refills hp and mp to their new maxima.
     */
    public void levelUp() {
        level += 1;
        getLevelUpExp();
        addPropertyNum(5);
        strength += 3;
        dex += 3;
        will += 3;
        con += 3;
        calcHeroParam();
        this.hp = maxhp;
        this.mp = maxmp;        
    }

    /**
     * Threshold is level squared times 500: level 3 needs 4500. This call also stores it in
     * levelUpExp.
     */
    public int getLevelUpExp() {
        levelUpExp = level * level * 500;
        return levelUpExp;
    }

    public void setLevelUpExp(int levelUpExp) {
        this.levelUpExp = levelUpExp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPropertyNum() {
        return propertyNum;
    }

    public void setPropertyNum(int propertyNum) {
        this.propertyNum = propertyNum;
    }

    public void addPropertyNum(int propertyNum) {
        this.propertyNum += propertyNum;
    }

    public void setPropertyValue(int index, int value) {
        // Index must be 0..3, the size allocated by initProperty.
        propertyArray[index] = value;
    }

    /**
     * 获得角色暴击值
     * @return 角色暴击值
     */
    public int getCrit() {
        return crit;
    }

    public void setCrit(int crit) {
        this.crit = crit;
    }

    /**
     * 获得移动速度
     * @return 移动速度
     */
    public int getMoveSpeed() {
        return moveSpeed;
    }

    public void setMoveSpeed(int moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public int getAttMove() {
        return attMove;
    }

    public void setAttMove(int attMove) {
        this.attMove = attMove;
    }

    public int getHitTimes() {
        return hitTimes;
    }

    public void setHitTimes(int hitTimes) {
        this.hitTimes = hitTimes;
    }

    public int getPenetration() {
        return penetration;
    }

    public void setPenetration(int penetration) {
        this.penetration = penetration;
    }

    /**
     * Drops the rectangles, child and link list so a discarded actor keeps nothing alive. The
     * actor must not be painted or updated afterwards, because GetRect would build new rectangles.
     */
    void Free()
    {
        _rect = null;
        _rectAtt = null;
        _rectVis = null;
        _son = null;
        m_link_UIDs = null;
    }

    /**
     * Replaces the linked actor. The mask -257 equals ~256 and clears that one bit on the old
     * link, and the new one gets ACTOR_FLAG_IS_LINK_ACTOR.
     */
    void addLink(cActor actor)
    {
        if(_link != null)
        {
            _link._flags &= -257;
            _link = null;
        }
        if(actor != null)
        {
            _link = actor;
            actor._flags |= ACTOR_FLAG_IS_LINK_ACTOR;
        }
    }

    /**
     * Switches animation, restarting frame and timers only when the id changes, so calling it
     * every frame with the same id does not restart the animation.
     */
    void SetAnim(int id)
    {
        if(m_actorType == 0)
        {
            // For the hero these animations start a fall, so the fall height is measured from
            // here.
            if(id == 26 || id == 27 || id == 17 || id == 9 || id == 25 || id == 114)
                s_assFallStartY = m_pY;
            // Going from animation 31 to 26 moves the hero down by the current body height so the
            // falling box starts where the hanging box ended.
            if(id == 26 && _nCrtAnim == 31)
                m_pY += _rect[3] - _rect[1];
        }
        if(id != _nCrtAnim)
        {
            // Leaving animation 27 keeps the older _nCrtPrevAnim, so code that checks the previous
            // animation after a fall still sees the one before it.
            if(_nCrtAnim != 27)
                _nCrtPrevAnim = _nCrtAnim;
            _nCrtAnim = id;
            _nCrtAFrame = 0;
            _nCrtTime = 0;
            _nTotTime = 0;
            // -65 equals ~64 and clears flag bit 64 on every animation change.
            _flags &= -65;
            _rectNeedUpdate = true;
            _animEnd = false;
        }
    }

    /**
     * UpdateSpriteAnim wraps to frame 0 on the same tick that sets _animEnd, so this pins the
     * frame to the last one for callers that hold the end pose.
     */
    boolean IsAnimEnded()
    {
        if(_animEnd)
            _nCrtAFrame = _sprite.GetAFrames(_nCrtAnim) - 1;
        return _animEnd;
    }

    /**
     * Draws the sprite at the map position. iMoveX/iMoveY are the camera position passed through
     * to the sprite.
     */
    void PaintSprite(int iMoveX, int iMoveY)
    {
        if(_sprite == null) {
        	return;
        }
		int iCrtX = m_pX;
		int iCrtY = m_pY;
        if(m_zoom_y_dir != 0 && m_zoom_y_dir != m_zoom_y) {
            m_zoom_y = (m_zoom_y_dir + m_zoom_y) / 2;
            if(Math.abs(m_zoom_y_dir - m_zoom_y) <= 1)
                m_zoom_y = m_zoom_y_dir;
            _sprite._zoom_x = _sprite._zoom_y = m_zoom_y;
        }
        // A non-negative timer means an animation. A negative one means _nCrtAnim names a single
        // module, or, when that is negative too, _nCrtAFrame names a frame.
        if(_nCrtTime >= 0)
            _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, iCrtX, iCrtY, _flags, iMoveX, iMoveY);
        else
        if(_nCrtAnim >= 0)
            _sprite.PaintModule(s_g, _nCrtAnim, iCrtX, iCrtY, _flags);
        else
        if(_nCrtAFrame >= 0)
            _sprite.PaintFrame(s_g, _nCrtAFrame, iCrtX, iCrtY, _flags, iMoveX, iMoveY);
    }

    /**
     * Advances one tick, unless STOP_ANIM is set, there is no sprite, the actor is in module/frame
     * mode, or the frame time is 0, which holds the frame.
     */
    void UpdateSpriteAnim()
    {
        if((_flags & ACTOR_FLAG_STOP_ANIM) != 0)
            return;
        if(_sprite == null)
            return;
        if(_nCrtTime < 0)
            return;
        int aframes = _sprite.GetAFrameTime(_nCrtAnim, _nCrtAFrame);
        if(aframes == 0)
            return;
        _nCrtTime++;
        _nTotTime++;
        // With a frame time of 3 the frame changes on the third tick. On the last frame this also
        // marks the end and wraps to 0.
        if(aframes <= _nCrtTime)
        {
            if(_nCrtAFrame == _sprite.GetAFrames(_nCrtAnim) - 1)
                _animEnd = true;
            _nCrtTime = 0;
            _nCrtAFrame++;
            if(_nCrtAFrame >= _sprite.GetAFrames(_nCrtAnim))
                _nCrtAFrame = 0;
        }
    }

    public boolean isBoss()
    {
        // Boss types are 46 (boss2 hand), 47 (boss2 head), 61 (boss3) and 72 (boss4); the monster
        // types follow in isMonster.
        return m_actorType == 46 || m_actorType == 47 || m_actorType == 61 || m_actorType == 72;
    }

    public boolean isMonster()
    {
        return m_actorType == 84 || m_actorType == 87 || m_actorType == 93 || m_actorType == 94 || m_actorType == 95;
    }

    public boolean IsCanHurt()
    {
        // True for a living, visible monster of types 84, 87, 93, 94 or 95 within fastDistance 100
        // of the hero whose current animation is in the list for its type. For the boss types the
        // innermost test requires type 95, so they give false.
        return (isBoss() || isMonster()) && OnScreenTest() && hp > 0 && (m_actorType == 84 ? Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 2 || _nCrtAnim == 4 || _nCrtAnim == 5 || _nCrtAnim == 6 || _nCrtAnim == 8 || _nCrtAnim == 1 || _nCrtAnim == 0) : m_actorType == 87 ? Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 7 || _nCrtAnim == 8 || _nCrtAnim == 9 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3) : ((m_actorType != 93) ? ((m_actorType != 94) ? (m_actorType == 95 && Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 7 || _nCrtAnim == 8 || _nCrtAnim == 9 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3)) : (Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3))) : Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 7 || _nCrtAnim == 8 || _nCrtAnim == 9 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3)));
    }

    // Sets the animation and realigns the position by the flag bits (edges, centers, tile grid of 24).
    private void SetAnimAdjust(int actionId, int flag)
    {
        // Without ADJUST_BEFORE_SET the new animation and its rectangle come first. All
        // realignment below then uses the new box.
        if((flag & ADJUST_BEFORE_SET) == 0)
        {
            SetAnim(actionId);
            GetRect();
        }
        if((flag & ADJUST_L_2_POS) != 0)
            m_pX = _rect[0];
        else
        if((flag & ADJUST_R_2_POS) != 0)
            m_pX = _rect[2];
        else
        if((flag & ADJUST_CENTERX) != 0)
        {
            // ADJUST_CENTERX shifts m_pX so the new box's center X equals s_assCenterX saved
            // before the change.
            int x = _rect[0] + _rect[2] >> 1;
            m_pX += s_assCenterX - x;
        }
        else
        if((flag & ADJUST_TILEX) != 0)
            m_pX -= m_pX % 24 - 12;
        if((flag & ADJUST_TOP_2_POS) != 0)
            m_pY = _rect[1];
        else
        if((flag & ADJUST_BTM_2_POS) != 0)
            m_pY = _rect[3];
        else
        if((flag & ADJUST_BTM_2_TILE) != 0)
            m_pY = _rect[3] / 24 * 24 - 1;
        else
        if((flag & ADJUST_BTM_2_2TILE) != 0)
            m_pY = (_rect[3] + 12) / 24 * 24 - 1;
        else
        if((flag & ADJUST_POS_ON_TILE) != 0)
            m_pY = _rect[1] / 24 * 24 - 1;
        else
        if((flag & ADJUST_POS_ON_2TILE) != 0)
            m_pY = (_rect[1] / 24 + 1) * 24 - 1;
        else
        if((flag & ADJUST_CENTERY) != 0)
        {
            int y = _rect[1] + _rect[3] >> 1;
            m_pY += s_assCenterY - y;
        }
        else
        if((flag & ADJUST_POS_2_POS) != 0)
            m_pY += m_pY - _rect[1];
        if((flag & ADJUST_TILEY) != 0)
            m_pY -= m_pY % 24 - 12;
        if((flag & ADJUST_BEFORE_SET) != 0)
            SetAnim(actionId);
    }

    /**
     * Starts a fall with vertical speed vY. The fall animation depends on the hero's current one:
     * 18 becomes 28, 43 or 45 become 45, 39 stays 39, anything else 27.
     */
    private void SetAnimFallDown(int vY)
    {
        int fallAnim;
        if(this == cGame.MyHero && _nCrtAnim == 18)
            fallAnim = 28;
        else
        if(this == cGame.MyHero && (_nCrtAnim == 43 || _nCrtAnim == 45))
            fallAnim = 45;
        else
        if(this == cGame.MyHero && _nCrtAnim == 39)
            fallAnim = 39;
        else
            fallAnim = 27;
        // Keep the body center fixed across the change, then drop 12 pixels and apply gravity 1536
        // (6 pixels per frame squared), which Update uses once and clears.
        SetAnimAdjust(fallAnim, ADJUST_CENTERY);
        m_pY += 12;
        m_vY = vY;
        m_aY = 1536;
    }

    private void CheckAllCombos()
    {
        // Look for a new link only while none is queued, so one key press queues one animation.
        if(_nCrtNextAnim == -1)
            CheckCombo(ASSASSIN_COMBO_1);
    }

    // The combo array holds the animation chain in its first half and the keys to press in its second half.
    private boolean CheckCombo(int[] combo)
    {
        // A negative step disables chaining and clears any queued animation.
        if(s_iCurrentComboStep < 0)
        {
            _nCrtNextAnim = -1;
            return false;
        }
        int len = (combo.length + 1) / 2;
        // Only links from the current step onward are tried. From step 0 in animation 90 with
        // GK_CENTER pressed, 93 is queued and the step becomes 1.
        for(int i = s_iCurrentComboStep; i < len - 1; i++)
        {
            if(_nCrtAnim == combo[i] && cGame.IsKeyPressed(combo[i + len]))
            {
                _nCrtNextAnim = combo[i + 1];
                s_iCurrentComboStep++;
                // The last link (95 to 179) still queues 179 but resets the step to 0 and reports
                // false.
                if(s_iCurrentComboStep >= len - 1)
                {
                    s_iCurrentComboStep = 0;
                    return false;
                }
                // A successful link drops the child effect of the previous swing.
                _son = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Tries to grab a ledge in front of the body. On success it snaps m_pX to the tile edge and
     * m_pY to the last pixel of the row above the ledge tile and returns true. Otherwise it leaves
     * the position alone.
     */
    private boolean CheckHoldWallEdge(int type)
    {
        boolean result = true;
        int anm_A_WALL_HOLDING_UNBALANCE = 31;
        // Row half a tile above the head, plus one.
        int tileY = (_rect[1] - 12) / 24 + 1;
        int tileX;
        int tileOffX;
        int tileOffX_2;
        if(m_flipX)
        {
            // Facing left, the column is half a tile past the left edge; facing right, past the
            // right edge. Right edge 100 gives column (100 + 12) / 24 = 4, checked against column
            // 3 beside it.
            tileX = (_rect[0] - 12) / 24;
            tileOffX = tileX + 1;
            tileOffX_2 = tileX - 1;
        }
        else
        {
            tileX = (_rect[2] + 12) / 24;
            tileOffX = tileX - 1;
            tileOffX_2 = tileX + 1;
        }
        // If that tile is open, look one row lower.
        if(cGame.GetTilesetP(tileX, tileY) < 19)
            tileY++;
        int phy = cGame.GetTilesetP(tileX, tileY);
        int phy_offx = cGame.GetTilesetP((m_flipX ? -1 : 1) + tileX, tileY);
        if(type == 0)
            phy_offx = 18;
        // The ledge tile (code 19 or more, but not 34) or the tile beyond it must be solid, and
        // the spaces above and beside must be open (10 or less). A grab straight after the
        // unbalanced hang animation 31 is refused.
        if((phy >= 19 && phy != 34 || phy_offx >= 19) && _nCrtPrevAnim != anm_A_WALL_HOLDING_UNBALANCE
                && cGame.GetTilesetP(tileX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY) <= 10
                && cGame.GetTilesetP(tileOffX, tileY - 1) <= 10
                && (cGame.GetTilesetP(tileOffX_2, tileY - 1) <= 10 || type == 0)
                && cGame.GetTilesetP(tileOffX, tileY + 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY + 2) <= 10)
        {
            m_pX = m_flipX ? tileX * 24 + 24 : tileX * 24;
            // When only the far tile is solid, the snap moves one more tile outward.
            if(phy < 19 && phy_offx >= 19)
            {
                m_pX += m_flipX ? -24 : 24;
            }
            m_pY = tileY * 24 - 1;
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Looks for a graspable ledge in the hero's column and two columns to each side, at the row
     * half a tile above the head. checkPhyHold moves the hero onto the first one found.
     */
    private boolean GetHoldWallEdge_Off_X()
    {
        int tileX = m_pX / 24;
        int tileY = (_rect[1] - 12) / 24;
        int tileLX = tileX - 1;
        int tileRX = tileX + 1;
        return checkPhyHold(tileX, tileY) || checkPhyHold(tileLX, tileY) || checkPhyHold(tileRX, tileY)
                || checkPhyHold(tileLX - 1, tileY) || checkPhyHold(tileRX + 1, tileY);
    }

    private boolean checkPhyHold(int tileX, int tileY)
    {
        boolean result = false;
        // With an up-left jump key pressed, held or recorded, only columns at or left of the hero
        // qualify. Up-right likewise allows only columns at or right of the hero.
        if((!cGame.IsKeyPressed(GK_UPLEFT) && !cGame.IsKeyHold(GK_UPLEFT) && !CheckJumpKey(GK_UPLEFT) || m_pX / 24 >= tileX)
                && (!cGame.IsKeyPressed(GK_UPRIGHT) && !cGame.IsKeyHold(GK_UPRIGHT) && !CheckJumpKey(GK_UPRIGHT) || m_pX / 24 <= tileX))
        {
            // Use the row above when it is solid, so a ledge one row higher is taken instead.
            if(cGame.GetTilesetP(tileX, tileY - 1) >= 19)
                tileY--;
            if(cGame.GetTilesetP(tileX, tileY) >= 19)
            {
                int tileOffX = tileX - 1;
                // Open space on the left side means a grab facing right at the tile's left edge.
                // Otherwise open space on the right means a grab facing left at its right edge.
                if(cGame.GetTilesetP(tileX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY) <= 10
                        && cGame.GetTilesetP(tileOffX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY + 1) <= 10
                        && cGame.GetTilesetP(tileOffX, tileY + 2) <= 10)
                {
                    m_pX = tileX * 24;
                    m_flipX = false;
                    result = true;
                }
                else
                {
                    tileOffX = tileX + 1;
                    if(cGame.GetTilesetP(tileX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY) <= 10
                            && cGame.GetTilesetP(tileOffX, tileY - 1) <= 10
                            && cGame.GetTilesetP(tileOffX, tileY + 1) <= 10
                            && cGame.GetTilesetP(tileOffX, tileY + 2) <= 10)
                    {
                        m_flipX = true;
                        m_pX = tileX * 24 + 24;
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    // Debug drawing of the tiles checked for an edge.
    public void paintCheckEdge()
    {
        int tileY = _rect[3] / 24;
        int tileOffX;
        int tileX;
        if(m_flipX)
        {
            tileOffX = (_rect[0] - 12) / 24;
            tileX = tileOffX + 1;
        }
        else
        {
            tileOffX = (_rect[2] + 12) / 24;
            tileX = tileOffX - 1;
        }
        s_g.setColor(255);
        s_g.drawRect(tileX * 24 - cGame.s_cameraX, tileY * 24 - cGame.s_cameraY, 24, 24);
        s_g.setColor(Const.COLOR_RED);
        s_g.drawRect(tileOffX * 24 - cGame.s_cameraX, tileY * 24 - cGame.s_cameraY, 24, 24);
        s_g.drawRect(tileOffX * 24 - cGame.s_cameraX, (tileY + 1) * 24 - cGame.s_cameraY, 24, 24);
    }

    /**
     * Starts climbing down over a floor edge of code 19 (animation 36) and returns true. A moving
     * hero turns toward the edge it is passing. A standing hero needs down held and faces the open
     * side.
     */
    private boolean CheckClimbDownEdge()
    {
        if(m_vX > 0 && s_assPhyBottomLeft == 19 && s_assPhyBottom == 0)
        {
            m_flipX = true;
            // Snap to the left edge of the current tile column while facing left.
            m_pX = m_pX / 24 * 24;
        }
        else
        if(m_vX < 0 && s_assPhyBottomRight == 19 && s_assPhyBottom == 0)
        {
            m_flipX = false;
            m_pX = m_pX / 24 * 24 + 24;
        }
        else
        {
            if(m_vX != 0 || s_assPhyBottom != 19 || !cGame.IsKeyHold(GK_DOWN))
                return false;
            if(s_assPhyBottomLeft == 0)
                m_flipX = false;
            if(s_assPhyBottomRight == 0)
                m_flipX = true;
            // Facing left snaps to the right tile edge and facing right to the left one, so the
            // body hangs over the gap.
            m_pX = m_pX / 24 * 24 + (m_flipX ? 24 : 0);
        }
        m_aY = 0;
        m_vY = 0;
        m_vX = 0;
        // ADJUST_BEFORE_SET measures from the old box. Bottom 70 rounds to (70 + 12) / 24 * 24 - 1
        // = 71 before animation 36 starts.
        SetAnimAdjust(36, ADJUST_BTM_2_2TILE | ADJUST_BEFORE_SET);
        return true;
    }

    private boolean CheckControlItemPressUp()
    {
        // Returns false, so the jump code in UpdateAssassin_operate takes its animation-17 path.
        return false;
    }

    private boolean isAssassinOnSlope()
    {
        // Floor codes 12..17 and 28..33 count as slope for the leaving-a-slope check in
        // CheckTopBottom.
        return s_assPhyBottom >= 12 && s_assPhyBottom <= 17 || s_assPhyBottom >= 28 && s_assPhyBottom <= 33;
    }

    private boolean isStandOnItem()
    {
        return m_standOnItem != null && IsCollide(m_standOnItem);
    }

    private boolean isOnDeathGround()
    {
        // Code 2 at the hero's position means death ground.
        return cGame.GetTilesetP(m_pX / 24, m_pY / 24) == 2;
    }

    private boolean isOnGround()
    {
        // Floor code 0 and codes 12..33 count as standing.
        return s_assPhyBottom == 0 || s_assPhyBottom >= 12 && s_assPhyBottom < 34;
    }

    public int getMoney()
    {
        return money;
    }

    public void setMoney(int money)
    {
        this.money = money;
    }

    public void addMoney(int money)
    {
        this.money += money;
    }

    public int getDropLevelEx()
    {
        return dropLevelEx;
    }

    public void setDropLevelEx(int dropLevelEx)
    {
        this.dropLevelEx = dropLevelEx;
    }

    /**
     * Rolls Tools.rand(0, 100) plus dropLevelEx and maps it to a tier: up to 80 gives 0, up to 98
     * gives 1, up to 101 gives 2, up to 104 gives 3, up to 106 gives 4, 107 gives 5, higher gives
     * 6. Roll 90 with bonus 10 is 100, tier 2.
     */
    public int getDropItemLevelEx()
    {
        int lv = Tools.rand(0, 100);
        lv += dropLevelEx;
        return lv <= 80 ? 0 : lv <= 98 ? 1 : lv <= 101 ? 2 : lv <= 104 ? 3 : lv <= 106 ? 4 : lv < 108 ? 5 : 6;
    }

    /**
     * Chooses one ID from dropItemsID the first time and caches it, so the reward message, the
     * spawned item actor and the pickup all see the same item.
     */
    public Item getDropItem()
    {

        if(dropItem == null)
        {
            int rtid = Tools.rand(dropItemsID.length);
            dropItem = cGame.getItem(dropItemsID[rtid]);
        }
        return dropItem;
    }

    public void setDropItem(Item dropItem)
    {
        this.dropItem = dropItem;
    }
	
	/**
	 * Samples tile codes around the feet and head and returns how far the feet sit into a ground
	 * tile. On a slope it subtracts the slope height at m_pX, so CheckEnvironment can move the
	 * actor by minus the result. It also sets s_onGround, s_checkX and s_checkY.
	 */
	private int CheckTopBottom()
	{
		s_assPhyBottomLastFrame = s_assPhyBottom;
		boolean bIsOnSlopeLastFrame = false;
		if(this==cGame.MyHero)
		    bIsOnSlopeLastFrame = isAssassinOnSlope();
		GetRect();
		// fixOutOfTheSolid may move the hero first, so the rectangle is rebuilt afterwards.
		int yOffset = fixOutOfTheSolid();

		GetRect();
		int yT = _rect[1];
		// yB is the first pixel below the body, so the foot row is the tile being stood on.
		int yB = _rect[3] + 1;
		s_onGround = false;
		s_checkY = (m_vY != 0 || m_vX != 0);

		// Every vertical sample uses the column under m_pX, not the body edges, except the two
		// corner codes below.
		int x = m_pX/24;

		s_assPhyTop       = cGame.GetTilesetP(x, yT / 24);
		s_assPhyTopDown   = cGame.GetTilesetP(x, (yT / 24) + 1);
		s_assPhyBottom    = cGame.GetTilesetP(x, (yB / 24));
		s_assPhyBottomUp  = cGame.GetTilesetP(x, (yB / 24) - 1);
		s_assPhyBottomDown   = cGame.GetTilesetP(x, (yB / 24) + 1);
		s_assPhyBottomLeft  = cGame.GetTilesetP(x - 1, (yB / 24));
		s_assPhyBottomRight = cGame.GetTilesetP(x + 1, (yB / 24));

		s_assPhyDownLeft  = cGame.GetTilesetP(_rect[0]/24 , _rect[3]/24);
        s_assPhyDownRight = cGame.GetTilesetP(_rect[2]/24 , _rect[3]/24);
		
		// Moving from a slope onto a different code snaps the feet to the tile grid and samples
		// again, so the hero does not hang at the slope height above flat ground.
		if ( (this==cGame.MyHero) && bIsOnSlopeLastFrame && (s_assPhyBottom !=  s_assPhyBottomLastFrame)){
			// the hero left the slope tile: snap down to the tile grid and check again
			keepToTheBottomTile();
			yOffset = CheckTopBottom();
		}
		else {

		if (s_assPhyBottom >= 10) {
			// Feet pixel row inside the ground tile: yB = 58 gives 10.
			yOffset = yB % 24;

			// Head and the row below it both solid: the actor is buried, so no vertical correction
			// is made.
			if (s_assPhyTop >= 12 && s_assPhyTopDown >= 12) {
				s_checkY = false;
			} else if (s_assPhyBottomUp >= 10  && s_assPhyBottomUp != 34) {	

				 // The row above the feet is solid too. Treat it as the floor by adding a whole
				 // tile to the offset and shifting the sampled codes up one row.
				 yOffset += 24;

				 s_assPhyBottomDown = s_assPhyBottom;
				s_assPhyBottom     = s_assPhyBottomUp;
				s_checkX= false;
				
			}

			s_onGround = true;

			if (s_assPhyBottom >= 14 && s_assPhyBottom <= 17 || s_assPhyBottom >= 24 && s_assPhyBottom <= 27) {
				
				// Half-height slopes (14..17, 24..27) rise 12 pixels over a tile. xOff is half the
				// x offset in the tile, so m_pX % 24 = 10 gives 5.
				int xOff = m_pX % 24 >> 1;

				if (s_assPhyBottom == 14 || s_assPhyBottom == 24) {
					 yOffset -= xOff;
				}
				else if (s_assPhyBottom == 15 || s_assPhyBottom == 25) {
					 // The paired codes cover the low and high half of a two-tile slope: 15 and 16
					 // add 12 to the height that 14 and 17 use.
					 yOffset -= (xOff + 12);
				}
				else if (s_assPhyBottom == 16 || s_assPhyBottom == 26) {
					 yOffset -= (12 - xOff + 12);
				}
				else if (s_assPhyBottom == 17 || s_assPhyBottom == 27) {
					 yOffset -= (12 - xOff);
				}

				s_checkX= false;
				s_checkY   = true;
			}	
			else if (s_assPhyBottom == 12)
			{
				 // Code 12 is a full-tile slope. With feet 10 pixels into the tile and m_pX % 24 =
				 // 6, yOffset is 4, so CheckEnvironment lifts the actor 4 pixels.
				 yOffset -= (m_pX % 24);
				s_checkX= false;
				s_checkY = true;
				
			}
			else if (s_assPhyBottom == 13)
			{
				 yOffset -= (24 - m_pX % 24);
				s_checkX= false;
				s_checkY = true;
				
			}
			else if (s_assPhyBottom >= 28 && s_assPhyBottom <= 33)
			{
				// Third-height slopes (28..33) step 8 pixels per tile over three tiles. xOff =
				// (m_pX % 24) / 3 runs 0..7.
				int xOff = m_pX%24 / 3;
				if (s_assPhyBottom == 28) {
					 yOffset -= xOff;
				}
				if (s_assPhyBottom == 29) {
					 yOffset -= (xOff + 8);
				} else if (s_assPhyBottom == 30) {
					 yOffset -= (xOff + 16);
				} else if (s_assPhyBottom == 31) {
					 yOffset -= (24 - xOff);
				} else if (s_assPhyBottom == 32) {
					 yOffset -= (16 - xOff);
				} else if (s_assPhyBottom == 33) {
					 yOffset -= (8 - xOff);
				}
				s_checkX= false;
				s_checkY = true;
				
			} 

		}
		
		}
		return yOffset;
	}

	/**
	 * Rebuilds the rectangle and derives the ground flag from the last sampled floor code.
	 */
	public void CheckOnGround() {
		GetRect();
		s_onGround = isOnGround();
	}

	/**
	 * Full environment pass: vertical check, optional vertical correction, a side-wall scan,
	 * optional push-out from walls, then the stored body center. With moveActor false it only
	 * samples.
	 */
	public void CheckEnvironment(boolean moveActor) {
		s_checkX = true;
		
		m_fixOutOfTheSolid = false;
		
		int yOffset = CheckTopBottom();
		int xL = _rect[0] - 1;
		int xR = _rect[2] + 1;
		int yT = _rect[1];
		int yB = _rect[3] - 12;
		if (_nCrtAnim == 2) {
			yB -= 12;
		}

		s_faceWallLeft = s_faceWallRight = s_faceWallTop = false;
		
		
		s_assPhyLeft = s_assPhyRight = 0;
		
		if(moveActor==true)
		{
					if (s_checkY==true) {
						if (s_assPhyBottom >= 10) {
							if ((s_assPhyBottom >= 12 && s_assPhyBottom <= 17) || (s_assPhyBottom >= 24 && s_assPhyBottom <= 33)) {
								// Only slope floors get the vertical snap here. Flat floors are
								// handled by the landing code.
								m_pY +=  (-yOffset);
							}
						} else {
							// Not on ground, with a solid head tile (other than 0x17) above a
							// slope code: push the body down just below the ceiling tile.
							if (s_assPhyTop >= 0x0C && s_assPhyTop != 0x17
								&& ((s_assPhyBottom >= 0x0C && s_assPhyBottom <= 0x11) || (s_assPhyBottom >= 0x1C && s_assPhyBottom <= 0x21))) {
								s_faceWallTop = true;
								 m_pY += 24 - yT % 24+1;
							}
						}
					}
					
					
					// Edges are read again because the vertical correction may have moved the
					// actor.
					GetRect();
					xL = _rect[0] - 1;
					xR = _rect[2] + 1;
					yT = _rect[1];
					yB = _rect[3] - 12;
					if (_nCrtAnim == 2) {
						yB -= 12;
					}
		}


		// Scan the columns just outside each side edge, from the head row down to half a tile
		// above the feet, or a tile and a half during run animation 2. The highest code per side
		// is kept, and the scan stops at the first row that shows a wall.
		for (int y = yT / 24; y <= yB / 24; ++y) {

			int phyLeft = cGame.GetTilesetP(xL / 24, y);
			if (phyLeft > s_assPhyLeft) {
				s_assPhyLeft = phyLeft;
				if ((s_assPhyLeft >= 18 && s_assPhyLeft <= 23) || (s_assPhyLeft == 8)) {
					s_faceWallLeft = true;
				}
			}

			int phyRight  = cGame.GetTilesetP(xR / 24, y);
			if (phyRight > s_assPhyRight) {
				s_assPhyRight = phyRight;
				if ((s_assPhyRight >= 18 && s_assPhyRight <= 23) || (s_assPhyRight == 8)) {
					s_faceWallRight = true;
				}
			}


			if (s_faceWallLeft || s_faceWallRight) {
				break;
			}

		}

		if(moveActor==true)
		{
		if (s_checkX==true)
		{
			// Walls on both sides cancel out and nothing is pushed.
			if (s_faceWallLeft == s_faceWallRight) {
				s_faceWallRight = s_faceWallLeft = false;
			} else if (m_vX <= 0) {
				if (s_faceWallLeft) {
					  // Push right so the left edge sits on the first pixel of the next tile. xL =
					  // 49 adds 22, so the box's left edge moves to 72.
					  m_pX += (24 - (xL + 24) % 24) - 1;
					CheckTopBottom();
				} else {
					  // Push left so the right edge sits on the last pixel before the wall tile.
					  // xR = 100 subtracts 4, leaving the right edge at 95.
					  m_pX -= xR%24;  
					CheckTopBottom();	
				}
			} else {
				if (s_faceWallRight) {
					  m_pX -= xR%24;
					CheckTopBottom();
				} else {
					  m_pX += 24 - (xL + 24) % 24 - 1;
					CheckTopBottom();
				}

			}
		}
	}
		
		GetRect();
		 // Stored center used by SetAnimAdjust's center flags.
		 s_assCenterX = ((_rect[0] + _rect[2]) >> 1);
		 s_assCenterY = ((_rect[1] + _rect[3]) >> 1);
		
	}

	/**
	 * Samples the environment without moving anything. The hero update calls it each frame. Unlike
	 * CheckEnvironment it looks half a body width to each side and also fills the half-tile values
	 * used for vertical walking.
	 */
	public void checkEnvironment() {
		GetRect();

		int   x = m_pX/24;
		int xL = _rect[0] - 1;
		int xR = _rect[2] + 1;
		int yT = _rect[1];
		int yB = (_rect[3] - 12);

		s_faceWallLeft = s_faceWallRight = s_faceWallTop = false;
		
		s_assPhyLeft = s_assPhyRight = 0;
		
		s_assPhyTop       = cGame.GetTilesetP(x, yT / 24);
		s_assPhyTopDown   = cGame.GetTilesetP(x, (yT / 24) + 1);
		s_assPhyBottom    = cGame.GetTilesetP(x, ((_rect[3]) / 24));
		s_assPhyBottomUp  = cGame.GetTilesetP(x, ((_rect[3]) / 24) - 1);
		s_assPhyBottomDown   = cGame.GetTilesetP(x, ((_rect[3]) / 24) + 1);
		// Bottom neighbours sit at m_pX plus or minus half the body width, not one tile away.
		s_assPhyBottomLeft  = cGame.GetTilesetP(((m_pX-((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));
		s_assPhyBottomRight  = cGame.GetTilesetP(((m_pX+((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));

		s_assPhyDownLeft  = cGame.GetTilesetP(((_rect[0]-((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));
		s_assPhyDownRight = cGame.GetTilesetP(((_rect[2]+((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));

		// Codes half a tile above and half a tile below the feet row, used to block vertical
		// walking.
		assPhyBottomUpHalf = cGame.GetTilesetP(x, yB / 24);
		assPhyBottomDownHalf =  cGame.GetTilesetP(x, ((_rect[3]+12) / 24));
		
		for (int y = yT / 24; y <= yB / 24; ++y) {

			int phyLeft    = cGame.GetTilesetP(xL / 24, y);
			if (phyLeft > s_assPhyLeft) {
				s_assPhyLeft = phyLeft;
				if ((s_assPhyLeft >= 18 && s_assPhyLeft <= 23) || (s_assPhyLeft == 8)) {
					s_faceWallLeft = true;
				}
			}

			int phyRight   = cGame.GetTilesetP(xR / 24, y);
			if (phyRight > s_assPhyRight) {
				s_assPhyRight = phyRight;
				if ((s_assPhyRight >= 18 && s_assPhyRight <= 23) || (s_assPhyRight == 8)) {
					s_faceWallRight = true;
				}
			}


			if (s_faceWallLeft || s_faceWallRight) {
				break;
			}

		}



		
		GetRect();
		 s_assCenterX = ((_rect[0] + _rect[2]) >> 1);
		 s_assCenterY = ((_rect[1] + _rect[3]) >> 1);
		
	}
	
	/**
	 * True at a ledge: standing on a non-slope floor with a code above 18 while the tile ahead at
	 * foot level is open (below 12) and no wall was found on that side.
	 */
	private boolean CheckEdge()
	{
		return !CheckStandOnSlope(s_assPhyBottom) &&
				s_assPhyBottom>18 &&
				((m_flipX && (s_assPhyBottomLeft<12)&&!s_faceWallLeft) || (!m_flipX && (s_assPhyBottomRight<12)&&!s_faceWallRight));
	}
	
	private boolean CheckStandOnSlope(int iPhysics)
	{
		// 0x0C..0x11 and 0x18..0x21 together are codes 12..17 and 24..33.
		return (iPhysics >= 0x0E && iPhysics <= 0x11) || (iPhysics >= 0x18 && iPhysics <= 0x1B) || (iPhysics >= 0x0C && iPhysics <= 0x0D)
			   || (iPhysics >= 0x1C && iPhysics <= 0x21);
	}
	
	private boolean CheckWall()
	{
		// A code 20 tile beside the feet on the facing side counts as a wall.
		return (m_flipX && (s_assPhyBottomLeft == 0x14)) || ((!m_flipX) && (s_assPhyBottomRight == 0x14));
	}
	


	/**
	 * Ends a jump or fall in the right landing animation, stops horizontal motion and, unless
	 * special is set, applies fall damage.
	 */
	private void CheckLand(boolean special) {
		GetRect();
		m_vY = 0;

		if (_nCrtAnim == 18 || _nCrtAnim == 28) {
			SetAnim(20);
			m_vX = m_vY = m_aX = m_aY = 0;
			// A jump may follow at once unless the floor or the tile below it is code 34.
			if (s_assPhyBottom != 0x22 && s_assPhyBottomDown != 0x22) { s_assCanJumpUp = true; }
		}
		else if (_nCrtAnim == 19) {
			// The falling part of a jump lands softly (20) when it ends at or below its starting
			// height, and with animation 29 otherwise.
			if (m_pY >= assOld_mpY) {
				SetAnim(20);
			} else {
				SetAnim(29);
			}
		}
		else {
			// Other falls restore the jump-start height, except when the floor code is 0 with code
			// 34 above it.
			if ((s_assPhyBottom != 0x00)|| (s_assPhyBottomUp != 0x22)) { m_pY = assOld_mpY; }
			SetAnim(29);
		}

		m_vX = 0;
		boolean actionChange = true;
		if (!special && actionChange) { checkFallDamage(); }
	}

	public boolean checkFallDamage() {

		boolean damage = false;
		// Whole tiles fallen since s_assFallStartY. Rounding down means a fall just short of a
		// full tile does not count.
		int iFallHeight = (m_pY - s_assFallStartY)/24;

		if (iFallHeight >= ASSASSIN_FALL_HURT_LIMIT) {
			damage = true;
			if (iFallHeight >= ASSASSIN_FALL_DIE_LIMIT) {
				SendMessage(MSG_FALL_DAMAGE, cGame.MyHero.maxhp, 0, this);
			}
			else {
				int ASSASSIN_HP_FALL_HURT_MIN = (cGame.MyHero.maxhp/6);
				int ASSASSIN_HP_FALL_HURT_MAX =  (cGame.MyHero.maxhp*7/10);

				// Damage rises linearly from one sixth to seven tenths of the hero's maxhp over
				// four tiles past the hurt limit. With maxhp 600 and two tiles past it: 100 + (420
				// - 100) * 2 / 4 = 260.
				iFallHeight  = ASSASSIN_HP_FALL_HURT_MIN + (ASSASSIN_HP_FALL_HURT_MAX - ASSASSIN_HP_FALL_HURT_MIN)*(iFallHeight - ASSASSIN_FALL_HURT_LIMIT)/4;
				SendMessage(MSG_FALL_DAMAGE, iFallHeight, 0, this);
			}
		}

		return damage;
	}
	
	public boolean IsHeroFallAction()
	{
		boolean bFalling = false;

		if (m_actorType == 0) {
			// Hero animations in which the hero is falling or in the air. Used by control triggers
			// to hold back while fall damage is pending.
			switch (_nCrtAnim)
			{
			case 7:
			case 9:
			case 10:
			case 12:
			case 18:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 39:
			case 54:
			case 115:
			case 144:
			case 170:
			case 173:
			case 174:
				bFalling = true;
				break;
			default:
				break;
			}
		}

		return bFalling;
		
	}

	/**
	 * Hero only, during jump animations. It pushes the body out of solid tiles it has moved into
	 * and returns 99 when it pushed the head down, 0 otherwise.
	 */
	int fixOutOfTheSolid()
	{
		int yOffset = 0;
	
		if (m_actorType == 0 && IsAssassinJumpAction(_nCrtAnim)) {
			if(m_vY<=0)
			{
				// While rising, a solid tile (code 12 or more) at the head or half a tile above
				// moves the hero down until the head is clear.
				if (cGame.GetTilesetP(m_pX/24,(_rect[1]/24))>= 0x0C||  cGame.GetTilesetP(m_pX/24,((_rect[1]-12)/24))>= 0x0C ) {
					keepToTheTopTile();
					  yOffset = 99;
					
				}
			}
			int iPhyLeftBottom = cGame.GetTilesetP(_rect[0]/24, _rect[3]/24);
			int iPhyRightBottom = cGame.GetTilesetP(_rect[2]/24, _rect[3]/24);
			int iPhyLeftTop = cGame.GetTilesetP(_rect[0]/24, _rect[1]/24);
			int iPhyRightTop = cGame.GetTilesetP(_rect[2]/24, _rect[1]/24);

			// Moving left or standing still, with a wall code (18..23 or 8) at a left corner while
			// the matching right corner is open, shifts the hero right out of the wall. The next
			// test is the mirror case.
			if (m_vX <= 0 && (((iPhyLeftBottom >= 0x12 && iPhyLeftBottom <= 0x17) || (iPhyLeftBottom == 0x08)) && iPhyRightBottom < 0x0C ||
				((iPhyLeftTop >= 0x12 && iPhyLeftTop <= 0x17) || (iPhyLeftTop == 0x08)) && iPhyRightTop < 0x0C)) {
				keepToTheLeftTile();
			}
			else if (m_vX >= 0 && (((iPhyRightBottom >= 0x12 && iPhyRightBottom <= 0x17) || (iPhyRightBottom == 0x08)) && iPhyLeftBottom < 0x0C ||
				((iPhyRightTop >= 0x12 && iPhyRightTop <= 0x17) || (iPhyRightTop == 0x08)) && iPhyLeftTop < 0x0C)) {
				keepToTheRightTile();
			}
		}

		return yOffset;
	}



	void keepToTheLeftTile() {
		// Marks the push-out, so hero animation 170 switches to a fall.
		m_fixOutOfTheSolid = true;
		// iAdjustW counts whole tiles between the left edge and m_pX. With m_pX = 60 and _rect[0]
		// = 50, m_pX becomes 82, so the left edge starts at 72.
		int iAdjustW = (m_pX - _rect[0])/24;
		m_pX += (24 -( _rect[0] % 24))+(iAdjustW*24);
		// Keep the fixed-point copy in step so Update does not add the change a second time.
		_posX = m_pX << 8;
	}

	void keepToTheRightTile() {
		m_fixOutOfTheSolid = true;
		// Mirror of keepToTheLeftTile. m_pX = 60 with right edge 70 subtracts 70 % 24 + 1 = 23, so
		// the right edge ends at 47, the last pixel before the tile it entered.
		int iAdjustW = (_rect[2] - m_pX)/24;
		m_pX -= (_rect[2] % 24 + 1)+(iAdjustW*24);
		_posX = m_pX << 8;
	}

	void keepToTheTopTile() {
		 // Distance from the position up to the head, kept fixed while m_pY moves.
		 int iHeight = m_pY - _rect[1];
		// m_pY increases while the row at the head reads 0x0C or more and the row at the feet
		// does not, so the head ends just below the solid tile.
		while ( cGame.GetTilesetP(m_pX/24,((m_pY - iHeight))/24) >= 0x0C && cGame.GetTilesetP(m_pX/24,m_pY/24) < 0x0C)
			++m_pY;
		_posY = m_pY << 8;
	}

	void keepToTheBottomTile() {
		// Snap to the last pixel row of the nearest tile: 50 becomes 47 and 60 becomes 71.
		m_pY = ((m_pY + 12)/24)*24 - 1;
		_posY = m_pY << 8;
	}

	/**
	 * Moves up one pixel at a time until the row below the feet row is code 20 and the point half
	 * a tile down is either empty or a slope.
	 */
	public void forceToTheBottomTile() {
		while (cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) != 0 &&
			  (( cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) < 0x0C ||  cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) > 0x11)
			&& ( cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) < 0x18 ||  cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) > 0x21))
			|| cGame.GetTilesetP(m_pX/24,((m_pY)/24+1)) != 0x14)
			--m_pY;
		_posY = m_pY << 8;
	}

	public void forceToTheTopTile() {
		// Moves down while the point half a tile above the feet is code 34.
		while ( cGame.GetTilesetP(m_pX/24,((m_pY-12)/24)) == 0x22)
			++m_pY;
		_posY = m_pY << 8;
	}

	/**
	 * Increments m_pX while the tile at mid-body height is code 34 or 20. The height sample comes
	 * from the rectangle as it was on entry.
	 */
	public void forceToTheLeftTile() {
		while ( cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x22 || cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x14)
			++m_pX;
		_posX = m_pX << 8;
	}

	/**
	 * Decrements m_pX under the same condition as forceToTheLeftTile.
	 */
	public void forceToTheRightTile() {
		while ( cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x22 || cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x14)
			--m_pX;
		_posX = m_pX << 8;
	}

    /**
     * Applies the hero's current attack to this enemy and plays the hurt or death reaction.
     * Returns true when the hero is attacking and the attack box overlaps this body.
     */
    private boolean EnemyCheckBeAttacked(int in_hurt) {
        boolean hit = true;
        // No hit when the hero is in none of the attack animations, or when this enemy is already
        // dead and its great-combo window is over.
        if (!IsHeroSwingSword() && !IsHeroShot() && !IsHeroBISHA() || hp <= 0 && m_attackedByGreatCombo <= 0) {
            hit = false;
        } else {
            cGame.MyHero.isHitEnemy = false;
            // An attack box with equal left and right edges means the current frame has no active
            // hit area.
            if (cGame.MyHero._rectAtt[0] != cGame.MyHero._rectAtt[2] && IsRectCrossing(_rect, cGame.MyHero._rectAtt)) {
                int oldBlood = hp;
                if (hp > 0) {
                    if (IsHeroBISHA()) {
                        // The hero's special animation 196 deals eight times the damage and the
                        // shot three times: 30 becomes 240 or 90.
                        addHP(-(in_hurt << 3));
                    } else if (IsHeroShot()) {
                        addHP(-(in_hurt * 3));
                    } else {
                        addHP(-in_hurt);
                    }
                    // Each damaging hit also passes the weapon's drain values to the hero.
                    if (cGame.MyHero.suckhp != 0) {
                        cGame.MyHero.addHP(cGame.MyHero.suckhp);
                    }
                    if (cGame.MyHero.suckmp != 0) {
                        cGame.MyHero.addMP(cGame.MyHero.suckmp);
                    }
                }
                // Type 84 reactions: death animation 7, turned toward the hero. Animation 6 for
                // the special and for sword move 95 or the shot, 4 for moves 90 and 94, 5 for 93.
                // The other swing animations keep the current animation.
                if (m_actorType == 84) {
                    if (hp <= 0) {
                        SetAnim(7);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(6);
                        }
                    } else {
                        // Tells the hero's combo code that a swing connected. Hero animation 90
                        // then goes on to 92 instead of 91.
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(5);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(6);
                            }
                        } else {
                            SetAnim(4);
                        }
                    }
                } else if (m_actorType == 87) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 93) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 94) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 95) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 47) {
                    if (hp <= 0) {
                        SetAnim(5);
                        // Killing the boss2 head sets the shared flag that makes its hand actors
                        // play their death animation.
                        cGame.boss2Dead = true;
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(4);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        SetAnim(4);
                    }
                } else if (m_actorType == 61) {
                    if (hp <= 0) {
                        SetAnim(5);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(6);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        SetAnim(6);
                    }
                } else if (m_actorType == 72) {
                    if (hp <= 0) {
                        SetAnim(11);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(10);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        SetAnim(10);
                    }
                }
                // Only a hit that lowered hp drops this actor's child effect and spawns hit
                // sparks.
                if (oldBlood > hp) {
                    _son = null;
                    if (m_actorType == 84 || m_actorType == 87 || m_actorType == 93 || m_actorType == 94
                            || m_actorType == 95 || m_actorType == 47 || m_actorType == 61 || m_actorType == 72) {
                        AddHurtEffect();
                    }
                }
            } else {
                hit = false;
            }
        }
        return hit;
    }

    /**
     * Resets the static state shared between levels, including the hero reference.
     */
    public static void ClearStatic() {
        s_slowMotion = false;
        s_SlowFactor = 1;
        s_AttackEnemy = null;
        s_tempActor = null;
        cGame.MyHero = null;
    }

    /**
     * Moves the actor down a tile at a time until CheckEnvironment finds ground, then snaps to the
     * tile grid. It loops until ground is found.
     */
    public void EnsureOnGround() {
        // step down one tile at a time until ground is found
        while (true) {
            // A non-zero speed makes CheckTopBottom set s_checkY, so the pass may apply its
            // vertical correction.
            m_vY = 1;
            CheckEnvironment(true);
            m_vY = 0;
            if (s_onGround) {
                keepToTheBottomTile();
                return;
            }
            m_pY += 24;
        }
    }

    /**
     * Hero animations during which a monster hit becomes a falling hit (MSG_BE_ATTACKED_FALL)
     * instead of a standing one.
     */
    public boolean IsAssassinJumpAction(int id) {
        switch (id) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 17:
            case 18:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 39:
            case 43:
            case 45:
            case 54:
            case 67:
            case 115:
            case 144:
            case 154:
            case 170:
            case 173:
            case 174:
                return true;
        }

        return false;
    }

    /**
     * The plain jump sequence: crouch 17, rise 18, fall 19, fall loop 28. The sky layer does not
     * react while the hero is in one of these.
     */
    private static boolean IsAssassinNormalJumpAction(int id) {
        switch (id) {
            case 17:
            case 18:
            case 19:
            case 28:
                return true;
        }
        return false;
    }

    public static boolean IsHeroBISHA() {
        return cGame.MyHero._nCrtAnim == 196;
    }

    private static boolean IsHeroShot() {
        return cGame.MyHero._nCrtAnim == 194;
    }

    /**
     * Hero animations whose attack box EnemyCheckBeAttacked accepts as a sword hit.
     */
    private static boolean IsHeroSwingSword() {
        switch (cGame.MyHero._nCrtAnim) {
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 178:
            case 179:
            case 181:
                return true;
        }

        return false;
    }

    /**
     * Script-driven change: action 0 shifts the draw order, action 1 deactivates (0), activates
     * (1) or marks always active (2), action 2 removes the actor.
     */
    void ModifyAttribute(int action, int param) {
        switch (action) {
            case 0:
                if (param != 0) {
                    m_z_order += param;
                }
                break;
            case 1:
                if (param == 1) {
                    _flags &= ~ACTOR_FLAG_NOT_ACTIVE;
                } else if (param == 0) {
                    _flags |= ACTOR_FLAG_NOT_ACTIVE;
                } else if (param == 2) {
                    _flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
                }
                break;
            case 2:
                cGame.RemoveActor(this);
                break;
            default:
                break;
        }
    }

    public void SetFreezeCount(int count) {
        m_freezeCount = count;
    }

    public void resetFreezeCount() {
        m_freezeCount = -1;
    }

    /**
     * Frozen actors stop moving in Update and do not advance their animation in Paint.
     */
    public boolean isFreezed() {
        return (m_freezeCount >= 0);
    }

    /**
     * Draws the actor if it is always active or near the camera, then advances its animation.
     * Frozen actors count down the freeze instead.
     */
    public void Paint() {
        if ((_flags & ACTOR_FLAG_ALWAYS_ACTIVE) != 0 || OnScreenTest()) {
            // A non-zone actor that reaches the screen loses ACTOR_FLAG_NOT_DRAW, so hidden actors
            // appear once visible, except hint actors still marked hidden.
            if (OnScreenTest() && (m_actorType != 2) && (m_actorType != 4)
                    && (m_actorType != 1)) {
                if ((m_actorType == 7) && ((_flags & ACTOR_FLAG_NOT_DRAW) > 0)) {
                    return;
                }
                _flags &= ~ACTOR_FLAG_NOT_DRAW;
            }
            if (m_actorType == 61) {
                if (!OnScreenTest())
                    return;
                // Bosses pass their flip as the sprite flags directly.
                _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, m_pX, m_pY, (m_flipX ? 1 : 0),cGame.s_cameraX,cGame.s_cameraY);
            } else if (m_actorType == 72) {
                if (!OnScreenTest())
                    return;
                _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, m_pX, m_pY, (m_flipX ? 1 : 0),cGame.s_cameraX,cGame.s_cameraY);
            } else if (m_actorType == 98) {
                // The sky is drawn at x 0 and scrolls only vertically with the camera.
                _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, 0, m_pY, 0,0, cGame.s_cameraY);
            } else {
                if ((m_actorType == 84) || (m_actorType == 87) || (m_actorType == 93)
                        || (m_actorType == 94) || (m_actorType == 95) || (m_actorType == 46)
                        || (m_actorType == 47) || (m_actorType == 61) || (m_actorType == 72))  {

                    // Monsters 93 draw only once woken (startUpdate) and on screen, unless a
                    // cinematic is running. Type 95 is checked the same way outside cinematics and
                    // drawn freely during one.
                    if (m_actorType == 93) {
                        if (!OnScreenTest() || !startUpdate) {
                            if (!cGame.IsCinematicRunning()) {
                                return;
                            }
                        }
                    } else if ((m_actorType == 95)
                            && (!cGame.IsCinematicRunning())) {
                        if (!OnScreenTest() || !startUpdate) {
                            return;
                        }
                    } else {
                        if (!OnScreenTest())
                            return;
                    }
                    _sprite._zoom_x = _sprite._zoom_y = m_zoom_y;
                }
                if ((m_actorType == 75) || (m_actorType == 81) ||
                        (m_actorType == 97) || (m_actorType == 99) ||
                        (m_actorType == 100)) {
                    if (!OnScreenTest())
                        return;
                }
                if ((_flags & ACTOR_FLAG_NOT_DRAW) == 0)
                    PaintSprite(cGame.s_cameraX, cGame.s_cameraY);
            }
        }
        // In slow motion animations advance only every s_SlowFactor-th frame, hints excepted.
        // Actors that returned above skip this too, so their animation pauses while hidden.
        if ((!s_slowMotion) || (m_actorType == 7) || (cGame.s_frameCounter % s_SlowFactor == 0)) {
            if ((!cGame.s_pauseAnim)) {
                if (m_freezeCount >= 0)
                    m_freezeCount--;
                else
                    UpdateSpriteAnim();
            }
        }
    }

    /**
     * Delivers an event to this actor; obj is the sender and must not be null. The hero ignores
     * every message while in great-combo animation 179.
     */
    public void SendMessage(int msg, int param1, int param2, cActor obj) {
        if (m_actorType == 0) {
            if (_nCrtAnim == 179) {
                return;
            }
        }
        boolean canDoHurtAnim = true;
        if (((obj.m_actorType == 84) || (obj.m_actorType == 87)
                || (obj.m_actorType == 93)
                || (obj.m_actorType == 94)
                || (obj.m_actorType == 95)
                || (obj.m_actorType == 46)
                || (obj.m_actorType == 61)
                || (obj.m_actorType == 72)) && (m_actorType == 0)
                && ((msg == MSG_BE_ATTACKED) || (msg == MSG_BE_ATTACKED_FALL))) {
            // During these hero animations a monster or boss hit still deals damage but does not
            // replace the animation.
            switch (_nCrtAnim) {
                case 181:
                case 126:
                case 127:
                case 128:
                case 155:
                case 175:
                case 192:
                case 193:
                    canDoHurtAnim = false;
                    break;
                default:
                    break;
            }
        }
        // A standing hit on a hero whose animation is a jump becomes a falling hit and stops
        // horizontal motion.
        if (msg == MSG_BE_ATTACKED && IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
            msg = MSG_HURT_FALL;
            m_vX = 0;
        }
        switch (msg) {
            case MSG_BE_ATTACKED:
                // A dead hero (animation 49) takes no further hits.
                if (cGame.MyHero._nCrtAnim != 49) {
                    switch (_nCrtAnim) {
                        case 46:
                        case 47:
                        case 48:
                        case 131:
                            break;
                        case 14:
                        case 15:
                            SetAnim(47);
                            break;
                        default:
                            if (canDoHurtAnim) {
                                SetAnim(46);
                            }
                            break;
                    }
                    // The damage is the attacker's calcDam against the hero's defence.
                    obj.calcDam(cGame.MyHero);
                    LoseBlood(obj.dam);
                } else {
                    return;
                }
                // The hero turns toward the attacker: flipped, which faces left, when the attacker
                // is on the left.
                if (obj.m_pX < cGame.MyHero.m_pX) {
                    cGame.MyHero.m_flipX = true;
                } else if (obj.m_pX > cGame.MyHero.m_pX) {
                    cGame.MyHero.m_flipX = false;
                }
                break;
            case MSG_HURT_FALL:
                if (canDoHurtAnim) {
                    SetAnim(26);
                    s_isAfterCombo4OrHurtAir = true;
                }
                LoseBlood(5);
                break;
            case MSG_BE_ATTACKED_BOMB:
            case MSG_BE_ATTACKED_SHIP:
                SetAnim(46);
                LoseBlood(20);
                break;
            case MSG_BE_ATTACKED_FALL:
                if (canDoHurtAnim) {
                    SetAnim(26);
                    s_isAfterCombo4OrHurtAir = true;
                }
                LoseBlood(5);
                break;
            case MSG_BE_ATTACKED_X:
                _son = null;
                LoseBlood(param1);
                break;
            case 37:
                // Message 37 places the actor at (param1, param2).
                m_pX = param1;
                m_pY = param2;
                break;
            case MSG_PARRY:
                m_aY = m_vY = m_vX = 0;
                break;
            case MSG_FALL_DAMAGE:
                LoseBlood(param1);
                cGame.ShakeCamera(10, false);
                break;

            case MSG_BE_SHAKE:
                // Shake message: the hero plays animation 132 for 30 frames on the ground, with a
                // hint key actor 80 pixels above it.
                m_Timer = 30;
                cGame.ShakeCamera(5, true);
                cGame.MyHero.SetAnim(132);
                cGame.MyHero.EnsureOnGround();
                cGame.MyHero.m_vX = cGame.MyHero.m_vY = 0;
                
                if(cGame.MyHero._son == null){
                    cGame.MyHero.CreateSonActor(7, 3, 39, 302);
                }
                cGame.MyHero._son.m_pY = cGame.MyHero.m_pY - 80;
                cGame.MyHero._son.m_pX = cGame.MyHero.m_pX;
                cGame.MyHero._son.m_flipX = false;
                break;
        }
        if (_rectNeedUpdate) {
            GetRect();
        }
    }

    /**
     * Replaces the child with a new temp actor. The child is not added to cGame's actor list; its
     * owner keeps the only reference.
     */
    public void CreateSonActor(int type, int spriteId, int anim, int z_order) {
        if (_son != null) {
            _son = null;
        }
        CreateTempActor(type, spriteId, anim, z_order);
        _son = s_tempActor;
        s_tempActor = null;
    }

    /**
     * Builds a temp actor, registers it with cGame and returns it.
     */
    public cActor CreateNewActor(int type, int spriteId, int anim, int z_order) {
        CreateTempActor(type, spriteId, anim, z_order);
        cGame.AddActor(s_tempActor);
        return s_tempActor;
    }

    /**
     * Builds a bare actor of the given type, sprite, animation and layer at this actor's position
     * and facing, in s_tempActor. The caller must take it and reset the slot.
     */
    public void CreateTempActor(int type, int spriteId, int anim, int z_order) {
        s_tempActor = new cActor();
        s_tempActor.m_uniID = -1;
        s_tempActor.m_visRange = 0;
        s_tempActor.m_paintRange = 1;
        s_tempActor.m_actorType = type;
        s_tempActor._sprite = cGame.GetSprite(spriteId);
        s_tempActor.SetAnim(anim);
        s_tempActor.m_z_order = z_order;
        // An item drop (type 97) takes this actor's drop item, appears at the vertical middle of
        // this actor's box and is not mirrored.
        if (type == 97) {
            s_tempActor.setDropItem(getDropItem());
            s_tempActor.m_pY = (_rect[1] + _rect[3]) >> 1;
            s_tempActor.m_flipX = false;
        } else {
            s_tempActor.m_pY = m_pY;
            s_tempActor.m_flipX = m_flipX;
        }
        s_tempActor.m_pX = m_pX;
        s_tempActor.GetRect();
    }

    public void DestroySonActor() {
        if (_son != null) {
            _son.Free();
            _son = null;
        }
    }

    /**
     * Per-frame update. In free-move mode only the hero runs. It integrates motion, dispatches to
     * the type's routine, refreshes the rectangle and copies the flip into flag bit 1.
     */
    public void Update() {
        if (!s_moveAssassin || m_actorType == 0) {
            if (isFreezed()) {
                m_vY = 0;
                m_vX = 0;
            }
            if (m_stopAI) {
                m_stopAI = false;
            } else {
                // _posX/_posY hold the position in 8-bit fixed point
                if (s_slowMotion) {
                    // Slow motion divides both speed and acceleration by the factor: with factor 2
                    // a speed of 2560 moves 5 pixels per frame instead of 10.
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    _posX += m_vX / s_SlowFactor;
                    _posY += m_vY / s_SlowFactor;
                    m_vX += m_aX / s_SlowFactor;
                    m_vY += m_aY / s_SlowFactor;
                    m_aX = 0;
                    m_aY = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                } else {
                    // Add any direct change to m_pX/m_pY to the fixed-point copy while keeping its
                    // fraction: _posX = 25700 with m_pX set to 110 becomes 28260.
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    _posX += m_vX;
                    _posY += m_vY;
                    // Acceleration is used once and zeroed, so the hero states set gravity again
                    // every frame they need it.
                    m_vX += m_aX;
                    m_vY += m_aY;
                    m_aX = 0;
                    m_aY = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                    // While the hero is in animation 4 the jump-start position follows it.
                    if (m_actorType == 0 && _nCrtAnim == 4) {
                        assOld_mpY = m_pY;
                        assOld_mpX = m_pX;
                    }
                }
                switch (m_actorType) {
                    case 0:
                        UpdateAssassin_operate();
                        break;
                    case 1:
                        UpdateRecordPoint();
                        break;
                    case 2:
                        UpdateControl();
                        break;
                    case 4:
                        UpdateEvent();
                        break;
                    case 7:
                        UpdateHint();
                        break;
                    case 10:
                        UpdateCameraCtrl();
                        break;
                    case 32:
                        UpdateCameraControl();
                        break;
                    case 46:
                    case 47:
                    case 61:
                    case 72:
                    case 84:
                    case 87:
                    case 93:
                    case 94:
                    case 95:
                        UpdateEnemy();
                        break;
                    case 75:
                        UpdateEffect_1();
                        break;
                    case 97:
                        UpdateItem();
                        break;
                    case 98:
                        UpdateSky();
                        break;
                    default:
                        break;
                }
                if (_rectNeedUpdate) {
                    GetRect();
                }
                if (m_flipX) {
                    // Bit 1 of _flags is the horizontal mirror flag the sprite drawing reads.
                    _flags |= 1;
                } else {
                    _flags &= ~1;
                }
                if (m_attackedByGreatCombo < 0) {
                    m_attackedByGreatCombo = 0;
                }
            }
        }
    }

	private void UpdateAssassin_operate() {
		// Free-move mode: the first of left, right, up, down that is pressed or held moves the
		// hero 20 pixels, and NUM0 leaves the mode.
		if (s_moveAssassin) {
			// free-move debug mode: direction keys move the assassin directly
			m_vY = 0;
			m_vX = 0;
			if (!cGame.IsKeyPressed(GK_LEFT) && !cGame.IsKeyHold(GK_LEFT)) {
				if (!cGame.IsKeyPressed(GK_RIGHT) && !cGame.IsKeyHold(GK_RIGHT)) {
					if (!cGame.IsKeyPressed(GK_UP) && !cGame.IsKeyHold(GK_UP)) {
						if (!cGame.IsKeyPressed(GK_DOWN) && !cGame.IsKeyHold(GK_DOWN)) {
							if (cGame.IsKeyPressed(DK_NUM0)) {
								s_moveAssassin = false;
							}
						} else {
							m_pY += 20;
						}
					} else {
						m_pY -= 20;
					}
				} else {
					this.m_pX += 20;
				}
			} else {
				this.m_pX -= 20;
			}
		} else {
			// The hpLost value drains by 3 per frame.
			if (hpLost > 0) {
				hpLost -= 3;
				if (hpLost < 0) {
					hpLost = 0;
				}
			}
			if (hp <= 0) {
				hpLost = 0;
				hp = 0;
				SetAnim(49);
			}
			// Fall speed is capped. s_assFallCounter counts the frames spent at the cap.
			if (m_vY > ASSASSIN_FALL_SPEEDY_MAX) {
				m_vY = ASSASSIN_FALL_SPEEDY_MAX;
				s_assFallCounter++;
			} else {
				s_assFallCounter = 0;
			}
			// Sample tiles around the hero before the state logic reads them.
			checkEnvironment();
			// Permissions are cleared every frame. Only the states reached below turn them back
			// on.
			s_assCanJumpUp = false;
			s_assCanAttack = false;
			s_assCanFall = false;
			s_assCanJumpWall = false;
			if (oldPrinceState != _nCrtAnim) {
				oldPrinceState = _nCrtAnim;
			}
			// Labeled blocks route the states. break toWallClimb runs the jump-preparation code,
			// toAir the airborne code, toSlowStop ends slow motion then runs the ground code,
			// toGround runs the ground code, and stateDone skips to the shared checks.
			stateDone: {
				toGround: {
					toSlowStop: {
						toAir: {
							toWallClimb: {
								switch (_nCrtAnim) {
								// Standing idle (0) ends slow motion before the ground handling.
								case 0:
									break toSlowStop;
								// These states go straight to the ground handling and keep slow
								// motion running.
								case 1:
								case 3:
								case 4:
								case 14:
								case 89:
								case 116:
								case 117:
								case 118:
								case 119:
								case 162:
								case 163:
								case 164:
									break toGround;
								case 2:
									// Count run frames, so a long run ends with a hard stop.
									s_assRunCounter++;
									break toSlowStop;
								case 5: {
									UpdateAssassinStandRun();
									break stateDone;
								}
								case 6:
									// Up or a direction key toward the wall starts animation 8.
									// When the wall beside is not code 20 or 22 the hero falls,
									// and a floor below (code 12 or more) returns to stand/run
									// handling.
									if (cGame.IsKeyHold(GK_UP) || m_flipX && cGame.IsKeyHold(GK_RIGHT | GK_UPRIGHT)
											|| !m_flipX && cGame.IsKeyHold(GK_LEFT | GK_UPLEFT)) {
										SetAnim(8);
									}
									if ((m_flipX ? s_assPhyLeft : s_assPhyRight) != 20
											&& (m_flipX ? s_assPhyLeft : s_assPhyRight) != 22) {
										SetAnimFallDown(0);
									}
									if (s_assPhyBottom >= 12) {
										UpdateAssassinStandRun();
									}
									break stateDone;
								case 7:
								case 9:
								case 10:
								case 26:
								case 27:
								case 28:
								case 39:
								case 54:
								case 115:
									break toAir;
								case 8:
									m_aY = 0;
									m_aX = 0;
									m_vY = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										m_flipX = !m_flipX;
										// When the animation ends the hero turns and leaps off at
										// 15 pixels per frame, upward at 10 pixels per frame
										// unless the head tile is code 20, in which case it just
										// falls.
										m_vX = m_flipX ? -3840 : 3840;
										m_vY = s_assPhyTop == 20 ? 0 : -2560;
										if (m_vY == 0) {
											SetAnimFallDown(0);
										} else {
											GetRect();
											// Put the position at the bottom center of the old box
											// before the launch animation starts, because its box
											// differs.
											this.m_pX = _rect[0] + _rect[2] >> 1;
											m_pY = _rect[3];
											SetAnim(12);
										}
									}
									break stateDone;
								case 12:
								case 18:
								case 23:
								case 24:
								case 173:
								case 174:
									// Gravity per jump animation: 8 pixels per frame squared for
									// 18, none for 173 and 174, 6 for the rest.
									if (_nCrtAnim == 18) {
										m_aY = 2048;
									} else if (_nCrtAnim != 173 && _nCrtAnim != 174) {
										m_aY = 1536;
									} else {
										m_aY = 0;
									}
									if (_nCrtAnim == 18) {
										// Steering: straight jumps follow the held key, and
										// s_jumpType 1 or 2 forces right or left at 10 pixels per
										// frame.
										if (s_jumpType == 0 && cGame.IsKeyHold(GK_RIGHT) || s_jumpType == 1) {
											m_flipX = false;
											m_vX = 2560;
										} else if (s_jumpType == 0 && cGame.IsKeyHold(GK_LEFT) || s_jumpType == 2) {
											m_flipX = true;
											m_vX = -2560;
										}
										// The rising jump becomes the falling part (19) at the top
										// of its arc.
										if (m_vY >= 0) {
											SetAnim(19);
											m_aY = 1536;
										}
									} else if (_nCrtAFrame == 1 && _nCrtTime == 0 && _nCrtPrevAnim != 88) {
										// The takeoff impulse is given once, on the first tick of
										// frame 1, and not when arriving from animation 88.
										if (_nCrtAnim == 12) {
											m_vX = m_flipX ? -3840 : 3840;
										} else {
											m_vX = m_flipX ? -2304 : 2304;
										}
										if (_nCrtAnim == 12) {
											m_vY = -2560;
										} else if (_nCrtAnim != 173 && _nCrtAnim != 174) {
											m_vY = -3840;
										}
									}
									if (CheckWall()) {
										// grab the wall if allowed, otherwise stop or land on a slope
										if (s_assCanJumpWall && _nCrtPrevAnim != 67 && (m_flipX
												&& cGame.GetTilesetP((_rect[0] - 1) / 24, _rect[1] / 24) >= 12
												|| !m_flipX
												&& cGame.GetTilesetP((_rect[2] + 1) / 24, _rect[1] / 24) >= 12)
												&& m_paramTime != 0 && !s_faceWallTop
												&& (!m_flipX ? s_assPhyRight == 20 : s_assPhyLeft == 20)) {
											// Wall grab: only while m_paramTime is 1, a solid tile
											// is beside the head and the wall is code 20. The hero
											// stops, snaps against the wall tile and plays 10 with
											// 8 queued.
											m_paramTime = 0;
											m_aY = 0;
											m_aX = 0;
											m_vY = 0;
											m_vX = 0;
											if (m_flipX) {
												this.m_pX = _rect[0] / 24 * 24 + 1;
											} else {
												this.m_pX = _rect[2] / 24 * 24 + 24 - 1;
											}
											SetAnim(10);
											_nCrtNextAnim = 8;
											break stateDone;
										}
										// Without a grab, a jump into a wall drops straight down
										// in animation 28. Animations 23 and 19 just stop.
										if (_nCrtAnim != 23 && _nCrtAnim != 19) {
											if ((_nCrtAnim == 17 || _nCrtAnim == 18) && (m_flipX
													&& s_assPhyBottomLeft == 20
													|| !m_flipX && s_assPhyBottomRight == 20)) {
												m_vX = 0;
												m_vY = 0;
												SetAnim(28);
												m_aY = 1536;
												s_jumpType = -1;
											}
										} else {
											m_vX = 0;
											m_aX = 0;
											m_vY = 0;
											m_aY = 0;
										}
									}
									// At the end, 12 continues as 9. The others fall (26) keeping
									// the body center.
									if (IsAnimEnded() && _nCrtAnim != 18) {
										if (_nCrtAnim == 12) {
											SetAnim(9);
										} else {
											SetAnimAdjust(26, ADJUST_CENTERXY);
										}
										CheckEnvironment(true);
									}
									break stateDone;
								case 13:
								case 16:
									m_vX = 0;
									if (IsAnimEnded()) {
										if (_nCrtAnim == 13) {
											SetAnim(14);
										} else {
											SetAnim(1);
										}
									}
									break stateDone;
								case 15:
									s_assCanJumpUp = false;
									if (!s_onGround && m_standOnItem == null) {
										s_assCanJumpUp = false;
										SetAnimFallDown(0);
										break stateDone;
									}
									// Animation 15 walks at 9 pixels per frame and stops at walls
									// and, unless left or right is held, at ledges.
									if (_nCrtAnim == 15) {
										m_vX = m_flipX ? -2304 : 2304;
									}
									if ((CheckWall() || CheckEdge() && !cGame.IsKeyHold(GK_LEFTRIGHT)) && m_vX != 0) {
										m_vX = 0;
										SetAnimAdjust(_nCrtAnim, ADJUST_CENTERX);
										m_paramTime = 0;
									}
									if (IsAnimEnded()) {
										// While m_paramTime is positive the step restarts and the
										// count drops by one.
										if (m_paramTime > 0) {
											m_paramTime--;
											SetAnim(15);
											_animEnd = false;
											_nCrtAFrame = 0;
											_nCrtTime = 0;
										} else {
											m_vX = 0;
											// After the last step, return to 14 if the walk began
											// there, otherwise stand. A solid tile above a
											// standing hero forces 14.
											SetAnim(_nCrtPrevAnim == 14 ? 14 : 0);
											if (_nCrtAnim == 0) {
												CheckTopBottom();
												if (s_assPhyTop > 12) {
													SetAnim(14);
												}
											}
										}
									}
									break stateDone;
								// Crouch before a jump: steer by key or by s_jumpType.
								case 17: {
									m_vX = 0;
									m_vY = 0;
									int dir = 0;
									if (s_jumpType == 0 && cGame.IsKeyHold(GK_RIGHT) || s_jumpType == 1) {
										m_flipX = false;
										dir = 1;
										m_vX = 2560;
									} else if (s_jumpType == 0 && cGame.IsKeyHold(GK_LEFT) || s_jumpType == 2) {
										m_flipX = true;
										dir = -1;
										m_vX = -2560;
									}
									// Take off at the end of the crouch, or at once when coming
									// from a run. The rise starts at 24 pixels per frame with
									// gravity 8: 24 + 16 + 8 = 48 pixels, two tiles, before the
									// apex.
									if (IsAnimEnded() || _nCrtPrevAnim == 2) {
										SetAnim(18);
										if (dir == -1) {
											this.m_pX -= 10;
											m_vX = -2560;
										} else if (dir == 1) {
											this.m_pX += 10;
											m_vX = 2560;
										}
										m_vY = -6144;
										m_aY = 2048;
									}
									// Jumping into a code-20 wall beside the feet cancels the jump
									// into a straight drop (28).
									if (m_flipX && s_assPhyBottomLeft == 20
											|| !m_flipX && s_assPhyBottomRight == 20) {
										m_vX = 0;
										m_vY = 0;
										SetAnim(28);
										m_aY = 1536;
										s_jumpType = -1;
									}
									break stateDone;
								}
								case 19:
									m_aY = 1536;
									// At the end switch to the falling loop 28, 4 pixels lower,
									// with lighter gravity 4.
									if (IsAnimEnded()) {
										SetAnim(28);
										m_pY += 4;
										m_aY = 1024;
									}
									if (m_flipX && s_assPhyBottomLeft == 20 || !m_flipX && s_assPhyBottomRight == 20) {
										m_vX = 0;
										m_aX = 0;
										m_vY = 0;
										m_aY = 0;
										SetAnim(28);
										m_pY += 4;
										m_aY = 1536;
										s_jumpType = -1;
									}
									break stateDone;
								case 20:
								case 29:
									StopSlowMotion();
									_attached = null;
									m_vX = 0;
									m_vY = 0;
									m_aY = 0;
									// Landing can be cut short by any movement or attack key.
									if (cGame.IsKeyHold(GK_UP | GK_LEFT | GK_RIGHT | GK_CENTER)) {
										_son = null;
										UpdateAssassinStandRun();
										break stateDone;
									}
									if (IsAnimEnded()) {
										_son = null;
										SetAnim(0);
									}
									break stateDone;
								case 21:
									// Camera X is fixed so the hero sits at one eighth of the view
									// width from the edge it faces away from: facing right, x -
									// W/8. The hero stays a fixed height into the view.
									cGame.s_cameraFixedX = m_flipX ? this.m_pX - Const.VIEW_WIDTH * 7 / 8
											: this.m_pX - Const.VIEW_WIDTH / 8;
									cGame.s_cameraFixedY = m_pY - Const.VIEW_HEIGHT / 2;
									break toWallClimb;
								case 22:
									break toWallClimb;
								case 25:
									cGame.s_cameraFixedX = m_flipX ? this.m_pX - Const.VIEW_WIDTH * 7 / 8
											: this.m_pX - Const.VIEW_WIDTH / 8;
									cGame.s_cameraFixedY = m_pY - Const.VIEW_HEIGHT / 2;
									break toAir;
								case 30:
									m_vX = 0;
									// Hanging: move on to 32 unless the hang came from the
									// climb-down animation 36 with no key toward the wall held.
									// s_assCanFall lets down release the hold.
									if (_nCrtPrevAnim != 36 || cGame.IsKeyHold(GK_UP)
											|| m_flipX && cGame.IsKeyHold(GK_LEFT | GK_UPLEFT) || !m_flipX && cGame.IsKeyHold(GK_RIGHT | GK_UPRIGHT)) {
										SetAnim(32);
									}
									s_assCanFall = true;
									break stateDone;
								case 31: {
									// Unbalanced hang: counts down m_Timer, and drops when it runs
									// out or the tile ahead at the feet is open (below 12).
									if (--m_Timer != 0) {
										if (cGame.GetTilesetP(((m_flipX ? -12 : 12) + this.m_pX) / 24,
												(m_pY + 12) / 24) < 12) {
											DestroySonActor();
											m_pY += _rect[3] - _rect[1];
											SetAnimFallDown(0);
										}
									} else {
										DestroySonActor();
										m_pY += _rect[3] - _rect[1];
										SetAnimFallDown(0);
									}
									// Up, or a direction key toward the wall, recovers with 32
									// instead.
									if (!cGame.IsKeyHold(GK_UP) && (!m_flipX || !cGame.IsKeyHold(GK_LEFT | GK_UPLEFT))
											&& (m_flipX || !cGame.IsKeyHold(GK_RIGHT | GK_UPRIGHT))) {
										break stateDone;
									}
									DestroySonActor();
									SetAnim(32);
									break stateDone;
								}
								case 36:
									if (IsAnimEnded()) {
										SetAnim(30);
									}
									break stateDone;
								// States handled elsewhere, for example by cinematics or triggers.
								// Nothing to do here.
								case 37:
								case 38:
								case 42:
								case 44:
								case 64:
								case 65:
								case 66:
								case 86:
								case 87:
								case 88:
								case 129:
								case 147:
								case 148:
								case 149:
								case 185:
									break stateDone;
								case 40:
									if (IsAnimEnded()) {
										SetAnim(42);
									}
									break stateDone;
								case 41:
									if (IsAnimEnded()) {
										SetAnim(37);
									}
									break stateDone;
								case 46:
								case 47:
								case 48: {
									// Hurt: horizontal speed halves every frame and the child
									// effect follows the hero.
									m_vX /= 2;
									m_vY = 0;
									m_aY = 0;
									if (_son != null && (_son.m_actorType != 7 || _son._nCrtAnim != 5)) {
										_son.m_flipX = m_flipX;
										_son.m_pX = this.m_pX;
										_son.m_pY = m_pY;
									}
									if (!s_onGround && m_standOnItem == null) {
										SetAnimFallDown(0);
									}
									// Speed stops against a solid tile (code 19 or more) on the
									// side opposite the facing.
									int phy;
									if (m_flipX) {
										phy = s_assPhyRight;
									} else {
										phy = s_assPhyLeft;
									}
									if (phy >= 19) {
										m_vX = 0;
									}
									if (IsAnimEnded()) {
										if (_nCrtAnim == 46) {
											m_aX = 0;
											m_vX = 0;
											m_vY = 0;
											m_aY = 0;
											int offx;
											if (m_flipX) {
												// After a standing hurt (46) the hero shifts
												// HERO_HURT_STAND_OFFX in the facing direction
												// unless that tile is code 20 or 34. The camera
												// moves with it, so the view does not jump.
												offx = -HERO_HURT_STAND_OFFX;
											} else {
												offx = HERO_HURT_STAND_OFFX;
											}
											if (cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24) != 20
													&& cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24)
													!= 34) {
												this.m_pX += offx;
												GetRect();
												cGame.s_cameraX += offx;
											}
										}
										_son = null;
										// Hurt 47, hit while in 14 or 15, returns to 14, the
										// others to stand/run.
										if (_nCrtAnim == 47) {
											SetAnim(14);
										} else {
											UpdateAssassinStandRun();
										}
									}
									break stateDone;
								}
								case 49:
									// death
									if (_nCrtAFrame == 1 && _nCrtTime == 0) {
										// On the first tick of frame 1 the death is made final: hp
										// 0, child dropped, sound played once.
										setHP(0);
										_son = null;
										Sound.soundPlaySFX(SOUND_SFX_DEAD);
									}
									m_vX >>= 2;
									m_vY = 0;
									m_aY = 0;
									if (IsAnimEnded()) {
										cGame.setGameState(GAMEOVER);
									}
									// Returning here skips the shared checks after the state
									// blocks, including the limit-area clamp. Some landings, death
									// ground in anim 28 and a blocked jump also return early.
									return;
								case 51:
									m_vY = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										if (cGame.IsKeyHold(GK_UP | GK_DOWN | GK_LEFT | GK_RIGHT)) {
											SetAnim(52);
										} else {
											SetAnim(50);
										}
									}
									break stateDone;
								case 56:
								case 57:
								case 58:
								case 59:
								case 60:
								case 61:
								case 62:
								case 63:
									// Swinging: the camera side depends on whether the swing angle
									// rose or fell since the last frame.
									if (s_oldTheta <= _attached.m_theta) {
										cGame.s_cameraFixedX = this.m_pX - Const.VIEW_WIDTH * 1 / 4;
									} else {
										cGame.s_cameraFixedX = this.m_pX - Const.VIEW_WIDTH * 3 / 4;
									}
									s_oldTheta = _attached.m_theta;
									StopSlowMotion();
									break stateDone;
								case 67: {
									int iPhy = cGame.GetTilesetP((_rect[0] + _rect[2]) / 2 / 24, _rect[3] / 24);
									// The sideways climb continues only while a diagonal key is
									// held or m_paramTime is 1, the tile at the foot middle is 4,
									// 3 when facing left or 5 when facing right, and boss phase
									// 0/3 is not active. Otherwise the hero falls and drifts back.
									if (!cGame.IsKeyHold(GK_UP | GK_UPLEFT | GK_UPRIGHT) && m_paramTime != 1
											|| iPhy != 4 && (iPhy != 3 || !m_flipX) && (iPhy != 5 || m_flipX)
											|| cGame.s_iInBossBattle == 2
											&& (iBoss2VersusPhase == 0 || iBoss2VersusPhase == 3)) {
										SetAnimFallDown(0);
										m_vX /= 2;
										m_aX = m_flipX ? 1024 : -1024;
										m_paramTime = 0;
										break stateDone;
									}
									// Light gravity of 1 pixel per frame squared during the climb.
									// Floor code 10 or more ends it standing.
									m_aY = 256;
									if (s_assPhyBottom >= 10) {
										s_onGround = true;
									} else {
										s_onGround = false;
									}
									if (s_onGround) {
										SetAnim(0);
										m_aY = 0;
										m_aX = 0;
										m_vY = 0;
										m_vX = 0;
										m_paramTime = 0;
										break stateDone;
									}
									if (!s_faceWallLeft && !s_faceWallRight) {
										break stateDone;
									}
									// Hitting a wall mid-climb drops the hero, starting 4 pixels
									// per frame upward.
									SetAnimFallDown(-1024);
									m_vX /= 2;
									m_paramTime = 0;
									break stateDone;
								}
								case 85:
									if (IsAnimEnded()) {
										// Play 129 if it was queued, otherwise continue with 86.
										if (_nCrtNextAnim == 129) {
											SetAnim(_nCrtNextAnim);
											_nCrtNextAnim = -1;
										} else {
											SetAnim(86);
										}
									}
									break stateDone;
								case 90:
								case 91:
								case 92:
								case 93:
								case 94:
								case 95:
								case 179:
									// Attack animations hold the hero in place. These cases leave
									// the switch with a plain break, so they fall into the combo
									// check after it.
									m_aX = 0;
									m_vX = 0;
									m_aY = 0;
									m_vY = 0;
									// Each attack shakes the camera on one chosen frame.
									if (_nCrtAnim == 92 && _nCrtAFrame == HERO_COM_1_C_FRAME_INDEX) {
										cGame.ShakeCamera(HERO_COM_1_C_SHAKE_TIME, false);
									}
									if (_nCrtAnim == 90) {
										// Opening swing 90: when it ends, 92 follows a swing that
										// connected, otherwise 91.
										if (IsAnimEnded()) {
											if (cGame.MyHero.isHitEnemy) {
												SetAnim(92);
											} else {
												SetAnim(91);
											}
											// At the end of a swing the hero steps forward by the
											// move's offset unless the floor corner ahead is code
											// 4 or the target tile is 20, 34 or 4. The camera
											// shifts by the same amount.
											if (m_flipX && s_assPhyDownLeft != 4
													|| !m_flipX && s_assPhyDownRight != 4) {
												int offx;
												if (m_flipX) {
													offx = -HERO_COMBO_1_A_OFFX;
												} else {
													offx = HERO_COMBO_1_A_OFFX;
												}
												int tileP = cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24);
												if (tileP != 20 && tileP != 34 && tileP != 4) {
													this.m_pX += offx;
													GetRect();
													cGame.s_cameraX += offx;
												}
											}
										}
									} else if (_nCrtAnim == 93) {
										if (_nCrtAFrame == HERO_COM_2_FRAME_INDEX) {
											cGame.ShakeCamera(HERO_COM_2_SHAKE_TIME, false);
										}
										if (IsAnimEnded() && (m_flipX && s_assPhyDownLeft != 4
												|| !m_flipX && s_assPhyDownRight != 4)) {
											int offx;
											if (m_flipX) {
												offx = -HERO_COMBO_2_OFFX;
											} else {
												offx = HERO_COMBO_2_OFFX;
											}
											int tileP = cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24);
											if (tileP != 20 && tileP != 34 && tileP != 4) {
												this.m_pX += offx;
												GetRect();
												cGame.s_cameraX += offx;
											}
										}
									} else if (_nCrtAnim == 94) {
										if (_nCrtAFrame == HERO_COM_3_FRAME_INDEX) {
											cGame.ShakeCamera(HERO_COM_3_SHAKE_TIME, false);
										}
										if (IsAnimEnded() && (m_flipX && s_assPhyDownLeft != 4
												|| !m_flipX && s_assPhyDownRight != 4)) {
											int offx;
											if (m_flipX) {
												offx = -HERO_COMBO_3_OFFX;
											} else {
												offx = HERO_COMBO_3_OFFX;
											}
											int tileP = cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24);
											if (tileP != 20 && tileP != 34 && tileP != 4) {
												this.m_pX += offx;
												GetRect();
												cGame.s_cameraX += offx;
											}
										}
									} else if (_nCrtAnim == 95) {
										if (IsAnimEnded()) {
											if (m_flipX && s_assPhyDownLeft != 4
													|| !m_flipX && s_assPhyDownRight != 4) {
												int offx;
												if (m_flipX) {
													offx = -HERO_COMBO_4_OFFX;
												} else {
													offx = HERO_COMBO_4_OFFX;
												}
												int tileP = cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24);
												if (tileP != 20 && tileP != 34 && tileP != 4) {
													this.m_pX += offx;
													GetRect();
													cGame.s_cameraX += offx;
												}
											}
										} else if (_nCrtAFrame == 0) {
											Sound.soundPlaySFX(SOUND_SFX_MC_ATTACK);
										}
									}
									// Against a wall (20 or 34) beside the feet forward motion
									// stops. On the full slopes 12 and 13 vertical speed follows
									// horizontal at 45 degrees.
									if (isOnGround() && (m_flipX
											&& (s_assPhyBottomLeft == 20 || s_assPhyBottomLeft == 34)
											|| !m_flipX && (s_assPhyBottomRight == 20 || s_assPhyBottomRight == 34))) {
										m_vX = 0;
									} else if (isOnGround() && (s_assPhyBottom == 12 || s_assPhyBottom == 13)) {
										if (s_assPhyBottom == 13) {
											m_vY = -m_vX;
										} else if (s_assPhyBottom == 12) {
											m_vY = m_vX;
										}
									}
									// The final combo hit flashes the screen white on
									// HERO_COMBO4_FRAME_INDEX.
									if (_nCrtAnim == 95 && _nCrtAFrame == HERO_COMBO4_FRAME_INDEX) {
										cGame.ShakeCamera(HERO_COMBO4_SHAKE_TIME, false);
										cGame.StartAlphaRect(ALPHA_HERO_COMBO4_TIME, 1, Const.COLOR_WHITE);
										break;
									}
									if (_nCrtAnim == 95 && _nCrtAFrame == HERO_COMBO4_FRAME_INDEX_1) {
										cGame.ShakeCamera(HERO_COMBO4_SHAKE_TIME_1, false);
									}
									break;
								case 100: {
									int posY = _rect[3];
									int backPos = _rect[0];
									if (m_flipX) {
										backPos = _rect[2];
									}
									// step back when there is floor behind and no wall
									boolean canBack;
									// Step back 5 pixels per frame while there is floor behind
									// (code 12 or more below) and open space at the feet and head
									// behind.
									if (cGame.GetTilesetP(backPos / 24, posY / 24 + 1) >= 12
											&& cGame.GetTilesetP(backPos / 24, posY / 24) < 12
											&& cGame.GetTilesetP(backPos / 24, _rect[1] / 24) < 12) {
										canBack = true;
									} else {
										canBack = false;
									}
									if (canBack) {
										if (m_flipX) {
											this.m_pX += 5;
										} else {
											this.m_pX -= 5;
										}
									}
									m_vX = 0;
									m_vY = 0;
									if (IsAnimEnded()) {
										UpdateAssassinStandRun();
									}
									break stateDone;
								}
								case 102:
									if (IsAnimEnded()) {
										SetAnim(103);
									}
									break stateDone;
								case 109: {
									UpdateAssassinStand();
									break stateDone;
								}
								case 125:
									m_vX = 0;
									m_vY = 0;
									if (IsAnimEnded()) {
										SetAnim(0);
									}
									break stateDone;
								case 130:
									m_vY = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										SetAnim(37);
									}
									break stateDone;
								case 132: {
									m_vX = 0;
									m_vY = 0;
									// While shaken, a solid tile under either edge pins the feet
									// to the tile top. The hint actor stays 80 pixels above.
									if (cGame.GetTilesetP(_rect[0] / 24, m_pY / 24) >= 12
											|| cGame.GetTilesetP(_rect[2] / 24, m_pY / 24) >= 12) {
										m_aY = 0;
										m_vY = 0;
										m_pY -= m_pY % 24;
									}
									if (_son != null) {
										_son.m_pY = m_pY - 80;
										_son.m_pX = this.m_pX;
									}
									// When the shake timer ends the hint goes, the camera stops
									// shaking and the hero stands.
									if (--m_Timer <= 0) {
										_son = null;
										cGame.ShakeCamera(0, true);
										SetAnim(0);
									}
									break stateDone;
								}
								case 137: {
									int iXOffset = 0;
									int iYOffset = 0;
									if (IsAnimEnded()) {
										m_paramTime = 2;
									}
									if (m_paramTime == 2) {
										m_paramTime = 1;
										GetRect();
										this.m_pX = (_rect[0] + _rect[2]) / 2 + iXOffset;
										m_pY = _rect[3] + iYOffset;
										SetAnim(67);
										// Launch into the sideways climb 67 at 14 pixels per frame
										// forward and 6 upward. m_paramTime = 1 lets the climb
										// continue without a held key.
										m_vX = m_flipX ? -3584 : 3584;
										m_vY = -1536;
										m_aY = 256;
									}
									break stateDone;
								}
								case 143:
									if (IsAnimEnded()) {
										// Launch upward at 40 pixels per frame unless m_paramTime
										// gives another speed. Horizontal speed comes from
										// m_paramX1, and its sign sets the facing.
										int iSpeedY = -10240;
										if (m_paramTime != 0) {
											iSpeedY = m_paramTime;
											m_paramTime = 0;
										}
										m_vY = iSpeedY;
										m_vX = m_paramX1;
										if (m_vX < 0) {
											m_flipX = true;
										} else if (m_vX > 0) {
											m_flipX = false;
										}
										SetAnim(144);
										// Record where the launch began for fall damage, and the
										// start X.
										s_assFallStartY = m_pY;
										m_paramX2 = this.m_pX;
									}
									break stateDone;
								case 146:
									if (IsAnimEnded()) {
										// A fixed 100 damage when this animation ends.
										SendMessage(MSG_BE_ATTACKED_X, 100, 0, this);
									}
									break stateDone;
								case 150:
									if (cGame.IsKeyPressed(GK_CENTER)) {
										SetAnim(143);
										break stateDone;
									}
									// Waits up to m_paramX2 frames for GK_CENTER, which launches
									// (143). Otherwise the hero drops.
									m_Timer++;
									if (m_Timer > m_paramX2) {
										SetAnim(26);
									}
									break stateDone;
								case 151:
									m_vX = 0;
									if (cGame.IsKeyPressed(GK_CENTER)) {
										// A press during animation 151 sets m_paramTime to 1, so
										// the animation plays once more when it ends.
										m_paramTime = 1;
										break stateDone;
									}
									if (IsAnimEnded()) {
										if (m_paramTime == 1) {
											SetAnim(151);
											_nCrtAFrame = 0;
											_nCrtTime = 0;
										} else {
											SetAnim(0);
											addLink(null);
										}
										m_paramTime = 0;
									}
									break stateDone;
								case 152:
								case 153:
									m_vX = 0;
									if (IsAnimEnded()) {
										SetAnim(0);
										addLink(null);
									}
									break stateDone;
								case 155:
									break;
								case 157:
									// On a floor or just above one (code 12 or more) vertical
									// motion stops. Case 157 then continues into 158's end
									// handling.
									if (s_assPhyBottom >= 12 && s_assPhyBottomUp >= 12 && s_assPhyBottomUp != 23
											|| s_assPhyBottom >= 12 || s_assPhyBottomDown >= 12) {
										m_aY = 0;
										m_vY = 0;
									}
									// falls through
								case 158:
									if (IsAnimEnded()) {
										UpdateAssassinStandRun();
									}
									break stateDone;
								case 160:
								case 161: {
									UpdateAssassinStandRun();
									break stateDone;
								}
								case 165:
								case 184:
									m_vX = 0;
									m_vY = 0;
									break stateDone;
								case 168:
									// Animation 168 permits jumping.
									s_assCanJumpUp = true;
									break stateDone;
								case 169:
									// Up, or up-left on codes 26/27, or up-right on 24/25 starts
									// the step 170 and resets the fall start. Losing support off a
									// slope starts a fall.
									if (cGame.IsKeyHold(GK_UP)
											|| cGame.IsKeyHold(GK_UPLEFT) && (s_assPhyBottom == 27 || s_assPhyBottom == 26)
											|| cGame.IsKeyHold(GK_UPRIGHT) && (s_assPhyBottom == 24 || s_assPhyBottom == 25)) {
										s_assFallStartY = m_pY;
										SetAnim(170);
									}
									if (!s_onGround && m_standOnItem == null && !CheckStandOnSlope(s_assPhyBottom)) {
										s_assCanJumpUp = false;
										SetAnimFallDown(0);
										m_vX = 0;
									}
									break stateDone;
								case 170:
									if (IsAnimEnded()) {
										SetAnim(169);
									}
									// Reaching a floor that is not codes 24..27 lands. A push-out
									// from a wall during the step drops the hero.
									if (s_assPhyBottom >= 12 && s_assPhyBottom != 24 && s_assPhyBottom != 27
											&& s_assPhyBottom != 25 && s_assPhyBottom != 26) {
										CheckLand(false);
										break stateDone;
									}
									if (m_fixOutOfTheSolid) {
										s_assCanJumpUp = false;
										SetAnimFallDown(0);
										m_vX = 0;
									}
									break stateDone;
								case 175:
								case 181:
									m_aX = 0;
									m_vX = 0;
									m_aY = 0;
									m_vY = 0;
									// Animations 175 and 181 end in the stand/run handling and set
									// the flag that marks the end of a big move or air hit.
									if (IsAnimEnded()) {
										s_isAfterCombo4OrHurtAir = true;
										UpdateAssassinStandRun();
									}
									break stateDone;
								case 176:
									if (s_assPhyBottom >= 12 && s_assPhyBottomUp >= 12 && s_assPhyBottomUp != 23
											|| s_assPhyBottom >= 12 || s_assPhyBottomDown >= 12) {
										m_aY = 0;
										m_vY = 0;
									}
									if (IsAnimEnded()) {
										SetAnim(169);
									}
									break stateDone;
								case 177:
									m_aY = 0;
									m_vY = 0;
									m_aX = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										SetAnim(0);
										addLink(null);
									}
									break stateDone;
								case 178:
									m_aX = 0;
									m_vX = 0;
									// No new attack until this move finishes, then return to 14.
									s_assCanAttack = false;
									if (IsAnimEnded()) {
										s_assCanAttack = true;
										SetAnim(14);
									}
									break stateDone;
								case 187:
									if (IsAnimEnded()) {
										SetAnim(185);
									}
									break stateDone;
								case 188: {
									// Hanging from a linked object: a diagonal key picks the
									// facing. Tile 4, 3 facing left or 5 facing right at the head
									// middle starts moving along it (189), otherwise the hero
									// jumps off with 24.
									int iPhy = cGame.GetTilesetP((_rect[0] + _rect[2]) / 2 / 24, _rect[1] / 24);
									if (cGame.IsKeyHold(GK_UPLEFT | GK_UPRIGHT)) {
										if (cGame.IsKeyHold(GK_UPLEFT)) {
											m_flipX = true;
										} else if (cGame.IsKeyHold(GK_UPRIGHT)) {
											m_flipX = false;
										}
										if (iPhy != 4 && (iPhy != 3 || !m_flipX) && (iPhy != 5 || m_flipX)) {
											SetAnim(24);
										} else {
											SetAnim(189);
											// Align the hero's Y with the top of the linked
											// actor's box.
											m_pY = _link._rect[1];
											m_vX = m_flipX ? -3584 : 3584;
										}
									}
									break stateDone;
								}
								case 189: {
									int iPhy = cGame.GetTilesetP((_rect[0] + _rect[2]) / 2 / 24, _rect[1] / 24);
									// Moving along it needs the diagonal key or m_paramTime 1 and
									// the same tile rule. Leaving it or reaching a wall drops the
									// hero, counting the fall from 12 pixels lower.
									if (!cGame.IsKeyHold(GK_UPLEFT | GK_UPRIGHT) && m_paramTime != 1
											|| iPhy != 4 && (iPhy != 3 || !m_flipX) && (iPhy != 5 || m_flipX)) {
										SetAnimFallDown(0);
										m_vX /= 2;
										m_paramTime = 0;
										s_assFallStartY = m_pY + 12;
										break stateDone;
									}
									if (!s_faceWallLeft && !s_faceWallRight) {
										break stateDone;
									}
									SetAnimFallDown(0);
									m_vX /= 2;
									m_paramTime = 0;
									s_assFallStartY = m_pY + 12;
									break stateDone;
								}
								case 190:
									if (IsAnimEnded()) {
										m_paramTime = 2;
									}
									if (m_paramTime == 2) {
										m_paramTime = 1;
										SetAnim(189);
										m_vX = m_flipX ? -3584 : 3584;
									}
									break stateDone;
								case 191:
									if (IsAnimEnded()) {
										m_paramTime = 2;
									}
									if (m_paramTime == 2) {
										m_paramTime = 1;
										// Turn around and pick 10 or 11 by whether the new side's
										// foot tile is code 22.
										m_flipX = !m_flipX;
										GetRect();
										int iPhy = cGame.GetTilesetP((m_flipX ? _rect[0] : _rect[2]) / 24,
												_rect[3] / 24);
										if (iPhy == 22) {
											SetAnim(10);
										} else {
											SetAnim(11);
										}
										m_vX = 0;
									}
									break stateDone;
								case 194:
									if (IsAnimEnded()) {
										SetAnim(0);
										int offx;
										if (m_flipX) {
											offx = -HERO_SHOT_GUN_OFFX;
										} else {
											offx = HERO_SHOT_GUN_OFFX;
										}
										// After the shot the hero moves HERO_SHOT_GUN_OFFX forward
										// unless that tile is 20 or 34, and the camera follows.
										if (cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24) != 20
												&& cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24) != 34) {
											this.m_pX += offx;
											GetRect();
											cGame.s_cameraX += offx;
										}
									}
									if (_nCrtAFrame == HERO_SHOT_FRAME_INDEX) {
										cGame.ShakeCamera(HERO_SHOT_SHAKE_TIME, false);
										cGame.StartAlphaRect(ALPHA_HERO_SHOT_TIME, 1, Const.COLOR_WHITE);
									}
									break stateDone;
								case 196:
									if (IsAnimEnded()) {
										SetAnim(0);
									}
									// The special move plays timed screen fades on frames 6, 10
									// and 24.
									if (_nCrtAFrame == 6) {
										cGame.StartAlphaRect(8, -1, Const.COLOR_RED);
										break stateDone;
									}
									if (_nCrtAFrame == 10) {
										cGame.StartAlphaRect(27, -1, 0);
										break stateDone;
									}
									if (_nCrtAFrame == 24) {
										cGame.StartAlphaRect(8, 0, 0);
									}
									break stateDone;
								default:
									// Some kick moves shake the camera on their first tick of a
									// chosen frame. Any other animation ends in stand/run, or
									// falls when there is no support.
									if ((_nCrtAnim == 192 && _nCrtAFrame == POP_KICK_DOWN_SHAKE_FRAME
											|| _nCrtAnim == 193 && _nCrtAFrame == POP_KILL_O_SHAKE_FRAME) && _nCrtTime == 0) {
										cGame.ShakeCamera(10, false);
									}
									if (IsAnimEnded() && !UpdateAssassinStandRun()) {
										SetAnimFallDown(0);
									}
									break stateDone;
								}
								// attack animations: chain combos
								s_assCanAttack = false;
								// Queue the next combo link if its key was pressed during this
								// animation.
								CheckAllCombos();
								if (_nCrtAnim == 155 && _nCrtAFrame == 15 && _nCrtTime == 0) {
									cGame.ShakeCamera(10, false);
								}
								if (IsAnimEnded()) {
									// Anim 179 is dropped from the queue unless s_canUseBigCombo
									// is set. When it does play, a fade starts and
									// s_princeGreatComboFrame is set to 25.
									if (_nCrtNextAnim == 179 && !cGame.s_canUseBigCombo) {
										// The final link (179) is allowed only when
										// cGame.s_canUseBigCombo is set.
										_nCrtNextAnim = -1;
									}
									if (_nCrtNextAnim != -1) {
										SetAnim(_nCrtNextAnim);
										if (_nCrtNextAnim == 179) {
											// Starting the big combo fades the screen and arms
											// s_princeGreatComboFrame.
											cGame.StartAlphaRect(Tools.k_iAlphaStepCount, 0, 0);
											s_princeGreatComboFrame = POP_COMBO_6_FRAMES;
										}
										_nCrtNextAnim = -1;
									} else {
										// With nothing queued the attack ends in stand/run.
										UpdateAssassinStandRun();
									}
								}
								break stateDone;
							}
							// preparing a jump (animations 21 and 22)
							if (_nCrtAnim == 22) {
								// Preparing a jump. Vertical speed stays 0, and animation 22 also
								// stops horizontal motion.
								m_vX = 0;
							}
							m_vY = 0;
							if (IsAnimEnded()) {
								if (_nCrtNextAnim == 67) {
									// Into the sideways climb: one tile over and one tile up, then
									// 13 pixels per frame forward, 5 upward, with very light
									// gravity.
									this.m_pX += m_flipX ? -24 : 24;
									m_pY -= 24;
									m_vX = m_flipX ? -3328 : 3328;
									m_vY = -1280;
									m_aY = 128;
									SetAnim(_nCrtNextAnim);
									_nCrtNextAnim = -1;
								} else if (_nCrtAnim == 21) {
									// Animation 21 becomes a fall (25). The other preparation
									// jumps diagonally with 23.
									SetAnim(25);
									m_aY = 1536;
								} else {
									SetAnim(23);
									m_vX = m_flipX ? -2304 : 2304;
									m_vY = -3840;
								}
							}
							break stateDone;
						}
						// in the air: falling, wall sliding, landing
						s_assCanJumpWall = true;
						// In the fall loop the recorded jump keys keep steering: 10 pixels per
						// frame toward the key or the forced s_jumpType.
						if (_nCrtAnim == 28) {
							RecordJumpKey();
							if (s_jumpType == 0 && cGame.IsKeyHold(GK_RIGHT) || s_jumpType == 1) {
								m_flipX = false;
								m_vX = 2560;
							} else if (s_jumpType == 0 && cGame.IsKeyHold(GK_LEFT) || s_jumpType == 2) {
								m_flipX = true;
								m_vX = -2560;
							}
						}
						// Pressing away from the facing while falling tries to grab a ledge
						// behind: flip, test with CheckHoldWallEdge(1), and flip back if there is
						// none. Not after the slope step 169/170.
						if ((_nCrtAnim == 26 || _nCrtAnim == 27) && _nCrtPrevAnim != 169 && _nCrtPrevAnim != 170
								&& (m_flipX && (cGame.IsKeyPressed(GK_RIGHT) || cGame.IsKeyHold(GK_RIGHT))
								|| !m_flipX && (cGame.IsKeyPressed(GK_LEFT) || cGame.IsKeyHold(GK_LEFT)))) {
							m_flipX = !m_flipX;
							if (CheckHoldWallEdge(1)) {
								m_aX = 0;
								m_vX = 0;
								break stateDone;
							}
							m_flipX = !m_flipX;
						}
						if (isOnGround()) {
							// Landing on the ground. The sideways climb jumps (jumpType 3/4) skip
							// the slope corrections below.
							if (jumpType != 3 && jumpType != 4) {
								// correct the landing height on slopes relative to the jump start
								int startJumpTile = cGame.GetTilesetP(assOld_mpX / 24, assOld_mpY / 24);
								// Neither the landing floor nor the start tile is the full slope
								// 12.
								if (s_assPhyBottom != 12 && startJumpTile != 12) {
									if (s_assPhyBottom != 13 && startJumpTile != 13) {
										// Started on open floor and landed moving onto a slope:
										// height is start Y plus half the horizontal distance
										// travelled. 40 pixels across gives +20.
										if (startJumpTile == 0 && (m_vX > 0
												&& cGame.GetTilesetP(this.m_pX / 24, m_pY / 24) == 12
												|| m_vX < 0 && cGame.GetTilesetP(this.m_pX / 24, m_pY / 24) == 13)) {
											m_pY = assOld_mpY + (Math.abs(assOld_mpX - this.m_pX) >> 1);
											if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											}
										} else if (startJumpTile == 0 && s_assPhyBottom == 20) {
											// Started on open floor and landed on a code-20 floor:
											// keep the start height when the start row is ground
											// there, otherwise push onto the tile top.
											if (cGame.isGroundTile(this.m_pX, assOld_mpY) && m_vX == 0) {
												m_pY = assOld_mpY;
											} else if (cGame.isGroundTile(this.m_pX, assOld_mpY) && m_vX != 0) {
												m_vX = 0;
												m_aX = 0;
												if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
													forceToTheBottomTile();
												}
											} else if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											}
										} else if (startJumpTile == 0 && s_assPhyBottom == 0 && s_assPhyBottomUp == 34) {
											// Landing under a code-34 tile: land only when below
											// the start height, otherwise keep falling this frame.
											if (m_pY <= assOld_mpY) {
												return;
											}
											if (cGame.GetTilesetP(this.m_pX / 24, m_pY / 24) != 34
													&& cGame.GetTilesetP(this.m_pX / 24, assOld_mpY / 24) != 34) {
												if (assOld_mpY > 0) {
													m_pY = assOld_mpY;
												}
											} else {
												forceToTheTopTile();
											}
										} else if (startJumpTile == 34 && s_assPhyBottom == 0 && s_assPhyBottomUp == 34) {
											// Started inside code 34 and still under it: move down
											// out of it.
											forceToTheTopTile();
										} else if (s_assPhyBottom != 0 || (m_vX <= 0 || s_assPhyBottomLeft != 12)
												&& (m_vX >= 0 || s_assPhyBottomRight != 13)) {
											// Other landings: open floor keeps the start height
											// unless the hero is above it, a code-20 floor pushes
											// onto the tile top, and anything else snaps to the
											// grid.
											if (s_assPhyBottom == 0) {
												if (assOld_mpY > m_pY) {
													return;
												}
												m_pY = assOld_mpY;
											} else if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											} else {
												keepToTheBottomTile();
											}
										}
									} else if (m_flipX) {
										// Landing on or from slope 13 facing left. Keep the start
										// height when a code-20 tile is half a tile up, otherwise
										// add half the horizontal distance.
										if (assPhyBottomUpHalf == 20 && s_assPhyBottomUp == 0 && startJumpTile == 13
												&& s_assPhyBottom != 13) {
											m_pY = assOld_mpY;
										} else {
											m_pY = assOld_mpY + (Math.abs(assOld_mpX - this.m_pX) >> 1);
											if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											}
										}
									} else if (s_assPhyBottom != 13 || s_assPhyBottomUp != 34 || assOld_mpY > m_pY) {
										// Facing right on slope 13, the height drops by half the
										// distance unless that point is inside a code-34 tile.
										int tempY = assOld_mpY - (Math.abs(assOld_mpX - this.m_pX) >> 1);
										int tempTile = cGame.GetTilesetP(this.m_pX / 24, tempY / 24);
										if (tempTile != 34) {
											m_pY = assOld_mpY - (Math.abs(assOld_mpX - this.m_pX) >> 1);
										}
									}
								} else if (m_flipX) {
									// On or from slope 12 the sign flips: facing left goes down by
									// half the distance, facing right up.
									m_pY = assOld_mpY - (Math.abs(assOld_mpX - this.m_pX) >> 1);
								} else if (s_assPhyBottom != 12 || s_assPhyBottomUp != 34 || assOld_mpY > m_pY) {
									m_pY = assOld_mpY + (Math.abs(assOld_mpX - this.m_pX) >> 1);
									if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
										forceToTheBottomTile();
									}
								}
								CheckLand(false);
								break stateDone;
							}
							// The climb jumps land only at or below the start height. Landing
							// above it returns early and keeps the hero airborne this frame.
							if (assOld_mpY <= m_pY) {
								if (s_assPhyBottomUp != 34) {
									m_pY = assOld_mpY;
								}
								CheckLand(false);
								jumpType = -1;
								break stateDone;
							}
							return;
						}
						// A platform item under the hero counts as ground.
						if (isStandOnItem()) {
							CheckLand(false);
							break stateDone;
						}
						if (_nCrtAnim == 28) {
							m_aY = 2048;
							// The fall loop on death ground (code 2) kills at once.
							if (isOnDeathGround()) {
								m_vY = 0;
								m_aY = 0;
								SetAnim(49);
								return;
							}
						} else if (_nCrtAnim == 115) {
							m_aY = 1024;
						} else if (_nCrtAnim == 9) {
							// Animation 9 brakes against the facing and clears speed once it
							// points opposite the facing. It also falls with heavy gravity (4608).
							m_aX = m_flipX ? 512 : -512;
							if (m_vX > 0 && m_flipX || m_vX < 0 && !m_flipX) {
								m_aX = 0;
								m_vX = 0;
							}
							m_aY = 4608;
						} else {
							m_aY = 1536;
						}
						// Touching a wall while airborne.
						if (CheckWall()) {
							CheckEnvironment(true);
							// Grab when allowed: key permission, a solid tile beside the head, no
							// ceiling hit and a wall of code 20 or 22. Animations 7 and 10 switch
							// to the hold 8 snapped against the wall.
							if (s_assCanJumpWall && (_nCrtAnim != 10 || _nCrtAFrame >= 9) && (m_flipX
									&& cGame.GetTilesetP((_rect[0] - 1) / 24, _rect[1] / 24) >= 12
									|| !m_flipX && cGame.GetTilesetP((_rect[2] + 1) / 24, _rect[1] / 24) >= 12)
									&& m_paramTime != 0 && !s_faceWallTop && ((!m_flipX ? s_assPhyRight == 20
									: s_assPhyLeft == 20) || (!m_flipX ? s_assPhyRight == 22 : s_assPhyLeft == 22))) {
								m_paramTime = 0;
								if (_nCrtAnim == 7 || _nCrtAnim == 10) {
									m_aY = 0;
									m_aX = 0;
									m_vY = 0;
									m_vX = 0;
									m_pY = _rect[3];
									SetAnim(8);
									GetRect();
									if (m_flipX) {
										this.m_pX = _rect[0] / 24 * 24 + (this.m_pX - _rect[0]);
										break stateDone;
									}
									this.m_pX = _rect[2] / 24 * 24 + 24 - (_rect[2] - this.m_pX);
									break stateDone;
								}
							} else if (m_vX != 0) {
								// Without a grab, horizontal speed drops to 4 pixels per frame
								// toward the wall.
								m_vX = m_vX > 0 ? 1024 : -1024;
							}
							// Animation 10 holds still and at its end plays 7 if queued, otherwise
							// hangs (8).
							if (_nCrtAnim == 10) {
								m_aY = 0;
								m_aX = 0;
								m_vY = 0;
								m_vX = 0;
								if (IsAnimEnded()) {
									if (_nCrtNextAnim == 7) {
										SetAnim(_nCrtNextAnim);
										_nCrtNextAnim = -1;
									} else {
										m_pY = _rect[3];
										SetAnim(8);
										_nCrtNextAnim = -1;
									}
								}
							}
							// snap against the wall tile
							GetRect();
							// Keep the body's offset from m_pX but move it flush against the wall
							// tile.
							if (m_flipX) {
								this.m_pX = _rect[0] / 24 * 24 + (this.m_pX - _rect[0]);
							} else {
								this.m_pX = _rect[2] / 24 * 24 + 24 - (_rect[2] - this.m_pX);
							}
						}
						// The first fall animation 26 hands over to the loop 27.
						if (_nCrtAnim == 26 && IsAnimEnded()) {
							SetAnim(27);
							break stateDone;
						}
						// Wall slide 7 falls at 10 pixels per frame, capped at that when it came
						// from 10. When the wall beside ends it becomes a normal fall.
						if (_nCrtAnim == 7) {
							if (_nCrtPrevAnim == 10) {
								if (m_vY > 2560) {
									m_vY = 2560;
								}
							} else {
								m_vY = 2560;
							}
							if ((m_flipX ? s_assPhyBottomLeft : s_assPhyBottomRight) != 20
									&& (m_flipX ? s_assPhyBottomLeft : s_assPhyBottomRight) != 22) {
								m_vX = 0;
								m_aX = 0;
								SetAnimFallDown(2560);
							}
							// The fall height is counted from the current Y while sliding.
							s_assFallStartY = m_pY;
						}
						break stateDone;
					}
					StopSlowMotion();
				}
				// standing or running on the ground
				if (_nCrtAnim == 14) {
					// Animation 14 keeps no horizontal speed into the ground handling.
					m_vX = 0;
				}
				// Down at a ledge starts climbing down. Otherwise stand/run, and with no support
				// start a fall.
				if (cGame.IsKeyHold(GK_DOWN) && CheckClimbDownEdge()) {
					_son = null;
				} else if (!UpdateAssassinStandRun()) {
					_son = null;
					s_assCanJumpUp = false;
					SetAnimFallDown(0);
				}
			}
			// The flag survives only through the falling and landing animations 26, 27 and 29.
			if (_nCrtAnim != 26 && _nCrtAnim != 27 && _nCrtAnim != 29) {
				s_isAfterCombo4OrHurtAir = false;
			}
			// After leaving a hit-fall (previous 26) the child effect is dropped, unless the hero
			// is in a hurt animation.
			if (_nCrtAnim != 46 && _nCrtAnim != 48 && _nCrtAnim != 47 && _nCrtAnim != 182 && _son != null
					&& _nCrtPrevAnim == 26) {
				_son = null;
			}
			// Death ground under the feet or at the head kills the hero, except during the big
			// combo.
			if (s_assPhyBottom != 2 && s_assPhyTop != 2 && !isOnDeathGround() || _nCrtAnim == 179) {
				// Code-6 tiles deal 5 damage every 30 frames.
				if ((s_assPhyTop == 6 || s_assPhyBottom == 6 || s_assPhyBottomUp == 6) && cGame.s_frameCounter % 30 == 0) {
					SendMessage(MSG_BE_ATTACKED_X, 5, 0, this);
				}
				// Starting an attack: from 14 it is 178, otherwise the first combo swing 90 with
				// the sword effect. The combo chain restarts at step 0.
				if (s_assCanAttack && cGame.IsKeyPressed(GK_CENTER) && !s_faceBox) {
					m_vX = 0;
					m_vY = 0;
					m_aY = 0;
					if (_nCrtAnim != 14) {
						SetAnim(90);
						cGame.swordEffect.SetAnim(0);
					} else {
						SetAnim(178);
					}
					Sound.soundPlaySFX(SOUND_SFX_ATTACK);
					s_iCurrentComboStep = 0;
					_nCrtNextAnim = -1;
				}
				// Jump decisions, made only in states that allowed jumping this frame.
				if (s_assCanJumpUp) {
					// Codes one tile beyond each side at head height.
					int p1 = cGame.GetTilesetP((_rect[0] - 24) / 24, _rect[1] / 24);
					int p2 = cGame.GetTilesetP((_rect[2] + 24) / 24, _rect[1] / 24);
					// Standing with both top corners on code 4 and a diagonal key held: prepare
					// the sideways climb (22 then 67) from the current height.
					if (cGame.IsKeyHold(GK_UPLEFT | GK_UPRIGHT) && cGame.GetTilesetP(_rect[0] / 24, _rect[1] / 24) == 4
							&& cGame.GetTilesetP(_rect[2] / 24, _rect[1] / 24) == 4
							&& (cGame.s_iInBossBattle != 2 || iBoss2VersusPhase != 0 && iBoss2VersusPhase != 3)) {
						if (cGame.IsKeyPressed(GK_UPLEFT)) {
							m_flipX = true;
						} else if (cGame.IsKeyPressed(GK_UPRIGHT)) {
							m_flipX = false;
						}
						SetAnim(22);
						assOld_mpY = m_pY;
						_nCrtNextAnim = 67;
					} else if (cGame.IsKeyHold(GK_UPLEFT) && (p1 == 5 || p1 == 4 || p2 == 5 || p2 == 4)
							&& (cGame.s_iInBossBattle != 2 || iBoss2VersusPhase != 0 && iBoss2VersusPhase != 3)) {
						// A code-4 or code-5 tile one tile to the side at head height starts a
						// left or right climb jump, which the landing code recognises by jumpType
						// 4 or 3.
						m_flipX = true;
						SetAnim(22);
						assOld_mpY = m_pY;
						_nCrtNextAnim = 67;
						jumpType = 4;
					} else if (cGame.IsKeyHold(GK_UPRIGHT) && (p1 == 5 || p1 == 4 || p2 == 5 || p2 == 4)
							&& (cGame.s_iInBossBattle != 2 || iBoss2VersusPhase != 0 && iBoss2VersusPhase != 3)) {
						m_flipX = false;
						SetAnim(22);
						assOld_mpY = m_pY;
						_nCrtNextAnim = 67;
						jumpType = 3;
					} else if (cGame.IsKeyHold(GK_UP | GK_UPLEFT | GK_UPRIGHT) && s_assPhyTop == 9) {
						// Up under a code-9 tile starts animation 140.
						SetAnim(140);
					} else if (cGame.IsKeyPressed(GK_UPLEFT | GK_UPRIGHT) || cGame.IsKeyHold(GK_UPLEFT | GK_UPRIGHT) || CheckJumpKey(GK_UPLEFT | GK_UPRIGHT)) {
						// A diagonal jump toward a wall (34 or 20) at the foot corner is refused,
						// and the method returns without the shared checks.
						if ((cGame.IsKeyPressed(GK_UPRIGHT) || cGame.IsKeyHold(GK_UPRIGHT) || CheckJumpKey(GK_UPRIGHT))
								&& (s_assPhyDownRight == 34 || s_assPhyDownRight == 20) || (cGame.IsKeyPressed(GK_UPLEFT)
								|| cGame.IsKeyHold(GK_UPLEFT) || CheckJumpKey(GK_UPLEFT))
								&& (s_assPhyDownLeft == 34 || s_assPhyDownLeft == 20)) {
							return;
						}
						// A normal jump needs support and no box climb, and is not started from 14
						// or 15.
						if (_nCrtAnim != 14 && _nCrtAnim != 15 && !s_canClimbBox
								&& (s_onGround || m_standOnItem != null)) {
							if (CheckControlItemPressUp()) {
								cGame.ClearKey();
								SetAnim(0);
							} else {
								SetAnim(17);
								// Record the start position for landing and fall corrections.
								assOld_mpY = m_pY;
								assOld_mpX = this.m_pX;
								// With a ledge in reach the jump is straight up: the keys are
								// cleared and horizontal speed stops.
								if (GetHoldWallEdge_Off_X()) {
									s_jumpType = 0;
									cGame.ClearKey(GK_UP | GK_LEFT | GK_RIGHT | GK_UPLEFT | GK_UPRIGHT);
									m_vX = 0;
								}
								// Up alone keeps the current run direction: 1 moving right, 2
								// moving left, 0 standing.
								if (cGame.IsKeyPressed(GK_UP) || cGame.IsKeyHold(GK_UP) || CheckJumpKey(GK_UP)) {
									if (m_vX > 0) {
										s_jumpType = 1;
									} else if (m_vX < 0) {
										s_jumpType = 2;
									} else {
										s_jumpType = 0;
									}
									cGame.ClearKey(GK_UP);
								}
								if (cGame.IsKeyPressed(GK_UPLEFT) || cGame.IsKeyHold(GK_UPLEFT) || CheckJumpKey(GK_UPLEFT)) {
									cGame.ClearKey(GK_UPLEFT);
									s_jumpType = 2;
									m_flipX = true;
								}
								if (cGame.IsKeyPressed(GK_UPRIGHT) || cGame.IsKeyHold(GK_UPRIGHT) || CheckJumpKey(GK_UPRIGHT)) {
									cGame.ClearKey(GK_UPRIGHT);
									s_jumpType = 1;
									m_flipX = false;
								}
								// Only a running start keeps horizontal speed.
								if (_nCrtPrevAnim != 2) {
									m_vX = 0;
								}
								GetRect();
								// A solid tile beside the head in the direction of travel stops
								// horizontal speed and makes the jump straight.
								if (m_vX < 0 && cGame.GetTilesetP(_rect[0] / 24 - 1, _rect[1] / 24) >= 12
										|| m_vX > 0 && cGame.GetTilesetP(_rect[2] / 24 + 1, _rect[1] / 24) >= 12) {
									m_vX = 0;
									if (s_jumpType > 0) {
										s_jumpType = 0;
									}
								}
							}
						}
					}
					// Recorded jump keys are spent once a jump decision has been made.
					ClearJumpKey();
				}
				// Down while hanging lets go and starts the fall at 10 pixels per frame.
				if (s_assCanFall && cGame.IsKeyPressed(GK_DOWN)) {
					SetAnimFallDown(2560);
					if (_son != null && _son.m_actorType == 7) {
						DestroySonActor();
					}
					// Letting go from hang animation 30 first moves the body out of the wall tile,
					// one pixel further.
					if (_nCrtPrevAnim == 30) {
						GetRect();
						if (m_flipX) {
							keepToTheLeftTile();
							this.m_pX++;
						} else {
							keepToTheRightTile();
							this.m_pX--;
						}
					}
					s_assFallStartY = m_pY;
				}
				// Holding up or toward the wall keeps m_paramTime at 1, the permission for a later
				// wall grab.
				if (s_assCanJumpWall && (cGame.IsKeyHold(GK_UP) || cGame.IsKeyPressed(GK_UP)
						|| m_flipX && (cGame.IsKeyHold(GK_RIGHT | GK_UPRIGHT) || cGame.IsKeyPressed(GK_RIGHT | GK_UPRIGHT))
						|| !m_flipX && (cGame.IsKeyHold(GK_LEFT | GK_UPLEFT) || cGame.IsKeyPressed(GK_LEFT | GK_UPLEFT)))) {
					m_paramTime = 1;
				}
				// Floor codes 24..27 under the feet kill the hero, except during animation 176.
				if (s_assPhyBottom != 24 && s_assPhyBottom != 25 && s_assPhyBottom != 26 && s_assPhyBottom != 27
						|| _nCrtAnim == 176) {
					s_faceBox = false;
					s_canClimbBox = false;
					// keep the assassin inside the limit area
					if (s_isLimitPOP && !s_moveAssassin) {
						// Keep the hero at least 12 pixels inside the limit area set by a
						// camera-control zone.
						if (this.m_pX < s_POPLimitLeft + 12) {
							this.m_pX = s_POPLimitLeft + 12;
						} else if (this.m_pX > s_POPLimitRight - 12) {
							this.m_pX = s_POPLimitRight - 12;
						}
						if (m_pY < s_POPLimitUp + 12) {
							m_pY = s_POPLimitUp + 12;
						} else if (m_pY > s_POPLimitDown - 12) {
							m_pY = s_POPLimitDown - 12;
						}
					}
				} else {
					// This branch and the one below set the death animation with no vertical
					// motion.
					m_vY = 0;
					m_aY = 0;
					SetAnim(49);
				}
			} else {
				m_vY = 0;
				m_aY = 0;
				SetAnim(49);
			}
		}
	}
    
    /**
     * Ground handling for standing and running. Returns false when the hero has nothing to stand
     * on, so the caller starts a fall. The branches are tried in order: 14, turn, run, vertical
     * walk, skill and item keys, then idle.
     */
    private boolean UpdateAssassinStandRun()
    {
        boolean interruptMovement = true;
        // Being on the ground ends any attachment and wall-grab permission and allows jumping and
        // attacking again.
        _attached = null;
        m_paramTime=0;
        GetRect();
        s_assCanJumpUp = true;
        s_assCanAttack = true;
        
        if (_nCrtAnim == 14)
        {
            // Animation 14 cannot jump. Left or right first turns the hero, then walks with 15 at
            // 5 pixels per frame for the first 4 held frames and 9 after, or not at all at a wall
            // or ledge.
            s_assCanJumpUp = false;
            if (cGame.IsKeyHold(GK_LEFT))
            {
                if (m_flipX)
                {
                    SetAnim(15);
                    m_vX = (CheckWall() || CheckEdge()) ? 0 : (cGame.s_keyHoldFrame < 4 ? -1280 : -2304);
                }
                else
                    m_flipX = true;
            }
            else if (cGame.IsKeyHold(GK_RIGHT))
            {
                if (!m_flipX)
                {
                    SetAnim(15);
                    m_vX = (CheckWall() || CheckEdge()) ? 0 : (cGame.s_keyHoldFrame < 4 ? 1280 : 2304);
                }
                else
                    m_flipX = false;
            }
            // holding up while in the air goes on with the ground handling below
            if (!cGame.IsKeyHold(GK_UP))
                return (!s_onGround&&m_standOnItem==null) ? false : interruptMovement;
        }
        // Turn animation 5: at its end flip and start running.
        if (_nCrtAnim == 5)
        {
            m_vX = 0;
            if (IsAnimEnded())
            {
                m_flipX = !m_flipX;
                UpdateAssassinRun();
            }
            return interruptMovement;
        }
        else
        if (cGame.IsKeyHold(GK_RIGHT))
        {
            // Holding the facing direction runs. Holding the other way during a run turns (5), and
            // when not running it just flips.
            if (!m_flipX)
            {
                return UpdateAssassinRun();
            }
            if (_nCrtAnim == 2)
            {
                m_vX = 0;
                SetAnim(5);
                return interruptMovement;
            }
            m_flipX = false;
        }
        else
        if (cGame.IsKeyHold(GK_LEFT))
        {
            if (m_flipX)
            {
                return UpdateAssassinRun();
            }
            if (_nCrtAnim == 2)
            {
                m_vX = 0;
                SetAnim(5);
                return interruptMovement;
            }
            m_flipX = true;
        }
        else
        if (cGame.IsKeyHold(GK_UP))
        {
            // Vertical walking, up or down the playfield, at HERO_Y_MOVE_SPEEDY. Up is blocked by
            // codes 20, 34 or 4 half a tile above, down by code 20 half a tile below.
            m_vX = 0; 
            if (assPhyBottomUpHalf == 20 || assPhyBottomUpHalf == 34 || assPhyBottomUpHalf == 4)
            {
                m_vY = 0;
                SetAnim(0);
                return interruptMovement;
            }
            m_vY = -HERO_Y_MOVE_SPEEDY;
            if (_nCrtAnim != 4)
                SetAnim(4);
            return interruptMovement;
        }
        else
        if (cGame.IsKeyHold(GK_DOWN))
        {
            m_vX = 0;
            if (assPhyBottomDownHalf == 20)
            {
                m_vY = 0;
                SetAnim(0);
                return interruptMovement;
            }
            m_vY = HERO_Y_MOVE_SPEEDY;
            if (_nCrtAnim != 4)
                SetAnim(4);
            return interruptMovement;
        }
        else if(cGame.IsKeyPressed(DK_NUM7))
        {
        	// NUM7 fires the shot (194) at level 3 or more when MP covers MP_LOSE_GUN, otherwise a
        	// message explains why not.
        	m_vX = m_vY = m_aX = m_aY = 0;
        	if(cGame.MyHero.getLevel()>=3)
        	{
	        	if(cGame.MyHero.getMP()>=MP_LOSE_GUN)
	        	{
	                SetAnim(194);
	                cGame.MyHero.addMP(-MP_LOSE_GUN);
	                Sound.soundPlaySFX(SOUND_SFX_GUNFIRE);
	        	}
	        	else
	        	{
	        		MsgManager msg = new MsgManager();
	        		msg.showHitMsg(cGame.GetString(0,100), 13, true);
	        	}
        	}
        	else
        	{
	        	MsgManager msg = new MsgManager();
	        	msg.showHitMsg(MainAppliaction.context.getString(R.string.level_not_enough),13,true);
        	}
        	return interruptMovement;
        }
        else if(cGame.IsKeyPressed(DK_NUM9))
        {
        	// NUM9 starts the special (196) at level 6 or more. It freezes all enemies with count
        	// 55 and costs MP_LOSE_BIG_COMBO.
        	m_vX = m_vY = m_aX = m_aY = 0;
        	if(cGame.MyHero.getLevel()>=6)
        	{
	        	if(cGame.MyHero.getMP()>=MP_LOSE_BIG_COMBO)
	        	{
	            	cGame.freezeAllEnemy(55);
	               	cGame.MyHero.addMP(-MP_LOSE_BIG_COMBO);
	                cGame.MyHero.SetAnim(196);
	                cGame.StartAlphaRect(12, -1, 0);
	                Sound.soundPlaySFX(SOUND_SFX_COMBO);
	        	}
	        	else
	        	{
	        		MsgManager msg = new MsgManager();
	        		msg.showHitMsg(cGame.GetString(0,100), 13, true);
	        	}
        	}
        	else
        	{
	        	MsgManager msg = new MsgManager();
	        	msg.showHitMsg(MainAppliaction.context.getString(R.string.level_not_enough),13,true);
        	}
        	return interruptMovement;
        }
        else if(cGame.IsKeyPressed(DK_STAR))
        {
        	// STAR uses item 24 when HP is below maximum. It heals that item's percentage of
        	// maxhp: 30% of 500 is 150. The level data is saved afterwards.
        	if(cGame.isHasItem(24))
        	{
        		if(cGame.MyHero.getHP()<cGame.MyHero.getHPMAX())
        		{
	        		if(cGame.heroUseItem(24))
	        		{
	         	      Item item = cGame.getItem(24);
	         	      cGame.MyHero.addHP((cGame.MyHero.getHPMAX()*item.getAddHPPercent())/100);
	         	      cGame.saveLevelInfo();
	        		}
	        		else
	        		{
	        			MsgManager msg = new MsgManager();
	        			msg.showHitMsg(cGame.GetString(0, 82), 13, true);
	        		}
        		}
        		else
        		{
        			MsgManager msg = new MsgManager();
        			msg.showHitMsg("您的生命值已满", 13, true);
        		}
        	}
        	else
        	{
			       MsgManager msg = new MsgManager();
			       msg.showHitMsg(cGame.GetString(0, 82), 13, true);
        	}        	
        }
        else if(cGame.IsKeyPressed(DK_POUND))
        {
        	// POUND does the same with item 25 and MP.
        	if(cGame.isHasItem(25))
        	{
        		if(cGame.MyHero.getMP()<cGame.MyHero.getMPMAX())
        		{
	        		if(cGame.heroUseItem(25))
	        		{
	         	      Item item = cGame.getItem(25);
	         	      cGame.MyHero.addMP((cGame.MyHero.getMPMAX()*item.getAddMPPercent())/100);
	         	      cGame.saveLevelInfo();
	        		}
	        		else
	        		{
	        			MsgManager msg = new MsgManager();
	        			msg.showHitMsg(cGame.GetString(0, 82), 13, true);
	        		}
        		}
        		else
        		{
        			MsgManager msg = new MsgManager();
        			msg.showHitMsg("您的气力值已满", 13, true);
        		}
        	}
        	else
        	{
			       MsgManager msg = new MsgManager();
			       msg.showHitMsg(cGame.GetString(0, 82), 13, true);
        	}        	
        }
        else
        if ((_nCrtAnim != 2||s_assRunCounter < 8) && _nCrtAnim != 3)
        {
            // Releasing keys during vertical walk 4 stops at once.
            if (_nCrtAnim == 4 && !IsAnimEnded())
            {
                m_vX = 0;
                m_vY = 0;
                SetAnim(0);
                return interruptMovement;
            }
        }
        else if (_nCrtAnim != 3 || !IsAnimEnded())
        {
            // After a run of eight or more frames, or in animation 3 before it ends, the hero
            // stops hard and records the position.
            SetAnim(0);
            m_vX = 0;
            m_vY = 0;
            assOld_mpY=m_pY;
        	assOld_mpX=m_pX;
            return interruptMovement;
        }
        // All remaining cases, including the item keys, end in the stand check.
        interruptMovement = UpdateAssassinStand();
        return interruptMovement;
    }
    /**
     * Decides whether the hero keeps standing. With nothing underneath (not ground, not swinging,
     * no platform, floor code other than 0 and outside 11..33) it starts a fall and returns false.
     */
    private boolean UpdateAssassinStand()
    {
        boolean interruptMovement = false;
        m_vX = 0;
        m_vY = 0;
        // nothing to stand on: start falling
        if (!isOnGround() && !IsHeroSwingSword()&&m_standOnItem==null
                && s_assPhyBottom != 0 && (s_assPhyBottom <= 10 || s_assPhyBottom >= 34))
        {
            SetAnimFallDown(0);
            s_assCanJumpUp = false;
            s_assCanAttack = false;
        }
        else
        {
            if (_nCrtAnim == 14)
            {
                // In 14, up with open space above (code 12 or less) starts 16, which ends in
                // standing (1).
                if (cGame.GetTilesetP(m_pX / 24, _rect[1] / 24 - 1) <= 12&&cGame.IsKeyHold(GK_UP))
                {
                    SetAnim(16);
                    cGame.ClearKey();
                }
            }
            else
            if (cGame.s_frameCounter % 40 == 0)
            {
                // Every 40 frames a random special idle animation plays.
                SetSpecialStanding();
            }
            else
            if (!IsSpecialStanding() || IsAnimEnded())
            {
				// After a special idle ends, or outside one, return to the normal idle if
				// supported.
				if(isOnGround() || IsHeroSwingSword()) {
					SetAnim(0);
				} else {
					SetAnimFallDown(0);
				}
            }
            interruptMovement = true;
        }
        return interruptMovement;
    }
    private boolean IsSpecialStanding()
    {
        return _nCrtAnim == 162 || _nCrtAnim == 163 || _nCrtAnim == 164;
    }
    /**
     * Picks a special idle from Tools.rand(162, 165) different from the previous one, retrying
     * until it differs.
     */
    private void SetSpecialStanding()
    {
        int nNewStanding;
        // pick a standing animation different from the current one
        for (nNewStanding = Tools.rand(162, 165); nNewStanding == s_crtSpecialStanding; nNewStanding = Tools.rand(162, 165))
            ;
        s_crtSpecialStanding = nNewStanding;
        SetAnim(s_crtSpecialStanding);
    }
    /**
     * Starts or keeps the run and sets its speed from the floor code. Returns false when there is
     * nothing underneath.
     */
    private boolean UpdateAssassinRun()
     {
        boolean interruptMovement = false;
        m_vY = 0;
		if(!s_onGround&&m_standOnItem==null
                && s_assPhyBottom != 0 && (s_assPhyBottom <= 10 || s_assPhyBottom >= 34))
		{
            SetAnimFallDown(0);
            s_assCanJumpUp = false;
            s_assCanAttack = false;
        }
        else
        {
            // A code-8 wall ahead on a floor of 19..23 stops the run.
            if (s_assPhyBottom > 18 && s_assPhyBottom <= 23 && (m_flipX && s_assPhyLeft == 8 || !m_flipX && s_assPhyRight == 8))
            {
                SetAnim(0);
                m_vX = 0;
            }
            else
            {
                // The run counter restarts only when the run begins.
                if (_nCrtAnim != 2)
                    s_assRunCounter = 0;
                SetAnim(2);
                // On floors 24..27 the speed depends on the direction: 2 pixels per frame on one
                // pair of codes and 12 on the other, mirrored for the two facings.
                if (s_assPhyBottom == 25 || s_assPhyBottom == 24 || s_assPhyBottom == 26 || s_assPhyBottom == 27) 
                {
                    if (m_flipX)
                    {
                        if (s_assPhyBottom == 25 || s_assPhyBottom == 24)
                            m_vX = -512;
                        else
                            m_vX = -3072;
                    }
                    else
                        if (s_assPhyBottom == 26 || s_assPhyBottom == 27)
                            m_vX = 512;
                        else
                            m_vX = 3072;
                }
                else
                {
                    // On other floors run at 10 pixels per frame.
                    if (m_flipX)
                        m_vX =  -2560;
                    else
                        m_vX = 2560;
                }
            }
            // vertical speed follows the slope under the hero
            if (s_assPhyBottom == 14 || s_assPhyBottom == 15 || s_assPhyBottom == 24 || s_assPhyBottom == 25)
                    m_vY = m_vX >> 1;
            else
            if (s_assPhyBottom == 17 || s_assPhyBottom == 16 || s_assPhyBottom == 27 || s_assPhyBottom == 26)
                m_vY =  -(m_vX >> 1);
            else
            if (s_assPhyBottom == 12)
                m_vY = m_vX;
            else
            if (s_assPhyBottom == 13)
                m_vY =  -m_vX;
            else
            if (s_assPhyBottom == 28|| s_assPhyBottom == 29|| s_assPhyBottom == 30)
                m_vY = m_vX / 3;
            else
            if (s_assPhyBottom == 33||s_assPhyBottom == 32||s_assPhyBottom == 31)
                m_vY = - m_vX/3;
            else  if ((s_assPhyDownRight == 34 || s_assPhyDownRight == 20||s_assPhyDownRight == 4) && !m_flipX||(s_assPhyDownLeft == 34 || s_assPhyDownLeft == 20|| s_assPhyDownLeft == 4)&&m_flipX)
                m_vX = 0;                
            // Vertical speed follows the slope under the feet: half of vX on the half slopes, all
            // of it on 12 and 13, a third on 28..33. On code 12 a speed of 2560 moves 10 down per
            // 10 across. A wall at the foot corner ahead stops the run.
            interruptMovement = true;
        }
        return interruptMovement;
    }
    /**
     * True when any bit of gameKey was recorded since the last ClearJumpKey.
     */
    public static boolean CheckJumpKey(int gameKey)
    {
        return (s_keyJump & gameKey) != 0x0;
    }
    /**
     * Collects up, up-right and up-left presses during a fall, so a jump key pressed just before
     * landing still counts.
     */
    public static void RecordJumpKey()
    {
        if (cGame.IsKeyPressed(GK_UP) || cGame.IsKeyHold(GK_UP))
            s_keyJump |= GK_UP;
        if (cGame.IsKeyPressed(GK_UPRIGHT) || cGame.IsKeyHold(GK_UPRIGHT))
            s_keyJump |= GK_UPRIGHT;
        if (cGame.IsKeyPressed(GK_UPLEFT) || cGame.IsKeyHold(GK_UPLEFT))
            s_keyJump |= GK_UPLEFT;
    }
    public static void ClearJumpKey()
    {
        s_keyJump = 0;
    }
    /**
     * Camera-limit zone (type 10). m_paramTime 10..13 pins the left, right, top or bottom camera
     * limit to this zone's edge while the zone crosses the view. 0 and 2 take camera control, 1
     * takes it through the entry rectangle, 3 shifts the camera destination.
     */
    private void UpdateCameraCtrl()
    {
        // Each frame the limit this zone set is cleared first and set again below only if the zone
        // still crosses the view, so the limit ends as soon as the zone leaves it.
        if (m_paramTime == 10 && _rect[0] == cGame.s_cameraLimitLeft)
            cGame.s_cameraLimitLeft = 0;
        if (m_paramTime == 11 && _rect[2] == cGame.s_cameraLimitRight)
            cGame.s_cameraLimitRight = 0;
        if (m_paramTime == 12 && _rect[1] == cGame.s_cameraLimitTop)
            cGame.s_cameraLimitTop = 0;
        if (m_paramTime == 13 && _rect[3] == cGame.s_cameraLimitBottom)
            cGame.s_cameraLimitBottom = 0;
		if (IsRectCrossing(_rect, cGame.s_cameraRect))
		{
			cActor actor = cGame.MyHero;
			// Kind 1 acts only while the hero is inside its entry rectangle.
			if(m_paramTime != 1 || IsRectCrossing(actor._rect, _rectAtt))
            switch (m_paramTime)
            {
            case 1:
                // Take control only when no other zone holds it.
                if (cGame.s_cameraCtrlActor == null && IsRectCrossing(actor._rect, _rectAtt))
                    cGame.setCamCtrl(this);
                // Control is given up, and this zone removed, once the actor named by the
                // controller's m_paramTime2 no longer exists.
                if (cGame.s_cameraCtrlActor != null && canRemoveCamCtrl(cGame.GetActorByUID(cGame.s_cameraCtrlActor.m_paramTime2)))
                {
                    cGame.removeCamCtrl();
                    cGame.RemoveActor(this);
                }
                break;
            case 13:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitBottom = _rect[3];
                break;
            case 12:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitTop = _rect[1];
                break;
            case 11:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitRight = _rect[2];
                break;
            case 10:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitLeft = _rect[0];
                break;
			case 2:
			case 0:
				// Kinds 0 and 2 hold control while the hero is inside. Control is released when
				// the hero leaves the current controller's rectangle.
				if (IsRectCrossing(actor._rect, _rect))
                    cGame.setCamCtrl(this);
				else if (cGame.s_cameraCtrlActor != null && !IsRectCrossing(actor._rect, cGame.s_cameraCtrlActor._rect))
					cGame.removeCamCtrl();
               
                if (IsRectCrossing(actor._rect, _rect) && cGame.s_cameraCtrlActor != null && cGame.GetActorByUID(cGame.s_cameraCtrlActor.m_paramTime2) != null && canRemoveCamCtrl(cGame.GetActorByUID(cGame.s_cameraCtrlActor.m_paramTime2)))
                {
                    cGame.removeCamCtrl();
                    cGame.RemoveActor(this);
                }
				break;
			case 3:
                if (IsRectCrossing(actor._rect, _rect))
                {
                    // Kind 3 moves the camera destination by the entry rectangle's far corner
                    // offsets from the zone position, once, then removes itself.
                    if (_rectAtt[2] - m_pX != 0)
                        cGame.s_camDestX = cGame.camActor.m_pX - (_rectAtt[2] - m_pX);
                    if (_rectAtt[3] - m_pY != 0)
                        cGame.s_camDestY = cGame.camActor.m_pY - (_rectAtt[3] - m_pY);
                    cGame.RemoveActor(this);
                }
                break;
            default:
                break;
            }
        }
    }
    private boolean canRemoveCamCtrl(cActor actor)
    {
        // Control can be released when the looked-up actor is gone.
        return actor == null;
    }
    /**
     * Control triggers (type 2), told apart by their animation number.
     */
    private void UpdateControl()
    {
        switch (_nCrtAnim)
        {
        case 3:
            // Animation 3 is a slow-motion zone. While active it counts m_Timer down, then ends
            // slow motion and removes itself.
            if (s_slowMotion)
            {
                if (--m_Timer <= 0)
                {
                    StopSlowMotion();
                    _flags |= ACTOR_FLAG_NOT_ACTIVE;
                    cGame.RemoveActor(this);
                }
                break;
            }
            if (IsRectCrossing(cGame.MyHero._rect, _rect))
            {
                // Factor m_paramTime2 (raised to 1 if 0 or less) for m_paramTime / 66 frames: 2000
                // gives 30 frames.
                StartSlowMotion(m_paramTime2);
                if(s_SlowFactor<=0) s_SlowFactor=1;
                m_Timer = m_paramTime/66;
            }
            break;
        case 4:
            // Animation 4 ends the level when a living hero enters.
            if (cGame.MyHero._nCrtAnim != 49 && IsRectCrossing(cGame.MyHero._rect, _rect))
                cGame.endLevel();
            break;
        case 8:
        case 18:
            if (_link == null)
                _link = cGame.MyHero;
            // Animations 8 and 18 fire when their target (the hero by default) enters, but not
            // while it is falling with a damaging fall height. checkFallDamage also applies that
            // damage.
            if (IsRectCrossing(_link._rect, _rect) && (!_link.IsHeroFallAction() || !_link.checkFallDamage()))
            {
                triggerActor(m_GoodsType, m_paramTime);
                cGame.RemoveActor(this);
            }
            break;
        case 11:
            cGame.setGameState(GAMEOVER);
            break;
        case 15:
            if (_link == null && m_link_UID > 0)
                _link = cGame.GetActorByUID(m_link_UID);
            // Animation 15 waits until the linked actor and all four child actors are dead, then
            // fires, removes itself and reveals the hint actor in m_link_hint.
            if (_link != null && (!_link.IsDead() || !linksIsDead()))
                break;
            triggerActor(m_GoodsType, m_paramTime);
            cGame.RemoveActor(this);
            if (m_link_hint <= 0)
                break;
            cActor temp = cGame.GetActorByUID(m_link_hint);
            if (temp == null)
                break;
            temp._flags &= ~ACTOR_FLAG_NOT_DRAW;
            temp._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
            break;
        case 16:
            // Animation 16 stops the target on entry and poses the hero, unless it is in 184. Pose
            // 156, or plain standing when m_paramTime2 is non-zero. Then it fires.
            if (_link == null && m_link_UID != -1)
                _link = cGame.GetActorByUID(m_link_UID);
            if (_link == null)
            {
                _link = cGame.MyHero;
                break;
            }
            GetRect();
            if (IsRectCrossing(_link._rect, _rect))
            {
                if (_link.m_actorType == 0)
                {
                    if(cGame.MyHero._nCrtAnim!=184)
                    {    
                        cGame.MyHero.m_z_order = 100;
                        if (m_paramTime2 == 0)
                            cGame.MyHero.SetAnim(156);
                        else
                            cGame.MyHero.SetAnim(0);
                    }
                }
                else // let hero stand still
                {
                    cGame.MyHero.m_z_order = 101;
                    cGame.MyHero.SetAnim(156);
                }
                _link.m_vX = _link.m_vY = _link.m_aX = _link.m_aY = 0;
                // Also removes the cinematic black border.
                cGame.s_drawBlackEdge =0;
                triggerActor(m_GoodsType, m_paramTime);
                cGame.RemoveActor(this);
            }
            break;
        case 17:
            if (_link == null && m_link_UID != -1)
                _link = cGame.GetActorByUID(m_link_UID);
            if (_link == null)
                _link = cGame.MyHero;

            if (IsRectCrossing(_link._rect, _rect))
            {
                // Animation 17 resets the actor named by m_GoodsType: stops it, moves it to
                // (m_paramTime, m_paramTime2) unless those are exactly (0, 1), and sets animation
                // m_paramX1 when that is 0 or more.
                cActor tempActor = cGame.GetActorByUID(m_GoodsType);
                if (tempActor != null)
                {
                    tempActor.m_vX = tempActor.m_vY = tempActor.m_aX = tempActor.m_aY = 0;
                    if (m_paramTime != 0 || m_paramTime2 != 1)
                    {
                        tempActor.m_pX = m_paramTime;
                        tempActor.m_pY = m_paramTime2;
                    }
                    if (m_paramX1 >= 0)
                    {
                        tempActor.SetAnim(m_paramX1);
                    }
                }
                cGame.RemoveActor(this);
            }
            break;            
        default:
            break;
        }
    }
    /**
     * Enables slow motion with the given divisor. The caller must make sure it is not 0, since
     * Update divides by it.
     */
    private static void StartSlowMotion(int slowFactor)
    {
        s_slowMotion = true;
        s_SlowFactor = slowFactor;
    }
    private static void StopSlowMotion()
    {
        s_slowMotion = false;
        // Ending slow motion also removes the black border.
        cGame.s_drawBlackEdge  = 0;
    }

    // Starts the cinematic bound to the actor id, or releases the camera/border package it names.
    private void triggerActor(int in_actorID, int in_param1) {
        // An id with a cinematic starts it, and m_param 0 also halts all AI meanwhile. Any other
        // id names a camera-control zone to switch off.
        if (cGame.GetCinemiticIndex(in_actorID) > -1) {
            if (in_param1 == 0)
                cGame.s_stopAllAI = true;
            cGame.StartCinematic(cGame.GetCinemiticIndex(in_actorID));
        } else {
            cActor tempActor = cGame.GetActorByUID(in_actorID);
            if (tempActor != null && tempActor.m_actorType == 32) {
                // Zone kinds 1 and 7 release the camera and hero limits and are marked -1.
                if (tempActor.m_paramTime == 1
                        || tempActor.m_paramTime == 7) {
                    tempActor._flags &= ~ACTOR_FLAG_NOT_ACTIVE;
                    tempActor._flags &= ~ACTOR_FLAG_NOT_DRAW;
                    cGame.s_isLimitCamera = false;
                    s_isLimitPOP = false;
                    cGame.s_cameraLimitLeft = 0;
                    cGame.s_cameraLimitRight = 0;
                    tempActor.m_paramTime = -1;
                } else if (tempActor.m_paramTime == 2) {
                    // Kind 2 becomes kind 1, then the zone is removed.
                    tempActor.m_paramTime = 1;
                }
                cGame.RemoveActor(tempActor);
            }
        }
    }

    public boolean IsDead() {
        boolean needRemove = true;
        // Enemies die by hit points, other actors by their flag.
        if (m_actorType == 87
                || m_actorType == 84
                || m_actorType == 93
                || m_actorType == 94
                || m_actorType == 95
                || m_actorType == 47
                || m_actorType == 61
                || m_actorType == 72) {
            if (hp > 0)
                needRemove = false;
        } else {
            // Other actors count as dead once deactivated.
            needRemove = ((_flags & ACTOR_FLAG_NOT_ACTIVE) != 0) ? true
                    : false;
        }
        return needRemove;
    }

    private void UpdateEffect_1() {
        if (IsAnimEnded())
            cGame.RemoveActor(this);
    }

    /**
     * Records damage for the blood flash. The cGame.s_playerNoHurt flag shields only the hero.
     */
    private void LoseBlood(int blood) {
        cGame.s_bloodRect = 20;
        if (!cGame.s_playerNoHurt || this != cGame.MyHero) {
            hpLost += blood;
            addHP(-blood);
        }
    }

    public void AddHurtEffect() {
        // Two spark effects (animations 1 and 2) at the center of the hero's attack box, mirrored
        // when the hero is right of this actor.
        if (cGame.MyHero._rectAtt != null) {
            CreateTempActor(75, 9, 1, 201);
            s_tempActor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
            s_tempActor.m_pX = (cGame.MyHero._rectAtt[0] + cGame.MyHero._rectAtt[2]) / 2;
            s_tempActor.m_pY = (cGame.MyHero._rectAtt[1] + cGame.MyHero._rectAtt[3]) / 2;
            s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
            cGame.AddActor(s_tempActor);
            s_tempActor = null;
            CreateTempActor(75, 9, 2, 201);
            s_tempActor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
            s_tempActor.m_pX = (cGame.MyHero._rectAtt[0] + cGame.MyHero._rectAtt[2]) / 2;
            s_tempActor.m_pY = (cGame.MyHero._rectAtt[1] + cGame.MyHero._rectAtt[3]) / 2;
            s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
            cGame.AddActor(s_tempActor);
            s_tempActor = null;
        }
    }

    /**
     * A kill effect at this actor's position, pushed EFFECT_KILL_OFF_X in its inherited facing
     * before the facing is reset, plus a spark at the hero's attack box. The hero's _rectAtt must
     * exist.
     */
    public void AddDeadEffect() {
        CreateTempActor(75, 9, 0, 201);
        cActor.s_tempActor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
        cActor.s_tempActor.m_pX += cActor.s_tempActor.m_flipX ? -EFFECT_KILL_OFF_X : EFFECT_KILL_OFF_X;
        cActor.s_tempActor.m_pY += EFFECT_KILL_OFF_Y;
        cActor.s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
        cGame.AddActor(cActor.s_tempActor);
        cActor.s_tempActor = null;
        CreateTempActor(75, 9, 1, 201);
        cActor.s_tempActor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
        cActor.s_tempActor.m_pX = (cGame.MyHero._rectAtt[0] + cGame.MyHero._rectAtt[2]) / 2;
        cActor.s_tempActor.m_pY = (cGame.MyHero._rectAtt[1] + cGame.MyHero._rectAtt[3]) / 2;
        cActor.s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
        cGame.AddActor(cActor.s_tempActor);
        cActor.s_tempActor = null;
    }

    /**
     * Pickup sparkle 20 pixels above the item, nudged 4 pixels by the inherited facing.
     */
    public void AddGetItemEffect() {
        CreateTempActor(75, 9, 3, 201);
        cActor.s_tempActor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;
        cActor.s_tempActor.m_pX += cActor.s_tempActor.m_flipX ? -4 : 4;
        cActor.s_tempActor.m_pY -= 20;
        cActor.s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
        cGame.AddActor(cActor.s_tempActor);
        cActor.s_tempActor = null;
    }

    /**
     * Returns false, so the newBlood calls after enemy deaths are skipped.
     */
    public boolean needAddBlood() {
        return false;
    }

    static void restartBloods() {
    }

    static void releaseBloods() {
    }

    void newBlood() {
    }

    private void UpdateEnemy() {
        // Rectangles are refreshed before any routine reads _rectAtt or _rect.
        GetRect();
        // A great combo in progress gives an enemy whose counter is negative a window to keep
        // taking hits.
        if (m_attackedByGreatCombo < 0
                && cGame.MyHero._nCrtAnim == 179)
            m_attackedByGreatCombo = POP_COMBO_6_FRAMES;
        switch (m_actorType) {
            case 87:
                UpdateGunner1();
                break;
            case 84:
                UpdateFootman1();
                break;
            case 93:
                UpdateLightarmy1();
                break;
            case 94:
                UpdateLightarmy2();
                break;
            case 95:
                UpdateLightarmy3();
                break;
            case 47:
                UpdateBoss2Head();
                break;
            case 46:
                UpdateBoss2Hand();
                break;
            case 61:
                UpdateBoss3();
                break;
            case 72:
                UpdateBoss4();
                break;
        }
    }

    /**
     * True when obj is on the side this actor faces, with flipped meaning facing left.
     */
    public boolean IsFaceTo(cActor obj) {
        return (obj.m_pX < this.m_pX) == this.m_flipX;
    }

    /**
     * Enemy convention: flipped when the hero is at or right of this actor, the reverse of the
     * hero's own flag. isFaceToPlayer and the monster movement code use the same convention.
     */
    public void FaceToPlayer() {
        m_flipX = cGame.MyHero.m_pX < this.m_pX ? false : true;
    }

    /**
     * Shows a hint key actor at the given position unless a child already exists.
     */
    public void AddHintKey(int key, int posX, int posY) {
        if (_son == null) {
            CreateSonActor(7, 3, key,
                    302);
            _son.m_pX = posX;
            _son.m_pY = posY;
            _son.m_flipX = false;
        }
    }

    /**
     * True when the hero faces this actor, in the hero's convention.
     */
    boolean isPlayerFaceToMe() {
        return (cGame.MyHero.m_pX <= this.m_pX && !cGame.MyHero.m_flipX)
                || (cGame.MyHero.m_pX >= this.m_pX && cGame.MyHero.m_flipX);
    }

    boolean isFaceToPlayer() {
        return (cGame.MyHero.m_pX <= m_pX && !m_flipX) || (cGame.MyHero.m_pX >= m_pX && m_flipX);
    }

    /**
     * Gap between the facing edges. This left edge 200 and hero right edge 150 give 50. A negative
     * result means overlap.
     */
    void calcHorizontalPositionToHero() {
        int hx = cGame.MyHero.m_pX;
        int tx = this.m_pX - hx;
        if (tx > 0) {
            int heroRightEnd = cGame.MyHero._rect[2];
            m_distanceToHero = _rect[0] - heroRightEnd;

        } else if (tx < 0) {
            int actLeftEnd = _rect[2];
            m_distanceToHero = cGame.MyHero._rect[0] - actLeftEnd;
        } else {
            m_distanceToHero = 0;
        }
    }

    /**
     * Boss4, active once woken. It stays at a fixed screen spot, teleports between grid cells and
     * chooses an attack by distance.
     */
    void UpdateBoss4() {
        if (startUpdate) {
            // Follow the camera horizontally every frame.
            m_pX = cGame.s_cameraRect[0] + screenX;
            GetRect();
            // Lower HP picks a different idle length: below one third index 2, below two thirds
            // index 1.
            if (hp < maxhp / 3) {
                stillIndex = 2;
            } else if (hp < maxhp * 2 / 3) {
                stillIndex = 1;
            } else {
                stillIndex = 0;
            }
            switch (_nCrtAnim) {
                case 0:
                case 1:
                case 2:
                case 3:
                    FaceToPlayer();
                    // Idle: face the hero and count stillFrame down. At -1 choose the attack by
                    // horizontal distance.
                    if (stillFrame >= 0)
                        --stillFrame;
                    if (stillFrame < 0) {
                        int dx = Math.abs(this.m_pX - cGame.MyHero.m_pX);
                        // With thresholds 50/100/150 and distance 120 the bucket is 2, so
                        // animation 8 plays.
                        if (dx < attackX[0]) {
                            attackXIndex = 0;
                        } else if (dx < attackX[1]) {
                            attackXIndex = 1;
                        } else if (dx < attackX[2]) {
                            attackXIndex = 2;
                        } else {
                            attackXIndex = 3;
                        }
                        SetAnim(6 + attackXIndex);
                    }
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    if (IsAnimEnded()) {
                        SetAnim(12);
                    }
                    // Hit rule shared by the attackers: special 196 is immune, a jumping hero gets
                    // a falling hit, a hero in 101 facing the attacker parries, anyone else is
                    // hit.
                    if (_rectAtt[0] != _rectAtt[2] && IsRectCrossing(cGame.MyHero._rect, _rectAtt)) {
                        if (cGame.MyHero._nCrtAnim != 196) {
                            if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
                                cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
                            } else if (cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe()) {
                                cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
                            } else {
                                cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
                            }
                        }
                    }
                    break;
                case 10:
                    if (IsAnimEnded()) {
                        SetAnim(12);
                    }
                    break;
                case 11:
                    m_vX = 0;
                    m_vY = 0;
                    if (_nCrtAFrame == 1) {
                        cGame.ShakeCamera(15, false);
                    }
                    // On death: reward message, money and experience, a guaranteed drop, effects,
                    // removal and the level ends.
                    if (IsAnimEnded()) {
                        MsgManager msg = new MsgManager();
                        msg.showHitMsg(
                                cGame.GetString(0, 95) + cGame.GetString(0, 36) + ":" + money, 13,
                                true);
                        cGame.MyHero.addMoney(money);
                        cGame.MyHero.addExp(exp);
                        CreateNewActor(97, 12,
                                getDropItem().getID() + ITEM_DROP_OFF_INDEX,
                                201);
                        AddDeadEffect();
                        _flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
                        if (needAddBlood()) {
                            newBlood();
                        }
                        cGame.RemoveActor(this);
                        if (s_AttackEnemy == this)
                            s_AttackEnemy = null;
                        cGame.endLevel();
                        return;
                    }
                    break;
                case 12:
                    FaceToPlayer();
                    if (IsAnimEnded()) {
                        SetAnim(14);
                    }
                    break;
                case 13:
                    FaceToPlayer();
                    if (IsAnimEnded()) {
                        // After reappearing, load the idle length for the current HP band and pick
                        // a random idle 0..3.
                        stillFrame = stillTime[stillIndex];
                        SetAnim(Tools.rand(4));
                    }
                    break;
                case 14:
                    FaceToPlayer();
                    if (IsAnimEnded()) {
                        SetAnim(13);
                        // Vanish: pick a new grid cell and set Y from the camera top.
                        int rn = Tools.rand(9);
                        screenX = boss4PosX[rn];
                        screenY = boss4PosY[rn];
                        m_pY = cGame.s_cameraRect[1] + screenY;
                        GetRect();
                    }
                    break;
            }
            // Each frame the hero's damage against this boss is computed and applied if an attack
            // overlaps.
            cGame.MyHero.calcDam(this);
            EnemyCheckBeAttacked(cGame.MyHero.dam);
        }
    }

    /**
     * Checks whether the tile ahead in moveDir lets the monster move. Returns false when it
     * already stands within 15 pixels of the hero on both axes facing it.
     */
    public boolean isMonsterCanMove() {
        GetRect();
        int dx = getMonsterDistanceX();
        int dy = Math.abs(cGame.MyHero.m_pY - this.m_pY);
        if (dx > 15 || dy > 15 || !isFaceToPlayer()) {
            // Directions: 0 up, 1 down, 2 left, 3 right; blocked by the tile ahead.
            if (moveDir == 0) {
                // Up is blocked by codes 34 and 20 at the head row, down by code 20 at the feet.
                int tileP = cGame.GetTilesetP(m_pX / 24,
                        _rect[1] / 24);
                monsterMove = (tileP == 34 || tileP == 20) ? false
                        : true;
                return monsterMove;
            } else if (moveDir == 1) {
                monsterMove = cGame.GetTilesetP(m_pX / 24,
                        _rect[3] / 24) == 20 ? false
                        : true;
                return monsterMove;
            } else if (moveDir == 2) {
                int tileP = cGame.GetTilesetP(m_pX / 24 - 1,
                        m_pY / 24);
                // Sideways the next column at foot level blocks on codes 20, 34, 3, 4, 5, 12 and
                // 13.
                monsterMove = (tileP == 20 || tileP == 34
                        || tileP == 3 || tileP == 4
                        || tileP == 5 || tileP == 12 || tileP == 13) ? false
                        : true;
                return monsterMove;
            } else if (moveDir == 3) {
                int tileP = cGame.GetTilesetP(m_pX / 24 + 1,
                        m_pY / 24);
                monsterMove = (tileP == 20 || tileP == 34
                        || tileP == 3 || tileP == 4
                        || tileP == 5 || tileP == 12 || tileP == 13) ? false
                        : true;
                return monsterMove;
            }
            // moveDir -1 (chase finished) counts as free.
            return true;
        } else {
            return false;
        }
    }

    public void setMonsterMoveAni() {
        if (m_actorType == 84) {
            SetAnim(2);
        } else if (m_actorType == 87) {
            SetAnim(5);
        } else if (m_actorType == 93) {
            SetAnim(5);
        } else if (m_actorType == 94) {
            SetAnim(5);
        } else if (m_actorType == 95) {
            SetAnim(5);
        }
    }

    /**
     * Random walk: any of the four directions from Tools.rand(0, 4). Left clears the flip and
     * right sets it, the enemy convention.
     */
    public void setMonsterRndMove() {
        moveType = 0;
        moveDir = Tools.rand(0, 4);
        if (moveDir == 2) {
            m_flipX = false;
        } else if (moveDir == 3) {
            m_flipX = true;
        }
        setMonsterMoveAni();
    }

    /**
     * Direction choice: 65% of the time close the vertical gap first, otherwise the horizontal
     * one. A gap of 15 pixels or less counts as closed.
     */
    public void setMonsterMove() {
        int rnd = Tools.rand(0, 100);
        if (rnd < 65) {
            int ty = cGame.MyHero.m_pY - this.m_pY;
            if (ty > 15) {
                moveDir = 1;
                setMonsterMoveAni();
            } else if (ty < -15) {
                moveDir = 0;
                setMonsterMoveAni();
            } else {
                FaceToPlayer();
                moveDir = m_flipX ? 3 : 2;
                int tx = cGame.MyHero.m_pX - this.m_pX;
                if (tx > 15 || tx < -15) {
                    setMonsterMoveAni();
                }
            }
        } else {
            int tx = cGame.MyHero.m_pX - this.m_pX;
            if (tx > 15 || tx < -15) {
                FaceToPlayer();
                moveDir = m_flipX ? 3 : 2;
                setMonsterMoveAni();
            } else {
                int ty = cGame.MyHero.m_pY - this.m_pY;
                if (ty > 15) {
                    moveDir = 1;
                    setMonsterMoveAni();
                } else if (ty < -15) {
                    moveDir = 0;
                    setMonsterMoveAni();
                }
            }
        }
    }

    /**
     * Horizontal gap between the two boxes: center distance minus both half widths. 100 apart with
     * half widths 20 and 15 gives 65.
     */
    public int getMonsterDistanceX() {
        GetRect();
        int tx = cGame.MyHero.m_pX - m_pX;
        if (tx < 0) {
            tx = -tx;
        }
        return tx - ((_rect[2] - _rect[0] >> 1) + (cGame.MyHero._rect[2] - cGame.MyHero._rect[0] >> 1));

    }

    public int getMonsterDistanceY() {
        GetRect();
        int ty = cGame.MyHero.m_pY - m_pY;
        if (ty < 0) {
            ty = -ty;
        }
        return ty - ((_rect[3] - _rect[1] >> 1) + (cGame.MyHero._rect[3] - cGame.MyHero._rect[1] >> 1));

    }

    /**
     * Distance between the two boxes, positive when they are apart on either axis and negative
     * when they overlap on both.
     */
    public int getDisMonsBetwHero() {
        GetRect();
        int tx = cGame.MyHero.m_pX - m_pX;
        int ty = cGame.MyHero.m_pY - m_pY;
        if (tx < 0) {
            tx = -tx;
        }
        if (ty < 0) {
            ty = -ty;
        }
        int disx = tx - ((_rect[2] - _rect[0] >> 1) + (cGame.MyHero._rect[2] - cGame.MyHero._rect[0] >> 1));
        int disy = ty - ((_rect[3] - _rect[1] >> 1) + (cGame.MyHero._rect[3] - cGame.MyHero._rect[1] >> 1));
        if (disx > 0 || disy > 0) {
            return Tools.fastDistance(disx, disy);
        } else {
            return -Tools.fastDistance(disx, disy);

        }
    }

	public boolean heroCanMoveY()
	{
		if( m_vY != 0 )
		{
			// Vertical walking is blocked by code 34 one row above the feet going up, and by a
			// code-20 floor going down.
			if( m_vY < 0 && s_assPhyBottomUp == 34 ||
			    m_vY > 0 && s_assPhyBottom == 20 )
			{
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Inclusive overlap test. A rectangle with both zero width and zero height never crosses.
	 * Exceptions, for example from a null or short array, are swallowed and give false.
	 */
	static boolean IsRectCrossing( int[] rect1, int[] rect2 )
	{
		boolean crossing = false;

		try
		{
			if( rect1[0] <= rect2[2] &&
			    rect1[2] >= rect2[0] &&
			    rect1[1] <= rect2[3] &&
			    rect1[3] >= rect2[1] &&

			    ( rect1[0] != rect1[2] || rect1[1] != rect1[3] ) &&
			    ( rect2[0] != rect2[2] || rect2[1] != rect2[3] )
			    )
			{
				crossing = true;
			}
		}
		catch( Exception e )
		{
		}

		return crossing;
	}

	boolean IsRectCrossing_X( int[] rect1, int[] rect2 )
	{
		if( rect1 == null || rect2 == null )
		{
			return false;
		}

		// Horizontal-only overlap. Null gives false.
		return rect1[0] <= rect2[2] && rect1[2] >= rect2[0];
	}

	boolean IsCollide( cActor actor )
	{
		if( actor == null )
			return false;

		return IsRectCrossing( _rect, actor._rect );
	}

	/**
	 * Event zones (type 4), driven by their animation number.
	 */
	private void UpdateEvent()
	{
		cActor crossActor = cGame.MyHero;

		switch( _nCrtAnim )
		{
			case 0:
				{
					// Animation 0 turns into a dialog trigger (20) on its first update.
					SetAnim( 20 );
				}
				break;
			case 5:
				{
					if( IsRectCrossing( _rect, cGame.MyHero._rect ) )
					{
						// Animation 5 makes the hero in the zone start 23 when up, or the diagonal
						// up in its facing, is held.
						if( cGame.IsKeyHold( GK_UP ) ||
						    cGame.IsKeyPressed( GK_UP ) ||
						    ( cGame.MyHero.m_flipX ? cGame.IsKeyHold( GK_UPLEFT ) : cGame.IsKeyHold( GK_UPRIGHT ) ) )
						{
							cGame.MyHero.SetAnim( 23 );
						}
					}
				}
				break;
			case 12:
				{
					if( IsRectCrossing( _rect, crossActor._rect ) )
					{
						// Animation 12 shakes the camera for m_paramTime frames once and removes
						// itself.
						cGame.ShakeCamera( m_paramTime, false );

						cGame.RemoveActor( this );
					}
				}
				break;

			case 20:
				{
					if( m_link_UID != -1 )
					{
						if( _link == null )
						{
							_link = cGame.GetActorByUID( m_link_UID );
						}
					}
					GetRect();

					if( IsRectCrossing( crossActor._rect, _rect ) )
					{
						boolean canUpdate = false;

						// A dialog whose key is GK_UP starts only while the hero is in one of the
						// listed animations. Other keys start on entry.
						if( m_paramX1 == GK_UP )
						{
							if( crossActor._nCrtAnim == 6 ||
							    crossActor._nCrtAnim == 154 ||
							    crossActor._nCrtAnim == 120 ||
							    crossActor._nCrtAnim == 121 ||
							    crossActor._nCrtAnim == 122 ||
							    crossActor._nCrtAnim == 123 ||
							    crossActor._nCrtAnim == 124 )
							{
								canUpdate = true;
							}
							else
							{
								canUpdate = false;
							}
						}
						else
						{
							canUpdate = true;
						}

						if( canUpdate )
						{
							// The zone is removed whether or not the dialog could start. The
							// dialog key is stored only when it did.
							if( cGame.StartDialog( 0, cGame.levelIndex[cGame.curLevelIndex] + 4, m_paramTime, -1 ) )
							{
								cGame.setGameState( DIALOG );

								cGame.s_dialogKey = m_paramX1;
							}
							cGame.RemoveActor( this );
						}
					}
				}
				break;
			case 21://剧情触发器
				{
					if( IsRectCrossing( crossActor._rect, _rect ) )
					{
						if( cGame.StartDialog( 2, cGame.levelIndex[cGame.curLevelIndex] + 4, m_paramTime, m_Att_action ) )
						{
							cGame.setGameState( DIALOG );
						}

						// After the story dialog, the cinematic m_link_UID plays.
						cGame.s_cinematicAfterDialog = m_link_UID;

						_flags |= ACTOR_FLAG_NOT_ACTIVE;
						cGame.RemoveActor( this );
					}
				}
				break;

			case 25:
				if( IsRectCrossing( crossActor._rect, _rect ) )
				{
					if( m_link_UID != -1 )
					{
						cActor actor = cGame.GetActorByUID( m_link_UID );

						// Animation 25 removes its linked camera-limit zone, except one of kind 1,
						// after clearing any camera limit pinned to that zone's edge and the
						// current camera controller.
						if( actor != null && actor.m_actorType == 10 )
						{
							if( actor.m_paramTime != 1 )
							{
								if( actor.m_paramTime == 10 )
								{
									if( actor._rect[0] == cGame.s_cameraLimitLeft )
									{
										cGame.s_cameraLimitLeft=0;
									}
								}
								if( actor.m_paramTime == 11 )
								{
									if( actor._rect[2] == cGame.s_cameraLimitRight )
									{
										cGame.s_cameraLimitRight=0;
									}
								}
								if( actor.m_paramTime == 12 )
								{
									if( actor._rect[1] == cGame.s_cameraLimitTop )
									{
										cGame.s_cameraLimitTop=0;
									}
								}
								if( actor.m_paramTime == 13 )
								{
									if( actor._rect[3] == cGame.s_cameraLimitBottom )
									{
										cGame.s_cameraLimitBottom=0;
									}
								}

								if( cGame.s_cameraCtrlActor != null )
								{
									cGame.s_cameraCtrlActor = null;
								}

								cGame.RemoveActor( actor );
							}
						}
					}

					cGame.RemoveActor( this );
				}
				break;

			case 31:
				if( _link == null )
				{
					if( m_link_UID != -1 )
					{
						_link = cGame.GetActorByUID( m_link_UID );
					}
				}
				if( _link != null )
				{
					// aim the linked actor at this point: travel time and angle
					if( _link.m_paramY == -1 )
					{
						// Animation 31 aims its linked actor at this point once, when the link's
						// m_paramY is -1: m_paramY becomes travel frames, distance * 100 /
						// (m_paramX2 * 12). Distance 600 with m_paramX2 50 gives 100.
						int dx = _link.m_pX - ( m_pX + ( _rect[2] - _rect[0] ) / 2 );
						int dy = _link.m_pY - ( m_pY + ( _rect[3] - _rect[1] ) );

						_link.m_paramY = Tools.fastDistance( dx, dy ) * 100 / ( _link.m_paramX2 * 12 );

						// Cosine scaled by 256 from the vertical part, made positive and turned
						// into an angle.
						int cos = ( dy << 8 ) / Tools.fastDistance( dx, dy );

						if( cos < 0 )
						{
							cos = -cos;
						}

						_link.m_theta = Tools.ArcCos( cos ) << 8;

						if( _link.m_pX > m_pX )
						{
							_link.m_theta = -_link.m_theta;
						}
					}
				}
				break;

			case 32:
				if( IsRectCrossing( _rect, crossActor._rect ) )
				{
					if( m_link_UID != -1 )
					{
						cActor actor = cGame.GetActorByUID( m_link_UID );

						if( actor != null )
						{
							// Animation 32 wakes its linked monster or boss (types 93, 95, 61,
							// 72), which then draws and acts off screen too.
							if( actor.m_actorType == 93 || actor.m_actorType == 95 )
							{
								actor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;

								actor.startUpdate = true;
							}
							else if( actor.m_actorType == 61 || actor.m_actorType == 72 )
							{
								actor._flags |= ACTOR_FLAG_ALWAYS_ACTIVE;

								actor.startUpdate = true;
							}
						}
					}

					cGame.RemoveActor( this );
				}
				break;
		}
	}

	/**
	 * Hint actors (type 7). They appear when the hero, or the linked actor, touches them and
	 * disappear when it leaves, unless subtype 2.
	 */
	private void UpdateHint()
	{
		if( OnScreenTest() && m_GoodsType != 3 )
		{
			// For subtype 1 GetRect returns an absolute copy; the stored _rect is relative.
			int[] tempRect = GetRect();

			if( tempRect == null )
				return;

			if( _link == null )
			{
				if( m_link_UID != -1 )
				{
					_link = cGame.GetActorByUID( m_link_UID );
				}
			}

			cActor a = cGame.MyHero;

			if( _link != null )
			{
				a = _link;
			}

			if( IsRectCrossing( a._rect, tempRect ) )
			{
				if( this._link != null )
				{
					// Attached hints float 80 pixels above their target. For the hero in the
					// listed animations they move 30 pixels toward its facing.
					this.m_pX = this._link.m_pX;
					this.m_pY = this._link.m_pY - 80;

					if( this._link == cGame.MyHero )
					{
						if( cGame.MyHero._nCrtAnim == 68 ||
						    cGame.MyHero._nCrtAnim == 120 ||
						    cGame.MyHero._nCrtAnim == 121 ||
						    cGame.MyHero._nCrtAnim == 122 ||
						    cGame.MyHero._nCrtAnim == 123 ||
						    cGame.MyHero._nCrtAnim == 124 )
						{
							this.m_pX += cGame.MyHero.m_flipX ? -30 : 30;
						}

					}

					// The target's own child, such as an older hint, is removed so only this one
					// shows.
					if( this._link._son != null )
					{
						this._link.DestroySonActor();
					}
				}

				m_paramTime = 1;
				this._flags &= ~ACTOR_FLAG_NOT_DRAW;

				if( m_GoodsType == 1 )
				{
					// First touch of a relative hint stores the absolute rectangle and switches to
					// subtype 0, so it stays where it was shown.
					_rect[0] = tempRect[0];
					_rect[1] = tempRect[1];
					_rect[2] = tempRect[2];
					_rect[3] = tempRect[3];
					this.m_GoodsType = 0;
				}
			}

			if( m_paramTime == 1 )
			{
				if( !IsRectCrossing( a._rect, tempRect ) && m_GoodsType != 2 )
				{
					// Once shown, leaving the rectangle removes the hint and its link.
					addLink( null );
					cGame.RemoveActor( this );
				}
			}
		}
	}

	/**
	 * Checkpoint (type 1). On entry the level is saved, the checkpoint is removed, and every live
	 * actor's state is written back.
	 */
	private void UpdateRecordPoint()
	{
		if( IsRectCrossing( _rect, cGame.MyHero._rect ) )
		{
			cGame.saveLevelInfo();

			cGame.RemoveActor( this );

			for( int i = 0; i < cGame.s_actors_num; i++ )
			{
				// Actors whose entity index is -98 are not written.
				if( cGame.s_actors[i] != null && cGame.s_actors[i].m_entityIndex != -98 )
				{
					cGame.WriteActorInfo( cGame.s_actors[i], cGame.s_actors[i].m_entityIndex );
				}
			}

			for( int i = 0; i < cGame.MAX_ACTORS; i++ )
			{
				// Removed actors (-99) are marked in the saved actor table, which has 14 entries
				// per slot.
				if( cGame.s_actorRemoved[i] == -99 )
				{
					cGame.s_actorInfo[i * 14] = -99;
				}
			}
		}
	}

	/**
	 * Camera-control zones (type 32), by kind in m_paramTime.
	 */
	private void UpdateCameraControl()
	{
		cActor actor = cGame.MyHero;

		int len, i;

		switch( m_paramTime )
		{
			case 0:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					// Kind 0 fixes camera X at the zone position minus m_paramX1, except during
					// hero animations 64..66.
					if( actor != cGame.MyHero || cGame.MyHero._nCrtAnim != 64 && cGame.MyHero._nCrtAnim != 65 && cGame.MyHero._nCrtAnim != 66 )
					{
						cGame.s_cameraFixedX = m_pX - m_paramX1;
					}
				}
				break;
			case 1:
				if( IsRectCrossing( cGame.s_cameraRect, _rect ) )
				{
					// Kind 1 locks camera and hero to the zone once the zone is wider than the
					// view on both sides.
					if( ( _rect[0] < cGame.s_cameraRect[0] &&
					      _rect[2] > cGame.s_cameraRect[2] ) )
					{
						cGame.s_isLimitCamera = true;
						cGame.s_cameraLimitLeft = _rect[0];
						cGame.s_cameraLimitRight = _rect[2];

						s_isLimitPOP = true;
						s_POPLimitLeft = _rect[0];
						s_POPLimitRight = _rect[2];
						s_POPLimitUp = _rect[1];
						s_POPLimitDown = _rect[3];
					}
				}
				// Free-move mode ignores the hero limit area.
				if( s_moveAssassin )
				{
					s_isLimitPOP = false;
				}
				break;

			case 3:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					// Kinds 3, 4 and 5 fix the camera at the zone's Y, or the hero's X or Y, minus
					// m_paramX1.
					cGame.s_cameraFixedY = m_pY - m_paramX1;
				}
				break;

			case 4:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					cGame.s_cameraFixedX = actor.m_pX - m_paramX1;
				}
				break;

			case 5:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					cGame.s_cameraFixedY = actor.m_pY - m_paramX1;
				}
				break;

			case 6:
			case 7:
				// Kind 7 releases every camera and hero limit and marks itself -1. Kind 6 does
				// nothing here.
				if( m_paramTime == 7 )
				{
					_flags &= ~ACTOR_FLAG_NOT_ACTIVE;

					_flags &= ~ACTOR_FLAG_NOT_DRAW;
					cGame.s_isLimitCamera = false;
					s_isLimitPOP = false;
					cGame.s_cameraLimitLeft = 0;
					cGame.s_cameraLimitRight = 0;
					cGame.s_cameraLimitTop = 0;
					cGame.s_cameraLimitBottom = 0;
					m_paramTime = -1;
				}
				break;
			case 8:
				if( m_link_UIDs != null )
				{
					len = m_link_UIDs.length;

					for( i = 0; i < len; i++ )
					{
						if( m_link_UIDs[i] > 0 )
						{
							cActor act = cGame.GetActorByUID( m_link_UIDs[i] );

							if( act == null )
							{
								continue;
							}

							// Kind 8 pushes each listed actor back inside the zone. Left edge 90
							// with zone left 100 and width 40 puts m_pX at 120. At the top the
							// feet go one body height below the zone top, at the bottom onto its
							// bottom edge.
							if( act._rect[0] < _rect[0] )
							{
								act.m_pX = _rect[0] + ( act._rect[2] - act._rect[0] >> 1 );
							}
							else if( act._rect[2] > _rect[2] )
							{
								act.m_pX = _rect[2] - ( act._rect[2] - act._rect[0] >> 1 );
							}

							if( act._rect[1] < _rect[1] )
							{
								act.m_pY = _rect[1] + ( act._rect[3] - act._rect[1] );
							}
							else if( act._rect[3] > _rect[3] )
							{
								act.m_pY = _rect[3];
							}
						}
					}
				}
				break;
		}
	}

	/**
	 * Returns the body rectangle in map coordinates and, for sprite actors, refreshes the attack
	 * and visible rectangles too.
	 */
	public int[] GetRect()
	{
		// Zone-type actors keep the fixed rectangle from the constructor. Type 2 in animation 16
		// is the exception and uses the sprite.
		if( m_actorType == 10 ||
		    m_actorType == 4 ||
		    ( m_actorType == 2 && _nCrtAnim != 16 ) ||
		    m_actorType == 32 ||
		    m_actorType == 1 )
		{
			return _rect;
		}
		if( m_actorType == 7 )
		{
			if( m_GoodsType == 1 && _rect != null )
			{
				// Relative hint: a new absolute copy each call, leaving _rect relative.
				return new int[]{ _rect[0] + m_pX, _rect[1] + m_pY, _rect[2] + m_pX, _rect[3] + m_pY };
			}
			else
			{
				return _rect;
			}
		}

		_rectNeedUpdate = false;

		if( _rect == null )
		{
			_rect = new int[4];
			_rectAtt = new int[4];
			_rectVis = new int[4];
		}

		if( _sprite != null )
		{
			// 正常状态下遭遇碰撞矩阵
			if( _nCrtTime >= 0 )
			{
				// The sprite fills the body rectangle from rect index 0 of the current frame, the
				// attack rectangle from index 1 and the visible one from index -1. Module/frame
				// mode has no attack or visible animation rect.
				_sprite.GetAFrameRect( _rect, _nCrtAnim, _nCrtAFrame, 0, _flags, 0, 0 );
			}
			else if( _nCrtAnim >= 0 )
			{
				_sprite.GetModuleRect( _rect, _nCrtAnim, _flags );
			}
			else if( _nCrtAFrame >= 0 )
			{
				_sprite.GetFrameRect( _rect, _nCrtAFrame, 0, _flags, 0, 0 );
			}

			// 进攻对方的矩阵
			if( _nCrtTime >= 0 )
			{
				_sprite.GetAFrameRect( _rectAtt, _nCrtAnim, _nCrtAFrame, 1,
				                       _flags, 0, 0 );
			}
			else
			{
				_sprite.GetFrameRect( _rectAtt, _nCrtAFrame, 1, _flags, 0, 0 );
			}

			// 视野
			if( _nCrtTime >= 0 )
			{
				_sprite.GetAFrameRect( _rectVis, _nCrtAnim, _nCrtAFrame, -1,
				                       _flags, 0, 0 );
			}
			else
			{
				_sprite.GetFrameRect( _rectVis, _nCrtAFrame, -1, _flags, 0, 0 );
			}
		}

		// Sprite rectangles are relative to the actor, so the position is added last.
		_rect[0] += m_pX;
		_rect[1] += m_pY;
		_rect[2] += m_pX;
		_rect[3] += m_pY;

		_rectAtt[0] += m_pX;
		_rectAtt[1] += m_pY;
		_rectAtt[2] += m_pX;
		_rectAtt[3] += m_pY;

		_rectVis[0] += m_pX;
		_rectVis[1] += m_pY;
		_rectVis[2] += m_pX;
		_rectVis[3] += m_pY;

		return _rect;
	}

	/**
	 * Cheap distance test first, then an exact rectangle test against the camera rectangle. It
	 * also refreshes the rectangles.
	 */
	public boolean OnScreenTest()
	{
		// Whole half-views from the view center on each axis, added: 2.5 half-widths across and
		// 0.5 half-heights down gives 2 + 0 = 2.
		m_visRange = ( ( m_pX - ( cGame.s_cameraX + Const.VIEW_WIDTH_HALF ) ) >= 0 ? ( m_pX - ( cGame.s_cameraX + Const.VIEW_WIDTH_HALF ) ) : ( -( m_pX - ( cGame.s_cameraX + Const.VIEW_WIDTH_HALF ) ) ) ) / Const.VIEW_WIDTH_HALF + ( ( m_pY - ( cGame.s_cameraY + Const.VIEW_HEIGHT_HALF ) ) >= 0 ? ( m_pY - ( cGame.s_cameraY + Const.VIEW_HEIGHT_HALF ) ) : -( m_pY - ( cGame.s_cameraY + Const.VIEW_HEIGHT_HALF ) ) ) / Const.VIEW_HEIGHT_HALF;

		if( m_visRange > m_paintRange )
		{
			return false;
		}

		GetRect();

		if( m_actorType == 7 )
		{
			return _rect == null ? true : IsRectCrossing( cGame.s_cameraRect, GetRect() );
		}
		// Zones test their fixed rectangle, other actors their visible rectangle.
		return m_actorType == 10 || m_actorType == 32 || m_actorType == 4 || m_actorType == 1 ? IsRectCrossing( cGame.s_cameraRect, _rect ) : IsRectCrossing( cGame.s_cameraRect, _rectVis );
	}

	/**
	 * Boss3, active once woken. Fixed at (230, 270) from the camera corner, it alternates idle and
	 * two projectile attacks.
	 */
	private void UpdateBoss3()
	{
		if( startUpdate == false )
		{
			return;
		}
		screenX = 230;
		screenY = 270;

		m_pX = cGame.s_cameraRect[0] + screenX;
		m_pY = cGame.s_cameraRect[1] + screenY;

		GetRect();

		switch( _nCrtAnim )
		{
			case 0: // 待机动作
				if( IsAnimEnded() )
				{
					SetAnim( Tools.rand( 2 ) + 2 );
				}
				break;
			case 1:
				if( IsAnimEnded() )
				{
					SetAnim( 0 );
				}
				break;
			case 2:
				if( IsAnimEnded() )
				{
					// Fire only when no projectile exists. The shot starts 45 pixels right of the
					// box's left edge and 240 below its top, heading at angle 45.
					if( cGame.s_Shot == null )
					{
						s_AttackEnemy = this;

						int nums = 1;

						cGame.s_Shot = new cActor[nums];
						cGame.s_ShotStartX = new int[nums];
						cGame.s_ShotStartY = new int[nums];
						cGame.s_ShotAngle = new int[nums];

						for( int i = 0; i < cGame.s_Shot.length; ++i )
						{
							cGame.s_Shot[i] = CreateNewActor( 81, 10, 3, 102 );

							cGame.s_Shot[i].m_pX = _rect[0] + 45;
							cGame.s_Shot[i].m_pY = _rect[1] + 240;

							cGame.s_ShotStartX[i] = cGame.s_Shot[i].m_pX;
							cGame.s_ShotStartY[i] = cGame.s_Shot[i].m_pY;

							cGame.s_ShotAngle[i] = 45;

							cGame.s_Shot[i].m_vX = 0;
						}
					}
				}
				// Cases 2, 3, 4 and 5 return, so during these animations the hero's attacks are
				// not applied to boss3.
				return;
			case 3: // 攻击动作
				if( IsAnimEnded() )
				{
					if( cGame.s_Shot == null )
					{
						s_AttackEnemy = this;

						int nums = 1;

						cGame.s_Shot = new cActor[nums];
						cGame.s_ShotStartX = new int[nums];
						cGame.s_ShotStartY = new int[nums];
						cGame.s_ShotAngle = new int[nums];

						for( int i = 0; i < cGame.s_Shot.length; ++i )
						{
							cGame.s_Shot[i] = CreateNewActor( 81, 10, 0, 102 );

							cGame.s_Shot[i].m_pX = _rect[0] + 45;
							cGame.s_Shot[i].m_pY = _rect[1] + 60;

							cGame.s_ShotStartX[i] = cGame.s_Shot[i].m_pX;
							cGame.s_ShotStartY[i] = cGame.s_Shot[i].m_pY;

							// The upper attack fires from 60 below the top at angle 225.
							cGame.s_ShotAngle[i] = 225;

							cGame.s_Shot[i].m_vX = -10;
						}
					}
				}
				return;
			case 4: // 普通攻击动作
				if( IsAnimEnded() )
				{
					SetAnim( 0 );
				}

				if( _rectAtt[0] != _rectAtt[2] )
				{
					if( IsRectCrossing( cGame.MyHero._rect, _rectAtt ) )
					{
						if( cGame.MyHero._nCrtAnim != 196 )
						{
							if( IsAssassinJumpAction( cGame.MyHero._nCrtAnim ) )
							{
								cGame.MyHero.SendMessage( MSG_BE_ATTACKED_FALL, 0, 0, this );
							}
							else if( cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe() )
							{
								cGame.MyHero.SendMessage( MSG_PARRY, 0, 0, this );
							}
							else
							{
								cGame.MyHero.SendMessage( MSG_BE_ATTACKED, 0, 0, this );
							}
						}
					}
				}
				return;
			case 5: // 死亡动作
				m_vX = 0;
				m_vY = 0;

				if( _nCrtAFrame == 1 )
				{
					cGame.ShakeCamera( 20, false );
				}

				if( IsAnimEnded() )
				{
					MsgManager msg = new MsgManager();

					msg.showHitMsg( cGame.GetString( 0, 95 ) + cGame.GetString( 0, 36 ) + ":" + money, 13, true );

					cGame.MyHero.addMoney( money );
					cGame.MyHero.addExp( exp );

					CreateNewActor( 97, 12, getDropItem().getID() + ITEM_DROP_OFF_INDEX,
					                201 );

					AddDeadEffect();

					_flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;

					if( needAddBlood() )
					{
						newBlood();
					}

					cGame.RemoveActor( this );

					if( s_AttackEnemy == this )
					{
						s_AttackEnemy = null;
					}
					// Boss3's death also saves the level.
					cGame.saveLevelInfo();
					return;
				}
				break;
			case 6:
				m_vX = 0;
				m_vY = 0;

				if( IsAnimEnded() )
				{
					SetAnim( 4 );
				}
				break;
		}

		cGame.MyHero.calcDam( this );
		EnemyCheckBeAttacked( cGame.MyHero.dam );
	}

	/**
	 * Monster type 87. The decision, walk, attack, hurt and death flow below is the one that
	 * UpdateFootman1 and the light-army routines also use, with their own animation numbers and
	 * speeds.
	 */
	public void UpdateGunner1() {
		// Off screen the monster stops and does nothing more, unless it is dead and must finish.
		if (!OnScreenTest()) {
			m_vX = 0;
			m_aX = 0;
			m_vY = 0;
			m_aY = 0;
			if (!IsDead()) {// 死亡状态时，还需要走掉落等物理处理
				return;
			}
		}

		long pastTime = System.currentTimeMillis() - monsterSimpleTime;
		switch (_nCrtAnim) {
		case 0:
		case 1:
		case 2:
		case 3: {
			m_vX = 0;
			m_vY = 0;

			// A new decision every 2000 ms while idle (0..3).
			if (pastTime >= 2000) {
				monsterSimpleTime = System.currentTimeMillis();
				int randnum = Tools.rand(0, 100);
				int dx = getMonsterDistanceX();

				// First get level with the hero: a vertical gap over 15 pixels means walking
				// toward it.
				if (Math.abs(cGame.MyHero.m_pY - m_pY) > 15) { // 先使player站在同一水平
					moveType = 0;
					setMonsterMoveDir();
				} else if (dx >= detectDis) { // AI1
					// Far away (gap at least detectDis) the AI1 weights apply. Near, the AI2
					// weights apply, and a gap below attackRange forces an attack.
					if (randnum < AI1Attack)
						setMonsterAttack();
					else if (randnum < AI1Attack + AI1Move)
						setMonsterRndMove();
					else if (randnum < AI1Attack + AI1Move + AI1Stand)
						setMonsterStand();
					else {
						// Chase: remember where the hero is now and walk there.
						moveType = 1;
						direct_X = cGame.MyHero.m_pX;
						direct_Y = cGame.MyHero.m_pY;
						setMonsterMoveDir();
					}
				} else { // AI2
					if (dx < attackRange)
						setMonsterAttack();
					else if (randnum < AI2Attack)
						setMonsterAttack();
					else if (randnum < AI2Attack + AI2Move)
						setMonsterRndMove();
					else if (randnum < AI2Attack + AI2Move + AI2Stand)
						setMonsterStand();
					else {
						moveType = 1;
						direct_X = cGame.MyHero.m_pX;
						direct_Y = cGame.MyHero.m_pY;
						setMonsterMoveDir();
					}
				}
			}
		}

			break;
		case 4:
			m_vX = 0;
			m_vY = 0;
			if (IsAnimEnded())
				SetAnim(6);
			break;
		case 5:
			if (moveType == 0) {
				m_vY = m_vX = 0;
				// Walk speeds 3 pixels per frame sideways and 1.5 vertically, zeroed when blocked
				// or already level with or next to the hero.
				if (moveDir == 0)
					m_vY = -384;
				else if (moveDir == 1)
					m_vY = 384;
				else if (moveDir == 2)
					m_vX = -768;
				else if (moveDir == 3)
					m_vX = 768;

				// 受左右地图限制
				if (!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}

				// 垂直方向移动时
				if (Math.abs(cGame.MyHero.m_pY - m_pY) <= 15) {// 如果y方向上接近player，则停止前走
					m_vY = 0;
				}

				if (getMonsterDistanceX() <= 15) { // 如果X方向上接近player，则停止前走
					m_vX = 0;
				}

				// A walk lasts at least 2000 ms before a new idle is picked.
				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(Tools.rand(4));
				}
			} else if (moveType == 1) {
				// Chase target reached within 15 pixels on both axes: attack.
				int odx = direct_X - m_pX;
				int ody = direct_Y - m_pY;
				if (odx > 15) {
					moveDir = 3;
					m_flipX = true;
					m_vX = 768;
					m_vY = 0;
				} else if (odx < -15) {
					moveDir = 2;
					m_flipX = false;
					m_vX = -768;
					m_vY = 0;
				} else if (ody > 15) {
					moveDir = 1;
					FaceToPlayer();
					m_vY = 384;
					m_vX = 0;
				} else if (ody < -15) {
					moveDir = 0;
					FaceToPlayer();
					m_vY = -384;
					m_vX = 0;
				}

				// 受左右地图限制
				if (!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}

				if (Math.abs(odx) <= 15 && Math.abs(ody) <= 15) {
					moveDir = -1;
					m_vY = 0;
					m_vX = 0;
					setMonsterAttack();
					break;
				}

				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(Tools.rand(4));
				}
			}
			break;
		case 6:

			// Lunge toward the hero at attMove pixels per frame, stopped at the screen edge or by
			// a tile.
			m_vX = (attMove << 8);
			if (m_pX > cGame.MyHero.m_pX)
				m_vX = -m_vX;
			m_vY = 0;

			limitMonsterAtt();

			// 移动途中就做碰撞测试
			if (IsAnimEnded()) {
				SetAnim(Tools.rand(4));
				break;
			} else if (_rectAtt[0] != _rectAtt[2]// 攻击盒合法
					&& IsRectCrossing(cGame.MyHero._rect, _rectAtt)
					&& cGame.MyHero._nCrtAnim != 196) {
				if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
					cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
				else if (cGame.MyHero._nCrtAnim == 101
						&& isPlayerFaceToMe()) {
					cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
				} else {
					cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
				}
			}

			// One chosen attack frame shakes the camera.
			if (_nCrtAFrame == GUNNER1_ATTACK_FRAME_INDEX) {
				cGame.ShakeCamera(GUNNER1_ATTACK_SHAKE_TIME, false);
			}
			break;
		case 7:
		case 8:
		case 9:
			m_vY = 0;
			m_vX = 0;

			// 受左右地图限制
			if (!isMonsterCanMove()) {
				m_vY = 0;
				m_vX = 0;
			}
			FaceToPlayer();

			if (IsAnimEnded()) {
				if (_nCrtAnim == 7) {
					// Knockback away from the hero after a hurt animation, applied only inside the
					// hero limit area with half a body width to spare and undone if the tile
					// blocks.
					int offx = 0;
					if (m_flipX)
						offx = -GUNNER1_HURT_1_3_OFFX;
					else
						offx = GUNNER1_HURT_1_3_OFFX;

					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx);
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 8) {
					int offx = 0;
					if (m_flipX)
						offx = -GUNNER1_HURT_2_OFFX;
					else
						offx = GUNNER1_HURT_2_OFFX;

					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx); // 位移
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 9) {
					int i;
					if (m_flipX)
						i = -GUNNER1_HURT_4_OFFX;
					else
						i = GUNNER1_HURT_4_OFFX;

					if (s_isLimitPOP
							&& m_pX + i < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + i > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + i); // 位移
						if (!isMonsterCanMove())
							m_pX = m_pX - i; // 受左右地图限制

						GetRect();
					}

				}

				// A living monster goes back to a random idle.
				if (hp > 0) {
					// 随机选择一个动作
					SetAnim(Tools.rand(4));
				}
			}
			break;
		case 10:
			m_vX = 0;
			m_vY = 0;
			if (IsAnimEnded()) {
				MsgManager ms = new MsgManager();
				ms.showHitMsg(
						cGame.GetString(0, 95) + cGame.GetString(0, 36) + ":" + money,
						0x0D, true);
				cGame.MyHero.addMoney(money);
				cGame.MyHero.addExp(exp);
				int ren = Tools.rand(100);
				// Drop chance is Item.ITEM_DROP_RNDNUM percent.
				if (ren < Item.ITEM_DROP_RNDNUM) {// 20%几率掉落物品
					CreateNewActor(97, 12,
							getDropItem().getID() + ITEM_DROP_OFF_INDEX,
							201);
				}

				 AddDeadEffect();
				 
				 _flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
				 if(needAddBlood())
					 newBlood();
				cGame.RemoveActor(this);
				// The level is saved after each monster kill.
				cGame.saveLevelInfo();
				return;
			}
			break;
		case 11:
			m_vX = 0;
			m_vY = 0;
			// Waits ATTACK_DELAY frames, then attacks.
			ATTACK_DELAY--;
			if (ATTACK_DELAY < 0)
				SetAnim(6);
			break;
		}

		// 计算伤害-----------------------------------------------
		{
			// Every frame, apply the hero's attack to this monster.
			cGame.MyHero.calcDam(this);
			EnemyCheckBeAttacked(cGame.MyHero.dam);
			// 仅计算player攻击对怪兽的伤害，不对player死掉情况进行判断
		}
	}

	/**
	 * Monster type 84. Same flow as UpdateGunner1 with idle 0, walk 2, attack 3, hurt 4..6, death
	 * 7 and wait 8. Decisions and walk endings return to idle 0 rather than a random one.
	 */
	public void UpdateFootman1() {
		if (!OnScreenTest()) {
			m_vX = 0;
			m_aX = 0;
			m_vY = 0;
			m_aY = 0;
			if (!IsDead()) {// 死亡状态时，还需要走掉落等物理处理
				return;
			}
		}

		long pastTime = System.currentTimeMillis() - monsterSimpleTime;
		switch (_nCrtAnim) {
		case 0:

			m_vX = 0;
			m_vY = 0;

			if (pastTime >= 2000) {
				monsterSimpleTime = System.currentTimeMillis();
				int dx = getMonsterDistanceX();
				int dy = Math.abs(cGame.MyHero.m_pY - m_pY);
				int randnum = Tools.rand(0, 100);

				if (dy > 15) { // 先使player站在同一水平
					moveType = 0;
					setMonsterMoveDir();
				} else if (dx >= detectDis) { // AI1
					if (randnum < AI1Attack)
						setMonsterAttack();
					else if (randnum < AI1Attack + AI1Move)
						setMonsterRndMove();
					else if (randnum < AI1Attack + AI1Move + AI1Stand)
						setMonsterStand();
					else {
						moveType = 1;
						direct_X = cGame.MyHero.m_pX;
						direct_Y = cGame.MyHero.m_pY;
						setMonsterMoveDir();
					}
				} else { // AI2
					if (dx < attackRange)
						setMonsterAttack();
					else if (randnum < AI2Attack)
						setMonsterAttack();
					else if (randnum < AI2Attack + AI2Move)
						setMonsterRndMove();
					else if (randnum < AI2Attack + AI2Move + AI2Stand)
						setMonsterStand();
					else {
						moveType = 1;
						direct_X = cGame.MyHero.m_pX;
						direct_Y = cGame.MyHero.m_pY;
						setMonsterMoveDir();
					}
				}
			}
			break;
		// Animation 1 is a one-off idle that ends in 0.
		case 1:
			m_vY = 0;
			m_vX = 0;
			if (IsAnimEnded()) {
				SetAnim(0);
			}
			break;
		case 2:
			if (moveType == 0) {
				m_vY = m_vX = 0;
				if (moveDir == 0)
					m_vY = -384;
				else if (moveDir == 1)
					m_vY = 384;
				else if (moveDir == 2)
					m_vX = -768;
				else if (moveDir == 3)
					m_vX = 768;
				if (!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}

				if (Math.abs(cGame.MyHero.m_pY - m_pY) <= 15) {// 如果y方向上接近player，则停止前走
					m_vY = 0;
				}

				if (getMonsterDistanceX() <= 15) { // 如果X方向上接近player，则停止前走
					m_vX = 0;
				}

				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(0);
				}
			} else if (moveType == 1) {
				int odx = direct_X - m_pX;
				int ody = direct_Y - m_pY;
				if (odx > 15) {
					moveDir = 3;
					m_flipX = true;
					m_vX = 768;
					m_vY = 0;
				} else if (odx < -15) {
					moveDir = 2;
					m_flipX = false;
					m_vX = -768;
					m_vY = 0;
				} else if (ody > 15) {
					moveDir = 1;
					FaceToPlayer();
					m_vY = 384;
					m_vX = 0;
				} else if (ody < -15) {
					moveDir = 0;
					FaceToPlayer();
					m_vY = -384;
					m_vX = 0;
				}
				if (!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}

				if (Math.abs(odx) <= 15 && Math.abs(ody) <= 15) {
					moveDir = -1;
					m_vY = 0;
					m_vX = 0;
					setMonsterAttack();
					break;
				}

				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(0);
				}
			}
			break;
		case 3:

			// The attack ends in idle 0 when the animation finishes.
			m_vX = (attMove << 8);
			if (m_pX > cGame.MyHero.m_pX)
				m_vX = -m_vX;
			m_vY = 0;

			limitMonsterAtt();

			// 移动途中就做碰撞测试
			if (IsAnimEnded())
				SetAnim(0);
			else if (_rectAtt[0] != _rectAtt[2]// 攻击盒合法
					&& IsRectCrossing(cGame.MyHero._rect, _rectAtt)
					&& cGame.MyHero._nCrtAnim != 196) {
				if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
					cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
				else if (cGame.MyHero._nCrtAnim == 101
						&& isPlayerFaceToMe()) {
					cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
				} else {
					cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
				}
			}

			break;
		case 4:
		case 5:
		case 6:
			m_vY = 0;
			m_vX = 0;

			// 受左右地图限制
			if (!isMonsterCanMove()) {
				m_vY = 0;
				m_vX = 0;
			}

			FaceToPlayer();

			if (IsAnimEnded()) {
				if (_nCrtAnim == 4) {
					int offx = 0;
					if (m_flipX)
						offx = -FOOTMAN1_HURT_1_3_OFFX;
					else
						offx = FOOTMAN1_HURT_1_3_OFFX;

					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx);
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 5) {
					int offx = 0;
					if (m_flipX)
						offx = -FOOTMAN1_HURT_2_OFFX;
					else
						offx = FOOTMAN1_HURT_2_OFFX;

					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx);
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 6) {
					int i;
					if (m_flipX)
						i = -FOOTMAN1_HURT_4_OFFX;
					else
						i = FOOTMAN1_HURT_4_OFFX;

					if (s_isLimitPOP
							&& m_pX + i < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + i > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + i);
						if (!isMonsterCanMove())
							m_pX = m_pX - i; // 受左右地图限制

						GetRect();
					}
				}
				if (hp > 0) {
					SetAnim(0);
				}
			}
			break;
		case 7:
			m_vX = 0;
			m_vY = 0;
			if (IsAnimEnded()) {
				MsgManager ms = new MsgManager();
				ms.showHitMsg(cGame.GetString(0, 95)
						+ cGame.GetString(0, 36) + ":" + money, 0x0D, true);
				cGame.MyHero.addMoney(money);
				cGame.MyHero.addExp(exp);
				int ren = Tools.rand(100);
				if (ren < Item.ITEM_DROP_RNDNUM) {// 20%几率掉落物品
					CreateNewActor(97, 12,
							getDropItem().getID() + ITEM_DROP_OFF_INDEX,
							201);
				}
				 AddDeadEffect();
				 _flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
				 if(needAddBlood())
					 newBlood();
				cGame.RemoveActor(this);
				cGame.saveLevelInfo();
				return;
			}
			break;
		case 8:
			m_vX = 0;
			m_vY = 0;
			ATTACK_DELAY--;
			if (ATTACK_DELAY < 0)
				SetAnim(3);
			break;
		}

		// 计算伤害-----------------------------------------------
		{
			cGame.MyHero.calcDam(this);
			EnemyCheckBeAttacked(cGame.MyHero.dam);
			// 仅计算player攻击对怪兽的伤害，不对player死掉情况进行判断
		}
	}

	/**
	 * Monster actor; the UpdateLightarmy methods pick the next step from the current animation index
	 * in _nCrtAnim.
	 */
	// Per-frame AI of the light army monsters, driven by the current animation.
	public void UpdateLightarmy1() {
		// Light army 1 (type 93) acts only once woken. It walks faster than type 87: 5 pixels per
		// frame sideways, 2.5 vertically.
		if(startUpdate) {	
			//off screen: stop moving; only a dead monster goes on updating
			if(!OnScreenTest()) {
				m_vX = 0;
				m_aX = 0;
				m_vY = 0;
				m_aY = 0;
				if(!IsDead())
					return;
			}
			long currentTime = System.currentTimeMillis();
			long pastTime = currentTime - monsterSimpleTime;
			switch (_nCrtAnim) {
			case 0:
			case 1:
			case 2:
			case 3:			
				m_vX = 0;
				m_vY = 0;					
				if( pastTime >= 2000) {
					monsterSimpleTime = System.currentTimeMillis();
					
					int dx = getMonsterDistanceX();
					int dy = Math.abs(cGame.MyHero.m_pY - m_pY);

					int randnum = Tools.rand(0, 100);
					
					if(dy> 15) {
						moveType = 0;
						setMonsterMoveDir();
					}
					else {
						if(dx >= detectDis) {
							
							//set monster attack
							if(randnum < AI1Attack) {
								setMonsterAttack();
							}
							//set move action
							else if (randnum < AI1Attack + AI1Move) {									
								setMonsterRndMove();	
							}
							//set monster stand
							else if(randnum < AI1Attack + AI1Move + AI1Stand) {
								setMonsterStand();
							}
							//set follow
							else { 
								moveType = 1;
								direct_X = cGame.MyHero.m_pX;
								direct_Y = cGame.MyHero.m_pY;
								setMonsterMoveDir();
							}
						}
						else {
							if(dx < attackRange) {
								setMonsterAttack(); //attack
							}
							else {
								if(randnum < AI2Attack) {
									setMonsterAttack();
								}
								else if(randnum < AI2Attack + AI2Move){
									setMonsterRndMove();
								}
								else if (randnum < AI2Attack + AI2Move + AI2Stand) {
									setMonsterStand();
								}
								else {
									//set follow
									moveType = 1;
									direct_X = cGame.MyHero.m_pX;
									direct_Y = cGame.MyHero.m_pY;
									setMonsterMoveDir();										
								}
							}
						}		
					}					
				}
				break;
			case 4:			
				m_vX = 0;
				m_vY = 0;
				if(IsAnimEnded()) {
					SetAnim(6);	
				}
				break;
			case 5:		
				if(moveType == 0) {						
					m_vY = 0;
					m_vX = 0;
					
					//set direction
					if (moveDir == 0) {
						m_vY = -640;
					} 
					else if (moveDir == 1) {
						m_vY = 640;
					} 
					else if (moveDir == 2) {
						m_vX = -1280;
					} 
					else if (moveDir == 3) {
						m_vX = 1280;
					}
					

					if(!isMonsterCanMove()) {
						m_vY = 0;
						m_vX = 0;
					}
				
					//check with player 
					if(Math.abs(cGame.MyHero.m_pY - m_pY) <= 15) {
						m_vY = 0;
					}
					if(getMonsterDistanceX() <= 15) {
						m_vX = 0;
					}
					
					//monster play action
					if( pastTime >= 2000){
						if( IsAnimEnded()){
							monsterSimpleTime = System.currentTimeMillis();
							SetAnim(Tools.rand(0, 4));
						}
					}
				}
				
				else if(moveType == 1) {
					int dx = direct_X - m_pX;
					int dy = direct_Y - m_pY;
					if(dx > 15) {
						moveDir = 3;
						m_flipX = true;
						m_vX = 1280;
						m_vY = 0;
					}
					else if(dx < -15) {
						moveDir = 2;
						m_flipX = false;
						m_vX = -1280;
						m_vY = 0;
					}
					else if(dy > 15) {
						moveDir = 1;
						FaceToPlayer();
						m_vY = 640;
						m_vX = 0;					
					}
					else if(dy < -15) {
						moveDir = 0;
						FaceToPlayer();
						m_vY = -640;
						m_vX = 0;				
					}			
					if(!isMonsterCanMove()) {
						m_vY = 0;
						m_vX = 0;
					}
					if(Math.abs(dx) <= 15 && Math.abs(dy) <= 15) {
						moveDir = -1;
						m_vY = 0;
						m_vX = 0;
						setMonsterAttack();
					}
					else {
						if( pastTime >= 2000){
							if( IsAnimEnded()){
								monsterSimpleTime = System.currentTimeMillis();
								SetAnim(Tools.rand(4));
							}
						}
					}
				}
				break;
			case 6:
				// Lunge at attMove pixels per frame toward the hero.
				m_vX = attMove << 8;
				
				if(m_pX > cGame.MyHero.m_pX)
					m_vX = -m_vX;
				m_vY = 0;
				limitMonsterAtt();
				if(IsAnimEnded()) {
					SetAnim(Tools.rand(4));
				}
				else {
					if(_rectAtt[0] != _rectAtt[2]) {
						if(IsRectCrossing(cGame.MyHero._rect, _rectAtt)
								&& cGame.MyHero._nCrtAnim != 196
								) {
							if(IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
								cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
							}
							else if(cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe()) {
									cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
							}
							else
								cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
						}
					}
				}
				break;
			case 7:
			case 8:
			case 9:
				m_vY = 0;
				m_vX = 0;
				if(!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}
				FaceToPlayer();
				if(IsAnimEnded()) {
					if(_nCrtAnim == 8){
						int offx;
						if(m_flipX)
							offx = -LIGHTARMY1_HURT_2_OFFX;
						else
							offx = LIGHTARMY1_HURT_2_OFFX;
						if(s_isLimitPOP) {
							if(m_pX + offx < s_POPLimitRight - ((_rect[2] - _rect[0])>>1)
								&& m_pX + offx > s_POPLimitLeft + ((_rect[2] - _rect[0])>>1) ) {
								m_pX += offx;
								if(!isMonsterCanMove())
									m_pX -= offx;
								GetRect();
							}
						}							
					}
					else if(_nCrtAnim == 7){
						int offx;
						if(m_flipX)
							offx = -LIGHTARMY1_HURT_1_3_OFFX;
						else
							offx = LIGHTARMY1_HURT_1_3_OFFX;
						if(s_isLimitPOP) {
							if(m_pX + offx < s_POPLimitRight - ((_rect[2] - _rect[0])>>1)
								&& m_pX + offx > s_POPLimitLeft + ((_rect[2] - _rect[0])>>1) ) {
								m_pX += offx;
								if(!isMonsterCanMove())
									m_pX -= offx;
								GetRect();
							}
						}
					}
					else if(_nCrtAnim == 9){
						int i;
						if(m_flipX)
							i = -LIGHTARMY1_HURT_4_OFFX;
						else
							i = LIGHTARMY1_HURT_4_OFFX;
						if(s_isLimitPOP) {
							if(m_pX + i < s_POPLimitRight - ((_rect[2] - _rect[0])>>1)
								&& m_pX + i > s_POPLimitLeft + ((_rect[2] - _rect[0])>>1) ) {
								m_pX += i;
								if(!isMonsterCanMove())
									m_pX -= i;
								GetRect();
							}
						}
					}
					// Random idle 0..3 after a hurt, if alive.
					if(hp > 0){
						SetAnim(Tools.rand(0, 4));
					}
				}
				break;
			case 10:
				m_vX = 0;
				m_vY = 0;
				if(IsAnimEnded()) {
					MsgManager msg = new MsgManager();
					msg.showHitMsg(cGame.GetString(0, 95)+cGame.GetString(0, 36)+":"+ money, 13, true);
					cGame.MyHero.addMoney(money);
					cGame.MyHero.addExp(exp);
					if(Tools.rand(100) < Item.ITEM_DROP_RNDNUM) {
						CreateNewActor(97, 12, getDropItem().getID() + ITEM_DROP_OFF_INDEX, 201);
					}
					
					AddDeadEffect();
					_flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
					if(needAddBlood())
						newBlood();
					cGame.RemoveActor(this);
					cGame.saveLevelInfo();
					return;
				}
				break;
			case 11:
				m_vX = 0;
				m_vY = 0;
				ATTACK_DELAY --;
				if(ATTACK_DELAY < 0) {
					SetAnim(6);						
				}
				break;
			}		
			
			//check the damage done by the player
			cGame.MyHero.calcDam(this);
			EnemyCheckBeAttacked(cGame.MyHero.dam);
		}		
	}
	
	/**
	 * Light army 2 (type 94). Same flow without the wake-up check, the slower walk speeds and
	 * literal knockbacks of 9, 11 and 30 pixels.
	 */
	public void UpdateLightarmy2() {
			//off screen: stop moving; only a dead monster goes on updating
			if(!OnScreenTest()) {
				m_vX = 0;
				m_aX = 0;
				m_vY = 0;
				m_aY = 0;
				if(!IsDead())
					return;
			}
			long currentTime = System.currentTimeMillis();
			long pastTime = currentTime - monsterSimpleTime;
			switch (_nCrtAnim) {
			case 0:
			case 1:
			case 2:
			case 3:			
				m_vX = 0;
				m_vY = 0;					
				if( pastTime >= 2000) {
					monsterSimpleTime = System.currentTimeMillis();
					
					int dx = getMonsterDistanceX();
					int dy = Math.abs(cGame.MyHero.m_pY - m_pY);

					int randnum = Tools.rand(0, 100);
					
					if(dy> 15) {
						moveType = 0;
						setMonsterMoveDir();
					}
					else {
						if(dx >= detectDis) {
							
							//set monster attack
							if(randnum < AI1Attack) {
								setMonsterAttack();
							}
							//set move action
							else if (randnum < AI1Attack + AI1Move) {									
								setMonsterRndMove();	
							}
							//set monster stand
							else if(randnum < AI1Attack + AI1Move + AI1Stand) {
								setMonsterStand();
							}
							//set follow
							else { 
								moveType = 1;
								direct_X = cGame.MyHero.m_pX;
								direct_Y = cGame.MyHero.m_pY;
								setMonsterMoveDir();
							}
						}
						else {
							if(dx < attackRange) {
								setMonsterAttack(); //attack
							}
							else {
								if(randnum < AI2Attack) {
									setMonsterAttack();
								}
								else if(randnum < AI2Attack + AI2Move){
									setMonsterRndMove();
								}
								else if (randnum < AI2Attack + AI2Move + AI2Stand) {
									setMonsterStand();
								}
								else {
									//set follow
									moveType = 1;
									direct_X = cGame.MyHero.m_pX;
									direct_Y = cGame.MyHero.m_pY;
									setMonsterMoveDir();										
								}
							}
						}		
					}					
				}
				break;
			case 4:			
				m_vX = 0;
				m_vY = 0;
				if(IsAnimEnded()) {
					SetAnim(6);						
				}
				break;
			case 5:		
				if(moveType == 0) {						
					m_vY = 0;
					m_vX = 0;
					
					//set direction
					if (moveDir == 0) {
						m_vY = -384;
					} 
					else if (moveDir == 1) {
						m_vY = 384;
					} 
					else if (moveDir == 2) {
						m_vX = -768;
					} 
					else if (moveDir == 3) {
						m_vX = 768;
					}
					

					if(!isMonsterCanMove()) {
						m_vY = 0;
						m_vX = 0;
					}
				
					//check with player 
					if(Math.abs(cGame.MyHero.m_pY - m_pY) <= 15) {
						m_vY = 0;
					}
					if(getMonsterDistanceX() <= 15) {
						m_vX = 0;
					}
					
					//monster play action
					if( pastTime >= 2000){
						if( IsAnimEnded()){
							monsterSimpleTime = System.currentTimeMillis();
							SetAnim(Tools.rand(0, 4));
						}
					}
				}
				
				else if(moveType == 1) {
					int dx = direct_X - m_pX;
					int dy = direct_Y - m_pY;
					if(dx > 15) {
						moveDir = 3;
						m_flipX = true;
						m_vX = 768;
						m_vY = 0;
					}
					else if(dx < -15) {
						moveDir = 2;
						m_flipX = false;
						m_vX = -768;
						m_vY = 0;
					}
					else if(dy > 15) {
						moveDir = 1;
						FaceToPlayer();
						m_vY = 384;
						m_vX = 0;						
					}
					else if(dy < -15) {
						moveDir = 0;
						FaceToPlayer();
						m_vY = -384;
						m_vX = 0;					
					}						
					if(!isMonsterCanMove()) {
						m_vY = 0;
						m_vX = 0;
					}
					if(Math.abs(dx) <= 15 && Math.abs(dy) <= 15) {
						moveDir = -1;
						m_vY = 0;
						m_vX = 0;
						setMonsterAttack();
					}
					else {
						if( pastTime >= 2000){
							if( IsAnimEnded()){
								monsterSimpleTime = System.currentTimeMillis();
								SetAnim(Tools.rand(4));
							}
						}
					}
				}
				break;
			case 6:
				m_vX = attMove << 8;
				
				if(m_pX > cGame.MyHero.m_pX)
					m_vX = -m_vX;
				m_vY = 0;
				limitMonsterAtt();
				if(IsAnimEnded()) {
					// After an attack the next animation is 1..4, and 4 leads straight into
					// another attack through case 4.
					SetAnim(Tools.rand(4) + 1);
				}
				else {
					if(_rectAtt[0] != _rectAtt[2]) {
						if(IsRectCrossing(cGame.MyHero._rect, _rectAtt)
								&& cGame.MyHero._nCrtAnim != 196
								) {
							if(IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
								cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
							}
							else if(cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe()) {
									cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
							}
							else
								cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
						}
					}
				}
				break;
			case 7:
			case 8:
			case 9:
				m_vY = 0;
				m_vX = 0;
				if(!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}
				FaceToPlayer();
				if(IsAnimEnded()) {
					if(_nCrtAnim == 8){
						int offx;
						if(m_flipX)
							offx = -11;
						else
							offx = 11;
						if(s_isLimitPOP) {
							if(m_pX + offx < s_POPLimitRight - ((_rect[2] - _rect[0])>>1)
								&& m_pX + offx > s_POPLimitLeft + ((_rect[2] - _rect[0])>>1) ) {
								m_pX += offx;
								if(!isMonsterCanMove())
									m_pX -= offx;
								GetRect();
							}
						}							
					}
					else if(_nCrtAnim == 7){
						int offx;
						if(m_flipX)
							offx = -9;
						else
							offx = 9;
						if(s_isLimitPOP) {
							if(m_pX + offx < s_POPLimitRight - ((_rect[2] - _rect[0])>>1)
								&& m_pX + offx > s_POPLimitLeft + ((_rect[2] - _rect[0])>>1) ) {
								m_pX += offx;
								if(!isMonsterCanMove())
									m_pX -= offx;
								GetRect();
							}
						}
					}
					else if(_nCrtAnim == 9){
						int i;
						if(m_flipX)
							i = -30;
						else
							i = 30;
						if(s_isLimitPOP) {
							if(m_pX + i < s_POPLimitRight - ((_rect[2] - _rect[0])>>1)
								&& m_pX + i > s_POPLimitLeft + ((_rect[2] - _rect[0])>>1) ) {
								m_pX += i;
								if(!isMonsterCanMove())
									m_pX -= i;
								GetRect();
							}
						}
					}
					if(hp > 0){
						SetAnim(Tools.rand(0, 4));
					}
				}
				break;
			case 10:
				m_vX = 0;
				m_vY = 0;
				if(IsAnimEnded()) {
					MsgManager msg = new MsgManager();
					msg.showHitMsg(cGame.GetString(0, 95)+cGame.GetString(0, 36)+":"+ money, 13, true);
					cGame.MyHero.addMoney(money);
					cGame.MyHero.addExp(exp);
					if(Tools.rand(100) < Item.ITEM_DROP_RNDNUM) {
						CreateNewActor(97, 12, getDropItem().getID() + ITEM_DROP_OFF_INDEX, 201);
					}
					
					AddDeadEffect();
					_flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
					if(needAddBlood())
						newBlood();
					cGame.RemoveActor(this);
					cGame.saveLevelInfo();
					return;
				}
				break;
			case 11:
				m_vX = 0;
				m_vY = 0;
				ATTACK_DELAY --;
				if(ATTACK_DELAY < 0) {
					SetAnim(6);						
				}
				break;
			}	
			
			//check the damage done by the player
			cGame.MyHero.calcDam(this);				
			EnemyCheckBeAttacked(cGame.MyHero.dam);
		
	}
		
	
	/**
	 * Light army 3 (type 95). Waits for its wake-up, then follows the type-94 flow. After an
	 * attack it picks a random idle 0..3.
	 */
	public void UpdateLightarmy3(){
		if( !startUpdate ) return ;
		if( !this.OnScreenTest() )
        {
			m_vX = 0;
            m_aX = 0;
            m_vY = 0;
            m_aY = 0;
            if( !IsDead() ) return;
        }
		long curTime = System.currentTimeMillis();
		long pastTime = curTime - monsterSimpleTime;
        switch (_nCrtAnim) {
        case 0	:
        case 1	:
        case 2	:
        case 3	:
        	m_vX = 0;
        	m_vY = 0;
        	if( pastTime >= 2000 ){
        		monsterSimpleTime =	System.currentTimeMillis();
        		int dx = this.getMonsterDistanceX();
        		int dy = Math.abs( cGame.MyHero.m_pY - this.m_pY);
        		
        		int randnum = Tools.rand(0, 100);
        		
        		if ( dy > 15 ){
        			moveType = 0;
        			setMonsterMoveDir();
        		}
        		else if( dx >= detectDis  ){
        			if (randnum <  AI1Attack  ) {
        				setMonsterAttack();
                    }
                    else if (randnum < AI1Attack + AI1Move  ){
                    	setMonsterRndMove();
                    }
                    else if (randnum < AI1Attack + AI1Move + AI1Stand  )
                    {                  
                    	setMonsterStand();
                    }
                    else
                    {
                    	moveType = 1;
        				direct_X = cGame.MyHero.m_pX;
        				direct_Y = cGame.MyHero.m_pY;
        				setMonsterMoveDir();
                    }
        		}
        		else {
        			if( dx < attackRange ) {
        				setMonsterAttack();
        			}
        			else {
        				if (randnum < AI2Attack  ){
        					setMonsterAttack();
                    	}
                    	else if (randnum < AI2Attack + AI2Move  ){
                    		setMonsterRndMove();
                    	}
                    	else if (randnum < AI2Attack + AI2Move + AI2Stand  ) {
                    		setMonsterStand();
                    	}
						else {
							moveType = 1;
        					direct_X = cGame.MyHero.m_pX;
        					direct_Y = cGame.MyHero.m_pY;
        					setMonsterMoveDir();
                    	}
        			}	
        		}
        	}
        	break;
        case 4	:   m_vX = 0;m_vY = 0;if( IsAnimEnded() ) SetAnim(6); break;
        	
        case 5 :
        	
    		if( moveType == 0 ) {
    			m_vY = 0;
    			m_vX = 0;
    			if( moveDir == 0 ) m_vY = -0x180;
    			else if( moveDir == 1 ) m_vY = 0x180;
    			else if( moveDir == 2 ) m_vX = -0x300;
    			else if( moveDir == 3 ) m_vX = 0x300;
    			if( !isMonsterCanMove() ) {
    				m_vY = 0;
    				m_vX = 0;
    			}
    			if ( Math.abs( cGame.MyHero.m_pY - this.m_pY) <= 15 ) m_vY = 0;
    			if ( getMonsterDistanceX() <= 15 ) m_vX = 0;
    			
    			if( pastTime >= 2000 && IsAnimEnded() ) {
    				monsterSimpleTime =	System.currentTimeMillis();
    				this.SetAnim(0 + Tools.rand(0, 4));
    			}
    		}
    		else if( moveType == 1 ) {
    			int odx = direct_X - m_pX;
    			int ody = direct_Y- m_pY;
    			if( odx > 15 ) {
    				moveDir = 3;
    				m_flipX = true;
					m_vX = 0x300;
					m_vY = 0;
    			}
				else if( odx < -15 ) {   					
    				moveDir = 2;
					m_flipX = false;
					m_vX = -0x300; 
					m_vY = 0; 
				}
				else if( ody > 15 ) {
    				moveDir = 1;        					 
					FaceToPlayer();
					m_vY = 0x180; 
					m_vX = 0; 
   				}
    			else if( ody < -15 ) {
    				moveDir = 0;        					  
					FaceToPlayer();
					m_vY = -0x180;
					m_vX = 0;  
    			}
				if( !isMonsterCanMove() ) {
					m_vY = 0;
					m_vX = 0;
				}
				if( Math.abs(odx) <= 15 && Math.abs(ody) <= 15 ) {
					moveDir = -1;
					m_vY = 0;
					m_vX = 0;
					setMonsterAttack();
				}
				else {
					if( pastTime >= 2000 && IsAnimEnded() ) {
						m_vY = 0;
						m_vX = 0;
						monsterSimpleTime =	System.currentTimeMillis();
						this.SetAnim(0 + Tools.rand(4));
					}
				}     				
    		}  
    		break;
    	case 6:
            m_vX = (attMove << 8);
            if (m_pX > cGame.MyHero.m_pX)
            {
            	m_vX = -m_vX;
            }
            m_vY = 0;
            limitMonsterAtt();
            if (this.IsAnimEnded())
            {
            	SetAnim(0 + Tools.rand(4));
            }
            else
            {
                if (this._rectAtt[0] != this._rectAtt[2] && IsRectCrossing(cGame.MyHero._rect, this._rectAtt) && cGame.MyHero._nCrtAnim != 196)
                {
                    if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
                    {
                        cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
                    }
                    else if (cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe())
                    {
                        cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
                    }
                    else
                    {
                        cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
                    }
                }
            }
            break;
    	case 7	:	
    	case 8	:
    	case 9	:
    		m_vY = 0;
			m_vX = 0;
			if( !isMonsterCanMove() ) {
				m_vY = 0;
				m_vX = 0;
			}
			FaceToPlayer();
			if( this.IsAnimEnded() ) {
				if( _nCrtAnim == 7 ) {
					int offx = -9;
					if( !m_flipX ) offx = 9;
					if( s_isLimitPOP && ( m_pX + offx ) < s_POPLimitRight - ((_rect[2]-_rect[0])>>1) &&  
							( m_pX + offx ) > s_POPLimitLeft + ((_rect[2]-_rect[0])>>1) ) {	
						m_pX += offx;
						if( !isMonsterCanMove() ) m_pX -= offx;
    					GetRect();
					}
				}
				else if( _nCrtAnim == 8 ) {
					int offx = -11;
					if( !m_flipX  ) offx = 11;
					if( s_isLimitPOP && ( m_pX + offx ) < s_POPLimitRight - ((_rect[2]-_rect[0])>>1) &&  
							( m_pX + offx ) > s_POPLimitLeft + ((_rect[2]-_rect[0])>>1)		) {	
						m_pX += offx;
						if( !isMonsterCanMove() ) m_pX -= offx;
    					GetRect();
					}
				}
				else if( _nCrtAnim == 9 ) {
					int i = -30;
					if( !m_flipX  ) i = 30;
					if( s_isLimitPOP && ( m_pX + i ) < s_POPLimitRight - ((_rect[2]-_rect[0])>>1) &&  
							( m_pX + i ) > s_POPLimitLeft + ((_rect[2]-_rect[0])>>1) 	) {	
						m_pX += i;
						if( !isMonsterCanMove() ) m_pX -= i;
    					GetRect();
					}
				}	
				if( hp > 0 )  this.SetAnim(0 + Tools.rand(0, 4));
			}
			break;
        case 10		:  	m_vX = 0;m_vY = 0;
				        			if( IsAnimEnded() ) {
				        				MsgManager msg = new MsgManager();
				        				msg.showHitMsg( cGame.GetString(0,95) + cGame.GetString(0,36) + ":"+this.money, 13, true);
				        				cGame.MyHero.addMoney(this.money);
				        				cGame.MyHero.addExp(this.exp);
				        				if( Tools.rand(100) < Item.ITEM_DROP_RNDNUM ) {
					        				CreateNewActor(97, 12, getDropItem().getID() + ITEM_DROP_OFF_INDEX, 201);
				        				} 
				        				AddDeadEffect();

				        				this._flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
				        				if( needAddBlood() ) newBlood();
                                        cGame.RemoveActor(this);

                                		// 保存当前level信息
                                		cGame.saveLevelInfo();
                          	          	return ;
										
				        			}
				        			break;
        case 11               :   m_vX = 0;m_vY = 0;ATTACK_DELAY--;if( ATTACK_DELAY < 0 ) SetAnim(6); break;
			   default					:	 break;
        }
        cGame.MyHero.calcDam(this );
        EnemyCheckBeAttacked(cGame.MyHero.dam);
		
	}
	    
	/**
	 * Stops a lunge that would leave the camera rectangle next frame: m_pX 310 moving 10 with the
	 * right edge at 315 stops.
	 */
	public void limitMonsterAtt() {
		if( !isMonsterCanMove() ) {
			m_vY = 0;
			m_vX = 0;
		}
		if( m_vX > 0 ) {
			if( m_pX+(m_vX>>8) > cGame.s_cameraRect[2] ) {
				m_vX = 0;
				m_aX = 0;
			}
		}
		else if( m_vX < 0 ) {
			if( m_pX+(m_vX>>8) < cGame.s_cameraRect[0] ) {
				m_vX = 0;
				m_aX = 0;
			}
		}
	}
	public void setMonsterAttack() {
		// Load the wait used by the waiting animation, face the hero, and start the type's attack
		// animation (3 for 84, 6 for the others).
		ATTACK_DELAY = attackDelay;
		FaceToPlayer();
		if( m_actorType == 84 )
			SetAnim(3);
		else if( m_actorType == 87  )
			SetAnim(6);
		else if( m_actorType == 93  )
			SetAnim(6);
		else if( m_actorType == 94 )
			SetAnim(6);
		else if( m_actorType == 95 )
			SetAnim(6);
	}
  
	public void setMonsterStand() {
		// Type 84 has one idle animation, the others pick one of four.
		if( m_actorType == 84 )
			SetAnim(0);
		else if( m_actorType == 87  )
			SetAnim(0 + Tools.rand(4));
		else if( m_actorType == 93  )
			SetAnim(0 + Tools.rand(4));
		else if( m_actorType == 94 )
			SetAnim(0 + Tools.rand(4));
		else if( m_actorType == 95 )
			SetAnim(0 + Tools.rand(4));
	}
	public void  setMonsterMoveDir() {
		FaceToPlayer();        			
		// Vertical gap first (1 down, 0 up), otherwise toward the hero sideways in the enemy flip
		// convention.
		int dy = cGame.MyHero.m_pY - this.m_pY;        		
		if ( dy > 15 )     			moveDir = 1;
		else if( dy < -15 ) moveDir = 0;
		else moveDir = m_flipX ? 3 : 2;
		setMonsterMoveAni();	
	}

	
	/** 道具更新 */
	public void UpdateItem() {

        // Item pickups (type 97) act only on screen.
        if( !OnScreenTest() ) return;
        if (_nCrtAnim < 0) return;
        if( IsRectCrossing(_rect, cGame.MyHero._rect) ) {
        	// A refused pickup shows its message at most once per 10 seconds.
        	if( !cGame.heroGetItem( getDropItem() ) ) {
        		long time = System.currentTimeMillis();
				if( ( time - pastTime ) > 10000 ) {
					MsgManager msg = new MsgManager();
					msg.showHitMsg(cGame.GetString(0,94), 13, true);
					pastTime = time;
				}
        	}
        	else {
        		dropItem = null;
				AddGetItemEffect();
					
				// The item actor's animation number is the item ID plus ITEM_DROP_OFF_INDEX, so
				// subtracting the offset gives the item.
				Item item = cGame.getItem(this._nCrtAnim - ITEM_DROP_OFF_INDEX);		
				MsgManager msg = new MsgManager();
				msg.showHitMsg(cGame.GetString(0,95)+":" + item.getItemName(), 13, true);
					
				this._flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
				cGame.RemoveActor(this);
				Sound.soundPlaySFX(SOUND_SFX_GOLD);

				cGame.saveLevelInfo();
        	}
        }
	}
	
    
	/**
	 * 根据主角动作切换动画，动画结束后冻结
	 */
	private void UpdateSky() {
		// Sky layer: stays as it is during the plain jump animations.
		if(IsAssassinNormalJumpAction(cGame.MyHero._nCrtAnim))
			return;
		
		// While the hero runs, play the scroll animation for its facing and unfreeze.
		if(cGame.MyHero._nCrtAnim == 2){
			resetFreezeCount();
			if(cGame.MyHero.m_flipX)
				this.SetAnim(1);
			else
				this.SetAnim(0);
			
		}else {
			if(IsAnimEnded()){
				// Otherwise freeze on the last frame for 100 paint ticks once the animation ends.
				this.SetFreezeCount(100);
			}
		}
	}

	/**
	 * 检测所有子体是否都死亡
	 * */
	private boolean linksIsDead() {
		cActor a ;
		int id;
		// All four child slots are checked. Missing actors and ids of 0 or less count as dead.
		for (int i = 0; i < 4; i++) {
			id = m_link_UIDs[i];
			if( id > 0 ) {
				a = cGame.GetActorByUID(id);
				if(a != null && !a.IsDead())
					return false;
			}
		}
		return true;
	}
	
	public int getCurEnemyNum(){
		int boss_num = 0;
		cActor a ;
		int id;
		// Counts the living children among the same four slots.
		for (int i = 0; i < 4; i++) {			
			id = m_link_UIDs[i];
			if( id > 0 ) {
				a = cGame.GetActorByUID(id);
				if(a != null && !a.IsDead())
					boss_num++;
			}
		}
		
		
		return boss_num;
	}
	
	/**
	 * Boss2 head. It only reacts to being hit and dies. Off screen it is skipped while alive.
	 */
	private void UpdateBoss2Head(){

		if( !OnScreenTest() && !IsDead() ) return;
		switch(this._nCrtAnim ){						
			case 1:     			
			case 2:   
				if(this.IsAnimEnded()){
					this.SetAnim(0);
				}
				break;
			case 4     :   
				m_vX = 0; m_vY = 0;
				if( this.IsAnimEnded() ) this.SetAnim(0);
				break;
			case 5     :   
				m_vX = 0; m_vY = 0;				
				// Shake the camera when frame 1 of the death animation shows.
				if( this._nCrtAFrame == 1 ) cGame.ShakeCamera(20, false);
        		if( IsAnimEnded() ) {
	        		MsgManager msg = new MsgManager();
					msg.showHitMsg( cGame.GetString(0,95) + cGame.GetString(0,36) + ":"+this.money, 13, true);
					cGame.MyHero.addMoney( this.money );
					cGame.MyHero.addExp(this.exp);
					// The boss always drops its item.
					CreateNewActor(97, 12, this.getDropItem().getID() + ITEM_DROP_OFF_INDEX, 201);
	        		
	        		AddDeadEffect(); 

	        		this._flags &= ~ACTOR_FLAG_ALWAYS_ACTIVE;
					if( needAddBlood() ) newBlood();
                    cGame.RemoveActor(this);
                    if( s_AttackEnemy == this ) s_AttackEnemy = null;
                    
                    // 保存当前level信息
            		cGame.saveLevelInfo();
            		return ;
				}
				break;
			default:
				break;
		}	
		cGame.MyHero.calcDam(this);
		EnemyCheckBeAttacked( cGame.MyHero.dam );

	}
	
	/**
	 * Boss2 hands (type 46) follow the head's death and otherwise run a three-step attack
	 * schedule. They never call EnemyCheckBeAttacked, so the hero's attacks do not lower their hp
	 * here.
	 */
	private void UpdateBoss2Hand(){
		//boss2死亡时播放死亡动画，否则不在屏幕上时不更新
		if( cGame.boss2Dead) {
			// Once the head is dead every hand plays 8 and removes itself at its end.
			if( this._nCrtAnim != 8 ) {
				this.SetAnim(8);
			}
		}
		else if(	!OnScreenTest()   ) return; 

		switch(this._nCrtAnim ){
		case 0:
			// Idle hand: count down, then start the attack of the current step.
			if( attDelayTimes > 0 ) {
				attDelayTimes--;
				if( attDelayTimes == 0 ) {
					this.SetAnim( this.attackAnim[ this.attackDelayIndex ] );
				}
			}
            
			break;
		case 1:
			if( attDelayTimes > 0 ) {
				attDelayTimes--;
				if( attDelayTimes == 0 ) {
					// Spawned attack: a new type-46 actor with animation 6 at the hero, stats from
					// row 13. Then the schedule moves to the next step, wrapping from 3 to 0.
					// Delays {30, 60, 90} wait 30 frames, then 60.
					this.CreateTempActor(46, 6, 6, 202);
					s_tempActor.m_pX = cGame.MyHero.m_pX;
					s_tempActor.m_pY = cGame.MyHero.m_pY;
					s_tempActor.GetRect();
					s_tempActor.init( cGame.characters[ 13 ]  );
	  				cGame.AddActor(s_tempActor);
	  				this.attackDelayIndex++;
	  				if( this.attackDelayIndex == 3 )  this.attackDelayIndex = 0;
	  				this.attDelayTimes = this.attackDelayTime[this.attackDelayIndex];
	  				if( this.attDelayTimes <= 0 ) this.attDelayTimes =this.attackDelayTime[this.attackDelayIndex];
				}
			}
			break;
		case 2:
	        if(IsAnimEnded()){
				// When a wind-up ends, reload the current step's delay and go back to the matching
				// idle (2 to 0, 3 to 1).
				this.attDelayTimes = this.attackDelayTime[this.attackDelayIndex];
				this.SetAnim(0);
			}
			break;
		case 3:
	        if(IsAnimEnded()){
				this.attDelayTimes = this.attackDelayTime[this.attackDelayIndex];
				this.SetAnim(1);
			}
			break;
		case 4:
		case 5:
	        if(IsAnimEnded()) {
	        	// A direct attack advances the schedule when it ends, and hits the hero with the
	        	// same rule as the other attackers.
	        	this.attackDelayIndex++;
	  				if( this.attackDelayIndex == 3 )  this.attackDelayIndex = 0;
	  				this.attDelayTimes = this.attackDelayTime[this.attackDelayIndex];
					this.SetAnim(0);
			}
	        if( 	this._rectAtt[0] != this._rectAtt[2] && 
					IsRectCrossing(cGame.MyHero._rect, this._rectAtt) && 
					cGame.MyHero._nCrtAnim != 196
			  ) {
					if( this.IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
						cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
					else if(cGame.MyHero._nCrtAnim == 101 &&  this.isPlayerFaceToMe())
						cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
					else
						cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
			}
			break;
		// The spawned hand's strike 6 plays 7 afterwards, then removes itself.
		case 6:
	        if(IsAnimEnded()){
	    		this.SetAnim(7);
			}
	        if( 	this._rectAtt[0] != this._rectAtt[2] && 
					IsRectCrossing(cGame.MyHero._rect, this._rectAtt) && 
					cGame.MyHero._nCrtAnim != 196
			  ) {
					if( this.IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
						cGame.MyHero.SendMessage(MSG_BE_ATTACKED_FALL, 0, 0, this);
					else if(cGame.MyHero._nCrtAnim == 101 &&  this.isPlayerFaceToMe())
						cGame.MyHero.SendMessage(MSG_PARRY, 0, 0, this);
					else
						cGame.MyHero.SendMessage(MSG_BE_ATTACKED, 0, 0, this);
			}
	        break;
        case 7:
	        if(IsAnimEnded()){
	        	cGame.RemoveActor(this);
			}
          break;
        case 8:     
	        if(IsAnimEnded()){
	        	cGame.RemoveActor(this);
			}
	       break;
        default:
           break;
		}
	}
	
}
