package com.obberex.goh;

public class cActor implements STATE, DEF, DATA, ANIM, TEXT
{
	public static cActor s_AttackEnemy;
	public static int s_POPLimitDown;
	public static int s_POPLimitLeft;
	public static int s_POPLimitRight;
	public static int s_POPLimitUp;
	public static boolean s_isLimitPOP;
	public static boolean s_moveAssassin;

	public cSprite _sprite;

	public int _nCrtAnim = -1;
	public int _nCrtAFrame;
	public int _nCrtTime;
	public int _flags;

	public boolean _rectNeedUpdate;
	public cActor _son;
	public int dam;
	public int exp;
	private int m_theta;
	public int m_vX;
	public int m_vY;
	public int money;
	private int s_assPhyBottom;
	private int s_assPhyBottomUp;

	public int m_visRange = 10;

	public int m_paintRange = 1;

	public boolean startUpdate = false;

	public int m_actorType;
	public int m_pX;
	public int m_pY;
	public boolean m_flipX;
	public int m_paramTime;
	public int m_paramX1;
	private int[] m_link_UIDs;
	public int m_paramY;
	public int m_link_UID;
	public int m_GoodsType;
	private int m_Att_action;
	public int screenX;
	public int screenY;
	public int m_paramX2;
	public cActor _link;

	public int[] _rect;//遭遇rect
	public int[] _rectAtt;//进攻rect
	public int[] _rectVis;

