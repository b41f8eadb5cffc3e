/*
 * Formats a whole number of fen as a yuan string with two decimal places by inserting a point
 * before the last two digits, without any floating-point arithmetic.
 */
package com.cylavik.im.paysdk.paybase.util;

public class PayConvertUtil {

    public static final String CURRENCY_FEN_REGEX = "-?[0-9]+";

    /**
     * 将分为单位的转换为元 （除100）
     */
    public static String changeF2Y(Long amount) {
        // A null amount throws NullPointerException on this call.
        if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
            return "";
        }
        String money = amount.toString();
        int flag = 0;
        if (money.charAt(0) == '-') {
            flag = 1;
            money = money.substring(1);
        }
        StringBuilder builder = new StringBuilder();
        // Examples: 5 becomes 0.05 and 42 becomes 0.42. For -12345 the sign is removed, giving
        // 123.45, and then restored as -123.45.
        if (money.length() == 1) {
            builder.append("0.0").append(money);
        } else if (money.length() == 2) {
            builder.append("0.").append(money);
        } else {
            String integer = money.substring(0, money.length() - 2);
            // Copies the integer digits one at a time in reverse order; the reverse call below
            // puts them back in order before the point and cents are appended.
            for (int i = 1; i <= integer.length(); i++) {
                builder.append(integer.substring(integer.length() - i, integer.length() - i + 1));
            }
            builder.reverse().append(".").append(money.substring(money.length() - 2));
        }
        if (flag == 1) {
            return "-" + builder.toString();
        } else {
            return builder.toString();
        }
    }
}
