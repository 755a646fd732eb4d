/*
 * JSP tag that writes one named value into the page. The value comes from a request attribute, a
 * session attribute or a servlet-context attribute when type is "request", "session" or
 * "application" in any case. Any other type, including the default "parameter", reads a request
 * parameter. Parameters always pass through StringClass.getFilterHtmlString, and attributes do so
 * only when filterHtml is "true". After writing, clear set to "true" removes the value from the
 * same scope.
 */
package com.soltavel.web.taglib;

import com.soltavel.base.util.StringClass;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>
 * Title:界面输出request中的属性
 * </p>
 * <p>
 * Description:从request获取数据并输出,好处是不用写java代码而输出内容，java的model层只负责编码。
 * 
 * 
 */
public class WriteTag extends BodyTagSupport {
	
	private static final long serialVersionUID = 7562849643039505087L;
	
	/**
	 * Any value other than the three scope names selects the request-parameter path.
	 */
	private String type = "parameter";
	
	private String name = "";
	
	private String filterHtml = "false";
	
	private String clear = "false";
	
	private static final String TYPE_REQUEST = "request";
	
	private static final String TYPE_SESSION = "session";
	
	private static final String TYPE_APPLICATION = "application";
	
	private static final String TRUE = "true";

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setFilterHtml(String filterHtml) {
		this.filterHtml = filterHtml;
	}

	public String getFilterHtml() {
		return filterHtml;
	}

	public void setClear(String clear) {
		this.clear = clear;
	}

	public String getClear() {
		return clear;
	}

	public final int doEndTag() {
		// Every field goes through StringClass.getString before the comparisons below.
		type = StringClass.getString(type);
		name = StringClass.getString(name);
		filterHtml = StringClass.getString(filterHtml);
		clear = StringClass.getString(clear);
		String attributeString = "";
		boolean fromParameter = false;
		if(type.equalsIgnoreCase(TYPE_REQUEST)){
			// The cast to String throws ClassCastException for attributes of other types, and that
			// exception is not caught here.
			attributeString = (String) pageContext.getRequest().getAttribute(name);
		}
		else if(type.equalsIgnoreCase(TYPE_SESSION)){
			attributeString = (String) pageContext.getSession().getAttribute(name);
		}
		else if(type.equalsIgnoreCase(TYPE_APPLICATION)){
			attributeString = (String) pageContext.getServletContext().getAttribute(name);
		}
		else{
			attributeString = pageContext.getRequest().getParameter(name);
			fromParameter = true;
		}
		// Parameter values are filtered even when filterHtml is "false". Attribute values are
		// filtered only on request.
		if(fromParameter || filterHtml.equalsIgnoreCase(TRUE)){
			attributeString = StringClass.getFilterHtmlString(attributeString);
		}
		// Only the output of StringClass.getString is written, not the filtered value directly.
		String string = StringClass.getString(attributeString);
		try {
			pageContext.getOut().write(string);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// For the parameter type, the request attribute with the same name is removed, because
		// request parameters themselves cannot be removed.
		if(clear.equalsIgnoreCase(TRUE)){
			if(type.equalsIgnoreCase(TYPE_REQUEST)){
				pageContext.getRequest().removeAttribute(name);
			}
			else if(type.equalsIgnoreCase(TYPE_SESSION)){
				pageContext.getSession().removeAttribute(name);
			}
			else if(type.equalsIgnoreCase(TYPE_APPLICATION)){
				pageContext.getServletContext().removeAttribute(name);
			}
			else{
				pageContext.getRequest().removeAttribute(name);
			}
		}
		// Evaluation continues with the rest of the page even when the write failed.
		return EVAL_PAGE;
	}
}
