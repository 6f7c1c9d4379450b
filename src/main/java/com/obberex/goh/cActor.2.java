package com.obberex.goh;

public class cActor implements STATE, DEF, DATA, ANIM, TEXT {
	
	//-----------------------------------------------------------------------
	//-----------------   变量------------------------------------------------------------
	//-----------------------------------------------------------------------

	public int m_pX, m_pY;
	public int _posX, _posY;	
	
	public boolean m_flipX;  // & 1 - flipX	
	public int _flags;
	public cSprite _sprite;
	public int m_z_order;
	public int m_zoom_x = 100;
	public int m_zoom_y = 100;
	public int m_paintRange = 1;
	
	public cActor _link;
	public int m_link_UID;
	private int[] m_link_UIDs;
	public int m_link_hint;		
	public int m_GoodsType;
	
	public int m_uniID;
	public int m_logicId;
	public int m_actorType;
	public int m_paramX1, m_paramY, m_paramTime, m_paramTime2, m_paramX2;
	private int m_Att_action;
	
	//----------------------------------------------------------------------
    // 总体属性参数
    //----------------------------------------------------------------------
	
    public int level;
    public int exp;
    private int levelUpExp;
    public int hp;
    public int maxhp;
    public int mp;
    public int maxmp;
    public int addhp;
    public int addmp;
    public int strength;
    public int dex;
    public int will;
    public int con;
    /** def 防 */
    public int def;
    /** dodge 闪 */
    public int dodge;
    /** dam 对外攻击 */
    public int dam;
    public int dam_min;
    public int dam_max;
    /** crit 暴击*/
    public int crit;
    /** attMove移速 */
    public int attMove;
    /** moveSpeed 移速 */
    public int moveSpeed;
    /** 攻击次数 */
    public int hitTimes ;
    /** 穿透 */
    public int penetration ;
    public int suckhp;
    public int suckmp;
    public int[] propertyArray;
    public int propertyNum;
    
    private int detectDis;
    
    private int attackRange;
    
    private int attackDelay;
    
    private int AI1Attack, AI1Move, AI1Stand;
    
    private int AI2Attack, AI2Move, AI2Stand;
    
    public int dropLevelEx;
    public String[] dropItemsID;
    public int money;
    private static int s_assFallStartY;
    
    //-----------------------------------------------------------------------

    public int _rect[];
    public int _rectAtt[];   //   for damage
    public int _rectVis[];

    public final static int[] ACTOR_SPRITE_ID;

    /**
     * Scratch slot for an actor being built; addExp clears it after handing it to the game.
     */
    public static cActor s_tempActor = null;
    
    //--------------------------------------
    //----- event key
    //--------------------------------------

    final static int[] EVENT_KEYS;

    //---------------------------------------------
    //----------- 一个 actor 初始化
    //----------------------------------------------
    
