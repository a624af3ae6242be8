/*
 * Builds a GF(2^m) field from a primitive polynomial and a size, precomputing exp and log tables
 * so multiplication and inversion become table lookups. It also keeps the constant zero and one
 * polynomials. The shared static fields reuse one instance where two codes use the same field.
 */
package galois;

import z2.GaloisPolynomial;

/**
 * The Galois field GF(2^m) given by its primitive polynomial, with exp/log tables.
 * Elements are ints; addition is XOR.
 */
public final class GaloisField {
    /** QR code field: x^8 + x^4 + x^3 + x^2 + 1, generator base 0. */
    public static final GaloisField QR_CODE_FIELD_256 = new GaloisField(0x011D, 256, 0);
    public static final GaloisField DEFAULT = QR_CODE_FIELD_256;
    /** Data Matrix field: x^8 + x^5 + x^3 + x^2 + 1, generator base 1. */
    public static final GaloisField DATA_MATRIX_FIELD_256 = new GaloisField(0x012D, 256, 1);
    public static final GaloisField AZTEC_DATA_12 = new GaloisField(0x1069, 4096, 1);
    public static final GaloisField AZTEC_DATA_10 = new GaloisField(0x409, 1024, 1);
    public static final GaloisField AZTEC_DATA_6 = new GaloisField(0x43, 64, 1);
    public static final GaloisField AZTEC_PARAM = new GaloisField(0x13, 16, 1);
    public static final GaloisField AZTEC_DATA_8 = DATA_MATRIX_FIELD_256;
    public static final GaloisField MAXICODE_FIELD_64 = AZTEC_DATA_6;

    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;
    public final int size;
    public final int primitive;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            // Doubling past the field size means reducing by the primitive polynomial: the XOR
            // clears the overflow bit and the mask keeps m bits.
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // Stops before size - 1 because expTable[size - 1] wraps back to 1, which would overwrite
        // logTable[1] = 0. logTable[0] is never read, since zero has no log.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse of a is alpha^(size - 1 - log a). In GF(256) the inverse of 2, whose log is
        // 1, is expTable[254].
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logs add modulo size - 1, the order of the nonzero elements. Example in GF(256):
        // multiply(2, 2) sums the logs 1 + 1 = 2 and gives expTable[2] = 4, and a sum such as 200
        // + 100 wraps to 45.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
