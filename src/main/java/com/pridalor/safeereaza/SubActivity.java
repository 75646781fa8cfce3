/*
 * Shows a list of sub-categories that the launching intent supplies under the extra "sub". Tapping
 * a row opens MainScreen with that entry's id as "cateID" and stores the tapped position in
 * GlobalValue.CHECK_CATEGORY_CHOOSE. The image view and any options-menu item both open
 * WebViewActivity with the same slide transition. A quit dialog offers three choices: stop
 * PlayerService, cancel its notification and close this screen; close only the dialog; or close
 * this screen and leave the service running.
 */
package com.pridalor.safeereaza;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pridalor.safeereaza.adapter.SubCategoryAdapter;
import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.model.Category;
import com.pridalor.safeereaza.play.PlayerService;
import com.pridalor.safeereaza.widget.AutoBgButton;

import java.util.ArrayList;

public class SubActivity extends BaseActivity {

	ListView lsvCate;
	SubCategoryAdapter adapter;
	ImageView img;
	public static Activity self = null;
	/**
	 * Row positions in the list map directly to indexes in this list, which the item click handler
	 * relies on.
	 */
	public ArrayList<Category> arrCate;
	/**
	 * Holds the last tapped entry; it is replaced on each click.
	 */
	Category itemCate = new Category();
	static String idCate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);
		// Static reference used by the listeners and reachable from other screens. The
		// play-in-background button and onDestroy clear it.
		self = this;
		lsvCate = (ListView) findViewById(R.id.lsvSong);
		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoActivity(self, WebViewActivity.class);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.push_left_out);
			}
		});
		arrCate = new ArrayList<Category>();
		// The extra "sub" must hold an ArrayList of Category. getExtras() returns null when the
		// intent carries no extras, so this screen needs that extra to start.
		arrCate = (ArrayList<Category>) getIntent().getExtras().get("sub");
		Log.e("Tin:", arrCate.size()+"");
		InitControl();
	}

	private void InitControl() {
		adapter = new SubCategoryAdapter(self, R.id.lsvSong, arrCate);
		lsvCate.setAdapter(adapter);
		lsvCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// SongAdapter compares this value with GlobalValue.CHECK_CATEGORY_PLAYING to
				// decide whether to highlight the playing song.
				GlobalValue.CHECK_CATEGORY_CHOOSE = position;
				Bundle bundle = new Bundle();
				itemCate = arrCate.get(position);
				bundle.putString("cateID", itemCate.getId());
				gotoActivity(self, MainScreen.class, bundle);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.push_left_out);
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the reference only if it still points to this instance, so a newer SubActivity
		// that has already stored itself keeps its reference.
		if (self == this)
			self = null;
	}

	/**
	 * Builds a title-less quit dialog with a transparent background so only the layout's own
	 * shapes show.
	 */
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
				// This intent only identifies the service so stopService can stop it.
				Intent service = new Intent(self, PlayerService.class);
				stopService(service);
				// Removes the notification posted under KEY_NOTIFICATION_ID so it does not outlive
				// the stopped player.
				cancelNotification(self, GlobalValue.KEY_NOTIFICATION_ID);
				self.finish();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnPlayinBackGround.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Drops the MainScreen reference and finishes this screen without stopping
				// PlayerService, so playback continues.
				MainScreen.self = null;
				SubActivity.self.finish();
				SubActivity.self = null;
			}
		});
		dialog.show();
	}

	/**
	 * Static so other screens can cancel the notification with any Context.
	 */
	public static void cancelNotification(Context ctx, int notifyId) {
		NotificationManager nMgr = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(notifyId);
	}

	/**
	 * Every menu item opens WebViewActivity, whatever item was chosen, and then falls through to
	 * the default handling.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		gotoActivity(self, WebViewActivity.class);
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.push_left_out);
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
