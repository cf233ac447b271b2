// Stand-in for the YouTube player's YouTubeInitializationResult (not served here): why
// initialising failed; thumbnail views here always initialise, so there is no failure to name.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
