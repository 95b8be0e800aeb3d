/*
 * Offers a dropdown of category trees and stores the chosen one in a CategoryTreeBean. getCurrent
 * fills the inherited selectTxts/selectValues from getCtrIdNamesToDisplay, sets the select, edit
 * and new form mappings (plus skip when enabled), and then lets DropDownSelectBean render. With a
 * catalog bean, the list is that catalog's trees minus any tree that serves as a relation
 * container's hierarchy; without one, the list is empty. doSelect maps the posted sel_ctr_id back
 * to the bean: "-1" puts in a new tree, "-2" selects all trees, and any other id is checked and
 * looked up.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractContainer;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class SelectLocationCategoryTree extends DropDownSelectBean
{
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or "
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   boolean m_collaborationAreaIncluded = false;
   static final boolean bSHOW_SKIP = true;
   static final boolean bDONT_SHOW_SKIP = false;
   /**
    * Set only by the catalog constructor; when null, getCtrIdNamesToDisplay returns no rows and
    * doSelect looks trees up through the catalog manager instead.
    */
   CatalogBean ctgBean;
   CategoryTreeBean avoidThisOne = null;
   Object m_priv = null;
   /**
    * When true, getCurrent adds a skip mapping that posts sel_ctr_id=-1, which doSelect turns into
    * a new tree.
    */
   boolean bShowSkip = false;
   boolean bShowMasterCtgCtrs = false;
   
   private boolean m_showAllContainer;
   
   /**
    * constructor
    *
    * @param ctgBean 
    */
   public SelectLocationCategoryTree(AustinContext ctx, CategoryTreeBean ctr,
         CatalogBean ctgBean, Object priv) throws AustinException
   {
      // Chains to the base constructor first, so the prefix and m_priv are set before the catalog
      // is stored.
      this(ctx, ctr, priv);
      this.ctgBean = ctgBean;
   }

   /**
    * constructor
    *
    * @param ctx
    */
   public SelectLocationCategoryTree(AustinContext ctx, CategoryTreeBean ctr,
         Object priv) throws AustinException
   {
      super(ctx, ctr);
      prefix = "ctr" + ctr.getWhichString();
      m_priv = priv;
   }
   
   public void setShowAllContainer()
   {
      m_showAllContainer = true;
   }
   
   /**
    * constructor
    *
    * @param ctx
    */
   public SelectLocationCategoryTree(AustinContext ctx, CategoryTreeBean ctr,
         CategoryTreeBean avoidThisOne, Object priv) throws AustinException
   {
      this(ctx, ctr, priv);
      this.avoidThisOne = avoidThisOne;
   }

   @Override
   public StringBuffer getBefore()
   {
      return super.getBefore();
   }
   
   
   @Override
   public StringBuffer getCurrent( HttpServletRequest request) throws AustinException
   {
      // The cast assumes the base bean is a CategoryTreeBean, and the current tree's id becomes
      // the preselected value.
      initialValue = Integer.toString(((CategoryTreeBean)bean).getBeanId());
      // The select mapping posts the chosen id under sel_ctr_id, the name doSelect reads.
      fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"", "sel_ctr_id"});
      // Edit opens the tree detail page with the id as ctr_id, and new opens the tree creation
      // page.
      fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL), "edit", 0, new String[]{"", "ctr_id"});
      fmView = null;
      fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_CTR_CREATE), "new", 1, null);
      
      if (bShowSkip) 
         fmSkip = new FormMapping(url, getSelectBeanString(), nextSequence, null, "<input type=hidden name=sel_ctr_id value='-1'>");

      // Each row is {id, name}; for example, the row {"12", "Products"} gives option value "12"
      // with label "Products".
      String[][] idNames = getCtrIdNamesToDisplay();
      
      int len = idNames.length;
      selectTxts  = new String[len];
      selectValues = new String[len];
      for (int i = 0; i < idNames.length; i++)
      {
         selectTxts[i] = idNames[i][1];
         selectValues[i] = idNames[i][0];
      } 
      return super.getCurrent(request);
   }
   
   public String[][] getCtrIdNamesToDisplay() throws AustinException
   {
      // load the catalog's category trees, leaving out those of its relation containers
      if (ctgBean != null)
      {
         ICatalog ctg = ctgBean.getBean();
         ArrayList ctrs = ctg.getCategoryTreeList();
         // The cast requires the catalog object to be an AbstractContainer; if it is not, a
         // ClassCastException is thrown.
         RelationContainer[] relContainers = ((AbstractContainer)ctg).getRelationContainers();

         // Removal goes through the iterator so the list can shrink while it is walked, and the
         // break stops after the first matching container; for example, three trees with one used
         // as a relation hierarchy leave two rows.
         for (Iterator it = ctrs.iterator(); it.hasNext();)
         {
            ICategoryTree ctr = (ICategoryTree)it.next();
            for (int i = 0; i < relContainers.length; i++)
            {
               int ctrId = ctr.getId();
               if (relContainers[i].getHierarchy().getId() == ctrId)
               {
                  it.remove();
                  break;
               }
            }
         }

         int len = ctrs.size();
         String[][] idNames = new String[len][2];
         for (int i = 0; i < len; i++)
         {
            ICategoryTree ctr = (ICategoryTree)ctrs.get(i);
            String extra = "";
            idNames[i][0] = ctr.getId() + "";
            idNames[i][1] = ctr.getName();
         }
         return idNames;
      }
      
      // Without a catalog the dropdown gets an empty list.
      return Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;
   }
   
   /**
    * Stores the selected category tree into the bean.
    *
    * @param request the current request
    */
   public void doSelect(HttpServletRequest request) throws AustinException
   {
      setRequest(request);
      
      String sel_ctr_id = request.getParameter("sel_ctr_id");
      CategoryTreeBean categoryTreeBean = ((CategoryTreeBean)bean);

      // Comparing from the literal side means a missing parameter does not throw here; null falls
      // through to the id check in the last branch.
      if ("-1".equals(sel_ctr_id))
      {
         // no category tree chosen. Just produce a new one and put it into 
         // the category tree bean.
         categoryTreeBean.setBean(ctx.getCatalogMgr().newCategoryTree());
      }
      else
      if ("-2".equals(sel_ctr_id))
      {
         // handle the All category trees mode...
         categoryTreeBean.setAllCategoryTrees(true); 
      }
      else
      {
         // The raw parameter is passed to Checks for validation before lookup; what happens to a
         // bad id depends on Checks.
         int ctr_id = Checks.checkCategoryTreeId(request.getParameter("sel_ctr_id"));
         ICategoryTree newCtr;
         // When a catalog is set, the id is resolved within that catalog; otherwise the catalog
         // manager resolves it globally.
         if (ctgBean == null)
            newCtr = ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
         else
            newCtr = ctgBean.getBean().getCategoryTree(ctr_id);
         categoryTreeBean.setBean(newCtr);
      }
   }
   
   public StringBuffer getAfter()
   {
      boolean valid = true;
      // With no tree held, valid stays true; otherwise the stored tree's id decides which
      // after-message the base class shows.
      ICategoryTree ctr = ((CategoryTreeBean)bean).getBean();
      if (ctr != null)
         valid = Checks.isCategoryTreeIdValid(ctr.getId());
      return super.getAfter(valid);
   }
   
   
   /**
    * setShowMasterCtgCtr
    * sets whether the master catalog category trees are to be shown.
    * @param bShowMasterCtgCtrs true iff showMaster is desired
    */
   public void setShowMasterCtgCtr(boolean bShowMasterCtgCtrs)
   {
     this.bShowMasterCtgCtrs = bShowMasterCtgCtrs;
   }
   
   /**
    * setShowSkip
    * by default we dont show the skip.
    * simply call this method to make the skip available, throughout
    * this java bean.
    * @param bShowSkip true iff skip should be made visible
    */
   public void setShowSkip(boolean bShowSkip)
   {
      // Must be set before getCurrent, since the skip mapping is only added there.
      this.bShowSkip = bShowSkip;
   }
   
   /**
    * setCollaborationAreaIncluded
    * sets whether collaboration areas are included
    */
   public void setCollaborationAreaIncluded(boolean value)
   {
      m_collaborationAreaIncluded = value;
   }
   
   public boolean getCollaborationAreaIncluded()
   {
      return m_collaborationAreaIncluded;
   }
   
   
}
