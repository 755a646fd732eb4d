/*
 * Checks each log kind by writing through a LogFactory and reading the file back: plain logs with
 * and without time and with a level filter, the System.out override, and log4j from a properties
 * file. Each test writes under its own temporary folder, so no test reads another's output.
 */
package com.soltavel.base.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltavel.base.interfaces.log.Log;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each LogFactory type writes where and what it should.
 */
public class LogTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void normalDebugWithTimeIntoAMissingFolder() throws Exception {
		File file = new File(tmp.getRoot(), "new/dir/app.log");
		LogFactory factory = LogFactory.getLogFactory();
		// DEBUG lets debug lines through and ON adds the date and time prefix the pattern below
		// matches; the file's folders do not exist yet.
		factory.builderFactory(file.getPath(), "DEBUG", "ON");
		Log log = factory.builderLog();
		log.getLogger("test.app");
		log.debug("d");
		log.info("i", new RuntimeException("boom"));
		log.print("p");
		String text = read(file);
		// (?s) lets .* run over the stack trace lines printed after the exception message.
		assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\[DEBUG\\] test.app : d\n"
				+ "\\S+ \\S+ \\[INFO\\] test.app : i\njava.lang.RuntimeException: boom\n.*\\[PRINT\\] test.app : p\n"));
	}

	@Test
	public void normalInfoWithoutTime() throws Exception {
		File file = new File(tmp.getRoot(), "app.log");
		LogFactory factory = LogFactory.getLogFactory();
		factory.builderFactory(file.getPath(), "INFO", "OFF");
		Log log = factory.builderLog();
		// INFO drops this debug line; with no getLogger call the lines carry no category.
		log.debug("d");
		log.info("i");
		log.print("p");
		assertEquals("[INFO] i\n[PRINT] p\n", read(file));
	}

	@Test
	public void overrideSystemOutCopiesSystemOutIntoAFileInAMissingFolder() throws Exception {
		File file = new File(tmp.getRoot(), "new/out.log");
		PrintStream console = System.out;
		try {
			SystemOut systemOut = new SystemOut();
			systemOut.setFilename(file.getPath());
			systemOut.setAppendFlag(true);
			systemOut.changeOut();
			LogFactory factory = LogFactory.getLogFactory();
			factory.builderFactorySystemOut(file.getPath(), "INFO", "OFF");
			factory.builderLog().info("logged");
			System.out.println("printed");
		} finally {
			// Restoring the console in finally keeps later tests and the runner printing to it.
			System.setOut(console);
		}
		// With append on, the logged line and the plain println land in the same file in order.
		assertEquals("[INFO] logged\nprinted\n", read(file));
	}

	@Test
	public void log4jWritesWhereItsPropertiesSay() throws Exception {
		File out = new File(tmp.getRoot(), "log4j.log");
		File properties = tmp.newFile("log4j.properties");
		Files.write(properties.toPath(), ("log4j.rootLogger=INFO, F\nlog4j.appender.F=org.apache.log4j.FileAppender\n"
				+ "log4j.appender.F.File=" + out + "\nlog4j.appender.F.layout=org.apache.log4j.PatternLayout\n"
				+ "log4j.appender.F.layout.ConversionPattern=%c %p %m%n\n").getBytes());
		LogFactory factory = LogFactory.getLogFactory();
		factory.builderFactory(properties.getPath());
		Log log = factory.builderLog();
		log.getLogger("test.cat");
		log.debug("d");
		log.info("i");
		log.print("p");
		// Debug is cut by the INFO root logger, and print comes out at ERROR level.
		assertEquals("test.cat INFO i\ntest.cat ERROR p\n", read(out));
	}
}
