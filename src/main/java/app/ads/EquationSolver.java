/*
 * Parses one equation string whose variables are single lowercase letters, moves every term to the
 * left side, and passes the totals on to a solver. solve scans the characters left to right and
 * collects signed coefficient and constant texts in local arrays. Any term found after the '=' has
 * its sign flipped as it is stored. Repeated variables, and then all constants, are summed through
 * calculator.evaluate. Linear mode writes the row into SolveLinearEquation's static tables at its
 * current equationCount; Quadratic mode writes into this class's static quadratic fields, which
 * every instance shares and which are cleared at the start of each Quadratic call.
 */
package app.ads;

import torlator.home_loan_emi_calculator.SolveLinearEquation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EquationSolver {
    // Terms collected in "Quadratic" mode
    public static double quadraticConstant;
    /**
     * Number of distinct variables written by the last successful Quadratic call; slot i of
     * quadraticVars and slot i of quadraticCoeffs describe the same term.
     */
    public static int quadraticVarCount;
    /**
     * Each array has 20 slots. A blank char marks a slot that was cleared and not yet filled.
     */
    public static char[] quadraticVars = new char[20];
    public static double[] quadraticCoeffs = new double[20];
    /**
     * Holds the most recent calculator.evaluate result; it is overwritten while coefficients are
     * merged and again for the constants.
     */
    public CalcInput res;
    /**
     * Field initializers run before this body, so formatter already exists here. The pattern "0"
     * alone allows no fraction digits, and raising the limit to 340 lets formatted doubles keep
     * their fractional part.
     */
    public EquationSolver(){
        formatter.setMaximumFractionDigits(340);
    }
    /**
     * Returns a CalcInput whose flag is true, with a message, on any rejection. On success the
     * flag is false and the text lists the raw and merged terms. Shared static state is written
     * only on success, except that Quadratic mode clears its own fields before parsing.
     */
    public CalcInput solve(String expression,String mode) {
        boolean flag = false;

        char[] alphabets = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        char[] digits = "0123456789".toCharArray();
        char[] reals = ".0123456789".toCharArray();
        char[] exted_reals = ".0123456789E".toCharArray();
        char[] constants_e_pi = "eπ".toCharArray();
        char[] operators = "+-*/".toCharArray();
        char[] matrixSymbols = "ABCƜℹⅅŦ┇".toCharArray();
        List<String> funcs = new ArrayList<String>();
        char[] sqrt = "√".toCharArray();
        char[] postfix_symbols = "ì!%".toCharArray();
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

        boolean fine = true;
        char[] ch = expression.toCharArray();
        int len = expression.length();
        // Rejects two letters in a row, such as "xy=3", because each letter is read as its own
        // variable. k stops one short of the end so that ch[k+1] stays in range.
        for (int k = 0; k < len - 1; k++) {
            boolean isVariable = false;

            for (int i = 0; i < 26; i++) {
                if (alphabets[i] == ch[k]) {
                    isVariable = true;
                    break;
                }
            }
            if (isVariable) {
                char nextChar = ch[k + 1];
                boolean isNextVariable = false;
                for (int i = 0; i < 26; i++) {
                    if (alphabets[i] == nextChar) {
                        isNextVariable = true;
                        break;
                    }
                }
                if (isNextVariable) {
                    fine = false;

                    break;
                }
                else {
                    continue;
                }
            }
        }
        if (!fine) {
            CalcInput c=new CalcInput("The entered equation is invalid, check if multiple variables are entered consecutively ?",true);
            return c;
        }


        // Only "Quadratic" and "Linear" are accepted. Quadratic clears the shared fields before
        // parsing, so a call that fails later leaves them empty rather than holding the previous
        // equation.
        if(mode.equals("Quadratic")){
            for(int i=0;i<20;i++){
                quadraticVars[i]=' ';
                quadraticCoeffs[i]=0;
                quadraticConstant=0;
                quadraticVarCount=0;
            }
        }else if(!mode.equals("Linear")){
            return new CalcInput("Invalid equation mode",true);
        }

        // sym supplies the character tests. Its isLetter accepts the same a-z set as the adjacency
        // check above.
        EquationSymbols sym = new EquationSymbols();
        int varC = 0;
        int consC = 0;
        int operC = 0;
        // Parallel term tables filled by the scan. varCoeffs[k] is the coefficient text for
        // vars[k], consts holds signed constant texts, and opers records the operators seen. With
        // 20 slots each, a 21st entry throws ArrayIndexOutOfBoundsException.
        String[] varCoeffs = new String[20];
        String[] consts = new String[20];
        char[] vars = new char[20];
        char[] opers = new char[20];
        //  first locate the position of = sign to classify co-efficient and constants

        boolean rhs = false;
        ch = expression.toCharArray();
        len = expression.length();
        // Exactly one '=' is required; the call ends as soon as a second one is found.
        int eq_cnt = 0;
        for (int i = 0; i < len; i++) {
            if (ch[i] == '=') {
                if (eq_cnt == 0) {
                    eq_cnt = 1;
                } else {
                    return new CalcInput("Multiple = sign entered in the equation", true);
                }
            }
        }
        if (eq_cnt == 0) {
            return new CalcInput("Enter RHS of the equation", true);
        }
        eq_cnt = 0;
        // isLetter accepts only a-z, so 'e' counts as a variable here and uppercase letters do
        // not.
        for (int i = 0; i < len; i++) {
            if (sym.isLetter(ch[i])) {
                eq_cnt = 1;
                break;
            }
        }
        if (eq_cnt == 0) {
            return new CalcInput("No variable found", true);
        }
        if (len <= 3) {
            if (eq_cnt == 0) {
                return new CalcInput("missing = operator / LHS / RHS", true);
            }
        }
        ch = expression.toCharArray();
        len = expression.length();
        // tempStr builds the text of the term in progress, including its sign; rhs turns true once
        // the scan passes '='.
        String tempStr = "";
        String resultStr = "";
        // Each pass looks at ch[i] and often at ch[i+1]. A branch that also consumes the next
        // character sets i to it, so the loop's i++ moves past both. For "2x+3=7": "2" is held,
        // 'x' stores coefficient "2", '+' seeds "+", '3' before '=' stores "+3" and sets rhs, and
        // the final '7' is stored as "-7".
        for (int i = 0; i < len; i++) {
            int next_index = 0;
            if (i == 0) {
                // A leading variable gets coefficient +1 and must be followed by '+', '-' or '='.
                if (sym.isLetter(ch[i])) {
                    next_index = i + 1;
                    if (ch[next_index] == '+' || ch[next_index] == '-') {
                        varC++;
                        varCoeffs[varC - 1] = "+1";
                        vars[varC - 1] = ch[i];
                        operC++;
                        opers[operC - 1] = ch[next_index];
                    } else if (ch[next_index] == '=') {
                        rhs = true;
                        varC++;
                        varCoeffs[varC - 1] = "+1";
                        vars[varC - 1] = ch[i];
                        operC++;
                        opers[operC - 1] = ch[next_index];
                        i = next_index;
                    } else {
                        resultStr = "Invalid entry after 1st variable";
                        flag = true;
                        break;

                    }
                } else if (sym.isNumeric(ch[i]) || ch[i] == '+' || ch[i] == '-') {
                    tempStr += ch[i];
                } else {
                    flag = true;
                    resultStr = "Equation Starts with an invalid Entry";
                    break;
                }
            } else if (i == len - 1) {
                if (sym.isDigit(ch[i])) {
                    if (sym.isOperator(ch[i - 1]) || ch[i - 1] == '=' || sym.isNumeric(ch[i - 1])) {
                        tempStr += ch[i];
                        consC++;
                        // Moving a term from the right side negates it. A leading '-' becomes '+',
                        // a leading '+' becomes '-', and unsigned text gets a '-' prepended, so
                        // "7" after '=' is stored as "-7". String.replace swaps every occurrence
                        // of that sign in the text, not only the first.
                        if (rhs) {
                            if (tempStr.charAt(0) == '-') {
                                tempStr = tempStr.replace('-', '+');
                            } else if (tempStr.charAt(0) == '+') {
                                tempStr = tempStr.replace('+', '-');
                            }else{
                                tempStr="-"+tempStr;
                            }

                        }
                        consts[consC - 1] = tempStr;
                    } else {
                        // A trailing digit directly after a variable, as in "x=2y3", is refused.
                        return new CalcInput("Invalid Entry, A number is placed immediately after variable", true);
                    }
                } else if (sym.isLetter(ch[i])) {
                    varC++;
                    vars[varC - 1] = ch[i];
                    // No text or a bare sign means a unit coefficient, and after '=' its sign is
                    // inverted. In "x=3-y", for example, y gets "+1".
                    if (tempStr.isEmpty()) {
                        if (rhs) {
                            varCoeffs[varC - 1] = "-1";
                        } else {
                            varCoeffs[varC - 1] = "+1";
                        }
                    } else if (tempStr.equals("+")) {
                        if (rhs) {
                            varCoeffs[varC - 1] = "-1";
                        } else {
                            varCoeffs[varC - 1] = "+1";
                        }
                    } else if (tempStr.equals("-")) {
                        if (rhs) {
                            varCoeffs[varC - 1] = "+1";
                        } else {
                            varCoeffs[varC - 1] = "-1";
                        }
                    } else if (tempStr.equals(".")) {
                        flag = true;
                        resultStr = "The co-efficient cannot be .";
                        break;
                    } else if (rhs) {
                        if (tempStr.charAt(0) == '-') {
                            tempStr = tempStr.replace('-', '+');
                        } else if (tempStr.charAt(0) == '+') {
                            tempStr = tempStr.replace('+', '-');
                        }else{
                            tempStr="-"+tempStr;
                        }
                        varCoeffs[varC - 1] = tempStr;
                    }
                } else {
                    // Examples are a trailing operator or a trailing '.', as in "x=3+" or "x=3.".
                    resultStr = "Equation Ends with an invalid Entry";
                    flag = true;
                    break;
                }
            } else if (i != len - 1) {
                // A numeric character must follow an operator, '=' or another numeric character,
                // so "x2" is refused. The character after it decides whether the text so far is a
                // coefficient, a constant, or still growing.
                if (sym.isNumeric(ch[i])) {
                    if (i != 0) {
                        if (sym.isOperator(ch[i - 1]) || ch[i - 1] == '=' || sym.isNumeric(ch[i - 1])) {

                        } else {
                            return new CalcInput("Invalid Entry, A number is placed immediately after variable", true);
                        }
                    }

                    next_index = i + 1;
                    // Digits, '.', '*' and '/' continue the number, so "12/4x" collects "12/4"
                    // before 'x' arrives.
                    if (sym.isNumeric(ch[next_index]) || ch[next_index] == '*' || ch[next_index] == '/') {
                        tempStr += ch[i];
                    } else if (sym.isLetter(ch[next_index])) {
                        varC++;


                        tempStr += ch[i];


                        if (rhs) {
                            if (tempStr.charAt(0) == '-') {
                                tempStr = tempStr.replace('-', '+');
                            }else if (tempStr.charAt(0) == '+') {
                                tempStr = tempStr.replace('+', '-');
                            }else{
                                tempStr="-"+tempStr;
                            }
                        }
                        varCoeffs[varC - 1] = tempStr;
                        vars[varC - 1] = ch[next_index];
                        i = next_index;
                        tempStr = "";
                    } else if (ch[next_index] == '+' || ch[next_index] == '-') {
                        consC++;
                        tempStr += ch[i];
                        if (rhs) {
                            if (tempStr.charAt(0) == '-') {
                                tempStr = tempStr.replace('-', '+');
                            } else if (tempStr.charAt(0) == '+') {
                                tempStr = tempStr.replace('+', '-');
                            }else{
                                tempStr="-"+tempStr;
                            }
                        }
                        consts[consC - 1] = tempStr;
                        // The loop then reaches this same '+' or '-' with a digit before it, which
                        // only seeds tempStr with the sign.
                        operC++;
                        opers[operC - 1] = ch[next_index];
                        tempStr = "";
                    } else if (ch[next_index] == '=') {
                        tempStr += ch[i];
                        consC++;
                        if (rhs) {
                            if (tempStr.charAt(0) == '-') {
                                tempStr = tempStr.replace('-', '+');
                            } else if (tempStr.charAt(0) == '+') {
                                tempStr = tempStr.replace('+', '-');
                            }else{
                                tempStr="-"+tempStr;
                            }
                        }

                        consts[consC - 1] = tempStr;
                        if (next_index != len - 1) {
                            rhs = true;
                            i = next_index;
                            tempStr = "";
                        } else {
                            flag = true;
                            resultStr = "The right side of the equation cannot be blank";
                            break;
                        }
                    } else {
                        flag = true;
                        resultStr = "Inavalid input character, please check input";
                    }
                } else if (sym.isLetter(ch[i])) {
                    next_index = i + 1;
                    // The sign is not consumed here; the next pass sees it with a letter before it
                    // and seeds the next term.
                    if (ch[next_index] == '+' || ch[next_index] == '-') {
                        varC++;
                        vars[varC - 1] = ch[i];
                        operC++;
                        opers[operC - 1] = ch[next_index];
                        if (!tempStr.isEmpty()) {
                            if (tempStr.equals("+")) {
                                if (rhs) {
                                    varCoeffs[varC - 1] = "-1";
                                } else {
                                    varCoeffs[varC - 1] = "+1";
                                }
                            } else if (tempStr.equals("-")) {
                                if (rhs) {
                                    varCoeffs[varC - 1] = "+1";
                                } else {
                                    varCoeffs[varC - 1] = "-1";
                                }
                            } else if (tempStr.equals(".")) {
                                flag = true;
                                resultStr = "The co-efficient cannot be .";
                                break;
                            } else {
                                if (rhs) {
                                    if (tempStr.charAt(0) == '-') {
                                        tempStr = tempStr.replace('-', '+');
                                    } else if (tempStr.charAt(0) == '+') {
                                        tempStr = tempStr.replace('+', '-');
                                    }else{
                                        tempStr="-"+tempStr;
                                    }
                                }
                                varCoeffs[varC - 1] = tempStr;
                            }

                        } else {
                            if (rhs) {
                                varCoeffs[varC - 1] = "-1";
                            } else {
                                varCoeffs[varC - 1] = "+1";
                            }
                        }
                        tempStr = "";
                    } else if (ch[next_index] == '=') {
                        varC++;
                        vars[varC - 1] = ch[i];
                        if (!tempStr.isEmpty()) {
                            if (tempStr.equals("+")) {
                                if (rhs) {
                                    varCoeffs[varC - 1] = "-1";
                                } else {
                                    varCoeffs[varC - 1] = "+1";
                                }
                            } else if (tempStr.equals("-")) {
                                if (rhs) {
                                    varCoeffs[varC - 1] = "+1";
                                } else {
                                    varCoeffs[varC - 1] = "-1";
                                }
                            } else if (tempStr.equals(".")) {
                                flag = true;
                                resultStr = "The co-efficient cannot be .";
                                break;
                            } else {

                                if (rhs) {
                                    if (tempStr.charAt(0) == '-') {
                                        tempStr = tempStr.replace('-', '+');
                                    } else if (tempStr.charAt(0) == '+') {
                                        tempStr = tempStr.replace('+', '-');
                                    }else{
                                        tempStr="-"+tempStr;
                                    }
                                }
                                varCoeffs[varC - 1] = tempStr;
                            }


                        } else {
                            if (rhs) {
                                varCoeffs[varC - 1] = "-1";
                            } else {
                                varCoeffs[varC - 1] = "+1";
                            }
                        }

                        // An '=' after the variable is consumed along with it, and the scan moves
                        // to the right side.
                        if (next_index != len - 1) {
                            rhs = true;
                            i = next_index;
                            tempStr = "";
                        } else {
                            flag = true;
                            resultStr = "The right side of the equation cannot be blank";
                            break;
                        }
                    } else {
                        flag = true;
                        resultStr = "Invalid entry after one of the variables";
                        break;
                    }
                } else if (ch[i] == '+' || ch[i] == '-') {
                    if (sym.isOperator(ch[i - 1])) {
                        flag = true;
                        resultStr = "Multiple operators entered adjacent to each other";
                        break;
                    } else if (sym.isLetter(ch[i - 1])) {
                        operC++;
                        opers[operC - 1] = ch[i];
                        tempStr += ch[i];
                    } else if (sym.isDigit(ch[i - 1])) {
                        // Only a number that began the equation is still pending here; any other
                        // was stored with this sign by the number branch.
                        if (!tempStr.isEmpty()) {
                            operC++;
                            opers[operC - 1] = ch[i];
                            consC++;
                            consts[consC - 1] = tempStr;
                        }
                        tempStr = String.valueOf(ch[i]);
                    } else if (ch[i - 1] == '.') {
                        flag = true;
                        resultStr = "expectin decimal value after Dot (.)";
                        break;
                    } else {
                        tempStr += ch[i];
                    }
                } else if (ch[i] == '*' || ch[i] == '/') {
                    // '*' and '/' stay inside the current term's text instead of ending it. A '*'
                    // right before a variable is dropped, so "2*x" reads as "2x".
                    if (ch[i] == '/' || !sym.isLetter(ch[i + 1]))
                        tempStr += ch[i];
                } else if (ch[i] == '=') {
                    // Reached only when no number or variable before it consumed the '='. Pending
                    // text must end in a numeric character to be kept as a constant.
                    if (!tempStr.isEmpty()) {
                        if (sym.isNumeric(tempStr.charAt(tempStr.length() - 1))) {
                            consC++;
                            consts[consC - 1] = tempStr;
                            operC++;
                            opers[operC - 1] = ch[i + 1];
                            tempStr = "";
                        } else {
                            flag = true;
                            resultStr = "invalid entry before  = ";
                            break;
                        }

                    }

                    rhs = true;
                    if (i != len - 1) {

                    } else {
                        flag = true;
                        resultStr = "The right side of the equation cannot be blank";
                        break;
                    }

                } else {
                    flag = true;
                    resultStr = "Couldn't evaluate equation";
                    break;
                }
            }

        }
        // Errors from the scan are returned here, before any shared state is written.
        if (flag) {

            return new CalcInput(resultStr, flag);
        }
        // Merge pass. temp_vars copies vars, and each later duplicate is blanked once folded in,
        // so each letter appears once in resultVars, in order of first appearance.
        String[] resultVarCoeffs = new String[20];
        char[] resultVars = new char[20];

        char[] temp_vars = new char[20];


        for (int i = 0; i < varC; i++) {
            temp_vars[i] = vars[i];
        }

        int resC = 0;
        for (int i = 0; i < varC; i++) {


            if (temp_vars[i] == ' ') {
                continue;
            } else {
                resC++;
                resultVars[resC - 1] = vars[i];
                resultVarCoeffs[resC - 1] = varCoeffs[i];

                // merge the coefficients of repeated variables
                for (int j = i + 1; j < varC; j++) {
                    if (vars[i] == vars[j]) {
                        // Coefficient texts carry their own signs, so joining them forms a sum.
                        // For "2x+3x=5" the text "2+3" goes to the evaluator, and its result
                        // replaces x's coefficient.
                        res = calculator.evaluate(resultVarCoeffs[resC - 1] + varCoeffs[j]);
                        flag=res.flag;
                        if (flag) {

                            return new CalcInput(res.text,flag);
                        }
                        resultVarCoeffs[resC - 1] = res.text;
                        temp_vars[j] = ' ';
                    }
                }
            }
        }

        tempStr = "";
        // Constant texts are joined the same way, so "+3" and "-7" from "2x+3=7" become "+3-7".
        for (int i = 0; i < consC; i++) {
            tempStr += consts[i];
        }

        res = calculator.evaluate(tempStr);
        flag=res.flag;
        if (flag) {

            return new CalcInput("error in performing basic calculation", flag);
        } else {
            String constant = res.text;
            // An empty result text is treated as zero.
            if (constant.isEmpty()) {
                constant = "0";
            }
            // resultStr is still empty at this point, because every error path has already
            // returned, so the report begins with these lines.
            resultStr += "\nConstant values are : ";
            for (int i = 0; i < consC; i++) {
                resultStr += " " + consts[i];
            }
            resultStr += "\n Variables are :";
            for (int i = 0; i < varC; i++) {
                resultStr += " " + vars[i];
            }
            resultStr += "\n Coefficients are :";
            for (int i = 0; i < varC; i++) {
                resultStr += " " + varCoeffs[i];
            }
            resultStr += "\n Resolved Constant values are : " + constant;



            // Linear mode moves the constant to the right side: the -4 from "2x+3=7" is stored as
            // 4 in column 0 of row equationCount, leaving 2x = 4. Double.valueOf throws
            // NumberFormatException if the text is not a plain number.
            if(mode.equals("Linear")){
                SolveLinearEquation.constants[SolveLinearEquation.equationCount][0]=Double.valueOf(constant)*-1;
            }if(mode.equals("Quadratic")){
                // Quadratic mode keeps the left-side sign, so the same equation stores -4.
                quadraticConstant=Double.valueOf(constant);

            }


            resultStr += "\n Resolved Variables are :";
            for (int i = 0; i < resC; i++) {

                resultStr += " " + resultVars[i];
                if (mode.equals("Linear")) {
                    // When SolveLinearEquation.equationCount is 0, variables go to indices 0..resC-1 in order
                    // and variableCount grows by one for each. Otherwise each variable is matched against the
                    // first variableCount entries of variableNames. A match overwrites its currentRow entry,
                    // and a new variable is appended at variableCount.
                    if (SolveLinearEquation.equationCount != 0) {
                        boolean found = false;
                        for (int j = 0; j < SolveLinearEquation.variableCount; j++) {
                            if (SolveLinearEquation.variableNames[j] == resultVars[i]) {
                                SolveLinearEquation.currentRow[j] = Double.valueOf(resultVarCoeffs[i]);
                                found = true;

                                break;
                            }
                        }
                        if (!found) {
                            SolveLinearEquation.variableNames[SolveLinearEquation.variableCount] = resultVars[i];
                            SolveLinearEquation.currentRow[SolveLinearEquation.variableCount++] = Double.valueOf(resultVarCoeffs[i]);
                        }

                    } else {
                        SolveLinearEquation.variableNames[i] = resultVars[i];
                        SolveLinearEquation.currentRow[i] = Double.valueOf(resultVarCoeffs[i]);
                        SolveLinearEquation.variableCount++;
                    }

                }
                // Quadratic slots follow resultVars order from index 0, because the count was
                // cleared at the start of the call.
                if(mode.equals("Quadratic")){
                    quadraticVars[i]=resultVars[i];
                    quadraticCoeffs[i]=Double.valueOf(resultVarCoeffs[i]);
                    quadraticVarCount++;
                }


            }

            resultStr += "\n Resolved Coefficients are :";
            for (int i = 0; i < resC; i++) {
                resultStr += " " + resultVarCoeffs[i];
            }
            // flag is false here, so the caller receives the report as a successful result.
            return new CalcInput(resultStr, flag);

        }

    }
    /**
     * English symbols make '.' the decimal separator whatever the default locale is.
     */
    public DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    public ExpressionEvaluator calculator = new ExpressionEvaluator();
}
