/*
 * Moves large-object data between Java and database rows: CLOB to String, BLOB to InputStream, and
 * a String or stream into a CLOB or BLOB column. Each write appends FOR UPDATE to a SELECT and
 * runs it through the given Database. It then writes into the chosen column of every returned row
 * and hands the ResultSet to database.close. The writes cast to oracle.sql.CLOB and
 * oracle.sql.BLOB, so they need the Oracle JDBC driver's LOB objects.
 */
package com.soltavel.base.database;

import com.soltavel.base.interfaces.database.Database;
import com.soltavel.base.interfaces.database.IDatabaseTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class DatabaseTools implements IDatabaseTools
{

    public DatabaseTools()
    {
    }

    /**
     * Returns null for a null Clob. Line breaks are kept. On error, the text read so far is
     * returned.
     */
    public String getClobString( Clob clob )
    {
        StringBuffer stringBuffer = new StringBuffer();
        try
        {
            if ( clob == null )
            {
                return null;
            }

            // Characters are appended one at a time; the BufferedReader keeps each read from going
            // to the Clob stream directly.
            BufferedReader reader = new BufferedReader( clob.getCharacterStream() );
            int content = -1;
            while ( ( content = reader.read() ) != -1 )
            {
                stringBuffer.append( (char)content );
            }
            reader.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    public void updateClob( String contents, String selectSql, Database database, int index )
    {
        // A null content returns before any query runs, so no rows get locked.
        if ( contents == null )
        {
            return;
        }
        // FOR UPDATE locks the selected rows so their CLOBs can be written; selectSql must be a
        // plain SELECT that accepts this suffix.
        ResultSet resultSet = database.querySql( selectSql + " FOR UPDATE" );
        try
        {
            while ( resultSet.next() )
            {
                // index is zero-based while JDBC columns start at 1, so index 0 writes the first
                // selected column.
                CLOB clob = (CLOB)resultSet.getClob( index + 1 );
                BufferedWriter writer = new BufferedWriter( clob.getCharacterOutputStream() );
                // Every returned row receives the same contents; close flushes the buffer into the
                // CLOB.
                writer.write( contents );
                writer.close();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        // Reached even after a write error, because the catch above only prints the trace.
        database.close( resultSet, true );
    }

    public void updateClob( String contents, Database database, int index )
    {
        if ( contents == null )
        {
            return;
        }
        // Same as the overload above, except that the query text comes from
        // database.createQuerySql().
        ResultSet resultSet = database.querySql( database.createQuerySql() + " FOR UPDATE" );
        try
        {
            while ( resultSet.next() )
            {
                CLOB clob = (CLOB)resultSet.getClob( index + 1 );
                BufferedWriter writer = new BufferedWriter( clob.getCharacterOutputStream() );
                writer.write( contents );
                writer.close();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        database.close( resultSet, true );
    }

    public InputStream getBlob( Blob blob )
    {
        InputStream in = null;
        try
        {
            // A null Blob yields null, as does a failure, which only prints a stack trace.
            if ( blob != null )
            {
                in = blob.getBinaryStream();
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return in;
    }

    public void updateBlob( InputStream input, Database database, int index )
    {
        if ( input == null )
        {
            return;
        }
        ResultSet resultSet = database.querySql( database.createQuerySql() + " FOR UPDATE" );

        try
        {
            // Marked once and reset for each row, so every selected row receives the same bytes.
            BufferedInputStream bufferedInputStream = new BufferedInputStream( input );
            // A read limit of Integer.MAX_VALUE keeps the whole input buffered so that reset works
            // for every row, so memory use grows with the input size.
            bufferedInputStream.mark( Integer.MAX_VALUE );
            while ( resultSet.next() )
            {
                BLOB blob = (BLOB)resultSet.getBlob( index + 1 );
                BufferedOutputStream output = new BufferedOutputStream( blob.getBinaryOutputStream() );
                // Runs before each copy so every row starts from the first byte of the input.
                bufferedInputStream.reset();
                int i = -1;// read from the stream,end return -1
                while ( ( i = bufferedInputStream.read() ) != -1 )
                    output.write( i );

                output.close();

            }
            // Closing the buffered stream also closes the caller's input stream.
            bufferedInputStream.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        database.close( resultSet, true );
    }

    public void updateBlob( InputStream input, String selectSql, Database database, int index )
    {
        if ( input == null )
        {
            return;
        }
        // Identical to the overload above, except that the caller supplies the SELECT.
        ResultSet resultSet = database.querySql( selectSql + " FOR UPDATE" );

        try
        {
            // Marked once and reset for each row, so every selected row receives the same bytes.
            BufferedInputStream bufferedInputStream = new BufferedInputStream( input );
            bufferedInputStream.mark( Integer.MAX_VALUE );
            while ( resultSet.next() )
            {
                BLOB blob = (BLOB)resultSet.getBlob( index + 1 );
                BufferedOutputStream output = new BufferedOutputStream( blob.getBinaryOutputStream() );
                bufferedInputStream.reset();

                int i = -1;
                // read from the stream,end return -1
                while ( ( i = bufferedInputStream.read() ) != -1 )
                    output.write( i );

                output.close();

            }
            bufferedInputStream.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        database.close( resultSet, true );
    }

}
