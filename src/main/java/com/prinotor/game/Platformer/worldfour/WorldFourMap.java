/*
 * Builds a tile map from an image, where each pixel's RGB color picks a decorative piece that is
 * stored as an Uncollidable at that cell. The constructor passes the sizes and image path to Map,
 * then loads the image. loadBinary visits each cell in the xTiles by yTiles range, hands the pixel
 * first to extras and then to constants, and frees the image afterwards. extras puts a pixel into
 * at most one of the per-piece lists, flipping the row because image rows count downward while
 * world y counts upward.
 */
package com.prinotor.game.platformer.worldfour;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.prinotor.game.platformer.Map;
import com.prinotor.game.platformer.Uncollidable;


public class    WorldFourMap extends Map {
    /**
     * These are 24-bit RGB colors with no alpha byte, so they are compared against a pixel whose
     * alpha has already been removed in extras.
     */
    public static int TILE                  = 0xffffff,
            BOTTOMLEFTOUTSIDECORNER         = 0x897443,
            LEFTEDGEWALL                    = 0xff1b52,
            RIGHTEDGEWALL                   = 0xffa152,
            BOTTOMEDGE                      = 0xffa1ff,
            BOTTOMRIGHTOUTSIDECORNER        = 0x868686,
            TOPEDGE                         = 0x767676,
            TOPRIGHTOUTSIDECORNER           = 0xbfbfbf,
            BOTTOMLEFTCORNERINSIDE          = 0xe9f406,
            BOTTOMRIGHTCORNERINSIDE         = 0x78994d,
            TOPINSIDERIGHTCORNER            = 0xc13e65,
            TOPINSIDELEFTCORNER             = 0Xe14f1e,
            TOPLEFTOUTSIDECORNER            = 0xcfcfcf,
            TOPPILLAR            = 0xb70adc,
            BOTTOMPILLAR            = 0x680cda,
            MIDDLEPILLAR            = 0x400785,
            WALLLIGHT               = 0xf8fc5c;



    /**
     * Each list holds one Uncollidable per image pixel whose color selected that piece, positioned
     * in world cells.
     */
    Array<Uncollidable>     topPillars = new Array<Uncollidable>();
    Array<Uncollidable>     bottomPillars = new Array<Uncollidable>();
    Array<Uncollidable>     middlePillars = new Array<Uncollidable>();
    Array<Uncollidable> wallLights= new Array<Uncollidable>();
    Array<Uncollidable> bottomLeftOutsideCorners = new Array<Uncollidable>();
    Array<Uncollidable> leftEdgeWalls = new Array<Uncollidable>();
    Array<Uncollidable> rightEdgeWalls = new Array<Uncollidable>();
    Array<Uncollidable> bottomEdges = new Array<Uncollidable>();
    Array<Uncollidable> bottomRightOutsiddeCorners = new Array<Uncollidable>();
    Array<Uncollidable> topEdges = new Array<Uncollidable>();
    Array<Uncollidable> topRightOutsideCorners = new Array<Uncollidable>();
    Array<Uncollidable> grassyLeftEdges = new Array<Uncollidable>();
    Array<Uncollidable> grassyFloors = new Array<Uncollidable>();
    Array<Uncollidable> grassyRightEdges = new Array<Uncollidable>();
    Array<Uncollidable> bottomLeftInsideCorners = new Array<Uncollidable>();
    Array<Uncollidable> bottomRightInsideCorners = new Array<Uncollidable>();
    Array<Uncollidable> rightTopInsideCorners = new Array<Uncollidable>();
    Array<Uncollidable> insideTopRightCorners = new Array<Uncollidable>();
    Array<Uncollidable> insideTopLeftCorners = new Array<Uncollidable>();
    Array<Uncollidable> topLeftOutsideCorners = new Array<Uncollidable>();
    Array<Uncollidable> leftTopInsideCorners = new Array<Uncollidable>();


    Array<Uncollidable> singleGrassyTiles = new Array<Uncollidable>();
    /**
     * loadBinary runs after super, so it relies on Map having already stored path, xTiles and
     * yTiles.
     */
    public WorldFourMap(int xTiles, int yTiles, String path){
        super(xTiles, yTiles, path);
        loadBinary();

    }

    private void loadBinary(){
        Pixmap pixmap = new Pixmap(Gdx.files.internal(path));
        // tiles takes its size from the image itself, while the loops below use xTiles and yTiles.
        tiles = new int[pixmap.getWidth()][pixmap.getHeight()];
        for(int y = 0; y < yTiles; y++){
            for(int x = 0; x < xTiles; x++){
                extras(x, y, pixmap);
                constants(x, y, pixmap);

            }
        }
        // A Pixmap holds native memory that is not garbage collected, so it must be disposed once
        // every pixel has been read.
        pixmap.dispose();
    }


    /**
     * The if/else chain stops at the first constant for which match succeeds, so a pixel goes into
     * at most one list. The order of the branches decides which list wins if more than one could
     * match.
     */
    public void extras(int x, int y, Pixmap pixmap){
        // getPixel returns RGBA8888. Shifting right by 8 drops the alpha byte, and the mask keeps
        // only RGB, so 0xb70adcff becomes 0xb70adc.
        int pix = (pixmap.getPixel(x, y) >>> 8) & 0xffffff;
        if(match(pix, TOPPILLAR)){
            // The row is flipped so that world y grows upward. With an image 20 pixels high, pixel
            // row 0 becomes y 19 and row 19 becomes y 0.
            topPillars.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, BOTTOMPILLAR)) {
            bottomPillars.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, MIDDLEPILLAR)){
            middlePillars.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, WALLLIGHT)) {
            wallLights.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, BOTTOMLEFTOUTSIDECORNER)){
            bottomLeftOutsideCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, LEFTEDGEWALL)){
            leftEdgeWalls.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, RIGHTEDGEWALL)){
            rightEdgeWalls.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, BOTTOMEDGE)){
            bottomEdges.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, BOTTOMRIGHTOUTSIDECORNER)){
            bottomRightOutsiddeCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, TOPEDGE)){
            topEdges.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, TOPRIGHTOUTSIDECORNER)){
            topRightOutsideCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, BOTTOMLEFTCORNERINSIDE)){
            bottomLeftInsideCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, BOTTOMRIGHTCORNERINSIDE)){
            bottomRightInsideCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, TOPINSIDERIGHTCORNER)){
            insideTopRightCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, TOPINSIDELEFTCORNER)){
            insideTopLeftCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }else if(match(pix, TOPLEFTOUTSIDECORNER)){
            topLeftOutsideCorners.add(new Uncollidable(this,  x, pixmap.getHeight() - 1 - y));
        }




    }
}
