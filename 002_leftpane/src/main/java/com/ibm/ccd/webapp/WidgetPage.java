package com.ibm.ccd.webapp;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The plainest page of a screen drawn by a stand-alone widget, such as the item data-entry screen
 * (PAGE_OBJ_ITEM_DATA_ENTRY, where ModifyItemInDataEntryScreenWA posts): web.xml gives the type of
 * its top widget ("widget"). The page takes the session's stand-alone widget of that type, named
 * after the page (a new one when the page is opened anew: only the screen's own posts carry
 * freetopwidget=false), keeps its type and name under ITEM_LOCATION_WIDGET_NAME, where the location
 * browser and the entry explorer look for the item being edited, and plugs it, which applies the
 * request (the web action's doit and ids) and renders the screen.
 */
public class WidgetPage extends HttpServlet
{
    /**
     * GET and POST take the same path, so links and the screen's own posts behave alike.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        doPost(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        AustinContext ctx = (AustinContext) request.getSession().getAttribute("ctx");
        // With no context, or one that no longer validates, the request goes to the log-in page
        // before any thread is registered.
        if (ctx == null || !ctx.getSecurityContext().isValid())
        {
            response.sendRedirect(new AustinContext().getPageURL(ResourceList.PAGE_OBJ_ENTER_LOGIN));
            return;
        }
        try
        {
            FuzaoThread.registerJSP(getServletName());
            request = new FuzaoRequest(request);
            // The type comes from the "widget" init parameter and the name from the servlet name,
            // stored in that order.
            String[] widgetName = { getInitParameter("widget"), getServletName() };
            IStandAloneWidget widget = ctx.getRenderingMgr().getExistingStandAloneWidget(widgetName[0], widgetName[1], ResourceList.PAGE_OBJ_RENDERER);
            // FREETOPWIDGET defaults to true, so a plain opening frees the kept widget; only posts
            // with freetopwidget=false keep its state.
            if (widget != null && StringUtils.checkBoolean(request.getParameter(IRenderer.FREETOPWIDGET), true))
                ctx.getRenderingMgr().freeStandAloneWidget(widget);
            widget = ctx.getRenderingMgr().getStandAloneWidget(widgetName[0], widgetName[1], ResourceList.PAGE_OBJ_RENDERER);
            // The location browser and the entry explorer read this pair to find the widget.
            request.getSession().setAttribute("ITEM_LOCATION_WIDGET_NAME", widgetName);
            response.setContentType("text/html;charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<html><body>");
            // Plug applies the request and writes the screen between the page's own html tags.
            widget.plug(request, out);
            out.println("</body></html>");
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
    }
}
