/*
 * Declares an interface that has no members at all.
 */
package com.prinotor.game.platformer;

public interface World {
}
