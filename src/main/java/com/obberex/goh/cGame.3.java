package com.obberex.goh;

import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;
import com.obberex.j2me.ImageUtil;

/**
 * This file holds one section of the cGame class. The section covers camera
 * movement and shake, collision-map edits around camera boxes, the select and
 * confirm option panels, and the loading and title, sound and game-over screens.
 *
 * Members used here but declared in other parts of the class:
 *   public static void setGameState(int state)
 *   static final void DrawLoadingBar(int step, int stepCount)
 *   private static void DestroyLevel()
 *   private static void RestartLevel(boolean bcontinue)
 *   private static void LoadStrings(int idx) throws Exception
 *   static String GetString(int pack, int string)
 *   static int Mem_SetByte(byte[] dst, int dst_off, int value)
 *   static int Mem_GetArray(byte[] src, int src_off, byte[] dst)
 *   static void pack_open(String filename) throws Exception
 *   static void pack_close() throws Exception
 *   public static boolean IsCinematicRunning()
 *   public static boolean IsKeyPressed(int gameKey)
 *   public static void initDialog()
 *   public static void initAllItemsData()
 *   public static void initShopItem()
 *   public static void initAllCharacterData()
 */
class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {
	public static cActor MyHero;
	/** Translucent dark overlay covering the screen. */
	public static Image alphaImage;
	public static cActor camActor;
	private static Animation chapterAnim;

	public static Animation gameTitleAnim;

	private static Animation gameUIAnim;
	public static Animation interfaceAnim;
	public static Image logoImage;
	private static Image menuBgImage;

	public static boolean s_FreezeCamera;
	static int s_ShakeIntensity;
	static boolean s_bShakeLoop;
	public static int s_camDestX;
	public static int s_camDestY;
	public static int s_cameraCenterX;
	public static int s_cameraCenterY;
	public static cActor s_cameraCtrlActor;
	public static int s_cameraFixedX;
	public static int s_cameraFixedY;
	public static int s_cameraLimitBottom;
	public static int s_cameraLimitLeft;
	public static int s_cameraLimitRight;
	public static int s_cameraLimitTop;
	public static int s_cameraX;
	public static int s_cameraXMove;
	public static int s_cameraY;
	public static int s_cameraYMove;
	private static boolean s_confirmstate;
	public static int s_frameCounter;
	public static Graphics s_g;
	public static int s_gameState;
	/** Record store save data. */
	public static byte[] s_recordData;
	private static byte[] s_mapDataP;
	private static int s_mapHeight;
	/** Width of the collision map in tiles (one byte per tile). */
	private static int s_mapTWidth;
	public static int s_mapWidth;
	public static int s_menuPos;

	public static boolean s_stopAllAI;
	public static Animation shopMenuAnim;

	public static Animation shuzi2;
	public static Image splashImage;

	public static int s_cameraFixYCount;

	public static Animation weapons;
	public static Animation yunhongAnim;

	public static int[] s_cameraRect;

	public static int UPDATE_CAMERA_INIT;
	public static int UPDATE_CAMERA_SPECIAL;
	// 是否强制跟随
	public static boolean s_force_move_cam_x;
	// 当前上次移动时主角位置
	public static int s_lastCamObjX;
	// 相机X轴移动速度
	public static int s_camSpeed;

	public static int s_cam_vx;
	public static int s_cam_vy;

	static int[] s_stack_phy_changed;

	static int s_stack_phy_index;

	public static int s_menuIndex;
	public static int[][] s_menus;
	/** Backup item record, read from the checkpoint data. */
	public static byte[] backItemRecord;
	/** Checkpoint data, read from the save record. */
	public static byte[] s_checkPointData;

	public static final int charHeight;

	public static long logoShowTime;

	static {
		s_cameraRect = new int[4];
		UPDATE_CAMERA_INIT = 2;
		UPDATE_CAMERA_SPECIAL = 4;
		// 是否强制跟随
		s_force_move_cam_x = false;
		s_cam_vx = 0;
		s_cam_vy = 0;
		s_stack_phy_changed = new int[500];
		s_stack_phy_index = -1;
		s_menuIndex = 0;
	}

