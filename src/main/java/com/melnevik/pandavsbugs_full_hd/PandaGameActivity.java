package com.melnevik.pandavsbugs_full_hd;

import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdView;
import com.melnevik.pandavsbugs_full_hd.classes.CreateResources;
import com.melnevik.pandavsbugs_full_hd.parametr.ParametrGame;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_full_hd.scenes.PreloaderScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The start: a 1024 x 600 camera, the preloader as the first scene, and the layout that holds the
 * engine's view with the ad view over its bottom edge. Scenes reach the game's shared state through
 * the static members.
 */
public class PandaGameActivity extends BaseGameActivity {
	public static final int CAMERA_WIDTH = 1024;
	public static final int CAMERA_HEIGHT = 600;

	public static PandaGameActivity inst;
	public static CreateResources createResources;
	public static ParametrGame parametr;
	public static int SCORE = 0;
	public static MainStatePanda mStatePanda;

	public FrameLayout mLayout;
	public AdView mAdView;

	@Override
	public EngineOptions onCreateEngineOptions() {
		inst = this;
		return new EngineOptions(new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
	}

	@Override
	protected void onSetContentView() {
		mLayout = new FrameLayout(this);
		mLayout.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mAdView = new AdView(this);
		setContentView(mLayout);
	}

	@Override
	public void onCreateResources() {
		createResources = new CreateResources(getTextureManager(), this, getVertexBufferObjectManager());
		parametr = new ParametrGame(this);
	}

	@Override
	public Scene onCreateScene() {
		PreloaderScene preloaderScene = new PreloaderScene(this);
		preloaderScene.registerLoadingResourcesFinishedHandler(new PreloaderScene.ILoadingResourcesFinishedHandler() {
			@Override
			public void loadingResourcesFinished() {
				MainStatePanda.init(PandaGameActivity.this);
				mStatePanda = new MainStatePanda();
				MainStatePanda.setScene(mStatePanda);
			}
		});
		return preloaderScene;
	}

	/**
	 * Puts the ad view at the bottom of the screen with the given gravity, adding it back to the
	 * layout when a scene switch took it out.
	 */
	public void repositionAdView(int gravity) {
		if (mAdView.getParent() != null) {
			mLayout.removeView(mAdView);
		}
		mLayout.addView(mAdView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
	}

	public static void vibrate(long milliseconds) {
		Vibrator vibrator = (Vibrator) inst.getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
