package com.melnevik.pandavsbugs_full_hd.classes;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays the sounds of one assets folder by file name. The sound setting is shared by the whole
 * game; callers check it before they play.
 */
public class SoundMaster {
	private static boolean sSound = true;

	private String mFolder;
	private Context mContext;
	private SoundPool mSoundPool;
	private HashMap<String, Integer> mSounds = new HashMap<String, Integer>();
	private HashMap<String, Integer> mLoopedStreams = new HashMap<String, Integer>();

	public SoundMaster(String folder, Context context) {
		mFolder = folder;
		mContext = context;
	}

	public static void enableSounds() {
		sSound = true;
	}

	public static void disableSounds() {
		sSound = false;
	}

	public static boolean isSound() {
		return sSound;
	}

	/** Loads every file of the folder. */
	public void initSounds() {
		mSoundPool = new SoundPool.Builder().setMaxStreams(4).build();
		try {
			for (String name : mContext.getAssets().list(mFolder.replaceAll("/$", ""))) {
				try (AssetFileDescriptor descriptor = mContext.getAssets().openFd(mFolder + name)) {
					mSounds.put(name, mSoundPool.load(descriptor, 1));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot load the sounds of " + mFolder, e);
		}
	}

	/** Plays the sound once. */
	public void playSound(String name) {
		mSoundPool.play(mSounds.get(name), 1f, 1f, 1, 0, 1f);
	}

	/** Plays the sound in a loop, or resumes its loop where it was paused. */
	public void playLoopedSound(String name) {
		Integer stream = mLoopedStreams.get(name);
		if (stream != null) {
			mSoundPool.resume(stream);
		} else {
			mLoopedStreams.put(name, mSoundPool.play(mSounds.get(name), 1f, 1f, 1, -1, 1f));
		}
	}

	public void pauseSound(String name) {
		Integer stream = mLoopedStreams.get(name);
		if (stream != null) {
			mSoundPool.pause(stream);
		}
	}
}
