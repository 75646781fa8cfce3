package com.pridalor.safeereaza.config;

import android.os.Bundle;

import com.pridalor.safeereaza.model.Song;

import java.util.ArrayList;

/**
 * The Class GlobalValue.
 * This class has global values for whole app as global function and global variable
 *
 */
public class GlobalValue {
	
	
	/** The url asset folder. */
	public static final String URL_ASSET_FOLDER ="file:///android_asset/";
	
	/** The item song. */
	public static Song itemSong;
	
	/** The arr song. */
	public static ArrayList<Song> arrSong;
	
	
	/** The bundle for play music. */
	public static Bundle bundleForPlayMusic;
	
	
	/** The key song index. */
	public static String KEY_SONG_INDEX = "index";
	
	/** The request enable bluetooth code. */
	public static final int REQUEST_ENABLE_BT = 1;
	
	/** The request paired device code. */
	public static final int REQUEST_PAIRED_DEVICE = 2;
	
	/**
	 * These four flags have no initializer, so they read 0 until some code assigns them.
	 */
	public static int CHECK_CATEGORY_CHOOSE;
	public static int CHECK_CATEGORY_PLAYING;
	public static int CHECK_SUB_CATEGORY_CHOOSE;
	public static int CHECK_SUB_CATEGORY_PLAYING;
	
	/**
	 * Gets the bundle for play music.
	 *
	 * @return the bundleForPlayMusic
	 */
	public static Bundle getBundleForPlayMusic() {
		// Returns null until setBundleForPlayMusic has been called.
		return bundleForPlayMusic;
	}

	/**
	 * Sets the bundle for play music.
	 *
	 * @param bundleForPlayMusic the bundleForPlayMusic to set
	 */
	public static void setBundleForPlayMusic(Bundle bundleForPlayMusic) {
		// Stores the caller's reference in one static slot. Every later reader sees the last
		// bundle set, and changes made to that bundle afterwards remain visible through it.
		GlobalValue.bundleForPlayMusic = bundleForPlayMusic;
	}

	
	/**
	 * Gets the arr song.
	 *
	 * @return the arrSong
	 */
	public static ArrayList<Song> getArrSong() {
		return arrSong;
	}

	/**
	 * Sets the arr song.
	 *
	 * @param arrSong the arrSong to set
	 */
	public static void setArrSong(ArrayList<Song> arrSong) {
		// Keeps the given list reference itself, not a copy. Changes the caller makes to the list
		// show up here, and passing null clears it.
		GlobalValue.arrSong = arrSong;
	}

	/** The requestcode. */
	public static int requestcode =0;
	
	/** The responsecode. */
	public static int responsecode =3;
	
	/** The key result exit dialog. */
	public static String KEY_RESULT_EXIT_DIALOG="result";
	
	/** The key result exit dialog yes. */
	public static String KEY_RESULT_EXIT_DIALOG_YES="yes";
	
	/** The key result exit dialog no. */
	public static String KEY_RESULT_EXIT_DIALOG_NO="no";
	
	/** The key result exit dialog play in background. */
	public static String KEY_RESULT_EXIT_DIALOG_PLAY_IN_BACKGROUND="playinbackground";
	
	/** The key notification id. */
	public static int KEY_NOTIFICATION_ID = 1;
	
	/** The key notification action. */
	public static String KEY_NOTIFICATION_ACTION = "action";
	
	/** The key notification action show. */
	public static String KEY_NOTIFICATION_ACTION_SHOW = "show";

}
