/*
 * Runs the world-two overworld: joe walks a WorldTwoMap, and touching a door switches the game to
 * another screen. The constructor numbers each level door by its position, sends the last one to
 * the boss and hides door 1. On each show, saved preferences reopen locks and reveal door 1 before
 * the music starts. Each frame, render updates and draws the map, then tests joe against the level
 * doors, door 1 (world three or purchase) and door 0 (world one), and after a one-second delay the
 * B or back key. Leaving the world sets cleared, which is what makes hide release resources;
 * entering a level leaves them loaded.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.prinotor.game.platformer.worldone.WorldOne;
import com.prinotor.game.platformer.worldthree.WorldThree;

public class WorldTwo extends ScreenCaster implements World {

    public Array<Level> Levels = new Array<Level>();
    public int currentLevel = 0;
    public boolean goToBoss = false;
    public boolean cleared = false;
    public WorldTwoRenderer renderer = new WorldTwoRenderer();
    Music bgm3 = Gdx.audio.newMusic(Gdx.files.internal("sfx/bgm3.mp3"));
    Music bgm2 = Gdx.audio.newMusic(Gdx.files.internal("sfx/bgm2.mp3"));
    public Preferences prefs = Gdx.app.getPreferences("levels");
    public int inLevel = -1;

    public WorldTwoMap map = new WorldTwoMap(91, 27, "gfx/worldTwo/Overworld2.png");

    float time = 0;
    Level EndLevel;

    public WorldTwo(Game game) {
        super(game);
        // Door i gets level i, and render uses that as an index into Levels. With nine entries
        // there, the map can have at most ten level doors, because the last door goes to EndLevel
        // instead.
        for(int i = 0; i < map.levelDoors.size; i++) {
            map.levelDoors.get(i).assignLevel(i);
        }
        // The last door is given type 1; render sends this same door to the boss level.
        map.levelDoors.get(map.levelDoors.size - 1).type = 1;
        // Door 1 stays hidden until checkPrefs finds world2_beaten, and render only follows it
        // while it is visible.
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
        float maxDelta = 0.06f;
        float deltaTime = Math.min(maxDelta, Gdx.graphics.getDeltaTime());
        map.update(deltaTime);
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        renderer.render(deltaTime);
        // The loop stops one short of the last door, which is handled below as the boss door.
        // inLevel records which door was entered.
        for(int i=0; i<map.levelDoors.size-1; i++) {
            if(map.joe.bounds.overlaps(map.levelDoors.get(i).bounds)) {
                inLevel = i;
                game.setScreen((Screen) Levels.get(map.levelDoors.get(i).level));
            }
        }
        if(map.joe.bounds.overlaps(map.levelDoors.get(map.levelDoors.size-1).bounds)) {
            inLevel = map.levelDoors.size-1;
            game.setScreen((Screen) EndLevel);
        }
        // Door 1 leads on only once revealed. Platformer.world3 chooses WorldThree when true and
        // PurchaseScreen otherwise. cleared is set first so that hide frees this world's
        // resources.
        if(map.joe.bounds.overlaps(map.doors.get(1).bounds) && map.doors.get(1).visible && Platformer.world3) {
            cleared = true;
            game.setScreen(new WorldThree(game));
        }
        if(map.joe.bounds.overlaps(map.doors.get(1).bounds) && map.doors.get(1).visible && !Platformer.world3) {
            cleared = true;
            game.setScreen(new PurchaseScreen(game));
        }
        // Door 0 returns to world one and is always active, whatever the preferences say.
        if(map.joe.bounds.overlaps(map.doors.get(0).bounds)) {
            cleared = true;
            game.setScreen(new WorldOne(game));
        }
        // time is reset on every show, so B and back are ignored during the first second after
        // this world or a level returning to it is shown.
        if(time > 1) {
            if(Gdx.input.isKeyPressed(Input.Keys.BUTTON_B) || Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                cleared = true;
                game.setScreen(new WorldSelectScreen(game));
            }
        }
        time += deltaTime;
    }

    /**
     * Each saved flag world2_levelN opens the three locks 3N to 3N+2, so world2_level4 opens locks
     * 12, 13 and 14; the map needs at least 27 locks. A missing key reads as false and leaves its
     * locks as they are, because flags only ever open locks.
     */
    private void checkPrefs() {
        if (prefs.getBoolean("world2_beaten", false)) {
            map.doors.get(1).visible = true;
        }
        if (prefs.getBoolean("world2_level0", false)) {
            map.locks.get(0).Open();
            map.locks.get(1).Open();
            map.locks.get(2).Open();
        }
        if (prefs.getBoolean("world2_level1", false)) {
            map.locks.get(3).Open();
            map.locks.get(4).Open();
            map.locks.get(5).Open();
        }
        if (prefs.getBoolean("world2_level2", false)) {
            map.locks.get(6).Open();
            map.locks.get(7).Open();
            map.locks.get(8).Open();
        }
        if (prefs.getBoolean("world2_level3", false)) {
            map.locks.get(9).Open();
            map.locks.get(10).Open();
            map.locks.get(11).Open();
        }
        if (prefs.getBoolean("world2_level4", false)) {
            map.locks.get(12).Open();
            map.locks.get(13).Open();
            map.locks.get(14).Open();
        }
        if (prefs.getBoolean("world2_level5", false)) {
            map.locks.get(15).Open();
            map.locks.get(16).Open();
            map.locks.get(17).Open();
        }
        if (prefs.getBoolean("world2_level6", false)) {
            map.locks.get(18).Open();
            map.locks.get(19).Open();
            map.locks.get(20).Open();
        }
        if (prefs.getBoolean("world2_level7", false)) {
            map.locks.get(21).Open();
            map.locks.get(22).Open();
            map.locks.get(23).Open();
        }
        if (prefs.getBoolean("world2_level8", false)) {
            map.locks.get(24).Open();
            map.locks.get(25).Open();
            map.locks.get(26).Open();
        }
    }

    @Override
    public void show() {
        time = 0;
        // Preferences are read again on every show, so flags saved while another screen was shown
        // take effect on return.
        checkPrefs();
        renderer.setMap(map);
        bgm3.setLooping(true);
        bgm3.play();
    }
    @Override
    public void hide() {
        // Preferences are flushed and the music, renderer and screen are disposed only when the
        // world is left; hiding it for a level keeps everything loaded.
        if(cleared) {
            prefs.flush();
            dispose();
            bgm3.dispose();
            bgm2.setLooping(false);
            bgm2.stop();
            bgm2.dispose();
            renderer.dispose();
        }
    }
}
