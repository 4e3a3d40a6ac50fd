/*
 * Evaluates matrix terms of a calculator expression and does the matrix arithmetic behind them,
 * all with BigDecimal values and with divisions rounded half-up to 12 decimal places.
 * isMatrixOperand tells whether an expression holds any matrix symbol. evaluateOperand reads an
 * optional leading number, a matrix operation symbol and a letter A, B or C. It takes a copy of
 * the matching matrix saved in MatrixOperations, or of a numbered slot of intermediateMatrices,
 * applies inverse, transpose or determinant, and scales the result by the number. Results and
 * errors come back as CalcInput objects whose flag marks failure and whose message gives the
 * reason. computeDeterminant and computeInverse overwrite the array they receive, so every caller
 * here hands them a copy made by copyMatrix.
 */
package app.ads;

import torlator.home_loan_emi_calculator.MatrixOperations;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Apart from the shared slot array and the formatter, no state is kept between calls. Most
 * operations take a matrix together with explicit row and column counts. Those counts must match
 * the array's real shape, because the loops run to the counts and not to the array lengths.
 */
public class MatrixSolver
{
	/**
	 * Ten numbered slots of intermediate result matrices, shared by all instances because the
	 * field is static. evaluateOperand reads slot n when it meets the temporary-result symbol
	 * followed by the characters of n and the closing marker. An index outside 0 to 9 throws
	 * inside its try block and becomes an error result.
	 */
	public static BigDecimal[][][] intermediateMatrices = new BigDecimal[10][][];
	/**
	 * Set up by the constructor to print plain digits with no grouping, English symbols and up to
	 * 340 fraction digits.
	 */
	public DecimalFormat decimalFormat;

	public boolean isMatrixOperand(String expression)
	{
		char[] letters = "abcdefghijklmnopqrstuvwxyz".toCharArray();
		char[] numbers = "0123456789".toCharArray();
		char[] decimal = ".0123456789".toCharArray();
		char[] scientific = ".0123456789E".toCharArray();
		char[] constants = "e\u03c0".toCharArray();
		char[] operators = "+-*/".toCharArray();
		// These characters mark a matrix term. The last one is also the closing marker that ends a
		// temporary-result slot number in evaluateOperand.
		char[] matrixLetters = "ABC\u019c\u2139\u2145\u0166\u2507".toCharArray();
		ArrayList<String> functions = new ArrayList<>();
		char[] unary = "\u221a".toCharArray();
		char[] postfix = "\u00ec\u0021\u0025".toCharArray();
		functions.add("ln");
		functions.add("Log");
		functions.add("Sin");
		functions.add("Cos");
		functions.add("Tan");
		
		functions.add("Sinh");
		functions.add("Cosh");
		functions.add("Tanh");
		
		functions.add("ASin");
		functions.add("ACos");
		functions.add("ATan");
		
		functions.add("ASinh");
		functions.add("ACosh");
		functions.add("ATanh");
		
		functions.add("Abs");
		functions.add("mod"); 

		boolean isMatrixExpression = false;
		int len = expression.length();
		char[] expArr = expression.toCharArray();

		// Returns true at the first character that appears in matrixLetters, and false for an
		// empty string or one with none of them. The match is case-sensitive, so lowercase a, b
		// and c do not count.
		for (int loop = 0; loop < len; loop++) {
			char c = expArr[loop];
			// check for matrix letters
			boolean found = false;
			for (char c2: matrixLetters) {
				if (c2 == c) {
					found = true;
					break;
				}
			}

			if(found) {
				isMatrixExpression = true;
				break;
			}
		}

		return isMatrixExpression;

	}
	// find determinant
	public CalcInput determinant(BigDecimal[][] matrix, int rows, int cols) {
	    // Returns the determinant in the decimal part of a CalcInput. A non-square shape gives an
	    // error result that carries zero and the message. rows is taken as the order of the
	    // matrix, so it must equal the array's real size.
	    BigDecimal determinant = BigDecimal.valueOf(0);
	    if (rows != cols) {
            String message = "The given matrix is not a square matrix, hence we cannot find its determinant";
            return new CalcInput(determinant,message,true);
        }
	    else {
            // computeDeterminant swaps and rewrites rows of the array it gets, so it works on a
            // row-by-row copy and the caller's matrix stays intact.
            BigDecimal[][] dupMatrix = copyMatrix(matrix);
            determinant = computeDeterminant(dupMatrix, rows);
            return new CalcInput(determinant,"",false);
        }
    }

