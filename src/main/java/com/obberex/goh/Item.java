/*
 * Describes one game item and the upgrade system built on it. init fills its stats from a row of
 * string columns. Each item has up to SYNTHETIC_ITEMTYPE_NUM upgrade slots, kept in syntheticInfo.
 * setSynthetic and addSyntheticLevel record a slot's type and level and pass the matching bonus to
 * addItemProperty, which reads the amount from syntheticAddValue and adds it to a stat field.
 * getCanMakeItem is separate: it scans the shared cGame.backItems array and sets one isCanMakeItem
 * flag for each material-plus-scroll pair it finds.
 */
package com.obberex.goh;

public class Item {


	/**
	 * Numeric id that getCanMakeItem compares with the ITEM_ constants. init never sets it, so it
	 * comes from setID or from the copy constructor.
	 */
	private int ID;//item id
	private int type;//item leixing
	private String itemID;
	private String name;


	private int dam_min;
	private int dam_max;
	private int def;
	private int dam_range;
	private int penetration;

	private int addhpmax;
	/**
	 * addhp and addmp are not read by init; only the VAMPIRE and PIERCING upgrades in
	 * addItemProperty raise them.
	 */
	private int addhp;
	private int addhpPercent=0;
	private int addmpmax;
	private int addmp;
	private int addmpPercent=0;
	private int addCrit;  // 暴击几率 
	private int moveSpeed; // 跑步速度 
	private int attMove;   // 攻击冲刺
	private int addHitTimes;// 追加连击数
	private int price;
	private int adddef;
	private int adddam;
	private int itemLevel;
	private int addDodge;
	
	private String description;

	/**
	 * Category codes that init reads into type from the second column.
	 */
	public static final int ITEM_TYPE_SWORD = 1;
	public static final int ITEM_TYPE_SHIELD = 2;
	public static final int ITEM_TYPE_ASSIST=3;
	public static final int ITEM_TYPE_MEDICAMENT = 4;
	public static final int ITEM_TYPE_MATERIAL = 5;
	
	public static final int ITEM_W1 = 0;
	public static final int ITEM_W2 = 1;
	public static final int ITEM_W3 = 2;
	public static final int ITEM_W4 = 3;
	public static final int ITEM_W5 = 4;
	public static final int ITEM_W6 = 5;
	
	public static final int ITEM_S1 = 6;
	public static final int ITEM_S2 = 7;
	public static final int ITEM_S3 = 8;
	public static final int ITEM_S4 = 15;
	public static final int ITEM_S5 = 16;


	public static final int ITEM_A1 = 9;
	public static final int ITEM_A2 = 10;
	public static final int ITEM_A3 = 11;
	public static final int ITEM_A4 = 12;
	public static final int ITEM_A5 = 13;
	public static final int ITEM_A6 = 14;
	
	//回复药品
	public static final int ITEM_I1 = 17;
	public static final int ITEM_I2 = 18;
	public static final int ITEM_I3 = 19;
	public static final int ITEM_I4 = 20;
	public static final int ITEM_I5 = 21;
	public static final int ITEM_I6 = 22;
	public static final int ITEM_I7 = 23;
		
	//攻击药水
	public static final int ITEM_P3 = 24;
	public static final int ITEM_P9 = 25;
	
	//卷轴
	public static final int ITEM_SCROLL_1 = 26;
	public static final int ITEM_SCROLL_2 = 27;
	public static final int ITEM_SCROLL_3 = 28;
	public static final int ITEM_SCROLL_4 = 29;
	public static final int ITEM_SCROLL_5 = 30;
	public static final int ITEM_SCROLL_6 = 31;
	public static final int ITEM_SCROLL_7 = 32;
	public static final int ITEM_SCROLL_8 = 33;
	public static final int ITEM_SCROLL_9 = 34;
	public static final int ITEM_SCROLL_10 = 35;
	
	//G 材料
	public static final int ITEM_G1 = 36;
	public static final int ITEM_G2 = 37;
	public static final int ITEM_G3 = 38;
	public static final int ITEM_G4 = 39;
	public static final int ITEM_G5 = 40;
	

