package com.ibm.ccd.element.view;

import com.ibm.ccd.common.austinBeans.SearchParametersBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.screen.AttributeSearchParameters;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.CheckboxEventHandler;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.ILinearDataSource;
import com.ibm.ccd.common.web.webobjects.ITabularDataSource;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.TabularData;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.ConditionalValidator;
import com.ibm.ccd.common.web.webobjects.validators.ConditionalValidator2;
import com.ibm.ccd.common.web.webobjects.validators.RequiredCheckboxValidator;
import com.ibm.ccd.common.web.webobjects.validators.RequiredValidator;
import com.ibm.ccd.common.web.webobjects.validators.TypeValidator;
import com.ibm.ccd.content.controls.CatalogAttrsCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySearchView;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.validators.PossibleValueValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletRequest;

/**
 * This class provides a generic search view.
 */
public abstract class AbstractEntrySearchView implements IEntrySearchView {
    
    public static final String copyright = 
        "Licensed Material - Property of Example Vendor , 5724-I68." +
        " Copyright Example Vendor 2000, 2007 - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure" +
        " restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    private static Logger logger = Logger.getLogger (AbstractEntrySearchView.class.getName ());
    
    // Request parameter name under which the attributes selected for search
    // are passed to this view.
    public static final String SEARCH_ATTRIBUTE_FORM_FIELD_NAME = "search_attributes";
    
    // Attribute names
    private static final String INCLUDE = "include";
    private static final String NEGATE = "negate";
    private static final String PREDICATE = "op";
    private static final String SEARCH_STRING = "searchString";
    
    private static final int SEARCH_INPUT_BOX_LENGTH = 20;
    
    public AustinContext m_ctx;
    public IContainer m_container;
    public String formName;
    public Form _form;
    public ArrayList _searchRows;
    public ServletRequest _request;
    public ArrayList my_container_attribs;
    public ArrayList my_attribs_excl_container;
    public ArrayList linked_attribs;
    public boolean  _lkpAdded;
    public StringBuffer jsCheck = new StringBuffer ();
    public RequiredCheckboxValidator _checkboxValidator = null;
    
    public abstract ArrayList getMyContainerAttribs () throws AustinException;
    public abstract ArrayList getMyAttribsExclContainer () throws AustinException;
    public abstract CategorySpecAttrib[] getAllMyAttribs() throws AustinException;
    /**
     * Returns a CategorySpecAttrib[] array containing the container attributes
     * followed by the attributes outside the container.
     */
    public CategorySpecAttrib[] getMyAttribs () throws AustinException { 
        ArrayList combined_list = getMyContainerAttribs ();
        combined_list.addAll (getMyAttribsExclContainer ());
    
        // The result lists container attributes first, then the others, in the order the two lists
        // return them.
        return (CategorySpecAttrib []) combined_list.toArray (CategorySpecAttrib.EMPTY_ARRAY);
    }
    
    public ITabularDataSource getDataSource () throws AustinException {
        // Null, not an empty table, is returned when no rows have been built.
        if (_searchRows == null || _searchRows.size() == 0) {
            return null;                              
        } else {
            return new TabularData ((ILinearDataSource[]) _searchRows.toArray (ILinearDataSource.EMPTY_ARRAY));
        }
    }
    
    public Form getForm () {
        return _form;
    }
    
    protected CategorySpecAttrib[] buildCategorySpecAttribsFromSearchParametersBean (SearchParametersBean spb) throws AustinException {
        ArrayList csa_list = new ArrayList<CategorySpecAttrib>();
        if (null != spb) {
            spb.fromDb (m_ctx);
            int no_of_params = spb.getNumberOfSearchParameters ();
            for (int i=0; i < no_of_params; i++) {
                CategorySpecAttrib csa = null;
                csa = spb.getSearchParameter (i);
                // Parameters that are null or still carry the default node id are skipped, so the
                // array can be shorter than the stored count.
                if (null != csa && Checks.NODE_ID_DEFAULT_VALUE != csa.getId ()) {
                    csa_list.add (csa);
                }
            }
        }
        return (CategorySpecAttrib[])csa_list.toArray (CategorySpecAttrib.EMPTY_ARRAY);		
    }
    
