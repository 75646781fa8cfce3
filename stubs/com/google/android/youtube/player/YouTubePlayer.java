/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: only the members
 * that VideoActivity calls. See YouTubePlayerView.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	/** Loads the video's thumbnail without playing it. */
	void cueVideo(String videoId);

	/**
	 * The real Provider declares initialize; this empty one does not, so only YouTubePlayerView
	 * offers it.
	 */
	interface Provider {
	}

	/**
	 * Unlike the real listener, this one has no onInitializationFailure callback.
	 */
	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player,
				boolean wasRestored);
	}
}
