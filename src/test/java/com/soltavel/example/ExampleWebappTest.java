/*
 * Starts the example folder as a web app in an embedded Jetty and checks it end to end: the system
 * thread started at startup, the log lines it writes, and two requests to index.jsp. start()
 * records the log file's length first, so the startup test reads only lines this run adds. The
 * page checks rely on the twelve demo_rows rows that DemoSystem inserts at startup. stop() stops
 * Jetty, then checks that the thread ends and that the shared log factory and database factory are
 * gone.
 */
package com.soltavel.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltavel.base.database.DBFactoryImpl;
import com.soltavel.system.common.SystemCommonObjectImpl;
import com.soltavel.system.thread.SystemThread;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example webapp (example/) in Jetty: InitSystemServlet starts the system, the page shows
 * the tags and a ShowPage table over MariaDB; stopping Jetty stops the system.
 */
public class ExampleWebappTest {
	/**
	 * May already hold lines from earlier runs, so reading starts at logStart.
	 */
	private static final File LOG = new File("target/example.log");
	/**
	 * Reads the shared common-object registry, where the system keeps its thread and LogFactory.
	 */
	private static final SystemCommonObjectImpl SYSTEM = new SystemCommonObjectImpl();
	private static Server server;
	private static long logStart;
	private static SystemThread thread;
	/**
	 * Each request() call sets it to the last response's Content-Type.
	 */
	private static String contentType;

	@BeforeClass
	public static void start() throws Exception {
		logStart = LOG.length();
		// Port 0 lets the system pick a free port; request() reads the real one from the
		// connector.
		server = new Server(0);
		WebAppContext context = new WebAppContext("example", "/");
		// Adds Jasper so that Jetty can compile index.jsp.
		context.addServletContainerInitializer(new JettyJasperInitializer());
		// the library's classes folder stands for its jar in WEB-INF/lib: Jetty finds the TLD there
		context.setAttribute(MetaInfConfiguration.CONTAINER_JAR_PATTERN, ".*/classes/?");
		server.setHandler(context);
		server.start();
		// Looked up only after server.start(), once the system has registered its thread under a
		// key ending in DemoSystem's class name in capitals.
		thread = (SystemThread) SYSTEM.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_SYSTEMTHREADCOM.SOLTAVEL.EXAMPLE.DEMOSYSTEM");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		// Waits up to 5 seconds for the thread to end after Jetty stops; the two assertNull checks
		// then show that shutdown cleared both the LogFactory entry and the database factory.
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertNull(SYSTEM.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_LogFactory"));
		assertNull(DBFactoryImpl.getFactory());
	}

	@Test
	public void startupRunsInitSystemAndTheSystemThread() throws Exception {
		assertTrue(thread.isAlive());
		// Polls every 500 ms for up to 20 seconds, rereading only the bytes after logStart, until
		// DemoSystem's count line appears; the assertions below print the collected text if it
		// never does.
		long end = System.currentTimeMillis() + 20000;
		String log = "";
		while (!log.contains("demo_rows has 12 rows") && System.currentTimeMillis() < end) {
			Thread.sleep(500);
			RandomAccessFile file = new RandomAccessFile(LOG, "r");
			file.seek(logStart);
			byte[] bytes = new byte[(int) (file.length() - logStart)];
			file.readFully(bytes);
			file.close();
			log = new String(bytes, StandardCharsets.UTF_8);
		}
		assertTrue(log, log.contains("Start looptimeDo"));
		assertTrue(log, log.contains("[INFO] example.DemoSystem : DemoSystem looptimeDo: demo_rows has 12 rows"));
	}

	@Test
	public void pageShowsTheTagsAndThePagedTable() throws Exception {
		// The 12 rows span 3 pages, and the name checks pin which rows fall on the requested page;
		// the summary is asserted in the page's own Chinese text.
		String page = request("index.jsp?showpage=1", null);
		assertEquals("text/html;charset=utf-8", contentType.replace(" ", "").toLowerCase());
		assertTrue(page, page.contains("<p>&lt;Hello from the request&gt; Search text: </p>"));
		assertTrue(page, page.contains(">Fatima</td>") && page.contains(">Jana</td>"));
		assertFalse(page, page.contains(">Emil</td>") || page.contains(">Kofi</td>"));
		assertTrue(page, page.contains("共有3页&nbsp;12条记录"));
		assertTrue(page, page.contains("<form name=\"quickQueryformdefaulttable\""));
		assertTrue(page, page.contains("<form method=\"post\" name=\"formchoose\" action=\"index.jsp\">"));
		assertTrue(page, page.contains("onclick=\"location='index.jsp?logout=true'\">"));

		// The form searches the city field for Lima and chooses row 8; the 4 Lima rows fit on one
		// page.
		page = request("index.jsp?method=post", "queryfield=city&queryvalue=Lima&keyValue=8");
		assertTrue(page, page.contains("<td class=\"message\">You chose row 8</td>"));
		assertTrue(page, page.contains("Search text: Lima</p>"));
		assertTrue(page, page.contains(">Bruno</td>") && page.contains(">Kofi</td>"));
		assertFalse(page, page.contains(">Anna</td>"));
		assertTrue(page, page.contains("共有1页&nbsp;4条记录"));
	}

	private static String request(String path, String form) throws Exception {
		// Each call opens a new connection on the port Jetty actually bound.
		URL url = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/" + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		if (form != null) {
			// Writing a body through setDoOutput turns the request into a POST.
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Any status other than 200 fails the calling test.
		assertEquals(200, connection.getResponseCode());
		contentType = connection.getContentType();
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
