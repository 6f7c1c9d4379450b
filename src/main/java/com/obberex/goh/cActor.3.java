package com.obberex.goh;

import com.obberex.j2me.Graphics;

public class cActor implements STATE,DEF,DATA,ANIM,TEXT
{
	
    public static int s_iCurrentComboStep;
	public int m_actorType;
    private static int s_assFallStartY;
    public int _flags;
    public static Graphics s_g;
    public cSprite _sprite;
    public cActor _son;
    public int m_pX;
    public int m_pY;
    public int _nCrtPrevAnim = -1;
    public int _nCrtNextAnim = -1;
    public int _nCrtAnim = -1;
    public int _nCrtAFrame;
    public boolean m_flipX;
    public boolean _animEnd;
    static final int ASSASSIN_COMBO_1[] = {
        90, 93, 94, 95, 179, 0x10020, 0x10020, 0x10020, 0x10020
    };
	public int _rect[];
    public int _rectVis[];
    public int _rectAtt[];
    public int m_vX;
    public int m_vY;
    public int m_aY;
    public boolean _rectNeedUpdate;
    public int m_zoom_y = 100;
    public int m_zoom_y_dir;
    public int _nCrtTime;
    public int _nTotTime;
    public int hp;
    private int s_assCenterX;
    private int s_assCenterY;
    private int s_assPhyBottom;
    public int s_assPhyBottomLeft;
    public int s_assPhyBottomRight;
    public static cActor m_standOnItem;

    void Free()
    {
        _rect = null;
        _rectAtt = null;
        _rectVis = null;
        _son = null;
        m_link_UIDs = null;
    }

    void addLink(cActor actor)
    {
        if(_link != null)
        {
            // -257 clears bit 0x100, which marks an actor as someone's link. Passing null only
            // unlinks.
            _link._flags &= -257;
            _link = null;
        }
        if(actor != null)
        {
            _link = actor;
            actor._flags |= 0x100;
        }
    }

    void SetAnim(int id)
    {
        if(m_actorType == 0)
        {
            if(id == 26 || id == 27 || id == 17 || id == 9 || id == 25 || id == 114)
                s_assFallStartY = m_pY;
            // Leaving anim 31 for 26 moves m_pY down by the height of the old anim's rect, because
            // _rect is still the one from anim 31 at this point.
            if(id == 26 && _nCrtAnim == 31)
                m_pY += _rect[3] - _rect[1];
        }
        if(id != _nCrtAnim)
        {
            // Anim 27 is never stored as the previous anim, so after a fall _nCrtPrevAnim still
            // holds the anim used before falling.
            if(_nCrtAnim != 27)
                _nCrtPrevAnim = _nCrtAnim;
            _nCrtAnim = id;
            _nCrtAFrame = 0;
            _nCrtTime = 0;
            _nTotTime = 0;
            // Clears bit 0x40, which UpdateSpriteAnim treats as "frozen", so a new anim always
            // starts running. Setting the same id again keeps the current frame and timer.
            _flags &= -65;
            _rectNeedUpdate = true;
            _animEnd = false;
        }
    }

    boolean IsAnimEnded()
    {
        // Undoes the wrap to frame 0, so an ended anim keeps showing its last frame.
        if(_animEnd)
            _nCrtAFrame = _sprite.GetAFrames(_nCrtAnim) - 1;
        return _animEnd;
    }

