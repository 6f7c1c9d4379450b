package com.obberex.goh;

/**
 * Game actor whose behaviour is picked by m_actorType. Boss 4 keeps its position relative to the
 * camera in screenX and screenY.
 */
public class cActor implements STATE, DEF, DATA, ANIM, TEXT {
    public static cActor s_AttackEnemy = null;

    public static boolean s_isLimitPOP = false;

    public static cActor s_tempActor = null;

    public int _flags;

    public int hpLost;

    public int m_actorType;

    public int m_pX;

    public int m_pY;

    public int m_vX;

    public int m_vY;

    public boolean m_flipX;

    public int m_paramTime;

    public int _nCrtAFrame;

    public int _nCrtAnim = -1;

    public int hp;

    public int maxhp;

    public int exp;

    public int money;

    public int[] _rect = null;

    public int[] _rectAtt = null;

    public cActor _son = null;

    private int moveDir;

    private int moveType;

    public int m_distanceToHero;

    public int m_attackedByGreatCombo;

    public int attackXIndex;

    public int stillFrame;

    public int stiilIndex;

    public int[] attackX;

    public int[] stillTime;

    public int[] boss4PosX;

    public int[] boss4PosY;

    public int screenX;

    public int screenY;

    private boolean monsterMove = false;

    public boolean startUpdate = false;

    // Starts the cinematic bound to the actor id, or releases the camera/border package it names.
    private void triggerActor(int in_actcorID, int in_param1) {
        // A cinematic bound to the id wins. Otherwise only an actor of type 32 is acted on, and it
        // is removed whatever its m_paramTime.
        if (cGame.GetCinemiticIndex(in_actcorID) > -1) {
            // Passing 0 freezes all AI for the length of the cinematic.
            if (in_param1 == 0)
                cGame.s_stopAllAI = true;
            cGame.StartCinematic(cGame.GetCinemiticIndex(in_actcorID));
        } else {
            cActor tempActor = cGame.GetActorByUID(in_actcorID);
            if (tempActor != null && tempActor.m_actorType == 32) {
                // States 1 and 7 release the camera lock and the POP limit. Both camera bounds are
                // zeroed and the actor is left in state -1.
                if (tempActor.m_paramTime == 1
                        || tempActor.m_paramTime == 7) {
                    tempActor._flags &= ~0x20;
                    tempActor._flags &= ~0x80;
                    cGame.s_isLimitCamera = false;
                    s_isLimitPOP = false;
                    cGame.s_cameraLimitLeft = 0;
                    cGame.s_cameraLimitRight = 0;
                    tempActor.m_paramTime = -1;
                } else if (tempActor.m_paramTime == 2) {
                    tempActor.m_paramTime = 1;
                }
                cGame.RemoveActor(tempActor);
            }
        }
    }

    public boolean IsDead() {
        boolean needRemove = true;
        // Enemies die by hit points, other actors by their flag.
        if (m_actorType == 87
                || m_actorType == 84
                || m_actorType == 93
                || m_actorType == 94
                || m_actorType == 95
                || m_actorType == 47
                || m_actorType == 61
                || m_actorType == 72) {
            if (hp > 0)
                needRemove = false;
        } else {
            needRemove = ((_flags & 0x20) != 0) ? true
                    : false;
        }
        return needRemove;
    }

    private void UpdateEffect_1() {
        if (IsAnimEnded())
            cGame.RemoveActor(this);
    }

    private void LoseBlood(int blood) {
        // The blood overlay timer restarts on every hit, even when the hero is made immune by
        // s_playerNoHurt.
        cGame.s_bloodRect = 20;
        if (!cGame.s_playerNoHurt || this != cGame.MyHero) {
            hpLost += blood;
            addHP(-blood);
        }
    }

