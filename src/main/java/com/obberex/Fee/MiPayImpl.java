/*
 * Pays for an item through the Xiaomi game center SDK's offline payment call, turning its result
 * code into toasts, reports to MainAppliaction.getUBA() and listener callbacks. startPay records
 * the item and listener and posts a message. The handler then runs buyActual, which needs an
 * activity attached by onResume and a connected network, before handing a MiBuyInfoOffline and
 * paylistener to MiCommplatform. paylistener maps the SDK code to a message on the second handler,
 * which does the user-facing work. onPayResult separately handles an activity result by its
 * resultCode extra.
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

import com.obberex.goh.MainApp;
import com.obberex.goh.MainAppliaction;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

public class MiPayImpl implements Fee {
	
	private static final String TAG = "mipay_sb";
	
	private final int EVENT_ID_BUY = 100;
	
	/**
	 * Listener of the pending purchase; the second handler's branches call it but leave it set,
	 * while onPayResult clears it.
	 */
	private FeeListener currentPayLisenter;
	private Item currentPayItem;
	private Activity activity;
	private PayEventHandler payHandler;
	
	/**
	 * Created in the constructor without a Looper, so whatever thread the SDK calls
	 * finishPayProcess from, the toasts and listener callbacks run on the constructing thread's
	 * looper.
	 */
	private Handler handler ;
	public MiPayImpl(){
		payHandler = new PayEventHandler();

		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000:
					Toast.makeText(MainAppliaction.context,"购买成功",Toast.LENGTH_LONG).show();
					// The reported amount is the unconverted game price, since convertMoney here
					// returns its argument.
					int money = convertMoney(currentPayItem.itemPrice);
					MainAppliaction.getUBA().onPurchaseSuccess(MainAppliaction.context, currentPayItem.itemId, currentPayItem.itemName, ""+money);
					currentPayLisenter.onOK();
					break;
				// Cancellation reports the unknown-error code with an empty description and,
				// unlike 30000, sends no purchase-failed event.
				case 20000:
					Toast.makeText(MainAppliaction.context,"取消购买",Toast.LENGTH_LONG).show();
					currentPayLisenter.onFailed(""+Fee.RESULT_ERR_UNKNOWN, "");
					break;
				case 30000:
					Toast.makeText(MainAppliaction.context,"购买失败",Toast.LENGTH_LONG).show();
					MainAppliaction.getUBA().onPurchaseFailed(MainAppliaction.context, currentPayItem.itemId, currentPayItem.itemName);
					currentPayLisenter.onFailed(""+Fee.RESULT_ERR_UNKNOWN, "");
					break;
				// An already-bought result only shows a toast, and the listener gets no callback.
				case 40000:
					Toast.makeText(MainAppliaction.context,"您已经购买过，无需购买",Toast.LENGTH_LONG).show();
					break;	
				default:
					break;
				}
			}
		};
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
				// canPay is also false with no attached activity, so a paused host gets the
				// network code.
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
		
		MiBuyInfoOffline miBuyInfo = new MiBuyInfoOffline();
		// The item id becomes the order id and the item name the product code, one unit per
		// purchase.
		miBuyInfo.setCpOrderId(currentPayItem.itemId);
		miBuyInfo.setProductCode(currentPayItem.itemName);
		miBuyInfo.setCount(1);
		
		// Passes the app-wide MainApp.getMainApp() rather than the attached activity; the outcome
		// arrives only through paylistener.
		MiCommplatform.getInstance().miUniPayOffline(MainApp.getMainApp(),miBuyInfo, paylistener);
	}
	
	/**
	 * Maps SDK codes to handler messages: 0 to 10000 (success), -12 and -18004 to 20000 (cancel),
	 * -18003 to 30000 (failure) and -18005 to 40000 (already bought). Any other code posts
	 * nothing, so that purchase gets no toast or callback.
	 */
	public OnPayProcessListener paylistener = new OnPayProcessListener() {
        @Override
        public void finishPayProcess(int code) {
                //解析返回码
                System.out.println("------finishPayProcess------" + code);
                if (code == 0) {
                	handler.sendEmptyMessage(10000);
                } else if (code == -12
                                || code == -18004) {
            		handler.sendEmptyMessage(20000);
                } else if (code == -18003) {
                		handler.sendEmptyMessage(30000);
                } else if (code == -18005) {
                	handler.sendEmptyMessage(40000);
            }
        }
	};
	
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
	 * True as soon as any network reports CONNECTED; no activity, a null array or no connected
	 * network give false.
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
	 * Works on the extras of an activity result, not on the SDK callback. requestCode and
	 * resultCode are ignored, and each handled branch clears the listener.
	 */
	@Override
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
			// Only the exact string "0000" is success; a missing resultCode is null and takes the
			// failure branch.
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
	 * Identity: a game price of 500 is reported as 500.
	 */
	private int convertMoney(int gamePrice) { //游戏内价格转换成RMB价格
		return gamePrice;
	}
	/**
	 * Every branch and the fallback yield "TP00001", so any item gets that charge point.
	 */
	private String convertGoodId(String itemId) { //游戏内物品id转换为计费点id
		String orderid ="TP00001";
		 if (itemId.equals(5)) {
			 orderid = "TP00001";
		} else if (itemId.equals(5)) {
			orderid = "TP00001";
		} else if (itemId.equals(6)) {
			orderid = "TP00001";
		} else if (itemId.equals(8)) {
			orderid = "TP00001";
		} else if (itemId.equals(11)) {
			orderid = "TP00001";
		} else if (itemId.equals(12)) {
			orderid = "TP00001";
		} else if (itemId.equals(13)) {
			orderid = "TP00001";
		} else if (itemId.equals(15)) {
			orderid = "TP00001";
		} else if (itemId.equals(24)) {
			orderid = "TP00001";
		} else if (itemId.equals(25)) {
			orderid = "TP00001";
		}
		return orderid;
	}
}
