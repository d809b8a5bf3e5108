/*
 * Loads the game's textures and sounds and keeps them in public fields that other code reads once
 * loading is done. load() runs a fixed sequence of private loaders. Each loader first points the
 * shared asset base path of BitmapTextureAtlasTextureRegionFactory at its own folder, then calls
 * createTiledTextureRegionFromAsset for every picture or frame set. That helper builds a BILINEAR
 * atlas, lays the frames out left to right, loads the atlas and returns a TiledTextureRegion, some
 * of them stored in fields typed ITextureRegion. Progress is reported through
 * ILoadResourcesCallback between loaders.
 */
package com.melnevik.pandavsbugs_full_hd.classes;

import android.content.Context;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Construct once with a TextureManager and Context, then call load() before reading any field;
 * until then the region fields are null.
 */
public class CreateResources {

    /**
     * Passed to every new BitmapTextureAtlas, so each atlas's load() goes through this manager.
     */
    private TextureManager mTextureManager;
    /**
     * Used by the atlas factory to open the asset files named in each loader.
     */
    private Context mContext = null;

    public BitmapTextureAtlas mBackgroundTexture;
    //Menu
    public TiledTextureRegion menuTSVTextureRegion;
    /**
     * Two-tile regions hold the first path as tile 0 and the second as tile 1; in loadMenu the
     * first path of each pair ends in -off and the second in -on.
     */
    public TiledTextureRegion menuSoundONTextureRegion;
    public TiledTextureRegion menuSoundOFFTextureRegion;
    /**
     * Typed as ITextureRegion but assigned a one-tile TiledTextureRegion, which compiles because
     * TiledTextureRegion implements ITextureRegion; the other ITextureRegion fields here are
     * filled the same way.
     */
    public ITextureRegion menuBackgroundTextureRegion;
    public TiledTextureRegion menuPlayTextureRegion;
    public TiledTextureRegion menuRulesTextureRegion;
    public TiledTextureRegion menuScoreTextureRegion;
    public TiledTextureRegion menuQuitTextureRegion;
    public ITextureRegion exitGameITextureRegion;

    //Rules
    public ITextureRegion rulesBackgroundTextRegion;
    public TiledTextureRegion rulesBackTextureRegion;

    //About Us
    public ITextureRegion aboutBackgroundTextureRegion;
    public TiledTextureRegion aboutMailTextureRegion;
    public TiledTextureRegion aboutAppStoreTextureRegion;
    public TiledTextureRegion aboutTwitterTextureRegion;
    public TiledTextureRegion aboutFacebookTextureRegion;
    public TiledTextureRegion aboutFacebookTwitterTextureRegion;

    //Share
    public ITextureRegion shareTextureRegion;
    public TiledTextureRegion shareEmail;
    public TiledTextureRegion shareFaceBook;
    public TiledTextureRegion shareTwitter;

    //Game Bugs
    public TiledTextureRegion gameBugsOneTextureRegion;
    /**
     * Mirrored set, built from the same frame names with an r suffix and kept in its own region,
     * so each bug's left and right animations are separate six-frame regions.
     */
    public TiledTextureRegion gameBugsOneRightTextureRegion;

    public TiledTextureRegion gameBugsTwoTextureRegion;
    public TiledTextureRegion gameBugsTwoRightTextureRegion;

    public TiledTextureRegion gameBugsThreeTextureRegion;
    public TiledTextureRegion gameBugsThreeRightTextureRegion;

    public TiledTextureRegion gameBugsFourTextureRegion;
    public TiledTextureRegion gameBugsFourRightTextureRegion;

    /**
     * The blue death set is read from bug02, red-yellow from bug01, orange from bug03 and pink
     * from bug04, each as three 71 x 71 frames.
     */
    public TiledTextureRegion gameBugBlueDeathTextureRegion;
    public TiledTextureRegion gameBugRedYellowDeathTextureRegion;
    public TiledTextureRegion gameBugOrangeDeathTextureRegion;
    public TiledTextureRegion gameBugPinkDeathTextureRegion;

    public TiledTextureRegion gameBugBlueRightDeathTextureRegion;
    public TiledTextureRegion gameBugRightRedYellowDeathTextureRegion;
    public TiledTextureRegion gameBugOrangeRightDeathTextureRegion;
    public TiledTextureRegion gameBugPinkRightDeathTextureRegion;
    /**
     * Three-frame death animation from the shared death folder rather than one bug's folder.
     */
    public TiledTextureRegion gameBugDeathGeneral;


