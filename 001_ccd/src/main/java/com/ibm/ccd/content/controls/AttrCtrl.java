/*
 * Wraps one schema attribute node as a single form input. Construction records the node, form and
 * type, then builds an inner control chosen by basic type: an enumeration dropdown or text box, a
 * date, lookup-table, relationship or linked-entry control, or a generic widget. It registers that
 * control with the form and attaches required, type and pattern validators. bind() later fills
 * enumeration and lookup dropdown options and copies the entry's last attempted value into the
 * control, formatting numbers for the user's locale. Almost every other method delegates to the
 * inner control and returns null, false, an empty array or an error message when none was built.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;
import com.ibm.ccd.common.web.webobjects.validators.PatternValidator;
import com.ibm.ccd.common.web.webobjects.validators.RequiredValidator;
import com.ibm.ccd.common.web.webobjects.validators.TypeValidator;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * AttrCtrl.java - A control to display an attribute node in the Catalog HTML
 * view
 */
public class AttrCtrl extends InputCtrl
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
		+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users "
		+ "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";
	/**
	 * Caches the Class object; the logger initializer below fills it through classForName on first
	 * use.
	 */
	static Class attrCtrlClass;
	private static Logger logger = Logger.getLogger((attrCtrlClass == null ? (attrCtrlClass = classForName("com.ibm.ccd.content.controls.AttrCtrl")) : attrCtrlClass).getName());
	private String _fieldName;
	private InputCtrl _inputCtrl;
	private int _viewType;
	private INode _node;
	private boolean _required;
	private Form _form;
	private BasicTypeEnum _type;
	/**
	 * Stays null until bind() runs, so the possible-values lookup made during construction for
	 * lookup tables receives a null entry node.
	 */
	private EntryNode _entryNode = null;
	/**
	 * Set only when a lookup table cannot be fetched; toString() shows it in red when no inner
	 * control exists.
	 */
	private String _error = null;
	private Catalog _catalog = null;
	/**
	 * Filled only for LOOKUP_TABLE attributes; bind() uses it to turn possible-value ids back into
	 * keys.
	 */
	private ILookupTable _lkp;
	private AustinContext _ctx;
	private IContainer _container;
	/**
	 * True on the advanced search page, where enumerations with a rule become free text and text
	 * widgets are forced enabled.
	 */
	private boolean _search = false;

	/**
	 * Takes the basic type from the node itself and then follows the same chain as the
	 * explicit-type constructors.
	 */
	public AttrCtrl(AustinContext ctx, Form form, String name, INode node,
		boolean required, int viewType, IContainer container)
		throws AustinException
	{
		this(ctx, form, name, node, required, viewType, node.getBasicType(),
			container);
	}
	public AttrCtrl(AustinContext ctx, Form form, String name, INode node,
		boolean required, int viewType, BasicTypeEnum type,
		IContainer container)
	{
		this(ctx, form, name, node, required, viewType, type, container, false);
	}
	public AttrCtrl(AustinContext ctx, Form form, String name, INode node,
		boolean required, int viewType, BasicTypeEnum type,
		IContainer container, boolean isSearchPage)
	{
		this(
			ctx,
			form,
			name,
			node,
			required,
			viewType,
			type,
			container,
			(Catalog) null,
			isSearchPage);
	}
	/**
	 * Every constructor ends here, and the inner control is built and added to the form before
	 * this returns.
	 */
	public AttrCtrl(
		AustinContext ctx,
		Form form,
		String name,
		INode node,
		boolean required,
		int viewType,
		BasicTypeEnum type,
		IContainer container,
		Catalog catalog,
		boolean isSearchPage)
	{
		super(ctx, name);
		_ctx = ctx;
		_form = form;
		_fieldName = name;
		_node = node;
		_required = required;
		_viewType = viewType;
		_type = type;
		_container = container;
		_catalog = catalog;
		_search = isSearchPage;
		buildInputCtrl();
	}
	/**
	 * Builds nothing and only logs at debug level when type, form or field name is null, which
	 * leaves _inputCtrl null. Any AustinException raised while building is printed and also nulls
	 * _inputCtrl, so all delegating methods then become no-ops.
	 */
	private void buildInputCtrl()
	{
		if (_type!=null && _form!=null && _fieldName!=null)
		{
			   
			try
			{
				String fieldValue = "";
				int len = _node.getLength();
				// A node length of -1 is replaced by 20, which later becomes the text widget's
				// maximum length.
				len = (len == -1) ? 20 : len;
				// Types STRING_ENUMERATION and NUMBER_ENUMERATION both render as a dropdown whose options
				// are filled later by bind(); the select is created here with no options.
				if (_type.num == BasicTypeEnum.STRING_ENUMERATION
					|| _type.num == BasicTypeEnum.NUMBER_ENUMERATION)
				{
					// This test matches the one in bind(), so a search-page text box never has
					// dropdown options pushed into it.
					if (_search
						&& _node.getAttributeValue(
							SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) != null)
					{
						//Advanced Search Page, derive enum and entered values
						_inputCtrl =
							new TextInputCtrl(_ctx, _fieldName, "");
					} else
					{
						_inputCtrl =
							new SelectInputCtrl(
								_ctx,
								_fieldName,
								Const.JAVA_LANG_STRING_EMPTY_ARRAY);
						if (_type.num == BasicTypeEnum.NUMBER_ENUMERATION)
						{
							fieldValue = "";
						}
						//If enum rule exists then unsort values
						if (_type.num == BasicTypeEnum.STRING_ENUMERATION)
						{
							String enumRule =
								_node
									.getAttributeValue(
										SchemaFacetEnum
											.STRING_ENUMERATION_RULE_ENUM
											.db);
							// Any enumeration rule turns off sorting, so rule-derived values keep
							// the order the rule produces.
							if (enumRule != null)
								((SelectInputCtrl) _inputCtrl).setSorted(false);
						}
						// Include a "none" option only if the value is not required.
						if (_node.isRequired())
							((SelectInputCtrl) _inputCtrl).setNoneOptionIncluded(false);
						else
							((SelectInputCtrl) _inputCtrl).setNoneOptionIncluded(true);
					}
					// The control is registered with the form before its value is set, for both
					// the dropdown and the text box.
					_form.addCtrl(_inputCtrl);
					_inputCtrl.setValue(fieldValue);
				} else if (_type.num == BasicTypeEnum.DATE)
				{
					DateInputCtrl dateCtrl =
						new DateInputCtrl(_ctx, _fieldName, null);
					_form.addCtrl(dateCtrl);
					if (_node.isDateOnly())
						dateCtrl.setMode(DateInputCtrl.DATE_ONLY);
					_inputCtrl = dateCtrl;
					_inputCtrl.init(new String[] { fieldValue });
				} else if (_type.num == BasicTypeEnum.LOOKUP_TABLE)
				{
					// Small number of possible values: use a dropdown,
					// large number: use a textbox
					String lkp_table_name =
						_node.getAttributeValue(
							BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
					// The table id is parsed from the attribute text; a non-numeric value becomes
					// -1 before the lookup manager is asked for it.
					int lkp_id = StringUtils.checkInt(lkp_table_name, -1);
					int size = 0;
					_lkp = null;
					try
					{
						_lkp = _ctx.getLkpMgr().getById(lkp_id);
					} catch (AustinException e)
					{
						// The message is stored before rethrowing, so the outer catch nulls the
						// control and toString() renders this text instead.
						_error =
							"Invalid lookup table: " + lkp_table_name + "";
						throw e;
					}

					if (_lkp != null && _lkp.getKeys()!=null)
					{
						size = _lkp.getKeys().length;
					}

					// The factory receives the table's key count together with the table, form and
					// field names.
					_inputCtrl =
						LookupTableEntryInputCtrl.newCtrl(
							_ctx,
							lkp_table_name,
							_form.getName(),
							_fieldName,
							size,
							true);

					_form.addCtrl(_inputCtrl);
					_inputCtrl.setValue(fieldValue);

					Collection possibleValues =
						PossibleValueValidator.getPossibleValuesAsString(
							_ctx,
							_node,
							_entryNode);
					String possibleKeyValues[] = new String[possibleValues.size()];

					// Options are filled only when the count of possible values is no more than
					// the max_lookup_dropdown setting, which defaults to 50 when unset. For
					// example, 30 values with no setting gives 30 <= 50 and fills the dropdown,
					// while 80 values skips this branch.
					if (possibleKeyValues.length
						<= Integer.parseInt(
							StringUtils.checkString(
								Configuration.getValue("max_lookup_dropdown"),
								"50")))
					{
						SelectInputCtrl ctrl = (SelectInputCtrl) _inputCtrl;
						String possibleValuesString[];
						try
						{
							possibleValuesString =
								new String[possibleValues.size()];
							// Keys come from a separate localized-key call and are HTML-escaped
							// into an ArraySet. Null entries are dropped before copying.
							Set possibleKeyValuesSet =
								PossibleValueValidator.getLookupKeyG11NValues(
									_ctx,
									_node);
							Set escapedValueSet = new ArraySet();

							//Set value for each possibleValue to be a escaped string for html in case of special chars being entered
							Iterator it = possibleKeyValuesSet.iterator();
							while (it.hasNext())
							{
								Object next = it.next();
								if (next != null)
								{
									escapedValueSet.add(
										StringUtils.escapeForHTML(
											(String) next));
								}
							}
							possibleKeyValuesSet = escapedValueSet;

							Object[] possibleKeysObject =
								possibleKeyValuesSet.toArray();
							// The escaped keys and the possible values are copied into two string
							// arrays that setOptions pairs by position.
							for (int i = 0;
								i < possibleKeyValuesSet.size();
								++i)
								possibleKeyValues[i] =
									String.valueOf(possibleKeysObject[i]);
							Object[] possibleValuesObject =
								possibleValues.toArray();
							for (int i = 0; i < possibleValues.size(); ++i)
							{
								possibleValuesString[i] =
									String.valueOf(possibleValuesObject[i]);
							}
							ctrl.setOptions(
								possibleKeyValues,
								possibleValuesString);
							//If the id is a number then we have a number list
							if ((_lkp
								.getSpec()
								.getPrimaryKeyNode()
								.getBasicType().num
								== 12)
								|| (_lkp
									.getSpec()
									.getPrimaryKeyNode()
									.getBasicType().num
									== 9)
								|| (_lkp
									.getSpec()
									.getPrimaryKeyNode()
									.getBasicType().num
									== 2)
								|| (_lkp
									.getSpec()
									.getPrimaryKeyNode()
									.getBasicType().num
									== 11))
								ctrl.setNumberList(true);
						} catch (Exception e)
						{
							// Any failure while building the options is printed and swallowed, so
							// the control stays registered with whatever options were already set.
							e.printStackTrace();
						}
					} else
					{
						TextInputCtrl ctrl = (TextInputCtrl) _inputCtrl;
					}
				} else if (
					_type.num == BasicTypeEnum.RELATIONSHIP
						&& _container != null)
				{
					// Used only when a container is supplied; a relationship attribute without one
					// falls through to the link or generic-widget branches.
					RelationshipCtrl relnCtrl =
						new RelationshipCtrl(
							_ctx,
							_fieldName,
							_container.getVersionId());
					relnCtrl.init(
						new String[] { fieldValue },
						_container,
						"");
					_inputCtrl = relnCtrl;
					_form.addCtrl(_inputCtrl);
				} else if (_node.isLink() && _catalog != null)
				{//Treat linked catalog entry as a special case

					// The linked catalog is found by node id; when none is found the link control
					// gets an empty catalog name.
					ICatalog ctgLinked =
						_catalog.getLinkedCatalogForNode(_node.getId());
					String linkedCatalogName =
						(ctgLinked != null) ? ctgLinked.getName() : "";
					_inputCtrl =
						LinkEntryInputCtrl.newCtrl(
							_ctx,
							"" + linkedCatalogName,
							_form.getName(),
							_fieldName);
					_form.addCtrl(_inputCtrl);
				} else
				{
					// All other types get the widget that HTMLWidget picks for the type and view
					// type, seeded with the empty value and the derived length.
					_inputCtrl =
						HTMLWidget.getInputWidget(
							_ctx,
							_type,
							_form.getName(),
							_fieldName,
							fieldValue,
							len,
							null,
							_viewType,
							DirectoriesEnum.CATALOG_DIR_ENUM);

					_form.addCtrl(_inputCtrl);

					if(_inputCtrl instanceof TextInputCtrl){
						((TextInputCtrl)_inputCtrl).setMaxLength(len);
					}

					//Advanced Search Page, force all fields to be enabled
					if (_search && _inputCtrl instanceof TextInputCtrl){
						((TextInputCtrl)_inputCtrl).setDisabled(false);}
				}

				String path = _node.getPath();
				
				// Calculated nodes never get a required check. Every validator message carries the
				// node path so the user can see which field failed.
				if(_required && !_node.isCalculated()){
					_inputCtrl.addValidator(new RequiredValidator(_inputCtrl,_ctx.getMessage(ResourceList.CATALOG_ERROR_FIELD_REQUIRED, new Object[] { path })));
				}

				if(_inputCtrl!=null){
					_inputCtrl.addValidator(new TypeValidator(_inputCtrl,_type,_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_FIELD_DATA, new Object[] { path })));
				}

				// A pattern validator is added only when the node defines a pattern facet.
				String sPattern = _node.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
				if(sPattern!=null){
					_inputCtrl.addValidator(new PatternValidator(_inputCtrl,sPattern,_ctx.getMessage(ResourceList.CATALOG_ERROR_PATTERN_MATCH_FAILURE, new Object[] { path })));
				}

			} catch (AustinException e)
			{
				e.printStackTrace();
				_inputCtrl = null;
			}
		} else {logger.debug("ERROR: Something passed to buildInputCtrl was null");}
	}

	/**
	 * Stores the entry node, refreshes dropdown options for enumeration and lookup types, then
	 * copies the entry's last attempted value into the inner control. It should run after
	 * construction, because options depend on the entry.
	 */
	public void bind(EntryNode entryNode) throws AustinException
	{
		_entryNode = entryNode;
		// Compares enum instances, whereas buildInputCtrl compares the numeric codes of the same
		// types.
		if (_type == BasicTypeEnum.STRING_ENUMERATION_ENUM
			|| _type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
		{
			//Make sure we are not in search mode 
			//AND not deriving enum values from enum rules
			if(_inputCtrl != null && !(_search && 
				_node.getAttributeValue(
					SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) != null )){

			//Enumeration options
			Set/*<String>*/
			possibleValues = new HashSet();
			try
			{
				// Number enumerations pass an extra true flag to the possible-values call; string
				// enumerations use the three-argument form.
				if (_type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
					possibleValues =
						PossibleValueValidator.getPossibleValuesAsString(
							_ctx,
							_node,
							_entryNode,
							true);
				else
					possibleValues =
						PossibleValueValidator.getPossibleValuesAsString(
							_ctx,
							_node,
							_entryNode);
			} catch (Throwable t)
			{
				//Alert any error that occurs when possible values are created
				new AustinException("getPossibleValuesAsString failed", t);
				//Add a message asking user to contact the administrator
				possibleValues.add(
					_ctx.getMessage(
						ResourceList
							.ALERTS_INFO_ENUMERATION_RULE_ERROR));
			}
			// If computing the values threw, the dropdown shows a single localized alert message
			// as its only option.
			SelectInputCtrl ctrl = (SelectInputCtrl) _inputCtrl;
			ctrl.setOptions(
				(String[]) possibleValues.toArray(
					Const.JAVA_LANG_STRING_EMPTY_ARRAY));
			if (_type == BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
				ctrl.setNumberList(true);
		}
			}
		else if (
			_type == BasicTypeEnum.LOOKUP_TABLE_ENUM
				&& _inputCtrl instanceof SelectInputCtrl)
		{
			// Runs only when the lookup factory returned a dropdown. Each possible value is parsed
			// as an integer id and mapped to its key, so value "7" becomes the key for id 7. A
			// non-integer value throws NumberFormatException out of bind().
			Set/*<String>*/
			possibleValues =
			PossibleValueValidator.getPossibleValuesAsString(
										_ctx,
										_node,
										_entryNode);
			List/*<String>*/
			keyList = new ArrayList();
			Iterator iterator = possibleValues.iterator();
			while (iterator.hasNext())
			{
				Object o = iterator.next();
				keyList.add(
					""
						+ _lkp.getKeyForId(Integer.parseInt(o.toString())));
			}
			// The same key list serves as both option arrays, so each option's value and label are
			// identical.
			SelectInputCtrl ctrl = (SelectInputCtrl) _inputCtrl;
			ctrl.setOptions(
				(String[]) keyList.toArray(new String[0]),
				(String[]) keyList.toArray(new String[0]));
		}
		// Applies to every type once options are set; with no attempted value or no inner control,
		// bind() ends here.
		Object value = entryNode.getLastSetAttemptValue();
		if (value == null || _inputCtrl == null)
			return;
		else if (value instanceof Number)
		{
			// Types NUMBER, CURRENCY and NUMBER_ENUMERATION are formatted with the node precision in
			// the user locale; INTEGER and SEQUENCE as localized integers. Numbers of other types are
			// not set at all.
			if (_type.num == BasicTypeEnum.NUMBER
				|| _type.num == BasicTypeEnum.CURRENCY
				|| _type.num == BasicTypeEnum.NUMBER_ENUMERATION)
			{
				// A Number for any type outside these five is left unset, so the control keeps its
				// previous value.
				_inputCtrl.setProperty(
					"value",
					NumberGlobalizationHelper
						.formatNumberToLocalizedString(
						(Number) value,
						_node.getPrecision(),
						_ctx.getLocaleContext().getLocale()));
			} else if (
				_type.num == BasicTypeEnum.INTEGER
					|| _type.num == BasicTypeEnum.SEQUENCE)
			{
				_inputCtrl.setProperty(
					"value",
					NumberGlobalizationHelper
						.formatIntegerToLocalizedString(
						(Number) value,
						_ctx.getLocaleContext().getLocale()));
			}

		} else if (_type.num == BasicTypeEnum.TIMEZONE)
		{
			// Falls back from the entry value to the node's default timezone facet, then to the
			// user's timezone setting, and finally to an empty string.
			String fieldValue = (String) value;
			if (StringUtils.checkString(fieldValue, null) == null)
			{
				fieldValue =
					_node.getAttributeValue(
						SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
			}
			if (StringUtils.checkString(fieldValue, null) == null)
			{
				fieldValue =
					StringUtils.checkString(
						_ctx.getSecurityContext().getUserSettingValue(
							UserSettingEnum.TIMEZONE_ENUM.db,
							"DEFAULT_INSTANCE"),
						"");
			}
			_inputCtrl.setProperty("value", fieldValue);
		} else
		{
			// Non-number values for all other types are handed to the control unchanged.
			_inputCtrl.setProperty("value", value);
		}
	}

	/**
	 * @return Returns the _inputCtrl.
	 */
	public InputCtrl getInputCtrl()
	{
		return _inputCtrl;
	}

	/**
	 * @return Returns the _node.
	 */
	public INode getNode()
	{
		return _node;
	}

	/**
	 * @return Returns the _container.
	 */
	public IContainer getContainer()
	{
		return _container;
	}

	/**
	 * Forwards the posted values to the inner control; does nothing when building failed.
	 */
	public void init(String[] values)
	{
		if (_inputCtrl != null)
		{
			_inputCtrl.init(values);
		}
	}

	public String getValue()
	{
		if (_inputCtrl != null)
		{
			return _inputCtrl.getValue();
		} else
		{
			return null;
		}
	}

	/**
	 * Returns one fixed name no matter which field or type the control holds.
	 */
	public String getJSName()
	{
		return "attr_input_ctrl";
	}

	/**
	 * Returns null when there is no inner control to clear.
	 */
	public IInputValidator clearValidator()
	{
		if (_inputCtrl != null)
		{
			return _inputCtrl.clearValidator();
		}
		return null;
	}

	public void addValidator(IInputValidator valid)
	{
		if (_inputCtrl != null)
		{
			_inputCtrl.addValidator(valid);
		}
	}

	/**
	 * Renders the inner control if one exists, else the stored lookup error, else an empty string.
	 */
	public String toString()
	{
		if (_inputCtrl != null)
		{
			return _inputCtrl.toString();
		} else if (_error != null)
		{
			return "<b><font color=red>" + _error + "</font></b>";
		} else
		{
			return "";
		}
	}

	public String[] getPostBackProps()
	{
		if (_inputCtrl != null)
		{
			return _inputCtrl.getPostBackProps();
		} else
		{
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
		}
	}

	public boolean hasProperty(String prop)
	{
		if (prop == null || _inputCtrl == null)
			return false;
		else
		{
			return _inputCtrl.hasProperty(prop);
		}
	}

	public void setProperty(String prop, Object value)
	{
		if (_inputCtrl != null)
		{
			_inputCtrl.setProperty(prop, value);
		}
	}

	/**
	 * Normalizes only the "value" property. For types whose database type is NUMBER, an empty
	 * string becomes null and other values are parsed to Double, so "12.5" becomes 12.5. FLAG
	 * values are upper-cased, so "true" becomes "TRUE". If a conversion throws, the value is
	 * returned as far as it had been converted.
	 */
	public Object getProperty(String prop)
	{
		if (prop == null)
			return null;
		else if (_inputCtrl != null)
		{
			Object o = _inputCtrl.getProperty(prop);
			if ("value".equals(prop))
			{
				try {
					switch (DBTypeUtility.getDbTypeForBasicType(_type).num) {
						case DbTypeEnum.NUMBER:
							if (o == null || o.toString().equals("")) {
								o = null;
							}
							else if (!(o instanceof Double))
								o = new Double("" + o + "");
							break;
						default:
							break;
					}
					if (_type==BasicTypeEnum.FLAG_ENUM && o!=null){
						o = o.toString().toUpperCase();
					}
				}
				catch (Exception e) {
					// fall back to the value as read
				}

				return o;
			}
			return o;
		} else
		{
			return null;
		}
	}

    /*
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String name) {
       try { 
          return Class.forName(name); 
       } catch (ClassNotFoundException e) {
          // Turns a missing class into an Error, so the static logger initializer fails when the
          // class cannot be loaded.
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
