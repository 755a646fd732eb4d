/*
 * Holds the list of SystemThreadInfo entries. The setter replaces the list reference, and the
 * getter returns that same list.
 */
package com.soltavel.system.thread;

import java.util.ArrayList;
import java.util.List;

public class SystemThreadInfos {
	private List systemThreadInfos = new ArrayList();
	public List getSystemThreadInfos() {
		return systemThreadInfos;
	}
	public void setSystemThreadInfos(List systemThreadInfos) {
		this.systemThreadInfos = systemThreadInfos;
	}
}
