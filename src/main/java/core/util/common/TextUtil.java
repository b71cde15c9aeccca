package core.util.common;

public class TextUtil {

    /**
     * Collapses runs of spaces to one. Style 0 also capitalises each word ("tom  HANKS" ->
     * "Tom Hanks"); other styles keep the letters' case. Chinese names pass unchanged.
     */
    public static String formatName(String name, int style) {
        String[] words = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (style == 0 && word.length() > 0) {
                word = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
            }
            sb.append(word);
        }
        return sb.toString();
    }
}
