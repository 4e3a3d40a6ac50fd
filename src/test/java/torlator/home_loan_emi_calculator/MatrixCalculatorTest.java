/*
 * Robolectric tests for the matrix screen. Matrices A, B and C are edited with keys and saved,
 * then expressions built from MatA, MatB, MatC, TrA, DetrA, InvA and the operator keys are
 * evaluated and their result text checked. MatrixOperations keeps its stored-matrix flags, editing
 * flags and history in static fields that survive between activity instances, so openCalculator
 * resets them all before building a new screen. The helpers layer on one another: typeKeys presses
 * keys, edit opens a matrix and sizes it, enter edits from empty and saves, and evaluate clears,
 * presses and reads.
 */
package torlator.home_loan_emi_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torlator.home_loan_emi_calculator.Keys.clip;
import static torlator.home_loan_emi_calculator.Keys.opened;
import static torlator.home_loan_emi_calculator.Keys.press;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixCalculatorTest {

    MatrixOperations calculator;

    @Before
    public void openCalculator() {
        MatrixOperations.hasMatrixA = MatrixOperations.hasMatrixB = MatrixOperations.hasMatrixC = false;
        MatrixOperations.editingMatrix = MatrixOperations.editingMatrixA = false;
        MatrixOperations.editingMatrixB = MatrixOperations.editingMatrixC = false;
        MatrixOperations.hasResultMatrix = false;
        MatrixOperations.historyText = "";
        calculator = Robolectric.buildActivity(MatrixOperations.class).setup().get();
    }

    String shown(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    /**
     * Spinner selection callbacks run only once the main looper idles.
     */
    void select(int spinnerId, int position) {
        ((Spinner) calculator.findViewById(spinnerId)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types with the keys: ']' closes an element, '|' starts the next row. */
    void typeKeys(String keys) {
        for (char c : keys.toCharArray()) {
            // Any other character, ']' included, presses the key with the same text.
            press(calculator, c == '|' ? "Row" : c == '-' ? "−" : String.valueOf(c));
        }
    }

    /** Presses Edit for the matrix and picks its size. */
    void edit(char matrix, int rows, int cols) {
        // The Edit buttons are clicked by id because their label switches between Edit A and
        // Cancel.
        calculator.findViewById(matrix == 'A' ? R.id.EditA : matrix == 'B' ? R.id.EditB : R.id.EditC).performClick();
        size(matrix, rows, cols);
    }

    void size(char matrix, int rows, int cols) {
        select(matrix == 'A' ? R.id.spinnerRowA : matrix == 'B' ? R.id.spinnerRowB : R.id.spinnerRowC, rows);
        select(matrix == 'A' ? R.id.spinnerColA : matrix == 'B' ? R.id.spinnerColB : R.id.spinnerColC, cols);
    }

    /** Edits the matrix from empty (AC clears the matrix under edit and its size) and saves it. */
    void enter(char matrix, int rows, int cols, String keys) {
        edit(matrix, rows, cols);
        // Edit opens the matrix with a leading [ already in place, which is why typing 1]2|3]4
        // shows [1][2]. AC clears that bracket together with the size, so the size is picked again
        // and [ is typed first.
        press(calculator, "AC");
        size(matrix, rows, cols);
        typeKeys("[" + keys);
        press(calculator, "Save");
    }

    String evaluate(String... keys) {
        // AC first, so each evaluation starts from an empty equation.
        press(calculator, "AC");
        press(calculator, keys);
        press(calculator, "=");
        return shown(R.id.MatrixResult);
    }

    void enterAB() {
        enter('A', 2, 2, "1]2|3]4");
        enter('B', 2, 2, "2]0|0]2");
    }

    @Test
    public void matricesAreEnteredWithTheKeysAndSaved() {
        edit('A', 2, 2);
        typeKeys("1]2|3]4");
        // Before Save the text is left open at the last element. Saving closes it and ends each
        // row with a newline. It also copies the matrix into the result view, shows its size as
        // rows X columns, and turns Cancel back into Edit A.
        assertEquals("[1][2]\n[3][4", shown(R.id.MatrixA));
        press(calculator, "Save");
        assertTrue(MatrixOperations.hasMatrixA);
        assertEquals("[1][2]\n[3][4]\n", shown(R.id.MatrixA));
        assertEquals("[1][2]\n[3][4]\n", shown(R.id.MatrixResult));
        assertEquals("2X2", shown(R.id.RowColMatResult));
        assertEquals("Edit A", shown(R.id.EditA));

        enter('B', 1, 3, "5]6]7");
        assertEquals("[5][6][7]\n", shown(R.id.MatrixB));
        enter('C', 2, 1, "8|9");
        assertEquals("[8]\n[9]\n", shown(R.id.MatrixC));

        // Pressing Edit again while editing cancels: the typed 5 is discarded and the saved values
        // come back.
        edit('A', 2, 2);
        assertEquals("Cancel", shown(R.id.EditA));
        typeKeys("5");
        calculator.findViewById(R.id.EditA).performClick();
        assertEquals("editing cancelled, matrix restored to original values", shown(R.id.MatrixResult));
        assertEquals("[1][2]\n[3][4]\n", shown(R.id.MatrixA));

        // A failed save leaves editing open, so the next Edit click is a cancel that restores A.
        // Evaluating 2 × A then confirms the stored values: [2][4] over [6][8].
        edit('A', 3, 3);
        typeKeys("]]");
        press(calculator, "Save");
        assertEquals("Could not save: missing opening square bracket for one of the elements", shown(R.id.MatrixResult));
        calculator.findViewById(R.id.EditA).performClick();
        assertEquals("[1][2]\n[3][4]\n", shown(R.id.MatrixA));
        assertEquals("[2][4]\n[6][8]\n", evaluate("2", "×", "MatA"));
    }

    @Test
    public void savingRefusesBadMatrixText() {
        edit('A', 1, 1);
        // Each refusal leaves A unsaved. The cases are empty text, a closing bracket with nothing
        // before it, a second element in a 1×1 row, and column position 0, which the screen
        // reports as an invalid size. Pressing MatA while editing is refused too.
        press(calculator, "C", "Save");
        assertEquals("Cannot save an empty matrix, please cancel or enter at least one element", shown(R.id.MatrixResult));
        typeKeys("[1]]");
        press(calculator, "Save");
        assertEquals("Could not save: One of the elements of matrix is missing", shown(R.id.MatrixResult));
        press(calculator, "AC");
        typeKeys("[1]2");
        press(calculator, "Save");
        assertEquals("Number of entered elements in Row 1 is greater than matrix size, please correct input or change matrix size",
                shown(R.id.MatrixResult));
        select(R.id.spinnerColA, 0);
        press(calculator, "Save");
        assertEquals("Save not possible : Selected number of rows/columns are invalid", shown(R.id.MatrixResult));
        assertFalse(MatrixOperations.hasMatrixA);
        press(calculator, "MatA");
        assertEquals("Matrix cannot be entered as element of a Matrix", shown(R.id.MatrixResult));
    }

    @Test
    public void expressionsOverTheMatricesEvaluate() {
        enterAB();
        // With A = [1 2; 3 4] and B = 2I, A×B = 2A. A+B adds 2 on the diagonal and A−B subtracts
        // it. TrA swaps 2 and 3. DetrA = 1·4 − 2·3 = −2, reported as a scalar with six decimals.
        assertEquals("[2][4]\n[6][8]\n", evaluate("MatA", "×", "MatB"));
        assertEquals(" Result is Matrix ", shown(R.id.NameMatResult));
        assertEquals("2X2", shown(R.id.RowColMatResult));
        assertEquals("[3][2]\n[3][6]\n", evaluate("MatA", "+", "MatB"));
        assertEquals("[-1][2]\n[3][2]\n", evaluate("MatA", "−", "MatB"));
        assertEquals("[2][4]\n[6][8]\n", evaluate("2", "×", "MatA"));
        assertEquals("[1][3]\n[2][4]\n", evaluate("TrA"));
        assertEquals("-2.000000", evaluate("DetrA"));
        assertEquals(" Result is Scalar ", shown(R.id.NameMatResult));
        // A scalar result can be combined further: −2 + 9 = 7.
        assertEquals("7.000000", evaluate("DetrA", "+", "9"));
        // Division multiplies by the inverse, and B⁻¹ = ½I halves every entry. InvA = (1/−2)·[4
        // −2; −3 1] = [−2 1; 1.5 −0.5]. Division and inversion show six decimals, while sums and
        // products of whole entries show none.
        assertEquals("[0.500000][1.000000]\n[1.500000][2.000000]\n", evaluate("MatA", "÷", "MatB"));
        assertEquals("[-2.000000][1.000000]\n[1.500000][-0.500000]\n", evaluate("InvA"));

        // Entering C again replaces it, size included. 2A plus a matrix of ones gives [3 5; 7 9],
        // and the 3×3 anti-diagonal matrix has determinant −1.
        enter('C', 2, 2, "1]1|1]1");
        assertEquals("[3][5]\n[7][9]\n", evaluate("MatA", "×", "MatB", "+", "MatC"));
        enter('C', 3, 3, "0]0]1|0]1]0|1]0]0");
        assertEquals("-1.000000", evaluate("DetrC"));
    }

    @Test
    public void mismatchedMatricesGiveTheCodesMessages() {
        enterAB();
        // C is 2×3, so it has no determinant and can't be added to the 2×2 A. C×A fails because
        // C's 3 columns differ from A's 2 rows. For these messages the title view reads Result
        // Message.
        enter('C', 2, 3, "1]2]3|4]5]6");
        assertEquals("The given matrix is not a square matrix, hence we cannot find its determinant", evaluate("DetrC"));
        assertEquals(" Result Message ", shown(R.id.NameMatResult));
        assertEquals("Both matrices must have same dimensions to be able to add them", evaluate("MatA", "+", "MatC"));
        assertEquals("Matrix multiplication is possible only if no. of columns of first matrix is equal to no. of rows in second matrix",
                evaluate("MatC", "×", "MatA"));
        assertEquals("It is not possible to add a matrix with a scalar", evaluate("MatA", "+", "2"));
        // A scalar divided by 0 or 0.0 gives RMF24, while a matrix divided by 0.0 gets its own
        // message. An operator followed by − with no operand, a dot right after an operator, and a
        // second dot in one number are each reported as errors.
        assertEquals("Error RMF24: division with 0 is not possible", evaluate("DetrA", "÷", "0"));
        assertEquals("Error RMF24: division with 0 is not possible", evaluate("2", "÷", "0", ".", "0"));
        assertEquals("Cannot divide a matrix by zero", evaluate("MatA", "÷", "0", ".", "0"));
        assertEquals("Error RMF19: Missing Operand, please check the input", evaluate("2", "×", "−"));
        assertEquals("Error RMF05: Invalid placement of dot in a number", evaluate("2", "+", "."));
        assertEquals("Error RMF05: Invalid placement of dot in a number", evaluate("1", ".", "2", ".", "3"));
        // C = [1 2; 2 4] has determinant 4 − 4 = 0, so neither A ÷ C nor InvC can be computed.
        enter('C', 2, 2, "1]2|2]4");
        assertEquals("division is not possible because Determinant of second matrix is zero hence it is not possible to find its inverse"
                + "\n Note that, there is no such thing as division in matrices, Dividing matrix A by matrix B actually means multiplying A by inverse of B ",
                evaluate("MatA", "÷", "MatC"));
        assertEquals("The determinant of matrix is zero, hence cannot find inverse", evaluate("InvC"));
    }

    @Test
    public void resultCopiesIntoAMatrixAndToTheClipboard() {
        enterAB();
        evaluate("MatA", "×", "MatB");
        // Copy puts the result text on the clipboard. →C stores the result matrix as C and marks
        // it present, so C + B = 2A + 2I = [4 4; 6 10].
        press(calculator, "Copy");
        assertEquals("[2][4]\n[6][8]\n", clip(calculator));
        press(calculator, "→C");
        assertTrue(MatrixOperations.hasMatrixC);
        assertEquals("[2][4]\n[6][8]\n", shown(R.id.MatrixC));
        assertEquals("[4][4]\n[6][10]\n", evaluate("MatC", "+", "MatB"));
        press(calculator, "Copy A");
        assertEquals("[1][2]\n[3][4]\n", clip(calculator));
        // After a scalar result, →B leaves B as it was.
        evaluate("DetrA");
        press(calculator, "→B");
        assertEquals("[2][0]\n[0][2]\n", shown(R.id.MatrixB));

        // The first C removes MatA as a whole token; each later C removes one character.
        press(calculator, "AC", "2", "+", "MatA", "C");
        assertEquals("2+", shown(R.id.EquationInput));
        press(calculator, "C", "C");
        assertEquals("", shown(R.id.EquationInput));
        press(calculator, "AC");
    }

    @Test
    public void moreListEntriesAct() {
        enterAB();
        press(calculator, "AC");
        // Picking a More entry acts and returns the list to position 0. Per the checks, 2 inserts
        // TranspA, 6 copies B, 8 clears A but keeps B, and 11 clears B.
        select(R.id.moreScientific, 2);
        assertEquals("TranspA", shown(R.id.EquationInput));
        assertEquals(0, ((Spinner) calculator.findViewById(R.id.moreScientific)).getSelectedItemPosition());
        select(R.id.moreScientific, 6);
        assertEquals("[2][0]\n[0][2]\n", clip(calculator));
        select(R.id.moreScientific, 8);
        assertFalse(MatrixOperations.hasMatrixA);
        assertEquals("", shown(R.id.MatrixA));
        assertTrue(MatrixOperations.hasMatrixB);
        select(R.id.moreScientific, 11);
        assertFalse(MatrixOperations.hasMatrixB);
        assertEquals("", shown(R.id.MatrixB));
        enter('A', 1, 1, "3");
        // Reset clears the saved A.
        press(calculator, "Reset");
        assertFalse(MatrixOperations.hasMatrixA);
    }

    @Test
    public void historyListsEachResult() {
        enterAB();
        // DetrB = 2·2 − 0·0 = 4. The history holds one entry per save and per evaluation, in
        // order. Copy and Clear are checked through Keys, and clearing empties the static text.
        evaluate("DetrB");
        select(R.id.moreScientific, 1);
        MatrixOperationsHistory history = opened(calculator, MatrixOperationsHistory.class);
        String expected = "\nInput Equation:\nOutput: \nMstrix A Saved Successfully\n[1][2]\n[3][4]\n"
                + "\nInput Equation:\nOutput: \nMatrix B Saved Successfully:\n[2][0]\n[0][2]\n"
                + "\nInput Equation:DetrB\nOutput: \n4.000000";
        Keys.copyAndClearHistory(history, R.id.textViewMatrixHistory, expected, "Cleared History");
        assertEquals("", MatrixOperations.historyText);
    }
}
