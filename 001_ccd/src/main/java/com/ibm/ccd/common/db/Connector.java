package com.ibm.ccd.common.db;

import com.ibm.ccd.common.logger.Logger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 *  A static routine library for establishing database connections.
 */
public class Connector 
{
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    /** The Logger
     */
    private static Logger logger = Logger.getLogger(Connector.class.getName());

    /** Parameter types of URLClassLoader.addURL. */
    private static final Class[] parameters = new Class[]{URL.class};
    
    /** Open a JDBC connection to a database.
     *
     *  @param dbDriver  Name of the database driver.
     *  @param dbURL     Name of the database.
     *  @param userid    Userid to use to establish the database connection.
     *  @param passwd    Password to use to establish the database connection.
     *
     *  @return A JDBC database connection object.
     */
    public static Connection openDBConnection(String dbDriver, String dbURL, 
                                              String userid, String passwd) 
    {
        // Null is returned, not thrown, on any listed failure, so callers must check for null
        // before use.
        Connection conn = null;
        try 
        {
            // Loading the class lets the driver register itself with DriverManager; the instance
            // is created and then discarded.
            Class.forName(dbDriver).newInstance();
            conn = DriverManager.getConnection(dbURL, userid, passwd);
        } catch(ClassNotFoundException cnfe) 
        {
            logger.error("Unable to load driver "+dbDriver+". " + cnfe);
        } catch(InstantiationException ie) 
        {
            logger.error("Unable to instantiate driver "+dbDriver+". "+ie);
        } catch(IllegalAccessException iae) 
        {
            logger.error("Illegal access to driver "+dbDriver+". " + iae);
        } catch(SQLException se) 
        {
            // Only the URL is logged here, never the user id or password.
            logger.error("SQL Exception "+dbURL+". "+se);
        }
        
        return conn;
    }

    /** Close a JDBC connection to a database.
     *
     *  @param conn JDBC database connection object.
     */
    public static void releaseDBConnection(Connection conn) 
    {
        // Now disconnect from database
        try 
        {
            // A null argument throws NullPointerException here, since only SQLException is caught.
            conn.close();
        } catch(SQLException se) 
        {
            logger.error("SQL Disconnect Exception "+se);
        }
    } 
    
    /** 
     *  Load a jar file into the system class path.
     *
     *  @param filename The file name of the jar to load (with path).
     * 
     *  @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    public static boolean loadJar(String filename) 
    {
        // The jar is added to the system class loader for the whole JVM, not to a private loader.
        URL url = null;
        
        File file = new File(filename);
        // A missing file fails early, so no URL is ever added for it.
        if (!file.exists()) {
            logger.error("Unable to load jar file " + filename);
            logger.error("Jar file does not exist on path sepcified");
            return false;
        }
        
        try 
        {
            // File.toURL does not escape characters such as spaces, so the URL may differ from
            // File.toURI().toURL() for the same file.
            url = file.toURL();
        } 
        catch (MalformedURLException murle) 
        {
            logger.error("Unable to load jar file " + filename);
            logger.error("Jar file MalformedURLException " + murle);
            return false;
        }
        
        // The cast holds only where the system class loader is a URLClassLoader; otherwise the
        // ClassCastException thrown here escapes the method uncaught.
        java.net.URLClassLoader sysloader = 
         (java.net.URLClassLoader)java.lang.ClassLoader.getSystemClassLoader();
        
        // verify if jar is not already in the classpath
        java.net.URL[] urlArray = sysloader.getURLs();
        for (int i=0; i<urlArray.length; i++) {
            // A jar that is already present counts as success, so repeated calls add no duplicate
            // entry.
            if ( urlArray[i].equals(url)) return true;
        }

        // Now add the jar file to the class loader
        
        Class sysclass = URLClassLoader.class;

        try 
        {
            // addURL is protected, so it is found by reflection and made accessible before it is
            // invoked.
            Method method = sysclass.getDeclaredMethod("addURL", parameters);
            method.setAccessible(true);
            method.invoke(sysloader, url);
            return true;
        } 
        catch (IllegalAccessException iae) 
        {
            logger.error("Unable to load jar file " + filename);
            logger.error("Jar file Illegal Access Exception " + iae);
        } 
        catch (InvocationTargetException ite) 
        {
            logger.error("Unable to load jar file " + filename);
            logger.error("Jar file Invocation Target Exception " + ite);
        } 
        catch (NoSuchMethodException nsme) 
        {
            logger.error("Unable to load jar file " + filename);
            logger.error("Jar file No Such method Exception " + nsme);
        } 
        catch (Throwable t) 
        {
            logger.error("Unable to load jar file " + filename);
            logger.error("Jar file No Such method Exception " + t);
        }
        // Reached only after one of the catch blocks has logged the failure.
        return false;
    }
}
