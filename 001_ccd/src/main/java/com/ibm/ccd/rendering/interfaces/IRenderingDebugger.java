/*
 * Debugging hook with a single method; its one flag lets a caller choose between a short dump and
 * a fuller one that also covers properties.
 */
package com.ibm.ccd.rendering.interfaces;

/**
 * Writes rendering state for debugging. bDumpProperties adds the widgets' properties.
 */
public interface IRenderingDebugger
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";
    public void dump(boolean bDumpProperties);

}
