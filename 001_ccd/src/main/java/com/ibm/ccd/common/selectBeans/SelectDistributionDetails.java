/*
 * Builds the HTML for editing one distribution's transfer settings and writes the submitted values
 * back into that distribution. getBefore renders a heading, getCurrent picks a form by the
 * distribution's type, doSelect copies the posted fields into the Distribution, and getAfter
 * summarizes what it now holds. All of these share the Distribution, the menu id and the back link
 * stored by the constructor. Every form reuses the same small set of field names (hostname,
 * userid, password, path, partner, from, sub, email) with a different meaning per mode, which lets
 * doSelect read one fixed list of parameters whatever form was shown.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LocModeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;

import javax.servlet.http.HttpServletRequest;

/**
* Use for entering/changing the details of a particular distribution mode
* 
*/
public class SelectDistributionDetails extends ISelectBeanAdapter {
	public static final String copyright = "Licensed Material - Property of Example Vendor "
			+ ", 5724-I68. Copyright Example Vendor 2000, 2007"
			+ " - All Rights Reserved. US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Example Vendor.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDistributionDetails.java#1 $";    

	private static final String cvsTagName = "$Name$";    
	// Distribution mode
	private Distribution dist;
	/**
	 * Menu id passed to Tools.getURL to build the action URL of every form, so each submit posts
	 * back to the same menu entry.
	 */
	private int subMenu;
	/**
	 * Its getIntoForm output is embedded inside every form, so whatever it writes travels with the
	 * submitted fields.
	 */
	private BackLink back_link;

	/**
	 * The Distribution is kept by reference, so doSelect changes the caller's object directly. The
	 * context goes to the inherited setter, and the render methods read localized text through
	 * ctx.
	 */
	public SelectDistributionDetails( AustinContext ctx,
										Distribution dist,
										int subMenu, 
										BackLink bl ){
		setAustinContext(ctx);
		this.dist = dist;
		this.subMenu = subMenu;
		back_link = bl;
	}
	
