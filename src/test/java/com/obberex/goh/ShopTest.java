/*
 * Tests the screens reached from inside a level, using the Device harness and cGame's static
 * state. level0 plays into level 0; inGameMenu, hub, cell, row and backpack then reach a screen by
 * taps and keys. Assertions read cGame, the hero, the saved record, toasts, analytics logs and
 * StatsServer posts. Grid cells are 28 pixels in six columns from (36,64), and menu rows are 21
 * pixels tall from a per-screen top in Const. Tests that fix billing answers or random rolls put
 * them back in finally, so later tests see the defaults.
 */
package com.obberex.goh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import device.Device;
import device.Screen;
import device.StatsServer;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hub after a level, the in-game menu, shop, sell, make, status, attributes and backpack, and
 * the analytics of levels and purchases, with the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	private static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
			RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, OK = KeyEvent.KEYCODE_DPAD_CENTER;
	/** Record offsets of the checkpoint's money and backpack (32 bytes a slot). */
	static final int MONEY = 27 + 98, BACKPACK = 27 + 122;
	/**
	 * Both are set by level0; hero is whatever cGame.MyHero is at that moment.
	 */
	private Device device;
	private cActor hero;

	/** Starts the app, chooses new game and plays level 0 until the hero takes input. */
	private void level0() throws Exception {
		device = new Device(MainApp.class);
		StartTest.level0(device);
		hero = cGame.MyHero;
	}

	/** Opens the in-game menu by the pause corner and selects a row by touch. */
	private void inGameMenu(int row) {
		// (224,16) is the pause corner at the top right of the 240-wide layout.
		tap(224, 16);
		assertEquals(STATE.INGAMEMENU_R, cGame.s_gameState);
		// Row 0 is selected when the menu opens, so only other rows need a tap.
		if (row > 0) {
			tap(120, Const.INGAMEMENU_TOUCH_SY + row * 21 + 10);
		}
		assertEquals(row, cGame.s_menuPos);
	}

	/** From a level: the in-game menu's shop entry, then a hub row by keys (0 buy, 1 sell, 2 make). */
	private void hub(int row) {
		inGameMenu(0);
		// OK confirms the shop entry, and the two UPs bring the hub selection to row 0 before the
		// DOWNs are counted.
		key(OK, UP, UP);
		assertEquals(STATE.MIDDLE_LEVEL, cGame.s_gameState);
		for (int i = 0; i < row; i++) {
			key(DOWN);
		}
		key(OK);
		// The check relies on the buy, sell and make states being consecutive after BUY_ITEM.
		assertEquals(STATE.BUY_ITEM + row, cGame.s_gameState);
	}

	private void key(int... codes) {
		LevelTest.key(device, codes);
	}

	private void tap(int x, int y) {
		LevelTest.tap(device, x, y);
	}

	private void tapRightSoft() {
		LevelTest.tapRightSoft(device);
	}

	/** Taps a grid cell: a tap on another cell selects it, a tap on the selected one confirms it. */
	private void cell(int slot, int taps) {
		for (int i = 0; i < taps; i++) {
			// Slot 8, for example, is column 2, row 1, and is tapped at (36 + 56 + 14, 64 + 28 +
			// 14) = (106, 106).
			tap(36 + slot % 6 * 28 + 14, 64 + slot / 6 * 28 + 14);
		}
	}

	/** Taps a row of the menu over a grid, whose rows start at y: once selects, twice confirms. */
	private void row(int y, int row, int taps) {
		for (int i = 0; i < taps; i++) {
			tap(120, y + row * 21 + 10);
		}
	}

	private static void give(int... ids) {
		for (int id : ids) {
			// heroGetItem's boolean result is ignored, so an item that finds no room is dropped
			// silently.
			cGame.heroGetItem(cGame.getItem(id));
		}
	}

	private static int id(int slot) {
		Item item = cGame.backItems[slot];
		// Empty slots read as -1.
		return item == null ? -1 : item.getID();
	}

	private static int saved(int offset) {
		// Reads a 4-byte int from the saved record, not from the in-memory state.
		return cGame.Mem_GetInt(Tools.getRSData("GOH.rms"), offset);
	}

	/** Whether the analytics stand-in logged an event holding all these parts. */
	private static boolean reported(String... parts) {
		// A single log message must contain every part; parts spread over separate messages do not
		// match.
		return ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(item -> Arrays.stream(parts).allMatch(item.msg::contains));
	}

	/** Makes every Tools.rand draw give the same number; null puts a random generator back. */
	private static void rolls(final Integer value) throws Exception {
		// Only nextInt() is overridden, so the fixed value reaches only draws made through that
		// method.
		FightTest.random(value == null ? new Random() : new Random() {
			@Override
			public int nextInt() {
				return value;
			}
		});
	}

	@Test
	public void levelEndOpensTheHubSavesTheUnlockReportsItAndNextLevelLoads() throws Exception {
		level0();
		assertTrue(reported("start_level", "level=1"));
		// RIGHT is held for up to 200 frames, stopping as soon as the state leaves LEVEL at the
		// level's end.
		device.key(KeyEvent.ACTION_DOWN, RIGHT);
		for (int i = 0; i < 200 && cGame.s_gameState == STATE.LEVEL; i++) {
			device.frames(1);
		}
		device.key(KeyEvent.ACTION_UP, RIGHT);
		assertEquals(STATE.MIDDLE_LEVEL, cGame.s_gameState);
		assertEquals(1, cGame.s_unlockLevel);
		assertEquals(1, Tools.getRSData("GOH.rms")[1]);
		assertTrue(reported("end_level", "level=1"));
		// The right soft key in the hub loads the next level and records it in byte 2.
		tapRightSoft();
		assertEquals(STATE.LOADLEVEL, cGame.s_gameState);
		assertEquals(1, cGame.s_level);
		assertEquals(1, Tools.getRSData("GOH.rms")[2]);
	}

	@Test
	public void inGameMenuResumesTheLevelAndLeavesForTheMainMenuOnlyOnConfirm() throws Exception {
		level0();
		// Row 4 opens a sub-menu (index 5). One right soft key returns to index 1, and a second
		// resumes the level.
		inGameMenu(4);
		key(OK);
		assertEquals(5, cGame.s_menuIndex);
		tapRightSoft();
		assertEquals(1, cGame.s_menuIndex);
		tapRightSoft();
		assertEquals(STATE.LEVEL, cGame.s_gameState);
		// Row 6 asks before leaving. The right soft key cancels back to the in-game menu; a second
		// OK and the left soft key confirm.
		inGameMenu(6);
		key(OK);
		tapRightSoft();
		assertEquals(STATE.INGAMEMENU_R, cGame.s_gameState);
		key(OK);
		LevelTest.tapLeftSoft(device);
		assertEquals(STATE.MENU, cGame.s_gameState);
	}

	@Test
	public void shopBuysForGameMoneyAndARealMoneyPurchaseAnsweredUnpaidGivesNothing() throws Exception {
		level0();
		hub(0);
		// Two taps on cell 8 open its purchase menu (index 9). Row 0, selected on entry, buys with
		// game money for 100 of the 300.
		cell(8, 2);
		assertEquals(9, cGame.s_menuIndex);
		row(Const.BUY_SELL_ITEM_MENU_SY, 0, 1);
		assertEquals(8, cGame.s_menuIndex);
		assertEquals(200, hero.getMoney());
		assertEquals(24, id(2));
		assertEquals(200, saved(MONEY));

		// The purchase menu closed with cell 8 still selected, so one tap reopens it. Row 1, the
		// real-money option, takes a select tap and a confirm tap.
		cell(8, 1);
		row(Const.BUY_SELL_ITEM_MENU_SY, 1, 2);
		device.frames(1);
		assertEquals("\u8d2d\u4e70\u5931\u8d25", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, id(3));
		assertEquals(200, hero.getMoney());
		assertTrue(reported("payfail_", cGame.itemsShop[8].getItemName()));
	}

	@Test
	public void aPaidRealMoneyPurchaseGivesTheItemSavesAndReportsItToAnalyticsAndTheStatisticsServer() throws Exception {
		level0();
		hub(0);
		try {
			// Billing answers success (0) only inside this block; the finally puts back the
			// failing answer the other tests expect.
			StartTest.billingAnswers(0);
			cell(9, 2);
			row(Const.BUY_SELL_ITEM_MENU_SY, 1, 2);
			device.frames(1);
		} finally {
			StartTest.billingAnswers(MiCommplatform.CODE_PAY_FAILED);
		}
		assertEquals(25, id(2));
		assertEquals(300, hero.getMoney());
		// The second backpack slot starts 64 bytes after BACKPACK (32 bytes a slot), and its
		// record holds the new id 25.
		assertEquals(25, saved(BACKPACK + 2 * 32));
		assertEquals("\u8d2d\u4e70\u6210\u529f", ShadowToast.getTextOfLatestToast());
		assertTrue(reported("payok_", cGame.itemsShop[9].getItemName()));
		// The statistics post carries the purchase's type and fee fields.
		assertTrue(StatsServer.posts.toString().contains("type_id=10&fee=0200"));
	}

	@Test
	public void buyingNeedsEnoughGameMoneyAndRoomInTheBackpackForEitherMoney() throws Exception {
		level0();
		hub(0);
		// Cell 0 is selected on entry, so one tap opens it. The game-money buy is refused for its
		// price, leaving 300 and slot 2 empty.
		cell(0, 1);
		row(Const.BUY_SELL_ITEM_MENU_SY, 0, 1);
		assertEquals(300, hero.getMoney());
		assertEquals(-1, id(2));

		// Adds item 26 until heroGetItem reports no room, filling every free slot.
		while (cGame.heroGetItem(cGame.getItem(26))) {
		}
		// With a full backpack, the game-money buy of cell 8 takes no money.
		cell(8, 2);
		row(Const.BUY_SELL_ITEM_MENU_SY, 0, 1);
		assertEquals(300, hero.getMoney());
		// The real-money buy is refused before billing: no toast appears, and the last slot still
		// holds 26.
		cell(8, 1);
		row(Const.BUY_SELL_ITEM_MENU_SY, 1, 2);
		device.frames(1);
		assertNull(ShadowToast.getLatestToast());
		assertEquals(26, id(cGame.backItems.length - 1));
	}

	@Test
	public void sellPaysHalfThePriceAndRefusesTheEquippedSlots() throws Exception {
		level0();
		give(2);
		hub(1);
		// Cell 2 holds the item just given. Two taps open the sell menu (index 10), and row 0
		// sells it for half of 1500: 300 + 750 = 1050.
		cell(2, 2);
		assertEquals(10, cGame.s_menuIndex);
		row(Const.BUY_SELL_ITEM_MENU_SY, 0, 1);
		assertEquals(300 + 1500 / 2, hero.getMoney());
		assertEquals(-1, id(2));
		assertEquals(1050, saved(MONEY));
		// Slot 0 is equipped, so selling it changes neither the money nor the slot.
		cell(0, 2);
		row(Const.BUY_SELL_ITEM_MENU_SY, 0, 1);
		assertEquals(1050, hero.getMoney());
		assertEquals(0, id(0));
	}

	/** On the make screen: confirms cell 0 (the weapon) and its first recipe, then the cell again. */
	private void makeWeapon() {
		cell(0, 1);
		assertEquals(11, cGame.s_menuIndex);
		row(Const.MAKE_ITEM_MENU_SY, 0, 1);
		// The second tap on cell 0 is made with the recipe chosen, and the upgrade attempt runs
		// there.
		cell(0, 1);
	}

	@Test
	public void makeUpgradesTheWeaponOnAWinningRollForItsMaterialsAndCost() throws Exception {
		level0();
		give(36, 26);
		// 300 + 3000 = 3300, so the upgrade's 3000 cost leaves 300.
		hero.addMoney(3000);
		int damage = hero.getDamMin();
		hub(2);
		try {
			// A fixed draw of 89 makes the roll win.
			rolls(89);
			makeWeapon();
		} finally {
			rolls(null);
		}
		Item sword = cGame.backItems[0];
		assertEquals(1, sword.getItemLevel());
		assertEquals(damage + 5, hero.getDamMin());
		assertFalse(cGame.isHasItem(36) || cGame.isHasItem(26));
		assertEquals(300, hero.getMoney());
		// After the upgrade the weapon shows the next level's chance and price.
		assertEquals(80, sword.getSyntheticWinPercent());
		assertEquals(12000, sword.getSyntheticPrice());
	}

	@Test
	public void makeNeedsMaterialsAndCostKeepsTheChosenCellAndALosingRollStillTakesThem() throws Exception {
		level0();
		hub(2);
		cell(0, 1);
		row(Const.MAKE_ITEM_MENU_SY, 0, 1);
		// Without the materials the recipe is refused and the screen returns to the grid (index
		// 8).
		assertEquals(8, cGame.s_menuIndex);
		give(36, 26);
		try {
			// With only 300 the 3000 cost is not met, so nothing is taken.
			rolls(0);
			makeWeapon();
			assertEquals(300, hero.getMoney());
			assertTrue(cGame.isHasItem(36) && cGame.isHasItem(26));
			hero.addMoney(3000);
			// A draw of 90 loses. The recipe is chosen again and cell 1 is tapped before cell 0;
			// both items stay at level 0, yet the materials and the 3000 are gone.
			rolls(90);
			cell(0, 1);
			row(Const.MAKE_ITEM_MENU_SY, 0, 1);
			cell(1, 1);
			cell(0, 1);
		} finally {
			rolls(null);
		}
		assertEquals(0, cGame.backItems[1].getItemLevel());
		assertEquals(0, cGame.backItems[0].getItemLevel());
		assertEquals(300, hero.getMoney());
		assertFalse(cGame.isHasItem(36) || cGame.isHasItem(26));
	}

	/** Counts the status text's orange pixels right of the portrait, above the divider. */
	private static int orangePixels() {
		// Layout coordinates are in a 240-wide space, scaled to the display width.
		float scale = Resources.getSystem().getDisplayMetrics().widthPixels / 240f;
		int count = 0;
		for (int y = Math.round(40 * scale); y < Math.round(150 * scale); y++) {
			for (int x = Math.round(118 * scale); x < Math.round(230 * scale); x++) {
				// Alpha is masked off, and only exact 0xffa500 counts.
				count += (Screen.frame.getPixel(x, y) & 0xffffff) == 0xffa500 ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void statusScreenShowsTheHerosFiguresAndGoesBackToTheMenu() throws Exception {
		level0();
		inGameMenu(1);
		// The count taken on the in-game menu is the baseline for the status text.
		int before = orangePixels();
		key(OK);
		assertEquals(STATE.HERO_STATUS, cGame.s_gameState);
		device.frames(1);
		assertTrue(orangePixels() > before);
		tapRightSoft();
		assertEquals(STATE.INGAMEMENU_R, cGame.s_gameState);
		assertEquals(1, cGame.s_menuPos);
	}

	@Test
	public void attributesSpendLevelUpPointsEachOnItsAttributeByTouchAndKeysUntilTheyRunOut() throws Exception {
		level0();
		inGameMenu(2);
		key(OK);
		assertEquals(STATE.HERO_PROPERTY, cGame.s_gameState);
		// With no points to spend, RIGHT leaves the first attribute at 0.
		key(RIGHT);
		assertEquals(0, hero.propertyArray[0]);
		// levelUp grants five points.
		hero.levelUp();
		assertEquals(5, hero.getPropertyNum());
		int strength = hero.getStrength(), damage = hero.getDamMin(), hp = hero.getHPMAX(), mp = hero.getMPMAX(),
				def = hero.getDefend();
		// Attribute rows are 20 pixels apart. Row 0 is selected on entry, so one tap spends a
		// point; row 3 takes a select tap and a spend tap.
		tap(210, Const.PROPERTY_TOUCH_SY + 10);
		tap(210, Const.PROPERTY_TOUCH_SY + 3 * 20 + 10);
		tap(210, Const.PROPERTY_TOUCH_SY + 3 * 20 + 10);
		assertEquals(strength + 1, hero.getStrength());
		assertEquals(damage + 1, hero.getDamMin());
		assertEquals(hp + 1, hero.getHPMAX());
		// Three points remain and are saved at offset 27 + 102.
		assertEquals(3, saved(27 + 102));
		// UP twice reaches row 1 for one point. Row 2 then takes the last two, and the third RIGHT
		// finds none.
		key(UP, UP, RIGHT, DOWN, RIGHT, RIGHT, RIGHT);
		assertEquals(mp + 1, hero.getMPMAX());
		assertEquals(def + 2, hero.getDefend());
		assertEquals(2, hero.propertyArray[2]);
		assertEquals(0, hero.getPropertyNum());
	}

	/** In the backpack: confirms a cell, then an option row (0 use, 1 equip, 2 drop, 3 cancel). */
	private void backpack(int slot, int option) {
		cell(slot, 2);
		assertEquals(13, cGame.s_menuIndex);
		// Option 0 is selected when the menu opens, so it needs one tap; the others need a select
		// tap and a confirm tap.
		row(Const.HERO_BACKITEM_MENU_SY, option, option == 0 ? 1 : 2);
		assertEquals(7, cGame.s_menuIndex);
	}

	@Test
	public void backpackUsesAPotionEquipsAWeaponAndDropsAnItem() throws Exception {
		level0();
		give(24, 2);
		hero.setHP(20);
		inGameMenu(3);
		key(OK);
		assertEquals(STATE.HERO_ITEM, cGame.s_gameState);
		// Slot 2 holds potion 24; using it restores half of the maximum HP and empties the slot.
		backpack(2, 0);
		assertEquals(20 + hero.getHPMAX() / 2, hero.getHP());
		assertEquals(-1, id(2));
		// Equipping swaps item 2 into slot 0 and moves the old weapon (id 0) to slot 3.
		backpack(3, 1);
		assertEquals(2, id(0));
		assertEquals(0, id(3));
		assertEquals(18 + hero.getStrength(), hero.getDamMin());
		// The dropped slot is saved as -1 at BACKPACK + 3 × 32.
		backpack(3, 2);
		assertEquals(-1, id(3));
		assertEquals(-1, saved(BACKPACK + 3 * 32));
	}

	@Test
	public void potionsRestoreHalfTheMaximumUpToItAndOnlyCancelActsOnEquippedItems() throws Exception {
		level0();
		give(24, 25, 8);
		// One HP below the maximum, the half-maximum restore is capped at the maximum.
		hero.setHP(hero.getHPMAX() - 1);
		hero.setMP(0);
		inGameMenu(3);
		key(OK);
		backpack(2, 0);
		backpack(3, 0);
		assertEquals(hero.getHPMAX(), hero.getHP());
		assertEquals(hero.getMPMAX() / 2, hero.getMP());
		// Drop on the equipped slot 0 and equip on the equipped slot 1 change nothing.
		backpack(0, 2);
		backpack(1, 1);
		assertEquals(0, id(0));
		assertEquals(6, id(1));
		// Equipping slot 4 puts item 8 in slot 1 as equipped, and slot 4 receives the previous
		// item unequipped.
		backpack(4, 1);
		assertEquals(8, id(1));
		assertTrue(cGame.backItems[1].isEquiped());
		assertFalse(cGame.backItems[4].isEquiped());
		assertEquals(16 + hero.getDex(), hero.getDefend());
	}
}
