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
 * Level with two lock platforms (the first and last lock) that slide past each other while spike
 * balls are launched off them on a short timer.
 */
public class LevelThree extends ScreenCaster implements Level {
    SpikeBall track1, track2;
    /**
     * Seconds since the last spike ball launch; reset to 0 once it passes 0.9.
     */
    float sync = 0;
    /**
     * Platform speed in map units per second. Its sign flips at x 6 and 17, so one pass of 11
     * units takes about 3.2 s.
     */
    float canonX = 3.4f;
    Vector2 keyPos = new Vector2();
    WorldFour worldFour;
    WorldFourMap map;
    private boolean adjustments;
    private boolean locksSet;
    private Vector2 spawnPos1;
    private Vector2 spawnPos2;

    public LevelThree(Game game, World world) {
        //Presets for the level's map.
        super(game);
        worldFour = (WorldFour) world;
        map = new WorldFourMap(144, 64, "gfx/worldFour/level3.png");
        adjustments = true;
        locksSet = false;
    }

    @Override
    public void render(float delta) {
        //corrections to positions from editing in Tiled.
        if (adjustments)
            makeAdjustments(delta);
        //Deltatime for movement and position, updated and passed to the render functions.
        float deltaTime = Math.min(.06f, Gdx.graphics.getDeltaTime());
        map.update(deltaTime);
        Gdx.gl.glClearColor(.1f, .1f, .1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldFour.renderer.render(deltaTime);
        //Setting up the locks and keys and grabbing their positions.
        if (!locksSet)
            setLocks();
        //The spinners attached to the platforms after 0.5 sec begin to spawn in and begin their async moment.
        if (sync > 0.5f && !map.locks.get(0).preped) {
            map.bosses.add(new SpikeBall(map, spawnPos1.x, spawnPos1.y));
            track1 = (SpikeBall) map.bosses.get(map.bosses.size - 1);
            track1.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
            map.bosses.add(new SpikeBall(map, spawnPos1.x, spawnPos1.y));
            track2 = (SpikeBall) map.bosses.get(map.bosses.size - 1);
            track2.getTexture(0, 0, 46, 46, "gfx/spikeball.png");
            map.locks.get(0).preped = true;
        }
        //setting the spinner movement.
        if (sync > .9f) {
            // Launch: track1 goes down and track2 goes up. Clearing preped lets the next pair
            // spawn once sync passes 0.5 again.
            track1.setDeltaPos(0, -3f);
            track1.changeBouncy();
            track2.setDeltaPos(0, 3f);
            track2.changeBouncy();
            sync = 0;
            map.locks.get(0).preped = false;
        }
        //movement for the platforms during locking.
        map.locks.get(0).bounds.x += canonX * deltaTime;
        map.locks.get(map.locks.size - 1).bounds.x -= canonX * deltaTime;
        //platforms are moved according to their new bounds.
        map.locks.get(0).pos.x = map.locks.get(0).bounds.x;
        map.locks.get(0).pos.y = map.locks.get(0).bounds.y;
        map.locks.get(map.locks.size - 1).pos.y = map.locks.get(map.locks.size - 1).bounds.y;
        map.locks.get(map.locks.size - 1).pos.x = map.locks.get(map.locks.size - 1).bounds.x;
        //spinners are moved to the platform
        if (map.locks.get(0).preped) {
            // spawnPos1 and spawnPos2 are the lock pos vectors themselves, not copies. Until
            // launch, the balls ride the moving platforms 0.1 to the right.
            track1.bounds.x = (spawnPos1.x + 0.1f);
            track1.bounds.y = (spawnPos1.y);
            track2.bounds.x = (spawnPos2.x + 0.1f);
            track2.bounds.y = (spawnPos2.y);
        }
        //Removing spike balls from the map.
        for (int i = 0; i < map.bosses.size; i++)
            if (map.bosses.get(i).dy > 0 && map.bosses.get(i).bounds.y > 63)
                map.bosses.get(i).dies();
        //Getting key information.
        for (int i = 0; i < map.keys.size; i++)
            if (map.joe.bounds.overlaps(map.keys.get(i).bounds)
                    && map.keys.get(i).ifExists()) {
                map.keys.get(i).changeState();
                keyPos.x = map.keys.get(i).pos.x;
                keyPos.y = map.keys.get(i).pos.y;
            }
        //Communication between the lock and key.
        for (int i = 0; i < map.locks.size; i++)
            if (map.locks.get(i).keyPos.equals(keyPos))
                if (i != 0 && i !=  9)
                    map.locks.get(i).Open();
        //switching direction for platforms.
        if (map.locks.get(0).bounds.x > 17) {
            canonX = -canonX;
        } else if (map.locks.get(0).bounds.x < 6) {
            canonX = -canonX;
        }
        //checking for hasDied or isComplete
        if (hasDied())
            game.setScreen((Screen) worldFour.Levels.get(worldFour.inLevel));
        if (isComplete())
            game.setScreen(worldFour);
        //exit from the level.
        else if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BUTTON_B)) {
            // Moves Joe 2 units left so he is not standing on this level's door, which would
            // re-enter it at once.
            worldFour.map.joe.bounds.x -= 2.0f;
            worldFour.map.joe.vel.x = 0;
            game.setScreen(worldFour);
            // Must run before inLevel changes, because restart writes to Levels at inLevel.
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

    public void setLocks() {
        //get all locks key data.
        map.keys.get(0).state = true;
        map.keys.get(1).state = true;
        map.locks.get(1).assignKey(map.keys.get(1));
        map.locks.get(2).assignKey(map.keys.get(1));
        map.locks.get(3).assignKey(map.keys.get(1));
        map.locks.get(4).assignKey(map.keys.get(1));
        map.locks.get(5).assignKey(map.keys.get(0));
        map.locks.get(6).assignKey(map.keys.get(0));
        map.locks.get(7).assignKey(map.keys.get(0));
        map.locks.get(8).assignKey(map.keys.get(0));
        locksSet = true;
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
            // WorldFour.checkPrefs reads this flag to open overworld locks 9 to 11.
            worldFour.prefs.putBoolean("world4_level3", true);
            worldFour.prefs.flush();
            worldFour.map.joe.bounds.x += 2.0f;
            worldFour.map.joe.vel.x = 0;
            restart(game, worldFour);
            // Reset only after restart, which still needs this level's index.
            worldFour.inLevel = -1;
        }
        return complete;
    }

    //If the map needs resetting, sets the levels array to a new version of that level & resets key and lock data.
    @Override
    public void restart(Game game, World world) {
        worldFour.Levels.set(worldFour.inLevel, new LevelThree(game, world));
    }

    //Changes data inside map that is incorrect about it.
    public void makeAdjustments(float dt) {
        // Lock 0 starts at x 6 and the last lock at x 17, the two ends of the reversal range, so
        // they start on opposite sides.
        map.locks.get(0).bounds.x = 6;
        map.locks.get(0).bounds.y = 62f;
        map.locks.get(map.locks.size - 1).bounds.x = 17;
        map.locks.get(map.locks.size - 1).bounds.y = 52f;
        map.locks.get(0).setType(1);
        map.locks.get(map.locks.size - 1).setType(1);
        map.locks.get(0).setRotation(3);
        map.locks.get(map.locks.size - 1).setRotation(1);
        spawnPos1 = map.locks.get(0).pos;
        spawnPos2 = map.locks.get(map.locks.size - 1).pos;
        map.platforms.get(0).solidBlock();
        map.platforms.get(0).setWidth(16.02f);
        map.platforms.get(0).setHeight(4.1f);
        map.platforms.get(0).moveTo(3, 50);
        adjustments = false;
    }
}
