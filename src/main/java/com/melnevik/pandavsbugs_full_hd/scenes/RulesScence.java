/*
 * Shows the rules screen: a background at child 0 and a back button at child 1, both registered as
 * touch areas. The back button shows its pressed tile on down or outside and on release returns to
 * the menu scene held by PandaGameActivity.mStatePanda, using the same child-swapping
 * clickedSprite as the menu.
 */
package com.melnevik.pandavsbugs_full_hd.scenes;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class RulesScence extends Scene {

	
	public RulesScence() {
	// Marks the rules screen as the active state in the shared MainStatePanda.MainState.
	MainStatePanda.MainState = 2;
		 Sprite sprBackground = new Sprite(0, 0, PandaGameActivity.createResources.rulesBackgroundTextRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
					// A release or outside touch over the background resets the back button to
					// tile 0; returning false leaves the touch for other areas.
					if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside()){
						clickedSprite(PandaGameActivity.createResources.rulesBackTextureRegion, 1, true);
					}
					return false;
				}
			};
		addSprite(sprBackground);

		Sprite sprBack = new Sprite(0, 470, PandaGameActivity.createResources.rulesBackTextureRegion.getTextureRegion(0),
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Unlike the menu buttons, an outside action here also shows the pressed tile.
				if (pSceneTouchEvent.isActionDown() ||
						pSceneTouchEvent.isActionOutside()) {
					clickedSprite(
							PandaGameActivity.createResources.rulesBackTextureRegion,
							1, false);return true;
				}else if (pSceneTouchEvent.isActionUp()) {
					// `this` is the button sprite, so these remove the sprite's own children and
					// take it off the scene before the menu takes over.
					this.detachChildren();
					this.detachSelf();


					if (SoundMaster.isSound())
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					// Goes back to the existing menu instance instead of building a new one, so
					// the menu is not rebuilt.
					MainStatePanda.setScene(PandaGameActivity.mStatePanda
							.mMenuScene);
					clickedSprite(
							PandaGameActivity.createResources.rulesBackTextureRegion,
							1, true);
					return true;
				}else{
					return false;
				}
			
			}

			
		}; 
		addSprite(sprBack);

	}


	/**
	 * Call order sets the child indices, so the background is 0 and the back button 1.
	 */
	private void addSprite(Sprite pSprite) {
		attachChild(pSprite);
		registerTouchArea(pSprite);

	}

	// Replaces the child at pSpriteIndex with a sprite showing tile 0 (released) or tile 1 (pressed)
	private void clickedSprite(TiledTextureRegion pTiledTextureRegion,
			int pSpriteIndex, boolean isUpTouch) {

		// Index 1, the back button's slot, is the only value passed in.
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

		// Insert then detach leaves the replacement at pSpriteIndex.
		attachChild(newSprite, pSpriteIndex);
		detachChild(oldSprite);
	}


}
