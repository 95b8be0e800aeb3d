package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRatRoleAttributes;
import com.ibm.ccd.common.gendb.GenSecRatRoleAttributesTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility functions for setting up user, role, and company locales and
 * currencies and using them in catalogs and user interfaces.
 */
public class LocaleUtils {
    private static Logger logger = Logger.getLogger(LocaleUtils.class.getName());


	public static final String CURRENCY_SAVE_SUCCESS = "CURRENCY_SAVE_SUCCESS";


	/**
	 * List of bidi locales; loaded from the "bidis" configuration
	 * property, which is a comma-separated list of locales in the standard
	 * Locale.toString() format.
	 */
	private static final ArrayList Bidis;

	static {
		// The "bidis" property is read once, when the class loads. Later changes to the
		// configuration are not seen until the class is loaded again.
		String locStr = Configuration.getValue("bidis");
		// Entries keep any spaces around the commas. isBidiRegion trims each entry before
		// comparing it with Locale.toString().
		Bidis = StringUtils.deserialize(locStr, ",");
	}


    /**
     * Return HTML to display the given locales for user settings
     * in a select control named "selected_locales".
     *
     * @param ctx
     * @param localeString
     * @return String
     * @throws AustinException
     */
    public static String viewLocalesForUserSetting(AustinContext ctx, String localeString)
            throws AustinException
    {
        // A null or empty string gives an empty set, so the control is rendered with no options.
        Set userLocales = getLocalesFromCSVLocaleString(localeString);

        return getLocaleDisplayControl(ctx, userLocales);
    }


    /**
     * Return HTML to select company locales for user settings
     * as a double select control.
     * The SelectInputCtrl names are: available_locales and selected_locales.
     *
     * @param ctx
     * @param formName
     * @param selectedLocaleString
     * @return String
     * @throws AustinException
     */
    public static String selectLocalesForUserSetting(AustinContext ctx, String formName, String selectedLocaleString)
            throws AustinException
    {
        Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
        Set selectedLocales = getLocalesFromCSVLocaleString(selectedLocaleString);

        return getLocaleSelectionControl(ctx, companyLocales, selectedLocales, formName);
    }

    /**
     * Return HTML to display the intersection of the spec locales and
     * the company locales.
     * The SelectInputCtrl name is: "selected_locales".
     *
     * @param ctx
     * @param spec
     * @return String
     * @throws AustinException
     */
    public static String viewLocalesForSpec(AustinContext ctx, ISpec spec)
            throws AustinException
    {
        Set specLocales = spec.getLocales(ctx);
        // retainAll changes the set returned by spec.getLocales in place, keeping only the locales
        // the company also supports.
        specLocales.retainAll(ctx.getSecurityContext().getCompanyLocales());
        return getLocaleDisplayControl(ctx, specLocales);
    }

    /**
     * Return HTML to select company locales for the given spec
     * as a double select control.
     * The SelectInputCtrl names are: available_locales and selected_locales;
     * the hidden field is selected_locales_str.
     *
     * @param ctx
     * @param formName
     * @param spec
     * @return String
     * @throws AustinException
     */
    public static String selectLocalesForSpec(AustinContext ctx, String formName, ISpec spec)
            throws AustinException
    {
        // Every company locale is offered, and the spec's current locales start on the selected
        // side. getLocaleSelectionControl drops any selected locale that is not in the company
        // set.
        return getLocaleSelectionControl(ctx, ctx.getSecurityContext().getCompanyLocales(),
            spec.getLocales(ctx), formName);
    }

    /**
     * Stores the posted selected locales on the spec; if none were posted,
     * the spec's current locales are set again.
     *
     * @param ctx
     * @param request
     * @param spec
     */
    public static void handleLocalesForSpec(AustinContext ctx, HttpServletRequest request, IMutableSpec spec)
    {
        // This is null only when the hidden field "selected_locales_str" was not posted at all. An
        // empty posted value still takes the first branch.
        String selectedLocales = getSelectedLocales(request);
        if (null != selectedLocales)
        {
            // The posted tokens are stored as strings without being parsed into Locale objects, so
            // they are kept exactly as the browser sent them.
            ArrayList locales_list = StringUtils.deserialize(selectedLocales, ",");
            spec.setAttributeValues(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db,
                locales_list);
        }
        else
        {
            // When nothing was posted, the spec's own locales are written back, so saving the spec
            // does not clear them.
            spec.setLocales(new ArrayList<Locale>((Set<Locale>) spec.getLocales(ctx)));
        }
    }

    /**
     * Return a list of specs with at least one of the given locales.
     *
     * @param ctx
     * @param locales
     * @return ArrayList
     * @throws AustinException
     */
    private static ArrayList getSpecsWithLocales(AustinContext ctx, Set locales)
            throws AustinException
    {
        // An empty set returns at once. Without this the IN clause below would be built from an
        // empty list.
        if (locales.size() == 0)
            return new ArrayList();

        String query = new StringBuffer()
            .append("\nSELECT DISTINCT SPA_SPEC_ID \n")
            .append("  FROM TCTG_SPA_SPEC_ATTRIBUTES \n")
            .append(" WHERE SPA_COMPANY_ID = ").append(ctx.getCompanyId()).append("\n")
            .append("   AND SPA_NAME = 'LOCALE_IDENTIFIER' ").append("\n")
            .append("   AND ").append(DelimitedStringTools.fixInStatementMaxExpression(
                "SPA_VALUE IN", getCSVLocaleStringForLocales(locales, true), false)).append("\n")
            .append("   AND SPA_NEXT_VERSION_ID =  ").append(Const.MAX_VERSION)
            .toString();

        String[][] res = ctx.getDBContext().executeQuery(query);

        // There is one spec id per result row. parseInt throws NumberFormatException if a row
        // holds a non-numeric id.
        int[] specIds = new int[res.length];
        for (int i=0; i<res.length; i++)
        {
            specIds[i] = Integer.parseInt(res[i][0]);
        }
        return ctx.getCatalogMgr().bulkGetMutableSpecs(specIds, Const.MAX_VERSION);
    }

    /**
     * Return an ArrayList of Strings containing the names of all the
     * specs of the company that are localized.
     * @param ctx
     * @return ArrayList
     * @throws AustinException
     */
    public static ArrayList getLocalizedSpecNames(AustinContext ctx)
        throws AustinException
    {
        // This returns the names of specs whose LOCALIZED attribute is exactly 'yes', limited to
        // rows whose next version id is MAX_VERSION. DISTINCT folds specs that share a name.
        String query = new StringBuffer()
            .append("\nSELECT DISTINCT SPC_NAME \n")
            .append("  FROM TCTG_SPA_SPEC_ATTRIBUTES, TCTG_SPC_SPECIFICATION \n")
            .append(" WHERE SPA_COMPANY_ID = ").append(ctx.getCompanyId()).append("\n")
            .append("   AND SPA_NAME = 'LOCALIZED' ").append("\n")
            .append("   AND SPA_VALUE = 'yes' ").append("\n")
            .append("   AND SPA_NEXT_VERSION_ID = ").append(Const.MAX_VERSION).append("\n")
            .append("   AND SPA_SPEC_ID = SPC_ID ")
            .toString();

        String[][] res = ctx.getDBContext().executeQuery(query);
        ArrayList specNames = new ArrayList(res.length);

        for (int i=0; i<res.length; i++)
        {
            specNames.add(res[i][0]);
        }

        return specNames;
    }

    /**
     * Returns a Set of explicitly selected locales for the current
     * user and the given catalog, in the security context, from the role
     * attribute ROLE_LOCALES_CATALOG_&lt;ctg_id&gt;, limited to the company locales.
     *
     * @param ctx
     * @param ctg_id the catalog id
     * @return Set of Locales
     * @throws AustinException
     */
    public static Set getLocalesForUserForCatalog(AustinContext ctx, int ctg_id)
            throws AustinException
    {
        int userId = ctx.getSecurityContext().getUserId();
        // The attribute name ends in the catalog id; for example, catalog 42 gives
        // ROLE_LOCALES_CATALOG_42. setRoleLocales builds the same name when it is given an
        // ICatalog container.
        String attrName = new StringBuffer()
        					.append("ROLE_LOCALES_CATALOG_")
        					.append(ctg_id)
        					.toString();
        // The user id and the attribute name are passed twice because the query takes each of them
        // in two places.
        IQuery qry = QueryExec.getLocalesForUserContainerQ(ctx,
            userId, attrName,
            userId, attrName);
        String[] locales_for_user_container = (String[])qry.execute(String1DProcessor.inst());
        Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
        // Each row may itself be a comma-separated list. All rows are merged into one set.
        Set userLocales = getLocalesFromLocaleStringArray(locales_for_user_container);
        userLocales.retainAll(companyLocales); // retain only the intersection
        return userLocales;
    }


