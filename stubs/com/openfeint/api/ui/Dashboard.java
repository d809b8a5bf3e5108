package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.resource.Leaderboard;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for OpenFeint's Dashboard (sign-in and score services are not rebuilt): instead of
 * showing OpenFeint's screens it logs what each leaderboard holds. No network.
 */
public final class Dashboard {
	private static final String TAG = "OpenFeint";

	private Dashboard() {
	}

	public static void open() {
		Log.i(TAG, "Dashboard opened");
		for (final Map.Entry<String, List<Long>> board : Leaderboard.getAll().entrySet()) {
			Log.i(TAG, "Leaderboard " + board.getKey() + ": " + board.getValue());
		}
	}
}
