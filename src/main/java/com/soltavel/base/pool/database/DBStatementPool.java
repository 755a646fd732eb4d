/*
 * Keeps one process-wide pool of proxied JDBC statements that callers borrow with checkOut and
 * hand back with checkIn. New statements are created through DBManager until maxstatement is
 * reached; 0 or less means no limit. An idle statement sits in freeStatements, and every live
 * statement also has entries in three maps that hold its handler, its creation time and its
 * real-to-proxy link; connectionReduceStatementCount is the one place that clears all of them.
 * Each borrow and return is also recorded in the DBConnectionPool, which has to be set by
 * setDBConnectionPool or checkOut before checkIn or createStatement runs. checkPool evicts idle
 * statements that are too old or whose connection is closed or locked.
 */
package com.soltavel.base.pool.database;

import com.soltavel.base.exception.SoltavelRuntimeException;
import com.soltavel.base.interfaces.log.Log;
import com.soltavel.base.interfaces.pool.Pool;
import com.soltavel.base.util.UtilTool;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Statement对象池
 * 
 */
public class DBStatementPool implements Pool 
{

	/**
	 * Single shared instance; destroy clears it so that the next getInstance builds a fresh pool.
	 */
	private static DBStatementPool instance = null;

	/**
	 * Number of statements created and not yet discarded, whether free or borrowed; checkOut
	 * compares it with maxstatement before creating more.
	 */
	private int statementObjectCount = 0;
	
	/**
	 * Maps each proxy to its creation time in milliseconds, stored as a String and parsed back in
	 * checkPool.
	 */
	private HashMap statementLifeTimeHM = new HashMap();
	
	/**
	 * Maps each proxy to the handler that owns its real statement; jdbcCloseStatement reaches the
	 * real statement through this map.
	 */
	private HashMap statementProxyAndInvocation = new HashMap();
	
	/**
	 * Maps each real driver statement to its proxy, so code that holds the driver statement can
	 * get back to the pooled proxy.
	 */
	private HashMap statementAndStatementProxy = new HashMap();

	/**
	 * Idle proxies in return order; checkOut takes from the front, so the statement returned
	 * earliest is reused first.
	 */
	private LinkedList freeStatements = new LinkedList();

	/**
	 * Age in milliseconds, counted from creation, after which checkPool discards an idle
	 * statement.
	 */
	private long statementLiftTime = 0;

	private int maxstatement ;

	private Log log = DBManager.getLog();

	private DBConnectionPool connectionPool = null;
	
	/**
	 * Statement 池的创建函数
	 * 
	 * @param maxstatement
	 *            最多可以创建的Statement数量 ,0为不限制
	 *@param statementLiftTime
	 *            最多可以存活的Statement时间, 毫秒
	 *@param unUsed
	 *            此变量没用
	 */
	public static synchronized DBStatementPool getInstance(int maxstatement,long statementLiftTime,long unUsed) 
	{
		// The parameters only take effect on the first call, or on the first call after destroy;
		// later calls return the existing pool unchanged, and unUsed is never read.
		if (instance == null) 
		{
			instance = new DBStatementPool(maxstatement,statementLiftTime,unUsed);
			return instance;
		} 
		else 
		{
			return instance;
		}
	}
	
	/**
	 * Statement池的构造方法
	 * @param maxstatement
	 * @param statementLiftTime
	 */
	private DBStatementPool(int maxstatement,long statementLiftTime,long unUsed)
	{
		log.debug("创建Statement池");
		this.maxstatement = maxstatement;
		this.statementLiftTime = statementLiftTime;
	}
	
	/**
	 * Statement池和Connection池之间的关系
	 * 单向关系
	 */
	public void setDBConnectionPool(DBConnectionPool connectionPool)
	{
		this.connectionPool=connectionPool;
	}
	
	/**
	 * 取得Statement池和Connection池之间的关系
	 */
	public DBConnectionPool getDBConnectionPool()
	{
		return connectionPool;
	}

