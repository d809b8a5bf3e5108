/*
 * Tracks the player panda across six perches, named as the left and right side of three trees, and
 * turns each input action into a sprite swap plus per-frame motion. goActionPanda detaches the
 * current sprite, builds and attaches the one for the requested action, and records position,
 * active sprite and collision box through setPanda. process is then called every frame with the
 * elapsed milliseconds and the current action: it moves that sprite, tests it against the scene's
 * bug list, and ends a climb, dive or flight by calling goActionPanda again with the resting pose.
 * The two share x, y, PandaSetTree, mDirection, mAnimated and mCollisionRectangle, which is why
 * every sprite change goes through setPanda.
 */
package com.melnevik.pandavsbugs_full_hd.object;

import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.SCORE;
import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.createResources;
import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.inst;
import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.parametr;
import static com.melnevik.pandavsbugs_full_hd.PandaGameActivity.vibrate;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.Rectangle;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.scenes.GameScene;
import com.melnevik.pandavsbugs_full_hd.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Lose;

import java.util.ArrayList;

import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Holds the player's position, its current sprite and collision box, and runs per-frame movement,
 * bug hits and the death fall. The visible sprite is pandaObject when mAnimated is true and
 * pandaObj when it is false.
 */
public class Panda {
    /**
     * Perch values stored in PandaSetTree and mTreeLast. This class compares them only by equality
     * in switch statements. A Left or Right input moves one step along the order ONE_LEFT,
     * ONE_RIGHT, TWO_LEFT, TWO_RIGHT, THREE_LEFT, THREE_RIGHT.
     */
    public static final int PANDA_TREE_ONE_LEFT = 0;
    public static final int PANDA_TREE_ONE_RIGHT = 2;
    public static final int PANDA_TREE_TWO_LEFT = 4;
    public static final int PANDA_TREE_TWO_RIGHT = 8;
    public static final int PANDA_TREE_THREE_LEFT = 16;
    public static final int PANDA_TREE_THREE_RIGHT = 32;
    /**
     * Value given to mTreeLast when a move records no perch; it is never stored in PandaSetTree by
     * this class.
     */
    public static final int NULL = -1;
    /**
     * Base speed in scene units per millisecond. Each movement multiplies it by msecs and a
     * factor, so at 16 ms a factor of 3 gives 16 × 0.17 × 3 = 8.16 units.
     */
    public static final float PANDA_SPEED_IN_MSEC = 0.17f;
    /**
     * Animated sprite used for swings between the sides of one tree and for the Up and Down
     * climbs.
     */
    public AnimatedSprite pandaObject = null;
    /**
     * Kills beyond the first during one Attack dive. When the dive lands with more than one kill,
     * process adds twice this value to SCORE, then resets it.
     */
    public int bonusAttack = 0;
    /**
     * Kills counted during the current Attack dive. It also picks the createResources.gameScore
     * region for the combo number, and is reset to 0 on every landing.
     */
    public int validateBonus = 0;
    /**
     * True while a side-to-side swing animation is running. It is set when the swing is built and
     * cleared in its finish callback, and Up, Down and Attack clear it as well.
     */
    public boolean leftRightAction = false;
    /**
     * Written only by the two setPanda overloads. goActionPanda and the death branch of process
     * rely on it to choose which sprite to detach.
     */
    public boolean mAnimated = false;
    /**
     * Cleared by a swing's start callback and by an Attack landing. Set again when a swing
     * finishes, by the Right swing from PANDA_TREE_ONE_LEFT, and on every Up frame.
     */
    public boolean attacVisible = true;
    protected float mSpritePositionOffsetX = 0;
    protected float mSpritePositionOffsetY = 0;
    protected int mCurrentCellX = 0;
    protected int mCurrentCellY = 0;
    /**
     * Top-left position of the current sprite. setPanda and the start of goActionPanda copy it
     * from the sprite; process advances it directly and then pushes it back to the sprite and the
     * collision box.
     */
    public float x;
    public float y;
    /**
     * Set from the saved perch on resume, to the side being left by a Right swing, to
     * PANDA_TREE_ONE_LEFT when Left is pressed at the left edge, and to NULL by every other move.
     */
    public int mTreeLast;
    /**
     * Current perch, or during a jump the perch being flown to. process reads it under Fly to
     * choose the direction and the landing x.
     */
    public int PandaSetTree;
    /**
     * Static sprite for the resting, jump, attack and death poses.
     */
    public Sprite pandaObj;
    /**
     * Bug death animations that are playing. Each one is added when its animation starts and
     * removed when it finishes; meanwhile process moves it every frame in the panda's facing
     * direction.
     */
    private ArrayList<AnimatedSprite> deathBug;
    /**
     * Set by a Right swing so that the next setPanda call, the one in the swing's finish callback,
     * moves the resting sprite 99 units right of where the swing began.
     */
    private boolean mAddX = false;
    private Direction mDirection;
    /**
     * Once true, process skips bug checks and forces the Death fall on every call; nothing in this
     * class clears it.
     */
    private boolean mDeath = false;
    /**
     * Starts null and is first built by setPanda with Up, Down, Attack, Fly or Action. A swing's
     * start callback calls setSize on it, so one of those setPanda calls must come before any
     * swing; both constructors make one.
     */
    private Rectangle mCollisionRectangle = null;
    /**
     * General death animations still playing; each is added when attached and removed in its own
     * finish callback.
     */
    private ArrayList<AnimatedSprite> mListDeathGeneral;
    private BaseGameActivity mActivity;
    private GameScene mScene;
    // Animation
    private AnimatedSprite mDeathGeneral;

