package com.ibm.ccd.common.util;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * Access to the configuration.
 */
public class Configuration
{

   static public final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   private static Logger m_logger = Logger.getLogger(Configuration.class.getName());

   public final static int DEFAULT_CHAR_CNT_FOR_RO_VIEW = -1;





   /**
    * Loaded once, then shared by every caller; setValue changes it in memory only.
    */
   private   static         Properties        m_props;
   private   static         boolean           m_bPropsLoaded = false;

   private   static   final   String   OPTION_DUMP      = "dump";
   private   static   final   String   OPTION_VERSION   = "version";
    // For Login tracker configuration
    public static final String LOGIN_TRACKER = "login_tracker";

   /** Static initializer
    */
   static
   {
      // Loading happens at class initialization, so a missing common.properties ends the JVM as
      // soon as the class is first used.
      loadProps();
      // tmp_dir comes from the properties file or a system property; with neither, it is null and
      // new File(null) throws, so class loading fails.
      String LOCAL_TMP_DIR = getValue("tmp_dir");

      (new File(LOCAL_TMP_DIR)).mkdirs();
   }



   /**
    * Load the config properties.
    */
   private static synchronized void loadProps()
   {
      // The flag makes repeated calls do nothing; the method is synchronized, so only one thread
      // loads the file.
      if ( ! m_bPropsLoaded )
      {
         // Load the config file
         {
            m_props = new Properties();
            String sAustinPropertiesFileName = "";
            sAustinPropertiesFileName = SvcUtils.findFileInEtc("common.properties");
            try
            {
               m_props.load(new FileInputStream(sAustinPropertiesFileName));
            }
            catch(Exception e)
            {
               System.out.println("e = " + e);
               e.printStackTrace();
               System.err.println("Fatal error. Error loading property file '" + sAustinPropertiesFileName + "'. Exiting");
               // A load failure ends the process, with exit code 0.
               System.exit(0);
            }
         }
         m_bPropsLoaded = true;
      }
   }



   /**
    * Return the value in the config properties.
    * If the key is not found in the static properties file,
    * try to value from a system property.
    * 
    * @param sKey the key to search for.
    */

   public static String getValue( String sKey )
   {
         return (getValue(sKey, null));
   }

   /**
    * Return the value in the config properties.
    * If the key is not found in the static properties file,
    * try to value from a system property.
    * If the key is not found, return the supplied default value.
    * 
    * @param sKey the key to search for.
    * @param sDefaultValue the default value if the key is not found.
    */
   public static String getValue( String sKey, String sDefaultValue )
   {
      if ( ! m_bPropsLoaded )
      {
         loadProps();
      }

      // The properties file wins over a system property with the same key; the default is used
      // only when both are missing.
      String sRes = m_props.getProperty(sKey);
      if ( null == sRes )
      {
                // Check to see if not in common.properties search the System Properties
                sRes = System.getProperty(sKey);
      }
      if(null == sRes)
      {
         sRes = sDefaultValue;
      }

      return (sRes);
   }


   /**
    * Return the value of a config key
    * @param key String config key
    * @param keyRequired whether a missing key is an error
    * @return value of config key
    */
   public static String getValue(String key, boolean keyRequired) throws
         AustinException
   {
      String result = getValue(key);

      // A key with a value in either source is never an error, even when empty.
      if ( (result == null) && keyRequired)
      {
         throw new AustinException("Key not found: " + key);
      }

      return result;
   }

   /**
    * Print the usage
    */
   public   static   final   void   usage()
   {
      System.err.println("Usage: Congifuration --cmd=dump|version");
      System.exit(0);
   }

   /**
    * Test the config properties.
    * Options are:
    * <UL>
    *  <LI> -cmd=[ dump | version ]
    * </UL>
    * @param args the command line arguments.
    */
   public static void main(String[] args)
   {
      HashMap   hmParameters   = TestUtils.parseInputParameters(args);
      String   sCmd   = StringUtils.checkString((String)   hmParameters.get("cmd"),   null);
      // usage() ends the process, so sCmd is not null below.
      if   (  null   ==   sCmd)   usage();

      if   (  OPTION_DUMP.equals(sCmd))
      {
         // "dump" lists the JVM system properties, not the values loaded from common.properties.
         Properties   sprops = System.getProperties();
       Enumeration keys = sprops.keys();
       String key = "";
       String value = "";
       while( keys.hasMoreElements())
       {
         key = (String) keys.nextElement();
         value = sprops.getProperty(key);
         System.out.println("key = " + key + ", value = " + value);
       }



      }
      else   if   (  OPTION_VERSION.equals(sCmd))
      {
         System.out.println("5.3.2-FP007#09 ");
      }
      else
       {
         usage();
      }
   }


