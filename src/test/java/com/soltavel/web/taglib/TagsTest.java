/*
 * Drives the JSP tags through their lifecycle calls on a MockPageContext and reads their output
 * from the mock response after flushing the page writer. The helpers reuse one CtrlButton
 * instance, so a test that builds a second button runs on the state the first one left behind.
 * Other tests cover WriteTag's scopes and clearing, ShowMessageTag shown once, SetJspHead taking
 * its charset from the registered encoding, LogOut, and a TLD in which every attribute accepts
 * runtime expressions.
 */
package com.soltavel.web.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.conf.SystemConfigEncodingInfo;

import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tags as a JSP page calls them, on spring-test's mock page; ExampleWebappTest runs them in Jetty.
 */
public class TagsTest {
	private MockServletContext application = new MockServletContext();
	private MockHttpServletRequest request = new MockHttpServletRequest(application);
	private MockHttpServletResponse response = new MockHttpServletResponse();
	/**
	 * All tag output goes through this page to response; tests replace both when the next output
	 * must be read on its own.
	 */
	private MockPageContext page = new MockPageContext(application, request, response);

	/**
	 * The page writer buffers, so it must be flushed before the response holds any content.
	 */
	private String out() throws Exception {
		page.getOut().flush();
		return response.getContentAsString();
	}

	/**
	 * One tag instance is kept across calls within a test, as a container may reuse it.
	 */
	private CtrlButton tag = new CtrlButton();

	/**
	 * Fixes id b, value Go, URL next.jsp and table defaulttable. The target is set only when it is
	 * non-null, and a null body skips doAfterBody, so the tag keeps whatever an earlier call left.
	 */
	private String ctrlButton(String type, String target, String event, String body) throws Exception {
		tag.setPageContext(page);
		tag.setButtonType(type);
		tag.setButtonId("b");
		tag.setValue("Go");
		tag.setButtonUrl("next.jsp");
		tag.setForTable("defaulttable");
		if (target != null) {
			tag.setTarget(target);
		}
		tag.setButtonEvent(event);
		// The start tag must ask for the body to be buffered, otherwise no body content would
		// reach doAfterBody.
		assertEquals(BodyTagSupport.EVAL_BODY_BUFFERED, tag.doStartTag());
		if (body != null) {
			tag.setBodyContent(new MockBodyContent(body, response));
			tag.doAfterBody();
		}
		tag.doEndTag();
		return out();
	}

	@Test
	public void ctrlButtonNavigationPostsTheChosenKeyValue() throws Exception {
		// Type 1 builds a navigation form. An empty target is written as _self, the body goes
		// inside the form, and the event is followed by the generated button_navigationb() call.
		String html = ctrlButton("1", "", "check();", " <input name=\"x\"> ");
		assertTrue(html, html.startsWith("<form method=\"post\" name=\"formb\" action=\"next.jsp\" target=\"_self\">"
				+ "<input type=\"hidden\" value=\"\" name=\"keyValue\"><input name=\"x\"></form>"
				+ "<input type=\"button\" class=\"defaultbutton\" id=b value=\"Go\" onclick=\"check();button_navigationb();\">"));
		assertTrue(html, html.contains("if (document.defaulttable.keyValue.value.length==0){"));
		assertTrue(html, html.contains("document.formb.keyValue.value=document.defaulttable.keyValue.value;    document.formb.submit();"));
	}

	@Test
	public void ctrlButtonFormWithoutTargetAndPlainButton() throws Exception {
		// With a null target no target attribute is written. The event check() has no semicolon,
		// yet one is inserted before the generated call, as the next check shows.
		assertTrue(ctrlButton("1", null, "check()", "").startsWith("<form method=\"post\" name=\"formb\" action=\"next.jsp\"><input"));
		assertTrue(out().contains("onclick=\"check();button_navigationb();\""));
		response = new MockHttpServletResponse();
		// A fresh response and page let the next button's output be compared whole.
		page = new MockPageContext(application, request, response);
		// An empty type gives a plain button with a quoted id, and the body comes after the
		// button.
		assertEquals("<input type=\"button\" class=\"defaultbutton\" id=\"b\" value=\"Go\" onclick=\"go()\"><b>x</b>",
				ctrlButton("", null, "go()", "<b>x</b>"));
	}

