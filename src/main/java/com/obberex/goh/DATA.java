/*
 * Names every resource the game loads, as compile-time constants: pack file paths, plus index
 * numbers that pick an entry inside a pack, grouped by pack kind. Most index groups count up from
 * 0 and end with a _MAX value equal to the number of entries, so _MAX can size an array or bound a
 * loop over that group. The twelve per-level groups share one layout, so one offset reaches the
 * same kind of entry in any level. Callers compile these values into their own code, so changing
 * one needs those callers recompiled as well.
 */
package com.obberex.goh;

/**
 * Interface fields are implicitly public, static and final, so each constant has one shared value.
 * Because the interface is package-private, only code in this package can name it or implement it.
 * An implementing class can then use the constants unqualified.
 */
interface DATA {



    // DEFINE_TYPE of FILE
    public final String PACK_MIME_TYPE      = "/0.pak";
    public final String PACK_FONT           = "/1.pak";
    public final String PACK_INTERFACE      = "/2.pak";
    public final String PACK_SPRITE         = "/3.pak";
    public final String PACK_BG             = "/4.pak";
    /**
     * The twelve level packs are consecutive, so PACK_RESLEVELn is "/(n+4).pak"; for example level
     * 7 gives 7 + 4 = 11 and maps to "/11.pak". Code that builds a level's path from this rule
     * depends on these lines keeping that order.
     */
    public final String PACK_RESLEVEL1      = "/5.pak";
    public final String PACK_RESLEVEL2      = "/6.pak";
    public final String PACK_RESLEVEL3      = "/7.pak";
    public final String PACK_RESLEVEL4      = "/8.pak";
    public final String PACK_RESLEVEL5      = "/9.pak";
    public final String PACK_RESLEVEL6      = "/10.pak";
    public final String PACK_RESLEVEL7      = "/11.pak";
    public final String PACK_RESLEVEL8      = "/12.pak";
    public final String PACK_RESLEVEL9      = "/13.pak";
    public final String PACK_RESLEVEL10     = "/14.pak";
    public final String PACK_RESLEVEL11     = "/15.pak";
    public final String PACK_RESLEVEL12     = "/16.pak";
    /**
     * The text, tileset and sound packs come after the level packs, so adding a level pack in
     * sequence would shift these three numbers.
     */
    public final String PACK_TEXT           = "/17.pak";
    public final String PACK_TILESET        = "/18.pak";
    public final String PACK_SOUND          = "/19.pak";


    // TEXTS  *
    public final int TEXT_MENU                          = 0;
    public final int TEXT_ABOUT                         = 1;
    public final int TEXT_LOADING                       = 2;
    public final int TEXT_DIALOG                        = 3;
    /**
     * As with the level packs, TEXT_LEVELn equals n + 3; level 1 is 4 and level 12 is 15.
     */
    public final int TEXT_LEVEL1                        = 4;
    public final int TEXT_LEVEL2                        = 5;
    public final int TEXT_LEVEL3                        = 6;
    public final int TEXT_LEVEL4                        = 7;
    public final int TEXT_LEVEL5                        = 8;
    public final int TEXT_LEVEL6                        = 9;
    public final int TEXT_LEVEL7                        = 10;
    public final int TEXT_LEVEL8                        = 11;
    public final int TEXT_LEVEL9                        = 12;
    public final int TEXT_LEVEL10                       = 13;
    public final int TEXT_LEVEL11                       = 14;
    public final int TEXT_LEVEL12                       = 15;
    /**
     * With 0 to 15 in use, 16 is the entry count. Raise it whenever an entry is added, or loops
     * and arrays bounded by it will miss the new one.
     */
    public final int TEXT_MAX                           = 16;



    // FONT */
    public final int FONT_ZITI        = 0;
    public final int FONT_SHUZI       = 1;
    public final int FONT_SHUZI2      = 2;
    public final int FONT_ANGLE       = 3;
    public final int FONT_SPLASH      = 4;
    public final int FONT_BIAOTI      = 5;
    public final int FONT_MAX         = 6;

