/*
 * Stand-in for weblogic.servlet.jsp.JspBase, the WebLogic application server's base class of
 * compiled JSP pages. It lets such a page run as a plain servlet in any servlet container: every
 * request goes to the page's _jspService, and the page context and writer the page asks
 * JspFactory for come from this host's JspFactoryImpl, which this class installs as the default
 * factory (JspFactory's default is global, so a container with its own JSP engine gets it
 * overridden).
 */
package weblogic.servlet.jsp;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspFactory;

public abstract class JspBase extends HttpServlet implements HttpJspPage
{
    static
    {
        JspFactory.setDefaultFactory(new JspFactoryImpl());
    }

    public JspBase()
    {
    }

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        jspInit();
    }

    public void destroy()
    {
        jspDestroy();
        super.destroy();
    }

    public void jspInit()
    {
    }

    public void jspDestroy()
    {
    }

    /**
     * Every HTTP method goes to the page. The page never releases the page context it got, so the
     * one this thread got is released here, which flushes what the page wrote.
     */
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        try
        {
            _jspService(request, response);
        }
        finally
        {
            JspFactoryImpl.releaseCurrentPageContext();
        }
    }

    public abstract void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException;
}
