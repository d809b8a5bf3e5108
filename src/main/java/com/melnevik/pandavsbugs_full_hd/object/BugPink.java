/*
 * Drives one pink bug, with a left- or right-facing animated sprite and a 63 by 73 rectangle. Both
 * are created by addBug and moved by each process call. The y coordinate falls by elapsed time
 * scaled by (2 + pVelocity). When it reaches -73 or less, the bug leaves the scene's bug list and
 * its sprite is detached, so addBug must run first.
 */
package com.melnevik.pandavsbugs_full_hd.object;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.classes.Rectangle;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class BugPink extends BaseBug {
	
	private final int WIDTH_BUG = 63, HEIGHT_BUG = 73;

	private final float BUG_PINK_SPEED_IN_MSEC = 0.05f;
	private AnimatedSprite sprite;
	private GameScene mScene;
	public Rectangle mRectangle;
	
	public BugPink(GameScene pScene) {
		mScene = pScene;
	}
	
	@Override
	public void addBug(GameScene pScene, float pX, float pY, boolean isRight) {
		if (isRight) {
			sprite = new AnimatedSprite(
					pX,
					pY,
					PandaGameActivity.createResources.gameBugsFourRightTextureRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager());
		} else {
			sprite = new AnimatedSprite(pX, pY,
					PandaGameActivity.createResources.gameBugsFourTextureRegion,
					PandaGameActivity.inst.getVertexBufferObjectManager());
		}
		// Unlike the other bugs, both facings use the same 1.15 scale.
		sprite.setScale(1.15f);
		sprite.animate(100L);
		pScene.attachChild(sprite);
		x = pX;
		y = pY;
		mRectangle = new Rectangle(pX, pY, WIDTH_BUG, HEIGHT_BUG);
	}

	@Override
	public void process(int timeGap, int i, float pVelocity) {
		// Example: 10 ms at velocity 2 moves 10 * 0.05 * 4 = 2 units.
		y -= timeGap * BUG_PINK_SPEED_IN_MSEC * (2.0f + pVelocity);
		mRectangle.setPosition(x, y);
		// The rectangle has already moved even on the step that removes the bug.
		if (y > -HEIGHT_BUG)
			sprite.setPosition(x, y);
		else {
			// Removal is by index i, which must be this bug's current place in arrBug; later
			// entries shift down by one.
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