    // INTERFACE */
    public final int INTERFACE_INTERFACE      = 0;
    public final int INTERFACE_INTERFACE_1    = 1;
    public final int INTERFACE_ANNIU          = 2;
    public final int INTERFACE_MAX            = 3;


    // TILESET  *
    public final int  TILESET_TILE_CANYON_B_1      = 0;
    public final int  TILESET_TILE_CANYON_B_2      = 1;
    public final int  TILESET_TILE_RUIN_B_1        = 2;
    public final int  TILESET_TILE_RUIN_B_2        = 3;
    public final int  TILESET_TILE_LAVA_B_1        = 4;
    public final int  TILESET_TILE_LAVA_B_2        = 5;
    /**
     * Equals the six tileset entries, 0 to 5.
     */
    public final int  TILESET_MAX                  = 6;


    // SPRITE *
    public final int SPRITE_PRINCE          = 0;
    public final int SPRITE_CONTROL         = 1;
    public final int SPRITE_EVENT           = 2;
    public final int SPRITE_HINT            = 3;
    public final int SPRITE_BLOOD           = 4;
    public final int SPRITE_BOSS_2HEAD      = 5;
    public final int SPRITE_BOSS_2          = 6;
    public final int SPRITE_BOSS_3          = 7;
    public final int SPRITE_BOSS_4          = 8;
    public final int SPRITE_EFFECT_1        = 9;
    public final int SPRITE_EFFECT_2        = 10;
    public final int SPRITE_SWORDEFFECT     = 11;
    public final int SPRITE_ITEM            = 12;
    public final int SPRITE_FOOTMAN1        = 13;
    public final int SPRITE_GUNNER1         = 14;
    public final int SPRITE_LIGHTARMY1      = 15;
    public final int SPRITE_LIGHTARMY2      = 16;
    public final int SPRITE_LIGHTARMY3      = 17;
    public final int SPRITE_SKY             = 18;
    public final int SPRITE_TREE_BG         = 19;
    /**
     * 20 sprite entries; any array indexed by SPRITE_ constants needs at least this length.
     */
    public final int SPRITE_MAX             = 20;


    // BACKGROUND */
    public final int BG_BG_01             = 0;
    public final int BG_BG_CANYON         = 1;
    public final int BG_BG_LAVA           = 2;
    public final int BG_MAX               = 3;


    // SOUND  *
    public final int SOUND_M_LEVEL_INTRO      = 0;
    /**
     * The SOUND_M_ entries take indexes 0 to 4 and the SOUND_SFX_ entries take 5 to 11. Adding a
     * SOUND_M_ entry here would shift every SOUND_SFX_ index after it.
     */
    public final int SOUND_M_LEVEL_1278  = 1;
    public final int SOUND_M_LEVEL_349  = 2;
    public final int SOUND_M_LEVEL_5610  = 3;
    public final int SOUND_M_LEVEL_1112  = 4;
    public final int SOUND_SFX_OK             = 5;
    public final int SOUND_SFX_ATTACK         = 6;
    public final int SOUND_SFX_MC_ATTACK         = 7;
    public final int SOUND_SFX_COMBO             = 8;
    public final int SOUND_SFX_GUNFIRE             = 9;
    public final int SOUND_SFX_GOLD  = 10;
    public final int SOUND_SFX_DEAD   = 11;

    // RES *    
    public final int RESLEVEL1_LEVEL1_LAYER           = 0;
    public final int RESLEVEL1_LEVEL1_P_MAP           = 1;
    public final int RESLEVEL1_LEVEL1_P_MAP_H         = 2;
    public final int RESLEVEL1_LEVEL1_P_MAP_FLAG      = 3;
    /**
     * The B group starts at 4, three after the P group's base of 1, matching the step of three per
     * group.
     */
    public final int RESLEVEL1_LEVEL1_B_MAP           = 4;
    public final int RESLEVEL1_LEVEL1_B_MAP_H         = 5;
    public final int RESLEVEL1_LEVEL1_B_MAP_FLAG      = 6;
    public final int RESLEVEL1_LEVEL1_B2_MAP          = 7;
    public final int RESLEVEL1_LEVEL1_B2_MAP_H         = 8;
    public final int RESLEVEL1_LEVEL1_B2_MAP_FLAG      = 9;
    /**
     * The CINEMATICS entry follows the last map group, at 10.
     */
    public final int RESLEVEL1_LEVEL1_CINEMATICS        = 10;
    /**
     * Each level pack holds 11 entries. Every level repeats this same value and layout.
     */
    public final int RESLEVEL1_MAX                    = 11;

