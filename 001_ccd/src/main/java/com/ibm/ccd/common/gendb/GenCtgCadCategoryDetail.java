/*
 * Holds one row of category detail data: company, category and container ids, a version id and
 * next version id, a blob and a second byte array. setBlob reads a stream into the blob,
 * gzip-compressing it when its flag is true. getBlob writes the blob to a stream, decompressing it
 * when its flag is true. Callers must pass the same flag to both to get the original bytes back.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.error.AustinException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GenCtgCadCategoryDetail implements Cloneable
{
   public static final GenCtgCadCategoryDetail[] EMPTY_ARRAY = new GenCtgCadCategoryDetail[0];
/**
 * -1 marks an unset value and equals the table class's NULL defaults, such as
 * COMPANY_ID_DEFAULT_VALUE.
 */
protected int m_companyId = -1;
protected int m_categoryId = -1;
protected int m_containerId = -1;
protected byte[] m_blob = null;
protected int m_versionId = -1;
protected int m_nextVersionId = -1;
protected byte[] m_bitVarchar = null;

public GenCtgCadCategoryDetail()
{
}
public GenCtgCadCategoryDetail(int companyId, int categoryId, int containerId, byte[] blob, int versionId, int nextVersionId, byte[] bitVarchar)
{
   m_companyId = companyId;
   m_categoryId = categoryId;
   m_containerId = containerId;
   m_blob = blob;
   m_versionId = versionId;
   m_nextVersionId = nextVersionId;
   m_bitVarchar = bitVarchar;
}

public int
getCompanyId()
{
   return m_companyId;
}

public void
setCompanyId(int companyId)
{
   m_companyId = companyId;
}

public int
getCategoryId()
{
   return m_categoryId;
}

public void
setCategoryId(int categoryId)
{
   m_categoryId = categoryId;
}

public int
getContainerId()
{
   return m_containerId;
}

public void
setContainerId(int containerId)
{
   m_containerId = containerId;
}

/*
    returns a reference to the internal byte array. 
*/
public byte[]
getBinaryDataValue()
{
   return m_blob;
}

/*
    returns a reference to the internal byte array. 
*/
public byte[]
getBlobValue()
{
   return m_blob;
}

/*
    always returns null
*/
public byte[]
getVarcharForBitDataValue()
{
   return null;
}

/*
    Writes the stored bytes; if bGZip is true the contents are
    gzip-decompressed first.
*/
public void
getBlob(OutputStream outstream, boolean bGZip) throws AustinException
{
   // When m_blob is null nothing is written. The caller keeps ownership of outstream, which is not
   // closed here. Any failure becomes an AustinException that carries the cause, including bytes
   // that are not gzip data when bGZip is true.
   try
   {
      byte[] buffer = new byte[1024];
      int length = -1;
      GZIPInputStream instream = null;
      if (m_blob != null)
      {
         if (bGZip == true)
         {
            instream = new GZIPInputStream(new ByteArrayInputStream(m_blob));
            while ((length = instream.read(buffer)) != -1)
            {
               outstream.write(buffer, 0, length);
            }
            instream.close();
         }
         else
            outstream.write(m_blob);
      }
   }
   catch (Exception e)
   {
      throw new AustinException("Failed trying to retrieve a blob", e);
   }
}

/*
    If bGZip is true the contents are gzip-compressed before
    being stored.
*/
public void
setBlob(InputStream instream, boolean bGZip) throws AustinException
{
   try
   {
      // available() only sizes the read buffer, not the result: 10000 available gives a 10000-byte
      // buffer, 0 keeps 4096, and the loop still reads until -1.
      int size = instream.available();
      byte[] buffer = new byte[4096]; 
      if (size > 0)
         buffer = new byte[size];
      
      int length = -1;
      
      // In both branches m_blob is replaced only after all input has been read, so a failed read
      // leaves the previous bytes in place.
      if (bGZip == true)
      {
         ByteArrayOutputStream byteArrStream = new ByteArrayOutputStream();
         GZIPOutputStream outstream = new GZIPOutputStream(byteArrStream);
         while ((length = instream.read(buffer)) != -1) 
         {
            outstream.write(buffer, 0, length);
         }
         // finish() writes the remaining deflated data and the gzip trailer. Without it,
         // toByteArray would return a truncated stream that getBlob could not decompress.
         outstream.finish();
         m_blob = byteArrStream.toByteArray();
         outstream.close();
      }
      else
      {
         ByteArrayOutputStream outstream = new ByteArrayOutputStream();
         while ((length = instream.read(buffer)) != -1) 
         {
            outstream.write(buffer, 0, length);
         }
         m_blob = outstream.toByteArray();
         outstream.close();
      }
   }
   catch (Exception e)
   {
      throw new AustinException("Failed trying to update a blob", e);
   }
}

public int
getVersionId()
{
   return m_versionId;
}

public void
setVersionId(int versionId)
{
   m_versionId = versionId;
}

public int
getNextVersionId()
{
   return m_nextVersionId;
}

public void
setNextVersionId(int nextVersionId)
{
   m_nextVersionId = nextVersionId;
}

public byte[]
getBitVarchar()
{
   return m_bitVarchar;
}

public void
setBitVarchar(byte[] bitVarchar)
{
   m_bitVarchar = bitVarchar;
}

public String
toString()
{
   // The blob is decoded with the platform default charset. m_bitVarchar prints as the array's
   // type and identity hash, not its bytes.
   return        "<== object 'GenCtgCadCategoryDetail'\n"
         + "    m_companyId = '" + m_companyId + "'\n"
         + "    m_categoryId = '" + m_categoryId + "'\n"
         + "    m_containerId = '" + m_containerId + "'\n"
         + "    m_blob = '" + (m_blob == null ? null : new String(m_blob)) + "'\n"
         + "    m_versionId = '" + m_versionId + "'\n"
         + "    m_nextVersionId = '" + m_nextVersionId + "'\n"
         + "    m_bitVarchar = '" + m_bitVarchar + "'\n"
         + "==>\n";
}

public Object
clone() throws CloneNotSupportedException
{
   // Object.clone is shallow, so the copy shares m_blob and m_bitVarchar with the original.
   GenCtgCadCategoryDetail obj = (GenCtgCadCategoryDetail) super.clone(); 

   return obj;
}

}
