/*
 * Tests Joe on small World One maps drawn as text: map() paints one pixel per character into a PNG
 * and loads it as a WorldOneMap, and step() advances map.update one frame at a time while tracking
 * how high he got. Keys put in the harness's set count as held until they are removed or cleared.
 */
package com.prinotor.game.platformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.prinotor.game.platformer.worldone.WorldOneMap;

public class JoeTest extends GameHarness {

	/**
	 * A character's index in LEGEND picks the colour at the same index in COLOURS, so a space is
	 * Map.EMPTY and '#' is Map.TILE.
	 */
	static final String LEGEND = " #SE^o/upx";
	static final int[] COLOURS = { Map.EMPTY, Map.TILE, Map.START, Map.MAP, Map.SPIKE_UP, Map.SPRING,
			WorldOneMap.STAIRLEFT, Map.UNFIXED_PLATFORM_HORIZONTAL, Map.PLATFORMS, Map.SPAWN_BOSS };

	/** A World One map from rows of the legend's characters, loaded through a level image. */
	static Map map(String... rows) throws IOException {
		Pixmap pixmap = new Pixmap(rows[0].length(), rows.length, Pixmap.Format.RGBA8888);
		// Each colour is shifted up a byte and given alpha 0xff to fill an RGBA8888 pixel; the
		// tests expect the last string to be world row 0, so an S on the second-last string puts
		// Joe at y 1.
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < rows[y].length(); x++)
				pixmap.drawPixel(x, y, COLOURS[LEGEND.indexOf(rows[y].charAt(x))] << 8 | 0xff);
		File file = File.createTempFile("map", ".png");
		file.deleteOnExit();
		PixmapIO.writePNG(Gdx.files.absolute(file.getPath()), pixmap);
		return new WorldOneMap(pixmap.getWidth(), pixmap.getHeight(), file.getPath());
	}

	/**
	 * Returns the highest bounds.y seen, counting the start; step(map, FRAME) runs exactly one
	 * frame.
	 */
	static float step(Map map, float seconds) {
		float highest = map.joe.bounds.y;
		for (float t = 0; t < seconds; t += FRAME) {
			map.update(FRAME);
			highest = Math.max(highest, map.joe.bounds.y);
		}
		return highest;
	}

	@Test
	public void walksFromSpawnAndStopsAtAWall() throws IOException {
		Map map = map(
				"#        #",
				"#S      ##",
				"##########");
		assertEquals(Joe.SPAWN, map.joe.state);
		step(map, FRAME);
		assertEquals(Joe.IDLE, map.joe.state);
		keys.add(Keys.DPAD_RIGHT);
		step(map, 0.3f);
		assertEquals(Joe.RUN, map.joe.state);
		assertEquals(Joe.RIGHT, map.joe.dir);
		step(map, 2);
		// The wall on Joe's row starts at column 8, so he stops with his right edge at or left of
		// 8, and tryMove zeroes vel.x.
		assertTrue(map.joe.bounds.x + map.joe.bounds.width <= 8);
		assertTrue(map.joe.bounds.x > 7);
		assertEquals(0, map.joe.vel.x, 0);
		assertEquals(map.joe.bounds.x - 0.1f, map.joe.pos.x, 0.0001f);
		keys.clear();
		keys.add(Keys.DPAD_LEFT);
		step(map, 0.2f);
		assertEquals(Joe.LEFT, map.joe.dir);
		keys.clear();
		// With no key held accel.x is 0, so a grounded Joe counts as IDLE at once.
		step(map, 1);
		assertEquals(Joe.IDLE, map.joe.state);
	}

	@Test
	public void jumpsOnlyFromTheGroundAndLands() throws IOException {
		Map map = map(
				"#    #",
				"#    #",
				"#    #",
				"#    #",
				"#S   #",
				"######");
		step(map, FRAME);
		keys.add(Keys.BUTTON_A);
		float top = step(map, 0.2f);
		assertEquals(Joe.JUMP, map.joe.state);
		top = Math.max(top, step(map, 0.6f));
		// JUMP_VELOCITY 10 against GRAVITY 20 rises 10 x 10 / 40 = 2.5, so from y 1 the top is
		// near 3.5.
		assertTrue(top > 3 && top < 4);
		keys.clear();
		step(map, 1);
		// The jump key was let go before landing, so he comes to rest on the floor top at y 1.
		assertEquals(1, map.joe.bounds.y, 0.001f);
		assertEquals(Joe.IDLE, map.joe.state);
		keys.add(Keys.DPAD_UP);
		assertTrue(step(map, 0.3f) > 2);
	}

	@Test
	public void climbsStairsOntoTheLedge() throws IOException {
		Map map = map(
				"#        #",
				"#S    /###",
				"##########");
		keys.add(Keys.DPAD_RIGHT);
		step(map, 3);
		// The stair cell is expected to lift him through climb onto the ledge's top at y 2.
		assertEquals(2, map.joe.bounds.y, 0.01f);
		assertTrue(map.joe.bounds.x > 7);
	}

	@Test
	public void ridesUnfixedAndVariablePlatforms() throws IOException {
		String[] rows = {
				"#          #",
				"#  S       #",
				"#  u       #",
				"#          #" };
		Map map = map(rows);
		step(map, 0.1f);
		// The bottom row is open, so if the platform lost him he would fall below 0 and die.
		assertTrue(map.joe.OnOldPlat);
		float start = map.joe.bounds.x;
		step(map, 1);
		assertEquals(2.5f, map.joe.bounds.x - start, 0.1f);
		assertEquals(0, map.joe.oldPlatNum);

		map = map(rows[0], rows[1], rows[2].replace('u', 'p'), rows[3]);
		// setDeltaPos(2, 0) is expected to move the platform, and Joe on it, 2 along x in a
		// second.
		map.platforms.get(0).setDeltaPos(2, 0);
		step(map, 0.1f);
		assertTrue(map.joe.OnPlat);
		start = map.joe.bounds.x;
		step(map, 1);
		assertEquals(2f, map.joe.bounds.x - start, 0.1f);
		assertEquals(0, map.joe.platNum);
		assertFalse(map.joe.state == Joe.DYING);

		// A platform set in the floor: he walks over its edges.
		map = map(
				"#      #",
				"#S     #",
				"###p####");
		keys.add(Keys.DPAD_RIGHT);
		step(map, 1.5f);
		assertTrue(map.joe.bounds.x > 6);

		// Right under a ceiling a platform keeps its way: its top is inside its own row.
		map = map(
				"########",
				"#p     #",
				"#      #",
				"#S     #",
				"########");
		map.platforms.get(0).setDeltaPos(2, 0);
		step(map, 0.5f);
		// From column 1, at 2 a second for half a second, it should be near x 2.
		assertEquals(2, map.platforms.get(0).bounds.x, 0.1f);
	}

	@Test
	public void springLaunchesHigherThanAJump() throws IOException {
		Map map = map(
				"#     #",
				"#     #",
				"#     #",
				"#     #",
				"#     #",
				"#     #",
				"#     #",
				"#     #",
				"#S  o #",
				"#######");
		keys.add(Keys.DPAD_RIGHT);
		// SPRING_VELOCITY 16 rises 16 x 16 / 40 = 6.4 against a jump's 2.5, so his top passes 6.
		assertTrue(step(map, 1.5f) > 6);
	}

	@Test
	public void spikesBossesAndPitsKillAfterTheDyingTime() throws IOException {
		Map map = map(
				"#S ^ #",
				"######");
		keys.add(Keys.DPAD_RIGHT);
		step(map, 0.5f);
		assertEquals(Joe.DYING, map.joe.state);
		float x = map.joe.bounds.x;
		step(map, 0.2f);
		assertFalse(map.joe.dead);
		// While DYING, update skips input and movement, so bounds.x stays put.
		assertEquals(x, map.joe.bounds.x, 0);
		step(map, 0.3f);
		assertTrue(map.joe.dead);
		assertEquals(Joe.DYING, map.joe.state);

		map = map(
				"#S  x#",
				"######");
		// Slot 0 of bosses becomes a SpikeBall at (4, 1); DPAD_RIGHT is still held, so he runs
		// into it.
		map.bosses.set(0, new SpikeBall(map, 4, 1));
		step(map, 1);
		assertEquals(Joe.DYING, map.joe.state);

		map = map(
				"#S   #",
				"## ###");
		// Still running right, he drops through the gap at column 2 below y 0, which checkContacts
		// treats as death.
		step(map, 1);
		assertEquals(Joe.DYING, map.joe.state);
	}

	@Test
	public void reachingTheExitCompletes() throws IOException {
		Map map = map(
				"#S  E#",
				"######");
		keys.add(Keys.DPAD_RIGHT);
		step(map, 0.2f);
		assertFalse(map.joe.complete);
		step(map, 1);
		// The test expects the E cell to become map.mapPiece, whose overlap sets complete.
		assertTrue(map.joe.complete);
	}
}
