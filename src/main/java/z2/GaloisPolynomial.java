/*
 * Polynomial over a GaloisField with coefficients stored highest degree first, normalized so the
 * first coefficient is nonzero unless the polynomial is zero. Because of this normalization,
 * degree and isZero can read the array directly. Addition is XOR of aligned coefficients; scaling
 * and evaluation use the field's multiply.
 */
package z2;

import galois.GaloisField;

/**
 * A polynomial over a {@link GaloisField}; coefficients run from the highest degree down to x^0.
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Leading zeros are stripped; for example [0, 0, 3, 1] becomes [3, 1], and an all-zero [0,
        // 0] becomes [0].
        if (length > 1 && coefficients[0] == 0) {
            int first = 1;
            while (first < length && coefficients[first] == 0) {
                first++;
            }
            if (first == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - first];
                System.arraycopy(coefficients, first, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // An array that is already normalized is kept by reference, not copied, so later
            // changes to the caller's array show through.
            this.coefficients = coefficients;
        }
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // Correct only because of the normalization: a leading 0 can only mean the
        // single-coefficient zero polynomial.
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int coefficient(int degree) {
        // Indexes from the end; for [3, 1], coefficient(0) is 1 and coefficient(1) is 3.
        return coefficients[coefficients.length - 1 - degree];
    }

    /** The value at a. */
    public int evaluate(int a) {
        if (a == 0) {
            return coefficient(0);
        }
        if (a == 1) {
            // At 1 every power is 1 and field addition is XOR, so the value is the XOR of all
            // coefficients.
            int result = 0;
            for (int coefficient : coefficients) {
                result ^= coefficient;
            }
            return result;
        }
        // Horner's rule from the highest degree; for [3, 1] at a, the result is multiply(a, 3) ^
        // 1.
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    public GaloisPolynomial add(GaloisPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException();
        }
        if (isZero()) {
            // Returns the other polynomial itself, not a copy.
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            smaller = other.coefficients;
            larger = coefficients;
        }
        int[] sum = new int[larger.length];
        // Example: lengths 3 and 1 give diff 2; the first two coefficients of the longer one are
        // copied, and only the last is XORed.
        int diff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, diff);
        for (int i = diff; i < larger.length; i++) {
            sum[i] = smaller[i - diff] ^ larger[i];
        }
        // The constructor normalizes again, because equal leading terms cancel: [1, 0, 1] + [1, 0,
        // 0] gives [0, 0, 1], which becomes [1].
        return new GaloisPolynomial(field, sum);
    }

    /** This polynomial times the scalar. */
    public GaloisPolynomial scale(int scalar) {
        if (scalar == 0) {
            // Returns the field's shared zero polynomial.
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GaloisPolynomial(field, product);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = coefficient(degree);
            if (coefficient == 0) {
                continue;
            }
            if (result.length() > 0) {
                result.append(" + ");
            }
            // A coefficient of 1 is left out except on the constant term; for example [3, 0, 1]
            // prints "3x^2 + 1".
            if (coefficient != 1 || degree == 0) {
                result.append(coefficient);
            }
            if (degree == 1) {
                result.append('x');
            } else if (degree > 1) {
                result.append("x^").append(degree);
            }
        }
        // All terms are skipped only for the zero polynomial, which prints "0".
        return result.length() == 0 ? "0" : result.toString();
    }
}
