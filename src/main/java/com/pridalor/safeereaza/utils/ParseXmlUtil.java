/*
 * Builds model lists from an XmlDom tree: songs nested under SongCaID elements whose id attribute
 * matches a requested category, and categories from Category elements. For each entry, a new model
 * object is created and filled with the trimmed text of named child elements. A failure while
 * reading one entry drops only that entry and moves on to the next.
 */
package com.pridalor.safeereaza.utils;

import com.androidquery.util.XmlDom;
import com.pridalor.safeereaza.model.Category;
import com.pridalor.safeereaza.model.Song;

import java.util.ArrayList;
import java.util.List;

public class ParseXmlUtil {
	/**
	 * Reassigned for every Song entry, so after a call it refers to the last entry tried.
	 */
	private Song song;
	public List<Song> getSongList(XmlDom xmlDom, String categoryId) {
		List<Song> lsvsong = new ArrayList<Song>();
		List<XmlDom> cate = xmlDom.tags("SongCaID");
		for (XmlDom en : cate) {
			// Every SongCaID element whose id matches contributes its songs, so duplicate ids
			// merge into one list.
			if (en.attr("id").equals(categoryId)) {
				String idCate = en.attr("id");
				List<XmlDom> entries = en.tags("Song");
				for (XmlDom entry : entries) {
					try {
						song = new Song();
						song.setSongId(entry.text("SongId").trim());
						song.setSongTitle(entry.text("SongTitle").trim());
						song.setSongType(entry.text("SongType").trim());
						song.setSongIcon(entry.text("SongIcon").trim());
						song.setSongImage(entry.text("SongImage").trim());
						song.setSongLyric(entry.text("SongLyric").trim());
						song.setSongUrl(entry.text("SongUrl").trim());
						song.setSongVideo(entry.text("SongVideo").trim());
						// The category id comes from the parent element's attribute, not from a
						// child of the song.
						song.setSongCateId(idCate);
						// Added only if every field reads, as getListCategory does.
						lsvsong.add(song);
					} catch (Exception e) {

					}
				}
			}
		}

		return lsvsong;
	}

	public List<Category> getListCategory(XmlDom xmlDom) {
		List<Category> lsvCate = new ArrayList<Category>();
		List<XmlDom> entries = xmlDom.tags("Category");
		for (XmlDom entry : entries) {
			try {
				Category cate = new Category();
				cate.setId(entry.text("CategoryId").trim());
				cate.setTitle(entry.text("CategoryTitle").trim());
				cate.setIcon(entry.text("CategoryIcon").trim());
				cate.setSubCategory(entry.text("SubCategory").trim());
				cate.setParenCategory(entry.text("ParenCategory").trim());
				lsvCate.add(cate);
			} catch (Exception e) {

			}
		}

		// Empty when the tree holds no Category elements.
		return lsvCate;
	}
}