	/**
	 * 设置最大Statement容量,0为不限制
	 * 
	 * @param maxstatement
	 *            int
	 */
	public void setMaxstatement(int maxstatement) 
	{
		this.maxstatement = maxstatement;
	}

	/**
	 * 得到最大Statement
	 * 
	 * @return int
	 */
	public int getMaxstatement() 
	{
		return maxstatement;
	}

	public void setStatementLiftTime(long statementLiftTime) 
	{
		this.statementLiftTime = statementLiftTime;
	}

	public long getStatementLiftTime() 
	{
		return statementLiftTime;
	}

	public void setLog(Log log) 
	{
		this.log = log;
	}

	public Log getLog() 
	{
		return log;
	}
	
	/**
	 * 释放一个Statement，将其返回Statement池,并将此Statement从Statement登记表<statementCheckOutRecord> 中删除
	 * 
	 * @param statement：
	 *            需要返回到Statement池中的代理 Statement
	 */
	public synchronized void checkIn(Statement statement) 
	{
		// A null statement is only logged, but waiting threads are still notified at the end.
		if (statement != null) 
		{
			//连接池关于Statement的登记减一,从<Connection,ArrayList> statementCheckOutRecord中删除此Statement
			connectionPool.reduceConnectionCheckOutStatementRecord(statement);
			
			try 
			{
				
				// The proxy's getConnection goes through its handler, so this test receives the
				// connection pool's entry for the real connection, not the driver connection.
				if(connectionPool.isLocked(statement.getConnection()))
				{
					log.debug("checkIn Statement Info: 因为Statement的Connection已经被锁定,删除Statement :"
							+ statement);
					//如果Connection被锁， 从Statement池中删除Statement.连接池中的关于此Statement的登记已在方法上一部分删除
					connectionReduceStatementCount(statement);
				}
				else
				{
					log.debug("checkIn Statement Info: checkIn Statement:" + statement);
					
					freeStatements.addLast(statement);
					
				}
			
			}
			catch(Exception e)
			{
				// Any failure while checking the connection discards the statement instead of
				// pooling it.
				log.info(e);
				connectionReduceStatementCount(statement);
			}
		} 
		else 
		{
			log.debug("checkIn statement=null");
		}

		// 通知等待线程有空闲的Statement
		notifyAll();
	}
	
	/**
	 * 从Statement池中取得一个Statement
	 
	 * @param connectionPool
	 *            DBConnectionPool
	 * @param waitTime
	 *            long ：等待时间，如果waitTime<=0,等待无限长的时间
	 */
	public synchronized Statement checkOut(DBConnectionPool connectionPool,
			long waitTime) 
	{
		// Each call replaces the shared connection pool reference, so checkIn and checkPool use
		// whichever pool was passed last.
		this.connectionPool = connectionPool;
		
		long startTime = System.currentTimeMillis();
		Statement statement = null;

		// The inner checkOut returns null right after it creates a statement, because creation
		// only puts the statement on the free list; the next pass of this loop, after the wait,
		// takes it.
		while ((statement = checkOut()) == null) 
		{
			

			// Example: with waitTime 250 and no free statement, about three 100 ms waits pass, the
			// elapsed time reaches 250, and null is returned; a waitTime of 0 or less never times
			// out.
			if ((System.currentTimeMillis() - startTime) >= waitTime
					&& waitTime > 0) 
			{
				log.info("DBStatementPool 中 等待Statement超时");
				return null;
			}
			try 
			{
				// The timed wait rechecks even without a notify; checkIn calls notifyAll as soon
				// as a statement comes back.
				wait(100); //等待100毫秒
			} 
			catch (InterruptedException e) 
			{
				// An interrupt is logged and the loop goes on waiting.
				log.info(e);
			}
		}


		//如果取出的Statement不为空，连接池添加此Statement的登记
		if (statement != null)
		{
			//连接池添加关于Statement的登记,添加入<Connection,ArrayList> statementCheckOutRecord中
			connectionPool.addConnectionCheckOutStatementRecord(statement);
			
			return statement;
		} 
		else 
		{
			throw new SoltavelRuntimeException("DBStatementPool 中 无法取得Statement");
		}
	}

