package com.ibm.ccd.common.util;

import com.ibm.icu.text.Normalizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Wraps either an InputStream or a Reader in a BufferedReader, and performs Unicode normalization (NFC)
 * while reading .
 * 
 */
public class AustinReader extends BufferedReader
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved."
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + " GSA ADP Schedule Contract with IBM Corp.";;

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/AustinReader.java#1 $";

   private static final String cvsTagName = "$Name:  $";

   public AustinReader(String sFullPath) throws IOException
   {
      this(sFullPath, Const.CHARSET_VALUE);
   }

   public AustinReader(String sFullPath, String sEncoding) throws IOException
   {
      this(new File(sFullPath), sEncoding);
   }

   protected AustinReader(File file, String sEncoding) throws IOException
   {
      this(new FileInputStream(file), sEncoding);
   }

   /** Creates a new AustinReader from the given input stream.
    * 
    * @param sInStream InputStream
    * @throws IOException
    */
   public AustinReader(InputStream sInStream) throws IOException
   {
      this(sInStream, Const.CHARSET_VALUE);
   }

   /** Creates a new AustinReader from the given input stream and encoding.
    * 
    * @param sInStream InputStream
    * @param sEncoding String
    * @throws IOException
    */
   public AustinReader(InputStream sInStream, String sEncoding) throws IOException
   {
      // The stream passes through StringUtils.escapeUTF8BOM before decoding, with the same
      // encoding the reader uses, so any byte-order-mark handling is done with the charset that
      // will decode the text.
      super(new InputStreamReader(StringUtils.escapeUTF8BOM(sInStream, sEncoding), sEncoding));
   }

   /** Creates a new AustinReader from the given Reader.
    * 
    * @param in Reader
    */
   public AustinReader(Reader in)
   {
      super(in);
   }

   /** Returns the next line of this reader, normalized to Unicode NFC form.
    * 
    * @return String
    * @throws IOException
    */
   public String readLine() throws IOException
   {
      // Only lines get normalized; characters fetched through read() come back exactly as decoded,
      // so callers who need NFC text must read by line.
      String line = super.readLine();
      if (line != null)
      {
         return Normalizer.normalize(line, Normalizer.NFC);
      }
      // End of input stays null, so the usual "while ((line = readLine()) != null)" loop keeps
      // working.
      return null;
   }

}
