/*
 * Holds one shared factory that connects a configuration source to the DBManager connection pool
 * and hands out Database objects created by reflection. A config setter stores a stream (or null)
 * in configFile. builderFactory passes that value to DBManager.getInstance().initDBManager and
 * raises builderDatabaseFlag. Each builderDatabase call then loads databaseClassname and
 * databasetoolsClass by name and links the new tools object into the new Database. destory tears
 * the pool down only while the flag is up, and it also drops the shared instance.
 */
package com.soltavel.base.database;

import com.soltavel.base.interfaces.database.DBFactory;
import com.soltavel.base.interfaces.database.Database;
import com.soltavel.base.interfaces.database.IDatabaseTools;
import com.soltavel.base.pool.database.DBManager;
import com.soltavel.base.util.StringClass;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * @see 数据库管理工厂类，用来构建数据库相关的对象和工具类，以及相关的对象的销毁。
 *      此工厂类初始化数据库连接池对象、数据库操作对象、数据库工具对象。数据库连接池对象通过单件模式获得，
 *      但每次调用 builderDatabase 都会得到一个新的数据库操作对象：
 *
 *      Database db1= DBFactoryImpl.getFactory().builderDatabase();
 *      Database db2= DBFactoryImpl.getFactory().builderDatabase();
 *      这时，得到的db1，和db2是完全不同的两个对象。
 *
 *      另外，该类的构造函数为private，使用时只能通过getFactory得到唯一实例对象。
 *
 *      当得到该对象之后，需要配置以下三方面的对象信息：
 *      1、设置数据库连接池对象的配置文件：
 *         void setInputStream(InputStream configFile)
 *         void setRelativeConfigFile(String configFile)
 *         void setResolvedConfigFile(String configFile)
 *      2、设置数据库操作类的全名： void setDatabaseClassName(String databaseClassname)
 *      3、设置数据库工具类的全名： void setDatabasetoolsClass(String databasetoolsClass)
 *
 *      配置完成之后，开始构建数据库相关的对象，通常的方法都是调用： builderFactory 和 builderDatabase
 *
 *      使用完毕后，通过 destory 方法销毁连接池相关的信息。
 *
 */
public class DBFactoryImpl implements DBFactory
{
    /**
     * Assigned only by initDBManager, so it stays null until builderFactory has run; getTestSql
     * reads it and needs that call first.
     */
    private DBManager dBManager = null;
    /**
     * Holds whatever the last config setter produced: the caller's stream, a classpath resource
     * stream or a FileInputStream. builderFactory hands it unchanged to DBManager.
     */
    private Object configFile = null;

    /**
     * Created when the class loads, so getFactory needs no locking; destory sets it to null, and
     * later getFactory calls then return null.
     */
    private static DBFactoryImpl instance = new DBFactoryImpl();

    private String databaseClassname = "com.soltavel.base.database.DatabaseImpl";//数据库操作类的类名,支持用户自己定义的数据库操作类,必须实现Database接口
    /**
     * Set by builderFactory, not by builderDatabase; destory checks it to decide whether there is
     * a pool to destroy.
     */
    private boolean builderDatabaseFlag = false;
    private String databasetoolsClass = "";//数据库工具类的类名

    public String getDatabasetoolsClass()
    {
        return databasetoolsClass;
    }

    public void setDatabasetoolsClass(String databasetoolsClass)
    {
        this.databasetoolsClass = databasetoolsClass;
    }

    public void setBuilderDatabaseFlag(boolean builderDatabaseFlag)
    {
        this.builderDatabaseFlag = builderDatabaseFlag;
    }

    public boolean getBuilderDatabaseFlag()
    {
        return builderDatabaseFlag;
    }

    public static DBFactoryImpl getFactory()
    {
        return instance;
    }

    private DBFactoryImpl()
    {
    }

