/*
 * Forwards the game's analytics hooks to Umeng's MobclickAgent as named events with string
 * parameter maps, and opens the Umeng feedback screen. onCreate must run first. It creates the
 * Handler that onFeedback posts to, and it reads the channel id from the app's manifest meta-data.
 * Purchase events put that channel id into their event name, and point events send it as a
 * parameter. onFeedback does not open the feedback SDK directly; it queues a message that
 * EventHandler processes on the thread that ran onCreate.
 */
package com.obberex.UserAnalyse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obberex.goh.MainAppliaction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import java.util.HashMap;
import java.util.Map;

public class UBAImpl implements UBA {
	
	/**
	 * Shared instance returned by getInstance and built on its first call.
	 */
	private static UBA instance;
	private static final String TAG = "UBA";
	
	//消息ID
	private static final int EVENT_ID_FEEDBACK = 100;

	
	/**
	 * Channel read from the manifest meta-data key UMENG_CHANNEL; it stays "unknown" until
	 * onCreate reads it, or if the package lookup throws.
	 */
	private String channelId = "unknown";
	
	private  EventHandler eventHandler;
	
	public static UBA getInstance(){
		if(instance == null){
			synchronized (UBAImpl.class) {
				instance = new UBAImpl();
			}
		}
		return instance;
	}
	

	@Override
	public void onCreate(Context ctx) {
		// Enables Umeng feedback reply notifications, shown in the notification bar.
		UMFeedbackService.enableNewReplyNotification(ctx, NotificationType.NotificationBar);
		
		// Created on the thread running onCreate, which is where feedback messages are later
		// handled.
		eventHandler = new EventHandler();
		
		//取得渠道id
		Context context = MainAppliaction.context;
		try {
			ApplicationInfo   appInfo =   context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channelId = appInfo.metaData.getString("UMENG_CHANNEL");
			System.out.println("channelId:"+channelId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume(Context context) {
		MobclickAgent.onResume(context);		
	}


	@Override
	public void onPause(Context context) {
		MobclickAgent.onPause(context);		
	}

	
	@Override
	public void onStartLevel(Context context, int level) {
		String eventId = "start_level";
		Map<String , String> levelEvent = new HashMap<String ,String>();
		// Reported levels are one-based: level 0 is sent as "1", level 4 as "5".
		levelEvent.put("level", "" + (level + 1));
		levelEvent.put("quantity","1");
		MobclickAgent.onEvent(context, eventId, levelEvent);
	}


	@Override
	public void onEndLevel(Context context, int level) {
		String eventId = "end_level";
		Map<String , String> levelEvent = new HashMap<String ,String>();
		levelEvent.put("level", "" + (level + 1));
		levelEvent.put("quantity","1");
		MobclickAgent.onEvent(context, eventId, levelEvent);
	}


	@Override
	public void onPurchaseSuccess(Context context, String id, String name , String money) {
		// The channel is part of the event id, so each channel is counted as its own event, e.g.
		// "payok_unknown" when no channel was read.
		String eventId = "payok_" + channelId;
		Map<String , String> purchaseEvent = new HashMap<String ,String>();
		purchaseEvent.put("item_id", id);
		purchaseEvent.put("item_name", name);
		purchaseEvent.put("money", money);
		MobclickAgent.onEvent(context, eventId, purchaseEvent);
		Log.i(TAG, "onPurchaseSuccess: " + id);
	}


	@Override
	public void onPurchaseFailed(Context context, String id, String name) {
		String eventId = "payfail_" + channelId;
		Map<String , String> purchaseEvent = new HashMap<String ,String>();
		purchaseEvent.put("item_id", id);
		purchaseEvent.put("item_name", name);
		MobclickAgent.onEvent(context, eventId, purchaseEvent);
		Log.i(TAG, "onPurchaseFailed: " + id);
	}


	@Override
	public void onUUPointSuccess(Context context, String unit, int total) {
		String eventId = "uupoint_success";
		Map<String , String> pointEvent = new HashMap<String ,String>();
		// Point events keep a fixed event id and carry the channel as a parameter instead.
		pointEvent.put("channelId", channelId);
		pointEvent.put("unit", unit);
		pointEvent.put("total",""+ total);
		MobclickAgent.onEvent(context, eventId, pointEvent);
	}


	@Override
	public void onUUPointFailed(Context context) {
		String eventId = "uupoint_failed";
		Map<String , String> pointEvent = new HashMap<String ,String>();
		pointEvent.put("channelId", channelId);
		MobclickAgent.onEvent(context, eventId, pointEvent);
	}


	@Override
	public void onFeedback(Context context) {
		// Needs onCreate to have created eventHandler; the context travels in the message, and the
		// feedback screen opens when the handler processes it, not during this call.
		eventHandler.sendMessage(eventHandler.obtainMessage(EVENT_ID_FEEDBACK , context));
	}

	
	/**
	 * Handles queued analytics messages; only the feedback id triggers an action, and other ids
	 * fall through to the base Handler.
	 */
	class EventHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case EVENT_ID_FEEDBACK:
				Context context = (Context)msg.obj;
				UMFeedbackService.openUmengFeedbackSDK(context);
				break;
			default:
				
				break;
			}
			
			
			super.handleMessage(msg);
		}
	}


}
