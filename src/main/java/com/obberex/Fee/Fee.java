/*
 * A payment backend's contract: the host forwards activity lifecycle calls and activity results,
 * starts a purchase with an Item, and gets the outcome through FeeListener, whose failure codes
 * are these constants turned into strings.
 */
package com.obberex.Fee;

import android.app.Activity;
import android.content.Intent;

public interface Fee {

	//成功
	public final int RESULT_OK = 0;
	//网络错误
	public final int RESULT_ERR_NETWORK = -2;
	//未知错误
	public final int RESULT_ERR_UNKNOWN = -1;
	
	//支付回调
	public interface FeeListener {
		public void onOK();
		public void onFailed(String resultCode, String errDesc);
	}
	
	//支付物品信息
	public class Item {
		public int itemPrice;
		public String itemId;
		public String itemName;
	}
	
	public void onResume(Activity act);
	public void onPause(Activity act);
	public void onDestroy(Activity act);
	public void startPay(Item item, FeeListener lsn);
	public void onPayResult(final int requestCode,
            final int resultCode, final Intent data);
}