	/**
	 * 取出一个Statement，返回值为代理Statement
	 * 
	 * @return Statement 返回一个代理Statement， 如果Statement池中没有空闲的代理Statement,则建立一个新的代理
	 *         Statement放入池中并返回null
	 */
	private synchronized Statement checkOut() 
	{
		// Takes the front free statement and checks it; a statement with no connection, a locked
		// connection or a closed one is discarded, and the method recurses on the rest of the
		// list. With the list empty it only creates a statement when under the limit and returns
		// null, so callers have to retry.
		Statement statement = null;

		if (freeStatements.size() > 0) 
		{
			Statement statementInPool = null;
		
			try
			{
				statementInPool = (Statement) freeStatements.getFirst();
				// The statement leaves the free list before it is checked, so a rejected one is
				// never handed to another borrower.
				freeStatements.removeFirst();
				
				//返回一个代理Statement
				statement = statementInPool;
				
				log.debug("从Statement池中取得一个Statement"+statement);
			}catch(Exception e)
			{
				//如果取得Statement发生错误则删除代理Statement及其相关信息
				connectionReduceStatementCount(statement);
				statement = checkOut();
			}
			
			//如果Statement池中的Statement不对则循环取出
			try
			{
				//取出与Statement关联的Connection,测试是否锁定或已经关闭
				
				Connection connectionInStatement = null;
				// Example: with a free list of [A, B] where A's connection is closed, A is
				// discarded, and the recursive call takes B and returns it if B's connection is
				// open and unlocked.
				if(statement != null)
				{
					connectionInStatement = statement.getConnection();
				}
				
				//取出一个空闲的Statement, 进一步测试Statement是否锁定或已经关闭
				if( statement == null || connectionPool.isLocked(connectionInStatement) || connectionInStatement.isClosed())
				{
					connectionReduceStatementCount(statement);
					statement = null;
					//返回取出的某个Statement
					statement = checkOut();
				}
			}
			catch(SQLException e)
			{
				//删除出错的Statement,再取出另一个
				connectionReduceStatementCount(statement);
				
				//返回取出的某个Statement
				statement = checkOut();
			}
		}
		else if ((statementObjectCount < maxstatement) || (maxstatement <= 0)) 
		{
			// The new statement is placed on the free list, not returned; statement stays null
			// here.
			createStatement();
		}
		
		return statement;
	}
	
	/**
	 * 从实质Statement中得到代理Statement
	 * @param statement 实质Statement
	 * @return 代理Statement
	 */
	public synchronized Statement getStatementProxyFromStatement(Statement statement)
	{
		Statement statementProxy = (Statement)(statementAndStatementProxy.get(statement));
		
		// Falls back to the argument when no proxy is registered for it.
		if(statementProxy == null)
		{
			statementProxy = statement;
		}
		
		return statementProxy;
	}
	
