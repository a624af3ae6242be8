/*
 * Wraps String.format with a fixed locale.
 */
package core;

import java.util.Locale;

/** Formats SQL and message patterns, locale-independent. */
public final class TextFormat {
    private TextFormat() {
    }

    public static String format(String pattern, Object... args) {
        // Locale.ENGLISH keeps numbers in ASCII digits with dot decimals whatever the device
        // language, so SQL built this way parses.
        return String.format(Locale.ENGLISH, pattern, args);
    }
}
