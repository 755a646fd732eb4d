/*
 * Wraps one driver statement in a java.sql.Statement proxy. A close call on the proxy resets the
 * row limit, field size and query timeout to 0 and hands the proxy to DBManager.freeStatement
 * instead of closing the driver statement. Every other call, hashCode and equals included, is
 * forwarded to the real statement. closeStatement is the path that really closes it.
 */
package com.soltavel.base.pool.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DataSource方式下Statement的代理处理类
 *
 */
public class DataSourceStatementInvocation implements InvocationHandler{
	
	private static final String CLOSE = "close";
	
	private DBManager dBManager=DBManager.getInstance();
	
	private Statement statement = null;
	
	/**
	 * Built once by getStatement and then reused, so each handler gives out a single proxy.
	 */
	private Statement statementProxy = null;
	
	
	public DataSourceStatementInvocation(Statement statement)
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
			// The proxy implements java.sql.Statement, also where the driver's class inherits it.
			// Failure is swallowed and leaves null, so the next call tries again.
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

	public Object invoke(Object proxy, Method method, Object[] args)throws Throwable {

		// On close, the limits are set through the proxy and reach the real statement through this
		// same method, so a reused statement starts without the previous borrower's limits.
		Object ret = null;

		//如果调用Statement的close方法
		if(CLOSE.equals(method.getName()))
		{
			//清除Statement的设置
			statementProxy.setMaxRows(0);
			statementProxy.setMaxFieldSize(0);
			statementProxy.setQueryTimeout(0);
			
			//将代理Statement交还DBManager
			dBManager.freeStatement(statementProxy);
			
		}else
		{
			//其它方法直接调用实质Statement
			try{
				// Unwrapping lets callers see the driver's own exception instead of a reflection
				// wrapper.
				ret = method.invoke(statement, args);
			}catch(InvocationTargetException e){throw e.getTargetException();}
		}
		return ret;
	}
	public boolean equals(Object object){
		// A handler is equal only to the exact statement object it wraps.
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