	/**
	 * Runs once per frame. Type is a bit set: UPDATE_CAMERA_INIT (2) snaps straight to the target,
	 * UPDATE_CAMERA_SPECIAL (4) forces horizontal smoothing. The order is fixed: target,
	 * control-box clamp, speed, move, map clamps, limits, shake.
	 */
	public static void UpdateCamera(int type) {
		int oldCamPosY;
		int oldCamPosX;
		oldCamPosY = s_cameraY;
		oldCamPosX = s_cameraX;

		if ((UPDATE_CAMERA_INIT & type) != 0) {
			MyHero.GetRect();
			s_cameraCtrlActor = null;

			s_cameraFixedY = 0;
			s_cameraFixedX = 0;
		}
		camActor = MyHero;

		// 相机移动速度
		int camMaxSpdX;
		int camMaxSpdY;
		// 左右最大为28
		camMaxSpdX = 28;
		camMaxSpdY = 28;

		if (!s_FreezeCamera) {
			boolean cam_x_move = false;

			boolean specialX = false;
			boolean specialY = false;

			if (s_cameraCtrlActor != null && s_cameraCtrlActor._rectAtt != null) {
				switch (s_cameraCtrlActor.m_paramTime) {
				case 0: // 移动
					// Mode 0 keeps the hero (rect[2] - m_pX) pixels in from the view's left edge.
					// cam_x_move forces horizontal smoothing even while the hero is still.
					s_camDestX = camActor.m_pX
							- (s_cameraCtrlActor._rectAtt[2] - s_cameraCtrlActor.m_pX);
					s_camDestY = camActor.m_pY
							- (s_cameraCtrlActor._rectAtt[3] - s_cameraCtrlActor.m_pY);
					cam_x_move = true;
					specialX = specialY = cam_x_move;
					break;

				case 2: // 特殊处理
					int box_x = s_cameraCtrlActor._rectAtt[2]
							- s_cameraCtrlActor.m_pX;
					int box_y = s_cameraCtrlActor._rectAtt[3]
							- s_cameraCtrlActor.m_pY;
					// Mode 2: an offset of 1 marks the axis as special without a new target, so
					// the last target holds. A larger offset places the hero that far in from the
					// edge. Zero or less keeps the default follow.
					if (box_x == 1) {
						specialX = true;
					} else if (box_x > 1) {
						s_camDestX = camActor.m_pX - box_x;
						specialX = true;
					}
					if (box_y == 1) {
						specialY = true;
					} else if (box_y > 1) {
						s_camDestY = camActor.m_pY - box_y;
						specialY = true;
					}
					break;
				}
			}
			// Fixed targets are one-shot and cleared after use, so 0 means none.
			if (s_cameraFixedX != 0) {
				s_camDestX = s_cameraFixedX;
				s_cameraFixedX = 0;
			} else if (!specialX) {
				// Leaves room ahead of the facing direction. With a 240-wide view and the hero at
				// 1000, the target is 820 when flipped and 940 otherwise.
				s_camDestX = camActor.m_flipX ? camActor.m_pX
						- Const.VIEW_WIDTH * 3 / 4 : camActor.m_pX
						- Const.VIEW_WIDTH / 4;
			}
			if (s_cameraFixedY != 0) {
				s_camDestY = s_cameraFixedY;
				s_cameraFixedY = 0;
				// 放慢几帧的纵向跟随
				if (camActor == MyHero && camActor.m_vY == 0) {
					s_cameraFixYCount = 10;
				}
			} else if (!specialY) {
				// The vertical target changes only on ground or at init, so jumps don't drag the
				// camera.
				if (!camActor.s_onGround) {
					if (!IsCinematicRunning() || !s_stopAllAI) {
						camActor.CheckOnGround();
					}
				}
				if (camActor.s_onGround || (UPDATE_CAMERA_INIT & type) != 0) {
					s_camDestY = camActor.m_pY
							- Const.CAMERA_Y_OFF_ONGROUND;
				}
			}

			if (s_cameraCtrlActor != null && s_cameraCtrlActor._rect != null) {
				if (s_cameraCtrlActor.m_paramTime == 1) {
					int left;
					int top;
					int right;
					int bottom;
					left = s_cameraCtrlActor._rect[0];
					top = s_cameraCtrlActor._rect[1];
					right = s_cameraCtrlActor._rect[2];
					bottom = s_cameraCtrlActor._rect[3];
					// Left and top are tested first, so for a box smaller than the view those
					// edges win.
					if (s_camDestX < left) {
						s_camDestX = left;
					} else if (s_camDestX + Const.VIEW_WIDTH > right) {
						s_camDestX = right - Const.VIEW_WIDTH;
					}
					if (s_camDestY < top) {
						s_camDestY = top;
					} else if (s_camDestY + Const.VIEW_HEIGHT > bottom) {
						s_camDestY = bottom - Const.VIEW_HEIGHT;
					}
				}
			}

			if (s_force_move_cam_x) {
				if (s_lastCamObjX != camActor._posX
						&& camActor._posX < s_cameraX
						&& camActor._posX > s_cameraX + Const.VIEW_WIDTH) {
					s_force_move_cam_x = false;
				}
			}

			// Speed climbs by 1 per frame up to 28 while the hero's x changes, and drops to 14
			// once it stops.
			if (s_force_move_cam_x) {
				s_camSpeed = camMaxSpdX;
			} else {
				if (s_lastCamObjX != camActor._posX) {
					if (s_camSpeed < camMaxSpdX) {
						s_camSpeed++;
					}
				} else {
					s_camSpeed = 14;
				}
			}
			// 记录上一次的位置
			s_lastCamObjX = camActor._posX;

			if ((UPDATE_CAMERA_INIT & type) != 0) {
				s_cameraX = s_camDestX;
				s_cameraY = s_camDestY;
				s_cameraYMove = 0;
				s_cameraXMove = 0;
				// A limit of 0 means no limit.
				s_cameraLimitLeft = s_cameraLimitRight = s_cameraLimitTop = s_cameraLimitBottom = 0;
			} else {
				// Without velocity, the special flag, mode 0 or forcing, camera x holds even if
				// the target differs.
				if (camActor.m_vX != 0
						|| (UPDATE_CAMERA_SPECIAL & type) != 0
						|| cam_x_move || s_force_move_cam_x) {
					s_cameraXMove = GetCamSmoothMove(s_camDestX - s_cameraX,
							s_camSpeed);
				} else {
					s_cameraXMove = 0;
				}

				if (s_cameraFixYCount > 0) {
					camMaxSpdY = 7;
					s_cameraFixYCount--;
				}
				s_cameraYMove = GetCamSmoothMove(s_camDestY - s_cameraY,
						camMaxSpdY);
				s_cameraX += s_cameraXMove;
				s_cameraY += s_cameraYMove;
			}
		}

		// Centres the view on the actor, overriding smoothing but still subject to the clamps
		// below.
		if (cActor.s_moveAssassin) {
			s_cameraX = camActor.m_pX - Const.VIEW_WIDTH / 2;
			s_cameraY = camActor.m_pY - Const.VIEW_HEIGHT / 2;
		}

		if (s_cameraX < 0) {
			s_cameraX = 0;
			s_cameraXMove = 0;
		} else if (s_cameraX > s_mapWidth - Const.VIEW_WIDTH) {
			s_cameraX = s_mapWidth - Const.VIEW_WIDTH;
			s_cameraXMove = 0;
		}
		if (s_cameraY < 0) {
			s_cameraY = 0;
			s_cameraYMove = 0;
		} else if (s_cameraY > s_mapHeight - Const.VIEW_HEIGHT) {
			s_cameraY = s_mapHeight - Const.VIEW_HEIGHT;
			s_cameraYMove = 0;
		}

		// Limits are skipped during cinematics and applied after the map clamps, so they take
		// precedence.
		if (!IsCinematicRunning()) {
			if (s_cameraLimitLeft > 0 && s_cameraX < s_cameraLimitLeft) {
				s_cameraX = s_cameraLimitLeft;
				s_cameraXMove = 0;
			} else if (s_cameraLimitRight > 0
					&& s_cameraX > s_cameraLimitRight - Const.VIEW_WIDTH) {
				s_cameraX = s_cameraLimitRight - Const.VIEW_WIDTH;
				s_cameraXMove = 0;
			}

			if (s_cameraLimitTop > 0 && s_cameraY < s_cameraLimitTop) {
				s_cameraY = s_cameraLimitTop;
				s_cameraYMove = 0;
			} else if (s_cameraLimitBottom > 0
					&& s_cameraY > s_cameraLimitBottom - Const.VIEW_HEIGHT) {
				s_cameraY = s_cameraLimitBottom - Const.VIEW_HEIGHT;
				s_cameraYMove = 0;
			}
		}

		if (s_gameState == 17) {
			s_cameraXMove = s_cameraYMove = 0;
		}

		// The shake is applied after all clamps and only vertically. It goes into s_cameraY
		// itself, so later smoothing pulls it back. Looping alternates sign each frame at constant
		// strength. Otherwise the sign follows parity and the strength decays: 3 gives -3, +2, -1,
		// then stops.
		if (s_ShakeIntensity > 0) {
			if (s_bShakeLoop) {
				s_cameraY += s_frameCounter % 2 >= 1 ? s_ShakeIntensity
						: -s_ShakeIntensity;
			} else {
				s_cameraY += (s_ShakeIntensity & 1) != 0 ? -s_ShakeIntensity
						: s_ShakeIntensity;
				s_ShakeIntensity--;
			}
		}

		s_cameraRect[0] = s_cameraX;
		s_cameraRect[1] = s_cameraY;
		s_cameraRect[2] = s_cameraX + Const.VIEW_WIDTH;
		s_cameraRect[3] = s_cameraY + Const.VIEW_HEIGHT;

		// The per-frame delta includes the shake.
		s_cam_vx = s_cameraX - oldCamPosX;
		s_cam_vy = s_cameraY - oldCamPosY;

		// These hold the top-left corner, the same values as s_cameraX and s_cameraY.
		s_cameraCenterX = s_cameraX;
		s_cameraCenterY = s_cameraY;
	}

