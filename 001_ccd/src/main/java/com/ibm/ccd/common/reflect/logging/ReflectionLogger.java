/*
 * Hands every caller the same logger, named "Reflect", through static accessors. Loading the class
 * writes one debug startup line.
 */
package com.ibm.ccd.common.reflect.logging;

import com.ibm.ccd.common.logger.Logger;

public class ReflectionLogger {
   public static final String copyright = "Licensed Material - Property of Acme , "
      + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
      + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Acme Inc.";

   private static Logger logger = Logger.getLogger("Reflect");

   private static final String REFLECTION_LOG = "Reflect";
   private static final String REFLECTION_STARTUP_MSG = "Reflection Trace started for jvm.";

   /**
    * Runs once, when the class is first initialised, so the startup line is written a single time
    * per class loader.
    */
   static
   {
      logger.debug(REFLECTION_STARTUP_MSG);
   }
   
   public static Logger getLogger()
   {
     return logger; 
   }
   
   /**
    * Callers can test this before building costly trace text.
    */
   public static boolean isDebugEnabled()
   {
     return logger.isDebugEnabled();
   }
}
