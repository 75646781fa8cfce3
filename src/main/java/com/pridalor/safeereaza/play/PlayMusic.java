/*
 * Plays a song through PlayerService and adds save, ringtone, share, lyric, video and wallpaper
 * actions around it. onCreate builds the views, then reads the launch extras. A notification
 * "show" action is passed on to the service only while a player exists. A song index starts the
 * service for that song, and no extras at all sends the user back to MainScreen. Saving an online
 * song runs in DownloadFileAsync, which writes to /sdcard/<app name>/. While that task runs it is
 * held in download, so a share click waits for it to end. The code reads PlayerService.song,
 * PlayerService.currentSongIndex and PlayerService.mp as shared playback state.
 */
package com.pridalor.safeereaza.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridalor.safeereaza.BaseActivity;
import com.pridalor.safeereaza.MainScreen;
import com.pridalor.safeereaza.R;
import com.pridalor.safeereaza.VideoActivity;
import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.model.Song;
import com.pridalor.safeereaza.utils.FileUtility;
import com.pridalor.safeereaza.widget.AutoBgButton;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class PlayMusic extends BaseActivity implements View.OnClickListener {
	private static final int RECOVERY_DIALOG_REQUEST = 1;
	/**
	 * Holds the most recent Intent sent to PlayerService, whether it came from a notification
	 * action or a song index.
	 */
	public static Intent playerIntent;
	/**
	 * Static view references are reassigned by initUI each time an instance is created, so they
	 * point at the views of the latest PlayMusic.
	 */
	public static AutoBgButton btnPlayStop, btnNextplay, btnBackplay, btnSave,
			btnRingtone, btnShare, btnLyric,btnVideo;
	public static EditText lblIndexSong;
	public static TextView lblToptitle, lblHeaderLyric, lblSonglyric;
	public static LinearLayout layout_content_player;
	public static ImageView imgSong;
	public static TextView lblCurrentTime, lblTotalTime;
	public static SeekBar seekBar;
	private Activity self;
	/**
	 * When true the lyric header and text are shown and the cover image is hidden;
	 * updateContentLyric applies this.
	 */
	private boolean isShowLyric = false;
	protected ProgressDialog progressDialog;
	/**
	 * Non-null only while a DownloadFileAsync is running. It is cleared by the cancel button and
	 * by onPostExecute, and the share branch of onClick checks it.
	 */
	private DownloadFileAsync download;
	private Vibrator vibe;
	/**
	 * Aliases MainScreen.arrSong as it was when this instance was built; share looks songs up in
	 * it by PlayerService.currentSongIndex.
	 */
	public ArrayList<Song> arrSong = MainScreen.arrSong;
	public Song song = new Song();
	private Bundle bundle;
	/**
	 * Video value of the current song; an empty string hides btnVideo.
	 */
	public static String video;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_play_music);
		// initUI runs before the extras are read and depends on GlobalValue.itemSong and
		// GlobalValue.getArrSong() being set already.
		initUI();
		initData();

		bundle = getIntent().getExtras();

		if (bundle != null) {
			// The extras are kept in GlobalValue so onResume can take them back whenever the
			// bundle field is null.
			GlobalValue.setBundleForPlayMusic(bundle);

			if (bundle.containsKey(GlobalValue.KEY_NOTIFICATION_ACTION)) {
				String action = bundle.getString(GlobalValue.KEY_NOTIFICATION_ACTION);
				if (action.equalsIgnoreCase(GlobalValue.KEY_NOTIFICATION_ACTION_SHOW)) {
					// A null player means no song is loaded, so there is nothing to show and the
					// screen falls back to MainScreen.
					if (PlayerService.mp != null) {
						playerIntent = new Intent(self, PlayerService.class);
						if (action != null) {
							Bundle b = new Bundle();
							b.putString(GlobalValue.KEY_NOTIFICATION_ACTION, action);
							playerIntent.putExtras(b);
							startService(playerIntent);
						}
					} else {
						startActivity(new Intent(self, MainScreen.class));
						finish();
					}
				}
			} else if (bundle.containsKey(GlobalValue.KEY_SONG_INDEX)) {
				// The index travels as a long in the extras; it is narrowed to int here and stored
				// again as a long for the service.
				int indexSong = (int) bundle.getLong(GlobalValue.KEY_SONG_INDEX);
				playerIntent = new Intent(self, PlayerService.class);
				Bundle b = new Bundle();
				b.putLong(GlobalValue.KEY_SONG_INDEX, indexSong);
				playerIntent.putExtras(b);
				startService(playerIntent);
			}
		} else {
			// Without extras there is nothing to play, so MainScreen is opened and this screen
			// closes.
			startActivity(new Intent(self, MainScreen.class));
			finish();
		}
	}

	private void initData() {
	}

	private void initUI() {
		isShowLyric = false;
		btnLyric = (AutoBgButton) findViewById(R.id.btnLyric);
		btnRingtone = (AutoBgButton) findViewById(R.id.btnsetRingtone);
		btnSave = (AutoBgButton) findViewById(R.id.btnSave);
		btnShare = (AutoBgButton) findViewById(R.id.btnShare);
		btnVideo = (AutoBgButton)findViewById(R.id.btnVideo);

		lblToptitle = (TextView) findViewById(R.id.lblSongtitle);
		lblHeaderLyric = (TextView) findViewById(R.id.lblHeaderLyric);
		lblSonglyric = (TextView) findViewById(R.id.lblSongLyric);
		layout_content_player = (LinearLayout) findViewById(R.id.layout_content_player);
		imgSong = (ImageView) findViewById(R.id.imgSong);

		btnPlayStop = (AutoBgButton) findViewById(R.id.btnPlaystop);
		btnNextplay = (AutoBgButton) findViewById(R.id.btnNext);
		btnBackplay = (AutoBgButton) findViewById(R.id.btnBack);
		lblIndexSong = (EditText) findViewById(R.id.lblIndexSong);
		lblCurrentTime = (TextView) findViewById(R.id.lblCurrenttime);
		lblTotalTime = (TextView) findViewById(R.id.lblTotaltime);
		seekBar = (SeekBar) findViewById(R.id.SeekBar01);
		// Finds the selected song by id and copies its video value; the loop stops at the first
		// match, and without a match video keeps its earlier static value.
		for (Song item : GlobalValue.getArrSong()) {
	
			if (item.getSongId()
					.equals(GlobalValue.itemSong.getSongId())) {
				video = item.getSongVideo();
				break;
			}
		}
		
		// An empty video value hides the video button, and any other value shows it.
		if(video.length() <= 0)
		{
			btnVideo.setVisibility(View.GONE);
		}
		else
		{
			btnVideo.setVisibility(View.VISIBLE);
		}
		try {
			btnSave.setOnClickListener(this);
			btnRingtone.setOnClickListener(this);
			btnShare.setOnClickListener(this);
			btnLyric.setOnClickListener(this);
			btnVideo.setOnClickListener(this);
		} catch (Exception e) {
		}
		// A long press on the lyrics vibrates and shares the lyric text, with the song title as
		// the subject.
		lblSonglyric.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// vibe is assigned further down in initUI, before any long click can arrive.
				vibe.vibrate(50); // 50 is time in ms
				Intent shareLyric = new Intent(Intent.ACTION_SEND);
				shareLyric.setType("text/plain");
				shareLyric.putExtra(Intent.EXTRA_TEXT, lblSonglyric.getText());
				shareLyric.putExtra(Intent.EXTRA_SUBJECT,
						lblToptitle.getText());
				startActivity(Intent.createChooser(shareLyric, "Share Lyric"));
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

		imgSong.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showDialog();
				return false;
			}
		});
		// The screen always starts with the lyrics hidden.
		updateContentLyric(isShowLyric);
		vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		// lblIndexSong holds text such as "3/10"; the part before the slash is a 1-based position,
		// so "3/10" gives "3", which reads element 2 of GlobalValue.getArrSong(). The video button
		// visibility follows every change of song.
		lblIndexSong.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = lblIndexSong.getText().toString();
				// The text must contain a slash and a number before it, or substring and parseInt
				// will throw.
				temp = temp.substring(0, temp.indexOf("/"));
				video = GlobalValue.getArrSong()
						.get(Integer.parseInt(temp) - 1).getSongVideo();
				if (video.length() <= 0) {
					btnVideo.setVisibility(View.GONE);
				} else {
					btnVideo.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	/**
	 * If MainScreen has no live instance, it is opened with a slide animation instead of leaving
	 * an empty back stack.
	 */
	public void onBackPressed() {
		if (MainScreen.self==null) {
			startActivity(new Intent(self, MainScreen.class));
			 overridePendingTransition(R.anim.slide_in_right,
			 R.anim.slide_out_right);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bundle == null) {
			bundle = GlobalValue.getBundleForPlayMusic();
		}
	}

	/**
	 * Switches between two states: with lyric true, the lyric header and text show, the image
	 * hides and the button reads hideLyric; with false, the reverse, and the button reads lyric.
	 */
	private void updateContentLyric(boolean lyric) {

		if (lyric) {
			layout_content_player
					.setBackgroundResource(R.xml.layout_content_player_lyric);
			lblHeaderLyric.setVisibility(View.VISIBLE);
			lblSonglyric.setVisibility(View.VISIBLE);
			btnLyric.setText(R.string.hideLyric);
			imgSong.setVisibility(View.GONE);
		} else {
			layout_content_player
					.setBackgroundResource(R.xml.layout_content_player);
			btnLyric.setText(R.string.lyric);
			lblHeaderLyric.setVisibility(View.GONE);
			lblSonglyric.setVisibility(View.GONE);
			imgSong.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by identity against the static button references set in initUI.
		if (v == btnSave) {
			// download file
			downloadAudio();

		} else if (v == btnRingtone) {

			// Asks for confirmation before setting the current service song as the ringtone.
			final Dialog dialog = new Dialog(self);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Only the dialog layout's own background shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_ringtone_layout);
			AutoBgButton btnYes = (AutoBgButton) dialog
					.findViewById(R.id.btnRingtonYes);
			AutoBgButton btnNo = (AutoBgButton) dialog
					.findViewById(R.id.btnRingtonNo);
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The toast appears only when FileUtility.setRingtone reports success.
					if (FileUtility.setRingtone(PlayMusic.this,
							PlayerService.song)) {
						Toast toast = Toast.makeText(PlayMusic.this,
								PlayerService.song.getSongTitle()
										+ " has ringtone !", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			});
			btnNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} else if (v == btnLyric) {
			// Flips the lyric flag and redraws the panel to match.
			if (isShowLyric) {
				isShowLyric = false;
			} else {
				isShowLyric = true;
			}
			updateContentLyric(isShowLyric);

		} else if (v == btnShare) {
			// Shares the song at the service's current index, which may differ from
			// PlayerService.song if the two lists differ.
			song = arrSong.get(PlayerService.currentSongIndex);
			Intent share = new Intent(Intent.ACTION_SEND);
			// A song not yet saved is downloaded first; the path below is built either way.
			if (!(FileUtility
					.check_exits_file(self, song.getSavedSongName()))) {
				downloadAudio();
			}
			String path = "file:///sdcard/" + self.getString(R.string.app_name)
					+ "/" + song.getSavedSongName();
			share.setType("audio/mp3");
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
			// While a download runs, the chooser opens when it has ended.
			Intent chooser = Intent.createChooser(share, "Share Sound File");
			if (download != null)
				download.share = chooser;
			else
				startActivity(chooser);
		}
		else if(v==btnVideo)
		{
			// The video value is added to the bundle this activity was launched with and passed to
			// VideoActivity; audio is then paused.
			bundle.putString("video", video);
		gotoActivity(self, VideoActivity.class, bundle);
		overridePendingTransition(R.anim.slide_in_left, R.anim.push_left_out);
		// PlayerService.pause() is called only while a player exists.
		if(PlayerService.mp!=null){
		PlayerService.pause();
		}
		}
	}

	/**
	 * Saves PlayerService.song to external storage. It needs a mounted card and shows musicExists
	 * if the file is already there. Offline songs are copied synchronously from assets, and other
	 * songs download in DownloadFileAsync. The progress dialog closes after 3000 ms whether or not
	 * the copy or download has finished.
	 */
	private void downloadAudio() {
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);

		if (isSDPresent) {
			String filename = PlayerService.song.getSavedSongName();
			if (!(FileUtility.check_exits_file(self, filename))) {

				// At most one progress dialog exists; a second call inside the 3 second window
				// reuses it.
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(this,
							getString(R.string.app_name),
							"Save in Forder : SdCard/"
									+ getString(R.string.app_name), true);
					progressDialog.setCancelable(false);
				}
				// The song type is compared case-insensitively with "offline"; any other value
				// goes the download route.
				if (PlayerService.song.getSongType().equalsIgnoreCase("offline")) {
					if (isdownloadSdCard(self,
							PlayerService.song.getSavedSongName(),
							PlayerService.song.getSongUrl(), false))
						Toast.makeText(self,
								"Download offline to sdcard success",
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(self, "Download offline to sdcard false",
								Toast.LENGTH_SHORT).show();
				} else {
					download = new DownloadFileAsync(
							PlayerService.song.getSavedSongName(),
							PlayerService.song.getSongUrl());
					download.execute();
				}

				// The dialog is dismissed on a fixed 3 second timer, not when the work ends.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				}, 3000);

			} else {
				Toast toast = Toast.makeText(this, R.string.musicExists,
						Toast.LENGTH_LONG);
				toast.show();
			}

		} else {
			Toast toast = Toast.makeText(this, R.string.musicExistss,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * isOnline chooses between fetching the file from its URL and copying it from assets; this
	 * class only passes false.
	 */
	private boolean isdownloadSdCard(Context _context, String fileName, String fileUrl, boolean isOnline) {
		if (isOnline) {
			return FileUtility.storeMusicOnlinetoSDcard(_context, fileName,
					fileUrl);
		} else {
			return FileUtility.storeMusicFromAssettoSDcard(_context, fileName,
					fileUrl);
		}
	}

	/**
	 * Asks for confirmation, then sets the cover image as wallpaper, scaled to the wallpaper's
	 * desired size.
	 */
	private void showDialog() {
		final Dialog dialog = new Dialog(self);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_request_layout);
		AutoBgButton btnYes = (AutoBgButton) dialog.findViewById(R.id.btnYes);
		AutoBgButton btnNo = (AutoBgButton) dialog.findViewById(R.id.btnNo);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					WallpaperManager myWallpaperManager = WallpaperManager
							.getInstance(self);
					// The cover image's drawable has to be a BitmapDrawable for this cast.
					Bitmap bitmapimage = ((BitmapDrawable) imgSong
							.getDrawable()).getBitmap();
					int w = myWallpaperManager.getDesiredMinimumWidth();
					int h = myWallpaperManager.getDesiredMinimumHeight();
					// A desired size of zero or less means the wallpaper manager does not know it
					// yet.
					boolean need_w = (w <= 0);
					boolean need_h = (h <= 0);

					// fall back to the screen size when the wallpaper size is unknown
					if (need_w || need_h) {
						Rect rect = new Rect();
						Window window = self.getWindow();
						Display display = window.getWindowManager()
								.getDefaultDisplay();
						display.getRectSize(rect);
						// Each unknown side takes the screen's.
						if (need_w)
							w = rect.width();
						if (need_h)
							h = rect.height();
					}

					// Scales to exactly w by h with filtering, so the aspect ratio is not kept.
					Bitmap bitmap = Bitmap.createScaledBitmap(bitmapimage, w,
							h, true);
					myWallpaperManager.setBitmap(bitmap);
					Toast.makeText(self, "Set as wallpaper successful !",
							Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Downloads one URL to /sdcard/<app name>/<saveFileName> and shows percent progress in a
	 * dialog that cannot be dismissed. The task deletes the file after a failure or a cancel, and
	 * when a chooser was queued in share it starts the chooser on success.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
		TextView tvLoading;
		TextView tvPer;
		Button btnCancel;
		ProgressBar progressBar;
		private String saveFileName;
		private String url;
		/**
		 * Set only by the cancel button; it tells doInBackground to delete the partial file, apart
		 * from AsyncTask's own isCancelled().
		 */
		private boolean isCancel = false;
		Dialog dialog;
		/**
		 * Set by the share branch of onClick while the task runs; started in onPostExecute only
		 * when there is no error.
		 */
		Intent share;

		public DownloadFileAsync(String savefileName, String fileUrl) {
			saveFileName = savefileName;
			url = fileUrl;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the cancel button is the only way to stop the
			// download from the UI.
			dialog = new Dialog(self);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.progressdialog);
			tvLoading = (TextView) dialog.findViewById(R.id.tv1);
			tvPer = (TextView) dialog.findViewById(R.id.tvper);
			progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar1);
			btnCancel = (Button) dialog.findViewById(R.id.btncancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isCancel = true;
					// Under AsyncTask rules a cancelled task gets onCancelled instead of
					// onPostExecute, so a queued chooser is not started; clearing download lets a
					// later share open the chooser at once.
					cancel(true);
					download = null;
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			int count;
			String error = null;
			try {
				// Only spaces are encoded, as %20; other characters in the URL are left as they
				// are.
				String link = url.replace(" ", "%20");
				// This local url shadows the field of the same name from here to the end of the
				// try block.
				URL url = new URL(link);
				URLConnection conection = url.openConnection();
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();
				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(url.openStream(),
						8192);

				// Output stream to write file
				OutputStream output = new FileOutputStream("/sdcard/"
						+ self.getString(R.string.app_name) + "/" + saveFileName);
				// Reads in 1024-byte chunks through the 8192-byte buffered stream.
				byte data[] = new byte[1024];
				long total = 0;
				// isCancelled() is checked before each chunk, so cancel(true) stops the loop at
				// the next read.
				while (!isCancelled()) {
					count = input.read(data);

					if (count == -1) {
						break;
					}

					// total is a long, so total * 100 does not overflow; for example 512000 of
					// 1024000 bytes publishes "50".
					total += count;
					// publishing the progress, when the length is known
					if (lenghtOfFile > 0)
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					output.write(data, 0, count);
				}
				// A cancel leaves the loop normally, so the streams are still flushed and closed
				// before cleanup.
				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				// Any failure, whether a bad URL, a network error or an unwritable path, maps to
				// the same message.
				error = "Download online to sdcard false";
			}
			// remove the partly written file after a cancel or a failure
			if (isCancel == true || error != null) {
				// Runs after the streams are handled or an exception was caught, so a cancelled or
				// failed download never leaves a partial file.
				if (FileUtility.check_exits_file(self, saveFileName)) {
					FileUtility.deletedAudio(self, saveFileName);
					// isCancel is reset only when a file was found and deleted.
					isCancel = false;

				}
			}
			return error;
		}

		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
			// The progress string is parsed back to an int from 0 to 100 for the bar and both
			// labels.
			progressBar.setProgress(Integer.parseInt(progress[0]));
			tvLoading.setText("Loading...  " + progress[0] + " %");
			tvPer.setText(progress[0] + " %");		
		}

		@Override
		protected void onPostExecute(String error) {
			// Runs only when the task was not cancelled. It closes the dialog and clears download,
			// then either shows the error or opens the queued share chooser.
			dialog.dismiss();
			download = null;
			if (error != null)
				Toast.makeText(self, error, Toast.LENGTH_SHORT).show();
			else if (share != null)
				startActivity(share);
		}

	}
	
}