    public void AddHurtEffect() {
        // Both sparks sit at the centre of the hero's attack rectangle. For example, [10,20,30,40]
        // gives (20,30). With no attack rectangle no spark is made.
        if (cGame.MyHero._rectAtt != null) {
            CreateTempActor(75, 9, 1, 201);
            s_tempActor._flags |= 0x10;
            s_tempActor.m_pX = (cGame.MyHero._rectAtt[0] + cGame.MyHero._rectAtt[2]) / 2;
            s_tempActor.m_pY = (cGame.MyHero._rectAtt[1] + cGame.MyHero._rectAtt[3]) / 2;
            s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
            cGame.AddActor(s_tempActor);
            s_tempActor = null;
            CreateTempActor(75, 9, 2, 201);
            s_tempActor._flags |= 0x10;
            s_tempActor.m_pX = (cGame.MyHero._rectAtt[0] + cGame.MyHero._rectAtt[2]) / 2;
            s_tempActor.m_pY = (cGame.MyHero._rectAtt[1] + cGame.MyHero._rectAtt[3]) / 2;
            s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
            cGame.AddActor(s_tempActor);
            s_tempActor = null;
        }
    }

    public void AddDeadEffect() {
        // The first effect's x is nudged by the flip it was created with, before m_flipX is set to
        // face away from the hero.
        CreateTempActor(75, 9, 0, 201);
        cActor.s_tempActor._flags |= 0x10;
        cActor.s_tempActor.m_pX += cActor.s_tempActor.m_flipX ? -4 : 4;
        cActor.s_tempActor.m_pY -= 20;
        cActor.s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
        cGame.AddActor(cActor.s_tempActor);
        cActor.s_tempActor = null;
        CreateTempActor(75, 9, 1, 201);
        cActor.s_tempActor._flags |= 0x10;
        // Reads the hero's attack rectangle without a null check, so it needs an active hero
        // attack.
        cActor.s_tempActor.m_pX = (cGame.MyHero._rectAtt[0] + cGame.MyHero._rectAtt[2]) / 2;
        cActor.s_tempActor.m_pY = (cGame.MyHero._rectAtt[1] + cGame.MyHero._rectAtt[3]) / 2;
        cActor.s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
        cGame.AddActor(cActor.s_tempActor);
        cActor.s_tempActor = null;
    }

    public void AddGetItemEffect() {
        CreateTempActor(75, 9, 3, 201);
        cActor.s_tempActor._flags |= 0x10;
        cActor.s_tempActor.m_pX += cActor.s_tempActor.m_flipX ? -4 : 4;
        cActor.s_tempActor.m_pY -= 20;
        cActor.s_tempActor.m_flipX = cGame.MyHero.m_pX > this.m_pX;
        cGame.AddActor(cActor.s_tempActor);
        cActor.s_tempActor = null;
    }

    public boolean needAddBlood() {
        return false;
    }

    static void restartBloods() {
    }

    static void releaseBloods() {
    }

    void newBlood() {
    }

    private void UpdateEnemy() {
        GetRect();
        // A great-combo hit is counted only while the counter is negative, so one combo arms it
        // once.
        if (m_attackedByGreatCombo < 0
                && cGame.MyHero._nCrtAnim == 179)
            m_attackedByGreatCombo = 25;
        switch (m_actorType) {
            case 87:
                UpdateGunner1();
                break;
            case 84:
                UpdateFootman1();
                break;
            case 93:
                UpdateLightarmy1();
                break;
            case 94:
                UpdateLightarmy2();
                break;
            case 95:
                UpdateLightarmy3();
                break;
            case 47:
                UpdateBoss2Head();
                break;
            // Type 46 is updated here, but IsDead judges it by flag 0x20 rather than by hit
            // points.
            case 46:
                UpdateBoss2Hand();
                break;
            case 61:
                UpdateBoss3();
                break;
            case 72:
                UpdateBoss4();
                break;
        }
    }

    public boolean IsFaceTo(cActor obj) {
        return (obj.m_pX < this.m_pX) == this.m_flipX;
    }

    public void FaceToPlayer() {
        // m_flipX false means facing left. When the x values are equal, the actor faces right.
        m_flipX = cGame.MyHero.m_pX < this.m_pX ? false : true;
    }