    /**
     * 构建工厂：用已设置的配置文件初始化 dBManager，并标记工厂已构建。
     * 此方法是 synchronized 同步的。
     *
     */
    public synchronized void builderFactory()
    {
        // Must follow one of the config setters, since initDBManager passes configFile as it
        // stands at this moment.
        initDBManager();
        setBuilderDatabaseFlag(true);
    }

    /**
     * 得到一个新的 Database 操作类实例，并为其设置数据库工具类实例。
     *
     * @see 数据库操作类由 databaseClassname 指定，数据库工具类由 databasetoolsClass 指定，
     *      如果要使用自己的数据库工具类，需要在调用此方法之前调用 setDatabasetoolsClass( String databasetoolsClass )。
     *      无法实例化时只在控制台输出提示。
     */
    public Database builderDatabase()
    {
        Database database = null;
        try
        {
            // Uses the named class's no-argument constructor. Any failure, such as a missing class
            // or a class that is not a Database, is caught and leaves database null, and null is
            // then returned.
            database = (Database)Class.forName( this.databaseClassname ).newInstance();
        }
        catch ( Exception e )
        {
            System.out.println( "无法实例化数据库操作类：" + databaseClassname );
        }
        // Tools are attached only to a Database that was created. If the tools class cannot be
        // loaded, the Database is still returned without tools after a console message.
        if ( database != null )
        {
            try
            {
                database.setDatabaseTools( (IDatabaseTools)Class.forName( databasetoolsClass ).newInstance() );
            }
            catch ( Exception e )
            {
                System.out.println( "无法实例化数据库工具类：" + databasetoolsClass );
            }

        }
        return database;
    }

    public void setDatabaseClassName( String databaseClassname )
    {
        // Only a non-empty result replaces the name, so an empty argument keeps the DatabaseImpl
        // default or the last name set.
        String tmpClassname = StringClass.getString( databaseClassname , "" );
        if ( !tmpClassname.equals( "" ) )
        {
            this.databaseClassname = tmpClassname;
        }
    }

    public String getDatabaseClassName()
    {
        return this.databaseClassname;
    }

    /**
     * 初始化数据库连接池对象：获得唯一的 dBManager 实例，并为其指定配置文件。
     */
    private synchronized void initDBManager()
    {
        dBManager = DBManager.getInstance();
        dBManager.initDBManager( this.configFile );
    }

    public Object getConfigFile()
    {
        return configFile;
    }

    /**
     * 读取配置文件的方法，使用流来读取配置文件
     *
     * @param configFile
     *            配置文件的输入流
     */
    public void setInputStream( InputStream configFile )
    {
        this.configFile = configFile;
    }

    /**
     * 通过相对路径来读取配置文件，路径相对于 classpath，
     * 通过 classloader 的 getResourceAsStream 方法得到流信息
     *
     * @param configFile
     *            相对于 classpath 的文件名
     */
    public void setRelativeConfigFile( String configFile )
    {
        // getResourceAsStream returns null when the resource is not found, so a wrong name leaves
        // configFile null for the next builderFactory.
        this.configFile = this.getClass().getClassLoader().getResourceAsStream( configFile );
    }

    /**
     * 设置绝对路径名
     *
     * @param configFile
     *            文件绝对路径名
     */
    public void setResolvedConfigFile( String configFile )
    {
        try
        {
            // If formatting the path or opening the file fails, the stack trace is printed and
            // configFile keeps its earlier value.
            configFile = StringClass.getFormatPath( configFile );
            this.configFile = new FileInputStream( configFile );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public String getTestSql()
    {
        return dBManager.getTestSql();
    }


    public void closeDatabase()
    {

    }

    /**
     * 如果工厂已构建，则销毁 DBManager 中的连接池，清除构建标记和配置文件，并销毁单件实例。
     */
    public void destory()
    {
        // Does nothing unless builderFactory has run, in which case the singleton is also kept.
        if ( this.builderDatabaseFlag )
        {
            DBManager.getInstance().destroy();
            setBuilderDatabaseFlag( false );
            configFile = null;
            instance = null;
        }
    }
}
