/*
 * Declares helpers that read CLOB and BLOB values into a String or an InputStream and write them
 * back through a Database, either with an explicit select SQL or without one, at a given index.
 */
package com.soltavel.base.interfaces.database;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;

public interface IDatabaseTools {

	public String getClobString(Clob clob);
	
	public void updateClob(String value,String selectSql,Database database,int index);
	
	public void updateClob(String value,Database database,int index);
	
	public InputStream getBlob(Blob blob);
	
	public void updateBlob(InputStream stream,Database database,int index);
	
	public void updateBlob(InputStream stream,String selectSql,Database database,int index);
}
