package com.telrevia.callrecord.util;

/**
 * 默认值
 */
public class Defaults {
	/**
	 * 默认的私密模式密码
	 */
	public static String defaultPassword = "222222";
}
