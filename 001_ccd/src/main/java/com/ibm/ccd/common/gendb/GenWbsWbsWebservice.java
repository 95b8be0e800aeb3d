/*
 * Holds one web-service record as plain fields with getters and setters: numeric id and company
 * id, names, paths and URLs, and several one-character settings. The full constructor turns each
 * null string into "" and passes every string through StringUtils.checkStringLength with a
 * per-field limit; the setters apply the same limits but skip the null-to-empty step. toString
 * prints every field on its own line, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Implements Cloneable, so the inherited Object.clone used in clone below does not throw
 * CloneNotSupportedException.
 */
public class GenWbsWbsWebservice implements Cloneable {
  /**
   * Just an empty array of GenWbsWbsWebservice objects.
   */
  public static final GenWbsWbsWebservice[] EMPTY_ARRAY = new GenWbsWbsWebservice[0];

  /**
   * These defaults apply to objects built with the no-argument constructor: -1 for both ints and
   * "" for every string.
   */
  protected  int	m_id = -1;
  protected  int	m_cmpId = -1;
  protected  String	m_name = "";
  protected  String	m_implclass = "";
  protected  String	m_desc = "";
  protected  String	m_url = "";
  protected  String	m_wsdlUrl = "";
  protected  String	m_wsdlDocPath = "";
  protected  String	m_wsddDocPath = "";
  protected  String	m_protocol = "";
  protected  String	m_style = "";
  protected  String	m_implScriptPath = "";
  /**
   * The six fields from here on are limited to a length of 1 by both the constructor and the
   * setters.
   */
  protected  String	m_storeIncoming = "";
  protected  String	m_storeOutgoing = "";
  protected  String	m_deployed = "";
  protected  String	m_authRequired = "";
  protected  String	m_skipRequestValidation = "";
  protected  String	m_skipResponseValidation = "";

public GenWbsWbsWebservice() {
}

  /**
   * Arguments follow the field declaration order, and a caller passing them by position has to
   * keep that order, since fourteen of them are Strings and a swap would still compile.
   */
  public GenWbsWbsWebservice(
  int id,
  int cmpId,
  String name,
  String implclass,
  String desc,
  String url,
  String wsdlUrl,
  String wsdlDocPath,
  String wsddDocPath,
  String protocol,
  String style,
  String implScriptPath,
  String storeIncoming,
  String storeOutgoing,
  String deployed,
  String authRequired,
  String skipRequestValidation,
  String skipResponseValidation
  ) {
    this.m_id = id;
    this.m_cmpId = cmpId;
    // Limits used: 100 for name and both doc paths, 2000 for implclass, desc, both URLs and the
    // script path, 50 for protocol and style, and 1 for each flag.
    this.m_name = StringUtils.checkStringLength(( null == name ? "" : name ), 100);
    this.m_implclass = StringUtils.checkStringLength(( null == implclass ? "" : implclass ), 2000);
    this.m_desc = StringUtils.checkStringLength(( null == desc ? "" : desc ), 2000);
    this.m_url = StringUtils.checkStringLength(( null == url ? "" : url ), 2000);
    this.m_wsdlUrl = StringUtils.checkStringLength(( null == wsdlUrl ? "" : wsdlUrl ), 2000);
    this.m_wsdlDocPath = StringUtils.checkStringLength(( null == wsdlDocPath ? "" : wsdlDocPath ), 100);
    this.m_wsddDocPath = StringUtils.checkStringLength(( null == wsddDocPath ? "" : wsddDocPath ), 100);
    this.m_protocol = StringUtils.checkStringLength(( null == protocol ? "" : protocol ), 50);
    this.m_style = StringUtils.checkStringLength(( null == style ? "" : style ), 50);
    this.m_implScriptPath = StringUtils.checkStringLength(( null == implScriptPath ? "" : implScriptPath ), 2000);
    // A null flag becomes "" before the length check, so a missing setting is stored as an empty
    // string.
    this.m_storeIncoming = StringUtils.checkStringLength(( null == storeIncoming ? "" : storeIncoming ), 1);
    this.m_storeOutgoing = StringUtils.checkStringLength(( null == storeOutgoing ? "" : storeOutgoing ), 1);
    this.m_deployed = StringUtils.checkStringLength(( null == deployed ? "" : deployed ), 1);
    this.m_authRequired = StringUtils.checkStringLength(( null == authRequired ? "" : authRequired ), 1);
    this.m_skipRequestValidation = StringUtils.checkStringLength(( null == skipRequestValidation ? "" : skipRequestValidation ), 1);
    this.m_skipResponseValidation = StringUtils.checkStringLength(( null == skipResponseValidation ? "" : skipResponseValidation ), 1);
  }
/**
 * The int fields have no length check or conversion in the constructor or the setters.
 */
public int getId() {
  return (this.m_id);
}
public void setId( int id ) {
  this.m_id = id;
}
public int getCmpId() {
  return (this.m_cmpId);
}
public void setCmpId( int cmpId ) {
  this.m_cmpId = cmpId;
}
public String getName() {
  return (this.m_name);
}
/**
 * Uses the same limit of 100 as the constructor, but a null argument is passed to
 * checkStringLength as it is instead of being turned into "".
 */
public void setName( String name ) {
  this.m_name = StringUtils.checkStringLength(name,100);
}
public String getImplclass() {
  return (this.m_implclass);
}
public void setImplclass( String implclass ) {
  // The limit of 2000 matches the constructor, so values accepted there are accepted here too.
  this.m_implclass = StringUtils.checkStringLength(implclass,2000);
}
public String getDesc() {
  return (this.m_desc);
}
public void setDesc( String desc ) {
  this.m_desc = StringUtils.checkStringLength(desc,2000);
}
public String getUrl() {
  return (this.m_url);
}
public void setUrl( String url ) {
  this.m_url = StringUtils.checkStringLength(url,2000);
}
public String getWsdlUrl() {
  return (this.m_wsdlUrl);
}
public void setWsdlUrl( String wsdlUrl ) {
  this.m_wsdlUrl = StringUtils.checkStringLength(wsdlUrl,2000);
}
public String getWsdlDocPath() {
  return (this.m_wsdlDocPath);
}
public void setWsdlDocPath( String wsdlDocPath ) {
  // Both doc-path setters use 100, the same as name, which is shorter than the 2000 used for the
  // URLs.
  this.m_wsdlDocPath = StringUtils.checkStringLength(wsdlDocPath,100);
}
public String getWsddDocPath() {
  return (this.m_wsddDocPath);
}
public void setWsddDocPath( String wsddDocPath ) {
  this.m_wsddDocPath = StringUtils.checkStringLength(wsddDocPath,100);
}
public String getProtocol() {
  return (this.m_protocol);
}
public void setProtocol( String protocol ) {
  // Protocol and style share the 50-character limit.
  this.m_protocol = StringUtils.checkStringLength(protocol,50);
}
public String getStyle() {
  return (this.m_style);
}
public void setStyle( String style ) {
  this.m_style = StringUtils.checkStringLength(style,50);
}
public String getImplScriptPath() {
  return (this.m_implScriptPath);
}
public void setImplScriptPath( String implScriptPath ) {
  this.m_implScriptPath = StringUtils.checkStringLength(implScriptPath,2000);
}
public String getStoreIncoming() {
  return (this.m_storeIncoming);
}
public void setStoreIncoming( String storeIncoming ) {
  // Each one-character setter passes 1 as the limit, matching the constructor.
  this.m_storeIncoming = StringUtils.checkStringLength(storeIncoming,1);
}
public String getStoreOutgoing() {
  return (this.m_storeOutgoing);
}
public void setStoreOutgoing( String storeOutgoing ) {
  this.m_storeOutgoing = StringUtils.checkStringLength(storeOutgoing,1);
}
public String getDeployed() {
  return (this.m_deployed);
}
public void setDeployed( String deployed ) {
  this.m_deployed = StringUtils.checkStringLength(deployed,1);
}
public String getAuthRequired() {
  return (this.m_authRequired);
}
public void setAuthRequired( String authRequired ) {
  this.m_authRequired = StringUtils.checkStringLength(authRequired,1);
}
public String getSkipRequestValidation() {
  return (this.m_skipRequestValidation);
}
public void setSkipRequestValidation( String skipRequestValidation ) {
  this.m_skipRequestValidation = StringUtils.checkStringLength(skipRequestValidation,1);
}
public String getSkipResponseValidation() {
  return (this.m_skipResponseValidation);
}
public void setSkipResponseValidation( String skipResponseValidation ) {
  // Last of the one-character fields; its limit of 1 matches the constructor.
  this.m_skipResponseValidation = StringUtils.checkStringLength(skipResponseValidation,1);
}

