/*
 * Pairs one real statement from DBManager with the proxy that DBStatementPool lends out. A close
 * call on the proxy clears the row, field-size and timeout limits and returns the proxy to
 * DBManager.freeStatement for reuse. The proxy's getConnection answers with the connection pool's
 * entry for the real connection instead of the driver connection. Everything else, hashCode and
 * equals included, reaches the real statement, and closeStatement is what DBStatementPool uses to
 * really close it.
 */
package com.soltavel.base.pool.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 实现了INvocationHandler接口,是连接池代理模式的类型 <br>
 * 每个Statement(实质Statement)对应一个本类,即statement和本类是一一对应的关系
 * 
 */
public class DatabaseStatementInvocation implements InvocationHandler{
	
	private static final String CLOSE = "close";
	private static final String GETCONNECTION = "getConnection";
	private DBManager dBManager=DBManager.getInstance();
	
	private Statement statement = null;
	
	private Statement statementProxy = null;
	
	/**
	 * statement和本类是一一对应的关系
	 *@param statement : 实质Statement
	 */
	public DatabaseStatementInvocation(Statement statement)
	{
		setStatement(statement);
	}
	
	public void setStatement(Statement statement)
	{
		this.statement = statement;
	}
	
	public Statement getStatement()
	{
		if(statementProxy != null)
		{
			return statementProxy;
		}
		
		//取得Statement代理
		try
		{
			statementProxy=(Statement)Proxy.newProxyInstance
			(statement.getClass().getClassLoader(),
			new Class[]{Statement.class}, this);
		}catch(Exception e){}
	
		return statementProxy;
	}
	

	public void closeStatement() throws SQLException
	{
		statement.close();
	}
	
	/** 
	 * 得到一个与此Statement关联的Connection
	 * @return 被关联的Connection
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException
	{
		// Unlike getConnection on the proxy, this returns the driver's own connection.
		return statement.getConnection();
	}

	public Object invoke(Object proxy, Method method, Object[] args)throws Throwable {

		Object ret = null;

		
		if(CLOSE.equals(method.getName()))//如果调用Statement的close方法
		{
			
			
			//清除Statement的设置
			statementProxy.setMaxRows(0);
			statementProxy.setMaxFieldSize(0);
			statementProxy.setQueryTimeout(0);

			//将代理Statement交还DBManager
			dBManager.freeStatement(statementProxy);
			
		}
		else if(GETCONNECTION.equals(method.getName()) ) //返回连接池中对应的代理Connection
		{
			
			// DBStatementPool calls getConnection on proxies, so its isLocked and isClosed checks
			// receive this value rather than the driver connection.
			return dBManager.getDBConnectionPool().getConnectionProxyFromConnection(statement.getConnection());
			
		}
		else if( statement != null )
		{
			//其它方法直接调用实质Statement
			try{
				// Unwrapping rethrows the driver's own exception; when no statement is set, this
				// branch is skipped and null comes back.
				ret = method.invoke(statement, args);
			}catch(InvocationTargetException e){throw e.getTargetException();}
		}
		
		return ret;
	}
	public boolean equals(Object object){
		// Equal only to the exact real statement it wraps.
		return this.statement == object;
	}
	
	public int hashCode(){
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + dBManager.hashCode() + this.statement.hashCode();
		result = PRIME * result
				+ ((dBManager == null) ? 0 : dBManager.hashCode())
				+ this.statement.hashCode();
		
		return result;
	}

}
