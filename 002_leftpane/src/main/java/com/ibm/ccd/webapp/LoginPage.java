/*
 * Answers GET with the sign-in form and POST with a credential check against the security context
 * of the session, reusing a context already there or making a new one. A failed check shows the
 * form again with an error and stores nothing. A passing check renews the session id, stores the
 * context and a listener, and replies with a sign-out link.
 */
package com.ibm.ccd.webapp;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.security.LoginLogoutListener;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The log-in page (PAGE_OBJ_ENTER_LOGIN): a form of user, password and company whose post
 * validates them on the session's context, keeps that context under "ctx" as the other pages
 * read it, and binds the LoginLogoutListener that records the log-in and, when the session ends,
 * the log-out.
 */
public class LoginPage extends HttpServlet
{
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        showForm(response, "");
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        try
        {
            // The thread is registered before any work and unregistered in finally, so a refused
            // log-in or an exception still releases it.
            FuzaoThread.registerJSP("LoginPage");
            request = new FuzaoRequest(request);
            // A missing user becomes an empty string; password and company go to validate as they
            // arrive.
            String user = StringUtils.checkString(request.getParameter("user"), "");
            HttpSession session = request.getSession(true);
            AustinContext ctx = (AustinContext) session.getAttribute("ctx");
            if (ctx == null)
                ctx = new AustinContext();
            // The session id is changed only after this check passes, on the container's own
            // request. The id the browser held before signing in then stops naming this session,
            // while the session's attributes stay.
            if (!ctx.getSecurityContext().validate(user, request.getParameter("password"), request.getParameter("company")))
            {
                showForm(response, "Invalid user name, password or company.");
                return;
            }
            ((FuzaoRequest) request)._origRequest.changeSessionId();
            session.setAttribute("ctx", ctx);
            session.setAttribute(LoginLogoutListener.NAME, new LoginLogoutListener(ctx));
            response.setContentType("text/html;charset=UTF-8");
            // The user name is HTML-escaped before it is echoed back.
            response.getWriter().println("<html><body>Signed in as " + StringUtils.escapeForHTML(user)
                + ". <a href='" + ctx.getPageURL(com.ibm.ccd.common.locale.ResourceList.PAGE_OBJ_SIGN_OUT)
                + "'>Sign out</a></body></html>");
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
    }

    private static void showForm(HttpServletResponse response, String message) throws IOException
    {
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body><p>" + message + "</p><form method=post>"
            + "User <input name=user> Password <input type=password name=password>"
            + " Company <input name=company> <input type=submit value='Sign in'></form></body></html>");
    }
}