	private static int GetCamSmoothMove(int inVal, int outVal) {
		// Moves half the remaining distance, capped at ±outVal. Distance 100 with cap 28 gives 28,
		// distance 10 gives 5, and distance 1 gives 0, so the camera settles within a pixel of the
		// target.
		int i = inVal / 2;
		if (i > outVal) {
			i = outVal;
		} else if (i < -outVal) {
			i = -outVal;
		}
		return i;
	}

	public static void setCamCtrl(cActor camActor) {
		int left;
		int top;
		int right;
		int bottom;
		s_cameraCtrlActor = camActor;
		if (s_cameraCtrlActor.m_paramTime == 1) {

			// The pixel rect becomes tile units (480 / 24 = tile 20). Each edge and the tile just
			// outside it are set to type 20, giving a two-tile wall. An edge pair with a zero
			// coordinate is skipped.
			left = s_cameraCtrlActor._rect[0] / 24;
			top = s_cameraCtrlActor._rect[1] / 24;
			right = s_cameraCtrlActor._rect[2] / 24;
			bottom = s_cameraCtrlActor._rect[3] / 24;
			if (left != 0 && right != 0) {
				for (int i = top; i < bottom; i++) {
					ChangePhy(left, i, 20);
					ChangePhy(left - 1, i, 20);
					ChangePhy(right, i, 20);
					ChangePhy(right + 1, i, 20);
				}
			}
			if (top != 0 && bottom != 0) {
				for (int i = left; i < right; i++) {
					ChangePhy(i, top, 20);
					ChangePhy(i, top - 1, 20);
					ChangePhy(i, bottom, 20);
					ChangePhy(i, bottom + 1, 20);
				}
			}

		}
	}

