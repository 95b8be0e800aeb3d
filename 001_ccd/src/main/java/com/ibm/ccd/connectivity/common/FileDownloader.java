/*
 * A servlet that streams a file from the current company's catalog directory to the browser.
 * service reads the file_name request parameter and turns non-breaking spaces into plain spaces.
 * Any part before the first '/' becomes a subdirectory of the catalog directory, and the rest is
 * URL-encoded as the file name. The file is sent only if its canonical path lies inside the
 * catalog directory, with the context read from the session attribute ctx. Errors are logged or
 * printed, and the response keeps whatever was already written.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileDownloader extends HttpServlet {
                           public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * The chunk size for each read and write while streaming. It is public and mutable, so
     * changing it affects all later downloads.
     */
    public static int bufferSize = 1024;

    private static Logger logger = Logger.getLogger(FileDownloader.class.getName());

    // Replaces non-breaking spaces (0xA0) with plain spaces.
    public static String escapeEncodedEntities(String s) {

        StringBuffer sbResult = new StringBuffer();

        for(int i =0;i<s.length();i++) {
            char a0Char = s.charAt(i);
            String k = Integer.toHexString(s.charAt(i));
            
            if(k.equals("a0")) {
                
                sbResult.append(" ");
            }
            else {
                sbResult.append(s.charAt(i));
            }
        }
        
       return sbResult.toString();
        
    }

    /**
     * Canonical paths resolve ".." segments before the prefix test. The separator is appended so
     * that a base of /data/cat does not accept /data/catalog/x, while the base itself and
     * /data/cat/x pass.
     */
    private static boolean isWithinDir(String baseDir, File file) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
    
    
    public void service(
                         HttpServletRequest req,
                         HttpServletResponse resp) {
        FuzaoRequest request = new FuzaoRequest(req);
        String requestedFile = request.getParameter("file_name");
        String newrequestedFile = escapeEncodedEntities(requestedFile);
        String subdir = DirectoriesEnum.CATALOG_DIR_ENUM.str;
        // Only the first slash splits the name: "sub/a/b.csv" gives subdirectory sub and file part
        // "a/b.csv", which URL encoding turns into "a%2Fb.csv".
        int indexOfSlash = newrequestedFile.indexOf('/');
        File file;
        if (indexOfSlash >= 0)
            subdir = subdir + "/" + newrequestedFile.substring(0, indexOfSlash);
        // The company id for the directory lookup comes from the context stored in the session
        // under ctx.
        AustinContext ctx = (AustinContext) request.getSession().getAttribute("ctx");
        String realFile;
        try {
            // URL encoding changes the name that is looked up on disk, so a space becomes '+', and
            // stored names must match the encoded form.
            if (indexOfSlash < 0) realFile = URLEncoder.encode(newrequestedFile, "UTF8");
            else realFile = URLEncoder.encode(newrequestedFile.substring(indexOfSlash + 1), "UTF8");
        } catch (UnsupportedEncodingException uee) {
            // Every Java runtime supports UTF-8, so this fallback to the unencoded name is not
            // expected to run.
            logger.error("Unsupported encoding exception", uee);
            if (indexOfSlash < 0) realFile = newrequestedFile;
            else realFile = newrequestedFile.substring(indexOfSlash + 1);
        }
        file = new File(FileUtils.getDirOffSupplierBase(ctx, ctx.getSecurityContext().getCompanyId(), subdir) + realFile);
        try {
            String catalogDir = FileUtils.getDirOffSupplierBase(ctx, ctx.getSecurityContext().getCompanyId(), DirectoriesEnum.CATALOG_DIR_ENUM.str);
            // The check is made against the catalog root, not the chosen subdirectory, so any file
            // within the catalog tree passes.
            if (!isWithinDir(catalogDir, file)) {
                logger.error("Requested file is outside the catalog directory: " + requestedFile);
                return;
            }
            FileInputStream fileinputstream = new FileInputStream(file);
            long i = 0;
            byte[] buf = new byte[bufferSize];
            resp.setContentType("application/x-msdownload");
            // The header uses the requested name after space replacement, including any
            // subdirectory part, rather than the encoded name used on disk.
            resp.setHeader("Content-Disposition", "inline; filename=" + newrequestedFile);
            // Keeps reading until the count of bytes sent reaches the file's length, which is
            // checked again at each loop test.
            while (i < file.length()) {
                int j = fileinputstream.read(buf, 0, bufferSize);
                i += j;
                
                resp.getOutputStream().write(buf, 0, j);
            }
            fileinputstream.close();
        }
        
        catch (Exception e) {
        	e.printStackTrace();
        }
        
    }
}
