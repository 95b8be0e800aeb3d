/*
 * Stand-in for weblogic.servlet.jsp.PageContextImpl, the WebLogic application server's page
 * context, as handed out by this host's JspFactoryImpl (see JspBase). It keeps the four attribute
 * scopes, gives the page a JspWriterImpl over the response, forwards and includes through the
 * request dispatcher, and rethrows page exceptions to the servlet container after dropping any
 * output not yet sent (this host has no error pages).
 */
package weblogic.servlet.jsp;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

/**
 * initialize sets the request, response, servlet and writer, and release drops them again, so the
 * methods that use them need initialize first. Page-scope attributes live in this instance's own
 * map, while the other three scopes pass through to the request, the session and the servlet
 * context. A session is created only when needsSession is set; otherwise getSession looks up an
 * existing one without creating it, and session-scope calls throw IllegalStateException when there
 * is none.
 */
public class PageContextImpl extends PageContext
{
    private Servlet m_servlet;
    private ServletRequest m_request;
    private ServletResponse m_response;
    private HttpSession m_session;
    private JspWriterImpl m_out;
    private final Map<String, Object> m_pageAttributes = new HashMap<String, Object>();

    public PageContextImpl()
    {
    }

    public void initialize(Servlet servlet, ServletRequest request, ServletResponse response, String errorPageURL,
                           boolean needsSession, int bufferSize, boolean autoFlush)
    {
        m_servlet = servlet;
        m_request = request;
        m_response = response;
        if (needsSession && request instanceof HttpServletRequest)
            m_session = ((HttpServletRequest) request).getSession(true);
        m_out = new JspWriterImpl(response, bufferSize, autoFlush);
        m_pageAttributes.clear();
    }

    /**
     * Sends what the page wrote and not yet sent, and forgets the request. After a page exception
     * nothing is left to send, so the response stays uncommitted for the container's error reply.
     */
    public void release()
    {
        try
        {
            if (m_out != null && !m_out.isClosed())
                m_out.flushBuffer();
        }
        catch (IOException e)
        {
            // the client went away: nothing is left to send it
        }
        m_out = null;
        m_servlet = null;
        m_request = null;
        m_response = null;
        m_session = null;
        m_pageAttributes.clear();
    }

    public HttpSession getSession()
    {
        if (m_session == null && m_request instanceof HttpServletRequest)
            m_session = ((HttpServletRequest) m_request).getSession(false);
        return m_session;
    }

    public Object getPage()
    {
        return m_servlet;
    }

    public ServletRequest getRequest()
    {
        return m_request;
    }

    public ServletResponse getResponse()
    {
        return m_response;
    }

    public Exception getException()
    {
        Object exception = m_request.getAttribute(EXCEPTION);
        if (exception instanceof Exception)
            return (Exception) exception;
        if (exception instanceof Throwable)
            return new ServletException((Throwable) exception);
        return null;
    }

    public ServletConfig getServletConfig()
    {
        return m_servlet.getServletConfig();
    }

    public ServletContext getServletContext()
    {
        return getServletConfig().getServletContext();
    }

    public JspWriter getOut()
    {
        return m_out;
    }

    /**
     * Once any output has been sent, m_out.clear() throws IOException here before the dispatcher
     * is reached, whereas PageContext.forward throws IllegalStateException when the response can
     * no longer be forwarded.
     */
    public void forward(String relativeUrlPath) throws ServletException, IOException
    {
        m_out.clear();
        dispatcher(relativeUrlPath).forward(m_request, m_response);
    }

    public void include(String relativeUrlPath) throws ServletException, IOException
    {
        include(relativeUrlPath, true);
    }

    /**
     * In this stub the flush argument is ignored and the writer is always flushed first, unlike
     * PageContext, which flushes before the include only when flush is true.
     */
    public void include(String relativeUrlPath, boolean flush) throws ServletException, IOException
    {
        // the included resource writes to the response itself, so what this page wrote goes first
        m_out.flush();
        dispatcher(relativeUrlPath).include(m_request, m_response);
    }

    private RequestDispatcher dispatcher(String path) throws ServletException
    {
        RequestDispatcher dispatcher = m_request.getRequestDispatcher(path);
        if (dispatcher == null)
            throw new ServletException("no resource at " + path);
        return dispatcher;
    }

    public void handlePageException(Exception e) throws ServletException, IOException
    {
        handlePageException((Throwable) e);
    }

