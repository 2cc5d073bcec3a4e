/*
 * Parses decimal strings into BigDecimal for exact add, subtract, multiply, half-up division,
 * rounding, min, max and compare, and formats money amounts for display. The amount helpers share
 * one rule: an integer part of six or more digits switches to ten-thousand units, and the scaled
 * value goes through formatAmount for two decimals. getZeroClearAmountAndUnit takes value and unit
 * from one input, and addComma and clearZero post-process such strings. Nothing is stored, and the
 * private constructor blocks instances.
 */
package com.pelbetix.base.util;

import android.text.TextUtils;

import com.fenvinor.school.util.UIUtils;
import com.pelbetix.base.R;

import java.math.BigDecimal;
import java.util.Formatter;

/**
 * 1：BigDecimal的加，减，乘，除，四舍五入 2：BigDecimal的四则运算，多功能计算器
 */

public class Caculator {
    /**
     * 默认除法运算精度
     */
    private static final int DEF_DIV_SCALE = 10;


    /**
     * 这个类不能实例化
     */

    private Caculator() {

    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public static String add(String v1, String v2) {
        // new BigDecimal(String) throws NumberFormatException for non-numeric text; the sum keeps
        // the larger scale, so "1.10" plus "2" gives "3.10".
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }


    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */

    public static String sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).toString();
    }


    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */

    public static String mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // The product's scale is the sum of both scales, so "1.5" times "2.0" gives "3.00".
        return b1.multiply(b2).toString();
    }


    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到小数点以后10位，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */

    public static String div(String v1, String v2) {
        // Uses the fixed scale of 10, so div("1", "3") gives "0.3333333333".
        return div(v1, v2, DEF_DIV_SCALE);
    }


    /**
     * 提供（相对）精确的除法运算。 当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */

    public static String div(String v1, String v2, int scale) {
        // The scale is checked before parsing, so a negative scale throws even when the numbers
        // are valid.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // HALF_UP rounds a trailing 5 away from zero; a zero divisor makes BigDecimal.divide throw
        // ArithmeticException.
        String result = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
                .toString();
        return result;

    }


    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */

    public static String round(String v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }


        BigDecimal b = new BigDecimal(v);
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the requested scale rounds half up: round("2.345", 2) gives "2.35"
        // and round("2", 2) gives "2.00".
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).toString();

    }


    public static String returnMax(double a, double b) {
        // BigDecimal.valueOf goes through Double.toString, so returnMax(1.5, 2) gives "2.0".
        BigDecimal b1 = BigDecimal.valueOf(a);
        BigDecimal b2 = BigDecimal.valueOf(b);
        return b1.max(b2).toString();
    }

    public static String returnMin(String a, String b) {
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.min(b2).toString();
    }

    public static int compareTo(String v1, String v2) {//<0:v1比v2小,=0:相等 >0:v1比v2大
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // compareTo ignores scale, so "2.0" and "2.00" compare as 0.
        return b1.compareTo(b2);
    }


    public static String formatString(String src, int maxLen) {

        int curLen = src.length();

        // Pads zeros on the left up to maxLen or keeps only the first maxLen characters: ("42", 5)
        // gives "00042", ("123456", 4) gives "1234".
        if (curLen < maxLen) {
            while (curLen < maxLen) {
                StringBuffer tem = new StringBuffer();
                tem.append("0").append(src);
                src = tem.toString();
                curLen = src.length();
            }
        } else {
            src = src.substring(0, maxLen);
        }

        return src;

    }


    public static String getPercentText(float rate) {
        String tempRate = Float.toString(rate);
        // Everything before the '.' is kept, truncating rather than rounding: 12.7f gives "12".
        tempRate = tempRate.substring(0, tempRate
                .indexOf('.')); // 只显示百分比的整数部分，小数部分舍去

        return tempRate;
    }

    public static String getAmountNameAndUnit(String amountName, String amount) {
        StringBuilder sb = new StringBuilder();
        sb.append(amountName).append("(").append(getAmountUnit(amount)).append(")");
        return sb.toString();
    }


    public static String getPercentText(String tempRate) {
        int pos = tempRate.indexOf(".");
        // Precondition: tempRate must contain '.', since indexOf returns -1 otherwise and
        // substring then throws.
        return tempRate.substring(0, pos);
    }

    public static String getAmountUnit(String amount) {
        String unit = UIUtils.getString(R.string.yuan);
        if (!TextUtils.isEmpty(amount)) {
            // Only integer digits count: "123456.7" and "100000" switch to the ten-thousand unit,
            // "99999.99" does not; a string starting with '.' is measured whole, and null or empty
            // keeps yuan.
            if (amount.indexOf(".") > 0) {
                String foregingAmount = amount.substring(0, amount.indexOf("."));
                if (foregingAmount.length() >= 6) {
                    unit = UIUtils.getString(R.string.ten_thousand_yuan);
                }
            } else {
                if (amount.length() >= 6) {
                    unit = UIUtils.getString(R.string.ten_thousand_yuan);
                }
            }
        }
        return unit;
    }

    public static String getZeroClearAmountAndUnit(String amount) {
        // Value and unit come from the same string with the same six-digit threshold, so scaling
        // and unit switch together; null gives "0" plus the yuan unit.
        return getZeroClearAmount(amount) + getAmountUnit(amount);
    }

    /**
     * 得到清零后的总金额，整数部分达到6位时换算为万元并四舍五入，保留两位小数 <br> 参数：amount=12000.55   得到:1.20 <br>
     * 参数：amount=1200055   得到:120.01<br>
     * 参数：amount=2000.00   得到:2000.00<br>
     */
    public static String getZeroClearAmount(String amount) {

        if (amount == null) {
            return "0";
        } else {
            if (amount != null) {
                String foregingAmount = amount;
                if (foregingAmount.indexOf(".") > 0) {
                    foregingAmount = amount.substring(0,
                            amount.indexOf("."));
                }
                if (foregingAmount.length() >= 6) {
                    float text = StringUtils.parseFloat(amount);
                    // Converts to ten-thousands with two decimals: 123456.78 / 100 is 1234.5678,
                    // rounds to 1235, then 1235 / 100 gives "12.35".
                    float temp = (Math.round(text / 100)) * 1.0f / 100;
                    return formatAmount("" + temp);
                } else {
                    float text = StringUtils.parseFloat(amount);
                    // Below six integer digits the value is only reformatted, so "2000" gives
                    // "2000.00"; float parsing keeps about seven significant digits.
                    return formatAmount("" + text);
                }
            } else {
                return "0";
            }
        }
    }

    /**
     * 得到清零后的金额，整数部分达到6位时换算为万元并四舍五入，保留两位小数 <br> 参数：amount=12000.55   得到:1.20<br>
     * 参数：amount=1200055   得到:120.01<br> 参数：amount=2000.00   得到:2000.00<br>
     */
    public static String getExtraAmount(String amount) {

        if (amount == null) {
            return "0";
        } else {
            if (amount != null) {
                String foregingAmount = amount;
                if (foregingAmount.indexOf(".") > 0) {
                    foregingAmount = amount.substring(0,
                            amount.indexOf("."));
                }
                if (foregingAmount.length() >= 6) {
                    float text = StringUtils.parseFloat(amount);
                    // Same scaling as getZeroClearAmount: "1200055" / 100 rounds to 12001, giving
                    // "120.01".
                    float temp = (Math.round(text / 100)) * 1.0f / 100;
                    return formatAmount("" + temp);
                } else {
                    float text = StringUtils.parseFloat(amount);
                    return formatAmount("" + text);
                }
            } else {
                return "0";
            }
        }
    }

    /**
     * 格式化金额
     *
     * @param amount 未格式化的金额
     * @return 格式化后的金额
     */
    public static String formatAmount(String amount) {
        String amountTemp = "0.00";
        try {
            if (amount == null) {
                amountTemp = "0.00";
            } else {
                Formatter formatter = new Formatter();
                // Formatter uses the default locale, so the decimal separator follows it; "3.456"
                // gives "3.46", and a parse failure leaves "0.00".
                formatter.format("%.2f", Float.valueOf(amount));
                amountTemp = formatter.toString();
            }
        } catch (Exception ex) {
        }
        return amountTemp;
    }

    /**
     * 格式化金额 去掉无效的0
     *
     * @param amount 未格式化的金额
     * @return 格式化后的金额
     */
    public static String clearZero(String amount) {
        String amountTemp = "0";
        try {
            if (amount == null) {
                amountTemp = "0";
            } else {
                Formatter formatter = new Formatter();
                formatter.format("%.2f", Float.valueOf(amount));
                amountTemp = formatter.toString();
                // After two-decimal formatting, "5.00" drops ".00" to give "5", "5.50" drops one
                // zero to give "5.5", and "5.25" stays; a parse failure gives "0".
                if (amountTemp.endsWith("00")) {
                    amountTemp = amountTemp.substring(0, amountTemp.length() - 3); //去小数点
                } else if (amountTemp.endsWith("0")) {
                    amountTemp = amountTemp.substring(0, amountTemp.length() - 1);
                }
            }
        } catch (Exception ex) {
            amountTemp = "0";
        }
        return amountTemp;
    }

    /**
     * 给金额添加逗号, 如1000转换成1,000
     *
     * @param amount 金额
     * @return 添加逗号后的金额
     */
    public static String addComma(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        //判断小数点
        String decimal = "";
        int position = amount.indexOf(".");
        if (position > 0) {
            // At most two decimals are kept, truncated rather than rounded: "1.5" keeps ".5" and
            // "1.567" keeps ".56"; a '.' at index 0 is not split off.
            if (amount.length() == position + 2) {
                decimal += "." + amount.substring(position + 1, position + 2);
            } else {
                decimal += "." + amount.substring(position + 1, position + 3);
            }
            amount = amount.substring(0, position);
        }
        //添加逗号
        if (amount.length() >= 4) {
            // Puts a comma before each group of three integer digits. For example, "1234" becomes
            // "1,234".
            String first = addComma(amount.substring(0, amount.length() - 3)) + ",";
            // The recursion groups from the right: "1234567" becomes addComma("1234") + "," +
            // "567", that is "1,234,567".
            String second = amount.substring(amount.length() - 3);
            amount = first + second;
        }
        //加上小数点部分
        amount = amount + decimal;
        // Example: "1234567.891" gives "1,234,567.89".
        return amount;
    }
}