	public boolean heroCanMoveY()
	{
		if( m_vY != 0 )
		{
			// Blocked when moving up with s_assPhyBottomUp at 34, or down with s_assPhyBottom at
			// 20. With no vertical speed it returns false.
			if( m_vY < 0 && s_assPhyBottomUp == 34 ||
			    m_vY > 0 && s_assPhyBottom == 20 )
			{
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Rects are {left, top, right, bottom} with inclusive edges. A rect of zero size never crosses
	 * anything. A null or short array is caught and counts as no crossing.
	 */
	static boolean IsRectCrossing( int[] rect1, int[] rect2 )
	{
		boolean crossing = false;

		try
		{
			if( rect1[0] <= rect2[2] &&
			    rect1[2] >= rect2[0] &&
			    rect1[1] <= rect2[3] &&
			    rect1[3] >= rect2[1] &&

			    ( rect1[0] != rect1[2] || rect1[1] != rect1[3] ) &&
			    ( rect2[0] != rect2[2] || rect2[1] != rect2[3] )
			    )
			{
				crossing = true;
			}
		}
		catch( Exception e )
		{
		}

		return crossing;
	}

	/**
	 * Tests horizontal overlap only; the vertical extents are ignored.
	 */
	boolean IsRectCrossing_X( int[] rect1, int[] rect2 )
	{
		if( rect1 == null || rect2 == null )
		{
			return false;
		}

		return rect1[0] <= rect2[2] && rect1[2] >= rect2[0];
	}

	boolean IsCollide( cActor actor )
	{
		if( actor == null )
			return false;

		return IsRectCrossing( _rect, actor._rect );
	}

	private void UpdateEvent()
	{
		cActor crossActor = cGame.MyHero;

		switch( _nCrtAnim )
		{
			case 0:
				{
					SetAnim( 20 );
				}
				break;
			case 5:
				{
					if( IsRectCrossing( _rect, cGame.MyHero._rect ) )
					{
						if( cGame.IsKeyHold( 16388 ) ||
						    cGame.IsKeyPressed( 16388 ) ||
						    ( cGame.MyHero.m_flipX ? cGame.IsKeyHold( 2 ) : cGame.IsKeyHold( 8 ) ) )
						{
							cGame.MyHero.SetAnim( 23 );
						}
					}
				}
				break;
			case 12:
				{
					if( IsRectCrossing( _rect, crossActor._rect ) )
					{
						cGame.ShakeCamera( m_paramTime, false );

						cGame.RemoveActor( this );
					}
				}
				break;

			case 20:
				{
					if( m_link_UID != -1 )
					{
						if( _link == null )
						{
							_link = cGame.GetActorByUID( m_link_UID );
						}
					}
					GetRect();

					if( IsRectCrossing( crossActor._rect, _rect ) )
					{
						boolean canUpdate = false;

						// With key 16388 the dialog starts only while the hero is in one of the
						// listed animations. Otherwise any contact starts it.
						if( m_paramX1 == 16388 )
						{
							if( crossActor._nCrtAnim == 6 ||
							    crossActor._nCrtAnim == 154 ||
							    crossActor._nCrtAnim == 120 ||
							    crossActor._nCrtAnim == 121 ||
							    crossActor._nCrtAnim == 122 ||
							    crossActor._nCrtAnim == 123 ||
							    crossActor._nCrtAnim == 124 )
							{
								canUpdate = true;
							}
							else
							{
								canUpdate = false;
							}
						}
						else
						{
							canUpdate = true;
						}

						if( canUpdate )
						{
							if( cGame.StartDialog( 0, cGame.levelIndex[cGame.curLevelIndex] + 4, m_paramTime, -1 ) )
							{
								cGame.setGameState( 17 );

								cGame.s_dialogKey = m_paramX1;
							}
							// The trigger is removed even when StartDialog fails. s_dialogKey is
							// set only when it succeeds.
							cGame.RemoveActor( this );
						}
					}
				}
				break;
			case 21://剧情触发器
				{
					if( IsRectCrossing( crossActor._rect, _rect ) )
					{
						if( cGame.StartDialog( 2, cGame.levelIndex[cGame.curLevelIndex] + 4, m_paramTime, m_Att_action ) )
						{
							cGame.setGameState( 17 );
						}

						// The cinematic UID is stored even when the dialog fails to start.
						cGame.s_cinematicAfterDialog = m_link_UID;

						_flags |= 0x20;
						cGame.RemoveActor( this );
					}
				}
				break;

			case 25:
				if( IsRectCrossing( crossActor._rect, _rect ) )
				{
					if( m_link_UID != -1 )
					{
						cActor actor = cGame.GetActorByUID( m_link_UID );

						if( actor != null && actor.m_actorType == 10 )
						{
							// Removes a linked actor of type 10 unless its m_paramTime is 1. A
							// camera limit is cleared only where it still equals that actor's
							// edge, so limits set by other zones are kept.
							if( actor.m_paramTime != 1 )
							{
								if( actor.m_paramTime == 10 )
								{
									if( actor._rect[0] == cGame.s_cameraLimitLeft )
									{
										cGame.s_cameraLimitLeft=0;
									}
								}
								if( actor.m_paramTime == 11 )
								{
									if( actor._rect[2] == cGame.s_cameraLimitRight )
									{
										cGame.s_cameraLimitRight=0;
									}
								}
								if( actor.m_paramTime == 12 )
								{
									if( actor._rect[1] == cGame.s_cameraLimitTop )
									{
										cGame.s_cameraLimitTop=0;
									}
								}
								if( actor.m_paramTime == 13 )
								{
									if( actor._rect[3] == cGame.s_cameraLimitBottom )
									{
										cGame.s_cameraLimitBottom=0;
									}
								}

								if( cGame.s_cameraCtrlActor != null )
								{
									cGame.s_cameraCtrlActor = null;
								}

								cGame.RemoveActor( actor );
							}
						}
					}

					cGame.RemoveActor( this );
				}
				break;

			case 31:
				if( _link == null )
				{
					if( m_link_UID != -1 )
					{
						_link = cGame.GetActorByUID( m_link_UID );
					}
				}
				if( _link != null )
				{
					// aim the linked actor at this point: travel time and angle
					if( _link.m_paramY == -1 )
					{
						// Aims the linked actor only once: m_paramY == -1 means not yet computed,
						// and the travel time written here stops this block from running again.
						// The target is this actor's horizontal centre at its bottom edge (m_pY
						// plus the rect height).
						int dx = _link.m_pX - ( m_pX + ( _rect[2] - _rect[0] ) / 2 );
						int dy = _link.m_pY - ( m_pY + ( _rect[3] - _rect[1] ) );

						// Travel time is distance * 100 / (m_paramX2 * 12); for example, a
						// distance of 600 with m_paramX2 = 5 gives 600 * 100 / 60 = 1000.
						_link.m_paramY = Tools.fastDistance( dx, dy ) * 100 / ( _link.m_paramX2 * 12 );

						// Vertical share of the distance in 8.8 fixed point (256 = 1.0); for
						// example, dy = 300 over a distance of 600 gives 128. The sign is dropped
						// next, and the side is restored by negating theta when the linked actor
						// is to the right.
						int cos = ( dy << 8 ) / Tools.fastDistance( dx, dy );

						if( cos < 0 )
						{
							cos = -cos;
						}

						_link.m_theta = Tools.ArcCos( cos ) << 8;

						if( _link.m_pX > m_pX )
						{
							_link.m_theta = -_link.m_theta;
						}
					}
				}
				break;

			case 32:
				if( IsRectCrossing( _rect, crossActor._rect ) )
				{
					if( m_link_UID != -1 )
					{
						cActor actor = cGame.GetActorByUID( m_link_UID );

						if( actor != null )
						{
							if( actor.m_actorType == 93 || actor.m_actorType == 95 )
							{
								actor._flags |= 0x10;

								actor.startUpdate = true;
							}
							else if( actor.m_actorType == 61 || actor.m_actorType == 72 )
							{
								actor._flags |= 0x10;

								actor.startUpdate = true;
							}
						}
					}

					cGame.RemoveActor( this );
				}
				break;
		}
	}

	private void UpdateHint()
	{
		if( OnScreenTest() && m_GoodsType != 3 )
		{
			int[] tempRect = GetRect();

			if( tempRect == null )
				return;

			if( _link == null )
			{
				if( m_link_UID != -1 )
				{
					_link = cGame.GetActorByUID( m_link_UID );
				}
			}

			cActor a = cGame.MyHero;

			if( _link != null )
			{
				a = _link;
			}

			if( IsRectCrossing( a._rect, tempRect ) )
			{
				if( this._link != null )
				{
					// Places the hint 80 px above the linked actor, shifted 30 px toward its
					// facing in the listed animations.
					this.m_pX = this._link.m_pX;
					this.m_pY = this._link.m_pY - 80;

					if( this._link == cGame.MyHero )
					{
						if( cGame.MyHero._nCrtAnim == 68 ||
						    cGame.MyHero._nCrtAnim == 120 ||
						    cGame.MyHero._nCrtAnim == 121 ||
						    cGame.MyHero._nCrtAnim == 122 ||
						    cGame.MyHero._nCrtAnim == 123 ||
						    cGame.MyHero._nCrtAnim == 124 )
						{
							this.m_pX += cGame.MyHero.m_flipX ? -30 : 30;
						}

					}

					if( this._link._son != null )
					{
						this._link.DestroySonActor();
					}
				}

				// Latches once the target has touched the hint. From then on, leaving the rect
				// removes the hint unless m_GoodsType is 2.
				m_paramTime = 1;
				this._flags &= ~0x80;

				if( m_GoodsType == 1 )
				{
					// Freezes the absolute rect from GetRect into _rect and drops to goods type 0.
					// GetRect then returns _rect as it is, so the hint no longer moves with m_pX
					// or m_pY.
					_rect[0] = tempRect[0];
					_rect[1] = tempRect[1];
					_rect[2] = tempRect[2];
					_rect[3] = tempRect[3];
					this.m_GoodsType = 0;
				}
			}

			if( m_paramTime == 1 )
			{
				if( !IsRectCrossing( a._rect, tempRect ) && m_GoodsType != 2 )
				{
					addLink( null );
					cGame.RemoveActor( this );
				}
			}
		}
	}

	private void UpdateRecordPoint()
	{
		if( IsRectCrossing( _rect, cGame.MyHero._rect ) )
		{
			cGame.saveLevelInfo();

			cGame.RemoveActor( this );

			for( int i = 0; i < cGame.s_actors_num; i++ )
			{
				if( cGame.s_actors[i] != null && cGame.s_actors[i].m_entityIndex != -98 )
				{
					cGame.WriteActorInfo( cGame.s_actors[i], cGame.s_actors[i].m_entityIndex );
				}
			}

			for( int i = 0; i < cGame.MAX_ACTORS; i++ )
			{
				if( cGame.s_actorRemoved[i] == -99 )
				{
					// Actor records are 14 ints wide. Setting the first int to -99 marks a removed
					// actor's slot in the saved info.
					cGame.s_actorInfo[i * 14] = -99;
				}
			}
		}
	}

	private void UpdateCameraControl()
	{
		cActor actor = cGame.MyHero;

		int len, i;

		switch( m_paramTime )
		{
			case 0:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					if( actor != cGame.MyHero || cGame.MyHero._nCrtAnim != 64 && cGame.MyHero._nCrtAnim != 65 && cGame.MyHero._nCrtAnim != 66 )
					{
						cGame.s_cameraFixedX = m_pX - m_paramX1;
					}
				}
				break;
			case 1:
				if( IsRectCrossing( cGame.s_cameraRect, _rect ) )
				{
					// The limit is taken only when the zone is wider than the camera on both
					// sides.
					if( ( _rect[0] < cGame.s_cameraRect[0] &&
					      _rect[2] > cGame.s_cameraRect[2] ) )
					{
						cGame.s_isLimitCamera = true;
						cGame.s_cameraLimitLeft = _rect[0];
						cGame.s_cameraLimitRight = _rect[2];

						s_isLimitPOP = true;
						s_POPLimitLeft = _rect[0];
						s_POPLimitRight = _rect[2];
						s_POPLimitUp = _rect[1];
						s_POPLimitDown = _rect[3];
					}
				}
				// Re-checked every frame, so s_moveAssassin keeps the POP limit off while it
				// holds.
				if( s_moveAssassin )
				{
					s_isLimitPOP = false;
				}
				break;

			case 3:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					cGame.s_cameraFixedY = m_pY - m_paramX1;
				}
				break;

			case 4:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					cGame.s_cameraFixedX = actor.m_pX - m_paramX1;
				}
				break;

			case 5:
				if( IsRectCrossing( actor._rect, _rect ) )
				{
					cGame.s_cameraFixedY = actor.m_pY - m_paramX1;
				}
				break;

			case 6:
			case 7:
				if( m_paramTime == 7 )
				{
					_flags &= ~0x20;

					_flags &= ~0x80;
					cGame.s_isLimitCamera = false;
					s_isLimitPOP = false;
					cGame.s_cameraLimitLeft = 0;
					cGame.s_cameraLimitRight = 0;
					cGame.s_cameraLimitTop = 0;
					cGame.s_cameraLimitBottom = 0;
					// Reset runs once: -1 matches no case afterwards.
					m_paramTime = -1;
				}
				break;
			case 8:
				if( m_link_UIDs != null )
				{
					len = m_link_UIDs.length;

					for( i = 0; i < len; i++ )
					{
						if( m_link_UIDs[i] > 0 )
						{
							cActor act = cGame.GetActorByUID( m_link_UIDs[i] );

							if( act == null )
							{
								continue;
							}

							// Clamps each linked actor into this rect. Horizontally m_pX is
							// treated as the centre, since half the width is used; vertically m_pY
							// is treated as the bottom edge. UIDs of 0 or less are skipped.
							if( act._rect[0] < _rect[0] )
							{
								act.m_pX = _rect[0] + ( act._rect[2] - act._rect[0] >> 1 );
							}
							else if( act._rect[2] > _rect[2] )
							{
								act.m_pX = _rect[2] - ( act._rect[2] - act._rect[0] >> 1 );
							}

							if( act._rect[1] < _rect[1] )
							{
								act.m_pY = _rect[1] + ( act._rect[3] - act._rect[1] );
							}
							else if( act._rect[3] > _rect[3] )
							{
								act.m_pY = _rect[3];
							}
						}
					}
				}
				break;
		}
	}

