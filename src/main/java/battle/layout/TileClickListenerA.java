/*
 * Passes the clicked view's tag, parsed as an int, to game.setTokenTarget; non-numeric tags throw.
 */
package battle.layout;

import android.view.View;

public class TileClickListenerA implements View.OnClickListener {
    public final LudoBoard game;

    public TileClickListenerA(LudoBoard game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        game.setTokenTarget(Integer.parseInt(v.getTag().toString()));
    }
}
