package com.soltavel.system.conf;

/**
 * Log settings read from a log element: SystemLogType (NORMAL, overrideSystemOut or LOG4J),
 * Log4jConfig, and the NormalLog children LogFile, PrintType and ShowTime.
 */
public class SystemConfigLogInfo {
	private String systemLogType = "";
	private String log4jConfigfile = "";
	private String logFile = "";
	private String printType = "";
	private String showTime = "";
	public void setSystemLogType(String systemLogType) {
		this.systemLogType = systemLogType;
	}
	public String getSystemLogType() {
		return systemLogType;
	}
	public void setLog4jConfigfile(String log4jConfigfile) {
		this.log4jConfigfile = log4jConfigfile;
	}
	public String getLog4jConfigfile() {
		return log4jConfigfile;
	}
	public void setLogFile(String logFile) {
		this.logFile = logFile;
	}
	public String getLogFile() {
		return logFile;
	}
	public void setPrintType(String printType) {
		this.printType = printType;
	}
	public String getPrintType() {
		return printType;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public String getShowTime() {
		return showTime;
	}
}
