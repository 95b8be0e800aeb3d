/*
 * Renders the header cell at the start of one row in a multi-row edit grid. The cell holds a
 * multi-select checkbox, an entry state icon, an optional bracketed display-attribute label, two
 * row-resize links and a clickable row number. _init builds the child widgets and links several
 * properties to the attached WorkEntryHolder, and _setProperty fans incoming values out to the
 * children and to cached fields. _onchange turns checkbox toggles into marks on the work entry. It
 * turns clicks on the row number or label into a change of active pane and row on the work list
 * holder, unless a pending save forbids the switch. _render decides whether the row is enabled,
 * writes the HTML table and emits a script that registers this row's element ids and state with
 * client code loaded by _renderForType.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IRowWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxForMultiEditWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Header cell of a grid row: selection checkbox, entry state display,
 * display attribute label and row number.
 */
public class GridRowHeader extends AbstractWidget implements IRowWidget
{
   public static final String copyright = "Licensed Material - All Rights Reserved.";

   private static Logger logger = Logger.getLogger(GridRowHeader.class.getName());

   //input properties
   public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
   public static final IPropertyName PROPERTY_WORKENTRY_STATE = new PropertyName("workEntryState");
   public static final IPropertyName PROPERTY_WORKENTRY_MARKED = new PropertyName("workEntryMarked");
   public static final IPropertyName PROPERTY_RELATIVE_INDEX = new PropertyName("relativeIndex");
   public static final IPropertyName PROPERTY_ABSOLUTE_INDEX = new PropertyName("absoluteIndex");
   public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
   public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
   /**
    * Set in _init to the checkbox widget itself, so holders of this row can reach it; _setProperty
    * has no branch of its own for this key.
    */
   public static final IPropertyName PROPERTY_CHECKBOX = new PropertyName("checkBox");
   public static final IPropertyName PROPERTY_ROWNUMBER = new PropertyName("rowNumber");

   private CheckBoxForMultiEditWidget wCheck; //the checkbox to toggle multi-row-select
   private SingleEntryStateDisplay wSingleEntryStateDisplay; //the entry state indicator
   private PostbackWidget wDisplayAttr; //the display attribute label next to the state indicator
   private PostbackWidget wRowNumber; //the row number

   /**
    * Both holders are cached by _setProperty. _onchange checks them for null, but
    * getDisplayAttrLabel and entryIsNotAvailable read them directly, so both must be set before
    * the row is rendered.
    */
   private WorkListHolder m_wWorkListHolder = null;
   private WorkEntryHolder m_wWorkEntryHolder = null;

   private String m_sState; //the state of the row

   //widgets
   public static final IWidgetName WIDGET_WCHECK = new WidgetName("wCheck", "CHK", "rendering/CheckBoxForMultiEditWidget");
   public static final IWidgetName WIDGET_WDISPLAYATTR = new WidgetName("wDisplayAttr", "DSP", "rendering/PostbackWidget");
   public static final IWidgetName WIDGET_WROWNUMBER = new WidgetName("wRowNumber", "RNB", "rendering/PostbackWidget");
   public static final IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new WidgetName("wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay");

   private static final String sTruncatedIndicator = "..";
   private static final int maxDisplayAttrLen = 15;
   /**
    * HTML non-breaking space, used as the placeholder label and as the prefix of the row-number
    * label.
    */
   private static final String displayAttrNotSet = "&nbsp;";
   /**
    * With a limit of 15 and a two-character indicator, 13 characters of the value are kept, so a
    * truncated value is exactly 15 characters before the brackets are added.
    */
   private static final int truncateToLength = maxDisplayAttrLen - sTruncatedIndicator.length();

   /**
    * Absolute index is the row's position in the whole work list; it drives the row number and the
    * active index. Relative index is the position within the grid, passed to the client-side
    * script calls.
    */
   private int m_absoluteIndex;
   private int m_relativeIndex;

   /**
    * The child widgets are built before the default properties are applied below, because the
    * handlers for those properties write to the children.
    */
   protected void _init() throws Exception 
   {
       wCheck = (CheckBoxForMultiEditWidget) buildWidget(WIDGET_WCHECK);
       wCheck.setProperty(CheckBoxForMultiEditWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_UNSELECT_TOOLTIP));
       // Checkbox toggles reach _onchange through a sync listener, while the two postback links
       // use async listeners on their clicked property.
       wCheck.addSyncListenerForProperty(this, CheckBoxForMultiEditWidget.PROPERTY_CHECKED);

