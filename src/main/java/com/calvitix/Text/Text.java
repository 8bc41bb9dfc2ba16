/*
 * Writes a string into the host's R.id.textView, looking the view up again on each write.
 */
package com.calvitix.Text;

import android.widget.TextView;

import com.calvitix.R;

public class Text {
    private TextInterface activity;

    public Text(TextInterface activity) {
        this.activity = activity;
    }

    public void write(String text) {
        TextView question = this.activity.findViewById(R.id.textView);
        question.setText(text);
    }
}
