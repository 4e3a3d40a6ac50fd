/*
 * Robolectric tests for the linear-system and quadratic-equation screens, pressing their keys by
 * label and reading the result, equation list, history and clipboard. Both screens keep their
 * history in static strings that outlive any one activity, so clearHistories empties them before
 * each test. openLinear replaces the linear field with a freshly built activity, which starts with
 * no equations. solveQuadratic turns a space-separated key script into presses and returns the
 * result text.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static torlator.home_loan_emi_calculator.Keys.clip;
import static torlator.home_loan_emi_calculator.Keys.opened;
import static torlator.home_loan_emi_calculator.Keys.press;
import static torlator.home_loan_emi_calculator.Keys.shown;
import static torlator.home_loan_emi_calculator.Keys.type;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The linear system and quadratic equation screens, driven through their keys. */
@RunWith(RobolectricTestRunner.class)
public class EquationSolversTest {

    SolveLinearEquation linear;
    SolveQuadraticEquation quadratic;

    @Before
    public void clearHistories() {
        SolveLinearEquation.equationHistory = "";
        SolveQuadraticEquation.history = "";
    }

    /**
     * Types the equation key by key and presses Add, which stores it and empties the input.
     */
    void add(String equation) {
        type(linear, equation);
        press(linear, "Add");
    }

    SolveLinearEquation openLinear() {
        return linear = Robolectric.buildActivity(SolveLinearEquation.class).setup().get();
    }

    /**
     * Tokens x² and x are pressed as single keys, because type presses one key per character.
     * Every other token, such as -3 or =0, is typed character by character, with its minus
     * becoming the − key. AC first clears whatever the previous call left.
     */
    String solveQuadratic(String keys) {
        press(quadratic, "AC");
        for (String key : keys.split(" ")) {
            if (key.equals("x²") || key.equals("x")) {
                press(quadratic, key);
            } else {
                type(quadratic, key);
            }
        }
        press(quadratic, "Solve");
        return shown(quadratic, R.id.ResultView);
    }

    @Test
    public void linearSystemIsSolvedFromEquationsAddedOneAtATime() {
        openLinear();
        // 2x+3y=7 and x−y=1 give x = 2 and y = 1 (4 + 3 = 7, 2 − 1 = 1). The list numbers
        // equations in the order they were added.
        add("2x+3y=7");
        assertEquals("Equation added successfully.\nClick on Solve to get the result.", shown(linear, R.id.ResultView));
        assertEquals("", shown(linear, R.id.input));
        add("x-y=1");
        assertEquals("1. 2x+3y=7\n2. x-y=1\n", shown(linear, R.id.EnteredEquations));
        press(linear, "Solve");
        assertEquals("Value of x = 2.0\nValue of y = 1.0\n", shown(linear, R.id.ResultView));

        openLinear();
        // Three unknowns need three equations, and 2*p uses the × key. p = 1, q = 2, r = 3
        // satisfies 1+2+3 = 6, 2+2 = 4 and 2+3 = 5.
        add("p+q+r=6");
        add("2*p+q=4");
        add("q+r=5");
        press(linear, "Solve");
        assertEquals("Value of p = 1.0\nValue of q = 2.0\nValue of r = 3.0\n", shown(linear, R.id.ResultView));
    }

    @Test
    public void linearErrorPathsShowTheirMessages() {
        openLinear();
        // One equation in two variables is refused. Adding x+y=4 gives two equations with
        // identical left sides, which the solver reports as the same.
        add("x+y=3");
        press(linear, "Solve");
        assertEquals("Found 2 variables, need same number of linear equations only to solve", shown(linear, R.id.ResultView));
        add("x+y=4");
        press(linear, "Solve");
        assertEquals("Equation 1 & 2 are same, cannot resolve", shown(linear, R.id.ResultView));

        // Rejected input is not added: after xy=1 and z+1 the list still holds only the first two
        // equations.
        press(linear, "AC");
        type(linear, "xy=1");
        press(linear, "Add");
        assertEquals("The entered equation is invalid, check if multiple variables are entered consecutively ?", shown(linear, R.id.ResultView));
        press(linear, "AC");
        type(linear, "z+1");
        press(linear, "Add");
        assertEquals("Enter RHS of the equation", shown(linear, R.id.ResultView));
        assertEquals("1. x+y=3\n2. x+y=4\n", shown(linear, R.id.EnteredEquations));
        // x=3 to x=9 are seven more adds on top of two, so the ninth is refused by the limit of
        // eight.
        for (int i = 3; i <= 9; i++) {
            add("x=" + i);
        }
        assertEquals("Only 8 equations can be added, please reset to enter new equations", shown(linear, R.id.ResultView));
    }

