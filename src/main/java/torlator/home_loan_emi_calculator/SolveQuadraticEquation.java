/*
 * Runs a screen that solves equations of the form ax² + bx + c, typed on an on-screen keypad.
 * Button handlers edit the input at its cursor. onSolve rewrites x² as q, hands the text to
 * EquationSolver, and reads the parsed terms back from that class's static fields. It then prints
 * real, repeated, complex or linear roots. Each successful solve is appended to the static
 * history, which onHistoryRequest passes to the history screen, and is also counted toward an
 * interstitial ad. The spinner switches between calculator screens, and onResume resets it to this
 * screen's entry.
 */
package torlator.home_loan_emi_calculator;

import app.ads.EquationSolver;
import app.ads.CalcInput;
import app.ads.AdPolicy;
import app.ads.AdManager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import static java.lang.Math.sqrt;

public class SolveQuadraticEquation extends Activity implements AdapterView.OnItemSelectedListener
{
    /**
     * Static, so it is shared by every instance of this activity; position 5 is this screen's own
     * entry, which onItemSelected ignores.
     */
    public static Spinner calculatorSpinner;
    public EditText inputField;
    public TextView resultView;
    /**
     * Static, so the log outlives a single instance and keeps growing across solves until the
     * process ends; only successful solves are appended.
     */
    public static String history = "";
    public boolean hasError = false;
    public double coefficientA = 0, coefficientB = 0, coefficientC = 0;
    /**
     * The ENGLISH symbols keep a dot as the decimal separator whatever the device locale, and the
     * pattern always prints three decimals, so 2 becomes 2.000 and -0.5 becomes -0.500.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    /**
     * solveCount counts successful solves and adShownCount counts interstitials shown; from the
     * third solve on, one interstitial is tried per solve until one is shown, and then none again
     * for this activity.
     */
    public int solveCount = 0, adShownCount = 0;
    /**
     * Stays null when AdPolicy refuses ads for this screen, which is why every lifecycle method
     * and onSolve check for null before using it.
     */
    public AdManager bannerAd;
    public boolean adEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //Caps the system font scale at 1
        Configuration configuration = getResources().getConfiguration();

