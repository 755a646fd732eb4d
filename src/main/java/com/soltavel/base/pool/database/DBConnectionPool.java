/*
 * Keeps one shared pool of JDBC connections, each wrapped in a proxy built by
 * DatabaseConnectionInvocation, and hands out connections and Statements while counting statements
 * per connection. checkOut takes from the head of freeConnections; when nothing fits and maxConn
 * allows, createConnection opens a new connection through DriverManager and checks it in, so the
 * next pass of the waiting loop picks it up. checkIn puts a connection back at the tail, or moves
 * it into lockedConnectionList when it is expired or closed. Several HashMaps keyed by the proxy
 * hold creation time, statement counts and checked-out statement counts as decimal strings, and
 * releaseObject removes a connection from all of them. checkPool sweeps the free list, the locked
 * set and the checked-out records, and the pool operations synchronize on the single instance.
 */
package com.soltavel.base.pool.database;

import com.soltavel.base.database.conf.DBPoolConfigInfo;
import com.soltavel.base.database.conf.DatabaseConfigFileCommon;
import com.soltavel.base.exception.SoltavelRuntimeException;
import com.soltavel.base.interfaces.log.Log;
import com.soltavel.base.interfaces.pool.Pool;
import com.soltavel.base.util.StringClass;
import com.soltavel.base.util.UtilTool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Set;

public class DBConnectionPool implements Pool{
	
	/**
	 * The shared instance: getInstance creates it and destroy sets it back to null.
	 */
	private static DBConnectionPool instance = null;
	
	private DBPoolConfigInfo dBPoolConfigInfo = null;
	
	/**
	 * Number of connections created and not yet released; checkOut compares it with maxConn before
	 * opening another one.
	 */
	private int connectionObjectCount = 0;
	
	// 记录连接对象的创建时间的hashMap，以便决定是否到时间close该连接
	private HashMap connectionLifeTimeHM = new HashMap();
	
	// 每个Connection的执行 Statement对象的计数hashMap，以便决定该连接是否还能创建Statement
	private HashMap connectionCreateStatementCountHm = new HashMap();
	
	// 空闲的连接池
	private LinkedList freeConnections = new LinkedList();
	
	// 一个连接对象的最长寿命(毫秒)
	private long connectionLiftTime = 0;
	
	/**
	 * Upper bound on connectionObjectCount; a value of 0 or less sets no bound in checkOut or in
	 * getNoFullStatementsConnection.
	 */
	private int maxConn;
	
	// 是否为自动提交,true 自动提交
	private String connectionautocommit = "";
	
	// 每个连接最多创建多大Statement
	private int anconnectionmaxstatement;
	
	/**
	 * Pool-wide statement total, raised by addStatementCount and lowered by the reduce methods,
	 * which floor it at 0.
	 */
	private int nowallstatementcount = 0;
	
	/**
	 * Database type name from the config; createConnection compares it with the SQL Server
	 * constant.
	 */
	private String datebase = "";
	
	// 连接池的名称
	private String poolname;
	
	// 数据库的JDBC URL
	private String url;
	
	private String username;
	
	private String password;
	
	/**
	 * Checked-out statement count per connection, stored as strings; an expired connection with a
	 * positive count is locked rather than closed.
	 */
	private HashMap connectionCheckOutStatementRecord = new HashMap();
	
	/**
	 * Maps a raw connection to its proxy, for getConnectionProxyFromConnection.
	 */
	private HashMap connectionAndConnectionProxy = new HashMap();
	
	/**
	 * Maps a proxy to its invocation handler, which jdbcCloseConnection uses to close the
	 * connection underneath.
	 */
	private HashMap connectionProxyAndInvocation = new HashMap();
	
	// 一个被锁定的Connection的集合.存储那些生存期已经结束但仍在使用的Connection.
	private Set lockedConnectionList = new HashSet();
	
	/**
	 * Taken from DBManager when the instance is built; setLog replaces it.
	 */
	private Log log = DBManager.getLog();