    /**
     * Drops the output not yet sent and rethrows, so the servlet container reports the error.
     */
    public void handlePageException(Throwable t) throws ServletException, IOException
    {
        if (t == null)
            throw new NullPointerException("null Throwable");
        if (m_out != null)
            m_out.clearBuffer();
        if (t instanceof IOException)
            throw (IOException) t;
        if (t instanceof ServletException)
            throw (ServletException) t;
        if (t instanceof RuntimeException)
            throw (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        throw new ServletException(t);
    }

    public void setAttribute(String name, Object value)
    {
        setAttribute(name, value, PAGE_SCOPE);
    }

    public void setAttribute(String name, Object value, int scope)
    {
        if (name == null)
            throw new NullPointerException("null attribute name");
        if (value == null)
        {
            removeAttribute(name, scope);
            return;
        }
        switch (scope)
        {
            case PAGE_SCOPE:
                m_pageAttributes.put(name, value);
                break;
            case REQUEST_SCOPE:
                m_request.setAttribute(name, value);
                break;
            case SESSION_SCOPE:
                sessionForScope().setAttribute(name, value);
                break;
            case APPLICATION_SCOPE:
                getServletContext().setAttribute(name, value);
                break;
            default:
                throw new IllegalArgumentException("invalid scope " + scope);
        }
    }

    public Object getAttribute(String name)
    {
        return getAttribute(name, PAGE_SCOPE);
    }

    public Object getAttribute(String name, int scope)
    {
        if (name == null)
            throw new NullPointerException("null attribute name");
        switch (scope)
        {
            case PAGE_SCOPE:
                return m_pageAttributes.get(name);
            case REQUEST_SCOPE:
                return m_request.getAttribute(name);
            case SESSION_SCOPE:
                return sessionForScope().getAttribute(name);
            case APPLICATION_SCOPE:
                return getServletContext().getAttribute(name);
            default:
                throw new IllegalArgumentException("invalid scope " + scope);
        }
    }

    public Object findAttribute(String name)
    {
        int scope = getAttributesScope(name);
        return scope == 0 ? null : getAttribute(name, scope);
    }

    public void removeAttribute(String name)
    {
        m_pageAttributes.remove(name);
        m_request.removeAttribute(name);
        if (getSession() != null)
            getSession().removeAttribute(name);
        getServletContext().removeAttribute(name);
    }

    public void removeAttribute(String name, int scope)
    {
        switch (scope)
        {
            case PAGE_SCOPE:
                m_pageAttributes.remove(name);
                break;
            case REQUEST_SCOPE:
                m_request.removeAttribute(name);
                break;
            case SESSION_SCOPE:
                sessionForScope().removeAttribute(name);
                break;
            case APPLICATION_SCOPE:
                getServletContext().removeAttribute(name);
                break;
            default:
                throw new IllegalArgumentException("invalid scope " + scope);
        }
    }

    /**
     * @return the first scope, from page to application, that holds name, or 0
     */
    public int getAttributesScope(String name)
    {
        if (name == null)
            throw new NullPointerException("null attribute name");
        if (m_pageAttributes.containsKey(name))
            return PAGE_SCOPE;
        if (m_request.getAttribute(name) != null)
            return REQUEST_SCOPE;
        if (getSession() != null && getSession().getAttribute(name) != null)
            return SESSION_SCOPE;
        if (getServletContext().getAttribute(name) != null)
            return APPLICATION_SCOPE;
        return 0;
    }

    public Enumeration getAttributeNamesInScope(int scope)
    {
        switch (scope)
        {
            case PAGE_SCOPE:
                return Collections.enumeration(m_pageAttributes.keySet());
            case REQUEST_SCOPE:
                return m_request.getAttributeNames();
            case SESSION_SCOPE:
                return sessionForScope().getAttributeNames();
            case APPLICATION_SCOPE:
                return getServletContext().getAttributeNames();
            default:
                throw new IllegalArgumentException("invalid scope " + scope);
        }
    }

    private HttpSession sessionForScope()
    {
        HttpSession session = getSession();
        if (session == null)
            throw new IllegalStateException("the page has no session");
        return session;
    }

    /**
     * This host has no expression language engine.
     */
    public ExpressionEvaluator getExpressionEvaluator()
    {
        throw new UnsupportedOperationException("no expression language support in this JSP host");
    }

    public VariableResolver getVariableResolver()
    {
        throw new UnsupportedOperationException("no expression language support in this JSP host");
    }

    public ELContext getELContext()
    {
        throw new UnsupportedOperationException("no expression language support in this JSP host");
    }
}
