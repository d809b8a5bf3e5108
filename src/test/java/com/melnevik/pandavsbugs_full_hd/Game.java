package com.melnevik.pandavsbugs_full_hd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.content.SharedPreferences;
import android.media.SoundPool;

import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;

import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives PandaGameActivity as a player would: engine time passes, fingers touch the screen. */
public class Game {
	public final PandaGameActivity activity;

	private Game(PandaGameActivity activity) {
		this.activity = activity;
	}

	/** Launches the activity once an earlier test's loader thread is done; the engine shows its first scene. */
	public static Game launch() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().endsWith("PreloaderScene$LoadingThread")) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		return new Game(Robolectric.buildActivity(PandaGameActivity.class).setup().get());
	}

	/** Launches the activity and waits until the loader thread has finished and the menu shows. */
	public static Game start() {
		Game game = launch();
		game.waitForMenu();
		return game;
	}

	public void waitForMenu() {
		waitFor(() -> scene() instanceof MainStatePanda
				&& PandaGameActivity.createResources.shareTwitter != null
				&& PandaGameActivity.createResources.aboutFacebookTextureRegion != null);
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Lets engine time pass: the engine ticks every 16 ms of main looper time. */
	public void idle(long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	/** Lets engine time pass until the condition holds, giving the loader thread real time too. */
	public void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			idle(20);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	public GameScene gameScene() {
		return (GameScene) scene();
	}

	private static final int[] TREE_X = { 110, 255, 410, 555, 710, 850 };

	/** Puts a bug of a kind on a tree (0-5) at a height, as GameScene does when one spawns. */
	public void placeBug(BaseBug bug, BaseBug.Bug type, int tree, float y) {
		bug.setTypeBug(type);
		bug.addBug(gameScene(), TREE_X[tree], y, tree % 2 == 1);
		bug.setTree(tree);
		gameScene().arrBug.add(bug);
	}

	/** The sounds played so far; looped ones have loop -1. */
	public List<ShadowSoundPool.Playback> playbacks() {
		SoundPool pool = ReflectionHelpers.getField(PandaGameActivity.createResources.soundMaster, "mSoundPool");
		return ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds");
	}

	public SharedPreferences prefs() {
		return activity.getSharedPreferences("PandaVSBugs", 0);
	}

	/** One touch action at a point in camera coordinates, through the engine's view. */
	public void touch(int action, float x, float y) {
		View view = activity.mLayout.getChildAt(0);
		float scaleX = view.getWidth() > 0 ? view.getWidth() / 1024f : 1;
		float scaleY = view.getHeight() > 0 ? view.getHeight() / 600f : 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * scaleX, y * scaleY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses and releases at a point, then lets one engine tick pass. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(20);
	}

	/** A finger goes down at one point and up at another. */
	public void swipe(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		idle(20);
		touch(MotionEvent.ACTION_UP, toX, toY);
		idle(20);
	}
}
