/*
 * Tracks statements made on connections that a caller got straight through JDBC, outside
 * DBConnectionPool. createStatement builds a real statement with DatabaseConfigFileCommon, wraps
 * it in a DataSourceStatementInvocation, and records the handler, the connection and the
 * real-to-proxy link. closeStatement undoes all three records and closes both the real statement
 * and its connection. Both methods run under the lock of the one shared instance.
 */
package com.soltavel.base.pool.database;

import com.soltavel.base.database.conf.DatabaseConfigFileCommon;
import com.soltavel.base.interfaces.log.Log;

import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;

/**
 * 用户创建DataSource，自己维护 创建关闭Statement管理的类型。<br>
 * 因为用户在从DataSource连接数据库的时候采用JDBC规范而不是DBConnectionPool规范，<br>
 * 故不采用DBStatementPool
 *
 */
public class DataSourceStatementPool{

	private static DataSourceStatementPool dataSourceStatementPoolInstance = null;
	
	/**
	 * Maps each proxy to the handler that can close its real statement.
	 */
	private HashMap statementProxyInvocationMap = new HashMap();
	
	/**
	 * Maps each proxy to the connection it was made on; closeStatement closes that connection too,
	 * so two statements on one connection lose it as soon as the first is closed.
	 */
	private HashMap statementProxyConnectionMap = new HashMap();
	
	private HashMap statementAndStatementProxy = new HashMap();
	
	private Log log = DBManager.getLog();
	
	private DataSourceStatementPool()
	{
		
	}
	
	public synchronized static DataSourceStatementPool getInstance()
	{
		if(dataSourceStatementPoolInstance == null)
		{
			dataSourceStatementPoolInstance = new DataSourceStatementPool();
			
			return dataSourceStatementPoolInstance;
		}
		else
		{
			return dataSourceStatementPoolInstance;
		}
	}
	
	/**
	 * 创建Statement，由于从DBManager取出的时jdbc规则的Connection，事务处理要自己做，连接
	 * 池不对他负责，所以要单写
	 * @param connection
	 * @return 代理Statement
	 */
	public synchronized Statement createStatement(Connection connection )
	{
		log.debug("dataSourceCreateStatement");
		
		// Nothing is reused or limited here: every call creates a new statement.
		Statement statement = DatabaseConfigFileCommon.createStatement(connection);
		DataSourceStatementInvocation statementInvocation = new DataSourceStatementInvocation(statement);
		
		Statement statementProxy = statementInvocation.getStatement();
		
		statementProxyInvocationMap.put(statementProxy, statementInvocation);
		
		statementProxyConnectionMap.put(statementProxy, connection);
		
		statementAndStatementProxy.put(statement, statementProxy);
		
		return statementProxy;
	}
	
	/**
	 * 从实质Statement(如ResultSet.getStatement()所得)中得到代理Statement，没有时返回原Statement
	 */
	public synchronized Statement getStatementProxyFromStatement(Statement statement)
	{
		Statement statementProxy = (Statement)statementAndStatementProxy.get(statement);
		if(statementProxy == null)
		{
			statementProxy = statement;
		}
		return statementProxy;
	}
	
	/**
	 * 关闭Statement
	 * @param statement
	 */
	public synchronized void closeStatement(Statement statement)
	{
		log.debug("dataSourceCloseStatement");
		if(statement == null)
		{
			return ;
		}
		// The proxy passes hashCode and equals on to the real statement, so this finds its key.
		statementAndStatementProxy.remove(statement);
		
		try
		{
			// An unregistered statement yields null here; the exception that follows is only
			// logged, and the connection step still runs.
			DataSourceStatementInvocation statementInvocation = (DataSourceStatementInvocation) statementProxyInvocationMap.remove(statement);
			statementInvocation.closeStatement();
		}
		catch(Exception e)
		{
			log.info("dataSourceCloseStatement error:"+e);
		}
		
		try
		{
			Connection connection = (Connection)statementProxyConnectionMap.remove(statement);
			
			connection.close(); // connection为null时的异常由下面的catch记录
		}catch(Exception e)
		{
			log.info("dataSourceCloseConnection error:"+e);
		}
	}
}
