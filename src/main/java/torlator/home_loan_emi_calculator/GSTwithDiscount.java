/*
 * Runs a three-row bill screen in which each row holds a unit price, quantity and two GST
 * percentages, and shows per-row totals, summed GST amounts and a net payable. onCreate binds the
 * row views into parallel arrays indexed 0 to 2, which onClearRequest and onResultRequest then
 * walk by the same index. onResultRequest fills empty quantity and GST fields with defaults,
 * computes each row with BigDecimal, and sends every amount through currencyFormat for display. An
 * ad banner is created only when AdPolicy allows it, and the lifecycle methods forward pause,
 * resume and destroy to it.
 */
package torlator.home_loan_emi_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class GSTwithDiscount extends Activity {

    /**
     * Each array holds one view per bill row at the same index, so the row count of 3 is fixed
     * here and in every loop that walks them.
     */
    public EditText [] unitValueET = new EditText[3];
    public EditText [] qtyET = new EditText[3];
    public EditText [] gst1ET = new EditText[3];
    public EditText [] gst2ET = new EditText[3];
    public TextView[] itemTotalTV = new TextView[3];
    public TextView totalGst1TV, totalGst2TV, netPayableTV;
    /**
     * Stays null when ads are not allowed, which is why onPause, onResume and onDestroy check it
     * before use.
     */
    public AdManager adBanner;
    public boolean adEnabled = true;

    /**
     * Both formats use Locale.US symbols, so the separators are always a comma and a dot. The
     * grouping pattern is chosen from the country of the first configured locale. For example,
     * 1234567.891 with the international pattern gives "1,234,567.89".
     */
    public final String currencyFormat(final BigDecimal value) {

        final DecimalFormat internationalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        internationalFormat.applyPattern("#,###,###,##0.00");
        final DecimalFormat indianCurrencyFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        indianCurrencyFormat.applyPattern("#,##,##,##0.00");

        Locale locale;
        // The per-locale list exists only from API level N; older versions expose a single locale
        // field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        }else {
            locale = getResources().getConfiguration().locale;
        }

        // A locale with no country gives an empty code, which matches none of the listed codes and
        // so falls to the international pattern.
        String localeISO3Code = locale.getISO3Country();

        if(localeISO3Code.equals("IND") || localeISO3Code.equals("PAK") ||
                localeISO3Code.equals("LKA") || localeISO3Code.equals("NPL") ||
                localeISO3Code.equals("BGD"))
            return indianCurrencyFormat.format(value);
        else
            return internationalFormat.format(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();

        // Any system font scale above 1 is pulled back to 1 and the scaled density is recomputed,
        // so larger system text does not enlarge this screen. This must run before setContentView
        // so the layout inflates with the unscaled metrics.
        if(config.fontScale > 1.00) {
            config.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(config, metrics);
        }
        setContentView(R.layout.activity_g_s_twith_discount);

        getActionBar().hide();

        unitValueET[0] = findViewById(R.id.unitValue1);
        unitValueET[1] = findViewById(R.id.unitValue2);
        unitValueET[2] = findViewById(R.id.unitValue3);

        qtyET[0] = findViewById(R.id.qtyValue1);
        qtyET[1] = findViewById(R.id.qtyValue2);
        qtyET[2] = findViewById(R.id.qtyValue3);

        gst1ET[0] = findViewById(R.id.gst1Value1);
        gst1ET[1] = findViewById(R.id.gst1Value2);
        gst1ET[2] = findViewById(R.id.gst1Value3);

        gst2ET[0] = findViewById(R.id.gst2Value1);
        gst2ET[1] = findViewById(R.id.gst2Value2);
        gst2ET[2] = findViewById(R.id.gst2Value3);

        itemTotalTV[0] = findViewById(R.id.itemTotal1);
        itemTotalTV[1] = findViewById(R.id.itemTotal2);
        itemTotalTV[2] = findViewById(R.id.itemTotal3);

        totalGst1TV = findViewById(R.id.totalGST1);
        totalGst2TV = findViewById(R.id.totalGST2);
        netPayableTV = findViewById(R.id.netPayable);

        // The same "SimpleGST" key gates the banner here and is passed to AdManager below.
        adEnabled = AdPolicy.isAdAllowed("SimpleGST");

        if (adEnabled) {
            adBanner = new AdManager(this, "SimpleGST");
            LinearLayout adView = findViewById(R.id.GSTBanner);
            adBanner.initAds( adView);
        }
    }

    // To go back to main activity
    public void onBackRequest(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // Brings an existing MainActivity to the front instead of creating another. This activity
        // is not finished and stays in the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    // Clears all inputs and results
    public void onClearRequest(View v) {
        // Clears every row and the three summary views, leaving the screen as it looked after
        // onCreate.
        for(int i = 0; i < 3; i++) {
            unitValueET[i].setText("");
            qtyET[i].setText("");
            gst1ET[i].setText("");
            gst2ET[i].setText("");
            itemTotalTV[i].setText("");
        }
        totalGst1TV.setText("");
        totalGst2TV.setText("");
        netPayableTV.setText("");
    }

    @Override
    public void onDestroy() {
        if (adBanner != null)
            adBanner.destroyAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adBanner != null)
            adBanner.destroyBanner();
        super.onPause();
    }

    // To process result
    public void onResultRequest(View v) {
        String [] unitValueString = new String[3];
        BigDecimal [] itemTotal = new BigDecimal[3];
        BigDecimal [] gstTotal1 = new BigDecimal[3];
        BigDecimal [] gstTotal2 = new BigDecimal[3];
        BigDecimal [] qty = new BigDecimal[3];
        BigDecimal [] unitPrice = new BigDecimal[3];
        // Running sums start at zero so rows with no unit price add nothing.
        BigDecimal netPayable =  new BigDecimal("0");
        BigDecimal Total1 =  new BigDecimal("0");
        BigDecimal Total2 =  new BigDecimal("0");
        BigDecimal egst1 = new BigDecimal("0");
        BigDecimal egst2 = new BigDecimal("0");
        BigDecimal allTotal = new BigDecimal("0");

        boolean noInputEntered = true;

        // A row counts as entered only through its unit price; quantity or GST values alone do not
        // count.
        for(int i = 0; i < 3; i++) {
            unitValueString[i] = unitValueET[i].getText().toString();
            if(!unitValueString[i].isEmpty()) {
                noInputEntered = false;
            }
        }

        if(noInputEntered) {
            Toast.makeText(this,"Enter unit price for at least one of the items",Toast.LENGTH_LONG).show();
            return;
        }

        // A field holding no number, such as a lone ".", stops the bill with a message.
        try {
            for(int i = 0; i < 3; i++)
            {
                // A row with no unit price has its other fields wiped and contributes zero to
                // every total.
                if(unitValueString[i].isEmpty()) {

                    qtyET[i].setText("");
                    gst1ET[i].setText("");
                    gst2ET[i].setText("");
                    itemTotalTV[i].setText("");

                    itemTotal[i] = new BigDecimal("0");
                    gstTotal1[i] = new BigDecimal("0");
                    gstTotal2[i] = new BigDecimal("0");
                }
                else {

                    unitPrice[i] = new BigDecimal(unitValueString[i]);
                    String qtyString = qtyET[i].getText().toString();

                    // An empty quantity is set to 1 and written back to the field, so the screen
                    // shows the value that was used.
                    if(qtyString.isEmpty()) {
                        final String msg = "Quantity for item " + (i+1) + " was not entered hence it's value is defaulted to 1.";
                        Toast.makeText(this,msg, Toast.LENGTH_LONG).show();
                        qty[i] = new BigDecimal("1");
                        qtyET[i].setText("1");
                    } else {
                        qty[i] = new BigDecimal(qtyString);
                    }

                    // The scale is the sum of both scales, e.g. 2.5 × 3 = 7.5. With a unit price
                    // of 250 and a quantity of 2 the total is 500, and GST rates of 9 and 9 each
                    // give 45.00, for a row total of 590.00.
                    BigDecimal totalItem = unitPrice[i].multiply(qty[i]);
                    String gst1String = gst1ET[i].getText().toString();

                    if(gst1String.isEmpty()) {
                        gst1ET[i].setText("0");
                        gstTotal1[i] = new BigDecimal("0");
                    } else {
                        BigDecimal gstRate1 = new BigDecimal(gst1String);
                        BigDecimal hundred = new BigDecimal("100");
                        // Each GST amount is rounded to 2 places, half up, e.g. 333 × 5 / 100 =
                        // 16.65. The row total itself is not rounded; only its display is.
                        gstTotal1[i] = totalItem.multiply(gstRate1).divide(hundred, 2, RoundingMode.HALF_UP);
                    }

                    String gst2String = gst2ET[i].getText().toString();

                    if(gst2String.isEmpty()) {
                        gst2ET[i].setText("0");
                        gstTotal2[i] = new BigDecimal("0");
                    } else {
                        BigDecimal gstRate2 = new BigDecimal(gst2String);
                        BigDecimal hundred = new BigDecimal("100");
                        gstTotal2[i] = totalItem.multiply(gstRate2).divide(hundred, 2, RoundingMode.HALF_UP);
                    }

                    itemTotal[i] = totalItem.add(gstTotal1[i]).add(gstTotal2[i]);
                    String itemText = currencyFormat(itemTotal[i]) + " ";
                    itemTotalTV[i].setText(itemText);
                }
            }
        } catch (NumberFormatException e) {
            // Rows handled before the failing field keep the totals just written to them, while
            // the three summary views keep their earlier text.
            Toast.makeText(this, "Please enter valid numbers", Toast.LENGTH_LONG).show();
            return;
        }

        // Rows without a unit price hold zeros here, so all three rows can be summed without
        // checks.
        for(int i = 0; i < 3; i++) {
            egst1 = egst1.add(gstTotal1[i]);
            egst2 = egst2.add(gstTotal2[i]);
            allTotal = allTotal.add(itemTotal[i]);
        }
        // Adding to the zero starters leaves the sums unchanged; these lines only move them into
        // the variables that are displayed.
        Total1 = Total1.add(egst1);
        Total2 = Total2.add(egst2);
        netPayable = netPayable.add(allTotal);

        String gst1Text = currencyFormat(Total1) + " ";
        totalGst1TV.setText(gst1Text);

        String gst2Text = currencyFormat(Total2) + " ";
        totalGst2TV.setText(gst2Text);

        String grossText = currencyFormat(netPayable) + " ";
        netPayableTV.setText(grossText);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null)
            adBanner.showBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
