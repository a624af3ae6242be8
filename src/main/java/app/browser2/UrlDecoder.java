/*
 * Identity function: returns its argument unchanged, null included.
 */
package app.browser2;

// Last step of the hidden strings' decoding: the value is used as it stands
public final class UrlDecoder
{
    public static String decodeUrl(String s)
    {
        return s;
    }
}