	// Used to get information about the selection so far,
	// even before the user gets to make a choice for this element.
	// 
	public StringBuffer getBefore() {
		// Only a localized heading is produced here; nothing from the distribution is shown yet.
		StringBuffer temp = new StringBuffer("\n<table> <tr>\n");

		temp.append( "<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DISTRIBUTION_MODE ).toString() + "</td>\n" );
		temp.append ("</tr></table>\n");
		return temp;
	}

	// Used to get the current selection boxes, along with any information
	// they already have attached to them. The user will then be able to
	// determine their choice.
	public StringBuffer getCurrent(  HttpServletRequest request  ) {
		// Numeric mode of the distribution, used to pick the form to show
		int selectedType = LocModeEnum.
		getEnumFromDbName( dist.getDistributionType() ).num;
		
		// Starts with a newline that the chosen form is appended to; the default branch ignores
		// this buffer and returns a new one.
		StringBuffer temp = new StringBuffer("\n");

		// The numbers are the LocModeEnum num values. FTP and INCOMING_FTP share the FTP form, and
		// the FTP form itself tells them apart by the db name. Any other value, including 5,
		// returns only a notice and no form.
		switch( selectedType ) {
		
			case LocModeEnum.FTP:
			case LocModeEnum.INCOMING_FTP:
				temp.append( getFTPForm() );
				break;
			
			case LocModeEnum.POST:
				temp.append( getPostForm() );
				break;
				
			case LocModeEnum.EMAIL:
				temp.append( getEmailForm() );
				break;
				
			case LocModeEnum.ARIBA_CATALOG_UPLOAD:
				temp.append( getAribaCtgUploadForm() );
				break;
				
			case LocModeEnum.STAGING_AREA:
				temp.append( getStagingAreaForm() );
				break;
			
			default:
				return new StringBuffer (ctx.getMessage(ResourceList.DISTRIBUTION_INFO_COMING_SHORTLY_CHOOSE_ANOTHER).toString());
		}
		
		return temp;
	}
	
	/**
	* @return generates console to allow user to edit distribution
	* parameters
	*/
	private String getFTPForm() {
		// The script's validateFTP checks hostname, userid and password for empty values and adds
		// one localized line per missing field. For example, if hostname and password are empty,
		// the alert shows two lines plus the closing request, and returning false cancels the
		// submit. Messages are placed inside double-quoted JavaScript strings, and "\\n" in Java
		// becomes the \n escape in the script.
		StringBuffer sb = new StringBuffer();
		sb.append (
		"<script language=\"javascript\" "+"\n"+
		">function validateFTP(done_form) { "+"\n"+
		"var error =\"\"; "+"\n"+
		"var f = done_form; "+"\n"+
		"if (f.hostname.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_HOSTNAME_EMPTY).toString()+"\\n\"; "+"\n"+
		" } "+"\n"+
		"if (f.userid.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_USERID_EMPTY).toString()+"\\n\"; "+"\n"+
		" } "+"\n"+
		"if (f.password.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PASSWORD_EMPTY).toString()+"\\n\"; "+"\n"+
		" } "+"\n"+
		" if (error != \"\") "+"\n"+
		" { "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMPTY_FIELDS).toString()+"\\n\"; "+"\n"+
		"     alert(error); "+"\n"+
		"     return false; "+"\n"+
		" }" +
		" else "+"\n"+
		" { "+
		" return true; "+"\n"+
		" } "+"\n"+
		"} "+"\n"+
		"</script> "+"\n");
		// Posts doit=commit and sequence=4 to the menu URL. The input names match the parameters
		// doSelect reads. Stored values are passed through escapeHtml because they sit inside
		// single-quoted attributes, and escapeHtml turns ' into &#39;. The password field is
		// prefilled with the stored password.
		sb.append (
		"<form method=post name=done_form action=\""+ Tools.getURL( ctx, subMenu ) + "\" " +
		"onSubmit=\"return validateFTP(this)\">" +
		"<input type=hidden name=doit value='commit'>" +
		"<input type=hidden name=sequence value='4'>" +
		back_link.getIntoForm() +
		"<table><tr>\n"+
		"<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, 
				new Object[] {LocModeEnum.getEnumFromDbName( dist.
				getDistributionType() ).toString(ctx)} ).toString() + " </td>"+
		"</tr><tr>\n"+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SERVER_NAME).toString() + "</td>"+
		"<td><input class=\"form\" type=text name=hostname value='" + escapeHtml(dist.getHostname()) + "' size=25>\n"+
		"</td></tr> "+
		"<tr>\n"+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_USER_ID).toString() + "</td>"+
		"<td><input class=\"form\" type=text name=userid value='" + escapeHtml(dist.getUserid()) + "' size=25>\n"+
		"</td></tr> "+
		"<tr>\n"+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_PASSWORD).toString() + "</td>"+
		"<td><input class=\"form\" type=password name=password value='" + escapeHtml(dist.getPassword()) + "' size=25>\n"+
		"</td></tr> "+
		"<tr>\n");
		// getCurrent calls this form only for FTP and INCOMING_FTP. A plain FTP distribution
		// labels the path field as the destination path, and INCOMING_FTP labels the same field as
		// a file name. Either way the value is posted as "path".
		if (dist.getDistributionType().equals(LocModeEnum.FTP_ENUM.db)) {
			sb.append("<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DESTINATION_PATH).toString() + "</td>");			
		} else {
			sb.append("<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_NAME).toString() + "</td>");	
		}
		// The path field is not checked by validateFTP, so it may be submitted empty.
		sb.append(
		"<td><input class=\"form\" type=text name=path value='" + escapeHtml(dist.getPath()) + "' size=25>\n"+
		"</td></tr> "+
		"<tr><td>" + UtilBean.getSubmitButton
			( ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true, null ) + "</td></tr>" +
		"</form>" +
		"</table>\n");
		return (sb.toString());
	}
	
	/**
	* @return the message shown for staging area distribution
	*/
	private String getStagingAreaForm() {
		// Staging area distributions get only an informational message and no form, so nothing is
		// posted from this screen for that type.
		return (ctx.getMessage(ResourceList.DISTRIBUTION_INFO_STAGING_AREA_DISTRIBUTIONS).toString());		
	}
	
	/**
	* @return generates console to allow user to edit distribution
	* parameters
	*/
	private String getEmailForm() {
	// validateEMAIL checks only the email field; the error text is placed after a leading space
	// and has no trailing newline. The hidden fields are the same as in the other forms, written
	// in a different order.
	return (
		"<script language=\"javascript\" "+"\n"+
		">function validateEMAIL(done_form) { "+"\n"+
		"var error =\"\"; "+"\n"+
		"var f = done_form; "+"\n"+
		"if (f.email.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \" "+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMAIL).toString()+"\"; "+"\n"+
		" } "+"\n"+
		" if (error != \"\") "+"\n"+
		" { "+"\n"+
		"     alert(error); "+"\n"+
		"     return false; "+"\n"+
		" }" +
		" else "+"\n"+
		" { "+
		" return true; "+"\n"+
		" } "+"\n"+
		"} "+"\n"+
		"</script> "+"\n"+
		"<form method=post name=done_form action=\""+ Tools.getURL( ctx, subMenu ) + "\" " +
		"onSubmit=\"return validateEMAIL(this)\">" +
		"<input type=hidden name=doit value='commit'>" +
		back_link.getIntoForm() +
		"<input type=hidden name=sequence value='4'>" +
		"<table> <tr>"+
		"<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_EMAIL).toString() + " </td>"+
		"</tr><tr>\n"+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_EMAIL_ADDRESS).toString() + "</td>"+
		"<td><input class=\"form\" type=text name=email value='" + escapeHtml(dist.getEmail()) + "' size=25> </td>\n"+
		"<tr><td>" + UtilBean.getSubmitButton
			( ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true, null ) + "<td></tr>" +
		"</form>" +
		"</table>\n");
	}

	/**
	* @return generates console to allow user to edit distribution
	* parameters
	*/
	private String getXMLConnectForm() {
	// Binds the single partner field to dist.getTo(), matching doSelect, which stores the
	// "partner" parameter with setTo.
	return (
		"<script language=\"javascript\" "+"\n"+
		">function validateXMLConnect(done_form) { "+"\n"+
		"var error =\"\"; "+"\n"+
		"var f = done_form; "+"\n"+
		"if (f.partner.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \" "+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMAIL).toString()+".\"; "+"\n"+
		" } "+"\n"+
		" if (error != \"\") "+"\n"+
		" { "+"\n"+
		"     alert(error); "+"\n"+
		"     return false; "+"\n"+
		" }" +
		" else "+"\n"+
		" { "+
		" return true; "+"\n"+
		" } "+"\n"+
		"} "+"\n"+
		"</script> "+"\n"+
		"<form method=post name=done_form action=\""+ Tools.getURL( ctx, subMenu ) + "\" " +
		"onSubmit=\"return validateXMLConnect(this)\">" +
		"<input type=hidden name=doit value='commit'>" +
		back_link.getIntoForm() +
		"<input type=hidden name=sequence value='4'>" +
		"<table> <tr>"+
		"<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_XMLCONNECT).toString() + " </td>"+
		"</tr><tr>\n"+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_PARTNER).toString() + "</td>"+
		"<td><input class=\"form\" type=text name=partner value='" + escapeHtml(dist.getTo()) + "' size=25> </td>\n"+
		"<tr><td>" + UtilBean.getSubmitButton
			( ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true, null ) + "<td></tr>" +
		"</form>" +
		"</table>\n");
	}


	/**
	* @return generates console to allow user to edit distribution
	* parameters
	*/
	private String getAribaCtgUploadForm() {
		// Reuses the generic field names for catalog upload. Hostname carries the catalog name,
		// path the description, from the identity and password the shared secret. The dropdowns
		// are stored in partner (domain type NetworkID or DUNS), userid (upload type new or
		// update), sub (auto-publish true or false) and email (file type CXML or CIF).
		// validateAribaCtgUp checks only the four text fields; the dropdowns always post one of
		// their fixed values.
		StringBuffer sb = new StringBuffer();
		sb.append (
		"<script language=\"javascript\" "+"\n"+
		">function validateAribaCtgUp(done_form) { "+"\n"+
		"var error =\"\"; "+"\n"+
		"var f = done_form; "+"\n"+
		"if (f.hostname.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_CATALOG_NAME_EMPTY).toString()+"\\n\"; "+"\n"+
		" } "+"\n"+
		"if (f.path.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_CATALOG_DESCRIPTION_EMPTY).toString()+"\\n\"; "+"\n"+
		" } "+"\n"+
		"if (f.from.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_IDENTITY_EMPTY).toString()+"\\n\"; "+"\n"+
		" } "+"\n"+
		"if (f.password.value==\"\") "+"\n"+
		"{ "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_SHAREDSECRET_EMPTY).toString()+"\\n\"; "+"\n"+
		" } "+"\n"+
		" if (error != \"\") "+"\n"+
		" { "+"\n"+
		"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMPTY_FIELDS).toString()+"\\n\"; "+"\n"+
		"     alert(error); "+"\n"+
		"     return false; "+"\n"+
		" }" +
		" else "+"\n"+
		" { "+
		" return true; "+"\n"+
		" } "+"\n"+
		"} "+"\n"+
		"</script> "+"\n");
		// Each dropdown preselects the value currently stored in the matching Distribution field,
		// so reopening the screen shows the earlier choice.
		sb.append (
		"<form method=post name=done_form action=\""+ Tools.getURL( ctx, subMenu ) + "\" " +
		"onSubmit=\"return validateAribaCtgUp(this)\">" +
		"<input type=hidden name=doit value='commit'>" +
		"<input type=hidden name=sequence value='4'>" +
		back_link.getIntoForm() +
		"<table><tr>\n"+
		"<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, 
				new Object[] {LocModeEnum.getEnumFromDbName( dist.
				getDistributionType() ).toString(ctx)} ).toString() + " </td>"+
		"</tr><tr>\n"+
		"<td> " + ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_NAME).toString() + "</td>"+
		"<td><input class=\"form\" type=text name=hostname value='" + escapeHtml(dist.getHostname()) + "' size=25>\n"+
		"</td></tr> "+
		"<tr>\n"+
		"<td> " + ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DESCRIPTION).toString() + "</td>"+
		"<td><input class=\"form\" type=text name=path value='" + escapeHtml(dist.getPath()) + "' size=50>\n"+
		"</td></tr> "+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DOMAIN_TYPE).toString() + "</td>"+
		"<td>"+ UtilBean.dropDown( ctx, "partner",
					new String[] { "NetworkID", "DUNS" },
					new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NETWORKID).toString(), 
						ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DUNS).toString()},
					dist.getTo(), null ) + 
		"</td></tr> "+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_IDENTITY).toString() + "</td>"+
		"<td><input class=\"form\" type=text name=from value='" + escapeHtml(dist.getFrom()) + "' size=50>\n"+
		"</td></tr> "+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SHARED_SECRET).toString() + "</td>"+
		"<td><input class=\"form\" type=password name=password value='" + escapeHtml(dist.getPassword()) + "' size=50>\n"+
		"</td></tr> "+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_UPLOAD_TYPE).toString() + "</td>"+
		"<td>"+ UtilBean.dropDown( ctx, "userid",
					new String[] { "new", "update" },
					new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_NEW).toString(), 
						ctx.getMessage(ResourceList.DISTRIBUTION_INFO_UPDATE).toString()},
					dist.getUserid(), null ) + 
		"</td></tr> "+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_AUTO_PUBLISH).toString() + "</td>"+
		"<td>"+ UtilBean.dropDown( ctx, "sub",
					new String[] { "true", "false" },
					new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRUE).toString(), 
						ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FALSE).toString()},
					dist.getSub(), null ) + 
		"</td></tr> "+
		"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_TYPE).toString() + "</td>"+
		"<td>"+ UtilBean.dropDown( ctx, "email",
					new String[] { "CXML", "CIF" },
					new String[]{ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CXML).toString(), 
						ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CIF).toString()},
					dist.getEmail(), null ) + 
		"</td></tr> "+
		"<tr><td>" + UtilBean.getSubmitButton
			( ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true, null ) + "</td></tr>" +
		"</form>" +
		"</table>\n");
		// Script and form are returned as one string, with the script first so validateAribaCtgUp
		// exists before the form's onSubmit refers to it.
		return (sb.toString());
	}

