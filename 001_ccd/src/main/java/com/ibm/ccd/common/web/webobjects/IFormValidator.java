/*
 * Whole-form check: render appends a JS expression, and Form assigns its value to res, where ""
 * means valid.
 */
package com.ibm.ccd.common.web.webobjects;

public interface IFormValidator {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public void render(StringBuffer buf);

}
