package com.ibm.ccd.webapp;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.console.interfaces.IConsole;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.servlet.jsp.JspBase;

/**
 * The plainest page of an admin console (console/*): web.xml maps it once for each console, with
 * the console's class ("console"), the page it is drawn for ("page", a PAGE_OBJ_ name of
 * ResourceList, whose URL pages.xml gives) and the hidden fields its script sets besides doit
 * ("fields", kept at their request values), the web actions of its rows ("webactions", whose forms
 * and script the page writes) and the forms its script posts to the other console pages ("forms",
 * name:PAGE_OBJ_ name:field,field;...). It builds the console as its constructor asks (the user-defined log console also
 * takes the log named by udl_id), writes the console's script and its table form, and calls
 * display(), which runs the action the request asks for and lists the console's objects.
 */
public class ConsolePage extends JspBase
{
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        response.setContentType("text/html;charset=UTF-8");
        PageContext pageContext = JspFactory.getDefaultFactory().getPageContext(this, request, response, null, true, 8192, true);
        JspWriter out = pageContext.getOut();
        AustinContext ctx = (AustinContext) pageContext.getSession().getAttribute("ctx");
        if (ctx == null || !ctx.getSecurityContext().isValid())
        {
            response.sendRedirect(new AustinContext().getPageURL(ResourceList.PAGE_OBJ_ENTER_LOGIN));
            return;
        }
        try
        {
            FuzaoThread.registerJSP(getServletName());
            request = new FuzaoRequest(request);
            IConsole console = newConsole(ctx, request, out, ResourceList.getPageId(getInitParameter("page")));
            out.println("<html><head><title>" + console.getTitle() + "</title></head><body>");
            Object js = call(console, "getJS");
            if (js != null)
                out.println(js);
            console.startTableForm();
            console.display();
            out.println(console.getBackLinkParameters());
            String[] fields = StringUtils.checkString(getInitParameter("fields"), "").split(",");
            for (int i = 0; i < fields.length; i++)
                if (fields[i].length() > 0)
                    out.println("<input type=hidden name='" + fields[i] + "' value='"
                        + StringUtils.escapeForHTML(StringUtils.checkString(request.getParameter(fields[i]), "")) + "'>");
            console.endTableForm();
            Object buttons = call(console, "getButtons");
            if (buttons != null)
                out.println(buttons);
            String[] webActions = StringUtils.checkString(getInitParameter("webactions"), "").split(",");
            for (int i = 0; i < webActions.length; i++)
                if (webActions[i].length() > 0)
                    out.println(Class.forName("com.ibm.ccd.common.web.webactions.gen." + webActions[i])
                        .getMethod("getFormAndJS", new Class[] { AustinContext.class, BackLink.class })
                        .invoke(null, new Object[] { ctx, null }));
            String[] forms = StringUtils.checkString(getInitParameter("forms"), "").split(";");
            for (int i = 0; i < forms.length; i++)
            {
                if (forms[i].length() == 0)
                    continue;
                String[] form = forms[i].split(":");
                out.println("<form method=post name='" + form[0] + "' action='" + ctx.getPageURL(form[1]) + "'>");
                String[] formFields = form[2].split(",");
                for (int j = 0; j < formFields.length; j++)
                    out.println("<input type=hidden name='" + formFields[j] + "' value=''>");
                out.println("</form>");
            }
            out.println("</body></html>");
        }
        catch (Throwable e)
        {
            pageContext.handlePageException(e);
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
    }

    private IConsole newConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int page) throws Exception
    {
        Class c = Class.forName(getInitParameter("console"));
        Constructor ctor = c.getConstructors()[0];
        if (ctor.getParameterTypes().length == 5)
            return (IConsole) ctor.newInstance(new Object[] { ctx, request, out, new Integer(page),
                UserDefinedLog.getLogById(ctx, StringUtils.checkInt(request.getParameter("udl_id"), -1)) });
        return (IConsole) ctor.newInstance(new Object[] { ctx, request, out, new Integer(page) });
    }

    private static Object call(Object console, String method) throws Exception
    {
        try
        {
            Method m = console.getClass().getMethod(method, new Class[0]);
            return m.invoke(console, new Object[0]);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
    }
}
