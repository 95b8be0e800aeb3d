/*
 * Schedules a catalog upload by listing the export scripts stored for one spec and rendering one
 * submit button per script. Clicking a button copies that script's path into the hidden
 * script_path field of the form sel_upload_form and submits it. doSelect turns the posted path
 * into "Upload <name>" text kept in fileTypeString, which getAfter then displays. Unlike the
 * drop-down beans, this class builds its own form HTML and receives its context through
 * setAustinContext.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.ISpec;

import javax.servlet.http.HttpServletRequest;

public class SelectMktUpload extends ISelectBeanAdapter
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader =  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectMktUpload.java#1 $";
	private static final String cvsTagName =  "$Name$";

	private ISpec mktspec = null;
	/**
	 * Set by doSelect and read by getAfter.
	 */
	private String fileTypeString = null;
	
	
	public SelectMktUpload(AustinContext ctx, ISpec mktspec) {
		setAustinContext(ctx);
		this.mktspec = mktspec;
		prefix="upload";
	}

	public StringBuffer getBefore()
	{
        StringBuffer table = new StringBuffer( "\n<table> <tr>\n" );
        table.append("<td>Schedule for upload.</td>\n");
        table.append("</tr></table>\n");

		return table;
	}


	public StringBuffer  getCurrent(HttpServletRequest request) throws AustinException
	{

		StringBuffer table = new StringBuffer( "\n<table> <tr>\n" );
		
		StringBuffer page_cmd = new StringBuffer("");

		//
		// Start building the table
		//

		table.append(new StringBuffer().append("<form method=post name=sel_upload_form action=")
							.append(url).append(">\n").toString());
		table.append(currentBackLinks.getIntoForm());
		table.append(new StringBuffer().append("<input type=hidden name=doit value=")
							.append(getSelectBeanString()).append(">\n").toString());
		table.append(new StringBuffer().append("<input type=hidden name=sequence value=")
							.append((nextSequence)).append(">\n").toString());
		table.append("<input type=hidden name=file_type>\n");
		table.append("<input type=hidden name=script_path>\n");		
		table.append("</form>\n");

		//
		// Look for scripts
		//
		
		String [] asStorePaths =
			ctx.getDocStoreMgr().getDocsWithAttributes(
				DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str,
				new String [] { DocAttrsEnum.ATTR_SPEC_ID_ENUM.db },
				new String [] { mktspec.getId() + "" });
			
		for (int i = 0 ; i < asStorePaths.length; i++)
		{
			String sScriptPath = asStorePaths[i];
			
			// Each button's label is "Upload " followed by the name StringUtils.getNameFromPath
			// extracts from the script path.
			MessageBundle.Map uploadText =
				MessageBundle.newDynMap(
					"Upload " + StringUtils.getNameFromPath( sScriptPath ), 
					MessageBundle.Map.DEFAULT_ALT );
			
			// Every script becomes another cell in the same table row. Its onClick stores the full
			// path in script_path before submitting, which is the value doSelect later reads.
			table.append(
				new StringBuffer()
				.append("<td nowrap>")
				.append(UtilBean.getSubmitButtonJS(
					ctx,
					uploadText,
					new StringBuffer()
						.append("onClick='")
						.append("document.sel_upload_form.script_path.value=\"").append(sScriptPath).append("\"")						
						.append("; document.sel_upload_form.submit(); return false'")
					.toString(),
					true))				
				.append("</td>\n")
				.toString());			
		}	

		table.append("</tr>\n");
		table.append("</table>\n");
    
		// When no scripts were found, the table built above is discarded and a plain notice is
		// returned instead.
		if(asStorePaths.length==0)
			return new StringBuffer("No Catalog Export Scripts Available");

       	return table;


    }
//
// get the line for selected information
//
    public StringBuffer getAfter()
    {
		StringBuffer table = new StringBuffer( "\n<table> <tr>\n" );
        table.append(new StringBuffer().append("<td>Scheduled for upload:")
        				.append("<b>").append(fileTypeString == null ? null : StringUtils.escapeForHTML(fileTypeString)).append("</b>")
        				.append("</td>\n").toString());
		table.append("</tr></table>\n");       
    	return table;		
    }

    public void doSelect(HttpServletRequest request)
    throws AustinException {
        setRequest(request);
        
        // Records the script chosen through script_path; file_type is used when no script path is posted.
        String sScriptPath = request.getParameter("script_path");
        // A posted script path is reduced to its name, while the file_type fallback is used
        // exactly as posted.
        fileTypeString = new StringBuffer().append("Upload ").append(sScriptPath == null ? request.getParameter("file_type") : StringUtils.getNameFromPath(sScriptPath)).toString(); 
   }

	
}