    /**
     * Returns a Set of explicitly selected locales for the current
     * user and the given category tree, in the security context, from the role
     * attribute ROLE_LOCALES_CATEGORY_TREE_&lt;ctr_id&gt;, limited to the company locales.
     *
     * @param ctx
     * @param ctr_id the category tree id
     * @return Set of Locales
     * @throws AustinException
     */
    public static Set getLocalesForUserForCategoryTree(AustinContext ctx, int ctr_id)
            throws AustinException
    {
        int userId = ctx.getSecurityContext().getUserId();
        // The attribute name ends in the tree id; for example, tree 7 gives
        // ROLE_LOCALES_CATEGORY_TREE_7. It must match the name setRoleLocales builds for an
        // ICategoryTree container.
        String attrName = new StringBuffer()
        					.append("ROLE_LOCALES_CATEGORY_TREE_")
        					.append(ctr_id)
        					.toString();
        IQuery qry = QueryExec.getLocalesForUserContainerQ(ctx,
            userId, attrName,
            userId, attrName);
        String[] locales_for_user_container = (String[])qry.execute(String1DProcessor.inst());
        Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
        Set userLocales = getLocalesFromLocaleStringArray(locales_for_user_container);
        userLocales.retainAll(companyLocales); // retain only the intersection
        return userLocales;
    }


    /**
     * Returns the union of the Locales in a (DB result table) allowing empty string
     * @param localeStringArray
     * @return Set of Locales
     */
    public static Set getLocalesFromLocaleStringArray(String[] localeStringArray)
    {
        HashSet localeSet = new HashSet();

        // A null or zero-length array gives an empty set. Null and empty entries inside the array
        // are skipped.
        if ( (localeStringArray != null) && (localeStringArray.length > 0))
        {
            for (int i = 0; i < localeStringArray.length; i++)
            {
                String localeString = localeStringArray[i];
                if ((null !=  localeString) && (!"".equals(localeString)))
                {
                    Set locales = getLocalesFromCSVLocaleString(localeString);
                    localeSet.addAll(locales); // perform the union
                }
            }
        }
        return localeSet;
    }


    /**
     * Sets the locales for the role with roleId in the logged in company.
     * selected_locales are in comma separated form.
     * This locale attribute is in role_attributes table.
     *
     * @param ctx
     * @param roleId
     * @param selectedLocales
     * @throws AustinException
     */
    public static void setRoleLocales(AustinContext ctx, int roleId, String selectedLocales)
            throws AustinException
    {

        // A null container means the attribute is stored under the plain name ROLE_LOCALES. That
        // name is the fallback read by getRoleLocalesForCatalog and getRoleLocalesForCategoryTree.
        setRoleLocales(ctx, roleId, selectedLocales, null);

        // reset the locale cache for the current request
        ctx.getSecurityContext().resetLocaleCache();
    }

    /**
     * Delete roleLocales for roleAttrName
     *
     * @param ctx
     * @param roleId
     * @param roleAttrName
     * @throws AustinException
     */
    public static void deleteRoleLocales(AustinContext ctx, int roleId, String roleAttrName)
            throws AustinException
    {
        // Only the row with this exact attribute name is removed. Catalog- and tree-specific rows
        // for the same role are kept.
        GenSecRatRoleAttributesTable.delByCompanyIdRoleIdName(ctx, ctx.getCompanyId(), roleId, roleAttrName);
       // reset the locale cache for the current request
        ctx.getSecurityContext().resetLocaleCache();
    }

    /**
     * Stores the selected locales as a role attribute, named after the
     * container type and id when a catalog or category tree is given.
     *
     * @param ctx
     * @param roleId
     * @param selectedLocales
     * @param container
     * @throws AustinException
     */
    public static void setRoleLocales(AustinContext ctx, int roleId, String selectedLocales, IContainer container)
            throws AustinException
    {
        String name = "ROLE_LOCALES";


        // Any other container type, or no container, keeps the plain ROLE_LOCALES name.
        if ( container != null )
        {
     		if (container instanceof ICatalog )
     			 name = new StringBuffer()
     					  .append(name)
     					  .append("_CATALOG_")
     					  .append( container.getId())
     					  .toString();
     		else
     			if ( container instanceof ICategoryTree )
       			 name = new StringBuffer()
       					  .append(name)
       					  .append("_CATEGORY_TREE_")
       					  .append( container.getId())
       					  .toString();


        }

        // The input is parsed and then written out again. This drops empty tokens and duplicates
        // and fixes the separator, but the order follows the HashSet. The result is never null, so
        // a row is always inserted below, with an empty value when no locales were given.
        selectedLocales = getCSVLocaleStringForLocales(
            getLocalesFromCSVLocaleString(StringUtils.checkString(selectedLocales, "")));

        // The existing row is removed first, so the insert replaces it instead of adding a second
        // row with the same name.
        deleteRoleLocales(ctx, roleId, name);

        if (null != selectedLocales)
        {
            GenSecRatRoleAttributes roleAttribute = new GenSecRatRoleAttributes(
                ctx.getCompanyId(), roleId, name, selectedLocales);
                GenSecRatRoleAttributesTable.insert(ctx, roleAttribute);
        }

        // reset the locale cache for the current request
        ctx.getSecurityContext().resetLocaleCache();
    }


    /**
     * When a role is selected for user creation/ change,
     * this method can be used to retrieve the role locales.
     * Must be called with a roleId since it will not check for the admin
     * privilege.
     *
     * @param ctx
     * @param roleId
     * @param ctg_id the catalog id for which  to get role locales settings
     * @return Set
     * @throws AustinException
     */
    public static Set getRoleLocalesForCatalog(AustinContext ctx, int roleId, int ctg_id)
            throws AustinException
    {
    	// The catalog-specific attribute is looked up first.
    	GenSecRatRoleAttributes roleAttributes =
    		GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx, ctx.getCompanyId(), roleId,
    			new StringBuffer()
					.append("ROLE_LOCALES_CATALOG_")
					.append(ctg_id)
					.toString()
						);