	/**
	 * Number of (type, level) upgrade pairs per item, so syntheticInfo and isCanMakeItem each hold
	 * 6 entries.
	 */
	public static final int SYNTHETIC_ITEMTYPE_NUM = 3;
	/**
	 * One flag per material-and-scroll pair; getCanMakeItem rewrites all six on every call.
	 */
	public boolean[] isCanMakeItem = new boolean[SYNTHETIC_ITEMTYPE_NUM*2];
	public static final int LEVEL_ITEM_PARAM_MAX =SYNTHETIC_ITEMTYPE_NUM*2;

	public static final int ITEM_DROP_RNDNUM = 20;

	/**
	 * Upgrade type codes stored in the even slots of syntheticInfo. -1 marks an empty slot, and
	 * each of 0 to 5 picks the stat that addItemProperty raises.
	 */
	public static final int SYNTHETIC_NULL=-1;
	public static final int SYNTHETIC_QUENCH = 0;//淬火
	public static final int SYNTHETIC_PIERCING = 1;//锋利
	public static final int SYNTHETIC_HEAVY = 3;
	public static final int SYNTHETIC_VAMPIRE = 2;//吸血
	public static final int SYNTHETIC_ENERGY = 5;//储能
	public static final int SYNTHETIC_FIRM = 4;//坚固
	
	public static final int MATERIAL_LEVEL_0=0;
	public static final int MATERIAL_LEVEL_1=1;
	public static final int MATERIAL_LEVEL_2=2;
	public static final int MATERIAL_LEVEL_3=3;
	/**
	 * Slot 2k holds a type and slot 2k+1 holds its level. It stays null until init, initSynthetic
	 * or the copy constructor allocates it.
	 */
	public  int[] syntheticInfo;// (type, level) pairs
	
	private int syntheticWin;
	private int syntheticPrice;


	private boolean isEquiped;


	public Item() {

	}

	/**
	 * The source's syntheticInfo must be allocated with at least 6 entries, or the copy loop
	 * throws.
	 */
	public Item(Item item) {
		this.ID=item.ID;
		this.type=item.type;
		this.itemID=item.itemID;
		this.name=item.name;
		this.dam_min=item.dam_min;
		this.dam_max=item.dam_max;
		this.def=item.def;
		this.dam_range=item.dam_range;
		this.penetration=item.penetration;
		
		this.addhpmax=item.addhpmax;
		this.addhpPercent=item.addhpPercent;
		this.addhp=item.addhp;
		this.addmpmax=item.addmpmax;
		this.addmpPercent=item.addmpPercent;
		this.addmp=item.addmp;
		this.addCrit=item.addCrit;  // 暴击几率 
		this.moveSpeed=item.moveSpeed; // 跑步速度 
		this.attMove=item.attMove;   // 攻击冲刺
		this.addHitTimes=item.addHitTimes;// 追加连击数
		this.price=item.price;
		this.adddef=item.adddef;
		this.adddam=item.adddam;
		this.itemLevel = item.itemLevel;
		this.addDodge = item.addDodge;
		
		this.description=item.description;
		// A new array is used so that later upgrades on the copy leave the source's slots
		// unchanged.
		this.syntheticInfo=new int[SYNTHETIC_ITEMTYPE_NUM*2];
		for(int i =0;i<this.syntheticInfo.length;i++)
		{
			this.syntheticInfo[i]=item.syntheticInfo[i];
		}
		
		this.syntheticWin=item.syntheticWin;
		this.syntheticPrice=item.syntheticPrice ;
		this.isEquiped=item.isEquiped;
		
		
	}