	/**
	 * 生成一个实质Statement和一个Statement代理,增加Statement计数， 并存入HashMap: Statement StatementProxy, 
	 * freeStatements中放入代理Statement
	 */
	private synchronized void createStatement() 
	{
		
		// Builds the real statement through DBManager and wraps it in a new handler; if no proxy
		// is produced, nothing is registered and the count stays the same.
		DBManager dBManager=DBManager.getInstance();
		//得到实质Statement
		Statement statement = dBManager.getConnectionStatement();
		
		//得到代理Statement
		Statement statementProxy = null;
		DatabaseStatementInvocation statementInvocation =  new DatabaseStatementInvocation(statement);
		statementProxy = statementInvocation.getStatement();
		
		//设置保存Statement及其代理关系的HashMap, 一一对应关系
		if(statementProxy != null)
		{
			// The key is the real statement here and the proxy in the next two maps; the proxy's
			// hashCode reaches the real statement through its handler, so both keys hash alike.
			statementAndStatementProxy.put(statement, statementProxy);
			statementProxyAndInvocation.put(statementProxy,statementInvocation);
			statementLifeTimeHM.put(statementProxy, String.valueOf(System.currentTimeMillis()));
			
			// The count rises only when a proxy exists, so the limit counts registered statements
			// only.
			statementObjectCount++;
			// The connection-pool record added next is cancelled by the reduce call at the start
			// of checkIn, so a freshly created idle statement ends up with no borrow record.
			log.debug("创建一个新Statement:"+ statementProxy);
			//在连接池的<Connection,ArrayList>登记中加上此Statement, checkIn时再减去
			connectionPool.addConnectionCheckOutStatementRecord(statementProxy);
			
			
			//把代理Statement放入Statement池
			checkIn(statementProxy);
		}
	}
	

	/**
	 * 检查Statement池，移去Statement池中以下的Statement,并将其从所对应的连接池的登记中删除：
	 * 1.Statement过期 2.连接关闭 或 连接锁定
	 */
	public synchronized void checkPool() 
	{
		log.debug("+------------------------------+");
		log.debug("|        Statement池状态         |");
		log.debug("+------------------------------+");
		log.debug("\nStatement池中的空闲可用的 Statement 一共有 "+freeStatements.size()+ " ："+freeStatements);
		log.debug("\nstatementObjectCount= " + statementObjectCount);
		log.debug("\n statementLifeTimeHM : "+ statementLifeTimeHM);
		log.debug("\n statementProxyAndInvocation : "+ statementProxyAndInvocation);
		log.debug("\n statementAndStatementProxy : "+ statementAndStatementProxy);
		log.debug("+------------------------------+");
		log.debug("|       开始检查Statement池       |");
		log.debug("+------------------------------+");
		ListIterator listIterator = freeStatements.listIterator();
		Statement statement = null;
		try 
		{
			Connection statementConnection = null;
			while (listIterator.hasNext())
			{
				statement = (Statement)listIterator.next();
				long lifeTime = 0l;
				
				try
				{
					// A missing or unparsable creation time gives 0, which turns off the age test
					// for that statement.
					lifeTime = Long.parseLong((String)statementLifeTimeHM.get(statement));
				}
				catch(Exception e)
				{
					lifeTime = 0l;
				}
				
				statementConnection = statement.getConnection();
				// && binds tighter than ||, so age counts only when the creation time is known,
				// while a closed or locked connection evicts regardless. Example: created at 1000
				// with a lifetime of 60000 and checked at 61000 gives 60000 >= 60000, so the
				// statement is evicted.
				if ((System.currentTimeMillis() - lifeTime) >= statementLiftTime
						&& lifeTime > 0
						|| statementConnection.isClosed() 
						|| connectionPool.isLocked(statementConnection)) 
				{
					// Removing through the iterator first keeps the scan going; the
					// freeStatements.remove inside connectionReduceStatementCount then finds
					// nothing.
					listIterator.remove();
					
					connectionReduceStatementCount(statement);
				}
			}
		} catch (Exception e) 
		{
			// A single exception ends the scan; statements later in the list wait for the next
			// checkPool.
			log.print(e);
		}
		
		log.debug("\nStatement池中的空闲可用的 Statement 一共有 "+freeStatements.size()+ " ："+freeStatements);
		log.debug("\nstatementObjectCount= " + statementObjectCount);
		log.debug("\n statementLifeTimeHM : "+ statementLifeTimeHM);
		log.debug("\n statementProxyAndInvocation : "+ statementProxyAndInvocation);
		log.debug("\n statementAndStatementProxy : "+ statementAndStatementProxy);
		log.debug("+------------------------------+");
		log.debug("|       检查Statement池结束       |");
		log.debug("+------------------------------+");
	}

