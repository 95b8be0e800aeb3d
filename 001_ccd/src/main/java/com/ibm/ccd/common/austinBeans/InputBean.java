/*
 * Carries the settings for rendering one input form: the field, the text shown before and after
 * it, the button text map, the form name and action URL, a JavaScript body, a doit value and the
 * current back links. It only stores these values and validates none of them, so nulls are kept
 * and returned as given.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.selectBeans.BackLink;

public class InputBean {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/InputBean.java#1 $";
	private static final String cvsTagName = "$Name$";

private String inputField;
	private String beforeString;
	private String afterString;
	
	private String js_body;
	private MessageBundle.Map buttonText;
	private BackLink current_back_links;
	private String formName;
	private String url;
	
	private String doit;
	
	/**
	 * The parameters come in a different order from the fields: inputField, buttonText, before,
	 * after, formName, url, js_body, doit, then back links. Several Strings sit side by side, so a
	 * swapped argument still compiles, and callers must match these positions.
	 */
	public InputBean(String inputField, MessageBundle.Map buttonText, String before, String after,String formName,String url, String js_body, String doit, BackLink current_back_links) {
		super();
		this.inputField = inputField;
		this.buttonText = buttonText;
		this.beforeString = before;
		this.afterString = after;
		this.formName = formName;
		this.js_body = js_body;
		this.current_back_links = current_back_links;
		this.url = url; 
		this.doit = doit;
	}
	public String getInputField() {
		return inputField;
	}
	public void setInputField(String inputField) {
		this.inputField = inputField;
	}
	public String getBeforeString() {
		return beforeString;
	}
	public void setBeforeString(String beforeString) {
		this.beforeString = beforeString;
	}
	public String getAfterString() {
		return afterString;
	}
	public void setAfterString(String afterString) {
		this.afterString = afterString;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	/**
	 * Accessor names differ from the field names: JavaScriptBody reads js_body, ActionURL reads
	 * url and DoitValue reads doit.
	 */
	public String getJavaScriptBody() {
		return js_body;
	}
	public void setJavaScriptBody(String js_body) {
		this.js_body = js_body;
	}
	public BackLink getCurrentBackLinks() {
		return current_back_links;
	}
	public void setCurrentBackLinks(BackLink currentBackLinks) {
		current_back_links = currentBackLinks;
	}
	
	public MessageBundle.Map getButtonText() {
		return buttonText;
	}
	public void setButtonText(MessageBundle.Map buttonText) {
		this.buttonText = buttonText;
	}
	public String getActionURL(){
		return url;
	}
	public void setActionURL(String url){
		this.url = url;
	}
	
	public String getDoitValue() {
		return doit;
	}
	public void setDoitValue(String doit) {
		this.doit = doit;
	}
}
