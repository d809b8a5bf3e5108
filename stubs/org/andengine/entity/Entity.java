package org.andengine.entity;

import org.andengine.entity.modifier.EntityModifier;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's Entity: a node of the scene graph with its children in order, a
 * position relative to its parent, scale, alpha, visibility, rotation and entity modifiers. An
 * update runs the modifiers and then reaches every child. Attaching an entity that already has a
 * parent moves it to the new parent. Nothing is drawn.
 */
public class Entity {
	private float mX;
	private float mY;
	private float mScale = 1;
	private float mAlpha = 1;
	private float mRotation;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<EntityModifier> mModifiers = new ArrayList<EntityModifier>();
	private final ArrayList<Float> mModifierSeconds = new ArrayList<Float>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/** The position in the coordinates of the root of the graph this entity hangs in. */
	public float getSceneX() {
		return this.mParent == null ? this.mX : this.mParent.getSceneX() + this.mX;
	}

	public float getSceneY() {
		return this.mParent == null ? this.mY : this.mParent.getSceneY() + this.mY;
	}

	public float getScale() {
		return this.mScale;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public Entity getParent() {
		return this.mParent;
	}

	public void attachChild(final Entity pEntity) {
		attachChild(pEntity, this.mChildren.size() - (pEntity.mParent == this ? 1 : 0));
	}

	public void attachChild(final Entity pEntity, final int pIndex) {
		if (pEntity.mParent != null) {
			pEntity.mParent.detachChild(pEntity);
		}
		this.mChildren.add(pIndex, pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(final Entity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public int getChildIndex(final Entity pEntity) {
		return this.mChildren.indexOf(pEntity);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	/** One modifier may be registered on several entities; each keeps its own elapsed time. */
	public void registerEntityModifier(final EntityModifier pEntityModifier) {
		this.mModifiers.add(pEntityModifier);
		this.mModifierSeconds.add(0f);
	}

	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = this.mModifiers.size() - 1; i >= 0; i--) {
			final float seconds = this.mModifierSeconds.get(i) + pSecondsElapsed;
			this.mModifierSeconds.set(i, seconds);
			if (this.mModifiers.get(i).onUpdate(this, seconds)) {
				this.mModifiers.remove(i);
				this.mModifierSeconds.remove(i);
			}
		}
		// A copy, since children are attached and detached from inside their own updates.
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
