/*
 * JSP tag that shows a message kept in the session under the attribute named by type. When clear
 * is "true", in any letter case, the attribute is removed after it is read. When the message text
 * is not empty, it is written as a two-row table: the title in the first row and the message in
 * the second, with messageCss as the class of each element.
 */
package com.soltavel.web.taglib;

import com.soltavel.base.util.StringClass;

import java.io.IOException;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class ShowMessageTag extends BodyTagSupport {

	private static final long serialVersionUID = -8751569773594131537L;
	/**
	 * Names the session attribute to read. The default "" names an attribute that is normally
	 * absent.
	 */
	private String type = "";
	private String clear = "false";
	private String messageCss = "message";
	/**
	 * Compared case-insensitively, so "TRUE" or "True" also clears the message.
	 */
	private String TRUE = "true";
	private String messageTitle = "";
	
	
	public String getMessageCss() {
		return messageCss;
	}

	public void setMessageCss(String messageCss) {
		this.messageCss = messageCss;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setClear(String clear) {
		this.clear = clear;
	}

	public String getClear() {
		return clear;
	}

	public final int doEndTag() {
		StringBuffer sb = new StringBuffer();
		String attributeString = null;
		try {
			// A value that is not a String fails the cast. The exception is swallowed and the tag
			// treats the message as absent.
			attributeString = (String) pageContext.getSession().getAttribute(
					type);
		} catch (Exception e) {
		}
		// Removal happens even when the read failed, so a message is shown at most once when clear
		// is set.
		if (clear.equalsIgnoreCase(TRUE)) {
			pageContext.getSession().removeAttribute(type);
		}
		String loginMessage = StringClass.getString(attributeString);
		clear = StringClass.getString(clear);
		// When the message is empty, sb stays empty and only an empty string is written.
		if (!loginMessage.equals("")) {

			sb.append("<table class=\""+messageCss+"\">");
			sb.append("<tr class=\""+messageCss+"\">");
			sb.append("<td class=\""+messageCss+"\">");
			sb.append(messageTitle);
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("<tr class=\""+messageCss+"\">");
			sb.append("<td class=\""+messageCss+"\">");
			sb.append(loginMessage);
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</table>");
		}
		try {
			pageContext.getOut().write(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Evaluation continues with the rest of the page whether or not a message was shown.
		return EVAL_PAGE;
	}
}
