/*
 * Tests the EMI screen's rating prompt, driven by the "apprater" preferences, and the ad layer
 * that many screens share. Each test starts from cleared preferences and no recorded dialog, so
 * launch counts and prompt flags never carry over from another test. promptOnFifthLaunch seeds
 * four launches counted a day ago so the next EMICalculator setup shows the prompt, and click
 * presses a dialog button by its label. The ad tests check four things: banners sit in their
 * containers only while a screen is resumed, screens still work with AdPolicy.enabled off,
 * interstitials start at the third calculation, and the static ad counters survive a destroy and a
 * new create.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.ads.AdPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt of the EMI screen and the ad layer that the screens run through. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndAdsTest {

    /**
     * The "apprater" preferences; tests read launch_count and dontshowagainV2 back from here and
     * seed launch_count and date_firstlaunch.
     */
    SharedPreferences rater;

    @Before
    public void clearPreferences() {
        rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the cleared state is in place before any activity
        // built later reads it.
        rater.edit().clear().commit();
        // Forgets dialogs from earlier tests, so getLatestDialog() gives null unless this test's
        // own code showed one.
        ShadowDialog.reset();
    }

    /** Four launches already counted, the first of them 25 hours ago: this launch is the fifth. */
    Dialog promptOnFifthLaunch() {
        // 25 hours clears a one-day wait with an hour to spare, and with launch_count at 4 the
        // setup below is counted as the fifth launch, so both thresholds are met at once.
        rater.edit().putLong("launch_count", 4)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
        Robolectric.buildActivity(EMICalculator.class).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    static void click(Dialog dialog, String label) {
        // Looks the button up by its text in the dialog's decor view, so a changed button label
        // makes this lookup fail.
        Keys.find(dialog.getWindow().getDecorView(), label).performClick();
    }

    @Test
    public void promptWaitsForFiveLaunchesAndADay() {
        // Five launches within moments of each other: the count reaches 5 but less than a day has
        // passed, so no dialog is expected.
        for (int launch = 1; launch <= 5; launch++) {
            Robolectric.buildActivity(EMICalculator.class).setup();
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, rater.getLong("launch_count", 0));
    }

    @Test
    public void rateNowOpensTheStorePageAndCloses() {
        Dialog prompt = promptOnFifthLaunch();
        click(prompt, "Rate Now");
        assertFalse(prompt.isShowing());
        // Read from the application's shadow because that is where this test looks for the
        // activity start; the EMICalculator instance was never kept.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=torlator.home_loan_emi_calculator", store.getData().toString());
    }

    @Test
    public void laterClosesAndNeverRemindStopsThePrompt() {
        Dialog prompt = promptOnFifthLaunch();
        click(prompt, "May be Later");
        assertFalse(prompt.isShowing());
        // Later leaves the never-remind flag unset, which is why the second seeding below can show
        // the prompt again.
        assertFalse(rater.getBoolean("dontshowagainV2", false));

        prompt = promptOnFifthLaunch();
        click(prompt, "Done(/Never Remind)");
        assertFalse(prompt.isShowing());
        assertTrue(rater.getBoolean("dontshowagainV2", false));
        // Drops the dialog recorded so far, so the null check below sees only what this new launch
        // shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(EMICalculator.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerIsInItsContainerOnlyWhileTheScreenIsResumed() {
        // Each screen paired with the id of the LinearLayout its banner goes into.
        Object[][] screens = {
                {EMICalculator.class, R.id.emiBanner}, {CompoundInterestCalculator.class, R.id.fixBanner},
                {FormulaCalculator.class, R.id.formulaBannerAd}, {SolveQuadraticEquation.class, R.id.quadraticBanner},
                {GSTwithDiscount.class, R.id.GSTBanner}, {DisplayHistory.class, R.id.historyBanner},
                {DisplayMemoryResult.class, R.id.memoryDisplay}, {ScientificCalculatorHistory.class, R.id.scientificHistory},
                {EquationCalculatorHistory.class, R.id.linearHistory}, {QuadraticEquationHistory.class, R.id.quadraticHistory},
                {MatrixOperationsHistory.class, R.id.matrixHistory}, {DiscountOrProfit.class, R.id.profitLossBanner}};
        // The extras the standard calculator's % key hands to DiscountOrProfit; the other screens ignore them.
        Intent intent = new Intent().putExtra("com.sampleuser.initialValue", "")
                .putExtra("com.sampleuser.discountPercentage", "").putExtra("com.sampleuser.profitPercentage", "");
        for (Object[] screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup();
            LinearLayout container = controller.get().findViewById((Integer) screen[1]);
            // setup() runs through onResume, so exactly one child, the AdView, is expected while
            // resumed.
            assertEquals(screen[0] + " resumed", 1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
            // Pause and resume run on the same controller, so a screen that adds a banner on each
            // resume without taking it out on pause ends up with two children and fails the check
            // after resume.
            controller.pause();
            assertEquals(screen[0] + " paused", 0, container.getChildCount());
            controller.resume();
            assertEquals(1, container.getChildCount());
        }
    }

    @Test
    public void screensRunWithAdsTurnedOff() {
        // AdPolicy.enabled is a static flag seen by every test in the same JVM, so the finally
        // block restores it even when an assertion fails.
        AdPolicy.enabled = false;
        try {
            Class<?>[] screens = {MatrixOperations.class, SolveLinearEquation.class, SolveQuadraticEquation.class,
                    CompoundInterestCalculator.class, DiscountOrProfit.class, DisplayHistory.class, FormulaCalculator.class,
                    GSTwithDiscount.class, DisplayMemoryResult.class};
            Intent intent = new Intent().putExtra("com.sampleuser.initialValue", "")
                    .putExtra("com.sampleuser.discountPercentage", "").putExtra("com.sampleuser.profitPercentage", "");
            for (Class<?> screen : screens) {
                // Runs every lifecycle step with ads off, so ad code that still runs on pause,
                // resume, stop or destroy makes this loop fail.
                Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().pause().resume().pause().stop().destroy();
            }

            MatrixOperations matrix = Robolectric.buildActivity(MatrixOperations.class).setup().get();
            // Each screen below gets its action key pressed three times because interstitials are
            // tried from the third calculation; with ads off that third press must still give the
            // normal result.
            Keys.press(matrix, "2", "+", "3", "=", "=", "=");
            assertEquals("5", Keys.shown(matrix, R.id.MatrixResult));
            SolveLinearEquation linear = Robolectric.buildActivity(SolveLinearEquation.class).setup().get();
            Keys.press(linear, "x", "=", "2", "Add", "Solve", "Solve");
            assertEquals("Value of x = 2.0\n", Keys.shown(linear, R.id.ResultView));
            SolveQuadraticEquation quadratic = Robolectric.buildActivity(SolveQuadraticEquation.class).setup().get();
            Keys.press(quadratic, "x²", "=", "4", "Solve", "Solve", "Solve");
            assertEquals("root1 = 2.000\nroot2 = -2.000", Keys.shown(quadratic, R.id.ResultView));
            CompoundInterestCalculator deposit = Robolectric.buildActivity(CompoundInterestCalculator.class).setup().get();
            for (int[] field : new int[][] {{R.id.principleValue, 100}, {R.id.interestRateValue, 10}, {R.id.tenureValue, 12},
                    {R.id.compoundigRateValue, 1}}) {
                Keys.enter(deposit, field[0], String.valueOf(field[1]));
            }
            Keys.press(deposit, "Calculate", "Calculate", "Calculate");
            // The expected text keeps the trailing space the screen writes after the amount.
            assertEquals("110.47 ", Keys.shown(deposit, R.id.maturityAmountValue));
            FormulaCalculator formula = Robolectric.buildActivity(FormulaCalculator.class).setup().get();
            ((Spinner) formula.findViewById(R.id.formulaSelector)).setSelection(1, false);
            // Idling lets the selection listener for entry 1 set up the formula's input fields
            // before a value is entered.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Keys.enter(formula, R.id.input1Value, "2");
            Keys.press(formula, "Result", "Result", "Result");
            // π × 2² = 12.566 to three decimal places.
            assertEquals("The Area of Circle is: 12.566 SquareUnits", Keys.shown(formula, R.id.Result));
        } finally {
            AdPolicy.enabled = true;
        }
    }

    @Test
    public void emiShowsOneInterstitialFromTheThirdCalculation() {
        EMICalculator emi = Robolectric.buildActivity(EMICalculator.class).setup().get();
        Keys.enter(emi, R.id.principleValue, "1000");
        Keys.enter(emi, R.id.interestRateValue, "10");
        Keys.enter(emi, R.id.tenureValue, "10");
        Keys.press(emi, "Calculate", "Calculate");
        assertEquals(0, emi.adShownCount);
        Keys.press(emi, "Calculate");
        assertEquals(1, emi.adShownCount);
        // Further calculations add no second interstitial, so adShownCount stays at 1 on this
        // instance.
        Keys.press(emi, "Calculate", "Calculate");
        assertEquals(1, emi.adShownCount);
    }

    @Test
    public void adCountersAreSavedOnDestroyAndReadBack() {
        ActivityController<EMICalculator> first = Robolectric.buildActivity(EMICalculator.class).setup();
        // Set after setup, so destroy saves these values rather than the ones onCreate loaded.
        EMICalculator.totalAdsCount = 41;
        EMICalculator.totalAdsSinceLastPrompt = 6;
        first.pause().stop().destroy();
        // Zeroed so any nonzero value after the next setup can only come from what destroy saved.
        EMICalculator.totalAdsCount = 0;
        EMICalculator.totalAdsSinceLastPrompt = 0;
        Robolectric.buildActivity(EMICalculator.class).setup();
        // onCreate reads 41 and 6 back; its policy check and initAds' then count two more of each.
        assertEquals(43, EMICalculator.totalAdsCount);
        assertEquals(8, EMICalculator.totalAdsSinceLastPrompt);
    }
}
