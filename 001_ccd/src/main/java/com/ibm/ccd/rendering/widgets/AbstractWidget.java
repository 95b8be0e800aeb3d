package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base widget support class which only deals with the event
 * dispatching/registering/connecting of the widget.
 *
 * The sub-classes deal with the actual widget rendering and behavior.
 */
public abstract class AbstractWidget implements IWidget
{

    public final static String copyright = "Licensed Material - Property of Acme Software , 5724-I68." + " Copyright Acme Software 2000, 2007 - All Rights Reserved."
                    + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by"
                    + " GSA ADP Schedule Contract with Acme Software.";

    private static final boolean B_DEBUG = false;
    /**
     * Profiling is on only when the configured depth is 5 or more; a missing or non-numeric value
     * gives -1, which keeps it off.
     */
    private static final boolean COLLECT_PROFILING_INFO = StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1) >= 5;

    private static Logger logger = Logger.getLogger(AbstractWidget.class.getName());

    // Errors management
    // -----------------
    protected boolean m_bFailed = false;
    protected Throwable m_tFailure = null;

    protected AustinContext m_ctx = null;
    //
    protected IRenderer     m_rend                    = null;
    protected String        m_sWidgetPath             = null;
    protected String        m_sWidgetType             = null;
    protected String        m_sWidgetDesc             = null;
    protected HashMap       m_hmProperties            = new HashMap();
    // --- invalidation flag
    protected boolean       m_bInvalidated            = true;
    // --- tells the framework to wrap this widget in a span when rendering
    protected boolean       m_bWrapInSpan             = true;
    // --- list of widgets which were rendered during the rendering of this widget
    protected ArrayList     m_renderedChildWidgets     = new ArrayList();
    // --- list of children build using buildWidget()
    protected ArrayList     m_builtChildWidgets		= new ArrayList();
    // --- used by pullPropertyFromWidget()
    protected HashMap       m_hmWidgetsPulledFrom     = new HashMap(); // key = source widget or name of the property holding it; value = hashmap of src->dst property names
    // --- used by pushPropertyToWidget()
    protected HashMap       m_hmWidgetsPushedTo       = new HashMap(); // key = destination widget or name of the property holding it; value = hashmap of src->dst property names
    protected HashMap       m_hmPropertiesPushed      = new HashMap(); // key = property name; value = hashmap of widget->dest property names

    Map m_propertyToSyncListeners  = new HashMap();   
    Map m_propertyToAsyncListeners = new HashMap();   
    Map m_syncSpeakersToProperties  = new HashMap();   
    Map m_asyncSpeakersToProperties = new HashMap();   

    private static int _SEQ = 0;
    private static final IPropertyName ALL_PROPERTIES = new PropertyName("ALL_PROPERTIES"); 
    private AbstractWidget m_builtParentWidget;
	private int m_builtWidgetDepth;

    // ***********************
    // component
    // ***********************
    // --- initializes the widget ONCE
    public final void init(AustinContext ctx, IRenderer rend, String sWidgetPath, IWidget builtParentWidget)
    {
        m_sWidgetPath = sWidgetPath;
        m_ctx = ctx;
        m_rend = rend;
        // The cast requires any built parent to be an AbstractWidget; a null parent is allowed and
        // marks a root.
        m_builtParentWidget = (AbstractWidget) builtParentWidget;

        try
        {
            _init();
        }
        catch (Throwable t)
        {
            error("      [init] " + m_sWidgetPath, t);
            recordFailure(t);
            System.out.println("t is [" + t + "]");
        }
        
        // The depth is the number of "/" in the path, e.g. "/a/b" gives 2. It is computed after
        // _init(), so it is not yet available inside _init().
        m_builtWidgetDepth = StringUtils.countOccurences(sWidgetPath, "/");
    }

    // *********************************
    // --- change the framework.
    public final void setAustinContext(AustinContext ctx)
    {
        m_ctx = ctx;
    }

    // **********************************
    // --- indicate that a property has changed
    // we need this because every widget is also the listener of itself. thus
    // what it needs to do is call setProperty() on itself
    // --- sModifiedPath = the absolute path of the modified property
    public final void onchange(String sModifiedPath)
    {
        // A failed widget ignores changes for good; m_bFailed is never reset in this class.
        if (hasFailed()  == true) {return;}
        if (isRightWidget()) m_ctx.getPerfLog().beginIteration("AbstractWidget::onchange::type="+m_sWidgetType);
        try
        {
            onchangePull(sModifiedPath);
            _onchange(sModifiedPath);
        }
        catch (Throwable t)
        {
            error("      [onchange] " + m_sWidgetPath, t);
            recordFailure(t);
        }
        finally
        {
            if (isRightWidget()) m_ctx.getPerfLog().endIteration("AbstractWidget::onchange::type="+m_sWidgetType);
        }
    }

    // ********************************
    // --- render for all the widgets of this type
    public final void renderForType(Writer out)
    {
        if (hasFailed()  == true) {return;}
        try
        {
            // buffer the output so that the span is only written when something was rendered
            StringWriter tmpout = new StringWriter();
            // Output is buffered so the type-level span is written only if _renderForType produced
            // something; empty output writes nothing.
            _renderForType(tmpout);
            String s = tmpout.toString();
            if (s.length() > 0)
            {
                out.write("<span id='/__renderForType/" + m_sWidgetType + "'>");
                out.write(s);
                out.write("</span>");
            }
        }
        catch (Throwable t)
        {
            error("      [renderForType] " + m_sWidgetPath, t);
            recordFailure(t);
        }
    }

    // **********************************
    // --- render the HTML
    // a failed widget renders an error box instead of its content
    public final void render(Writer out, IWidget parentWidget)
    {
        if (hasFailed()  == false) 
        {
            if (COLLECT_PROFILING_INFO) m_ctx.getPerfLog().beginIteration("AbstractWidget::render::type="+m_sWidgetType);
            try
            {
                // The flag is cleared before rendering, so an invalidate() raised during _render
                // leaves it set again afterwards.
                m_bInvalidated = false;
                // The rendered-children list is rebuilt on each render. Children add themselves
                // via addChildRenderedWidget when rendered with this as parent.
                clearChildrenRenderedWidgets();                                
                if (m_bWrapInSpan) out.write("<span id='" + getSpanId() + "' " + getCSSClass() + ">");
                _render(out);
                if (m_bWrapInSpan) out.write("</span>");
                // A widget is registered with its parent only after a successful render. On
                // failure, the recursive call below adds it once from inside that call.
                if (null != parentWidget) parentWidget.addChildRenderedWidget(this);
            }
            catch (Throwable t)
            {
                error("      [render] " + m_sWidgetPath, t);
                recordFailure(t);
                // The recursive call is made after recordFailure() has set m_bFailed, so it takes
                // the error-box branch and returns. If recordFailure() is overridden without
                // setting m_bFailed, this recursion never ends.
                render(out, parentWidget);
            }
            finally
            {
                if (COLLECT_PROFILING_INFO) m_ctx.getPerfLog().endIteration("AbstractWidget::render::type="+m_sWidgetType);
            }
        }
        else 
        {
        	// to still allow for a page render, show the failure recorded on this widget
        	// together with its stack trace
			String sStackTrace = m_tFailure == null ? 
					  m_ctx.getMessage(ResourceList.RENDER_INFO_NO_STACK_TRACE).toString()
					: StringUtils.replaceString(Logger.getStackTrace(m_tFailure), "\n", "<br>");
			  
        	try{
        		out.write("<span id='"+getSpanId()+"'>");
        		out.write("<table border=1 height='100%' width='100%' display='inline'>");
        		out.write("<tr><td>");
        		out.write(m_ctx.getMessage(
        				ResourceList.WIDGETS_ERROR_WIDGET_THREW_EXCEPTION, 
        				new Object[]{m_sWidgetPath}).toString());
        		out.write("</td></tr>");
        		out.write("<tr><td>");
        		out.write(sStackTrace);
        		out.write("</td></tr>");
        		out.write("</table>");
        		out.write("</span>");
        	}
        	catch(IOException ioe){
        		error("      [render-reporting failure] " + m_sWidgetPath, ioe);
        	}
        }
    }

    protected String renderAsString(IWidget w) {
    	StringWriter writer = new StringWriter();
    	w.render(writer, this);
    	return writer.toString();
    }
    // ********************************
    // --- add a event handler on a property (ppcs-relative path) of another widget
    public void pullPropertyFromWidget(IPropertyName pnDestProp, IWidget wSrcWidget, IPropertyName pnSrcWidgetProp)
    {
        // Only the widget-object variant subscribes right away. The property-name variant at 230
        // connects later, when that property is set to a widget, in setPropertyPull.
        wSrcWidget.addSyncListenerForProperty(this, pnSrcWidgetProp);
        _pullPropertyFromWidget(pnDestProp, wSrcWidget, pnSrcWidgetProp);
    }

    public void pullPropertyFromWidget(IPropertyName pnDestProp, IPropertyName pnSrcWidget, IPropertyName pnSrcWidgetProp)
    {
        _pullPropertyFromWidget(pnDestProp, pnSrcWidget.getName(), pnSrcWidgetProp);
    }

    // ********************************
    // --- add a event handler on a property (ppcs-relative path) of me
    public void pushPropertyToWidget(IPropertyName pnSrcProp, IWidget wDestWidget, IPropertyName pnDestWidgetProp)
    {
        _pushPropertyToWidget(pnSrcProp, wDestWidget, pnDestWidgetProp);
    }

    public void pushPropertyToWidget(IPropertyName pnSrcProp, IPropertyName pnDestWidget, IPropertyName pnDestWidgetProp)
    {
        _pushPropertyToWidget(pnSrcProp, pnDestWidget.getName(), pnDestWidgetProp);
    }

    // ******************************
    // --- utility method to display the failure status of the widget
    // if the widget is in error and we should not do certain rendering
    // then we should check this or override it
    public boolean hasFailed()
    {
        return m_bFailed;
    }

    // ******************************
    // --- compute the absolute path from a relative path
    public String computeAbsolutePath(String sRelativePath)
    {
        return StringUtils.concatPath(getWidgetPath(), sRelativePath);
    }

    public String computeAbsolutePath(IPropertyName pn)
    {
        return StringUtils.concatPath(getWidgetPath(), pn.getName());
    }

    public String computeAbsolutePath(IWidgetName wn)
    {
        return StringUtils.concatPath(getWidgetPath(), wn.getName());
    }

    // ******************************
    // --- compute the relative property path from an absolute path
    // returns a property name without a name if the path does not refer to one of us
    public IPropertyName computeRelativePath(String sAbsolutePath)
    {
        // The path must be a prefix of sAbsolutePath. For example, with widget path "/a/b" and
        // "/a/b/x", the result is "x"; "/a/bc" also matches, giving "c".
        if (sAbsolutePath.indexOf(getWidgetPath()) == 0)
        {
            String sRelativePath = sAbsolutePath.substring(getWidgetPath().length());
            if (sRelativePath.startsWith("/"))
            {
                sRelativePath = sRelativePath.substring(1);
            }
            return new PropertyName(sRelativePath);
        }
        else
        {
            return new PropertyName(null);
        }
    }

    // ******************************
    // --- change the widget type
    public void setWidgetType(String sWidgetType)
    {
        m_sWidgetType = sWidgetType;
    }

    // ******************************
    // --- toString (for logging or debugging)
    public String toString()
    {
        return m_sWidgetPath + " (" + m_sWidgetType + ")";
    }

    // ******************************
    // --- builds the specified widget below the current
    public IWidget buildWidget(IWidgetName wn)
    {
    	IWidget builtChildWidget = m_rend.getWidgetsManager().getNewWidget(wn.getType(), computeAbsolutePath(wn.getName()), this);
    	m_builtChildWidgets.add(builtChildWidget);
        return builtChildWidget;
    }

    // ******************************
    // add a subWidget as child of this widget
    public IWidget addSubWidget(IWidgetName wn, IWidget builtChildWidget)
    {
    	m_builtChildWidgets.add(builtChildWidget);
        m_rend.getWidgetsManager().registerNewWidget(builtChildWidget, wn.getType(), computeAbsolutePath(wn.getName()), this);
        return builtChildWidget;
    }

    // ***************************
    // --- returns the children widgets which were rendered during the rendering of this one
    public ArrayList getChildrenRenderedWidgets()
    {
        return m_renderedChildWidgets;
    }

    public void clearChildrenRenderedWidgets()
    {
        m_renderedChildWidgets.clear();
    }

    public void addChildRenderedWidget(IWidget widgetChild)
    {
        m_renderedChildWidgets.add(widgetChild);
    }

    public boolean isInvalidated()
    {
        return m_bInvalidated;
    }

    // ***************************
    // --- invalidates the widget
    // call this when you want to have the widget re-rendered
    public void invalidate()
    {
        m_bInvalidated = true;
    }

    public IRenderer getRenderer()
    {
        return m_rend;
    }

    public IWidget getTopWidget()
    {
        return m_rend.getTopWidget();
    }

    public String getWidgetType()
    {
        return m_sWidgetType;
    }

    public String getWidgetTypeForRendering()
    {
    	return m_sWidgetType;
    }
    
    public String getWidgetPath()
    {
        return m_sWidgetPath;
    }

    public String getSpanId()
    {
        return m_sWidgetPath;
    }

    public Collection getWidgetsListeningToMe()
    {
        HashSet listeningWidgets = new HashSet();
        _addListeners(listeningWidgets, m_propertyToSyncListeners);
        _addListeners(listeningWidgets, m_propertyToAsyncListeners);
        return listeningWidgets;
    }
    
    public Collection getWidgetsSpeakingToMe()
    {
        HashSet speakingWidgets = new HashSet();
        speakingWidgets.addAll(m_syncSpeakersToProperties.keySet());
        speakingWidgets.addAll(m_asyncSpeakersToProperties.keySet());
        return speakingWidgets;
    }

    private void _addListeners(HashSet resultSet, Map pnToListOfListeners)
    {
    	Collection lists = pnToListOfListeners.values();
    	Iterator iterator = lists.iterator();
    	while (iterator.hasNext())
    	{
    		List list = (List)iterator.next();
    		resultSet.addAll(list);
    	}
    }
    
    public static boolean extractBoolean(Object oValue)
    {
        // A null value becomes the string "null", which parses as the default false.
        return StringUtils.checkBoolean("" + oValue, false);
    }

    public static int extractInt(Object oValue)
    {
        // A null or non-numeric value yields 0.
        return StringUtils.checkInt("" + oValue, 0);
    }

    public static int extractInt(Object oValue, int n)
    {
        return StringUtils.checkInt("" + oValue, n);
    }

    public static String extractString(Object oValue)
    {
        // null maps to "" rather than to "null".
        if (null == oValue)
        {
            return "";
        }
        else
        {
            return StringUtils.checkString("" + oValue, "", true);
        }
    }
    
    // --- returns the existing widget found at the given path below this widget
    public IWidget getSubWidget(IWidgetName wn)
    {
        return m_rend.getWidgetsManager().getExistingWidget(StringUtils.concatPath(getWidgetPath(), wn.getName()));
    }

    public String statusMessage()
    {
        return null;
    }

    //--- META PROPERTIES ---
    public final Set getPropertyNames()
    {
        return m_hmProperties.keySet();
    }

    public final int getPropertyAsInt(IPropertyName pn)
    {
        return extractInt(getProperty(pn));
    }

    public final int getPropertyAsInt(IPropertyName pn, int defaultValue)
    {
		// Without a value the string is "null", so defaultValue is returned.
		return StringUtils.checkInt(getProperty(pn) + "", defaultValue);
    }
    
    public final boolean getPropertyAsBoolean(IPropertyName pn)
    {
        return extractBoolean(getProperty(pn));
    }

	public final String getPropertyAsString(IPropertyName pn)
	{
        // --- escaped \n sequences are turned into real line feeds
        return StringUtils.replaceString(extractString(getProperty(pn)), "\\n", "\n");
	}
	
    public final String getPropertyAsJSSafeString(IPropertyName pn)
    {
    	// Single quotes become double quotes so the text can sit inside a single-quoted JavaScript
    	// literal.
    	return StringUtils.replaceString(getPropertyAsString(pn),"'","\"");
    }

    public final Object getProperty(IPropertyName pn)
    {
        return m_hmProperties.get(pn.getName());
    }

    public final void setProperty(IPropertyName pn, Object oValue) {
    	setProperty(pn, oValue, AUTO);
    }
            
    // *******************************
    // --- sets a property
    public final void setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
    {
        if (hasFailed() == true)
            return;
        if (isRightWidget()) m_ctx.getPerfLog().beginIteration("AbstractWidget::setProperty::type="+m_sWidgetType+"::pn="+pn);
        try
        {
            // --- each widget is its own listener hence we need to take a particular
            // care to manage that one
            Object oOldValue = getProperty(pn);  
            // The value is stored before comparing and notifying, so listeners reading this
            // property see the new value. It is stored even when the flag turns out not to fire
            // notifications.
            m_hmProperties.put(pn.getName(), oValue);
            // When the flag is FORCE but the value is equal, bChanged is false. Listeners and the
            // widgets manager are still notified, but pull sources are not rewired and no push
            // runs.
            boolean bChanged = !_areValuesEqual(oValue, oOldValue);
            if ( ((f == FORCE) || (f == AUTO && bChanged)))
            {
                _setProperty(pn, oValue, f);
                notifySyncListeners(pn);
                m_rend.getWidgetsManager().registerPropertyChanged(this, pn);
                if (bChanged)
                {
                    setPropertyPull(pn, oOldValue, oValue);
                    setPropertyPush(pn, oValue);
                }
            }

        }
        catch (Throwable t)
        {
        	t.printStackTrace();
            error("      [setProperty] " + m_sWidgetPath, t);
            recordFailure(t);
        }
        finally
        {
            if (isRightWidget()) m_ctx.getPerfLog().endIteration("AbstractWidget::setProperty::type="+m_sWidgetType+"::pn="+pn);
        }
    }

	private void notifySyncListeners(IPropertyName pn)
	{
		_notifyListeners(m_propertyToSyncListeners, pn);
		// pn is compared by reference. Only the ALL_PROPERTIES constant itself skips the second
		// pass; a PropertyName built with the same text would notify its listeners twice.
		if (pn != ALL_PROPERTIES)
		{
			_notifyListeners(m_propertyToSyncListeners, ALL_PROPERTIES);
		}
		// Every change bubbles up the build tree as an ALL_PROPERTIES notification. A change three
		// levels deep therefore also fires ALL_PROPERTIES listeners on each of the three
		// ancestors.
		if (m_builtParentWidget != null)
		{
			// notify your parent that there's been an ALL_PROPERTIES for you
			m_builtParentWidget.notifySyncListeners(ALL_PROPERTIES);
		}
	}

	public void notifyAsyncListeners(IPropertyName pn)
	{
		_notifyListeners(m_propertyToAsyncListeners, pn);
		if (pn != ALL_PROPERTIES)
		{
			_notifyListeners(m_propertyToAsyncListeners, ALL_PROPERTIES);
		}
		if (m_builtParentWidget != null)
		{
			// notify your parent that there's been an ALL_PROPERTIES for you
			m_builtParentWidget.notifyAsyncListeners(ALL_PROPERTIES);
		}
	}

	public void delete() {
		_delete(true);
	}

	/**
	 * Children are deleted with false so they do not call removeBuiltChild on us while we iterate
	 * m_builtChildWidgets, which would throw ConcurrentModificationException.
	 */
	void _delete(boolean askParentToRemoveMe) {
		// for all our children built with the builtin widgets framework, mandate them all for deletion
		// with no request for them to remove themselves from _us_ since we're cleaning up
		Iterator iterator = m_builtChildWidgets.iterator();
		while (iterator.hasNext())
		{
			AbstractWidget iChildWidget = (AbstractWidget)iterator.next();
			iChildWidget._delete(false);
		}
		
		// remove ourselves from the listeners of the widgets speaking to us
		_deleteMeFromSpeakers(true);
		_deleteMeFromSpeakers(false);

		if (askParentToRemoveMe && m_builtParentWidget != null)
		{
			// ask our own parent to remove us from his list of built children
			m_builtParentWidget.removeBuiltChild(this);
		}
		if (m_rend != null)
		{
			// unregister our path from the widgets manager
			m_rend.getWidgetsManager().unregisterWidgetPath(getWidgetPath());
		}
	}

	private void removeBuiltChild(AbstractWidget childToRemove)
	{
		m_builtChildWidgets.remove(childToRemove);
	}

	private void _deleteMeFromSpeakers(boolean isSync){
		Map speakersToProperties = isSync ? m_syncSpeakersToProperties : m_asyncSpeakersToProperties;
		Set speakersProperties = speakersToProperties.entrySet();
		Iterator speakerIterator = speakersProperties.iterator();
		while (speakerIterator.hasNext())
		{
			Map.Entry entry = (Map.Entry) speakerIterator.next();
			AbstractWidget speaker = (AbstractWidget)entry.getKey();
			List properties = (List)entry.getValue();
			Iterator pnIterator = properties.iterator();
			while (pnIterator.hasNext())
			{
				PropertyName propertyName = (PropertyName)pnIterator.next();
				// Only the speakers' listener lists are edited here, not our own speaker maps, so
				// iterating them is not disturbed.
				speaker.removeListener(propertyName, this, isSync);
			}
		}
	}
    
    private void _notifyListeners(Map propertyToListeners, IPropertyName pn)
    {
        // Listener maps are keyed by the IPropertyName object, so lookup relies on PropertyName
        // equality and hashing. The pull/push maps instead key on getName() strings.
        ArrayList alListeners = (ArrayList)propertyToListeners.get(pn);
        
        if (null != alListeners)
        {
            for (int j=0; j<alListeners.size(); j++)
            {
                IWidget oListener = (IWidget)alListeners.get(j);
                oListener.onchange(computeAbsolutePath(pn));
            }
        }
    }

    // convenience methods
    // *******************
    public final void setProperty(IPropertyName pn, int nValue)
    {
        // Numbers and booleans are stored as strings, e.g. 5 is stored as "5", so they compare
        // equal to the same values read back as strings.
        setProperty(pn, "" + nValue, AUTO);
    }
    
    public final void setProperty(IPropertyName pn, int nValue, ISetPropertyFlag f)
    {
        setProperty(pn, "" + nValue, f);
    }
    
    public final void setProperty(IPropertyName pn, boolean bValue)
    {
        setProperty(pn, "" + bValue, AUTO);
    }    
    
    public final void setProperty(IPropertyName pn, boolean bValue, ISetPropertyFlag f)
    {
        setProperty(pn, "" + bValue, f);
    }    


    // ****************************
    // adds the listener to get notified when a property on me is changed
    public void addSyncListener(IWidget widgetObserver)
    {    	
        _addListener(ALL_PROPERTIES, widgetObserver, true);
    }
    
    private void _addListener(IPropertyName propertyName, IWidget listener, boolean isSync)
    {
    	Map propertyToListeners = isSync ? m_propertyToSyncListeners : m_propertyToAsyncListeners;
        List alListeners = (ArrayList)propertyToListeners.get(propertyName);
        if (null == alListeners)
        {
            alListeners = new ArrayList();
            propertyToListeners.put(propertyName,  alListeners);
        }
        // Duplicates are ignored, so registering the same listener twice still notifies it once
        // per change.
        if (!alListeners.contains(listener))
        {
            alListeners.add(listener);
        }

    	((AbstractWidget)listener).addSpeaker(this, propertyName, isSync);
    }    
    
    private void addSpeaker(AbstractWidget speaker, IPropertyName propertyName, boolean isSync)
    {
    	Map speakersToProperties = isSync ? m_syncSpeakersToProperties : m_asyncSpeakersToProperties;
    	List properties = (ArrayList)speakersToProperties.get(speaker); 
    	if (null == properties)
    	{
    		properties = new ArrayList();
    		speakersToProperties.put(speaker, properties);
    	}
        if (!properties.contains(propertyName))
        {
        	properties.add(propertyName);
        }
    }
    
    final void removeListener(IPropertyName propertyName, IWidget listener, boolean isSync){
    	Map propertyToListeners = isSync ? m_propertyToSyncListeners : m_propertyToAsyncListeners;
    	_removeListener(propertyToListeners, propertyName, listener);
    }
    
    private void _removeListener(Map propertyToListeners, IPropertyName propertyName, IWidget listener)
    {
        ArrayList alListeners = (ArrayList)propertyToListeners.get(propertyName);
        if (null != alListeners)
        {
            alListeners.remove(listener);
            // Empty lists are dropped so _notifyListeners finds no entry, rather than an empty
            // list, for unwatched properties.
            if (alListeners.size() == 0) {propertyToListeners.remove(propertyName);}
            
        }
    }    
    
    public void addSyncListenerForProperty(IWidget listener, IPropertyName pn)
    {
        _addListener(pn, listener, true);
    }
    
    public void addAsyncListener(IWidget listener)
	{
		_addListener(ALL_PROPERTIES, listener, false);
	}
    
	public void addAsyncListenerForProperty(IWidget widgetObserver, IPropertyName pn)
	{
		_addListener(pn, widgetObserver, false);
	}

	protected void wrapInSpan(boolean b) {m_bWrapInSpan = b;};   
    protected String getCSSClass() {return "";};
    
    /**
     * The \r\n normalisation is applied to the new value only. "a\r\nb" equals a stored "a\nb",
     * but not the other way around.
     */
    protected boolean _areValuesEqual(Object oNewValue, Object oOldValue){
    	Object ignoreValue = oNewValue;
		// --- optimisation
		// --- for strings; assume \r\n is equivalent to \n and should not yield a rendering hence CPU
		if (oNewValue != null && oNewValue instanceof String){
			ignoreValue = StringUtils.normalizeCarriageReturnsAndLineFeeds((String)oNewValue);
		}
		// Two nulls are equal through ==; null against non-null is always a change.
		return (oNewValue==oOldValue)
				|| 
				((oNewValue != null && oOldValue != null) && (oNewValue.equals(oOldValue) || ignoreValue.equals(oOldValue)));
    }

    // ------------------------ debug
    protected void debug(String s)
    {
        // The root "/" gets one "- "; "/a/b" gets three, one plus its slash count.
        int nDepth = "/".equals(m_sWidgetPath) ? 1 : 1 + StringUtils.countOccurences(m_sWidgetPath, "/");
        String sPrefix = "";
        for (int i=0; i<nDepth; i++)
        {
            sPrefix += "- ";
        }
        logger.debug(sPrefix + s + "[" + m_sWidgetPath +  " (" + m_sWidgetType + ")]");
    }

    protected void error(String s, Throwable t)
    {
        int nDepth = "/".equals(m_sWidgetPath) ? 1 : 1 + StringUtils.countOccurences(m_sWidgetPath, "/");
        String sPrefix = "";
        for (int i=0; i<nDepth; i++)
        {
            sPrefix += "- ";
        }
        logger.error(sPrefix + s + "[" + m_sWidgetPath +  " (" + m_sWidgetType + ")]",t );
    }

    /** 
     * It is recommended for sub-classes to overwrite this method instead
     * of catching the exceptions that may occur in the widget implementation
     * in order to track them, and eventually invalidate the widget.
     */
    protected void recordFailure(Throwable t){
    	// --- by default : if I do not render, then I rethrow the exception to let
    	// the framework handle it, else I handle it myself 
     	m_bFailed = true;
    	m_tFailure = t;
    	invalidate();
     	// recordFailure() throws AustinException when doesRenderItself() is false. Callers such as
     	// init(), onchange() and setProperty() then propagate the exception instead of swallowing
     	// it.
     	if (!doesRenderItself()){
     		throw new AustinException(t);
     	}
    }
    
    protected boolean doesRenderItself(){
    	return true;
    }
    
    // -------------------------- sub-methods
	protected void _init() throws Exception {}
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {}
    protected void _onchange(String sModifiedPath) throws Exception {}
    protected void _render(Writer out) throws Exception {}
    protected void _renderForType(Writer out) throws Exception {}
    
    // ----------------------------- PULL/PUSH
    
    private void setPropertyPull(IPropertyName pn, Object oOldValue, Object oValue){
		// This method only runs when the changed property is itself the name under which a source
		// widget was registered, so its value is taken to be an IWidget. The old source is
		// unhooked before the new one is hooked and copied from.
		if (m_hmWidgetsPulledFrom.containsKey(pn.getName())){    		
			// --- disconnect the previous source
			if (oOldValue != null){
    					IWidget wSrcWidget = (IWidget)oOldValue;
    					HashMap hmLinkedProps = (HashMap)m_hmWidgetsPulledFrom.get(pn.getName());
    					if (hmLinkedProps != null){
							Iterator i = hmLinkedProps.keySet().iterator();
							while (i.hasNext()){
								// --- prop name
								IPropertyName pnSrcWidgetProp = new PropertyName((String)i.next());
								// --- stop listening to the changes of this prop
								((AbstractWidget)wSrcWidget).removeListener(pnSrcWidgetProp, this, true);
							}
    			        	}
    			}    
			if (oValue != null){
				// --- connect the new source
							IWidget wSrcWidget = (IWidget)oValue;
							HashMap hmLinkedProps = (HashMap)m_hmWidgetsPulledFrom.get(pn.getName());
							if (hmLinkedProps != null){
								Iterator i = hmLinkedProps.keySet().iterator();
								while (i.hasNext()){
									// --- prop name
									IPropertyName pnSrcWidgetProp = new PropertyName((String)i.next());
									// --- listen to the changes of this prop
									wSrcWidget.addSyncListenerForProperty(this, pnSrcWidgetProp);
								}
								// --- copy from the source
								copyProperties(wSrcWidget, this, hmLinkedProps);
							}
					}    		        			        
		}
    }
    private void setPropertyPush(IPropertyName pn, Object oValue){
		// --- the property holds the destination widget
		if (m_hmWidgetsPushedTo.containsKey(pn.getName())){
			if (oValue != null){
				IWidget wDstWidget = (IWidget)oValue;
				HashMap hmLinkedProps = (HashMap)m_hmWidgetsPushedTo.get(pn.getName());
				if (hmLinkedProps != null){    							
					// --- copy to the destination
					copyProperties(this, wDstWidget, hmLinkedProps);
				}
			}
		}			    		
		// --- the property is pushed to linked widgets
		if (m_hmPropertiesPushed.containsKey(pn.getName())){
			HashMap hmLinkedWidgets = (HashMap)m_hmPropertiesPushed.get(pn.getName());
	
			Iterator i = hmLinkedWidgets.keySet().iterator();
			while (i.hasNext()){
				// can be a String or a AbstractWidget
				Object key = i.next();				
				IWidget wDstWidget = getWidgetGivenWidgetOrProperty(key);
				// A key that is a property name holding no widget yet is skipped, not treated as
				// an error.
				if (wDstWidget == null){
					continue;
				}
				IPropertyName pnDstWidgetProp = (IPropertyName)hmLinkedWidgets.get(key);

				// When the value is the same object the destination already holds, AUTO would
				// treat it as unchanged and skip the destination's listeners. FORCE makes them
				// fire anyway.
				ISetPropertyFlag f = oValue == wDstWidget.getProperty(pnDstWidgetProp) ? FORCE : AUTO;

				wDstWidget.setProperty(pnDstWidgetProp, oValue, f);
			
			}
		}    	
    }
    
    private void onchangePull(String sModifiedPath){
		// --- loop on all the sources used by the pull mechanism
		Iterator i = m_hmWidgetsPulledFrom.keySet().iterator();
		while (i.hasNext())
		{
			Object key = i.next();
			IWidget wSrcWidget = getWidgetGivenWidgetOrProperty(key);
			HashMap hmLinkedProps = (HashMap)m_hmWidgetsPulledFrom.get(key);
	
			// null when the source widget could not be resolved
			IPropertyName pnSrcWidgetProp = wSrcWidget == null ? null : wSrcWidget.computeRelativePath(sModifiedPath);
			
			// --- check that the modification is done at a good location 
			if ((null != pnSrcWidgetProp ) && (hmLinkedProps.containsKey(pnSrcWidgetProp.getName())))
			{
				IPropertyName pnDstProp = (IPropertyName)hmLinkedProps.get(pnSrcWidgetProp.getName());
				Object value = wSrcWidget.getProperty(pnSrcWidgetProp);
				// The new value has already been stored on the source, and an equal value on this
				// side would make AUTO a no-op. FORCE keeps the change propagating to our own
				// listeners and to any push links.
				ISetPropertyFlag f = _areValuesEqual(value, this.getProperty(pnDstProp)) ? FORCE : AUTO;
				this.setProperty(pnDstProp, value, f);
			}
		}
		
    }
    private void _pullPropertyFromWidget(IPropertyName pnDestProp, Object oSrcWidget, IPropertyName pnSrcWidgetProp)
    {
        // The key is either the source widget or the name of the property that will hold it; both
        // kinds share this map.
        HashMap hmLinkedProps = (HashMap)m_hmWidgetsPulledFrom.get(oSrcWidget);
        if (null == hmLinkedProps)
        {
            hmLinkedProps = new HashMap();
            m_hmWidgetsPulledFrom.put(oSrcWidget, hmLinkedProps);
        }
        hmLinkedProps.put(pnSrcWidgetProp.getName(), pnDestProp);
    }

    private void _pushPropertyToWidget(IPropertyName pnSrcProp, Object oDstWidget, IPropertyName pnDstWidgetProp)
    {
        HashMap hmLinkedProps = (HashMap)m_hmWidgetsPushedTo.get(oDstWidget);
        if (null == hmLinkedProps)
        {
            hmLinkedProps = new HashMap();
            m_hmWidgetsPushedTo.put(oDstWidget, hmLinkedProps);
        }
        hmLinkedProps.put(pnSrcProp.getName(), pnDstWidgetProp);
        
        HashMap hmLinkedWidgets = (HashMap)m_hmPropertiesPushed.get(pnSrcProp.getName());
        if (null == hmLinkedWidgets)
        {
            hmLinkedWidgets = new HashMap();
            m_hmPropertiesPushed.put(pnSrcProp.getName(), hmLinkedWidgets);
        }
        // The same destination key maps to one property here, so a second push of the same source
        // property to the same widget replaces the first target.
        hmLinkedWidgets.put(oDstWidget, pnDstWidgetProp);
        
    }
    
    private void copyProperties(IWidget wSrcWidget, IWidget wDstWidget, HashMap hmSrcPropNameDstProp)
    {
        // --- the map tells us that the value of the srcPropertyName on 
        // --- the source widget should be copied into the destProperty
        // --- of the destination widget
        Iterator i = hmSrcPropNameDstProp.keySet().iterator();
        while (i.hasNext())
        {
            String sSrcPropName = (String)i.next();
            IPropertyName pnSrcProp = new PropertyName(sSrcPropName);
            IPropertyName pnDstProp = (IPropertyName)hmSrcPropNameDstProp.get(sSrcPropName);
            // Each copy goes through setProperty with AUTO, so it notifies the destination's
            // listeners only if the value differs.
            wDstWidget.setProperty(pnDstProp, wSrcWidget.getProperty(pnSrcProp));
        }
    }

    // key is either the name of a property holding the widget or the widget itself
    private IWidget getWidgetGivenWidgetOrProperty(Object key)
    {
        IWidget wWidget = null;
    	if (key instanceof String){
				IPropertyName pnWidget = new PropertyName((String)key);
				wWidget = (IWidget)getProperty(pnWidget);
        }
    	else if (key instanceof IWidget)
    	{
    		wWidget = (IWidget)key;
    	}
        
        
        return wWidget;
    }

	private boolean isRightWidget(){
		return false;
	}

	private boolean isRightWidgetForDebugging(){
		return m_sWidgetType.equals("content/EntryNodeWidget") || m_sWidgetType.equals("content/EntryNodeTabsWidget");
	}
	
	public int getBuiltWidgetDepth(){
		return m_builtWidgetDepth;
	}
}
