package com.ibm.ccd.common.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISessionContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;
import com.ibm.ccd.common.web.webobjects.controls.BinaryInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.URLInputCtrl;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.controls.LookupTableEntryInputCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.parser.SerializedSearchUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * This class contains methods to convert the entered elements into the desired HTML Widgets.
 */

public class HTMLWidget
{
    public static final String copyright = "Licensed Material - Property of Examplesoft "
				    + ", 5724-I68."
				    + " Copyright Examplesoft"
				    + " 2000, 2007"
				    + " - All Rights Reserved."
				    + " US Government Users Restricted Rights - Use, duplication or disclosure "
				    + "restricted by GSA ADP Schedule Contract with Examplesoft.";
    private static Logger logger;
    public static boolean ADD_IS_EMPTY_SELECT;
    public static boolean DONT_ADD_IS_EMPTY_SELECT;
    private static String CMP_DOC_STORE_URL = "doc_store_url";
    public static int EDIT_VIEW = 0;
    
    public static int AGG_SEARCH_VIEW = 1;
    public static int BULK_VIEW = 2;

    /**
     * Constructor for HTMLWidget
     */
    public HTMLWidget()
    {

    }

    /**
     * This method gets the image base URL
     * @param ctx Austin Context
     * @param anEnum Directories Enum
     * @return String is an image base URL
     * @exception AustinException is thrown if the base URL cannot be determined
     */
    public static String getImageBaseURL(AustinContext ctx, DirectoriesEnum anEnum)
	throws AustinException
    {
	ISessionContext sc = ctx.getSessionContext();
	// The URL is cached in the session under one fixed key. The first call computes it from the
	// company id and anEnum, and later calls in the same session return the cached value whatever
	// anEnum is passed.
	String docStoreBaseURL = (String) sc.getFromSession(CMP_DOC_STORE_URL);
	if (docStoreBaseURL == null)
	{
	    docStoreBaseURL = FileUtils.getWebDirOffSupplierBase(ctx, ctx.getCompanyId(), anEnum.str);
	    sc.saveIntoSession(CMP_DOC_STORE_URL, docStoreBaseURL);
	}
	return docStoreBaseURL;
    }

    /**
     * This method returns the select widget of search predicates for a type
     * @param ctx Austin Context
     * @param type Basic Type enum
     * @param predName is a Predicate name
     * @param predValue is a Predicate value
     * @return this method returns the select widget of search predicates
     */
    public static SelectInputCtrl getPredicateWidgetForType(AustinContext ctx, BasicTypeEnum type, String predName, String predValue, boolean addEmpty)
    {
	SelectInputCtrl res = null;
	// Only predicates valid for this basic type are offered.
	SearchPredicateEnum[] aSearchPredicateEnums = SerializedSearchUtils.getSearchPredicatesValidForBasicType(type);
	String aStrLabels[] = new String[aSearchPredicateEnums.length];
	String aStrValues[] = new String[aSearchPredicateEnums.length];
	for (int i = 0; i < aSearchPredicateEnums.length; i++)
	{
	    aStrLabels[i] = aSearchPredicateEnums[i].toString(ctx);
	    aStrValues[i] = aSearchPredicateEnums[i].db;
	}

	res = new SelectInputCtrl(ctx, predName, aStrLabels);
	if (res != null)
	{
	    res.setValue(predValue);
	}

	return res;
    }


    /**
     * This method returns the InputCtrl Wiget
     * @param ctx Austin Context
     * @param type Basic Type enum
     * @param formName is a String of Form name
     * @param name is a String of Name
     * @param value is a String of value
     * @param values is a array of Strings
     * @param length is a int of length
     * @return the input control for the type, or null if the type has none
     */
    public static InputCtrl getInputWidget(AustinContext ctx, BasicTypeEnum type, String formName, String name, String value, int length, String values[], int iViewType, DirectoriesEnum anEnum)
	throws AustinException
    {
	// Passes no lookup table name and a maxLength of 0, so lookup tables become a plain select and
	// no length limit is set.
	return getInputWidget(ctx, type, formName, name, value, length, values, iViewType, anEnum, null, 0);
    }