	/**
	 * Only the first call's arguments are used; later calls return the existing pool and ignore
	 * theirs until destroy clears it. checkconnectionpooltime is passed on but not stored.
	 */
	public static synchronized DBConnectionPool getInstance(DBPoolConfigInfo dBPoolConfigInfo,String poolname,
			String url,String username,String password,
			int maxConn,String connectionautocommit,int anconnectionmaxstatement,
            long connectionLifetime,long checkconnectionpooltime){
		
		if(instance == null){
			instance = new DBConnectionPool(dBPoolConfigInfo,poolname,
					url,username,password,
					maxConn,connectionautocommit,anconnectionmaxstatement,
					connectionLifetime,checkconnectionpooltime);
		}else{
			return instance;
		}
		return instance;
	}
		
	
	/**
	 * Stores the settings only and opens no connection, so the first connections come from
	 * checkOut. dBPoolConfigInfo must not be null, because its database name is read here.
	 */
	private DBConnectionPool(DBPoolConfigInfo dBPoolConfigInfo,String poolname,
			String url,String username,String password,
			int maxConn,String connectionautocommit,int anconnectionmaxstatement,
            long connectionLifetime,long checkconnectionpooltime){
		
		log.debug("创建连接池");
		this.poolname = poolname;
		this.url = url;
		this.username = username;
		this.password = password;
		this.maxConn = maxConn;
		this.connectionautocommit = connectionautocommit;
		this.anconnectionmaxstatement = anconnectionmaxstatement;
		this.connectionLiftTime = connectionLifetime;
		this.datebase = dBPoolConfigInfo.getDatabasename();
		this.dBPoolConfigInfo = dBPoolConfigInfo;
		
	}
	
	public void setDBPoolConfigInfo(DBPoolConfigInfo dBPoolConfigInfo){this.dBPoolConfigInfo = dBPoolConfigInfo;}
	public DBPoolConfigInfo getDBPoolConfigInfo(){return this.dBPoolConfigInfo;}
	public void setDatebase(String db){this.datebase = db;}
	public String getDatebase(){return this.datebase;}
	public void setPoolname(String poolname){this.poolname = poolname;}
	public String getPoolname(){return this.poolname;}
	public void setUrl(String url){this.url = url;}
	public String getUrl(){return this.url;}
	public void setUsername(String username){this.username = username;}
	public String getUsername(){return this.username;}
	public void setPassword(String password){this.password = password;}
	public String getPassword(){return this.password;}
	public void setMaxConn(int maxConn){this.maxConn = maxConn;}
	public int getMaxConn(){return this.maxConn;}
	public void setConnectionautocommit(String autocommit){this.connectionautocommit = autocommit.toUpperCase();}
	public String getConnectionautocommit(){return this.connectionautocommit.toUpperCase();}
	public void setAnconnectionmaxstatement(int anconnectionmaxstatement){this.anconnectionmaxstatement = anconnectionmaxstatement;}
	public int getAnconnectionmaxstatement(){return this.anconnectionmaxstatement;}
	public void setConnectionLiftTime(long connectionLiftTime){this.connectionLiftTime = connectionLiftTime;}
	public long getConnectionLiftTime(){return this.connectionLiftTime;}
	public void setLog(Log log){this.log = log;}
	public Log getLog(){return this.log;}

	
	/**
	 * A creation time that is missing or fails to parse counts as 0, which turns off the age test.
	 * For example, with a 600000 ms lifetime, a connection created at T and checked in at T+600000
	 * or later is locked instead of freed. A failure in isClosed also locks it.
	 */
	public synchronized void checkIn(Connection con){
		
		if(con != null){
			// Ignoring a connection that is already free or locked keeps it from being listed
			// twice and handed to two callers.
			if(freeConnections.contains(con) || lockedConnectionList.contains(con)){return ;}
			long lifeTime = 0;
			try{
				lifeTime = Long.parseLong((String)connectionLifeTimeHM.get(con));
			}catch(Exception e){
				lifeTime = 0;
			}
			
			try{
				if((lifeTime > 0 && System.currentTimeMillis() - lifeTime >= connectionLiftTime )
						 || con.isClosed()){
					
					log.debug("checkIn Connection Info: 从连接池:" + poolname + "中锁定一个过期连接" + con + 
							" Connection创建时间："+lifeTime);
					this.lockedConnectionList.add(con);
				}else{
					log.debug("checkIn Connection Info: 返回一个Connection:" + con + "给连接池:" + poolname + 
							" Connection创建时间："+lifeTime);
					freeConnections.addLast(con);
				}
			}catch(Exception e){
				this.lockedConnectionList.add(con);
			}
		}
		// Wakes threads blocked in checkOut(timeout), even when con was null.
		notifyAll();
	}

