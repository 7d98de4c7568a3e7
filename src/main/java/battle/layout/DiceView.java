/*
 * Die view that animates a roll and then settles the result on the shared LudoBoard. The
 * constructor fills frameResIds with 56 frame ids, draws a starting value with rollDice and shows
 * that face. AnimationRunnable reposts itself on handler, stepping frame through random frames, an
 * _above or _below face and the final face, and then posts RollFinishRunnable. That runnable
 * counts finished dice on the game and, once all tokenCount dice are done, sums them and sets the
 * lock, hint, selection and auto-move state for the current player.
 */
package battle.layout;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

import util.ChessResourcePrefix;

public class DiceView extends ImageView {

    public LudoBoard game;
    public Context context;

    /**
     * Animation step counter that AnimationRunnable only increments; once it passes totalFrames +
     * 1, further posts show nothing, so it has to be lowered (for example to 0) before another
     * roll can animate.
     */
    public int frame;
    public int diceValue;

    public ArrayList<Integer> frameResIds = new ArrayList<>();

    public Handler handler = new Handler();
    /**
     * When positive, rollDice uses this value instead of a random face; 0 leaves rolls random.
     */
    public int forcedValue = 0;

    public Runnable rollFinishRunnable = new RollFinishRunnable();
    public Runnable frameRunnable = new AnimationRunnable();

    /**
     * Number of random frames shown before the final face; with delayNormal at 20 ms, 48 frames
     * take about 960 ms.
     */
    public int totalFrames;

    /**
     * Number of dice_anim_ drawables looked up in each pass of the constructor.
     */
    public int animFrameCount;

    /**
     * Both delays are in milliseconds: delayAbove follows the _above or _below face, and
     * delayNormal follows each random frame.
     */
    public int delayAbove;
    public int delayNormal;

    public DiceView(Context context, LudoBoard game) {
        super(context);

        this.game = game;
        this.context = context;

        animFrameCount = 14;
        totalFrames = 48;

        delayAbove = 30;
        delayNormal = 20;

        // The same animation frames are added four times
        for (int i = 1; i <= animFrameCount; i++) {
            frameResIds.add(
                    getResources().getIdentifier("dice_anim_" + i, "drawable", context.getPackageName())
            );
        }

        for (int i = 1; i <= animFrameCount; i++) {
            frameResIds.add(
                    getResources().getIdentifier("dice_anim_" + i, "drawable", context.getPackageName())
            );
        }

        for (int i = 1; i <= animFrameCount; i++) {
            frameResIds.add(
                    getResources().getIdentifier("dice_anim_" + i, "drawable", context.getPackageName())
            );
        }

        for (int i = 1; i <= animFrameCount ; i++) {
            frameResIds.add(
                    getResources().getIdentifier("dice_anim_" + i, "drawable", context.getPackageName())
            );
        }
        // diceValue must be set before the face name dice_<value> is built below.
        rollDice();
        setBackgroundResource(
                getResources().getIdentifier(
                        ChessResourcePrefix.newBuilder("dice_").append(diceValue).toString(), "drawable", context.getPackageName())
        );
    }

