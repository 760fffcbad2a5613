/*
 * Builds a first-world map by reading a level image pixel by pixel. Each pixel's RGB colour is
 * tested against the colour constants, and a hit adds a Stairs or Uncollidable object at that cell
 * to the matching list, with rows flipped so that image row 0 becomes the top world row. Each cell
 * then also goes to the inherited constants method, and bridge colours are written into the tiles
 * grid as well. The image is read once, in the constructor, and released when parsing ends.
 */
package com.prinotor.game.platformer.worldone;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.prinotor.game.platformer.Map;
import com.prinotor.game.platformer.Stairs;
import com.prinotor.game.platformer.Uncollidable;

public class WorldOneMap extends Map {

	/**
	 * Colour keys as 24-bit RGB that extras compares each pixel against; a level image must use
	 * these exact colours for the objects to appear.
	 */
	public static int TILE = 0xffffff;
	public static int RAILINGLEFTTOP = 0x00bb60;
	public static int RAILINGMIDDLETOP = 0x00bb70;
	public static int RAILINGRIGHTTOP = 0x00bb80;
	public static int RAILINGLEFTBOTTOM = 0x10be00;
	public static int RAILINGMIDDLEBOTTOM = 0x00be00;
	public static int RAILINGRIGHTBOTTOM = 0x00be10;	
	public static int STAIRLEFT = 0xffff80;
	public static int STAIRRIGHT = 0xb5e61d;
	public static int STAIRRIGHTMIDDLE = 0xb5e71d;
	public static int STAIRRIGHTTOP = 0xb5e81d;
	public static int STAIRLEFTMIDDLE = 0xffff90;
	public static int STAIRLEFTTOP = 0xffff99;
	public static int BRIDGELEFT = 0xff1b52;
	public static int BRIDGEMIDDLE = 0xFFA152;
	public static int RIGHTHALFTILE = 0xffa172;
	public static int LEFTHALFTILE = 0xffa162;
	public static int BRIDGERIGHT = 0xFFA1FF;
	public static int STAR = 0xc5e1f4;
	public static int MOON = 0xfffea6;
	public static int SMALLSHRUB = 0x4BFFF4;
	public static int TALLSHRUBBOTTOM = 0x4BFFF5;
	public static int TALLSHRUBTOP = 0x4BFFF6;
	
	/**
	 * One decoration list per colour, filled by extras; stairsLeft, stairsRight and stars are
	 * inherited and are filled the same way.
	 */
	Array<Uncollidable> stairsLeftMiddle = new Array<Uncollidable>();
	Array<Uncollidable> stairsLeftTop = new Array<Uncollidable>();
	Array<Uncollidable> stairsRightMiddle = new Array<Uncollidable>();
	Array<Uncollidable> stairsRightTop = new Array<Uncollidable>();
	Array<Uncollidable> railingLeftTop = new Array<Uncollidable>();
	Array<Uncollidable> railingMiddleTop = new Array<Uncollidable>();
	Array<Uncollidable> railingRightTop = new Array<Uncollidable>();
	Array<Uncollidable> railingLeftBottom = new Array<Uncollidable>();
	Array<Uncollidable> railingMiddleBottom = new Array<Uncollidable>();
	Array<Uncollidable> railingRightBottom = new Array<Uncollidable>();
	Array<Uncollidable> smallShrubs = new Array<Uncollidable>();
	Array<Uncollidable> tallShrubTops = new Array<Uncollidable>();
	Array<Uncollidable> tallShrubBottoms = new Array<Uncollidable>();
	Array<Uncollidable> moon = new Array<Uncollidable>();
	Array<Uncollidable> bridgesLeft = new Array<Uncollidable>();
	Array<Uncollidable> bridgesMiddle = new Array<Uncollidable>();
	Array<Uncollidable> bridgesRight = new Array<Uncollidable>();
	Array<Uncollidable> leftHalfTiles = new Array<Uncollidable>();
	Array<Uncollidable> rightHalfTiles =new Array<Uncollidable>();
	
