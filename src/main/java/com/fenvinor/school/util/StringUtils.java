/*
 * Static text helpers for the app: number parsing that falls back to a default instead of
 * throwing, money formatting with a 元/万元 unit rule, masking of names, phones, cards and emails,
 * card-number grouping, stream and string conversion, input validation regexes, URL query
 * building, coloured spans and clipboard copy. The amount helpers work as a chain.
 * getZeroClearAmountAndUnit takes its unit from getAmountUnit and its number from
 * getZeroClearAmount, which formats through standardAmount. The class keeps no mutable state; the
 * Android calls reach resources and the clipboard through the application instance or UIUtils.
 */
package com.fenvinor.school.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String UTF_8 = "utf-8";

    /**
     * String类型转double类型
     *
     * @param value
     * @param defaultV
     * @return
     */
    public static double parseDouble(String value, double defaultV) {
        double result = defaultV;
        if (value == null) {
            return result;
        }
        // Null returns the default without parsing, and any parse failure ("" or "abc") also gives
        // the default. Double.parseDouble trims surrounding whitespace and accepts "NaN" and
        // "Infinity".
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
            result = defaultV;
        }
        return result;
    }

    /**
     * String类型转double类型
     *
     * @param value 出现异常defautl值是0
     * @return
     */
    public static double parseDouble(String value) {
        return parseDouble(value, 0);
    }

    public static long parseLong(String value, long defaultV) {
        long result = defaultV;
        if (value == null) {
            return result;
        }
        try {
            // Long.parseLong does not trim, so " 12" gives the default, as does a value past the
            // long range such as "9223372036854775808".
            result = Long.parseLong(value);
        } catch (Exception e) {
            result = defaultV;
        }
        return result;
    }

    public static long parseLong(String value) {
        return parseLong(value, 0);
    }

    public static int parseInt(String value, int defaultV) {
        int result = defaultV;
        if (value == null) {
            return result;
        }
        try {
            // Like parseLong: no trimming, and a value outside the int range falls back to the
            // default rather than wrapping.
            result = Integer.parseInt(value);
        } catch (Exception e) {
            result = defaultV;
        }
        return result;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static float parseFloat(String value, float defaultV) {
        float result = defaultV;
        if (value == null) {
            return result;
        }
        try {
            // Float.parseFloat trims whitespace, and an over-range value such as "1e40" becomes
            // Infinity rather than the default.
            result = Float.parseFloat(value);
        } catch (Exception e) {
            result = defaultV;
        }
        return result;
    }

    public static float parseFloat(String value) {
        return parseFloat(value, 0);
    }


    /**
     * Left-pads with zeros up to targetLength, or cuts down to the leading targetLength
     * characters: ("7", 3) gives "007" and ("12345", 3) gives "123".
     */
    public static String formatString(String s, int targetLength) {
        int length = s.length();
        if (length < targetLength) {
            do {
                s = new StringBuffer().append("0").append(s).toString();
                length = s.length();
            } while (length < targetLength);
            return s;
        }
        String substring = s.substring(0, targetLength);
        return substring;
    }

    public static String getIntegerText(float f) {
        // setScale(1, DOWN) forces exactly one decimal, so a dot is always present and the text
        // before it is the truncated integer part: 12.97f becomes "12.9" and then "12", and -3.7f
        // gives "-3".
        String originalText = new BigDecimal(Float.toString(f)).setScale(1, RoundingMode.DOWN).toPlainString();
        String integerText = originalText.substring(0, originalText.indexOf('.'));
        return integerText;
    }

    public static String getAmountNameAndUnit(String amountName, String amount) {
        return amountName + "(" + getAmountUnit(amount) + ")";
    }

    public static String getIntegerText(String originalText) {
        // The text must contain a dot after its first character; with no dot, indexOf returns -1
        // and substring(0, -1) throws.
        String integerText = originalText.substring(0, originalText.indexOf('.'));
        return integerText;
    }

    /**
     * 获取金额的单位
     *
     * @param amount
     * @return
     */
    public static String getAmountUnit(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "元";
        }
        // 单位默认是元，整数部分不少于6位则为万元
        String fmWithUnit = "元";
        int suffixLength = 0;
        // Counts characters before the dot, or the whole string if the dot is missing or leading:
        // "123800.00" has 6 and gets 万元, while "99999.99" has 5 and stays 元.
        if (amount.indexOf(".") > 0) {
            suffixLength = amount.substring(0, amount.indexOf(".")).length();
        } else {
            suffixLength = amount.length();
        }
        if (suffixLength >= 6) {
            fmWithUnit = "万元";
        }
        return fmWithUnit;
    }

    /**
     * 自动归零并标注单位("123800.00" >> "12.38万元")
     *
     * @param amount
     * @return
     */
    public static String getZeroClearAmountAndUnit(String amount) {
        String fmWithUnit = getAmountUnit(amount);
        return getZeroClearAmount(amount) + fmWithUnit;
    }

    /**
     * 自动归零("123800.00" >> "12.38")
     *
     * @param amount
     * @return
     */
    public static String getZeroClearAmount(String amount) {
        if (amount == null) {
            return "0.00";
        }
        String fm = "";
        if (amount != null) {
            int suffixLength = 0;
            if (amount.indexOf(".") > 0) {
                suffixLength = amount.substring(0, amount.indexOf(".")).length();
            } else {
                suffixLength = amount.length();
            }
            if (suffixLength >= 6) {
                // The value is divided by 100 and rounded, then divided by 100 again, which gives
                // 万 with two decimals: 123800.00 becomes 1238 and then 12.38. 12345678.9 becomes
                // 123457, then 1234.57, and finally "1,234.57" after standardAmount. Float
                // arithmetic limits the precision of very large amounts.
                fm = Math.round(StringUtils.parseFloat(amount) / 100) * 1.0f / 100 + "";
                fm = StringUtils.standardAmount(fm);
            } else {
                // Below six integer digits the amount is only reformatted, so "12345.6" gives
                // "12,345.60".
                fm = StringUtils.standardAmount(amount);
            }
        }
        return fm;
    }

    /**
     * 自动归零("123800.00" >> "12.38")
     *
     * @param amount
     * @return
     */
    public static String getExtraAmount(String amount) {
        if (amount == null) {
            return "0.00";
        }
        String fm = "";
        if (amount != null) {
            int suffixLength = 0;
            if (amount.indexOf(".") > 0) {
                suffixLength = amount.substring(0, amount.indexOf(".")).length();
            } else {
                suffixLength = amount.length();
            }
            if (suffixLength >= 6) {
                // Same computation as getZeroClearAmount: six or more integer digits are scaled to
                // 万 with two decimals.
                fm = Math.round(StringUtils.parseFloat(amount) / 100) * 1.0f / 100 + "";
                fm = StringUtils.standardAmount(fm);
            } else {
                fm = StringUtils.standardAmount(amount);
            }
        }
        return fm;
    }

    /**
     * 格式化金额  12340.1234==>（12,340.12）
     *
     * @param amount
     * @return
     */
    public static String standardAmount(String amount) {
        if (amount == null) {
            return "0.00";
        }
        try {
            // The pattern groups by three and keeps at least one integer digit and exactly two
            // decimals. DecimalFormat rounds HALF_EVEN and uses the default locale's symbols. Text
            // that is not a number makes Double.valueOf throw, and the catch returns "0.00".
            DecimalFormat df = new DecimalFormat(",##0.00");// 格式化小数
            String fm = df.format(Double.valueOf(amount).doubleValue());// 返回的是String类型
            return fm;
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 格式化金额  12340.1234==>（12340.12）
     *
     * @param amount
     * @return
     */
    public static String formatAmount(String amount) {
        if (amount == null) {
            return "0.00";
        }
        // Non-numeric text such as "" or "abc" makes Double.valueOf throw, and the catch turns
        // that into "0.00".
        try {
            Formatter formatter = new Formatter(Locale.US);
            // %.2f uses a dot as decimal separator and rounds half-up. There is no
            // grouping, so 12340.1234 gives "12340.12".
            String fm = formatter.format("%.2f", Double.valueOf(amount)).toString();
            return fm;
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 保留两位小数并去除末尾的0  12.50==>（12.5）
     *
     * @param amount
     * @return
     */
    public static String clearZero(String amount) {
        if (amount == null) {
            return "0";
        }
        try {
            Formatter formatter = new Formatter(Locale.US);
            String fm = formatter.format("%.2f", Float.valueOf(amount)).toString();
            // "12.00" loses ".00" and becomes "12", and "100" also becomes "100.00" and then
            // "100". "12.50" loses only the last zero and becomes "12.5".
            if (fm.endsWith("00")) {
                fm = fm.substring(0, fm.length() - 3);
            } else if (fm.endsWith("0")) {
                fm = fm.substring(0, fm.length() - 1);
            }
            return fm;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 在整数部分每三位前增加千分符，例 1234567 >>> 1,234,567
     *
     * @param money
     * @return
     */
    public static String addComma(String money) {
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        // The decimal part keeps the dot and at most two digits without rounding: "1234567.891"
        // keeps ".89" and "12.5" keeps ".5". A leading dot (dotAt 0) is not split off.
        int dotAt = money.indexOf(".");
        String ten = "";
        if (dotAt > 0) {
            if (money.length() == dotAt + 2) {
                ten += money.substring(dotAt, dotAt + 2);
            } else {
                ten += money.substring(dotAt, dotAt + 3);
            }
            money = money.substring(0, dotAt);
        }
        // Inserts a comma before each group of three integer digits: 1234567 gives 1,234,567.
        if (money.length() >= 4) {
            // Each recursive call peels off the last three digits, so "1234567" calls itself on
            // "1234", then on "1", before joining.
            String rep = addComma(money.substring(0, money.length() - 3)) + ",";
            rep += money.substring(money.length() - 3);
            return rep + ten;
        }
        return money + ten;
    }

    /**
     * 以***的形式隐藏名称中间的内容
     *
     * @param name
     * @return
     */
    public static String getHideName(String name) {
        if (name == null) {
            return "";
        }

        // Only the first and last characters survive, with a single star between however long the
        // name is: "abcd" gives "a*d". Names of 0 or 1 character come back unchanged.
        if (name.length() == 2) {
            return name.substring(0, 1) + "*";
        } else if (name.length() > 2) {
            return name.substring(0, 1) + "*" + name.substring(name.length() - 1);
        }

        return name;
    }

    public static String getHideMobile(String mobilePhoneNumber) {
        if (TextUtils.isEmpty(mobilePhoneNumber)) {
            return "";
        }
        // Shorter numbers are returned unmasked. Otherwise the first three and last four
        // characters are kept, so "12345678901" gives "123****8901".
        if (mobilePhoneNumber.length() < 11) {
            return mobilePhoneNumber;
        }
        return mobilePhoneNumber.substring(0, 3) + "****" + mobilePhoneNumber.substring(mobilePhoneNumber
                .length() - 4, mobilePhoneNumber.length());
    }

    public static String getHideCardNum(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        StringBuffer masked = new StringBuffer();
        // Needs at least four characters or substring throws. One star replaces each middle
        // character, so "1234567890123456" gives "1234********3456" with the length kept.
        masked.append(cardNum.substring(0, 4));
        for (int i = 0; i < cardNum.length() - 8; i++) {
            masked.append("*");
        }
        masked.append(cardNum.substring(cardNum.length() - 4));
        return masked.toString();
    }

    public static String getHideEmailAccount(String EmailAccount) {
        if (EmailAccount == null) {
            return "";
        }
        int index = EmailAccount.indexOf("@");
        // No "@" (index -1) or a leading "@" (index 0) leaves the text as it is.
        if (index < 1) {
            return EmailAccount;
        }
        StringBuffer masked = new StringBuffer();
        masked.append(EmailAccount.substring(0, 1));
        for (int i = 1; i < index - 1; i++) {
            masked.append("*");
        }
        masked.append(EmailAccount.substring(Math.max(index - 1, 1), EmailAccount.length()));
        return masked.toString();
    }

    public static String getHide3EmailAccount(String EmailAccount) {
        if (EmailAccount == null) {
            return "";
        }
        int index = EmailAccount.indexOf("@");
        if (index < 1) {
            return EmailAccount;
        }
        StringBuffer masked = new StringBuffer();
        masked.append(EmailAccount.substring(0, 1));
        for (int i = 1; i < 4; i++) {
            masked.append("*");
        }
        masked.append(EmailAccount.substring(Math.max(index - 1, 1), EmailAccount.length()));
        return masked.toString();
    }

    public static String getHideCardNumWithSpace(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        cardNum = cardNum.replace(" ", "");
        int len = cardNum.length();
        if (len > 4) {
            String front = cardNum.substring(0, 4);
            // Unlike getHideCardNum, everything after the first four characters is starred, the
            // last four included: "1234 5678 9012" gives "1234 **** ****". Four characters or
            // fewer come back unstarred and without spaces.
            for (int i = 4; i < cardNum.length(); i++) {
                front = front.concat("*");
            }
            cardNum = getCardNumWithSpace(front);
        }
        return cardNum;
    }

    public static String getCardNumWithSpace(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        String grouped = "";
        for (int i = 0; i < cardNum.length(); i++) {
            grouped = grouped + cardNum.subSequence(i, i + 1);
            // 每4位后加一个空格
            if ((i + 1) % 4 == 0 && grouped.length() < 25 && i + 1 < cardNum.length()) {
                grouped = grouped + " ";
            }
        }
        return grouped;
    }

    public static String getStreamString(InputStream is) {
        String result = null;
        try {
            if (is != null) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                StringBuffer buffer = new StringBuffer();
                String line = new String("");
                // readLine drops line terminators, so "a\nb" comes back as "ab". The reader
                // decodes with the platform default charset.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                result = buffer.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static InputStream getStringStream(String sInputString) {
        ByteArrayInputStream tInputStringStream = null;
        try {
            if (sInputString != null && !sInputString.trim().equals("")) {
                // Null or whitespace-only input gives null rather than an empty stream. Bytes use
                // the platform default charset, the same one getStreamString reads with.
                tInputStringStream = new ByteArrayInputStream(
                        sInputString.getBytes());
            }
        } catch (Exception e) {
            tInputStringStream = null;
            e.printStackTrace();
        }

        return tInputStringStream;
    }

    /**
     * 判空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Also treats the literal text "null" in any case, with or without surrounding whitespace,
        // as empty.
        return (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim()));
    }

    public static boolean isEquals(String... agrs) {
        String last = null;
        // True only when every argument is non-empty by isEmpty and all match ignoring case. No
        // arguments or a single non-empty one gives true.
        for (int i = 0; i < agrs.length; i++) {
            String str = agrs[i];
            if (isEmpty(str)) {
                return false;
            }
            if (last != null) {
                if (!str.equalsIgnoreCase(last)) {
                    return false;
                }
            }
            last = str;
        }
        return true;
    }

    /*
        * 设置高亮文字
        * */
    public static CharSequence getHighLightText(String content, int color, int start, int end) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Both ends are clamped into the content, and the colour is an already resolved colour
        // value, not a resource id as changeColor takes.
        if (start < 0) {
            start = 0;
        }

        if (end > content.length()) {
            end = content.length();
        }
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan ORANGE = new ForegroundColorSpan(color);
        spannableString.setSpan(ORANGE, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static Spanned getHtmlStyleString(int resId) {
        // Wraps the string resource in an empty link with underline and bold, plus a trailing
        // space inside the bold.
        return Html.fromHtml("<a href=\"\"><u><b>" + SchoolApplication.getInstance().getString(resId) + " </b></u></a>");
    }

    public static String formatFileSize(long size) {
        return formatFileSize(size, false);
    }

    public static String formatFileSize(long size, boolean hasBPoint) {
        String fileSizeStr = "0";
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");
        if (size < 1024) {
            fileSizeStr = String.valueOf(size + "B");
        } else if (size < 10240) {
            // The multiply and divide are long integer arithmetic before the float conversion, so
            // results are truncated: 1536 gives 150 and "1.5KB", while 1500 gives 146 and
            // "1.46KB".
            float temp = size * 100 / 1024;
            float result = (temp / 100);
            fileSizeStr = String.valueOf(result) + "KB";
        } else if (size < 102400) {
            // One decimal from 10 KB: 15000 gives 146 and "14.6KB".
            float temp = size * 10 / 1024;
            float result = (temp / 10);
            fileSizeStr = String.valueOf(result) + "KB";
        } else if (size < 1048576) {
            fileSizeStr = String.valueOf(size / 1024) + "KB";
        } else if (size < 10485760) {
            float temp = size * 100 / 1024 / 1024;
            float result = (temp / 100);
            if (hasBPoint) {
                // With hasBPoint the "#.00" pattern always shows two decimals, so 1572864 gives
                // "1.50MB" instead of "1.5MB".
                fileSizeStr = df.format(temp / 100.0f) + "MB";
            } else {
                fileSizeStr = String.valueOf(result) + "MB";
            }
        } else if (size < 104857600) {
            float temp = size * 10 / 1024 / 1024;
            float result = (temp / 10);
            if (hasBPoint) {
                fileSizeStr = df1.format(temp / 10.0f) + "MB";
            } else {
                fileSizeStr = String.valueOf(result) + "MB";
            }
        } else if (size < 1073741824) {
            fileSizeStr = String.valueOf(size / 1024 / 1024) + "MB";
        } else {
            // No upper tier: every size from 1 GB upward is given in GB with two truncated
            // decimals.
            float temp = size * 100 / 1024 / 1024 / 1024;
            float result = (temp / 100);
            fileSizeStr = String.valueOf(result) + "GB";
        }
        return fileSizeStr;
    }

    /**
     * 在一个URL连接中添加多个参数
     *
     * @param url
     * @param params
     * @return
     */
    public static String getUrlWithParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (params == null || params.size() == 0) {
            return url;
        }
        StringBuffer sb = new StringBuffer();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs with an empty key or value are skipped. Nothing is URL-encoded, and a trailing
            // "&" is left on the query.
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("&");
            }
        }
        // "/p?a=1" already has text after "?" and gets "&b=2&" appended. "/p?" splits into a
        // single piece, so the endsWith check appends directly. Without any "?" one is added
        // first.
        String last = url.split("[?]").length > 1 ? url + "&" + sb : (url.endsWith("?") ? url + sb : url + "?" + sb);
        return last;
    }

    /**
     * 集合转字符串，用逗号隔开
     *
     * @param list
     * @return
     */
    public static String list2String(List<String> list) {

        if (list == null || list.size() < 1) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        for (String s : list) {
            // A comma goes before every item and the first one is removed, so ["a","b"] gives
            // "a,b". Null items become "null", and commas inside items are not escaped.
            buffer.append(",").append(s);
        }
        buffer.deleteCharAt(0);

        return buffer.toString();
    }

    /**
     * 字符串转集合，去除逗号
     *
     * @param s
     * @return
     */
    public static String[] string2List(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        // Empty input gives null, not an empty array. split drops trailing empty pieces, so
        // "a,,b," gives ["a","","b"].
        return s.split(",");
    }

    /**
     * 判断字符串的一个列表是否包含了一个字符串
     *
     * @param s
     * @param list
     * @return
     */
    public static boolean containString(String s, List<String> list) {
        if (TextUtils.isEmpty(s) || list == null) {
            return false;
        }

        for (String item : list) {
            // Case-sensitive comparison, unlike isEquals.
            if (item.equals(s)) {
                return true;
            }
        }

        return false;
    }

    public static boolean ifContainSpecChart(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // One ASCII or full-width punctuation character anywhere is enough. Hyphen, underscore,
        // the ASCII double quote, backslash and spaces are not in the class.
        String s = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】'；：”“’。，、？]";
        Pattern pattern = Pattern.compile(s);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();//true 有特殊符号
    }

    /**
     * 密码支持字母、数字和特殊字符，不能全是数字、全是字母或全是特殊字符。必须是6-20位以内。
     * @param pwd
     * @return
     */
    public static boolean isPasswordValid(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // The lookaheads reject text made only of digits, only of the listed symbols, or only of
        // letters. Any other character, such as a space, fails the match. "abc123" passes and
        // "abcdef" does not.
        String regExpress = "^(?![0-9]+$)(?![-`!@#$?%^&*+=_]+$)(?![a-zA-Z]+$)[-0-9A-Za-z`!@#$?%^&*+=_]{6,20}$";
        Pattern pattern = Pattern.compile(regExpress);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    public static boolean isPayPasswordValid(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // Same characters and 6–20 length as isPasswordValid, but with no mix rule, so "123456"
        // passes. matches() already requires the whole string.
        String regExpress = "[-0-9A-Za-z`!@#$?%^&*+=_]{6,20}$";
        Pattern pattern = Pattern.compile(regExpress);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    public static boolean isMobileValid(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Only the length is checked; any characters pass.
        return mobile.length() == 11;
    }

    public static boolean isEmailValid(String email) {
        if (email == null || "".equals(email))
            return false;
        String emailRegex = "\\w+(\\.\\w+)*@([\\w-]+\\.)+[a-z]{2,3}";
        Pattern p;
        Matcher m;
        p = Pattern.compile(emailRegex);
        m = p.matcher(email);
        return m.matches();
    }

    public static String[] explode(String str, String delim) {
        if (str == null) {
            return null;
        }
        String[] list;
        int size, len, count, i, localindex, lastindex;
        len = str.length();
        lastindex = 0;
        count = 1;
        if (delim != null) {
            size = delim.length();
            if (size != 0) {
                // The first pass counts non-overlapping occurrences to size the array. count
                // starts at 1 for the piece after the last delimiter.
                while (true) {
                    localindex = str.indexOf(delim, lastindex);
                    if (localindex == -1) {
                        break;
                    }
                    count++;
                    lastindex = localindex + size;
                }
                list = new String[count];
                lastindex = 0;
                i = 0;
                while (true) {
                    // Unlike String.split, the delimiter is literal and empty pieces are kept,
                    // trailing ones included: "a,,b," with "," gives ["a","","b",""]. "aaa" with
                    // "aa" gives ["","a"].
                    localindex = str.indexOf(delim, lastindex);
                    if (localindex == -1) {
                        break;
                    }
                    list[i++] = str.substring(lastindex, localindex);
                    lastindex = localindex + size;
                }
                list[i] = str.substring(lastindex, len);
                return list;
            }
        }
        // A null or empty delimiter returns the whole string as the only element.
        return new String[]{str};

    }

    public static CharSequence changeColor(String text, String colorSequence, int color) {
        if (TextUtils.isEmpty(colorSequence)) {
            return text;
        }
        if (text.contains(colorSequence)) {
            int count;
            SpannableStringBuilder span;
            int index = text.indexOf(colorSequence);
            count = colorSequence.length();
            span = new SpannableStringBuilder(text);
            // Only the first occurrence is coloured, and color is a resource id resolved against
            // the application. EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the
            // colour too.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SchoolApplication.getInstance(), color)), index, index + count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return span;
        }
        return text;
    }

    /**
     * 如果包含小数点，去除尾部的0和小数点
     *
     * @param value
     * @return
     */
    public static String removeTailZero(String value) {
        // Text without a dot past index 0 is left alone, so zeros of an integer such as "100" are
        // never stripped.
        if (value == null || value.indexOf(".") <= 0) {
            return value;
        }
        // Although the quantifier is reluctant, the end anchor makes it consume every trailing
        // zero: "12.500" becomes "12.5", and "12.000" becomes "12." and then "12".
        return value.replaceAll("0+?$", "").replaceAll("[.]$", "");
    }

    public static boolean isTrue(String str) {
        // Only exactly "1" counts. "true", " 1" and null are false.
        return "1".equals(str);
    }

    public static void copy(String data) {
        try {
            // Any failure, including an exception from the clipboard service, ends in the failure
            // toast instead of propagating.
            ClipboardManager cmb = (ClipboardManager) UIUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clip = ClipData.newPlainText("Label", data);
                cmb.setPrimaryClip(clip);
                ToastUtils.showToast(UIUtils.getString(R.string.common_copy_success));
            } else {
                ToastUtils.showToast(UIUtils.getString(R.string.common_copy_failure));
            }
        } catch (Exception e) {
            ToastUtils.showToast(UIUtils.getString(R.string.common_copy_failure));
        }
    }

}