    /**
     * Draws a face from 1 to 6 with nextInt(6) + 1, and a positive forcedValue overrides it; for
     * example, forcedValue 6 makes every roll 6. It only sets diceValue and does not change the
     * image.
     */
    public void rollDice() {
        Random r = new Random();
        diceValue = r.nextInt(6) + 1;
        if (forcedValue > 0)
            diceValue = forcedValue;
    }
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    /**
     * Runs once per finished die; only when finishedDiceCount reaches tokenCount are the dice
     * summed, e.g. faces 3 and 4 give a total of 7.
     */
    public class RollFinishRunnable implements Runnable {
        @Override
        public void run() {
            // These game counters are reset on every die's finish, and finishedDiceCount grows by
            // one each time.
            game.finishedPieceCount = 0;
            game.movingPieceCount = 1;
            game.finishedDiceCount++;

            // Until the last die finishes nothing else happens; the total is the sum of the first
            // tokenCount entries of game.tokens, shown as text and as the dice_<total> face.
            if (game.finishedDiceCount >= game.tokenCount) {
                game.isRolling = false;

                int totalRoll = 0;
                for (int i = 0; i < game.tokenCount; i++) {
                    totalRoll += game.tokens.get(i).diceValue;
                }

                game.diceValueText.setText("" + totalRoll);
                game.diceValue = totalRoll;

                game.diceFace.setBackgroundResource(
                        game.getResources().getIdentifier(ChessResourcePrefix.newBuilder("dice_").append(game.diceValue).toString(), "drawable", game.context.getPackageName())
                );

                // Lock rule
                game.isLocked = game.diceValue == 2 || game.diceValue == 4 || game.diceValue == 6;

                // Pause if any moving
                PlayerPieces current = game.players.get(game.currentPlayer);
                // isLocked above is true only for a total of 2, 4 or 6. Next, isPaused becomes
                // true when any of the current player's pieces has isMoving set.
                boolean anyMoving = false;
                for (int i = 0; i < current.pieceCount; i++) {
                    if (current.pieces.get(i).isMoving) anyMoving = true;
                }
                game.isPaused = anyMoving;

                // Track last three rolls for triple 6
                PlayerPieces pp = game.players.get(game.currentPlayer);
                // The shift runs oldest first so no value is lost. For example, a history of 4, 6,
                // 6 followed by a 6 becomes 6, 6, 6 and sets threeSixes. The history is kept per
                // player across that player's turns.
                pp.prevPrevRoll = pp.prevRoll;
                pp.prevRoll = pp.lastRoll;
                pp.lastRoll = game.diceValue;
                game.threeSixes = pp.prevPrevRoll == 6 && pp.prevRoll == 6 && pp.lastRoll == 6;

                // On three sixes every piece of the current player gets moveToTarget, hintState
                // becomes 5, and hasMove is cleared so no auto-move follows.
                if (game.threeSixes) {
                    game.hintState = 5;
                    PlayerPieces punish = game.players.get(game.currentPlayer);
                    for (int b = 0; b < punish.pieceCount; b++) {
                        punish.pieces.get(b).moveToTarget();
                    }
                    game.hasMove = false;
                } else {
                    PlayerPieces active = game.players.get(game.currentPlayer);
                    boolean lock = game.isLocked;

                    // Clear isSelectable first, so only pieces marked below are selectable;
                    // AutoMoveRunnable reads this flag.
                    for (int s = 0; s < active.pieceCount; s++) {
                        // Every flag is cleared first, so pieces left selectable from an earlier
                        // roll do not carry over.
                        active.pieces.get(s).isSelectable = false;
                    }

                    boolean canMove = false;

                    // With a locked total, every piece not yet at the goal is selectable, whether
                    // or not isMoving is set; only playerType 1 gets the visual highlight.
                    if (lock) {
                        for (int s = 0; s < active.pieceCount; s++) {
                            if (!active.pieces.get(s).reachedGoal) {
                                canMove = true;
                                active.pieces.get(s).isSelectable = true;
                                if(active.playerType == 1)
                                    active.pieces.get(s).showHighlight();
                            }
                        }
                    } else {
                        // Without the lock, only pieces that already have isMoving set and have
                        // not reached the goal become selectable.
                        for (int s = 0; s < active.pieceCount; s++) {
                            if (!active.pieces.get(s).isMoving) {
                                continue;
                            }
                            if (!active.pieces.get(s).reachedGoal) {
                                canMove = true;
                                active.pieces.get(s).isSelectable = true;
                                if(active.playerType == 1)
                                    active.pieces.get(s).showHighlight();
                            }
                        }
                    }

                    // homeCount counts pieces with isMoving unset; inPlayCount counts pieces with
                    // isMoving set that have not reached the goal.
                    int homeCount = 0;
                    for (int s = 0; s < active.pieceCount; s++) {
                        if (!active.pieces.get(s).isMoving) {
                            homeCount++;
                        }
                    }

                    int inPlayCount = 0;
                    for (int s = 0; s < active.pieceCount; s++) {
                        ChessPieceView piece = active.pieces.get(s);
                        if (piece.isMoving && !piece.reachedGoal) {
                            inPlayCount++;
                        }
                    }

                    // moveStatus is set as follows: 2 for a locked total with pieces in play; 3
                    // for a locked total with none in play but some with isMoving unset; 4 for an
                    // unlocked total with a selectable piece; and 1 for an unlocked total with
                    // none. The value 0 remains only when the total is locked and every piece has
                    // both isMoving and reachedGoal set. For example, a 4 with two pieces in play
                    // gives 2.
                    active.moveStatus = 0;
                    if (lock && inPlayCount > 0) {
                        active.moveStatus = 2;
                    } else if (lock && inPlayCount == 0 && homeCount > 0) {
                        active.moveStatus = 3;
                    } else if (!lock && canMove) {
                        active.moveStatus = 4;
                    } else if (!lock && !canMove) {
                        active.moveStatus = 1;
                    }

                    // hasMove mirrors canMove and is the gate for the computer auto-move
                    // below.
                    active.game.hasMove = canMove;
                    // The hint state copies the current player's moveStatus before updateHint is
                    // called.
                    game.hintState = game.players.get(game.currentPlayer).moveStatus;
                }

                game.updateHint();

                // Auto-move for computer player when it can move
                if (game.players.get(game.currentPlayer).playerType == 2
                        && game.hasMove) {
                    // A computer player (playerType 2) with a move gets AutoMoveRunnable after
                    // 1500 ms and game.hideTurnTask after 500 ms. Otherwise, including after three
                    // sixes, only hideTurnTask is posted, after 1500 ms.
                    PlayerPieces robot = game.players.get(game.currentPlayer);
                    robot.handler.postDelayed(robot.autoMoveRunnable, 1500);
                    game.delayHandler.postDelayed(game.hideTurnTask, 500);
                } else {
                    game.delayHandler.postDelayed(game.hideTurnTask, 1500);
                }
            }
        }
    }

