/*
 * Wraps an HttpServletRequest so that parameter values come back in Unicode NFC form. The
 * constructor keeps a single inner request, unwrapping another FuzaoRequest rather than nesting
 * it. It sets Const.CHARSET_VALUE as the encoding when the request is not already UTF-8, then
 * passes the request to HTTPUtils.outputRequestData. getParameter and getParameterValues normalize
 * what the inner request returns. Almost every other method forwards unchanged to _origRequest;
 * getRealPath is the exception.
 */
package com.ibm.ccd.common.appsvr.current.context;

import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.connectivity.common.HTTPUtils;
import com.ibm.icu.text.Normalizer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This is a wrapping class for HttpServletRequest to handle some unicode string
 */
public class FuzaoRequest implements HttpServletRequest {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/main/src/java/com/ibm/ccd/common/appsvr/weblogic700/context/FuzaoRequest.java#3 $";
  private static final String cvsTagName = "$Name:  $";
  
  public FuzaoRequest(HttpServletRequest request) {
    
    // Wrapping an existing FuzaoRequest reuses its inner request, so wrappers never nest and the
    // encoding step below is skipped for it.
    if (request instanceof FuzaoRequest) {
      _origRequest = ((FuzaoRequest)request)._origRequest;
    }
    else {      
      _origRequest = request;

      // Any encoding that is not exactly "UTF-8", including null, is replaced by
      // Const.CHARSET_VALUE; if that throws, the trace is printed and the wrapper keeps the
      // request's current encoding.
      if (!"UTF-8".equals(request.getCharacterEncoding())) {
        try {
          setCharacterEncoding(Const.CHARSET_VALUE);          
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }        
    // This receives the request that was passed in, which for a rewrapped FuzaoRequest is the
    // outer wrapper and not _origRequest.
    HTTPUtils.outputRequestData(request);
  }
  
  public String getParameter(String param_name) {
    
    String p = _origRequest.getParameter(param_name);
    if (p != null) {
      // NFC turns, for example, "e" followed by a combining acute accent into the single
      // precomposed "é", so equal-looking input compares equal; a missing parameter stays null.
      return Normalizer.normalize(p, Normalizer.NFC);
    }
    
    return p;
  }
  
  public String[] getParameterValues(String param_name) {
    
    String[] paramValues = _origRequest.getParameterValues(param_name);
    if (paramValues != null) {
      for (int i=0; i < paramValues.length; ++i) {
        if (paramValues[i] != null) {
          // Each non-null element is replaced inside the array the wrapped request returned, and
          // that same array is returned; a null array or null element passes through untouched.
          paramValues[i] = Normalizer.normalize(paramValues[i], Normalizer.NFC);
        }
      }
    }
    
    return paramValues;
  }
  
  public Map getParameterMap() {
    // Values in this map are not normalized, so for the same name they can differ from what
    // getParameter and getParameterValues return.
    return _origRequest.getParameterMap();
  }
  
  public void setCharacterEncoding(String encoding) throws UnsupportedEncodingException {
    _origRequest.setCharacterEncoding(encoding);
  }
  
  public boolean isRequestedSessionIdFromUrl() {
    return _origRequest.isRequestedSessionIdFromUrl();
  }
  
  
  //Non-overloaded methods
  public Enumeration getParameterNames() {
    // This method and the ones after it pass calls and results through _origRequest unchanged.
    return _origRequest.getParameterNames();
  }
  public String getAuthType() {
    return _origRequest.getAuthType();
  }
  public String getContextPath() {
    return _origRequest.getContextPath();
  }
  public Cookie[] getCookies() {
    return _origRequest.getCookies();
  }
  public long getDateHeader(String name) {
    return  _origRequest.getDateHeader(name);
  }
  public String getHeader(String name) {
    return _origRequest.getHeader(name);
  }
  public Enumeration getHeaderNames() {
    return _origRequest.getHeaderNames();
  }
  public Enumeration getHeaders(String name) {
    return _origRequest.getHeaders(name);
  }
  public int getIntHeader(String name) {
    return _origRequest.getIntHeader(name);
  }
  public String getMethod() {
    return _origRequest.getMethod();
  }
  public String getPathInfo() {
    return _origRequest.getPathInfo();
  }
  public String getPathTranslated() {
    return _origRequest.getPathTranslated();
  }
  public String getQueryString() {
    return _origRequest.getQueryString();
  }
  public String getRemoteUser() {
    return _origRequest.getRemoteUser();
  }
  public String getRequestURI() {
    return _origRequest.getRequestURI();
  }
  public String getRequestedSessionId() {
    return _origRequest.getRequestedSessionId();
  }
  public String getServletPath() {
    return _origRequest.getServletPath();
  }
  public HttpSession getSession() {
    return _origRequest.getSession();
  }
  public HttpSession getSession(boolean create) {
    return _origRequest.getSession(create);
  }
  public Principal getUserPrincipal() {
    return _origRequest.getUserPrincipal();
  }
  public boolean isRequestedSessionIdFromCookie() {
    return _origRequest.isRequestedSessionIdFromCookie();
  }
  public boolean isRequestedSessionIdFromURL() {
    return _origRequest.isRequestedSessionIdFromURL();
  }
  public boolean isRequestedSessionIdValid() {
    return _origRequest.isRequestedSessionIdValid();
  }
  public boolean isUserInRole(String role) {
    return _origRequest.isUserInRole(role);
  }
  public Object getAttribute(String name) {
    return _origRequest.getAttribute(name);
  }
  public Enumeration getAttributeNames() {
    return _origRequest.getAttributeNames();
  }
  public String getCharacterEncoding() {
    return _origRequest.getCharacterEncoding();
  }
  public int getContentLength() {
    return _origRequest.getContentLength();
  }
  public String getContentType() {
    return _origRequest.getContentType();
  }
  public ServletInputStream getInputStream() throws IOException {
    return _origRequest.getInputStream();
  }
  public Locale getLocale() {
    return _origRequest.getLocale();
  }
  public Enumeration getLocales() {
    return _origRequest.getLocales();
  }
  public String getProtocol() {
    return _origRequest.getProtocol();
  }
  public BufferedReader getReader() throws IOException {
    return _origRequest.getReader();
  }
  public String getRealPath(String arg0) {
    return null; // this method is deprecated.
  }
  public String getRemoteAddr() {
    return _origRequest.getRemoteAddr();
  }
  public String getRemoteHost() {
    return _origRequest.getRemoteHost();
  }
  public int getRemotePort() {
    return _origRequest.getRemotePort();
  }
  public String getLocalName() {
    return _origRequest.getLocalName();
  }
  public String getLocalAddr() {
    return _origRequest.getLocalAddr();
  }
  public int getLocalPort() {
    return _origRequest.getLocalPort();
  }
  public RequestDispatcher getRequestDispatcher(String path) {
    return _origRequest.getRequestDispatcher(path);
  }
  public String getScheme() {
    return _origRequest.getScheme();
  }
  public String getServerName() {
    return _origRequest.getServerName();
  }  
  public int getServerPort() {
    return _origRequest.getServerPort();
  }
  public boolean isSecure() {
    return _origRequest.isSecure();
  }
  public void removeAttribute(String name) {
    _origRequest.removeAttribute(name);
  }
  public void setAttribute(String name, Object o) {
    _origRequest.setAttribute(name,o);
  }
  public StringBuffer getRequestURL() {
    return _origRequest.getRequestURL();
  }
  
  /**
   * The constructor sets this field, and every forwarding method reads it; if it is set to null,
   * those methods throw NullPointerException.
   */
  public HttpServletRequest _origRequest;
}
