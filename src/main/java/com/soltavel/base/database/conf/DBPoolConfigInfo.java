/*
 * Plain holder for one database's pool or datasource settings and its log settings, filled by
 * DatabaseXMLConfig.parse. Fields keep their defaults unless parse reaches them: strings start
 * empty, connectionautocommit starts as FALSE, the times and statement count start at 0, and the
 * fetch size starts at -1.
 */
package com.soltavel.base.database.conf;

public class DBPoolConfigInfo
{
    /**
     * Holds the upper-cased ConnectType from parse. Only POOL and DATASOURCE lead parse to fill
     * more than this field, databasename and the log fields.
     */
    private String connecttype = "";
    /**
     * Upper-cased DataBase value, for example ORACLE or MYSQL.
     */
    private String databasename = "";

    /**
     * Filled only for DATASOURCE connections; the pool fields below are filled only for POOL
     * connections.
     */
    private String lookup = "";// 绑定池

    private String poolname = "";
    private String jdbcdrivers = "";
    private String jdbcurl = "";
    private String username = "";
    private String password = "";
    /**
     * Kept as the raw text from the file and not parsed as a number here.
     */
    private String maxconn = "";
    /**
     * Stored and returned upper-cased, so a file value of true reads back as TRUE.
     */
    private String connectionautocommit = "FALSE";
    private long waitconnectiontime = 0;
    private long connectionlifttime = 0;
    private long checkconnectionpooltime = 0;
    private int maxstatement = 0;
    private long waitstatementtime = 0;
    private long statementlifttime = 0;
    private long checkstatementpooltime = 0;
    /**
     * -1 marks a fetch size that was missing or not an integer in the file.
     */
    private int resultsetfetchsize = -1;
    private long threadsleeptime = 0;// 线程睡眠时间
    /**
     * In POOL mode parse keeps the value only if it equals true ignoring case, and stores false
     * otherwise; in DATASOURCE mode the text is kept as read.
     */
    private String showsql = "false";// 在控制台是否显示Sql语句
    /**
     * Statement text taken from the TestSQL element in both connection modes.
     */
    private String testSql = "";
    // 日志相关
    private String systemlogtype = "";// 系统日志类型
    /**
     * logfile, logprinttype and showtime are filled only when the log type is NORMAL or
     * overrideSystemOut; otherwise only log4jConfigfile is.
     */
    private String logfile = "";
    private String logprinttype = "";
    private String showtime = "";
    private String log4jConfigfile = "";

    public String getLog4jConfigfile()
    {
        return log4jConfigfile;
    }

    public void setLog4jConfigfile(String log4jConfigfile)
    {
        this.log4jConfigfile = log4jConfigfile;
    }

    public String getShowsql()
    {
        return showsql;
    }

    public void setShowsql(String showsql)
    {
        this.showsql = showsql;
    }

    public void setConnecttype(String connecttype)
    {
        this.connecttype = connecttype;
    }

    public String getConnecttype()
    {
        return connecttype;
    }

    public void setDatabasename(String databasename)
    {
        this.databasename = databasename;
    }

    public String getDatabasename()
    {
        return databasename;
    }

    public void setLookup(String lookup)
    {
        this.lookup = lookup;
    }

    public String getLookup()
    {
        return lookup;
    }

    public void setPoolname(String poolname)
    {
        this.poolname = poolname;
    }

    public String getPoolname()
    {
        return poolname;
    }

    public void setJdbcdrivers(String jdbcdrivers)
    {
        this.jdbcdrivers = jdbcdrivers;
    }

    public String getJdbcdrivers()
    {
        return jdbcdrivers;
    }

    public void setJdbcurl(String jdbcurl)
    {
        this.jdbcurl = jdbcurl;
    }

