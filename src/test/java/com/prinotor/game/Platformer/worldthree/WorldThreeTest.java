/*
 * Plays World 3 through its real screens using the harness's key set and render loop.
 * enterWorldThree marks the world bought and World 2 beaten in the levels preferences before
 * choosing it. until renders frames until a condition holds or time runs out, and walkTo steers
 * Joe to an x. The tests cover the way in from World 2 and back, saving a finished level and
 * opening its locks, a cannon ball death restarting a level, and the boss fight that saves
 * world3_beaten.
 */
package com.prinotor.game.platformer.worldthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Boss;
import com.prinotor.game.platformer.GameHarness;
import com.prinotor.game.platformer.Joe;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.UnfixedPlatform;
import com.prinotor.game.platformer.screens.PurchaseScreen;
import com.prinotor.game.platformer.screens.WorldSelectScreen;
import com.prinotor.game.platformer.worldtwo.TransitionLevel;
import com.prinotor.game.platformer.worldtwo.WorldTwo;

/** World 3 through its real screens: world select, a level, a cannon level, the boss and the way out. */
public class WorldThreeTest extends GameHarness {
	static final int L = Keys.DPAD_LEFT, R = Keys.DPAD_RIGHT, A = Keys.BUTTON_A;

	WorldThree enterWorldThree() {
		Platformer.world3 = true;
		Preferences prefs = app.getPreferences("levels");
		prefs.putBoolean("world2_beaten", true);
		prefs.flush();
		chooseWorldThree();
		assertTrue(screen() instanceof WorldThree);
		return (WorldThree) screen();
	}

	/** Two steps right on the select screen, then A. */
	void chooseWorldThree() {
		game.setScreen(new WorldSelectScreen(game));
		run(0.3f);
		hold(R, FRAME);
		run(0.3f);
		hold(R, FRAME);
		run(0.3f);
		hold(A, FRAME);
	}

	/** Runs frames until the condition holds; false if the time ran out. */
	boolean until(BooleanSupplier condition, float seconds) {
		// The condition is checked before each frame, so nothing renders if it already holds; the
		// last check after the loop counts the final frame.
		for (float t = 0; t < seconds; t += FRAME) {
			if (condition.getAsBoolean())
				return true;
			game.render();
		}
		return condition.getAsBoolean();
	}

	/** Walks Joe toward x, letting go early enough that he glides to a stop there. */
	void walkTo(Joe joe, float x) {
		int key = joe.bounds.x < x ? R : L;
		keys.add(key);
		// The key is released once the gap is at most the distance covered in 0.15 s at the
		// current speed, e.g. 0.9 units at vel.x 6; at rest the gap must reach zero, so the key
		// stays held.
		until(() -> Math.abs(x - joe.bounds.x) <= Math.abs(joe.vel.x) * 0.15f, 10);
		keys.remove(key);
		// The 0.3 s after release lets Joe glide the rest of the way and settle.
		run(0.3f);
	}

	@Test
	public void worldTwoTransitionLeadsHereWhenBoughtAndDoorZeroLeadsBack() {
		Platformer.world3 = true;
		WorldTwo worldTwo = new WorldTwo(game);
		game.setScreen(worldTwo);
		game.setScreen(new TransitionLevel(game, worldTwo));
		keys.add(R);
		until(() -> screen() instanceof WorldThree, 20);
		keys.clear();
		WorldThree world = (WorldThree) screen();
		// Door 0 stands on a block left of the start: jump onto it.
		walkTo(world.map.joe, 3.3f);
		keys.add(L);
		keys.add(A);
		until(() -> screen() != world, 1.5f);
		keys.clear();
		assertTrue(screen() instanceof WorldTwo);
	}

	@Test
	public void worldSelectOpensWorldThreeWhenBoughtAndWorldTwoBeaten() {
		chooseWorldThree();
		assertTrue("not bought: stays", screen() instanceof WorldSelectScreen);
		WorldThree world = enterWorldThree();
		// Door 1 stays hidden even after entering, since world3_beaten is not yet set.
		assertFalse("door 1 waits for world3_beaten", world.map.doors.get(1).visible);
	}

