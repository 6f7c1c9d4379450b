/*
 * Starts the game app under Robolectric through Device, steps its 80 ms frame loop and checks the
 * game's static state in cGame after each step. The tests cover the start into the main menu, key
 * routing, suspend and resume, the timed trial and its purchase dialog, and payment results
 * reaching the fee module. cGame keeps its state in statics that outlive a test, so level0 resets
 * the menu stack and the trial tests set isFirstEnter, showDialog and startInvokeTime themselves.
 * billingAnswers swaps the billing singleton by reflection, and each test that calls it restores
 * the failing answer in a finally block, so later tests still see unpaid purchases.
 */
package com.obberex.goh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obberex.Fee.Fee;
import com.obberex.Fee.FeeSaiBaoImpl;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import device.Device;
import device.Screen;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

/** The start, keys, suspend and resume, the trial and its dialog and the payment result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** Makes the billing stand-in answer every purchase with this code (0 is paid): test code only. */
	static void billingAnswers(final int code) throws Exception {
		// Reflection replaces the private static field that getInstance returns, so the app's own
		// calls reach the replacement without any change to the app.
		Field instance = MiCommplatform.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, new MiCommplatform() {
			@Override
			public void miUniPayOffline(Activity activity, MiBuyInfoOffline info, OnPayProcessListener listener) {
				// The answer arrives synchronously, inside the pay call, rather than being posted
				// to the main looper.
				listener.finishPayProcess(code);
			}
		});
	}

	@Test
	public void startRunsTheInitStepsLogoAndTitleIntoTheMainMenu() throws Exception {
		Device device = new Device(MainApp.class);
		// Three frames (240 ms) still leave the game in GAMEINIT.
		device.frames(3);
		assertSame(device.activity, MainApp.getMainApp());
		assertTrue(Screen.frames >= 3);
		assertEquals(STATE.GAMEINIT, cGame.s_gameState);
		// Twelve more frames (15 in all, 1200 ms) reach the logo, and 40 more (55 in all, 4400 ms)
		// reach press-any-key.
		device.frames(12);
		assertEquals(STATE.LOGO, cGame.s_gameState);
		device.frames(40);
		assertEquals(STATE.PRESSANYKEY, cGame.s_gameState);
		// tap runs one frame between down and up, and the frame after it leaves the main menu open
		// with its first entry selected.
		device.tap(160, 200);
		device.frames(1);
		assertEquals(STATE.MENU, cGame.s_gameState);
		assertEquals(0, cGame.s_menuIndex);
	}

	@Test
	public void gameKeysReachTheGameAndOtherKeysKeepAndroidsDefault() throws Exception {
		Device device = new Device(MainApp.class);
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		// s_keyCurrent is a bit mask, so only the DK_PAD_LEFT bit is checked and any other held
		// bits do not matter.
		assertEquals(STATE.DK_PAD_LEFT, cGame.s_keyCurrent & STATE.DK_PAD_LEFT);
		device.key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, cGame.s_keyCurrent & STATE.DK_PAD_LEFT);
		// BACK is not a game key, so Android's default handling gets it and finishes the activity.
		device.press(KeyEvent.KEYCODE_BACK);
		assertTrue(device.activity.isFinishing());
		// After release the view drops touches as it drops keys.
		int keys = cGame.s_keyCurrent;
		((BaseActivity) device.activity).mainView.release();
		device.touch(MotionEvent.ACTION_DOWN, 160, 200);
		device.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(keys, cGame.s_keyCurrent);
	}

	/** Chooses new game from the main menu and plays level 0 until the hero takes input. */
	static void level0(Device device) {
		// Statics outlive a test: drop the last test's menu stack, as a new process would (the new
		// cGame has torn down its level).
		cGame.ResetState();
		LevelTest.title(device);
		LevelTest.key(device, LevelTest.OK);
		LevelTest.load(device);
		assertEquals(0, cGame.s_isLevelJustStarted);
	}

	@Test
	public void suspendStopsTheGameAndResumeInALevelOpensTheMenu() throws Exception {
		Device device = new Device(MainApp.class);
		device.frames(2);
		// Outside a level, a pause and resume only set and clear the suspend flag.
		device.controller.pause();
		assertTrue(cGame.m_isGameSuspend);
		device.controller.resume();
		assertFalse(cGame.m_isGameSuspend);
		level0(device);
		// Inside a level, the same pause and resume opens the in-game menu with entry 1 selected
		// instead of going straight back to play.
		device.controller.pause();
		device.controller.resume();
		assertEquals(STATE.INGAMEMENU_R, cGame.s_gameState);
		assertEquals(1, cGame.s_menuIndex);
	}

	@Test
	public void trialClockStartsAtTheFirstLevelAndItsEndPausesTheLevelIntoTheMenuWithTheDialog() throws Exception {
		// Both flags are static and an earlier test may have changed them, so they are set before
		// the Device starts the app.
		cGame.isFirstEnter = true;
		cGame.showDialog = false;
		Device device = new Device(MainApp.class);
		level0(device);
		// Entering the first level clears isFirstEnter, and the trial clock starts there.
		assertFalse(cGame.isFirstEnter);
		// An elapsed time of exactly INVOKE_TIME is already enough for the next frame to end the
		// trial.
		ShadowSystemClock.advanceBy(Duration.ofMillis(cGame.INVOKE_TIME));
		device.frames(1);
		assertEquals(STATE.INGAMEMENU_R, cGame.s_gameState);
		assertTrue(cGame.showDialog);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Ends the trial outside any level: the start time is set to now, the clock moves INVOKE_TIME
	 * + 1 ms (60001), one frame shows the dialog, the positive button is pressed and one more
	 * frame lets the game act on the answer.
	 */
	private static AlertDialog trialEnds(Device device) {
		cGame.isFirstEnter = false;
		cGame.showDialog = false;
		// ShadowSystem.currentTimeMillis follows the clock that advanceBy moves, so the start time
		// and the game's check use the same time base.
		cGame.startInvokeTime = ShadowSystem.currentTimeMillis();
		ShadowSystemClock.advanceBy(Duration.ofMillis(cGame.INVOKE_TIME + 1));
		device.frames(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.frames(1);
		return dialog;
	}

	@Test
	public void trialEndOffersTheFullGameAndUnpaidKeepsTheTrial() throws Exception {
		Device device = new Device(MainApp.class);
		trialEnds(device);
		// With the default failing answer the game stays a trial, and showDialog is cleared so the
		// dialog can show again.
		assertFalse(Tools.getGameInvoke());
		assertFalse(cGame.showDialog);
		// An unpaid answer leaves the trial length at 60000 ms.
		assertEquals(60000, cGame.INVOKE_TIME);
		try {
			// Code 0 means paid, so the second trial end buys the full game.
			billingAnswers(0);
			trialEnds(device);
			assertTrue(Tools.getGameInvoke());
		} finally {
			billingAnswers(MiCommplatform.CODE_PAY_FAILED);
		}
	}

	@Test
	public void payResultFromAnotherActivityReachesTheFeeModule() throws Exception {
		Device device = new Device(MainApp.class);
		final List<String> results = new ArrayList<String>();
		Fee.Item item = new Fee.Item();
		item.itemId = "24";
		item.itemName = "potion";
		Fee.FeeListener listener = new Fee.FeeListener() {
			public void onOK() {
				results.add("ok");
			}

			public void onFailed(String resultCode, String errDesc) {
				results.add("failed " + resultCode);
			}
		};
		// With the default billing answer the listener gets "-1", not the billing code -18003.
		MainAppliaction.getFeeMode().startPay(item, listener);
		// The failure reaches the listener only after the main looper runs, hence the frame.
		device.frames(1);
		assertEquals("failed -1", results.get(0));
		((BaseActivity) device.activity).onActivityResult(BaseActivity.ACTIVITY_REQUEST_CODE_FEE, Activity.RESULT_OK,
				new Intent().putExtra("resultCode", "0000"));
		// An activity result under ACTIVITY_REQUEST_CODE_FEE with resultCode "0000" reaches the
		// same listener as a success at once, with no frame run.
		assertEquals("ok", results.get(1));
		// A success also logs a "payok_default" event under the MobclickAgent tag, which ShadowLog
		// records.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("payok_default"));
		try {
			// A different failing code, -12, also reaches the listener as "-1".
			billingAnswers(-12);
			MainAppliaction.getFeeMode().startPay(item, listener);
			device.frames(1);
			assertEquals("failed -1", results.get(2));
		} finally {
			billingAnswers(MiCommplatform.CODE_PAY_FAILED);
		}
		// With no app on the device to take the payment intent, the other fee module fails too.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Fee other = new FeeSaiBaoImpl();
		other.onResume(device.activity);
		other.startPay(item, listener);
		device.frames(1);
		// The second fee module reports its failure with the same "-1".
		assertEquals("failed -1", results.get(3));
	}
}
