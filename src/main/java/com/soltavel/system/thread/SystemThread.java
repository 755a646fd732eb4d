/*
 * Runs one configured job class on its own thread. The constructor reads a SystemThreadInfo and
 * instantiates the named SystemThreadDo. run() then repeats a pass of executeFixtime,
 * executeLooptime and a sleep of sleeptime milliseconds until runflag is cleared. Fixed-time runs
 * come from a per-day copy of the configured times, and each time is used at most once a day. A
 * loop run fires once more than looptime milliseconds have passed since the last run of either
 * kind, because both steps share prestarttime.
 */
package com.soltavel.system.thread;

import com.soltavel.base.interfaces.log.Log;
import com.soltavel.base.log.LogFactory;
import com.soltavel.base.util.DateTime;
import com.soltavel.base.util.StringClass;
import com.soltavel.system.common.SystemCommonObjectImpl;

import java.util.ArrayList;

public class SystemThread extends Thread {
	private static final String STRING_SEPARATE_FLAG = ";";
	private static final long   DELAYTIME = 3600000;
	private DateTime dateTime = new DateTime();
	private Log log = null;
	private SystemCommonObjectImpl commonObject = new SystemCommonObjectImpl();
	/**
	 * This is a separate partner instance made here, not the one whose startSystemThread built
	 * this thread, and nowFixtime and nowLooptime are written to it.
	 */
	private SystemThreadPartner systemThreadPartner = new SystemThreadPartner();
	private SystemThreadDo systemThreadDo = null;
	private SystemThreadInfo systemThreadInfo;
	/**
	 * Times are split once from fixtime by StringClass.getInterString on the ';' separator.
	 * todayfixtimelist is refilled from them at each new day and emptied as times are reached.
	 */
	private ArrayList fixtimelist = new ArrayList();
	private ArrayList todayfixtimelist = new ArrayList();
	private long prestarttime = 0l;
	private long sleettimeint = 0l;
	private boolean executeflag = true;
	/**
	 * volatile, so a stopThread call from another thread is seen by the run loop.
	 */
	private volatile boolean runflag = true;
	private String classname = "";
	private String isactive = "";
	private String fixtime = "";
	private String looptime = "";
	private String sleeptime = "";
	private String predate = "";
	
	public void setRunflag(boolean runflag) {
		this.runflag = runflag;
	}

	public boolean getRunflag() {
		return runflag;
	}