	public static void removeCamCtrl() {
		// Only mode 1 wrote tiles in setCamCtrl, so only mode 1 undoes them. s_cameraCtrlActor
		// must be set before this is called.
		if (s_cameraCtrlActor.m_paramTime == 1) {
			UndoPhy();
		}
		s_cameraCtrlActor = null;
	}

	/**
	 * A tile with [x], [y] coordinate set the type of physical. x/y col/row
	 * 
	 * @param x
	 *            column
	 * @param y
	 *            row
	 * @param new_col
	 *            type of physical
	 */
	static void ChangePhy(int x, int y, int new_col) {
		// Row-major with one byte per tile: tile (3,2) on a 100-tile-wide map is index 203.
		int index = x + s_mapTWidth * y;
		if (index < s_mapDataP.length) {
			// The old byte must go in before the index so UndoPhy can pop them in reverse. The
			// 500-int stack holds 250 edits.
			s_stack_phy_changed[++s_stack_phy_index] = s_mapDataP[index];
			s_stack_phy_changed[++s_stack_phy_index] = index;
			s_mapDataP[index] = (byte) new_col;
		}
	}

	static void UndoPhy() {
		// Pairs were pushed as (old value, index), so the index pops first. Undoing in reverse
		// means a tile changed twice ends at its first value. The loop ends when the index is back
		// at -1, the empty state set in the static block.
		while (s_stack_phy_index > 0) {
			int index = s_stack_phy_changed[s_stack_phy_index--];
			s_mapDataP[index] = (byte) s_stack_phy_changed[s_stack_phy_index--];
		}
	}

	static void SetPhyImmediately(int x, int y, int new_col) {
		int index = x + s_mapTWidth * y;
		if (index < s_mapDataP.length) {
			s_mapDataP[index] = (byte) new_col;
		}
	}

