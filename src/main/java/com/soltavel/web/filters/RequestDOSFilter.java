/*
 * Limits how fast each remote address may send requests. The filter keeps one record per address
 * holding the start of its window, the time of its last request and a count. The first request
 * from an address, and any request that comes more than MAX_TIME after its window began, passes
 * without being checked. Every other request is counted and then rated in requests per second. If
 * the rate is over MAX_TIMES_PER_SECOND, the client is redirected to an error page and the chain
 * is not called. init must run before doFilter, because it creates the map.
 */
package com.soltavel.web.filters;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Title: 防止DoS攻击以及抗脚本刷页面
 * </p>
 * <p>
 * Description:
 * 
 * 
 <filter>
    <filter-name>filterRequestDOSFilter</filter-name>
    <filter-class>com.soltavel.web.filters.RequestDOSFilter</filter-class>
 </filter>
 
 <filter-mapping>
     <filter-name>filterRequestDOSFilter</filter-name>
     <url-pattern>/*</url-pattern>
 </filter-mapping>
 *
 */

public class RequestDOSFilter implements Filter {

	
	/**
	 * Window length in milliseconds, 100,000, which is 100 seconds; once this has passed since
	 * firstTime, the record starts over.
	 */
	private static long MAX_TIME = 1000 * 100;

	/**
	 * The rate limit. For example, 200 requests spread over 5,000 ms give 200*1000/5000 = 40,
	 * which passes.
	 */
	private static int MAX_TIMES_PER_SECOND = 50;

	/**
	 * Maps each remote address string to its RequestInfo. init wraps it in a synchronized map.
	 */
	private Map requestMap;

	public RequestDOSFilter() {

	}

	public void destroy() {
		requestMap = null;

	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		String ip = request.getRemoteAddr();
		RequestInfo requestInfo = (RequestInfo) requestMap.get(ip);
		// A new address gets a record with count 1, and its first request always passes.
		if (requestInfo == null) {
			requestInfo = new RequestInfo();
			requestMap.put(ip, requestInfo);
			chain.doFilter(request, response);
			return;
		} else {
			// 如果上次超过了正常刷新时间
			if (requestInfo.resetRequestInfo()) {
				chain.doFilter(request, response);
				return;
			} else {
				// The current request is counted before the rate is checked, so it is included in
				// the rate.
				requestInfo.newRequest();
				if (requestInfo.isTooMuch()) {
					System.out.println("Too much request from " + ip);
					HttpServletResponse httpResponse = (HttpServletResponse) response;
					// The redirect path is relative to the server root. Returning here keeps the
					// request away from the rest of the chain.
					httpResponse.sendRedirect("/error-toomuch.htm");
					return;
				} else
					chain.doFilter(request, response);
			}
		}

	}

	public void init(FilterConfig filterConfig) throws ServletException {
		requestMap = Collections.synchronizedMap(new HashMap());
	}

	class RequestInfo {
		/**
		 * firstTime marks the start of the window and lastTime the most recent counted request.
		 */
		long firstTime = System.currentTimeMillis();

		long lastTime = System.currentTimeMillis();

		/**
		 * Starts at 1, so the request that creates or resets the record is counted.
		 */
		int count = 1;

		public RequestInfo() {
		}

		public synchronized void reset() {
			firstTime = System.currentTimeMillis();
			lastTime = System.currentTimeMillis();
			count = 1;
		}

		public synchronized void newRequest() {
			lastTime = System.currentTimeMillis();
			count = count + 1;
		}

		public synchronized boolean isTooMuch() {
			// Requests per second from the milliseconds. Under one second counts as one second, so
			// 51 requests in the first second are already too many.
			long diffMillis = lastTime - firstTime;
			if (diffMillis < 1000)
				diffMillis = 1000;
			if (count * 1000 / diffMillis > MAX_TIMES_PER_SECOND)
				return true;
			else
				return false;
		}

		/**
		 * Resets the record and returns true once the window has expired. The caller then lets
		 * that request pass without counting it again.
		 */
		public synchronized boolean resetRequestInfo() {
			if (System.currentTimeMillis() - this.firstTime > MAX_TIME) {
				this.reset();
				return true;
			} else {
				return false;
			}
		}

	}

}
