/*
 * Stand-in written for this project for jspSmartUpload (com.jspsmart.upload), which no registry
 * serves. It holds only the members com.soltavel.base.util.file.FileUpLoad calls.
 */
package com.jspsmart.upload;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The form fields of a multipart request, which HttpServletRequest.getParameter does not see.
 */
public class Request {
	private Hashtable parameters = new Hashtable();

	/**
	 * A repeated name keeps its first value.
	 */
	void putParameter(String name, String value) {
		if (!parameters.containsKey(name)) {
			parameters.put(name, value);
		}
	}

	public Enumeration getParameterNames() {
		return parameters.keys();
	}

	public String getParameter(String name) {
		return (String) parameters.get(name);
	}
}
