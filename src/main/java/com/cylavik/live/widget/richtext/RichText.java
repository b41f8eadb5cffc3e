/*
 * Builds styled text for a TextView. Each add method records a substring, the match rule current
 * at that moment and its style in a MySpan queue. build then drains that queue in insertion order,
 * asks each span's rule for ranges in the raw content, and sets a fresh Android span on each
 * range. Because build empties the queue, only its first call yields styled text, and later calls
 * return the plain content.
 */
package com.cylavik.live.widget.richtext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cylavik.live.widget.richtext.rule.MatchResult;
import com.cylavik.live.widget.richtext.rule.MatchRule;
import com.cylavik.live.widget.richtext.span.MySpan;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 对 TextView 显示的文本进行丰富化，比如变色，设置相对大小
 */

public class RichText {

    /**
     * The default rule is one FindFirst instance shared by every span added before setMatchRule.
     * Matching runs in build, so calling skip on this instance changes the result for all of those
     * spans.
     */
    private MatchRule curtMatchRule = MatchRule.getFindFirst();

    private Queue<MySpan> spanQueue = new LinkedList<>();

    private String rawContent;

    /**
     * Only clickable spans set this flag, and the one-argument attach uses it to install
     * LinkMovementMethod, without which ClickableSpan taps are not delivered.
     */
    private boolean movementMethod;

    private RichText(String content) {
        rawContent = content;
    }

    public static RichText create(String content) {
        return new RichText(content);
    }

    /**
     * 设置匹配规则
     */
    public RichText setMatchRule(MatchRule rule) {
        curtMatchRule = rule;
        return this;
    }

    public RichText addForegroundColorSpan(int color, String subStr) {
        MySpan mySpan = new MySpan(curtMatchRule, MySpan.SpanType.ForegroundColor, subStr);
        mySpan.setColor(color);
        spanQueue.add(mySpan);
        return this;
    }

    public RichText addRelativeSizeSpan(float relativeSize, String subStr) {
        MySpan mySpan = new MySpan(curtMatchRule, MySpan.SpanType.RelativeSize, subStr);
        mySpan.setRelativeSize(relativeSize);
        spanQueue.add(mySpan);
        return this;
    }

    public RichText addBoldSpan(String subStr) {
        MySpan mySpan = new MySpan(curtMatchRule, MySpan.SpanType.Bold, subStr);
        spanQueue.add(mySpan);
        return this;
    }

    public RichText addClickableSpan(int color, boolean showUnderLine,
            View.OnClickListener onClickListener, String subStr) {
        return addClickableSpan(color, showUnderLine, false, onClickListener, subStr);
    }

    public RichText addClickableSpan(int color, boolean showUnderLine, boolean needBold,
            View.OnClickListener onClickListener, String subStr) {
        movementMethod = true;
        MySpan mySpan = new MySpan(curtMatchRule, MySpan.SpanType.Clickable, subStr);
        mySpan.setColor(color);
        mySpan.setShowUnderLine(showUnderLine);
        mySpan.setBold(needBold);
        mySpan.setOnClickListener(onClickListener);
        spanQueue.add(mySpan);
        return this;
    }

    public CharSequence build() {
        if (spanQueue.isEmpty()) {
            // When no spans are queued, the String itself is returned rather than a Spannable.
            return rawContent;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawContent);

        MySpan mySpan;
        while((mySpan = spanQueue.poll()) != null) {
            MatchRule matchRule = mySpan.getMatchRule();
            MatchResult matchResult = matchRule.match(rawContent, mySpan.getSubStr());
            matchResult.reset();

            while (matchResult.hasNext()) {
                int[] results = matchResult.next();
                // A new span object is created per range because setting the same object again
                // would only move it. For content "a-b-a" with FindAll on "a", this sets two
                // spans, at 0..1 and 4..5.
                spannableStringBuilder.setSpan(mySpan.createSpan(), results[0], results[1],
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    public void attachToTextView(TextView textView) {
        textView.setText(build());
        if (movementMethod) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * This overload installs LinkMovementMethod from the caller's flag and ignores whether any
     * clickable spans were added.
     */
    public void attachToTextView(TextView textView, boolean supportClick) {
        textView.setText(build());
        if (supportClick) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