    /**
     * Same offsets as level 1, so code holding the RESLEVEL1_ values reads the matching entry from
     * a level 2 pack too.
     */
    public final int RESLEVEL2_LEVEL2_LAYER           = 0;
    public final int RESLEVEL2_LEVEL2_P_MAP           = 1;
    public final int RESLEVEL2_LEVEL2_P_MAP_H         = 2;
    public final int RESLEVEL2_LEVEL2_P_MAP_FLAG      = 3;
    public final int RESLEVEL2_LEVEL2_B_MAP           = 4;
    public final int RESLEVEL2_LEVEL2_B_MAP_H         = 5;
    public final int RESLEVEL2_LEVEL2_B_MAP_FLAG      = 6;
    public final int RESLEVEL2_LEVEL2_B2_MAP          = 7;
    public final int RESLEVEL2_LEVEL2_B2_MAP_H         = 8;
    public final int RESLEVEL2_LEVEL2_B2_MAP_FLAG      = 9;
    public final int RESLEVEL2_LEVEL2_CINEMATICS        = 10;
    public final int RESLEVEL2_MAX                    = 11;

    /**
     * Level 3 uses the layout shared by every level: LAYER at 0, map groups at 1, 4 and 7, and
     * CINEMATICS at 10.
     */
    public final int RESLEVEL3_LEVEL3_LAYER           = 0;
    public final int RESLEVEL3_LEVEL3_P_MAP           = 1;
    public final int RESLEVEL3_LEVEL3_P_MAP_H         = 2;
    public final int RESLEVEL3_LEVEL3_P_MAP_FLAG      = 3;
    public final int RESLEVEL3_LEVEL3_B_MAP           = 4;
    public final int RESLEVEL3_LEVEL3_B_MAP_H         = 5;
    public final int RESLEVEL3_LEVEL3_B_MAP_FLAG      = 6;
    public final int RESLEVEL3_LEVEL3_B2_MAP          = 7;
    public final int RESLEVEL3_LEVEL3_B2_MAP_H         = 8;
    public final int RESLEVEL3_LEVEL3_B2_MAP_FLAG      = 9;
    public final int RESLEVEL3_LEVEL3_CINEMATICS        = 10;
    public final int RESLEVEL3_MAX                     = 11;

    /**
     * Level 4 keeps the same offsets even though some lines here are aligned differently.
     */
    public final int RESLEVEL4_LEVEL4_LAYER           = 0;
    public final int RESLEVEL4_LEVEL4_P_MAP           = 1;
    public final int RESLEVEL4_LEVEL4_P_MAP_H       = 2;
    public final int RESLEVEL4_LEVEL4_P_MAP_FLAG      = 3;
    public final int RESLEVEL4_LEVEL4_B_MAP           = 4;
    public final int RESLEVEL4_LEVEL4_B_MAP_H         = 5;
    public final int RESLEVEL4_LEVEL4_B_MAP_FLAG      = 6;
    public final int RESLEVEL4_LEVEL4_B2_MAP          = 7;
    public final int RESLEVEL4_LEVEL4_B2_MAP_H         = 8;
    public final int RESLEVEL4_LEVEL4_B2_MAP_FLAG      = 9;
    public final int RESLEVEL4_LEVEL4_CINEMATICS        = 10;
    public final int RESLEVEL4_MAX                    = 11;

