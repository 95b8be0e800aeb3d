/*
 * Signals that one or more required files could not be found, keeping their names so callers can
 * read them back, and builds its message from that list rather than from a stored text.
 */
package com.ibm.ccd.content.impexp.xml_schema;

import java.io.FileNotFoundException;

public class XSDNotFoundException extends FileNotFoundException
{
  public static final String      copyright  = "Licensed Material - Property of Acme Software "+
                                              ", 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved."+
                                              " US Government Users Restricted Rights - Use, duplication or disclosure"+
                                              " restricted by GSA ADP Schedule Contract with Acme Software.";

  /**
   * Holds the reference given to the constructor, not a copy; a null array makes getMessage throw
   * a NullPointerException.
   */
  protected String[] m_missingFiles;

  public XSDNotFoundException(String[] missingFiles)
  {
    m_missingFiles = missingFiles;
  }

  public String[] getMissingFiles()
  {
    return m_missingFiles;
  }

  /**
   * Rebuilt on each call, e.g. {"a.xsd","b.xsd"} gives "Missing the following 2 required files: "
   * then a.xsd and b.xsd each on its own line.
   */
  public String getMessage()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Missing the following ");
    sb.append(m_missingFiles.length);
    sb.append(" required files: \n");
    for (int i=0;  i < m_missingFiles.length; i++)
    {
      sb.append(m_missingFiles[i]);
      sb.append("\n");
    }
    return sb.toString();
  }
}
