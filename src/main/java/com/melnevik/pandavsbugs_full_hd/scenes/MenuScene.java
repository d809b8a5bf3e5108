/*
 * Builds the main menu as a scene whose children are, in attach order, a background, five buttons
 * (play, rules, scores, sound, quit) and a tiled banner, each registered as a touch area. A button
 * shows its pressed tile on touch down and its released tile on touch up by swapping the child at
 * its fixed index through clickedSprite, and its up branch then switches scene or toggles sound.
 * The sound setting lives in mClickedSound, is read from and written to
 * PandaGameActivity.parametr, and drives both SoundMaster and which icon the sound button shows.
 */
package com.melnevik.pandavsbugs_full_hd.scenes;

import com.openfeint.api.ui.Dashboard;
import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.LFinished;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Quit;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.TSV;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuScene extends Scene {

	/**
	 * Holds the stored first-run flag; false means the setting has not been saved yet.
	 */
	private boolean runApp = false;
	/**
	 * True when sound is on; the background and sound-button handlers read it to pick the ON or
	 * OFF icon.
	 */
	public boolean mClickedSound;
	public static int MenuState;

	public final static int STATE_MENU_PLAY_GAME = 0;
	public final static int STATE_MENU_SCORE = 1;
	public final static int STATE_MENU_RULES = 2;
	public final static int STATE_MENU_SOUND = 3;
	public final static int STATE_QUIT = 4;

	private TiledSprite tsvSprite;

	public RulesScence mRulesScence;
	public GameScene mGameScene;
	public AboutScene mAboutScene;

	public MenuScene() {

		// Marks the menu as the active state in the shared MainStatePanda.MainState; the rules
		// scene sets 2 the same way.
		MainStatePanda.MainState = 5;

		runApp = PandaGameActivity.parametr.load().getFirstApp();

		// On a first launch the flag is written and sound defaults to on, so later launches take
		// the saved music choice from the else branch.
		if (!runApp) {
			mClickedSound = true;
			PandaGameActivity.parametr.save().putFirstApp(true);
			PandaGameActivity.parametr.save().putMusic(mClickedSound);
		} else {
			mClickedSound = PandaGameActivity.parametr.load().getMusic();
		}

		// Background music starts here only when sound is on; otherwise SoundMaster is switched
		// off, so the isSound checks in the handlers skip the click sound.
		if (mClickedSound) {
			SoundMaster.enableSounds();
			PandaGameActivity.createResources.soundMaster
					.playLoopedSound("bg.mp3");
		} else
			SoundMaster.disableSounds();

		// Resets the shared score whenever the menu is built.
		PandaGameActivity.SCORE = 0;
		// Attached first, so it is child 0, and the button indices 1 to 5 passed to clickedSprite
		// follow the order of the addSprite calls below.
		Sprite sprBackground = new Sprite(0, 0,
				PandaGameActivity.createResources.menuBackgroundTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A release or a touch that leaves a button lands here and resets every button and
				// the banner to the released tile, so none stays drawn as pressed; returning false
				// lets the touch go on to other areas.
				if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(
							PandaGameActivity.createResources.menuPlayTextureRegion,
							1, true);
					clickedSprite(
							PandaGameActivity.createResources.menuRulesTextureRegion,
							2, true);
					clickedSprite(
							PandaGameActivity.createResources.menuScoreTextureRegion,
							3, true);
					// The sound button is reset to whichever icon matches the current setting.
					if (mClickedSound)
						clickedSprite(
								PandaGameActivity.createResources.menuSoundONTextureRegion,
								4, true);
					else
						clickedSprite(
								PandaGameActivity.createResources.menuSoundOFFTextureRegion,
								4, true);
					clickedSprite(
							PandaGameActivity.createResources.menuQuitTextureRegion,
							5, true);
					tsvSprite.setCurrentTileIndex(0);
				}
				
				
				return false;
			}
		};


		addSprite(sprBackground);


		// Child 1.
		Sprite sprPlay = new Sprite(430, 190,

		PandaGameActivity.createResources.menuPlayTextureRegion
				.getTextureRegion(0),
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returning true on down claims the gesture; actions other than down and up fall
				// through and return false.
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.menuPlayTextureRegion,
							1, false);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.menuPlayTextureRegion,
							1, true);


					if (SoundMaster.isSound())
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");

					// With a saved game flagged, the player goes to LFinished and the "save" key
					// is deleted before the switch; otherwise the background music is paused and a
					// fresh GameScene starts.
					if (PandaGameActivity.parametr.STATUS_SAVE) {
						LFinished mFinScene = new LFinished(getScene());
						PandaGameActivity.parametr.deleteKey("save");
						MainStatePanda.setScene(mFinScene);
					} else {
						PandaGameActivity.createResources.soundMaster
								.pauseSound("bg.mp3");
						mGameScene = new GameScene(PandaGameActivity.inst);
						MainStatePanda.setScene(mGameScene);
					}
					return true;
				} else {
					return false;
				}
				
			}


		};


		addSprite(sprPlay);

		// Child 2; like the play button it shows tile 1 while held and acts on release.
		Sprite sprRules = new Sprite(420, 290,
				PandaGameActivity.createResources.menuRulesTextureRegion
						.getTextureRegion(0),
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.menuRulesTextureRegion,
							2, false);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.menuRulesTextureRegion,
							2, true);

					if (SoundMaster.isSound())
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");

					// A new RulesScence is built on every release; it returns to the menu through
					// PandaGameActivity.mStatePanda.mMenuScene, not through this field.
					mRulesScence = new RulesScence();

					MainStatePanda.setScene(mRulesScence);
					return true;
				} else {
					return false;
				}
				
			}


		};
		addSprite(sprRules);


		
		// Child 3; its release opens the Dashboard instead of changing scene.
		Sprite sprScores = new Sprite(410, 385,
				PandaGameActivity.createResources.menuScoreTextureRegion
						.getTextureRegion(0),
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.menuScoreTextureRegion,
							3, false);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.menuScoreTextureRegion,
							3, true);
					if (SoundMaster.isSound())
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					Dashboard.open();
					return true;
				} else {
					return false;
				}
				
			}

			
		}; 
		addSprite(sprScores);

		// Child 4; its starting icon follows the sound setting loaded above.
		Sprite sprSound = new Sprite(
				570,
				482,
				mClickedSound ? PandaGameActivity.createResources.menuSoundONTextureRegion
						.getTextureRegion(0)
						: PandaGameActivity.createResources.menuSoundOFFTextureRegion
								.getTextureRegion(0),
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Release flips the setting: turning on enables sounds, plays the click and
				// restarts the looped music, turning off disables sounds and pauses the music, and
				// either way the new value is saved.
				if (pSceneTouchEvent.isActionUp()) {
					if (!mClickedSound) {
						clickedSprite(
								PandaGameActivity.createResources.menuSoundONTextureRegion,
								4, true);
						mClickedSound = true;
						SoundMaster.enableSounds();
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
						PandaGameActivity.createResources.soundMaster
								.playLoopedSound("bg.mp3");
					} else {
						clickedSprite(
								PandaGameActivity.createResources.menuSoundOFFTextureRegion,
								4, true);
						mClickedSound = false;
						SoundMaster.disableSounds();
						PandaGameActivity.createResources.soundMaster
								.pauseSound("bg.mp3");
					}
					PandaGameActivity.parametr.save().putMusic(mClickedSound);
					return true;
				} else if (pSceneTouchEvent.isActionDown()) {
					// Down shows the pressed tile of the icon for the current setting, so the icon
					// only changes meaning on release.
					if (!mClickedSound) {
						clickedSprite(
								PandaGameActivity.createResources.menuSoundOFFTextureRegion,
								4, false);
					} else {
						clickedSprite(
								PandaGameActivity.createResources.menuSoundONTextureRegion,
								4, false);
					}
					return true;
				} else {
					return false;
				}
				
			}


		};
		addSprite(sprSound);


		// Child 5; its release opens a Quit scene that is handed this menu.
		Sprite sprQuit = new Sprite(750, 490,

		PandaGameActivity.createResources.menuQuitTextureRegion
				.getTextureRegion(0),
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.menuQuitTextureRegion,
							5, false);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.menuQuitTextureRegion,
							5, true);

					runApp = PandaGameActivity.parametr.load().getFirstApp();

					if (SoundMaster.isSound())
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					MainStatePanda.setScene(new Quit(getScene()));
					return true;
				} else {
					return false;
				}
				
			}

			
		}; 

		addSprite(sprQuit);

		// Child 6, a TiledSprite, so pressing switches its own tile index between 1 and 0 instead
		// of going through clickedSprite.
		tsvSprite = new TiledSprite(0, 300,
				PandaGameActivity.createResources.menuTSVTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					tsvSprite.setCurrentTileIndex(1);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					tsvSprite.setCurrentTileIndex(0);

					if (SoundMaster.isSound())
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");

					MainStatePanda.setScene(new TSV(getScene()));
					return true;
				} else {
					return false;
				}
			
			}


		};
		tsvSprite.setScale(1.04f);
		addSprite(tsvSprite);

	}


	/**
	 * Returns the enclosing menu for the handlers to pass to LFinished, Quit and TSV, since inside
	 * an anonymous Sprite `this` is the sprite.
	 */
	public MenuScene getScene() {
		return MenuScene.this;
	}

	/**
	 * Each call appends one child, so the order of calls sets the indices that clickedSprite
	 * relies on.
	 */
	private void addSprite(Sprite pSprite) {
		attachChild(pSprite);
		registerTouchArea(pSprite);
	}

	// Replaces the child at pSpriteIndex with a sprite showing tile 0 (released) or tile 1 (pressed)
	private void clickedSprite(TiledTextureRegion pTiledTextureRegion,
			int pSpriteIndex, boolean isUpTouch) {

		// The cast relies on the child at pSpriteIndex being a Sprite; the constructor only passes
		// 1 to 5, which all hold button sprites.
		Sprite oldSprite = (Sprite) getChild(pSpriteIndex);
		Sprite newSprite;

		if (isUpTouch) {
			newSprite = new Sprite(oldSprite.getX(), oldSprite.getY(),
					pTiledTextureRegion.getTextureRegion(0),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		} else {
			newSprite = new Sprite(oldSprite.getX(), oldSprite.getY(),
					pTiledTextureRegion.getTextureRegion(1),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		}

		// Inserting at pSpriteIndex pushes the old sprite to pSpriteIndex + 1 and detaching it
		// closes the gap, so the button keeps its slot: for index 1 the list goes bg, new, old
		// play, rules and then bg, new, rules. The replacement is attached but not registered as a
		// touch area.
		attachChild(newSprite, pSpriteIndex);
		detachChild(oldSprite);
	}


}
