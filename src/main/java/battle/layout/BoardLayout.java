/*
 * A RelativeLayout tied to a LudoBoard. When an animation on it ends, it moves the board's turn
 * panel from phase 0 to 1 and from 2 to 3, and it starts an automatic roll or schedules the next
 * turn. Phases 1 and 3 are left unchanged.
 */
package battle.layout;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

public class BoardLayout extends RelativeLayout {
    public int turnState;
    public LudoBoard game;

    /**
     * Advances game.turnPanel.turnState: 0 becomes 1 and starts rolling for playerType 2. 2
     * becomes 3 and, if no piece can move, posts advanceTurnTask after 1 s.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (this.game.turnPanel.turnState == 0) {
            this.game.turnPanel.turnState = 1;
            // For any other player type the panel stays at 1 and nothing is started here.
            if (this.game.players.get(this.game.currentPlayer).playerType == 2) {
                this.game.startRolling();
            }
            return;
        }
        if (this.game.turnPanel.turnState == 2) {
            this.game.turnPanel.turnState = 3;
            if (!this.game.hasMove) {
                Log.i("Debug", "#######Player has no move");
                this.game.delayHandler.postDelayed(this.game.advanceTurnTask, 1000);
            }
        }
    }

    /**
     * game must be non-null, because onAnimationEnd reads it on every animation end.
     */
    public BoardLayout(Context context, LudoBoard board) {
        super(context);
        this.game = board;
    }
}
