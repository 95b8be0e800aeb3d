/*
 * Collects SAX parser diagnostics into three text buffers, one per severity, and logs each one. A
 * caller registers an instance as the parser's error handler and then reads the public buffers and
 * flag after parsing. No callback throws, so the handler never aborts a parse itself, and the
 * buffers only grow for the life of the instance.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.logger.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class AustinXMLHandler implements ErrorHandler
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68."
         + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved."
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
         + " GSA ADP Schedule Contract with IBM Corp.";

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/AustinXMLHandler.java#1 $";

   private static final String cvsTagName = "$Name:  $";

   /**
    * Messages are logged under the XMLUtils class name, not under this class.
    */
   private static Logger logger = Logger.getLogger(XMLUtils.class.getName());

   /**
    * Each entry starts with a newline and ends with its position as (L:line,C:column), for example
    * Warning: msg (L:3,C:7).
    */
   public StringBuffer sbWarning = new StringBuffer(1024);

   public StringBuffer sbError = new StringBuffer(1024);

   public StringBuffer sbFatal = new StringBuffer(1024);

   /**
    * Set only by fatalError and never reset, so warnings and recoverable errors leave it false.
    */
   public boolean bError = false;

   public void warning(SAXParseException exception)
   {
      // Don't stop here
      sbWarning.append("\nWarning: " + exception.getMessage() + " (L:" + exception.getLineNumber() + ",C:" + exception.getColumnNumber() + ')');

      logger.warn("XML parsing warning at [" + exception.getLineNumber() + ":" + exception.getColumnNumber() + "]");
   }

   public void error(SAXParseException exception)
   {
      // Don't stop here
      sbError.append("\nRecoverable Error: " + exception.getMessage() + " (L:" + exception.getLineNumber() + ",C:" + exception.getColumnNumber()
            + ')');

      logger.error("XML parsing error at [" + exception.getLineNumber() + ":" + exception.getColumnNumber() + "] - " + exception.toString());
   }

   public void fatalError(SAXParseException exception)
   {
      bError = true;
      // Don't stop here
      sbFatal.append("\nFatal Error: " + exception.getMessage() + " (L:" + exception.getLineNumber() + ",C:" + exception.getColumnNumber() + ')');

      logger.error("XML parsing fatal error at [" + exception.getLineNumber() + ":" + exception.getColumnNumber()
            + "] (Note, this is NORMAL for importing any non-XML file, like a CSV File");
   }
}