    public cActor(short[] data) {
        m_actorType = data[0];
        m_uniID = data[1];

        m_pX = (short) data[2];  //  postion in map
        m_pY = (short) data[3];
        // _posX/_posY hold the map position in fixed point with 8 fractional bits. Example: m_pX
        // 10 gives 2560.
        _posX = m_pX << 8;
        _posY = m_pY << 8;

        // Bit 0 of the flag word selects horizontal flip; _flags keeps the full word.
        m_flipX = (data[6] & 1) != 0;
        _flags = data[6];

        // -1 in ACTOR_SPRITE_ID means no sprite, and _sprite then stays null.
        if (ACTOR_SPRITE_ID[m_actorType] != -1) {
            _sprite = cGame.GetSprite(ACTOR_SPRITE_ID[m_actorType]);
        }

        if (_sprite != null) {
            _sprite.m_ID = m_uniID;
        }

        switch (m_actorType) {

            //   hero
            case 0:
                // Building a type 0 actor replaces cGame.MyHero and sets the fall start row from
                // its map y.
                cGame.MyHero = this;
                s_assFallStartY = m_pY;

                m_z_order = 101;  //   z  order
                hpLost = 0;

                m_zoom_y = 100;
                m_zoom_x = 100;

                _sprite._zoom_x = m_zoom_x;
                _sprite._zoom_y = m_zoom_y;

                keepToTheBottomTile();

                init(cGame.characters[0]);
                break;
            case 1:
                m_z_order = 300;
                _flags |= 0x80;
                break;
            case 2:
                m_z_order = 300;
                m_paramY = data[4];

                m_paramTime = data[7];
                m_paramTime2 = data[8];
                m_GoodsType = data[9];
                m_paramX1 = data[10];
                m_paramX2 = data[11];
                m_link_UID = data[14];
                m_link_UIDs = new int[4];
                for (int i = 0; i < 4; i++) {
                    m_link_UIDs[i] = data[15 + i];
                }
                if (m_link_UID > 0) {
                    _link = cGame.GetActorByUID(m_link_UID);
                }
                _flags |= 0x80;

                if (data[5] == 15 || data[5] == 16) { //同动画，要设定相应标志位
                    _flags |= 0x10;
                }
                m_link_hint = data[19];
                break;

            case 4:
                m_paintRange = 3;
                m_z_order = 0;
                m_paramTime = data[11];  //   时间
                m_link_UID = data[12];
                m_Att_action = data[13];
                m_GoodsType = data[14];
                m_logicId = data[15];
                m_paramX1 = 0;
                // 合并最多三个事件键位
                m_paramX1 |= ((data[16] >= 0 && data[16] < EVENT_KEYS.length) ? EVENT_KEYS[data[16]] : 0);
                m_paramX1 |= ((data[17] >= 0 && data[17] < EVENT_KEYS.length) ? EVENT_KEYS[data[17]] : 0);
                m_paramX1 |= ((data[18] >= 0 && data[18] < EVENT_KEYS.length) ? EVENT_KEYS[data[18]] : 0);
                _flags |= 0x80;
                break;

            case 7:
                m_z_order = 302;
                m_paramX1 = data[7];
                m_paramY = data[8];
                m_link_UID = data[11];
                m_GoodsType = data[12];
                if (m_GoodsType == 1) {
                    _flags |= 0x10;
                } else if (m_GoodsType == 3) {
                    _flags |= 0x80;
                }
                break;
            case 10:
                m_paramTime = data[13];
                m_paramTime2 = data[14];
                _flags |= 0x10;
                break;

            case 32:
                _flags |= 0x10;
                m_paramTime = data[11];
                m_paramX1 = data[12];
                // -1 means use the screen centre. Modes 0 and 4 take half the width, modes 3 and 5
                // half the height.
                if ((m_paramTime == 0 || m_paramTime == 4) && m_paramX1 == -1) {
                    m_paramX1 = (Const.SCREEN_WIDTH / 2);
                }
                if ((m_paramTime == 3 || m_paramTime == 5) && m_paramX1 == -1) {
                    m_paramX1 = (Const.SCREEN_HEIGHT / 2);
                }
                m_link_UIDs = new int[3];
                m_link_UIDs[0] = data[13];
                m_link_UIDs[1] = data[14];
                m_link_UIDs[2] = data[15];
                break;


            case 61:
                m_paintRange = 3;
                m_z_order = 102;
                _flags |= 0x10;
                init(cGame.characters[14]);
                break;
            case 84:
                _flags |= 0x10;
                m_z_order = 101;
                m_paintRange = 4;
                m_GoodsType = data[4];
                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                // The characters row is m_GoodsType + 1 here, m_GoodsType + 7 for type 87 and
                // m_GoodsType + 10 for types 94/95.
                init(cGame.characters[m_GoodsType + 1]);
                addEnemyProperty();
                break;
            case 87:
                _flags |= 0x10;
                m_z_order = 101;
                m_paintRange = 4;
                m_GoodsType = data[4];
                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                init(cGame.characters[m_GoodsType + 7]);
                addEnemyProperty();
                break;
            case 97:
                _flags |= 0x10;
                m_paintRange = 1;
                m_z_order = 201;
                break;
            case 98:
                _flags |= 0x10;
                m_paintRange = 1;
                m_z_order = 0;
                break;


            case 93:
                _flags |= 0x40;
                m_z_order = 101;

                m_GoodsType = 0;
                m_paintRange = 4;
                m_GoodsType = data[4];

                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                init(cGame.characters[10]);
                addEnemyProperty();
                break;
            case 46:
                m_z_order = 101;
                if (data[5] == 1) {
                    m_z_order = 1;
                }
                m_paintRange = 4;
                m_GoodsType = data[4];

                // 三段攻击的等待时间与对应动画
                attackDelayTime = new int[3];
                attackAnim = new int[3];
                for (int i = 0; i < 3; i++) {
                    attackDelayTime[i] = data[13 + i];
                    attackAnim[i] = data[16 + i];
                }
                // The attack cycle starts at the first of the three stages.
                attackDelayIndex = 0;
                attDelayTimes = attackDelayTime[attackDelayIndex];

                init(cGame.characters[13]);
                break;
            case 94:
                _flags |= 0x10;
                m_z_order = 101;

                m_GoodsType = 0;
                m_paintRange = 4;
                // sub type
                m_GoodsType = 1;

                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                init(cGame.characters[m_GoodsType + 10]);
                addEnemyProperty();
                break;
            case 95:
                _flags |= 0x10;
                m_z_order = 101;

                m_GoodsType = 0;
                m_paintRange = 4;
                // sub type
                m_GoodsType = 2;

                detectDis = data[8];
                attackRange = data[9];
                attackDelay = data[10];

                AI1Attack = data[11];
                AI1Move = data[12];
                AI1Stand = data[13];

                AI2Attack = data[15];
                AI2Move = data[16];
                AI2Stand = data[17];
                keepToTheBottomTile();
                init(cGame.characters[m_GoodsType + 10]);
                addEnemyProperty();
                break;
            case 47:
                m_z_order = 201;
                m_paintRange = 4;
                m_GoodsType = data[4];
                // Creating this actor clears cGame.boss2Dead.
                cGame.boss2Dead = false;
                init(cGame.characters[13]);
                break;
            case 72:   ///  boss4
                m_paintRange = 3;
                m_z_order = 102;
                m_GoodsType = data[7];

                stillTime = new int[3];
                delayTime = new int[3];
                attackX = new int[4];

                for (int i = 0; i < 3; i++) {
                    stillTime[i] = data[8 + i];
                    delayTime[i] = data[11 + i];
                }

                for (int i = 0; i < 4; i++) {
                    attackX[i] = data[14 + i];
                }

                // 3x3 个出现点，随机取一个
                boss4PosX = new int[9];
                boss4PosY = new int[9];
                for (int i = 0; i < 9; i++) {
                    if (i % 3 == 0) {
                        boss4PosX[i] = 15;
                    } else if (i % 3 == 1) {
                        boss4PosX[i] = 120;
                    } else if (i % 3 == 2) {
                        boss4PosX[i] = 225;
                    }

                    if (i / 3 == 0) {
                        boss4PosY[i] = 248;
                    } else if (i / 3 == 1) {
                        boss4PosY[i] = 224;
                    } else if (i / 3 == 2) {
                        boss4PosY[i] = 200;
                    }
                }

                int rn = Tools.rand(9);
                screenX = boss4PosX[rn];
                screenY = boss4PosY[rn];
                _flags |= 0x10;
                init(cGame.characters[15]);
                break;
            case 99:
                _flags |= 0x10;
                m_paintRange = 4;
                m_GoodsType = data[4];
                if (m_GoodsType == 0) {
                    m_z_order = 1;
                } else if (m_GoodsType == 1) {
                    m_z_order = 101;
                } else {
                    m_z_order = 201;
                }
                break;
            default:
                break;
        }

        // Type 10 gets no animation set here.
        if (m_actorType != 10)
        {
            SetAnim(data[5]);    //  init how to paint  
        }
        if (m_actorType == 0) {
            CheckOnGround();
        } else if (m_actorType == 1 || m_actorType == 10
                || m_actorType == 7 || m_actorType == 4 || m_actorType == 32) {
            // _rect holds x1, y1, x2, y2 in map space. data[7]/data[8] offset the actor position
            // and data[9]/data[10] add width and height. Example: m_pX 100, offset -8 and width 16
            // give x 92..108.
            _rect = new int[4];  //   4
            _rectAtt = new int[4];  //   attack rect
            _rectVis = new int[4];  //   visible rect

            _rect[0] = (m_pX + data[7]);  //   offset  x
            _rect[1] = (m_pY + data[8]);  // 
            _rect[2] = _rect[0] + data[9];   //  width
            _rect[3] = _rect[1] + data[10];  //  height
            // The type 10 attack rect is anchored at the actor position, sized by
            // data[11]/data[12].
            if (m_actorType == 10) {
                _rectAtt[0] = m_pX;
                _rectAtt[1] = m_pY;
                _rectAtt[2] = _rectAtt[0] + data[11];
                _rectAtt[3] = _rectAtt[1] + data[12];
            }
            // Type 7 with goods type 1 takes data[7]/data[8] as absolute coordinates, overriding
            // the offsets above.
            if (m_actorType == 7 && m_GoodsType == 1) {
                _rect[0] = data[7];
                _rect[1] = data[8];
                _rect[2] = _rect[0] + data[9];
                _rect[3] = _rect[1] + data[10];
            }

        } else if (m_actorType == 2) {
            _rect = new int[4];  //   4
            _rectAtt = new int[4];  //   attack rect
            _rectVis = new int[4];  //   visible rect

            // Type 2 anchors its rect at the actor position, sized by data[12]/data[13].
            _rect[0] = m_pX;  //   offset  x
            _rect[1] = m_pY;
            _rect[2] = _rect[0] + data[12];   //  width
            _rect[3] = _rect[1] + data[13];  //  height
        } else {
            GetRect();
        }
    }

