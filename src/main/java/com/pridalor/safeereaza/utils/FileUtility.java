/*
 * Reads assets as text or bitmaps, and copies songs from the assets or from a url into a folder
 * named after the app under /sdcard. Every saved path goes through getSavedFile, which creates the
 * folder on each call. Every byte copy goes through copy, which closes both streams. setRingtone
 * builds on both: it saves the song when needed, copies the saved file into a new MediaStore row
 * and makes that row the default ringtone.
 */
package com.pridalor.safeereaza.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.pridalor.safeereaza.PacketUtility;
import com.pridalor.safeereaza.R;
import com.pridalor.safeereaza.model.Song;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Assets, drawables and the songs saved in the storage folder /sdcard/<app_name>/.
 */
public class FileUtility {

	/**
	 * Lets the app's own disk and network calls run on the main thread.
	 */
	public static void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
	}

	/**
	 * Gives the whole text of the asset, or null when it can't be read.
	 */
	public String readFileTextfromAsset(Context context, String fileName) {
		try {
			InputStream input = context.getAssets().open(fileName);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			copy(input, output);
			// copy has already closed both streams, so the bytes are decoded as UTF-8 from the
			// in-memory buffer.
			return output.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Gives the id of the drawable of that name, 0 when there is none.
	 */
	public int getImageIdFromName(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "drawable",
				new PacketUtility().getPackageName());
	}

	public Bitmap getBitmapFromAssets(Context context, String path)
			throws IOException {
		// Opened outside the try, so a missing asset throws IOException to the caller;
		// decodeStream gives null for data it can't decode.
		InputStream input = context.getAssets().open(path);
		try {
			return BitmapFactory.decodeStream(input);
		} finally {
			input.close();
		}
	}

	/**
	 * The saved song's file in the storage folder, which is made when missing.
	 */
	private static File getSavedFile(Context context, String fileName) {
		File folder = new File("/sdcard/" + context.getString(R.string.app_name));
		// Its result is ignored: an existing folder is fine, and a folder that can't be made shows
		// up only when the file itself is used.
		folder.mkdirs();
		return new File(folder, fileName);
	}

	public static boolean check_exits_file(Context context, String fileName) {
		return getSavedFile(context, fileName).exists();
	}

	public static boolean deletedAudio(Context context, String fileName) {
		// Gives false when no such file exists.
		return getSavedFile(context, fileName).delete();
	}

	/**
	 * Copies a bundled song from the assets into the storage folder.
	 */
	public static boolean storeMusicFromAssettoSDcard(Context context,
			String fileName, String assetPath) {
		try {
			return save(context, fileName, context.getAssets().open(assetPath));
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Downloads a song from its url into the storage folder.
	 */
	public static boolean storeMusicOnlinetoSDcard(Context context,
			String fileName, String url) {
		try {
			// Only spaces are escaped, so "only you.mp3" is requested as "only%20you.mp3"; a
			// malformed url is also an IOException and gives false.
			return save(context, fileName,
					new URL(url.replace(" ", "%20")).openStream());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Saves the song when it is missing, registers it as a ringtone and makes it the default.
	 */
	public static boolean setRingtone(Context context, Song song) {
		String fileName = song.getSavedSongName();
		// An already saved copy is reused, so the download or asset copy happens only once.
		if (!check_exits_file(context, fileName)) {
			boolean saved = song.isOnline() ? storeMusicOnlinetoSDcard(context,
					fileName, song.getSongUrl()) : storeMusicFromAssettoSDcard(
					context, fileName, song.getSongUrl());
			if (!saved) {
				return false;
			}
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.TITLE, song.getSongTitle());
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		// The row's content is written before it becomes the default ringtone; a missing saved
		// file throws FileNotFoundException, an IOException, and gives false.
		try {
			Uri uri = context.getContentResolver().insert(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			OutputStream output = context.getContentResolver()
					.openOutputStream(uri);
			copy(new FileInputStream(getSavedFile(context, fileName)), output);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE, uri);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean save(Context context, String fileName,
			InputStream input) throws IOException {
		File file = getSavedFile(context, fileName);
		try {
			// The FileOutputStream is created inside the try, so a failure to open it also reaches
			// the cleanup.
			copy(input, new FileOutputStream(file));
		} catch (IOException e) {
			// A broken copy leaves no partial file behind.
			file.delete();
			// Rethrown so that the store methods turn it into false.
			throw e;
		}
		return true;
	}

	/**
	 * Copies input into output and closes both.
	 */
	private static void copy(InputStream input, OutputStream output)
			throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			// read gives -1 only at end of stream, so a short read of count bytes is written as is
			// and the loop goes on.
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
		} finally {
			input.close();
			output.close();
		}
	}
}
