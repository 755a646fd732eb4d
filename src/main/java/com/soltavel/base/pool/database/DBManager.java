/*
 * Gives the whole process one place to get and return JDBC connections and statements, either from
 * its own pools or from a JNDI data source, as the configured connect type chooses. Setup runs
 * through initDBManager. An XML source (a file name or a stream) is parsed into the config object
 * and logging is built. For "POOL", the driver is then registered, the connection and statement
 * pools are created and a checker thread is started. For "DATASOURCE", a JNDI lookup is done and a
 * statement helper is obtained. The get and free methods each branch on the connect type, so the
 * config must be in place before they are called.
 */
package com.soltavel.base.pool.database;

import com.soltavel.base.database.conf.DBPoolConfigInfo;
import com.soltavel.base.database.conf.DatabaseXMLConfig;
import com.soltavel.base.interfaces.log.Log;
import com.soltavel.base.interfaces.pool.PoolManager;
import com.soltavel.base.log.LogFactory;
import com.soltavel.base.log.SystemOut;
import com.soltavel.base.util.StringClass;
import com.soltavel.system.common.SystemCommonObjectImpl;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * A singleton whose settings all live in one DBPoolConfigInfo object and whose runtime resources
 * (driver, pools, checker thread, data source) are built from it during init.
 */
public class DBManager implements PoolManager {

	/**
	 * Created eagerly when the class loads; destroy sets it to null, so getInstance returns null
	 * after that.
	 */
	private static DBManager instance = new DBManager();

	/**
	 * Holds the last argument given to initDBManager so that the private overload can choose how
	 * to read the configuration.
	 */
	private Object configFileObject = null;

	/**
	 * Shared by all instances. When no config source is given, init does not assign it, so it must
	 * be set through setLog beforehand for the log.info calls in setInitStatus to work.
	 */
	private static Log log = null;

	/**
	 * Registry checked in setDatabaseConfig for a LogFactory that is already shared under a fixed
	 * key.
	 */
	private static SystemCommonObjectImpl systemCommonObjectImpl = new SystemCommonObjectImpl();

	private static LogFactory logFactory = null;

	private DatabaseXMLConfig databaseXMLConfig = new DatabaseXMLConfig();

	/**
	 * Connect types are compared with equalsIgnoreCase, so "pool" and "DataSource" also match.
	 */
	private static final String CONNECT_TYPE_VALUEOF_DATASOURCE = "DATASOURCE";

	private static final String CONNECT_TYPE_VALUEOF_POOL = "POOL";

	private static final String SYSTEM_LOG_TYPE_NORMAL = "NORMAL";

	/**
	 * Set by loadDrivers when the class loads and instantiates, and deregistered from
	 * DriverManager in release.
	 */
	private Driver driver = null;

	private DBConnectionPool connectionpool = null;

	private DBStatementPool dBStatementPool = null;

	private DBCheckPoolThread dBCheckPoolThread = null;

	private DataSourceStatementPool dataSourceStatementPool = null;

	private Context context = null;

	private DataSource dataSource = null;

	/**
	 * Starts empty and is replaced as a whole by setDatabaseConfig, so property setters called
	 * before a file or stream init are lost when the XML is parsed.
	 */
	private DBPoolConfigInfo dBPoolConfigInfo = new DBPoolConfigInfo();

	/**
	 * Replaces the whole config object, so any values set earlier through the single-property
	 * setters no longer apply.
	 */
	public void setDBPoolConfigInfo(DBPoolConfigInfo dBPoolConfigInfo) {
		this.dBPoolConfigInfo = dBPoolConfigInfo;
	}

	public DBPoolConfigInfo getDBPoolConfigInfo() {
		return dBPoolConfigInfo;
	}

	public void setDriver(Driver driver) {
		this.driver = driver;
	}

	public Driver getDriver() {
		return driver;
	}

	public void setDBConnectionPool(DBConnectionPool connectionpool) {
		this.connectionpool = connectionpool;
	}

	public DBConnectionPool getDBConnectionPool() {
		return connectionpool;
	}

	public void setDBStatementPool(DBStatementPool dBStatementPool) {
		this.dBStatementPool = dBStatementPool;
	}

	public DBStatementPool getDBStatementPool() {
		return dBStatementPool;
	}

