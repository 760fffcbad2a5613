/*
 * Runs world-two level eight: two crossed key-and-lock pairs, five moving spike balls and one
 * platform moving in y. The first render frame sets up the platform, the balls and the lock
 * assignments. Each frame then updates, draws, records a touched key and opens any lock that
 * matches it, and finally checks death, completion and the back key. Dying, finishing and backing
 * out all put a fresh LevelEight into worldTwo.Levels at inLevel through restart.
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

public class LevelEight extends ScreenCaster implements Level{
	
	/**
	 * Position of the last key taken; each lock compares the position of its own key against it.
	 */
	Vector2 keyPos = new Vector2();
	boolean locksSet = false;
	private boolean adjustments = true;
	
	WorldTwo worldTwo;
	WorldTwoMap map;
	
	public LevelEight(Game game, World world) {
		super(game);
		this.worldTwo = (WorldTwo) world;
		map = new WorldTwoMap(51,33,"gfx/worldTwo/level8.png");
	}

	@Override
	public void render(float delta) {
		if(adjustments)
		{
			makeAdjustments();
		}	
		// Caps the step at 0.06 s, so a long frame can't move objects far in a single update.
		float dt = Math.min(0.06f, Gdx.graphics.getDeltaTime());

		map.update(dt);

		// Set our current game screen contex to have a dark background.
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);

		// The following allows the previous frames to not influence the current frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		worldTwo.renderer.render(dt);
		
		if(!locksSet)
			setLocks();
		
		for (int i = 0; i < map.keys.size; i++) {
			
			if (map.joe.bounds.overlaps(map.keys.get(i).bounds)) {
				
				if (map.keys.get(i).ifExists()){
					
					map.keys.get(i).changeState();
					
					keyPos.x = map.keys.get(i).pos.x;
					keyPos.y = map.keys.get(i).pos.y;
				}				
			}			
		}

		for (int i = 0; i < map.locks.size; i++) {

			// Every lock whose assigned key lies at the recorded position opens, so with the
			// crossed assignment, taking key 1 opens lock 0.
			if (map.locks.get(i).keyPos.equals(keyPos)) {

				map.locks.get(i).Open();	
			}
		}
		
		// hasDied has already swapped in a new level at inLevel, so this switch lands on the fresh
		// copy; locksSet is cleared on this copy as well.
		if ( hasDied() )
		{
			this.locksSet = false;
			game.setScreen( (Screen) this.worldTwo.Levels.get(worldTwo.inLevel) );
		}
		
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

	public void setLocks(){
		
		// Keys are crossed: key 1 opens lock 0 and key 0 opens lock 1. Both keys start with state
		// true.
		map.locks.get(0).assignKey(map.keys.get(1));
		map.locks.get(1).assignKey(map.keys.get(0));
		map.keys.get(0).state = true;
		map.keys.get(1).state = true;
		
		locksSet = true;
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
		this.worldTwo.prefs.putBoolean( "world2_level8", true );
		// flush saves the flag at once. restart must run before inLevel becomes -1, because
		// restart uses inLevel as its list index.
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
		this.worldTwo.Levels.set( this.worldTwo.inLevel, new LevelEight( game, world ) );
	}
	
	public void makeAdjustments()
	{
		// Platform 0 becomes 2 wide and moves at 4 in y.
		map.unfixedPlatforms.get(0).setWidth(2);
		map.unfixedPlatforms.get(0).setDeltaPos(0, 4);
		
		Vector2 bossPos = new Vector2();
		for ( int i = 0 ; i < map.bosses.size ; i++ )
		{
			bossPos.x = map.bosses.get(i).bounds.x;
			bossPos.y = map.bosses.get(i).bounds.y;
			map.bosses.set(i, new SpikeBall(map, bossPos.x,bossPos.y));
			map.bosses.get(i).getTexture(0,0,46,46,"gfx/spikeball.png");
		}
		// Balls 0 and 1 move diagonally at 2.5, balls 2 and 4 move in y at 14, and ball 3 moves in
		// x at 8; the map needs at least five bosses.
		map.bosses.get(0).setDeltaPos(2.5f, 2.5f);
		map.bosses.get(1).setDeltaPos(2.5f, 2.5f);
		map.bosses.get(2).setDeltaPos(0, 14f);
		map.bosses.get(3).setDeltaPos(8f, 0);
		map.bosses.get(4).setDeltaPos(0, 14f);
		
		adjustments = false;
	}
}
