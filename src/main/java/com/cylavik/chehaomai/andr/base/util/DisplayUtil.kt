/*
 * Stateless display helpers. Unit conversion and screen size read the display metrics of the
 * application context, which is force-unwrapped and so must be set before these calls. The change*
 * methods wrap plain text in a SpannableString carrying one style span. The remaining methods
 * change a given TextView, window or input method.
 */
package com.cylavik.chehaomai.andr.base.util

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

object DisplayUtil {

    /**
     * dip转px.
     *
     * @param dipValue dp值
     * @return px
     */
    fun dp2px(dipValue: Float): Int {
        val scale = ContextUtil.getApplicationContext()!!.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * sp转px.
     *
     * @param spValue sp值
     * @return px
     */
    fun sp2px(spValue: Float): Int {
        // scaledDensity includes the user's font size setting, so the same sp value grows when
        // system text is enlarged.
        val fontScale = ContextUtil.getApplicationContext()!!.getResources().getDisplayMetrics().scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * 改变字体大小
     *
     * @param text 全匹配文字
     * @param start 开始下标
     * @param end 结束下标,不含该位置
     * @param textSize 字体大小
     * @param isDip 是否是dip为单位
     */
    fun changeTextSize(text: String?, textSize: Int, isDip: Boolean, start: Int, end: Int): SpannableString {
        // Each change* call builds a fresh SpannableString from the plain text, so applying two
        // helpers to one text gives two separate results, not one string with both styles.
        val string = SpannableString(text)
        // With isDip true the size is read as dp, otherwise as raw pixels.
        val sizeSpan = AbsoluteSizeSpan(textSize, isDip)
        // INCLUSIVE_EXCLUSIVE means text inserted at start takes the span but text inserted at end
        // does not; start and end must lie within the text or setSpan throws.
        string.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * 改变字体为粗体
     *
     * @param text 全匹配文字
     * @param start 开始下标
     * @param end 结束下标,不含该位置
     */
    fun changeTextBold(text: String?, start: Int, end: Int): SpannableString {
        val string = SpannableString(text)
        val sizeSpan = StyleSpan(Typeface.BOLD)
        string.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * 改变字体颜色
     *
     * @param text 全匹配文字
     * @param start 开始下标
     * @param end 结束下标,不含该位置
     */
    fun changeTextColor(text: String?, color: Int, start: Int, end: Int): SpannableString {
        val string = SpannableString(text)
        val colorSpan = ForegroundColorSpan(color)
        string.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * 设置一个TextView为下划线文本
     */
    fun setTextViewUnderLine(textView: TextView) {
        // setFlags replaces the paint's whole flag set with just this flag, which is why
        // anti-aliasing is switched back on right after.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        textView.getPaint().setAntiAlias(true)

    }

    /**
     * 设置一个TextView为删除线文本
     */
    fun setTextViewDeleteLine(textView: TextView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        textView.getPaint().setAntiAlias(true)

    }

    /**
     * 获得当前应用的屏幕宽度
     */
    fun getScreenWidth(): Int {
        val dm = ContextUtil.getApplicationContext()!!.getResources().getDisplayMetrics()
        return dm.widthPixels
    }

    /**
     * 获得当前应用的屏幕高度
     */
    fun getScreenHeight(): Int {
        val dm = ContextUtil.getApplicationContext()!!.getResources().getDisplayMetrics()
        return dm.heightPixels
    }

    /**
     * 设置窗口的透明度.
     */
   public fun setWindowBackgroundAlpha(activity: Activity, alpha: Float) {
        val lp = activity.getWindow().getAttributes()
        // Alpha runs from 0 (transparent) to 1 (opaque); it only takes effect once the attributes
        // are written back.
        lp.alpha = alpha
        activity.getWindow().setAttributes(lp)
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
