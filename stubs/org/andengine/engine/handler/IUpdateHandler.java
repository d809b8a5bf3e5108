package org.andengine.engine.handler;

/** Stand-in for AndEngine's IUpdateHandler: called by the engine on every tick. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