    void PaintSprite(int iMoveX, int iMoveY)
    {
        if(_sprite == null) {
        	return;
        }
		int iCrtX = m_pX;
		int iCrtY = m_pY;
        if(m_zoom_y_dir != 0 && m_zoom_y_dir != m_zoom_y) {
            // Eases halfway toward the target on each paint and snaps once within 1. For example,
            // 100 toward 50 goes 75, 62, 56, 53, 51, then 50. A target of 0 means no zoom change.
            m_zoom_y = (m_zoom_y_dir + m_zoom_y) / 2;
            if(Math.abs(m_zoom_y_dir - m_zoom_y) <= 1)
                m_zoom_y = m_zoom_y_dir;
            _sprite._zoom_x = _sprite._zoom_y = m_zoom_y;
        }
        // A negative _nCrtTime means _nCrtAnim is a module id, or, when that is negative,
        // _nCrtAFrame is a frame index.
        if(_nCrtTime >= 0)
            _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, iCrtX, iCrtY, _flags, iMoveX, iMoveY);
        else
        if(_nCrtAnim >= 0)
            _sprite.PaintModule(s_g, _nCrtAnim, iCrtX, iCrtY, _flags);
        else
        if(_nCrtAFrame >= 0)
            _sprite.PaintFrame(s_g, _nCrtAFrame, iCrtX, iCrtY, _flags, iMoveX, iMoveY);
    }

    void UpdateSpriteAnim()
    {
        if((_flags & 0x40) != 0)
            return;
        if(_sprite == null)
            return;
        if(_nCrtTime < 0)
            return;
        int aframes = _sprite.GetAFrameTime(_nCrtAnim, _nCrtAFrame);
        // An aframe time of 0 holds the animation on that frame indefinitely.
        if(aframes == 0)
            return;
        _nCrtTime++;
        _nTotTime++;
        if(aframes <= _nCrtTime)
        {
            // _animEnd is set when the last frame expires, just before the frame wraps to 0.
            // IsAnimEnded clamps it back to the last frame.
            if(_nCrtAFrame == _sprite.GetAFrames(_nCrtAnim) - 1)
                _animEnd = true;
            _nCrtTime = 0;
            _nCrtAFrame++;
            if(_nCrtAFrame >= _sprite.GetAFrames(_nCrtAnim))
                _nCrtAFrame = 0;
        }
    }

    public boolean isBoss()
    {
        return m_actorType == 46 || m_actorType == 47 || m_actorType == 61 || m_actorType == 72;
    }

    public boolean isMonster()
    {
        return m_actorType == 84 || m_actorType == 87 || m_actorType == 93 || m_actorType == 94 || m_actorType == 95;
    }

    public boolean IsCanHurt()
    {
        // Every hurtable type must be within 100 of the hero and in one of its listed anims.
        return (isBoss() || isMonster()) && OnScreenTest() && hp > 0 && (m_actorType == 84 ? Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 2 || _nCrtAnim == 4 || _nCrtAnim == 5 || _nCrtAnim == 6 || _nCrtAnim == 8 || _nCrtAnim == 1 || _nCrtAnim == 0) : m_actorType == 87 ? Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 7 || _nCrtAnim == 8 || _nCrtAnim == 9 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3) : ((m_actorType != 93) ? ((m_actorType != 94) ? (m_actorType == 95 && Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 7 || _nCrtAnim == 8 || _nCrtAnim == 9 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3)) : (Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3))) : Tools.fastDistance(m_pX - cGame.MyHero.m_pX, m_pY - cGame.MyHero.m_pY) < 100 && (_nCrtAnim == 5 || _nCrtAnim == 7 || _nCrtAnim == 8 || _nCrtAnim == 9 || _nCrtAnim == 11 || _nCrtAnim == 0 || _nCrtAnim == 1 || _nCrtAnim == 2 || _nCrtAnim == 3)));
    }

    // Sets the animation and realigns the position by the flag bits (edges, centers, tile grid of 24).
    private void SetAnimAdjust(int actionId, int flag)
    {
        // With bit 1 set, alignment uses the current anim's rect and the new anim is applied
        // afterwards, without refreshing the rect.
        if((flag & 1) == 0)
        {
            SetAnim(actionId);
            GetRect();
        }
        if((flag & 0x800) != 0)
            m_pX = _rect[0];
        else
        if((flag & 0x1000) != 0)
            m_pX = _rect[2];
        else
        if((flag & 4) != 0)
        {
            int x = _rect[0] + _rect[2] >> 1;
            m_pX += s_assCenterX - x;
        }
        else
        if((flag & 8) != 0)
            m_pX -= m_pX % 24 - 12;
        if((flag & 0x40) != 0)
            m_pY = _rect[1];
        else
        if((flag & 0x80) != 0)
            m_pY = _rect[3];
        else
        if((flag & 0x2000) != 0)
            m_pY = _rect[3] / 24 * 24 - 1;
        else
        if((flag & 0x4000) != 0)
            m_pY = (_rect[3] + 12) / 24 * 24 - 1;
        else
        if((flag & 0x100) != 0)
            m_pY = _rect[1] / 24 * 24 - 1;
        else
        if((flag & 0x200) != 0)
            m_pY = (_rect[1] / 24 + 1) * 24 - 1;
        else
        if((flag & 0x20) != 0)
        {
            int y = _rect[1] + _rect[3] >> 1;
            m_pY += s_assCenterY - y;
        }
        else
        if((flag & 0x400) != 0)
            m_pY += m_pY - _rect[1];
        // This applies on top of any Y alignment chosen above.
        if((flag & 0x10) != 0)
            m_pY -= m_pY % 24 - 12;
        if((flag & 1) != 0)
            SetAnim(actionId);
    }

    private void SetAnimFallDown(int vY)
    {
        int fallAnim;
        if(this == cGame.MyHero && _nCrtAnim == 18)
            fallAnim = 28;
        else
        if(this == cGame.MyHero && (_nCrtAnim == 43 || _nCrtAnim == 45))
            fallAnim = 45;
        else
        if(this == cGame.MyHero && _nCrtAnim == 39)
            fallAnim = 39;
        else
            fallAnim = 27;
        // Flag 32 recentres Y on s_assCenterY before the 12-pixel drop below.
        SetAnimAdjust(fallAnim, 32);
        m_pY += 12;
        m_vY = vY;
        m_aY = 1536;
    }

    private void CheckAllCombos()
    {
        // A new combo step is only looked for when no next anim is pending.
        if(_nCrtNextAnim == -1)
            CheckCombo(ASSASSIN_COMBO_1);
    }

    // The combo array holds the animation chain in its first half and the keys to press in its second half.
    private boolean CheckCombo(int[] combo)
    {
        if(s_iCurrentComboStep < 0)
        {
            _nCrtNextAnim = -1;
            return false;
        }
        // The first len entries are the anim chain and the rest are keys, with key i at combo[i +
        // len]. For ASSASSIN_COMBO_1, len = (9+1)/2 = 5, so the chain is 90..179 and the keys are
        // indices 5..8.
        int len = (combo.length + 1) / 2;
        // The scan starts at the current step, so a matching anim later in the chain also advances
        // the combo.
        for(int i = s_iCurrentComboStep; i < len - 1; i++)
        {
            if(_nCrtAnim == combo[i] && cGame.IsKeyPressed(combo[i + len]))
            {
                _nCrtNextAnim = combo[i + 1];
                s_iCurrentComboStep++;
                // On the last link _nCrtNextAnim is already set, but the step resets to 0 and
                // false is returned. A negative step disables combos entirely.
                if(s_iCurrentComboStep >= len - 1)
                {
                    s_iCurrentComboStep = 0;
                    return false;
                }
                _son = null;
                return true;
            }
        }
        return false;
    }

    private boolean CheckHoldWallEdge(int type)
    {
        boolean result = true;
        int anm_A_WALL_HOLDING_UNBALANCE = 31;
        int tileY = (_rect[1] - 12) / 24 + 1;
        int tileX;
        int tileOffX;
        int tileOffX_2;
        if(m_flipX)
        {
            tileX = (_rect[0] - 12) / 24;
            tileOffX = tileX + 1;
            tileOffX_2 = tileX - 1;
        }
        else
        {
            tileX = (_rect[2] + 12) / 24;
            tileOffX = tileX - 1;
            tileOffX_2 = tileX + 1;
        }
        // If the row at the rect top is below 19, the check moves down one row.
        if(cGame.GetTilesetP(tileX, tileY) < 19)
            tileY++;
        int phy = cGame.GetTilesetP(tileX, tileY);
        int phy_offx = cGame.GetTilesetP((m_flipX ? -1 : 1) + tileX, tileY);
        // Type 0 ignores the neighbour column and skips the tileOffX_2 check.
        if(type == 0)
            phy_offx = 18;
        // Tile 34 never counts as a holdable edge. An edge is not re-grabbed right after anim 31.
        if((phy >= 19 && phy != 34 || phy_offx >= 19) && _nCrtPrevAnim != anm_A_WALL_HOLDING_UNBALANCE
                && cGame.GetTilesetP(tileX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY) <= 10
                && cGame.GetTilesetP(tileOffX, tileY - 1) <= 10
                && (cGame.GetTilesetP(tileOffX_2, tileY - 1) <= 10 || type == 0)
                && cGame.GetTilesetP(tileOffX, tileY + 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY + 2) <= 10)
        {
            m_pX = m_flipX ? tileX * 24 + 24 : tileX * 24;
            // When only the neighbour column qualifies, the grab point moves one tile further out.
            if(phy < 19 && phy_offx >= 19)
            {
                int baseX = m_pX;
                m_pX = (m_flipX ? -24 : 24) + baseX;
            }
            // m_pY goes to the last pixel of the row above tileY.
            m_pY = tileY * 24 - 1;
        }
        else
        {
            result = false;
        }
        return result;
    }

    private boolean GetHoldWallEdge_Off_X()
    {
        int tileX = m_pX / 24;
        int tileY = (_rect[1] - 12) / 24;
        int tileLX = tileX - 1;
        int tileRX = tileX + 1;
        // Columns are tried nearest first. The first hit wins, and checkPhyHold has already moved
        // m_pX by then.
        return checkPhyHold(tileX, tileY) || checkPhyHold(tileLX, tileY) || checkPhyHold(tileRX, tileY)
                || checkPhyHold(tileLX - 1, tileY) || checkPhyHold(tileRX + 1, tileY);
    }

    private boolean checkPhyHold(int tileX, int tileY)
    {
        boolean result = false;
        // While key 2 is active only columns at or left of the actor count, and while key 8 is
        // active only columns at or right of it.
        if((!cGame.IsKeyPressed(2) && !cGame.IsKeyHold(2) && !CheckJumpKey(2) || m_pX / 24 >= tileX)
                && (!cGame.IsKeyPressed(8) && !cGame.IsKeyHold(8) && !CheckJumpKey(8) || m_pX / 24 <= tileX))
        {
            if(cGame.GetTilesetP(tileX, tileY - 1) >= 19)
                tileY--;
            if(cGame.GetTilesetP(tileX, tileY) >= 19)
            {
                int tileOffX = tileX - 1;
                if(cGame.GetTilesetP(tileX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY) <= 10
                        && cGame.GetTilesetP(tileOffX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY + 1) <= 10
                        && cGame.GetTilesetP(tileOffX, tileY + 2) <= 10)
                {
                    m_pX = tileX * 24;
                    m_flipX = false;
                    result = true;
                }
                else
                {
                    tileOffX = tileX + 1;
                    if(cGame.GetTilesetP(tileX, tileY - 1) <= 10 && cGame.GetTilesetP(tileOffX, tileY) <= 10
                            && cGame.GetTilesetP(tileOffX, tileY - 1) <= 10
                            && cGame.GetTilesetP(tileOffX, tileY + 1) <= 10
                            && cGame.GetTilesetP(tileOffX, tileY + 2) <= 10)
                    {
                        m_flipX = true;
                        m_pX = tileX * 24 + 24;
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    // Debug drawing of the tiles checked for an edge.
    public void paintCheckEdge()
    {
        int tileY = _rect[3] / 24;
        int tileOffX;
        int tileX;
        if(m_flipX)
        {
            tileOffX = (_rect[0] - 12) / 24;
            tileX = tileOffX + 1;
        }
        else
        {
            tileOffX = (_rect[2] + 12) / 24;
            tileX = tileOffX - 1;
        }
        // Blue marks the edge tile and red marks the two neighbour cells below.
        s_g.setColor(255);
        s_g.drawRect(tileX * 24 - cGame.s_cameraX, tileY * 24 - cGame.s_cameraY, 24, 24);
        s_g.setColor(16711680);
        s_g.drawRect(tileOffX * 24 - cGame.s_cameraX, tileY * 24 - cGame.s_cameraY, 24, 24);
        s_g.drawRect(tileOffX * 24 - cGame.s_cameraX, (tileY + 1) * 24 - cGame.s_cameraY, 24, 24);
    }

    private boolean CheckClimbDownEdge()
    {
        if(m_vX > 0 && s_assPhyBottomLeft == 19 && s_assPhyBottom == 0)
        {
            m_flipX = true;
            m_pX = m_pX / 24 * 24;
        }
        else
        if(m_vX < 0 && s_assPhyBottomRight == 19 && s_assPhyBottom == 0)
        {
            m_flipX = false;
            m_pX = m_pX / 24 * 24 + 24;
        }
        else
        {
            // This is the standing case. If both bottom neighbours are 0, the second test wins and
            // m_flipX ends up true.
            if(m_vX != 0 || s_assPhyBottom != 19 || !cGame.IsKeyHold(33024))
                return false;
            if(s_assPhyBottomLeft == 0)
                m_flipX = false;
            if(s_assPhyBottomRight == 0)
                m_flipX = true;
            int alignedX = m_pX / 24 * 24;
            m_pX = (m_flipX ? 24 : 0) + alignedX;
        }
        m_aY = 0;
        m_vY = 0;
        m_vX = 0;
        // 16385 is 0x4001. Y is rounded to a row with the current rect, then anim 36 is set.
        SetAnimAdjust(36, 16385);
        return true;
    }

    private boolean CheckControlItemPressUp()
    {
        return false;
    }

    private boolean isAssassinOnSlope()
    {
        return s_assPhyBottom >= 12 && s_assPhyBottom <= 17 || s_assPhyBottom >= 28 && s_assPhyBottom <= 33;
    }

    private boolean isStandOnItem()
    {
        return m_standOnItem != null && IsCollide(m_standOnItem);
    }

    private boolean isOnDeathGround()
    {
        return cGame.GetTilesetP(m_pX / 24, m_pY / 24) == 2;
    }

    private boolean isOnGround()
    {
        // Tile 34 and the range 1..11 are not ground.
        return s_assPhyBottom == 0 || s_assPhyBottom >= 12 && s_assPhyBottom < 34;
    }

    public int getMoney()
    {
        return money;
    }

    public void setMoney(int money)
    {
        this.money = money;
    }

    public void addMoney(int money)
    {
        this.money += money;
    }

    public int getDropLevelEx()
    {
        return dropLevelEx;
    }

    public void setDropLevelEx(int dropLevelEx)
    {
        this.dropLevelEx = dropLevelEx;
    }

    public int getDropItemLevelEx()
    {
        int lv = Tools.rand(0, 100);
        lv += dropLevelEx;
        // For example, a roll of 90 plus a dropLevelEx of 10 gives 100, which is level 2.
        return lv <= 80 ? 0 : lv <= 98 ? 1 : lv <= 101 ? 2 : lv <= 104 ? 3 : lv <= 106 ? 4 : lv < 108 ? 5 : 6;
    }

    public Item getDropItem()
    {

        // The item is picked once and cached. dropItemsID must not be empty.
        if(dropItem == null)
        {
            int rtid = Tools.rand(dropItemsID.length);
            dropItem = cGame.getItem(dropItemsID[rtid]);
        }
        return dropItem;
    }

    public void setDropItem(Item dropItem)
    {
        this.dropItem = dropItem;
    }

    public String dropItemsID[];
    private Item dropItem;
    public int money;
    public int dropLevelEx;
    private int[] m_link_UIDs;
    public cActor _link;

}