	@Test
	public void aReusedCtrlButtonDropsTheEarlierBody() throws Exception {
		ctrlButton("", null, "go()", "FIRST");
		response = new MockHttpServletResponse();
		page = new MockPageContext(application, request, response);
		// Called with a null body, the reused tag writes no body at all, so FIRST from the first
		// call is not carried over.
		assertEquals("<input type=\"button\" class=\"defaultbutton\" id=\"b\" value=\"Go\" onclick=\"go()\">",
				ctrlButton("", null, "go()", null));
	}

	@Test
	public void everyTagAttributeTakesAnExpression() throws Exception {
		NodeList attributes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/META-INF/soltavel.tld")).getElementsByTagName("attribute");
		for (int i = 0; i < attributes.getLength(); i++) {
			NodeList rtexprvalue = ((Element) attributes.item(i)).getElementsByTagName("rtexprvalue");
			// An attribute without rtexprvalue yields null here and fails, just as a value other
			// than true does.
			assertEquals(attributes.item(i).getTextContent(), "true", rtexprvalue.getLength() == 0 ? null : rtexprvalue.item(0).getTextContent());
		}
	}

	/**
	 * WriteTag does all its work in doEndTag, so no start call is made.
	 */
	private void write(String type, String name, String filterHtml, String clear) {
		WriteTag tag = new WriteTag();
		tag.setPageContext(page);
		tag.setType(type);
		tag.setName(name);
		tag.setFilterHtml(filterHtml);
		tag.setClear(clear);
		tag.doEndTag();
	}

	@Test
	public void writeTagWritesEachScopeAndClears() throws Exception {
		request.setAttribute("r", "<b>");
		request.getSession().setAttribute("s", "S");
		application.setAttribute("a", "A");
		request.setParameter("p", "<i>");
		write("request", "r", "false", "false");
		// The type and the flags are matched without regard to case, so this writes r escaped and
		// then clears it.
		write("REQUEST", "r", "TRUE", "true");
		write("session", "s", null, "true");
		write("application", "a", "false", "true");
		write("parameter", "p", "false", "false");
		write("request", "missing", "false", "false");
		// Traced in order: r raw, r escaped, S, A, the parameter escaped although filterHtml is
		// false, and nothing for the missing name.
		assertEquals("<b>&lt;b&gt;SA&lt;i&gt;", out());
		assertNull(request.getAttribute("r"));
		assertNull(request.getSession().getAttribute("s"));
		assertNull(application.getAttribute("a"));
	}

	@Test
	public void showMessageShowsOnceWhenCleared() throws Exception {
		request.getSession().setAttribute("msg", "Saved");
		ShowMessageTag tag = new ShowMessageTag();
		tag.setPageContext(page);
		tag.setType("msg");
		tag.setMessageTitle("Note");
		tag.setClear("true");
		tag.doEndTag();
		// The second call writes nothing, because clear removed msg after the first.
		tag.doEndTag();
		assertEquals("<table class=\"message\"><tr class=\"message\"><td class=\"message\">Note</td></tr>"
				+ "<tr class=\"message\"><td class=\"message\">Saved</td></tr></table>", out());
	}

	@Test
	public void setJspHeadTakesTheSystemEncodingOrGbk() throws Exception {
		SystemConfigEncodingInfo encoding = new SystemConfigEncodingInfo();
		encoding.setSystemEncodeEncodeName("UTF-8");
		// Registered through a new SystemCommonObjectImpl, which writes to the same shared
		// registry SetJspHead reads.
		new SystemCommonObjectImpl().checkInObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding", encoding);
		SetJspHead tag = new SetJspHead();
		tag.setRequest(request);
		tag.setResponse(response);
		tag.doStartTag();
		assertEquals("text/html;charset=UTF-8", response.getContentType());
		assertEquals("UTF-8", request.getCharacterEncoding());
		// With no system encoding name, the tag falls back to GBK.
		encoding.setSystemEncodeEncodeName(null);
		tag.doStartTag();
		assertEquals("text/html;charset=GBK", response.getContentType());
	}

	@Test
	public void logOutClearsAndInvalidatesTheSession() {
		MockHttpSession session = (MockHttpSession) request.getSession();
		session.setAttribute("user", "ann");
		LogOut tag = new LogOut();
		// The tag works on the session it is given, not on one taken from a page context.
		tag.setSession(session);
		tag.doStartTag();
		assertTrue(session.isInvalid());
	}
}
