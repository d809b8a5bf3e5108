package com.melnevik.pandavsbugs_full_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_full_hd.scenes.PreloaderScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class JobsTest {

	@Test
	public void startShowsThePreloaderThenTheMenu() {
		Game game = Game.launch();
		PreloaderScene preloader = (PreloaderScene) game.scene();
		assertEquals(3, preloader.getChildCount());

		game.waitForMenu();
		MainStatePanda main = (MainStatePanda) game.scene();
		assertSame(main, PandaGameActivity.mStatePanda);
		assertSame(main, main.mMenuScene.getParent());
	}
}
