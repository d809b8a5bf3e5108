/*
 * Drives one orange bug. addBug attaches a left- or right-facing animated sprite at the given
 * point and records the position and a 62 by 72 rectangle, which is public here. Each process call
 * moves the bug along y by elapsed time and velocity, and updates both the rectangle and the
 * sprite. When the bug passes y = -72, it drops out of the scene's bug list and its sprite is
 * detached. addBug has to precede process.
 */
package com.melnevik.pandavsbugs_full_hd.object;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.classes.Rectangle;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class BugOrange extends BaseBug {
	
	private final int WIDTH_BUG = 62, HEIGHT_BUG = 72;
	private final float BUG_ORANGE_SPEED_IN_MSEC = 0.05f;
	private AnimatedSprite sprite;
	private GameScene mScene;
	public Rectangle mRectangle;

	public BugOrange(GameScene pScene) {
		mScene = pScene;
	}

	@Override
	public void addBug(GameScene pScene, float pX, float pY, boolean isRight) {
		if (isRight) {
			sprite = new AnimatedSprite(pX, pY, PandaGameActivity.createResources.gameBugsThreeRightTextureRegion,
							PandaGameActivity.inst.getVertexBufferObjectManager());
			sprite.setScale(1.16f);
		} else {
			sprite = new AnimatedSprite(pX, pY,
					PandaGameActivity.createResources.gameBugsThreeTextureRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager());
			sprite.setScale(1.15f);
		}
		// The frame duration is 100 ms.
		sprite.animate(100L);
		pScene.attachChild(sprite);
		x = pX;
		y = pY;
		mRectangle = new Rectangle(pX, pY, WIDTH_BUG, HEIGHT_BUG);
	}

	@Override
	public void process(int timeGap, int i, float pVelocity) {
		// Example: a 40 ms gap at velocity 0.5 moves 40 * 0.05 * 2.5 = 5 units.
		y -= timeGap * BUG_ORANGE_SPEED_IN_MSEC * (2.0f + pVelocity);
		mRectangle.setPosition(x, y);
		if (y > -HEIGHT_BUG)
			sprite.setPosition(x, y);
		else {
			// The index i must be this bug's slot in arrBug; entries after it shift down one.
			// Detaching uses the scene given to the constructor.
			mScene.arrBug.remove(i);
			mScene.detachChild(sprite);
		}
	}

	@Override
	public Rectangle getRectangle() {
		return mRectangle;
	}

	@Override
	public AnimatedSprite getSprite() {
		return sprite;
	}

	@Override
	public void setSprite(AnimatedSprite pSprite) {
		sprite = pSprite;
	}
}
