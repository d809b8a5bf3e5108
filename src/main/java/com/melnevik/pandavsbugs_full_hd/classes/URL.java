package com.melnevik.pandavsbugs_full_hd.classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A link the game opens in a viewer or sends by e-mail.
 */
public class URL {
	private static final String STUDIO_MAIL = "support@gamestudio.example";

	private Context mContext;
	private String mUrl;

	public URL(Context context, String link) {
		mContext = context;
		mUrl = link;
	}

	public void setUrl(String link) {
		mUrl = link;
	}

	/** Opens the link in whatever views it: a browser, or the market for market: links. */
	public void open() {
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
	}

	/** Writes an e-mail that carries the link, addressed to the studio when toStudio is set. */
	public void open(boolean toStudio) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_TEXT, mUrl);
		if (toStudio) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { STUDIO_MAIL });
		}
		mContext.startActivity(intent);
	}
}