	public int[] GetRect()
	{
		// These types keep a fixed world rect and return it unchanged. Their rects are never
		// rebuilt from the sprite.
		if( m_actorType == 10 ||
		    m_actorType == 4 ||
		    ( m_actorType == 2 && _nCrtAnim != 16 ) ||
		    m_actorType == 32 ||
		    m_actorType == 1 )
		{
			return _rect;
		}
		if( m_actorType == 7 )
		{
			// For this type with m_GoodsType 1, _rect is held relative to the position, and each
			// call returns a new absolute copy.
			if( m_GoodsType == 1 && _rect != null )
			{
				return new int[]{ _rect[0] + m_pX, _rect[1] + m_pY, _rect[2] + m_pX, _rect[3] + m_pY };
			}
			else
			{
				return _rect;
			}
		}

		_rectNeedUpdate = false;

		if( _rect == null )
		{
			_rect = new int[4];
			_rectAtt = new int[4];
			_rectVis = new int[4];
		}

		if( _sprite != null )
		{
			// 正常状态下遭遇碰撞矩阵
			if( _nCrtTime >= 0 )
			{
				_sprite.GetAFrameRect( _rect, _nCrtAnim, _nCrtAFrame, 0, _flags, 0, 0 );
			}
			else if( _nCrtAnim >= 0 )
			{
				_sprite.GetModuleRect( _rect, _nCrtAnim, _flags );
			}
			else if( _nCrtAFrame >= 0 )
			{
				_sprite.GetFrameRect( _rect, _nCrtAFrame, 0, _flags, 0, 0 );
			}

			// 进攻对方的矩阵
			if( _nCrtTime >= 0 )
			{
				_sprite.GetAFrameRect( _rectAtt, _nCrtAnim, _nCrtAFrame, 1,
				                       _flags, 0, 0 );
			}
			else
			{
				_sprite.GetFrameRect( _rectAtt, _nCrtAnim, 1, _flags, 0, 0 );
			}

			// 视野
			if( _nCrtTime >= 0 )
			{
				_sprite.GetAFrameRect( _rectVis, _nCrtAnim, _nCrtAFrame, -1,
				                       _flags, 0, 0 );
			}
			else
			{
				_sprite.GetFrameRect( _rectVis, _nCrtAnim, -1, _flags, 0, 0 );
			}
		}

		// The sprite calls fill local coordinates. All three rects become world coordinates here.
		_rect[0] += m_pX;
		_rect[1] += m_pY;
		_rect[2] += m_pX;
		_rect[3] += m_pY;

		_rectAtt[0] += m_pX;
		_rectAtt[1] += m_pY;
		_rectAtt[2] += m_pX;
		_rectAtt[3] += m_pY;

		_rectVis[0] += m_pX;
		_rectVis[1] += m_pY;
		_rectVis[2] += m_pX;
		_rectVis[3] += m_pY;

		return _rect;
	}

