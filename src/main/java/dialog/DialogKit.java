/*
 * Collects dialog content in DialogParams and buttons through addButton, then build turns them
 * into a new framework Dialog on each call. Buttons sit side by side in one row, sized by weight,
 * and hand the dialog and their index to the listener given for them.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A plain dialog made of framework views: the header view, the title, the message and a row of
 * buttons in the order they were added.
 */
public class DialogKit {

    /**
     * What the dialog shows. dialogStyle is kept for callers; the dialog takes the activity's
     * theme.
     */
    public static class DialogParams {
        public int dialogStyle;
        public View headerView;
        public int textColor;
        public String title;
        public String message;
        /**
         * Passed to setCancelable; when left false, the back key does not close the dialog.
         */
        public boolean cancelable;
    }

    public static class DialogBuilder {
        public final Activity activity;
        public DialogParams params = new DialogParams();
        /**
         * Three parallel lists: index i of each holds one button's text, look and listener, and
         * addButton appends to all three so they stay aligned.
         */
        public ArrayList<String> texts = new ArrayList<>();
        public ArrayList<int[]> looks = new ArrayList<>();
        public ArrayList<DialogInterface.OnClickListener> listeners = new ArrayList<>();

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The button shows text in textColor on backgroundColor; weight is its share of the row and
         * margin its margin in pixels on each side.
         */
        public void addButton(String text, int textColor, int backgroundColor, int weight, int margin,
                              DialogInterface.OnClickListener listener) {
            texts.add(text);
            // build reads this array by position: 0 text color, 1 background, 2 weight, 3 margin.
            looks.add(new int[]{textColor, backgroundColor, weight, margin});
            listeners.add(listener);
        }

        /**
         * Each call makes a new dialog. The header view is taken from the dialog it was in
         * before, since a view can have one parent only.
         */
        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            // requestWindowFeature has to come before setContentView, which runs last here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(params.cancelable);

            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.DKGRAY);
            if (params.headerView != null) {
                if (params.headerView.getParent() != null) {
                    ((ViewGroup) params.headerView.getParent()).removeView(params.headerView);
                }
                root.addView(params.headerView);
            }
            // The title and message views are always added, in that order, under the header.
            root.addView(label(params.title, 20));
            root.addView(label(params.message, 16));

            LinearLayout row = new LinearLayout(activity);
            for (int i = 0; i < texts.size(); i++) {
                final DialogInterface.OnClickListener listener = listeners.get(i);
                Button button = new Button(activity);
                button.setText(texts.get(i));
                button.setTextColor(looks.get(i)[0]);
                button.setBackgroundColor(looks.get(i)[1]);
                // A width of 0 with a weight shares the row by weight: weights 1 and 2 give one
                // third and two thirds of the width left after margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, looks.get(i)[2]);
                lp.setMargins(looks.get(i)[3], looks.get(i)[3], looks.get(i)[3], looks.get(i)[3]);
                button.setLayoutParams(lp);
                // which is the button's index in the order of addButton calls. The click does not
                // dismiss the dialog, so the listener has to do that when needed.
                final int which = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, which);
                    }
                });
                row.addView(button);
            }
            root.addView(row);
            dialog.setContentView(root);
            return dialog;
        }

        public TextView label(String text, int size) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextColor(params.textColor);
            view.setTextSize(size);
            // Padding is in pixels, while the size set above is in scaled pixels.
            view.setPadding(16, 16, 16, 16);
            return view;
        }
    }
}
