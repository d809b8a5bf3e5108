/*
 * Builds the in-game menu overlay. The scene passed in stays visible as child 0, with a panel at
 * child 1 and four buttons at children 2 to 5 for exit, about, more apps and share. Each of these
 * starts transparent and fades in over 3 seconds. Through clickedSprite, which depends on those
 * fixed indices, a button shows its pressed frame on down and goes back on up or outside. On
 * release, exit makes the wrapped scene current again, about and share open AboutScene or Share
 * around that same scene, and more apps opens a store search through the URL helper.
 */
package com.melnevik.pandavsbugs_full_hd.scenes.game_scene;

import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.createResources;
import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.inst;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.classes.URL;
import com.melnevik.pandavsbugs_full_hd.scenes.AboutScene;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TSV extends Scene{

	/**
	 * Used only by the more-apps button, which sets its address each time before opening.
	 */
	private URL url;
	
	public TSV getScene()
	{
		return this;
	}
	
	/**
	 * pScene is captured by the button handlers below, which move it on to the next scene.
	 */
	public TSV(final Scene pScene)
	{
		url = new URL(inst, "");
		
		// Becomes child 0; AndEngine only attaches entities without a parent, which is why Share's
		// exit handler detaches it before constructing TSV.
		attachChild(pScene);
		
		// Template fade from alpha 0 to 1 over 3 seconds; each sprite below gets its own deep copy
		// so every fade keeps separate timing.
		AlphaModifier modifTSV = new AlphaModifier(3f, 0f, 1f);
		/** 
		 * TSV 
		 */
		Sprite mTSV = new Sprite(280.0f, 180.0f,
				createResources.tsvBackgroundTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Up or outside on the panel resets all four buttons to frame 0; returning false
				// keeps the event unconsumed.
				if (pSceneTouchEvent.isActionUp()|| pSceneTouchEvent.isActionOutside()) {

					clickedSprite(createResources.gameExitTextureRegion, 2, true);
					clickedSprite(createResources.tsvAboutTextureRegion, 3, true);
					clickedSprite(createResources.tsvMoreAppTextureRegion, 4, true);
					clickedSprite(createResources.tsvShareTextureRegion, 5, true);
				}
				return false;
			}

		};
		// Starts fully transparent to match the modifier's first value.
		mTSV.setAlpha(0.0f);
		mTSV.registerEntityModifier(modifTSV);
		attachChild(mTSV);
		registerTouchArea(mTSV);

		/**
		 * Exit
		 */
		Sprite mExit = new Sprite(700.0f, 150.0f,
				createResources.gameExitTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Down swaps in the pressed frame; here an outside event triggers the same action
				// as a release, and only other actions return false.
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(createResources.gameExitTextureRegion, 2,
							false);
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					
					clickedSprite(createResources.gameExitTextureRegion, 2,
							true);
					if( SoundMaster.isSound() )
					{
						 createResources.soundMaster.playSound("btn.mp3");
					}
					// Detaching the wrapped scene and making it current again closes this menu and
					// leaves it without a parent.
					pScene.detachSelf();
					MainStatePanda.setScene(pScene);
				} else {
					return false;
				}

				return true;
			}
		};
		mExit.setAlpha(0.0f);
		mExit.registerEntityModifier(modifTSV.deepCopy());

		attachChild(mExit);
		registerTouchArea(mExit);

		/**
		 * About
		 */
		Sprite mAbout = new Sprite(420.0f, 210.0f,
				createResources.tsvAboutTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(createResources.tsvAboutTextureRegion, 3, false);
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					
					clickedSprite(createResources.tsvAboutTextureRegion, 3, true);
					if( SoundMaster.isSound() )
					{
						 createResources.soundMaster.playSound("btn.mp3");
					}
					// Detached before AboutScene receives it, so it can be attached there.
					pScene.detachSelf();
					MainStatePanda.setScene(new AboutScene(pScene));
				} else {
					return false;
				}

				return true;
			}
		};
		mAbout.setAlpha(0.0f);
		mAbout.registerEntityModifier(modifTSV.deepCopy());
		attachChild(mAbout);
		registerTouchArea(mAbout);

		/**
		 * More App
		 */
		Sprite moreApp = new Sprite(380.0f, 280.0f,
				createResources.tsvMoreAppTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(createResources.tsvMoreAppTextureRegion, 4, false);
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					
					clickedSprite(createResources.tsvMoreAppTextureRegion, 4, true);
					if( SoundMaster.isSound() )
					{
						 createResources.soundMaster.playSound("btn.mp3");
					}
					// Points the URL helper at a store search for the publisher's apps before
					// opening it.
					url.setUrl("market://search?q=pub:\"Sample Games Studio\"");
					url.open();
					
				} else {
					return false;
				}

				return true;
			}
		};
		moreApp.setAlpha(0.0f);
		moreApp.registerEntityModifier(modifTSV.deepCopy());
		attachChild(moreApp);
		registerTouchArea(moreApp);

		/**
		 * Share
		 */
		Sprite mShare = new Sprite(425.0f, 350.0f,
				createResources.tsvShareTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(createResources.tsvShareTextureRegion, 5, false);
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					
					clickedSprite(createResources.tsvShareTextureRegion, 5, true);
					if( SoundMaster.isSound() )
					{
						 createResources.soundMaster.playSound("btn.mp3");
					}
					pScene.detachSelf();
					// Share wraps the same scene, and its exit builds a new TSV around it, so the
					// two overlays alternate without recreating the wrapped scene.
					MainStatePanda.setScene(new Share(pScene));
				} else {
					return false;
				}

				return true;
			}
		};
		mShare.setAlpha(0.0f);
		mShare.registerEntityModifier(modifTSV.deepCopy());
		attachChild(mShare);
		registerTouchArea(mShare);
	}
	
	

	/**
	 * Replaces the child at pIndex with frame 0 (released) or frame 1 (pressed) of the region.
	 */
	private void clickedSprite(TiledTextureRegion pTextureRegion, int pIndex,
			boolean pClicked) {
		// The child at pIndex is cast to Sprite, and its position is reused so the swapped button
		// stays in place.
		Sprite oldSprite = (Sprite) getChild(pIndex);
		Sprite newSprite;
		if (pClicked) {
			newSprite = new Sprite(oldSprite.getX(), oldSprite.getY(),
					pTextureRegion.getTextureRegion(0),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		} else {
			newSprite = new Sprite(oldSprite.getX(), oldSprite.getY(),
					pTextureRegion.getTextureRegion(1),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		}

		// Attaching first keeps the new sprite at pIndex: with pIndex 5 the old share button
		// shifts to 6 and is then detached.
		attachChild(newSprite, pIndex);
		detachChild(oldSprite);
		
	}

}
