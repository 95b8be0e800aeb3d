/*
 * Renders one entry's attribute tree as HTML for viewing or editing, and reads a submitted form
 * back into the entry. The constructor captures the request's action, active tab and preview
 * script, and prepares non-persisted nodes. displayViewTable then walks the master node
 * recursively through displayRootEntryNode and displayEntryNode, adding rows to a TableBean.
 * Meanwhile hidden inputs and script build up in m_sbFormHidden, which appendJS finishes and
 * getFormHidden places before the table. The tabbed layout builds markup in m_sbMainStuff through
 * displayEntryHeader, displayEntryHeaderTabs, displayNodeWithFilter and displayEntryFooter. The
 * static setAttributeValues walks the same tree, reading request parameters whose names follow the
 * scheme getFieldName writes.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webactions.WebAction;
import com.ibm.ccd.common.web.webactions.gen.EditCategoryInDataEntryScreenWA;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.PopUpInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Subclasses supply the full displayViewTable and getSpecLink. All other rendering helpers here
 * work on the instance state set up by the constructor, so an instance serves one entry, one form
 * and one request.
 */
public abstract class EntryNodeView
{
  public static final String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Used only by checkItemAttr, to log a number or currency value that could not be parsed from
   * its localized form.
   */
  protected static Logger logger =
      Logger.getLogger(EntryNodeView.class.getName());

  /**
   * Start of every input name built by getFieldName. checkItemAttr writes the same literal "ita"
   * itself when it reads values back, so the two must change together or submitted values will no
   * longer be found.
   */
  protected static final String INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE = "ita";

	/**
	 * When true, getEditWidget keeps the primary key value while cloning instead of blanking it. A
	 * form shown again with errors therefore keeps what the user typed.
	 */
	public void setHasError(boolean b) {
    m_hasError = b;
  }

  /**
   * Values of the "doit" request parameter. The same literals are written into the generated
   * JavaScript, for example f.doit.value='add_item_attr', and are tested in setAttributeValues and
   * appendJS. Changing a constant without changing those strings breaks the round trip.
   */
  public static final String sDOIT_PREVIEW_ENTRY = "preview_entry";
  public static final String sDOIT_ADD_ATTR = "add_item_attr";
  public static final String sDOIT_DEL_ATTR = "del_item_attr";
  public static final String sDOIT_INHERIT_OVERIDE = "inherit_overide_toggle";
  public static final String sDOIT_CHANGE_TAB = "change_tab";
  public static final String sDOIT_SWITCH_CTG_VIEW = "switch_ctg_view";

  /**
   * Set by displayViewTable. When true, getEditWidget blanks sequence values, and also the primary
   * key unless m_hasError is set.
   */
  boolean _clone = false;
  /**
   * When true, getEditWidget starts every editable control empty and removes its validator.
   */
  boolean _bulkrow = false;

  /**
   * Controls are registered on this form, and its name is written into the generated script as
   * document.<name>. getAddButton, getDelButton and getSpellCheckBtn return "" when it is null,
   * but appendJS dereferences it without a check.
   */
  Form m_form = null;
  /**
   * Made non-null in the constructor, where a null prefix becomes "". Part of every field name, so
   * in bulk mode it separates rows of the same node.
   */
  String m_sPrefix;

  AustinContext m_ctx;
  IEntry m_entry;
  IContainer m_container;
  /**
   * May be null. When getView() is null, every node counts as visible and editable, the layout is
   * not tabbed, and orderEntryNodes uses schema order.
   */
  ICtgView      m_ctgView;
  /**
   * Index into getView().getTabs(). The constructor clamps negative values to 0 but does not check
   * the upper bound.
   */
  int m_iActiveTab;
  /**
   * Maps a model node id string to the spec id string first shown for it during one render.
   * displayRootEntryNode clears it before and after the tree walk.
   */
  HashMap m_hmDisplayedAttributes = new HashMap();
  /**
   * Comes from the per-user setting: only the exact string "Yes" turns it on.
   */
  boolean m_alwaysDisplayHelpText = false;
  private boolean m_hasError = false;

  /**
   * Returns false only when this model node id was already shown in this render under a different
   * spec id. Example: key "42" first seen with spec 7 is stored and returns true; later "42" with
   * spec 7 returns true, with spec 9 returns false. Entry nodes whose getNode() is null always
   * return true and are not recorded.
   */
  private boolean checkEntryNode(EntryNode en)
  {
    boolean returnVal = true;
    INode nod = en.getNode();
    if (null != nod)
    {
      // Concatenating with "" turns the numeric id into the string key the map holds.
      String key = en.getModelNodeId()+"";
      String oldSpecId = (String)m_hmDisplayedAttributes.get(key);
      if (null == oldSpecId)
      {
        m_hmDisplayedAttributes.put(
            key,
            nod.getSpec().getId()+"");
        
      }
      else
      {
        // String comparison, because the map stores the spec id as a string as well.
        returnVal = oldSpecId.equals(nod.getSpec().getId()+"");
      }
    }
    return returnVal;
  }

  /**
   * The entry must be non-null, since its container is read at once. The request may be null. The
   * doit fields, the preview path and the active tab are then left at their defaults, which do not
   * include the values appendJS reads.
   */
  protected EntryNodeView(AustinContext ctx, HttpServletRequest request,
                          IEntry entry, String sPrefix,
                          Form fm, ICtgView ctgView) throws AustinException
  {
    //set my context
    m_ctx = ctx;
    m_entry = entry;
    m_container = m_entry.getContainer();
    m_sPrefix = StringUtils.checkString(sPrefix, "");
    m_form = fm;
    m_ctgView = ctgView;
    // see if always display help text.
    String userSetting = ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.ALWAYS_DISPLAY_HELP_TEXT_ENUM.db, "DEFAULT_INSTANCE");
    // Case-sensitive match; any other value, including null, leaves help text in its link form
    // instead of attached to the controls.
    m_alwaysDisplayHelpText = "Yes".equals(userSetting) ? true : false;

    //get my doit
    if(request != null)
    {
      //Get the current tempDoit that is being run.  Could be null if actual doit already saved.
      String currentTempDoit = StringUtils.checkString(request.getParameter("doit"), "-1");

      //Get actual current doit.  ie: Action that user started, ie user clicked 'find' from main menu, which is "find".
      String doit = StringUtils.checkString(request.getParameter("doitActionInProgress"), currentTempDoit);

      setDoit(currentTempDoit, doit);

      //get preview script name in case previewing entry
      m_preview_script_path = StringUtils.checkString(request.getParameter("preview_script_path"), "");

      //process the request
      m_iActiveTab = StringUtils.checkInt(request.getParameter("active_tab"), 0);

      // Only the lower bound is enforced; an index past the last tab fails in getTabs().get below.
      if(m_iActiveTab < 0)
      {
        m_iActiveTab = 0;
      }
    }

