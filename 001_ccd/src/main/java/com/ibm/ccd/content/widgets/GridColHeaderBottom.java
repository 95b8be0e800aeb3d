/*
 * Renders the bottom half of a grid column header: an input for a column-wide value and an
 * apply-down button beside it. _init builds the two child widgets and wires the Enter key in the
 * text box to click the button. _setProperty switches editability, stores the work-list holder and
 * passes the column number on to the button. _render picks an input control from the node's basic
 * type, falls back to the text box when none applies, and then renders the button. Each private
 * control helper names its control with the text box's value path and seeds it from the text box's
 * current value.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.SortUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.controls.LookupTableEntryInputCtrl;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ApplyDownWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * This widget represents the editing handles of the bottom part of the column header:
 * an input for the column value and an apply-down button next to it.
 */
public class GridColHeaderBottom extends AbstractWidget implements IColWidget {

  /**
   * Child widget names, each paired with a short code and a template path; _init builds both
   * children from these.
   */
  public static final IWidget.IWidgetName WIDGET_WSETBUTTON = new IWidget.WidgetName("wSetButton", "SBT", "rendering/ApplyDownWidget");
  public static final IWidget.IWidgetName WIDGET_WSETCOLBOX = new IWidget.WidgetName("wSetColBox", "SCB", "rendering/TextBoxWidget");

  /**
   * Properties this widget reacts to or reads; only editable, work-list holder and column number
   * are handled in _setProperty.
   */
  public static final IWidget.IPropertyName PROPERTY_EDITABLE = new IWidget.PropertyName("editable");
  public static final IWidget.IPropertyName PROPERTY_NODE = new IWidget.PropertyName("entryNode");
  public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
  public static final IWidget.IPropertyName PROPERTY_COLHEADER_TOP = new IWidget.PropertyName("colHeaderTop");
  public static final IWidget.IPropertyName PROPERTY_COL_NBR = new IWidget.PropertyName("columnNumber");
  private ApplyDownWidget wSetButton;
  private TextBoxWidget wSetColBox;
  /**
   * Starts true, so typed editors render until PROPERTY_EDITABLE is set to false.
   */
  private boolean m_bEditable = true;
  /**
   * Assigned only through PROPERTY_WORKLIST_HOLDER; getLinkEntryCtrl and setColumnEntryValues
   * dereference it, so it must be set before a link node renders or a column value is applied.
   */
  private WorkListHolder m_wWorkListHolder;

  /**
   * Suffix appended to the ids of the rendered input elements
   */
  private String InputElementSuffix = new String();

  /**
   * Concatenating with "" turns a null argument into the string "null" rather than storing null.
   */
  public void setInputElementSuffix( String i) {
    this.InputElementSuffix = "" + i;
  }

