package com.obberex.goh;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {
	public static Graphics s_g;
	static Graphics s_gFS = null;
	static Image s_fakeScreen;
	static cSprite s_sprBG;
	private static Animation gameUIAnim;
	public static Animation interfaceAnim;
	public static int s_gameState;

	public static cActor MyHero;
	public static Image alphaImage;
	public static byte s_bloodRect;
	public static int s_dialogType;
	public static int fadeType;
	public static final int charHeight;

	public static int s_menuPos;


	private static void UpdateHelp() {
		if (menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}
		final int total = 11;

		// Page text ids run from 120 to 130.
		final String label = GetString(0, 120 + s_menuPos);

		gameUIAnim.paintAnim(s_g, 10, Const.SCREEN_WIDTH >> 1, Const.SCREEN_HEIGHT >> 1, false);

		final int lines = Tools.getStrLines(label);
		// For 3 lines at charHeight 16, the box starts at H/2 - 32 with height 79.
		int y = (Const.SCREEN_HEIGHT / 2) - ((lines + 1) * charHeight / 2);
		final int height = (lines) * charHeight + 31;

		Tools.drawAlphaRect(s_g, 0, y - 5, Const.SCREEN_WIDTH, height, 0x80000000);

		s_g.setColor(0x3274c2);// 背景框边
		s_g.fillRect(0, y - 7, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x4dd3ea);
		s_g.fillRect(0, y - 6, Const.SCREEN_WIDTH, 1);

		s_g.setColor(0x3274c2);
		s_g.fillRect(0, y + 13, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x4dd3ea);
		s_g.fillRect(0, y + 14, Const.SCREEN_WIDTH, 1);

		s_g.setColor(0x4dd3ea);
		s_g.fillRect(0, y + height - 6, Const.SCREEN_WIDTH, 1);
		s_g.setColor(0x3274c2);
		s_g.fillRect(0, y + height - 5, Const.SCREEN_WIDTH, 1);

		y--;
		Tools.DrawPage(s_g, GetString(0, 118), Const.SCREEN_WIDTH >> 1, y - 3, 0x24);
		y += 22;
		Tools.DrawCNPageStr(s_g, label, Const.SCREEN_WIDTH >> 1, y, 0xffa500, 0x24);
		// The page number is shown 1-based.
		Tools.drawMiddleNumber(s_g, (s_menuPos + 1) + "/" + total, Const.SCREEN_WIDTH >> 1, Const.HELP_ARROW_Y - 18, 0x20);

		interfaceAnim.paintAnim(s_g, 9, (Const.SCREEN_WIDTH >> 1) - 45, Const.HELP_ARROW_Y, true);
		interfaceAnim.paintAnim(s_g, 8, (Const.SCREEN_WIDTH >> 1) + 45, Const.HELP_ARROW_Y, true);
		DrawSelectOption(GetString(0, 18), "");

		if (IsKeyPressed(262144)) {
			StatePop();

		} else if (IsKeyPressed(4112)) {
			s_menuPos--;

			if (s_menuPos < 0) {
				// Wraps to the last page, total - 1.
				s_menuPos = 10;
			}
		} else if (IsKeyPressed(8256)) {
			s_menuPos++;

			if (s_menuPos >= total) {
				s_menuPos = 0;
			}
		}
	}

	public static int s_menuIndex = 0;
	public void UpdateInGameMenuR() {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		if (menuBgImage != null) {
			s_g.drawImage(menuBgImage, 0, 0, 0);
			s_g.drawImage(alphaImage, 0, 0, 0);
		}
		DrawMenu(s_menuIndex, Const.INGAME_MENU_STRING_X);

		if (s_confirmstate) {
			DrawConfirm();
		}

		// Any key press restarts s_frameCounter.
		if (IsAnyKeyPressed()) {
			s_frameCounter = 0;
		}

		// Navigation stops while the confirm box is open, but menu input is still handled.
		if (!s_confirmstate) {
			MenuNavigate(s_menus[s_menuIndex].length);
		}
		UpdateMenuInput(s_menuIndex);
	}

	public static boolean s_cinematicsSkip;

	public static int[][] s_menus;

	static public int[] s_ShotStartX = null;
	static public int[] s_ShotStartY = null;
	static public int[] s_ShotAngle = null;
	public static cActor[] s_Shot = null;

	public static int s_actors_num;
	public static int s_paint_actors_num;
	public static int s_cine_actors_num;
	public static cActor[] s_actors;
	public static cActor[] s_paintActors;
	public static cActor[] s_cineActors;

	private static void getPaintActor() {
		s_paint_actors_num = 0;
		int i;
		for (i = 0; i < s_actors_num; i++) {
			if (s_actors[i] != null) {
				final cActor pt_actor = s_actors[i];

				// These types are never painted from the list. UpdateActorList still runs
				// OnScreenTest on them.
				if (pt_actor.m_actorType == 4
						|| pt_actor.m_actorType == 2
						|| pt_actor.m_actorType == 1
						|| pt_actor.m_actorType == 10
						|| pt_actor.m_actorType == 32) {
					continue;
				}
				// Flags 0x10 and 0x100 keep an actor in the paint list even when it is off screen.
				if (pt_actor.OnScreenTest() || (pt_actor._flags & 0x10) != 0
						|| (pt_actor._flags & 0x100) != 0) {
					addActor2PaintList(pt_actor);
				}
			}
		}

		if (IsCinematicRunning()) {
			for (i = 0; i < s_cine_actors_num; i++) {
				if (s_cineActors[i] != null) {
					final cActor pt_actor = s_cineActors[i];

					if (pt_actor.m_actorType == 4
							|| pt_actor.m_actorType == 2
							|| pt_actor.m_actorType == 1
							|| pt_actor.m_actorType == 10
							|| pt_actor.m_actorType == 32) {
						continue;
					}
					if (pt_actor.OnScreenTest() && ((pt_actor._flags & 0x80) == 0)) {
						addActor2PaintList(pt_actor);
					}
				}
			}
		}

		// PaintMainActor skips the entry equal to MyHero and paints the hero between its two
		// passes.
		if ((MyHero._flags & 0x80) == 0) {
			addActor2PaintList(MyHero);
		}
	}

	public static boolean s_alphaRect;
	public static int s_alphaRectColor;
	public static int s_alphaRectStep;

	public static void PaintMainActor() {
		SetClipScreen(0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT);

		int j;

		// actors above the hero
		for (j = 0; j < s_paint_actors_num; j++) {
			// While the fade is active, actors with z <= -1 are left for the repaint after the
			// fade.
			if (!s_alphaRect || s_paintActors[j].m_z_order > -1) {
				if (s_paintActors[j].m_actorType != 100
						&& s_paintActors[j].m_actorType != 75
						&& (s_paintActors[j].m_pY <= MyHero.m_pY) && !s_paintActors[j].equals(MyHero)) {
					s_paintActors[j].Paint();
					if (s_paintActors[j]._son != null && s_paintActors[j]._son.OnScreenTest()
							&& (s_paintActors[j]._son._flags & 0x80) == 0) {
						s_paintActors[j]._son.Paint();
					}
				}
			}
		}

		MyHero.Paint();
		if (MyHero._son != null && MyHero._son.OnScreenTest() && (MyHero._son._flags & 0x80) == 0) {
			MyHero._son.Paint();
		}

		// sword trail follows the hero's attack animations 90..95
		if (MyHero._nCrtAnim == 90 || MyHero._nCrtAnim == 91 || MyHero._nCrtAnim == 92 || MyHero._nCrtAnim == 93
				|| MyHero._nCrtAnim == 94 || MyHero._nCrtAnim == 95) {
			swordEffect.m_flipX = MyHero.m_flipX;
			swordEffect.m_pX = MyHero.m_pX;
			swordEffect.m_pY = MyHero.m_pY;
			swordEffect._flags = MyHero._flags;
			swordEffect.GetRect();
			// Hero anims 90..95 map to sword anims 0..5.
			swordEffect.SetAnim(MyHero._nCrtAnim - 90);
			swordEffect.Paint();
		}

		int i;

		// actors below the hero
		for (i = 0; i < s_paint_actors_num; i++) {
			if (!s_alphaRect || s_paintActors[i].m_z_order > -1) {
				final cActor pt_actor = s_paintActors[i];
				if ((pt_actor.m_actorType != 100 && pt_actor.m_actorType != 75) &&
						(pt_actor.m_pY > MyHero.m_pY) && !pt_actor.equals(MyHero)) {
					pt_actor.Paint();

					if (pt_actor._son != null && pt_actor._son.OnScreenTest() && (pt_actor._son._flags & 0x80) == 0) {
						pt_actor._son.Paint();
					}
				}
			}
		}
	}

	private static void PaintActorList() {
		getPaintActor();

		// First paint
		PaintMainActor();

		int i;

		if (s_alphaRect) {
			int color = 0;
			if (s_alphaRectStep >= 0) {
				// Positive steps count down, so alpha falls. With 10 steps, step 5 gives 0xff * 5
				// / 10 = 127. Negative steps count up toward 0, so alpha rises. Step -3 of 10
				// gives 178.
				color = ((0xff * s_alphaRectStep) / Tools.k_iAlphaStepCount) << 24;
			} else {
				color = ((0xff * (Tools.k_iAlphaStepCount + s_alphaRectStep)) / Tools.k_iAlphaStepCount) << 24;
			}
			color |= s_alphaRectColor;
			if (fadeType == -1) {
				// fadeType -1 forces a fully opaque rectangle whatever the step.
				color = 0xFF000000 | s_alphaRectColor;
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			} else {
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			}

			if (s_alphaRectStep > 0) {
				s_alphaRectStep--;
			} else if (s_alphaRectStep < 0) {
				s_alphaRectStep++;
			}
			// A step that is already 0 draws one transparent frame and then stops.
			if (s_alphaRectStep == 0) {
				StopAlphaRect();
			}

			// repaint actors that stay visible over the fade
			for (i = 0; i < s_paint_actors_num; i++) {
				// These actors are drawn again over the fade rectangle. Those with z <= -1 were
				// skipped in PaintMainActor.
				if ((s_paintActors[i].m_z_order <= -1) ||
						(s_paintActors[i].m_actorType == 84) ||
						(s_paintActors[i].m_actorType == 87) ||
						(s_paintActors[i].m_actorType == 93) ||
						(s_paintActors[i].m_actorType == 94) ||
						(s_paintActors[i].m_actorType == 95) ||
						(s_paintActors[i].m_actorType == 46) ||
						(s_paintActors[i].m_actorType == 47) ||
						(s_paintActors[i].m_actorType == 61) ||
						(s_paintActors[i].m_actorType == 72)) {
					final cActor pt_actor = s_paintActors[i];

					pt_actor.Paint();

					if (pt_actor._son != null && pt_actor._son.OnScreenTest() && (pt_actor._son._flags & 0x80) == 0) {
						pt_actor._son.Paint();
					}
				}
			}
			MyHero.Paint();

			if (MyHero._son != null && MyHero._son.OnScreenTest() && (MyHero._son._flags & 0x80) == 0) {
				MyHero._son.Paint();
			}

		}

		// User interface
		for (i = 0; i < s_actors_num; i++) {
			final cActor pt_actor = s_actors[i];

			if (pt_actor != null) {
				if (pt_actor.m_actorType == 100
						|| pt_actor.m_actorType == 75) {
					pt_actor.Paint();
				} else if (((pt_actor.m_actorType == 47) && pt_actor.OnScreenTest())
						|| (pt_actor.m_actorType == 61)
						|| (pt_actor.m_actorType == 72)) {
					// Actors with no HP left get no interface.
					if (pt_actor.getHP() > 0) {
						DrawActorInterface(pt_actor);
					}
				}
			}
		}


	}

	public static void paintAlphaEffect() {
		if (s_alphaRect) {
			int color = 0;
			if (s_alphaRectStep >= 0) {
				color = ((0xff * s_alphaRectStep) / Tools.k_iAlphaStepCount) << 24;
			} else {
				color = ((0xff * (Tools.k_iAlphaStepCount + s_alphaRectStep)) / Tools.k_iAlphaStepCount) << 24;
			}
			color |= s_alphaRectColor;
			if (fadeType == -1) {
				color = 0xFF000000 | s_alphaRectColor;
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			} else {
				Tools.drawAlphaRect(s_g, 0, 0, Const.VIEW_WIDTH, Const.VIEW_HEIGHT, color);
			}

			if (s_alphaRectStep > 0) {
				s_alphaRectStep--;
			} else if (s_alphaRectStep < 0) {
				s_alphaRectStep++;
			}
			if (s_alphaRectStep == 0) {
				StopAlphaRect();
			}
		}
	}

	private static void addActor2PaintList(final cActor actor) {
		// find place, keeping the list sorted by z order
		int pos = 0;
		while (pos < s_paint_actors_num) {
			// Using <= places a new actor after others with the same z order, so equal z values
			// keep their insertion order. The paint array needs room for all listed actors plus
			// the hero.
			if (s_paintActors[pos].m_z_order <= actor.m_z_order) {
				pos++;
				continue;
			}

			break;
		}

		// Shift from the end so that no entry is overwritten before it is moved.
		for (int i = s_paint_actors_num; i > pos; --i) {
			s_paintActors[i] = s_paintActors[i - 1];
		}

		s_paintActors[pos] = actor;
		s_paint_actors_num++;
	}

	private static void UpdateActorList() {
		MyHero.Update();

		if (MyHero._link != null) {
			MyHero._link.Update();
		}

		if (MyHero._son != null) {
			MyHero._son.Update();
		}

		for (int i = 0; i < s_actors_num; ++i) {
			if (s_actors[i] != null) {
				if ((s_actors[i].m_actorType == 4
						|| s_actors[i].m_actorType == 1
						|| s_actors[i].m_actorType == 2
						|| s_actors[i].m_actorType == 10
						|| s_actors[i].m_actorType == 32)) {
					s_actors[i].OnScreenTest();
				}
				// Flag 0x100 blocks the update. Flag 0x10 forces it regardless of range and flag
				// 0x20.
				if (s_actors[i] != null && ((s_actors[i]._flags & 0x100) == 0)
						&& ((s_actors[i].m_visRange < 2 && ((s_actors[i]._flags & 0x20) == 0)) || ((s_actors[i]._flags & 0x10) != 0))) {

					s_actors[i].Update();

					// The slot is read again after Update, not cached, so an emptied slot is not
					// dereferenced.
					if (s_actors[i] != null && s_actors[i]._son != null) {
						s_actors[i]._son.Update();
					}
				}
			}
		}
	}

	private static void UpdateAlwaysActiveActorList() {
		for (int i = 0; i < s_actors_num; ++i) {
			if (s_actors[i] != null) {
				if (((s_actors[i]._flags & 0x100) == 0)
						&& ((s_actors[i].m_visRange < 2 && ((s_actors[i]._flags & 0x20) == 0)) || ((s_actors[i]._flags & 0x10) != 0))) {

					// While AI is stopped, only type 75 keeps updating.
					if (s_actors[i] != null && s_actors[i].m_actorType == 75) {
						s_actors[i].Update();
					}
				}
			}
		}
	}

	public static void freezeAllEnemy(final int ticks) {
		for (int i = 0; i < s_actors_num; i++) {
			final cActor a = s_actors[i];
			if (a != null && a.OnScreenTest()) {
				if (a.m_actorType == 84 || a.m_actorType == 87
						|| a.m_actorType == 93 || a.m_actorType == 94
						|| a.m_actorType == 95 || a.m_actorType == 46
						|| a.m_actorType == 47 || a.m_actorType == 61
						|| a.m_actorType == 72) {
					// Only listed types that are currently on screen are frozen.
					a.SetFreezeCount(ticks);
				}
			}
		}
	}

	public static int s_frameCounter;
	public static boolean s_stopAllAI;
	public static cActor swordEffect;
	public static int s_cameraX;
	public static int s_cameraY;
	private static int s_mapFTWidth;
	public static int s_mapWidth;

	public static int UPDATE_CAMERA_NORMAL = 1;

	/********************************************************************
	 *
	 * Update during game
	 *
	 ********************************************************************/


	public static boolean s_canUseBigCombo;

	/**
	 * Update actor list, update camera...
	 */
	private void UpdateLevel() {
		// This is cleared every frame, before actors update.
		s_canUseBigCombo = false;

		if (IsCinematicRunning()) {
			UpdateCinematic();
		}

		if (!s_stopAllAI) {
			UpdateActorList();
			updateShot();
		} else {
			UpdateAlwaysActiveActorList();
		}

		// Skip Cinematic
		if (s_cinematicsSkip) {
			// The cinematic runs to its end within this frame unless the skip flag is cleared
			// partway.
			while (IsCinematicRunning() && s_cinematicsSkip) {
				UpdateCinematic();
				UpdateAlwaysActiveActorList();
			}
			s_cinematicsSkip = false;
			// Dropping keys keeps the skip press from acting on the next state.
			ClearKey();
		}

		UpdateCamera(UPDATE_CAMERA_NORMAL);

		PaintLevel();

		// The menu state is not entered while AI is stopped.
		if (IsKeyPressed(262144) && !s_stopAllAI) {
			setGameState(14);
		}
	}

	public static int iCameraStep;


	private void PaintLevel() {
		// The off-screen buffer is created once and reused.
		if (s_fakeScreen == null || s_gFS == null) {
			s_fakeScreen = Image.createImage(Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
			s_gFS = s_fakeScreen.getGraphics();
		}
		// draw the background and tiles off screen first
		final Graphics temp_g = s_g;
		// Helpers that draw to s_g go to the off-screen buffer until it is restored below.
		s_g = s_gFS;

		// Parallax offset for the background. With far width 480, screen 240, map 960 and cameraX
		// 360, the result is -240 * 360 / 720 = -120. The map width must differ from the screen
		// width.
		iCameraStep = -(s_mapFTWidth - Const.SCREEN_WIDTH) * s_cameraX / (s_mapWidth - Const.SCREEN_WIDTH);

		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		// PAINT BACKGROUND
		if (s_sprBG != null) {
			s_sprBG.PaintAnim(s_g, 0, true, iCameraStep, 0, 0, 0, 0);
		}
		DrawMap_DrawBTTiles(s_cameraX, s_cameraY);
		s_g = temp_g;
		s_g.drawImage(s_fakeScreen, 0, 0, 0);

		// PAINT OBJECTS
		PaintActorList();

		drawShot();

		// The interface is hidden during a cinematic with AI stopped and during dialog type 2 in
		// state 17.
		if ((!IsCinematicRunning() || !s_stopAllAI) &&
				!(s_gameState == 17 && s_dialogType == 2)) {
			DrawInterface();
		}

		DrawBlackEdge(-1);

		// SHOW CINEMATIC SKIP
		if (IsCinematicRunning() && s_stopAllAI) {
			DrawSelectOption(GetString(0, 20), "", false);
		}

		// s_bloodRect counts the frames that still show the blood overlay.
		if (s_bloodRect > 0) {
			Tools.drawBloodLost(s_g);
			s_bloodRect--;
		}

	}

	public void updateShot() {
		if (s_Shot != null) {
			for (int i = 0; i < s_Shot.length; i++) {
				if (s_Shot[i] != null) {
					if (s_Shot[i]._nCrtAnim == 0) {
						s_Shot[i].m_pX += s_Shot[i].m_vX;
						// The tangent term is doubled here and halved below, so the net offset is
						// about dx * Sin / Cos. For example, a raw value of 7 becomes 4 and -7
						// becomes -4.
						int temp_y = (s_Shot[i].m_pX - s_ShotStartX[i]) * 2 * Tools.Sin(s_ShotAngle[i]) / Tools.Cos(s_ShotAngle[i]);
						if (s_Shot[i].m_vX < 0) {
						}
						temp_y = (temp_y * 1);
						// halve, rounding away from zero
						if (temp_y >= 0) {
							temp_y = (temp_y + 1) >> 1;
						} else {
							temp_y = (temp_y - 1) >> 1;
						}
						// Subtracting from the start Y makes a positive offset move the shot up
						// the screen.
						s_Shot[i].m_pY = s_ShotStartY[i] - temp_y;
						s_Shot[i].GetRect();


						if (cActor.IsRectCrossing(MyHero._rect, s_Shot[i]._rect)) {
							if (Tools.rand(2) == 0) {
								s_Shot[i].SetAnim(1);
							} else {
								s_Shot[i].SetAnim(2);
							}
							// Zero velocity keeps the hit animation where the shot struck.
							s_Shot[i].m_vX = 0;
							s_Shot[i].m_vY = 0;
							// The method returns after the first non-null shot still in anim 0, so
							// later entries are not moved or tested this frame.
							return;
						} else if (!s_Shot[i].OnScreenTest()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							// This drops the whole shot array, so the method must return before
							// the loop reads s_Shot again.
							s_Shot = null;
							cActor.s_AttackEnemy.SetAnim(0);
						}
						return;

					} else if (s_Shot[i]._nCrtAnim == 1) {
						if (s_Shot[i].IsAnimEnded()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							s_Shot = null;
							cActor.s_AttackEnemy.SetAnim(0);
							return;
						}
					} else if (s_Shot[i]._nCrtAnim == 2) {
						if (s_Shot[i].IsAnimEnded()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							s_Shot = null;
							cActor.s_AttackEnemy.SetAnim(0);
							return;
						}
					} else if (s_Shot[i]._nCrtAnim == 3) {
						if (s_Shot[i].IsAnimEnded()) {
							RemoveActor(s_Shot[i]);
							s_Shot[i] = null;
							s_Shot = null;
							cActor.s_AttackEnemy.SetAnim(0);
							return;
						}
					}


					s_Shot[i].GetRect();

					// An attack box whose entries 0 and 2 are equal has no width, so no hit test
					// is made.
					if (s_Shot[i]._rectAtt[0] != s_Shot[i]._rectAtt[2]) {


						if (cActor.IsRectCrossing(MyHero._rect, s_Shot[i]._rectAtt)) {


							// While the hero is in anim 196, the shot's attack box does not hurt
							// him.
							if (MyHero._nCrtAnim != 196) {


								if (MyHero.IsAssassinJumpAction(MyHero._nCrtAnim)) {
									MyHero.SendMessage(20, 0, 0, cActor.s_AttackEnemy);
								} else {
									MyHero.SendMessage(4, 0, 0, cActor.s_AttackEnemy);
								}

							}
						}

					}
				}

			}
		}


	}

	public void drawShot() {
		if (s_Shot != null) {
			for (int i = 0; i < s_Shot.length; i++) {
				if (s_Shot[i] != null) {
					s_Shot[i].PaintSprite(s_cameraX, s_cameraY);
				}
			}
		}
	}


	/**
	 * Draw loading bar.
	 *
	 * @param data_loaded
	 * @param file_count
	 */
	static final void DrawLoadingBar(final int data_loaded, final int file_count) {

		int loadingbarlength;

		// With nothing loaded, no bar images are drawn but 0% is still shown.
		if (data_loaded > 0) {
			final int lbw = Const.LOADING_BAR_W;
			final int imgw = loadingImage.getWidth();

			final int py = Const.LOADING_BAR_Y;

			loadingbarlength = lbw * data_loaded / file_count;

			// One image more than fits is always drawn. For example, bar 200, 3 of 10 files and
			// image width 8 give 60 / 10 + 1 = 7 images.
			int xNum = (0 + loadingbarlength / (imgw + 2)) + 1;

			s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
			for (int i = 0; i < xNum; i++) {
				s_g.drawImage(loadingImage, i * (imgw + 2) + 0, py, 0);
			}

		}

		// file_count must not be 0. The percentage is truncated.
		Tools.DrawString(s_g, (data_loaded * 100 / file_count) + "%", Const.LOADING_BAR_W/2+ 0, Const.LOADING_BAR_Y + 25, 36);

	}

	private static boolean s_confirmstate;
	private static Image loadingImage;


	private static Image menuBgImage;


}