    // In tab view only the node ids of the active tab are passed for populating non-persisted
    // values; otherwise null is passed instead of a set.
    if(isTabView())
    {
      CtgTab displayPane = (CtgTab)getView().getTabs().get(m_iActiveTab);
      m_entry.getMasterNode().populateNonPersisted(displayPane.getSetOfNodeIds());
    }
    else
    {
      m_entry.getMasterNode().populateNonPersisted(null);
    }
  }




  /**
   * A null or empty error set keeps the previous one. A non-empty set makes getDisplayName and
   * getDisplayNameTab mark the nodes it names with the validation-failed image.
   */
  public void setInvalidAttribs(EntryValidationErrors errs)
  {
    if (null != errs && errs.size() > 0)
      invalidAttribs = errs;
  }



  //Header Related---------------------------------------
  protected String getFormHidden()
  {
    // Holds everything appended so far: hidden inputs from leaf rendering and getEditWidget, plus
    // the script from appendJS. It is never reset in this class.
    return m_sbFormHidden.toString();
  }

  //End of Header Related--------------------------------

  protected abstract String displayViewTable(String sItemTableTitle,
                                             boolean edit,
                                             boolean clone,
                                             ButtonList buttonList,
                                             int maxDepth,
                                             HttpServletRequest request,
                                             BackLink backLink)
      throws AustinException;

  /**
   * Same as the three-argument form with cloning off.
   */
  protected String displayViewTable(String sItemTableTitle,
                                    boolean edit) throws AustinException
  { return displayViewTable(sItemTableTitle,edit,false); }

  protected String displayViewTable(String sItemTableTitle,
                                    boolean edit,
                                    boolean clone) throws AustinException
  {
    // Must be set before rendering, since getEditWidget reads it for every leaf.
    _clone = clone;
    // The table always has three depth columns. Headers span all three, and a leaf's name cell
    // spans 3 minus its depth: at depth 2 that is colspan 1.
    m_maxDepth = 3;
    m_maxDepth = m_maxDepth >= 3 ? m_maxDepth : 3;
    String returnString = "";

    // The column count passed to the table is m_maxDepth, matching the colspans used in
    // displayEntryNode.
    TableBean table = new TableBean(null, m_ctx, m_ctx.getLocalContext().getPage(),
                                    sItemTableTitle, m_maxDepth, null, null, null, "");
    table.verticalAltOverride();

    // Rendering runs first: it appends hidden inputs to m_sbFormHidden and registers controls on
    // the form before appendJS adds the script and the page is assembled.
    displayRootEntryNode(table, edit, clone);
    returnString = table.displayTable();

    // Adds the doit fields and the functions that the add, delete, override and help buttons call.
    appendJS();

    // popup_help_text_event, defined by appendJS, catches activation events bubbling up from
    // controls that carry a helptext property (set in getEditWidget) and opens the help window.
    returnString = "<span id='HELPTEXT_SPAN' onactivate='popup_help_text_event(event);'>" +
                   returnString + "</span>";

    // Hidden fields and script come first so the functions exist before the table that calls them.
    return getFormHidden().toString() + returnString;
  }

  /**
   * Returns the action in progress, not the temporary step that produced this request.
   */
  public String getDoit()
  {
    return m_doit;
  }

 /**
  * Keeps the current temporary doit when one is set; otherwise the given doit is used for both
  * values. Example: with m_currentTempDoit null, setDoit("find") stores "find" twice.
  */
 public void setDoit(String doit) {
    setDoit( StringUtils.checkString(m_currentTempDoit, doit), doit);
  }

  /**
   * Records the temporary step and the action in progress. appendJS later compares the first with
   * sDOIT_PREVIEW_ENTRY and writes the second into the page. currentTempDoit must be non-null,
   * since equals is called on it.
   */
  protected  void setDoit(String currentTempDoit, String doit)
  {
    if( ! currentTempDoit.equals(sDOIT_PREVIEW_ENTRY) &&
        ! currentTempDoit.equals(sDOIT_ADD_ATTR)      &&
        ! currentTempDoit.equals(sDOIT_DEL_ATTR)      &&
        ! currentTempDoit.equals(sDOIT_CHANGE_TAB)    &&
        ! currentTempDoit.equals(sDOIT_SWITCH_CTG_VIEW) &&
        ! currentTempDoit.equals(sDOIT_INHERIT_OVERIDE))
    {
        m_currentTempDoit = currentTempDoit;
        m_doit = doit;
    }
    else
    {
        m_currentTempDoit = currentTempDoit;
        m_doit = doit;
    }
  }

  //Get preview catalog entry controls into buttonList
  public void getPreviewEntryCtrl(ButtonList buttonList) throws AustinException
  {
    // Timed under the same label as getPreviewEntryCtrl2.
    m_ctx.getPerfLog().begin("Display Preview Entry Ctrl");

      // When the container has no preview scripts, nothing is added to the button list.
      String[] values = m_container.getPreviewScriptNames(false);
      if(values != null && values.length > 0)
      {
          StringBuffer sb = new StringBuffer();
          sb.append("<table border=0 cellspacing=0 cellpading=0><tr>");
          SelectInputCtrl selectScriptCtrl = new SelectInputCtrl(m_ctx,
                  "script_name", values);
          // No empty option, so the select always holds a script name.
          selectScriptCtrl.setNoneOptionIncluded(false);
          // Preselects the script chosen on the previous request, taken from the
          // preview_script_path parameter.
          if(m_preview_script_path != null &&
             !"".equals(m_preview_script_path))
          {
              selectScriptCtrl.setValue(m_preview_script_path);
          }
          // A separate form named entry_preview_form. The button below reads
          // document.entry_preview_form.script_name.value, so the form and select names must stay
          // as written.
          sb.append("<form method=post name=entry_preview_form " +
                "action='/' onSubmit='return false;'><td>");
          sb.append(selectScriptCtrl.toString());
          sb.append("</td></form>");
          sb.append("</tr></table>");

          buttonList.addButton(sb.toString());

          // Second button entry: submitting it passes the selected script name to the page's
          // submit_preview_entry_form function.
          buttonList.addButton(UtilBean.getSubmitButtonJS(m_ctx,
                  m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
                  m_ctx.getMessage(ResourceList.
                        CATALOG_INFO_PREVIEW_USING_PREVIEW_SCRIPT).toString(),
                  "onClick='submit_preview_entry_form(" +
                  "document.entry_preview_form.script_name.value); " +
                  "return false;'",
                  true,
                  null));
      }
    m_ctx.getPerfLog().end("Display Preview Entry Ctrl");
  }

  protected void displayRootEntryNode(TableBean table,
       boolean edit,
       boolean clone) throws AustinException
       {
        // The master node is the tree root; only its direct children get header rows here.
        EntryNode mrn = m_entry.getMasterNode();
        // Each occurrence of a multi-occurrence node is a separate child, so each gets its own
        // header and subtree.
        Collection children = mrn.getChildrenIncludingMultiOccurrenceListedOut();
        // Clearing before and after limits duplicate-spec detection in checkEntryNode to this one
        // walk.
        m_hmDisplayedAttributes.clear();

        if( null != children )
        {
           EntryNode child;
           for( Iterator it = children.iterator(); it.hasNext(); )
          {
            child = (EntryNode)it.next();
            String[] headers = { "<font size=2 color=eeeeee><b>" +
                             child.getNode().getName() + "</b></font>" };

        		// The header spans every depth column of the table.
        		String[] headerArgs = { "bgcolor=607696 colspan=" + m_maxDepth  };

        		table.addHeader( headers, headerArgs );
        		// bFirstLevel true keeps these children from adding themselves as ancestor header
        		// rows, since their header was just written; depth starts at 0.
        		displayEntryNode(table, child, true, edit, true, 0, null);
       		}
       	}
       	m_hmDisplayedAttributes.clear();
        }

	/**
	 * Snapshot of an ancestor with the viewable and edit flags that applied to it. The header row
	 * for that ancestor is drawn later, just before a leaf, and uses its own edit flag for the add
	 * and delete buttons.
	 */
	public static class Holder
	{

		EntryNode m_entryNode;
		boolean m_bViewable;
		boolean m_bEdit;

		public Holder( EntryNode entryNode, boolean bViewable, boolean bEdit )
		{
			m_entryNode = entryNode;
			m_bViewable = bViewable;
			m_bEdit = bEdit;
		}
	}

  /**
   * Recursive renderer with three cases. A node with children recurses into each child, narrowing
   * the visible and edit flags. A non-leaf without children recurses once with a null node so its
   * header rows still print. A leaf, below first level, prints any collected ancestor header rows
   * and then its own row. Ancestors travel only down the path of each first child, so a parent's
   * header appears once, just above its first leaf. A first-level leaf matches no branch and adds
   * no row.
   */
  public void displayEntryNode(TableBean innertable, EntryNode in,
                               boolean viewable, boolean edit,
                               boolean bFirstLevel, int currentdepth, ArrayList alAccumulatedParents)
      throws AustinException {
		// Colours alternate with rowCounter, which only ancestor header rows advance.
		boolean bOddEven = ( ( 0 == ( rowCounter % 2 ) ) ? true : false );

	  String parentNodeEvenColor = "a4a4a4";
    String parentNodeOddColor = "9099a7";

   	List children =
        in == null ? null : in.getEntry().getChildrenForSpecDrivenDisplay(in);
    if (children != null && children.size() > 0) {
      // Puts children into view or schema order before rendering.
      children = orderEntryNodes(children);
      EntryNode child;
      boolean bNewViewable, bNewEdit;
      int i=0;
      for (Iterator it = children.iterator(); it.hasNext(); i++) {
        child = (EntryNode) it.next();
        // Flags only narrow: a child is visible only if its parent is visible and the view allows
        // it, and editable only if both allow it.
        bNewViewable = viewable && isEntryNodeVisible(child);
        bNewEdit = edit && isEntryNodeEditable(child);
        // Only the first child of a non-first-level node carries the ancestor list, so the
        // ancestor's header row is drawn once, before the first leaf under it. Later children get
        // null and print no headers.
        if (i == 0 && !bFirstLevel) {
          if (alAccumulatedParents == null) {
            alAccumulatedParents = new ArrayList();
          }
          alAccumulatedParents.add(new Holder(in, viewable, edit));

          // display the first one specially to open the strcture of the item
          displayEntryNode(innertable, child, bNewViewable, bNewEdit, false,
                            in.getNode().isLocalized() ? currentdepth :
                                currentdepth + 1, alAccumulatedParents);

        }
        else 		{
          // Siblings after the first start with no ancestors; their rows follow the header already
          // drawn.
          displayEntryNode(innertable, child, bNewViewable, bNewEdit, false,
                           in.getNode().isLocalized() ? currentdepth :
                               currentdepth + 1,null);
         }

	   }
   }
   else if (in != null && !in.getNode().isLeaf()) {
      //means it has no children, but its not a leaf. This case should definitely have a node variable displayed
      if (alAccumulatedParents == null) {
        alAccumulatedParents = new ArrayList();
      }
      alAccumulatedParents.add(new Holder(in, viewable, edit));

			 displayEntryNode(innertable, null, viewable, edit, false, currentdepth + 1,
                       alAccumulatedParents);
    }

    else if (!bFirstLevel) {
      // A null node counts as visible here, so the headers for a childless group still print;
      // hidden leaves go to the else branch.
      if(viewable && (null == in || !in.getNode().isHidden())) {
        if (alAccumulatedParents == null) {
          alAccumulatedParents = new ArrayList();
        }
        EntryNode parentEntryNode;

      	// Ancestors print top-down. With m_maxDepth 3, the first prints one cell with colspan 3;
      	// the second prints an arrow cell plus a name cell with colspan 2.
      	for( int i = 0; i < alAccumulatedParents.size(); i++ )
          {
          	Holder holder = (Holder)alAccumulatedParents.get(i);
            parentEntryNode = holder.m_entryNode;
           	bOddEven = ( ( 0 == ( rowCounter % 2 ) ) ? true : false );

		        if( 0 == i )
		        {
           		String[] nodeheaderrow = new String[1];

    	    		String[] nodeheaderParams = new String[1];

							// The ancestor's own edit flag decides whether add and delete buttons
							// appear.
							nodeheaderrow[0] = displayItemParentNode(parentEntryNode, holder.m_bEdit);

              nodeheaderParams[0] =
                  "bgcolor=" +
                  (bOddEven ? parentNodeEvenColor : parentNodeOddColor)
                  + " colspan=" +
                  ( m_maxDepth - i );

            innertable.addRow(nodeheaderrow, nodeheaderParams);
            rowCounter++;
          }
          else
          {
          	String[] nodeheaderrow = new String[2];

        		String[] nodeheaderParams = new String[2];

							nodeheaderrow[0] = displayItemParentColumn(parentEntryNode);

              // The arrow cell uses the opposite colour of the header cell beside it, which makes
              // the nesting visible.
              nodeheaderParams[0] =
                  "bgcolor=" +
                  (bOddEven ? parentNodeOddColor : parentNodeEvenColor) +
                  " width=10 valign='top' rowspan=" +
                  (calculateNoLeafNodes(parentEntryNode.getParent()) - 1);

              nodeheaderrow[1] = displayItemParentNode(parentEntryNode, holder.m_bEdit);
              nodeheaderParams[1] =
                  "bgcolor=" +
                  (bOddEven ? parentNodeEvenColor : parentNodeOddColor) +
                  " colspan=" +
                  ( m_maxDepth - i );
          		innertable.addRow(nodeheaderrow, nodeheaderParams);
          		rowCounter++;
          }


        }



       	// A null node means only headers were wanted.
       	if (in != null) {
          String[] columns;
          // With ancestors just printed, the row gets an arrow column before the name and value;
          // otherwise it has name and value only.
          if(alAccumulatedParents.size() > 0) {
            columns = new String[3];
          } else {
            columns = new String[2];
          }
          int iNoOfColumns = columns.length;
          String[] colParams = new String[iNoOfColumns];
      		// A node already shown under another spec is rendered read-only and without its hidden
      		// input.
      		boolean hasNotBeenDisplayed = checkEntryNode(in);

          String[] leafDisplay = displayItemLeafNode(in, edit && hasNotBeenDisplayed, hasNotBeenDisplayed);
          boolean displayRow = true;
          // The array from this class is never null, but an overriding implementation can return
          // null to suppress the row.
          if( null != leafDisplay )
          {
				  	columns[iNoOfColumns-2] = leafDisplay[0];
						columns[iNoOfColumns-1] = leafDisplay[1];
          }
          else
            displayRow = false;

          // The name cell fills the remaining depth columns: depth 1 with m_maxDepth 3 gives
          // colspan 2.
          colParams[iNoOfColumns-2] = "colspan=" + (m_maxDepth- currentdepth);

          colParams[iNoOfColumns-1] = "";
          if(alAccumulatedParents.size() > 0) {
            columns[iNoOfColumns-3] = displayItemParentColumn(in);
            colParams[iNoOfColumns-3] =
                "bgcolor=" +
                (bOddEven ? parentNodeEvenColor : parentNodeOddColor) +
                " width=10 valign='top' rowspan=" +
                (calculateNoLeafNodes(in.getParent()) - 1);
          }

				if( displayRow )
				{
          innertable.addRow(columns, colParams);
        }
        }
      }
    else if (in != null )
    {
      // A hidden or non-permitted leaf still puts its value in a hidden input, so it is posted
      // with the form and read back by checkItemAttr.
      displayNonViewableItemLeafNode(in);

    }
    }
 }

	/**
	 * Ignores its argument. Callers subtract 1, so every arrow cell spans 4 rows.
	 */
	private int calculateNoLeafNodes(EntryNode parent)
  {
  	//for now
  	return 5;
  }


/**
 * Returns a small table: the node name in bold, then add and delete buttons when editing and the
 * node's occurrence limits allow them.
 */
protected String displayItemParentNode(EntryNode in, boolean edit) throws AustinException
{
    StringBuffer sb = new StringBuffer(100);

    sb.append(
      "<table border=0 cellspacing=0 cellpadding=0 height='100%'>");
    sb.append("  <tr>");

    sb.append(
      "    <td nowrap><font size=2 color='111111'><b>&nbsp;");
    sb.append(in.getNode().getName() + "&nbsp;</b></font></td>");


    // canAddMoreValues and canDelMoreValues apply the schema's min and max occurrence rules to
    // this node.
    if (edit && canAddMoreValues(in)) {
    	sb.append("<td align=left>"+getAddButton(in)+"</td><td width=2>&nbsp;</td>");
    }

    if (edit && canDelMoreValues(in)) {
    	sb.append("<td align=left>"+getDelButton(in)+"</td>");
    }

  	sb.append("  </tr>");
  	sb.append("</table>");

    return sb.toString();
  }

/**
 * Returns only the arrow image in a cell aligned to the top; it is the same for every node.
 */