  /**
   * Prints out the object on multiple lines.
   */
  public String toString() {
    // Each field is printed as name = 'value' on its own line between "<==" and "==>" markers; the
    // quotes make an empty string show as ''.
    return(new StringBuffer()
      .append("<== object 'GenWbsWbsWebservice'\n")
      .append("    m_id = '").append(this.m_id).append("'\n")
      .append("    m_cmpId = '").append(this.m_cmpId).append("'\n")
      .append("    m_name = '").append(this.m_name).append("'\n")
      .append("    m_implclass = '").append(this.m_implclass).append("'\n")
      .append("    m_desc = '").append(this.m_desc).append("'\n")
      .append("    m_url = '").append(this.m_url).append("'\n")
      .append("    m_wsdlUrl = '").append(this.m_wsdlUrl).append("'\n")
      .append("    m_wsdlDocPath = '").append(this.m_wsdlDocPath).append("'\n")
      .append("    m_wsddDocPath = '").append(this.m_wsddDocPath).append("'\n")
      .append("    m_protocol = '").append(this.m_protocol).append("'\n")
      .append("    m_style = '").append(this.m_style).append("'\n")
      .append("    m_implScriptPath = '").append(this.m_implScriptPath).append("'\n")
      .append("    m_storeIncoming = '").append(this.m_storeIncoming).append("'\n")
      .append("    m_storeOutgoing = '").append(this.m_storeOutgoing).append("'\n")
      .append("    m_deployed = '").append(this.m_deployed).append("'\n")
      .append("    m_authRequired = '").append(this.m_authRequired).append("'\n")
      .append("    m_skipRequestValidation = '").append(this.m_skipRequestValidation).append("'\n")
      .append("    m_skipResponseValidation = '").append(this.m_skipResponseValidation).append("'\n")
      .append("==>\n")
      .toString());
  }

  /**
   * Object.clone copies each field into the new object, so the copy shares the same String
   * references; every field is an int or a String, so changing the copy through its setters leaves
   * the original alone.
   */
  public Object clone() throws CloneNotSupportedException {
    return ( super.clone() );
  }
}