	static void ShakeCamera(int intensity, boolean loop) {
		s_bShakeLoop = loop;
		// A looping shake runs until this is set to 0 again.
		s_ShakeIntensity = Math.abs(intensity);
	}

	public static void DrawSelectOption(String strLeft, String strRight) {

		DrawSelectOption(strLeft, strRight, true);
	}

	private static void DrawSelectOption(String strLeft, String strRight,
			boolean isDrawBottom) {
		DrawSelectOption(strLeft, strRight, isDrawBottom, false);

	}

	private static void DrawSelectOption(String strLeft, String strRight,
			boolean isDrawBottom, boolean isForceToDraw) {

		// Hidden while a confirm is shown, unless forced; DrawConfirm forces it.
		if (!s_confirmstate || isForceToDraw) {
			String str;
			str = strRight;
			if (str != null && str != "") {
				if (isDrawBottom) {
					gameUIAnim.paintAnim(s_g, 6, 0, Const.SCREEN_HEIGHT,
							false);
				}
				// strRight is drawn in the left corner with anchor 9, and strLeft in the right
				// corner with anchor 10.
				Tools.DrawCNString(s_g, str, 2 * 2, Const.SCREEN_HEIGHT - 4 + 2,
						0xe8dc17, 9);

			}

			str = strLeft;
			if (str != null && str != "") {
				if (isDrawBottom) {
					gameUIAnim.paintAnim(s_g, 7, Const.SCREEN_WIDTH,
							Const.SCREEN_HEIGHT, false);
				}
				Tools.DrawCNString(s_g, str, Const.SCREEN_WIDTH,
						Const.SCREEN_HEIGHT - 4 + 2, 0xe8dc17, 10);

			}
		}
	}

	private static void DrawConfirm() {
		String strMsg = GetString(0, 14);
		if (s_menus[s_menuIndex][s_menuPos] == 13) {
			strMsg = GetString(0, 27);
		} else if (s_menus[s_menuIndex][s_menuPos] == 131) {
			strMsg = GetString(0, 116);
		}

		int lines = Tools.getStrLines(strMsg);
		// Each line past two adds charHeight and shifts the box up by half that. With 4 lines and
		// charHeight 20, the box is 40 taller and about 21 higher.
		if (lines > 2) {
			int offHeight = (lines - 2) * charHeight;
			int y = Const.CONFIRM_TOP - offHeight / 2 - 1;
			Tools.drawAlphaRoundRect(s_g, Const.CONFIRM_LEFT, y, 240,
					60 + offHeight);
		} else {
			Tools.drawAlphaRoundRect(s_g, Const.CONFIRM_LEFT, Const.CONFIRM_TOP,
					240, 60);
		}

		Tools.DrawPage(s_g, strMsg, Const.CONFIRM_LEFT + 60 * 2,
				Const.CONFIRM_TOP + 15 * 2, Const.SCREEN_WIDTH - 5 * 2, 96);
		// Limits drawing to the bottom 40 pixels where the option labels sit.
		s_g.setClip(0, Const.SCREEN_HEIGHT - 40,
				Const.SCREEN_WIDTH, 40);

		DrawSelectOption(GetString(0, 16), GetString(0, 15), true, true);

	}