protected String displayItemParentColumn(EntryNode in)
{
    StringBuffer sb = new StringBuffer(100);

    sb.append(
        "<table border=0 cellspacing=0 cellpadding=0 height='100%'><tr><td height=20 valign=top>");
    sb.append(m_ctx.getImage(ResourceList.
                             CATALOG_IMAGE_ITEM_DETAIL_ARROW));
    sb.append("</td></tr>");


    sb.append("</table>");
    return sb.toString();
  }


  /**
   * Uses the schema node id, which countSiblingInstances shows is shared by every occurrence of a
   * node. All occurrences therefore get the same string, and the same field name and element ids.
   */
  private static String getUniqueEntryNodeString( EntryNode node )
  {
  	return node.getNode().getId() + "";
  }

  private String getFieldName( EntryNode node )
  {
    // Example: prefix "" and node 42 give "ita_42"; prefix "3" gives "ita3_42". checkItemAttr
    // builds "ita" + (bulk ? row count : "") + "_" + id, so the prefix must equal the bulk row
    // count for values to be read back.
    return INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE + m_sPrefix + "_" + getUniqueEntryNodeString( node );
  }

  // Escapes a value for use inside a quoted HTML attribute.
  private static String escapeHtmlAttribute(Object value)
  {
    // String.valueOf turns null into the text "null".
    String s = String.valueOf(value);
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      // Each character is handled once, so an existing "&amp;" becomes "&amp;amp;" rather than
      // being left alone. Example: a"b<c becomes a&quot;b&lt;c.
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  protected  String[] displayItemLeafNode( EntryNode in, boolean edit ) throws AustinException
  {
    // Shortcut that always includes the hidden input in read-only mode.
    return displayItemLeafNode(in, edit, true);
  }

  /**
   * Returns the name cell and the value cell. The value cell holds an "inherited" div and an
   * "overridden" div; only the one matching the current state is visible. swap_inherit_overide
   * switches them by the ids built from htmlDivID, so that naming must match the script in
   * appendJS.
   */
  protected  String[] displayItemLeafNode( EntryNode in, boolean edit, boolean displayHiddenField ) throws AustinException
  {
  	String[] row = new String[2];
    boolean hasInhValue = in.hasInheritedValue();
    // Overridden means the entry holds its own value instead of using the inherited one.
    boolean overide = !in.isValueInherited();
    String uniqueEntryNodePrefix = getUniqueEntryNodeString( in );
    String fieldName = getFieldName(in);
    String htmlDivID = "div_"+uniqueEntryNodePrefix+"_id";
    String inheritedValueDisplayString = "";
    String overriddenValueDisplayString = "";


    // The inherited block is built only when some category supplies a value for this node.
    if (hasInhValue) {
      InheritanceValue valueToShow = in.getInheritedValue();

      Object val = valueToShow.getValue();
      AttrView view = new AttrView(m_ctx, m_entry, in.getNode().getId(), -1, val, in.getNode().getBasicType());

      //need to add path to attribute display info.
      String pthAtr = in.getNode().getId() +"|"+ valueToShow.getContainerId();
      String iconToShow = "";

      // Link that opens the category supplying the value in the data entry screen, in this entry's
      // version.
      WebAction wa = new EditCategoryInDataEntryScreenWA(m_ctx,
                                                 valueToShow.getContainerId(),
                                                 valueToShow.getCategoryId(),
                                                 m_entry.getVersionId(), -1);
      iconToShow = m_ctx.getImage(ResourceList.
                                  CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_CATEGORY).
          toString(-1, -1, "absmiddle") + "";
      pthAtr += "|CATEGORYX";

      PopUpInputCtrl pth = null;
      try{
        pth = new PopUpInputCtrl(m_ctx,
                      "?catalog_id="+m_entry.getContainerId() +"&values="+
                      URLEncoder.encode(pthAtr, Configuration.getValue("charset_value")),
                      "InheritancePath",
                      ResourceList.PAGE_OBJ_SHOW_INHERITANCE_PATHS);
          }catch (UnsupportedEncodingException e){
            e.printStackTrace();
          }
      pth.setSizes(430, 300, 50, 50, true, true);
      // The popup control is registered on the form so its script is rendered with it.
      m_form.addCtrl(pth);

      String inherPath = "";
      // The inheritance-path icon is shown only for items; categories get only the edit-category
      // link.
      if (in.getEntry() instanceof IItem) {
        inherPath = pth.toString(m_ctx.getImage(ResourceList.
                                                CATALOG_IMAGE_ITEM_DETAIL_INHERITANCE_POPUP).
                                 toString(-1, -1, "absmiddle") + "");
      }
      // Kept out of keyboard tab order so tabbing moves between value fields.
      wa.setTabIndex( -1);
      // The inherited div is hidden when the entry overrides the value, and shown otherwise.
      inheritedValueDisplayString =
      "\n<div id='inherited_"+htmlDivID +"' style=' display:"+( overide?"none":"\"\"") +"'>"+"\n"+
       "<table border=0 cellspacing=0 cellpading=0 width=100%>"+"\n"+
       "   <tr> <td align=left width=\"100%\"> "+ view.toString(edit) +"\n" +
       "  </td> <td align=right>"+"\n" +
        "     <table border=0 cellspacing=0 cellpading=0> <tr><td>"+"\n"+
        "        " + inherPath +"\n" +
      "     </td> <td>"+"\n" +
      "        "+ wa.getSubmit(iconToShow) +"\n"+
      "  </td></tr></table>"+"\n" +
      "</td></tr></table>" +
      "</div>\n";
    }

    // Add and delete buttons appear in the name cell only when editing.
    row[0] = getDisplayName(in, edit, edit);

    // Read-only: shows the entry's own value, plus a hidden input carrying it when
    // displayHiddenField is set, so the value survives a post.
    if (!edit)
    {
      AttrView view = new AttrView(m_ctx, m_entry, in.getNode().getId(), -1, in.getOwnValue(), in.getNode().getBasicType());
      overriddenValueDisplayString = "\n<div id='overridden_"+htmlDivID +"' style='display:"+( overide?"\"\"":"none") +"'>"+"\n"+
        view.toString(edit) +
        (displayHiddenField ? "\n<input type=hidden name=\"" + fieldName + "\" value=\"" + escapeHtmlAttribute(in.getOwnValue()) + "\">" : "") +
        "\n"+
        "</div>";
    } else {
        // getEditWidget returns null for nodes whose min and max occurrence both count as 0. Their
        // hidden input already went to m_sbFormHidden, so no overridden div is built.
        row[1] = getEditWidget( in );
        if (null != row[1]) {
          overriddenValueDisplayString =
              "\n\n<div id='overridden_" + htmlDivID + "' style='display:" +
              (overide ? "\"\"" : "none") + "'>" + "\n" +
          row[1] +
              "\n" +
              "</div>";
        }
    }

		// Replaces the bare widget stored above with both divs joined.
		row[1] = inheritedValueDisplayString + overriddenValueDisplayString;
    return row;
  }

  protected void displayNonViewableItemLeafNode(EntryNode in) throws AustinException
  {
	// Same name a visible control would use, so checkItemAttr reads the value back unchanged.
	String fieldname = getFieldName( in );
  	// Goes into m_sbFormHidden, not the table, because the node has no visible row.
  	m_sbFormHidden.append("<input type=hidden name=\"" + fieldname + "\" value=\"" + escapeHtmlAttribute(in.getValue()) + "\">");
  }

  /**
   * The primary key is always required. Any other occurrence is required when its position among
   * same-node siblings is within the minimum. Example: with min occurrence 2, the first and second
   * occurrences are required and the third is not; a minimum of -1 counts as 0. The parent must be
   * non-null unless the node is the primary key.
   */
  protected static boolean isRequired(EntryNode entryNode) throws AustinException
  {
    int minOccurance = entryNode.getNode().getMinOccurrence();
    if(minOccurance == -1)
      minOccurance =  0;
    IContainer container = entryNode.getEntry().getContainer();
    INode primaryKeyNode = container.getSpec().getPrimaryKeyNode();
    if( primaryKeyNode.getId() == entryNode.getNode().getId() )
      return true;
    else
    {
      int occurancesFound = 0;
      // otherwise, go through the siblings and check whether this occurrence is within the minimum occurrences
      Iterator it = entryNode.getParent().getChildrenIncludingMultiOccurrenceListedOut().iterator();
      boolean required = false;
      for (; it.hasNext(); ) {
        EntryNode sibling = (EntryNode)it.next();
        if (sibling.getNode().getId() == entryNode.getNode().getId()) {
          occurancesFound++;
          // Compared by reference, so only this exact occurrence ends the search; if it is not
          // among the siblings the result is false.
          if (sibling == entryNode) {
            required = (occurancesFound <= minOccurance);
            break;
          }
        }
      }
      return required;
    }
  }

  /**
   * Method counts the number of instances a particular sibling entry node
   * has in collection to which it belongs
   * @param current - current EntryNode whose siblings will be counted
   * @return int of number of siblings found with the same id.
   */
  protected static int countSiblingInstances(EntryNode current) {
    // The count includes the given node itself. A null sibling collection gives 0; a null parent
    // is not handled.
    int currentNumberOfOccurence = 0;

    Collection siblings = current.getParent().getChildrenIncludingMultiOccurrenceListedOut();
    if (siblings != null) {
      Iterator it = siblings.iterator();
      while (it.hasNext() ) {
        if ( ((EntryNode)it.next()).getNode().getId() == current.getNode().getId() )
          currentNumberOfOccurence++;      }
    }
    return currentNumberOfOccurence;
  }

  /**
   * True only when the entry and node exist and some ancestor supplies a value; decides whether
   * the inherit or override toggle is offered.
   */
  public boolean canOverideInherited(EntryNode current) throws AustinException
  {
    return (m_entry != null && current != null && current.hasInheritedValue());
  }


/**
 * A max occurrence of -1 becomes 0, and the primary key is capped at 1. Adding is allowed while
 * the count is below the maximum, or equal to it for a non-leaf with no children. Example: max 3
 * and count 2 gives true; count 3 on a leaf gives false. With -1, any count of 1 or more returns
 * false.
 */
public boolean canAddMoreValues(EntryNode current) throws AustinException
{
	if( m_entry == null || current == null )
	{
  	return false;
  }

  INode node = current.getNode();

	// Non-editable nodes never get add or delete buttons.
	if( !node.isEditable() )
    	return false;

  int max_occur = node.getMaxOccurrence();
  max_occur = ( max_occur == -1 ) ? 0 : max_occur;

  IContainer container = current.getEntry().getContainer();
  INode primaryKeyNode = container.getSpec().getPrimaryKeyNode();

  if( primaryKeyNode.getId() == current.getNode().getId() )
  {
  	max_occur = 1;
  }

  // Counts this node's occurrences under the same parent, itself included.
  int currentNumberOfOccurence = countSiblingInstances(current);

  if (currentNumberOfOccurence >= max_occur) {
    if (node.isLeaf())
      return false;
    // At exactly the maximum, an empty group may still be offered; any count above it is refused.
    if (currentNumberOfOccurence == max_occur) {
      if (current.getChildrenIncludingMultiOccurrenceListedOut().size() != 0)
        return false;
    }
    else
      return false;
  }

    return true;
  }


/**
 * Deleting is allowed only while more occurrences exist than the minimum. The minimum is at least
 * 1: -1 and 0 both become 1, and the primary key is 1. Example: min 0 with two occurrences gives
 * true; with one it gives false, so the last occurrence can never be deleted here.
 */
public boolean canDelMoreValues(EntryNode current) throws AustinException
{
	if( m_entry == null || current == null )
	{
  	return false;
  }


  INode node = current.getNode();

	if( !node.isEditable() )
    	return false;


  IContainer container = current.getEntry().getContainer();
  INode primaryKeyNode = container.getSpec().getPrimaryKeyNode();

//entry node refers to the pk  node
    int min_occur = -1;
  if( primaryKeyNode.getId() == current.getNode().getId() )
	min_occur = 1;
  else
  	min_occur = node.getMinOccurrence();

  min_occur = ( min_occur == -1 ) ? 1 : min_occur;

  if (min_occur == 0) {
    min_occur = 1;
  }

      int currentNumberOfOccurence = countSiblingInstances(current);

		if  (currentNumberOfOccurence > min_occur)
        {

        	return true;
        }
        else
        	return false;
  }

/**
 * Returns a popup link listing the entries that inherit this node's value, or "" when the entry
 * holds no value of its own. The query sends container, model node and entry ids, and marks
 * categories "cat" and items "itm".
 */
public String getInheritViewEntries(EntryNode in) throws AustinException
 {
   if (!in.hasOwnValue())
     return "";

   boolean cat = m_entry instanceof ICategory;
   PopUpInputCtrl pth =
     new PopUpInputCtrl(m_ctx,
                        "?container_id="+m_entry.getContainerId() +
                        "&node_id=" + in.getModelNodeId()+
                        "&entry_id="+m_entry.getId() +
                        "&entry_type=" + (cat?"cat":"itm"),
                        "InheritanceEntries",
                        ResourceList.PAGE_OBJ_SHOW_INHERITANCE_ENTRIES);
   pth.setSizes(600, 400, 50, 50, true, true);
   // Registered on the form so the popup's script is rendered.
   m_form.addCtrl(pth);
   return pth.toString(m_ctx.getImage(ResourceList.
                                      SPECS_IMAGE_INHERITANCE_DETAILS).
                       toString(-1, -1, "absmiddle") + "");

 }


/**
 * Builds two divs, one with an "inherited" image and one with an "override" image; only the one
 * for the current state is visible. Both call swap_inherit_overide, which swaps the field's value
 * with swappingArrayStoreForOverriden[varName] and toggles all four divs. Outside edit mode it
 * returns "".
 */
public String getInheritOverideButton(EntryNode node, boolean edit) throws
     AustinException {
   boolean overide = !node.isValueInherited();
   String uniqueEntryNodePrefix = getUniqueEntryNodeString( node );
   String htmlDivID = "div_" + uniqueEntryNodePrefix + "_id";
   String fieldName = getFieldName(node);
   String varName = "oldVal" +uniqueEntryNodePrefix+ "_overriddenValue";

   // Stores the own value in the page array so switching to override can restore it. Each "<"
   // becomes \x3c so a value containing "</script>" cannot end the script block early.
   String js = "<script> swappingArrayStoreForOverriden[\""+varName+"\"] = \""+StringUtils.replaceString(StringUtils.escapeForJSKeepLineFeedsAsIs(String.valueOf(node.getOwnValue())), "<", "\\x3c")+"\"; </script>";
   String button =
   "\n<div id='inherited_button_"+htmlDivID +"' style='display:"+( overide?"none":"\"\"") +"'>"+"\n"+
   UtilBean.getSubmitButtonJS(
              m_ctx,
              m_ctx.getImage(ResourceList.SPECS_IMAGE_INHERITTED),
              "tabindex='-1' onClick='swap_inherit_overide(\""+uniqueEntryNodePrefix+"\", \""+m_form.getName()+"\", \""+fieldName+"\", \""+varName+"\"); "+
              " return false'",
              false,
              null)+
              "&nbsp;"+"\n</div>"+"\n"+

   "<div id='overridden_button_"+htmlDivID +"' style='display:"+( overide?"\"\"":"none") +"'>"+"\n"+
   "<table cellpadding=0 cellspacing=0><tr><td>"+
   UtilBean.getSubmitButtonJS(
              m_ctx,
              m_ctx.getImage(ResourceList.SPECS_IMAGE_OVERRIDE),
              "tabindex='-1' onClick='swap_inherit_overide(\""+uniqueEntryNodePrefix+"\", \""+m_form.getName()+"\", \""+fieldName+"\", \""+varName+"\"); "+
              " return false'",
              false,
              null)+
              "</td><td>"+(node.getNode().getBasicType() == BasicTypeEnum.STRING_ENUM?(Configuration.getValue("spell_check").equals("true")?getSpellCheckBtn( node ):""):"")+
              "</td></tr></table>"+"\n"+
              "</div>";

             // The stored value is emitted only while the node shows the inherited value; when
             // already overridden the field itself holds the own value.
             if(edit) return (overide?"":js)+button;
              else return "";
 }



 /**
  * Order and parent order are fixed at 0, so node 42 gets anchors "42_0" and "42_0_0".
  * submit_add_item_attr_form appends "#42_0_0" to the form action, so the reloaded page scrolls
  * back to this node.
  */
 public String getAddButton(EntryNode node) throws AustinException
 {
   if(m_form == null) return "";
   int iId = node.getNode().getId();
   int iOrder = 0;
   int iParentOrder = 0;

   String js =
       "tabindex=-1 onClick='submit_add_item_attr_form(" +
       iId + "," + iOrder + "," + iParentOrder +
       "); return false'";

   return
       "<a name='" + iId + "_" + iParentOrder + "'>" +
       "<a name='" + iId + "_" + iOrder + "_" + iParentOrder + "'>" +
       UtilBean.getSubmitButtonJS(m_ctx,
                                  m_ctx.getImage(ResourceList.
        CATALOG_IMAGE_ITEM_DETAIL_ADD), MessageBundle.Image.DEFAULT_ALT,
                                  -1, -1, "absmiddle", js, false, null) +
       "</a>";
 }

 public String getDelButton(EntryNode node) throws AustinException
 {
    // The delete script appends "#" + id + "_" + parent order, for example "#42_0", which matches
    // the first anchor here.
    if(m_form == null) return "";
   int iId = node.getNode().getId();
   int iOrder = 0; //temporarily no indexes using localized nodes so 0;
   int iParentOrder = 0;

   String js =
       "tabindex=-1 onClick='submit_del_item_attr_form(" +
       iId + "," + iOrder + "," + iParentOrder +
       "); return false'";

   return
       "<a name='" + iId + "_" + iParentOrder + "'>" +
       "<a name='" + iId + "_" + iOrder + "_" + iParentOrder + "'>" +
       UtilBean.getSubmitButtonJS(m_ctx,
                                  m_ctx.getImage(ResourceList.
        CATALOG_IMAGE_ITEM_DETAIL_DELETE), MessageBundle.Image.DEFAULT_ALT,
                                  -1, -1, "absmiddle", js, false, null) +
       "</a>";
 }

 /**
  * Finds the input through document.all by this node's field name and passes the node's locale to
  * the spell checker. Returns "" without a form.
  */
 public String getSpellCheckBtn(EntryNode node) throws AustinException {
    if(m_form == null) return "";
   String id = getFieldName(node);
   String js =  "tabindex=-1 onClick='spellCheckFormInput(document.all[\""+id+"\"]"+
   ",\""+node.getNode().getLocale().toString()+"\"); return false;'";

   return "" +
      UtilBean.getSubmitButtonJS(m_ctx,
                                 m_ctx.getImage(ResourceList.
       CATALOG_IMAGE_SPELL_CHECK), m_ctx.getMessage(ResourceList.
       CATALOG_INFO_SPELL_CHECK_THIS_ENTRY).toString(), -1, -1, "absmiddle", js, false, null);
}

  public abstract String getSpecLink(INode node) throws AustinException;

  /**
   * Builds the name cell as a one-row table: spec link, name, add and delete buttons, help link,
   * then either the inherit/override toggle or the spell-check button, then required and attribute
   * markers. A validation-failed image is added when invalidAttribs holds errors for this entry
   * node.
   */
  protected String getDisplayName(EntryNode in, boolean edit,
                                  boolean bShowAddDel) throws AustinException {
    boolean required = isRequired(in);
    INode node = in.getNode();

    String name = node.getEntryNodeDisplayName(m_ctx);

    // adding the currency description associated with the currency symbol to the display name
    if (BasicTypeEnum.CURRENCY_ENUM == node.getBasicType() && node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null) {
        // Get the currency description
        String currencyDesc = CurrencyHelper.getCurrencyShortDesc(node.getCurrencySymbol(), m_ctx.getLocaleContext().getLocale());
        if (currencyDesc != null) {
            name = name + "(" + currencyDesc + ")";
        }
    }
    // When editing a node that has no inherited value while help text is always shown, the help
    // link is left out; getEditWidget has then put the help URL on the control.
    String ret =
        "<table border=0 cellspacing=0 cellpadding=1 width=100%><tr><td>" +
        getSpecLink(node) +
        "</td><td style='padding-left:2' width='100%'>" + "<map title='" +
        "'>" + "" + name +
        "&nbsp;"
        + "</map>" +
        "</td><td>"
        + (edit && bShowAddDel && canAddMoreValues(in) ? getAddButton(in) : "")
        +
        "</td><td>"
        + (edit && bShowAddDel && canDelMoreValues(in) ? getDelButton(in) : "")
        + "</td><td>" +
        ( edit && !canOverideInherited(in) && m_alwaysDisplayHelpText?"":getHelpLink2(m_ctx, in) ) +
        "</td><td>";
    // Inheritance takes precedence: a node with an inherited value gets the toggle, and only
    // otherwise does an editable string node get spell check, when the "spell_check" setting is
    // "true".
    if (edit) {
      if (canOverideInherited(in))
        ret += getInheritOverideButton(in, edit);
      else  if (node.getBasicType() == BasicTypeEnum.STRING_ENUM && node.isEditable() && Configuration.getValue("spell_check").equals("true"))
        ret += getSpellCheckBtn(in);
      }
    ret +=
        "</td><td>" + "" +
        "</td><td>"
        + node.
        getHTMLForAttributes(m_ctx, required);
    // The error set comes from setInvalidAttribs.
    if (invalidAttribs != null) {
      ArrayList errForNode = ValidationError.getValidationErrorsForEntry(invalidAttribs, in);
      if (errForNode != null && errForNode.size() > 0)
        ret += "</td><td><img src=/images/rendering/state_validation_failed.gif width=20 height=18 border=0>";
    }
    ret += "</td></tr></table>";
    return ret;
  }

  /**
   * Non-locale nodes use their name. Locale nodes use their display name or, when it is empty, the
   * parent name plus the locale name, for example "Description (French)". Locale.getDisplayName()
   * uses the JVM's default locale, unlike getDisplayNameTab, which uses the user's locale.
   */
  public static String getNameOrDisplayName(INode node) throws AustinException {
    String name = node.getName();
    if (node.isLocaleNode()) {
      if (StringUtils.isEmpty(node.getDisplayName())) {
        Locale loc = node.getLocale();
        if (null != loc)
          name = node.getParent().getName() + " (" + loc.getDisplayName() + ")";
      }
      else name = node.getDisplayName();
    }
    return name;
  }

  /**
   * Returns "" for a null node; otherwise the bold name with its help link beside it.
   */
  public static String getNameAndHelpLink(AustinContext ctx, INode node) throws AustinException {
    if (null != node)
      return "<table border=0 cellspacing=0 cellpadding=0><tr><td><b>"+node.getName()+ "</b></td><td>&nbsp;</td><td>" + getHelpLink(ctx,node) + "</td></tr></table>";
    else  return "";
  }


  /**
   * Returns "" when the node has no help URL. The node must be non-null.
   */
  public static String getHelpLink(AustinContext ctx, INode node) throws AustinException {
    String ret = "";
      String url = node.getHelpURL();
      if (null != url) {
        ret =
            "<a tabindex='-1' href='javascript:var help_popup_win=openTrigoPopupWin(\"" +
            url + "\")'>" +
            ctx.getImage(ResourceList.
                         CATALOG_IMAGE_ITEM_DETAIL_HELP_LINK) + "</a>";
      }
    return ret;
  }

  /**
   * Chooses among three forms. Nodes whose min and max occurrence both count as 0 get only a
   * hidden input in m_sbFormHidden and return null. Editable, non-calculated nodes get an AttrCtrl
   * registered on the form. Others get a hidden input plus a read-only view, with a popup link for
   * lookup-table nodes.
   */
  protected String getEditWidget(EntryNode in) throws AustinException
  {
    // When cloning, sequence values are dropped so the widget shows empty text; every other type
    // keeps the entry's value.
    Object value = _clone && in.getNode().getBasicType().num == BasicTypeEnum.SEQUENCE ? null : in.getValue();

    INode node  = in.getNode();
    String fieldName = getFieldName(in);
    String ret = "";
    // A -1 occurrence limit is treated as 0 in both bounds.
    int min_occur = (node.getMinOccurrence() == -1) ? 0 : node.getMinOccurrence(); //if -1 then * which is 0;
    int max_occur = (node.getMaxOccurrence() == -1) ? 0 : node.getMaxOccurrence(); //if -1 then * which is 0;

    String fieldValue = value == null ? "" : value.toString();
    BasicTypeEnum basicType = node.getBasicType();
    boolean required = isRequired(in);
    // Both bounds 0 means the value is carried only as a hidden input; the caller then builds no
    // overridden div.
    if (0 == min_occur && 0 == max_occur)
    {
      m_sbFormHidden.append("<input type=hidden name=" + fieldName + " value='" + escapeHtmlAttribute(fieldValue) + "'>\n");
      ret = null;
    }
    else
    {
      boolean editable = node.isEditable() && !node.isCalculated();

      if (editable)
      {
        AttrCtrl ctrl = new AttrCtrl(m_ctx, m_form, fieldName, node, required,
                                     HTMLWidget.EDIT_VIEW, basicType, m_container);

    		// Only leaf controls are bound to the entry node's value.
    		if( node.isLeaf() )
					ctrl.bind(in);

        if (m_form != null)
        	m_form.addCtrl(ctrl);
        // Bulk rows start blank and without validation.
        if (_bulkrow) {
          ctrl.init(new String[]{""});
          ctrl.clearValidator();
        }

      // primary keys are cleared when cloning
      if (_clone && node.getSpec().getPrimaryKeyNodeId() == node.getId() && !m_hasError)
      	ctrl.init(new String[]{""});

        // The help URL becomes the control's helptext property, which popup_help_text_event reads
        // when the control is activated.
        if (m_alwaysDisplayHelpText) {
          String helptext = node.getHelpURL();
          if (null != helptext)
          {
            ctrl.setProperty("helptext",helptext);
          }
        }


        ret = ctrl.toString();
      }
      else
      {
        // The hidden input carries the value back on submit, since the read-only view has no input
        // of its own.
        ret = "<input type=hidden name=" + fieldName + " value='" + escapeHtmlAttribute(fieldValue) + "'>";
        AttrView view = new AttrView(m_ctx, m_entry, node.getId(), -1, in == null ? null : value, node.getBasicType());
        ret += view.toString(editable);
        if(node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM)
        {
          // Opens the lookup-table popup for the table whose id is stored on the node's
          // lookup-table attribute.
          ret += "&nbsp;&nbsp;<a href='javascript:var lkp_table_win = openTrigoPopupWin( \"" +
              Tools.getURL(m_ctx,
                           ResourceList.
                           PAGE_OBJ_LKP_TABLE_POPUP) + "?key=" +
              "&lkp_table_id=" +
              node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db) +
              "&form_element_handle=" + "\")'>" +
              " <img border=0 src=\"" +
              m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON).getSrc() +
              "\" align=absmiddle></a> ";

        }
      }
    }

    return ret;
  }

  /**
   * Returns a link calling popup_help_text_url with the URL and this node's field name, or ""
   * without a URL. The script opens the window only when both values are non-empty.
   */
  public String getHelpLink2(AustinContext ctx, EntryNode en) throws
      AustinException {
    INode node = en.getNode();
    String ret = "";
    String url = node.getHelpURL();
    if (null != url) {
            ret = "<a tabindex=\"-1\" " +
                "href='javascript:popup_help_text_url(\""+url+"\", \""+this.getFieldName(en)+"\")'>"+
                ctx.getImage(ResourceList.CATALOG_IMAGE_ITEM_DETAIL_HELP_LINK) +
                "</a>";
        }
    return ret;
  }

  /**
   * Appends the hidden fields and script that the generated buttons rely on. It needs m_form,
   * because the form name is written into the functions. In tab view it also adds the active-tab
   * field and the tab and preview functions.
   */
  protected void appendJS()
  {
    // Both doit fields start as the action in progress. The submit functions below overwrite only
    // doit, so the next request still carries the original action in doitActionInProgress.
    m_sbFormHidden.append("\n  <input type=hidden name=doit value=\"" + escapeHtmlAttribute(m_doit) + "\">");
    m_sbFormHidden.append("\n  <input type=hidden name=doitActionInProgress value=\"" + escapeHtmlAttribute(m_doit) + "\">");
    // These three are filled by the add, delete and toggle functions and read by
    // setAttributeValues.
    m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_id>");
    m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_parent_order>");
    m_sbFormHidden.append("\n  <input type=hidden name=add_del_item_attr_order>");
    // Filled by submit_preview_entry_form_st in tab view.
    m_sbFormHidden.append("\n  <input type=hidden name=preview_script_path>");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  ");

    //Add form javascript functions needed
    m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  function submit_add_item_attr_form(attrId, attrOrder, attrParentOrder)");
    m_sbFormHidden.append("\n  {");
    m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
    m_sbFormHidden.append("\n      f.doit.value='add_item_attr';");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      s = f.action;");
    // The fragment matches the second anchor written by getAddButton, so the page returns to the
    // node after the post.
    m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrOrder + '_' + attrParentOrder;");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
    m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
    m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      f.submit();");
    m_sbFormHidden.append("\n  }");

    m_sbFormHidden.append("\n  ");

    m_sbFormHidden.append("\n  function submit_del_item_attr_form(attrId, attrOrder, attrParentOrder)");
    m_sbFormHidden.append("\n  {");
    m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
    m_sbFormHidden.append("\n      f.doit.value='del_item_attr';");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      s = f.action;");
    // Delete uses id and parent order only, matching the first anchor from getDelButton, since the
    // deleted occurrence's own anchor may be gone.
    m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrParentOrder;");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
    m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
    m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      f.submit();");
    m_sbFormHidden.append("\n  }");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  function submit_inherit_overide_toggle_item_attr_form(attrId, attrOrder, attrParentOrder)");
    m_sbFormHidden.append("\n  {");
    m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
    m_sbFormHidden.append("\n      f.doit.value='inherit_overide_toggle';");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      s = f.action;");
    m_sbFormHidden.append("\n      f.action = s + '#' + attrId + '_' + attrOrder + '_' + attrParentOrder;");
    m_sbFormHidden.append("\n");
    m_sbFormHidden.append("\n      f.add_del_item_attr_id.value=attrId;");
    m_sbFormHidden.append("\n      f.add_del_item_attr_order.value=attrOrder;");
    m_sbFormHidden.append("\n      f.add_del_item_attr_parent_order.value=attrParentOrder;");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n      f.submit();");
    m_sbFormHidden.append("\n  }");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  ");
    // Holds, per node, the value not currently in the field; getInheritOverideButton seeds it with
    // the own value.
    m_sbFormHidden.append("\n   var swappingArrayStoreForOverriden = new Array(); ");
    m_sbFormHidden.append("\n   function swap_inherit_overide(id, formname, fieldname, varname) {  ");
    m_sbFormHidden.append("\n       foundformelement = getFormField(formname, fieldname); ");
    m_sbFormHidden.append("\n       if (foundformelement != null) {  ");
    m_sbFormHidden.append("\n            ");
    m_sbFormHidden.append("\n           elmtype = foundformelement.tagName; ");
    // Text inputs swap their value with the stored one; a missing stored value becomes ''.
    m_sbFormHidden.append("\n           if ('INPUT' == elmtype) ");
    m_sbFormHidden.append("\n           { ");
    m_sbFormHidden.append("\n               var tempValue = foundformelement.value;  ");
    m_sbFormHidden.append("\n               if (swappingArrayStoreForOverriden[varname] == null)  ");
    m_sbFormHidden.append("\n               {  swappingArrayStoreForOverriden[varname] = '';  } ");
    m_sbFormHidden.append("\n               foundformelement.value = swappingArrayStoreForOverriden[varname]; ");
    m_sbFormHidden.append("\n               swappingArrayStoreForOverriden[varname] = tempValue; ");
    m_sbFormHidden.append("\n           } ");
    // Selects cannot take an arbitrary value, so the option whose value equals the stored one is
    // selected.
    m_sbFormHidden.append("\n           if ('SELECT' == elmtype) ");
    m_sbFormHidden.append("\n           { ");
    m_sbFormHidden.append("\n               // setup placeholder if needed. ");
    m_sbFormHidden.append("\n               if (swappingArrayStoreForOverriden[varname] == null)  ");
    m_sbFormHidden.append("\n               {  swappingArrayStoreForOverriden[varname] = '';  } ");
    m_sbFormHidden.append("\n                ");
    m_sbFormHidden.append("\n               var tempValue = getSelectedValue(foundformelement).value; ");
    m_sbFormHidden.append("\n               var placeholdervalue = swappingArrayStoreForOverriden[varname]; ");
    m_sbFormHidden.append("\n    ");
    m_sbFormHidden.append("\n               // Put value we have now into the placeholder. ");
    m_sbFormHidden.append("\n               swappingArrayStoreForOverriden[varname] = tempValue; ");
    m_sbFormHidden.append("\n    ");
    m_sbFormHidden.append("\n               // set formelement to have appropriate value from place holder. ");
    m_sbFormHidden.append("\n               for (i=0; i < foundformelement.length; i++) ");
    m_sbFormHidden.append("\n               { ");
    m_sbFormHidden.append("\n                   if (placeholdervalue == foundformelement.options[i].value) ");
    m_sbFormHidden.append("\n                   { ");
    m_sbFormHidden.append("\n                       foundformelement.selectedIndex = i; ");
    m_sbFormHidden.append("\n                   } ");
    m_sbFormHidden.append("\n               } ");
    m_sbFormHidden.append("\n                ");
    m_sbFormHidden.append("\n    ");
    m_sbFormHidden.append("\n           } ");
    m_sbFormHidden.append("\n    ");
    // These ids are the ones built in displayItemLeafNode and getInheritOverideButton; each call
    // flips both the value divs and the button divs.
    m_sbFormHidden.append("\n           inherited_button = document.getElementById('inherited_button_div_' + id + '_id');   ");
    m_sbFormHidden.append("\n           overriden_button = document.getElementById('overridden_button_div_' + id + '_id');   ");
    m_sbFormHidden.append("\n           inherited = document.getElementById('inherited_div_' + id + '_id');   ");
    m_sbFormHidden.append("\n           overriden = document.getElementById('overridden_div_' + id + '_id');   ");
    m_sbFormHidden.append("\n            ");
    m_sbFormHidden.append("\n           tmp = inherited.style.display;   ");
    m_sbFormHidden.append("\n           inherited.style.display = overriden.style.display;   ");
    m_sbFormHidden.append("\n           overriden.style.display = tmp;   ");
    m_sbFormHidden.append("\n            ");
    m_sbFormHidden.append("\n           tmp = inherited_button.style.display;   ");
    m_sbFormHidden.append("\n           inherited_button.style.display = overriden_button.style.display;   ");
    m_sbFormHidden.append("\n           overriden_button.style.display = tmp;   ");
    m_sbFormHidden.append("\n       } ");
    m_sbFormHidden.append("\n    ");
    m_sbFormHidden.append("\n       return false; ");
    m_sbFormHidden.append("\n   }   ");
    m_sbFormHidden.append("\n    ");
    // One shared help window; both help functions reuse it while it is open instead of opening
    // another.
    m_sbFormHidden.append("\n  var helpTextWindow = null;  ");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  function popup_help_text_event(event)");
    m_sbFormHidden.append("\n  {");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n      var src = event.srcElement;");
    m_sbFormHidden.append("\n      if(null != src && src.helptext != null)");
    m_sbFormHidden.append("\n      {");
    m_sbFormHidden.append("\n         // since source not null, check for truth");
    m_sbFormHidden.append("\n         // open new windows if never opened or already closed");
    m_sbFormHidden.append("\n         if(helpTextWindow != null && !helpTextWindow.closed)");
    m_sbFormHidden.append("\n         {");
    m_sbFormHidden.append("\n            helpTextWindow.document.expression_popupWin.location = src.helptext;");
    m_sbFormHidden.append("\n         }");
    m_sbFormHidden.append("\n         else");
    m_sbFormHidden.append("\n         {");
    m_sbFormHidden.append("\n           helpTextWindow = openTrigoPopupWin(src.helptext, 220, 440, 1, 1, src);");
    m_sbFormHidden.append("\n         }");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n      }");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n      event.cancelBubble=true;");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n  }");
    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  function popup_help_text_url(url, name)");
    m_sbFormHidden.append("\n  {");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n      if(url != null && url != \"\" && name != null && name != \"\")");
    m_sbFormHidden.append("\n      {");
    m_sbFormHidden.append("\n         // since got url to popup, check for open window");
    m_sbFormHidden.append("\n         // open new windows if never opened or already closed");
    m_sbFormHidden.append("\n         if(helpTextWindow != null && !helpTextWindow.closed)");
    m_sbFormHidden.append("\n         {");
    m_sbFormHidden.append("\n            helpTextWindow.document.expression_popupWin.location = url;");
    m_sbFormHidden.append("\n         }");
    m_sbFormHidden.append("\n         else");
    m_sbFormHidden.append("\n         {");
    m_sbFormHidden.append("\n            helpTextWindow = openTrigoPopupWin(url, 220, 440, 1, 1);");
    m_sbFormHidden.append("\n         }");
    m_sbFormHidden.append("\n         ");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n      }");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n      ");
    m_sbFormHidden.append("\n  }");
    m_sbFormHidden.append("\n  ");
    // Only a request whose step is preview_entry stores the chosen script in the session and opens
    // the preview window when the page loads.
    if(m_currentTempDoit.equals(sDOIT_PREVIEW_ENTRY))
    {
      m_ctx.getSessionContext().saveIntoSession(SessionBeanEnum.SCRIPT_ENUM.db, m_preview_script_path);
      m_sbFormHidden.append("\n  var preview_entry_window = openTrigoPopupWin('" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ENTRY_PREVIEW)+ "');");
      m_sbFormHidden.append("\n  ");
    }

    m_sbFormHidden.append("\n  </script>");
    m_sbFormHidden.append("\n  ");

    //add extra form data into header if needed for tab view
    if(isTabView())
    {
      m_sbFormHidden.append("\n  ");
      // Sends the tab index back so the constructor populates and shows the same tab.
      m_sbFormHidden.append("\n  <input type=hidden name=active_tab value=" + m_iActiveTab + ">");
      m_sbFormHidden.append("\n  ");
      m_sbFormHidden.append("\n  ");


      m_sbFormHidden.append("\n  <script language=\"JavaScript\">");
      m_sbFormHidden.append("\n  function submit_change_tab_form(tab_index)");
      m_sbFormHidden.append("\n  {");
      m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
      m_sbFormHidden.append("\n      f.doit.value='change_tab';");
      m_sbFormHidden.append("\n      s = f.action;");
      m_sbFormHidden.append("\n      f.active_tab.value=tab_index;");
      m_sbFormHidden.append("\n      f.submit();");
      m_sbFormHidden.append("\n  }");
      m_sbFormHidden.append("\n  function submit_preview_entry_form_st()");
      m_sbFormHidden.append("\n  {");
      m_sbFormHidden.append("\n      var f = document." + m_form.getName() + ";");
      // Copies the script chosen in getPreviewEntryCtrl2's select, named script_name_st, into the
      // hidden preview_script_path field before submitting.
      m_sbFormHidden.append("\n      f.preview_script_path.value = f.script_name_st.value;");
      m_sbFormHidden.append("\n      f.doit.value='preview_entry';");
      m_sbFormHidden.append("\n      f.submit();");
      m_sbFormHidden.append("\n  }");
      m_sbFormHidden.append("\n  </script>");
    }

    m_sbFormHidden.append("\n  ");
    m_sbFormHidden.append("\n  ");
  }

  /**
   * With a view, ordering is left to it. Otherwise entry nodes are grouped by node id, keeping
   * their relative order, and output in the order of the parent's spec-driven children. Nodes
   * whose id is not in that list are dropped. Example: [b#1, a, b#2] with schema order [a, b]
   * gives [a, b#1, b#2]. An empty list is returned as is.
   */
  protected List orderEntryNodes(List lEntryNodes) throws AustinException
  {
  	if(null != getView())
  	{
  		return getView().orderAttribsAsEntryNodes(lEntryNodes, 7);
  	}
  	
  	
  	if( lEntryNodes.size() == 0 )
      	return lEntryNodes;
  	HashMap hmNodeIdToEntryNodes = new HashMap(lEntryNodes.size());
    
    for(int i = 0; i < lEntryNodes.size(); i++)
    {
      EntryNode oEntryNode = (EntryNode)lEntryNodes.get(i);
      Integer iNodeId = oEntryNode.getNode().getId();
     
      // Occurrences of the same node collect in one list in the order they arrived.
      ArrayList alValues = (ArrayList)hmNodeIdToEntryNodes.get(iNodeId);
      if(null == alValues)
      {
        alValues = new ArrayList();
        
      }
      // Append oEntryNode to the end of the list for its node id.
      alValues.add(oEntryNode);
      
      hmNodeIdToEntryNodes.put(iNodeId, alValues);
  	}


    EntryNode zeroth_entry_node = (EntryNode)lEntryNodes.get(0);
    // In a collaboration area the locale check is always on; otherwise the first node decides it
    // for the whole list.
    boolean bCheckForLocale = m_entry.getContainer().isCollaborationArea() ? true :
                 zeroth_entry_node.getNode().bDisplayNodeForLocale(m_ctx, m_entry.getValidLocaleSet());
    // The parent is taken from the first entry node, so every node in the list is assumed to share
    // that parent.
    ArrayList alOrderedINodes = zeroth_entry_node.getNode().getParentForSpecDrivenDisplay().
        getChildrenListForSpecDrivenDisplay(m_ctx, m_entry.getValidLocaleSet(),  bCheckForLocale);

  	ArrayList alOrdered = new ArrayList(lEntryNodes.size());
  	for (int i = 0; i < alOrderedINodes.size(); i++)
    {
      Integer iNodeId = ((INode)alOrderedINodes.get(i)).getId();
      Collection c = (Collection)hmNodeIdToEntryNodes.get(iNodeId);
      if (c != null)
      {
        alOrdered.addAll(c);
      }
  	}

    return alOrdered;
  }

  /**
   * Without a view everything is visible; otherwise the view's permission on the node decides.
   */
  protected boolean isEntryNodeVisible(EntryNode itemNode)
  {
    if(null == getView())
    {
    	return true;
    }

    return getView().isPermissionAvailable(itemNode.getNode());
  }

  /**
   * Without a view everything is editable; otherwise the view decides for this node and entry.
   */
  protected boolean isEntryNodeEditable(EntryNode itemNode)
  {
    if(null == getView())
    {
    	return true;
    }
    return getView().isEditable(itemNode.getNode().getId(), itemNode.getEntry());
  }

  /**
   * Copies every submitted leaf value into the entry, then handles an add or delete request named
   * by doit. A failure while adding or deleting, such as an empty id that makes parseInt throw, is
   * caught and only adds a message to error_text.
   */
  public static void setAttributeValues(IEntry item,
                                        HttpServletRequest request,
                                        AustinContext ctx,
                                        int iItemsCount,
                                        StringBuffer error_text,
                                        StringBuffer sRes,
                                        boolean bulk,
                                        ICtgView ctgView)
          throws AustinException
  {
    //set fields from request
    EntryNode itmNode = item.getMasterNode();

    // Values typed on the page are applied before any structural change, so they are kept when the
    // same post adds or removes an occurrence.
    checkItemAttr(item, itmNode, request, ctx, iItemsCount, error_text, sRes, bulk, ctgView);

    String doit = StringUtils.checkString(request.getParameter("doit"), "-1");

    if (doit.equals(sDOIT_ADD_ATTR) || doit.equals(sDOIT_DEL_ATTR))
    {
      try {

        String add_del_attr_id = StringUtils.
            checkString(request.getParameter("add_del_item_attr_id"), "");
        String add_del_attr_order = StringUtils.
            checkString(request.getParameter("add_del_item_attr_order"), "");
        String add_del_attr_parent_order = StringUtils.
            checkString(request.getParameter("add_del_item_attr_parent_order"), "");

        if (doit.equals(sDOIT_ADD_ATTR))
        {
          EntryNode newNode = addEntryNode(itmNode,
                                            itmNode.getEntry().getNode(Integer.parseInt(add_del_attr_id)),
                                            Integer.parseInt(add_del_attr_parent_order));
          // The new node is filled in before the page is shown again.
          EntryPopulator entryPopulator = new EntryPopulator(ctx, false, false, false, false, true, true);
    			entryPopulator.populateEntryNode(newNode);
        }
        else {
            delEntryNode(itmNode, Integer.parseInt(add_del_attr_id),
                                       Integer.parseInt(add_del_attr_order)
        );
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        String prompt = ctx.getMessage(ResourceList.ITEM_INFO_ERROR_MODIFYING_NUMBER).toString();
        error_text.append(prompt);
      }
    }
    // Toggle errors add the same message as add and delete errors.
    if (doit.equals(sDOIT_INHERIT_OVERIDE)) {
          try {
          String add_del_attr_id = StringUtils.
              checkString(request.getParameter("add_del_item_attr_id"), "");
          String add_del_attr_order = StringUtils.
              checkString(request.getParameter("add_del_item_attr_order"), "");
          String add_del_attr_parent_order = StringUtils.
              checkString(request.getParameter("add_del_item_attr_parent_order"), "");
          toggleInheritOveride(itmNode, add_del_attr_id, add_del_attr_order, add_del_attr_parent_order);
        }
        catch (Exception e) {
          String prompt = ctx.getMessage(ResourceList.ITEM_INFO_ERROR_MODIFYING_NUMBER).toString();
          error_text.append(prompt);
        }
  }
  }

  /**
   * Recurses to the leaves and skips the root. For each leaf the request value is found by name,
   * converted, and set on the entry by exact path. A null paramValue means "leave unchanged" and
   * "" means "clear". Problems found here are added to error_text.
   */
  private static void checkItemAttr(IEntry item,
                                    EntryNode itemnode,
                                    HttpServletRequest request,
                                    AustinContext ctx,
                 																		int iItemsCount,
                 																		 StringBuffer error_text,
                 																		 StringBuffer sRes,
                 																		 boolean bulk,
                 																		 ICtgView ctgView) throws AustinException
  {
       Collection children = itemnode.getChildrenIncludingMultiOccurrenceListedOut();

      if( children != null && children.size() > 0 )
      {
	      	Iterator it = children.iterator();

          while( it.hasNext() )
      		 	checkItemAttr(item, (EntryNode)it.next(), request, ctx, iItemsCount, error_text, sRes, bulk, ctgView );
      }
      else if( !itemnode.isRoot() )
      {
        // Must match getFieldName: the bulk row count stands where a view instance has its prefix.
        String pName = "ita" + (bulk? iItemsCount+"" : "") + "_" + EntryNodeView.getUniqueEntryNodeString( itemnode );
        BasicTypeEnum enAttrType = itemnode.getNode().getBasicType();
        String paramValue = null;

        // An unchecked checkbox is not posted at all, so a missing flag reads as "FALSE". A node
        // the view does not permit yields null, so its value is left alone.
        if (BasicTypeEnum.FLAG_ENUM == enAttrType) {
          String value = StringUtils.checkString(request.getParameter(pName),
              "FALSE");
          paramValue = (null != ctgView &&
                        !ctgView.isPermissionAvailable(itemnode.getNode()) ? null : value);
        }
        else {
          // A relationship is posted as two fields, catalog id and primary key; both are needed to
          // find the related item's id.
          if(BasicTypeEnum.RELATIONSHIP_ENUM == enAttrType) {
            //entry node has the node id of the item,
            //need to grab the ctg and pk of the related item to get its id.
            String sCtgId = request.getParameter(pName+RelationshipCtrl.CTG_CTRL_NAME_SUFFIX);
            String sItmPK = request.getParameter(pName+RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX);
            if (sCtgId != null && sItmPK != null) {
              if (!"".equals(sCtgId) && !"".equals(sItmPK)) {
                // The catalog's spec supplies the primary key node, whose type the posted key is
                // converted to.
                int spec_id = ctx.getCatalogMgr().getCatalogSpecById(Checks.checkCatalogId(sCtgId));
                INode node = null;
                if(Checks.isSpecIdValid( spec_id ))
                {
                  node = ctx.getCatalogMgr().getSpecById(spec_id).getPrimaryKeyNode();
                }

                // Check for valid type
                // Convert sItmPK to the type of the primary key node
                String sTypedItmPK = null;
                try {
                  if (node != null) {
                    sTypedItmPK = "" +
                        DBTypeUtility.convertStringToValueWithBasicTypeEnum(sItmPK,
                        node.getBasicType(), ctx.getLocaleContext().getLocale());
                  }
                }
                catch (Exception e) {
                  // Means conversion failed.
                  paramValue = "";

                  // The value is cleared and the user is told the key does not match the primary
                  // key type.
                  error_text.append("Value of primary key given for " +
                      itemnode.getNode().getName()
                      + " does not conform to its type (" +
                      node.getBasicType().toString(ctx) + ").\n");
                }
                // Lookup runs only after a successful conversion and when the key itself is not a
                // relationship.
                if (node != null && node.getBasicType() != BasicTypeEnum.RELATIONSHIP_ENUM && sTypedItmPK != null)
                {
                  sItmPK = sTypedItmPK;
                  // An invalid id clears the value and adds an invalid-relationship message for
                  // this node.
                  int iItemId = RelationshipCtrl.getItmId(ctx, Checks.checkCatalogId(sCtgId), sItmPK, item.getContainer().getVersionId());
                  if (Checks.isItemIdValid(iItemId))
                    paramValue = "" + iItemId;
                  else {
                    paramValue = "";
                    error_text.append(ctx.getMessage(ResourceList.
                        CONTENT_INFO_INVALID_RELATIONSHIP,
                        new Object[] {
                        itemnode.getNode().getName() + "."}).toString() + "\n");
                  }
                }
              }
              else { //empty catalog or primary key given, so clear the value
                // An empty catalog or key is an explicit clear.
                paramValue = "";

              }

            }
            else {
              // Neither field posted, so the value is left as it is.
              paramValue = null; //cat not passed, hence value not passed.... so ignore.
            }
          }
          else {
            // A missing parameter gives null, leaving the attribute unchanged.
            paramValue = request.getParameter(pName);

          }
        }
        if (null != paramValue)
        {
          // For numbers and currency, we need to convert the value from localized to standard
          // The standard format is needed when setting the attribute value later in the logic
          // and this format allows the value to simply be converted to a number
          // without taking into consideration the locale.
          if ((enAttrType == BasicTypeEnum.NUMBER_ENUM) ||
              (enAttrType == BasicTypeEnum.CURRENCY_ENUM)) {
            try {
              paramValue =
                  NumberGlobalizationHelper.
                  parseLocalizedNumberString(paramValue, itemnode.getNode().
                                             getPrecision(),
                                             ctx.getLocaleContext().getLocale())
                  .toString();
            }
            catch (TypeConversionException tce) {
              // If we grabbed an invalid number from the JSP
              // this parsing method will throw an exception
              // because the invalid number cannot be parsed.
              // Exception therefore should just be logged:
              logger.error("Invalid number [" + paramValue + "]",
                           tce);
            }
          }

          // The exact path locates this specific occurrence, so repeated nodes each get their own
          // value.
          item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(itemnode.
              getExactPath(), paramValue);
        }
      }

  }

   private static EntryNode toggleInheritOveride(EntryNode itemnode, String attrId, String attrOrder, String attrParentOrder) throws AustinException {
    return null;
  }



  public static EntryNode addEntryNode(EntryNode itemnode, INode node, int iAttrParentOrder) throws AustinException
  {
    EntryNode newEntryNode = null;

    if( iAttrParentOrder >= 0 && null != node && null != itemnode )
    {
      node.getPath();
      throw new RuntimeException("This code calls getAttributeValuesUsingPath() which has now been removed");
    }
    return newEntryNode;
  }


  public static void delEntryNode(EntryNode itemnode, int attrId, int attrOrder) throws AustinException
  {
  }

  public String displayCoreLeafEntryNode( EntryNode en, boolean edit ) throws AustinException
  {
    return displayCoreLeafEntryNode(en, edit, true);
  }

  /**
   * Produces one table row (name, help and inheritance buttons, value), followed by a grey divider
   * row. It returns "" when the node is null or the view does not permit it. Only the value half
   * of displayItemLeafNode is used.
   */
  public String displayCoreLeafEntryNode( EntryNode en, boolean edit, boolean displayHiddenField ) throws AustinException
  {
      StringBuffer buf = new StringBuffer(5000);
      if( null != en && ( null == this.getView() || getView().isPermissionAvailable( en.getNode() ) ) )
      {
      buf.append("                    <tr bgcolor='#e4e4e4'>");
      buf.append("                     <td style='padding-left:2'>");
      buf.append("                      <font size='1'><b>" + getNameOrDisplayName(en.getNode()) + "</b></font>");
      buf.append("                     </td>");
      // narrative html here for spec driven enhancement
      buf.append("                     <td>");
      buf.append( "                      <table border=0 cellspacing=0 cellpadding=0><tr><td>" + ( null == en ? "" : getHelpLink( m_ctx, en.getNode() ) ) + "</td><td>" );
      // Non-persisted nodes get no inheritance-entries popup.
      buf.append(en.getNode().isNonPersisted() ? "" : getInheritViewEntries(en) );
      buf.append( "</td><td>" );
      // The toggle appears only when editing a node that has an inherited value.
      if(edit && canOverideInherited(en))
        buf.append( getInheritOverideButton(en, edit) );
      buf.append( "</td></tr></table>" );
      buf.append("                     </td><td colspan='2'>");
      buf.append(displayItemLeafNode(en, edit, displayHiddenField)[1]);
      buf.append("                     </td>");
      buf.append("                     </tr>");
      buf.append("                     <tr bgcolor='#949494'><td colspan='4'></td></tr>");
    }
    return buf.toString();
  }

///////////////////// Storage for stuff to go into tab view
      StringBuffer m_sbFormHidden = new StringBuffer(5000);
      /**
       * 0 until displayViewTable sets it to 3; colspans computed before that would be wrong.
       */
      int m_maxDepth = 0;
      /**
       * Counts ancestor header rows across the whole render to alternate their colours; never
       * reset here.
       */
      int rowCounter = 0;
      /**
       * The step being run on this request, compared in appendJS.
       */
      String m_currentTempDoit;
      /**
       * The action in progress, written back into both doit fields by appendJS.
       */
      String m_doit;
      /**
       * Script chosen on the previous request; preselected in the preview selects and saved to the
       * session when previewing.
       */
      String m_preview_script_path;
      EntryValidationErrors invalidAttribs = null;

      //tab section....

      StringBuffer m_sbMainStuff = new StringBuffer(5000);
      /**
       * The setters below replace these buffers with ones the caller owns.
       */
      StringBuffer m_sbEntryPaneTopExtra = new StringBuffer(5000);
      // sb to hold things for within entrypanetop toward UOM...
      StringBuffer m_sbEntryPaneUOMExtra = new StringBuffer(5000);
      // sb to hold things for within entrypanetop toward full path...
      StringBuffer m_sbEntryPaneFullpathInfo = new StringBuffer(5000);

  protected void displayEntryHeaderTabs()
{
    // Up to five tabs fit in one row; from six on, the first five form the first row and the rest
    // a second row, using images ending in _1row or _2row.
    int paneCount = getView().getTabsCount();

	// Index of the first tab placed on the second row.
	final int dropRowIndex = 5;

	  // Five tabs or fewer: one row.
	  if( paneCount < dropRowIndex + 1 )
	  {
	    m_sbMainStuff.append("  <tr height='19'><td>");
	    m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");

	    for(int tabIndex = 0; tabIndex < paneCount; tabIndex++)
	    {
	      m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");

	      String tabBackground = "";
	      // The selected tab gets the highlighted background and, when not first, a transition
	      // image from the unselected tab before it.
	      if(m_iActiveTab == tabIndex)
	      {
	        tabBackground = "bgcolor='#c1ccde' background='/images/hpdemo/tab_selected_background.gif'";
	        if(tabIndex == 0)
	        {
	          m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_selected.gif' width='6' height='19'></td>");
	        }
	        else
	        {
	          m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_selected.gif' width='10' height='19'></td>");
	        }
	      }
	      else
	      {
	        tabBackground = "background='/images/hpdemo/tab_unselected_background.gif'";
	        if(tabIndex == 0)
	        {
	           m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_unselected.gif' width='6' height='19'></td>");
	        }
	        else
	        {
	          // The tab right after the selected one uses a selected-to-unselected transition.
	          // Example: with tab 2 active, tab 3 gets tab_selected_unselected.
	          if(m_iActiveTab == tabIndex - 1)
	          {
	            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_selected_unselected.gif' width='10' height='19'></td>");
	          }
	          else
	          {
	            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_unselected.gif' width='7' height='19'></td>");
	          }
	        }
	      }
	      // Only unselected tabs are clickable; they call submit_change_tab_form, which appendJS
	      // defines in tab view.
	      if(m_iActiveTab == tabIndex)
	      {
	        m_sbMainStuff.append("<td nowrap rowspan='4' height='19' align='left' " + tabBackground + ">&nbsp;");
	        m_sbMainStuff.append("      ");
	        m_sbMainStuff.append("      <font color='#000000' size=2><b>");
	      }
	      else
	      {
	        m_sbMainStuff.append("<td nowrap style='cursor:hand' onClick='submit_change_tab_form("+ tabIndex + "); return false;' rowspan='4' height='19' align='left' " + tabBackground + ">&nbsp;");
	        m_sbMainStuff.append("      ");
	        m_sbMainStuff.append("      <font color='#ffffff' size=1><b>");
	      }

	      m_sbMainStuff.append(((CtgTab)getView().getTabs().get(tabIndex)).getTabName());

	      m_sbMainStuff.append("      </b></font>");
	      m_sbMainStuff.append("      ");
	      m_sbMainStuff.append("&nbsp;</td>");
	      // The last tab also closes with a right cap matching its state.
	      if(tabIndex == getView().getTabsCount() - 1)
	      {
	        m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
	            if(m_iActiveTab == tabIndex)
	            {
	                      m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_selected.gif' width='6' height='19'></td>");
	            }
	            else
	            {
	                      m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_unselected.gif' width='6' height='19'></td>");
	           }
	        }
	      }

	        // Fills the rest of the row and draws the rule lines under the tabs.
	        m_sbMainStuff.append("      <td height='16' width='100%'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
	        m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end.gif' width='2' height='19'></td>");
	        m_sbMainStuff.append("    </tr>");
	        m_sbMainStuff.append("    <tr> ");
	        m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	        m_sbMainStuff.append("    </tr>");
	        m_sbMainStuff.append("    <tr> ");
	        m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	        m_sbMainStuff.append("    </tr>");
	        m_sbMainStuff.append("    <tr> ");
	        m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	        m_sbMainStuff.append("    </tr>");
	        m_sbMainStuff.append("    </table>");
	        m_sbMainStuff.append("  </td></tr>");
	       }
	        else
	        {

	       m_sbMainStuff.append("  <tr height='19'><td>");
	        m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");

	      boolean bFirstRow = true;

	      for(int tabIndex = 0; tabIndex < paneCount; tabIndex++)
	      {
	        // On reaching the sixth tab, the first row is closed with its rule lines and a second
	        // row is opened. Example: seven tabs give tabs 0 to 4 on row one and 5 and 6 on row
	        // two.
	        if(tabIndex == dropRowIndex)
	        {
	          bFirstRow = false;
	          m_sbMainStuff.append("      <td height='16' width='100%'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
	          m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end_1row.gif' width='2' height='19'></td>");
	          m_sbMainStuff.append("    </tr>");
	          m_sbMainStuff.append("    <tr> ");
	          m_sbMainStuff.append("      <td height='1' bgcolor='#627792'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	          m_sbMainStuff.append("    </tr>");
	          m_sbMainStuff.append("    <tr> ");
	          m_sbMainStuff.append("      <td height='1' bgcolor='#4a627f'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	          m_sbMainStuff.append("    </tr>");
	          m_sbMainStuff.append("    <tr> ");
	          m_sbMainStuff.append("      <td height='1' bgcolor='#3a5372'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	          m_sbMainStuff.append("    </tr>");
	          m_sbMainStuff.append("    </table>");
	          m_sbMainStuff.append("  </td></tr>");
	          m_sbMainStuff.append("  <tr height='19'><td>");
	          m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");
	        }

	        m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
	        String tabBackground = "";
	        if(m_iActiveTab == tabIndex)
	        {
	          tabBackground = "bgcolor='#c1ccde' background='/images/hpdemo/tab_selected_background_" + (bFirstRow ? "1" : "2") + "row.gif'";
	          // Tab 0 and the first tab of the second row each start a row, so they get a left cap
	          // instead of a transition.
	          if(tabIndex == 0 || tabIndex == dropRowIndex)
	          {
	            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_selected_" + (bFirstRow ? "1" : "2") + "row.gif' width='6' height='19'></td>");
	          }
	          else
	          {
	            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_selected_" + (bFirstRow ? "1" : "2") + "row.gif' width='10' height='19'></td>");
	          }
	        }
	        else
	        {
	          tabBackground = "background='/images/hpdemo/tab_unselected_background_" + (bFirstRow ? "1" : "2") + "row.gif'";
	          if(tabIndex == 0 || tabIndex == dropRowIndex)
	          {
	            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_leftcap_unselected_" + (bFirstRow ? "1" : "2") + "row.gif' width='6' height='19'></td>");
	          }
	          else
	          {
	            if(m_iActiveTab == tabIndex - 1)
	            {
	              m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_selected_unselected_" + (bFirstRow ? "1" : "2") + "row.gif' width='10' height='19'></td>");
	            }
	            else
	            {
	              m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_unselected_unselected_" + (bFirstRow ? "1" : "2") + "row.gif' width='7' height='19'></td>");
	            }
	          }
	        }

	        if(m_iActiveTab == tabIndex)
	        {
	          m_sbMainStuff.append("<td nowrap rowspan='4' height='19' align='left' " + tabBackground + ">&nbsp;");
	          m_sbMainStuff.append("      ");
	          m_sbMainStuff.append("      <font color='#000000' size=2><b>");
	        }
	        else
	        {
	          m_sbMainStuff.append("<td nowrap style='cursor:hand' onClick='submit_change_tab_form("+ tabIndex + "); return false;' rowspan='4' height='19' align='left' " + tabBackground + ">&nbsp;");
	          m_sbMainStuff.append("      ");
	          m_sbMainStuff.append("      <font color='#ffffff' size=1><b>");
	        }

	        m_sbMainStuff.append(((CtgTab)getView().getTabs().get(tabIndex)).getTabName());

	        m_sbMainStuff.append("      </b></font>");
	        m_sbMainStuff.append("      ");
	        m_sbMainStuff.append("&nbsp;</td>");

	        // Right caps close both the last tab and the fifth tab, which ends the first row.
	        if(tabIndex == getView().getTabsCount() - 1 || tabIndex == dropRowIndex - 1)
	        {
	          m_sbMainStuff.append("      <td rowspan='4' width='6' height='19' align='left'>");
	          if(m_iActiveTab == tabIndex)
	          {
	            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_selected_" + (bFirstRow ? "1" : "2") + "row.gif' width='6' height='19'></td>");
	          }
	          else
	          {
	            m_sbMainStuff.append("<img border=0 src='/images/hpdemo/tab_rightcap_unselected_" + (bFirstRow ? "1" : "2") + "row.gif' width='6' height='19'></td>");
	          }
	        }
	      }
	      m_sbMainStuff.append("      <td height='16' width='100%' background='/images/hpdemo/tab_end_back_2row.gif'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
	      m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end_2row.gif' width='2' height='19'></td>");
	      m_sbMainStuff.append("    </tr>");
	      m_sbMainStuff.append("    <tr> ");
	      m_sbMainStuff.append("      <td height='1' bgcolor='#7992b1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	      m_sbMainStuff.append("    </tr>");
	      m_sbMainStuff.append("    <tr> ");
	      m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	      m_sbMainStuff.append("    </tr>");
	      m_sbMainStuff.append("    <tr> ");
	      m_sbMainStuff.append("      <td height='1' bgcolor='#c1ccde'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
	      m_sbMainStuff.append("    </tr>");
	      m_sbMainStuff.append("    </table>");
	      m_sbMainStuff.append("  </td></tr>");
	    }


}



  /**
   * Opens the outer tables, draws the tabs, and leaves the "tabcontents" cell open for the pane's
   * content. displayEntryFooter must follow, after the content, to close every element opened
   * here.
   */
  protected void displayEntryHeader()
  {
        m_sbMainStuff.append("<table border='0' cellspacing='0' cellpadding='0'><tr>");
        // The cell sizes itself with CSS expression() values based on the window's client width
        // and height.
        m_sbMainStuff.append("<td id='tabstable' style='width=expression(document.body.clientWidth-50); height=expression(document.body.clientHeight-140)'>");
        m_sbMainStuff.append("<table width='100%' border='0' cellspacing='0' cellpadding='0'>");


        m_sbMainStuff.append("    <tr height='19'><td>");
        m_sbMainStuff.append("    <table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'><tr>");
        displayEntryHeaderTabs();
        m_sbMainStuff.append("      <td height='16'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='16'></td>");
        m_sbMainStuff.append("      <td rowspan='4' width='2' height='19' align='right'><img border=0 src='/images/hpdemo/tab_end.gif' width='2' height='19'></td>");
        m_sbMainStuff.append("    </tr>");
        m_sbMainStuff.append("    <tr> ");
        m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
        m_sbMainStuff.append("    </tr>");
        m_sbMainStuff.append("    <tr> ");
        m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
        m_sbMainStuff.append("    </tr>");
        m_sbMainStuff.append("    <tr> ");
        m_sbMainStuff.append("      <td height='1' bgcolor='#7992B1'><img border=0 src='/images/hpdemo/spacer.gif' width='1' height='1'></td>");
        m_sbMainStuff.append("    </tr>");
        m_sbMainStuff.append("    </table>");
        m_sbMainStuff.append("    </td></tr><tr> ");
        m_sbMainStuff.append("      <td>");
        m_sbMainStuff.append("        <table width='100%' border='0' cellspacing='0' cellpadding='1' bgcolor='#7992B1'>");
        m_sbMainStuff.append("          <tr>");
        m_sbMainStuff.append("            <td id='tabcontents'>");
  }



  /**
   *Add end stuff to html
   */
  protected void displayEntryFooter() {
    // Closes, in reverse order, the cells and tables opened by displayEntryHeader, then draws the
    // bottom edge.
    m_sbMainStuff.append("            </td>");
    m_sbMainStuff.append("          </tr>");
    m_sbMainStuff.append("        </table>");
    m_sbMainStuff.append("      </td>");
    m_sbMainStuff.append("    </tr>");
    m_sbMainStuff.append("    <tr><td>");
    m_sbMainStuff.append("  <table width='100%' border='0' cellspacing='0' cellpadding='0'>");
    m_sbMainStuff.append("    <tr height='3' bgcolor='#7992B1'> ");
    m_sbMainStuff.append("      <td width='6' height='3'><img border='0'  src='/images/hpdemo/tab_bottom_left.gif' width='6' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td height='3'><img border='0'  src='/images/hpdemo/spacer.gif' width='1' height='3'></td>");
    m_sbMainStuff.append("      <td width='2' height='3' align='right'><img border='0'  src='/images/hpdemo/tab_bottom_right.gif' width='2' height='3'></td>");
    m_sbMainStuff.append("    </tr>");
    m_sbMainStuff.append("  </table>");
    m_sbMainStuff.append("</td></tr></table>");
    m_sbMainStuff.append("</td>");
    m_sbMainStuff.append("</tr></table>");
  }


  /**
   * Empty hook; subclasses can add a top row to the entry pane.
   */
  protected void displayEntryPaneHeaderTopRow(boolean edit)
                     throws AustinException
  {
  }

  /**
   * Empty hook for subclasses to add extra content to the tab view.
   */
  protected void displayExtraTabStuff ( boolean edit) throws AustinException
  {

  }

  /**
   * Replaces the buffer; later appends go to the caller's object.
   */
  public void setEntryPaneFullpathInfo(StringBuffer sb){
    m_sbEntryPaneFullpathInfo = sb;
  }

  /**
   * Collects button cells (add, delete, help, then inherit toggle or spell check, then the
   * inheritance-entries popup). It returns "" when none apply, so callers can drop the empty
   * wrapper table.
   */
  protected String getExtraDisplayButtonsTab(EntryNode en, boolean edit) throws AustinException {
    INode node = en.getNode();
    String helpLink = getHelpLink2(m_ctx, en);
    String inheriViewEntries = node.isNonPersisted() ? "" :getInheritViewEntries(en);
    String ret = "" +
        (edit &&
         canAddMoreValues(en) ? "<td>" + getAddButton(en) + "</td>" : "")
        +
        (edit &&
         canDelMoreValues(en) ? "<td>" + getDelButton(en) + "</td>" : "")
    /*narrative*/
        + ("".equals(helpLink) ? "" :
           (edit && !canOverideInherited(en) && m_alwaysDisplayHelpText ? "" :
            "<td>" + helpLink + "</td>"))
        ;
			/*spellcheck/overiding*/
    if (edit) {
      // As in getDisplayName, the inheritance toggle takes precedence over spell check.
      if (canOverideInherited(en))
        ret += "<td>" + getInheritOverideButton(en, edit)+"</td>";

      else if (node.getBasicType() == BasicTypeEnum.STRING_ENUM && node.isEditable() && Configuration.getValue("spell_check").equals("true")) {
        ret += "<td>" + getSpellCheckBtn(en)+"</td>";
      }
    }
    ret = ret+(inheriViewEntries.equals("") ? "" : "<td>"+inheriViewEntries+"</td>");
    if ("".equals(ret)) {
      return ret;
    }

    return "<table width='100%' bgcolor='d4d4d4' cellspacing='0' border='0' cellpadding='2'><tr>" + ret + "<td width=100%></td></tr></table>";
  }


  /**
   * Name cell for the tab layout: the name, a validation-failed image when invalidAttribs holds
   * errors for this node, and the required and attribute markers.
   */
  protected String getDisplayNameTab(EntryNode in, boolean edit) throws
      AustinException {
    INode node = in.getNode();
    String name = node.getName();
    boolean required = isRequired(in);
    String htmlForAttrib = node.getHTMLForAttributes(m_ctx, required);

    String htmlForInvalid = "";
    if (invalidAttribs != null) {
      ArrayList errForNode = ValidationError.getValidationErrorsForEntry(
          invalidAttribs, in);
      if (errForNode != null && errForNode.size() > 0)
        htmlForInvalid += "<td><img src=/images/rendering/state_validation_failed.gif width=20 height=18 border=0></td>";
    }

    // Locale nodes use their display name or, when it is empty, the parent name plus the locale
    // name in the user's locale.
    if (node.isLocaleNode()) {
      name = node.getDisplayName();
      if (StringUtils.isEmpty(name)) {
        Locale loc = node.getLocale();
        if (null != loc)
          name = node.getParent().getName() + " (" + loc.getDisplayName(m_ctx.getLocaleContext().getLocale()) +
              ")";
      }
    }

    name = "" + name + "&nbsp;" + "</map>";

    return ""
        + name +
        "&nbsp;" +
        htmlForInvalid
        + "&nbsp;" +
        htmlForAttrib + "&nbsp;" ;
  }


  /**
   * Used to display the tabbed view.
   * Requires ctgview...
   */
  protected String displayNodeWithFilter(EntryNode nodeToDisplay, boolean edit,
                                      ArrayList filter,
                                      int startAt,
                                      int depth,
                                      HashMap hmNodeIdToFlag,
                                      boolean displayTabular) throws
      AustinException {
    // Grouping and root nodes keep the parent's edit flag; other nodes are narrowed by the view.
    boolean bNewEdit = nodeToDisplay.getNode().isGrouping() ||
        nodeToDisplay.getNode().isRoot() ?
        edit : edit && isEntryNodeEditable(nodeToDisplay);
    StringBuffer returnBuffer = new StringBuffer(5000);
    ArrayList children = nodeToDisplay.
        getChildrenIncludingMultiOccurrenceListedOut();

    // A node with children becomes a nested table, or a single row in tabular mode. filter lists
    // schema nodes in path order, so the loop stops at the first node outside this node's path.
    // Only direct, non-hidden children are rendered.
    if (null != children && children.size() > 0) {
      // Tabular mode continues only while this node is flagged "T" in the map.
      boolean newDisplayTabular = displayTabular &&
          "T".equals(hmNodeIdToFlag.get(nodeToDisplay.getModelNodeId() + ""));
      if (newDisplayTabular) {
        returnBuffer.append("<tr><td valign='top' bgcolor='e4e4e4'>"+getExtraDisplayButtonsTab(nodeToDisplay, bNewEdit)+"</td>");
      } else {
        returnBuffer.append("<td><table border='0' cellpadding='1' cellspacing='0' width='100%'>");
        if (!displayTabular)
          returnBuffer.append("<tr bgcolor='646464'><td colspan='2' style='border-bottom-style:solid; border-bottom-width:1; border-bottom-color:000000; color:ffffff;'><b>" + getDisplayNameTab(nodeToDisplay, bNewEdit) + "</b></td></tr>");

        returnBuffer.append("<tr><td align='left' valign='top' bgcolor='c4c4c4' style='padding-left:5'>");
        //col 1 stuff
        returnBuffer.append(getExtraDisplayButtonsTab(nodeToDisplay, bNewEdit));

        returnBuffer.append("</td><td width=100%><table width='100%' border='0' cellspacing='1' cellpadding='0' bgcolor='9a9b9b'>");
      }
      // The filter must list this node's descendants right after startAt; anything outside the
      // path ends the scan.
      for (int x = startAt; x < filter.size(); x++) {
        INode nod = (INode) filter.get(x);
        if (! (nod.getPath().startsWith(nodeToDisplay.getModelPath()))) {
          break;

        }

        if (nod.isHidden())
  				continue;

  			if( nod.getParent().getId() != nodeToDisplay.getModelNodeId() )
        	continue;

        // A child flagged "T" is drawn as a grid: one title row with its direct children's names
        // as column headings, then one row per occurrence.
        boolean showTabularFormat = "T".equals(hmNodeIdToFlag.get(nod.getId() + ""));
        boolean displayTitle = true;
        HashMap newMap = hmNodeIdToFlag;
        for (int y = 0; y < children.size(); y++) {
          boolean oddEven = ( ( 0 == ( y % 2 ) ) ? true : false );

          EntryNode child = (EntryNode) children.get(y);
          if (child.getModelNodeId() == nod.getId()) {
            if (showTabularFormat) {
              if (displayTitle) {
                returnBuffer.append("<tr>");
              	returnBuffer.append("<td><table border='0' cellspacing='0' cellpadding='1' bgcolor='e4e4e4' width='100%'><tr>");
              	returnBuffer.append("<td colspan='2' align='left' valign='top' bgcolor='b1bbcc'>");

                returnBuffer.append("<b>&nbsp;&nbsp;&nbsp;" + nod.getName() + "</b>");
                returnBuffer.append("</td></tr><tr><td align='left' valign='top' nowrap bgcolor='b1bbcc'>&nbsp;&nbsp;</td>");

                returnBuffer.append(
                	"<td width='100%'>" +
                	"<table border='0' cellspacing='1' cellpadding='0' bgcolor='b0b0b0' width='100%'><tr>");
                returnBuffer.append("<td bgcolor='d0d0d0'>&nbsp;&nbsp;&nbsp;</td>");
                // Column headings are the non-hidden direct children of the tabular node, in
                // filter order.
                for (int z = x; z < filter.size(); z++) {
                  INode titleNod = (INode) filter.get(z);
                  if (!titleNod.getPath().startsWith(nod.getPath())) {
                    break;
                  }
                  if (titleNod.isHidden())
  									continue;

                  if( titleNod.getParent().getId() != nod.getId() )
        						continue;


  								returnBuffer.append("<td bgcolor='d0d0d0'>" + titleNod.getName() + "</td>");

                }


                returnBuffer.append("</tr>");
              }

              // Each occurrence recurses with a fresh map that flags only this node, so tabular
              // mode does not reach deeper nodes.
              newMap = new HashMap();
              newMap.put(nod.getId() + "", "T");
              returnBuffer.append(displayNodeWithFilter(child, edit, filter, x, 0, newMap, true));

              displayTitle = false;
            }
            else {

              // Consecutive occurrences of the same node share one inner table. Example: children
              // [x1, x2, y1] give x1 opening the table, x2 continuing it with the table closed
              // after it, and y1 opening and closing its own.
              if (!newDisplayTabular || (y != 0 && ((EntryNode) children.get(y-1)).getModelNodeId() == child.getModelNodeId()))
                returnBuffer.append("<tr bgcolor='" + (oddEven ? "ffffff" : "ffffff") + "'>");
              if (y == 0 || ( (EntryNode) children.get(y - 1)).getModelNodeId() != child.getModelNodeId())
                returnBuffer.append("<td bgcolor='" + (oddEven ? "ffffff" : "ffffff") + "'><table border=0 cellspacing=0 cellpadding=0 width=100%><tr>");
              returnBuffer.append(displayNodeWithFilter(child, edit, filter, x, depth + 1, newMap, newDisplayTabular));
              if (y + 1 == children.size() || ( (EntryNode) children.get(y + 1)).getModelNodeId() != child.getModelNodeId())
                returnBuffer.append("</tr></table></td>");
              if (!newDisplayTabular || (y + 1 != children.size() && ((EntryNode) children.get(y+1)).getModelNodeId() == child.getModelNodeId()))
              	returnBuffer.append("</tr>");
            }
          }
        }
        // Closes the grid opened by the title row.
        if (!displayTitle) {
          returnBuffer.append("</table></td></tr></td></tr></table></td></tr>");
        }
      }
      if (newDisplayTabular)
        returnBuffer.append("</tr>");
      else
        returnBuffer.append("</table></td></tr></table>");
    } else {
      // Leaves never carry a hidden input here. In tabular mode only the value cell is drawn,
      // since the column heading names it.
      String[] values = displayItemLeafNode(nodeToDisplay, bNewEdit, false);
      returnBuffer.append("<td valign='top'><table border='0' cellspacing='0' cellpadding='1' bgcolor='ffffff' width='100%'><tr>");

        if (!displayTabular)
        {
          returnBuffer.append("<td valign='top' width='150' style='border-right-style:solid; border-right-width:1; border-right-color:9a9b9b'>" +
          		"<table border='0' cellspacing='0' cellpadding='1' width='100%' height='100%'><tr><td valign='top'>"
                              + getDisplayNameTab(nodeToDisplay, bNewEdit) +
                              "</td></tr>");
        //col 1 stuff
                returnBuffer.append("<tr><td valign='bottom'>"+getExtraDisplayButtonsTab(nodeToDisplay, bNewEdit)+"</td></tr></table></td>");
        }
        returnBuffer.append("<td>" + values[1] + "</td>");
      

      returnBuffer.append("</tr></table></td>");
    }
    return returnBuffer.toString();
  }

  /**
   * Tabbed only when a view exists and asks for tabs.
   */
  public boolean isTabView() {
    return (null != getView() &&
            getView().isUseTabs());
  }

    /**
     * May be null; many methods check for that before using the view.
     */
    public ICtgView getView() {
    return m_ctgView;
  }

  public void setEntryPaneTopExtra(StringBuffer sb) {
    m_sbEntryPaneTopExtra = sb;
  }

  /**
   * No ctg implementation yet
   * @param sb StringBuffer
   */
  public void setEntryPaneViewInfoExtra(StringBuffer sb) {
  }

  public void setEntryPaneCtrInfoExtra(StringBuffer sb){
  }

  public void setEntryPaneUOMExtra(StringBuffer sb){
    m_sbEntryPaneUOMExtra = sb;
  }

  /**
   * Tab-view version of the preview control. The select, named script_name_st, sits inside the
   * main form, and its button calls submit_preview_entry_form_st, which appendJS defines only in
   * tab view. It returns "" when the container has no preview scripts.
   */
  public String getPreviewEntryCtrl2() throws AustinException
  {
    m_ctx.getPerfLog().begin("Display Preview Entry Ctrl");
    StringBuffer sb = new StringBuffer();

      String[] values = m_container.getPreviewScriptNames(false);
      if(values != null && values.length > 0)
      {
          SelectInputCtrl selectScriptCtrl = new SelectInputCtrl(m_ctx,
                  "script_name_st", values);
          selectScriptCtrl.setNoneOptionIncluded(false);
          if(m_preview_script_path != null &&
             !"".equals(m_preview_script_path))
          {
              selectScriptCtrl.setValue(m_preview_script_path);
          }
          sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><td nowrap>" +
                selectScriptCtrl.toString());
          sb.append("&nbsp;</td><td>");
          sb.append(UtilBean.getSubmitButtonJS(m_ctx,
                  m_ctx.getImage(ResourceList.COMMON_IMAGE_PREVIEW_BUTTON),
                  m_ctx.getMessage(ResourceList.
                        CATALOG_INFO_PREVIEW_USING_PREVIEW_SCRIPT).toString(),
                  "onClick='submit_preview_entry_form_st(); return false;'",
                  true,
                  null));
          sb.append("</td></tr></table>");
      }
    m_ctx.getPerfLog().end("Display Preview Entry Ctrl");
    return sb.toString();
  }

}
