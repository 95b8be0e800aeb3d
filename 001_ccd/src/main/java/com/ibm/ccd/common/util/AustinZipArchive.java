/*
 * Builds a zip file on disk in three steps. The constructor opens the output stream, each
 * addFileToZipArchive call copies one existing file in as a new entry, and closeArchive finishes
 * the archive. The entries are not complete until closeArchive closes the ZipOutputStream, which
 * writes the zip directory. I/O failures in each step are rethrown as AustinException, carrying
 * the context's generic I/O error message.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AustinZipArchive
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68."
         + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved."
         + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
         + " GSA ADP Schedule Contract with IBM Corp.";;

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/AustinZipArchive.java#1 $";

   private static final String cvsTagName = "$Name:  $";

   protected File m_archiveFile = null;

   protected ZipOutputStream out = null;

   public AustinZipArchive(AustinContext ctx, String sArchiveFilePath) throws AustinException
   {
      m_archiveFile = new File(sArchiveFilePath);
      try
      {
         // Creates or truncates the target file at once, so an existing archive at this path is
         // overwritten.
         out = new ZipOutputStream(new FileOutputStream(sArchiveFilePath));
      }
      catch (IOException ioe)
      {
         throw new AustinException(ctx.getMessage(ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null), ioe);
      }
   }

   public File getArchiveFile()
   {
      return m_archiveFile;
   }

   public String getArchiveFilePath()
   {
      return m_archiveFile.getAbsolutePath();
   }

   public String getArchiveFileName()
   {
      return m_archiveFile.getName();
   }

   /**
    * Returns false and adds nothing when the input file does not exist. The entry name keeps the
    * given path and changes only its last component: for example, /tmp/a/data.csv with
    * bUpperCaseFileName true gives the entry /tmp/a/DATA.CSV.
    */
   public boolean addFileToZipArchive(AustinContext ctx, String sInFilePath, boolean bUpperCaseFileName) throws AustinException
   {
      File f = new File(sInFilePath);
      f.getParent();
      String fileName = f.getName();

      // The entry is named with the path as given, its file name upper-cased when requested.
      if (bUpperCaseFileName) fileName = fileName.toUpperCase();

      if (f.exists())
      {
         try
         {
            byte[] buf = new byte[1024];

            FileInputStream in = new FileInputStream(sInFilePath);
            if (out == null)
            {
               throw new AustinException("out is null");
            }
            // lastIndexOf finds the final path component, so everything before it is kept
            // verbatim. An entry name already used in this archive makes putNextEntry throw a
            // ZipException, which is wrapped below.
            out.putNextEntry(new ZipEntry(sInFilePath.substring(0, sInFilePath.lastIndexOf(f.getName())) + fileName));
            int len;
            while ((len = in.read(buf)) > 0)
            {
               out.write(buf, 0, len);
            }
            // Ends this entry and writes its size and CRC data before the next file is added.
            out.closeEntry();
            in.close();
            return true;
         }
         catch (IOException ioe)
         {
            throw new AustinException(ctx.getMessage(ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null), ioe);
         }
      }
      return false;
   }

   public void closeArchive(AustinContext ctx) throws AustinException
   {
      try
      {
         out.close();
      }
      catch (Exception e)
      {
         throw new AustinException(ctx.getMessage(ResourceList.SYSTEM_ERROR_GENERIC_IO_ERROR, null), e);
      }
   }

   public static void main(String[] argv)
   {
      AustinContext ctx = new AustinContext();
      AustinZipArchive ata = new AustinZipArchive(ctx, "/tmp/sampleuser/myZip.zip");
      ata.addFileToZipArchive(ctx, "/tmp/fstab", false);
      ata.closeArchive(ctx);
   }

}
