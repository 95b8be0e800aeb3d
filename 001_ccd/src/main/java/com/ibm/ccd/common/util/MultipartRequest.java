package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request of type multipart/form-data (a form with file uploads). The uploaded files are
 * stored in a directory as the request is read; the other form fields are served as the request's
 * parameters.
 */
public class MultipartRequest extends HttpServletRequestWrapper
{
    private static final String DEFAULT_ENCODING = "UTF-8";

    /** Form field name to Vector of String values, in the order they came. */
    private Map m_parameters = new LinkedHashMap();

    /** Form field name to UploadedFile, in the order they came. */
    private Map m_files = new LinkedHashMap();

    /**
     * Reads the multipart body of a request and stores its files in a directory.
     *
     * @param request the request, whose content type must be multipart/form-data
     * @param ctx the context of the user making the request
     * @param sSaveDirectory the directory to store the uploaded files in
     * @param bUniqueNames true to store each file under a name no other file in the directory has
     *            (a number is put before the name where needed); false to overwrite a file of the
     *            same name
     * @throws IOException if the request is not multipart or cannot be read or stored
     */
    public MultipartRequest(HttpServletRequest request, AustinContext ctx, String sSaveDirectory, boolean bUniqueNames)
            throws IOException
    {
        super(request);

        String sContentType = request.getContentType();
        // The content type is compared in lower case because it is case-insensitive; startsWith
        // allows the parameters that follow it.
        if (null == sContentType || !sContentType.toLowerCase().startsWith("multipart/form-data"))
            throw new IOException("Posted content type isn't multipart/form-data");
        String sBoundary = getHeaderParameter(sContentType, "boundary");
        if (null == sBoundary)
            throw new IOException("Separation boundary was not specified");

        File dir = new File(sSaveDirectory);
        dir.mkdirs();
        if (!dir.isDirectory() || !dir.canWrite())
            throw new IOException("Not a writable directory: " + sSaveDirectory);

        // This encoding decodes header lines and field values only. Files are stored byte for
        // byte.
        String sEncoding = request.getCharacterEncoding();
        if (null == sEncoding)
            sEncoding = DEFAULT_ENCODING;

        // Each boundary character becomes one byte in ISO-8859-1. The delimiter in the body is
        // "--" followed by the boundary.
        parse(request.getInputStream(), ("--" + sBoundary).getBytes("ISO-8859-1"), dir, bUniqueNames, sEncoding);
    }

    /**
     * Gets the value of a form field; the first one if it was sent more than once.
     */
    public String getParameter(String sName)
    {
        // Only fields from the body are seen here; values in the URL's query string are not.
        Vector v = (Vector) m_parameters.get(sName);
        if (null == v || v.isEmpty())
            return null;
        return (String) v.get(0);
    }

    /**
     * Gets all the values of a form field.
     */
    public String[] getParameterValues(String sName)
    {
        Vector v = (Vector) m_parameters.get(sName);
        if (null == v)
            return null;
        return (String[]) v.toArray(new String[v.size()]);
    }

    /**
     * Gets the names of the form fields that are not files.
     */
    public Enumeration getParameterNames()
    {
        return Collections.enumeration(m_parameters.keySet());
    }

    /**
     * Gets the names of the form fields that carried a file.
     */
    public Enumeration getFileNames()
    {
        return Collections.enumeration(m_files.keySet());
    }

    /**
     * Gets the name under which a field's file was stored, or null.
     */
    public String getFilesystemName(String sName)
    {
        UploadedFile file = (UploadedFile) m_files.get(sName);
        return null == file ? null : file.getFilesystemName();
    }

    /**
     * Gets the name a field's file had on the user's machine, without its path, or null.
     */
    public String getDisplayFileName(String sName)
    {
        UploadedFile file = (UploadedFile) m_files.get(sName);
        return null == file ? null : file.getDisplayFileName();
    }

    /**
     * Gets the content type the browser gave a field's file, or null.
     */
    public String getFileContentType(String sName)
    {
        UploadedFile file = (UploadedFile) m_files.get(sName);
        return null == file ? null : file.getContentType();
    }

    /**
     * Gets a field's stored file, or null.
     */
    public File getFile(String sName)
    {
        UploadedFile file = (UploadedFile) m_files.get(sName);
        return null == file ? null : file.getFile();
    }

