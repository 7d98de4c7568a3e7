/*
 * Draws one player's piece and moves it across the board through a chain of view animations. The
 * end of each animation starts the next one through onAnimationEnd, guided by animationState. A
 * click either slides the piece out to baseEntryPosition (isMoving false) or makes every piece of
 * the same player on this square step by the dice value, one square per moveOneStep call. Each
 * step translates the piece, then rotateToFacing turns it to its square's angle, then the next
 * step runs; after the last step a matching blockade may slide it further. When all moving pieces
 * are done, the board resolves the move and gives an extra turn on a six or passes to the next
 * player.
 */
package battle.layout;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import elnoren.studio.battleludo.R;

public class ChessPieceView extends ImageView {
    /**
     * Size in board units; placeView and the rotation pivots multiply it by scale to get pixels.
     */
    public float pieceWidth;
    public float pieceHeight;
    /**
     * Factor from board units to pixels, used for layout sizes, margins and animation offsets.
     */
    public float scale;
    public int playerIndex;
    /**
     * Square that moveToTarget sends the piece to; it becomes position when that move starts.
     */
    public int targetPosition;
    public String colorName;
    /**
     * Current square index, passed to board.getSquareLeft, getSquareTop and getSquareAngle; it is
     * updated as soon as an animation starts, before the piece visibly arrives.
     */
    public int position;
    /**
     * Square that moveOneStep goes to next when the piece stands on baseEntryPosition.
     */
    public int returnPosition;
    /**
     * Square that moveOneStep goes to next when the piece stands on secondaryEntryPosition.
     */
    public int exitPosition;
    /**
     * While false, a click slides the piece to baseEntryPosition and sets this to true; while
     * true, a click steps it by the dice value. moveToTarget sets it back to false.
     */
    public boolean isMoving;
    public int baseEntryPosition;
    public int secondaryEntryPosition;
    /**
     * Stopping on this square sets reachedGoal; reaching it with steps left turns direction to -1.
     */
    public int goalPosition;
    /**
     * Last facing angle applied; each rotation starts from it, and rotateToFacing and moveToTarget
     * update it.
     */
    public float rotationDegree;
    public Context context;
    public RelativeLayout parentLayout;
    public boolean isSelectable;
    /**
     * Set to this in the constructor; other pieces of the player are reached through their
     * pieceView when stepping together.
     */
    public ChessPieceView pieceView;
    public LudoBoard board;
    /**
     * Set when a finished move stops on goalPosition and cleared by moveToTarget.
     */
    public boolean reachedGoal;
    public int direction;// -1 steps back along the track, anything else steps forward
    public int stepsRemaining; //steps still to move
    public int animationState;//phase of the running animation, handled in onAnimationEnd
    /**
     * Starts unclickable, and showHighlight turns clicks on. colorName is not set here and must be
     * assigned before setPieceBackground is called.
     */
    public ChessPieceView(Context context, LudoBoard board,
                          final RelativeLayout parentLayout, int pieceIndex, int playerIndex,
                          int position, float pieceWidth, float pieceHeight, float scale) {
        super(context);
        pieceView = this;
        this.board = board;
        this.context = context;
        this.parentLayout = parentLayout;
        this.scale = scale;
        this.position = position;
        this.playerIndex = playerIndex;
        this.pieceWidth = pieceWidth;
        this.pieceHeight = pieceHeight;
        setClickable(false);
        rotationDegree = 0;
        pieceView.setOnClickListener(new PieceClickListener());
    }

    /**
     * Picks drawable chess_piece_<colorName> for type 1, and the same name with suffix _2, _3 or
     * _4 for types 2 to 4; any other type leaves the background as it is. If the name is not
     * found, getIdentifier returns 0, which clears the background.
     */
    public void setPieceBackground(int type) {
        if (type == 1) {
            pieceView.setBackgroundResource(getResources().getIdentifier("chess_piece_" + colorName , "drawable", context.getPackageName()));
        } else if (type == 2) {
            pieceView.setBackgroundResource(getResources().getIdentifier("chess_piece_" + colorName + "_2", "drawable", context.getPackageName()));
        } else if (type == 3) {
            pieceView.setBackgroundResource((getResources().getIdentifier("chess_piece_" + colorName + "_3", "drawable", context.getPackageName())));
        } else if (type == 4) {
            pieceView.setBackgroundResource(getResources().getIdentifier("chess_piece_" + colorName + "_4", "drawable", context.getPackageName()));
        }
    }

