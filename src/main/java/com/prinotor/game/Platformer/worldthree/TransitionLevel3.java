/*
 * Plays a walk from the third world into the fourth by running two maps of the same 68 by 58 size
 * side by side. While joe's x is 33 or less, the world-three map updates and its joe's position,
 * state and velocity are copied onto the world-four joe. In that phase the world-three background
 * fades with joe's height. Past x 33 only the world-four map updates, its joe replaces the
 * world-three one, and the world-four background fades in. Both renderers share one camera and
 * draw every frame, and completion opens world four or the purchase screen depending on
 * Platformer.world4.
 */
package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Platformer;
import com.prinotor.game.platformer.screens.PurchaseScreen;
import com.prinotor.game.platformer.screens.ScreenCaster;
import com.prinotor.game.platformer.worldfour.WorldFour;
import com.prinotor.game.platformer.worldfour.WorldFourMap;
import com.prinotor.game.platformer.worldfour.WorldFourRenderer;

public class TransitionLevel3 extends ScreenCaster {
	
	WorldThree world;
	WorldThreeMap map;
	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	boolean adjustments = true;
	boolean justOnce= false;
	boolean first = false;
	/**
	 * This screen owns both renderers and disposes them in hide.
	 */
	private WorldFourRenderer newRenderer = new WorldFourRenderer();
	private WorldThreeRenderer renderer = new WorldThreeRenderer();
	private TextureRegion texture1,texture2;
	private WorldFourMap newMap;

	public TransitionLevel3(Game game, WorldThree world) {
		super(game);
		this.world = world;
		map = new WorldThreeMap(68, 58, "gfx/worldThree/transition3-4.png");
		texture1 = new TextureRegion(new Texture(Gdx.files.internal("gfx/backgrounds.png")), 800, 0, 1248, 720);
		texture2 = new TextureRegion(new Texture(Gdx.files.internal("gfx/worldFour/bg.png")), 0, 0, 640, 480);
		renderer.setBgOverride(true); renderer.invisible = true;
		newRenderer.setBgOverride(true); newRenderer.transitioning = true;
		newMap = new WorldFourMap(68, 58, "gfx/worldFour/transition3-4.png");
		newRenderer.setMap(newMap);
	}

	@Override
	public void render(float delta) {
		float deltaTime = Math.min(0.06f, Gdx.graphics.getDeltaTime());
		Gdx.gl.glClearColor(0,0.2274f,0.2588f, 1);
		// Assigning the same camera keeps both maps aligned on screen.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);  newRenderer.cam = renderer.cam;

		if(map.joe.bounds.x <= 33){
			map.update(deltaTime);
			// Copying every frame lets the world-four joe take over seamlessly at the x 33
			// handoff.
			newMap.joe.bounds.x = map.joe.bounds.x; newMap.joe.bounds.y = map.joe.bounds.y;
			newMap.joe.pos.y = map.joe.pos.y; newMap.joe.pos.x = map.joe.pos.x;
			newMap.joe.state = map.joe.state; newMap.joe.stateTime = map.joe.stateTime;
			newMap.joe.vel.x = map.joe.vel.x; newMap.joe.vel.y = map.joe.vel.y;
			float perc = 1;
			if(map.joe.bounds.y <= 56){
				// Example: y 56 gives 1, y 37 gives 0.5 and y 18 gives 0, so the first background
				// fades as joe drops.
				perc = (map.joe.bounds.y-18)/38;
			}
			// The projection matches the 1248 by 720 region, so the background fills the view
			// independent of the map camera.
			renderer.batch.getProjectionMatrix().setToOrtho2D(0, 0, 1248,720);
			renderer.batch.begin();
			renderer.batch.setColor(1, 1, 1, perc);
			renderer.batch.draw(texture1, 0, 0);
			renderer.batch.setColor(1, 1, 1, 1);
			renderer.batch.end();
		} else {
			float perc = 0;
			if(newMap.joe.bounds.x >= 33){
				// Example: x 33 gives 0, x 42.5 gives 0.5, and x 52 or more is capped at 1.
				perc = (newMap.joe.bounds.x-33)/19;
				if(perc > 1){perc = 1;}
			}
			// From here on map.joe is the world-four joe, so isComplete reads the player of the
			// new map.
			newMap.update(deltaTime); map.joe = newMap.joe;
			
			newRenderer.batch.getProjectionMatrix().setToOrtho2D(0, 0, 640, 480);
			newRenderer.batch.begin();
			newRenderer.batch.setColor(1, 1, 1, perc);
			newRenderer.batch.draw(texture2, 0, 0);
			newRenderer.batch.setColor(1, 1, 1, 1);

			newRenderer.batch.end();

		}
		renderer.render(deltaTime); newRenderer.render(deltaTime);
		if (this.isComplete()&&Platformer.world4) {
			game.setScreen(new WorldFour(game));
		} else if(this.isComplete()&& !Platformer.world4){ game.setScreen(new PurchaseScreen(game)); }
	}

	@Override
	public void show() {
		renderer.setMap(map);
		newRenderer.setMap(newMap);
		// Marking the world cleared before calling its hide makes WorldThree release its music and
		// renderer, because the player leaves it through this screen.
		world.cleared = true;
		world.hide();
	}

	@Override
	public void hide() {
		renderer.dispose(); newRenderer.dispose();
		texture1.getTexture().dispose(); texture2.getTexture().dispose();
		dispose();
	}

	public boolean isComplete() {
		// ***********Level completion*******//
		if (map.joe.complete) {
			return true;
		}
		return false;
	}

}
