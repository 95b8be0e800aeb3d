/*
 * Opens and closes plain JDBC connections outside any pool. openDBConnection loads and
 * instantiates the named driver class, then asks DriverManager for a connection;
 * releaseDBConnection closes one. Both log failures instead of throwing them.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.logger.Logger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

//-----------------------------------------------------------------------------------------------

public class JDBCConnector {
   public static final String copyright = 
      "Licensed Material - Property of IBM " +
      ", 5724-I68"+ 
      ". Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp." ;
   

  //-----------------------------------------------------------------------------------------------
  private static Logger logger = Logger.getLogger ( JDBCConnector.class.getName() );

  //-----------------------------------------------------------------------------------------------
  public static Connection openDBConnection ( String dbDriver, String dbURL, String userid, String passwd ) {
    Connection conn = null;

    try {
      // Loading and instantiating the driver class lets it register with DriverManager before
      // getConnection is called.
      Class.forName ( dbDriver ).newInstance();
      conn = DriverManager.getConnection( dbURL, userid, passwd );

   } catch( ClassNotFoundException cnfe ) {
     logger.error(  "Unable to load driver " + dbDriver + ". " + cnfe );

   } catch( InstantiationException ie ) {
     logger.error(  "Unable to instantiate driver " + dbDriver + ". " + ie );

   } catch( IllegalAccessException iae ) {
     logger.error(  "Illegal access to driver " + dbDriver + ". " + iae );

   } catch( SQLException se ) {
     logger.error(  "SQL Exception " + dbURL + ". " + se );
   }

   // Null whenever any step failed, since each caught error is only logged; callers must check for
   // null before use.
   return conn;
  }

  //-----------------------------------------------------------------------------------------------
  public static void releaseDBConnection ( Connection conn ) {
    try {
      // conn must be non-null; an SQLException from close is logged and swallowed, so callers
      // cannot tell that the close failed.
      conn.close();
    } catch( SQLException se ) {
      logger.error(  "SQL Disconnect Exception " + se );
    }
	}

  }