    /**
     * Leaves the scene, lists and sprites null, so only plain fields such as x, y and PandaSetTree
     * carry meaning; process needs an instance built with a scene.
     */
    public Panda() {
    }

    /**
     * Either restores position and perch from parametr.load() when STATUS_SAVE is set, or starts a
     * new game on PANDA_TREE_TWO_LEFT at (400, 0).
     */
    public Panda(GameScene pScene) {
        mScene = pScene;
        deathBug = new ArrayList<AnimatedSprite>();
        mListDeathGeneral = new ArrayList<AnimatedSprite>();
        mActivity = PandaGameActivity.inst;
        // Created up front but not attached; every kill replaces it with a new sprite inside
        // process.
        mDeathGeneral = new AnimatedSprite(0.f, 0.f, createResources.gameBugDeathGeneral, inst.getVertexBufferObjectManager());
        if (parametr.STATUS_SAVE) {
            Panda panda = parametr.load().getPanda();
            this.x = panda.x;
            this.y = panda.y;
            // Both perch fields take the saved PandaSetTree; the saved mTreeLast is not read.
            this.mTreeLast = panda.PandaSetTree;
            this.PandaSetTree = mTreeLast;

            // Right-side perches face right with frame 1 of gamePanda; every other perch faces
            // left with frame 0.
            if (mTreeLast == PANDA_TREE_ONE_RIGHT
                    || mTreeLast == PANDA_TREE_TWO_RIGHT
                    || mTreeLast == PANDA_TREE_THREE_RIGHT) {
                pandaObj = new Sprite(x, y,
                        createResources.gamePanda.getTextureRegion(1),
                        inst.getVertexBufferObjectManager());
                mDirection = Direction.Right;
            } else {
                pandaObj = new Sprite(x, y,
                        createResources.gamePanda.getTextureRegion(0),
                        inst.getVertexBufferObjectManager());
                mDirection = Direction.Left;
            }

            // The sprite built above is never attached here. goActionPanda reads its position,
            // detaches it because mAnimated is still false, and attaches a fresh resting sprite
            // through setPanda, which also builds the collision box.
            goActionPanda(pScene, Action.Action);

        } else {
            // mDirection stays null in a new game. Every direction test in this class compares
            // against Right, so null behaves as Left.
            this.mTreeLast = PANDA_TREE_TWO_LEFT;
            this.PandaSetTree = PANDA_TREE_TWO_LEFT;
            Sprite pandaSprite = new Sprite(400, 0, createResources.gamePanda,
                    inst.getVertexBufferObjectManager());
            // The Action pose gives a collision box 20 units shorter than the sprite and leaves
            // mAnimated false, so the next goActionPanda detaches this sprite.
            setPanda(pandaSprite, Action.Action);
            pScene.addSprite(pandaSprite);
        }

    }

    public final Rectangle getCollisionRectangle() {
        return mCollisionRectangle;
    }

    public final void setCollisionRectangle(Rectangle value) {
        mCollisionRectangle = value;
    }

    /**
     * Falls back to pandaObj when mAnimated is set but no animated sprite exists.
     */
    public Sprite getPanda() {
        if (mAnimated && pandaObject != null)
            return pandaObject;
        return pandaObj;
    }

    /**
     * Stores the animated sprite as current and sets mAnimated. A new collision rectangle is built
     * only for Up and Down; Left and Right keep the existing one, which their animations shrink to
     * zero.
     */
    public void setPanda(AnimatedSprite pObj, Action pAction) {
        // The shift is applied to the sprite passed in and used up by this one call, before x and
        // y are read back from that sprite.
        if (mAddX) {
            pObj.setPosition(x + 99, y);
            mAddX = false;
        }
        this.x = pObj.getX();
        this.y = pObj.getY();

        this.pandaObject = pObj;
        switch (pAction) {
            case Up:
            case Down:
                // Climbing uses the full sprite size, whereas the resting pose built by the other
                // overload trims 20 units from the height.
                mCollisionRectangle = new Rectangle(x, y, pObj.getWidth(), pObj.getHeight());
                break;

            default:
                break;
        }
        this.mAnimated = true;
    }