	/**
	 * Retries roughly every 100 ms, and wait releases the monitor so that checkIn from other
	 * threads can run. A timeout of 1000 gives about ten waits, while a timeout of 0 or less waits
	 * without limit. Because a failing checkOut() may create a connection, the next pass can find
	 * it.
	 */
	public synchronized Connection checkOut(long timeout){
		long startTime = System.currentTimeMillis();
		Connection con = null;
		while((con = checkOut()) == null){
			if(System.currentTimeMillis() - startTime >=timeout && timeout > 0){
				log.debug("等待连接超时");
				return null;
			}
			try {
				wait(100);
			} catch (InterruptedException e) {
				log.print(e);
			}
		}
		if(con == null){ throw new SoltavelRuntimeException(poolname+" 中 无法取得Connection");}
		return con;
	}
	
	/**
	 * Takes a free connection only when the statements counted on free connections are below their
	 * combined capacity. For example, 3 free connections with a per-connection maximum of 10 give
	 * 30, and at 30 it falls to the else branch. That branch returns null, either after the sweeps
	 * when at maxConn or after creating a connection into the free list. A closed or unreadable
	 * head is released, and the method recurses to try the next one.
	 */
	private synchronized Connection checkOut(){
		Connection con = null;
		//取得freeConnections中Connection的个数
		int nowstatementcount = this.getNowPoolConnectionsStatementCount();
		int conCount = freeConnections.size();
		int allstatementcount = conCount * this.anconnectionmaxstatement;
		if (conCount > 0 && nowstatementcount < allstatementcount) {
			log.debug("DBConnectionPool 中 Connection checkOut if");
			// Pick the first free connection
			Object o = null;
			try{
				o = freeConnections.getFirst();
				con = (Connection)o;
				// and remove it from the free list
				freeConnections.removeFirst();
				log.debug("从连接池:" + poolname + "中取得一个连接");
			}catch(Exception e){
				log.print("从连接池:" + poolname + "删除一个无效连接");
				this.releaseObject(o);
				con = checkOut();
			}
			
			//先判断连接是否被打开以检查连接的可用性，如果不可用则删除它并尝试重新获取，递归直到取得有效的连接
			try {
				// A closed connection is released, which lowers connectionObjectCount, and the
				// recursion tries the next one.
				if(con.isClosed() || con == null){
					log.print("从连接池:" + poolname + "删除一个无效连接");
					this.releaseObject(o);
					con = checkOut();
				}
			} catch (SQLException e) {
				this.releaseObject(o);
				con = checkOut();
			}
		}else {
			log.debug("DBConnectionPool 中 Connection checkOut else");
			// At the limit, releasing locked connections lowers connectionObjectCount so a later
			// pass may create a new connection.
			if(connectionObjectCount >= maxConn && maxConn > 0){
				checkPoolLockedConnectionList();
				checkConnectionCheckOutStatementRecord();
			}else{
				// 新连接已放入空闲连接池，由下一次checkOut取得
				createConnection();
			}
		}
		return con;
	}
	
	/**
	 * 取得一个具有可创建java.sql.Statement对象的Connection
	 * @param timeout 该方法的超时
	 * @return 可创建Statement的Connection，所有连接的Statement已满或等待超时时为null
	 */
	private synchronized Connection getNoFullStatementsConnection(long timeout){
		// Returns null once all connections together hold maxConn * anconnectionmaxstatement
		// statements, e.g. 5 * 10 = 50. A connection that is already full is checked back in at
		// the tail and the search is retried. A maxConn of 0 or less sets no such limit.
		if(maxConn > 0 && nowallstatementcount >= (maxConn * this.anconnectionmaxstatement)){
			return null;
		}
		int statementcount = 0;
		// checkOut(timeout) removes the connection from the free list, so a full one must be
		// checked back in before the retry puts it at the tail.
		Connection con = checkOut(timeout);
		if(con == null){return null;}
		try{
			// A connection with no count entry makes parseInt throw, which sends it to the catch
			// block, where it is checked in and the search retried.
			statementcount = Integer.parseInt((String)this.connectionCreateStatementCountHm.get(con));
			if(statementcount >= this.anconnectionmaxstatement){
				checkIn(con);
				return this.getNoFullStatementsConnection(timeout);
			}
			return con;
		}catch(Exception e){
			if(con != null){
				checkIn(con);
			}
			return this.getNoFullStatementsConnection(timeout);
		}
	}
	
