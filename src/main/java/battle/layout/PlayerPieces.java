/*
 * Per-player state for one of four colours, chosen by id 0 to 3: names, four piece ids, fixed
 * board cell numbers, a list of PathSegment pairs, the last three rolls, and the moveStatus
 * written by DiceView. The class also lays out child views through placeView. It holds
 * AutoMoveRunnable, which DiceView posts on this object's handler to choose and click a piece for
 * a computer player. An id outside 0 to 3 leaves the names null, pieceIds and blockades empty, and
 * every cell number 0.
 */
package battle.layout;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

import util.ResourceNameBuilder;

public class PlayerPieces extends View {
    public LudoBoard game;
    public Context context;

    public String playerName;
    public String colorName;
    /**
     * Every player gets four pieces, and the loops in DiceView and AutoMoveRunnable run up to this
     * count.
     */
    public int pieceCount;

    /**
     * The constructor leaves pieces empty; AutoMoveRunnable indexes it from 0 to pieceCount - 1,
     * so it needs four entries before that runs.
     */
    public ArrayList<ChessPieceView> pieces = new ArrayList<>();
    public ArrayList<Integer> pieceIds = new ArrayList<>();
    public int playerIndex;
    /**
     * DiceView highlights pieces only for type 1 and auto-moves only for type 2.
     */
    public int playerType;
    public ArrayList<PathSegment> blockades = new ArrayList<>();

    public int startCell;
    public int entryCell;
    public int goalCell;
    public int homeCellId;
    public int homeColumnStart;

    public String displayName;
    public Handler handler = new Handler();
    public Runnable autoMoveRunnable = new AutoMoveRunnable();
    /**
     * Scratch list of selectable piece indexes, rebuilt on every AutoMoveRunnable run.
     */
    public ArrayList<Integer> movablePieces = new ArrayList<>();

    /**
     * Last three totals for this player, oldest first; DiceView shifts them after each roll to
     * detect three sixes.
     */
    public int prevPrevRoll;
    public int prevRoll;
    public int lastRoll;

    public RelativeLayout layout;

    /**
     * Written by DiceView after each roll with a value from 0 to 4; see RollFinishRunnable for the
     * meaning of each.
     */
    public int moveStatus;

    public float scale;

    public float pieceWidth;
    public float pieceHeight;

