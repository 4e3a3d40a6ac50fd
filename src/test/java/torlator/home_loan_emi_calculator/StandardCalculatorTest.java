/*
 * Drives MainActivity, the standard calculator, by pressing labelled keys and typing into its
 * input through the Keys helpers. Its history and memory are static fields, so the setup resets
 * them before building a fresh activity. evaluate clears with AC, types the expression, presses =
 * and returns the result text. The tests cover arithmetic, error texts, editing at the cursor, the
 * memory total and its screen, the history screen and the % key that opens DiscountOrProfit.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static torlator.home_loan_emi_calculator.Keys.clip;
import static torlator.home_loan_emi_calculator.Keys.key;
import static torlator.home_loan_emi_calculator.Keys.opened;
import static torlator.home_loan_emi_calculator.Keys.press;
import static torlator.home_loan_emi_calculator.Keys.shown;
import static torlator.home_loan_emi_calculator.Keys.type;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StandardCalculatorTest {

    MainActivity main;
    EditText input;
    TextView result;

    @Before
    public void openCalculator() {
        // These statics outlive each activity, so without the reset an earlier test's history or
        // memory would show up in the expected texts.
        MainActivity.calculationHistory = "";
        MainActivity.memoryExpression = "";
        MainActivity.memoryTotal = "0.00";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        input = main.findViewById(R.id.input);
        result = main.findViewById(R.id.ResultView);
    }

    String evaluate(String keys) {
        press(main, "AC");
        type(main, keys);
        press(main, "=");
        return result.getText().toString();
    }

    /** The shown value is the plain form of the double, so whole numbers keep ".0". */
    @Test
    public void equalsShowsTheValueOfTheTypedExpression() {
        assertEquals("3.0", evaluate("1+2"));
        // Multiplication binds first: 3*4 = 12, then 2 + 12 = 14.
        assertEquals("14.0", evaluate("2+3*4"));
        assertEquals("20.0", evaluate("(2+3)*4"));
        // 3*(2+1) - 4/2 = 9 - 2 = 7.
        assertEquals("7.0", evaluate("3*(2+1)-4/2"));
        // A number right before a bracket multiplies it: 2(3) = 6.
        assertEquals("6.0", evaluate("2(3)"));
        // A minus before a bracket stays a subtraction: 2 - 3 = -1.
        assertEquals("-1.0", evaluate("2-(3)"));
        assertEquals("2.5", evaluate("5/2"));
    }

    @Test
    public void badInputShowsAnErrorText() {
        assertEquals("Error RMF22: Enter last Operand", evaluate("1+"));
        assertEquals("Error RMF03: missing closing bracket", evaluate("(1+2"));
        assertEquals("Error RMF04: missing opening bracket", evaluate("1+2)"));
        assertEquals("Error RMF24: division with 0 is not possible", evaluate("4/0"));
        assertEquals("Error RMF20: missing operand in between operators", evaluate("1+*2"));
        // hasError is static and stays set after the last erroneous evaluation.
        assertTrue(MainActivity.hasError);
    }

    @Test
    public void editingKeysChangeTheInputAtTheCursor() {
        type(main, "12+3");
        press(main, "C");
        assertEquals("12+", input.getText().toString());
        press(main, "(..)");
        assertEquals("(12+)", input.getText().toString());
        // Typing inserts at the cursor: after "(12" the 4 lands before "+".
        input.setSelection(3);
        type(main, "4");
        assertEquals("(124+)", input.getText().toString());
        key(main, "C").performLongClick();
        assertEquals("", input.getText().toString());

        type(main, "6*7");
        press(main, "=", "Copy");
        assertEquals("42.0", clip(main));
        // The result moves into the input with its ".0", and the result view empties.
        press(main, "→In");
        assertEquals("42.0", input.getText().toString());
        assertEquals("", result.getText().toString());
        press(main, "AC");
        assertEquals("", input.getText().toString());
    }

    @Test
    public void memoryKeepsARunningTotalShownByMemoryRecall() {
        type(main, "2+3");
        // M+ evaluates the input, shows the value added and clears the input for the next entry.
        press(main, "M+");
        assertEquals("5.0", result.getText().toString());
        assertEquals("", input.getText().toString());
        type(main, "4/2");
        press(main, "M−", "MR");

        DisplayMemoryResult memory = opened(main, DisplayMemoryResult.class);
        TextView output = memory.findViewById(R.id.output);
        // +(2+3)-(4/2) = 5 - 2 = 3.0.
        assertEquals("Memory Equation:+(2+3)-(4/2)\nNet Result:3.0", output.getText().toString());
        press(memory, "Copy Equation");
        assertEquals("+(2+3)-(4/2)", clip(memory));
        press(memory, "Copy Result");
        assertEquals("3.0", clip(memory));

        press(main, "MC");
        assertEquals("Cleared memory of all operations", ShadowToast.getTextOfLatestToast());
        // The memory screen opened earlier now finds the equation empty, shows a toast and leaves
        // the clipboard holding 3.0 from before.
        press(memory, "Copy Equation");
        assertEquals("Cannot Copy memory equation, It is empty", ShadowToast.getTextOfLatestToast());
        assertEquals("3.0", clip(memory));
    }

    @Test
    public void historyListsEveryEvaluation() {
        evaluate("1+1");
        evaluate("1+");
        press(main, "Hist");

        DisplayHistory history = opened(main, DisplayHistory.class);
        // Each entry starts with a newline and keeps the input as typed, followed by its result or
        // error text.
        String expected = "\n1+1=2.0\n1+=Error RMF22: Enter last Operand";
        Keys.copyAndClearHistory(history, R.id.OutputHistory, expected, "Cleared History");
        assertEquals("", MainActivity.calculationHistory);
    }

    @Test
    public void percentKeyOpensDiscountOrProfitPrefilledFromTheInput() {
        // 200-10 then % is read as a 10% discount on 200: 20 off, 180 final, and the final price
        // text ends in a space.
        type(main, "200-10");
        press(main, "%");
        DiscountOrProfit discount = opened(main, DiscountOrProfit.class);
        assertEquals("200", shown(discount, R.id.initialValue));
        assertEquals("10", shown(discount, R.id.discPercValue));
        assertEquals("20", shown(discount, R.id.discAmntValue));
        assertEquals("180 ", shown(discount, R.id.finalPriceValue));

        press(main, "AC");
        // With + the 10 goes to the profit field instead and the discount field stays empty: 200
        // plus 10% = 220.
        type(main, "200+10");
        press(main, "%");
        DiscountOrProfit profit = opened(main, DiscountOrProfit.class);
        assertEquals("10", shown(profit, R.id.profitPercValue));
        assertEquals("", shown(profit, R.id.discPercValue));
        assertEquals("220 ", shown(profit, R.id.finalPriceValue));
    }
}
