/*
 * Runs a grid for editing several categories at once, built on the item multi-edit grid.
 * `buildEntryForHeader` builds a mock category that carries every secondary spec of the edited
 * categories and stores it in `m_entryForHeader`. `updateGridCols` lays out a parent path column
 * and a level column before the view attribute columns. `getCellProperty` answers display-name and
 * common-attribute cells from each row's work entry holder and sends other cells to the item grid.
 * It tests the column against the header entry, so `buildEntryForHeader` must run before cells are
 * read.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryCommonAttrsEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.MutableNode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.ICellWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CategoryMultiEditGrid extends ItemMultiEditGrid
{
  public static final String  copyright       = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  private static Logger           logger  =
                                                Logger
                                                    .getLogger(CategoryMultiEditGrid.class
                                                        .getName());

  // default constructor
  public CategoryMultiEditGrid()
  {
    super();
  }

  // build a mock category carrying the secondary specs of all edited categories, used for the header
  protected void buildEntryForHeader() throws AustinException
  {
    // The container is cast to a category tree, so this grid needs a work list holder whose
    // container is an `ICategoryTree`.
    ICategory mockCategory = ((ICategoryTree)getWorkListHolder().getContainer()).newCategoryWithoutParents("","");
    /**
     * Get secondary specs defining Attributes
     */
    Collection entries = new ArrayList();
    WorkEntryHolder[] workEntryHolders = m_wWorkListHolder.getWorkEntryHolders();
    for (int i = 0; i < workEntryHolders.length; i++) 
    {
      entries.add(workEntryHolders[i].getEntry());
    }
    
    // A set merges specs shared by several categories, so each spec is added to the mock category
    // once.
    Set specs = new HashSet();
    for (Iterator cateIter= entries.iterator(); cateIter.hasNext();)
    {
      ICategory cate = (ICategory) cateIter.next();
      specs.addAll(cate.getSecondarySpecsDefiningMyAttrs());
    }         
    
    for (Iterator specIter= specs.iterator(); specIter.hasNext();)
    {
      ISpec spec = (ISpec) specIter.next();
      mockCategory.addSecondarySpecDefiningMyAttr(spec);
    }
    
    /**
     * use the mock category as the header entry
     */
    m_entryForHeader = mockCategory;
    // Called only after the mock category is stored, so it works on the header entry built here.
    setUnsetValueForFirstOccurrencePath();
  }
  
  protected void updateGridCols() throws AustinException
  {
    // Without a holder, a container or a view, the method returns before clearing, so any existing
    // columns stay.
    if ((m_wWorkListHolder == null) || (m_wWorkListHolder.getContainer() == null) || (m_ctgView == null))
      return;
    
    clearCols();
    
    // Post-increment puts parent path at column 0 and level at column 1, so view attribute columns
    // start at 2.
    int iCol = 0;
    String sStringIcon = m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, "", 1, 25, "absmiddle", 0);

    /**
     * add parent path column 
     */
    /**
     *  Create a mock spec to tell addGridCol what the type should be
     */
    
    MutableNode nonSpecAttributeNode = new MutableNode(m_ctx, -1, null, null, null, -1);
    // A node with no spec whose only facet is the string type lets both common-attribute columns
    // be typed as strings.
    nonSpecAttributeNode.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);

    addGridCol(iCol++, CategoryCommonAttrsEnum.PARENT_PATH_ENUM.toString(m_ctx), false,  CategoryCommonAttrsEnum.PARENT_PATH_ENUM.db, sStringIcon, 128,nonSpecAttributeNode);   

    /**
     * add level column
     */
    addGridCol(iCol++, CategoryCommonAttrsEnum.LEVEL_ENUM.toString(m_ctx), false,  CategoryCommonAttrsEnum.LEVEL_ENUM.db, sStringIcon, 128, nonSpecAttributeNode);
    
    addColsForViewAttributes(iCol);
  }  

 protected Object getCellProperty(int iCol, int jRow, IWidget.IPropertyName propertyName)
    throws Exception
  {
    // Column ids are keyed by the column index as a string, for example "3" for column 3; rows are
    // looked up the same way below.
    String sAttribPath = (String)m_hmColIds.get("" + iCol);
    if (WorkEntryHolder.isCategoryDisplayName(m_entryForHeader, sAttribPath) || WorkEntryHolder.isCategoryCommonAttribute(sAttribPath))
    {
      WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder)m_hmWorkEntryHolders.get("" + jRow);

      // The value falls back to the empty string, the select id is always empty, and enabled is
      // the string "true" or "false" for not read-only. Any other property yields null.
      if (propertyName.equals(ICellWidget.PROPERTY_VALUE))
        return StringUtils.checkString(wWorkEntryHolder.getEntryAttrValue(sAttribPath),"",Boolean.FALSE);
      else if (propertyName.equals(ICellWidget.PROPERTY_SELECTID))
        return "";
      else if (propertyName.equals(ICellWidget.PROPERTY_ENABLED))
   	    return "" + (!wWorkEntryHolder.isReadOnly(sAttribPath));
      else
        return null;
    }
    else
      return super.getCellProperty(iCol, jRow, propertyName);
  }  
}
