/*
 * Drives the exit dialog on the main screen. back opens it and click presses a button by its
 * label. nativeTaken infers which network's ready native ad the dialog used from the static
 * AdManager fields, then reloads all of them. The tests cover the native view, Yes, No, Rate Us
 * and the "tripple" rotation of BackNative.
 */
package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.ads.nativead.NativeAdView;

import battle.layout.AdManager;
import dialog.DialogKit;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest extends ScreenTestBase {

    /** The dialog that a back press on main shows. */
    public static Dialog back(BattleMainActivity main) {
        main.onBackPressed();
        // Robolectric records the most recent dialog shown anywhere, which here is the one the
        // back press opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    public static void click(Dialog dialog, String text) {
        // Assumes a layout in which the content's first child holds the button row as its last
        // child. Every child of that row is cast to Button, so any other view there throws
        // ClassCastException. Every button with a matching label is clicked.
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        row = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((Button) row.getChildAt(i)).getText().toString().equals(text)) {
                row.getChildAt(i).performClick();
            }
        }
    }

    /** The network whose ready native the last exit dialog took, or "none"; then all load again. */
    public String nativeTaken() {
        // A dialog that takes a network's native leaves that static field null. The fields are
        // checked in the order admob, adx, fb, so the answer is only right if all three were ready
        // beforehand.
        String network = AdManager.admobNative == null ? "admob" : AdManager.adxNative == null ? "adx"
                : AdManager.fbNative == null ? "fb" : "none";
        new AdManager(app).loadNativeAds(app);
        idle(0);
        return network;
    }

    @Test
    public void backShowsDialogWithNativeAndYesClosesApp() {
        // The admob native loads only when its flag is on, so the dialog has a NativeAdView to
        // show.
        put("isAnative", true);
        BattleMainActivity main = GameHost.startMain();
        Dialog dialog = back(main);
        ViewGroup ad = dialog.findViewById(R.id.ad_container);
        assertTrue(ad.getChildAt(0) instanceof NativeAdView);
        click(dialog, "Yes");
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noClosesDialogAndPreparesNextOne() {
        BattleMainActivity main = GameHost.startMain();
        Dialog first = back(main);
        DialogKit.DialogBuilder prepared = BattleMainActivity.builder;
        click(first, "No");
        assertFalse(first.isShowing());
        assertFalse(main.isFinishing());
        // After No, the static builder is replaced by a fresh one, and the next back press shows a
        // new dialog.
        assertNotSame(prepared, BattleMainActivity.builder);
        assertNotSame(first, back(main));
    }

    @Test
    public void rateUsOpensStoreElseWebPage() {
        BattleMainActivity main = GameHost.startMain();
        click(back(main), "Rate Us");
        String id = "details?id=" + app.getPackageName();
        // The store URI is tried first and is recorded as started, because Robolectric by default
        // does not check whether an intent resolves.
        assertEquals("market://" + id, shadowOf(main).getNextStartedActivity().getDataString());

        // No store app: only a browser resolves the web page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + id));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(back(main), "Rate Us");
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void trippleBackNativeCyclesAndUnlistedKeyShowsNone() {
        put("BackNative", "tripple", "isAnative", true, "isAdxNative", true, "isFNative", true);
        BattleMainActivity main = GameHost.startMain();
        // The start leaves "adx" stored as the next network of the rotation, so the cycle that
        // follows is adx, fb, admob.
        assertEquals("adx", prefs.getString("backtest1", null));
        nativeTaken(); // natives ready for the next dialogs
        for (String network : new String[]{"adx", "fb", "admob"}) {
            main.showExitDialog();
            assertEquals(network, nativeTaken());
        }
        // A value that is not in the rotation shows no native and is left as it is.
        put("backtest1", "other");
        main.showExitDialog();
        assertEquals("none", nativeTaken());
        assertEquals("other", prefs.getString("backtest1", null));
    }
}