    /**
     * Reads the parts of the body. Each part is a header block ended by an empty line and then
     * its content, up to the next CRLF and boundary.
     */
    private void parse(InputStream in, byte[] abBoundary, File dir, boolean bUniqueNames, String sEncoding)
            throws IOException
    {
        PartReader reader = new PartReader(in, abBoundary);
        // A body without any boundary gives no fields and no files, and no error.
        if (!reader.skipToFirstBoundary())
            return;
        while (reader.nextPartFollows())
        {
            String sName = null;
            String sFileName = null;
            String sType = null;
            String sLine;
            // Headers end at the first empty line, or at the end of the input when no empty line
            // comes.
            while (null != (sLine = reader.readHeaderLine(sEncoding)) && sLine.length() > 0)
            {
                String sLower = sLine.toLowerCase();
                if (sLower.startsWith("content-disposition:"))
                {
                    sName = getHeaderParameter(sLine, "name");
                    // A part without a filename parameter is a plain field. filename="" means a
                    // file field with no file chosen.
                    sFileName = getHeaderParameter(sLine, "filename");
                }
                else if (sLower.startsWith("content-type:"))
                {
                    sType = sLine.substring("content-type:".length()).trim();
                }
            }

            if (null == sFileName)
            {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                reader.readContent(bos);
                if (null != sName)
                {
                    Vector v = (Vector) m_parameters.get(sName);
                    if (null == v)
                    {
                        v = new Vector();
                        m_parameters.put(sName, v);
                    }
                    v.add(new String(bos.toByteArray(), sEncoding));
                }
            }
            else
            {
                // Browsers may send the whole client path; only the last part names the file.
                String sDisplayName = sFileName.substring(Math.max(sFileName.lastIndexOf('/'), sFileName.lastIndexOf('\\')) + 1);
                // When no file was chosen, or the part has no name, the content still has to be
                // read to reach the next boundary.
                if (0 == sDisplayName.length() || null == sName)
                {
                    // An empty file field: its content is read and dropped.
                    reader.readContent(new ByteArrayOutputStream());
                    continue;
                }
                File f = new File(dir, sDisplayName);
                // If "a.txt" exists, "1_a.txt", "2_a.txt" and so on are tried until a free name is
                // found.
                for (int i = 1; bUniqueNames && f.exists(); i++)
                    f = new File(dir, i + "_" + sDisplayName);
                OutputStream out = new FileOutputStream(f);
                try
                {
                    reader.readContent(out);
                }
                finally
                {
                    out.close();
                }
                // For a field sent twice with files, only the last one is kept here, but both
                // files stay in the directory.
                m_files.put(sName, new UploadedFile(dir.getPath(), f.getName(), sDisplayName,
                        null == sType ? "application/octet-stream" : sType));
            }
        }
    }

    /**
     * Gets a parameter such as boundary=... or name="..." from a header value, or null.
     */
    private static String getHeaderParameter(String sHeader, String sParam)
    {
        String[] asParts = sHeader.split(";");
        // Part 0 is the header's main value, such as "form-data", so the search starts at 1.
        for (int i = 1; i < asParts.length; i++)
        {
            String sPart = asParts[i].trim();
            int iEq = sPart.indexOf('=');
            if (iEq > 0 && sPart.substring(0, iEq).trim().equalsIgnoreCase(sParam))
            {
                String sValue = sPart.substring(iEq + 1).trim();
                // Surrounding quotes are removed, so name="file1" gives file1.
                if (sValue.length() >= 2 && sValue.startsWith("\"") && sValue.endsWith("\""))
                    sValue = sValue.substring(1, sValue.length() - 1);
                return sValue;
            }
        }
        return null;
    }

    /**
     * Reads a multipart body part by part.
     */
    private static class PartReader
    {
        private final InputStream m_in;
        /** CRLF followed by the boundary: what ends a part's content. */
        private final byte[] m_abDelimiter;
        private final byte[] m_abBuf = new byte[8192];
        private int m_iPos = 0;
        private int m_iLen = 0;

        PartReader(InputStream in, byte[] abBoundary)
        {
            m_in = in;
            // For the boundary "XYZ" the delimiter is the 7 bytes CR LF - - X Y Z.
            m_abDelimiter = new byte[abBoundary.length + 2];
            m_abDelimiter[0] = '\r';
            m_abDelimiter[1] = '\n';
            System.arraycopy(abBoundary, 0, m_abDelimiter, 2, abBoundary.length);
        }

        /** Makes at least n bytes available in the buffer unless the input ends; gives how many are. */
        private int fill(int n) throws IOException
        {
            if (m_iLen - m_iPos >= n)
                return m_iLen - m_iPos;
            // Unread bytes move to the start of the buffer before more are read. n must not exceed
            // the buffer's 8192 bytes; the delimiter length is the largest n asked for.
            System.arraycopy(m_abBuf, m_iPos, m_abBuf, 0, m_iLen - m_iPos);
            m_iLen -= m_iPos;
            m_iPos = 0;
            while (m_iLen < n)
            {
                int iRead = m_in.read(m_abBuf, m_iLen, m_abBuf.length - m_iLen);
                // A read may return fewer bytes than asked for, so reading goes on until n bytes
                // are buffered or the input ends.
                if (iRead < 0)
                    break;
                m_iLen += iRead;
            }
            return m_iLen;
        }

