/*
 * Builds SQL text from state that callers accumulate on the instance (table name, column/value
 * pairs, key columns, WHERE condition, trailing clauses) and runs it through statements obtained
 * from the shared DBManager. Queries pair each Statement with its ResultSet in a two-element array
 * so both can be closed together. The getObjectResult and getStringResult families copy every row
 * into arrays and close everything before returning, while querySql hands back an open ResultSet
 * that the caller must release with one of the close methods. Inserts and updates first write
 * EMPTY_CLOB()/EMPTY_BLOB() placeholders, then re-select each large-object column and pass it to
 * IDatabaseTools to fill in. Accumulated state persists across calls until clearSql or clear
 * resets it. The batch methods run statements in one transaction and then restore the connection's
 * configured auto-commit mode.
 */
package com.soltavel.base.database;

import com.soltavel.base.interfaces.database.Database;
import com.soltavel.base.interfaces.database.IDatabaseTools;
import com.soltavel.base.interfaces.log.Log;
import com.soltavel.base.pool.database.DBManager;
import com.soltavel.base.pool.database.DBStatementPool;
import com.soltavel.base.util.StringClass;
import com.soltavel.base.util.UtilTool;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 数据库基类
 */

public class DatabaseImpl implements Database{
  /////////////////////////////////////////////////
  private DBManager dBManager = null;
  /**
   * Copied from DBManager when the manager is loaded; setDatabaseName changes only this field, and
   * setDateFields reads the type from dBManager directly rather than from here.
   */
  private String databasename = "";
  private Log log = null;
  /**
   * Strings queued for the no-argument executeBat(); setBatSqls swaps in the caller's list itself,
   * so later add, remove and clear calls act on that same list object.
   */
  private ArrayList batsqls = new ArrayList();
  private String tablename = "";
  /**
   * Parallel to fieldsvalue: entry i of fieldsvalue is the SQL text rendered for column i, and
   * createInsertSql/createUpdateSql pair them by index, so the two lists must stay the same length
   * for writes.
   */
  private ArrayList fields = new ArrayList();
  private ArrayList fieldsvalue = new ArrayList();
  /**
   * Large-object columns and their pending contents, kept in parallel by index; each name is also
   * in fields with an EMPTY_CLOB()/EMPTY_BLOB() placeholder value so the row gets a locator first.
   */
  private ArrayList clobFields = new ArrayList();
  private ArrayList blobFields = new ArrayList();
  private ArrayList clobFieldsValue = new ArrayList();
  private ArrayList blobFieldsValue = new ArrayList();
  /**
   * Key columns and values that, joined with AND, form the WHERE clause used to re-select a row's
   * large-object columns after an insert or update; values are appended verbatim, so string keys
   * must arrive already quoted.
   */
  private ArrayList keyFields = new ArrayList();
  private ArrayList keyFieldsValue = new ArrayList();
  /**
   * WHERE body without the keyword; empty means no WHERE clause, which for update and delete means
   * every row of the table.
   */
  private String condition = "";
  private String addons = "";
  /**
   * -1 leaves the driver's fetch size untouched; the query methods apply it only when it is
   * greater than -1, so 0 is passed through to the driver.
   */
  private int resultsetfetchsize = -1;
  /**
   * Written into the statement as raw SQL, not quoted, so the database evaluates the function and
   * the row holds an empty locator that updateClob/updateBlob later fill.
   */
  private final String EMPTY_CLOB = "EMPTY_CLOB()";
  private final String EMPTY_BLOB = "EMPTY_BLOB()";
  /**
   * Set only from DBManager's show-sql setting; when true, each successful statement is logged at
   * info level.
   */
  private boolean isShowSql = false;
  /**
   * Used to turn Clob/Blob column values into Java values when reading and to write pending large
   * objects after insert/update; only setDatabaseTools assigns it, so it must be set before either
   * path is reached.
   */
  private IDatabaseTools databaseTools = null;

  public void setDatabaseTools(IDatabaseTools databaseTools){
    this.databaseTools = databaseTools;
  }

  public IDatabaseTools getDatabaseTools(){
    return this.databaseTools;
  }  
  /**
   * 构造函数
   */
  public DatabaseImpl () {
    // Loads the DBManager singleton and copies its database name, fetch size, log and show-sql
    // flag into this instance.
    newDBConnectionManager();
  }
  //取得DBConnectionManager对象
  public  DBManager getDBConnectionManager() {
    return (dBManager);
  }
  //设置DBConnectionManager对象
  public  void setDBConnectionManager(DBManager dBManager) {
    this.dBManager = dBManager;
  }
  //取得数据库类型
  public  String getDatabaseName() {
    return databasename;
  }
  //设置数据库类型
  public  void setDatabaseName(String databasename) {
    this.databasename = databasename;
  }
  //设置批处理SQL
  public  void setBatSqls(ArrayList batsqls) {
    // Stores the passed list itself, not a copy, so the caller and this object share one queue.
    this.batsqls = batsqls;
  }
  //取得批处理SQL
  public  ArrayList getBatSqls() {
    return batsqls;
  }
  //添加批处理SQL
  public  void addBatsqls(String sql) {
    batsqls.add(sql);
  }
  //删除批处理SQL
  public  void removeBatsqls(int index) {
    // ArrayList.remove(int) throws IndexOutOfBoundsException for an index outside 0..size-1.
    batsqls.remove(index);
  }
  //清空批处理SQL
  public  void clearBatsqls() {
    batsqls.clear();
  }

  //设置数据操作的主表
  public  void setTablename(String tablename) {
    this.tablename = tablename;
  }
  //取得数据操作的主表
  public  String getTablename() {
    return tablename;
  }
  /////////////////////////////////////////////////
  /**
  * 取得 LOG
  */
  public  Log getLog() {
    return log;
  }
  /**
  * 设置 LOG
  */
  public  void setLog(Log log) {
    this.log = log;
  }