    //Game Panda
    public TiledTextureRegion gamePanda;
    public TiledTextureRegion gamePandaAttack;
    public TiledTextureRegion gamePandaUP;
    public TiledTextureRegion gamePandaDOWN;
    public TiledTextureRegion gamePandaRightUP;
    public TiledTextureRegion gamePandaRightDOWN;
    /**
     * Single-tile region; the left and right death pictures are kept in separate fields.
     */
    public TiledTextureRegion gamePandaDeath;
    public TiledTextureRegion gamePandaRightDeath;

    /**
     * Six 221 px frames give a 1326 px wide atlas, still under the width at which the helper
     * splits frame sets.
     */
    public TiledTextureRegion gamePandaLR;
    public TiledTextureRegion gamePandaRightLR;

    public TiledTextureRegion gamePandaJump;

    //WorldGame
    public ITextureRegion gameBackground;
    public TiledTextureRegion gameHitTextureRegion;
    public TiledTextureRegion gameExitTextureRegion;
    public ITextureRegion gameComboTextureRegion;
    public ITextureRegion gamebackgroundOne;
    public ITextureRegion gamebackgroundTwo;
    public ITextureRegion gameTree;

    //Game
    public ITextureRegion[] gameTime;
    /**
     * Indexed by digit value 0 to 9; each glyph sits in its own atlas at its own width (23 px for
     * 1, 43 px for 0), so a number drawn from these must advance by each region's width.
     */
    public ITextureRegion[] gameScore;
    public ITextureRegion gameYesModal;
    public ITextureRegion gameNoModal;
    public ITextureRegion gameYesOnModal;
    public ITextureRegion gameNoOnModal;
    public ITextureRegion gameLose;
    public ITextureRegion gameFinished;

    //TSV
    public ITextureRegion tsvBackgroundTextureRegion;
    public TiledTextureRegion tsvAboutTextureRegion;
    public TiledTextureRegion tsvShareTextureRegion;
    public TiledTextureRegion tsvMoreAppTextureRegion;

    //Sound
    public SoundMaster soundMaster;

    /**
     * load() calls this directly on its own thread, between loaders, with a fixed percentage.
     */
    public interface ILoadResourcesCallback {
        public void loaded(int percent);
    }

    /**
     * Only keeps the references; no texture is created until load() runs.
     */
    public CreateResources(TextureManager pTextureManager, Context pContext, VertexBufferObjectManager pVertexBufferObjectManager) {
        this.mTextureManager = pTextureManager;
        this.mContext = pContext;
    }

