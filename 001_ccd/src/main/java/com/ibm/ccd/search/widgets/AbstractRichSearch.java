package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;

public abstract class AbstractRichSearch extends AbstractWidget
{
	public static final String copyright=
	"Licensed Material - Property of Example , 5724-I68. Copyright Example Corp. 2000, 2007 "+
	"- All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(AbstractRichSearch.class.getName());
    
	// the preferred height for the container div (expression)
	public static final IWidget.IPropertyName PROPERTY_SEARCH_HEIGHT_EXPRESSION = 
		new IWidget.PropertyName("heightExpression");	

    // the search entry holder
    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER 		= new IWidget.PropertyName( "searchEntryHolder" );

	protected static final IWidget.IPropertyName PROPERTY_SEARCHENTRY 				= new IWidget.PropertyName( "searchEntry" );
	protected static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE 				= new IWidget.PropertyName( "activePane" );
	protected static final IWidget.IPropertyName PROPERTY_CONTAINER 				= new IWidget.PropertyName( "container" );
	public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER 				= new IWidget.PropertyName( "workListHolder" );

    // widgets we can always have that are absolute
    public static final IWidget.IWidgetName WIDGET_WSEARCHTOPBAR 		= new IWidget.WidgetName( "wSearchTopBar", "STB", "search/ItemSearchTopBar" );
    public static final IWidget.IWidgetName WIDGET_WSEARCHCONFIGURE 	= new IWidget.WidgetName( "wSearchConfigure", "SCG", "search/SearchConfigure" );
    public static final IWidget.IWidgetName WIDGET_WSELECTTEMPLATE 	= new IWidget.WidgetName( "wSelectTemplate", "SST", "search/SelectTemplateButtons" );

    // the holder for keeping the search table
    protected WorkListHolder m_wWorkListHolder;
    
	// the widget we have to have to do the search
    protected SearchEntryHolder m_wSearchEntryHolder;
    
	// current search entry we would like to do search with 
	protected IEntry m_searchEntry = null;

	// the top bar widget
	protected ItemSearchTopBar m_wSearchTopBar;
	protected SearchConfigure m_wSearchConfigure;
    protected SelectTemplateButtons m_wSelectTemplate;
    
	// root node widget for rendering
    protected SearchEntryNodeWidget m_wRootNodeWidget;

    private IContainer m_container;
    
	/**
	 * Init
	 * @throws Exception
	 */
	protected void _init() throws Exception 
	{
    	// the entry holder
    	setProperty(PROPERTY_CONTAINER, null);
    	// Both start as null, so the children are not wired until a real holder arrives.
    	setProperty( PROPERTY_SEARCHENTRY_HOLDER, null );
    	
    	// the default height expression
    	setProperty(PROPERTY_SEARCH_HEIGHT_EXPRESSION, "600");

		//pull properties from children
  		pullPropertyFromWidget( PROPERTY_CONTAINER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget( PROPERTY_WORKLIST_HOLDER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);
		pullPropertyFromWidget( PROPERTY_SEARCHENTRY, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_ENTRY  );
		
		// the top bar extension	
		m_wSearchTopBar = ( ItemSearchTopBar ) buildWidget( WIDGET_WSEARCHTOPBAR );
		m_wSearchConfigure = ( SearchConfigure ) buildWidget( WIDGET_WSEARCHCONFIGURE );
		// The template selector is not built here; it exists only once a non-null search entry
		// holder has been set, so code that uses it must allow for null until then.
		m_wSelectTemplate = null;
	}
	
	/**
	 * Free the widgets that represent the entry hierarchy
	 *
	 */
	protected void freeEntryNodeWidgets()
	{
		if ( null != m_wRootNodeWidget )
			m_wRootNodeWidget.delete();
        
		m_wRootNodeWidget = null;
	}
	
	/**
	 * Init the entry node widgets
	 *
	 */
	protected void initEntryNodeWidgets()
	{
		// Any earlier root node widget is deleted first, so setting the search entry again
		// replaces the tree instead of leaving an orphaned widget behind.
		freeEntryNodeWidgets();
		m_wRootNodeWidget = ( SearchEntryNodeWidget ) buildWidget( ItemRichSearch.WIDGET_WSEARCHENTRYNODEWIDGET );
		// Precondition: m_searchEntry must be non-null, so this runs only after the search entry
		// property has been given a value; a null entry fails here.
		EntryNode rootEntryNode = m_searchEntry.getMasterNode();
		m_wRootNodeWidget.setProperty(	SearchEntryNodeWidget.PROPERTY_ENTRY_NODE, rootEntryNode);
		m_wRootNodeWidget.setProperty(	SearchEntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wSearchEntryHolder);
	}
	
    /**
     * The underlying set property MUST be overriden for searching
     */
	protected void _setProperty( IWidget.IPropertyName propertyName, Object oValue, IWidget.ISetPropertyFlag flag ) throws Exception 
	{
		if ( propertyName.equals(PROPERTY_SEARCH_HEIGHT_EXPRESSION))
		{
			invalidate();
		} 
		else if (propertyName.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder) oValue;
			invalidate();
		}
		else if (propertyName.equals(PROPERTY_CONTAINER))
		{
			setPropertyContainer(oValue);
			invalidate();
		}
		else if ( propertyName.equals( PROPERTY_SEARCHENTRY_HOLDER ) )
		{
			// The holder is passed to the children and the template selector is created before
			// invalidating, so the redraw already sees the wired-up children.
			setPropertySearchEntryHolder(oValue, flag);
			invalidate();
		} 
		else if ( propertyName.equals( PROPERTY_SEARCHENTRY ) )
		{
			m_searchEntry = (IEntry) oValue;
			// The node tree is rebuilt before invalidating, so the next render shows nodes for the
			// new entry and not the old one.
			initEntryNodeWidgets();
			invalidate();
		} 
		else if ( propertyName.equals(PROPERTY_ACTIVE_PANE))
		{
			invalidate();
		}
	}

