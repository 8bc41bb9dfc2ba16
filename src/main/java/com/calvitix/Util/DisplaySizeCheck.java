package com.calvitix.Util;

import android.app.Activity;
import android.graphics.Point;

public class DisplaySizeCheck {
    /**
     * Returns the size of the given activity's display in pixels; x is the width.
     */
    static public Point getDisplaySize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