    /**
     * Generates an input search row for each of the selected attributes
     * Build SearchInputRow, which contains different controls to searching data, negation and operations.
     * The rows are added to _searchRows and their controls registered with the form.
     * 
     * @param attrs the attributes which were selected for search.
     */
    protected void buildSearchInputRowsFromCategorySpecAttribs (CategorySpecAttrib[] attrs) throws AustinException {
        if (null != attrs) {
            for (int i = 0; i < attrs.length; i++)  {
                CategorySpecAttrib csa = attrs[i];
                // The row count is taken before this row is added, so each row's control names get
                // a distinct suffix: the first row's controls end in 0, the next in 1. Skipped
                // attributes do not consume a number.
                int count = _searchRows.size();    // Unique identifier for controls in the search row.
                if (csa != null) {
                    // attribute types RELATIONSHIP and GROUPING get no search row
                    BasicTypeEnum type = BasicTypeEnum.getEnumFromDbName (csa.getType());
                    // Rows are built only for attributes whose stored type resolves to a known
                    // enum; an unknown type name yields null and the attribute is silently
                    // dropped.
                    if (null != type && BasicTypeEnum.RELATIONSHIP != type.num && BasicTypeEnum.GROUPING != type.num) {
                        SearchInputRow row = new SearchInputRow(m_ctx, csa);
                        
                        // Set label   
                        row.label = csa.getHTMLForAttributesWithName (m_ctx);
                        row.type = type;
                        
                        // The negation control.
                        row.negateCtrl = new CheckboxInputCtrl (m_ctx, NEGATE+count, csa.flatten() + "", false);
                        // flag search needs no negation control
                        if (type == BasicTypeEnum.FLAG_ENUM) {
                            // The negate checkbox is still created and registered for flag rows,
                            // so every row has the same four controls; it is only disabled.
                            row.negateCtrl.setDisabled (true);
                        }
                        
                        // Create the widget if know the type and other info
                        InputCtrl searchWidget = getAttributeSearchWidget (csa, type, formName, count);
                        // The search predicate control
                        // Searching text field, Is, IsNot, StartsWith & EndsWith.
                        String predFieldName = formName + "_" + csa.getIdentifier() + "_" + PREDICATE + count;
                        SelectInputCtrl predicateCtrl = HTMLWidget.getPredicateWidgetForType (m_ctx, type, predFieldName, "", true);
                        
                        CheckboxInputCtrl includeInSearchCtrl = new CheckboxInputCtrl (m_ctx, INCLUDE + count, csa.flatten() + "", false);
                        // for these types, an additional widget event activates the "Include In Search" checkbox
                        switch (type.num) {
                            case BasicTypeEnum.LOOKUP_TABLE:
                            case BasicTypeEnum.NUMBER_ENUMERATION:
                            case BasicTypeEnum.STRING_ENUMERATION:
                                searchWidget.addJSEventHandler (0, 
                                    new CheckboxEventHandler (includeInSearchCtrl));
                                break;
                        }
                        // for all widgets
                        searchWidget.addJSEventHandler (5, 
                            new CheckboxEventHandler (includeInSearchCtrl));
                            
                        // if there's a predicate control for the field type...
                        // ... activate the include checkbox from it
                        if (predicateCtrl != null) {
                            predicateCtrl.addJSEventHandler (0, 
                                new CheckboxEventHandler(includeInSearchCtrl));
                            
                            // ... and make sure the input control is empty if the
                            // ... predicate is set to empty
                            predicateCtrl.addJSEventHandler (0, 
                            new JSEventHandler ("if (this.value == 'Is Empty'){this.form." + searchWidget.getName() + ".value= '';}"));
                        }
                        
                        row.searchDataCtrl = searchWidget;
                        row.predicateCtrl = predicateCtrl;
                        row.includeCtrl = includeInSearchCtrl;
                        
                        // require a search string when the row is included and the predicate is not "empty"
                        String attrName = csa.getDisplayAttributeName();
                        Object[] objs = new Object[] {attrName};
                        String message = m_ctx.getMessage (ResourceList.CATALOG_ERROR_NO_SEARCH_STRING_FOR_FIELD, objs);
                        // only free text search widgets get this check
                        if (searchWidget instanceof TextInputCtrl) {
                            // for free text string search
                            searchWidget.addValidator (
                                new ConditionalValidator2 (predicateCtrl,
                                    new ConditionalValidator (
                                        includeInSearchCtrl,
                                        new RequiredValidator (searchWidget, message)),
                                        "value != \"" + SearchPredicateEnum.EMPTY_ENUM.toString(m_ctx) + "\""));
                        }
                                
                        String typeMessage = m_ctx.getMessage (ResourceList.CATALOG_ERROR_INVALID_SEARCH_STRING_FOR_FIELD,
                                                            new Object[] {csa.getDisplayAttributeName()});
                        // type validation for attributes that are not stored as numbers
                        if (DBTypeUtility.getDbTypeForBasicType (type) != DbTypeEnum.NUMBER_ENUM) {
                            searchWidget.addValidator (
                                new ConditionalValidator (includeInSearchCtrl,
                                    new TypeValidator (searchWidget, type, typeMessage)));
                        }
                        // Finally add this row to our array list.
                        _searchRows.add(row);
                        
                        // register all controls to form for validation
                        registerFormCtrls (row);
                    }
                }
            }
        }    
    }
    
