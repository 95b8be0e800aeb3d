package com.ibm.ccd.common.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TrigoModule {

    // CVS info
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/TrigoModule.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    public static final String MODULE_DEFAULT = "";
    public static final String MODULE_ADMIN = "admin";
    public static final String MODULE_APPSVR = "appsvr";
    public static final String MODULE_SCHEDULER = "scheduler";
    public static final String MODULE_EVENTPROCESSOR = "eventprocessor";
    public static final String MODULE_QMGR = "queuemanager";
    public static final String MODULE_WORKFLOWENGINE = "workflowengine";

    private static final String PROP_NAME = "trigo_module";

    /**
     * MODULE_DEFAULT is not in this list.
     */
    public static final String[] ALL_MODULES = 
        new String[] { 
            MODULE_ADMIN, 
            MODULE_APPSVR, 
            MODULE_SCHEDULER, 
            MODULE_EVENTPROCESSOR, 
            MODULE_QMGR, 
            MODULE_WORKFLOWENGINE 
        };

    /**
     * Return the name of the module we are currently running. If not set,
     * defaults to MODULE_DEFAULT, which is an empty string.
     */
    public static String getModule() {
        // An unset or empty property reads back as MODULE_DEFAULT, the empty string.
        String sNow = StringUtils.checkString(System.getProperty(PROP_NAME), TrigoModule.MODULE_DEFAULT);
        return sNow;
    }

    /**
     * Set the name of the module currently running (see getModule())
     */
    public static void setModule(String sModuleName) {
        // The module name is stored as a JVM-wide system property, so every caller in this JVM
        // sees the latest value.
        sModuleName = StringUtils.checkString(sModuleName, TrigoModule.MODULE_DEFAULT);
        System.err.println("Trigo module set to: " + sModuleName);
        System.setProperty(PROP_NAME, sModuleName);

        doRuntimeChecks(sModuleName);
    }

    /**
     * Run checks on the JVM that was started with the switches we want.
     * 
     * @param module
     *            name - an identifier of the current Trigo Module ... ie the
     *            Server side process being run currently.
     */
    private static void doRuntimeChecks(
            String module
            ) {
        // is the encoding what we expect?
        InputStream is = new ByteArrayInputStream(new byte[0]);
        InputStreamReader reader = new InputStreamReader(is);
        // getEncoding returns the historical name, so the expected value must be written as
        // "ISO8859_1" rather than "ISO-8859-1".
        String encoding = reader.getEncoding();
        String expectedEncoding = "ISO8859_1";
        // A mismatch is only reported on stderr; startup continues.
        if (!expectedEncoding.equals( encoding )) {
            System.err.println( "JVM using unexpected default encoding ["
                                + encoding + "]; expecting [" 
                                + expectedEncoding + "]" ); 
        }        
    }
}
