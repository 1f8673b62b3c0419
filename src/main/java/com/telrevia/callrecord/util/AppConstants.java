/*
 * Holds shared, mutable static values: a lookup from five money-code names to integers, filled
 * once in the static initializer, plus a last update time, a 2000 ms timeout, three service URLs
 * and the gbk charset name.
 */
package com.telrevia.callrecord.util;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {

    public static Map<String, Integer> moneyCodes = null;
    
    static {
    	moneyCodes = new HashMap<String, Integer>();
    	moneyCodes.put("MONEY_CODE_SIX", 1);
    	moneyCodes.put("MONEY_CODE_FIFTEEN", 3);
    	moneyCodes.put("MONEY_CODE_THIRTY", 6);
    	moneyCodes.put("MONEY_CODE_FIFTY", 12);
    	moneyCodes.put("MONEY_CODE_HUNDRED", 1000);    	
	}
    
    public static long lastUpdateTime = 0;
    public static int timeoutMillis = 2000;
    public static String updateUrl = "https://update.example/update.json";
    public static String registerUrl = "https://update.example/register";
    public static String surveyUrl = "https://update.example/survey";
    public static String charset = "gbk";
}
