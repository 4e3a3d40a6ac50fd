/*
 * Computes an item's final price from an initial value and either a discount or a profit, each
 * entered as a percentage or as an amount. Editing one field of a pair recomputes its partner
 * through the static calculate methods and empties the other pair, so after an edit only one of
 * discount or profit holds values. The isUpdating flags are raised around each programmatic
 * setText so the field watchers ignore it instead of recomputing in a loop. The initial value and
 * amount fields are regrouped with commas as typed, using a pattern picked from the system
 * locale's country, and getResult turns the inputs into the final price. Intent extras can prefill
 * the fields and compute a result at launch, and a banner ad follows the activity lifecycle when
 * the ad policy allows it.
 */
package torlator.home_loan_emi_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.AdPolicy;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DiscountOrProfit extends Activity {

    /**
     * isUpdatingProfit and isUpdatingDiscount are raised while code sets the matching fields,
     * telling their watchers the change is not a user edit; isInitialFormatting is read only by
     * the initial value's beforeTextChanged.
     */
    public boolean isUpdatingProfit = false, isUpdatingDiscount = false, isInitialFormatting = false;
    /**
     * Cursor bookkeeping shared by the three regrouping watchers: beforeTextChanged records the
     * selection end and the length, afterTextChanged combines them with the new length to place
     * the cursor, then all three are reset to 1.
     */
    public int cursorPosition = 1, previousLength = 1, formattedLength = 1;

    public EditText initialValue, discountPercent, discountAmount, profitPercent, profitAmount;
    public TextView finalPrice;

    public AdManager bannerAd;
    public boolean showBanner = true;

    /**
     * Runs when the discount amount is edited: empties the profit fields and the final price, then
     * sets the discount percent to amount × 100 / initial, rounded HALF_UP to two places, e.g.
     * initial 2,000 and amount 150 give 7.50. An empty amount or a lone "." empties the percent.
     * An initial value of zero makes divide throw ArithmeticException, which reaches the caller.
     */
    public static void calculateDiscountPercent(DiscountOrProfit screen) {
        screen.clearFinalPrice();
        // The profit flag must be up before clearing, so the profit watchers return early rather
        // than recomputing from the emptied fields and clearing the discount in turn.
        screen.isUpdatingProfit = true;
        screen.profitPercent.setText("");
        screen.profitAmount.setText("");
        screen.isUpdatingProfit = false;
        // With no initial value the percent is left as it is.
        if (screen.removeCommas(screen.initialValue.getText().toString()).isEmpty())
            return;
        // Only a lone "." can pass here, since the empty case returned above; it counts as no
        // value and yields a percent of 0.
        if (screen.initialValue.getText().toString().isEmpty() || screen.initialValue.getText().toString().equals("."))
        {
            screen.isUpdatingDiscount = true;
            screen.discountPercent.setText("0");
            screen.isUpdatingDiscount = false;
            return;
        }
        String principle = screen.removeCommas(screen.initialValue.getText().toString());
        BigDecimal initial = new BigDecimal(principle);
        String text = screen.discountAmount.getText().toString();
        if (!(text.isEmpty() || text.equals("."))){
            // Commas are stripped before parsing because the amount field holds grouped text such
            // as "1,500".
            text = screen.removeCommas(text);
            text = String.valueOf(new BigDecimal(text).multiply(new BigDecimal("100")).divide(initial, 2, RoundingMode.HALF_UP));
        } else text = "";
        // Raising the discount flag keeps the discountPercent watcher from calling
        // calculateDiscountAmount, which would rewrite the amount being typed.
        screen.isUpdatingDiscount = true;
        screen.discountPercent.setText(text);
        screen.isUpdatingDiscount = false;
    }

    /**
     * Runs when the profit percent is edited: empties the discount fields and the final price,
     * then sets the profit amount to initial × rate / 100, rounded HALF_UP to two places and
     * grouped by formatAmount, e.g. initial 1,200 at 12.5 gives 150.00, shown as "150". An empty
     * rate or a lone "." empties the amount.
     */
    public static void calculateProfitAmount(DiscountOrProfit screen) {
        screen.clearFinalPrice();

        screen.isUpdatingDiscount = true;
        screen.discountPercent.setText("");
        screen.discountAmount.setText("");
        screen.isUpdatingDiscount = false;
        if (screen.removeCommas(screen.initialValue.getText().toString()).isEmpty())
            return;
        // A lone "." initial value yields a profit amount of "0".
        if (screen.initialValue.getText().toString().isEmpty() || screen.initialValue.getText().toString().equals("."))
        {
            screen.isUpdatingProfit = true;
            screen.profitAmount.setText("0");
            screen.isUpdatingProfit = false;
            return;
        }
        String principle = screen.removeCommas(screen.initialValue.getText().toString());
        BigDecimal initial = new BigDecimal(principle);
        String rate = screen.profitPercent.getText().toString();
        String text;
        BigDecimal profitAmount;
        if (!(rate.isEmpty() || rate.equals("."))){
            rate = screen.removeCommas(rate);
            BigDecimal profitRate = new BigDecimal(rate);
            profitAmount = initial.multiply(profitRate).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        } else {
            text = "";
            screen.isUpdatingProfit = true;
            screen.profitAmount.setText(text);
            screen.isUpdatingProfit = false;
            return;
        }
        text = screen.formatAmount(profitAmount);
        // With the flag up, the profitAmount watcher neither regroups nor calls
        // calculateProfitPercent, so the typed percent is not overwritten by one recomputed from
        // the rounded amount.
        screen.isUpdatingProfit = true;
        screen.profitAmount.setText(text);
        screen.isUpdatingProfit = false;
    }

    /**
     * Mirror of calculateDiscountPercent for profit: runs when the profit amount is edited,
     * empties the discount fields, and sets the profit percent to amount × 100 / initial, rounded
     * HALF_UP to two places, e.g. amount 300 on initial 1,200 gives 25.00.
     */
    public static void calculateProfitPercent(DiscountOrProfit screen) {
        screen.clearFinalPrice();
        screen.isUpdatingDiscount = true;
        screen.discountPercent.setText("");
        screen.discountAmount.setText("");
        screen.isUpdatingDiscount = false;
        if (screen.removeCommas(screen.initialValue.getText().toString()).isEmpty())
            return;
        // A lone "." initial value yields a profit percent of "0".
        if (screen.initialValue.getText().toString().isEmpty() || screen.initialValue.getText().toString().equals("."))
        {
            screen.isUpdatingProfit = true;
            screen.profitPercent.setText("0");
            screen.isUpdatingProfit = false;
            return;
        }
        String principle = screen.removeCommas(screen.initialValue.getText().toString());
        BigDecimal initial = new BigDecimal(principle);
        String text = screen.profitAmount.getText().toString();
        if (!(text.isEmpty() || text.equals("."))){
            text = screen.removeCommas(text);
            text = String.valueOf(new BigDecimal(text).multiply(new BigDecimal("100")).divide(initial, 2, RoundingMode.HALF_UP));
        } else text = "";
        screen.isUpdatingProfit = true;
        screen.profitPercent.setText(text);
        screen.isUpdatingProfit = false;
    }

    /**
     * Mirror of calculateProfitAmount for discount: runs when the discount percent is edited,
     * empties the profit fields, and sets the discount amount to initial × rate / 100, grouped by
     * formatAmount, e.g. 10 percent of 2,000 gives 200.00, shown as "200".
     */
    public static void calculateDiscountAmount(DiscountOrProfit screen) {
        screen.clearFinalPrice();

        screen.isUpdatingProfit = true;
        screen.profitPercent.setText("");
        screen.profitAmount.setText("");
        screen.isUpdatingProfit = false;
        if (screen.removeCommas(screen.initialValue.getText().toString()).isEmpty())
            return;
        // Unlike the profit variant, a lone "." initial value empties the amount rather than
        // showing "0".
        if (screen.initialValue.getText().toString().isEmpty() || screen.initialValue.getText().toString().equals("."))
        {
            screen.isUpdatingDiscount = true;
            screen.discountAmount.setText("");
            screen.isUpdatingDiscount = false;
            return;
        }
        String principle = screen.removeCommas(screen.initialValue.getText().toString());
        BigDecimal initial = new BigDecimal(principle);
        String rate = screen.discountPercent.getText().toString();
        String text;
        BigDecimal discountAmount;
        if (!(rate.isEmpty() || rate.equals("."))){
            rate = screen.removeCommas(rate);
            BigDecimal profitRate = new BigDecimal(rate);
            discountAmount = initial.multiply(profitRate).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        } else {
            text = "";
            screen.isUpdatingDiscount = true;
            screen.discountAmount.setText(text);
            screen.isUpdatingDiscount = false;
            return;
        }
        text = screen.formatAmount(discountAmount);
        screen.isUpdatingDiscount = true;
        screen.discountAmount.setText(text);
        screen.isUpdatingDiscount = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // System font scales above 1 are capped at 1 and scaledDensity is recomputed from it, so
        // sp-sized text stays at its designed size; this has to precede setContentView so the
        // inflated views pick it up.
        final Configuration configuration = getResources().getConfiguration();
        if(configuration.fontScale > 1)
        {
            configuration.fontScale = 1;

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;

            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
        setContentView(R.layout.activity_discount_or_profit);

        initialValue = findViewById(R.id.initialValue);
        discountPercent = findViewById(R.id.discPercValue);
        discountAmount = findViewById(R.id.discAmntValue);
        profitPercent = findViewById(R.id.profitPercValue);
        profitAmount = findViewById(R.id.profitAmntValue);
        finalPrice = findViewById(R.id.finalPriceValue);

        // Regroups the initial value as it is typed and then recomputes whichever pair holds
        // input.
        initialValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int i2) {
                if (isInitialFormatting)
                    return;
                // Recorded before the edit so afterTextChanged can keep the cursor where the user
                // left it after commas move.
                cursorPosition = initialValue.getSelectionEnd();
                previousLength = initialValue.length();
            }

            @Override
            public void onTextChanged(final CharSequence s, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(final Editable s) {
                // The listener is detached so the setText below does not re-enter this watcher,
                // and it is attached again after the try block even when that block throws.
                initialValue.removeTextChangedListener(this);
                try {
                    clearFinalPrice();
                    String finalText = s.toString();
                    finalText = formatWithGrouping(DiscountOrProfit.this, finalText);
                    initialValue.setText(finalText);
                    formattedLength = finalText.length();
                    // keep the cursor at the same distance from the end after regrouping
                    int temp = formattedLength - previousLength + cursorPosition;
                    // Worked example: typing "5" at the end of "1,234" records cursor 5 and length
                    // 5; the text regroups to "12,345" of length 6, so the cursor goes to 6 - 5 +
                    // 5 = 6, the end.
                    initialValue.setSelection(temp);
                    cursorPosition = 1;
                    previousLength = 1;
                    formattedLength = 1;
                    // Percent fields win over amounts. The discount pair goes first, and either
                    // discount calculation empties the profit fields, so the profit checks below
                    // act only when both discount fields were empty.
                    if (!discountPercent.getText().toString().isEmpty())
                        calculateDiscountAmount(DiscountOrProfit.this);
                    else if (!discountAmount.getText().toString().isEmpty())
                        calculateDiscountPercent(DiscountOrProfit.this);
                    if (!profitPercent.getText().toString().isEmpty())
                        calculateProfitAmount(DiscountOrProfit.this);
                    else if (!profitAmount.getText().toString().isEmpty())
                        calculateProfitPercent(DiscountOrProfit.this);
                } catch (Exception e) {
                    // Non-numeric text makes BigDecimal throw NumberFormatException; it lands here
                    // and is only logged.
                    Log.d("TAG", "Error in formatting principle.");
                }
                initialValue.addTextChangedListener(this);
            }
        });

        // The percent field is not regrouped; each user edit recomputes the discount amount from
        // it.
        discountPercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdatingDiscount)
                    return;
                calculateDiscountAmount(DiscountOrProfit.this);
            }
        });

        discountAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                // Programmatic updates leave the recorded cursor data alone.
                if (isUpdatingDiscount)
                    return;
                cursorPosition = discountAmount.getSelectionEnd();
                previousLength = discountAmount.length();
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                // Detached so the regrouping setText does not re-enter this watcher.
                discountAmount.removeTextChangedListener(this);
                try {
                    // A setText from calculateDiscountAmount arrives with the flag up and is kept
                    // as formatAmount wrote it.
                    if (!isUpdatingDiscount) {
                        // The percent is computed before regrouping, from the field as the user
                        // typed it; calculateDiscountPercent strips commas itself.
                        DiscountOrProfit.calculateDiscountPercent(DiscountOrProfit.this);
                        String finalText = s.toString();
                        finalText = formatWithGrouping(DiscountOrProfit.this, finalText);
                        discountAmount.setText(finalText);
                        formattedLength = finalText.length();
                        int temp = formattedLength - previousLength + cursorPosition;
                        discountAmount.setSelection(temp);
                        cursorPosition = 1;
                        previousLength = 1;
                        formattedLength = 1;
                    }
                } catch (Exception e) { Log.d("TAG", "Error in formatting principle."); }
                discountAmount.addTextChangedListener(this);
            }
        });

        // Like the discount percent watcher, recomputes the profit amount on each user edit.
        profitPercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (isUpdatingProfit) return;
                calculateProfitAmount(DiscountOrProfit.this);
            }
        });

        // Same flow as the discount amount watcher, applied to the profit pair.
        profitAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                if (isUpdatingProfit)
                    return;
                cursorPosition = profitAmount.getSelectionEnd();
                previousLength = profitAmount.length();
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(final Editable s) {
                profitAmount.removeTextChangedListener(this);
                try {
                    if (!isUpdatingProfit) {
                        calculateProfitPercent(DiscountOrProfit.this);
                        String finalText = s.toString();
                        finalText = formatWithGrouping(DiscountOrProfit.this, finalText);
                        profitAmount.setText(finalText);
                        formattedLength = finalText.length();
                        int temp = formattedLength - previousLength + cursorPosition;
                        profitAmount.setSelection(temp);
                        cursorPosition = 1;
                        previousLength = 1;
                        formattedLength = 1;
                    }
                } catch (Exception e) { Log.d("TAG", "Error in formatting principle."); }
                profitAmount.addTextChangedListener(this);
            }
        });

        // The launching intent must carry all three extras: getStringExtra returns null for a
        // missing key, and isEmpty would then throw.
        Intent intent = getIntent();
        String initialValueText = intent.getStringExtra("com.sampleuser.initialValue");
        String discountPercentageText = intent.getStringExtra("com.sampleuser.discountPercentage");
        String profitPercentageText = intent.getStringExtra("com.sampleuser.profitPercentage");
        if (!initialValueText.isEmpty()) {
            // Each setText here fires the watchers above, so the initial value is regrouped and
            // the discount or profit amount is computed before getResult runs; a discount percent
            // takes precedence over a profit percent. getResult does not use its View argument.
            initialValue.setText(initialValueText);
            if (!discountPercentageText.isEmpty()) {
                discountPercent.setText(discountPercentageText);
                getResult(new View(this));
            } else if (!profitPercentageText.isEmpty()) {
                profitPercent.setText(profitPercentageText);
                getResult(new View(this));
            }
        }
        // bannerAd stays null when the policy refuses, which the lifecycle methods check for.
        showBanner = AdPolicy.isAdAllowed("DiscountProfit");
        if (showBanner) {
            bannerAd = new AdManager(this, "DiscountProfit");
            LinearLayout bannerRootLayout = findViewById(R.id.profitLossBanner);
            bannerAd.initAds(bannerRootLayout);
        }
    }

    /**
     * Strips commas, parses, and regroups with US symbols so the separators are always "," and
     * ".", the only forms removeCommas strips. Typed decimals are kept up to two, so "1.0" stays
     * while 1.05 is typed, and typing 1.234 yields 1.23, by DecimalFormat's default HALF_EVEN
     * rounding. Empty text or a lone "." is returned
     * without commas and otherwise unchanged.
     */
    public static String formatWithGrouping(DiscountOrProfit screen, String textValue) {
        // The input may already be grouped from an earlier pass, so all commas are removed before
        // parsing.
        String rawText = textValue.replaceAll(",", "");
        String finalText = rawText;
        if (!rawText.isEmpty() && !rawText.equals(".")) {
            boolean endsWithDecimal = false;
            // DecimalFormat drops a bare trailing point, so it is noted here and appended after
            // formatting, letting "12." survive while the user types decimals.
            if (rawText.charAt(rawText.length() - 1) == '.')
                endsWithDecimal = true;
            // Text that is not a decimal number, such as "1.2.3", throws NumberFormatException to
            // the calling watcher.
            BigDecimal num = new BigDecimal(rawText);
            DecimalFormat internationalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            internationalFormat.applyPattern("#,###,###,###.##");
            // Using the typed scale, capped at 2, as the minimum fraction digits preserves
            // trailing zeros, e.g. "2.50" stays "2.50" instead of becoming "2.5".
            internationalFormat.setMinimumFractionDigits(Math.min(num.scale(), 2));
            DecimalFormat subContinentFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            subContinentFormat.applyPattern("#,##,##,###.##");
            subContinentFormat.setMinimumFractionDigits(Math.min(num.scale(), 2));
            // The country is the three-letter code from getCountryCode; the five listed codes get
            // the second pattern and every other country gets the first.
            String countryCode = screen.getCountryCode();
            if (countryCode.equals("IND") || countryCode.equals("PAK") || countryCode.equals("LKA")
                    || countryCode.equals("NPL") || countryCode.equals("BGD"))
                finalText = subContinentFormat.format(num);
            else
                finalText = internationalFormat.format(num);
            if (endsWithDecimal)
                finalText = finalText + ".";
        }
        return finalText;
    }

    public final String removeCommas(String number) {
        String countryCode = getCountryCode();
        if (countryCode.equals("IND") || countryCode.equals("PAK") || countryCode.equals("LKA")
                || countryCode.equals("NPL") || countryCode.equals("BGD"))
        {/*Do Nothing*/}
        // Every comma is removed whatever the country code, e.g. "1,23,456.50" becomes
        // "123456.50".
        return number.replaceAll(",", "");
    }

    /**
     * Groups a computed result with the same country-chosen patterns as formatWithGrouping but
     * sets no minimum fraction digits, so trailing zeros drop: 7.50 shows as "7.5" and 200.00 as
     * "200". Rounding beyond two places uses DecimalFormat's default HALF_EVEN.
     */
    public final String formatAmount(BigDecimal num) {
        DecimalFormat internationalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        internationalFormat.applyPattern("#,###,###,###.##");
        DecimalFormat subContinentFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        subContinentFormat.applyPattern("#,##,##,###.##");
        String text;
        String countryCode = getCountryCode();
        if (countryCode.equals("IND") || countryCode.equals("PAK") || countryCode.equals("LKA")
                || countryCode.equals("NPL") || countryCode.equals("BGD"))
            text = subContinentFormat.format(num);
        else text = internationalFormat.format(num);
        return text;
    }

    /**
     * Validates in order (initial value, then a percent, then an amount) and toasts the first
     * failure. Percent fields are compared as typed, since they are never grouped.
     */
    public void getResult(View view) {
        String principle = removeCommas(initialValue.getText().toString());
        String discPercent = discountPercent.getText().toString();
        String discAmount = removeCommas(discountAmount.getText().toString());
        String profPercent = profitPercent.getText().toString();
        String profAmount = removeCommas(profitAmount.getText().toString());
        String errorMessage;
        if (principle.isEmpty() || principle.equals(".")) {
            errorMessage = "Please enter the current/initial value of the item first";
        } else if (discPercent.isEmpty() && profPercent.isEmpty()) {
            errorMessage = "Please enter either discount or profit percentage";
        } else if (discAmount.isEmpty() && profAmount.isEmpty()) {
            errorMessage = "Please enter either discount or profit Amount";
        } else {
            // A discount amount is used first, giving initial − discount; otherwise initial +
            // profit, e.g. 2,000 with discount 150 shows "1,850 ".
            if (!discAmount.isEmpty()) {
                BigDecimal initialValue = new BigDecimal(principle);
                BigDecimal discountAmount = new BigDecimal(discAmount);
                BigDecimal finalValue = initialValue.subtract(discountAmount);
                finalPrice.setText(formatAmount(finalValue) + " ");
                return;
            } else if (!profAmount.isEmpty()) {
                BigDecimal initialValue = new BigDecimal(principle);
                BigDecimal profitAmount = new BigDecimal(profAmount);
                BigDecimal finalValue = initialValue.add(profitAmount);
                finalPrice.setText(formatAmount(finalValue) + " ");
                return;
            }
            errorMessage = "Both Discount and profit amounts missing";
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by every calculate method and by the initial value watcher, so a shown final price is
     * erased as soon as any input changes.
     */
    public final void clearFinalPrice() { finalPrice.setText(""); }

    /**
     * Returns the country of the first configured locale as a three-letter ISO code, read from the
     * locale list on Android N and later and from the single locale field before that.
     */
    public final String getCountryCode() {
        Locale systemLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            systemLocale = getResources().getConfiguration().getLocales().get(0);
        else
            systemLocale = getResources().getConfiguration().locale;
        return systemLocale.getISO3Country();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The banner is shown on resume and torn down on pause; the null checks cover the case where
     * the policy kept bannerAd from being created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.showBanner();
    }

    @Override
    public void onPause() {
        if (bannerAd != null)
            bannerAd.destroyBanner();
        super.onPause();
    }
    /**
     * Ads are released before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null)
            bannerAd.destroyAds();
        super.onDestroy();
    }
}
