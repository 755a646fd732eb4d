/*
 * JSP body tag that renders a button. Type 1 (BUTTONTYPE_SUBMIT_NAVIGATION_WITHKEYVALUE) opens a
 * post form in doStartTag with a hidden keyValue field. It closes that form in doEndTag and adds a
 * button whose script copies keyValue from the form named by forTable, then submits. Any other
 * type, including 2 and the default 0, renders one button whose onclick is buttonEvent.
 * doAfterBody keeps the trimmed body, and doEndTag places it inside the form for type 1 or after
 * the button for other types. Write errors are printed and never rethrown.
 */
package com.soltavel.web.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
<br>＊Title: 创建自己的标签库定制控制按钮</br>
<br> Description: </br>
 */

public class CtrlButton extends BodyTagSupport {

	private static final long serialVersionUID = -5261081926186454436L;

	// 参照table
	private String forTable = "";

	// 按钮显示的值
	private String value = "";

	// 按钮id
	private String buttonId = "";

	// 按钮跳转的地址
	private String buttonUrl = "";

	// 表单提交的目标窗口
	private String target = "";

	// 按钮事件
	private String buttonEvent = "";

	/**
	 * Stays 0 unless setButtonType is called, and 0 selects the plain button.
	 */
	private int buttonType = 0;

	/**
	 * Holds the trimmed body text, or null when the body was absent or blank.
	 */
	private String buttonBody = null;

	// 按钮类型：选择后跟导航

	public final static int BUTTONTYPE_SUBMIT_NAVIGATION_WITHKEYVALUE = 1;

	// 按钮类型：普通按钮

	public final static int BUTTONTYPE_NORMAL = 2;

	public CtrlButton() {
	}

	/**
	 * 设置参照表名称
	 * 
	 * @param forTable
	 */

	public void setForTable(String forTable) {
		if (forTable == null) {
			forTable = "";
		}
		this.forTable = forTable;

	}

	/**
	 * 设置按钮值
	 * 
	 * @param value
	 */

	public void setValue(String value) {
		this.value = value;

	}

