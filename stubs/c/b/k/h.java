/*
 * Stand-in for c.b.k.h, the compatibility Activity (an obfuscated library class) that every
 * screen extends. Only the members the screens call: h() gives the screen's action bar, whose
 * d() hides it.
 */
package c.b.k;

import android.app.ActionBar;
import android.app.Activity;

public class h extends Activity {

    public Bar h() {
        return new Bar();
    }

    public class Bar {
        public void d() {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
