/*
 * Defines the contract every rendering widget meets, plus small value types that name widgets and
 * properties. A widget is initialised with a context, renderer, path and parent, then holds named
 * properties read through typed getters and written through setters that may carry a flag. Widgets
 * listen to each other's properties synchronously or asynchronously, map property names to
 * absolute paths and back, render themselves and their per-type output, track invalidation and the
 * children rendered under them, and expose their renderer, top widget and listener links.
 */
package com.ibm.ccd.rendering.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface IWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// renderForType 
    static final String RENDER_FOR_TYPE_PREFIX = "/__renderForType/";

    /**
     * Flags are told apart only by the int each one wraps; what each value does is left to the
     * implementing widget.
     */
    static final ISetPropertyFlag FORCE = new SetPropertyFlag(2);
	static final ISetPropertyFlag AUTO = new SetPropertyFlag(0);
    static final ISetPropertyFlag CANCEL = new SetPropertyFlag(-2);

    public static class SetPropertyFlag implements ISetPropertyFlag {
        public int value;
        public SetPropertyFlag(int v) { value = v; }
        public int value() { return value; }
    }

    // allow quick checks on the type being the same
    static interface IWidgetName {
        public String getName();
        public String getType();
    }

    static class WidgetName implements IWidgetName {
		/**
		 * if true, means we'll use long (and easy to read) names for widget paths rather then short (more efficient) names
		 */
		private static final boolean USE_LONG_WIDGET_NAMES = StringUtils.checkString(Configuration.getValue("debug_use_long_widget_names"), "false").equals("true");

        protected String m_sName;
        protected String m_sType;
        /**
         * Derives a child name by appending the suffix to the base name and keeping the base type,
         * so name "grid" with suffix "_c" gives "grid_c".
         */
        public WidgetName(IWidgetName wn, String sSuffix) {
            m_sName = wn.getName() + sSuffix;
            m_sType = wn.getType();
        }
        /**
         * The long name is kept only when the debug_use_long_widget_names setting reads "true";
         * otherwise getName and toString return the abbreviated name.
         */
        public WidgetName(String sName, String sAbbrvName, String sType) {
			m_sName = (USE_LONG_WIDGET_NAMES) ? sName : sAbbrvName;
            m_sType = sType;
        }
        public String getName() { return m_sName; }
        public String getType() { return m_sType; }
        public String toString() { return m_sName; }
    }

    static interface IPropertyName {
        public String getName();
    }

    static class PropertyName implements IPropertyName {
        protected String m_sName;
        /**
         * Builds a nested property name by joining the parent name and the suffix with
         * StringUtils.concatPath.
         */
        public PropertyName(IPropertyName pn, String sSuffix) {
            m_sName = StringUtils.concatPath(pn.getName(), sSuffix);
        }
        public PropertyName(String sName) { m_sName = sName; }
        public String getName() { return m_sName; }
        public String toString() { return m_sName; }
        /**
         * The hash comes from the bare name string. equals below compares the name with another
         * IPropertyName's name or with any other object directly, so
         * PropertyName("clicked").equals("clicked") is true; a null name matches only a null
         * argument.
         */
        public int hashCode() { return m_sName.hashCode(); }
        public boolean equals(Object o) 
        {
             return 
                (   m_sName != null && 
                    m_sName.equals(o instanceof IPropertyName ? ((IPropertyName)o).getName() : o ) 
                ) 
                || 
                (   o == null &&
                    m_sName == null
                );
        }
    }

    static interface ISetPropertyFlag {
        public int value();
    }

    // ====
    // methods for widgets init and setup
	void init(AustinContext co, IRenderer r, String sPath, IWidget parent);

    // ====
    // methods to read and write properties
    Set getPropertyNames();
    Object getProperty(IPropertyName pn);
	int getPropertyAsInt(IPropertyName pn);
	int getPropertyAsInt(IPropertyName pn, int defaultValue);
	boolean getPropertyAsBoolean(IPropertyName pn);
	String getPropertyAsString(IPropertyName pn);
    public void setProperty(IPropertyName pn, boolean bValue, ISetPropertyFlag f);
    public void setProperty(IPropertyName pn, int nValue, ISetPropertyFlag f);
	public void setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f);
    public void setProperty(IPropertyName pn, boolean bValue);
    public void setProperty(IPropertyName pn, int nValue);
	public void setProperty(IPropertyName pn, Object oValue);

    // ====
    // methods to set, remove and perform listeners
    public void addAsyncListenerForProperty(IWidget listener, IPropertyName pn);
    public void addSyncListener(IWidget listener);
    public void addSyncListenerForProperty(IWidget listener, IPropertyName pn);
    /**
     * Receives an absolute path. The button widget maps that path back with computeRelativePath
     * and compares the result with a property name.
     */
    public void onchange(String sPath);

    // ====
    // APIs to facilitate path decoding and encoding
    public String computeAbsolutePath(IWidgetName wn);
    /**
     * Absolute paths name the hidden form fields written during rendering, so a submitted field
     * can be mapped back to its property.
     */
    public String computeAbsolutePath(IPropertyName pn);
    public String computeAbsolutePath(String sPath);
    public IPropertyName computeRelativePath(String sAbsolutePath);
    public IWidget getSubWidget(IWidgetName wn);

    // ====
    // rendering APIs
    public void render(Writer out, IWidget parent);
    /**
     * Writes output shared by all widgets of one type; the button widget uses it to include its
     * script files.
     */
    void renderForType(Writer out);

    // ====
    // render status API
    public boolean hasFailed();
    public boolean isInvalidated();
    /**
     * The button widget invalidates on every property set, and the back button widget does so when
     * its back link changes.
     */
    public void invalidate();

    // ====
    // API to set up the parent-child render-time APIs
    public void clearChildrenRenderedWidgets();
    public void addChildRenderedWidget(IWidget child);
    public ArrayList getChildrenRenderedWidgets();

    // packaged routines giving imediate access to internal data
    public String getWidgetType();
    public String getWidgetTypeForRendering();
    public String getWidgetPath();
    public IRenderer getRenderer();
    public IWidget getTopWidget();
    public String getSpanId();
    public Collection getWidgetsListeningToMe();
    public Collection getWidgetsSpeakingToMe();

    // misc internal APIs
    public int getBuiltWidgetDepth();
    public void notifyAsyncListeners(IPropertyName changedPn);
    void delete();
}
