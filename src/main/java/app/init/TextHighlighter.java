/*
 * Builds a SpannableStringBuilder that colours each found occurrence of a substring. highlight
 * finds the match offsets from the count of split pieces and repeated indexOf calls, restores the
 * swapped brackets, then adds one ForegroundColorSpan per match. getInstance lazily creates one
 * shared instance with double-checked locking on a volatile field.
 */
package app.init;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TextHighlighter {

    public static volatile TextHighlighter instance;

    /**
     * split matches specifiedStr literally. Parentheses are swapped for # and @, then swapped
     * back. Any # or @ already in string comes back as ( or ).
     */
    public SpannableStringBuilder highlight(String string, String specifiedStr, int color) {
        if (string.contains("(")) {
            string = string.replace("(", "#");
            specifiedStr = specifiedStr.replace("(", "#");
        }

        if (string.contains(")")) {
            string = string.replace(")", "@");
            specifiedStr = specifiedStr.replace(")", "@");
        }

        // split drops trailing empty pieces, so when string ends with specifiedStr the piece count
        // equals the match count. Otherwise the last piece is text after the final match. Example:
        // "a-b-c" split on "-" gives three pieces and does not end with "-", so size becomes 2.
        String[] split = string.split(Pattern.quote(specifiedStr));

        ArrayList<HighlightRange> list = new ArrayList<>(split.length);
        //如果最后一个不是以specifiedStr结尾，即是此时的split数组最后一个元素
        boolean flag = string.endsWith(specifiedStr);
        int size = split.length;
        if (!flag) {
            size--;
        }

        for (int i = 0; i < size; i++) {
            HighlightRange r = new HighlightRange();
            // Each search starts at the end of the previous match, so ranges never overlap. For
            // "a-b-c" the ranges are 1-2 and 3-4.
            int start = i == 0 ? string.indexOf(specifiedStr)
                    : string.indexOf(specifiedStr, list.get(i - 1).end);
            r.start = start;
            r.end = start + specifiedStr.length();
            //也可以在此处直接setSpan()

            //另一个方式，封装进list对象中，然后遍历List，for循环setSpan()
            list.add(r);
        }

        // Swapping back keeps the string length, so the offsets found on the altered string still
        // fit the restored one.
        if (string.contains("#")) {
            string = string.replace("#", "(");
        }

        if (string.contains("@")) {
            string = string.replace("@", ")");
        }

        SpannableStringBuilder style = new SpannableStringBuilder(string);
        for (int i = 0; i < list.size(); i++) {
            style.setSpan(new ForegroundColorSpan(color),
                    list.get(i).start,
                    list.get(i).end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * Offsets of one match, with start inclusive and end exclusive, as SPAN_EXCLUSIVE_EXCLUSIVE
     * expects.
     */
    public class HighlightRange {
        public int start;
        public int end;

        @Override
        public String toString() {
            return "Entity{" +
                    "start=" + start +
                    ", end=" + end +
                    '}';
        }
    }

    public static TextHighlighter getInstance() {
        if (instance == null) {
            synchronized (TextHighlighter.class) {
                if (instance == null) {
                    instance = new TextHighlighter();
                }
            }
        }
        return instance;
    }
}
