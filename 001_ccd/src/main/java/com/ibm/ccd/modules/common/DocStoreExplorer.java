package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocStoreExplorerEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
* <P>Servlet that handles document store operations based on the parameters sent in by the user</P>
* 
*/
public class DocStoreExplorer extends HttpServlet{
	
	public static final String  copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp." ;
	
	//-------------------------------------------------------------------------------------------
	
	/**
	 * simply dispatches via doPost
	 * 
	 * @param   request   - servlet request object
	 * @param   response  - servlet response object
	 */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException { doPost(request, response); }
    
	//-------------------------------------------------------------------------------------------
	
    /**
     * Handles the doc store explorer get/post requests and determines which method to kick off
     * 
	 * @param   request   - servlet request object
	 * @param   response  - servlet response object
     */
	@SuppressWarnings({"deprecation", "synthetic-access"})
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		
		// set response content type
		response.setContentType( "text/xml;charset=UTF-8" );
		// The prolog and root element are written before anything can fail, so every error element
		// lands inside docStoreService.
		PrintWriter out = response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		out.println("<docStoreService>");
		
		try{
			// This registration is paired with unregisterThread in the finally block, so it is
			// removed even when the request fails.
			FuzaoThread.registerJSP("DocStoreExplorer");
			request = new FuzaoRequest(request);
			String mtdStr = request.getParameter("method");
			
			DocStoreExplorerEnum method = DocStoreExplorerEnum.getEnumFromDbName(mtdStr);
			StringBuffer buf = new StringBuffer();

			switch(method.num) {
				case DocStoreExplorerEnum.LIST: // list
					list(request, response, buf);
					// The list result is buffered and printed only after list returns, so a
					// failure part way through writes no partial list element.
					out.println(buf.toString());
					break;
				default:
					reportError(request, response, "Unknown Method");
			}
		}catch(Exception e){
			// Any failure, including a missing path or session context, is reported to the client
			// only as the fixed text Exception Occurred.
			e.printStackTrace();
			reportError(request, response, "Exception Occurred");
		}
		finally{
			FuzaoThread.unregisterThread();
		}
		// The closing tag follows the finally block, so it is written after both the success path
		// and the error paths.
		out.println("</docStoreService>");
		
	}
	
	//-------------------------------------------------------------------------------------------
	
	/**
	 * Tells the user that an error occurred and fills in the error string
	 * 
	 * @param   request - http request object
	 * @param   response - http response object
	 * @param   error - the error string
	 * @throws  IOException - http request/response error
	 */
	private static final void reportError(HttpServletRequest request, HttpServletResponse response, String error) throws IOException{
		
		PrintWriter out = response.getWriter();
		// The error text is written without escaping. Callers here pass only fixed literals.
		out.println("  <error str=\"" + error + "\"/>");
		
	}
	
	//-------------------------------------------------------------------------------------------
	
	/**
	 * lists the directories and documents (with their attributes) under the
	 * path given by the user/client
	 * 
	 * @param   request   - servlet request object
	 * @param   response  - servlet response object
	 * @param   buf       - xml result
	 * @throws  AustinException - error occurred at the application or database level
	 * @throws  IOException - http request/response error
	 */
	private static final void list(HttpServletRequest request, HttpServletResponse response, StringBuffer buf ) throws AustinException, IOException{
		
		// sample: path=/Programs
		String path = request.getParameter("path");
		
		// A missing path parameter throws, and doPost turns it into the generic error.
		if(path == null)
			throw new AustinException();
		
		HttpSession session = request.getSession();
		// The context is read from the session attribute ctx and is expected to be set up already.
		AustinContext ctx = (AustinContext)session.getAttribute("ctx");
		IDocStoreMgr docStoreMgr = ctx.getDocStoreMgr();
		
		response.getWriter();
		
		buf.append("  <list>\n");
		
		// directories
		String dirs[] = docStoreMgr.getDirsInDir(path);
		// A null directory array is treated as no directories, and null names inside it are
		// skipped.
		if( dirs != null )
			for(int i = 0; i < dirs.length; i++){
				String dirName = dirs[i];
				if(dirName == null)
					continue;
				
				if(dirName.endsWith("/"))
					dirName = dirName.substring(0,dirName.length()-1);
				
				// The requested path is normalised to end in a slash so it can be compared with
				// directory names. For example, /Programs becomes /Programs/, and a returned
				// /Programs/ is then skipped as the directory itself.
				String pathDir = (path.endsWith("/") ? path : (path + '/'));
				
				if((dirName.trim() + '/').equals(pathDir)) // skip the root directory
					continue;
				
				// Only the last segment is shown. For example, /Programs/Sub becomes Sub.
				dirName = dirName.substring(dirName.lastIndexOf('/') + 1);
				
				buf.append("    <entry type=\"d\" name=\""+StringUtils.escapeForHTML(dirName)+"\"/>\n");
			}
		// documents with their attributes
		String files[] = docStoreMgr.getFilesInDir(path);
		for(int i = 0; i < files.length; i++){
			// Only the last path segment is kept as the file name. Names that end in a slash leave
			// an empty segment and are skipped.
			String fileName = files[i].substring(files[i].lastIndexOf('/') + 1);
			
			if( "".equals(fileName) )
				continue;
			
			IDoc doc = docStoreMgr.get(files[i]);
			HashMap attributes = doc.getAttributes();
			
			buf.append("    <entry type=\"f\" name=\""+StringUtils.escapeForHTMLNoPreserve(fileName)+"\">\n");			
				
				// Each document attribute is written as its own attrib element. Keys and values go
				// through String.valueOf, so a null prints as null.
				Iterator attribsIt = attributes.entrySet().iterator();
				while(attribsIt.hasNext()){
					Map.Entry entry = (Map.Entry)attribsIt.next();
					buf.append("     <attrib name=\"" + StringUtils.escapeForHTMLNoPreserve(String.valueOf(entry.getKey())) + "\" value=\"" + StringUtils.escapeForHTMLNoPreserve(String.valueOf(entry.getValue())) + "\"/>\n");
				}
			
			buf.append("    </entry>\n");
		}
		
		buf.append("  </list>\n");
		
	}
	
}
