package com.obrevex.speedlib.style;

/**
 * Handed in by the game with setCustomSpeedInterface. The library calls none of its members.
 */
public interface CustomSpeedInterface {
}
