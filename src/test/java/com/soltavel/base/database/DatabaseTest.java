/*
 * Runs the Database helper against a live MariaDB reached through database.xml: the class setup
 * builds one shared Database, the tests drive it through builder calls, raw SQL, batches, LOB
 * reads and failing SQL, and the teardown destroys the factory. All tests share the static db, and
 * JUnit fixes no test order, so each test creates the tables it reads. Two tests need no
 * connection: one parses XML from a stream, the other runs DatabaseTools against proxies.
 */
package com.soltavel.base.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltavel.base.database.conf.DatabaseXMLConfig;
import com.soltavel.base.interfaces.database.Database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import oracle.sql.BLOB;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SQL helper in POOL mode on MariaDB, built from database.xml on the class path.
 */
public class DatabaseTest {
	private static Database db;

	@BeforeClass
	public static void build() {
		// The factory is a process-wide singleton; the config file must be set before
		// builderFactory and the tools class before builderDatabase.
		DBFactoryImpl factory = DBFactoryImpl.getFactory();
		factory.setRelativeConfigFile("database.xml");
		factory.builderFactory();
		factory.setDatabasetoolsClass("com.soltavel.base.database.DatabaseTools");
		db = factory.builderDatabase();
		// Dropping first lets a rerun succeed; CREATE reports an update count of 0.
		db.execute("DROP TABLE IF EXISTS helper_rows");
		assertEquals(0, db.execute("CREATE TABLE helper_rows (id INT PRIMARY KEY, name VARCHAR(20))"));
	}

	@AfterClass
	public static void destroy() throws Exception {
		// The connection is taken before closing so its state can be checked afterwards; after
		// destory the singleton is expected to be gone.
		Statement st = db.getStatement();
		Connection con = st.getConnection();
		db.close(st);
		DBFactoryImpl.getFactory().destory();
		assertTrue(con.isClosed());
		assertNull(DBFactoryImpl.getFactory());
	}

	private static String deep(Object[][] rows) {
		return Arrays.deepToString(rows);
	}

	@Test
	public void sqlHelper() throws Exception {
		// The single quote in each name checks that setStringFields quotes its value; clearSql
		// before each row keeps the previous row's fields out of the insert.
		for (int i = 1; i <= 3; i++) {
			db.clearSql();
			db.setTablename("helper_rows");
			db.setFields("id", Integer.valueOf(i));
			db.setStringFields("name", "n'" + i);
			assertEquals(1, db.insert());
		}
		db.clearSql();
		db.setTablename("helper_rows");
		db.setStringFields("name", "two");
		db.setCondition("id=2");
		assertEquals(1, db.update());
		// No clearSql here, so the table set above is still used; only the condition changes,
		// leaving rows 1 "n'1" and 2 "two".
		db.setCondition("id=3");
		assertEquals(1, db.delete());
		db.clearSql();
		db.setTablename("helper_rows");
		// ORDER BY fixes the row order so the string comparisons below are stable.
		db.setAddons("ORDER BY id");
		String all = "[[1, n'1], [2, two]]", first = "[[1, n'1]]", second = "[[2, two]]";
		assertEquals(all, deep(db.getStringResult()));
		assertEquals(all, deep(db.getObjectResult()));
		assertEquals(first, deep(db.getStringResult(1)));
		assertEquals(first, deep(db.getObjectResult(1)));
		// (1, 2) yields only the second row, so the two numbers are not a from-to range, which
		// would return both rows.
		assertEquals(second, deep(db.getStringResult(1, 2)));
		assertEquals(second, deep(db.getObjectResult(1, 2)));
		assertEquals(2, db.getRowCount());

		String sql = "SELECT id, name FROM helper_rows ORDER BY id";
		// The names pick the column order of the result: name first, then id, the reverse of the
		// SELECT.
		String[] names = {"name", "id"};
		assertEquals(all, deep(db.getStringResult(sql)));
		assertEquals(all, deep(db.getObjectResult(sql)));
		assertEquals(first, deep(db.getStringResult(sql, 1)));
		assertEquals(first, deep(db.getObjectResult(sql, 1)));
		assertEquals(second, deep(db.getStringResult(sql, 1, 2)));
		assertEquals(second, deep(db.getObjectResult(sql, 1, 2)));
		assertEquals("[[n'1, 1], [two, 2]]", deep(db.getStringResult(sql, names)));
		assertEquals("[[n'1, 1], [two, 2]]", deep(db.getObjectResult(sql, names)));
		assertEquals("[[n'1, 1]]", deep(db.getStringResult(sql, names, 1)));
		assertEquals("[[n'1, 1]]", deep(db.getObjectResult(sql, names, 1)));
		assertEquals("[[two, 2]]", deep(db.getStringResult(sql, names, 1, 2)));
		assertEquals("[[two, 2]]", deep(db.getObjectResult(sql, names, 1, 2)));
		assertEquals(1, db.getRowCount("SELECT id, name FROM helper_rows WHERE id > 1"));
		// The nested SELECT still counts as one row, id 2.
		assertEquals(1, db.getRowCount("SELECT id FROM helper_rows WHERE id IN ( SELECT id FROM helper_rows WHERE id > 1 )"));

		// With no SQL, querySql builds its query from the table and ORDER BY still set above;
		// last() needs a scrollable result set.
		ResultSet rs = db.querySql();
		assertTrue(rs.last());
		assertEquals(2, rs.getRow());
		db.close(rs);
		rs = db.querySql(1);
		assertTrue(rs.last());
		assertEquals(1, rs.getRow());
		// Each close path (closeQuery, close with false, commit then close) is exercised once.
		db.closeQuery(rs);
		rs = db.querySql(sql);
		assertTrue(rs.next());
		assertEquals("n'1", rs.getString("name"));
		db.close(rs, false);
		rs = db.querySql(sql, 1);
		assertTrue(rs.next());
		assertFalse(rs.next());
		db.commit(rs);
		db.close(rs);
	}

