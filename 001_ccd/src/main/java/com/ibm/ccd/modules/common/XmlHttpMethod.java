/*
 * Holds one resolved module method with its request parameter names and expected types in matching
 * order, and converts an HTTP request into boxed argument values for it. Index i in the name and
 * type arrays describes the i-th argument after the buffer and context. Conversion logs which
 * module method and parameter failed, then throws a generic ModuleServerException, when a
 * parameter is missing or malformed or its type is unsupported.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.enums.gen.ModuleServerErrEnum;
import com.ibm.ccd.common.logger.Logger;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public class XmlHttpMethod {

  public final static String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
    + "Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(XmlHttpMethod.class.getName());

  private Method mMtd;
  /**
   * getParams indexes this array and mParamDescriptor at the same position, so the two arrays must
   * have the same length.
   */
  private String[] mParamNames;
  private Class[] mParamDescriptor;
  
  /**
   * mtd is not checked for null, yet getModuleAndMethodStr and RpcModuleAdapter read its name and
   * declaring class.
   */
  public XmlHttpMethod(Method mtd, String[] paramNames, Class[] paramDescriptor) {

    if ( paramNames == null ) {
      throw new IllegalArgumentException("got null for paramNames");
    }
    if ( paramDescriptor == null ) {
      throw new IllegalArgumentException("got null for paramClasses");
    }

    mMtd = mtd;
    mParamNames = paramNames;
    mParamDescriptor = paramDescriptor;
  }

    private String getModuleAndMethodStr()
    {
        return "For module [" + mMtd.getDeclaringClass().getName() + "], method [" + mMtd.getName() + "]";
    }

    public Object[] getParams(HttpServletRequest request) throws ModuleServerException
  {
    final Object[] values = new Object[mParamNames.length];

    for(int i=0; i < mParamNames.length; i++ )
    {
      final String paramName = mParamNames[i];
      final String paramValue = request.getParameter( mParamNames[i] );
      // Only an absent parameter counts as missing; an empty string passes for String but fails
      // the int conversion.
      if ( paramValue == null )
      {
          logger.error( getModuleAndMethodStr() + " parameter [" + paramName + "] was not found in request" );
          throw new ModuleServerException( ModuleServerErrEnum.E_GENERIC_ENUM );
      }

      final Class paramClass = mParamDescriptor[i];

      final Object o;
      if ( paramClass == String.class ) {
        o = paramValue;
      }
      else if ( paramClass == Integer.TYPE ) {
        int intVal;
        try {
          // For example, "42" becomes Integer 42, while "4.2" or "" is logged and rejected.
          intVal = Integer.parseInt(paramValue);
        } catch (NumberFormatException e) {
            logger.error( getModuleAndMethodStr() + " parameter [" + paramName + "] is not a valid integer: " + paramValue );
            throw new ModuleServerException(ModuleServerErrEnum.E_GENERIC_ENUM);
        }
        o = new Integer(intVal);
      }
      else if (paramClass == Boolean.TYPE ) {
        // The match is case-sensitive, so "TRUE" or "1" is rejected.
        if ( paramValue.equals("true") ) {
          o = Boolean.TRUE;
        }
        else if ( paramValue.equals("false") ) {
          o = Boolean.FALSE;
        }
        else {
            logger.error( getModuleAndMethodStr() + " parameter [" + paramName + "] is not a valid boolean: " + paramValue );
            throw new ModuleServerException( ModuleServerErrEnum.E_GENERIC_ENUM );
        }
      }
      else
      {
        // Not reached with descriptors from RpcModuleAdapter.getTypeFromString, but it covers any
        // other class passed to the constructor.
        logger.error( getModuleAndMethodStr() + " got unexpected type for param: " + paramClass );
        throw new ModuleServerException( ModuleServerErrEnum.E_GENERIC_ENUM );
      }

      values[i] = o;
    }

    return values;
  }

  /**
   * Returns the stored array itself, so changes made by a caller affect later getParams calls.
   */
  public Class[] getParamDescriptor() {
    return mParamDescriptor;
  }
  public String[] getParamNames() {
    return mParamNames;
  }
  public Method getMethod() {
    return mMtd;
  }
}
