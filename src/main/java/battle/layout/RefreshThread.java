/*
 * Background loop that, while running is true, sleeps 30 ms and posts game.idleTask to
 * game.mainHandler unless a layout is pending or the game has ended. Exceptions are printed and
 * the loop continues.
 */
package battle.layout;

public class RefreshThread extends Thread {
    public boolean running = false;
    public int intervalMs = 30;
    public LudoBoard game;

    public RefreshThread(LudoBoard game) {
        running = true;
        this.game = game;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(intervalMs);

                if (!game.needsLayout && !game.isGameEnded) {
                    game.mainHandler.post(game.idleTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
