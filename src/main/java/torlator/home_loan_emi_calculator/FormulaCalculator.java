/*
 * Lets the user pick a geometry, counting or simple-interest formula from a spinner, shows only
 * the input rows that formula needs, and on a click computes the answer with BigDecimal into a
 * scrolling text view. The formula spinner's listener stores a string key in formulaKey, and
 * onGetResult maps that key back to a calculation. Any edit to an input clears the shown result. A
 * second spinner moves to the app's other screens by position. When AdPolicy allows it, an
 * AdManager shows a banner while the screen is resumed and, after a few completed evaluations, at
 * most one interstitial per instance; onCreate must run first because it binds every view field
 * used elsewhere.
 */
package torlator.home_loan_emi_calculator;

import app.ads.AdManager;
import app.ads.AdPolicy;
import app.ads.EquationSymbols;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.text.TextJoiner;

import java.math.BigDecimal;

public class FormulaCalculator extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * modeSpinner switches between the app's screens, while formulaSpinner chooses which formula
     * onGetResult evaluates.
     */
    public Spinner modeSpinner,formulaSpinner;
    /**
     * Each input row is three views (label, field and background) that are always shown or hidden
     * together.
     */
    public TextView input1Background,resultView,input1Label,formulaDisplay,input2Background;
    public TextView input2Label,input3Label,input3Background;
    public EditText input1Field,input2Field,input3Field;
    /**
     * Holds "" until a formula is chosen, "Nothing" for the placeholder entry, or one of the keys
     * matched in onGetResult.
     */
    public String formulaKey;

    /**
     * Counts calls to onGetResult that get past input checks without showing an interstitial;
     * adsCount counts interstitials actually shown, and together they gate the interstitial at the
     * end of onGetResult.
     */
    public int completedEqCount = 0;
    public int adsCount = 0;


    //Ad
    public AdManager adManager;
    /**
     * Overwritten in onCreate from AdPolicy; when ads are not allowed adManager stays null, which
     * is why every ad call below checks for null.
     */
    public boolean adEnabled = true;



    /**
     * Every formula case calls this before revealing its own rows, so rows left visible by a
     * previous formula do not linger.
     */
    public void hideInputs(){
        input1Label.setVisibility(View.INVISIBLE);
        input1Field.setVisibility(View.INVISIBLE);
        input1Background.setVisibility(View.INVISIBLE);

        input2Label.setVisibility(View.INVISIBLE);
        input2Field.setVisibility(View.INVISIBLE);
        input2Background.setVisibility(View.INVISIBLE);

        input3Label.setVisibility(View.INVISIBLE);
        input3Field.setVisibility(View.INVISIBLE);
        input3Background.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration conf = getResources().getConfiguration();
        // Only a font scale above 1 is pinned back to 1, and scaledDensity is recomputed to match;
        // for example fontScale 1.3 with density 2.0 gives scaledDensity 2.0, so text is not
        // enlarged. Scales below 1 are left alone.
        if(conf.fontScale > 1.0)
        {
            conf.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = conf.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(conf, metrics);
        }

        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_formula_calculator);
        getActionBar().hide();

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        formulaDisplay = findViewById(R.id.formulaDisplay);


        input1Label = findViewById(R.id.input1);
        input1Field = findViewById(R.id.input1Value);
        // Any change to a field clears the result, so a shown answer does not outlast the inputs
        // that produced it; the same watcher is repeated for the other two fields.
        input1Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }
        });
        input1Background = findViewById(R.id.inputValue1Background);
        input2Label = findViewById(R.id.input2);
        input2Field = findViewById(R.id.input2Value);
        input2Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }
        });
        input2Background = findViewById(R.id.inputValue2Background);
        input3Label = findViewById(R.id.input3);
        input3Field = findViewById(R.id.input3Value);
        input3Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearResult();
            }
        });
        input3Background = findViewById(R.id.inputValue3Background);

        resultView = findViewById(R.id.Result);
        // Lets a result longer than the view be scrolled inside it.
        resultView.setMovementMethod(new ScrollingMovementMethod());

        // All rows start hidden; the formula spinner's listener reveals them.
        hideInputs();

        //In this portion of code we are trying to create the drop-down menu located on top of the calculator.
        modeSpinner = findViewById(R.id.spinnerFormulActivity);
        //The menu options are shared with the main screen
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, MainActivity.spinnerItems.modes);

        //Specifies the appearance of our options
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Again we will set our options to the spinner menu
        modeSpinner.setAdapter(adapter);

        //Setting up an listener for our spinner menu object
        modeSpinner.setOnItemSelectedListener(this);


        //You can set the selected option of your spinner object to any particular option you want
        modeSpinner.setSelection(7);//This will set the default option to the calculator option in menu

        //No formula selected yet
        formulaKey = "";



        //Drop-down menu for choosing the formula to evaluate
        formulaSpinner = findViewById(R.id.formulaSelector);

        // The case is picked from the selected item's text, and the incoming position is
        // overwritten. The labels below must match the spinner entries character for character;
        // any other text yields -1.
        formulaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
            {
                // The cast assumes the spinner's items are Strings.
                String selected = (String)parent.getSelectedItem();

                switch(selected)
                {

                    case "Select a formula/function":
                        position=0;
                        break;

                    case "Area of a Circle":
                        position=1;
                        break;

                    case "Area of a Triangle":
                        position=2;
                        break;
                    case "Area of a Rectangle":
                        position=3;
                        break;
                    case "Volume of Sphere":
                        position=4;
                        break;
                    case "Volume of Rectangular box":
                        position=5;
                        break;
                    case "Volume of Cylinder":
                        position=6;
                        break;
                    case "Permutations(considers Order)":
                        position=7;
                        break;
                    case "Combinations(Order not considered)":
                        position=8;
                        break;
                    case "Simple Interest":
                        position=9;
                        break;
                    default:
                        position=-1;
                        break;
                }

                // Each case clears the result, sets the key that onGetResult reads, shows the
                // formula, hides all rows and then reveals and relabels the needed ones. For
                // example, "Area of a Triangle" gives position 2, key "TriangleArea" and rows 1
                // and 2.
                switch (position) {
                    case 0:
                        clearResult();
                        // "Nothing" makes onGetResult ask the user to select a formula rather than
                        // calculate.
                        formulaKey = "Nothing";
                        hideInputs();
                        formulaDisplay.setText("");
                        break;
                    case 1:
                        clearResult();
                        formulaKey = "CircleArea";
                        formulaDisplay.setText("A = πr²");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Radius of Circle");
                        break;
                    case 2:
                        clearResult();
                        formulaKey = "TriangleArea";
                        formulaDisplay.setText("A = 1/2 * b * h");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Base of Triangle");

                        showSecondInput();
                        input2Label.setText("Height of Triangle");
                        break;
                    case 3:
                        clearResult();
                        formulaKey = "RectangleArea";
                        formulaDisplay.setText("A = l * b");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Length of Rectangle");

                        showSecondInput();
                        input2Label.setText("Breadth of Rectangle");
                        break;
                    case 4:
                        clearResult();
                        formulaKey = "SphereVolume";
                        formulaDisplay.setText("V = 4/3 πr³");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Radius of Sphere");
                        break;

                    case 5:
                        clearResult();
                        formulaKey = "RectangleVolume";
                        formulaDisplay.setText("V = l * b * h");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Length of base");

                        showSecondInput();
                        input2Label.setText("Breadth of base");

                        // The third row has no show helper, so its three views are made visible
                        // directly.
                        input3Background.setVisibility(View.VISIBLE);
                        input3Field.setVisibility(View.VISIBLE);
                        input3Label.setVisibility(View.VISIBLE);
                        input3Label.setText("Height of the box");


                        break;
                    case 6:
                        clearResult();
                        formulaKey = "CylinderVolume";
                        formulaDisplay.setText("V = πr² * h");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Radius of Cylinder base");

                        showSecondInput();
                        input2Label.setText("Height of Cylinder");
                        break;
                    case 7:
                        clearResult();
                        formulaKey = "Permutation";
                        formulaDisplay.setText("nPk = n!/((n − k)!)");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Total No. of elements");

                        showSecondInput();
                        input2Label.setText("No. of elements in each group");
                        break;
                    case 8:
                        clearResult();
                        formulaKey = "Combination";
                        formulaDisplay.setText("nCk = n!/(k!(n-k)!)");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Total No. of elements");

                        showSecondInput();
                        input2Label.setText("No. of elements in each group");
                        break;
                    case 9:
                        clearResult();
                        formulaKey = "SimpleInterest";
                        formulaDisplay.setText("I = Prt, A = P(1+rt)");
                        hideInputs();

                        showFirstInput();
                        input1Label.setText("Principle/Initial Amount(P)");

                        showSecondInput();
                        input2Label.setText("Annual Interest Rate in percentage(r)");

                        input3Background.setVisibility(View.VISIBLE);
                        input3Field.setVisibility(View.VISIBLE);
                        input3Label.setVisibility(View.VISIBLE);
                        input3Label.setText("time period in Years(t)");
                        break;
                    // formulaKey and the visible rows keep whatever the previous choice set; only
                    // the formula text and the result change.
                    default:
                        clearResult();
                        formulaDisplay.setText("");
                        resultView.setText("This function is not defined yet");
                        break;
                }
            }

            // Required by the listener interface; nothing needs to happen when the selection
            // disappears.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        //showing ad
        adEnabled = AdPolicy.isAdAllowed("FormulaCalculator");
        // The banner is set up only when the policy allows ads for this screen; otherwise
        // adManager stays null.
        if(adEnabled)
        {
            adManager = new AdManager(this,"FormulaCalculator");
            LinearLayout bannerAdsLayout = findViewById(R.id.formulaBannerAd) ;
            adManager.initAds(bannerAdsLayout);
        }


    }

    /**
     * Takes a View so it can serve as a click handler. formulaKey chooses the formula, and each
     * branch checks that its visible fields are filled before parsing them.
     */
    public void onGetResult(View v)
    {
        // Each branch assigns only the operands it uses, and result is printed by the branch that
        // computes it.
        BigDecimal num1 = new BigDecimal("0");
        BigDecimal num2 = new BigDecimal("0");
        BigDecimal num3 = new BigDecimal("0");
        BigDecimal result = new BigDecimal("0");
        // Supplies the factorials used by the permutation and combination branches.
        EquationSymbols sym = new EquationSymbols();
        String temp;

        int selection;

        // These codes are offset by one from the formula spinner's positions, so the formulaKey
        // strings are the only link between the two switches. A new formula needs the same key in
        // both places.
        switch(formulaKey){
            case "CircleArea":
                selection = 0;
                break;
            case "TriangleArea":
                selection = 1;
                break;
            case "RectangleArea":
                selection = 2;
                break;
            case "SphereVolume":
                selection = 3;
                break;
            case "RectangleVolume":
                selection = 4;
                break;
            case "CylinderVolume":
                selection = 5;
                break;
            case "Permutation":
                selection = 6;
                break;
            case "Combination":
                selection = 7;
                break;
            case "SimpleInterest":
                selection = 8;
                break;
            case "Nothing":
                selection = 9;
                break;
            default:
                selection = -1;
                break;
        }


        // The codes here are one less than the formula spinner's positions, and 9 means no formula
        // is chosen. The empty initial key falls to default.
        switch(selection){
            case 0:
                // A missing required field writes an error and returns early, which also skips the
                // interstitial check at the end.
                if(TextJoiner.isEmpty(input1Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                num1 = new BigDecimal(input1Field.getText().toString());
                // new BigDecimal(Math.PI) carries the exact binary value of the double, so the
                // product is rounded half-up to 3 places. For r = 2, 12.56637… shows as 12.566.
                result = new BigDecimal(Math.PI).multiply(num1).multiply(num1).setScale(3, BigDecimal.ROUND_HALF_UP);
                resultView.setText("The Area of Circle is: " + result + " SquareUnits");
                break;

            case 1:
                if(TextJoiner.isEmpty(input1Field) || TextJoiner.isEmpty(input2Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                num1 = new BigDecimal(input1Field.getText().toString());
                num2 = new BigDecimal(input2Field.getText().toString());
                // No rounding is applied here, so the scale is the sum of the operand scales. For
                // b = 3 and h = 4, 0.5 × 3 × 4 prints as 6.0.
                result = (new BigDecimal("0.5")).multiply(num1).multiply(num2);
                resultView.setText("The Area of Triangle is: " + result + " SquareUnits");
                break;

            case 2:
                if(TextJoiner.isEmpty(input1Field) || TextJoiner.isEmpty(input2Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                num1 = new BigDecimal(input1Field.getText().toString());
                num2 = new BigDecimal(input2Field.getText().toString());
                // The product is exact, and its scale follows the inputs; 2.5 × 4 prints as 10.0.
                result = num1.multiply(num2);
                resultView.setText("The Area of Rectangle is: " + result + " SquareUnits");
                break;

            case 3:
                if(TextJoiner.isEmpty(input1Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                num1 = new BigDecimal(input1Field.getText().toString());
                // 4π/3 is computed in double before conversion. For r = 1 the result 4.18879…
                // rounds to 4.189.
                result = new BigDecimal(4 * Math.PI / 3).multiply(num1).multiply(num1).multiply(num1).setScale(3, BigDecimal.ROUND_HALF_UP);
                resultView.setText("The Volume of Sphere is: " + result + " CubicUnits");
                break;

            case 4:
                if(TextJoiner.isEmpty(input1Field) || TextJoiner.isEmpty(input2Field) || TextJoiner.isEmpty(input3Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                num1 = new BigDecimal(input1Field.getText().toString());
                num2 = new BigDecimal(input2Field.getText().toString());
                num3 = new BigDecimal(input3Field.getText().toString());
                // The product is exact and unrounded, so 2 × 3 × 4 prints as 24.
                result = num1.multiply(num2).multiply(num3);
                resultView.setText("The Volume of Rectangular box is: " + result + " CubicUnits");
                break;

            case 5:
                if(TextJoiner.isEmpty(input1Field) || TextJoiner.isEmpty(input2Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                num1 = new BigDecimal(input1Field.getText().toString());
                num2 = new BigDecimal(input2Field.getText().toString());
                // This is πr²h rounded to 3 places; r = 1 and h = 2 give 6.283.
                result = new BigDecimal(Math.PI).multiply(num1).multiply(num1).multiply(num2).setScale(3, BigDecimal.ROUND_HALF_UP);
                resultView.setText("The Volume of given Cylinder is: " + result + " CubicUnits");
                break;
            case 6:
                if(TextJoiner.isEmpty(input1Field) || TextJoiner.isEmpty(input2Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                // Only whole numbers parse here; "5.0" is refused.
                int tEle, perEle;
                try {
                    // Parsing both values inside one try means a bad value in either field gives
                    // the same message.
                    tEle = Integer.parseInt(input1Field.getText().toString());
                    perEle = Integer.parseInt(input2Field.getText().toString());
                } catch (NumberFormatException e) {
                    resultView.setText("Error: Please enter whole numbers of elements");
                    return;
                }
                // This check keeps n − k from going below zero for the factorial below.
                if(perEle > tEle){
                    resultView.setText("The number of elements in the group cannot be greater than total number of elements");
                    return;
                }

                // nPk = n!/(n−k)!; for n = 5 and k = 2 this is 120 / 6 = 20.
                result = (sym.factorial(tEle)).divide(sym.factorial(tEle-perEle));
                resultView.setText("The number of possible permutations for given input is: " + result);
                break;

            case 7:
                if(TextJoiner.isEmpty(input1Field) || TextJoiner.isEmpty(input2Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                // tEle and perEle reuse the declarations from the case above, because a Java
                // switch body is one scope; both are assigned again here before use.
                try {
                    tEle = Integer.parseInt(input1Field.getText().toString());
                    perEle = Integer.parseInt(input2Field.getText().toString());
                } catch (NumberFormatException e) {
                    resultView.setText("Error: Please enter whole numbers of elements");
                    return;
                }
                if(perEle > tEle){
                    resultView.setText("The number of elements in the group cannot be greater than total number of elements");
                    return;
                }

                // nCk = n!/(k!(n−k)!); for n = 5 and k = 2 this is 120 / (2 × 6) = 10.
                result = (sym.factorial(tEle)).divide(sym.factorial(perEle).multiply(sym.factorial(tEle-perEle)));
                resultView.setText("The number of possible Combinations for given input is: " + result);
                break;
            case 8:
                if(TextJoiner.isEmpty(input1Field) || TextJoiner.isEmpty(input2Field) || TextJoiner.isEmpty(input3Field)){
                    resultView.setText("Error: Please enter all the input parameters first");
                    return;
                }

                num1 = new BigDecimal(input1Field.getText().toString());
                num2 = new BigDecimal(input2Field.getText().toString());
                num3 = new BigDecimal(input3Field.getText().toString());
                // The rate is a percentage, hence the division by 100, which always gives an exact
                // quotient. For P = 1000, r = 5 and t = 2, 10000 / 100 = 100, shown as 100.000.
                result = (num1.multiply(num2).multiply(num3)).divide((new BigDecimal("100"))).setScale(3, BigDecimal.ROUND_HALF_UP);
                // The final amount adds the already rounded interest to the principal; for the
                // example above this is 1100.000.
                BigDecimal fres = num1.add(result);
                temp = "Interest Amount(I): " + result + "\nFinal Amount(A): " + fres;
                resultView.setText(temp);
                break;

            case 9:
                // Reached when the placeholder entry is chosen; the ad check below still runs.
                resultView.setText("Please select a formula first");
                break;

            default:
                resultView.setText("No calculation assigned to this formula");
                break;
        }

        // An interstitial is tried only after at least two counted evaluations, only while none
        // has been shown, and only with an AdManager present. showInterstitial is called only if
        // the earlier tests pass. When it returns true, adsCount rises instead of
        // completedEqCount; for example, the third successful click can show the single ad, and
        // later clicks only raise the count.
        if(completedEqCount >= 2 && adsCount < 1 && adManager != null && adManager.showInterstitial()) {
            adsCount++;
        }
        else {
            completedEqCount++;
        }
    }

    //Clears the result field.
    public void clearResult(){
        // Called by every field watcher and every formula case.
        resultView.setText("");
    }

    /**
     * Reveals row 1's label, field and background together; used by every formula.
     */
    public void showFirstInput(){
        input1Background.setVisibility(View.VISIBLE);
        input1Field.setVisibility(View.VISIBLE);
        input1Label.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals row 2's views together; used by formulas with two or three inputs.
     */
    public void showSecondInput(){
        input2Background.setVisibility(View.VISIBLE);
        input2Field.setVisibility(View.VISIBLE);
        input2Label.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the ads before the activity is torn down; adManager is null when ads were not
     * allowed.
     */
    @Override
    public void onDestroy(){
        if (adManager != null)
            adManager.destroyAds();
        super.onDestroy();
    }


    /**
     * Positions must follow the order of MainActivity.spinnerItems.modes. Position 7 is this
     * screen, and it and any unlisted position return without starting anything.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id){

        Intent intent;
        // Position 7 is absent, so choosing this screen, including the selection set in onCreate
        // and onResume, falls to default and starts nothing.
        switch (position){
            case 0:
                intent = new Intent(FormulaCalculator.this,MainActivity.class);
                break;
            case 1:
                intent = new Intent(FormulaCalculator.this,ScientificCalculator.class);
                break;
            case 2:
                intent = new Intent(FormulaCalculator.this,EMICalculator.class);
                break;
            case 3:
                intent = new Intent(FormulaCalculator.this,CompoundInterestCalculator.class);
                break;
            case 4:
                intent = new Intent(FormulaCalculator.this,SolveLinearEquation.class);
                break;
            case 5:
                intent = new Intent(FormulaCalculator.this,SolveQuadraticEquation.class);
                break;
            case 6:
                intent = new Intent(FormulaCalculator.this,MatrixOperations.class);
                break;
            case 8:
                intent = new Intent(FormulaCalculator.this,Help.class);
                break;
            default:
                return;
        }

        // Brings an already running instance of the target screen to the front rather than
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


    /**
     * Required by the interface; an empty selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent){}



    @Override
    public void onPause()
    {
        // The banner is torn down on pause and shown again in onResume, so it exists only while
        // the screen is in the foreground.
        if (adManager != null)
            adManager.destroyBanner();
        super.onPause();
    }




    @Override
    public void onResume()
    {
        super.onResume();
        // Resets the mode spinner to this screen's entry after returning from another screen; that
        // selection reaches onItemSelected and returns without navigating.
        modeSpinner.setSelection(7);
        if (adManager != null)
            adManager.showBanner();
    }

    /**
     * Only passes through to the Activity lifecycle; no state of its own is saved or released
     * here.
     */
    @Override
    public void onStop()
    {
        super.onStop();
    }//This is the onStop() call defined as a part of the Activity cycle
}
