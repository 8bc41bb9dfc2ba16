/*
 * Gives Text view lookup without requiring a concrete Activity.
 */
package com.calvitix.Text;

import android.view.View;

import androidx.annotation.IdRes;

public interface TextInterface {
    public <T extends View> T findViewById(@IdRes int id);
}