	@Test
	public void batchCommitsOrRollsBack() {
		db.execute("DROP TABLE IF EXISTS batch_rows");
		db.execute("CREATE TABLE batch_rows (id INT PRIMARY KEY)");
		String[] ok = {"INSERT INTO batch_rows VALUES (1)", "INSERT INTO batch_rows VALUES (2)"};
		assertEquals("[1, 1]", Arrays.toString(db.executeBat(ok)));
		// Inserting 3 and then a duplicate 1 fails, so the array form returns null; row 3 is
		// missing from the final result, so the batch was rolled back.
		assertNull(db.executeBat(new String[] {"INSERT INTO batch_rows VALUES (3)", "INSERT INTO batch_rows VALUES (1)"}));
		db.clearBatsqls();
		db.addBatsqls("DELETE FROM batch_rows");
		db.addBatsqls("INSERT INTO batch_rows VALUES (4)");
		db.addBatsqls("INSERT INTO batch_rows VALUES (4)");
		// The duplicate 4 fails the list batch, and the DELETE is undone with it, which is why
		// rows 1 and 2 remain at the end.
		assertFalse(db.executeBat());
		db.clearBatsqls();
		db.addBatsqls("INSERT INTO batch_rows VALUES (5)");
		assertTrue(db.executeBat());
		db.clearBatsqls();
		assertEquals("[[1], [2], [5]]", deep(db.getStringResult("SELECT id FROM batch_rows ORDER BY id")));
	}

	@Test
	public void badSqlGivesNullOrMinusOneAndIsLogged() throws Exception {
		// The timestamp makes the table name one that does not exist and whose log lines belong to
		// this run only.
		String none = "missing_table_" + System.currentTimeMillis();
		assertNull(db.getStringResult("SELECT x FROM " + none));
		assertNull(db.getObjectResult("SELECT x FROM " + none, 5));
		assertNull(db.querySql("SELECT x FROM " + none));
		assertEquals(-1, db.execute("DELETE FROM " + none));
		assertEquals(-1, db.getRowCount("SELECT x FROM " + none));
		// The log path is the file this test expects the log settings in database.xml to write.
		String log = new String(Files.readAllBytes(Paths.get("target/database.log")), "UTF-8");
		assertTrue(log.contains("SELECT x FROM " + none) && log.contains("DELETE FROM " + none));
	}

	@Test
	public void lobColumnsReadIntoStringAndStream() throws Exception {
		db.execute("DROP TABLE IF EXISTS lob_rows");
		db.execute("CREATE TABLE lob_rows (c TEXT, b BLOB)");
		// The text holds a newline and the BLOB holds the three bytes 0, 1, 2.
		assertEquals(1, db.execute("INSERT INTO lob_rows VALUES ('a\nb', X'000102')"));
		// A BLOB column comes back as an InputStream; readFully then read returning -1 proves
		// exactly three bytes.
		InputStream in = (InputStream)db.getObjectResult("SELECT b FROM lob_rows")[0][0];
		byte[] bytes = new byte[3];
		new DataInputStream(in).readFully(bytes);
		assertEquals("[0, 1, 2]", Arrays.toString(bytes));
		assertEquals(-1, in.read());
		ResultSet rs = db.querySql("SELECT c FROM lob_rows");
		assertTrue(rs.next());
		assertEquals("a\nb", db.getDatabaseTools().getClobString(rs.getClob(1)));
		db.close(rs);
	}

	@Test
	public void configWithoutLogElementParses() {
		DatabaseXMLConfig config = new DatabaseXMLConfig();
		config.setConfigFile(new ByteArrayInputStream(
				"<database><DefaultDatabase>d</DefaultDatabase><d><ConnectType>DATASOURCE</ConnectType></d></database>".getBytes()));
		config.parseXMLFile();
		assertEquals("DATASOURCE", config.parse().getConnecttype());
	}

	@Test
	public void blobWrittenToEverySelectedRow() {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The fake BLOB writes every row's bytes into the one shared buffer.
		final BLOB blob = new BLOB() {
			public OutputStream getBinaryOutputStream() {
				return out;
			}
		};
		final int[] rows = {2};
		ClassLoader cl = getClass().getClassLoader();
		// next returns true while rows[0] counts down: 2 gives true, 1 gives true, 0 gives false,
		// so two rows; any other method returns the blob.
		final ResultSet rs = (ResultSet)Proxy.newProxyInstance(cl, new Class[] {ResultSet.class},
				(p, m, a) -> m.getName().equals("next") ? (Object)(rows[0]-- > 0) : blob);
		Database fake = (Database)Proxy.newProxyInstance(cl, new Class[] {Database.class},
				(p, m, a) -> m.getReturnType() == ResultSet.class ? rs : null);
		// Two rows each get 7, 8; rows is reset to 2 before the SQL-less form writes 9 to both,
		// giving 7, 8, 7, 8, 9, 9.
		new DatabaseTools().updateBlob(new ByteArrayInputStream(new byte[] {7, 8}), "SELECT b FROM lob_rows", fake, 0);
		rows[0] = 2;
		new DatabaseTools().updateBlob(new ByteArrayInputStream(new byte[] {9}), fake, 0);
		assertEquals("[7, 8, 7, 8, 9, 9]", Arrays.toString(out.toByteArray()));
	}
}
