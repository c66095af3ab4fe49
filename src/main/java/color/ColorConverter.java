package color;

import java.util.Locale;

/** Colours as the HTML texts write them. */
public final class ColorConverter {

    private ColorConverter() {
    }

    /** "#RRGGBB" of an ARGB colour (the alpha is dropped): 0xFFC62828 is "#C62828". */
    public static String toHex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }
}
