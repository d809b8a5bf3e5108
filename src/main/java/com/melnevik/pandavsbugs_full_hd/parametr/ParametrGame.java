/*
 * Reads and writes settings and one saved game in a single private SharedPreferences file: a sound
 * flag, a first-run flag, score, seconds, the panda's position and tree, and a counted list of
 * bugs. Each method opens the file afresh and writes through an editor with commit. STATUS_SAVE
 * starts from the "save" key and is set true by putScore, by getBugs, and by putPanda when that
 * key is absent. Bugs live under numbered keys, with the index appended to each key name, and
 * countBug tells how many entries to read back.
 */
package com.melnevik.pandavsbugs_full_hd.parametr;

import android.content.SharedPreferences;

import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.object.Panda;

import java.util.ArrayList;

import org.andengine.ui.activity.BaseGameActivity;

public class ParametrGame {
	private final String SAVE_PARAMETR_GAME = "PandaVSBugs";
	private final String SOUND_SUPPORT = "sound";
	private final String RUN_APPLICATION = "app";
	private final String SCORE_GAME = "score";
	private final String SECOND_GAME = "second";
	private final String BUG_POSITION_X = "positionBugX";
	private final String BUG_POSITION_Y = "positionBugY";
	private final String BUG_TYPE = "typeBug";
	private final String BUG_TREE_NUMBER = "treeNumberBug";
	private final String BUG_SIZE_MEMBER = "countBug";
	private final String PANDA_POSITION_X = "positionPandaX";
	private final String PANDA_POSITION_Y = "positionPandaY";
	private final String PANDA_TREE_NUMBER = "treeNumberPanda";
	private BaseGameActivity mActivity;
	public boolean STATUS_SAVE;

	public ParametrGame(BaseGameActivity pActivity) {
		mActivity = pActivity;
		// Mode 0 is Context.MODE_PRIVATE. Without a "save" key, STATUS_SAVE starts false.
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		if (setting.contains("save")) {
			STATUS_SAVE = setting.getBoolean("save", false);
		} else {
			STATUS_SAVE = false;
		}
	}

	public boolean getMusic() {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		// A missing key reads as false, so sound stays off until putMusic stores true.
		return (setting.contains(SOUND_SUPPORT) ? setting.getBoolean(
				SOUND_SUPPORT, false) : false);
	}

	public boolean getFirstApp() {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		return (setting.contains(RUN_APPLICATION) ? setting.getBoolean(
				RUN_APPLICATION, false) : false);
	}

	public void putMusic(boolean musicSupport) {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean(SOUND_SUPPORT, musicSupport);
		edit.commit();
	}

	public void putFirstApp(boolean firstApp) {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		SharedPreferences.Editor edit = setting.edit();
		edit.putBoolean(RUN_APPLICATION, firstApp);
		edit.commit();
	}

	public int getScore() {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		// Gives -1 when no score has been stored.
		return (setting.contains(SCORE_GAME) ? setting.getInt(SCORE_GAME, -1)
				: -1);
	}

	public void putScore(int score) {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		SharedPreferences.Editor edit = setting.edit();
		edit.putInt(SCORE_GAME, score);
		edit.commit();
		STATUS_SAVE = true;
	}

	public int getSecond() {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		// Unlike getScore, a missing key gives 0 here, not -1.
		return (setting.contains(SECOND_GAME) ? setting
				.getInt(SECOND_GAME, -1) : 0);
	}

	public void putSecond(int second) {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		SharedPreferences.Editor edit = setting.edit();
		edit.putInt(SECOND_GAME, second);
		edit.commit();
	}

	public void putPanda(Panda pPanda) {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		SharedPreferences.Editor edit = setting.edit();
		// The "save" key and STATUS_SAVE are set only while the key is absent. Once the key
		// exists, only the three panda values are rewritten.
		if (!setting.contains("save")) {
			STATUS_SAVE = true;
			edit.putBoolean("save", STATUS_SAVE);
		}
		edit.putFloat(PANDA_POSITION_X, pPanda.x);
		edit.putFloat(PANDA_POSITION_Y, pPanda.y);
		edit.putInt(PANDA_TREE_NUMBER, pPanda.PandaSetTree);
		edit.commit();
	}

