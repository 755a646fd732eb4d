/*
 * Logs a user out by clearing and removing every session attribute, then invalidating the session.
 */
package com.soltavel.web.util;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * 退出用户
 */
public class LogOut {


	/**
	 * 注销用户
	 * @param session		用户当前的Session
	 */
	public static void logOut(HttpSession session){
		try {
			Enumeration namesObj = session.getAttributeNames();
			while (namesObj.hasMoreElements()) {
				String name = (String)namesObj.nextElement();
				session.setAttribute(name,null);
				session.removeAttribute(name);
			}
			// Runs after the loop; any failure here or above is only printed, never rethrown.
			session.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