        if (configuration.fontScale > 1)
        {
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // With fontScale forced to 1, scaledDensity equals density, so sp-sized text renders
            // at the same size as dp; for example, density 2.0 gives scaledDensity 2.0 instead of
            // 2.6 at scale 1.3.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
        setContentView(R.layout.activity_solve_quadratic_equation);
        getActionBar().hide();
        calculatorSpinner = findViewById(R.id.spinnerQuadratic);
        ArrayAdapter <String> adapter = new ArrayAdapter <>(this, android.R.layout.simple_spinner_item, MainActivity.spinnerItems.modes);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        calculatorSpinner.setAdapter(adapter);
        calculatorSpinner.setOnItemSelectedListener(this);
        // Selecting this screen's own position makes the first onItemSelected callback fall into
        // the default branch, so opening the screen does not navigate away.
        calculatorSpinner.setSelection(5);
        inputField = findViewById(R.id.input);
        inputField.setFocusable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Stops the system keyboard from appearing while the field still takes focus and shows
            // a cursor, so input comes only from the keypad buttons; older releases skip this
            // call.
            inputField.setShowSoftInputOnFocus(false);
        }
        resultView = findViewById(R.id.ResultView);
        adEnabled = AdPolicy.isAdAllowed("Quadratic");
        if (adEnabled)
        {
        	bannerAd = new AdManager(this, "Quadratic");
        	LinearLayout adHolder = findViewById(R.id.quadraticBanner);
			bannerAd.initAds(adHolder);
    	}
    }

    public void onSolve(View view)
    {
        // Coefficients are reset so terms from a previous solve cannot leak into this one when the
        // new equation lacks an x² or x term.
        coefficientA = 0;
        coefficientB = 0;
        coefficientC = 0;
        double temp1, temp2, temp3;
        boolean isLinear = false;
        EquationSolver solver = new EquationSolver();
        String input = inputField.getText().toString();
        input = input.replaceAll("x²", "q"); //the solver expects x² written as q
        // The returned flag marks a parse error and its text carries the message; the term arrays
        // are read from EquationSolver's static fields right after this call returns, so nothing
        // may call the solver in between.
        CalcInput output = solver.solve(input, "Quadratic");
        hasError = output.flag;
        String storeError = output.text;
        if (!hasError)
        {
            // j records whether any q (x²) term was seen at all, separately from its coefficient
            // being nonzero.
            int j = 0;
            for (int i = 0; i < EquationSolver.quadraticVarCount; i++)
            {
                // If the same variable appears in more than one slot, the later slot's coefficient
                // overwrites the earlier one.
                if (EquationSolver.quadraticVars[i] == 'q')
                {
                    coefficientA = EquationSolver.quadraticCoeffs[i];
                    j = 1;
                } else if (EquationSolver.quadraticVars[i] == 'x')
                {
                    coefficientB = EquationSolver.quadraticCoeffs[i];
                } else
                {
                    // Any variable other than q or x ends the solve here, without writing history
                    // or counting toward the ad.
                    resultView.setText("invalid variable entered"); //error case
                    return;
                }
            }
            // With no usable x² term the equation falls back to linear, provided x has a nonzero
            // coefficient; if both are absent or zero, an error is shown and nothing is recorded.
            if (coefficientA == 0 || j == 0)
            {
                if (coefficientB == 0)
                {
                    resultView.setText("missing x\u00b2 and x or their Co-efficient are zero");
                    return;
                }
                isLinear = true;
            }
            coefficientC = EquationSolver.quadraticConstant;
            if (isLinear)
            {
                // Solves bx + c as x = -c/b; with b=2 and c=4 this prints x = -2.0. The value uses
                // String.valueOf, so it is not rounded to three decimals like the quadratic roots.
                resultView.setText("x = " + String.valueOf(-1 * coefficientC / coefficientB) + "\nNote: The input equation was linear, hence only one value of x exist");
            } else
            {
                // temp1 is the vertex -b/2a, which is reused both as the single repeated root and
                // as the real part of complex roots.
                temp1 = (-coefficientB) / (2 * coefficientA);
                // temp2 is the discriminant b²-4ac, and its sign picks the branch below.
                temp2 = (coefficientB * coefficientB) - (4 * coefficientA * coefficientC);
                if (temp2 > 0.0)
                {
                    temp3 = (0.0 - coefficientB + sqrt(temp2));
                    // Two distinct real roots come from (-b ± √d)/2a; for a=1, b=-3, c=2, d=1, so
                    // this prints root1 = 2.000 and root2 = 1.000.
                    resultView.setText("root1 = " + decimalFormat.format(temp3 / (2 * coefficientA)) + "\n" + "root2 = " + decimalFormat.format((0.0 - coefficientB - sqrt(temp2)) / (2 * coefficientA)));
                } else if (temp2 != 0.0)
                {
                    // temp2 is reused here for the imaginary part |sqrt(-d)/2a|; for a=1, b=2, c=5,
                    // d=-16, so this prints -1.000+2.000i and -1.000-2.000i.
                    temp2 = Math.abs(sqrt(0.0 - temp2) / (2 * coefficientA));
                    resultView.setText("root1 = " + decimalFormat.format(temp1) + "+" + decimalFormat.format(temp2) + "i\n" + "root2 = " + decimalFormat.format(temp1) + "-" + decimalFormat.format(temp2) + "i\nNote: Entered equation has no real roots, hence it is represented in a+bi format, where a & b are real numbers and i = √(-1) which is an imaginary number");
                } else
                {
                    // A zero discriminant gives one repeated root; for a=1, b=2, c=1 this prints
                    // root1 = root2 = -1.000.
                    resultView.setText("root1 = root2 = " + decimalFormat.format(temp1));
                }
            }
            // The displayed text is read back from resultView, so history records exactly what the
            // user saw, including the linear note.
            history += "Input Equation: \n" + inputField.getText().toString() + "\nOutput: \n" + resultView.getText().toString() + "\n\n";
            if (solveCount >= 2 && adShownCount < 1)
            {
                if (bannerAd != null && bannerAd.showInterstitial())
                {
                    adShownCount++;
                }
                else
                {
                    solveCount ++;
                }
            }
            else
            {
                solveCount ++;
            }
        } else
        {
            resultView.setText(storeError);
        }
    }

    /**
     * Clears only the input and the result; history and the ad counters are left untouched.
     */
    public void ClearAllView(View view){
        inputField.setText("");
        resultView.setText("");
    }

    /**
     * Splits the text at the cursor, inserts str, and moves the cursor past it. For example, with
     * "2+" and the cursor at 2, inserting "x²" gives "2+x²" with the cursor at 4, because x² is
     * two characters.
     */
    public void insertText(String str)
    {
        int position = inputField.getSelectionStart();
        String leftStr = inputField.getText().toString().substring(0, position);
        String rightStr = inputField.getText().toString().substring(position);
        inputField.setText(leftStr + str + rightStr);
        inputField.setSelection(position + str.length());
    }

    public void addButton0(View view)
    {
        insertText("0");
        // Each key press blanks the old result so a stale answer never sits beside an edited
        // equation.
        resultView.setText("");
    }

    public void addButton1(View view)
    {
        insertText("1");
        resultView.setText("");
    }

    public void addButton2(View view)
    {
        insertText("2");
        resultView.setText("");
    }

    public void addButton3(View view)
    {
        insertText("3");
        resultView.setText("");
    }

    public void addButton4(View view)
    {
        insertText("4");
        resultView.setText("");
    }

    public void addButton5(View view)
    {
        insertText("5");
        resultView.setText("");
    }

    public void addButton6(View view)
    {
        insertText("6");
        resultView.setText("");
    }

    public void addButton7(View view)
    {
        insertText("7");
        resultView.setText("");
    }

    public void addButton8(View view)
    {
        insertText("8");
        resultView.setText("");
    }

    public void addButton9(View view)
    {
        insertText("9");
        resultView.setText("");
    }

    /**
     * Deletes the single character before the cursor; with "12x" and the cursor at 2 this leaves
     * "1x" with the cursor at 1. At position 0 nothing changes.
     */
    public void addButtonClear(View view)
    {
        String text = inputField.getText().toString();
        if (text.length() > 0)
        {
            int position = inputField.getSelectionStart();
            if (position > 0)
            {
                String leftStr = inputField.getText().toString().substring(0, position);
                String rightStr = inputField.getText().toString().substring(position);
                inputField.setText(leftStr.substring(0, position - 1) + rightStr);
                inputField.setSelection(position - 1);
                resultView.setText("");
            }
        }
    }

    public void addButtonCloseBracket(View view)
    {
        insertText(")");
        resultView.setText("");
    }

    public void addButtonDiv(View view)
    {
        insertText("/");
        resultView.setText("");
    }

    public void addButtonDot(View view)
    {
        insertText(".");
        resultView.setText("");
    }

    public void addButtonEqual(View view)
    {
        insertText("=");
        resultView.setText("");
    }

    public void addButtonMinus(View view)
    {
        insertText("-");
        resultView.setText("");
    }

    public void addButtonMul(View view)
    {
        insertText("*");
        resultView.setText("");
    }

    public void addButtonOpenBracket(View view)
    {
        insertText("(");
        resultView.setText("");
    }

    public void addButtonPlus(View view)
    {
        insertText("+");
        resultView.setText("");
    }

    public void addButtonX(View view)
    {
        insertText("x");
        resultView.setText("");
    }

    public void addButtonXSquare(View view)
    {
        // Inserts the superscript-two character, which onSolve later rewrites as q before parsing.
        insertText("x\u00b2");
        resultView.setText("");
    }

    public void copyResult(View view)
    {
        String content = resultView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Puts the result on the clipboard as plain text under a fixed label, replacing whatever
        // the primary clip held.
        ClipData clip = ClipData.newPlainText("Copied Result", content);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onDestroy()
    {
        // Ads are only torn down when they were created in onCreate.
        if (bannerAd != null)
            bannerAd.destroyAds();
        super.onDestroy();
    }

    public void onEquationCopy(View view)
    {
        String content = inputField.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Equation", content);
        clipboard.setPrimaryClip(clip);
    }

    public void onHistoryRequest(View view)
    {
        Intent intent = new Intent(this, QuadraticEquationHistory.class);
        // Sends the whole accumulated history as a string extra, which the history screen must
        // read under this same key.
        intent.putExtra("com.sampleuser.MessageQuad", history);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Maps spinner positions to target screens; position 5, this screen, and any unlisted
        // position return without starting anything.
        int acc = 0;

        switch (position)
        {
            case 0:
                acc = 0;
                break;
            case 1:
                acc = 1;
                break;
            case 2:
                acc = 2;
                break;
            case 3:
                acc = 3;
                break;
            case 4:
                acc = 4;
                break;
            case 6:
                acc = 6;
                break;
            case 7:
                acc = 7;
                break;
            case 8:
                acc = 8;
                break;
            default:
                return;
        }
        Intent intent;
        switch (acc)
        {
            case 0:
                intent = new Intent(this, MainActivity.class);
                // REORDER_TO_FRONT brings an already running instance of the target screen forward
                // instead of stacking a new copy; every branch below uses it the same way.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, ScientificCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, EMICalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, CompoundInterestCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, SolveLinearEquation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(this, MatrixOperations.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(this, FormulaCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 8:
                intent = new Intent(this, Help.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }

    @Override
    public void onPause()
    {
        // The banner is torn down on pause and rebuilt in onResume, so it only lives while the
        // screen is visible.
        if (bannerAd != null)
            bannerAd.destroyBanner();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resets the spinner to this screen after returning from another one, so the spinner does
        // not show the last target and the callback does not start a new navigation.
        calculatorSpinner.setSelection(5);
        if (bannerAd != null)
            bannerAd.showBanner();
    }

    @Override
    public void onStop()
    {
        super.onStop();

    }

    public void supressKeyboard(View view)
    {
        // Keeps the soft keyboard hidden for this window whenever the layout calls this handler.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