        private int read() throws IOException
        {
            if (fill(1) < 1)
                return -1;
            // The & 0xff mask gives 0 to 255, so a 0xFF byte is not taken for the end of the input
            // (-1).
            return m_abBuf[m_iPos++] & 0xff;
        }

        /** Skips the preamble up to and including the first boundary line. */
        boolean skipToFirstBoundary() throws IOException
        {
            // The first boundary may open the body without a CRLF before it.
            if (fill(m_abDelimiter.length - 2) >= m_abDelimiter.length - 2 && startsWith(2))
            {
                // Only "--" and the boundary are skipped here; the rest of the boundary line is
                // left for nextPartFollows.
                m_iPos += m_abDelimiter.length - 2;
                return true;
            }
            // Otherwise the preamble is read and dropped up to the first CRLF and boundary; the
            // result is false when there is none.
            return readContent(null);
        }

        /**
         * With iFrom 2 the CRLF at the delimiter's start is skipped. The caller must already have
         * buffered the bytes that are compared.
         */
        private boolean startsWith(int iFrom)
        {
            for (int i = iFrom; i < m_abDelimiter.length; i++)
                if (m_abBuf[m_iPos + i - iFrom] != m_abDelimiter[i])
                    return false;
            return true;
        }

        /** After a boundary: "--" ends the body, a line end starts another part. */
        boolean nextPartFollows() throws IOException
        {
            // Both reads give -1 at the end of the input.
            int c1 = read();
            int c2 = read();
            if ('-' == c1 && '-' == c2)
                return false;
            // Anything else on the boundary line (such as blanks) is skipped up to its end.
            while (c2 >= 0 && !('\r' == c1 && '\n' == c2))
            {
                c1 = c2;
                c2 = read();
            }
            // The result is false when the input ends before the line does.
            return c2 >= 0;
        }

        /** Reads a header line without its CRLF, or null at the end of the input. */
        String readHeaderLine(String sEncoding) throws IOException
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int c;
            while ((c = read()) >= 0)
            {
                if ('\r' == c)
                {
                    int c2 = read();
                    // A CR not followed by LF is kept as data; a CR at the very end of the input
                    // ends the line.
                    if ('\n' == c2 || c2 < 0)
                        return new String(bos.toByteArray(), sEncoding);
                    bos.write(c);
                    bos.write(c2);
                    continue;
                }
                bos.write(c);
            }
            // A last line without CRLF is still returned.
            return bos.size() > 0 ? new String(bos.toByteArray(), sEncoding) : null;
        }

        /**
         * Copies a part's content to out (if not null) up to the next delimiter, which is
         * consumed. Gives false if the input ended before a delimiter.
         */
        boolean readContent(OutputStream out) throws IOException
        {
            int iDelim = m_abDelimiter.length;
            while (true)
            {
                int iAvail = fill(iDelim);
                // Fewer bytes are left than a delimiter needs, so the input ended inside the part.
                // The rest is written out and the result is false.
                if (iAvail < iDelim)
                {
                    if (null != out)
                        out.write(m_abBuf, m_iPos, iAvail);
                    m_iPos += iAvail;
                    return false;
                }
                // Looks for the delimiter in what is buffered; bytes before a possible start are
                // written out.
                int iEnd = m_iLen - iDelim;
                // iEnd is the last position where a whole delimiter fits in what is buffered. A
                // delimiter that begins after it is found on the next pass, once more bytes are
                // buffered.
                int i = m_iPos;
                for (; i <= iEnd; i++)
                {
                    if (m_abBuf[i] == m_abDelimiter[0])
                    {
                        int j = 1;
                        while (j < iDelim && m_abBuf[i + j] == m_abDelimiter[j])
                            j++;
                        if (j == iDelim)
                        {
                            if (null != out)
                                out.write(m_abBuf, m_iPos, i - m_iPos);
                            // Reading goes on right after the boundary, where nextPartFollows
                            // expects "--" or the end of the line.
                            m_iPos = i + iDelim;
                            return true;
                        }
                    }
                }
                // Bytes up to i cannot begin a delimiter. With 100 bytes buffered and a 7-byte
                // delimiter, positions up to 93 are checked, and the last 6 bytes stay for the
                // next pass.
                if (null != out)
                    out.write(m_abBuf, m_iPos, i - m_iPos);
                m_iPos = i;
            }
        }
    }
}
