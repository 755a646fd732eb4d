/*
 * Builds the Database helper in DATASOURCE mode, where connections come from a MariaDB DataSource
 * bound under a JNDI name through Jetty's naming, and the XML arrives as a stream. The test runs a
 * few statements, then checks that closing a statement or a result set closes its connection, and
 * that the lookup name reaches the log file the XML names.
 */
package com.soltavel.base.pool.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soltavel.base.database.DBFactoryImpl;
import com.soltavel.base.interfaces.database.Database;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * DATASOURCE mode, the DataSource found by a JNDI lookup (Jetty's naming, as a container gives
 * it), the XML given as a stream, the log as overrideSystemOut.
 */
public class DataSourceModeTest {

	@Test
	public void dataSourceFoundByJndi() throws Exception {
		// A temporary log file, removed when the JVM exits.
		File log = File.createTempFile("datasource", ".log");
		log.deleteOnExit();
		// Creating the Resource binds the DataSource under the name the lookup element uses, so it
		// must happen before builderDatabase.
		new Resource("jdbc/datasource", new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/test?user=root"));
		String xml = "<database><DefaultDatabase>ds</DefaultDatabase><ds><ConnectType>DATASOURCE</ConnectType>"
				+ "<DataBase>MYSQL</DataBase><lookup>jdbc/datasource</lookup><ConnectionAutoCommit>TRUE</ConnectionAutoCommit></ds>"
				+ "<log><SystemLogType>overrideSystemOut</SystemLogType><NormalLog><LogFile>" + log.getPath()
				+ "</LogFile><PrintType>INFO</PrintType></NormalLog></log></database>";
		DBFactoryImpl factory = DBFactoryImpl.getFactory();
		factory.setInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		factory.builderFactory();
		factory.setDatabasetoolsClass("com.soltavel.base.database.DatabaseTools");
		Database db = factory.builderDatabase();

		db.execute("DROP TABLE IF EXISTS datasource_rows");
		assertEquals(0, db.execute("CREATE TABLE datasource_rows (id INT)"));
		assertEquals(1, db.execute("INSERT INTO datasource_rows VALUES (7)"));
		assertEquals("[[7]]", Arrays.deepToString(db.getStringResult("SELECT id FROM datasource_rows")));
		assertEquals(1, db.getRowCount("SELECT id FROM datasource_rows"));
		// Failing SQL gives -1 instead of an exception.
		assertEquals(-1, db.execute("DELETE FROM missing_table"));
		Statement st = db.getStatement();
		Connection con = st.getConnection();
		db.close(st);
		// In this mode closing a statement also closes the connection it came from.
		assertTrue(con.isClosed());
		ResultSet rs = db.querySql("SELECT id FROM datasource_rows");
		Statement raw = rs.getStatement();
		con = raw.getConnection();
		db.close(rs);
		assertTrue(con.isClosed());
		// The pool is expected to return the very statement it is given.
		assertSame(raw, DataSourceStatementPool.getInstance().getStatementProxyFromStatement(raw));
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text, text.contains("jdbc/datasource"));
		// Destroying the singleton factory lets other tests build their own.
		factory.destory();
	}
}