    public final int RESLEVEL5_LEVEL5_LAYER           = 0;
    public final int RESLEVEL5_LEVEL5_P_MAP           = 1;
    public final int RESLEVEL5_LEVEL5_P_MAP_H         = 2;
    public final int RESLEVEL5_LEVEL5_P_MAP_FLAG      = 3;
    public final int RESLEVEL5_LEVEL5_B_MAP           = 4;
    public final int RESLEVEL5_LEVEL5_B_MAP_H         = 5;
    public final int RESLEVEL5_LEVEL5_B_MAP_FLAG      = 6;
    public final int RESLEVEL5_LEVEL5_B2_MAP          = 7;
    public final int RESLEVEL5_LEVEL5_B2_MAP_H         = 8;
    public final int RESLEVEL5_LEVEL5_B2_MAP_FLAG      = 9;
    public final int RESLEVEL5_LEVEL5_CINEMATICS        = 10;
    public final int RESLEVEL5_MAX                    = 11;

    /**
     * Level 6 repeats the shared layout.
     */
    public final int RESLEVEL6_LEVEL6_LAYER           = 0;
    public final int RESLEVEL6_LEVEL6_P_MAP           = 1;
    public final int RESLEVEL6_LEVEL6_P_MAP_H         = 2;
    public final int RESLEVEL6_LEVEL6_P_MAP_FLAG      = 3;
    public final int RESLEVEL6_LEVEL6_B_MAP           = 4;
    public final int RESLEVEL6_LEVEL6_B_MAP_H         = 5;
    public final int RESLEVEL6_LEVEL6_B_MAP_FLAG      = 6;
    public final int RESLEVEL6_LEVEL6_B2_MAP          = 7;
    public final int RESLEVEL6_LEVEL6_B2_MAP_H         = 8;
    public final int RESLEVEL6_LEVEL6_B2_MAP_FLAG      = 9;    
    public final int RESLEVEL6_LEVEL6_CINEMATICS        = 10;
    public final int RESLEVEL6_MAX                    = 11;

    /**
     * Level 7's entries come from PACK_RESLEVEL7, which is "/11.pak".
     */
    public final int RESLEVEL7_LEVEL7_LAYER           = 0;
    public final int RESLEVEL7_LEVEL7_P_MAP           = 1;
    public final int RESLEVEL7_LEVEL7_P_MAP_H         = 2;
    public final int RESLEVEL7_LEVEL7_P_MAP_FLAG      = 3;
    public final int RESLEVEL7_LEVEL7_B_MAP           = 4;
    public final int RESLEVEL7_LEVEL7_B_MAP_H         = 5;
    public final int RESLEVEL7_LEVEL7_B_MAP_FLAG      = 6;
    public final int RESLEVEL7_LEVEL7_B2_MAP          = 7;
    public final int RESLEVEL7_LEVEL7_B2_MAP_H         = 8;
    public final int RESLEVEL7_LEVEL7_B2_MAP_FLAG      = 9;    
    public final int RESLEVEL7_LEVEL7_CINEMATICS        = 10;
    public final int RESLEVEL7_MAX                    = 11;

    /**
     * Level 8 repeats the shared layout.
     */
    public final int RESLEVEL8_LEVEL8_LAYER           = 0;
    public final int RESLEVEL8_LEVEL8_P_MAP           = 1;
    public final int RESLEVEL8_LEVEL8_P_MAP_H         = 2;
    public final int RESLEVEL8_LEVEL8_P_MAP_FLAG      = 3;
    public final int RESLEVEL8_LEVEL8_B_MAP           = 4;
    public final int RESLEVEL8_LEVEL8_B_MAP_H         = 5;
    public final int RESLEVEL8_LEVEL8_B_MAP_FLAG      = 6;
    public final int RESLEVEL8_LEVEL8_B2_MAP          = 7;
    public final int RESLEVEL8_LEVEL8_B2_MAP_H         = 8;
    public final int RESLEVEL8_LEVEL8_B2_MAP_FLAG      = 9;   
    public final int RESLEVEL8_LEVEL8_CINEMATICS        = 10;
    public final int RESLEVEL8_MAX                    = 11;

