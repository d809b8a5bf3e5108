package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's entity modifiers: moves one value of an entity linearly from a start to
 * an end over a duration in seconds.
 */
public abstract class EntityModifier implements Cloneable {
	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;

	protected EntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	/** Sets the value reached after pSecondsElapsed; true once the duration is over. */
	public boolean onUpdate(final Entity pEntity, final float pSecondsElapsed) {
		final float progress = this.mDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / this.mDuration);
		onSetValue(pEntity, this.mFromValue + (this.mToValue - this.mFromValue) * progress);
		return progress >= 1;
	}

	protected abstract void onSetValue(Entity pEntity, float pValue);

	/** A modifier with the same duration and values, to register on another entity. */
	public EntityModifier deepCopy() {
		try {
			return (EntityModifier) clone();
		} catch (final CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
