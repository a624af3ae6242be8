/*
 * Holds one shared instance; the private constructor stops any other from being made.
 */
package common;

/** The shared default instance (kind 21 DataHolder holds it). */
public final class Defaults {
    public static final Defaults DEFAULT = new Defaults();

    private Defaults() {
    }
}
