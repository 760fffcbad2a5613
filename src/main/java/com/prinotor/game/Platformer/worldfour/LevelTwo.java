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

/**
 * Level whose spike balls are rebuilt on the first frame to move sideways.
 */
public class LevelTwo extends ScreenCaster implements Level {
    WorldFour worldFour;
    WorldFourMap map;
    private boolean adjustments = true;

    public LevelTwo(Game game, World world) {
        //Presets for the level's map.
        super(game);
        worldFour = (WorldFour) world;
        map = new WorldFourMap(26, 23, "gfx/worldFour/level2.png");
    }

    @Override
    public void render(float delta) {
        //corrections to positions from editing in Tiled.
        if (adjustments)
            makeAdjustments();
        //Deltatime for movement and position, updated and passed to the render functions.
        float deltaTime = Math.min(.06f, Gdx.graphics.getDeltaTime());
        map.update(deltaTime);
        Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldFour.renderer.render(deltaTime);
        // A true result means restart has already replaced this entry in Levels, so the lookup
        // gets a fresh instance.
        if (hasDied())
            game.setScreen((Screen) worldFour.Levels.get(worldFour.inLevel));
        if (isComplete())
            game.setScreen(worldFour);
        //exit from the level.
        else if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
            // Moves Joe off the door so the overworld does not send him straight back in.
            worldFour.map.joe.bounds.x -= 2.0f;
            worldFour.map.joe.vel.x = 0;
            game.setScreen(worldFour);
            restart(game, worldFour);
        }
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
            // WorldFour.checkPrefs reads this flag to open overworld locks 6 to 8.
            worldFour.prefs.putBoolean("world4_level2", true);
            worldFour.prefs.flush();
            worldFour.map.joe.bounds.x += 2.0f;
            worldFour.map.joe.vel.x = 0;
            restart(game, worldFour);
            // Must follow restart, which indexes Levels with inLevel.
            worldFour.inLevel = -1;
        }
        return complete;
    }

    //If the map needs resetting, sets the levels array to a new version of that level & resets key and lock data.
    @Override
    public void restart(Game game, World world) {
        worldFour.Levels.set(worldFour.inLevel, new LevelTwo(game, world));
    }

    //Changes data inside map that is incorrect about it.
    public void makeAdjustments() {
        // The position is copied out before the entry is replaced, because the new ball is built
        // from the old one's bounds.
        Vector2 pos = new Vector2();
        for(int i = 0; i < map.bosses.size; i++)
        {
            pos.x = map.bosses.get(i).bounds.x;
            pos.y = map.bosses.get(i).bounds.y;
            // Runs once, before the first map.update, so the old balls never move.
            map.bosses.set(i, new SpikeBall(map, pos.x, pos.y));
            map.bosses.get(i).setType(1);
            map.bosses.get(i).setDeltaPos(5, 0);
        }
        adjustments = false;
    }
}
