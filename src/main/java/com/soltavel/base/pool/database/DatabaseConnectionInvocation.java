/*
 * Gives each pooled driver connection its own java.sql.Connection proxy. A close call on the proxy
 * returns it to DBManager.freeConnection instead of closing the connection, and closeConnection is
 * the way to really close it. Other calls, hashCode and equals included, go to the real
 * connection. When no connection is set, every call returns null.
 */
package com.soltavel.base.pool.database;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * 连接池的代理模式
 * 这个类的实例需要每个连接一个, 因为里面有个connection变量
 * 
 */
public class DatabaseConnectionInvocation implements InvocationHandler{
	
	private static final String CLOSE = "close";
	
	private DBManager dBManager=DBManager.getInstance();
	
	private Connection connection = null;
	
	/**
	 * Created lazily in getConnection; close hands this same proxy back to DBManager.
	 */
	private Connection connectionProxy = null;
	
	
	public DatabaseConnectionInvocation(Connection connection)
	{
		setConnection(connection);
	}
	
	public void setConnection(Connection connection)
	{
		this.connection = connection;
	}
	
	public Connection getConnection()
	{
		if(connectionProxy != null)
		{
			return connectionProxy;
		}
		
		//取得Connection代理
		try
		{
			// Any exception is dropped and null is returned; since nothing is cached, later calls
			// try again.
			connectionProxy=(Connection)Proxy.newProxyInstance
			(connection.getClass().getClassLoader(),
			new Class[]{Connection.class}, this);
		}catch(Exception e){}
	
		return connectionProxy;
	}
	

	public void closeConnection() throws SQLException
	{
		if(connection != null)
		{
			connection.close();
		}
	}

	public Object invoke(Object proxy, Method method, Object[] args)throws Throwable {
		Object ret = null;
		//如果调用Connection的close方法
		if(CLOSE.equals(method.getName()))
		{
			if(connection != null)
			{
				dBManager.freeConnection(connectionProxy);
			}
		}else
		{
			if(connection != null)
			{
				try{
					ret = method.invoke(connection, args);
				}catch(InvocationTargetException e){throw e.getTargetException();}
			}
		}
		return ret;
	}
	public boolean equals(Object object){
		// Equal only to the exact real connection object, and to nothing when no connection is
		// set.
		if(this.connection != null)
		{
			return this.connection == object;
		}
		else
		{
			return false;
		}
	}
	
	public int hashCode(){
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + dBManager.hashCode() + this.connection.hashCode();
		result = PRIME * result
				+ ((dBManager == null) ? 0 : dBManager.hashCode())
				+ this.connection.hashCode();
		
		return result;
	}

}
