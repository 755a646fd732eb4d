/*
 * Holds one job's settings as strings for SystemThread. Getters pass each value through
 * StringClass.getString with an empty default and write the result back to the field.
 */
package com.soltavel.system.thread;

import com.soltavel.base.util.StringClass;

public class SystemThreadInfo {
	private String classname = "";
	private String isactive = "";
	private String fixtime = "";
	private String looptime = "";
	private String sleeptime = "";
	/**
	 *设置对象类名
	 */
	public void setClassname(String classname) {
		this.classname = classname;
	}
	/**
	 *获取对象类名
	 */
	public String getClassname() {
		classname = StringClass.getString(this.classname, "");
		return classname;
	}
	/**
	 *设置休眠时间
	 */
	public void setSleeptime(String sleeptime) {
		this.sleeptime = sleeptime;
	}
	/**
	 *获取休眠时间，默认10分钟
	 */
	public String getSleeptime() {
		sleeptime = StringClass.getString(this.sleeptime, "");
		if(this.sleeptime.equals("")){
			sleeptime = "600000";
		}
		return sleeptime;
	}
	/**
	 * 设置类是否有效
	 */
	public void setIsactive(String isactive) {
		// Uppercases on set, so a null argument throws NullPointerException.
		this.isactive = isactive.toUpperCase();
	}
	/**
	 * 获取类是否有效,默认false无效
	 */
	public String getIsactive() {
		// Defaults to FALSE when empty; SystemThread runs the job only when the value is TRUE.
		isactive = StringClass.getString(this.isactive, "");
		if(this.isactive.equals("")){
			isactive = "FALSE";
		}else{
			isactive = isactive.toUpperCase();
		}
		return isactive;
	}
	/**
	 *设置固定事件值，不配置为空
	 */
	public void setFixtime(String fixtime) {
		this.fixtime = fixtime;
	}
	/**
	 *获取固定事件值
	 */
	public String getFixtime() {
		// Returned as set, without that normalizing. SystemThread calls equals on it, so it must
		// not be null.
		return fixtime;
	}
	/**
	 *设置循环运行事件值，时间间隔，单位毫秒，不配置为空
	 */
	public void setLooptime(String looptime) {
		this.looptime = looptime;
	}
	/**
	 *获取循环运行事件值，时间间隔，单位毫秒
	 */
	public String getLooptime() {
		looptime = StringClass.getString(this.looptime, "");
		if(this.looptime.equals("")){
			looptime = "";
		}
		return looptime;
	}

}
