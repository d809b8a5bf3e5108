/*
 * Plays the game end to end under Robolectric, one test per feature a player can reach. Each test
 * launches PandaGameActivity through Game, touches camera points from the constant table, lets
 * engine time pass, and then checks the current scene, shared preferences, sound playbacks,
 * started intents and the ad view. Game.start waits for the menu, so tests begin on
 * MainStatePanda. Some tests call Game.start a second time to check what a relaunch reads back
 * from preferences.
 */
package com.melnevik.pandavsbugs_full_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.classes.CreateResources;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.classes.WorkOpenFeint;
import com.melnevik.pandavsbugs_full_hd.object.BugBlue;
import com.melnevik.pandavsbugs_full_hd.object.BugOrange;
import com.melnevik.pandavsbugs_full_hd.object.BugPink;
import com.melnevik.pandavsbugs_full_hd.object.Panda;
import com.melnevik.pandavsbugs_full_hd.scenes.AboutScene;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_full_hd.scenes.MenuScene;
import com.melnevik.pandavsbugs_full_hd.scenes.PreloaderScene;
import com.melnevik.pandavsbugs_full_hd.scenes.RulesScence;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Finished;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.LFinished;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Lose;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Quit;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Share;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.TSV;
import com.openfeint.api.resource.Leaderboard;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

