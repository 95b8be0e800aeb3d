/*
 * Takes an HTTP request aimed at a named message queue and turns it into a queue message. The
 * session's context is re-initialized, the queue is looked up, and a message is created in
 * sync-processing state. The body is then captured: file parts go to the doc store through
 * saveMultipartData, and a plain body is saved as an incoming doc and tried as XML. Next the
 * queue's sync script runs from the doc store inside a transaction, and the reply is either plain
 * text or an HTML diagnostic page. Smaller helpers set no-cache response headers and log request
 * parameters outside production runs.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenQueMquQueue;
import com.ibm.ccd.common.gendb.GenQueMquQueueTable;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.MultipartRequest;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import org.w3c.dom.Document;

/**
 * Utility class for handling incoming HTTP transactions
 *
 *
 */
public class HTTPUtils
{
	public static final String copyright = 
		"Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. "
		+ "2000, 2007 - All Rights Reserved. US Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP "
		+ "Schedule Contract with Example Corp.";
	
	/**
	 * Used for the trigger-script info message and for errors while saving multipart data.
	 */
	private static Logger logger =
		Logger.getLogger("com.ibm.ccd.connectivity.common.HTTPUtils");

	/**
	 * Standard headers to set for HTML output
	 */
	public static void setHttpServletResponseHeadersForHTML(HttpServletResponse response)
	{
		String contentType = "text/html";
		// HTML and XML replies share the same no-cache headers; only the MIME type passed down
		// differs.
		setHttpServletResponseHeaders(response, contentType);
	}

	/**
	 * Standard headers to set for XML output
	 */
	public static void setHttpServletResponseHeadersForXML(HttpServletResponse response)
	{
		String contentType = "text/xml";
		setHttpServletResponseHeaders(response, contentType);
	}

	/**
	 * Common headers
	 */
	private static void setHttpServletResponseHeaders(HttpServletResponse response, String contentType)
	{
		response.setHeader("Pragma", "no-cache");
		response.setHeader("Expires", "-1");
		response.setHeader("Cache-Control", "no-cache");
		// The charset from Const.CHARSET_VALUE is appended to either MIME type, e.g. "text/xml;
		// charset=" plus that value.
		response.setContentType(contentType + "; charset=" + Const.CHARSET_VALUE);
	}

