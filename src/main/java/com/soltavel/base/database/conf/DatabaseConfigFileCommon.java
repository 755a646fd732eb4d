/*
 * Names of the XML elements and accepted values that DatabaseXMLConfig reads from the database
 * configuration file, plus a helper that opens a scrollable, read-only Statement.
 */
package com.soltavel.base.database.conf;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * @see 数据库连接信息配置文件中使用的常量
 *
 */
public class DatabaseConfigFileCommon
{
    // ConnectType 是连接方式：DATASOURCE 或 POOL
    public final static String CONNECT_TYPE = "ConnectType";
    // DataBase 是数据库类型：ORACLE MYSQL SQLSERVER OTHER
    public final static String DATABASE = "DataBase";
    /**
     * parse upper-cases the DataBase text before storing it, so lower-case spellings in the file
     * still equal these values.
     */
    public final static String DATABASE_ORACLE = "ORACLE";
    public final static String DATABASE_MYSQL = "MYSQL";
    public final static String DATABASE_SQLSERVER = "SQLSERVER";
    public final static String DATABASE_OTHER = "OTHER";// 其他数据库
    /**
     * Keys passed to ReadXml.getNodeValue under the default database's node: lookup is read only
     * for DATASOURCE, and the pool entries that follow only for POOL.
     */
    public final static String LOOKUP = "lookup";
    public final static String POOL_NAME = "PoolName";
    public final static String JDBC_DRIVER = "JdbcDrivers";
    public final static String JDBC_URL = "JdbcUrl";
    public final static String USER_NAME = "UserName";
    public final static String PASSWORD = "Password";
    public final static String MAX_CONN = "MaxConn";
    public final static String CONNECTION_AUTOCOMMIT = "ConnectionAutoCommit";
    public final static String WAIT_CONNECTION_TIME = "WaitConnectionTime";
    public final static String CONNECTION_LIFT_TIME = "ConnectionLifetime";
    public final static String CHECK_POOL_TIME = "CheckPoolTime";
    public final static String MAX_STATEMENT = "MaxStatement";
    public final static String WAIT_STATEMENT_TIME = "WaitStatementTime";
    public final static String STATEMENT_LIFE_TIME = "StatementLifetime";
    public final static String CHECK_STATEMENT_POOL_TIME = "CheckStatementPoolTime";
    public final static String RESULTSET_FETCHSIZE = "ResultSetFetchSize";
    public final static String TEST_SQL = "TestSQL";
    public final static String THREAD_SLEEP_TIME = "ThreadSleepTime";
    public final static String SHOW_SQL = "showsql";
    // 是否在控制台打印输出SQL信息
    public final static String SHOW_SQL_TRUE = "true";
    public final static String SHOW_SQL_FALSE = "false";

    /**
     * parse stores this whenever showsql is anything other than true, ignoring case.
     */
    public final static String SHOW_SQL_DEFAULT = SHOW_SQL_FALSE;
    // 数据库访问方式
    public static final String CONNECT_TYPE_VALUEOF_DATASOURCE = "DATASOURCE";
    /**
     * parse compares ConnectType against these two values ignoring case; any other value reads
     * only ConnectType and DataBase.
     */
    public static final String CONNECT_TYPE_VALUEOF_POOL = "POOL";
    // 日志相关：

    public final static String SYSTEM_LOG = "log";
    public static final String SYSTEM_LOG_TYPE = "SystemLogType";
    /**
     * Child element read only when SystemLogType is NORMAL or overrideSystemOut.
     */
    public static final String SYSTEM_LOG_NORMALLOG = "NormalLog";// 日志结点
    public static final String SYSTEM_LOG_TYPE_LOG4J = "LOG4J";
    public static final String SYSTEM_LOG_TYPE_NORMAL = "NORMAL";// 普通日志
    public static final String SYSTEM_LOG_LOG_FILE = "LogFile";//日志文件
    public static final String SYSTEM_LOG_PRINT_TYPE = "PrintType";// 日志打印类型
    public static final String SYSTEM_LOG_SHOWTIME = "ShowTime";// 日志是否显示时间
    public static final String SYSTEM_LOG_LOG4JCONFIGFILE = "Log4jConfig";//log4j配置文件

    /**
     * Oracle date pattern: hh24 is the 24-hour clock and mi is minutes, since mm already means
     * month in Oracle.
     */
    public final static String DEFAULT_DATE_FORMAT_ORACLE = "yyyy-mm-dd hh24:mi:ss";

    public DatabaseConfigFileCommon()
    {
    }

    /*
     * 功能：创建可滚动、只读的数据库Statement 参数:Connection
     * 返回:Statement
     */
    public static Statement createStatement( Connection conn )
    {
        Statement stmt = null;

        try
        {
            // Scroll-insensitive results can be moved through freely without showing later
            // changes. On SQLException the trace is printed and null is returned; a null conn
            // throws NullPointerException, which is not caught.
            stmt = conn.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY );
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
        return stmt;
    }
}
