package com.obberex.goh;

import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {
	private static boolean s_confirmstate;
	public static int s_dialogType;
	public static cActor MyHero;
	
    public static int s_gameState;
 	public static int s_menuIndex = 0;
 	public static int s_menuPos;
	static int s_keyCurrent;
	static int s_keyHold;
	static int s_keyPressed;
	static int s_keyReleased;
	static int s_keyPressedInStore;

	public static Graphics s_g;
	private static int curKeyCode;
	public static int s_unlockLevel;
	public static Image alphaImage;
	private static Image menuBgImage;
	private static Animation gameUIAnim;
	private static int s_story_text_start;
	public static int s_frameCounter;
 	static int s_keyPrev;
 	static int s_keyPrevFrame;
 	static int s_keyPressedRT;
 	static int s_keyReleasedRT;
	public static int middle_Menu_index;
	

    
    protected void pointerDragged(int x, int y) {
    	double angle = 0;
    	double radian;
        if(s_gameState == 10){
        	if(IsCinematicRunning()) return;
            if(Const.BALL_SMALL_TRACK) {
            	// direction of the touch from the joystick centre, in degrees (0 = right, 90 = up)
            	int dy = y-Const.BALL_CY;
            	int dx = x-45;
            	if(dx == 0) {
            		if(dy == 0)
            			return;
            		angle = dy>0?270:90;
            		radian = Math.PI * angle / 180.0;
            	} else {
            		// Screen y grows downward, so dy is negated to make up positive; for example
            		// dx=-10, dy=10 gives atan(1)=45, and the dx<0 branch below turns that into
            		// 225, down-left.
            		radian = Math.atan(-dy*1.0f/dx);
            		angle = radian * (180.0 / Math.PI);
            		if(dy > 0 && angle < 0) {
            			angle += 360;
            		} else if(angle < 0){
            			angle += 180;
            		} else if(dy >= 0 && dx < 0){
            			angle += 180;
            		}
                	// atan only returns -90..90 degrees, so a touch left of the centre needs half
                	// a turn added to point the right way; the clamp below depends on this.
                	if(dx < 0){
                		radian += Math.PI;
                	}
            	}
            	int limitX = x, limitY = y;
            	if(!Const.isTouchInBall(x,y)) {
            		// A touch outside the ball pins the knob to the rim, 35 pixels from the centre
            		// (45, BALL_CY), in the touch's direction.
            		limitX = (int)(35.0 * Math.cos(radian))+45;
            		limitY = Const.BALL_CY - (int)(35.0 * Math.sin(radian));
            	}
            	Const.BALL_SMALL_CX = limitX;
            	Const.BALL_SMALL_CY = limitY;
            	// All keys are cleared before one direction is sent, so only one direction is
            	// active per drag event.
            	ClearKey();
            	// Angles of exactly 60 and 120 match no sector, so after ClearKey no key is sent.
            	if(angle>60 && angle<120){
           			// 上、跳跃
           			keyPressed(-1);
           		}else if(angle>225 && angle<315){
           			// 下
           			keyPressed(-2);
           		}else if(angle>= 150 && angle<=225){
           			// 左
           			keyPressed(-3);
           		}else if ((angle >= 315 && angle <= 360) || (angle >= 0 && angle <= 30)){
           			// 右
           			keyPressed(-4);
           		}else if(angle>30 && angle<60){
           			// 下 和 右
           			if(MyHero.s_assPhyBottomRight == 4||
                       MyHero.s_assPhyDownRight == 4||
           			   MyHero.s_assPhyBottomRight == 5||
                       MyHero.s_assPhyDownRight == 5){
           				keyPressed(51);
           			}else{
           				keyPressed(-4);
           			}
           		}else if(angle>120 && angle<150){
           			// 下 和 左
           			if(MyHero.s_assPhyBottomLeft == 4 ||
                        MyHero.s_assPhyDownLeft == 4||
                        MyHero.s_assPhyBottomLeft == 3||
                        MyHero.s_assPhyDownLeft == 3){
           				keyPressed(49);
           			}else{
           				keyPressed(-3);
           			}
           		}
            }
	    }
    }
    
    protected void pointerPressed(int x, int y) {
  	  	int[] rectRight;
	  	int[] rectLeft;
    	if(s_gameState == 4){
    		keyPressed(53);
    		return;
    	}
    	
	   if(s_gameState != 8
    			  && s_gameState != 7
    			  && s_gameState != 9
    			  && s_gameState != 13
    			  && s_gameState != 14
    			  && s_gameState != 23
    			  && s_gameState != 24
    			  && s_gameState != 15
    			  && s_gameState != 18
    			  && s_gameState != 19
    			  && s_gameState != 20
    			  && s_gameState != 6
    			  && s_gameState != 17
    			  && s_gameState != 22
    			  && (s_gameState != 10 || !IsCinematicRunning())) {
		    if (s_gameState == 5){
		    	if(s_menuIndex == 0){
		    		// Rows are 21 pixels tall from MAINMENU_TOUCH_SY; tapping the selected row
		    		// confirms it, and tapping another row only moves the selection.
		    		int[] rect = {20, Const.MAINMENU_TOUCH_SY+s_menuPos*21, 200, 21};
		    		if (Tools.IsPointInRect1(x, y, rect)){
			        	keyPressed(53);
			        	return;
			       	}
		       		for (int i=0;i<6;i++){
		    			rect = new int[]{20, Const.MAINMENU_TOUCH_SY+i*21, 200, 21};
		    			if (Tools.IsPointInRect1(x, y, rect)){
		    				s_menuPos = i;
		    				return;
		    			}
		    		}
		    	}
		    	else if(s_menuIndex == 4){
		    		int[] rect = {20, Const.MENU_OPTION_TOUCH_SY+s_menuPos*21, 200, 21};
			    	if (Tools.IsPointInRect1(x, y, rect)){
			    		keyPressed(-6);
			    		return;
			    	}
			    	for (int i=0;i<3;i++){
			    		rect = new int[]{20, Const.MENU_OPTION_TOUCH_SY+i*21, 200, 21};
			    		if (Tools.IsPointInRect1(x, y, rect)){
			    			s_menuPos = i;
			    			return;
			    		}
			    	}
		    	}
		    	else if(s_menuIndex == 2){
		    		int[] rect = new int[]{20,137,200,55};
				   	if (Tools.IsPointInRect1(x, y, rect)){
			 			keyPressed(-6);
		    			return;
					}
				   	if (s_menuPos>0){
		    			rect = new int[]{20,82,200,55};
		    			if (Tools.IsPointInRect1(x, y, rect)){
		    				s_menuPos-=1;
		    				return;
		    			}
				   	}
				   	// s_menuPos can step down to s_unlockLevel itself; with s_unlockLevel=3 it
				   	// stops at 3.
				   	if (s_menuPos<=s_unlockLevel-1){
			    		rect = new int[]{20,192,200,55};
		    			if (Tools.IsPointInRect1(x, y, rect)){
		    				s_menuPos+=1;
		    				return;
		    			}	
					}
		    	}

		    	if (Tools.IsPointInRect1(x, y, Const.softKeyArray[0])){
		    		
	        		// On the top menu the left soft key sends 42 rather than -6.
	        		if (s_menuIndex == 0 )
	        			keyPressed(42);
	        		else
	        			keyPressed(-6);
	        		
	        	}
		    	else  if (Tools.IsPointInRect1(x, y, Const.softKeyArray[1]))
	        		keyPressed(-7);
		    }
		    else if(s_gameState == 10 && !IsCinematicRunning()){
	    		// Dragging follows the knob only when the touch starts inside the ball.
	    		Const.BALL_SMALL_TRACK = false;
	        	if(Const.isTouchInBall(x,y)) {
	        		Const.BALL_SMALL_CX = x;
	        		Const.BALL_SMALL_CY = y;
	        		Const.BALL_SMALL_TRACK = true;
	                
	                // direction of the touch from the joystick centre, in degrees (0 = right, 90 = up)
	                int dy = y-Const.BALL_CY;
	            	int dx = x-45;
	            	double angle = 0;
	            	if(dx == 0) {
	            		if(dy == 0)
	            			return;
	            		angle = dy>0?270:90;
	            	} else {
	            		angle = Math.atan(-dy*1.0f/dx) * (180.0 / Math.PI);
	            		if(dy > 0 && angle < 0) {
	            			angle += 360;
	            		} else if(angle < 0){
	            			angle += 180;
	            		} else if(dy >= 0 && dx < 0){
	                		angle += 180;
	            		}
	            	}
	       		   if(angle>60 && angle<120){
	               		// 上、跳跃
	               		keyPressed(-1);
	               	}else if(angle>225 && angle<315){
	               		// 下
	               		keyPressed(-2);
	               	}else if(angle>= 150 && angle<=225){
	               		// 左
	               		keyPressed(-3);
	               	}else if ((angle >= 315 && angle <= 360) || (angle >= 0 && angle <= 30)){
	               		// 右
	               		keyPressed(-4);
	               	}else if(angle>30 && angle<60){
	               		// 下 和 右
	               		if(MyHero.s_assPhyBottomRight == 4 ||
	                       MyHero.s_assPhyDownRight == 4||
	               		   MyHero.s_assPhyBottomRight == 5||
	                       MyHero.s_assPhyDownRight == 5){
	               			keyPressed(51);
	               		}else{
	               			keyPressed(-4);
	               		}
	               	}else if(angle>120 && angle<150){
	               		// 下 和 左
	               		if(MyHero.s_assPhyBottomLeft == 4 ||
	                       MyHero.s_assPhyDownLeft == 4 ||
	                       MyHero.s_assPhyBottomLeft == 3 ||
	                       MyHero.s_assPhyDownLeft == 3){
	               			keyPressed(49);
	               		}else{
	               			keyPressed(-3);
	               		}
	               	}
	        	} else if(Tools.IsPointInRect1(x, y, Const.swordArea)) {
	        		keyPressed(-5);
	        	} else if(Tools.IsPointInRect1(x, y, Const.gunArea)) {
	        		keyPressed(55);
	        	} else if(Tools.IsPointInRect1(x, y, Const.ultArea)) {
	        		keyPressed(57);
	        	} else if(Tools.IsPointInRect1(x, y, Const.hpArea)) {
	        		keyPressed(42);
	        	} else if(Tools.IsPointInRect1(x, y, Const.mpArea)) {
	        		keyPressed(35);
	        	} else if(Tools.IsPointInRect1(x, y, Const.resumePauseArea)) {
	        		keyPressed(-7);
	        	}
		    } else if(s_gameState == 11 && s_frameCounter > 78) {
		    	keyPressed(53);
		    }
	   }
	   else if(s_gameState == 17 && s_dialogType == 0){
		   keyPressed(53);
	   }
	   else {
		    if(s_gameState == 7){
		    	rectRight = new int[]{146,Const.HELP_DIR_RIGHT_SY,44,26};
		    	rectLeft = new int[]{60,Const.HELP_DIR_LEFT_SY,44,26};
		    	if (Tools.IsPointInRect1(x, y, rectLeft)){
		    		keyPressed(-3);
		    	}
		    	else if (Tools.IsPointInRect1(x, y, rectRight)){
		    		keyPressed(-4);
		    	}
		    	
		    }
		    else if(s_gameState == 14){
		    	if(s_menuIndex == 1){
		    		if (s_confirmstate == false){
		    			
		    			int[] rect = {20, Const.INGAMEMENU_TOUCH_SY+s_menuPos*21, 200, 21};
				    	if (Tools.IsPointInRect1(x, y, rect)){
				    		keyPressed(-6);
				    		return;
				    	}
				    	for (int i=0;i<7;i++){
				    		rect = new int[]{20, Const.INGAMEMENU_TOUCH_SY+i*21, 200, 21};
				    		if (Tools.IsPointInRect1(x, y, rect)){
				    			s_menuPos = i;
				    			return;
				    		}
				    	}
		    		}
		    	}
		    	else if(s_menuIndex == 5){
		    		int[] rect = {20, Const.INGAMEMENU_OPTION_TOUCH_SY+s_menuPos*21, 200, 21};
			    	if (Tools.IsPointInRect1(x, y, rect)){
			    		keyPressed(-6);
			    		return;
			    	}
			    	for (int i=0;i<2;i++){
			    		rect = new int[]{20, Const.INGAMEMENU_OPTION_TOUCH_SY+i*21, 200, 21};
			    		if (Tools.IsPointInRect1(x, y, rect)){
			    			s_menuPos = i;
			    			return;
			    		}
			    	}
		    	}
		    }
		    else if(s_gameState == 23){
				int[] rect = new int[]{195,Const.PROPERTY_TOUCH_SY+propertyIndex*20,Const.PROPERTY_WIDTH,20};
				if (Tools.IsPointInRect1(x, y, rect)){
					keyPressed(-4);
					return;
				}
				for(int i = 0; i < 4; ++i) {
					rect = new int[]{195,Const.PROPERTY_TOUCH_SY+i*20,Const.PROPERTY_WIDTH,20};
					if (Tools.IsPointInRect1(x, y, rect)){
						propertyIndex = i;
						return;
					}
				}
			}
		    else if(s_gameState == 24 || s_gameState == 18 || s_gameState == 19 || s_gameState == 20){
		    	// The scroll-down area works only while the selection is above the last row, and
		    	// the scroll-up area only while it is below the first.
		    	if(SHOW_ITEM_CURROW_INDEX >= 0 && SHOW_ITEM_CURROW_INDEX < TOTAL_ITEM_ROWS-1){
		    		int[] rect = new int[4];
		    		rect[1] = 142;rect[2] = 37;rect[3] = 44;
		    		if (Tools.IsPointInRect1(x, y, rect)){
		    			keyPressed(-2);
		    			return;
		    		}
		    	}
		    	if(SHOW_ITEM_CURROW_INDEX > 0 && SHOW_ITEM_CURROW_INDEX <= TOTAL_ITEM_ROWS-1){
		    		int[] rect = new int[4];
		    		rect[1] = 43;rect[2] = 37;rect[3] = 44;
		    		if (Tools.IsPointInRect1(x, y, rect)){
		    			keyPressed(-1);
		    			return;
		    		}
		    	}
		    	if((s_gameState == 24 && s_menuIndex == 13)
		    		|| (s_gameState == 18 && s_menuIndex == 9)
		    		|| (s_gameState == 19 && s_menuIndex == 10)
		    		|| (s_gameState == 20 && (s_menuIndex == 11 || s_menuIndex == 12))){
		    		int sx = 0; int sy = 0; int num = 0;
		    		if(s_gameState == 24) {
		    			sx = 20;
		    			sy = Const.HERO_BACKITEM_MENU_SY;
		    			num = Const.HERO_BACKITEM_MENU_NUM;
		    		} else if (s_gameState == 18 || s_gameState == 19){
		    			sx = 20;
		    			sy = Const.BUY_SELL_ITEM_MENU_SY;
		    			num = 3;
		    		} else if (s_gameState == 20){
		    			sx = 20;
		    			sy = Const.MAKE_ITEM_MENU_SY;
		    			num = 4;
		    		}
		    		
		    		int[] rect = new int[]{sx,s_menuPos*21+sy,200,21};
			    	if (Tools.IsPointInRect1(x, y, rect)){
			    		keyPressed(53);
			    		return;
			    	}
			    	for (int i=0;i<num;i++){
			    		rect = new int[]{sx,i*21+sy,200,21};
			    		if (Tools.IsPointInRect1(x, y, rect)){
			    			s_menuPos = i;
			    			return;
			    		}
			    	}
		    	}
		    	else{
		    		for(int i = 0;i<SHOW_ITEM_ROWS;i++){
		    			for(int j = 0;j<SHOW_ITEM_COLS;j++){
		    				// Each rectangle runs from the grid origin to the far edge of cell (i,
		    				// j), so the cells are tested in increasing order and the first hit is
		    				// the cell under the touch.
		    				int[] rect = new int[]{ix0,64,ITEM_CELLW+ITEM_CELLW*j,
		    						ITEM_CELLH+ITEM_CELLH*i};
		    				if (Tools.IsPointInRect1(x, y, rect)){
		    					// The grid index counts the scrolled-off rows; with 4 columns, top
		    					// row 2, i=1 and j=3, this is 4*1+2*4+3=15, on row 15/4=3.
		    					int temp = SHOW_ITEM_COLS*i+SCREENTOP_ROW_INDEX*SHOW_ITEM_COLS+j;
		    					// The first tap on a cell only selects it; a second tap on the
		    					// same cell confirms it.
		    					if(temp != SHOW_ITEM_INDEX){
		    						SHOW_ITEM_INDEX = temp;
		    						SHOW_ITEM_CURROW_INDEX = (SHOW_ITEM_INDEX/SHOW_ITEM_COLS);
		    					}
		    					else{
		    						keyPressed(53);
		    					}
		    					return;
		    				}
		    			}
		    		}
		    	}
		    }
		    else if(s_gameState == 15){
		    	int[] rect = new int[4];
		    	int menuIdMax = 3;
		    	// Three buttons, each 32 pixels tall, start at y=138; a tap on the highlighted one
		    	// confirms it.
		    	rect[1] = middle_Menu_index*32+138;rect[2] = 101;rect[3] = 32;
	    		if (Tools.IsPointInRect1(x, y, rect)){
	    			keyPressed(53);
	    			return;
	    		}
	    		for(int i = 0;i<menuIdMax;i++){
	    			rect = new int[4];
	    			rect[1] = i*32+138;rect[2] = 101;rect[3] = 32;
	    			if (Tools.IsPointInRect1(x, y, rect)){
	    				middle_Menu_index = i;
	    				return;
	    			}
	    		}	    		
		    }

		    // The soft keys are checked only when no state-specific area above has returned.
		    if (Tools.IsPointInRect1(x, y, Const.softKeyArray[0]))
	       		keyPressed(-6);
		    else  if (Tools.IsPointInRect1(x, y, Const.softKeyArray[1]))
	       		keyPressed(-7);
	   }
    }
    
    
    protected void pointerReleased(int x, int y) {
    	// Whatever curKeyCode holds is released before any state check and then reset.
    	keyReleased(curKeyCode);
    	curKeyCode = 0;
    	if(s_gameState == 4){
    		keyReleased(53);
    		return;
    	}
    	
    	if(s_gameState != 8
  			  && s_gameState != 7
  			  && s_gameState != 9
  			  && s_gameState != 13
  			  && s_gameState != 14
  			  && s_gameState != 23
  			  && s_gameState != 24
  			  && s_gameState != 15
  			  && s_gameState != 18
  			  && s_gameState != 19
  			  && s_gameState != 20
  			  && s_gameState != 6
  			  && s_gameState != 17
  			  && s_gameState != 14
  			  && s_gameState != 24
  			  && s_gameState != 22
  			  && s_gameState != 23
  			  && (s_gameState != 10 || !IsCinematicRunning())) {
		    if(s_gameState == 10 && !IsCinematicRunning()){
	            Const.BALL_SMALL_TRACK = false;
	            // Buttons are released only while the knob is at rest in the centre; after a drag
	            // the knob is re-centred and all keys dropped instead.
	            if(Const.BALL_SMALL_CX == 45 && Const.BALL_SMALL_CY == Const.BALL_CY) {
		        	if(Tools.IsPointInRect1(x, y, Const.swordArea)) {
		        		keyReleased(-5);
		        	} else if(Tools.IsPointInRect1(x, y, Const.gunArea)) {
		        		keyReleased(55);
		        	} else if(Tools.IsPointInRect1(x, y, Const.ultArea)) {
		        		keyReleased(57);
		        	} else if(Tools.IsPointInRect1(x, y, Const.hpArea)) {
		        		keyReleased(42);
		        	} else if(Tools.IsPointInRect1(x, y, Const.mpArea)) {
		        		keyReleased(35);
		        	} else if(Tools.IsPointInRect1(x, y, Const.resumePauseArea)) {
		        		keyReleased(-7);
		        	}
	            }
	            else {
	            	// the joystick was moved: put it back to the centre
	            	Const.BALL_SMALL_CX = 45;
	            	Const.BALL_SMALL_CY = Const.BALL_CY;
	           	   ClearKey();
	            }
		    }
		    else if(s_gameState == 11 && s_frameCounter > 78) {
		    	keyReleased(53);
		    }
    	}
    	else if(s_gameState == 17 && s_dialogType == 0) {
			keyReleased(53);
		}
    	else if (Tools.IsPointInRect1(x, y, Const.softKeyArray[0])){
	    		keyReleased(-6);
    	}
	    else if (Tools.IsPointInRect1(x, y, Const.softKeyArray[1]))
	    		keyReleased(-7);
    }
    
    /**
     * The last non-zero pressed mask is kept until ClearKeyPressedInStore or ClearKey, so a press
     * can be read in a later frame.
     */
    public static void StoreAnyKeyPressed() {
    	if(s_keyPressed != 0)
    		s_keyPressedInStore = s_keyPressed;
    }
    
    public static boolean IsKeyPressedInStore(int gameKey) {
    	return (s_keyPressedInStore & gameKey) != 0;
    }
    
    public static void ClearKeyPressedInStore() {
    	s_keyPressedInStore = 0;
    }

	/**
	@return true if the key is held in the passed state
	*/
	public static boolean IsKeyHold( int gameKey )
	{
		return (s_keyHold & gameKey) != 0;
	}
	
	/**
	@return	true if the key has been pressed in the passed state
	*/
	public static boolean IsKeyPressed( int gameKey )
	{
		return (s_keyPressed & gameKey) != 0;
	}

	/**
	@return true if the key has been released in the passed state
	*/
	public static boolean IsKeyReleased( int gameKey )
	{
		return (s_keyReleased & gameKey) != 0;
	}
	
	/**
	@return true if the key has been pressed twice
	*/
	public static boolean IsKeyDoublePressed( int gameKey )
	{
		// A double press needs the same mask as the previous press, less than 5 frames apart.
		return (((s_keyPressed & gameKey) != 0) && s_keyPressed == s_keyPrev && s_keyPrevFrame < 5);
	}
	
	/**
	*	@return true when any key is held in a passed state
	*/
	public static boolean IsAnyKeyHold()
	{
		// Only the low 17 bits count here, so bits such as 131072 and 262144 never make this true,
		// while IsAnyKeyPressed counts every bit.
		return (s_keyHold & 0x1ffff) != 0;
	}
	/**
	*	@return true when any key is pressed in a passed state
	*/
	public static boolean IsAnyKeyPressed()
	{
		return s_keyPressed != 0;
	}
	
	/**
	@brief	Clear all keys. Allows to avoid various issues
	*/
	public static void ClearKey()
	{
		// Every key state is zeroed, and the actor's jump key is cleared as well.
		s_keyCurrent = s_keyHold = s_keyPressed = s_keyReleased = s_keyPressedRT = s_keyReleasedRT = 0;
		s_keyPressedInStore = 0;
		cActor.ClearJumpKey();
	}
	
	/**
	@brief	Clear the state associated to the specified key
	*/
	public static void ClearKey( int gameKey )
	{
		// gameKey is a bit mask; its bits are removed from every key state, including the stored
		// press.
		s_keyCurrent &= ~gameKey;
		s_keyHold &= ~gameKey;
		s_keyPressed &= ~gameKey;
		s_keyReleased &= ~gameKey;
		s_keyPressedRT &= ~gameKey;
		s_keyReleasedRT &= ~gameKey;
		s_keyPressedInStore &= ~gameKey;
	}
	
	private static int SHOW_ITEM_ROWS,SHOW_ITEM_COLS,TOTAL_ITEM_ROWS,ITEM_CELLW,ITEM_CELLH;
	private static final int ix0;
	private static int SHOW_ITEM_INDEX,SCREENTOP_ROW_INDEX,SHOW_ITEM_CURROW_INDEX;
	private int propertyIndex;
	
	private static void UpdateStory() {
		s_g.setClip(0,0,Const.SCREEN_WIDTH,Const.SCREEN_HEIGHT);
		if(s_gameState == 8 && menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}
		gameUIAnim.paintAnim(s_g, 11, Const.SCREEN_WIDTH>>1, Const.SCREEN_HEIGHT>>1, false);	
		
		// The text is clipped to a band starting at y=10 and 40 pixels shorter than the screen.
		s_g.setClip(0,10,Const.SCREEN_WIDTH,Const.SCREEN_HEIGHT-40);
		
		String str = "";
		// The story string is loaded only in state 8; in any other state an empty page is drawn.
		if(s_gameState == 8)
			str = GetString(1, 0);
		
		Tools.DrawCNPageStr(s_g, str, Const.SCREEN_WIDTH >> 1, s_story_text_start, 36);
		
		s_story_text_start = 30;
		if(Tools.GetPageHeight(str)+s_story_text_start < -6)
			s_story_text_start = Const.SCREEN_HEIGHT - 40;
		s_g.setClip(0,0,Const.SCREEN_WIDTH,Const.SCREEN_HEIGHT);
		DrawSelectOption(GetString(0, 18), "");
		
		// This key moves on to state 11 only in state 16; the other key pops the state in any
		// state.
		if(IsKeyPressed(131072) && s_gameState == 16)
			setGameState(11);
		else if(IsKeyPressed(262144)) {
			StatePop();
		}
	}
	
}