	/**
	 * 设置按钮id
	 * 
	 * @param buttonId
	 */

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;

	}

	/**
	 * 按钮跳转地址
	 * 
	 * @param buttonUrl
	 */

	public void setButtonUrl(String buttonUrl) {
		this.buttonUrl = buttonUrl;

	}

	/**
	 * 设置表单提交的目标窗口，为空时使用_self
	 * 
	 * @param target
	 */

	public void setTarget(String target) {
		// A null or empty target becomes "_self". If the setter is never called, the field stays
		// "" and the form has no target attribute.
		if (target == null) {
			target = "";
		}
		if (target.equals("")) {
			target = "_self";
		}
		this.target = target;
	}

	/**
	 * 按钮类型，为空时为0
	 * 
	 * @param typeText
	 */

	public void setButtonType(String typeText) {
		// A null or empty value becomes 0. Non-numeric text makes Integer.parseInt throw
		// NumberFormatException from this setter.
		if (typeText == null) {
			typeText = "";
		}
		if (typeText.equals("")) {
			typeText = "0";
		}

		this.buttonType = Integer.parseInt(typeText);
	}

	/**
	 * 设置按钮处理事件或规范书写方法或JS
	 * 
	 * @param buttonEvent
	 */

	public void setButtonEvent(String buttonEvent) {
		if (buttonEvent == null) {
			buttonEvent = "";
		}
		this.buttonEvent = buttonEvent;

	}

	public final int doStartTag() {

		// The container may reuse this handler: a body from an earlier use must not show again.
		buttonBody = null;
		try {

			StringBuffer sBuffer = new StringBuffer();

			// Only type 1 writes anything at the start tag. All other types write an empty string
			// here.
			if (buttonType == BUTTONTYPE_SUBMIT_NAVIGATION_WITHKEYVALUE) {

				// 指点form的target
				if (!target.equals("")) {
					// The form is named "form" followed by buttonId, so the generated script can
					// reach it as document.form<buttonId>.
					sBuffer.append("<form method=\"post\" name=\"form");
					sBuffer.append(buttonId);
					sBuffer.append("\" action=\"");
					sBuffer.append(buttonUrl);
					sBuffer.append("\" target=\"");
					sBuffer.append(target);
					sBuffer.append("\">");

				} else {
					sBuffer.append("<form method=\"post\" name=\"form");
					sBuffer.append(buttonId);
					sBuffer.append("\" action=\"");
					sBuffer.append(buttonUrl);
					sBuffer.append("\">");
				}

				// 导航按钮需要隐藏域传递参照表的keyValue字段

				sBuffer
						.append("<input type=\"hidden\" value=\"\" name=\"keyValue");
				sBuffer.append("\">");

			}

			pageContext.getOut().write(sBuffer.toString());
		}

		catch (Exception e) {
			e.printStackTrace();

		}

		// A buffered body is needed so that doAfterBody can read the body from bodyContent.
		return EVAL_BODY_BUFFERED;

	}

	public int doAfterBody() throws JspException {

		// A body that is only whitespace is ignored, and buttonBody stays null.
		if (bodyContent != null) {
			String string = bodyContent.getString().trim();
			if (string.length() > 0) {

				this.buttonBody = string;
			}
		}
		// Returning SKIP_BODY means the body is evaluated only once.
		return SKIP_BODY;

	}

	public final int doEndTag() {

		try {

			boolean isEndWithSemicolon = false;

			// A null event is kept as "". An empty event yields onclick ";button_navigation...".
			if (this.buttonEvent.endsWith(";")) {
				isEndWithSemicolon = true;
			}

			StringBuffer sBuffer = new StringBuffer();

			if (buttonType == BUTTONTYPE_SUBMIT_NAVIGATION_WITHKEYVALUE) {
				// The body is written before the form closes, so any fields it contains are
				// submitted with keyValue.
				if ((buttonBody != null) && !(buttonBody.equals(""))) {
					sBuffer.append(buttonBody);
				}
				sBuffer.append("</form>");

				sBuffer
						.append("<input type=\"button\" class=\"defaultbutton\" id=");
				sBuffer.append(this.buttonId);
				sBuffer.append(" value=\"");
				sBuffer.append(this.value);

				// 首先要判断按钮事件是否以";"号结尾，如果结尾则不再拼接";"

				if (isEndWithSemicolon) {
					sBuffer.append("\""
							+ " onclick=\"" + this.buttonEvent + "button_navigation"
							+ this.buttonId + "();\">");
				} else {
					sBuffer.append("\""
							+ " onclick=\"" + this.buttonEvent + ";button_navigation"
							+ this.buttonId + "();\">");
				}

				// 判断回车两次导航容错方式

				sBuffer.append("<script>");

				// A page-level flag. When script calls setSubmitFlag(false), the next click on any
				// such button returns without submitting and sets the flag back to true.
				sBuffer.append("var CtrlButtonSubmitFlag=true;");

				sBuffer.append("function setSubmitFlag(obj){");

				sBuffer.append("  CtrlButtonSubmitFlag=obj;");

				sBuffer.append("}");

				sBuffer.append("function button_navigation" + this.buttonId
						+ "(){");

				sBuffer.append(" if(CtrlButtonSubmitFlag==false){");

				sBuffer.append("    CtrlButtonSubmitFlag=true;");

				sBuffer.append("    return;");

				sBuffer.append("}");

				// The page needs a form named by forTable that has a keyValue field. If that field
				// is empty, the user is alerted and nothing is submitted.
				sBuffer.append(" if (document." + this.forTable
						+ ".keyValue.value.length==0){");

				sBuffer.append("    alert(\"请选择一条记录\");");

				sBuffer.append("    return;");

				sBuffer.append(" }else{");

				sBuffer.append("    document.form" + this.buttonId
						+ ".keyValue.value=document." + this.forTable
						+ ".keyValue.value;");

				sBuffer.append("    document.form" + this.buttonId
						+ ".submit();");

				sBuffer.append(" }");

				sBuffer.append("}");

				sBuffer.append("</script>");

			} else {
				// Any type other than 1 gives a standalone button with buttonEvent as its onclick,
				// and no form or script.
				sBuffer
						.append("<input type=\"button\" class=\"defaultbutton\" id=\"");

				sBuffer.append(this.buttonId);

				sBuffer.append("\" value=\"");

				sBuffer.append(this.value);

				sBuffer.append("\" onclick=\"" + this.buttonEvent);

				sBuffer.append("\">");

				// For this type, the body is written after the button rather than inside a form.
				if ((buttonBody != null) && !(buttonBody.equals(""))) {
					sBuffer.append(buttonBody);
				}

			}

			pageContext.getOut().write(sBuffer.toString());
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		// Rendering problems never stop the rest of the page, because every exception above is
		// caught.
		return EVAL_PAGE;
	}
}
