/*
 * Builds a select input whose option labels are category spec attribute display names and whose
 * values are the attributes' flattened strings. The constructor sets the style and then fills the
 * options through buildAttrsLevelWidget. The static getSelectedAttrs reverses this by unflattening
 * the submitted request values back into attributes.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

/**
 * The purpose of this class is to provide a drop down of the category specific attributes
 * associated with a single catalog. 
 */
public class CatalogAttrsCtrl extends SelectInputCtrl
{
  public static final String copyright =
    "Licensed Material - Property of Acme " +
    ", 5724-I68. " +
    "Copyright Acme Corp. 2000, 2007 - All " +
    "Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Corp.";
  private static final String cvsHeader = 
    "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/controls/CatalogAttrsCtrl.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  private static Logger logger = Logger.getLogger(CatalogAttrsCtrl.class.getName());

  private boolean _isCtrlValid = false;
  private ICatalog _ctg;

  /**
   * Params: AustinContext, attributes, name, style
   */
  public CatalogAttrsCtrl(AustinContext ctx, CategorySpecAttrib[] attribs, String name, int style) throws AustinException
  {
      // The four-argument form always includes the empty first row.
      this(ctx, attribs, name, style, true);
  }

  public CatalogAttrsCtrl(AustinContext ctx, CategorySpecAttrib[] attribs, String name, int style, boolean includeEmptyRow) throws AustinException
  {
    super(ctx, name);

    setStyle(style);

    _isCtrlValid = true;
    // Build the control
    buildAttrsLevelWidget(attribs, includeEmptyRow);
  }

  /**
   * Multi-valued parameters are read first, then a single value as fallback; the result is never
   * null. If any value fails to unflatten, the whole result becomes empty: with values a and b
   * where b fails, the return is an empty array, not one holding a.
   */
  public static CategorySpecAttrib[] getSelectedAttrs(AustinContext ctx, ServletRequest request, String name)
  {
    String[] values = request.getParameterValues(name); 
    if (values == null)
    {
       String value = request.getParameter(name);
       if (value != null)
       {
          values = new String[]{value};
       } else
       {
          values = null;
       }
    }
    if (values != null)
    {
      CategorySpecAttrib[] res;
      try
      {
        res = new CategorySpecAttrib[values.length];
        for (int i = 0; i < values.length; i++) {
          res[i] = CategorySpecAttrib.unflatten(values[i]);
        }
       } catch (Exception e)
       {
         res = new CategorySpecAttrib[0];
       }
      return res;
    } 
    else
     {
     
      return new CategorySpecAttrib[0]; //empty array 
    }
  }


  /**
   * Builds the attribute drop down menu.
   */
  private void buildAttrsLevelWidget(CategorySpecAttrib[] ctg_spec_attrs, boolean includeEmptyRow) throws AustinException
  {
    ArrayList al_attr_vals = new ArrayList();
    ArrayList al_attr_texts = new ArrayList();
    String[] s_attr_vals = null;
    String[] s_attr_texts = null;

    // The blank row is added first, labelled "" with value "-", so it leads the option list.
    if (includeEmptyRow)
    {
       al_attr_texts.add("");
       al_attr_vals.add("-");
    }
    String t_attr_text = null;
    String t_attr_val = null;
    // A null attribute array yields no attribute options, leaving only the optional blank row.
    for (int i=0;ctg_spec_attrs!=null && i<ctg_spec_attrs.length;i++) 
    { 
      t_attr_text = null;
      t_attr_val = null;
      t_attr_text = ctg_spec_attrs[i].getDisplayAttributeName();
      // Only text after the first colon is kept: "Spec:Color" shows as "Color", and "a:b:c" shows
      // as "b:c".
      int idx = t_attr_text.indexOf(':');
      if (idx != -1)
      {
         t_attr_text = t_attr_text.substring(idx + 1);
      }
      if (null != t_attr_text)
      {
        // The flattened form is the option value, which getSelectedAttrs later passes to
        // unflatten.
        t_attr_val = ctg_spec_attrs[i].flatten();
        al_attr_texts.add(t_attr_text);
        al_attr_vals.add(t_attr_val);
      }
    }
    // The list is never null here, so size is always the list size and never -1.
    int size = -1;
    if((null != al_attr_texts) ) {
      size = al_attr_texts.size();
    }
    s_attr_texts = new String[size];
    s_attr_vals = new String[size];
    for (int i = 0; i < size; i++ ) {
      s_attr_texts[i] = (String)al_attr_texts.get(i);
      s_attr_vals[i] = (String)al_attr_vals.get(i);
    }
    // Labels and values are passed as parallel arrays, so index i of each belongs to the same
    // attribute.
    setOptions(s_attr_texts, s_attr_vals);
  }

}
