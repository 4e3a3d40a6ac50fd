/*
 * Computes a loan's monthly installment, total amount paid and total interest from a principal, an
 * annual rate in percent and a tenure counted in monthly periods. Results are shown with two
 * decimals, and the digit-grouping pattern is picked from the device locale's three-letter country
 * code. A text watcher regroups the principal with commas as the user types, and any edit to any
 * of the three inputs blanks the results, so `onCalculate` must strip the commas before parsing.
 * `onCreate` also caps the font scale, loads ad counters, checks an ad-free window, may show a
 * rating dialog, and sets up a spinner that opens other screens.
 */
package torlator.home_loan_emi_calculator;

import app.ads.AdManager;
import app.ads.AdPolicy;
import app.ads.DismissClickListener;
import app.ads.DontShowClickListener;
import app.ads.RateNowListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class EMICalculator extends Activity implements AdapterView.OnItemSelectedListener {
    public EditText principalInput,rateInput,tenureInput;
    public TextView emiView,totalPaidView,interestPayableView;
    public Spinner screenSpinner;
    /**
     * Cursor state handed from `beforeTextChanged` to `afterTextChanged` of the principal watcher;
     * all three go back to 1 after each successful regrouping.
     */
    public int cursorPosition=1,previousLength=1,formattedLength=1;
    /**
     * `calculationCount` counts successful calculations that did not show an interstitial;
     * `adShownCount` limits interstitials to one per activity instance.
     */
    public int calculationCount = 0,adShownCount=0;
    /**
     * Static, so they outlive a single instance; `onCreate` loads them from preferences and
     * `onDestroy` writes them back as strings.
     */
    public static int totalAdsCount =0,totalAdsSinceLastPrompt=0;
    public AdManager adBanner;
    /**
     * Static, so `AudienceNetworkAds.initialize` runs at most once while the class stays loaded.
     */
    public static boolean audienceNetworkInitialized = false;
    public boolean adEnabled = true;

    public void onCalculate(View v) {
        // The principal field holds commas inserted by the watcher, so they are removed before the
        // text reaches `BigDecimal`.
        String p = String.valueOf(principalInput.getText()).replaceAll(",","");
        String R = String.valueOf(rateInput.getText());
        String T = String.valueOf(tenureInput.getText());
        // Missing input blanks the old results rather than leaving figures that no longer match
        // the fields.
        if(p.isEmpty() || R.isEmpty() || T.isEmpty()){
            Toast.makeText(this,"Please enter all the input parameters",Toast.LENGTH_SHORT).show();
            emiView.setText("");
            totalPaidView.setText("");
            interestPayableView.setText("");
            return;
        }
        // A malformed number such as "." makes the parse throw, and the catch below turns that
        // into a toast.
        try {
            BigDecimal P = new BigDecimal(p);
            double r = Double.parseDouble(R);
            double t = Double.parseDouble(T);
            BigDecimal emi,totalEMIPaid,totalInterest;
            DecimalFormat inputFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            // The `.00` suffix forces two fraction digits, so 8884.9 displays as 8,884.90.
            inputFormatter.applyPattern("#,###,###,###.00");
            DecimalFormat inputFormatter2 = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            inputFormatter2.applyPattern("#,##,##,###.00");
            String strLanguageCode = getCountryCode();
            // A zero tenure would divide by zero both in the zero-rate branch and in
            // `calculateEmi`, whose denominator becomes 0, so it is rejected here first.
            if (Double.valueOf(T).doubleValue() == 0d) {
                Toast.makeText(this, "Tenure cannot be Zero, its minimum value should atleast be 1", Toast.LENGTH_SHORT).show();
                return;
            }
            // At a rate of 0 the annuity formula becomes 0/0, so the principal is simply split
            // evenly, e.g. P=120000, t=12 gives 10000.00.
            if (r != 0)
                emi = calculateEmi(P, Double.valueOf(r), Double.valueOf(t));
            else
                emi = P.divide(BigDecimal.valueOf(t),16,RoundingMode.HALF_UP);
            // The installment is rounded before it is multiplied, so the total equals the shown
            // installment times t, e.g. 8884.88 × 12 = 106618.56 and interest 6618.56 for
            // P=100000.
            emi=emi.setScale(2,RoundingMode.HALF_UP);
            totalEMIPaid=emi.multiply(new BigDecimal(t)).setScale(2,RoundingMode.HALF_UP);
            totalInterest=totalEMIPaid.subtract(P).setScale(2,RoundingMode.HALF_UP);
            // The alpha-3 codes for India, Pakistan, Sri Lanka, Nepal and Bangladesh select the
            // second grouping pattern; every other country uses the first.
            if(strLanguageCode.equals("IND") || strLanguageCode.equals("PAK") || strLanguageCode.equals("LKA")|| strLanguageCode.equals("NPL") || strLanguageCode.equals("BGD")){
                String emiFormatted= inputFormatter2.format(emi);
                emiView.setText(emiFormatted+" ");
                String totalEMIPaidFormatted= inputFormatter2.format(totalEMIPaid);
                totalPaidView.setText(totalEMIPaidFormatted+" ");
                String totalInterestFormatted= inputFormatter2.format(totalInterest);
                interestPayableView.setText(totalInterestFormatted+" ");
            }
            else{
                String emiFormatted= inputFormatter.format(emi);
                emiView.setText(emiFormatted+" ");
                String totalEMIPaidFormatted= inputFormatter.format(totalEMIPaid);
                totalPaidView.setText(totalEMIPaidFormatted+" ");
                String totalInterestFormatted= inputFormatter.format(totalInterest);
                interestPayableView.setText(totalInterestFormatted+" ");
            }
        }
        catch (Exception e) {
            Toast.makeText(this, "Error occurred, please check your input", Toast.LENGTH_SHORT).show();
            return;
        }

        // `&&` short-circuits, so `showInterstitial` is tried only from the third counted
        // calculation on and only while no interstitial has been shown. For example, calculations
        // 1 and 2 raise the count to 2, and calculation 3 tries the ad. If the ad shows,
        // `adShownCount` becomes 1; if it does not, the count rises to 3 and the next calculation
        // tries again.
        if (calculationCount >= 2 && adShownCount < 1 && adBanner != null && adBanner.showInterstitial())
            adShownCount++;
        else
            calculationCount++;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system font scale is above 1, the scale is reset to 1 and the resources are
        // updated before `setContentView`, so the layout inflates at normal text size.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.fontScale > 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
        setContentView(R.layout.activity_emicalculator);
        getActionBar().hide();
        principalInput=findViewById(R.id.principleValue);
        rateInput=findViewById(R.id.interestRateValue);
        tenureInput=findViewById(R.id.tenureValue);
        principalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Blanks the results on every keystroke, including the `setText` done during
                // regrouping.
                clearResults();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without removing the watcher, the `setText` below would fire `afterTextChanged`
                // again and recurse. It is re-added after the try block even when formatting
                // fails.
                principalInput.removeTextChangedListener(this);
                try {
                    DecimalFormat inputFormatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    inputFormatter.applyPattern("#,###,###,###");
                    DecimalFormat inputFormatter2 = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    inputFormatter2.applyPattern("#,##,##,###");
                    String strLanguageCode = getCountryCode();
                    String str = String.valueOf(s).replaceAll(",", "");
                    // An emptied field gives "" here, which makes `BigDecimal` throw; the catch
                    // only logs it and leaves the text unchanged.
                    BigDecimal inputPrincipal = new BigDecimal(str);
                    String formattedPrinciple;
                    if(strLanguageCode.equals("IND") || strLanguageCode.equals("PAK") || strLanguageCode.equals("LKA")|| strLanguageCode.equals("NPL") || strLanguageCode.equals("BGD"))
                        formattedPrinciple= inputFormatter2.format(inputPrincipal);
                    else
                        formattedPrinciple= inputFormatter.format(inputPrincipal);
                    principalInput.setText(formattedPrinciple);
                    formattedLength=formattedPrinciple.length();
                    // Shifts the caret by the change in length. For example, "1,234" with the
                    // caret at 5: typing 5 gives cursorPosition 5 and previousLength 5; the new
                    // text "12,345" has length 6, so the selection is 6-5+5=6, which is the end.
                    principalInput.setSelection(formattedLength-previousLength+cursorPosition);
                    cursorPosition=1;
                    previousLength=1;
                    formattedLength=1;
                }
                catch(Exception e){
                    Log.d("TAG","Error in formatting principle.");
                }
                principalInput.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // Recorded before the edit lands, so both values describe the text as it was
                // before the keystroke.
                cursorPosition=principalInput.getSelectionEnd();
                previousLength=principalInput.length();
            }
        });

        rateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The rate field is not reformatted; it only invalidates the shown results.
                clearResults();
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tenureInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The tenure field, like the rate field, only invalidates the shown results.
                clearResults();
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        emiView=findViewById(R.id.maturityAmountValue);
        totalPaidView=findViewById(R.id.totalCompoundInterestValue);
        interestPayableView=findViewById(R.id.interestPayable);
        screenSpinner=findViewById(R.id.spinnerEMI);
        // Spinner entries come from `MainActivity.spinnerItems.modes`, and position 2 is this
        // screen. `onItemSelected` ignores position 2, so the callback fired by `setSelection(2)`
        // starts nothing.
        ArrayAdapter adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,MainActivity.spinnerItems.modes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screenSpinner.setAdapter(adapter);
        screenSpinner.setOnItemSelectedListener(this);
        screenSpinner.setSelection(2);

        try {
            SharedPreferences sharedPreferencesInitial = getSharedPreferences("ScientificCalculatorSharedFile", MODE_PRIVATE);
            // The counters are stored as strings; a missing or non-numeric value makes `parseInt`
            // throw, and both counters then fall back to 0.
            totalAdsCount=Integer.parseInt(sharedPreferencesInitial.getString("TotalAdsCount",""));
            totalAdsSinceLastPrompt=Integer.parseInt(sharedPreferencesInitial.getString("TotalAdsSinceLastPrompt",""));
        }catch(Exception e){
            totalAdsCount=0;
            totalAdsSinceLastPrompt=0;
        }

        // Ads stay off while the stored ad-free end time has not yet passed

        boolean isAdDisabled = false;
        try{
            SharedPreferences sharedPreferences = getSharedPreferences("ScientificCalculatorSharedFile", MODE_PRIVATE);
            String val = sharedPreferences.getString("AdFreeEnd","");
            // `AdFreeEnd` holds an epoch time in milliseconds; if it is missing or unparsable, the
            // catch leaves ads enabled.
            double timeEndVal = Double.parseDouble(val);
            double timeRightNow = System.currentTimeMillis();

            if(timeEndVal - timeRightNow >= 0)  // time-end is not before right now time
            {
                AdPolicy.disabledForever = false;
                isAdDisabled = true;
            }

        }
        catch(Exception e){
            isAdDisabled = false;
        }

        // Audience Network is initialised only when this launch is not inside the ad-free window.
        if(!isAdDisabled && !audienceNetworkInitialized)
        {
            AudienceNetworkAds.initialize(this);
            audienceNetworkInitialized = true;
        }

        //Logic for reviewing from here
        SharedPreferences shPreference = getSharedPreferences("apprater", MODE_PRIVATE);
        // Unless the user has opted out, each creation of this activity raises `launch_count`. The
        // first creation also records the first-launch time.
        boolean shouldShowPrompt = !shPreference.getBoolean("dontshowagainV2", false);
        if (shouldShowPrompt) {
            SharedPreferences.Editor editor = shPreference.edit();

            long launch_count = shPreference.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            Long date_firstlaunch = shPreference.getLong("date_firstlaunch", 0);
            if (date_firstlaunch == 0) {
                date_firstlaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstlaunch);
            }
            // The prompt appears from the fifth counted launch on, once 24*60*60*1000 = 86,400,000
            // ms have passed since the first recorded launch.
            if (launch_count >= 5 && (System.currentTimeMillis() >= date_firstlaunch + (24 * 60 * 60 * 1000)))
            {
                final Dialog dialog = new Dialog(this);
                dialog.setTitle("Rate " + "Scientific Calculator");

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.VERTICAL);

                TextView tvTitle = new TextView(this);
                tvTitle.setText("Rate us \u2605\u2605\u2605");
                tvTitle.setTextColor(getResources().getColor(R.color.PureBlack));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitle.setGravity(Gravity.CENTER);
                ll.addView(tvTitle);

                TextView tv = new TextView(this);
                tv.setText("\nWe hope you liked our App (Scientific Calculator), Please take a moment to rate us on Play Store and provide your valuable feedback, It motivates us to do better. \n\nThanks for your support! \n");
                tv.setTextColor(getResources().getColor(R.color.PureBlack));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setGravity(Gravity.CENTER);
                ll.addView(tv);

                Drawable buttonBackgroundDrawable = getResources().getDrawable(R.drawable.button_border);

                Button b1 = new Button(this);
                b1.setText("Rate Now");
                b1.setBackground(buttonBackgroundDrawable);
                b1.setTextColor(getResources().getColor(R.color.PureBlack));
                b1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                b1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                b1.setOnClickListener(new RateNowListener(dialog, this));
                ll.addView(b1);

                Button b2 = new Button(this);
                b2.setText("May be Later");
                b2.setBackground(buttonBackgroundDrawable);
                b2.setTextColor(getResources().getColor(R.color.PureBlack));
                b2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                b2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                b2.setOnClickListener(new DismissClickListener(dialog));
                ll.addView(b2);

                Button b3 = new Button(this);
                b3.setText("Done(/Never Remind)");
                b3.setBackground(buttonBackgroundDrawable);
                b3.setTextColor(getResources().getColor(R.color.PureBlack));
                b3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                b3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // This button's listener receives the same editor that is applied at the end of
                // this block.
                b3.setOnClickListener(new DontShowClickListener(editor, dialog));
                ll.addView(b3);

                RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                ll.setLayoutParams(params);
                dialog.setContentView(ll);
                dialog.show();
            }
            // Persists `launch_count`, and `date_firstlaunch` on the first run, whether or not the
            // dialog was shown.
            editor.apply();
        }

        // When ads are not allowed, `adBanner` stays null. Every later use checks for null, so the
        // interstitial in `onCalculate` is also skipped.
        adEnabled = AdPolicy.isAdAllowed("EMI");
        if(adEnabled){
            LinearLayout adContainer=findViewById(R.id.emiBanner);
            adBanner = new AdManager(this,"EMI");
            adBanner.initAds(adContainer);
        }
    }

    @Override
    public void onDestroy() {
        if (adBanner != null)
            adBanner.destroyAds();

        // Writes the counters back as strings, the format `onCreate` parses; any failure is
        // silently ignored.
        try {
            String s = String.valueOf(totalAdsCount);
            SharedPreferences sharedPreferences = getSharedPreferences("ScientificCalculatorSharedFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("TotalAdsCount", s);
            editor.apply();
        }catch(Exception e){
        }

        try {
            String s = String.valueOf(totalAdsSinceLastPrompt);
            SharedPreferences sharedPreferences = getSharedPreferences("ScientificCalculatorSharedFile", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("TotalAdsSinceLastPrompt", s);
            editor.apply();
        }catch(Exception e){
        }

        super.onDestroy();
    }

    /**
     * Standard annuity formula P·r·(1+r)^t / ((1+r)^t − 1), with r = annual percent / 1200. For
     * example, P=100000, rate 12, t=12 gives r=0.01 and (1.01)^12≈1.126825, so 1126.825/0.126825 ≈
     * 8884.88. The power is computed in double, so the result carries double rounding even though
     * the division keeps 16 digits. A rate of 0 or t=0 makes b zero and the division throws.
     */
    public static BigDecimal calculateEmi(BigDecimal p, Double r_, Double t) {
        Double r=r_/(12d*100d);
        BigDecimal a=new BigDecimal(Math.pow(r.doubleValue() + 1d, t.doubleValue()));
        BigDecimal b=new BigDecimal(Math.pow(r.doubleValue() + 1d, t.doubleValue()) - 1d);
        BigDecimal emi=p.multiply(BigDecimal.valueOf(r.doubleValue())).multiply(a).divide(b,16, RoundingMode.HALF_UP);
        return emi;
    }
    /**
     * Called by the three text watchers, so results from earlier inputs are blanked as soon as any
     * field changes.
     */
    public void clearResults(){
        emiView.setText("");
        totalPaidView.setText("");
        interestPayableView.setText("");
    }
    /**
     * Returns the alpha-3 country code of the primary locale: the first locale in the list on API
     * 24 and later, and the single `locale` field on earlier versions.
     */
    public final String getCountryCode(){
        String CountryID="";

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
            CountryID= getResources().getConfiguration().getLocales().get(0).getISO3Country();
        else
            CountryID= getResources().getConfiguration().locale.getISO3Country();
        return CountryID;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent=null;
        // Positions follow MainActivity.spinnerItems.modes. Position 2 and any position outside the
        // listed cases start nothing.
        switch(i){
            case 0:
                intent = new Intent(EMICalculator.this, MainActivity.class);
                break;
            case 1:
                intent = new Intent(EMICalculator.this, ScientificCalculator.class);
                break;
            case 8:
                intent = new Intent(EMICalculator.this, Help.class);
                break;
            case 3:
                intent = new Intent(EMICalculator.this, CompoundInterestCalculator.class);
                break;
            case 4:
                intent = new Intent(EMICalculator.this, SolveLinearEquation.class);
                break;
            case 5:
                intent = new Intent(EMICalculator.this, SolveQuadraticEquation.class);
                break;
            case 6:
                intent = new Intent(EMICalculator.this, MatrixOperations.class);
                break;
            case 7:
                intent = new Intent(EMICalculator.this, FormulaCalculator.class);
                break;
        }
        if(intent!=null) {
            // `FLAG_ACTIVITY_REORDER_TO_FRONT` brings an already running instance of the target
            // screen forward instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPause() {
        if (adBanner != null)
            adBanner.destroyBanner();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the spinner to this screen's entry on return means picking another screen
        // later is a real change of selection, so `onItemSelected` fires for it.
        screenSpinner.setSelection(2);
        if (adBanner != null)
            adBanner.showBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