	/** 游戏初始化 */
	private static void UpdateGameInit() throws Exception {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		s_g.setColor(0);
		s_g.fillRect(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		// One load step per frame. The counter picks the step and also drives the bar. Step 8
		// opens /2.pak, and steps 9 to 11 read from it before 11 closes it.
		DrawLoadingBar(s_frameCounter, 13);

		if (s_frameCounter == 1) {
			s_recordData = Tools.getRSData("GOH.rms");

			if (s_recordData == null) {
				// No save found: a blank 2048-byte record whose first byte is 1.
				s_recordData = new byte[2048];
				Mem_SetByte(s_recordData, 0, 1);
			} else {
				// Checkpoint data starts at offset 27 of the record, and the item backup at offset
				// 122 of the checkpoint.
				Mem_GetArray(s_recordData, 27, s_checkPointData);
				Mem_GetArray(s_checkPointData, 122, backItemRecord);

			}

		}

		else if (s_frameCounter == 2) {
			initAllCharacterData();
		}

		else if (s_frameCounter == 3) {
			initAllItemsData();
			initShopItem();
		}

		else if (s_frameCounter == 4) {
			gameUIAnim = new Animation("/base_map.bin");
		}

		// 载入声音
		else if (s_frameCounter == 5) {
			Sound.loadSound(0);
		}
		// 章节标题
		else if (s_frameCounter == 6) {
			chapterAnim = new Animation("/chapter.bin");
		}
		// 载入语言包
		else if (s_frameCounter == 7) {
			// The screens below read from string pack 0.
			LoadStrings(0);
			LoadStrings(1);
			LoadStrings(2);
		}
		// 载入界面资源
		else if (s_frameCounter == 8) {

			if (interfaceAnim == null) {

				pack_open("/2.pak");
				shopMenuAnim = new Animation("/shopmenu.bin");
				interfaceAnim = new Animation("/interface.bin");

			}

		}

		else if (s_frameCounter == 9) {

			weapons = new Animation("/weapons.bin");

		}

		// 初始化标题
		else if (s_frameCounter == 10) {
			Image tempImage = Image.createImage("splash.png");
			splashImage = null;

			splashImage = ImageUtil.cropBitmape(tempImage.getBitmap(),
					Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		}

		else if (s_frameCounter == 11) {
			shuzi2 = new Animation("/shuzi2.bin");

			pack_close();

		}
		// 初始化对话

		else if (s_frameCounter == 12) {
			initDialog();

		}

		else if (s_frameCounter >= 13) {
			logoImage=new Image("logo.png");
			logoShowTime=System.currentTimeMillis();
			setGameState(2);
		}

	}

	private static void CreateSplashImg(int pal) {
		menuBgImage = new Image("menubg.png");
		menuBgImage = ImageUtil.cropBitmape(menuBgImage.getBitmap(),
				Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);

		alphaImage = null;
		alphaImage = ImageUtil.createAlphaImage(Const.SCREEN_WIDTH,
				Const.SCREEN_HEIGHT, 0xa0000000);

		gameTitleAnim = new Animation("/biaoti.bin");
		yunhongAnim = new Animation("/yunhong.bin");
	}

	private static void UpdatePressAnyKey() {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		// Title assets are built once, on the first frame.
		if (s_frameCounter == 1 && menuBgImage == null) {
			CreateSplashImg(0);
		}
		s_g.drawImage(splashImage, 0, 0, 0);

		gameTitleAnim
				.paintFrame(s_g, 1, Const.SCREEN_WIDTH >> 1,
						(Const.SCREEN_HEIGHT >> 1) - 52);
		yunhongAnim.paintFrame(s_g, 0, Const.SCREEN_WIDTH >> 1,
				Const.SCREEN_HEIGHT - 10);
		// The prompt blinks, shown for 5 of every 10 frames.
		if (s_frameCounter % 10 < 5) {
			Tools.DrawString(s_g, GetString(0, 9), Const.SCREEN_WIDTH / 2,
					Const.SCREEN_HEIGHT * 4 / 5, 36, 0xe8dc17);
		}

		if (IsKeyPressed(65568)) {
			setGameState(5);

		}
	}

	private static void UpdateSoundOption() {
		s_g.setClip(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		s_g.setColor(0);
		s_g.fillRect(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		Tools.DrawString(s_g, GetString(0, 21), Const.SCREEN_WIDTH / 2,
				Const.SCREEN_HEIGHT / 2, 36 + 60);

		DrawSelectOption(GetString(0, 16), GetString(0, 15));

		if (IsKeyPressed(262144)) {
			// Both choices lead to state 4; only the music flag and the playback differ.
			Sound.sound_hasMusic = false;
			setGameState(4);

		} else if (IsKeyPressed(131072)) {
			Sound.sound_hasMusic = true;
			setGameState(4);
			Sound.soundPlayMusic(0, -1);
		}
	}

	private static void UpdateGameOver() {
		s_g.setColor(0);
		s_g.fillRect(0, 0, Const.SCREEN_WIDTH, Const.SCREEN_HEIGHT);
		Tools.DrawString(s_g, GetString(0, 117), Const.SCREEN_WIDTH / 2,
				Const.SCREEN_HEIGHT / 4, 36 + 60);
		Tools.DrawPage(s_g, GetString(0, 27), Const.SCREEN_WIDTH / 2,
				Const.SCREEN_HEIGHT / 2, 36 + 60);

		DrawSelectOption(GetString(0, 16), GetString(0, 15));

		if (IsKeyPressed(262144)) {
			// One key tears the level down and returns to state 5; the other restarts the level
			// with continue set.
			DestroyLevel();
			setGameState(5);

		} else if (IsKeyPressed(131072)) {
			RestartLevel(true);
		}

	}

}
