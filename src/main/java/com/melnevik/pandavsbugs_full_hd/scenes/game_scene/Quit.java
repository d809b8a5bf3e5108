/*
 * Builds the exit confirmation dialog as a scene that holds the current scene as child 0, with the
 * exit panel, Yes and No at indices 1, 2 and 3, all fading in over three seconds. Buttons show
 * their pressed picture on touch down through clickedSprite and act on touch up. Yes stores the
 * putFirstApp flag and ends the process, and No clears the underlying scene and opens a new menu.
 */
package com.melnevik.pandavsbugs_full_hd.scenes.game_scene;

import android.os.Process;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_full_hd.scenes.MenuScene;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Окно подтверждения выхода из приложения.
 * */

public class Quit extends Scene{

	public Quit(final Scene pScene){

		// The scene under the dialog must be child 0 for the fixed indices used with
		// clickedSprite.
		attachChild(pScene);

		// The panel takes this modifier and each button a deep copy, because a modifier keeps its
		// own progress.
		final AlphaModifier alphaModifier = new AlphaModifier(3, 0, 1);
		final Sprite spr = new Sprite(270, 120, PandaGameActivity.createResources.exitGameITextureRegion, PandaGameActivity.inst.getVertexBufferObjectManager()){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Releasing on the panel restores both buttons in case a press left a button in
				// its pressed picture.
				if(pSceneTouchEvent.isActionUp()){
					clickedSprite(PandaGameActivity.createResources.gameYesModal, 2);
					clickedSprite(PandaGameActivity.createResources.gameNoModal, 3);
				}
				return false;
			} 
		};
		spr.setAlpha(0);
		spr.registerEntityModifier(alphaModifier);
		registerTouchArea(spr);
		attachChild(spr);

		Sprite sprite = new Sprite(360, 340, PandaGameActivity.createResources.gameYesModal, PandaGameActivity.inst.getVertexBufferObjectManager()){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					clickedSprite(PandaGameActivity.createResources.gameYesOnModal, 2); 

				else if(pSceneTouchEvent.isActionUp()){
					clickedSprite(PandaGameActivity.createResources.gameYesModal, 2);

					if(SoundMaster.isSound()) PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");

					// The flag is stored first because killProcess ends the process, and nothing
					// after it runs.
					PandaGameActivity.parametr.save().putFirstApp(true);
					Process.killProcess(Process.myPid());
				}
				return true;
			} 
		};

		sprite.setAlpha(0);
		sprite.registerEntityModifier(alphaModifier.deepCopy());
		attachChild(sprite);
		registerTouchArea(sprite);

		sprite = new Sprite(510, 340, PandaGameActivity.createResources.gameNoModal, PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					clickedSprite(PandaGameActivity.createResources.gameNoOnModal, 3); 

				else if(pSceneTouchEvent.isActionUp()){
					clickedSprite(PandaGameActivity.createResources.gameNoModal, 3);

					// The scene under the dialog loses its children and leaves this dialog, since
					// a new menu takes its place.
					pScene.detachChildren();
					pScene.detachSelf();

					if(SoundMaster.isSound()) PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");

					PandaGameActivity.mStatePanda.mMenuScene = new MenuScene();
					MainStatePanda.setScene(PandaGameActivity.mStatePanda.mMenuScene);
				}
				return true;
			} 
		};

		sprite.setAlpha(0);
		sprite.registerEntityModifier(alphaModifier.deepCopy());
		attachChild(sprite);
		registerTouchArea(sprite);
	}

	public Scene getScene(){
		return this;
	}

	/**
	 * The new sprite is attached at index, so the old one moves to index + 1 and is then detached,
	 * keeping the panel and button order. It copies only the position, with no fade modifier and
	 * no touch registration.
	 */
	private void clickedSprite(ITextureRegion pTextureRegion, int index){
		Sprite currentSprite = ((Sprite)getChild(index));

		Sprite sprite = new Sprite(currentSprite.getX(), currentSprite.getY(), pTextureRegion, PandaGameActivity.inst.getVertexBufferObjectManager());

		attachChild(sprite, index);
		detachChild(currentSprite);
	}
}
