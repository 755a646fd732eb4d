/*
 * Turns a chosen log type into Log objects. One of the three builder methods sets the factory's
 * fields, then builderLog returns a Log4jLog for LOG4J or a NormalLog for NORMAL and SYSTEMOUT. A
 * NormalLog is an inner instance that reads its factory's logType, logFile, debugFlag and
 * showTimeFlag on every write, so a later builder call also changes logs already built. Until a
 * builder method is called, a factory writes to System.out with debug off and the time on.
 */
package com.soltavel.base.log;

import com.soltavel.base.interfaces.log.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Builds the system's logs. NORMAL writes to its own file, SYSTEMOUT to System.out, LOG4J through
 * log4j configured from a properties file. For NORMAL and SYSTEMOUT the print type names the lowest
 * level written: DEBUG writes debug and info, any other value info only; print is always written.
 * ShowTime ON puts the time before each line.
 */
public class LogFactory {
	private static final String LOG_TYPE_NORMAL = "NORMAL";
	private static final String LOG_TYPE_SYSTEMOUT = "SYSTEMOUT";
	private static final String LOG_TYPE_LOG4J = "LOG4J";

	private String logType = LOG_TYPE_SYSTEMOUT;
	private String logFile = "";
	private boolean debugFlag = false;
	private boolean showTimeFlag = true;

	private LogFactory() {
	}

	/**
	 * Each call returns a new, separate factory; nothing is shared between factories except the
	 * class lock used for file writes.
	 */
	public static LogFactory getLogFactory() {
		return new LogFactory();
	}

	/**
	 * NORMAL：写入日志文件logFile，文件所在目录不存在时创建
	 */
	public void builderFactory(String logFile, String printType, String showTime) {
		setNormal(LOG_TYPE_NORMAL, logFile, printType, showTime);
		// getAbsoluteFile lets a bare name such as app.log resolve to the working directory, so
		// the parent is not null. The result of mkdirs is ignored, so a folder that cannot be made
		// only shows up when write catches the IOException.
		File parent = new File(this.logFile).getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	/**
	 * 与NORMAL相同，但写到System.out
	 */
	public void builderFactorySystemOut(String logFile, String printType, String showTime) {
		setNormal(LOG_TYPE_SYSTEMOUT, logFile, printType, showTime);
	}

	/**
	 * LOG4J：用log4j 1.x 的属性配置文件配置log4j
	 */
	public void builderFactory(String log4jConfigFile) {
		// No print type or file is set here; log4j's own configuration decides which levels pass.
		logType = LOG_TYPE_LOG4J;
		PropertyConfigurator.configure(log4jConfigFile);
	}

	public Log builderLog() {
		// The type is read when builderLog is called, so call a builder method first.
		if (logType.equals(LOG_TYPE_LOG4J)) {
			return new Log4jLog();
		}
		return new NormalLog();
	}

	private void setNormal(String type, String logFile, String printType, String showTime) {
		this.logType = type;
		this.logFile = logFile;
		// Comparing on the literal accepts null: a null printType leaves debug off, and a null
		// showTime turns the time off.
		this.debugFlag = "DEBUG".equalsIgnoreCase(printType);
		this.showTimeFlag = "ON".equalsIgnoreCase(showTime);
	}

	/**
	 * NORMAL 与 SYSTEMOUT 的日志，同一工厂的各个日志共用一个文件
	 */
	private class NormalLog implements Log {
		private String name = "";

		public void getLogger(String name) {
			// A null or empty name leaves out the "name : " prefix.
			this.name = name == null ? "" : name;
		}

		public void debug(Object message) {
			debug(message, null);
		}

		public void debug(Object message, Throwable t) {
			if (debugFlag) {
				write("DEBUG", message, t);
			}
		}

		public void info(Object message) {
			info(message, null);
		}

		public void info(Object message, Throwable t) {
			write("INFO", message, t);
		}

		public void print(Object message) {
			print(message, null);
		}

		public void print(Object message, Throwable t) {
			write("PRINT", message, t);
		}

		private void write(String level, Object message, Throwable t) {
			StringBuffer sb = new StringBuffer();
			if (showTimeFlag) {
				// A new SimpleDateFormat for each line keeps threads from sharing one, since
				// SimpleDateFormat instances are not thread-safe.
				sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append(" ");
			}
			// With the time off and name soltavel.system.Init, info("ready") gives "[INFO]
			// soltavel.system.Init : ready".
			sb.append("[").append(level).append("] ");
			if (!name.equals("")) {
				sb.append(name).append(" : ");
			}
			sb.append(message);
			if (logType.equals(LOG_TYPE_SYSTEMOUT)) {
				PrintStream out = System.out;
				// Holding System.out keeps the line and its stack trace together when several
				// threads log at once.
				synchronized (out) {
					out.println(sb.toString());
					if (t != null) {
						t.printStackTrace(out);
					}
				}
				return;
			}
			// The lock is on the class, so writes from every factory are serialized, even writes
			// to different files.
			synchronized (LogFactory.class) {
				PrintWriter pw = null;
				try {
					// The file is opened in append mode and closed after each line, so nothing
					// stays buffered between calls.
					pw = new PrintWriter(new FileWriter(logFile, true));
					pw.println(sb.toString());
					if (t != null) {
						t.printStackTrace(pw);
					}
				} catch (IOException e) {
					// If the file cannot be written, the line goes to System.err and is not lost.
					System.err.println("无法写日志文件 " + logFile + " : " + e);
					System.err.println(sb.toString());
				} finally {
					if (pw != null) {
						pw.close();
					}
				}
			}
		}
	}

	/**
	 * LOG4J 的日志：print 以 ERROR 级别写出
	 */
	private static class Log4jLog implements Log {
		/**
		 * Messages go to the root logger until getLogger names one.
		 */
		private Logger logger = Logger.getRootLogger();

		public void getLogger(String name) {
			logger = Logger.getLogger(name);
		}

		public void debug(Object message) {
			logger.debug(message);
		}

		public void debug(Object message, Throwable t) {
			logger.debug(message, t);
		}

		public void info(Object message) {
			logger.info(message);
		}

		public void info(Object message, Throwable t) {
			logger.info(message, t);
		}

		public void print(Object message) {
			// Writing print at ERROR level lets it through any log4j threshold up to ERROR.
			logger.error(message);
		}

		public void print(Object message, Throwable t) {
			logger.error(message, t);
		}
	}
}