  //记录insert需要set的日期字段名和相应的值
  public  void setDateFields(String fieldname,Object value,String format) {
    // Synchronized so the name and value land at the same index in fields and fieldsvalue even
    // when several threads append to one instance.
    synchronized(this){
      // A Java null is stored as-is; StringBuffer.append renders it as the text null, so the
      // column is written as SQL NULL.
      if (value == null) {
        fields.add(fieldname); //字段
        fieldsvalue.add(null); //字段值
      }
      else {
        fields.add(fieldname); //字段
        //判断数据库类型,如果是ORACLE则使用to_date函数
        if (dBManager.getDatabaseName().equalsIgnoreCase("ORACLE")) {
          if (format==null){
            format = "yyyy-mm-dd hh24:mi:ss";
          }
          fieldsvalue.add("to_date(" + quoteLiteral(value) + "," + quoteLiteral(format) + ")");
        }
        else {
          fieldsvalue.add(quoteLiteral(value));
        }
      }
	}
  }

  //将值转为SQL字符串常量,值中的单引号成对写出
  private String quoteLiteral(Object value) {
    // Doubling each single quote keeps the value inside one literal, e.g. it's becomes 'it''s'.
    return "'" + String.valueOf(value).replaceAll("'", "''") + "'";
  }
  //记录insert需要set的字符串字段名和相应的值,该方法在值前后加单引号
  public  void setStringFields(String fieldname,Object value) {
    // Null is stored unquoted so it renders as SQL NULL; every other value is turned into a quoted
    // literal via String.valueOf.
    synchronized(this){
      if (value == null) {
        fields.add(fieldname); //字段
        fieldsvalue.add(null); //字段值
      }
      else {
        fields.add(fieldname); //字段
        fieldsvalue.add(quoteLiteral(value));
      }
	}
  }

  //记录其他字段(如：数字)insert需要set的字段名和相应的值,该方法在值前后不加单引号
  public  void setFields(String fieldname,Object value) {
    // The value is appended to the SQL verbatim, so numbers and SQL expressions go in unquoted and
    // a null renders as the text null.
    synchronized(this){
      fields.add(fieldname); //字段
      fieldsvalue.add(value);
	}
  }
  //记录insert需要set的字段名
  public  void setFields(String fieldname) {
    // Adds a name with no value: createQuerySql uses these as the SELECT column list, but for
    // insert or update every name needs a matching entry in fieldsvalue.
    fields.add(fieldname);
  }
  //取得insert所需要的字段
  public  ArrayList getFields() {
    return fields;
  }
  //记录insert需要set的CLOB字段名和相应的值
  public  void setClobFields(String fieldname,String clobvalue) {
	// The statement carries only the EMPTY_CLOB() placeholder; the text kept in clobFieldsValue is
	// written afterwards by updateClob via databaseTools.
	synchronized (this) {
      fields.add(fieldname); //字段
      fieldsvalue.add(EMPTY_CLOB); //字段值
      clobFields.add(fieldname); //clob字段
      clobFieldsValue.add(clobvalue);
	}
  }
  //记录insert需要set的BLOB字段名和相应的值
  public  void setBlobFields(String fieldname,InputStream bis) {
	// As with CLOBs, the statement writes EMPTY_BLOB() and the stream is consumed later by
	// updateBlob; the stream is held here until then.
	synchronized (this) {
      fields.add(fieldname); //字段
      fieldsvalue.add(EMPTY_BLOB); //字段值
      blobFields.add(fieldname); //blob字段
      blobFieldsValue.add(bis);
	}
  }
  //取得CLOB字段
  public  ArrayList getClobs() {
    return clobFields;
  }
  //取得BLOB字段
  public  ArrayList getBlobs() {
    return blobFields;
  }
  //记录insert需要set的查询资料字段名和相应的值
  public  void setKeyFields(String keyfieldname,Object keyvalue) {
	// Key values are later concatenated as keyField=value without quoting, so callers pass string
	// keys already wrapped in quotes.
	synchronized (this) {
      keyFields.add(keyfieldname); //字段
      keyFieldsValue.add(keyvalue);
	}
  }
  //取得字段值
  public  ArrayList getFieldvalue() {
    return fieldsvalue;
  }
  //设置Query 语句中的WHERE 条件
  public  void setCondition(String cdition) {
    this.condition = StringClass.getString(cdition);
  }
  //取得Query 语句中的WHERE 条件
  public  String getCondition() {
    return condition;
  }
  //设置Query 语句中的附加条件 (如 order by,group by,having 之类的条件)
  public  void setAddons(String addons) {
    // Appended after the WHERE body by createQuerySql and createUpdateSql and by getRowCount, but
    // not by createDeleteSql.
    this.addons = addons;
  }
  //取得Query 语句中的附加条件 (如 order by,group by,having 之类的条件)
  public  String getAddons() {
    return addons;
  }

  /**
   * 设置查询时的游标提取行数
   * @param resultSetFetchSize int
   */
  public  void setResultsetfetchsize(int resultSetFetchSize) {
	  this.resultsetfetchsize = resultSetFetchSize;
  }

  /**
   * 取得查询时的游标提取行数
   * @return int
   */
  public  int getResultsetfetchsize() {
    return resultsetfetchsize;
  }

  //清空针对主表的SQL
  public  void clearSql() {
    // Resets everything a single statement uses but keeps the batch queue, fetch size, manager and
    // log; since the setters append, this must run between statements or old columns carry over.
    tablename = "";
    fields.clear();
    fieldsvalue.clear();
    clobFields.clear();
    clobFieldsValue.clear();
    blobFields.clear();
    blobFieldsValue.clear();
    keyFields.clear();
    keyFieldsValue.clear();
    condition = "";
    addons = "";
  }
  //清空主表,批处理SQL
  public  void clear() {
    // Also empties the batch queue, so it is the full reset between units of work.
    clearSql();
    clearBatsqls();
  }