	/**
	 * addStatementCount checks the connection back into the free list right away. One connection
	 * therefore serves many statements, up to anconnectionmaxstatement. Null when no connection
	 * can be had.
	 */
	public synchronized Statement createStatement(long timeout){
		Connection con = this.getNoFullStatementsConnection(timeout);
		if(con == null){return null;}
		Statement st = null;
		// The statement is created on the connection taken from the pool, which is a proxy for any
		// connection made by createConnection.
		st = DatabaseConfigFileCommon.createStatement(con);
		this.addStatementCount(con);
		return st;
	}
	
	/**
	 * Sums the stored string counts of free connections only; connections that are checked out or
	 * locked are not included.
	 */
	private synchronized int getNowPoolConnectionsStatementCount(){
		int count = 0;
		for(int i = 0;i < freeConnections.size();i++){
			int sc = 0;
			sc = Integer.parseInt((String)this.connectionCreateStatementCountHm.get(freeConnections.get(i)));
			count += sc;
		}
		return count;
	}
	
	/**
	 * A missing or unparsable count starts at 0, so a first statement stores "1". The pool total
	 * is raised as well, and checkIn then returns the connection, locking it if it has expired.
	 */
	public synchronized void addStatementCount(Connection con){
		
		int sc = 0;
		
		try{
			//取出当前打开的Statement的数目
			sc = Integer.parseInt((String)this.connectionCreateStatementCountHm.get(con));
		}catch(Exception e){
			log.info(e);
			sc = 0;
		}
		sc++;
		this.connectionCreateStatementCountHm.put(con, String.valueOf(sc));
		nowallstatementcount ++;
		this.checkIn(con);
	}
	
	/**
	 * Lowers the count by one with a floor at 0, so "0" stays "0", and lowers the pool total the
	 * same way. It does not check the connection in.
	 */
	public synchronized void reduceStatementCount(Connection con){
		int sc = 0;
		try{
			try{
			//取出当前打开的Statement的数目
				sc = Integer.parseInt((String)this.connectionCreateStatementCountHm.get(con));
			}catch(Exception e){
				sc = 0;
			}
			sc --;
			if(sc <=0 ){sc = 0;}
			this.connectionCreateStatementCountHm.put(con, String.valueOf(sc));
			nowallstatementcount --;
			if(nowallstatementcount <= 0){
				nowallstatementcount = 0;
			}
		}catch(Exception e){
			log.info(e);
		}
	}
	
	/**
	 * Resets the connection's count to "0" and subtracts its old value from the pool total; for
	 * example, a total of 12 with 4 on this connection leaves 8. releaseObject calls this before
	 * closing.
	 */
	public synchronized void reduceAnConnectionAllStatementCount(Connection con){
		int sc = 0;
		try{
			//取出当前打开的Statement的数目
			try{
				sc = Integer.parseInt((String)this.connectionCreateStatementCountHm.get(con));
			}catch(Exception e){
				sc = 0;
			}
			this.connectionCreateStatementCountHm.put(con, "0");
			nowallstatementcount -= sc;
			if(nowallstatementcount <= 0){
				nowallstatementcount = 0;
			}
		}catch(Exception e){
			log.info(e);
		}
	}
	
	
	
	
	
