/*
 * Static helpers the screen tests share. Keys are found by walking the window's view tree and
 * comparing button text. Every click is followed by idling the main looper so that posted work
 * finishes before the next step. opened turns the last started intent into a live activity so a
 * test can carry on in the new screen.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

/**
 * Drives a screen through its real views: presses keys by the word on them, types into fields,
 * reads views, opens the screen an action started, reads the clipboard.
 */
final class Keys {

    static Button key(Activity activity, String label) {
        // The search starts from the decor view, so a key anywhere in the window is found. A
        // missing label fails the test with that label in the message.
        Button button = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no key " + label, button);
        return button;
    }

    static void press(Activity activity, String... labels) {
        for (String label : labels) {
            key(activity, label).performClick();
            // Idling after each click lets the handlers and callbacks it posted run before the
            // next key or check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses one key per character, e.g. "12*3-4": '*', '/' and '-' are the keys ×, ÷ and −. */
    static void type(Activity activity, String keys) {
        for (char c : keys.toCharArray()) {
            press(activity, c == '*' ? "×" : c == '/' ? "÷" : c == '-' ? "−" : String.valueOf(c));
        }
    }

    static <T extends Activity> T opened(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the intent passes its extras to the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A history screen shows the expected text, Copy puts it on the clipboard, Clear shows its notice. */
    static void copyAndClearHistory(Activity history, int viewId, String expected, String cleared) {
        assertEquals(expected, shown(history, viewId));
        press(history, "Copy");
        assertEquals(expected, clip(history));
        press(history, "Clear");
        assertEquals(cleared, shown(history, viewId));
    }

    static String clip(Context context) {
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        // Reads the first item of the primary clip as text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static Button find(View view, String label) {
        // contentEquals compares characters, so styled button text still matches a plain label.
        // The walk is depth-first in child order, so with duplicate labels the first one found
        // wins.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
