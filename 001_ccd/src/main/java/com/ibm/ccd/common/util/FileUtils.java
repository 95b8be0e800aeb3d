package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: the company directories under the supplier base, temporary files and
 * directories, copying, moving, deleting and unzipping.
 */
public class FileUtils
{
    private static final int BUFFER_SIZE = 8192;

    /** The web server's document root, under TOP. */
    private static final String PUBLIC_HTML_DIR = "public_html";

    /** The last number given out by getUniqueNumber. */
    private static int s_iLastUniqueNumber = 0;

    /**
     * Gets a directory of a company under the supplier base,
     * $TOP/&lt;supplier_base_dir&gt;/&lt;company name&gt;/&lt;sSubDir&gt;/, creating it if it does not
     * exist. The result ends with "/", so a file name can be appended to it.
     *
     * @param ctx the context
     * @param iCompanyId the company whose directory is wanted
     * @param sSubDir the directory under the company's directory (one that DirectoriesEnum names),
     *            or null for the company's directory itself
     * @return the directory path, ending with "/"
     * @throws AustinException if the company does not exist
     */
    public static String getDirOffSupplierBase(AustinContext ctx, int iCompanyId, String sSubDir) throws AustinException
    {
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, iCompanyId);
        if (null == cmp)
            throw new AustinException("Unknown company: " + iCompanyId);

