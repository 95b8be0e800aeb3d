package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** This is a generated script operation. <br>
 * This operation will determine the current setting of the operating systems default encoding.
 */
public class GenGetSystemDefaultEncodingOperation extends COperation
{

   private static Logger logger = Logger.getLogger(GenGetSystemDefaultEncodingOperation.class.getName());

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
    */
   protected void _init(ArrayList al) throws AustinException
   {
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
    */
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      // do call
      return execute(hmContext);
   }

   public static Object execute(HashMap hmContext) throws AustinException
   {
   // An empty stream is enough, because only the reader's encoding is read and no bytes are ever
   // consumed.
   InputStream is = new ByteArrayInputStream(new byte[0]);
   // With no charset given, the reader takes the platform default, which is the value this
   // operation reports.
   InputStreamReader reader = new InputStreamReader(is);

   // The name comes from the reader, so it can be a historical alias rather than the canonical
   // charset name.
   return reader.getEncoding();
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType()
    */
   public String getReturnType()
   {
      return "java.lang.String";
   }

   /* (non-Javadoc)
    * @see com.ibm.ccd.common.interpreter.operation.COperation#getJava()
    */
   public String getJava()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("GenGetSystemDefaultEncodingOperation.execute(hmContext"
         + " )"
         );

      return sb.toString();
    }

    /**
    * Returns the package names that must be imported for this
    * operation at compile time.
    * @return The package names are returned in a HashSet.
    */
   public HashSet getImports()
   {
     HashSet hs = super.getImports();

     // Covers the stream and reader classes used by execute when the generated source is compiled.
     hs.add("java.io.*");

     return hs;
   }

}
