/*
 * Robolectric tests for the formula screen and the help screen. compute picks a spinner entry and
 * lets the main looper run so the selection listener lays out the inputs. It then checks that
 * exactly as many input fields are visible as values were given, fills them, presses Result and
 * returns the result text. The help test walks the help spinner and checks that each position
 * starts the matching calculator.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torlator.home_loan_emi_calculator.Keys.press;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormulaAndHelpTest {

    FormulaCalculator formula;

    String compute(int entry, String... inputs) {
        ((Spinner) formula.findViewById(R.id.formulaSelector)).setSelection(entry, false);
        // Idling lets the selection callback run before the fields are checked, so visibility
        // reflects the new entry.
        shadowOf(Looper.getMainLooper()).idle();
        int[] fields = {R.id.input1Value, R.id.input2Value, R.id.input3Value};
        for (int i = 0; i < fields.length; i++) {
            EditText field = formula.findViewById(fields[i]);
            // Field i must be visible exactly when a value is supplied for it. An entry with two
            // inputs therefore shows two fields and hides the third.
            assertEquals("input " + (i + 1) + " of entry " + entry, i < inputs.length, field.getVisibility() == View.VISIBLE);
            // Unused fields are blanked so that values from an earlier entry don't carry over.
            field.setText(i < inputs.length ? inputs[i] : "");
        }
        press(formula, "Result");
        return ((TextView) formula.findViewById(R.id.Result)).getText().toString();
    }

    @Test
    public void eachFormulaShowsItsInputsAndComputes() {
        formula = Robolectric.buildActivity(FormulaCalculator.class).setup().get();
        // The expected values are π·2² = 12.566, ½·3·5 = 7.5, 2.5·4 = 10.0, 4/3·π·1³ = 4.189,
        // 2·3·4 = 24 and π·1²·2 = 6.283.
        assertEquals("The Area of Circle is: 12.566 SquareUnits", compute(1, "2"));
        assertEquals("A = πr²", ((TextView) formula.findViewById(R.id.formulaDisplay)).getText().toString());
        assertEquals("Radius of Circle", ((TextView) formula.findViewById(R.id.input1)).getText().toString());
        assertEquals("The Area of Triangle is: 7.5 SquareUnits", compute(2, "3", "5"));
        assertEquals("The Area of Rectangle is: 10.0 SquareUnits", compute(3, "2.5", "4"));
        assertEquals("The Volume of Sphere is: 4.189 CubicUnits", compute(4, "1"));
        assertEquals("V = 4/3 πr³", ((TextView) formula.findViewById(R.id.formulaDisplay)).getText().toString());
        assertEquals("The Volume of Rectangular box is: 24 CubicUnits", compute(5, "2", "3", "4"));
        assertEquals("The Volume of given Cylinder is: 6.283 CubicUnits", compute(6, "1", "2"));
        // 5P2 = 5·4 = 20 and 5C2 = 20 ÷ 2 = 10. The interest entry gives 1000·5·2 ÷ 100 = 100,
        // with a final amount of 1,100. Nine results leave adsCount at 1.
        assertEquals("The number of possible permutations for given input is: 20", compute(7, "5", "2"));
        assertEquals("The number of possible Combinations for given input is: 10", compute(8, "5", "2"));
        assertEquals("Interest Amount(I): 100.000\nFinal Amount(A): 1100.000", compute(9, "1000", "5", "2"));
        assertEquals(1, formula.adsCount);
    }

    @Test
    public void missingInputsAndOversizedGroupsAreRefused() {
        formula = Robolectric.buildActivity(FormulaCalculator.class).setup().get();
        // Before any entry is picked, Result asks for a formula. A blank middle input, a group
        // larger than the whole, and a fractional count are each refused with their own message.
        press(formula, "Result");
        assertEquals("Please select a formula first", ((TextView) formula.findViewById(R.id.Result)).getText().toString());
        assertEquals("Error: Please enter all the input parameters first", compute(9, "1000", "", "2"));
        assertEquals("The number of elements in the group cannot be greater than total number of elements", compute(8, "2", "5"));
        assertEquals("Error: Please enter whole numbers of elements", compute(7, "5.5", "2"));
        assertEquals("Error: Please enter whole numbers of elements", compute(8, "5", "2.5"));
    }

    @Test
    public void helpShowsItsDirectionsAndOpensTheCalculators() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // The directions text must begin with the expected opening words.
        assertTrue(((TextView) help.findViewById(R.id.directionForLearning)).getText().toString().startsWith("Pick a calculator"));
        Class<?>[] screens = {MainActivity.class, ScientificCalculator.class, EMICalculator.class, CompoundInterestCalculator.class,
                SolveLinearEquation.class, SolveQuadraticEquation.class, MatrixOperations.class, FormulaCalculator.class};
        Spinner spinner = help.findViewById(R.id.spinnerHelp);
        // opened pops the intent each pick started, so every position is checked against its own
        // launch. The spinner is then moved to position 8 before the next pick.
        for (int position = 0; position < screens.length; position++) {
            spinner.setSelection(position, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(Keys.opened(help, screens[position].asSubclass(android.app.Activity.class)));
            spinner.setSelection(8, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