  /**
   * 取得数据库连接池管理器及其配置
   */
  protected  void newDBConnectionManager() {
    // Every instance shares the one DBManager from getInstance; reNewDBConnectionManager reruns
    // this to pick up changed settings.
    dBManager = DBManager.getInstance();
    databasename = dBManager.getDatabaseName();
    this.setResultsetfetchsize(dBManager.getResultsetfetchsize());
    log = DBManager.getLog();
    // Only the text true, in any letter case, turns SQL logging on; any other value turns it off.
    if (dBManager.getShowSql().equalsIgnoreCase("true")) {
      isShowSql = true;
    } else {
      isShowSql = false;
    }
  }

  /**
   * 重新取得数据库连接池管理器
   */
  public void  reNewDBConnectionManager(){
    newDBConnectionManager();
  }

  /**
   * Both delegate to DBManager; a statement obtained here is released through close(Statement) or
   * closeQuery(Statement).
   */
  public  Connection getConnection() {
    return dBManager.getConnection();
  }

  public  Statement getStatement() {
    return dBManager.getStatement();
  }

  /**
   * Returns null when no table is set. Example: table T, fields a and b, condition x=1, addons
   * ORDER BY a gives SELECT a,b FROM T WHERE x=1 ORDER BY a; with no fields it selects * and the
   * text is not trimmed, so it may end in a space.
   */
  public  String createQuerySql() {
    if (tablename.equals("")) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    //查询字段
    sb.append("SELECT ");
    if (fields.isEmpty()) {
      sb.append(" * ");
    }
    else {
      for (int i=0,size=fields.size();i<size;i++) {
        sb.append( (String) fields.get(i));
        if (i < (size - 1)) {
          sb.append(",");
        }
      }
    }
    sb.append(" FROM ");
    sb.append(tablename);
    // Only the keyword depends on the condition; the condition itself is appended either way,
    // which adds nothing when it is empty.
    if (!condition.equals("")) {
      sb.append(" WHERE ");
    }
    sb.append(condition);
    sb.append(" ");
    sb.append(addons);
    return sb.toString();
  }

  /**
   * Returns null unless a table, at least one field and at least one value are set. Example:
   * setStringFields(name,a) then setFields(n,5) on table T gives INSERT INTO T(name,n)
   * VALUES('a',5).
   */
  public  String createInsertSql() {
    if (tablename.equals("") || fields.isEmpty() || fieldsvalue.isEmpty()) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    //插入字段
    sb.append("INSERT INTO ");
    sb.append(tablename);
    sb.append("(");
    for (int i=0,size=fields.size();i<size;i++) {
      sb.append( (String) fields.get(i));
      if (i < (size - 1)) {
        sb.append(",");
      }
    }
    sb.append(") VALUES(");
    //插入值
    for (int i=0,len=fieldsvalue.size(); i<len;i++) {
      sb.append(fieldsvalue.get(i));
      if (i < (len - 1)) {
        sb.append(",");
      }
    }
    sb.append(")");
    return sb.toString().trim();
  }

  /**
   * Example: table T, setStringFields(name,a), setFields(n,5), condition id=1 gives UPDATE T SET
   * name='a',n=5 WHERE id=1; with an empty condition the statement updates every row.
   */
  public  String createUpdateSql() {
    if (tablename.equals("") || fields.isEmpty() || fieldsvalue.isEmpty()) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    //插入表名
    sb.append("UPDATE ");
    sb.append(tablename);
    sb.append(" ");
    //插入字段
    for (int i=0,size=fields.size();i<size;i++) {
      // SET is emitted once before the first pair; the loop walks fields and reads fieldsvalue at
      // the same index, so fieldsvalue must be at least as long.
      if (i==0) {
        sb.append("SET ");
      }
      sb.append( (String) fields.get(i)+"=");
      //插入字段的值
      sb.append(fieldsvalue.get(i));
      if (i < (size - 1)) {
        sb.append(",");
      }
    }
    if (!condition.equals("")) {
      sb.append(" WHERE ");
    }
    sb.append(condition);
    sb.append(" ");
    sb.append(addons);
    return sb.toString().trim();
  }

  /**
   * Returns null without a table; addons are not used, and an empty condition yields DELETE FROM
   * T, which removes every row.
   */
  public  String createDeleteSql() {
    if (tablename.equals("")) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    //删除FROM表名
    sb.append("DELETE ");
    sb.append("FROM ");
    sb.append(tablename);
    sb.append(" ");
    if (!condition.equals("")) {
      sb.append("WHERE ");
    }
    sb.append(condition);
    return sb.toString().trim();
  }

  /**
   * Query results travel as a two-element array: index 0 is the Statement, index 1 its ResultSet;
   * a null array stands for a failed query.
   */
  private  ResultSet getResultSetFromQueryResult(Object[] obj) {
    //obj[0] is Statement
    //obj[1] is ResultSet
    if (obj == null) {
      return null;
    }
    return (ResultSet) obj[1];
  }

  private  Statement getStatementFromQueryResult(Object[] obj) {
    //obj[0] is Statement
    //obj[1] is ResultSet
    if (obj == null) {
      return null;
    }
    return (Statement) obj[0];
  }