	public boolean OnScreenTest()
	{
		// Distance from the camera centre, counted in whole half-screens per axis with integer
		// division and then summed. With a half width of 120, an actor 500 px to the right scores
		// 4. It returns before GetRect, so actors beyond m_paintRange don't refresh their rects.
		m_visRange = ( ( m_pX - ( cGame.s_cameraX + Const.VIEW_WIDTH_HALF ) ) >= 0 ? ( m_pX - ( cGame.s_cameraX + Const.VIEW_WIDTH_HALF ) ) : ( -( m_pX - ( cGame.s_cameraX + Const.VIEW_WIDTH_HALF ) ) ) ) / Const.VIEW_WIDTH_HALF + ( ( m_pY - ( cGame.s_cameraY + Const.VIEW_HEIGHT_HALF ) ) >= 0 ? ( m_pY - ( cGame.s_cameraY + Const.VIEW_HEIGHT_HALF ) ) : -( m_pY - ( cGame.s_cameraY + Const.VIEW_HEIGHT_HALF ) ) ) / Const.VIEW_HEIGHT_HALF;

		if( m_visRange > m_paintRange )
		{
			return false;
		}

		GetRect();

		if( m_actorType == 7 )
		{
			return _rect == null ? true : IsRectCrossing( cGame.s_cameraRect, GetRect() );
		}
		// Types 10, 32, 4 and 1 test their fixed encounter rect. All other types test the sprite's
		// visibility rect.
		return m_actorType == 10 || m_actorType == 32 || m_actorType == 4 || m_actorType == 1 ? IsRectCrossing( cGame.s_cameraRect, _rect ) : IsRectCrossing( cGame.s_cameraRect, _rectVis );
	}

