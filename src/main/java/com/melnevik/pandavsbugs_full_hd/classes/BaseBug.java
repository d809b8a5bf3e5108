package com.melnevik.pandavsbugs_full_hd.classes;

import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A bug climbing a tree. The four kinds override the placing, the climb and the sprite; a plain
 * BaseBug only holds what a save keeps: position, tree and kind.
 */
public class BaseBug {
	public enum Bug {
		Red_Yellow, Blue, Orange, Pink
	}

	public float x;
	public float y;
	private int mTree;
	private Bug mTypeBug;

	public int getTree() {
		return mTree;
	}

	public void setTree(int tree) {
		mTree = tree;
	}

	public Bug getTypeBug() {
		return mTypeBug;
	}

	public void setTypeBug(Bug typeBug) {
		mTypeBug = typeBug;
	}

	/** Creates the bug's sprite at (pX, pY) on pScene, facing right when isRight is set. */
	public void addBug(GameScene pScene, float pX, float pY, boolean isRight) {
	}

	/** Moves the bug by one frame of timeGap ms; i is its index in the scene's bug list. */
	public void process(int timeGap, int i, float pVelocity) {
	}

	public Rectangle getRectangle() {
		return null;
	}

	public AnimatedSprite getSprite() {
		return null;
	}

	public void setSprite(AnimatedSprite pSprite) {
	}
}