    /**
     * This method returns the InputCtrl Wiget
     * @param ctx Austin Context
     * @param type Basic Type enum
     * @param formName is a String of Form name
     * @param name is a String of Name
     * @param value is a String of value
     * @param values is a array of Strings
     * @param length is a int of length
     * @return the input control for the type, or null if the type has none
     */
    public static InputCtrl getInputWidget(AustinContext ctx, BasicTypeEnum type, String formName, String name, String value, int length, String values[], int iViewType, DirectoriesEnum anEnum, String lkpTableName)
	throws AustinException
    {
	// Passes a maxLength of 0, so no length limit is set.
	return getInputWidget(ctx, type, formName, name, value, length, values, iViewType, anEnum, lkpTableName, 0);
    }

    /**
     * This method returns the InputCtrl Wiget
     * @param ctx Austin Context
     * @param type Basic Type enum
     * @param formName is a String of Form name
     * @param name is a String of Name
     * @param value is a String of value
     * @param values is a array of Strings
     * @param length is a int of length
     * @return the input control for the type, or null if the type has none
     */
    public static InputCtrl getInputWidget(AustinContext ctx, BasicTypeEnum type, String formName, String name, String value, int length, String values[], int iViewType, DirectoriesEnum anEnum, String lkpTableName,
	    int maxLength)
	throws AustinException
    {
	// The view type must be EDIT_VIEW, AGG_SEARCH_VIEW or BULK_VIEW. Any other value is passed to
	// Assertion.fellThroughSwitch before a widget is built.
	if (iViewType != EDIT_VIEW && iViewType != AGG_SEARCH_VIEW && iViewType != BULK_VIEW)
	{
	    Assertion.fellThroughSwitch(iViewType);
	}

	InputCtrl res = null;
	// the widget is chosen by the numeric basic type
	switch (type.num)
	{
	    case BasicTypeEnum.BINARY:
	    case BasicTypeEnum.IMAGE:
	    case BasicTypeEnum.THUMBNAIL_IMAGE:
		// The aggregate search view gets a plain 40-wide text field. Only edit and bulk views
		// build the binary control, which needs the image base URL and so a session lookup.
		if (iViewType != EDIT_VIEW && iViewType != BULK_VIEW)
		{
		    res = new TextInputCtrl(ctx, name, value, 40);
		} else
		{
		    res = new BinaryInputCtrl(ctx, type, name, value, getImageBaseURL(ctx, anEnum), formName, anEnum.str);
		}
		break;
	    case BasicTypeEnum.CATEGORY:
		res = new TextInputCtrl(ctx, name, value, 40);
		break;
	    case BasicTypeEnum.CURRENCY:
	    case BasicTypeEnum.NUMBER:
		res = new TextInputCtrl(ctx, name, value, 20);
		break;
	    case BasicTypeEnum.DATE:
		// The control is created with no value and then initialised from a one-element array
		// holding the value.
		res = new DateInputCtrl(ctx, name, null);
		res.init(new String[]
		{
		    value
		});
		break;
	    case BasicTypeEnum.TIMEZONE:
		res = TimezoneEnum.newDropDown(ctx, name, value);
		((SelectInputCtrl) res).setNoneOptionIncluded(true);
		break;
	    case BasicTypeEnum.FLAG:
		// The option values are the fixed strings "false" and "true", the same strings
		// getViewWidget translates for FLAG. Only the labels are localized.
		res = new SelectInputCtrl(ctx, name, new String[]
		{
		    ctx.getMessage(ResourceList.GENERAL_INFO_FALSE), ctx.getMessage(ResourceList.GENERAL_INFO_TRUE)
		}, new String[]
		{
		    "false", "true"
		});
		((SelectInputCtrl) res).setNoneOptionIncluded(true);
		break;
	    case BasicTypeEnum.IMAGE_URL:
	    case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
	    case BasicTypeEnum.URL:
		if (iViewType != EDIT_VIEW && iViewType != BULK_VIEW)
		{
		    res = new TextInputCtrl(ctx, name, value, 40);
		} else
		{
		    res = new URLInputCtrl(ctx, name, value, null, formName);
		}
		break;
	    case BasicTypeEnum.INTEGER:
		res = new TextInputCtrl(ctx, name, WebWidgetRenderer.formatAsInteger(value), 20);
		break;
	    case BasicTypeEnum.LOOKUP_TABLE:
		// Without a table name the values are offered as a plain select. Either way the current
		// value is set on the control afterwards.
		if (null == lkpTableName)
		{
		    res = new SelectInputCtrl(ctx, name, values);
		} else
		{
		    res = LookupTableEntryInputCtrl.newCtrl(ctx, lkpTableName, formName, name, values, false);
		}
		res.setValue(value);
		break;
	    case BasicTypeEnum.NUMBER_ENUMERATION:
	    case BasicTypeEnum.STRING_ENUMERATION:
		res = new SelectInputCtrl(ctx, name, values);
		((SelectInputCtrl) res).setValue(value);
		break;
	    case BasicTypeEnum.PASSWORD:
		res = new TextInputCtrl(ctx, name, value, length, true);
		break;
	    case BasicTypeEnum.SEQUENCE:
		// Sequence values are formatted as integers and shown read-only.
		TextInputCtrl ctrl = new TextInputCtrl(ctx, name, WebWidgetRenderer.formatAsInteger(value), 40);
		ctrl.setDisabled(true);
		res = ctrl;
		break;
	    case BasicTypeEnum.STRING:
		res = new TextInputCtrl(ctx, name, value, length);
		break;
	    case BasicTypeEnum.LONG_TEXT:
		res = new TextInputCtrl(ctx, name, value, length);
		break;
	    // Types without an input control, such as RELATIONSHIP, leave res null, and null is
	    // returned.
	    default:
		break;
	}

	// A maximum length is set only on text controls and only when maxLength is positive. The
	// shorter overloads pass 0, so they set no limit.
	if (res != null && res instanceof TextInputCtrl)
	{
	    if (maxLength > 0)
	    {
		((TextInputCtrl) res).setMaxLength(maxLength);
	    }
	}

	return res;
    }

