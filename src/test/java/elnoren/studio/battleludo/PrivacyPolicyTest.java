/*
 * Checks that the privacy page loads its hosted page when a network is active, and otherwise loads
 * the bundled asset and shows a toast. It also checks that the back button finishes the activity.
 */
package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest extends ScreenTestBase {

    public BattlePrivacyPolicyActivity open() {
        Intent intent = new Intent(app, BattlePrivacyPolicyActivity.class);
        return Robolectric.buildActivity(BattlePrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void onlineLoadsHostedPageAndBackButtonCloses() {
        // Without offline(), the sandbox reports an active network, so the hosted page is chosen
        // and no toast appears.
        BattlePrivacyPolicyActivity page = open();
        assertEquals("https://publisher.example/privacy-policy.html", shadowOf(page.webView).getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());
        page.findViewById(R.id.fback).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineLoadsBundledPageWithToast() throws Exception {
        offline();
        BattlePrivacyPolicyActivity page = open();
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(page.webView).getLastLoadedUrl());
        // Opening the asset proves that the bundled page exists; a missing file throws
        // IOException.
        page.getAssets().open("Privacypolicy.html").close();
        // The text is trimmed, so the assertion ignores spaces around the message.
        assertEquals("Please connect to internet!", ShadowToast.getTextOfLatestToast().trim());
    }
}
