/*
 * Runs a keypad-driven matrix calculator screen: the user fills up to three matrices A, B and C as
 * bracketed text, saves them as BigDecimal arrays, and evaluates an equation that mixes numbers,
 * those matrices and their Mat, Detr, Transp and Inverse tokens. Key handlers send each key either
 * to the equation field or to the one matrix field being edited, depending on the editingMatrix
 * flags. onSave parses the bracketed text into savedMatrixA/B/C using the size spinners.
 * onMatrixResult splits the equation, evaluates multiplication and division before addition and
 * subtraction through MatrixSolver, rounds the answer and shows it. Matrices, sizes, flags and
 * views live in static fields that every handler reads and writes, and the last result can be
 * copied into a matrix, to the clipboard or to the history screen.
 */
package torlator.home_loan_emi_calculator;

import app.ads.AdManager;
import app.ads.AdPolicy;
import app.ads.CalcInput;
import app.ads.ExpressionEvaluator;
import app.ads.MatrixSolver;

import android.annotation.SuppressLint;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as the item listener of the mode spinner set up in onCreate. The key handlers below take
 * a View they never read; each one decides from the shared static state where its input goes.
 */
public class MatrixOperations extends Activity implements AdapterView.OnItemSelectedListener {

    //the required objects from the activity layout xml file are declared here
    public static EditText equationInput, matrixAInput, matrixBInput, matrixCInput;
    /**
     * View references are static and are reassigned by each onCreate, so every method works on the
     * views found by the most recent onCreate.
     */
    public static TextView matrixResultView, rowColResultView, nameResultView;
    /**
     * Edit buttons whose label switches to "Cancel" while their matrix is being edited and back
     * when the edit is saved or cancelled.
     */
    public static Button editAButton, editBButton, editCButton;

    //below are the variables used for storing values and states
    public static BigDecimal [][] savedMatrixA, savedMatrixB, savedMatrixC, resultMatrix;
    /**
     * Row and column counts for A, B, C and the result. matrixToString trusts these counts rather
     * than the array lengths, so a count must change whenever its array is replaced.
     */
    public static int rowsA, colsA, rowsB, colsB, rowsC, colsC, resultRows, resultCols;
    /**
     * editingMatrix is true while any matrix is being edited, and exactly one of
     * editingMatrixA/B/C is then true. onEditA/B/C refuse to start a second edit, and the key
     * handlers use these flags to route input.
     */
    public static boolean editingMatrix, editingMatrixA, editingMatrixB, editingMatrixC;
    /**
     * The size spinners' selected position is read directly as the row or column count: position n
     * means n, and position 0 is treated as no size and refused or moved to 1.
     */
    public static Spinner spinnerMatrix, spinnerRowA, spinnerColA, spinnerRowB, spinnerColB, spinnerRowC, spinnerColC;
    /**
     * Holds extra actions such as history, transpose keys, copy and reset, which the listener in
     * onCreate dispatches by their label text.
     */
    public static Spinner moreScientificSpinner;

    /**
     * 1-based row and column cursors used only while onSave walks the bracketed text; every save
     * sets both back to 1 before parsing.
     */
    public static int saveRowIndex = 0, saveColIndex = 0;
    /**
     * The hasMatrix flags tell the token keys that a saved matrix exists before MatA, DetrA and
     * similar tokens may be inserted. hasResultMatrix says resultMatrix holds a matrix result that
     * may be copied into A, B or C.
     */
    public static boolean hasMatrixA = false, hasMatrixB = false, hasMatrixC = false, hasResultMatrix = false;

    /**
     * One MatrixSolver serves every evaluation. onMatrixResult also resets the solver's static
     * intermediateMatrices at the start of each calculation.
     */
    public static MatrixSolver matrixCalculator = new MatrixSolver();

    /**
     * Grows by one entry per shown result and is handed whole to the history screen. Because it is
     * static, it keeps growing for as long as the class stays loaded, across activity instances.
     */
    public static String historyText = "";

    DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    /**
     * Stays null when AdPolicy refuses ads, which is why onResume, onPause, onDestroy and
     * onMatrixResult all check it before use.
     */
    public AdManager adManager;
    /**
     * Counts successful results until an interstitial has been shown; see the end of
     * onMatrixResult for how it gates the ad.
     */
    public int resultCount = 0;
    /**
     * Number of interstitials shown by this instance; onMatrixResult stops trying once it reaches
     * one.
     */
    public int adShownCount = 0;
    public boolean adEnabled = true;

    /**
     * Static entry points used from the anonymous spinner listener in onCreate. Each forwards to
     * the instance clear method of the given activity, which also empties the equation and the
     * result.
     */
    public static void resetMatrixA(MatrixOperations ms) {
        ms.clearMatrixA();
    }

    public static void resetMatrixB(MatrixOperations ms) {
        ms.clearMatrixB();
    }

    public static void resetMatrixC(MatrixOperations ms) {
        ms.clearMatrixC();
    }

