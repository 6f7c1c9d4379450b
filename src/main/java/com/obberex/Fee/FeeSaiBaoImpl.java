/*
 * Pays for an item by launching an external payment activity and turning its result into listener
 * callbacks. startPay only records the item and listener and posts a message. The handler then
 * runs buyActual, which needs an activity attached by onResume and a connected network. It
 * converts the price and starts the activity with BaseActivity.ACTIVITY_REQUEST_CODE_FEE, and the
 * host must pass that activity's result to onPayResult. The item, listener and activity fields are
 * shared by these calls, so a new startPay replaces any purchase still pending.
 */
package com.obberex.Fee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obberex.goh.BaseActivity;
import com.obberex.goh.MainAppliaction;

public class FeeSaiBaoImpl implements Fee {
	
	private static final String TAG = "fee_sb";
	
	private final int EVENT_ID_BUY = 100;
	
	/**
	 * Listener of the pending purchase; it is set to null once a result is delivered, so any later
	 * result is ignored.
	 */
	private FeeListener currentPayLisenter;
	private Item currentPayItem;
	private Activity activity;
	private PayEventHandler payHandler;
	
	public FeeSaiBaoImpl(){
		// Created without a Looper argument, so the handler binds to the constructing thread's
		// looper and buyActual runs there.
		payHandler = new PayEventHandler();
	}

	class PayEventHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_ID_BUY:
                    buyActual();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
	}
	
	
	public void onResume(Activity act) {
		this.activity = act;
	}

	public void onPause(Activity act) {
		this.activity = null;
	}

	
	public void onDestroy(Activity act) {
		this.activity = null;
	}


	@Override
	public void startPay(Item item, FeeListener fl) {
		Log.e(TAG, "buy: id="+item.itemId+",name="+item.itemName+",price="+item.itemPrice);
		currentPayItem = item;
		currentPayLisenter = fl;
		payHandler.sendEmptyMessage(EVENT_ID_BUY);
	}
	
	private void buyActual() {
		
		if (!canPay()) {
			if (currentPayLisenter != null)
			{
				// canPay is also false when no activity is attached, so a paused host gets the
				// network code too.
				currentPayLisenter.onFailed(""+Fee.RESULT_ERR_NETWORK, "network not available");
				currentPayLisenter = null;
			}
			return;
		}
		int money = convertMoney(currentPayItem.itemPrice);
		if (null == activity) {
			Log.e(TAG,"purchase activity is none");
			return;
		}
		
		String appKey = getAppKey();
		// money is in hundredths, so 200 becomes "2.00", the amount in yuan that the payment app
		// reads.
		String amount = String.format("%.02f", money/100.0);
		String goodId = convertGoodId(currentPayItem.itemId);
		try {
			Intent intent = new Intent();
			intent.setAction("com.ehoo.paysdk.MAIN");
			Bundle bundle = new Bundle();
			bundle.putString("appKey", appKey);
			bundle.putString("amount", amount); // 交易总金额，例如 1.00，以元为单位，不带货币符号
			bundle.putString("chargePoint", goodId); // 商品编号
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, BaseActivity.ACTIVITY_REQUEST_CODE_FEE);
		} catch (Exception ex) {
			Toast.makeText(activity, "您的机器暂时不支持此功能", Toast.LENGTH_SHORT).show();
			currentPayLisenter.onFailed(""+Fee.RESULT_ERR_UNKNOWN, "no payment app");
			currentPayLisenter = null;
		}
	}
	
	/**
	 * Reads PAYMENT_APP_KEY from the application meta-data, trimmed; if the package lookup fails,
	 * the default is returned.
	 */
	private String getAppKey() {
		String APPKEY_DEFAULT = "1004";
		Context context = MainAppliaction.context;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			APPKEY_DEFAULT = info.metaData.getString("PAYMENT_APP_KEY", APPKEY_DEFAULT).trim();
			Log.i(TAG, ">>>appKey=" + APPKEY_DEFAULT);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return APPKEY_DEFAULT;
	}
	
	
	/**
	 * Returns true as soon as any network reports CONNECTED; no activity, a null array or no
	 * connected network all give false.
	 */
	private boolean canPay() {
		if (null == activity) {
			return false;
		}
		ConnectivityManager connectMgr = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectMgr.getAllNetworkInfo();
        if (null == info) {
        	return false;
        }
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED)
            {
		        return true;
            }
        }
        return false;
	}
	
	/**
	 * requestCode and resultCode are ignored, and only the extras decide the outcome. Each handled
	 * branch clears the listener, so a duplicate result for the same purchase does nothing.
	 */
	public void onPayResult(final int requestCode,
            final int resultCode, final Intent data) {
		if (currentPayLisenter != null) {
			if (null == data) {
				MainAppliaction.getUBA().onPurchaseFailed(MainAppliaction.context, currentPayItem.itemId, currentPayItem.itemName);
				currentPayLisenter.onFailed(""+Fee.RESULT_ERR_UNKNOWN, "data is none");
				currentPayLisenter = null;
				return;
			}
			Bundle b = data.getExtras(); 
			if (null == b) {
				MainAppliaction.getUBA().onPurchaseFailed(MainAppliaction.context, currentPayItem.itemId, currentPayItem.itemName);
				currentPayLisenter.onFailed(""+Fee.RESULT_ERR_UNKNOWN, "bundle is none");
				currentPayLisenter = null;
				return;
			}
			String orderId = b.getString("orderId"); //Sdk订单号
			String result = b.getString("resultCode"); //支付结果 0000 成功
			Log.i(TAG, "buyOK, orderId="+orderId+",result="+result);
			// Only the exact string "0000" counts as success; a missing resultCode gives null and
			// takes the failure branch.
			if ("0000".equals(result)) {
				int money = convertMoney(currentPayItem.itemPrice);
				MainAppliaction.getUBA().onPurchaseSuccess(MainAppliaction.context, currentPayItem.itemId, currentPayItem.itemName, ""+money);
				currentPayLisenter.onOK();
			} else {
				MainAppliaction.getUBA().onPurchaseFailed(MainAppliaction.context, currentPayItem.itemId, currentPayItem.itemName);
				currentPayLisenter.onFailed(""+Fee.RESULT_ERR_UNKNOWN, "Result is:"+result);
			}
			currentPayLisenter = null;
		}
	}
	
	/**
	 * Rounds up to one more hundred per started thousand. For example, 1000 gives
	 * (999/1000)*100+100 = 100, 1001 gives 200, 2500 gives 300, and 0 gives 100 because -1/1000
	 * truncates to 0.
	 */
	private int convertMoney(int gamePrice) { //游戏内价格转换成RMB价格
		return ((gamePrice-1) / 1000 )* 100 + 100 ;
	}
	/**
	 * Every item maps to the same charge point, "01".
	 */
	private String convertGoodId(String itemId) { //游戏内物品id转换赛豹id
		return "01";
	}
}
