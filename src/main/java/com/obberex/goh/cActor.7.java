package com.obberex.goh;

public  class cActor implements STATE, DEF, DATA, ANIM, TEXT
{
    public int    _nCrtAnim          = -1;

    public int assOld_mpX = -1; 
    public int assOld_mpY = -1;
    private cActor _attached = null;

    public int    m_actorType, m_pX, m_pY, m_vX, m_vY, m_aX, m_aY;
    public boolean  m_flipX;
    public int    _flags, m_z_order, m_Timer, m_paramTime, m_paramTime2;
    public int m_paramX1; 
    public int  m_link_UID, m_link_hint; // link unit ID
    public cActor _link;
    public int m_GoodsType;
    public int[] _rect, _rectAtt;

    /** assistant hero physical zone */
    private int s_assPhyLeft, s_assPhyRight, s_assPhyBottom, assPhyBottomUpHalf, assPhyBottomDownHalf;
    

    /** < hero can jump */
    private static boolean  s_assCanJumpUp;   
    /** < hero can attack */
    private static boolean  s_assCanAttack;
    public int s_assPhyDownLeft, s_assPhyDownRight;
    public static cActor m_standOnItem = null;
    public boolean s_onGround = false;


    private static int        s_assRunCounter = 0;
    public static int        s_keyJump = 0;
    
    private static int        s_crtSpecialStanding;
    public static int s_SlowFactor;
    public static boolean s_slowMotion=false;    
    
