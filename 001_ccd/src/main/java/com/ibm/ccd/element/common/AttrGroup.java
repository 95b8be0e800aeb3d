/*
 * Wraps one attribute-group record (m_genAtg) together with its locale rows, and keeps a Set of
 * Locale objects that is built lazily from those rows. The first call to getLocales, addLocales or
 * removeLocales fills the set, reading locale rows from the database only when none were given to
 * the constructor. save decides between insert and update by whether the id is still the default
 * placeholder, and both paths write the locale set as rows valid from the current catalog version
 * up to MAX_VERSION. Static helpers look up spec/node pairs for attribute groups at a version and
 * test whether a node id appears in a node list.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.AbstractRsProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgAglAttrGroupLocale;
import com.ibm.ccd.common.gendb.GenCtgAglAttrGroupLocaleTable;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroup;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Attribute Group.
 *
 */
public class AttrGroup implements IAttrGroup {
   
   public static final String copyright =
         "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. " + 
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+
         "Contract with Example Corp.";

   private static final String DELIMITER = "::";
   
   // Db properties
   protected GenCtgAtgAttrGroup m_genAtg = null;
   /**
    * Locale rows given at construction; when null, lazyInitLocales loads them once and keeps them
    * for later calls.
    */
   protected GenCtgAglAttrGroupLocale [] m_genAgl = null;
   /**
    * Stays null until first initialised; the null check in each accessor is what triggers the lazy
    * load.
    */
   private Set m_locales = null;
   /**
    * Set to Const.MAX_VERSION and has no setter here, so locale lookups always ask for rows at
    * that version.
    */
   private int m_versionId = Const.MAX_VERSION;
   
   private static Logger logger = Logger.getLogger(AttrGroup.class.getName());
   
   public AttrGroup(int companyId, String name, AttributeGroupTypeEnum type,  String desc) {
      // The default id marks the group as not yet stored, so a later save routes to insert.
      this(companyId, Checks.ATTR_GROUP_ID_DEFAULT_VALUE, name, type, desc);
   }
   
   public AttrGroup(int companyId, int id, String name, AttributeGroupTypeEnum type,  String desc) {
      // Only the type's db value is stored; getType maps it back to the enum.
      this(new GenCtgAtgAttrGroup(id, companyId, name,type.db, desc));
   }
   
   public AttrGroup(GenCtgAtgAttrGroup genAtg) {
      this(genAtg, (GenCtgAglAttrGroupLocale [])null);
   }
   
   public AttrGroup(GenCtgAtgAttrGroup genAtg, GenCtgAglAttrGroupLocale [] aLocales) {
      m_genAtg = genAtg;
      m_genAgl = aLocales;
   }
   
   public AttributeGroupTypeEnum getType() {
      return AttributeGroupTypeEnum.getEnumFromDbName(m_genAtg.getType());
   }
   
   /** Get all locale sets defined for this attr group
    * @param ctx
    * @return Set of locales
    */
   public Set getLocales(AustinContext ctx) {
      if(m_locales == null) {
         lazyInitLocales(ctx);
      }
      // The view is read-only, so callers must change locales through setLocales, addLocales or
      // removeLocales.
      return Collections.unmodifiableSet(m_locales);
   }
   
   /** Initialize all locales for this Attribute Group as one big Set
    * @param locales
    */
   public void setLocales(Set /*Locale*/ locales) {
      // Copies into a new HashSet so later changes to the caller's set do not reach this object; a
      // null argument leaves an empty set.
      m_locales = new HashSet();
      if(locales != null) {
         m_locales.addAll(locales);
      }
   }
   
   /**
    * Remove any locales that you find in the current locale set.  Items that are not in the current set are ignored.
    * @param ctx
    * @param Set locales
    */
   public void removeLocales(AustinContext ctx, Set /*Locale*/ locales) {
      // Loading first means the removal works on the stored locales instead of a null set.
      if(m_locales == null) {
         lazyInitLocales(ctx);
      }
      m_locales.removeAll(locales);
      // Only the in-memory set and the view cache change here; the database keeps the old locales
      // until save runs.
      ctx.getCtgViewMgr().cleanCacheForAttrGroup(this.getId());
   }
   
   
   public void addLocales(AustinContext ctx, Set /*Locale*/ locales) {
      if(m_locales == null) {
         lazyInitLocales(ctx);
      }
      m_locales.addAll(locales);
      ctx.getCtgViewMgr().cleanCacheForAttrGroup(this.getId());
   }
   