/**
* @return generates console to allow user to edit distribution
* parameters
*/

private String getPostForm() {
// For HTTP post, hostname carries the target URL and is the only field validatePost checks.
StringBuffer sb = new StringBuffer();
sb.append (
"<script language=\"javascript\" "+"\n"+
">function validatePost(done_form) { "+"\n"+
"var error =\"\"; "+"\n"+
"var f = done_form; "+"\n"+
"if (f.hostname.value==\"\") "+"\n"+
"{ "+"\n"+
"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_URL_EMPTY).toString()+"\\n\"; "+"\n"+
" } "+"\n"+
" if (error != \"\") "+"\n"+
" { "+"\n"+
"    error += \""+ctx.getMessage(ResourceList.DISTRIBUTION_ERROR_PLEASE_ENTER_EMPTY_FIELDS).toString()+"\\n\"; "+"\n"+
"     alert(error); "+"\n"+
"     return false; "+"\n"+
" }" +
" else "+"\n"+
" { "+
" return true; "+"\n"+
" } "+"\n"+
"} "+"\n"+
"</script> "+"\n");
// The content type dropdown posts as userid with one of text/plain, text/xml or application/x-tar.
// getAfter later shows it through the upload type message.
sb.append (
"<form method=post name=done_form action=\""+ Tools.getURL( ctx, subMenu ) + "\" " +
"onSubmit=\"return validatePost(this)\">" +
"<input type=hidden name=doit value='commit'>" +
"<input type=hidden name=sequence value='4'>" +
back_link.getIntoForm() +
"<table><tr>\n"+
"<td>" + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, 
		new Object[] {LocModeEnum.getEnumFromDbName( dist.
		getDistributionType() ).toString(ctx)} ).toString() + " </td>"+
"</tr><tr>\n"+
"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_URL).toString() + "</td>"+
"<td><input class=\"form\" type=text name=hostname value='" + escapeHtml(dist.getHostname()) + "' size=25>\n"+
"</td></tr> "+
"<tr>\n"+
"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CONTENT_TYPE).toString() + "</td>"+
"<td>"+ UtilBean.dropDown( ctx, "userid",
			new String[] { "text/plain", "text/xml", "application/x-tar" },
			new String[] { ctx.getMessage(ResourceList.DISTRIBUTION_INFO_PLAIN_TEXT).toString(), 
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_XML).toString(), 
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TAR_ARCHIVE).toString()},
			dist.getUserid(), null, false ) + "</td></tr> "+ 
