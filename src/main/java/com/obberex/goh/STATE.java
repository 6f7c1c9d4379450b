/*
 * Holds the game's shared integer constants in an interface, so any class that implements it can
 * use the names without qualifying them. The groups are game-state codes, raw key codes, bit-mask
 * key flags, actor types and flags, message types, level numbers, cutscene command and track
 * types, physics modes, damage amounts and draw depths. Nothing here has behaviour: each constant
 * only takes effect through the code that compares it or masks against it. Numbers repeat across
 * groups (ACTOR_EVENT and MSG_BE_ATTACKED are both 4), so a value is unambiguous only within the
 * group it was read for.
 */
package com.obberex.goh;

/**
 * Fields declared in an interface are implicitly public, static and final, so the modifiers
 * written below add nothing and every constant is visible from any package.
 */
public interface STATE 
{
//	-----------------------------------------------------------------------------------------------
//  These are GAME_STATES which are used to control the whole game.
//	-----------------------------------------------------------------------------------------------
	static final int PREGAME =0x00000000;	
	/**
	 * Game states run without gaps from PREGAME at 0 up to HERO_ITEM at 0x18, each a distinct
	 * value, so all of them fit one switch with no collisions.
	 */
	static final int GAMEINIT=0x00000001;
	static final int LOGO=0x00000002;
	static final int SOUND=0x00000003;
	static final int PRESSANYKEY=0x00000004;
	static final int MENU=0x00000005;
	static final int OPTIONS=0x00000006;
	static final int HELP=0x00000007;
	static final int ABOUT=0x00000008;
	static final int EXIT_GAME=0x00000009;
	static final int LEVEL=0x0000000A;
	static final int LOADLEVEL=0x0000000B;
	static final int EXIT=0x0000000C;

	static final int GAMEOVER=0x0000000D;
	static final int INGAMEMENU_R=0x0000000E;

	///////////////////////////////////////////////
	static final int MIDDLE_LEVEL=0x0000000F;
	///////////////////////////////////////////////

	static final int STORY=0x00000010;
	static final int DIALOG=0x00000011;
	static final int BUY_ITEM=0x00000012;
	static final int SELL_ITEM=0x00000013;
	static final int MAKE_ITEM = 0x00000014;
	static final int ERASEDATA=0x00000015;
	static final int HERO_STATUS=0x00000016;
	static final int HERO_PROPERTY=0x00000017;
	static final int HERO_ITEM=0x00000018;
	
	// Key flags
	static final int kKEY_UP = -1;
	/**
	 * Direction, fire and soft keys use negative codes, while the digit, star and pound keys use
	 * their character values ('0' is 48), so the two sets cannot collide in one key-code variable.
	 */
	static final int kKEY_DOWN = -2;
	static final int kKEY_LEFT = -3;
	static final int kKEY_RIGHT = -4;
	static final int kKEY_FIRE = -5;
	static final int kKEY_SOFTLEFT = -6;
	static final int kKEY_SOFTRIGHT = -7;
	static final int kKEY_NUM0 = '0';
	static final int kKEY_NUM1 = '1';
	static final int kKEY_NUM2 = '2';
	static final int kKEY_NUM3 = '3';
	static final int kKEY_NUM4 = '4';
	static final int kKEY_NUM5 = '5';
	static final int kKEY_NUM6 = '6';
	static final int kKEY_NUM7 = '7';
	static final int kKEY_NUM8 = '8';
	static final int kKEY_NUM9 = '9';
	static final int kKEY_STAR = '*';
	static final int kKEY_POUND = '#';

	// Enhanced Key Flags
	static final int DK_NUM0  	= 1 << 0;
	/**
	 * Each DK flag is a distinct single bit from bit 0 to bit 18, so a whole set of held keys fits
	 * in one int and one key is tested with a bitwise AND; for example DK_NUM1 is 2 and DK_PAD_UP
	 * is 16384.
	 */
	static final int DK_NUM1 	= 1 << 1;
	static final int DK_NUM2 	= 1 << 2;
	static final int DK_NUM3 	= 1 << 3;
	static final int DK_NUM4 	= 1 << 4;
	static final int DK_NUM5 	= 1 << 5;
	static final int DK_NUM6 	= 1 << 6;
	static final int DK_NUM7 	= 1 << 7;
	static final int DK_NUM8 	= 1 << 8;
	static final int DK_NUM9 	= 1 << 9;
	static final int DK_POUND 	= 1 << 10;
	static final int DK_STAR  	= 1 << 11;
	static final int DK_PAD_LEFT   = 1 << 12;
	static final int DK_PAD_RIGHT  = 1 << 13;
	static final int DK_PAD_UP	   = 1 << 14;
	static final int DK_PAD_DOWN   = 1 << 15;
	static final int DK_PAD_MIDDLE = 1 << 16;
	static final int DK_SOFT_LEFT  = 1 << 17;
	static final int DK_SOFT_RIGHT = 1 << 18;

