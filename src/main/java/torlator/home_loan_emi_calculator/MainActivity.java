/*
 * Runs the standard calculator screen. Button handlers insert characters at the cursor of
 * inputField, and ResultMessage and the memory handlers pass that text to evaluate. evaluate runs
 * ExpressionEvaluator's bracket pass, then its arithmetic pass, and returns a CalcInput whose flag
 * marks an error. Results are shown as plain decimals. The static history, memory total and memory
 * expression outlive this instance and are sent as string extras to the history, memory and
 * discount screens. The spinner opens the other calculators and is reset to its first entry on
 * each resume. onCreate must run first, since the handlers read inputField, resultView and
 * spinner.
 */
package torlator.home_loan_emi_calculator;

import app.ads.CalcInput;
import app.ads.ExpressionEvaluator;
import app.ads.ModeMenu;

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
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Registers itself as the spinner's selection listener in onCreate, so onItemSelected receives
 * each mode change.
 */
public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener {

    //Fields
    public static String messageExtraKey = "com.sampleuser.Message";
    /**
     * Static error flag written by evaluate, ResultMessage and the memory handlers; true means the
     * last evaluation stage reported an error and its text is a message, not a number.
     */
    public static boolean hasError;
    /**
     * Shared mode list shown in order by the adapter in onCreate, so the order of its entries must
     * match the positions handled in onItemSelected.
     */
    public static ModeMenu spinnerItems = new ModeMenu();
    public EditText inputField;
    public TextView resultView;
    /**
     * Overwritten at each evaluation stage, so after a failure it holds the result of the stage
     * that raised the error.
     */
    public CalcInput lastResult;

    //fields for memory functions
    public static String memoryExpression = "";
    /**
     * Running memory value kept as text and parsed with Double.valueOf on each memoryPlus or
     * memoryMinus; memoryExpression records each step as +(expr) or -(expr), and memoryClear
     * resets both.
     */
    public static String memoryTotal = "0.00";

    //fields for calculation history
    public static String calculationHistory = "";

    public Spinner spinner;

    /**
     * Created in the constructor, so it exists before onCreate and is reused for every evaluation
     * by this instance.
     */
    public ExpressionEvaluator evaluator;


    public MainActivity() {
        evaluator = new ExpressionEvaluator();
    }


    //Perform Corrective percentage operation on the input
    public void addButtonPercentage(View view) {
        // Splits the input into a base amount and a trailing percentage, evaluates the base and
        // hands all three to DiscountOrProfit. Scanning right to left, the digits after a
        // rightmost binary minus become discountPercentage and those after a rightmost binary plus
        // become profitPercentage. For example, 200-10 gives base 200, discount 10 and an empty
        // profit, while 200-10+5 gives base 200-10 (evaluated), an empty discount and profit 5.
        String strResult = "";
        String initialValue = "";
        String input;
        String discountPercentage;
        String profitPercentage;
        // Values left empty are still sent, so DiscountOrProfit always receives all three extras,
        // possibly as empty strings.
        discountPercentage = profitPercentage = "";
        input = inputField.getText().toString();
        if (input.isEmpty()) {
            ;
        } else {
            char[] number;
            int lnum, startIndex;
            String ns = "";
            CalcInput result;
            lnum = input.length();
            number = input.toCharArray();
            char[] alphabets = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            char[] digits = "0123456789".toCharArray();
            char[] numbers = ".0123456789".toCharArray();
            char[] constants = ".0123456789E".toCharArray();
            char[] constants_symbols = "e\u03C0".toCharArray();
            char[] operators = "+-*/".toCharArray();
            char[] operators_symbols = "ABC\u019C\u2139\u2145\u0166\u2507".toCharArray();
            ArrayList<String> functions = new ArrayList<>();
            char[] square_root_symbol = "\u221A".toCharArray();
            char[] operators_postfix = "\u00EC!%".toCharArray();
            functions.add("ln");
            functions.add("Log");
            functions.add("Sin");
            Collections.addAll(functions, "Cos", "Tan", "Sinh", "Cosh");
            Collections.addAll(functions, "Tanh", "ASin", "ACos", "ATan");
            Collections.addAll(functions, "ASinh", "ACosh", "ATanh", "Abs");
            functions.add("mod");
            // negFlag stays 0 until the first operator or other non-digit is met while scanning
            // left; after that each character is just prepended, so only the rightmost operand can
            // become a percentage.
            int negFlag = 0;
            //Check whether the last character belongs to a number
            boolean lastIsNumber = false;
            for (char member : numbers) {
                if (member == number[lnum - 1]) {
                    lastIsNumber = true;
                    break;
                }
            }
            // Input ending in anything but a digit or dot, such as 200+, is evaluated whole and no
            // percentage is extracted.
            if (lastIsNumber) {
                ns = "" + number[lnum - 1];
                startIndex = lnum - 2;
                for (int index = startIndex; index >= 0; index--) {
                    boolean isNumber = false;
                    for (char member : numbers) {
                        if (member == number[index]) {
                            isNumber = true;
                            break;
                        }
                    }
                    if (isNumber) {
                        ns = number[index] + ns;
                    } else if (number[index] == '+') {
                        if ((index == 0) || (negFlag == 1)) {
                            ns = number[index] + ns;
                        } else {
                            // Rightmost binary plus: the digits gathered so far become the profit,
                            // and ns restarts empty because discountPercentage is still empty
                            // while negFlag is 0.
                            profitPercentage = ns;
                            ns = discountPercentage;
                            discountPercentage = "";
                            negFlag = 1;
                        }
                    } else if (number[index] == '-') {
                        if ((index == 0) || (negFlag == 1)) {
                            ns = number[index] + ns;
                        } else {
                            // Rightmost binary minus: the digits gathered so far become the
                            // discount and ns restarts to collect the base; in 200+5-10 the
                            // discount is 10 and the base is 200+5.
                            discountPercentage = ns;
                            ns = "";
                            negFlag = 1;
                        }
                    } else if (index == 0) {
                        ns = number[index] + ns;
                    } else {
                        // Any other operator, such as the * in 200*3, ends the search with no
                        // percentage, so the whole expression becomes the base.
                        ns = number[index] + ns;
                        if (negFlag == 0) {
                            discountPercentage = "";
                            negFlag = 1;
                        }
                    }
                }
                strResult = ns;
            } else {
                strResult = input;
            }
            if (strResult.isEmpty()) {
                ;
            } else {
                // On an evaluation error the base stays empty and both percentages are cleared, so
                // DiscountOrProfit receives three empty strings.
                result = evaluate(strResult);
                if (!result.flag) {
                    initialValue = result.text;
                } else {
                    discountPercentage = profitPercentage = "";
                }
            }
        }
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing DiscountOrProfit instance forward
        // instead of stacking a new one; the same flag is used for the mode screens.
        Intent intent = new Intent(this, DiscountOrProfit.class);
        intent.putExtra("com.sampleuser.initialValue", initialValue);
        intent.putExtra("com.sampleuser.discountPercentage", discountPercentage);
        intent.putExtra("com.sampleuser.profitPercentage", profitPercentage);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    //Method for back button overriding
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so what back does here rests entirely with
        // BackPressHandler.handle.
        BackPressHandler.handle();
    }

    //Keep the font scale from exceeding the default size
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Force the scaling of the fonts for the App
        Configuration config = getResources().getConfiguration();
        // A user font scale above 1 is clamped: at 1.3 the scale becomes 1 and scaledDensity is
        // set equal to density, so sp text renders like dp. This must run before setContentView so
        // the inflated layout uses the clamped values.
        if (config.fontScale > 1.0) {
            config.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(config, metrics);
        }

        setContentView(R.layout.activity_main);

        //Disable Title
        Objects.requireNonNull(getActionBar()).hide();

        //Get the edit text
        inputField = findViewById(R.id.input);
        /* set focus */
        inputField.setFocusable(true);

        //If SDK Version Fix It
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setShowSoftInputOnFocus exists from API 21; with it off, focusing the field shows a
            // cursor but no system keyboard, leaving the on-screen buttons as the input.
            inputField.setShowSoftInputOnFocus(false);
        }

        //If SDK VERSION AND VERSION CODE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inputField.setShowSoftInputOnFocus(false);
        }

        resultView = findViewById(R.id.ResultView);

        //Stop the keyboard from coming in focus
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Check Clear Button Operations
        Button button = findViewById(R.id.Clear);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the character left of the cursor: for 123 with the cursor at 3, sl
                // becomes 12 and the cursor moves to 2. With the cursor at 0 nothing changes.
                if (inputField.getText().toString().length() > 0) {
                    int index = inputField.getSelectionStart();
                    if (index > 0) {
                        String sl = inputField.getText().toString().substring(0, index);
                        String sr = inputField.getText().toString().substring(index);
                        sl = sl.substring(0, index - 1);
                        sl += sr;
                        inputField.setText(sl);
                        inputField.setSelection(index - 1);
                        resultView.setText("");
                    }
                }
            }
        });

        // A long press clears both input and result; returning true consumes the event so the
        // single-character delete does not also run.
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                inputField.setText("");
                resultView.setText("");
                return true;
            }
        });


        //Handle Spinner Views and Handling Selected Items
        spinner = findViewById(R.id.spinnerSimple);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItems.modes);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(this);
    }


    //Handle GSTBill and discounts
    public void onGSTBill(View view) {
        Intent intent = new Intent(this, GSTwithDiscount.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


    //Handle Item Selection
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        // Position 0 is this screen, so selecting it, including the reset in onResume, starts
        // nothing.
        switch (position) {
            case 0:
                //Standard Activity : Currently in Standard Activity
                break;
            case 1:
                //Scientific Activity
                Intent intent = new Intent(this, ScientificCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case 2:
                //E.M.I. Calculator
                Intent intent2 = new Intent(this, EMICalculator.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent2);
                break;
            case 3:
                //Compound Interest Calculator
                Intent intent3 = new Intent(this, CompoundInterestCalculator.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent3);
                break;
            case 4:
                //Linear Equation Calculator
                Intent intent4 = new Intent(this, SolveLinearEquation.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent4);
                break;
            case 5:
                //Quad Equation Calculator
                Intent intent5 = new Intent(this, SolveQuadraticEquation.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent5);
                break;
            case 6:
                //Matrix Calculator
                Intent intent6 = new Intent(this, MatrixOperations.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent6);
                break;
            case 7:
                //Formula Calculator
                Intent intentSeven = new Intent(this, FormulaCalculator.class);
                intentSeven.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intentSeven);
                break;
            case 8:
                //Help Menu
                Intent intent8 = new Intent(this, Help.class);
                intent8.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent8);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to position 0 on return means picking the same mode again later still counts
        // as a change and fires onItemSelected.
        spinner.setSelection(0);
    }

    //Fields Display Result Intent
    public void ClearAll(View view) {
        // Clears both fields at once, the same as a long press on the Clear button.
        inputField.setText("");
        resultView.setText("");
    }

    public void Copy2Inp(View view) {
        // Moves the shown result into the input for further calculation, so 190 becomes the input
        // with the cursor after it at 3, and empties the result view.
        String s = resultView.getText().toString();
        inputField.setText(s);
        inputField.setSelection(s.length());
        resultView.setText("");
    }


    public void ResultMessage(View view) {
        String result, input;
        CalcInput eres;
        // Evaluates the whole input, shows the result and appends input=result to the static
        // history.
        input = inputField.getText().toString();
        eres = evaluate(input);
        lastResult = eres;
        result = eres.text;
        hasError = eres.flag;
        if (!hasError) {
            try {
                // Rewrites numeric results without an exponent: 1.0E7 becomes 10000000, while 0.5
                // stays 0.5. Text or values that cannot be converted are shown unchanged.
                Double x = Double.valueOf(result);
                BigDecimal bigDecimal = BigDecimal.valueOf(x);
                result = bigDecimal.toPlainString();
            } catch (Exception e) {
                //Ignore the exception, the result is either a scientific notation or an error
            }
        }
        resultView.setText(result);
        resultView.setMovementMethod(new ScrollingMovementMethod());
        // Errors are recorded too, since result holds the message text when hasError is true.
        calculationHistory += "\n" + input + "=" + result;
    }

    //Resolve the brackets first, then evaluate the remaining expression
    public CalcInput evaluate(String s) {
        CalcInput res, eres;
        // Brackets are resolved first; if that stage flags an error, its text is returned at once
        // and the arithmetic stage is skipped. Otherwise the reduced text goes to
        // evaluator.evaluate, whose text and flag are returned in a new CalcInput. hasError and
        // lastResult end up holding the last stage run.
        res = evaluator.resolveBrackets(s);
        lastResult = res;
        s = res.text;
        hasError = res.flag;
        if (hasError) {
            return new CalcInput(s, hasError);
        } else {
            eres = evaluator.evaluate(s);
            lastResult = eres;
            s = eres.text;
            hasError = eres.flag;
            if (hasError) {
                return new CalcInput(s, hasError);
            } else {
                return new CalcInput(s, hasError);
            }
        }
    }

    public void addButton0(View view) {
        // The digit, operator, dot and bracket handlers share this pattern: split the text at the
        // cursor, insert one character, move the cursor past it and blank the result. For 12 with
        // the cursor at 1, pressing 0 gives 102 with the cursor at 2. The lookup returns the same
        // R.id.input view held in the field.
        EditText inputField = findViewById(R.id.input);
        String sl, sr;
        int index = inputField.getSelectionStart();
        sl = inputField.getText().toString().substring(0, index);
        sr = inputField.getText().toString().substring(index);
        sl += "0";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton1(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "1";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton2(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "2";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton3(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "3";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton4(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "4";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton5(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "5";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton6(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "6";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton7(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "7";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton8(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "8";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButton9(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "9";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButtonCloseBracket(View view) {
        // Brackets are inserted without any balance check; an unbalanced expression goes to
        // evaluate as typed.
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += ")";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButtonDiv(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "/";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButtonDot(View view) {
        // No check is made for a second dot in the same number; 1.2 followed by a dot becomes 1.2.
        // and is left to evaluate.
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += ".";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButtonMinus(View view) {
        // The same minus serves as subtraction and as a leading sign; addButtonPercentage tells
        // them apart by position.
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "-";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButtonMul(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "*";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButtonOpenBracket(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "(";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }

    public void addButtonPlus(View view) {
        EditText inputField = findViewById(R.id.input);
        int index = inputField.getSelectionStart();
        String sl = inputField.getText().toString().substring(0, index);
        String sr = inputField.getText().toString().substring(index);
        sl += "+";
        sl += sr;
        inputField.setText(sl);
        inputField.setSelection(index + 1);
        resultView.setText("");
    }


    //Function to copy the result to clipboard
    public void copyResult(View view) {
        // Copies whatever the result view holds, including an empty string or an error message.
        TextView resultView = findViewById(R.id.ResultView);
        String copyText = resultView.getText().toString();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Copied Result", copyText);
        cm.setPrimaryClip(cd);
    }


    //Function to insert the whole expression in brackets
    public void insertWholeOperator(View view) {
        String s1, s2;
        // Wraps the entire input in brackets so a following operator applies to all of it: 2+3
        // becomes (2+3) with the cursor at 5, and empty input becomes ().
        s1 = "(" + inputField.getText() + ")";
        inputField.setText(s1);
        s2 = String.valueOf(inputField.getText());
        inputField.setSelection(s2.length());
    }


    //Memory Functionality

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //Memory Clear
    public void memoryClear(View view) {
        // Resets the total to its starting text and drops the recorded steps.
        memoryTotal = "0.00";
        memoryExpression = "";
        Toast.makeText(this, "Cleared memory of all operations", Toast.LENGTH_SHORT).show();
    }

    //Memory Minus Operation Execution
    public void memoryMinus(View view) {
        // Evaluates the input and subtracts it from memoryTotal. With memoryTotal 0.00 and input
        // 5*2, the total becomes -10.0, the input is cleared and -(5*2) is appended to
        // memoryExpression. Empty input does nothing.
        EditText inputField = findViewById(R.id.input);
        String expression, result;
        CalcInput res;
        expression = inputField.getText().toString();
        if (expression.isEmpty()) {
            ;
        } else {
            res = evaluate(expression);
            lastResult = res;
            result = res.text;
            hasError = res.flag;
            if (!hasError) {
                try {
                    memoryTotal = String.valueOf(Double.valueOf(memoryTotal) - Double.valueOf(result));
                    inputField.setText("");
                    memoryExpression += "-(" + expression + ")";
                } catch (Exception e) {
                    // If either value fails to parse, the total, input and expression stay
                    // unchanged and a message is shown instead.
                    result = "Unknown Exceptions Occurred";
                }
                //Prevent Scientific Notation
                try {
                    // Only the displayed value is converted to plain form; memoryTotal itself
                    // keeps Double.toString format until memoryResult.
                    BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(result));
                    result = bigDecimal.toPlainString();
                } catch (Exception e) {
                    //Leave the result "as is", it is probably an error
                }
            }
            // On an evaluation error the message text from evaluate is shown and memory is
            // untouched.
            TextView resultView = findViewById(R.id.ResultView);
            resultView.setText(result);
        }
    }

    //Memory Plus Operation Execution
    public void memoryPlus(View view) {
        // Works like memoryMinus but adds: 0.00 plus 5*2 gives 10.0 and appends +(5*2) to
        // memoryExpression.
        EditText inputField = findViewById(R.id.input);
        String expression, result;
        CalcInput res;
        expression = inputField.getText().toString();
        if (expression.isEmpty()) {
            ;
        } else {
            res = evaluate(expression);
            lastResult = res;
            result = res.text;
            hasError = res.flag;
            if (!hasError) {
                try {
                    memoryTotal = String.valueOf(Double.valueOf(memoryTotal) + Double.valueOf(result));
                    inputField.setText("");
                    memoryExpression += "+(" + expression + ")";
                } catch (Exception e) {
                    result = "Unknown Exceptions Occurred";
                }
                //Prevent Scientific Notation
                try {
                    BigDecimal bigDecimal = BigDecimal.valueOf(Double.valueOf(result));
                    result = bigDecimal.toPlainString();
                } catch (Exception e) {
                    //Leave the result "as is", it is probably an error
                }
            }
            TextView resultView = findViewById(R.id.ResultView);
            resultView.setText(result);
        }
    }

    //Get Memory Result
    public void memoryResult(View view) {
        String message;
        try {
            // Normalizes memoryTotal to plain form and stores it back, so 1.0E7 becomes 10000000;
            // the text is kept unchanged if it does not parse.
            Double x = Double.valueOf(memoryTotal);
            BigDecimal bigDecimal = BigDecimal.valueOf(x);
            memoryTotal = bigDecimal.toPlainString();
        } catch (Exception e) {
            //Ignore the exception, the result is either a scientific notation or an error
        }
        // The summary is sent under messageExtraKey, the same key onHistoryRequest uses, and the
        // result view is blanked.
        message = "Memory Equation:" + memoryExpression + "\nNet Result:" + memoryTotal;
        TextView resultView = findViewById(R.id.ResultView);
        resultView.setText("");
        Intent intent = new Intent(this, DisplayMemoryResult.class);
        intent.putExtra(messageExtraKey, message);
        startActivity(intent);
    }

    //Override Keyboard Touch and Type Actions
    public void supressKeyboard(View view) {
        // Reapplies the always-hidden keyboard mode set in onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    //History Block
    public void onHistoryRequest(View view) {
        Intent intent = new Intent(this, DisplayHistory.class);
        // Sends the full accumulated history, which starts with a newline before the first entry.
        intent.putExtra(messageExtraKey, calculationHistory);
        startActivity(intent);
    }
}
