/*
 * Declares the analytics hooks the game calls: activity lifecycle (create, resume, pause), level
 * start and end, purchase success and failure, point results and opening feedback. Each takes the
 * calling Context, and each implementation decides where the events go.
 */
package com.obberex.UserAnalyse;

import android.content.Context;

public interface UBA {

	public static final int ITEM_ID_RED = 1;
	public static final int ITEM_ID_BLUE = 2;
	public static final int ITEM_ID_ARMOUR = 3;
	public static final int ITEM_ID_WEAPON = 4;
	
	public void onCreate(Context ctx);

	public void onResume(Context ctx);
	
	public void onPause(Context ctx);
	
	//开始关卡
	public void onStartLevel(Context ctx , int level);
	
	//结束关卡
	public void onEndLevel(Context ctx , int level);
	
	//购买成功
	/**
	 * @param id 道具中或关卡的id 默认从1开始 自定义既可
	 * */
	public void onPurchaseSuccess(Context ctx , String id , String name , String money);
	
	//购买失败
	/**
	 * @param id 道具中或关卡的id 默认从1开始 自定义既可
	 * */
	public void onPurchaseFailed(Context ctx , String id , String name);
	
	//积分成功
	public void onUUPointSuccess(Context ctx , String unit , int total);
	
	//积分失败
	public void onUUPointFailed(Context ctx);
	
	//意见反馈
	public void onFeedback(Context context);
}
