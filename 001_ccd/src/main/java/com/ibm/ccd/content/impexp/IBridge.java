/*
 * Declares a two-way conversion contract: toDB produces an INamed from the implementer's content,
 * and toXML renders that content as a DOM Document, optionally with an action string. The ACTION_
 * constants hold the action names, including the combined Create_or_Update.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.INamed;

import org.w3c.dom.Document;

public interface IBridge
{
  public static final String copyright = "Licensed Material - Property of Example , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  public static final String ACTION_CREATE    = "Create";
  public static final String ACTION_REPLACE   = "Replace";
  public static final String ACTION_UPDATE    = "Update";
  public static final String ACTION_DELETE    = "Delete";
  public static final String ACTION_TRANSLATE = "Translate";
  public static final String ACTION_CREATE_OR_UPDATE = "Create_or_Update";

  public INamed toDB() throws AustinException;

  public Document toXML() throws AustinException;

  public Document toXML( String action ) throws AustinException;

}
