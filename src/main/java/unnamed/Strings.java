package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Strings {
    /** Splits at each delimiter, keeping empty parts. */
    public static List<String> split(String text, String[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        next:
        while (i < text.length()) {
            for (String delimiter : delimiters) {
                if (!delimiter.isEmpty() && text.startsWith(delimiter, i)) {
                    parts.add(text.substring(start, i));
                    i = start = i + delimiter.length();
                    continue next;
                }
            }
            i++;
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
