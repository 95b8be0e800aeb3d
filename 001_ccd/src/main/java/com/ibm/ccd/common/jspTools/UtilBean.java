package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRsmRoleToScriptMap;
import com.ibm.ccd.common.gendb.GenSecRsmRoleToScriptMapTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.util.ScriptManager;
import com.ibm.ccd.common.locale.AustinLocale;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.MessageBundle.Image;
import com.ibm.ccd.common.locale.MessageBundle.ImageMapLink;
import com.ibm.ccd.common.locale.MessageBundle.Map;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is intended to host all the plumbing which is required by the JSPs but should
 * not go into Bean.<BR>
 *
 * This file contains the JSP tools that are used frequently to generate the code that
 * builds the Austin web pages.
 */
public class UtilBean {

	/**
	 * Class logger.
	 */
	private static Logger logger = Logger.getLogger(UtilBean.class.getName());
	//~ Static fields/initializers *********************************************************************************
	public static final int SECRET_JS_CODE = 65789;

	// copyright notice
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
											+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
											+ "US Government Users Restricted Rights - "
											+ "Use, duplication or disclosure restricted by GSA ADP "
											+ "Schedule Contract with IBM Corp.";

	//
	//	Austin Util class.
	//

	/**
	 * Build a range of number as an ArrayList of strings. <BR>
	 *
	 * @param fromNum - the beginning of the range.
	 * @param toNum- the end of the range.
	 * @param valueStep - the integer value adding to each value
	 *
	 * @return ArrayList
	 */
	public static ArrayList getNumberDropDownValues(int fromNum, int toNum, int valueStep) {
		ArrayList res = new ArrayList();

		int i = fromNum;
		// valueStep must be positive, or the loop never reaches toNum and never ends. toNum is
		// always added last even when the step skips it, e.g. (0, 10, 3) gives 0, 3, 6, 9, 10. If
		// fromNum >= toNum, only toNum is returned.
		while (i < toNum) {
			res.add("" + i);
			i = i + valueStep;
		}
		res.add("" + toNum);
		return res;
	} 

	/***
	 * Internal routine: modifies content to make it a clickable text.
	 * No changes made on mouse rollover.
	 *
	 * @param ctx - ccd's context
	 * @param content - the content of the button
	 *
	 * @return html programming for the clickable text button.
	 */
	private static String wrapTextButton(AustinContext ctx, String content) {
		return ("\n<table border=0 cellspacing=0 cellpadding=0><tr><td>" + content + "</td></tr></table>\n");
	} 

	/**
	 *  <b>Method </b>:getSubmitButtonJS <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- austin's context
	 * @param  text 		- text of the button
	 * @param  js   		- javascript to go into href
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, String text, String js, boolean bButton,
	 										String sButtonText) {
		// A non-null sButtonText gets a leading non-breaking space. Null becomes "", so both
		// branches below can append it directly.
		if (sButtonText != null) {
			sButtonText = "&nbsp;" + sButtonText;
		} else {
			sButtonText = "";
		}
		String st1 = "";

		// st1 closes the inline div opened in the button markup below. When sButtonText is set, a
		// second inline div holding that text follows the image.
		if (!"".equals(sButtonText) && sButtonText != null) {
			st1 += 
				"" 
				+ text
	
				+ 
				"</div>"
				+ "<div style='position:relative; top:0px; display:inline; padding:0; margin0; margin-bottom:3px;'>"
				+ (sButtonText) + "</div>";
		} else {
			st1 += 
				"" 
				+ text 
				+ "</div>";
		} 
	
		StringBuffer sbjs = new StringBuffer();

		sbjs.append(" ");
		if (bButton) {
			sbjs.append(
				"\n<table style='position:relative;' border=0 cellspacing=0 cellpadding=0><tr><a href='' hidefocus='true' "
				 +	"STYLE='display:inline; text-decoration:none;' " 
				+ js 
				+ ">"
				+ "<td>" 
				+ ("") 
				+ 

				"<div class='submit_button' onMouseOver=\"this.className='submit_buttonover';return false;\""
				 + " onMouseOut=\"this.className='submit_button';return false;\"" 
				 + " onMouseDown=\"this.className='submit_buttondown';return false;\""
				 + " onMouseUp=\"this.className='submit_buttonover'; return false;\">"
			+ ("") 
			+ 
					"<div style='display:inline; padding:0; margin:0;'>" 
					+ ( 
					""
						// left padding spacer
						+ 
					ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 1, 17, "absmiddle", null))
						+ "" 
						+ st1 + "" 
						+ ("") + "</td>" 
						+ "</a>"
						+ "" 
						+ "</tr></table>" 
						+ "\n");

		} else {
			// The text-link form appends text and sButtonText directly and does not use st1.
			sbjs.append("<a href='' hidefocus='true' STYLE='text-decoration:none' " + 
				js+ ">" + text + sButtonText + "</a>");
		} 
		return sbjs.toString();
	} 

	/**
	 *  <b>Method </b>:getSubmitButtonJS <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  me   	- Austin messageBundle type of image object
	 * @param  altTag	- the alt text of the image
	 * @param  js   		- javascript to go into href
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, Image me, String altTag, String js, boolean bButton,
											String sButtonText) {

		return getSubmitButtonJS(ctx, me.toString(altTag), js, bButton, sButtonText);
	} 


	/**
		*  <b>Method </b>:getSubmitButtonJS <BR>
		*  <b>Description </b>: <BR>
		*
		* @param  ctx			- ccd's context
		* @param  me   	- Austin messageBundle type of image object
		* @param  altTag	- the alt text of the image
		* @param  width - width of the image.
		* @param  height - height of the image.
		* @param  align - image alignement.
		* @param  js   		- javascript to go into href
		* @param  bButton	- %bButton% is true if the button is a button 
		* 								and not a text link
		* @param  sButtonText	- text shown beside the button
		* @return 				String - Html string for the button.
		*/
	public static String getSubmitButtonJS(AustinContext ctx, Image me, String altTag, int width, int height,
											String align, String js, boolean bButton, String sButtonText) {
		return getSubmitButtonJS(ctx, me.toString(altTag, width, height, align), js, bButton, sButtonText);
	} 
	/**
	 *  <b>Method </b>:getSubmitButtonJS <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  me   	- Austin messageBundle map instance 
	 * @param  altTag	- the title of the map
	 * @param  js   		- javascript to go into href
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, Map me, String altTag, String js, boolean bButton,
											String sButtonText) {

		// A non-empty altTag becomes a title attribute on the map element. Null or "" adds no
		// attribute.
		if (altTag != null && !altTag.equals("")) {
			altTag = " title=\"" + altTag + "\"";
		}  else {
			altTag = "";
		}

		return 
			wrapTextButton(ctx, 
					"<map" + altTag + ">" + 
					getSubmitButtonJS(ctx, me.getText(), js, true, sButtonText) +    
					"</map>");
	} 
	/**
	 *  <b>Method </b>:getSubmitButtonJS <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  me   	- Austin messageBundle type of image object
	 * @param  js   		- javascript to go into href
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, ImageMapLink me, String js, boolean bButton,
											String sButtonText) {

		return getSubmitButtonJS(ctx, me, "", js, bButton, sButtonText);
	} 
	/**
	 *  <b>Method </b>:getSubmitButtonJS <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  imgMap   	- Austin messageBundle type of image object
	 * @param  altTag	- the alt text or title
	 * @param  js   		- javascript to go into href
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, ImageMapLink imgMap, String altTag, String js, boolean bButton,
											String sButtonText) {
		if (imgMap instanceof Map) {
			// A Map is always rendered as a button, whatever bButton says.
			return getSubmitButtonJS(ctx, (Map)imgMap, altTag, js, true, sButtonText);
		} else {
			return getSubmitButtonJS(ctx, (Image)imgMap, altTag, js, bButton, sButtonText);
		}
	} 

	/**
	 *  <b>Method </b>:getSubmitButtonJS <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  imgBean   	- Austin messageBundle type of image object
	 * @param  js   		- javascript to go into href
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, Image imgBean, String js, boolean bButton,
											String sButtonText) {
		return getSubmitButtonJS(ctx, imgBean.toString(), js, bButton, sButtonText);

	} 

	/**
	 *  <b>Method </b>:getSubmitButtonJS <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  mapBean   	- Austin messageBundle map object
	 * @param  js   		- javascript to go into href
	 * @param  bButton	- %bButton% is true if the button is a button
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButtonJS(AustinContext ctx, Map mapBean, String js, boolean bButton) {
		return getSubmitButtonJS(ctx, mapBean, mapBean.getAlt(), js, bButton, null );

	} 

	/**
	 *  <b>Method </b>:getButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  text 		- text of the button
	 * @param  formName   - the name of the form to be sumited.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	private static String getSubmitButton(AustinContext ctx, String text, String formName, boolean bButton,
											String sButtonText) {
		// The form is submitted only when its onsubmit handler returns exactly true, so the named
		// form must define onsubmit. Calling a missing handler fails in the browser. The click
		// always returns false so the empty href is not followed.
		return getSubmitButtonJS(ctx, text, 
				"onClick='if ("
							+ "document." + formName + ".onsubmit()==true)"
							+ " { document." + formName + ".submit(); }" 
							+ "; "
							+ "return false'", bButton, sButtonText);
	} 

	/**
	 *  <b>Method </b>:getSubmitButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  imgBean - Austin messageBundle type of image object.
	 * @param  formName   - the name of the form to be sumited.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButton(AustinContext ctx, Image imgBean, String formName, boolean bButton,
											String sButtonText) {

		return getSubmitButton(ctx, imgBean, imgBean.getAlt(), formName, bButton, sButtonText);
	} 

	/**
	 *  <b>Method </b>:getSubmitButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  mapBean 	- Austin messageBundle map object
	 * @param  formName   - the name of the form to be sumited.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButton(AustinContext ctx, Map mapBean, String formName, boolean bButton) {
		return getSubmitButton(ctx, mapBean, mapBean.getAlt(), formName, bButton);
	} 

	/**
	 *  <b>Method </b>:getSubmitButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  imgBean   	- Austin messageBundle type of image object
	 * @param  altTag    - The text inserted in the alt tag of the <img> tage.
	 * @param  formName   - the name of the form to be sumited.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButton(AustinContext ctx, Image imgBean, String altTag,
											String formName, boolean bButton, String sButtonText) {
		return getSubmitButton(ctx, imgBean.toString(altTag), formName, bButton, sButtonText);
	} 

	/**
	 *  <b>Method </b>:getSubmitButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  imgBean   	- Austin messageBundle type of image object
	 * @param  altTag    - The text inserted in the alt tag of the <img> tage.
	 * @param  width     - the physical width of the image.
	 * @param  height    - the physical height of the image.
	 * @param  align     - top (default), middle, bottom
	 * @param  formName   - the name of the form to be sumited.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @param  sButtonText	- text shown beside the button
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButton(AustinContext ctx, Image imgBean, String altTag, int width,
											int height, String align, String formName, boolean bButton, 
											String sButtonText) {
		return getSubmitButton(ctx, imgBean.toString(altTag, width, height, align), formName, bButton, sButtonText);
	} 

	/**
	 *  <b>Method </b>:getSubmitButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  mapBean   	- Austin messageBundle map object
	 * @param  altTag    - The title of the map.
	 * @param  formName   - the name of the form to be sumited.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */
	public static String getSubmitButton(AustinContext ctx, Map mapBean, String altTag, String formName,
											boolean bButton) {

		if (altTag != null && !altTag.equals("")) {
			altTag = " title=\"" + altTag + "\"";
		}  else {
			altTag = "";
		}

		return 
			wrapTextButton(ctx, 
					"<map" + altTag + ">" + 
					getSubmitButton(ctx, mapBean.getText(), formName, true, null) + 	
					"</map>");
	} 

