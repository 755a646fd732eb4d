/*
 * Declares a factory that builds Database instances from configuration given as a relative path, a
 * resolved path or an InputStream. The database class name, the tools class name and a build flag
 * are settable, and a test SQL string can be read back. The string constants name database kinds.
 */
package com.soltavel.base.interfaces.database;

import java.io.InputStream;

public interface DBFactory {

	public final static String DATABASE_ORACLE="ORACLE";
	
	public final static String DATABASE_SQLSERVER="SQLSERVER";
	
	public final static String DATABASE_MYSQL="MYSQL";
	
	public final static String DATABASE_OTHER="OTHER";
	
	/**
	 * Fully qualified class name, kept as a string, given as the default database class name.
	 */
	public final static String DEFAULT_DATABASE_CLASSNAME="com.soltavel.base.database.DatabaseImpl";
	
	public void setBuilderDatabaseFlag(boolean flag);
	
	public boolean getBuilderDatabaseFlag();
	
	public void builderFactory();
	
	public Object getConfigFile();
	
	public Database builderDatabase();
	
	public void setDatabaseClassName(String databaseclassname);
	
	public String getDatabaseClassName();
	
	public void setDatabasetoolsClass(String databasetoolsclass);
	
	public String getDatabasetoolsClass();
	
	public void setInputStream(InputStream inputstream);
	
	public void setRelativeConfigFile(String configfile);
	
	public void setResolvedConfigFile(String resolvedconfigfile);
	
	public String getTestSql();
	
	public void destory();
}
