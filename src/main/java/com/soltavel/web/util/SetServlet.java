/*
 * Sets the response content type and the request character encoding from the configured default
 * system encoding, falling back to UTF-8 when none can be read. The name is looked up again on
 * each call and kept in an instance field.
 */
package com.soltavel.web.util;

import com.soltavel.base.util.StringClass;
import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.conf.SystemConfigEncodingInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 设置整个项目的输出字符集，此类需要配置后才能获得系统默认的配置，否则将以UTF-8来输出字符。
 */
public class SetServlet {

	//系统默认编码
	private String defaultSystemEncodeEncodeName = "";
	//公共对象管理器
	private SystemCommonObjectImpl commonObject = new SystemCommonObjectImpl();

	/**
	 * 设置项目的输出字符集
	 *
	 * @param request  请求对象
	 * @param response 返回到客户端的对象
	 */
	public void setServletHead(HttpServletRequest request, HttpServletResponse response) {
		try {
			// A lookup failure or absent config object throws here; it is ignored, so the field
			// keeps the value it held before this call.
			defaultSystemEncodeEncodeName = ((SystemConfigEncodingInfo) commonObject.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding")).getDefaultSystemEncodeEncodeName();
		} catch (Exception e) {
		}
		defaultSystemEncodeEncodeName = StringClass.getString(defaultSystemEncodeEncodeName, "");

		// An empty name after normalisation falls back to UTF-8, giving the content type
		// text/html;charset=UTF-8.
		if (defaultSystemEncodeEncodeName.equals("")) {
			defaultSystemEncodeEncodeName = "UTF-8";
		}

		//设置返回客户端的输出内容类型包括输出字符
		response.setContentType("text/html;charset=" + defaultSystemEncodeEncodeName);

		//设置request的字符集
		try {
			// Failures here are ignored, leaving the request encoding as it was.
			request.setCharacterEncoding(defaultSystemEncodeEncodeName);
		} catch (Exception e) {

		}
	}
}