	/**
	 * 关闭JDBC级别的Statement
	 * @param statement
	 */
	public synchronized void jdbcCloseStatement(Statement statement)
	{
		
		if(statement==null)
		{
			return ;
		}
		
		// The handler is looked up by proxy; when no entry exists, the resulting exception is only
		// logged and nothing is closed.
		DatabaseStatementInvocation statementInvocation = (DatabaseStatementInvocation) statementProxyAndInvocation.get(statement);
		
		try
		{
			statementInvocation.closeStatement();
			log.debug("jdbcCloseStatement success");
		}
		catch(Exception e)
		{
			log.info("jdbcCloseStatement error:"+e);
		}
	}
	
	/**
	 * 减少Statement数量, 从各个Statement登记中删除Statement，
	 * 
	 * @param statement
	 *            Statement
	 */
	public synchronized void connectionReduceStatementCount(Statement statement) 
	{
		// Closing comes before the map removals because jdbcCloseStatement needs the handler
		// entry. Pooled statements are proxies, and their equals and hashCode reach the real
		// statement, which also lets them remove the real-statement key from
		// statementAndStatementProxy.
		log.debug("从Statement池删除一个Statement:"+statement);
		
		
		//判断与此Statement关联的Connection是否已经关闭
		try
		{
			Connection statementConnection = statement.getConnection();
			// Only an open connection gets its statement count lowered in the connection pool; a
			// SQLException here is logged and the cleanup continues.
			if(!statementConnection.isClosed())
			{
				//连接池关于连接的登记减一
				connectionPool.reduceStatementCount(statementConnection);
			}
		}
		catch(SQLException e)
		{
			log.debug(e);
		}
		
		//关闭JDBC级别的Statement
		
		jdbcCloseStatement(statement);
		
		//在Statement池的Statement计数减一
		statementObjectCount--;
		
		// A statement released twice still decrements the count; this floor keeps the count from
		// going below 0.
		if(statementObjectCount<0)
		{
			statementObjectCount=0;
		}
		
		//在statementLifeTimeHM中删除此Statement登记
		statementLifeTimeHM.remove(statement);
		
		//在statementProxyAndInvocation中删除此Statement登记
		statementProxyAndInvocation.remove(statement);
		
		//在statementAndStatementProxy中删除此Statement登记
		statementAndStatementProxy.remove(statement);
		
		//从FreeStatement中删除此Statement登记
		freeStatements.remove(statement);
		
		statement = null;
	}
	
	/**
	 * 释放一个Statement
	 * 
	 * @param statement: Statement
	 */
	public synchronized void releaseObject(Object statement) 
	{
		// Runs the same cleanup as an eviction: the statement is closed, not returned for reuse.
		connectionReduceStatementCount((Statement)statement);
	}
	
	/**
	 * 释放所有的Statement并清空池
	 */
	public synchronized void releaseAll() 
	{
		// Every registered proxy, borrowed or free, is released from an array built before the
		// loop, so the map removals in releaseObject do not disturb the iteration.
		Object[][] statementProxyAndInvocationMap = UtilTool.getHashMapKeyValue(statementProxyAndInvocation);
		
		if(statementProxyAndInvocationMap != null)
		{
			for(int i=0;i<statementProxyAndInvocationMap.length;i++)
			{
				releaseObject(statementProxyAndInvocationMap[i][0]);
			}
		}
		
		// These clears and the reset leave the pool empty even if a release above left an entry
		// behind.
		freeStatements.clear();
		statementLifeTimeHM.clear();
		statementObjectCount = 0;
		statementProxyAndInvocation.clear();
		statementAndStatementProxy.clear();
	}

	/**
	 * 释放所有Statement，并销毁Statement池
	 */
	public synchronized void destroy() 
	{
		log.info("摧毁StatementPool");
		
		releaseAll();

		// A later getInstance creates a new pool that takes fresh limits.
		instance = null;
	}
}