    /**
     * HTML-escapes the value, then also turns double and single quotes into entities so it can sit
     * inside an attribute quoted either way. For example, a"b'c becomes a&quot;b&#39;c.
     */
    private static String escapeForHTMLAttribute(String s)
    {
	String escaped = StringUtils.escapeForHTML(s);
	escaped = StringUtils.replaceString(escaped, "\"", "&quot;");
	return StringUtils.replaceString(escaped, "'", "&#39;");
    }

    private static String escapeForJavaScriptString(String s)
    {
	StringBuilder sb = new StringBuilder(s.length());
	for (int i = 0; i < s.length(); i++)
	{
	    char c = s.charAt(i);
	    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '.' || c == '_' || c == '-' || c == '/' || c == ':')
	    {
		sb.append(c);
	    } else
	    {
		sb.append(String.format("\\u%04x", (int) c));
	    }
	}
	return sb.toString();
    }

    private static CheckboxInputCtrl makeCheckboxWidget(AustinContext ctx, String name, String value, String extra)
    {
	boolean isChecked = false;
	// A null value is unchecked, and the match against "TRUE" ignores case. The checkbox always
	// submits "TRUE" when checked.
	if (value != null && value.toUpperCase().equals("TRUE"))
	{

	    isChecked = true;
	}

	CheckboxInputCtrl checkbox = new CheckboxInputCtrl(ctx, name, "TRUE", isChecked);
	return checkbox;
    }

    /**
     * Method returns HTML tag for Image or appropriate information for the
     * respective type
     * @param ctx context that has all the context information
     * @param node object that has all the type information needed
     * @param type data type
     * @param value for the particular data type
     * @param extra extra text appended to the generated markup
     * @param anEnum directory type
     * @return the string representation of the image or the content if that is
     * what is specified
     */
    public static String getViewWidget(AustinContext ctx, INode node, BasicTypeEnum type, String value, String extra, DirectoriesEnum anEnum)
	throws AustinException
    {
	// Numbers and currency default to two fraction digits.
	return getViewWidget(ctx, node, type, value, extra, anEnum, 2);
    }
    
    /**
     * Method returns HTML tag for Image or appropriate information for the
     * respective type
     * @param ctx context that has all the context information
     * @param node object that has all the type information needed
     * @param type data type
     * @param value for the particular data type
     * @param extra extra text appended to the generated markup
     * @param anEnum directory type
     * @param precision number of fraction digits for numbers and currency
     * @return the string representation of the image or the content if that is
     * what is specified
     */
   
    public static String getViewWidget(AustinContext ctx, INode node, BasicTypeEnum type, String value, String extra, DirectoriesEnum anEnum, int precision)
	throws AustinException
    {
	String res;

	// the markup is chosen by the numeric basic type
	switch (type.num)
	{
	    case BasicTypeEnum.BINARY:
	    {
		if (null == StringUtils.checkString(value, null))
		{
		    res = "";
		    break;
		}

		res = "<table border='0' cellspacing='0' cellpadding='0'><tr><td nowrap>";
		res += StringUtils.escapeForHTML(value);
		res += "</td><td>";
		res += UtilBean.getSubmitButtonJS(ctx,
			ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON),
			ctx.getMessage(ResourceList.WIDGETS_INFO_VIEW_CONTENTS_IN_NEW_WINDOW).toString(),
			new StringBuilder()
				.append("")
				.append("onClick='if (\"").append(escapeForJavaScriptString(value)).append("\" != \"\") ")
				.append(" {")
				.append("   var image_win = openTrigoPopupWin( encodeURI(\"/ccd_connectivity/file_download.jsp?file_name=").append(escapeForJavaScriptString(value))
				.append("\"));").append(" }; return false;'")
				.toString(), true, null);
		res += "</td></tr></table>";
		break;
	    }
	    case BasicTypeEnum.CURRENCY:
	    {
		String price = CurrencyHelper.formatCurrencyForWidget(value, precision, ctx.getLocaleContext().getLocale());
		res = (!"".equals(price)) ? price : "";
		break;
	    }
	    case BasicTypeEnum.CATEGORY:
	    {
		res = StringUtils.escapeForHTML(value);
		break;
	    }
	    case BasicTypeEnum.DATE:
	    {
		if (null == StringUtils.checkString(value, null, true))
		{
		    res = "";
		} else
		{
		    try
		    {
			// Tries three parses in order: the output format (2 when the node is date-only, 1
			// otherwise), then the Date.toString form in US locale, then the user's locale. A
			// ParseException or TypeConversionException falls back to showing the escaped raw
			// value.
			Date dateValue = DateGlobalizationHelper.parseDate(value, DateInputCtrl.get_dateTimeOutputFormat(ctx, node.isDateOnly() ? 2 : 1), Locale.US, false);
			if (dateValue == null)
			{
			    // if failed to parse same date, try with date in internal rep
			    dateValue = DateGlobalizationHelper.parseDate(value, "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US, false);
			}
			if (dateValue == null)
			{
			    // if still fail to parse same date, try with date in user's locale rep
			    dateValue = DateGlobalizationHelper.parseDate(value, ctx.getLocaleContext().getLocale());
			}

			String dateOut;
			if (node.isDateOnly())
			{
			    dateOut = DateGlobalizationHelper.formatDate(dateValue, ctx.getLocaleContext().getLocale());
			} else
			{
			    dateOut = DateGlobalizationHelper.formatDateTime(dateValue, ctx.getLocaleContext().getLocale());
			}
			String tooltip = DateGlobalizationHelper.getDateToolTip(dateValue, ctx.getLocaleContext().getLocale());

			res = "<span title='" + tooltip + "'>" + dateOut + "</span>";
		    }
		    // just in case the date could not be parsed in either
		    // Rep
		    catch (TypeConversionException tce)
		    {
			res = StringUtils.escapeForHTML(value);
		    } catch (ParseException pe)
		    {
			res = StringUtils.escapeForHTML(value);
		    }
		}
		break;
	    }
	    case BasicTypeEnum.TIMEZONE:
	    {
		if (null == StringUtils.checkString(value, null, true))
		{
		    res = "";
		} else
		{
		    res = TimezoneEnum.getEnumFromDbName(value).toString(ctx);
		}
		break;
	    }
	    case BasicTypeEnum.FLAG:
	    {
		// The value must not be null here. Only exact lowercase "true" or "false" is replaced by
		// the localized word, and anything else is shown escaped as given.
		if ("true".equals(value.toString()))
		{
		    value = ctx.getMessage(ResourceList.GENERAL_INFO_TRUE);
		} else if ("false".equals(value.toString()))
		{
		    value = ctx.getMessage(ResourceList.GENERAL_INFO_FALSE);
		}
		res = StringUtils.escapeForHTML(value);
		break;
	    }
	    case BasicTypeEnum.IMAGE_URL:
	    case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
	    {
		if (null == StringUtils.checkString(value, null))
		{
		    res = (new StringBuilder()).append("<img alt=\"")
			    .append(ctx.getImageAlt(ResourceList.COMMON_IMAGE_NO_IMAGE)).append("\" ")
			    .append(" src=\"")
			    .append(ctx.getImageSrc(ResourceList.COMMON_IMAGE_NO_IMAGE)).append("\" ")
			    .append(" border=0 align=absmiddle width=30 height=30>")
			    .toString();

		} else
		{
		    res = (new StringBuilder()).append("<img alt=\"").append(escapeForHTMLAttribute(value)).append("\" ")
			    .append(" src=\"").append(escapeForHTMLAttribute(value)).append(" ").append(extra).append("\" ")
			    .append(" border=0 align=absmiddle alt='[ ")
			    .append(escapeForHTMLAttribute(value)).append(" ]' ")
			    .append(" onError='this.src=\"").append(ctx.getImageSrc(ResourceList.COMMON_IMAGE_BAD_IMAGE)).append("\"; this.alt=\"")
			    .append(ctx.getImageAlt(ResourceList.COMMON_IMAGE_BAD_IMAGE))
			    .append(": ").append(escapeForJavaScriptString(value)).append("\"'>")
			    .toString();
		}
		break;
	    }
	    case BasicTypeEnum.IMAGE:
	    case BasicTypeEnum.THUMBNAIL_IMAGE:
	    {
		if (null == StringUtils.checkString(value, null))
		{
		    res = (new StringBuilder()).append("<img alt=\"")
			    .append(ctx.getImageAlt(ResourceList.COMMON_IMAGE_NO_IMAGE)).append("\" ")
			    .append(" src=\"")
			    .append(ctx.getImageSrc(ResourceList.COMMON_IMAGE_NO_IMAGE)).append("\" ")
			    .append(" border=0 align=absmiddle width=30 height=30>")
			    .toString();

		} else
		{

		    String imageNameEncode = null;
		    try
		    {
			// Encodes the file name as a UTF-8 query parameter, so "a b.png" becomes "a+b.png". If
			// the encoding is reported unsupported, the raw name is used. The full path is then
			// attribute-escaped.
			imageNameEncode = URLEncoder.encode(value, "UTF8");

		    } catch (UnsupportedEncodingException e)
		    {
			logger.error("Unsupported encoding");
			imageNameEncode = value;
		    }

		    String filePath = (new StringBuilder()).append("/ccd_connectivity/file_download.jsp?file_name=").append(imageNameEncode).toString();
		    res = (new StringBuilder()).append("<img alt=\"").append(escapeForHTMLAttribute(value)).append("\" ")
			    .append(" src=\"").append(escapeForHTMLAttribute(filePath)).append(extra).append("\" ")
			    .append(" border=0 align=absmiddle alt='[ ")
			    .append(escapeForHTMLAttribute(value)).append(" ]' ")
			    .append(" onError='this.src=\"").append(ctx.getImageSrc(ResourceList.COMMON_IMAGE_BAD_IMAGE)).append("\";this.alt=\"")
			    .append(ctx.getImageAlt(ResourceList.COMMON_IMAGE_BAD_IMAGE))
			    .append(": ").append(escapeForJavaScriptString(value)).append("\"'>")
			    .toString();
		}
		break;
	    }
	    case BasicTypeEnum.INTEGER:
		res = StringUtils.escapeForHTML(value);
		break;
	    case BasicTypeEnum.LOOKUP_TABLE:
	    {
		String val = LookupTable.getKeyFromIdIfLookupTable(ctx, node, value);
		res = StringUtils.escapeForHTML(val);
		// Newlines become <BR> only after escaping, so the inserted tags themselves are not
		// escaped.
		res = StringUtils.replaceString(res, "\n", "<BR>");
		break;
	    }
	    case BasicTypeEnum.NUMBER:
	    case BasicTypeEnum.NUMBER_ENUMERATION:
	    {
		if (null == StringUtils.checkString(value, null, true))
		{
		    res = "";
		} else
		{
		    // The value must parse as a Java double, for example "1234.5". Otherwise the
		    // constructor throws NumberFormatException.
		    res = NumberGlobalizationHelper.formatNumberToLocalizedString(new Double(value), precision, ctx.getLocaleContext().getLocale());
		}
		break;
	    }
	    case BasicTypeEnum.PASSWORD:
		// Only the length is revealed: "abc" shows as "***". A null value throws
		// NullPointerException.
		res = StringUtils.padString("", value.length(), '*', false);
		break;
	    case BasicTypeEnum.RELATIONSHIP:
	    {
		RelationshipCtrl relnCtrl = new RelationshipCtrl(ctx, "" + node.getId(), node.getCurrentVersion());
		relnCtrl.init(new String[]
		{
		    value
		});
		res = relnCtrl.getDisplayString(false);
		break;
	    }
	    case BasicTypeEnum.STRING:
	    {
		res = StringUtils.escapeForHTML(value);
		// Escaping runs before the newline replacement, so the <BR> tags stay live markup.
		res = StringUtils.replaceString(res, "\n", "<BR>");
		break;
	    }
	    case BasicTypeEnum.SEQUENCE:
	    {
		if (value != null && value.length() > 0)
		{
		    // BigInteger accepts sequence numbers of any length, for example
		    // "12345678901234567890". Text that is not an integer throws NumberFormatException.
		    BigInteger biInt = new BigInteger(value);
		    res = NumberGlobalizationHelper.formatIntegerToLocalizedString(biInt, ctx.getLocaleContext().getLocale());
		} else
		{
		    res = "";
		}
		break;
	    }
	    case BasicTypeEnum.STRING_ENUMERATION:
	    {
		res = StringUtils.escapeForHTML(value);
		break;
	    }
	    case BasicTypeEnum.URL:
	    {
		if (null == StringUtils.checkString(value, null))
		{
		    res = ctx.getMessage(ResourceList.GENERAL_INFO_NO_URL, null);
		} else
		{
		    // Clicking opens the URL in a popup. The value is JavaScript-escaped inside the
		    // handler and HTML-escaped as the link text.
		    res = (new StringBuilder()).append("<a href='#' onclick='javascript:var image_win = openTrigoPopupWin(\"")
			    .append(escapeForJavaScriptString(value)).append("\")' border='0'").append(extra).append(">")
			    .append(StringUtils.escapeForHTML(value)).append("</a>")
			    .toString();
		}
		break;
	    }
	    default:
		// Types not handled here produce a null result rather than markup.
		res = null;
	}
	return res;
    }

    static {
       // The logger and the two select flags are set once when the class loads.
       logger = Logger.getLogger(HTMLWidget.class.getName());
       ADD_IS_EMPTY_SELECT = true;
       DONT_ADD_IS_EMPTY_SELECT = false;
    }

}