   /**
    * Loads the locale set from the locale records, reading them from the db if not yet present
    * @param ctx
    */
   private void lazyInitLocales(AustinContext ctx) {
      // The set is created before the read, so a null result leaves it empty rather than null and
      // later calls do not read again.
      m_locales = new HashSet();
      if(m_genAgl == null) {
         // The same version id is passed as both bounds, selecting rows valid at exactly that
         // version.
         m_genAgl = GenCtgAglAttrGroupLocaleTable.getByAttrGroupVersion(ctx, getId(), getVersionId(), getVersionId());
      }
      if(m_genAgl != null) {
         for(int i=0; i < m_genAgl.length; i++) {
            m_locales.add(LocaleUtils.getLocaleFromLocaleString(m_genAgl[i].getLocale()));
         }
      }
   }
   
   public void save(AustinContext ctx) throws AustinException {
      // A new group still carries Checks.ATTR_GROUP_ID_DEFAULT_VALUE until insert gives it a
      // sequence id.
      if (this.getId() == Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
         insert(ctx);
      } else {
         update(ctx);
      }
   }
   
   protected void update(AustinContext ctx) throws AustinException {

      GenCtgAtgAttrGroupTable.update(ctx, m_genAtg);

      int currentVersionId = ctx.getCatalogMgr().getCurrentVersion();
      // May trigger the lazy load, so locales never touched in memory are read back and rewritten
      // unchanged.
      Set locales = getLocales(ctx);
      int cmpId = ctx.getCompanyId();      
      int id = this.getId();
      IDBContext dbCtx = ctx.getDBContext();
      
      // Get rid of the locale rows of the current version, close the older open
      // ones at the previous version and insert the current locales as new rows.
             
      String update = "";
      // Removes rows opened at the current version that are still open, so saving twice in one
      // version replaces those rows instead of duplicating them.
      update = " DELETE FROM tctg_agl_attr_group_locale " + " WHERE agl_company_id = "
                  + cmpId + "   AND agl_attr_group_id = " + id + "   AND agl_version_id = "
                  + currentVersionId + "   AND agl_next_version_id = " + Const.MAX_VERSION;
      dbCtx.executeUpdate(update);
            
      // Closes every row still open from an earlier version at the version before the current one;
      // with current version 7, such rows get next version 6.
      update = "update tctg_agl_attr_group_locale set agl_next_version_id = "
                  + (currentVersionId - 1) + " where agl_company_id = " + cmpId
                  + " and agl_attr_group_id = " + id
                  + " and agl_next_version_id = " + Const.MAX_VERSION
                  + " and agl_version_id < " + Const.MAX_VERSION;
      dbCtx.executeUpdate(update);
                 
      
      Iterator it = locales.iterator();
      while (it.hasNext() ) {
         Locale locale = (Locale)it.next();
         String localeStr = locale + "";
         // Writes one row per locale as (group id, company id, locale string, current version,
         // MAX_VERSION), with the Locale's toString value escaped for SQL.
         update = "insert into tctg_agl_attr_group_locale values(" + id + "," + cmpId + ", '"
                  + StringUtils.escapeSqlExact(localeStr) + "', " + currentVersionId + ", " + Const.MAX_VERSION + ")";
         dbCtx.executeUpdate(update);
      }
      return;
   }
   
   private void insert(AustinContext ctx) throws AustinException {
      
      // The name check runs before a sequence value is taken, so an existing name throws without
      // writing anything.
      int id = new AttrGroupDataGatherer(ctx).getIdByName(getName());
      if (id != Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
         throw new AustinException("Attr group with name: [" + getName() + "] already exists in the db");
      }

      // The sequence id is set on m_genAtg before insertAll, so the stored row carries the new id.
      id = GenCtgAtgAttrGroupTable.getSequence(ctx);
      this.setId(id);
      GenCtgAtgAttrGroupTable.insertAll(ctx, m_genAtg);
      id = this.getId();
      int versionId = ctx.getCatalogMgr().getCurrentVersion();
      int cmpId = ctx.getCompanyId();      
  
      // Uses the locales given via setLocales or the constructor; if neither was given, the lazy
      // load looks up rows under the new id.
      Iterator it = getLocales(ctx).iterator();
      while (it.hasNext()) {
         String locale = ((Locale)it.next()).toString();
         // New locale rows open at the current version and stay open to MAX_VERSION, as in update.
         GenCtgAglAttrGroupLocaleTable.insert(ctx, new GenCtgAglAttrGroupLocale(id, cmpId, locale, versionId, Const.MAX_VERSION));
      }       
      return;
   }

