/*
 * Plays a list of songs through one static MediaPlayer and drives a playing screen whose widgets
 * it takes, as weak references, from static fields of PlayMusic. A start command reads the song
 * index and a show flag from its extras, wires listeners in initUI, takes MainScreen's song list
 * and calls playSong, which loads a saved file, a URL or an asset. When the player is prepared it
 * starts, an ongoing notification is posted and a Handler task refreshes the time label and seek
 * bar every second. Completion moves to the next song, and a phone state listener pauses playback
 * during calls. onDestroy unregisters the listener, clears the notification and releases the
 * player and the wake lock.
 */
package com.pridalor.safeereaza.play;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridalor.safeereaza.MainScreen;
import com.pridalor.safeereaza.R;
import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.model.Song;
import com.pridalor.safeereaza.utils.CheckLog;
import com.pridalor.safeereaza.utils.FileUtility;
import com.pridalor.safeereaza.utils.NetworkUtil;
import com.pridalor.safeereaza.utils.StringUtility;
import com.pridalor.safeereaza.widget.AutoBgButton;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The service is its own click, completion and seek bar listener, so screen events and player
 * events meet in this one instance.
 */
@SuppressLint("NewApi")
public class PlayerService extends Service implements MediaPlayer.OnCompletionListener,
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Stays -1 until a start command brings KEY_SONG_INDEX; onDestroy sets it to 0, not back to
	 * -1, and being static it keeps that value for the next service instance.
	 */
	public static int currentSongIndex = -1;
	/**
	 * Each start command assigns MainScreen.arrSong here, so both classes refer to the same list
	 * object.
	 */
	public static ArrayList<Song> arrSong = new ArrayList<Song>();
	/**
	 * Made by initUI unless isshow is set, and released and set to null by onDestroy or by the
	 * progress task when it hits an IllegalStateException.
	 */
	public static MediaPlayer mp;

	/**
	 * Static so that the static pause() can reset the button icon.
	 */
	private static WeakReference<AutoBgButton> btnPlayStop;
	/**
	 * When true, the next CALL_STATE_IDLE resumes playback. It is set by call pauses, by user
	 * pauses and by pause().
	 */
	private static boolean phone = false;
	/**
	 * The song last loaded by playSong; showNotification reads its icon from here.
	 */
	public static Song song;
	public static String CateID;
	public static String videoUrl;
	/**
	 * True for a start command whose action is the show action; then initUI keeps the running
	 * player, and playSong only refreshes the views and restarts progress updates instead of
	 * resetting the source.
	 */
	private boolean isshow = false;

	private WeakReference<TextView> lblToptitle;
	private WeakReference<TextView> lblSonglyric;
	private WeakReference<EditText> lblindexSong;
	private WeakReference<ImageView> imgSong;
	private WeakReference<AutoBgButton> btnNextplay;
	private WeakReference<AutoBgButton> btnBackplay;
	private WeakReference<AutoBgButton> btnVideo;
	private WeakReference<SeekBar> songProgressBar;
	private WeakReference<TextView> songCurrentDurationLabel;
	private WeakReference<TextView> songTotalDurationLabel;
	/**
	 * Partial lock, taken once in onCreate and held until onDestroy, so the CPU keeps running for
	 * playback with the screen off.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Holds the single registered call listener so onDestroy can unregister it.
	 */
	private PhoneStateListener phoneStateListener;

	@Override
	public void onCreate() {
		PowerManager devicePowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = devicePowerManager.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		wakeLock.acquire();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY the system may restart the service with a null intent; then only the
		// notification is cleared and nothing plays.
		if (intent == null) {
			Log.e("Player Services ", "Intent null");
			cancelNotification(getApplicationContext(),
					GlobalValue.KEY_NOTIFICATION_ID);
		} else {
			Log.e("Player Services ", "Intent null");
			Bundle b = intent.getExtras();
			// A missing action key clears isshow, the show action sets it, and any other action
			// leaves the previous value.
			if (b.containsKey(GlobalValue.KEY_NOTIFICATION_ACTION)) {
				String action = b
						.getString(GlobalValue.KEY_NOTIFICATION_ACTION);
				if (action
						.equalsIgnoreCase(GlobalValue.KEY_NOTIFICATION_ACTION_SHOW)) {
					isshow = true;
				}
			} else {
				isshow = false;
			}

			if (b.containsKey(GlobalValue.KEY_SONG_INDEX)) {
				// The index must be stored as a long; Bundle.getLong returns 0 for a value of
				// another type, which would select the first song.
				final int songIndex = (int) b
						.getLong(GlobalValue.KEY_SONG_INDEX);
				currentSongIndex = songIndex;
				CheckLog.log("abc", "abc bat dau : " + songIndex);
			}
			// initUI must run before playSong, which writes through the view references initUI
			// sets and resets the player it creates.
			initUI();
			arrSong = MainScreen.arrSong;
			playSong(currentSongIndex);
			super.onStartCommand(intent, flags, startId);
		}
		// Asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void cancelNotification(Context ctx, int notifyId) {
		NotificationManager nMgr = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(notifyId);
	}

	/**
	 * Does nothing when there is no player or it is already paused; the button is reached through
	 * the static reference initUI set.
	 */
	public static void pause() {
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.pause();
				btnPlayStop.get().setBackgroundResource(R.drawable.btnplay);
				phone = true;
				Log.d("Player Service", "Pause");

			}
		}
	}

	/**
	 * Wraps whatever views PlayMusic currently holds; a failure while attaching click listeners,
	 * such as a cleared reference, is ignored so the player is still set up.
	 */
	private void initUI() {
		lblindexSong = new WeakReference<EditText>(PlayMusic.lblIndexSong);
		lblSonglyric = new WeakReference<TextView>(PlayMusic.lblSonglyric);
		imgSong = new WeakReference<ImageView>(PlayMusic.imgSong);
		lblToptitle = new WeakReference<TextView>(PlayMusic.lblToptitle);
		songCurrentDurationLabel = new WeakReference<TextView>(
				PlayMusic.lblCurrentTime);
		songTotalDurationLabel = new WeakReference<TextView>(
				PlayMusic.lblTotalTime);
		btnPlayStop = new WeakReference<AutoBgButton>(PlayMusic.btnPlayStop);
		btnBackplay = new WeakReference<AutoBgButton>(PlayMusic.btnBackplay);
		btnNextplay = new WeakReference<AutoBgButton>(PlayMusic.btnNextplay);
		btnVideo = new WeakReference<AutoBgButton>(PlayMusic.btnVideo);
		songProgressBar = new WeakReference<SeekBar>(PlayMusic.seekBar);
		try {
			btnPlayStop.get().setOnClickListener(this);
			btnBackplay.get().setOnClickListener(this);
			btnNextplay.get().setOnClickListener(this);
		} catch (Exception e) {

		}

		// A fresh player replaces the old one, except when reopening from the notification, where
		// the current song keeps playing.
		if (isshow == false) {
			if (mp != null) {
				mp.release();
				mp = null;
			}
			mp = new MediaPlayer();
		}

		// Starts playback, posts the notification, sets the button icon and total time, and
		// restarts the seek bar at 0 before starting the one-second update loop.
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				showNotification();
				if (mp != null) {
					if (mp.isPlaying() == true) {
						btnPlayStop.get().setBackgroundResource(
								R.drawable.btnstop);
					} else {
						btnPlayStop.get().setBackgroundResource(
								R.drawable.btnplay);
					}
				}
				long totalDuration = mp.getDuration();
				// Displaying Total Duration time
				songTotalDurationLabel.get().setText(
						StringUtility.milliSecondsToTimer(totalDuration));
				// Updating progress bar
				songProgressBar.get().setProgress(0);
				// The bar works on a 0 to 100 scale because the update task writes a percentage
				// and onStopTrackingTouch converts that scale back to milliseconds.
				songProgressBar.get().setMax(100);
				updateProgressBar();
			}
		});
		mp.setOnCompletionListener(this);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		songProgressBar.get().setOnSeekBarChangeListener(this);

		// Set up a listener for the change of state of phone in order to stop
		// media player temporarily
		PhoneStateListener phoneStateListener = new PhoneStateListener() {
			public void onCallStateChanged(int state, String incomingNumber) {

				if (state == TelephonyManager.CALL_STATE_RINGING)

				{
					if (mp != null && mp.isPlaying()) {
						mp.pause();
					}
					phone = true;
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					if (phone) {
						if (mp != null && !mp.isPlaying()) {
							mp.start();
						}
						phone = false;
					}

				} else if (state == TelephonyManager.CALL_STATE_OFFHOOK)

				{
					if (mp != null && mp.isPlaying()) {
						mp.pause();
					}
					phone = true;
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// One listener a service: later start commands keep it, and onDestroy removes it.
		if (mgr != null && this.phoneStateListener == null) {
			this.phoneStateListener = phoneStateListener;
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

	}

	@Override
	public void onClick(View v) {
		// Pausing here sets phone and playing clears it, which decides whether the end of a later
		// call resumes playback.
		if (v == btnPlayStop.get() && mp != null) {
			if (mp.isPlaying()) {
				mp.pause();
				btnPlayStop.get().setBackgroundResource(R.drawable.btnplay);
				phone = true;
				Log.d("Player Service", "Pause");
			} else {
				mp.start();
				btnPlayStop.get().setBackgroundResource(R.drawable.btnstop);
				phone = false;
			}
		}

		if (v == btnVideo.get()) {
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.pause();
					btnPlayStop.get().setBackgroundResource(R.drawable.btnplay);
					phone = true;
					Log.d("Player Service", "Pause");
				}
			}

		} else if (v == btnNextplay.get()) {
			if (NetworkUtil.checkNetworkAvailable(getApplicationContext())) {
				// Next wraps: with 5 songs, index 4 goes to 0; Back below wraps the other way,
				// index 0 going to 4.
				if (currentSongIndex < (arrSong.size() - 1)) {
					currentSongIndex = currentSongIndex + 1;
					playSong(currentSongIndex);
				} else {

					currentSongIndex = 0;
					playSong(currentSongIndex);
				}
				Log.e("PlayService", "action aaaa : next bai");
			} else {
				Toast.makeText(getApplicationContext(),
						"AUDIO REQUIRE INTERNET CONNECTION", Toast.LENGTH_SHORT)
						.show();
			}

		} else if (v == btnBackplay.get()) {
			if (NetworkUtil.checkNetworkAvailable(getApplicationContext())) {
				if (currentSongIndex > 0) {
					currentSongIndex = currentSongIndex - 1;
					playSong(currentSongIndex);
				} else {

					currentSongIndex = arrSong.size() - 1;
					playSong(currentSongIndex);
				}
				Log.e("PlayService", "action aaaa : back bai");
			} else {
				Toast.makeText(getApplicationContext(),
						"AUDIO REQUIRE INTERNET CONNECTION", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Needs network even for saved or asset songs; only IOException is caught, so a load failure
	 * leaves the views updated but nothing playing.
	 */
	public void playSong(int songIndex) {
		if (NetworkUtil.checkNetworkAvailable(getApplicationContext())) {
			// Removing the pending update first keeps just one progress loop posted; without it
			// each song change would add another loop.
			progressBarHandler.removeCallbacks(mUpdateTimeTask);
			try {

				song = arrSong.get(songIndex);
				String songTitle = song.getSongTitle();

				lblToptitle.get().setText(songTitle);
				lblSonglyric.get().setText(song.getSongLyric());
				FileUtility utility = new FileUtility();
				imgSong.get().setImageBitmap(
						utility.getBitmapFromAssets(this,
								song.getSongImage()));
				// The label is one-based: index 2 in a list of 10 shows 3/10.
				lblindexSong.get().setText(
						(songIndex + 1) + "/" + arrSong.size());
				if (isshow == false) {

					songCurrentDurationLabel.get().setText("0:00");
					songTotalDurationLabel.get().setText("0:00");
					// A player dropped after an error is made again, as a start command makes it.
					if (mp == null)
						initUI();
					// reset returns the player to its idle state, the only state in which
					// setDataSource may be called again.
					mp.reset();
					// Sources are tried in order: a saved copy on external storage, then the song
					// URL when it is online, else an asset of the same URL name.
					if (FileUtility.check_exits_file(this,
							song.getSavedSongName())) {
						String path = "/sdcard/"
								+ this.getString(R.string.app_name) + "/"
								+ song.getSavedSongName();
						Log.e("Path", path);
						mp.setDataSource(path);
						mp.prepare();

						Toast.makeText(this, "Play sdcard", Toast.LENGTH_SHORT)
								.show();
					} else if (song.isOnline()) {
						String songUrl = song.getSongUrl();
						// Spaces are escaped so the URL parses: a b.mp3 becomes a%20b.mp3.
						songUrl = songUrl.replace(" ", "%20");

						mp.setDataSource(songUrl);
						// prepareAsync returns at once and buffering happens in the background, so
						// the prepared listener starts playback later.
						mp.prepareAsync();

						Toast.makeText(this, "Play online", Toast.LENGTH_SHORT)
								.show();
					} else {
						// An asset lives inside the package file, so its descriptor is used with
						// its start offset and length, then closed once the player has it.
						AssetFileDescriptor afd = getAssets().openFd(
								song.getSongUrl());
						mp.setDataSource(afd.getFileDescriptor(),
								afd.getStartOffset(), afd.getLength());
						afd.close();
						mp.prepare();

						Toast.makeText(this, "Play offline", Toast.LENGTH_SHORT)
								.show();
					}

				} else {
					// Clearing the flag makes the next playSong load normally; the update loop
					// removed above is posted again for the running song.
					isshow = false;
					updateProgressBar();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"AUDIO REQUIRE INTERNET CONNECTION", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Created with the service on the main thread, so the update task may touch views.
	 */
	private Handler progressBarHandler = new Handler();


	/**
	 * Posts a single run after 1000 ms; each run posts itself again, forming a loop until
	 * removeCallbacks stops it.
	 */
	public void updateProgressBar() {
		progressBarHandler.postDelayed(mUpdateTimeTask, 1000);
	}

	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			try {
				long currentDuration = mp.getCurrentPosition();

				songCurrentDurationLabel.get().setText(
						"" + StringUtility.milliSecondsToTimer(currentDuration));

				int progress = StringUtility.getProgressPercentage(
						currentDuration, mp.getDuration());

				songProgressBar.get().setProgress(progress);

				progressBarHandler.postDelayed(this, 1000);
			} catch (IllegalStateException e) {
				mp.release();
				mp = null;
				Intent intent = new Intent(getApplicationContext(),
						MainScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}

		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {

	}

	/**
	 * Stopping updates during a drag keeps the task from moving the thumb under the finger.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		progressBarHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressBarHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mp.getDuration();
		// Converts the 0 to 100 thumb position back to a time in the song.
		int currentPosition = StringUtility.progressToTimer(
				seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		mp.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// With 3 songs, index 0 goes to 1 and 1 to 2, while 2, or -1 before any index was set,
		// goes to 0.
		if (currentSongIndex < (arrSong.size() - 1) && currentSongIndex >= 0) {
			currentSongIndex = currentSongIndex + 1;
			playSong(currentSongIndex);
		} else {

			currentSongIndex = 0;
			playSong(currentSongIndex);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Static index is reset to 0, so a later start without KEY_SONG_INDEX plays the first
		// song.
		currentSongIndex = 0;
		progressBarHandler.removeCallbacks(mUpdateTimeTask);
		cancelNotification(this, GlobalValue.KEY_NOTIFICATION_ID);
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
					phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		Log.d("Player Service", "Player Service Stopped");
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
			mp = null;
		}
		if (wakeLock != null) {
			// Released only if held, which a lock acquired once in onCreate is until here.
			if (wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}

		}
	}

	/**
	 * Posted under the same id each time, so it replaces the previous one and cancelNotification
	 * with that id removes it.
	 */
	public void showNotification() {
		int icon = R.drawable.ic_launcher;

		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon,
				"Demo Artist", when);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.layout_notification_player);
			// Title, icon and the tap action are filled only while playing; otherwise the custom
			// layout shows its defaults.
			if (mp != null) {
				if (mp.isPlaying()) {
					contentView.setTextViewText(R.id.lblSongname,
							arrSong.get(currentSongIndex).getSongTitle());

					try {
						FileUtility utility = new FileUtility();
						contentView.setImageViewBitmap(
								R.id.imgSong,
								utility.getBitmapFromAssets(this, song
										.getSongIcon()));
					} catch (IOException e) {

					}

					contentView.setOnClickPendingIntent(R.id.layout_notification,
							setPendingintent(R.layout.layout_notification_player,
									GlobalValue.KEY_NOTIFICATION_ACTION_SHOW,
									0));

				}
			}
			notification.contentView = contentView;

		} else {
			notification.setLatestEventInfo(getApplicationContext(),
					"Mp3 Music",
					arrSong.get(currentSongIndex).getSongTitle(),
					setPendingintent(
							R.layout.layout_notification_player,
							GlobalValue.KEY_NOTIFICATION_ACTION_SHOW,
							0));
		}
		// Ongoing notifications can't be cleared by the user while playback continues.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		mNotificationManager.notify(GlobalValue.KEY_NOTIFICATION_ID,
				notification);
	}

	/**
	 * The layout id serves as request code; with the same code, intent and flag 0, the system
	 * returns the existing PendingIntent with its first extras.
	 */
	private PendingIntent setPendingintent(int controlId, String action,
			int Pendingflag) {
		Intent intent = new Intent(getApplicationContext(), PlayMusic.class);
		Bundle b = new Bundle();
		b.putString(GlobalValue.KEY_NOTIFICATION_ACTION, action);
		intent.putExtras(b);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				getApplicationContext(), controlId, intent, Pendingflag);

		return pendingIntent;
	}

}
