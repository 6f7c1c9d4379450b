package com.obberex.goh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Device;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The fight: each monster and boss moves, attacks, is hurt and dies for money and
 * experience; and the rules it rests on, from the sprites of 3.pak to damage and levelling.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest {

	/** Makes Tools.rand draw from this generator. */
	static void random(Random random) throws Exception {
		Field field = Tools.class.getDeclaredField("s_rand");
		field.setAccessible(true);
		field.set(null, random);
	}

	/** Adds the animation each actor and the hero (uid 1) shows now. */
	static void note(Map<Integer, Set<Integer>> anims) {
		for (int a = -1; a < cGame.s_actors_num; a++) {
			cActor actor = a < 0 ? cGame.MyHero : cGame.s_actors[a];
			if (actor != null && actor.m_uniID > 0) {
				anims.computeIfAbsent(actor.m_uniID, k -> new TreeSet<Integer>()).add(actor._nCrtAnim);
			}
		}
	}

	static Map<Integer, Set<Integer>> fight(Device device, int uid) {
		return fight(device, uid, 400, true, new TreeMap<Integer, Set<Integer>>());
	}

	/**
	 * Goes at the actor (or, not chasing, waits for it to come within reach) and attacks it until
	 * it is gone or the frames run out, noting the animations shown meanwhile.
	 */
	static Map<Integer, Set<Integer>> fight(Device device, int uid, int frames, boolean chase,
			Map<Integer, Set<Integer>> anims) {
		for (int i = 0; i < frames && cGame.GetActorByUID(uid) != null && cGame.s_gameState == STATE.LEVEL; i++) {
			cActor enemy = cGame.GetActorByUID(uid), hero = cGame.MyHero;
			int dx = enemy.m_pX - hero.m_pX, dy = enemy.m_pY - hero.m_pY;
			int toward = dx > 0 ? LevelTest.RIGHT : LevelTest.LEFT;
			boolean far = Math.abs(dx) > 36;
			LevelTest.keep(device, Math.abs(dy) > 8 && Math.abs(dx) < 60 ? (dy > 0 ? LevelTest.DOWN : LevelTest.UP) : far && chase ? toward : 0);
			if (LevelTest.held != 0 || far) {
				device.frames(1);
			} else {
				device.press(hero.m_flipX == dx > 0 ? toward : LevelTest.OK);
			}
			note(anims);
		}
		LevelTest.keep(device, 0);
		return anims;
	}

	/** The first dropped item lying in the level, or null. */
	static cActor drop() {
		for (int i = 0; i < cGame.s_actors_num; i++) {
			if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 97 && cGame.s_actors[i].m_uniID < 0) {
				return cGame.s_actors[i];
			}
		}
		return null;
	}

	private static boolean box(int[] rect) {
		return rect[2] > rect[0] && rect[3] > rect[1];
	}

	/** The first aframe of the animation whose rect (0 body, 1 attack) is not empty, or -1. */
	private static int aframeWith(cSprite sprite, int anim, int rect) {
		int[] rc = new int[4];
		for (int aframe = 0; aframe < sprite.GetAFrames(anim); aframe++) {
			sprite.GetAFrameRect(rc, anim, aframe, rect, 0, 0, 0);
			if (box(rc)) {
				return aframe;
			}
		}
		return -1;
	}

	@Test
	public void spritesReadFromTheirPackHaveTheAnimationsBodyBoxesAndAttackBoxesTheActorsUse() throws Exception {
		// sprite, animations the code sets, animations that hit; the first seven stand on their origin
		int[][][] sprites = {
				{{0, 197}, {90, 93, 94, 95, 178, 194, 196}},
				{{13, 9}, {3}}, {{14, 12}, {6}}, {{15, 12}, {6}}, {{16, 12}, {6}}, {{17, 12}, {6}}, {{8, 15}, {6, 7, 8, 9}},
				{{6, 9}, {4, 5, 6}}, {{5, 6}, {}}, {{7, 7}, {4}}, {{10, 4}, {1, 2, 3}}, {{12, 87}, {}}};
		cGame.pack_open("/3.pak");
		int[] rc = new int[4];
		for (int s = 0; s < sprites.length; s++) {
			int id = sprites[s][0][0], anims = sprites[s][0][1];
			cSprite sprite = cGame.LoadSprite(id);
			assertTrue("sprite " + id, sprite._anims_naf.length >= anims);
			for (int anim = 0; anim < anims; anim++) {
				assertTrue(sprite.GetAFrames(anim) > 0);
				for (int aframe = 0; aframe < sprite.GetAFrames(anim); aframe++) {
					assertTrue(sprite.GetAFrameTime(anim, aframe) > 0);
					assertTrue(sprite.GetFModules(sprite.GetAnimFrame(anim, aframe)) > 0);
					sprite.GetAFrameRect(rc, anim, aframe, 0, 0, 0, 0);
					assertTrue("sprite " + id + " anim " + anim, box(rc));
					if (s < 7 && anim == 0) {
						assertEquals(0, rc[3]);
					}
				}
			}
			assertEquals(-1, aframeWith(sprite, 0, 1));
			for (int anim : sprites[s][1]) {
				assertTrue("sprite " + id + " anim " + anim, aframeWith(sprite, anim, 1) >= 0);
			}
		}
		cGame.pack_close();
	}

	/** Puts the actor on the aframe of its animation that has (or has not) an attack box. */
	private static void pose(cActor actor, int anim, boolean attacking) {
		actor.SetAnim(anim);
		actor._nCrtAFrame = attacking ? aframeWith(actor._sprite, anim, 1) : 0;
		actor.GetRect();
	}

	/** What one update of the target costs it while the hero holds that pose. */
	private static int hit(cActor target, int anim, boolean attacking) {
		pose(cGame.MyHero, anim, attacking);
		target.SetAnim(0);
		int hp = target.getHP();
		target.Update();
		return hp - target.getHP();
	}

	@Test
	public void anAttackBoxOverABodyCostsTheRollAgainstDefenceAShotThreefoldTheSpecialEightfoldAndNoBoxNothing()
			throws Exception {
		LevelTest.level(0);
		cActor hero = cGame.MyHero, footman = cGame.GetActorByUID(4);
		footman.m_pX = hero.m_pX + 30;
		footman.setHPMAX(1000);
		footman.setHP(1000);
		try {
			// Every roll is the lowest: 13 for the hero (sword 8 + strength 5), 20 for a footman.
			random(new Random() {
				@Override
				public int nextInt() {
					return 0;
				}
			});
			assertEquals(13, hero.getDamMin());
			assertEquals(40, footman.getDefend());
			assertEquals(10, hero.getDefend());
			assertEquals(40 * 13 * 2 / 100, hit(footman, 90, true));
			assertEquals(3 * 10, hit(footman, 194, true));
			assertEquals(8 * 10, hit(footman, 196, true));
			assertEquals(0, hit(footman, 90, false));
			footman.m_pX = hero.m_pX + 100;
			assertEquals(0, hit(footman, 90, true));

			footman.m_pX = hero.m_pX + 30;
			pose(hero, 0, false);
			int hp = hero.getHP();
			pose(footman, 3, true);
			footman.Update();
			assertEquals(10 * 20 * 2 / 100, hp - hero.getHP());
			assertEquals(46, hero._nCrtAnim);
		} finally {
			random(new Random());
		}
	}

	@Test
	public void experienceLevelsUpOnceAtTheLevelSquaredTimes500RaisingAttributesAndRefillingHPAndMP() throws Exception {
		LevelTest.level(0);
		cActor hero = cGame.MyHero;
		int strength = hero.getStrength(), con = hero.getCon(), maxhp = hero.getHPMAX();
		hero.addExp(499);
		assertEquals(1, hero.getLevel());
		hero.setHP(1);
		hero.setMP(0);
		hero.addExp(600);
		assertEquals(2, hero.getLevel());
		assertEquals(0, hero.getExp());
		assertEquals(2000, hero.getLevelUpExp());
		assertEquals(5, hero.getPropertyNum());
		assertEquals(strength + 3, hero.getStrength());
		assertEquals(maxhp + con + 3, hero.getHPMAX());
		assertEquals(hero.getHPMAX(), hero.getHP());
		assertEquals(hero.getMPMAX(), hero.getMP());
		hero.addExp(1999);
		assertEquals(2, hero.getLevel());
	}

	private static boolean seen(Map<Integer, Set<Integer>> anims, int uid, Integer... any) {
		for (int anim : any) {
			if (anims.getOrDefault(uid, Collections.<Integer>emptySet()).contains(anim)) {
				return true;
			}
		}
		return false;
	}

	/** Whether these actors of one type moved, attacked, were hurt and died, by their animations. */
	private static boolean foughtAndDied(Map<Integer, Set<Integer>> anims, int move, int attack, int hurt, int death,
			int... uids) {
		boolean[] shown = new boolean[4];
		for (int uid : uids) {
			shown[0] |= seen(anims, uid, move);
			shown[1] |= seen(anims, uid, attack);
			shown[2] |= seen(anims, uid, hurt, hurt + 1, hurt + 2);
			shown[3] |= seen(anims, uid, death) && cGame.GetActorByUID(uid) == null;
		}
		return shown[0] && shown[1] && shown[2] && shown[3];
	}

	/** Stands until an attack has hurt the hero (or the frames run out), noting the animations. */
	private static Map<Integer, Set<Integer>> await(Device device, int frames) {
		Map<Integer, Set<Integer>> anims = new TreeMap<Integer, Set<Integer>>();
		for (int i = 0; i < frames && !seen(anims, 1, HURT); i++) {
			device.frames(1);
			note(anims);
		}
		return anims;
	}

	/** The hero's hurt animations: on the ground and in the air. */
	private static final Integer[] HURT = {46, 47, 26};

	@Test
	public void footmenComeOnAttackAreHurtAndDieForMoneyAndExperienceAndTheFirstLevelsTheHeroUp() throws Exception {
		Device device = LevelTest.level(0);
		cActor hero = cGame.MyHero;
		LevelTest.runTo(device, 230, null);
		Map<Integer, Set<Integer>> anims = fight(device, 4, 400, true, await(device, 150));
		assertTrue(seen(anims, 1, HURT));
		assertEquals(300 + 60, hero.getMoney());
		assertEquals(2, hero.getLevel());
		assertEquals(0, hero.getExp());
		assertEquals(hero.getHPMAX(), hero.getHP());
		fight(device, 5, 400, true, anims);
		assertTrue(foughtAndDied(anims, 2, 3, 4, 7, 4, 5));
		assertEquals(300 + 120, hero.getMoney());
		assertEquals(700, hero.getExp());
		byte[] record = Tools.getRSData("GOH.rms");
		assertEquals(420, cGame.Mem_GetInt(record, ShopTest.MONEY));
		assertEquals(2, cGame.Mem_GetInt(record, 27 + 58));
	}

	@Test
	public void aFootmanRightBelowTheHeroComesUpToHim() throws Exception {
		Device device = LevelTest.level(0);
		LevelTest.keep(device, LevelTest.UP, 20);
		LevelTest.keep(device, 0);
		cActor footman = cGame.GetActorByUID(4);
		// Standing at 263 under the hero at the band's upper edge, it faces him and goes up.
		footman.m_pX = cGame.MyHero.m_pX;
		footman.setMonsterMoveDir();
		device.frames(8);
		assertTrue(footman.m_pY < 263);
	}

	/**
	 * Runs to x, then fights each actor in turn with the hero unhurt (s_playerNoHurt: the higher
	 * levels' monsters would kill a new hero); gives the animations seen.
	 */
	private static Map<Integer, Set<Integer>> fightAll(Device device, int x, int... uids) {
		Map<Integer, Set<Integer>> anims = new TreeMap<Integer, Set<Integer>>();
		cGame.s_playerNoHurt = true;
		try {
			LevelTest.runTo(device, x, null);
			for (int uid : uids) {
				fight(device, uid, 400, true, anims);
			}
		} finally {
			cGame.s_playerNoHurt = false;
		}
		return anims;
	}

	/** Whether the dead actor's drop lies in the level or is already in the backpack. */
	private static boolean gotDrop(cActor dead) {
		int id = dead.getDropItem().getID();
		cActor drop = drop();
		return drop != null ? drop._nCrtAnim == 46 + id : cGame.isHasItem(id);
	}

	@Test
	public void aGunnerComesInLineShootsFromAfarIsHurtAndDies() throws Exception {
		Device device = LevelTest.level(4);
		Map<Integer, Set<Integer>> anims = fightAll(device, 250, 4);
		assertTrue(foughtAndDied(anims, 5, 6, 7, 10, 4));
		assertTrue(seen(anims, 1, HURT));
		assertEquals(300 + 80, cGame.MyHero.getMoney());
	}

	@Test
	public void lightArmies1And3WaitForTheirEventThenAllThreeComeOnAttackAreHurtAndDie() throws Exception {
		Device device = LevelTest.level(8);
		LevelTest.runTo(device, 440, null);
		assertFalse(cGame.GetActorByUID(6).startUpdate || cGame.GetActorByUID(7).startUpdate);
		Map<Integer, Set<Integer>> anims = fightAll(device, 500, 6, 7, 10);
		for (int uid : new int[] {6, 7, 10}) {
			assertTrue(foughtAndDied(anims, 5, 6, 7, 10, uid));
		}
		assertTrue(seen(anims, 1, HURT));
		assertEquals(300 + 130 + 150 + 140, cGame.MyHero.getMoney());
	}

	@Test
	public void boss2sHandsSweepAndSlamItsHeadIsHurtAndDiesTakingTheHandsAlongAndDropsAnItem() throws Exception {
		Device device = LevelTest.level(10);
		cActor head = cGame.GetActorByUID(10);
		Map<Integer, Set<Integer>> anims = fightAll(device, 380, 10);
		assertTrue(seen(anims, 9, 4, 5) && seen(anims, 11, 4, 5) && seen(anims, 1, HURT));
		assertTrue(seen(anims, 10, 4) && seen(anims, 10, 5));
		assertEquals(300 + 1500, cGame.MyHero.getMoney());
		assertTrue(gotDrop(head));
		device.frames(20);
		assertNull(cGame.GetActorByUID(9));
		assertNull(cGame.GetActorByUID(11));
		assertNull(cGame.GetActorByUID(12));
	}

	@Test
	public void boss3WakesOnItsEventHitsTheHeroFromAfarAndIsHurt() throws Exception {
		Device device = LevelTest.level(5);
		cGame.s_playerNoHurt = true;
		try {
			LevelTest.runTo(device, 820, null);
			assertTrue(cGame.GetActorByUID(6).startUpdate);
			Map<Integer, Set<Integer>> anims = fight(device, 6, 100, true, await(device, 150));
			assertTrue(seen(anims, 6, 2, 3, 4) && seen(anims, 1, HURT));
			assertTrue(seen(anims, 6, 6));
			assertTrue(cGame.GetActorByUID(6).getHP() < 250);
		} finally {
			cGame.s_playerNoHurt = false;
		}
	}

	@Test
	public void boss4WakesOnItsEventAttacksVanishesAndComesBackIsHurtAndItsDeathEndsTheLevel() throws Exception {
		Device device = LevelTest.level(11);
		cActor boss = cGame.GetActorByUID(7);
		Map<Integer, Set<Integer>> anims = new TreeMap<Integer, Set<Integer>>();
		cGame.s_playerNoHurt = true;
		try {
			LevelTest.runTo(device, 210, null);
			assertTrue(boss.startUpdate);
			// Back at the left end the camera stays put, so the boss's spots stay where they are.
			for (int i = 0; i < 30 && cGame.MyHero.m_pX > 40; i++) {
				LevelTest.keep(device, LevelTest.LEFT, 1);
			}
			LevelTest.keep(device, 0);
			fight(device, 7, 600, false, anims);
		} finally {
			cGame.s_playerNoHurt = false;
		}
		assertTrue(seen(anims, 7, 6, 7, 8, 9) && seen(anims, 1, HURT));
		assertTrue(seen(anims, 7, 12) && seen(anims, 7, 14) && seen(anims, 7, 13));
		assertTrue(seen(anims, 7, 10) && seen(anims, 7, 11));
		assertEquals(300 + 3000, cGame.MyHero.getMoney());
		assertTrue(gotDrop(boss));
		assertEquals(STATE.MIDDLE_LEVEL, cGame.s_gameState);
	}
}
