/*
 * Runs the falling hand-off between world one and world two. Each frame it advances one map and
 * draws the matching renderer. Once the player's y reaches 32 or less, the same player object
 * moves into a world-two map and the world-two renderer takes over. Each world's background fades
 * with the player's height. When the player's complete flag is set, the screen moves on.
 */
package com.prinotor.game.platformer.worldone;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.screens.PurchaseScreen;
import com.prinotor.game.platformer.screens.ScreenCaster;
import com.prinotor.game.platformer.worldtwo.WorldTwo;
import com.prinotor.game.platformer.worldtwo.WorldTwoMap;
import com.prinotor.game.platformer.worldtwo.WorldTwoRenderer;

public class WorldOneTransition extends ScreenCaster {

	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	boolean adjustments = true;
	boolean justOnce = false;
	private WorldTwoRenderer newRenderer = new WorldTwoRenderer();
	private WorldOneRenderer renderer = new WorldOneRenderer();
	WorldOne worldOne;
	WorldOneMap map;
	private TextureRegion texture1;
	private TextureRegion texture2;
	private WorldTwoMap newMap;

	public WorldOneTransition(Game game, WorldOne world) {
		super(game);
		worldOne = world;
		map = new WorldOneMap(50, 64, "gfx/worldOne/transition.png");
		texture1 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldOne/background.png")), 0, 0, 480, 128);
		texture2 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldTwo/background.png")), 0, 0, 512, 128);
		renderer.setBgOverride(true);
		newRenderer.setBgOverride(true);
		newMap = new WorldTwoMap(50, 64, "gfx/worldOne/transition.png");
	}

	@Override
	public void render(float delta) {

		// The frame time is clamped to 0.06 s, so a long stall cannot make the player jump through
		// the map in one step.
		float deltaTime = Math.min(0.06F, Gdx.graphics.getDeltaTime());
		Gdx.gl.glClearColor(0.2117f, 0.2117f, 0.2117f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Only one map is updated per frame. After the hand-off, newMap moves the player.
		if (!justOnce)
			map.update(deltaTime);
		else
			newMap.update(deltaTime);

		if (map.joe.bounds.y <= 32) {
			if (!justOnce) {
				// Both maps now share one player object, so its position and complete flag carry
				// over. justOnce makes sure this happens only once.
				newMap.joe = map.joe;
				newRenderer.setMap(newMap);
				justOnce = true;
			}

			// For example, y = 16 gives alpha (32 - 16) / 32 = 0.5, and the alpha rises to 1 as
			// the player nears y = 0.
			float perc = (32 - newMap.joe.bounds.y) / 32;

			newRenderer.batch.getProjectionMatrix().setToOrtho2D(0, 0, 512, 128);
			newRenderer.batch.begin();
			newRenderer.batch.setColor(1, 1, 1, perc);
			newRenderer.batch.draw(texture2, 0, 0);
			newRenderer.batch.setColor(1, 1, 1, 1);
			newRenderer.batch.end();
			newRenderer.render(deltaTime);
		} else {
			// For example, y = 48 gives 0.5. At y = 32.5 the value is about 0.016, which is below
			// 0.03, so it becomes 0 and no background is drawn.
			float perce = (map.joe.bounds.y - 32) / 32;
			if (perce < 0.03f)
				perce = 0.0f;

			renderer.batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 128);
			renderer.batch.begin();
			renderer.batch.setColor(1, 1, 1, perce);
			if (perce != 0.0f)
				renderer.batch.draw(texture1, 0, 0);
			renderer.batch.setColor(1, 1, 1, 1);
			renderer.batch.end();
			renderer.render(deltaTime);
		}

		// map.joe is the same object as newMap.joe after the hand-off, so completion is still
		// seen.
		if (this.isComplete() && Platformer.world2) {
			game.setScreen(new WorldTwo(game));
		} else if (this.isComplete() && !Platformer.world2) {
			game.setScreen(new PurchaseScreen(game));
		}
	}

	@Override
	public void show() {

		renderer.setMap(map);
		// Marks world one as cleared and hides it before this screen draws.
		worldOne.cleared = true;
		worldOne.hide();
	}

	@Override
	public void hide() {
		renderer.dispose();
		newRenderer.dispose();
		texture1.getTexture().dispose();
		texture2.getTexture().dispose();
		this.dispose();
	}

	public boolean isComplete() {

		return map.joe.complete;
	}

}
