package com.obberex.goh;

public class cActor
		implements STATE, DEF, DATA , ANIM , TEXT{

	/**
	 * Both statics are shared by every cActor instance.
	 */
	private static boolean s_assCanJumpUp;
	private static int   s_assFallStartY;

	private int s_assPhyBottomLastFrame;
	public int s_assPhyDownLeft  , s_assPhyDownRight;
	private int s_assPhyTop, s_assPhyTopDown;
	private int s_assPhyBottom, s_assPhyBottomUp, s_assPhyBottomDown;
	public int s_assPhyBottomLeft, s_assPhyBottomRight;
	private int s_assPhyLeft, s_assPhyRight;
	
	private boolean s_faceWallLeft, s_faceWallRight;
	private boolean s_faceWallTop;
	
	private boolean s_checkX;
	private boolean s_checkY;
	
	public boolean       s_onGround;
	
	private int assPhyBottomUpHalf , assPhyBottomDownHalf;

	private int s_assCenterX, s_assCenterY;

	private boolean m_fixOutOfTheSolid;

	public int m_aX, m_aY;
	public int m_vX, m_vY;
	public int m_pX, m_pY;
	public int _posX, _posY;
	public boolean m_flipX;
	public int[] _rect;
	public int m_actorType;
	public int _nCrtAnim = -1;
	public int assOld_mpY = -1;
	
	private int CheckTopBottom()
	{
		// Keep the previous bottom code before it is overwritten, so a change of tile can be
		// detected.
		s_assPhyBottomLastFrame = s_assPhyBottom;
		boolean bIsOnSlopeLastFrame = false;
		if(this==cGame.MyHero)
		    bIsOnSlopeLastFrame = isAssassinOnSlope();
		GetRect();
		int yOffset = fixOutOfTheSolid();

		// fixOutOfTheSolid may move m_pX and m_pY, so the rect is rebuilt before probing.
		GetRect();
		int yT = _rect[1];
		int yB = _rect[3] + 1;
		s_onGround = false;
		s_checkY = (m_vY != 0 || m_vX != 0);

		// Vertical probes use only the column under m_pX.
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
		
		if ( (this==cGame.MyHero) && bIsOnSlopeLastFrame && (s_assPhyBottom !=  s_assPhyBottomLastFrame)){
			// the hero left the slope tile: snap down to the tile grid and check again
			keepToTheBottomTile();
			// The recursive call re-reads every tile after the snap, and its offset replaces this
			// one.
			yOffset = CheckTopBottom();
		}
		else {

		if (s_assPhyBottom >= 10) {
			// This is how far the foot sits below the top edge of its bottom tile. With yB = 50 it
			// is 2 px.
			yOffset = yB % 24;

			if (s_assPhyTop >= 12 && s_assPhyTopDown >= 12) {
				s_checkY = false;
			} else if (s_assPhyBottomUp >= 10  && s_assPhyBottomUp != 34) {	

				 // The tile above the foot is also ground, so the foot has sunk a whole tile
				 // deeper. Treat the upper tile as the bottom tile.
				 yOffset += 24;

				 s_assPhyBottomDown = s_assPhyBottom;
				s_assPhyBottom     = s_assPhyBottomUp;
				s_checkX= false;
				
			}

			s_onGround = true;

			if (s_assPhyBottom >= 14 && s_assPhyBottom <= 17 || s_assPhyBottom >= 24 && s_assPhyBottom <= 27) {
				
				// % binds before >>, so xOff = (m_pX % 24) / 2, in 0..11. For m_pX = 58, 58 % 24 =
				// 10 and xOff = 5. Codes 14/15 (and 24/25) lift by 0..11 and 12..23, so a tile
				// pair rises 24 px over 48 px.
				int xOff = m_pX % 24 >> 1;

				if (s_assPhyBottom == 14 || s_assPhyBottom == 24) {
					 yOffset -= xOff;
				}
				else if (s_assPhyBottom == 15 || s_assPhyBottom == 25) {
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
				 // A single tile rises the full 24 px across its width. For m_pX % 24 = 10, the
				 // foot is lifted 10 px more.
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
				// xOff is 0..7, and codes 28..30 add 0, 8 and 16, so three tiles rise 24 px over
				// 72 px. Codes 31..33 mirror that.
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

	public void CheckOnGround() {
		GetRect();
		s_onGround = isOnGround();
	}

	public void CheckEnvironment(boolean moveActor) {
		s_checkX = true;
		
		m_fixOutOfTheSolid = false;
		
		int yOffset = CheckTopBottom();
		int xL = _rect[0] - 1;
		int xR = _rect[2] + 1;
		int yT = _rect[1];
		// Side scans stop 12 px above the feet, so ground or slopes at foot level do not count as
		// walls. Anim 2 raises the limit another 12 px.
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
							if ((s_assPhyBottom >= 12 && s_assPhyBottom <= 17) || (s_assPhyBottom >= 28 && s_assPhyBottom <= 33)) {
								m_pY +=  (-yOffset);
							}
						} else {
							if (s_assPhyTop >= 0x0C && s_assPhyTop != 0x17
								&& ((s_assPhyBottom >= 0x0C && s_assPhyBottom <= 0x11) || (s_assPhyBottom >= 0x1C && s_assPhyBottom <= 0x21))) {
								s_faceWallTop = true;
								 // Moves the top edge one pixel past the next tile boundary. yT =
								 // 50 moves 23 px, to 73.
								 m_pY += 24 - yT % 24+1;
							}
						}
					}
					
					
					GetRect();
					xL = _rect[0] - 1;
					xR = _rect[2] + 1;
					yT = _rect[1];
					yB = _rect[3] - 12;
		}


		// Each side keeps the largest code seen. A wall is flagged only when that maximum is
		// 18..23 or 8, and the scan stops at the first wall row.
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
			// A wall on both sides, or on neither, gives no push, and both flags are cleared.
			if (s_faceWallLeft == s_faceWallRight) {
				s_faceWallRight = s_faceWallLeft = false;
			} else if (m_vX <= 0) {
				if (s_faceWallLeft) {
					  // The +24 keeps the modulo non-negative when xL is -1. With xL = 40, m_pX
					  // moves 7, so _rect[0] lands on 48, the first pixel of the next column.
					  m_pX += (24 - (xL + 24) % 24) - 1;
					CheckTopBottom();
				} else {
					  // With xR = 50, m_pX moves back 2, so _rect[2] becomes 47, just left of
					  // column 2.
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
		 s_assCenterX = ((_rect[0] + _rect[2]) >> 1);
		 s_assCenterY = ((_rect[1] + _rect[3]) >> 1);
		
	}

	/**
	 * Same probes as CheckEnvironment but never moves the actor. The bottom side probes sit half a
	 * width beyond m_pX.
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
		s_assPhyBottomLeft  = cGame.GetTilesetP(((m_pX-((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));
		s_assPhyBottomRight  = cGame.GetTilesetP(((m_pX+((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));

		s_assPhyDownLeft  = cGame.GetTilesetP(((_rect[0]-((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));
		s_assPhyDownRight = cGame.GetTilesetP(((_rect[2]+((_rect[2]-_rect[0])>>1))/24), ((_rect[3]) / 24));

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
	
	private boolean CheckEdge()
	{
		// This is true on a non-slope code above 18 when the tile in the facing direction is below
		// 12 and no wall is flagged on that side.
		return !CheckStandOnSlope(s_assPhyBottom) &&
				s_assPhyBottom>18 &&
				((m_flipX && (s_assPhyBottomLeft<12)&&!s_faceWallLeft) || (!m_flipX && (s_assPhyBottomRight<12)&&!s_faceWallRight));
	}
	
	private boolean CheckStandOnSlope(int iPhysics)
	{
		return (iPhysics >= 0x0E && iPhysics <= 0x11) || (iPhysics >= 0x18 && iPhysics <= 0x1B) || (iPhysics >= 0x0C && iPhysics <= 0x0D)
			   || (iPhysics >= 0x1C && iPhysics <= 0x21);
	}
	
	private boolean CheckWall()
	{
		return (m_flipX && (s_assPhyBottomLeft == 0x14)) || ((!m_flipX) && (s_assPhyBottomRight == 0x14));
	}
	


	private void CheckLand(boolean special) {
		GetRect();
		m_vY = 0;

		if (_nCrtAnim == 18 || _nCrtAnim == 28) {
			SetAnim(20);
			m_vX = m_vY = m_aX = m_aY = 0;
			if (s_assPhyBottom != 0x22 && s_assPhyBottomDown != 0x22) { s_assCanJumpUp = true; }
		}
		else if (_nCrtAnim == 19) {
			if (m_pY >= assOld_mpY) {
				SetAnim(20);
			} else {
				SetAnim(29);
			}
		}
		else {
			// m_pY is restored unless the bottom code is 0 and the code above it is 0x22.
			if ((s_assPhyBottom != 0x00)|| (s_assPhyBottomUp != 0x22)) { m_pY = assOld_mpY; }
			SetAnim(29);
		}

		m_vX = 0;
		boolean actionChange = true;
		// actionChange is always true here, so only special suppresses fall damage.
		if (!special && actionChange) { checkFallDamage(); }
	}

	public boolean checkFallDamage() {

		boolean damage = false;
		// Integer division counts only whole tiles fallen since s_assFallStartY.
		int iFallHeight = (m_pY - s_assFallStartY)/24;

		if (iFallHeight >= 6) {
			damage = true;
			if (iFallHeight >= 11) {
				SendMessage(21, cGame.MyHero.maxhp, 0, this);
			}
			else {
				int ASSASSIN_HP_FALL_HURT_MIN = (cGame.MyHero.maxhp/6);
				int ASSASSIN_HP_FALL_HURT_MAX =  (cGame.MyHero.maxhp*7/10);

				// Damage runs linearly from maxhp/6 at 6 tiles to maxhp*7/10 at 10 tiles. With
				// maxhp = 60, an 8-tile fall gives 10 + 32*2/4 = 26. Falls of 11 tiles or more
				// send maxhp. iFallHeight is reused to hold the damage.
				iFallHeight  = ASSASSIN_HP_FALL_HURT_MIN + (ASSASSIN_HP_FALL_HURT_MAX - ASSASSIN_HP_FALL_HURT_MIN)*(iFallHeight - 6)/4;
				SendMessage(21, iFallHeight, 0, this);
			}
		}

		return damage;
	}
	
	public boolean IsHeroFallAction()
	{
		boolean bFalling = false;

		if (m_actorType == 0) {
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

	int fixOutOfTheSolid()
	{
		int yOffset = 0;
	
		if (m_actorType == 0 && IsAssassinJumpAction(_nCrtAnim)) {
			if(m_vY<=0)
			{
				if (cGame.GetTilesetP(m_pX/24,(_rect[1]/24))>= 0x0C||  cGame.GetTilesetP(m_pX/24,((_rect[1]-12)/24))>= 0x0C ) {
					keepToTheTopTile();
					  yOffset = 99;
					
				}
			}
			int iPhyLeftBottom = cGame.GetTilesetP(_rect[0]/24, _rect[3]/24);
			int iPhyRightBottom = cGame.GetTilesetP(_rect[2]/24, _rect[3]/24);
			int iPhyLeftTop = cGame.GetTilesetP(_rect[0]/24, _rect[1]/24);
			int iPhyRightTop = cGame.GetTilesetP(_rect[2]/24, _rect[1]/24);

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
		m_fixOutOfTheSolid = true;
		// iAddjustW counts whole tiles between the left edge and m_pX. With m_pX = 60 and _rect[0]
		// = 50, m_pX becomes 82, so the left edge starts at 72.
		int iAddjustW = (m_pX - _rect[0])/24;
		m_pX += (24 -( _rect[0] % 24))+(iAddjustW*24);
		// _posX holds m_pX in 8-bit fixed point, so it is resynced after each snap.
		_posX = m_pX << 8;
	}

	void keepToTheRightTile() {
		m_fixOutOfTheSolid = true;
		int iAddjustW = (_rect[2] - m_pX)/24;
		// With _rect[2] = 50, m_pX moves back 3, so the right edge ends at 47.
		m_pX -= (_rect[2] % 24 + 1)+(iAddjustW*24);
		_posX = m_pX << 8;
	}

	void keepToTheTopTile() {
		 int iHeight = m_pY - _rect[1];
		// m_pY decreases while the row at the head reads below 0x0C. If it already reads 0x0C or
		// more, nothing moves.
		while ( cGame.GetTilesetP(m_pX/24,((m_pY - iHeight))/24) < 0x0C)
			--m_pY;
		_posY = m_pY << 8;
	}

	void keepToTheBottomTile() {
		// Rounds to the nearest tile boundary and sits one pixel above it. 70 becomes 71, and 58
		// becomes 47.
		m_pY = ((m_pY + 12)/24)*24 - 1;
		_posY = m_pY << 8;
	}

	public void forceToTheBottomTile() {
		while (cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) != 0 &&
			  (( cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) < 0x0C ||  cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) > 0x11)
			&& ( cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) < 0x18 ||  cGame.GetTilesetP(m_pX/24,((m_pY+12)/24)) > 0x21))
			|| cGame.GetTilesetP(m_pX/24,((m_pY)/24+1)) != 0x14)
			--m_pY;
		_posY = m_pY << 8;
	}

	public void forceToTheTopTile() {
		while ( cGame.GetTilesetP(m_pX/24,((m_pY-12)/24)) == 0x22)
			++m_pY;
		_posY = m_pY << 8;
	}

	public void forceToTheLeftTile() {
		while ( cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x22 || cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x14)
			++m_pX;
		_posX = m_pX << 8;
	}

	public void forceToTheRightTile() {
		while ( cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x22 || cGame.GetTilesetP(m_pX/24,((_rect[1]+_rect[3]) >> 1)/24) == 0x14)
			--m_pX;
		_posX = m_pX << 8;
	}



}