	// Editor Keys (these can be combined for new keys)
	static final int GK_CLOSE_ATTACK = 1 << 0;
	/**
	 * GK_CLOSE_ATTACK, GK_MAGIC_ATTACK, GK_CHEAT2 and GK_CHEAT3 are all bit 0, the same bit as
	 * DK_NUM0, so a mask test cannot tell these keys apart; likewise GK_CHEAT1 is DK_NUM1's bit
	 * and GK_CHEAT4 is DK_NUM6's bit.
	 */
	static final int GK_MAGIC_ATTACK = 1 << 0;
	static final int GK_CHEAT1 		 = 1 << 1;
	static final int GK_CHEAT2 		 = 1 << 0;
	static final int GK_CHEAT3 		 = 1 << 0;
	static final int GK_CHEAT4 		 = 1 << 6;

	/**
	 * Bit 10 and bit 11 are the DK_POUND and DK_STAR bits, so debug and autoplay are read from
	 * those two keys.
	 */
	static final int GK_DEBUG 	 	 = 1 << 10;
	static final int GK_AUTOPLAY  	 = 1 << 11;

	/**
	 * The four straight directions join a keypad digit with its pad direction, so (keys & GK_UP)
	 * != 0 holds for either digit 2 or pad up; the diagonals carry only a digit because the pad
	 * flags have no diagonal bits.
	 */
	static final int GK_UPLEFT   = DK_NUM1;
	static final int GK_UP   	 = DK_NUM2 | DK_PAD_UP;
	static final int GK_UPRIGHT  = DK_NUM3;
	static final int GK_LEFT   	 = DK_NUM4 | DK_PAD_LEFT;
	static final int GK_CENTER 	 = DK_NUM5 | DK_PAD_MIDDLE;
	static final int GK_RIGHT   = DK_NUM6 | DK_PAD_RIGHT;
	static final int GK_DOWNLEFT = DK_NUM7;
	static final int GK_DOWN   	 = DK_NUM8 | DK_PAD_DOWN;
	static final int GK_DOWNRIGHT= DK_NUM9;

	/**
	 * One AND against this mask detects horizontal input from either digit 4 or 6 or from the
	 * pad's left or right.
	 */
	static final int GK_LEFTRIGHT= DK_NUM4 | DK_NUM6 | DK_PAD_LEFT | DK_PAD_RIGHT;

	/**
	 * The left soft key bit serves both the left in-game menu and confirm, and the right soft key
	 * bit serves cancel, skip, back and the right menu, so the same bit is told apart only by
	 * which state reads it.
	 */
	static final int GK_IGMENU_L = DK_SOFT_LEFT;
	static final int GK_IGMENU_R = DK_SOFT_RIGHT;

	static final int GK_CANCEL  = DK_SOFT_RIGHT;
	static final int GK_CONFIRM = DK_SOFT_LEFT;
	static final int GK_SKIP 	= DK_SOFT_RIGHT;
	static final int GK_BACK 	= DK_SOFT_RIGHT;
	/**
	 * Select fires on the left soft key, the pad centre or digit 5, which overlaps both GK_CONFIRM
	 * and GK_CENTER.
	 */
	static final int GK_SELECT	= DK_SOFT_LEFT | DK_PAD_MIDDLE | DK_NUM5;

	/**
	 * Digits 2 to 9 are the keys that carry letters on a standard phone keypad.
	 */
	static final int GK_ANY_LETTER = DK_NUM2 | DK_NUM3
						  | DK_NUM4 | DK_NUM5 | DK_NUM6 | DK_NUM7
						  | DK_NUM8 | DK_NUM9;

