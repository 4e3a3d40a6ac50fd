/*
 * Holds one calculation result in public fields, and each constructor fills only the fields its
 * kind of result uses: a text, a double amount, a BigDecimal value or a copied matrix, together
 * with an error flag and a message. Fields a constructor does not set keep their defaults, such as
 * empty text, zero amounts and a 1x1 matrix.
 */
package app.ads;

import java.math.BigDecimal;

/**
 * One calculation result: text, double amount, BigDecimal or matrix, plus an error flag and a
 * message.
 */
public class CalcInput {
        	public String text = "";
        	public boolean flag = false;
        	public String message = "" ;
        	public double amount = 0;
        	public BigDecimal decimal = BigDecimal.valueOf(0);
        	/**
        	 * Starts as a 1x1 array whose single cell is null; rows and cols start at 1 to match
        	 * it.
        	 */
        	public BigDecimal[][] matrix = new BigDecimal[1][1];
        	public int rows = 1, cols = 1;
        	public boolean isMatrix = false;

        	public CalcInput(double calAmount, String calMessage, boolean errorFlag) {
        		initDefaults();
        		amount = calAmount;
        		message = calMessage;
        		flag = errorFlag;
        	}
        	public CalcInput(String calText, boolean errorFlag) {
        		initDefaults();
        		text = calText;
        		flag = errorFlag;
        	}
        	public CalcInput(String calText, boolean errorFlag, String calMessage) {
        		initDefaults();
        		text = calText;
        		flag = errorFlag;
        		message = calMessage;
        	}        	
        	public CalcInput(BigDecimal calAmount, String calMessage, boolean errorFlag) {
        		initDefaults();
        		decimal = calAmount;
        		message = calMessage;
        		flag = errorFlag;
        	}
        	public CalcInput(BigDecimal calMatrixDet, boolean errorFlag, boolean isSquare, String calMessage) {
        		initDefaults();
        		decimal = calMatrixDet;
        		flag = errorFlag;
        		message = calMessage;
        		isMatrix = isSquare;
        	}
        	public CalcInput(BigDecimal[][] mat, int r, int c, boolean isZero, String calMessage) {
        		initDefaults();
        		// When isZero is true nothing is copied, so rows, cols and the matrix keep their
        		// defaults, isMatrix stays false, and isZero also becomes the error flag.
        		if (!isZero) {
                    isMatrix = true;
        			matrix = copyMatrix(mat);
        			rows = r;
        			cols = c;
        		}
        		flag = isZero;
        		message = calMessage;
        	}
        	public CalcInput(BigDecimal[][] mat, boolean isInvertible, boolean isError, String calMessage) {
        		initDefaults();
        		if (isInvertible) {
        			matrix = copyMatrix(mat);
        			// The size is read from the array itself, with cols taken from the first row;
        			// for a null array rows and cols stay 1.
        			if (mat != null) {
        				rows = mat.length;
        				cols = mat[0].length;
        			}
        		}
        		flag = isError;
        		message = calMessage;
                isMatrix = isInvertible;
        	}
        	public final void initDefaults() {
        		BigDecimal.valueOf(0);
        		BigDecimal[][] defaultMatrix = new BigDecimal[1][1];
        	}
        	public final BigDecimal[][] copyMatrix(BigDecimal[][] mat) {
        		if (mat == null) 
        			return null;
        		// Only the outer array and each row array are copied. BigDecimal values are
        		// immutable, so sharing them cannot let either copy change the other.
        		BigDecimal[][] ret = new BigDecimal[mat.length][];  
        		for (int i = 0; i < mat.length; i++) {
        			ret[i] = mat[i].clone();
        		}
        		return ret;
        	}
        }
