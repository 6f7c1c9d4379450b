package com.obberex.goh;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT
{
	public static Item backItems[];
	public static int curLevelIndex;
	public static cActor MyHero;
	public static int	s_drawBlackEdge;
	public static int s_iInBossBattle;
	
	public static cActor s_cameraCtrlActor;
	public static int s_cameraFixedY;
	public static int s_cameraFixedX;
	
	public static int s_cameraXMove;
	
	public static int s_cameraYMove;

	public static int s_currentCinematic;

	public static boolean s_isLimitCamera;
		
	public static int s_cameraLimitLeft;
	/** right edge */
	public static int s_cameraLimitRight;
	/** top edge */
	public static int s_cameraLimitTop;
	/** bottom edge */
	public static int s_cameraLimitBottom;
	
	public static cActor camActor;
	static int s_ShakeIntensity;
	public static byte s_bloodRect;

	static cSprite s_sprBG;
	private static cSprite s_sprTilesetB[] = new cSprite[2];
	static int s_isLevelJustStarted=2;
	static int s_stack_phy_index=-1;
	public static cSprite[] s_sprites;
	public static int s_level=-1;
	
	public static int s_unlockLevel;
	public static cActor[] s_Shot=null;
	
	public static boolean s_isFromSelectLevel;
	public static int MAX_ACTORS;
	public static cActor[] s_paintActors;
	private static int s_mapTWidth;
	private static int s_mapTHeight;
	public static int s_mapWidth;
	private static int s_mapHeight;
	private static String s_levelPack[];
	
	private static byte[][] s_mapDataB;
	private static byte[][] s_mapFlipB;
	private static byte[] s_mapDataP;
	private static String s_pack_filename;
	private static InputStream s_pack_is;
	private static short s_pack_nbData;
	private static short s_pack_subPack_nbOf;
	private static short s_pack_subPack_fat[];
	private static int s_pack_subPack_curSubPack;
	private static int s_pack_offset[];
	private static int s_pack_curOffset;
	private static String s_gameString[][];
	private static byte[] s_entities;
	public static boolean s_isUnlockAllLevel;
	public static String strs_loading[];
	public static byte[] s_recordData;
	public static int BACKITEM_MAX;
	public static int backItem_ArmIndex;
	public static int backItem_ShieldIndex;
	public static byte[] backItemRecord;
	public static byte[] s_checkPointData;
	public static boolean isFromMiddleLevel;
	/**
	 * Save record layout: byte 1 holds the unlocked level and byte 2 the current level. Checkpoint
	 * data is copied from offset 27, filling the whole s_checkPointData array, so that array must
	 * already have its final size.
	 */
	public static void getLevelInfo(){
		int dataoffset=0;
		s_recordData=Tools.getRSData("GOH.rms");
		dataoffset=1;
		s_unlockLevel = Mem_GetByte(s_recordData,dataoffset);
		dataoffset=2;
		curLevelIndex = Mem_GetByte(s_recordData,dataoffset);
		dataoffset = 27;
		Mem_GetArray(s_recordData,dataoffset,s_checkPointData);
		// The saved position is applied only when entering from neither a middle level nor level
		// select. The flag is cleared on every call.
		if(!isFromMiddleLevel && !s_isFromSelectLevel){
			// Checkpoint layout: shorts at 0 to 8 (ID, x, y, z, flip where 1 means flipped), ints
			// every 4 bytes from 10 to 118, and backpack records from 122.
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
		createBackItemInfo();
	}
	/**
	 * Writes each backpack slot as a 4-byte ID, a 4-byte level, then one 8-byte pair per two
	 * syntheticInfo entries, all little-endian. createBackItemInfo reads the same order, so both
	 * must change together. With four syntheticInfo entries a slot takes 8 + 2*8 = 24 bytes.
	 */
	public static void RecordBackItemInfo(){
		int dataoffset=0;
		for(int i = 0; i< backItems.length; i++){
			Item item = backItems[i];
			// An empty slot is stored as ID -1 and level 0, so the slot layout stays fixed-size.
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
			// dataoffset advances 4 in the body and 4 more in the update, so each pair takes 8
			// bytes.
			for(int j=0; j<item.syntheticInfo.length-1; j+=2, dataoffset+=4){
				Mem_SetInt(backItemRecord, dataoffset, item.syntheticInfo[j]);
				dataoffset+=4;
				Mem_SetInt(backItemRecord, dataoffset, item.syntheticInfo[j+1]);
			}
		}
	}
	public static void createBackItemInfo(){
		int dataoffset=0;
		backItems=null;
		backItems = new Item[BACKITEM_MAX];
		for(int i = 0; i< backItems.length; i++){
			int ID = Mem_GetInt(backItemRecord, dataoffset);
			dataoffset +=4;
			int Level = Mem_GetInt(backItemRecord, dataoffset);
			dataoffset +=4;
			// getItem may give null for an unknown ID; a blank Item keeps every slot non-null.
			backItems[i] = getItem(ID);
			if(backItems[i] ==null){
				backItems[i] = new Item();
			}
			backItems[i].setID(ID);
			backItems[i].setItemLevel(Level);
			backItems[i].initSynthetic();
			// Reads length>>1 pairs, the same count RecordBackItemInfo writes for j = 0, 2, ...
			// below length-1.
			for(int j = 0; j < backItems[i].syntheticInfo.length>>1; j++){
				int sInfo[] = new int[2];
				sInfo[0] = Mem_GetInt(backItemRecord, dataoffset);
				dataoffset +=4;
				sInfo[1] = Mem_GetInt(backItemRecord, dataoffset);
				dataoffset +=4;
				backItems[i].setSynthetic(j,sInfo);
			}
		}
		// ID -1 marks an empty slot, so only real items at the arm and shield indexes are marked
		// equipped.
		if(backItems[backItem_ArmIndex]!=null&&backItems[backItem_ArmIndex].getID()>=0){
			backItems[backItem_ArmIndex].setEquiped(true);
		}
		if(backItems[backItem_ShieldIndex]!=null&&backItems[backItem_ShieldIndex].getID()>=0){
			backItems[backItem_ShieldIndex].setEquiped(true);
		}
	}
	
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
		// Sprite slots 0 to 19 are released; slots past 19 are left as they are.
		for (int i = 0; i < 20; i++)
	        if ( s_sprites[i] != null )	s_sprites[i] = null;
    	
		s_cameraXMove = s_cameraYMove = 0;
		for ( int i = 0; i < MAX_ACTORS; i ++ )
	        if ( s_paintActors[i] != null ) { s_paintActors[i]._sprite = null; s_paintActors[i] = null; }
		
		// String packs 4 to 15 belong to the level and are freed here.
		for (int  i = 4; i < 16; i++)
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
	
	private static void RestartLevel(boolean bcontinue)
	{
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
			// A zero checkpoint ID means no checkpoint was reached, so the hero restarts from the
			// level's own start.
			short record_point=Mem_GetShort(s_checkPointData,0);
			if(record_point!=0){
				getLevelInfo();
			}else{
				MyHero.m_flipX=false;
			}
			// Continuing keeps the loaded map and refills HP to 100.
			MyHero.setHP(100);
		}else{
			// A full restart clears the checkpoint ID, so a later continue starts from the level's
			// own start.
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
	    
		setGameState(10);	
		Sound.playLevelSound();
	}
	
	static void initLevelStart(){
		cActor.s_isAfterCombo4OrHurtAir=false;
		Const.BALL_SMALL_CX=45;
		Const.BALL_SMALL_CY=Const.BALL_CY;
	}
	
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

	private static void LoadMap(int level) throws Exception
	{
		pack_open(s_levelPack[level]);
		// Each ReadTileMap call overwrites s_mapTWidth and s_mapTHeight, so the pixel size below
		// uses the dimensions read last, at index 8.
		s_mapDataP = ReadTileMap(1);

		s_mapDataB[0] = ReadTileMap(4);
		s_mapFlipB[0] = ReadFlipMap(6);
		s_mapDataB[1] = ReadTileMap(7);
		s_mapFlipB[1] = ReadFlipMap(9);
		
		// tiles are 24 pixels square
		s_mapWidth = s_mapTWidth * 24;
		s_mapHeight = s_mapTHeight * 24;
		pack_close();
		// Physics cells stored as -1 become 0, which isGroundTile treats as ground.
		for(int i = 0; i < s_mapDataP.length; i++){
			if(s_mapDataP[i] == -1){
				s_mapDataP[i] = 0;
			}
		}
		s_stack_phy_index=-1;
	}
	
	private static void FreeMap()
	{
		s_mapDataB[0] = s_mapDataB[1] = null;
		s_mapFlipB[0] = s_mapFlipB[1] = null;
		s_mapDataP = null;
	}

	public static boolean isGroundTile(int x, int y)
	{
		// Pixel to cell: x = 50 gives column 2. Division truncates toward zero, so x = -10 gives
		// column 0, not -1.
		int cX = x / 24;
		int cY = y / 24;
		
		int mapCellP = GetTilesetP(cX, cY);
		// Ground is type 0 or 12 to 33. The off-map value 20 therefore counts as ground.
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
	
	public static void SetTilesetP(int x, int y,int phyType)
	{
		// Writes outside the map are ignored silently.
		if (x < 0 || y < 0 || x >= s_mapTWidth || y >= s_mapTHeight) return;
		
		s_mapDataP[y * s_mapTWidth + x] = (byte)phyType;
	}
	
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

	private static void LoadStrings(int idx) throws Exception
    {
    	// Opening the string pack closes any other open pack, so callers must reopen their own
    	// pack afterwards.
    	pack_open("/17.pak");
		byte[] data = pack_readData(idx);
		pack_close();
		Str_LoadPack(idx, data);
    }
	
    private static void FreeStrings(int idx)
    {
    	Str_UnloadPack(idx);
    }
    
	/**
	 * Pack format: a 4-byte little-endian count, then count 16-bit little-endian byte lengths,
	 * then the string bytes in order. A failure is only printed and can leave the pack partly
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
				// Lengths are held in a short, so an entry of 32768 bytes or more reads as
				// negative.
				int size = offset[i];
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

	static String GetString(int pack, int string)
	{
		return s_gameString[pack][string];
	}

    /**
     * All Mem_ helpers are little-endian and return the offset just past the bytes they handled.
     * Mem_SetInt(dst, 0, 0x12345678) writes 78 56 34 12 and returns 4.
     */
    static int Mem_SetByte( byte[] dst, int dst_off, int value )
    {
    	dst[dst_off++] = (byte)value;
    	return dst_off;
    }
    
    static int Mem_SetShort( byte[] dst, int dst_off, short src )
    {
    	dst[dst_off++] = (byte)( ( src ) & 0xFF );
    	dst[dst_off++] = (byte)( ( src >>> 8 ) & 0xFF );
    	return dst_off;
    }
    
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
    
    static int Mem_SetArray( byte[] dst, int dst_off, byte[] src )
    {
    	System.arraycopy( src, 0, dst, dst_off, src.length );
    	dst_off += src.length;
    	
    	return dst_off;
    }

    /**
     * Returns the signed byte, so stored values above 127 read back negative.
     */
    static byte Mem_GetByte( byte[] src, int src_off )
    {
        return src[src_off];
    }

    static short Mem_GetShort( byte[] src, int src_off )
    {
    	return (short)( ( src[src_off++] & 0xFF ) | ( ( src[src_off++] & 0xFF ) << 8 ) );
    }
    
    static int Mem_GetInt( byte[] src, int src_off )
    {
    	return ( src[src_off++] & 0xFF ) | ( ( src[src_off++] & 0xFF ) << 8 ) | ( ( src[src_off++] & 0xFF ) << 16 ) | ( ( src[src_off++] & 0xFF ) << 24 );
    }
    
    static long Mem_GetLong( byte[] src, int src_off )
    {
    	return ( src[src_off++] & 0xFFL ) | ( ( src[src_off++] & 0xFFL ) << 8 ) | ( ( src[src_off++] & 0xFFL ) << 16 ) | ( ( src[src_off++] & 0xFFL ) << 24 ) | ( ( src[src_off++] & 0xFFL ) << 32 ) | ( ( src[src_off++] & 0xFFL ) << 40 ) | ( ( src[src_off++] & 0xFFL ) << 48 ) | ( ( src[src_off++] & 0xFFL ) << 56 );
    }
    
    /**
     * Copies exactly dst.length bytes, so dst's size sets how much is read.
     */
    static int Mem_GetArray( byte[] src, int src_off, byte[] dst )
    {
    	System.arraycopy( src, src_off, dst, 0, dst.length );
    	src_off += dst.length;
    	
    	return src_off;
    }

	/**
	 * Reopening the pack that is already open does nothing and keeps the current stream position.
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

			// Header: a 16-bit element count, a 16-bit sub-pack count, then one 16-bit
			// first-element index per sub-pack.
			s_pack_nbData = (short)pack_read16();
			s_pack_subPack_nbOf = (short)pack_read16();
			s_pack_subPack_fat = new short[s_pack_subPack_nbOf];
			for (int i = 0; i < s_pack_subPack_nbOf; i++)
			{
				s_pack_subPack_fat[i] = (short)pack_read16();
			}
			// Only the offset table of sub-pack 0 is read at open.
			s_pack_subPack_curSubPack = 0; 
			pack_getDataOffset();			
		}
	}

	private static void pack_getDataOffset() throws Exception
	{
		int i;
		int nbElement;

		if (s_pack_subPack_curSubPack == s_pack_subPack_nbOf - 1)
		{
			// The last sub-pack runs to the end of the pack. With fat {0, 10} and 15 elements,
			// sub-pack 0 holds 10 elements and sub-pack 1 holds 5.
			nbElement = s_pack_nbData - s_pack_subPack_fat[s_pack_subPack_curSubPack];
		}
		else
		{
			nbElement = s_pack_subPack_fat[s_pack_subPack_curSubPack + 1] - s_pack_subPack_fat[s_pack_subPack_curSubPack];
		}

		// One more offset than elements, so every element has both a start and an end.
		s_pack_offset = new int[nbElement + 1];
		
		for (i = 0; i < nbElement + 1; i++)
		{
			s_pack_offset[i] = pack_read32();
		}
	}

	static void pack_close() throws Exception
	{
		if (s_pack_is != null)
		{
			s_pack_is.close();
			s_pack_is = null;
		}

		// Resets the read offset so the next pack is read from its start.
		s_pack_curOffset = 0;
		System.gc();
	}
}
