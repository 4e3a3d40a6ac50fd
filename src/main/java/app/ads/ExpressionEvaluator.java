/*
 * Evaluates calculator expression text by rewriting it in place until only numbers and the four
 * arithmetic operators remain, then computing the result. resolveBrackets flattens the innermost
 * bracket first: it passes the bracket's contents to evaluate and splices the answer back,
 * inserting '*' where a bracket touches a number. evaluate replaces constants, then reciprocals,
 * then each named function, then mod and ^, through applyReciprocal, applyNamedFunction,
 * applyFunction and applyModOrPow. Each of these returns a CalcInput whose true flag marks an
 * error message, and evaluate passes that message straight back. Intermediate numbers travel as
 * text written by the shared formatter, and trigonometric results depend on the static
 * ScientificCalculator.degreeMode flag.
 */
package app.ads;

import torlator.home_loan_emi_calculator.ScientificCalculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Apart from lastResult, which resolveBrackets reassigns for every bracket it evaluates, the
 * fields are created with the object and only read by the methods here. formatter turns every
 * intermediate double back into the plain decimal text the next stage parses, so every stage
 * depends on its settings.
 */
public class ExpressionEvaluator {

    /**
     * The pattern "0" on its own keeps no fraction digits, so 0.25 would be written as "0";
     * allowing up to 340 fraction digits lets formatted results keep their decimals.
     * hyperbolicMath is created here because applyFunction calls it for ACosh and ATanh.
     */
    public ExpressionEvaluator(){
        formatter.setMaximumFractionDigits(340);
        hyperbolicMath = new HyperbolicMath();
    }

