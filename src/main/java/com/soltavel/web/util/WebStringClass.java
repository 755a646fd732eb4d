/*
 * Converts strings according to the system encoding held in the shared common-object store under
 * the SystemEncoding key. getDefaultString chooses a conversion from the default encoding name.
 * getEncodingString uses the system encoding name and converts only when the
 * character-encoding-filter setting is "true". Both return the input unchanged when the config
 * object cannot be read. Both print and swallow conversion errors, so a failed step returns the
 * input as it was before that step.
 */
package com.soltavel.web.util;

import com.soltavel.base.util.StringClass;
import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.conf.SystemConfigEncodingInfo;

/**
 * 获得指定字符集的字符串
 */
public class WebStringClass {

	/**
	 * One store instance is shared by both static methods; each call reads the config from it
	 * afresh.
	 */
	private static SystemCommonObjectImpl commonObject = new SystemCommonObjectImpl();

	/**
	 * 把字符串转化为系统指定的默认字符集
	 *
	 * @param src 需要转型的源字符串
	 * @return 返回相应结果
	 */
	public static String getDefaultString(String src) {
		String defaultSystemEncodeEncodeName = null;
		try {
			defaultSystemEncodeEncodeName = ((SystemConfigEncodingInfo) commonObject.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding")).getDefaultSystemEncodeEncodeName();
		} catch (Exception e) {
			// A lookup failure or absent config object returns the input untouched, skipping even
			// the fallback normalisation below.
			return src;
		}

		if (defaultSystemEncodeEncodeName != null) {
			if (defaultSystemEncodeEncodeName.equalsIgnoreCase("GBK")) {
				try {
					src = StringClass.getGBKString(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (defaultSystemEncodeEncodeName.equalsIgnoreCase("GB2312")) {
				try {
					src = StringClass.getGBKString(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (defaultSystemEncodeEncodeName.equalsIgnoreCase("ISO-8859-1")) {
				try {
					src = StringClass.getISOString(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (defaultSystemEncodeEncodeName.equalsIgnoreCase("UTF-8")) {
				try {
					src = StringClass.getUtf8String(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (defaultSystemEncodeEncodeName.equals("")) {
				try {
					src = StringClass.getString(src, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Any other encoding name is not converted, only passed through the generic
				// StringClass.getString fallback.
				src = StringClass.getString(src, "");
			}

		} else {
			src = StringClass.getString(src, "");
		}

		return src;
	}

	/**
	 * 获得系统字符集已转型的字符串
	 *
	 * @param src 需要转型的源字符串
	 * @return 返回相应结果
	 */
	public static String getEncodingString(String src) {
		String encoding = "";
		String encoding1 = "";
		try {
			encoding = ((SystemConfigEncodingInfo) commonObject.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding")).getSystemEncodeEncodeName();
			encoding1 = ((SystemConfigEncodingInfo) commonObject.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding")).getCharacterEncodingFilter();
		} catch (Exception e) {
			return src;
		}
		encoding1 = StringClass.getString(encoding1, "");
		// Example: with the filter setting absent or "false", the input only goes through
		// getString, whatever the system encoding is.
		if (!encoding1.equalsIgnoreCase("true")) {
			src = StringClass.getString(src, "");
		} else if (encoding1.equalsIgnoreCase("true")) {
			if (encoding.equalsIgnoreCase("GBK")) {
				try {
					src = StringClass.getGBKString(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (encoding.equalsIgnoreCase("GB2312")) {
				try {
					src = StringClass.getGBKString(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (encoding.equalsIgnoreCase("ISO-8859-1")) {
				try {
					src = StringClass.getISOString(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (encoding.equalsIgnoreCase("UTF-8")) {
				try {
					src = StringClass.getUtf8String(src);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				src = StringClass.getString(src, "");
			}
		}
		return src;
	}


}