	/**
	 * Adding 0 and 1 sets bits 0 through 9, so GK_ANY_NUM is 0x3FF and covers all ten digits.
	 */
	static final int GK_ANY_NUM = GK_ANY_LETTER | DK_NUM0 | DK_NUM1;

	static final int FRAME_RECT_INDEX_0	= 0;
	static final int FRAME_RECT_INDEX_1	= 1;

//	-----------------------------------------------------------------------------------------------
//  Actor range settings
//	-----------------------------------------------------------------------------------------------
	static final int ACTOR_INSCREEN_RANGE	= 0;
	/**
	 * Several of these ranges share the value 1, ACTOR_UPDATEAI_RANGE and ARROW_DISAPPEAR_RANGE
	 * share 2, and ACTOR_NO_AI_RANGE at 10 is far larger than the rest.
	 */
	static final int ACTOR_RECORDPOINT		= 1;
	static final int ACTOR_ALARM_RANGE		= 1;
	static final int ACTOR_PAINT_RANGE		= 1;
	
	static final int ACTOR_UPDATEAI_RANGE	= 2;
	static final int ARROW_DISAPPEAR_RANGE	= 2;
	static final int ENEMY_FLYBACK_RANGE	= 1;	
	static final int CITIZEN_DISAPPEAR_RANGE= 1;

	static final int ACTOR_NO_AI_RANGE		= 10;

//	-----------------------------------------------------------------------------------------------
//  These are TYPES of cActor, with integer >= 0. Developers can add more TYPES.	
//	-----------------------------------------------------------------------------------------------
	static final int ACTOR_HERO=0x00000000;
	/**
	 * Actor type ids are neither contiguous nor declared in order, running from 0 up to
	 * ACTOR_SWORDEFFECT at 0x64, so a table indexed by type must hold at least 101 entries.
	 */
	static final int ACTOR_CONTROL=0x00000002;
	static final int ACTOR_HINT=0x00000007;
	static final int ACTOR_EVENT=0x00000004;
	static final int ACTOR_CAMERA=0x0000000A;
	static final int ACTOR_CAMERA_CONTROL=0x00000020;
	
	/**
	 * The actor flags are single bits, from 0x10 up to ACTOR_FLAG_IS_LINK_ACTOR at 0x100, so
	 * several can be set in one flags word. ACTOR_CAMERA_CONTROL is also 0x20, the same as
	 * ACTOR_FLAG_NOT_ACTIVE, so the two are told apart only by the field they are read from.
	 */
	static final int ACTOR_FLAG_ALWAYS_ACTIVE=0x0010;
	static final int ACTOR_FLAG_NOT_ACTIVE=0x0020;
	static final int ACTOR_FLAG_STOP_ANIM=0x0040;
	static final int ACTOR_FLAG_NOT_DRAW=0x0080;
	
	static final int ACTOR_FLAG_IS_LINK_ACTOR=0x0100;
	
	static final int ACTOR_BOSS_2HAND=0x0000002E;
	static final int ACTOR_BOSS_2HEAD=0x0000002F;
	static final int ACTOR_BOSS_3=0x0000003D;
	static final int ACTOR_BOSS_4=0x00000048;
	static final int ACTOR_EFFECT_1=0x0000004B;
	static final int ACTOR_EFFECT_2=0x00000051;
	