    public PlayerPieces(Context context, LudoBoard game, int id, RelativeLayout layout, float pieceWidth, float pieceHeight, float scale) {
        super(context);

        this.game = game;
        this.context = context;
        this.layout = layout;
        this.scale = scale;

        this.playerIndex = id;

        if (id == 0) {
            colorName = "blue";
            playerName = "Blue";
        } else if (id == 1) {
            colorName = "green";
            playerName = "Green";

        } else if (id == 2) {
            colorName = "red";
            playerName = "Red";

        } else if (id == 3) {
            colorName = "yellow";
            playerName = "Yellow";

        }

        pieceCount = 4;
        this.pieceWidth = pieceWidth;
        this.pieceHeight = pieceHeight;

        // Piece ids run from 80 + 4 * id to 83 + 4 * id; for example, green (id 1) gets 84 to 87.
        if (id == 0) {
            pieceIds.add(80);
            pieceIds.add(81);
            pieceIds.add(82);
            pieceIds.add(83);
        } else if (id == 1) {
            pieceIds.add(84);
            pieceIds.add(85);
            pieceIds.add(86);
            pieceIds.add(87);
        } else if (id == 2) {
            pieceIds.add(88);
            pieceIds.add(89);
            pieceIds.add(90);
            pieceIds.add(91);
        } else if (id == 3) {
            pieceIds.add(92);
            pieceIds.add(93);
            pieceIds.add(94);
            pieceIds.add(95);
        }

        // homeCellId is 76 + id.
        if (playerIndex == 0) {
            this.homeCellId = 76;
        } else if (playerIndex == 1) {
            this.homeCellId = 77;
        } else if (playerIndex == 2) {
            this.homeCellId = 78;
        } else if (playerIndex == 3) {
            this.homeCellId = 79;
        }

        // Start cells are 13 apart on the 52-cell loop: 0, 13, 26 and 39.
        if (playerIndex == 0) {
            startCell = 0;
        } else if (playerIndex == 1) {
            startCell = 13;
        } else if (playerIndex == 2) {
            startCell = 26;
        } else if (playerIndex == 3) {
            startCell = 39;
        }

        // Each entry cell is three cells behind its start cell, wrapping at 52; for blue, 0 - 3 +
        // 52 = 49.
        if (playerIndex == 0) {
            entryCell = 49;
        } else if (playerIndex == 1) {
            entryCell = 10;
        } else if (playerIndex == 2) {
            entryCell = 23;
        } else if (playerIndex == 3) {
            entryCell = 36;
        }

        // Goal tiles
        if (playerIndex == 0) {
            goalCell = 57;
        } else if (playerIndex == 1) {
            goalCell = 63;
        } else if (playerIndex == 2) {
            goalCell = 69;
        } else if (playerIndex == 3) {
            goalCell = 75;
        }

        // Each home column has six cells, from homeColumnStart to goalCell = homeColumnStart + 5,
        // numbered after the loop cells 0 to 51; for example, blue uses 52 to 57.
        if (playerIndex == 0) {
            homeColumnStart = 52;
        } else if (playerIndex == 1) {
            homeColumnStart = 58;
        } else if (playerIndex == 2) {
            homeColumnStart = 64;
        } else if (playerIndex == 3) {
            homeColumnStart = 70;
        }

        // Twelve segments 4 cells apart run from startCell + 1 to entryCell, wrapping at 52
        // (green's 50 to 2 is 50 + 4 - 52). One more 12-cell segment starts at startCell + 17, for
        // example 17 to 29 for blue. AutoMoveRunnable reads only each segment's from value.
        if (playerIndex == 0) {
            addBlockade(1, 5);
            addBlockade(5, 9);
            addBlockade(9, 13);
            addBlockade(13, 17);
            addBlockade(17, 21);
            addBlockade(21, 25);
            addBlockade(25, 29);
            addBlockade(29, 33);
            addBlockade(33, 37);
            addBlockade(37, 41);
            addBlockade(41, 45);
            addBlockade(45, 49);
            addBlockade(17, 29);
        } else if (playerIndex == 1) {
            addBlockade(14, 18);
            addBlockade(18, 22);
            addBlockade(22, 26);
            addBlockade(26, 30);
            addBlockade(30, 34);
            addBlockade(34, 38);
            addBlockade(38, 42);
            addBlockade(42, 46);
            addBlockade(46, 50);
            addBlockade(50, 2);
            addBlockade(2, 6);
            addBlockade(6, 10);
            addBlockade(30, 42);
        } else if (playerIndex == 2) {
            addBlockade(27, 31);
            addBlockade(31, 35);
            addBlockade(35, 39);
            addBlockade(39, 43);
            addBlockade(43, 47);
            addBlockade(47, 51);
            addBlockade(51, 3);
            addBlockade(3, 7);
            addBlockade(7, 11);
            addBlockade(11, 15);
            addBlockade(15, 19);
            addBlockade(19, 23);
            addBlockade(43, 3);
        } else if (playerIndex == 3) {
            addBlockade(40, 44);
            addBlockade(44, 48);
            addBlockade(48, 0);
            addBlockade(0, 4);
            addBlockade(4, 8);
            addBlockade(8, 12);
            addBlockade(12, 16);
            addBlockade(16, 20);
            addBlockade(20, 24);
            addBlockade(24, 28);
            addBlockade(28, 32);
            addBlockade(32, 36);
            addBlockade(4, 16);
        }
    }