    @Test
    public void linearResetCopyHistoryAndBackKey() {
        openLinear();
        add("2x=4");
        press(linear, "Solve");
        // Copy Eq copies the numbered equation list, and Copy copies the result text.
        press(linear, "Copy Eq");
        assertEquals("1. 2x=4\n", clip(linear));
        press(linear, "Copy");
        assertEquals("Value of x = 2.0\n", clip(linear));
        add("s-v=1");
        add("s+v=3");
        // Reset empties the list, so the unsolved s and v pair never reaches history; only solves
        // add entries. The two solves here leave adShownCount at 1.
        press(linear, "Reset");
        assertEquals("", shown(linear, R.id.EnteredEquations));
        add("s-v=1");
        add("s+v=3");
        press(linear, "Solve");
        assertEquals(1, linear.adShownCount);

        press(linear, "Hist");
        EquationCalculatorHistory history = opened(linear, EquationCalculatorHistory.class);
        String expected = "\n1. 2x=4\nResult:\nValue of x = 2.0\n\n1. s-v=1\n2. s+v=3\nResult:\nValue of s = 2.0\nValue of v = 1.0\n";
        Keys.copyAndClearHistory(history, R.id.ShowHistoryEquation, expected, "Cleared History Equation");
        assertEquals("", SolveLinearEquation.equationHistory);

        // The screen's own back handling keeps it open.
        linear.onBackPressed();
        assertFalse(linear.isFinishing());
    }

    @Test
    public void quadraticRootsForEachKindOfDiscriminant() {
        // Roots are printed to three decimals. x² − 3x + 2 gives 2 and 1, and x² − 2x + 1 has a
        // zero discriminant and one double root. x² + 2x + 5 has discriminant 4 − 20 = −16, so its
        // roots are −1 ± 2i.
        quadratic = Robolectric.buildActivity(SolveQuadraticEquation.class).setup().get();
        assertEquals("root1 = 2.000\nroot2 = 1.000", solveQuadratic("x² -3 x +2=0"));
        assertEquals("root1 = root2 = 1.000", solveQuadratic("x² -2 x +1=0"));
        assertEquals("root1 = -1.000+2.000i\nroot2 = -1.000-2.000i\nNote: Entered equation has no real roots, hence it is "
                + "represented in a+bi format, where a & b are real numbers and i = √(-1) which is an imaginary number",
                solveQuadratic("x² +2 x +5=0"));
        assertEquals(1, quadratic.adShownCount);
        // With no x² term the equation is solved as linear, so 2x + 4 = 0 gives x = −2. A zero x²
        // coefficient with no x term gets the missing-terms message.
        assertEquals("x = -2.0\nNote: The input equation was linear, hence only one value of x exist", solveQuadratic("2 x +4=0"));
        assertEquals("missing x² and x or their Co-efficient are zero", solveQuadratic("0 x² =1"));
        ((EditText) quadratic.findViewById(R.id.input)).setText("2y=4");
        // 2y=4 was set straight on the field rather than typed, with a variable other than x, and
        // Solve rejects that variable.
        press(quadratic, "Solve");
        assertEquals("invalid variable entered", shown(quadratic, R.id.ResultView));
    }

    @Test
    public void quadraticCopyClearAndHistory() {
        quadratic = Robolectric.buildActivity(SolveQuadraticEquation.class).setup().get();
        solveQuadratic("x² -1=0");
        press(quadratic, "Copy");
        assertEquals("root1 = 1.000\nroot2 = -1.000", clip(quadratic));
        press(quadratic, "Copy Eq");
        assertEquals("x²-1=0", clip(quadratic));
        // The input still holds the solved equation, and each C removes its last character, so two
        // presses turn x²-1=0 into x²-1.
        press(quadratic, "C", "C");
        assertEquals("x²-1", shown(quadratic, R.id.input));

        press(quadratic, "Hist");
        QuadraticEquationHistory history = opened(quadratic, QuadraticEquationHistory.class);
        // Each history entry pairs the input equation with its output, followed by a blank line.
        String expected = "Input Equation: \nx²-1=0\nOutput: \nroot1 = 1.000\nroot2 = -1.000\n\n";
        Keys.copyAndClearHistory(history, R.id.ShowHistoryEquation, expected, "Cleared History Equation");
        assertEquals("", SolveQuadraticEquation.history);

        // AC empties the input entirely.
        press(quadratic, "AC");
        assertEquals("", shown(quadratic, R.id.input));
    }
}
