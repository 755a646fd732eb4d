/*
 * Turns the database XML configuration into a DBPoolConfigInfo using a ReadXml cursor. Callers set
 * configFile, call parseXMLFile so that readXml holds the parsed document, and then call parse.
 * Each setting is found by reading the DefaultDatabase value, selecting the node list with that
 * name and taking the first value of the wanted child element. The log section is read separately
 * from the log element. readXml is a shared cursor, so each lookup resets it before moving, and
 * parse fills the same dBPoolConfigInfo object it returns.
 */
package com.soltavel.base.database.conf;

import com.soltavel.base.util.StringClass;
import com.soltavel.base.xml.ReadXml;
import com.soltavel.system.conf.SystemConfigLogInfo;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class DatabaseXMLConfig
{

    /**
     * Passed unchanged to ReadXml.setXmlfile; main supplies a file path string here.
     */
    private Object configFile = null;// xml配置文件
    /**
     * Holds the parsed document and a current node position that reset, setCurrentNodeList and
     * setCurrentNode move.
     */
    private ReadXml readXml = new ReadXml();// 操作文件对象
    /**
     * Kept apart from readXml: parseXMLFile returns the parsed document but does not store it
     * here.
     */
    private Document document = null;
    private static final String DEFAULTDATABASE = "DefaultDatabase";
    /**
     * parse writes into this instance and returns it, so calling setDBPoolConfigInfo beforehand
     * decides which object receives the values.
     */
    private DBPoolConfigInfo dBPoolConfigInfo = new DBPoolConfigInfo();

    public DatabaseXMLConfig()
    {

    }

    public void setDBPoolConfigInfo( DBPoolConfigInfo dBPoolConfigInfo )
    {
        this.dBPoolConfigInfo = dBPoolConfigInfo;
    }

    public DBPoolConfigInfo getDBPoolConfigInfo()
    {
        return this.dBPoolConfigInfo;
    }

    public void setConfigFile( Object configFile )
    {
        this.configFile = configFile;
    }

    public Object getConfigFile()
    {
        return this.configFile;
    }

    public Document parseXMLFile()
    {
        // Must run before getDefaultDatabase, getProperties or parse, which all read from the
        // document that readXml holds.
        readXml.setXmlfile( configFile );
        readXml.parseXMLFile();
        return readXml.getDocument();
    }

    public void setDocument( Document document )
    {
        this.document = document;
    }

    public Document getDocument()
    {
        return this.document;
    }

    public String getDefaultDatabase()
    {
        // Resetting first keeps this lookup from depending on where an earlier navigation left
        // readXml.
        readXml.reset();
        String temp = "";
        try
        {
            // Takes the first DefaultDatabase value. Any failure, such as an empty result list, is
            // swallowed and leaves an empty string.
            temp = (String)readXml.getNodeValue( DEFAULTDATABASE ).get( 0 );
        }
        catch ( Exception e )
        {
        }
        return temp;
    }

    public void setNowDatabase()// 确定默认数据库
    {

        String defaultdb = getDefaultDatabase();
        readXml.reset();
        // The default database's name is used as an element name, so a DefaultDatabase of oracleDB
        // selects the oracleDB elements.
        readXml.setCurrentNodeList( defaultdb );
    }

    /**
     * 得到默认数据库节点下指定子节点的值
     *
     * @param key
     *            节点名称
     * @return 返回节点值，得不到时返回空串
     */
    private String getProperties( String key )
    {
        // Reselects the default database on every call, so each key costs a fresh DefaultDatabase
        // lookup; position 0 then reads from the first element with that name.
        setNowDatabase();
        String value = "";
        try
        {
            readXml.setCurrentNode( 0 );
            // Any failure, including a missing child element, gives an empty string instead of an
            // exception.
            value = (String)( readXml.getNodeValue( key ).get( 0 ) );
        }
        catch ( Exception exception )
        {
            value = "";
        }

        return value;
    }

    /**
     * 本方法用来获得日志配置，没有日志节点时返回null
     */
    private SystemConfigLogInfo getLog()
    {
        SystemConfigLogInfo systemConfigLogInfo = new SystemConfigLogInfo();
        readXml.reset();
        // Returns null when the log element cannot be selected or has no nodes; parse then returns
        // without touching the log fields.
        if ( !readXml.setCurrentNodeList( DatabaseConfigFileCommon.SYSTEM_LOG ) )
        {
            return null;
        }
        if ( readXml.getCurrentNodeListLength() <= 0 )
        {
            return null;
        }
        readXml.setCurrentNode( 0 );
        String temp = "";
        ArrayList arrayList = readXml.getNodeValue( DatabaseConfigFileCommon.SYSTEM_LOG_TYPE );
        if ( arrayList == null || arrayList.isEmpty() )
        {
            // A missing SystemLogType means LOG4J.
            temp = DatabaseConfigFileCommon.SYSTEM_LOG_TYPE_LOG4J;
        }
        else
        {
            temp = (String)arrayList.get( 0 );
        }
        systemConfigLogInfo.setSystemLogType( temp );
        String systemLogType = temp;
        temp = "";
        // Read for every type, although parse uses it only when the type is neither NORMAL nor
        // overrideSystemOut.
        arrayList = readXml.getNodeValue( DatabaseConfigFileCommon.SYSTEM_LOG_LOG4JCONFIGFILE );
        if ( arrayList == null || arrayList.isEmpty() )
        {
            temp = "";
        }
        else
        {
            temp = (String)arrayList.get( 0 );
        }
        systemConfigLogInfo.setLog4jConfigfile( temp );

        // The NormalLog element is read only for type NORMAL or overrideSystemOut, ignoring case.
        if ( DatabaseConfigFileCommon.SYSTEM_LOG_TYPE_NORMAL.equalsIgnoreCase( systemLogType ) || "overrideSystemOut".equalsIgnoreCase( systemLogType ) )
        {
            // Moves the cursor from the log node to the first NormalLog element, where the three
            // children below are looked up.
            readXml.setCurrentNodeList( DatabaseConfigFileCommon.SYSTEM_LOG_NORMALLOG );// 设置为日志结点
            readXml.setCurrentNode( 0 );
            temp = "";
            arrayList = readXml.getNodeValue( DatabaseConfigFileCommon.SYSTEM_LOG_LOG_FILE );
            if ( arrayList == null || arrayList.isEmpty() )
            {
                temp = "";
            }
            else
            {
                temp = (String)arrayList.get( 0 );
            }
            systemConfigLogInfo.setLogFile( temp );

            temp = "";
            arrayList = readXml.getNodeValue( DatabaseConfigFileCommon.SYSTEM_LOG_PRINT_TYPE );
            if ( arrayList == null || arrayList.isEmpty() )
            {
                temp = "";
            }
            else
            {
                temp = (String)arrayList.get( 0 );
            }
            systemConfigLogInfo.setPrintType( temp );

            temp = "";
            arrayList = readXml.getNodeValue( DatabaseConfigFileCommon.SYSTEM_LOG_SHOWTIME );
            if ( arrayList == null || arrayList.isEmpty() )
            {
                // A missing ShowTime defaults to ON, while LogFile and PrintType default to an
                // empty string.
                temp = "ON";
            }
            else
            {
                temp = (String)arrayList.get( 0 );
            }
            systemConfigLogInfo.setShowTime( temp );
        }
        return systemConfigLogInfo;
    }



    /**
     * 解析整个Xml文件，得到相关配置信息
     */
    public DBPoolConfigInfo parse()
    {
        String temp = "";
        // <ConnectType> DATASOURCE POOL
        String connectType = this.getProperties( DatabaseConfigFileCommon.CONNECT_TYPE ).toUpperCase();
        this.dBPoolConfigInfo.setConnecttype( connectType );
        // <DataBase>
        temp = this.getProperties( DatabaseConfigFileCommon.DATABASE ).toUpperCase();
        this.dBPoolConfigInfo.setDatabasename( temp );

        if ( connectType.equalsIgnoreCase( DatabaseConfigFileCommon.CONNECT_TYPE_VALUEOF_POOL ) )
        {
            // <PoolName></PoolName>
            temp = this.getProperties( DatabaseConfigFileCommon.POOL_NAME );
            this.dBPoolConfigInfo.setPoolname( temp );
            // <JdbcDrivers>
            temp = this.getProperties( DatabaseConfigFileCommon.JDBC_DRIVER );
            this.dBPoolConfigInfo.setJdbcdrivers( temp );
            // <JdbcUrl>
            temp = this.getProperties( DatabaseConfigFileCommon.JDBC_URL );
            this.dBPoolConfigInfo.setJdbcurl( temp );
            // <UserName>
            temp = this.getProperties( DatabaseConfigFileCommon.USER_NAME );
            this.dBPoolConfigInfo.setUsername( temp );
            // <Password>
            temp = this.getProperties( DatabaseConfigFileCommon.PASSWORD );
            this.dBPoolConfigInfo.setPassword( temp );
            // <MaxConn>
            temp = this.getProperties( DatabaseConfigFileCommon.MAX_CONN );
            this.dBPoolConfigInfo.setMaxconn( temp );
            // <ConnectionAutoCommit>
            temp = this.getProperties( DatabaseConfigFileCommon.CONNECTION_AUTOCOMMIT ).toUpperCase();
            this.dBPoolConfigInfo.setConnectionautocommit( temp );
            // <WaitConnectionTime>
            temp = this.getProperties( DatabaseConfigFileCommon.WAIT_CONNECTION_TIME );
            // The numbers from here on are parsed without a guard, so an empty or non-numeric
            // value makes parse throw NumberFormatException. WaitConnectionTime and
            // WaitStatementTime must also fit in an int because Integer.parseInt reads them.
            this.dBPoolConfigInfo.setWaitconnectiontime( Integer.parseInt( temp ) );
            // <ConnectionLifetime>
            temp = this.getProperties( DatabaseConfigFileCommon.CONNECTION_LIFT_TIME );
            this.dBPoolConfigInfo.setConnectionlifttime( Long.parseLong( temp ) );
            // <CheckPoolTime>
            temp = this.getProperties( DatabaseConfigFileCommon.CHECK_POOL_TIME );
            this.dBPoolConfigInfo.setCheckconnectionpooltime( Long.parseLong( temp ) );
            // <MaxStatement>
            temp = this.getProperties( DatabaseConfigFileCommon.MAX_STATEMENT );
            this.dBPoolConfigInfo.setMaxstatement( Integer.parseInt( temp ) );
            // <WaitStatementTime>
            temp = this.getProperties( DatabaseConfigFileCommon.WAIT_STATEMENT_TIME );
            this.dBPoolConfigInfo.setWaitstatementtime( Integer.parseInt( temp ) );
            // <StatementLifetime>
            temp = this.getProperties( DatabaseConfigFileCommon.STATEMENT_LIFE_TIME );
            this.dBPoolConfigInfo.setStatementlifttime( Long.parseLong( temp ) );
            // <CheckStatementPoolTime>
            temp = this.getProperties( DatabaseConfigFileCommon.CHECK_STATEMENT_POOL_TIME );
            this.dBPoolConfigInfo.setCheckstatementpooltime( Long.parseLong( temp ) );
            // <ResultSetFetchSize>，无法解析时为 -1
            int fetchSize = -1;
            try
            {
                // The only guarded number: a value such as abc, or an empty one, gives -1 instead
                // of an exception.
                fetchSize = Integer.parseInt( this.getProperties( DatabaseConfigFileCommon.RESULTSET_FETCHSIZE ) );
            }
            catch ( Exception e )
            {
                fetchSize = -1;
            }
            this.dBPoolConfigInfo.setResultsetfetchsize( fetchSize );
            // 数据库指定验证的sql语句

            this.dBPoolConfigInfo.setTestSql( this.getProperties( DatabaseConfigFileCommon.TEST_SQL ) );
            // 线程睡眠的时间
            this.dBPoolConfigInfo.setThreadsleeptime( Long.parseLong( this.getProperties( DatabaseConfigFileCommon.THREAD_SLEEP_TIME ) ) );
            // 是否在控制台输出Sql语句
            String t_str = StringClass.getString( this.getProperties( DatabaseConfigFileCommon.SHOW_SQL ) );
            // Anything not equal to true ignoring case becomes false; a match is kept as written,
            // so TRUE stays TRUE.
            if ( !t_str.equalsIgnoreCase( DatabaseConfigFileCommon.SHOW_SQL_TRUE ) )
            {
                t_str = DatabaseConfigFileCommon.SHOW_SQL_DEFAULT;
            }
            if ( t_str.equals( "" ) )
            {
                t_str = DatabaseConfigFileCommon.SHOW_SQL_DEFAULT;
            }
            this.dBPoolConfigInfo.setShowsql( t_str );

        }
        else if ( connectType.equalsIgnoreCase( DatabaseConfigFileCommon.CONNECT_TYPE_VALUEOF_DATASOURCE ) )// 处理数据源
        {
            // <lookup>
            temp = this.getProperties( DatabaseConfigFileCommon.LOOKUP );
            // DATASOURCE reads only lookup, autocommit, TestSQL and showsql, so pool sizes and
            // times keep their defaults; showsql is stored as read, without the POOL
            // normalisation.
            this.dBPoolConfigInfo.setLookup( temp );
            // <ConnectionAutoCommit>
            temp = this.getProperties( DatabaseConfigFileCommon.CONNECTION_AUTOCOMMIT ).toUpperCase();
            this.dBPoolConfigInfo.setConnectionautocommit( temp );
            // 数据库指定验证的sql语句
            this.dBPoolConfigInfo.setTestSql( this.getProperties( DatabaseConfigFileCommon.TEST_SQL ) );
            // 是否在控制台输出Sql语句
            this.dBPoolConfigInfo.setShowsql( this.getProperties( DatabaseConfigFileCommon.SHOW_SQL ) );
        }

        // A null result means there is no log section, and the info object is returned with its
        // log fields unchanged.
        SystemConfigLogInfo systemConfigLogInfo = this.getLog();
        if ( systemConfigLogInfo == null )
        {
            return this.dBPoolConfigInfo;
        }
        this.dBPoolConfigInfo.setSystemlogtype( systemConfigLogInfo.getSystemLogType() );
        // NORMAL or overrideSystemOut, ignoring case, takes the file, print type and show time; any
        // other type takes only the log4j config file.
        if ( systemConfigLogInfo.getSystemLogType().equalsIgnoreCase( DatabaseConfigFileCommon.SYSTEM_LOG_TYPE_NORMAL ) || systemConfigLogInfo.getSystemLogType().equalsIgnoreCase( "overrideSystemOut" ) )
        {
            this.dBPoolConfigInfo.setLogfile( systemConfigLogInfo.getLogFile() );
            this.dBPoolConfigInfo.setLogprinttype( systemConfigLogInfo.getPrintType() );
            this.dBPoolConfigInfo.setShowtime( systemConfigLogInfo.getShowTime() );
        }
        else
        {
            this.dBPoolConfigInfo.setLog4jConfigfile( systemConfigLogInfo.getLog4jConfigfile() );
        }
        return this.dBPoolConfigInfo;
    }

    public static void main( String[] args )
    {
        // Manual run that parses one local file and prints the ConnectType of its default
        // database.
        String xmlFile = "E:\\workspace\\project\\snoics\\WebRoot\\WEB-INF\\conf\\database.xml";
        DatabaseXMLConfig dbcon = new DatabaseXMLConfig();
        dbcon.setConfigFile( xmlFile );
        dbcon.parseXMLFile();
        System.out.println( dbcon.getProperties( DatabaseConfigFileCommon.CONNECT_TYPE ) );
    }



}
