/*
 * Plays the walk from world two into world three as one screen that swaps maps partway through.
 * Joe first moves through a WorldTwoMap drawn over a 480x128 background, which fades out as his x
 * goes from 52 to 65. Once x reaches 65, his position is copied once into a WorldThreeMap, which
 * is then updated and drawn over a 1248x720 background. When the second map's joe reports
 * complete, the screen moves on to WorldThree, or to PurchaseScreen if Platformer.world3 is false.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.screens.PurchaseScreen;
import com.prinotor.game.platformer.screens.ScreenCaster;
import com.prinotor.game.platformer.worldthree.WorldThree;
import com.prinotor.game.platformer.worldthree.WorldThreeMap;
import com.prinotor.game.platformer.worldthree.WorldThreeRenderer;

public class TransitionLevel extends ScreenCaster {

    Vector2 keyPos = new Vector2();
    boolean locksSet = false;
    boolean adjustments = true;
    boolean justOnce = false;

    WorldTwo world;
    WorldThreeRenderer newRenderer = new WorldThreeRenderer();
    WorldTwoRenderer renderer = new WorldTwoRenderer();
    WorldTwoMap map;
    TextureRegion texture1;
    TextureRegion texture2;
    WorldThreeMap newMap;

    public TransitionLevel(Game game, WorldTwo world) {
        super(game);
        this.world = world;
        map = new WorldTwoMap(144, 64, "gfx/worldTwo/transition2-3.png");
        texture1 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/background.png")), 0, 0, 480, 128);
        texture2 = new TextureRegion(new Texture(Gdx.files.internal("gfx/backgrounds.png")), 800, 0, 1248, 720);
        renderer.setBgOverride(true);
        renderer.transitioning = true;
        newRenderer.setBgOverride(true);
        newRenderer.transitioning = true;
        newMap = new WorldThreeMap(144, 64, "gfx/worldThree/transition2-3.png");
    }

    @Override
    public void render(float delta) {
        // Caps the step at 0.06 s, so a stalled frame of 0.2 s still advances the maps by only
        // 0.06 s; the delta argument is not used.
        float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Once joe reaches x 65 the first map is no longer updated, so its joe stays there and
        // this branch is taken on every later frame.
        if(map.joe.bounds.x >= 65) {
            // justOnce limits the hand-over to the first frame of the second phase, so joe starts
            // in the new map exactly where he left the old one.
            if(!justOnce) {
                newRenderer.setMap(newMap);
                newMap.joe.bounds.x = map.joe.bounds.x;
                newMap.joe.bounds.y = map.joe.bounds.y;
                // Draws the new world's background at full opacity, with no fade carried over.
                newRenderer.batch.setColor(1,1,1,1);
                justOnce = true;
            }
            newMap.update(deltaTime);
            newRenderer.batch.getProjectionMatrix().setToOrtho2D(0, 0, 1248, 720);
            newRenderer.batch.begin();
            newRenderer.batch.draw(texture2, 0, 0);
            newRenderer.batch.end();
            newRenderer.render(deltaTime);
        }
        else {
            map.update(deltaTime);
            renderer.batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 128);

                     renderer.batch.begin();
            // Resets the tint every frame, so the background stays fully opaque while x is 52 or
            // less.
            renderer.batch.setColor(1,1,1,1);
            if (map.joe.bounds.x > 52) {
                // The fade factor is 1 at x 52 and 0 at x 65; at x 58.5 it is (65 - 58.5) / 13 =
                // 0.5. It tints the background and is also handed to the renderer through perc.
                float perc = (65 - map.joe.bounds.x) / 13 ;
                renderer.perc = perc;
                renderer.batch.setColor(1,1,1,perc);
            }
            renderer.batch.draw(texture1, 0, 0);
            renderer.batch.end();

            renderer.render(deltaTime);
        }
        //Changes screens when complete.
        if(isComplete() && Platformer.world3) {
            game.setScreen(new WorldThree(game));
        }
        else if(isComplete() && !Platformer.world3){
            game.setScreen(new PurchaseScreen(game));
        }
    }

    @Override
    public void show() {
        // Attaches the first map, then marks the world cleared and hides it, which makes
        // WorldTwo.hide flush its preferences and dispose its music and renderer.
        renderer.setMap(map);
        world.cleared = true;
        world.hide();
    }
    @Override
    public void hide() {
        // Frees both renderers and the two background textures that the constructor loaded.
        renderer.dispose();
        newRenderer.dispose();
        texture1.getTexture().dispose();
        texture2.getTexture().dispose();
        dispose();
    }

    /**
     * Only joe in the second map can end this screen; the first map's completion is never checked.
     */
    public boolean isComplete() {
        return newMap.joe.complete;
    }
}