       wDisplayAttr = (PostbackWidget)buildWidget(WIDGET_WDISPLAYATTR);
       wDisplayAttr.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

       wRowNumber = (PostbackWidget)buildWidget(WIDGET_WROWNUMBER);
       wRowNumber.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
       
       //build the entry state display
       wSingleEntryStateDisplay = (SingleEntryStateDisplay) buildWidget(WIDGET_WSINGLEENTRYSTATEDISPLAY);
       
       setProperty(PROPERTY_WORKLIST_HOLDER, null);
       setProperty(PROPERTY_WORKENTRY_HOLDER, null);
       setProperty(PROPERTY_WORKENTRY_STATE, "");
       setProperty(PROPERTY_WORKENTRY_MARKED, false);
       // An absolute index of -1 gives the row-number label the placeholder followed by 0, since
       // the label shows the index plus one.
       setProperty(PROPERTY_ABSOLUTE_INDEX, -1);
       
       setProperty(IRowWidget.PROPERTY_VISIBLE, true);
       setProperty(IRowWidget.PROPERTY_HEIGHT, 20);
       setProperty(PROPERTY_CHECKBOX, wCheck);

       // These links make the state, mark, both indexes and the work list holder follow the
       // same-named properties of whatever WorkEntryHolder is set on this row.
       pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
       pullPropertyFromWidget(PROPERTY_WORKENTRY_MARKED, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKENTRY_MARKED);
       pullPropertyFromWidget(PROPERTY_ABSOLUTE_INDEX, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_ABSOLUTE_INDEX);
       pullPropertyFromWidget(PROPERTY_RELATIVE_INDEX, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_RELATIVE_INDEX);
       pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
   }

   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
   {
	   if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) 
	   {
		   // The new holder is also handed to the state display, so the icon and this header
		   // describe the same entry.
		   m_wWorkEntryHolder = (WorkEntryHolder) oValue;
		   wSingleEntryStateDisplay.setProperty(SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
	   } 
	   else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) 
	   {
		   m_wWorkListHolder = (WorkListHolder) oValue;
	   } 
	   else if (pn.equals(PROPERTY_ENABLED))
       {
		   wCheck.setProperty(CheckBoxForMultiEditWidget.PROPERTY_ENABLED, oValue);
		   wDisplayAttr.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
		   wRowNumber.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
       }
	   else if(pn.equals(PROPERTY_ABSOLUTE_INDEX))
	   {
		   // Resets the display-attribute label to the placeholder, because _render computes the
		   // real label. For example, absolute index 4 gives the row number a non-breaking space
		   // followed by 5.
		   m_absoluteIndex = extractInt(oValue);

		   wDisplayAttr.setProperty(PostbackWidget.PROPERTY_LABEL, displayAttrNotSet);
		   wRowNumber.setProperty(PostbackWidget.PROPERTY_LABEL, displayAttrNotSet + (m_absoluteIndex + 1));
	   }
	   else if(pn.equals(PROPERTY_RELATIVE_INDEX))
	   {
		   // The relative index is written into the rendered script calls, so the widget is
		   // invalidated to redraw them.
		   m_relativeIndex = extractInt(oValue);
		   invalidate();
	   }
	   else if (pn.equals(PROPERTY_WORKENTRY_STATE)) 
	   {
		   m_sState = extractString(oValue);
	       wSingleEntryStateDisplay.getEntryStatusIcon().setProperty(EntryStatusIcon.PROPERTY_STATE, m_sState);

	       // For a failed validation, the error alt text is set only when the entry has global
	       // errors. This reads the work entry holder, so the holder must already be set when this
	       // state arrives.
	       if(m_sState.equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db)){
	    	   EntryValidationErrors errs = (m_wWorkEntryHolder.getWorkEntry()).getValidationErrors();
	    	   if(errs != null){
		    	   List lErrs = errs.getGlobals();
		    	   if(lErrs.size() > 0){
		    		   wSingleEntryStateDisplay.getEntryStatusIcon().setProperty(EntryStatusIcon.PROPERTY_ERROR_ALT, StringUtils.escapeForHTML(m_ctx.getMessage(ResourceList.WIDGETS_ERROR_VALIDATION_ERRORS_CLICK_ICON)));
		    	   }
	    	   }
	       }
	       // Rows in the processing state cannot be selected. Any other state re-enables the
	       // checkbox.
	       wCheck.setProperty(CheckBoxForMultiEditWidget.PROPERTY_ENABLED, !m_sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db));

		   invalidate();
	   } 
	   else if (pn.equals(PROPERTY_WORKENTRY_MARKED)) 
	   {
		   // The mark of the work entry is mirrored onto the checkbox. _onchange performs the
		   // reverse direction.
		   wCheck.setProperty(CheckBoxForMultiEditWidget.PROPERTY_CHECKED, oValue); 
	   }
	   else if (pn.equals(PROPERTY_ROWNUMBER)) 
	   {
		   // The row number value is passed straight to the checkbox.
		   wCheck.setProperty(CheckBoxForMultiEditWidget.PROPERTY_ROW_NBR, oValue); 
	   }
   }

   protected void _onchange(String sModifiedPath) throws Exception
   {
       // Each child resolves the modified path relative to itself; a path that belongs to none of
       // the three children ends the method without any change.
       IPropertyName pnModifiedRelativePath = wCheck.computeRelativePath( sModifiedPath);

       /////////////// checkbox //////////////
       if (pnModifiedRelativePath.equals( wCheck.PROPERTY_CHECKED) )
       {
           if( null != m_wWorkEntryHolder )
           {
               //mark the work entry
               m_wWorkEntryHolder.setMarked( wCheck.getPropertyAsBoolean(wCheck.PROPERTY_CHECKED));
           }
       }
       else
       {
           // Clicks on the row number and on the display label share one outcome, the activation
           // code below; only a path that matches neither link returns early.
           pnModifiedRelativePath = wRowNumber.computeRelativePath( sModifiedPath);
           if( pnModifiedRelativePath.equals( wRowNumber.PROPERTY_CLICKED) )
           {
           }
           else
           {
        	   pnModifiedRelativePath = wDisplayAttr.computeRelativePath( sModifiedPath);
               if( pnModifiedRelativePath.equals( wDisplayAttr.PROPERTY_CLICKED) )
               {
               }
               else
               {
                   //not in scope of this widget
                   return;
               }
           }

           //pass the current row index back to the server by announcing current pane and current row
           if( null != m_wWorkListHolder )
           {
	           // When the holder requires a save before switching rows, DataEntryWidget decides
	           // whether leaving the current row is allowed; if it refuses, nothing changes.
	           // Otherwise the active pane is set to 1 and the active index to this row's absolute
	           // index.
	           if( m_wWorkListHolder.MUST_SAVE_BEFORE_SWITCHING )
	           {
	               //check with DataEntryWidget whether the switch is allowed
	               if( DataEntryWidget.isSwitchForbiddenOrNotYetOkayed(m_wWorkListHolder, wRowNumber, m_ctx))
	               {
	                   //don't permit change in row/pane
	                   return;
	               }
	           }
	
	           //set current pane
	           m_wWorkListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, 1 );
	
	           //set current row
	
	           m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_INDEX, m_absoluteIndex);
           }
       }
   }

   protected void _render(Writer out) throws Exception
   {
       // An enabled property that was never set counts as enabled.
       boolean bEnabled = (null == getProperty(PROPERTY_ENABLED)) ? true : getPropertyAsBoolean( PROPERTY_ENABLED);

       // For a workflow work list, an entry that entryIsNotAvailable reports as unavailable
       // disables the whole row; in every other case the caller's enabled value is applied again,
       // which also reaches the checkbox and both links.
       if (m_wWorkListHolder instanceof WorkflowWorkListHolder && entryIsNotAvailable())
       {
    	   this.setProperty(PROPERTY_ENABLED, false);
       }
       else
       {
    	   this.setProperty(PROPERTY_ENABLED, bEnabled);
       }
       // This runs after the enabled pass above, because that pass would otherwise re-enable the
       // checkbox of a row that is still processing.
       if (WorkEntryStateEnum.PROCESSING_ENUM.db.equals(m_sState))
       {
    	   wCheck.setProperty(CheckBoxForMultiEditWidget.PROPERTY_ENABLED, false);
       }
       
       out.write("<table width=\"100%\" height=\"100%\" style=\"border-style=solid;border-width=1px\" cellspacing=0 cellpadding=0>");
       
       out.write("<tr> ");
       	
       /////////////// roster grid header row/////////////
       out.write("<tr height=\"100%\">");
       out.write("<td>");
       out.write("<table width=\"100%\" height=\"100%\" border=0 cellpadding=0 cellspacing=0>");
       
       //column layout of the header row
       out.write("<colgroup span='4' align='left'>");
       // Fixed widths for the first columns, with the remaining cells laid out after them.
       out.write("<col width='10'></col>");
       out.write("<col width='46'></col>");
       out.write("<col width='10'></col>");
       out.write("<col width='60'></col>");
       out.write("</colgroup>");

       out.write("<tr>");       
       
       //render the selection checkbox
       out.write( "<td>");

       wCheck.render(out, this);

       out.write( "</td>");

       //render the entry state display
       out.write( "<td align='left' valign='middle'>");
       
       wSingleEntryStateDisplay.render(out, this);

       out.write("</td> ");

       out.write( "<td align='left'>&nbsp;</td>");

       final String showDisplayAttr = getUserSettingShowDisplayAttributeInMultiEdit();
       // The user setting "NO" hides the label and puts a full-width filler cell in its place. Any
       // other value shows the label, and "LEFT_TRUNCATE" changes which end of a long value is
       // kept.
       if( !showDisplayAttr.equals( "NO") )
       {
    	   // The label is escaped for use inside a link anchor before the postback widget renders
    	   // it.
    	   final String label = StringUtils.escapeForLinkAnchor( getDisplayAttrLabel( showDisplayAttr));
           wDisplayAttr.setProperty(PostbackWidget.PROPERTY_LABEL, label);

           out.write( "<td align='left' valign='middle' nowrap>");
           wDisplayAttr.render(out, this);
           out.write( "</td></td>");
       }
       else
       {
    	   out.write( "<td width='100%'>&nbsp;</td>");
       }

       out.write( "<td align='right' valign='middle' nowrap>");
       
       // Both links call the client grid's autofitRow with this row's relative index; the second
       // also passes 1. Both can be triggered from the keyboard through keyboardClick.
       out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitRow(" + m_relativeIndex + ");\" style=\"cursor:hand\">");
       out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_AUTO_FIT_ROW).toString());
       out.write("</a>");

       out.write("<a tabindex=0 onkeydown='keyboardClick(this)' onclick=\"g_grid.autofitRow(" + m_relativeIndex + ", 1);\" style=\"cursor:hand\">");
       out.write(m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_MINIMIZE_ROW).toString());
       out.write("</a>");
       
       out.write("</td> ");
       
       out.write( "<td align=right width='15'>");
       wRowNumber.render(out, this);
       out.write("</td> ");
       
       out.write("</tr>");

       out.write("</table> ");
       out.write("</td>");
       out.write("</tr>");

       out.write("</table> ");

       //refresh stuff for keeping it updated from the list pane
       out.write("<span refresh=true>");
       out.write("<script> ");
       
       // Builds a script call to buildRowState that passes the relative index, the checkbox's
       // checked path, the state icon's element id, the row-number link path and the state string,
       // so client code can keep this row in step with the list pane. With index 3 the output has
       // the form getFunctionByName("buildRowState")(3, "…", "…", "…", "state").
       StringBuffer refreshBuffer = new StringBuffer("getFunctionByName(\"buildRowState\")(");
       refreshBuffer.append(m_relativeIndex);
       refreshBuffer.append(", \"");
       
       refreshBuffer.append(wCheck.computeAbsolutePath(wCheck.PROPERTY_CHECKED));
       refreshBuffer.append("\", ");
       
       //add the icon id
       refreshBuffer.append(" \"");
       refreshBuffer.append(wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId() );
       refreshBuffer.append("\", ");
       
       refreshBuffer.append(" \"");
       refreshBuffer.append(wRowNumber.computeAbsolutePath(wRowNumber.PROPERTY_LINK));
       refreshBuffer.append("\", \"");
       refreshBuffer.append(m_sState);
       refreshBuffer.append("\"); ");
       
       out.write(refreshBuffer.toString());
       
       out.write("</script>");
       out.write("</span> ");
   }

   @Override
   public String getWidgetTypeForRendering() {
	   // Names the widget type for rendering; _renderForType writes the script that this type
	   // depends on.
	   return "content/GridRowHeader";
   }
   
   @Override
   protected void _renderForType(Writer out) throws Exception
   {
       // Writes the script tag for the client file that the per-row refresh script relies on.
       out.write("<span refresh=true>");
       out.write("<script src=\"/ccd_content/gridrowheader.js\">");
       out.write("</script>");
       out.write("</span>\n");
   }

   /**
    * Returns an empty string when the holder has no entry. Otherwise it reads the display value
    * and truncates it to at most 15 characters. The result is wrapped in localized square
    * brackets, so the shown label can be longer than 15 characters.
    */
   private String getDisplayAttrLabel(final String showDisplayAttrSetting)
   {
       String displayValue = "";

       final IEntry entry = m_wWorkEntryHolder.getEntry();
       if (entry != null ) //entry is present
       {
    	   final IContainer iContainer = m_wWorkListHolder.getContainer();
    	   if (iContainer instanceof Catalog) {
    		   final Catalog ctg = (Catalog) iContainer;
    		   // For a collaboration area, the display attribute is taken from the area's source
    		   // container. This branch casts the list holder to WorkflowWorkListHolder.
    		   if (ctg.isCollaborationArea()) {
    			   final WorkflowWorkListHolder wwlh = (WorkflowWorkListHolder) m_wWorkListHolder;
    			   final ICollaborationArea collab = wwlh.getCollaborationArea();
    			   final IContainer srcContainer = collab.getSrcContainer();
    			   displayValue = getRichValueString(srcContainer, m_wWorkEntryHolder);
    		   }
    		   else
    		   {
    			   displayValue = getRichValueString(iContainer, m_wWorkEntryHolder);
    		   }
    	   }
    	   else
    	   {
    		   displayValue = getRichValueString(iContainer, m_wWorkEntryHolder);
    	   }

           // A 20-character value "ABCDEFGHIJKLMNOPQRST" becomes "..HIJKLMNOPQRST" with
           // LEFT_TRUNCATE and "ABCDEFGHIJKLM.." with any other setting.
           if (displayValue.length() > maxDisplayAttrLen) {
               if( showDisplayAttrSetting.equals( "LEFT_TRUNCATE" ) )
               {
                   displayValue = new StringBuffer(sTruncatedIndicator).append(
                           displayValue.substring(displayValue.length() - truncateToLength)).toString();
               }
               else
               {
                   displayValue = new StringBuffer(displayValue.substring(0, truncateToLength)).append(sTruncatedIndicator).toString();
               }
           }
           displayValue = new StringBuffer().append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEFT_SQUARE_BRACKET)).append(
           		displayValue).append(m_ctx.getMessage(ResourceList.WIDGETS_INFO_RIGHT_SQUARE_BRACKET)).toString();
       }

       return displayValue;
   }

   /**
    * Returns an empty string when the container defines no display attribute for viewing.
    * Otherwise it picks the attribute value, falls back to the primary key and converts the value
    * for the UI.
    */
   private String getRichValueString(final IContainer container, final WorkEntryHolder weh)
   {
       String retValue = "";
       INode displayAttribute = container.getDisplayAttributeForViewing();
       if(displayAttribute != null)
       {
           Locale entryDisplayLocale = null;
           
           // show the primary key when the entry display locale is
           // outside the user's restricted set of locales
           if (displayAttribute.isLocaleNode()) {
               final Set userSettingRestrictionLocales = UtilBean.restrictEntryDisplayToSelectedLocales(m_ctx);
       	       if (userSettingRestrictionLocales.size() > 0)
       	       {
	               entryDisplayLocale = UtilBean.getEntryDisplayLocale(m_ctx);
			       if (!userSettingRestrictionLocales.contains(entryDisplayLocale)) {
			    	   final IEntry entry =  weh.getEntry();
			    	   if (entry instanceof ICategory) {
			    		   final ICategory cat = (ICategory) entry;
			    		   return cat.getPrimaryKey();
			    	   }
			    	   final IItem cat = (IItem) entry;
			    	   return cat.getPrimaryKey();
			       }
       	       }
           }
           
           Object attrValue = null;
           // A localized facet of "yes" selects the locale-specific child. Any other facet value,
           // or no facet at all, reads the attribute's own path.
           final String localized = displayAttribute.getAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM.db);
           if( localized != null )
           {
              if("yes".equals(localized))
              {
                 final INode [] children = displayAttribute.getChildren();
                 if( entryDisplayLocale == null )
                 {
                    // Reuses the locale read by the restriction check when there was one, so it is
                    // fetched at most once.
                    entryDisplayLocale = UtilBean.getEntryDisplayLocale(m_ctx);
                 }
                 // If no display locale is found, attrValue stays null and the primary-key
                 // fallback below applies.
                 if( entryDisplayLocale != null )
                 {

                    boolean foundOrSkip = false;
                    // The loop stops at the first child whose country and language both match the
                    // entry display locale, or at the first child that lacks either code. The
                    // matching child's value is assigned to attrValue.
                    for( int i=0; !foundOrSkip && i<children.length; i++)
                    {
                   	   final INode child = children[i];
                       final String childCountry = child.getAttributeValue( SchemaFacetEnum.COUNTRY_CODE_ENUM.db );
                       final String childLanguage = child.getAttributeValue( SchemaFacetEnum.LANGUAGE_CODE_ENUM.db );

                       if( childCountry != null && childLanguage != null )
                       {
                          if( childCountry.equals(entryDisplayLocale.getCountry()) &&
                              childLanguage.equals(entryDisplayLocale.getLanguage()) )
                          {
                             attrValue = weh.getEntryAttrValue(child.getPath());
                             foundOrSkip = true;
                          }
                       }
                       else
                       {
                          foundOrSkip = true;
                       }
                    }
                 }
              }//yes
              else
              {
                 final String attributePath = displayAttribute.getPath();
                 attrValue = weh.getEntryAttrValue(attributePath);
              }
           }//localized != null
           else
           {
              final String attributePath = displayAttribute.getPath();
             attrValue = weh.getEntryAttrValue(attributePath);
           }
           
           // fall back to the primary key when no value was found
           if (attrValue == null || (attrValue instanceof String && ((String)attrValue).trim().length()==0)) {
               final ISpec spec = container.getSpec();
               final INode pkNode = spec.getPrimaryKeyNode();
               displayAttribute = pkNode;
               final String attributePath = displayAttribute.getPath();
               attrValue = weh.getEntryAttrValue(attributePath);
           }
           
           // The stored value is converted to its UI form using the context and the chosen node.
           retValue = G11NHelper.convertDBValueToUIValue(m_ctx, displayAttribute, attrValue, true);
        }
       return retValue;
   }
   
   /**
    * Casts the list holder without a check, so it is only called when the holder is a
    * WorkflowWorkListHolder, as _render ensures.
    */
   private boolean entryIsNotAvailable() throws AustinException
   {
	   final WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder) m_wWorkListHolder;
	   final ICollaborationArea ca = (ICollaborationArea) wflWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
	   // Without a collaboration area the entry counts as unavailable, while an admin of the area
	   // sees every entry as available.
	   if(ca == null) {
		   return true;
	   }
	   boolean userIsAdminForCA = m_ctx.getWorkflowMgr().isUserPermissioned( m_ctx.getSecurityContext().getUsername(), ca.getAdminPerformers());
	   if(userIsAdminForCA) {
		   return false;
	   }
	   final IStepAtPath sap = wflWorkListHolder.getWorkflowStep();
	   final int iStepId = sap.getId();
	   final int iCmpId = m_ctx.getCompanyId();
	   final int iCaId = ca.getId();
	   final IEntry caEntry = m_wWorkEntryHolder.getEntry();
	   // An entry whose id equals the default id is treated as available without a table lookup.
	   if(Checks.ITEM_ID_DEFAULT_VALUE == caEntry.getId()) {
		   return false;
	   }
	   
	   // The lookup key is the company, the collaboration area, the workflow step and the entry
	   // id; when no row is found, the entry counts as unavailable.
	   final GenWflCaeCollAreaEntry entryInCa = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx, iCmpId, iCaId, iStepId, caEntry.getId());
	   if(null == entryInCa) {
		   return true;
	   }
	   // Only the codes 'P' and 'Y' mean available; 'R', 'N' and any unknown code mean
	   // unavailable.
	   switch(entryInCa.getAvailable())
	   {
	   case 'P':
		   return false; // available
	   case 'Y':
		   return false; // available
	   case 'R':
		   return true; // not available
	   case 'N':
		   return true; // not available
	   default:
		   return true;
	   }	   
   }
   
   private String getUserSettingShowDisplayAttributeInMultiEdit() throws AustinException
   {
	   // Reads the setting for the default instance and passes "NO" to StringUtils.checkString as
	   // the fallback value; with "NO" the label is hidden.
	   return StringUtils.checkString(
		   		m_ctx.getSecurityContext().getUserSettingValue(
			   		UserSettingEnum.SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM.db,
			   		"DEFAULT_INSTANCE"),
				   "NO");
   }
}
