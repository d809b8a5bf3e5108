package com.openfeint.api.resource;

/** Stand-in for OpenFeint's Score (score services are not rebuilt): a score to submit. */
public class Score {
	private final long mScore;

	public Score(final long pScore) {
		this.mScore = pScore;
	}

	public void submitTo(final Leaderboard pLeaderboard) {
		pLeaderboard.add(this.mScore);
	}
}
