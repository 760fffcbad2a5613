/*
 * Builds a world-two tile map from a PNG in which each pixel's color decides what goes in that
 * cell. The constructor passes the size and path to Map and then scans the image once. For every
 * pixel, extras turns this world's colors into decoration, slope and CrapBoss objects, and
 * constants is then called on the same pixel. Most decoration colors also store the color in
 * tiles, but seaweed, rocks, slopes and CrapBoss do not. update runs the base map update and then
 * advances each CrapBoss.
 */
package com.prinotor.game.platformer.worldtwo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.prinotor.game.platformer.CrapBoss;
import com.prinotor.game.platformer.Map;
import com.prinotor.game.platformer.Stairs;
import com.prinotor.game.platformer.Uncollidable;

public class WorldTwoMap extends Map {
    /**
     * Map-image colors as 0xRRGGBB with the alpha dropped, which extras compares against each
     * pixel.
     */
    public static int TILE = 0xffffff;
    public static int CAVEFLOORONE = 0xefefef;
    public static int CAVEFLOORTWO = 0xdfdfdf;
    public static int CAVEEDGELEFT = 0xcfcfcf;
    public static int CAVEEDGELEFTTWO = 0x767676;
    public static int CAVEEDGERIGHT = 0xbfbfbf;
    public static int CAVEEDGERIGHTTWO = 0xafafaf;
    public static int CAVEWALLLEFT = 0x868686;
    public static int CAVEWALLLEFTTWO = 0xff1b52;
    public static int CAVEWALLRIGHT = 0xffa1ff;
    public static int CAVEWALLRIGHTTWO = 0xffa152;
    public static int CAVESLOPELEFT = 0xffff80;
    public static int CAVESLOPERIGHT = 0xb5e61d;
    public static int CAVESEAWEEDONE = 0x4bfff4;
    public static int CAVESEAWEEDTWO = 0x4bfff5;
    public static int CAVEROCK = 0xc5e1f4;
    public static int CAVETOPSBOTH = 0x78994d;
    public static int CAVEWALLRIGHTANDLEFT = 0x7c5a8b;
    public static int CAVECEILINGANDFLOOR = 0xe9f406;
    public static int BOTTOMLEFTCORNER = 0xc13e65;
    public static int BOTTOMRIGHTCORNER = 0xe14f1e;
    public static int CRAPMONSTER = 0x010101;

    /**
     * One list per decoration color, each filled by extras. Every object gets the cell's x and a y
     * counted up from the bottom of the image.
     */
    Array<CrapBoss> crapBosses = new Array<CrapBoss>();
    Array<Uncollidable> bottomLeftCorners = new Array<Uncollidable>();
    Array<Uncollidable> bottomRightCorners = new Array<Uncollidable>();
    Array<Uncollidable> caveBothTops = new Array<Uncollidable>();
    Array<Uncollidable> caveLeftAndRights = new Array<Uncollidable>();
    Array<Uncollidable> caveFloorCeilings = new Array<Uncollidable>();
    Array<Uncollidable> caveRocks = new Array<Uncollidable>();
    Array<Uncollidable> caveEdgeLefts = new Array<Uncollidable>();
    Array<Uncollidable> caveEdgeLeftTwos = new Array<Uncollidable>();
    Array<Uncollidable> caveWallLefts = new Array<Uncollidable>();
    Array<Uncollidable> caveWallLeftTwos = new Array<Uncollidable>();
    Array<Uncollidable> caveWallRights = new Array<Uncollidable>();
    Array<Uncollidable> caveWallRightTwos = new Array<Uncollidable>();
    Array<Uncollidable> caveEdgeRights = new Array<Uncollidable>();
    Array<Uncollidable> caveEdgeRightTwos = new Array<Uncollidable>();
    Array<Uncollidable> caveFloorOnes = new Array<Uncollidable>();
    Array<Uncollidable> caveFloorTwos = new Array<Uncollidable>();
    Array<Uncollidable> caveSeaWeedOnes = new Array<Uncollidable>();
    Array<Uncollidable> caveSeaWeedTwos = new Array<Uncollidable>();

    public WorldTwoMap(int x, int y, String path) {
        super(x, y, path);
        // Scanning inside the constructor means every list is filled before the first update.
        loadBinary();
    }

    private void loadBinary() {
        Pixmap pixmap = new Pixmap(Gdx.files.internal(path));
        tiles = new int[pixmap.getWidth()][pixmap.getHeight()];
        for (int y = 0; y < yTiles; y++) {
            for (int x = 0; x < xTiles; x++) {
                // Each cell goes through this world's extras before constants sees it.
                extras(x, y, pixmap);
                constants(x, y, pixmap);
            }
        }
        // The pixmap is only needed while scanning, so its native memory is released as soon as
        // the loops finish.
        pixmap.dispose();
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // CrapBosses are updated after the base map, once per frame, in list order.
        for(int i=0; i<crapBosses.size; i++) {
            crapBosses.get(i).update(deltaTime);
        }
    }

    public void extras(int x, int y, Pixmap pixmap) {
        // getPixel returns RGBA8888, and shifting off the low alpha byte leaves RGB. For example,
        // 0xefefefff becomes 0xefefef, which is CAVEFLOORONE.
        int pix = (pixmap.getPixel(x, y) >>> 8) & 0xffffff;
        // The first matching color wins, so each pixel yields at most one object here.
        if(match(pix, CAVEFLOORONE)) {
            // Image rows count down from the top while world y counts up, so in a 27-row image row
            // 0 becomes y 26. tiles keeps the unflipped image row.
            caveFloorOnes.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, BOTTOMLEFTCORNER)) {
            bottomLeftCorners.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, BOTTOMRIGHTCORNER)) {
            bottomRightCorners.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVETOPSBOTH)) {
            caveBothTops.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEWALLRIGHTANDLEFT)) {
            caveLeftAndRights.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVECEILINGANDFLOOR)) {
            caveFloorCeilings.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEFLOORTWO)) {
            caveFloorTwos.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEEDGELEFT)) {
            caveEdgeLefts.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEEDGERIGHT)) {
            caveEdgeRights.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEEDGELEFTTWO)) {
            caveEdgeLeftTwos.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEEDGERIGHTTWO)) {
            caveEdgeRightTwos.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEWALLLEFT)) {
            caveWallLefts.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEWALLRIGHT)) {
            caveWallRights.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEWALLRIGHTTWO)) {
            caveWallRightTwos.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVEWALLLEFTTWO)) {
            caveWallLeftTwos.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
            tiles[x][y] = pix;
        }
        else if(match(pix, CAVESEAWEEDONE)) {
            // From this branch on, matches add objects without writing to tiles.
            caveSeaWeedOnes.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
        }
        else if(match(pix, CAVESEAWEEDTWO)) {
            caveSeaWeedTwos.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
        }
        else if(match(pix, CAVESLOPELEFT)) {
            // Slopes become Stairs; the flag is true for left slopes and false for right slopes.
            caveSlopeLefts.add((new Stairs(this, x, pixmap.getHeight() - 1 - y, true)));
        }
        else if(match(pix, CAVESLOPERIGHT)) {
            caveSlopeRights.add((new Stairs(this, x, pixmap.getHeight() - 1 - y, false)));
        }
        else if(match(pix, CAVEROCK)) {
            caveRocks.add(new Uncollidable(this, x, pixmap.getHeight() - 1 - y));
        }
        else if(match(pix, CRAPMONSTER)) {
            // Each CrapBoss is created here and is later advanced by update.
            crapBosses.add(new CrapBoss(this, x, pixmap.getHeight() - 1 - y));
        }

    }

}