    public void init(String[] args) {
        // i starts at 3 and is pre-incremented, so the first field read is args[4].
        // args[4]..args[25] are read in this fixed order, so the row needs at least 26 entries. A
        // non-numeric entry makes parseInt throw.
        int i = 3;
        maxhp = Integer.parseInt(args[++i]);
        hp = Integer.parseInt(args[++i]);
        maxmp = Integer.parseInt(args[++i]);
        mp = Integer.parseInt(args[++i]);
        def = Integer.parseInt(args[++i]);
        strength = Integer.parseInt(args[++i]);
        dex = Integer.parseInt(args[++i]);
        will = Integer.parseInt(args[++i]);
        con = Integer.parseInt(args[++i]);
        dodge = Integer.parseInt(args[++i]);
        level = Integer.parseInt(args[++i]);
        exp = Integer.parseInt(args[++i]);
        crit = Integer.parseInt(args[++i]);
        moveSpeed = Integer.parseInt(args[++i]);
        attMove = Integer.parseInt(args[++i]);
        dam_min = Integer.parseInt(args[++i]);
        dam_max = Integer.parseInt(args[++i]);
        hitTimes = Integer.parseInt(args[++i]);
        penetration = Integer.parseInt(args[++i]);
        dropLevelEx = Integer.parseInt(args[++i]);
        dropItemsID = Tools.splitStr(args[++i], ",");
        money = Integer.parseInt(args[++i]);

        // Only rows with con > 0 take this path. The drop list is used as the starting item list
        // here. initBackItems must run before calcHeroParam, because calcProperty reads
        // cGame.backItems.
        if (con > 0) {
            cGame.initBackItems(dropItemsID);
            calcHeroParam();
            initProperty();
        }

    }

