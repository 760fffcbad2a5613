package com.prinotor.game.platformer.worldthree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.prinotor.game.platformer.Map;
import com.prinotor.game.platformer.Uncollidable;

/*
All possible tiles
 */

public class WorldThreeMap extends Map {

    /**
     * Colours are plain 24-bit RGB with no alpha byte, because they are compared against the pixel
     * value after the alpha byte is stripped.
     */
    public static int TILE = 0xffffff; //When there is a tile at the location if none of the others
    public static int BOTTOMLEFTOUTSIDECORNER = 0x897443; //When it is a bottom left corner without any surrounding the tile
    public static int LEFTEDGEWALL = 0xff1b52; //When it is only the left edge wall
    public static int RIGHTEDGEWALL = 0xffa152; //When it is only the right edge wall
    public static int BOTTOMEDGE = 0xffa1ff; //When a tile is a bottom edge on the map
    public static int BOTTOMRIGHTOUTSIDECORNER = 0x868686; //When a tile is a bottom right outside corner on the map
    public static int TOPEDGE = 0x767676; //When a tile is a top edge on the map
    public static int TOPRIGHTOUTSIDECORNER = 0xbfbfbf; //When a tile is a top right outside corner on the map
    public static int LEFTEDGEGRASSYGROUND = 0xafafaf; //When a tile is the starting left edge of the grassy ground on the map
    public static int MIDDLEGRASSYGROUND = 0xefefef; //When a tile is in the covered grassy ground on the map
    public static int RIGHTEDGEGRASSYGROUND = 0xdfdfdf; //When a tile is the ending right edge of the grassy ground on the map
    public static int BOTTOMLEFTCORNERINSIDE = 0xe9f406; //When a tile is a bottom left corner inside a corner on the map
    public static int BOTTOMRIGHTCORNERINSIDE = 0x78994d; //When a tile is a bottom right corner inside a corner on the map
    public static int RIGHTSIDETOPINSIDECORNER = 0x7c5a8b; //When a tile is a top right corner within another corner on the map
    public static int TOPINSIDERIGHTCORNER = 0xc13e65; //When a tile is a top right corner within a tile
    public static int TOPINSIDELEFTCORNER = 0xe14f1e; //When a tile is a top left corner within a tile
    public static int TOPLEFTOUTSIDECORNER = 0xcfcfcf; //When a tile is a top left outside corner
    public static int LEFTSIDETOPINSIDECORNER = 0x95cc2d; //When a tile is the left side and has a top right inside corner
    public static int SINGLEGRASSYFLOOR = 0xe2b912; //When a tile is a single tile at the bottom and has grass
    public static int GRASSYLEFTOUTSIDE = 0x978f35; //When a tile is the grassy ground on the left side with the outside tile
    public static int GRASSYRIGHTOUTSIDE = 0x8a5242; //When a tile is the grassy ground on the right side with the outside tile

    /**
     * There is one list per decoration colour. Each entry is created with this map and the pixel's
     * x and flipped y.
     */
    Array<Uncollidable> bottomLeftOutsideCorners, leftEdgeWalls, rightEdgeWalls, bottomEdges, bottomRightOutsiddeCorners,
            topEdges, topRightOutsideCorners, grassyLeftEdges, grassyFloors, grassyRightEdges, bottomLeftInsideCorners,
            bottomRightInsideCorners, rightTopInsideCorners, insideTopRightCorners, insideTopLeftCorners, topLeftOutsideCorners,
            leftTopInsideCorners, singleGrassyTiles, grassyLeftEdgesOutside, grassyRightEdgesOutside;

