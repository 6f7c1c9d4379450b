package com.obberex.goh;

import android.content.Intent;
import android.net.Uri;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {
	public static Graphics s_g;

	public static cActor MyHero;

	public static int s_gameState;
	public static boolean s_pauseAnim;
	
	private static int s_mapFTWidth;
	private static int s_mapFTHeight;
	public static int s_drawBlackEdgeCur;
	public static int s_drawBlackEdge;
	public static int s_frameCounter;
	
	private static boolean s_confirmstate;


	public static cSprite[] s_sprites;    
    
    public static Animation interfaceAnim;
    public static Animation gameTitleAnim;
    private static Animation chapterAnim;
 
    /** The current menu item position */
    public static int s_menuPos;

    public static String[] strs_loading;
    
    public static Image splashImage;
    private static Image menuBgImage;
    public static Image alphaImage;
    
    public static long startInvokeTime = 0L;
    public static boolean isFirstEnter = true;
    
    static int s_isLevelJustStarted = 2;
    public static int s_level = -1;
    static cSprite s_sprBG;
    static int s_loadingPrinceAnim = -1;
    static int s_loadingPrinceAFrame = 0;
    static int s_loadingPrinceAFrameTime = 0;
    static int s_loadingTextOffsetY = 0;
    
    //game menu
    /** The current menu index */
    public static int s_menuIndex = 0;
    
    /** The menu data */
    public static int[][] s_menus;
    
    
	private static int[] s_stack_state;

	private static int[] s_stack_menu;

	private static int[] s_stack_menu_pos;

	private static int s_stackPos;
	public static int s_unlockLevel;
	public static boolean s_isFromSelectLevel;
	
	public static byte[] levelIndex;
	
	public static int curLevelIndex;
	public static boolean s_isUnlockAllLevel;
	
	public static byte[] s_recordData;
	
	public static byte[] s_checkPointData;
	
	public static final int BACKITEM_RECORD_SIZE;
	public static byte[] backItemRecord;
	private static int SHOW_ITEM_OFFY;
	private static int SHOW_ITEM_INDEX;
	private static int SCREENTOP_ROW_INDEX;	
	public static boolean isFromMenu;
	public static boolean isFromMiddleLevel;
	
	public static int middle_level_index;
	
	public static final int charHeight;
	
	static void startGame(int level)
	{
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
		// Byte 0 of the record is 1 for a fresh run and 2 once a level has been entered from the
		// loading screen.
		boolean newGame = Mem_GetByte(s_recordData, 0) == 1 ? true : false;
		if (newGame)
		{
	       	resetRecord();
            Mem_SetByte(s_recordData, 0, 1);
            Mem_SetByte(s_recordData, 2, curLevelIndex);
		}
		else
		{
            // Reloads the stored record. Checkpoint data starts at offset 27 of the record, and
            // the back item record at offset 122 of the checkpoint.
            s_recordData = Tools.getRSData("GOH.rms");
            
            Mem_GetArray(s_recordData, 27, s_checkPointData);            

            Mem_GetArray(s_checkPointData, 122, backItemRecord);
            
			s_unlockLevel = Mem_GetByte(s_recordData, 1);
            // Byte 2 holds the level being played. endLevel compares it with byte 1, the highest
            // unlocked level.
            Mem_SetByte(s_recordData, 2, curLevelIndex);
            
            Mem_GetInt( s_checkPointData, 102);
            
            Tools.setRSData("GOH.rms", s_recordData);
		}

		setGameState(11);
		MainAppliaction.getUBA().onStartLevel(MainAppliaction.context,level);
	}

	/**
	 * Sets byte 0 to 1 and saves at once, so the next startGame takes the new game branch.
	 */
	public static void resetRecord()
	{ 
		s_unlockLevel = 0;
		curLevelIndex = 0;
		s_checkPointData = null;
		s_checkPointData = new byte[1496];
		backItemRecord = null;
		backItemRecord = new byte[BACKITEM_RECORD_SIZE];
		s_recordData = null;
		s_recordData = new byte[2048];
		Mem_SetByte(s_recordData, 0, 1);
		Tools.setRSData("GOH.rms", s_recordData);
	}
	
	public static void ResetState()
	{
		s_stackPos = -1;
	}
	
	/**
	 * Pushes the current state, menu and cursor, then resets the cursor to 0. The stack holds at
	 * most eight entries; pushing beyond that keeps overwriting slot 7.
	 */
	public static void StatePush()
	{
		s_stackPos++;
		if (s_stackPos >= 8)
		{
			s_stackPos = 7;
		}
		s_stack_state[s_stackPos] = s_gameState;
		s_stack_menu[s_stackPos] = s_menuIndex;
		s_stack_menu_pos[s_stackPos] = s_menuPos;
		s_menuPos = 0;
	}
	
	/**
	 * Pops never leave s_stackPos below 0. An empty stack hands back slot 0 again, and after the
	 * last pop the next push lands in slot 1.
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
	
	private static void checkPauseAnim()
	{
		s_pauseAnim = false;
		
		// Animation pauses in states 17, 13 and 14, rechecked after every pop.
		if (s_gameState == 17 || s_gameState == 13  ||  s_gameState ==  14 )
		{
			s_pauseAnim = true;
		}
	}
    
    public static void endLevel()
    {
    	isFromMenu = false;
		Sound.soundStopMusic();
		int fromLevel =  Mem_GetByte(s_recordData, 2);
		int unlockLevel = Mem_GetByte(s_recordData, 1);
		// Unlocking advances only when the finished level is the highest unlocked one, capped at
		// 11. For example, with 3 unlocked, finishing level 3 unlocks 4, while replaying level 1
		// changes nothing.
		if (fromLevel == unlockLevel && s_unlockLevel < 11)
		{
			s_unlockLevel ++;	
		   	Mem_SetByte(s_recordData, 1, s_unlockLevel);
		}
		middle_level_index = middle_level_index + 1; 
		saveLevelInfo();
		initMiddleLevel();		
		setGameState(15);
		MainAppliaction.getUBA().onEndLevel(MainAppliaction.context,fromLevel);
    }
    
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
			if (s_loadingPrinceAnim == -1 || s_loadingPrinceAFrame >= s_sprites[0].GetAFrames(s_loadingPrinceAnim))
			{
				s_loadingPrinceAnim = 2;
				s_loadingPrinceAFrame = 0;
				s_loadingPrinceAFrameTime = 0;
			}
			s_sprites[0].PaintAFrame(s_g, s_loadingPrinceAnim, s_loadingPrinceAFrame, princeX, princeY, 1, 0, 0);
			s_loadingPrinceAFrameTime++;
			if (s_loadingPrinceAFrameTime >= s_sprites[0].GetAFrameTime(s_loadingPrinceAnim, s_loadingPrinceAFrame))
			{
				s_loadingPrinceAFrame++;
				s_loadingPrinceAFrameTime = 0;
			}
			// Clearing the animation on the last walking frame makes the idle branch pick a new
			// one at frame 78.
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
				// Idle animations are numbered from 162, offset by Tools.rand(0, 3).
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
		// Indices below 9 are the one-digit chapters 1 to 9. Higher ones draw tens and units 12
		// pixels apart; index 10 draws 1 then 1.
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
		// In string table 2 the level title is at s_level and its description at s_level + 12.
		String str = GetString(2, s_level + 12);
		// Split once and reused while non-null, so it has to be cleared before another level's
		// text can appear.
		if (strs_loading == null)
		{
			strs_loading = Tools.splitStr(str, Const.SCREEN_WIDTH - 50);
		}
		int lines = strs_loading.length;
		int lineHeight = charHeight;
		int total_height = lines * lineHeight;
		// Clips to the text block starting at y 65.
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
   
	private static void UpdateLoad()
	{
		DrawLevelLoading();
		
		if (CreateLevel(s_frameCounter))
		{
			
			// Continues only once CreateLevel reports done and the confirm key is pressed after
			// frame 78, when the blinking prompt is showing.
			if (IsKeyPressed(65568) && s_frameCounter > 78)
			{
				boolean newGame = Mem_GetByte(s_recordData, 0) == 1 ? true : false;
				if (newGame)
				{
					// The checkpoint begins with the hero's id as a short, and byte 0 moves to 2
					// so later starts read the stored record.
					Mem_SetShort(s_checkPointData, 0, (short)MyHero.m_uniID);
		            Mem_SetByte(s_recordData, 0, 2); 		            
					saveLevelInfo();
				}
				else
				{
					// Saved level info is restored only when entering from level select or a
					// middle level.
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
				
				// Starts the black bars at full screen with a target of 0, so DrawBlackEdge slides
				// them open.
				s_drawBlackEdgeCur = Const.BLACKOUT_FULLSCREEN;
				s_drawBlackEdge = 0;
				
		        int[] rect = new int[4];
		        s_sprBG.GetAFrameRect(rect, 0, 0, -1, 0, 0, 0);
		        s_mapFTWidth = rect[2] - rect[0];
		        s_mapFTHeight = rect[3] - rect[1];
		        s_isLevelJustStarted = 2;
		        setGameState(10);   
			}
		}
	}	
	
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
			// The level select menu (index 2) shows s_unlockLevel + 1 entries. With the cap at 11
			// that is at most 12 levels.
			MenuNavigate(s_menuIndex == 2 ? s_unlockLevel + 1 : s_menus[s_menuIndex].length);
		}
		
		UpdateMenuInput(s_menuIndex);
	}
	
	private static void UpdateMenuInput(int menuid)
	{
		if (s_confirmstate)
		{
			if (IsKeyPressed(262144))
			{
				s_confirmstate = false;
				s_frameCounter = 0;
			}
			else if (IsKeyPressed(131072))
			{
				Sound.soundPlaySFX(5);
				s_confirmstate = false;
				// Items 0, 13 and 131 only open the confirmation. Their actions run here, on
				// accept, keyed by the item under the cursor.
				if (s_menus[menuid][s_menuPos] == 8)
				{
					s_gameState = 12;
				}
				else if (s_menus[menuid][s_menuPos] == 13)
				{
					RestartLevel(false);
				}
				else if (s_menus[menuid][s_menuPos] == 0)
				{
					DestroyLevel();
					// Leaving to the main menu: the level is destroyed and music track 0 loops.
					setGameState(5);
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
		else if (IsKeyPressed(262144))
		{
			// These submenus return through the state stack. Menu 4 also forces the root menu
			// index.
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
				setGameState(10);
			}
			else if (menuid == 0)
			{
				MainAppliaction.getUBA().onFeedback(MainApp.getMainApp());
			}
		}
		else if (IsKeyPressed(196640))
		{
			if (menuid == 2)
			{
				Sound.soundPlaySFX(5);
				int level = s_menuPos;
				// Reads the level from s_menuPos before StatePop, which restores the cursor of the
				// parent menu.
				StatePop();
				startGame(level);
				// Set after startGame, so UpdateLoad later reloads saved level info for this
				// level.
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
						s_menuPos = 0;
						s_menuIndex = 0;
						s_isFromSelectLevel = false;
						// Forces the new game flag so startGame resets the record.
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
					// State 14 opens menu 5 instead of 4.
					s_menuIndex = s_gameState == 14 ? 5 : 4;
					break;
				case 6:
					StatePush();
					s_menuPos = 0;
					s_menuIndex = 6;
					setGameState(7);
					break;
				case 7:
					StatePush();
					setGameState(8);
					break;
				case 8:
					StatePush();
					setGameState(9);
					break;
				case 11:
					Sound.sound_hasSFX = !Sound.sound_hasSFX;
					Tools.saveSoundData(Sound.sound_hasMusic, Sound.sound_hasSFX);
					break;
				case 12:
					setGameState(10);
					break;
				case 13:
					s_confirmstate = true;
					break;
				case 24:
					Sound.sound_hasMusic = !Sound.sound_hasMusic;
					s_frameCounter = 0;
					if (!Sound.sound_hasMusic)
					{
						Sound.soundStopMusic();
						Sound.sound_currentMusic = -1;
					}
					else if (s_gameState == 5)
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
					setGameState(22);
					break;
				case 29:
					StatePush();
					s_menuIndex = 7;
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(24);
					break;
				case 30:
					StatePush();
					s_menuPos = 0;
					isFromMenu = true;
					setGameState(15);
					break;
				case 33:
					StatePush();
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(18);
					break;
				case 34:
					StatePush();
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(19);
					break;
				case 35:
					StatePush();
					s_menuPos = 0;
					SHOW_ITEM_OFFY = 0;
					SHOW_ITEM_INDEX = 0;
					SCREENTOP_ROW_INDEX = 0;
					setGameState(20);
					break;
				case 101:
					StatePush();
					setGameState(23);
					break;
				case 131:
					s_confirmstate = true;
					break;
				case 136:
					{
						// open the products page in the browser
						Uri uri = Uri.parse("http://www.studio.example/products.html");
						Intent it = new Intent("android.intent.action.VIEW", uri);
						it.setFlags(268435456);
						MainAppliaction.context.startActivity(it);
						break;
					}
				default:
					break;
				}
				Sound.soundPlaySFX(5);
			}
		}
		else if (IsKeyPressed(2048))
		{
			// share the game through a chooser
			String title = "\u5206\u4eab\u6e38\u620f";
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("image/*");
			intent.putExtra("android.intent.extra.SUBJECT",
					"\u5206\u4eab'" + MainAppliaction.context.getString(R.string.app_name) + "'\u6e38\u620f");
			intent.putExtra("android.intent.extra.TEXT",
					"'" + MainAppliaction.context.getString(R.string.app_name)
					+ "'\u8fd9\u6b3e\u6e38\u620f\u5f88\u4e0d\u9519\uff0c\u63a8\u8350\u4f60\u4e0b\u8f7d\u73a9\uff01http://www.studio.example/products.html");
			intent.setFlags(268435456);
			Intent it = Intent.createChooser(intent, title);
			it.setFlags(268435456);
			MainAppliaction.context.startActivity(it);
		}
	}
    
	private static void DrawBlackEdge(int anim) 
	{
		if (s_drawBlackEdge != s_drawBlackEdgeCur)
		{
			// Moves the bars 20 pixels per frame toward the target and snaps once within 20. For
			// example, 100 to 0 goes 80, 60, 40, 20, 0.
			int delta = s_drawBlackEdge - s_drawBlackEdgeCur;
			if (delta > -20 && delta < 20)
			{
				s_drawBlackEdgeCur = s_drawBlackEdge;
			}
			else
			{
				s_drawBlackEdgeCur += delta > 0 ? 20 : -20;
			}
		}
		
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (s_drawBlackEdgeCur > 0)
		{
			s_g.setColor(0x0);
			s_g.fillRect(0, 0, Const.VIEW_WIDTH, s_drawBlackEdgeCur);
			// Draws matching bars at the top and bottom of the view.
			s_g.fillRect(0, Const.VIEW_HEIGHT - s_drawBlackEdgeCur, Const.VIEW_WIDTH, s_drawBlackEdgeCur);
		}
		
	}
	
    //绘制界面,血条
    private static void DrawInterface()
    {
    	
    	// Nothing is drawn without a living hero.
    	if (MyHero == null) return ;
    	if (MyHero.hp <=0 || MyHero.maxhp <=0) return ;    	
    	
    	//绘制左上角的角色慢图
    	s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
    	interfaceAnim.paintAnim(s_g,2,0,0,true);

    	//绘制HP
    	s_g.setClip(12, 6, MyHero.getHP()*114/MyHero.getHPMAX(), 7);
    	interfaceAnim.paintAnim(s_g,3,12,6,false);
    	//绘制MP
    	s_g.setClip(6, 14, MyHero.getMP()*114/MyHero.getMPMAX(), 7);
    	interfaceAnim.paintAnim(s_g,4,6,14,false);    	
    	
    	//绘制经验条
    	int exp = MyHero.getExp();
        int levelupExp = MyHero.getLevelUpExp();
        s_g.setClip(0, 25, exp*116/levelupExp, 2);
        interfaceAnim.paintAnim(s_g,5,0,25,false);
        s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
        drawWeapons(s_g);
    }
    
    private static void UpdatePreGame() throws Exception
    {
		setGameState(1);
    }
	
}
