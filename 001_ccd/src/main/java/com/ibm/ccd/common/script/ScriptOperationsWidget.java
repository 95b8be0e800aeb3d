package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * operations on a widget
 * 
 */
public class ScriptOperationsWidget {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Build a widget
     * 
     * @param hmContext
     * @param sType
     * @param sName
     * @param rend
     * @param thisWidget
     * @param ctx
     * @return the widget
     */
    public static Object buildWidget(HashMap hmContext, String sType,
            String sName, IRenderer rend, IWidget thisWidget,
            AustinContext ctx, HttpServletRequest request) {
        // Without a parent widget a stand-alone widget is created and both rend and request go
        // unused. With a parent, the name is resolved against the parent's absolute path, so the
        // new widget is placed under it.
        if (null == thisWidget)
            return ctx.getRenderingMgr().getNewStandAloneWidget(sType, sName,
                    ResourceList.PAGE_OBJ_INVOKER);
        return rend.getWidgetsManager().getNewWidget(sType,
                thisWidget.computeAbsolutePath(sName), thisWidget);
    }

    /**
     * Pull property from source widget
     * 
     * @param hmContext
     * @param sDestProperty
     * @param oSrcWidget
     * @param sSrcWidgetProperty
     * @param thisWidget
     * @return null
     */
    public static Object pullPropertyFromWidget(HashMap hmContext, String sDestProperty, Object oSrcWidget, String sSrcWidgetProperty,
            AbstractWidget thisWidget) {
        // The source may be named by a String or given as an IWidget. Any other type, including
        // null, is silently ignored.
        if (oSrcWidget instanceof String)
            thisWidget.pullPropertyFromWidget(new IWidget.PropertyName(sDestProperty),
                    new IWidget.PropertyName((String)oSrcWidget),
                    new IWidget.PropertyName(sSrcWidgetProperty));
        else if (oSrcWidget instanceof IWidget)
            thisWidget.pullPropertyFromWidget(new IWidget.PropertyName(sDestProperty),
                    (IWidget)oSrcWidget, new IWidget.PropertyName(sSrcWidgetProperty));
        return null;
    }

    /**
     * Push property to dest widget
     * 
     * @param hmContext
     * @param sSrcProperty
     * @param oDestWidget
     * @param sDestWidgetProperty
     * @param thisWidget
     * @return null
     */
    public static Object pushPropertyToWidget(HashMap hmContext, String sSrcProperty, Object oDestWidget, String sDestWidgetProperty,
            AbstractWidget thisWidget) {
        // Mirrors pullPropertyFromWidget. A destination that is neither String nor IWidget is
        // ignored without error.
        if (oDestWidget instanceof String)
            thisWidget.pushPropertyToWidget(new IWidget.PropertyName(sSrcProperty),
                    new IWidget.PropertyName((String)oDestWidget),
                    new IWidget.PropertyName(sDestWidgetProperty));
        else if (oDestWidget instanceof IWidget)
            thisWidget.pushPropertyToWidget(new IWidget.PropertyName(sSrcProperty),
                    (IWidget)oDestWidget, new IWidget.PropertyName(sDestWidgetProperty));
        return null;
    }

    /**
     * Get a property from a widget
     * 
     * @param hmContext
     * @param oWidget
     * @param sPropertyName
     * @return the property value
     */
    public static Object getWidgetProperty(HashMap hmContext, Object oWidget,
            String sPropertyName) {
        // A stand-alone widget is unwrapped to its top widget so properties go to the rendered
        // widget. Any other non-IWidget object throws ClassCastException.
        IWidget widget = oWidget instanceof IStandAloneWidget ? ((IStandAloneWidget)oWidget)
                .getTopWidget()
                : (IWidget)oWidget;
        return widget.getProperty(new IWidget.PropertyName(sPropertyName));
    }

    /**
     * Set a property to the widget
     * 
     * @param hmContext
     * @param oWidget
     * @param sPropertyName
     * @param oValue
     * @return null
     */
    public static Object setWidgetProperty(HashMap hmContext, Object oWidget,
            String sPropertyName, Object oValue) {
        IWidget widget = oWidget instanceof IStandAloneWidget ? ((IStandAloneWidget)oWidget).getTopWidget()
                : (IWidget)oWidget;
        widget.setProperty(new IWidget.PropertyName(sPropertyName), oValue);
        return null;
    }

    /**
     * Render widget
     * 
     * @param hmContext
     * @param oWidget
     * @param out
     * @param request
     * @param thisWidget
     * @return null
     */
    public static Object renderWidget(HashMap hmContext, Object oWidget,
            Writer out, HttpServletRequest request, IWidget thisWidget) {
        // Stand-alone widgets are plugged using the request, while plain widgets render directly
        // into out with thisWidget as their parent.
        if (oWidget instanceof IStandAloneWidget)
            ((IStandAloneWidget)oWidget).plug(request, out);
        else
            ((IWidget)oWidget).render(out, thisWidget);
        return null;
    }

    /**
     * invalidate widget
     * 
     * @param hmContext
     * @param thisWidget
     * @return null
     */
    public static Object invalidate(HashMap hmContext, IWidget thisWidget) {
    	thisWidget.invalidate();
    	return null;
    }

    /**
     * This is the Log Manager.
     */
    private static Logger logger = Logger
            .getLogger(ScriptOperationsWidget.class.getName());
}
