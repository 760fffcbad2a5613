/*
 * Serves as the hub screen of the third world: joe walks an overworld map whose level doors open
 * stored level screens, with the last door opening the boss level. Each door is passed its index
 * through assignLevel, render opens Levels at the door's level value, and inLevel records the door
 * used so levels can replace their own slot on restart. show() reopens locks from saved
 * preferences and starts the music. Exit doors lead to world two and to world four or the purchase
 * screen, and they and Back set cleared so hide() releases resources.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.PurchaseScreen;
import com.prinotor.game.platformer.screens.ScreenCaster;
import com.prinotor.game.platformer.screens.WorldSelectScreen;
import com.prinotor.game.platformer.worldfour.WorldFour;
import com.prinotor.game.platformer.worldtwo.WorldTwo;

public class WorldThree extends ScreenCaster implements World {
	/**
	 * Nine level screens indexed like the regular level doors; levels overwrite their own slot on
	 * restart.
	 */
	public Array<Level> Levels = new Array<Level>();
	public int currentLevel = 0;
	public boolean goToBoss = false;
	public boolean cleared = false;
	public WorldThreeRenderer renderer = new WorldThreeRenderer();
	Music worldMus = Gdx.audio.newMusic(Gdx.files.internal("sfx/w3bgm.mp3"));
	Music bossMus = Gdx.audio.newMusic(Gdx.files.internal("sfx/bgm2.mp3"));
	public Preferences prefs = Gdx.app.getPreferences("levels");
	/**
	 * -1 means no level is active.
	 */
	public int inLevel = -1;
	public WorldThreeMap map = new WorldThreeMap(92, 26, "gfx/worldThree/Overworld3.png");
	/**
	 * Seconds since the last show; it gates the Back key below.
	 */
	float time = 0;
	Level EndLevel;

	public WorldThree(Game game) {
		super(game);
		for (int i = 0; i < map.levelDoors.size; i++) {
			map.levelDoors.get(i).assignLevel(i);
		}
		// The last door is type 1 and opens EndLevel instead of an entry in Levels.
		map.levelDoors.get(map.levelDoors.size - 1).type = 1;
		// Exit door 1 stays hidden until checkPrefs finds "world3_beaten".
		map.doors.get(1).visible = false;
		Levels.add(new LevelZero(game, this));
		Levels.add(new LevelOne(game, this));
		Levels.add(new LevelTwo(game, this));
		Levels.add(new LevelThree(game, this));
		Levels.add(new LevelFour(game, this));
		Levels.add(new LevelFive(game, this));
		Levels.add(new LevelSix(game, this));
		Levels.add(new LevelSeven(game, this));
		Levels.add(new LevelEight(game, this));
		EndLevel = new BossLevelOne(game, this);
	}

	@Override
	public void render(float delta) {
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(deltaTime);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderer.render(deltaTime);

		// Only the first size-1 doors are regular levels; the last is handled just below.
		for (int i = 0; i < map.levelDoors.size - 1; i++) {
			if (map.joe.bounds.overlaps(map.levelDoors.get(i).bounds)) {
				inLevel = i;
				game.setScreen((Screen) Levels.get(map.levelDoors.get(i).level));
			}
		}
		if (map.joe.bounds.overlaps(map.levelDoors.get(map.levelDoors.size - 1).bounds)) {
			inLevel = map.levelDoors.size - 1;
			game.setScreen((Screen) EndLevel);
		}
		// The two checks differ only on Platformer.world4, so at most one of them switches
		// screens.
		if (map.joe.bounds.overlaps(map.doors.get(1).bounds) && map.doors.get(1).visible && Platformer.world4) {
			cleared = true;
			game.setScreen(new WorldFour(game));
		}  if (map.joe.bounds.overlaps(map.doors.get(1).bounds) && map.doors.get(1).visible && !Platformer.world4) {
			cleared = true;
			game.setScreen(new PurchaseScreen(game));
		}
		if (map.joe.bounds.overlaps(map.doors.get(0).bounds)) {
			cleared = true;
			game.setScreen(new WorldTwo(game));
		}
		// time is reset on every show, so Back is ignored during the first second after this screen
		// is shown.
		if (time > 1 && (Gdx.input.isKeyPressed(Keys.BUTTON_B) || Gdx.input.isKeyPressed(Keys.BACK))) {
			cleared = true;
			game.setScreen(new WorldSelectScreen(game));
		}
		
		time+=deltaTime;
	}

	/**
	 * Each saved "world3_levelN" flag opens locks 3N to 3N+2: level 0 opens locks 0 to 2, and
	 * level 8 opens locks 24 to 26. The map must hold at least 27 locks.
	 */
	private void checkPrefs() {
		if (prefs.getBoolean("world3_beaten",false) == true ){
			map.doors.get(1).visible = true;
		}
		if (prefs.getBoolean("world3_level0",false) == true ){
			map.locks.get(0).Open();
			map.locks.get(1).Open();
			map.locks.get(2).Open();
		}
		if (prefs.getBoolean("world3_level1",false) == true ){
			map.locks.get(3).Open();
			map.locks.get(4).Open();
			map.locks.get(5).Open();
		}
		if (prefs.getBoolean("world3_level2",false) == true ){
			map.locks.get(6).Open();
			map.locks.get(7).Open();
			map.locks.get(8).Open();
		}
		if (prefs.getBoolean("world3_level3",false) == true ){
			map.locks.get(9).Open();
			map.locks.get(10).Open();
			map.locks.get(11).Open();
		}
		if (prefs.getBoolean("world3_level4",false) == true ){
			map.locks.get(12).Open();
			map.locks.get(13).Open();
			map.locks.get(14).Open();
		}
		if (prefs.getBoolean("world3_level5",false) == true ){
			map.locks.get(15).Open();
			map.locks.get(16).Open();
			map.locks.get(17).Open();
		}
		if (prefs.getBoolean("world3_level6",false) == true ){
			map.locks.get(18).Open();
			map.locks.get(19).Open();
			map.locks.get(20).Open();
		}
		if (prefs.getBoolean("world3_level7",false) == true ){
			map.locks.get(21).Open();
			map.locks.get(22).Open();
			map.locks.get(23).Open();
		}
		if (prefs.getBoolean("world3_level8", false) == true) {
			map.locks.get(24).Open();
			map.locks.get(25).Open();
			map.locks.get(26).Open();
		}
	}

	@Override
	public void show() {
		time = 0;
		checkPrefs();
		renderer.setMap(map);
		worldMus.setLooping(true);
		worldMus.play();
	}

	@Override
	public void hide() {
		// Without cleared, entering a level leaves the hub intact, so levels can return to it with
		// game.setScreen(worldThree).
		if (cleared) {
			prefs.flush();
			dispose();
			worldMus.dispose();
			bossMus.setLooping(false);
			bossMus.stop();
			bossMus.dispose();
			renderer.dispose();
		}
	}

}