/** One test for each job the game offers, played through the activity's view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class JobsTest {
	/**
	 * Button centres as {x, y} in the 1024 x 600 camera; Game.touch scales them to the view's
	 * size. HIT is held down to make the panda act; the dialogs' yes and no buttons are tapped at
	 * literal points.
	 */
	private static final float[] PLAY = { 511, 222 }, RULES = { 511, 322 }, SCORE = { 510, 417 },
			SOUND = { 610, 515 }, QUIT = { 819, 524 }, TSV_BUTTON = { 48, 400 }, HIT = { 961, 551 },
			EXIT = { 47, 47 }, BACK = { 101, 526 };

	private static void tap(Game game, float[] point) {
		game.tap(point[0], point[1]);
	}

	private static CreateResources res() {
		return PandaGameActivity.createResources;
	}

	@Test
	public void startShowsThePreloaderThenTheMenu() {
		Game game = Game.launch();
		PreloaderScene preloader = (PreloaderScene) game.scene();
		// Right after launch the preloader has three children; 3 s after the menu shows, one of
		// them, the logo, must be gone.
		assertEquals(3, preloader.getChildCount());

		game.waitForMenu();
		MainStatePanda main = (MainStatePanda) game.scene();
		// The loader's finish handler stores the new MainStatePanda in the static field and sets
		// it as the scene, with the menu attached as its child.
		assertSame(main, PandaGameActivity.mStatePanda);
		assertSame(main, main.mMenuScene.getParent());
		game.idle(3000);
		assertEquals("the logo is gone after 3 s", 2, preloader.getChildCount());
	}

	@Test
	public void soundSettingIsStoredAndReadBack() {
		Game game = Game.start();
		// A first start must write both flags as true; the false defaults make the assertions fail
		// if either key is missing.
		assertTrue(game.prefs().getBoolean("app", false));
		assertTrue(game.prefs().getBoolean("sound", false));
		// Loop -1 marks the first playback as looped, so with sound on the menu starts a looping
		// sound.
		assertEquals(-1, game.playbacks().get(0).loop);

		// Tapping SOUND clears the global flag, stores false and switches the menu's sound sprite,
		// child 4, to tile 0 of the off region.
		tap(game, SOUND);
		MenuScene menu = PandaGameActivity.mStatePanda.mMenuScene;
		assertFalse(SoundMaster.isSound());
		assertFalse(game.prefs().getBoolean("sound", true));
		assertSame(res().menuSoundOFFTextureRegion.getTextureRegion(0),
				((Sprite) menu.getChild(4)).getTextureRegion());

		// The relaunch must read the stored false: mClickedSound starts false and nothing is
		// played; tapping SOUND again turns sound on and stores true.
		Game next = Game.start();
		assertFalse(next.prefs().getBoolean("sound", true));
		assertFalse(PandaGameActivity.mStatePanda.mMenuScene.mClickedSound);
		assertTrue("nothing plays", next.playbacks().isEmpty());
		tap(next, SOUND);
		assertTrue(SoundMaster.isSound());
		assertTrue(next.prefs().getBoolean("sound", false));
	}

	@Test
	public void playANewGame() {
		Game game = Game.start();
		tap(game, PLAY);
		GameScene scene = game.gameScene();
		Panda panda = scene.panda;
		// A 30 px move is under the 50 px threshold, so the panda stays left of tree two; the 100
		// px swipe moves it right, to x 499 after 400 ms.
		game.swipe(300, 300, 330, 300);
		assertEquals("a swipe under 50 px moves nothing", Panda.PANDA_TREE_TWO_LEFT, panda.PandaSetTree);
		game.swipe(300, 300, 400, 300);
		game.idle(400);
		assertEquals(Panda.PANDA_TREE_TWO_RIGHT, panda.PandaSetTree);
		assertEquals(499, panda.x, 0.01);

		// Two bugs on tree 3, 80 px apart. One touch on HIT kills both: 1 point each plus a bonus
		// of 2 gives 4, with two sounds, a 50 ms vibration and the digit 2 shown.
		game.placeBug(new BugBlue(scene), BaseBug.Bug.Blue, 3, 300);
		game.placeBug(new BugPink(scene), BaseBug.Bug.Pink, 3, 380);
		int played = game.playbacks().size();
		game.touch(MotionEvent.ACTION_DOWN, HIT[0], HIT[1]);
		// Waits until the panda action set by the touch, 16, has changed.
		game.waitFor(() -> scene.getPandaAction() != 16);
		assertEquals("two kills and a bonus of 2", 4, PandaGameActivity.SCORE);
		assertTrue(scene.arrBug.isEmpty());
		assertEquals(2, game.playbacks().size() - played);
		assertEquals(50, shadowOf(game.activity.getSystemService(Vibrator.class)).getMilliseconds());
		assertSame(res().gameScore[2], scene.numberSprite.getTextureRegion());
		assertSame(scene, scene.comboSprite.getParent());

		// An upward swipe sends the panda back up. After 1.6 s its y is above 0, the combo badge
		// is detached, at least 3 seconds have been counted, and new bugs climb from y 601.
		game.swipe(300, 400, 300, 300);
		game.idle(1600);
		assertTrue("climbed back up", panda.y < 0);
		assertNull("the combo badge is hidden after 1.5 s", scene.comboSprite.getParent());
		assertTrue(scene.getSecond() >= 3);
		assertFalse("bugs spawn", scene.arrBug.isEmpty());
		assertTrue("from y 601 they climb", scene.arrBug.get(0).y < 601);

		// A static score of 2000 puts the game late; over 1000 ms of engine time at most 3 new
		// bugs may appear.
		PandaGameActivity.SCORE = 2000;
		int spawned = scene.arrBug.size();
		game.idle(1000);
		assertTrue("late in a game a bug spawns at most every 500 ms", scene.arrBug.size() - spawned <= 3);
	}

	@Test
	public void loseSubmitsTheScoreAndYesStartsAgain() {
		Game game = Game.start();
		tap(game, PLAY);
		GameScene scene = game.gameScene();
		// An orange bug on tree 2 is killed by one touch for a score of 1.
		game.placeBug(new BugOrange(scene), BaseBug.Bug.Orange, 2, 300);
		game.touch(MotionEvent.ACTION_DOWN, HIT[0], HIT[1]);
		game.waitFor(() -> scene.getPandaAction() != 16);
		assertEquals(1, PandaGameActivity.SCORE);

		// A blue bug placed lower, at y 480, reaches the panda. Within 40 ms input is blocked, and
		// then Lose shows with the game scene as its first child.
		game.placeBug(new BugBlue(scene), BaseBug.Bug.Blue, 2, 480);
		game.idle(40);
		assertTrue("input is blocked", scene.blockGame);
		game.waitFor(() -> game.scene() instanceof Lose);
		Lose lose = (Lose) game.scene();
		assertSame(scene, lose.getChild(0));
		// Leaderboard.getAll maps each board id to the values submitted to it; the last value for
		// this game's board must be the score 1.
		List<Long> board = Leaderboard.getAll().get(WorkOpenFeint.LEADERBOARD_ID);
		assertEquals(Long.valueOf(1), board.get(board.size() - 1));
		Sprite digit = (Sprite) lose.getChild(1).getChild(0);
		assertSame(res().gameScore[1], digit.getTextureRegion());

		// Tapping (433, 448) after 3 s must build a new GameScene and reset the score to 0.
		game.idle(3000);
		game.tap(433, 448);
		assertTrue(game.scene() instanceof GameScene);
		assertNotSame(scene, game.scene());
		assertEquals(0, PandaGameActivity.SCORE);
	}

	@Test
	public void leaveAGameAndSaveIt() {
		Game game = Game.start();
		tap(game, PLAY);
		GameScene scene = game.gameScene();
		// EXIT pauses the game under Finished; (563, 373) is No, which returns to the same scene
		// unpaused.
		tap(game, EXIT);
		assertTrue(game.scene() instanceof Finished);
		assertTrue(scene.pauseGame);
		game.tap(563, 373);
		assertSame("No goes on", scene, game.scene());
		assertFalse(scene.pauseGame);

		game.idle(1000);
		tap(game, EXIT);
		// (423, 373) is Yes: it goes to the menu and writes the save flag, bug count, seconds,
		// score 0 and the panda's tree side.
		game.tap(423, 373);
		assertTrue(game.scene() instanceof MenuScene);
		assertTrue(game.prefs().getBoolean("save", false));
		assertEquals(scene.arrBug.size(), game.prefs().getInt("countBug", -1));
		assertEquals(scene.getSecond(), game.prefs().getInt("second", -1));
		assertEquals(0, game.prefs().getInt("score", -1));
		assertEquals(Panda.PANDA_TREE_TWO_LEFT, game.prefs().getInt("treeNumberPanda", -1));
	}

	@Test
	public void resumeASavedGame() {
		Game game = Game.start();
		tap(game, PLAY);
		GameScene saved = game.gameScene();
		// The panda moves right of tree two and a pink bug is added, then Exit and Yes save the
		// game.
		game.swipe(300, 300, 400, 300);
		game.idle(400);
		game.placeBug(new BugPink(saved), BaseBug.Bug.Pink, 3, 350);
		tap(game, EXIT);
		game.tap(423, 373);

		// With a save present, PLAY opens LFinished; (423, 398) resumes into a new GameScene
		// rebuilt from the preferences.
		tap(game, PLAY);
		assertTrue(game.scene() instanceof LFinished);
		game.tap(423, 398);
		GameScene resumed = game.gameScene();
		assertNotSame(saved, resumed);
		assertEquals(saved.arrBug.size(), resumed.arrBug.size());
		BaseBug bug = resumed.arrBug.get(0);
		assertEquals(BaseBug.Bug.Pink, bug.getTypeBug());
		assertEquals(3, bug.getTree());
		// The restore keeps a bug's height to within 10 px, counts seconds one past the saved
		// value, and puts the panda back at x 499 facing right.
		assertEquals(saved.arrBug.get(0).y, bug.y, 10);
		assertEquals(saved.getSecond() + 1, resumed.getSecond());
		assertEquals(499, resumed.panda.x, 0.01);
		assertEquals(Panda.Direction.Right, resumed.panda.getDirection());
	}

	@Test
	public void rulesAndBackToTheSameMenu() {
		Game game = Game.start();
		MenuScene menu = PandaGameActivity.mStatePanda.mMenuScene;
		tap(game, RULES);
		assertTrue(game.scene() instanceof RulesScence);
		tap(game, BACK);
		// BACK must return the very same menu object, not a new one.
		assertSame(menu, game.scene());
	}

	@Test
	public void scoresOpenTheDashboard() {
		Game game = Game.start();
		// The log is cleared so that the first OpenFeint entry is the one the SCORE button writes.
		ShadowLog.clear();
		tap(game, SCORE);
		assertEquals("Dashboard opened", ShadowLog.getLogsForTag("OpenFeint").get(0).msg);
	}

	@Test
	public void quitAsksAndNoGivesANewMenu() {
		Game game = Game.start();
		MenuScene menu = PandaGameActivity.mStatePanda.mMenuScene;
		tap(game, QUIT);
		assertTrue(game.scene() instanceof Quit);
		// No on the Quit dialog builds a fresh MenuScene instead of returning the old one.
		game.tap(563, 373);
		assertTrue(game.scene() instanceof MenuScene);
		assertNotSame(menu, game.scene());

		tap(game, QUIT);
		// The app flag is removed first, so the assertion proves that Yes writes it again before
		// the process is killed.
		game.prefs().edit().remove("app").commit();
		game.tap(423, 373);
		assertTrue(game.prefs().getBoolean("app", false));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void studioMenuAboutAndShare() {
		Game game = Game.start();
		MenuScene menu = PandaGameActivity.mStatePanda.mMenuScene;
		// TSV keeps the menu as its first child. (531, 312) opens a market search; (523, 241)
		// opens About, whose buttons start a link view and an e-mail addressed to the studio.
		tap(game, TSV_BUTTON);
		TSV tsv = (TSV) game.scene();
		assertSame(menu, tsv.getChild(0));
		game.tap(531, 312);
		Intent market = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().startsWith("market://search"));

		game.tap(523, 241);
		assertTrue(game.scene() instanceof AboutScene);
		game.tap(245, 285);
		assertEquals("http://www.gamestudio.example/r.php?s=fb&n=18&p=22",
				shadowOf(game.activity).getNextStartedActivity().getDataString());
		game.tap(300, 407);
		Intent mail = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		tap(game, BACK);
		assertTrue(game.scene() instanceof TSV);

		// (526, 382) opens Share over the menu. Its buttons view a link and then mail that same
		// link with no recipient; (757, 187) goes back to TSV and (747, 197) back to the menu.
		game.tap(526, 382);
		Share share = (Share) game.scene();
		assertSame(menu, share.getChild(0));
		game.tap(397, 307);
		String link = shadowOf(game.activity).getNextStartedActivity().getDataString();
		game.tap(637, 307);
		Intent sent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(link, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		game.tap(757, 187);
		assertTrue(game.scene() instanceof TSV);
		game.tap(747, 197);
		assertSame(menu, game.scene());
		assertNull("the menu leaves TSV, so TSV can take it again", menu.getParent());
	}

	@Test
	public void scenesPlaceTheAdAndRequestOne() {
		Game game = Game.start();
		PandaGameActivity activity = game.activity;
		// The ad view is out of the layout on the main scene. The rules scene puts it bottom left
		// and makes one request, and the game scene puts it bottom centre; the count reaches 3
		// after BACK and PLAY.
		assertNull("MainStatePanda takes the ad out", activity.mAdView.getParent());

		tap(game, RULES);
		assertSame(activity.mLayout, activity.mAdView.getParent());
		assertEquals(Gravity.BOTTOM | Gravity.LEFT,
				((FrameLayout.LayoutParams) activity.mAdView.getLayoutParams()).gravity);
		assertEquals(1, activity.mAdView.getRequestCount());

		tap(game, BACK);
		tap(game, PLAY);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) activity.mAdView.getLayoutParams()).gravity);
		assertEquals(3, activity.mAdView.getRequestCount());
	}

	@Test
	public void buttonsShowPressedAndReleasedTiles() {
		Game game = Game.start();
		MenuScene menu = PandaGameActivity.mStatePanda.mMenuScene;
		// Pressing PLAY shows tile 1 of the button. Releasing at (100, 100), off the button,
		// restores tile 0 and leaves the scene on MainStatePanda.
		game.touch(MotionEvent.ACTION_DOWN, PLAY[0], PLAY[1]);
		assertSame(res().menuPlayTextureRegion.getTextureRegion(1), ((Sprite) menu.getChild(1)).getTextureRegion());
		game.touch(MotionEvent.ACTION_UP, 100, 100);
		assertSame(res().menuPlayTextureRegion.getTextureRegion(0), ((Sprite) menu.getChild(1)).getTextureRegion());
		assertSame(MainStatePanda.class, game.scene().getClass());
	}
}