     /*
      resolves constants, functions, mod and power in the given String and then calculates the remaining
      expression, multiplication and division first
     */
    public CalcInput evaluate(String str) {
        // input1 is rewritten stage by stage, and each stage reads the text the previous one
        // produced: constants, the reciprocal sign, the named functions, mod, then ^, and finally
        // the four arithmetic operators. Brackets are not resolved here: a '(' or ')' still
        // present when tokenizing starts gives RMF23, and resolveBrackets passes in only the text
        // between a pair. The first stage that reports an error ends evaluation with that message
        // and flag true.
        String input1 = str;

        //variables for controlling loops
        Integer i = 0;
        // limit tracks how far a run of * and / has been folded in the multiplication pass.
        // counter counts stored operands, and both the 10-operand limit and the two arithmetic
        // loops use it.
        Integer limit = 0;
        Integer counter = 0;
            char [] loweralphabet = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            char [] numerboard = "0123456789".toCharArray();
            char [] decimalAndNumberboard = ".0123456789".toCharArray();
            // Indices used below: decimalAndNumberboard[0] is '.', and
            // decimalAndNumberboardWithE[11] is 'E', the exponent letter a number may contain.
            char [] decimalAndNumberboardWithE = ".0123456789E".toCharArray();
            char [] constantSymbols = "e\u03c0".toCharArray();
            // operatorsboard holds + - * / at indices 0 to 3; the tokenizer and the multiplication
            // pass compare against those positions.
            char [] operatorsboard = "+-*/".toCharArray();
            char [] specialSymbolsboard = "ABC\u019c\u2139\u2145\u0166\u2507".toCharArray();
            List<String> priautySymbolNames = new ArrayList<String>();
            char [] secondToolbarSiganlsboard = "\u221a".toCharArray();
            // thirdToolbarSignalsboard[1] is '!' and [2] is '%', the two postfix signs the
            // tokenizer handles.
            char [] thirdToolbarSignalsboard = "\u00ec!%".toCharArray();

            //adding all names of symbols present on 2nd toolbar
            priautySymbolNames.add("ln");
            priautySymbolNames.add("Log");
            priautySymbolNames.add("Sin");
            priautySymbolNames.add("Cos");
            priautySymbolNames.add("Tan");
            priautySymbolNames.add("Sinh");
            priautySymbolNames.add("Cosh");
            priautySymbolNames.add("Tanh");
            priautySymbolNames.add("ASin");
            priautySymbolNames.add("ACos");
            priautySymbolNames.add("ATan");
            priautySymbolNames.add("ASinh");
            priautySymbolNames.add("ACosh");
            priautySymbolNames.add("ATanh");
            priautySymbolNames.add("Abs");
            priautySymbolNames.add("mod");
            // toPow is not set to true anywhere in evaluate, so both arithmetic passes run and a
            // successful result carries flag false.
            boolean toPow = false;


            //creating an object of class EquationSymbols for calculation of expression
           EquationSymbols equationSymbols = new EquationSymbols();

            String k;
            // length and inputboard mirror input1 and must be refreshed after every rewrite,
            // because the scan indexes inputboard up to length.
            int length = input1.length();
            char[] inputboard = input1.toCharArray();

        for (int e = 0; e < length; ){ //checking if the input contains a constant and getting its value
            // After a substitution e is moved to the end of the inserted value, so the e++ at the
            // bottom continues past it and the inserted text is not scanned again for constants.
            char inputType = inputboard[e];
            boolean intputValid = false;
            // A character is a constant when it equals one of constants_e_pi_chars; the loop runs
            // over the length of constants_e_pi.
            for (int l = 0; l < equationSymbols.constants_e_pi.length(); l++) {
                if (equationSymbols.constants_e_pi_chars[l] == inputType){
                    intputValid = true;
                    break;
                }

            }

            if (intputValid){
                // A constant that is the whole input: input1 becomes its value and break ends the
                // scan, since nothing else is left to check.
                if (e == 0 && e == length - 1){

                    String response = equationSymbols.constantValue(inputType);
                    // constantValue signals an unknown constant through an error text; when the
                    // response matches this one, that text is returned with flag true.
                    if (response.equals("Error RMF30: No Such Constant exists")){
                        return new CalcInput(response, true);
                    }
                    input1 = response;
                    break;

                } else if (e == 0 && e + 1 < length) {

                    // A constant at the start is left alone when a letter follows it. Otherwise
                    // the next character must be an operator (RMF32), and the constant's single
                    // character is replaced by its value text, so length grows by the value's
                    // length minus one.
                    if (!equationSymbols.isLetter(inputboard[e + 1])){
                        if (!equationSymbols.isOperator(inputboard[e + 1])) {
                            String response = "Error RMF32: invalid input after constant " + inputType;
                            return new CalcInput(response, true);
                        }
                        String var = equationSymbols.constantValue(inputType);
                        length += var.length() - 1;
                        input1 = var + input1.substring(1, input1.length());
                        inputboard = input1.toCharArray();
                        e += var.length()- 1;
                        if (var.equals("Error RMF31: No Such Constant exists")){
                            return new CalcInput(input1, true);
                        }
                    }
                }
                else if (e > 0 && e + 1 < length) {

                        // Inside the text a constant is handled only when neither neighbour is a
                        // letter. Operators on both sides mean a plain substitution. A numeric
                        // character before it and an operator after it mean the number before is a
                        // coefficient multiplied by the constant's value. Any other pair gives
                        // RMF38, and a letter on either side leaves the constant untouched.
                        if (!equationSymbols.isLetter(inputboard[e + 1]) && !equationSymbols.isLetter(inputboard[e - 1])){
                            if (equationSymbols.isOperator(inputboard[e + 1]) && equationSymbols.isOperator(inputboard[e - 1])) {
                                String var = equationSymbols.constantValue(inputType);
                                length += var.length() - 1;
                                // The constant's single character at e is cut out and the value
                                // text put in its place; the text on both sides is kept.
                                input1 = input1.substring(0, e) + var + input1.substring(e + 1, input1.length());
                                inputboard = input1.toCharArray();
                                e += var.length()- 1;
                                if (var.equals("Error RMF33: No Such Constant exists")){
                                    return new CalcInput(var, true);
                                }

                            }
                            else if(equationSymbols.isOperator(inputboard[e + 1]) && equationSymbols.isNumeric(inputboard[e - 1])){
                                double a;
                                double b;
                                // f starts at the constant and walks left over numeric characters,
                                // prepending each to opreand. The walk ends at the text's start or
                                // at an operator; any other character gives RMF38.
                                int f = e;
                                String var = equationSymbols.constantValue(inputType);
                                if (var.equals("Error RMF34: No Such Constant exists")){
                                    return new CalcInput(var, true);
                                }
                                String opreand = "";
                                boolean dotEnteredPreorPost = false;

                                while (f > 0) {
                                    if (equationSymbols.isNumeric(inputboard[f - 1])) {
                                        opreand = inputboard[f - 1] + opreand;
                                        // At most one '.' is allowed in the coefficient (RMF37). A
                                        // '.' directly before the constant must itself follow a
                                        // digit (RMF35); if that '.' is at index 0, reading f - 2
                                        // throws and RMF36 is returned.
                                        if (inputboard[f - 1] == '.'){
                                            if (dotEnteredPreorPost){
                                                return new CalcInput("Error RMF37: Multiple Dots present before/after " + inputType, true);
                                            }else {
                                                try {
                                                    if (opreand.equals(".")){
                                                        if (!symbolHelper.isDigit(inputboard[f - 2])){
                                                            return new CalcInput("Error RMF35: incorrect placement of Dot(.) with " + inputType + ", check input", true);
                                                        }
                                                    }
                                                    dotEnteredPreorPost = true;
                                                }catch (Exception e1){
                                                    return new CalcInput("Error RMF36: exception due to incorrect placement of Dot(.) with " + inputType + ", check input", true);
                                                }

                                            }
                                        }
                                        // The coefficient began the text, so the product replaces
                                        // everything from index 0 through the constant: "2" before
                                        // a constant and "+1" after it become the formatted
                                        // product followed by "+1". f is 1 here, so e becomes the
                                        // product's last index and e++ lands on the operator.
                                        if ((f - 1) == 0) {
                                            a = Double.valueOf(opreand);
                                            b = Double.valueOf(var);
                                            a *= b;
                                            var = formatter.format(a);
                                            input1 = var + input1.substring(e + 1, input1.length());
                                            length = input1.length();
                                            e = var.length() + f - 2;
                                            break;
                                        } else {
                                            f--;
                                        }
                                    } else if (equationSymbols.isOperator(inputboard[f - 1])){
                                        a = Double.valueOf(opreand);
                                        b = Double.valueOf(var);
                                        a *= b;
                                        var = formatter.format(a);
                                        input1 = input1.substring(0, f) + var + input1.substring(e + 1, input1.length());
                                        length = input1.length();
                                        e = var.length() + f;
                                        break;
                                    }else {
                                        String r = "Error RMF38: Invalid entry before co-efficient of Constant " + inputType;
                                        return new CalcInput(r, true);
                                    }

                                }

                                // The walk leaves only through one of its two breaks or a return,
                                // because f is decreased only while f - 1 is not 0; length was
                                // already updated in the branch that broke out.
                                inputboard = input1.toCharArray();

                            }
                            else {

                                String response = "Error RMF38: invlaid input after/before " + inputType;
                                return new CalcInput(response, true);

                            }
                        }

                } else if(e == length - 1){

                    if (equationSymbols.isOperator(inputboard[e - 1])) {
                        String var = equationSymbols.constantValue(inputType);
                        length += var.length() - 1;
                        input1 = input1.substring(0, e) + var;
                        inputboard = input1.toCharArray();
                        e += var.length()- 1;
                        if (var.equals("Error RMF39: No Such Constant exists")){
                            return new CalcInput(var, true);
                        }

                    }else if(equationSymbols.isNumeric(inputboard[e - 1])){
                        double a;
                        double b;
                        int f = e;
                        String var = equationSymbols.constantValue(inputType);
                        if (var.equals("Error RMF40: No Such Constant exists")){
                            return new CalcInput(var, true);
                        }
                        String opreand = "";
                        boolean dotEnteredPreorPost = false;

                        while (f > 0) {
                            if (equationSymbols.isNumeric(inputboard[f - 1])) {
                                opreand = inputboard[f - 1] + opreand;
                                if (inputboard[f - 1] == '.'){
                                    if (dotEnteredPreorPost){
                                        return new CalcInput("Error RMF43: Multiple Dots present before/after " + inputType, true);
                                    }else {
                                        try {
                                            if (opreand.equals(".")){
                                                if (!symbolHelper.isDigit(inputboard[f - 2])){
                                                    return new CalcInput("Error RMF41: incorrect placement of Dot(.) with " + inputType + ", check input", true);
                                                }

                                            }
                                            dotEnteredPreorPost = true;
                                        }catch (Exception e1){
                                            return new CalcInput("Error RMF42: exception due to incorrect placement of Dot(.) with " + inputType + ", check input", true);
                                        }
                                    }
                                }
                                if ((f - 1) == 0) {
                                    a = Double.valueOf(opreand);
                                    b = Double.valueOf(var);
                                    a *= b;
                                    var = formatter.format(a);
                                    input1 = var;
                                    break;
                                } else {
                                    f--;
                                }
                            } else if (equationSymbols.isOperator(inputboard[f - 1])){
                                a = Double.valueOf(opreand);
                                b = Double.valueOf(var);
                                a *= b;
                                var = formatter.format(a);
                                input1 = input1.substring(0, f) + var;
                                break;
                            }
                            else {
                                String r = "Error RMF44: Invalid entry before co-efficient of Constant " + inputType;
                                return new CalcInput(r, true);
                            }

                        }


                    }
                    else {
                        String response = "Error RMF45: invalid input after/before " + inputType;
                        return new CalcInput(response, true);
                    }



                }
                else{
                    String response = "Error RMF46: error in resolving Constant " + inputType;
                    return new CalcInput(response, true);
                }
            }
           e++;
        }

        //Applying reciprocal function on the given input String
        CalcInput reciprocalReturn = applyReciprocal(input1, "\u2139");
        // Every stage returns a CalcInput; a true flag means its text is an error message, which
        // is returned unchanged and ends evaluation.
        boolean l = reciprocalReturn.flag;
        if (l){
            return new CalcInput(reciprocalReturn.text, reciprocalReturn.flag);
        }
        input1 = reciprocalReturn.text;

            //Applying Hyperbolic and ln and log functions on the given input String
        CalcInput ASinhReturn = applyNamedFunction(input1, "ASinh");
        l = ASinhReturn.flag;
        if (l){
            return new CalcInput(ASinhReturn.text, ASinhReturn.flag);
        }
        input1 = ASinhReturn.text;

        CalcInput ACoshReturn = applyNamedFunction(input1, "ACosh");
        l = ACoshReturn.flag;
        if (l){
            return new CalcInput(ACoshReturn.text, ACoshReturn.flag);
        }
        input1 = ACoshReturn.text;

        CalcInput ATanhReturn = applyNamedFunction(input1, "ATanh");
        l = ATanhReturn.flag;
        if (l){
            return new CalcInput(ATanhReturn.text, ATanhReturn.flag);
        }
        input1 = ATanhReturn.text;

        CalcInput SinhReturn = applyNamedFunction(input1, "Sinh");
        l = SinhReturn.flag;
        if (l){
            return new CalcInput(SinhReturn.text, SinhReturn.flag);
        }
        input1 = SinhReturn.text;

        CalcInput CoshReturn = applyNamedFunction(input1, "Cosh");
        l = CoshReturn.flag;
        if (l){
            return new CalcInput(CoshReturn.text, CoshReturn.flag);
        }
        input1 = CoshReturn.text;

        CalcInput TanhReturn = applyNamedFunction(input1, "Tanh");
        l = TanhReturn.flag;
        if (l){
            return new CalcInput(TanhReturn.text, TanhReturn.flag);
        }
        input1 = TanhReturn.text;

        CalcInput ASinReturn = applyNamedFunction(input1, "ASin");
        l = ASinReturn.flag;
        if (l){
            return new CalcInput(ASinReturn.text, ASinReturn.flag);
        }
        input1 = ASinReturn.text;

        CalcInput AcosReturn = applyNamedFunction(input1, "ACos");
        l = AcosReturn.flag;
        if (l){
            return new CalcInput(AcosReturn.text, AcosReturn.flag);
        }
        input1 = AcosReturn.text;

        CalcInput ATanReturn = applyNamedFunction(input1, "ATan");
        l = ATanReturn.flag;
        if (l){
            return new CalcInput(ATanReturn.text, ATanReturn.flag);
        }
        input1 = ATanReturn.text;

        CalcInput SinReturn = applyNamedFunction(input1, "Sin");
        l = SinReturn.flag;
        if (l){
            return new CalcInput(SinReturn.text, SinReturn.flag);

        }
        input1 = SinReturn.text;

        CalcInput cosReturn = applyNamedFunction(input1, "Cos");
        l = cosReturn.flag;
        if (l){
            return new CalcInput(cosReturn.text, cosReturn.flag);
        }
        input1 = cosReturn.text;



        CalcInput TanReturn = applyNamedFunction(input1, "Tan");
        l = TanReturn.flag;
        if (l){
            return new CalcInput(TanReturn.text, TanReturn.flag);
        }
        input1 = TanReturn.text;

        CalcInput LogReturn = applyNamedFunction(input1, "Log");
        l = LogReturn.flag;
        if (l){
            return new CalcInput(LogReturn.text, LogReturn.flag);
        }
        input1 = LogReturn.text;


        CalcInput lnReturn = applyNamedFunction(input1, "ln");
        l = lnReturn.flag;
        if (l){
            return new CalcInput(lnReturn.text, lnReturn.flag);
        }
        input1 = lnReturn.text;

        CalcInput AbsReturn = applyNamedFunction(input1, "Abs");
        l = AbsReturn.flag;
        if (l){
            return new CalcInput(AbsReturn.text, AbsReturn.flag);
        }
        input1 = AbsReturn.text;

        // The square-root sign is already a single character, so applyNamedFunction matches it
        // without renaming.
        CalcInput SqrtReturn = applyNamedFunction(input1, "\u221a");
        l = SqrtReturn.flag;
        if (l){
            return new CalcInput(SqrtReturn.text, SqrtReturn.flag);
        }
        input1 = SqrtReturn.text;

            //Applying mod and pow operations on the given input String
        CalcInput modReturn = applyModOrPow(input1, "mod");
        l = modReturn.flag;
        if (l){
            return new CalcInput(modReturn.text, modReturn.flag);
        }
        input1 = modReturn.text;

        CalcInput powReturn = applyModOrPow(input1, "^");
        l = powReturn.flag;
        if (l){
            return new CalcInput(powReturn.text, powReturn.flag);
        }
        input1 = powReturn.text;

        // k starts as the fully rewritten text and is returned as is when no operand gets stored;
        // an empty input therefore comes back as "" with flag false.
        k = input1;
        length = input1.length();
        inputboard = input1.toCharArray();

        // operand gathers the characters of the current number, sign included. operands and
        // counter rise together as values are stored, and operatorCount counts operators, so
        // values[n] stands to the left of operators[n].
        String operand = "";
        int operands = 0;
        int operatorCount = 0;

        //this and operator arrays will contain operands and operators of the formula in sequence, to be calculated at last
        String values[] = new String[10]; // 10 operands at max as per constraints
        char operators[] = new char[10];

       //separating operands involved in calculation and operators from the expression given
        for (int j = 0; j < length; j++){

            char ch = inputboard[j];

             // A number may hold digits, '.' and 'E'. An 'E' also takes the next character, so in
             // "1E-5" the '-' becomes part of the operand instead of a subtraction, and
             // Double.valueOf later reads "1E-5". An 'E' as the last character has no exponent and
             // is refused.
             if (ch == numerboard[0] || ch == numerboard[1] || ch == numerboard[2] || ch == numerboard[3] || ch == numerboard[4]
             || ch == numerboard[5] || ch == numerboard[6] || ch == numerboard[7] || ch == numerboard[8] ||
                     ch == numerboard[9] || ch == decimalAndNumberboard[0] || ch == decimalAndNumberboardWithE[11]){

                 if (ch == decimalAndNumberboard[0] && j - 1 >= 0 && inputboard[j-1] == decimalAndNumberboard[0]){
                     return new CalcInput("Error RMF05: Multiple dots entered consecutively", true);
                 }
                 boolean float_e = false;
                 if (ch == decimalAndNumberboardWithE[11]){
                     if (j >= length-1){
                         return new CalcInput("Invalid power to E in the operand", true);
                     }
                     float_e = true;
                 }

                 operand = operand + String.valueOf(ch);

                 if (float_e){
                     j++;
                     char next_e = inputboard[j];
                     operand = operand + String.valueOf(next_e);
                 }

                 // Until the text ends, the number stays in operand; the next operator stores it,
                 // possibly after '!' or '%' has rewritten it.
                 if (j != length - 1) {
                     continue;
                 }
                 // counter is checked before storing, so values[0] to values[9] can be filled and
                 // an eleventh operand gives RMF07.
                 if (counter >= 10) {
                     return new CalcInput("Error RMF07: Operation with more than 10 operands not supported", true);
                 }
                 if (operand == "") {
                     return new CalcInput("Error RMF06: missing operand in between operators", true);
                 }
                 values[operands] = operand;
                 operands++;
                 counter++;
                 operand = "";

             }

            else if (ch == thirdToolbarSignalsboard[1]) {
                // '!' needs a digit right before it and cannot start the text (RMF18). When an
                // operator follows it, the factorial replaces operand and the operator then stores
                // it: "3!+1" makes operand "6" and evaluates to 7. Any character after '!' other
                // than an operator gives RMF14.
                if (j > 0 && !symbolHelper.isDigit(inputboard[j - 1])){
                    return new CalcInput("Error RMF13: Invalid Entry before ! Operator", true);
                }
                 if (j > 0) {
                     int j1 = j + 1;
                     if (j1 < length){
                         if (symbolHelper.isOperator(inputboard[j1])) {
                             double c;
                             try {
                                 int fInput = Integer.valueOf(operand);
                                 long product = 1L;
                                 // The factorial is built in a long. 20! = 2432902008176640000
                                 // still fits, and 21! overflows, so multiplyExact throws. Operands
                                 // 0 and 1 give 1. A non-integer operand such as "2.5" makes
                                 // Integer.valueOf throw. Both are reported as an error. A leading
                                 // minus negates the factorial, so -3! gives -6.
                                 for (int n = 2; n <= Math.abs(fInput); n++) {
                                     product = Math.multiplyExact(product, n);
                                 }
                                 c = fInput < 0 ? -product : product;
                             } catch (Exception e) {
                                 return new CalcInput("Error RMF15: Cannot calculate the factorial, Result may be too big", true);
                             }
                             operand = formatter.format(c);
                         }else{
                             return new CalcInput("Error RMF14: Invalid Entry after ! Operator", true);
                         }
                     }
                     // At the end of the text the factorial is stored directly. The limit of 20
                     // keeps the plain long multiplication below from overflowing, and a decimal
                     // operand makes Integer.valueOf throw, which is reported as RMF17.
                     if (j == length - 1){
                         double c;
                         try {
                             if (Math.abs(Integer.valueOf(operand)) > 20){
                                 return new CalcInput("Error RMF16: Cannot calculate factorial of a number greater than 20, Result too big", true);
                             }
                             int fInput = Integer.valueOf(operand);
                             long product = 1L;
                             for (int n = 2; n <= Math.abs(fInput); n++) {
                                 product *= n;
                             }
                             c = fInput < 0 ? -product : product;
                         }catch (Exception e){

                             return new CalcInput("Error RMF17: Error while calculating factorial", true);
                         }
                         values[operands] = formatter.format(c);
                         operands++;
                         counter++;
                         operand = "";

                     }
                 }else {
                     return new CalcInput("Error RMF18: Invalid placement of !", true);
                 }

             } else if(ch == thirdToolbarSignalsboard[2]) {
                 // '%' cannot follow an operator or '.', nor start the text (RMF12). It divides
                 // operand by 100 and, like '!', either leaves the result for the next operator or
                 // stores it at the end of the text: "50%+1" gives 1.5. Any failure to parse
                 // operand is reported with the RMF10 or RMF11 message.
                 double b;
                 int i1 = j - 1;
                 if (j > 0) {
                     if (inputboard[i1] == operatorsboard[0] || inputboard[i1] == operatorsboard[1] ||
                             inputboard[i1] == operatorsboard[2] || inputboard[i1] == operatorsboard[3] ||
                             inputboard[i1] == decimalAndNumberboard[0]) {
                         return new CalcInput("Error RMF08: Invalid Entry before % Operator", true);
                     }
                 }
                    if (j > 0) {
                        int j1 = j + 1;
                        if (j1 < length){
                            char opForPer = inputboard[j1];

                            if (opForPer == operatorsboard[0] || opForPer == operatorsboard[1] ||
                                    opForPer == operatorsboard[2] || opForPer == operatorsboard[3]) {
                                try {
                                    b = Double.valueOf(operand);
                                } catch (Exception e) {
                                    return new CalcInput("Error RMF10: Cannot divide by 0 for % operation, check your input", true);
                                }
                                // String.valueOf is used here, not the formatter, so a result
                                // below 0.001 is written in exponent form such as 1.0E-4, which
                                // Double.valueOf reads back in the arithmetic passes.
                                operand = String.valueOf(b / 100);
                            }else{
                                return new CalcInput("Error RMF09: Invalid Entry after % Operator", true);
                            }
                        }

                        if (j == length - 1){
                            try {
                                b = Double.valueOf(operand);
                            }catch (Exception e){
                                return new CalcInput("Error RMF11: Cannot divide by 0 for % operation, check your input", true);
                            }
                            values[operands] = String.valueOf(b / 100);
                            operands++;
                            counter++;
                            operand = "";
                        }

                    }else {
                        return new CalcInput("Error RMF12: Invalid placement of %", true);
                    }
                }
        //a leading sign or a sign after * or / belongs to the next operand, any other operator splits the operands
            else if (ch == operatorsboard[0] || ch == operatorsboard[1] || ch == operatorsboard[2] || ch == operatorsboard[3]) {

                // Worked case "-2*-3": the '-' at index 0 skips straight to starting the operand
                // "-". The '-' after '*' is also a sign, so the operands are "-2" and "-3" with
                // one '*', and the result is 6.
                if (j != 0 || (ch != operatorsboard[0] && ch != operatorsboard[1])){

                    if (j == 0 || (inputboard[j-1] != operatorsboard[2] && inputboard[j-1] != operatorsboard[3])
                            || (ch != operatorsboard[0] && ch != operatorsboard[1])){
                        // As a binary operator it must be followed by something (RMF22), fit under
                        // the operand limit (RMF21) and have a non-empty operand before it
                        // (RMF20); storing resets operand for the next number.
                        if (j < length - 1) {
                            if (counter < 10) {
                                if (operand != "") {
                                    operators[operatorCount] = ch;
                                    operatorCount++;
                                    values[operands] = operand;
                                    operands++;
                                    counter++;
                                    operand = "";
                                    continue;
                                }
                                return new CalcInput("Error RMF20: missing operand in between operators", true);
                            }
                            return new CalcInput("Error RMF21: Operation with more than 10 Operators not supported.", true);
                        }
                        return new CalcInput("Error RMF22: Enter last Operand", true);
                    }

                    // A sign after * or / must be followed by the number, not by another operator,
                    // so "2*--3" gives RMF19.
                    if (j < length -1){
                        if (inputboard[j+1] == operatorsboard[2] || inputboard[j+1] == operatorsboard[3] ||
                                inputboard[j+1] == operatorsboard[0] || inputboard[j+1] == operatorsboard[1]){
                            return new CalcInput("Error RMF19: Missing Operand, please check the input", true);
                        }
                    }
                }
                // operand restarts as the sign alone; the number branch appends the digits that
                // follow.
                operand = String.valueOf(ch);
            }
            else {
                return new CalcInput("Error RMF23: Invalid input character", true);
            }

        }

       //applying multiplication and division calculations first in the expression
        if(toPow == false){
            // First pass: each * or / folds the next value into values[i] and marks the operator
            // 's', so the second pass skips the consumed value. The inner while folds a whole run
            // of * and / left to right into the same values[i]. For "8/2*3-1", the values 8, 2, 3,
            // 1 with operators / * - become values[0] = 12 with operators s s -, and the second
            // pass gives 12 - 1 = 11.
            for (i = 0; i < counter; i++) {
                //checking if the operator is multiplication or division
                if (operators[i] == operatorsboard[2] || operators[i] == operatorsboard[3]) {
                    // Values are parsed back from text on every step, so everything stored in
                    // values must be text Double.valueOf accepts, such as formatter output or
                    // "1E-5".
                    double v1 = Double.valueOf(values[i]);
                    double v2 = Double.valueOf(values[i + 1]);
                    char ch = operators[i];

                    //multiplying values according to operator
                    switch (ch) {
                        case '*':
                            v1 = v1 * v2;
                            operators[i] = 's';
                            break;

                        case '/':
                            // A zero divisor returns an error instead of letting the double
                            // division produce infinity.
                            if (v2 == 0) {
                                return new CalcInput("Error RMF24: division with 0 is not possible", true);
                            } else {
                                v1 = v1 / v2;
                                operators[i] = 's';
                                break;
                            }
                        default:
                            return new CalcInput("Error RMF25: error in prioritizing Multiplication and division", true);

                    }

                    // Each partial result goes back through the formatter, so the next step reads
                    // the same text form a final answer would have.
                    values[i] = formatter.format(v1);

                    //if more than 2 mul operations are present in expression
                    limit = i;
                    // Unfilled slots of operators hold '\0', which ends the run after the last
                    // real operator. A tokenizing that succeeds fills at most 9 of the 10 slots,
                    // so limit + 1 and limit + 2 stay inside both arrays.
                    while (operators[limit + 1] == operatorsboard[2] || operators[limit + 1] == operatorsboard[3]) {
                        double v3 = Double.valueOf(values[limit + 2]);
                        char nextOperator = operators[limit + 1];


                        switch (nextOperator) {
                            case '*':
                                v1 = v1 * v3;
                                operators[limit + 1] = 's';
                                break;

                            case '/':
                                if (v3 == 0) {
                                    return new CalcInput("Error RMF26: division with 0 is not possible", true);
                                } else {
                                    v1 = v1 / v3;
                                    operators[limit + 1] = 's';
                                    break;
                                }
                            default:
                                return new CalcInput("Error RMF27: error in prioritizing Multiplication and division", true);
                        }
                        values[i] = formatter.format(v1);
                        limit++;
                    }
                }


            }
        }
        //applying operators plus and minus and printing their results


        if (toPow == false){
            // Second pass: d starts from values[0], and each later value is combined with it
            // through the operator on its left, where 's' marks a value already folded in by the
            // first pass. k is reformatted on every round, so it ends as the final total: "6" for
            // "2*3", once values[1] is skipped.
            double d = 0;
            for (i = 0; i < counter; i++) {
                if (i == 0) {
                    d = Double.valueOf(values[i]);
                } else {
                    double e = Double.valueOf(values[i]);
                    char ch = operators[i - 1];

                    switch (ch) {
                        case 's':
                            break;
                        case '+':
                            d = d + e;
                            break;
                        case '-':
                            d = d - e;
                            break;
                        case '*':
                            d = d * e;
                            break;
                        case '/':
                            if(e == 0){
                                return new CalcInput("Error RMF28: division with 0 is not possible", true);
                            }
                            d = d / e;
                            break;
                        default:
                            return new CalcInput("Error RMF29: Invalid Character.", true);


                    }

                }


                k = formatter.format(d);
            }
        }


        return new CalcInput(k, toPow);
    }
    //replaces a number followed by the reciprocal symbol with its reciprocal
    public CalcInput applyReciprocal(String input, String thirdRowFunction){

        // Replaces each number followed by the reciprocal sign with 1 divided by that number,
        // keeping any operator before the number and everything after the sign: "4", the sign and
        // "+1" become "0.25+1". Only the reciprocal sign is accepted as thirdRowFunction (RMF80).
        // A letter on both sides of the sign, or a letter before a final sign, stops the scan and
        // returns the text rewritten so far.
        EquationSymbols equationSymbols = new EquationSymbols();
        if (thirdRowFunction.equals("\u2139")) {
            String input1 = input;
            int length = input1.length();
            char[] inputboard = input1.toCharArray();
            for (int j = 0; j < length; j++) {

                char ch = inputboard[j];
                if (ch == '\u2139') {
                        if (j != 0) {
                            if (j + 1 < length) {

                                if (equationSymbols.isLetter(inputboard[j + 1]) && equationSymbols.isLetter(inputboard[j - 1])) {
                                    break;


                                }else if (equationSymbols.isDigit(inputboard[j - 1]) && equationSymbols.isOperator(inputboard[j + 1])) {
                                    // Sign inside the text: it needs a digit before it and an
                                    // operator after it (RMF87 otherwise). The number is collected
                                    // leftwards with isScientific and stops at an operator (e = 1,
                                    // leftIndex on it) or at the start of the text (e = 0).
                                    String x = "";
                                    int leftIndex = 0;
                                    int e = 0;
                                    int kj = j;
                                    boolean dotEnteredS = false;
                                    while (kj > 0) {
                                        leftIndex = kj - 1;
                                        if (equationSymbols.isScientific(inputboard[leftIndex])) {
                                            x = inputboard[leftIndex] + x;
                                            if (inputboard[leftIndex] == '.') {
                                                if (dotEnteredS) {
                                                    return new CalcInput("Error RMF85: Multiple Dots present before " + thirdRowFunction, true);


                                                } else {
                                                    try {

                                                        if (x.equals(".")) {
                                                            if (!symbolHelper.isDigit(inputboard[kj - 2])) {
                                                                return new CalcInput("Error RMF83: incorrect placement of Dot(.) with Sin, check input", true);

                                                            }

                                                        }
                                                    } catch (Exception h) {
                                                        return new CalcInput("Error RMF84: exception due to incorrect placement of Dot(.) with " + thirdRowFunction + " check input", true);

                                                    }
                                                    dotEnteredS = true;

                                                }
                                            }
                                            kj--;

                                        } else if (equationSymbols.isOperator(inputboard[leftIndex])) {
                                            e = 1;
                                            break;
                                        } else {
                                            String st = "Error RMF86: Invalid entry before co-efficient of " + thirdRowFunction;
                                            return new CalcInput(st, true);

                                        }

                                    }
                                    // The reciprocal c = 1/p is formatted like every other result;
                                    // for "4" it is "0.25".
                                    if (!x.equals("")) {
                                        double p = Double.valueOf(x);
                                        double c = 1/p;
                                        String result = formatter.format(c);
                                        if (e == 1){
                                            // The operator at leftIndex is kept only when the walk
                                            // stopped at one; otherwise the number began the text.
                                            input1 = input1.substring(0, leftIndex + 1) + result + input1.substring(j + 1, input1.length());
                                        } else {
                                            input1 = result + input1.substring(j + 1, input1.length());
                                        }
                                        inputboard = input1.toCharArray();
                                        length = input1.length();
                                        // j is moved to the end of the result, so the loop's j++
                                        // resumes at the result's last character or at the
                                        // operator after it, and the number is not scanned again.
                                        // length and inputboard were refreshed first because the
                                        // result can be longer or shorter than what it replaced.
                                        j = result.length() + leftIndex - 1;
                                    }
                                } else {
                                    return new CalcInput("Error RMF87: missing number before " + thirdRowFunction + " or incorrect placement of " + thirdRowFunction, true);

                                }

                            } else if (equationSymbols.isLetter(inputboard[j - 1])) {
                                break;

                            }else if (equationSymbols.isDigit(inputboard[j - 1])) {
                                // Sign at the end of the text: the number before it is collected
                                // with isNumeric, and since nothing can follow, the result is
                                // returned at once: "2+8" with the sign becomes "2+0.125".
                                String x = "";
                                int leftIndex = 0;
                                int e = 0;
                                int kj = j;
                                boolean dotEnteredS = false;
                                while (kj > 0) {
                                    leftIndex = kj - 1;
                                    if (equationSymbols.isNumeric(inputboard[leftIndex])) {
                                        x = inputboard[leftIndex] + x;
                                        if (inputboard[leftIndex] == '.') {
                                            if (dotEnteredS) {
                                                return new CalcInput("Error RMF89: Multiple Dots present before " + thirdRowFunction, true);

                                            } else {
                                                try {

                                                    if (x.equals(".")) {
                                                        if (!symbolHelper.isDigit(inputboard[kj - 2])) {
                                                            return new CalcInput("Error RMF88: incorrect placement of Dot(.) with Sin, check input", true);

                                                        }
                                                    }
                                                } catch (Exception h) {
                                                    return new CalcInput("Error RMF88: exception due to incorrect placement of Dot(.) with " + thirdRowFunction + " check input", true);

                                                }
                                                dotEnteredS = true;

                                            }
                                        }
                                        kj--;

                                    } else if (equationSymbols.isOperator(inputboard[leftIndex])) {
                                        e = 1;
                                        break;
                                    } else {
                                        String st = "Error RMF90: Invalid entry before co-efficient of " + thirdRowFunction;
                                        return new CalcInput(st, true);

                                    }

                                }
                                double p = Double.valueOf(x);
                                double c = 1/p;
                                String result = formatter.format(c);
                                if (e == 1){
                                    return new CalcInput(input1.substring(0, leftIndex + 1) + result, false);
                                }
                                return new CalcInput(result, false);
                            } else {
                                return new CalcInput("Error RMF91: missing number before " + thirdRowFunction + " or incorrect placement of " + thirdRowFunction, true);
                            }


                        } else {

                            // Sign at index 0: a lone sign is RMF81 and a sign followed by an
                            // operator is RMF82; otherwise it stays in the text and the scan moves
                            // on.
                            if (length == 1) {
                                return new CalcInput("Error RMF81: expecting Numeric Value before " + thirdRowFunction, true);
                            }
                            if (equationSymbols.isOperator(inputboard[j + 1])) {
                                return new CalcInput("Error RMF82: expecting Operator Value after " + thirdRowFunction, true);

                            }

                        }


                }

            }
            return new CalcInput(input1, false);
        }
        return new CalcInput("Error RMF80: " + thirdRowFunction + " is not Defined", true);
    }
    //this will apply pow and mods functions on inputs in String
    public CalcInput applyModOrPow(String input, String funcT){

        // Both mod and ^ are resolved by walking outwards from the operator: numeric characters to
        // its left form the left operand, and a number after it, optionally starting with '-',
        // forms the right one. The result replaces operand, operator and operand, and the scan
        // goes on after it, or returns at once when the right operand ended the text. mod rounds
        // both operands with Math.round and takes Java's remainder, so "7.6mod3" gives 8 % 3 = 2;
        // ^ uses Math.pow. Any other funcT gives RMF101.
        String input1;
        EquationSymbols equationSymbols = new EquationSymbols();
        char cherfunc;
        if (funcT.equals("mod")){

            // replaceAll turns every "mod" into one placeholder character, so it can be found by a
            // single-character comparison like ^.
            input1 = input.replaceAll("mod", "\u2133");
            cherfunc = '\u2133';
        }else {
            input1 = input;
            if (!funcT.equals("^")) {
                return new CalcInput("Error RMF101: " + funcT + " is not Defined", true);
            }
            cherfunc = '^';
        }
        int length = input1.length();
        char[] inputboard = input1.toCharArray();


        outer:
        for (int j = 0; j < length; j++){

            if (inputboard[j] == cherfunc){
                // An operator at index 0 has no left operand, whether or not something follows it.
                if (j == 0 && j == length - 1) {
                    return new CalcInput("Error RMF102: expecting numeric Value after " + equationSymbols.operatorName(cherfunc), true);
                }
                if (j == 0 && j + 1 < length){
                    return new CalcInput("Error RMF103: expecting numeric Value before " + equationSymbols.operatorName(cherfunc), true);
                }
                if (j > 0 && j + 1 < length) {
                    int e = j + 1;
                    int negativeOperand = 0;
                    // A '-' right after the operator is taken as the sign of the right operand
                    // only when a numeric character follows it (RMF105, RMF104).
                    if (inputboard[e] == '-'){
                        if(e + 1 >= length){
                            return new CalcInput("Error RMF105: Expected number after last Sin", true);
                        }
                        if(!equationSymbols.isNumeric(inputboard[e + 1])){
                            return new CalcInput("Error RMF104: Expected number after Sin", true);
                        }
                        negativeOperand = 1;

                    }
                    int o = j - 1;
                    // && binds before ||: RMF119 comes when the character after the operator is
                    // neither numeric nor '-', or the character before it is not numeric.
                    if (!equationSymbols.isNumeric(inputboard[e]) && inputboard[e] != '-' || !equationSymbols.isNumeric(inputboard[o])){
                        return new CalcInput("Error RMF119: must have numeric value before and after" + equationSymbols.operatorName(cherfunc), true);
                    }
                    String x = "";
                    boolean dotEnteredPreorPost = false;
                    // Walks left to collect the left operand, stopping at an operator (leftcoef set,
                    // leftIndex at that operator) or at the start of the text.
                    int kj = j;
                    boolean leftcoef = false;
                    int leftIndex = 0;
                    //collecting the operand before the operator
                    while (kj > 0) {
                        leftIndex = kj - 1;
                        if (equationSymbols.isNumeric(inputboard[leftIndex])) {
                            x = inputboard[leftIndex] + x;
                            // The left operand may hold only one '.'. A '.' directly before the
                            // operator must follow a digit, and one at index 0 makes kj - 2
                            // negative, which is reported as RMF107.
                            if (inputboard[leftIndex] == '.') {
                                if (dotEnteredPreorPost) {
                                    return new CalcInput("Error RMF108: Multiple Dots present before/after ^/mod", true);

                                } else {
                                    try {
                                        if (x.equals(".")) {
                                            if (!symbolHelper.isDigit(inputboard[kj - 2])) {
                                                return new CalcInput("Error RMF106: incorrect placement of Dot(.) with ^/mod, check input", true);

                                            }
                                        }
                                    } catch (Exception h) {
                                        return new CalcInput("Error RMF107: exception due to incorrect placement of Dot(.) with ^/mod, check input", true);

                                    }
                                    dotEnteredPreorPost = true;

                                }
                            }
                            kj--;

                        } else if (equationSymbols.isOperator(inputboard[leftIndex])) {
                            leftcoef = true;
                            break;
                        } else {
                            return new CalcInput("Error RMF109: Invalid entry before co-efficient of ^/mod", true);

                        }

                    }
                    // The dot flag is reset so the right operand gets its own one-dot allowance.
                    dotEnteredPreorPost = false;
                    String x1 = "";
                    boolean verified;
                    int i1 = j;
                    //collecting the operand after the operator
                    while (true) {
                        if (i1 >= length - 1) {
                            continue outer;
                        }

                        // With a negative right operand, i1 first steps over the '-' and x1 starts
                        // as "-", so the digits after it are appended to the sign.
                        if (negativeOperand == 1){
                            i1 += 1;
                            negativeOperand = 0;
                            x1 = "-";
                        }
                        e = i1 + 1;

                        if (equationSymbols.isNumeric(inputboard[e])) {
                            x1 = x1 + inputboard[e];
                            if (inputboard[e] == '.') {
                                if (dotEnteredPreorPost) {
                                    return new CalcInput("Error RMF112: Multiple Dots present before/after ^/mod", true);

                                } else {
                                    try {
                                        if (x1.equals(".")) {
                                            if (!symbolHelper.isDigit(inputboard[i1 + 2])) {
                                                return new CalcInput("Error RMF110: incorrect placement of Dot(.) with ^/mod, check input", true);

                                            }
                                        }

                                    } catch (Exception h) {
                                        return new CalcInput("Error RMF111: exception due to incorrect placement of Dot(.) with ^/mod, check input", true);

                                    }
                                    dotEnteredPreorPost = true;

                                }
                            }
                            verified = true;
                        } else {
                            verified = false;
                        }

                        // verified records whether the character at e was numeric. The walk stops
                        // at an operator or at the last character, so verified together with e ==
                        // length - 1 means the right operand runs to the end of the text.
                        if (equationSymbols.isOperator(inputboard[e]) || e == length - 1){
                            break;
                        }
                        // Any other character inside the right operand, such as a letter, gives
                        // RMF118.
                        if (!equationSymbols.isNumeric(inputboard[e])){
                            String st = "Error RMF118: Could not resolve " + funcT + ", invalid input after Sin";
                            return new CalcInput(st, true);
                        }
                        i1 = e;

                    }
                    // Right operand ends the text: the result is the last thing in it, so the
                    // method returns immediately instead of scanning on.
                    if (verified && e == length - 1){
                        double k1;
                        if (cherfunc == '\u2133'){
                            double k2 = Double.valueOf(x);
                            double k3 = Double.valueOf(x1);
                            // Both operands are rounded to whole numbers first, so a divisor that
                            // rounds to 0, such as 0.4, gives the division error.
                            k2 = Math.round(k2);
                            k3 = Math.round(k3);
                            if (k3 == 0) {
                                return new CalcInput("Error RMF24: division with 0 is not possible", true);
                            }
                            // Java's % keeps the sign of the left operand: 7 % -3 is 1.
                            k1 = k2%k3;
                        }else if (cherfunc == '^'){
                            k1 = Math.pow(Double.valueOf(x), Double.valueOf(x1));
                        }else {
                            return new CalcInput("Error RMF113: No calculation defined for the operator" + Character.toString(cherfunc), true);
                        }
                        String result = formatter.format(k1);
                        // A negative result after '-' or '+' is merged into that sign, so the
                        // spliced text does not show "--" or "+-": "5-" followed by a result of -2
                        // becomes "5+2", and "5+" followed by it becomes "5-2". After '*' or '/'
                        // the '-' stays as the sign of the next operand, which the tokenizer
                        // accepts after those operators.
                        if (leftcoef){
                            if (!result.substring(0, 1).equals("-")){
                                return new CalcInput(input1.substring(0, leftIndex + 1) + result, false);
                            }
                            String ch2 = input1.substring(0, leftIndex + 1);
                            if (ch2.substring(ch2.length() - 1).equals("-")){
                                return new CalcInput(ch2.substring(0, ch2.length() - 1) + "+" + result.substring(1, result.length()), false);
                            }
                            if (ch2.substring(ch2.length() - 1).equals("+")) {
                                return new CalcInput(ch2.substring(0, ch2.length() - 1) + "-" + result.substring(1, result.length()), false);
                            }
                            return new CalcInput(input1.substring(0, leftIndex + 1) + result, false);
                        }
                        return new CalcInput(result, false);
                    }
                    // Right operand ends at an operator: the result is spliced in front of that
                    // operator, which stays. For "2+3^2*4", the left walk stops at '+', the right
                    // one at '*', and the text becomes "2+9*4".
                    if (equationSymbols.isOperator(inputboard[e])){
                        double k1;
                        if (cherfunc == '\u2133'){
                            double k2 = Double.valueOf(x);
                            double k3 = Double.valueOf(x1);
                            k2 = Math.round(k2);
                            k3 = Math.round(k3);
                            if (k3 == 0) {
                                return new CalcInput("Error RMF24: division with 0 is not possible", true);
                            }
                            k1 = k2%k3;
                        }else if (cherfunc == '^'){
                            k1 = Math.pow(Double.valueOf(x), Double.valueOf(x1));
                        }else {
                            return new CalcInput("Error RMF116: No calculation defined for the operator" + Character.toString(cherfunc), true);
                        }
                        String result = formatter.format(k1);
                        int next;
                        if (leftcoef){
                            if (!result.substring(0, 1).equals("-")){
                                input1 = input1.substring(0, leftIndex + 1) + result + input1.substring(e, input1.length());
                            }else {
                                String ch2 = input1.substring(0, leftIndex + 1);
                                if (ch2.substring(ch2.length() - 1).equals("-")){
                                    input1 = ch2.substring(0, ch2.length() - 1) + "+" + result.substring(1, result.length()) + input1.substring(e, input1.length());
                                }else if (ch2.substring(ch2.length() - 1).equals("+")) {
                                    input1 = ch2.substring(0, ch2.length() - 1) + "-" + result.substring(1, result.length()) + input1.substring(e, input1.length());
                                }else {
                                    input1 = input1.substring(0, leftIndex + 1) + result + input1.substring(e, input1.length());
                                }
                            }
                            next = result.length() + leftIndex;
                        }else {
                            input1 = result + input1.substring(e, input1.length());
                            next = result.length();
                        }
                        inputboard = input1.toCharArray();
                        length = input1.length();
                        // j is set so the loop's j++ lands on the result's last character, or on
                        // the operator after it when no operator came before the left operand.
                        // length and inputboard were refreshed because the text changed length.
                        j = next - 1;
                        continue;
                    }
                    // Reached when the walk stopped on the last character and that character is
                    // neither numeric nor an operator.
                    String st = "Error RMF117: Could not resolve " + funcT + " with its next operator";
                    return new CalcInput(st, true);

                }
                // An operator as the last character has nothing after it.
                if(j == length - 1){
                    return new CalcInput("Error RMF120: expecting number after " + equationSymbols.operatorName(cherfunc), true);
                }
                return new CalcInput("Error RMF121: unknow error in resolving " + equationSymbols.operatorName(cherfunc), true);

             }

        }

        return new CalcInput(input1, false);
    }
    //applies the function identified by its placeholder character to the given operand
    public CalcInput applyFunction(char function, String amount){

        // Receives a placeholder character from applyNamedFunction, or the square-root sign, with
        // its argument as text, and returns a CalcInput holding the value in amount. On failure
        // the amount is 0, the message explains why and the flag is true. Angles follow the static
        // ScientificCalculator.degreeMode: in degree mode Sin, Cos, Tan and all six hyperbolic
        // functions convert their argument to radians, while ASin, ACos and ATan convert their
        // result to degrees. An argument Double.valueOf cannot parse throws NumberFormatException
        // from the first line.
        double return1 = 0;
        double amount1 = Double.valueOf(amount);
        double quotient;
        double reminder;
        // Sin divides the argument by 1.5707963267948966, which is Math.PI / 2 (or by 90 in degree
        // mode). An even quotient marks a multiple of π or 180°, where exactly 0 is returned. In
        // radian mode "3.141592653589793" gives quotient 2.0 and remainder 0, so the result is 0
        // instead of the 1.2246467991473532E-16 Math.sin returns. Java's % keeps the quotient's
        // sign, so the band around 0 covers negative angles too.
        if (function == '\u0160'){
            if (ScientificCalculator.degreeMode == false) {
                quotient = amount1/1.5707963267948966;
                reminder = quotient%2;
                if ((reminder >= -1E-16 && reminder <= 1E-16)){
                    return1 = 0;
                }else {
                    return1 = Math.sin(amount1);
                }

            }else {
                quotient = amount1/90;
                reminder = quotient%2;
                if ((reminder >= -1E-16 && reminder <= 1E-16)){
                    return1 = 0;
                }else {
                    return1 = Math.sin(Math.toRadians(amount1));
                }
            }

        }else if (function == '\u010C'){
            // Cos returns 0 where the absolute remainder of the quotient by 2 is 1, down to
            // 0.9999999999999999, which marks odd multiples of π/2 or 90°. In degree mode, 90
            // gives 1 and -270 gives |-3 % 2| = 1, so both yield 0 instead of a tiny value from
            // Math.cos.
            if (ScientificCalculator.degreeMode == false) {
                quotient = amount1/1.5707963267948966;
                reminder = Math.abs(quotient%2);
                if ((reminder >= 0.9999999999999999 && reminder <= 1)){
                    return1 = 0;
                }else {
                    return1 = Math.cos(amount1);
                }
            }else {
                quotient = amount1/90;
                reminder = Math.abs(quotient%2);
                if ((reminder >= 0.9999999999999999 && reminder <= 1)){
                    return1 = 0;
                }else {
                    return1 = Math.cos(Math.toRadians(amount1));
                }
            }

        } else if ((function == '\u0164')){
            // Tan at an odd multiple of π/2 or 90° returns the infinity message with flag true,
            // which ends the evaluation; at an even multiple it gives exactly 0. The remainder is
            // made non-negative first, so only the 0 to 1E-16 part of the second band can match.
            // Tan45 in degree mode gives remainder 0.5 and falls through to Math.tan.
            if (ScientificCalculator.degreeMode == false){
                quotient = amount1/1.5707963267948966;
                reminder = Math.abs(quotient%2);
                if ((reminder >= 0.9999999999999999 && reminder <= 1)){
                    return1 = 0;
                    return new CalcInput(return1, "The value of tan(" + amount + " radians) is infinity, cannot proceed further", true);
                }else if ((reminder >= -1E-16 && reminder <= 1E-16)){
                    return1 = 0;
                }else {
                    return1 = Math.tan(amount1);
                }

            }else {
                quotient = amount1/90;
                reminder = Math.abs(quotient%2);
                // Tan90 in degree mode: 90 / 90 = 1 and 1 % 2 = 1, so the message comes back
                // instead of the very large finite value Math.tan would give.
                if ((reminder >= 0.9999999999999999 && reminder <= 1)){
                    return1 = 0;
                    return new CalcInput(return1, "The value of tan(" + amount + "\u00b0) is infinity, cannot proceed further", true);
                }else if ((reminder >= -1E-16 && reminder <= 1E-16)){
                    return1 = 0;
                }else {
                    return1 = Math.tan(Math.toRadians(amount1));
                }

            }

        }else if (function == '\u0218'){
              // Math.asin yields NaN outside -1 to 1, which is detected through its string form,
              // so ASin2 gives RMF72A. In degree mode only the result is converted: ASin1 gives 90
              // rather than 1.5707963267948966.
              if (ScientificCalculator.degreeMode == false){
                  return1 = Math.asin(Double.parseDouble(amount));
                  if (String.valueOf(return1).contains("NaN")){
                      return1 = 0;
                      String s = "Error RMF72A: No Asin value exists for " + amount;
                      return new CalcInput(return1, s, true);
                  }

              }else {
                  return1 = Math.toDegrees(Math.asin(Double.parseDouble(amount)));
                  if (String.valueOf(return1).contains("NaN")){
                      return1 = 0;
                      String s = "Error RMF72A: No ASin value exists for " + amount;
                      return new CalcInput(return1, s, true);
                  }

              }
        }else if (function == '\u00C7'){
            if (ScientificCalculator.degreeMode == false){
                return1 = Math.acos(Double.parseDouble(amount));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ACos value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }else {
                return1 = Math.toDegrees(Math.acos(Double.parseDouble(amount)));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ACos value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }
        }else  if (function == '\u0162'){
            if (ScientificCalculator.degreeMode == false){
                return1 = Math.atan(Double.parseDouble(amount));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ATan value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }else {
                return1 = Math.toDegrees(Math.atan(Double.parseDouble(amount)));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ATan value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }
        }else if (function == '\u03EC'){
            // In degree mode the argument is converted to radians before Math.sinh, as it is for
            // Cosh, Tanh and the inverse hyperbolic functions, so Sinh90 there equals Sinh of
            // about 1.5708 in radian mode.
            if (ScientificCalculator.degreeMode == false) {
                return1 = Math.sinh(Double.parseDouble(amount));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No Sinh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }else {
                return1 = Math.sinh(Math.toRadians(Double.parseDouble(amount)));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No Sinh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }
        }else if (function == '\u2282'){
            if (ScientificCalculator.degreeMode == false){
                return1 = Math.cosh(Double.parseDouble(amount));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No Cosh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }else {
                return1 = Math.cosh(Math.toRadians(Double.parseDouble(amount)));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No Cosh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }
        }else if (function == '\u23C9'){
            if (ScientificCalculator.degreeMode == false) {

                return1 = Math.tanh(Double.parseDouble(amount));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No Tanh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }else {
                return1 = Math.tanh(Math.toRadians(Double.parseDouble(amount)));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No Tanh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }


            }
        }else if (function == '\u03E8'){
            //inverse hyperbolic sine: ln(x + sqrt(x^2 + 1))
            if (ScientificCalculator.degreeMode == false){
                // value * value + 1.0 is at least 1, so the square root is defined for any finite
                // value; an argument of 0 gives Math.log(1) = 0.
                double value = Double.parseDouble(amount);
                return1 = Math.log(Math.sqrt(value * value + 1.0) + value);
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ASinh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }else {
                double value = Math.toRadians(Double.parseDouble(amount));
                return1 = Math.log(Math.sqrt(value * value + 1.0) + value);
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ASinh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }

        }else if (function == '\u0186'){
            // ACosh is computed by hyperbolicMath; a NaN result, detected through its string form,
            // becomes RMF72A.
            if (ScientificCalculator.degreeMode == false){
                return1 = hyperbolicMath.acosh(Double.parseDouble(amount));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ACosh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }else {
                return1 = hyperbolicMath.acosh(Math.toRadians(Double.parseDouble(amount)));
                if (String.valueOf(return1).contains("NaN")){
                    return1 = 0;
                    String s = "Error RMF72A: No ACosh value exists for " + amount;
                    return new CalcInput(return1, s, true);
                }

            }

        }else if (function == '\u23CA'){
            if (ScientificCalculator.degreeMode == false) {
                // An argument of exactly 1 or -1 is refused before hyperbolicMath.atanh is called,
                // with a message that the value is infinite.
                if (Math.abs(Double.parseDouble(amount)) == 1) {
                    return1 = 0;

                    return new CalcInput(return1, "Error RMF72A: The value of ATanh(|1|) is infinity, cannot proceed further ", true);
                }else {
                    return1 = hyperbolicMath.atanh(Double.parseDouble(amount));
                    if (String.valueOf(return1).contains("NaN")){
                        return1 = 0;
                        String s = "Error RMF72A: No ATanh value exists for " + amount;
                        return new CalcInput(return1, s, true);
                    }

                }
            }else {
                if (Math.abs(return1) == 1) {
                    return1 = 0;

                    return new CalcInput(return1, "Error RMF72A: The value of ATanh(|1|) is infinity, cannot proceed further ", true);
                }else {

                    return1 = hyperbolicMath.atanh(Math.toRadians(Double.parseDouble(amount)));
                    if (String.valueOf(return1).contains("NaN")){
                        return1 = 0;
                        String s = "Error RMF72A: No ATanh value exists for " + amount;
                        return new CalcInput(return1, s, true);
                    }


                }
            }


        }else if (function == '\u2143'){
            // Log refuses an argument whose text starts with '-' (RMF73) and otherwise uses
            // Math.log10, which gives exactly 3 for 1000.
            String ch1 = amount.substring(0, 1);
            if (ch1.equals("-")){
                return1 = 0;
                return new CalcInput(return1, "Error RMF73: cannot calculate log of negative number", true);
            }else {
                return1 = Math.log10(Double.parseDouble(amount));
            }


        }else if (function == '\u2113'){
            // ln applies the same leading '-' test and uses Math.log, the natural logarithm, so
            // ln1 gives 0.
            String ch1 = amount.substring(0, 1);
            if (ch1.equals("-")){
                return1 = 0;
                return new CalcInput(return1, "Error RMF74: cannot calculate log of negative number", true);
            }else {
                return1 = Math.log(Double.parseDouble(amount));
            }
        }else if (function == '\u221A'){
            // The square root uses the same leading '-' test; an argument of 16 gives 4.
            String ch1 = amount.substring(0, 1);
            if (ch1.equals("-")){
                return1 = 0;
                return new CalcInput(return1, "Error RMF75: cannot calculate Square root of negative number", true);
            }else {
                return1 = Math.sqrt(Double.parseDouble(amount));

            }
        }else if (function == '\u2503'){
            // Abs accepts every number and has no error case.
            return1 = Math.abs(Double.parseDouble(amount));
        }
        else {
            // Any other character has no calculation here and gives RMF76.
            return1 = 0;
            return new CalcInput(return1, "Error RMF76: No calculation defined for the operator" + String.valueOf(function), true);
        }
        return new CalcInput(return1, "", false);
    }
    //it will apply the named functions (trigonometric, hyperbolic, log, ln, Abs and square root) on the String
    public CalcInput applyNamedFunction(String input, String functionType){
        // Each function name is first replaced everywhere with its own single placeholder
        // character (the square-root sign is used as it is), so the scan here and applyFunction
        // can match one character. Each occurrence takes the number right after it, optionally
        // with a leading '-', and an optional numeric coefficient right before it, which
        // multiplies the value. The result replaces coefficient, function and argument, and
        // scanning continues after it. An occurrence whose argument runs to the end of the text
        // returns at once. Unknown names give RMF48.
        String input1 = input;
        EquationSymbols equationSymbols = new EquationSymbols();
        char cherfunc;
        if (functionType.equals("Sin")){


            // replaceAll takes a regular expression, but the names contain only letters, so each
            // matches literally; every occurrence in the text is replaced at once.
            input1 = input1.replaceAll("Sin", "\u0160");
            cherfunc = '\u0160';

        }else if(functionType.equals("Cos")){

            input1 = input1.replaceAll("Cos", "\u010C");
            cherfunc = '\u010C';

        }else if (functionType.equals("Tan")){
            input1 = input1.replaceAll("Tan", "\u0164");
            cherfunc = '\u0164';

        }else if(functionType.equals("ASin")){

            input1 = input1.replaceAll("ASin", "\u0218");
            cherfunc = '\u0218';

        }else if(functionType.equals("ACos")){
            input1 = input1.replaceAll("ACos", "\u00C7");
            cherfunc = '\u00C7';

        }else if (functionType.equals("ATan")){
            input1 = input1.replaceAll("ATan", "\u0162");
            cherfunc = '\u0162';

        }else if (functionType.equals("Sinh")){
            input1 = input1.replaceAll("Sinh", "\u03EC");
            cherfunc = '\u03EC';

        }else if(functionType.equals("Cosh")){
            input1 = input1.replaceAll("Cosh", "\u2282");
            cherfunc = '\u2282';

        }else if (functionType.equals("Tanh")){
            input1 = input1.replaceAll("Tanh", "\u23C9");
            cherfunc = '\u23C9';

        }else if (functionType.equals("ASinh")){
            input1 = input1.replaceAll("ASinh", "\u03E8");
            cherfunc = '\u03E8';

        }else if (functionType.equals("ACosh")){
            input1 = input1.replaceAll("ACosh", "\u0186");
            cherfunc = '\u0186';

        }else if (functionType.equals("ATanh")){
            input1 = input1.replaceAll("ATanh", "\u23CA");
            cherfunc = '\u23CA';

        }else if(functionType.equals("Abs")){
            input1 = input1.replaceAll("Abs", "\u2503");
            cherfunc = '\u2503';

        }else if (functionType.equals("Log")){
            input1 = input1.replaceAll("Log", "\u2143");
            cherfunc = '\u2143';

        }else if (functionType.equals("ln")){
            input1 = input1.replaceAll("ln", "\u2113");
            cherfunc = '\u2113';

        }else if (functionType.equals("\u221A")){
            cherfunc = '\u221A';
        }
        else {
            return new CalcInput("Error RMF48: " + functionType + " is not Defined", true);
        }
        int length = input1.length();
        char[] inputboard = input1.toCharArray();

        outer:
        for (int j = 0; j < length; j++){

            if (inputboard[j] == cherfunc){
                // At index 0 there is no coefficient or operator to keep, and a lone function
                // character has no argument (RMF49).
                if (j == 0 && j == length - 1){
                    return new CalcInput("Error RMF49: expecting Value after " + functionType, true);
                }
                if (j == 0) {
                    int e = j + 1;
                    int negativeOperand = 0;
                    // A '-' right after the function is the sign of its argument only when a
                    // numeric character follows (RMF51, RMF50).
                    if (inputboard[e] == '-'){
                        if(e + 1 >= length){
                            return new CalcInput("Error RMF51: Expected number after last " + functionType, true);
                        }
                        if(!equationSymbols.isNumeric(inputboard[e + 1])){
                            return new CalcInput("Error RMF50: Expected number after " + functionType, true);
                        }
                        negativeOperand = 1;

                    }
                    if (!equationSymbols.isNumeric(inputboard[e]) && inputboard[e] != '-'){
                        return new CalcInput("Error RMF52: invalid input after " + functionType, true);
                    }
                    String x = "";
                    boolean dotEnteredPreorPost = false;
                    boolean verified;
                    int i1 = j;
                    //collecting the operand after the function
                    while (true) {
                        if (i1 >= length - 1) {
                            continue outer;
                        }
                        // For a negative argument, i1 steps over the '-' once and x starts as "-",
                        // so the digits are appended after the sign.
                        if (negativeOperand == 1){
                            x = "-";
                            i1 += 1;
                            negativeOperand = 0;
                        }
                        e = i1 + 1;

                        // Each numeric character is appended to x. One '.' is allowed, and a '.'
                        // that comes first must be followed by a digit, checked at i1 + 2; reading
                        // past the end there is reported as RMF54.
                        if (equationSymbols.isNumeric(inputboard[e])) {
                            x = x + inputboard[e];
                            if (inputboard[e] == '.') {
                                if (dotEnteredPreorPost) {
                                    return new CalcInput("Error RMF55: Multiple Dots present before/after " + functionType, true);

                                } else {
                                    try {
                                        if (x.equals(".")) {
                                            if (!symbolHelper.isDigit(inputboard[i1 + 2])) {
                                                return new CalcInput("Error RMF53: incorrect placement of Dot(.) with " + functionType + ", check input", true);

                                            }
                                        }
                                    } catch (Exception h) {
                                        return new CalcInput("Error RMF54: exception due to incorrect placement of Dot(.) with " + functionType + ", check input", true);

                                    }
                                    dotEnteredPreorPost = true;

                                }
                            }
                            verified = true;
                        } else {
                            verified = false;
                        }

                        // As in applyModOrPow, verified with e at the last index means the
                        // argument reached the end of the text.
                        if (equationSymbols.isOperator(inputboard[e]) || e == length - 1){
                            break;
                        }
                        if (!equationSymbols.isNumeric(inputboard[e])){
                            String st = "Error RMF57: Could not resolve " + functionType + ", invalid input after " + functionType;
                            return new CalcInput(st, true);
                        }
                        i1 = e;

                    }
                    // The argument ends the text, so the function value is the whole result:
                    // "Abs-3" becomes "3".
                    if (verified && e == length - 1){
                        CalcInput calcInput = applyFunction(cherfunc, x);
                        if(calcInput.flag){
                            return new CalcInput(calcInput.message, true);
                        }
                        double k = calcInput.amount;
                        String result = formatter.format(k);
                        return new CalcInput(result, false);
                    }
                    if (equationSymbols.isOperator(inputboard[e])){
                        CalcInput calcInput = applyFunction(cherfunc, x);
                        if(calcInput.flag){
                            return new CalcInput(calcInput.message, true);
                        }
                        double k = calcInput.amount;
                        String result = formatter.format(k);
                        // The result replaces the function and its argument. j is 0 here, so j
                        // becomes result.length() - 1, and the j++ resumes at the operator after
                        // the argument.
                        input1 = result + input1.substring(e, input1.length());
                        inputboard = input1.toCharArray();
                        length = input1.length();
                        j = result.length() + j - 1;
                        continue;
                    }
                    String st = "Error RMF56: Could not resolve " + functionType + " with its next operator";
                    return new CalcInput(st, true);
                }
                if (j > 0 && j + 1 < length) {
                    int e = j + 1;
                    int negativeOperand = 0;
                    if (inputboard[e] == '-'){
                        if(e + 1 >= length){
                            return new CalcInput("Error RMF59: Expected number after last " + functionType, true);
                        }
                        if(!equationSymbols.isNumeric(inputboard[e + 1])){
                            return new CalcInput("Error RMF58: Expected number after " + functionType, true);
                        }
                        negativeOperand = 1;

                    }
                    int o = j - 1;
                    // Inside the text the function needs a number or '-' after it and a numeric
                    // character or an operator before it; anything else, such as a letter, gives
                    // RMF70.
                    if ((equationSymbols.isNumeric(inputboard[e]) || inputboard[e] == '-')
                            && (equationSymbols.isNumeric(inputboard[o]) || equationSymbols.isOperator(inputboard[o]))){

                        String x = "";
                        String x2 = "";
                        boolean hasLeft = false;
                        boolean leftcoef = false;
                        int leftIndex = o;

                        //collecting the co-efficient written before the function
                        if (equationSymbols.isNumeric(inputboard[o])) {
                            // The coefficient is walked leftwards with the same one-dot rules as
                            // the argument; leftIndex ends on the operator before it, or at 0 when
                            // the coefficient starts the text.
                            boolean dotEnteredPreorPost = false;
                            int kj = j;
                            while (kj > 0) {
                                leftIndex = kj - 1;
                                if (equationSymbols.isNumeric(inputboard[leftIndex])) {
                                    x2 = inputboard[leftIndex] + x2;
                                    if (inputboard[leftIndex] == '.') {
                                        if (dotEnteredPreorPost) {
                                            return new CalcInput("Error RMF62: Multiple Dots present before/after " + functionType, true);

                                        } else {
                                            try {
                                                if (x2.equals(".")) {
                                                    if (!symbolHelper.isDigit(inputboard[kj - 2])) {
                                                        return new CalcInput("Error RMF60: incorrect placement of Dot(.) with " + functionType + ", check input", true);
                                                    }
                                                }

                                            } catch (Exception h) {
                                                return new CalcInput("Error RMF61: exception due to incorrect placement of Dot(.) with " + functionType + ", check input", true);

                                            }
                                            dotEnteredPreorPost = true;

                                        }
                                    }
                                    kj--;

                                } else if (equationSymbols.isOperator(inputboard[leftIndex])) {
                                    // An operator before the coefficient stays in the text; leftIndex
                                    // points at it.
                                    leftcoef = true;
                                    break;
                                } else {
                                    String st = "Error RMF63: Invalid entry before co-efficient of " + functionType;
                                    return new CalcInput(st, true);

                                }

                            }
                            hasLeft = true;

                        }else {
                            // Nothing to multiply, but the operator at leftIndex must still be kept
                            // in front of the result.
                            leftcoef = true;
                        }
                        boolean dotEnteredPreorPost = false;
                        boolean verified;
                        int i1 = j;
                        //collecting the operand after the function
                        while (true) {
                            if (i1 >= length - 1) {
                                continue outer;
                            }
                            if (negativeOperand == 1){
                                i1 += 1;
                                x = "-";
                                negativeOperand = 0;
                            }
                            e = i1 + 1;

                            if (equationSymbols.isNumeric(inputboard[e])) {
                                x = x + inputboard[e];
                                if (inputboard[e] == '.') {
                                    if (dotEnteredPreorPost) {
                                        return new CalcInput("Error RMF66: Multiple Dots present before/after " + functionType, true);

                                    } else {
                                        try {
                                            if (x.equals(".")) {
                                                if (!symbolHelper.isDigit(inputboard[i1 + 2])) {
                                                    return new CalcInput("Error RMF64: incorrect placement of Dot(.) with " + functionType + ", check input", true);

                                                }
                                            }

                                        } catch (Exception h) {
                                            return new CalcInput("Error RMF65: exception due to incorrect placement of Dot(.) with " + functionType + ", check input", true);

                                        }
                                        dotEnteredPreorPost = true;

                                    }
                                }
                                verified = true;
                            } else {
                                verified = false;
                            }

                            if (equationSymbols.isOperator(inputboard[e]) || e == length - 1){
                                break;
                            }
                            if (!equationSymbols.isNumeric(inputboard[e])){
                                String st = "Error RMF69: Could not resolve " + functionType + ", invalid input after " + functionType;
                                return new CalcInput(st, true);
                            }
                            i1 = e;
                        }

                        // Argument at the end of the text: the result finishes it and the method
                        // returns straight away.
                        if (verified && e == length - 1){
                            CalcInput calcInput = applyFunction(cherfunc, x);
                            if(calcInput.flag){
                                return new CalcInput(calcInput.message, true);
                            }
                            double k = calcInput.amount;
                            if (hasLeft){
                                // In degree mode "2Sin90" gives sin 90° = 1 times the coefficient
                                // 2, and the whole text becomes "2".
                                k = k * Double.valueOf(x2);
                            }

                            String result = formatter.format(k);
                            // Signs merge as in applyModOrPow: in degree mode "5-Sin-90" gives -1
                            // after a '-', so the text becomes "5+1".
                            if (leftcoef){
                                if (!result.substring(0, 1).equals("-")){
                                    return new CalcInput(input1.substring(0, leftIndex + 1) + result, false);
                                }
                                String ch2 = input1.substring(0, leftIndex + 1);
                                if (ch2.substring(ch2.length() - 1).equals("-")){
                                    return new CalcInput(ch2.substring(0, ch2.length() - 1) + "+" + result.substring(1, result.length()), false);
                                }
                                if (ch2.substring(ch2.length() - 1).equals("+")) {
                                    return new CalcInput(ch2.substring(0, ch2.length() - 1) + "-" + result.substring(1, result.length()), false);
                                }
                                return new CalcInput(input1.substring(0, leftIndex + 1) + result, false);
                            }
                            return new CalcInput(result, false);
                        }
                        if (equationSymbols.isOperator(inputboard[e])){

                            CalcInput calcInput = applyFunction(cherfunc, x);
                            if(calcInput.flag){
                                return new CalcInput(calcInput.message, true);
                            }
                            double k = calcInput.amount;
                            if (hasLeft){
                                k = k * Double.valueOf(x2);
                            }
                            String result = formatter.format(k);
                            int next;
                            if (leftcoef){
                                if (!result.substring(0, 1).equals("-")){
                                    input1 = input1.substring(0, leftIndex + 1) + result + input1.substring(e, input1.length());
                                }else {
                                    String ch2 = input1.substring(0, leftIndex + 1);
                                    if (ch2.substring(ch2.length() - 1).equals("-")){
                                        input1 = ch2.substring(0, ch2.length() - 1) + "+" + result.substring(1, result.length()) + input1.substring(e, input1.length());
                                    }else if (ch2.substring(ch2.length() - 1).equals("+")) {
                                        input1 = ch2.substring(0, ch2.length() - 1) + "-" + result.substring(1, result.length()) + input1.substring(e, input1.length());
                                    }else {
                                        input1 = input1.substring(0, leftIndex + 1) + result + input1.substring(e, input1.length());
                                    }
                                }
                                // next marks where the result ends. The scan resumes at the
                                // result's last character when an operator was kept before it, or
                                // at the following operator when the result starts the text.
                                next = result.length() + leftIndex;
                            }else {
                                input1 = result + input1.substring(e, input1.length());
                                next = result.length();
                            }
                            inputboard = input1.toCharArray();
                            length = input1.length();
                            j = next - 1;
                            continue;
                        }
                        String st = "Error RMF68: Could not resolve " + functionType + " with its next operator";
                        return new CalcInput(st, true);

                    }
                    return new CalcInput("Error RMF70: the " + functionType + " has invalid input either after or before", true);
                }
                // A function character as the last character has no argument.
                if(j == length - 1){
                    return new CalcInput("Error RMF71: expecting number after" + functionType, true);
                }
                return new CalcInput("Error RMF72: unknow error in resolving" + functionType, true);

            }

        }

          return new CalcInput(input1, false);
    }

    /*
    Resolve Brackets added by user by the logical order
    */
    public CalcInput resolveBrackets(String input){
        // Each pass looks for '('. On reaching a ')', it evaluates the characters collected since
        // the last '(' and splices the result in place of the bracket, then restarts from the
        // beginning of the new text. Meeting another '(' first abandons the outer bracket for the
        // inner one, so the innermost bracket is evaluated first. The returned text holds the
        // flattened expression, not its value; flag true means it holds an error from evaluate or
        // a bracket error.
        String subString = "";
        boolean flag = false;
        int length = input.length();

        // The outer loop repeats the full scan up to once per input character. Since the inner
        // scan restarts after every bracket it resolves, later passes find no bracket and change
        // nothing; an error returns from inside.
        for(int i = 0; i < length && !flag; ++i) {
            int runs = input.length();
            char[] inputArray = input.toCharArray();

            for (int index = 0; index < runs; index++) {
                if (inputArray[index] == '(') {
                    // scan walks right from the '(', and subString collects the characters in
                    // between, skipping brackets.
                    int scan = index + 1;
                    boolean closed;

                    while(true) {
                        // Running off the end without a ')' means the bracket is never closed
                        // (RMF03).
                        if (scan >= runs) {
                            closed = false;
                            break;
                        }

                        if (inputArray[scan] != '(' && inputArray[scan] != ')') {
                            subString = subString + String.valueOf(inputArray[scan]);
                        }

                        if (inputArray[scan] == ')') {
                            ++scan;
                            // The collected text is evaluated as a bracket-free expression and
                            // kept in lastResult; an error from it is returned as is.
                            lastResult = evaluate(subString);
                            String inner = lastResult.text;
                            flag = lastResult.flag;
                            if (flag) {
                                return new CalcInput(inner, flag);
                            }

                            String before = input.substring(0, index);
                            String after = input.substring(scan);

                            //deciding what joins the result with the text before the bracket
                            if (!before.equals("") && !inner.equals("")) {
                                // A digit, ')', '!', '%' or the reciprocal sign right before the
                                // bracket means multiplication, so "2(3)" becomes "2*3".
                                char previous = input.substring(index - 1, index).toCharArray()[0];
                                if (previous == '!' || previous == '%' || previous == '\u2139' || previous == ')'
                                        || (previous >= '0' && previous <= '9')) {
                                    before = before + "*";
                                } else if (previous == '-') {
                                    if (inner.substring(0, 1).equals("-")) {
                                        if (before.length() <= 1) {
                                            inner = inner.substring(1, inner.length());
                                            before = "+";
                                        } else {
                                            before = before.substring(0, before.length() - 1) + "+";
                                            inner = inner.substring(1, inner.length());
                                        }
                                    }
                                } else if (previous == '+') {
                                    if (inner.substring(0, 1).equals("-")) {
                                        if (before.length() <= 1) {
                                            before = "";
                                        } else {
                                            before = before.substring(0, before.length() - 1);
                                        }
                                    }
                                } else if (previous != '^' && previous != 'd' && previous != 'n' && previous != 's'
                                        && previous != '\u221A' && previous != 'g' && previous != 'h'
                                        && previous != '(' && previous != '*' && previous != '/') {
                                    return new CalcInput("Error RMF01: invalid input sequence for bracket", true);
                                }
                            }

                            //deciding what joins the result with the text after the bracket
                            if (!after.equals("") && !inner.equals("")) {
                                char next = input.substring(scan, scan + 1).toCharArray()[0];
                                // After the bracket, '(' or a digit gets a '*' in front, so "(2)3"
                                // becomes "2*3". ')', '*', '+', '/' and the characters listed here
                                // stay as they are; 'm' is among them, so "(7)mod2" becomes
                                // "7mod2". Anything else is RMF02.
                                if (next != '!' && next != '%' && next != '-' && next != '^' && next != 'd' && next != 's'
                                        && next != '\u2139' && next != '\u221A' && next != 'g' && next != 'h' && next != 'm'
                                        && next != 'n') {
                                    if (next == '(' || (next >= '0' && next <= '9')) {
                                        after = "*" + after;
                                    } else if (next != ')' && next != '*' && next != '+' && next != '/') {
                                        return new CalcInput("Error RMF02: invalid input sequence for bracket", true);
                                    }
                                }
                            }

                            input = before + inner + after;
                            inputArray = input.toCharArray();
                            runs = input.length();
                            // With the text rewritten, scan = -1 makes index -1, and the for's
                            // index++ restarts the search at 0, because positions after the splice
                            // no longer match the old text.
                            scan = -1;
                        } else if (inputArray[scan] != '(') {
                            ++scan;
                            continue;
                        } else {
                            // An inner '(' was met first: scan steps back so that index = scan and
                            // the for's index++ land on that '(', and the outer bracket is retried
                            // after the inner one has been flattened. For "2(3+(4))", the inner
                            // bracket gives "2(3+4)", then "2*7".
                            --scan;
                        }

                        closed = true;
                        subString = "";
                        break;
                    }

                    if (!closed) {
                        return new CalcInput("Error RMF03: missing closing bracket", true);
                    }

                    index = scan;
                } else if (inputArray[index] == ')') {
                    return new CalcInput("Error RMF04: missing opening bracket", true);
                }
            }
        }
        return new CalcInput(input, flag);
    }

    /**
     * Pattern "0" with English symbols writes '.' as the decimal separator and '-' for negatives,
     * with no grouping and no exponent, which is the text every parse in this class expects. With
     * the 340 fraction digits set in the constructor, even the smallest positive double, whose
     * first nonzero digit is at the 324th decimal place, does not print as 0.
     */
    public DecimalFormat formatter = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    /**
     * symbolHelper supplies the isDigit tests in the dot checks and the isDigit and isOperator
     * tests around '!'.
     */
    public EquationSymbols symbolHelper = new EquationSymbols();

    /**
     * Created in the constructor; applyFunction uses it for ACosh and ATanh.
     */
    public HyperbolicMath hyperbolicMath;

    /**
     * The CalcInput of the latest bracket evaluated by resolveBrackets, left in place after the
     * method returns.
     */
    public CalcInput lastResult;

}