	private void UpdateBoss3()
	{
		if( startUpdate == false )
		{
			return;
		}
		screenX = 230;
		screenY = 270;

		// The boss is pinned to screen position (230, 270) each frame, whatever the camera does.
		m_pX = cGame.s_cameraRect[0] + screenX;
		m_pY = cGame.s_cameraRect[1] + screenY;

		GetRect();

		switch( _nCrtAnim )
		{
			case 0: // 待机动作
				if( IsAnimEnded() )
				{
					SetAnim( Tools.rand( 2 ) + 2 );
				}
				break;
			case 1:
				if( IsAnimEnded() )
				{
					SetAnim( 0 );
				}
				break;
			case 2:
				if( IsAnimEnded() )
				{
					// A new shot is fired only when none is in flight.
					if( cGame.s_Shot == null )
					{
						s_AttackEnemy = this;

						int nums = 1;

						cGame.s_Shot = new cActor[nums];
						cGame.s_ShotStartX = new int[nums];
						cGame.s_ShotStartY = new int[nums];
						cGame.s_ShotAngle = new int[nums];

						for( int i = 0; i < cGame.s_Shot.length; ++i )
						{
							cGame.s_Shot[i] = CreateNewActor( 81, 10, 3, 102 );

							cGame.s_Shot[i].m_pX = _rect[0] + 45;
							cGame.s_Shot[i].m_pY = _rect[1] + 240;

							cGame.s_ShotStartX[i] = cGame.s_Shot[i].m_pX;
							cGame.s_ShotStartY[i] = cGame.s_Shot[i].m_pY;

							cGame.s_ShotAngle[i] = 45;

							cGame.s_Shot[i].m_vX = 0;
						}
					}
				}
				// Returns before the damage check at the end, so the boss can't be hit in
				// animations 2, 3 and 4.
				return;
			case 3: // 攻击动作
				if( IsAnimEnded() )
				{
					if( cGame.s_Shot == null )
					{
						s_AttackEnemy = this;

						int nums = 1;

						cGame.s_Shot = new cActor[nums];
						cGame.s_ShotStartX = new int[nums];
						cGame.s_ShotStartY = new int[nums];
						cGame.s_ShotAngle = new int[nums];

						for( int i = 0; i < cGame.s_Shot.length; ++i )
						{
							cGame.s_Shot[i] = CreateNewActor( 81, 10, 0, 102 );

							cGame.s_Shot[i].m_pX = _rect[0] + 45;
							cGame.s_Shot[i].m_pY = _rect[1] + 60;

							cGame.s_ShotStartX[i] = cGame.s_Shot[i].m_pX;
							cGame.s_ShotStartY[i] = cGame.s_Shot[i].m_pY;

							cGame.s_ShotAngle[i] = 225;

							cGame.s_Shot[i].m_vX = -10;
						}
					}
				}
				return;
			case 4: // 普通攻击动作
				if( IsAnimEnded() )
				{
					SetAnim( 0 );
				}

				// An attack rect of zero width means this frame has no active hit.
				if( _rectAtt[0] != _rectAtt[2] )
				{
					if( IsRectCrossing( cGame.MyHero._rect, _rectAtt ) )
					{
						// Animation 196 of the hero is never hit. Otherwise the message depends on
						// whether the hero is in an assassin jump or in animation 101 facing the
						// boss.
						if( cGame.MyHero._nCrtAnim != 196 )
						{
							if( IsAssassinJumpAction( cGame.MyHero._nCrtAnim ) )
							{
								cGame.MyHero.SendMessage( 20, 0, 0, this );
							}
							else if( cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe() )
							{
								cGame.MyHero.SendMessage( 34, 0, 0, this );
							}
							else
							{
								cGame.MyHero.SendMessage( 4, 0, 0, this );
							}
						}
					}
				}
				return;
			case 5: // 死亡动作
				m_vX = 0;
				m_vY = 0;

				if( _nCrtAFrame == 1 )
				{
					cGame.ShakeCamera( 20, false );
				}

				if( IsAnimEnded() )
				{
					MsgManager msg = new MsgManager();

					msg.showHitMsg( cGame.GetString( 0, 95 ) + cGame.GetString( 0, 36 ) + ":" + money, 13, true );

					cGame.MyHero.addMoney( money );
					cGame.MyHero.addExp( exp );

					CreateNewActor( 97, 12, getDropItem().getID() + 46,
					                201 );

					AddDeadEffect();

					_flags &= ~0x10;

					if( needAddBlood() )
					{
						newBlood();
					}

					cGame.RemoveActor( this );

					// Cleared only if this boss is still the current attacker.
					if( s_AttackEnemy == this )
					{
						s_AttackEnemy = null;
					}
					cGame.saveLevelInfo();
					return;
				}
				break;
			case 6:
				m_vX = 0;
				m_vY = 0;

				if( IsAnimEnded() )
				{
					SetAnim( 4 );
				}
				break;
		}

		cGame.MyHero.calcDam( this );
		EnemyCheckBeAttacked( cGame.MyHero.dam );
	}
}