    public String getJdbcurl()
    {
        return jdbcurl;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUsername()
    {
        return username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public void setMaxconn(String maxconn)
    {
        this.maxconn = maxconn;
    }

    public String getMaxconn()
    {
        return maxconn;
    }

    // 是否自动提交 TRUE/FALSE
    public void setConnectionautocommit(String connectionautocommit)
    {
        // Upper-cases on entry, so a null argument throws NullPointerException.
        this.connectionautocommit = connectionautocommit.toUpperCase();
    }

    public String getConnectionautocommit()
    {
        return connectionautocommit.toUpperCase();
    }

    // 等待一个连接的最长时间
    public void setWaitconnectiontime(long waitconnectiontime)
    {
        // parse reads WaitConnectionTime with Integer.parseInt, so the file value must fit in an
        // int even though this field is a long.
        this.waitconnectiontime = waitconnectiontime;
    }

    public long getWaitconnectiontime()
    {
        return waitconnectiontime;
    }

    // 每个connection在池内存活的最长时间
    public void setConnectionlifttime(long connectionlifttime)
    {
        this.connectionlifttime = connectionlifttime;
    }

    public long getConnectionlifttime()
    {
        return connectionlifttime;
    }

    // 连接池检测connection状态的时间
    public void setCheckconnectionpooltime(long checkconnectionpooltime)
    {
        this.checkconnectionpooltime = checkconnectionpooltime;
    }

    public long getCheckconnectionpooltime()
    {
        return checkconnectionpooltime;
    }

    // 每个池分配的statement数量
    public void setMaxstatement(int maxstatement)
    {
        this.maxstatement = maxstatement;
    }

    public int getMaxstatement()
    {
        return maxstatement;
    }

    // 等待一个Statement对象的最长时间
    public void setWaitstatementtime(long waitstatementtime)
    {
        // Also read with Integer.parseInt, so the same int range applies as for the connection
        // wait.
        this.waitstatementtime = waitstatementtime;
    }

    public long getWaitstatementtime()
    {
        return waitstatementtime;
    }

    // 每个Statement对象存活最长时间
    public void setStatementlifttime(long statementlifttime)
    {
        this.statementlifttime = statementlifttime;
    }

    public long getStatementlifttime()
    {
        return statementlifttime;
    }

    // 检测statement存活的时间
    public void setCheckstatementpooltime(long checkstatementpooltime)
    {
        this.checkstatementpooltime = checkstatementpooltime;
    }

    public long getCheckstatementpooltime()
    {
        return checkstatementpooltime;
    }

    // ResultSet 的 fetch size
    public void setResultsetfetchsize(int resultsetfetchsize)
    {
        // Receives -1 from parse whenever ResultSetFetchSize cannot be parsed.
        this.resultsetfetchsize = resultsetfetchsize;
    }

    public int getResultsetfetchsize()
    {
        return resultsetfetchsize;
    }

    public void setTestSql(String testSql)
    {
        this.testSql = testSql;
    }

    public String getTestSql()
    {
        return this.testSql;
    }

    public void setThreadsleeptime(long sleeptime)
    {
        // Read with Long.parseLong from ThreadSleepTime, and set only in POOL mode.
        this.threadsleeptime = sleeptime;
    }

    public long getThreadsleeptime()
    {
        return threadsleeptime;
    }



    public void setSystemlogtype(String logtype)
    {
        // Receives LOG4J when the log element has no SystemLogType.
        this.systemlogtype = logtype;
    }

    public String getSystemlogtype()
    {
        return this.systemlogtype;
    }

    public void setLogfile(String logfile)
    {
        // Set, together with the print type and show time, only when the log type is NORMAL or
        // overrideSystemOut.
        this.logfile = logfile;
    }

    public String getLogfile()
    {
        return this.logfile;
    }

    public void setLogprinttype(String printtype)
    {
        this.logprinttype = printtype;
    }

    public String getLogprinttype()
    {
        return this.logprinttype;
    }

    public void setShowtime(String showtime)
    {
        // Defaults to ON in DatabaseXMLConfig.getLog when the NormalLog element has no ShowTime.
        this.showtime = showtime;
    }

    public String getShowtime()
    {
        return this.showtime;
    }


}