        String sDir = StringUtils.concatPath(Const.TOP, Configuration.getValue("supplier_base_dir"));
        sDir = StringUtils.concatPath(sDir, cmp.getCompanyName());
        if (null != sSubDir && 0 != sSubDir.length())
            sDir = StringUtils.concatPath(sDir, sSubDir);
        if (!sDir.endsWith("/"))
            sDir = sDir + "/";
        new File(sDir).mkdirs();
        return sDir;
    }

    /**
     * Gets the URL path under which the web server serves a company directory from
     * getDirOffSupplierBase. The document root is $TOP/public_html, so the supplier base (a path
     * under TOP) is served without its public_html part, for example
     * /suppliers/&lt;company name&gt;/&lt;sSubDir&gt;/.
     *
     * @return the URL path, ending with "/"
     * @throws AustinException if the company does not exist
     */
    public static String getWebDirOffSupplierBase(AustinContext ctx, int iCompanyId, String sSubDir) throws AustinException
    {
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, iCompanyId);
        if (null == cmp)
            throw new AustinException("Unknown company: " + iCompanyId);

        // Backslashes become slashes and leading slashes are dropped. For example
        // "\public_html\suppliers" becomes "public_html/suppliers", then "suppliers", and the
        // result is "/suppliers/<company name>/".
        String sBase = Configuration.getValue("supplier_base_dir").replace('\\', '/');
        while (sBase.startsWith("/"))
            sBase = sBase.substring(1);
        if (sBase.startsWith(PUBLIC_HTML_DIR + "/"))
            sBase = sBase.substring(PUBLIC_HTML_DIR.length() + 1);
        String sUrl = StringUtils.concatPath("/" + sBase, cmp.getCompanyName());
        if (null != sSubDir && 0 != sSubDir.length())
            sUrl = StringUtils.concatPath(sUrl, sSubDir);
        if (!sUrl.endsWith("/"))
            sUrl = sUrl + "/";
        return sUrl;
    }

    /**
     * Gets a number not given out before by this JVM. The numbers start from the current time in
     * seconds, so numbers from an earlier run are not repeated either.
     */
    public static synchronized int getUniqueNumber(AustinContext ctx) throws AustinException
    {
        int iNow = (int) (System.currentTimeMillis() / 1000);
        // Numbers always increase, even when the clock goes back. Three calls within second T give
        // T, T+1 and T+2, so a call at T+1 then gets T+3: the numbers run ahead of the clock until
        // it catches up.
        s_iLastUniqueNumber = Math.max(s_iLastUniqueNumber + 1, iNow);
        return s_iLastUniqueNumber;
    }

    /**
     * Creates a new empty file in the configured tmp_dir.
     */
    public static File newTempFile(AustinContext ctx) throws IOException
    {
        File dir = new File(Configuration.getValue("tmp_dir"));
        dir.mkdirs();
        // createTempFile picks a name that no file in the directory has yet, of the form
        // austin<digits>.tmp.
        return File.createTempFile("austin", ".tmp", dir);
    }

    /**
     * Creates a new empty directory in the configured tmp_dir.
     */
    public static File newTempDirectory(AustinContext ctx) throws IOException
    {
        File f = newTempFile(ctx);
        // The file only reserves a unique name; a directory of that name takes its place.
        f.delete();
        if (!f.mkdirs())
            throw new IOException("Could not create the temporary directory " + f);
        return f;
    }

    /**
     * Copies a file, creating the destination's directory if needed.
     *
     * @throws AustinException if the copy fails
     */
    public static void copyFile(String sSrc, String sDst) throws AustinException
    {
        File dst = new File(sDst);
        // getParentFile is null for a bare file name, which lives in the current directory.
        if (null != dst.getParentFile())
            dst.getParentFile().mkdirs();
        try
        {
            InputStream in = new BufferedInputStream(new FileInputStream(sSrc));
            try
            {
                copy(in, dst);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new AustinException("Could not copy " + sSrc + " to " + sDst, e);
        }
    }

    /**
     * Moves a file, copying and deleting it where a rename is not possible.
     *
     * @throws AustinException if the move fails
     */
    public static void moveFile(String sSrc, String sDst) throws AustinException
    {
        File src = new File(sSrc);
        File dst = new File(sDst);
        if (null != dst.getParentFile())
            dst.getParentFile().mkdirs();
        // renameTo returns false instead of throwing, for example across file systems. Copying
        // then deleting is used in its place. If the delete fails, the copy stays at the
        // destination and the exception is thrown.
        if (!src.renameTo(dst))
        {
            copyFile(sSrc, sDst);
            if (!src.delete())
                throw new AustinException("Could not delete " + sSrc + " after copying it to " + sDst);
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @return true if it no longer exists
     */
    public static boolean deleteFiles(File f)
    {
        // listFiles is null for a plain file, so the same call handles files and directories.
        // Children go first because a directory that is not empty cannot be deleted.
        File[] children = f.listFiles();
        if (null != children)
        {
            for (int i = 0; i < children.length; i++)
                deleteFiles(children[i]);
        }
        f.delete();
        // The result comes from exists, so a path that never existed also gives true.
        return !f.exists();
    }

    /**
     * Unzips a zip file into a directory, keeping the paths of its entries. Entries whose path
     * would lead out of the directory are refused.
     */
    public static void unzip(String sZipFile, String sDir) throws IOException
    {
        File dir = new File(sDir);
        dir.mkdirs();
        // The trailing separator keeps a sibling such as /tmp/out2 from passing as inside
        // /tmp/out.
        String sCanonicalDir = dir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(sZipFile)));
        try
        {
            ZipEntry entry;
            while (null != (entry = zis.getNextEntry()))
            {
                File f = new File(dir, entry.getName());
                // A name such as "../x" or an absolute path resolves outside the directory. It is
                // refused before anything of that entry is written.
                if (!f.getCanonicalPath().startsWith(sCanonicalDir))
                    throw new IOException("Zip entry outside the target directory: " + entry.getName());
                if (entry.isDirectory())
                {
                    f.mkdirs();
                }
                else
                {
                    if (null != f.getParentFile())
                        f.getParentFile().mkdirs();
                    copy(zis, f);
                }
                zis.closeEntry();
            }
        }
        finally
        {
            zis.close();
        }
    }

    private static void copy(InputStream in, File dst) throws IOException
    {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(dst));
        try
        {
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 at the end of the input; a read of 0 bytes also stops the loop.
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
        }
        finally
        {
            out.close();
        }
    }
}
