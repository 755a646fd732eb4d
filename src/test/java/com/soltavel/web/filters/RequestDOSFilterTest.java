/*
 * Tests RequestDOSFilter in three ways: through an embedded Jetty server over real HTTP, on one
 * RequestInfo's counters directly, and with eight threads sending mock requests at the same time.
 * Together they fix a limit of 50 requests a second, the redirect target for any request over it,
 * a rate worked out from milliseconds, and that concurrent updates lose neither clients nor
 * counts.
 */
package com.soltavel.web.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class RequestDOSFilterTest {

	@Test
	public void theFiftyFirstRequestInASecondIsRedirected() throws Exception {
		// Port 0 lets Jetty pick a free port, which is read back from the connector when the URL
		// is built.
		Server server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		// The servlet behind the filter writes nothing, so a 200 response means the filter let the
		// request through.
		context.addFilter(RequestDOSFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void doGet(HttpServletRequest request, HttpServletResponse response) {
			}
		}), "/*");
		server.setHandler(context);
		server.start();
		try {
			URL url = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/page");
			for (int i = 1; i <= 51; i++) {
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				// Redirects are not followed, so the 302 status and its Location header stay
				// visible to the test.
				connection.setInstanceFollowRedirects(false);
				assertEquals("request " + i, i <= 50 ? 200 : 302, connection.getResponseCode());
				if (i == 51) {
					// Only the path is compared, since the host and port in Location depend on the
					// running server.
					assertEquals("/error-toomuch.htm", new URL(connection.getHeaderField("Location")).getPath());
				}
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void theRateIsTakenFromTheMilliseconds() {
		// RequestInfo is an inner class and needs an enclosing filter instance.
		RequestDOSFilter.RequestInfo info = new RequestDOSFilter().new RequestInfo();
		// 60 requests in 1.5 s are 40 a second, 80 are 53 a second
		info.firstTime -= 1500;
		// Set to 59 so that newRequest brings the count to 60 over the 1.5 s.
		info.count = 59;
		info.newRequest();
		assertFalse(info.isTooMuch());
		info.count = 80;
		assertTrue(info.isTooMuch());
	}

	@Test
	public void manyThreadsKeepEveryClientAndEveryCount() throws Exception {
		final RequestDOSFilter filter = new RequestDOSFilter();
		// The filter is started with a null config.
		filter.init(null);
		// Shared by all eight threads, with no locking in the test. The expected 160001 is 8 ×
		// 20000 calls plus one more, so a new RequestInfo's count starts at 1.
		final RequestDOSFilter.RequestInfo info = filter.new RequestInfo();
		Thread[] threads = new Thread[8];
		for (int t = 0; t < threads.length; t++) {
			final String net = t + ".";
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 20000; i++) {
					info.newRequest();
					MockHttpServletRequest request = new MockHttpServletRequest();
					// Addresses such as "3.17" differ across all threads, so the filter should see
					// 8 × 20000 = 160000 distinct clients.
					request.setRemoteAddr(net + i);
					try {
						filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			threads[t].start();
		}
		for (int t = 0; t < threads.length; t++) {
			threads[t].join();
		}
		assertEquals(160001, info.count);
		// requestMap is read by reflection to count the clients the filter tracks.
		Field map = RequestDOSFilter.class.getDeclaredField("requestMap");
		map.setAccessible(true);
		assertEquals(160000, ((Map) map.get(filter)).size());
	}
}
