/*
 * Builds a registry, once at class load, from the RPC configuration file, mapping each module enum
 * to an adapter that holds that module's reflectively resolved methods, and later dispatches a
 * named call to one of them. Loading parses the file through RpcConfFileHandler and looks up each
 * listed method by name with a signature of StringBuffer, AustinContext, then the declared
 * argument types. At request time invoke finds the method by name and gets converted arguments
 * from XmlHttpMethod.getParams. It puts the buffer and context in front of them and calls the
 * method with a null receiver, which works only for static methods.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ModuleServerErrEnum;
import com.ibm.ccd.common.enums.gen.RpcModuleEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RpcModuleAdapter {

  public final static String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
    + "Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(RpcModuleAdapter.class.getName());

  /**
   * Shared by all requests and filled by init; calling the public init again replaces the adapters
   * whose enum keys repeat.
   */
  private static Map mModules = new HashMap();

  private final RpcModuleEnum mType;
  private final Class mClass;
  /**
   * Keyed by Java method name, so two configured methods with the same name leave only the last
   * one reachable.
   */
  private final Map mMethods = new HashMap();


  static {
    // Any failure while loading, including an unsupported argument type or a method that cannot be
    // found, stops the JVM with exit code 1, so the class is never used with a partly built
    // registry.
    try {
      init();
    } catch (Throwable e) {
      logger.error(e);
      System.err.println( "Fatal Error: exception occured while inititializing " + RpcModuleAdapter.class + " code");
      e.printStackTrace();
      System.exit(1);
    }
  }

  public static void init() throws FileNotFoundException, ClassNotFoundException, NoSuchMethodException {
    final RpcConfFileHandler.Module[] modules = RpcConfFileHandler.parseFile();
    for (int i=0; i < modules.length; i++) {
      final RpcConfFileHandler.Module module = modules[i];

      final RpcConfFileHandler.Module.Method[] methods = module.methods;
      // Stays null when the module names no class; the method loop below is the only place that
      // uses it.
      Class moduleClass = null;
      if (module.className != null) {
        moduleClass = Class.forName(module.className);
      }

      final XmlHttpMethod[] mtds = new XmlHttpMethod[methods.length];
      for (int j=0; j < methods.length; j++ ) {
        final RpcConfFileHandler.Module.Method method = methods[j];
        final RpcConfFileHandler.Module.Method.Arg[] args = method.args;
        final String[] argNames = new String[ args.length ];
        final Class[] argTypes = new Class[ args.length ];
        for(int k=0; k < args.length; k++) {
          final RpcConfFileHandler.Module.Method.Arg arg = args[k];
          argNames[k] = arg.name;
          argTypes[k] = getTypeFromString(arg.type);
        }

        // For arguments (String, int), this looks up name(StringBuffer, AustinContext, String,
        // int) among the class's public methods and throws NoSuchMethodException if no such method
        // exists.
        final Method mtd = moduleClass.getMethod( method.name, getMethodSignature(argTypes) );

        mtds[j] = new XmlHttpMethod(mtd, argNames, argTypes);
      }

      // The module's configured name, converted to its enum, becomes the registry key used by
      // getAdapterFor.
      RpcModuleEnum moduleType = RpcModuleEnum.getEnumFromDbName( module.name );
      RpcModuleAdapter mod =  new RpcModuleAdapter( moduleType, moduleClass, mtds );

      mModules.put( moduleType, mod );
    }
  }

  public static Collection getModules() {
    return mModules.values();
  }

  public Collection getMethods() {
    return mMethods.values();
  }

  public RpcModuleEnum getType() {
    return mType;
  }

  public Class getTargetClass() {
    return mClass;
  }



  /**
   * Accepts only the exact names "String", "int" and "boolean"; any other spelling, such as
   * "Integer", throws and so aborts loading.
   */
  private static Class getTypeFromString(String paramType) {
    if ( paramType.equals("String") ) {
      return String.class;
    } else if ( paramType.equals("int") ) {
      return Integer.TYPE;
    } else if ( paramType.equals("boolean") ) {
      return Boolean.TYPE;
    } else {
      throw new AustinException( "Found invalid type: " + paramType );
    }
  }

  public RpcModuleAdapter( RpcModuleEnum type, Class c, XmlHttpMethod[] methods ) {
    if ( type == null ) {
      throw new IllegalArgumentException("got null module type");
    }
    if ( methods == null ) {
      throw new IllegalArgumentException("got null methods");
    }

    mType = type;
    mClass = c;

    // If two entries share a method name, the later one replaces the earlier.
    for(int i=0; i < methods.length; i++ ) {
      final XmlHttpMethod method = methods[i];
      mMethods.put( method.getMethod().getName(), method );
    }
  }

  public void invoke(HttpServletRequest request, StringBuffer buf, AustinContext ctx, String mtdName) throws ModuleServerException
  {
    // A ModuleServerException from converting the request parameters passes straight to the
    // caller.
    final XmlHttpMethod mtd = getMethod(mtdName);

    if ( mtd == null ) {
      logger.error( "Method [" + mtdName + "] not found in module [" + mType.db + "]" );
      throw new ModuleServerException( ModuleServerErrEnum.E_GENERIC_ENUM );
    }

    final Method m = mtd.getMethod();

    try {
      m.invoke(null, getMethodParameters( buf, ctx, mtd.getParams(request) ) );
    } catch ( IllegalAccessException e ) {
      logger.error(e);
      throw new ModuleServerException( ModuleServerErrEnum.E_GENERIC_ENUM );
    } catch ( InvocationTargetException e ) {
      // A ModuleServerException thrown by the module method is rethrown unchanged so that its own
      // error code reaches the client; anything else is logged and replaced by the generic error.
      final Throwable targetException = e.getTargetException();
      if (targetException instanceof ModuleServerException) {
        throw (ModuleServerException)targetException;
      }
      logger.error(targetException);
      throw new ModuleServerException( ModuleServerErrEnum.E_GENERIC_ENUM );
    }
  }

  /**
   * The order must match getMethodSignature: for params {"abc", 5} the result is {buf, ctx, "abc",
   * 5}.
   */
  private Object[] getMethodParameters(StringBuffer buf, AustinContext ctx, Object[] params) {

    final int extra = 2;
    final Object[] res = new Object[params.length + extra];

    res[0] = buf;
    res[1] = ctx;

    for(int i=0; i < params.length; i++ ) {
      res[extra + i] = params[i];
    }

    return res;
  }


  // every module method takes the output buffer and the context before its request parameters
  private static Class[] getMethodSignature(Class[] paramDescriptor) {

    final int extra = 2;
    final Class[] res = new Class[ paramDescriptor.length + extra ];

    res[0] = StringBuffer.class;
    res[1] = AustinContext.class;

    for(int i=0; i < paramDescriptor.length; i++ ) {
      res[extra + i] = paramDescriptor[i];
    }

    return res;
  }

  private XmlHttpMethod getMethod(String mtdName) {
    return (XmlHttpMethod)mMethods.get( mtdName );
  }


  /**
   * Returns null for a type that has no registered adapter, including a null type.
   */
  public static RpcModuleAdapter getAdapterFor( RpcModuleEnum type ) {
    return (RpcModuleAdapter)mModules.get( type );
  }

  public static void main(String [] args) {
  }
}
