/*
 * Pairs a namespace with a name in two public, mutable fields and renders them for display,
 * falling back to the bare name when no namespace is set.
 */
package com.ibm.ccd.content.impexp.xml_schema;

public class XSDQualifiedName
{
    public static final String  copyright       = "Licensed Material - Property of Acme Software "+
                                            ", 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved."+
                                            " US Government Users Restricted Rights - Use, duplication or disclosure"+
                                            " restricted by GSA ADP Schedule Contract with Acme Software.";

  public String namespace;
  public String name;

  public XSDQualifiedName(String namespace, String name)
  {
    this.namespace = namespace;
    this.name = name;
  }

  public String toString()
  {
    // Only null takes this path, e.g. (null, "item") gives item; an empty namespace still uses the
    // labelled form.
    if (namespace == null)
    {
      return name;
    }
    else
    {
      return "Namespace = '"+namespace+"'; Name = '"+name+"'";
    }
  }
}