  //执行查询返回 Statement,ResultSet
  private  Object[] query(String sql) throws SQLException {
    Object[] ret = null;
    ResultSet rs = null;
    Statement stmt = getStatement();
    try {
      rs = stmt.executeQuery(sql);
      // The fetch size is set on the ResultSet after execution, which applies to the rows still to
      // be fetched.
      if (this.getResultsetfetchsize() > -1) {
        rs.setFetchSize(this.getResultsetfetchsize());
      }
      ret = new Object[2];
      ret[0] = stmt;
      ret[1] = rs;
      if (this.isShowSql) {
        log.info("Database : 查询操作完成 :\n" + sql);
      }
    }
    catch (SQLException sqle) {
      log.info("Database : 查询操作失败 :\n" + sql,sqle);
      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
      }
      catch (Exception ignored) {
        log.info("Database : ",sqle);
      }
      finally {
        ret = null;
        stmt.close();
      }
    }
    return ret;
  }

	//执行查询返回 Statement,ResultSet
	private Object[] query(String sql,int i) throws SQLException {
		Object[] ret = null;
		ResultSet rs = null;
		Statement stmt = getStatement();
		try {
			stmt.setMaxRows(i);
			rs = stmt.executeQuery(sql);
			if (this.getResultsetfetchsize()>-1){
				rs.setFetchSize(this.getResultsetfetchsize());
			}
			if (this.isShowSql) {
              log.info("Database : 查询操作完成 SQL:\n" + sql);
            }			
			ret = new Object[2];
			ret[0] = stmt;
			ret[1] = rs;
		}
		catch (SQLException sqle) {
          log.info("Database : 查询操作失败 SQL:\n" + sql,sqle);
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
		}
		catch (Exception ignored) {
          log.debug("Database : ",sqle);
		}
		finally {
			ret = null;
			stmt.close();
		}
		}
		return ret;
	}

  //执行数据库操作
  private  int execute(Statement stmt, String sql) {
    int count = -1;
    try {
      count = stmt.executeUpdate(sql);
      if (this.isShowSql) {
        log.info("Database : 数据操作完成 SQL:\n" + sql);
      }
    }
    catch (SQLException e) {
      log.info("Database : 数据操作失败 , SQL:\n" + sql,e);
      count = -1;
    }
    finally {
      close(stmt);
    }
    return count;
  }
  ///////////////////////////////////////////////////////////////////////////////
  public  ResultSet querySql() {
    ResultSet rsset = null;
    try {
      rsset = getResultSetFromQueryResult(query(this.createQuerySql()));
    }
    catch (SQLException e) {
      //捕获此异常只是为了在catch语句中扑捉,不需要往上抛
      log.info("Database : ",e);
      //如果不符合要求将其关闭,调用者指向其他的ResultSet
      closeQuery(rsset);
    }
    return rsset;

  }

  /**
   * Same as querySql() but the driver caps the result at maxRows rows.
   */
  public  ResultSet querySql(int maxRows) {
    ResultSet rsset = null;
    try {
      rsset = getResultSetFromQueryResult(query(this.createQuerySql(),maxRows));
    }
    catch (SQLException e) {
      //捕获此异常只是为了在catch语句中扑捉,不需要往上抛
      log.info("Database : ",e);
      //如果不符合要求将其关闭,调用者指向其他的ResultSet
      closeQuery(rsset);
    }
    return rsset;
  }

  /**
   * Runs caller-supplied SQL and returns the open cursor with the same release duty as querySql().
   */
  public  ResultSet querySql(String sql) {
    ResultSet rsset = null;
    try {
      rsset = getResultSetFromQueryResult(query(sql));
    }
    catch (SQLException e) {
      //捕获此异常只是为了在catch语句中扑捉,不需要往上抛
      log.info("Database : ",e);
      //如果不符合要求将其关闭,调用者指向其他的ResultSet
      closeQuery(rsset);
    }
    return rsset;
  }

	/**
	 * Caller-supplied SQL with a maxRows cap; the returned cursor must be closed by the caller.
	 */
	public  ResultSet querySql(String sql,int maxRows) {
		ResultSet rsset = null;
		try {
			rsset = getResultSetFromQueryResult(query(sql,maxRows));
		}
		catch (SQLException e) {
          //捕获此异常只是为了在catch语句中扑捉,不需要往上抛
          log.info("Database : ",e);
		//如果不符合要求将其关闭,调用者指向其他的ResultSet
		closeQuery(rsset);
		}
		return rsset;
	}

  /**
   * Runs the built query and copies each row into an Object[], turning Clob values into text via
   * databaseTools.getClobString and Blob values via databaseTools.getBlob. Two rows of three
   * columns come back as Object[2][3]. Returns null for no rows or on failure, and closes the
   * statement and cursor before returning.
   */
  public  Object[][] getObjectResult() {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(this.createQuerySql());
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        // JDBC columns are numbered from 1, so the loop runs 1..numberOfColumns inclusive.
        for (int i = 1; i < numberOfColumns + 1; i++) {
          tempValue = rsset.getObject(i);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        // A row list is empty only when the query has zero columns, so such rows are left out of
        // this overload's result.
        if (!arralylist.isEmpty()) {
          tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        }
        sum++;
      }
      int size = tmpcontainer.size();
      // With no rows, result stays null rather than a zero-length array, so callers must test for
      // null.
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (Exception e) {
      log.info("Database : ",e);
    }
    finally {
      // close(Object[]) closes the cursor and statement without committing.
      close(obj);
    }
    return result;
  }

  /**
   * 用来取得查询记录
   * @param maxRows int
   * @return Object[][]
   */
  public  Object[][] getObjectResult(int maxRows) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(this.createQuerySql(),maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      while (rsset.next()) {
        arralylist = new ArrayList ();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          tempValue = rsset.getObject(i);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 用来取得查询记录
   * @param position int
   * @param maxRows int
   * @return Object[][]
   */
  public  Object[][] getObjectResult(int position,int maxRows) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(this.createQuerySql(),maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      // Zero or negative positions skip the jump and read from the first row.
      if (position > 0) {
        // Per JDBC, absolute throws SQLException on a forward-only cursor; that lands in the catch
        // below and the method returns null.
        rsset.absolute(position);
      }
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          tempValue = rsset.getObject(i);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 执行指定的SQL并取得查询结果
   * @param sql String
   * @return Object[][]
   */
  public  Object[][] getObjectResult(String sql) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          tempValue = rsset.getObject(i);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
  * 用来取得查询记录
  * @param sql String
  * @param maxRows int
  * @return Object[][]
  */
  public  Object[][] getObjectResult(String sql, int maxRows) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      while (rsset.next()) {
        arralylist = new ArrayList(); //用ArrayList暂时存放查询的每一列数据
        for (int i = 1; i < numberOfColumns + 1; i++) {
          tempValue = rsset.getObject(i);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {  //遍历将查询结果的数据放入二维数组中
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 用来取得查询记录
   * @param sql String
   * @param position int
   * @param maxRows int
   * @return Object[][]
   */
  public  Object[][] getObjectResult(String sql, int position,
                                          int maxRows) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      if (position > 0) {
        rsset.absolute(position);
      }
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          tempValue = rsset.getObject(i);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   *
   * @param sql String
   * @param columnName String[] 取得查询数据列名
   * @return Object[][]
   */
  public  Object[][] getObjectResult(String sql, String[] columnName) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 0; i < columnName.length; i++) {
          // Large-object values found under a label are converted the same way as in the
          // positional overloads.
          tempValue = rsset.getObject(columnName[i]);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   *
   * @param sql String
   * @param columnName String[] 取得查询数据列名
   * @param maxRows int 最多取得的行数
   * @return Object[][]
   */
  public  Object[][] getObjectResult(String sql, String[] columnName,
                                          int maxRows) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
    if (obj == null) {
      return null;
    }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 0; i < columnName.length; i++) {
            tempValue = rsset.getObject(columnName[i]);
            value = tempValue;
            if (tempValue instanceof Clob) {
              tempClob = (Clob) tempValue;
              value = databaseTools.getClobString(tempClob);
            } else if (tempValue instanceof Blob) {
              tempBlod = (Blob) tempValue;
              value = databaseTools.getBlob(tempBlod);
            }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
  }
    catch (SQLException e) {
    log.info("Database : ",e);
    }
    finally {
    close(obj);
    }
    return result;
  }

  /**
   *
   * @param sql String
   * @param columnName String[] 取得查询数据列名
   * @param position int 指针
   * @param maxRows int 最多取得的行数
   * @return Object[][]
   */
  public  Object[][] getObjectResult(String sql,String[] columnName, int position,int maxRows) {
    Object[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      Object tempValue = null;
      Object value = null;
      Clob tempClob = null;
      Blob tempBlod = null;
      if (position > 0) {
        rsset.absolute(position);
      }
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 0; i < columnName.length; i++) {
          tempValue = rsset.getObject(columnName[i]);
          value = tempValue;
          if (tempValue instanceof Clob) {
            tempClob = (Clob) tempValue;
            value = databaseTools.getClobString(tempClob);
          } else if (tempValue instanceof Blob) {
            tempBlod = (Blob) tempValue;
            value = databaseTools.getBlob(tempBlod);
          }
          arralylist.add(value);
        }
        tmpcontainer.add(UtilTool.arrayListToObjectArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new Object[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (Object[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * Runs the built query and copies each column through getString, so SQL NULL becomes a null
   * element and no large-object conversion is done; returns null for no rows or on failure, and
   * closes before returning.
   */
  public  String[][] getStringResult() {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(this.createQuerySql());
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          arralylist.add(rsset.getString(i));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 用来取得查询记录
   * @param maxRows int
   * @return String[][]
   */
  public  String[][] getStringResult(int maxRows) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(this.createQuerySql(),maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          arralylist.add(rsset.getString(i));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 用来取得查询记录
   * @param position int
   * @param maxRows int
   * @return String[][]
   */
  public  String[][] getStringResult(int position,int maxRows) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(this.createQuerySql(),maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      if (position > 0) {
        rsset.absolute(position);
      }
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          arralylist.add(rsset.getString(i));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * String rows for caller-supplied SQL; getRowCount() and getRowCount(String) both read their
   * count through this overload.
   */
  public  String[][] getStringResult(String sql) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          arralylist.add(rsset.getString(i));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 用来取得查询记录
   * @param sql String
   * @param maxRows int
   * @return String[][]
   */
  public  String[][] getStringResult(String sql, int maxRows) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          arralylist.add(rsset.getString(i));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 用来取得查询记录
   * @param sql String
   * @param position int
   * @param maxRows int
   * @return String[][]
   */
  public  String[][] getStringResult(String sql, int position,int maxRows) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      if (position > 0) {
        rsset.absolute(position);
      }
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 1; i < numberOfColumns + 1; i++) {
          arralylist.add(rsset.getString(i));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * String rows holding only the named columns, in columnName order.
   */
  public  String[][] getStringResult(String sql, String[] columnName) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 0; i < columnName.length; i++) {
          arralylist.add(rsset.getString(columnName[i]));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   *
   * @param sql String
   * @param columnName String[] 取得查询数据列名
   * @param maxRows int 最多取得的行数
   * @return String[][]
   */
  public  String[][] getStringResult(String sql, String[] columnName,int maxRows) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 0; i < columnName.length; i++) {
          arralylist.add(rsset.getString(columnName[i]));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   *
   * @param sql String
   * @param columnName String[] 取得查询数据列名
   * @param position int 指针
   * @param maxRows int 最多取得的行数
   * @return String[][]
   */
  public  String[][] getStringResult(String sql,String[] columnName, int position,int maxRows) {
    String[][] result = null;
    ArrayList tmpcontainer = new ArrayList();
    int sum = 0;
    ResultSet rsset = null;
    Object[] obj = null;
    try {
      obj = query(sql,maxRows);
      if (obj == null) {
        return null;
      }
      rsset = getResultSetFromQueryResult(obj);
      ResultSetMetaData rsmd = rsset.getMetaData();
      int numberOfColumns = rsmd.getColumnCount();
      ArrayList arralylist = null;
      if (position > 0) {
        rsset.absolute(position);
      }
      while (rsset.next()) {
        arralylist = new ArrayList();
        for (int i = 0; i < columnName.length; i++) {
          arralylist.add(rsset.getString(columnName[i]));
        }
        tmpcontainer.add(UtilTool.arrayListToStringArray(arralylist));
        sum++;
      }
      int size = tmpcontainer.size();
      if (size > 0) {
        result = new String[tmpcontainer.size()][];
        for (int i = 0; i < size; i++) {
          result[i] = (String[]) tmpcontainer.get(i);
        }
      }
      tmpcontainer.clear();
      tmpcontainer = null;
    }
    catch (SQLException e) {
      log.info("Database : ",e);
      }
    finally {
      close(obj);
    }
    return result;
  }

  /**
   * 插入记录
   * @return int
   */
  public  int insert() {
    // The insert runs first so the row exists with empty locators, then each CLOB and BLOB is
    // re-selected and written; the returned count covers only the insert, and -1 means the insert
    // failed.
    int rsint = 0;
    rsint = execute(this.getStatement(), this.createInsertSql());
    if (this.clobFields.size()>0){
      updateClob();
    }
    if (this.blobFields.size()>0){
      updateBlob();
    }
    return rsint;
  }
  //更新Clob字段
  private  void updateClob(){
    int size = this.clobFields.size();
    String sql;
    StringBuffer sb = new StringBuffer();
    if (size > 0) {
      int keysize = this.keyFields.size();
      if (keysize > 0) {
        for (int i=0; i<keysize; i++) {
          if (i > 0) {
            sb.append(" AND ");
          }
          sb.append((String) keyFields.get(i) +"=" + keyFieldsValue.get(i));
        }
      }
    }
    // The condition is added after the keys and needs its own AND only when keys were already
    // written.
    if (this.condition != null && !this.condition.equals("")) {
      if (!sb.toString().equals("")) {
        sb.append(" AND ");
      }
      sb.append(this.condition);
    }
    if (size > 0) {
      // Each large-object column gets its own single-column SELECT, matched to its value by index
      // in clobFieldsValue.
      for (int i=0; i<size; i++) {
        StringBuffer nsql = new StringBuffer();
        String fieldname = (String) clobFields.get(i);
        nsql.append("SELECT ");
        nsql.append(fieldname);
        nsql.append(" FROM ");
        nsql.append(tablename);
        nsql.append(" ");
        nsql.append("WHERE ");
        nsql.append(sb.toString());
        sql = nsql.toString();
        //执行更新CLOB
        String value = (String) clobFieldsValue.get(i);
        // databaseTools receives the text, the locating SELECT and this object, and does the
        // actual write.
        databaseTools.updateClob(value, sql, this, 0);
      }
    }
  }
  //更新Blob字段
  private  void updateBlob(){
    // Builds the locating WHERE body exactly as updateClob does and selects each BLOB column
    // alone.
    int size = this.blobFields.size();
    String sql;
    StringBuffer sb = new StringBuffer();
    if (size > 0) {
      int keysize = this.keyFields.size();
      if (keysize > 0) {
        for (int i=0; i<keysize; i++) {
          if (i > 0) {
            sb.append(" AND ");
          }
          sb.append((String) keyFields.get(i) +"=" + keyFieldsValue.get(i));
        }
      }
    }
    if (this.condition != null && !this.condition.equals("")) {
      if (!sb.toString().equals("")) {
        sb.append(" AND ");
      }
      sb.append(this.condition);
    }
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        StringBuffer nsql = new StringBuffer();
        String fieldname = (String) blobFields.get(i);
        nsql.append("SELECT ");
        nsql.append(fieldname);
        nsql.append(" FROM ");
        nsql.append(tablename);
        nsql.append(" ");
        nsql.append("WHERE ");
        nsql.append(sb.toString());
        sql = nsql.toString();
        //执行更新BLOB
        InputStream value = (InputStream) blobFieldsValue.get(i);
        // The stream stored by setBlobFields is handed to databaseTools together with the SELECT
        // that locates the column.
        databaseTools.updateBlob(value, sql, this, 0);
      }
    }
  }
  /**
   * 根据查询条件更新表
   * @return int
   */
  public  int update() {
    // For an update the same condition both drives the UPDATE and re-locates the rows whose large
    // objects are then written; the returned count covers only the UPDATE.
    int rsint = 0;
    rsint = execute(this.getStatement(), this.createUpdateSql());
    if (this.clobFields.size() > 0) {
      updateClob();
    }
    if (this.blobFields.size() > 0) {
      updateBlob();
    }
    return rsint;
  }
  /**
   * 根据查询条件删除主表记录
   * @return int
   */
  public  int delete() {
    // Removes the rows matched by the condition, or all rows when it is empty; returns -1 on
    // failure.
    return execute(this.getStatement(), this.createDeleteSql());
  }
  /**
   * 执行其他数据库操作(如：Create table,Drop table等)
   * @param sql String
   * @return int
   */
  public  int execute(String sql) {
    // For statements the builders do not produce, such as DDL; the statement is closed and
    // committed as in every execute call.
    return execute(this.getStatement(), sql);
  }
  /**
   * 在一个事务中批量执行传入的SQL语句(如:insert,delete,update,create等)，失败时回滚
   * @param batsqls String[]
   * @return int[]
   */
  public  int[] executeBat(String[] batsqls) {
    // Turns auto-commit off, adds every string to one JDBC batch, runs it and commits, returning
    // the per-statement counts; on failure it rolls back and returns null.
    String sql = "";
    Statement stmt = getStatement();
    Connection con = null;
    int[] arr = null;
    try {
      //事务开始
      con = stmt.getConnection();
      con.setAutoCommit(false);
      for (int i=0, len=batsqls.length; i<len;i++) {
        sql = batsqls[i];
        stmt.addBatch(sql);
        if (this.isShowSql) {
          log.info("Database : 往批处理中加入一条 SQL:\n" + sql);
        }
      }
      //批量提交SQL数据
      arr = stmt.executeBatch();
      // Commit comes only after executeBatch succeeds, so either every statement in the batch
      // takes effect or, after the rollback, none does.
      con.commit();
    }
    catch (SQLException e) {
      arr = null;
      log.info("Database : SQL批处理失败,数据回滚\n",e);
      try {
        con.rollback();
      }
      catch (SQLException ex) {
        log.info("Database : ",ex);
      }
    }
    finally {
      try {
        // The connection is reset to the configured mode rather than left with the auto-commit
        // false set above, so later work on it behaves as configured.
        if ("true".equalsIgnoreCase(dBManager.getConnectionautocommit())) {
          con.setAutoCommit(true);
        } else {
          con.setAutoCommit(false);
        }
      }
      catch (SQLException e) {
        log.info("Database : ",e);
      }
      // close(Statement) commits only when auto-commit is off; after the commit or rollback above
      // there is nothing left pending.
      close(stmt);
    }
    return arr;
  }
  /**
   * 在一个事务中批量执行已添加的批处理SQL语句，失败时回滚
   * @return boolean
   */
  public  boolean executeBat() {
    // Runs the queued batsqls in one transaction and reports success as a boolean; the queue is
    // not emptied afterwards, so clearBatsqls must be called before building the next batch.
    boolean ret = true;
    String sql = "";
    Statement stmt = getStatement();
    Connection con = null;
    try {
      //事务开始
      con = stmt.getConnection();
      con.setAutoCommit(false);
      for (int i=0; i < batsqls.size(); i++) {
        sql = (String) batsqls.get(i);
        stmt.addBatch(sql);
        if (this.isShowSql) {
          log.info("Database : 往批处理中加入一条 SQL:\n" + sql);
        }
      }
      //批量提交SQL数据
      stmt.executeBatch();
      con.commit();
    }
    catch (SQLException e) {
      ret=false;
      log.info("Database : SQL批处理失败,数据回滚\n",e);
      try {
        con.rollback();
      }
      catch (SQLException ex) {
        log.info("Database : ",ex);
      }
    }
    finally {
      try {
        if ("true".equalsIgnoreCase(dBManager.getConnectionautocommit())) {
          con.setAutoCommit(true);
        }
        else {
          con.setAutoCommit(false);
        }
      }
      catch (SQLException e) {
        log.info("Database : ",e);
      }
      close(stmt);
    }
    return ret;
  }
  //取得主表的记录行数
  public  int getRowCount() {
    // Counts rows with SELECT COUNT(*) FROM table, plus WHERE condition and addons. Example: table
    // T with condition a=1 runs SELECT COUNT(*) FROM T WHERE a=1 and a single row reading 5
    // returns 5; -1 means the query failed, returned no rows or a non-numeric count.
    StringBuffer nsql = new StringBuffer();
    String sql = "";
    int rownum = -1;
    String[][] arr;
    String tablename = getTablename();
    String condition = StringClass.getString(getCondition(), "");
    String value = "";
    if (condition.equals("")) {
      value = "";
    }
    else {
      value = "WHERE " + condition;
    }
    String addons = getAddons();
    nsql.append(tablename);
    nsql.append(" ");
    nsql.append(value);
    nsql.append(" ");
    nsql.append(addons);
    value = nsql.toString();
    sql = "SELECT COUNT(*) FROM " + value;
    arr = getStringResult(sql);
    if (arr != null) {
      try {
        int len = arr.length;
        // One row holds the count itself; several rows, as a GROUP BY in addons produces, are
        // counted as rows, so the result is the number of groups.
        if (len == 1) {
          rownum = Integer.parseInt(arr[0][0]);
        } else if (len > 1) {
          rownum = len;
        }
      }
      catch (Exception ex) {
        rownum = -1;
      }
    }
    return rownum;
  }
  //取得SQL的记录行数
	public int getRowCount(String sql) {

		int rownum = -1;
		boolean isSelect = false;
		boolean isFrom = false;
		boolean isDelete = false;
		String strALL = "";
		ArrayList sqlwordlist = StringClass.getWordList(sql);
		ArrayList sqla = new ArrayList();
		String str;
		Iterator it = sqlwordlist.iterator();
		//将第一个SELECT与FROM之间的查询字段替换为COUNT(*)
		while (it.hasNext()) {
			str = (String) it.next();
			String sUPPER = str.toUpperCase();
			// Only the first SELECT adds COUNT(*) and starts dropping words; isDelete stays on
			// until the first FROM.
			if (sUPPER.equals("SELECT")) {
				if (isSelect == false) {
					sqla.add(str + " COUNT(*) ");
					isDelete = true;
					isSelect = true;
				}
			} else if (sUPPER.equals("FROM")) {
				if (isFrom == false) {
					isDelete = false;
					isFrom = true;
				}
			}
			// it.remove() removes the dropped words from the word list, not from sqla, so they are
			// simply never copied into the rewritten statement.
			if (isDelete == true) {
				it.remove();
			} else {
				sqla.add(str + " ");
			}
		}
		it = sqla.iterator();
		while (it.hasNext()) {
			strALL += (String) it.next();
		}
		String[][] arr = getStringResult(strALL);
		if (arr != null) {
			try {
				int len = arr.length;
				// Same interpretation as getRowCount(): one row is parsed as the count, several
				// rows are counted.
				if (len == 1) {
					rownum = Integer.parseInt(arr[0][0]);
				} else if (len > 1) {
					rownum = len;
				}
			} catch (Exception ex) {
				rownum = -1;
			}
		}
		return rownum;
	}

  /**
   * 关闭查询结果中的游标及Statement
   * @param obj Object[]
   */
  private  void close(Object[] obj) {
    // Closes the cursor and then its statement, each attempt logged on failure so one failing
    // close does not skip the other; nothing is committed here.
    if (obj == null) {
      return;
    }
    ResultSet rset = getResultSetFromQueryResult(obj);
    Statement stmt;
    if (rset != null) {
      try {
        rset.close();
        rset = null;
      }
      catch (Exception ex) {
        log.info("Database : ",ex);
      }
    }
    stmt = getStatementFromQueryResult(obj);
    if (stmt != null) {
      try {
        stmt.close();
        stmt = null;
      }
      catch (Exception ex) {
        log.info("Database : ",ex);
      }
    }
    obj = null;
  }

  /**
   * 关闭游标并提交数据库连接
   * @param rset ResultSet
   */
  public  void close(ResultSet rset) {
    // Finds the statement behind the cursor and, when DBManager has a DBStatementPool or else a
    // data-source statement pool, swaps in the proxy that pool returns, so the commit and close
    // below act on that object; then closes the cursor, commits and closes the statement.
    Statement stmt = null;
    try {
      if (rset != null) {
        stmt = rset.getStatement();
		DBStatementPool dbSP = dBManager.getDBStatementPool();
        if(dbSP!=null){
          stmt = dbSP.getStatementProxyFromStatement(stmt);
        }else if(dBManager.getDataSourceStatementPool()!=null){
          stmt = dBManager.getDataSourceStatementPool().getStatementProxyFromStatement(stmt);
        }
        rset.close();
        rset = null;
        }
    }
    catch (SQLException ex) {
      log.info("Database : ",ex);
    }
    commit(stmt);
    try {
      stmt.close();
      stmt = null;
    }
    catch (Exception ex) {
    log.info("Database : ",ex);
    }
  }

  /**
   * 关闭游标
   * @param rset ResultSet
   */
  public  void closeQuery(ResultSet rset) {
    // Same release as close(ResultSet) without the commit, for read-only use after querySql.
    Statement stmt = null;
    try {
      if (rset != null) {
        stmt = rset.getStatement();
        DBStatementPool dbSP = dBManager.getDBStatementPool();
        if(dbSP!=null){
          stmt = dbSP.getStatementProxyFromStatement(stmt);
        }else if(dBManager.getDataSourceStatementPool()!=null){
          stmt = dBManager.getDataSourceStatementPool().getStatementProxyFromStatement(stmt);
        }
        rset.close();
        rset = null;
        }
    }
    catch (SQLException ex) {
      log.info("Database : ",ex);
    }
    try {
      stmt.close();
      stmt = null;
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }

  /**
   * 关闭游标，该方法根据参数commit为false时，可查询完数据后不提交，供多次查询事务后使用。
   * @param rset ResultSet
   * @param commit boolean
   */
  public  void close(ResultSet rset,boolean commit) {
    // Lets a caller keep a transaction open across several queries by passing commit false; with
    // true it behaves like close(ResultSet).
    Statement stmt = null;
    try {
      if (rset != null) {
        stmt = rset.getStatement();
        DBStatementPool dbSP = dBManager.getDBStatementPool();
        if (dbSP != null) {
          stmt = dbSP.getStatementProxyFromStatement(stmt);
        } else if (dBManager.getDataSourceStatementPool() != null) {
          stmt = dBManager.getDataSourceStatementPool().getStatementProxyFromStatement(stmt);
        }
        rset.close();
        rset = null;
      }
    }
    catch (SQLException ex) {
      log.info("Database : ",ex);
    }
    if (commit){
      commit(stmt);
    }
    try {
      stmt.close();
      stmt = null;
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }

  /**
   * 提交数据库连接并关闭Statement
   * @param stmt Statement
   */
  public  void close(Statement stmt) {
    // Commits the statement's connection (only when auto-commit is off) before closing the
    // statement; execute and the batch methods release statements through here.
    commit(stmt);
    try {
      stmt.close();
      stmt = null;
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }

  /**
   * 关闭Statement，不提交
   * @param stmt Statement
   */
  public void closeQuery(Statement stmt) {
    // Closes without committing, leaving any open transaction to the caller.
    try {
      stmt.close();
      stmt = null;
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }

  /**
   * 关闭联接并提交联接
   * @param con Connection
   */
  public  void close(Connection con) {
    // Commits when auto-commit is off and then closes the connection; a failure in either step is
    // logged, not thrown.
    commit(con);
    try {
      con.close();
      con = null;
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }

  /**
   * 关闭联接，不提交联接
   * @param con Connection
   */
  public  void closeQuery(Connection con) {
    // Closes the connection without committing, leaving any uncommitted work to the driver's close
    // behaviour.
    try {
      con.close();
      con = null;
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }

  /**
   * 提交数据库连接
   * @param rset ResultSet
   */
  public  void commit(ResultSet rset) {
    // Reaches the connection through the cursor's statement; any failure, including a closed
    // cursor, is only logged.
    Connection con = null;
    try {
      con = rset.getStatement().getConnection();
      commit(con);
      con = null;
    }
    catch (Exception ex){
      log.info("Database : ",ex);
    }
  }
  /**
   * 提交数据库连接
   * @param stmt Statement
   */
  public  void commit(Statement stmt) {
    // Resets the row cap to 0, meaning no limit, before committing, so a cap set by the maxRows
    // query path does not stay on the statement.
    Connection con = null;
    try {
      stmt.setMaxRows(0);
      con = stmt.getConnection();
      commit(con);
      con = null;
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }
  /**
   * 提交数据库连接
   * @param con Connection
   */
  public  void commit(Connection con) {
    // JDBC's commit throws when auto-commit is on, so the commit runs only when auto-commit is
    // off.
    try {
      if (!con.getAutoCommit()) {
        con.commit();
        log.debug("Database : Connection commit;");
      }
    }
    catch (Exception ex) {
      log.info("Database : ",ex);
    }
  }

}