	/**
	 * Logs the state before and after three sweeps run in order: expired free connections are
	 * released or locked first, so the locked sweep also sees those just locked, and then zero
	 * records are dropped.
	 */
	public synchronized void checkPool(){
		
		log.debug("+------------------------+");
		log.debug("|        连接池状态         |");
		log.debug("+------------------------+");
		log.debug("\n 一共有 "+freeConnections.size()+" 个可用连接：" + this.freeConnections);
		log.debug("\n connectionObjectCount= " + this.connectionObjectCount);
		log.debug("\n nowallstatementcount=" + this.nowallstatementcount);
		log.debug("\n connectionCheckOutStatementRecord="+this.connectionCheckOutStatementRecord);
		log.debug("\n lockedConnectionList="+this.lockedConnectionList);
		
		log.debug("+------------------------+");
		log.debug("|      开始检查连接池        |");
		log.debug("+------------------------+");
		
		this.checkPoolFreeConnections();
		this.checkPoolLockedConnectionList();
		this.checkConnectionCheckOutStatementRecord();

		log.debug("\n 一共有 "+freeConnections.size()+" 个可用连接：" + this.freeConnections);
		log.debug("\n connectionObjectCount= " + this.connectionObjectCount);
		log.debug("\n nowallstatementcount=" + this.nowallstatementcount);
		log.debug("\n connectionCheckOutStatementRecord="+this.connectionCheckOutStatementRecord);
		log.debug("\n lockedConnectionList="+this.lockedConnectionList);
		
		log.debug("+------------------------+");
		log.debug("|      检查连接池结束        |");
		log.debug("+------------------------+");
	}
	
	/**
	 * A free connection stays when it is open and either has no creation time or is younger than
	 * the lifetime. Otherwise it leaves the list, and it is closed when it has no checked-out
	 * statements or locked when it has some.
	 */
	private synchronized void checkPoolFreeConnections(){
		ListIterator lit = this.freeConnections.listIterator();
		try{
			while(lit.hasNext()){
				long lifeTime = 0;
				Connection con = (Connection)lit.next();
				try{
					lifeTime = Long.parseLong((String)connectionLifeTimeHM.get(con));
					log.debug("连接 "+con+" 创建时间："+lifeTime);
				}catch(Exception e){
					lifeTime = 0;
				}
				// 未过期且仍打开的连接保留在空闲连接池中
				if((lifeTime <= 0 && !con.isClosed())
						|| (System.currentTimeMillis() - lifeTime < connectionLiftTime && !con.isClosed())){
					continue;
				}
				int sc = 0;
				//取出当前打开的Statement的数目
				sc = this.getConnectionStatementRecord(con);
				// Removing through the iterator keeps the loop valid, and releaseObject's own
				// free-list removal then finds nothing to remove.
				lit.remove();
				if(sc <= 0){
					log.debug("从连接池:" + poolname + "中删除一个过期连接" + con);
					this.releaseObject(con);
				}else{
					log.debug("从连接池:" + poolname + "中锁定一个过期连接" + con);
					this.freeConnections.remove(con);
					this.lockedConnectionList.add(con);
				}
			}
		}catch(Exception e){
			log.info(e);
		}
	}
	
	/**
	 * The grace period is 3 minutes, or the lifetime when that is shorter. A locked connection is
	 * released when it has no checked-out statements or when its age reaches lifetime plus grace;
	 * a 10-minute lifetime gives 13 minutes, and a 1-minute lifetime gives 2. A missing creation
	 * time reads as 0, so the age test passes at once.
	 */
	private synchronized void checkPoolLockedConnectionList(){
		long extendTime = (3 * 60 * 1000);
		if(this.connectionLiftTime <= (3 * 60 * 1000)){extendTime = this.connectionLiftTime;}
		try{
			for(Iterator it = this.lockedConnectionList.iterator();it.hasNext();){
				long lifeTime = 0;
				Connection con1 = (Connection)it.next();
				int sc = this.getConnectionStatementRecord(con1);
				try{
					lifeTime = Long.parseLong((String)connectionLifeTimeHM.get(con1));
					log.debug("连接 "+con1+" 创建时间："+lifeTime);
				}catch(Exception e){
					lifeTime = 0;
				}
				if((sc <= 0)
						|| (System.currentTimeMillis() - lifeTime >= (this.connectionLiftTime+extendTime))){
					// Removing from the set through the iterator first keeps releaseObject's
					// contains check false, so it never changes the set while this loop is still
					// iterating.
					it.remove();
					this.releaseObject(con1);
					log.debug("从连接池"+poolname+"中删除一个已被锁定的过期连接:" + con1);
				}
			}
		}catch(Exception e){
			log.info(e);
		}
	}
	
