/*
 * Fills a list with Category titles, one row_song_list row each. A row is highlighted when
 * PlayerService.mp is non-null and its position equals PlayerService.currentSongIndex. Rows are
 * recycled, with a ViewHolder kept in each view's tag so the child views are looked up only once
 * per inflated row.
 */
package com.pridalor.safeereaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalor.safeereaza.R;
import com.pridalor.safeereaza.model.Category;
import com.pridalor.safeereaza.play.PlayerService;
import com.pridalor.safeereaza.utils.CheckLog;
import com.pridalor.safeereaza.widget.AutoBgLinearLayout;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {

	private LayoutInflater inflater;
	private List<Category> listCates;
	private String Tag = "CategoryAdapter";
	private Activity activity;

	public CategoryAdapter(Activity listMainScreen, int txtvItemCate,
			List<Category> listCate2) {
		super(listMainScreen, txtvItemCate, listCate2);
		this.inflater = (LayoutInflater) listMainScreen
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = listMainScreen;
		listCates = listCate2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call. For a recycled row it is replaced by the holder
		// stored in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.row_song_list, null);
			holder.lblSongTitle = (TextView) convertView
					.findViewById(R.id.lblSongTitle);
			holder.layoutItemSong = (AutoBgLinearLayout) convertView
					.findViewById(R.id.layoutItemSong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Category cate = listCates.get(position);
		// Resets to the normal background first, so a reused row that was highlighted earlier, say
		// at position 3 and now shown at position 10, loses the highlight.
		holder.layoutItemSong.setBackgroundResource(R.drawable.bg_item_song);
		if (cate != null) {
			if (PlayerService.mp!= null){
				// Compares a list position with the song index. For example, currentSongIndex 2
				// highlights the third row.
				if (PlayerService.currentSongIndex == position) {
					CheckLog.log(Tag, "abc" + position);
					holder.layoutItemSong
							.setBackgroundResource(R.drawable.bg_item_song_selected);
				}
			}
			// A null entry keeps the normal background and leaves whatever title the reused row
			// showed before.
			holder.lblSongTitle.setText(cate.getTitle());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView lblSongTitle;
		private ImageView imgSong;
		private AutoBgLinearLayout layoutItemSong;
	}
}
