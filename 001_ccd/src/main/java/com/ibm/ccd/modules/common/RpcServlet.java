/*
 * Answers XML RPC calls: doGet forwards to doPost, which checks the session context, runs the
 * requested module method inside a database transaction, and writes an <xmlhttp> document. The
 * document contains either the method's buffered output or a single <error> element. Module and
 * method names come from the __moduleName and __methodName request parameters and are resolved
 * through RpcModuleAdapter. Output is collected in a StringBuffer and written only when no error
 * was recorded.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ModuleServerErrEnum;
import com.ibm.ccd.common.enums.gen.RpcModuleEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.HTTPUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RpcServlet extends HttpServlet
{

    public final static String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(RpcServlet.class.getName());

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
      doPost(request, response);
    }
  
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
      try{
  
        HTTPUtils.setHttpServletResponseHeadersForXML(response);
  
        // Paired with unregisterThread in the finally block, so the registration is removed even
        // when writing the response fails.
        FuzaoThread.registerJSP( getClass().getName() );
  
          ModuleServerException res = null;
  
          /* wrap the request object */
          request = new FuzaoRequest( request );
  
          StringBuffer buf = new StringBuffer();
          final AustinContext ctx = (AustinContext)request.getSession().getAttribute("ctx");
          // A missing or expired context yields the timeout error, and no module method or
          // transaction is started.
          if (ctx == null || ! ctx.getSecurityContext().isValid()) {   /* did the user time out? */
              res = new ModuleServerException( ModuleServerErrEnum.E_TIMEOUT_ENUM );
          }
          else {
              try {
                  handleActionSetup(ctx, request, buf);
              }
              /* keep this so it can be sent to the browser */
              catch (ModuleServerException e) {
                  res = e;
              }
              catch (Throwable e) {
                    // Any other failure, such as a NullPointerException for an unknown module, is
                    // logged and reported to the client only as the generic error.
                    logger.error(e);
                    res = new ModuleServerException( ModuleServerErrEnum.E_GENERIC_ENUM );
              }
          }
  
          PrintWriter out = response.getWriter();
  
          out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
          out.println( "<xmlhttp>\n" );
  
          // When an error was recorded, the buffer is dropped even if the method had already
          // written part of its output.
          if ( res != null ) {
              final com.ibm.ccd.common.enums.Enum errEnum = res.getErrEnum();
              final String desc = res.getErrDesc();
              final String errXml = res.getErrXml();
  
              // The id attribute is the enum's db value, the description is HTML-escaped into an
              // attribute, and errXml is written unescaped inside the element.
              out.print( "  <error id=\"" + errEnum.db + "\"" );
              if ( desc != null ) {
                  out.print(" d=\"" + StringUtils.escapeForHTML( desc ) + "\"");
              }
              out.println( ">" );
              if ( errXml != null ) {
                  out.print(errXml);
              }
              out.println( "</error>" );
          }
          else {
              out.println( buf );
          }
  
          out.println( "</xmlhttp>" );
  
          out.flush();
          out.close();
  
      } catch ( Throwable e ) {
        logger . error ( e ) ;
      } finally {
        FuzaoThread.unregisterThread ( ) ;
      }
    }

    private static final void handleActionSetup(AustinContext ctx, HttpServletRequest request, StringBuffer buf) throws ModuleServerException
    {
        // Set only after both handleAction and commit return; any exception, including a
        // ModuleServerException, rolls back the transaction and then propagates.
        boolean success = false;
        try {
            ctx.getDBContext().useTransaction();
            handleAction(ctx, request, buf);
            ctx.getDBContext().commit();
            success = true;
        }
        finally {
            if ( ! success ) {
                ctx.getDBContext().rollback();
            }
        }
    }

    private static final void handleAction(AustinContext ctx, HttpServletRequest request, StringBuffer buf) throws ModuleServerException
    {
        String moduleName = request.getParameter("__moduleName");
        String mtdName = request.getParameter("__methodName");

        RpcModuleEnum rpc = RpcModuleEnum.getEnumFromDbName( moduleName );
        // If the name matches no registered module, this is null and the next call throws
        // NullPointerException.
        RpcModuleAdapter moduleAdapter = RpcModuleAdapter.getAdapterFor( rpc );

        moduleAdapter.invoke(request, buf, ctx, mtdName);
    }
}
