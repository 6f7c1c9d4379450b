package com.obberex.goh;

import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;
import com.obberex.j2me.Util;
import java.io.DataInputStream;
import java.io.InputStream;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT
{

	public static int			s_gameState		= 0;

	public static byte[]		levelIndex;
	public static int			curLevelIndex;
	public static int			s_level			= -1;


	public static cActor		MyHero;
	public static Graphics		s_g;
	public static int			s_cameraXMove, s_cameraYMove;

	public static int			s_drawBlackEdge;

	private static Animation	gameUIAnim;
	public static Animation		interfaceAnim;

	//交互界面
	static final int			SUBTITLE_STEP_TOP_MOVE_IN;
	static final int			SUBTITLE_STEP_BOTTOM_MOVE_IN;
	public static int			s_dialogType;
	public static int			s_dialogStepMax;
	public static int			s_dialogStep;
	public static String[]		s_dialogStr;
	public static int[]			s_dialogHost;
	static int					s_iCurrentAnswerLineIndex, s_iCurrentAnswerWordsIndex;

	static int					s_dialogKey;


	public static boolean		s_isPaletteChangedInNextPage	= false;

	public static Item[]		itemsData, itemsShop, backItems;
	public static int			BACKITEM_MAX;

	public static int			hpItemCount, mpItemCount;
	public static cSprite		s_backItem;
	public static int			backItem_ArmIndex, backItem_ShieldIndex;

	public static Image			alphaImage;
	private static Image		menuBgImage;

	/**
	 * Draws the exit prompt over a black screen; the menu background and its alpha overlay are
	 * drawn only once menuBgImage has been loaded. One key pops back to the previous state, the
	 * other switches to state 12.
	 */
	private static void UpdateExitGame()
	{
		s_g.setClip( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );
		s_g.setColor( 0 );
		s_g.fillRect( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );

		if ( menuBgImage != null )
		{
			s_g.drawImage( menuBgImage, 0, 0, 0 );
			s_g.drawImage( alphaImage, 0, 0, 0 );
		}

		gameUIAnim.paintAnim(s_g, 12, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);
		Tools.DrawCNString( s_g, GetString( 0, 14 ), Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, 0xFFA500, 36 );
		
		DrawSelectOption(GetString(0, 16), GetString(0, 15), true, true);

		if (IsKeyPressed(262144))
		{
			StatePop();

		}
		else if (IsKeyPressed(131072))
		{
			s_gameState = 12;
		}
	}

	//交互界面-对话框
	public static boolean StartDialog(int type, int strPack, int begin, int end)
	{
		boolean ret = false;
		if (begin != -1)
		{
			s_dialogType = type;

			switch (type)
			{
			case 0:
			case 4:
			case 5:
			case 7:

				s_dialogStr[0] = GetString( strPack, begin );
				break;
			case 8:
				s_dialogStr[0] = GetString( strPack, begin );
				s_dialogStr[1] = GetString( strPack, end );
				break;
			default:
				// Step count is end - begin + 1, or 1 when end < begin. Example: begin 10, end 13
				// gives 4 steps. s_dialogStr and s_dialogHost must hold at least that many
				// entries.
				s_dialogStepMax = (end < begin ? begin : end) - begin + 1;
				for (int i = 0; i < s_dialogStepMax; i++)
				{
					String str = GetString( strPack, begin + i );
					// 首字符为说话者编号
					s_dialogHost[i] = str.charAt( 0 ) - '0';
					s_dialogStr[i] = str.substring( 1, str.length() ).trim();
				}
				s_dialogStep = 0;
				break;
			}
			// The words index starts at 1, not 0, so at least one character shows on the first
			// frame of the reveal.
			s_iCurrentAnswerLineIndex = 0;
			s_iCurrentAnswerWordsIndex = 1;
			ret = true;

			s_cameraXMove = 0;
			s_cameraYMove = 0;

		}

		return ret;
	}

	public static void initDialog()
	{
	}

	public static void DrawDialogBg(int x, int y, int w, int h)
	{
		Tools.drawAlphaRoundRect( s_g, x, y, w, h );
	}

	private void UpdateDialog()
	{
		int y = 0;
		int height;
		s_g.setClip( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );
		PaintLevel();
		switch (s_dialogType)
		{
		case 0:
		case 4:
		case 5:

			if (s_dialogType != 4 && s_dialogType != 5)
			{
				y = 240;
			}
			else
			{
				y = 60;
			}
			
			height = Tools.GetPageHeight( s_dialogStr[0] );

			// textH keeps the real text height for centring after height is raised to its 60
			// minimum. Example: text 40 high in a 60 box is drawn 10 lower.
			int textH = height;
			if( height < 60 )
			{
				height = 60;
			}
			// Moves the box up so its bottom stays 3 pixels above the screen edge.
			if( y + height > Const.SCREEN_HEIGHT - 3 )
			{
				y = Const.SCREEN_HEIGHT - 3 - height;
			}

			if (s_dialogType != 4 && s_dialogType != 5)
			{
				DrawDialogBg( 0, y, Const.SCREEN_WIDTH, height );
				interfaceAnim.paintAnim(s_g, 12, Const.SCREEN_WIDTH - 8, y + height - 8, true);
			}
			else
			{
				DrawDialogBg( 0, y, Const.SCREEN_WIDTH, 240 );
			}
			
			if (s_dialogType != 4 && s_dialogType != 5)
			{
				// 坐标偏移为原始坐标+(当前对话框高度-字符串高度)/2
				Tools.DrawCNPageStr( s_g, s_dialogStr[0], Const.SCREEN_WIDTH/2, y+((height-textH)>>1), 32 );
			}
			else
			{
				Tools.DrawPage(s_g, s_dialogStr[0], Const.SCREEN_WIDTH / 2, y + 120, Const.SCREEN_WIDTH - 10, 96);
			}

			// Type 5 ends the level on confirm; types 0 and 4 go back to state 10.
			if (IsKeyPressed(65568) || IsKeyHold(s_dialogKey))
			{
				if (s_dialogType == 5)
				{
					endLevel();
				}
				else
				{
					setGameState(10);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
			s_g.setClip( 0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT );
		
			// Host 1 puts the 80-high box at SCREEN_HEIGHT - 115; hosts 2 and 3 put it at the top.
			// Any other host value leaves y at 0.
			if (s_dialogHost[s_dialogStep] == 1)
				y = Const.SCREEN_HEIGHT - 80 - 40 + 5;
			else if (s_dialogHost[s_dialogStep] == 2)
				y = 10;
			else if (s_dialogHost[s_dialogStep] == 3)
				y = 10;

			DrawDialogBg(0, y, Const.SCREEN_WIDTH, 80);

			interfaceAnim.paintAnim(s_g, 1, 0, y - 52, false );
			Tools.DrawCNPageStr( s_g, s_dialogStr[s_dialogStep], 110, y + 4, 0xFFA500, 4 );

			DrawSelectOption(GetString(0, 20), GetString(0, 17), false);

			// The first press finishes revealing the current 5-line page. A press on a fully shown
			// page moves to the next page, or to the next step after the last page.
			if (IsKeyPressed(196640))
			{
				boolean isPageOver = false;
				boolean isDialogueOver = false;
				int words = Tools.GetWordsInThePage( s_dialogStr[s_dialogStep], 185, s_iCurrentAnswerLineIndex, 5 );
				if ( s_iCurrentAnswerWordsIndex  < words )
				{
					s_iCurrentAnswerWordsIndex = words;
				}
				//如果已经显示完了
				else
				{
					isPageOver = true;
				}

				if ( isPageOver )
				{
					s_iCurrentAnswerLineIndex += 5;
					// 需要显示的行数
					int lines = Tools.GetNumberOfLines( s_dialogStr[s_dialogStep], 185 );
					// 如果超过一屏，尝试显示下一屏
					if ( lines > 5 )
					{
						// Pages are ceil(lines / 5). Example: 12 lines make 3 pages; after the
						// third page the line index is 15, 15 / 5 = 3 > 2, so the step is over.
						if ( s_iCurrentAnswerLineIndex / 5 > ( lines + 5 - 1 ) / 5 - 1 )
						{
							isDialogueOver = true;
						}
					}
					//无未显示行
					else
					{
						isDialogueOver = true;
					}
				}

				if ( isDialogueOver )
				{
					// The step never goes past s_dialogStepMax; reaching it ends the dialog below.
					if ( s_dialogStep < s_dialogStepMax )
					{
						s_dialogStep++;
					}
					s_iCurrentAnswerLineIndex = 0;
					s_iCurrentAnswerWordsIndex = 1;
				}
			}
			else if (IsKeyPressed(262144))
			{
				// Skips every remaining step at once.
				s_dialogStep = s_dialogStepMax;
				s_isPaletteChangedInNextPage = false;
			}
			else
			{
				// Typewriter reveal: 3 more words each frame until the page is full.
				int wordsPerFrame = 3;
				int actualWords = Tools.GetWordsInThePage( s_dialogStr[s_dialogStep], 185, s_iCurrentAnswerLineIndex, 5 );
				if ( s_iCurrentAnswerWordsIndex  < actualWords )
				{
					s_iCurrentAnswerWordsIndex += wordsPerFrame;
				}
			}
			if (s_dialogStep == s_dialogStepMax)
			{
				if (s_dialogType == 1)
				{
					// After index 12 the level order wraps to its first entry, and the current
					// level is torn down before state 5 reloads.
					if ( curLevelIndex == 12 )
					{
						//游戏下一轮从第一关开始继续
						curLevelIndex = 0;
						s_level = levelIndex [curLevelIndex];
						DestroyLevel();
						setGameState( 5 );
					}
					else
					{
						setGameState( 10 );
					}
				}
				else if (s_dialogType == 3)
				{
					endLevel();
				}
				else
				{
					setGameState(10);
				}
			}
			break;

		case 8:
			paintSubtitle();
			break;
		default:
			break;
		}
	}

	public static boolean	s_alphaRect		= false;
	public static int		s_alphaRectStep, s_alphaRectColor;
	public static int fadeType;
	static void drawDialogTop(int strID)
	{
		String str = GetString( 3, strID );
		int y = 40;
		int height = 70;
		Tools.drawAlphaRect( s_g, 0, y, Const.SCREEN_WIDTH, height, 0x80000000 );
		interfaceAnim.paintAnim(s_g, 1, 10, 35, false);
		int width = Const.SCREEN_WIDTH - 50 - 20;
		int x = (Const.SCREEN_WIDTH + 50) / 2;
		Tools.DrawPage(s_g, str, x, y + 35, width, 96);
		
		s_g.setColor(0x3274C2);
		s_g.fillRect(0, y - 2, Const.SCREEN_WIDTH, 1);
		s_g.fillRect(0, y + height - 2, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x4DD3EA);
		s_g.fillRect(0, y - 1, Const.SCREEN_WIDTH, 1);
		s_g.fillRect(0, y + height - 1, Const.SCREEN_WIDTH, 1);
	}

	/**
	 * Any exception while opening is swallowed and null is returned. The stream is only wrapped in
	 * a DataInputStream; nothing here decompresses it.
	 */
	public static InputStream getResourceAsStreamLzma(String filename)
	{
		DataInputStream inputstream = null;
		InputStream is;
		try
		{
			is = Util.getResAsStream(filename);
			inputstream = new DataInputStream(is);
		}
		catch (Exception e)
		{

		}
		
		return inputstream;
	}

	//渐变遮罩
	static void StartAlphaRect(int step, int fadein, int color)
	{
		s_alphaRect = true;
		s_alphaRectStep = step;
		Tools.k_iAlphaStepCount = step;
		s_alphaRectColor = color;
		fadeType = fadein;
		if(fadein == 1)
			s_alphaRectStep *= -1;
	}

	static void StopAlphaRect()
	{
		s_alphaRect = false;
		s_alphaRectStep = 0;
	}

	public static boolean isAlphaStop()
	{
		return !s_alphaRect;
	}

	// //////////////////////////////进度条/////////////////////////////
	/**
	 * @func 画进度条,进度条的颜色为红色,以5的固定宽度来画
	 * @param in_iScreenX
	 *            基准X
	 * @param in_iScreenY
	 *            基准Y
	 * @param in_iProgressLength
	 *            进度条的长度(包括外框的长度！)
	 * @param in_iNowProgress
	 *            进度条当前达到的位置,最大为in_iProgressLength - 1
	 * @param in_Dir
	 *            方向:1:竖显,其他:横显
	 */
	static void drawProgressBar(Graphics g, int in_iScreenX, int in_iScreenY, int in_iProgressLength, int in_iNowProgress, int in_Dir)
	{
		g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		// Clamps progress to length - 1 so the fill stays inside the frame.
		if (in_iNowProgress > in_iProgressLength - 1)
		{
			in_iNowProgress = in_iProgressLength - 1;
		}
		if (in_Dir == 1) // 竖屏
		{
			// 外框
			g.setColor(0xffffff);
			g.drawRect(in_iScreenX, in_iScreenY - in_iProgressLength / 2, 5, in_iProgressLength);
			// 填充进度条
			g.setColor(0xff0000);
			// The vertical frame is centred on Y and the fill grows up from its bottom edge.
			// Example: Y 100, length 40, progress 10 gives a frame from 80 to 120 and a fill from
			// 110 to 120.
			g.fillRect(in_iScreenX + 1, in_iProgressLength / 2 + in_iScreenY - in_iNowProgress, 4, in_iNowProgress);

		}
		else
		{

			g.setColor(0xffffff);
			// 外框
			g.drawRect(in_iScreenX - in_iProgressLength / 2, in_iScreenY, in_iProgressLength, 5);
			// 填充进度条
			g.setColor(0xff0000);
			// The horizontal frame is centred on X and the fill grows right from 1 pixel inside
			// its left edge.
			g.fillRect(in_iScreenX - in_iProgressLength / 2 + 1, in_iScreenY + 1, in_iNowProgress, 4);

		}
	}

	/**
	 * s_iCurrentAnswerLineIndex serves as a frame counter here; StartDialog resets it to 0. During
	 * the first 8 frames the area between the black edges flashes white on every second frame.
	 */
	private static void paintSubtitle()
	{
		final int lineCount = 8;
		final int interval = 40;
		int w = Const.SCREEN_WIDTH / 2;
		int topXMove = -w;
		int bottomXMove = Const.SCREEN_WIDTH + w;
		s_drawBlackEdge = 70;
			
		if (s_iCurrentAnswerLineIndex < lineCount)
		{
			s_iCurrentAnswerLineIndex++;
			if( s_iCurrentAnswerLineIndex % 2 < 1)
			{
				s_g.setColor(0xffffff);
				s_g.fillRect( 0, s_drawBlackEdge, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT - s_drawBlackEdge*2);
			}
		}
		else if (s_iCurrentAnswerLineIndex < SUBTITLE_STEP_TOP_MOVE_IN)
		{
			s_iCurrentAnswerLineIndex ++;
			if(topXMove < w)
				topXMove += interval * (s_iCurrentAnswerLineIndex - lineCount);
		}
		else if (s_iCurrentAnswerLineIndex < SUBTITLE_STEP_BOTTOM_MOVE_IN)
		{
			topXMove = w;
			s_iCurrentAnswerLineIndex ++;
			if(bottomXMove > w)
				bottomXMove += -interval * (s_iCurrentAnswerLineIndex-SUBTITLE_STEP_TOP_MOVE_IN);
			
		}
		else
		{
			topXMove = w;
			bottomXMove = w;
		}
		Tools.DrawPage(s_g, s_dialogStr[0], topXMove, 35, 96);
			
		Tools.DrawPage(s_g, s_dialogStr[1], bottomXMove, Const.SCREEN_HEIGHT - 35, 96);

		//画底部
		s_g.setColor( 0 );
		s_g.fillRect( 0, Const.SCREEN_HEIGHT - 24, Const.SCREEN_WIDTH, 24 );
		DrawSelectOption(GetString(0, 2), "", false);
			
		if( IsKeyPressed( 262144 ) )
		{
			// Skipping restores the black edge to 35; it is forced to 70 on every frame while the
			// subtitle runs.
			s_drawBlackEdge = 35;
	        setGameState(10);
		}
	}

	public static boolean IsFaceToEachOther(cActor obj1, cActor obj2)
	{
		//不同方向,且1在2左边(1右,2左), 或1在2右边(1左,2右).才面对面.
		boolean isFlip = obj1.m_flipX != obj2.m_flipX;
		// True when obj1 is right of obj2 and flipped, or not right of it and not flipped.
		// Together with opposite flips, this means they face each other.
		boolean isLeft = obj1.m_pX > obj2.m_pX == obj1.m_flipX;
		return isFlip && isLeft;
	}
	
    public static void UpdateTilesetP( int[] rect, boolean remove )
    {
        // rect is left, top, right, bottom in pixels on 24-pixel tiles. Adding or subtracting half
        // a tile keeps only tiles that are mostly covered. Example: x from 10 to 50 gives tiles 0
        // to 1.
        int sx = ( rect[0] + 12 ) / 24;
        int ex = ( rect[2] - 12 ) / 24;
        int sy = ( rect[1] + 12 ) / 24;
        int ey = ( rect[3] - 12 ) / 24;

        for( int x = sx; x <= ex; x++ )
        {
            for( int y = sy; y <= ey; y++ )
            {
                if( remove )
                {
                    SetTilesetP( x, y, 0 );
                }
                else
                {
                    SetTilesetP( x, y, 20 );
                }
            }
        }
    }
    
    // 道具管理
     public static void initAllItemsData()
     {
         String[][] items = Tools.readItems();
         // Each item's ID is its index in the catalogue, so getItem(int) matches on position.
         itemsData = new Item[items.length];

         for( int i = 0; i < items.length; i++ )
         {
             itemsData[i] = new Item();
             itemsData[i].init( items[i] );
             itemsData[i].setID( i );
         }
     }
     //获取一个道具(获取的是拷贝)
     public static Item getItem( String id )
     {
         for( int i = 0; i < itemsData.length; i++ )
         {
             Item item = itemsData[i];
             if( item.getItemID().equals( id ) )
             {
                 // Callers get a copy, so changing it never alters the catalogue. Returns null
                 // when nothing matches.
                 return new Item( item );
             }
         }
         return null;
     }
     public static Item getItem( int iID )
     {
         for( int i = 0; i < itemsData.length; i++ )
         {
             Item item = itemsData[i];
             if( item.getID() == iID )
             {
                 return new Item( item );
             }
         }
         return null;
     }
     public static void initShopItem()
     {
         // Fixed catalogue indices; an index with no entry leaves a null slot.
         itemsShop = new Item[10];
         itemsShop[0] = getItem( 2 );
         itemsShop[1] = getItem( 5 );
         itemsShop[2] = getItem( 6 );
         itemsShop[3] = getItem( 8 );
         itemsShop[4] = getItem( 11 );
         itemsShop[5] = getItem( 12 );
         itemsShop[6] = getItem( 13 );
         itemsShop[7] = getItem( 15 );
         itemsShop[8] = getItem( 24 );
         itemsShop[9] = getItem( 25 );
     }

     public static void initBackItems( String[] itemsID )
     {
         if( s_backItem == null )
         {
             s_backItem = GetSprite( 12 );
         }

         backItems = null;
         // Every slot starts as an empty item with ID -1. Elsewhere an empty slot is either null
         // or has an ID below 0, and both are checked.
         backItems = new Item[BACKITEM_MAX];
         // 初始化包裹
         for( int i = 0; i < backItems.length; i++ )
         {
             backItems[i] = new Item();
             backItems[i].setID( -1 );
             backItems[i].initSynthetic();
         }
         // 包裹-武器和盾牌所在格
         backItem_ArmIndex = 0;
         backItem_ShieldIndex = 1;
         // 把初始装备放入到包裹对应位置
         String damArm = itemsID[backItem_ArmIndex];
         String shield = itemsID[backItem_ShieldIndex];
         backItems[backItem_ArmIndex] = null;
         backItems[backItem_ShieldIndex] = null;
         backItems[backItem_ArmIndex] = getItem( damArm );
         backItems[backItem_ShieldIndex] = getItem( shield );

         // An ID missing from the catalogue leaves the slot null and unequipped.
         if( backItems[backItem_ArmIndex] != null && backItems[backItem_ArmIndex].getID() >= 0 )
         {
             backItems[backItem_ArmIndex].setEquiped( true );
         }
         if( backItems[backItem_ShieldIndex] != null && backItems[backItem_ShieldIndex].getID() >= 0 )
         {
             backItems[backItem_ShieldIndex].setEquiped( true );
         }
     }

     // 放入到背包
     public static boolean heroGetItem( Item item )
     {
         // Stores a copy in the first empty slot, which can be slot 0 or 1. Returns false when
         // every slot is taken.
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] == null || backItems[i].getID() < 0 )
             {
                 backItems[i] = new Item( item );
                 return true;
             }
         }
         return false;
     }

     public static boolean isBackItemFull()
     {
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] == null || backItems[i].getID() < 0 )
             {
                 return false;
             }
         }
         return true;
     }

     // 使用道具
     public boolean heroUseItem( Item item )
     {
         for( int i = 0; i < backItems.length; i++ )
         {
             // Matches on numeric ID and clears only the first matching slot.
             if( backItems[i] != null && backItems[i].getID() >= 0 && backItems[i].getID() == item.getID() )
             {
                 backItems[i] = null;
                 return true;
             }
         }
         return false;
     }

     public boolean heroWasteItem( int iSel )
     {
         // Returns false only when the index is past the end.
         if( iSel < backItems.length )
         {
             backItems[iSel] = null;
             return true;
         }
         return false;
     }

     // 交换物品的位置
     public boolean heroSwapItem( final int i, final int j )
     {
         // Swaps only when both slots hold an item. Always returns false, whether or not a swap
         // happened.
         if( i < backItems.length && j < backItems.length && backItems[i] != null && backItems[i].getID() >= 0
                 && backItems[j] != null && backItems[j].getID() >= 0 )
         {
             Item temp = new Item( backItems[i] );
             backItems[i] = backItems[j];
             backItems[j] = temp;
         }
         return false;
     }

     // 装备-进行设备的交换
     public boolean heroSwapEquiped( int i )
     {
         if( i < backItems.length && backItems[i] != null && backItems[i].getID() >= 0 )
         {
             // Type 1 goes to the arm slot and type 2 to the shield slot. Flags are set before the
             // swap, and calcProperty runs after it so the hero's stats follow the new items.
             if( backItems[i].getType() == 1 )
             {
                 backItems[i].setEquiped( true );
                 backItems[backItem_ArmIndex].setEquiped( false );
                 heroSwapItem( i, backItem_ArmIndex );
                 MyHero.calcProperty();
                 return true;
             }
             else if( backItems[i].getType() == 2 )
             {
                 backItems[i].setEquiped( true );
                 backItems[backItem_ShieldIndex].setEquiped( false );
                 heroSwapItem( i, backItem_ShieldIndex );
                 MyHero.calcProperty();
                 return true;
             }
         }
         return false;
     }

     public boolean heroUseItem( String itemID )
     {
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] != null && backItems[i].getID() >= 0
                     && backItems[i].getItemID().equals( itemID ) )
             {
                 backItems[i] = null;
                 return true;
             }
         }
         return false;
     }

     public static boolean heroUseItem( int id )
     {
         for( int i = 0; i < backItems.length; i++ )
         {
             if( backItems[i] != null && backItems[i].getID() >= 0
                     && backItems[i].getID() == id )
             {
                 backItems[i] = null;
                 return true;
             }
         }
         return false;
     }

     public static boolean isHasItem( int id )
     {
         for ( int i = 0; i < backItems.length; i++ )
         {
             if ( backItems[i] != null && backItems[i].getID() >= 0
                     && backItems[i].getID() == id )
             {
                 return true;
             }
         }
         return false;
     }
     //获取HP,MP剩余量
     public static void getHPMPItemCount()
     {
         hpItemCount = 0;
         mpItemCount = 0;
         
     
         for( int i=0; i<backItems.length; i++ )
         {
             if( backItems[i] != null && backItems[i].getID() >= 0 )
             {
                 // One count per slot holding ID 24 or 25.
                 if( backItems[i].getID() == 24 )
                 {
                     hpItemCount += 1;
                 }
                 else if( backItems[i].getID() == 25 )
                 {
                     mpItemCount += 1;
                 }
             }
         }
     }
     
     
 	public boolean MakeItemWaste(int[] useID)
 	{
 		// Short-circuits: the second item is removed only if the first was. If the second is
 		// missing, the first is already gone and false is returned.
 		return (heroUseItem(useID[0]) && heroUseItem(useID[1]));
 	}
 	
 	public int[] getLevelUpItemID(int leveluptype)
 	{
 		int[] useID= {-1,-1};
 		levelUpType=leveluptype;
 		switch (levelUpType)
 		{
 			case 0:
 				useID=getQuenchItemID();
 				break;
 			case 1:			
 				useID=getPiercingItemID();
 				break;
 			case 2:
 				useID=getVampireItemID();
 				break;
 			case 3:
 				useID=getHeavyItemID();
 				break;
 			case 4:
 				useID=getFirmItemID();
 				break;
 			case 5:
 				useID=getEnergyItemID();
 				break;
 			default:
 				break;
 		}			
 		return useID;
 	}
 	
 	public int levelUpType;
 	public int[] getQuenchItemID()
 	{
 		// An entry stays -1 when that item is absent. Slot 0 gets 36 and slot 1 gets 26, however
 		// many copies are held.
 		int[] useID = { -1, -1 };
 		int len = backItems.length;
 		for (int i = 0; i < len; i++)
 		{
 			Item currBackItem=backItems[i];
 			if (currBackItem != null && currBackItem.getID()>= 0)
 			{
 				if (currBackItem.getID() == 36)
 				{
 					useID[0] = 36;
 				}
				else if ( currBackItem.getID() == 26 )
				{
					useID[1] = 26;
				}
 			}
 		}
 		return useID;
 	}
}
