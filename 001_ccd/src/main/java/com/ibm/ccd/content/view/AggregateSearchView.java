/*
 * Builds the HTML rows for an aggregate search form and reads the submitted form back into search
 * parameters. display writes one table row for each of two basic types, string and then number.
 * Each row holds a search-string input, a predicate chooser and an 'include' radio button, all
 * pre-filled from the current request. getCheckedAttributes later looks up the same request
 * parameter names, so the field-name patterns in both methods must stay in step.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.screen.AggregateSearchParameters;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;

/**
 *
 * This class implements the view for an aggregate search.
 *
 */
public class AggregateSearchView 
{
    public static final String copyright =
          "Licensed Material - Property of IBM "
        + ", 5724-I68. "
        + "Copyright IBM Corp. 2000, 2007 "
        + "- All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, "
        + "duplication or disclosure restricted by "
        + "GSA ADP Schedule Contract with IBM Corp.";
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/view/AggregateSearchView.java#1 $";
    private static final String cvsTagName = "$Name:  $";
    
    /**
     * Request parameter names shared by display and getCheckedAttributes; INCLUDE carries the
     * selected types, and the other two end the per-type field names.
     */
    private static final String INCLUDE = "include";
    private static final String PREDICATE = "op";
    private static final String SEARCH_STRING = "searchString";
    
    
    private IItem item;
    private String formName;
    /**
     * Copy of the request parameters taken at construction; only its get method is overridden to
     * unwrap the first value.
     */
    private Map parameters;
    private ServletRequest request;
    
    
    
    public AggregateSearchView(IItem item, ServletRequest request, String formName)
    {
        this.item = item;
        this.request = request;
        // request parameters, looked up by their first value
        this.parameters = new HashMap(request.getParameterMap()) {
            public Object get(Object key) {
                // A missing name and a name with an empty value array both give null, so callers
                // see the two cases alike.
                String[] values = (String[])super.get(key);
                if (values == null || values.length == 0)
                    return null;
                else return values[0];
            }
        };
        this.formName = formName;
    }
    
    public void display(AustinContext ctx, TableBean table) throws AustinException
    {
        String row[] = new String[4];
        
        // An absent include parameter gives an empty set, so no radio button is rendered as
        // checked.
        String[] includes = request.getParameterValues(INCLUDE);
        
        Set includeValues;
        if (includes != null)
            includeValues = new HashSet(Arrays.asList(includes));
        else
            includeValues = new HashSet();
        
        // Only the string and number types get rows, in this order.
        ArrayList al = new ArrayList();
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUM);
        
        Iterator i = al.iterator();

        while (i.hasNext()) {
            // The same row array is refilled in place on each pass, cells 0 to 3: type label,
            // input, predicate, radio.
            int cellIndex = 0;
            
            BasicTypeEnum type = (BasicTypeEnum)i.next();
            row[cellIndex++] = type.toString(ctx);
            
            // With formName "srch" the input is named srch_<db>_searchString and the predicate
            // srch.<db>.op; getCheckedAttributes reads these exact names back.
            String fieldName = formName + "_" + type.db + "_" + SEARCH_STRING;
            
            row[cellIndex++] = HTMLWidget.getInputWidget(null, type, formName, fieldName, 
                                                         StringUtils.checkString((String)parameters.get(fieldName), "")
                                                         , 20, null, 
                                                         HTMLWidget.AGG_SEARCH_VIEW, DirectoriesEnum.CATALOG_DIR_ENUM).toString();
            
            fieldName = formName + "." + type.db + "." + PREDICATE;
            row[cellIndex++] = HTMLWidget.getPredicateWidgetForType(ctx, type, fieldName, 
                         StringUtils.checkString((String)parameters.get(fieldName)), true).toString();
            
            // Every radio shares the name include, so a browser submits at most one. Its value is
            // only type.db with no commas, so getCheckedAttributes reads that row as a type with
            // an empty attribute list.
            row[cellIndex++] = "<input type=radio" + " name='include' value='" + type.db + "'" + (isChecked(includeValues, type.db)?" checked":"") + ">";
            
            table.addRow(row);
                
        }
    }
    
    public static List getCheckedAttributes(AustinContext ctx, ServletRequest request, String formName, ICatalog ctg) throws AustinException 
    {
        List checkedAttributes = new LinkedList();
        
        // A request with no include parameter gives an empty list rather than null.
        String[] includes = request.getParameterValues(INCLUDE);
        if (null == includes)
            return checkedAttributes;
        
        for (int i = 0; i < includes.length; i++) {
            String data = includes[i];
            
            BasicTypeEnum type = null;
            // Each include value is comma-separated: the first token is the type's db name and the
            // rest are attribute names, so "<db>,color,size" gives that type with attributes color
            // and size.
            StringTokenizer st = new StringTokenizer(data, ",");
            
            List attributeNames = new LinkedList();
            
            boolean firstToken = true;
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if (firstToken) {
                    firstToken = false;
                    
                    type = BasicTypeEnum.getEnumFromDbName(token);
                } else
                    attributeNames.add(token);
                
            }
            
            String searchString = request.getParameter(formName + "_" + type.db + "_" + SEARCH_STRING);
            // A selected type whose search-string field is absent fails the assertion, and the
            // message names the type.
            Assertion.failIfNot(searchString != null, ctx.getMessage(ResourceList.SEARCH_INFO_FAILED_TO_FIND_SEARCH_STRING,
                                                                     new Object[] {""+type}));
            
            String predicate = request.getParameter(formName + "." + type.db + "." + PREDICATE);
                        
            SearchPredicateEnum predicateEnum = SearchPredicateEnum.getEnumFromStrValue(ctx, predicate);
            
            // One parameters object is added for each include value, in the order the request
            // lists them.
            checkedAttributes.add(new AggregateSearchParameters(predicateEnum, attributeNames, type, searchString));
        }
        
        return checkedAttributes;
    }
    
    private boolean isChecked(Set includeValues, String includeString) 
    {
        // Exact, case-sensitive match against each submitted include value.
        Iterator it = includeValues.iterator();
        
        while (it.hasNext()) {
            String value = ((String)it.next());
            
            if (value.equals(includeString))
                    return true;
        }
        
        return false;
    }
}
