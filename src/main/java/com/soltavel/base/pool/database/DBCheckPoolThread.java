/*
 * Runs a background loop that periodically calls checkPool on a connection pool and on a statement
 * pool, each on its own interval in milliseconds. The constructor stamps both start times, run
 * compares elapsed wall-clock time against each interval, and a fixed sleep separates iterations.
 * The loop ends only when runflag is false, which stopThread sets from another thread.
 */
package com.soltavel.base.pool.database;

import com.soltavel.base.interfaces.log.Log;

public class DBCheckPoolThread extends Thread {
	private DBConnectionPool dBConnectionPool = null;
	private DBStatementPool dBStatementPool = null;
	private long checkconnectionpooltime = 0;
	private long checkstatementpooltime = 0;
	private long threadstarttime_checkconnectionpool = 0;
	private long threadstarttime_checkstatementpool = 0;
	private long threadsleeptime = 0;
	/**
	 * Volatile so that a stopThread call from another thread is seen by the run loop, which then
	 * exits after its current sleep.
	 */
	private volatile boolean runflag = true;
	private Log log = null;

	/**
	 * Only sets the flag; it does not start the thread, and it cannot revive a run loop that has
	 * already returned.
	 */
	public void startThread() {
		runflag = true;
	}

	public void stopThread() {
		runflag = false;
	}

	public void setDBConnectionPool(DBConnectionPool dBConnectionPool) {
		this.dBConnectionPool = dBConnectionPool;
	}

	public DBConnectionPool getDBConnectionPool() {
		return dBConnectionPool;
	}

	public void setDBStatementPool(DBStatementPool dBStatementPool) {
		this.dBStatementPool = dBStatementPool;
	}

	public DBStatementPool getDBStatementPool() {
		return dBStatementPool;
	}

	public void setCheckconnectionpooltime(long checkconnectionpooltime) {
		this.checkconnectionpooltime = checkconnectionpooltime;
	}

	public long getCheckconnectionpooltime() {
		return checkconnectionpooltime;
	}

	public void setCheckstatementpooltime(long checkstatementpooltime) {
		this.checkstatementpooltime = checkstatementpooltime;
	}

	public long getCheckstatementpooltime() {
		return checkstatementpooltime;
	}

	public void setThreadstarttime_checkconnectionpool(
			long threadstarttime_checkconnectionpool) {
		this.threadstarttime_checkconnectionpool = threadstarttime_checkconnectionpool;
	}

	public long getThreadstarttime_checkconnectionpool() {
		return threadstarttime_checkconnectionpool;
	}

	public void setThreadstarttime_checkstatementpool(
			long threadstarttime_checkstatementpool) {
		this.threadstarttime_checkstatementpool = threadstarttime_checkstatementpool;
	}

	public long getThreadstarttime_checkstatementpool() {
		return threadstarttime_checkstatementpool;
	}

	public void setThreadsleeptime(long threadsleeptime) {
		this.threadsleeptime = threadsleeptime;
	}

	public long getThreadsleeptime() {
		return threadsleeptime;
	}

	public DBCheckPoolThread(DBConnectionPool dBConnectionPool,
			DBStatementPool dBStatementPool, long checkconnectionpooltime,
			long checkstatementpooltime, long threadsleeptime) {
		this.dBConnectionPool = dBConnectionPool;
		this.dBStatementPool = dBStatementPool;
		this.checkconnectionpooltime = checkconnectionpooltime;
		this.checkstatementpooltime = checkstatementpooltime;
		// Both timers start at construction, so each pool's first check comes one full interval
		// after creation, not after the thread starts.
		this.threadstarttime_checkconnectionpool = System.currentTimeMillis();
		this.threadstarttime_checkstatementpool = System.currentTimeMillis();
		this.threadsleeptime = threadsleeptime;

		log = DBManager.getLog();
		log.debug("创建检查Pool线程");
	}

	public void checkConnectionPool() {
		dBConnectionPool.checkPool();
	}

	public void checkStatementPool() {
		dBStatementPool.checkPool();
	}

	public void run() {
		while (runflag) {
			// With an interval of 60000 and a sleep of 1000, the check fires on the first pass
			// after more than 60000 ms, so at most about 61000 ms after the last one.
			if (System.currentTimeMillis()
					- threadstarttime_checkconnectionpool > checkconnectionpooltime) {
				// The timestamp is reset before the check runs, so the interval is measured from
				// the start of the previous check.
				threadstarttime_checkconnectionpool = System
						.currentTimeMillis();
				checkConnectionPool();
			}

			if (System.currentTimeMillis() - threadstarttime_checkstatementpool > checkstatementpooltime) {
				threadstarttime_checkstatementpool = System
						.currentTimeMillis();
				checkStatementPool();
			}

			try {
				sleep(threadsleeptime);
			} catch (InterruptedException ex) {
				// An interrupt is logged and the loop goes on; only runflag ends it.
				log.print(ex);
			}
		}
	}
}