	public WorldOneMap(int x, int y, String dir) {
		super(x, y, dir);
		// Parsing runs in the constructor, so every new map, including one built for a level
		// restart, reloads its image.
		loadBinary();
	}

	 private void loadBinary() {
	        Pixmap pixmap = new Pixmap(Gdx.files.internal(path));
	        // The tiles grid is indexed [x][y] in image rows, without the flip used for object
	        // positions.
	        tiles = new int[pixmap.getWidth()][pixmap.getHeight() ];
	        
	        for (int y = 0; y < yTiles; y++) {
	            for (int x = 0; x < xTiles; x++) {
	            	// For each cell, extras runs before constants.
	            	extras(x, y, pixmap);
	            	constants(x, y, pixmap);
	            }
	        }
	        // Nothing built above is given the pixmap, so it is released as soon as the loops
	        // finish.
	        pixmap.dispose();
	    }
	 
	 /**
	  * Puts one pixel into at most one list, because the tests form a single else-if chain; a
	  * colour that matches none of them adds nothing.
	  */
	 public void extras(int x, int y, Pixmap pixmap){
     	// getPixel returns RGBA8888, so >>> 8 drops the alpha byte and the mask keeps the RGB
     	// part: 0xffff80ff becomes 0xffff80, which is tested as STAIRLEFT.
     	int pix = (pixmap.getPixel(x, y) >>> 8) & 0xFFFFFF;
 		
     	if(match(pix, WorldOneMap.STAIRLEFT)){
     		// World y counts up from the bottom: in a 20-row image, row 0 becomes 19 and row 19
     		// becomes 0. The flag is true here and false for STAIRRIGHT.
     		stairsLeft.add(new Stairs(this, x, -y - 1 + pixmap.getHeight(), true));
     		
     	} else if(match(pix, WorldOneMap.STAIRLEFTMIDDLE)){
     		stairsLeftMiddle.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.STAIRLEFTTOP)){
     		stairsLeftTop.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.STAIRRIGHTMIDDLE)){
     		stairsRightMiddle.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.STAIRRIGHTTOP)){
     		stairsRightTop.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.RAILINGLEFTTOP)){
     		railingLeftTop.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.RAILINGMIDDLETOP)){
     		railingMiddleTop.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.RAILINGRIGHTTOP)){
     		railingRightTop.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.RAILINGLEFTBOTTOM)){
     		railingLeftBottom.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.RAILINGMIDDLEBOTTOM)){
     		railingMiddleBottom.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.RAILINGRIGHTBOTTOM)){
     		railingRightBottom.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.STAIRRIGHT)){
 			stairsRight.add(new Stairs(this, x, -y - 1 + pixmap.getHeight(), false));
 			
 		} else if(match(pix, WorldOneMap.BRIDGELEFT)) {
 			bridgesLeft.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 			// Bridge pieces also record their colour in tiles at the unflipped image position,
 			// which no other decoration in this chain does.
 			tiles[x][y] = pix;
 			
 		} else if(match(pix, WorldOneMap.BRIDGEMIDDLE)) {
 			bridgesMiddle.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 			tiles[x][y] = pix;
 			
 		} else if(match(pix, WorldOneMap.BRIDGERIGHT)) {
 			bridgesRight.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 			tiles[x][y] = pix;
 			
 		} else if(match(pix, WorldOneMap.STAR)){			
 			stars.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 			
 		} else if(match(pix, WorldOneMap.LEFTHALFTILE)){
 			leftHalfTiles.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 				
 		} else if(match(pix, WorldOneMap.RIGHTHALFTILE)){
			rightHalfTiles.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
		
 		} else if(match(pix, WorldOneMap.SMALLSHRUB)){
 			smallShrubs.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 		
 		} else if(match(pix, WorldOneMap.TALLSHRUBBOTTOM)){
 			tallShrubBottoms.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 		
     	} else if(match(pix, WorldOneMap.TALLSHRUBTOP)){
     		tallShrubTops.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
     		
     	} else if(match(pix, WorldOneMap.MOON)){
     		moon.add(new Uncollidable(this, x, -y - 1 + pixmap.getHeight()));
 		}			
     }
}