    /**
     * initialize the search input rows from the request attributes
     *
     * This method initializes the search screen generating the search input rows.
     * Uses getSelectedAttrs() to get all the attributes that were selected
     * and just render those controls.
     */
    public void init () throws AustinException {
        String this_function = "AbstractEntrySearchView::init";
    
        m_ctx.getPerfLog ().beginIteration (this_function);
        // The checkbox validator is added before any rows exist; registerFormCtrls later fills it
        // with each row's include checkbox.
        _form.addFormValidator (_checkboxValidator);
        
        if (_request != null) {
            CategorySpecAttrib[] all_attrs = null;
            
            // attributes selected via checkboxes
            CategorySpecAttrib[] attrs = CatalogAttrsCtrl.getSelectedAttrs (
                    m_ctx, _request, SEARCH_ATTRIBUTE_FORM_FIELD_NAME);
            
            // an additional attribute passed as a single flattened value
            String flat_attr = _request.getParameter ("add_attr_val");
            CategorySpecAttrib attr = null;
            // The extra attribute is appended after the checkbox selections, so its row gets the
            // highest control suffix.
            if (flat_attr != null && !flat_attr.equals("")) {
                attr = CategorySpecAttrib.unflatten (flat_attr);
                // Add attr to attrs             
                all_attrs = new CategorySpecAttrib[attrs.length+1];
                for (int x = 0; x < attrs.length; x++) {
                    all_attrs[x] = attrs [x];
                }
                all_attrs [attrs.length] = attr;
            } else {
                all_attrs = attrs;
            }
            
            // Render the search widgets based on the attrs array
            if (all_attrs != null && all_attrs.length > 0) {
                buildSearchInputRowsFromCategorySpecAttribs (all_attrs);
            }
        }
        
        m_ctx.getPerfLog ().endIteration (this_function);
    }
    
    
    /**
     * Registers the controls from a search row to this view.
     * 
     * @param row the input row to register
     */
    private void registerFormCtrls (SearchInputRow row) {
        if (row != null) {
            _form.addCtrl (row.negateCtrl);
            _form.addCtrl (row.searchDataCtrl);
            _form.addCtrl (row.predicateCtrl);
            _form.addCtrl (row.includeCtrl);
            if (null != _checkboxValidator) {
                _checkboxValidator.add (row.includeCtrl);
            }
        }
    }
    
