package com.telrevia.callrecord.util;

/**
 * 默认值
 */
public class Defaults {
	/**
	 * QQ互联的应用id (appId)
	 */
	public static String tencentAppId = "222222";
}