	/**
	 * Works on a key/value snapshot, with the key at [i][0] and the count at [i][1], so entries
	 * can be removed from the map during the loop. Empty, zero, negative or unparsable counts are
	 * dropped. Its callers hold the lock.
	 */
	private void checkConnectionCheckOutStatementRecord(){
		Object[][] objects = UtilTool.getHashMapKeyValue(this.connectionCheckOutStatementRecord);
		if(objects != null){
			for(int i = 0;i < objects.length;i++){
				String countString = StringClass.getString(String.valueOf(objects[i][1]));
				if(countString.equals("")){countString = "0";}
				int count = -1;
				try{
					count = Integer.parseInt(countString);
				}catch(Exception e){}
				if(count <= 0){
					this.connectionCheckOutStatementRecord.remove(objects[i][0]);
				}
			}
		}
	}
	
	
	
	
	
	/**
	 * Overwrites the count for the statement's connection; if getConnection fails, nothing is
	 * recorded.
	 */
	public synchronized void setConnectionCheckOutStatementRecord(Statement st,int count){
		Connection con = null;
		try{
			con = st.getConnection();
		}catch(Exception e){};
		if(con != null){
			this.connectionCheckOutStatementRecord.put(con, String.valueOf(count));
		}
	}
	
	/**
	 * A missing entry becomes the string "null", which fails to parse, so the count starts from 0
	 * and becomes 1.
	 */
	public synchronized void addConnectionCheckOutStatementRecord(Statement st){
		int count = 0;
		Connection con = null;
		try{
			con = st.getConnection();
			count = Integer.parseInt(String.valueOf(this.connectionCheckOutStatementRecord.get(con)));
		}catch(Exception e){
			count = 0;
		}
		count++;
		if(con != null){
			this.connectionCheckOutStatementRecord.put(con, String.valueOf(count));
		}
	}

	/**
	 * Lowers the count by one with a floor at 0; a missing entry stays at "0".
	 */
	public synchronized void reduceConnectionCheckOutStatementRecord(Statement st){
		int count = 0;
		Connection con = null;
		try{
			con = st.getConnection();
			count = Integer.parseInt(String.valueOf(this.connectionCheckOutStatementRecord.get(con)));
		}catch(Exception e){
			count = 0;
		}
		count--;
		if(count < 0){count = 0;}
		if(con != null){
			this.connectionCheckOutStatementRecord.put(con, String.valueOf(count));
		}
	}
	
	/**
	 * Returns 0 for a closed connection or when isClosed throws, so the sweeps release such a
	 * connection instead of locking it.
	 */
	public synchronized int getConnectionStatementRecord(Connection con){
		int count = 0;
		try{
			if(con.isClosed()){return 0;}
		}catch(Exception e){return 0;}
		try{
			count = Integer.parseInt(String.valueOf(this.connectionCheckOutStatementRecord.get(con)));
		}catch(Exception e){
			count = 0;
		}
		return count;
	}
	
	/**
	 * True only while the connection is in lockedConnectionList.
	 */
	public synchronized boolean isLocked(Connection con){
		if(this.lockedConnectionList.contains(con)){return true;}
		if(!this.lockedConnectionList.contains(con)){return false;}
		return false;
	}
	
	


	
	
	
	/**
	 * Falls back to returning the argument itself when no proxy is mapped, for example when a
	 * proxy is passed in.
	 */
	public synchronized Connection getConnectionProxyFromConnection(Connection con) {
		Connection proxyCon = null;
		proxyCon = (Connection) connectionAndConnectionProxy.get(con);
		if(proxyCon == null){proxyCon = con;}
		return proxyCon;
	}
	
