/*
 * Resets a Ludo board for a new game when an animation on this layout ends with phase set to 3;
 * any other phase leaves the board alone. The reset hides the end-of-game overlays and throws away
 * every player's piece views. It then builds fresh ones at their starting cells with the right
 * rotation and hides the pieces of players whose type is 0. Finally it picks the first other
 * player and starts that turn after 500 ms.
 */
package battle.layout;

import android.content.Context;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

public class PieceAnimationLayout extends RelativeLayout {
    /**
     * Only the value 3 triggers the reset in onAnimationEnd, so it must be set before the
     * animation finishes.
     */
    public int phase;

    public LudoBoard board;

    public PieceAnimationLayout(Context context, LudoBoard gameView) {
        super(context);
        board = gameView;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (phase == 3) {

            board.isGameEnded = false;
            // Each overlay's animation is cleared before it is hidden, since a view that still has
            // an animation applied can keep drawing after setVisibility(INVISIBLE).
            board.winOverlay.clearAnimation();
            board.winOverlay.setVisibility(INVISIBLE);
            board.turnPanel.clearAnimation();
            board.turnPanel.setVisibility(INVISIBLE);
            board.startPanel.clearAnimation();
            board.startPanel.setVisibility(INVISIBLE);
            board.newGameDialog.clearAnimation();
            board.newGameDialog.setVisibility(INVISIBLE);
            board.touchBlocker.setVisibility(INVISIBLE);

            board.clearPieceViews();

            for (int playerIndex = 0; playerIndex < board.playerCount; playerIndex++) {
                PlayerPieces player = board.players.get(playerIndex);
                player.prevRoll = -1;
                player.prevPrevRoll = -1;
                player.lastRoll = -1;
                for (int pieceIndex = 0; pieceIndex < player.pieces.size(); pieceIndex++) {
                    ChessPieceView piece = player.pieces.get(pieceIndex);
                    // Old views are removed from their parents before the list is cleared;
                    // clearing the list alone would leave them on screen.
                    piece.parentLayout.removeView(piece.pieceView);
                }
                player.pieces.clear();
                // pieceCount fresh pieces are built, each placed at 0,0 first and then moved to
                // its start cell below.
                for (int pieceIndex = 0; pieceIndex < player.pieceCount; pieceIndex++) {
                    // create a new view and add it to the views list
                    ChessPieceView pieceView = new ChessPieceView(player.context, player.game, player.layout, pieceIndex, player.playerIndex,
                            0, player.pieceWidth, player.pieceHeight, player.scale);
                    player.placeView(pieceView, 0, 0, player.pieceWidth, player.pieceHeight);
                    player.layout.addView(pieceView);
                    player.pieces.add(pieceView);

                    // pieceIds holds each piece's starting cell, indexed by piece number.
                    int targetPosition = player.pieceIds.get(pieceIndex);

                    // copy the player's cell settings to the piece
                    pieceView.position = targetPosition;
                    pieceView.baseEntryPosition = player.homeCellId;
                    pieceView.returnPosition = player.startCell;
                    pieceView.secondaryEntryPosition = player.entryCell;
                    pieceView.exitPosition = player.homeColumnStart;
                    pieceView.goalPosition = player.goalCell;
                    pieceView.colorName = player.colorName;
                    pieceView.setPieceBackground(1);
                    pieceView.isMoving = false;
                    pieceView.reachedGoal = false;

                    // Setting targetPosition equal to position leaves the piece with no pending
                    // move; both values feed the square lookups that place it.
                    pieceView.targetPosition = pieceView.position;
                    pieceView.placeView(pieceView.pieceView, pieceView.board.getSquareLeft(pieceView.targetPosition), pieceView.board.getSquareTop(pieceView.position), pieceView.pieceWidth, pieceView.pieceHeight);

                    // rotate the view
                    pieceView.rotationDegree = pieceView.board.getSquareAngle(pieceView.position);
                    pieceView.animationState = -1;
                    // A RotateAnimation from and to the same angle, 1 ms long with fill-after,
                    // simply holds the view at that angle. The pivot uses the scaled width for
                    // both axes, so width 40 and scale 1.5 pivot at 30,30.
                    Animation animation = new RotateAnimation(
                            pieceView.rotationDegree, pieceView.rotationDegree,
                            pieceView.pieceWidth * pieceView.scale / 2.0F,
                            pieceView.pieceWidth * pieceView.scale / 2.0F);
                    animation.setDuration(1L);
                    animation.setRepeatCount(0);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setFillAfter(true);
                    pieceView.pieceView.startAnimation(animation);

                    // Pieces of type 0 players are hidden and parked at -100,-100, off the visible
                    // board.
                    if (player.playerType == 0) {
                        Log.i("Debug", "%%%%%%%%%%%Hide Chess Piece");
                        pieceView.setVisibility(INVISIBLE);
                        player.placeView(pieceView, -100.0f, -100.0f, player.pieceWidth, player.pieceHeight);
                    }

                }
            }
            // The first player by index whose type is not 0 takes the first turn; if every type is
            // 0, currentPlayer keeps its old value.
            for (int id = 0; id < board.playerCount; id++) {
                if (board.players.get(id).playerType != 0) {
                    board.currentPlayer = id;
                    break;
                }
            }
            board.hintState = 0;
            board.updateHint();
            board.delayHandler.postDelayed(board.turnStartTask, 500L);
        }
    }
}
