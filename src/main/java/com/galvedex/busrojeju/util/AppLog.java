package com.galvedex.busrojeju.util;

import android.util.Log;

/**
 * The verbose, debug and warning methods do nothing; only logError reaches the log.
 */
public class AppLog {

	public static void logVerbose(String tag, String message) {
	}

	public static void logDebug(String tag, String message) {
	}

	public static void logWarning(String tag, String message) {
	}

	// only errors are written to the log, in chunks of 4000 characters
	public static void logError(String tag, String message) {
		// Recurses on the remainder, so a 9000-character message becomes entries of 4000, 4000 and
		// 1000.
		if(message.length() > 4000) {
			Log.e(tag, message.substring(0, 4000));
			logError(tag, message.substring(4000));
		}else {
			Log.e(tag, message);
		}
	}
	
}
