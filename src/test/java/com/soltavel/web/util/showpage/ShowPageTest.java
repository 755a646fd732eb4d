/*
 * Tests ShowPage over 12 rows, held both as a String[][] and as a MariaDB table created by table()
 * through the example webapp's database.xml, so both sources can be checked against the same ids.
 * Request parameters drive paging and search. showpage counts pages from 0, so showpage 1 at 5
 * rows a page gives ids 6 to 10. Other tests check the SQL rewrite for each database name,
 * Hibernate native query paging, the table and query form HTML, escaping of the search value, and
 * ShowPageTools' key value parsing.
 */
package com.soltavel.web.util.showpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltavel.base.database.DBFactoryImpl;
import com.soltavel.base.interfaces.database.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ShowPageTest {
	/**
	 * Each row is {id, name}. Names below 10 are padded to n01 to n09, so a contains-search for n1
	 * matches only n10 to n12.
	 */
	private static final String[][] ROWS = new String[12][];

	@BeforeClass
	public static void table() {
		StringBuffer insert = new StringBuffer("INSERT INTO page_rows VALUES ");
		for (int i = 1; i <= 12; i++) {
			ROWS[i - 1] = new String[] {String.valueOf(i), (i < 10 ? "n0" : "n") + i};
			// Builds one multi-row INSERT with the same names as ROWS.
			insert.append(i == 1 ? "" : ",").append("(" + i + ",'" + ROWS[i - 1][1] + "')");
		}
		DBFactoryImpl factory = DBFactoryImpl.getFactory();
		factory.setResolvedConfigFile("example/WEB-INF/classes/database.xml");
		factory.setDatabasetoolsClass("com.soltavel.base.database.DatabaseTools");
		// The factory is a singleton, so each later builderDatabase call gets a database from this
		// configuration.
		factory.builderFactory();
		Database database = factory.builderDatabase();
		// Dropped first so that every run starts with exactly these 12 rows.
		database.execute("DROP TABLE IF EXISTS page_rows");
		database.execute("CREATE TABLE page_rows (id INT PRIMARY KEY, name VARCHAR(20))");
		database.execute(insert.toString());
	}

	/**
	 * Parameters come in name, value pairs.
	 */
	private static MockHttpServletRequest request(String method, String... parameters) {
		MockHttpServletRequest request = new MockHttpServletRequest(method, "/list.jsp");
		for (int i = 0; i < parameters.length; i += 2) {
			request.setParameter(parameters[i], parameters[i + 1]);
		}
		return request;
	}

	private static Database database() {
		Database database = DBFactoryImpl.getFactory().builderDatabase();
		database.setTablename("page_rows");
		// Ordering by id keeps the pages stable between runs.
		database.setAddons("ORDER BY id");
		return database;
	}

	/**
	 * Runs the paging, then collects the id column; a null result gives an empty list.
	 */
	private static List ids(ShowPage page) {
		page.page();
		List ids = new ArrayList();
		for (int i = 0; page.getResult() != null && i < page.getResult().length; i++) {
			ids.add(page.getResult()[i][0]);
		}
		return ids;
	}

	private static List ids(String... ids) {
		List list = new ArrayList();
		for (int i = 0; i < ids.length; i++) {
			list.add(ids[i]);
		}
		return list;
	}

	@Test
	public void staticArrayPagingAndQuickSearch() {
		ShowPage page = new ShowPage();
		page.setInit(request("GET", "showpage", "1"), ROWS, 5, true);
		assertEquals(ids("6", "7", "8", "9", "10"), ids(page));
		// Twelve rows at five a page make three pages.
		assertEquals(3, page.getPagecount());

		page = new ShowPage();
		// For an array, queryfield is a column index. Without querytype the value is matched as a
		// substring, giving n10 to n12.
		page.setInit(request("POST", "queryfield", "1", "queryvalue", "n1"), ROWS, 5, true);
		assertEquals(ids("10", "11", "12"), ids(page));
		page = new ShowPage();
		// querytype 1 asks for an exact match, and no name equals n1.
		page.setInit(request("POST", "queryfield", "1", "queryvalue", "n1", "querytype", "1"), ROWS, 5, true);
		assertEquals(ids(), ids(page));
		page = new ShowPage();
		// With two rows a page the three matches split into n10, n11 and then n12, and this
		// request gets the page holding only 12.
		page.setInit(request("POST", "queryfield", "1", "queryvalue", "n1", "showpage1", "2", "row", "2"), ROWS, 5, true);
		assertEquals(ids("12"), ids(page));

		// only the rows of the asked page, with the whole count
		page = new ShowPage();
		// Only the asked page's rows are passed, with 12 as the whole count, so showpage 2, the
		// third page, shows them as they are.
		page.setInit(request("GET", "showpage", "2"), new String[][] {ROWS[10], ROWS[11]}, 12, 5, false);
		assertEquals(ids("11", "12"), ids(page));
	}

	@Test
	public void databasePagingAndQuickSearchOnMariaDb() {
		ShowPage page = new ShowPage();
		page.setInit(request("GET", "showpage", "1"), database(), 5, true);
		assertEquals(ids("6", "7", "8", "9", "10"), ids(page));
		assertEquals(12, page.getRowcount());

		page = new ShowPage();
		// For a database, queryfield names the column instead of giving an index.
		page.setInit(request("POST", "queryfield", "name", "queryvalue", "n1"), database(), 5, true);
		assertEquals(ids("10", "11", "12"), ids(page));
		page = new ShowPage();
		page.setInit(request("GET", "queryfield", "name", "queryvalue", "n07", "querytype", "1"), database(), 5, true);
		assertEquals(ids("7"), ids(page));
		page = new ShowPage();
		// With the last argument false the search is not applied, and all 12 rows are counted.
		page.setInit(request("GET", "queryfield", "name", "queryvalue", "n1"), database(), 5, false);
		assertEquals(12, page.getRowcount());
	}

	/**
	 * Builds the page SQL for the given database name, page 1 at 5 rows; id is the key the SQL
	 * Server rewrite uses in its NOT IN subquery.
	 */
	private static String rewrite(String databaseName, String condition) {
		Database database = database();
		database.setFields("id");
		database.setFields("name");
		database.setCondition(condition);
		database.setDatabaseName(databaseName);
		ShowPage page = new ShowPage();
		page.setSqlServerSqlRecombine("id");
		page.setInit(request("GET", "showpage", "1"), database, 5, false);
		page.page();
		return page.getSql();
	}

	@Test
	public void oracleSqlServerAndDefaultRewrites() {
		// For Oracle, page 1 of 5 rows becomes ROWNUM 6 to 10 around the original query.
		assertEquals("SELECT id,name FROM (SELECT ROWNUM SHIWEISNOICSSHOWPAGEROWNUMID, id,name FROM page_rows WHERE id > 0 ORDER BY id )"
				+ " WHERE SHIWEISNOICSSHOWPAGEROWNUMID BETWEEN 6 AND 10", rewrite("ORACLE", "id > 0"));
		// the rows skipped are the first of the same filtered, ordered query
		assertEquals("SELECT TOP 10  id,name FROM page_rows WHERE id > 0  AND (ID NOT IN (SELECT TOP 5 ID FROM page_rows WHERE id > 0 ORDER BY id)) ORDER BY id",
				rewrite("SQLSERVER", "id > 0"));
		// With no condition, the NOT IN clause becomes the whole WHERE.
		assertEquals("SELECT TOP 10  id,name FROM page_rows  WHERE (ID NOT IN (SELECT TOP 5 ID FROM page_rows ORDER BY id)) ORDER BY id",
				rewrite("SQLSERVER", ""));
		// Any other name leaves the query unpaged.
		assertEquals("SELECT id,name FROM page_rows WHERE id > 0  ORDER BY id", rewrite("OTHER", "id > 0"));
	}

	@Test
	public void hibernateNativeQueryPaging() {
		SessionFactory factory = new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:mariadb://localhost:3306/test")
				.setProperty("hibernate.connection.username", "root")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.MariaDB103Dialect")
				.buildSessionFactory();
		Session session = factory.openSession();
		try {
			ShowPage page = new ShowPage();
			// The converter turns Hibernate's Object[] rows into strings; 12 is the total row
			// count and 5 the page size.
			page.setInitHibernate3(request("GET", "showpage", "1"), session.createSQLQuery("SELECT id, name FROM page_rows ORDER BY id"),
					list -> {
						String[][] rows = new String[list.size()][];
						for (int i = 0; i < rows.length; i++) {
							Object[] row = (Object[]) list.get(i);
							rows[i] = new String[] {String.valueOf(row[0]), (String) row[1]};
						}
						return rows;
					}, 12, 5);
			assertEquals(ids("6", "7", "8", "9", "10"), ids(page));
		} finally {
			session.close();
			factory.close();
		}
	}

	@Test
	public void tableVariantsAndQueryForms() {
		ShowPage page = new ShowPage();
		// With no parameters and two rows a page, the 12 rows make six pages, which the footer
		// reports with the record count.
		page.setInit(request("GET"), ROWS, 2, true);
		page.page();
		// The handle is set after page() and still changes the rows written, so the table shows
		// first instead of n02.
		page.setShowPageResultHandle(result -> new String[][] {{"0", "first"}});
		String[][] cols = {{"1", "Name"}};
		String html = page.getTableString(cols, true);
		assertTrue(html, html.contains("<th class=\"default\" align=\"center\">Name</th>") && html.contains(">first</td>"));
		assertFalse(html, html.contains(">n02</td>"));
		assertTrue(html, html.contains("<form name=\"defaulttable\" method=\"post\" action=\"/list.jsp?method=post&querytype=2\""));
		assertTrue(html, html.contains("共有6页&nbsp;12条记录"));
		html = page.getTableString(cols, 0, true, new String[] {"100"});
		assertTrue(html, html.contains("<th class=\"default\" align=\"center\" width=\"50\">Name</th>"));
		assertTrue(html, html.contains(">first</td><input type=\"hidden\" id=\"showPageTrIddefaulttable0HiddenKeyValue\" value=\"0\" >"));
		html = page.getTableString(new String[][] {{"1", "Name"}, {"0", "Id"}}, 0, true, new String[] {"5%", "100%"});
		assertTrue(html, html.contains("width=\"4%\">Name</th>") && html.contains("width=\"95%\">Id</th>"));
		html = page.getTableString(cols, 0, false, true);
		assertTrue(html, html.contains("name=\"radioColFlagdefaulttable\" value=\"0\"") && html.contains(">first</td>"));
		html = page.getTableString(cols, 0, true, true, null);
		assertTrue(html, html.contains("name=\"checkboxColFlagdefaulttable\" value=\"0\"") && html.contains(">first</td>"));

		html = page.getQuery(cols, "", "main");
		// An empty URL falls back to the request's own URI and passes the page size as row=2.
		assertTrue(html, html.contains("target=\"main\" action=\"/list.jsp?method=post&row=2\""));
		assertTrue(html, html.contains("<option value=\"1\"selected>Name</option>"));
		assertTrue(page.getQuery(cols, "", "", 0).contains("<select class=\"defaultselect\" name=\"querytype\">"));
		// a query URL with its own query string takes the next parameters after "&"
		assertTrue(page.getQuery(cols, "/find.jsp?a=1", "main").contains("action=\"/find.jsp?a=1&method=post&row=2\""));
		assertTrue(page.getQuery(cols, "/find.jsp?a=1", "", 1).contains("action=\"/find.jsp?a=1&method=post&row=2\""));
	}

	@Test
	public void theSearchIsWrittenEscapedInEveryTable() {
		ShowPage page = new ShowPage();
		page.setInit(request("GET", "queryfield", "1", "queryvalue", "x\"y<b>"), ROWS, 2, true);
		page.page();
		String[][] cols = {{"1", "Name"}};
		String[] htmls = {page.getTableString(cols, true), page.getTableString(cols, 0, true, (String[]) null),
				page.getTableString(cols, 0, false, true), page.getTableString(cols, 0, true, true, null)};
		for (int i = 0; i < htmls.length; i++) {
			// The value is escaped both in the search input and in the paging links' query string.
			assertTrue(htmls[i], htmls[i].contains("value=\"x&quot;y&lt;b&gt;\" name=\"queryvalue\""));
			assertTrue(htmls[i], htmls[i].contains("&queryvalue=x&quot;y&lt;b&gt;&querytype=2"));
			assertFalse(htmls[i], htmls[i].contains("y<b>"));
		}
	}

	@Test
	public void theLastPageGroupWhenThePagesFillTheGroups() {
		// 10 rows, 2 a page: 5 pages, one group of 5
		ShowPage page = new ShowPage();
		// Ten rows at two a page make five pages, and showpage 4 is the last of them.
		page.setInit(request("GET", "showpage", "4", "tempstr", "1"), Arrays.copyOf(ROWS, 10), 2, true);
		page.page();
		String html = page.getTableString(new String[][] {{"1", "Name"}}, true);
		// The link for the next group keeps showpage 4, resets tempstr to 0 and sets fx to next.
		assertTrue(html, html.contains("&showpage=4&tempstr=0&fx=next"));
		assertTrue(html, html.contains("\">1</a>&nbsp;"));
	}

	@Test
	public void keyValuesOfTheChosenRows() {
		// Each bracketed value after the "(3)keyValue" prefix becomes one element, and a value
		// without brackets stays whole.
		assertArrayEquals(new String[] {"a", "b"}, ShowPageTools.getShowPageKeyValue("(3)keyValue[a][b]"));
		assertArrayEquals(new String[] {"5"}, ShowPageTools.getShowPageKeyValue("5"));
		assertArrayEquals(new String[] {"1", "3"}, ShowPageTools.getShowPageKeyValue(request("POST", "keyValue", "[1][3]")));
		// With no keyValue parameter, the result is a single empty string.
		assertArrayEquals(new String[] {""}, ShowPageTools.getShowPageKeyValue(request("POST")));
	}
}
