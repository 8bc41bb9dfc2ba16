/*
 * Wraps a selectable doll button: a tap notifies the host and dims the button to 0.3 alpha,
 * released restores full opacity, and a completed doll can no longer be selected.
 */
package com.calvitix.Doll;

import android.view.View;
import android.widget.Button;

public class Doll {
    static private double NO_SELECTED_IMAGE_ALPHA = 1.0;
    static private double SELECTED_IMAGE_ALPHA = 0.3;

    private int id;
    private int nameId;
    private DollInterface activity;
    private Button button;
    private boolean isComplete;

    public Doll(DollInterface activity, int id, int nameId) {
        this.activity = activity;
        this.id = id;
        this.nameId = nameId;
        this.isComplete = false;

        button = activity.findViewById(this.id);
        // Every doll starts fully opaque, so only the tapped one appears dimmed.
        button.setAlpha((float) NO_SELECTED_IMAGE_ALPHA);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDollClick();
            }
        });
    }

    public boolean getComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }
    public int getNameId() { return nameId; }

    public void onDollClick() {
        // Completed dolls stay unselectable, because Dai.onCorrect sets this flag on the same
        // Doll.
        if (isComplete)
            return;

        this.activity.onDollClick(this);
        // The host is told first; the dimmed button marks this doll as the current pick until
        // released is called.
        button.setAlpha((float) SELECTED_IMAGE_ALPHA);
    }
    public void released() {
        button.setAlpha((float) NO_SELECTED_IMAGE_ALPHA);
    }
}
