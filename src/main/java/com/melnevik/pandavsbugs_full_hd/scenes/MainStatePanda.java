/*
 * Holds the activity statically, switches the engine's current scene and, in the free build,
 * places or removes the banner ad to suit each scene. An instance wraps a MenuScene as its child
 * and forwards every scene touch to it. init must run before setScene, which reads the stored
 * activity. setScene changes the scene at once on the caller's thread. The ad view is updated
 * afterwards on the UI thread through a posted Runnable.
 */
package com.melnevik.pandavsbugs_full_hd.scenes;

import android.view.Gravity;
import android.view.View;

import com.google.ads.AdRequest;
import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.Dynamics;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Finished;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.LFinished;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Lose;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Quit;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Share;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.TSV;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class MainStatePanda extends Scene {
	
	/**
	 * Set by init and read by setScene and getInit; it stays null until init runs, so calling
	 * setScene first throws a NullPointerException.
	 */
	private static PandaGameActivity activity;

	/**
	 * Starts at -1, outside the 0 to 5 range of the STATE_ constants below.
	 */
	public static int MainState = -1;

	public static final int STATE_MENU_PLAY_GAME = 0;
	public static final int STATE_MENU_SCORE = 1;
	public static final int STATE_MENU_RULES = 2;
	public static final int STATE_MENU_SOUND = 3;
	public static final int STATE_QUIT = 4;
	public static final int STATE_MENU = 5;
	
	public MenuScene mMenuScene;
	
	public static void init(final PandaGameActivity base){
		activity = base;
	}
	
	public static PandaGameActivity getInit(){
		return activity;
	}
	
	public MainStatePanda(){
		// The menu is created once per instance and attached as this scene's only child.
		mMenuScene = new MenuScene();
		
		startGame();
	}
	
	private void startGame(){
		attachChild(mMenuScene);
	}

	// The menu is a child, not the engine's scene, so its buttons get the touches from here.
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return mMenuScene.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	public static void setScene(final Scene pScene){
		// The scene changes right away on the calling thread, while the ad work below is posted to
		// the UI thread, since Android views may only be changed there.
		activity.getEngine().setScene(pScene);
		
		// Ads are handled only when the free flag is set and an ad view exists; otherwise only the
		// scene changes.
		if(Dynamics.isFree && activity.mAdView != null){
			activity.runOnUiThread(new Runnable(){
				private void request(){
					activity.mAdView.loadAd(new AdRequest());
				}
	
				@Override
				public void run() {
					// Checks run in order, and the first matching type decides. GameScene, Lose
					// and Finished get the ad bottom-centre, the other listed scenes bottom-left,
					// and each match makes it visible and sends a new ad request on every switch.
					if(pScene instanceof GameScene){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof MenuScene){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.LEFT); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof AboutScene){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.LEFT); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof RulesScence){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.LEFT); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof Lose){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof Finished){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof LFinished){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.LEFT); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof Quit){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.LEFT); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof Share){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.LEFT); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else if(pScene instanceof TSV){
						activity.repositionAdView(Gravity.BOTTOM | Gravity.LEFT); // gravity
						activity.mAdView.setVisibility(View.VISIBLE);
						request();
					}else{
						// Any scene type not listed removes the ad view from the layout rather
						// than hiding it.
						activity.mLayout.removeView(activity.mAdView);
					}
				}
			});
		}
	}
}
