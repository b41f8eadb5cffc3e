/*
 * Maps bracketed text tokens such as [OK] to drawable resources and marks them in text with image
 * spans. initExpression fills shared static state: the ordered token list, a token-to-drawable map
 * with a parallel list of ImageSpans built from it, and a second map to the _b drawables. Each
 * collection is filled only while it is empty, and clear empties all four so the next
 * initExpression call rebuilds them. dealExpression reads only the second map, so it replaces
 * nothing until initExpression has run. getNativeJson and getExpResourceId are independent loaders
 * for asset text and for drawables by name.
 */
package com.cylavik.im.ui.base.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.cylavik.im.ui.R;
import com.cylavik.im.ui.base.widget.MyImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtils {

    public static final int EXPRESSION_COLUMNS = 8;

    public static final int EXPRESSION_ROWS = 3;

    public static final int BIG_EXPRESSION_COLUMNS = 4;

    public static final int BIG_EXPRESSION_ROWS = 2;

    private static final String TAG = "ExpressionUtils";

    public static LinkedHashMap<String, Integer> expressionMap = new LinkedHashMap<>();

    /**
     * Holds the same keys as expressionMap but maps them to the alternative drawables;
     * dealExpression looks tokens up here, not in expressionMap.
     */
    public static LinkedHashMap<String, Integer> expressionMapBubble = new LinkedHashMap<>();

    public static List<String> list = new ArrayList<>();

    /**
     * Holds one ImageSpan per expressionMap value in map order, so index k here pairs with
     * list.get(k).
     */
    public static List<ImageSpan> expressions = new ArrayList<>();

    public static void initExpression(Context context)
    {
        if(list.isEmpty())
        {
            list.add("[调皮]");
            list.add("[耍酷]");
            list.add("[笑哭]");
            list.add("[生气]");
            list.add("[汗]");
            list.add("[晕]");
            list.add("[撇嘴]");
            list.add("[握手]");
            list.add("[拥抱]");
            list.add("[抱歉]");
            list.add("[抓狂]");
            list.add("[感谢]");
            list.add("[惊呆]");
            list.add("[思考]");
            list.add("[得意]");
            list.add("[开心]");
            list.add("[失落]");
            list.add("[大笑]");
            list.add("[大哭]");
            list.add("[可怜]");
            list.add("[再见]");
            list.add("[偷笑]");
            list.add("[亲亲]");
            list.add("[OK]");
            list.add("[鼓掌]");
            list.add("[赞]");
        }

        if(expressionMap.isEmpty())
        {
            expressionMap.put("[调皮]", R.drawable.expression_1);
            expressionMap.put("[耍酷]", R.drawable.expression_2);
            expressionMap.put("[笑哭]", R.drawable.expression_3);
            expressionMap.put("[生气]", R.drawable.expression_4);
            expressionMap.put("[汗]", R.drawable.expression_5);
            expressionMap.put("[晕]", R.drawable.expression_6);
            expressionMap.put("[撇嘴]", R.drawable.expression_7);
            expressionMap.put("[握手]", R.drawable.expression_8);
            expressionMap.put("[拥抱]", R.drawable.expression_9);
            expressionMap.put("[抱歉]", R.drawable.expression_10);
            expressionMap.put("[抓狂]", R.drawable.expression_11);
            expressionMap.put("[感谢]", R.drawable.expression_12);
            expressionMap.put("[惊呆]", R.drawable.expression_13);
            expressionMap.put("[思考]", R.drawable.expression_14);
            expressionMap.put("[得意]", R.drawable.expression_15);
            expressionMap.put("[开心]", R.drawable.expression_16);
            expressionMap.put("[失落]", R.drawable.expression_17);
            expressionMap.put("[大笑]", R.drawable.expression_18);
            expressionMap.put("[大哭]", R.drawable.expression_19);
            expressionMap.put("[可怜]", R.drawable.expression_20);
            expressionMap.put("[再见]", R.drawable.expression_21);
            expressionMap.put("[偷笑]", R.drawable.expression_22);
            expressionMap.put("[亲亲]", R.drawable.expression_23);
            expressionMap.put("[OK]", R.drawable.expression_24);
            expressionMap.put("[鼓掌]", R.drawable.expression_25);
            expressionMap.put("[赞]", R.drawable.expression_26);

            // LinkedHashMap.values() iterates in insertion order, so the spans are built in the
            // same order as the tokens in list: expressions.get(0) uses the drawable of the first
            // token added.
            Collection<Integer> integers = expressionMap.values();
            Iterator<Integer> iterator = integers.iterator();
            while (iterator.hasNext()){
                expressions.add(new ImageSpan(context, iterator.next()));
            }
        }

        if(expressionMapBubble.isEmpty())
        {
            expressionMapBubble.put("[调皮]", R.drawable.expression_1_b);
            expressionMapBubble.put("[耍酷]", R.drawable.expression_2_b);
            expressionMapBubble.put("[笑哭]", R.drawable.expression_3_b);
            expressionMapBubble.put("[生气]", R.drawable.expression_4_b);
            expressionMapBubble.put("[汗]", R.drawable.expression_5_b);
            expressionMapBubble.put("[晕]", R.drawable.expression_6_b);
            expressionMapBubble.put("[撇嘴]", R.drawable.expression_7_b);
            expressionMapBubble.put("[握手]", R.drawable.expression_8_b);
            expressionMapBubble.put("[拥抱]", R.drawable.expression_9_b);
            expressionMapBubble.put("[抱歉]", R.drawable.expression_10_b);
            expressionMapBubble.put("[抓狂]", R.drawable.expression_11_b);
            expressionMapBubble.put("[感谢]", R.drawable.expression_12_b);
            expressionMapBubble.put("[惊呆]", R.drawable.expression_13_b);
            expressionMapBubble.put("[思考]", R.drawable.expression_14_b);
            expressionMapBubble.put("[得意]", R.drawable.expression_15_b);
            expressionMapBubble.put("[开心]", R.drawable.expression_16_b);
            expressionMapBubble.put("[失落]", R.drawable.expression_17_b);
            expressionMapBubble.put("[大笑]", R.drawable.expression_18_b);
            expressionMapBubble.put("[大哭]", R.drawable.expression_19_b);
            expressionMapBubble.put("[可怜]", R.drawable.expression_20_b);
            expressionMapBubble.put("[再见]", R.drawable.expression_21_b);
            expressionMapBubble.put("[偷笑]", R.drawable.expression_22_b);
            expressionMapBubble.put("[亲亲]", R.drawable.expression_23_b);
            expressionMapBubble.put("[OK]", R.drawable.expression_24_b);
            expressionMapBubble.put("[鼓掌]", R.drawable.expression_25_b);
            expressionMapBubble.put("[赞]", R.drawable.expression_26_b);
        }
    }

    public static void clear()
    {
        list.clear();
        expressionMap.clear();
        expressions.clear();
        expressionMapBubble.clear();
    }

    /**
     * Looks up a drawable by resource name in the app's own package; Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    public static int getExpResourceId(Context context, String resName){
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * Reads a whole asset file as one string in the platform default charset. readLine strips line
     * terminators and the loop appends lines with no separator, so a file with the lines "{" and
     * "}" yields "{}". On a read error the partial text is discarded and an empty string is
     * returned.
     */
    public static String getNativeJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 清空StringBuilder中的数据
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            // A failure while closing is swallowed so it cannot replace the result already built.
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Sets a MyImageSpan over each bubble-map token found at or after index i, mutating text in
     * place, and returns it. Each call spans one known token, then recurses from that token's end
     * with a fresh matcher and stops its own loop. Trace for "hi[OK]x[赞]" with i = 0: [OK] is
     * spanned over 2..6; 6 is below the length 10, so the recursion runs with i = 6, skips [OK] at
     * 2, spans [赞] over 7..10, and stops because 10 is not below 10.
     */
    public static SpannableString dealExpression(Context context, SpannableString text, int i) throws Exception
    {
        // Matches "[" followed by one or more characters other than "]" and then "]", so "[]"
        // never matches and "[a[b]" matches as a whole.
        String reqex = "\\[[^\\]]+\\]";
        Pattern pattern = Pattern.compile(reqex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find())
        {
            String key = matcher.group();
            // Tokens before i were handled by an outer call; skipping them keeps a span from being
            // set twice.
            if(matcher.start() < i)
                continue;
            Integer imgRes = expressionMapBubble.get(key);
            // Bracketed text that is not a known token stays plain text and the search moves on to
            // the next match.
            if(imgRes == null)
                continue;
            MyImageSpan span = new MyImageSpan(context, imgRes);
            int end = matcher.start() + key.length();
            if(matcher.start() >= 0 && end >= 0)
                text.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The recursive call scans the text from the start but skips everything before end; no
            // call is made when the token ends the text.
            if(end < text.length())
                dealExpression(context, text, end);
            // Any later tokens have been handled by the recursive call, so this loop must stop.
            break;
        }
        return text;
    }
}
