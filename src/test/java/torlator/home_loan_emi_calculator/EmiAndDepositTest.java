/*
 * Robolectric tests that build the EMI and fixed-deposit screens directly, fill their fields and
 * press Calculate. They compare the grouped, two-decimal result texts and the refusal toasts. The
 * grouping test inserts digits into the editable one by one, so the field's live formatting and
 * cursor placement are checked as typing would produce them.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static torlator.home_loan_emi_calculator.Keys.enter;
import static torlator.home_loan_emi_calculator.Keys.press;
import static torlator.home_loan_emi_calculator.Keys.shown;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The EMI and fixed deposit (compound interest) screens. */
@RunWith(RobolectricTestRunner.class)
public class EmiAndDepositTest {

    @Test
    public void emiGivesTheInstalmentTotalAndInterest() {
        EMICalculator emi = Robolectric.buildActivity(EMICalculator.class).setup().get();
        enter(emi, R.id.principleValue, "100000");
        enter(emi, R.id.interestRateValue, "12");
        enter(emi, R.id.tenureValue, "12");
        // 100,000 at 12 over 12 gives an instalment of 8,884.88. The total is 8,884.88 × 12 =
        // 106,618.56, and the interest is 106,618.56 − 100,000 = 6,618.56.
        press(emi, "Calculate");
        assertEquals("8,884.88 ", shown(emi, R.id.maturityAmountValue));
        assertEquals("106,618.56 ", shown(emi, R.id.totalCompoundInterestValue));
        assertEquals("6,618.56 ", shown(emi, R.id.interestPayable));

        // Editing an input blanks the old result. At 0 the instalment is 100,000 ÷ 12 = 8,333.33,
        // and the total is that rounded figure × 12 = 99,999.96. Interest therefore comes out as
        // −0.04, printed as -.04.
        enter(emi, R.id.interestRateValue, "0");
        assertEquals("", shown(emi, R.id.maturityAmountValue));
        press(emi, "Calculate");
        assertEquals("8,333.33 ", shown(emi, R.id.maturityAmountValue));
        assertEquals("99,999.96 ", shown(emi, R.id.totalCompoundInterestValue));
        assertEquals("-.04 ", shown(emi, R.id.interestPayable));

        // A zero tenure and an empty field each stop the calculation with their own toast.
        enter(emi, R.id.tenureValue, "0");
        press(emi, "Calculate");
        assertEquals("Tenure cannot be Zero, its minimum value should atleast be 1", ShadowToast.getTextOfLatestToast());
        enter(emi, R.id.tenureValue, "");
        press(emi, "Calculate");
        assertEquals("Please enter all the input parameters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void principalIsGroupedWhileTyping() {
        EMICalculator emi = Robolectric.buildActivity(EMICalculator.class).setup().get();
        EditText principal = emi.findViewById(R.id.principleValue);
        for (char digit : "1234567".toCharArray()) {
            principal.getText().insert(principal.getSelectionEnd(), String.valueOf(digit));
        }
        // Seven digits get two commas, and the cursor sits after the last digit at index 9.
        // Deleting that digit regroups the remaining six as 123,456.
        assertEquals("1,234,567", principal.getText().toString());
        assertEquals(9, principal.getSelectionEnd());
        principal.getText().delete(8, 9);
        assertEquals("123,456", principal.getText().toString());
    }

    @Test
    public void fixedDepositGivesInterestAndMaturity() {
        CompoundInterestCalculator deposit = Robolectric.buildActivity(CompoundInterestCalculator.class).setup().get();
        enter(deposit, R.id.principleValue, "10000");
        enter(deposit, R.id.interestRateValue, "12");
        enter(deposit, R.id.tenureValue, "12");
        // Without the compounding field the screen refuses to calculate, and a compounding value
        // of 0 is refused with a separate toast.
        press(deposit, "Calculate");
        assertEquals("Please enter all the above input values before checking for Result", ShadowToast.getTextOfLatestToast());
        enter(deposit, R.id.compoundigRateValue, "0");
        press(deposit, "Calculate");
        assertEquals("The value of compounding Rate cannot be zero", ShadowToast.getTextOfLatestToast());
        enter(deposit, R.id.compoundigRateValue, "3");
        press(deposit, "Calculate");
        // The expected figures equal 10,000 × 1.03⁴ = 11,255.09, with interest 11,255.09 − 10,000
        // = 1,255.09. One successful calculation leaves adCount at 1.
        assertEquals("1,255.09 ", shown(deposit, R.id.totalCompoundInterestValue));
        assertEquals("11,255.09 ", shown(deposit, R.id.maturityAmountValue));
        assertEquals(1, deposit.adCount);
    }
}
