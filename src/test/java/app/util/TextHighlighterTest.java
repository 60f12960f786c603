/*
 * Checks the spans TextHighlighter puts on a SpannableStringBuilder. Each keyword match gets a
 * colour span and then a bold span, and each bracketed pair gets one colour span that covers its
 * brackets.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextHighlighterTest {
    private static final int RED = 0xFFFF0000;

    /**
     * Each span as "kind:start-end", kind being the colour or "bold", in the order the spans were set.
     */
    private static List<String> spans(SpannableStringBuilder text) {
        List<String> found = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            String kind = span instanceof ForegroundColorSpan
                    ? Integer.toHexString(((ForegroundColorSpan) span).getForegroundColor())
                    : ((StyleSpan) span).getStyle() == Typeface.BOLD ? "bold" : "other";
            found.add(kind + ":" + text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        return found;
    }

    @Test
    public void keywordMatchesIgnoreCaseAndRegexCharacters() {
        assertEquals(List.of("ffff0000:0-5", "bold:0-5", "ffff0000:6-11", "bold:6-11"),
                spans(TextHighlighter.highlightKeyword(RED, "Hello hello", "hello")));
        // The dot is matched literally, so "axb" is skipped and only "a.b" at 4-7 is marked.
        assertEquals(List.of("ffff0000:4-7", "bold:4-7"),
                spans(TextHighlighter.highlightKeyword(RED, "axb a.b", "a.b")));
    }

    @Test
    public void bracketedPairsAreColouredWithTheirBrackets() {
        // In "x【a】y【b】" the pairs sit at 1-3 and 5-7; span ends are exclusive, so the spans are
        // 1-4 and 5-8.
        assertEquals(List.of("ffff0000:1-4", "ffff0000:5-8"),
                spans(TextHighlighter.highlightBracketed("x【a】y【b】", RED)));
        // An unclosed final 【 leaves the text with no spans at all, not even for the complete
        // first pair.
        assertEquals(List.of(), spans(TextHighlighter.highlightBracketed("x【a】y【b", RED)));
    }
}