	public Panda getPanda() {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		Panda panda;
		// All three keys must exist. Otherwise null is returned, so a caller gets either a
		// complete saved panda or none at all.
		if (setting.contains(PANDA_POSITION_X)
				&& setting.contains(PANDA_POSITION_Y)
				&& setting.contains(PANDA_TREE_NUMBER)) {
			panda = new Panda();
			panda.PandaSetTree = setting.getInt(PANDA_TREE_NUMBER, -1);
			panda.x = setting.getFloat(PANDA_POSITION_X, 0);
			panda.y = setting.getFloat(PANDA_POSITION_Y, 0);
		} else {
			panda = null;
		}
		return panda;
	}

	public ArrayList<BaseBug> getBugs() {
		ArrayList<BaseBug> arr = new ArrayList<>();
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		if (setting.contains(BUG_SIZE_MEMBER)) {
			int size = setting.getInt(BUG_SIZE_MEMBER, -1);
			// Only indexes below countBug are read. Keys left from an earlier, longer save are
			// ignored.
			for (int i = 0; i < size; i++) {
				BaseBug bug = new BaseBug();
				bug.x = setting.getFloat(BUG_POSITION_X + i, 0);
				bug.y = setting.getFloat(BUG_POSITION_Y + i, 0);
				bug.setTree(setting.getInt(BUG_TREE_NUMBER + i, 0));
				String type = setting.getString(BUG_TYPE + i, "");

				// The type is matched by substring of the stored enum text, with Red_Yellow
				// checked first. Any text containing none of Red_Yellow, Blue or Pink becomes
				// Orange.
				if (type.indexOf("Red_Yellow", 0) != -1) {
					bug.setTypeBug(BaseBug.Bug.Red_Yellow);
				} else {
					if (type.indexOf("Blue", 0) != -1)
						bug.setTypeBug(BaseBug.Bug.Blue);
					else {
						if (type.indexOf("Pink", 0) != -1) {
							bug.setTypeBug(BaseBug.Bug.Pink);
						} else {
							bug.setTypeBug(BaseBug.Bug.Orange);
						}
					}
				}
				arr.add(bug);
			}
		}
		// This runs even when countBug is absent and the list comes back empty.
		STATUS_SAVE = true;
		return arr;
	}

	public void putBugs(ArrayList<BaseBug> pArr) {
		int size = pArr.size();

		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		SharedPreferences.Editor edit = setting.edit();
		// The count and every numbered entry go into one commit. For example, three bugs write
		// positionBugX0 through positionBugX2. The "save" key is set true here, but STATUS_SAVE is
		// left as it was.
		edit.putInt(BUG_SIZE_MEMBER, size);
		edit.putBoolean("save", true);
		for (int i = 0; i < size; i++) {
			edit.putFloat(BUG_POSITION_X + i, pArr.get(i).x);
			edit.putFloat(BUG_POSITION_Y + i, pArr.get(i).y);
			edit.putInt(BUG_TREE_NUMBER + i, pArr.get(i).getTree());
			// getBugs matches this enum text by substring.
			edit.putString(BUG_TYPE + i, pArr.get(i).getTypeBug().toString());
		}
		edit.commit();
	}

	public ParametrGame load() {
		return this;
	}

	public ParametrGame save() {
		return this;
	}

	public void deleteKey(String key) {
		SharedPreferences setting = mActivity.getSharedPreferences(
				SAVE_PARAMETR_GAME, 0);
		SharedPreferences.Editor edit = setting.edit();
		// Removes any key by its full name, including a numbered bug key. Removing a key that is
		// absent changes nothing.
		edit.remove(key);
		edit.commit();
	}
}
