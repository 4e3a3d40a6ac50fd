/*
 * Runs a keypad screen where linear equations are entered one at a time and the system is then
 * solved. Each added equation is passed to EquationSolver; on success the coefficient row left in
 * currentRow is copied into the static coefficients table, and the equation is appended to a
 * numbered on-screen list. onSolve checks that the equation and variable counts match and that no
 * two coefficient rows are identical. It then inverts the coefficient matrix by LU decomposition,
 * multiplies by the constants, prints each variable and appends the run to a static history. The
 * tables are static, so every instance shares them; resetData clears them on creation and on
 * reset.
 */
package torlator.home_loan_emi_calculator;

import app.ads.AdManager;
import app.ads.AdPolicy;
import app.ads.CalcInput;
import app.ads.EquationSolver;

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

public class SolveLinearEquation extends Activity
        implements AdapterView.OnItemSelectedListener{

    public EditText inputField;
    public TextView resultView;
    public Spinner spinner;

    /**
     * Column i of the coefficient tables pairs with variableNames[i], because onSolve prints
     * variableNames[i] beside solution[i]; every table has room for 8 variables.
     */
    public static char[] variableNames = new char[8];
    /**
     * Scratch row for the equation being added: zeroed before each add and copied into
     * coefficients[equationCount] when the add succeeds.
     */
    public static double[] currentRow = {0, 0, 0, 0, 0, 0, 0, 0};
    public static double[][] coefficients = new double[8][8];
    /**
     * Right-hand sides, read into b by onSolve; only column 0 is used.
     */
    public static double[][] constants = new double[8][1];
    /**
     * Number of accepted equations, which is also the row index the next accepted equation is
     * written to.
     */
    public static int equationCount = 0;
    /**
     * Size of the system onSolve builds; this class only resets it to 0, and onSolve refuses to
     * solve unless it equals equationCount.
     */
    public static int variableCount = 0;
    public static double[][] solution = new double [8][1];
    /**
     * Flag from the latest add attempt; while it is true onSolve does no solving, and only a later
     * successful add clears it.
     */
    public boolean hasError = false;

    public TextView equationsView;
    /**
     * Static, so it outlives this activity and keeps growing with each successful solve until the
     * process ends.
     */
    public static String equationHistory = "";

    public Button clearButton;

    /**
     * Counts solve presses that did not show an interstitial; together with adShownCount it limits
     * this screen to one interstitial.
     */
    public int solveCount = 0;
    public int adShownCount = 0;
    public AdManager adManager;
    public boolean adEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the system font scale is above 1 it is forced back to 1 and scaledDensity is
        // recomputed to equal density, so sp-sized text renders like dp and the keypad layout is
        // not enlarged.
        Configuration configuration = getResources().getConfiguration();

        if (configuration.fontScale > 1) {

            configuration.fontScale = 1;

            DisplayMetrics metrics = getResources().getDisplayMetrics();

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            wm.getDefaultDisplay().getMetrics(metrics);

            metrics.scaledDensity = configuration.fontScale * metrics.density;

            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        }

        setContentView(R.layout.activity_solve_linear_equation);

        getActionBar().hide();

        spinner = findViewById(R.id.spinnerLinear);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MainActivity.spinnerItems.modes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        // Position 4 is this screen; onItemSelected has no case for 4, so this selection opens
        // nothing.
        spinner.setSelection(4);

        inputField = findViewById(R.id.input);
        inputField.setFocusable(true);

        // Hiding the soft keyboard and disabling touch focus leaves the on-screen keypad methods
        // as the way text enters the field.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            inputField.setShowSoftInputOnFocus(false);
        }

        inputField.setFocusableInTouchMode(false);

        resultView = findViewById(R.id.ResultView);
        resultView.setMovementMethod(new ScrollingMovementMethod());

        equationsView = findViewById(R.id.EnteredEquations);
        equationsView.setMovementMethod(new ScrollingMovementMethod());

        clearButton = findViewById(R.id.clearEquation);
        // A long press clears the input and message but keeps the stored equations, unlike
        // onReset.
        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {

                inputField.setText("");
                resultView.setText("");

                return true;
            }
        });

        // Clears the shared static tables, which may still hold data from an earlier instance.
        resetData();
        // adManager stays null when the policy refuses ads, so every later ad call checks for null
        // first.
        adEnabled = AdPolicy.isAdAllowed("LinearEquation");

        if (adEnabled) {
            adManager = new AdManager(this, "LinearEquation");
            adManager.loadCalculatorInterstitial();
        }
    }

    public void ClearAllView(View view) {

        inputField.setText("");
        resultView.setText("");

    }

    /**
     * Inserts at the cursor and moves the cursor past the insertion; for "3x" with the cursor at
     * 1, inserting "+" gives "3+x" with the cursor at 2.
     */
    public void insertText(String str)
    {
        int cursorPosition = inputField.getSelectionStart();
        String beforeText, afterText;

        beforeText = inputField.getText().toString().substring(0, cursorPosition);
        afterText = inputField.getText().toString().substring(cursorPosition);

        inputField.setText(beforeText+str+afterText);

        inputField.setSelection(cursorPosition+str.length());
    }

    /**
     * Each keypad method has the View-argument form that a layout onClick attribute requires,
     * inserts one token and blanks the message so a stale result is not shown against edited
     * input.
     */
    public void addButton0(android.view.View view) {
        insertText("0");
        resultView.setText("");
    }

    public void addButton1(android.view.View view) {
        insertText("1");
        resultView.setText("");
    }

    public void addButton2(android.view.View view) {
        insertText("2");
        resultView.setText("");
    }

    public void addButton3(android.view.View view) {
        insertText("3");
        resultView.setText("");
    }

    public void addButton4(android.view.View view) {
        insertText("4");
        resultView.setText("");
    }

    public void addButton5(android.view.View view) {
        insertText("5");
        resultView.setText("");
    }

    public void addButton6(android.view.View view) {
        insertText("6");
        resultView.setText("");
    }

    public void addButton7(android.view.View view) {
        insertText("7");
        resultView.setText("");
    }

    public void addButton8(android.view.View view) {
        insertText("8");
        resultView.setText("");
    }

    public void addButton9(android.view.View view) {
        insertText("9");
        resultView.setText("");
    }

    /**
     * Backspace that removes the character left of the cursor; nothing happens when the field is
     * empty or the cursor is at 0.
     */
    public void addButtonClear(View view) {
        String finalText;
        if (inputField.getText().toString().length()>0)
        {
            int cursorPosition = inputField.getSelectionStart();
            String beforeText, afterText;
            if (cursorPosition>0)
            {
                beforeText = inputField.getText().toString().substring(0, cursorPosition);
                afterText = inputField.getText().toString().substring(cursorPosition);

                // For "3+x" with the cursor at 2, beforeText "3+" becomes "3", the field becomes
                // "3x" and the cursor lands at 1.
                finalText = beforeText.substring(0,beforeText.length()-1);
                inputField.setText(finalText+afterText);

                inputField.setSelection(finalText.length());

                resultView.setText("");
            }
        }

    }

    public void addButtonCloseBracket(View view) {
        insertText(")");
        resultView.setText("");
    }

    public void addButtonDiv(View view) {
        insertText("/");
        resultView.setText("");
    }

    public void addButtonDot(View view) {
        insertText(".");
        resultView.setText("");
    }

    public void addButtonEqual(View view) {
        insertText("=");
        resultView.setText("");
    }

    public void addButtonMinus(View view) {
        insertText("-");
        resultView.setText("");
    }

    public void addButtonMul(View view) {
        insertText("*");
        resultView.setText("");
    }

    public void addButtonOpenBracket(View view) {
        insertText("(");
        resultView.setText("");
    }

    public void addButtonP(View view) {
        insertText("p");
        resultView.setText("");
    }

    public void addButtonPlus(View view) {
        insertText("+");
        resultView.setText("");
    }

    public void addButtonQ(View view) {
        insertText("q");
        resultView.setText("");
    }

    public void addButtonR(View view) {
        insertText("r");
        resultView.setText("");
    }

    public void addButtonS(View view) {
        insertText("s");
        resultView.setText("");
    }

    public void addButtonV(View view) {
        insertText("v");
        resultView.setText("");
    }

    public void addButtonX(View view) {
        insertText("x");
        resultView.setText("");
    }

    public void addButtonY(View view) {
        insertText("y");
        resultView.setText("");
    }

    public void addButtonZ(View view) {
        insertText("z");
        resultView.setText("");
    }

    /**
     * Copies whatever the result view shows, including status or error messages.
     */
    public void copyResult(View view) {
        String answer = resultView.getText().toString();

        ClipboardManager keepAnswerToClipboard =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData=ClipData.newPlainText("Copied Result",answer);
        keepAnswerToClipboard.setPrimaryClip(clipData);
    }

    public void supressKeyboard(View view){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Clears every static table and both counters.
     */
    public void resetData(){
        // coefficients is square, so its length bounds both loops.
        for (int row=0; row < coefficients.length; row++) {
            for (int col=0; col < coefficients.length;col++) {
                coefficients[row][col] = 0;
            }
        }

        for (int row=0; row < constants.length; row++) {
            constants[row][0] = 0;
        }

        // variableNames and currentRow both have 8 entries, so one loop covers both.
        for (int i=0; i < currentRow.length; i++) {
            variableNames[i] = '0';
            currentRow[i] = '0';
        }

        equationCount = 0;
        variableCount = 0;

        for (int row=0; row < solution.length; row++) {
            solution[row][0] = 0;
        }
    }

    /**
     * Validates the typed equation and, if accepted, stores it as the next coefficient row.
     */
    public void onClickResultView(View view){

        String enteredEquation = inputField.getText().toString();
        CalcInput output;

        // Zeroing first means a variable absent from this equation keeps coefficient 0 in the
        // stored row.
        for (int i=0; i < currentRow.length; i++) {
            currentRow[i] = 0;
        }

        // The tables hold 8 equations.
        if (equationCount == coefficients.length) {
            resultView.setText("Only 8 equations can be added, please reset to enter new equations");
            return;
        }

        EquationSolver testEquation = new EquationSolver();
        output = testEquation.solve(enteredEquation, "Linear");
        // Kept in the field so that a rejected equation also blocks onSolve until a later add
        // succeeds.
        hasError = output.flag;
        String message = output.text;

        if (!hasError) {
            resultView.setText("Equation added successfully.\nClick on Solve to get the result.");
            // Copies all 8 columns, so the stored row is fully overwritten and nothing from an
            // earlier equation survives.
            for (int i=0; i < 8; i++) {
                coefficients[equationCount][i] = currentRow[i];
            }

            equationCount = equationCount + 1;

            // The list number is the new equationCount, so equations are numbered from 1 in the
            // order they were accepted.
            String enteredEquations = equationsView.getText() + "" + String.valueOf(equationCount) + ". " + inputField.getText() + "\n";
            equationsView.setText(enteredEquations);

            inputField.setText("");
        }
        else {
            resultView.setText(message);
        }
    }

    /**
     * Solves the stored system when no add failed; whatever the outcome, each press also counts
     * toward the interstitial rule at the end.
     */
    public void onSolve(View view) {

        CalcInput output;
        String resultMessage = "";

        if (!hasError) {

            /**
             * This block checks if number of variables equals number of equations
             */
            if (equationCount != variableCount) {

                resultView.setText("Found " + variableCount + " variables, need same number of linear equations only to solve");
            }
            else {

                /**
                 * Checks if in any row coefficients of variables are exactly same.
                 * If yes that means either both equations are same or they are inconsistent
                 * such as 3x+5y=6 and 3x+5y=7
                 */

                String[] rows = {"", "", "", "", "", "", "", ""};

                // Each row becomes the concatenated text of its coefficients, so two rows with
                // equal values produce equal strings.
                for (int row = 0; row < variableCount; row++){
                    for (int col = 0; col < variableCount; col++){
                        rows[row] = rows[row] + String.valueOf(coefficients[row][col]);
                    }
                }

                // Starts as success; the duplicate search below replaces it with a flagged result
                // at the first matching pair.
                output = new CalcInput("Calulation was succesful", false);
                search:
                for (int row = 0; row < variableCount; row++){
                    for (int comparatorRow = 0; comparatorRow < variableCount; comparatorRow++){
                        // The row == comparatorRow test skips comparing a row with itself; rows 1
                        // and 3 matching reports "Equation 1 & 3".
                        if (rows[row].equals(rows[comparatorRow]) && !(row == comparatorRow)){
                            output = new CalcInput("Equation " + (row+1) + " & " + (comparatorRow+1) + " are same, cannot resolve", true);
                            break search;
                        }
                    }
                }

                if (!output.flag){

                    int i, j;

                    // Copies into arrays sized exactly variableCount, because the inversion takes
                    // its size from A.length.
                    double[][] A = new double [variableCount][variableCount];
                    double[][] b = new double [variableCount][1];

                    for (i=0; i < variableCount; i++) {
                        for (j=0; j < variableCount; j++) {
                            A[i][j] = coefficients[i][j];
                        }
                    }

                    for (i=0; i < variableCount; i++) {
                        b[i][0] = constants[i][0];
                    }

                    // Inverts A by LU decomposition with scaled partial pivoting
                    int n = A.length;
                    // Example: A = [[1,1],[1,-1]] gives inverse [[0.5,0.5],[0.5,-0.5]], and b =
                    // [3,1] then yields solution [2,1].
                    double[][] inverse = new double[n][n];
                    // Starts as the identity matrix and is reduced along with A
                    double[][] identity = new double[n][n];
                    // Row permutation: rows of A are never moved; index[p] names the physical row
                    // used as the p-th pivot row.
                    int[] index = new int[n];
                    for (i=0; i < n; i++) {
                        identity[i][i] = 1;
                    }

                    // Each row's largest magnitude, used so that pivot choice compares
                    // coefficients relative to their own row rather than by raw size.
                    double[] scale = new double[n];
                    for (i=0; i < n; i++) {
                        index[i] = i;
                    }

                    // Largest absolute coefficient of each row
                    for (i=0; i < n; i++) {
                        double rowMax = 0;
                        for (j=0; j < n; j++) {
                            double abs = Math.abs(A[i][j]);
                            if (abs > rowMax) {
                                rowMax = abs;
                            }
                        }
                        scale[i] = rowMax;
                    }

                    // Kept across columns when no larger ratio is found
                    int pivot = 0;
                    // Only n-1 columns are eliminated, since the last column has no rows below its
                    // pivot.
                    for (j=0; j < n-1; j++) {
                        double maxRatio = 0;
                        for (i=j; i < n; i++) {
                            // In the example, column 0 gives ratio 1 for both rows; ties keep the
                            // first, because only a strictly larger ratio replaces the pivot.
                            double ratio = Math.abs(A[index[i]][j]) / scale[index[i]];
                            if (ratio > maxRatio) {
                                pivot = i;
                                maxRatio = ratio;
                            }
                        }

                        // Swaps entries of the permutation only, so later steps reach the pivot
                        // row through index[j].
                        int swap = index[j];
                        index[j] = index[pivot];
                        index[pivot] = swap;

                        // Each multiplier is stored in the slot it eliminates, so A ends up
                        // holding L's multipliers below the diagonal and U on and above it, in
                        // index order; in the example A[1] becomes [1, -2].
                        for (i=j+1; i < n; i++) {
                            double factor = A[index[i]][j] / A[index[j]][j];
                            A[index[i]][j] = factor;
                            for (int k=j+1; k < n; k++) {
                                A[index[i]][k] -= A[index[j]][k] * factor;
                            }
                        }
                    }

                    // Forward substitution applies the stored multipliers to the identity rows in
                    // pivot order; in the example row 1 of identity becomes [-1, 1].
                    for (i=0; i < n-1; i++) {
                        for (j=i+1; j < n; j++) {
                            for (int k=0; k < n; k++) {
                                identity[index[j]][k] -= A[index[j]][i] * identity[index[i]][k];
                            }
                        }
                    }

                    // Back substitution with U solves one column of the inverse per i, writing
                    // rows in plain order 0..n-1 so the inverse needs no unpermuting; the
                    // example's first column is -1/-2 = 0.5, then (1 - 1*0.5)/1 = 0.5.
                    for (i=0; i < n; i++) {
                        inverse[n-1][i] = identity[index[n-1]][i] / A[index[n-1]][n-1];
                        for (j=n-2; j >= 0; j--) {
                            inverse[j][i] = identity[index[j]][i];
                            for (int k=j+1; k < n; k++) {
                                inverse[j][i] -= A[index[j]][k] * inverse[k][i];
                            }
                            inverse[j][i] /= A[index[j]][j];
                        }
                    }

                    // Multiplies the inverse by the constant column; product starts at 0 from
                    // array allocation, so the sum needs no separate init.
                    double[][] product = new double[variableCount][1];
                    for (i=0; i < variableCount; i++) {
                        for (int k=0; k < variableCount; k++) {
                            product[i][0] = inverse[i][k] * b[k][0] + product[i][0];
                        }
                    }

                    for (i=0; i < variableCount; i++) {
                        solution[i][0] = product[i][0];
                    }

                    output = new CalcInput("Calculation was Succesfull", false);
                }

                if (!output.flag) {
                    // Lines follow column order, so the first value is labelled with
                    // variableNames[0].
                    for (int i = 0; i < variableCount; i++) {
                        char temp = variableNames[i];
                        resultMessage = resultMessage + "Value of " + temp + " = " + solution[i][0] + "\n";
                    }

                    resultView.setText(resultMessage);

                    // History keeps the numbered equation list ahead of its result lines.
                    equationHistory = equationHistory + "\n" + equationsView.getText().toString() + "Result:\n" + resultMessage;
                }
                else {
                    resultView.setText(output.text);
                }
            }
        }

        // The first press only raises solveCount to 1; from the next press on, an interstitial is
        // tried until one shows, after which adShownCount blocks any more. showInterstitial is
        // called only when the earlier conditions hold, and a false return falls through to
        // counting.
        if (solveCount >= 1 && adShownCount < 1 && adManager != null && adManager.showInterstitial()) {
            adShownCount++;
        } else {
            solveCount++;
        }

    }

    /**
     * Full reset: clears the fields, the static tables and the equation list, but not
     * equationHistory.
     */
    public void onReset(View view) {
        inputField.setText("");
        resultView.setText("");

        resetData();

        equationsView.setText("");
    }

    /**
     * Hands the accumulated history to the history screen under the "com.example.Message" extra.
     */
    public void onHistoryRequest(View view) {
        Intent intent = new Intent(this, EquationCalculatorHistory.class);
        intent.putExtra("com.example.Message", equationHistory);
        startActivity(intent);
    }

    /**
     * Copies the numbered list of entered equations, not the result.
     */
    public void onEquationCopy(View view) {
        String answer = equationsView.getText().toString();

        ClipboardManager keepAnswerToClipboard =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData=ClipData.newPlainText("Copied Equation",answer);
        keepAnswerToClipboard.setPrimaryClip(clipData);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=null;
        // Positions map to the screens in the shared mode list; 4 (this screen) and any unlisted
        // position leave intent null, so nothing starts.
        switch (position){
            case 0:
                intent = new Intent(this, MainActivity.class);
                break;
            case 1:
                intent = new Intent(this, ScientificCalculator.class);
                break;
            case 2:
                intent = new Intent(this, EMICalculator.class);
                break;
            case 3:
                intent = new Intent(this, CompoundInterestCalculator.class);
                break;
            case 5:
                intent = new Intent(this, SolveQuadraticEquation.class);
                break;
            case 6:
                intent = new Intent(this, MatrixOperations.class);
                break;
            case 7:
                intent = new Intent(this, FormulaCalculator.class);
                break;
            case 8:
                intent = new Intent(this, Help.class);
                break;
            default:
                break;
        }
        if(intent!=null){
            // Brings an existing instance of the target screen forward instead of stacking a new
            // copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the spinner back on this screen, so that picking another mode later is a change and
        // fires onItemSelected again.
        spinner.setSelection(4);

        if (adManager != null)
            adManager.showBanner();
    }

    @Override
    public void onBackPressed() {

        // super is not called here, so this method does not finish the activity itself.
        BackPressHandler.handle();
    }

    @Override
    public void onPause() {
        // The banner is torn down on every pause and rebuilt in onResume.
        if (adManager != null)
            adManager.destroyBanner();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the ad objects before the activity is destroyed.
        if (adManager != null)
            adManager.destroyAds();
        super.onDestroy();
    }
}
