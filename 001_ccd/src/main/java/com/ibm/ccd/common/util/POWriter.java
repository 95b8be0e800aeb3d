package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.io.CharArrayWriter;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.w3c.dom.Document;

public class POWriter {

	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/POWriter.java#1 $";

	private final static String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger(POWriter.class.getName());

	/**
	 * Read once, when the class is loaded.
	 */
	private static String austin_home = System.getProperty("TOP");

	private AustinContext m_ctx;

	/**
	 * The directory returned by FileUtils is joined directly to the file name, so it is expected
	 * to end with a separator.
	 */
	String poDir = "";

	public String poRequestFileName = "error_request.xml";

	public String poResponseFileName = "error_response.xml";

	public POWriter(AustinContext ctx) throws AustinException {
		m_ctx = ctx;
		poDir = FileUtils.getDirOffSupplierBase(m_ctx, m_ctx
				.getSecurityContext().getEffCmpId(),
				DirectoriesEnum.PO_DIR_ENUM.str);
		// If no unique number is available, the fixed default names stay and successive writers
		// write to the same files.
		try {
			int newNumber = FileUtils.getUniqueNumber(ctx);
			poRequestFileName = newNumber + "_request.xml";
			poResponseFileName = newNumber + "_response.xml";
		} catch (AustinException e) {
			//Ignore errors
		}
	}

	/**
	 * This method will write the request to a file
	 * 
	 * @param request
	 */
	public void writeRequest(String request) {
		try {
			// The content is written both to the local directory
			// and to the doc store.
			PrintStream ps = new PrintStream(new FileOutputStream(poDir + poRequestFileName));
			ps.print(request);
			ps.close();
			// The doc store copy goes under the requests directory with the same file name as the
			// local file.
			m_ctx.getDocStoreMgr()
			.create(
					DirectoriesEnum.PO_REQUESTS_DIR_ENUM.str
							+ poRequestFileName).setContent(request);
		} catch (Exception e) {
			// Failures are logged with the full request and never thrown, so callers cannot tell
			// whether the write succeeded.
			logger.warn("Problem writing po request\n" + request);
		}
	}

	/**
	 * This method will write the request document to a file
	 * 
	 * @param xmlReq
	 */
	public void writeRequest(Document xmlReq) {
		writeRequest(xmlReq, null);
	}

	/**
	 * This method will write the request document to a file
	 * 
	 * @param xmlReq
	 * @param systemId
	 */
	public void writeRequest(Document xmlReq, String systemId) {
		try {
			CharArrayWriter caw = new CharArrayWriter(1000);
			// The document is serialized in memory first and then written through the String
			// overload.
			XMLUtils.write(xmlReq, caw, systemId);
			writeRequest(new String(caw.toCharArray()));
			caw.close();
		} catch (Exception e) {
			logger.warn("Problem writing po request");
		}
	}

	/**
	 * This method will write the Response to a file
	 * 
	 * @param response
	 */
	public void writeResponse(String response) {
		try {
			// Same two targets as the request, with the response file name and the responses
			// directory.
			PrintStream ps = new PrintStream(new FileOutputStream(poDir + poResponseFileName));
			ps.print(response);
			ps.close();
			m_ctx.getDocStoreMgr()
			.create(
					DirectoriesEnum.PO_RESPONSES_DIR_ENUM.str
							+ poResponseFileName).setContent(response);
		} catch (Exception e) {
			logger.warn("Problem writing po response\n" + response);
		}
	}

	/**
	 * This method will write the response document to a file
	 * 
	 * @param xmlResp
	 */
	public void writeResponse(Document xmlResp) {
		writeResponse(xmlResp, null);
	}

	/**
	 * This method will write the response document to a file
	 * 
	 * @param xmlResp
	 * @param systemId
	 */
	public void writeResponse(Document xmlResp, String systemId) {
		try {
			CharArrayWriter caw = new CharArrayWriter(1000);
			XMLUtils.write(xmlResp, caw, systemId);
			writeResponse(new String(caw.toCharArray()));
			caw.close();
		} catch (Exception e) {
			logger.warn("Problem writing po response");
		}
	}

	/**
	 * main() for unit testing
	 */
	public static void main(String[] args) {

		POWriter pow = null;
		try {
			pow = new POWriter(new AustinContext());

		} catch (Exception e) {
			System.out.println(e);
		}
		// If the constructor threw, pow is still null here and this call fails.
		pow.writeRequest("request try");
		pow.writeResponse("request try");

		System.exit(0);
	}

}
