package com.prinotor.game.platformer.worldtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.prinotor.game.platformer.Boss;
import com.prinotor.game.platformer.GameHarness;
import com.prinotor.game.platformer.Joe;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.screens.PurchaseScreen;
import com.prinotor.game.platformer.screens.WorldSelectScreen;
import com.prinotor.game.platformer.worldone.WorldOne;
import com.prinotor.game.platformer.worldone.WorldOneTransition;

public class WorldTwoTest extends GameHarness {

	static final int R = Keys.DPAD_RIGHT, L = Keys.DPAD_LEFT, A = Keys.BUTTON_A;

	Preferences prefs() {
		return app.getPreferences("levels");
	}

	/** Picks World 2 on the select screen (one step right) and presses A. */
	void chooseWorldTwo() {
		game.setScreen(new WorldSelectScreen(game));
		run(0.3f);
		hold(R, 0.05f);
		run(0.3f);
		hold(A, 0.1f);
	}

	@Test
	public void worldSelectOpensWorldTwoOnlyWhenBoughtAndWorldOneBeaten() {
		prefs().putBoolean("world1_beaten", true);
		chooseWorldTwo();
		assertTrue("not bought", screen() instanceof WorldSelectScreen);
		prefs().putBoolean("world1_beaten", false);
		Platformer.world2 = true;
		chooseWorldTwo();
		assertTrue("world 1 not beaten", screen() instanceof WorldSelectScreen);
		prefs().putBoolean("world1_beaten", true);
		chooseWorldTwo();
		assertTrue(screen() instanceof WorldTwo);
	}

	/** Holds left or right to bring bounds.x to x and stop there, rendering the game. */
	void moveTo(Joe joe, float x) {
		Screen screen = screen();
		for (float t = 0; t < 20 && screen() == screen && !(Math.abs(joe.bounds.x - x) < 0.1f && Math.abs(joe.vel.x) < 0.2f); t += FRAME) {
			float want = Math.max(-6, Math.min(6, (x - joe.bounds.x) * 6));
			keys.remove(R);
			keys.remove(L);
			if (joe.vel.x < want - 0.4f)
				keys.add(R);
			else if (joe.vel.x > want + 0.4f)
				keys.add(L);
			game.render();
		}
		keys.remove(R);
		keys.remove(L);
	}

	@Test
	public void worldOneTransitionLeadsHereWhenBoughtAndDoorZeroLeadsBack() {
		Platformer.world2 = true;
		WorldOne worldOne = new WorldOne(game);
		game.setScreen(worldOne);
		game.setScreen(new WorldOneTransition(game, worldOne));
		hold(R, 15);
		assertTrue(screen() instanceof WorldTwo);
		WorldTwo world = (WorldTwo) screen();
		moveTo(world.map.joe, world.map.doors.get(0).bounds.x + 0.2f);
		hold(A, 0.2f);
		assertTrue(screen() instanceof WorldOne);
	}

	@Test
	public void aLevelPlayedToItsExitIsSavedAndOpensItsLocks() {
		for (int n = 0; n < 7; n++)
			prefs().putBoolean("world2_level" + n, true);
		WorldTwo world = new WorldTwo(game);
		game.setScreen(world);
		// Door 7 is in the ceiling: stand under it and jump.
		moveTo(world.map.joe, world.map.levelDoors.get(7).bounds.x + 0.2f);
		hold(A, 0.2f);
		LevelSeven level = (LevelSeven) screen();
		assertSame(world.Levels.get(7), level);
		// Key 0 overhead opens the first gate; up a step (key 1 opens the second gate), up onto the
		// plateau, then down to key 2, whose gate is the last before the exit.
		Joe joe = level.map.joe;
		moveTo(joe, 5.7f);
		hold(A, 0.05f);
		run(1.1f);
		moveTo(joe, 13.6f);
		hold(A, 0.05f);
		moveTo(joe, 16.2f);
		hold(A, 0.05f);
		moveTo(joe, 19.5f);
		moveTo(joe, 40);
		assertSame(world, screen());
		assertTrue(prefs().getBoolean("world2_level7", false));
		assertFalse(prefs().getBoolean("world2_level8", false));
		for (int i = 0; i < 27; i++)
			assertEquals("lock " + i, i < 24, !world.map.locks.get(i).isLocked());
		assertEquals(world.map.levelDoors.get(7).bounds.x + 2, world.map.joe.bounds.x, 0.5f);
	}

