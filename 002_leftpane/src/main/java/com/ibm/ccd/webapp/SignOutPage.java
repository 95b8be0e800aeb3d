package com.ibm.ccd.webapp;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.LoginLogoutListener;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The sign-out page (PAGE_OBJ_SIGN_OUT): ends the session, whose LoginLogoutListener then records
 * the log-out as one the user asked for and cleans up the context, and goes to the log-in page.
 */
public class SignOutPage extends HttpServlet
{
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // Passing false means no session is created just to be ended.
        HttpSession session = request.getSession(false);
        if (session != null)
        {
            LoginLogoutListener listener = (LoginLogoutListener) session.getAttribute(LoginLogoutListener.NAME);
            if (listener != null)
                listener.setUserLoggedOutManually(true);
            session.invalidate();
        }
        // The session's context is gone, so a new one only builds the URL.
        response.sendRedirect(new com.ibm.ccd.common.context.AustinContext().getPageURL(ResourceList.PAGE_OBJ_ENTER_LOGIN));
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // A post signs out the same way.
        doGet(request, response);
    }
}