    public void AddHintKey(int key, int posX, int posY) {
        if (_son == null) {
            CreateSonActor(7, 3, key,
                    302);
            _son.m_pX = posX;
            _son.m_pY = posY;
            _son.m_flipX = false;
        }
    }

    boolean isPlayerFaceToMe() {
        // When the x values are equal, both clauses allow it, so this is always true.
        return (cGame.MyHero.m_pX <= this.m_pX && !cGame.MyHero.m_flipX)
                || (cGame.MyHero.m_pX >= this.m_pX && cGame.MyHero.m_flipX);
    }

    boolean isFaceToPlayer() {
        return (cGame.MyHero.m_pX <= m_pX && !m_flipX) || (cGame.MyHero.m_pX >= m_pX && m_flipX);
    }

    void calcHorizontalPositionToHero() {
        int hx = cGame.MyHero.m_pX;
        int tx = this.m_pX - hx;
        if (tx > 0) {
            int heroRightEnd = cGame.MyHero._rect[2];
            // Gap between the facing edges of the two rectangles. It is negative when they
            // overlap. For example, an actor left edge of 100 and a hero right edge of 90 give 10.
            // Both _rect values must be current.
            m_distanceToHero = _rect[0] - heroRightEnd;

        } else if (tx < 0) {
            int actLeftEnd = _rect[2];
            m_distanceToHero = cGame.MyHero._rect[0] - actLeftEnd;
        } else {
            m_distanceToHero = 0;
        }
    }

    void UpdateBoss4() {
        if (startUpdate) {
            // The boss is pinned to the camera. Its world x follows the camera every frame, and
            // only the relative screenX changes.
            m_pX = cGame.s_cameraRect[0] + screenX;
            GetRect();
            // Integer thirds of maxhp pick the idle length. For maxhp 300, hp below 100 gives
            // index 2, below 200 gives 1, and otherwise 0. stillTime needs at least three entries.
            if (hp < maxhp / 3) {
                stiilIndex = 2;
            } else if (hp < maxhp * 2 / 3) {
                stiilIndex = 1;
            } else {
                stiilIndex = 0;
            }
            switch (_nCrtAnim) {
                case 0:
                case 1:
                case 2:
                case 3:
                    FaceToPlayer();
                    if (stillFrame >= 0)
                        --stillFrame;
                    if (stillFrame < 0) {
                        int dx = Math.abs(this.m_pX - cGame.MyHero.m_pX);
                        // attackX must be ascending. The horizontal distance picks attack
                        // animation 6 to 9, from nearest to farthest.
                        if (dx < attackX[0]) {
                            attackXIndex = 0;
                        } else if (dx < attackX[1]) {
                            attackXIndex = 1;
                        } else if (dx < attackX[2]) {
                            attackXIndex = 2;
                        } else {
                            attackXIndex = 3;
                        }
                        SetAnim(6 + attackXIndex);
                    }
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    if (IsAnimEnded()) {
                        SetAnim(12);
                    }
                    // A zero-width attack rectangle means no active hitbox on this frame. A hero
                    // in animation 196 takes no hit.
                    if (_rectAtt[0] != _rectAtt[2] && IsRectCrossing(cGame.MyHero._rect, _rectAtt)) {
                        if (cGame.MyHero._nCrtAnim != 196) {
                            if (IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
                                cGame.MyHero.SendMessage(20, 0, 0, this);
                            } else if (cGame.MyHero._nCrtAnim == 101 && isPlayerFaceToMe()) {
                                cGame.MyHero.SendMessage(34, 0, 0, this);
                            } else {
                                cGame.MyHero.SendMessage(4, 0, 0, this);
                            }
                        }
                    }
                    break;
                case 10:
                    if (IsAnimEnded()) {
                        SetAnim(12);
                    }
                    break;
                case 11:
                    m_vX = 0;
                    m_vY = 0;
                    if (_nCrtAFrame == 1) {
                        cGame.ShakeCamera(15, false);
                    }
                    if (IsAnimEnded()) {
                        MsgManager msg = new MsgManager();
                        msg.showHitMsg(
                                cGame.GetString(0, 95) + cGame.GetString(0, 36) + ":" + money, 13,
                                true);
                        cGame.MyHero.addMoney(money);
                        cGame.MyHero.addExp(exp);
                        // The drop item's id is offset by 46 to give the spawned actor's
                        // parameter.
                        CreateNewActor(97, 12,
                                getDropItem().getID() + 46,
                                201);
                        AddDeadEffect();
                        _flags &= ~0x10;
                        if (needAddBlood()) {
                            newBlood();
                        }
                        cGame.RemoveActor(this);
                        if (s_AttackEnemy == this)
                            s_AttackEnemy = null;
                        cGame.endLevel();
                        // Return straight after removal so the damage check below never runs on a
                        // removed boss.
                        return;
                    }
                    break;
                case 12:
                    FaceToPlayer();
                    if (IsAnimEnded()) {
                        SetAnim(14);
                    }
                    break;
                case 13:
                    FaceToPlayer();
                    if (IsAnimEnded()) {
                        stillFrame = stillTime[stiilIndex];
                        // After the idle countdown set here, control returns to cases 0 to 3,
                        // which choose the next attack.
                        SetAnim(Tools.rand(4));
                    }
                    break;
                case 14:
                    FaceToPlayer();
                    if (IsAnimEnded()) {
                        SetAnim(13);
                        int rn = Tools.rand(9);
                        // boss4PosX and boss4PosY are paired by index and must cover every value
                        // Tools.rand(9) returns.
                        screenX = boss4PosX[rn];
                        screenY = boss4PosY[rn];
                        m_pY = cGame.s_cameraRect[1] + screenY;
                        GetRect();
                    }
                    break;
            }
            // Damage from the hero is checked every frame while startUpdate is set, whatever the
            // animation.
            cGame.MyHero.calcDam(this);
            EnemyCheckBeAttacked(cGame.MyHero.dam);
        }
    }

