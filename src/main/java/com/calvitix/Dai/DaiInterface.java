/*
 * Lets a slot find its button, load drawables and report taps without depending on a concrete
 * Activity.
 */
package com.calvitix.Dai;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.IdRes;

public interface DaiInterface {
    public <T extends View> T findViewById(@IdRes int id);
    public Resources getResources();

    public void onDaiClick(final Dai dai);
    public void onDaiClickFinally();
}