    	// The role-wide ROLE_LOCALES value is used only when no catalog-specific row exists. An
    	// existing row with an empty value does not fall back.
    	if ( null == roleAttributes )	 // defaults to ROLE_LOCALES if "ROLE_LOCALES_CATALOG_" does not exist
        	roleAttributes =
        		GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx, ctx.getCompanyId(), roleId, "ROLE_LOCALES");

            Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
	        // A missing attribute gives an empty set, and the result is always limited to the
	        // current company locales.
	        Set roleLocales =
	            getLocalesFromCSVLocaleString(
	                (roleAttributes == null) ? null : roleAttributes.getAttrValue());
                    //extracted code handles null string case

	        roleLocales.retainAll(companyLocales);
	        return roleLocales;
    }


        /**
         * When a role is selected for user creation/ change,
         * this method can be used to retrieve the role locales.
         * Must be called with a roleId since it will not check for the admin
         * privilege.
         *
         * @param ctx
         * @param roleId
         * @param ctr_id the Category Tree  Id for which to get role locales settings
         * @return Set
         * @throws AustinException
         */
        public static Set getRoleLocalesForCategoryTree(AustinContext ctx, int roleId, int ctr_id)
                throws AustinException
        {
        	// The category-tree-specific attribute is looked up first, following the same rules as
        	// the catalog variant.
        	GenSecRatRoleAttributes roleAttributes =
        		GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx, ctx.getCompanyId(), roleId,
        			new StringBuffer()
    					.append("ROLE_LOCALES_CATEGORY_TREE_")
    					.append(ctr_id)
    					.toString()
    						);

        	// The role-wide ROLE_LOCALES value is used only when no row exists for this tree.
        	if ( null == roleAttributes )	 // defaults to ROLE_LOCALES if "ROLE_LOCALES_CATEGORY_TREE_" does not exist
            	roleAttributes =
            		GenSecRatRoleAttributesTable.getByCompanyIdRoleIdName(ctx, ctx.getCompanyId(), roleId, "ROLE_LOCALES");

                Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
    	        Set roleLocales =
    	            getLocalesFromCSVLocaleString(
    	                (roleAttributes == null) ? null : roleAttributes.getAttrValue());
                        //extracted code handles null string case

    	        roleLocales.retainAll(companyLocales);
    	        return roleLocales;
        }

    /**
     * Return an HTML string containing a double select control for
     * selecting the locales assigned to the role with roleId
     * for catalog, which default back to ROLE_LOCALES if not set.
     * The selected locales control is to contain the name: "selected_locales"
     * @param ctx
     * @param formName
     * @param roleId
     * @param ctg_id the  catalog id for which  to get role locales settings
     * @return String
     * @throws AustinException
     */
    public static String selectLocalesForRoleForCatalog(AustinContext ctx,
        String formName, int roleId, int ctg_id) throws AustinException
    {
        // Every company locale is offered, and the role's locales, limited to the company ones,
        // start on the selected side.
        Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
        Set roleLocales = getRoleLocalesForCatalog(ctx, roleId, ctg_id);
        return getLocaleSelectionControl(ctx, companyLocales, roleLocales, formName);
    }

    /**
     * Return an HTML string containing a double select control for
     * selecting the locales assigned to the role with roleId
     * for Category Tree, which default back to ROLE_LOCALES if not set.
     * The selected locales control is to contain the name: "selected_locales"
     * @param ctx
     * @param formName
     * @param roleId
     * @param ctr_id  the  category tree id for which  to get role locales settings
     * @return String
     * @throws AustinException
     */
    public static String selectLocalesForRoleForCategoryTree(AustinContext ctx,
        String formName, int roleId, int ctr_id) throws AustinException
    {
    	Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
        Set roleLocales = getRoleLocalesForCategoryTree(ctx, roleId, ctr_id);
        return getLocaleSelectionControl(ctx, companyLocales, roleLocales, formName);
    }

    /**
     * Return an HTML string displaying
     * the locales assigned to the role with roleId for the catalog.
     * The selected locales control is to contain the name: "selected_locales"
     * @param ctx
     * @param roleId
     * @param ctg_id
     * @return String
     * @throws AustinException
     */
    public static String displayLocalesForRoleForCatalog(AustinContext ctx,
        int roleId, int ctg_id) throws AustinException
    {
        // The role locales are already limited to the company locales, so this second retainAll
        // keeps the same set.
        Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
        Set roleLocales = getRoleLocalesForCatalog(ctx, roleId, ctg_id);
        roleLocales.retainAll(companyLocales);
        return getLocaleDisplayControl(ctx, roleLocales);
    }

    /**
     * Return an HTML string displaying
     * the locales assigned to the role with roleId for the category tree.
     * The selected locales control is to contain the name: "selected_locales"
     * @param ctx
     * @param roleId
     * @param ctr_id
     * @return String
     * @throws AustinException
     */
    public static String displayLocalesForRoleForCategoryTree(AustinContext ctx,
        int roleId, int ctr_id) throws AustinException
    {
        Set companyLocales = ctx.getSecurityContext().getCompanyLocales();
        Set roleLocales = getRoleLocalesForCategoryTree(ctx, roleId, ctr_id);
        roleLocales.retainAll(companyLocales);
        return getLocaleDisplayControl(ctx, roleLocales);
    }

    /**
     * Fill the locales parameter with the posted value
     * corresponding to the CSV string selected locales
     * selected_locales
     * additionally empties the given locales param
     *
     * @param request
     * @param locales
     * @throws AustinException
     */
    public static void getSelectedLocales(HttpServletRequest request, Set locales)
            throws AustinException
    {
        // A null set fails the assertion instead of being replaced by a new set, because the
        // caller's set is the output.
        Assertion.failIfNot(locales != null);

        // The caller's set is emptied first, so a missing "selected_locales_str" parameter leaves
        // it empty rather than unchanged.
        locales.clear();
        locales.addAll(getLocalesFromCSVLocaleString(
            getSelectedLocales(request)));
    }


    /**
     * Retrieve the value posted in the hidden field "selected_locales_str"
     * @param request
     * @return String
     */
    public static String getSelectedLocales(HttpServletRequest request)
    {
        // This is the CSV string kept up to date by the flatten(...) scripts attached in
        // getLocaleSelectionControl.
        return request.getParameter("selected_locales_str");

    }


    /**
     * Parses a generic ISO Locale String and returns a Java Locale.
     * Returns null for strings shorter than five characters.
     * @param locale_string
     * @return Locale
     */
    public static Locale getLocaleFromLocaleString(String locale_string)
    {
        // The expected format is language_COUNTRY[_variant]. "en_US" gives Locale("en","US"),
        // "haw_US" gives Locale("haw","US"), and "ja_JP_JP" gives the variant "JP".
        // Anything shorter than five characters, such as "en", gives null.
        if ((null != locale_string) && (locale_string.length() >= 5))
        {
            int c = locale_string.indexOf('_') + 1, v = locale_string.indexOf('_', c);
            if (v < 0)
            return new Locale(
                locale_string.substring(0, c - 1),
                locale_string.substring(c));
            else
            return new Locale(
                locale_string.substring(0, c - 1),
                locale_string.substring(c, v),
                locale_string.substring(v + 1));
        }
        else
        {
            return null;
        }

    }


    /**
     * Return a string of comma separated Locales as Strings.
     * @param locales
     * @return string
     */
    public static String getCSVLocaleStringForLocales(Set locales )
    {
        // Without quoting, the output can be parsed back by getLocalesFromCSVLocaleString.
        return getCSVLocaleStringForLocales(locales, false);
    }

    /**
     * Return a string of comma separated Locales as Strings, each wrapped
     * in single quotes for SQL if required.
     * @param locales
     * @param putSQLQuotes whether to quote each locale
     * @return string
     */
    public static String getCSVLocaleStringForLocales(Set locales, boolean putSQLQuotes)
    {
        // The loop runs exactly size() times and puts a comma before every entry except the first.
        // A null element is written as "null" by String.valueOf.
        int numLocales = locales.size();

        Iterator itr = locales.iterator();

        String q = (putSQLQuotes) ? "'" : "";
        StringBuffer csvString = new StringBuffer();

        for (int i = 0; i < numLocales; i++)
        {
            Object locale = itr.next();
            String value = String.valueOf(locale);
            if (putSQLQuotes)
                value = value.replace("'", "''");
            csvString.append(new StringBuffer().append((i == 0) ? "" : ",").append(q).append(value).append(q).toString());
        }
        return csvString.toString();
    }


    /**
     * Returns a Set of Locales from the comma separated Local Strings.
     *
     * @param csvLocaleString
     * @return Set
     */
    public static Set getLocalesFromCSVLocaleString(String csvLocaleString)
    {
        HashSet localeSet = new HashSet();

        if (csvLocaleString != null)
        {
            // StringTokenizer treats runs of commas as one separator, so "en_US,,fr_FR" gives two
            // tokens.
            StringTokenizer tok =
                new StringTokenizer(csvLocaleString, ",");

            while (tok.hasMoreTokens())
            {
                String token = tok.nextToken();

                if (!"".equals(token))
                {
                    // A token shorter than five characters maps to null, and that null is added to
                    // the set.
                    localeSet.add(getLocaleFromLocaleString(token));
                }
            }
        }

        return localeSet;
    }




    /**
     *  Return an ArrayList of the locales as Strings.
     * @param locales
     * @return ArrayList
     */
    public static ArrayList getStringArrayListForLocales(ArrayList locales)
    {
        // Each entry is converted with string concatenation, so a null entry becomes "null".
        ArrayList stringLocaleList = new ArrayList();

        if (locales != null)
        {

          Iterator locales_iter = locales.iterator();

          while (locales_iter.hasNext())
          {
            stringLocaleList.add("" + locales_iter.next());
          }
        }
        return stringLocaleList;
    }




    /**
     * Builds and returns a select control displaying the selected locales.
     * The selected locales control is to contain the name: selected_locales
     * The Set of all locales is sorted based on the LocaleContext locale
     * Returns an empty select control if there are no locales
     *
     * @param ctx
     * @param selectedLocalesString
     * @return String
     */
    public static String getLocaleDisplayControl(AustinContext ctx, String selectedLocalesString)
            throws AustinException
    {
        Set selectedLocales = getLocalesFromCSVLocaleString(selectedLocalesString);
        return getLocaleDisplayControl(ctx, selectedLocales);
    }

    /**
     * Builds and returns a select control displaying the selected locales.
     * The selected locales control is to contain the name: selected_locales
     * The Set of all locales is sorted based on the LocaleContext locale
     * Returns an empty select control if there are no locales
     *
     * @param ctx
     * @param selectedLocales
     * @return String
     */
    public static String getLocaleDisplayControl(AustinContext ctx, Set selectedLocales)
            throws AustinException
    {
        // A null set is treated as empty, which gives an empty select control.
        if (selectedLocales == null)
            selectedLocales = new HashSet();
        int localeCount = selectedLocales.size();
        Locale[] sortedSelectedLocales = convertLocaleSetToSortedArray(selectedLocales, ctx);

        // The arrays are sized from the set. convertLocaleSetToSortedArray returns the same number
        // of elements, so every slot is filled.
        String[] selectedTexts = new String[localeCount];
        String[] selectedValues = new String[localeCount];

        for (int i = 0; i < sortedSelectedLocales.length; i++)
        {
            Locale locale = sortedSelectedLocales[i];
            selectedValues[i] = locale.toString();
            // Names are shown in the user's locale, and the value is Locale.toString(), as in
            // "en_US".
            selectedTexts[i] = locale.getDisplayName(ctx.getLocaleContext().getLocale());
        }

        // Selected locales select control displaying the selected languages whose name
        // is to be set to selected_locales
        SelectInputCtrl selectedLocalesCtrl =
            new SelectInputCtrl(
                ctx,
                "selected_locales",
                selectedTexts,
                selectedValues);
        selectedLocalesCtrl.setDisplayNoOptionsMessage(false);
        selectedLocalesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
        // Sorting is turned off so the display-name order from convertLocaleSetToSortedArray is
        // kept.
        selectedLocalesCtrl.setSorted(false);
        selectedLocalesCtrl.setSize(10);
        selectedLocalesCtrl.setWidth("200 px");

        String htmlString =
            new StringBuffer()
                .append("\n")
                .append("    <table>\n")
                .append("       <tr>\n")
                .append("           <td><b>").append(ctx.getMessage(ResourceList.SPEC_INFO_SELECTED_LOCALES)).append("</b></td>").append("\n")
                .append("       </tr>").append("\n").append("       <tr>").append("\n")
                .append("           <td>").append(selectedLocalesCtrl).append("</td>").append("\n")
                .append("       </tr>").append("\n").append("    </table>").toString();

        return htmlString;

    }


    /**
     * Converts a Set of Locales to an array of locales sorted in the LocaleContext
     * locale.
     *
     * @param localeSet
     * @param ctx
     * @return Locale[]
     */
    public static Locale[] convertLocaleSetToSortedArray(Set localeSet, final AustinContext ctx)
    {
        int localeCount = localeSet.size();

        final AustinContext fctx = ctx; // required for Comparator anonymous inner class

        // The array is sized exactly, so toArray fills it and does not allocate a new one.
        Locale[] locales = new Locale[localeCount];
        localeSet.toArray(locales);

        // Names are upper-cased before they are compared with the collator for the user's locale,
        // so case does not affect the order. A null element in the set would throw in
        // getDisplayName.
        Arrays.sort(locales,
        new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                Locale userLocale = fctx.getLocaleContext().getLocale();
                String displayName1 = ((Locale)o1).getDisplayName(userLocale);
                String displayName2 = ((Locale)o2).getDisplayName(userLocale);
                return SortingHelper.getCollator(userLocale).compare(
                    displayName1.toUpperCase(), displayName2.toUpperCase()); // compare the upper-cased names
            }
        });

        return locales;
    }


    /**
     * Returns all available Locales sorted by their display names
     * in the language of the user.
     * @param ctx
     * @return Locale[]
     * @throws AustinException
     */
    public static Locale[] getAvailableLocalesToSortedArray(final AustinContext ctx)
   	throws AustinException
   	{

   		// This covers every locale the JVM provides, including ones with only a language and no
   		// country.
   		Locale[] locales = Locale.getAvailableLocales();

   		final AustinContext fctx = ctx; // required for Comparator anonymous inner class

   	   		Arrays.sort(locales,
   	   		new Comparator()
   	   		{
   	   			public int compare(Object o1, Object o2)
   	   			{
   	   				Locale userLocale = fctx.getLocaleContext().getLocale();
   	   				String displayName1 = ((Locale)o1).getDisplayName(userLocale);
   	   				String displayName2 = ((Locale)o2).getDisplayName(userLocale);
   	   				return SortingHelper.getCollator(userLocale).compare(
   	   					displayName1.toUpperCase(), displayName2.toUpperCase()); // compare the upper-cased names
   	   			}
   	   		});

   	   	return (locales);
   	   }



    /**
     * Retrieve the names of all the countries in the language of the user
     * @param ctx
     * @return String[]
     * @throws AustinException
     */
	public static String[] getAvailableCoutriesNames(final AustinContext ctx)
	throws AustinException
	{

		String[] AVAILABLE_COUNTRIES_NAMES;

		// The order comes from getAvailableLocalesToSortedArray. getAvailableCoutriesValues uses
		// the same order, so names and values line up index by index.
		Locale[] locales = getAvailableLocalesToSortedArray (ctx);
		Locale locctx = ctx.getLocaleContext().getLocale();

		String[][] AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS = new String[locales.length][2];

		for (int i = 0; i < locales.length; i ++ )
		{
			// Locales without a country leave their slot null. The matching values method leaves
			// the same slots null, so the two arrays stay aligned.
			if ( !"" .equals(locales[i].getDisplayCountry()))
			{
				// The text has the form "English-United States(en_US)", in the user's language.
				AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i][0] =
					new StringBuffer()
							.append(locales[i].getDisplayLanguage(locctx))
							.append("-")
							.append(locales[i].getDisplayCountry(locctx))
							.append("(")
							.append(locales[i].toString())
							.append(")")
							.toString();
			}
		}



			ArrayList names = new ArrayList();
			for (int i = 0; i < AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS.length; i++)
			    names.add(AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i][0]);
			// The null slots are copied as well, so the array has as many entries as there are
			// available locales.
			AVAILABLE_COUNTRIES_NAMES = (String[]) names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		   return ( AVAILABLE_COUNTRIES_NAMES );
	}

    /**
     * Retrieve the values of all the countries in the language Locale value format
     * @param ctx
     * @return String[]
     * @throws AustinException
     */
	public static String[] getAvailableCoutriesValues(final AustinContext ctx)
	throws AustinException
	{

		String[] AVAILABLE_COUNTRIES_VALUES;

		Locale[] locales = getAvailableLocalesToSortedArray (ctx);


		String[][] AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS = new String[locales.length][2];

		for (int i = 0; i < locales.length; i ++ )
		{
			// The test is the same as in getAvailableCoutriesNames. Both must stay the same for
			// the names and values to line up.
			if ( !"" .equals(locales[i].getDisplayCountry()))
			{
				AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i][1] =locales[i].toString();
			}
		}



			ArrayList values = new ArrayList();
			for (int i = 0; i < AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS.length; i++)
			    values.add(AVAILABLE_COUNTRIES_NAME_VALUE_PAIRS[i][1]);
			AVAILABLE_COUNTRIES_VALUES = (String[]) values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		   return ( AVAILABLE_COUNTRIES_VALUES );
	}



    /**
     * Builds and returns a double select control displaying the available and selected
     * locales.
     * The available locales control is to contain the name: available_locales
     * The selected locales control is to contain the name: selected_locales
     * The hidden field selected_locales_str is built to contain a String of the selected locales
     *
     * The available and the selected Sets of locales are sorted based on the
     * LocaleContext locale
     *
     * @param ctx
     * @param availableLocales
     * @param selectedLocales
     * @param formName
     * @return String
     * @throws AustinException
     */
    public static String getLocaleSelectionControl(
        AustinContext ctx, Set availableLocales, Set selectedLocales, String formName)
            throws AustinException
    {
        // The selected set is copied so that retainAll below does not change the caller's set.
        Set tmp = new HashSet();
        if (selectedLocales != null)
            tmp.addAll(selectedLocales);

        selectedLocales = tmp;

        if(availableLocales == null)
            availableLocales = new HashSet();

        // Once selected is limited to available, available minus selected is exactly the number of
        // unselected locales. The arrays below are sized from that number.
        selectedLocales.retainAll(availableLocales);

        Locale[] sortedAvailableLocales =
            convertLocaleSetToSortedArray(availableLocales, ctx);

        String[] availableTexts = new String[availableLocales.size() - selectedLocales.size()];
        String[] availableValues = new String[availableLocales.size() - selectedLocales.size()];

        // Available locales select control
        // whose name is to be set to available_locales
        int availableIndex = 0;

        for (int i = 0; i < sortedAvailableLocales.length; i++)
        {
            Locale locale = sortedAvailableLocales[i];
            // Only locales not already selected are listed on the available side, so no locale
            // appears on both sides.
            if (!selectedLocales.contains(locale))
            {
                availableValues[availableIndex] = new StringBuffer().append("").append(locale).toString();
                availableTexts[availableIndex] = locale.getDisplayName(ctx.getLocaleContext().getLocale());

                availableIndex++;
            }
        }

        SelectInputCtrl availableLocalesCtrl =
            new SelectInputCtrl(
                ctx,
                "available_locales",
                availableTexts,
                availableValues);
        availableLocalesCtrl.setDisplayNoOptionsMessage(false);
        availableLocalesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
        // Event type ONDBLCLICK moves the chosen options to the selected list and writes the
        // selected list back into the hidden field.
        availableLocalesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK,
            new JSEventHandler("moveSelection(document." + formName + ".available_locales, document." + formName + ".selected_locales);"
                + " document." + formName + ".selected_locales_str.value = flatten(document." + formName + ".selected_locales, ','); return false;"));
        availableLocalesCtrl.setSorted(false);
        availableLocalesCtrl.setSize(10);
        availableLocalesCtrl.setWidth("200 px");

        Locale[] sortedSelectedLocales =
            convertLocaleSetToSortedArray(selectedLocales, ctx);

        String[] selectedTexts = new String[sortedSelectedLocales.length];
        String[] selectedValues = new String[sortedSelectedLocales.length];

        for (int i = 0; i < sortedSelectedLocales.length; i++)
        {
            Locale locale = sortedSelectedLocales[i];
            selectedValues[i] = locale.toString();
            selectedTexts[i] = locale.getDisplayName(ctx.getLocaleContext().getLocale());
        }

        // Selected locales select control displaying the selected languages whose name
        // is to be set to selected_locales
        SelectInputCtrl selectedLocalesCtrl =
            new SelectInputCtrl(
                ctx,
                "selected_locales",
                selectedTexts,
                selectedValues);
        selectedLocalesCtrl.setDisplayNoOptionsMessage(false);
        selectedLocalesCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
        // This is the reverse move. The hidden field is refreshed in the same way, so it always
        // reflects the selected list.
        selectedLocalesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK,
            new JSEventHandler("moveSelection(document." + formName + ".selected_locales, document." + formName + ".available_locales);"
                + " document." + formName + ".selected_locales_str.value = flatten(document." + formName + ".selected_locales, ','); return false;"));
        selectedLocalesCtrl.setSorted(false);
        selectedLocalesCtrl.setSize(10);
        selectedLocalesCtrl.setWidth("200 px");

        // objects parameter of MessageFormat.format() method.
        ArrayList objects = new ArrayList(4);
        // The order of this list fills the placeholders: {0} available control, {1} add button,
        // {2} remove button, {3} selected control.
        objects.add(availableLocalesCtrl);
        objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_ADD),
            new StringBuffer()
            .append("onclick='  moveSelection(document.").append(formName).append(".available_locales, document.").append(formName).append(".selected_locales);")
            .append(" document.").append(formName).append(".selected_locales_str.value = flatten(document.").append(formName).append(".selected_locales, \",\"); ")
            .append(" return false' ")
            .toString(),
            false));
        objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_REMOVE),
            new StringBuffer()
            .append("onclick='  moveSelection(document.").append(formName).append(".selected_locales, document.").append(formName).append(".available_locales);")
            .append(" document.").append(formName).append(".selected_locales_str.value = flatten(document.").append(formName).append(".selected_locales, \",\"); ")
            .append(" return false' ")
            .toString(),
            false));
        objects.add(selectedLocalesCtrl);

        String template =
            new StringBuffer()
                .append("\n")
                .append("    <table border='0' cellspacing='0' cellpadding='0'>\n")
                .append("       <tr>\n")
                .append("           <td valign='bottom'><b>").append(ctx.getMessage(ResourceList.SPEC_INFO_AVAILABLE_LOCALES)).append("</b></td>").append("\n")
                .append("           <td></td>").append("\n")
                .append("           <td valign='bottom'><b>").append(ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_LOCALES)).append("</b></td>").append("\n")
                .append("       </tr>").append("\n")
                .append("       <tr>").append("\n")
                .append("           <td>{0}</td>").append("\n")
                .append("           <td style='padding:2px;'><center>{1}</center><br><center>{2}</center><br></td>").append("\n")
                .append("           <td>{3}</td>").append("\n")
                .append("       </tr>").append("\n")
                .append("    </table>").append("\n")
                .append("<input name=\"selected_locales_str\" type=\"hidden\" value=\"").append(getCSVLocaleStringForLocales(selectedLocales)).append("\">")
                .toString();

        return MessageFormat.format(template, objects.toArray(new Object[0]));
    }



    /**
     * Saves the company locales posted in "selected_locales_for_company".
     *
     * @param ctx
     * @param request
     */
    public static void handleLocalizationTable(AustinContext ctx, HttpServletRequest request) throws AustinException {

    	// checkString turns a missing parameter into an empty string rather than null.
    	handleLocalizationTable(ctx, StringUtils.checkString(request.getParameter("selected_locales_for_company")));
    }


    /**
     * Saves the company locales, sets them as locales of all admin roles,
     * and removes the locales no longer supported by the company from the
     * specs that use them.
     *
     * @param ctx
     * @param selectedLocales
     */
    public static void handleLocalizationTable(AustinContext ctx, String selectedLocales)
        throws AustinException
    {

        // The current company locales must be read before saveCompanyLocales resets the locale
        // cache. They become "removed" by subtracting the new list below. For example, {en_US,
        // fr_FR} saved as "en_US" leaves {fr_FR}.
        Set removedCompanyLocales = ctx.getSecurityContext().getCompanyLocales();

        // A transaction is started and committed here only if the caller has none. Otherwise the
        // caller's transaction covers all of these writes.
        boolean bTransactionOwnedHere = !ctx.getDBContext().inTransaction();
        String msg = "";
        String txToken = null;
    	if ( bTransactionOwnedHere )
    		txToken = ctx.getDBContext().useTransaction( "LocaleUtils.handleLocalizationTable");

        try
        {
            saveCompanyLocales(ctx, selectedLocales);

            // set removedCompanyLocales to removedCompanyLocales - companyLocales
            // after updating the company locales
            Set localesAfterSaving = getLocalesFromCSVLocaleString(selectedLocales);
            // removeAll changes the set returned by getCompanyLocales.
            removedCompanyLocales.removeAll(localesAfterSaving);

            // admin roles get the new company locales
               GenSecRolRole[] roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
                     if (roles != null)
                      {
                        for (int i=0; i < roles.length; i++)
                        {
                            int roleId = roles[i].getRoleId();

                		   // Only roles with admin access have their locales replaced with the new
                		   // company list. Other roles keep theirs.
                		   boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(roleId,  ObjectActionInfo.Admin__access);
                		   if (isAdminRole)
                		   		setRoleLocales(ctx, roleId, selectedLocales);
                        }
                      }

            // only specs that use a locale being removed are updated
            ArrayList affectedSpecs = getSpecsWithLocales(ctx, removedCompanyLocales);

            for (int i=0; i < affectedSpecs.size(); i++)
            {
                IMutableSpec spc = (IMutableSpec)affectedSpecs.get(i);
                // removedCompanyLocales was already used above, so this check does not change the
                // outcome.
                if(null != removedCompanyLocales)
                    spc.removeLocales(removedCompanyLocales);
                try
                {
                	// If a save fails, the message names the spec. The outer catch keeps that
                	// message because msg is no longer empty.
                	spc.toDB(2);
                }
                catch (Exception e)
                {
                    msg = "Failed to save spec with ID '" + spc.getId() + "'";
                    logger.error(msg, e);
                    throw new AustinException(msg, e);
                }
             }



            if ( bTransactionOwnedHere ) // transaction is owned
        		ctx.getDBContext().commit(txToken);  // commit transaction

        }
        catch (Exception e)
        {
            // The generic message is used only when no more specific one was set.
            if(msg.equals("")) {
            	msg = "Error updating localization table for selected locales: '"+
                	selectedLocales+"'";
            }

            // The rollback happens only when this method started the transaction. A caller-owned
            // transaction is left for the caller to handle.
            if( bTransactionOwnedHere )
        		ctx.getDBContext().rollback(txToken);

        	logger.warn(msg, e);
            throw new AustinException(msg, e);
        }
        finally{
        	// cleanUp runs on success and on failure, but only for a transaction started here.
        	if (bTransactionOwnedHere )
        		ctx.getDBContext().cleanUp();
        }
    }


	/**
	 * Saves the company currencies posted in "selected_currency_for_company",
	 * unless a currency posted in "selected_oldCurrency_for_company" is still in use.
	 *
	 * @param ctx
	 * @param request
	 */
	public static String handleCurrencyTable(AustinContext ctx, HttpServletRequest request)
		throws AustinException
	{

		String selected_currency_for_company =
		    request.getParameter("selected_currency_for_company");
		String selected_oldCurrency_for_company =
		    request.getParameter("selected_oldCurrency_for_company");
		// checkString turns missing parameters into empty strings. An empty removal list skips the
		// in-use check.
		return ( handleCurrencyTable(ctx, StringUtils.checkString(selected_currency_for_company ),StringUtils.checkString(selected_oldCurrency_for_company )));
	}


    /**
     * Saves the selected company currencies and returns CURRENCY_SAVE_SUCCESS,
     * or returns the currencies to be removed that are still in use.
     *
     * @param ctx
     * @param selectedCurrencies
     * @param removeCurrencies
     */
    public static String handleCurrencyTable(AustinContext ctx, String selectedCurrencies, String removeCurrencies)
        throws AustinException
    {
        // a currency still used in node attributes cannot be removed
    	StringBuffer results = new StringBuffer();
    	boolean bSavable = true;
    	// The in-use check runs only when currencies are being removed.
    	if (removeCurrencies != null && !"".equals(removeCurrencies)){
    		String queryString = "SELECT DISTINCT NOA_VALUE FROM TCTG_NOA_NODE_ATTRIBUTES " +
    		"WHERE NOA_NAME='CURRENCY' AND NOA_NEXT_VERSION_ID=999999999 AND NOA_COMPANY_ID=" +
    		ctx.getCompanyId();
    		// This lists every currency value used by node attributes of the company, in rows
    		// whose next version id is 999999999.
    		String[][] usedCurrencies =
    			(String[][])ctx.getDBContext().newQuery(queryString).execute();
    		for (int i=0; i < usedCurrencies.length; i++)
    		{
    			String usedCurrency = usedCurrencies[i][0];
    			// Matching is by substring on the raw removal string, so a used code counts if it
    			// appears anywhere in that string.
    			if ((removeCurrencies.indexOf(usedCurrency))!= -1){
    				results.append(" ").append(usedCurrency);
    				bSavable=false;
    			}
    		}
    	}
    	// Nothing is saved if any removed currency is still in use. The caller gets the in-use
    	// codes, each preceded by a space, instead of CURRENCY_SAVE_SUCCESS.
    	if (bSavable){
    		saveCompanyCurrency(ctx,selectedCurrencies);
    		return CURRENCY_SAVE_SUCCESS;
    	}else{
    		return results.toString();
    	}


    }


    /**
     * Sets the locales for the logged in company.
     *
     * @param ctx
     * @param companyLocalesStr
     * @throws AustinException
     */
	public static void saveCompanyLocales(AustinContext ctx, String companyLocalesStr)
		throws AustinException
	{


		// The string is stored as given, with no parsing or clean-up.
		Companies.setCompanyAttribute(ctx, "COMPANY_LOCALES", companyLocalesStr);


		// reset the locale cache so the new company locales are used
		ctx.getSecurityContext().resetLocaleCache();

		}

 /**
 * Set currencies in the company attributes.
 * @param ctx
 * @param companyLocalesStr
 * @throws AustinException
 */