    public void addEnemyProperty() {
        int record = cGame.Mem_GetByte(cGame.s_recordData, 2);
        if (record > 0) {
            // Each step of the stored record adds 40% with integer truncation. Example: hp 100 and
            // record 2 give 100 + 100*2*2/5 = 180. It must run after init(), which sets the base
            // values from the table.
            hp = hp + (hp * record * 2 / 5);
            dam_min = dam_min + (dam_min * record * 2 / 5);
            dam_max = dam_max + (dam_max * record * 2 / 5);
        }
    }

    public void calcHeroParam() {
        hp += con;
        mp += will;
        maxhp += con;
        maxmp += will;
        getLevelUpExp();
        calcProperty();
    }

    public void calcProperty() {
        // Half of dex, wrapped into 0..99 for non-negative dex rather than capped. Example: dex
        // 250 gives 125 % 100 = 25.
        dodge = (dex >> 1) % 100;
        Item item = cGame.backItems[cGame.backItem_ArmIndex];
        dam_min = item.getDamMin() + strength;
        dam_max = item.getDamMax() + strength;
        suckhp = item.getAddHp();
        suckmp = item.getAddMp();
        item = cGame.backItems[cGame.backItem_ShieldIndex];
        def = item.getDef() + dex;
        // Remove the previous shield bonus before reading the new one, so repeated calls never
        // stack it. These subtractions are not clamped; only addHP/addMP below clamp.
        hp -= addhp;
        maxhp -= addhp;
        mp -= addmp;
        maxmp -= addmp;
        addhp = item.getAddHPPercent();
        addmp = item.getAddMPPercent();
        addHP(addhp);
        addHPMAX(addhp);
        addMP(addmp);
        addMPMAX(addmp);
    }

