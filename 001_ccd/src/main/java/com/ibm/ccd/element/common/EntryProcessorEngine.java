/*
 * Runs entry processors on one background thread pool that is shared and bounded, sized from
 * configuration when the class loads. Callers pass an IEntryProcessor to run, which hands it to
 * that pool and returns the pool's boolean result.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.thread.AustinThreadPool;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.element.interfaces.IEntryProcessor;

/**
 * Entry Element Processor Engine. Provides static methods for running entry
 * processors in the background.
 */
public class EntryProcessorEngine{

   public static final String copyright = "Licensed Material - Property of Sample Vendor Ltd. , " + "5724-I68."
         + " Copyright Sample Vendor Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - "
         + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/EntryProcessorEngine.java#1 $";
   private static final String cvsTagName = "$Name$";

   /**
    * While the class is initializing, entryProcessorEngineClass is still null, so loadClass
    * resolves the class and its result is cached in that field before the logger is named after
    * it.
    */
   private static Logger logger = 
      Logger.
      getLogger
      (((EntryProcessorEngine.entryProcessorEngineClass==null)?(entryProcessorEngineClass=loadClass("com.ibm.ccd.element.common.EntryProcessorEngine")):EntryProcessorEngine.entryProcessorEngineClass).getName());
   /**
    * Both settings must parse as integers, or Integer.parseInt throws during class initialization;
    * the defaults are 2 threads and 32 jobs.
    */
   private static final int MAX_THREADS = Integer.parseInt(Configuration.getValue("max_threads_entry_processor", "2"));
   private static final int MAX_JOBS = Integer.parseInt(Configuration.getValue("max_jobs_entry_processor", "32"));
   private static final String POOL_NAME = "entry processor pool";
   /**
    * The pool is built once at class load and serves every run call.
    */
   private static AustinThreadPool _threadPool = new AustinThreadPool(MAX_THREADS, MAX_JOBS, POOL_NAME);
   private static int run = 0;
   
   public static boolean run(IEntryProcessor ep) {
      return _threadPool.run(ep);
   }
   static Class entryProcessorEngineClass;
   /**
    * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so this method can be
    * called from a static field initializer.
    */
   static Class loadClass(String name){
      try { return Class.forName(name); } catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
      }

}
