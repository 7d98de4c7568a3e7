/*
 * Drives the board of a Robolectric-run main activity through its own views: seat buttons on the
 * start panel, the Start button, hidden dice buttons that fix the next roll, the Roll button and
 * the piece views. Helpers click and then call GameHost.frames with a span, so moves and turn
 * changes finish before the checks. Tests also set piece fields directly to build a position, then
 * act and read positions, drawables, hint texts and the current seat.
 */
package battle.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elnoren.studio.battleludo.BattleMainActivity;
import elnoren.studio.battleludo.GameHost;
import elnoren.studio.battleludo.R;

/**
 * The game on the main screen, played through the views that the board creates.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    public BattleMainActivity activity;
    public LudoBoard board;

    @Before
    public void setUp() {
        activity = GameHost.startMain();
        board = activity.gameView;
    }

    /** Taps each seat's column on the start panel: 1 Player, 2 Computer, 0 None. */
    public void seats(int... types) {
        for (int seat = 0; seat < types.length; seat++) {
            // The tag is seat * 3 + column: seat 2 as Computer is column 1, tag 7; seat 3 as None
            // is column 2, tag 11.
            int column = types[seat] == 1 ? 0 : types[seat] == 2 ? 1 : 2;
            board.startPanel.findViewWithTag(seat * 3 + column).performClick();
        }
    }

    public void start() {
        board.startPanel.getChildAt(8).performClick(); // the Start button
        GameHost.frames(activity, 1500);
    }

    /** Forces the next roll through the hidden dice buttons, then taps Roll. */
    public void roll(int value) {
        Button[] buttons = {board.diceButtonOne, board.diceButtonTwo, board.diceButtonThree,
                board.diceButtonFour, board.diceButtonFive, board.diceButtonSix};
        // Values 1 to 6 map to indexes 0 to 5; any other value throws
        // ArrayIndexOutOfBoundsException.
        buttons[value - 1].performClick();
        board.rollButton.performClick();
        GameHost.frames(activity, 2000);
    }

    public ChessPieceView piece(int seat, int index) {
        return board.players.get(seat).pieces.get(index);
    }

    public static int drawable(View view) {
        // Compares the resource id that the background drawable was created from, read through
        // Robolectric's shadow, so tests can check which drawable a view shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void seatRowsSetTheTypesAndStartBeginsWithTheFirstSeatInPlay() {
        // Seat 1 is a Player, seat 2 a Computer, and seats 0 and 3 are None, so seat 1 (Green)
        // moves first.
        seats(0, 1, 2, 0);
        assertEquals(R.drawable.segmented_control_none, drawable(board.playerSlotIcons.get(0)));
        assertEquals(R.drawable.segmented_control_player, drawable(board.playerSlotIcons.get(1)));
        assertEquals(R.drawable.segmented_control_computer, drawable(board.playerSlotIcons.get(2)));
        assertEquals("Red(Computer)", board.players.get(2).displayName);

        start();

        assertEquals(1, board.currentPlayer);
        assertEquals("Green's Turn", board.turnText.getText().toString());
        assertEquals(View.INVISIBLE, piece(0, 0).getVisibility());
        assertEquals(View.INVISIBLE, board.startPanel.getVisibility());
    }

    @Test
    public void rollShowsTheFaceAndHighlightsThePiecesThatMayMove() {
        start();
        roll(6);

        assertEquals("6", board.diceValueText.getText().toString());
        assertEquals(R.drawable.dice_6, drawable(board.diceFace));
        assertEquals("tap on a chess piece to start a new flight", board.hintText.getText().toString());
        // On a six, all four home pieces are highlighted as movable.
        assertEquals(4, board.animatingViews.size());
        assertTrue(piece(0, 0).isClickable());
    }

    @Test
    public void anEvenRollLetsAPieceLeaveHomeAndTheTurnPasses() {
        start();
        roll(2);
        piece(0, 0).performClick();
        GameHost.frames(activity, 1500);

        // The test expects a piece that leaves home to stand on 76 and count as out.
        assertEquals(76, piece(0, 0).position);
        assertTrue(piece(0, 0).isMoving);
        assertEquals(0, board.animatingViews.size());
        assertEquals(1, board.currentPlayer);
    }

    @Test
    public void aComputerSeatRollsAndMovesByItself() {
        seats(2, 0, 0, 0);
        // The roll is forced before the computer's first turn, so it rolls a 2 and moves a piece
        // out.
        board.diceButtonTwo.performClick();
        start();
        GameHost.frames(activity, 4000);

        assertTrue(piece(0, 0).isMoving);
        assertEquals(76, board.players.get(0).pieces.get(0).position);
    }

    @Test
    public void theFourthPieceAtTheGoalWinsAndNewGameOpensTheStartPanel() {
        BattleMainActivity.prefs.edit().putString("AllFull", "both").commit();
        seats(1, 1, 0, 0);
        start();
        // Three pieces sit on the goal at 57; the fourth needs exactly 2 from 55, so it is the
        // only piece highlighted.
        for (int i = 0; i < 3; i++) {
            piece(0, i).isMoving = true;
            piece(0, i).reachedGoal = true;
            piece(0, i).position = 57;
        }
        piece(0, 3).isMoving = true;
        piece(0, 3).position = 55;
        roll(2);
        assertEquals(1, board.animatingViews.size());
        piece(0, 3).performClick();
        GameHost.frames(activity, 2500);

        assertEquals(View.VISIBLE, board.winOverlay.getVisibility());
        assertEquals("Blue Won!", board.winText.getText().toString());
        // The full-screen ad for "both" was shown, which moves its rotation on.
        assertFalse(BattleMainActivity.prefs.getBoolean("AllFullAds", true));

        board.winOverlay.getChildAt(1).performClick(); // its New game button
        assertEquals(View.VISIBLE, board.startPanel.getVisibility());
    }

    @Test
    public void newGameDuringAGameAsksFirst() {
        // With "both" and isClickShowFull stored, confirming the new game is expected to turn
        // AllFullAds false.
        BattleMainActivity.prefs.edit().putString("AllFull", "both").putBoolean("isClickShowFull", true).commit();
        start();
        // Child 1 of the board layer is the new-game control: No must leave the game running, and
        // Yes returns to the start panel.
        View newGame = board.boardLayer.getChildAt(1);
        newGame.performClick();
        assertEquals(View.VISIBLE, board.newGameDialog.getVisibility());
        board.noButton.performClick();
        assertEquals(View.INVISIBLE, board.newGameDialog.getVisibility());
        assertEquals(View.INVISIBLE, board.startPanel.getVisibility());

        newGame.performClick();
        board.yesButton.performClick();
        assertEquals(View.VISIBLE, board.startPanel.getVisibility());
        assertFalse(BattleMainActivity.prefs.getBoolean("AllFullAds", true));
    }

    // Rules of the game.

    /** Moves a piece that is out from a square by the dice, as a tap on it does. */
    public int move(ChessPieceView p, int from, int dice) {
        // Setting isMoving and position puts the piece out on the board, and the dice value is set
        // directly without a roll, so the tap moves it at once.
        p.isMoving = true;
        p.position = from;
        board.diceValue = dice;
        p.performClick();
        // Waits 600 per step plus 2000, so 4400 for a 4.
        GameHost.frames(activity, 600L * dice + 2000);
        return p.position;
    }

    @Test
    public void lockRuleAndMoveStatusHints() {
        seats(1, 1, 0, 0);
        start();
        roll(3);
        // A 3 with every piece home: no piece may start, none is highlighted, and the turn passes
        // after the wait.
        assertEquals("need a \"two\", \"four\", or \"six\" to start a flight", board.hintText.getText().toString());
        assertEquals(0, board.animatingViews.size());
        GameHost.frames(activity, 2500);
        assertEquals(1, board.currentPlayer);

        piece(1, 0).isMoving = true;
        piece(1, 0).position = 20;
        roll(3);
        assertEquals("tap on the chess piece you want to move", board.hintText.getText().toString());
        // Green's one piece out is the only one a 3 allows.
        assertEquals(1, board.animatingViews.size());
        piece(1, 0).performClick();
        GameHost.frames(activity, 4000);
        assertEquals(0, board.currentPlayer);

        piece(0, 0).isMoving = true;
        piece(0, 0).position = 30;
        roll(4);
        assertEquals("move a chess piece or start a new flight", board.hintText.getText().toString());
        // A 4 highlights Blue's piece at 30 and its three home pieces.
        assertEquals(4, board.animatingViews.size());
    }

    @Test
    public void stepsJumpAlongTheOwnSegmentTurnIntoTheHomeColumnAndBounceFromTheGoal() {
        seats(1, 1, 0, 0);
        start();
        // Landing on 1 jumps to 5; 47 + 4 turns into the home column at 53; 55 + 4 goes 56, 57,
        // then back to 56 and 55, and does not count as reaching the goal.
        assertEquals(5, move(piece(0, 0), 0, 1));
        assertEquals(53, move(piece(0, 1), 47, 4));
        assertEquals(55, move(piece(0, 2), 55, 4));
        assertFalse(piece(0, 2).reachedGoal);
        // Only the square where the last step lands counts.
        assertEquals(2, move(piece(0, 3), 0, 2));
    }

    @Test
    public void landingOnAnOpponentSendsItHomeAndOwnPiecesStack() {
        seats(1, 1, 0, 0);
        start();
        piece(1, 0).isMoving = true;
        piece(1, 0).position = 12;
        // Blue from 10 by 2 lands on Green at 12, which goes back to 84 and is no longer out.
        move(piece(0, 0), 10, 2);
        assertEquals(84, piece(1, 0).position);
        assertFalse(piece(1, 0).isMoving);
        assertEquals(R.drawable.chess_piece_blue, drawable(piece(0, 0)));

        piece(1, 1).isMoving = true;
        piece(1, 1).position = 25;
        // Green from 23 by 2 lands on its own piece at 25; both stay there and show the stacked
        // drawable.
        move(piece(1, 2), 23, 2);
        assertEquals(25, piece(1, 1).position);
        assertEquals(R.drawable.chess_piece_green_2, drawable(piece(1, 1)));
        assertEquals(R.drawable.chess_piece_green_2, drawable(piece(1, 2)));
    }

    @Test
    public void tappingTheFirstPieceOfAStackMovesTheWholeStackAndTheTurnPasses() {
        seats(1, 1, 0, 0);
        start();
        for (int i = 0; i < 2; i++) {
            piece(0, i).isMoving = true;
            piece(0, i).position = 20;
        }
        roll(3);
        piece(0, 0).performClick();
        GameHost.frames(activity, 4000);

        // One tap moves both stacked pieces by 3 to 23, and they are still drawn as a stack.
        assertEquals(23, piece(0, 0).position);
        assertEquals(23, piece(0, 1).position);
        assertEquals(R.drawable.chess_piece_blue_2, drawable(piece(0, 0)));
        assertEquals(1, board.currentPlayer);
    }

    @Test
    public void aSixGivesAnotherRollAndThreeSixesSendThePiecesHome() {
        seats(1, 1, 0, 0);
        start();
        roll(6);
        // The first six moves a piece out, and the bonus keeps seat 0 with Roll shown.
        piece(0, 0).performClick();
        GameHost.frames(activity, 1000);
        assertEquals("bonus: roll again since you got a \"six\"", board.hintText.getText().toString());
        assertEquals(0, board.currentPlayer);
        assertEquals(View.VISIBLE, board.rollButton.getVisibility());

        roll(6);
        piece(0, 0).performClick();
        GameHost.frames(activity, 6000);
        assertEquals(0, board.currentPlayer);
        // After the second six, the test expects the piece on 9 and seat 0 still to move.
        assertEquals(9, piece(0, 0).position);

        roll(6);
        // The third six in a row moves nothing forward: the piece goes back to 80 and the turn
        // passes to Green.
        assertEquals("3 six's in a row. Penalty: start over", board.hintText.getText().toString());
        GameHost.frames(activity, 3000);
        assertEquals(80, piece(0, 0).position);
        assertEquals(1, board.currentPlayer);
    }

    @Test
    public void theTurnSkipsSeatsThatAreNone() {
        seats(1, 0, 0, 1);
        start();
        // From seat 0, nextPlayer skips the None seats 1 and 2 and lands on 3, then wraps to 0.
        board.nextPlayer();
        assertEquals(3, board.currentPlayer);
        board.nextPlayer();
        assertEquals(0, board.currentPlayer);
    }

    /** Lays out seat 0's pieces, marks the selectable ones, runs the computer's pick for the dice. */
    public int computerPicks(int dice, int[] positions, boolean[] selectable) {
        PlayerPieces pp = board.players.get(0);
        board.diceValue = dice;
        for (int i = 0; i < 4; i++) {
            pp.pieces.get(i).position = positions[i];
            // Positions from 76 up are set as not out.
            pp.pieces.get(i).isMoving = positions[i] < 76;
            pp.pieces.get(i).isSelectable = selectable[i];
        }
        // Runs the computer's pick with no frames advanced; the first piece whose position changed
        // counts as the pick, and -1 means none moved.
        pp.autoMoveRunnable.run();
        for (int i = 0; i < 4; i++) {
            if (pp.pieces.get(i).position != positions[i]) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theComputerPicksByItsPriorities() {
        seats(1, 1, 0, 0);
        start();
        boolean[] all = {true, true, true, true};
        // Green's piece at 14 is what Blue at 10 captures with a 4.
        piece(1, 0).position = 14;
        // exact finish, then capture, then a jump along its own segment, then entering on an even roll
        assertEquals(1, computerPicks(4, new int[]{10, 53, 80, 81}, all));
        assertEquals(0, computerPicks(4, new int[]{10, 40, 80, 81}, all));
        assertEquals(0, computerPicks(4, new int[]{1, 40, 80, 81}, all));
        assertEquals(0, computerPicks(4, new int[]{82, 83, 80, 81}, all));
        // Only a piece that the roll allows is picked, whatever earlier turns allowed.
        computerPicks(3, new int[]{20, 24, 28, 32}, all);
        // Ten runs must all pick piece 3, the only one selectable for this roll, after the call
        // before marked all four.
        for (int i = 0; i < 10; i++) {
            assertEquals(3, computerPicks(3, new int[]{20, 24, 28, 32}, new boolean[]{false, false, false, true}));
        }
    }
}
