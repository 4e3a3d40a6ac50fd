/*
 * Runs the scientific calculator screen: each key inserts its token into the input field at the
 * cursor, and the equals handler evaluates the text in two stages through ExpressionEvaluator
 * (resolveBrackets, then evaluate), formats the result and appends it to a shared history string.
 * Memory keys fold each evaluated input into a running total and an equation string, which
 * DisplayMemoryResult shows. The history, memory, mode and view fields are static, so they outlive
 * one instance, and ScientificCalculatorHistory clears history directly. One spinner switches to
 * other calculators and another runs extra actions. AdManager shows a banner between onResume and
 * onPause and may show one interstitial after a few evaluations.
 */
package torlator.home_loan_emi_calculator;

import app.ads.AdManager;
import app.ads.CalcInput;
import app.ads.ExpressionEvaluator;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigDecimal;

public class ScientificCalculator extends Activity implements AdapterView.OnItemSelectedListener {

    //Common Variables
    public static boolean isError;
    public Button clearButton;

    public AdManager adHelper;
    /**
     * Counts evaluations that did not show an interstitial; ResultMessageScientific starts trying
     * to show one once this reaches 2.
     */
    public int operationCount = 0;
    /**
     * Number of times showInterstitial returned true; the check in ResultMessageScientific allows
     * this to reach 1 at most per instance.
     */
    public int adShownCount = 0;
    //For Navigation Spinner
    public Spinner navigationSpinner;
    public Spinner moreSpinner;
    /**
     * Memory state is static, so the running total and its equation survive this activity being
     * recreated; memoryValue holds a number as text and is parsed on every memory operation.
     */
    public static String memoryEquation = "";
    public static String memoryValue = "0.00";
    /**
     * Lines of "input=result" separated by newlines, handed to ScientificCalculatorHistory as an
     * intent extra and cleared there.
     */
    public static String history = "";
    public ExpressionEvaluator parser = new ExpressionEvaluator();
    /**
     * Overwritten by evaluate, the memory handlers and the equals handler; it only holds the last
     * evaluator output.
     */
    public CalcInput lastResult;

    //Variables for Radian or Degree Mode
    public static boolean degreeMode;
    /**
     * Its text shows the current mode and is set only by changeToRadOrDeg.
     */
    public Button degreeRadButton;

    /**
     * Static so the long-click listener and every handler reach the same views; they are
     * reassigned in each onCreate.
     */
    public static EditText inputField;
    public static TextView resultView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Disable Font Resize Feature
        Configuration configuration = getResources().getConfiguration();
        // Caps the system font scale at 1 and recomputes scaledDensity from it, so large
        // accessibility fonts cannot overflow the fixed key layout; scales at or below 1 are left
        // as they are.
        if (configuration.fontScale > 1f) {
            configuration.fontScale = 1f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
           getBaseContext().getResources().updateConfiguration(configuration,metrics);
        }
        setContentView(R.layout.activity_scientific_calculator);

        //Hide Toolbar
        getActionBar().hide();

        // The field takes input only from the on-screen keys, so the system keyboard is kept
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Smart Navigate Spinner
        navigationSpinner = findViewById(R.id.spinnerScientific);
        // Spinner positions are indexes into MainActivity.spinnerItems.modes, and onItemSelected
        // below maps each index to a screen, so the two must stay in the same order.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(ScientificCalculator.this, android.R.layout.simple_spinner_item, MainActivity.spinnerItems.modes);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        navigationSpinner.setAdapter(spinnerAdapter);
        navigationSpinner.setOnItemSelectedListener(this);
        //Default Calculator is This Calculator
        navigationSpinner.setSelection(1);
//More Spinner
        moreSpinner = findViewById(R.id.moreScientific);
        // Extra actions are chosen by the item's text, so a label change in the spinner's entries
        // must be matched here.
        moreSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            //Capture the User Selected Value
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = (String) parent.getSelectedItem();