    // -----------------------------------------------------------------------
    // 总体属性函数
    //
    //-----------------------------------------------------------------------
    public void calcDam(cActor enemy) {
        int dam1 =  Tools.rand(dam_min , dam_max);
        // Worked example: enemy def 100 and a roll of 50 give 100*50*2/100 = 100, then 100 /
        // (100*2/100 + 1) = 100 / 3 = 33. Enemy def below 50 makes the divisor 1, and def 0 gives
        // 0.
        this.dam = enemy.def * dam1 * 2 / 100 / (enemy.def * 2 / 100 + 1);
    }

    public void initProperty() {
        propertyNum = 0;
        // propertyArray holds four slots and is null until this runs, so setPropertyValue needs it
        // called first with an index of 0..3.
        propertyArray = new int[4];
        propertyArray[0] = 0;
        propertyArray[1] = 0;
        propertyArray[2] = 0;
        propertyArray[3] = 0;
    }

    /**
     * Clamps to 0..maxhp, unlike setMP which stores the value as given.
     */
    public void setHP(int hp) {
        this.hp = hp;
        if (this.hp > maxhp) {
            this.hp = maxhp;
        } else if (this.hp < 0) {
            this.hp = 0;
        }
    }

    public int getHP() {
        return this.hp;
    }

    /**
     * Result is clamped to 0..maxhp, so a negative amount never drives hp below 0.
     */
    public void addHP(int hp) {
        this.hp += hp;
        if (this.hp > maxhp) {
            this.hp = maxhp;
        } else if (this.hp < 0) {
            this.hp = 0;
        }
    }

    public int getHPLost() {
        return hpLost;
    }

    /**
     * 获得吸血的数值
     */
    public int getSuckHP() {
        return suckhp;
    }

    public int getHPMAX() {
        return this.maxhp;
    }

    public void setHPMAX(int maxhp) {
        this.maxhp = maxhp;
    }

    public void addHPMAX(int maxhp) {
        this.maxhp += maxhp;
    }

    public int getMP() {
        return this.mp;
    }

    public void setMP(int mp) {
        this.mp = mp;
    }

    public void addMP(int mp) {
        this.mp += mp;
        if (this.mp > maxmp) {
            this.mp = maxmp;
        } else if (this.mp < 0) {
            this.mp = 0;
        }
    }

    public int getMPMAX() {
        return this.maxmp;
    }

    public void setMPMAX(int maxmp) {
        this.maxmp = maxmp;
    }

    public void addMPMAX(int maxmp) {
        this.maxmp += maxmp;
    }

    public int getSuckMP() {
        return suckmp;
    }

