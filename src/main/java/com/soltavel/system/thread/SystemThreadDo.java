/*
 * Job run by SystemThread: fixtimeDo at configured times of day, looptimeDo at intervals.
 */
package com.soltavel.system.thread;

public interface SystemThreadDo {
	public void fixtimeDo();
	public void looptimeDo();
}
