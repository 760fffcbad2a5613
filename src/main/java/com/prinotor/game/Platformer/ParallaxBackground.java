package com.prinotor.game.platformer;

/**
 * The Class ParallaxBackground.
 */
public class ParallaxBackground {
}
