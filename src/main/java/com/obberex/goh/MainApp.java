package com.obberex.goh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.UUID;

/**
 * The launcher activity: BaseActivity runs the game; this hands it keys, suspend and resume, and
 * shows the dialogs that sell the full game and game coins.
 */
public class MainApp extends BaseActivity {
	private static MainApp mainApp;
	// Game coins a paid coin purchase gives.
	private static final int COIN_AMOUNT = 1000;

	public static MainApp getMainApp() {
		return mainApp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mainApp = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		mainView.showNotify();
		super.onResume();
	}

	@Override
	public void onPause() {
		mainView.hideNotify();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		mainView.keyPressed(keyCode);
		return isGameKey(keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		mainView.keyReleased(keyCode);
		return isGameKey(keyCode) || super.onKeyUp(keyCode, event);
	}

	// The digits and the DPAD, which cGame.GetDeviceKey maps; other keys keep Android's behaviour.
	private static boolean isGameKey(int keyCode) {
		return (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
				|| (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/**
	 * After the trial time: offers the full game. Paid unlocks it for good; unpaid or declined
	 * starts the trial time again.
	 */
	public void showInvokeGameDialog() {
		showPayDialog("试玩结束", "试玩时间已到，是否购买完整版继续游戏？", cGame.convertGoodId(1111), new Runnable() {
			public void run() {
				Tools.setGameInvoke(true);
			}
		}, new Runnable() {
			public void run() {
				cGame.initGameInvoke();
			}
		});
	}

	public void showGetCoinDialog() {
		showPayDialog("获取金币", "是否购买" + COIN_AMOUNT + "游戏币？", cGame.convertGoodId(0), new Runnable() {
			public void run() {
				cGame.MyHero.addMoney(COIN_AMOUNT);
				cGame.saveLevelInfo();
			}
		}, null);
	}

	private void showPayDialog(String title, String message, final String productCode,
			final Runnable paid, final Runnable unpaid) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("购买", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MiBuyInfoOffline offline = new MiBuyInfoOffline();
						offline.setCpOrderId(UUID.randomUUID().toString());
						offline.setProductCode(productCode);
						offline.setCount(1);
						MiCommplatform.getInstance().miUniPayOffline(MainApp.this, offline, new OnPayProcessListener() {
							public void finishPayProcess(int code) {
								Runnable answer = code == 0 ? paid : unpaid;
								if (answer != null) {
									answer.run();
								}
							}
						});
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (unpaid != null) {
							unpaid.run();
						}
					}
				}).show();
	}
}