	/**
	 * 创建一个新的连接并放入空闲连接池
	 * @return 新连接的代理，创建失败时为null
	 */
	private synchronized Connection createConnection() {
		Connection con = null;
		Connection con2 = null;
		try {
			con2 = DriverManager.getConnection(url, username, password);
			if(this.datebase.equalsIgnoreCase(DatabaseConfigFileCommon.DATABASE_SQLSERVER)){
				//SqlServer的连接用PoolConnection包装
				con2 = new PoolConnection(con2);
			}
			if(connectionautocommit.equalsIgnoreCase("TRUE")){
				con2.setAutoCommit(true);
			}else {
				con2.setAutoCommit(false);
			}
			// All bookkeeping below is keyed on the proxy con, except
			// connectionAndConnectionProxy, which is keyed on the raw con2.
			DatabaseConnectionInvocation handler = new DatabaseConnectionInvocation(con2);
			con = handler.getConnection();
			this.connectionProxyAndInvocation.put(con, handler);
			this.connectionAndConnectionProxy.put(con2, con);
			connectionCreateStatementCountHm.put(con,"0");
			connectionLifeTimeHM.put(con, String.valueOf(System.currentTimeMillis()));
			this.connectionObjectCount ++;
			this.connectionCheckOutStatementRecord.put(con, "0");
			log.debug("连接池"+poolname+"创建一个新的连接"+con);
			// The creation time was just stored, so checkIn normally places the new proxy at the
			// tail of the free list.
			this.checkIn(con);
		}catch (SQLException e){
			// On failure the raw connection is closed, nothing is recorded, the count stays
			// unchanged and null is returned.
			log.print("无法创建下列URL的连接: "+url,e);
			try{
				if(con2 != null){con2.close();}
			}catch(SQLException ex){}
		}
		return con;
	}

	/**
	 * The order matters: the statement total is lowered while the connection's count still exists,
	 * and the connection is closed through its handler before the handler mapping is removed.
	 * connectionObjectCount is floored at 0.
	 */
	public synchronized void releaseObject(Object o){
		this.reduceAnConnectionAllStatementCount((Connection)o);
		this.jdbcCloseConnection((Connection)o);
		freeConnections.remove(o);
		connectionLifeTimeHM.remove(o);
		connectionCreateStatementCountHm.remove(o);
		this.connectionCheckOutStatementRecord.remove(o);
		if(lockedConnectionList.size() > 0 && lockedConnectionList.contains(o)){
			for(Iterator it = lockedConnectionList.iterator();it.hasNext();){
				if(it.next() == o){it.remove();break;}
			}
		}
		this.connectionAndConnectionProxy.remove(o);
		this.connectionProxyAndInvocation.remove(o);
		connectionObjectCount --;
		if(connectionObjectCount < 0){connectionObjectCount = 0;}
		o = null;
	}
	/**
	 * Only free connections are closed here; locked and checked-out ones are just dropped when the
	 * maps are cleared.
	 */
	public synchronized void releaseAll(){
		// releaseObject从freeConnections中删除连接，所以遍历一个副本
		Iterator it = new LinkedList(freeConnections).iterator();
		while(it.hasNext()){
			Connection con = (Connection)it.next();
			this.releaseObject(con);
		}
		this.freeConnections.clear();
		this.connectionLifeTimeHM.clear();
		this.connectionCreateStatementCountHm.clear();
		this.connectionObjectCount = 0;
		this.nowallstatementcount = 0;
		this.connectionCheckOutStatementRecord.clear();
		this.lockedConnectionList.clear();
		this.connectionAndConnectionProxy.clear();
		this.connectionProxyAndInvocation.clear();
	}
	
	/**
	 * Closing goes through the handler registered for the proxy. Any failure, including no handler
	 * being mapped for con1, is logged at info level and not thrown.
	 */
	public synchronized void jdbcCloseConnection(Connection con1){
		if(con1 == null){return ;}
		DatabaseConnectionInvocation invocation = (DatabaseConnectionInvocation)this.connectionProxyAndInvocation.get(con1);
		try {
			invocation.closeConnection();
			log.debug("jdbcCloseConnection success");
		} catch (Exception e) {
			log.info("jdbcCloseConnection error:"+e);
		}
	}
	
	/**
	 * Clearing instance lets the next getInstance call build a new pool from its own arguments.
	 */
	public synchronized void destroy(){
		log.info("摧毁ConnectionPool");
		this.releaseAll();
		instance = null;
	}

	
}
