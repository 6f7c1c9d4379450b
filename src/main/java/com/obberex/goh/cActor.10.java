package com.obberex.goh;

public class cActor implements STATE, DEF, DATA, ANIM, TEXT {
	public int m_pX, m_pY;
	public boolean m_flipX;
	public int m_aX, m_aY;
	public int m_vX, m_vY;
	public int hp;
	public int money;
	public int exp;

	public int[] _rect;
	public int[] _rectAtt;
	public int _flags;

	public int _nCrtAnim = -1;
	public int _nCrtAFrame;

	public int attMove;
	public int ATTACK_DELAY = 0;// actor在动作之间的空闲时间
	public static int s_POPLimitLeft = 0;// 怪兽左边限制POP点
	public static int s_POPLimitRight = 0;// 怪兽右边限制POP点
	public static boolean s_isLimitPOP = false;// 是否启用怪兽限制POP点

	private int moveType;// 0：随机乱走，1：追人
	/**
	 * 0 is up, 1 down, 2 left, 3 right, and -1 means arrived.
	 */
	private int moveDir;
	private int direct_X;
	private int direct_Y;
	private int detectDis;
	private int attackRange;
	private int AI1Move;
	private int AI1Attack;
	private int AI1Stand;
	private int AI2Move;
	private int AI2Attack;
	private int AI2Stand;
	private long monsterSimpleTime = 0L;