    public boolean isMonsterCanMove() {
        GetRect();
        int dx = getMonsterDistanceX();
        int dy = cGame.MyHero.m_pY - this.m_pY;
        // Close on both axes and facing the hero means stop moving. Any other case tests the tile
        // ahead.
        if (dx > 15 || dy > 15 || !isFaceToPlayer()) {
            // Directions: 0 up, 1 down, 2 left, 3 right; blocked by the tile ahead.
            if (moveDir == 0) {
                // Tiles are 24 pixels. Up tests the tile under the top edge and down tests the one
                // under the bottom edge. Left and right test the neighbouring column on the centre
                // row. For example, m_pX 50 is column 2, so left tests column 1.
                int tileP = cGame.GetTilesetP((int) (m_pX / 24),
                        (int) (_rect[1] / 24));
                monsterMove = (tileP == 34 || tileP == 20) ? false
                        : true;
                return monsterMove;
            } else if (moveDir == 1) {
                monsterMove = cGame.GetTilesetP((int) (m_pX / 24),
                        (int) (_rect[3] / 24)) == 20 ? false
                        : true;
                return monsterMove;
            } else if (moveDir == 2) {
                int tileP = cGame.GetTilesetP((int) (m_pX / 24 - 1),
                        (int) (m_pY / 24));
                monsterMove = (tileP == 20 || tileP == 34
                        || tileP == 3 || tileP == 4
                        || tileP == 5 || tileP == 12 || tileP == 13) ? false
                        : true;
                return monsterMove;
            } else if (moveDir == 3) {
                int tileP = cGame.GetTilesetP((int) (m_pX / 24 + 1),
                        (int) (m_pY / 24));
                monsterMove = (tileP == 20 || tileP == 34
                        || tileP == 3 || tileP == 4
                        || tileP == 5 || tileP == 12 || tileP == 13) ? false
                        : true;
                return monsterMove;
            }
            // A moveDir outside 0 to 3 never blocks.
            return true;
        } else {
            return false;
        }
    }