    /**
     * Packs the given frames side by side into one atlas and returns them as one tiled region,
     * with tile i taken from path[i]. All frames are treated as onePictWidth by onePictHeight, so
     * the atlas is path.length * onePictWidth wide and onePictHeight high. For example, six 62 px
     * bug frames give a 372 x 70 atlas.
     */
    public static TiledTextureRegion createTiledTextureRegionFromAsset(TextureManager pTextureManager, Context pContext, int onePictWidth, int onePictHeight, String... path) {
        // Too wide for one atlas: split the frames into two halves and join the resulting regions
        if (path.length * onePictWidth > 1950) {
            // Ceiling of half the count: 9 frames of 221 px (1989 px) give 4 + 1 = 5 in the first
            // half and 4 in the second, so the first half is never the smaller one.
            int sizeFirst = (int) (Math.floor((path.length / 2.0)) + (path.length % 2));
            String[] first = new String[sizeFirst];
            for (int i = 0; i < first.length; i++) {
                first[i] = path[i];
            }
            // The second half takes the remaining frames in order, so after joining, tile indices
            // still match the original path order.
            String[] second = new String[path.length - sizeFirst];
            for (int i = 0; i < second.length; i++) {
                second[i] = path[i + sizeFirst];
            }
            // Each half is checked again by the recursive call; 18 frames of 221 px split into 9
            // and 9, and each 9 splits again into 5 and 4.
            TiledTextureRegion ttr1 = createTiledTextureRegionFromAsset(pTextureManager, pContext, onePictWidth, onePictHeight, first);
            TiledTextureRegion ttr2 = createTiledTextureRegionFromAsset(pTextureManager, pContext, onePictWidth, onePictHeight, second);
            // The joined region spans one atlas per half, and each half's atlas was already loaded
            // inside its own call.
            return getOneTiledTextureRegionFromMany(ttr1, ttr2);
        } else {
            // Width grows with frame count and height is one frame, so all frames sit in a single
            // row.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, path.length * onePictWidth, onePictHeight, TextureOptions.BILINEAR);
            ITextureRegion[] iTextureRegions = new ITextureRegion[path.length];
            for (int i = 0; i < path.length; i++) {
                // Frame i goes to x = onePictWidth * i, y = 0; with 62 px frames the sixth frame
                // (i = 5) starts at x = 310.
                iTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, pContext, path[i], onePictWidth * i, 0);
            }
            // Tile i of the returned region is iTextureRegions[i], so tile order is path order.
            TiledTextureRegion region = new TiledTextureRegion(bitmapTextureAtlas, iTextureRegions);
            // Called after all frames are placed; this hands the finished atlas to its
            // TextureManager for loading.
            bitmapTextureAtlas.load();
            return region;
        }
    }

    /**
     * Joins the tiles of several tiled regions into one, keeping their order: all tiles of
     * pArray[0], then all of pArray[1], and so on.
     */
    public static TiledTextureRegion getOneTiledTextureRegionFromMany(TiledTextureRegion... pArray) {
        // The first pass only counts tiles so the result array can be sized; for halves of 5 and 4
        // tiles it ends at 9.
        int counter = 0;
        for (int i = 0; i < pArray.length; i++) {
            for (int j = 0; j < pArray[i].getTileCount(); j++) {
                counter++;
            }
        }
        ITextureRegion[] arr = new ITextureRegion[counter];
        // Reset so the second pass can reuse the counter as the write position in arr.
        counter = 0;
        for (int i = 0; i < pArray.length; i++) {
            for (int j = 0; j < pArray[i].getTileCount(); j++) {
                // Copies references to the existing tile regions, which keep pointing at their own
                // atlases; nothing is reloaded.
                arr[counter] = pArray[i].getTextureRegion(j);
                counter++;
            }
        }
        // The texture passed is that of the first tile, and false turns off the constructor's
        // check that all tiles share one texture, a check that tiles taken from different atlases
        // would not pass.
        return new TiledTextureRegion(arr[0].getTexture(), false, arr);
    }

    /**
     * The percentages are fixed steps written into the sequence, not measured from the work done.
     */
    public void load(ILoadResourcesCallback callback) {
        // Sound setup runs before any texture, so the first report (12) follows it.
        soundMaster = new SoundMaster("sound/", PandaGameActivity.inst);
        soundMaster.initSounds();
        callback.loaded(12);
        loadMenu();
        callback.loaded(25);
        loadGameBugs();
        callback.loaded(42);
        loadGamePanda();
        callback.loaded(62);
        loadTSV();
        callback.loaded(66);
        loadGameWorld();
        callback.loaded(72);
        loadRules();
        callback.loaded(80);
        loadAbout();
        callback.loaded(86);
        loadGame();
        callback.loaded(95);
        loadGameModal();
        // The 100 report comes before loadGameShare and the second loadAbout call, so a listener
        // reacting to 100 runs while those textures are still being created.
        callback.loaded(100);
        loadGameShare();
        loadAbout();
    }

    /**
     * Every loader starts by setting the base path because it is static state of the factory, and
     * the previous loader leaves its own folder set.
     */
    private void loadMenu() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

        // A single 1024 x 600 picture becomes a one-tile region in its own 1024 x 600 atlas.
        menuBackgroundTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, "menu.jpg");
        menuPlayTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 162, 64, "buttons/button-play-off.png", "buttons/button-play-on.png");
        menuRulesTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 182, 64, "buttons/button-rules-off.png", "buttons/button-rules-on.png");
        menuScoreTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 201, 64, "buttons/button-score-off.png", "buttons/button-score-on.png");
        menuSoundONTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 104, 66, "buttons/button-sound-ON-off.png", "buttons/button-sound-ON-on.png");
        menuSoundOFFTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 142, 66, "buttons/button-sound-OFF-off.png", "buttons/button-sound-OFF-on.png");
        menuQuitTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 138, 69, "buttons/button-quit-off.png", "buttons/button-quit-on.png");
        // Tall buttons work the same way: two 96 px frames give a 192 x 203 atlas.
        menuTSVTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 96, 203, "buttons/tsv_0.png", "buttons/tsv_1.png");

        exitGameITextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 445, 338, "quit-yes-no.png");
    }

    private void loadRules() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/help/");
        rulesBackgroundTextRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, "help_touch.jpg");
        // Two 202 px frames give a 404 x 113 atlas.
        rulesBackTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 202, 113, "back_0.png", "back_1.png");
    }

    private void loadAbout() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/about/");
        aboutBackgroundTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, "bg_about.jpg");
        // At 706 px, the two mail frames need a 1412 px wide atlas, the widest two-frame set here
        // but still under the split width.
        aboutMailTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 706, 35, "buttons/mail0.png", "buttons/mail1.png");
        aboutAppStoreTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 315, 35, "buttons/store0.png", "buttons/store1.png");
        aboutTwitterTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 126, 30, "buttons/twitter0.png", "buttons/twitter1.png");
        aboutFacebookTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 170, 30, "buttons/facebook0.png", "buttons/facebook1.png");
    }

    private void loadGameShare() {
        // Sets gfx/menu/ again because the share graphics are read from the menu folder, and other
        // loaders have changed the base path since loadMenu.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
        shareTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 524, 259, "share_bg.png");
        // The three share buttons use the same 135 x 135 frame size, so each pair sits in a 270 x
        // 135 atlas.
        shareEmail = createTiledTextureRegionFromAsset(mTextureManager, mContext, 135, 135, "buttons/mail_0.png", "buttons/mail_1.png");
        shareFaceBook = createTiledTextureRegionFromAsset(mTextureManager, mContext, 135, 135, "buttons/facebook_0.png", "buttons/facebook_1.png");
        shareTwitter = createTiledTextureRegionFromAsset(mTextureManager, mContext, 135, 135, "buttons/twitter_0.png", "buttons/twitter_1.png");
    }

    private void loadGameBugs() {
        // The bug sets below are read relative to gfx/game/, so folder names such as bug01 are
        // part of each path.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        gameBugsOneTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 62, 70, "bug01/BUG_1_frames-01.png", "bug01/BUG_1_frames-02.png", "bug01/BUG_1_frames-03.png", "bug01/BUG_1_frames-04.png", "bug01/BUG_1_frames-05.png", "bug01/BUG_1_frames-06.png");
        gameBugsOneRightTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 62, 70, "bug01/BUG_1_frames-01r.png", "bug01/BUG_1_frames-02r.png", "bug01/BUG_1_frames-03r.png", "bug01/BUG_1_frames-04r.png", "bug01/BUG_1_frames-05r.png", "bug01/BUG_1_frames-06r.png");


        gameBugsTwoTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 62, 79, "bug02/BUG_2_frames-01.png", "bug02/BUG_2_frames-02.png", "bug02/BUG_2_frames-03.png", "bug02/BUG_2_frames-04.png", "bug02/BUG_2_frames-05.png", "bug02/BUG_2_frames-06.png");
        gameBugsTwoRightTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 62, 79, "bug02/BUG_2_frames-01r.png", "bug02/BUG_2_frames-02r.png", "bug02/BUG_2_frames-03r.png", "bug02/BUG_2_frames-04r.png", "bug02/BUG_2_frames-05r.png", "bug02/BUG_2_frames-06r.png");

        gameBugsThreeTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 62, 72, "bug03/BUG_3_frames-01.png", "bug03/BUG_3_frames-02.png", "bug03/BUG_3_frames-03.png", "bug03/BUG_3_frames-04.png", "bug03/BUG_3_frames-05.png", "bug03/BUG_3_frames-06.png");
        gameBugsThreeRightTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 62, 72, "bug03/BUG_3_frames-01r.png", "bug03/BUG_3_frames-02r.png", "bug03/BUG_3_frames-03r.png", "bug03/BUG_3_frames-04r.png", "bug03/BUG_3_frames-05r.png", "bug03/BUG_3_frames-06r.png");

        // Bug four frames are 63 px wide, so both of its atlases are 378 x 73.
        gameBugsFourTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 63, 73, "bug04/BUG_4_frames-01.png", "bug04/BUG_4_frames-02.png", "bug04/BUG_4_frames-03.png", "bug04/BUG_4_frames-04.png", "bug04/BUG_4_frames-05.png", "bug04/BUG_4_frames-06.png");
        gameBugsFourRightTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 63, 73, "bug04/BUG_4_frames-01r.png", "bug04/BUG_4_frames-02r.png", "bug04/BUG_4_frames-03r.png", "bug04/BUG_4_frames-04r.png", "bug04/BUG_4_frames-05r.png", "bug04/BUG_4_frames-06r.png");

        // Three 71 px frames give a 213 x 71 atlas per death set.
        gameBugBlueDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug02/death/BUG_2_death-01.png", "bug02/death/BUG_2_death-02.png", "bug02/death/BUG_2_death-03.png");
        gameBugBlueRightDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug02/death/BUG_2_death-01r.png", "bug02/death/BUG_2_death-02r.png", "bug02/death/BUG_2_death-03r.png");
        gameBugRedYellowDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug01/death/BUG_1_death-01.png", "bug01/death/BUG_1_death-02.png", "bug01/death/BUG_1_death-03.png");
        gameBugRightRedYellowDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug01/death/BUG_1_death-01r.png", "bug01/death/BUG_1_death-02r.png", "bug01/death/BUG_1_death-03r.png");
        gameBugOrangeDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug03/death/BUG_3_death-01.png", "bug03/death/BUG_3_death-02.png", "bug03/death/BUG_3_death-03.png");
        gameBugOrangeRightDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug03/death/BUG_3_death-01r.png", "bug03/death/BUG_3_death-02r.png", "bug03/death/BUG_3_death-03r.png");
        gameBugPinkDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug04/death/BUG_4_death-01.png", "bug04/death/BUG_4_death-02.png", "bug04/death/BUG_4_death-03.png");
        gameBugPinkRightDeathTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "bug04/death/BUG_4_death-01r.png", "bug04/death/BUG_4_death-02r.png", "bug04/death/BUG_4_death-03r.png");

        gameBugDeathGeneral = createTiledTextureRegionFromAsset(mTextureManager, mContext, 71, 71, "death/BUG_death-01.png", "death/BUG_death-02.png", "death/BUG_death-03.png");
    }

    private void loadGamePanda() {
        // UP, DOWN, DeathL, DeathR and L_R in the paths below are subfolders of this base path.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/panda/");
        // Tile 0 is panda.png and tile 1 pandar.png, so unlike the bugs both facings share one
        // region; gamePandaAttack and gamePandaJump are built the same way.
        gamePanda = createTiledTextureRegionFromAsset(mTextureManager, mContext, 122, 152, "panda.png", "pandar.png");
        gamePandaAttack = createTiledTextureRegionFromAsset(mTextureManager, mContext, 119, 140, "panda-attack.png", "panda-attackr.png");
        // Five 134 px frames give a 670 x 194 atlas; gamePandaRightUP below uses the same size for
        // its r frames.
        gamePandaUP = createTiledTextureRegionFromAsset(mTextureManager, mContext, 134, 194, "UP/pandaUP-01.png", "UP/pandaUP-02.png", "UP/pandaUP-03.png", "UP/pandaUP-04.png", "UP/pandaUP-05.png");
        gamePandaDOWN = createTiledTextureRegionFromAsset(mTextureManager, mContext, 131, 181, "DOWN/panda-move-DOWN-01.png", "DOWN/panda-move-DOWN-02.png", "DOWN/panda-move-DOWN-03.png", "DOWN/panda-move-DOWN-04.png", "DOWN/panda-move-DOWN-05.png");
        gamePandaRightUP = createTiledTextureRegionFromAsset(mTextureManager, mContext, 134, 194, "UP/pandaUP-01r.png", "UP/pandaUP-02r.png", "UP/pandaUP-03r.png", "UP/pandaUP-04r.png", "UP/pandaUP-05r.png");
        gamePandaRightDOWN = createTiledTextureRegionFromAsset(mTextureManager, mContext, 131, 181, "DOWN/panda-move-DOWN-01r.png", "DOWN/panda-move-DOWN-02r.png", "DOWN/panda-move-DOWN-03r.png", "DOWN/panda-move-DOWN-04r.png", "DOWN/panda-move-DOWN-05r.png");
        gamePandaDeath = createTiledTextureRegionFromAsset(mTextureManager, mContext, 150, 173, "DeathL/panda-death-1.png");
        gamePandaRightDeath = createTiledTextureRegionFromAsset(mTextureManager, mContext, 150, 173, "DeathR/panda-death-1r.png");
        gamePandaLR = createTiledTextureRegionFromAsset(mTextureManager, mContext, 221, 162, "L_R/Panda-L_R-01.png", "L_R/Panda-L_R-02.png", "L_R/Panda-L_R-03.png", "L_R/Panda-L_R-04.png", "L_R/Panda-L_R-05.png", "L_R/Panda-L_R-06.png");
        gamePandaRightLR = createTiledTextureRegionFromAsset(mTextureManager, mContext, 221, 162, "L_R/Panda-L_R-01r.png", "L_R/Panda-L_R-02r.png", "L_R/Panda-L_R-03r.png", "L_R/Panda-L_R-04r.png", "L_R/Panda-L_R-05r.png", "L_R/Panda-L_R-06r.png");
        gamePandaJump = createTiledTextureRegionFromAsset(mTextureManager, mContext, 191, 180, "panda-jump.png", "panda-jumpr.png");
    }

    private void loadGameWorld() {
        // Back to gfx/game/, since loadGamePanda and loadTSV have changed the base path since
        // loadGameBugs.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
        // The 1152 px background is the widest single frame loaded here and is still below the
        // split width.
        gameBackground = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1152, 708, "00.png");
        gamebackgroundOne = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1088, 649, "01.png");
        gamebackgroundTwo = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1056, 632, "03.png");
        gameTree = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, "02.png");

        gameHitTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 123, 123, "hit_0.png", "hit_1.png");
        gameExitTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 95, 95, "exit_0.png", "exit_1.png");
        gameComboTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 198, 107, "combo.png");
    }

    private void loadGame() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/font/");
        // Holds digits 0 to 9 at their own index and sec.png at index 10; slots 11 and 12 are not
        // filled here and stay null.
        gameTime = new ITextureRegion[13];
        // Each digit gets its own atlas sized to its glyph, so widths differ, for example 20 px
        // for 1 and 34 px for 2 and 7.
        gameTime[0] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 33, 41, "time/0.png");
        gameTime[1] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 20, 41, "time/1.png");
        gameTime[2] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 34, 41, "time/2.png");
        gameTime[3] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 30, 41, "time/3.png");
        gameTime[4] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 32, 41, "time/4.png");
        gameTime[5] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 30, 41, "time/5.png");
        gameTime[6] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 33, 41, "time/6.png");
        gameTime[7] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 34, 41, "time/7.png");
        gameTime[8] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 32, 41, "time/8.png");
        gameTime[9] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 33, 41, "time/9.png");
        gameTime[10] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 66, 41, "time/sec.png");

        // Ten slots, one per digit, all 53 px high.
        gameScore = new ITextureRegion[10];
        gameScore[0] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 43, 53, "score/t0.png");
        gameScore[1] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 23, 53, "score/t1.png");
        gameScore[2] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 41, 53, "score/t2.png");
        gameScore[3] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 38, 53, "score/t3.png");
        gameScore[4] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 41, 53, "score/t4.png");
        gameScore[5] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 38, 53, "score/t5.png");
        gameScore[6] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 41, 53, "score/t6.png");
        gameScore[7] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 43, 53, "score/t7.png");
        gameScore[8] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 41, 53, "score/t8.png");
        gameScore[9] = createTiledTextureRegionFromAsset(mTextureManager, mContext, 41, 53, "score/t9.png");
    }

    private void loadGameModal() {
        // Base path is gfx/ so the paths below can reach into both game/ and buttons/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        gameLose = createTiledTextureRegionFromAsset(mTextureManager, mContext, 475, 458, "game/lose.png");
        // Unlike the menu buttons, the off and on images here are separate one-tile regions of
        // slightly different sizes, 126 x 66 off and 128 x 70 on for yes.
        gameYesModal = createTiledTextureRegionFromAsset(mTextureManager, mContext, 126, 66, "buttons/quit-yes-off.png");
        gameNoModal = createTiledTextureRegionFromAsset(mTextureManager, mContext, 107, 66, "buttons/quit-no-off.png");
        gameYesOnModal = createTiledTextureRegionFromAsset(mTextureManager, mContext, 128, 70, "buttons/quit-yes-on.png");
        gameNoOnModal = createTiledTextureRegionFromAsset(mTextureManager, mContext, 106, 70, "buttons/quit-no-on.png");
        gameFinished = createTiledTextureRegionFromAsset(mTextureManager, mContext, 445, 338, "game/finished.png");
    }

    private void loadTSV() {
        // Popup pictures come from gfx/tsv_popup/; loadTSV runs right after loadGamePanda, so the
        // base path must be reset here.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/tsv_popup/");
        tsvBackgroundTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 531, 262, "tsv_popup_bg.png");
        tsvAboutTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 207, 63, "tsv_popup_about_0.png", "tsv_popup_about_1.png");
        tsvShareTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 203, 64, "tsv_popup_share_0.png", "tsv_popup_share_1.png");
        // Two 302 px frames give a 604 x 64 atlas.
        tsvMoreAppTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 302, 64, "tsv_popup_more_0.png", "tsv_popup_more_1.png");
    }
}