	/**
	 * <p>
	 * Takes the values from a http request and runs a script with them. The script is in the doc store, 
	 * 
	 * queue.scriptPath is the location of the script 
	 * incoming message must be saved to docstore, and the filepath saved in the message 
	 * message queue'ing should not be done. 
	 *
	 * </p>
	 */
	public static void handleIncomingHTTPMessage(HttpServletRequest request, 
          HttpServletResponse response, JspWriter out) throws IOException
	{
		// Only the exact text "true" turns on the HTML page. A missing parameter defaults to
		// "false", and any other value, such as "TRUE", gives the plain reply.
		boolean bUserOutput = "true".equals(StringUtils.checkString(request.getParameter("bUserOutput"), "false"));
		// This page id is passed to every TableBean and to registerJSP below.
		int subMenu = ResourceList.PAGE_OBJ_INVOKE_QUEUE;
		HashMap hmContext = new HashMap();
		/* The script runs for the user logged in on the session, in a context of its own. */
		AustinContext ctx = (AustinContext)request.getSession().getAttribute("ctx");
		// Returns before the try block, so without a valid logged-in security context no queue
		// lookup, transaction or script takes place.
		if (ctx == null || !ctx.getSecurityContext().isValid())
		{
			out.println("ERROR");
			return;
		}
		// From here on, all work uses a context obtained from the session user's company code and
		// user name rather than the session object itself.
		ctx = AustinContext.getInitializedContext(ctx.getSecurityContext().getCompanyCode(), ctx.getSecurityContext().getUsername());
	    try {

	    	boolean bRunSyncProcessingScript = true;
	    	Script script = null;
	    	
	    	TableBean table = null;
	    	
	    	StringWriter outWriter = null;
			// Wrapped before the multipart check, so a MultipartRequest wraps this wrapper and not
			// the raw servlet request.
			request = new FuzaoRequest(request);

	        String contentType = request.getContentType();
	        boolean bMultipart = false;
	        
	        System.out.println("content-type = " + contentType);
		        // The match is a case-insensitive prefix test, so "Multipart/Form-Data;
		        // boundary=..." qualifies. A null content type takes the plain-body path.
		        if ((null != contentType) && (contentType.toLowerCase().startsWith("multipart/form-data")))
				{
	            // create a new MultipartRequest instance to save any given files to the doc store.
		         String dir = Configuration.getValue("tmp_dir");
					
	            // Request is reassigned here, so every later parameter read goes through the
	            // multipart wrapper. Uploaded parts land under tmp_dir until saveMultipartData
	            // moves them into the doc store.
	            request = new MultipartRequest(request, ctx, dir, true);
	            bMultipart = true;
				}
		        
	    	String sUserName = ctx.getSecurityContext().getUsername();
	    	String sUserCompany = ctx.getSecurityContext().getCompanyCode();
	    	
	    	// A missing queue parameter becomes "", which fails the lookup and raises
	    	// AustinException; the catch block then prints "ERROR".
	    	String sQueueName = StringUtils.checkString(request.getParameter("queue"), "");
	    		
			GenQueMquQueue queue = GenQueMquQueueTable.getByName(ctx, sQueueName);
			if (queue == null) 
			{
				throw new AustinException("Invalid Queue Name Given: " + sQueueName);
			}

			/* Set the "effective company" for the queue. */
			
			String sInvokingUser = StringUtils.checkString(request.getParameter("invoking_user"), "");

			// A supplied invoking_user must equal the session's "user/company", e.g. "user1/co1"
			// for user1 in company co1. Any other value is rejected. Without it, the effective
			// company is switched to the queue's company instead.
			if ((null != sInvokingUser) && (!sInvokingUser.equals("")))
			{
				if (!sInvokingUser.equals(sUserName + "/" + sUserCompany))
				{
					throw new AustinException("Invalid Invoking User Given: " + sInvokingUser);
				}
				AustinTokenizer at = new AustinTokenizer(sInvokingUser, "/");
				// Splitting gives back the same pair that was just compared. If the name itself
				// contains "/", the count is not 2 and the session values stay.
				if (at.countTokens() == 2)
			  {
					sUserName = at.nextToken();
					sUserCompany = at.nextToken();
				}
				
				ctx = AustinContext.getInitializedContext(sUserCompany, sUserName);
			}else{		  
				
				/* Allow the Austin Administrator to use whatever queue is specified as the company. */
				
				boolean bSucc = ctx.getSecurityContext().setEffCmpUsingId(queue.getCmpId());
				
				// A failed switch aborts the request through the catch block with "ERROR" and a
				// rollback.
				if (!bSucc)
				{
					throw new AustinException("Could Not Set The Effective Company For The Queue");
				}
			}

			// The message is created in sync-processing state. Its id later tags saved
			// attachments, and its doc path is set once the body is stored.
			IMessage message = ctx.getQueueMgr().newMessage(queue.getQueueId(), false, MsgStatusEnum.MSG_SYNC_PROCESSING_ENUM, null);

			String sScriptPath = StringUtils.checkString(queue.getSyncScriptPath(), "");

			System.out.println("Script for queue is " + sScriptPath);
			   
			// An empty or missing sync script path means no script runs. The body is still stored,
			// and the plain reply is "SUCCESS".
			bRunSyncProcessingScript = (!"".equals(sScriptPath));
			
			if (bRunSyncProcessingScript)
			{
				// The script is loaded from the doc store at the queue's path before the request
				// body is read.
				script = Script.getScriptFromDocstore (
					ctx,
					null,
					sScriptPath,
					true);
			}
						
			/* Fill out some of the context with "general" information. */
			
			hmContext.put("remote_addr", request.getRemoteAddr());
			hmContext.put("remote_host", request.getRemoteAddr());
			hmContext.put("scheme", request.getScheme());
			hmContext.put("protocol", request.getProtocol());
			hmContext.put("is_secure", new Boolean(request.isSecure()));
			// Each parameter goes both into hmRequest and flat into hmContext, so a script can use
			// it by name. The puts of response, request and message that follow overwrite any
			// parameter with the same key.
			HashMap hmRequest = new HashMap();		
			Enumeration parameterNames = request.getParameterNames(); 		
			while (parameterNames.hasMoreElements())  
			{ 			
				String sParameterName = (String)parameterNames.nextElement(); 			
				
				String[] asValues = request.getParameterValues(sParameterName);
				
				// A single value stays a String. A repeated parameter, e.g. id=1&id=2, becomes the
				// map built by ScriptUtils.buildHashMapFromArray.
				Object oValue = (asValues.length == 1 ?
					asValues[0] :
					ScriptUtils.buildHashMapFromArray(asValues));
				
				hmRequest.put(sParameterName, oValue);
				hmContext.put(sParameterName, oValue);			
			}			
			
		    hmContext.put(ScriptContextEnum.HTTP_RESPONSE_ENUM.db, response);
			hmContext.put(ScriptContextEnum.REQUEST_ENUM.db, hmRequest);
			hmContext.put(ScriptContextEnum.HTTP_REQUEST_ENUM.db, request);
			hmContext.put(ScriptContextEnum.CURRENT_MESSAGE_ENUM.db, message);
				
			if (bMultipart)
			{
				System.out.println("Multipart message");			 
				hmContext.put(ScriptContextEnum.MULTI_REQUEST_ENUM.db, request);
				// Uploads use the default download charset. A null save directory puts them under
				// a date-stamped folder, and the message id is stored on every saved doc.
				Map attachments = saveMultipartData(ctx, request, (MultipartRequest)request,
						null, StringUtils.checkString(Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE), message.getMsgId());
				
				// A multipart request with no file parts yields an empty map and fails the whole
				// request.
				if (attachments.size() <= 0)
				{
					throw new AustinException("Could not handle multipart message.");
				}
			
				// Only a single attachment becomes the message's doc path. With two or more, the
				// message has none and the script must use the attachments map.
				if (attachments.size() == 1)
			{
					message.setDocPath(((IDoc)attachments.values().toArray()[0]).getPath());
				}
				
				hmContext.put(ScriptContextEnum.MSG_ATTACHMENTS_ENUM.db,attachments);
				
			}else{		  
				
				System.out.println("Messasge is NOT multipart."); 
				String sMsg = "";
				// The body is read only when Content-Length is positive. An unknown length (-1)
				// leaves the body empty.
				if (request.getContentLength() > 0)
				{
					AustinReader reader = new AustinReader(request.getInputStream());
					StringBuffer sbFile = new StringBuffer();
					String sLine = "";
				
				   // Lines are rejoined with "\n", so CRLF endings become LF and a trailing
				   // newline is added even if the body had none.
				   while (null != (sLine = reader.readLine()))
				      {
				         sbFile.append(sLine);
				         sbFile.append("\n");
				      }
				
				    sMsg = sbFile.toString();
				}
				
				System.out.println("Request body is " + sMsg);
				
				// The script reads its own reader over the body string, separate from the reader
				// used for the XML parse below.
				hmContext.put(ScriptContextEnum.IN_ENUM.db, new BufferedReader(new StringReader(sMsg)));

				String suggestedPath =
					DirectoriesEnum.DOCSTORE_DIR_ENUM.str
					+ DirectoriesEnum.INCOMING_MSG_SUBDIR_ENUM.str
					+ "httpMessage";
				// The doc path is derived from the incoming-messages folder plus "httpMessage",
				// and the same path is recorded on the message.
				String docPath = ctx.getDocStoreMgr().getUniquePath(suggestedPath);
				
				System.out.println("Saving message in docstore at " + docPath);

				IDoc incomingDoc = ctx.getDocStoreMgr().create(docPath, true);
			
				incomingDoc.setContent(sMsg);

				message.setDocPath(docPath);
		        
		    try
		    {
			   // Any parse failure, including a body that is not XML, is caught here, so
			   // plain-text posts still reach the script. The XML root key is added only when a
			   // document comes back.
			   BufferedReader readerforXML = new BufferedReader(new StringReader(sMsg));
		       Document doc = XMLUtils.read(readerforXML,false, true);		
		       
		       if ( doc != null )
		       {
		          AustinNode root = new AustinNode(doc.getDocumentElement());

		         hmContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
		       }
		    } catch (Throwable e ) {
		      e.printStackTrace(); // will print to console 
		    }
			}
			

			// Script output is buffered and shown later, either raw or inside the "Script Output"
			// table.
			outWriter = new StringWriter();
			hmContext.put(ScriptContextEnum.OUT_ENUM.db, outWriter);
				
			// The transaction is opened only after the body and attachments are stored. It covers
			// the script run and is committed before completion is recorded.
			ctx.getDBContext().useTransaction();
			
			if (bRunSyncProcessingScript)
			{
				System.out.println("running the script at:" + sScriptPath);
				script.run(ctx, sScriptPath, hmContext);
			}
			
			// After this commit, a later exception still goes to the catch block, which prints
			// "ERROR" and rolls back on the current context.
			ctx.getDBContext().commit();
				
			if (bRunSyncProcessingScript)
			{
				String remote_user = StringUtils.checkString(sInvokingUser, request.getRemoteUser());
				remote_user = (null == remote_user) ? "Remote User" : remote_user;

				String user_name = remote_user + "@" + request.getRemoteHost() +
					":" + request.getRemoteAddr();

	  		String cur_date = new Date() + "";

				Object[] args = {sScriptPath, user_name, cur_date};

				// The same localized text is both logged and passed to the trigger-script event.
				String sMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_TRIGGERSCRIPTINVOKED, args);
				logger.info(sMsg);
		    
		    Enqueue.enQueueTriggerScriptInvoked(ctx, sMsg, user_name, sScriptPath, cur_date, null);	
			
				// Completion status and time are written only when a script ran; without one, the
				// message stays in sync-processing state.
				message.setStatus(MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM);
				message.setSyncCompletionTime(new Date());
				GenQueMsgMessageTable.updateSyncCompletionWithDocPath(ctx, message.getDBObject());

				FuzaoThread.registerJSP(ctx.getPageURL(subMenu));
			}

			// The HTML mode prints nested tables for client, server, request, parameters, script
			// context and script output. The closing tags come after the catch block.
			if (bUserOutput)
			{
				out.println("<html>"
					+ "     <body>"
	    		+ "     <table border=0 with=\"100%\">"
					+ "  <tr> <td>");

		    table = new TableBean(null, ctx, subMenu, "Client", 2, null, null, "width=\"100%\"");
	    
			  table.addRow(new String[] {"Remote Addr", request.getRemoteAddr()});
				table.addRow(new String[] {"Remote Host", request.getRemoteHost()});
	    
		  out.println(table.displayTable());
	      out.println(" </td>  " +
	        " </tr> <tr> <td>");
	    
	     table = new TableBean(null, ctx, subMenu, "Server", 2, null, null, "width=\"100%\"");
	    
		   table.addRow(new String[] {"Server Name", request.getServerName()});
	      table.addRow(new String[] {"Server Port", request.getServerPort() + ""});
	    
		out.println(table.displayTable());
	      out.println(" </td> " +
	        " </tr> <tr> <td> ");
	    
	     table = new TableBean(null, ctx, subMenu, "Request", 2, null, null, "width=\"100%\"");
	    
		   table.addRow(new String[] {"Protocol", request.getProtocol()});
	      table.addRow(new String[] {"Scheme", request.getScheme()});
	      table.addRow(new String[] {"IsSecure", request.isSecure() + ""});
	    
		out.println(table.displayTable());
	      out.println("  </td>" +
	        " </tr>  " +
	        " <tr>  " +
	        " <td> ");
	    
	     table = new TableBean(null, ctx, subMenu, "Parameters", 2, null, null, "width=\"100%\"");
	    
		   // A fresh enumeration is taken because the earlier loop consumed the first one.
		   parameterNames = request.getParameterNames(); 
			                   
	     while (parameterNames.hasMoreElements())  
	     { 
	       String sParameterName = (String)parameterNames.nextElement(); 
	       // getParameter shows only the first value of a repeated parameter.
	       table.addRow(new String[] {sParameterName, request.getParameter(sParameterName)});
	     }
	    
		out.println(table.displayTable());
	                out.println("  </td>" +
	                  "   </tr> ");
	    
			        if (hmContext != null)
	     {
	        out.println(
	          "<tr>" +
	          "   <td> ");
	    
	       table = new TableBean(null, ctx, subMenu, "Script Context", 2, null, null, "width=\"100%\"");
	    
		     Iterator i = hmContext.keySet().iterator();
			                   
	       while (i.hasNext())  
	       { 
	         Object key = i.next();
	         // Values are rendered by string concatenation, so null shows as "null" and objects
	         // show their toString.
	         table.addRow(new String[] {key + "", hmContext.get(key) + ""});
	       }
	    
		  out.println(table.displayTable());
	          out.println(" </td>" +
	            "   </tr>");
	     }
	    
			        if (outWriter != null)
	           {
		     out.println("<tr> " +
		        " <td> ");
	    
	      table = new TableBean(null, ctx, subMenu, "Script Output", 1, null, null, "width=\"100%\"");
		     
		     table.addRow(new String[] {outWriter.toString()});
		     
		     out.println(table.displayTable());
		     out.println(" </td>" +
		       " </tr> ");
			        }
			  }else{
				  // The plain reply is the script's buffered output, or "SUCCESS" when no script
				  // is configured.
				  if (bRunSyncProcessingScript)
				  {
					  out.println(outWriter.toString());
				     }else{
					  out.println("SUCCESS");
				     }
			  }
		 } catch (Exception e) {
	    	// Every exception inside the try, including AustinException from validation or saving,
	    	// ends up here.
	    	out.println("ERROR");
		e.printStackTrace();
		    ctx.getDBContext().rollback();
		}
		
