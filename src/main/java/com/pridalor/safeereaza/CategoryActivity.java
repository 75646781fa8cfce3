/*
 * Lists the top-level categories read from the DataCategory.xml asset and routes each tap. A
 * category with children opens SubActivity with those children, and a leaf category opens
 * MainScreen with its id. onCreate must run InitUI, InitData and InitControl in that order: InitUI
 * creates the lists and finds the views, InitData fills arrCate, and InitControl filters arrCate
 * and binds the list. The static self is shared with MainScreen, which reads it to decide how to
 * go back. The quit dialog that replaces the back button can either stop PlayerService or leave it
 * running.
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

import com.androidquery.util.XmlDom;
import com.pridalor.safeereaza.adapter.CategoryAdapter;
import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.model.Category;
import com.pridalor.safeereaza.play.PlayerService;
import com.pridalor.safeereaza.utils.CheckLog;
import com.pridalor.safeereaza.utils.FileUtility;
import com.pridalor.safeereaza.utils.ParseXmlUtil;
import com.pridalor.safeereaza.widget.AutoBgButton;

import java.util.ArrayList;

import org.xml.sax.SAXException;

public class CategoryActivity extends BaseActivity {
	/**
	 * Holds the live instance between onCreate and the background-play button, which clears it;
	 * MainScreen treats null as "category screen gone".
	 */
	public static Activity self;
	/**
	 * arrCate holds every parsed category, children included; arrCateShow holds only the top-level
	 * ones bound to the list.
	 */
	public ArrayList<Category> arrCate;
	public ArrayList<Category> arrCateShow;
	Category itemCate = new Category();
	ListView lsvCate;
	static String idCate;
	CategoryAdapter adapter;
	ImageView img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_main_app);
		self = this;
		InitUI();
		InitData();
		InitControl();

	}

	private void InitUI() {
		lsvCate = (ListView) findViewById(R.id.lsvSong);
		img = (ImageView) findViewById(R.id.img);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivity(self, WebViewActivity.class);
				overridePendingTransition(R.anim.slide_in_left, R.anim.push_left_out);
			}
		});
		arrCate = new ArrayList<Category>();
		arrCateShow = new ArrayList<Category>();
	}

	@SuppressWarnings("unchecked")
	private void InitData() {
		ParseXmlUtil parseXmlUtil;
		FileUtility file = new FileUtility();
		String data = file.readFileTextfromAsset(self, "DataCategory.xml");
		try {
			parseXmlUtil = new ParseXmlUtil();
			// Replaces the empty list made in InitUI; on SAXException arrCate stays empty, so
			// InitControl shows no rows.
			arrCate = (ArrayList<Category>) parseXmlUtil
					.getListCategory(new XmlDom(data));
		} catch (SAXException e) {
			CheckLog.log(TAG, "read xml is false !");
		}
	}

	private void InitControl() {
		// A category is top level when its parent string is empty: a parent of "" is shown, a
		// parent of "3" is not.
		for (int i = 0; i < arrCate.size(); i++) {
			if (arrCate.get(i).getParenCategory().length() <= 0)
				arrCateShow.add(arrCate.get(i));
		}
		for (int i = 0; i < arrCateShow.size(); i++) {
			Log.e("IDDD: ", arrCateShow.get(i).getId());
		}
		// The adapter is bound to arrCateShow, so click positions index arrCateShow, not arrCate.
		adapter = new CategoryAdapter(self, R.id.lsvSong, arrCateShow);
		lsvCate.setAdapter(adapter);
		lsvCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				itemCate = arrCateShow.get(position);
				// A non-empty subcategory string marks a parent. Its id is parsed as an int and
				// matched against every entry in arrCate, so a non-numeric id throws
				// NumberFormatException.
				if (itemCate.getSubCategory().length() > 0) {
					ArrayList<Category> listSubCategory = getSubCategory(
							arrCate, Integer.parseInt(itemCate.getId()));
					bundle.putSerializable("sub", listSubCategory);
					gotoActivity(self, SubActivity.class, bundle);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.push_left_out);
				} else {
					// MainScreen copies this position into CHECK_CATEGORY_PLAYING when a song is
					// tapped, and reads "cateID" into PlayerService.CateID.
					GlobalValue.CHECK_CATEGORY_CHOOSE = position;
					bundle.putString("cateID", itemCate.getId());
					Log.e("TIN: ", itemCate.getId());
					gotoActivity(self, MainScreen.class, bundle);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.push_left_out);
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		showDialog();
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
		// Yes stops the player service and removes its notification before finishing, so nothing
		// keeps playing.
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				stopService(new Intent(self, PlayerService.class));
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
		// Background play leaves PlayerService running and clears both statics, so a later back
		// press in MainScreen relaunches this screen.
		btnPlayinBackGround.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				MainScreen.self = null;
				self.finish();
				self = null;
				
			}
		});
		dialog.show();
	}

	/**
	 * Static so any Context can cancel the player notification without an instance of this
	 * activity.
	 */
	public static void cancelNotification(Context ctx, int notifyId) {
		NotificationManager nMgr = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(notifyId);
	}

	public ArrayList<Category> getSubCategory(ArrayList<Category> arrCate,
			int id) {
		ArrayList<Category> list = new ArrayList<Category>();
		for (int i = 0; i < arrCate.size(); i++) {
			// The length check short-circuits before parseInt, so an empty parent never reaches
			// it. Matching is numeric: with id 3, parents "3" and "03" both match.
			if (arrCate.get(i).getParenCategory().length() > 0
					&& Integer.parseInt(arrCate.get(i).getParenCategory()) == id) {
				list.add(arrCate.get(i));
			}
		}
		return list;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Every menu item opens WebViewActivity, the same target as the header image.
		gotoActivity(self, WebViewActivity.class);
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.push_left_out);
		return super.onMenuItemSelected(featureId, item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
