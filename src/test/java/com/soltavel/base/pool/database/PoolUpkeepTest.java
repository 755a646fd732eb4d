/*
 * Runs the connection and statement pools against a live database with very short limits, and
 * checks over time what their background checker does to connections and statements. The class
 * setup takes the database.xml resource, rewrites its timing elements, writes the result to a
 * temporary file and builds the factory from that path. Every test then uses the one static
 * Database. The tests share pool state, so they run in name order, and d_ lifts both caps last so
 * that the one-connection, two-statement limits hold for a_ to c_.
 */
package com.soltavel.base.pool.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltavel.base.database.DBFactoryImpl;
import com.soltavel.base.interfaces.database.Database;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The checker thread and the waits, with one connection of two statements and short times
 * (statements live 500 ms, connections 2500 ms), the XML read from a file path.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PoolUpkeepTest {
	/**
	 * Built once in build() and shared by every test; the pools behind it are reached separately
	 * through DBManager.getInstance().
	 */
	private static Database db;

	@BeforeClass
	public static void build() throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get(PoolUpkeepTest.class.getResource("/database.xml").toURI())), "UTF-8");
		// Each pair is (element name, value): MaxConn 1 and MaxStatement 2 make the pools easy to
		// fill, and the 100 ms checks with the 50 ms sleep let the checker act within the tests'
		// sleeps.
		String[] times = {"MaxConn", "1", "MaxStatement", "2", "WaitConnectionTime", "500", "WaitStatementTime", "500",
				"ConnectionLifetime", "2500", "StatementLifetime", "500", "CheckPoolTime", "100",
				"CheckStatementPoolTime", "100", "ThreadSleepTime", "50"};
		for (int i = 0; i < times.length; i += 2) {
			// The pattern replaces whatever text sits between <Name> and the next '<', so
			// <MaxConn>anything< becomes <MaxConn>1<; an element missing from the resource is left
			// as it is.
			xml = xml.replaceAll("<" + times[i] + ">[^<]*<", "<" + times[i] + ">" + times[i + 1] + "<");
		}
		File file = File.createTempFile("upkeep", ".xml");
		// The rewritten config is removed when the JVM exits.
		file.deleteOnExit();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		DBFactoryImpl factory = DBFactoryImpl.getFactory();
		factory.setResolvedConfigFile(file.getPath());
		factory.builderFactory();
		factory.setDatabasetoolsClass("com.soltavel.base.database.DatabaseTools");
		db = factory.builderDatabase();
		// the first connection may take longer than the waits: it then waits in the pool
		db.close(db.getStatement());
	}

	@AfterClass
	public static void destroy() {
		// Tears down the factory's pools after the last test.
		DBFactoryImpl.getFactory().destory();
	}

	@Test
	public void a_expiredStatementsCloseAndBusyExpiredConnectionIsLockedThenReleased() throws Exception {
		// The statement free is returned to the pool, and with a 500 ms statement lifetime the
		// checker closes it within the first 1000 ms sleep, while the connection stays open and
		// unlocked. By about 3000 ms the connection is past its 2500 ms lifetime, but busy is
		// still out, so the pool locks it instead of closing it, and busy can still query. Once
		// busy is returned, the checker closes both within 500 ms and clears the lock.
		DBConnectionPool pool = DBManager.getInstance().getDBConnectionPool();
		Statement busy = db.getStatement();
		Connection con = busy.getConnection();
		Statement free = db.getStatement();
		db.close(free);
		Thread.sleep(1000);
		assertTrue(free.isClosed());
		assertFalse(con.isClosed());
		assertFalse(pool.isLocked(con));
		Thread.sleep(2000);
		assertTrue(pool.isLocked(con));
		assertTrue(busy.executeQuery("SELECT 1").next());
		db.close(busy);
		Thread.sleep(500);
		assertTrue(busy.isClosed());
		assertTrue(con.isClosed());
		assertFalse(pool.isLocked(con));
	}

	@Test
	public void b_fullPoolsWaitThenGiveNullAndIdleExpiredConnectionIsClosed() throws Exception {
		// With the one connection and both statements out, a third statement and a second
		// connection each wait their 500 ms limit and give null, so the two calls take at least
		// 1000 ms together.
		Statement one = db.getStatement();
		Statement two = db.getStatement();
		Connection con = one.getConnection();
		long start = System.currentTimeMillis();
		assertNull(db.getStatement());
		assertNull(db.getConnection());
		assertTrue(System.currentTimeMillis() - start >= 1000);
		db.close(one);
		db.close(two);
		Thread.sleep(2000);
		// By now the idle connection is more than 2500 ms old, counting from its opening at the
		// start of this test, so the checker has closed it.
		assertTrue(con.isClosed());
	}

	@Test
	public void c_proxiesForDriverClassesThatInheritTheInterface() throws Exception {
		// A raw driver connection outside the pool, used only to wrap driver classes in the
		// invocation proxies.
		Connection raw = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
		assertNotNull(new DatabaseStatementInvocation(raw.prepareStatement("SELECT 1")).getStatement());
		assertNotNull(new DataSourceStatementInvocation(raw.prepareStatement("SELECT 1")).getStatement());
		// The empty braces make an anonymous subclass of PoolConnection around the raw connection.
		assertNotNull(new DatabaseConnectionInvocation(new PoolConnection(raw) {}).getConnection());
		raw.close();
	}

	@Test
	public void d_noFreeConnectionGivesNullStatementAndMaxConnZeroHasNoCap() throws Exception {
		// The test itself holds the only connection, and a helper thread releases it after 2000
		// ms.
		final Connection held = db.getConnection();
		Thread release = new Thread() {
			public void run() {
				try { sleep(2000); held.close(); } catch (Exception e) {}
			}
		};
		release.start();
		long start = System.currentTimeMillis();
		// With no free connection, getStatement() gives null in under 1500 ms rather than waiting
		// the 2000 ms until held is closed.
		assertNull(db.getStatement());
		assertTrue(System.currentTimeMillis() - start < 1500);
		release.join();
		// A limit of 0 means no cap for both pools, so getStatement() hands out a working
		// statement.
		DBManager.getInstance().getDBConnectionPool().setMaxConn(0);
		DBManager.getInstance().getDBStatementPool().setMaxstatement(0);
		Statement st = db.getStatement();
		assertTrue(st.executeQuery("SELECT 1").next());
		db.close(st);
	}
}
