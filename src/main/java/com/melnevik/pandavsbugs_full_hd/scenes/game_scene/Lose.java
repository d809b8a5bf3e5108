/*
 * Builds the game-over dialog, which sends the final score to WorkOpenFeint.setLeaderboardPoints
 * and then shows the finished game scene as child 0 with a panel, a Yes button and a No button
 * over it. createListScore turns the score into digit sprites that are attached to the panel, so
 * they move and fade with it. Every sprite fades in over three seconds, and buttons switch
 * pictures through clickedSprite. Yes resets the score and save flag and starts a new GameScene,
 * and No resets the same values and returns to the existing menu.
 */
package com.melnevik.pandavsbugs_full_hd.scenes.game_scene;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.classes.WorkOpenFeint;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;

import java.util.ArrayList;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Окно, которое появляется, когда вы проиграли текущую игру.
 * */

public class Lose extends Scene{

	/**
	 * Working values for the score layout: WIDTH and HEIGHT hold the panel size, and POSITION_X
	 * and POSITION_Y are overwritten by createListScore.
	 */
	private float POSITION_X = 0, POSITION_Y = 0,
			      WIDTH = 0, HEIGHT = 0;

	/**
	 * Kept for building the new GameScene when Yes is pressed.
	 */
	private PandaGameActivity mActivity;

	public void process(int msecs) {
		
	}
	
	public Lose(final Scene pScene, final PandaGameActivity activity){

		// The score is sent once, when the dialog is built, before any button can reset it.
		new WorkOpenFeint().setLeaderboardPoints(PandaGameActivity.SCORE);
		mActivity = activity;

		// The ended scene must be child 0 so the panel and the two buttons sit at indices 1 to 3.
		attachChild(pScene);

		final AlphaModifier alphaModifier = new AlphaModifier(3, 0, 1);
		final Sprite spr = new Sprite(260, 70, PandaGameActivity.createResources.gameLose, PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					clickedSprite(PandaGameActivity.createResources.gameYesModal, 2);
					clickedSprite(PandaGameActivity.createResources.gameNoModal, 3);
				}
				return false;
			} 
		};
		// Only WIDTH and HEIGHT are used afterwards; createListScore replaces both position
		// values, so the panel has to exist first to supply its size.
		POSITION_X = spr.getX();
		POSITION_Y = spr.getY();
		WIDTH = spr.getWidth();
		HEIGHT = spr.getHeight();
		// Each digit gets its own copy of the fade so it appears together with the panel, and
		// being a child of the panel its position is local to it.
		ArrayList<Sprite> scoreList = createListScore(PandaGameActivity.SCORE);
		for(int i = 0; i < scoreList.size(); ++i){
			scoreList.get(i).setAlpha(0);
			scoreList.get(i).registerEntityModifier(alphaModifier.deepCopy());
			spr.attachChild(scoreList.get(i));
		}
		spr.setAlpha(0);
		spr.registerEntityModifier(alphaModifier);
		registerTouchArea(spr);
		attachChild(spr);

		Sprite sprite = new Sprite(370, 415, PandaGameActivity.createResources.gameYesModal, PandaGameActivity.inst.getVertexBufferObjectManager()){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					clickedSprite(PandaGameActivity.createResources.gameYesOnModal, 2); 

				else if(pSceneTouchEvent.isActionUp()){
					clickedSprite(PandaGameActivity.createResources.gameYesModal, 2);
					if(SoundMaster.isSound()) PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");

					pScene.detachChildren();
					pScene.detachSelf();

					// Resetting the global score and STATUS_SAVE here keeps the lost game from
					// counting toward or being loaded into the next one.
					PandaGameActivity.SCORE = 0;
					PandaGameActivity.parametr.STATUS_SAVE = false;

					// The fresh game scene is stored on the existing menu and then shown.
					PandaGameActivity.mStatePanda.mMenuScene.mGameScene = new GameScene(mActivity);
					MainStatePanda.setScene(PandaGameActivity.mStatePanda.mMenuScene.mGameScene);
				}
				return true;
			} 
		};

		sprite.setAlpha(0);
		sprite.registerEntityModifier(alphaModifier.deepCopy());
		attachChild(sprite);
		registerTouchArea(sprite);

		sprite = new Sprite(510, 415, PandaGameActivity.createResources.gameNoModal, PandaGameActivity.inst.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					clickedSprite(PandaGameActivity.createResources.gameNoOnModal, 3); 

				else if(pSceneTouchEvent.isActionUp()){
					if(SoundMaster.isSound()) PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");

					clickedSprite(PandaGameActivity.createResources.gameNoModal, 3);

					pScene.detachChildren();
					pScene.detachSelf();

					PandaGameActivity.SCORE = 0;
					PandaGameActivity.parametr.STATUS_SAVE = false;

					// Goes back to the menu scene already held by the state object, with no new
					// menu built.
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

	/**
	 * Splits the score into decimal digits, least significant first, and makes one sprite per
	 * digit from the gameScore textures, indexed 0 to 9, so the score must not be negative. The
	 * sprites are laid out horizontally around the panel's centre.
	 */
	private ArrayList<Sprite> createListScore(final int mScore){

		// For a nonzero size these reduce to WIDTH / 2 and 180; with a 400-wide panel, POSITION_X
		// is 200.
		POSITION_X = ((WIDTH * (WIDTH / 2)) / WIDTH);
		POSITION_Y = ((HEIGHT * 180) / HEIGHT); 

		ArrayList<Sprite> spr = new ArrayList<Sprite>();
		int digitsWidth = 0, digit = 0,
		temp = mScore;
		if(temp != 0){
			// по одной цифре счёта, начиная с младшей
			while(temp != 0){
				digit = temp % 10;
				// digitsWidth ends up as the total width of all digits; the x given to each new
				// sprite here is replaced in the next loop.
				digitsWidth += PandaGameActivity.createResources.gameScore[digit].getWidth();

				spr.add(new Sprite(POSITION_X + digitsWidth/2, POSITION_Y, PandaGameActivity.createResources.gameScore[digit],  PandaGameActivity.inst.getVertexBufferObjectManager()));

				temp /= 10;
			}

			// Each digit is placed at POSITION_X, and POSITION_X then moves left by the width of
			// the digits not yet placed. For score 45 with 20-wide digits and POSITION_X 200: 5
			// goes to 200, the remaining width is 20, so 4 goes to 180.
			for(int i = 0; i < spr.size(); ++i){
				spr.get(i).setPosition(POSITION_X, POSITION_Y);
				digitsWidth -= spr.get(i).getWidth();
				POSITION_X -= digitsWidth;
			}
			return spr;
		}
		else{
			// A zero score never enters the loop, so digit is still 0 and a single 0 sprite is
			// placed 22 units left of centre.
			spr.add(new Sprite(POSITION_X - 22, POSITION_Y, PandaGameActivity.createResources.gameScore[digit], PandaGameActivity.inst.getVertexBufferObjectManager()));
			return spr;
		}
	}

	public Scene getScene(){
		return this;
	}

	/**
	 * Attaching the replacement at index shifts the old sprite to index + 1 before it is detached,
	 * so the child order stays as built. The replacement keeps only the old position; it has no
	 * modifier and is not a touch area.
	 */
	private void clickedSprite(ITextureRegion pTextureRegion, int index){
		Sprite currentSprite = ((Sprite)getChild(index));

		Sprite sprite = new Sprite(currentSprite.getX(), currentSprite.getY(), pTextureRegion, PandaGameActivity.inst.getVertexBufferObjectManager());

		attachChild(sprite, index);
		detachChild(currentSprite);
	}
}
