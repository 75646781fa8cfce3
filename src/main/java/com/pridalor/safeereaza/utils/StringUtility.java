/*
 * Stateless arithmetic; each method stands alone.
 */
package com.pridalor.safeereaza.utils;

/**
 * Conversions between player positions in milliseconds, their labels and the seek bar's 0-100
 * range.
 */
public final class StringUtility {

	/**
	 * Gives "m:ss", or "h:mm:ss" from one hour on.
	 */
	public static String milliSecondsToTimer(long milliseconds) {
		// Integer division drops the remainder: 3723999 ms gives 3723 s, split as 1 h, 2 min and 3
		// s, so "1:02:03".
		long totalSeconds = milliseconds / 1000;
		long hours = totalSeconds / 3600;
		long minutes = totalSeconds % 3600 / 60;
		long seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}

	/**
	 * Gives the position as a percentage of the total, 0 to 100.
	 */
	public static int getProgressPercentage(long currentDuration, long totalDuration) {
		// The double division keeps the fraction until the cast truncates it: 1000 of 3000 is
		// 33.3, giving 33.
		return (int) ((double) currentDuration / totalDuration * 100);
	}

	/**
	 * Gives the millisecond position that a 0-100 progress stands for.
	 */
	public static int progressToTimer(int progress, int totalDuration) {
		// Widened to long so that progress times a long duration can't overflow int: 50 of 3000
		// gives 1500.
		return (int) ((long) progress * totalDuration / 100);
	}
}