	/**
	 * Columns are read in a fixed order, starting at index 1: type, itemID, name, the five combat
	 * stats, then hp max, mp max, hp percent, mp percent, and so on. This order differs from the
	 * order of the field declarations.
	 */
	public void init(String[] strParam) {
		int i = 1; // strParam[0] is skipped
		this.type = Integer.parseInt(strParam[i++]);
		itemID = strParam[i++];
		name = strParam[i++];
		this.dam_min=Integer.parseInt(strParam[i++]);
		this.dam_max=Integer.parseInt(strParam[i++]);
		this.def= Integer.parseInt(strParam[i++]);
		this.dam_range=Integer.parseInt(strParam[i++]);
		this.penetration=Integer.parseInt(strParam[i++]);
		
		this.addhpmax=Integer.parseInt(strParam[i++]);
		this.addmpmax=Integer.parseInt(strParam[i++]);
		this.addhpPercent=Integer.parseInt(strParam[i++]);
		this.addmpPercent=Integer.parseInt(strParam[i++]);
		this.addCrit=Integer.parseInt(strParam[i++]);  // 暴击几率 
		this.moveSpeed=Integer.parseInt(strParam[i++]); // 跑步速度 
		this.attMove=Integer.parseInt(strParam[i++]);   // 攻击冲刺
		this.addHitTimes=Integer.parseInt(strParam[i++]);// 追加连击数
		this.price=Integer.parseInt(strParam[i++]);
		this.adddef=Integer.parseInt(strParam[i++]);
		this.adddam=Integer.parseInt(strParam[i++]);
		this.itemLevel=Integer.parseInt(strParam[i++]);
		this.addDodge=Integer.parseInt(strParam[i++]);
		// The description is column 22, so strParam needs at least 23 entries. A non-numeric
		// column in between throws NumberFormatException.
		this.description=strParam[i++];
		// Resets every upgrade slot to empty after each (re)load.
		initSynthetic();

	}

	
	public void initSynthetic()
	{
		syntheticInfo=new int[SYNTHETIC_ITEMTYPE_NUM*2];
		// The loop steps a pair at a time, visiting slots 0, 2 and 4, and sets each type to -1 and
		// each level to 0.
		for (int i = 0; i <syntheticInfo.length-1; i+=2)
		{
			syntheticInfo[i]=-1;
			syntheticInfo[i+1]=0;
		}

	}


	public void setSynthetic(int index, int[] synthetic) {
		
			// index is a pair number, so pair 1 writes slots 2 and 3. A negative type or level is
			// ignored. The stat bonus added is the table value for that single level.
			if(!(synthetic[0]<0||synthetic[1]<0))
			{
				syntheticInfo[index * 2] = synthetic[0];
				syntheticInfo[index * 2 + 1] = synthetic[1];
				addItemProperty(synthetic[0],synthetic[1]);
			}


		
	}


	/**
	 * @param type
	 */
	public int addSyntheticLevel(int type) {

		// If a slot already holds this type, its level goes up by one and that level's bonus is
		// added on top of the earlier ones. Otherwise the type goes into the next free pair. For
		// example, QUENCH on a fresh item fills slot 0 at level 1 and adds 5 to the damage fields;
		// a second call raises it to level 2 and adds 10 more. The return value is the array slot
		// index, or -1 when all pairs are taken.
		System.out.println("setSyntheticLevel,type="+type);
		// index moves forward by 2 for each occupied pair whose type did not match, so it ends at
		// the first slot after those pairs.
		int index=0;
			for (int i = 0; i <syntheticInfo.length-1; i+=2)
			{
				if (type == syntheticInfo[i] ) {
					syntheticInfo[i+1]++;
					addItemProperty(type, syntheticInfo[i+1]);

					return i;
				}
				else 
				{
					if(syntheticInfo[i]>=0)
					{
						index+=2;
					}
	
				}
			}
		System.out.println("not synthetic this!type="+type+",index="+index);
			// With 6 slots, only index 0, 2 or 4 passes this check. When all three pairs are taken
			// by other types, index reaches 6 and the method returns -1.
			if(index>=0&&index<syntheticInfo.length-1) 
			{
				syntheticInfo[index]=type;
				syntheticInfo[index+1]++;
			    addItemProperty(type, syntheticInfo[index+1]);


	
					
			}
			else {
				return -1;
			}
		
		
		return index;
	}


