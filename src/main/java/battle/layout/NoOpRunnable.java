/*
 * Runnable that ignores its activity argument; run does nothing.
 */
package battle.layout;

import elnoren.studio.battleludo.BattleMainActivity;

public class NoOpRunnable implements Runnable {

        public NoOpRunnable(BattleMainActivity a) {
        }

        @Override
        public void run() {
        }
    }
