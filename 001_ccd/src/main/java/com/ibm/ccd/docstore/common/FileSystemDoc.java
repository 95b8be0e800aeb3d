/*
 * Keeps a docstore document's content in a file at a real local path, optionally gzip-compressed.
 * Writes go through setContent(InputStream), which creates the file and its parent dirs when
 * needed and decides compression from the global gzip setting and the docstore directory's flag.
 * It then audits the write, records the last-modified timestamp and stores the COMPRESSED
 * attribute. Both read methods consult that attribute to decide whether to unzip. The string
 * overload encodes with the document's charset attribute and delegates to the stream overload.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.common.MemoryMonitor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class FileSystemDoc extends Doc {
    public static final String copyright = "Licensed Material - Property of ExampleSoft " +
    ", 5724-I68. " +
    "Copyright ExampleSoft Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp.";
    // store path resolved to the file system
    // the "real" path on the local server
    String m_sRealPath;
    /**
     * The docstore path as passed in, used to ask MountMgr whether its directory is compressed;
     * m_sRealPath is used for all file I/O.
     */
    private String m_sDocstorePath;
    // constructor
    protected FileSystemDoc(AustinContext ctx, int nDocId, String sPath, String sRealPath, int iObgId, boolean systemDoc) {
        // super class constructor
        super(ctx, nDocId, sPath,iObgId,systemDoc);
        m_sRealPath = sRealPath;
        m_sDocstorePath = sPath;
        // Counts each instance in the memory monitor under this class name.
        MemoryMonitor.getAustinCounter().increment(FileSystemDoc.class.getName());

    }

    /**
     * Removes the document through the superclass first, then deletes the backing file if it
     * exists.
     */
    protected void delete() throws AustinException {
        super.delete();
        File file = new File(m_sRealPath);
        if (file.exists())
            file.delete();
    }

    /**
     * Gives the size on disk, which for a compressed document is the gzipped size; 0 when no file
     * exists.
     */
    public long getContentSize() throws AustinException {
        File file = new File(m_sRealPath);
        if (file.exists())
            return file.length();

        return 0;
    }

    public File getTmpFile() throws AustinException {
        // Returns the stored file without checking that it exists; its bytes are gzipped when
        // COMPRESSED is true.
        return new File(m_sRealPath);
    }

    public Reader getContentReader(boolean bLogRead)
        throws AustinException {
        // Uses the document's charset attribute, or Const.CHARSET_VALUE as resolved by
        // StringUtils.checkString.
        String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);

        return getContentReader(bLogRead, encoding);
    }

    public Reader getContentReader(boolean bLogRead, String encoding)
        throws AustinException {
        try {
            // The read is audited before the file is opened, so a missing file still logs a read
            // event before the path-not-found error.
            if (bLogRead)
                m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);
            // A missing or unparseable COMPRESSED attribute is treated as uncompressed.
            boolean bGZip = StringUtils.checkBoolean(getAttribute(DocAttrsEnum.COMPRESSED_ENUM), false);
            if (bGZip)
                return new InputStreamReader(new GZIPInputStream(new FileInputStream(m_sRealPath)), encoding);
            return new InputStreamReader(new FileInputStream(m_sRealPath), encoding);
        } catch (FileNotFoundException e) {
            throw new AustinException(m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND,
            new Object[]{m_sRealPath}), e);
        } catch (IOException e) {
            throw new AustinException(m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_GENERIC_ERROR, null),
            e);
        }
    }

    /**
     * Copies bytes in 1 KB chunks, unzipping when COMPRESSED is true. Unlike the reader, this path
     * audits only after the whole copy succeeds, and any failure is wrapped in AustinException.
     */
    public void getContent(OutputStream outstream,
                           boolean bLogRead)
        throws AustinException {
        try {
            boolean bGZip = StringUtils.checkBoolean(getAttribute(DocAttrsEnum.COMPRESSED_ENUM), false);
            byte[] buffer = new byte[1024];
            int length = -1;
            InputStream instream = new FileInputStream(m_sRealPath);
            if (bGZip)
                instream = new GZIPInputStream(instream);
            while ((length = instream.read(buffer)) != -1)
                outstream.write(buffer, 0, length);
            instream.close();
            if (bLogRead)
                m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }

    // overloaded method
    // set the content of this document using data in the InputStream object
    public void setContent(InputStream instream)
        throws AustinException {
        //if this is a script file and we are not in mountMgr.syncLoader then incrementScriptCacheVersion
        String path = getPath();

        // Matches only paths that start with "/scripts"; while a mount sync is in progress, the
        // script cache version is not bumped.
        if(path.indexOf("/scripts")==0 && (!MountMgr.getInstance().isSyncInProgress()))//all scripts are in /scripts directory
        {
           ScriptCache.getInstance().incrementScriptCacheVersion(m_ctx,path,true);
        }

        try {
            byte[] buffer = new byte[1024];
            int length;
            File file = new File(m_sRealPath);
            // Creating missing parent dirs and an empty file lets the FileOutputStream below open
            // the path.
            if(!file.exists())
            {
                // check if parent path exists
                file.getParentFile().mkdirs();
                //create a new file
                try {
                file.createNewFile();
                } catch (Exception e)
                {
                    throw new AustinException(e);
                }
            }

            OutputStream outstream = new FileOutputStream(m_sRealPath);
            // Compression needs both the GZIP_BLOBS setting (true when unset or unparseable) and a
            // compressed flag on the document's docstore directory.
            boolean bGZip = (
            StringUtils.checkBoolean(Configuration.getValue(Const.GZIP_BLOBS), true) &&
                MountMgr.isDirCompressed(m_sDocstorePath));
            if (bGZip)
                outstream = new GZIPOutputStream(outstream);
            while ((length = instream.read(buffer)) != -1)
                outstream.write(buffer, 0, length);
            // Closing writes the gzip trailer and flushes the file before its lastModified time is
            // read.
            outstream.close();
            long lastModified = file.lastModified();
            // audit write
            m_ctx.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.WRITE_ENUM);
            //write file last modified timestamp
            writeLastModifiedTimeStampAndUser(lastModified);
            // Stores "true" or "false" for this write, which decides whether later reads unzip.
            setAttribute(DocAttrsEnum.COMPRESSED_ENUM, "" + bGZip);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AustinException(e);
        }
    }

    public void setContent(String sContent) throws AustinException {
        // convert string to stream and use setContent(stream) method
        String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
        byte[] content = null;
        try {
            // An unsupported charset fails here, before any file is touched.
            content = sContent.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new AustinException(e);
        }

        InputStream instream = new ByteArrayInputStream(content);
        setContent(instream);

        try {
            // The byte array stream holds no file handle, so a close failure is ignored.
            instream.close();
        } catch (Exception ex) {
            // ignore
        }

    }

}
