/*
 * Submits the given points as a new Score to the leaderboard whose id is LEADERBOARD_ID, once per
 * call.
 */
package com.melnevik.pandavsbugs_full_hd.classes;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

/**
 * Sends scores to the game's OpenFeint leaderboard.
 */
public class WorkOpenFeint {
	public static final String LEADERBOARD_ID = "pandavsbugs";

	public void setLeaderboardPoints(int points) {
		new Score(points).submitTo(new Leaderboard(LEADERBOARD_ID));
	}
}
