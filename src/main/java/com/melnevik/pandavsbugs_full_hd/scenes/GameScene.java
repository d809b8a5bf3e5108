/*
 * Runs one round of the game as an AndEngine scene: the constructor lays out the backgrounds,
 * tree, attack and exit buttons, panda, and the time and score readouts. Three touch handlers turn
 * swipes and button presses into two codes, a panda action code and a background-move code. Every
 * frame, onManagedUpdate reads both codes, scrolls two background layers in opposite directions,
 * and advances named timers that spawn a random bug on one of six trees, tick the clock and hide
 * the combo banner; it then steps every bug and the panda. Swipe handling is posted to the update
 * thread, which is the thread the frame loop runs on. Time and score are drawn as rows of digit
 * sprites, and loadSaving rebuilds the second, the score and the bugs from saved parameters.
 */
package com.melnevik.pandavsbugs_full_hd.scenes;

import com.melnevik.pandavsbugs_full_hd.PandaGameActivity;
import com.melnevik.pandavsbugs_full_hd.classes.BaseBug;
import com.melnevik.pandavsbugs_full_hd.classes.Rectangle;
import com.melnevik.pandavsbugs_full_hd.classes.SoundMaster;
import com.melnevik.pandavsbugs_full_hd.counter.Counter;
import com.melnevik.pandavsbugs_full_hd.object.BugBlue;
import com.melnevik.pandavsbugs_full_hd.object.BugOrange;
import com.melnevik.pandavsbugs_full_hd.object.BugPink;
import com.melnevik.pandavsbugs_full_hd.object.BugRedYellow;
import com.melnevik.pandavsbugs_full_hd.object.Panda;
import com.melnevik.pandavsbugs_full_hd.scenes.game_scene.Finished;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class GameScene extends Scene {
	public static ArrayList<Rectangle> bugList = new ArrayList<Rectangle>();
	/**
	 * Result of classifying a swipe; Null means the swipe changes nothing.
	 */
	private enum ActionPosition {
		LeftX, RightX, UpY, DownY, Null
	}

	/**
	 * Local touch point of the last ACTION_DOWN on the background, kept until the matching
	 * ACTION_UP measures the swipe.
	 */
	private float moveX = 0f , moveY = 0f;
	private ActionPosition mActionPosition; // действие перемещения
	/**
	 * Values for BackgroundMove, read by process; STOP, or any value without a case there, leaves
	 * both layers where they are.
	 */
	private final int BACKGROUND_MOVE_LEFT = 2;
	private final int BACKGROUND_MOVE_RIGHT = 4;
	private final int BACKGROUND_MOVE_UP = 8;
	private final int BACKGROUND_MOVE_DOWN = 16;
	private final int BACKGROUND_MOVE_STOP = 32;

	// константы координат
	private final float BACK_ONE_X = 0f;
	/**
	 * Scroll limits checked by process. The second layer starts at x -30 and y 0. Moving left ends
	 * once its x passes -17, which is 13 px at 0.02 px/ms, about 650 ms. Moving down ends once its
	 * y drops below -25. Moving up stops at -5, so an up move from the start position ends at
	 * once.
	 */
	private final float BACKGROUND_ONE_X = -30f;
	private final float BACK_TWO_Y = -25f;
	private final float BACK_TWO_X = -17f;
	private final float BACKGROUND_TWO_Y = -5f;
	private final float BACKGROUND_TWO_X = 0f;

	// передвижение
	private float mvOneX = 0f, mvOneY = 0f, mvTwoX = 0f, mvTwoY = 0f;

	// константы панды
	private final int PANDA_MOVE_UP = 2;
	/**
	 * Values for PandaAction; onManagedUpdate steps the panda only for UP, DOWN, ACTION, ATTACK
	 * and FLY, so NO_ACTION and the initial 0 leave it idle.
	 */
	private final int PANDA_MOVE_DOWN = 4;
	private final int PANDA_ATTACK = 16;
	public static final int PANDA_ACTION = 32;
	private final int PANDA_FLY = 64;
	public static final int PANDA_NO_ACTION = 128;

	/**
	 * First parallax layer; process moves it and backgroundSprite2 by equal amounts in opposite
	 * directions.
	 */
	private Sprite backgroundRun = null; // анимация фона
	private Sprite backgroundSprite2 = null;
	public Sprite backgroundTree;

	/**
	 * Left end and top of the next digit row; setScore and setTime set these right before calling
	 * createList, which reads them.
	 */
	private int mPositionX = 0;
	private int mPositionY = 0;
	/**
	 * Current panda action code, written by the touch handlers and validateAction, and read every
	 * frame.
	 */
	private int PandaAction = 0;
	/**
	 * Second shown by the next setTime call, which then increments it.
	 */
	private int mSecond = 0;

	/**
	 * When true, all three touch handlers ignore input.
	 */
	public boolean blockGame = false;
	/**
	 * When false, every frame detaches and drops all bugs and skips the rest of the update.
	 */
	public boolean playGame = true;
	/**
	 * Set by the exit button; while true, bugs and panda are hidden and nothing advances except
	 * timePassed.
	 */
	public boolean pauseGame = false;
	/**
	 * Set when a combo banner appears; makes the frame loop schedule a 1500 ms "combo" timer that
	 * removes it.
	 */
	public boolean showSprite = false;
	// bug
	public ArrayList<BaseBug> arrBug = new ArrayList<BaseBug>();
	// counter

	private Counter mCounter = new Counter();

	/**
	 * Milliseconds of play, capped at 40 per frame; it shortens the spawn delay and is passed to
	 * each bug's process.
	 */
	private int timePassed = 0;
	// panda
	public Panda panda;
	public Sprite hitSprite;
	/**
	 * Current combo banner; a new combo detaches the old one before replacing it.
	 */
	public Sprite comboSprite;

	public Sprite numberSprite;
	private PandaGameActivity mActivity;

	/**
	 * Digit sprites now on screen for the time and score, kept so the next redraw can detach them.
	 */
	private ArrayList<Sprite> mTimeList;
	private ArrayList<Sprite> mScoreList;

	/**
	 * Current background-move code; process sets it back to STOP when a layer reaches its limit.
	 */
	private int BackgroundMove = BACKGROUND_MOVE_STOP;

	/**
	 * Builds the scene. The order of the addSprite calls fixes the child indexes that
	 * clickedSprite relies on.
	 */
	public GameScene(BaseGameActivity pActivity) {
		Sprite backgroundSprite;
		Sprite sec;

		MainStatePanda.MainState = 0;

		mActivity = (PandaGameActivity) pActivity;
		mTimeList = new ArrayList<Sprite>();
		mScoreList = new ArrayList<Sprite>();
		/* backgroundSprite */
		backgroundSprite = new Sprite(-78, -90,
				PandaGameActivity.createResources.gameBackground,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			// Swipe surface: the press records the start point, and the release classifies the
			// swipe and starts the panda and background moves.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (!blockGame) {
					// Runs the touch work on the update thread, the same thread as
					// onManagedUpdate, so the fields it writes are changed between frames.
					mActivity.runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							switch (pSceneTouchEvent.getAction()) {
							case TouchEvent.ACTION_DOWN:

								moveY = pTouchAreaLocalY;
								moveX = pTouchAreaLocalX;
								break;
							case TouchEvent.ACTION_UP:
								// Any release restores both buttons to their normal tile, which
								// covers a finger that pressed a button and slid off it.
								clickedSprite(
										PandaGameActivity.createResources.gameHitTextureRegion,
										4, true);
								clickedSprite(
										PandaGameActivity.createResources.gameExitTextureRegion,
										5, true);
								// Определить где нажал больше
								mActionPosition = getActionPosition(moveX,
										moveY, pTouchAreaLocalX,
										pTouchAreaLocalY);
								// Ends an up or down move before the new action is chosen. A left
								// or right swipe that does not trigger a fly leaves the panda at
								// NO_ACTION, so it is not stepped.
								validateAction();
								switch (mActionPosition) {

								case LeftX:
									BackgroundMove = BACKGROUND_MOVE_LEFT;
									panda.goActionPanda(getScene(),
											Panda.Action.Left);
									// Left starts a fly only when PandaSetTree is 2 or 8, and
									// right only when it is 4 or 16; other values just move the
									// panda.
									switch (panda.PandaSetTree) {

									case 2:
									case 8:
										setPandaAction(PANDA_FLY);
										break;

									}
									break;
								case RightX:
									BackgroundMove = BACKGROUND_MOVE_RIGHT;
									panda.goActionPanda(getScene(),
											Panda.Action.Right);
									switch (panda.PandaSetTree) {
									case 4:
									case 16:
										setPandaAction(PANDA_FLY);
										break;
									}
									break;
								case UpY:
									BackgroundMove = BACKGROUND_MOVE_UP;
									panda.goActionPanda(getScene(),
											Panda.Action.Up);
									setPandaAction(PANDA_MOVE_UP);
									break;
								case DownY:
									BackgroundMove = BACKGROUND_MOVE_DOWN;
									panda.goActionPanda(getScene(),
											Panda.Action.Down);
									setPandaAction(PANDA_MOVE_DOWN);
									break;

								}
								break;

							}
						}

					});
                    /*
                     * если нажата кнопка вправо и действие перемещение вниз то
					 * включить анимацию летящей панды // и Наоборот
					 */

				}
				// Returns false so the touch is not consumed by the background.
				return false;
			}

		};

		// Child indexes after these calls: 0 background, 1 backgroundRun, 2 backgroundSprite2, 3
		// tree, 4 attack button, 5 exit button; clickedSprite uses 4 and 5.
		addSprite(backgroundSprite);
		/* backgroundRun */
		backgroundRun = new Sprite(BACKGROUND_ONE_X, -49,
				PandaGameActivity.createResources.gamebackgroundOne,
				PandaGameActivity.inst.getVertexBufferObjectManager());

		addSprite(backgroundRun);

		// set x и y
		mvOneX = backgroundRun.getX();
		mvOneY = backgroundRun.getY();
		/* backgroundSprite2 */
		backgroundSprite2 = new Sprite(BACKGROUND_ONE_X, 0,
				PandaGameActivity.createResources.gamebackgroundTwo,
				PandaGameActivity.inst.getVertexBufferObjectManager());
		addSprite(backgroundSprite2);
		// set x и y
		mvTwoY = backgroundSprite2.getY();
		mvTwoX = backgroundSprite2.getX();
		/* Tree */
		backgroundTree = new Sprite(0, 0,
				PandaGameActivity.createResources.gameTree,
				PandaGameActivity.inst.getVertexBufferObjectManager());
		addSprite(backgroundTree);
		/* hitSprite */

		hitSprite = new Sprite(900, 490,
				PandaGameActivity.createResources.gameHitTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			// Attack button: the press starts an attack, the release pays out any combo and
			// returns to the normal action, and a drag keeps attacking while the background moves
			// down.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

						/*
						 * Нельзя нажимать на атаку если времее на паузе или
						 * если действыует анимация активного действия
						 */
				if (!blockGame && panda.attacVisible) {
					// While the panda flies, the button does nothing and the touch is not
					// consumed.
					switch (getPandaAction()) {
						case PANDA_FLY:// летит
						break;
						default:
							switch (pSceneTouchEvent.getAction()) {// если все вышеперечисленное не
								// выполняется то
								case TouchEvent.ACTION_DOWN:
									// Shows the pressed tile of the attack button at child index
									// 4.
									clickedSprite(
											PandaGameActivity.createResources.gameHitTextureRegion,
											4, false);// имитация нажатия в
									// точке
									// касани
									// (InGui)
									setPandaAction(PANDA_ATTACK);
									panda.goActionPanda(getScene(),
											Panda.Action.Attack);

									return true;
								case TouchEvent.ACTION_UP:// рисуется кнопка обычное
									// состояние
									clickedSprite(
											PandaGameActivity.createResources.gameHitTextureRegion,
											4, true);

									// A combo needs validateBonus of at least 2. The score gains
									// twice bonusAttack; for example, a bonusAttack of 3 adds 6.
									// validateBonus also picks the digit texture, so it must index
									// into gameScore.
									if (panda.validateBonus > 1) {
										PandaGameActivity.SCORE += 2 * panda.bonusAttack;
										setScore();
										if (comboSprite != null) {
											comboSprite.detachSelf();
											mCounter.clear("combo");
										}
										comboSprite = new Sprite(450, 200,
												PandaGameActivity.createResources.gameComboTextureRegion,
												PandaGameActivity.inst
														.getVertexBufferObjectManager());
										// Scales from 0 to 1 over one second around the local
										// point (10, 20).
										ScaleAtModifier modify = new ScaleAtModifier(
												1f, 0, 1, 10, 20);
										comboSprite.registerEntityModifier(modify);
										// Each coordinate multiplies a constant by a size divided
										// by that same size, so the digit sits at (127, 27) inside
										// the banner.
										numberSprite = new Sprite(
												127f* comboSprite.getWidth()/comboSprite.getWidth(),
												27f* comboSprite.getHeight()/comboSprite.getHeight(),
												PandaGameActivity.createResources.gameScore[panda.validateBonus],
												PandaGameActivity.inst
														.getVertexBufferObjectManager());
										// A copy, because an entity modifier keeps its own elapsed
										// time and one shared instance would be advanced by both
										// sprites.
										numberSprite.registerEntityModifier(modify.deepCopy());
										comboSprite.attachChild(numberSprite);
										addSprite(comboSprite);
										showSprite = true;

									}
									// Both counters are reset on every release, so a combo never
									// carries over to the next attack.
									panda.validateBonus = 0;
									panda.bonusAttack=0;
									setPandaAction(PANDA_ACTION);
									panda.goActionPanda(getScene(),
											Panda.Action.Action);
									return true;
								case TouchEvent.ACTION_MOVE:
									// A drag on the button also scrolls the background down and
									// keeps the panda attacking.
									BackgroundMove = BACKGROUND_MOVE_DOWN;
									clickedSprite(
											PandaGameActivity.createResources.gameHitTextureRegion,
											4, false);// имитация нажатия в
									// точке
									// касани
									// (InGui)
									setPandaAction(PANDA_ATTACK);
									panda.goActionPanda(getScene(),
											Panda.Action.Attack);

									return true;

							}
							break;
					}

				}
				return false;
			}

		};

		addSprite(hitSprite);
		/* Exit sprite */
		final Sprite exitSprite = new Sprite(0, 0,
				PandaGameActivity.createResources.gameExitTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {

			// Exit button: ignored while flying; on release it plays the button sound when sound
			// is on and switches to the Finished scene.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (!blockGame) {
					switch (getPandaAction()) {
					case PANDA_FLY:// состояние если панда летит, то нельзя
									// выходить в главное меню
						break;
					default: {
						if (pSceneTouchEvent.isActionDown()) {
							clickedSprite(
									PandaGameActivity.createResources.gameExitTextureRegion,
									5, false);

							return true;
						} else if (pSceneTouchEvent.isActionUp()) {
							clickedSprite(
									PandaGameActivity.createResources.gameExitTextureRegion,
									5, true);// имитация бытрого касания
							if (SoundMaster.isSound()) {
								PandaGameActivity.createResources.soundMaster
										.playSound("btn.mp3");
							}
							// pauseGame makes the frame loop hide the bugs and the panda and stop
							// all timers.
							MainStatePanda.setScene(new Finished(getScene()));
							pauseGame = true;
							return true;
						}
						break;
					}
					}

				}

				return false;
			}
		};
		addSprite(exitSprite);
		/* Panda */
		setPandaAction(PANDA_ACTION);
		panda = new Panda(this);

		/* Сheck */
		sec = new Sprite(950, 15,
				PandaGameActivity.createResources.gameTime[10],
				PandaGameActivity.inst.getVertexBufferObjectManager());
		addSprite(sec);
		// setTime needs panda, because it inserts its digits at the panda's child index.
		setTime();
		setScore();

		// Starts the play time from the stored second. loadSaving later overwrites it with that
		// second times 1000.
		timePassed = PandaGameActivity.parametr.getSecond();
	}

	/**
	 * Classifies a swipe from its down point to its up point. A move under 50 px on both axes, or
	 * any move while the panda flies, counts as no move. A tie goes to the horizontal branch.
	 * Screen Y grows downward, so a start Y below the end Y on screen means an upward swipe.
	 * Example: down at (100, 300), up at (180, 200) gives vertical 100 and horizontal 80, so UpY.
	 */
	private ActionPosition getActionPosition(final float pMoveX,
			final float pMoveY, final float pNowX, final float pNowY) {
		float verticalMove = Math.max(pMoveY, pNowY) - Math.min(pMoveY, pNowY);
		float horizontalMove = Math.max(pMoveX, pNowX) - Math.min(pMoveX, pNowX);
		if ((verticalMove < 50 && horizontalMove < 50) || getPandaAction() == PANDA_FLY) {
			return ActionPosition.Null;
		} else if (verticalMove > horizontalMove) {
			// While leftRightAction is set, any swipe is ignored, whichever axis wins.
			if (panda.leftRightAction) {
				return ActionPosition.Null;
			} else if (pMoveY > pNowY) {
				return ActionPosition.UpY;
			} else {
				return ActionPosition.DownY;
			}
		} else {
			if (panda.leftRightAction) {
				return ActionPosition.Null;
			} else if (pMoveX > pNowX) {
				return ActionPosition.LeftX;
			} else {
				return ActionPosition.RightX;
			}
		}
	}

	/**
	 * Only a real swipe interrupts an up or down move; any other action code is kept.
	 */
	private void validateAction(){
		if(mActionPosition !=ActionPosition.Null) {
			if (getPandaAction() == PANDA_MOVE_DOWN
					|| getPandaAction() == PANDA_MOVE_UP) {
				setPandaAction(PANDA_NO_ACTION);
			}
		}
	}

	public int getPandaAction() {
		return PandaAction;
	}

	public void setPandaAction(final int pandaAction) {
		PandaAction = pandaAction;
	}

	public GameScene getScene() {
		return this;
	}

	/**
	 * Builds the digit sprites of pCount, starting with the last digit at mPositionX and moving
	 * left by each glyph's width. For example, 21 puts the 1 at mPositionX + 15 and then the 2 at
	 * mPositionX - width(1).
	 */
	private ArrayList<Sprite> createList(ITextureRegion[] pITextureRegion,
			int pCount) {
		ArrayList<Sprite> spr = new ArrayList<Sprite>();
		int digit = 0, x = 0;
		if (pCount != 0) {
			while (pCount != 0) {
				// A 1 is drawn 15 px to the right; adding 15 back on the next step keeps the next
				// digit at the same left offset it would have without the shift.
				x += digit == 1 ? 15 : 0;
				digit = pCount % 10;
				x -= digit == 1 ? 15 : 0;
				spr.add(new Sprite(mPositionX - x, mPositionY,
						pITextureRegion[digit],
						PandaGameActivity.inst.getVertexBufferObjectManager()));
				pCount /= 10;
				x += pITextureRegion[digit].getWidth();
			}
		} else {
			spr.add(new Sprite(mPositionX, mPositionY,
					pITextureRegion[0],
					PandaGameActivity.inst.getVertexBufferObjectManager()));
		}
		return spr;

	}

	/**
	 * Redraws the score at (970, 70) from PandaGameActivity.SCORE, replacing the previous digits.
	 */
	public void setScore() {
		mPositionX = 950 + 20;
		mPositionY = 70;
		for (int i = 0; i < mScoreList.size(); i++) {
			detachChild(mScoreList.get(i));
		}
		mScoreList = createList(
				PandaGameActivity.createResources.gameScore,
				PandaGameActivity.SCORE);
		for (int i = 0; i < mScoreList.size(); i++) {
			attachChild(mScoreList.get(i));
		}

	}

	public PandaGameActivity getActivity() {
		return mActivity;
	}

	/**
	 * Removes the combo banner and its digit, then clears the "combo" timer so the next combo
	 * schedules a fresh one.
	 */
	private void hideing() {

		if (comboSprite != null && numberSprite != null) {
			comboSprite.detachSelf();
			numberSprite.detachSelf();
			showSprite = false;
			mCounter.clear("combo");
		}

	}

	/**
	 * Puts a new bug at the bottom (y 601) of one of six trees chosen at random; odd-numbered
	 * trees pass true as the last argument.
	 */
	private void addBug(BaseBug bug) {
		int randomTree = new Random().nextInt(6);
		switch (randomTree) {// tree
			case 0:
				bug.addBug(getScene(), 110, 601, false);
				bug.setTree(0);
				break;
			case 1:
				bug.addBug(getScene(), 255, 601, true);
				bug.setTree(1);
				break;
			case 2:
				bug.addBug(getScene(), 410, 601, false);
				bug.setTree(2);
				break;
			case 3:
				bug.addBug(getScene(), 555, 601, true);
				bug.setTree(3);
				break;
			case 4:
				bug.addBug(getScene(), 710, 601, false);
				bug.setTree(4);
				break;
			case 5:
				bug.addBug(getScene(), 850, 601, true);
				bug.setTree(5);
				break;

		}
	}

	/**
	 * Same tree x and flag as the random version, but the y comes from the bug itself, which
	 * setBug copied from the saved bug.
	 */
	private void addBug(BaseBug bug, int pTree) {
		switch (pTree) {// tree
			case 0:
				bug.addBug(getScene(), 110, 600 * bug.y / 600, false);
				bug.setTree(0);
				break;
			case 1:
				bug.addBug(getScene(), 255, 600 * bug.y / 600, true);
				bug.setTree(1);
				break;
			case 2:
				bug.addBug(getScene(), 410, 600 * bug.y / 600, false);
				bug.setTree(2);
				break;
			case 3:
				bug.addBug(getScene(), 555, 600 * bug.y / 600, true);
				bug.setTree(3);
				break;
			case 4:
				bug.addBug(getScene(), 710, 600 * bug.y / 600, false);
				bug.setTree(4);
				break;
			case 5:
				bug.addBug(getScene(), 850, 600 * bug.y / 600, true);
				bug.setTree(5);
				break;

		}
	}

	/**
	 * Creates one of the four bug types at random, places it on a random tree and adds it to
	 * arrBug; nextInt(4) always hits one of the cases.
	 */
	private BaseBug adding() {
		int randomBug = new Random().nextInt(4);
		switch (randomBug) {
			case 0:
				BugRedYellow bugRedYellow = new BugRedYellow(getScene());
				bugRedYellow.setTypeBug(BaseBug.Bug.Red_Yellow);
				addBug(bugRedYellow);
				arrBug.add(bugRedYellow);
				return bugRedYellow;
			case 1:
				BugBlue bugBlue = new BugBlue(getScene());
				bugBlue.setTypeBug(BaseBug.Bug.Blue);
				addBug(bugBlue);
				arrBug.add(bugBlue);
				return bugBlue;
			case 2:
				BugOrange bugOrange = new BugOrange(getScene());
				bugOrange.setTypeBug(BaseBug.Bug.Orange);
				addBug(bugOrange);
				arrBug.add(bugOrange);
				return bugOrange;
			case 3:
				BugPink bugPink = new BugPink(getScene());
				bugPink.setTypeBug(BaseBug.Bug.Pink);
				addBug(bugPink);
				arrBug.add(bugPink);
				return bugPink;

		}
		return null;

	}

	/**
	 * Rebuilds each saved bug as a new object of the same type with its saved x, y and tree, then
	 * adds it to arrBug.
	 */
	private void setBug(ArrayList<BaseBug> pListBug) {
		for (int i = 0; i < pListBug.size(); i++) {
			switch (pListBug.get(i).getTypeBug()) {
				case Red_Yellow:
					BugRedYellow bugRedYellow = new BugRedYellow(getScene());
					bugRedYellow.setTypeBug(BaseBug.Bug.Red_Yellow);
					bugRedYellow.x = pListBug.get(i).x;
					bugRedYellow.y = pListBug.get(i).y;
					addBug(bugRedYellow, pListBug.get(i).getTree());
					arrBug.add(bugRedYellow);
					break;
				case Blue:
					BugBlue bugBlue = new BugBlue(getScene());
					bugBlue.setTypeBug(BaseBug.Bug.Blue);
					bugBlue.x = pListBug.get(i).x;
					bugBlue.y = pListBug.get(i).y;
					addBug(bugBlue, pListBug.get(i).getTree());
					arrBug.add(bugBlue);

					break;
				case Orange:
					BugOrange bugOrange = new BugOrange(getScene());
					bugOrange.setTypeBug(BaseBug.Bug.Orange);
					bugOrange.x = pListBug.get(i).x;
					bugOrange.y = pListBug.get(i).y;
					addBug(bugOrange, pListBug.get(i).getTree());
					arrBug.add(bugOrange);
					break;
				case Pink:
					BugPink bugPink = new BugPink(getScene());
					bugPink.setTypeBug(BaseBug.Bug.Pink);
					bugPink.x = pListBug.get(i).x;
					bugPink.y = pListBug.get(i).y;
					addBug(bugPink, pListBug.get(i).getTree());
					arrBug.add(bugPink);
					break;

			}
		}
	}

	/**
	 * Redraws the clock at (910, 15) from mSecond, then advances mSecond, so the first call shows
	 * 0.
	 */
	private void setTime() {

		int selectChild = 0;
		mPositionX = 910;
		mPositionY = 15;
		for (int i = 0; i < mTimeList.size(); i++) {
			detachChild(mTimeList.get(i));
		}
		mTimeList = createList(
				PandaGameActivity.createResources.gameTime, getSecond());
		for (int i = 0; i < mTimeList.size(); i++) {
			// The digits are inserted at the panda's current child index, which draws them below
			// the panda; if neither panda object exists, index 0 puts them below everything.
			if (panda.pandaObj != null || panda.pandaObject != null) {
				if (panda.mAnimated) {
					selectChild = getChildIndex(panda.pandaObject);
				} else {
					selectChild = getChildIndex(panda.pandaObj);
				}
			}
			attachChild(mTimeList.get(i), selectChild);
		}
		setSecond(getSecond() + 1);
	}

	/**
	 * Restores the second, score and bugs before redrawing; setTime then advances the restored
	 * second by one. The play time that speeds the game up goes on from the restored second.
	 */
	public void loadSaving() {
		setSecond(PandaGameActivity.parametr.load().getSecond());
		// For example, a saved second of 42 gives timePassed 42000.
		timePassed = getSecond() * 1000;
		PandaGameActivity.SCORE = PandaGameActivity.parametr.load().getScore();
		ArrayList<BaseBug> bugList = PandaGameActivity.parametr.load()
				.getBugs();

		setBug(bugList);
		setScore();
		setTime();
	}

	/**
	 * Steps the two background layers by the current move code, scaled by the frame time; a limit
	 * is tested before each step, so a layer can pass it by one step.
	 */
	private void process(final float msecs) {

		switch (BackgroundMove) {

			case BACKGROUND_MOVE_LEFT:
				// In practice the mvTwoX test ends this move, since left only lowers mvOneX from
				// its start at -30.
				if (mvOneX > BACK_ONE_X || mvTwoX > BACK_TWO_X) {
					BackgroundMove = BACKGROUND_MOVE_STOP;
				} else {
					mvOneX -= msecs * 0.02;
					mvTwoX += msecs * 0.02;
					backgroundRun.setPosition(mvOneX, mvOneY);
					backgroundSprite2.setPosition(mvTwoX, mvTwoY);
				}
				break;
			case BACKGROUND_MOVE_RIGHT:
				if (mvOneX >= BACKGROUND_ONE_X || mvTwoX >= BACKGROUND_TWO_X) {
					BackgroundMove = BACKGROUND_MOVE_STOP;
				} else {
					mvOneX += msecs * 0.02;
					mvTwoX -= msecs * 0.02;
					backgroundRun.setPosition(mvOneX, mvOneY);
					backgroundSprite2.setPosition(mvTwoX, mvTwoY);
				}
				break;
			case BACKGROUND_MOVE_UP:
				if (mvTwoY >= BACKGROUND_TWO_Y) {
					BackgroundMove = BACKGROUND_MOVE_STOP;
				} else {
					// During an attack, vertical scrolling is 0.04 px/ms instead of 0.027; with a
					// 40 ms frame that is 1.6 px instead of about 1.08 px.
					if (PandaAction == PANDA_ATTACK) {
						mvOneY -= msecs * 0.04;
						mvTwoY += msecs * 0.04;
					} else {
						mvOneY -= msecs * 0.027;
						mvTwoY += msecs * 0.027;
					}
					backgroundRun.setPosition(mvOneX, mvOneY);
					backgroundSprite2.setPosition(mvTwoX, mvTwoY);
				}

				break;
			case BACKGROUND_MOVE_DOWN:
				if (mvTwoY < BACK_TWO_Y) {
					BackgroundMove = BACKGROUND_MOVE_STOP;
				} else {
					if (PandaAction == PANDA_ATTACK) {
						mvOneY += msecs * 0.04;
						mvTwoY -= msecs * 0.04;
					} else {
						mvOneY += msecs * 0.027;
						mvTwoY -= msecs * 0.027;
					}
					backgroundRun.setPosition(mvOneX, mvOneY);
					backgroundSprite2.setPosition(mvTwoX, mvTwoY);
				}
				break;
		}

	}

	/**
	 * Every sprite added here is both drawn and registered as a touch area.
	 */
	public void addSprite(final Sprite pSprite) {
		attachChild(pSprite);
		registerTouchArea(pSprite);
	}

	/**
	 * Swaps the child at pIndex for a plain sprite at the same place, showing tile 0 when pClicked
	 * is true (normal) and tile 1 otherwise (pressed).
	 */
	public void clickedSprite(final TiledTextureRegion pTextureRegion,
							  int pIndex, final boolean pClicked) {
		final Sprite sprite = (Sprite) getChild(pIndex);
		final Sprite newSprite;
		if (pClicked) {
			newSprite = new Sprite(sprite.getX(), sprite.getY(),
					pTextureRegion.getTextureRegion(0),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		} else {
			newSprite = new Sprite(sprite.getX(), sprite.getY(),
					pTextureRegion.getTextureRegion(1),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		}
		// Inserting first pushes the old sprite to pIndex + 1, so detaching it afterwards leaves
		// the new one at pIndex.
		attachChild(newSprite, pIndex);
		detachChild(sprite);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Runs the base update first, so children and modifiers advance before the game logic.
		super.onManagedUpdate(pSecondsElapsed);
		int msecs = (int) (1000 * pSecondsElapsed);
		// Caps a long frame at 40 ms so timers, scrolling and bug movement advance by no more than
		// one normal step.
		if (msecs > 40) {
			msecs = 40;
		}

		// Counted before the play and pause checks, so play time grows even while paused or
		// stopped.
		timePassed += msecs;
		if (!playGame) {
			// Decrementing i after each removal keeps the loop on the element that shifted into
			// the freed slot.
			for (int i = 0; i < arrBug.size(); i++) {
				detachChild(arrBug.get(i).getSprite());
				arrBug.remove(i--);

			}
			return;
		}
		if (!pauseGame) {
			for (int i = 0; i < arrBug.size(); i++) {
				arrBug.get(i).getSprite().setVisible(true);
				panda.getPanda().setVisible(true);
			}
			if (!mCounter.have("addBug")) {

				// The spawn delay shrinks with play time and score: 60000 ms passed and a score of
				// 100 give 1500 - 120 - 100 = 1280. It stops at 500, so a long game still spawns at
				// most two bugs a second. The handler clears the counter, so the next frame
				// schedules the next spawn with a freshly computed delay.
				mCounter.addCounter(
						"addBug",
						Math.max(500, 1500 - timePassed / 500 - PandaGameActivity.SCORE),
						new Counter.ICounterHandler() {

							@Override
							public void doAction(String name) {
								adding();
								mCounter.clear("addBug");
							}
						});
			}
			// The clock is redrawn through a 1000 ms "time" timer. Its handler does not clear the
			// name, unlike "addBug".
			if (!mCounter.have("time")) {
				mCounter.addCounter("time", 1000, new Counter.ICounterHandler() {

					@Override
					public void doAction(String name) {
						setTime();

					}
				});
			}

			// A banner shown by the attack button is removed 1500 ms later by hideing.
			if (showSprite) {
				if (!mCounter.have("combo")) {
					mCounter.addCounter("combo", 1500, new Counter.ICounterHandler() {

						@Override
						public void doAction(String name) {
							hideing();

						}
					});
				}
			}

			// Background first, then the timers, which may spawn a bug, so a bug added this frame
			// is also stepped below.
			process(msecs);

			mCounter.process(msecs);
			for (int i = 0; i < arrBug.size(); i++) {

				// The third argument is play time in millions of ms; 60000 ms gives 0.06.
				arrBug.get(i).process(msecs, i,
						(float) (timePassed / Math.pow(10, 6)));

			}

			// Steps the panda for the current action code; any code without a case leaves it
			// still.
			switch (getPandaAction()) {
				case PANDA_MOVE_UP:
					panda.process(msecs, Panda.Action.Up);
					break;
				case PANDA_MOVE_DOWN:
					panda.process(msecs, Panda.Action.Down);
					break;
				case PANDA_ACTION:
					panda.process(msecs, Panda.Action.Action);
					break;
				case PANDA_ATTACK:
					panda.process(msecs, Panda.Action.Attack);

					break;
				case PANDA_FLY:
					panda.process(msecs, Panda.Action.Fly);
					break;
			}
		} else {
			// While paused, nothing advances; bugs and panda are only hidden, and the next
			// unpaused frame shows them again.
			for (int i = 0; i < arrBug.size(); i++) {
				arrBug.get(i).getSprite().setVisible(false);
				panda.getPanda().setVisible(false);
			}

		}

	}

	/**
	 * Second that the next clock redraw will show.
	 */
	public int getSecond() {
		return mSecond;
	}

	public void setSecond(final int second) {
		mSecond = second;
	}

}
