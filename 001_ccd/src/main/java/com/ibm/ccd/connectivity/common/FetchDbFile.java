/*
 * Copies the rows returned by a SQL query on a remote database into a dated file in the company's
 * aggregated directory. It then registers that file as a document store entry and as the feed's
 * latest fetched file. execute copies nine string parameters into fields that buildConnection and
 * readDbtoFile read afterwards, so those fields must be set before either method is called.
 * buildConnection chooses the JDBC URL and driver from the type parameter, and readDbtoFile
 * streams the result set to the file with pipe-separated columns. Progress is set to 10 at the
 * start and 100 at the end, and the outcome text is kept for getReturnValue.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;

public class FetchDbFile implements IExecutable{
                       public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/FetchDbFile.java#1 $";
    private static final String cvsTagName = "$Name:  $";

	String m_username;
	String m_password;
	String m_address;
	String m_port;
	String m_dbType;
	String m_instance;
	String m_query;
	String m_feedId;

	String m_docStorePath;

	String m_returnValue;
	
	/**
	 * Each execute call creates a new progress object; before that this stays null, which
	 * getProgress reports as 0.
	 */
	protected IProgress m_progress = null;
	
    public int getProgress()
    {
        if (m_progress == null) return 0;
        
    	synchronized (m_progress)
    	{
    		return m_progress.getPercentCompleted();
    	}
    }

    /**
     * Always returns false, so a stop request has no effect.
     */
    public boolean _kill()
    {
        return false;
    }

    /**
     * execute checks only that the parameter map's size equals this array's length, nine, and not
     * the key names, so a misspelled key leaves its field null.
     */
    public String[] getRequiredParams() {
        return new String[] {"username",
        			"password",
        			"address",
        			"port",
        			"type",
        			"instance",
        			"query",
        			"feedid",
        			"docstorepath"
        };
    }
    public String[] getAddedParams() {
        return new String[0];
    }
    public String getDescription(AustinContext ctx) {
        return ctx.getMessage(ResourceList.FILE_INFO_RETRIEVE_DATA_FROM_REMOTE_DATABASE).toString();
    }

    private AustinContext ctx;
    
    /**
     * Fills the connection and query fields from the map, then runs readDbtoFile. An
     * AustinException from the fetch is caught and turned into a failure message that includes its
     * text, and the method returns false. Progress reaches 100 whether the fetch succeeds or
     * fails.
     */
    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException {
        this.ctx = ctx;

        //Start with a new return statement
        m_returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + '\n';
    	m_progress = new SynchProgress(ctx);
        m_progress.setPercentCompleted(10);

        boolean bSuccess = true;

        // A map of any other size is rejected before any field is set: eight entries throw here,
        // but nine entries with one wrong key pass.
        if (hmParameters.size() != getRequiredParams().length)
            throw new AustinException("Not enough hmParameters");

        m_username = (String)hmParameters.get("username");
        
        m_password = (String)hmParameters.get("password");
        
        m_address = (String)hmParameters.get("address");
        
        m_port = (String)hmParameters.get("port");
        
        m_dbType = (String)hmParameters.get("type");
        
        m_instance = (String)hmParameters.get("instance");
        
        m_query = (String)hmParameters.get("query");

        m_feedId = (String)hmParameters.get("feedid");

        m_docStorePath = (String)hmParameters.get("docstorepath");
        
        String fileName = "";

        try{
            fileName = "";
            // readDbtoFile also opens and closes the connection, so every JDBC resource used by
            // this task is opened and released within this call.
            readDbtoFile(ctx, fileName);
            
            if (bSuccess) m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_SUCCESSFUL, new Object[]{fileName}).toString();
            else m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED, new Object[]{fileName}).toString();
        }
        catch (AustinException e)
        {
        	e.printStackTrace();
        	bSuccess = false;
        	m_returnValue = ctx.getMessage(ResourceList.FILE_INFO_UPLOAD_FAILED, new Object[]{fileName}).toString() + '\n' + e.getMessage();
        }

    	m_progress.setPercentCompleted(100);
        
        return bSuccess;
    }

    public String getReturnValue()
    {
        return m_returnValue;
    }

    /**
     * Chooses the JDBC URL format and driver class from the type field and loads the driver with
     * Class.forName so that DriverManager can find it. Returns an open connection with auto-commit
     * turned off; readDbtoFile closes it.
     */
    protected Connection buildConnection() throws AustinException
    {
			Connection connDb = null;

			try
			{
				String strUrl;
				
	            // Types are matched exactly and case-sensitively, so "Oracle" with a capital
	            // letter falls through to the unknown-type branch.
	            if ("oracle".equals(m_dbType))
	            {
	                strUrl = "jdbc:oracle:thin:@" + m_address + ":" + m_port + ":" + m_instance;
	                Class.forName("oracle.jdbc.driver.OracleDriver");
	            }
	            else if ("informix".equals(m_dbType))
	            {
	                strUrl = "jdbc:" + m_address + ":" + m_port + ":informixserver=" + m_instance;
	                Class.forName("com.informix.jdbc.IfxDriver");
	            }
	            else if ("sybase".equals(m_dbType))
	            {
	                strUrl = "jdbc:jaguar:oracle:thin:@" + m_address + ":" + m_port + ":" + m_instance;
	                Class.forName("com.sybase.jaguar.jdbc.JagDriver");
	            }
	            else if ("postgresql".equals(m_dbType))
	            {
	                strUrl = "jdbc:postgresql://" + m_address + ":" + m_port + "/" + m_instance;
	                Class.forName("org.postgresql.Driver");
	            }
	            else
	                 throw new AustinException("Unknown database server m_dbType '" + m_dbType + '\'');

				connDb = DriverManager.getConnection(strUrl, m_username, m_password);
				
				connDb.setAutoCommit(false);

		}catch (ClassNotFoundException e) {
			try{if(null != connDb) connDb.close();}catch(Exception ee){}
			throw new AustinException("Driver could not be found", e);
		}catch (SQLException e) {
			// connDb can be non-null here only if getConnection succeeded and setAutoCommit then
			// failed. Closing it releases that connection, and any error from the close is ignored
			// so the SQL failure is the one reported.
			try{if(null != connDb) connDb.close();}catch(Exception ee){}
			throw new AustinException("Connection could not be made", e);
		}

		return connDb;
    }
    
	/**
	 * Runs the query and writes every row, in the feed's charset, to a file in the aggregated
	 * directory named from the current date with a .DB suffix. It then records the file in the
	 * document store and against the feed. The statement, connection and writer are all closed in
	 * the finally block.
	 */
	protected int readDbtoFile(AustinContext ctx, String filename)
	throws AustinException
	{
		int nFileId = -1;
		Connection connDb = buildConnection();
		AustinWriter outFile = null;
    	Statement state = null;

		try
		{
	    	String sDir = FileUtils.getDirOffSupplierBase(ctx, ctx.getSecurityContext().getEffCmpId(), DirectoriesEnum.AGGREGATED_DIR_ENUM.str);

	    	String sFile = ctx.getDateContext().formatAustinFilename(new Date())
			+ ".DB";

	    	String strBuffer;
			
	    	state = connDb.createStatement();
			ResultSet rs = null;
			ResultSetMetaData rsmd = null;
			// The feedid parameter must parse as an integer. A NumberFormatException here is
			// caught by the general handler below and rethrown inside an AustinException.
			Feed feed = Feed.getById(ctx, Integer.parseInt(m_feedId));
			outFile = new AustinWriter(sDir+sFile, feed.getCharsetName());
			filename = sDir+sFile;

			// execute is used rather than executeQuery, so a statement that returns an update
			// count instead of rows leaves getResultSet null and is rejected just below.
			state.execute(m_query);
			
			rs = state.getResultSet();
			if (rs == null)
			  throw new AustinException("Error selecting data using the provided query.");
			rsmd = rs.getMetaData();
			// JDBC columns are numbered from 1. The loop writes columns 1 to cCols-1, each
			// followed by '|', and the last column is followed by a newline. A row with values A,
			// SQL NULL and 5 becomes "A|null|5\n", because getString returns null and
			// concatenation prints it as null.
			int cCols = rsmd.getColumnCount();
			while (rs.next())
			{
				strBuffer = "";

		        for (int j=1; j<cCols;j++)
		        {
		          strBuffer = strBuffer + rs.getString(j) + "|";  
		        }
	        	strBuffer = strBuffer + rs.getString(cCols) + '\n';
	        	outFile.write(strBuffer, 0, strBuffer.length());
	        	// Each row is flushed as soon as it is written, so the file grows row by row
	        	// during a long fetch.
	        	outFile.flush();

			}	    
			outFile.close();
			// the company's aggregated folder is the docstore's, as the FTP fetch leaves its files there:
			// the file becomes a document and the feed's latest fetched file
			String sDocStorePath = StringUtils.replaceString(FetchFtpFile.getDocStoreDstPath(sFile, feed.getName()), "__CURRENT_DATE__", "");
			ctx.getDocStoreMgr().create(sDocStorePath).setAttribute(DocAttrsEnum.CHARSET_ENUM.db, feed.getCharsetName());
			Aggregation.storeFtfForFeed(ctx, feed.getFeedId(), sFile, sDocStorePath);
		} catch (IOException e) {
			throw new AustinException("Error writing to file", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		} finally {
			// The writer is closed here again so that it is also released when an exception
			// happens partway through writing. An error from any of these closes is rethrown as an
			// AustinException.
			try {
				if(state != null)
					state.close();
				if(null != connDb)
					connDb.close();
				if(null !=outFile)
					outFile.close();
			} catch (Exception e) {
				throw new AustinException(e);
			}
		}

		return nFileId;
	}
}