	/**
	 * i is a raw array index, such as the even index returned by addSyntheticLevel.
	 */
	public int getSyntheticType(int i) {
		
		return syntheticInfo[i];
	}


	/**
	 * index is the even slot index of the pair, so index 2 reads the level from slot 3.
	 */
	public int getSyntheticLevel(int index) {
		return syntheticInfo[index+1];
	}


	

	public int getType() {
		
		return type;
	}

	public int getDamMax() {
		return dam_max;
	}

	public int getDamMin() {
		return dam_min;
	}

	
	public int getAddHp() {
		return addhp;
	}

	public int getAddMp() {
		return addmp;
	}

	public int getDef() {
		return def;
	}

	public int getPenetration() {
		return penetration;
	}

	/**
	 * @return moveSpeed：跑步速度
	 */
	public int getMoveSpeed() {
		return  moveSpeed;
	}

	/**
	 * @return attMove：攻击冲刺距离
	 */
	public int getAttMove() {
		return attMove;
	}

	public int getDodge() {
		return addDodge;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	public int getAddHitTimes() {
		return addHitTimes;
	}

	public int getAddDam() {
		return adddam;
	}

	public int getAddDef() {
		return adddef;
	}

	/**
	 * @return the isEquiped
	 */
	public boolean isEquiped() {
		return isEquiped;
	}

	/**
	 * @param isEquiped the isEquiped to set
	 */
	public void setEquiped(boolean isEquiped) {
		this.isEquiped = isEquiped;
	}

	/**
	 * @return the itemID
	 */
	public String getItemID() {
		return itemID;
	}

	/**
	 * @param itemID the itemID to set
	 */
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemName() {
		return name;
	}
	
	public int getID()
	{
		return ID;
	}

	public void setID(int id)
	{
		this.ID=id;
	}
	public int getAddHPPercent() {
		return addhpPercent;
	}
	public int getAddMPPercent() {
		return addmpPercent;
	}

	/**
	 * @return the itemLevel
	 */
	public int getItemLevel()
	{
		return itemLevel;
	}

	/**
	 * @param itemLevel the itemLevel to set
	 */
	public void setItemLevel(int itemLevel)
	{
		this.itemLevel = itemLevel;
	}
	
	/**
	 * @return the price
	 */
	public int getPrice()
	{
		return price;
	}

	/**
	 * @return the syntheticPrice
	 */
	public int getSyntheticPrice()
	{
		// The price is recomputed from the item level on every call; level 2 gives 3*3*3000 =
		// 27000.
		syntheticPrice=(itemLevel+1)*(itemLevel+1)*3000;
		return syntheticPrice;
	}

	/**
	 * @return the syntheticWin
	 */
	public int getSyntheticWinPercent()
	{
		// The success chance falls by 10 per level. Level 3 gives 100-40 = 60, and any level of 9
		// or above is clamped to 0.
		syntheticWin=100-(itemLevel+1)*10;
		if(syntheticWin<0)
		{
			syntheticWin=0;
		}
		return syntheticWin;
	}
	
	public void addItemProperty(int type, int level) {

		// The bonus for the given level is added to the stat chosen by the type. QUENCH raises
		// both damage bounds, FIRM raises def, PIERCING raises addmp, VAMPIRE raises addhp, and
		// HEAVY and ENERGY raise the hp and mp percentages. Unknown types change nothing.
		switch (type) {
		
		case SYNTHETIC_QUENCH:
			dam_min+=syntheticAddValue(type, level);
			dam_max+=syntheticAddValue(type, level);
			break;
		case SYNTHETIC_PIERCING:
			addmp+=syntheticAddValue(type, level);

			break;
		case SYNTHETIC_VAMPIRE:
			addhp+=syntheticAddValue(type, level);

			break;
		case SYNTHETIC_HEAVY:
			addhpPercent+=syntheticAddValue(type, level);

			break;
		case SYNTHETIC_FIRM:
			def+=syntheticAddValue(type, level);
			break;
		case SYNTHETIC_ENERGY:
			addmpPercent+=syntheticAddValue(type, level);
			break;
			
		default:break;
		}
	}

	public int syntheticAddValue(int type, int level) {
		int temp=0;
		// Three bonus scales, each growing linearly with level 1 to 3: 5/10/15, 1/2/3 and
		// 10/20/30. A level outside 1 to 3 or an unknown type gives 0.
		switch (type) {
		case SYNTHETIC_QUENCH:
		case SYNTHETIC_FIRM:
			if(level==1)
			{
				temp=5;
			}
			else if(level==2)
			{
				temp=10;
			}
			else if(level==3)
			{
				temp=15;
			}
			break;
		case SYNTHETIC_PIERCING:
		case SYNTHETIC_VAMPIRE:
			if(level==1)
			{
				temp=1;
			}
			else if(level==2)
			{
				temp=2;
			}
			else if(level==3)
			{
				temp=3;
			}
			break;
		case SYNTHETIC_HEAVY:
		case SYNTHETIC_ENERGY:
			if(level==1)
			{
				temp=10;
			}
			else if(level==2)
			{
				temp=20;
			}
			else if(level==3)
			{
				temp=30;
			}
			break;
		default:break;
		}
		return temp;
		
	}

	
	
	
	
	public void getCanMakeItem(){
		
		boolean hasScroll1=false,hasScroll10=false,hasScroll3=false,hasScroll4=false,hasScroll7=false,hasScroll6=false,hasG1=false,hasG3=false,hasG5=false;
		  
		
		// Reads the shared inventory array owned by cGame. Empty slots and items with a negative
		// id are skipped.
		for(int i=0,n=cGame.backItems.length;i<n;i++){
			Item tempItem=cGame.backItems[i];
			if(tempItem!=null&&tempItem.getID()>=0){
				if(tempItem.getID()==ITEM_G1)
				{
					hasG1=true;
				}else if(tempItem.getID()==ITEM_G3)
				{
					hasG3=true;
				}else if(tempItem.getID()==ITEM_G5)
				{
					hasG5=true;
				}else if(tempItem.getID()==ITEM_SCROLL_1)
				{
					hasScroll1=true;

				}else if(tempItem.getID()==ITEM_SCROLL_3)
				{
					hasScroll3=true;

				}else if(tempItem.getID()==ITEM_SCROLL_4)
				{
					hasScroll4=true;

				}else if(tempItem.getID()==ITEM_SCROLL_6)
				{
					hasScroll6=true;

				}else if(tempItem.getID()==ITEM_SCROLL_7)
				{
					hasScroll7=true;

				}else if(tempItem.getID()==ITEM_SCROLL_10)
				{
					hasScroll10=true;

				}
				
			}	
		}
		 // Flag pairs, in order: G1+scroll1, G3+scroll3, G5+scroll4, G5+scroll6, G3+scroll7,
		 // G1+scroll10. One material can satisfy several flags at once.
		 if(hasG1&&hasScroll1){
			  isCanMakeItem[0]=true;
		  }else{
			  isCanMakeItem[0]=false;
		  }
		  
		  if(hasG3&&hasScroll3){
			  isCanMakeItem[1]=true;
		  }else{
			  isCanMakeItem[1]=false;
		  }
		  
		  if(hasG5&&hasScroll4){
			  isCanMakeItem[2]=true;
		  }else{
			  isCanMakeItem[2]=false;
		  }
		  
		  if(hasG5&&hasScroll6){
			  isCanMakeItem[3]=true;
		  }else{
			  isCanMakeItem[3]=false;
		  }
		  
		  if(hasG3&&hasScroll7){
			  isCanMakeItem[4]=true;
		  }else{
			  isCanMakeItem[4]=false;
		  }
		  
		  if(hasG1&&hasScroll10){
			  isCanMakeItem[5]=true;
		  }else{
			  isCanMakeItem[5]=false;
		  }
	}

}