    /**
     * The superclass constructor runs first, since loadBinary reads the inherited path, xTiles and
     * yTiles.
     */
    public WorldThreeMap(int xTiles, int yTiles, String path){
        super(xTiles, yTiles, path);

        bottomLeftOutsideCorners = new Array<Uncollidable>();
        leftEdgeWalls = new Array<Uncollidable>();
        rightEdgeWalls = new Array<Uncollidable>();
        bottomEdges = new Array<Uncollidable>();
        bottomRightOutsiddeCorners = new Array<Uncollidable>();
        topEdges = new Array<Uncollidable>();
        topRightOutsideCorners = new Array<Uncollidable>();
        grassyLeftEdges = new Array<Uncollidable>();
        grassyFloors = new Array<Uncollidable>();
        grassyRightEdges = new Array<Uncollidable>();
        bottomLeftInsideCorners = new Array<Uncollidable>();
        bottomRightInsideCorners = new Array<Uncollidable>();
        rightTopInsideCorners = new Array<Uncollidable>();
        insideTopRightCorners = new Array<Uncollidable>();
        insideTopLeftCorners = new Array<Uncollidable>();
        topLeftOutsideCorners = new Array<Uncollidable>();
        leftTopInsideCorners = new Array<Uncollidable>();
        singleGrassyTiles = new Array<Uncollidable>();
        grassyLeftEdgesOutside = new Array<Uncollidable>();
        grassyRightEdgesOutside = new Array<Uncollidable>();

        // Every list above must already exist here, because loading adds tiles to them as pixels
        // are read.
        loadBinary();
    }

    private void loadBinary(){
        //Loads the pixmap
        Pixmap pix = new Pixmap(Gdx.files.internal(path));

        //Creates the tile array
        tiles = new int[pix.getWidth()][pix.getHeight()];

        // The loop bounds come from the constructor's tile counts, while the tile array is sized
        // from the image dimensions.
        for(int y = 0; y < yTiles; y++){
            for(int x = 0; x < xTiles; x++){
                // For each pixel, extras runs before constants.
                extras(x, y, pix);
                constants(x, y, pix);
            }
        }
        pix.dispose();
    }

    /**
     * Called once per pixel during loading. Each matching pixel adds one Uncollidable at the
     * flipped position to the list for its colour.
     */
    public void extras(int x, int y, Pixmap pix){
        // The pixel is decoded here rather than passed in, so this method can be called for any
        // pixel without the caller decoding it.
        int num = (pix.getPixel(x, y) >>> 8) & 0xffffff;

        // Only the first matching branch adds a tile. Each colour constant must therefore be
        // distinct, or a later list never receives it. Colours that match no branch, TILE
        // included, add nothing here.
        if(match(num, BOTTOMLEFTOUTSIDECORNER)){
            // Image row 0 is the top of the picture, so y is flipped to count upward from the
            // bottom. For example, with a height of 20, row 0 maps to 19 and row 19 maps to 0.
            bottomLeftOutsideCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, LEFTEDGEWALL)){
            leftEdgeWalls.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, RIGHTEDGEWALL)){
            rightEdgeWalls.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, BOTTOMEDGE)){
            bottomEdges.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, BOTTOMRIGHTOUTSIDECORNER)){
            bottomRightOutsiddeCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, TOPEDGE)){
            topEdges.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, TOPRIGHTOUTSIDECORNER)){
            topRightOutsideCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, LEFTEDGEGRASSYGROUND)){
            grassyLeftEdges.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, MIDDLEGRASSYGROUND)){
            grassyFloors.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, RIGHTEDGEGRASSYGROUND)){
            grassyRightEdges.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, BOTTOMLEFTCORNERINSIDE)){
            bottomLeftInsideCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, BOTTOMRIGHTCORNERINSIDE)){
            bottomRightInsideCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, RIGHTSIDETOPINSIDECORNER)){
            rightTopInsideCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, TOPINSIDERIGHTCORNER)){
            insideTopRightCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, TOPINSIDELEFTCORNER)){
            insideTopLeftCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, TOPLEFTOUTSIDECORNER)){
            topLeftOutsideCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, LEFTSIDETOPINSIDECORNER)){
            leftTopInsideCorners.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, SINGLEGRASSYFLOOR)){
            singleGrassyTiles.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, GRASSYLEFTOUTSIDE)){
            grassyLeftEdgesOutside.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
        else if(match(num, GRASSYRIGHTOUTSIDE)){
            grassyRightEdgesOutside.add(new Uncollidable(this, x, (pix.getHeight() - 1) - y));
        }
    }
}
