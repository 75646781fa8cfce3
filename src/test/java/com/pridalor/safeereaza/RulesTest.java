/*
 * Checks plain rules without driving the UI. The XML parser keeps only the songs of the asked
 * category and drops categories that have no title. Sub-categories are those whose parent matches
 * an id, kept in list order. StringUtility converts between milliseconds, timer text and progress
 * percent.
 */
package com.pridalor.safeereaza;

import static org.junit.Assert.assertEquals;

import com.androidquery.util.XmlDom;
import com.pridalor.safeereaza.model.Category;
import com.pridalor.safeereaza.model.Song;
import com.pridalor.safeereaza.utils.ParseXmlUtil;
import com.pridalor.safeereaza.utils.StringUtility;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static String song(String id) {
		return "<Song><SongId>" + id + "</SongId><SongTitle>T" + id + "</SongTitle><SongType>offline</SongType>"
				+ "<SongIcon>icon1</SongIcon><SongImage>i</SongImage><SongLyric>l</SongLyric>"
				+ "<SongUrl>u</SongUrl><SongVideo></SongVideo></Song>";
	}

	/**
	 * title is raw XML, so an empty string leaves out the CategoryTitle element and builds a
	 * broken category.
	 */
	private static String category(String id, String parent, String title) {
		return "<Category><CategoryId>" + id + "</CategoryId>" + title
				+ "<CategoryIcon>i</CategoryIcon><SubCategory></SubCategory><ParenCategory>" + parent
				+ "</ParenCategory></Category>";
	}

	@Test
	public void parserKeepsOneCategorysSongsAndSkipsBrokenCategories() throws Exception {
		ParseXmlUtil parser = new ParseXmlUtil();
		XmlDom songs = new XmlDom("<Songs><SongCaID id=\"1\">" + song("1") + "</SongCaID><SongCaID id=\"2\">"
				+ song("2") + song("3") + "</SongCaID></Songs>");
		// Only group 2 counts, which gives songs 2 and 3, each tagged with that group's id.
		List<Song> list = parser.getSongList(songs, "2");
		assertEquals(2, list.size());
		assertEquals("T2", list.get(0).getSongTitle());
		assertEquals("2", list.get(1).getSongCateId());

		XmlDom categories = new XmlDom("<Categories>" + category("1", "", "<CategoryTitle>A</CategoryTitle>")
				+ category("2", "", "") + category("3", "", "<CategoryTitle>C</CategoryTitle>") + "</Categories>");
		// Category 2 has no title and is dropped, which leaves A and C.
		List<Category> read = parser.getListCategory(categories);
		assertEquals(2, read.size());
		assertEquals("C", read.get(1).getTitle());
	}

	@Test
	public void subCategoriesAreTheChildrenOfTheIdInOrder() {
		ArrayList<Category> all = new ArrayList<>();
		// These are id and parent pairs: only 2 and 5 name parent 1, while 3 names parent 4, which
		// is not a child of 1.
		String[][] rows = { { "1", "" }, { "2", "1" }, { "3", "4" }, { "4", "" }, { "5", "1" } };
		for (String[] row : rows) {
			Category category = new Category();
			category.setId(row[0]);
			category.setParenCategory(row[1]);
			all.add(category);
		}
		ArrayList<Category> children = new CategoryActivity().getSubCategory(all, 1);
		assertEquals(2, children.size());
		assertEquals("2", children.get(0).getId());
		assertEquals("5", children.get(1).getId());
	}

	@Test
	public void timerConversions() {
		assertEquals("0:00", StringUtility.milliSecondsToTimer(0));
		// 65 999 ms is 65 s and 999 ms, and the fraction is dropped rather than rounded up.
		assertEquals("1:05", StringUtility.milliSecondsToTimer(65_999));
		// 3 723 000 ms is 1 h 2 min 3 s, so an hour field is added, unlike the shorter times
		// above.
		assertEquals("1:02:03", StringUtility.milliSecondsToTimer(3_723_000));
		assertEquals(25, StringUtility.getProgressPercentage(750, 3000));
		assertEquals(100, StringUtility.getProgressPercentage(3000, 3000));
		assertEquals(750, StringUtility.progressToTimer(25, 3000));
		// 100 times 30 000 000 is 3 000 000 000, which is past the int range, so this checks that
		// the product does not overflow.
		assertEquals(30_000_000, StringUtility.progressToTimer(100, 30_000_000));
	}
}