    /**
     * Stores the static sprite as current and clears mAnimated. Attack, Fly and Action rebuild the
     * collision rectangle; Left, Right and Death keep the previous one.
     */
    public void setPanda(Sprite pObj, Action pAction) {
        // Example: a Right swing from x = 400 leaves mAddX set. The finish callback creates its
        // resting sprite at 400, and this step moves it to 499 before x is read back.
        if (mAddX) {
            pObj.setPosition(x + 99, y);
            mAddX = false;
        }
        this.pandaObj = pObj;
        this.x = pObj.getX();
        this.y = pObj.getY();
        // Up, Down and Null have no case here either, so a Death pose keeps whatever box the pose
        // before it had.
        switch (pAction) {
            case Attack:
                mCollisionRectangle = new Rectangle(x, y, pObj.getWidth(), pObj.getHeight());
                break;

            case Fly:
                mCollisionRectangle = new Rectangle(x, y, pObj.getWidth(), pObj.getHeight());
                break;

            case Action:
                // The resting box is anchored at the sprite's top and ends 20 units above its
                // bottom.
                mCollisionRectangle = new Rectangle(x, y, pObj.getWidth(), pObj.getHeight() - 20);
                break;
        }
        this.mAnimated = false;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    /**
     * Replaces the displayed sprite for an action. It captures x and y from the current sprite,
     * detaches that sprite, then builds the new one, records it through setPanda and attaches it.
     * Left and Right step PandaSetTree one perch along, either by a swing animation within a tree
     * or by a jump sprite that process then flies under Fly. Fly, Null and Death have no case, so
     * for them the old sprite is detached and no new one is attached.
     */
    public void goActionPanda(final GameScene pScene, final Action action) {
        // The sprite to detach is chosen by mAnimated, so that flag must match whichever sprite is
        // actually attached.
        if (mAnimated) {
            x = pandaObject.getX();
            y = pandaObject.getY();
            pScene.detachChild(pandaObject);
        } else {
            x = pandaObj.getX();
            y = pandaObj.getY();
            pScene.detachChild(pandaObj);
        }
        switch (action) {
            case Left:
                // Left from a right side swings within the same tree. From a left side it jumps to
                // the right side of the tree before. At PANDA_TREE_ONE_LEFT it only redraws the
                // resting pose.
                switch (PandaSetTree) {
                    case PANDA_TREE_ONE_RIGHT:
                        leftRightAction = true;
                        // The swing sprite starts 99 units left of the current x, and the setPanda
                        // call below copies that into x, so the finish callback rests on the new
                        // side. Example: x = 499 gives a swing and a resting sprite at 400.
                        pandaObject = new AnimatedSprite(x - 99, y, createResources.gamePandaRightLR, inst.getVertexBufferObjectManager());
                        // Plays the swing once at 60 ms per frame. The listener hides the hit box
                        // while it plays and swaps in the left-facing resting sprite when it ends.
                        pandaObject.animate(60, false, new AnimatedSprite.IAnimationListener() {

                            @Override
                            public void onAnimationStarted(
                                    AnimatedSprite pAnimatedSprite, int initialLoopCount) {
                                attacVisible = false;
                                // Shrinks the box to no area, so the bug check in process has
                                // nothing to meet during the swing.
                                mCollisionRectangle.setSize(0, 0);
                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                    int pInitialLoopCount) {
                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                    int pNewFrameIndex) {
                            }

                            @Override
                            public void onAnimationFinished(
                                    AnimatedSprite pAnimatedSprite) {
                                // Uses the x set when the swing began. setPanda with Action also
                                // rebuilds the collision box that the start callback shrank.
                                pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(0), inst.getVertexBufferObjectManager());
                                setPanda(pandaObj, Action.Action);
                                mScene.attachChild(pandaObj);
                                mScene.detachChild(pAnimatedSprite);
                                leftRightAction = false;
                                attacVisible = true;
                            }
                        });
                        // Passing Left leaves the collision box unchanged, so during the swing
                        // only the start callback alters it.
                        setPanda(pandaObject, Action.Left);
                        pScene.attachChild(pandaObject);
                        mDirection = Direction.Left;
                        PandaSetTree = PANDA_TREE_ONE_LEFT;
                        mTreeLast = NULL;
                        mScene.setPandaAction(GameScene.PANDA_ACTION);
                        break;

                    case PANDA_TREE_ONE_LEFT:
                        pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(0), inst.getVertexBufferObjectManager());
                        setPanda(pandaObj, Action.Left);
                        pScene.attachChild(pandaObj);
                        mTreeLast = PANDA_TREE_ONE_LEFT;
                        break;

                    case PANDA_TREE_TWO_LEFT:
                        // Jump sprite, frame 1 of gamePandaJump. PandaSetTree is set to the
                        // destination so that process under Fly moves x left toward tree one.
                        pandaObj = new Sprite(x, y, createResources.gamePandaJump.getTextureRegion(1), inst.getVertexBufferObjectManager());
                        setPanda(pandaObj, Action.Left);
                        pScene.attachChild(pandaObj);
                        PandaSetTree = PANDA_TREE_ONE_RIGHT;
                        mTreeLast = NULL;
                        break;

                    // Same swing as from PANDA_TREE_ONE_RIGHT, landing on PANDA_TREE_TWO_LEFT.
                    case PANDA_TREE_TWO_RIGHT:
                        leftRightAction = true;
                        pandaObject = new AnimatedSprite(x - 99, y, createResources.gamePandaRightLR, inst.getVertexBufferObjectManager());
                        pandaObject.animate(60, false, new AnimatedSprite.IAnimationListener() {

                            @Override
                            public void onAnimationStarted(
                                    AnimatedSprite pAnimatedSprite, int initialLoopCount) {
                                attacVisible = false;
                                mCollisionRectangle.setSize(0, 0);
                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                    int pInitialLoopCount) {
                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                    int pNewFrameIndex) {
                            }

                            @Override
                            public void onAnimationFinished(
                                    AnimatedSprite pAnimatedSprite) {
                                pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(0), inst.getVertexBufferObjectManager());
                                setPanda(pandaObj, Action.Action);
                                mScene.attachChild(pandaObj);
                                mScene.detachChild(pAnimatedSprite);
                                leftRightAction = false;
                                attacVisible = true;
                            }
                        });
                        setPanda(pandaObject, Action.Left);
                        pScene.attachChild(pandaObject);
                        mDirection = Direction.Left;
                        PandaSetTree = PANDA_TREE_TWO_LEFT;
                        mTreeLast = NULL;
                        mScene.setPandaAction(GameScene.PANDA_ACTION);
                        break;

                    // Same swing again, landing on PANDA_TREE_THREE_LEFT.
                    case PANDA_TREE_THREE_RIGHT:
                        leftRightAction = true;
                        pandaObject = new AnimatedSprite(x - 99, y, createResources.gamePandaRightLR, inst.getVertexBufferObjectManager());
                        pandaObject.animate(60, false, new AnimatedSprite.IAnimationListener() {

                            @Override
                            public void onAnimationStarted(
                                    AnimatedSprite pAnimatedSprite, int initialLoopCount) {
                                attacVisible = false;
                                mCollisionRectangle.setSize(0, 0);
                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                    int pInitialLoopCount) {
                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                    int pNewFrameIndex) {
                            }

                            @Override
                            public void onAnimationFinished(
                                    AnimatedSprite pAnimatedSprite) {
                                pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(0), inst.getVertexBufferObjectManager());
                                setPanda(pandaObj, Action.Action);
                                mScene.attachChild(pandaObj);
                                mScene.detachChild(pAnimatedSprite);
                                leftRightAction = false;
                                attacVisible = true;
                            }
                        });
                        setPanda(pandaObject, Action.Left);
                        pScene.attachChild(pandaObject);
                        mDirection = Direction.Left;
                        PandaSetTree = PANDA_TREE_THREE_LEFT;
                        mTreeLast = NULL;
                        mScene.setPandaAction(GameScene.PANDA_ACTION);
                        break;

