package com.ibm.ccd.admin.util;

import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 *  class to use for service files.
 *
 */
public class SvcUtils 
{ 
  /**
   * copyright statement.
   */
  public static final String copyright = 
    "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007"
    + " - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with Acme Ltd.";
  /**
   * CVS header to track version information.
   */
  private static final String cvsHeader ="$Header: //depot/dev/main/src/java/common/util/TrigoModule.java#15 $";
  /**
   * CVS tag name.
   */
  private static final String cvsTagName = "$Name:  $";

  /**
   * hashmap to hold file to real location mappings.
   */
  private static HashMap m_hmFileToRealLocation = new HashMap();
  
  /**
   * hashmap to remember which files have already been copied.
   */
  private static HashMap m_customFilesCopied = new HashMap();
  
  /**
   * Default RMI port.
   */
  public static final int DEFAULT_RMI_PORT = 0;

  
  /**
   * getFilePathAndNameInImagesMenuDir method.
   * Copies the named file from the images/menu directory to the suppliers
   * directory (once per file) and returns the relative path to the copy.
   * 
   * @param sFilename The name of the file being sought at the directory.  
   * @return String representing path to file or null if it could not be copied.
   */
  public static synchronized String getFilePathAndNameInImagesMenuDir(String sFilename) {
    String sCurrentFileName = null;
    if (Const.CCD_ETC_DIR != null) {
      sCurrentFileName = Const.CCD_ETC_DIR;
      // Assumes the etc directory sits beside public_html; only the first "/etc" in the path is
      // swapped for the images/menu path.
      sCurrentFileName = sCurrentFileName.replaceFirst("/etc", "/public_html/images/menu");
      sCurrentFileName =  sCurrentFileName + "/" + sFilename;
    } else {    
      sCurrentFileName = "../images/menu/" + sFilename;
    }
    // The cache is keyed by the full source path, so each file is copied at most once per JVM; a
    // failed copy is never recorded and is retried on the next call.
    if (m_customFilesCopied.get(sCurrentFileName) == null) {
      // The target mirrors the source path with the first "images/menu" replaced, e.g.
      // ../images/menu/a.gif becomes ../suppliers/a.gif.
      String sCopyFileName = sCurrentFileName.replaceFirst("images/menu", "suppliers");
      File sourceFile = new File(sCurrentFileName);
      File targetFile = new File(sCopyFileName);
      FileInputStream fis = null;
      FileOutputStream fos = null;
      try {
        // Any earlier copy is removed before writing; if the source cannot be opened the target
        // stays deleted.
        targetFile.delete();
        fis = new FileInputStream(sourceFile);
        fos = new FileOutputStream(targetFile);
        // The buffer is sized from the file length, so files over Integer.MAX_VALUE bytes do not
        // fit, and a single read call is not guaranteed to fill it.
        byte[] bytes = new byte[(int) sourceFile.length()];
        fis.read(bytes);
        fos.write(bytes);
      } catch (IOException ioe) {
        sCurrentFileName = null;
      } finally {
        try {
          if (fos != null) fos.close();
          if (fis != null) fis.close();
          // The file is marked as copied only when the copy succeeded, and before closing errors
          // are known, so a close failure still leaves it marked while returning null.
          if (sCurrentFileName != null) m_customFilesCopied.put(sCurrentFileName, new Boolean(true));
        } catch (IOException ioe) {
          sCurrentFileName = null;
        }
      }
    }
    // A null name signals failure to the caller; on success the result is always relative to the
    // suppliers directory, whatever path was resolved above.
    return sCurrentFileName == null ? null : "../suppliers/" + sFilename;
  }
  
