/*
 * Ties system startup and shutdown to the servlet life cycle: the container's call to init()
 * prints a banner and calls Init.getInstance().init(), and destroy() calls destroySystem() on the
 * same instance. doGet and doPost do nothing, so any request gets an empty response.
 */
package com.soltavel.system.servlet;

import com.soltavel.system.Init;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InitSystemServlet extends HttpServlet {
	private static final long serialVersionUID = -112586106730553286L;
	public InitSystemServlet() {
		super();
	}

	public void destroy() {
		 Init.getInstance().destroySystem();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
	}

	public void init() {
		System.out.println("+------------------------+");
		System.out.println("| Initialize System..... |");
		System.out.println("+------------------------+");
		// If this call throws, the success banner is not printed.
		Init.getInstance().init();
		System.out.println("+---------------------------+");
		System.out.println("| Initialize System success |");
		System.out.println("+---------------------------+");
	}
}