	static final int ACTOR_FOOTMAN1=0x00000054;
	static final int ACTOR_GUNNER1=0x00000057;
	static final int ACTOR_LIGHTARMY1=0x0000005D;
	static final int ACTOR_LIGHTARMY2=0x0000005E;
	static final int ACTOR_LIGHTARMY3=0x0000005F;
	static final int ACTOR_ITEM=0x00000061;
	static final int ACTOR_SKY=0x00000062;
	static final int ACTOR_TREE_BG=0x00000063;
	public static final int ACTOR_SWORDEFFECT=0x00000064;
//	-----------------------------------------------------------------------------------------------
//  These are MSGTYPES which can interrupt STATE.	
//	-----------------------------------------------------------------------------------------------
	static final int MSG_BE_ATTACKED=0x00000004;			// 被击 -> 减血
	/**
	 * Message types are not single bits (0x2A has three bits set), so they form a plain list of
	 * codes rather than a mask.
	 */
	static final int MSG_BE_ATTACKED_BOMB=0x00000006;		// 被炸 -> 减血
	static final int MSG_BE_ATTACKED_SHIP=0x00000007;
	static final int MSG_BE_ATTACKED_FALL=0x00000014;
	static final int MSG_HURT_FALL=0x00000012;				// 落物砸伤 -> 减血
	static final int MSG_FALL_DAMAGE=0x00000015;
	static final int MSG_BE_ATTACKED_X=0x0000002A;			// (12)震晕、跳\浮空 -> 减血
	static final int MSG_BE_SHAKE=0x0000002B;				// (12)震晕、硬直
	static final int MSG_BE_ATTACKED_FLY=0x0000002C;		// (12)浮空 -> 减血/防御
	static final int MSG_PARRY=0x00000022;					// (12)弹刀
	static final int MSG_BOX_HIT=0x00000025;				// (12)砸箱子
//	-----------------------------------------------------------------------------------------------
//  These are LEVEL_NUM	
//	-----------------------------------------------------------------------------------------------
	static final int LEVEL_BLUE=0;
	/**
	 * LEVEL_NUM gives twelve levels, so level numbers run from 0 to 11, and only the first three
	 * are named here.
	 */
	static final int LEVEL_CANYON=1;
	static final int LEVEL_LAVA=2;

	static final int LEVEL_NUM=12;


//	-----------------------------------------------------------------------------------------------
//  These are CCMD (Cutscene Command) TYPES	
//	-----------------------------------------------------------------------------------------------
	static final int CCMD_FIRST_CUSTOM = 100; // Developer may define new CCMD starting from this number
	
	/**
	 * Each command group takes a multiple of ten and its subcommands follow within the same decade
	 * (camera is 10, with 11 and 12), so code / 10 * 10 gives the group, and CCMD_FIRST_CUSTOM at
	 * 100 sits above all of them.
	 */
	static final int CCMD_CAMERA = 10;
		static final int CCMD_CAMERA_SET_POS = 11;
		static final int CCMD_CAMERA_CENTER_TO = 12;
	
	static final int CCMD_OBJ_LAYER=20;
		static final int CCMD_OBJ_LAYER_SET_POS = 21;
		static final int CCMD_OBJ_LAYER_SET_ANIM = 22;
		static final int CCMD_OBJ_LAYER_ADD_FLAGS = 23;
		static final int CCMD_OBJ_LAYER_REMOVE_FLAGS = 24;
		static final int CCMD_OBJ_LAYER_SET_ZOOM = 25;
	
	static final int CCMD_BASIC = 30;
		static final int CCMD_BASIC_SET_POS = 31;
		static final int CCMD_BASIC_SET_ACTION = 32;
		static final int CCMD_BASIC_SET_ACTION_FLAGS = 33;
	
		static final int CCMD_BASIC_OBJEVENT1 = 34;
		static final int CCMD_BASIC_OBJEVENT2 = 35;
		static final int CCMD_BASIC_OBJEVENT3 = 36;
		
		static final int CCMD_BASIC_EVENT1 = 37;
		static final int CCMD_BASIC_EVENT2 = 38;
		static final int CCMD_BASIC_EVENT3 = 39;
		