	@Test
	public void levelPlayedToItsExitIsSavedAndOpensItsLocks() {
		WorldThree world = enterWorldThree();
		// The door's y is the floor Joe must stand on when he returns from a level.
		float door = world.map.levelDoors.get(0).bounds.x, floor = world.map.levelDoors.get(0).bounds.y;
		Vector2 touched = jumpOntoDoor(world.map.joe, door);
		LevelZero level = (LevelZero) screen();
		Joe joe = level.map.joe;
		// Four elevators, each boarded as it goes down and left at its lowest point.
		for (int k = 0; k < 4; k++) {
			// Elevator k sits at x 8 + 8k with its top at 52 - 8k, e.g. k = 2 gives x 24 and top
			// 36.
			int xe = 8 + 8 * k;
			float top = 52 - 8 * k;
			UnfixedPlatform lift = null;
			for (UnfixedPlatform p : level.map.unfixedPlatforms)
				if (p.originalX == xe)
					lift = p;
			// An effectively final copy, so the lambdas below can read it.
			UnfixedPlatform elevator = lift;
			// He waits beside the shaft until the lift nears its top, steps on once it turns,
			// rides to 8.9 below the top, then walks off right.
			walkTo(joe, xe + 0.4f);
			assertTrue(until(() -> elevator.bounds.y > top - 2.1f, 5));
			assertTrue(until(() -> !elevator.VerticalDir(), 5));
			walkTo(joe, xe + 1.3f);
			assertTrue(until(() -> elevator.bounds.y < top - 8.9f, 5));
			walkTo(joe, xe + 3.5f);
		}
		keys.add(R);
		assertTrue(until(() -> screen() == world, 3));
		keys.clear();
		assertTrue(world.prefs.getBoolean("world3_level0", false));
		// Level 0 opens locks 0 to 2 only; lock 3 stays shut.
		for (int i = 0; i < 3; i++)
			assertFalse("lock " + i, world.map.locks.get(i).isLocked());
		assertTrue(world.map.locks.get(3).isLocked());
		assertStandsAt(world.map.joe, touched.x + 2, floor);
		keys.add(R);
		assertTrue("through the open locks to door 1", until(() -> screen() instanceof LevelOne, 3));
		keys.clear();

		// Back from door 1, entered in the air, leaves Joe in the corridor two cells left of it.
		hold(Keys.BACK, FRAME);
		touched = jumpOntoDoor(world.map.joe, world.map.levelDoors.get(1).bounds.x);
		assertTrue(screen() instanceof LevelOne);
		hold(Keys.BACK, FRAME);
		assertSame(world, screen());
		assertStandsAt(world.map.joe, touched.x - 2, floor);
	}

	@Test
	public void cannonsFireAndTheirBallsKillJoe() {
		WorldThree world = enterWorldThree();
		// inLevel is set to 2 so that the restart after the death replaces entry 2 of Levels,
		// which the test checks below.
		world.inLevel = 2;
		LevelTwo level = (LevelTwo) world.Levels.get(2);
		game.setScreen(level);
		run(1);
		int balls = 0;
		for (Boss ball : level.map.bosses)
			if (ball.dx != 0)
				balls++;
		// After a second each of the four cannons has one ball moving, counted by nonzero dx.
		assertEquals("one ball launched per cannon", 4, balls);
		// Joe jumps into lane 22, where lock 3's balls fly left.
		walkTo(level.map.joe, 40);
		keys.add(A);
		assertTrue(until(() -> screen() != level, 5));
		keys.clear();
		// Death swaps in a new LevelTwo as entry 2 and does not save the level.
		assertTrue(screen() instanceof LevelTwo);
		assertNotSame(level, world.Levels.get(2));
		assertSame(world.Levels.get(2), screen());
		assertFalse(world.prefs.getBoolean("world3_level2", false));
	}

	@Test
	public void bossButtonsLoadAndFireTheCannonFiveHitsKillTheHeadAndTheExitSavesTheWorld() {
		WorldThree world = enterWorldThree();
		world.inLevel = 9;
		BossLevelOne boss = (BossLevelOne) world.EndLevel;
		game.setScreen(boss);
		run(0.3f);
		Joe joe = boss.map.joe;
		// Index 1 of bosses is the head that the shots must hit.
		Boss head = boss.map.bosses.get(1);
		for (int shot = 0; shot < 60 && !boss.win; shot++) {
			// Standing on button 1 at 52.2 loads the cannon, which sets preped.
			walkTo(joe, 52.2f);
			assertTrue("button 1 loads", until(() -> boss.map.locks.get(0).preped, 2));
			walkTo(joe, 44.6f);
			// Fire when the ball will meet the head: it falls for about 0.6 s while the head sweeps.
			until(() -> Math.abs(boss.map.locks.get(0).bounds.x + 0.5f - head.bounds.x - 2 - head.dx * 6.2f) < 0.6f, 10);
			walkTo(joe, 43.5f);
			assertFalse("button 0 fires", boss.map.locks.get(0).preped);
			// The 1.2 s lets the ball land before the next round.
			run(1.2f);
			assertSame(boss, screen());
		}
		assertTrue(boss.win);
		assertEquals(5, head.hit);
		assertEquals(0, boss.map.bosses.size);
		assertEquals(0, boss.map.bossLocks.size);
		keys.add(R);
		assertTrue(until(() -> screen() instanceof TransitionLevel3, 3));
		keys.clear();
		// Reaching the transition has saved world3_beaten.
		assertTrue(world.prefs.getBoolean("world3_beaten", false));
	}

	@Test
	public void transitionEndsOnThePurchaseScreenWhenWorldFourIsNotBought() {
		WorldThree world = enterWorldThree();
		game.setScreen(new TransitionLevel3(game, world));
		keys.add(R);
		// Without Platformer.world4 the walk right ends on the purchase screen within 15 s.
		assertTrue(until(() -> screen() instanceof PurchaseScreen, 15));
	}
}
