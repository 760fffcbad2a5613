/*
 * Runs the first level of world four: each frame it advances the map, draws it through the world's
 * shared renderer, then respawns on death, returns to the overworld on completion, or leaves on
 * the back button. Respawning and leaving both put a fresh LevelZero into the world's level list
 * at inLevel, so the next visit starts from a clean map.
 */
package com.prinotor.game.platformer.worldfour;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelZero extends ScreenCaster implements Level {
    public Vector2 spawn3 = new Vector2();
    public Vector2 spawn1;
    public Vector2 spawn2;
    public SpikeBall track1;
    public SpikeBall track2;
    public SpikeBall track3;
    float sync = 0;
    WorldFour worldFour;
    WorldFourMap map;

    public LevelZero(Game game, World world) {
        //Presets for the level's map.
        super(game);
        worldFour = (WorldFour) world;
        map = new WorldFourMap(14, 26, "gfx/worldFour/level0.png");
    }

    @Override
    public void render(float delta) {
        //Deltatime for movement and position, updated and passed to the render functions.
        float deltaTime = Math.min(.06f, Gdx.graphics.getDeltaTime());
        map.update(deltaTime);
        Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldFour.renderer.render(deltaTime);
        // hasDied has already swapped a new LevelZero in at inLevel, so the screen fetched here is
        // the fresh copy, not this one.
        if (hasDied())
            game.setScreen((Screen) worldFour.Levels.get(worldFour.inLevel));
        if (isComplete())
            game.setScreen(worldFour);
        //exit from the level.
        else if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
            worldFour.map.joe.bounds.x -= 2.0f;
            worldFour.map.joe.vel.x = 0;
            game.setScreen(worldFour);
            restart(game, worldFour);
        }
        sync += deltaTime;
    }

    @Override
    public void show() {
        //Pass the map to the renderer.
        worldFour.renderer.setMap(map);
    }

    @Override
    public void hide() {
        //Needed for all levels to dispose their data.
        for (int i = 0; i < map.bosses.size; i++)
            map.bosses.get(i).dispose();
        dispose();
    }

    @Override
    public boolean hasDied() {
        boolean died = false;
        if (map.joe.dead) {
            died = true;
            restart(game, worldFour);
        }
        return died;
    }

    @Override
    public boolean isComplete() {
        boolean complete = false;
        if (map.joe.complete) {
            complete = true;
            // This saved flag is what WorldFour.checkPrefs reads to open this level's locks on the
            // overworld.
            worldFour.prefs.putBoolean("world4_level0", true);
            worldFour.prefs.flush();
            // Moves the overworld player 2 units right, away from the door he entered through, and
            // stops him.
            worldFour.map.joe.bounds.x += 2.0f;
            worldFour.map.joe.vel.x = 0;
            // Must run before inLevel is set to -1, because restart uses inLevel as the index into
            // Levels.
            restart(game, worldFour);
            worldFour.inLevel = -1;
        }
        return complete;
    }

    //If the map needs resetting, sets the levels array to a new version of that level & resets key and lock data.
    @Override
    public void restart(Game game, World world) {
        worldFour.Levels.set(worldFour.inLevel, new LevelZero(game, world));
    }
}
