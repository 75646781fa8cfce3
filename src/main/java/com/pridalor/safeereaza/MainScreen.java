/*
 * Shows the songs of one category and hands a tapped song to PlayMusic. The category id comes from
 * the "cateID" extra and is stored in PlayerService.CateID. That id filters the songs parsed from
 * the DataFile.xml asset, and the resulting list is published in the static arrSong and through
 * GlobalValue. On a tap, the code compares this list and row with the service's current list and
 * index. It then adds to the bundle either the song index alone or a "show" action as well. Back
 * navigation depends on whether CategoryActivity.self is still set.
 */
package com.pridalor.safeereaza;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.util.XmlDom;
import com.pridalor.safeereaza.adapter.SongAdapter;
import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.model.Song;
import com.pridalor.safeereaza.play.PlayMusic;
import com.pridalor.safeereaza.play.PlayerService;
import com.pridalor.safeereaza.utils.CheckLog;
import com.pridalor.safeereaza.utils.FileUtility;
import com.pridalor.safeereaza.utils.ParseXmlUtil;
import com.pridalor.safeereaza.widget.AutoBgButton;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class MainScreen extends BaseActivity {

	/**
	 * Replaced by a new list in every onCreate through InitUI, so other holders of the old
	 * reference keep the previous list.
	 */
	public static ArrayList<Song> arrSong;
	public static ArrayList<Song> tempArrSong;
	public static Song song = new Song();
	public static Activity self;
	public static MediaPlayer mp;
	ListView lsvSong;
	SongAdapter adapter;
	ImageView img;
	// check id of cate
	String idCate = CategoryActivity.idCate;
	// check id of song
	public String selectSongId = "";
	static int countSong;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_main_app);
		self = MainScreen.this;
		// Without the extra, the service keeps whatever category id it already had.
		if (getIntent().hasExtra("cateID"))
			PlayerService.CateID = getIntent().getStringExtra("cateID");
		Log.e("CateID", PlayerService.CateID);
		// InitUI must come first: it creates arrSong, which InitData appends to.
		InitUI();
		InitData();
		InitControl();
	}

	@SuppressWarnings("unchecked")
	private void InitData() {
		ParseXmlUtil parseXmlUtil;
		FileUtility file = new FileUtility();
		String data = file.readFileTextfromAsset(self, "DataFile.xml");
		try {
			parseXmlUtil = new ParseXmlUtil();
			tempArrSong = (ArrayList<Song>) parseXmlUtil.getSongList(new XmlDom(
					data), PlayerService.CateID);
			Log.e("xxxx:", tempArrSong.size() + "");
			// On SAXException arrSong stays empty; the adapter below is still attached, so the
			// list shows no rows.
			arrSong.addAll(tempArrSong);
			GlobalValue.setArrSong(arrSong);
		} catch (SAXException e) {
			CheckLog.log(TAG, "read xml is false !");
		}
		adapter = new SongAdapter(self, R.id.lsvSong, arrSong);
		lsvSong.setAdapter(adapter);
	}

	private void InitUI() {
		lsvSong = (ListView) findViewById(R.id.lsvSong);
		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivity(self, WebViewActivity.class);
				overridePendingTransition(R.anim.slide_in_left, R.anim.push_left_out);
			}
		});
		arrSong = new ArrayList<Song>();
		tempArrSong = new ArrayList<Song>();
	}

	private void InitControl() {

		lsvSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the category chosen on the category screen as the one now playing.
				GlobalValue.CHECK_CATEGORY_PLAYING = GlobalValue.CHECK_CATEGORY_CHOOSE;
				Bundle bundle = new Bundle();
				song = arrSong.get(position);
				countSong = arrSong.size();
				String url = song.getSongVideo();
				bundle.putString("video", url);
				GlobalValue.itemSong = song;
				bundle.putLong(GlobalValue.KEY_SONG_INDEX, position);

				// The service's current list has the same size and the tapped song at this row.
				// Tapping the song already loaded, while its player exists, asks PlayMusic to show
				// it instead of restarting.
				if (countSong == PlayerService.arrSong.size() && song.getSongId()
						.equals(PlayerService.arrSong.get(position).getSongId())) {
					// Same list, other row: only the index is sent. Same row with a live player:
					// the show action is added. Same row without a player: only the index is sent.
					if (position != PlayerService.currentSongIndex) {
						bundle.putLong(GlobalValue.KEY_SONG_INDEX, position);
					} else if (PlayerService.mp != null)
						bundle.putString(GlobalValue.KEY_NOTIFICATION_ACTION,
								GlobalValue.KEY_NOTIFICATION_ACTION_SHOW);
					else
						bundle.putLong(GlobalValue.KEY_SONG_INDEX, position);
				} else {
					// The lists differ, so only the index goes to PlayMusic, and countSong takes
					// the service list's size.
					bundle.putLong(GlobalValue.KEY_SONG_INDEX, position);
					countSong = PlayerService.arrSong.size();
				}
				gotoActivity(self, PlayMusic.class, bundle);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.push_left_out);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// A null self means CategoryActivity was finished by background play, so it is started
		// again and this screen closes; otherwise normal back returns to it.
		if(CategoryActivity.self == null){
		gotoActivity(self,CategoryActivity.class);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			finish();
		}
		else{
			super.onBackPressed();
		}
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Uses the application context, so it still works while this activity is finishing.
	 */
	public void cancelNotification(int notificationId) {
		if (Context.NOTIFICATION_SERVICE != null) {
			NotificationManager nMgr = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancel(notificationId);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		gotoActivity(self, WebViewActivity.class);
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.push_left_out);
		return super.onMenuItemSelected(featureId, item);
	}

	private void showDialog() {
		final Dialog dialog = new Dialog(self);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.page_dialog_quit_app);

		AutoBgButton btnYes = (AutoBgButton) dialog.findViewById(R.id.btnYes);
		AutoBgButton btnNo = (AutoBgButton) dialog.findViewById(R.id.btnNo);

		AutoBgButton btnPlayinBackGround = (AutoBgButton) dialog
				.findViewById(R.id.btnPlayinBackGround);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The service is stopped and its notification cancelled only if PlayMusic has
				// created a player intent.
				if (PlayMusic.playerIntent != null) {
					stopService(PlayMusic.playerIntent);
					cancelNotification(GlobalValue.KEY_NOTIFICATION_ID);
				}

				self.finish();
				self = null;
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				self = null;

			}
		});
		btnPlayinBackGround.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				self.finish();
				self = null;
			}

		});
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows from arrSong each time the screen returns; the adapter is non-null
		// because InitData set it during onCreate.
		adapter.notifyDataSetChanged();
	}

}
