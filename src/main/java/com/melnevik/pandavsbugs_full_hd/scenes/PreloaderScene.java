/*
 * Shows a loading screen while resources load on a background thread. The constructor builds a
 * background, a twelve-frame progress bar and a logo drawn on top, then starts LoadingThread,
 * which removes the logo after three seconds and loads resources, reporting progress through
 * loaded. Each frame onManagedUpdate reads that progress and moves the bar to the matching tile,
 * and once progress reaches 100 with a handler registered it calls loadingResourcesFinished.
 */
package com.melnevik.pandavsbugs_full_hd.scenes;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.CreateResources;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PreloaderScene extends Scene {
	public interface ILoadingResourcesFinishedHandler {
		void loadingResourcesFinished();
	}

	private ILoadingResourcesFinishedHandler mLoadingResourcesFinishedHandler;

	private Sprite mLogo;
	private Sprite mBackground;
	private TiledSprite mProgressBar;
	PandaGameActivity mActivity;
	public static boolean loaded = false;

	public PreloaderScene(final PandaGameActivity activity) {
		// The asset names below resolve relative to this folder, so this must run before the
		// texture regions are created.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/loader/");

		ITextureRegion logoTextureRegion = CreateResources
		 .createTiledTextureRegionFromAsset(
		 activity.getTextureManager(), activity,
		 1024, 600, "tsv_bg.png");

		ITextureRegion backgroundTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(activity.getTextureManager(),
						activity, 1024, 600, "bg_loader.jpg")
				.getTextureRegion(0);

		// Twelve frames, one per loader image, indexed 0 to 11 by onManagedUpdate.
		TiledTextureRegion tiledTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(activity.getTextureManager(),
						activity, 393, 111, "loader0.png","loader1.png", "loader2.png",
						"loader3.png", "loader4.png", "loader5.png","loader6.png", "loader7.png", "loader8.png",
						"loader9.png", "loader10.png", "loader11.png");


		this.mLogo = new Sprite(0, 0,
        logoTextureRegion,
        activity.getVertexBufferObjectManager());
		

		this.mBackground = new Sprite(0, 0, backgroundTextureRegion,
				activity.getVertexBufferObjectManager());

		// Centres the bar horizontally and puts it at 510/600 of the background height; for a
		// 1024×600 background and 393-wide frames that is x = (1024 − 393) / 2 = 315.5 and y =
		// 510.
		this.mProgressBar = new TiledSprite(
				(backgroundTextureRegion.getWidth() - tiledTextureRegion
						.getWidth()) / 2, backgroundTextureRegion.getHeight()
						* 510 / 600, tiledTextureRegion,
				activity.getVertexBufferObjectManager());
		this.mProgressBar.setScale(1.2f);
		this.mProgressBar.setCurrentTileIndex(0);


		// Attach order is draw order, so the logo covers the other two until the timer removes it.
		attachChild(this.mBackground);
		attachChild(this.mProgressBar);
		attachChild(this.mLogo);

		mActivity = activity;
		// Started last, so that mActivity and the sprites are set before the thread uses them.
		new LoadingThread().start();

	}

	private class LoadingThread extends Thread implements CreateResources.ILoadResourcesCallback {
		@Override
		public void run() {


			// The timer runs on the engine's updates; after 3 seconds it detaches the logo,
			// uncovering the progress bar.
			mActivity.getEngine()
					.registerUpdateHandler(
							new TimerHandler(3f, new ITimerCallback() {
								@Override
								public void onTimePassed(
										final TimerHandler pTimerHandler) {
									mLogo.detachSelf();
								}
							}));
			// Loading runs on this thread, not the update thread, and calls loaded with progress
			// as it goes.
			PandaGameActivity.createResources.load(this);
		}

		@Override
		public void loaded(int percents) {
			PreloaderScene.this.percents = percents;
		}

	}

	/**
	 * Volatile because the loading thread writes it and the update thread reads it.
	 */
	private volatile int percents = 0;

	public void registerLoadingResourcesFinishedHandler(
			final ILoadingResourcesFinishedHandler pLoadingResourcesFinishedHandler) {
		this.mLoadingResourcesFinishedHandler = pLoadingResourcesFinishedHandler;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		// While progress is at least 100 and a handler is set, the handler is called on each
		// update; with no handler, 100 maps to tile (99 × 12) / 100 = 11.
		if (percents >= 100 && this.mLoadingResourcesFinishedHandler != null)
			this.mLoadingResourcesFinishedHandler.loadingResourcesFinished();
		else {

			// The twelve tiles share 1–100, and integer division truncates: 0 and 1–9 give tile
			// 0, 55 gives 6, 95 gives 11.
			int p = (percents - 1) * 12 / 100;

			this.mProgressBar.setCurrentTileIndex(p);

		}
	}
}
