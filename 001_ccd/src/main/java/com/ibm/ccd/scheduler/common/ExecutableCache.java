package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.IExecutable;

import java.util.HashMap;

/**
 * This class caches the description and the required params of executables.
 * It returns the description of the executable as a string.
 * It returns the required params as a string array.
 *
 * @class ExecutableCache
 */

public class ExecutableCache {

    /**
     * Austin Copyright
     */

    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    /**
     * Header line for SCM
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/scheduler/common/ExecutableCache.java#1 $";

    /**
     * Version for SCM
     */
    private static final String cvsTagName = "$Name:  $";

    /**
     * Instance of classes' logger
     */
    private static Logger logger = Logger.getLogger( ExecutableCache.class.getName() );

    /**
     * Hashmap that stores the data
     * The key is the executable's db value
     * The value is a CacheData object that stores the description and the params
     */
    protected static HashMap m_cache = new HashMap();

    
    public static String getDescription( ExecutableEnum en ) {
        return getCached(en).getDescription();
    }
    
    /**
     * Returns the cached description for scheduled task.
     *
     * @param en the executable used as key
     * @return description
     */
    public static String getDescription( ExecutableEnum en, AustinContext ctx ) {
        return getCached(en, ctx).getDescription();
    }

    /**
     * Returns the cached params array for schedule type.
     *
     * @param en the executable used as key
     * @return params array
     */
    public static String[] getParams( ExecutableEnum en ) {
        return getCached(en).getParams();
    }
    
    /**
     * The cache key is the enum's db value only, so the first caller's context fixes the
     * description for every later caller regardless of locale.
     */
    private static CacheData getCached( ExecutableEnum en, AustinContext ctx) {
        CacheData cd = (CacheData) m_cache.get( en.db );
        if ( cd == null )
            return _getCached( en, ctx);
        else
            return cd;
    }
    
    /**
     * When the entry is missing, the description is built with no context, and on failure the
     * fallback description is the empty string.
     */
    private static CacheData getCached( ExecutableEnum en) {
        CacheData cd = (CacheData) m_cache.get( en.db );
        if ( cd == null )
            return _getCached( en, null);
        else
            return cd;
    }

    /**
     * Resolves the executable by loading the class named in the enum's non-localized string and
     * instantiating it with its no-argument constructor.
     */
    private static CacheData _getCached( ExecutableEnum en, AustinContext ctx) {

        IExecutable iexec = null;
        CacheData cd = null;
        try {
            // Any failure here, including a missing class or a failing constructor, falls through
            // to the catch and caches a placeholder.
            Class c = Class.forName( en.getNonLocalizedString() );
            iexec = (IExecutable)c.newInstance();
            // A null context is passed through to getDescription when called from the context-free
            // lookup.
            cd = new CacheData(iexec.getDescription( ctx ), iexec.getRequiredParams() );
            // Writes are locked, but reads in getCached are not, so two threads may both miss and
            // both build the entry; the last put wins.
            synchronized (m_cache) {
                m_cache.put( en.db, cd );
            }
        } catch ( Exception e ) {
            // The fallback is cached too, so a failing executable is never retried until the entry
            // is replaced.
            if (ctx != null)
                cd = new CacheData( ctx.getMessage( ResourceList.SCHEDULER_INFO_NO_DATE ).toString(), new String[0]);
            else
                cd = new CacheData( "", new String[0]);
            synchronized (m_cache) {
                m_cache.put( en.db, cd );
            }
            logger.warn( "Error in caching executable data. This should NEVER NEVER BE HAPPENING", e );
        }

        return cd;

    }

    /**
     * Holds the description and params; the params array is shared by reference, so callers that
     * modify it alter the cached copy.
     */
    static class CacheData{

        private String description;
        private String [] params;
        
        
        public String getDescription() {
            return description;
        }
        public void setDescription( String description ) {
            this.description = description;
        }
        public String [] getParams() {
            return params;
        }
        public void setParams( String [] params ) {
            this.params = params;
        }
        
        public CacheData(String description, String[] params){
            this.description = description;
            this.params = params;
        }
    }

    
}
