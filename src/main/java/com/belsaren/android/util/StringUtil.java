/*
 * Small string helpers: JSON parsing that returns null on failure, and getEncrypt, which passes
 * the value to a new MD5 object.
 */
package com.belsaren.android.util;

import org.json.JSONObject;

public class StringUtil
{
    
    /**
     * 通过json格式的字符串，转换为jsonObject
     */
    public static JSONObject String2Json(String content)
    {
        JSONObject resultjson = null;
        try
        {
            resultjson = new JSONObject(content);
        }
        catch (Exception e)
        {
            // Only the message is printed, so callers must null-check the result.
            System.out.println(e.getMessage());
        }
        return resultjson;
    }

    /**
     * MD5加密
     */
    public static String getEncrypt(String value) {
        MD5 md5 = new MD5();
        return md5.getMD5ofStr(value);
    }
}
