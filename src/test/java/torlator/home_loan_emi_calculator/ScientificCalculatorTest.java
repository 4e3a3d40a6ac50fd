/*
 * Drives ScientificCalculator through its keys, using the Keys helpers to press labelled buttons,
 * type text, read the clipboard and catch the screen an action opens. History, memory and angle
 * mode live in static fields that outlive each activity, so the setup resets them before building
 * a fresh calculator. evaluate clears with AC, presses the keys and =, and returns the result
 * text. choose picks an entry of the moreScientific spinner and checks that the spinner snaps back
 * to entry 0.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torlator.home_loan_emi_calculator.Keys.clip;
import static torlator.home_loan_emi_calculator.Keys.key;
import static torlator.home_loan_emi_calculator.Keys.opened;
import static torlator.home_loan_emi_calculator.Keys.press;
import static torlator.home_loan_emi_calculator.Keys.type;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScientificCalculatorTest {

    ScientificCalculator calculator;
    EditText input;
    TextView result;

    @Before
    public void openCalculator() {
        // These statics survive between tests in one JVM; without the resets, history and memory
        // from an earlier test would leak into the expected texts and degree mode could still be
        // on.
        ScientificCalculator.history = "";
        ScientificCalculator.memoryEquation = "";
        ScientificCalculator.memoryValue = "0.00";
        ScientificCalculator.degreeMode = false;
        calculator = Robolectric.buildActivity(ScientificCalculator.class).setup().get();
        input = calculator.findViewById(R.id.inputScientific);
        result = calculator.findViewById(R.id.ResultViewScientific);
    }

    /** Presses AC, then each key in turn, then =. */
    String evaluate(String... keys) {
        press(calculator, "AC");
        press(calculator, keys);
        press(calculator, "=");
        return result.getText().toString();
    }

    void choose(int entry) {
        Spinner more = calculator.findViewById(R.id.moreScientific);
        more.setSelection(entry, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The spinner goes back to entry 0 after acting, so picking the same entry later is still
        // a change that fires the listener.
        assertEquals(0, more.getSelectedItemPosition());
    }

    @Test
    public void functionKeysBuildTheExpressionAndEqualsEvaluatesIt() {
        // Function keys insert their name with an opening bracket, so √ gives "√(" and ^ gives
        // "^("; the closing brackets are pressed separately.
        press(calculator, "√", "1", "6", ")", "+", "2", "^", "3", ")");
        assertEquals("√(16)+2^(3)", input.getText().toString());
        press(calculator, "=");
        // √16 + 2³ = 4 + 8 = 12; whole results show without ".0" here, unlike the standard
        // calculator.
        assertEquals("12", result.getText().toString());

        assertEquals("120", evaluate("5", "!"));
        // −3! gives -6, so the factorial applies before the minus: -(3!).
        assertEquals("-6", evaluate("−", "3", "!"));
        // 21! is rejected as too big, and the error text replaces the whole result even with +1
        // after it.
        assertEquals("Error RMF15: Cannot calculate the factorial, Result may be too big", evaluate("2", "1", "!", "+", "1"));
        // % divides by 100, so 50% gives 0.5.
        assertEquals("0.5", evaluate("5", "0", "%"));
        assertEquals("0.25", evaluate("4", "1/x"));
        assertEquals("1", evaluate("1", "0", "mod", "3", ")"));
        assertEquals("2", evaluate("Log", "1", "0", "0", ")"));
        assertEquals("1", evaluate("ln", "e", ")"));
        assertEquals("5", evaluate("Abs", "−", "5", ")"));
        // A number before π multiplies it: 2π = 6.283185307179586.
        assertEquals("6.283185307179586", evaluate("2", "π"));
        assertEquals("1.5707963267948966", evaluate("ASin", "1", ")"));
        assertEquals("Error RMF75: cannot calculate Square root of negative number", evaluate("√", "−", "4", ")"));
        // Sin without its closing bracket gives the missing-bracket error and leaves the static
        // isError flag set.
        assertEquals("Error RMF03: missing closing bracket", evaluate("Sin", "3"));
        assertTrue(ScientificCalculator.isError);
    }

    @Test
    public void angleModeKeyFlipsWhatTheFunctionsRead() {
        // Radians are the default because setup reset degreeMode to false, so this is the sine of
        // 30 radians.
        assertEquals("-0.9880316240928618", evaluate("Sin", "3", "0", ")"));
        // The mode key shows the current mode; pressing RAD switches to degrees and relabels the
        // key DEG.
        press(calculator, "RAD");
        assertTrue(ScientificCalculator.degreeMode);
        assertEquals("DEG", key(calculator, "DEG").getText().toString());
        assertEquals("1", evaluate("Sin", "9", "0", ")"));
        assertEquals("0", evaluate("Cos", "9", "0", ")"));
        // tan(±90°) gives an explanatory text instead of a huge number.
        assertEquals("The value of tan(90°) is infinity, cannot proceed further", evaluate("Tan", "9", "0", ")"));
        assertEquals("The value of tan(-90°) is infinity, cannot proceed further", evaluate("Tan", "−", "9", "0", ")"));
        assertEquals("90", evaluate("ASin", "1", ")"));
        assertEquals("180", evaluate("ACos", "−", "1", ")"));
        assertEquals("45", evaluate("ATan", "1", ")"));
        press(calculator, "DEG");
        assertFalse(ScientificCalculator.degreeMode);
        assertEquals("RAD", key(calculator, "RAD").getText().toString());
    }

    @Test
    public void memoryKeysKeepATotalThatRecallShows() {
        type(calculator, "2+3");
        press(calculator, "M+");
        // M+ evaluates the input and shows the value it adds, 5.0, with ".0" here unlike after =.
        assertEquals("5.0", result.getText().toString());
        type(calculator, "1");
        press(calculator, "M−", "MR");
        DisplayMemoryResult memory = opened(calculator, DisplayMemoryResult.class);
        // The equation keeps each input in brackets with the sign of the memory key that added it:
        // 5 − 1 = 4.0.
        assertEquals("Memory Equation:+(2+3)-(1)\nNet Result:4.0",
                ((TextView) memory.findViewById(R.id.output)).getText().toString());

        press(calculator, "MC");
        DisplayMemoryResult cleared = opened(calculator, DisplayMemoryResult.class);
        assertEquals("Cleared memory of all operations",
                ((TextView) cleared.findViewById(R.id.output)).getText().toString());
        assertEquals("0.00", ScientificCalculator.memoryValue);
    }

    @Test
    public void historyOpensFromTheMoreListWithEveryEvaluation() {
        evaluate("2", "×", "3");
        evaluate("5", "÷", "0");
        choose(3);
        ScientificCalculatorHistory history = opened(calculator, ScientificCalculatorHistory.class);
        // Each evaluation adds a newline and then input=result; × and ÷ are stored as * and /, and
        // a division by 0 is kept with its error text.
        String expected = "\n2*3=6\n5/0=Error RMF24: division with 0 is not possible";
        Keys.copyAndClearHistory(history, R.id.OutputHistory, expected, "Cleared History");
        assertEquals("", ScientificCalculator.history);
    }

    @Test
    public void moreListEntriesActAndTheListReturnsToItsFirstEntry() {
        evaluate("7");
        choose(1);
        // Entry 1 copies the result; entry 2 below copies the input, which here is "7" left from
        // evaluate with "8" typed after it.
        assertEquals("7", clip(calculator));
        type(calculator, "8");
        choose(2);
        assertEquals("78", clip(calculator));
        press(calculator, "AC");
        String[] inserted = {"Abs(", "Sinh(", "Cosh(", "Tanh(", "ASinh(", "ACosh(", "ATanh("};
        String expected = "";
        // Entries 4 to 10 each insert a function name with its bracket, appending to what the
        // input already holds.
        for (int entry = 4; entry <= 10; entry++) {
            choose(entry);
            expected += inserted[entry - 4];
            assertEquals(expected, input.getText().toString());
        }
        press(calculator, "AC");
        choose(7);
        press(calculator, "1", ")", "=");
        // Entry 7 inserts "Tanh(", and tanh(1) = 0.7615941559557649.
        assertEquals("0.7615941559557649", result.getText().toString());
    }

    @Test
    public void editingKeysChangeTheInput() {
        type(calculator, "12+3");
        press(calculator, "C");
        assertEquals("12+", input.getText().toString());
        press(calculator, "(..)");
        assertEquals("(12+)", input.getText().toString());
        // A long press on C clears the whole input, where a short press removed one character.
        key(calculator, "C").performLongClick();
        assertEquals("", input.getText().toString());
        type(calculator, "9-4");
        press(calculator, "CpIn");
        assertEquals("9-4", clip(calculator));
        press(calculator, "=", "Copy");
        assertEquals("5", clip(calculator));
        // →In moves the result into the input and empties the result view.
        press(calculator, "→In");
        assertEquals("5", input.getText().toString());
        assertEquals("", result.getText().toString());
    }

    @Test
    public void oneInterstitialIsTriedFromTheThirdEvaluation() {
        // totalAdsCount is a static counter on EMICalculator that this screen also raises, so the
        // test compares against its value before rather than a fixed number.
        int shownBefore = EMICalculator.totalAdsCount;
        evaluate("1");
        evaluate("2");
        assertEquals(0, calculator.adShownCount);
        evaluate("3");
        assertEquals(1, calculator.adShownCount);
        // The InterstitialAd shown in this document loads at once, so the third evaluation finds
        // an ad ready and shows it.
        assertTrue(calculator.adHelper.interstitialShown);
        assertEquals(shownBefore + 1, EMICalculator.totalAdsCount);
        evaluate("4");
        assertEquals(1, calculator.adShownCount);
        assertEquals(shownBefore + 1, EMICalculator.totalAdsCount);
    }
}
