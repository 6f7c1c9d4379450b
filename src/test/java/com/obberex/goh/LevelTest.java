package com.obberex.goh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.obberex.j2me.Image;

import device.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Playing a level, picking up drops, level objects, the end of a level, game over, the record
 * across runs and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {
	static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
			LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, OK = KeyEvent.KEYCODE_DPAD_CENTER,
			JUMP_RIGHT = KeyEvent.KEYCODE_3, SHOT = KeyEvent.KEYCODE_7, SPECIAL = KeyEvent.KEYCODE_9;

	/**
	 * Starts the level and plays it until the hero takes input. Level 0 starts as a new game, a
	 * later one from a record with it open. Draws are seeded.
	 */
	static Device level(int level) throws Exception {
		if (level > 0) {
			byte[] record = new byte[2048];
			record[0] = 2;
			record[1] = record[2] = (byte) level;
			Tools.setRSData("GOH.rms", record);
		}
		FightTest.random(new Random(level));
		dialogs.clear();
		Device device = start();
		// Neither from level select nor from the hub: the hero starts as the table makes him.
		cGame.s_isFromSelectLevel = cGame.isFromMiddleLevel = false;
		cGame.startGame(level);
		load(device);
		return device;
	}

	/** Starts the app and waits for its init steps. */
	static Device start() throws Exception {
		held = 0;
		Device device = new Device(MainApp.class);
		while (cGame.s_gameState < STATE.LOGO) {
			device.frames(1);
		}
		return device;
	}

	/** Plays the loading screen to its prompt, confirms it and waits until the hero takes input. */
	static void load(Device device) {
		for (int i = 0; i < 100 && cGame.s_gameState == STATE.LOADLEVEL; i++) {
			device.frames(1);
			if (cGame.s_frameCounter > 78) {
				device.press(OK);
			}
		}
		device.frames(3);
		assertEquals(STATE.LEVEL, cGame.s_gameState);
	}

	/** Touches a point of the game's logical 240x320 screen. */
	static void touch(Device device, int action, int x, int y) {
		float scale = Resources.getSystem().getDisplayMetrics().widthPixels / 240f;
		device.touch(action, Math.round(x * scale), Math.round(y * scale));
	}

	static void tap(Device device, int x, int y) {
		touch(device, MotionEvent.ACTION_DOWN, x, y);
		device.frames(1);
		touch(device, MotionEvent.ACTION_UP, x, y);
		device.frames(1);
	}

	static void tapLeftSoft(Device device) {
		tap(device, 30, 300);
	}

	static void tapRightSoft(Device device) {
		tap(device, 205, 300);
	}

	/** Holds the key the game should see down (0: none), pressing and releasing as needed. */
	static int held;

	static void keep(Device device, int code, int frames) {
		keep(device, code);
		device.frames(frames);
	}

	static void keep(Device device, int code) {
		if (held != code) {
			if (held != 0) {
				device.key(KeyEvent.ACTION_UP, held);
			}
			if (code != 0) {
				device.key(KeyEvent.ACTION_DOWN, code);
			}
			held = code;
		}
	}

	/** The dialogs shown since the level started, as "type:text". */
	static final List<String> dialogs = new ArrayList<String>();

	/**
	 * Runs right until the hero reaches x, reading each dialog on (a subtitle by its skip key) and
	 * waiting out cinematics; each (if any) is run every frame.
	 */
	static void runTo(Device device, int x, Runnable each) {
		for (int i = 0; i < 400 && cGame.MyHero.m_pX < x && (cGame.s_gameState == STATE.LEVEL || cGame.s_gameState == STATE.DIALOG); i++) {
			keep(device, cGame.s_gameState == STATE.LEVEL && !cGame.IsCinematicRunning() ? RIGHT : 0);
			if (cGame.s_gameState == STATE.DIALOG) {
				int type = cGame.s_dialogType;
				String text = type + ":" + (type == 8 ? cGame.s_dialogStr[0] + "/" + cGame.s_dialogStr[1]
						: cGame.s_dialogStr[type == 2 ? cGame.s_dialogStep : 0]);
				if (!dialogs.contains(text)) {
					dialogs.add(text);
				}
				if (type == 8) {
					tapRightSoft(device);
				} else {
					device.press(OK);
				}
			} else {
				device.frames(1);
			}
			if (each != null) {
				each.run();
			}
		}
		keep(device, 0);
	}

	/** Walks left of x, then runs right over it. */
	static void walkOver(Device device, int x) {
		for (int i = 0; i < 20 && cGame.MyHero.m_pX > x - 30; i++) {
			keep(device, LEFT, 1);
		}
		runTo(device, x + 30, null);
	}

	/** Presses keys one by one, letting the game read each (it reads presses on the frame after). */
	static void key(Device device, int... codes) {
		for (int code : codes) {
			device.press(code);
			device.frames(1);
		}
	}

	private static void levelTo(int level) {
		while (cGame.MyHero.getLevel() < level) {
			cGame.MyHero.levelUp();
		}
	}

	/** Frames until the hero stands again, where he takes the shot, special and potion keys. */
	private static void stand(Device device) {
		for (int i = 0; i < 60 && !Arrays.asList(0, 162, 163, 164).contains(cGame.MyHero._nCrtAnim); i++) {
			device.frames(1);
		}
	}

	@Test
	public void heroMovesByJoystickAndKeysJumpsChainsCombosShootsAndUsesHisSpecialAndTheCameraFollows()
			throws Exception {
		Device device = level(0);
		cActor hero = cGame.MyHero;
		touch(device, MotionEvent.ACTION_DOWN, 75, 285);
		device.frames(6);
		assertTrue(hero.m_pX >= 48 + 40 && cGame.s_cameraX > 0);
		int x = hero.m_pX;
		touch(device, MotionEvent.ACTION_MOVE, 15, 285);
		device.frames(4);
		assertTrue(hero.m_flipX && hero.m_pX < x);
		touch(device, MotionEvent.ACTION_UP, 15, 285);
		device.frames(2);
		x = hero.m_pX;
		keep(device, DOWN, 3);
		keep(device, 0);
		assertTrue(hero.m_pX == x && hero.m_pY > 263);

		int y = hero.m_pY, top = y;
		for (int i = 0; i < 16; i++) {
			keep(device, JUMP_RIGHT, 1);
			top = Math.min(top, hero.m_pY);
		}
		keep(device, 0);
		assertTrue(top <= y - 40 && hero.m_pY == y && hero.m_pX > x && !hero.m_flipX);

		Set<Integer> combo = new TreeSet<Integer>();
		for (int i = 0; i < 40; i++) {
			device.press(OK);
			combo.add(hero._nCrtAnim);
		}
		assertTrue(combo.containsAll(Arrays.asList(90, 93, 94, 95)));

		levelTo(3);
		stand(device);
		int mp = hero.getMP();
		key(device, SHOT);
		assertTrue(hero._nCrtAnim == 194 && hero.getMP() == mp - 5);

		levelTo(6);
		stand(device);
		mp = hero.getMP();
		key(device, SPECIAL);
		assertTrue(hero._nCrtAnim == 196 && hero.getMP() == mp - 25);
	}

	@Test
	public void onASlopeOf24To27TheHerosFootFollowsItAsOn14To17AndARisingHerosHeadIsPutBelowACeiling() throws Exception {
		level(0);
		cActor hero = cGame.MyHero;
		int[] y = new int[2];
		for (int i = 0; i < 2; i++) {
			cGame.SetTilesetP(2, 11, i == 0 ? 24 : 14);
			hero.m_pX = 58;
			hero.m_pY = 263;
			hero.CheckEnvironment(true);
			y[i] = hero.m_pY;
		}
		assertTrue(y[1] != 263 && y[0] == y[1]);
		cGame.SetTilesetP(2, 11, 0);

		// Rising 12 px below the band's upper edge, he stays; under a ceiling he is put below it.
		hero.m_pX = 48;
		hero.m_pY = 263;
		hero.SetAnim(18);
		hero.m_vY = -2048;
		hero.CheckEnvironment(true);
		assertEquals(263, hero.m_pY);
		cGame.SetTilesetP(1, 9, 20);
		cGame.SetTilesetP(2, 9, 20);
		hero.CheckEnvironment(true);
		assertEquals(240, hero._rect[1]);
	}

	@Test
	public void shotNeedsLevel3And5MPSpecialLevel6And25MPAndAPotionOneInTheBackpackAndRoomToFill() throws Exception {
		Device device = level(0);
		cActor hero = cGame.MyHero;
		int mp = hero.getMP();
		key(device, SHOT);
		key(device, SPECIAL);
		assertEquals(mp, hero.getMP());
		assertFalse(Arrays.asList(194, 196).contains(hero._nCrtAnim));
		levelTo(3);
		hero.setMP(4);
		key(device, SHOT);
		assertEquals(4, hero.getMP());
		levelTo(6);
		hero.setMP(24);
		key(device, SPECIAL);
		assertEquals(24, hero.getMP());
		assertFalse(Arrays.asList(194, 196).contains(hero._nCrtAnim));

		cGame.heroGetItem(cGame.getItem(24));
		cGame.heroGetItem(cGame.getItem(25));
		tap(device, 176, 300);
		assertTrue(cGame.isHasItem(24));
		hero.setHP(10);
		tap(device, 132, 300);
		tap(device, 176, 300);
		assertFalse(cGame.isHasItem(24) || cGame.isHasItem(25));
		assertEquals(24 + hero.getMPMAX() / 2, hero.getMP());
		tap(device, 176, 300);
		assertEquals(10 + hero.getHPMAX() / 2, hero.getHP());
	}

	@Test
	public void aDroppedItemGoesIntoTheBackpackAndWaitsOnTheGroundWhileTheBackpackIsFull() throws Exception {
		Device device = level(0);
		// Every draw is 4 modulo 100: a footman always drops (below 20 of 100) the first item of
		// its list, iron ore (id 36). Other draws still vary.
		FightTest.random(new Random(1) {
			@Override
			public int nextInt() {
				return Math.abs(super.nextInt() % 1000000) * 100 + 4;
			}
		});
		FightTest.fight(device, 4);
		walkOver(device, cGame.MyHero.m_pX);
		assertTrue(cGame.isHasItem(36));
		assertEquals(36, cGame.Mem_GetInt(Tools.getRSData("GOH.rms"), ShopTest.BACKPACK + 2 * 32));

		while (cGame.heroGetItem(cGame.getItem(24))) {
		}
		FightTest.fight(device, 5);
		walkOver(device, cGame.MyHero.m_pX);
		cActor drop = FightTest.drop();
		assertEquals(46 + 36, drop._nCrtAnim);
		cGame.heroUseItem(36);
		walkOver(device, drop.m_pX);
		assertNull(drop._rect);
		assertTrue(cGame.isHasItem(36));
		FightTest.random(new Random());
	}

	@Test
	public void hintDialogsSavePointAndACinematicWithCameraWalkDialogSubtitleAndShakePlayAsTheHeroGoesOn()
			throws Exception {
		Device device = level(1);
		runTo(device, 100, null);
		assertNotNull(cGame.GetActorByUID(3));
		runTo(device, 300, null);
		assertTrue(cGame.GetActorByUID(3) == null && cGame.GetActorByUID(5) == null);
		int saved = cGame.Mem_GetShort(cGame.s_checkPointData, 2);
		assertTrue(saved >= 230 && saved <= 270);
		assertEquals(saved, cGame.Mem_GetShort(Tools.getRSData("GOH.rms"), 27 + 2));

		final int[] cinematic = new int[4];
		runTo(device, 600, () -> {
			if (cGame.IsCinematicRunning()) {
				cinematic[0] = Math.max(cinematic[0], cGame.s_cameraX);
				cinematic[1] = Math.max(cinematic[1], cGame.s_ShakeIntensity);
				cinematic[2] += cGame.s_stopAllAI ? 0 : 1;
				cinematic[3] = cGame.GetActorByUID(8).m_pX;
			}
		});
		// The camera panned to the footman, who walked to 620; the camera shook; AI waited.
		assertTrue(cinematic[0] >= 500 && cinematic[1] == 4 && cinematic[2] == 0 && cinematic[3] == 620);
		assertFalse(cGame.s_stopAllAI);
		List<String> expected = new ArrayList<String>();
		expected.add("0:" + cGame.GetString(5, 0));
		for (int i = 1; i <= 5; i++) {
			expected.add("2:" + cGame.GetString(5, i).substring(1).trim());
		}
		expected.add("8:" + cGame.GetString(3, 0) + "/" + cGame.GetString(3, 1));
		assertEquals(expected, dialogs);
	}

	@Test
	public void aQueuedCinematicPlaysAfterTheOneThatQueuedItEvenIfItPlayedBeforeAndThenAllEnd() throws Exception {
		Device device = level(0);
		// Cinematic id 1 queues id 2 (command 101) at time 0 and ends at 3; id 2 ends at 6. Each has
		// one camera track that moves nothing.
		cGame.LoadCinematics(new byte[] {2,
				1, 0, 1, 0, 0, 1, 2, 0, 0, 0, 1, 101, 2, 0, 3, 0, 0,
				2, 0, 1, 0, 0, 1, 2, 0, 0, 0, 0, 6, 0, 0});
		int[] frames = new int[2];
		for (int c = 1; c >= 0; c--) {
			cGame.StartCinematic(c);
			for (; frames[c] < 40 && cGame.IsCinematicRunning(); frames[c]++) {
				device.frames(1);
			}
		}
		assertTrue(frames[1] >= 6 && frames[0] >= 3 + frames[1] && frames[0] < 40);
	}

	@Test
	public void aBossDeathEndsTheLevelThroughItsCinematicAndTheHubsNextLoadsTheNextLevelWithTheHero() throws Exception {
		Device device = level(5);
		runTo(device, 820, null);
		cActor boss = cGame.GetActorByUID(6);
		assertTrue(boss.startUpdate);
		boss.setHP(1);
		FightTest.fight(device, 6);
		for (int i = 0; i < 60 && cGame.s_gameState == STATE.LEVEL; i++) {
			assertTrue(cGame.IsCinematicRunning());
			device.frames(1);
		}
		assertTrue(cGame.s_gameState == STATE.MIDDLE_LEVEL && cGame.s_unlockLevel == 6);
		byte[] record = Tools.getRSData("GOH.rms");
		assertEquals(6, record[1]);
		int money = cGame.MyHero.getMoney();
		assertEquals(money, cGame.Mem_GetInt(record, ShopTest.MONEY));
		tapRightSoft(device);
		assertTrue(cGame.s_gameState == STATE.LOADLEVEL && cGame.s_level == 6);
		load(device);
		assertEquals(money, cGame.MyHero.getMoney());
		assertEquals(6, Tools.getRSData("GOH.rms")[2]);
	}

	@Test
	public void onlyTheHighestOpenLevelUnlocksTheNextUpToTheLastWhoseHubLeadsToTheMainMenu() throws Exception {
		level(0);
		byte[] record = cGame.s_recordData;
		record[1] = 3;
		record[2] = 1;
		cGame.s_unlockLevel = 3;
		cGame.endLevel();
		assertEquals(STATE.MIDDLE_LEVEL, cGame.s_gameState);
		assertEquals(3, Tools.getRSData("GOH.rms")[1]);
		record[2] = 3;
		cGame.endLevel();
		assertEquals(4, Tools.getRSData("GOH.rms")[1]);
		record[1] = record[2] = 11;
		cGame.s_unlockLevel = 11;
		cGame.endLevel();
		assertEquals(11, Tools.getRSData("GOH.rms")[1]);
		cGame.middle_level_index = 12;
		cGame.passLevel();
		assertEquals(STATE.MENU, cGame.s_gameState);
		assertNull(cGame.MyHero);
	}

	/** Passes the title screen into the main menu. */
	static void title(Device device) {
		for (int i = 0; i < 100 && cGame.s_gameState != STATE.PRESSANYKEY; i++) {
			device.frames(1);
		}
		key(device, OK);
	}

	/** Lets the hero die (hp 0) and waits for the game over screen. */
	private static void die(Device device) {
		cGame.MyHero.setHP(0);
		for (int i = 0; i < 40 && cGame.s_gameState == STATE.LEVEL; i++) {
			device.frames(1);
		}
		assertEquals(STATE.GAMEOVER, cGame.s_gameState);
	}

	@Test
	public void gameOverContinuesFromTheLastCheckpointWithFullHealthOrGoesBackToTheMainMenu() throws Exception {
		Device device = level(0);
		keep(device, LEFT, 2);
		keep(device, 0);
		assertTrue(cGame.MyHero.m_flipX);
		die(device);
		tapLeftSoft(device);
		assertTrue(cGame.s_gameState == STATE.LEVEL && cGame.MyHero.m_pX == 48 && !cGame.MyHero.m_flipX);

		runTo(device, 250, null);
		int saved = cGame.Mem_GetShort(cGame.s_checkPointData, 2);
		assertTrue(saved >= 130 && saved <= 170);
		cGame.MyHero.setHP(1);
		for (int i = 0; i < 200 && cGame.s_gameState == STATE.LEVEL; i++) {
			keep(device, cGame.GetActorByUID(4).m_pX - cGame.MyHero.m_pX > 30 ? RIGHT : 0);
			device.frames(1);
		}
		keep(device, 0);
		assertTrue(cGame.s_gameState == STATE.GAMEOVER && cGame.MyHero._nCrtAnim == 49);
		tapLeftSoft(device);
		assertTrue(cGame.s_gameState == STATE.LEVEL && cGame.MyHero.m_pX == saved && cGame.MyHero.getHP() == 100);
		assertEquals(40, cGame.GetActorByUID(4).getHP());

		die(device);
		tapRightSoft(device);
		assertTrue(cGame.s_gameState == STATE.MENU && cGame.MyHero == null);
	}

	@Test
	public void unlockedLevelsAndTheCheckpointStayInTheRecordForTheNextRun() throws Exception {
		FightTest.random(new Random(24));
		Device first = start();
		title(first);
		key(first, OK);
		load(first);
		FightTest.fight(first, 4);
		int money = cGame.MyHero.getMoney(), exp = cGame.MyHero.getExp();
		runTo(first, 700, null);
		assertEquals(STATE.MIDDLE_LEVEL, cGame.s_gameState);
		first.controller.pause().stop().destroy();

		Device second = new Device(MainApp.class);
		title(second);
		key(second, DOWN);
		key(second, OK);
		assertEquals(1, cGame.s_unlockLevel);
		key(second, DOWN);
		key(second, OK);
		load(second);
		assertEquals(1, cGame.s_level);
		assertTrue(cGame.MyHero.getMoney() == money && cGame.MyHero.getExp() == exp);
		// Only this level's actors are there: none of the first run's is left over.
		for (int i = 0; i < cGame.s_actors_num; i++) {
			cActor actor = cGame.s_actors[i];
			assertTrue(actor == null || actor.m_uniID < 0 || cGame.GetActorByUID(actor.m_uniID) == actor);
		}
	}

	/**
	 * A sprite of image modules {w, h} with 16-bit sizes, a frame of each module alone, one 1555
	 * palette and one byte a pixel: module i is all colour i.
	 */
	static cSprite sprite(int[][] modules, int... colours) {
		ByteBuffer b = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0).putInt(0x01000111).putShort((short) modules.length);
		for (int[] m : modules) {
			b.put((byte) 0).putShort((short) m[0]).putShort((short) m[1]);
		}
		b.putShort((short) modules.length);
		for (int i = 0; i < modules.length; i++) {
			b.putInt(i);
		}
		b.putShort((short) 0).putShort((short) modules.length);
		for (int i = 0; i < modules.length; i++) {
			b.put((byte) 1).put((byte) 0).putShort((short) i).put((byte) 0);
		}
		b.putShort((short) 0x5515).put((byte) 1).put((byte) colours.length);
		for (int c : colours) {
			b.putShort((short) c);
		}
		b.putShort((short) 0x5602);
		for (int i = 0; i < modules.length; i++) {
			b.putShort((short) (modules[i][0] * modules[i][1]));
			for (int j = 0; j < modules[i][0] * modules[i][1]; j++) {
				b.put((byte) i);
			}
		}
		cSprite sprite = new cSprite();
		sprite.Load(b.array(), 0);
		return sprite;
	}

	@Test
	public void spriteModulesKeepTheirOwnSizesPixelsAndRotatedPixels() throws Exception {
		// Modules 0 and 1 are 2x2 in red and green, module 2 is 1x300 in blue.
		cSprite sprite = sprite(new int[][] { { 2, 2 }, { 2, 2 }, { 1, 300 } }, 0xfc00, 0x83e0, 0x801f);
		assertEquals(300, sprite.GetModuleHeight(2));
		assertEquals(300, sprite.GetFrameHeight(2));
		assertEquals(2, sprite.GetFrameHeight(0));
		Image tall = sprite.CreateModuleImage(2, 0, 0, 0);
		assertEquals(300, tall.getHeight());
		assertEquals(0xff0000f8, tall.getBitmap().getPixel(0, 299));
		sprite.ScaleImageI256(1, 1, 1);
		assertEquals(2, sprite.newSizeX);
		assertEquals(2, sprite.newSizeY);

		cGame.s_sprites = new cSprite[20];
		Image screen = Image.createImage(8, 8);
		sprite._rotate_angle = 90;
		sprite.PaintModule(screen.getGraphics(), 0, 0, 0, 0);
		sprite.PaintModule(screen.getGraphics(), 1, 4, 4, 0);
		Set<Integer> drawn = new TreeSet<Integer>();
		for (int i = 0; i < 16; i++) {
			drawn.add(screen.getBitmap().getPixel(4 + i % 4, 4 + i / 4));
		}
		assertEquals(new TreeSet<Integer>(Arrays.asList(0xffffffff, 0xff00f800)), drawn);
	}

	/** A PNG chunk's data and CRC, as a single-image sprite also stores each palette's blocks. */
	private static byte[] withCrc(String type, byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes());
		crc.update(data);
		return ByteBuffer.allocate(data.length + 4).put(data).putInt((int) crc.getValue()).array();
	}

	@Test
	public void aSingleImageSpriteTakesEachPaletteFromItsOwnStoredBlock() throws Exception {
		// A 2x1 PNG of indices 0 and 1; palette 0 is red and green, palette 1 blue and white.
		byte[][] plte = { { -1, 0, 0, 0, -1, 0 }, { 0, 0, -1, -1, -1, -1 } };
		byte[] trns = { -1, -1 }, idat = new byte[64];
		Deflater deflater = new Deflater();
		deflater.setInput(new byte[] { 0, 0, 1 });
		deflater.finish();
		idat = Arrays.copyOf(idat, deflater.deflate(idat));
		ByteBuffer png = ByteBuffer.allocate(128).putLong(0x89504e470d0a1a0aL);
		for (Object[] c : new Object[][] { { "IHDR", new byte[] { 0, 0, 0, 2, 0, 0, 0, 1, 8, 3, 0, 0, 0 } },
				{ "PLTE", plte[0] }, { "tRNS", trns }, { "IDAT", idat }, { "IEND", new byte[0] } }) {
			png.putInt(((byte[]) c[1]).length).put(((String) c[0]).getBytes()).put(withCrc((String) c[0], (byte[]) c[1]));
		}
		ByteBuffer data = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
		data.putShort((short) 0).putInt(0x20000000).putShort((short) png.position()).put(png.array(), 0, png.position());
		data.put((byte) 2).put((byte) 2);
		for (byte[] colours : plte) {
			data.put(withCrc("PLTE", colours)).put(withCrc("tRNS", trns)).putInt(0);
		}
		cSprite sprite = new cSprite();
		sprite.Load(data.array(), 0);
		int[][] expected = { { 0xffff0000, 0xff00ff00 }, { 0xff0000ff, 0xffffffff } };
		for (int pal = 1; pal >= 0; pal--) {
			sprite.BuildCacheImages(pal, 0, -1, -1);
			Bitmap image = sprite._modules_image[pal][0].getBitmap();
			assertEquals(expected[pal][0], image.getPixel(0, 0));
			assertEquals(expected[pal][1], image.getPixel(1, 0));
		}
	}
}
