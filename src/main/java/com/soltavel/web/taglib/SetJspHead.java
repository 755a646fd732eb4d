/*
 * JSP tag that applies the configured character encoding. The encoding name comes from
 * SystemCommonObjectImpl under a fixed key. The tag sets it as the response content-type charset
 * and as the request character encoding. The request and response must be supplied through their
 * setters before the tag runs.
 */
package com.soltavel.web.taglib;

import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.conf.SystemConfigEncodingInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 读取配置文件,设定不同的编码格式
 * 
 * 
 */
public class SetJspHead extends BodyTagSupport {
	private static final long serialVersionUID = 1250780345909310730L;

	private HttpServletRequest request;

	private HttpServletResponse response;

	private String systemEncodeEncodeName = "";

	/**
	 * A new SystemCommonObjectImpl is created for each tag instance and used only to look up the
	 * encoding settings.
	 */
	private SystemCommonObjectImpl commonObject = new SystemCommonObjectImpl();


	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public final int doStartTag() {
		try {
			SystemConfigEncodingInfo systemConfigEncodingInfo=(SystemConfigEncodingInfo) commonObject.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding");
			this.systemEncodeEncodeName =systemConfigEncodingInfo.getSystemEncodeEncodeName();
			// A missing name falls back to GBK, and the fallback is logged to standard output.
			if (this.systemEncodeEncodeName == null) {
				this.systemEncodeEncodeName = "GBK";
				System.out.println("当前使用系统默认字符集：" + this.systemEncodeEncodeName);
			}
			response.setContentType("text/html;charset="+ systemEncodeEncodeName); 
			// Request encoding only affects parameters read after this call, so the tag must come
			// before any parameter access on the page.
			request.setCharacterEncoding(systemEncodeEncodeName);
		} catch (Exception ex) {
			// A failed lookup or a missing request or response is printed, and the content type
			// and encoding stay as they were.
			ex.printStackTrace();
		}
		return SKIP_BODY;
	}
}