	protected void setPropertyContainer(Object oValue)
	{
		setContainer((IContainer) oValue);
	}
	
    /**
     * Pass the search entry holder down to the widgets we need
     *
     */
	protected void setPropertySearchEntryHolder(Object oValue, IWidget.ISetPropertyFlag flag)
	{
		m_wSearchEntryHolder = (SearchEntryHolder) oValue;
		// A null holder only clears the field; the children keep the holder they were given last,
		// and no template selector is built.
		if ( null != m_wSearchEntryHolder )
		{
	    	// pass this down to the main widget
	    	m_wSearchTopBar.setProperty( ItemSearchTopBar.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder );
	    	m_wSearchConfigure.setProperty( SearchConfigure.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder );

	    	// The holder's own container overrides any container set directly, so whichever of the
	    	// two properties was set last decides the container.
	    	setContainer((IContainer) m_wSearchEntryHolder.getProperty(SearchItemHolder.PROPERTY_CONTAINER));
	    	// create the class to do the select template in search
	    	m_wSelectTemplate = (SelectTemplateButtons) this.addSubWidget( WIDGET_WSELECTTEMPLATE, new SelectTemplateButtons(m_wSearchEntryHolder));
		}
	}


	/**
	 * Return the pane we are rendered on (so properties are associated with the tab, not us
	 * @return
	 */
	protected int getPaneWhereShown()
	{
		// Pane 0 is the default; subclasses shown on another tab override this.
		return 0;
	}

	/**
	 * Get the expression to be used for the height of the container div we render
	 * @return
	 */
	protected String getDivHeightExpression()
	{
		return getPropertyAsString( PROPERTY_SEARCH_HEIGHT_EXPRESSION );
	}
	
	/**
	 * Compute the CSS style to be used for the style of the outer div
	 * @return
	 */
	protected String getOuterDivStyle()
	{
		return new StringBuffer()
			.append("height:expression( ").append( getDivHeightExpression() ).append( ");" )
			.append("width:expression(document.body.clientWidth-9); border:0px solid #444444;")
			.toString();
	}
	
	/**
	 * Compute the CSS style to be used for the style of the inner div
	 * @return
	 */
	protected String getInnerDivStyle()
	{
		return new StringBuffer()
			.append("height:expression( ").append( getDivHeightExpression() ).append( ");" )
			.append("width:expression(document.body.clientWidth-9);")
			.toString();
	}

	
	/**
	 * Render any global search attributes we might have
	 * @param out
	 * @param bShowHeader
	 * @throws Exception
	 */
	protected void renderGlobalAttributes( Writer out, boolean bShowHeader ) throws Exception
	{
		if ( bShowHeader )
		{
			// the icon for showing global attributes in the top bar
			MessageBundle.Image globalAttrIcon = m_ctx.getImage( ResourceList.SEARCH_IMAGE_GLOBAL_ATTRIBUTES_ICON );			
			
			// the title bar for showing global attributes
			out.write( "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">" );
			out.write( "<tr height=\"40\">" );
			out.write( "<td nowrap valign='bottom' style='padding:3px; font-family:verdana; font-size:8pt; font-weight:bold;'>" );
				out.write(globalAttrIcon.toString("", -1, -1, "absmiddle"));
				out.write("&nbsp;" + m_ctx.getMessage(ResourceList.SEARCH_INFO_GLOBAL_ATTRIBUTES)+"&nbsp;");
			out.write( "</td>" );
			out.write( "</tr>" );
			out.write( "</table>" );
		}

		// render the root entry node
		m_wRootNodeWidget.render( out, this );
	}
	
	/**
	 * Render the top bar and the search containers, with the concrete class content inside
	 * @param out
	 * @throws Exception
	 */
	protected void _render( Writer out ) throws Exception
	{
		// The top bar is written before and outside the sized divs, so it is not part of the
		// scrolling area.
		m_wSearchTopBar.render( out, this );

		// start the outer container
    	out.write("<div id=\"richSearchOuterDiv\" class=\"single_edit_search_div\" "+
    	   ("style=\"") + getOuterDivStyle() + ("\"")+
    	   ( " onafterupdate='document.recalc(true);'")+
    	   ( ">" ) );
        
        out.write("<div id=\"richSearchInnerDiv\" class=\"search_inner_div\" "+
	    	 ("style=\"") + getInnerDivStyle() + ("\"")+
	    	 ( " onafterupdate='document.recalc(true);'")+
	    	 ( ">" ) );

        m_wSearchConfigure.render(out, this);
        
        // let the concrete class render what it wants
        renderBelowTopBar( out );
       
        // close the inner container
        out.write("</div>");

        // close the outer container
        out.write("</div>");
	}

	/*
	 * If the rich search needs to render below the top bar, the concrete class
	 * must provide for that by providing an override here.
	 */
	protected abstract void renderBelowTopBar( Writer out ) throws Exception;
	
	public IContainer getContainer() {
		return m_container;
	}
	public void setContainer(IContainer container) {
		m_container = container;
	}
}
