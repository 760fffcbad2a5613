/*
 * Overworld screen for world four: the player walks between doors, and touching one switches the
 * game to the level stored for that door, or to the boss level for the last door. Each time it is
 * shown it reads saved completion flags to open locks, points the shared renderer back at its own
 * map and starts looping music. Levels return here and use inLevel to replace their own entry in
 * Levels.
 */
package com.prinotor.game.platformer.worldfour;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;
import com.prinotor.game.platformer.screens.WorldSelectScreen;
import com.prinotor.game.platformer.worldthree.WorldThree;

public class WorldFour extends ScreenCaster implements World {
    /**
     * Indexed by door number: door i opens Levels[i], and a level replaces its own entry here when
     * it restarts.
     */
    public Array<Level> Levels = new Array<Level>();
    public int currentLevel = 0;
    public boolean goToBoss = false;
    public boolean cleared = false;
    public WorldFourRenderer renderer = new WorldFourRenderer();
    public Preferences prefs = Gdx.app.getPreferences("levels");
    /**
     * -1 while on the overworld; set to the number of the door entered, and levels set it back to
     * -1 when completed.
     */
    public int inLevel = -1;
    public WorldFourMap map = new WorldFourMap(92, 26, "gfx/worldFour/Overworld4.png");
    Music worldMus = Gdx.audio.newMusic(Gdx.files.internal("sfx/w4bgm.mp3"));
    Music bossMus = Gdx.audio.newMusic(Gdx.files.internal("sfx/bgm2.mp3"));
    float time = 0;
    //Boss level reached through the last level door.
    Level EndLevel;

    public WorldFour(Game game) {
        super(game);
        // Door i is tied to level i, and the last door is marked type 1; render sends that door to
        // EndLevel instead.
        for (int i = 0; i < map.levelDoors.size; i++)
            map.levelDoors.get(i).assignLevel(i);
        map.levelDoors.get(map.levelDoors.size - 1).type = 1;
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
        currentLevel = 0;
    }

    //default render call that draws the overworld and checks for door collisions.
    @Override
    public void render(float delta) {
        float deltaTime = Math.min(.06f, Gdx.graphics.getDeltaTime());
        map.update(deltaTime);
        Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        renderer.render(deltaTime);
        // Stops one short of the last door, which leads to the boss level rather than an entry of
        // Levels.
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
        // Door 0 of this second door list leads back to world three; cleared is set so hide
        // releases this world's music and renderer.
        if (map.joe.bounds.overlaps(map.doors.get(0).bounds)) {
            cleared = true;
            game.setScreen(new WorldThree(game));
        }
        // time is reset on every show, so this guard covers the first second after this world is
        // shown.
        if (time > 1.0f && (Gdx.input.isKeyPressed(Input.Keys.BUTTON_B) || Gdx.input.isKeyPressed(Input.Keys.BACK))) {
            cleared = true;
            game.setScreen(new WorldSelectScreen(game));
        }
        time += deltaTime;
    }

    private void checkPrefs() {
        //check level 0 information.
        if (prefs.getBoolean("world4_level0", false)) {
            map.locks.get(0).Open();
            map.locks.get(1).Open();
            map.locks.get(2).Open();
        }
        if (prefs.getBoolean("world4_level1", false)) {
            map.locks.get(3).Open();
            map.locks.get(4).Open();
            map.locks.get(5).Open();
        }
        if (prefs.getBoolean("world4_level2", false)) {
            map.locks.get(6).Open();
            map.locks.get(7).Open();
            map.locks.get(8).Open();
        }
        if (prefs.getBoolean("world4_level3", false)) {
            map.locks.get(9).Open();
            map.locks.get(10).Open();
            map.locks.get(11).Open();
        }
        if (prefs.getBoolean("world4_level4", false)) {
            map.locks.get(12).Open();
            map.locks.get(13).Open();
            map.locks.get(14).Open();
        }
        if (prefs.getBoolean("world4_level5", false)) {
            map.locks.get(15).Open();
            map.locks.get(16).Open();
            map.locks.get(17).Open();
        }
        if (prefs.getBoolean("world4_level6", false)) {
            map.locks.get(18).Open();
            map.locks.get(19).Open();
            map.locks.get(20).Open();
        }
        if (prefs.getBoolean("world4_level7", false)) {
            map.locks.get(21).Open();
            map.locks.get(22).Open();
            map.locks.get(23).Open();
        }
        if (prefs.getBoolean("world4_level8", false)) {
            map.locks.get(24).Open();
            map.locks.get(25).Open();
            map.locks.get(26).Open();
        }
    }

    @Override
    public void show() {
        time = 0;
        // Runs on every show, so a flag a level saved just before returning here takes effect at
        // once.
        checkPrefs();
        // Levels point the shared renderer at their own map, so the overworld map must be set back
        // each time.
        renderer.setMap(map);
        worldMus.setLooping(true);
        worldMus.play();
    }

    @Override
    public void hide() {
        // When only entering a level, cleared is false and the music and renderer are kept for the
        // return.
        if (cleared) {
            dispose();
            worldMus.setLooping(false);
            worldMus.stop();
            worldMus.dispose();
            bossMus.dispose();
            renderer.dispose();
        }
    }
}
