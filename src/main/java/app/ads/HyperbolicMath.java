/*
 * Computes inverse hyperbolic cosine and tangent by logarithm formulas, returning NaN when x<1 or
 * |x|>1 respectively.
 */
package app.ads;

public class HyperbolicMath {

    public double acosh(double x) {

        if (x<1)
            return  Double.NaN;
        return Math.log(x + Math.sqrt(x * x - 1.0)) ;
    }

    public double atanh(double x) {
        if (Math.abs(x)>1)

            return  Double.NaN;

        return  0.5*Math.log( (1.0+x)/(1.0-x) );
    }
}
