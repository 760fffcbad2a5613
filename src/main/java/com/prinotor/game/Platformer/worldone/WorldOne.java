/*
 * Hub screen for the first world: the player walks an overworld map, and touching a level door
 * shows that level's screen from Levels, while the last door leads to the boss level. Level
 * screens read and write shared fields here (renderer, prefs, map, inLevel) and swap fresh copies
 * of themselves into Levels when they end. show turns saved progress in prefs into opened locks.
 * hide frees music and the renderer only once cleared marks that the player is leaving this world.
 */
package com.prinotor.game.platformer.worldone;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.prinotor.game.platformer.worldtwo.WorldTwo;

public class WorldOne extends ScreenCaster implements World {
public Array<Level> Levels = new Array<Level>();
public int currentLevel = 0;
public boolean goToBoss = false;
public boolean cleared = false;
public boolean trans = false;
public WorldOneRenderer renderer = new WorldOneRenderer();
Music bgm1 = Gdx.audio.newMusic(Gdx.files.internal("sfx/bgm1.mp3"));
Music bgm2 = Gdx.audio.newMusic(Gdx.files.internal("sfx/bgm2.mp3"));
public Preferences prefs = Gdx.app.getPreferences("levels");
/**
 * Index of the door last entered, or -1 on the overworld; level screens use it to pick the Levels
 * slot they replace.
 */
public int inLevel = -1; 
public WorldOneMap map = new WorldOneMap(68, 12, "gfx/worldOne/Overworld.png");
Level EndLevel;
float time = 0;

	public WorldOne(final Game game) {
		super(game);
		
		// Each door is given its index; the last is then set to type 1, and door 0 starts hidden
		// until checkPrefs finds world1_beaten.
		for(int i = 0; i < map.levelDoors.size; i++){
			map.levelDoors.get(i).assignLevel(i);
		}
		map.levelDoors.get(map.levelDoors.size - 1).type = 1;
		map.doors.get(0).visible = false;
		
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
		float delt = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		map.update(delt);
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		renderer.render(delt);

		// Only doors before the last are looked up in Levels; the last is tested separately below
		// and opens EndLevel.
		for(int i = 0; i < map.levelDoors.size - 1; i++){
			if(map.joe.bounds.overlaps(map.levelDoors.get(i).bounds)){
				inLevel = i;
				game.setScreen((Screen) Levels.get(map.levelDoors.get(i).level));
			}
		}
		
		if(map.joe.bounds.overlaps(map.levelDoors.get(map.levelDoors.size - 1).bounds)){
			inLevel = map.levelDoors.size - 1;			
			game.setScreen((Screen) EndLevel);
		}

		// A visible door 0 leads on to WorldTwo, or to PurchaseScreen when Platformer.world2 is
		// false; setting cleared lets hide release this world.
		if(map.joe.bounds.overlaps(map.doors.get(0).bounds) && map.doors.get(0).visible && Platformer.world2){
			cleared = true;
			game.setScreen(new WorldTwo(game));
		}
		
		if(map.joe.bounds.overlaps(map.doors.get(0).bounds) && map.doors.get(0).visible && !Platformer.world2){
			cleared = true;
			game.setScreen(new PurchaseScreen(game));
		}
		
		// A one second grace period from each show, so a back key still held from the previous
		// screen does not leave at once.
		if(time > 1 && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B))){
			cleared = true;
			game.setScreen(new WorldSelectScreen(game));
		}
		
		time += delt;
		
		}
	
	/**
	 * Applies saved progress on each show: world1_beaten reveals door 0, and each world1_levelN
	 * flag opens locks 3N to 3N+2, so world1_level3 opens locks 9, 10 and 11.
	 */
	private void checkPrefs(){
		if(prefs.getBoolean("world1_beaten", false)){
			map.doors.get(0).visible = true;
		}
		if(prefs.getBoolean("world1_level0", false)){
		map.locks.get(0).Open();
		map.locks.get(1).Open();
		map.locks.get(2).Open();
		}
		if(prefs.getBoolean("world1_level1", false)){
		map.locks.get(3).Open();
		map.locks.get(4).Open();
		map.locks.get(5).Open();
		}
		if(prefs.getBoolean("world1_level2", false)){
		map.locks.get(6).Open();
		map.locks.get(7).Open();
		map.locks.get(8).Open();
		}
		if(prefs.getBoolean("world1_level3", false)){
		map.locks.get(9).Open();
		map.locks.get(10).Open();
		map.locks.get(11).Open();
		}
		if(prefs.getBoolean("world1_level4", false)){
		map.locks.get(12).Open();
		map.locks.get(13).Open();
		map.locks.get(14).Open();
		}
		if(prefs.getBoolean("world1_level5", false)){
		map.locks.get(15).Open();
		map.locks.get(16).Open();
		map.locks.get(17).Open();
		}
		if(prefs.getBoolean("world1_level6", false)){
		map.locks.get(18).Open();
		map.locks.get(19).Open();
		map.locks.get(20).Open();
		}
		if(prefs.getBoolean("world1_level7", false)){
		map.locks.get(21).Open();
		map.locks.get(22).Open();
		map.locks.get(23).Open();
		}
		if(prefs.getBoolean("world1_level8", false)){
		map.locks.get(24).Open();
		map.locks.get(25).Open();
		map.locks.get(26).Open();
		}	
		}

	
	@Override
	public void show() {
		// Restarts the back-key grace period each time the overworld is shown again.
		time = 0;
		checkPrefs();
		renderer.setMap(map);
		bgm1.setLooping(true);
		bgm1.play();
	}

	@Override
	public void hide() {
	// Skipped when a level is entered, so the music, the renderer and the map stay alive for the
	// return trip; level screens keep drawing through this same renderer.
	if(cleared){	
		prefs.flush();	
		bgm1.dispose();		
		bgm2.setLooping(false);
		bgm2.stop();
		bgm2.dispose();
		renderer.dispose();
		dispose();
	}	
	}



}
