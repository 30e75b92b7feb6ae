/*
 * Floats a round image with text bent along an arc over an activity's content, pinned to the left
 * or right edge and vertically centred. The constructor builds the view hidden. The setters pass
 * text, style and arc settings straight to it, and work before or after show. The first show
 * attaches the view to android.R.id.content, and later shows only move it. The arc's sweep and the
 * letter spacing are both kept because the view's arc range is their product, so changing either
 * one recomputes the range from both.
 */
package com.dornelia.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ydtx.rhsdk.R;

/**
 * A small floating panda head with arc text, on the left (0) or right (1) edge of an activity's
 * content, vertically centred.
 */
public class PandaFloatHelper {

    public interface OnPandaClickListener {
        void onPandaClick();
    }

    private static final int SIZE_DP = 56;
    private static final float ARC_START = 270f;

    private final Activity activity;
    private final ArcTextImageView pandaView;
    /**
     * Default sweep of half a circle, turning the negative way from ARC_START.
     */
    private float arcSweepDeg = -180f;
    /**
     * Multiplies the sweep, so the default 1 keeps -180; a value of 1.2 would give -216.
     */
    private float letterSpacing = 1f;

    public PandaFloatHelper(Activity activity) {
        this.activity = activity;
        pandaView = new ArcTextImageView(activity);
        pandaView.setImageResource(R.drawable.panda_head);
        // GONE until show makes it VISIBLE, so it takes no space before then.
        pandaView.setVisibility(View.GONE);
    }

    public void setArcText(String text) {
        pandaView.setArcText(text);
    }

    /**
     * letterSpacing widens the arc's sweep by that factor.
     */
    public void setArcTextStyle(float textSizePx, int color, float letterSpacing) {
        pandaView.setTextSizePx(textSizePx);
        pandaView.setTextColorInt(color);
        this.letterSpacing = letterSpacing;
        // Uses the stored sweep, so a restyle keeps any earlier setArcSweepDeg value: sweep -180
        // and spacing 1.5 give setArcRange(270, -270).
        pandaView.setArcRange(ARC_START, arcSweepDeg * letterSpacing);
    }

    public void setArcSweepDeg(float sweepDeg) {
        this.arcSweepDeg = sweepDeg;
        // Uses the stored spacing, so this and setArcTextStyle give the same range whichever is
        // called first.
        pandaView.setArcRange(ARC_START, sweepDeg * letterSpacing);
    }

    public void setArcTextHeadToCenter(boolean headToCenter) {
        pandaView.setHeadToCenter(headToCenter);
    }

    public void setArcTextKeepUpright(boolean keepUpright) {
        pandaView.setKeepUpright(keepUpright);
    }

    public void setOnPandaClickListener(final OnPandaClickListener listener) {
        pandaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPandaClick();
            }
        });
    }

    /**
     * Adds the panda to the activity's content on the first call; 0 puts it at the left edge and 1
     * at the right.
     */
    public void show(int position) {
        // Turns 56 dp into pixels; at density 2.0 the view is 112 px square.
        int size = (int) (SIZE_DP * activity.getResources().getDisplayMetrics().density);
        // Only exactly 1 picks the right edge; 0 and any other value give the left.
        int side = position == 1 ? Gravity.RIGHT : Gravity.LEFT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL | side);
        // A parent means an earlier show already attached the view, and adding a view that has a
        // parent throws. Later calls therefore only swap the layout params, which is how a second
        // show moves the panda to the other edge.
        if (pandaView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(pandaView, params);
        } else {
            pandaView.setLayoutParams(params);
        }
        // Also undoes the GONE set in the constructor.
        pandaView.setVisibility(View.VISIBLE);
    }
}