	static final int CCMD_SI=40;
		static final int CCMD_SI_SET_POS = 41;
		static final int CCMD_SI_SET_ANIM = 42;
		static final int CCMD_SI_ADD_FLAGS = 43;
		static final int CCMD_SI_REMOVE_FLAGS = 44;


//	-----------------------------------------------------------------------------------------------
//  These are CINEMATIC flags
//	-----------------------------------------------------------------------------------------------
	static final int CINEMATIC_PLAYING = 0x01;
	/**
	 * The cinematic flags are separate bits 0x01, 0x02 and 0x04, so one flags word can mark a
	 * cinematic as playing and played at the same time.
	 */
	static final int CINEMATIC_CIRCLE = 0x02;
	static final int CINEMATIC_PLAYED = 0x04;


//	-----------------------------------------------------------------------------------------------
//  These are TYPES of CTRACK, with integer >= 0. Developers can add more TYPES.	
//	-----------------------------------------------------------------------------------------------
	static final int CTRACK_BASIC = 0;
	/**
	 * Track types run without gaps from 0 to 3.
	 */
	static final int CTRACK_CAMERA = 1;
	static final int CTRACK_OBJ_LAYER= 2;
	static final int CTRACK_SI = 3;


//	-----------------------------------------------------------------------------------------------
//  These are physical MODES of cActor, with integer >= 0. Developers can add more TYPES.
//	-----------------------------------------------------------------------------------------------
	static final int PHY_AIR	   	= 0;
	/**
	 * Physics modes are declared out of numeric order, and some names share a value: PHY_SOLID and
	 * PHY_SLOPE_45_R are both 12, and PHY_FAKESOLID and PHY_WINDOW are both 10. A switch can
	 * therefore label only one name of each pair, since Java rejects duplicate case constants.
	 */
	static final int PHY_LIMITCAM   = 1;
	static final int PHY_DEATH	   	= 2;
	static final int PHY_SLOPE_45_L = 13;
 	static final int PHY_SLOPE_45_R = 12;
	static final int PHY_SLOPE_30_LH= 17;
	static final int PHY_SLOPE_30_LL= 16;
	static final int PHY_SLOPE_30_RH= 14;
	static final int PHY_SLOPE_30_RL= 15;
	static final int PHY_PILLAR 	= 7;
	static final int PHY_WINDOW 	= 10;
	static final int PHY_BAR 		= 11;
	static final int PHY_CLIMB 		= 9;
	static final int PHY_CRYSTAL_WALL = 8;
	static final int PHY_BINE 		= 34;
	static final int PHY_REBOUND = 18;
	static final int PHY_FAKESOLID = 10;
	static final int PHY_POLE = 19;
	
	static final int PHY_WOOD = 21;
	static final int PHY_SLOW_WALL = 22;

	/**
	 * The ground, slide and slope modes from here take values 20 to 33, and PHY_BINE above uses
	 * 34.
	 */
	static final int PHY_GROUND =20;
	static final int PHY_GROUND_UP= 23;
	static final int PHY_SLIDE_30_RH=24;
	static final int PHY_SLIDE_30_RL=25;
	static final int PHY_SLIDE_30_LL=26;
	static final int PHY_SLIDE_30_LH=27;
	static final int PHY_SLOPE_20_RH=28;
	static final int PHY_SLOPE_20_RM=29;
	static final int PHY_SLOPE_20_RL=30;
	static final int PHY_SLOPE_20_LL=31;
	static final int PHY_SLOPE_20_LM=32;
	static final int PHY_SLOPE_20_LH=33;
	static final int PHY_SOLID 		= 12;
	

	static final int PHY_WALK_WALL_L= 3;
	static final int PHY_WALK_WALL = 4;
	static final int PHY_WALK_WALL_R= 5;

	static final int PHY_HURT 	 	= 6;
      
     
//	-----------------------------------------------------------------------------------------------
//  HP_LOSE type flags
//	-----------------------------------------------------------------------------------------------
	static final int MAX_HP_LOSE=100;
	/**
	 * Ship and bomb hits each take 20 of MAX_HP_LOSE's 100, a fifth.
	 */
	static final int HP_LOSE_SHIP=20;
	static final int HP_LOSE_BOMB=20;

//	-----------------------------------------------------------------------------------------------
//  Z axis location
//	-----------------------------------------------------------------------------------------------
	static final int Z_STATIC = -1;
	/**
	 * Draw layers are 100 apart at 0, 100, 200 and 300, declared with Z_LAST before Z_SECOND, and
	 * Z_STATIC at -1 lies below all of them.
	 */
	static final int Z_FIRST  =  0;
	static final int Z_LAST  = 300;
	static final int Z_SECOND = 100;
	static final int Z_THIRD  = 200;

	/**
	 * A class nested in an interface is implicitly public and static, so these values are reached
	 * as STATE.ObjectAttributeModification.Remove with no instance.
	 */
	class ObjectAttributeModification
	{
		static final int ChangeObjectZOrder=0;
		static final int  UpdateAI =1;
		static final int  Remove    =2;
	}
	
	/**
	 * Generic event codes 0 to 3 with no gaps, reached the same way as the class above.
	 */
	class GenericEvents2
	{
		static final int FadeOut   =0;
		static final int FadeIn    =1;
		static final int FadeZero  =2;
		static final int EndLevel  =3;

	}
	
	
}
