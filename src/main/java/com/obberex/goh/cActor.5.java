package com.obberex.goh;

import com.obberex.j2me.Graphics;

public class cActor implements STATE, DEF, DATA, ANIM, TEXT {
    public static cActor s_tempActor;
    static boolean s_isAfterCombo4OrHurtAir;
    public static cActor s_AttackEnemy;
    public static Graphics s_g;
    public static boolean s_moveAssassin;
    public static boolean s_slowMotion;
    /**
     * Divides velocity and acceleration, and is a modulus in Paint, so it must be nonzero whenever
     * s_slowMotion is true. ClearStatic resets it to 1.
     */
    public static int s_SlowFactor;

    public int _nCrtAnim = -1;
    public int _nCrtAFrame;
    public int assOld_mpX = -1, assOld_mpY = -1;
    public int m_zoom_y = 100;

    /* 中断 AI 帧数 */
    private int m_freezeCount = -1;

    public boolean m_stopAI;
    public int m_actorType;
    public int m_pX;
    public int m_pY;
    public int dam;

    /** The horizontal velocity, speed */
    public int m_vX;

    /** The vertical velocity */
    public int m_vY;

    /** The horizontal acceleration  */
    public int m_aX;

    /** The vertical acceleration, gravity */
    public int m_aY;
    /**
     * Position in 8-bit fixed point, so m_vX/m_vY are in 1/256 pixel per frame. A velocity of 384
     * moves 1.5 pixels each frame.
     */
    public int _posX;
    public int _posY;
    public boolean m_flipX;
    public int _flags;

    public cSprite _sprite;
    
    /** 在什么 z_order 显示 */
    public int m_z_order;
    public int _rect[];

    public int m_visRange = 10;
    public int m_paintRange = 1;

    public cActor _son;

    public int hp;

    public int m_uniID;

    public int m_Timer;

    public boolean startUpdate = false;

    public int m_attackedByGreatCombo;

    public boolean s_onGround;

    public boolean _rectNeedUpdate;

