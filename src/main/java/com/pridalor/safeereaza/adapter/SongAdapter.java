/*
 * Fills a list with songs, showing each one's icon and title in a row_song_list row. A row is
 * highlighted only while PlayerService.mp is non-null, its position equals
 * PlayerService.currentSongIndex, and GlobalValue.CHECK_CATEGORY_PLAYING equals
 * GlobalValue.CHECK_CATEGORY_CHOOSE. That last check means the list on screen must belong to the
 * category being played. Rows are recycled through a ViewHolder kept in each view's tag.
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
import com.pridalor.safeereaza.config.GlobalValue;
import com.pridalor.safeereaza.model.Song;
import com.pridalor.safeereaza.play.PlayerService;
import com.pridalor.safeereaza.utils.CheckLog;
import com.pridalor.safeereaza.utils.FileUtility;
import com.pridalor.safeereaza.widget.AutoBgLinearLayout;

import java.util.List;

public class SongAdapter extends ArrayAdapter<Song> {

	private LayoutInflater inflater;
	private List<Song> listSongs;
	private String Tag = "SongAdapter";
	private Activity activity;

	public SongAdapter(Activity listMainScreen, int txtvItemCate,
			List<Song> listSongs2) {
		super(listMainScreen, txtvItemCate, listSongs2);
		this.inflater = (LayoutInflater) listMainScreen
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = listMainScreen;
		listSongs = listSongs2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.row_song_list, null);
			holder.imgSong = (ImageView) convertView.findViewById(R.id.imgSong);
			holder.lblSongTitle = (TextView) convertView
					.findViewById(R.id.lblSongTitle);
			holder.layoutItemSong = (AutoBgLinearLayout) convertView
					.findViewById(R.id.layoutItemSong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Song song = listSongs.get(position);
		// Clears any highlight left on a recycled row before the checks below can set it again.
		holder.layoutItemSong.setBackgroundResource(R.drawable.bg_item_song);
		if (song != null) {
			if (PlayerService.mp!= null){
				boolean isCurrentSong = position == PlayerService.currentSongIndex ;
				// Example: currentSongIndex 4, playing category 1 and chosen category 2 leave row
				// 4 unhighlighted, because this list shows a different category from the one being
				// played.
				boolean isSameCategory = GlobalValue.CHECK_CATEGORY_PLAYING == GlobalValue.CHECK_CATEGORY_CHOOSE ;
				if (isCurrentSong & isSameCategory) {
					CheckLog.log(Tag, "abc" + position);
					holder.layoutItemSong
							.setBackgroundResource(R.drawable.bg_item_song_selected);
				} 
			}
			
			// Resolves the song's icon name to a drawable resource id through the activity
			// context.
			FileUtility fu = new FileUtility();
			holder.imgSong.setImageResource(fu.getImageIdFromName(activity,
					song.getSongIcon()));
			holder.lblSongTitle.setText(song.getSongTitle());
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView lblSongTitle;
		private ImageView imgSong;
		private AutoBgLinearLayout layoutItemSong;
	}
}