	public void setDBCheckPoolThread(DBCheckPoolThread dBCheckPoolThread) {
		this.dBCheckPoolThread = dBCheckPoolThread;
	}

	public DBCheckPoolThread getDBCheckPoolThread() {
		return dBCheckPoolThread;
	}

	public DataSourceStatementPool getDataSourceStatementPool() {
		return dataSourceStatementPool;
	}

	public void setDataSourceStatementPool(
			DataSourceStatementPool dataSourceStatementPool) {
		this.dataSourceStatementPool = dataSourceStatementPool;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setConnecttype(String connecttype) {
		dBPoolConfigInfo.setConnecttype(connecttype);
	}

	public String getConnecttype() {
		return dBPoolConfigInfo.getConnecttype();
	}

	public void setDatabasename(String databasename) {
		dBPoolConfigInfo.setDatabasename(databasename);
	}

	public String getDatabasename() {
		return dBPoolConfigInfo.getDatabasename();
	}

	public void setLookup(String lookup) {
		dBPoolConfigInfo.setLookup(lookup);
	}

	public String getLookup() {
		return dBPoolConfigInfo.getLookup();
	}

	public void setPoolname(String poolname) {
		dBPoolConfigInfo.setPoolname(poolname);
	}

	public String getPoolname() {
		return dBPoolConfigInfo.getPoolname();
	}

	public void setJdbcdrivers(String jdbcdrivers) {
		dBPoolConfigInfo.setJdbcdrivers(jdbcdrivers);
	}

	public String getJdbcdrivers() {
		return dBPoolConfigInfo.getJdbcdrivers();
	}

	public void setJdbcurl(String jdbcurl) {
		dBPoolConfigInfo.setJdbcurl(jdbcurl);
	}

	public String getJdbcurl() {
		return dBPoolConfigInfo.getJdbcurl();
	}

	public void setUsername(String username) {
		dBPoolConfigInfo.setUsername(username);
	}

	public String getUsername() {
		return dBPoolConfigInfo.getUsername();
	}

	public void setPassword(String password) {
		dBPoolConfigInfo.setPassword(password);
	}

	public String getPassword() {
		return dBPoolConfigInfo.getPassword();
	}

	public void setMaxconn(String maxConn) {
		dBPoolConfigInfo.setMaxconn(maxConn);
	}

	public String getMaxconn() {
		return dBPoolConfigInfo.getMaxconn();
	}

	/**
	 * Stored upper-cased; a null argument throws NullPointerException from toUpperCase.
	 */
	public void setConnectionautocommit(String connectionautocommit) {
		dBPoolConfigInfo.setConnectionautocommit(connectionautocommit
				.toUpperCase());
	}

	public String getConnectionautocommit() {
		return dBPoolConfigInfo.getConnectionautocommit();
	}

	public void setWaitconnectiontime(long waitconnectiontime) {
		dBPoolConfigInfo.setWaitconnectiontime(waitconnectiontime);
	}

	public long getWaitconnectiontime() {
		return dBPoolConfigInfo.getWaitconnectiontime();
	}

	public void setConnectionlifttime(long connectionlifttime) {
		dBPoolConfigInfo.setConnectionlifttime(connectionlifttime);
	}

	public long getConnectionlifttime() {
		return dBPoolConfigInfo.getConnectionlifttime();
	}

	public void setCheckconnectionpooltime(long checkconnectionpooltime) {
		dBPoolConfigInfo.setCheckconnectionpooltime(checkconnectionpooltime);
	}

	public long getCheckconnectionpooltime() {
		return dBPoolConfigInfo.getCheckconnectionpooltime();
	}

	public void setMaxstatement(int maxstatement) {
		dBPoolConfigInfo.setMaxstatement(maxstatement);
	}

	public int getMaxstatement() {
		return dBPoolConfigInfo.getMaxstatement();
	}

	public void setWaitstatementtime(long waitstatementtime) {
		dBPoolConfigInfo.setWaitstatementtime(waitstatementtime);
	}

	public long getWaitstatementtime() {
		return dBPoolConfigInfo.getWaitstatementtime();
	}

	public void setStatementlifttime(long statementlifttime) {
		dBPoolConfigInfo.setStatementlifttime(statementlifttime);
	}

	public long getStatementlifttime() {
		return dBPoolConfigInfo.getStatementlifttime();
	}

	public void setCheckstatementpooltime(long checkstatementpooltime) {
		dBPoolConfigInfo.setCheckstatementpooltime(checkstatementpooltime);
	}

	public long getCheckstatementpooltime() {
		return dBPoolConfigInfo.getCheckstatementpooltime();
	}

	public void setResultsetfetchsize(int resultsetfetchsize) {
		dBPoolConfigInfo.setResultsetfetchsize(resultsetfetchsize);
	}

	public int getResultsetfetchsize() {
		return dBPoolConfigInfo.getResultsetfetchsize();
	}

	public void setTestSql(String testSql) {
		dBPoolConfigInfo.setTestSql(testSql);
	}

	public String getTestSql() {
		return dBPoolConfigInfo.getTestSql();
	}

	public void setThreadsleeptime(long threadsleeptime) {
		dBPoolConfigInfo.setThreadsleeptime(threadsleeptime);
	}

	public long getThreadsleeptime() {
		return dBPoolConfigInfo.getThreadsleeptime();
	}

	public void setShowSql(String showSql) {
		dBPoolConfigInfo.setShowsql(showSql);
	}

	public String getShowSql() {
		return dBPoolConfigInfo.getShowsql();
	}

	public void setSystemlogtype(String str) {
		dBPoolConfigInfo.setSystemlogtype(str);
	}

	public String getSystemlogtype() {
		return dBPoolConfigInfo.getSystemlogtype();
	}

	public void setLogfile(String logfile) {
		dBPoolConfigInfo.setLogfile(logfile);
	}

	public String getLogfile() {
		return dBPoolConfigInfo.getLogfile();
	}

	public void setLogprinttype(String logprinttype) {
		dBPoolConfigInfo.setLogprinttype(logprinttype);
	}

	public String getLogprinttype() {
		return dBPoolConfigInfo.getLogprinttype();
	}

	public void setShowtime(String time) {
		dBPoolConfigInfo.setShowtime(time);
	}

	public String getShowtime() {
		return dBPoolConfigInfo.getShowtime();
	}

	public void setLog4jConfigfile(String log4jConfigfile) {
		dBPoolConfigInfo.setLog4jConfigfile(log4jConfigfile);
	}

	public String getLog4jConfigfile() {
		return dBPoolConfigInfo.getLog4jConfigfile();
	}

	public static DBManager getInstance() {
		return instance;
	}

	/**
	 * Records the config source and runs setup while holding the instance lock; calling it again
	 * reparses and rebuilds the pools.
	 */
	public synchronized void initDBManager(Object configFileName) {
		this.configFileObject = configFileName;
		this.initDBManager();
	}

	// Config source may be absent, a file name or an input stream
	private synchronized void initDBManager() {
		// Null means the values already set through the setters are used as they are. A source
		// that is neither a String nor an InputStream causes nothing to happen.
		if (configFileObject == null) {
			init();
		} else if (configFileObject instanceof String) {
			init((String) configFileObject);
		} else if (configFileObject instanceof InputStream) {
			init((InputStream) configFileObject);
		}
	}

	private DBManager() {
	}

	/**
	 * Skips XML parsing and log building, so the connect type and the pool settings must already
	 * have been set.
	 */
	private void init() {
		setInitStatus();
	}

	/**
	 * The order matters: parse first, then copy the parsed values and build the log, then use
	 * those values to build the pools or data source.
	 */
	private void init(String configFileName) {
		databaseXMLConfig.setConfigFile(configFileName);
		databaseXMLConfig.parseXMLFile();
		setDatabaseConfig();
		setInitStatus();
	}

	private void init(InputStream inputStream) {
		databaseXMLConfig.setConfigFile(inputStream);
		databaseXMLConfig.parseXMLFile();
		setDatabaseConfig();
		setInitStatus();
	}

	/**
	 * Loads the driver class named by jdbcdrivers by reflection and registers it with
	 * DriverManager. Any failure is only logged, so setup goes on without a registered driver.
	 */
	private synchronized void loadDrivers() {
		try {
			driver = (Driver) Class.forName(this.getJdbcdrivers()).newInstance();
			DriverManager.registerDriver(driver);
			log.info("成功注册JDBC驱动程序" + this.getJdbcdrivers());
		} catch (Exception e) {
			log.info("无法注册JDBC驱动程序: " + this.getJdbcdrivers() + ", 错误: "
					+ e);
		}
	}

	private synchronized void createPools() {

		// This check only logs; pool creation continues either way.
		if (this.getJdbcdrivers() == null) {
			log.info("没有为连接池指定URL");
		}
		int maxConn = 0;
		int maxStatement = 0;
		try {
			// maxconn is kept as text. A value such as "abc" is logged and treated as 0.
			maxConn = Integer.parseInt(getMaxconn());
		} catch (NumberFormatException e) {
			log.info("错误的最大连接数限制: " + getMaxconn());
			maxConn = 0;
		}
		try {
			maxStatement = getMaxstatement();
		} catch (NumberFormatException e) {
			log.info("错误的最大Statement数限制: " + getMaxstatement());
			maxStatement = 0;
		}

		// The pool receives the whole config object as well as the individual values read from it.
		connectionpool = DBConnectionPool.getInstance(dBPoolConfigInfo,
				this.getPoolname(), this.getJdbcurl(), this.getUsername(),
				this.getPassword(), maxConn, this.getConnectionautocommit(),
				maxStatement, this.getConnectionlifttime(),
				this.getCheckconnectionpooltime());
		// The statement pool is sized for every connection at its per-connection limit. For
		// example, maxconn 10 and maxstatement 20 give 200. A maxconn of 0 gives 0, no limit.
		dBStatementPool = DBStatementPool.getInstance(maxConn * maxStatement,
				this.getStatementlifttime(), this.getCheckstatementpooltime());
		// The checker thread gets both pools and both check intervals, and it sleeps
		// threadsleeptime between passes. A thread from an earlier call is stopped first.
		if (dBCheckPoolThread != null) {
			dBCheckPoolThread.stopThread();
		}
		dBCheckPoolThread = new DBCheckPoolThread(connectionpool, dBStatementPool,
				this.getCheckconnectionpooltime(), this
						.getCheckstatementpooltime(), this.getThreadsleeptime());
		dBCheckPoolThread.start();
		log.info("成功创建连接池" + this.getPoolname());

	}

	/**
	 * In POOL mode the connection goes back to the pool; in DATASOURCE mode it is closed, and
	 * close errors are only logged. Any other connect type leaves the connection untouched.
	 */
	public void freeConnection(Connection con) {
		if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_POOL)) {
			connectionpool.checkIn(con);
		} else if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_DATASOURCE)) {
			try {
				con.close();
			} catch (Exception e) {
				log.info(e);
			}
		}
	}

	/**
	 * In POOL mode it waits up to waitconnectiontime for a pooled connection. It returns null when
	 * there is no pool, when the data source fails, or when the connect type is neither value.
	 */
	public Connection getConnection() {
		if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_POOL)) {
			if (connectionpool != null) {
				return connectionpool.checkOut(this.getWaitconnectiontime());
			} else {
				log.info("没有找到连接池：" + this.getPoolname());
			}
		} else if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_DATASOURCE)) {
			Connection con = null;
			try {
				con = dataSource.getConnection();
				// Autocommit is on only when the configured text equals TRUE, ignoring case; any
				// other value, for example "yes", turns it off.
				if (StringClass.getString(this.getConnectionautocommit())
						.equalsIgnoreCase("TRUE")) {
					con.setAutoCommit(true);
				} else {
					con.setAutoCommit(false);
				}
				return con;
			} catch (Exception e) {
				log.info("从数据源中获取连接出错:" + e);
				// con is non-null here only when setAutoCommit failed after a connection was
				// obtained; that connection is handed to freeConnection rather than returned.
				if (con != null) {
					freeConnection(con);
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns a statement together with its connection. In POOL mode the connection pool creates
	 * it within waitconnectiontime; in DATASOURCE mode a fresh connection is wrapped by the data
	 * source statement helper. Failures give null.
	 */
	public Statement getConnectionStatement() {
		if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_POOL)) {
			if (connectionpool != null) {
				return connectionpool.createStatement(this
						.getWaitconnectiontime());
			} else {
				log.info("没有找到连接池：" + this.getPoolname());
			}
		} else if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_DATASOURCE)) {
			try {
				Connection con = getConnection();
				return dataSourceStatementPool.createStatement(con);
			} catch (Exception e) {
				log.info("从数据源中获取连接出错:" + e);
				return null;
			}
		}
		return null;
	}

	/**
	 * Unlike the other methods, every type other than POOL takes the data source path here, so an
	 * unknown type still calls dataSourceStatementPool.
	 */
	public void freeStatement(Statement statement) {
		if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_POOL)) {
			dBStatementPool.checkIn(statement);
		} else {
			try {
				dataSourceStatementPool
						.closeStatement(statement);
			} catch (Exception e) {
				log.info(e);
			}
		}
	}

	/**
	 * In POOL mode the statement pool is given the connection pool so it can draw a connection
	 * itself, waiting up to waitstatementtime. In DATASOURCE mode it delegates to
	 * getConnectionStatement.
	 */
	public Statement getStatement() {
		if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_POOL)) {
			if (dBStatementPool != null) {
				return dBStatementPool.checkOut(connectionpool, this
						.getWaitstatementtime());
			} else {
				log.info("没有找到Statement池：");
			}
		} else if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_DATASOURCE)) {
			try {
				return getConnectionStatement();
			} catch (Exception e) {
				log.info("从数据源中获取Statement出错:" + e);
				return null;
			}
		}
		return null;
	}

	/**
	 * Replaces the config with the parsed XML, sets up logging, and in DATASOURCE mode resolves
	 * the JNDI data source.
	 */
	private synchronized void setDatabaseConfig() {

		dBPoolConfigInfo = databaseXMLConfig.parse();

		logFactory = (LogFactory) systemCommonObjectImpl
				.getObject("SOLTAVEL_SYSTEM_COMMONOBJECT_LogFactory");

		// A LogFactory already shared in the registry takes precedence; a separate database log is
		// built only when none is found.
		if (logFactory == null) {
			System.out.println("---------创建独立数据库日志-------");
			logFactory = LogFactory.getLogFactory();
			// The log type is upper-cased before the exact comparison with NORMAL, so "normal"
			// also selects the plain file log.
			if (this.getSystemlogtype().toUpperCase().equals(
					SYSTEM_LOG_TYPE_NORMAL)) {
				logFactory.builderFactory(this.getLogfile(), this
						.getLogprinttype(), this.getShowtime());
				System.out.println("日志类型 : " + this.getSystemlogtype());
				System.out.println("日志文件 :" + this.getLogfile());
			} else if (this.getSystemlogtype().equalsIgnoreCase(
					"overrideSystemOut")) {
				// System.out is redirected to the log file in append mode before the factory is
				// built on top of it.
				SystemOut systemOut = new SystemOut();
				systemOut.setFilename(this.getLogfile());
				systemOut.setAppendFlag(true);
				systemOut.changeOut();
				logFactory.builderFactorySystemOut(this.getLogfile(), this
						.getLogprinttype(), this.getShowtime());
				System.out.println("日志类型 : " + this.getSystemlogtype());
				System.out.println("日志文件 :" + this.getLogfile());
			} else {
				// Any other log type is treated as log4j, with its config file resolved relative
				// to the real path of this class.
				String curpath = StringClass.getRealPath(this.getClass(),
						null, null);
				String fname = StringClass.getFormatPath(curpath + "/"
						+ this.getLog4jConfigfile());
				logFactory.builderFactory(fname);
				System.out.println("日志类型 : " + this.getSystemlogtype());
			}
		}
		log = logFactory.builderLog();
		log.getLogger("soltavel DatabaseManager");
		// If the lookup fails, the error is logged and dataSource stays null; getConnection's
		// catch then logs and returns null.
		if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_DATASOURCE)) {
			try {
				context = new InitialContext();
				dataSource = (DataSource) context.lookup(this.getLookup());
			} catch (Exception e) {
				log.info("Create DataSource Error ", e);
			}
		}
	}

	/**
	 * Logs a summary of the active settings, then builds the runtime resources for the chosen
	 * connect type. Other connect types build nothing.
	 */
	private synchronized void setInitStatus() {
		if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_POOL)) {

			StringBuffer sb = new StringBuffer();
			sb
					.append("\n\n+------------------- 连接池属性 -----------------------+\n\n");
			sb.append("数据库类型 : " + this.getDatabasename() + "  \n");
			sb.append("连接池名 : " + this.getPoolname() + "  \n");
			sb.append("JDBC驱动 : " + this.getJdbcdrivers() + "  \n");
			sb.append("JDBC URL : " + this.getJdbcurl() + "  \n");
			sb.append("连接用户名 : " + this.getUsername() + "  \n");
			sb.append("允许最大连接数 : " + this.getMaxconn() + "  \n");
			sb.append("Connection Auto Commit : "
					+ this.getConnectionautocommit() + "  \n");
			sb.append("在未取得Connection后的最大等待时间 : "
					+ this.getWaitconnectiontime() + "  \n");
			sb.append("单个连接生存时间 : " + this.getConnectionlifttime() + "  \n");
			sb.append("检查连接池的时间间隔 : " + this.getCheckconnectionpooltime()
					+ "  \n");
			sb
					.append("每个连接允许最大Statement数 : " + this.getMaxstatement()
							+ "  \n");
			sb.append("在未取得Statement后的最大等待时间 : "
					+ this.getWaitstatementtime() + "  \n");
			sb
					.append("单个Statement生存时间 : " + this.getStatementlifttime()
							+ "  \n");
			sb.append("检查Statement池的时间间隔 : "
					+ this.getCheckstatementpooltime() + "  \n");
			// A fetch size of -1 or below is shown as Default; 0 and above are printed as they
			// are.
			if (this.getResultsetfetchsize() > -1) {
				sb.append("ResultSet FetchSize : "
						+ this.getResultsetfetchsize() + "  \n");
			} else {
				sb.append("ResultSet FetchSize : Default  \n");
			}
			sb.append("检查池的线程等待时间间隔 : " + this.getThreadsleeptime() + "  \n");
			sb.append("是否打印SQL : " + this.getShowSql() + "  \n");
			sb
					.append("\n+---------------------------------------------------+\n");
			log.info(sb.toString());

			// The driver is registered before the pools are created.
			this.loadDrivers();
			this.createPools();
		} else if (this.getConnecttype().equalsIgnoreCase(
				CONNECT_TYPE_VALUEOF_DATASOURCE)) {
			StringBuffer sb = new StringBuffer();
			sb
					.append("\n\n+------------------- 数据源属性 -----------------------+\n\n");
			sb.append("数据库类型：" + this.getDatabasename() + "  \n");
			sb.append("数据源名称：" + this.getLookup() + "  \n");
			sb.append("Connection Auto Commit : "
					+ this.getConnectionautocommit() + "  \n");
			sb.append("是否打印SQL : " + this.getShowSql() + "  \n");
			sb
					.append("\n+---------------------------------------------------+\n");
			// DATASOURCE mode only needs the statement helper; no driver, pools or checker thread
			// are created.
			dataSourceStatementPool = DataSourceStatementPool.getInstance();
			log.info(sb.toString());
		}
	}

	public String getDatabaseName() {
		return this.getDatabasename();
	}

	public static Log getLog() {
		return log;
	}

	public static void setLog(Log log) {
		DBManager.log = log;
	}

	/**
	 * Destroys the statement pool before the connection pool and then deregisters the driver. It
	 * does not stop the checker thread; destroy does that.
	 */
	public synchronized void release() {

		if (dBStatementPool != null) {
			dBStatementPool.destroy();
		}
		if (connectionpool != null) {
			connectionpool.destroy();
		}

		try {
			if (driver != null) {
				DriverManager.deregisterDriver(driver);
				log.info("撤销JDBC驱动程序 " + driver.getClass().getName()
						+ "的注册");
			}
		} catch (SQLException e) {
			// A deregistration failure is logged together with its exception, and release still
			// returns normally.
			log.info("无法撤销下列JDBC驱动程序的注册: "
					+ driver.getClass().getName(), e);
		}
	}

	/**
	 * Stops the checker thread before release tears down the pools that thread was given. It then
	 * clears the config source, the shared log and the singleton, so a later getInstance returns
	 * null.
	 */
	public void destroy() {
		if (dBCheckPoolThread != null) {
			dBCheckPoolThread.stopThread();
			dBCheckPoolThread = null;
			log.info("摧毁DBCheckPoolThread线程");
		}
		release();
		configFileObject = null;
		log = null;
		instance = null;
	}
}
