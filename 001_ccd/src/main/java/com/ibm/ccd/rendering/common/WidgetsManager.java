package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.interfaces.IWidgetsManager;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ScriptedWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Keeps one widget per path and the queue of property changes waiting for async listeners. Its
 * collections are unsynchronized, so it is meant for one thread at a time.
 */
public class WidgetsManager implements IWidgetsManager
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(WidgetsManager.class.getName());

    //PRIVATE
    private AustinContext m_ctx = null;
    private IRenderer m_rend = null;
    /**
     * Maps a widget path string to its IWidget. A path holds at most one widget, and a later
     * registration replaces the earlier one.
     */
    private HashMap m_hmPathsWidgets = new HashMap();

    protected ArrayList m_alModifiedPaths = new ArrayList();

    /**
     * Pending WidgetProperty entries in the order they were registered. Duplicates are kept, so a
     * listener can be notified more than once for one property.
     */
    LinkedList m_asyncNotificationList = new LinkedList();

    /**
     * Pairs a widget with the name of a changed property. Widgets are compared by identity, while
     * property names are compared with equals().
     */
    class WidgetProperty
    {
        IWidget m_widget;
        IWidget.IPropertyName m_propertyName;
        WidgetProperty(IWidget widget, IWidget.IPropertyName propertyName)
        {
            m_widget = widget;
            m_propertyName = propertyName;
        }
        /**
         * This stays consistent with equals() as long as the widget's own hashCode() is consistent
         * with identity.
         */
        public int hashCode() { return m_widget.hashCode() + m_propertyName.hashCode(); }
        public boolean
            equals(Object o)
        {
            if (!(o instanceof WidgetProperty))
                return false;
            WidgetProperty wp = (WidgetProperty) o;
            return m_widget == wp.m_widget && m_propertyName.equals(wp.m_propertyName);
        }
    }

    //PUBLIC
    public WidgetsManager(AustinContext ctx, IRenderer rend)
    {
        m_ctx = ctx;
        m_rend = rend;
    }

    /**
     * Looks up the widget registered at the given path.
     * 
     * @return the existing widget or null.
     */
    public IWidget getExistingWidget(String sWidgetPath)
    {
        IWidget widget = (IWidget) m_hmPathsWidgets.get(sWidgetPath);
        return widget;
    }

    /**
     * Any widget already at the path is deleted before the new one is registered. A null widget
     * therefore only clears the path.
     */
    public void
        registerNewWidget(IWidget widget, String sType, String sWidgetPath, IWidget builtParentWidget)
    {
        deleteWidgets(sWidgetPath);
        if (null != widget)
        {
            // associate the type
            ((AbstractWidget) widget).setWidgetType(sType);
            // register the widget path
            m_hmPathsWidgets.put(sWidgetPath, widget);
            // init() runs after the map entry exists, so the widget can already be found by its
            // own path during initialisation.
            widget.init(m_ctx, m_rend, sWidgetPath, builtParentWidget);
        }
    }

    /**
     * Tries a native class first and falls back to a ScriptedWidget when the class cannot be
     * instantiated. Because of the fallback, the result is never null.
     */
    public IWidget getNewWidget(String sType, String sWidgetPath, IWidget builtParentWidget)
    {
        IWidget widget = null;
        //Delete any widget already registered at the path.
        deleteWidgets(sWidgetPath);

        // The widget is always null at this point, so the native lookup always runs.
        if (null == widget)
            widget = getNewNativeWidget(sType, sWidgetPath, builtParentWidget);
        if (null == widget)
            widget = getNewScriptedWidget(sType, sWidgetPath, builtParentWidget);
        return widget;
    }

    public IWidget
        getWidget(String sType, String sWidgetPath, IWidget builtParentWidget)
    {
        IWidget widget = null;

        /*
         * Try first to get an existing widget at this path.
         */
        widget = getExistingWidget(sWidgetPath);

        /*
         * If the type does not match, we
         * will will build another widget at the same path.
         */
        if (null != widget && !widget.getWidgetType().equals(sType))
            widget = null;

        /*
         * If we did not find a valid widget in the cache
         * then we need to build it.
         */
        if (null == widget)
            widget = getNewWidget(sType, sWidgetPath, builtParentWidget);

        // Returns the cached widget only when its type string equals sType. Otherwise a fresh
        // widget replaces it at the same path.
        return widget;
    }

    public Set
        getWidgetsPaths()
    {
        // This is the live key set of the map, so registering or removing widgets changes what
        // callers see.
        return m_hmPathsWidgets.keySet();
    }

    public IWidget
        getWidgetOwningPath(String sPath)
    {
        // Only absolute paths are resolved. A relative path yields null, and an empty string
        // throws StringIndexOutOfBoundsException.
        if (sPath.charAt(0) == '/')
        {
            String sWidgetPath;
            // intent of following fragment is to find first enclosing ancestor widget
            // and return it. The conceptual path and sWidgetPath string are the same.
            // eg. given the path /a/b/c/a1 where c is a being a widget and a1 being a standard text
            // component ie. leaf widget we expect to get back the widget associated
            // with the path /a/b/c
            for (sWidgetPath = sPath; ; sWidgetPath = StringUtils.concatPath("/", StringUtils.getParentPath(sWidgetPath)))
            {
                // break conditions
                if (m_hmPathsWidgets.containsKey(sWidgetPath))
                    break;
                    // stop at the root of the tree
                    if (sWidgetPath.equals("/"))
                        break;
            }
            // Returns null when no ancestor up to "/" is registered. The result comes from the
            // map, so it is never a non-matching widget.
            return (IWidget) m_hmPathsWidgets.get(sWidgetPath);
        }
        return null;
    }

    /**
     * The map entry is not removed here. The path stays mapped unless widget.delete() calls
     * unregisterWidgetPath.
     */
    public void
        deleteWidgets(String sPathToDelete)
    {
        // delete the widget registered at this path, if any
        IWidget widgetToDelete = getExistingWidget(sPathToDelete);
        if (widgetToDelete != null)
            widgetToDelete.delete();
    }

    public void
        notifyAsyncListeners()
    {
        // Loops until the queue stays empty, because a listener may register further changes while
        // it is being notified. Those changes are handled in the next pass.
        while (!m_asyncNotificationList.isEmpty())
        {
            // Works on a copy so that listeners can add to the live queue without a
            // ConcurrentModificationException.
            List clonedAsyncList = (List) m_asyncNotificationList.clone();
            m_asyncNotificationList.clear();
            Iterator iterator = clonedAsyncList.iterator();
            while (iterator.hasNext())
            {
                WidgetProperty widgetProperty = (WidgetProperty) iterator.next();
                widgetProperty.m_widget.notifyAsyncListeners(widgetProperty.m_propertyName);
            }
        }
    }

    public void
        unregisterWidgetPath(String widgetPath)
    {
        m_hmPathsWidgets.remove(widgetPath);
    }

    public void
        clearChanged()
    {
        m_asyncNotificationList.clear();
    }

    public void
        registerPropertyChanged(AbstractWidget speaker, IWidget.IPropertyName pn)
    {
        WidgetProperty wp = new WidgetProperty(speaker, pn);
        m_asyncNotificationList.add(wp);
    }

    public static void
        setPropertyOfWidgetsInCollection(Collection collection, IWidget.IPropertyName pn, Object oValue)
    {
        setPropertyOfWidgetsInCollection(collection, pn, oValue, IWidget.AUTO);
    }

    /**
     * Every element must be an IWidget, or a ClassCastException stops the loop partway through.
     */
    public static void
        setPropertyOfWidgetsInCollection(Collection collection, IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
    {
        Iterator i = collection.iterator();
        while (i.hasNext())
        {
            IWidget w = (IWidget) i.next();
            w.setProperty(pn, oValue, f);
        }
    }

    /**
     * Every element must be an AbstractWidget. If delete() changes the collection being iterated,
     * the iterator fails.
     */
    public static void
        freeWidgetsInCollection(Collection collection)
    {
        Iterator i = collection.iterator();
        while (i.hasNext())
        {
            AbstractWidget w = (AbstractWidget) i.next();
            w.delete();
        }
    }

    //PRIVATE

    /**
    * The conventions for type are component/name
    * @param sType the widget type
    * @return the fully qualified class name of the native widget
    */
    private String
        getClassNameFromType(String sType)
    {
        String sRet;
        // Example: the type "rendering/TextBoxWidget" becomes
        // "com.ibm.ccd.rendering.widgets.TextBoxWidget". A type without "/" throws
        // StringIndexOutOfBoundsException.
        sRet = "com.ibm.ccd." + sType.substring(0, sType.indexOf("/")) + ".widgets";
        sRet += StringUtils.replaceString(sType.substring(sType.indexOf("/")), "/", ".");
        return sRet;
    }

    /**
     * Builds a scripted widget of the given type and registers it at the path.
     * 
     * @param sType the widget type
     * @return the new scripted widget.
     */
    private IWidget
        getNewScriptedWidget(String sType, String sWidgetPath, IWidget builtParentWidget)
    {
        IWidget widget = null;
        widget = new ScriptedWidget(sType);
        ((AbstractWidget) widget).setWidgetType(sType);
        // register the widget path
        m_hmPathsWidgets.put(sWidgetPath, widget);
        widget.init(m_ctx, m_rend, sWidgetPath, builtParentWidget);
        return widget;
    }

    private IWidget
        getNewNativeWidget(String sType, String sWidgetPath, IWidget builtParentWidget)
    {
        IWidget widget = null;
        try
        {
            // A missing class or a failed constructor is caught here, and the result becomes null.
            // Creation then falls back to a scripted widget.
            widget = (IWidget) Class.forName(getClassNameFromType(sType)).newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error("getNewNativeWidget Exception instantiating native widget=" + e);
            widget = null;
        }
        if (null != widget)
        {
            // associate the type
            ((AbstractWidget) widget).setWidgetType(sType);
            // register the widget path
            m_hmPathsWidgets.put(sWidgetPath, widget);
            widget.init(m_ctx, m_rend, sWidgetPath, builtParentWidget);
        }
        return widget;
    }

    /**
     * Lists registered paths and modified paths, for debugging.
     */
    public String
        toString()
    {
        StringBuffer sb = new StringBuffer();
        Iterator i;
        sb.append("\nm_hmPathsWidgets:\n");
        for (i = m_hmPathsWidgets.keySet().iterator(); i.hasNext();)
            sb.append("[" + i.next() + "]");
        sb.append("\nm_alModifiedPaths:\n");
        for (i = m_alModifiedPaths.iterator(); i.hasNext();)
            sb.append("[" + i.next() + "]");
        return sb.toString();
    }
}