    /**
     * Renders the first rows-by-cols entries as "[value]" cells, using BigDecimal.toString, with a
     * newline after each row. For the 2x2 matrix 1,2 / 3,4 it returns "[1][2]\n[3][4]\n". The
     * counts must not exceed the array size, and a null entry prints as "[null]" through string
     * concatenation. The output uses the same bracket form that onSave parses, trailing newline
     * included.
     */
    public String matrixToString(BigDecimal [][] matrix, int rows, int cols) {

        String outputMatrixString = "";

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                outputMatrixString = outputMatrixString + "[" + matrix[row][col] + "]";
            }
            outputMatrixString = outputMatrixString.concat("\n");
        }

        return outputMatrixString;

    }

    /**
     * Shows a text message in place of a result. It calls clearResult first, so any matrix result
     * is dropped and hasResultMatrix becomes false; after a message, the copy-to-matrix handlers
     * therefore refuse.
     */
    public final void showMessage(String message) {
        clearResult();
        nameResultView.setText(" Result Message ");
        rowColResultView.setText("");
        // Messages wrap instead of scrolling sideways and scroll vertically when long; a fresh
        // ScrollingMovementMethod is set on each call.
        matrixResultView.setHorizontallyScrolling(false);
        matrixResultView.setMovementMethod(new ScrollingMovementMethod());
        matrixResultView.setText(message);
    }

    /**
     * Displays either resultMatrix with its size (flag true) or the scalar text (flag false), and
     * appends the equation and output to historyText. In the matrix branch, the caller must
     * already have set resultMatrix, resultRows and resultCols; outputResult is then only a
     * caption for the history, not the text shown.
     */
    public final void showResult(String outputResult, boolean flagIsMatrix) {

        // The matrix branch must not call clearResult: with hasResultMatrix already true,
        // clearResult would replace resultMatrix with an empty 1x1 array before it could be shown.
        if (flagIsMatrix){
            String outputMatrixString = "";
            outputMatrixString = outputMatrixString + matrixToString(resultMatrix, resultRows, resultCols);

            nameResultView.setText(" Result is Matrix ");
            // Size label such as "2X3" for two rows and three columns.
            rowColResultView.setText(String.valueOf(resultRows) + "X" + String.valueOf(resultCols));
            // Horizontal scrolling keeps each matrix row on one line, so the cells of wide
            // matrices stay in their columns.
            matrixResultView.setHorizontallyScrolling(true);
            matrixResultView.setMovementMethod(new ScrollingMovementMethod());
            matrixResultView.setText(outputMatrixString);

            // The history entry records the equation text as typed, before token rewriting,
            // followed by the caption and the rendered matrix.
            historyText = historyText + "\nInput Equation:" + equationInput.getText().toString() + "\nOutput: \n" + outputResult + "\n" + outputMatrixString;
        }
        else {
            // The scalar branch clears first, which also drops any earlier matrix result, so
            // copy-to-matrix is refused after a scalar answer.
            clearResult();
            nameResultView.setText(" Result is Scalar ");
            rowColResultView.setText("");
            matrixResultView.setHorizontallyScrolling(false);
            matrixResultView.setMovementMethod(new ScrollingMovementMethod());
            matrixResultView.setText(outputResult);

            historyText = historyText + "\nInput Equation:" + equationInput.getText().toString() + "\nOutput: \n" + outputResult;
        }

    }

    /**
     * Returns the final character, or the fixed code 230 for an empty string. Callers compare the
     * result against '[', ']', digits and the dot, so on empty text none of those tests match and
     * they take their default branch.
     */
    public char lastChar(String inputStr){
        char lastCharUnicode = 230;

        if (!inputStr.isEmpty()) {lastCharUnicode = inputStr.charAt(inputStr.length() - 1);}

        return lastCharUnicode;
    }

    /**
     * Hands back-button handling entirely to BackPressHandler. super.onBackPressed is not called,
     * so the activity's default finish on back does not run from here.
     */
    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
    }

    /**
     * Inflates the layout, wires the mode and extra-action spinners, sets the input fields to take
     * text only from the on-screen keypad, and prepares ads when the policy allows them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Immersive sticky mode hides the navigation bar; onResume applies the same flags again
        // each time the screen comes back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);

        Configuration configuration = getResources().getConfiguration();
        // When the system font scale is above 1, the configuration is rewritten with scale 1, so
        // text here is drawn at the default size; scales at or below 1 are left alone. This runs
        // before setContentView, so the layout inflates with the capped values.
        if (configuration.fontScale > 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // With fontScale now 1, scaledDensity becomes equal to density; at density 2.0 and a
            // system scale of 1.3, it is 2.0 instead of 2.6.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }

        setContentView(R.layout.activity_matrix_operations);

        getActionBar().hide();

        //removes the keyboard from the user
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        //for the first spinner where all the contents of the application will be here
        spinnerMatrix = findViewById(R.id.spinnerMatrix);
        // The mode list comes from MainActivity.spinnerItems.modes, shared with the other
        // calculator screens. Position 6 is this screen, which is why onItemSelected has no case
        // 6.
        ArrayAdapter<String> spinnerMatrixDataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MainActivity.spinnerItems.modes);
        spinnerMatrixDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMatrix.setAdapter(spinnerMatrixDataAdapter);
        spinnerMatrix.setOnItemSelectedListener(this);
        // Selecting 6 marks this screen. onItemSelected ignores position 6, so the listener call
        // this may trigger does nothing.
        spinnerMatrix.setSelection(6);


        //the spinner for More scientific options
        moreScientificSpinner = findViewById(R.id.moreScientific);
        // Dispatches the extra actions by label text: each label is first mapped to a case number,
        // then the second switch acts on that number.
        moreScientificSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String optionSelected = parent.getSelectedItem().toString();
                // Labels not listed keep -1, which falls to the default branch and returns without
                // resetting the spinner.
                int caseInt = -1;
                switch (optionSelected){
                    case "History": caseInt = 0; break;
                    case "Transpose(A)": caseInt = 1; break;
                    case "Transpose(B)": caseInt = 2; break;
                    case "Transpose(C)": caseInt = 3; break;
                    case "Copy A": caseInt = 4; break;
                    case "Copy B": caseInt = 5; break;
                    case "Copy C": caseInt = 6; break;
                    case "Reset A": caseInt = 7; break;
                    case "Reset All": caseInt = 8; break;
                    case "Reset B": caseInt = 9; break;
                    case "Reset C": caseInt = 10; break;
                }
                switch (caseInt){
                    case 0:
                        Intent intent = new Intent(view.getContext(), MatrixOperationsHistory.class);
                        // The whole accumulated historyText is passed to the history screen as an
                        // intent extra under this key.
                        intent.putExtra("com.sampleuser.MessageMatrixCalculator", historyText);
                        startActivity(intent); break;
                    case 1:
                        onAddKeyTransposeA(view); break;
                    case 2:
                        onAddKeyTransposeB(view); break;
                    case 3:
                        onAddKeyTransposeC(view); break;
                    case 4:
                        onCopyAToClipboard(view); break;
                    case 5:
                        onCopyBToClipboard(view); break;
                    case 6:
                        onCopyCToClipboard(view); break;
                    case 7:
                        // Reset A goes through the static helper, which also empties the equation
                        // and result, then sets hasMatrixA false again and clears the result view.
                        resetMatrixA(MatrixOperations.this); hasMatrixA = false; clearResult(); break;
                    case 8:
                        onResetAllMatrices(view); break;
                    case 9:
                        resetMatrixB(MatrixOperations.this); hasMatrixB = false; clearResult(); break;
                    case 10:
                        resetMatrixC(MatrixOperations.this); hasMatrixC = false; clearResult(); break;
                    default:
                        return;
                }
                // Returning the spinner to position 0 lets the same action be chosen again, since
                // a spinner reports a selection only when the selected item changes.
                parent.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //for the remaining spinners in the top part of the application to select the size of the matrix
        spinnerRowA = findViewById(R.id.spinnerRowA);
        // Size spinners start disabled and are enabled only while their matrix is being edited, so
        // the size of a saved matrix cannot change under it.
        spinnerRowA.setEnabled(false);
        spinnerColA = findViewById(R.id.spinnerColA);
        spinnerColA.setEnabled(false);

        spinnerRowB = findViewById(R.id.spinnerRowB);
        spinnerRowB.setEnabled(false);
        spinnerColB = findViewById(R.id.spinnerColB);
        spinnerColB.setEnabled(false);

        spinnerRowC = findViewById(R.id.spinnerRowC);
        spinnerRowC.setEnabled(false);
        spinnerColC = findViewById(R.id.spinnerColC);
        spinnerColC.setEnabled(false);

        //for the equations input
        equationInput = findViewById(R.id.EquationInput);

        // The equation field can take focus but not from touch, and on API 21 and later it never
        // opens the soft keyboard. Text therefore arrives only through appendToEquation from the
        // keypad buttons.
        equationInput.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            equationInput.setShowSoftInputOnFocus(false);
        }
        equationInput.setFocusableInTouchMode(false);

        matrixAInput = findViewById(R.id.MatrixA);
        // Matrix fields keep touch focus so the user can place the cursor, which appendToMatrixA
        // and backspaceA use as the insert and delete point. Horizontal scrolling keeps each row
        // on one line, and the soft keyboard is suppressed on API 21 and later.
        matrixAInput.setFocusable(true);
        matrixAInput.setHorizontallyScrolling(true);
        matrixAInput.setMovementMethod(new ScrollingMovementMethod());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            matrixAInput.setShowSoftInputOnFocus(false);
        }

        matrixBInput = findViewById(R.id.MatrixB);
        matrixBInput.setFocusable(true);
        matrixBInput.setHorizontallyScrolling(true);
        matrixBInput.setMovementMethod(new ScrollingMovementMethod());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            matrixBInput.setShowSoftInputOnFocus(false);
        }

        matrixCInput = findViewById(R.id.MatrixC);
        matrixCInput.setFocusable(true);
        matrixCInput.setHorizontallyScrolling(true);
        matrixCInput.setMovementMethod(new ScrollingMovementMethod());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            matrixCInput.setShowSoftInputOnFocus(false);
        }

        matrixResultView = findViewById(R.id.MatrixResult);
        // The result view cannot take focus, so keypad input never lands in it; it is filled only
        // by showResult and showMessage.
        matrixResultView.setFocusable(false);
        matrixResultView.setSelectAllOnFocus(true);

        nameResultView = findViewById(R.id.NameMatResult);
        rowColResultView = findViewById(R.id.RowColMatResult);

        editAButton = findViewById(R.id.EditA);
        editBButton = findViewById(R.id.EditB);
        editCButton = findViewById(R.id.EditC);

        // the ad manager is set up only when the ad policy allows it
        adEnabled = AdPolicy.isAdAllowed("MatrixCalculator");
        if (adEnabled) {
            adManager = new AdManager(this, "MatrixCalculator");
            adManager.loadCalculatorInterstitial();
        }

    }

    /**
     * Appends to the end of the equation only when no matrix is being edited, and moves the cursor
     * to the end. It also clears any shown result, so an answer never sits next to an equation it
     * was not computed from.
     */
    public void appendToEquation(String equationItem) {
        if (!editingMatrix) {
            String inputText = equationInput.getText().toString();
            equationInput.setText(inputText + equationItem);
            equationInput.setSelection(equationInput.length());
            clearResult();
        }
    }

    /**
     * Inserts text at the cursor of A's field when A is being edited. With "[12]" and the cursor
     * at 2, inserting "5" gives "[152]" with the cursor at 3. A selection start of -1, reported
     * when there is no cursor, is treated as 0, so the text then goes to the front.
     */
    public void appendToMatrixA(String equationItem) {
        if (editingMatrixA) {
            String inputText = matrixAInput.getText().toString();
            int appendLength = equationItem.length();
            int cursorPos = matrixAInput.getSelectionStart();
            if (cursorPos < 0) {cursorPos = 0;}
            String textBeforeCursor = matrixAInput.getText().toString().substring(0, cursorPos);
            String textAfterCursor = matrixAInput.getText().toString().substring(cursorPos);
            matrixAInput.setText(textBeforeCursor + equationItem + textAfterCursor);
            matrixAInput.setSelection(cursorPos + appendLength);
            clearResult();
        }
    }

    /**
     * Same insertion at the cursor as appendToMatrixA, applied to matrix B only while B is being
     * edited.
     */
    public void appendToMatrixB(String equationItem) {
        if (editingMatrixB) {
            String inputText = matrixBInput.getText().toString();
            int appendLength = equationItem.length();
            int cursorPos = matrixBInput.getSelectionStart();
            if (cursorPos < 0) {cursorPos = 0;}
            String textBeforeCursor = matrixBInput.getText().toString().substring(0, cursorPos);
            String textAfterCursor = matrixBInput.getText().toString().substring(cursorPos);
            matrixBInput.setText(textBeforeCursor + equationItem + textAfterCursor);
            matrixBInput.setSelection(cursorPos + appendLength);
            clearResult();
        }
    }

    /**
     * Same insertion at the cursor as appendToMatrixA, applied to matrix C only while C is being
     * edited.
     */
    public void appendToMatrixC(String equationItem) {
        if (editingMatrixC) {
            String inputText = matrixCInput.getText().toString();
            int appendLength = equationItem.length();
            int cursorPos = matrixCInput.getSelectionStart();
            if (cursorPos < 0) {cursorPos = 0;}
            String textBeforeCursor = matrixCInput.getText().toString().substring(0, cursorPos);
            String textAfterCursor = matrixCInput.getText().toString().substring(cursorPos);
            matrixCInput.setText(textBeforeCursor + equationItem + textAfterCursor);
            matrixCInput.setSelection(cursorPos + appendLength);
            clearResult();
        }
    }

    /**
     * Removes the character just before the cursor in A's field and moves the cursor back by one.
     * With "[12]" and the cursor at 3, the result is "[1]" with the cursor at 2. At cursor 0 it
     * returns early without clearing the result; on empty text it only clears the result.
     */
    public final void backspaceA(){
        if (matrixAInput.getText().toString().length() > 0) {
            int position = matrixAInput.getSelectionStart();
            if (position <= 0) {
                return;
            }

            String textBeforeCursor = matrixAInput.getText().toString().substring(0, position);
            String textAfterCursor = matrixAInput.getText().toString().substring(position);
            matrixAInput.setText(textBeforeCursor.substring(0, position - 1) + textAfterCursor);
            matrixAInput.setSelection(position - 1);
        }
        clearResult();
    }

    /**
     * Same cursor-based delete as backspaceA, applied to B's field.
     */
    public final void backspaceB(){
        if (matrixBInput.getText().toString().length() > 0) {
            int position = matrixBInput.getSelectionStart();
            if (position <= 0) {
                return;
            }

            String textBeforeCursor = matrixBInput.getText().toString().substring(0, position);
            String textAfterCursor = matrixBInput.getText().toString().substring(position);

            matrixBInput.setText(textBeforeCursor.substring(0, position - 1) + textAfterCursor);
            matrixBInput.setSelection(position - 1);
        }
        clearResult();
    }

    /**
     * Same cursor-based delete as backspaceA, applied to C's field.
     */
    public final void backspaceC(){
        if (matrixCInput.getText().toString().length() > 0) {
            int position = matrixCInput.getSelectionStart();
            if (position <= 0) {
                return;
            }

            String textBeforeCursor = matrixCInput.getText().toString().substring(0, position);
            String textAfterCursor = matrixCInput.getText().toString().substring(position);

            matrixCInput.setText(textBeforeCursor.substring(0, position - 1) + textAfterCursor);
            matrixCInput.setSelection(position - 1);
        }
        clearResult();
    }

    /**
     * Resets A to an empty 1x1 state: empty text, spinners at position 1, a 1x1 array of nulls and
     * hasMatrixA false. The equation is cleared too, because it may hold MatA, DetrA or other
     * tokens that would now refer to no saved matrix.
     */
    public final void clearMatrixA() {

        matrixAInput.setText("");

        spinnerRowA.setSelection(1);
        spinnerColA.setSelection(1);

        colsA = 1;
        rowsA = 1;
        savedMatrixA = new BigDecimal [rowsA] [colsA];
        hasMatrixA = false;

        clearResult();
        equationInput.setText("");
    }

    /**
     * Same reset as clearMatrixA, for matrix B, including the equation.
     */
    public final void clearMatrixB() {

        matrixBInput.setText("");

        spinnerRowB.setSelection(1);
        spinnerColB.setSelection(1);

        colsB = 1;
        rowsB = 1;
        savedMatrixB = new BigDecimal [rowsB] [colsB];
        hasMatrixB = false;

        clearResult();
        equationInput.setText("");
    }

    /**
     * Same reset as clearMatrixA, for matrix C, including the equation.
     */
    public final void clearMatrixC() {

        matrixCInput.setText("");

        spinnerRowC.setSelection(1);
        spinnerColC.setSelection(1);

        colsC = 1;
        rowsC = 1;
        savedMatrixC = new BigDecimal [rowsC] [colsC];
        hasMatrixC = false;

        clearResult();
        equationInput.setText("");
    }

    /**
     * Empties the result view. resultMatrix is replaced by a 1x1 null array only when
     * hasResultMatrix is set, so after a scalar result the result arrays are left as they are.
     */
    public final void clearResult(){
        matrixResultView.setText("");
        if (hasResultMatrix){
            resultCols = 1;
            resultRows = 1;
            resultMatrix = new BigDecimal [resultRows] [resultCols];
            hasResultMatrix = false;
        }
    }

    /**
     * Digit keys call all four append methods, and each method checks its own flag. The digit
     * therefore lands in the equation when no matrix is being edited, or in the single matrix
     * being edited, never in both.
     */
    public void onAddKey0(View view) {
        appendToEquation("0");
        appendToMatrixA("0");
        appendToMatrixB("0");
        appendToMatrixC("0");
    }

    public void onAddKey1(View view) {
        appendToEquation("1");
        appendToMatrixA("1");
        appendToMatrixB("1");
        appendToMatrixC("1");
    }

    public void onAddKey2(View view) {
        appendToEquation("2");
        appendToMatrixA("2");
        appendToMatrixB("2");
        appendToMatrixC("2");
    }

    public void onAddKey3(View view) {
        appendToEquation("3");
        appendToMatrixA("3");
        appendToMatrixB("3");
        appendToMatrixC("3");
    }

    public void onAddKey4(View view) {
        appendToEquation("4");
        appendToMatrixA("4");
        appendToMatrixB("4");
        appendToMatrixC("4");
    }

    public void onAddKey5(View view) {
        appendToEquation("5");
        appendToMatrixA("5");
        appendToMatrixB("5");
        appendToMatrixC("5");
    }

    public void onAddKey6(View view) {
        appendToEquation("6");
        appendToMatrixA("6");
        appendToMatrixB("6");
        appendToMatrixC("6");
    }

    public void onAddKey7(View view) {
        appendToEquation("7");
        appendToMatrixA("7");
        appendToMatrixB("7");
        appendToMatrixC("7");
    }

    public void onAddKey8(View view) {
        appendToEquation("8");
        appendToMatrixA("8");
        appendToMatrixB("8");
        appendToMatrixC("8");
    }

    public void onAddKey9(View view) {
        appendToEquation("9");
        appendToMatrixA("9");
        appendToMatrixB("9");
        appendToMatrixC("9");
    }

    @SuppressLint("SetTextI18n")
    public void onAddKeyCloseElement(View view) {                                                     //function to append a closing element of row or matrix when matrix is being entered
        if (editingMatrix) {
            if (editingMatrixA) {
                if (lastChar(matrixAInput.getText().toString()) == '[' || lastChar(matrixAInput.getText().toString()) == ']') {
                    appendToMatrixA("]");
                }
                else {
                    appendToMatrixA("][");
                }
            }

            if (editingMatrixB) {
                if (lastChar(matrixBInput.getText().toString()) == '[' || lastChar(matrixBInput.getText().toString()) == ']') {
                    appendToMatrixB("]");
                }
                else {
                    appendToMatrixB("][");
                }
            }

            if (editingMatrixC) {
                if (lastChar(matrixCInput.getText().toString()) == '[' || lastChar(matrixCInput.getText().toString()) == ']') {
                    appendToMatrixC("]");
                }
                else {
                    appendToMatrixC("][");
                }
            }
        }
        else {
            showMessage("Invalid entry: ] is valid for Matrix input only");
        }
    }

    /**
     * The dot goes to the same target as a digit. onMatrixResult checks dot placement in the
     * equation, and onSave hands cell text to ExpressionEvaluator.
     */
    public void onAddKeyDot(View view) {
        appendToEquation(".");
        appendToMatrixA(".");
        appendToMatrixB(".");
        appendToMatrixC(".");
    }

    /**
     * Token keys refuse input while a matrix is being edited, because the token would end up
     * inside a cell, and they require a saved matrix. The inserted "DetrA" is rewritten into
     * marker form by onMatrixResult.
     */
    public void onAddKeyDeterminantA(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixA) {appendToEquation("DetrA");}
            else {showMessage("Matrix A is not filled cannot be used as input");}
        }
    }

    public void onAddKeyDeterminantB(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixB) {appendToEquation("DetrB");}
            else {showMessage("Matrix B is not filled cannot be used as input");}
        }
    }

    public void onAddKeyDeterminantC(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixC) {appendToEquation("DetrC");}
            else {showMessage("Matrix C is not filled cannot be used as input");}
        }
    }

    /**
     * Operators are also inserted into a matrix cell being edited. onSave evaluates each cell's
     * text as an expression rather than as a plain number.
     */
    public void onAddKeyDiv(View view) {
        appendToEquation("/");
        appendToMatrixA("/");
        appendToMatrixB("/");
        appendToMatrixC("/");
    }

    /**
     * Same guard as the determinant keys; "InverseA" is later rewritten into marker form by
     * onMatrixResult.
     */
    public void onAddKeyInverseA(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixA) {appendToEquation("InverseA");}
            else {showMessage("Matrix A is not filled cannot be used as input");}
        }
    }

    public void onAddKeyInverseB(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixB) {appendToEquation("InverseB");}
            else {showMessage("Matrix B is not filled cannot be used as input");}
        }
    }

    public void onAddKeyInverseC(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixC) {appendToEquation("InverseC");}
            else {showMessage("Matrix C is not filled cannot be used as input");}
        }
    }

    /**
     * Same guard as the determinant keys; "MatA" stands for the saved matrix itself and is
     * rewritten into marker form by onMatrixResult.
     */
    public void onAddKeyMatA(View view) {
        if (editingMatrix) {showMessage("Matrix cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixA) {appendToEquation("MatA");}
            else {showMessage("Matrix A is not filled cannot be used as input");}
        }
    }

    public void onAddKeyMatB(View view) {
        if (editingMatrix) {showMessage("Matrix cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixB) {appendToEquation("MatB");}
            else {showMessage("Matrix B is not filled cannot be used as input");}
        }
    }

    public void onAddKeyMatC(View view) {
        if (editingMatrix) {showMessage("Matrix cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixC) {appendToEquation("MatC");}
            else {showMessage("Matrix C is not filled cannot be used as input");}
        }
    }

    /**
     * Minus goes to the equation or the edited cell. In the equation, onMatrixResult reads it as a
     * sign at the start or after * or /, and as subtraction elsewhere.
     */
    public void onAddKeyMinus(View view) {
        appendToEquation("-");
        appendToMatrixA("-");
        appendToMatrixB("-");
        appendToMatrixC("-");
    }

    public void onAddKeyMult(View view) {
        appendToEquation("*");
        appendToMatrixA("*");
        appendToMatrixB("*");
        appendToMatrixC("*");
    }

    @SuppressLint("SetTextI18n")
    public void onAddKeyNextRow(View view) {                                                     //function to start a new row when matrix is being entered
        if (editingMatrix) {
            char[] numericElements = ".0123456789".toCharArray();             //list of all numeric elements

            if (editingMatrixA) {
                char lastCharA = lastChar(matrixAInput.getText().toString());
                if (lastCharA == '[') {
                    backspaceA();
                }
                else {
                    //the open element is closed only when it ends with a number
                    for (char numericElement : numericElements) {
                        if (numericElement == lastCharA) {
                            appendToMatrixA("]");
                            break;
                        }
                    }
                }
                appendToMatrixA("\n[");
            }

            if (editingMatrixB) {
                char lastCharB = lastChar(matrixBInput.getText().toString());
                if (lastCharB == '[') {
                    backspaceB();
                }
                else {
                    for (char numericElement : numericElements) {
                        if (numericElement == lastCharB) {
                            appendToMatrixB("]");
                            break;
                        }
                    }
                }
                appendToMatrixB("\n[");
            }

            if (editingMatrixC) {
                char lastCharC = lastChar(matrixCInput.getText().toString());
                if (lastCharC == '[') {
                    backspaceC();
                }
                else {
                    for (char numericElement : numericElements) {
                        if (numericElement == lastCharC) {
                            appendToMatrixC("]");
                            break;
                        }
                    }
                }
                appendToMatrixC("\n[");
            }
        }
        else {
            showMessage("Invalid entry: NextRow is valid for Matrix input only");
        }
    }

    /**
     * Adds '[' unless the text already ends with one, so repeated presses do not stack empty
     * openings.
     */
    public void onAddKeyOpenElement(View view) {                                                 //function to append a opening element of row or matrix when matrix is being entered
        if (editingMatrix) {
            if (editingMatrixA && lastChar(matrixAInput.getText().toString()) != '[') {
                appendToMatrixA("[");
            }

            if (editingMatrixB && lastChar(matrixBInput.getText().toString()) != '[') {
                appendToMatrixB("[");
            }

            if (editingMatrixC && lastChar(matrixCInput.getText().toString()) != '[') {
                appendToMatrixC("[");
            }
        }
        else {
            showMessage("Invalid entry: [ is valid for Matrix input only");
        }
    }

    public void onAddKeyPlus(View view) {
        appendToEquation("+");
        appendToMatrixA("+");
        appendToMatrixB("+");
        appendToMatrixC("+");
    }

    /**
     * A space goes only to a matrix being edited. Inside brackets it becomes part of the cell
     * text; between cells it makes onSave fail with the missing-bracket message.
     */
    public void onAddKeySpace(View view) {
        if (editingMatrix){
            appendToMatrixA(" ");
            appendToMatrixB(" ");
            appendToMatrixC(" ");
        }
        else {
            showMessage("Invalid entry: Space is valid for Matrix input only");
        }
    }

    public void onAddKeyTransposeA(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixA) {appendToEquation("TranspA");}
            else {showMessage("Matrix A is not filled cannot be used as input");}
        }
    }

    public void onAddKeyTransposeB(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixB) {appendToEquation("TranspB");}
            else {showMessage("Matrix B is not filled cannot be used as input");}
        }
    }

    /**
     * Same guard as the other transpose keys; "TranspC" is later rewritten into marker form by
     * onMatrixResult.
     */
    public void onAddKeyTransposeC(View view) {
        if (editingMatrix) {showMessage("Matrix operation cannot be entered as element of a Matrix");}
        else {
            if (hasMatrixC) {appendToEquation("TranspC");}
            else {showMessage("Matrix C is not filled cannot be used as input");}
        }
    }

    /**
     * Clears the equation, or, while editing, clears the matrix being edited back to an empty 1x1
     * state; that clear also empties the equation.
     */
    public void onClearAll(View view) {

        if (!editingMatrix) {
            equationInput.setText("");
        }
        else {
            if (editingMatrixA) {clearMatrixA();}
            if (editingMatrixB) {clearMatrixB();}
            if (editingMatrixC) {clearMatrixC();}
        }

        clearResult();
    }

    /**
     * Removes the last token from the equation. A trailing digit, dot or operator loses one
     * character. Otherwise a whole MatX, DetrX, TranspX or InverseX token is removed by checking
     * the text before its final letter. While editing, it instead deletes the character before the
     * cursor in the matrix being edited.
     */
    public void onClearRequest(View view) {
        if (!editingMatrix) {
            try {
                String inputText = equationInput.getText().toString();
                int strLen = inputText.length();
                char[] numericElements = ".0123456789".toCharArray();             //list of all numeric elements
                char[] operators = "+-*/".toCharArray();             //list of all math operators
                char[] matrixElements = "ABC\u019c\u2139\u2145\u0166\u2507".toCharArray();                  //list of all Matrix elements
                ArrayList<String> otherFunctions = new ArrayList<>();

                otherFunctions.add("ln");
                otherFunctions.add("Log");
                otherFunctions.add("Sin");
                otherFunctions.add("Cos");
                otherFunctions.add("Tan");
                otherFunctions.add("Sinh");
                otherFunctions.add("Cosh");
                otherFunctions.add("Tanh");
                otherFunctions.add("ASin");
                otherFunctions.add("ACos");
                otherFunctions.add("ATan");
                otherFunctions.add("ASinh");
                otherFunctions.add("ACosh");
                otherFunctions.add("ATanh");
                otherFunctions.add("Abs");
                otherFunctions.add("mod");

                boolean flagNumericElement = false;

                // Only the last character is tested; "12" becomes "1", not "".
                for (int i =0;i<numericElements.length;i++){
                    if (numericElements[i] == inputText.charAt(strLen - 1)){
                        flagNumericElement = true;
                        break;
                    }
                }

                if (flagNumericElement) {
                    inputText = inputText.substring(0, strLen - 1);
                    equationInput.setText(inputText);
                }
                else {
                    boolean flagElement = false;

                    for (int i =0;i<operators.length;i++){
                        if (operators[i] == inputText.charAt(strLen - 1)){
                            flagElement = true;
                            break;
                        }
                    }

                    if (flagElement) {
                        inputText = inputText.substring(0, strLen - 1);
                        equationInput.setText(inputText);
                    }
                    else {
                        // Each test looks at the characters before the final letter: for "2*MatB"
                        // (length 6), characters 2 to 4 are "Mat", leaving "2*". The longer
                        // prefixes are tried in turn, so "DetrC" fails the "Mat" test on "etr" and
                        // then matches "Detr", leaving "". When the text is shorter than the
                        // prefix being tested, substring throws and the catch below reports it.
                        if (inputText.substring(strLen - 4, strLen - 1).equals("Mat")) {
                            inputText = inputText.substring(0, strLen - 4);
                            equationInput.setText(inputText);
                        } else if (inputText.substring(strLen - 5, strLen - 1).equals("Detr")) {
                            inputText = inputText.substring(0, strLen - 5);
                            equationInput.setText(inputText);
                        } else if (inputText.substring(strLen - 7, strLen - 1).equals("Transp")) {
                            inputText = inputText.substring(0, strLen - 7);
                            equationInput.setText(inputText);
                        } else if (inputText.substring(strLen - 8, strLen - 1).equals("Inverse")) {
                            inputText = inputText.substring(0, strLen - 8);
                            equationInput.setText(inputText);
                        } else {
                            showMessage("Could not clear, please use All clear option");
                            return;
                        }
                    }
                }
            }
            catch (Exception ex) {
                // An empty equation also ends here: charAt(-1) throws, so the user sees this
                // message. The result view is not cleared on this path.
                showMessage("unknown error while clearing, use All clear option");
                return;
            }
        }
        else {
            // Each backspace is guarded by its own flag, so only the matrix being edited loses a
            // character.
            if(editingMatrixA) {backspaceA();}
            if(editingMatrixB) {backspaceB();}
            if(editingMatrixC) {backspaceC();}
        }

        clearResult();
    }

    /**
     * Copies the field's raw text, in the same bracket form that onSave reads, as a plain-text
     * clip.
     */
    public void onCopyAToClipboard(View view) {
        String inputStr = matrixAInput.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Matrix A", inputStr);
        clipboardManager.setPrimaryClip(clipData);
    }

    public void onCopyBToClipboard(View view) {
        String inputStr = matrixBInput.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Matrix B", inputStr);
        clipboardManager.setPrimaryClip(clipData);
    }

    public void onCopyCToClipboard(View view) {
        String inputStr = matrixCInput.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Matrix Result", inputStr);
        clipboardManager.setPrimaryClip(clipData);
    }

    public void onCopyResultToClipboard(View view) {
        String inputStr = matrixResultView.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Matrix Result", inputStr);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Makes the current matrix result the saved matrix A. Its sizes and spinners follow the
     * result, with spinner position equal to count, the field shows the same bracket text, and
     * hasMatrixA is set; the editing flags are not touched. clone copies only the outer array, so
     * A shares its row arrays with resultMatrix; this code only ever replaces resultMatrix instead
     * of writing into its rows.
     */
    public void onCopyResultToMatA(View view){
        if (hasResultMatrix) {
            savedMatrixA = resultMatrix.clone();
            colsA = resultCols;
            rowsA = resultRows;
            spinnerRowA.setSelection(rowsA);
            spinnerColA.setSelection(colsA);
            String outputMatrixString = matrixToString(resultMatrix, resultRows, resultCols);
            matrixAInput.setText(outputMatrixString);
            hasMatrixA = true;
        }
        else {
            // Reached after a scalar result, a message or a clear, since each of these leaves
            // hasResultMatrix false.
            Toast.makeText(this, "The Result is not a Matrix, hence it cannot be copied to a Matrix", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same copy as onCopyResultToMatA, into matrix B.
     */
    public void onCopyResultToMatB(View view){
        if (hasResultMatrix) {
            savedMatrixB = resultMatrix.clone();
            colsB = resultCols;
            rowsB = resultRows;
            spinnerRowB.setSelection(rowsB);
            spinnerColB.setSelection(colsB);
            String outputMatrixString = matrixToString(resultMatrix, resultRows, resultCols);
            matrixBInput.setText(outputMatrixString);
            hasMatrixB = true;
        }
        else {
            Toast.makeText(this, "The Result is not a Matrix, hence it cannot be copied to a Matrix", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same copy as onCopyResultToMatA, into matrix C.
     */
    public void onCopyResultToMatC(View view){
        if (hasResultMatrix) {
            savedMatrixC = resultMatrix.clone();
            colsC = resultCols;
            rowsC = resultRows;
            spinnerRowC.setSelection(rowsC);
            spinnerColC.setSelection(colsC);
            String outputMatrixString = matrixToString(resultMatrix, resultRows, resultCols);
            matrixCInput.setText(outputMatrixString);
            hasMatrixC = true;
        }
        else {
            Toast.makeText(this, "The Result is not a Matrix, hence it cannot be copied to a Matrix", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {

        // adManager is null when ads were refused in onCreate.
        if (adManager != null)
            adManager.destroyAds();

        super.onDestroy();
    }

    /**
     * Toggles editing of A. Starting claims the single editing slot, reads the size from the
     * spinners (at least 1x1), seeds "[" into an empty field and unlocks the spinners. Cancelling
     * releases the slot and puts back the text of the saved matrix, or clears A when none was
     * saved. A press while another matrix is being edited only shows a message.
     */
    public void onEditA(View view) {

        if (editingMatrix) {
            if (editingMatrixA) {
                editingMatrix = false;
                editingMatrixA = false;

                spinnerRowA.setEnabled(false);
                spinnerColA.setEnabled(false);

                matrixAInput.clearFocus();

                // The restore discards everything typed during the edit, using the counts set from
                // the spinners when editing began.
                if (hasMatrixA) {
                    String outputMatrixString = matrixToString(savedMatrixA, rowsA, colsA);
                    matrixAInput.setText(outputMatrixString);
                    showMessage("editing cancelled, matrix restored to original values");
                }
                else {
                    clearMatrixA();
                    showMessage("editing cancelled");
                }

                editAButton.setText("Edit A");
            }
            else {
                showMessage("Another matrix is already being edited, please save first before editing");
            }
        }
        else {
            editingMatrix = true;
            editingMatrixA = true;

            // Spinner positions become the working size; position 0 would mean zero rows or
            // columns, so it is moved to 1 in both the spinner and the count.
            rowsA = spinnerRowA.getSelectedItemPosition();
            colsA = spinnerColA.getSelectedItemPosition();

            if (rowsA == 0) {spinnerRowA.setSelection(1); rowsA = 1;}
            if (colsA == 0) {spinnerColA.setSelection(1); colsA = 1;}

            // An empty field is seeded with "[" so the first digit typed starts a cell.
            if (matrixAInput.getText().toString().isEmpty()) {appendToMatrixA("[");}

            spinnerRowA.setEnabled(true);
            spinnerColA.setEnabled(true);

            matrixAInput.isFocused();

            // While editing, the Edit button serves as cancel; the cancel branch and onSave put
            // the label back.
            editAButton.setText("Cancel");
        }

    }

    /**
     * Same toggle as onEditA, for matrix B, using the shared editingMatrix slot.
     */
    public void onEditB(View view) {

        if (editingMatrix) {
            if (editingMatrixB) {
                editingMatrix = false;
                editingMatrixB = false;

                spinnerRowB.setEnabled(false);
                spinnerColB.setEnabled(false);

                matrixBInput.clearFocus();

                if (hasMatrixB) {
                    String outputMatrixString = matrixToString(savedMatrixB, rowsB, colsB);
                    matrixBInput.setText(outputMatrixString);
                    showMessage("editing cancelled, matrix restored to original values");
                }
                else {
                    clearMatrixB();
                    showMessage("editing cancelled");
                }

                editBButton.setText("Edit B");
            }
            else {
                showMessage("Another matrix is already being edited, please save first before editing");
            }
        }
        else {
            editingMatrix = true;
            editingMatrixB = true;

            rowsB = spinnerRowB.getSelectedItemPosition();
            colsB = spinnerColB.getSelectedItemPosition();

            if (rowsB == 0) {spinnerRowB.setSelection(1); rowsB = 1;}
            if (colsB == 0) {spinnerColB.setSelection(1); colsB = 1;}

            if (matrixBInput.getText().toString().isEmpty()) {appendToMatrixB("[");}

            spinnerRowB.setEnabled(true);
            spinnerColB.setEnabled(true);

            matrixBInput.isFocused();

            editBButton.setText("Cancel");
        }

    }

    /**
     * Same toggle as onEditA, for matrix C, using the shared editingMatrix slot.
     */
    public void onEditC(View view) {

        if (editingMatrix) {
            if (editingMatrixC) {
                editingMatrix = false;
                editingMatrixC = false;

                spinnerRowC.setEnabled(false);
                spinnerColC.setEnabled(false);

                matrixCInput.clearFocus();

                if (hasMatrixC) {
                    String outputMatrixString = matrixToString(savedMatrixC, rowsC, colsC);
                    matrixCInput.setText(outputMatrixString);
                    showMessage("editing cancelled, matrix restored to original values");
                }
                else {
                    clearMatrixC();
                    showMessage("editing cancelled");
                }

                editCButton.setText("Edit C");
            }
            else {
                showMessage("Another matrix is already being edited, please save first before editing");
            }
        }
        else {
            editingMatrix = true;
            editingMatrixC = true;

            rowsC = spinnerRowC.getSelectedItemPosition();
            colsC = spinnerColC.getSelectedItemPosition();

            if (rowsC == 0) {spinnerRowC.setSelection(1); rowsC = 1;}
            if (colsC == 0) {spinnerColC.setSelection(1); colsC = 1;}

            if (matrixCInput.getText().toString().isEmpty()) {appendToMatrixC("[");}

            spinnerRowC.setEnabled(true);
            spinnerColC.setEnabled(true);

            matrixCInput.isFocused();

            editCButton.setText("Cancel");
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        switch (i) {
            case 0: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
            case 1: {
                Intent intent = new Intent(this, ScientificCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
            case 2: {
                Intent intent = new Intent(this, EMICalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
            case 3: {
                Intent intent = new Intent(this, CompoundInterestCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
            case 4: {
                Intent intent = new Intent(this, SolveLinearEquation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
            case 5: {
                Intent intent = new Intent(this, SolveQuadraticEquation.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
            case 7: {
                Intent intent = new Intent(this, FormulaCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
            case 8: {
                Intent intent = new Intent(this, Help.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent); break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Evaluates the equation in four stages. It first checks that each A, B or C is followed by an
     * operator, then rewrites the matrix tokens into marker-wrapped names. It splits the result
     * into at most ten operands with the operators between them, then runs two passes: one folds
     * every run of * and / into its first operand, the next adds and subtracts left to right.
     * Errors leave the labelled block with an error CalcInput that is shown as a message; a
     * success is rounded to six places, shown, and may trigger the one-time interstitial.
     */
    public void onMatrixResult(View view) {
        //for pre-process, verifying if invalid symbols are not entered

        char[] numericElements = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        char[] numericElements_1 = ("0123456789").toCharArray();
        char[] numericElements_2 = (".0123456789").toCharArray();
        char[] numericElements_3 = (".0123456789E").toCharArray();
        char[] numericElements_4 = "eπ".toCharArray();
        char[] operators = "+-*/".toCharArray();             //list of all math operators
        // Characters that may belong to a matrix operand: the three names, the markers used in the
        // rewrite below, and the marker used for intermediate results.
        char[] matrixElements = "ABC\u019c\u2139\u2145\u0166\u2507".toCharArray();                  //list of all Matrix elements and their markers
        ArrayList<String> otherFunctions = new ArrayList<>();
        char[] rootSymbol = "√".toCharArray();
        char[] symbols = "ì!%".toCharArray();


        otherFunctions.add("ln");
        otherFunctions.add("Log");
        otherFunctions.add("Sin");
        otherFunctions.add("Cos");
        otherFunctions.add("Tan");
        otherFunctions.add("Sinh");
        otherFunctions.add("Cosh");
        otherFunctions.add("Tanh");
        otherFunctions.add("ASin");
        otherFunctions.add("ACos");
        otherFunctions.add("ATan");
        otherFunctions.add("ASinh");
        otherFunctions.add("ACosh");
        otherFunctions.add("ATanh");
        otherFunctions.add("Abs");
        otherFunctions.add("mod");

        // Stays true while the input passes the check; it turns false at the first A, B or C whose
        // next character is not +, -, * or /.
        boolean flag_InvalidChar = true;

        char[] inputCharacterList = equationInput.getText().toString().toCharArray();
        int strLen = equationInput.getText().toString().length();

        // The loop stops one short of the end so that i + 1 is always in range; a name in last
        // position is therefore accepted. "MatA*2" passes, while "MatAMatB" fails because 'A' is
        // followed by 'M'. None of the other letters in the keypad tokens is an uppercase A, B or
        // C, so only the matrix names are tested.
        for (int i = 0; i<strLen-1;i++) {                           //Loop to pass through all the characters in input
            if (inputCharacterList[i] == 'A' || inputCharacterList[i] == 'B' || inputCharacterList[i] == 'C') {
                char nextChar = inputCharacterList[i + 1];

                boolean invalidInput = true;

                for (int j = 0; j < operators.length; j++) {
                    if (operators[j] == nextChar ) {
                        invalidInput = false;
                        break;
                    }
                }
                if (invalidInput) {
                    flag_InvalidChar = false;
                    break;
                }
            }
        }


        if (!flag_InvalidChar) {
            showMessage("invalid input Equation");
        }
        else {
            // The local String shadows the static EditText of the same name, which is why the
            // field is read through this.equationInput.
            String equationInput = this.equationInput.getText().toString();

            //each matrix operation is replaced by its marker around the matrix name
            equationInput = equationInput.replaceAll("MatA", "\u019cA\u019c");
            equationInput = equationInput.replaceAll("DetrA", "\u2145A\u2145");
            equationInput = equationInput.replaceAll("TranspA", "\u0166A\u0166");
            equationInput = equationInput.replaceAll("InverseA", "\u2139A\u2139");

            equationInput = equationInput.replaceAll("MatB", "\u019cB\u019c");
            equationInput = equationInput.replaceAll("DetrB", "\u2145B\u2145");
            equationInput = equationInput.replaceAll("TranspB", "\u0166B\u0166");
            equationInput = equationInput.replaceAll("InverseB", "\u2139B\u2139");

            equationInput = equationInput.replaceAll("MatC", "\u019cC\u019c");
            equationInput = equationInput.replaceAll("DetrC", "\u2145C\u2145");
            equationInput = equationInput.replaceAll("TranspC", "\u0166C\u0166");
            equationInput = equationInput.replaceAll("InverseC", "\u2139C\u2139");

            CalcInput calcInput;

            int equationLength = equationInput.length();
            char[] equationChars = equationInput.toCharArray();
            // Fixed capacity of ten operands and ten operator slots; the splitter refuses input
            // beyond that. intermediateMatrices is reset here, so slots from an earlier
            // calculation are never read.
            String[] operands = new String[10];
            char[] operatorList = new char[10];
            MatrixSolver.intermediateMatrices = new BigDecimal[10][][];
            int operandCount = 0;
            int operandIndex = 0;
            int operatorIndex = 0;
            String currentOperand = "";

            // Every break solve assigns calcInput first, and the normal end of the block assigns
            // it too. Java's definite-assignment rule for calcInput depends on this, so any new
            // exit must also set it.
            solve:
            {
                //splitting the equation into operands and operators
                for (int pos = 0; pos < equationLength; pos++) {
                    // Walks the rewritten equation one character at a time, building
                    // currentOperand from digits, '.', 'E', names and markers, and closing it at
                    // each binary operator. For "2+3*4", this yields operands "2", "3" and "4",
                    // operators '+' and '*', and operandCount 3.
                    char currentChar = equationChars[pos];

                    boolean isNumericChar = currentChar == '1' || currentChar == '2' || currentChar == '3'
                            || currentChar == '4' || currentChar == '5' || currentChar == '6' || currentChar == '7'
                            || currentChar == '8' || currentChar == '9' || currentChar == '0' || currentChar == '.'
                            || currentChar == 'E';

                    boolean isMatrixElement = false;
                    if (!isNumericChar) {
                        for (int j = 0; j < matrixElements.length; j++) {
                            if (matrixElements[j] == currentChar) {
                                isMatrixElement = true;
                                break;
                            }
                        }
                    }

                    if (!isNumericChar && !isMatrixElement) {
                        // Any character that is neither operand material nor + - * / rejects the
                        // whole equation, for example a lowercase letter.
                        if (currentChar != '+' && currentChar != '-' && currentChar != '*' && currentChar != '/') {
                            calcInput = new CalcInput("", true, "Error RMF23: Invalid input character");
                            break solve;
                        }

                        boolean isSign = currentChar == '+' || currentChar == '-';

                        // A leading + or - starts the first operand as its sign, so "-2*3" gives
                        // the operands "-2" and "3".
                        if (pos == 0 && isSign) {
                            //sign of the first operand
                            currentOperand = String.valueOf(currentChar);
                        }
                        else if (pos != 0 && (equationChars[pos - 1] == '*' || equationChars[pos - 1] == '/') && isSign) {
                            //sign of an operand following a multiplication or division
                            if (pos >= equationLength - 1 || (equationChars[pos + 1] == '*' || equationChars[pos + 1] == '/'
                                    || equationChars[pos + 1] == '+' || equationChars[pos + 1] == '-')) {
                                // After * or /, a sign followed by another operator or by the end
                                // leaves no operand, as in "2*-*3" or "2*-".
                                calcInput = new CalcInput("", true, "Error RMF19: Missing Operand, please check the input");
                                break solve;
                            }
                            // The sign starts the next operand: "2*-3" gives operands "2" and "-3"
                            // with the single operator '*'.
                            currentOperand = String.valueOf(currentChar);
                        }
                        else {
                            // A binary operator must be followed by something and preceded by a
                            // finished operand. "2+" fails with RMF22, and "2+-3" fails with
                            // RMF20, because a sign is recognised only at the start or after * or
                            // /.
                            if (pos >= equationLength - 1) {
                                calcInput = new CalcInput("", true, "Error RMF22: Enter last Operand");
                                break solve;
                            }
                            // Each operator stores the operand before it. With operandCount
                            // already 10, the next operator is refused; the tenth operator is
                            // accepted, but then the final operand fails the RMF07 check, so at
                            // most nine operators and ten operands get through.
                            if (operandCount >= 10) {
                                calcInput = new CalcInput("", true, "Error RMF21: Operation with more than 10 Operators not supported.");
                                break solve;
                            }
                            if (currentOperand.equals("")) {
                                calcInput = new CalcInput("", true, "Error RMF20: missing operand in between operators");
                                break solve;
                            }
                            // operatorList[i] always sits between operands[i] and operands[i + 1];
                            // both passes below rely on this pairing.
                            operatorList[operatorIndex] = currentChar;
                            operatorIndex++;
                            operands[operandIndex] = currentOperand;
                            operandIndex++;
                            operandCount++;
                            currentOperand = "";
                        }
                    }
                    else {
                        // Two dots in a row, as in "1..2", are refused, and so are a second dot
                        // in one number, as in "1.2.3", and a dot with no digit on either side.
                        if (currentChar == '.' && pos - 1 >= 0 && equationChars[pos - 1] == '.') {
                            calcInput = new CalcInput("", true, "Error RMF05: Multiple dots entered consecutively");
                            break solve;
                        }
                        // Java's && binds tighter than ||. A dot is therefore refused when the
                        // operand already has one, or when the operand does not end in a digit and
                        // the dot is not followed by a digit. ".5" passes because '5' follows,
                        // "2." passes because the operand ends in 2, "1.2.3" fails on the second
                        // dot, and a lone "." at the end fails.
                        if (currentChar == '.' && (currentOperand.contains(".") || !currentOperand.matches(".*[0-9]")
                                && (pos == equationLength - 1 || !Character.isDigit(equationChars[pos + 1])))) {
                            calcInput = new CalcInput("", true, "Error RMF05: Invalid placement of dot in a number");
                            break solve;
                        }

                        currentOperand = currentOperand + currentChar;

                        // The last character closes the final operand, since no operator follows
                        // it.
                        if (pos == equationLength - 1) {
                            if (operandCount >= 10) {
                                calcInput = new CalcInput("", true, "Error RMF07: Operation with more than 10 operands not supported");
                                break solve;
                            }
                            if (currentOperand.equals("")) {
                                calcInput = new CalcInput("", true, "Error RMF06: missing operand in between operators");
                                break solve;
                            }
                            operands[operandIndex] = currentOperand;
                            operandIndex++;
                            operandCount++;
                            currentOperand = "";
                        }
                    }
                }

                //multiplication and division are solved first, the result is stored in place of the first operand
                //and the operator is marked with 's'
                for (int k = 0; k < operandCount; k++) {
                    // First pass: for each * or /, operands k and k + 1 are combined, the result
                    // replaces operands[k], and the operator is marked 's'. The inner loop then
                    // keeps folding while the following operator is also * or /, always writing
                    // the running result back to operands[startIndex]. For "2*3/4", operands[0]
                    // first holds 6 and then the quotient 1.5, both operators are marked, and
                    // operands 1 and 2 are skipped in the second pass.
                    if (operatorList[k] == '*' || operatorList[k] == '/') {
                        // Placeholders, so every variable is definitely assigned; each branch
                        // below overwrites only the ones it uses.
                        BigDecimal resultValue = new BigDecimal(1);
                        BigDecimal leftValue = new BigDecimal(0);
                        BigDecimal rightValue = new BigDecimal(0);
                        BigDecimal[][] leftMatrix = new BigDecimal[1][1];
                        BigDecimal[][] rightMatrix = new BigDecimal[1][1];
                        BigDecimal[][] operationMatrix = new BigDecimal[1][1];
                        int startIndex = k;

                        boolean leftIsMatrix;
                        // Operands for which isMatrixOperand is true are resolved by
                        // evaluateOperand. Its result may be a matrix or a decimal and may carry
                        // an error flag, whose message ends the calculation. Other operands are
                        // parsed directly with new BigDecimal.
                        if (matrixCalculator.isMatrixOperand(operands[k])) {
                            CalcInput operand = matrixCalculator.evaluateOperand(operands[k]);
                            if (operand.flag) {
                                calcInput = new CalcInput("", true, operand.message);
                                break solve;
                            }
                            if (operand.isMatrix) {
                                leftMatrix = matrixCalculator.copyMatrix(operand.matrix);
                                leftIsMatrix = true;
                            } else {
                                leftValue = operand.decimal;
                                leftIsMatrix = false;
                            }
                        } else {
                            leftValue = new BigDecimal(operands[k]);
                            leftIsMatrix = false;
                        }

                        boolean rightIsMatrix;
                        if (matrixCalculator.isMatrixOperand(operands[k + 1])) {
                            CalcInput operand = matrixCalculator.evaluateOperand(operands[k + 1]);
                            if (operand.flag) {
                                calcInput = new CalcInput("", true, operand.message);
                                break solve;
                            }
                            if (operand.isMatrix) {
                                rightMatrix = matrixCalculator.copyMatrix(operand.matrix);
                                rightIsMatrix = true;
                            } else {
                                rightValue = operand.decimal;
                                rightIsMatrix = false;
                            }
                        } else {
                            rightValue = new BigDecimal(operands[k + 1]);
                            rightIsMatrix = false;
                        }

                        char operator = operatorList[k];
                        boolean resultIsMatrix;
                        // Multiplication covers four cases: two scalars directly, a scalar and a
                        // matrix in either order through multiplyByScalar, and two matrices
                        // through multiplyMatrices. Each solver result is checked for its flag and
                        // may come back as either a matrix or a decimal.
                        if (operator == '*') {
                            if (!leftIsMatrix && !rightIsMatrix) {
                                resultValue = leftValue.multiply(rightValue);
                                resultIsMatrix = false;
                            } else if (!leftIsMatrix && rightIsMatrix) {
                                // The matrix is passed with its row count and the length of row 0
                                // as the column count; rows are expected to be as long as row 0.
                                CalcInput product = matrixCalculator.multiplyByScalar(rightMatrix, rightMatrix.length, rightMatrix[0].length, leftValue);
                                if (product.flag) {
                                    calcInput = new CalcInput("", true, product.message);
                                    break solve;
                                }
                                if (!product.isMatrix) {
                                    resultValue = product.decimal;
                                    resultIsMatrix = false;
                                } else {
                                    operationMatrix = product.matrix;
                                    resultIsMatrix = true;
                                }
                            } else if (leftIsMatrix && !rightIsMatrix) {
                                CalcInput product = matrixCalculator.multiplyByScalar(leftMatrix, leftMatrix.length, leftMatrix[0].length, rightValue);
                                if (product.flag) {
                                    calcInput = new CalcInput("", true, product.message);
                                    break solve;
                                }
                                if (!product.isMatrix) {
                                    resultValue = product.decimal;
                                    resultIsMatrix = false;
                                } else {
                                    operationMatrix = product.matrix;
                                    resultIsMatrix = true;
                                }
                            } else if (leftIsMatrix && rightIsMatrix) {
                                // Both shapes go to multiplyMatrices; if it sets its flag, its
                                // message is passed on unchanged as the calculation error.
                                CalcInput product = matrixCalculator.multiplyMatrices(leftMatrix, leftMatrix.length, leftMatrix[0].length,
                                        rightMatrix, rightMatrix.length, rightMatrix[0].length);
                                if (product.flag) {
                                    calcInput = new CalcInput("", true, product.message);
                                    break solve;
                                }
                                if (product.isMatrix) {
                                    operationMatrix = matrixCalculator.copyMatrix(product.matrix);
                                    resultIsMatrix = true;
                                } else {
                                    resultValue = product.decimal;
                                    resultIsMatrix = false;
                                }
                            } else {
                                calcInput = new CalcInput("", true, "Unknown error in multiplication");
                                break solve;
                            }
                            // Marking the operator 's' tells the second pass that operands[k + 1]
                            // was already consumed here.
                            operatorList[k] = 's';
                        } else if (operator == '/') {
                            if (!leftIsMatrix && !rightIsMatrix) {
                                // Zero is detected with compareTo, so 0.00 also counts as zero.
                                // Scalar division keeps 12 decimal places, rounding half up: 1/3
                                // gives 0.333333333333, later shown as 0.333333.
                                if (rightValue.compareTo(new BigDecimal(0)) == 0) {
                                    calcInput = new CalcInput("", true, "Error RMF24: division with 0 is not possible");
                                    break solve;
                                }
                                resultValue = leftValue.divide(rightValue, 12, BigDecimal.ROUND_HALF_UP);
                                resultIsMatrix = false;
                            } else if (!leftIsMatrix && rightIsMatrix) {
                                // Dividing a scalar by a matrix is always refused, before any
                                // solver call.
                                calcInput = new CalcInput("", true, "Cannot divide a scala by a matrix");
                                break solve;
                            } else if (leftIsMatrix && !rightIsMatrix) {
                                // The zero divisor is caught here, before divideByScalar is
                                // called.
                                if (rightValue.compareTo(new BigDecimal(0)) == 0) {
                                    calcInput = new CalcInput("", true, "Cannot divide a matrix by zero");
                                    break solve;
                                }
                                CalcInput quotient = matrixCalculator.divideByScalar(leftMatrix, leftMatrix.length, leftMatrix[0].length, rightValue);
                                if (quotient.flag) {
                                    calcInput = new CalcInput("", true, quotient.message);
                                    break solve;
                                }
                                if (!quotient.isMatrix) {
                                    resultValue = quotient.decimal;
                                    resultIsMatrix = false;
                                } else {
                                    operationMatrix = quotient.matrix;
                                    resultIsMatrix = true;
                                }
                            } else if (leftIsMatrix && rightIsMatrix) {
                                // Both shapes go to divideMatrices; if it sets its flag, its
                                // message is passed on unchanged as the calculation error.
                                CalcInput quotient = matrixCalculator.divideMatrices(leftMatrix, leftMatrix.length, leftMatrix[0].length,
                                        rightMatrix, rightMatrix.length, rightMatrix[0].length);
                                if (quotient.flag) {
                                    calcInput = new CalcInput("", true, quotient.message);
                                    break solve;
                                }
                                if (!quotient.isMatrix) {
                                    resultValue = quotient.decimal;
                                    resultIsMatrix = false;
                                } else {
                                    operationMatrix = quotient.matrix;
                                    resultIsMatrix = true;
                                }
                            } else {
                                calcInput = new CalcInput("", true, "Unknown error in multiplication");
                                break solve;
                            }
                            operatorList[k] = 's';
                        } else {
                            calcInput = new CalcInput("", true, "Error RMF25: error in prioritizing Multiplication and division");
                            break solve;
                        }

                        // A matrix result is kept in intermediateMatrices at index k, and the
                        // operand text becomes k wrapped in the intermediate marker, so the slot
                        // number and the text agree. A scalar result is stored as its plain
                        // string.
                        if (resultIsMatrix) {
                            MatrixSolver.intermediateMatrices[k] = matrixCalculator.copyMatrix(operationMatrix);
                            operands[k] = "\u2507" + k + "\u2507";
                        } else {
                            operands[k] = String.valueOf(resultValue);
                        }

                        //chained multiplications and divisions continue on the same result
                        for (; operatorList[k + 1] == '*' || operatorList[k + 1] == '/'; k++) {
                            if (resultIsMatrix) {
                                leftMatrix = matrixCalculator.copyMatrix(operationMatrix);
                                leftIsMatrix = true;
                            } else {
                                leftIsMatrix = false;
                                leftValue = resultValue;
                            }

                            if (matrixCalculator.isMatrixOperand(operands[k + 2])) {
                                CalcInput operand = matrixCalculator.evaluateOperand(operands[k + 2]);
                                if (operand.flag) {
                                    calcInput = new CalcInput("", true, operand.message);
                                    break solve;
                                }
                                if (operand.isMatrix) {
                                    rightMatrix = matrixCalculator.copyMatrix(operand.matrix);
                                    rightIsMatrix = true;
                                } else {
                                    rightValue = operand.decimal;
                                    rightIsMatrix = false;
                                }
                            } else {
                                rightValue = new BigDecimal(operands[k + 2]);
                                rightIsMatrix = false;
                            }

                            char nextOperator = operatorList[k + 1];
                            if (nextOperator == '*') {
                                if (!leftIsMatrix && !rightIsMatrix) {
                                    resultValue = leftValue.multiply(rightValue);
                                    resultIsMatrix = false;
                                } else if (!leftIsMatrix && rightIsMatrix) {
                                    CalcInput product = matrixCalculator.multiplyByScalar(rightMatrix, rightMatrix.length, rightMatrix[0].length, leftValue);
                                    if (product.flag) {
                                        calcInput = new CalcInput("", true, product.message);
                                        break solve;
                                    }
                                    if (!product.isMatrix) {
                                        resultValue = product.decimal;
                                        resultIsMatrix = false;
                                    } else {
                                        operationMatrix = product.matrix;
                                        resultIsMatrix = true;
                                    }
                                } else if (leftIsMatrix && !rightIsMatrix) {
                                    CalcInput product = matrixCalculator.multiplyByScalar(leftMatrix, leftMatrix.length, leftMatrix[0].length, rightValue);
                                    if (product.flag) {
                                        calcInput = new CalcInput("", true, product.message);
                                        break solve;
                                    }
                                    if (!product.isMatrix) {
                                        resultValue = product.decimal;
                                        resultIsMatrix = false;
                                    } else {
                                        operationMatrix = product.matrix;
                                        resultIsMatrix = true;
                                    }
                                } else if (leftIsMatrix && rightIsMatrix) {
                                    CalcInput product = matrixCalculator.multiplyMatrices(leftMatrix, leftMatrix.length, leftMatrix[0].length,
                                            rightMatrix, rightMatrix.length, rightMatrix[0].length);
                                    if (product.flag) {
                                        calcInput = new CalcInput("", true, product.message);
                                        break solve;
                                    }
                                    if (product.isMatrix) {
                                        operationMatrix = product.matrix;
                                        resultIsMatrix = true;
                                    } else {
                                        resultValue = product.decimal;
                                        resultIsMatrix = false;
                                    }
                                } else {
                                    calcInput = new CalcInput("", true, "Unknown error in multiplication");
                                    break solve;
                                }
                                // The following operator is marked, so its right operand is
                                // skipped in the second pass just like the first one.
                                operatorList[k + 1] = 's';
                            } else if (nextOperator == '/') {
                                if (!leftIsMatrix && !rightIsMatrix) {
                                    if (rightValue.compareTo(new BigDecimal(0)) == 0) {
                                        calcInput = new CalcInput("", true, "Error RMF24: division with 0 is not possible");
                                        break solve;
                                    }
                                    resultValue = leftValue.divide(rightValue, 12, BigDecimal.ROUND_HALF_UP);
                                    resultIsMatrix = false;
                                } else if (!leftIsMatrix && rightIsMatrix) {
                                    calcInput = new CalcInput("", true, "Cannot divide a scalar by a matrix");
                                    break solve;
                                } else if (leftIsMatrix && !rightIsMatrix) {
                                    if (rightValue.compareTo(new BigDecimal(0)) == 0) {
                                        calcInput = new CalcInput("", true, "Cannot divide a matrix by zero");
                                        break solve;
                                    }
                                    CalcInput quotient = matrixCalculator.divideByScalar(leftMatrix, leftMatrix.length, leftMatrix[0].length, rightValue);
                                    if (quotient.flag) {
                                        calcInput = new CalcInput("", true, quotient.message);
                                        break solve;
                                    }
                                    if (quotient.isMatrix) {
                                        operationMatrix = quotient.matrix;
                                        resultIsMatrix = true;
                                    } else {
                                        resultValue = quotient.decimal;
                                        resultIsMatrix = false;
                                    }
                                } else if (leftIsMatrix && rightIsMatrix) {
                                    CalcInput quotient = matrixCalculator.divideMatrices(leftMatrix, leftMatrix.length, leftMatrix[0].length,
                                            rightMatrix, rightMatrix.length, rightMatrix[0].length);
                                    if (quotient.flag) {
                                        calcInput = new CalcInput("", true, quotient.message);
                                        break solve;
                                    }
                                    if (quotient.isMatrix) {
                                        operationMatrix = quotient.matrix;
                                        resultIsMatrix = true;
                                    } else {
                                        resultValue = quotient.decimal;
                                        resultIsMatrix = false;
                                    }
                                } else {
                                    calcInput = new CalcInput("", true, "Unknown error in multiplication");
                                    break solve;
                                }
                                operatorList[k + 1] = 's';
                            } else {
                                calcInput = new CalcInput("", true, "Error RMF27: error in prioritizing Multiplication and division");
                                break solve;
                            }

                            // Results of a run always go back to operands[startIndex]. Scalar
                            // results here pass through the solver's decimalFormat before being
                            // stored as text, while the first step of the run used String.valueOf.
                            if (resultIsMatrix) {
                                MatrixSolver.intermediateMatrices[startIndex] = matrixCalculator.copyMatrix(operationMatrix);
                                operands[startIndex] = "\u2507" + startIndex + "\u2507";
                            } else {
                                operands[startIndex] = matrixCalculator.decimalFormat.format(resultValue);
                            }
                        }
                    }
                }

                //addition and subtraction of the remaining operands, operators marked 's' are skipped
                BigDecimal total = new BigDecimal(0);
                BigDecimal[][] totalMatrix = new BigDecimal[1][1];
                boolean totalIsMatrix = false;
                for (int idx = 0; idx < operandCount; idx++) {
                    BigDecimal leftValue = new BigDecimal(0);
                    BigDecimal rightValue = new BigDecimal(0);
                    BigDecimal[][] leftMatrix = new BigDecimal[1][1];
                    BigDecimal[][] rightMatrix = new BigDecimal[1][1];

                    // The first operand seeds the running value; a plain number leaves
                    // totalIsMatrix at its initial false.
                    if (idx == 0) {
                        if (matrixCalculator.isMatrixOperand(operands[idx])) {
                            CalcInput operand = matrixCalculator.evaluateOperand(operands[idx]);
                            if (operand.flag) {
                                calcInput = new CalcInput("", true, operand.message);
                                break solve;
                            }
                            if (operand.isMatrix) {
                                totalMatrix = matrixCalculator.copyMatrix(operand.matrix);
                                totalIsMatrix = true;
                            } else {
                                total = operand.decimal;
                                totalIsMatrix = false;
                            }
                        } else {
                            total = new BigDecimal(operands[idx]);
                        }
                    } else {
                        boolean leftIsMatrix;
                        // The running value becomes the left operand; a matrix total is copied
                        // through the solver before use.
                        if (totalIsMatrix) {
                            leftMatrix = matrixCalculator.copyMatrix(totalMatrix);
                            leftIsMatrix = true;
                        } else {
                            leftIsMatrix = false;
                            leftValue = total;
                        }

                        boolean rightIsMatrix;
                        if (matrixCalculator.isMatrixOperand(operands[idx])) {
                            CalcInput operand = matrixCalculator.evaluateOperand(operands[idx]);
                            if (operand.flag) {
                                calcInput = new CalcInput("", true, operand.message);
                                break solve;
                            }
                            if (operand.isMatrix) {
                                rightMatrix = matrixCalculator.copyMatrix(operand.matrix);
                                rightIsMatrix = true;
                            } else {
                                rightValue = operand.decimal;
                                rightIsMatrix = false;
                            }
                        } else {
                            rightValue = new BigDecimal(operands[idx]);
                            rightIsMatrix = false;
                        }

                        char operator = operatorList[idx - 1];
                        // '+' adds two matrices element by element only when both sizes match: 2x2
                        // plus 2x2 works, while 2x2 plus 2x3 is refused. A matrix and a scalar
                        // cannot be added, and two scalars add directly.
                        if (operator == '+') {
                            if (leftIsMatrix && rightIsMatrix) {
                                int rows1 = leftMatrix.length;
                                int cols1 = leftMatrix[0].length;
                                int rows2 = rightMatrix.length;
                                int cols2 = rightMatrix[0].length;
                                BigDecimal[][] sumMatrix = new BigDecimal[rows1][cols1];
                                CalcInput sum;
                                if (rows1 == rows2 && cols1 == cols2) {
                                    for (int row = 0; row < rows1; row++) {
                                        for (int col = 0; col < cols1; col++) {
                                            sumMatrix[row][col] = leftMatrix[row][col].add(rightMatrix[row][col]);
                                        }
                                    }
                                    sum = new CalcInput(sumMatrix, rows1, cols1, false, "");
                                } else {
                                    sum = new CalcInput(sumMatrix, rows1, cols1, true,
                                            "Both matrices must have same dimensions to be able to add them");
                                }
                                if (sum.flag) {
                                    calcInput = new CalcInput("", true, sum.message);
                                    break solve;
                                }
                                if (sum.isMatrix) {
                                    totalMatrix = matrixCalculator.copyMatrix(sum.matrix);
                                    totalIsMatrix = true;
                                    // continue skips the totalIsMatrix = false at the end of the
                                    // iteration, which must run only after a scalar step; the
                                    // matrix branches of both + and - depend on this.
                                    continue;
                                }
                                total = sum.decimal;
                            } else if ((!leftIsMatrix && rightIsMatrix) || (leftIsMatrix && !rightIsMatrix)) {
                                calcInput = new CalcInput("", true, "It is not possible to add a matrix with a scalar");
                                break solve;
                            } else if (!leftIsMatrix && !rightIsMatrix) {
                                total = leftValue.add(rightValue);
                            } else {
                                calcInput = new CalcInput("", true, "Unknown error occurred in Addition/Subtraction");
                                break solve;
                            }
                        } else if (operator == '-') {
                            // '-' follows the same size rule as '+', subtracting element by
                            // element.
                            if (leftIsMatrix && rightIsMatrix) {
                                int rows1 = leftMatrix.length;
                                int cols1 = leftMatrix[0].length;
                                int rows2 = rightMatrix.length;
                                int cols2 = rightMatrix[0].length;
                                BigDecimal[][] differenceMatrix = new BigDecimal[rows1][cols1];
                                CalcInput difference;
                                if (rows1 == rows2 && cols1 == cols2) {
                                    for (int row = 0; row < rows1; row++) {
                                        for (int col = 0; col < cols1; col++) {
                                            differenceMatrix[row][col] = leftMatrix[row][col].subtract(rightMatrix[row][col]);
                                        }
                                    }
                                    difference = new CalcInput(differenceMatrix, rows1, cols1, false, "");
                                } else {
                                    difference = new CalcInput(differenceMatrix, rows1, cols1, true,
                                            "Both matrices must have same dimensions to be able to subtract");
                                }
                                if (difference.flag) {
                                    calcInput = new CalcInput("", true, difference.message);
                                    break solve;
                                }
                                if (difference.isMatrix) {
                                    totalMatrix = matrixCalculator.copyMatrix(difference.matrix);
                                    totalIsMatrix = true;
                                    continue;
                                }
                                total = difference.decimal;
                            } else if ((!leftIsMatrix && rightIsMatrix) || (leftIsMatrix && !rightIsMatrix)) {
                                calcInput = new CalcInput("", true, "It is not possible to add a matrix with a scalar");
                                break solve;
                            } else if (!leftIsMatrix && !rightIsMatrix) {
                                total = leftValue.subtract(rightValue);
                            } else {
                                calcInput = new CalcInput("", true, "Unknown error occurred in Addition/Subtraction");
                                break solve;
                            }
                        } else if (operator == 's') {
                            // 's' means this operand was folded into an earlier one, so total and
                            // totalIsMatrix stay unchanged.
                            continue;
                        } else {
                            // The splitter stores only + - * / and the first pass turns * and /
                            // into 's', so any other value ends here with RMF29.
                            calcInput = new CalcInput("", true, "Error RMF29: Invalid Character or operator");
                            break solve;
                        }
                        // Reached only after a scalar + or -, so the running value is a scalar
                        // again.
                        totalIsMatrix = false;
                    }
                }

                if (totalIsMatrix) {
                    calcInput = new CalcInput(totalMatrix, true, false, "calculation succesful");
                } else {
                    calcInput = new CalcInput(total, false, false, "calculation succesful");
                }
            }

            // Every error path built its CalcInput with the flag set, so its message is shown
            // instead of a result.
            if (calcInput.flag) {
                showMessage(calcInput.message);
            }
            else {
                if (calcInput.isMatrix) {
                    BigDecimal[][] calculatedMatrix = calcInput.matrix;
                    BigDecimal[][] roundedMatrix;
                    if (calculatedMatrix == null) {
                        roundedMatrix = null;
                    }
                    else {
                        //copy of the matrix result of operation
                        roundedMatrix = new BigDecimal[calculatedMatrix.length][];
                        for (int i = 0; i < calculatedMatrix.length; i++) {
                            roundedMatrix[i] = calculatedMatrix[i].clone();
                        }

                        //for loop to round off each element of matrix to 6 decimal places
                        for (int i = 0; i < roundedMatrix.length; i++){
                            // Entries with more than six decimal places are rounded half up to
                            // six: 1.500000000000 becomes 1.500000, while 2.5 keeps its scale of
                            // 1. The column count comes from row 0, so rows are expected to be
                            // equally long.
                            for (int j = 0; j < roundedMatrix[0].length; j++){
                                if(roundedMatrix[i][j].scale() > 6){
                                    roundedMatrix[i][j] = roundedMatrix[i][j].setScale(6, BigDecimal.ROUND_HALF_UP);
                                }
                            }
                        }
                    }

                    resultMatrix = roundedMatrix;                                            //saving the matrix result as a static field
                    resultRows = calcInput.rows;                                             //saving the rows of the resulted matrix as static variable
                    resultCols = calcInput.cols;                                             //saving the columns of the resulted matrix as static variable
                    hasResultMatrix = true;

                    // showResult reads the static resultMatrix and counts set just above; a null
                    // matrix is reported as a message instead, and that message's clearResult
                    // resets the result state again.
                    if (resultMatrix != null) {showResult("Result is Matrix with row = " + resultRows + " and Column = " + resultCols, true);}
                    else {showMessage("The result is a null matrix, please check input");}
                }
                else {
                    // A scalar result clears hasResultMatrix, so the copy-to-matrix handlers
                    // refuse until a matrix result is shown.
                    hasResultMatrix = false;
                    BigDecimal result = calcInput.decimal;

                    //Rounding off to 6 decimal places

                    if(result.scale() > 6){
                        result = result.setScale(6, BigDecimal.ROUND_HALF_UP);
                    }

                    showResult(String.valueOf(result), false);
                }

                // Show Ad after 1 operation
                if(resultCount >= 1 && adShownCount < 1 && adManager != null && adManager.showInterstitial()){
                    adShownCount++;
                }else{
                    resultCount++;
                }

            }
        }
    }

    @Override
    public void onResume() {
        // Reapplies the immersive flags and marks this screen in the mode spinner again. That
        // second step matters because the mode spinner may show another entry after the user left
        // through it and came back by reorder-to-front.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onResume();

        spinnerMatrix.setSelection(6);

        // The soft keyboard is suppressed again on API 21 and later, so the keypad stays the only
        // input after the screen returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            equationInput.setShowSoftInputOnFocus(false);
            matrixAInput.setShowSoftInputOnFocus(false);
            matrixBInput.setShowSoftInputOnFocus(false);
            matrixCInput.setShowSoftInputOnFocus(false);
        }

        // The banner is shown on every resume and destroyed on every pause, so it exists only
        // between the two.
        if (adManager != null)
            adManager.showBanner();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        if (adManager != null)
            adManager.destroyBanner();
        super.onPause();
    }

    /**
     * Clears all three matrices, each clear also emptying the equation, and then the result; the
     * hasMatrix flags are already false after each clear.
     */
    public void onResetAllMatrices(View view) {
        clearMatrixA();
        hasMatrixA = false;

        clearMatrixB();
        hasMatrixB = false;

        clearMatrixC();
        hasMatrixC = false;

        clearResult();
    }

    @SuppressLint("SetTextI18n")
    public void onSave(View view) {                                                                    //this function will check and verify the input validity of the matrix and then do saving procedure

        if(editingMatrix) {

            if(editingMatrixA) {
                // An empty field cannot be saved; the user must cancel or enter at least one cell.
                if (matrixAInput.getText().toString().isEmpty()) {showMessage("Cannot save an empty matrix, please cancel or enter at least one element"); return;}

                int strLen = matrixAInput.getText().toString().length();
                // A trailing '[' left by NextRow or CloseElement is dropped first, and the text is
                // read again afterwards, so "[1]\n[" saves as a single row.
                if(matrixAInput.getText().toString().charAt(strLen-1) == '[') {
                    matrixAInput.setText(matrixAInput.getText().toString().substring(0, strLen-1));
                }

                saveRowIndex = 1;
                saveColIndex = 1;

                // These locals shadow the static rowsA, colsA and savedMatrixA. The statics are
                // written only at the end, so a failed parse leaves the previous saved matrix
                // intact.
                int rowsA = spinnerRowA.getSelectedItemPosition();
                int colsA = spinnerColA.getSelectedItemPosition();

                if (rowsA == 0 || colsA == 0){showMessage("Save not possible : Selected number of rows/columns are invalid"); return;}

                BigDecimal[][] savedMatrixA = new BigDecimal [rowsA] [colsA];                                       //creating a new matrix of selected rows and columns

                char [] characterList = matrixAInput.getText().toString().toCharArray();
                int strLen2 = matrixAInput.length();

                // '[' starts a cell whose content runs to the next ']' or to the end of the text.
                // '\n' moves to the next row and resets the column, and any other character
                // outside a cell, such as a space between cells, fails the save. After a cell, i
                // points at its ']', and the loop's i++ steps past it. The text "[1][2]\n[3][4]\n"
                // that matrixToString produces parses back, its final newline only raising the row
                // cursor with no cell after it.
                for (int i = 0; i < strLen2 ; i++) {
                    if (characterList[i] == '['){
                        i++;
                        String elementToParse = "";
                        while (i < strLen2){
                            if (characterList[i] != ']'){
                                elementToParse = elementToParse + characterList[i];
                                i++;
                            }
                            else {
                                break;
                            }
                        }

                        // An empty cell such as "[]" fails the save instead of becoming 0.
                        if (elementToParse.equals("")) {
                            showMessage("Could not save: One of the elements of matrix is missing");
                            return;
                        }
                        else {
                            // Size is checked per cell: a third cell in a row of a 2-column
                            // matrix, or any cell in row 3 of a 2-row matrix, is refused with the
                            // row number in the message.
                            if (saveColIndex > colsA) {
                                showMessage("Number of entered elements in Row " + saveRowIndex + " is greater than matrix size, please correct input or change matrix size");
                                return;
                            }
                            else if (saveRowIndex > rowsA) {
                                showMessage("Number of entered Rows " + saveRowIndex + " is greater than matrix size, please correct input or change matrix size");
                                return;
                            }
                            else {

                                try {

                                    // The cell text goes to ExpressionEvaluator rather than being
                                    // parsed directly. Its text result is then parsed with new
                                    // BigDecimal, and any exception from either step becomes the
                                    // generic message below.
                                    ExpressionEvaluator expressionEvaluator = new ExpressionEvaluator();
                                    CalcInput calcInput = expressionEvaluator.evaluate(elementToParse);

                                    if (calcInput.flag) {
                                        showMessage("Could not solve the equation within matrix element, check input");
                                        return;
                                    } else {
                                        String result = calcInput.text;
                                        savedMatrixA[saveRowIndex - 1][saveColIndex - 1] = new BigDecimal(result);
                                    }
                                }
                                catch (Exception ex) {
                                    showMessage("unknown error while saving Matrix, pleas re-check your input in matrix");
                                    return;
                                }

                                saveColIndex++;
                            }
                        }
                    }
                    else if(characterList[i] == '\n') {
                        saveRowIndex++;
                        saveColIndex = 1;
                    }
                    else {
                        showMessage("Could not save: missing opening square bracket for one of the elements");
                        return;
                    }
                }

                //to assign 0 to blanks

                for(int i = 0; i < savedMatrixA.length; i++) {
                    for (int j = 0; j < savedMatrixA[0].length; j++) {
                        if (savedMatrixA[i][j] == null) {
                            savedMatrixA[i][j] = new BigDecimal("0");
                        }
                    }
                }

                // The parsed matrix and its size are committed to the static fields only now,
                // after every cell has been checked.
                MatrixOperations.savedMatrixA = savedMatrixA; MatrixOperations.rowsA = rowsA; MatrixOperations.colsA = colsA;
                hasMatrixA = true;
                editingMatrix = false;
                editingMatrixA = false;

                spinnerRowA.setEnabled(false);
                spinnerColA.setEnabled(false);

                matrixAInput.clearFocus();

                String outputMatrixString = matrixToString(savedMatrixA, rowsA, colsA);
                // The field is rewritten in canonical form, one "[value]" cell per entry with
                // zeros filled in, so the text matches the stored matrix.
                matrixAInput.setText(outputMatrixString);

                editAButton.setText("Edit A");

                // The saved matrix also becomes the shown result with hasResultMatrix set, so it
                // can be copied straight into another matrix.
                resultMatrix = matrixCalculator.copyMatrix(savedMatrixA);
                resultRows = rowsA;
                resultCols = colsA;
                hasResultMatrix = true;
                showResult("Mstrix A Saved Successfully", true);

                Toast.makeText(this, "Saved successfully", Toast.LENGTH_SHORT).show();
            }

            // B follows the same steps as A. Each block runs only when its flag is set, and
            // onEditA/B/C allow only one editing flag at a time, so at most one block runs per
            // call.
            if(editingMatrixB) {
                if (matrixBInput.getText().toString().isEmpty()) {showMessage("Cannot save an empty matrix, please cancel or enter at least one element"); return;}

                int strLen = matrixBInput.getText().toString().length();
                if(matrixBInput.getText().toString().charAt(strLen-1) == '[') {
                    matrixBInput.setText(matrixBInput.getText().toString().substring(0, strLen-1));
                }

                saveRowIndex = 1;
                saveColIndex = 1;

                int rowsB = spinnerRowB.getSelectedItemPosition();
                int colsB = spinnerColB.getSelectedItemPosition();

                if (rowsB == 0 || colsB == 0){showMessage("Save not possible : Selected number of rows/columns are invalid"); return;}

                BigDecimal[][] savedMatrixB = new BigDecimal [rowsB] [colsB];                                       //creating a new matrix of selected rows and columns

                char [] characterList = matrixBInput.getText().toString().toCharArray();
                int strLen2 = matrixBInput.length();

                for (int i = 0; i < strLen2 ; i++) {
                    if (characterList[i] == '['){
                        i++;
                        String elementToParse = "";
                        while (i < strLen2){
                            if (characterList[i] != ']'){
                                elementToParse = elementToParse + characterList[i];
                                i++;
                            }
                            else {
                                break;
                            }
                        }

                        if (elementToParse.equals("")) {
                            showMessage("Could not save: One of the elements of matrix is missing");
                            return;
                        }
                        else {
                            if (saveColIndex > colsB) {
                                showMessage("Number of entered elements in Row " + saveRowIndex + " is greater than matrix size, please correct input or change matrix size");
                                return;
                            }
                            else if (saveRowIndex > rowsB) {
                                showMessage("Number of entered Rows " + saveRowIndex + " is greater than matrix size, please correct input or change matrix size");
                                return;
                            }
                            else {

                                try {

                                    ExpressionEvaluator expressionEvaluator = new ExpressionEvaluator();
                                    CalcInput calcInput = expressionEvaluator.evaluate(elementToParse);

                                    if (calcInput.flag) {
                                        showMessage("Could not solve the equation within matrix element, check input");
                                        return;
                                    } else {
                                        String result = calcInput.text;
                                        savedMatrixB[saveRowIndex - 1][saveColIndex - 1] = new BigDecimal(result);
                                    }
                                }
                                catch (Exception ex) {
                                    showMessage("unknown error while saving Matrix, pleas re-check your input in matrix");
                                    return;
                                }

                                saveColIndex++;
                            }
                        }
                    }
                    else if(characterList[i] == '\n') {
                        saveRowIndex++;
                        saveColIndex = 1;
                    }
                    else {
                        showMessage("Could not save: missing opening square bracket for one of the elements");
                        return;
                    }
                }

                //to assign 0 to blanks

                for(int i = 0; i < savedMatrixB.length; i++) {
                    for (int j = 0; j < savedMatrixB[0].length; j++) {
                        if (savedMatrixB[i][j] == null) {
                            savedMatrixB[i][j] = new BigDecimal("0");
                        }
                    }
                }

                // The parsed B and its size are committed only after every cell has been checked.
                MatrixOperations.savedMatrixB = savedMatrixB; MatrixOperations.rowsB = rowsB; MatrixOperations.colsB = colsB;
                hasMatrixB = true;
                editingMatrix = false;
                editingMatrixB = false;

                spinnerRowB.setEnabled(false);
                spinnerColB.setEnabled(false);

                matrixBInput.clearFocus();

                String outputMatrixString = matrixToString(savedMatrixB, rowsB, colsB);
                matrixBInput.setText(outputMatrixString);

                editBButton.setText("Edit B");

                resultMatrix = matrixCalculator.copyMatrix(savedMatrixB);
                resultRows = rowsB;
                resultCols = colsB;
                hasResultMatrix = true;
                showResult("Matrix B Saved Successfully:", true);

                Toast.makeText(this, "Saved successfully", Toast.LENGTH_SHORT).show();

            }

            // C follows the same steps as A, with its own spinners, field and statics.
            if(editingMatrixC) {
                if (matrixCInput.getText().toString().isEmpty()) {showMessage("Cannot save an empty matrix, please cancel or enter at least one element"); return;}

                int strLen = matrixCInput.getText().toString().length();
                if(matrixCInput.getText().toString().charAt(strLen-1) == '[') {
                    matrixCInput.setText(matrixCInput.getText().toString().substring(0, strLen-1));
                }

                saveRowIndex = 1;
                saveColIndex = 1;

                int rowsC = spinnerRowC.getSelectedItemPosition();
                int colsC = spinnerColC.getSelectedItemPosition();

                if (rowsC == 0 || colsC == 0){showMessage("Save not possible : Selected number of rows/columns are invalid"); return;}

                BigDecimal[][] savedMatrixC = new BigDecimal [rowsC] [colsC];                                       //creating a new matrix of selected rows and columns

                char [] characterList = matrixCInput.getText().toString().toCharArray();
                int strLen2 = matrixCInput.length();

                for (int i = 0; i < strLen2 ; i++) {
                    if (characterList[i] == '['){
                        i++;
                        String elementToParse = "";
                        while (i < strLen2){
                            if (characterList[i] != ']'){
                                elementToParse = elementToParse + characterList[i];
                                i++;
                            }
                            else {
                                break;
                            }
                        }

                        if (elementToParse.equals("")) {
                            showMessage("Could not save: One of the elements of matrix is missing");
                            return;
                        }
                        else {
                            if (saveColIndex > colsC) {
                                showMessage("Number of entered elements in Row " + saveRowIndex + " is greater than matrix size, please correct input or change matrix size");
                                return;
                            }
                            else if (saveRowIndex > rowsC) {
                                showMessage("Number of entered Rows " + saveRowIndex + " is greater than matrix size, please correct input or change matrix size");
                                return;
                            }
                            else {
                                try {

                                    ExpressionEvaluator expressionEvaluator = new ExpressionEvaluator();
                                    CalcInput calcInput = expressionEvaluator.evaluate(elementToParse);

                                    if (calcInput.flag) {
                                        showMessage("Could not solve the equation within matrix element, check input");
                                        return;
                                    } else {
                                        String result = calcInput.text;
                                        savedMatrixC[saveRowIndex - 1][saveColIndex - 1] = new BigDecimal(result);
                                    }
                                }
                                catch (Exception ex) {
                                    showMessage("unknown error while saving Matrix, pleas re-check your input in matrix");
                                    return;
                                }

                                saveColIndex++;
                            }
                        }
                    }
                    else if(characterList[i] == '\n') {
                        saveRowIndex++;
                        saveColIndex = 1;
                    }
                    else {
                        showMessage("Could not save: missing opening square bracket for one of the elements");
                        return;
                    }
                }

                //to assign 0 to blanks

                for(int i = 0; i < savedMatrixC.length; i++) {
                    for (int j = 0; j < savedMatrixC[0].length; j++) {
                        if (savedMatrixC[i][j] == null) {
                            savedMatrixC[i][j] = new BigDecimal("0");
                        }
                    }
                }

                // The parsed C and its size are committed only after every cell has been checked.
                MatrixOperations.savedMatrixC = savedMatrixC; MatrixOperations.rowsC = rowsC; MatrixOperations.colsC = colsC;
                hasMatrixC = true;
                editingMatrix = false;
                editingMatrixC = false;

                spinnerRowC.setEnabled(false);
                spinnerColC.setEnabled(false);

                matrixCInput.clearFocus();

                String outputMatrixString = matrixToString(savedMatrixC, rowsC, colsC);
                matrixCInput.setText(outputMatrixString);

                editCButton.setText("Edit C");

                resultMatrix = matrixCalculator.copyMatrix(savedMatrixC);
                resultRows = rowsC;
                resultCols = colsC;
                hasResultMatrix = true;
                showResult("Matrix C saved Successfully:", true);

                Toast.makeText(this, "Saved successfully", Toast.LENGTH_SHORT).show();
            }

        }
        else {
            // Save has an effect only in editing mode; otherwise nothing is parsed or stored.
            showMessage("Nothing Saved: Save option applicable only when editing matrix");
        }

    }
}