  /**
   * fileAccessible method.
   * 
   * @param sFilePathAndName The relative path and filename
   * @return A flag indicating whether the file could be accessed (true if the check itself failed).
   */
  public static boolean fileAccessible(String sFilePathAndName) {
    try {
      File targetFile = new File(sFilePathAndName);
      if (!targetFile.exists()) {
        System.err.println("Could not find " + sFilePathAndName + ".");
        return false;
      } else if (targetFile.canRead()) {
        return true;
      } else {
        System.err.println("Could not read " + sFilePathAndName + ".");
        return false;
      }
    } catch (Throwable t) {
      // An unexpected error reports the file as accessible, so callers are not blocked by a failed
      // check.
      System.err.println("Exception encountered in an attempt to find " +
          sFilePathAndName + ".\n" + t);
      t.printStackTrace();
      return true;
    }
  }


  /**
   * Looks for the file in the service's own etc directory first, then in the
   * default one; exits the JVM unless configured otherwise when not found.
   */
  public static String findFileInEtc(String sPath, boolean bCheckForExistingFile) {
    String sCurrentFileName = null;
    // Lookups are cached by the path as passed in, but results are stored under the path with its
    // leading slash removed, so "/x" misses the cache on every call.
    if(null != (sCurrentFileName = (String) m_hmFileToRealLocation.get(sPath))) {      
      return sCurrentFileName;
    } else {
      try {
        if(null != sPath && sPath.startsWith("/")) {
          sPath = sPath.substring(1);
        }
        String sSvcShortName = getCurrentSvcShortName();
        if(bCheckForExistingFile) {
          // A service-specific file overrides the one in default.
          sCurrentFileName = Const.CCD_ETC_DIR + "/" + sSvcShortName + "/" + sPath;
          if(new File(sCurrentFileName).exists()) {
            if(!"default".equals(sSvcShortName)) {
              System.err.println("Using file: " + sCurrentFileName);
            }
            m_hmFileToRealLocation.put(sPath, sCurrentFileName);
            return sCurrentFileName;
          }
        }
        sCurrentFileName = Const.CCD_ETC_DIR + "/default/" + sPath;
        // When existence checking is off, the default path is returned and cached even if no file
        // is there.
        if(new File(sCurrentFileName).exists() || !bCheckForExistingFile) {
          if(!"default".equals(sSvcShortName)) {
            System.err.println("Using file: " + sCurrentFileName); 
          }
          m_hmFileToRealLocation.put(sPath, sCurrentFileName);
          return sCurrentFileName;
        }
      } catch (Throwable t) {
        System.err.println("Error in finding file in etc " + t);
        t.printStackTrace();
      }
    }
    System.err.println("Fatal error. File '$CCD_ETC_DIR/default/" + sPath +
                       "' not found (CCD_ETC_DIR='" + Const.CCD_ETC_DIR + "')");
     
    // Only the value NO, in any case, stops the JVM from exiting.
    String sExitIfConfigFileNotFound = System.getProperty("exit_if_config_file_not_found"); 
    if (null != sExitIfConfigFileNotFound && 
        0 == "NO".compareToIgnoreCase(sExitIfConfigFileNotFound)) {
      System.err.println("Please stop the trigo application.");
    } else {
      System.err.println("Exiting.");
      // Exits with status 0 even though the configuration file is missing.
      System.exit(0);
    }              
    return null;
  }


  public static String findFileInEtc(String sPath) {
    return findFileInEtc(sPath, true);
  }


  public static String getCurrentSvcShortName() {
    String sName = System.getProperty("svc_name");
    if(null == sName || "".equals(sName)) { 
      sName = "default"; 
      // Writing the fallback back keeps later property reads consistent with this result.
      System.setProperty("svc_name", sName); 
    }
    return sName;
  }


  public static String getCurrentSvcType()
  {
    String sType = System.getProperty("svc_type");
    if(null == sType || "".equals(sType)) 
    {
      sType = "default";
      System.setProperty("svc_type", sType);
    }
    return sType;
  }


  public static int getCurrentRmiPort()
  {
    // Falls back to 0, the same value as DEFAULT_RMI_PORT, when the configured value is absent or
    // not a valid integer.
    return StringUtils.checkInt(
      Configuration.getValue(getCurrentSvcShortName() + "_rmi_port"),
      0);
  }


}
