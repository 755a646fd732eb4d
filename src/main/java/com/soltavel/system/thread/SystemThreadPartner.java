/*
 * Starts and stops one SystemThread and keeps it in the ObjectManager pool so it can be found
 * again by class name. setSystemThreadInfo must come before either call, since both build the pool
 * key from its class name, uppercased. Two entries whose class names differ only by case share one
 * key.
 */
package com.soltavel.system.thread;

import com.soltavel.base.pool.ObjectManager;

public class SystemThreadPartner {
	private SystemThreadInfo systemThreadInfo;
	private SystemThread systemThread;
	private String nowFixtime;
	private String nowLooptime;
	private ObjectManager objectManager = ObjectManager.getInstance();
	public SystemThreadPartner() {
		
	}
	public SystemThread getSystemThread() {
		return systemThread;
	}	
	public SystemThreadInfo getSystemThreadInfo() {
		return systemThreadInfo;
	}
	public void setSystemThreadInfo(SystemThreadInfo systemThreadInfo) {
		this.systemThreadInfo = systemThreadInfo;
	}
	public void setNowFixtime(String nowFixtime) {
		this.nowFixtime = nowFixtime;
	}
	public String getNowFixtime() {
		return nowFixtime;
	}
	public void setNowLooptime(String nowLooptime) {
		this.nowLooptime = nowLooptime;
	}
	public String getNowLooptime() {
		return nowLooptime;
	}
	public void startSystemThread(){
		this.systemThread = new SystemThread(this.systemThreadInfo);
		this.systemThread.start();
		// Registered after start(), under SOLTAVEL_SYSTEM_COMMONOBJECT_SYSTEMTHREAD plus the
		// uppercased class name.
		this.objectManager.checkInObject("SOLTAVEL_snoicssystem_systemobjectpool",
				"SOLTAVEL_SYSTEM_COMMONOBJECT_SYSTEMTHREAD"+this.systemThreadInfo.getClassname().toUpperCase()
				,systemThread);
	}
	public void destorySystemThread(){
		SystemThread thread = (SystemThread)this.objectManager.getObject("SOLTAVEL_snoicssystem_systemobjectpool",
				"SOLTAVEL_SYSTEM_COMMONOBJECT_SYSTEMTHREAD"+this.systemThreadInfo.getClassname().toUpperCase());
		// When no thread is registered under the key, nothing happens.
		if(thread != null){
			// stopThread only clears runflag, so the thread ends after its current sleep. The pool
			// entry is then overwritten with null and checked out.
			thread.stopThread();
			thread = null;
			this.objectManager.checkInObject("SOLTAVEL_snoicssystem_systemobjectpool", 
					"SOLTAVEL_SYSTEM_COMMONOBJECT_SYSTEMTHREAD"+this.systemThreadInfo.getClassname().toUpperCase(),
					thread);
			this.objectManager.checkOutObject("SOLTAVEL_snoicssystem_systemobjectpool",
					"SOLTAVEL_SYSTEM_COMMONOBJECT_SYSTEMTHREAD"+this.systemThreadInfo.getClassname().toUpperCase());
		}
	}
}
