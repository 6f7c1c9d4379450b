package com.obberex.goh;

public class cActor implements STATE, DEF, DATA, ANIM, TEXT {
	private static int jumpType;
	public static cActor m_standOnItem;
	private static int oldPrinceState;
	public static int s_POPLimitDown;
	public static int s_POPLimitLeft;
	public static int s_POPLimitRight;
	public static int s_POPLimitUp;
	private static boolean s_assCanAttack;
	private static boolean s_assCanFall;
	private static boolean s_assCanJumpUp;
	private static boolean s_assCanJumpWall;
	private static int s_assFallCounter;
	private static int s_assFallStartY;
	private static int s_assRunCounter;
	private static boolean s_canClimbBox;
	private static boolean s_faceBox;
	public static int s_iCurrentComboStep;
	public static boolean s_isLimitPOP;
	private static int s_jumpType;
	public static boolean s_moveAssassin;
	private static int s_oldTheta;
	public static int s_princeGreadComboFrame;
	static boolean s_isAfterCombo4OrHurtAir;
	static int iBoss2VersusPhase;
	public boolean _animEnd;
	public int _nCrtAFrame;
	public int _nCrtTime;
	public cActor _son;
	private int assPhyBottomUpHalf;
	public int hp;
	public int m_Timer;
	public int m_aX;
	public int m_aY;
	private boolean m_fixOutOfTheSolid;
	public int m_vX;
	public int m_vY;
	private int s_assPhyBottom;
	private int s_assPhyBottomDown;
	public int s_assPhyBottomLeft;
	public int s_assPhyBottomRight;
	private int s_assPhyBottomUp;
	public int s_assPhyDownLeft;
	public int s_assPhyDownRight;
	private int s_assPhyLeft;
	private int s_assPhyRight;
	private int s_assPhyTop;
	private boolean s_faceWallLeft;
	private boolean s_faceWallRight;
	private boolean s_faceWallTop;
	public boolean s_onGround;
	public int _nCrtPrevAnim = -1;
	public int _nCrtNextAnim = -1;
	public int _nCrtAnim = -1;
	public int assOld_mpX = -1;
	public int assOld_mpY = -1;
	private cActor _attached = null;
	public int m_pX;
	public int m_pY;
	public boolean m_flipX;
	public int hpLost;
	public int m_paramTime;
	public int m_paramX1;
	public int m_paramX2;
	public cActor _link;
	public int[] _rect;

