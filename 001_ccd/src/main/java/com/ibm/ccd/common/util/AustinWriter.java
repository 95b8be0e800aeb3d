/*
 * Opens a file for character output through a buffered, encoding-aware writer chain, and keeps the
 * file and its encoding so callers can ask for the file name and charset later. Every public
 * constructor ends in the File constructor, which builds the stream chain first and then records
 * the file.
 */
package com.ibm.ccd.common.util;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * A small extension of the PrintWriter class for the purpose of keeping track of the File object
 * and its encoding in the event that the user of the writer needs it.
 * 
 */
public class AustinWriter extends PrintWriter
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68."
         + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved."
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
         + " GSA ADP Schedule Contract with IBM Corp.";;

   /**
    * Assigned only by the File constructor, after the chained constructor returns; getName
    * dereferences it.
    */
   protected File m_file = null;
   private String m_encoding;

   public AustinWriter(String sFullPath) throws IOException
   {
      this(new File(sFullPath), Const.CHARSET_VALUE);
   }

   public AustinWriter(String sFullPath, String sEncoding) throws IOException
   {
      this(new File(sFullPath), sEncoding);
   }

   private AustinWriter(OutputStream sOutStream) throws IOException
   {
      this(sOutStream, Const.CHARSET_VALUE);
   }

   private AustinWriter(OutputStream sOutStream, String sEncoding) throws IOException
   {
      // A PrintWriter built over a Writer does not flush on its own, so text reaches the file only
      // when the buffers are flushed or the writer is closed. An unknown encoding name fails here
      // with an IOException.
      super(new BufferedWriter(new OutputStreamWriter(sOutStream, sEncoding)));
      m_encoding = sEncoding;
   }

   protected AustinWriter(File file, String sEncoding) throws IOException
   {
      this(new BufferedOutputStream(new FileOutputStream(file)), sEncoding);
      m_file = file;
   }

   public String getName()
   {
      return m_file.getName();
   }

   public String getEncoding()
   {
      return m_encoding;
   }

   public static void main(String[] s)
   {
      try
      {
         AustinWriter tmp = new AustinWriter("~/mmm/Test", Const.CHARSET_VALUE);
         tmp.println("Test");
         tmp.flush();
         tmp.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      System.out.println("SUCCESS");
   }
}
