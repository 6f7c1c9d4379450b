package com.obberex.goh;

public class cActor 
				implements STATE, DEF, DATA, ANIM, TEXT{

	public static cActor  s_AttackEnemy	;

	public static int	s_POPLimitLeft = 0;
	public static int	s_POPLimitRight= 0;
	public static boolean 	s_isLimitPOP 	= false;
	public static cActor s_tempActor = null;
	
	public int _nCrtAnim 	= -1;
    public int	_nCrtAFrame	;
	
	// 攻击
	private int detectDis;
	private int attackRange;
	private int	attackDelay ;
	public int	attMove		;
	private int AI1Attack	;
	private int AI1Move		;
	private int AI1Stand	;
	private int AI2Attack	;
	private int AI2Move		;
	private int AI2Stand	;
	public int ATTACK_DELAY = 0;
	
	private long monsterSimpleTime = 0;
	private int moveType;
	private int moveDir;

	private int direct_X;
	private int direct_Y;
	
	private Item dropItem;

	public boolean startUpdate = false;
	public long pastTime = 0;
	
	public int		m_actorType	;							// 模板type		
    public int		m_pX		;
    public int		m_pY		;
    public int		m_vX		;
    public int		m_vY		;
	public int		m_aX		;
	public int		m_aY		;

	public boolean	m_flipX		;		// 翻转
	

	
	public int		hp			; 
	public int		exp			;
	public int		money		;
	
	public int		_flags		;				// 角色标识

	private int[]	m_link_UIDs	;						//子actor的UID
	public int[]	_rect		;
	public int[]	_rectAtt	;
		
	
	public void UpdateLightarmy3(){
		if( !startUpdate ) return ;
		if( !this.OnScreenTest() )
        {
			m_vX = 0;
            m_aX = 0;
            m_vY = 0;
            m_aY = 0;
            // Off screen the monster is frozen, but a dead one keeps updating so its death anim
            // can finish.
            if( !IsDead() ) return;
        }
		long curTime = System.currentTimeMillis();
		// Elapsed time since the last decision; the field of the same name is only used by
		// UpdateItem's message throttle.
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
        		
        		// randnum falls into cumulative bands. With AI1Attack 20, AI1Move 30 and AI1Stand
        		// 10, below 20 attacks, below 50 moves randomly, below 60 stands, and the rest
        		// chases the hero.
        		int randnum = Tools.rand(0, 100);
        		
        		// Vertical alignment comes first: beyond 15 px apart in y, the monster only moves
        		// toward the hero's row.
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
        				// The chase target is the hero's position at decision time, not updated
        				// while moving.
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
    			// Each axis stops once within 15 px of the hero, so the monster settles on the
    			// hero's row or column.
    			if ( Math.abs( cGame.MyHero.m_pY - this.m_pY) <= 15 ) m_vY = 0;
    			if ( getMonsterDistanceX() <= 15 ) m_vX = 0;
    			
    			if( pastTime >= 2000 && IsAnimEnded() ) {
    				monsterSimpleTime =	System.currentTimeMillis();
    				this.SetAnim(0 + Tools.rand(0, 4));
    			}
    		}
    		else if( moveType == 1 ) {
    			// The x distance is closed before y; within 15 px on both axes the chase ends in
    			// an attack.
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
            // Speeds are fixed point with 8 fraction bits: attMove of 4 gives 4<<8 = 0x400, 4 px
            // per frame. Likewise 0x300 is 3 px and 0x180 is 1.5 px per frame.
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
                // A hit only counts while the attack rect has width and the hero is not in anim
                // 196; the message sent depends on the hero's current action.
                if (this._rectAtt[0] != this._rectAtt[2] && IsRectCrossing(cGame.MyHero._rect, this._rectAtt) && cGame.MyHero._nCrtAnim != 196)
                {
                    if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
                    {
                        cGame.MyHero.SendMessage(20, 0, 0, this);
                    }
                    else if (cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe())
                    {
                        cGame.MyHero.SendMessage(34, 0, 0, this);
                    }
                    else
                    {
                        cGame.MyHero.SendMessage(4, 0, 0, this);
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
					// After hit anims 7, 8 and 9 the monster is shifted 9, 11 or 30 px against its
					// facing. The shift only happens while s_isLimitPOP is set and half the body
					// width stays inside the limits, and it is undone if the new spot is blocked.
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
				// A monster at zero hp stays on its last hit frame instead of returning to idle.
				if( hp > 0 )  this.SetAnim(0 + Tools.rand(0, 4));
			}
			break;
        case 10		:  	m_vX = 0;m_vY = 0;
				        			if( IsAnimEnded() ) {
				        				MsgManager msg = new MsgManager();
				        				msg.showHitMsg( cGame.GetString(0,95) + cGame.GetString(0,36) + ":"+this.money, 13, true);
				        				cGame.MyHero.addMoney(this.money);
				        				cGame.MyHero.addExp(this.exp);
				        				// A 20% drop spawns an item actor whose anim id is the
				        				// item ID plus 46; UpdateItem subtracts 46 to get the item
				        				// back.
				        				if( Tools.rand(100) < 20 ) {
					        				CreateNewActor(97, 12, getDropItem().getID() + 46, 201);
				        				} 
				        				AddDeadEffect();

				        				// Flag 0x10 is cleared before removal, and the early
				        				// return skips the damage check for the removed actor.
				        				this._flags &= ~0x10;
				        				if( needAddBlood() ) newBlood();
                                        cGame.RemoveActor(this);

                                		// 保存当前level信息
                                		cGame.saveLevelInfo();
                          	          	return ;
										
				        			}
				        			break;
        // ATTACK_DELAY is loaded by setMonsterAttack, so anim 6 starts after attackDelay + 1
        // frames.
        case 11               :   m_vX = 0;m_vY = 0;ATTACK_DELAY--;if( ATTACK_DELAY < 0 ) SetAnim(6); break;
			   default					:	 break;
        }
        cGame.MyHero.calcDam(this );
        EnemyCheckBeAttacked(cGame.MyHero.dam);
		
	}
	    
	public void limitMonsterAtt() {
		if( !isMonsterCanMove() ) {
			m_vY = 0;
			m_vX = 0;
		}
		if( m_vX > 0 ) {
			// The next step's pixel position is m_vX>>8 ahead; the move stops when that would pass
			// the camera's right edge [2] or left edge [0].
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
		// ATTACK_DELAY is set even for actor types that get no attack anim here.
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
		int dy = cGame.MyHero.m_pY - this.m_pY;        		
		// moveDir 0 is up, 1 down, 2 left, 3 right, matching the speeds set in anim 5.
		if ( dy > 15 )     			moveDir = 1;
		else if( dy < -15 ) moveDir = 0;
		else moveDir = m_flipX ? 3 : 2;
		setMonsterMoveAni();	
	}

	
	/** 道具更新 */
	public void UpdateItem() {

        if( !OnScreenTest() ) return;
        if (_nCrtAnim < 0) return;
        if( IsRectCrossing(_rect, cGame.MyHero._rect) ) {
        	if( !cGame.heroGetItem( getDropItem() ) ) {
        		long time = System.currentTimeMillis();
				// While pickup is refused, the message repeats at most once every 10 s of contact.
				if( ( time - pastTime ) > 10000 ) {
					MsgManager msg = new MsgManager();
					msg.showHitMsg(cGame.GetString(0,94), 13, true);
					pastTime = time;
				}
        	}
        	else {
        		// dropItem is cleared before the actor is removed, so the pickup happens once.
        		dropItem = null;
				AddGetItemEffect();
					
				Item item = cGame.getItem(this._nCrtAnim - 46);		
				MsgManager msg = new MsgManager();
				msg.showHitMsg(cGame.GetString(0,95)+":" + item.getItemName(), 13, true);
					
				this._flags &= ~0x10;
				cGame.RemoveActor(this);
				Sound.soundPlaySFX(10);

				cGame.saveLevelInfo();
        	}
        }
	}
	
    
	/**
	 * 根据主角动作切换动画，动画结束后冻结
	 */
	private void UpdateSky() {
		if(IsAssassinNormalJumpAction(cGame.MyHero._nCrtAnim))
			return;
		
		if(cGame.MyHero._nCrtAnim == 2){
			resetFreezeCount();
			if(cGame.MyHero.m_flipX)
				this.SetAnim(1);
			else
				this.SetAnim(0);
			
		}else {
			if(IsAnimEnded()){
				// Once the anim ends the actor is frozen until the hero's anim 2 plays it again.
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
		for (int i = 0; i < 4; i++) {
			id = m_link_UIDs[i];
			// Slots with a UID of 0 or less are empty; an actor that can no longer be found counts
			// as dead, so all-empty links return true.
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
				// The camera shakes on frame 1 of the death anim.
				if( this._nCrtAFrame == 1 ) cGame.ShakeCamera(20, false);
        		if( IsAnimEnded() ) {
	        		MsgManager msg = new MsgManager();
					msg.showHitMsg( cGame.GetString(0,95) + cGame.GetString(0,36) + ":"+this.money, 13, true);
					cGame.MyHero.addMoney( this.money );
					cGame.MyHero.addExp(this.exp);
					// Unlike normal monsters, this actor always drops its item.
					CreateNewActor(97, 12, this.getDropItem().getID() + 46, 201);
	        		
	        		AddDeadEffect(); 

	        		this._flags &= ~0x10;
					if( needAddBlood() ) newBlood();
                    cGame.RemoveActor(this);
                    // The cleared reference keeps s_AttackEnemy from pointing at a removed actor.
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

	public int 		attackDelayIndex; 
	public int      attDelayTimes;

	public int[]	attackDelayTime;
	public int[]	attackAnim;
	
	private void UpdateBoss2Hand(){
		//boss2死亡时播放死亡动画，否则不在屏幕上时不更新
		if( cGame.boss2Dead) {
			if( this._nCrtAnim != 8 ) {
				this.SetAnim(8);
			}
		}
		else if(	!OnScreenTest()   ) return; 

		switch(this._nCrtAnim ){
		case 0:
			if( attDelayTimes > 0 ) {
				attDelayTimes--;
				// Only a countdown that reaches zero here starts the attack; a count already at 0
				// waits.
				if( attDelayTimes == 0 ) {
					this.SetAnim( this.attackAnim[ this.attackDelayIndex ] );
				}
			}
            
			break;
		case 1:
			if( attDelayTimes > 0 ) {
				attDelayTimes--;
				if( attDelayTimes == 0 ) {
					this.CreateTempActor(46, 6, 6, 202);
					// The spawned actor appears at the hero's current position.
					s_tempActor.m_pX = cGame.MyHero.m_pX;
					s_tempActor.m_pY = cGame.MyHero.m_pY;
					s_tempActor.GetRect();
					s_tempActor.init( cGame.characters[ 13 ]  );
	  				cGame.AddActor(s_tempActor);
	  				this.attackDelayIndex++;
	  				// attackDelayIndex cycles 0, 1, 2, so attackDelayTime and attackAnim need at
	  				// least three entries.
	  				if( this.attackDelayIndex == 3 )  this.attackDelayIndex = 0;
	  				this.attDelayTimes = this.attackDelayTime[this.attackDelayIndex];
	  				if( this.attDelayTimes <= 0 ) this.attDelayTimes =this.attackDelayTime[this.attackDelayIndex];
				}
			}
			break;
		case 2:
	        if(IsAnimEnded()){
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
						cGame.MyHero.SendMessage(20, 0, 0, this);
					else if(cGame.MyHero._nCrtAnim == 101 &&  this.isPlayerFaceToMe())
						cGame.MyHero.SendMessage(34, 0, 0, this);
					else
						cGame.MyHero.SendMessage(4, 0, 0, this);
			}
			break;
		case 6:
	        if(IsAnimEnded()){
	    		this.SetAnim(7);
			}
	        if( 	this._rectAtt[0] != this._rectAtt[2] && 
					IsRectCrossing(cGame.MyHero._rect, this._rectAtt) && 
					cGame.MyHero._nCrtAnim != 196
			  ) {
					if( this.IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
						cGame.MyHero.SendMessage(20, 0, 0, this);
					else if(cGame.MyHero._nCrtAnim == 101 &&  this.isPlayerFaceToMe())
						cGame.MyHero.SendMessage(34, 0, 0, this);
					else
						cGame.MyHero.SendMessage(4, 0, 0, this);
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