	private void UpdateAssassin_operate() {
		// In free-move mode the first matching key mask wins, moving 20 pixels per update, and key
		// 1 leaves the mode. Velocities are zeroed so physics adds nothing, and the limit-area
		// clamp below is skipped.
		if (s_moveAssassin) {
			// free-move debug mode: direction keys move the assassin directly
			m_vY = 0;
			m_vX = 0;
			if (!cGame.IsKeyPressed(4112) && !cGame.IsKeyHold(4112)) {
				if (!cGame.IsKeyPressed(8256) && !cGame.IsKeyHold(8256)) {
					if (!cGame.IsKeyPressed(16388) && !cGame.IsKeyHold(16388)) {
						if (!cGame.IsKeyPressed(33024) && !cGame.IsKeyHold(33024)) {
							if (cGame.IsKeyPressed(1)) {
								s_moveAssassin = false;
							}
						} else {
							m_pY += 20;
						}
					} else {
						m_pY -= 20;
					}
				} else {
					this.m_pX += 20;
				}
			} else {
				this.m_pX -= 20;
			}
		} else {
			// hpLost drains by 3 per update and is clamped at 0. For example, 5 goes to 2 and then
			// to 0.
			if (hpLost > 0) {
				hpLost -= 3;
				if (hpLost < 0) {
					hpLost = 0;
				}
			}
			if (hp <= 0) {
				hpLost = 0;
				hp = 0;
				SetAnim(49);
			}
			// Fall speed is capped at 5120. s_assFallCounter counts consecutive updates spent at
			// the cap and resets as soon as the speed drops below it.
			if (m_vY > 5120) {
				m_vY = 5120;
				s_assFallCounter++;
			} else {
				s_assFallCounter = 0;
			}
			// The ability flags are cleared after checkEnvironment, so only the state handling
			// below can raise them for this update.
			checkEnvironment();
			s_assCanJumpUp = false;
			s_assCanAttack = false;
			s_assCanFall = false;
			s_assCanJumpWall = false;
			if (oldPrinceState != _nCrtAnim) {
				oldPrinceState = _nCrtAnim;
			}
			// Nested labelled blocks route each state. Breaking out of a label runs the code
			// placed after that label's block. Plain break from the switch (cases 90-95, 155 and
			// 179) runs the combo handling right after the switch. toWallClimb runs the jump
			// preparation, toAir the air handling, toSlowStop calls StopSlowMotion and then the
			// ground handling, and toGround goes straight to the ground handling. stateDone skips
			// to the checks shared by all states.
			stateDone: {
				toGround: {
					toSlowStop: {
						toAir: {
							toWallClimb: {
								switch (_nCrtAnim) {
								case 0:
									break toSlowStop;
								case 1:
								case 3:
								case 4:
								case 14:
								case 89:
								case 116:
								case 117:
								case 118:
								case 119:
								case 162:
								case 163:
								case 164:
									break toGround;
								case 2:
									s_assRunCounter++;
									break toSlowStop;
								case 5: {
									UpdateAssassinStandRun();
									break stateDone;
								}
								case 6:
									if (cGame.IsKeyHold(16388) || m_flipX && cGame.IsKeyHold(8264)
											|| !m_flipX && cGame.IsKeyHold(4114)) {
										SetAnim(8);
									}
									if ((m_flipX ? s_assPhyLeft : s_assPhyRight) != 20
											&& (m_flipX ? s_assPhyLeft : s_assPhyRight) != 22) {
										SetAnimFallDown(0);
									}
									if (s_assPhyBottom >= 12) {
										UpdateAssassinStandRun();
									}
									break stateDone;
								case 7:
								case 9:
								case 10:
								case 26:
								case 27:
								case 28:
								case 39:
								case 54:
								case 115:
									break toAir;
								case 8:
									m_aY = 0;
									m_aX = 0;
									m_vY = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										m_flipX = !m_flipX;
										m_vX = m_flipX ? -3840 : 3840;
										// A top physics value of 20 turns the wall jump into a
										// fall, because vY stays 0.
										m_vY = s_assPhyTop == 20 ? 0 : -2560;
										if (m_vY == 0) {
											SetAnimFallDown(0);
										} else {
											GetRect();
											// The addition binds tighter than the shift, so this
											// takes the rect's horizontal midpoint. For example,
											// (40 + 56) >> 1 = 48.
											this.m_pX = _rect[0] + _rect[2] >> 1;
											m_pY = _rect[3];
											SetAnim(12);
										}
									}
									break stateDone;
								case 12:
								case 18:
								case 23:
								case 24:
								case 173:
								case 174:
									if (_nCrtAnim == 18) {
										m_aY = 2048;
									} else if (_nCrtAnim != 173 && _nCrtAnim != 174) {
										m_aY = 1536;
									} else {
										m_aY = 0;
									}
									if (_nCrtAnim == 18) {
										// s_jumpType 0 steers from the held keys. A value of 1
										// forces positive vX and no flip, and 2 forces negative vX
										// with a flip. Landing sets it to -1, which stops the
										// steering.
										if (s_jumpType == 0 && cGame.IsKeyHold(8256) || s_jumpType == 1) {
											m_flipX = false;
											m_vX = 2560;
										} else if (s_jumpType == 0 && cGame.IsKeyHold(4112) || s_jumpType == 2) {
											m_flipX = true;
											m_vX = -2560;
										}
										if (m_vY >= 0) {
											SetAnim(19);
											m_aY = 1536;
										}
									} else if (_nCrtAFrame == 1 && _nCrtTime == 0 && _nCrtPrevAnim != 88) {
										if (_nCrtAnim == 12) {
											m_vX = m_flipX ? -3840 : 3840;
										} else {
											m_vX = m_flipX ? -2304 : 2304;
										}
										if (_nCrtAnim == 12) {
											m_vY = -2560;
										} else if (_nCrtAnim != 173 && _nCrtAnim != 174) {
											m_vY = -3840;
										}
									}
									if (CheckWall()) {
										// grab the wall if allowed, otherwise stop or land on a slope
										if (s_assCanJumpWall && _nCrtPrevAnim != 67 && (m_flipX
												&& cGame.GetTilesetP((_rect[0] - 1) / 24, _rect[1] / 24) >= 12
												|| !m_flipX
												&& cGame.GetTilesetP((_rect[2] + 1) / 24, _rect[1] / 24) >= 12)
												&& m_paramTime != 0 && !s_faceWallTop
												&& (!m_flipX ? s_assPhyRight == 20 : s_assPhyLeft == 20)) {
											m_paramTime = 0;
											m_aY = 0;
											m_aX = 0;
											m_vY = 0;
											m_vX = 0;
											if (m_flipX) {
												// The X position is placed 1 pixel inside the tile
												// holding the rect's left edge. For example, 53 / 24
												// * 24 + 1 = 49.
												this.m_pX = _rect[0] / 24 * 24 + 1;
											} else {
												// The X position is placed on the last pixel of the
												// tile holding the rect's right edge. For example,
												// 70 / 24 * 24 + 23 = 71.
												this.m_pX = _rect[2] / 24 * 24 + 24 - 1;
											}
											SetAnim(10);
											_nCrtNextAnim = 8;
											break stateDone;
										}
										if (_nCrtAnim != 23 && _nCrtAnim != 19) {
											if ((_nCrtAnim == 17 || _nCrtAnim == 18) && (m_flipX
													&& s_assPhyBottomLeft == 20
													|| !m_flipX && s_assPhyBottomRight == 20)) {
												m_vX = 0;
												m_vY = 0;
												SetAnim(28);
												m_aY = 1536;
												s_jumpType = -1;
											}
										} else {
											m_vX = 0;
											m_aX = 0;
											m_vY = 0;
											m_aY = 0;
										}
									}
									if (IsAnimEnded() && _nCrtAnim != 18) {
										if (_nCrtAnim == 12) {
											SetAnim(9);
										} else {
											SetAnimAdjust(26, 36);
										}
										CheckEnvironment(true);
									}
									break stateDone;
								case 13:
								case 16:
									m_vX = 0;
									if (IsAnimEnded()) {
										if (_nCrtAnim == 13) {
											SetAnim(14);
										} else {
											SetAnim(1);
										}
									}
									break stateDone;
								case 15:
									s_assCanJumpUp = false;
									if (!s_onGround && m_standOnItem == null) {
										s_assCanJumpUp = false;
										SetAnimFallDown(0);
										break stateDone;
									}
									if (_nCrtAnim == 15) {
										m_vX = m_flipX ? -2304 : 2304;
									}
									if ((CheckWall() || CheckEdge() && !cGame.IsKeyHold(12368)) && m_vX != 0) {
										m_vX = 0;
										SetAnimAdjust(_nCrtAnim, 4);
										m_paramTime = 0;
									}
									if (IsAnimEnded()) {
										// m_paramTime counts the extra repetitions of anim 15.
										// Frame and time are zeroed here so each repeat starts
										// from the first frame.
										if (m_paramTime > 0) {
											m_paramTime--;
											SetAnim(15);
											_animEnd = false;
											_nCrtAFrame = 0;
											_nCrtTime = 0;
										} else {
											m_vX = 0;
											SetAnim(_nCrtPrevAnim == 14 ? 14 : 0);
											if (_nCrtAnim == 0) {
												CheckTopBottom();
												if (s_assPhyTop > 12) {
													SetAnim(14);
												}
											}
										}
									}
									break stateDone;
								case 17: {
									m_vX = 0;
									m_vY = 0;
									int dir = 0;
									if (s_jumpType == 0 && cGame.IsKeyHold(8256) || s_jumpType == 1) {
										m_flipX = false;
										dir = 1;
										m_vX = 2560;
									} else if (s_jumpType == 0 && cGame.IsKeyHold(4112) || s_jumpType == 2) {
										m_flipX = true;
										dir = -1;
										m_vX = -2560;
									}
									if (IsAnimEnded() || _nCrtPrevAnim == 2) {
										SetAnim(18);
										if (dir == -1) {
											this.m_pX -= 10;
											m_vX = -2560;
										} else if (dir == 1) {
											this.m_pX += 10;
											m_vX = 2560;
										}
										m_vY = -6144;
										m_aY = 2048;
									}
									if (m_flipX && s_assPhyBottomLeft == 20
											|| !m_flipX && s_assPhyBottomRight == 20) {
										m_vX = 0;
										m_vY = 0;
										SetAnim(28);
										m_aY = 1536;
										s_jumpType = -1;
									}
									break stateDone;
								}
								case 19:
									m_aY = 1536;
									if (IsAnimEnded()) {
										SetAnim(28);
										m_pY += 4;
										m_aY = 1024;
									}
									if (m_flipX && s_assPhyBottomLeft == 20 || !m_flipX && s_assPhyBottomRight == 20) {
										m_vX = 0;
										m_aX = 0;
										m_vY = 0;
										m_aY = 0;
										SetAnim(28);
										m_pY += 4;
										m_aY = 1536;
										s_jumpType = -1;
									}
									break stateDone;
								case 20:
								case 29:
									StopSlowMotion();
									_attached = null;
									m_vX = 0;
									m_vY = 0;
									m_aY = 0;
									if (cGame.IsKeyHold(94324)) {
										_son = null;
										UpdateAssassinStandRun();
										break stateDone;
									}
									if (IsAnimEnded()) {
										_son = null;
										SetAnim(0);
									}
									break stateDone;
								case 21:
									cGame.s_cameraFixedX = m_flipX ? this.m_pX - Const.VIEW_WIDTH * 7 / 8
											: this.m_pX - Const.VIEW_WIDTH / 8;
									cGame.s_cameraFixedY = m_pY - Const.VIEW_HEIGHT / 2;
									break toWallClimb;
								case 22:
									break toWallClimb;
								case 25:
									cGame.s_cameraFixedX = m_flipX ? this.m_pX - Const.VIEW_WIDTH * 7 / 8
											: this.m_pX - Const.VIEW_WIDTH / 8;
									cGame.s_cameraFixedY = m_pY - Const.VIEW_HEIGHT / 2;
									break toAir;
								case 30:
									m_vX = 0;
									if (_nCrtPrevAnim != 36 || cGame.IsKeyHold(16388)
											|| m_flipX && cGame.IsKeyHold(4114) || !m_flipX && cGame.IsKeyHold(8264)) {
										SetAnim(32);
									}
									s_assCanFall = true;
									break stateDone;
								case 31: {
									// The timer is decremented before the test. When it reaches
									// zero, or the tile ahead reads below 12, the son actor is
									// destroyed and the assassin drops.
									if (--m_Timer != 0) {
										if (cGame.GetTilesetP(((m_flipX ? -12 : 12) + this.m_pX) / 24,
												(m_pY + 12) / 24) < 12) {
											DestroySonActor();
											// The feet are moved down by the height of the last
											// computed rect.
											m_pY += _rect[3] - _rect[1];
											SetAnimFallDown(0);
										}
									} else {
										DestroySonActor();
										m_pY += _rect[3] - _rect[1];
										SetAnimFallDown(0);
									}
									if (!cGame.IsKeyHold(16388) && (!m_flipX || !cGame.IsKeyHold(4114))
											&& (m_flipX || !cGame.IsKeyHold(8264))) {
										break stateDone;
									}
									DestroySonActor();
									SetAnim(32);
									break stateDone;
								}
								case 36:
									if (IsAnimEnded()) {
										SetAnim(30);
									}
									break stateDone;
								case 37:
								case 38:
								case 42:
								case 44:
								case 64:
								case 65:
								case 66:
								case 86:
								case 87:
								case 88:
								case 129:
								case 147:
								case 148:
								case 149:
								case 185:
									break stateDone;
								case 40:
									if (IsAnimEnded()) {
										SetAnim(42);
									}
									break stateDone;
								case 41:
									if (IsAnimEnded()) {
										SetAnim(37);
									}
									break stateDone;
								case 46:
								case 47:
								case 48: {
									m_vX /= 2;
									m_vY = 0;
									m_aY = 0;
									// The son follows position and facing, except for a type-7 son
									// in anim 5.
									if (_son != null && (_son.m_actorType != 7 || _son._nCrtAnim != 5)) {
										_son.m_flipX = m_flipX;
										_son.m_pX = this.m_pX;
										_son.m_pY = m_pY;
									}
									if (!s_onGround && m_standOnItem == null) {
										SetAnimFallDown(0);
									}
									int phy;
									if (m_flipX) {
										phy = s_assPhyRight;
									} else {
										phy = s_assPhyLeft;
									}
									if (phy >= 19) {
										m_vX = 0;
									}
									if (IsAnimEnded()) {
										if (_nCrtAnim == 46) {
											m_aX = 0;
											m_vX = 0;
											m_vY = 0;
											m_aY = 0;
											int offx;
											if (m_flipX) {
												offx = 12;
											} else {
												offx = -12;
											}
											// The move is skipped when the target tile reads 20 or
											// 34. The camera moves by the same amount, so the
											// assassin's place on screen does not jump.
											if (cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24) != 20
													&& cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24)
													!= 34) {
												this.m_pX += offx;
												GetRect();
												cGame.s_cameraX += offx;
											}
										}
										_son = null;
										if (_nCrtAnim == 47) {
											SetAnim(14);
										} else {
											UpdateAssassinStandRun();
										}
									}
									break stateDone;
								}
								case 49:
									// death
									if (_nCrtAFrame == 1 && _nCrtTime == 0) {
										setHP(0);
										_son = null;
										Sound.soundPlaySFX(11);
									}
									// Horizontal speed drops to a quarter each update. For
									// example, 4096 becomes 1024 and then 256.
									m_vX >>= 2;
									m_vY = 0;
									m_aY = 0;
									if (IsAnimEnded()) {
										cGame.setGameState(13);
									}
									// Returning here skips the shared checks after the state
									// blocks, including the limit-area clamp. Cases 1172, 1188,
									// 1233, 1245 and 1405 also return early.
									return;
								case 51:
									m_vY = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										if (cGame.IsKeyHold(61780)) {
											SetAnim(52);
										} else {
											SetAnim(50);
										}
									}
									break stateDone;
								case 56:
								case 57:
								case 58:
								case 59:
								case 60:
								case 61:
								case 62:
								case 63:
									// These anims read _attached.m_theta, so _attached must be set
									// while they play. Cases 20 and 29 clear it. The camera side
									// depends on whether theta rose or fell since the last update.
									if (s_oldTheta <= _attached.m_theta) {
										cGame.s_cameraFixedX = this.m_pX - Const.VIEW_WIDTH * 1 / 4;
									} else {
										cGame.s_cameraFixedX = this.m_pX - Const.VIEW_WIDTH * 3 / 4;
									}
									s_oldTheta = _attached.m_theta;
									StopSlowMotion();
									break stateDone;
								case 67: {
									// This reads the tile at the rect's centre column and bottom
									// row.
									int iPhy = cGame.GetTilesetP((_rect[0] + _rect[2]) / 2 / 24, _rect[3] / 24);
									// The slide continues only while the key is held or
									// m_paramTime is 1, and only over tile 4, or over 3 or 5 when
									// the facing matches. Boss battle 2 in phase 0 or 3 always
									// ends it.
									if (!cGame.IsKeyHold(16398) && m_paramTime != 1
											|| iPhy != 4 && (iPhy != 3 || !m_flipX) && (iPhy != 5 || m_flipX)
											|| cGame.s_iInBossBattle == 2
											&& (iBoss2VersusPhase == 0 || iBoss2VersusPhase == 3)) {
										SetAnimFallDown(0);
										m_vX /= 2;
										m_aX = m_flipX ? 1024 : -1024;
										m_paramTime = 0;
										break stateDone;
									}
									m_aY = 256;
									if (s_assPhyBottom >= 10) {
										s_onGround = true;
									} else {
										s_onGround = false;
									}
									if (s_onGround) {
										SetAnim(0);
										m_aY = 0;
										m_aX = 0;
										m_vY = 0;
										m_vX = 0;
										m_paramTime = 0;
										break stateDone;
									}
									if (!s_faceWallLeft && !s_faceWallRight) {
										break stateDone;
									}
									SetAnimFallDown(-1024);
									m_vX /= 2;
									m_paramTime = 0;
									break stateDone;
								}
								case 85:
									if (IsAnimEnded()) {
										if (_nCrtNextAnim == 129) {
											SetAnim(_nCrtNextAnim);
											_nCrtNextAnim = -1;
										} else {
											SetAnim(86);
										}
									}
									break stateDone;
								case 90:
								case 91:
								case 92:
								case 93:
								case 94:
								case 95:
								case 179:
									m_aX = 0;
									m_vX = 0;
									m_aY = 0;
									m_vY = 0;
									if (_nCrtAnim == 92 && _nCrtAFrame == 1) {
										cGame.ShakeCamera(1, false);
									}
									if (_nCrtAnim == 90) {
										if (IsAnimEnded()) {
											if (cGame.MyHero.isHitEnemy) {
												SetAnim(92);
											} else {
												SetAnim(91);
											}
											if (m_flipX && s_assPhyDownLeft != 4
													|| !m_flipX && s_assPhyDownRight != 4) {
												int offx;
												if (m_flipX) {
													offx = -11;
												} else {
													offx = 11;
												}
												int tileP = cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24);
												if (tileP != 20 && tileP != 34 && tileP != 4) {
													this.m_pX += offx;
													GetRect();
													cGame.s_cameraX += offx;
												}
											}
										}
									} else if (_nCrtAnim == 93) {
										if (_nCrtAFrame == 2) {
											cGame.ShakeCamera(2, false);
										}
										if (IsAnimEnded() && (m_flipX && s_assPhyDownLeft != 4
												|| !m_flipX && s_assPhyDownRight != 4)) {
											int offx;
											if (m_flipX) {
												offx = -16;
											} else {
												offx = 16;
											}
											int tileP = cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24);
											if (tileP != 20 && tileP != 34 && tileP != 4) {
												this.m_pX += offx;
												GetRect();
												cGame.s_cameraX += offx;
											}
										}
									} else if (_nCrtAnim == 94) {
										if (_nCrtAFrame == 6) {
											cGame.ShakeCamera(2, false);
										}
										if (IsAnimEnded() && (m_flipX && s_assPhyDownLeft != 4
												|| !m_flipX && s_assPhyDownRight != 4)) {
											if (m_flipX) {}
											int tileP = cGame.GetTilesetP((this.m_pX + 0) / 24, m_pY / 24);
											if (tileP != 20 && tileP != 34 && tileP != 4) {
												this.m_pX += 0;
												GetRect();
												cGame.s_cameraX += 0;
											}
										}
									} else if (_nCrtAnim == 95) {
										if (IsAnimEnded()) {
											if (m_flipX && s_assPhyDownLeft != 4
													|| !m_flipX && s_assPhyDownRight != 4) {
												int offx;
												if (m_flipX) {
													offx = -18;
												} else {
													offx = 18;
												}
												int tileP = cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24);
												if (tileP != 20 && tileP != 34 && tileP != 4) {
													this.m_pX += offx;
													GetRect();
													cGame.s_cameraX += offx;
												}
											}
										} else if (_nCrtAFrame == 0) {
											Sound.soundPlaySFX(7);
										}
									}
									// On slope values 12 and 13 vertical speed follows horizontal
									// speed one to one. For example, a vX of 2304 gives a vY of
									// 2304 on 12 and -2304 on 13.
									if (isOnGround() && (m_flipX
											&& (s_assPhyBottomLeft == 20 || s_assPhyBottomLeft == 34)
											|| !m_flipX && (s_assPhyBottomRight == 20 || s_assPhyBottomRight == 34))) {
										m_vX = 0;
									} else if (isOnGround() && (s_assPhyBottom == 12 || s_assPhyBottom == 13)) {
										if (s_assPhyBottom == 13) {
											m_vY = -m_vX;
										} else if (s_assPhyBottom == 12) {
											m_vY = m_vX;
										}
									}
									if (_nCrtAnim == 95 && _nCrtAFrame == 2) {
										cGame.ShakeCamera(5, false);
										cGame.StartAlphaRect(2, 1, 16777215);
										break;
									}
									if (_nCrtAnim == 95 && _nCrtAFrame == 9) {
										cGame.ShakeCamera(8, false);
									}
									break;
								case 100: {
									int posY = _rect[3];
									int backPos = _rect[0];
									if (m_flipX) {
										backPos = _rect[2];
									}
									// step back when there is floor behind and no wall
									boolean canBack;
									// posY / 24 + 1 is the tile row just below the feet.
									if (cGame.GetTilesetP(backPos / 24, posY / 24 + 1) >= 12
											&& cGame.GetTilesetP(backPos / 24, posY / 24) < 12
											&& cGame.GetTilesetP(backPos / 24, _rect[1] / 24) < 12) {
										canBack = true;
									} else {
										canBack = false;
									}
									if (canBack) {
										if (m_flipX) {
											this.m_pX += 5;
										} else {
											this.m_pX -= 5;
										}
									}
									m_vX = 0;
									m_vY = 0;
									if (IsAnimEnded()) {
										UpdateAssassinStandRun();
									}
									break stateDone;
								}
								case 102:
									if (IsAnimEnded()) {
										SetAnim(103);
									}
									break stateDone;
								case 109: {
									UpdateAssassinStand();
									break stateDone;
								}
								case 125:
									m_vX = 0;
									m_vY = 0;
									if (IsAnimEnded()) {
										SetAnim(0);
									}
									break stateDone;
								case 130:
									m_vY = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										SetAnim(37);
									}
									break stateDone;
								case 132: {
									m_vX = 0;
									m_vY = 0;
									if (cGame.GetTilesetP(_rect[0] / 24, m_pY / 24) >= 12
											|| cGame.GetTilesetP(_rect[2] / 24, m_pY / 24) >= 12) {
										m_aY = 0;
										m_vY = 0;
										// This snaps m_pY down to a tile boundary, so 250 becomes
										// 240. For a negative m_pY, Java's remainder is negative
										// and the value moves the other way.
										m_pY -= m_pY % 24;
									}
									if (_son != null) {
										_son.m_pY = m_pY - 80;
										_son.m_pX = this.m_pX;
									}
									if (--m_Timer <= 0) {
										_son = null;
										cGame.ShakeCamera(0, true);
										SetAnim(0);
									}
									break stateDone;
								}
								case 137: {
									int iXOffset = 0;
									int iYOffset = 0;
									if (IsAnimEnded()) {
										// Value 2 marks the update that does the transition.
										// Setting it to 1 makes the transition run only once.
										m_paramTime = 2;
									}
									if (m_paramTime == 2) {
										m_paramTime = 1;
										GetRect();
										this.m_pX = (_rect[0] + _rect[2]) / 2 + iXOffset;
										m_pY = _rect[3] + iYOffset;
										SetAnim(67);
										m_vX = m_flipX ? -3584 : 3584;
										m_vY = -1536;
										m_aY = 256;
									}
									break stateDone;
								}
								case 143:
									if (IsAnimEnded()) {
										int iSpeedY = -10240;
										// A nonzero m_paramTime replaces the default launch speed
										// of -10240 and is used up.
										if (m_paramTime != 0) {
											iSpeedY = m_paramTime;
											m_paramTime = 0;
										}
										m_vY = iSpeedY;
										m_vX = m_paramX1;
										// Facing follows the sign of vX, and a zero vX keeps the
										// current facing.
										if (m_vX < 0) {
											m_flipX = true;
										} else if (m_vX > 0) {
											m_flipX = false;
										}
										SetAnim(144);
										s_assFallStartY = m_pY;
										// m_paramX2 keeps the launch X here. In anim 150 the same
										// field serves as the limit for m_Timer.
										m_paramX2 = this.m_pX;
									}
									break stateDone;
								case 146:
									if (IsAnimEnded()) {
										SendMessage(42, 100, 0, this);
									}
									break stateDone;
								case 150:
									if (cGame.IsKeyPressed(65568)) {
										SetAnim(143);
										break stateDone;
									}
									m_Timer++;
									if (m_Timer > m_paramX2) {
										SetAnim(26);
									}
									break stateDone;
								case 151:
									m_vX = 0;
									if (cGame.IsKeyPressed(65568)) {
										m_paramTime = 1;
										break stateDone;
									}
									if (IsAnimEnded()) {
										// An attack press during anim 151 queues one more pass of
										// it.
										if (m_paramTime == 1) {
											SetAnim(151);
											_nCrtAFrame = 0;
											_nCrtTime = 0;
										} else {
											SetAnim(0);
											addLink(null);
										}
										m_paramTime = 0;
									}
									break stateDone;
								case 152:
								case 153:
									m_vX = 0;
									if (IsAnimEnded()) {
										SetAnim(0);
										addLink(null);
									}
									break stateDone;
								case 155:
									break;
								case 157:
									if (s_assPhyBottom >= 12 && s_assPhyBottomUp >= 12 && s_assPhyBottomUp != 23
											|| s_assPhyBottom >= 12 || s_assPhyBottomDown >= 12) {
										m_aY = 0;
										m_vY = 0;
									}
									// falls through
								case 158:
									if (IsAnimEnded()) {
										UpdateAssassinStandRun();
									}
									break stateDone;
								case 160:
								case 161: {
									UpdateAssassinStandRun();
									break stateDone;
								}
								case 165:
								case 184:
									m_vX = 0;
									m_vY = 0;
									break stateDone;
								case 168:
									s_assCanJumpUp = true;
									break stateDone;
								case 169:
									if (cGame.IsKeyHold(16388)
											|| cGame.IsKeyHold(2) && (s_assPhyBottom == 27 || s_assPhyBottom == 26)
											|| cGame.IsKeyHold(8) && (s_assPhyBottom == 24 || s_assPhyBottom == 25)) {
										s_assFallStartY = m_pY;
										SetAnim(170);
									}
									if (!s_onGround && m_standOnItem == null && !CheckStandOnSlope(s_assPhyBottom)) {
										s_assCanJumpUp = false;
										SetAnimFallDown(0);
										m_vX = 0;
									}
									break stateDone;
								case 170:
									if (IsAnimEnded()) {
										SetAnim(169);
									}
									if (s_assPhyBottom >= 12 && s_assPhyBottom != 24 && s_assPhyBottom != 27
											&& s_assPhyBottom != 25 && s_assPhyBottom != 26) {
										CheckLand(false);
										break stateDone;
									}
									if (m_fixOutOfTheSolid) {
										s_assCanJumpUp = false;
										SetAnimFallDown(0);
										m_vX = 0;
									}
									break stateDone;
								case 175:
								case 181:
									m_aX = 0;
									m_vX = 0;
									m_aY = 0;
									m_vY = 0;
									if (IsAnimEnded()) {
										s_isAfterCombo4OrHurtAir = true;
										UpdateAssassinStandRun();
									}
									break stateDone;
								case 176:
									if (s_assPhyBottom >= 12 && s_assPhyBottomUp >= 12 && s_assPhyBottomUp != 23
											|| s_assPhyBottom >= 12 || s_assPhyBottomDown >= 12) {
										m_aY = 0;
										m_vY = 0;
									}
									if (IsAnimEnded()) {
										SetAnim(169);
									}
									break stateDone;
								case 177:
									m_aY = 0;
									m_vY = 0;
									m_aX = 0;
									m_vX = 0;
									if (IsAnimEnded()) {
										SetAnim(0);
										addLink(null);
									}
									break stateDone;
								case 178:
									m_aX = 0;
									m_vX = 0;
									s_assCanAttack = false;
									if (IsAnimEnded()) {
										s_assCanAttack = true;
										SetAnim(14);
									}
									break stateDone;
								case 187:
									if (IsAnimEnded()) {
										SetAnim(185);
									}
									break stateDone;
								case 188: {
									int iPhy = cGame.GetTilesetP((_rect[0] + _rect[2]) / 2 / 24, _rect[1] / 24);
									if (cGame.IsKeyHold(10)) {
										if (cGame.IsKeyHold(2)) {
											m_flipX = true;
										} else if (cGame.IsKeyHold(8)) {
											m_flipX = false;
										}
										if (iPhy != 4 && (iPhy != 3 || !m_flipX) && (iPhy != 5 || m_flipX)) {
											SetAnim(24);
										} else {
											SetAnim(189);
											// This requires _link and its _rect to be set when the
											// slide starts.
											m_pY = _link._rect[1];
											m_vX = m_flipX ? -3584 : 3584;
										}
									}
									break stateDone;
								}
								case 189: {
									int iPhy = cGame.GetTilesetP((_rect[0] + _rect[2]) / 2 / 24, _rect[1] / 24);
									if (!cGame.IsKeyHold(10) && m_paramTime != 1
											|| iPhy != 4 && (iPhy != 3 || !m_flipX) && (iPhy != 5 || m_flipX)) {
										SetAnimFallDown(0);
										m_vX /= 2;
										m_paramTime = 0;
										s_assFallStartY = m_pY + 12;
										break stateDone;
									}
									if (!s_faceWallLeft && !s_faceWallRight) {
										break stateDone;
									}
									SetAnimFallDown(0);
									m_vX /= 2;
									m_paramTime = 0;
									s_assFallStartY = m_pY + 12;
									break stateDone;
								}
								case 190:
									if (IsAnimEnded()) {
										m_paramTime = 2;
									}
									if (m_paramTime == 2) {
										m_paramTime = 1;
										SetAnim(189);
										m_vX = m_flipX ? -3584 : 3584;
									}
									break stateDone;
								case 191:
									if (IsAnimEnded()) {
										m_paramTime = 2;
									}
									if (m_paramTime == 2) {
										m_paramTime = 1;
										m_flipX = !m_flipX;
										GetRect();
										// After the flip, this tests the tile at the new leading
										// bottom corner.
										int iPhy = cGame.GetTilesetP((m_flipX ? _rect[0] : _rect[2]) / 24,
												_rect[3] / 24);
										if (iPhy == 22) {
											SetAnim(10);
										} else {
											SetAnim(11);
										}
										m_vX = 0;
									}
									break stateDone;
								case 194:
									if (IsAnimEnded()) {
										SetAnim(0);
										int offx;
										if (m_flipX) {
											offx = 5;
										} else {
											offx = -5;
										}
										if (cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24) != 20
												&& cGame.GetTilesetP((this.m_pX + offx) / 24, m_pY / 24) != 34) {
											this.m_pX += offx;
											GetRect();
											cGame.s_cameraX += offx;
										}
									}
									if (_nCrtAFrame == 1) {
										cGame.ShakeCamera(10, false);
										cGame.StartAlphaRect(2, 1, 16777215);
									}
									break stateDone;
								case 196:
									if (IsAnimEnded()) {
										SetAnim(0);
									}
									if (_nCrtAFrame == 6) {
										cGame.StartAlphaRect(8, -1, 16711680);
										break stateDone;
									}
									if (_nCrtAFrame == 10) {
										cGame.StartAlphaRect(27, -1, 0);
										break stateDone;
									}
									if (_nCrtAFrame == 24) {
										cGame.StartAlphaRect(8, 0, 0);
									}
									break stateDone;
								default:
									if ((_nCrtAnim == 192 && _nCrtAFrame == 4
											|| _nCrtAnim == 193 && _nCrtAFrame == 7) && _nCrtTime == 0) {
										cGame.ShakeCamera(10, false);
									}
									// When UpdateAssassinStandRun returns false at the end of the
									// animation, the assassin falls.
									if (IsAnimEnded() && !UpdateAssassinStandRun()) {
										SetAnimFallDown(0);
									}
									break stateDone;
								}
								// attack animations: chain combos
								s_assCanAttack = false;
								CheckAllCombos();
								if (_nCrtAnim == 155 && _nCrtAFrame == 15 && _nCrtTime == 0) {
									cGame.ShakeCamera(10, false);
								}
								if (IsAnimEnded()) {
									// Anim 179 is dropped from the queue unless s_canUseBigCombo
									// is set. When it does play, a fade starts and
									// s_princeGreadComboFrame is set to 25.
									if (_nCrtNextAnim == 179 && !cGame.s_canUseBigCombo) {
										_nCrtNextAnim = -1;
									}
									if (_nCrtNextAnim != -1) {
										SetAnim(_nCrtNextAnim);
										if (_nCrtNextAnim == 179) {
											cGame.StartAlphaRect(Tools.k_iAlphaStepCount, 0, 0);
											s_princeGreadComboFrame = 25;
										}
										_nCrtNextAnim = -1;
									} else {
										UpdateAssassinStandRun();
									}
								}
								break stateDone;
							}
							// preparing a jump (animations 21 and 22)
							if (_nCrtAnim == 22) {
								m_vX = 0;
							}
							m_vY = 0;
							if (IsAnimEnded()) {
								// The leap into anim 67 starts one tile forward and one tile up
								// from the current spot.
								if (_nCrtNextAnim == 67) {
									this.m_pX += m_flipX ? -24 : 24;
									m_pY -= 24;
									m_vX = m_flipX ? -3328 : 3328;
									m_vY = -1280;
									m_aY = 128;
									SetAnim(_nCrtNextAnim);
									_nCrtNextAnim = -1;
								} else if (_nCrtAnim == 21) {
									SetAnim(25);
									m_aY = 1536;
								} else {
									SetAnim(23);
									m_vX = m_flipX ? -2304 : 2304;
									m_vY = -3840;
								}
							}
							break stateDone;
						}
						// in the air: falling, wall sliding, landing
						s_assCanJumpWall = true;
						if (_nCrtAnim == 28) {
							RecordJumpKey();
							if (s_jumpType == 0 && cGame.IsKeyHold(8256) || s_jumpType == 1) {
								m_flipX = false;
								m_vX = 2560;
							} else if (s_jumpType == 0 && cGame.IsKeyHold(4112) || s_jumpType == 2) {
								m_flipX = true;
								m_vX = -2560;
							}
						}
						if ((_nCrtAnim == 26 || _nCrtAnim == 27) && _nCrtPrevAnim != 169 && _nCrtPrevAnim != 170
								&& (m_flipX && (cGame.IsKeyPressed(8256) || cGame.IsKeyHold(8256))
								|| !m_flipX && (cGame.IsKeyPressed(4112) || cGame.IsKeyHold(4112)))) {
							// The facing is flipped only to test the opposite side for a wall
							// edge. On success the new facing is kept. Otherwise the next flip
							// restores it, so both flips must stay paired.
							m_flipX = !m_flipX;
							if (CheckHoldWallEdge(1)) {
								m_aX = 0;
								m_vX = 0;
								break stateDone;
							}
							m_flipX = !m_flipX;
						}
						if (isOnGround()) {
							// jumpType is a different static from s_jumpType. It is set to 3 or 4
							// only by the sideways jumps into anim 67. Those jumps skip the slope
							// correction and use the plain landing below, which resets jumpType to
							// -1.
							if (jumpType != 3 && jumpType != 4) {
								// correct the landing height on slopes relative to the jump start
								int startJumpTile = cGame.GetTilesetP(assOld_mpX / 24, assOld_mpY / 24);
								if (s_assPhyBottom != 12 && startJumpTile != 12) {
									if (s_assPhyBottom != 13 && startJumpTile != 13) {
										if (startJumpTile == 0 && (m_vX > 0
												&& cGame.GetTilesetP(this.m_pX / 24, m_pY / 24) == 12
												|| m_vX < 0 && cGame.GetTilesetP(this.m_pX / 24, m_pY / 24) == 13)) {
											// The landing height is derived from the jump start,
											// dropping half a pixel per pixel moved sideways. For
											// example, a start Y of 100 and 30 pixels of travel
											// give 100 + 15 = 115.
											m_pY = assOld_mpY + (Math.abs(assOld_mpX - this.m_pX) >> 1);
											if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											}
										} else if (startJumpTile == 0 && s_assPhyBottom == 20) {
											if (cGame.isGroundTile(this.m_pX, assOld_mpY) && m_vX == 0) {
												m_pY = assOld_mpY;
											} else if (cGame.isGroundTile(this.m_pX, assOld_mpY) && m_vX != 0) {
												m_vX = 0;
												m_aX = 0;
												if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
													forceToTheBottomTile();
												}
											} else if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											}
										} else if (startJumpTile == 0 && s_assPhyBottom == 0 && s_assPhyBottomUp == 34) {
											if (m_pY <= assOld_mpY) {
												return;
											}
											if (cGame.GetTilesetP(this.m_pX / 24, m_pY / 24) != 34
													&& cGame.GetTilesetP(this.m_pX / 24, assOld_mpY / 24) != 34) {
												// This guard keeps the unset value -1 from being
												// written into m_pY.
												if (assOld_mpY > 0) {
													m_pY = assOld_mpY;
												}
											} else {
												forceToTheTopTile();
											}
										} else if (startJumpTile == 34 && s_assPhyBottom == 0 && s_assPhyBottomUp == 34) {
											forceToTheTopTile();
										} else if (s_assPhyBottom != 0 || (m_vX <= 0 || s_assPhyBottomLeft != 12)
												&& (m_vX >= 0 || s_assPhyBottomRight != 13)) {
											if (s_assPhyBottom == 0) {
												if (assOld_mpY > m_pY) {
													return;
												}
												m_pY = assOld_mpY;
											} else if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											} else {
												keepToTheBottomTile();
											}
										}
									} else if (m_flipX) {
										if (assPhyBottomUpHalf == 20 && s_assPhyBottomUp == 0 && startJumpTile == 13
												&& s_assPhyBottom != 13) {
											m_pY = assOld_mpY;
										} else {
											m_pY = assOld_mpY + (Math.abs(assOld_mpX - this.m_pX) >> 1);
											if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
												forceToTheBottomTile();
											}
										}
									} else if (s_assPhyBottom != 13 || s_assPhyBottomUp != 34 || assOld_mpY > m_pY) {
										// The uphill landing height is half the horizontal travel
										// above the start. It is skipped when that spot reads 34.
										int tempY = assOld_mpY - (Math.abs(assOld_mpX - this.m_pX) >> 1);
										int tempTile = cGame.GetTilesetP(this.m_pX / 24, tempY / 24);
										if (tempTile != 34) {
											m_pY = assOld_mpY - (Math.abs(assOld_mpX - this.m_pX) >> 1);
										}
									}
								} else if (m_flipX) {
									m_pY = assOld_mpY - (Math.abs(assOld_mpX - this.m_pX) >> 1);
								} else if (s_assPhyBottom != 12 || s_assPhyBottomUp != 34 || assOld_mpY > m_pY) {
									m_pY = assOld_mpY + (Math.abs(assOld_mpX - this.m_pX) >> 1);
									if (cGame.GetTilesetP(this.m_pX / 24, (m_pY + 12) / 24) == 20) {
										forceToTheBottomTile();
									}
								}
								CheckLand(false);
								break stateDone;
							}
							// Landing is accepted only at or below the start height. Landing above
							// it returns without landing.
							if (assOld_mpY <= m_pY) {
								if (s_assPhyBottomUp != 34) {
									m_pY = assOld_mpY;
								}
								CheckLand(false);
								jumpType = -1;
								break stateDone;
							}
							return;
						}
						if (isStandOnItem()) {
							CheckLand(false);
							break stateDone;
						}
						if (_nCrtAnim == 28) {
							m_aY = 2048;
							if (isOnDeathGround()) {
								m_vY = 0;
								m_aY = 0;
								SetAnim(49);
								return;
							}
						} else if (_nCrtAnim == 115) {
							m_aY = 1024;
						} else if (_nCrtAnim == 9) {
							m_aX = m_flipX ? 512 : -512;
							if (m_vX > 0 && m_flipX || m_vX < 0 && !m_flipX) {
								m_aX = 0;
								m_vX = 0;
							}
							m_aY = 4608;
						} else {
							m_aY = 1536;
						}
						if (CheckWall()) {
							CheckEnvironment(true);
							// m_paramTime acts as a latch. It is set to 1 only when the wall-jump
							// keys are pressed while s_assCanJumpWall is true, and it is cleared
							// when the grab happens. Without that recent key input no grab occurs.
							if (s_assCanJumpWall && (_nCrtAnim != 10 || _nCrtAFrame >= 9) && (m_flipX
									&& cGame.GetTilesetP((_rect[0] - 1) / 24, _rect[1] / 24) >= 12
									|| !m_flipX && cGame.GetTilesetP((_rect[2] + 1) / 24, _rect[1] / 24) >= 12)
									&& m_paramTime != 0 && !s_faceWallTop && ((!m_flipX ? s_assPhyRight == 20
									: s_assPhyLeft == 20) || (!m_flipX ? s_assPhyRight == 22 : s_assPhyLeft == 22))) {
								m_paramTime = 0;
								if (_nCrtAnim == 7 || _nCrtAnim == 10) {
									m_aY = 0;
									m_aX = 0;
									m_vY = 0;
									m_vX = 0;
									m_pY = _rect[3];
									SetAnim(8);
									GetRect();
									if (m_flipX) {
										// The X position is snapped to the left edge of the tile
										// under the rect's left side while keeping pX's offset
										// inside the rect. For example, with rect0 53 and pX 60
										// the result is 48 + 7 = 55.
										this.m_pX = _rect[0] / 24 * 24 + (this.m_pX - _rect[0]);
										break stateDone;
									}
									this.m_pX = _rect[2] / 24 * 24 + 24 - (_rect[2] - this.m_pX);
									break stateDone;
								}
							} else if (m_vX != 0) {
								// Speed into a wall is cut to 1024 in its current direction.
								m_vX = m_vX > 0 ? 1024 : -1024;
							}
							if (_nCrtAnim == 10) {
								m_aY = 0;
								m_aX = 0;
								m_vY = 0;
								m_vX = 0;
								if (IsAnimEnded()) {
									if (_nCrtNextAnim == 7) {
										SetAnim(_nCrtNextAnim);
										_nCrtNextAnim = -1;
									} else {
										m_pY = _rect[3];
										SetAnim(8);
										_nCrtNextAnim = -1;
									}
								}
							}
							// snap against the wall tile
							GetRect();
							if (m_flipX) {
								this.m_pX = _rect[0] / 24 * 24 + (this.m_pX - _rect[0]);
							} else {
								// This mirrors the left snap against the far edge of the tile. For
								// example, with rect2 70 and pX 60 the result is 48 + 24 - 10 =
								// 62.
								this.m_pX = _rect[2] / 24 * 24 + 24 - (_rect[2] - this.m_pX);
							}
						}
						if (_nCrtAnim == 26 && IsAnimEnded()) {
							SetAnim(27);
							break stateDone;
						}
						if (_nCrtAnim == 7) {
							if (_nCrtPrevAnim == 10) {
								// Sliding out of anim 10 only caps fall speed at 2560. Any other
								// entry forces exactly 2560.
								if (m_vY > 2560) {
									m_vY = 2560;
								}
							} else {
								m_vY = 2560;
							}
							if ((m_flipX ? s_assPhyBottomLeft : s_assPhyBottomRight) != 20
									&& (m_flipX ? s_assPhyBottomLeft : s_assPhyBottomRight) != 22) {
								m_vX = 0;
								m_aX = 0;
								SetAnimFallDown(2560);
							}
							// The fall start is reset every update of the slide, so fall distance
							// counts from where the slide ends.
							s_assFallStartY = m_pY;
						}
						break stateDone;
					}
					StopSlowMotion();
				}
				// standing or running on the ground
				if (_nCrtAnim == 14) {
					m_vX = 0;
				}
				// The edge climb-down check runs before the normal stand and run update.
				if (cGame.IsKeyHold(33024) && CheckClimbDownEdge()) {
					_son = null;
				} else if (!UpdateAssassinStandRun()) {
					_son = null;
					s_assCanJumpUp = false;
					SetAnimFallDown(0);
				}
			}
			if (_nCrtAnim != 26 && _nCrtAnim != 27 && _nCrtAnim != 29) {
				s_isAfterCombo4OrHurtAir = false;
			}
			// Once anim 26 is left the son is released, unless a hold anim (46, 47, 48 or 182) is
			// playing.
			if (_nCrtAnim != 46 && _nCrtAnim != 48 && _nCrtAnim != 47 && _nCrtAnim != 182 && _son != null
					&& _nCrtPrevAnim == 26) {
				_son = null;
			}
			// Physics value 2 at top or bottom, or death ground, forces anim 49, except during
			// anim 179.
			if (s_assPhyBottom != 2 && s_assPhyTop != 2 && !isOnDeathGround() || _nCrtAnim == 179) {
				// This fires once every 30 frames while any of the three probes reads 6.
				if ((s_assPhyTop == 6 || s_assPhyBottom == 6 || s_assPhyBottomUp == 6) && cGame.s_frameCounter % 30 == 0) {
					SendMessage(42, 5, 0, this);
				}
				// An attack from anim 14 starts anim 178 instead of 90. Either one resets the
				// combo step and the queued anim.
				if (s_assCanAttack && cGame.IsKeyPressed(65568) && !s_faceBox) {
					m_vX = 0;
					m_vY = 0;
					m_aY = 0;
					if (_nCrtAnim != 14) {
						SetAnim(90);
						cGame.swordEffect.SetAnim(0);
					} else {
						SetAnim(178);
					}
					Sound.soundPlaySFX(6);
					s_iCurrentComboStep = 0;
					_nCrtNextAnim = -1;
				}
				if (s_assCanJumpUp) {
					int p1 = cGame.GetTilesetP((_rect[0] - 24) / 24, _rect[1] / 24);
					int p2 = cGame.GetTilesetP((_rect[2] + 24) / 24, _rect[1] / 24);
					// This requires tile 4 under both the left and the right edge of the rect at
					// head height.
					if (cGame.IsKeyHold(10) && cGame.GetTilesetP(_rect[0] / 24, _rect[1] / 24) == 4
							&& cGame.GetTilesetP(_rect[2] / 24, _rect[1] / 24) == 4
							&& (cGame.s_iInBossBattle != 2 || iBoss2VersusPhase != 0 && iBoss2VersusPhase != 3)) {
						if (cGame.IsKeyPressed(2)) {
							m_flipX = true;
						} else if (cGame.IsKeyPressed(8)) {
							m_flipX = false;
						}
						SetAnim(22);
						assOld_mpY = m_pY;
						_nCrtNextAnim = 67;
					} else if (cGame.IsKeyHold(2) && (p1 == 5 || p1 == 4 || p2 == 5 || p2 == 4)
							&& (cGame.s_iInBossBattle != 2 || iBoss2VersusPhase != 0 && iBoss2VersusPhase != 3)) {
						m_flipX = true;
						SetAnim(22);
						assOld_mpY = m_pY;
						_nCrtNextAnim = 67;
						jumpType = 4;
					} else if (cGame.IsKeyHold(8) && (p1 == 5 || p1 == 4 || p2 == 5 || p2 == 4)
							&& (cGame.s_iInBossBattle != 2 || iBoss2VersusPhase != 0 && iBoss2VersusPhase != 3)) {
						m_flipX = false;
						SetAnim(22);
						assOld_mpY = m_pY;
						_nCrtNextAnim = 67;
						jumpType = 3;
					} else if (cGame.IsKeyHold(16398) && s_assPhyTop == 9) {
						SetAnim(140);
					} else if (cGame.IsKeyPressed(10) || cGame.IsKeyHold(10) || CheckJumpKey(10)) {
						// Returning here also skips ClearJumpKey and every check below it for this
						// update.
						if ((cGame.IsKeyPressed(8) || cGame.IsKeyHold(8) || CheckJumpKey(8))
								&& (s_assPhyDownRight == 34 || s_assPhyDownRight == 20) || (cGame.IsKeyPressed(2)
								|| cGame.IsKeyHold(2) || CheckJumpKey(2))
								&& (s_assPhyDownLeft == 34 || s_assPhyDownLeft == 20)) {
							return;
						}
						// Jumping needs ground or an item underfoot, and is not allowed in anims
						// 14 or 15 or while s_canClimbBox is set.
						if (_nCrtAnim != 14 && _nCrtAnim != 15 && !s_canClimbBox
								&& (s_onGround || m_standOnItem != null)) {
							if (CheckControlItemPressUp()) {
								cGame.ClearKey();
								SetAnim(0);
							} else {
								SetAnim(17);
								assOld_mpY = m_pY;
								assOld_mpX = this.m_pX;
								if (GetHoldWallEdge_Off_X()) {
									s_jumpType = 0;
									cGame.ClearKey(28766);
									m_vX = 0;
								}
								// s_jumpType is first taken from the sign of vX: 1 for positive, 2
								// for negative, 0 for still. The direction keys checked next
								// override it, and key 8 is tested last, so it wins over key 2.
								if (cGame.IsKeyPressed(16388) || cGame.IsKeyHold(16388) || CheckJumpKey(16388)) {
									if (m_vX > 0) {
										s_jumpType = 1;
									} else if (m_vX < 0) {
										s_jumpType = 2;
									} else {
										s_jumpType = 0;
									}
									cGame.ClearKey(16388);
								}
								if (cGame.IsKeyPressed(2) || cGame.IsKeyHold(2) || CheckJumpKey(2)) {
									cGame.ClearKey(2);
									s_jumpType = 2;
									m_flipX = true;
								}
								if (cGame.IsKeyPressed(8) || cGame.IsKeyHold(8) || CheckJumpKey(8)) {
									cGame.ClearKey(8);
									s_jumpType = 1;
									m_flipX = false;
								}
								// Only a jump out of anim 2 keeps its horizontal speed.
								if (_nCrtPrevAnim != 2) {
									m_vX = 0;
								}
								GetRect();
								// A tile value of 12 or more in the next column at head height
								// cancels the sideways push. Only the steered values 1 and 2 are
								// reset to 0.
								if (m_vX < 0 && cGame.GetTilesetP(_rect[0] / 24 - 1, _rect[1] / 24) >= 12
										|| m_vX > 0 && cGame.GetTilesetP(_rect[2] / 24 + 1, _rect[1] / 24) >= 12) {
									m_vX = 0;
									if (s_jumpType > 0) {
										s_jumpType = 0;
									}
								}
							}
						}
					}
					ClearJumpKey();
				}
				if (s_assCanFall && cGame.IsKeyPressed(33024)) {
					SetAnimFallDown(2560);
					if (_son != null && _son.m_actorType == 7) {
						DestroySonActor();
					}
					// Dropping out of anim 30 pushes the assassin to the tile edge on the facing
					// side and then 1 pixel back.
					if (_nCrtPrevAnim == 30) {
						GetRect();
						if (m_flipX) {
							keepToTheLeftTile();
							this.m_pX++;
						} else {
							keepToTheRightTile();
							this.m_pX--;
						}
					}
					s_assFallStartY = m_pY;
				}
				if (s_assCanJumpWall && (cGame.IsKeyHold(16388) || cGame.IsKeyPressed(16388)
						|| m_flipX && (cGame.IsKeyHold(8264) || cGame.IsKeyPressed(8264))
						|| !m_flipX && (cGame.IsKeyHold(4114) || cGame.IsKeyPressed(4114)))) {
					m_paramTime = 1;
				}
				// Bottom values 24 to 27 force anim 49 unless anim 176 is playing.
				if (s_assPhyBottom != 24 && s_assPhyBottom != 25 && s_assPhyBottom != 26 && s_assPhyBottom != 27
						|| _nCrtAnim == 176) {
					s_faceBox = false;
					s_canClimbBox = false;
					// keep the assassin inside the limit area
					if (s_isLimitPOP && !s_moveAssassin) {
						// The centre is kept 12 pixels inside each limit. For example, with a left
						// limit of 100, X is at least 112.
						if (this.m_pX < s_POPLimitLeft + 12) {
							this.m_pX = s_POPLimitLeft + 12;
						} else if (this.m_pX > s_POPLimitRight - 12) {
							this.m_pX = s_POPLimitRight - 12;
						}
						if (m_pY < s_POPLimitUp + 12) {
							m_pY = s_POPLimitUp + 12;
						} else if (m_pY > s_POPLimitDown - 12) {
							m_pY = s_POPLimitDown - 12;
						}
					}
				} else {
					m_vY = 0;
					m_aY = 0;
					SetAnim(49);
				}
			} else {
				m_vY = 0;
				m_aY = 0;
				SetAnim(49);
			}
		}
	}
}