  protected void _init() {
    // The button is built first because the text box's key handler below embeds the button's link
    // path.
    wSetButton = (ApplyDownWidget) buildWidget(WIDGET_WSETBUTTON);
    wSetButton.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style='font-family:wingdings; font-size=10'>&#234</span>");
    // Registers this widget as an asynchronous listener for the button's clicked property.
    wSetButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    wSetColBox = (TextBoxWidget) buildWidget(WIDGET_WSETCOLBOX);
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "");
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "128");
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_NUMBER_OF_ROWS_IN_MULTIEDIT, "2");
    // _render later changes this flag to -1 for currency, integer and number columns.
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, 1);
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, " style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width=100%\" ");
    // Key code 13 is Enter, so pressing Enter in the box fires the button's click handler.
    wSetColBox.setProperty(TextBoxWidget.PROPERTY_ONKEYDOWN, "if (getEvent().keyCode==13) { getElement(\"" + wSetButton.computeAbsolutePath(PostbackWidget.PROPERTY_LINK)
        + "\").fireEvent(\"onclick\"); }");
    // Defaults: no holder yet, empty width and column id, and the column visible.
    setProperty(PROPERTY_WORKLIST_HOLDER, null);
    setProperty(IColWidget.PROPERTY_WIDTH, "");
    setProperty(IColWidget.PROPERTY_COLID, "");
    setProperty(IColWidget.PROPERTY_VISIBLE, true);

    // need to keep the form width set accordingly
    pullPropertyFromWidget(IColWidget.PROPERTY_WIDTH, PROPERTY_COLHEADER_TOP, IColWidget.PROPERTY_WIDTH);
  }

  /**
   * Property names other than the three tested here cause no action in this method.
   */
  protected void _setProperty(IWidget.IPropertyName propertyName, Object value, IWidget.ISetPropertyFlag flag) throws Exception {
    if (propertyName.equals(PROPERTY_EDITABLE)) {
      // width follows the column header width, minus room for the button
  		String sJavascriptWidth = "expression(parseInt(colheaderbottom_"+getProperty(IColWidget.PROPERTY_COLNUMBER)+".style.width)-10)";
      // Reads the stored property rather than the value argument.
      m_bEditable = getPropertyAsBoolean(PROPERTY_EDITABLE);
      if (m_bEditable) {
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "style=\"background-color=f4f4f4; border-style=solid; border-width:1;border-color:#848484; width="+sJavascriptWidth+"\"");
        wSetButton.setProperty(IActionWidget.PROPERTY_ENABLED, true);
        wSetButton.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLICK_ARROW_TO_SET_VALUE).toString());
      } else {
        // The read-only branch adds the readonly attribute, a different background, a disabled
        // button and a read-only tooltip.
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "readonly style=\"background-color=#ded0d0; border-style=solid; border-width:1;border-color:#848484; width="+sJavascriptWidth+"\"");
        wSetButton.setProperty(IActionWidget.PROPERTY_ENABLED, false);
        wSetButton.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ATTRIBUTE_READ_ONLY).toString());
      }
      // Marks the widget for redraw so the new style and button state take effect.
      invalidate();
    }
    else if (propertyName.equals(PROPERTY_WORKLIST_HOLDER)) {
      // The value is cast, so anything other than a WorkListHolder or null throws
      // ClassCastException.
      m_wWorkListHolder = (WorkListHolder) value;
    }
    else if (propertyName.equals(PROPERTY_COL_NBR)) {
      // Forwards the column number to the apply-down button.
      wSetButton.setProperty(ApplyDownWidget.PROPERTY_COL_NBR, value);
    }
  }

  /**
   * Writes a one-row, two-cell table: the value input on the left, the button on the right.
   */
  protected void _render(Writer out) throws IOException {
    out.write("\n<!-- start of GridColHeaderBottom -->\n"); //$NON-NLS-1$
    out.write("<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\n");
    out.write("<tr>\n");
    out.write("<td align=left width=\"100%\">");
    Object node = getProperty(PROPERTY_NODE);
    boolean display = false;
    // type is null when the node property is missing or not an INode; none of the checks below
    // match then, so the plain text box renders.
    BasicTypeEnum type = node instanceof INode ? ((INode) node).getBasicType() : null;
    // Typed editors are used only when editable; a read-only column always shows the styled text
    // box.
    if (m_bEditable && node instanceof INode) {
      INode inode = (INode) node;
      if (type == BasicTypeEnum.TIMEZONE_ENUM) {
        SelectInputCtrl inputCtrl = getTimezoneCtrl();
        inputCtrl.setIdSuffix( this.InputElementSuffix);
        out.write(inputCtrl.toString());
        display = true;
      } else if (type == BasicTypeEnum.STRING_ENUMERATION_ENUM) {
        SelectInputCtrl inputCtrl = getStringEnumCtrl(inode, type);
        // getStringEnumCtrl returns null when the node has an enumeration rule, leaving display
        // false so the text box is used.
        if( inputCtrl != null) {
          inputCtrl.setIdSuffix( this.InputElementSuffix);
          out.write(inputCtrl.toString());
          display = true;
        }
      } else if (type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
        SelectInputCtrl inputCtrl = getNumberEnumCtrl(inode, type);
        inputCtrl.setIdSuffix( this.InputElementSuffix);
        out.write(inputCtrl.toString());
        display = true;
      } else if (type == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
          // No suffix is set here because getLookupTableCtrl applies it to the inner control.
          InputCtrl ctrl = getLookupTableCtrl(inode);
          out.write(ctrl.toString());
          display = true;
      } else if (type == BasicTypeEnum.DATE_ENUM) {
        DateInputCtrl ctrl = getDateCtrl(inode);
        ctrl.setIdSuffix( this.InputElementSuffix);
        ctrl.setAlertMode(DateInputCtrl.ALWAYS_ALERT);
        out.write(ctrl.toString());
        // Writes a second element built from the control's name, its full date value and its
        // format.
        out.write(DateInputCtrl.getFullDateElementHTML(ctrl.getName(), ctrl.getFullDateValue(), ctrl.getFullDateFormat()));
        display = true;
      } else if (type == BasicTypeEnum.FLAG_ENUM) {
          SelectInputCtrl inputCtrl = getFlagCtrl();
          inputCtrl.setIdSuffix( this.InputElementSuffix);
          out.write(inputCtrl.toString());
          display = true;
      } else if (((INode) node).isLink()) {
        InputCtrl ctrl = getLinkEntryCtrl((INode) node);
        out.write(ctrl.toString());
        display = true;
      }
    }

    // Runs whether or not the column is editable, and only sets the flag; nothing here clears it.
    if (type == BasicTypeEnum.PASSWORD_ENUM) {
      wSetColBox.setProperty(TextBoxWidget.PROPERTY_IS_PASSWORD, "true"); //$NON-NLS-1$
    }

    // Fallback for every case that wrote no control, with the suffix used as the text box's id.
    if (!display) {
      // Numeric types switch the text box flag to -1 before rendering.
      if (type == BasicTypeEnum.CURRENCY_ENUM || type == BasicTypeEnum.INTEGER_ENUM || type == BasicTypeEnum.NUMBER_ENUM) {
        wSetColBox.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
      }
      wSetColBox.setm_sId(this.InputElementSuffix);
      wSetColBox.render(out, this);
    }

    out.write("</td>\n");
    out.write("<td valign=top>");
    wSetButton.render(out, this);
    out.write("</td>\n");
    out.write("</tr>\n");
    out.write("</table>\n");
    out.write("<!-- end of GridColHeaderBottom -->\n"); //$NON-NLS-1$
  }
  
   /**
    * Only called for editable nodes.
    */
  private InputCtrl getLookupTableCtrl(INode inode) {
    // The control is named with the text box's value path.
    String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
    // The form name takes the first path segment: for "/grid1/col/value" it is "form_grid1"; a
    // path with no second slash makes indexOf return -1 and substring throw.
    String sFormName = "form_" + name.substring(1, name.indexOf('/', 1));
    AttrCtrl ctrl = new AttrCtrl(m_ctx, new Form(m_ctx, sFormName), name, inode, false, HTMLWidget.EDIT_VIEW, inode.getBasicType(), (IContainer) null, false);
    String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
    InputCtrl inputCtrl = ctrl.getInputCtrl();
    inputCtrl.setValue(value);
    // Sizes and suffixes the inner control according to whether it is a text or a select input.
    if (inputCtrl instanceof TextInputCtrl) {
      ((TextInputCtrl)inputCtrl).setLength(10);
      ((TextInputCtrl)inputCtrl).setIdSuffix( this.InputElementSuffix);
    } else if (inputCtrl instanceof SelectInputCtrl) {
      ((SelectInputCtrl)inputCtrl).setWidth("80px");
      ((SelectInputCtrl)inputCtrl).setIdSuffix( this.InputElementSuffix);
    }
    // Returns the AttrCtrl wrapper, not the inner input control.
    return ctrl;
  }
  
  private SelectInputCtrl getTimezoneCtrl() {
    String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
    // Builds a timezone drop-down named with the text box's value path and selects the text box's
    // current value.
    SelectInputCtrl inputCtrl = TimezoneEnum.newDropDown(m_ctx, name, null);
    String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
    inputCtrl.setValue(value);
    inputCtrl.setWidth("100%");
    return inputCtrl;
  }
  
  private DateInputCtrl getDateCtrl(INode inode) {
    String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
    // The node's date-only flag chooses between date-only and date-time modes.
    DateInputCtrl dateCtrl = new DateInputCtrl(m_ctx, name, null, inode.isDateOnly() ? DateInputCtrl.DATE_ONLY : DateInputCtrl.DATE_TIME);
    String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
    if (value != null && !value.equals("")) {
      // Parses only a non-empty value, passing 2 for date-only nodes and 1 otherwise.
      Date dt = DateInputCtrl.parseDate(m_ctx, inode.isDateOnly() ? 2 : 1, value);
      dateCtrl.setDate(dt);
    }
    // The raw string is set even when it is empty or was not parsed.
    dateCtrl.setValue(wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
    dateCtrl.setResize(true);
    dateCtrl.setWidth("100%");
    return dateCtrl;
  }

  private SelectInputCtrl getFlagCtrl() {
      String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
      // Localized labels map to the stored values "false" and "true"; the none option lets the
      // value stay blank.
      SelectInputCtrl ctrl = new SelectInputCtrl(m_ctx, name, new String[] { m_ctx.getMessage(ResourceList.GENERAL_INFO_FALSE), m_ctx.getMessage(ResourceList.GENERAL_INFO_TRUE) }, new String[] { "false", "true" });
      ctrl.setNoneOptionIncluded(true);
      ctrl.setWidth("100%");
      return ctrl;
  }

  private SelectInputCtrl getNumberEnumCtrl(INode inode, BasicTypeEnum type) {
    String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
    // Gets the node's possible values as strings and copies them into an array.
    String[] values = (String[]) PossibleValueValidator.getPossibleValuesAsString(m_ctx, inode, null, true).toArray(new String[0]);
    // Sorts the values by the column's type; setSorted(false) below keeps this order in the
    // control.
    SortUtils.sortValuesAsType(m_ctx, values, type);
    SelectInputCtrl inputCtrl = new SelectInputCtrl(m_ctx, name, values, values, true, false);
    String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
    inputCtrl.setValue(value);
    inputCtrl.setWidth("100%");
    inputCtrl.setSorted(false);
    inputCtrl.setEmptyMsg(m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE).toString());
    inputCtrl.setNoneOptionIncluded(true);
    return inputCtrl;
  }

  private SelectInputCtrl getStringEnumCtrl(INode inode, BasicTypeEnum type) {
    String enumRule = inode.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
    // A select control is built only when the node has no enumeration rule; otherwise null is
    // returned.
    if (enumRule == null) {
      String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
      // restriction is set to false when constructing the enum for the grid
      String[] values = (String[]) PossibleValueValidator.getPossibleValuesAsString(m_ctx, inode, null, false).toArray(new String[0]);
      SortUtils.sortValuesAsType(m_ctx, values, type);
      SelectInputCtrl inputCtrl = new SelectInputCtrl(m_ctx, name, values, values, true, false);
      String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
      inputCtrl.setValue(value);
      inputCtrl.setWidth("100%");
      inputCtrl.setSorted(false);
      inputCtrl.setEmptyMsg(m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE).toString());
      // in the grid, a blank value can always be kept, even when required
      inputCtrl.setNoneOptionIncluded(true);
      return inputCtrl;
    }
    return null;
  }

  private InputCtrl getLinkEntryCtrl(INode inode) {
    String name = wSetColBox.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE);
    String sFormName = "form_" + name.substring(1, name.indexOf('/', 1));
    // The catalog is passed only when the work list's container is a catalog, otherwise null.
    IContainer container = m_wWorkListHolder.getContainer();
    Catalog ctg = null;
    if (container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM) {
      ctg = (Catalog) container;
    }
    AttrCtrl ctrl = new AttrCtrl(m_ctx, new Form(m_ctx, sFormName), name, inode, false, HTMLWidget.EDIT_VIEW, inode.getBasicType(), (IContainer) null, ctg, false);
    String value = wSetColBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
    // The cast assumes AttrCtrl gives link nodes a text input; the control is then limited to
    // length 10 and suffixed.
    TextInputCtrl inputCtrl = (TextInputCtrl) ctrl.getInputCtrl();
    inputCtrl.setValue(value);
    inputCtrl.setLength(10);
    inputCtrl.setIdSuffix( this.InputElementSuffix);
    return ctrl;
  }

  /////////////////////////////////////////////////////////
  // IColWidget
  /////////////////////////////////////////////////////////
  public String getEditorJSFct() {
    // Returns the escaped lookup table name for lookup table nodes and null for every other type
    // or a missing node.
    Object node = getProperty(PROPERTY_NODE);
    if (node instanceof INode) {
      INode n = (INode) node;
      BasicTypeEnum type = n.getBasicType();
      switch (type.num) {
      case BasicTypeEnum.LOOKUP_TABLE:
        String lkpTableName = n.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
        return StringUtils.escapeForJS(lkpTableName);
      }
    }
    return null;
  }

  private void setColumnEntryValues(String value) {
    // The cast assumes the node property holds an INode.
    INode node = (INode) getProperty(PROPERTY_NODE);
    if (BasicTypeEnum.LOOKUP_TABLE_ENUM.equals(node.getBasicType())) {
      ILookupTable lookupTable = LookupTable.getLookupTable(node, m_ctx);
      // Only tables with more than LookupTableEntryInputCtrl.MAX_ENTRIES entries have the key
      // mapped to its id; smaller tables pass the value unchanged.
      if (lookupTable.size() > LookupTableEntryInputCtrl.MAX_ENTRIES) {
        Object id = LookupTable.getIdFromKeyIfLookupTable(m_ctx, node, value);
        if (id != null) {
          value = id.toString();
        }
        else {
          // A key with no matching id is sent as null.
          value = null;
        }
      }
    }
    // Stores the value in the work-list holder under this column's id.
    m_wWorkListHolder.setColumn(getPropertyAsString(IColWidget.PROPERTY_COLID), value);
  }

}