    /**
     * Each run shows one step and posts the next. Frames 0 to 47 each pick a random entry of
     * frameResIds, and the four equal copies keep all 14 frames equally likely. Frame 48 shows
     * dice_<value>_above or _below at even odds, frame 49 shows dice_<value>, and
     * RollFinishRunnable runs 50 ms later. In total this is about 960 + 30 + 50 = 1040 ms after
     * the first run.
     */
    public class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            if (frame < totalFrames) {
                // Show a random animation frame
                setBackgroundResource(frameResIds.get(new Random().nextInt(frameResIds.size())));
                frame++;
                handler.postDelayed(frameRunnable, delayNormal);
            } else if (frame == totalFrames) {
                // Before the final face: show it above or below at random
                if(new Random().nextInt(2) == 0){
                    setBackgroundResource(
                            getResources().getIdentifier(
                                    ChessResourcePrefix.newBuilder("dice_").append(diceValue).append("_above").toString(), "drawable", context.getPackageName())
                    );
                }else{
                    setBackgroundResource(
                            getResources().getIdentifier(
                                    ChessResourcePrefix.newBuilder("dice_").append(diceValue).append("_below").toString(), "drawable", context.getPackageName())
                    );
                }

                frame++;
                handler.postDelayed(frameRunnable, delayAbove);
            } else if (frame == totalFrames + 1) {
                // Final actual frame
                setBackgroundResource(
                        getResources().getIdentifier(
                                ChessResourcePrefix.newBuilder("dice_").append(diceValue).toString(), "drawable", context.getPackageName())
                );

                frame++;
                // frame is now totalFrames + 2, so a repeated post of frameRunnable matches no
                // branch and does nothing.
                handler.postDelayed(rollFinishRunnable, 50);
            }
        }

    }

}
