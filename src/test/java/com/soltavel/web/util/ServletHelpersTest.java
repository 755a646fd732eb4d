/*
 * Tests the servlet helpers outside a container: LogOut.logOut on a session, ServletUtil's forward
 * and redirect, SetServlet's response head, and WebStringClass's re-decoding. The last two follow
 * the SystemConfigEncodingInfo registered in the shared object store, so each change to that one
 * registered object alters the next result.
 */
package com.soltavel.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.conf.SystemConfigEncodingInfo;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

public class ServletHelpersTest {
	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockHttpServletResponse response = new MockHttpServletResponse();

	@Test
	public void logOutClearsAndInvalidatesTheSession() {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("user", "ann");
		LogOut.logOut(session);
		assertTrue(session.isInvalid());
		// A second logOut on an already invalid session does not throw.
		LogOut.logOut(session);
	}

	@Test
	public void forwardAndRedirect() {
		// The overload taking a ServletConfig forwards, so the URL stays as given.
		new ServletUtil().redirect(new MockServletConfig(), request, response, "/next.jsp");
		assertEquals("/next.jsp", response.getForwardedUrl());
		request.setContextPath("/app");
		response = new MockHttpServletResponse();
		// The overload without a config redirects and puts the context path in front: /app plus
		// /index.jsp.
		new ServletUtil().redirect(request, response, "/index.jsp");
		assertEquals("/app/index.jsp", response.getRedirectedUrl());
	}

	@Test
	public void charsetsFollowTheSystemEncoding() throws Exception {
		// Text as it looks when UTF-8 or GBK bytes are wrongly decoded as ISO-8859-1, which is
		// what the helpers repair.
		String utf8ReadAsIso = new String("né 中".getBytes("UTF-8"), "ISO-8859-1");
		String gbkReadAsIso = new String("中".getBytes("GBK"), "ISO-8859-1");
		// nothing registered: UTF-8 and no conversion
		new SetServlet().setServletHead(request, response);
		assertEquals("text/html;charset=UTF-8", response.getContentType());
		assertEquals(utf8ReadAsIso, WebStringClass.getDefaultString(utf8ReadAsIso));

		SystemConfigEncodingInfo encoding = new SystemConfigEncodingInfo();
		encoding.setSystemEncodeEncodeName("GBK");
		encoding.setDefaultSystemEncodeEncodeName("UTF-8");
		encoding.setCharacterEncodingFilter("false");
		new SystemCommonObjectImpl().checkInObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding", encoding);
		// getDefaultString decodes again with the default encoding name, UTF-8, which gives back
		// the original text.
		assertEquals("né 中", WebStringClass.getDefaultString(utf8ReadAsIso));
		// While the filter flag is false, getEncodingString returns its input unchanged.
		assertEquals(gbkReadAsIso, WebStringClass.getEncodingString(gbkReadAsIso));
		encoding.setCharacterEncodingFilter("TRUE");
		// With the flag set to TRUE, matched without regard to case, the bytes are decoded again
		// as GBK.
		assertEquals("中", WebStringClass.getEncodingString(gbkReadAsIso));

		encoding.setDefaultSystemEncodeEncodeName("GBK");
		// A new request is used because the first one already had its character encoding set.
		request = new MockHttpServletRequest();
		new SetServlet().setServletHead(request, response);
		assertEquals("text/html;charset=GBK", response.getContentType());
		assertEquals("GBK", request.getCharacterEncoding());
	}
}