	/**
	 *  <b>Method </b>:getBackLinkButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  str		 - the text string label for the link.
	 * @param  formName   - the name of the form to be sumited.
	 * @return 				String - Html string for the button.
	 */

	public static String getBackLinkButton(AustinContext ctx, String str, String formName) {
		return getSubmitButton(ctx, 
				ctx.getImage(ResourceList.COMMON_IMAGE_BACKLINK_LEFT_CAP), str, formName,
				true, null);

	}
	/**
	 *  <b>Method </b>:getButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  text 	- text of the button
	 * @param  url    - the URL to which we want to goto.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */
	private static String getURLButton(AustinContext ctx, String text, String url, boolean bButton) {
		StringBuffer sb = new StringBuffer();
		// The id suffix is a random int from 0 to Integer.MAX_VALUE - 1, so two buttons on one
		// page can share ids only by chance.
		String unique = ("" + ((int)(Math.random() * Integer.MAX_VALUE)));
		String innerTdId = "button_inner_" + unique;
		String outerTdId = "button_outer_" + unique;

		sb.append("\n");
		if (bButton) {
			// The url is written after href= without quotes, so it must contain no spaces or quote
			// characters.
			sb.append(
					"<table border=0 cellspacing=0 cellpadding=0><tr><td id='" + outerTdId + "' style=\"padding-left:1;padding-right:1;padding-top:1;padding-bottom:1\">" +
					" <table border=0 cellspacing=0 cellpadding=0 height='21'><tr>"
					+ "   <td id='" + innerTdId + "' height='21' nowrap bgcolor='#d4d4d4' " +
								"     style=\"" + "font-size:8pt; font-weight:bold; padding-left:3; padding-right:2; padding-top:1; padding-bottom:1; "
								+ "     color:#000000; border-color:747474; border-style:solid; border-width:1px;" + "\">" 
					 
			+ ("     <a href=" + url + " STYLE='text-decoration:none; color:#000000' >")
			+ "     " + text + "</a>"
			+  "  </td></tr></table>" +
			 		"</td></tr></table>" 
			+ ("") + 
			"");
		} else {
			sb.append("<a href=" + url + " STYLE='text-decoration:none'>" + 
			text + "</a>");

		}
		
		return sb.toString();
	}

	/**
	 *  <b>Method </b>:getURLButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  mapBean   	- Austin messageBundle map object
	 * @param  url    - the URL to which we want to goto.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */

	public static String getURLButton(AustinContext ctx, Map mapBean, String url, boolean bButton) {
		return getURLButton(ctx, mapBean, (String)null, url, bButton);
	} 

	/**
	 *  <b>Method </b>:getURLButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  imgBean   	- Austin messageBundle type of image object
	 * @param  url    - the URL to which we want to goto.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */

	public static String getURLButton(AustinContext ctx, Image imgBean, String url, boolean bButton) {
		return getURLButton(ctx, imgBean, (String)null, url, bButton);
	} 

	/**
	 *  <b>Method </b>:getURLButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  mapBean   	- Austin messageBundle map object
	 * @param  altTag - The title of the map.
	 * @param  url    - the URL to which we want to goto.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */

	public static String getURLButton(AustinContext ctx, Map mapBean, String altTag, String url, boolean bButton) {

		if (altTag != null && !altTag.equals("")) {
			altTag = " title=\"" + altTag + "\"";
		}  else {
			altTag = "";
		}

		return 
			wrapTextButton(ctx, 
					"<map" + altTag + ">" + 
					getURLButton(ctx, mapBean.getText(), url, true) + 
					"</map>");


	} 

	/**
	 *  <b>Method </b>:getURLButton <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context
	 * @param  imgBean   	- Austin messageBundle type of image object
	 * @param  altTag - The Alt tag for the button's picture/IMG.
	 * @param  url    - the URL to which we want to goto.
	 * @param  bButton	- %bButton% is true if the button is a button 
	 * 								and not a text link
	 * @return 				String - Html string for the button.
	 */

	public static String getURLButton(AustinContext ctx, Image imgBean, String altTag, String url,
										boolean bButton) {

		return getURLButton(ctx, imgBean.toString(altTag), url, bButton);



	} 

  	public static String getHeadFont() {

		return "";
  	}

	/**
	 *  <b>Method </b>:getAppFont <BR>
	 *  <b>Description </b>: <BR>
	 *
	 *  <P>Builds the style block that sets the application fonts
	 *		from the user's base font size setting.<P>
	 *
	 * @param  ctx	- ccd's context
	 * @return String - Html string to include the style settings.
	 */

