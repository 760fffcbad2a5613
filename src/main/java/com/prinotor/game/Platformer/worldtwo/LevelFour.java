/*
 * Runs world-two level four, a level with no keys: one platform moving in x and spike balls that
 * all move in y. The first render frame resizes the platform and replaces each boss entry with a
 * textured spike ball. Each frame then updates, clears and draws, and finally checks death,
 * completion and the back key. Each of these exits puts a fresh LevelFour into worldTwo.Levels at
 * inLevel through restart, so a later visit starts over.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.prinotor.game.platformer.Level;
import com.prinotor.game.platformer.SpikeBall;
import com.prinotor.game.platformer.World;
import com.prinotor.game.platformer.screens.ScreenCaster;

public class LevelFour extends ScreenCaster implements Level {
	
	private boolean adjustments = true;
	
	WorldTwo worldTwo;
	WorldTwoMap map;
	
	public LevelFour(Game game, World world) {
		super(game);
		this.worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(57,23,"gfx/worldTwo/level4.png");
	}

	@Override
	public void render(float delta) {
		if(adjustments)
		{
			makeAdjustments();
		}	
		// Caps the step at 0.06 s, so a long pause in frames can't move the platform or the balls
		// far in one update.
		float dt = Math.min(0.06f, Gdx.graphics.getDeltaTime());

		map.update(dt);

		// Set our current game screen contex to have a dark background.
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);

		// The following allows the previous frames to not influence the current frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		worldTwo.renderer.render(dt);
		
		// hasDied has already built the replacement level, so this switch shows that new copy from
		// the list.
		if ( hasDied() )
		{
			game.setScreen( (Screen) this.worldTwo.Levels.get(worldTwo.inLevel) );
		}
		
		// Completion returns to the world map; the back key is checked only when the level isn't
		// complete.
		if ( isComplete())
		{
			game.setScreen( this.worldTwo );
		}
		
		else if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BUTTON_B)) {
			this.worldTwo.map.joe.bounds.x -= 2.0f;
			this.worldTwo.map.joe.vel.x = 0;
			game.setScreen( this.worldTwo );
			this.restart(game, worldTwo);
		}
	}

	@Override
	public void show() {
		worldTwo.renderer.setMap(map);
	}

	@Override
	public void hide() {
		dispose();
		
		for ( int i = 0 ; i < map.bosses.size ; i++ )
		{
			map.bosses.get(i).dispose();
		}
	}
	
	@Override
	public boolean hasDied() {
		boolean yet = false;
		if( map.joe.dead )
		{
			this.restart(game, worldTwo);
			yet = true;
		}
		return yet;
	}
	
	@Override
	public boolean isComplete() {
	boolean yet = true;
	if( map.joe.complete )
	{
		// remember that we beat it
		this.worldTwo.prefs.putBoolean( "world2_level4", true );
		// flush saves the flag at once, and the player is nudged 2 units right on the world map.
		// restart must come before inLevel becomes -1, because it uses inLevel as the list index.
		this.worldTwo.prefs.flush();
		this.worldTwo.map.joe.bounds.x += 2.0f;
		this.worldTwo.map.joe.vel.x = 0;
		this.restart(game, worldTwo);
		this.worldTwo.inLevel = -1;
	}
	else
	{
		yet = false;
	}
	
	return yet;
}

	@Override
	public void restart(Game game, World world)
	{
		this.worldTwo.Levels.set( this.worldTwo.inLevel, new LevelFour( game, world ) );
	}
	
	public void makeAdjustments()
	{
		// Platform 0 becomes 3 wide and moves at 1 in x.
		map.unfixedPlatforms.get(0).setWidth(3);
		map.unfixedPlatforms.get(0).setDeltaPos(1, 0);
		
		Vector2 bossPos = new Vector2();
		// Every boss entry becomes a SpikeBall at its old bounds position, textured from a 46 by
		// 46 region and moving at 4.5 in y.
		for ( int i = 0 ; i < map.bosses.size ; i++ )
		{
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			map.bosses.set(i, new SpikeBall(map, bossPos.x,bossPos.y));
			map.bosses.get(i).getTexture(0,0,46,46,"gfx/spikeball.png");
			map.bosses.get(i).setDeltaPos(0, 4.5f);
		}
		
		adjustments = false;
	}
}
