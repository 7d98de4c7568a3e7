/*
 * Checks that the main screen builds its board into bottomLayout on its first draw, and that an
 * admob banner joins that layout only when its flag is on. It also checks that reloading the
 * banner does not add a second one. banners counts the AdView children.
 */
package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTestBase {

    public static int banners(BattleMainActivity main) {
        int count = 0;
        for (int i = 0; i < main.bottomLayout.getChildCount(); i++) {
            count += main.bottomLayout.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void firstDrawBuildsBoardInItsOwnLayout() {
        BattleMainActivity main = Robolectric.buildActivity(BattleMainActivity.class).setup().get();
        // The board does not exist until a frame has been drawn.
        assertNull(main.gameView);
        // 16 ms is a single frame.
        GameHost.frames(main, 16);
        assertSame(main.bottomLayout, main.gameView.getParent());
        assertSame(main.bottomLayout, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void admobBannerJoinsLayoutOnlyWhenOn() {
        put("AllBanner", "admob");
        // With "AllBanner" set but isABanner unset, no AdView is added.
        assertEquals(0, banners(GameHost.startMain()));
        put("isABanner", true);
        BattleMainActivity main = GameHost.startMain();
        assertEquals(1, banners(main));
        // A refresh loads the banner again while it is in place.
        ((AdView) main.bottomLayout.getChildAt(main.bottomLayout.getChildCount() - 1)).loadAd(new AdRequest.Builder().build());
        idle(0);
        // The count stays at one, so a reload does not insert another AdView.
        assertEquals(1, banners(main));
    }
}
