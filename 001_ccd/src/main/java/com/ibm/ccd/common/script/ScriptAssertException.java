/*
 * An unchecked exception carrying the message of a failed script assertion. It extends
 * RuntimeException, so methods that throw it need no throws clause.
 */
package com.ibm.ccd.common.script;

public class ScriptAssertException
  extends RuntimeException
{
  public static final String copyright =
  "Licensed Material - Property of Acme , "
  + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
  + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
  + "restricted by GSA ADP Schedule Contract with Acme Inc.";

  public ScriptAssertException( String s )
  {
    super(s);
  }
}