    /**
     * Divides every element by scalar and rounds each quotient half-up to 12 places. For example,
     * 1 divided by 3 gives 0.333333333333 and 4 divided by 2 gives 2.000000000000.
     */
    public CalcInput divideByScalar(BigDecimal[][] matrixA, int rowsA, int colsA, BigDecimal scalar) {
        BigDecimal[][] matrixC = new BigDecimal[1][1];
        String message;
        matrixC = new BigDecimal[rowsA][colsA];
        // compareTo treats zero at any scale, such as 0.00, as zero. In that case the rowsA by
        // colsA result is returned unfilled, holding nulls, with the flag set.
        if (scalar.compareTo(new BigDecimal(0)) == 0) {
            message = "Cannot divide by Zero";
            return new CalcInput(matrixC, rowsA, colsA, true, message);
        }
        else {
            for (int i = 0; i < rowsA; i++) {
                for (int j = 0; j < colsA; j++) {
                    matrixC[i][j] = matrixA[i][j].divide(scalar, 12, BigDecimal.ROUND_HALF_UP);
                }
            }
            return new CalcInput(matrixC, rowsA, colsA, false, "");
        }
    }

    /**
     * Computes A times the inverse of B. The checks run in order: B must be square, A's column
     * count must equal B's row count, and B's determinant must not be zero. Each failure returns a
     * 1 by 1 placeholder with the flag set and the explanation appended to the message. Example: A
     * = [[2, 4]] and B = [[2, 0], [0, 2]] gives determinant 4, inverse [[0.5, 0], [0, 0.5]] and
     * result [[1, 2]], each value carrying 12 decimal places from the rounding.
     */
    public CalcInput divideMatrices(BigDecimal[][] matrixA, int rowsA, int colsA, BigDecimal[][] matrixB, int rowsB, int colsB) {
        BigDecimal[][] multiplicationResult = new BigDecimal[1][1];
        String message;
        String explanation = "\n Note that, there is no such thing as division in matrices, Dividing matrix A by matrix B actually means multiplying A by inverse of B ";
	    if (rowsB != colsB) {
	        message = "The divider matrix must be a square, since we cannot find the inverse of a non-square matrix" + explanation;
            return new CalcInput(multiplicationResult,1,1, true,message);
        }
	    else if (colsA != rowsB) {
	        message = "for division to exist, The number of columns of 1st Matrix must be equal to number of rows of second matrix"+explanation;
	        return new CalcInput(multiplicationResult,1,1, true,message);
        }

        else {
	        // computeDeterminant overwrites its argument, so it gets its own copy. A second fresh
	        // copy feeds computeInverse below for the same reason.
	        BigDecimal[][] dupMatrix = copyMatrix(matrixB);
	        BigDecimal determinantB = computeDeterminant(dupMatrix, colsB);
	        // This is an exact comparison. Because the determinant is rounded to 12 places, only a
	        // value that rounds to zero at that scale stops the division.
	        if (determinantB.compareTo(BigDecimal.valueOf(0)) == 0) {
                message = "division is not possible because Determinant of second matrix is zero hence it is not possible to find its inverse"+explanation;
                return new CalcInput(multiplicationResult,1,1,true,message);
            }
            else {
                //invert matrix b
                BigDecimal[][] invertedMatrixB = computeInverse(copyMatrix(matrixB));
                // B's dimensions serve for the inverse, which has the same square shape. The colsA
                // == rowsB check above means this call cannot fail on shape, but its flag is still
                // checked.
                CalcInput product = multiplyMatrices(matrixA, rowsA, colsA, invertedMatrixB, rowsB, colsB);

                if (product.flag) {
                    return new CalcInput(multiplicationResult,1,1,true,product.message);
                }
                else {
                    // The product is copied row by row, so the returned result shares no row
                    // arrays with the intermediate product.
                    BigDecimal[][] multipliedMatrix = copyMatrix(product.matrix);
                    int finalRows = product.rows;
                    int finalCols = product.cols;
                    return new CalcInput(multipliedMatrix, finalRows,finalCols,false,"");
                }
            }
        }
    }

	/**
	 * Makes a new outer array and clones each row, so swapping or overwriting cells in the copy
	 * leaves the source rows untouched. The BigDecimal elements themselves are shared, which is
	 * enough because BigDecimal values cannot change in place. A null matrix gives null back, and
	 * each row keeps its own length.
	 */
	public BigDecimal[][] copyMatrix(BigDecimal[][] input) {
	    if (input == null) {
	        return null;
        }
        BigDecimal[][] copy = new BigDecimal[input.length][];
        for (int i = 0; i < input.length; i++) {
	        copy[i] = input[i].clone();
        }
        return copy;
    }

