/*
 * Builds a share overlay scene that sits over the scene passed in. That scene is child 0, a
 * background panel is child 1, and four buttons (exit, Facebook, Twitter, email) are children 2 to
 * 5; the panel and the buttons fade from transparent to opaque over 3 seconds. Each button shows
 * frame 1 of its tiled region while pressed and frame 0 after release, and clickedSprite swaps
 * these in by fixed child index, so the order of attachChild calls must match the indices passed.
 * The exit button hands the wrapped scene to a new TSV scene.
 */
package com.melnevik.pandavsbugs_full_hd.scenes.game_scene;

import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.createResources;
import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.inst;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.classes.URL;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Share extends Scene{

	/**
	 * Shared by the Facebook, Twitter and email buttons; the first two set its address before
	 * opening it.
	 */
	private URL url;
	public Share(Scene pScene)
	{
		url = new URL(inst, "");
		// Template fade from alpha 0 to 1 over 3 seconds; every other sprite registers its own
		// deep copy, so each fade keeps its own elapsed time.
		AlphaModifier modifyShare = new AlphaModifier(3f, 0f, 1f); 
		// Attached first so it is child 0 and is drawn behind the panel and buttons; the button
		// indices 2 to 5 depend on this order.
		attachChild(pScene);
		Sprite mShare = new Sprite(280.0f, 180.0f,
				createResources.shareTextureRegion, PandaGameActivity.inst.getVertexBufferObjectManager())
		{
			 @Override
			  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			    float pTouchAreaLocalX, float pTouchAreaLocalY)
			  {
				 
				 // A release or outside event on the panel puts all four buttons back to their
				 // released frame, covering a press that began on a button but ended elsewhere;
				 // returning false leaves the event unconsumed.
				 if (pSceneTouchEvent.isActionUp()||pSceneTouchEvent.isActionOutside()) {
						
					 clickedSprite(createResources.gameExitTextureRegion,2,true);
					 clickedSprite(createResources.shareFaceBook,3,true);
					 clickedSprite(createResources.shareTwitter,4,true);
					 clickedSprite(createResources.shareEmail,5,true);
				}
				  return false;
			 }
			
		};
		mShare.registerEntityModifier(modifyShare);
		attachChild(mShare);
		registerTouchArea(mShare);
		
		
		/**
		 * Exit 
		 */
		Sprite mExit = new Sprite(710.0f, 140.0f,
				createResources.gameExitTextureRegion, PandaGameActivity.inst.getVertexBufferObjectManager())
		{
			 @Override
			  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			    float pTouchAreaLocalX, float pTouchAreaLocalY)
			  {
				 
				 // Down shows the pressed frame and up restores the released frame; only those two
				 // actions return true, so moves and other actions pass through.
				 if (pSceneTouchEvent.isActionDown()) {
						clickedSprite(createResources.gameExitTextureRegion,2,false);
					} else if (pSceneTouchEvent.isActionUp()) {
						clickedSprite(createResources.gameExitTextureRegion,2,true);
						if( SoundMaster.isSound() )
						{
							 createResources.soundMaster.playSound("btn.mp3");
						}
						// The wrapped scene is detached before TSV attaches it, because AndEngine
						// rejects attaching an entity that already has a parent.
						pScene.detachSelf();
						MainStatePanda.setScene(new TSV(pScene));
					} else {
						return false;
					}
			    
					return true;
			 }
		};
		mExit.registerEntityModifier(modifyShare.deepCopy());
		attachChild(mExit);
		registerTouchArea(mExit);
		
		/*
		 * Facebook
		 * 
		 */
		Sprite mFaceBook = new Sprite(330.0f, 240.0f,
				createResources.shareFaceBook, PandaGameActivity.inst.getVertexBufferObjectManager())
		{
			 @Override
			  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			    float pTouchAreaLocalX, float pTouchAreaLocalY)
			  {
				 
				 if (pSceneTouchEvent.isActionDown()) {
					 clickedSprite(createResources.shareFaceBook,3,false);
					} else if (pSceneTouchEvent.isActionUp()) {
						clickedSprite(createResources.shareFaceBook,3,true);
						if( SoundMaster.isSound() )
						{
							 createResources.soundMaster.playSound("btn.mp3");
						}
						// Points the shared URL helper at the fixed Facebook share address, then
						// opens it.
						url.setUrl("http://www.studio-links.example/r.php?s=fbapps&n=18&p=22");
						url.open();
						
					} else {
						
						return false;
					}
			    
					return true;
			 }
			
		};
		mFaceBook.registerEntityModifier(modifyShare.deepCopy());
		attachChild(mFaceBook);
		registerTouchArea(mFaceBook);
		
		//Twitter
		Sprite makeTwitter = new Sprite(450.0f, 240.0f,
				createResources.shareTwitter, PandaGameActivity.inst.getVertexBufferObjectManager())
		{
			 @Override
			  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			    float pTouchAreaLocalX, float pTouchAreaLocalY)
			  {
				 
				 if (pSceneTouchEvent.isActionDown()) {
					 clickedSprite(createResources.shareTwitter,4,false);
					} else if (pSceneTouchEvent.isActionUp()) {
						clickedSprite(createResources.shareTwitter,4,true);
						if( SoundMaster.isSound() )
						{
							 createResources.soundMaster.playSound("btn.mp3");
						}
						
						url.setUrl("http://www.studio-links.example/r.php?s=tw&n=18&p=22");
						url.open();
						
					} else {
						return false;
					}
			    
					return true;
			 }
			
		};
		makeTwitter.registerEntityModifier(modifyShare.deepCopy());
		attachChild(makeTwitter);
		registerTouchArea(makeTwitter);
		
		
		Sprite sendMail = new Sprite(570.0f, 240.0f,
				createResources.shareEmail, PandaGameActivity.inst.getVertexBufferObjectManager())
		{
			 @Override
			  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			    float pTouchAreaLocalX, float pTouchAreaLocalY)
			  {
				 
				 if (pSceneTouchEvent.isActionDown()) {
					 clickedSprite(createResources.shareEmail,5,false);
		
					} else if (pSceneTouchEvent.isActionUp()) {
						clickedSprite(createResources.shareEmail,5,true);
						if( SoundMaster.isSound() )
						{
							 createResources.soundMaster.playSound("btn.mp3");
						}
						
						// Unlike the other two share buttons, no address is set here; open is
						// called with false on the shared URL helper.
						url.open(false);
						
					} else {
						return false;
					}
			    
					return true;
			 }
			
		};
		sendMail.registerEntityModifier(modifyShare.deepCopy());
		attachChild(sendMail);
		registerTouchArea(sendMail);
		
		
	}

	
	// Replaces the child at pIndex with frame 0 (released) or frame 1 (pressed) of the region
	private void clickedSprite(TiledTextureRegion pTextureRegion, int pIndex,
			boolean pClicked)
	{
		// The child at pIndex is cast to Sprite, and its position is copied so the swap does not
		// move the button.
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
		// Inserting before detaching keeps the new sprite at pIndex: with pIndex 3 the old
		// Facebook button shifts to 4 and is then removed.
		attachChild(newSprite, pIndex);
		detachChild(oldSprite);
	}
}
