/*
 * Declares a table-oriented database access contract. A caller sets a table name, plain, typed and
 * key fields, a condition and addons. The create methods then produce query, insert, update and
 * delete SQL, and insert, update and delete run them. Results come back as a ResultSet or as
 * Object or String arrays, and explicit close, closeQuery and commit methods release the
 * Statement, ResultSet or Connection involved.
 */
package com.soltavel.base.interfaces.database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public interface Database{

	public void setDatabaseTools(IDatabaseTools databasetools);
	
	public IDatabaseTools getDatabaseTools();
	
	public void setResultsetfetchsize(int resultsetfetchsize);
	
	public int getResultsetfetchsize();
	
	public String getDatabaseName();
	
	public void setDatabaseName(String databasename);
	
	/**
	 * Batch SQL strings are held in a raw ArrayList that can be replaced whole, appended to,
	 * removed from by position or cleared; executeBat() without arguments takes no SQL of its own.
	 */
	public void setBatSqls(ArrayList batsqls);
	
	public ArrayList getBatSqls(); 
	
	public void addBatsqls(String batsql);
	
	public void removeBatsqls(int location);
	
	public void clearBatsqls();
	
	public void setTablename(String tablename);
	
	public String getTablename();
	
	/**
	 * Typed field setters carry extra data per column: a format for dates, a String for CLOBs and
	 * an InputStream for BLOBs, which getClobs and getBlobs return as separate raw lists.
	 */
	public void setDateFields(String field,Object value,String format); 
	
	public void setStringFields(String field,Object value);
	
	public void setClobFields(String field,String value);
	
	public void setBlobFields(String field,InputStream value);
	
	public void setFields(String field,Object value);
	
	public void setFields(String field);
	
	public ArrayList getFields();
	
	public ArrayList getClobs();
	
	public ArrayList getBlobs();
	
	public void setKeyFields(String field,Object value);
	
	public ArrayList  getFieldvalue();
	
	/**
	 * Condition and addons are raw SQL fragments passed as strings.
	 */
	public void setCondition(String sql);
	
	public String getCondition();
	
	public void setAddons(String sql);
	
	public String getAddons();
	
	public void clearSql();
	
	public void clear();
	
	public Statement getStatement();
	
	public Connection getConnection();
	
	public String createQuerySql();
	
	public String createInsertSql();
	
	public String createUpdateSql();
	
	public String createDeleteSql();
	
	public ResultSet querySql(int size);
	
	public ResultSet querySql();
	
	public ResultSet querySql(String sql);
	
	public ResultSet querySql(String sql,int size);
	
	/**
	 * Result getters come as Object[][] and String[][] twins, each over the built query or a given
	 * SQL, optionally restricted by column names, a size, or a start and a size.
	 */
	public Object[][] getObjectResult();
	
	public Object[][] getObjectResult(int size);
	
	public Object[][] getObjectResult(int start,int size);
	
	public Object[][] getObjectResult(String sql);
	
	public Object[][] getObjectResult(String sql,int size);
	
	public Object[][] getObjectResult(String sql,int start,int size);
	
	public Object[][] getObjectResult(String sql,String[] columnnames);
	
	public Object[][] getObjectResult(String sql,String[] columnnames,int size);
	
	public Object[][] getObjectResult(String sql,String[] columnnames,int start,int size);

	public String[][] getStringResult();
	
	public String[][] getStringResult(int size);
	
	public String[][] getStringResult(int start,int size);
	
	public String[][] getStringResult(String sql);
	
	public String[][] getStringResult(String sql,int size);
	
	public String[][] getStringResult(String sql,int start,int size);
	
	public String[][] getStringResult(String sql,String[] columnnames);
	
	 public String[][] getStringResult(String sql,String[] columnnames,int size);
	 
	public String[][] getStringResult(String sql,String[] columnnames,int start,int size);
	
	public int insert();
	
	public int update();
	
	public int execute(String sql);
	
	public int[] executeBat(String[] sqls);
	
	public boolean executeBat();
	
	public int delete();
	
	public int getRowCount();
	
	public int getRowCount(String sql);
	
	/**
	 * close, closeQuery and commit are each overloaded for a Statement, a ResultSet or a
	 * Connection; only close on a ResultSet takes a commit flag.
	 */
	public void close(Statement stmt);
	
	public void close(ResultSet rs);
	
	public void close(ResultSet rs,boolean commit);
	
	public void close(Connection con);
	
	public void closeQuery(Connection con);
	
	public void closeQuery(Statement stmt);
	
	public void closeQuery(ResultSet rs);
	
	public void commit(Statement stmt);
	
	public void commit(ResultSet rs);
	
	public void commit(Connection con);
}
