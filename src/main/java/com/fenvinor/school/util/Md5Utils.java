/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or an empty
 * string if the algorithm is unavailable.
 */
package com.fenvinor.school.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 */
public class Md5Utils {
    /**
     * md5加密方法
     */
    public static String md5(String text){
        //加密后的字符串
        String encodeStr="";
        try {
            MessageDigest messageDigest= MessageDigest.getInstance("md5");
            byte[] digest=messageDigest.digest(text.getBytes());
            // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff"; byte 10
            // gives "a", which is padded to "0a".
            for (byte b : digest){
                //获取低八位有效值
                int i=b&0xff;
                //将整数转化为16进制
                String hexString = Integer.toHexString(i);
                //转化结果如果是个位数会省略0，需要手动加上0
                if (hexString.length()==1){
                    encodeStr=encodeStr+"0"+hexString;
                }else {
                    encodeStr=encodeStr+hexString;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            LogUtils.d(e.toString());
        }
        return encodeStr;
    }
}
