/*
 * Shows an untitled dialog with an optional message above a large number that counts 3, 2, 1, one
 * step a second on the main looper, and then closes itself. show resets the count and starts the
 * tick runnable. Each tick decrements the count and reposts itself until the count reaches zero.
 * dismiss cancels any queued tick, so closing early leaves nothing posted. The views are built in
 * onCreate, which Dialog runs inside the first super.show, before this class first touches
 * countView.
 */
package com.google.android.gms;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows its message above a count from 3 down to 1, one step a second, then dismisses itself.
 */
public class SafeCount3Dialog extends Dialog {
    private static final int COUNT = 3;
    private static final long STEP_MS = 1000;

    private final String message;
    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread built the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countView;
    private int count;

    /**
     * Each run is one second of the countdown. From 3 it shows 2, then 1, and the third run brings
     * the count to 0 and closes the dialog, about 3 s after show.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count--;
            // Returning without reposting ends the chain of ticks.
            if (count <= 0) {
                dismiss();
                return;
            }
            countView.setText(String.valueOf(count));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public SafeCount3Dialog(Context context) {
        this(context, null);
    }

    /**
     * A null message, as the one-argument constructor passes, leaves the message line out; the
     * dialog is cancelable unless the three-argument form says otherwise.
     */
    public SafeCount3Dialog(Context context, String message) {
        this(context, message, true);
    }

    public SafeCount3Dialog(Context context, String message, boolean cancelable) {
        super(context);
        this.message = message;
        // When false, the back key can't close it, so only the countdown or an explicit dismiss
        // ends it.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp of padding on each side; at density 2.0 that is 48 px.
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // TextUtils.isEmpty treats null and "" alike. Either leaves the count as the layout's only
        // child instead of its second.
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(getContext());
            messageView.setText(message);
            layout.addView(messageView);
        }
        countView = new TextView(getContext());
        countView.setGravity(Gravity.CENTER);
        countView.setTextSize(32);
        layout.addView(countView);
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // By now super.show has run onCreate on the first call, so countView exists. Resetting to
        // 3 lets a dialog shown again start over.
        count = COUNT;
        countView.setText(String.valueOf(count));
        // Removing a queued tick first keeps a repeated show from running two countdowns at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, STEP_MS);
    }

    @Override
    public void dismiss() {
        // Cancelling first keeps a queued tick from firing later against a dialog that is already
        // closed.
        handler.removeCallbacks(tick);
        super.dismiss();
    }
}
