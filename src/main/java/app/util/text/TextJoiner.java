/*
 * Two static helpers with no state of their own. join concatenates two strings, and isEmpty checks
 * an EditText's current text.
 */
package app.util.text;

import android.widget.EditText;

/**
 * Small text helpers for the calculator screens.
 */
public class TextJoiner {

    /**
     * Joins the two texts, e.g. a formatted amount and the trailing space the result views use.
     */
    public static String join(String first, String second) {
        return first + second;
    }

    /**
     * True when the field holds no text.
     */
    public static boolean isEmpty(EditText field) {
        // Only a zero-length string counts as empty, so text made only of spaces returns false.
        return field.getText().toString().isEmpty();
    }
}