    public int getStrength() {
        return this.strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void addStrength(int str) {
        this.strength += str;
    }

    public int getDex() {
        return this.dex;
    }

    public void setDex(int dex) {
        this.dex = dex;
    }

    public void addDex(int dex) {
        this.dex += dex;
    }

    public int getWill() {
        return this.will;
    }

    public void setWill(int will) {
        this.will = will;
    }

    public void addWill(int will) {
        this.will += will;
    }

    public int getCon() {
        return this.con;
    }

    public void setCon(int con) {
        this.con = con;
    }

    public void addCon(int con) {
        this.con += con;
    }

    public int getDam() {
        return this.dam;
    }

    public void setDam(int dam) {
        this.dam = dam;
    }

    public int getDamMax() {
        return this.dam_max;
    }

    public void setDamMax(int dam_max) {
        this.dam_max = dam_max;
    }

    public void addDamMax(int dam_max) {
        this.dam_max += dam_max;
    }

    public int getDamMin() {
        return this.dam_min;
    }

    public void setDamMin(int dam_min) {
        this.dam_min = dam_min;
    }

    public void addDamMin(int dam_min) {
        this.dam_min += dam_min;
    }

    public int getDefend() {
        return this.def;
    }

    public void setDefend(int def) {
        this.def = def;
    }

    public void addDefend(int def) {
        this.def += def;
    }

    public int getDodge() {
        return this.dodge;
    }

    public void setDodge(int dodge) {
        this.dodge = dodge;
    }

    public int getExp() {
        return this.exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void addExp(int exp) {
        this.exp += exp;
        // On reaching the threshold exp resets to 0, so any surplus is dropped and at most one
        // level is gained per call.
        if (this.exp >= levelUpExp) {
            this.exp = 0;
            levelUp();
            // The shared s_tempActor is filled, handed to cGame.AddActor, then cleared so the
            // static does not keep the reference.
            CreateTempActor(75, 9, 4, 201);
            s_tempActor._flags |= 0x10;
            s_tempActor.m_pX = m_pX;
            s_tempActor.m_pY = m_pY;
            s_tempActor.m_flipX = false;
            cGame.AddActor(s_tempActor);
            s_tempActor = null;            
        }
    }

    public void levelUp() {
        level += 1;
        getLevelUpExp();
        addPropertyNum(5);
        strength += 3;
        dex += 3;
        will += 3;
        con += 3;
        // calcHeroParam adds the whole current con to hp and maxhp and will to mp and maxmp again
        // on every level. It also recomputes levelUpExp for the new level.
        calcHeroParam();
        // Level up fully refills hp and mp after the new maxima are set.
        this.hp = maxhp;
        this.mp = maxmp;        
    }

    public int getLevelUpExp() {
        // Threshold grows with the square of the level: level 1 needs 500, level 3 needs 4500. At
        // level 0 it is 0, so any addExp call levels up.
        levelUpExp = level * level * 500;
        return levelUpExp;
    }

    public void setLevelUpExp(int levelUpExp) {
        this.levelUpExp = levelUpExp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPropertyNum() {
        return propertyNum;
    }

    public void setPropertyNum(int propertyNum) {
        this.propertyNum = propertyNum;
    }

    public void addPropertyNum(int propertyNum) {
        this.propertyNum += propertyNum;
    }

    public void setPropertyValue(int index, int value) {
        propertyArray[index] = value;
    }

    /**
     * 获得角色暴击值
     * @return 角色暴击值
     */
    public int getCrit() {
        return crit;
    }

    public void setCrit(int crit) {
        this.crit = crit;
    }

    /**
     * 获得移动速度
     * @return 移动速度
     */
    public int getMoveSpeed() {
        return moveSpeed;
    }

    public void setMoveSpeed(int moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public int getAttMove() {
        return attMove;
    }

    public void setAttMove(int attMove) {
        this.attMove = attMove;
    }

    public int getHitTimes() {
        return hitTimes;
    }

    public void setHitTimes(int hitTimes) {
        this.hitTimes = hitTimes;
    }

    public int getPenetration() {
        return penetration;
    }

    public void setPenetration(int penetration) {
        this.penetration = penetration;
    }

    
    // -----------------------------------------------------------------------
    //  变量
    // -----------------------------------------------------------------------

    public int screenX, screenY;
    public int hpLost;

    public int attackDelayTime[];
    public int attackAnim[];
    public int stillTime[], delayTime[];
    public int attackX[];
    public int boss4PosX[], boss4PosY[];

    public int attackDelayIndex, attDelayTimes;
}
