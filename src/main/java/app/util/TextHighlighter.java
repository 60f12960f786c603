/*
 * Builds SpannableStringBuilder text with colored spans for display. One method colors and bolds
 * every case-insensitive occurrence of a keyword; the other colors each text run enclosed by a
 * pair of 【 and 】 brackets, brackets included. Both return a new builder over the input and leave
 * the input string unchanged.
 */
package app.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.spaceseven.qidu.bean.SpecialTxtIndexBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {

    /**
     * 搜索关键字高亮
     *
     * @param colorId 颜色
     * @param str     文本
     * @param keyword 关键字
     */
    public static SpannableStringBuilder highlightKeyword(int colorId, String str, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // Pattern.quote makes regex metacharacters in the keyword match literally, and (?i)
        // ignores case. String.valueOf turns a null keyword into the text "null", which is then
        // what gets highlighted.
        Pattern p = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(keyword)));
        Matcher m = p.matcher(builder);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // colorId is handed straight to ForegroundColorSpan, so it must be a resolved ARGB
            // color value, not a resource id.
            builder.setSpan(new ForegroundColorSpan(colorId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 将【】之间的内容取出，变成高亮
     */
    public static SpannableStringBuilder highlightBracketed(String target, int colorId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(target);
        try {
            //得到每个【】下标
            ArrayList<Integer> indexList = new ArrayList<>();
            // Records the positions of both bracket kinds in one list, in text order, without
            // telling opening from closing brackets.
            for (int i = 0; i < target.length(); i++) {
                String character = String.valueOf(target.charAt(i));
                if (character.equals("【") || character.equals("】")) {
                    indexList.add(i);
                }
            }

            //开始存放【】之间的下标
            ArrayList<SpecialTxtIndexBean> indexBeans = new ArrayList<>();
            // Positions are paired in order, (0,1), (2,3) and so on, and only when their count is
            // even and non-zero; an odd count, e.g. "【a】b【", produces no highlight at all.
            if (!indexList.isEmpty() && indexList.size() % 2 == 0) {
                for (int i = 0; i < indexList.size(); i += 2) {
                    SpecialTxtIndexBean bean = new SpecialTxtIndexBean();
                    bean.setStart(indexList.get(i));
                    bean.setEnd(indexList.get(i + 1));
                    indexBeans.add(bean);
                }
            }

            //开始添加高亮
            if (!indexBeans.isEmpty()) {
                for (int i = 0; i < indexBeans.size(); i++) {
                    // The end is one past the closing bracket so that it is colored too, e.g.
                    // "a【b】c" pairs indexes 1 and 3 into the span [1, 4), covering "【b】".
                    builder.setSpan(new ForegroundColorSpan(colorId), indexBeans.get(i).getStart(), indexBeans.get(i).getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }
}
