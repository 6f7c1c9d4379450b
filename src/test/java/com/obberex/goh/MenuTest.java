/*
 * Drives the title flow under Robolectric and checks the state the game keeps in statics. Each UI
 * test builds a Device from MainApp and walks it into a screen with the LevelTest key and tap
 * helpers. It then reads cGame's fields, the saved record "GOH.rms", the "LOP" preferences or
 * Sound's players. Tests that call record do so before mainMenu, so the save is in place when the
 * app starts. The last tests feed hand-built little-endian buffers to the string-pack and pack
 * readers and to Animation; assets reaches them by adding a temporary archive to the running
 * AssetManager.
 */
package com.obberex.goh;

import static com.obberex.goh.LevelTest.key;
import static com.obberex.goh.LevelTest.tap;
import static com.obberex.goh.LevelTest.tapLeftSoft;
import static com.obberex.goh.LevelTest.tapRightSoft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import device.Device;
import device.Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The title menus, music and effects, and the string packs, packs and menu bounds they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/**
	 * Directional-pad codes sent through LevelTest.key; OK is the centre key, which confirms the
	 * selected row.
	 */
	private static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
			LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, OK = KeyEvent.KEYCODE_DPAD_CENTER;

	/** Starts the app and passes the title screen into the main menu. */
	private static Device mainMenu() throws Exception {
		Device device = new Device(MainApp.class);
		LevelTest.title(device);
		// Checking the state here means a failed hand-over from the title fails in this helper,
		// before any test-specific assertion runs.
		assertEquals(STATE.MENU, cGame.s_gameState);
		return device;
	}

	/** Writes a played record (byte 0 is 2) with levels 0..unlocked open. */
	private static void record(int unlocked) {
		// Offset 0 is the played flag and offset 1 the highest open level; later tests read offset
		// 2 as the level last loaded.
		byte[] data = new byte[2048];
		data[0] = 2;
		data[1] = (byte) unlocked;
		Tools.setRSData("GOH.rms", data);
	}

	/**
	 * field.get(null) works only because Sound's players are static fields; a wrong name throws
	 * NoSuchFieldException.
	 */
	private static MediaPlayer player(String name) throws Exception {
		Field field = Sound.class.getDeclaredField(name);
		field.setAccessible(true);
		return (MediaPlayer) field.get(null);
	}

	@Test
	public void mainMenuMovesByTouchOnOtherRowsAndChoosesByTouchOnTheSelectedRowOrByKeys() throws Exception {
		Device device = mainMenu();
		// Main menu rows start at y 90 and are 21 pixels apart, so +10 hits the middle of row 2.
		// The first tap only selects it; index 0 is still the main menu.
		tap(device, 120, 90 + 2 * 21 + 10);
		assertEquals(STATE.MENU, cGame.s_gameState);
		assertEquals(0, cGame.s_menuIndex);
		assertEquals(2, cGame.s_menuPos);
		// A tap on the row that is already selected opens it, here the options screen (index 4).
		tap(device, 120, 90 + 2 * 21 + 10);
		assertEquals(4, cGame.s_menuIndex);
		// The right soft key returns to the main menu with row 2 still selected.
		tapRightSoft(device);
		assertEquals(0, cGame.s_menuIndex);
		assertEquals(2, cGame.s_menuPos);
		// UP moves from row 2 to row 1, and OK opens level select (index 2).
		key(device, UP, OK);
		assertEquals(2, cGame.s_menuIndex);
	}

	@Test
	public void menuNavigationWrapsInTheMainMenuButNotPastTheEndsOfLevelSelect() throws Exception {
		record(2);
		Device device = mainMenu();
		// From row 0, UP wraps to row 5, so the main menu has six rows (0..5).
		key(device, UP);
		assertEquals(5, cGame.s_menuPos);
		key(device, DOWN);
		assertEquals(0, cGame.s_menuPos);
		key(device, DOWN, OK);
		assertEquals(2, cGame.s_menuIndex);
		// In level select, UP at row 0 stays at 0 rather than wrapping.
		key(device, UP);
		assertEquals(0, cGame.s_menuPos);
		// Three DOWNs from row 0 stop at row 2, the highest level that record(2) opened.
		key(device, DOWN, DOWN, DOWN);
		assertEquals(2, cGame.s_menuPos);
	}

	@Test
	public void newGameResetsTheRecordAndShowsTheLoadingScreenOfLevelZero() throws Exception {
		record(5);
		Device device = mainMenu();
		// OK on row 0 is new game. It overwrites record(5) with a fresh record: flag 1, no level
		// beyond 0 open.
		key(device, OK);
		assertEquals(STATE.LOADLEVEL, cGame.s_gameState);
		assertEquals(0, cGame.s_level);
		byte[] saved = Tools.getRSData("GOH.rms");
		assertEquals(1, saved[0]);
		assertEquals(0, saved[1]);
		// The loading screen is still shown twelve frames later, so level 0 does not start on the
		// same frame.
		device.frames(12);
		assertEquals(STATE.LOADLEVEL, cGame.s_gameState);
	}

	@Test
	public void levelSelectChoosesAnUnlockedLevelByTouchAndLoadsItWithoutResettingTheRecord() throws Exception {
		record(2);
		Device device = mainMenu();
		key(device, DOWN, OK);
		assertEquals(2, cGame.s_menuIndex);
		assertEquals(2, cGame.s_unlockLevel);
		// As in the main menu, a tap on another row only selects it. This tap lands on row 1 of
		// level select.
		tap(device, 120, 215);
		assertEquals(1, cGame.s_menuPos);
		// This tap falls on the selected row 1 and loads it.
		tap(device, 120, 160);
		assertEquals(STATE.LOADLEVEL, cGame.s_gameState);
		assertEquals(1, cGame.s_level);
		assertTrue(cGame.s_isFromSelectLevel);
		// Byte 1 still holds 2, so choosing from level select keeps the unlock. Byte 2 records the
		// chosen level 1.
		byte[] saved = Tools.getRSData("GOH.rms");
		assertEquals(2, saved[1]);
		assertEquals(1, saved[2]);
	}

	@Test
	public void aLevelChosenWhileTheRecordIsFreshIsTheLevelStartedAndSaved() throws Exception {
		// As a reset in a level and clearing it leave the record: byte 0 is 1, level 1 is open.
		byte[] data = new byte[2048];
		data[0] = data[1] = 1;
		Tools.setRSData("GOH.rms", data);
		Device device = mainMenu();
		// The keys open level select, move to level 1 and confirm it.
		key(device, DOWN, OK, DOWN, OK);
		assertEquals(STATE.LOADLEVEL, cGame.s_gameState);
		assertTrue(cGame.curLevelIndex == 1 && cGame.s_level == 1 && cGame.s_unlockLevel == 1);
		// Byte 2 of the in-memory record is the level that was started.
		assertEquals(1, cGame.s_recordData[2]);
	}

	@Test
	public void optionsKeepMusicAndEffectsInPreferencesAndResetTheRecordOnlyOnConfirm() throws Exception {
		record(3);
		Device device = mainMenu();
		key(device, DOWN, DOWN, OK);
		assertEquals(4, cGame.s_menuIndex);
		// Options rows start at y 142, 21 pixels apart; +10 hits a row's middle. Row 0 is selected
		// on entry, so a single tap toggles music.
		int row = 142 + 10;
		tap(device, 120, row);
		// Row 1, the effects toggle, needs two taps: one to select it and one to flip it.
		tap(device, 120, row + 21);
		tap(device, 120, row + 21);
		// Both reads default to true, so false proves the toggles were written to the preferences.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("LOP", Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("soundbg", true));
		assertFalse(prefs.getBoolean("soundeffect", true));

		// Row 2 is the record reset. Selecting and confirming it only asks first; the right soft
		// key then cancels, leaving byte 1 at 3.
		tap(device, 120, row + 42);
		tap(device, 120, row + 42);
		tapRightSoft(device);
		assertEquals(4, cGame.s_menuIndex);
		assertEquals(3, Tools.getRSData("GOH.rms")[1]);
		// Row 2 is still selected, so one tap asks again, and the left soft key confirms the reset
		// to flag 1 with level 0.
		tap(device, 120, row + 42);
		tapLeftSoft(device);
		byte[] saved = Tools.getRSData("GOH.rms");
		assertEquals(1, saved[0]);
		assertEquals(0, saved[1]);
		tapRightSoft(device);
		assertEquals(0, cGame.s_menuIndex);

		// Both flags are set true before a new cGame is built. They come back false only if the
		// constructor loads them from the preferences written above.
		Sound.sound_hasMusic = Sound.sound_hasSFX = true;
		new cGame();
		assertFalse(Sound.sound_hasMusic);
		assertFalse(Sound.sound_hasSFX);
	}

	@Test
	public void helpTurnsElevenPagesByKeysAndArrowsAndGoesBack() throws Exception {
		Device device = mainMenu();
		key(device, DOWN, DOWN, DOWN, OK);
		assertEquals(STATE.HELP, cGame.s_gameState);
		assertEquals(0, cGame.s_menuPos);
		// LEFT on page 0 wraps to page 10, so help has eleven pages (0..10).
		key(device, LEFT);
		assertEquals(10, cGame.s_menuPos);
		// The right arrow sits at (168, 273); from page 10 it wraps forward to page 0.
		tap(device, 168, 273);
		assertEquals(0, cGame.s_menuPos);
		key(device, RIGHT);
		assertEquals(1, cGame.s_menuPos);
		// The left arrow sits at (82, 273).
		tap(device, 82, 273);
		assertEquals(0, cGame.s_menuPos);
		// Leaving help returns to the main menu with row 3, the help row, selected.
		tapRightSoft(device);
		assertEquals(STATE.MENU, cGame.s_gameState);
		assertEquals(3, cGame.s_menuPos);
	}

	@Test
	public void aboutShowsStringPackOneAndOnlyTheBackKeyLeaves() throws Exception {
		Device device = mainMenu();
		// UP twice from row 0 wraps to 5, then moves to 4, the about row.
		key(device, UP, UP, OK);
		assertEquals(STATE.ABOUT, cGame.s_gameState);
		assertFalse(cGame.GetString(1, 0).isEmpty());
		// The page scrolls up.
		device.frames(2);
		// The frame after two frames is compared with the frame ten frames later; a difference
		// shows the page moved.
		Bitmap page = Screen.frame;
		device.frames(10);
		assertFalse(page.sameAs(Screen.frame));
		// The left soft key is ignored on this screen.
		tapLeftSoft(device);
		assertEquals(STATE.ABOUT, cGame.s_gameState);
		tapRightSoft(device);
		assertEquals(STATE.MENU, cGame.s_gameState);
		assertEquals(4, cGame.s_menuPos);
	}

	@Test
	public void exitAsksFirstAndKillsTheProcessOnlyOnConfirm() throws Exception {
		Device device = mainMenu();
		// Row 5, the exit row, at its middle: 90 + 5 × 21 + 10 = 205.
		int row = 90 + 5 * 21 + 10;
		tap(device, 120, row);
		tap(device, 120, row);
		assertEquals(STATE.EXIT_GAME, cGame.s_gameState);
		// The right soft key cancels the prompt; two frames let the state settle before checking
		// that the process is alive.
		tapRightSoft(device);
		device.frames(2);
		assertEquals(STATE.MENU, cGame.s_gameState);
		assertFalse(device.killed);
		// Row 5 stays selected after the cancel, so one tap reopens the prompt.
		tap(device, 120, row);
		tapLeftSoft(device);
		device.frames(2);
		assertTrue(device.killed);
	}

	@Test
	public void leftSoftCornerOfTheMainMenuSharesTheGameThroughAChooser() throws Exception {
		Device device = mainMenu();
		tapLeftSoft(device);
		// getNextStartedActivity takes the intent the app started, here a chooser that wraps the
		// share intent.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String name = RuntimeEnvironment.getApplication().getString(R.string.app_name);
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).contains(name));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(name));
	}

	@Test
	public void rightSoftKeyOpensFeedbackOnlyInTheMainMenu() throws Exception {
		Device device = mainMenu();
		key(device, DOWN, DOWN, OK);
		// In options the right soft key only goes back. The log check shows that no feedback was
		// opened.
		tapRightSoft(device);
		assertEquals(0, cGame.s_menuIndex);
		assertFalse(ShadowLog.getLogsForTag("UMFeedback").toString().contains("open feedback"));
		// The same key in the main menu writes "open feedback" to the UMFeedback log tag.
		tapRightSoft(device);
		assertTrue(ShadowLog.getLogsForTag("UMFeedback").toString().contains("open feedback"));
	}

	@Test
	public void musicAndEffectsPlayFromAssetsWhenOnAndNotWhenOff() throws Exception {
		// Music starts off and effects on, so the menu opens with no music (-1) but still plays
		// the confirm effect.
		Tools.saveSoundData(false, true);
		Device device = mainMenu();
		assertEquals(-1, Sound.sound_currentMusic);
		key(device, DOWN, DOWN, OK);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player("mSFXPlayer")).getState());
		// Each effect closes the descriptor it opens; Robolectric's asset manager keeps one of its own.
		int open = new File("/proc/self/fd").list().length;
		// Twenty effect plays add no more than twenty descriptors to the count taken before.
		for (int i = 0; i < 20; i++) {
			Sound.soundPlaySFX(DATA.SOUND_SFX_OK);
		}
		assertTrue(new File("/proc/self/fd").list().length <= open + 20);
		// OK on options row 0 turns music on; track 0 starts on mMediaPlayer.
		key(device, OK);
		assertEquals(0, Sound.sound_currentMusic);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player("mMediaPlayer")).getState());
		// A second OK turns music off, stops the player and sets the current track back to -1.
		key(device, OK);
		assertEquals(-1, Sound.sound_currentMusic);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player("mMediaPlayer")).getState());
		key(device, DOWN);
		// The reset puts the effect player in IDLE, so an IDLE state afterwards proves that
		// turning effects off played nothing.
		player("mSFXPlayer").reset();
		key(device, OK);
		assertFalse(Sound.sound_hasSFX);
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player("mSFXPlayer")).getState());
	}

	@Test
	public void stringPackReadsCountLengthsAndTextsAndKeepsWhatWasReadBeforeABadEntry() throws Exception {
		byte[] start = "Start".getBytes(StandardCharsets.UTF_8), han = "\u5f00\u59cb".getBytes(StandardCharsets.UTF_8);
		ByteBuffer good = ByteBuffer.allocate(4 + 3 * 2 + start.length + han.length).order(ByteOrder.LITTLE_ENDIAN);
		// Layout: a little-endian int count, then one short byte length per entry, then the UTF-8
		// texts back to back. Lengths 5, 0 and 6 give "Start", an empty entry and two CJK
		// characters of three bytes each.
		good.putInt(3).putShort((short) start.length).putShort((short) 0).putShort((short) han.length).put(start).put(han);
		cGame.Str_LoadPack(15, good.array());
		assertEquals("Start", cGame.GetString(15, 0));
		// A zero length yields the empty string, not null.
		assertEquals("", cGame.GetString(15, 1));
		assertEquals("\u5f00\u59cb", cGame.GetString(15, 2));

		ByteBuffer bad = ByteBuffer.allocate(4 + 2 * 2 + 3).order(ByteOrder.LITTLE_ENDIAN);
		// Count 2 with lengths 2 and 1; the second entry's single byte 0xff is not valid UTF-8.
		bad.putInt(2).putShort((short) 2).putShort((short) 1).put("ok".getBytes(StandardCharsets.UTF_8)).put((byte) 0xff);
		cGame.Str_LoadPack(15, bad.array());
		assertEquals("ok", cGame.GetString(15, 0));
		// Entry 0, read before the bad one, is kept, and the bad entry is left null.
		assertNull(cGame.GetString(15, 1));
	}

	/** Adds assets, given as name, bytes, name, bytes..., through one more asset path. */
	static void assets(Object... entries) throws Exception {
		File apk = File.createTempFile("assets", ".apk");
		apk.deleteOnExit();
		// Entries go under "assets/", where the asset manager looks. An odd argument count or a
		// value that is not a byte[] throws while writing the archive.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry("assets/" + entries[i]));
				zip.write((byte[]) entries[i + 1]);
			}
		}
		AssetManager assets = MainAppliaction.context.getAssets();
		// addAssetPath is reached by reflection, and the added path serves later asset reads.
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
	}

	@Test
	public void packReadsEntriesByOffsetAcrossSubPacksAndSeeksBack() throws Exception {
		// t.pak: 4 entries, sub-packs starting at 0 and 2; the game asks for sub-pack 1 as t.1.pak.
		ByteBuffer main = ByteBuffer.allocate(27).order(ByteOrder.LITTLE_ENDIAN);
		// Header: entry count 4, sub-pack count 2, then the first entry of each sub-pack (0 and
		// 2).
		main.putShort((short) 4).putShort((short) 2).putShort((short) 0).putShort((short) 2);
		// Each offset table has one more offset than its sub-pack has entries. Entry 0 runs from
		// 20 to 23 and entry 1 from 23 to 27, each a byte 1 followed by the data. The 20-byte
		// header is 8 bytes of shorts plus three ints.
		main.putInt(20).putInt(23).putInt(27).put((byte) 1).put("AB".getBytes()).put((byte) 1).put("CDE".getBytes());
		ByteBuffer sub = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
		// The sub-pack file has only its offsets. Entry 2 runs from 12 to 17; entry 3 runs from 17
		// to 17 and is empty.
		sub.putInt(12).putInt(17).putInt(17).put((byte) 1).put("XYZW".getBytes());
		assets("t.pak", main.array(), "t.1.pak", sub.array());

		cGame.pack_open("/t.pak");
		assertArrayEquals("CDE".getBytes(), cGame.pack_readData(1));
		// Reading entry 0 after entry 1 needs a seek back within t.pak.
		assertArrayEquals("AB".getBytes(), cGame.pack_readData(0));
		// Entry 2 belongs to sub-pack 1, so the read switches to t.1.pak.
		assertArrayEquals("XYZW".getBytes(), cGame.pack_readData(2));
		// The empty entry 3 reads as null.
		assertNull(cGame.pack_readData(3));
		assertArrayEquals("AB".getBytes(), cGame.pack_readData(0));
		cGame.pack_close();
	}

	@Test
	public void uiAnimationBoundsCoverEveryModuleOfAFrameAndEveryFrameOfAnAnimation() throws Exception {
		// One 10x10 module; frame 0 has it at (0,0) and (20,30), frame 1 has none, frame 2 has it
		// at (0,0). Animation 0 is frame 0, then frame 2 at (-5,50); animation 1 is frame 1, then 0.
		ByteBuffer bin = ByteBuffer.allocate(128);
		bin.putShort((short) 1).putInt(0).putShort((short) 0).put((byte) 0).putInt(0).putShort((short) 10)
				.putShort((short) 10).putShort((short) 0);
		bin.putShort((short) 3).putShort((short) 2);
		for (int xy : new int[] { 0, 20 << 16 | 30 }) {
			bin.put((byte) 0).putShort((short) 0).putInt(xy).put((byte) 0).putShort((short) 0);
		}
		bin.put((byte) 0).putShort((short) 0).putShort((short) 1);
		bin.put((byte) 0).putShort((short) 0).putInt(0).put((byte) 0).putShort((short) 0).put((byte) 0);
		bin.putShort((short) 2).putShort((short) 2);
		bin.put((byte) 0).putShort((short) 0).putInt(0).put((byte) 1);
		bin.put((byte) 0).putShort((short) 2).putShort((short) -5).putShort((short) 50).put((byte) 1);
		bin.putShort((short) 2);
		bin.put((byte) 0).putShort((short) 1).putInt(0).put((byte) 1);
		bin.put((byte) 0).putShort((short) 0).putInt(0).put((byte) 1);
		// copyOf trims the 128-byte buffer to the bytes written, so the asset has no trailing
		// zeros.
		assets("t.bin", Arrays.copyOf(bin.array(), bin.position()));

		Animation anim = new Animation("/t.bin");
		// Rects are left, top, right, bottom. Modules at (0,0) and (20,30), each 10 by 10, span x
		// 0..30 and y 0..40.
		assertArrayEquals(new int[] { 0, 0, 30, 40 }, anim.getFrameRect(0));
		// Frame 2 at (-5,50) spans x -5..5 and y 50..60. Its union with frame 0 is -5, 0, 30, 60.
		assertArrayEquals(new int[] { -5, 0, 30, 60 }, anim.getAnimRect(0));
		// The empty frame 1 adds nothing, so animation 1 equals frame 0's bounds.
		assertArrayEquals(new int[] { 0, 0, 30, 40 }, anim.getAnimRect(1));
	}
}
