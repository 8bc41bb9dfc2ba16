/*
 * Locks an activity's screen to portrait orientation; each activity that needs it must call it.
 */
package com.calvitix.Util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class Configuration {
    static public void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