	public SystemThread(SystemThreadInfo systemThreadInfo) {
		this.log = ((LogFactory)this.commonObject.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_LogFactory")).builderLog();
		this.log.getLogger("soltavel.system.SystemThreadInfo");
		this.systemThreadInfo = systemThreadInfo;
		classname = this.systemThreadInfo.getClassname();
		isactive = this.systemThreadInfo.getIsactive().toUpperCase();
		fixtime = this.systemThreadInfo.getFixtime();
		if(!fixtime.equals("")){
			fixtimelist = StringClass.getInterString(SystemThread.STRING_SEPARATE_FLAG, fixtime);
		}
		looptime = this.systemThreadInfo.getLooptime();
		sleeptime = this.systemThreadInfo.getSleeptime();
		this.log.info("线程SystemThread : "+systemThreadInfo.getClassname()+" 启动 At: "+this.dateTime.getNowDateTime() );
		// Throws NumberFormatException if sleeptime is not a whole number; getSleeptime supplies
		// 600000 when it was left empty.
		this.sleettimeint = Long.parseLong(this.sleeptime);
		try {
			// Needs a public no-arg constructor; a failure is logged and leaves systemThreadDo
			// null, and run() then ends on its first pass.
			systemThreadDo = (SystemThreadDo)Class.forName(classname).newInstance();
		} catch (Exception e) {
			this.log.info("无法实例化："+classname, e);
		}
		// Loop timing counts from construction, so the first looptimeDo comes only after looptime
		// ms have passed.
		this.prestarttime = System.currentTimeMillis();
		this.predate = "";
	}

	public void run() {
		while(runflag){
			// isactive never changes after construction, so an inactive entry, like one whose
			// class could not be made, ends the thread on its first pass.
			if(!isactive.equalsIgnoreCase("TRUE")||systemThreadDo==null){
				break;
			}
			executeFixtime();
			executeLooptime();
			try {
				// A stopped thread still finishes this sleep before the loop sees runflag false,
				// so stopping can take up to sleeptime ms. An interrupt is only logged, and the
				// loop goes on.
				sleep(this.sleettimeint);
			} catch (InterruptedException e) {
				this.log.info(e);
			}
		}
	}

	private void executeFixtime() {
			// The step returns at once while executeflag is false, and the flag is held false from
			// here to the end of the step.
			if(!executeflag){
				return;
			}
			executeflag = false;
			String nowDate = dateTime.getNowDate();
			String nowDateTime;
			String nowTime;
			String compareTime;
		    String tmpCompareTime;
		    ArrayList arrivedList;
		    long start = System.currentTimeMillis();
			if(!fixtime.equals("")){
			    // predate holds midnight of the day the list was last filled. On the first pass,
			    // or when the date changes, today's list is refilled with every configured time.
			    if(predate.equals("")){
			    	predate = nowDate+" 00:00:00";
			    	todayfixtimelist = new ArrayList();
			    	todayfixtimelist.addAll(fixtimelist);
			    }else{
			    	String tmppredate = nowDate+" 00:00:00";
			    	if(!predate.equals(tmppredate)){
			    		predate = nowDate+" 00:00:00";
			    		todayfixtimelist = new ArrayList();
				    	todayfixtimelist.addAll(fixtimelist);
			    	}
			    }
			    if(!this.todayfixtimelist.isEmpty()){
				    nowDateTime = dateTime.getNowDateTime();
				    compareTime = "";
				    arrivedList = new ArrayList();
			    	//获取到达的待执行时间
				    for(int i=0;i<todayfixtimelist.size();i++){
				    	tmpCompareTime = nowDate+" "+todayfixtimelist.get(i);
				    	// A slot counts as reached when compareTime(now, slot) is not -1.
				    	if(dateTime.compareTime(nowDateTime, tmpCompareTime)>-1){
				    		arrivedList.add(todayfixtimelist.get(i));
				    	}
				    }
				    //选出执行时间并删除已到达的数据
				    if(!arrivedList.isEmpty()){
				    	// Starting from predate, each reached slot replaces the pick when
				    	// compareTime(slot, pick) is not -1. Only one slot is picked, so fixtimeDo
				    	// runs at most once however many slots were reached together.
				    	compareTime = predate;
				    	for(int i=0;i<arrivedList.size();i++){
					    	tmpCompareTime = nowDate+" "+arrivedList.get(i);
					    	if(dateTime.compareTime(tmpCompareTime,compareTime)>-1){
					    		compareTime = tmpCompareTime;
					    	}
					    }
				    	// Reached slots leave today's list whether or not fixtimeDo runs below, so
				    	// a slot is never retried the same day.
				    	todayfixtimelist.removeAll(arrivedList);
				    }
				    //到达才执行
					if(!compareTime.equals("")){
						//当前时间字符串
					    nowTime = nowDate+" "+dateTime.getNowTime();
						// fixtimeDo runs only if this pass started no more than DELAYTIME (3600000
						// ms) after the picked slot's getLongTime. A slot first found later than
						// that, for example after a long sleep, is dropped.
						if(dateTime.compareTime(nowTime, compareTime)>-1&&start<=dateTime.getLongTime(compareTime)+DELAYTIME){
							this.log.debug("SystemThreadDo :"+this.systemThreadInfo.getClassname()+" Start fixtimeDo At: "+this.dateTime.getNowDateTime() );
							this.systemThreadPartner.setNowFixtime(compareTime);
							// An exception from fixtimeDo or looptimeDo is not caught and
							// propagates out of run(), ending the thread.
							systemThreadDo.fixtimeDo();
							// Resetting prestarttime here also pushes back the next looptimeDo.
							prestarttime = System.currentTimeMillis();
							this.log.debug("SystemThreadDo :"+this.systemThreadInfo.getClassname()+" End fixtimeDo At: "+this.dateTime.getNowDateTime() );
							this.log.info(this.systemThreadInfo.getClassname()+" 当天还剩余的线程固定执行时间: "+this.todayfixtimelist);
						}	
				    }
			    }
			}
			executeflag = true;
	}
	private void executeLooptime(){
			if(!executeflag){
				return;
			}
			executeflag = false;
			if(!looptime.equals("")){
				// A non-numeric looptime throws NumberFormatException here.
				long loopint = Long.parseLong(looptime);
				// Milliseconds since the last run of either kind. For example, looptime 60000 with
				// the default sleep of 600000 gives about one looptimeDo per pass, since the check
				// happens only between sleeps.
				long poor = (System.currentTimeMillis()-prestarttime);
				if(poor>loopint){
					this.log.debug("SystemThreadDo :"+this.systemThreadInfo.getClassname()+" Start looptimeDo At: "+this.dateTime.getNowDateTime() );
					this.systemThreadPartner.setNowLooptime(dateTime.getNowDateTime());
					systemThreadDo.looptimeDo();
					prestarttime = System.currentTimeMillis();
					this.log.debug("SystemThreadDo :"+this.systemThreadInfo.getClassname()+" End looptimeDo At: "+this.dateTime.getNowDateTime() );
				}
			}
			executeflag = true;
	}

	/**
	 * Only sets runflag. It does not call Thread.start, and after run() has returned it has no
	 * effect.
	 */
	public void startThread() {
		this.setRunflag(true);
	}

	public void stopThread() {
		this.log.info("Stop System Thread :"+this.systemThreadInfo.getClassname());
		this.setRunflag(false);
	}
}