   /**
    * Get the spec/node ids associated with the given attribute groups at a version
    * @param ctx
    * @param strAttrGroupIds
    * @param versionId
    * @param bFromCache
    * @return Set of SpecNodeId; empty when bFromCache is true
    */
   public static Set getSpecNodeIdSetForIds(final AustinContext ctx, String strAttrGroupIds, int versionId, boolean bFromCache) {

      // Filled by the row processor below; when bFromCache is true no query runs and this empty
      // set is returned.
      final Set specNodeIdList = new HashSet();
      if (!bFromCache) {
         String this_function = "AttrGroup::getSpecNodeIdSetForIds";
         ctx.getPerfLog().beginIteration(this_function);

         // Picks associations valid at versionId, meaning version_id is at most versionId and
         // next_version_id at least versionId; with versionId 5, a row spanning 3 to MAX_VERSION
         // is included.
         String query = "\n SELECT agn_spec_id, agn_node_id " +
                         "\n   FROM tctg_agn_attr_group_node " +
                         "\n  WHERE " + DelimitedStringTools.fixInStatementMaxExpression("agn_attr_group_id in", strAttrGroupIds, false) +
                         "\n" +
                         "    AND agn_version_id <= " + versionId + "\n" +
                         "    AND agn_next_version_id >= " + versionId;

         IQuery q = new Query(ctx, query, null);
         q.setErrMsg("Failed to execute AGN query: "+ query);

         try {
            // Each result row becomes one SpecNodeId added to the shared set.
            q.execute(new AbstractRsProcessor() {
               public Object processRecord(AustinContext context, final ResultSet rs) throws AustinException, SQLException {
                  int specId = rs.getInt(1);
                  int nodeId = rs.getInt(2);
                  
                  SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
                  specNodeIdList.add(specNodeId);         
                  
                  return null;
               }
            });
         }  catch (Exception e) {
            // Failures are logged and not rethrown, so the caller receives whatever pairs were
            // collected before the error.
            logger.error(e);
         }
         // Reached after a failure as well, because the catch block does not rethrow.
         ctx.getPerfLog().endIteration(this_function);
      }
      
      return specNodeIdList;
   }
   
   
   /** Check if a node is in the list of nodes or not
    * @param iNodeId
    * @param alNodes  Array List of Enterprise Nodes
    * @return return true if iNodeId is in the list of nodes
    */
   public static boolean isNodeIncluded(int iNodeId, ArrayList alNodes) {
      // A null list counts as not containing the node.
      if(alNodes == null) {
         return false;
      }
      
      String nodesSeen="";
      // A linear scan that returns on the first matching id; each element is cast to INode, so any
      // other type throws ClassCastException.
      for(int i=0; i < alNodes.size(); i++) {
         INode node = (INode) alNodes.get(i);
         if(node.getId() == iNodeId) {
            return true;
         } else {
            nodesSeen += (nodesSeen.length() > 0 ) ? ", " : "";
            nodesSeen += node.getId();
         }
      }
      return false;
   }
   
   // Data Accessor Methods
   private void setId(int id) { m_genAtg.setId(id); }
   public int getId() { return m_genAtg.getId(); }
   
   public String getName() { return m_genAtg.getName(); }
   public void setName(String name) {  m_genAtg.setName(name); }
   
   public String getDescription() { return m_genAtg.getDescription(); }
   public void setDescription(String desc) { m_genAtg.setDescription(desc); }
   
   public int getVersionId() { return m_versionId; }
   
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("AttrGroup Id: [").append(getId()).append("] Name: [").append(getName()).append("]\n");
      return sb.toString();
   }
   
   public boolean isGeneratedAttrGroup() {
      // A name is generated when it contains the literal "[*]"; a null name gives false.
      String sAttrName = getName();
      boolean isGenerated = false;
      if(sAttrName != null && sAttrName.indexOf("[*]") != -1) {
         isGenerated = true;
      }
      
      return isGenerated;
   }
  
   //  Include flag for Association 
   public static final String AGN_INCLUDED_ROOT = "R";
   public static final String AGN_INCLUDED_GROUPING = "G";
   public static final String AGN_INCLUDED_LEAF = "L";
   public static final String AGN_INCLUDED_NONE = "N";
   
   
   ///////////////////////////////////////////////////////////////////////////////
   // main for testing
   ///////////////////////////////////////////////////////////////////////////////
   public static void main(String [] argv) {
      
      AustinContext ctx = null;
      try {
         // If the context cannot be initialised the program exits with status 0.
         ctx = AustinContext.getInitializedContext("trigo", "Admin");
      } catch (Exception e) {
         System.exit(0);
      }    
      
      // Expects name and company_id parameters; a missing or non-numeric company_id makes parseInt
      // throw, and the catch below prints the trace.
      HashMap hmParameters = TestUtils.parseInputParameters(argv);
      
      try {
         String sAttrGroupName = (String)hmParameters.get("name");
         String sCompanyId = (String)hmParameters.get("company_id");
         int iCompanyId = java.lang.Integer.parseInt(sCompanyId);
         ctx.getSecurityContext().setEffCmpId(iCompanyId);
         
         AttrGroupDataGatherer ag = new AttrGroupDataGatherer(ctx);
         // The group returned by the lookup is discarded, so this run only shows whether the
         // lookup completes without an exception.
         ag.getByName(sAttrGroupName);
      } catch (Exception e) {
         e.printStackTrace();
      }
      System.exit(0);
   }

}
