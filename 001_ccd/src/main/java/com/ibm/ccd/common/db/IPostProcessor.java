/*
 * A hook with no arguments and no result: postProcess can act only through the implementer's own
 * state.
 */
package com.ibm.ccd.common.db;

public interface IPostProcessor {
    public final static String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";
    public void postProcess();
}