	public static String getAppFont(AustinContext ctx) {
		int base_font_size_setting = 8;

		String base_font_size_return = "";

		try {
			// 8pt is the default and the fallback. If reading the setting throws, the trace is
			// printed and 8 is kept.
			base_font_size_setting = StringUtils.checkInt(ctx.getSecurityContext().
				getUserSettingValue(UserSettingEnum.BASE_FONT_SIZE_ENUM.db, "DEFAULT_INSTANCE"), 8);
		} catch (Exception e) {
			e.printStackTrace();
		} 


		// The wizard classes use base + 1 and the module button and search classes use base - 1.
		// With base 8 that gives 9pt and 7pt. The font family is added to each rule only when
		// GB18030_enabled is exactly "on".
		base_font_size_return = "\n<style>\n" +
							"body { font-size:" + (base_font_size_setting) + "pt; " +
							((Configuration.getValue("GB18030_enabled", "off").equals("on")) ? "Font-family: 宋体-18030" : "") +
							" }\n" +
									"td { font-size:" + 
									(base_font_size_setting) + "pt;" +
									(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								"textarea { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								 " }\n" +
								"input { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
						 		" }\n" +
								"select { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".form { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
									" }\n" +
								".tablebean_even { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
											 " }\n" +
								".tablebean_odd_product { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
												 " }\n" +
								".formfixed { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".module_list { font-size:" + (base_font_size_setting) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +

								".wizard_current { font-size:" + (base_font_size_setting + 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".wizard_before { font-size:" + (base_font_size_setting + 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".wizard_after { font-size:" + (base_font_size_setting + 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +

								".module_button { font-size:" + (base_font_size_setting - 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".module_button_over { font-size:" + (base_font_size_setting - 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".module_button_down { font-size:" + (base_font_size_setting - 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".table_search_cell { font-size:" + (base_font_size_setting - 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
								".table_search_form { font-size:" + (base_font_size_setting - 1) + "pt;" +
								(Configuration.getValue("GB18030_enabled", "off").equals("on") ? "Font-family: 宋体-18030" : "") +
								" }\n" +
							"</style>\n" +
							"\n";

		return ("") + base_font_size_return + ("");
	} 

	/**
	*  <b>Method </b>:getToolbarPos <BR>
	*  <b>Description </b>: <BR>
	*
	*		sets the position of the toolbar as one of "top", "bottom",
	*			"left", "right"
	*
	* @param  ctx			- ccd's context
	* @return script block setting the toolbar position.
	*/

	public static String getToolbarPos(AustinContext ctx) {
		String toolbar_pos_setting = "";
		String toolbar_pos_return = "";

		try {
			// "top" is passed as the fallback for a missing setting. If the lookup throws,
			// toolbarPos is written as "" instead.
			toolbar_pos_setting = StringUtils.checkString(ctx.getSecurityContext().
				getUserSettingValue(UserSettingEnum.TOOLBAR_POS_ENUM.db, "DEFAULT_INSTANCE"), "top");

		} catch (Exception e) {
			e.printStackTrace();
		} 

		// The setting is written raw inside a double-quoted script string.
		toolbar_pos_return = "\n<script type=\"text/javascript\">\n" +
							"var toolbarPos = \"" + toolbar_pos_setting + "\";\n" +
								
							"</script>\n" +
							"\n";

		return ("") + toolbar_pos_return + ("");
	} 

	//
	//	optimization routines
	//

	/**
	 *  <b>Method </b>:getDropDownText <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  values		- values of the drop down.
	 * @param  texts		- text description of the drop down.
	 * @param  selected 	- the selected value
	 * @return 				String - the text associated to the selected value.
	 */
	public static String getDropDownText(String[] values, String[] texts, String selected) {
		String res = "";

		// values and texts are parallel arrays. The first match wins, a null selected matches
		// nothing, and no match returns "". Every value must be non-null.
		for (int j = 0; j < values.length; j++) {
			if (values[j].equals(selected)) {
				res = StringUtils.escapeForHTMLNoPreserve(texts[j]);

				break;
			} 
		} 
		return res;
	} 

	/**
	 * <b>Method </b>:dropDown <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context 
	 * @param  name	 .- the name of the drop down
	 * @param  values	 .- the values of the drop down
	 * @param  texts	 .- the texts of the drop down
	 * @param  selected	 .- the current selection
	 * @param  js	 .- the javascript string 
	 * @return 				String - HTML code for drop down.
	 */
	public static String dropDown(AustinContext ctx, String name, String[] values, String[] texts, 
						String selected, String js) {

		return dropDown(ctx, name, values, texts, selected, js, true);
	} 

	/**
	 * <b>Method </b>:dropDown <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context 
	 * @param  name	 .- the name of the drop down
	 * @param  values	 .- the values of the drop down
	 * @param  texts	 .- the texts of the drop down
	 * @param  selected	 .- the current selection
	 * @param  js	 .- the javascript string 
	 * @param  sort	 .- sort the entries or not
	 * @return 				String - HTML code for drop down.
	 */
	public static String dropDown(AustinContext ctx, String name, String[] values, String[] texts, 
						String selected, String js, boolean sort) {

		SelectInputCtrl ctrl = dropDownCtrl(ctx, name, values, texts, selected, js, sort);
		return ctrl.toString();
	} 


	/**
	 * <b>Method </b>:dropDownCtrl <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context 
	 * @param  name	 .- the name of the drop down
	 * @param  values	 .- the values of the drop down
	 * @param  texts	 .- the texts of the drop down
	 * @param  selected	 .- the current selection
	 * @param  js	 .- the javascript string 
	 * @param  sort	 .- sort the entries or not
	 * @return 				SelectInputCtrl - the drop down control.
	 */
	public static SelectInputCtrl dropDownCtrl(AustinContext ctx, String name, String[] values, String[] texts, 
						String selected, String js, boolean sort) {

		// SelectInputCtrl takes texts before values, the reverse of this method's parameter order.
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, texts, values);
		ctrl.setValue(selected);
		ctrl.setSorted(sort);
		// SECRET_JS_CODE is passed together with js to the control.
		ctrl.setJs(SECRET_JS_CODE, js);
		return ctrl;
	} 

	/**
	 *  <b>Method </b>:dropDownMkts <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx					- ccd's context 
	 * @param  selectName	 .- the name of the drop down
	 * @param  selectedCompanyId - the selected marketplace company.
	 * @param  includeCCD			- include CCD in the list.
	 * @param  emptySlot		- add an empty row at the begining of the
	 * 										  list of market places.
	 * @param  js
	 * @return 									String - HTML code for drop down.
	 */
	public static String dropDownMkts(AustinContext ctx, String selectName, String selectedCompanyId,
			boolean includeCCD, boolean emptySlot, String js) throws AustinException {
		
		return dropDownMkts(ctx, selectName, selectedCompanyId, includeCCD, false, emptySlot, js);
	}
	
	/**
	 *  <b>Method </b>:dropDownMkts <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx					- ccd's context 
	 * @param  selectName	 .- the name of the drop down
	 * @param  selectedCompanyId - the selected marketplace company.
	 * @param  includeCCD			- include CCD in the list.
	 * @param  includeExport		- include export as a company.
	 * @param  emptySlot		- add an empty row at the begining of the
	 * 										  list of market places.
	 * @param  js
	 * @return 									String - HTML code for drop down.
	 */
	public static String dropDownMkts(AustinContext ctx, String selectName, String selectedCompanyId,
			boolean includeCCD, boolean includeExport, boolean emptySlot, String js) throws AustinException {
		
		String optionStr = "";
		String[][] res;
		
		if (includeExport) {
			res = QueryExec.fullMktList(ctx);
		} else {
			res = QueryExec.mktList(ctx);
		}
		
		int nbComp = res.length;
		// The size assumes company id 1 is in the list exactly once when includeCCD is false. For
		// example, 5 rows with emptySlot true and includeCCD false give 5 + 1 - 1 = 5 entries. If
		// id 1 is missing, the last slot stays null. If id 1 appears twice, the index runs out of
		// bounds.
		String[] values = new String[nbComp + (emptySlot ? 1 : 0) - (includeCCD ? 0 : 1)];
		String[] texts = new String[nbComp + (emptySlot ? 1 : 0) - (includeCCD ? 0 : 1)];

		int i = 0;
		if (emptySlot) {
			values[i] = "-1";
			texts[i++] = "";
		}
		// company id 1 is left out unless includeCCD is set
		for (int j = 0; j < nbComp; j++) {
			// Column 0 holds the company id and must parse as an int, or parseInt throws. Column 1
			// holds the display name.
			if (includeCCD || Integer.parseInt(res[j][0]) != 1) {
				values[i] = res[j][0];
				texts[i++] = res[j][1];
			}
		}

		return dropDown(ctx, selectName, values, texts, selectedCompanyId, js);
	}

	/**
	 *  <b>Method </b>:dropDownSingleStringKeyLookupTables <BR>
	 *  <b>Description </b>: Can return a drop down list of all lookups with single string keys (the ones
	 *						 that can be used in a rules table per company 
	 *
	 * @param  ctx					 - ccd's context 
	 * @param  name				 	 - the name of the drop down
	 * @param  company_id			 - the id of the company
	 * @param  selected				 - the selected value.
	 * @param	emptySlot - add an empty row at the begining of the
	 * 							list of lookups.
	 * @param  js					- javascript to go with the drop down.
	 * @param  bLkpNameAsValue		- whether or not to return lookup name or its ID.
	 * @return 				String - HTML code for drop down.
	 */
	public static String dropDownSingleStringKeyLookupTables(AustinContext ctx, String name,
															int company_id, String selected,
															boolean emptySlot, String js,
															boolean bLkpNameAsValue) throws Exception {

		String res[][]; // Strings contain (id,name) tuples for lookups
		
		res = QueryExec.getSingleStringKeyLookupsByCompany(ctx, company_id);
 
 		String[] values, texts; // arrays to hold ids and names

		// i is both the offset of the first lookup row and the size of the optional leading entry.
		// Each row holds the id in column 0 and the name in column 1.
		int i = emptySlot ? 1 : 0;
		int nbLkps = res.length + i;
		values = new String[nbLkps];
		texts = new String[nbLkps];
		
		if (emptySlot) {
			values[0] = "-1";
			texts[0] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECT_LOOKUP_TABLE).toString();
		}
		
		for (int j = i; j < nbLkps; j++) {
			values[j] = res[j - i][0];
			texts[j] = res[j - i][1];
		}

		// When names are used as values, selected must be a lookup name, not an id. A null name
		// falls back to "lkpsList".
		if (bLkpNameAsValue) {
			return dropDown(ctx, name == null ? "lkpsList" : name, texts, texts, selected, js);
		} else {
			return dropDown(ctx, name == null ? "lkpsList" : name, values, texts, selected, js);
		}
	}
				 
	public static String dropDownLookupTables(AustinContext ctx, String name,
											int company_id, String selected, 
											boolean emptySlot, 
											String js, boolean bLkpNameAsValue) throws Exception {
		String[][] res; // Strings contain (id,name) tuples for lookups
		
		res = QueryExec.getLookupsByCompany(ctx, company_id);

		String[] values, texts; // arrays to hold ids and names

		// Same layout as the single-string-key version: i offsets the rows past the optional
		// "select a lookup" entry.
		int i = emptySlot ? 1 : 0;
		int nbLkps = res.length + i;
		values = new String[nbLkps];
		texts = new String[nbLkps];
		if (emptySlot) {
			values[0] = "-1";
			texts[0] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_SELECT_LOOKUP_TABLE).toString();
		}
		for (int j = i; j < nbLkps; j++) {
			values[j] = res[j - i][0];
			texts[j] = res[j - i][1];
		}

		// When names are used as values, selected must be a lookup name. A null name falls back to
		// "lkpsList".
		if (bLkpNameAsValue) {
			return dropDown(ctx, name == null ? "lkpsList" : name, texts, texts, selected, js);
		} else {
			return dropDown(ctx, name == null ? "lkpsList" : name, values, texts, selected, js);
		}
	} 

	/**
	 *  <b>Method </b>:showFormError <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param txt				- text of the error message
	 * @return Html string for the error message.
	 */
	public static String showFormError(String txt) {
		// "<br>" is turned into a newline before escaping, because the text is shown in a script
		// string rather than HTML.
		txt = StringUtils.replaceString(txt, "<br>", "\n");
		
		// The message is appended to the page's formErrorMsg variable, which must already be
		// declared.
		return ("<script language=\"JavaScript\">formErrorMsg += \"" 
							+ StringUtils.escapeForJS(txt) + "\\n" 
							+ "\";"
							+ "</script>");
	} 


	/**
	 *  <b>Method </b>:showError <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param txt				- text of the error message
	 * @return Html string for the error message.
	 */

	public static String showError(AustinContext ctx, String txt) {
		// The "<br>" to newline conversion happens only in this overload. Callers of the
		// three-argument form pass plain text.
		txt = StringUtils.replaceString(txt, "<br>", "\n");
		return showError(ctx, txt, null);
	}
	public static String showError(AustinContext ctx, String txt, Throwable t) {
		
		// The exception text is appended only when it is not already part of txt, which avoids
		// printing it twice. txt must not be null when both t and ctx are given. A
		// LocalizedException is rendered with ctx so its message is localized.
		if (t != null && ctx != null) {
			if (txt.indexOf(t.toString()) < 0) {
				if (t instanceof LocalizedException) {
					txt = txt + "\n" + 
						((LocalizedException)t).toString(ctx);
				} else {
					txt = txt + "\n" + t.toString();
				}
			}
		}
		
		String exceptionTxt = "";
		// Logging happens only when ctx is given and a submenu is current (not -1). Errors on
		// other pages reach the browser but not the log.
		if (ctx != null && ctx.getGUIContext().getCurrentSubMenu() != -1) {
			exceptionTxt = 
				"\n\n" + "---------------" + "\n" + 
					ctx.getMessage(ResourceList.AUSTINBEANS_INFO_PAGE).toString() 
											+ " " + 
					ctx.getPageName(ctx.getGUIContext().getCurrentSubMenu()) + "\n" + 
					txt;
			logger.error(exceptionTxt, t);
		}
	
		
		// The message is appended to the page's errorMsg variable, which must already be declared.
		// The escaped "\\n" reaches the script as a newline escape, so messages collect one per
		// line.
		return ("<script language=\"JavaScript\">errorMsg += \""
					+ StringUtils.escapeForJS(txt) + "\\n" 
					+ "\";"
					+ "</script>");
	} 

	/**
	*  <b>Method </b>:showAlert <BR>
	*  <b>Description </b>: <BR>
	*
	* @param txt				- text of the alert message
	* @return Html string for the error message.
	*/
	public static String showAlert(String txt) {
		// "<br>" is turned into a newline because alert shows plain text.
		txt = StringUtils.replaceString(txt, "<br>", "\n");
		
		return ("<script language=\"JavaScript\">alert(\""
						+ StringUtils.escapeForJS(txt)
						+ "\\n" 
					+ "\");"
					+ "</script>");
	} 

	/**
	 *  <b>Method </b>:showResultWithLink <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx					 - ccd's context
	 * @param  infoRes			 - id for info message
	 * @param  nPageToGoTo	 - pageId to go to.
	 * @param  goToDetailRes - id for goto detail message
	 *
	 * @return 				HTML string
	 */
	public static String showResultWithLink(AustinContext ctx, int infoRes, int nPageToGoTo, int goToDetailRes) {
		// The link is a text link (bButton false) that loads the target page into the parent
		// frame.
		String link = getSubmitButtonJS(ctx,
									"<b><u>" + ctx.getPageTitle(nPageToGoTo) + "</u></b>",
									"onClick=\"parent.location='" + Tools.getURL(ctx, nPageToGoTo) + "'; "
										+ "return false;\"", 
									false, null);
		String info = ctx.getMessage(infoRes).toString();
		// The message goToDetailRes receives the link as its first parameter. It is appended to
		// info with no separator.
		String goToDetail = ctx.getMessage(goToDetailRes, new String[] {link});
		String txt = info + goToDetail;
		return showResult(ctx, txt);
	} 

	/**
	 *  <b>Method </b>:showResultWithLink <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx					 - ccd's context
	 * @param  info					 - info message
	 * @param  nPageToGoTo	 - pageId to go to.
	 * @param  goToDetailRes - id for goto detail message
	 *
	 * @return 				HTML string
	 */
	public static String showResultWithLink(AustinContext ctx, String info, int nPageToGoTo, int goToDetailRes) {
		String link = getSubmitButtonJS(ctx,
									"<b><u>" + ctx.getPageTitle(nPageToGoTo) + "</u></b>",
									"onClick=\"parent.location='" + Tools.getURL(ctx, nPageToGoTo) + "'; "
										+ "return false;\"", 
									false, null);
		String goToDetail = ctx.getMessage(goToDetailRes, new String[] {link});
		String txt = info + goToDetail;
		return showResult(ctx, txt);
	} 
	
	/**
	 * <b>Method </b>:showResult <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx	 - ccd's context
	 * @param  txt	 - the text of the result to display.
	 *
	 * @return 				HTML string
	 */
	public static String showResult(AustinContext ctx, String txt) {

		// replace literal "\n" sequences by <br>
		txt = StringUtils.replaceString(txt, "\\n", "<br>");
		
		// Builds a small icon that opens a popup holding the result text. The script depends on
		// the page defining showResultStringA and showResultStringB, and it uses
		// window.createPopup, which exists only in Internet Explorer. The element ids 'resultDiv',
		// 'useThisAsHeader', 'useThisAsInner' and 'resultCell' are fixed, so the page should hold
		// only one result block. If there are two, getElementById returns the first one.
		// showResultDiv first shows the popup with zero height so the body's scrollHeight can be
		// measured, then shows it again at the measured height plus 28 pixels. showResultDiv2 does
		// the same for a click but adds nothing to the height. The popup is 250 wide at
		// clientWidth - 297, so on a 1000 pixel body it starts at x = 703.
		String sRetStr = "\n\n<div id='resultDiv' style='position: absolute; z-index:100; width:22; height:22; top:0; left:expression(document.body.clientWidth - 45); cursor:help; border:2px outset #ffffff; background-color:009900; background: buttonface; filter:prodid:DXImageTransform.Microsoft.dropshadow(OffX=3, OffY=3, Color=black, Positive=true)'>\n"  +
				"<DIV STYLE=\"display:none;\">\n" +
				"<div id=\"useThisAsHeader\">\n" + 
				ctx.getGUIContext().getLook().getStyleSheet() + "" +
				"\n" + 
				getAppFont(ctx) + "" +
				"\n" + 
				"</div>" +
				"\n" + 
				"</DIV>" +
				"\n" + 
				"<script>" +
				"\n" + 
				"var useThisAsResult = showResultStringA + document.getElementById('useThisAsHeader').innerHTML + showResultStringB;" + "\n" + 
				"var resultPopup = window.createPopup();" + "\n" + 
				"var resultPopupDoc = resultPopup.document;" + "\n" + 
				"resultPopupDoc.open('text/html', 'replace');" + "\n" + 
				"resultPopupDoc.write(useThisAsResult);" + "\n" + 
				"resultPopupDoc.close();" + "\n" + 
				"var resultPopupBody = resultPopup.document.body;" + "\n" + 
				"resultPopupBody.style.backgroundColor = '#ffffbb';" + "\n" + 
				"resultPopupBody.style.border = '1px solid #000000';" + "\n" + 
				"resultPopupBody.style.borderRight = '2px solid #000000';" + "\n" + 
				"resultPopupBody.style.borderBottom = '2px solid #000000';" + "\n" + 
				"</script>" +
				"\n" + 
				"<map title='" + ctx.getMessage(ResourceList.AUSTINBEANS_INFO_CLICK_FOR_DETAILS).toString() + "\n" + 
				ctx.getMessage(ResourceList.AUSTINBEANS_INFO_DOUBLE_CLICK_CLOSE_ALERT).toString() + "'>" +
				"\n" + 
				"<table border=0 cellspacing=0 cellpadding=2 width='100%'><tr>" + "\n" + 
				"<td id='resultCell' align='center' onDblClick='resultPopup.hide(); document.getElementById(\"resultDiv\").style.visibility=\"hidden\"' onClick='showResultDiv2();'>" +
				ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SHOW_RESULT_ICON, 18, 18, 0) +
				"</td>" +
				"\n" + 
				"</tr></table>" +
				"\n" + 
				"</map>" +
				"\n" + 
				"<DIV STYLE=\"display:none;\">" +
				"\n" + 
				"<div id=\"useThisAsInner\">" +
				"\n" + 
				"<table id='resultContentTable' border=0 cellspacing=0 cellpadding='10' width='250'>" +
				"\n" + 
				"<tr><td>" + 
				StringUtils.replaceString(txt, "\n", "<br>") +
				 "</td></tr></table>" + 
					"\n" + 
					"</div>" + 
					"\n" + 
					"</DIV>" + 
					"\n" + 

					"</div>" + 
					"\n" + 
					
					"<script>" +
					"\n" + 
					"var leftt = (document.body.clientWidth - 297);" + "\n" +
					"var topp = 3;" + "\n" +
					"function showResultDiv(){" + " resultPopupBody.innerHTML = " +
					"document.getElementById('useThisAsInner').innerHTML;" + " resultPopup.show(0, 0, 300, 0);" + 
						" var thePopupHeight = resultPopupBody.scrollHeight+28; resultPopup.hide(); resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }" + "\n" +
					"function showResultDiv2(){" + " resultPopupBody.innerHTML = " +
					"document.getElementById('useThisAsInner').innerHTML;" + " resultPopup.show(0, 0, 300, 0);" + 
						" var thePopupHeight = resultPopupBody.scrollHeight; resultPopup.hide(); resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }" + "\n" +
					"showResultDiv();" +
					"</script>";

		return sRetStr;
																						
	}


	/**
	 * <b>Method </b>:displayMarketplace <BR>
	 *  <b>Description </b>: returns the marketplace name corresponding to
	 * 		the companyid passed as first argument.<br>
	 *
	 * @param  ctx			- ccd's context 
	 * @param  mktCompanyId		- the company id of a marketplace.
	 *
	 * @return 					String - the market place name.
	 */

	public static String displayMarketplace(AustinContext ctx, int mktCompanyId) throws AustinException {
		return displayMarketplace(ctx, mktCompanyId, false);
	}

	public static String displayMarketplace(AustinContext ctx, int mktCompanyId, boolean returnException) throws AustinException {
		
		// This localized text is the result whenever the name lookup fails and returnException is
		// false.
		String sCmpName = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_UNKNOWN_MARKETPLACE).toString();
		
		try {
			sCmpName = Companies.getCmpNameFromId(ctx, mktCompanyId);
		} catch (AustinException e) {
			if (returnException) {
				// The original exception is not chained into the new one. Without returnException,
				// an unknown id yields the localized "unknown marketplace" text.
				throw new AustinException("Unknown company id");
				}
			}

		return sCmpName;

	} 

	/**
	 *  <b>Method </b>:displayUser <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx		- ccd's context
	 * @param  user_id - user_id for which to show info
	 *
	 * @return html out String - the User identity as First_Name Last_Name.
	 */

	public static String displayUser(AustinContext ctx, int user_id) throws AustinException {
		return displayUser(ctx, user_id, null, null);
	} 

	/**
	 *  <b>Method </b>:displayUser <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx		- ccd's context
	 * @param  user_id - user_id for which to show info
	 * @param  first_name - First Name of the user
	 * @param  last_name - Last Name of the user
	 *
	 * @return html out String - the User identity as First_Name Last_Name.
	 */

	public static String displayUser(AustinContext ctx, int user_id, String first_name, String last_name) throws AustinException {
		return displayUser(ctx, user_id, first_name, last_name, null);
	} 
	
	/**
	*  <b>Method </b>:displayUser <BR>
	*  <b>Description </b>: <BR>
	*
	* @param  ctx		- ccd's context
	* @param  user_id - user_id for which to show info
	* @param  request - for getting the backlink for this page if called from within a jsp
	*
	* @return html out String - the User identity as First_Name Last_Name.
	*/
	public static String displayUser(AustinContext ctx, int user_id, HttpServletRequest request) 
		throws AustinException 
	{
		return displayUser( ctx, user_id, null, null, request );
	}
	
	/**
	*  <b>Method </b>:displayUser <BR>
	*  <b>Description </b>: <BR>
	*
	* @param  ctx		- ccd's context
	* @param  user_id - user_id for which to show info
	* @param  first_name - First Name of the user
	* @param  last_name - Last Name of the user
	* @param  request - for getting the backlink for this page if called from within a jsp
	*
	* @return html out String - the User identity as First_Name Last_Name.
	*/
	public static String displayUser(AustinContext ctx, int user_id, String first_name, String last_name, HttpServletRequest request) throws AustinException {
		StringBuffer user = new StringBuffer(256);
		String ldapFlag = null;
		String userName = "";
		
		
		// The user row is read only when a name is missing. For LDAP users (flag "Y"), the row is
		// refreshed from LDAP before the names are taken.
		if ( null == first_name || null == last_name )
		{
		
			GenSecScuUser res = GenSecScuUserTable.getById(ctx, user_id);
			if (res != null) {
				ldapFlag = res.getLdapFlag();
			
				if ((ldapFlag != null) && (ldapFlag.equals("Y"))) {
					res = ctx.getLDAPMgr().populateLDAPUserData(res);
				}
				
				first_name = res.getFirstName();
				last_name = res.getLastName();
				userName = res.getUsername();
			} 
		}
		
		// A link or a name is produced when both names are known, or when the stored LDAP flag is
		// neither null nor "N". Otherwise the localized "unknown" text is returned. When the
		// caller passes both names, no lookup happens, so ldapFlag stays null and userName stays
		// "".
		if ((null != first_name && null != last_name ) || ( ( ldapFlag != null ) && ! ldapFlag.equals("N")))
		{
			// The system user is shown as plain unescaped text with no link to the brief view.
			if (user_id == Const.AUSTIN_SYSTEM_USER_ID) {
				user.append(first_name); 
				user.append(" "); 
				user.append(last_name); 
			} else {
				user.append("<A HREF='");
				user.append(Tools.getURL(ctx, ResourceList.PAGE_OBJ_USER_BRIEF_VIEW));
				user.append("?");
				user.append("user_id");
				user.append("=");
				user.append(user_id);
				if (request != null) {
					user.append("&");
					user.append("sBackLink");
					user.append("=");
					// The back link always starts with the current request URI followed by "?",
					// even when no sBackLink parameter follows.
					user.append(escapeAttribute(request.getRequestURI())).append("?");
					String restOfBackLink = request.getParameter("sBackLink");
					if (restOfBackLink != null && !restOfBackLink.equals("")) {
						// With sBackLink "aud", every request parameter is copied into the back
						// link, one "$$$name=value" per value, so a parameter with several values
						// appears several times. Any other value is appended after "$$" with its
						// spaces turned into '+'.
						if (restOfBackLink.equals("aud")) {
							Enumeration e = request.getParameterNames();
							while (e.hasMoreElements()) {
								String name = (String)e.nextElement();
								String[] values = request.getParameterValues(name);
								if (values != null) {
									for (int i = 0; i < values.length; i++) {
										user.append("$$$").append(escapeAttribute(name)).append("=").append(escapeAttribute(values[i]));
									}
								}
							}
						} else {
							user.append("$$");
							user.append(escapeAttribute(StringUtils.replaceString(restOfBackLink, " ", "+")));
						}
					}
				}
				user.append("'> ");
				// Both names must be non-empty to be shown. Otherwise the username is used, which
				// is "" when the names came from the caller.
				if (first_name != null && !first_name.equals("") &&
						last_name != null && !last_name.equals("")) {
					user.append(escapeAttribute(first_name));
					user.append(" ");
					user.append(escapeAttribute(last_name));
				} else {
					user.append(escapeAttribute(userName));
				}
				user.append("</A>");
			}
		} else {
			user.append(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_UNKNOWN).toString());
		} 
		return user.toString();
	} 

	/**
	 * Encodes the HTML special characters of a value placed inside an attribute.
	 *
	 * @param  value - the attribute text
	 * @return the encoded text
	 */
	private static String escapeAttribute(String value) {
		// Null becomes "". The 16 extra characters are headroom for entities, e.g. a"b becomes
		// a&quot;b.
		if (value == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
	 *  <b>Method </b>:displayPercentComplete <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  percentDone- the integer value of the percentage done
	 *
	 * @return html out String - an html table <table> <tr> <td> with a color
	 * 		bar graph of percent done.
	 */

	public static String displayPercentComplete(int percentDone) {
		String PercentDoneTable;

		// At 0 percent the red cell has width 0%, so the "0%" label goes into the white cell
		// instead. Otherwise the label sits in the red cell, e.g. 30 gives red 30% and white 70%.
		// Values outside 0 to 100 give a negative or oversized width.
		if (percentDone == 0) {
			PercentDoneTable =
				"<table border=0 width=100%> <tr> \n"
				+ "   <td bgcolor=RED width=\"" + percentDone + "%\"> " +
				"</td>" 
				+ "   <td bgcolor=WHITE width=\"" + (100 - percentDone) + "%\"> " 
				+ "0% </td>" 
				+ "</tr> </table> ";
		} else {
			PercentDoneTable =
				"<table border=0 width=100%> <tr> \n"
				+ "    <td bgcolor=RED width=\"" + percentDone + "%\"> " 
				+ "<font color=\"white\"> " 
				+ percentDone + "% </font> </td> " 
				+ "    <td bgcolor=WHITE width=\"" + (100 - percentDone) + "%\"> " 
				+ "</td>" 
				+ "</tr> </table> ";
		} 

		return PercentDoneTable;
	} 

	/**
	 * <b>Method </b>:displayPagePicker <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  nbItems	 - number of items to choose from.
	 * @param  nbItemsPerPage	 - number of items per page.
	 * @param  activePage	 - index of the current page.
	 * @param  sJSFunction	 - the JS function to call
	 * @return 				Html string for the new list of result pages. 
	 */
	public static String displayPagePicker(int nbItems, int nbItemsPerPage,
										int activePage, String sJSFunction) {

		// A per-page size of 0 is replaced by 25 for the page count only. With 60 items at 25 per
		// page this gives ceil(2.4) = 3 pages.
		int nbPages = (int)Math.ceil((double)nbItems/(0 == nbItemsPerPage ? 25 : nbItemsPerPage));

		String s = "";
		
		// A single page, or no items at all, yields an empty string, so no picker is drawn.
		if (nbPages <= 1) {
			return s;
		}
			
		for (int i = 0; i < nbPages; i++) {
			// The label is evaluated left to right, so 1 + 25 * i is added as ints before the text
			// is joined. The three pages read "1..25", "26..50" and "51..60", and the last one is
			// capped at nbItems.
			String sPage =  1 + (nbItemsPerPage * i) + ".." + Math.min(nbItemsPerPage * (i + 1), nbItems);
			// activePage is zero-based. The current page is printed without a link, and the others
			// call sJSFunction with their zero-based index as a quoted string.
			if (activePage == i ) {
				s += sPage + "&nbsp;&nbsp;";
			} else {
				s += "<a href='' onClick='"
						+ sJSFunction
						+ "(\""
						+ (i + "") + "\"); return false'>" + 
						sPage + 
						"</a>&nbsp;&nbsp;";
					
			}
			
			// A line break is inserted after every 15 page labels.
			if ((i + 1) % 15 == 0) {
				s += "<BR>";
			}
		}
		
		return s;
		
	}

	/**
	 *  <b>Method </b>:getAllCheckBox <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  sText		text by the button.
	 * @param  sCheckBoxName	name of the checkbox.
	 * @return 				the checkbox.
	 */
	public static String getAllCheckBox(String sText, String sCheckBoxName) {
		return getAllCheckBox(sText, sCheckBoxName, "" );
	} 

	/**
	 *  <b>Method </b>:getAllCheckBox <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  sText		 text by the button.
	 * @param  sCheckBoxName	 name of the checkbox.
	 * @param sExtraHandler	 The extra string to be added in the onClick handler.
	 * @return 				the checkbox.
	 */
	public static String getAllCheckBox(String sText, String sCheckBoxName, String sExtraHandler) {
		
			// The checkbox is named "all_" plus sCheckBoxName and toggles the form field named
			// sCheckBoxName. sExtraHandler goes inside the single-quoted onClick, so it must not
			// contain a single quote.
			return "" + sText 
				+ "<input type=checkbox name=all_" + sCheckBoxName 
				+ " onClick='set_all_checkboxes(this.form." + sCheckBoxName + ", this.checked);" 
				+ sExtraHandler
				+ "'>";
	} 


	/**
	*  <b>Method </b>:getFindInPageCtrl <BR>
	*  <b>Description </b>: <BR>
	*
	* @param  ctx			- ccd's context 
	* @return 				String - HTML string for the input control.
	*/
	public static String getFindInPageCtrl(AustinContext ctx) {
		return getFindInPageCtrl(ctx, null, null, false);

		
	}
	/**
	 * <b>Method </b>:getFindInPageCtrl <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx			- ccd's context 
	 * @param  formField  the form field where the found data is maked on the page.
	 * @param  pastString the text to be tested each time before searching in the
	 * 			page.
	 * @param  caseSensitive search is case sensitive
	 * @return 				String - HTML string for the input control.
	 */
	public static String getFindInPageCtrl(AustinContext ctx, String formField, String pastString,
										boolean caseSensitive) {

		// formField is inserted as a script expression and pastString inside single quotes. With
		// the null defaults they become the literal null and the string 'null'. The form name
		// find_in_page_search_form is fixed and the search button submits by that name, so only
		// one such control fits on a page.
		return "  <table border=0 cellspacing=0 cellpadding=0>" + 
		 					"    <tr valign=top>" +
		 				"      <td nowrap>" +
		 				"        <form name=find_in_page_search_form" +
		 				" onSubmit=\"return findInPage(this.string.value, "
		 													+ formField + ",'" + pastString + "',"
														+ caseSensitive + ");\">" +
		 				"          <b>" 
															+ ctx.getMessage(ResourceList.AUSTINBEANS_INFO_FIND_IN_PAGE).toString()
								 							+ ": </b>" +
		 						"<input name=string type=text size=15 onChange=\"occurrence_counter = 0;\">" + 
			"        </form>" +
		 				"      </td>" +
							"      <td>" +
							getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON),
								ctx.getMessage(ResourceList.AUSTINBEANS_INFO_FIND_IN_PAGE).toString(),
														"find_in_page_search_form", true, null) +
								"      </td>" +						
			"    </tr>" +
		 				"</table>";
		
	}




	/**
	 *  <b>Method </b>:getFindInPageLeftNav <BR>
	 *  <b>Description </b>: returns the find in page tool in the left nav window.
	 * <BR>
	 *
	 * @param  ctx			- ccd's context 
	 * @return 					String - HTML string for the input control.
	 */
	public static String getFindInPageLeftNav(AustinContext ctx) {
		return getFindInPageLeftNav(ctx, null, null, false);
	}


	/**
	 *  <b>Method </b>:getFindInPageLeftNav <BR>
	 *  <b>Description </b>: returns the find in page tool in the left nav window.
	 * <BR>
	 *
	 * @param  ctx			- ccd's context 
	 * @param  formField  the form field where the found data is maked on the page.
	 * @param  pastString the text to be tested each time before searching in the
	 * 			page.
	 * @param  caseSensitive search is case sensitive
	 * @return 					String - HTML string for the input control.
	 */
	public static String getFindInPageLeftNav(AustinContext ctx, String formField, String pastString,
										boolean caseSensitive) {
		// Returns a table row fragment, so it must be placed inside a table. It uses the same
		// fixed form name as getFindInPageCtrl.
		return 
					 		"    <tr>" +
		 		"      <td nowrap valign='middle' align='center' height='26'>" +
		 		"       <table width='100%' height='26' border=0 cellspacing=0 cellpadding=0>" +
		 		"        <tr><td colspan=2 height=3>" + ctx.getImageString(ResourceList.NEWLOOK_IMAGE_SPACER, 3, 3, null)
		 			+ "</td></tr>" +
		 		"        <tr>" +
		 		"        <form name=find_in_page_search_form" +
		 		" onSubmit=\"return findInPage(this.string.value, "	
		 													+ formField + ",'" + pastString + "',"
														+ caseSensitive + ");\">" +
		 		"        <td valign='middle' align='center'>" +
		 		"        <input name=string type=text size=12 onChange=\"occurrence_counter = 0;\">" + 
		 		"        </td></form>" +
		 		"<td valign='top'>" + 
		 		getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
		 									ctx.getMessage(ResourceList.AUSTINBEANS_INFO_FIND_IN_PAGE).toString(),
		 												"find_in_page_search_form", true, null) +
		 			"        </td></tr>" +
		 		"       </table>" +
		 			"      </td>" +
		 			"    </tr>" +
		"";

	}
	
	/**
	 *  <b>Method </b>:dropDownTrigoApplications <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx					 - ccd's context 
	 * @param  selectName	 .- the name of the drop down
	 * @param  selectedLocale	 .- the selected value
	 * @param  emptySlot		- add an empty row at the begining of the
	 * 										  list of applications.
	 * @return 									String - HTML code for drop down.
	 *  			
	 */
	public static String dropDownTrigoApplications(AustinContext ctx, String selectName, String selectedLocale,
												 boolean emptySlot, String js) throws AustinException {
		int 		userId = ctx.getSecurityContext().getUserId();			// current user id
		int 		companyId = ctx.getCompanyId();							// current user's company id
		boolean 	isAdminRole = ctx.getSecurityContext().isAdmin();		// what role are you using?
		HashSet 	mappedScripts = new HashSet();							// set of scripts user has access to

		GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(userId, companyId);

		// Check to see if user's role is NOT admin
		if (!isAdminRole && roles != null) {
			// Need to put each script name into a set so we know which scripts the user can have access to
			for (int y = 0; y < roles.length; y++) {
				int rol_id = roles[y].getRoleId();

				GenSecRsmRoleToScriptMap[] res = 
							GenSecRsmRoleToScriptMapTable.getByRoleId(ctx, companyId, rol_id);
	
				if (res != null) {
					for (int x = 0; x < res.length; x++) {
						mappedScripts.add(res[x].getScriptName());
					}
				}				
			}
		}

		ScriptManager scriptMgr = new ScriptManager(ctx);
		String[][] scriptNamesAndIds = scriptMgr.getScriptNamesAndIds(ScriptTypeEnum.TRIGO_APP_ENUM);
		
		List names = new ArrayList();
		List descriptions = new ArrayList();

		if (emptySlot) {
			// Unlike the other drop downs, the empty entry here has the value "" rather than "-1".
			names.add("");
			descriptions.add(ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString());
		}

		if (scriptNamesAndIds != null && scriptNamesAndIds.length > 0) {

			String optionStr = "" + ctx.getMessage(ResourceList.GENERAL_INFO_TRIGO_APPS, null);


			for (int j = 0; j < scriptNamesAndIds.length; j++) {

				String scriptName = scriptNamesAndIds[j][0];
				String scriptId = scriptNamesAndIds[j][1];


				// add to drop down if admin or user is assigned the correct role for the script
				if (isAdminRole || mappedScripts.contains(scriptName)) {
					// The option value is the custom page URL carrying the script id, so
					// selectedLocale must be such a URL to preselect an entry.
					names.add(Tools.getURL(ctx, ResourceList.PAGE_OBJ_CUSTOM_PAGE) + "?" + 
						"script_id" + "=" + scriptId);
					descriptions.add(scriptName);
				}
			}
		}
		
		return 
			dropDown(ctx, selectName, 
					(String[])names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),
					(String[])descriptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY), 
								selectedLocale, js);


	}
	/**
	 *  <b>Method </b>:dropDownLocales <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx					 - ccd's context 
	 * @param  selectName	 .- the name of the drop down
	 * @param  selectedLocale	 .- the code of the selected locale
	 * @param  emptySlot		- add an empty row at the begining of the
	 * 										  list of locales.
	 * @return 									String - HTML code for drop down.
	 */
	public static String dropDownLocales(AustinContext ctx, String selectName, String selectedLocale,
												 boolean emptySlot, String js) throws AustinException {
		ArrayList languageLocales = MessageBundle.getLocales();

		String[] names = new String[languageLocales.size() + 
																(emptySlot ? 1 : 0)];
		String[] descriptions = 
				new String[languageLocales.size() + (emptySlot ? 1 : 0)];

		int i = 0;
		
		if (emptySlot) {
			// The empty entry uses the value "-1" and the localized "none" text.
			names[i] = "-1";
			descriptions[i++] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString();
		}

		
		for (int j = 0; j < languageLocales.size(); j++) {
			
			AustinLocale austinLocale = ((AustinLocale)languageLocales.get(j));  
			names[i] =  austinLocale.toString();
			
			Locale thisLocale = austinLocale.getLocale();
			String localeInfoDesc;
			
			// Simplified and traditional Chinese get their own messages in that locale. Every
			// other locale is labelled with its language name as written in that language.
			if (names[i].startsWith("zh_CN")) {
				localeInfoDesc = ctx.getMessageByIdAndLocale( ResourceList.WIDGETS_INFO_UI_LOCALE_SIMPLIFIED_CHINESE , austinLocale.getLocale());
			} else if(names[i].startsWith("zh_TW")) {
				localeInfoDesc = ctx.getMessageByIdAndLocale( ResourceList.WIDGETS_INFO_UI_LOCALE_TRADITIONAL_CHINESE , austinLocale.getLocale());
			} else {
				localeInfoDesc = austinLocale.getLocale().getDisplayLanguage(austinLocale.getLocale());
			}				 
			descriptions[i++] =  localeInfoDesc;
		}
		
		return dropDown(ctx, selectName, names, descriptions, 
																				selectedLocale, js);
	}