                // A matched action resets the spinner to position 0 afterwards, because a Spinner
                // does not report a reselected current item and the same action could not be
                // chosen twice in a row; any unmatched text returns without the reset.
                switch (selected) {
                    case "CopyResult":
                        copyResult(view);
                        break;
                    case "CopyInput":
                        copyInput(view);
                        break;
                    case "History":
                        onHistoryRequest(view);
                        break;
                    case "Absolute(x)":
                        addAbsolute(view);
                        break;
                    case "Sinh(x)":
                        addSinh(view);
                        break;
                    case "Cosh(x)":
                        addCosh(view);
                        break;
                    case "Tanh(x)":
                        addTanh(view);
                        break;
                    case "ASinh(x)":
                        addASinh(view);
                        break;
                    case "ACosh(x)":
                        addACosh(view);
                        break;
                    case "ATanh(x)":
                        addATanh(view);
                        break;
                    default:
                        return;
                }
                parent.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //Edit Text for Inputs
        inputField = findViewById(R.id.inputScientific);
        inputField.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // Keeps focus and the cursor, which insertText depends on, while stopping the soft
            // keyboard from opening on tap; the call exists only from API 21.
            inputField.setShowSoftInputOnFocus(false);
        }

        //Button for Degree or Radian Mode
        degreeRadButton = findViewById(R.id.degreeOrRad);

        //Text View for Result
        resultView = findViewById(R.id.ResultViewScientific);


//Long Click Events

        clearButton = findViewById(R.id.ClearScientific);
        // A long press wipes input and result together; returning true consumes the event so a
        // normal click does not also fire.
        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                inputField.setText("");
                resultView.setText("");
                return true;
            }
        });
        adHelper = new AdManager(this, "Scientific");
        adHelper.loadCalculatorInterstitial();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the AdManager resources created in onCreate.
        adHelper.destroyAds();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Moves the last result into the input with the cursor at its end, so the next key continues
     * from the result, and clears the result view.
     */
    public void Copy2InpScientific(View ignoredView) {

        String result = resultView.getText().toString();
        inputField.setText(result);
        inputField.setSelection(result.length());
        resultView.setText("");
    }

    public void ClearAllView(View ignoredView) {

        inputField.setText("");
        resultView.setText("");
    }


    /**
     * Evaluates the input and shows the result; any exception thrown by evaluation shows a fixed
     * error message and leaves history and the ad counters untouched.
     */
    public void ResultMessageScientific(View ignoredView) {

        String displayed;
        try {
            lastResult = evaluate(inputField.getText().toString());
        } catch (Exception ee) {
            resultView.setText("Unknown Error occurred, please check and correct your input. If you believe your input is correct then please report the issue to Application owner with screenshot of this issue");
            resultView.setMovementMethod(new ScrollingMovementMethod());
            return;
        }

        // The input is evaluated a second time here so that inputEntered and the result come from
        // the same call, and isError is taken from its flag.
        String inputEntered = inputField.getText().toString();
        CalcInput inputResult = evaluate(inputEntered);
        lastResult = inputResult;
        String resultBuffer = lastResult.text;
        isError = lastResult.flag;
        // Only non-error results are reformatted; error text is shown and recorded as returned,
        // and text that Double.valueOf cannot parse is kept unchanged by the empty catch.
        if (!isError) {
            try {
                double d = Double.valueOf(resultBuffer);
                String sub = "";
                int pos = resultBuffer.indexOf('.');

                // Any result with a decimal point ends up as String.valueOf(d) in every branch,
                // e.g. "2.50" becomes "2.5"; a result without a point is rewritten only when
                // longer than 17 characters, e.g. a 21-digit integer becomes "1.0E20", while
                // "12345" stays as it is.
                if (pos > 0) {
                    sub = resultBuffer.substring(0, pos);
                    String rem = resultBuffer.substring(pos, resultBuffer.length());
                    int intLength = sub.length();
                    int fracLength = rem.length();

                    if (intLength <= 17 && fracLength > 17) {
                        if (d < 1.0) {
                            resultBuffer = String.valueOf(d);
                        } else if (d == 1.0) {

                            resultBuffer = String.valueOf(d);
                        } else {
                            resultBuffer = String.valueOf(d);
                        }

                    } else {
                        resultBuffer = String.valueOf(d);
                    }

                } else {
                    int intLength = resultBuffer.length();

                    if (intLength > 17) {

                        resultBuffer = String.valueOf(d);
                    }


                }


            } catch (Exception ignored) {


            }
        }

        displayed = resultBuffer;
        // Displaying result
        resultView.setText(displayed);
        resultView.setMovementMethod(new ScrollingMovementMethod());
        // Each evaluation, including one whose result is error text, adds a line such as "2+3="
        // followed by the shown result.
        history += "\n" + inputEntered + "=" + displayed;
        // Short-circuit order matters: showInterstitial is called only from the third counted
        // evaluation on, and only while no show has succeeded; a failed show counts the
        // evaluation, so the next one tries again.
        if (operationCount >= 2 && adShownCount < 1 && adHelper.showInterstitial()) {
            adShownCount++;
        } else {
            operationCount+=1;
        }
    }

    /**
     * Runs bracket resolution first, then evaluation of the resolved text, returning the first
     * stage whose flag marks an error; lastResult and the static isError are updated as side
     * effects of each stage.
     */
    public CalcInput evaluate(String eq) {
        lastResult = parser.resolveBrackets(eq);
        String text = lastResult.text;
        isError = lastResult.flag;
        if (isError) {
            return new CalcInput(text, isError);
        }
        lastResult = parser.evaluate(text);
        text = lastResult.text;
        isError = lastResult.flag;
        if (isError) {

            return new CalcInput(text, isError);
        }
        return new CalcInput(text, isError);
    }

