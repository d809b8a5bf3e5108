/*
 * Drives one blue bug. addBug picks a left- or right-facing animated sprite, attaches it at the
 * given point, and records the position and a 62 by 79 rectangle. Each process call then moves the
 * bug along y and keeps the sprite and rectangle in step. addBug must run before process, which
 * reads the sprite and rectangle that addBug creates.
 */
package com.melnevik.pandavsbugs_full_hd.object;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.classes.Rectangle;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class BugBlue extends BaseBug {

	private final int WIDTH_BUG = 62, HEIGHT_BUG = 79;
	private final float BUG_BLUE_SPEED_IN_MSEC = 0.05f;
	private AnimatedSprite sprite;
	private GameScene mScene;
	private Rectangle mRectangle;

	public BugBlue(GameScene pScene) {
		mScene = pScene;
	}

	@Override
	public void addBug(GameScene pScene, float pX, float pY, boolean isRight) {
		if (isRight) {
			sprite = new AnimatedSprite(
					pX,
					pY,
					PandaGameActivity.createResources.gameBugsTwoRightTextureRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager());
			sprite.setScale(1.16f);
		} else {
			sprite = new AnimatedSprite(
					pX,
					pY,
					PandaGameActivity.createResources.gameBugsTwoTextureRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager());
			sprite.setScale(1.15f);
		}
		// Each animation frame lasts 100 ms.
		sprite.animate(100L);
		pScene.attachChild(sprite);
		x = pX;
		y = pY;
		mRectangle = new Rectangle(pX, pY, WIDTH_BUG, HEIGHT_BUG);
	}

	@Override
	public void process(int timeGap, int i, float pVelocity) {
		// The distance is elapsed time times 0.05 times (2 + pVelocity). For example, 20 ms at
		// velocity 0 moves 20 * 0.05 * 2 = 2 units, and at velocity 1 it moves 3.
		y -= timeGap * BUG_BLUE_SPEED_IN_MSEC * (2.0f + pVelocity);
		mRectangle.setPosition(x, y);
		if (y > -HEIGHT_BUG)
			sprite.setPosition(x, y);
		else {
			// Once y reaches -79 or less, the bug removes itself by index, so i must be its
			// current slot in arrBug, and later entries shift down by one.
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