   /**
    * Test if this is a prod run.
    * @return true if this is a prod run ; false otherwise.
    */
   public static   boolean isProductionRun()
   {
      return(isOptionTrue("production_code"));
   }

   /**
    * Test if this option is 'on' or not.
    * @return true if the option value is 'on' ; false otherwise.
    */
   public static   boolean isOptionOn(String   sOption)
   {
      boolean   res = false;
      String   sValue = StringUtils.checkString(Configuration.getValue(sOption));
      // Matching ignores case and surrounding spaces, so " ON " counts; any other value, or no
      // value, is false.
      if   (   (null   != sValue)   &&   ("on".equalsIgnoreCase(sValue.trim())))
      {
         res = true;
      }
      return   (res);

   }

   /**
    * Test if this option is 'true' or not.
    * @return true if the option value is 'true' ; false otherwise.
    */
   public static   boolean isOptionTrue(String   sOption)
   {
      boolean   res = false;
      String   sValue = StringUtils.checkString(Configuration.getValue(sOption));
      // Matching ignores case and surrounding spaces, so "True " counts as true.
      if   (   (null   != sValue)   &&   ("true".equalsIgnoreCase(sValue.trim())))
      {
         res = true;
      }
      return   (res);
   }


   /**
      Simply set a <name, value> pair.
      @param sOption the option name.
      @param sValue the option value.
    */
   public   static   void setValue(String sOption, String sValue)
   {
      if ( ! m_bPropsLoaded )
      {
         loadProps();
      }
      // Later getValue calls see this value ahead of any system property with the same key.
      m_props.setProperty(sOption, sValue);
   }


   /**
    * Get an POSITIVE integer value from its option name.
    * Default value is supplied, in case of exception.
    * Non negative condition is verified
    * @param sOption the option name/key.
    * @param defaultValue the default value to be supplied in case of non decimal value.
    * @return the value.
    */
   public static   int   getPositiveIntValue(String sOption, int defaultValue)
   {
      return (getIntValue(sOption, defaultValue, true));
   }

   /**
    * Get an integer value from its option name.
    * Default value is supplied, in case of exception.
    * Non negative condition is NOT verified
    * @param sOption the option name/key.
    * @param defaultValue the default value to be supplied in case of non decimal value.
    * @return the value.
    */
   public static   int   getIntValue(String sOption, int defaultValue)
   {
      return (getIntValue(sOption, defaultValue, false));
   }

   /**
    * Get an integer value from its option name.
    * Default value is supplied, in case of exception.
    * @param sOption the option name/key.
    * @param defaultValue the default value to be supplied in case of non decimal value.
    * @param checkPositive if the value must be positive or 0 or not.
    * @return the value.
    */
   public static   int   getIntValue(String sOption, int defaultValue, boolean checkPositive)
   {
      // The default is passed as text, so a missing key parses back to defaultValue with no error
      // logged.
      String      sIntValue = getValue(sOption, defaultValue+"");
      int         intValue= defaultValue;
      boolean   bError = false;
      try
      {
         intValue = Integer.parseInt(sIntValue);
         // With checkPositive, 0 passes and only negatives are rejected; for example "-5" logs an
         // error and returns defaultValue.
         if(checkPositive && (intValue < 0))
         {
            bError = true;
         }
      }
      catch (NumberFormatException nfe)
      {
         // Text such as "12a", or a number too large for an int, falls back to the default.
         bError = true;
      }

      if(bError)
      {
         m_logger.error("Illegal value for "+sOption+": "+sIntValue+". Setting "+ sOption +" to default value of "+defaultValue);
         intValue = defaultValue;
      }
      return(intValue);
   }

}
