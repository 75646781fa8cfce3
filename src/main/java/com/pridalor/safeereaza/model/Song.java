package com.pridalor.safeereaza.model;

/**
 * The Class Song.
 * this class has song properties
 */
public class Song {
	
	/** The Constant ONLINE_TYPE. */
	public final static String ONLINE_TYPE = "online";
	
	/** The Constant OFFLINE_TYPE. */
	public final static String OFFLINE_TYPE = "offline";
	
	/** The song id. */
	private String songId;
	
	/** The song title. */
	private String songTitle;
	
	/** The song image. */
	private String songImage;
	
	/** The song lyric. */
	private String songLyric;
	
	/** The song url. */
	private String songUrl;
	
	/** The song cate id. */
	private String songCateId;
	
	/** The song video. */
	private String songVideo;
	
	/** The song type. */
	private String songType;
	
	/** The song icon. */
	private String songIcon;
	
	
	/** The is select. */
	private boolean isSelect;
	
	/**
	 * Instantiates a new song.
	 *
	 * @param songId the song id
	 * @param songTitle the song title
	 * @param songImage the song image
	 * @param songLyric the song lyric
	 * @param songUrl the song url
	 * @param songCateId the song cate id
	 * @param songVideo the song video
	 */
	public Song(String songId, String songTitle, String songImage,
			String songLyric, String songUrl, String songCateId, String songVideo) {
		// This constructor never sets songType, songIcon or isSelect. They stay null, null and
		// false, so isOnline() returns false until setSongType is called.
		super();
		this.songId = songId;
		this.songTitle = songTitle;
		this.songImage = songImage;
		this.songLyric = songLyric;
		this.songUrl = songUrl;
		this.songCateId = songCateId;
		this.songVideo = songVideo;
	}
	
	/**
	 * Gets the song video.
	 *
	 * @return the songVideo
	 */
	public String getSongVideo() {
		return songVideo;
	}

	/**
	 * Sets the song video.
	 *
	 * @param songVideo the songVideo to set
	 */
	public void setSongVideo(String songVideo) {
		this.songVideo = songVideo;
	}

	/**
	 * Gets the song cate id.
	 *
	 * @return the songCateId
	 */
	public String getSongCateId() {
		return songCateId;
	}
	
	

	/**
	 * Sets the song cate id.
	 *
	 * @param songCateId the songCateId to set
	 */
	public void setSongCateId(String songCateId) {
		this.songCateId = songCateId;
	}



	/**
	 * Gets the song type.
	 *
	 * @return the song type
	 */
	public String getSongType() {
		return songType;
	}
	
	
	/**
	 * Sets the song type.
	 *
	 * @param songType the new song type
	 */
	public void setSongType(String songType) {
		this.songType = songType;
	}

	/**
	 * Gets the song icon.
	 *
	 * @return the song icon
	 */
	public String getSongIcon() {
		return songIcon;
	}

	/**
	 * Sets the song icon.
	 *
	 * @param songIcon the new song icon
	 */
	public void setSongIcon(String songIcon) {
		this.songIcon = songIcon;
	}
	
	
	/**
	 * Checks if is selects the song item is choose or not.
	 *
	 * @return true, if is select
	 */
	public boolean isSelect() {
		return isSelect;
	}
	
	
	/**
	 * Sets the select.
	 *
	 * @param isSelect the new select
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
	/**
	 * Instantiates a new song.
	 */
	public Song(){
		
	}

	/**
	 * Gets the song id.
	 *
	 * @return the song id
	 */
	public String getSongId() {
		return songId;
	}

	/**
	 * Sets the song id.
	 *
	 * @param songId the new song id
	 */
	public void setSongId(String songId) {
		this.songId = songId;
	}

	/**
	 * Gets the song title.
	 *
	 * @return the song title
	 */
	public String getSongTitle() {
		return songTitle;
	}

	/**
	 * Sets the song title.
	 *
	 * @param songTitle the new song title
	 */
	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	/**
	 * Gets the song image.
	 *
	 * @return the song image
	 */
	public String getSongImage() {
		return songImage;
	}

	/**
	 * Sets the song image.
	 *
	 * @param songImage the new song image
	 */
	public void setSongImage(String songImage) {
		this.songImage = songImage;
	}

	/**
	 * Gets the song lyric.
	 *
	 * @return the song lyric
	 */
	public String getSongLyric() {
		return songLyric;
	}

	
	/**
	 * Sets the song lyric.
	 *
	 * @param songLyric the new song lyric
	 */
	public void setSongLyric(String songLyric) {
		this.songLyric = songLyric;
	}

	
	/**
	 * Gets the song url.
	 *
	 * @return the song url
	 */
	public String getSongUrl() {
		return songUrl;
	}

	/**
	 * Sets the song url.
	 *
	 * @param songUrl the new song url
	 */
	public void setSongUrl(String songUrl) {
		this.songUrl = songUrl;
	}
	
	/**
	 * Gets the song name.
	 * get saved song name
	 *
	 * @return the song name
	 */
	public String getSavedSongName(){
		// Each space becomes an underscore before trim runs, so trim only strips other leading or
		// trailing whitespace such as tabs or newlines. For example, "My Song" becomes
		// "My_Song.mp3" and " a b " becomes "_a_b_.mp3". Titles that differ only in spaces versus
		// underscores map to the same name. A null title, as left by the no-arg constructor,
		// throws NullPointerException.
		return songTitle.replace(" ", "_").trim()+".mp3";
	}
	
	
	/**
	 * Checks if is song is download online or not.
	 *
	 * @return true, if is online
	 */
	public boolean isOnline(){
		// The constant is the receiver, so a null songType returns false instead of throwing. The
		// match ignores case, so "ONLINE" counts as online. Any other value, including
		// OFFLINE_TYPE and null, is treated as not online.
		return ONLINE_TYPE.equalsIgnoreCase(this.songType);
	}
	
	


}
