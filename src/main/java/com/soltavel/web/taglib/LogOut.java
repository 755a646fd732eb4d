/*
 * JSP tag that logs the user out by removing every attribute from the session it was given and
 * then invalidating that session. setSession must be called before the tag runs.
 */
package com.soltavel.web.taglib;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>
 * Title: 自己定制的标签库，实现用户退出系统的标签
 * </p>
 * <p>
 * Description:
 * 
 * 
 * 
 */
public class LogOut extends BodyTagSupport {

	private static final long serialVersionUID = -3550419526236156791L;

	private HttpSession session;

	public void setSession(HttpSession session) {
		this.session = session;
	}

	public LogOut() {

	}

	public final int doStartTag() {

		try {
			// 清除Session中的所有属性
			Enumeration attributeNames = session.getAttributeNames();
			// Every attribute is first set to null and then removed, so the session holds no
			// attributes when it is invalidated.
			while (attributeNames.hasMoreElements()) {
				String string = (String) attributeNames.nextElement();
				session.setAttribute(string, null);
				session.removeAttribute(string);
			}
			// 将Session失效，实现用户退出系统
			session.invalidate();
		} catch (Exception e) {
			// Errors are printed and not rethrown. These include a NullPointerException when no
			// session was set, or a failure on a session that is already invalid.
			e.printStackTrace();
		}
		// The tag produces no output, and its body is never evaluated.
		return SKIP_BODY;
	}

}
