/*
 * Static helpers for the app's text handling. They cover lenient number parsing with fallbacks,
 * money formatting, masking of names, phone numbers, card numbers and e-mail accounts, card-number
 * grouping, stream and string conversion, span and HTML helpers, file-size labels, URL query
 * building, comma-joined lists and regex input checks. Some helpers build on others:
 * getZeroClearAmountAndUnit joins getZeroClearAmount with getAmountUnit, the amount helpers end in
 * standardAmount, and getHideCardNumWithSpace passes its masked text to getCardNumWithSpace.
 */
package com.pelbetix.base.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.pelbetix.base.MaBaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String UTF_8 = "utf-8";


    /**
     * Returns defaultValue for null and for any text Double.parseDouble rejects. Surrounding
     * whitespace is accepted, so " 2.5 " gives 2.5.
     */
    public static double parseDouble(String value, double defaultValue) {
        if (value != null) {
            try {
                return Double.parseDouble(value);
            } catch (Exception e) {

            }
        }
        return defaultValue;
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0);
    }


    /**
     * Same fallback rule. Long.parseLong does not trim, so " 7" or "7.0" returns defaultValue.
     */
    public static long parseLong(String value, long defaultValue) {
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {

            }
        }
        return defaultValue;
    }

    public static long parseLong(String value) {
        return parseLong(value, 0);
    }

    /**
     * Like parseLong: "12" gives 12, while "1.5", " 12" or a value outside the int range give
     * defaultValue.
     */
    public static int parseInt(String value, int defaultValue) {
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {

            }
        }
        return defaultValue;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }


    public static float parseFloat(String value, float defaultValue) {
        if (value != null) {
            try {
                return Float.parseFloat(value);
            } catch (Exception e) {

            }
        }
        return defaultValue;
    }

    public static float parseFloat(String value) {
        return parseFloat(value, 0);
    }

    /**
     * Left-pads with '0' until the length reaches len, then keeps the first len characters. ("42",
     * 5) gives "00042", while ("123456", 3) gives "123", dropping the low-order digits.
     */
    public static String formatString(String str, int len) {
        int strlen = str.length();
        String padded = str;
        while (strlen < len) {
            StringBuffer sb = new StringBuffer();
            sb.append("0").append(padded);// 左补0
            padded = sb.toString();
            strlen = padded.length();
        }
        return padded.substring(0, len);
    }

    /**
     * @return String:整数部分
     */
    public static String getIntegerText(float value) {

        // Float.toString switches to E notation from 1.0E7 upward, and then only the digit before
        // the point survives. 12345678f prints as "1.2345678E7" and yields "1", while 3.75f yields
        // "3".
        String text = Float.toString(value);

        int index = text.indexOf('.');

        return text.substring(0, index);

    }

    public static String getAmountNameAndUnit(String type, String amount) {
        return type + "(" + getAmountUnit(amount) + ")";
    }

    public static String getIntegerText(String amount) {
        // The amount must contain '.', because otherwise indexOf returns -1 and substring(0, -1)
        // throws. "88.50" gives "88".
        int index = amount.indexOf('.');

        return amount.substring(0, index);
    }

    public static String  getAmountUnit(String amount){
        // Picks 万元 when the integer part, counted before the first '.', has six or more
        // characters, and 元 otherwise. "123456.7" gives 万元 and "99999" gives 元. Null or empty text
        // gives 元. A '.' at index 0 is not treated as a separator, so the whole length is counted.
        String amoutUnit = "元";
            if (!TextUtils.isEmpty(amount)) {
              if(amount.indexOf(".")>0){
            int amoutLength = amount.substring(0,amount.indexOf("."))
                    .length();
            if (amoutLength >= 6) {
                amoutUnit = "万元";
            }
        }else{
                int amoutLength = amount.length();
                if (amoutLength >= 6) {
                    amoutUnit = "万元";
                }
        }


        }
        return amoutUnit;
    }

    public static String getZeroClearAmountAndUnit(String amount) {

        // The number and its unit are both decided by the same six-digit threshold, so "1234567"
        // gives "123.46万元".
        return getZeroClearAmount(amount) +getAmountUnit(amount);
    }
    public static String getZeroClearAmount(String amount) {

        String zeroClearAmount = "0.00";

        if (amount == null) {
            zeroClearAmount = "0.00";
        } else {
            if (amount != null) {
                String lengthStr ="";
                if(amount.indexOf(".")>0){
                    lengthStr = amount.substring(0,amount.indexOf("."));
                }else {
                    lengthStr = amount;
                }
                if (lengthStr.length() >= 6) {
                    // Divides a large amount by 10,000 in two steps, rounding to two decimals. For
                    // 1234567: 1234567 / 100 = 12345.67, rounded to 12346, then / 100 = 123.46,
                    // formatted as "123.46". Text that parseFloat rejects becomes 0 and ends as
                    // "0.00".
                    String amountSub = Math.round(StringUtils.parseFloat(amount) / 100) + "";
                    float amountF = Float.parseFloat(amountSub) / 100f;
                    zeroClearAmount = StringUtils.standardAmount(amountF + "");
                } else {
                    // Smaller amounts keep their value and only get grouping and two decimals from
                    // standardAmount. Unparseable text ends there as "0.00".
                    zeroClearAmount = StringUtils.standardAmount(amount);
                }
            }

        }
        return zeroClearAmount;
    }

    public static String getExtraAmount(String amount) {

        // Same scaling and formatting as getZeroClearAmount.
        String extra_amount = "0.00";

        if (amount == null) {
            extra_amount = "0.00";
        } else {
            if (amount != null) {
                String lengthStr ="";
                if(amount.indexOf(".")>0){
                    lengthStr = amount.substring(0,amount.indexOf("."));
                }else {
                    lengthStr = amount;
                }
                if (lengthStr.length() >= 6) {
                    String amountSub = Math.round(StringUtils.parseFloat(amount) / 100) + "";
                    float amountF = Float.parseFloat(amountSub) / 100f;
                    extra_amount = StringUtils.standardAmount(amountF + "");
                } else {
                    extra_amount = StringUtils.standardAmount(amount);
                }
            }

        }
        return extra_amount;
    }

    /**
     * 把字符串转成0.00带逗号的形式
     *
     * 如：1212345678结果为：1,212,345,678.00
     *
     * @param amount
     * @return
     */
    public static String standardAmount(String amount) {
        // The pattern groups digits by three and keeps exactly two decimals, rounding half-even.
        // "1234.5" gives "1,234.50" and "0.125" gives "0.12". Separator characters follow the
        // default locale, and text Double.valueOf rejects leaves "0.00".
        String standarAmount = "0.00";
        DecimalFormat df;
        try {
            if (amount == null)
                standarAmount = "0.00";
            else {
                df = new DecimalFormat(",##0.00");
                standarAmount = df.format(Double.valueOf(amount));
            }

        } catch (Exception e) {

        }

        return standarAmount;
    }

    /**
     * 把字符串转成0.00形式
     *
     * 如：1212345678结果为：1212345678.00
     */
    public static String formatAmount(String amount) {
        // Goes through Float, so values beyond about seven significant digits lose their low
        // digits. "%.2f" rounds half-up and uses the default locale's decimal mark. Unparseable
        // text leaves "0.00".
        String strvalue = "0.00";
        Formatter f;
        try {
            if (amount == null)
                strvalue = "0.00";
            else {
                f = new Formatter();
                Float amountValue = Float.valueOf(amount);
                strvalue = f.format("%.2f", amountValue).toString();
            }

        } catch (Exception e) {

        }

        return strvalue;
    }

    /**
     * 小数点后为.00去掉.00并四舍五入，若不是.00则不只精度不变，只四舍五入
     * */
    public static String clearZero(String amount) {
        // "5" gives "5", "5.5" gives "5.5" and "5.256" rounds to "5.26". Null or unparseable text
        // gives "0".
        String strvalue;
        if (amount == null) {
            strvalue = "0";
        } else {
            try {
                Float temp = Float.valueOf(amount);
                Formatter f = new Formatter();
                strvalue = f.format("%.2f", temp).toString();
                // When both decimals are zero the three characters ".00" are removed; otherwise
                // only one trailing zero is removed.
                if (strvalue.endsWith("00")) {
                    strvalue = strvalue.substring(0, strvalue.length() - 3);
                } else if (strvalue.endsWith("0")) {
                    strvalue = strvalue.substring(0, strvalue.length() - 1);
                }
            } catch (Exception e) {
                strvalue = "0";
            }
        }
        return strvalue;
    }

    /**
     * 添加逗号
     *
     */
    public static String addComma(String amount) {
        // 如果为空，
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        // Decimals are cut to at most two digits, not rounded: "1234567.891" gives "1,234,567.89"
        // and "12.5" gives "12.5". A '.' at index 0 is not split off, so ".5" comes back as it is.
        String decimals = "";
        int point = amount.indexOf(".");
        if (point > 0) {
            if (amount.length() == (point + 2)) {
                decimals = decimals + amount.substring(point + 1, point + 2);
            } else {
                decimals = decimals + amount.substring(point + 1, point + 3);
            }
            amount = amount.substring(0, point);
            decimals = "." + decimals;
        }

        // A comma is inserted before each group of three integer digits: "1234567" gives "1,234,567".
        if (amount.length() >= 4) {
            // Each call peels off the last three digits and recurses on the rest, stopping once
            // fewer than four digits remain.
            String temp = addComma(amount.substring(0, amount.length() - 3)) + ",";
            amount = temp + amount.substring(amount.length() - 3);
        }

        amount = amount + decimals;

        return amount;
    }

    public static String getHideName(String displayName) {
        // A name longer than two characters keeps only its first and last character, with a single
        // '*' whatever the length: "ABCDE" gives "A*E". Two characters give "A*", one character is
        // returned unchanged, and null gives "".
        if (displayName != null) {
            int nameLen = displayName.length();
            if (nameLen > 2) {
                String vname = displayName.substring(0, 1)
                        + "*";
                displayName = vname
                        + displayName.substring(displayName.length() - 1);
            } else if (nameLen == 2) {
                displayName = displayName.substring(0, 1)
                        + "*";
            }
        } else {
            displayName = "";
        }
        return displayName;
    }

    public static String getHideMobile(String mobile) {
        // Eleven or more characters keep the first three and the last four around "****", so
        // "12345678901" gives "123****8901". Shorter text is returned unchanged, and null or empty
        // gives "".
        if (!TextUtils.isEmpty(mobile)) {
            int mobileLength = mobile.length();
            if (mobileLength >= 11) {
                mobile = mobile.substring(0, 3) + "****"
                        + mobile.substring(mobile.length() - 4, mobile.length());
            }
        } else {
            mobile = "";
        }
        return mobile;
    }

    public static String getHideCardNum(String cardNo) {

        // Non-null input needs at least four characters for substring(0, 4). The middle gets
        // length - 8 stars, so a 16-digit number keeps its first and last four with eight stars
        // between. At eight characters or fewer no star is added, and the kept ends can overlap.
        if (cardNo == null) {
            cardNo = "";
        } else {
            StringBuffer cardNOString = new StringBuffer();
            cardNOString.append(cardNo.substring(0, 4));
            for (int i = 0; i < cardNo.length() - 8; i++) {
                cardNOString.append("*");
            }
            cardNOString.append(cardNo.substring(cardNo.length() - 4));
            cardNo = cardNOString.toString();
        }

        return cardNo;
    }

    public static String getHideEmailAccount(String accountStr) {

        if (accountStr == null) {
            accountStr = "";
        } else {
            int mailCode = accountStr.indexOf("@");
            if (mailCode < 0) {
                mailCode = accountStr.length();
            }
            // 去掉需要屏蔽的， 并为其加上*
            StringBuffer cardNOString = new StringBuffer();
            cardNOString.append(accountStr.substring(0, 1));
            for (int i = 1; i < mailCode - 1; i++) {
                cardNOString.append("*");
            }
            cardNOString.append(accountStr.substring(Math.max(mailCode - 1, 1), accountStr.length()));
            accountStr = cardNOString.toString();
        }

        return accountStr;
    }


    public static String getHide3EmailAccount(String accountStr) {

        if (accountStr == null) {
            accountStr = "";
        } else {
            int mailCode = accountStr.indexOf("@");
            if (mailCode < 0) {
                mailCode = accountStr.length();
            }
            // 去掉需要屏蔽的， 并为其加上*
            StringBuffer cardNOString = new StringBuffer();
            cardNOString.append(accountStr.substring(0, 1));
            for (int i = 1; i < 4; i++) {
                cardNOString.append("*");
            }
            cardNOString.append(accountStr.substring(Math.max(mailCode - 1, 1), accountStr.length()));
            accountStr = cardNOString.toString();
        }

        return accountStr;
    }

    /**
     * 屏蔽卡号中前4位之后的数字
     *
     * @param cardNum 卡号
     * @return 被屏蔽后的卡号
     */
    public static String getHideCardNumWithSpace(String cardNum) {
        if (cardNum == null) {
            cardNum = "";
        } else {
            // Spaces are removed first, so grouped input is masked by its digit count. "1234 5678
            // 9012" becomes "1234********" and, after grouping, "1234 **** **** ". Text of four
            // characters or fewer is returned without spaces and without masking.
            cardNum = cardNum.replace(" ", "");
            if (cardNum.length() > 4){
                String returnStr = cardNum.substring(0,4);
                for (int i =4;i <cardNum.length();i++){
                    returnStr = returnStr.concat("*");
                }
                cardNum = getCardNumWithSpace(returnStr);
            }
        }
        return cardNum;
    }

    /**
     * 将卡号按4位后空一格显示
     * @param cardNum 卡号
     * @return 格式转化后卡号
     */
    public static String getCardNumWithSpace(String cardNum) {
        if (cardNum == null){
            cardNum = "";
        }else {
            // A space follows each fourth character while the text built so far is under 25
            // characters. That holds only for the first five groups, so later digits run on
            // unbroken. A length that is a multiple of four, up to 20, ends with a trailing space:
            // "12345678" gives "1234 5678 ".
            String returnStr = "";
            for (int i = 0; i < cardNum.length(); i++) {
                returnStr += cardNum.subSequence(i,i+1);
                if ((i+1) %4 == 0){
                    if (returnStr.length() < 25){
                        returnStr += " ";
                    }
                }
            }
            cardNum = returnStr;
        }
        return cardNum;
    }


    /**
     * InputStream转换为字符串
     * @param inputStream
     * @return 将inputStream的读取内容转换成String
     */
    public static String getStreamString(InputStream inputStream){
        if (inputStream == null){
            return null;
        }
        // InputStreamReader without a charset decodes with the platform default. readLine strips
        // line terminators, so "a\nb" comes back as "ab". An IOException while reading prints its
        // trace and returns null.
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer buffer = new StringBuffer();
        String line = new String("");

        try {
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字符串处理为IO String
     * @param response
     * @return
     */
    public static InputStream getStringStream(String response) {
        // Blank or whitespace-only text returns null rather than an empty stream. The bytes use
        // the platform default charset.
        if ((response == null) || (response.trim().equals(""))) {
            return null;
        }
        try {
            ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
                response.getBytes());
            return tInputStringStream;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 是否为空的 字符串
     * 
     * @param msg
     *            为null或为空或为"null"的字符串
     * @return boolean
     */
    public static boolean isEmpty(String msg) {
        // After trimming, the empty string and the literal "null" in any case count as empty, so "
        // NULL " returns true.
        if (null == msg || "".equalsIgnoreCase(msg.trim())
                || "null".equalsIgnoreCase(msg.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否相等[null外即为相等]
     * 
     * @param array
     *            不一定存在相等的情况
     * @return
     */
    public static boolean isEquals(String... array) {
        // Each value is compared with the one before it, ignoring case. ("a", "A") is true, while
        // ("a", " ") is false because isEmpty rejects the blank. With no arguments the loop never
        // runs and the result is true, and a single non-empty value is also true.
        String prev = null;
        for (int i = 0; i < array.length; i++) {
            String curStr = array[i];
            if (isEmpty(curStr)) {
                return false;
            }
            if (prev != null) {
                if (!curStr.equalsIgnoreCase(prev)) {
                    return false;
                }
            }
            prev = curStr;
        }
        return true;
    }

    public static CharSequence getHighLightText(String content, int color, int start, int end){
        if (TextUtils.isEmpty(content)) return "";
        // start is raised to 0 and end is capped at the content length. Callers must still keep
        // start no greater than end, because setSpan throws otherwise. SPAN_EXCLUSIVE_EXCLUSIVE
        // leaves text later inserted at either edge uncoloured.
        if (start < 0) {
            start = 0;
        }

        if (end > content.length()) {
            end = content.length();
        }

        SpannableString highLigText = new SpannableString(content);
        highLigText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return highLigText;
    }
    public static Spanned getHtmlStyleString(int resId){
        StringBuilder sb = new StringBuilder();
        // The resource text is wrapped in an anchor with an empty href plus underline and bold
        // tags, with a space before the closing tags. Html.fromHtml turns these tags into spans.
        sb.append("<a href=\"\"><u><b>")
                .append(MaBaseApplication.getInstance().getString(resId))
                .append(" </b></u></a>");
        return Html.fromHtml(sb.toString());
    }

    public static String formatFileSize( long fileS) {
        return formatFileSize(fileS, false);
    }

    public static String formatFileSize( long fileS, boolean sf) {
        // Each tier scales with integer arithmetic before converting to float, so digits are
        // truncated, not rounded. 5000 gives 5000*100/1024 = 488, shown as "4.88KB". 50000 gives
        // 488 and "48.8KB", and 500000 gives "488KB".
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = String.valueOf(fileS +"B");
        } else if (fileS < 10 * 1024) {
            fileSizeString = String
                .valueOf(((float) (fileS * 100 / 1024) / 100f))
                + "KB";
        } else if (fileS < 100 * 1024) {
            fileSizeString = String
                .valueOf(((float) (fileS * 10 / 1024) / 10f))
                + "KB";
        } else if (fileS < 1024 * 1024) {
            fileSizeString = String.valueOf(fileS / 1024) + "KB";

        } else if (fileS < 1024 * 1024 * 10) {

            // sf forces fixed decimals through df. 2097152 bytes give "2.00MB" with sf and "2.0MB"
            // without, because Float's string form drops trailing zeros.
            if (sf) {
                fileSizeString = String
                    .valueOf(df.format(((float) (fileS * 100 / 1024 / 1024) / 100f)))
                    + "MB";
            } else {
                fileSizeString = String
                    .valueOf(((float) (fileS * 100 / 1024 / 1024) / 100f))
                    + "MB";
            }

        } else if (fileS < 1024 * 1024 * 100) {
            if (sf) {
                fileSizeString = String
                    .valueOf(df1.format(((float) (fileS * 10 / 1024 / 1024) / 10f)))
                    + "MB";
            } else {
                fileSizeString = String
                    .valueOf(((float) (fileS * 10 / 1024 / 1024) / 10f))
                    + "MB";
            }

        } else if (fileS < 1024 * 1024 * 1024) {
            // Between 100 MB and 1 GB only whole megabytes are shown, so 157286400 bytes give
            // "150MB".
            fileSizeString = String.valueOf(fileS / 1024 / 1024) + "MB";

        } else {
            fileSizeString = String
                .valueOf(((float) (fileS * 100 / 1024 / 1024 / 1024) / 100f))
                + "GB";
        }

        return fileSizeString;
    }

    /**
     *  url拼出参数
     * @param mainUrl
     * @param parms
     * @return
     */
    public static String getUrlWithParams(String mainUrl, Map<String, String> parms) {
        String returnUrl = "";
        // 空判断
        if (TextUtils.isEmpty(mainUrl)) {
            return returnUrl;
        }
        if (parms == null || parms.size() == 0) {
            return mainUrl;
        }
        // url拼出参数
        StringBuffer paramsString = new StringBuffer();
        for (Map.Entry<String, String> entry : parms.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                paramsString.append(entry.getKey());
                paramsString.append("=");
                paramsString.append(entry.getValue());
                paramsString.append("&");
            }
        }
        // 判断 ？ 的位置
        if (mainUrl.split("[?]").length > 1) {// 含？且其后有内容
            returnUrl = mainUrl + "&" + paramsString;
        } else if (mainUrl.endsWith("?")) {// 以？结尾
            returnUrl = mainUrl + paramsString;
        } else {// 不含？
            returnUrl = mainUrl + "?" + paramsString;
        }

        return returnUrl;
    }

    /**
     * list 转String 用“，” 间隔
     * @param idList
     * @return
     */
    public static String list2String(List<String> idList) {
        // Every element gets a comma in front, and the first comma is then deleted: ["a","b"]
        // gives "a,b". A null element is written as "null".
        if (idList == null || idList.size() < 1) {
            return "";
        }
        StringBuffer idStr = new StringBuffer();
        for (String idInfo : idList) {
            idStr.append(",");
            idStr.append(idInfo);
        }
        idStr.deleteCharAt(0);
        return idStr.toString();
    }

    /**
     *
     *  "，"分割的字符转成list
     * @param idStr
     * @return
     */
    public static String[] string2List(String idStr){
        if(TextUtils.isEmpty(idStr)){
            return null;
        }

        // String.split drops trailing empty strings, so "a,b," gives ["a","b"], while ",a" keeps a
        // leading "". Items are not trimmed.
        String[] ids = idStr.split(",");

        return ids;
    }

    /**
     * 判断list是否包含某个String
     * @param idList
     * @param id
     * @return
     */
    public static boolean containString(String id,List<String> idList){

        // The comparison is exact and case-sensitive. Each element is dereferenced through equals,
        // so the list must not contain null.
        if(TextUtils.isEmpty(id) || idList == null){
            return false;
        }

        for(String idInfo:idList){
            if(idInfo.equals(id)){
                return true;
            }
        }

        return false;
    }


    /**
     * 过滤特殊字符串功能
     * */
    public static boolean ifContainSpecChart(String content){
        if(TextUtils.isEmpty(content))return false;
        // find() reports a match anywhere in the text. The class lists ASCII punctuation plus
        // full-width Chinese punctuation. Space, '_', '-' and the ASCII double quote are not in
        // it, so "a_b-c d" returns false.
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】'；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.find();
    }

    /*
    * 密码正则 6-20位
    * 只能输入6-20个字母、数字、特殊符号！且至少包含其中两种组合
    * */
    public static boolean isPasswordValid(String password){
        if(TextUtils.isEmpty(password)){
            return false;
        }else{
            // The three lookaheads reject text made only of digits, only of the listed symbols, or
            // only of letters. The final class sets the allowed characters and the 6 to 20 length.
            // "123456" and "abcdef" fail, "abc123" and "a!b@c#" pass, and any space or unlisted
            // symbol fails.
            String rule = "^(?![0-9]+$)(?![-`!@#$?%^&*+=_]+$)(?![a-zA-Z]+$)[-0-9A-Za-z`!@#$?%^&*+=_]{6,20}$";
            return Pattern.compile(rule).matcher(password).matches();
        }
    }

    public static boolean isPayPasswordValid(String password){
        if(TextUtils.isEmpty(password)){
            return false;
        }else{
            // Same characters and length as isPasswordValid but without the mixing rule, so
            // "123456" passes. matches() already covers the whole input.
            String rule = "[-0-9A-Za-z`!@#$?%^&*+=_]{6,20}$";
            return Pattern.compile(rule).matcher(password).matches();
        }
    }

    //判断手机号：非空且为11位
    public static boolean isMobileValid(String mobile){
        // Only the length is checked, so any eleven characters pass, digits or not.
        return !TextUtils.isEmpty(mobile) && mobile.length() == 11;
    }


    //邮箱校验
    public static boolean isEmailValid(String email){
        if(email == null || "".equals(email)){
            return false;
        }else{
            Pattern p = Pattern.compile("\\w+@([\\w-]+\\.)+[A-Za-z]{2,}");
            Matcher m = p.matcher(email);
            return  m.matches();
        }
    }
}