                    case PANDA_TREE_THREE_LEFT:
                        // Jumps from tree three's left side toward tree two's right side.
                        // mDirection is left as it was until the Fly landing in process sets it to
                        // Right.
                        pandaObj = new Sprite(x, y, createResources.gamePandaJump.getTextureRegion(1), inst.getVertexBufferObjectManager());
                        setPanda(pandaObj, Action.Left);
                        pScene.attachChild(pandaObj);
                        PandaSetTree = PANDA_TREE_TWO_RIGHT;
                        mTreeLast = NULL;
                        break;
                }
                break;

            case Right:
                // Right mirrors Left. Within a tree it swings from the left side to the right
                // side, between trees it jumps forward, and at PANDA_TREE_THREE_RIGHT it only
                // redraws the resting pose.
                switch (PandaSetTree) {
                    case PANDA_TREE_ONE_RIGHT:
                        // Uses jump frame 0, and mDirection is set to Left at once to match the
                        // side it will land on.
                        pandaObj = new Sprite(x, y, createResources.gamePandaJump.getTextureRegion(0), inst.getVertexBufferObjectManager());
                        setPanda(pandaObj, Action.Right);
                        pScene.attachChild(pandaObj);
                        mDirection = Direction.Left;
                        PandaSetTree = PANDA_TREE_TWO_LEFT;
                        mTreeLast = NULL;
                        break;
                    case PANDA_TREE_ONE_LEFT:
                        leftRightAction = true;
                        // Unlike a Left swing, this one starts at the current x. The 99-unit shift
                        // happens later, through mAddX, when the finish callback calls setPanda.
                        pandaObject = new AnimatedSprite(x, y, createResources.gamePandaLR, inst.getVertexBufferObjectManager());
                        pandaObject.animate(60, false, new AnimatedSprite.IAnimationListener() {

                            @Override
                            public void onAnimationStarted(
                                    AnimatedSprite pAnimatedSprite, int initialLoopCount) {
                                attacVisible = false;
                                mCollisionRectangle.setSize(0, 0);
                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                    int pInitialLoopCount) {
                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                    int pNewFrameIndex) {
                            }

                            @Override
                            public void onAnimationFinished(
                                    AnimatedSprite pAnimatedSprite) {
                                // Frame 1 faces right. The sprite is created at the pre-swing x
                                // and then moved by setPanda, because mAddX was set below.
                                pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(1), inst.getVertexBufferObjectManager());
                                setPanda(pandaObj, Action.Action);
                                mScene.attachChild(pandaObj);
                                mScene.detachChild(pAnimatedSprite);
                                leftRightAction = false;
                                attacVisible = true;
                            }
                        });
                        setPanda(pandaObject, Action.Right);
                        pScene.attachChild(pandaObject);
                        mDirection = Direction.Right;
                        PandaSetTree = PANDA_TREE_ONE_RIGHT;
                        // Must be set after the setPanda call above; otherwise that call would
                        // spend the shift on the swing sprite itself.
                        mAddX = true;
                        // Records the side the panda is leaving.
                        mTreeLast = PANDA_TREE_ONE_LEFT;
                        mScene.setPandaAction(GameScene.PANDA_ACTION);
                        attacVisible = true;
                        break;

                    // Swing within tree two, from PANDA_TREE_TWO_LEFT to PANDA_TREE_TWO_RIGHT.
                    case PANDA_TREE_TWO_LEFT:
                        leftRightAction = true;
                        pandaObject = new AnimatedSprite(x, y, createResources.gamePandaLR, inst.getVertexBufferObjectManager());
                        pandaObject.animate(60, false, new AnimatedSprite.IAnimationListener() {

                            @Override
                            public void onAnimationStarted(
                                    AnimatedSprite pAnimatedSprite, int initialLoopCount) {
                                attacVisible = false;
                                mCollisionRectangle.setSize(0, 0);
                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                    int pInitialLoopCount) {
                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                    int pNewFrameIndex) {
                            }

                            @Override
                            public void onAnimationFinished(
                                    AnimatedSprite pAnimatedSprite) {
                                pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(1), inst.getVertexBufferObjectManager());
                                setPanda(pandaObj, Action.Action);
                                mScene.attachChild(pandaObj);
                                mScene.detachChild(pAnimatedSprite);
                                leftRightAction = false;
                                attacVisible = true;
                            }
                        });
                        setPanda(pandaObject, Action.Right);
                        pScene.attachChild(pandaObject);
                        mDirection = Direction.Right;
                        PandaSetTree = PANDA_TREE_TWO_RIGHT;
                        mAddX = true;
                        mTreeLast = PANDA_TREE_TWO_LEFT;
                        mScene.setPandaAction(GameScene.PANDA_ACTION);
                        break;

                    case PANDA_TREE_TWO_RIGHT:
                        // Jumps toward tree three's left side; process under Fly moves x right
                        // until it reaches 600, then lands at 700.
                        pandaObj = new Sprite(x, y, createResources.gamePandaJump.getTextureRegion(0), inst.getVertexBufferObjectManager());
                        setPanda(pandaObj, Action.Right);
                        pScene.attachChild(pandaObj);
                        mDirection = Direction.Left;
                        PandaSetTree = PANDA_TREE_THREE_LEFT;
                        mTreeLast = NULL;
                        break;

                    // Swing within tree three; of all the swings, only this one restores a hit box
                    // while the animation is still playing.
                    case PANDA_TREE_THREE_LEFT:
                        leftRightAction = true;
                        pandaObject = new AnimatedSprite(x, y, createResources.gamePandaLR, inst.getVertexBufferObjectManager());
                        pandaObject.animate(60, false, new AnimatedSprite.IAnimationListener() {

                            @Override
                            public void onAnimationStarted(
                                    AnimatedSprite pAnimatedSprite, int initialLoopCount) {
                                attacVisible = false;
                                mCollisionRectangle.setSize(0, 0);
                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                    int pInitialLoopCount) {
                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                    int pNewFrameIndex) {
                                // When the animation leaves frame 3, the box gets a fixed 50 by 50
                                // size at the current x and y, so bugs can reach the panda for the
                                // rest of this swing.
                                if (pOldFrameIndex == 3) {
                                    mCollisionRectangle.setPosition(x, y);
                                    mCollisionRectangle.setSize(50, 50);
                                }
                            }

                            @Override
                            public void onAnimationFinished(
                                    AnimatedSprite pAnimatedSprite) {
                                pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(1), inst.getVertexBufferObjectManager());
                                setPanda(pandaObj, Action.Action);
                                mScene.attachChild(pandaObj);
                                mScene.detachChild(pAnimatedSprite);
                                leftRightAction = false;
                                attacVisible = true;
                            }
                        });
                        setPanda(pandaObject, Action.Right);
                        pScene.attachChild(pandaObject);
                        mDirection = Direction.Right;
                        PandaSetTree = PANDA_TREE_THREE_RIGHT;
                        mAddX = true;
                        mTreeLast = PANDA_TREE_THREE_LEFT;
                        mScene.setPandaAction(GameScene.PANDA_ACTION);
                        break;

                    case PANDA_TREE_THREE_RIGHT:
                        // Right edge: the right-facing resting sprite is redrawn and PandaSetTree
                        // stays PANDA_TREE_THREE_RIGHT.
                        pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(1), inst.getVertexBufferObjectManager());
                        setPanda(pandaObj, Action.Right);
                        pScene.attachChild(pandaObj);
                        mTreeLast = NULL;
                        break;
                }
                break;

            case Action:
                // Resting pose, with frame 0 facing left or frame 1 facing right. It ends every
                // swing, climb, attack and flight.
                if (mDirection != Direction.Right) {
                    pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(0), inst.getVertexBufferObjectManager());
                } else {
                    pandaObj = new Sprite(x, y, createResources.gamePanda.getTextureRegion(1), inst.getVertexBufferObjectManager());
                }
                setPanda(pandaObj, Action.Action);
                pScene.attachChild(pandaObj);
                mTreeLast = NULL;
                break;

            // Climb sprites for the current facing, moved by process until they pass the top.
            case Up:
                leftRightAction = false;
                if (mDirection != Direction.Right) {
                    pandaObject = new AnimatedSprite(x, y, createResources.gamePandaUP, inst.getVertexBufferObjectManager());
                } else {
                    pandaObject = new AnimatedSprite(x, y, createResources.gamePandaRightUP, inst.getVertexBufferObjectManager());
                }

                // animate given only a frame duration loops, so the climb keeps animating for as
                // long as process moves it.
                pandaObject.animate(70);
                setPanda(pandaObject, Action.Up);
                pScene.attachChild(pandaObject);
                mTreeLast = NULL;
                break;

            case Down:
                leftRightAction = false;
                if (mDirection != Direction.Right) {
                    pandaObject = new AnimatedSprite(x, y, createResources.gamePandaDOWN, inst.getVertexBufferObjectManager());
                } else {
                    pandaObject = new AnimatedSprite(x, y, createResources.gamePandaRightDOWN, inst.getVertexBufferObjectManager());
                }

                pandaObject.animate(70);
                setPanda(pandaObject, Action.Down);
                pScene.attachChild(pandaObject);
                mTreeLast = NULL;
                break;

            // The Attack dive uses a static sprite. setPanda gives it a full-size box, and process
            // moves that box down with the sprite.
            case Attack:
                leftRightAction = false;
                if (getDirection() != Direction.Right) {
                    pandaObj = new Sprite(x, y, createResources.gamePandaAttack.getTextureRegion(0), inst.getVertexBufferObjectManager());
                } else {
                    pandaObj = new Sprite(x, y, createResources.gamePandaAttack.getTextureRegion(1), inst.getVertexBufferObjectManager());
                }
                setPanda(pandaObj, Action.Attack);
                pScene.attachChild(pandaObj);
                mTreeLast = NULL;
                break;
        }
    }

    /**
     * Advances the panda by msecs for pAction, which the caller passes each frame. It first moves
     * the dying bugs, then handles at most one bug meeting the collision box: outside an Attack
     * that bug starts the death, during an Attack it is killed. A hit that starts the death
     * switches pAction to Death, so the fall begins in the same call.
     */
    public void process(int msecs, Action pAction) {
        // Read once. The loop below stops right after removing a bug, so the outdated count is
        // never used as an index.
        int size = mScene.arrBug.size();
        if (!mDeath) {
            // Example: at msecs = 16 each dying bug moves 8.16 units sideways, toward the panda's
            // facing, and 2.72 units down.
            for (int i = 0; i < deathBug.size(); i++) {
                if (mDirection == Direction.Right) {
                    deathBug.get(i).setPosition(
                            deathBug.get(i).getX() + msecs * PANDA_SPEED_IN_MSEC * 3F,
                            deathBug.get(i).getY() + msecs * PANDA_SPEED_IN_MSEC);

                } else {
                    deathBug.get(i).setPosition(
                            deathBug.get(i).getX() - msecs * PANDA_SPEED_IN_MSEC * 3f,
                            deathBug.get(i).getY() + msecs * PANDA_SPEED_IN_MSEC);
                }
            }

            for (int i = 0; i < size; i++) {
                if (Rectangle
                        .isIntersects(getCollisionRectangle(),
                                mScene.arrBug.get(i).getRectangle())) {
                    // Detaches whichever sprite is current, shows the death sprite for the facing,
                    // and blocks the game. pAction becomes Death, so the fall starts in the switch
                    // below in this same call.
                    if (pAction != Action.Attack && !mDeath) {
                        if (mAnimated) {
                            mScene.detachChild(pandaObject);
                        } else {
                            mScene.detachChild(pandaObj);
                        }
                        if (mDirection == Direction.Right) {
                            pandaObj = new Sprite(x, y, createResources.gamePandaRightDeath, inst.getVertexBufferObjectManager());
                        } else {
                            pandaObj = new Sprite(x, y, createResources.gamePandaDeath, inst.getVertexBufferObjectManager());
                        }
                        // Death keeps the previous collision box in setPanda.
                        setPanda(pandaObj, Action.Death);
                        mScene.attachChild(pandaObj);
                        mDeath = true;
                        pAction = Action.Death;
                        mScene.blockGame = true;
                        if (SoundMaster.isSound()) {
                            createResources.soundMaster.playSound("panda_die.mp3");
                        }

                    }
                    // After a death above, pAction is Death, so this branch runs only for a hit
                    // during an Attack.
                    if (pAction == Action.Attack) {
                        // Example: three kills in one dive give validateBonus 1, 2, 3 and
                        // bonusAttack 0, 1, 2. SCORE rises by 3 here and by 2 × 2 = 4 more when
                        // the dive lands.
                        validateBonus++;
                        if (validateBonus > 1) {
                            ++bonusAttack;
                        }
                        ++SCORE;
                        mScene.setScore();
                        vibrate(50);
                        AnimatedSprite spr = null;
                        // Picks the death animation by bug type and panda facing; the bug's
                        // rectangle, not its sprite, gives the start position.
                        switch (mScene.arrBug.get(i).getTypeBug()) {
                            case Red_Yellow:
                                if (mDirection == Direction.Right) {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(), mScene.arrBug
                                            .get(i).getRectangle().getY(),
                                            createResources.gameBugRightRedYellowDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                } else {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(), mScene.arrBug
                                            .get(i).getRectangle().getY(),
                                            createResources.gameBugRedYellowDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                }
                                break;
                            case Blue:
                                if (mDirection == Direction.Right) {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(), mScene.arrBug
                                            .get(i).getRectangle().getY(),
                                            createResources.gameBugBlueRightDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                } else {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(), mScene.arrBug
                                            .get(i).getRectangle().getY(),
                                            createResources.gameBugBlueDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                }

                                break;
                            case Orange:
                                if (mDirection == Direction.Right) {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(), mScene.arrBug
                                            .get(i).getRectangle().getY(),
                                            createResources.gameBugOrangeRightDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                } else {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(), mScene.arrBug
                                            .get(i).getRectangle().getY(),
                                            createResources.gameBugOrangeDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                }
                                break;
                            case Pink:
                                if (mDirection == Direction.Right) {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(),
                                            mScene.arrBug.get(i).getRectangle().getY(),
                                            createResources.gameBugPinkRightDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                } else {
                                    spr = new AnimatedSprite(
                                            mScene.arrBug.get(i).getRectangle().getX(), mScene.arrBug
                                            .get(i).getRectangle().getY(),
                                            createResources.gameBugPinkDeathTextureRegion,
                                            inst.getVertexBufferObjectManager());
                                }
                                break;
                        }

                        // Plays once at 100 ms per frame. While it plays, the sprite sits in
                        // deathBug and drifts; when it ends, it is detached and a general death
                        // animation plays at its last position.
                        spr.animate(100, false, new AnimatedSprite.IAnimationListener() {

                            @Override
                            public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
                                                           int pInitialLoopCount) {

                                deathBug.add(pAnimatedSprite);
                            }

                            @Override
                            public void onAnimationLoopFinished(
                                    AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                    int pInitialLoopCount) {
                            }

                            @Override
                            public void onAnimationFrameChanged(
                                    AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                    int pNewFrameIndex) {
                            }

                            @Override
                            public void onAnimationFinished(
                                    final AnimatedSprite pAnimatedSprite) {
                                deathBug.remove(pAnimatedSprite);
                                // Posted with runOnUpdateThread, so the entity is detached on the
                                // engine's update thread rather than inside the animation
                                // callback.
                                mActivity.runOnUpdateThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        pAnimatedSprite.detachSelf();
                                    }
                                });
                                // mDeathGeneral is overwritten for every kill; mListDeathGeneral
                                // holds the ones still playing.
                                mDeathGeneral = new AnimatedSprite(pAnimatedSprite.getX(),
                                        pAnimatedSprite.getY(),
                                        createResources.gameBugDeathGeneral, inst.getVertexBufferObjectManager());
                                mDeathGeneral.animate(50, false, new AnimatedSprite.IAnimationListener() {

                                    @Override
                                    public void onAnimationStarted(
                                            AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                                    }

                                    @Override
                                    public void onAnimationLoopFinished(
                                            AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
                                            int pInitialLoopCount) {
                                    }

                                    @Override
                                    public void onAnimationFrameChanged(
                                            AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
                                            int pNewFrameIndex) {
                                    }

                                    @Override
                                    public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
                                        mActivity.runOnUpdateThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                pAnimatedSprite.detachSelf();
                                            }
                                        });
                                        mListDeathGeneral.remove(pAnimatedSprite);
                                    }
                                });
                                mListDeathGeneral.add(mDeathGeneral);
                                mScene.attachChild(mDeathGeneral);
                            }
                        });
                        // The bug's sprite is detached and the bug removed from arrBug before its
                        // death sprite is attached. The listener above uses only its own sprite,
                        // not the index i.
                        mScene.detachChild(mScene.arrBug.get(i).getSprite());
                        mScene.arrBug.remove(i);
                        mScene.attachChild(spr);
                        if (SoundMaster.isSound())
                            createResources.soundMaster.playSound("bug_die.mp3");
                    }
                    // Only the first bug that meets the box is handled in each call.
                    break;
                }
            }
        } else {
            // Once dead, the caller's action is ignored and the fall continues.
            pAction = Action.Death;
        }

        // Left, Right, Null and Action have no case here, so for them a call only moves dying bugs
        // and checks for hits.
        switch (pAction) {
            case Attack:
                // Dive floor: the attack sprite falls at 6 × speed until y reaches 600 minus its
                // height minus 20. Example: a 100-unit sprite stops once y reaches 480, and at 16
                // ms each step is 16.32 units.
                if ((600 - pandaObj.getHeight()) - 20 > y) {
                    y += msecs * PANDA_SPEED_IN_MSEC * 6F;
                    mCollisionRectangle.setPosition(x, y);
                    pandaObj.setPosition(x, y);
                } else {
                    // The combo is shown only when the dive killed two or more bugs.
                    if (validateBonus > 1) {
                        SCORE += bonusAttack * 2;
                        mScene.setScore();
                        // Any earlier combo sprite is detached first, so only one is shown at a
                        // time.
                        if (mScene.comboSprite != null) {
                            mScene.comboSprite.detachSelf();
                        }
                        mScene.comboSprite = new Sprite(450, 200, createResources.gameComboTextureRegion, inst.getVertexBufferObjectManager());
                        mScene.comboSprite.setScale(0);
                        // Scales from 0 to 1 over 1 second about the point (10, 20) of the sprite.
                        ScaleAtModifier modify = new ScaleAtModifier(1, .0f, 1, 10, 20);

                        // Each coordinate is multiplied and divided by the same size, so the
                        // number sits at (127, 27) inside the combo sprite. Its region is chosen
                        // by validateBonus, so gameScore needs an entry for every kill count one
                        // dive can reach.
                        mScene.numberSprite = new Sprite(
                                mScene.comboSprite.getWidth() * 127 / mScene.comboSprite.getWidth(),
                                mScene.comboSprite.getHeight() * 27 / mScene.comboSprite.getHeight(),
                                createResources.gameScore[validateBonus], inst.getVertexBufferObjectManager());

                        // The number gets its own copy of the modifier, so each entity advances
                        // its own modifier state.
                        mScene.numberSprite.registerEntityModifier(modify.deepCopy());
                        mScene.comboSprite.attachChild(mScene.numberSprite);
                        mScene.comboSprite.registerEntityModifier(modify);
                        mScene.addSprite(mScene.comboSprite);
                    }

                    // The counters reset on every landing, whether or not a combo was shown.
                    validateBonus = 0;
                    bonusAttack = 0;

                    attacVisible = false;
                    mScene.setPandaAction(GameScene.PANDA_ACTION);
                    mScene.clickedSprite(createResources.gameHitTextureRegion, 4, true);
                    // The resting pose replaces the attack sprite; attacVisible stays false from
                    // the step above.
                    goActionPanda(mScene, Action.Action);
                    mScene.showSprite = true;
                }
                break;

            case Up:
                attacVisible = true;
                // Climbs at 3 × speed while y is 0 or more, so the last step can take y slightly
                // below 0. Example: from y = 0 at 16 ms, y becomes -8.16 and the next call builds
                // the resting pose there.
                if (0 <= y) {
                    y -= msecs * PANDA_SPEED_IN_MSEC * 3f;
                    mCollisionRectangle.setPosition(x, y);
                    pandaObject.setPosition(x, y);
                } else {
                    goActionPanda(mScene, Action.Action);
                }
                break;

            case Down:
                // The floor for climbing down is 600 minus the sprite height plus 20, which is 40
                // units lower than the Attack floor for the same height.
                if ((600 - pandaObject.getHeight()) + 20 > y) {
                    y += msecs * PANDA_SPEED_IN_MSEC * 3f;
                    mCollisionRectangle.setPosition(x, y);
                    pandaObject.setPosition(x, y);
                } else {
                    goActionPanda(mScene, Action.Action);
                }
                break;

            case Fly:
                // Each flight moves x at 5 × speed, 13.6 units at 16 ms, toward the destination
                // tree, then snaps x to that tree's landing spot. PANDA_TREE_TWO_LEFT lands at 400
                // once x reaches 300; PANDA_TREE_ONE_RIGHT lands at 200 once x falls to 240;
                // PANDA_TREE_THREE_LEFT lands at 700 once x reaches 600; PANDA_TREE_TWO_RIGHT
                // lands at 500 once x falls to 540.
                switch (PandaSetTree) {
                    case PANDA_TREE_ONE_LEFT:
                        // The left edge has no flight; PANDA_TREE_THREE_RIGHT has no case either,
                        // so Fly there moves nothing.
                        break;

                    case PANDA_TREE_TWO_LEFT:
                        if ((x) < 300) {
                            x += msecs * PANDA_SPEED_IN_MSEC * 5F;
                            mCollisionRectangle.setPosition(x, y);
                            pandaObj.setPosition(x, y);
                        } else {
                            // The snap moves pandaObj but not the collision box; goActionPanda
                            // then rebuilds the box at the snapped x through setPanda.
                            x = 400;
                            pandaObj.setPosition(x, y);
                            // The scene gets PANDA_NO_ACTION before the resting pose is rebuilt
                            // and PANDA_ACTION after it. The same order is used in every Fly
                            // branch.
                            mScene.setPandaAction(GameScene.PANDA_NO_ACTION);
                            mDirection = Direction.Left;
                            goActionPanda(mScene, Action.Action);
                            mScene.setPandaAction(GameScene.PANDA_ACTION);
                        }
                        break;

                    case PANDA_TREE_ONE_RIGHT:
                        if ((x) > 240) {
                            x -= msecs * PANDA_SPEED_IN_MSEC * 5F;
                            mCollisionRectangle.setPosition(x, y);
                            pandaObj.setPosition(x, y);
                        } else {
                            x = 200;
                            pandaObj.setPosition(x, y);
                            mScene.setPandaAction(GameScene.PANDA_NO_ACTION);
                            mDirection = Direction.Right;
                            goActionPanda(mScene, Action.Action);
                            mScene.setPandaAction(GameScene.PANDA_ACTION);
                        }
                        break;

                    case PANDA_TREE_THREE_LEFT:
                        if ((x) < 600) {
                            x += msecs * PANDA_SPEED_IN_MSEC * 5F;
                            mCollisionRectangle.setPosition(x, y);
                            pandaObj.setPosition(x, y);
                        } else {
                            x = 700;
                            pandaObj.setPosition(x, y);
                            mScene.setPandaAction(GameScene.PANDA_NO_ACTION);
                            mDirection = Direction.Left;
                            goActionPanda(mScene, Action.Action);
                            mScene.setPandaAction(GameScene.PANDA_ACTION);
                        }
                        break;

                    case PANDA_TREE_TWO_RIGHT:
                        if ((x) > 540) {
                            x -= msecs * PANDA_SPEED_IN_MSEC * 5F;
                            mCollisionRectangle.setPosition(x, y);
                            pandaObj.setPosition(x, y);
                        } else {
                            x = 500;
                            pandaObj.setPosition(x, y);
                            mScene.setPandaAction(GameScene.PANDA_NO_ACTION);
                            mDirection = Direction.Right;
                            goActionPanda(mScene, Action.Action);
                            mScene.setPandaAction(GameScene.PANDA_ACTION);
                        }
                        break;
                }
                break;

            case Death:
                // Falls at 4 × speed and drifts sideways at 0.5 × speed toward the facing until y
                // reaches 600. The rotation in degrees follows y, so the spin grows with depth: at
                // y = 100 a right-facing panda is turned 120 degrees and a left-facing one -120.
                if (y < 600) {
                    y += msecs * PANDA_SPEED_IN_MSEC * 4F;
                    if (mDirection == Direction.Right) {
                        // The double product is narrowed back to float by the compound assignment.
                        x += msecs * PANDA_SPEED_IN_MSEC * .5;
                        pandaObj.setRotation(y + 20);
                    } else {
                        x -= msecs * PANDA_SPEED_IN_MSEC * .5;
                        pandaObj.setRotation(-y - 20);
                    }
                    pandaObj.setPosition(x, y);
                } else {
                    // Ends the round: the sprite is detached, playGame is cleared and the Lose
                    // scene is shown; mDeath stays true.
                    mScene.detachChild(pandaObj);
                    mScene.playGame = false;
                    MainStatePanda.setScene(new Lose(mScene, mScene.getActivity()));
                }
                break;
        }
    }

    /**
     * Facing of the panda; process moves dying bugs and the falling panda toward it.
     */
    public enum Direction {
        Left, Right
    }

    /**
     * The value Action names the resting pose. goActionPanda handles Attack, Up, Down, Left, Right
     * and Action; process moves the sprite for Attack, Up, Down, Fly and Death; neither one has a
     * case for Null.
     */
    public enum Action {
        Attack, Up, Down, Left, Right, Fly, Null, Action, Death
    }

}
