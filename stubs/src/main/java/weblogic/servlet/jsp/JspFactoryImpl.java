/*
 * Part of the stand-in for the WebLogic application server's JSP host (see JspBase): the
 * JspFactory that hands compiled pages a PageContextImpl whose writer is a JspWriterImpl, the types
 * the pages cast them to. The page context a thread got is kept until JspBase releases it.
 */
package weblogic.servlet.jsp;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

public class JspFactoryImpl extends JspFactory
{
    private static final String SPECIFICATION_VERSION = "2.1";

    private static final ThreadLocal<PageContextImpl> s_current = new ThreadLocal<PageContextImpl>();

    public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response,
                                      String errorPageURL, boolean needsSession, int bufferSize, boolean autoflush)
    {
        PageContextImpl pageContext = new PageContextImpl();
        pageContext.initialize(servlet, request, response, errorPageURL, needsSession, bufferSize, autoflush);
        s_current.set(pageContext);
        return pageContext;
    }

    public void releasePageContext(PageContext pageContext)
    {
        if (pageContext == null)
            return;
        if (s_current.get() == pageContext)
            s_current.remove();
        pageContext.release();
    }

    public JspEngineInfo getEngineInfo()
    {
        return new JspEngineInfo()
        {
            public String getSpecificationVersion()
            {
                return SPECIFICATION_VERSION;
            }
        };
    }

    /**
     * This host has no expression language engine.
     */
    public JspApplicationContext getJspApplicationContext(ServletContext context)
    {
        throw new UnsupportedOperationException("no expression language support in this JSP host");
    }

    /**
     * Releases the page context the current thread got and has not released yet, if any.
     */
    static void releaseCurrentPageContext()
    {
        PageContextImpl pageContext = s_current.get();
        if (pageContext != null)
        {
            s_current.remove();
            pageContext.release();
        }
    }
}
