package com.obberex.goh;

/**
 * Monster actor; the UpdateLightarmy methods pick the next step from the current animation index
 * in _nCrtAnim.
 */
public class cActor implements STATE, DEF, DATA, ANIM, TEXT {
	public static int	s_POPLimitLeft, s_POPLimitRight;
	public static boolean s_isLimitPOP;
	
	public int	_nCrtAnim = -1;
	public int m_pX, m_pY, attMove, exp, money, hp;
	private int direct_X, direct_Y;
	public boolean m_flipX, startUpdate;
	public int m_vX, m_vY, m_aX, m_aY, _flags;
	
	private int detectDis, attackRange, AI1Attack, AI1Move, AI1Stand, AI2Attack, AI2Move, AI2Stand;
	private int moveDir;
	public int ATTACK_DELAY = 0;
	private long monsterSimpleTime = 0;
	public long pastTime = 0;
	private int moveType;
	public int[] _rect;
	public int []_rectAtt;

	// Per-frame AI of the light army monsters, driven by the current animation.
	public void UpdateLightarmy1() {
		// No AI or damage check runs until startUpdate is set. UpdateLightarmy2 has no such gate.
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
			// This local shadows the pastTime field, so the field is never updated here.
			long pastTime = currentTime - monsterSimpleTime;
			switch (_nCrtAnim) {
			case 0:
			case 1:
			case 2:
			case 3:			
				m_vX = 0;
				m_vY = 0;					
				// Idle monsters decide at most once per 2000 ms, and the timer restarts on each
				// decision.
				if( pastTime >= 2000) {
					monsterSimpleTime = System.currentTimeMillis();
					
					int dx = getMonsterDistanceX();
					int dy = Math.abs(cGame.MyHero.m_pY - m_pY);

					// The weights are cumulative. With AI1Attack 20, AI1Move 30 and AI1Stand 30, a
					// roll of 45 picks random move, 85 picks follow.
					int randnum = Tools.rand(0, 100);
					
					// Vertical alignment comes first: more than 15 off the hero's Y always means a
					// move with moveType 0, whatever the distance.
					if(dy> 15) {
						moveType = 0;
						setMonsterMoveDir();
					}
					else {
						// At or beyond detectDis the AI1 weights apply. Nearer, anything under
						// attackRange always attacks, and the rest uses the AI2 weights.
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
								// The follow target is the hero's position at decision time; it is
								// not refreshed while walking.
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
						// Vertical speed is half the horizontal speed, 640 against 1280.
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
					// Horizontal travel has priority; Y is only chased once X is within 15.
					// m_flipX is true when heading right.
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
					// Arriving within 15 on both axes attacks at once, even if isMonsterCanMove
					// zeroed the speed.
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
				// attMove is scaled by 256 (attMove 3 gives 768) and then signed toward the hero.
				m_vX = attMove << 8;
				
				if(m_pX > cGame.MyHero.m_pX)
					m_vX = -m_vX;
				m_vY = 0;
				limitMonsterAtt();
				if(IsAnimEnded()) {
					SetAnim(Tools.rand(4));
				}
				else {
					// An attack box with equal left and right edges has no width, so that frame
					// cannot hit.
					if(_rectAtt[0] != _rectAtt[2]) {
						// Hero animation 196 is never hit. Jump actions get message 20, animation
						// 101 facing this monster gets 34, everything else gets 4.
						if(IsRectCrossing(cGame.MyHero._rect, _rectAtt)
								&& cGame.MyHero._nCrtAnim != 196
								) {
							if(IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
								cGame.MyHero.SendMessage(20, 0, 0, this);
							}
							else if(cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe()) {
									cGame.MyHero.SendMessage(34, 0, 0, this);
							}
							else
								cGame.MyHero.SendMessage(4, 0, 0, this);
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
						// The push goes against the facing: 9 for animation 7, 11 for 8, 30 for 9.
						if(m_flipX)
							offx = -11;
						else
							offx = 11;
						// A push only happens when s_isLimitPOP is set.
						if(s_isLimitPOP) {
							// The new centre must stay half the rect width inside the limits. With
							// limits 0 and 240 and width 20, m_pX + offx must lie strictly between
							// 10 and 230.
							if(m_pX + offx < s_POPLimitRight - ((_rect[2] - _rect[0])>>1)
								&& m_pX + offx > s_POPLimitLeft + ((_rect[2] - _rect[0])>>1) ) {
								m_pX += offx;
								// The push is undone if the new spot is blocked. GetRect then
								// rebuilds _rect from m_pX.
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
					// At hp 0 or below the hit animation is kept, and this code chooses no next
					// state.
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
					// A drop needs a roll under 20.
					if(Tools.rand(100) < 20) {
						CreateNewActor(97, 12, getDropItem().getID() + 46, 201);
					}
					
					AddDeadEffect();
					_flags &= ~0x10;
					if(needAddBlood())
						newBlood();
					// Removal and save come last, and the return skips the damage check for this
					// removed actor.
					cGame.RemoveActor(this);
					cGame.saveLevelInfo();
					return;
				}
				break;
			case 11:
				m_vX = 0;
				m_vY = 0;
				// Frame countdown: ATTACK_DELAY 3 reaches the attack on the fourth update.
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
	 * Same AI as UpdateLightarmy1 but with speeds of 768 and 384, no startUpdate gate, and
	 * Tools.rand(4) + 1 after an attack ends.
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
					SetAnim(Tools.rand(4) + 1);
				}
				else {
					if(_rectAtt[0] != _rectAtt[2]) {
						if(IsRectCrossing(cGame.MyHero._rect, _rectAtt)
								&& cGame.MyHero._nCrtAnim != 196
								) {
							if(IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
								cGame.MyHero.SendMessage(20, 0, 0, this);
							}
							else if(cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe()) {
									cGame.MyHero.SendMessage(34, 0, 0, this);
							}
							else
								cGame.MyHero.SendMessage(4, 0, 0, this);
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
					if(Tools.rand(100) < 20) {
						CreateNewActor(97, 12, getDropItem().getID() + 46, 201);
					}
					
					AddDeadEffect();
					_flags &= ~0x10;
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