    /**
     * Level 9 repeats the shared layout.
     */
    public final int RESLEVEL9_LEVEL9_LAYER           = 0;
    public final int RESLEVEL9_LEVEL9_P_MAP           = 1;
    public final int RESLEVEL9_LEVEL9_P_MAP_H         = 2;
    public final int RESLEVEL9_LEVEL9_P_MAP_FLAG      = 3;
    public final int RESLEVEL9_LEVEL9_B_MAP           = 4;
    public final int RESLEVEL9_LEVEL9_B_MAP_H         = 5;
    public final int RESLEVEL9_LEVEL9_B_MAP_FLAG      = 6;
    public final int RESLEVEL9_LEVEL9_B2_MAP          = 7;
    public final int RESLEVEL9_LEVEL9_B2_MAP_H         = 8;
    public final int RESLEVEL9_LEVEL9_B2_MAP_FLAG      = 9;    
    public final int RESLEVEL9_LEVEL9_CINEMATICS        = 10;
    public final int RESLEVEL9_MAX                    = 11;

    /**
     * Level 10's entries come from "/14.pak", by the n + 4 rule for level pack paths.
     */
    public final int RESLEVEL10_LEVEL10_LAYER           = 0;
    public final int RESLEVEL10_LEVEL10_P_MAP           = 1;
    public final int RESLEVEL10_LEVEL10_P_MAP_H         = 2;
    public final int RESLEVEL10_LEVEL10_P_MAP_FLAG      = 3;
    public final int RESLEVEL10_LEVEL10_B_MAP           = 4;
    public final int RESLEVEL10_LEVEL10_B_MAP_H         = 5;
    public final int RESLEVEL10_LEVEL10_B_MAP_FLAG      = 6;
    public final int RESLEVEL10_LEVEL10_B2_MAP          = 7;
    public final int RESLEVEL10_LEVEL10_B2_MAP_H         = 8;
    public final int RESLEVEL10_LEVEL10_B2_MAP_FLAG      = 9;   
    public final int RESLEVEL10_LEVEL10_CINEMATICS      = 10;
    public final int RESLEVEL10_MAX                     = 11;

    /**
     * Level 11 repeats the shared layout.
     */
    public final int RESLEVEL11_LEVEL11_LAYER           = 0;
    public final int RESLEVEL11_LEVEL11_P_MAP           = 1;
    public final int RESLEVEL11_LEVEL11_P_MAP_H         = 2;
    public final int RESLEVEL11_LEVEL11_P_MAP_FLAG      = 3;
    public final int RESLEVEL11_LEVEL11_B_MAP           = 4;
    public final int RESLEVEL11_LEVEL11_B_MAP_H         = 5;
    public final int RESLEVEL11_LEVEL11_B_MAP_FLAG      = 6;
    public final int RESLEVEL11_LEVEL11_B2_MAP          = 7;
    public final int RESLEVEL11_LEVEL11_B2_MAP_H         = 8;
    public final int RESLEVEL11_LEVEL11_B2_MAP_FLAG      = 9;    
    public final int RESLEVEL11_LEVEL11_CINEMATICS      = 10;
    public final int RESLEVEL11_MAX                     = 11;

    /**
     * The last level group. Its pack, PACK_RESLEVEL12, is "/16.pak", and its text index
     * TEXT_LEVEL12 is 15.
     */
    public final int RESLEVEL12_LEVEL12_LAYER           = 0;
    public final int RESLEVEL12_LEVEL12_P_MAP           = 1;
    public final int RESLEVEL12_LEVEL12_P_MAP_H         = 2;
    public final int RESLEVEL12_LEVEL12_P_MAP_FLAG      = 3;
    public final int RESLEVEL12_LEVEL12_B_MAP           = 4;
    public final int RESLEVEL12_LEVEL12_B_MAP_H         = 5;
    public final int RESLEVEL12_LEVEL12_B_MAP_FLAG      = 6;
    public final int RESLEVEL12_LEVEL12_B2_MAP          = 7;
    public final int RESLEVEL12_LEVEL12_B2_MAP_H         = 8;
    public final int RESLEVEL12_LEVEL12_B2_MAP_FLAG      = 9;    
    /**
     * Changing an offset here alone would break the shared layout that lets one offset serve every
     * level. Any change has to be made to all twelve groups together.
     */
    public final int RESLEVEL12_LEVEL12_CINEMATICS      = 10;
    /**
     * Like the other levels, 11 entries per pack.
     */
    public final int RESLEVEL12_MAX                     = 11;






}