	BossLevelOne enterBoss(WorldTwo world) {
		game.setScreen(world);
		world.inLevel = 9;
		game.setScreen((BossLevelOne) world.EndLevel);
		return (BossLevelOne) world.EndLevel;
	}

	@Test
	public void theCrapMonsterRunsFromX24StopsAtTheEdgeDiesAndOpensTheBossLocks() {
		WorldTwo world = new WorldTwo(game);
		BossLevelOne boss = enterBoss(world);
		Joe joe = boss.map.joe;
		Boss monster = boss.map.crapBosses.get(0);
		keys.add(R);
		while (joe.bounds.x < 24) {
			assertEquals(0, monster.dx, 0);
			game.render();
		}
		game.render();
		assertEquals(3.8f, monster.dx, 0);
		// From the floor up the steps to the shelf above the monster's path, and wait there.
		keys.clear();
		moveTo(joe, 49.6f);
		for (float x : new float[] { 51.5f, 53.5f, 55.5f }) {
			hold(A, 0.05f);
			moveTo(joe, x);
		}
		assertEquals(41, joe.bounds.y, 0.01f);
		for (float t = 0; t < 20 && monster.dx > 0; t += FRAME)
			game.render();
		assertEquals(84.75f, monster.bounds.x + monster.bounds.width, 0.25f);
		run(1.9f);
		assertEquals(1, boss.map.bossLocks.size);
		run(0.2f);
		assertEquals(0, boss.map.bossLocks.size);
		assertEquals(0, boss.map.tiles[89][63 - 41]);
		assertFalse(joe.state == 4);
		// Past the five balls on the shelf, each as it rises, then through the opened lock.
		for (int i = 0; i < 5; i++) {
			Boss ball = boss.map.bosses.get(i);
			moveTo(joe, ball.bounds.x - 1.3f);
			for (float t = 0; t < 3 && !(ball.dy > 0 && ball.bounds.y > 41.9f && ball.bounds.y < 42.1f); t += FRAME)
				game.render();
			keys.add(R);
			for (float t = 0; t < 2 && joe.bounds.x < ball.bounds.x + 1; t += FRAME)
				game.render();
			keys.clear();
		}
		keys.add(R);
		for (float t = 0; t < 5 && screen() == boss; t += FRAME)
			game.render();
		assertTrue(prefs().getBoolean("world2_beaten", false));
		assertTrue(screen() instanceof TransitionLevel);
		// The transition: walk right; World 3 is not bought.
		for (float t = 0; t < 20 && screen() instanceof TransitionLevel; t += FRAME)
			game.render();
		assertTrue(screen() instanceof PurchaseScreen);
	}

	@Test
	public void theCrapMonsterKillsJoe() {
		WorldTwo world = new WorldTwo(game);
		BossLevelOne boss = enterBoss(world);
		float doorX = world.map.joe.bounds.x;
		// Off the block, past x 24, then stand on the floor in the monster's way.
		keys.add(R);
		run(1.2f);
		keys.clear();
		for (float t = 0; t < 5 && boss.map.joe.state != 4; t += FRAME)
			game.render();
		assertTrue(boss.map.joe.bounds.overlaps(boss.map.crapBosses.get(0).bounds));
		run(0.5f);
		assertSame(world, screen());
		assertEquals(doorX - 1, world.map.joe.bounds.x, 0.001f);
		assertTrue(world.EndLevel != boss);
	}
}
