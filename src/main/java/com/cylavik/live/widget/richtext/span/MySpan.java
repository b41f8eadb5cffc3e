/*
 * Pairs a substring and its match rule with a span type and the style values that type uses, and
 * createSpan turns them into a new Android span on each call. Values a type doesn't use keep their
 * defaults. The clickable span reads the color, underline, bold and listener fields when it draws
 * or is clicked, so setters called later still affect spans already made.
 */
package com.cylavik.live.widget.richtext.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.cylavik.live.widget.richtext.rule.MatchRule;

/**
 * 将 MatchRule MatchResult 和 Span 关联起来
 */

public class MySpan {

    private final MatchRule matchRule;

    private final SpanType spanType;

    private final String subStr;

    /**
     * Selects which Android span createSpan builds; only Clickable uses showUnderLine, needBold
     * and the listener.
     */
    public enum SpanType {
        ForegroundColor, RelativeSize, Bold, Clickable
    }

    // 以下成员根据使用情况来定
    private int color;

    private float relativeSize;

    private boolean showUnderLine;

    private boolean needBold;

    private View.OnClickListener onClickListener;

    public MySpan(MatchRule matchRule, SpanType spanType, String subStr) {
        this.matchRule = matchRule;
        this.spanType = spanType;
        this.subStr = subStr;
    }

    public MatchRule getMatchRule() {
        return matchRule;
    }

    public String getSubStr() {
        return subStr;
    }

    public Object createSpan() {
        // Every SpanType case returns, so the trailing null is reached only for a type with no
        // case here.
        switch (spanType) {
            case ForegroundColor:
                return new ForegroundColorSpan(color);
            case RelativeSize:
                return new RelativeSizeSpan(relativeSize);
            case Bold:
                return new StyleSpan(Typeface.BOLD);
            case Clickable:
                return new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onClickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(showUnderLine);
                        ds.setFakeBoldText(needBold);
                    }
                };
        }

        return null;
    }


    public void setColor(int color) {
        this.color = color;
    }

    public void setRelativeSize(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public void setShowUnderLine(boolean showUnderLine) {
        this.showUnderLine = showUnderLine;
    }

    public void setBold(boolean needBold) {
        this.needBold = needBold;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