		// Runs after both success and handled failure. The closing HTML is written only in HTML
		// mode.
		FuzaoThread.unregisterThread();
		if (bUserOutput)
		{
			out.println("</body></html>");
		}
	}


	/**
	 * Code for saving multipart data.  This data might be orphaned unless later
	 * saved in some way (e.g. by saving it as an output parameter of the script
	 * method).
	 *
	 *  For now, we are referring to this as "orphan" multipart data.
	 *   That is, multipart data that did not get stored as an input parameter to a script.
	 *
	 *   Will save the incoming attachments in docstore with the name sJustFileName and the
	 *   request parameters in another file.
	 *
	 *   @return map of brand new IDoc objects, user should be able to get new doc path from IDoc objects
	 *   keys are the incoming form part names, values are IDoc objects
	 */
	public static Map saveMultipartData(AustinContext ctx, HttpServletRequest request, MultipartRequest multi,
			String sSaveDir, String charset) throws IOException
	{
	    // With this overload, "-1" is stored as the message id attribute on each saved doc.
	    return saveMultipartData(ctx, request, multi, sSaveDir, charset, -1 );
	}
	
	
	  public static Map saveMultipartData(AustinContext ctx, HttpServletRequest request, MultipartRequest multi, 
	          String sSaveDir, String charset, int messageID) throws IOException
	          {
	          // One timestamp serves both as the folder name and as the file-name prefix, so all
	          // parts saved by one call share it.
	          Date currentDate = new Date();
	          
	          // sMsg builds an HTML summary with a script that submits sel_file_form with a chosen
	          // path. It goes out once through enQueueMultipartDataSaved.
	          String sMsg = "<script language='JavaScript'>\n" +
	          "function submit_sel_file_form_by_path(sPath)\n" +
	          "{\n" +
	          "    var f = document.sel_file_form;\n" +
	          "    f.docstore_selected_path.value = sPath;\n" +
	          "    f.submit();\n" +
	          "}\n" + 
	          "</script>\n";
	          
	          sMsg += "The following files were saved through multipart request at " + currentDate + " :\n";		
	          sMsg += "<table border=1 cellpadding=1>";
	   
	          String currentDateStamp = ctx.getDateContext().formatAustinFilename(currentDate);
	          HashMap docProps = new HashMap();
	          // With sSaveDir "orders" and file "a.xml", the target is the multipart folder plus
	          // "orders/" plus stamp plus "a.xml". With null, the folder name is the stamp itself.
	          String docStorePath = DirectoriesEnum.DOCSTORE_DIR_ENUM.str + DirectoriesEnum.MULTIPART_DATA_SUBDIR_ENUM.str;
	          
	          if((null != sSaveDir))
	          {
	             docStorePath += sSaveDir + "/";
	          }else{
	             docStorePath += currentDateStamp + "/";
	          }
	                    
	          /* Process the incoming files (if any). Each file is saved to the docstore in format:
	     * 
	     * DOCSTORE_DIR_ENUM + MULTIPART_DATA_SUBDIR_ENUM.str + sSaveDir|currentDate + "/" + sJustFileName
	     */
	     
	              
	          Enumeration files = multi.getFileNames();
	          Map docMap = new HashMap();
	          String name = "";
	          // A null enumeration is treated as no files, which yields an empty map.
	          while (null != files && files.hasMoreElements()) {
	             
	             name = (String)files.nextElement();
	            
	          String displayFileName = multi.getDisplayFileName(name);
	          
	             String tmpDocStorePath = docStorePath;
	             String filePath = multi.getFile(name).getPath();
	             long fileSize = multi.getFile(name).length();
	             // The prefix is the call's timestamp, so two parts with the same display name in
	             // one call get the same path.
	             String sJustFileName = currentDateStamp +  displayFileName;
	             
	             tmpDocStorePath += sJustFileName;
	             
	             /* Do everything in a sub-transaction. */
	                boolean bTransactionOwnedHere = !ctx.getDBContext().inTransaction();

	                String txToken = null;
	                if(bTransactionOwnedHere)
	                {
	                   txToken = ctx.getDBContext().useTransaction("HTTPUtils.saveMultipartData");
	                }

	                try
	                {
	                   IDoc doc = null;
	                   doc = (ctx.getDocStoreMgr().upload(filePath, tmpDocStorePath, charset));
	                   // The charset attribute is recorded on the uploaded doc next to its
	                   // content.
	                   docProps.put(DocAttrsEnum.CHARSET_ENUM.db,charset);
	                   doc.setAttributes(docProps);
	                   
	                   // The path is escaped twice: entities for HTML, then JS escaping because it
	                   // sits inside a string literal in the onclick handler.
	                   String sEscapedPath = StringUtils.escapeForJS(StringUtils.escapeWithEntities(tmpDocStorePath));
	                   
	                   sMsg += "<tr><td><a href=''" +
	                   " onclick='submit_sel_file_form_by_path(\"" + sEscapedPath + "\");" +
	                   " return false;'>" + StringUtils.escapeWithEntities(tmpDocStorePath) + "</a></td>" +
	                   "<td align=right>" + fileSize + "</td></tr>" +
	                   "<br>";
	                   // The message id, as text, and the form part name link this doc back to its
	                   // message and part.
	                   doc.setAttribute(DocAttrsEnum.MSG_ID_ENUM.db,messageID + "");
	                   doc.setAttribute(DocAttrsEnum.MSG_ATTACHMENT_NAME_ENUM.db,name);
	                   System.out.println("Saving attachment ID = " + messageID);
	                   System.out.println("               name  = " + name);
	                   
	                   // Keyed by form part name, which is how callers look up each saved doc.
	                   docMap.put(name,doc);
	                   
	                   /* Save the HTTP Parameters in a parameter file paired with the attached multipart data. */
	                    docProps = new HashMap();
	                         String paramsDocStorePath = DirectoriesEnum.DOCSTORE_DIR_ENUM.str + DirectoriesEnum.MULTIPART_DATA_SUBDIR_ENUM.str;
	                         
	                         if((null != sSaveDir))
	                         {
	                            paramsDocStorePath += sSaveDir + "/";
	                         }else{
	                            paramsDocStorePath += currentDateStamp + "/";
	                         }

	                   // The parameters file path depends only on folder and stamp, so every file
	                   // part in one call targets the same path.
	                   sJustFileName = currentDateStamp + "http-params.txt";
	                         
	                    paramsDocStorePath += sJustFileName;
	                         
	                         String sParamsString = "";
	                         Enumeration paramNames = multi.getParameterNames();
	                   
	                         // Each parameter line holds only the first value from getParameter.
	                         while((null != paramNames) && (paramNames.hasMoreElements()))
	                         {
	                            String paramName = (String)(paramNames.nextElement());
	                            String value = multi.getParameter(paramName);
	                            String line = "param = " + paramName + ", value = " + value + "\n";
	                            sParamsString += line;
	                         }
	                         
	                         doc = null;
	                         doc = ctx.getDocStoreMgr().create(paramsDocStorePath);
	                   docProps.put(DocAttrsEnum.CHARSET_ENUM.db,charset);
	                   doc.setAttributes(docProps);
	                   doc.setContent(sParamsString);

	                   if ( bTransactionOwnedHere )
	                   { ctx.getDBContext().commit(txToken); }
	                }
	                catch(Exception e)
	                {
	                   if ( bTransactionOwnedHere ) { ctx.getDBContext().rollback(txToken); }

	                   logger.error("Error saving multipart data", e);
	                   // The failure is logged and then rethrown wrapped, so the caller's handler
	                   // sees an AustinException.
	                   throw new AustinException(e);
	                }
	                finally
	                {
	                   if ( bTransactionOwnedHere ) { ctx.getDBContext().cleanUp(); }
	                   // The temporary upload is deleted in finally, after both success and
	                   // failure.
	                   if(null != filePath)
	                   {
	                      File f = new File(filePath);
	                      f.delete();
	                   }
	                }
	          }
	                        
	          sMsg += "</table>";
	          // The summary is enqueued once after the loop, even when no parts were saved.
	          Enqueue.enQueueMultipartDataSaved(ctx, sMsg);

	          return docMap;
	          }
	   

	/**
	 * Logs the given HTTP request parameters at debug level.  In a production
	 * run, no data is output.
	 */
	public static void outputRequestData(HttpServletRequest request)
	{
		// In a production run, the method returns before any parameter is read.
		if (Configuration.isProductionRun())
		{
			return;
		}
        
		StringBuffer sb = new StringBuffer(1000);
		sb.append("request parameters for: " + request.getRequestURI() + "\n");
		Enumeration params = request.getParameterNames();
		while (params.hasMoreElements())
		{
			String sName = (String)params.nextElement();
			String[] aValues = request.getParameterValues(sName);
			// Multi-valued or null value arrays are formatted as a whole through Debug.toStr.
			if (aValues != null && aValues.length == 1)
			{
				sb.append("\t" + Debug.toStr(sName)
				 + " [" + Debug.toStr(aValues[0]) + "]\n");
			}
			else
			{
				sb.append("\t" + Debug.toStr(sName)
				 + " [" + Debug.toStr(aValues) + "]\n");
			}
		}
		// The text is written at debug level to the "jsp_request" logger, not this class's logger.
		Logger.getLogger("jsp_request").debug(sb.toString());
	}
	

} /* HTTPUtils */