    /**
     * Gets a list of the attributes that are checked after the input is processed.
     * 
     * This method goes through all the search input rows and returns a
     * list of the attributes that were checked as containing search parameters.
     * 
     * @return a list of the checked attributes
     */
    public List getCheckedAttributes () throws AustinException {
        List checkedAttributes = new ArrayList ();
        
        // loop through the search input rows
        for (int i=0; i<_searchRows.size(); i++)  {
            // grab the next row
            SearchInputRow row = (SearchInputRow)_searchRows.get(i);
            if (row.includeCtrl.isChecked()) {
                // if this row was checked, then this attribute was selected as a search parameter
                
                // rebuild the attribute
                CategorySpecAttrib csa = CategorySpecAttrib.unflatten (
                        row.includeCtrl.getValue());
                
                // grab other search parameters
                boolean attribute_negated = row.negateCtrl.isChecked ();
                String predicate = (row.predicateCtrl != null)?
                        row.predicateCtrl.getValue() : null;
                int predicateAsInt = -1;
      
                // use a "universal" object to hold the type
                Object searchData = null;
                
                // The switch value is looked up again from the flattened attribute's type, so it
                // must resolve to a known enum or this line throws; rows are only built for
                // resolvable types, which keeps this consistent.
                switch (BasicTypeEnum.getEnumFromDbName (csa.getType()).num)
                {
                    case BasicTypeEnum.DATE:
                        // dates come back as string representations
                            Date d = ((DateInputCtrl) row.searchDataCtrl).getDate();
                            if (d!=null)
                                searchData = DateUtils.formatDate (d, "dd-MM-yyyy");
                            else
                                searchData= "";
                        break;
                        
                    case BasicTypeEnum.FLAG:
                        // flags are sent as a string
                        CheckboxInputCtrl box = (CheckboxInputCtrl) row.searchDataCtrl;
                        if (box.isChecked())
                            searchData = "TRUE";
                        else
                            searchData = "FALSE";
                        break;
                    case BasicTypeEnum.LOOKUP_TABLE:
                    case BasicTypeEnum.STRING_ENUMERATION:
                        // text and text list are always just strings
                        searchData = row.searchDataCtrl.getValue();
                        // A text or text list attribute with a lookup list gets a select box
                        // instead of a text box, which has no predicate the user types against; an
                        // empty choice becomes the empty predicate and any choice becomes an exact
                        // match.
                        if (!(row.searchDataCtrl instanceof TextInputCtrl)){
                            if ("".equals(searchData))
                                predicate = SearchPredicateEnum.EMPTY_ENUM.toString(m_ctx);
                            else
                                predicate = SearchPredicateEnum.EXACT_MATCH_ENUM.toString(m_ctx);
                        }
                        break;
                        
                    case BasicTypeEnum.RELATIONSHIP:
                        // get the linked catalog info
                        RelationshipCtrl relnCtrl = (RelationshipCtrl) row.searchDataCtrl;
                        
                        String sCtgId = _request.getParameter (
                                                relnCtrl.getNameForCtgCtrl());
                        
                        String sPrimKey = _request.getParameter (
                                                relnCtrl.getNameForPrimKeyCtrl());
                        
                        // re-sync the values...
                        relnCtrl.reSyncValue (sCtgId, sPrimKey);
                        
                        searchData = relnCtrl.getValue();
                        
                        // An empty or null relationship value is sent as "-1" so the search still
                        // carries a value for the unset linked catalog.
                        if (searchData == null || searchData.equals("")) {
                            // unset linked catalogs are represented by '-1'
                            searchData = "-1";
                        }
                        
                        break;
                        
                    default:
                        searchData = row.searchDataCtrl.getValue();
                        break;
                }
                
                // The predicate stays -1 when the row has no predicate control.
                if (predicate != null) {
                    predicateAsInt = SearchPredicateEnum.
                            getEnumFromStrValue (m_ctx, predicate).num;
                }
                
                // add the parameters to the set...
                checkedAttributes.add (new AttributeSearchParameters (
                        csa, attribute_negated, searchData, predicateAsInt));
            }
        }
        
        return checkedAttributes;
    }
    
