/*
 * Builds an about screen from a background and seven tiled-image buttons, each attached as a child
 * and registered as a touch area through addSprite. Every button handler follows one pattern. A
 * press swaps the drawn child at that button's fixed index to tile 1 through clickedSprite. A
 * release plays the click sound when sound is on, swaps back to tile 0, and then either returns to
 * a TSV screen or opens an address through the shared URL helper. The background's handler resets
 * all buttons to tile 0, so a press that ends off its button is undone.
 */
package com.melnevik.pandavsbugs_full_hd.scenes;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.classes.URL;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.TSV;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class AboutScene extends Scene {
	
	/**
	 * One URL helper is shared by every link button, and each handler calls setUrl just before
	 * open, so the address held is whatever the most recent link handler set.
	 */
	private URL url = new URL(PandaGameActivity.inst, "");

	/**
	 * Sprites must be added in this order because clickedSprite finds each one by child index:
	 * background 0, back 1, Facebook 2, Twitter 3, mail 4, store 5, and the two share images 6 and
	 * 7. pScene is kept by the back button's handler and handed to the TSV it opens.
	 */
	public AboutScene(final Scene pScene) {
		// Background; releasing a touch here resets every button to its normal state.
		Sprite back = new Sprite(0, 0, PandaGameActivity.createResources.aboutBackgroundTextureRegion, PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){

				// A release or drag-out anywhere on the background redraws all seven buttons with
				// tile 0, so a button whose press ended elsewhere is not left drawn as pressed.
				if( pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.rulesBackTextureRegion, 1, true);
					clickedSprite(PandaGameActivity.createResources.aboutFacebookTextureRegion, 2, true);
					clickedSprite(PandaGameActivity.createResources.aboutTwitterTextureRegion, 3, true);
					clickedSprite(PandaGameActivity.createResources.aboutMailTextureRegion, 4, true);
					clickedSprite(PandaGameActivity.createResources.aboutAppStoreTextureRegion, 5, true);
					clickedSprite(PandaGameActivity.createResources.shareFaceBook, 6, true);
					clickedSprite(PandaGameActivity.createResources.shareTwitter, 7, true);
				}

				// Returning false leaves the event unconsumed, so other touch areas it overlaps
				// can still receive it.
				return false;
			}
		};
		addSprite(back);

		// Back.
		Sprite btnBack = new Sprite(0, 470, PandaGameActivity.createResources.rulesBackTextureRegion.getTextureRegion(0), PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				// The four buttons share this pattern: down or outside shows tile 1, up plays the
				// sound, acts and shows tile 0, and any other action, such as a move, returns
				// false without being consumed.
				boolean touch = true;

				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.rulesBackTextureRegion, 1, false);
				}else if(pSceneTouchEvent.isActionUp() ){
					if(SoundMaster.isSound()){
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}
					// The engine switches to a new TSV built with the scene passed to this
					// constructor. The back button is reset only after the switch, so it is drawn
					// unpressed if this scene object is shown again.
					MainStatePanda.setScene(new TSV(pScene));
					clickedSprite(PandaGameActivity.createResources.rulesBackTextureRegion, 1, true);
				}else{
					touch = false;
				}

				return touch;
			}
		};
		addSprite(btnBack);

		// FaceBook
		Sprite btnFaceBook = new Sprite(160, 270, PandaGameActivity.createResources.aboutFacebookTextureRegion.getTextureRegion(0), PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean touch = true;

				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.aboutFacebookTextureRegion, 2, false);
				}else if(pSceneTouchEvent.isActionUp() ){
					if(SoundMaster.isSound()){
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}

					clickedSprite(PandaGameActivity.createResources.aboutFacebookTextureRegion, 2, true);
					
	                url.setUrl("http://www.gamestudio.example/r.php?s=fb&n=18&p=22");
	                url.open();
				}else{
					touch = false;
				}

				return touch;
			}
		};
		addSprite(btnFaceBook);

		// Twitter
		Sprite btnTwitter = new Sprite(740, 270, PandaGameActivity.createResources.aboutTwitterTextureRegion.getTextureRegion(0), PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean touch = true;

				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.aboutTwitterTextureRegion, 3, false);
				}else if(pSceneTouchEvent.isActionUp() ){
					if(SoundMaster.isSound()){
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}

					clickedSprite(PandaGameActivity.createResources.aboutTwitterTextureRegion, 3, true);

	                url.setUrl("http://www.gamestudio.example/r.php?s=tw&n=18&p=22");
	                url.open();
				}else{
					touch = false;
				}

				return touch;
			}
		};
		addSprite(btnTwitter);

		// EMail
		Sprite btnEMail = new Sprite(160, 390, PandaGameActivity.createResources.aboutMailTextureRegion.getTextureRegion(0), PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean touch = true;

				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.aboutMailTextureRegion, 4, false);
				}else if(pSceneTouchEvent.isActionUp() ){
					if(SoundMaster.isSound()){
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}

					clickedSprite(PandaGameActivity.createResources.aboutMailTextureRegion, 4, true);
					// No setUrl call precedes this one, and open is called with true; what that
					// flag does with the address currently held is decided inside URL.
					url.open(true);
				}else{
					touch = false;
				}

				return touch;
			}
		};
		addSprite(btnEMail);

		// AppStore
		Sprite btnAppStore = new Sprite(540, 440, PandaGameActivity.createResources.aboutAppStoreTextureRegion.getTextureRegion(0), PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean touch = true;

				if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.aboutAppStoreTextureRegion, 5, false);
				}else if(pSceneTouchEvent.isActionUp() ){
					if(SoundMaster.isSound()){
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}

					clickedSprite(PandaGameActivity.createResources.aboutAppStoreTextureRegion, 5, true);

	                url.setUrl("market://search?q=pub:\"Example Games Studio\"");
	                url.open();
				}else{
					touch = false;
				}

				return touch;
			}
		};
		addSprite(btnAppStore);

		// FaceBookI
		Sprite faceBookI = new Sprite(320, 200, PandaGameActivity.createResources.shareFaceBook, PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean touch = true;

				// Unlike the four buttons above, these share images treat ACTION_OUTSIDE like a
				// release: it restores tile 0, plays the sound and opens the link.
				if(pSceneTouchEvent.isActionDown() ){
					clickedSprite(PandaGameActivity.createResources.shareFaceBook, 6, false);
				}else if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.shareFaceBook, 6, true);

					if(SoundMaster.isSound()){
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}
	                url.setUrl("http://www.gamestudio.example/r.php?s=fb&n=18&p=22");
	                url.open();
				}else{
					touch = false;
				}

				return touch;
			}
		};
		addSprite(faceBookI);

		// TwitterI
		Sprite twitterI = new Sprite(570, 200, PandaGameActivity.createResources.shareTwitter, PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				boolean touch = true;

				if(pSceneTouchEvent.isActionDown() ){
					clickedSprite(PandaGameActivity.createResources.shareTwitter, 7, false);
				}else if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside() ){
					clickedSprite(PandaGameActivity.createResources.shareTwitter, 7, true);

					if(SoundMaster.isSound()){
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}
	                url.setUrl("http://www.gamestudio.example/r.php?s=tw&n=18&p=22");
	                url.open();
				}else{
					touch = false;
				}

				return touch;
			}
		};
		addSprite(twitterI);
	}

	/**
	 * A button needs both steps: attaching makes it drawn and gives it a child index, and
	 * registering makes the scene deliver onAreaTouched to it.
	 */
	private void addSprite(final Sprite pSprite){
		
		attachChild(pSprite);
		registerTouchArea(pSprite);
	}
	
	// Replaces the child at pIndex with a sprite showing tile 0 (normal) or tile 1 (pressed).
	private void clickedSprite(final TiledTextureRegion pTextureRegion, int pIndex, boolean pClicked){
		// The child found here may already be a replacement from an earlier swap; only its
		// position is read.
		final Sprite sprite = (Sprite) getChild(pIndex);
		Sprite newSprite;

		if(pClicked){
			newSprite = new Sprite(sprite.getX(), sprite.getY(), pTextureRegion.getTextureRegion(0), PandaGameActivity.inst.getVertexBufferObjectManager());
		}else{
			newSprite = new Sprite(sprite.getX(), sprite.getY(), pTextureRegion.getTextureRegion(1), PandaGameActivity.inst.getVertexBufferObjectManager());
		}

		// Inserting at pIndex pushes the old sprite to pIndex+1 before it is detached, so the new
		// one ends at pIndex and the fixed indices stay valid. For index 2, the children go from
		// [.., old, 3, ..] to [.., new, old, 3, ..], and detaching leaves new at 2. This method
		// registers nothing, so touch handling stays with the sprites registered in addSprite.
		attachChild(newSprite, pIndex);
		detachChild(sprite);
	}
}