	/**
	 * <b>Method </b>:dropDownEntryLocales <BR>
	 *  <b>Description </b>: <BR>
	 *
	 * @param  ctx					 - ccd's context 
	 * @param  selectName	 .- the name of the drop down
	 * @param  selectedLocale	 .- the code of the selected locale
	 * @param  emptySlot		- add an empty row at the begining of the
	 * 										  list of locales.
	 * @return 									String - HTML code for drop down.
	 */
	public static String dropDownEntryLocales(AustinContext ctx, String selectName, String selectedLocale,
												 boolean emptySlot, String js) throws AustinException {

		Set locales = ctx.getSecurityContext().getCompanyLocales();

		String[] names = new String[locales.size() + 
																(emptySlot ? 1 : 0)];
		String[] descriptions = 
				new String[locales.size() + (emptySlot ? 1 : 0)];

		int i = 0;
		
		if (emptySlot) {
			names[i] = "-1";
			descriptions[i++] = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE).toString();
		}

		Iterator itr = locales.iterator();
		while(itr.hasNext())
		{
			Locale loc = (Locale)itr.next();
			names[i] = loc.toString();
			// Names are shown in the user's interface locale. The set's order does not matter
			// because the control is sorted.
			descriptions[i++] = loc.getDisplayName(ctx.getLocaleContext().getLocale());
		}
		
		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, selectName, descriptions, names);
		ctrl.setValue(selectedLocale);
		ctrl.setSorted(true);
		ctrl.setJs(SECRET_JS_CODE, js);
	
		// The control adds its own none option, in addition to the "-1" entry that emptySlot adds.
		ctrl.setNoneOptionIncluded(true);
	
		return ctrl.toString();
	}

	public static String displayOrganization(AustinContext ctx, int organizationId) throws AustinException {
		// Always returns the localized "unknown organization" text, whatever the id.
		return ctx.getMessage(ResourceList.AUSTINBEANS_INFO_UNKNOWN_ORGANIZATION).toString();
	}


	/**
	 * <b>Method </b>:getEntryDisplayLocale <BR>
	 *  <b>Description </b>: returns the user's current entry display locale<br>
	 *
	 * @param  ctx			- ccd's context 
	 *
	 * @return 					Locale - the user's current entry display locale.
	 */

	public static Locale getEntryDisplayLocale(AustinContext ctx) throws AustinException {
		// All three user settings below are read for the "DEFAULT_INSTANCE" instance.
		String localeString = ctx.getSecurityContext().
			getUserSettingValue(UserSettingEnum.ITEM_CATEGORY_DISPLAY_LOCALE_ENUM.db, "DEFAULT_INSTANCE");

		return LocaleUtils.getLocaleFromLocaleString(localeString);

	} 
	
	/**
	 * <b>Method </b>:getUserInterfaceLocale <BR>
	 *  <b>Description </b>: returns the user's current UI  locale<br>
	 *
	 * @param  ctx			- ccd's context 
	 *
	 * @return 					Locale - the user's current UI display locale.
	 */

	public static Locale getUserInterfaceLocale(AustinContext ctx) throws AustinException {
		String localeString = ctx.getSecurityContext().
			getUserSettingValue(UserSettingEnum.LOCALE_ENUM.db, "DEFAULT_INSTANCE");

		return LocaleUtils.getLocaleFromLocaleString(localeString);

	} 
	/**
	 * <b>Method </b>:restrictEntryDisplayToSelectedLocales <BR>
	 *  <b>Description </b>: returns the locales the user has restricted the display to
	 * <br>
	 *
	 * @param  ctx			- ccd's context 
	 *
	 * @return 					Set of selected locales.
	 */
	public static Set restrictEntryDisplayToSelectedLocales(AustinContext ctx) throws AustinException {
		String localesList = ctx.getSecurityContext().
			getUserSettingValue(UserSettingEnum.RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM.db,
									"DEFAULT_INSTANCE");

		// The setting holds the locales as a comma-separated string.
		return LocaleUtils.getLocalesFromCSVLocaleString(localesList);
	} 
	
	public static String displayHTMLWarningWithIcon(String warningMsg, AustinContext ctx)
	{
		StringBuffer sb = new StringBuffer();
		
		// The outer table's black background with cellspacing 1 draws a 1 pixel border around the
		// grey inner table.
		sb.append("<table width='100%' border='0' cellspacing='1' cellpadding='0' bgcolor='#000000'><tr><td>");
		sb.append("<table width='100%' border='0' cellspacing='0' cellpadding='3' bgcolor='#dddddd'><tr><td>");
		sb.append(ctx.getImageString(ResourceList.CATEGORY_IMAGE_HIERARCHY_WARNING_ICON, null, 0));
		sb.append("<font color='DD0000'><b>");
		// warningMsg is written as HTML without escaping, so callers must escape any user text.
		sb.append(warningMsg);
		sb.append("</b></font>");
		sb.append("</td></tr></table></td></tr></table>");
		
		return sb.toString();
	}
	
	/**
	 * Function: main<br>
	 * Description: The main function parsing the parameters.<br>
	 *
	 * param  argv	String[]	command line parameter.<br>
	 *
	 */
	public static void main(String[] argv) throws AustinException {
		if (0 != argv.length && argv.length == 1 && "--help".equals(argv[0])) {
		}
		
		// Expects company_code and username parameters. The named user is loaded into a fresh
		// context.
		HashMap hmParameters = TestUtils.parseInputParameters(argv);

		String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"),
													 null);
		String userName = StringUtils.checkString((String)hmParameters.get("username"), null);
		AustinContext ctx = new AustinContext();

		
		try {
			GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, companyCode);
			if (cmp == null ) {
				throw new AustinException("Invalid Company <" + companyCode + "> does not exist.");
			}
			
			GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, userName, cmp.getCompanyId());
			
			if (genUser == null ) {
				throw new AustinException("Invalid User <" + userName + "> does not exist.");
			} else {
				ctx.getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());
			}
		} catch (AustinException ex) {
			ex.printStackTrace();
			
			// Any lookup failure above is reported again as an invalid user, after its trace is
			// printed.
			throw new AustinException("Invalid User <" + userName + "> does not exist.");
		}




		// The exit is reached only when the user was found and loaded.
		System.exit(0);
	}  
}// UtilBean
