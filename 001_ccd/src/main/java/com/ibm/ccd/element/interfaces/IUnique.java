/*
 * Declares a named object with an integer id that also reports which ScriptContextEnum kind it
 * belongs to.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;

public interface IUnique extends INamed
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  public int getId();

  public ScriptContextEnum getScriptContextType();
}
