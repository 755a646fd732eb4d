/*
 * Tests start the Init singleton from a systemconfig.xml, then check the shared objects it
 * registers, the threads it runs and the log lines it writes. The config is either the test
 * classpath's, read through InitSystemServlet, or one built in memory and served by a replaced
 * context class loader. Job, Idle and Late record each callback into the static runs buffer, so a
 * test can check which callbacks ran and in what order. After each test, stop destroys the system
 * and restores the original class loader, so the next test starts with no threads running and its
 * own config.
 */
package com.soltavel.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltavel.base.util.StringClass;
import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.conf.SystemConfigEncodingInfo;
import com.soltavel.system.interfaces.DestroySystem;
import com.soltavel.system.interfaces.InitSystem;
import com.soltavel.system.servlet.InitSystemServlet;
import com.soltavel.system.thread.SystemThread;
import com.soltavel.system.thread.SystemThreadDo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Init reads systemconfig.xml (src/test/resources, or one served by the context class loader
 * as a container's would), registers the log and encoding, runs the threads and the named classes.
 */
public class InitTest {
	/**
	 * Static and shared by every Job instance and every thread, because the test holds no Job
	 * instance and this buffer is its only record; each test empties it with setLength(0) before
	 * starting the system.
	 */
	static StringBuffer runs = new StringBuffer();

	/**
	 * Each thread callback appends the runtime simple class name, so entries from Idle and Late
	 * can be told apart from Job's; initialize and the destroy callbacks append fixed words.
	 */
	public static class Job implements SystemThreadDo, InitSystem, DestroySystem {
		public void fixtimeDo() { runs.append(getClass().getSimpleName() + ".fix "); }
		public void looptimeDo() { runs.append(getClass().getSimpleName() + ".loop "); }
		public void initialize() { runs.append("init "); }
		public void initLazy(String packagename) { }
		public void destoryDestroyClass() { runs.append("destroyClass "); }
		public void destroyAll() {
			runs.append("destroy ");
			// long enough for a thread still running to loop again
			try { Thread.sleep(150); } catch (InterruptedException e) { }
		}
	}
	/**
	 * Idle and Late inherit every callback and differ only in the name they record.
	 */
	public static class Idle extends Job { }
	public static class Late extends Job { }

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * A fresh instance still reads the objects Init registered, so the registry it reads from is
	 * shared rather than held per instance.
	 */
	private SystemCommonObjectImpl system = new SystemCommonObjectImpl();
	/**
	 * Captured when the test object is built, before init swaps in its own loader, so stop can put
	 * this one back.
	 */
	private ClassLoader loader = Thread.currentThread().getContextClassLoader();

	@After
	public void stop() {
		// Runs after every test so threads started by one test do not keep appending to runs
		// during the next.
		Init.getInstance().destroySystem();
		Thread.currentThread().setContextClassLoader(loader);
	}

	/**
	 * The key is a fixed prefix joined to the upper-cased nested class name, so thread("JOB")
	 * reads the entry ending INITTEST$JOB.
	 */
	private SystemThread thread(String name) {
		return (SystemThread) system.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SYSTEMTHREADCOM.SOLTAVEL.SYSTEM.INITTEST$" + name);
	}

	/**
	 * Wraps the fragment in a system root. The installed loader answers systemconfig.xml with a
	 * new stream over those bytes on each call, so the config can be read more than once, and it
	 * passes every other resource to the original loader.
	 */
	private void init(String config) {
		final byte[] xml = ("<system>" + config + "</system>").getBytes();
		Thread.currentThread().setContextClassLoader(new ClassLoader(loader) {
			public InputStream getResourceAsStream(String name) {
				return name.equals("systemconfig.xml") ? new ByteArrayInputStream(xml) : super.getResourceAsStream(name);
			}
		});
		Init.getInstance().init();
	}

	/**
	 * Builds an active thread entry with the given FixTime, an empty LoopTime and a SleepTime of
	 * 20.
	 */
	private static String threadXml(String name, String fixtime) {
		return "<SystemThread><ClassName>com.soltavel.system.InitTest$" + name + "</ClassName><IsActive>true</IsActive><FixTime>"
				+ fixtime + "</FixTime><LoopTime></LoopTime><SleepTime>20</SleepTime></SystemThread>";
	}

	@Test
	public void servletStartsAndStopsTheSystem() throws Exception {
		// Deleted first so the log read at the end holds only this run's lines.
		File logFile = new File("target/system.log");
		logFile.delete();
		runs.setLength(0);
		InitSystemServlet servlet = new InitSystemServlet();
		servlet.init();
		SystemThread job = thread("JOB");
		SystemThread idle = thread("IDLE");
		assertNotNull(system.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_LogFactory"));
		SystemConfigEncodingInfo encoding = (SystemConfigEncodingInfo) system.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SystemEncoding");
		// The three values are joined so that one assertion checks the system encoding name, the
		// default encoding name and the filter flag together.
		assertEquals("UTF-8 ISO-8859-1 true", encoding.getSystemEncodeEncodeName() + " "
				+ encoding.getDefaultSystemEncodeEncodeName() + " " + encoding.getCharacterEncodingFilter());
		// an inactive thread ends at once
		idle.join(1000);
		assertFalse(idle.isAlive());
		// Gives the active Job time to loop; the check below expects at least two loops before
		// destroy.
		Thread.sleep(600);
		assertTrue(job.isAlive());
		servlet.destroy();
		job.join(1000);
		assertFalse(job.isAlive());
		String done = runs.toString();
		// the threads stop before the DestroySystem classes run
		assertTrue(done, done.startsWith("init Job.loop Job.loop ") && done.endsWith("Job.loop destroy destroyClass "));
		// Idle is inactive, so none of its callbacks ever ran.
		assertFalse(done, done.contains("Idle"));
		// Destroying the system also removes the log factory from the shared registry.
		assertNull(system.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_LogFactory"));
		String log = new String(Files.readAllBytes(logFile.toPath()));
		assertTrue(log, log.contains("[DEBUG] soltavel.system.SystemThreadInfo : SystemThreadDo :com.soltavel.system.InitTest$Job Start looptimeDo At: "));
		assertTrue(log, log.contains("[INFO] soltavel.system.Init : InitSystem : com.soltavel.system.InitTest$Job "));
	}

	@Test
	public void fixTimeRunsTheLatestArrivedSlotAndSkipsOneOverAnHourLate() throws Exception {
		Calendar now = Calendar.getInstance();
		// Minutes since midnight; for example, 14:05 gives 14 * 60 + 5 = 845.
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		// Runs only between 01:01 and 23:58. In that window the 00:00:00 slot is more than an hour
		// in the past, and the time just read is still the current slot.
		Assume.assumeTrue(minute > 60 && minute < 1439);
		// The current time as HH:mm:ss, so Job's first slot arrives as soon as the system starts.
		String time = new SimpleDateFormat("HH:mm:ss").format(now.getTime());
		runs.setLength(0);
		// both slots have arrived: the latest one runs, once; a slot alone and over an hour late is dropped
		init("<log><SystemLogType>NORMAL</SystemLogType><NormalLog><LogFile>" + new File(tmp.getRoot(), "fix.log")
				+ "</LogFile></NormalLog></log>" + threadXml("Job", time + ";00:00:00") + threadXml("Late", "00:00:00"));
		Thread.sleep(500);
		// Only one fixed-time run is recorded: Job's current slot. Job's midnight slot and Late's
		// lone midnight slot both left no entry.
		assertEquals("Job.fix ", runs.toString());
	}

	@Test
	public void unknownLogTypeFallsToLog4j() throws Exception {
		File out = new File(tmp.getRoot(), "log4j.log");
		File properties = tmp.newFile("log4j.properties");
		// The appender writes category, level and message separated by spaces, which is the shape
		// the assertion at the end looks for.
		Files.write(properties.toPath(), ("log4j.rootLogger=INFO, F\nlog4j.appender.F=org.apache.log4j.FileAppender\n"
				+ "log4j.appender.F.File=" + out + "\nlog4j.appender.F.layout=org.apache.log4j.PatternLayout\n"
				+ "log4j.appender.F.layout.ConversionPattern=%c %p %m%n\n").getBytes());
		// Log4jConfig is read beside the library's classes
		String relative = Paths.get(StringClass.getRealPath(Init.class, null, null)).relativize(properties.toPath()).toString();
		// XYZ is no log type Init knows, so logging goes through log4j with the properties file
		// given here.
		init("<log><SystemLogType>XYZ</SystemLogType><Log4jConfig>" + relative + "</Log4jConfig></log>"
				+ "<InitSystem>com.soltavel.system.InitTest$Job</InitSystem>");
		String log = new String(Files.readAllBytes(out.toPath()));
		assertTrue(log, log.contains("soltavel.system.Init INFO InitSystem : com.soltavel.system.InitTest$Job "));
	}
}
