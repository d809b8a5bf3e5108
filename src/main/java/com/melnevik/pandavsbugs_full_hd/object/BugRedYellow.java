/*
 * Drives one red-yellow bug. addBug creates a left- or right-facing animated sprite scaled 1.15 or
 * 1.16, attaches it at the given point, and stores the position with a 62 by 70 rectangle. Each
 * process call moves the bug along y by elapsed time times speed times (2 + pVelocity), and keeps
 * the rectangle and sprite together. At y of -70 or below, the bug is removed from the scene's
 * list and detached, so addBug must precede process.
 */
package com.melnevik.pandavsbugs_full_hd.object;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.classes.Rectangle;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class BugRedYellow extends BaseBug {

	private final int WIDTH_BUG = 62, HEIGHT_BUG = 70;
	private final float BUG_RED_YELLOW_SPEED_IN_MSEC = 0.05f;
	private AnimatedSprite sprite;
	private GameScene mScene;
	public Rectangle mRectangle;

	public BugRedYellow(GameScene pScene) {
		mScene = pScene;
	}
	
	@Override
	public void addBug(GameScene pScene, float pX, float pY, boolean isRight) {
		if (isRight) {
			sprite = new AnimatedSprite(
					pX,
					pY,
					PandaGameActivity.createResources.gameBugsOneRightTextureRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager());
			sprite.setScale(1.16f);
		} else {
			sprite = new AnimatedSprite(
					pX,
					pY,
					PandaGameActivity.createResources.gameBugsOneTextureRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager());
			sprite.setScale(1.15f);
		}
		// Each frame of the animation lasts 100 ms.
		sprite.animate(100L);
		pScene.attachChild(sprite);
		x = pX;
		y = pY;
		mRectangle = new Rectangle(pX, pY, WIDTH_BUG, HEIGHT_BUG);
	}

	@Override
	public void process(int timeGap, int i, float pVelocity) {
		// Example: 30 ms at velocity 0 moves 30 * 0.05 * 2 = 3 units.
		y -= timeGap * BUG_RED_YELLOW_SPEED_IN_MSEC * (2.0f + pVelocity);
		mRectangle.setPosition(x, y);
		if (y > -HEIGHT_BUG)
			sprite.setPosition(x, y);
		else {
			// Removes the entry at index i, so i must match this bug's slot in arrBug; entries
			// after it shift down by one.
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