//Functional Calculation
    public void addSqrRoot(View ignoredView) {
        // Each key handler inserts its token at the cursor and clears the result view, so an old
        // result is never shown beside edited input; function keys insert the opening bracket and
        // the user supplies the argument and the closing bracket.
        insertText("\u221A(");
        resultView.setText("");
    }

    public void insertWholeOperator(View ignoredView) {
        // Wraps the whole input in brackets and puts the cursor at the end, e.g. "2+3" becomes
        // "(2+3)", so a following operator applies to the entire expression.
        inputField.setText("(" + inputField.getText() + ")");
        inputField.setSelection(inputField.getText().toString().length());
    }


    public void addInverse(View ignoredView) {
        insertText("\u2139");
        resultView.setText("");
    }

    public void addFactorial(View ignoredView) {
        insertText("!");
        resultView.setText("");
    }

    public void addPower(View ignoredView) {
        insertText("^(");
        resultView.setText("");
    }

    public void addPie(View ignoredView) {
        insertText("\u03c0");
        resultView.setText("");
    }

    public void addE(View ignoredView) {
        insertText("e");
        resultView.setText("");
    }

    public void addNaturalLog(View ignoredView) {
        insertText("ln(");
        resultView.setText("");
    }

    public void addBase10Log(View ignoredView) {
        insertText("Log(");
        resultView.setText("");
    }

    public void addSin(View ignoredView) {
        insertText("Sin(");
        resultView.setText("");
    }

    public void addCos(View ignoredView) {
        insertText("Cos(");
        resultView.setText("");
    }

    public void addTan(View ignoredView) {
        insertText("Tan(");
        resultView.setText("");
    }

    public void addSinh(View ignoredView) {
        insertText("Sinh(");
        resultView.setText("");
    }

    public void addCosh(View ignoredView) {
        insertText("Cosh(");
        resultView.setText("");
    }

    public void addTanh(View ignoredView) {
        insertText("Tanh(");
        resultView.setText("");
    }

    public void addASin(View ignoredView) {
        insertText("ASin(");
        resultView.setText("");
    }

    public void addACos(View ignoredView) {
        insertText("ACos(");
        resultView.setText("");
    }

    public void addATan(View ignoredView) {
        insertText("ATan(");
        resultView.setText("");
    }

    public void addASinh(View ignoredView) {
        insertText("ASinh(");
        resultView.setText("");
    }

    public void addACosh(View ignoredView) {
        insertText("ACosh(");
        resultView.setText("");
    }

    public void addATanh(View ignoredView) {
        insertText("ATanh(");
        resultView.setText("");
    }

    public void addAbsolute(View ignoredView) {
        insertText("Abs(");
        resultView.setText("");
    }

    public void addMod(View ignoredView) {
        insertText("mod(");
        resultView.setText("");
    }

    /**
     * Digit keys follow the same insert-and-clear pattern as the function keys above.
     */
    public void addButton1(View ignoredView) {
        insertText("1");
        resultView.setText("");
    }

    public void addButton2(View ignoredView) {
        insertText("2");
        resultView.setText("");
    }

    public void addButton3(View ignoredView) {
        insertText("3");
        resultView.setText("");
    }

    public void addButton4(View ignoredView) {
        insertText("4");
        resultView.setText("");
    }

    public void addButton5(View ignoredView) {
        insertText("5");
        resultView.setText("");
    }

    public void addButton6(View ignoredView) {
        insertText("6");
        resultView.setText("");
    }

    public void addButton7(View ignoredView) {
        insertText("7");
        resultView.setText("");
    }

    public void addButton8(View ignoredView) {
        insertText("8");
        resultView.setText("");
    }

    public void addButton9(View ignoredView) {
        insertText("9");
        resultView.setText("");
    }

    public void addButton0(View ignoredView) {

        insertText("0");
        resultView.setText("");
    }

    public void addButtonDot(View ignoredView) {
        insertText(".");
        resultView.setText("");
    }

    public void addButtonPercentage(View ignoredView) {
        insertText("%");
        resultView.setText("");
    }

    public void addButtonOpenBracket(View ignoredView) {
        insertText("(");
        resultView.setText("");
    }

    public void addButtonCloseBracket(View ignoredView) {
        insertText(")");
        resultView.setText("");
    }

    public void addButtonPlus(View ignoredView) {
        insertText("+");
        resultView.setText("");
    }

    public void addButtonMinus(View ignoredView) {
        insertText("-");
        resultView.setText("");
    }

    public void addButtonMul(View ignoredView) {
        insertText("*");
        resultView.setText("");
    }

    public void addButtonDiv(View ignoredView) {
        insertText("/");
        resultView.setText("");
    }

    /**
     * Deletes the one character before the cursor and moves the cursor back by one, e.g. "123"
     * with the cursor at 2 becomes "13" with the cursor at 1; with the cursor at 0 or an empty
     * field nothing changes, not even the result view.
     */
    public void addButtonClear(View ignoredView) {
        if (inputField.getText().toString().length() > 0) {
            int position = inputField.getSelectionStart();
            if (position > 0) {
                String text = inputField.getText().toString().substring(0, position);
                String b = inputField.getText().toString().substring(position);
                inputField.setText(text.substring(0, position - 1) + b);
                inputField.setSelection(position - 1);
                resultView.setText("");
            }
        }


    }


    /**
     * Splits the text at the selection start, puts the token between the parts and places the
     * cursor after it, e.g. "12" with the cursor at 1 and "+" gives "1+2" with the cursor at 2;
     * the selection start must lie between 0 and the text length.
     */
    public void insertText(String toInsert) {
        int position = inputField.getSelectionStart();
        String text = inputField.getText().toString().substring(0, position);
        String b = inputField.getText().toString().substring(position);
        inputField.setText(text + toInsert + b);
        inputField.setSelection(position + toInsert.length());
    }

    /**
     * Toggles the static degreeMode flag, which starts false, and labels the button with the mode
     * just entered: the first tap sets "DEG".
     */
    public void changeToRadOrDeg(View ignoredView) {

        if (!degreeMode) {

            degreeMode = true;
            degreeRadButton.setText("DEG");

        } else {
            degreeMode = false;
            degreeRadButton.setText("RAD");
        }
    }

    /**
     * Copies the raw input text as plain text; nothing confirms the copy to the user.
     */
    public void copyInput(View ignoredView) {

        String inputEntered = inputField.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Input", inputEntered);
        clipboardManager.setPrimaryClip(clipData);

    }

    public void copyResult(View ignoredView) {
        String inputEntered = resultView.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Result", inputEntered);
        clipboardManager.setPrimaryClip(clipData);

    }

    /**
     * Resets the total to its starting text and empties the equation, then reports the clear
     * through the same screen that shows memory results.
     */
    public void memoryClear(View ignoredView) {
        memoryValue = "0.00";
        memoryEquation = "";
        //Display Alert Message
        Intent intent = new Intent(ScientificCalculator.this, DisplayMemoryResult.class);
        intent.putExtra(MainActivity.messageExtraKey, "Cleared memory of all operations");
        startActivity(intent);
    }

    /**
     * Evaluates the input and adds it to the running total as a double; on success the input is
     * cleared and "+(resolved text)" is appended to the equation, recording the bracket-resolved
     * text rather than the raw input.
     */
    public void memoryPlus(View ignoredView) {

        String value;
        String inputEntered = inputField.getText().toString();

        lastResult = parser.resolveBrackets(inputEntered);
        inputEntered = lastResult.text;
        // Calculate the result
        lastResult = parser.evaluate(inputEntered);
        value = lastResult.text;
        try {

            // Error text from the evaluator fails to parse here, so memory and the input stay
            // untouched and the result view shows "Exceptions Occurred" instead.
            double sum = Double.valueOf(memoryValue) + Double.valueOf(value);
            memoryValue = String.valueOf(sum);
            inputField.setText("");
            memoryEquation = memoryEquation + "+(" + inputEntered + ")";
        } catch (Exception ignored) {
            value = "Exceptions Occurred";
        }
        try {
            // Shows the evaluated value, not the new total, in plain notation, e.g. "1.0E10"
            // becomes "10000000000"; text that is not a number is shown as it stands.
            value = BigDecimal.valueOf(Double.valueOf(value)).toPlainString();
        } catch (Exception ignored) {
        }

        // Displaying result
        resultView.setText(value);
    }

    /**
     * Mirrors memoryPlus with subtraction, appending "-(resolved text)" to the equation on success
     * and leaving memory and input unchanged when the value does not parse.
     */
    public void memoryMinus(View ignoredView) {

        String value;
        String inputEntered=inputField.getText().toString();

        lastResult = parser.resolveBrackets(inputEntered);
        inputEntered = lastResult.text;
        // Calculate the result
        lastResult = parser.evaluate(inputEntered);
        value = lastResult.text;
        try {
            double sum = Double.valueOf(memoryValue) - Double.valueOf(value);
            memoryValue = String.valueOf(sum);
            inputField.setText("");
            memoryEquation = memoryEquation + "-(" + inputEntered + ")";
        } catch (Exception ignored) {
            value = "Exceptions Occurred";
        }
        try {
            value = BigDecimal.valueOf(Double.valueOf(value)).toPlainString();
        } catch (Exception ignored) {
        }

        resultView.setText(value);
    }

    public void memoryResult(View ignoredView) {

        try {
            // Rewrites the stored total in plain notation before display, e.g. "1.0E10" becomes
            // "10000000000"; later memory operations still parse it with Double.valueOf.
            memoryValue = BigDecimal.valueOf(Double.valueOf(memoryValue)).toPlainString();
        } catch (Exception ignored) {
        }
        String details = "Memory Equation:" + memoryEquation + "\nNet Result:" + memoryValue;
        // Looks up the result view by its id again and clears it before opening the memory result
        // screen.
        TextView resultView = findViewById(R.id.ResultViewScientific);
        resultView.setText("");

        Intent intent = new Intent(ScientificCalculator.this, DisplayMemoryResult.class);
        intent.putExtra(MainActivity.messageExtraKey, details);
        startActivity(intent);
    }

    public void supressKeyboard(View ignoredView){

      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    //Display Calculator History
    public void onHistoryRequest(View ignoredView) {
        Intent intent = new Intent(ScientificCalculator.this, ScientificCalculatorHistory.class);
        // This extra key is the one ScientificCalculatorHistory reads, so the two strings must
        // match.
        intent.putExtra("com.example.calculator.Message", history);
        startActivity(intent);
    }

    //Spinner Overriding Methods
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        Intent newActivity=null;
        // Position 1 is this calculator and returns without starting anything; positions past 8
        // also return, which keeps newActivity non-null at the flag call.
        switch (i) {
            case 0:
                newActivity = new Intent(ScientificCalculator.this, MainActivity.class);
                break;
            case 1:
                return;
            case 2:
                newActivity = new Intent(ScientificCalculator.this, EMICalculator.class);
                break;
            case 3:
                newActivity = new Intent(ScientificCalculator.this, CompoundInterestCalculator.class);
                break;
            case 4:
                newActivity = new Intent(ScientificCalculator.this, SolveLinearEquation.class);
                break;
            case 5:
                newActivity = new Intent(ScientificCalculator.this, SolveQuadraticEquation.class);
                break;
            case 6:
                newActivity = new Intent(ScientificCalculator.this, MatrixOperations.class);
                break;
            case 7:
                newActivity = new Intent(ScientificCalculator.this, FormulaCalculator.class);
                break;
            case 8:
                newActivity = new Intent(ScientificCalculator.this, Help.class);
                break;
            default:
                return;
        }
        // Brings an already running instance of the target forward instead of stacking a new copy.
        newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(newActivity);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the selector to this calculator after returning from another screen, so it does
        // not keep showing the one last chosen.
        navigationSpinner.setSelection(1);
        adHelper.showBanner();
    }

    @Override
    public void onPause() {
        // Paired with showBanner in onResume, so the banner exists only while the screen is in the
        // foreground.
        adHelper.destroyBanner();
        super.onPause();
    }
}
