/*
 * Decides which attribute nodes of a spec take part in inheritance, and finds the sub-specs shared
 * by a catalog or a category tree. The two node tests, doesNodeAllowInheritance and
 * doesNodeAllowMultiValueInheritance, feed both the session-cached upward search in
 * hasMultiValueInheritance and the ordered filter in getSharedNodesToShowForInheritanceForSpec.
 * The two public sub-spec lookups first build a comma-separated list of spec ids, seeded with -1,
 * from the container's own spec and its secondary specs. They then pass that list to one private
 * helper, which queries the sub-specs those specs use and adds unlinked sub-spec node ids to the
 * caller's excluded collection. Every versioned table is filtered to rows whose version and next
 * version bracket the container's version id.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class InheritanceAttributes {
    
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * A null node yields false; otherwise it returns true only for a persisted, non-root node that
     * is either a grouping or has a max occurrence of at most 1. For example, a non-grouping node
     * with max occurrence 3 gives false, while a grouping with max occurrence 3 gives true.
     */
    public static boolean doesNodeAllowInheritance(INode nodeToShow) throws AustinException {
        if (nodeToShow == null) {
            return false;
        }
        // don't use the root node or nonpersisted nodes for inheritance
        if (nodeToShow.isNonPersisted()) {
            return false;
        }
        if (nodeToShow.isRoot()) {
            return false;
        }
        if (!nodeToShow.isGrouping() && nodeToShow.getMaxOccurrence() > 1) {
            // non-grouping multicardinality nodes don't get inheritance rules
            return false;
        }

        return true;
    }
    
    /**
     * True only for a grouping whose max occurrence exceeds 1. Unlike the test above, it has no
     * null check, so it expects a non-null node. A node that passes here also meets the last
     * condition of doesNodeAllowInheritance, but it can still fail that method's persisted and
     * root checks.
     */
    public static boolean doesNodeAllowMultiValueInheritance(INode nodeToShow) throws AustinException {
        if (nodeToShow.isGrouping() && nodeToShow.getMaxOccurrence() > 1) {
            return true;
        }

        return false;
    }
    
    
    // does not take excluded nodes into account; results are cached in the session
    public static boolean hasMultiValueInheritance(AustinContext ctx, IContainer container, int nodeId) 
        throws AustinException    {
        
        // One map under this session key serves every container. Its entry keys are node ids as
        // strings with no container part, so node 42 is stored under "42".
        String KEY = "MULTI_VALUE_INHERITANCE";
        Map cache = (Map) ctx.getSessionContext().getFromSession(KEY);
        // The first call in a session creates the map and saves it; later calls get the same
        // instance back, so the put below updates the session's map in place.
        if (cache == null) {
            cache = new HashMap(128);
            ctx.getSessionContext().saveIntoSession(KEY, cache);
        }

        // Both true and false results are stored, so a cached false is returned without walking
        // the tree again.
        Boolean val = (Boolean) cache.get(nodeId + "");
        if (val == null) {

            // The node is loaded from the container only on a cache miss.
            INode node = container.getCachedNodeById(nodeId);
            val = new Boolean(_hasMultiValueInheritanceRec(node));
            cache.put("" + nodeId, val);
        } 

        return val.booleanValue();

    }
    
    /**
     * Walks from the given node up through its parents and returns true at the first node that is
     * a multi-valued grouping. It stops with false at the root or at a null node, so the root
     * itself is never tested. For example, the path leaf, then grouping with max occurrence 5,
     * then root gives true at the second step.
     */
    private static boolean _hasMultiValueInheritanceRec(INode node) throws AustinException    {
        if (node == null || node.isRoot()) {
            // top level node or no node
            return false;
        }

       if (doesNodeAllowMultiValueInheritance(node) ) {
            // we found it!
            return true;
        } else if (node.getParent() != null) {
            // look up the tree
            return _hasMultiValueInheritanceRec(node.getParent());
        }

        // default to no
        return false;
    }
    
    // nodes below an already shown multi-valued grouping are skipped
    public static LinkedMap getSharedNodesToShowForInheritanceForSpec(ISpec spc, Collection m_alExcludedIds) throws AustinException {
        // LinkedMap keeps insertion order, so the result follows the spec's ordered attribute node
        // list. Keys are node ids as strings and values are the nodes.
        LinkedMap hmAttrs = new LinkedMap();
        // Holds the multi-valued groupings accepted so far. Any later node that has one of them as
        // an ancestor is left out.
        HashSet multiValueGroupings = new HashSet(); // nodes that are multi-valued groupings
        ArrayList alNodes = spc.getOrderedAttributeNodeList(true);
        
        for (Iterator it = alNodes.iterator(); it.hasNext();) {
            INode nodeToShow = (INode) it.next();
            
            // Excluded ids are matched as strings, such as "42", which is the form the helper
            // below adds. A collection holding Integer values would match nothing.
            if ( m_alExcludedIds != null && m_alExcludedIds.contains(nodeToShow.getId() + "") ) {
                continue;
            }
            
            
            // A linear scan over the accepted groupings that stops at the first one which is an
            // ancestor of the current node.
            boolean childOfMultiValueGroup = false;
            for (Iterator mvgi = multiValueGroupings.iterator(); mvgi.hasNext();) {
                INode mvg = (INode) mvgi.next();
                if (nodeToShow.isAncestor(mvg)) {
                    childOfMultiValueGroup = true;
                    break; // no need to keep looping
                }
            }
            
            // A multi-valued grouping is itself shown, and it then hides its subtree. For example,
            // grouping G with max occurrence 4 and child C: G is added to both the map and the
            // set, and C is then skipped as its descendant.
            if ( doesNodeAllowInheritance(nodeToShow) && !childOfMultiValueGroup )    {
                
                if ( doesNodeAllowMultiValueInheritance(nodeToShow) ) {
                    multiValueGroupings.add(nodeToShow); 
                }                    
                hmAttrs.put(nodeToShow.getId() + "", nodeToShow);
            }

        }

        return hmAttrs;
    }
    
    /**
     * Returns spec id to spec name for every spec typed SUB_SPEC that owns a node linked into any
     * of the given specs at ver_id. As a side effect, it adds to excluded the ids of nodes in
     * those sub-specs that have no hierarchy link under the given specs. A null or empty CSV
     * returns an empty map without querying and leaves excluded unchanged.
     */
    private    static HashMap getSubSpecsForSpecIdsUPdateExcluded(AustinContext ctx, String specIdsCSV, int ver_id, Collection excluded) throws AustinException    {
        HashMap subSpec = new HashMap(); // spc_id -> spc_name
        
        if ( specIdsCSV == null || "".equals(specIdsCSV) ) {
            return subSpec;
        }
        
        // get sub-specs from nodes
        String subSpecIdsCSV = "-1";
        
        // The inner select finds the spec ids of nodes that are children in hierarchy rows of the
        // given specs. The outer part keeps only specs whose TYPE attribute is SUB_SPEC. Each
        // table is restricted to rows current at ver_id, and the IN clause is built from the CSV
        // by DelimitedStringTools.
        StringBuffer queryStr = new StringBuffer();
        queryStr.append("\n" 
                   +"select spc_id, spc_name \n"
                   +"  from spc, spa where spc_id \n"
                   +"       in (select nod_spec_id from nod, noh \n" 
                   +"            where nod_id = noh_child_node_id \n"
                   +"              and nod_version_id <= " + ver_id + "\n"
                   +"              and nod_next_version_id >= " + ver_id + "\n"
                   +"              and noh_version_id <= " + ver_id + "\n"
                   +"              and noh_next_version_id >= " + ver_id + "\n"
                   +"              and " + DelimitedStringTools.fixInStatementMaxExpression( "noh_spec_id in", specIdsCSV, false) + "\n"  
                   +") "+ "\n" 
                   +"        and spa_spec_id = spc_id "+ "\n" 
                   +"        and spa_value = 'SUB_SPEC' "+ "\n" 
                   +"        and spa_name = 'TYPE' "+ "\n" 
                   +"        and spa_version_id <= " + ver_id + "\n" 
                   +"        and spa_next_version_id >= " + ver_id);
       
        IQuery query = ctx.getDBContext().newQuery(queryStr.toString());
        String[][] ret = ((String[][])query.execute());
        
        // collect the sub-spec ids and names
        for (int i=0; i<ret.length; i++)    {
            // The id list was seeded with -1, so the second query's IN list is never empty even
            // when no sub-spec is found. For example, result rows 7 and 9 give "-1, 7, 9".
            subSpec.put(ret[i][0] + "", ret[i][1] + "");
            subSpecIdsCSV = subSpecIdsCSV + ", " + ret[i][0]  ;
        }
        
        // then get the sub-spec root nodes that are not linked into the given specs; these are excluded
        queryStr = new StringBuffer();
        // Selects nodes of the found sub-specs that have no hierarchy row under the given specs at
        // ver_id. Each version bound uses inclusive comparisons on both sides.
        queryStr.append("\n" 
                   +"select nod_id from nod \n"
                   +" where not exists (select 1 \n"
                   +"                     from noh \n"
                   +"                    where noh_child_node_id = nod_id \n" +
                    "   and " + DelimitedStringTools.fixInStatementMaxExpression( "noh_spec_id in", specIdsCSV, false) + "\n"  
                   +"                      and noh_version_id <=  " + ver_id + "\n"
                   +"                      and noh_next_version_id >=  " + ver_id + "\n"    
                   +"                   ) "+ "\n" 
                   +"   and nod_version_id <=  " + ver_id + "\n"
                   +"   and nod_next_version_id >=  " + ver_id + "\n"
                   +"   and " + DelimitedStringTools.fixInStatementMaxExpression( "nod_spec_id in", subSpecIdsCSV, false));
       
        query = ctx.getDBContext().newQuery(queryStr.toString());
        int[] nodIds =  ((int[])query.execute( Int1DProcessor.inst() ));
        
        for (int i=0; i<nodIds.length; i++)    {
            // Ids are stored as strings to match the string lookup in
            // getSharedNodesToShowForInheritanceForSpec.
            excluded.add(nodIds[i] + "");
        }
        

        return subSpec;
    }
    
    
        
    // returns ids and names of the sub-specs used by the catalog's specs
       public static HashMap getSharedSpecsNameIdForCatalog(AustinContext ctx, ICatalog container, Collection excluded) {
        
        
        // Any exception is printed and swallowed, so the caller then gets an empty map.
        HashMap subSpec = new HashMap(); // spc_id -> spc_name
        
        try {
            // The -1 seed keeps the list non-empty and lets every later id be appended with a
            // leading ", ".
            String specIdsCSV = "-1" ;
            int ver_id = container.getVersionId();
            if ( container.getSpec() != null ) {
                specIdsCSV = specIdsCSV + ", " + container.getSpec().getId();
            }
            
            
            // Each element is cast to String, so the tree id list must hold strings.
            ArrayList trees = container.getCategoryTreeListIds();
            //get secondary specs...
            
            String tree_ids = "-1";
            for (int i=0; i< trees.size(); i++)    {
                tree_ids += ", " +  (String) trees.get(i);
            }
            
            StringBuffer queryStr = new StringBuffer();
            // Secondary specs are the distinct spec ids mapped to the catalog's category trees at
            // its version. Only mappings whose filter catalog is this catalog or the fixed value
            // -3 count.
            queryStr.append("\n" 
                    +"select distinct csm_spec_id \n"
                    +"from tctg_csm_category_spec_map\n"
                    +"where " +  DelimitedStringTools.fixInStatementMaxExpression( "csm_cat_tree_id in", tree_ids, false) + "\n"  
                    +"  and csm_version_id <= " + ver_id + "\n"
                    +"  and csm_next_version_id >= " + ver_id + "\n"
                    +"  and csm_filter_catalog_id in ( " + container.getId() + ", " + "-3" + " ) ");
            IQuery query = ctx.getDBContext().newQuery(queryStr.toString());
            int[] secondarySpecsIds = (int[]) query.execute( Int1DProcessor.inst() );
            if ( secondarySpecsIds != null)    {
                for (int i=0; i<secondarySpecsIds.length; i++)    {
                    specIdsCSV = specIdsCSV + ", " + secondarySpecsIds[i];
                }
            }
            
            // The helper gets the catalog's own spec plus its secondary specs, for example "-1,
            // 12, 30, 31".
            subSpec = getSubSpecsForSpecIdsUPdateExcluded(ctx, specIdsCSV,  ver_id, excluded);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subSpec;
    }
       
       /**
        * Same flow as the catalog variant, but the secondary specs come from this tree's category
        * attribute rows named by the category-spec-id enum. Only ids still present in the spec
        * table are kept. Exceptions are printed and an empty map is returned.
        */
       public static HashMap getSharedSpecsNameIdForCategoryTree(AustinContext ctx, IContainer container, Collection excluded) {
           
           
           HashMap subSpec = new HashMap(); // spc_id -> spc_name
           
           try {
               String specIdsCSV = "-1" ;
               int ver_id = container.getVersionId();
               if ( container.getSpec() != null ) {
                   specIdsCSV = specIdsCSV + ", " + container.getSpec().getId();
               }
               
               //get secondary specs...
               
               StringBuffer queryStr = new StringBuffer();
               queryStr.append("\n" 
                       +"select spc_id from tctg_spc_specification \n"
                       +"where spc_id in (\n" 
                       +"                  select distinct csa_value \n" 
                       +"                  from csa \n" 
                       +"                  where csa_cat_tree_id = " + container.getId() + "\n"
                       +"                    and csa_version_id <= " + ver_id + "\n"
                       +"                    and csa_next_version_id >= " + ver_id + "\n"
                       +"                    and csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "' \n"
                       +"                )");
               IQuery query = ctx.getDBContext().newQuery(queryStr.toString());
               int[] secondarySpecsIds = (int[]) query.execute( Int1DProcessor.inst() );
               if ( secondarySpecsIds != null)    {
                   for (int i=0; i<secondarySpecsIds.length; i++)    {
                       specIdsCSV = specIdsCSV + ", " + secondarySpecsIds[i];
                   }
               }
               
               // The helper fills excluded and returns the sub-spec id to name map.
               subSpec = getSubSpecsForSpecIdsUPdateExcluded(ctx, specIdsCSV,  ver_id, excluded);
               
           } catch (Exception e) {
               e.printStackTrace();
           }
           return subSpec;
       }

}
