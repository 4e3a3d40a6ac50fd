/*
 * Robolectric tests for the discount/profit screen and the GST bill screen, each opened by
 * pressing % or GST on a fresh MainActivity. They use the Keys helpers: enter fills a field, press
 * clicks a key by its label, shown reads a view, and opened consumes the intent the key started.
 * Results are checked through view texts and the latest toast.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static torlator.home_loan_emi_calculator.Keys.enter;
import static torlator.home_loan_emi_calculator.Keys.opened;
import static torlator.home_loan_emi_calculator.Keys.press;
import static torlator.home_loan_emi_calculator.Keys.shown;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens that the standard calculator's % and GST keys open. */
@RunWith(RobolectricTestRunner.class)
public class DiscountAndGstTest {

    MainActivity main;

    @Before
    public void openCalculator() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void discountOrProfitGivesTheFinalPriceAndKeepsEachSideInStep() {
        press(main, "%");
        DiscountOrProfit screen = opened(main, DiscountOrProfit.class);
        press(screen, "Final price");
        assertEquals("Please enter the current/initial value of the item first", ShadowToast.getTextOfLatestToast());

        enter(screen, R.id.initialValue, "2000");
        assertEquals("2,000", shown(screen, R.id.initialValue));
        press(screen, "Final price");
        assertEquals("Please enter either discount or profit percentage", ShadowToast.getTextOfLatestToast());

        // 250 of 2,000 is 12.5%, shown with two decimals as 12.50. Final price subtracts the
        // discount: 2,000 − 250 = 1,750, followed by the trailing space the result views carry.
        enter(screen, R.id.discAmntValue, "250");
        assertEquals("12.50", shown(screen, R.id.discPercValue));
        press(screen, "Final price");
        assertEquals("1,750 ", shown(screen, R.id.finalPriceValue));

        // A profit percentage derives its amount (12.5% of 2,000 = 250) and blanks the discount
        // amount and the old final price. Final price then adds: 2,000 + 250 = 2,250.
        enter(screen, R.id.profitPercValue, "12.5");
        assertEquals("250", shown(screen, R.id.profitAmntValue));
        assertEquals("", shown(screen, R.id.discAmntValue));
        assertEquals("", shown(screen, R.id.finalPriceValue));
        press(screen, "Final price");
        assertEquals("2,250 ", shown(screen, R.id.finalPriceValue));

        // Changing the initial value keeps the profit percentage and recomputes its amount: 12.5%
        // of 4,000 = 500.
        enter(screen, R.id.initialValue, "4000");
        assertEquals("500", shown(screen, R.id.profitAmntValue));

        // Inserting one character at a time at the cursor puts the grouping watcher through a
        // decimal. The text must read 1.05 afterwards, with nothing inserted or dropped.
        EditText initial = screen.findViewById(R.id.initialValue);
        initial.setText("");
        for (char c : "1.05".toCharArray()) {
            initial.getText().insert(initial.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("1.05", initial.getText().toString());
    }

    @Test
    public void gstBillTotalsItemsAndBothTaxes() {
        press(main, "GST");
        GSTwithDiscount bill = opened(main, GSTwithDiscount.class);
        press(bill, "Result");
        assertEquals("Enter unit price for at least one of the items", ShadowToast.getTextOfLatestToast());

        // Item 1 is 33.33 × 3 = 99.99. Each 18% tax is 17.9982, shown as 18.00. The item total is
        // 99.99 + 2 × 17.9982 = 135.9864, shown as 135.99.
        enter(bill, R.id.unitValue1, "33.33");
        enter(bill, R.id.qtyValue1, "3");
        enter(bill, R.id.gst1Value1, "18");
        enter(bill, R.id.gst2Value1, "18");
        // Item 3 has only a price, so the screen fills quantity 1 and tax 0 and warns by toast,
        // giving 100.00. Item 2 stays blank. Net payable is 135.99 + 100.00 = 235.99.
        enter(bill, R.id.unitValue3, "100");
        press(bill, "Result");
        assertEquals("Quantity for item 3 was not entered hence it's value is defaulted to 1.", ShadowToast.getTextOfLatestToast());
        assertEquals("135.99 ", shown(bill, R.id.itemTotal1));
        assertEquals("", shown(bill, R.id.itemTotal2));
        assertEquals("100.00 ", shown(bill, R.id.itemTotal3));
        assertEquals("1", shown(bill, R.id.qtyValue3));
        assertEquals("0", shown(bill, R.id.gst1Value3));
        assertEquals("18.00 ", shown(bill, R.id.totalGST1));
        assertEquals("18.00 ", shown(bill, R.id.totalGST2));
        assertEquals("235.99 ", shown(bill, R.id.netPayable));

        press(bill, "Clear");
        assertEquals("", shown(bill, R.id.unitValue1));
        assertEquals("", shown(bill, R.id.netPayable));
        // A lone dot is not a number, so Result refuses it with the valid-numbers toast.
        enter(bill, R.id.unitValue2, ".");
        press(bill, "Result");
        assertEquals("Please enter valid numbers", ShadowToast.getTextOfLatestToast());
        // Back on the bill starts MainActivity.
        press(bill, "Back");
        opened(bill, MainActivity.class);
    }
}