    /**
     * Returns true when the caller should stop further movement handling this frame. A false
     * return can only come from the animation 14 branch when the hero is neither on ground nor on
     * an item.
     */
    private boolean UpdateAssassinStandRun()
    {
        boolean interruptMovement = true;
        // Each call resets the attachment and m_paramTime and re-enables jump and attack. Later
        // branches may revoke them again.
        _attached = null;
        m_paramTime=0;
        GetRect();
        s_assCanJumpUp = true;
        s_assCanAttack = true;
        
        if (_nCrtAnim == 14)
        {
            s_assCanJumpUp = false;
            if (cGame.IsKeyHold(4112))
            {
                if (m_flipX)
                {
                    SetAnim(15);
                    // Speed ramps by hold time: -1280 for the first 4 held frames, -2304 after
                    // that. It is 0 at a wall or edge.
                    m_vX = (CheckWall() || CheckEdge()) ? 0 : (cGame.s_keyHoldFrame < 4 ? -1280 : -2304);
                }
                else
                    m_flipX = true;
            }
            else if (cGame.IsKeyHold(8256))
            {
                if (!m_flipX)
                {
                    SetAnim(15);
                    m_vX = (CheckWall() || CheckEdge()) ? 0 : (cGame.s_keyHoldFrame < 4 ? 1280 : 2304);
                }
                else
                    m_flipX = false;
            }
            // holding up while in the air goes on with the ground handling below
            if (!cGame.IsKeyHold(16388))
                return (!s_onGround&&m_standOnItem==null) ? false : interruptMovement;
        }
        // Animation 5 holds the hero still until it ends, then inverts m_flipX and starts a run in
        // the new direction.
        if (_nCrtAnim == 5)
        {
            m_vX = 0;
            if (IsAnimEnded())
            {
                m_flipX = !m_flipX;
                UpdateAssassinRun();
            }
            return interruptMovement;
        }
        else
        if (cGame.IsKeyHold(8256))
        {
            if (!m_flipX)
            {
                return UpdateAssassinRun();
            }
            // While running, a reverse key does not flip at once. It plays animation 5 with no
            // horizontal speed, and the flip happens when that animation ends (see the check on
            // animation 5 above).
            if (_nCrtAnim == 2)
            {
                m_vX = 0;
                SetAnim(5);
                return interruptMovement;
            }
            // Turning while not running only flips facing. Execution then continues to
            // UpdateAssassinStand.
            m_flipX = false;
        }
        else
        if (cGame.IsKeyHold(4112))
        {
            if (m_flipX)
            {
                return UpdateAssassinRun();
            }
            if (_nCrtAnim == 2)
            {
                m_vX = 0;
                SetAnim(5);
                return interruptMovement;
            }
            m_flipX = true;
        }
        else
        if (cGame.IsKeyHold(16388))
        {
            m_vX = 0; 
            if (assPhyBottomUpHalf == 20 || assPhyBottomUpHalf == 34 || assPhyBottomUpHalf == 4)
            {
                m_vY = 0;
                SetAnim(0);
                return interruptMovement;
            }
            m_vY = -1536;
            if (_nCrtAnim != 4)
                SetAnim(4);
            return interruptMovement;
        }
        else
        if (cGame.IsKeyHold(33024))
        {
            m_vX = 0;
            if (assPhyBottomDownHalf == 20)
            {
                m_vY = 0;
                SetAnim(0);
                return interruptMovement;
            }
            m_vY = 1536;
            if (_nCrtAnim != 4)
                SetAnim(4);
            return interruptMovement;
        }
        else if(cGame.IsKeyPressed(128))
        {
        	// Velocity and acceleration are cleared even when the skill is refused for level or
        	// MP.
        	m_vX = m_vY = m_aX = m_aY = 0;
        	// Needs level 3 and at least 5 MP, and consumes 5 MP.
        	if(cGame.MyHero.getLevel()>=3)
        	{
	        	if(cGame.MyHero.getMP()>=5)
	        	{
	                SetAnim(194);
	                cGame.MyHero.addMP(-5);
	                Sound.soundPlaySFX(9);
	        	}
	        	else
	        	{
	        		MsgManager msg = new MsgManager();
	        		msg.showHitMsg(cGame.GetString(0,100), 13, true);
	        	}
        	}
        	else
        	{
	        	MsgManager msg = new MsgManager();
	        	msg.showHitMsg(MainAppliaction.context.getString(R.string.level_not_enough),13,true);
        	}
        	return interruptMovement;
        }
        else if(cGame.IsKeyPressed(512))
        {
        	m_vX = m_vY = m_aX = m_aY = 0;
        	// Needs level 6 and at least 25 MP, and consumes 25 MP.
        	if(cGame.MyHero.getLevel()>=6)
        	{
	        	if(cGame.MyHero.getMP()>=25)
	        	{
	            	cGame.freezeAllEnemy(55);
	               	cGame.MyHero.addMP(-25);
	                cGame.MyHero.SetAnim(196);
	                cGame.StartAlphaRect(12, -1, 0);
	                Sound.soundPlaySFX(8);
	        	}
	        	else
	        	{
	        		MsgManager msg = new MsgManager();
	        		msg.showHitMsg(cGame.GetString(0,100), 13, true);
	        	}
        	}
        	else
        	{
	        	MsgManager msg = new MsgManager();
	        	msg.showHitMsg(MainAppliaction.context.getString(R.string.level_not_enough),13,true);
        	}
        	return interruptMovement;
        }
        else if(cGame.IsKeyPressed(2048))
        {
        	// The potion branches never return, so after using an item, control falls through to
        	// UpdateAssassinStand at the end of the chain.
        	if(cGame.isHasItem(24))
        	{
        		if(cGame.MyHero.getHP()<cGame.MyHero.getHPMAX())
        		{
	        		// A failed heroUseItem shows the same message as not owning the item.
	        		if(cGame.heroUseItem(24))
	        		{
	         	      Item item = cGame.getItem(24);
	         	      // Multiplying before dividing keeps precision. For example, HPMAX 250 with
	         	      // 30 percent heals 250*30/100 = 75.
	         	      cGame.MyHero.addHP((cGame.MyHero.getHPMAX()*item.getAddHPPercent())/100);
	         	      cGame.saveLevelInfo();
	        		}
	        		else
	        		{
	        			MsgManager msg = new MsgManager();
	        			msg.showHitMsg(cGame.GetString(0, 82), 13, true);
	        		}
        		}
        		else
        		{
        			MsgManager msg = new MsgManager();
        			msg.showHitMsg("您的生命值已满", 13, true);
        		}
        	}
        	else
        	{
			       MsgManager msg = new MsgManager();
			       msg.showHitMsg(cGame.GetString(0, 82), 13, true);
        	}        	
        }
        else if(cGame.IsKeyPressed(1024))
        {
        	if(cGame.isHasItem(25))
        	{
        		if(cGame.MyHero.getMP()<cGame.MyHero.getMPMAX())
        		{
	        		if(cGame.heroUseItem(25))
	        		{
	         	      Item item = cGame.getItem(25);
	         	      cGame.MyHero.addMP((cGame.MyHero.getMPMAX()*item.getAddMPPercent())/100);
	         	      cGame.saveLevelInfo();
	        		}
	        		else
	        		{
	        			MsgManager msg = new MsgManager();
	        			msg.showHitMsg(cGame.GetString(0, 82), 13, true);
	        		}
        		}
        		else
        		{
        			MsgManager msg = new MsgManager();
        			msg.showHitMsg("您的气力值已满", 13, true);
        		}
        	}
        	else
        	{
			       MsgManager msg = new MsgManager();
			       msg.showHitMsg(cGame.GetString(0, 82), 13, true);
        	}        	
        }
        else
        if ((_nCrtAnim != 2||s_assRunCounter < 8) && _nCrtAnim != 3)
        {
            if (_nCrtAnim == 4 && !IsAnimEnded())
            {
                m_vX = 0;
                m_vY = 0;
                SetAnim(0);
                return interruptMovement;
            }
        }
        else if (_nCrtAnim != 3 || !IsAnimEnded())
        {
            SetAnim(0);
            m_vX = 0;
            m_vY = 0;
            assOld_mpY=m_pY;
        	assOld_mpX=m_pX;
            return interruptMovement;
        }
        interruptMovement = UpdateAssassinStand();
        return interruptMovement;
    }
    /**
     * Returns false only when a fall has just started. Every other path returns true.
     */
    private boolean UpdateAssassinStand()
    {
        boolean interruptMovement = false;
        m_vX = 0;
        m_vY = 0;
        // nothing to stand on: start falling
        if (!isOnGround() && !IsHeroSwingSword()&&m_standOnItem==null
                && s_assPhyBottom != 0 && (s_assPhyBottom <= 10 || s_assPhyBottom >= 34))
        {
            SetAnimFallDown(0);
            s_assCanJumpUp = false;
            s_assCanAttack = false;
        }
        else
        {
            if (_nCrtAnim == 14)
            {
                // Tiles are 24 pixels. This reads the cell one row above the top edge of _rect and
                // needs up held. ClearKey keeps the same press from acting again.
                if (cGame.GetTilesetP(m_pX / 24, _rect[1] / 24 - 1) <= 12&&cGame.IsKeyHold(16388))
                {
                    SetAnim(16);
                    cGame.ClearKey();
                }
            }
            else
            if (cGame.s_frameCounter % 40 == 0)
            {
                SetSpecialStanding();
            }
            else
            if (!IsSpecialStanding() || IsAnimEnded())
            {
				if(isOnGround() || IsHeroSwingSword()) {
					SetAnim(0);
				} else {
					SetAnimFallDown(0);
				}
            }
            interruptMovement = true;
        }
        return interruptMovement;
    }
    private boolean IsSpecialStanding()
    {
        return _nCrtAnim == 162 || _nCrtAnim == 163 || _nCrtAnim == 164;
    }
    private void SetSpecialStanding()
    {
        int nNewStanding;
        // pick a standing animation different from the current one
        for (nNewStanding = Tools.rand(162, 165); nNewStanding == s_crtSpecialStanding; nNewStanding = Tools.rand(162, 165))
            ;
        s_crtSpecialStanding = nNewStanding;
        SetAnim(s_crtSpecialStanding);
    }
    private boolean UpdateAssassinRun()
     {
        boolean interruptMovement = false;
        m_vY = 0;
		if(!s_onGround&&m_standOnItem==null
                && s_assPhyBottom != 0 && (s_assPhyBottom <= 10 || s_assPhyBottom >= 34))
		{
            SetAnimFallDown(0);
            s_assCanJumpUp = false;
            s_assCanAttack = false;
        }
        else
        {
            if (s_assPhyBottom > 18 && s_assPhyBottom <= 23 && (m_flipX && s_assPhyLeft == 8 || !m_flipX && s_assPhyRight == 8))
            {
                SetAnim(0);
                m_vX = 0;
            }
            else
            {
                if (_nCrtAnim != 2)
                    s_assRunCounter = 0;
                SetAnim(2);
                // Slope codes 24/25 and 26/27 change run speed by direction. Facing left on 24/25
                // gives -512, otherwise -3072. Facing right on 26/27 gives 512, otherwise 3072.
                // All other ground uses ±2560.
                if (s_assPhyBottom == 25 || s_assPhyBottom == 24 || s_assPhyBottom == 26 || s_assPhyBottom == 27) 
                {
                    if (m_flipX)
                    {
                        if (s_assPhyBottom == 25 || s_assPhyBottom == 24)
                            m_vX = -512;
                        else
                            m_vX = -3072;
                    }
                    else
                        if (s_assPhyBottom == 26 || s_assPhyBottom == 27)
                            m_vX = 512;
                        else
                            m_vX = 3072;
                }
                else
                {
                    if (m_flipX)
                        m_vX =  -2560;
                    else
                        m_vX = 2560;
                }
            }
            // vertical speed follows the slope under the hero
            if (s_assPhyBottom == 14 || s_assPhyBottom == 15 || s_assPhyBottom == 24 || s_assPhyBottom == 25)
                    m_vY = m_vX >> 1;
            else
            if (s_assPhyBottom == 17 || s_assPhyBottom == 16 || s_assPhyBottom == 27 || s_assPhyBottom == 26)
                m_vY =  -(m_vX >> 1);
            else
            if (s_assPhyBottom == 12)
                m_vY = m_vX;
            else
            if (s_assPhyBottom == 13)
                m_vY =  -m_vX;
            else
            if (s_assPhyBottom == 28|| s_assPhyBottom == 29|| s_assPhyBottom == 30)
                m_vY = m_vX / 3;
            else
            if (s_assPhyBottom == 33||s_assPhyBottom == 32||s_assPhyBottom == 31)
                m_vY = - m_vX/3;
            else  if ((s_assPhyDownRight == 34 || s_assPhyDownRight == 20||s_assPhyDownRight == 4) && !m_flipX||(s_assPhyDownLeft == 34 || s_assPhyDownLeft == 20|| s_assPhyDownLeft == 4)&&m_flipX)
                m_vX = 0;                
            interruptMovement = true;
        }
        return interruptMovement;
    }
    public static boolean CheckJumpKey(int gameKey)
    {
        // True if any bit of gameKey was recorded since the last ClearJumpKey.
        return (s_keyJump & gameKey) != 0x0;
    }
    public static void RecordJumpKey()
    {
        if (cGame.IsKeyPressed(16388) || cGame.IsKeyHold(16388))
            s_keyJump |= 0x4004;
        if (cGame.IsKeyPressed(8) || cGame.IsKeyHold(8))
            s_keyJump |= 8;
        if (cGame.IsKeyPressed(2) || cGame.IsKeyHold(2))
            s_keyJump |= 2;
    }
    public static void ClearJumpKey()
    {
        s_keyJump = 0;
    }
    /**
     * For m_paramTime 10–13, the limit this actor set is first reset to 0 when the edge still
     * matches. It is then set again below only while _rect crosses the camera rect, so a limit
     * lasts only while its actor is in view.
     */
    private void UpdateCameraCtrl()
    {
        if (m_paramTime == 10 && _rect[0] == cGame.s_cameraLimitLeft)
            cGame.s_cameraLimitLeft = 0;
        if (m_paramTime == 11 && _rect[2] == cGame.s_cameraLimitRight)
            cGame.s_cameraLimitRight = 0;
        if (m_paramTime == 12 && _rect[1] == cGame.s_cameraLimitTop)
            cGame.s_cameraLimitTop = 0;
        if (m_paramTime == 13 && _rect[3] == cGame.s_cameraLimitBottom)
            cGame.s_cameraLimitBottom = 0;
		if (IsRectCrossing(_rect, cGame.s_cameraRect))
		{
			cActor actor = cGame.MyHero;
			// Type 1 enters the switch only while the hero overlaps _rectAtt.
			if(m_paramTime != 1 || IsRectCrossing(actor._rect, _rectAtt))
            switch (m_paramTime)
            {
            case 1:
                if (cGame.s_cameraCtrlActor == null && IsRectCrossing(actor._rect, _rectAtt))
                    cGame.setCamCtrl(this);
                // The controller's m_paramTime2 holds a UID. Control is dropped and this actor
                // removed once that UID no longer resolves.
                if (cGame.s_cameraCtrlActor != null && canRemoveCamCtrl(cGame.GetActorByUID(cGame.s_cameraCtrlActor.m_paramTime2)))
                {
                    cGame.removeCamCtrl();
                    cGame.RemoveActor(this);
                }
                break;
            case 13:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitBottom = _rect[3];
                break;
            case 12:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitTop = _rect[1];
                break;
            case 11:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitRight = _rect[2];
                break;
            case 10:
                if (IsRectCrossing(_rect, cGame.s_cameraRect))
                    cGame.s_cameraLimitLeft = _rect[0];
                break;
			case 2:
			case 0:
				if (IsRectCrossing(actor._rect, _rect))
                    cGame.setCamCtrl(this);
				else if (cGame.s_cameraCtrlActor != null && !IsRectCrossing(actor._rect, cGame.s_cameraCtrlActor._rect))
					cGame.removeCamCtrl();
               
                // Both clauses call GetActorByUID with the same UID, and canRemoveCamCtrl only
                // returns true for null. So this removal fires only if the two lookups disagree.
                if (IsRectCrossing(actor._rect, _rect) && cGame.s_cameraCtrlActor != null && cGame.GetActorByUID(cGame.s_cameraCtrlActor.m_paramTime2) != null && canRemoveCamCtrl(cGame.GetActorByUID(cGame.s_cameraCtrlActor.m_paramTime2)))
                {
                    cGame.removeCamCtrl();
                    cGame.RemoveActor(this);
                }
				break;
			case 3:
                if (IsRectCrossing(actor._rect, _rect))
                {
                    // Shifts the camera target by the offset of the _rectAtt corner from this
                    // actor. For example, _rectAtt[2] = 300 and m_pX = 200 give s_camDestX =
                    // camActor.m_pX - 100. The actor is then removed, so this fires once.
                    if (_rectAtt[2] - m_pX != 0)
                        cGame.s_camDestX = cGame.camActor.m_pX - (_rectAtt[2] - m_pX);
                    if (_rectAtt[3] - m_pY != 0)
                        cGame.s_camDestY = cGame.camActor.m_pY - (_rectAtt[3] - m_pY);
                    cGame.RemoveActor(this);
                }
                break;
            default:
                break;
            }
        }
    }
    private boolean canRemoveCamCtrl(cActor actor)
    {
        return actor == null;
    }
    private void UpdateControl()
    {
        switch (_nCrtAnim)
        {
        case 3:
            if (s_slowMotion)
            {
                if (--m_Timer <= 0)
                {
                    StopSlowMotion();
                    _flags |= 0x20;
                    cGame.RemoveActor(this);
                }
                break;
            }
            if (IsRectCrossing(cGame.MyHero._rect, _rect))
            {
                StartSlowMotion(m_paramTime2);
                // A slow factor of 0 or less is raised to 1.
                if(s_SlowFactor<=0) s_SlowFactor=1;
                // The duration is m_paramTime divided by 66. For example, 2000 gives 30 updates
                // before slow motion stops.
                m_Timer = m_paramTime/66;
            }
            break;
        case 4:
            if (cGame.MyHero._nCrtAnim != 49 && IsRectCrossing(cGame.MyHero._rect, _rect))
                cGame.endLevel();
            break;
        case 8:
        case 18:
            if (_link == null)
                _link = cGame.MyHero;
            // Fires on overlap unless the link is in a fall action that also deals fall damage.
            if (IsRectCrossing(_link._rect, _rect) && (!_link.IsHeroFallAction() || !_link.checkFallDamage()))
            {
                triggerActor(m_GoodsType, m_paramTime);
                cGame.RemoveActor(this);
            }
            break;
        case 11:
            cGame.setGameState(13);
            break;
        case 15:
            if (_link == null && m_link_UID > 0)
                _link = cGame.GetActorByUID(m_link_UID);
            // Waits while the link exists and either it or its links are alive. An unresolved link
            // fires immediately.
            if (_link != null && (!_link.IsDead() || !linksIsDead()))
                break;
            triggerActor(m_GoodsType, m_paramTime);
            cGame.RemoveActor(this);
            if (m_link_hint <= 0)
                break;
            cActor temp = cGame.GetActorByUID(m_link_hint);
            if (temp == null)
                break;
            // The hinted actor has 0x80 cleared and 0x10 set after this trigger is removed.
            temp._flags &= ~0x80;
            temp._flags |= 0x10;
            break;
        case 16:
            if (_link == null && m_link_UID != -1)
                _link = cGame.GetActorByUID(m_link_UID);
            // An unresolved link falls back to the hero. The overlap test starts on the next
            // update.
            if (_link == null)
            {
                _link = cGame.MyHero;
                break;
            }
            GetRect();
            if (IsRectCrossing(_link._rect, _rect))
            {
                if (_link.m_actorType == 0)
                {
                    if(cGame.MyHero._nCrtAnim!=184)
                    {    
                        cGame.MyHero.m_z_order = 100;
                        if (m_paramTime2 == 0)
                            cGame.MyHero.SetAnim(156);
                        else
                            cGame.MyHero.SetAnim(0);
                    }
                }
                else // let hero stand still
                {
                    cGame.MyHero.m_z_order = 101;
                    cGame.MyHero.SetAnim(156);
                }
                _link.m_vX = _link.m_vY = _link.m_aX = _link.m_aY = 0;
                cGame.s_drawBlackEdge =0;
                triggerActor(m_GoodsType, m_paramTime);
                cGame.RemoveActor(this);
            }
            break;
        case 17:
            if (_link == null && m_link_UID != -1)
                _link = cGame.GetActorByUID(m_link_UID);
            if (_link == null)
                _link = cGame.MyHero;

            if (IsRectCrossing(_link._rect, _rect))
            {
                cActor tempActor = cGame.GetActorByUID(m_GoodsType);
                if (tempActor != null)
                {
                    tempActor.m_vX = tempActor.m_vY = tempActor.m_aX = tempActor.m_aY = 0;
                    // The pair (0, 1) means keep the target's position. Any other pair moves it
                    // there.
                    if (m_paramTime != 0 || m_paramTime2 != 1)
                    {
                        tempActor.m_pX = m_paramTime;
                        tempActor.m_pY = m_paramTime2;
                    }
                    // A negative m_paramX1 leaves the target's animation unchanged.
                    if (m_paramX1 >= 0)
                    {
                        tempActor.SetAnim(m_paramX1);
                    }
                }
                cGame.RemoveActor(this);
            }
            break;            
        default:
            break;
        }
    }
    private static void StartSlowMotion(int slowFactor)
    {
        s_slowMotion = true;
        s_SlowFactor = slowFactor;
    }
    private static void StopSlowMotion()
    {
        // Stopping also resets s_drawBlackEdge. StartSlowMotion leaves it untouched.
        s_slowMotion = false;
        cGame.s_drawBlackEdge  = 0;
    }
}