public static void saveCompanyCurrency(AustinContext ctx, String companyLocalesStr)
	throws AustinException
{

	// An empty or null list is never saved, so the existing currencies are kept.
	if (companyLocalesStr != null && !"".equals(companyLocalesStr)){
		Companies.setCompanyAttribute(ctx, "COMPANY_CURRENCY", companyLocalesStr);
	}

}

/**
 * @param ctx
 * @param listOfCodes currency code to be added in the  company currencies
 */
public static void setCompanyCurrenciesFordescription(AustinContext ctx, String[] listOfCodes)
	throws AustinException
{
	String strListOfCodes =  Companies.getCompanyAttribute(ctx, "COMPANY_CURRENCY");
	// A missing attribute is treated as an empty list.
	if (strListOfCodes == null){
		strListOfCodes = "";
	}
	if (listOfCodes != null){
		for (int i =0; i < listOfCodes.length; i++){
			// A code is added only when it does not already appear in the stored string as a
			// substring. A comma is added only when the list is not empty, as in "USD" plus "EUR"
			// giving "USD,EUR".
			if(strListOfCodes.indexOf(listOfCodes[i]) == -1){
				strListOfCodes =  new StringBuffer()
					.append(strListOfCodes)
					.append( StringUtils.isEmpty(strListOfCodes)?"":",")
					.append(listOfCodes[i]).toString();
			}
		}
	}

	saveCompanyCurrency(ctx,strListOfCodes);

}

		/**
		 * Displays the currently assigned locales for the company
		 * as well as list of available locales for selecting from.
		 * Available locales are Locale.getAvailableLocales
		 * The available locales select control has the name: countries.
		 * The selected locales control will have a name: locale_selection.
		 *
		 * @param ctx
		 * @param request
		 * @param _form
		 * @return TableBean
		 * @throws AustinException
		 */
		public static TableBean displayLocalizationTable(AustinContext ctx,
		    HttpServletRequest request, Form _form)
		    		throws AustinException
		{
			// This is always false here, so only the editable template and controls are built.
			boolean bViewOnly = false;

			// The company locales seed both the selected list and the hidden field.
			Set locales = ctx.getCompanyLocales();

			Locale locctx = ctx.getLocaleContext().getLocale();

			Locale[] sortedLocales = convertLocaleSetToSortedArray(locales, ctx);
		    int localeCount = sortedLocales.length;

		    // Every company locale is added, separated by commas. This is the value posted back as
		    // "selected_locales_for_company" if nothing changes.
		    String selected_locales_for_company = ""; // comma delimited list for storage

		    String[] texts_sel = new String[localeCount];
		    String[] values_sel = new String[localeCount];

			for (int i = 0; i < sortedLocales.length; i++)
			{
				Locale locale = sortedLocales[i];

				// The text has the form "English - United States (en_US)", in the user's language.
				texts_sel[i] = locale.getDisplayLanguage(locctx)  + " - " +
								locale.getDisplayCountry(locctx) + " (" + locale.toString() + ")";
				values_sel[i] = locale.toString();
				selected_locales_for_company = new StringBuffer()
												.append(selected_locales_for_company)
												.append(StringUtils.isEmpty( selected_locales_for_company )? "" : ",")
												.append(locale.toString()).toString();
			}


			String template = "";
			TableBean table1 = new TableBean( request, ctx, ctx.getLocalContext().getPage(), "", 1, null, null,"width=100%");

			table1.setType(TableBean.TABLE_INNER);
			String[] cols = new String[1];

			if ( bViewOnly )
			{
				template =
				new StringBuffer()
					.append("\n")
					.append("<table width='100%'>\n")
					.append("   <tr>\n")
					.append("       <td>\n")

					.append("           <table width='100%'>\n")
					.append("              <tr>\n")
					.append("                  <td><b>")
					.append(ctx.getMessage(ResourceList.SPEC_INFO_SELECTED))
					.append("</b></td>")
					.append("\n")
					.append("              </tr>")
					.append("\n")
					.append("              <tr>")
					.append("\n")
					.append("                  <td>{0}</td>")
					.append("\n")
					.append("              </tr>")
					.append("\n")

					.append("           </table>")
					.append("\n")
					.append("      </td>")
					.append("\n")
					.append("   </tr>")
					.append("\n")
					.append("</table>")
					.toString();

			}	else {

				// The placeholders are filled in the order objects are added: {0} countries, {1}
				// remove button, {2} add button, {3} selection.
				template =
				new StringBuffer()
					.append("\n")
					.append("<table width='100%'>\n")
					.append("   <tr>\n")
					.append("       <td valign=top>\n")

					.append("           <table width='100%'>\n")
					.append("              <tr>\n")
					.append("                  <td><b>")
					.append(ctx.getMessage(ResourceList.GENERAL_INFO_AVAILABLE_LOCALES))
					.append("</b></td>")
					.append("\n")
					.append("              </tr>")
					.append("\n")
					.append("              <tr>")
					.append("\n")
					.append("                  <td>{0}</td>")
					.append("\n")
					.toString();

					template +=  new StringBuffer()
					.append("              </tr>")
					.append("\n")
					.append("           </table>")
					.append("\n")
					.append("       </td>")
					.append("\n")

					.append("       <td><center>{1}</center><br><center>{2}</center><br></td>")
					.append("\n")

					.append("       <td valign=top>")
					.append("\n")

					.append("           <table width='100%' border=\"0\" cellspacing=\"0\" cellpadding=\"0\">")
					.append("\n")
					.append("              <tr>")
					.append("\n")
					.append("                  <td><b>")
					.append(ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_LOCALES))
					.append("</b></td>")
					.append("\n")
					.append("              </tr>")
					.append("\n")
					.append("              <tr>")
					.append("\n")
					.append("                  <td>{3}</td>")
					.append("\n")
					.append("              </tr>")
					.append("\n")
					.append("           </table>")
					.append("\n")
					.append("      </td>")
					.append("\n")

					.append("   </tr>")
					.append("\n")
					.append("</table>")
					.append("\n")
					.toString();

					// handleLocalizationTable(ctx, request) reads this hidden field. The button
					// scripts rewrite it from locale_selection.
					template +=  new StringBuffer()
					.append("<input name=\"selected_locales_for_company\" type=\"hidden\" value=\"")
					.append(selected_locales_for_company)
					.append("\">").toString();

			}



			ArrayList objects = new ArrayList(8);


			/******
			 * Available locales select
			 ******/

			SelectInputCtrl ctrl_countries = new SelectInputCtrl(ctx, "countries",
				getAvailableCoutriesNames(ctx),  getAvailableCoutriesValues(ctx));

		    ctrl_countries.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
			ctrl_countries.setSorted(false);
			ctrl_countries.setSize(10);
			ctrl_countries.setWidth("300 px");

			if ( bViewOnly ) {}
			else
				objects.add(ctrl_countries);


			// buttons
			if ( bViewOnly ) {}
			else
			{

				// This is added before the add button, so {1} is the remove button and {2} is the
				// add button. The order is the reverse of getLocaleSelectionControl.
				objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_REMOVE),
					new StringBuffer()
					.append("onclick='  if (anyOptionsSelected(document.")
					.append(_form.getName()).append(".locale_selection)) ")
					.append(" {")
					.append("    removeMultipleSelectedOption(document.")
					.append(_form.getName()).append(".locale_selection); ")
					.append(" }")
					.append(" document.")
					.append(_form.getName()).append(".selected_locales_for_company.value = ")
					.append("    flatten(document.")
					.append(_form.getName()).append(".locale_selection, \",\"); ")
					.append(" return false' ")
					.toString(),
					false));

				objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_ADD),

					new StringBuffer()
					.append("onclick='  copyOptionHorizLocalization(      document.")
					.append(_form.getName()).append(".countries, ")
					.append("     document.")
					.append(_form.getName()).append(".locale_selection); ")
					.append(" document.")
					.append(_form.getName()).append(".selected_locales_for_company.value = ")
					.append("    flatten(document.")
					.append(_form.getName()).append(".locale_selection, \",\"); ")
					.append(" return false' ")
					.toString(),
					false));

			}


			/*************************
			 * Selected locales
			 ******/

			SelectInputCtrl ctrl_selected = new SelectInputCtrl(ctx, "locale_selection", texts_sel, values_sel);
			ctrl_selected.setDisplayNoOptionsMessage(false);
			ctrl_selected.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
			ctrl_selected.setSorted(false);
			ctrl_selected.setSize(10);
			ctrl_selected.setWidth("300 px");
			ctrl_selected.setDisabled( bViewOnly );

			objects.add(ctrl_selected);


			cols[0] =  MessageFormat.format(template, objects.toArray( new Object[0]));

			table1.addRow(cols);

			return table1;

		}


	/**
	 * Displays the currently assigned currencies for the company
	 * as well as list of available currencies for selecting from.
	 * The available currencies select control has the name: currencies.
	 * The selected currencies control will have a name: currency_selection.
	 */
	public static TableBean displayCurrencySymbolTable(AustinContext ctx, HttpServletRequest request, Form _form)
			throws AustinException
	{

	  boolean bViewOnly = false;

	    // This is null when the company has no COMPANY_CURRENCY attribute. In that case
	    // selCurrencies also stays null.
	    String[] selDbNames= getCompanyDbCurrencies(ctx);
	    String[] selCurrencies= null ;
	    String selected_currency_for_company = "";

	    if ((selDbNames != null)){
	    	selCurrencies = getCompanyCurrencies(ctx,selDbNames);
	    	for (int i =0; i <selDbNames.length; i++){
		      selected_currency_for_company = new StringBuffer()
		      .append(selected_currency_for_company)
		      .append(StringUtils.isEmpty(selected_currency_for_company)?"":",")
		      .append(selDbNames[i]).toString();
	    	}
	    }


	  String template = "";
	  TableBean table1 = new TableBean( request, ctx, ctx.getLocalContext().getPage(), "", 1, null, null,"width=100%");

	  table1.setType(TableBean.TABLE_INNER);
	  String[] cols = new String[1];

	  if ( bViewOnly )
	  {

		  template =
			  new StringBuffer()
			  .append("\n")
			  .append("<table width='100%'>\n")
			  .append("   <tr>\n")
			  .append("       <td>\n")

			  .append("           <table width='100%'>\n")
			  .append("              <tr>\n")
			  .append("                  <td><b>")
			  .append(ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_CURRENCIES))
			  .append("</b></td>")
			  .append("\n")
			  .append("              </tr>")
			  .append("\n")
			  .append("              <tr>")
			  .append("\n")
			  .append("                  <td>{0}</td>")
			  .append("\n")
			  .append("              </tr>")
			  .append("\n")

			  .append("           </table>")
			  .append("\n")
			  .append("      </td>")
			  .append("\n")
			  .append("   </tr>")
			  .append("\n")
			  .append("</table>")
			  .toString();

	  }	else {

	      template =
	      new StringBuffer()
	      .append("\n")
	      .append("<table width='100%'>\n")
	      .append("   <tr>\n")
	      .append("       <td valign=top>\n")

	      .append("           <table width='100%'>\n")
	      .append("              <tr>\n")
	      .append("                  <td><b>")
	      .append(ctx.getMessage(ResourceList.GENERAL_INFO_AVAILABLE_CURRENCIES).toString())
	      .append("</b></td>")
	      .append("\n")
	      .append("              </tr>")
	      .append("\n")
	      .append("              <tr>")
	      .append("\n")
	      .append("                  <td>{0}</td>")
	      .append("\n")
	      .toString();

	          template +=  new StringBuffer()
	          .append("              </tr>")
	          .append("\n")
	          .append("           </table>")
	          .append("\n")
	          .append("       </td>")
	          .append("\n")

	          .append("       <td><center>{1}</center><br><center>{2}</center><br></td>")
	          .append("\n")

	          .append("       <td valign=top>")
	          .append("\n")

	          .append("           <table width='100%' border=\"0\" cellspacing=\"0\" cellpadding=\"0\">")
	          .append("\n")
	          .append("              <tr>")
	          .append("\n")
	          .append("                  <td><b>")
	          .append(ctx.getMessage(ResourceList.GENERAL_INFO_SELECTED_CURRENCIES))
	          .append("</b></td>")
	          .append("\n")
	          .append("              </tr>")
	          .append("\n")
	          .append("              <tr>")
	          .append("\n")
	          .append("                  <td>{3}</td>")
	          .append("\n")
	          .append("              </tr>")
	          .append("\n")
	          .append("           </table>")
	          .append("\n")
	          .append("      </td>")
	          .append("\n")

	          .append("   </tr>")
	          .append("\n")
	          .append("</table>")
	          .append("\n")
	          .toString();

	      // The second hidden field is filled by removeSelectedCurrencySymbolOption and is posted
	      // as the list of currencies to remove, which are checked against node attributes.
	      template +=  new StringBuffer()
	      .append("<input name=\"selected_currency_for_company\" type=\"hidden\" value=\"")
	      .append(selected_currency_for_company)
	      .append("\">")
	      .append("\n")
          .append("<input name=\"selected_oldCurrency_for_company\" type=\"hidden\">")
	      .toString();

	  }



	  ArrayList objects = new ArrayList(8);


	  /******
	   * Available currencies select
	   ******/


	  SelectInputCtrl ctrl_currencys = CurrencyHelper.newDropDown(ctx, "currencies",
	  ""
	  );

	  ctrl_currencys.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
	  ctrl_currencys.setSorted(true);
	  ctrl_currencys.setSize(10);
	  ctrl_currencys.setWidth("300 px");

	  if ( bViewOnly ) {}
	  else
	      objects.add(ctrl_currencys);


	  // buttons
	  if ( bViewOnly ) {}
	  else
	  {

	      // This is added before the add button, so {1} is the remove button and {2} is the add
	      // button.
	      objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_REMOVE),

	          new StringBuffer()
	          .append("onclick='  if (anyOptionsSelected(document.")
	          .append(_form.getName()).append(".currency_selection)) ")
	          .append(" {")
	          .append("    removeSelectedCurrencySymbolOption(document.")
	          .append(_form.getName()).append(".currency_selection,document.")
		      .append(_form.getName()).append(".selected_oldCurrency_for_company,\",\"); ")
	          .append(" }")
	          .append(" document.")
	          .append(_form.getName()).append(".selected_currency_for_company.value = ")
	          .append("    flatten(document.")
	          .append(_form.getName()).append(".currency_selection, \",\"); ")
	          .append(" return false' ")
	          .toString(),
	          false));

	      objects.add(UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.PER_MAP_ADD),

	          new StringBuffer()
	          .append("onclick='  copyOptionHorizCurrency(      document.")
	          .append(_form.getName()).append(".currencies, ")
	          .append("     document.")
	          .append(_form.getName()).append(".currency_selection); ")
	          .append(" document.")
	          .append(_form.getName()).append(".selected_currency_for_company.value = ")
	          .append("    flatten(document.")
	          .append(_form.getName()).append(".currency_selection, \",\"); ")
	          .append(" return false' ")
	          .toString(),
	          false));

	  }


	  /*************************
	   * Selected currencies
	   ******/

	  SelectInputCtrl ctrl_selected = new SelectInputCtrl(ctx, "currency_selection", selCurrencies, selDbNames);
	  ctrl_selected.setDisplayNoOptionsMessage(false);
	  ctrl_selected.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
	  ctrl_selected.setSorted(true);
	  ctrl_selected.setSize(10);
	  ctrl_selected.setWidth("300 px");
	  ctrl_selected.setDisabled( bViewOnly );

	  objects.add(ctrl_selected);


	  cols[0] =  MessageFormat.format(template, objects.toArray( new Object[0]));

	  table1.addRow(cols);


	  return table1;

	}




	public static void printUsage() {
		// System.exit ends the JVM, so this must only be reached from main.
		System.out.println("Usage: LocaleUtils -cmp_code=aaa -locales=en_US,en_GB,fr_FR");
		System.exit(0);
	}


	/**
	 * @param ctx
	 * @return the string array of currency DbNames
	 * @throws AustinException
	 */
	public static String[] getCompanyDbCurrencies(AustinContext ctx) throws AustinException {
		String currencies = Companies.getCompanyAttribute(ctx,"COMPANY_CURRENCY");
		if (currencies != null){
			String[] selDbNames = (String[]) StringUtils.endWithDelimSplit(currencies,",").toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
			return selDbNames;
		}else{
			return null;
		}
	}


	/**
	 * @param ctx
	 * @param currencyDbNames
	 * @return  the array of currency display strings.
	 * @throws AustinException
	 */
	public static String[] getCompanyCurrencies(AustinContext ctx,String[] currencyDbNames) throws AustinException {
		 // Comparing the array with "" is always false, so only the null check has any effect.
		 if (currencyDbNames != null && !"".equals(currencyDbNames)){

			 String[] selCurrencies = new String[currencyDbNames.length];
			int j = 0;
			for (int i =0; i <currencyDbNames.length; i++){

		      // j always equals i, so each display string lines up with its code.
		      selCurrencies[j++] = CurrencyHelper.getCurrencyStrValue(currencyDbNames[i],ctx);


	    	}

			return selCurrencies;
		 }
		 return null;
	}


	/**
	 * @param ctx
	 * @param currencyDbNames
	 * @return String array of currencies with symbol appended.
	 * @throws AustinException
	 */

	public static String[] getCompanyCurrenciesSymbol(AustinContext ctx,String[] currencyDbNames) throws AustinException {
		if (currencyDbNames != null && !"".equals(currencyDbNames)){

			String[] selCurrenciesSymbol= new String[currencyDbNames.length];

			for (int i =0; i <currencyDbNames.length; i++){
			     String currencyCode = currencyDbNames[i];
			     // Each entry has the form "CODE SYMBOL", with the symbol taken for the user's
			     // locale.
			     selCurrenciesSymbol[i]=currencyCode+" "+
			     CurrencyHelper.getCurrencySymbol(currencyCode, ctx.getLocaleContext().getLocale());

			}

			return selCurrenciesSymbol;
		}
		return null;
	}


	/**
	 * @return all available  currency code separated by comma.
	 */
	public static String getAllCurrencyCode() {
		String[] allCurrencyCodes = CurrencyHelper.getDbNames();
		String strAllCurrencyCode = "";
		for (int i = 0;i < allCurrencyCodes.length; i++){
			// Each code is put in front of the previous ones, so the result is in reverse order
			// and ends with a comma. For example, {"USD","EUR"} gives "EUR,USD,".
			strAllCurrencyCode = new StringBuffer().append(allCurrencyCodes[i]).append(",").append(strAllCurrencyCode).toString();
		}
		return strAllCurrencyCode;
	}

	/**
	 * @param ctx
	 * @return all currency for company,each currency code followed by symbol.
	 * @throws AustinException
	 */
	public static String getStrCompanyCurrency(AustinContext ctx) throws AustinException {
		String[] selDbNames = getCompanyDbCurrencies(ctx);
		String[] value = getCompanyCurrenciesSymbol(ctx, selDbNames);
		String strSymbolvalue = "";
		// Comparing the array with "" is always false, so only the null check matters. A company
		// with no currencies gives "".
		if (value != null && !"".equals(value)){
			for (int i =0 ; i < value.length; i++){
				strSymbolvalue = new StringBuffer().append(strSymbolvalue).append(StringUtils.isEmpty(strSymbolvalue)?"":",").append(value[i]).toString();
				}
			}
		if(strSymbolvalue != null ){
			return strSymbolvalue;
		}
		return "";
	}




		public static SelectInputCtrl newDropDown(AustinContext ctx,
		    String name, String value)
		{
			// Locales without a country leave null entries at their index in both arrays, so the
			// text and value arrays stay aligned.
			Locale[] availableLocales = Locale.getAvailableLocales();
			String[] strValues = new String[availableLocales.length];
			String[] dbValues = new String[availableLocales.length];

		for (int i = 0; i < availableLocales.length; i++)
		{
			Locale availableLocale = availableLocales[i];
			if(availableLocale.getCountry().length() != 0)
			{
				strValues[i] = availableLocale.getDisplayName(ctx.getLocaleContext().getLocale());
				dbValues[i] = availableLocale.toString();
			}
		}

		SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, strValues, dbValues);

		if (value != null)
		{
			ctrl.setValue(value);
		}
		// Sorting is turned off, so options appear in the order returned by getAvailableLocales.
		ctrl.setSorted(false);

		return ctrl;
	}

	public static boolean isBidiRegion(Locale loc)
	{
		// Each configured entry is trimmed and must equal loc.toString() exactly, case included,
		// as in "ar_EG".
		for (int i=0; i<Bidis.size(); i++)
			if (((String) Bidis.get(i)).trim().equals(loc.toString()))
				return true;

		return false;
	}

	public static boolean isG1Languages(String loc)
	{
		String g1[] = { "de_DE", "en_US", "es_ES", "fr_FR", "it_IT", "ja_JP", "ko_KR", "pt_BR", "zh_CN", "zh_TW"};
		boolean isG1 = false;

		for (int i=0; i<g1.length; i++) {
			// The match is case-insensitive but requires the whole string, so "EN_us" matches and
			// "en" does not.
			if ( (g1[i].compareToIgnoreCase(loc))==0) {
				isG1 = true;
				break;
			}
		}
		return isG1;

	}

	public static void main(String[] args)
	{
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		AustinContext ctx = new AustinContext();

		String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
		String sLocales	= StringUtils.checkString((String)hmParameters.get("locales"), null);

		// printUsage exits the process, so execution does not continue when either argument is
		// missing.
		if (StringUtils.isEmpty(sCompanyCode) || StringUtils.isEmpty(sLocales)) {
				printUsage();
		}

		try {
			// The company id is set to 1 before the target company is resolved by its code. An
			// unknown code exits with status 1.
			ctx.getSecurityContext().setCompanyId(1);
			if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
				System.err.println("--- Unknown company code <" + sCompanyCode + ">");
				System.exit(1);
			}


			// This runs the full locale update: it saves the company locales, updates the admin
			// roles and removes the dropped locales from specs. A transaction is opened here
			// because the new context has none.
			handleLocalizationTable(ctx,StringUtils.checkString(sLocales));

			System.out.println("done");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The process always exits with status 0 after the attempt, even when an exception was
		// printed.
		System.exit(0);
	}

}
