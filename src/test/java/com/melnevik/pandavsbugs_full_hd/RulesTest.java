/*
 * Checks the rules that the job tests rest on: Counter timing and name matching, Rectangle
 * overlap, ParametrGame defaults and its save flag, splitting of wide texture strips, swipe
 * classification, score layout and the panda's landing spots. The first four tests build their
 * objects directly; the rest start the game through Game and tap PLAY at (511, 222).
 */
package com.melnevik.pandavsbugs_full_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.classes.CreateResources;
import com.melnevik.pandavsbugs_full_hd.classes.Rectangle;
import com.melnevik.pandavsbugs_full_hd.counter.Counter;
import com.melnevik.pandavsbugs_full_hd.object.BugRedYellow;
import com.melnevik.pandavsbugs_full_hd.object.Panda;
import com.melnevik.pandavsbugs_full_hd.parametr.ParametrGame;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class RulesTest {

	@Test
	public void counterFiresOnlyBelowZeroOnceACallAndMatchesNamesIgnoringCase() {
		Counter counter = new Counter();
		List<String> fired = new ArrayList<String>();
		counter.addCounter("Spawn", 100, fired::add);
		// A 100 ms counter given exactly 100 ms sits at zero and does not fire. One more ms fires
		// it, and a 10000 ms step fires it only once more.
		counter.process(100);
		assertTrue("landing on zero waits a tick", fired.isEmpty());
		counter.process(1);
		assertEquals(1, fired.size());
		counter.process(10000);
		assertEquals("at most once a call", 2, fired.size());

		assertTrue(counter.have("SPAWN"));
		assertSame(counter.counters.get(0), counter.getChild("spawn"));
		// Names match ignoring case, so clearing "sPaWn" removes both Spawn and SPAWN.
		counter.addCounter("SPAWN", 100, fired::add);
		counter.clear("sPaWn");
		assertFalse("both of a name side by side are cleared", counter.have("Spawn"));
		assertNull(counter.getChild("Spawn"));
	}

	@Test
	public void rectanglesMeetOnlyWhenTheyOverlapAndHaveSize() {
		// The box spans x 400-522 and y 0-132. A box at y 132 only touches the bottom edge, and
		// the strict comparisons count that as apart; x 555 lies right of 522.
		Rectangle panda = new Rectangle(400, 0, 122, 132);
		assertTrue(Rectangle.isIntersects(panda, new Rectangle(410, 100, 62, 79)));
		assertFalse(Rectangle.isIntersects(panda, new Rectangle(410, 132, 62, 79)));
		assertFalse(Rectangle.isIntersects(panda, new Rectangle(555, 50, 62, 79)));
		panda.setSize(0, 0);
		assertFalse("a zero-size box meets nothing", Rectangle.isIntersects(panda, new Rectangle(390, -10, 62, 79)));
	}

	@Test
	public void parametrDefaultsBugKindsAndTheSaveFlag() {
		// The activity is only built, not set up. Fresh preferences give score -1, second 0, no
		// panda and no save.
		PandaGameActivity activity = Robolectric.buildActivity(PandaGameActivity.class).get();
		ParametrGame parametr = new ParametrGame(activity);
		assertEquals(-1, parametr.getScore());
		assertEquals(0, parametr.getSecond());
		assertNull(parametr.getPanda());
		assertFalse(parametr.STATUS_SAVE);

		SharedPreferences.Editor edit = activity.getSharedPreferences("PandaVSBugs", 0).edit();
		// The three known kind names map to their enum values; an empty string falls back to
		// Orange.
		edit.putInt("countBug", 4).putString("typeBug0", "Red_Yellow").putString("typeBug1", "Blue")
				.putString("typeBug2", "Pink").putString("typeBug3", "").putBoolean("save", false).commit();
		List<BaseBug> bugs = parametr.getBugs();
		assertEquals(BaseBug.Bug.Red_Yellow, bugs.get(0).getTypeBug());
		assertEquals(BaseBug.Bug.Blue, bugs.get(1).getTypeBug());
		assertEquals(BaseBug.Bug.Pink, bugs.get(2).getTypeBug());
		assertEquals("any other text is orange", BaseBug.Bug.Orange, bugs.get(3).getTypeBug());

		// putPanda sets the save flag only when the key is absent: a stored false stays false, and
		// after deleteKey the flag becomes true for this object and for a new reader.
		parametr = new ParametrGame(activity);
		assertFalse("a stored false is read back", parametr.STATUS_SAVE);
		parametr.putPanda(new Panda());
		assertFalse("a stored false is left as it is", new ParametrGame(activity).STATUS_SAVE);
		parametr.deleteKey("save");
		parametr.putPanda(new Panda());
		assertTrue(parametr.STATUS_SAVE);
		assertTrue(new ParametrGame(activity).STATUS_SAVE);
	}

	@Test
	public void wideStripsSplitInHalvesAndJoinInTileOrder() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/font/time/");
		String[] digits = { "0.png", "1.png", "2.png", "3.png", "4.png", "5.png", "6.png" };
		// Seven 300 x 41 digit images form one strip in file order, each tile keeping its image's
		// width. The first texture holds 4 tiles, 4 x 300 = 1200 px, and the second holds 3 tiles,
		// 900 px.
		TiledTextureRegion strip = CreateResources.createTiledTextureRegionFromAsset(new TextureManager(),
				RuntimeEnvironment.getApplication(), 300, 41, digits);
		float[] widths = { 33, 20, 34, 30, 32, 30, 33 };
		assertEquals(7, strip.getTileCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(widths[i], strip.getTextureRegion(i).getWidth(), 0);
		}
		assertEquals("the first half holds the extra frame", 1200, strip.getTextureRegion(3).getTexture().getWidth());
		assertEquals(900, strip.getTextureRegion(4).getTexture().getWidth());
	}

	@Test
	public void swipesAreClassifiedByTheirLongerSide() {
		Game game = Game.start();
		game.tap(511, 222);
		GameScene scene = game.gameScene();
		// 80 right by 100 down is longer vertically, so it is action 4. A 60 by 60 tie goes
		// sideways, and an upward swipe during the switch leaves PANDA_ACTION as it was.
		game.swipe(300, 300, 380, 400);
		assertEquals("longer down than right is down", 4, scene.getPandaAction());
		game.swipe(300, 300, 360, 360);
		assertEquals("a tie goes sideways", Panda.PANDA_TREE_TWO_RIGHT, scene.panda.PandaSetTree);
		assertTrue(scene.panda.leftRightAction);
		game.swipe(300, 300, 300, 150);
		assertEquals("ignored while switching sides", GameScene.PANDA_ACTION, scene.getPandaAction());
	}

	@Test
	public void scoreDigitsAreLaidOutRightToLeft() {
		Game game = Game.start();
		game.tap(511, 222);
		GameScene scene = game.gameScene();
		// A score of 0 is drawn at x 970 on row y 70. For 21 the 1 sits at 985, and the 2 sits
		// left of 970 by the width of the 1 glyph.
		assertEquals(970f, scoreDigits(scene).get(0f), 0);

		PandaGameActivity.SCORE = 21;
		scene.setScore();
		Map<Float, Float> digits = scoreDigits(scene);
		assertEquals(2, digits.size());
		assertEquals("a 1 sits 15 px right", 985f, digits.get(1f), 0);
		assertEquals(970f - PandaGameActivity.createResources.gameScore[1].getWidth(), digits.get(2f), 0);
	}

	/** The score sprites of the game scene: digit to x. */
	private static Map<Float, Float> scoreDigits(GameScene scene) {
		Map<Float, Float> digits = new TreeMap<Float, Float>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			// Only sprites on row y 70 count, matched to the ten digit regions by identity. Digits
			// are the keys, so a repeated digit keeps only its last x.
			if (scene.getChild(i) instanceof Sprite && scene.getChild(i).getY() == 70) {
				Sprite sprite = (Sprite) scene.getChild(i);
				for (int d = 0; d < 10; d++) {
					if (sprite.getTextureRegion() == PandaGameActivity.createResources.gameScore[d]) {
						digits.put((float) d, sprite.getX());
					}
				}
			}
		}
		return digits;
	}

	@Test
	public void pandaFliesToTheSideItLandsOn() {
		Game game = Game.start();
		game.tap(511, 222);
		GameScene scene = game.gameScene();
		Panda panda = scene.panda;
		// Each row holds a swipe's dx from x 500, the x the panda has after 500 ms, and the tree
		// side it ends on.
		float[][] moves = { { -100, 200, Panda.PANDA_TREE_ONE_RIGHT }, { 100, 400, Panda.PANDA_TREE_TWO_LEFT },
				{ 100, 499, Panda.PANDA_TREE_TWO_RIGHT }, { 100, 700, Panda.PANDA_TREE_THREE_LEFT },
				{ -100, 500, Panda.PANDA_TREE_TWO_RIGHT } };
		for (float[] move : moves) {
			game.swipe(500, 300, 500 + move[0], 300);
			game.idle(500);
			assertEquals(move[1], panda.x, 0.01);
			assertEquals((int) move[2], panda.PandaSetTree);
		}
		assertEquals(Panda.Direction.Right, panda.getDirection());

		// A red-yellow bug killed while the panda faces right must leave a sprite using the
		// right-facing red-yellow death region.
		game.placeBug(new BugRedYellow(scene), BaseBug.Bug.Red_Yellow, 3, 300);
		game.touch(MotionEvent.ACTION_DOWN, 961, 551);
		game.waitFor(() -> scene.getPandaAction() != 16);
		boolean rightFacingDeath = false;
		for (int i = 0; i < scene.getChildCount(); i++) {
			rightFacingDeath |= scene.getChild(i) instanceof Sprite && ((Sprite) scene.getChild(i)).getTextureRegion()
					== PandaGameActivity.createResources.gameBugRightRedYellowDeathTextureRegion;
		}
		assertTrue("a red-yellow bug killed facing right dies facing right", rightFacingDeath);
	}
}