    /**
     * Leading characters that are neither scientific nor a matrix symbol, as EquationSymbols
     * judges them, are skipped one by one. A run of scientific characters becomes a number, and if
     * the string ends there the number is returned as a scalar. Otherwise the next character must
     * be a matrix symbol, whose operation is applied to the matrix named by the following letter
     * and then scaled by the number. A matrix symbol with no number before it gives the unscaled
     * result. In the results built here, the first boolean is true for matrices and false for
     * scalars.
     */
    public CalcInput evaluateOperand(String expression) {
        EquationSymbols symbols = new EquationSymbols();
        char[] expressionAsArray = expression.toCharArray();
        int length = expression.length();
        // Holds the characters of the number collected so far. BigDecimal parses it once an
        // operation needs it.
        String number = "";
        BigDecimal d1;


        for(int index = 0; index < length; index++) {
            if(symbols.isScientific(expressionAsArray[index])) {
                number = String.valueOf(expressionAsArray[index]);
                // A scientific character in the last position is the whole operand and is returned
                // alone as a scalar.
                if (index == length - 1) {
                    return new CalcInput(new BigDecimal(number), false, false, "");
                }
                // only a digit moves the position forward
                for(int nextIndex = index + 1; nextIndex < length; nextIndex = index + 1) {

                    // The loop's update sets nextIndex back to index + 1, so it moves on only
                    // because index is moved to nextIndex after each appended character. Every
                    // other branch returns, which ends the loop. Example, taking digits as
                    // scientific: for "12" followed by a matrix symbol, index moves from 0 to 1,
                    // and the symbol is then met at nextIndex 2 with number "12".
                    if(symbols.isScientific(expressionAsArray[nextIndex])) {
                        number = number + expressionAsArray[nextIndex];
                        // check if last character
                        if(nextIndex == (length - 1)){
                            d1 = new BigDecimal(number);
                            return new CalcInput(d1, false, false, "");
                        }
                        // as all chars are processed seperately
                        index = nextIndex;
                    } else if (symbols.isMatrixSymbol(expressionAsArray[nextIndex])){
                        // The symbol right after the number selects the operation. Each branch
                        // below works on a copy of the chosen matrix, so neither the operation nor
                        // the scaling writes into the arrays stored in MatrixOperations.
                        String matrixOperation = symbols.matrixOperationName(expressionAsArray[nextIndex]);
                        // The characters after the symbol, up to the closing marker, form the slot
                        // number. Example: number "2", the symbol, "3" and the marker give twice
                        // the matrix in slot 3.
                        if (matrixOperation == "tempResultMatrix") {
                            // to make sure the operation closes perfectly
                            boolean foundClosing = false;
                            String closingDigit = "";
                            // The scan stops one short of the end because it inspects closingIndex
                            // + 1. If no marker appears before the end, foundClosing stays false.
                            for (int closingIndex = nextIndex; closingIndex < length - 1; closingIndex++) {
                                if (expressionAsArray[closingIndex + 1] == '\u2507') {
                                    foundClosing = true;
                                    nextIndex = closingIndex + 1;
                                    break;
                                } else {
                                    closingDigit = closingDigit + expressionAsArray[closingIndex + 1];
                                }
                            }
                            if (foundClosing) {
                                try {
                                    // Integer.valueOf throws on empty or non-numeric slot text,
                                    // and the array access throws outside 0 to 9. The catch below
                                    // turns any exception in this block into an error result.
                                    int matrixSlot = Integer.valueOf(closingDigit);
                                    BigDecimal[][] currentTempResult = copyMatrix(intermediateMatrices[matrixSlot]);
                                    BigDecimal scalar = new BigDecimal(number);
                                    // The shape is read from the slot matrix itself: its row count
                                    // and the length of its first row.
                                    CalcInput multiplied = multiplyByScalar(currentTempResult, currentTempResult.length, currentTempResult[0].length, scalar);
                                    if (multiplied.flag) {
                                        return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                    }
                                    BigDecimal[][] copy = copyMatrix(multiplied.matrix);
                                    return new CalcInput(copy,true,false,multiplied.message);

                                } catch (Exception e) {
                                    return new CalcInput("", true, "Unknown error in resolving internal result matrices");
                                }
                            } else {
                                return new CalcInput("", true, "could not find closing tag for internal matrix operation '\u2507'");
                            }
                        }
                        else if(matrixOperation == "Mat") {
                            // The saved matrix is scaled using the row and column counts stored
                            // beside it in MatrixOperations, so those counts must match the saved
                            // array.
                            if(expressionAsArray[nextIndex + 1] == 'A') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixA);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(copy,MatrixOperations.rowsA,MatrixOperations.colsA,scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'B') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixB);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(copy,MatrixOperations.rowsB,MatrixOperations.colsB, scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'C') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixC);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(copy,MatrixOperations.rowsC,MatrixOperations.colsC,scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            }
                        }
                        else if (matrixOperation == "Inverse") {
                            // The inverse is computed on a copy and then scaled. A non-square or
                            // singular matrix returns inverse's own error message.
                            if(expressionAsArray[nextIndex + 1] == 'A') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixA);
                                CalcInput calcInput = inverse(copy,MatrixOperations.rowsA,MatrixOperations.colsA);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal[][] inverse = copyMatrix(calcInput.matrix);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(inverse,MatrixOperations.rowsA,MatrixOperations.colsA, scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'B') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixB);
                                CalcInput calcInput = inverse(copy,MatrixOperations.rowsB,MatrixOperations.colsB);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal[][] inverse = copyMatrix(calcInput.matrix);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(inverse,MatrixOperations.rowsB,MatrixOperations.colsB, scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'C') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixC);
                                CalcInput calcInput = inverse(copy,MatrixOperations.rowsC,MatrixOperations.colsC);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal[][] inverse = copyMatrix(calcInput.matrix);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(inverse,MatrixOperations.rowsC,MatrixOperations.colsC, scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            }
                        }

                        else if(matrixOperation == "Transp") {

                            // Transposing swaps rows and columns, so the scaling call gets the
                            // column count first and then the row count. The original order would
                            // index past the transposed array whenever the matrix is not square.
                            if(expressionAsArray[nextIndex + 1] == 'A') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixA);
                                CalcInput calcInput = transpose(copy,MatrixOperations.rowsA,MatrixOperations.colsA);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal[][] trans = copyMatrix(calcInput.matrix);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(trans,MatrixOperations.colsA,MatrixOperations.rowsA,scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix A by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'B') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixB);
                                CalcInput calcInput = transpose(copy,MatrixOperations.rowsB,MatrixOperations.colsB);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal[][] trans = copyMatrix(calcInput.matrix);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(trans,MatrixOperations.colsB,MatrixOperations.rowsB, scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix B by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'C') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixC);
                                CalcInput calcInput = transpose(copy,MatrixOperations.rowsC,MatrixOperations.colsC);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal[][] trans = copyMatrix(calcInput.matrix);
                                BigDecimal scalar = new BigDecimal(number);
                                CalcInput multiplied = multiplyByScalar(trans,MatrixOperations.colsC,MatrixOperations.rowsC, scalar);
                                if(multiplied.flag) {
                                    return new CalcInput("", true, "Error while multiplying matrix C by scalar");
                                }
                                BigDecimal[][] copy2 = copyMatrix(multiplied.matrix);
                                return new CalcInput(copy2,true,false,multiplied.message);
                            }
                        }

                        else if(matrixOperation == "Detr") {
                            // A determinant is a number, so this branch returns a scalar, the
                            // number times the determinant. Example: 3 before the symbol and a
                            // determinant of 2.000000000000 give 6.000000000000.
                            if(expressionAsArray[nextIndex + 1] == 'A') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixA);
                                CalcInput calcInput = determinant(copy,MatrixOperations.rowsA,MatrixOperations.colsA);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal det = new BigDecimal(number);
                                BigDecimal multiplied = det.multiply(calcInput.decimal);
                                return new CalcInput(multiplied,false,false,calcInput.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'B') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixB);
                                CalcInput calcInput = determinant(copy,MatrixOperations.rowsB,MatrixOperations.colsB);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal det = new BigDecimal(number);
                                BigDecimal multiplied = det.multiply(calcInput.decimal);
                                return new CalcInput(multiplied,false,false,calcInput.message);
                            } else if(expressionAsArray[nextIndex + 1] == 'C') {
                                BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixC);
                                CalcInput calcInput = determinant(copy,MatrixOperations.rowsC,MatrixOperations.colsC);
                                if(calcInput.flag) {
                                    return new CalcInput("", true, calcInput.message);
                                }
                                BigDecimal det = new BigDecimal(number);
                                BigDecimal multiplied = det.multiply(calcInput.decimal);
                                return new CalcInput(multiplied,false,false,calcInput.message);
                            }
                        }

                        // error logging
                        else {
                            // Any other name from matrixOperationName ends here with an error
                            // result.
                            return new CalcInput("", true, "Unknown matrix operation requested, please check input" );
                        }
                        // An operation symbol that is not followed by A, B or C
                        return new CalcInput("", true, "Unknown matrix operation requested, please check input" );
                    } else {
                        // After a number, a character that is neither scientific nor a matrix
                        // symbol makes the whole operand invalid.
                        return new CalcInput("", true, "invalid input");
                    }
                }
            } else if(symbols.isMatrixSymbol(expressionAsArray[index]))
            {
                // This dispatch matches the one above, but for an operand that starts directly
                // with a matrix symbol, so nothing is scaled.
                String matrixOperation = symbols.matrixOperationName(expressionAsArray[index]);
                if(matrixOperation == "tempResultMatrix") {
                    // to make sure the operation closes perfectly
                    boolean foundClosing = false;
                    String closingDigit = "";
                    for (int closingIndex = index; closingIndex < length - 1; closingIndex++) {
                        if (expressionAsArray[closingIndex + 1] == '\u2507') {
                            foundClosing = true;
                            // Moves index onto the marker; the branch returns in every case below.
                            index = closingIndex + 1;
                            break;
                        } else {
                            closingDigit = closingDigit + expressionAsArray[closingIndex + 1];
                        }
                    }
                    if (foundClosing) {
                        try {
                           int matrixSlot = Integer.valueOf(closingDigit);
                            // The slot contents are copied, so the caller cannot change the stored
                            // intermediate matrix through the result.
                            BigDecimal[][] currentTempResult = copyMatrix(intermediateMatrices[matrixSlot]);
                            return new CalcInput(currentTempResult,true,false,"");
                        } catch (Exception e) {
                            return new CalcInput("", true, "Unknown error in resolving internal result matrices");
                        }
                    } else {
                        return new CalcInput("", true, "could not find closing tag for internal matrix operation '\u2507'");
                    }
                }
                else if(matrixOperation == "Mat") {
                    if(expressionAsArray[index + 1] == 'A') {
                        // A copy is returned, so later in-place work by the caller cannot change
                        // the saved matrix.
                        BigDecimal[][] currentA = copyMatrix(MatrixOperations.savedMatrixA);
                        return new CalcInput(currentA, true, false, "");
                    }
                    else if(expressionAsArray[index + 1] == 'B') {
                        BigDecimal[][] currentB = copyMatrix(MatrixOperations.savedMatrixB);
                        return new CalcInput(currentB, true, false, "");
                    } else if(expressionAsArray[index + 1] == 'C') {
                        BigDecimal[][] currentC = copyMatrix(MatrixOperations.savedMatrixC);
                        return new CalcInput(currentC, true, false, "");
                    }
                }
                else if (matrixOperation == "Inverse") {
                    if (expressionAsArray[index + 1] == 'A') {
                        BigDecimal[][] original = copyMatrix(MatrixOperations.savedMatrixA);
                        // The inverse's own error message is passed on for a non-square or
                        // singular matrix.
                        CalcInput calcInput = inverse(original,MatrixOperations.rowsA,MatrixOperations.colsA);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal[][] inverse = copyMatrix(calcInput.matrix);
                        return new CalcInput(inverse,true,false,calcInput.message);
                    } else if(expressionAsArray[index + 1] == 'B') {
                        BigDecimal[][] original = copyMatrix(MatrixOperations.savedMatrixB);
                        CalcInput calcInput = inverse(original,MatrixOperations.rowsB,MatrixOperations.colsB);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal[][] inverse = copyMatrix(calcInput.matrix);
                        return new CalcInput(inverse,true,false,calcInput.message);
                    } else if(expressionAsArray[index + 1] == 'C') {
                        BigDecimal[][] original = copyMatrix(MatrixOperations.savedMatrixC);
                        CalcInput calcInput = inverse(original,MatrixOperations.rowsC,MatrixOperations.colsC);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal[][] inverse = copyMatrix(calcInput.matrix);
                        return new CalcInput(inverse,true,false,calcInput.message);
                    }
                }

                else if(matrixOperation == "Transp") {

                    if(expressionAsArray[index + 1] == 'A') {
                        BigDecimal[][] original = copyMatrix(MatrixOperations.savedMatrixA);
                        // transpose shares elements with its input, and the copy afterwards gives
                        // the result its own row arrays.
                        CalcInput calcInput = transpose(original,MatrixOperations.rowsA,MatrixOperations.colsA);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal[][] transpose = copyMatrix(calcInput.matrix);
                        return new CalcInput(transpose,true,false,calcInput.message);
                    } else if(expressionAsArray[index + 1] == 'B') {
                        BigDecimal[][] original = copyMatrix(MatrixOperations.savedMatrixB);
                        CalcInput calcInput = transpose(original,MatrixOperations.rowsB,MatrixOperations.colsB);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal[][] transpose = copyMatrix(calcInput.matrix);
                        return new CalcInput(transpose,true,false,calcInput.message);
                    } else if(expressionAsArray[index + 1] == 'C') {
                        BigDecimal[][] original = copyMatrix(MatrixOperations.savedMatrixC);
                        CalcInput calcInput = transpose(original,MatrixOperations.rowsC,MatrixOperations.colsC);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal[][] transpose = copyMatrix(calcInput.matrix);
                        return new CalcInput(transpose,true,false,calcInput.message);
                    }
                }

                else if(matrixOperation == "Detr") {
                    if(expressionAsArray[index + 1] == 'A') {
                        BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixA);
                        // The determinant itself is returned as a scalar, with no matrix attached.
                        CalcInput calcInput = determinant(copy,MatrixOperations.rowsA,MatrixOperations.colsA);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal detr = calcInput.decimal;
                        return new CalcInput(detr,false,false,calcInput.message);
                    } else if(expressionAsArray[index + 1] == 'B') {
                        BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixB);
                        CalcInput calcInput = determinant(copy,MatrixOperations.rowsB,MatrixOperations.colsB);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal detr = calcInput.decimal;
                        return new CalcInput(detr,false,false,calcInput.message);
                    } else if(expressionAsArray[index + 1] == 'C') {
                        BigDecimal[][] copy = copyMatrix(MatrixOperations.savedMatrixC);
                        CalcInput calcInput = determinant(copy,MatrixOperations.rowsC,MatrixOperations.colsC);
                        if(calcInput.flag) {
                            return new CalcInput("", true, calcInput.message);
                        }
                        BigDecimal detr = calcInput.decimal;
                        return new CalcInput(detr,false,false,calcInput.message);
                    }
                }

                // to show error for unknown input
                else {
                    return new CalcInput("", true, "Unknown matrix operation requested, please check input" );
                }

            }
        }

        // Reached when no character starts an operand, including the empty string. In the second
        // dispatch, a letter other than A, B or C after a Mat, Inverse, Transp or Detr symbol does
        // not return. The scan then goes on to later characters and may end here.
        return new CalcInput("", true, "unknown error in solving matrix with scalar");
    }

    /**
     * Multiplies each element exactly, with no rounding, so each result's scale is the sum of the
     * two scales; for example, 1.5 times 2 gives 3.0. There is no error path: the flag is always
     * false, and rowsA and colsA must not exceed matrixA's real shape.
     */
    public CalcInput multiplyByScalar(BigDecimal[][] matrixA, int rowsA, int colsA, BigDecimal scalar) {
        BigDecimal[][] matrixC = new BigDecimal[1][1];
        // create matrixC as a matrix of same size as A
        matrixC = new BigDecimal[rowsA][colsA];
        for (int i = 0; i < rowsA; i++) {
            for (int j = 0; j < colsA; j++) {
                matrixC[i][j] = matrixA[i][j].multiply(scalar);
            }
        }
        return new CalcInput(matrixC,rowsA,colsA,false,"");
    }

    /**
     * Cell (i, j) is the sum over k of A[i][k] times B[k][j]. The inner loop runs to rowsB, which
     * equals colsA once the check passes. Example: [[1, 2]] times [[3], [4]] gives [[11]]. On a
     * shape mismatch, the rowsA by colsB result is returned unfilled with the flag set.
     */
    public CalcInput multiplyMatrices(BigDecimal[][] matrixA, int rowsA, int colsA, BigDecimal[][] matrixB, int rowsB, int colsB) {
        BigDecimal[][] matrixC = new BigDecimal[1][1];
        String message;
        // matrix multiplication possible only when no. of columns of first matrix is equal to no. of rows of the second matrix
        // create matrixC as a matrix of size (rowsA * colsB)
	    matrixC = new BigDecimal[rowsA][colsB];
        if (colsA != rowsB) {
            message = "Matrix multiplication is possible only if no. of columns of first matrix is equal to no. of rows in second matrix";
            return new CalcInput(matrixC, rowsA,colsB, true, message);
        }
        else {
            BigDecimal sum = BigDecimal.valueOf(0);

            for (int i = 0; i < rowsA; i++) {
                for (int j = 0; j < colsB; j++) {
                    for (int k = 0; k < rowsB; k++) {
                        sum = sum.add(matrixA[i][k].multiply(matrixB[k][j]));
                    }
                    matrixC[i][j] = sum;
                    // The sum is reset after each cell. Without this reset, every cell would also
                    // include the sums of all earlier cells.
                    sum = BigDecimal.valueOf(0);
                }
            }
            return new CalcInput(matrixC, rowsA, colsB, false, "");

        }
    }

	/**
	 * Writes a new zero into each of the first rowsA by colsA cells. computeInverse uses this so
	 * that no cell it later reads and subtracts from is null.
	 */
	public void setZero(BigDecimal[][] matrixA, int rowsA, int colsA) {
		for (int i = 0; i < rowsA; i++) {
			for (int j = 0; j < colsA; j++) {
				matrixA[i][j] = new BigDecimal(0);
			}
		}
	}

    public CalcInput inverse(BigDecimal[][] matrix, int rows, int cols) {

	    // Every error here returns a 1 by 1 placeholder with the flag set, yet reports the given
	    // rows and cols.
	    BigDecimal[][] returnMatrix = new BigDecimal[1][1];
        if (rows != cols) {
            String message = "The given matrix is not a square matrix, hence we cannot find its inverse";
            return new CalcInput(returnMatrix,rows,cols,true,message);
        }

	    // determinant() makes its own copy as well, so dupMatrix reaches computeInverse unchanged.
	    // Only dupMatrix, never the caller's matrix, is overwritten there.
	    BigDecimal[][] dupMatrix = copyMatrix(matrix);
        BigDecimal determinant;
        CalcInput calcInput = determinant(dupMatrix,rows,cols);
        if (calcInput.flag) {
            // Error, couldn't find determinant
            return new CalcInput(returnMatrix,rows,cols,true,"Could not find determinant");
        }

        determinant = calcInput.decimal;
        // check if determinant is Zero
        if (determinant.compareTo(new BigDecimal(0)) == 0) {
            String message = "The determinant of matrix is zero, hence cannot find inverse";
            return new CalcInput(returnMatrix,rows,cols,true,message);
        }

        else {
            BigDecimal[][] inverse = computeInverse(dupMatrix);
            return new CalcInput(inverse,rows,cols,false,"");
        }
    }

    /**
     * Inverts a non-singular square matrix by LU decomposition with scaled partial pivoting, then
     * forward and back substitution against the identity. Rows are never physically swapped:
     * rowExchanges records which row of matrixA holds each pivot position, and every access goes
     * through it. The factorisation is written into matrixA itself, with multipliers below the
     * diagonal and U on and above it, so the argument is destroyed. The size comes from
     * matrixA.length, and divisions are rounded half-up to 12 places.
     */
    public final BigDecimal[][] computeInverse(BigDecimal[][] matrixA) {
        //note that if determinant is zero we would not execute this code in the first place, so there is no need for a zeroPivote flag
        int noOfElementsA = matrixA.length;
        BigDecimal[][] inverseMatrix = new BigDecimal[noOfElementsA][noOfElementsA];
        setZero(inverseMatrix, noOfElementsA,noOfElementsA);
        BigDecimal[][] matrixB = new BigDecimal[noOfElementsA][noOfElementsA];
        setZero(matrixB, noOfElementsA, noOfElementsA);
        // rowExchanges tells which row of matrixA is used at each position after the pivot swaps
        int[] rowExchanges = new int[noOfElementsA];

        int j = 0;

        // set value 1 for identity matrix
        for (int i = 0; i < noOfElementsA; i++ ) {
            matrixB[i][i] = BigDecimal.valueOf(1);
        }
        BigDecimal[] scalingFactors = new BigDecimal[noOfElementsA];
        // create the initial exchange array
        for (int i = 0; i < noOfElementsA; i++) {
            rowExchanges[i] = i;
        }

        // Each row's scaling factor is its largest absolute element. Pivot candidates are compared
        // relative to this factor, so a row of large numbers does not win just by size. A row of
        // all zeros would leave a factor of zero, which would make the ratio division below throw,
        // so the input must be non-singular.
        for(int i = 0; i < noOfElementsA; i++) {
            BigDecimal max = BigDecimal.valueOf(0);
            BigDecimal absolute;
            for(j = 0; j < noOfElementsA; j++) {
                absolute = matrixA[i][j].abs();
                if (absolute.compareTo(max) > 0) {
                    max = absolute;
                }
            }
            // the above loop finds the largest absolute value of the row, now store it
            scalingFactors[i] = max;
        }

        // now to do the ludecomposition so that it gets scribbled in the matrix
        BigDecimal max;
        int pivot = 0;
        BigDecimal division;

        // Elimination runs over the first n - 1 columns, since the last pivot has nothing below
        // it. Example with [[0, 1], [1, 0]]: both factors are 1 and the ratios in column 0 are 0
        // and 1, so row 1 becomes the pivot and rowExchanges becomes [1, 0].
        for (int k = 0; k < (noOfElementsA - 1); k++) {
            // first, to find the pivot element
            max = BigDecimal.valueOf(0);
            BigDecimal division2;
            for (int i = k; i < noOfElementsA; i++) {
                division = matrixA[rowExchanges[i]][k].abs();
                // scaled pivot ratio
                division2 = division.divide(scalingFactors[rowExchanges[i]],12, BigDecimal.ROUND_HALF_UP);
                if(division2.compareTo(max) > 0) {
                    max = division2;
                    pivot = i;
                }
            }

            // the above loop found the pivot, and now it gets swapped to the top
            int temp = rowExchanges[k];
            rowExchanges[k] = rowExchanges[pivot];
            rowExchanges[pivot] = temp;

            // now we have to divide all the elemets of the next row by first element
            for (int i = k+1; i < noOfElementsA; i++) {
                // The multiplier is the row's column-k entry divided by the pivot. In the example
                // this is 0 divided by 1, which is 0.
                division = matrixA[rowExchanges[i]][k].divide(matrixA[rowExchanges[k]][k],12, BigDecimal.ROUND_HALF_UP);
                //following is to store the value in the lower diagonal
                matrixA[rowExchanges[i]][k] = division;

                for (j = k+1; j < noOfElementsA; j++) {
                    // Only columns to the right of k are updated, because column k now holds the
                    // multiplier rather than an eliminated zero.
                    matrixA[rowExchanges[i]][j] = matrixA[rowExchanges[i]][j].subtract(division.multiply(matrixA[rowExchanges[k]][j]));
                }
            }
        }


        // the LU decomposition is now stored in matrixA
        // transform matrix B (the identity) into matrix C, scribbled over matrix B
        for (int k = 0; k < (noOfElementsA - 1); k++) {
            // k is the coloumn number
            for(int i = k+1; i < noOfElementsA; i++) {
                // i is the row number
                for ( j = 0; j < noOfElementsA; j++) {
                    // Forward substitution applies the same multipliers to the identity's rows in
                    // pivot order, leaving the inverse of L times the permuted identity in
                    // matrixB. Rows are reached through rowExchanges so they line up with
                    // matrixA's factor rows.
                    matrixB[rowExchanges[i]][j] = matrixB[rowExchanges[i]][j].subtract(matrixA[rowExchanges[i]][k].multiply(matrixB[rowExchanges[k]][j]));
                }
            }
        }
        // now use the LU matrix and matrix C to solve for the inverse
        // starting from the bottom
        for (j = 0; j < noOfElementsA; j++) {
            // The last row divides by the last pivot. Each row above then subtracts the known
            // entries below times U and divides by its own pivot. Results are stored in natural
            // row order, so the returned matrix needs no unpermuting. In the example, column 0
            // gives inverse[1][0] = 1 / 1 = 1 and inverse[0][0] = (0 - 0 * 1) / 1 = 0, reproducing
            // the matrix, which is its own inverse.
            inverseMatrix[noOfElementsA - 1][j] = matrixB[rowExchanges[noOfElementsA - 1]][j].divide(matrixA[rowExchanges[noOfElementsA - 1]][noOfElementsA - 1],12, BigDecimal.ROUND_HALF_UP);
            for (int i = noOfElementsA - 2; i >= 0; i--) {
                inverseMatrix[i][j] = matrixB[rowExchanges[i]][j];
                for (int k = i + 1; k < noOfElementsA; k++) {
                    inverseMatrix[i][j] = inverseMatrix[i][j].subtract(matrixA[rowExchanges[i]][k].multiply(inverseMatrix[k][j]));
                }
                inverseMatrix[i][j] = inverseMatrix[i][j].divide(matrixA[rowExchanges[i]][i],12, BigDecimal.ROUND_HALF_UP);
            }
        }

        return inverseMatrix;
    }

	public CalcInput transpose(BigDecimal[][] matrix, int rows, int cols) {
        BigDecimal[][] returnMatrix = new BigDecimal[1][1];
	    // Builds a cols by rows array with element (i, j) moved to (j, i) and reports the swapped
	    // shape, so a 2 by 3 input gives 3 by 2. The elements are shared with the input, and the
	    // flag is always false.
	    returnMatrix = new BigDecimal[cols][rows];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                returnMatrix[j][i] = matrix[i][j];
            }
        }
        return new CalcInput(returnMatrix, cols,rows,false,"");
    }

    public final BigDecimal computeDeterminant(BigDecimal[][] matrix, int rows) {
        // Uses fraction-free Gaussian elimination. Each row below the pivot row becomes pivot
        // times itself minus its column-i entry times the pivot row. This zeroes column i but
        // multiplies the determinant by the pivot, so di collects those factors and the diagonal
        // product is divided by them at the end. A row swap flips the sign. No rounding happens
        // until the final division at 12 places, so intermediate entries can grow large. The array
        // is overwritten, and rows is taken as the order.
        BigDecimal determinant = BigDecimal.valueOf(1);
        BigDecimal di = BigDecimal.valueOf(1);

        BigDecimal[] jMatrix = new BigDecimal[rows + 1];
        for (int i = 0; i < rows; i++) {
            // find the first row from i on with a non zero element in column i
            int k = i;
            // Stops at the first row from i down with a non-zero entry in column i, or with k
            // equal to rows when there is none. The increment sits in the condition, so the loop
            // body is empty.
            while (matrix[k][i].compareTo(new BigDecimal(0)) == 0 && k < rows && ++k != rows) {
            }
            // With no pivot in column i, the column is skipped. Its diagonal entry stays zero,
            // which makes the final product zero.
            if (k != rows) {
                if (k != i) {
                    for (int j = 0; j < rows; j++) {
                        BigDecimal mTemp = matrix[k][j];
                        matrix[k][j] = matrix[i][j];
                        matrix[i][j] = mTemp;
                    }
                    determinant = determinant.negate();
                }
                for (int j = 0; j < rows; j++) {
                    // Takes a snapshot of the pivot row's values. The updates below change only
                    // rows after i, so jMatrix keeps matching row i.
                    jMatrix[j] = matrix[i][j];
                }
                // For [[2, 1], [4, 3]]: the pivot is 2, row 1 becomes 2 * [4, 3] - 4 * [2, 1] =
                // [0, 2], and di = 2. The result is 2 * 2 / 2 = 2, matching 2 * 3 - 1 * 4.
                for (int r = i+1; r < rows; r++) {
                    BigDecimal m1 = jMatrix[i];
                    BigDecimal m2 = matrix[r][i];
                    for (int j = 0; j < rows; j++) {
                        BigDecimal v1 = m1.multiply(matrix[r][j]);
                        BigDecimal v2 = m2.multiply(jMatrix[j]);
                        BigDecimal v3 = v1.subtract(v2);
                        matrix[r][j] = v3;
                    }
                    di = di.multiply(m1);
                }
            }
        }
        for (int j = 0; j < rows; j++) {
            determinant = determinant.multiply(matrix[j][j]);
        }

        // di only collects non-zero pivots, so it is never zero. For rows equal to 0 the loops do
        // nothing and the result is 1.
        determinant = determinant.divide(di,12, BigDecimal.ROUND_HALF_UP);
        return determinant;
    }

    // constructor
    public MatrixSolver() {
        // The "0" pattern prints plain digits with no grouping and no exponent. English symbols
        // make the decimal separator a period in any locale.
        decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        decimalFormat.setMaximumFractionDigits(340);
	    // Because the field is static, each new solver empties every intermediate slot for all
	    // instances.
	    intermediateMatrices = new BigDecimal[10][][];
    }
}
