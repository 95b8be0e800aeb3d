/*
 * Static operations that send documents and data out of the server and configure HTTP replies,
 * each returning a plain Object. Every method takes a context map it never reads, and most also
 * take an AustinContext that is passed on to the helpers doing the work: the email queue, FTP
 * beans, HTTP helpers, the servlet response, data-source insertion and distribution lookup. Where
 * several docs are accepted, they arrive as a HashMap keyed by the decimal strings "0", "1" and so
 * on. The methods keep no shared state apart from the logger, which is used only on error paths.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.EmailBean;
import com.ibm.ccd.common.util.FTPBean;
import com.ibm.ccd.common.util.MultipartRequest;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.GetFullHTTPResponseHelper;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.connectivity.common.SendMultipartPostHelper;
import com.ibm.ccd.connectivity.common.SendPostOperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ScriptOperationsDistribution {

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/**
	 * Used only by the multipart-save and FTP-get failure paths.
	 */
	private static Logger logger = Logger.getLogger(ScriptOperationsDistribution.class.getName());
	
	/**
	 * Sends a plain-text (non-html) email from the server. The attachment is
	 * either a single doc or a map of docs keyed by their index.
	 */
	public static Object sendEmail(HashMap hmContext, String emailTos,
			String emailSubject, String emailBody, Object emailAttachment,
			String ccList, String bccList, AustinContext ctx) {
		// The final false builds a plain-text mail; sendHTMLEmail differs only in passing true
		// here.
		EmailBean email = new EmailBean(emailTos, emailSubject, emailBody,
				ccList, bccList, false);
		if (null != emailAttachment) {
			if (emailAttachment instanceof HashMap) {
				HashMap hmAttachments = (HashMap) emailAttachment;
				// Keys are read as "0" up to size-1, so a map with keys "0" and "2" (size 2) reads
				// "0" and "1", and only the doc under "0" is attached.
				for (int i = 0; i < hmAttachments.size(); i++) {
					IDoc doc = (IDoc) hmAttachments.get(i + "");
					if (null != doc)
						email.attachDocument(doc);
				}
			} else {
				IDoc doc = (IDoc) emailAttachment;
				email.attachDocument(doc);
			}
		}
		// The mail is handed to the queue, so this method returns null without waiting for
		// delivery.
		QueueManager.sendEmail(ctx, email);
		return null;
	}

	public static Object sendFtp(HashMap hmContext, String sHostname, String sPort,
			String sUserId, String sPassword, String sPath, Object docs,
			AustinContext ctx) {
		boolean ftpReturnValue = false;
		// The bean is bound to the effective company of the security context along with the host
		// and port.
		FTPBean ftp = new FTPBean(ctx.getSecurityContext().getEffCmpId(),
				sHostname, sPort);
		if (docs instanceof HashMap) {
			HashMap hmIDocs = (HashMap) docs;
			// Each send overwrites ftpReturnValue, so the Boolean returned is the outcome of the
			// last doc sent.
			for (int i = 0; i < hmIDocs.size(); i++) {
				IDoc doc = (IDoc) hmIDocs.get(i + "");
				ftpReturnValue = ftp.sendDoc(ctx, doc, sUserId, sPassword,
						sPath);
			}
		} else {
			IDoc doc = (IDoc) docs;
			ftpReturnValue = ftp.sendDoc(ctx, doc, sUserId, sPassword, sPath);
		}
		return new Boolean(ftpReturnValue);
	}

	public static Object sendHttpString(HashMap hmContext, String url, String content,
			String contentType, AustinContext ctx) {
		return SendPostOperation.sendPostString(ctx, url, contentType, content);
	}
	
	public static Object getHTTPResponse(HashMap hmContext, String sUrl,
			HashMap hmRequestProperties, HashMap hmParameters,
			String sRequestMethod, String sEncoding, AustinContext ctx) {
		GetFullHTTPResponseHelper gfh = new GetFullHTTPResponseHelper();
		// Uses fixed defaults: no content type, a response reader requested, no user info posted,
		// and no docstore path or doc; only the "RESPONSE_READER" entry of the result map is
		// returned.
		HashMap hm = gfh.get(ctx, sUrl, hmRequestProperties,
				hmParameters, sRequestMethod, null, sEncoding, true, false,
				null, null);
		return hm.get("RESPONSE_READER");
	}
	
	public static Object setHttpServletResponseStatus(HashMap hmContext, String sStatusCode, AustinContext ctx, HttpServletResponse httpResponse) {
		// Without a servlet response, such as outside a request, the call does nothing and returns
		// null.
		if (null == httpResponse)
			return null;
		try {
			// the status code is given by the name of an HttpServletResponse constant
			Class c = HttpServletResponse.class;
			// sStatusCode names a constant of HttpServletResponse; for example "SC_NOT_FOUND"
			// resolves to 404. An unknown name throws NoSuchFieldException, which the catch wraps
			// in AustinException.
			Field f = c.getDeclaredField(sStatusCode);
			// The field is static, so the object argument to getInt is ignored.
			int statusCode = f.getInt(c);
			// Both the listed codes and the default branch set the same resolved code.
			switch (statusCode) {
			case HttpServletResponse.SC_CONTINUE:
			case HttpServletResponse.SC_SWITCHING_PROTOCOLS:
			case HttpServletResponse.SC_OK:
			case HttpServletResponse.SC_CREATED:
			case HttpServletResponse.SC_ACCEPTED:
			case HttpServletResponse.SC_NO_CONTENT:
			case HttpServletResponse.SC_PARTIAL_CONTENT:
				httpResponse.setStatus(statusCode);
				break;
			default:
				httpResponse.setStatus(statusCode);
			}						
		} catch (Throwable t) {
			throw new AustinException(t);
		}
		return null;
	}
	
	public static Object setHttpServletResponseHeader(HashMap hmContext, HashMap hmNameValuePairs, AustinContext ctx, HttpServletResponse httpResponse) {
		if (null == httpResponse)
			return null;
		try {
			if (null != hmNameValuePairs) {
				Iterator i = hmNameValuePairs.keySet().iterator();
				while (i.hasNext()) {
					String sKey = (String) i.next();
					String sValue = (String) hmNameValuePairs.get(sKey);
					// setHeader replaces any earlier value for the same header name rather than
					// adding a second one.
					httpResponse.setHeader(sKey, sValue);
				}
			}
		} catch (Throwable t) {
			// A non-String key or value fails its cast here and is rethrown wrapped.
			throw new AustinException(t);
		}
		return null;
	}
		
	public static Object getFullHTTPResponse(HashMap hmContext, String sUrl,
			HashMap hmRequestProperties, HashMap hmParameters,
			String sRequestMethod, String sEncoding, IDoc doc, String sContentType, Boolean bGetResponseReader, Boolean bPostUserInfo,
			String sDocStorePath, AustinContext ctx) {
		GetFullHTTPResponseHelper gfh = new GetFullHTTPResponseHelper();
		// A null bGetResponseReader defaults to true and a null bPostUserInfo to false; the
		// helper's whole result map is returned, unlike getHTTPResponse.
		return gfh.get(ctx, sUrl, hmRequestProperties, hmParameters,
				sRequestMethod, sContentType, sEncoding,
				bGetResponseReader==null?true:bGetResponseReader,
					bPostUserInfo==null?false:bPostUserInfo,
							sDocStorePath, doc);
	}
	
	public static Object sendMultipartPost(HashMap hmContext, String sUrl,
			HashMap hmRequestProperties, HashMap hmParameters,
			String sRequestMethod, HashMap hmDocs, AustinContext ctx) {
		SendMultipartPostHelper smp = new SendMultipartPostHelper();
		return smp.send(ctx, sUrl, hmRequestProperties, hmParameters,
				sRequestMethod, hmDocs);
	}
	
	public static Object saveMultipartRequestData(HashMap hmContext,
			String sSaveDir, String sCharSet, AustinContext ctx,
			MultipartRequest multi, HttpServletRequest request) {
		Object oRet = null;
		HashMap hmret = null;		
		// Returns null unless both the servlet request and the parsed multipart request are
		// present.
		if (null != request && null != multi) {
			if(null==sCharSet)
				sCharSet = StringUtils.checkString(Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
			try {
				// Only the values of the map of saved data are kept; they are turned into the
				// script-side map returned to the caller.
				hmret = ScriptUtils.buildHashMapFromCollection(HTTPUtils.saveMultipartData(ctx,
						request, multi, sSaveDir, sCharSet).values());
				return hmret;
			} catch (IOException e) {
				logger.error("Error saving multipart request data" , e);
				// The IOException is logged before being rethrown, so the failure appears in this
				// class's log as well as at the caller.
				throw new AustinException(e);
			}
			
		}
		return null;
	}
	
	/**
	 * Creates a data source with the given name and type unless one with
	 * that name already exists.
	 */
	public static Object createDataSource(HashMap hmContext, String name, String type, HashMap extraAttribs, AustinContext ctx)
	{		
		// Names are looked up within the current company, so the same name in another company does
		// not block creation.
		GenCtgDsoDataSource[] dss = GenCtgDsoDataSourceTable.getByName(ctx, ctx.getCompanyId(), name);
		if(dss!=null && dss.length>0)
		{
			// An existing source is left untouched and this marker string is returned in place of
			// "Done".
			return "Already Exists";
		}
		try {
			DataSourceBean dataSource = new DataSourceBean(ctx, ctx.getCompanyId());
			dataSource.set(DataSourceEnum.SOURCE_NAME_ENUM.db, name);
			dataSource.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, type);	
			if(null!=extraAttribs)
				dataSource.setAll(extraAttribs);
			// Name and type are set before any extra attributes are applied, and the row is
			// written only after all are set.
			dataSource.insert();
		} catch (Exception e) {
			throw new AustinException("Error" + e, e);
		}
		return "Done";
	}
		
	
	public static Object getFtp(HashMap hmContext, String ftpHostname, String ftpPort,
			String ftpUserid, String ftpPassword,
			String ftpPath, String ftpFileName,
			String DocStorePath, 
			Boolean ftpDeleteRemoteFile, Boolean ftpDetailedTransferStatus, Boolean ftpLogMessages, AustinContext ctx) {		
		// The bean is bound to the effective company, as in sendFtp.
		FTPBean ftp = new FTPBean(ctx.getSecurityContext().getEffCmpId(), ftpHostname, ftpPort);
		boolean bSuccess = true;
		ArrayList alret = null;
		boolean bLogMessage = false;
				boolean bDetailedTransfer = false;
		try {
			// files retrieved as binary always
			if(null==ftpDetailedTransferStatus && null==ftpLogMessages){
				bSuccess = ftp.getFile(ctx, ftpUserid, ftpPassword, "BINARY", ftpPath, ftpFileName,
						DocStorePath, ftpDeleteRemoteFile.booleanValue());
				return new Boolean(bSuccess);
			}
			// With at least one flag given, a null flag counts as false.
			bDetailedTransfer = (null!=ftpDetailedTransferStatus?ftpDetailedTransferStatus.booleanValue():false);
			bLogMessage = (null != ftpLogMessages?ftpLogMessages.booleanValue():false);
			alret = ftp.getFile(ctx, ftpUserid, ftpPassword, "BINARY", ftpPath, ftpFileName,
					DocStorePath, ftpDeleteRemoteFile.booleanValue(), bLogMessage, bDetailedTransfer);
			// Detailed status returns the whole result list as a script map; otherwise only its
			// first element is returned.
			if(bDetailedTransfer)
				return ScriptUtils.buildHashMapFromArray(alret);
			else
				return alret.get(0);
		} catch (Exception e) {
			// Any failure is logged with the host and the bean's last message, and the caller gets
			// Boolean.FALSE, not an exception.
			logger.error("error retrieving file via ftp from : " + ftpHostname+"\n Reason: " + (ftp != null?ftp.getMessage():""), e);
			return Boolean.FALSE;
		}
	}	
	
	public static Object sendHTMLEmail(HashMap hmContext, String emailTos,
			String emailSubject, String emailBody, Object emailAttachment,
			String ccList, String bccList, AustinContext ctx) {
		// Same flow as sendEmail, but true marks the body as HTML.
		EmailBean email = new EmailBean(emailTos, emailSubject, emailBody,
				ccList, bccList, true);
		if (null != emailAttachment) {
			if (emailAttachment instanceof HashMap) {
				HashMap hmAttachments = (HashMap) emailAttachment;
				for (int i = 0; i < hmAttachments.size(); i++) {
					IDoc doc = (IDoc) hmAttachments.get(i + "");
					if (null != doc)
						email.attachDocument(doc);
				}
			} else {
				IDoc doc = (IDoc) emailAttachment;
				email.attachDocument(doc);
			}
		}
		QueueManager.sendEmail(ctx, email);
		return null;
	}
	
	/**
	 * Creates a distribution with the given name and distribution type.
	 * 
	 * @param name Name
	 * @param type The method of distribution (eg, HTTP,FTP,...). The values are
	 * in com.ibm.ccd.common.enums.gen.LocModeEnum
	 * @param extraAttribs Extra attributes added to the distribution parameters
	 * @return The new distribution
	 */
	public static Object newDistribution(HashMap hmContext, String name, String type, HashMap extraAttribs, AustinContext ctx)
	{
		HashMap parameters = new HashMap();
		try {
			// The script supplies a short name such as "FTP", which becomes "FTP_ENUM" and is
			// resolved to the string value of that LocModeEnum member; an unknown name fails with
			// "Invalid type specified".
			type = ScriptUtils.getStringValueForClassMember("com.ibm.ccd.common.enums.gen.LocModeEnum", type+"_ENUM");
		} catch (Exception e) {
			throw new AustinException("Invalid type specified",e);
		}
		if(null!=extraAttribs)
			parameters.putAll(extraAttribs);
		// Name and type are put after the extra attributes, so they replace any same-named keys
		// supplied in extraAttribs.
		parameters.put("distribution_name", name);
		parameters.put("type", type);
		return Distribution.createDistribution(ctx, parameters);
	}
	
	/**
	 * Returns the distribution with the given name.
	 * @param name Distribution name
	 */
	public static Object getDistributionByName(HashMap hmContext, String name,  AustinContext ctx)
	{
		return Distribution.getByName(ctx, name);
	}
	
}
