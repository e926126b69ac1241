package com.dalvevik.playback;

/**
 * PlaybackManager passes through STOPPING only while releasing inputs.
 */
public enum PlaybackState {
    IDLE,
    RECORDING,
    PLAYING,
    STOPPING // Transition state for clean input release
}
