/*
 * Shows a YouTube player view and initializes it with the developer key. Once the player is ready,
 * it cues the video whose id came in the starting intent.
 */
package com.pridalor.safeereaza;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pridalor.safeereaza.config.DeveloperKey;

/**
 * Plays the song's video, whose id arrives under the extra "video".
 */
public class VideoActivity extends BaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own state, so the cue is skipped and the video isn't loaded
		// again over it.
		if (!wasRestored) {
			player.cueVideo(getIntent().getStringExtra("video"));
		}
	}
}
