package com.ibm.ccd.rendering.interfaces;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 * IStandAloneWidget is a wrapper around a top widget that ensures it can be
 * used outside of its renderer JSP.
 * <p>
 * Note that data can be attached to this object through get and put.
 * 
 * @see IWidget
 */
public interface IStandAloneWidget
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    public void plug(HttpServletRequest request, Writer out);
    public IWidget getTopWidget();
    public IRenderer getRenderer();
    public String getKey();
    public void setKey(String key);
    /**
     * addRef and release return an int count for reference-counted sharing of the wrapper.
     */
    public int addRef();
    public int release();
    /**
    * Frees the wrapped top widget.
    */
    public void freeWidget();
    public void setValid(boolean bValid);
    public boolean isValid();
    public Object get(String key);
    public void put(String key, Object value);
}