    /**
     * Type 1 uses the plain name and type 2 appends "(Computer)"; any other type leaves
     * displayName as it was.
     */
    public void setPlayerType(int type) {
        this.playerType = type;
        if (type == 1) {
            displayName = playerName;
        } else {
            if (type == 2)
                displayName = ResourceNameBuilder.concat(new StringBuilder(), playerName, "(Computer)");
        }
    }

    public void addBlockade(int f, int t) {
        blockades.add(new PathSegment(f, t));
    }

    /**
     * Sizes and positions a view in a RelativeLayout from unscaled coordinates. Each value is
     * multiplied by scale and truncated; for example, x 10.7 at scale 1.5 gives a left margin of
     * 16.
     */
    public void placeView(View view, float x, float y, float w, float h) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        (int) (w * scale),
                        (int) (h * scale)
                );
        params.leftMargin = (int) (x * scale);
        params.topMargin = (int) (y * scale);
        view.setLayoutParams(params);
    }

    /**
     * Picks one selectable piece by priority and clicks it. The order is: an exact landing on the
     * goal cell, then a capture, then landing on a segment's from cell, then on an even roll a
     * piece with isMoving unset, and otherwise a random selectable piece.
     */
    public class AutoMoveRunnable implements Runnable {
        @Override
        public void run() {
            movablePieces.clear();
            for (int q = 0; q < pieceCount; q++)
                if (pieces.get(q).isSelectable) movablePieces.add(q);
            int dice = game.getDiceValue();
            // Nothing is clicked when DiceView marked no piece selectable.
            if (movablePieces.size() == 0) return;

            // A piece at goalCell - dice reaches the goal exactly; for example, blue with goalCell
            // 57 and a roll of 4 looks for position 53. This check also accepts pieces with
            // isMoving unset.
            int targetPos = goalCell - dice;
            ChessPieceView best = null;

            for (int i = 0; i < pieceCount; i++)
                if (pieces.get(i).isSelectable && pieces.get(i).position == targetPos) {
                    best = pieces.get(i);
                    break;
                }
            if (best == null) {
                for (int i = 0; i < pieceCount; i++) {
                    if (!pieces.get(i).isSelectable || !pieces.get(i).isMoving) continue;
                    // The target is position + dice, taken as is. A capture means some piece of a
                    // player with a different index sits on that number.
                    int tgt = pieces.get(i).position + dice;
                    boolean capture = false;
                    for (int pl = 0; pl < game.playerCount; pl++)
                        for (int pp = 0; pp < game.players.get(pl).pieces.size(); pp++)
                            if (game.players.get(pl).pieces.get(pp).position == tgt && pl != playerIndex) {
                                capture = true;
                                break;
                            }
                    if (capture) {
                        best = pieces.get(i);
                        break;
                    }
                }
                if (best == null) {
                    for (int i = 0; i < pieceCount; i++) {
                        if (!pieces.get(i).isSelectable || !pieces.get(i).isMoving) continue;
                        int tgt = pieces.get(i).position + dice;
                        boolean onLand = false;
                        for (int s = 0; s < blockades.size(); s++) {
                            if (blockades.get(s).from == tgt) {
                                onLand = true;
                                break;
                            }
                        }
                        if (onLand) {
                            best = pieces.get(i);
                            break;
                        }
                    }
                    if (best == null) {
                        // Only an even roll picks a piece with isMoving unset, matching the
                        // even-total lock in DiceView.
                        if (dice == 2 || dice == 4 || dice == 6) {
                            for (int i = 0; i < pieceCount; i++) {
                                if (pieces.get(i).isSelectable && !pieces.get(i).isMoving) {
                                    best = pieces.get(i);
                                    break;
                                }
                            }
                        }
                        if (best == null) {
                            // movablePieces cannot be empty here because of the earlier return, so
                            // a random selectable index is chosen.
                            if (movablePieces.size() > 0) {
                                int sel = movablePieces.get(new Random().nextInt(movablePieces.size()));
                                best = pieces.get(sel);
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
            // The choice is handed to the piece's handleClick; this runnable changes no piece
            // state itself.
            best.handleClick();
        }
    }
}
