/*
 * Dialog button listener whose behaviour is fixed by the action code given at construction; the
 * index of the pressed button is ignored. Code 0 closes the activity. Code 1 dismisses the dialog
 * and shows the exit dialog. Any other code opens the app's store listing and then does the same
 * as code 1.
 */
package battle.layout;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import elnoren.studio.battleludo.BattleMainActivity;

public final class DialogClickListener
        implements DialogInterface.OnClickListener {

    public final int action;
    public final BattleMainActivity activity;

    public DialogClickListener(BattleMainActivity a, int type) {
        this.action = type;
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // finishAndRemoveTask exists only from API 21, so older devices fall back to
                // finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.finishAndRemoveTask();
                } else {
                    activity.finish();
                }
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                activity.showExitDialog();
                break;
            default:
                // Open the store page, falling back to the web page
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // When no app handles the market scheme, the web listing for the same package
                    // is tried; any failure there is swallowed so the dialog is still dismissed
                    // and the exit dialog still shows.
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    } catch (Exception e1) {}
                }
                dialog.dismiss();
                activity.showExitDialog();
                break;
        }
    }
}