    public void setMonsterMoveAni() {
        if (m_actorType == 84) {
            SetAnim(2);
        } else if (m_actorType == 87) {
            SetAnim(5);
        } else if (m_actorType == 93) {
            SetAnim(5);
        } else if (m_actorType == 94) {
            SetAnim(5);
        } else if (m_actorType == 95) {
            SetAnim(5);
        }
    }

    public void setMonsterRndMove() {
        moveType = 0;
        moveDir = Tools.rand(0, 4);
        if (moveDir == 2) {
            // Only horizontal directions change facing. Vertical moves keep the current facing.
            m_flipX = false;
        } else if (moveDir == 3) {
            m_flipX = true;
        }
        setMonsterMoveAni();
    }

    public void setMonsterMove() {
        int rnd = Tools.rand(0, 100);
        // With 65% odds vertical alignment is tried first, otherwise horizontal. Offsets within 15
        // pixels count as aligned.
        if (rnd < 65) {
            int ty = cGame.MyHero.m_pY - this.m_pY;
            if (ty > 15) {
                moveDir = 1;
                setMonsterMoveAni();
            } else if (ty < -15) {
                moveDir = 0;
                setMonsterMoveAni();
            } else {
                FaceToPlayer();
                moveDir = m_flipX ? 3 : 2;
                int tx = cGame.MyHero.m_pX - this.m_pX;
                // When already aligned horizontally, the direction is set but no move animation
                // starts.
                if (tx > 15 || tx < -15) {
                    setMonsterMoveAni();
                }
            }
        } else {
            int tx = cGame.MyHero.m_pX - this.m_pX;
            if (tx > 15 || tx < -15) {
                FaceToPlayer();
                moveDir = m_flipX ? 3 : 2;
                setMonsterMoveAni();
            } else {
                int ty = cGame.MyHero.m_pY - this.m_pY;
                if (ty > 15) {
                    moveDir = 1;
                    setMonsterMoveAni();
                } else if (ty < -15) {
                    moveDir = 0;
                    setMonsterMoveAni();
                }
            }
        }
    }

    public int getMonsterDistanceX() {
        GetRect();
        int tx = cGame.MyHero.m_pX - m_pX;
        if (tx < 0) {
            tx = -tx;
        }
        // Centre distance minus both half widths gives the edge gap. The shift binds after the
        // subtraction. For example, centres 100 apart with widths 40 and 30 give 100 - (20 + 15) =
        // 65.
        return tx - ((_rect[2] - _rect[0] >> 1) + (cGame.MyHero._rect[2] - cGame.MyHero._rect[0] >> 1));

    }

    public int getMonsterDistanceY() {
        GetRect();
        int ty = cGame.MyHero.m_pY - m_pY;
        if (ty < 0) {
            ty = -ty;
        }
        return ty - ((_rect[3] - _rect[1] >> 1) + (cGame.MyHero._rect[3] - cGame.MyHero._rect[1] >> 1));

    }

    public int getDisMonsBetwHero() {
        GetRect();
        int tx = cGame.MyHero.m_pX - m_pX;
        int ty = cGame.MyHero.m_pY - m_pY;
        if (tx < 0) {
            tx = -tx;
        }
        if (ty < 0) {
            ty = -ty;
        }
        int disx = tx - ((_rect[2] - _rect[0] >> 1) + (cGame.MyHero._rect[2] - cGame.MyHero._rect[0] >> 1));
        int disy = ty - ((_rect[3] - _rect[1] >> 1) + (cGame.MyHero._rect[3] - cGame.MyHero._rect[1] >> 1));
        // The result is signed. It is negative only when the rectangles overlap on both axes.
        if (disx > 0 || disy > 0) {
            return Tools.fastDistance(disx, disy);
        } else {
            return -Tools.fastDistance(disx, disy);

        }
    }

}
