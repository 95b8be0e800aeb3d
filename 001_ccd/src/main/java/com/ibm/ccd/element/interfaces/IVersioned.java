/*
 * Declares version queries on an object: its version id, the current version number, and whether
 * it is the latest.
 */
package com.ibm.ccd.element.interfaces;

public interface IVersioned
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  public int getVersionId();

  public int getCurrentVersion();

  public boolean isLatest();
}
