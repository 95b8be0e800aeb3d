/*
 * Reads a multipart upload. getFileName parses the request into a MultipartRequest using /tmp as
 * its directory, returns the path of the first uploaded file and records the sBackLink parameter.
 * getBackLinks, getParameter and getMulti read that saved state, so getFileName must run first.
 * Before it runs, getBackLinks and getMulti return null and getParameter throws
 * NullPointerException.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class ImportHelper {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/ImportHelper.java#1 $";
	private static final String cvsTagName = "$Name:  $";

    protected static final String TMP_DIR = "/tmp";
    protected static final String HEADER_TYPE = "Type";

    protected int m_sCmpId;

    protected String m_sBackLinks;

    protected MultipartRequest m_multi;
    
    private AustinContext m_ctx;
    
    public ImportHelper(AustinContext ctx, int sCmpId) {
    	m_sCmpId = sCmpId;
    	m_ctx = ctx;
    }

	public String getFileName(HttpServletRequest request) throws AustinException {
		try {
            String sDir = TMP_DIR;
            
            m_multi = new MultipartRequest(request, m_ctx, sDir, true);

            Enumeration files = m_multi.getFileNames();

            // Only the first name from the enumeration is used. With no uploaded file, nextElement
            // throws NoSuchElementException, which is not caught here. For a stored name a.csv the
            // result is /tmp/a.csv.
            String sName = (String)files.nextElement();
            String sFileName = sDir + "/" + m_multi.getFilesystemName(sName);

            m_sBackLinks = m_multi.getParameter("sBackLink");

            return sFileName;
        }
        catch (IOException e) {
            throw new AustinException(e);
        }
	}

    public String getBackLinks() {
        return m_sBackLinks;
    }

	public String getParameter(String paramName) {
		return m_multi.getParameter(paramName);
	}
    
	public MultipartRequest getMulti() {
		return m_multi;
	}

}
