/*
 * Selects each entry of MainActivity's spinnerSimple from entry 1 on, checks that the matching
 * screen class was started, then builds that screen from the started intent so its whole setup
 * runs. After each entry the spinner goes back to entry 0.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every entry of the standard calculator's mode spinner opens its screen, and that screen sets up
 * from the started intent (so its layout holds every view it looks up).
 */
@RunWith(RobolectricTestRunner.class)
public class ModeSpinnerTest {

    @Test
    public void everyModeEntryOpensItsScreen() throws Exception {
        // Listed in spinner order from entry 1, so screens[position - 1] is the class expected for
        // each entry; entry 0 is never checked for a started screen.
        Class<?>[] screens = {ScientificCalculator.class, EMICalculator.class, CompoundInterestCalculator.class,
                SolveLinearEquation.class, SolveQuadraticEquation.class, MatrixOperations.class,
                FormulaCalculator.class, Help.class};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner spinner = main.findViewById(R.id.spinnerSimple);
        assertEquals(MainActivity.spinnerItems.modes.size(), spinner.getCount());
        for (int position = 1; position < spinner.getCount(); position++) {
            spinner.setSelection(position, false);
            // Idles the main looper so the posted selection callback runs and its activity start
            // is recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull("entry " + position, started);
            assertEquals(screens[position - 1].getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
            assertNotNull(Robolectric.buildActivity(screen, started).setup().get());
            // Returns to entry 0 and idles so that callback runs too, before the loop selects the
            // next entry.
            spinner.setSelection(0, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
