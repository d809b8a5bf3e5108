package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for OpenFeint's Leaderboard (sign-in and score services are not rebuilt): names a
 * leaderboard. The scores submitted to each are kept in memory. No network.
 */
public class Leaderboard {
	static final Map<String, List<Long>> SUBMITTED = new LinkedHashMap<String, List<Long>>();

	private final String mResourceID;

	public Leaderboard(final String pResourceID) {
		this.mResourceID = pResourceID;
	}

	/** Every leaderboard that holds scores, by id, each with its scores oldest first. */
	public static Map<String, List<Long>> getAll() {
		synchronized (SUBMITTED) {
			return new LinkedHashMap<String, List<Long>>(SUBMITTED);
		}
	}

	void add(final long pScore) {
		synchronized (SUBMITTED) {
			List<Long> scores = SUBMITTED.get(this.mResourceID);
			if (scores == null) {
				scores = new ArrayList<Long>();
				SUBMITTED.put(this.mResourceID, scores);
			}
			scores.add(pScore);
		}
	}
}
