/*
 * Lets a doll find its button and report taps to the host.
 */
package com.calvitix.Doll;

import android.view.View;

import androidx.annotation.IdRes;

public interface DollInterface {
    public <T extends View> T findViewById(@IdRes int id);

    public void onDollClick(final Doll doll);
}