    private boolean EnemyCheckBeAttacked(int in_hurt) {
        boolean z = true;
        // && binds tighter than ||. There is no hit unless the hero is in a sword, shot or BISHA
        // animation, and none on an actor with hp <= 0 unless m_attackedByGreatCombo is positive.
        if (!IsHeroSwingSword() && !IsHeroShot() && !IsHeroBISHA() || hp <= 0 && m_attackedByGreatCombo <= 0) {
            z = false;
        } else {
            // Cleared on every check. It is set again only when a sword or shot hit lands on a
            // living listed type.
            cGame.MyHero.isHitEnemy = false;
            // An attack box whose _rectAtt[0] equals _rectAtt[2] counts as no active attack.
            if (cGame.MyHero._rectAtt[0] != cGame.MyHero._rectAtt[2] && IsRectCrossing(_rect, cGame.MyHero._rectAtt)) {
                int oldBlood = hp;
                if (hp > 0) {
                    // BISHA deals 8x and a shot 3x. For example, in_hurt 5 costs 40 or 15 hp.
                    if (IsHeroBISHA()) {
                        addHP(-(in_hurt << 3));
                    } else if (IsHeroShot()) {
                        addHP(-(in_hurt * 3));
                    } else {
                        addHP(-in_hurt);
                    }
                    // Life and mana steal apply only when the target still had hp before this hit.
                    if (cGame.MyHero.suckhp != 0) {
                        cGame.MyHero.addHP(cGame.MyHero.suckhp);
                    }
                    if (cGame.MyHero.suckmp != 0) {
                        cGame.MyHero.addMP(cGame.MyHero.suckmp);
                    }
                }
                if (m_actorType == 84) {
                    if (hp <= 0) {
                        SetAnim(7);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(6);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        // Hero animations 90/94, 93, and 95 or a shot each pick a different hurt
                        // animation. Other sword animations still count as a hit without changing
                        // this actor's animation.
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(5);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(6);
                            }
                        } else {
                            SetAnim(4);
                        }
                    }
                } else if (m_actorType == 87) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 93) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 94) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 95) {
                    if (hp <= 0) {
                        SetAnim(10);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(9);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        if (cGame.MyHero._nCrtAnim != 90 && cGame.MyHero._nCrtAnim != 94) {
                            if (cGame.MyHero._nCrtAnim == 93) {
                                SetAnim(8);
                            } else if (cGame.MyHero._nCrtAnim == 95 || IsHeroShot()) {
                                SetAnim(9);
                            }
                        } else {
                            SetAnim(7);
                        }
                    }
                } else if (m_actorType == 47) {
                    if (hp <= 0) {
                        SetAnim(5);
                        // Death of type 47 raises the global boss flag.
                        cGame.boss2Dead = true;
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(4);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        SetAnim(4);
                    }
                } else if (m_actorType == 61) {
                    if (hp <= 0) {
                        SetAnim(5);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(6);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        SetAnim(6);
                    }
                } else if (m_actorType == 72) {
                    if (hp <= 0) {
                        SetAnim(11);
                        if (!isFaceToPlayer()) {
                            m_flipX = cGame.MyHero.m_flipX;
                        }
                    } else if (!IsHeroSwingSword() && !IsHeroShot()) {
                        if (IsHeroBISHA()) {
                            SetAnim(10);
                        }
                    } else {
                        cGame.MyHero.isHitEnemy = true;
                        SetAnim(10);
                    }
                }
                // Only a real hp loss drops the son reference and spawns a hurt effect. A hit on
                // an already dead combo target still returns true.
                if (oldBlood > hp) {
                    _son = null;
                    if (m_actorType == 84 || m_actorType == 87 || m_actorType == 93 || m_actorType == 94
                            || m_actorType == 95 || m_actorType == 47 || m_actorType == 61 || m_actorType == 72) {
                        AddHurtEffect();
                    }
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    /**
     * Resets s_SlowFactor to 1 so later divisions and modulo stay valid, and drops the hero
     * reference.
     */
    public static void ClearStatic() {
        s_slowMotion = false;
        s_SlowFactor = 1;
        s_AttackEnemy = null;
        s_tempActor = null;
        cGame.MyHero = null;
    }

    /**
     * Probes with a one-unit downward velocity and restores zero. Each miss moves the actor down
     * 24 pixels. There must be ground somewhere below, because the loop has no other exit.
     */
    public void EnsureOnGround() {
        // step down one tile at a time until ground is found
        while (true) {
            m_vY = 1;
            CheckEnvironment(true);
            m_vY = 0;
            if (s_onGround) {
                keepToTheBottomTile();
                return;
            }
            m_pY += 24;
        }
    }

    /**
     * Animation ids that count as airborne. They turn a normal hit into the air-hurt message.
     */
    public boolean IsAssassinJumpAction(int id) {
        switch (id) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 17:
            case 18:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 39:
            case 43:
            case 45:
            case 54:
            case 67:
            case 115:
            case 144:
            case 154:
            case 170:
            case 173:
            case 174:
                return true;
        }

        return false;
    }

    /**
     * Subset of the airborne ids above.
     */
    private static boolean IsAssassinNormalJumpAction(int id) {
        switch (id) {
            case 17:
            case 18:
            case 19:
            case 28:
                return true;
        }
        return false;
    }

    public static boolean IsHeroBISHA() {
        return cGame.MyHero._nCrtAnim == 196;
    }

    private static boolean IsHeroShot() {
        return cGame.MyHero._nCrtAnim == 194;
    }

    private static boolean IsHeroSwingSword() {
        switch (cGame.MyHero._nCrtAnim) {
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 178:
            case 179:
            case 181:
                return true;
        }

        return false;
    }

    /**
     * Action 0 shifts z order, action 1 sets or clears flag 0x20 (param 1 clears, 0 sets) or sets
     * 0x10 (param 2), and action 2 removes the actor.
     */
    void ModifyAttribute(int action, int param) {
        switch (action) {
            case 0:
                if (param != 0) {
                    m_z_order += param;
                }
                break;
            case 1:
                if (param == 1) {
                    _flags &= ~0x20;
                } else if (param == 0) {
                    _flags |= 0x20;
                } else if (param == 2) {
                    _flags |= 0x10;
                }
                break;
            case 2:
                cGame.RemoveActor(this);
                break;
            default:
                break;
        }
    }

    public void SetFreezeCount(int count) {
        m_freezeCount = count;
    }

    public void resetFreezeCount() {
        m_freezeCount = -1;
    }

    public boolean isFreezed() {
        return (m_freezeCount >= 0);
    }

    public void Paint() {
        // Flag 0x10 forces painting off screen. ModifyAttribute action 1 with param 2 sets it.
        if ((_flags & 0x10) != 0 || OnScreenTest()) {
            if (OnScreenTest() && (m_actorType != 2) && (m_actorType != 4)
                    && (m_actorType != 1)) {
                // An on-screen type 7 with flag 0x80 stays hidden. Other on-screen types, apart
                // from 1, 2 and 4, clear 0x80 here.
                if ((m_actorType == 7) && ((_flags & 0x80) > 0)) {
                    return;
                }
                _flags &= ~0x80;
            }
            if (m_actorType == 61) {
                if (!OnScreenTest())
                    return;
                boolean flipH = m_flipX ? true : false;
                _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, m_pX, m_pY, (flipH ? 1 : 0),cGame.s_cameraX,cGame.s_cameraY);
            } else if (m_actorType == 72) {
                if (!OnScreenTest())
                    return;
                boolean flipH = m_flipX ? true : false;
                _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, m_pX, m_pY, (flipH ? 1 : 0),cGame.s_cameraX,cGame.s_cameraY);
            } else if (m_actorType == 98) {
                // Type 98 is drawn at x 0 with no horizontal camera offset, so it scrolls only
                // vertically.
                _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, 0, m_pY, 0,0, cGame.s_cameraY);
            } else {
                if ((m_actorType == 84) || (m_actorType == 87) || (m_actorType == 93)
                        || (m_actorType == 94) || (m_actorType == 95) || (m_actorType == 46)
                        || (m_actorType == 47) || (m_actorType == 61) || (m_actorType == 72))  {

                    // Type 93 draws only when on screen and started, unless a cinematic is
                    // running. Type 95 draws unconditionally during a cinematic.
                    if (m_actorType == 93) {
                        if (!OnScreenTest() || !startUpdate) {
                            if (!cGame.IsCinematicRunning()) {
                                return;
                            }
                        }
                    } else if ((m_actorType == 95)
                            && (!cGame.IsCinematicRunning())) {
                        if (!OnScreenTest() || !startUpdate) {
                            return;
                        }
                    } else {
                        if (!OnScreenTest())
                            return;
                    }
                    _sprite._zoom_x = _sprite._zoom_y = m_zoom_y;
                }
                if ((m_actorType == 75) || (m_actorType == 81) ||
                        (m_actorType == 97) || (m_actorType == 99) ||
                        (m_actorType == 100)) {
                    if (!OnScreenTest())
                        return;
                }
                // Flag 0x80 still suppresses the sprite for actors that did not clear it above.
                if ((_flags & 0x80) == 0)
                    PaintSprite(cGame.s_cameraX, cGame.s_cameraY);
            }
        }
        // Animation advances even when nothing was painted. In slow motion it steps only on frames
        // divisible by s_SlowFactor (factor 3: frames 0, 3, 6), but type 7 always steps.
        if ((!s_slowMotion) || (m_actorType == 7) || (cGame.s_frameCounter % s_SlowFactor == 0)) {
            if ((!cGame.s_pauseAnim)) {
                // While the freeze count is zero or more, the animation holds and the count drops
                // by one. SetFreezeCount(n) therefore holds n+1 frames before isFreezed turns
                // false.
                if (m_freezeCount >= 0)
                    m_freezeCount--;
                else
                    UpdateSpriteAnim();
            }
        }
    }

    public void SendMessage(int msg, int param1, int param2, cActor obj) {
        // The hero ignores every message while in animation 179.
        if (m_actorType == 0) {
            if (_nCrtAnim == 179) {
                return;
            }
        }
        boolean canDoHurtAnim = true;
        // During these hero animations, hits from the listed enemy types still cost hp but skip
        // the hurt animation.
        if (((obj.m_actorType == 84) || (obj.m_actorType == 87)
                || (obj.m_actorType == 93)
                || (obj.m_actorType == 94)
                || (obj.m_actorType == 95)
                || (obj.m_actorType == 46)
                || (obj.m_actorType == 61)
                || (obj.m_actorType == 72)) && (m_actorType == 0)
                && ((msg == 4) || (msg == 20))) {
            switch (_nCrtAnim) {
                case 181:
                case 126:
                case 127:
                case 128:
                case 155:
                case 175:
                case 192:
                case 193:
                    canDoHurtAnim = false;
                    break;
                default:
                    break;
            }
        }
        // This tests the hero's current animation, not this actor's. A normal hit on an airborne
        // hero becomes the air-hurt message with a fixed 5 damage and no horizontal speed.
        if (msg == 4 && IsAssassinJumpAction(cGame.MyHero._nCrtAnim)) {
            msg = 18;
            m_vX = 0;
        }
        switch (msg) {
            case 4:
                // In hero animation 49, message 4 does nothing and returns before the rect
                // refresh.
                if (cGame.MyHero._nCrtAnim != 49) {
                    // Animations 46, 47, 48 and 131 are kept as they are, and 14/15 switch to hurt
                    // animation 47.
                    switch (_nCrtAnim) {
                        case 46:
                        case 47:
                        case 48:
                        case 131:
                            break;
                        case 14:
                        case 15:
                            SetAnim(47);
                            break;
                        default:
                            if (canDoHurtAnim) {
                                SetAnim(46);
                            }
                            break;
                    }
                    // Damage is computed by the attacker against the hero before being applied.
                    obj.calcDam(cGame.MyHero);
                    LoseBlood(obj.dam);
                } else {
                    return;
                }
                // The hero turns to face the attacker, and equal x keeps the current facing.
                if (obj.m_pX < cGame.MyHero.m_pX) {
                    cGame.MyHero.m_flipX = true;
                } else if (obj.m_pX > cGame.MyHero.m_pX) {
                    cGame.MyHero.m_flipX = false;
                }
                break;
            case 18:
                if (canDoHurtAnim) {
                    SetAnim(26);
                    s_isAfterCombo4OrHurtAir = true;
                }
                LoseBlood(5);
                break;
            case 6:
            case 7:
                SetAnim(46);
                LoseBlood(20);
                break;
            case 20:
                if (canDoHurtAnim) {
                    SetAnim(26);
                    s_isAfterCombo4OrHurtAir = true;
                }
                LoseBlood(5);
                break;
            case 42:
                _son = null;
                LoseBlood(param1);
                break;
            case 37:
                m_pX = param1;
                m_pY = param2;
                break;
            case 34:
                m_aY = m_vY = m_vX = 0;
                break;
            case 21:
                LoseBlood(param1);
                cGame.ShakeCamera(10, false);
                break;

            case 43:
                m_Timer = 30;
                cGame.ShakeCamera(5, true);
                cGame.MyHero.SetAnim(132);
                cGame.MyHero.EnsureOnGround();
                cGame.MyHero.m_vX = cGame.MyHero.m_vY = 0;
                
                // Reuses an existing son, otherwise creates one. It is then placed 80 pixels above
                // the hero.
                if(cGame.MyHero._son == null){
                    cGame.MyHero.CreateSonActor(7, 3, 39, 302);
                }
                cGame.MyHero._son.m_pY = cGame.MyHero.m_pY - 80;
                cGame.MyHero._son.m_pX = cGame.MyHero.m_pX;
                cGame.MyHero._son.m_flipX = false;
                break;
        }
        if (_rectNeedUpdate) {
            GetRect();
        }
    }

    /**
     * The son is not added to the game's actor list. An earlier son is dropped without Free,
     * unlike in DestroySonActor.
     */
    public void CreateSonActor(int type, int spriteId, int anim, int z_order) {
        if (_son != null) {
            _son = null;
        }
        CreateTempActor(type, spriteId, anim, z_order);
        _son = s_tempActor;
        s_tempActor = null;
    }

    public cActor CreateNewActor(int type, int spriteId, int anim, int z_order) {
        CreateTempActor(type, spriteId, anim, z_order);
        cGame.AddActor(s_tempActor);
        return s_tempActor;
    }

    /**
     * The new actor is returned through s_tempActor, which the next call overwrites.
     */
    public void CreateTempActor(int type, int spriteId, int anim, int z_order) {
        s_tempActor = new cActor();
        s_tempActor.m_uniID = -1;
        s_tempActor.m_visRange = 0;
        s_tempActor.m_paintRange = 1;
        s_tempActor.m_actorType = type;
        s_tempActor._sprite = cGame.GetSprite(spriteId);
        s_tempActor.SetAnim(anim);
        s_tempActor.m_z_order = z_order;
        if (type == 97) {
            s_tempActor.setDropItem(getDropItem());
            // Items spawn at the vertical midpoint of this actor's _rect, so _rect must be set.
            // For example, _rect[1] 100 and _rect[3] 140 give 120.
            s_tempActor.m_pY = (_rect[1] + _rect[3]) >> 1;
            s_tempActor.m_flipX = false;
        } else {
            s_tempActor.m_pY = m_pY;
            s_tempActor.m_flipX = m_flipX;
        }
        s_tempActor.m_pX = m_pX;
        s_tempActor.GetRect();
    }

    public void DestroySonActor() {
        if (_son != null) {
            _son.Free();
            _son = null;
        }
    }

    public void Update() {
        // While s_moveAssassin is set, only actor type 0 moves or runs its logic.
        if (!s_moveAssassin || m_actorType == 0) {
            // Velocity is cleared before integration, so a frozen actor does not move this frame.
            // Acceleration is still added to velocity afterwards.
            if (isFreezed()) {
                m_vY = 0;
                m_vX = 0;
            }
            // m_stopAI skips exactly one update, movement included, and then clears itself.
            if (m_stopAI) {
                m_stopAI = false;
            } else {
                // _posX/_posY hold the position in 8-bit fixed point
                if (s_slowMotion) {
                    // Folds any outside change to m_pX (teleport, EnsureOnGround) into the
                    // fixed-point accumulator and keeps the sub-pixel fraction. For example, _posX
                    // 0x1280 (pixel 18) with m_pX set to 20 becomes 0x1480.
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    // Integer division truncates toward zero, so a velocity smaller than
                    // s_SlowFactor moves nothing in slow motion. For example, 3 / 4 gives 0.
                    _posX += m_vX / s_SlowFactor;
                    _posY += m_vY / s_SlowFactor;
                    m_vX += m_aX / s_SlowFactor;
                    m_vY += m_aY / s_SlowFactor;
                    // Acceleration is consumed every frame, so gravity or pushes must be set again
                    // before each Update.
                    m_aX = 0;
                    m_aY = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                } else {
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    _posX += m_vX;
                    _posY += m_vY;
                    m_vX += m_aX;
                    m_vY += m_aY;
                    m_aX = 0;
                    m_aY = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                    // Records the last position while the assassin is in animation 4. These stay
                    // -1 until then.
                    if (m_actorType == 0 && _nCrtAnim == 4) {
                        assOld_mpY = m_pY;
                        assOld_mpX = m_pX;
                    }
                }
                switch (m_actorType) {
                    case 0:
                        UpdateAssassin_operate();
                        break;
                    case 1:
                        UpdateRecordPoint();
                        break;
                    case 2:
                        UpdateControl();
                        break;
                    case 4:
                        UpdateEvent();
                        break;
                    case 7:
                        UpdateHint();
                        break;
                    case 10:
                        UpdateCameraCtrl();
                        break;
                    case 32:
                        UpdateCameraControl();
                        break;
                    case 46:
                    case 47:
                    case 61:
                    case 72:
                    case 84:
                    case 87:
                    case 93:
                    case 94:
                    case 95:
                        UpdateEnemy();
                        break;
                    case 75:
                        UpdateEffect_1();
                        break;
                    case 97:
                        UpdateItem();
                        break;
                    case 98:
                        UpdateSky();
                        break;
                    default:
                        break;
                }
                // The rect is rebuilt after movement and the type-specific update, so collision
                // sees this frame's position.
                if (_rectNeedUpdate) {
                    GetRect();
                }
                // Bit 0 of _flags mirrors m_flipX after the update has had a chance to change it.
                if (m_flipX) {
                    _flags |= 1;
                } else {
                    _flags &= ~1;
                }
                // Keeps the great-combo counter from going below zero.
                if (m_attackedByGreatCombo < 0) {
                    m_attackedByGreatCombo = 0;
                }
            }
        }
    }
}
