package com.obberex.goh;
import com.obberex.j2me.Graphics;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT
{
  	public static Graphics s_g;
  	
	public static int s_level = -1;//current level
	public static byte[] s_levelData = null;
	public static final int LEVEL_TYPE[];
	
	static byte[] s_levelPalette = null;
	
	public static int s_unlockLevel;//unlocked lession num
	public static int curLevelIndex;
	public static int s_frameCounter;
	
	public static int MAX_ACTORS;
	public static int s_actors_num = 0;
	public static cActor[] s_actors = null;//actors list
	
	public static int[] s_free_actors_index = null;
	public static int s_free_actors_num = 0;
	
	public static int MAX_CINE_ACTORS;
	public static int s_cine_actors_num = 0;
	public static cActor[] s_cineActors = null;//cinematic actors
	
	private static int s_mapTWidth;//map tile number per line
	
	private static cSprite[] s_sprTilesetB = new cSprite[2];//level tilemap blocks
	public static byte[] s_actorInfo;//actor info for saving
	public static byte[] s_actorRemoved;//actor removed state
	private static byte[] s_entities;//level entities
	private static String[] s_levelPack;
	
	private static int[] SpriteUesdFlag;
	public static cSprite[] s_sprites;//sprites
	
	public static cSprite s_swordEffect;
	public static cActor swordEffect;
	public static cActor s_cameraCtrlActor;
	public static cActor MyHero;//Hero
	static cSprite s_sprBG = null;//background
	
	public static cSprite s_angle;
	public static Animation coinAnim;
	
	private static byte[][] s_mapDataB;
	private static byte[][] s_mapFlipB;
	
	public static byte[] s_recordData;//whole data
	public static byte[] backItemRecord;//item list
	public static byte[] s_checkPointData;//checkpoint info
	
	private static void DrawActorInterface(cActor actor)
	{	
  		int x = 0;
  		int y = 0;
  		int w = 0;
  		int h = 0;
  		int hpMax = 0;
		
		if (actor.m_actorType == 47)
		{
			w = 200;
			h = 5;
			x = (Const.SCREEN_WIDTH - w) >> 1;
			hpMax = actor.getHPMAX();
			y = Const.INTERFACE_BOSS_HP_Y;
		}
		else if (actor.m_actorType == 61)
		{
			// Types 61 and 72 show a bar only after startUpdate is set.
			if (!actor.startUpdate)
			{
				return;
			}
			
			w = 200;
			h = 5;
			x = (Const.SCREEN_WIDTH - w) >> 1;
			hpMax = actor.getHPMAX();
			y = Const.INTERFACE_BOSS_HP_Y;
		}
		else
		{
			if (actor.m_actorType == 72)
			{
				if (!actor.startUpdate)
				{
					return;
				}
				
				w = 200;
				h = 5;
				x = (Const.SCREEN_WIDTH - w) >> 1;
				hpMax = actor.getHPMAX();
				y = Const.INTERFACE_BOSS_HP_Y;
			}
		}
		
		s_g.setColor(0xFFFFFF);
		// The frame is w+1 wide, so a fill of up to w pixels from x+1 stays inside it.
		s_g.drawRect(x, y, w+1, h);
		
		// Above half HP the bar is green. At half or below it alternates red and white every
		// frame.
		if (actor.getHP() > (hpMax>>1))
		{
			s_g.setColor(0x00FF00);
		}
		else
		{
			int color=(s_frameCounter%2==0)? 0xFF0000: 0xFFFFFF;
			s_g.setColor(color);
		}
		// Worked example: HP 3 of 1000 on a 200 pixel bar gives 0. It is raised to 1 so a living
		// boss still shows a sliver.
		int bar_w  = ((actor.getHP()*w)/hpMax);
		if(bar_w==0&&actor.getHP()>0)
		{
			bar_w=1;
		}
		
		s_g.fillRect(x+1, y+1, bar_w, h-1);
	}
	
	private static void CreateTilesetImage(int step) throws Exception
	{
		int level = s_level;
		int palIdx;
		
		switch (step)
		{//step
		case 0:
			pack_open("/18.pak");
			
			// Each level has three bytes in s_levelData and s_levelPalette; entries 0 and 1 belong
			// to the two tile layers.
			s_sprTilesetB[0] = LoadSprite(s_levelData[(level * 3) + 0]);
			s_sprTilesetB[1] = LoadSprite(s_levelData[(level * 3) + 1]);
			
			break;
		case 1:
			pack_close();
			
			break;
		case 2:
			palIdx = s_levelPalette[(level * 3) + 0];
			
			// A negative palette, or level type 2, leaves that layer without cache images.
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
	
	private static void DrawMap_DrawBTTiles(int viewX, int viewY)
	{
		int tx0;
		int ty0;
		int tx1;
		int ty1;
		int x0;
		int y0;
		int tile;

		// Java division truncates toward zero, so viewY = -10 would give row 0; moving it back 24
		// first gives -34 / 24 = -1, the row partly above the view.
		if (viewY < 0)
		{
			viewY -= 24; /* So tile will be rendered in correct place */
		}

		tx0 = viewX / 24;
		ty0 = viewY / 24;
		tx1 = (viewX + Const.VIEW_WIDTH - 1) / 24;
		ty1 = (viewY + Const.VIEW_HEIGHT - 1) / 24;

		SetClipScreen(0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT);		

		// Restore viewY before the pixel offset, so row -1 lands at -24 + 10 = -14.
		if (viewY < 0)
		{
			viewY += 24;
		}

		x0 = (tx0 * 24) - viewX;

		for (int x=tx0; x<=tx1; x++)
		{
			y0 = (ty0 * 24) - viewY+0;

			for (int y=ty0; y<=ty1; y++)
			{
				tile = y * s_mapTWidth;
				tile += x;
				DrawTile(s_g, x0, y0, tile);
				y0 += 24;
			}

			x0 += 24;
		}
	}

	private static void DrawTile(Graphics g, int buffX, int buffY, int mapIndex)
	{
		int tileWidth = 24;
		int tileHeight = 24;

		for (int idx=0; idx<2; idx++)
		{
			// Byte 0xFF marks an empty cell in that layer. Layer 1 is drawn after layer 0, so it
			// covers it. The range check also drops indices from rows above the map.
			if ((mapIndex >= 0) && (mapIndex < s_mapDataB[idx].length) && ((s_mapDataB[idx][mapIndex] & 0xFF) != 0xFF))
			{
				int flags = 0;
				int tileId = s_mapDataB[idx][mapIndex] & 0xFF;
				int flipId = s_mapFlipB[idx][mapIndex >> 2] & 0xFF;
				int flipIndex;
				// each flip byte packs four 2-bit entries, first entry in the high bits
				flipIndex = 3 - (mapIndex & 3);
				flipIndex <<= 1;
				flipId >>= flipIndex;
				flipId &= 3;

				// Flip bit 1 maps to transform flag 2 and bit 2 maps to flag 1; both together
				// combine the two.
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
					
					g.drawRegion(	s_sprTilesetB[idx]._modules_image[s_sprTilesetB[idx]._crt_pal][tileId], 0, 0,
									tileWidth, tileHeight, flags, buffX, buffY, 5);
				
			}
		}
	}

	public static void AddActor(cActor actor)
	{
		// -98 marks an actor that did not come from level entities, so RemoveActor leaves
		// s_actorRemoved alone for it.
		actor.m_entityIndex = -98;
		
		// Freed slots are reused first, last freed first. With no free slot and the list full, the
		// actor is dropped.
		if (s_free_actors_num > 0)
		{
			s_actors[s_free_actors_index[--s_free_actors_num]] = actor;
		}
		else if (s_actors_num < MAX_ACTORS)
		{
			s_actors[s_actors_num++] = actor;
		}
		
	}
	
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
				if (actor.m_entityIndex != -98)
				{
					s_actorRemoved[actor.m_entityIndex] = -99;
				}
				
				// The slot is nulled but s_actors_num is not reduced, so every loop over s_actors
				// must skip null entries.
				s_actors[a].Free();
				s_actors[a] = null;
				s_free_actors_index[s_free_actors_num++] = a;
				
				return;
			}// end if
		}// end for
	}
	
	public static cActor GetActorByUID(int uid)
	{
		// The hero is not held in s_actors, so it is checked first.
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
	
	public static void AddCineActor(cActor actor)
	{
		if (s_cine_actors_num < MAX_CINE_ACTORS)
		{
			s_cineActors[s_cine_actors_num++] = actor;
		}
	}
	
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
	
	public static void WriteActorInfo(cActor actor, int offset)
	{
		// Each actor has a 14-byte record: anim, frame, x and y as shorts, then state and flags as
		// ints. Offset 3 starts at byte 42. Positions are cut to 16 bits.
		s_actorInfo[(offset * 14) + 0] = (byte)actor._nCrtAnim;
		s_actorInfo[(offset * 14) + 1] = (byte)actor._nCrtAFrame;
		Mem_SetShort(s_actorInfo, (offset * 14) + 2, (short)actor.m_pX);
		Mem_SetShort(s_actorInfo, (offset * 14) + 4, (short)actor.m_pY);
		Mem_SetInt(s_actorInfo, (offset * 14) + 6, actor.m_state);
		Mem_SetInt(s_actorInfo, (offset * 14) + 10, actor._flags);
	}
	
	public static void ReadActorInfo(cActor actor, int offset)
	{
		actor.m_pX = Mem_GetShort(s_actorInfo, (offset * 14) + 2);
		actor.m_pY = Mem_GetShort(s_actorInfo, (offset * 14) + 4);
		actor.m_state = Mem_GetInt(s_actorInfo, (offset * 14) + 6);
		actor._flags = Mem_GetInt(s_actorInfo, (offset * 14) + 10);
		actor._nCrtAnim = s_actorInfo[(offset * 14) + 0];
		actor._nCrtAFrame = s_actorInfo[(offset * 14) + 1];
	}
	
	private static void CreateEntities(boolean bcontinue)
	{
		int actor_info_num = 0;
		short[] params = new short[20];
		int paramNum;
		
		cActor actor;
		cActor.ClearStatic();
		
		// A fresh start clears the removed marks and records every entity's initial state. A
		// continue restores the saved state instead.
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
				// Each param is two bytes, low byte first. The low byte is masked and the high
				// byte keeps its sign, so 0x34, 0x12 gives 0x1234. At most 20 params fit.
				params[j] = (short)((s_entities[i++] & 0xFF) + (s_entities[i++] << 8));
			}
			
			actor = null;
			
			try
			{
				actor = new cActor(params);
			}
			catch(Exception e)
			{e.printStackTrace();}
			
			if (actor.m_actorType != 0) //type 0 is the player start point
			{
				actor.m_entityIndex = actor_info_num++;
				
				if (bcontinue == false)
				{
					WriteActorInfo(actor, actor_info_num-1);
				}
				else
				{
					// On continue, an entity whose saved record starts with -99 is not recreated.
					if (s_actorInfo[(actor_info_num - 1) * 14] == -99) //-99 marks a removed actor
					{
						continue;
					}
					else
						ReadActorInfo(actor, actor_info_num-1);
				}
			}
			else
			{
				// The type 0 entry only builds the sword effect, once, at the hero's position, so
				// MyHero must already be set. It is never added to the actor list.
				if(swordEffect == null)
				{	
					swordEffect = new cActor();
            		swordEffect.m_uniID = -1;
            		swordEffect.m_visRange = 0;
            		swordEffect.m_actorType = 100;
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
			
			if (actor.m_actorType != 0)
			{
				AddActor(actor);
				s_actors[s_actors_num - 1].m_entityIndex = actor_info_num - 1;
			}
		}// end while
	}
	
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
		
		// Clearing both counts empties the free list too, so new actors fill from slot 0.
		s_actors_num = 0;
		s_free_actors_num = 0;
		MyHero = null;
		s_cameraCtrlActor = null;
		UndoPhy();
	}
	
	private static void LoadFonts() throws Exception
	{
		pack_open("/1.pak");
		
		s_angle = LoadSprite(3);
		s_angle.BuildCacheImages(0, 0, -1, -1);
		s_angle.ClearCompressedImageData();
		
		pack_close();
	}
	
	private static void  LoadLevel(int level) throws Exception
	{
		pack_open(s_levelPack[level]);
		byte[] data_entities = pack_readData(0);
		byte[] data_cinematics = pack_readData(10);
		pack_close();
		
		s_entities = data_entities;
		
		LoadCinematics(data_cinematics);
	}
	private static void FlagLevelUseSpr()
	{
		for (int i = 0; i < 20; i++)
		{
			SpriteUesdFlag[i] = 0;
		}
		
	    short[] params = new short[20];
	    int i = 0, paramNum = 0;	
		while (i < s_entities.length)
		{
			paramNum = s_entities[i++];
			
			for(int j = 0; j < paramNum; j++)
			{
				params[j] = (short)((s_entities[i++] & 0xFF) + (s_entities[i++] << 8));
			}
			
			// Entity type ids beyond the table are ignored. A table entry of -1 means the type
			// uses no sprite.
			if (params[0] < cActor.ACTOR_SPRITE_ID.length)
			{
				if (cActor.ACTOR_SPRITE_ID[params[0]] != -1)
				{
					SpriteUesdFlag[cActor.ACTOR_SPRITE_ID[params[0]]] = 1;
				}
			}
		}// end while
	}
	
	private static boolean CreateLevel(int loadtime)
	{
		// Each loadtime value does one slice of loading, so the work is spread over calls. The
		// method returns true only once loadtime passes 54. An exception is printed and the step
		// reports false.
		try
		{
		if (loadtime == 11)
		{
			LoadStrings(s_level + 4);
		}
		else if (loadtime == 12)
		{
			Sound.soundStopMusic();
			Sound.releaseSound();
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
			// /3.pak stays open for the sprite steps 20 to 46 and is closed at step 47.
			pack_open("/3.pak");
			FlagLevelUseSpr();
		}
		else if(loadtime < 40 && loadtime >= 20)
		{
			int idx = loadtime - 20;
			// Only sprites flagged by FlagLevelUseSpr are loaded. Only the listed ids get cache
			// images; the rest keep their compressed data.
			if(SpriteUesdFlag[idx] == 1)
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
			pack_open("/4.pak");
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
				// Level 3 draws its background with palette 1; all others use palette 0.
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
	
	public static void saveLevelInfo()
	{
		// The back item list must be refreshed before it is copied to offset 122.
		RecordBackItemInfo();
		if (MyHero != null)
		{
			// Checkpoint layout: shorts at 0 to 9 hold uid, x, y, z and flip. Four-byte ints
			// follow from 10, the four property entries sit at 106 to 121, and the item list
			// starts at 122.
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
		
		// Record byte 1 holds the unlocked level and byte 2 the current level. The checkpoint
		// block is copied from byte 27.
		Mem_SetByte(s_recordData , 1, s_unlockLevel);
		Mem_SetByte(s_recordData , 2, curLevelIndex);
		Mem_SetArray(s_recordData , 27, s_checkPointData);
		Tools.setRSData("GOH.rms", s_recordData);	
		Mem_GetShort(s_checkPointData, 0);
	}
	
}
