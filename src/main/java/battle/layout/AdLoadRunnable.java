/*
 * Runnable that reads the "AllFull" string from BattleMainActivity.prefs and, depending on its
 * value, calls one or more show...FullAd methods on activity.adManager. It passes the activity as
 * both arguments. A missing key reads as "blank", which matches no branch, so run then does
 * nothing.
 */
package battle.layout;

import elnoren.studio.battleludo.BattleMainActivity;

public class AdLoadRunnable implements Runnable {
    public final BattleMainActivity activity;

        public AdLoadRunnable(BattleMainActivity a) {
            this.activity = a;
        }

        @Override
        public void run() {
            // The preference is read again for each test until one matches; "admob", "fb" and
            // "adx" each call a single method.
            if (BattleMainActivity.prefs.getString("AllFull", "blank").equals("admob")) {
                activity.adManager.showAdmobFullAd(activity, activity);
            } else if (BattleMainActivity.prefs.getString("AllFull", "blank").equals("fb")) {
                activity.adManager.showFbFullAd(activity, activity);
            } else if (BattleMainActivity.prefs.getString("AllFull", "blank").equals("adx")) {
                activity.adManager.showAdxFullAd(activity, activity);
            } else if (BattleMainActivity.prefs.getString("AllFull", "blank").equals("both")) {
                // The combined values call their methods in the order written: "both" and "ad-fb"
                // start with Admob, and "tripple" starts with Adx.
                activity.adManager.showAdmobFullAd(activity, activity);
                activity.adManager.showAdxFullAd(activity, activity);
            } else if (BattleMainActivity.prefs.getString("AllFull", "blank").equals("ad-fb")) {
                activity.adManager.showAdmobFullAd(activity, activity);
                activity.adManager.showFbFullAd(activity, activity);
            } else if (BattleMainActivity.prefs.getString("AllFull", "blank").equals("tripple")) {
                activity.adManager.showAdxFullAd(activity, activity);
                activity.adManager.showAdmobFullAd(activity, activity);
                activity.adManager.showFbFullAd(activity, activity);
            }
        }
    }
