/*
 * Wraps a target slot button tied to one Doll and forwards a tap on it to the host through
 * onDaiClick; onCorrect and onIncorrect both report back through onDaiClickFinally.
 */
package com.calvitix.Dai;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.calvitix.Doll.Doll;

public class Dai {
    private int daiId;
    private Doll doll;
    private DaiInterface activity;
    private Button button;
    private int dollDrawableID;

    public Dai(DaiInterface activity, int daiId, Doll doll, int dollDrawableID) {
        this.activity = activity;
        this.daiId = daiId;
        this.doll = doll;
        this.dollDrawableID = dollDrawableID;

        button = activity.findViewById(this.daiId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked();
            }
        });
    }

    public Doll getDoll() { return doll; }

    public void clicked() {
        // Once its doll is complete the slot ignores taps, so a filled slot cannot be answered
        // twice.
        if (doll.getComplete())
            return;

        this.activity.onDaiClick(this);
    }

    public void onCorrect() {
        // Marking the doll complete first makes this slot and the same Doll's button ignore later
        // taps; the slot then shows the doll's image.
        doll.setComplete(true);
        final Drawable dollDrawable = ResourcesCompat.getDrawable(this.activity.getResources(), dollDrawableID, null);
        button.setBackground(dollDrawable);

        this.activity.onDaiClickFinally();
    }

    public void onIncorrect() {
        this.activity.onDaiClickFinally();
    }
}