    /** 
     * This method puts the checked search attributes into the given bean.
     * 
     * @param spb the object to contain all the search parameters
     */
    public void populateSearchParameters (SearchParametersBean spb) 
            throws AustinException {
        // set catalog ID
        spb.setCatalogId (m_container.getId());
        
        // number of parameters set so far
        int i = 0;
        
        // get the list of checked attributes
        List checkedAttributes = getCheckedAttributes ();
        
        // add all the selected attributes from the form
        for (Iterator listIter = checkedAttributes.iterator(); listIter.hasNext();) {
            // grab search parameters
            AttributeSearchParameters asp = (AttributeSearchParameters)listIter.next();
           
            if (null != asp) {
                // grab the attribute, SKIP if null.
                CategorySpecAttrib csa = asp.getCsa ();
                if (null != csa) {
                    // The counter advances only for non-null attributes, so parameter slots stay
                    // contiguous from 0 and the count set afterwards matches them.
                    spb.setSearchParameter (i++, csa);
                }
            }
        }         
        // set the number of parameters.
        spb.setNumberOfSearchParameters (i);
    }

    /** 
     * Builds hidden inputs holding the flattened attribute of each search row,
     * such that they can be passed in to the search screen.
     * 
     * @param ctx
     * @param name the name of the hidden inputs
     * @return the hidden inputs
     */    
    public String getPreselectedAttribsHiddenForm (AustinContext ctx, String name) {
        StringBuffer form = new StringBuffer();
    
        // for each attrib, generate a html hidden form.
        for (Iterator i = _searchRows.iterator(); i.hasNext();) {
            SearchInputRow row = (SearchInputRow) i.next();
            if (null != row) {
                CategorySpecAttrib csa = row.csa;
                if (null != csa) {
                    // Each row becomes one hidden input under the same name, so the receiving
                    // screen reads them as a multi-valued parameter in row order.
                    form.append ("<input type=hidden name=\"" + name + 
                            "\" value=\"" + StringUtils.escapeForJS (csa.flatten()) + "\" >\n");
                }
            }
        }
        
        return form.toString ();
    }
   
    
    /**
     * Gets an input widget that can be used to capture search data for the 
     * given CategorySpecAttrib of the given type
     * 
     * @param csanode CategorySpecAttrib to use to get the enum rule
     * @param type type of the attribute
     * @param formName the name of the form
     * @param count the row counter
     * @return the input control
     * @throws AustinException if unknown error occurs
     */
    private InputCtrl getAttributeSearchWidget (
        CategorySpecAttrib csanode, BasicTypeEnum type, String formName, int count)
        throws AustinException 
    {
        // init the name
        String name = formName + "_" + csanode.getIdentifier() 
            + "_" + SEARCH_STRING + count;
    
        // Get any parameter for the search string field from the request object
        String value = _request.getParameter (name);
        
        // get the actual schema node associated with this CSA. 
        ISpec spec = m_ctx.getCatalogMgr().getSpecById (csanode.getSpecId());
        INode specnode = null;
        if (null != spec) specnode = spec.getINode (csanode.getId());
        
        // the possible values for select lists
        Collection possibleValues = null;
        String[] values = new String[0];
        
        // determine the real type (if the type is a Select)
        BasicTypeEnum searchType = type;
        if ( (searchType.num == BasicTypeEnum.STRING_ENUMERATION 
            || searchType.num == BasicTypeEnum.NUMBER_ENUMERATION
            || searchType.num == BasicTypeEnum.LOOKUP_TABLE) && null != specnode ) 
        {
            boolean bHasStringEnumRule =
            !StringUtils.checkString (specnode.getAttributeValue (
                SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db),"").equals("");            
            
            //Chk if this is the lookup table CSA of a linked flat version
            CategorySpecAttrib targetLkpTableCsa =
                    csanode.getLkpEntry ();
            
            // use the widget of the lookup table entry if there is one
            if (null != targetLkpTableCsa) { 
                // A lookup-table entry replaces this attribute's widget entirely, using the
                // entry's own type but the same name suffix, so the row keeps one search field.
                return getAttributeSearchWidget (targetLkpTableCsa, BasicTypeEnum.getEnumFromDbName(targetLkpTableCsa.getType()),formName, count );                   
            } 
                
            // Possible values are loaded only when no string enumeration rule is set; with such a
            // rule the list stays empty and the type switches below.
            try { 
                if (!bHasStringEnumRule) {
                    // use the possible values
                    if (searchType.num == BasicTypeEnum.NUMBER_ENUMERATION) {
                        // use a number list
                        possibleValues =
                            PossibleValueValidator.getPossibleValuesAsString(m_ctx, specnode, null, true);
                        
                    } else {
                        // use a select list
                        possibleValues =
                            PossibleValueValidator.getPossibleValuesAsString(m_ctx, specnode, null);
                        
                    }
                }
            } catch (Throwable e) {
                // if there's an error getting the possible values, offer
                // an error entry instead of them
                new AustinException ("getPossibleValuesAsString failed", e);
                if (possibleValues == null) {
                    possibleValues = new HashSet();
                }
                // On failure the select list shows a single localized error entry instead of
                // values, so the screen still renders.
                possibleValues.add(m_ctx.getMessage (ResourceList.ALERTS_INFO_ENUMERATION_RULE_ERROR));
            }
            
            // The select branch below converts this collection to an array, so it must never be
            // null there.
            if (possibleValues == null) {
                possibleValues = new HashSet();
            }
            if (bHasStringEnumRule) {
                // when the string enum rule is defined, switch to the
                // matching enum type
                if (searchType.num == BasicTypeEnum.STRING_ENUMERATION) {
                    searchType = BasicTypeEnum.STRING_ENUM;
                } else if (searchType.num == BasicTypeEnum.NUMBER_ENUMERATION) {
                    searchType = BasicTypeEnum.NUMBER_ENUM;
                }          
            }             
        }

        // If the spec node was not found, the type is unchanged and possibleValues is still null,
        // so the select list is built with no values.
        if (searchType.num == BasicTypeEnum.STRING_ENUMERATION
            || searchType.num == BasicTypeEnum.NUMBER_ENUMERATION
            || searchType.num == BasicTypeEnum.LOOKUP_TABLE) {
            // select lists for these types
            SelectInputCtrl ctrl = new SelectInputCtrl (m_ctx, name,
                (possibleValues == null) ? Const.JAVA_LANG_STRING_EMPTY_ARRAY
                    : (String[])possibleValues.toArray (Const.JAVA_LANG_STRING_EMPTY_ARRAY));
                
            // presence of this value means it's a number list...
            if (searchType.num == BasicTypeEnum.NUMBER_ENUMERATION) {
                ctrl.setNumberList (true);
            }
            
            // allow an empty search ...
            ctrl.setNoneOptionIncluded (true);
            
            return ctrl;
            
        } else if (searchType.num == BasicTypeEnum.DATE) {
            DateInputCtrl ctrl = new DateInputCtrl (m_ctx, name, null);
            
            // determine if the date is a date and time, or just a date...
            if (specnode != null && specnode.isDateOnly()) {
                ctrl.setMode(2);
            }
        
            // init it with the value from the request
            ctrl.init (new String[] { value });

            return ctrl;
            
        } else if (searchType.num == BasicTypeEnum.RELATIONSHIP) {
            RelationshipCtrl relnCtrl = new RelationshipCtrl (
                    m_ctx, name, m_container.getVersionId());
            
            relnCtrl.init (new String[] { value }, m_container, "");
            
            return relnCtrl;
         
        } else if (searchType.num == BasicTypeEnum.SEQUENCE) {
            TextInputCtrl ctrl = new TextInputCtrl (m_ctx, name, value);
            return ctrl;
            
        } else {
            InputCtrl ctrl = HTMLWidget.getInputWidget (m_ctx, searchType, formName, name, value, 
                SEARCH_INPUT_BOX_LENGTH, values, HTMLWidget.AGG_SEARCH_VIEW,
                DirectoriesEnum.CATALOG_DIR_ENUM);
            return ctrl;
         }
    }    
}
