/*
 * Character tests and symbol lookups for parsing calculator input. Each is* method scans a fixed
 * string of allowed characters and reports whether its argument is one of them; EquationSolver
 * uses isLetter, isDigit, isNumeric and isOperator to classify equation characters. The lookup
 * methods turn a single-character token into a function name, a matrix operation name, or a
 * constant's decimal text, and return a message string for any unknown character. factorial
 * computes n! exactly with BigDecimal.
 */
package app.ads;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EquationSymbols {
    /**
     * For an unknown character this returns a message instead of a number, so callers must check
     * before parsing the result as a double.
     */
    public String constantValue(char c){
        double d;
        switch(c){
            case 'e':
                d = Math.E;
                break;
            case 'π':
                d = Math.PI;
                break;
            default:
                return "No Such Constant exists";
        }
        return String.valueOf(d);
    }
    /**
     * Returns 1 for any z below 2, negatives included. factorial(5) multiplies 2·3·4·5 to give
     * 120. BigDecimal keeps results exact beyond 20!, where a long would overflow.
     */
    public BigDecimal factorial(int z)
    {
        BigDecimal decimal=new BigDecimal("1");
        for(int i=2;i<=z;i++) {

            decimal=decimal.multiply(new BigDecimal(i));;
        }

        return decimal;
    } public String matrixOperationName(char c)
    {


        // The letters A, B and C that appear in matrixSymbols have no case here, so they fall to
        // the default message.
        switch(c){
            case 'Ɯ':
                return "Mat";
            case 'ℹ':
                return "Inverse";
            case 'ⅅ':
                return "Detr";
            case 'Ŧ':
                return "Transp";
            case '┇':
                return "tempResultMatrix";
            default:
                return "no such matrix operation defined";
        }
    }
    public String operatorName(char c)
    {


        // Every name in funcs is also a result here; "√" and "^" map to themselves.
        switch(c){
            case 'Š':
                return "Sin";
            case 'Č':
                return "Cos";
            case 'Ť':
                return "Tan";
            case 'Ș':
                return "ASin";
            case 'Ç':
                return "ACos";
            case 'Ţ':
                return "ATan";
            case 'Ϭ':
                return "Sinh";
            case '⊂':
                return "Cosh";
            case '⏉':
                return "Tanh";
            case 'Ϩ':
                return "ASinh";
            case 'Ɔ':
                return "ACosh";
            case '⏊':
                return "ATanh";
            case '⅃':
                return "Log";
            case 'ℓ':
                return "ln";
            case 'ℳ':
                return "mod";
            case '√':
                return "√";
            case '^':
                return "^";
            case '┃':
                return "Abs";
            default:
                return "No Such operator defined";
        }
    }
    /**
     * letters and alphabets must hold the same characters, because isLetter takes its loop bound
     * from one and reads from the other. Only lowercase a-z match.
     */
    public String letters = "abcdefghijklmnopqrstuvwxyz";
    public char[] alphabets = letters.toCharArray();
    public boolean isLetter(char ch) {
        boolean flag = false;
        for (int i = 0; i < letters.length(); i++) {
            if (alphabets[i] == ch) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    public String digits = "0123456789";
    public char[] digits_chars = digits.toCharArray();
    public boolean isDigit(char ch) {
        boolean flag = false;
        for (int i = 0; i < digits.length(); i++) {
            if (digits_chars[i] == ch) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    public String reals = ".0123456789";
    public char[] reals_chars = reals.toCharArray();
    public String exted_reals = ".0123456789E";
    public char[] exted_reals_chars = exted_reals.toCharArray();

    /**
     * Accepts '.', so a lone "." passes this test; EquationSolver rejects it separately as a
     * coefficient.
     */
    public boolean isNumeric(char ch) {
        boolean flag = false;
        for (int i = 0; i < reals.length(); i++) {
            if (reals_chars[i] == ch) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * Same set as isNumeric plus uppercase 'E', for exponent notation such as 1.5E3.
     */
    public boolean isScientific(char ch) {
        boolean flag = false;
        for (int i = 0; i < exted_reals.length(); i++) {
            if (exted_reals_chars[i] == ch) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public String constants_e_pi = "eπ";
    public char[] constants_e_pi_chars = constants_e_pi.toCharArray();
    public String operators = "+-*/";
    public char[] operators_chars = operators.toCharArray();
    /**
     * '=' is not an operator here; EquationSolver tests for it separately.
     */
    public boolean isOperator(char ch) {
        boolean flag = false;
        for (int i = 0; i < operators.length(); i++) {
            if (operators_chars[i] == ch) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    public String matrixSymbols = "ABCƜℹⅅŦ┇";
    public char[] matrixSymbols_chars = matrixSymbols.toCharArray();
    public boolean isMatrixSymbol(char ch) {
        boolean flag = false;
        for (int i = 0; i < matrixSymbols.length(); i++) {
            if (matrixSymbols_chars[i] == ch) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    public List<String> funcs = new ArrayList<String>();
    public String sqrt = "√";
    char[] sqrt_chars = sqrt.toCharArray();
    public String postfix_symbols = "ì!%";//  mod is processed by ℳ
    char[] postfix_symbols_chars = postfix_symbols.toCharArray();
    /**
     * Fills funcs on each construction, so every instance holds its own list of 16 names.
     */
    public  EquationSymbols(){
        funcs.add("ln");
        funcs.add("Log");
        funcs.add("Sin");
        funcs.add("Cos");
        funcs.add("Tan");
        funcs.add("Sinh");
        funcs.add("Cosh");
        funcs.add("Tanh");
        funcs.add("ASin");
        funcs.add("ACos");
        funcs.add("ATan");
        funcs.add("ASinh");
        funcs.add("ACosh");
        funcs.add("ATanh");
        funcs.add("Abs");
        funcs.add("mod");

    }
}