	/**
	 * States: 0 to 3 decide, 4 leads to 6, 5 moves, 6 attacks, 7 to 9 are hurt, 10 is death, and
	 * 11 waits before attacking.
	 */
	public void UpdateGunner1() {
		// Off screen, motion stops. A living actor skips the rest, damage included. A dead one
		// carries on so its death state can finish.
		if (!OnScreenTest()) {
			m_vX = 0;
			m_aX = 0;
			m_vY = 0;
			m_aY = 0;
			if (!IsDead()) {// 死亡状态时，还需要走掉落等物理处理
				return;
			}
		}

		// Decisions and state rerolls happen at most once per 2000 ms, measured from
		// monsterSimpleTime.
		long pastTime = System.currentTimeMillis() - monsterSimpleTime;
		switch (_nCrtAnim) {
		case 0:
		case 1:
		case 2:
		case 3: {
			m_vX = 0;
			m_vY = 0;

			if (pastTime >= 2000) {
				monsterSimpleTime = System.currentTimeMillis();
				int randnum = Tools.rand(0, 100);
				int dx = getMonsterDistanceX();

				// Getting level with the hero comes before any AI roll.
				if (Math.abs(cGame.MyHero.m_pY - m_pY) > 15) { // 先使player站在同一水平
					moveType = 0;
					setMonsterMoveDir();
				} else if (dx >= detectDis) { // AI1
					// Weights are cumulative. With Attack 30, Move 30 and Stand 20, rolls below 30
					// attack, 30 to 59 move, 60 to 79 stand, and the rest chase the hero.
					if (randnum < AI1Attack)
						setMonsterAttack();
					else if (randnum < AI1Attack + AI1Move)
						setMonsterRndMove();
					else if (randnum < AI1Attack + AI1Move + AI1Stand)
						setMonsterStand();
					else {
						moveType = 1;
						direct_X = cGame.MyHero.m_pX;
						direct_Y = cGame.MyHero.m_pY;
						setMonsterMoveDir();
					}
				} else { // AI2
					// Within attackRange the roll is ignored and the actor always attacks.
					if (dx < attackRange)
						setMonsterAttack();
					else if (randnum < AI2Attack)
						setMonsterAttack();
					else if (randnum < AI2Attack + AI2Move)
						setMonsterRndMove();
					else if (randnum < AI2Attack + AI2Move + AI2Stand)
						setMonsterStand();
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
		case 4:
			m_vX = 0;
			m_vY = 0;
			if (IsAnimEnded())
				SetAnim(6);
			break;
		case 5:
			if (moveType == 0) {
				m_vY = m_vX = 0;
				// 768 is 3 << 8, the same scale as attMove << 8. Vertical speed is half of
				// horizontal.
				if (moveDir == 0)
					m_vY = -384;
				else if (moveDir == 1)
					m_vY = 384;
				else if (moveDir == 2)
					m_vX = -768;
				else if (moveDir == 3)
					m_vX = 768;

				// 受左右地图限制
				if (!isMonsterCanMove()) {
					// The map limit is applied before the near-hero stops, so either can zero the
					// speed.
					m_vY = 0;
					m_vX = 0;
				}

				// 垂直方向移动时
				if (Math.abs(cGame.MyHero.m_pY - m_pY) <= 15) {// 如果y方向上接近player，则停止前走
					m_vY = 0;
				}

				if (getMonsterDistanceX() <= 15) { // 如果X方向上接近player，则停止前走
					m_vX = 0;
				}

				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(Tools.rand(4));
				}
			} else if (moveType == 1) {
				// Chase heads for the hero position stored at decision time, not the live one. The
				// x gap is closed first, and y only once x is within 15.
				int odx = direct_X - m_pX;
				int ody = direct_Y - m_pY;
				if (odx > 15) {
					moveDir = 3;
					// m_flipX is true while moving toward +x.
					m_flipX = true;
					m_vX = 768;
					m_vY = 0;
				} else if (odx < -15) {
					moveDir = 2;
					m_flipX = false;
					m_vX = -768;
					m_vY = 0;
				} else if (ody > 15) {
					moveDir = 1;
					FaceToPlayer();
					m_vY = 384;
					m_vX = 0;
				} else if (ody < -15) {
					moveDir = 0;
					FaceToPlayer();
					m_vY = -384;
					m_vX = 0;
				}

				// 受左右地图限制
				if (!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}

				// Arrived within 15 on both axes: attack now. The break skips the timer reroll
				// below, but damage is still computed after the switch.
				if (Math.abs(odx) <= 15 && Math.abs(ody) <= 15) {
					moveDir = -1;
					m_vY = 0;
					m_vX = 0;
					setMonsterAttack();
					break;
				}

				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(Tools.rand(4));
				}
			}
			break;
		case 6:

			// Lunge toward the hero at attMove << 8. For example, attMove 2 gives 512, negated
			// when the hero is to the left.
			m_vX = (attMove << 8);
			if (m_pX > cGame.MyHero.m_pX)
				m_vX = -m_vX;
			m_vY = 0;

			limitMonsterAtt();

			// 移动途中就做碰撞测试
			if (IsAnimEnded()) {
				SetAnim(Tools.rand(4));
				break;
			} else if (_rectAtt[0] != _rectAtt[2]// 攻击盒合法
					&& IsRectCrossing(cGame.MyHero._rect, _rectAtt)
					&& cGame.MyHero._nCrtAnim != 196) {
				// Hero state decides the message: 20 for an assassin jump, 34 for state 101 while
				// facing this actor, otherwise 4.
				if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
					cGame.MyHero.SendMessage(20, 0, 0, this);
				else if (cGame.MyHero._nCrtAnim == 101
						&& isPlayerFaceToMe()) {
					cGame.MyHero.SendMessage(34, 0, 0, this);
				} else {
					cGame.MyHero.SendMessage(4, 0, 0, this);
				}
			}

			// The camera shakes on attack frame 13.
			if (_nCrtAFrame == 13) {
				cGame.ShakeCamera(8, false);
			}
			break;
		case 7:
		case 8:
		case 9:
			m_vY = 0;
			m_vX = 0;

			// 受左右地图限制
			if (!isMonsterCanMove()) {
				m_vY = 0;
				m_vX = 0;
			}
			FaceToPlayer();

			if (IsAnimEnded()) {
				// These checks sit inside the case for states 7 to 9 and test for 4, 5 and 6
				// instead.
				if (_nCrtAnim == 4) {
					int offx = 0;
					if (m_flipX)
						offx = -7;
					else
						offx = 7;

					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx);
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 5) {
					int offx = 0;
					if (m_flipX)
						offx = -12;
					else
						offx = 12;

					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx); // 位移
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 6) {
					int i;
					if (m_flipX)
						i = -28;
					else
						i = 28;

					if (s_isLimitPOP
							&& m_pX + i < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + i > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + i); // 位移
						if (!isMonsterCanMove())
							m_pX = m_pX - i; // 受左右地图限制

						GetRect();
					}

				}

				// At hp 0 or below the state is left unchanged.
				if (hp > 0) {
					// 随机选择一个动作
					SetAnim(Tools.rand(4));
				}
			}
			break;
		case 10:
			m_vX = 0;
			m_vY = 0;
			if (IsAnimEnded()) {
				int money = this.money;
				int exp = this.exp;
				MsgManager ms = new MsgManager();
				ms.showHitMsg(
						cGame.GetString(0, 95) + cGame.GetString(0, 36) + ":" + money,
						0x0D, true);
				cGame.MyHero.addMoney(money);
				cGame.MyHero.addExp(exp);
				int ren = Tools.rand(100);
				// Drop item id is offset by 46 when passed to CreateNewActor.
				if (ren < 20) {// 20%几率掉落物品
					CreateNewActor(97, 12,
							getDropItem().getID() + 46,
							201);
				}

				 AddDeadEffect();
				 
				 // Flag 0x10 is cleared before needAddBlood and removal.
				 _flags &= ~0x10;
				 if(needAddBlood())
					 newBlood();
				// Rewards and the drop come before removal. The return skips the damage step for
				// the removed actor.
				cGame.RemoveActor(this);
				cGame.saveLevelInfo();
				return;
			}
			break;
		case 11:
			m_vX = 0;
			m_vY = 0;
			// Counts down once per update. Starting at N, the attack comes on update N + 1.
			ATTACK_DELAY--;
			if (ATTACK_DELAY < 0)
				SetAnim(6);
			break;
		}

		// 计算伤害-----------------------------------------------
		{
			// Runs after every state, so hits land in any state.
			cGame.MyHero.calcDam(this);
			EnemyCheckBeAttacked(cGame.MyHero.dam);
			// 仅计算player攻击对怪兽的伤害，不对player死掉情况进行判断
		}
	}

	/**
	 * Same pattern as UpdateGunner1 with fewer states. 0 decides, 1 stands, 2 moves, 3 attacks, 4
	 * to 6 are hurt, 7 is death and 8 waits. States always return to 0 rather than a random one.
	 */
	public void UpdateFootman1() {
		if (!OnScreenTest()) {
			m_vX = 0;
			m_aX = 0;
			m_vY = 0;
			m_aY = 0;
			if (!IsDead()) {// 死亡状态时，还需要走掉落等物理处理
				return;
			}
		}

		long pastTime = System.currentTimeMillis() - monsterSimpleTime;
		switch (_nCrtAnim) {
		case 0:

			m_vX = 0;
			m_vY = 0;

			if (pastTime >= 2000) {
				monsterSimpleTime = System.currentTimeMillis();
				int dx = getMonsterDistanceX();
				int dy = Math.abs(cGame.MyHero.m_pY - m_pY);
				int randnum = Tools.rand(0, 100);

				if (dy > 15) { // 先使player站在同一水平
					moveType = 0;
					setMonsterMoveDir();
				} else if (dx >= detectDis) { // AI1
					if (randnum < AI1Attack)
						setMonsterAttack();
					else if (randnum < AI1Attack + AI1Move)
						setMonsterRndMove();
					else if (randnum < AI1Attack + AI1Move + AI1Stand)
						setMonsterStand();
					else {
						moveType = 1;
						direct_X = cGame.MyHero.m_pX;
						direct_Y = cGame.MyHero.m_pY;
						setMonsterMoveDir();
					}
				} else { // AI2
					if (dx < attackRange)
						setMonsterAttack();
					else if (randnum < AI2Attack)
						setMonsterAttack();
					else if (randnum < AI2Attack + AI2Move)
						setMonsterRndMove();
					else if (randnum < AI2Attack + AI2Move + AI2Stand)
						setMonsterStand();
					else {
						moveType = 1;
						direct_X = cGame.MyHero.m_pX;
						direct_Y = cGame.MyHero.m_pY;
						setMonsterMoveDir();
					}
				}
			}
			break;
		case 1:
			m_vY = 0;
			m_vX = 0;
			if (IsAnimEnded()) {
				SetAnim(0);
			}
			break;
		case 2:
			if (moveType == 0) {
				m_vY = m_vX = 0;
				if (moveDir == 0)
					m_vY = -384;
				else if (moveDir == 1)
					m_vY = 384;
				else if (moveDir == 2)
					m_vX = -768;
				else if (moveDir == 3)
					m_vX = 768;
				if (!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}

				if (Math.abs(cGame.MyHero.m_pY - m_pY) <= 15) {// 如果y方向上接近player，则停止前走
					m_vY = 0;
				}

				if (getMonsterDistanceX() <= 15) { // 如果X方向上接近player，则停止前走
					m_vX = 0;
				}

				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(0);
				}
			} else if (moveType == 1) {
				int odx = direct_X - m_pX;
				int ody = direct_Y - m_pY;
				if (odx > 15) {
					moveDir = 3;
					m_flipX = true;
					m_vX = 768;
					m_vY = 0;
				} else if (odx < -15) {
					moveDir = 2;
					m_flipX = false;
					m_vX = -768;
					m_vY = 0;
				} else if (ody > 15) {
					moveDir = 1;
					FaceToPlayer();
					m_vY = 384;
					m_vX = 0;
				} else if (ody < -15) {
					moveDir = 0;
					FaceToPlayer();
					m_vY = -384;
					m_vX = 0;
				}
				if (!isMonsterCanMove()) {
					m_vY = 0;
					m_vX = 0;
				}

				if (Math.abs(odx) <= 15 && Math.abs(ody) <= 15) {
					moveDir = -1;
					m_vY = 0;
					m_vX = 0;
					setMonsterAttack();
					break;
				}

				if (pastTime >= 2000 && IsAnimEnded()) {
					monsterSimpleTime = System.currentTimeMillis();
					SetAnim(0);
				}
			}
			break;
		case 3:

			m_vX = (attMove << 8);
			if (m_pX > cGame.MyHero.m_pX)
				m_vX = -m_vX;
			m_vY = 0;

			limitMonsterAtt();

			// 移动途中就做碰撞测试
			if (IsAnimEnded())
				SetAnim(0);
			else if (_rectAtt[0] != _rectAtt[2]// 攻击盒合法
					&& IsRectCrossing(cGame.MyHero._rect, _rectAtt)
					&& cGame.MyHero._nCrtAnim != 196) {
				if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim))
					cGame.MyHero.SendMessage(20, 0, 0, this);
				else if (cGame.MyHero._nCrtAnim == 101
						&& isPlayerFaceToMe()) {
					cGame.MyHero.SendMessage(34, 0, 0, this);
				} else {
					cGame.MyHero.SendMessage(4, 0, 0, this);
				}
			}

			break;
		case 4:
		case 5:
		case 6:
			m_vY = 0;
			m_vX = 0;

			// 受左右地图限制
			if (!isMonsterCanMove()) {
				m_vY = 0;
				m_vX = 0;
			}

			FaceToPlayer();

			if (IsAnimEnded()) {
				if (_nCrtAnim == 4) {
					int offx = 0;
					if (m_flipX)
						offx = -20;
					else
						offx = 20;

					// Knockback applies only when s_isLimitPOP is on and the new x keeps half the
					// box width inside the limits. With limits 100 and 300 and a box 40 wide, x +
					// offx must fall strictly between 120 and 280. A move that isMonsterCanMove
					// rejects is undone.
					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx);
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 5) {
					int offx = 0;
					if (m_flipX)
						offx = -18;
					else
						offx = 18;

					if (s_isLimitPOP
							&& m_pX + offx < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + offx > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + offx);
						if (!isMonsterCanMove())
							m_pX = m_pX - offx; // 受左右地图限制

						GetRect();
					}
				} else if (_nCrtAnim == 6) {
					int i;
					if (m_flipX)
						i = -30;
					else
						i = 30;

					if (s_isLimitPOP
							&& m_pX + i < s_POPLimitRight
									- ((_rect[2] - _rect[0]) >> 1)
							&& m_pX + i > s_POPLimitLeft
									+ ((_rect[2] - _rect[0]) >> 1)) {
						m_pX = (m_pX + i);
						if (!isMonsterCanMove())
							m_pX = m_pX - i; // 受左右地图限制

						GetRect();
					}
				}
				if (hp > 0) {
					SetAnim(0);
				}
			}
			break;
		case 7:
			m_vX = 0;
			m_vY = 0;
			if (IsAnimEnded()) {
				int money = this.money;
				int exp = this.exp;
				MsgManager ms = new MsgManager();
				ms.showHitMsg(cGame.GetString(0, 95)
						+ cGame.GetString(0, 36) + ":" + money, 0x0D, true);
				cGame.MyHero.addMoney(money);
				cGame.MyHero.addExp(exp);
				int ren = Tools.rand(100);
				if (ren < 20) {// 20%几率掉落物品
					CreateNewActor(97, 12,
							getDropItem().getID() + 46,
							201);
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
		case 8:
			m_vX = 0;
			m_vY = 0;
			ATTACK_DELAY--;
			if (ATTACK_DELAY < 0)
				SetAnim(3);
			break;
		}

		// 计算伤害-----------------------------------------------
		{
			cGame.MyHero.calcDam(this);
			EnemyCheckBeAttacked(cGame.MyHero.dam);
			// 仅计算player攻击对怪兽的伤害，不对player死掉情况进行判断
		}
	}
}