"<tr><td>" + UtilBean.getSubmitButton
	( ctx, ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), "done_form", true, null ) + "</td></tr>" +
"</form>" +
"</table>\n");
// Returns the script followed by the form, the same layout as the other builders.
return (sb.toString());
}

	/**
	 * Reads all eight parameters regardless of which form was submitted. A parameter the shown
	 * form lacks comes back null from getParameter and goes through the same checkString call.
	 * Every setter below then runs for every mode, overwriting fields the form did not include.
	 */
	public void doSelect(  HttpServletRequest request ) throws AustinException {
		// The request is stored on the adapter before any parameter is read from it.
		setRequest( request );

		String partner =  
		StringUtils.checkString(request.getParameter("partner"),
			"");

		String email = 
		StringUtils.checkString(request.getParameter("email"),
			"");

		String hostname =  
		StringUtils.checkString(request.getParameter("hostname"),
			"");

		// Unlike the other fields, this one uses the single-argument checkString, with no explicit
		// fallback.
		String userid =  
		StringUtils.checkString(request.getParameter("userid"));

		String password =  
			StringUtils.checkString(request.getParameter("password"),
			"");

		String path =  
			StringUtils.checkString(request.getParameter("path"),
			"");
			
		String from =  
			StringUtils.checkString(request.getParameter("from"),
			"");

		String sub = 
			StringUtils.checkString(request.getParameter("sub"), "");

		// These setters change the Distribution shared with the caller. getAfter reads the same
		// object, so it reflects these values only after doSelect has run.
		dist.setTo( partner );
		dist.setFrom( from );
		dist.setEmail( email );
		dist.setHostname( hostname );
		dist.setUserid( userid );
		dist.setPassword( password );
		dist.setPath( path );
		dist.setSub( sub );
	}
	
	/* This method is responsible for displaying the values of the
	*  newly updated Distribution object after the user submits the
	*  form.
	*/
	public StringBuffer getAfter(){
		
		// Chooses the branch by comparing db name strings rather than the numeric mode used in
		// getCurrent. equals is called on this value, so the distribution type must not be null.
		String selectedType = dist.getDistributionType();
		
		// The email summary shows only the escaped address, filled into a localized message.
		if( selectedType.equals(LocModeEnum.EMAIL_ENUM.db) ) {
			
			return new StringBuffer ( 
				"<table><td>" +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_EMAIL).toString() +
				"</td>" +
				"<tr>\n" +
				"<td> " +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_EMAIL_ADDRESS_PARAMETER, new Object[] {escapeHtml(dist.getEmail())}) +
				"<td>" +
				"</tr></table> \n " );
		} else if ( selectedType.equals(LocModeEnum.FTP_ENUM.db) || 
					selectedType.equals(LocModeEnum.INCOMING_FTP_ENUM.db) ){
			
			// FTP and INCOMING_FTP share one summary: transfer mode, server name and user id, each
			// escaped and filled into a parameterized message.
			StringBuffer sb = new StringBuffer();
			sb.append(	"<table><td>" +
						ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_IS, 
							new Object[] {LocModeEnum.
							getEnumFromDbName( selectedType ).toString(ctx)} ) + " </td>" +
						"<tr>\n" +
						"<td> " +
						ctx.getMessage(ResourceList.DISTRIBUTION_INFO_SERVER_NAME_PARAMETER, new Object[] {escapeHtml(dist.getHostname())}) + 
						"<td>" +
						"</tr> " +
						"<tr>\n" +
						"<td> " +
						ctx.getMessage(ResourceList.DISTRIBUTION_INFO_USER_ID_PARAMETER, new Object[] {escapeHtml(dist.getUserid())}) +
						"<td>" +
						"</tr> " +
						"<tr>\n" );
			// A plain FTP distribution puts the path into the destination path message.
			// INCOMING_FTP prints the file name label and then appends the escaped path after a
			// cell tag.
			sb.append(
			dist.getDistributionType().equals(LocModeEnum.FTP_ENUM.db) ?
						"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DESTINATION_PATH_PARAMETER, new Object[] {escapeHtml(dist.getPath())}) + "<td>" :
						"<td> " + ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_NAME) + "<td>" +
						escapeHtml(dist.getPath()));
			// Closes the last row and the table opened in the first append.
			sb.append(	"</tr> </table>\n");
			return sb;
		} else if ( selectedType.equals(LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM.db) ) {
			// The catalog upload summary shows the name (from hostname), the description (from
			// path) and the upload type (from userid). Domain type, identity, secret, auto-publish
			// and file type are not shown.
			return new StringBuffer ( 
				"<table><td>" +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CATALOG_UPLOAD_ARIBA).toString() +
				"</td>" +
				"<tr>\n" +
				"<td> " +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CATALOG_NAME_PARAMETER, new Object[] {escapeHtml(dist.getHostname())}) +
				"<td>" +
				"</tr>\n" +
				"<tr>\n" +
				"<td> " +
				ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DESCRIPTION_PARAMETER, new Object[] {escapeHtml(dist.getPath())}) +
				"<td>" +
				"</tr>\n" +
				"<tr>\n" +
				"<td> " +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_UPLOAD_TYPE_PARAMETER, new Object[] {escapeHtml(dist.getUserid())}).toString() +
				"<td>" +
				"</tr>" +
				"</table> \n " );
		} else if ( selectedType.equals(LocModeEnum.POST_ENUM.db) ) {
			// The post summary shows the URL from hostname and the content type stored in userid,
			// through the upload type message.
			return new StringBuffer ( 
				"<table><td>" +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_TRANSFER_MODE_POST).toString() +
				"</td>" +
				"<tr>\n" +
				"<td> " +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_URL_PARAMETER, new Object[] {escapeHtml(dist.getHostname())}) +
				"<td>" +
				"</tr>\n" +
				"<tr>\n" +
				"<td> " +
				ctx.getMessage(ResourceList.DISTRIBUTION_INFO_UPLOAD_TYPE_PARAMETER, new Object[] {escapeHtml(dist.getUserid())}) +
				"<td>" +
				"</tr>" +
				"</table> \n " );
		} 
		
		// Any other type, including staging area, gets null instead of a summary.
		return null;
	}

	/**
	 * Escapes the five characters that can break out of element text or a quoted attribute. For
	 * example, it's <b> becomes it&#39;s &lt;b&gt;. A null input is returned as null, and the
	 * callers concatenate that into the HTML.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		// The buffer starts at the input length; escaped characters only make the result longer,
		// e.g. "a&b" (3 chars) becomes "a&amp;b" (7 chars).
		StringBuffer out = new StringBuffer(s.length());
		// Goes through the string one char at a time; only five ASCII characters are matched, so
		// every other char, including each half of a surrogate pair, is copied unchanged.
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
