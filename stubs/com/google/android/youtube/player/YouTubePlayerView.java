/*
 * Stand-in for the YouTube Android Player API's player view, which no registry here serves. It
 * makes no network call: initialize reports success at once, and cueing a video plainly shows
 * its id.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The real view binds to the YouTube service and reports later, possibly with a failure; this
	 * stub ignores the key and reports success at once, with wasRestored false.
	 */
	public void initialize(String developerKey,
			YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void cueVideo(String videoId) {
				// The real player loads the video's thumbnail; here the id only becomes the view's
				// text.
				setText(videoId);
			}
		}, false);
	}
}
