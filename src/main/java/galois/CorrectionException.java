/*
 * This is a checked exception, so callers of the correction code must catch or declare it.
 */
package galois;

/** Thrown when a Reed-Solomon code word holds more errors than the code can correct. */
public final class CorrectionException extends Exception {
    public CorrectionException(String message) {
        super(message);
    }
}
