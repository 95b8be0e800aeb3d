/*
 * Renders one schema-facet attribute of a node as a web form control, picking the control kind
 * from the facet type: drop-downs, text boxes, check boxes or pop-up editor links.
 * `buildInputCtrl` reads the first stored value, applies a per-facet default, builds the inner
 * control, registers it with the form and disables it when the node view is read-only. `init` and
 * `toString` delegate to that inner control. Because of this, `buildInputCtrl` must run first:
 * until then, or after it fails, `init` does nothing and `toString` returns a localized message
 * instead of markup.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.BidiNumShapesEnum;
import com.ibm.ccd.common.enums.gen.BidiOrientationEnum;
import com.ibm.ccd.common.enums.gen.BidiSwapEnum;
import com.ibm.ccd.common.enums.gen.BidiTextShapesEnum;
import com.ibm.ccd.common.enums.gen.BidiTypeOfTextEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.excel.impl.hssf.ExcelCellStyle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.PopUpInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.RequiredValidator;
import com.ibm.ccd.common.web.webobjects.validators.TypeValidator;
import com.ibm.ccd.element.interfaces.INodeView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class NodeAttrCtrl extends InputCtrl
{
  public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/controls/NodeAttrCtrl.java#1 $";
  private static final String cvsTagName = "$Name:  $";
  /**
   * Name under which the inner control is created and submitted; it is the same name passed to the
   * superclass.
   */
  private String _fieldName = null;
  /**
   * Control actually rendered; `buildInputCtrl` sets it, and it is reset to null if building
   * throws.
   */
  private InputCtrl _inputCtrl = null;
  private INodeView _nodeView = null;
  /**
   * Facet being edited; its `num` drives the switch in `buildInputCtrl` and its `db` name is sent
   * to the pop-up editors.
   */
  private SchemaFacetEnum _type = null;
  /**
   * Stored values of the facet; only the first element is ever read.
   */
  private Collection _values = null;
  private AustinContext _ctx = null;

  public NodeAttrCtrl(AustinContext ctx, Form form, String fieldName, INodeView nodeView, SchemaFacetEnum type, Collection values)
  {
    super(ctx, fieldName);
    this._ctx = ctx;
    super.setForm(form);
    this._fieldName = fieldName;
    this._type = type;
    this._values = values;
    this._nodeView = nodeView;

    // Replacing null with an empty list lets `buildInputCtrl` treat "no values" as an empty field
    // value.
    if (this._values == null)
      this._values = new ArrayList();
  }

  /**
   * Builds and registers the inner control and returns extra text for the page, which is empty
   * except for the currency warning. Every exception inside is caught, printed and turns the inner
   * control into null, so the caller sees an empty string rather than a failure.
   */
  public String buildInputCtrl() throws UnsupportedEncodingException
  {
    String ret = "";
    try
    {
      String fieldValue = "";

      // Facets hold a single value here, so the first element of the collection stands for the
      // whole field; it stays "" when there are no values.
      if ((this._values != null) && (this._values.size() > 0)) {
        fieldValue = (String)this._values.iterator().next();
      }

      // Display width shared by every text input this method creates.
      int length = 20;
      String localeTypeValue = "";
      switch (this._type.num)
      {
      case SchemaFacetEnum.TYPE:
        fieldValue = "";

        if ((this._values != null) && (this._values.size() > 0))
          fieldValue = (String)this._values.iterator().next();
        String[] dd_names;
        // Grouping attributes, primary nodes and read-only views get a fixed one-entry list that
        // shows the current type's localized name and is disabled. Other nodes get a choice among
        // the types the node view allows.
        if ((this._nodeView.isReadOnly()) || (BasicTypeEnum.GROUPING_ENUM.db.equals(fieldValue)) || (this._nodeView.isPrimary())) {
          if ((fieldValue != null) && (!"".equals(fieldValue))) {
            // Looked up only for a non-empty value, since an empty type has no enum to localize;
            // the single option then has an empty label.
            localeTypeValue = BasicTypeEnum.getEnumFromDbName(fieldValue).toString(this._ctx);
          }

          dd_names = new String[1];
          String[] dd_values = new String[1];
          dd_names[0] = fieldValue;
          dd_values[0] = localeTypeValue;
          this._inputCtrl = new SelectInputCtrl(this._ctx, this._fieldName, dd_values, dd_names);
          getForm().addCtrl(this._inputCtrl);
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        else {
          // Each allowed type adds one option: its localized name from `toString(ctx)` and its
          // stored value from `db`, at the same index.
          BasicTypeEnum[] allowedTypes = this._nodeView.getValidNodeAttrType();
          dd_names = new String[allowedTypes.length];
          String[] dd_values = new String[allowedTypes.length];

          for (int z = 0; z < allowedTypes.length; ++z) {
            dd_names[z] = allowedTypes[z].toString(this._ctx);
            dd_values[z] = allowedTypes[z].db;
          }

          this._inputCtrl = new SelectInputCtrl(this._ctx, this._fieldName, dd_names, dd_values);
          this._form.addCtrl(this._inputCtrl);
          ((SelectInputCtrl)this._inputCtrl).setNoneOptionIncluded(false);
          this._inputCtrl.setValue(fieldValue);
        }

        break;
      case SchemaFacetEnum.PRECISION:
        // A missing precision defaults to "2". The default is also written back onto the node's
        // attribute, so the node holds the precision the form shows.
        if ((fieldValue == null) || ("".equals(fieldValue))) {
          fieldValue = "2";
        }
        this._inputCtrl = new TextInputCtrl(this._ctx, this._fieldName, fieldValue, length);
        this._nodeView.getINode().setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, fieldValue);
        getForm().addCtrl(this._inputCtrl);
        this._inputCtrl.setValue(fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((TextInputCtrl)this._inputCtrl).setDisabled(true);
        }
        this._inputCtrl.addValidator(new TypeValidator(this._inputCtrl, BasicTypeEnum.NUMBER_ENUM, this._ctx.getMessage(ResourceList.CONTENT_INFO_ONLY_NUMBER_ALLOWED)));
        break;
      case SchemaFacetEnum.NUMBER_ENUMERATION:
      case SchemaFacetEnum.STRING_ENUMERATION:
        // The pop-up URL carries the mode (readonly or edit), the node path and the facet's db
        // name. Each is escaped with entities and then URL-encoded with the configured charset, so
        // paths with special characters survive as single parameters.
        this._inputCtrl = new PopUpInputCtrl(this._ctx, "?doit=" + (this._nodeView.isReadOnly() ? "readonly" : "edit") + "&nodepath=" + URLEncoder.encode(StringUtils.escapeWithEntities(this._nodeView.getPath()), Const.CHARSET_VALUE) + "&type=" + URLEncoder.encode(StringUtils.escapeWithEntities(this._type.db), Const.CHARSET_VALUE), this._fieldName, ResourceList.PAGE_OBJ_SPEC_ENUM_POPUP);

        this._form.addCtrl(this._inputCtrl);
        ((PopUpInputCtrl)this._inputCtrl).setSizes(400, 300, 50, 50, true, true);
        break;
      case SchemaFacetEnum.MAXLENGTH:
      case SchemaFacetEnum.MAX_EXCLUSIVE:
      case SchemaFacetEnum.MAX_INCLUSIVE:
      case SchemaFacetEnum.MAX_OCCURRENCE:
      case SchemaFacetEnum.MINLENGTH:
      case SchemaFacetEnum.MIN_EXCLUSIVE:
      case SchemaFacetEnum.MIN_INCLUSIVE:
      case SchemaFacetEnum.MIN_OCCURRENCE:
      case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY:
        this._inputCtrl = new TextInputCtrl(this._ctx, this._fieldName, fieldValue, length);
        getForm().addCtrl(this._inputCtrl);

        // Spec type is needed only to decide whether the max-occurrence box is locked on
        // non-primary nodes.
        SpecTypeEnum specTypeEnum = this._nodeView.getINode().getSpec().getSpecType();
        boolean disabled = false;
        // Primary nodes lock both min and max occurrence. On other nodes only max occurrence is
        // locked, and only when the spec is a lookup spec. For example, MAX_OCCURRENCE on a
        // non-primary node of a lookup spec is disabled, while MIN_OCCURRENCE there stays
        // editable.
        if (this._nodeView.isPrimary()) {
          if (SchemaFacetEnum.MIN_OCCURRENCE_ENUM == this._type) {
            disabled = true;
          }
          else if (SchemaFacetEnum.MAX_OCCURRENCE_ENUM == this._type) {
            disabled = true;
          }
        }
        else if (SchemaFacetEnum.MAX_OCCURRENCE_ENUM == this._type) {
          if (SpecTypeEnum.LKP_SPEC_ENUM == specTypeEnum) {
            disabled = true;
          }
        }

        if ((this._nodeView.isReadOnly()) || (disabled)) {
          ((TextInputCtrl)this._inputCtrl).setDisabled(true);
        }
        // All of these bound and occurrence facets accept numbers only, whether or not the box is
        // disabled.
        this._inputCtrl.addValidator(new TypeValidator(this._inputCtrl, BasicTypeEnum.NUMBER_ENUM, this._ctx.getMessage(ResourceList.CONTENT_INFO_ONLY_NUMBER_ALLOWED)));

        break;
      case SchemaFacetEnum.LOOKUP_TABLE:
        fieldValue = "";

        if ((this._values != null) && (this._values.size() > 0))
          fieldValue = (String)this._values.iterator().next();
        // Each result row is read as column 0 for the option value and column 1 for the label, in
        // the order returned for the current company.
        String[][] res = QueryExec.getLookupsByCompany(this._ctx, this._ctx.getCompanyId());
        int nbLkps = res.length;
        String[] values = new String[nbLkps];
        String[] texts = new String[nbLkps];

        for (int j = 0; j < nbLkps; ++j) {
          values[j] = res[j][0];
          texts[j] = res[j][1];
        }

        this._inputCtrl = new SelectInputCtrl(this._ctx, this._fieldName, values, texts);
        ((SelectInputCtrl)this._inputCtrl).setNoneOptionIncluded(false);
        this._inputCtrl.setValue(fieldValue);

        // In read-only mode the drop-down is swapped for a disabled text box. The box shows the
        // chosen lookup's label and carries its value as a hidden value, so the original value is
        // still submitted.
        if (this._nodeView.isReadOnly()) {
          String selectedValue = ((SelectInputCtrl)this._inputCtrl).getSelectedValue();
          // The right-hand side is evaluated before the assignment, so the label is read from the
          // drop-down built above, not from the new text box.
          this._inputCtrl = new TextInputCtrl(this._ctx, this._fieldName, ((SelectInputCtrl)this._inputCtrl).getSelectedLabel(), length);
          ((TextInputCtrl)this._inputCtrl).setHiddenValue(selectedValue);
          getForm().addCtrl(this._inputCtrl);
          ((TextInputCtrl)this._inputCtrl).setDisabled(true);
          this._inputCtrl.addValidator(new TypeValidator(this._inputCtrl, BasicTypeEnum.NUMBER_ENUM, this._ctx.getMessage(ResourceList.CONTENT_INFO_ONLY_NUMBER_ALLOWED)));
        }

        break;
      case SchemaFacetEnum.DEFAULT_VALUE_RULE:
      case SchemaFacetEnum.VALIDATION_RULE:
      case SchemaFacetEnum.VALUE_RULE:
      case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE:
      case SchemaFacetEnum.STRING_ENUMERATION_RULE:
        // Rule facets open the rule editor page; read-only views use mode "view" here rather than
        // "readonly", and the pop-up window is larger than the enumeration one.
        this._inputCtrl = new PopUpInputCtrl(this._ctx, "?doit=" + (this._nodeView.isReadOnly() ? "view" : "edit") + "&nodepath=" + URLEncoder.encode(StringUtils.escapeWithEntities(this._nodeView.getPath()), Const.CHARSET_VALUE) + "&type=" + URLEncoder.encode(StringUtils.escapeWithEntities(this._type.db), Const.CHARSET_VALUE), this._fieldName, ResourceList.PAGE_OBJ_VALIDATION_RULE_EDITOR);

        ((PopUpInputCtrl)this._inputCtrl).setSizes(850, 700, 50, 50, true, true);
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.LOCALE:
        // An empty locale falls back to the locale of the current request context.
        if (StringUtils.checkString(fieldValue, null) == null) {
          fieldValue = this._ctx.getLocaleContext().getLocale().toString();
        }
        this._inputCtrl = LocaleUtils.newDropDown(this._ctx, this._fieldName, fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.BIDI_TYPEOFTEXT:
        // Each bidi facet below follows the same pattern: an empty value takes a fixed enum
        // default, then the enum's own drop-down is built, disabled when read-only, and
        // registered.
        if (StringUtils.checkString(fieldValue, null) == null) {
          fieldValue = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
        }
        this._inputCtrl = BidiTypeOfTextEnum.newDropDown(this._ctx, this._fieldName, fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.BIDI_ORIENTATION:
        if (StringUtils.checkString(fieldValue, null) == null) {
          fieldValue = BidiOrientationEnum.LTR_ENUM.db;
        }
        this._inputCtrl = BidiOrientationEnum.newDropDown(this._ctx, this._fieldName, fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.BIDI_SWAP:
        if (StringUtils.checkString(fieldValue, null) == null) {
          fieldValue = BidiSwapEnum.YES_ENUM.db;
        }
        this._inputCtrl = BidiSwapEnum.newDropDown(this._ctx, this._fieldName, fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.BIDI_NUMSHAPES:
        if (StringUtils.checkString(fieldValue, null) == null) {
          fieldValue = BidiNumShapesEnum.NOMINAL_ENUM.db;
        }
        this._inputCtrl = BidiNumShapesEnum.newDropDown(this._ctx, this._fieldName, fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.BIDI_TEXTSHAPES:
        if (StringUtils.checkString(fieldValue, null) == null) {
          fieldValue = BidiTextShapesEnum.NOMINAL_ENUM.db;
        }
        this._inputCtrl = BidiTextShapesEnum.newDropDown(this._ctx, this._fieldName, fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.TIMEZONE_DEFAULT:
        String timeZone = "";
        // A stored time zone wins. Otherwise the user's time zone setting is used, or "" when the
        // setting is absent.
        if (StringUtils.checkString(fieldValue, null) != null)
          timeZone = fieldValue;
        else {
          timeZone = StringUtils.checkString(this._ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"), "");
        }

        this._inputCtrl = TimezoneEnum.newDropDown(this._ctx, this._fieldName, timeZone);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.SINGLE_LINE_STRING:
      case SchemaFacetEnum.DATEONLY:
        boolean isChecked = false;
        // The check ignores case: "true" or "True" ticks the box, while "yes" or "1" leaves it
        // unticked. When ticked, the box submits "TRUE".
        if ((fieldValue != null) && (fieldValue.toUpperCase().equals("TRUE"))) {
          isChecked = true;
        }
        this._inputCtrl = new CheckboxInputCtrl(this._ctx, this._fieldName, "TRUE", isChecked);

        if (this._nodeView.isReadOnly()) {
          ((CheckboxInputCtrl)this._inputCtrl).setDisabled(true);
        }
        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.CURRENCY:
        if (fieldValue == null) {
          fieldValue = "";
        }

        // Currency options come from the company's configured currencies: their db names are the
        // option values and their symbols are the labels.
        String strSymbolvalue = "";
        String[] selDbNames = LocaleUtils.getCompanyDbCurrencies(this._ctx);
        String[] value = LocaleUtils.getCompanyCurrenciesSymbol(this._ctx, selDbNames);
        strSymbolvalue = LocaleUtils.getStrCompanyCurrency(this._ctx);
        this._inputCtrl = new SelectInputCtrl(this._ctx, this._fieldName, value, selDbNames);

        ((SelectInputCtrl)this._inputCtrl).setNoneOptionIncluded(true);
        getForm().addCtrl(this._inputCtrl);
        ((SelectInputCtrl)this._inputCtrl).setSelectStr(fieldValue);
        this._inputCtrl.setValue(fieldValue);
        // A warning is added when the stored value is not found in the company currency string. An
        // empty value is always found at index 0, so an unset currency never warns.
        if (strSymbolvalue.indexOf(fieldValue) == -1) {
          ret = ret + this._ctx.getMessage(ResourceList.SPEC_INFO_CURRENCY_ERROR, new Object[] { fieldValue });
        }

        // As with lookup tables, read-only mode shows the selected currency's label in a disabled
        // text box in place of the drop-down.
        if (this._nodeView.isReadOnly()) {
          this._inputCtrl = new TextInputCtrl(this._ctx, this._fieldName, ((SelectInputCtrl)this._inputCtrl).getSelectedLabel(), length);
          getForm().addCtrl(this._inputCtrl);
          ((TextInputCtrl)this._inputCtrl).setDisabled(true);
          this._inputCtrl.addValidator(new TypeValidator(this._inputCtrl, BasicTypeEnum.NUMBER_ENUM, this._ctx.getMessage(ResourceList.CONTENT_INFO_ONLY_CURRENCY_ALLOWED)));
        }

        break;
      case SchemaFacetEnum.EXCEL_DATE_FORMAT:
        // Map keys become option values and map values become the labels shown. Both arrays are
        // filled by one pass over the key set, so option order follows the map's iteration order.
        Map excelDates = ExcelCellStyle.getDateFormatsForDisplay();
        Iterator excelDatesIter = excelDates.keySet().iterator();
        String[] validExcelDateFormats = new String[excelDates.size()];
        String[] validExcelDateFormatsDisplay = new String[excelDates.size()];

        for (int i = 0; excelDatesIter.hasNext(); ++i) {
          String nextKey = (String)excelDatesIter.next();
          validExcelDateFormats[i] = nextKey;
          validExcelDateFormatsDisplay[i] = ((String)excelDates.get(nextKey));
        }

        this._inputCtrl = new SelectInputCtrl(this._ctx, this._fieldName, validExcelDateFormatsDisplay, validExcelDateFormats);
        this._inputCtrl.setValue(fieldValue);
        if (this._nodeView.isReadOnly()) {
          ((SelectInputCtrl)this._inputCtrl).setDisabled(true);
        }

        getForm().addCtrl(this._inputCtrl);
        break;
      case SchemaFacetEnum.DEFAULT_VALUE:
      case SchemaFacetEnum.LOCALE_IDENTIFIER:
      default:
        // Plain text facets, and any facet type not listed above, get a text box that must not be
        // left empty.
        this._inputCtrl = new TextInputCtrl(this._ctx, this._fieldName, fieldValue, length);
        getForm().addCtrl(this._inputCtrl);
        // Facet LOCALE_IDENTIFIER is always disabled, even when the node is editable, yet it still
        // gets the required-value validator.
        if (this._nodeView.isReadOnly() || this._type.num == SchemaFacetEnum.LOCALE_IDENTIFIER) {
          ((TextInputCtrl)this._inputCtrl).setDisabled(true);
        }
        this._inputCtrl.addValidator(new RequiredValidator(this._inputCtrl, this._ctx.getMessage(ResourceList.CONTENT_INFO_FIELD_MUST_HAVE_VALUE)));
      }

      // Any text-based control built above, including the read-only replacements, is kept to a
      // single line.
      if (this._inputCtrl instanceof TextInputCtrl)
        ((TextInputCtrl)this._inputCtrl).setTextAreaAllowed(false);
    } catch (Exception e) {
      e.printStackTrace();
      // Clearing the control makes `init` a no-op and makes `toString` return the null-control
      // message.
      this._inputCtrl = null;
    }

    return ret;
  }

  /**
   * Passes submitted values to the inner control; nothing happens when building failed or has not
   * run.
   */
  public void init(String[] values)
  {
    if (this._inputCtrl != null)
      this._inputCtrl.init(values);
  }

  public String getJSName()
  {
    // Every instance reports the same JavaScript name, whatever facet it renders.
    return "node_attr_input_ctrl";
  }

  /**
   * Renders the inner control's markup, or a localized message when no inner control exists.
   */
  public String toString() {
    if (this._inputCtrl != null) {
      return this._inputCtrl.toString();
    }

    return this._ctx.getMessage(ResourceList.CONTENT_INFO_NULL_INPUT_CONTROL);
  }
}