    /**
     * Makes the piece clickable and adds a 22x22 highlight centred on its square, recorded in
     * board.animatingViews. A square x of 100 gives a left of 89, so the box spans 89 to 111.
     */
    public void showHighlight() {
        // Clicks are enabled here so PieceClickListener can reach handleClick for this highlighted
        // piece.
        pieceView.setClickable(true);
        // 高亮框以格子坐标为中心
        float highlightX = board.squares.get(position).originX - 11;
        float highlightY = board.squares.get(position).originY - 11;
        ImageView highlight = new ImageView(board.context);
        board.placeView(highlight, highlightX, highlightY, 22, 22);
        board.pieceLayer.addView(highlight);
        highlight.setBackgroundResource(R.drawable.chess_piece_highlight);
        board.animatingViews.add(highlight);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.8f);
        alphaAnimation.setDuration(800);
        // With infinite repeat in reverse mode the highlight keeps pulsing between alpha 0 and
        // 0.8, 800 ms each way, until the view is cleared.
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setFillAfter(true);
        highlight.startAnimation(alphaAnimation);
    }

    public class PieceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            handleClick();
        }
    }

    public void handleClick() {
        // Draws the moving piece above the other children of parentLayout.
        parentLayout.bringChildToFront(pieceView);
        board.hideTurnPanel();
        if (isMoving) {
            board.clearPieceViews();
            board.disablePieceTouch();
            // Reset so the completion check in onAnimationEnd counts only the pieces of this move.
            board.movingPieceCount = 0;
            board.finishedPieceCount = 0;
            PlayerPieces player = board.players.get(playerIndex);
            // Taken before any piece steps, since moveOneStep changes this piece's own position.
            int square = position;
            // 判断是不是在同一位置
            for (int i = 0; i < player.pieces.size(); i++) {
                // Counts every piece of this player on the clicked square, this one included; with
                // two pieces stacked on one square movingPieceCount becomes 2, and only the second
                // piece to finish ends the move.
                if (player.pieces.get(i).position == square) {
                    board.movingPieceCount++;
                }
            }
            // 移动棋子
            for (int i = 0; i < player.pieces.size(); i++) {
                if (player.pieces.get(i).position == square) {
                    // Forward direction is restored here, since a piece that overshot its goal is
                    // left at -1.
                    player.pieces.get(i).direction = 1;
                    // Each stacked piece moves the full dice value on its own, and all of them
                    // step in parallel.
                    player.pieces.get(i).stepsRemaining = player.pieces.get(i).board.getDiceValue();
                    player.pieces.get(i).pieceView.moveOneStep();
                }
            }
        } else {
            // 移动到这个位置
            board.clearPieceViews();
            board.disablePieceTouch();
            // With zero steps, the state 1 handling after the entry slide goes straight to the
            // blockade check and rotation and then finishes the move.
            stepsRemaining = 0;
            isMoving = true;
            // 切换坐标
            float currentX = board.getSquareLeft(position), currentY = board.getSquareTop(position);
            // Offsets below are (target - current) * scale pixels; from board x 40 to 60 at scale
            // 2 the piece shifts 40 px.
            float targetX = board.getSquareLeft(baseEntryPosition), targetY = board.getSquareTop(baseEntryPosition);
            // Set before the slide begins, so onAnimationEnd lays the view out at the entry
            // square.
            position = baseEntryPosition;

            animationState = 1;
            // A 1 ms rotation from the current angle to itself keeps the piece's facing during the
            // slide, because starting a new animation replaces the earlier filled rotation.
            RotateAnimation rotateAnimation = new RotateAnimation(rotationDegree,
                    rotationDegree, (pieceWidth * scale) / 2,
                    (pieceWidth * scale) / 2);
            rotateAnimation.setDuration(1);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            // 角度旋转
            TranslateAnimation TA = new TranslateAnimation(0, (targetX - currentX) * scale,
                    0, (targetY - currentY) * scale);
            TA.setDuration(500);
            TA.setRepeatCount(0);
            TA.setInterpolator(new DecelerateInterpolator());
            TA.setFillAfter(true);
            // 移动位置
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.addAnimation(rotateAnimation);
            animationSet.addAnimation(TA);
            pieceView.startAnimation(animationSet);
        }
    }

    @Override
    public void onAnimationEnd() {
        // animationState picks the phase: 0 ends moveToTarget, 1 ends one step or the entry slide,
        // 2 ends a blockade slide, 3 ends a rotation; -1 matches no branch.
        super.onAnimationEnd();
        float destinationRotationDegree;
        float initRotationDegree;
        AnimationSet animationSet;
        RotateAnimation rotateAnimation;
        TranslateAnimation TA;
        if (animationState == 0) {
            //##############第一个动画结束
            pieceView.clearAnimation();
            // The translation only moved the drawing, so the real margins are moved to the square
            // here before the next animation starts.
            float left = board.getSquareLeft(position);
            float top = board.getSquareTop(position);
            placeView(pieceView, left, top, pieceWidth,
                    pieceHeight);
            // -1 matches no branch, so the end of the 1 ms rotation below stops the chain.
            animationState = -1;

            initRotationDegree = rotationDegree;
            destinationRotationDegree = rotationDegree;
            RotateAnimation rotateAnimation2 = new RotateAnimation(initRotationDegree,
                    destinationRotationDegree, (pieceWidth * scale) / 2,
                    (pieceWidth * scale) / 2);
            rotateAnimation2.setDuration(1);
            rotateAnimation2.setRepeatCount(0);
            rotateAnimation2.setInterpolator(new LinearInterpolator());
            rotateAnimation2.setFillAfter(true);
            // Reapplies the stored facing that clearAnimation dropped.
            pieceView.startAnimation(rotateAnimation2);
            //##############第一个动画结束
        } else if (animationState == 1) {
            //##############第二个动画结束
            pieceView.clearAnimation();
            float left = board.getSquareLeft(position);
            float top = board.getSquareTop(position);
            placeView(pieceView, left, top, pieceWidth,
                    pieceHeight);
            // With steps left the blockade check is skipped; the rotation runs, and state 3 then
            // takes the next step.
            if (stepsRemaining == 0) {
                int blockedPos = -1;
                PlayerPieces p = board.players.get(playerIndex);
                // Looks for a blockade of this player that starts on the landing square; if
                // several match, the last one's to wins.
                for (int i = 0; i < p.blockades.size(); i++) {
                    if (p.blockades.get(i).from == position) {
                        blockedPos = p.blockades.get(i).to;
                    }
                }
                if (!(blockedPos == -1)) {
                    //有拦板，跳转到拦板位置
                    //##############第三个动画
                    float currentX = board.getSquareLeft(position), currentY = board.getSquareTop(position);
                    float targetX = board.getSquareLeft(blockedPos), targetY = board.getSquareTop(blockedPos);
                    initRotationDegree = rotationDegree;
                    destinationRotationDegree = rotationDegree;
                    stepsRemaining = 0;
                    // Set to the blockade end before the slide, so state 2 places the view there.
                    position = blockedPos;
                    animationState = 2;//顺带进入第四个动画
                    rotateAnimation = new RotateAnimation(initRotationDegree,
                            destinationRotationDegree, (pieceWidth * scale) / 2,
                            (pieceWidth * scale) / 2);
                    rotateAnimation.setDuration(1);
                    rotateAnimation.setRepeatCount(0);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setFillAfter(true);
                    // 角度旋转
                    TA = new TranslateAnimation(0, (targetX - currentX) * scale,
                            0, (targetY - currentY) * scale);
                    // The blockade slide lasts 1500 ms, against 400 ms for a normal step.
                    TA.setDuration(1500);
                    TA.setRepeatCount(0);
                    TA.setInterpolator(new DecelerateInterpolator());
                    TA.setFillAfter(true);
                    // 移动位置
                    animationSet = new AnimationSet(true);
                    animationSet.setFillAfter(true);
                    animationSet.addAnimation(rotateAnimation);
                    animationSet.addAnimation(TA);
                    pieceView.startAnimation(animationSet);
                    //##############第三个动画
                } else {
                    rotateToFacing();
                }
            } else {
                rotateToFacing();
            }
        } else if (animationState == 2) {
            pieceView.clearAnimation();
            float left = board.getSquareLeft(position);
            float top = board.getSquareTop(position);
            placeView(pieceView, left, top, pieceWidth,
                    pieceHeight);
            // After a blockade slide the piece turns to its new square's facing and then finishes
            // in state 3.
            rotateToFacing();
        } else if (animationState == 3) {
            //旋转动画结束
            if (stepsRemaining == 0) {
                // Only the square where the move stops counts; passing goalPosition during the
                // move does not set reachedGoal.
                if (position == goalPosition) {
                    reachedGoal = true;
                }
                int movedPlayer = pieceView.playerIndex;
                int movedPosition = pieceView.position;
                // A 6 grants another turn unless sixBonusOff is set. prepareExtraTurn runs
                // before resolveMove, and turnStartTask is posted 500 ms later, once all moving
                // pieces are done.
                if (board.diceValue == 6 && !board.sixBonusOff) {
                    board.lastDiceValue = 6;
                    board.prepareExtraTurn();
                    board.resolveMove(movedPlayer, movedPosition);
                    // When isGameEnded is set, && skips the increment, so this piece is not
                    // counted as finished.
                    if (!board.isGameEnded && ++board.finishedPieceCount == board.movingPieceCount) {
                        board.delayHandler.postDelayed(board.turnStartTask, 500);
                    }
                } else {
                    // Without the six bonus, nextPlayer runs once the last moving piece has
                    // finished and the game has not ended.
                    board.resolveMove(movedPlayer, movedPosition);
                    if (!board.isGameEnded && ++board.finishedPieceCount == board.movingPieceCount) {
                        board.nextPlayer();
                    }
                }
            } else {
                if (position == goalPosition) {//到达终点仍有步数，接下来反向移动
                    direction = -1;
                }
                // Each further step starts only after the rotation for the previous step has
                // ended.
                moveOneStep();
            }
        }
    }

    /**
     * Slides and turns the piece from position to targetPosition in one 1000 ms animation,
     * resetting isMoving, reachedGoal and the type 1 background; state 0 then places it and stops
     * the chain without calling the board.
     */
    public void moveToTarget() {
        setPieceBackground(1);
        isMoving = false;
        reachedGoal = false;
        // 切换旋转角度
        float initRotationDegree = board.getSquareAngle(position);
        float destinationRotationDegree = board.getSquareAngle(targetPosition);
        // Stored before the animation runs, so later rotations start from the target square's
        // angle.
        rotationDegree = destinationRotationDegree;
        // 切换坐标
        float currentX = board.getSquareLeft(position), currentY = board.getSquareTop(position);
        float targetX = board.getSquareLeft(targetPosition), targetY = board.getSquareTop(targetPosition);
        position = targetPosition;
        animationState = 0;
        RotateAnimation rotateAnimation = new RotateAnimation(initRotationDegree,
                destinationRotationDegree, (pieceWidth * scale) / 2,
                (pieceWidth * scale) / 2);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        // 角度旋转
        TranslateAnimation TA = new TranslateAnimation(0, (targetX - currentX) * scale,
                0, (targetY - currentY) * scale);
        TA.setDuration(1000);
        TA.setRepeatCount(0);
        TA.setInterpolator(new DecelerateInterpolator());
        TA.setFillAfter(true);
        // 移动位置
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(TA);
        pieceView.startAnimation(animationSet);
    }

    public void moveOneStep() {
        float initRotationDegree, destinationRotationDegree;
        int interimValue = position;
        // baseEntryPosition leads to returnPosition and secondaryEntryPosition leads to
        // exitPosition, whatever the direction; on other squares direction -1 steps back and any
        // other value steps forward.
        if (position == baseEntryPosition) {
            interimValue = returnPosition;
        } else if (position == secondaryEntryPosition) {
            interimValue = exitPosition;
        } else if (direction == -1) {
            interimValue--;
        } else {
            interimValue++;
            // wrap around the track
            if (interimValue == 52) {
                // A forward step from 51 lands on 0.
                interimValue = 0;
            }
        }
        float currentX = board.getSquareLeft(position), currentY = board.getSquareTop(position);
        float targetX = board.getSquareLeft(interimValue), targetY = board.getSquareTop(interimValue);
        position = interimValue;
        // Decremented before the animation, so a dice value of 3 leaves 2, 1 and 0 after the three
        // calls, and state 1 sees 0 after the last one.
        stepsRemaining--;
        // The facing is kept during the slide, and rotateToFacing turns the piece once it lands.
        initRotationDegree = rotationDegree;
        destinationRotationDegree = rotationDegree;
        //移动动画
        animationState = 1;
        RotateAnimation rotateAnimation = new RotateAnimation(initRotationDegree,
                destinationRotationDegree, (pieceWidth * scale) / 2,
                (pieceWidth * scale) / 2);
        rotateAnimation.setDuration(1);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        // 移动位置
        TranslateAnimation TA = new TranslateAnimation(0, (targetX - currentX) * scale,
                0, (targetY - currentY) * scale);
        TA.setDuration(400);
        TA.setRepeatCount(0);
        TA.setInterpolator(new DecelerateInterpolator());
        TA.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(TA);
        pieceView.startAnimation(animationSet);
    }

    /**
     * Sets the view's pixel size and margins from board units, truncating fractions: x 10.7 at
     * scale 1.5 gives a left margin of 16.
     */
    public void placeView(View view, float x, float y, float width, float height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width * scale), (int) (height * scale));
        layoutParams.leftMargin = (int) (x * scale);
        layoutParams.topMargin = (int) (y * scale);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Turns the piece to its square's angle the shorter way, and sets animationState 3 so that the
     * end callback finishes the move or takes the next step.
     */
    public void rotateToFacing() {
        float angleDiff, destinationRotationDegree, initRotationDegree;
        initRotationDegree = rotationDegree;
        destinationRotationDegree = board.getSquareAngle(position);
        rotationDegree = destinationRotationDegree;
        // From 350 to 10 the difference is -340, so the end becomes 370 and the piece turns +20;
        // from 10 to 350 the start becomes 370 and it turns -20.
        angleDiff = destinationRotationDegree - initRotationDegree;
        //adjust numbers to match shortest angle
        if (angleDiff > 180) {
            initRotationDegree = initRotationDegree + 360;
        } else if (angleDiff < -180) {
            destinationRotationDegree = destinationRotationDegree + 360;
        }
        Log.i("Debug", "initRotationDegree:" + initRotationDegree);
        Log.i("Debug", "destinationRotationDegree:" + destinationRotationDegree);
        animationState = 3;
        // When no turn is needed, a 1 ms animation still runs so that onAnimationEnd fires and the
        // chain goes on.
        if (initRotationDegree == destinationRotationDegree) {
            RotateAnimation rotateAnimation = new RotateAnimation(destinationRotationDegree,
                    destinationRotationDegree, pieceWidth * scale / 2,
                    pieceWidth * scale / 2);
            rotateAnimation.setDuration(1);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            pieceView.startAnimation(rotateAnimation);
        } else {
            RotateAnimation rotateAnimation = new RotateAnimation(initRotationDegree,
                    destinationRotationDegree, (pieceWidth * scale) / 2,
                    (pieceWidth * scale) / 2);
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            pieceView.startAnimation(rotateAnimation);
        }
    }
}
