/*
 * Checks whether an item or category breaks uniqueness rules and reports each conflicting node as
 * a validation error. The constructors capture the entry, its primary key, the container to search
 * and the entry id to ignore. isValid builds SQL that finds rows in that container whose unique
 * attribute values or primary key equal this entry's, and treats every returned (entry id, node
 * id) pair with a different entry id as a conflict. Building the unique-key condition walks the
 * entry tree through getUniqueNodes, which also compares occurrences inside the entry and records
 * duplicates in m_uniquenessViolated and m_uniquenessViolatingNodes. isValid reads that state only
 * after the query helpers have run, and categories also get a path check among siblings.
 */
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDateContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLCommonConst;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.SerializedTreeMissingObject;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.icu.text.NumberFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UniqueDataValidator 
{
    public final static String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
    
    /**
     * Context used for database queries, messages, date formatting and the workflow lookup.
     */
    AustinContext m_ctx;
    IEntry m_entry;
    /**
     * Container whose rows are searched; the four-argument constructor may replace it with the
     * collaboration area's source container.
     */
    IContainer m_container;
    /**
     * Set by addToUniquenessViolatingNodes when two occurrences of the same unique node inside
     * this entry hold matching values; clearing the node list in isValid does not reset it.
     */
    boolean m_uniquenessViolated;
    /**
     * EntryNodes of this entry that duplicate each other, filled while the unique-key SQL is built
     * and drained into errors by isValid.
     */
    ArrayList m_uniquenessViolatingNodes;
    /**
     * Captured once at construction, so later changes to the entry's primary key are not seen by
     * the primary key query.
     */
    final Object m_primaryKeyValue;
    /**
     * Node id returned as the second column of primary key matches, so those rows have the same
     * (entry id, node id) shape as unique-key matches.
     */
    final int m_primaryKeyNodeId;
    
    /**
     * When null, every unique leaf of the entry becomes a query term; otherwise only the nodes in
     * this set are checked against the database.
     */
    private Set m_changedEntryNodes;
    /**
     * Entry id whose rows are skipped as matches of the entry itself, normally this entry's own
     * id.
     */
    private int m_ignoreId;
    
    public UniqueDataValidator(AustinContext ctx, IEntry entry, Set changedEntryNodes)
    {
        m_ctx = ctx;
        m_entry = entry;
        // The primary key is stored as given, so getStringValue can filter missing values and
        // format dates.
        m_primaryKeyValue = entry.getPrimaryKeyValue(); 
        m_primaryKeyNodeId = entry.getContainer().getSpec().getPrimaryKeyNodeId();
        m_container = entry.getContainer();
        // The set is kept by reference and read only when the unique-key SQL is built.
        m_changedEntryNodes = changedEntryNodes;
        m_uniquenessViolated = false;
        m_uniquenessViolatingNodes = new ArrayList();
        m_ignoreId = entry.getId();
    }

    /**
     * For a collaboration area entry with useParentContainer set, the check runs against
     * the source container and ignores the mapped source entry.
     */
    public UniqueDataValidator(AustinContext ctx, IEntry entry, Set changedEntryNodes, boolean useParentContainer)
    {
        this(ctx, entry, changedEntryNodes);
        // Non-collaboration containers and a false flag keep the entry's own container and id.
        if (useParentContainer && m_container.isCollaborationArea())
        {
            ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(m_container);
            if (ca != null)
            {
                // Mapping rows are looked up by company, collaboration area id and this entry's
                // id; without one the defaults stay.
                GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(
                    m_ctx, ca.getCompanyId(), ca.getId(), entry.getId());
                if (cem != null)
                {
                    // The source entry is skipped from now on, since checking against the source
                    // container would otherwise report the entry's own source copy as a duplicate.
                    m_ignoreId = cem.getSrcEntryId();
                    m_container = ca.getSrcContainer();
                }
            }
        }
    }

    /**
     * Determine if the entry passed into the constructor adheres to uniqueness rules.
     * @param errors receives the uniqueness errors found
     * @return boolean true/false
     */
    public boolean isValid(EntryValidationErrors errors) 
    {
        try                
        {
            // Starts true and turns false once any database row belongs to another entry.
            boolean valid = true;
                        
            // Rows with this id are treated as the entry itself, not as conflicts.
            int entryId = m_ignoreId;
            int[][] entryNodeIds = null;

            if (m_entry instanceof IItem)
            {
                // Items are checked only through unique-key and primary key matches; the category
                // path check below does not apply to them.
                entryNodeIds = getByUniqueKeysVersionItem();
            }
            else if (m_entry instanceof ICategory)
            {
                ICategory category = (ICategory) m_entry;
                ICategoryTree categoryTree = category.getCategoryTree();
                // The leaf path attribute's value is what must be unique among categories sharing
                // a parent.
                INode pathNode = categoryTree.getLeafPathAttribute();
                Object pathValue = category.getGlobalAttribute(pathNode.getPath());
                String searchValue = getStringValue(pathValue);
                // A missing, unset or null-override path value skips the path check entirely.
                if (null != searchValue)
                {
                    StringBuffer queryStr = new StringBuffer(1000); 
                    String sSqlForCondition;
                    String sCategoryColumn;
                    // When the path attribute is the primary key, matches come from the category
                    // table's primary key column; otherwise from the attribute table's column for
                    // the node's type.
                    if(pathNode.isPrimaryKey())
                    {
                        // Builds the comparison condition appended after cat_primary_key.
                        sSqlForCondition = AbstractSearchCriteria.getSQLForCondition(0, searchValue, false, false); 
                        queryStr.append("\n select count(1) "
                            + "\n   from tctg_cat_category "
                            + "\n  where cat_company_id = " + m_ctx.getCompanyId()
                            + "\n    and cat_container_id = " + categoryTree.getId()
                            + "\n    and cat_version_id <= " + Const.MAX_VERSION 
                            + "\n    and cat_next_version_id >= " + Const.MAX_VERSION 
                            + "\n    and cat_primary_key " + sSqlForCondition);
                        sCategoryColumn = "cat_id";
                    }
                    else
                    {
                        BasicTypeEnum basicType = pathNode.getBasicType();
                        // Both the column and the db type come from the node's basic type, so the
                        // column searched always matches the value's storage type.
                        String columnName = DBTypeUtility.getCABColumnNameForType(DBTypeUtility.getDbTypeForBasicType(basicType));
                        DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(basicType);
                        boolean useWildcards = true;
                        // Case VARCHAR2 uses exact matching with no wildcards. Any db type other
                        // than NUMBER, INTEGER, VARCHAR2 and DATE aborts validation with an
                        // exception.
                        switch (dbType.num)
                        {
                            case DbTypeEnum.NUMBER :
                            case DbTypeEnum.INTEGER :
                            case DbTypeEnum.DATE :
                                useWildcards = true;
                                break;
                            case DbTypeEnum.VARCHAR2 :
                                useWildcards = false;
                                break;
                            default :
                                throw new AustinException("Invlid db type: " + dbType.num);
                        }
                        sSqlForCondition = AbstractSearchCriteria.getSQLForCondition(9, searchValue, false, useWildcards); 
                        queryStr.append("\n select count(1) "
                            + "\n   from tctg_cab_category_attributes "
                            + "\n  where cab_company_id = " + m_ctx.getCompanyId()
                            + "\n    and cab_cat_tree_id = " + categoryTree.getId()
                            + "\n    and cab_node_id = " + pathNode.getId() 
                            + "\n    and cab_version_id <= " + Const.MAX_VERSION 
                            + "\n    and cab_next_version_id >= " + Const.MAX_VERSION 
                            + "\n    and " + columnName + " " + sSqlForCondition);
                        sCategoryColumn = "cab_category_id";
                    }
                    // The EXISTS clause restricts matches to categories that sit in the hierarchy
                    // under one of this category's parents and are not this category.
                    queryStr.append("\n    and exists\n        ( select 1\n            from tctg_chi_category_hierarchy"
                        + "\n           where chi_version_id <= " + Const.MAX_VERSION
                        + "\n             and chi_next_version_id >= " + Const.MAX_VERSION
                        + "\n             and chi_child_id = " + sCategoryColumn);
                    List parentIds = category.getParentIds();
                    // With no parent ids the parent filter is left out, so any category in the
                    // hierarchy with a matching value counts.
                    if (parentIds.size() > 0)
                    {
                        String chiParents = DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", parentIds, false, false);
                        queryStr.append("\n             and " + chiParents);
                    }
                    queryStr.append("\n             and chi_child_id != " + category.getId() + ")");
                    IQuery q = m_ctx.getDBContext().newQuery(queryStr.toString()); 
                    // A count query yields one row; a positive count means at least one other
                    // category under the same parents already uses this path value.
                    int[] matches = (int[]) q.execute(Int1DProcessor.inst());
                    if (matches.length > 0 && matches[0] > 0)
                    {
                        // add the error
                        errors.addValidationError(new ValidationError(m_ctx, 
                            NodeValidationErrEnum.UNIQUENESS_ENUM, 
                            category.getMasterNode().getEntryNode(category.getCategoryTree().getPathAttribute().getPath()), 
                            m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_UNIQUENESS)));
                    }
                }
                // Categories still get the unique-key and primary key check after the path check.
                entryNodeIds = getByUniqueKeysVersionCategory();
            }
            else
            {
                // Entries that are neither items nor categories use the category table query.
                entryNodeIds = getByUniqueKeysVersionCategory();
            }

            // This list was filled as a side effect of the query helper above, which is why it is
            // read only after that call.
            if (m_uniquenessViolatingNodes.size() > 0)
            {
                for (int c = 0; c < m_uniquenessViolatingNodes.size(); c++)
                {
                    errors.addValidationError(new ValidationError(m_ctx, 
                        NodeValidationErrEnum.UNIQUENESS_ENUM, 
                        (EntryNode)m_uniquenessViolatingNodes.get(c), 
                        m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_UNIQUENESS)));
                }
                // Clearing prevents the same in-entry duplicates from being reported twice by
                // another call on this validator.
                m_uniquenessViolatingNodes.clear();
            }

            // Null means no query ran because there was neither a unique value nor a primary key
            // to search; the result then depends only on in-entry duplicates.
            if (null == entryNodeIds || entryNodeIds.length == 0)
            {                
                return !m_uniquenessViolated;
            }

            int size = entryNodeIds.length;

            for (int i = 0; i < size; i ++)
            {                
                // Each row holds the matching entry id and the node id whose value matched.
                int itemId = entryNodeIds[i][0];
                int nodeId = entryNodeIds[i][1];
                
                // Rows from the entry itself, or from its mapped source entry, are the entry
                // finding its own stored values and are ignored.
                if (itemId != entryId)
                {
                    INode node = m_entry.getNode(nodeId);                    
                    // Single-occurrence nodes are reported as a whole, since there is only one
                    // value that can conflict.
                    if(node.getMaxOccurrence() < 2)
                    {                        
                        errors.addValidationError(new ValidationError(m_ctx, 
                            NodeValidationErrEnum.UNIQUENESS_ENUM, 
                            m_entry.getMasterNode().getEntryNode(node.getPath()), 
                            m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_UNIQUENESS)));
                    }
                    else
                    {
                        // For repeating nodes the conflicting entry is loaded so only the matching
                        // occurrences are flagged; if none can be singled out, the whole node is
                        // reported.
                        boolean foundBetterMatch = compareAndReportPerOccurrence(node, itemId, nodeId, errors);

                        if(!foundBetterMatch)
                        {                            
                            errors.addValidationError(new ValidationError(m_ctx, 
                                NodeValidationErrEnum.UNIQUENESS_ENUM, 
                                m_entry.getMasterNode().getEntryNode(node.getPath()), 
                                m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_UNIQUENESS)));
                        }
                    }
                    // Any conflicting row makes the entry invalid, whichever kind of error was
                    // reported.
                    valid = false;
                }
            }
            // Both database conflicts and duplicates inside the entry make the result false.
            return valid && !m_uniquenessViolated;
        }
        catch(AustinException e)
        {
            errors.addValidationError(new ValidationError(m_ctx, "Error Validating Uniqueness: " + e.getMessage()));
            // if we encounter errors, we should stop, but we should inform the user first
            throw(e);
        }
    }

    
    /**
     * Loads the entry with id itemId from m_container and compares each occurrence of this entry's
     * node against each occurrence of the other entry's node nodeId. Every occurrence of this
     * entry that equals some occurrence of the other is reported once, and true is returned if at
     * least one was reported. False tells isValid to report the whole node instead, for example
     * when the other entry cannot be loaded as a single entry or either side has no occurrences.
     */
    private boolean compareAndReportPerOccurrence(INode node, int itemId, int nodeId, EntryValidationErrors errors)
    {
        boolean foundBetterMatch = false;
        
        // load the conflicting entry
        IContainer myContainer = m_container;
        IEntrySet entrySet = myContainer.getEntrySet(new int[]{itemId});

        // Only a single loaded entry is compared; zero or several entries skip the comparison and
        // return false.
        if (entrySet.getSize() == 1)
        {
            Iterator entrySetIter = entrySet.getIterator();            
            IEntry otherEntry = (IEntry)entrySetIter.next();
            INode failingNode = otherEntry.getNode(nodeId);
            EntryNode otherFailingEntryNode = otherEntry.getMasterNode().getEntryNode(failingNode.getPath());
            EntryNode thisFailingEntryNode = m_entry.getMasterNode().getEntryNode(node.getPath());
        
            // only multi-occurrence nodes on both sides are compared per occurrence
            if (!(node.getMaxOccurrence() >= 2 && failingNode.getMaxOccurrence() >= 2))
            {
                return foundBetterMatch;
            }

            ArrayList nodesOnThisEntryDuplicatedOnOther = new ArrayList();
            ArrayList thisNodeChildren = thisFailingEntryNode.getChildrenIncludingMultiOccurrenceListedOut(); 
            ArrayList otherNodeChildren = otherFailingEntryNode.getChildrenIncludingMultiOccurrenceListedOut();
                
            // Without listed-out occurrences on both sides there is nothing to compare one by one.
            if (thisNodeChildren == null || thisNodeChildren.size() == 0 ||
                otherNodeChildren == null || otherNodeChildren.size() == 0)
            {
                return foundBetterMatch;
            }

            // Example: this entry holds "A","B" and the other holds "B","C"; only the occurrence
            // "B" matches, so only it is reported.
            for (int m = 0; m < thisNodeChildren.size(); m++)
            {
                EntryNode thisNodeToTest = (EntryNode)thisNodeChildren.get(m);
                
                Object value = thisNodeToTest.getValue();
                for (int j = 0; j < otherNodeChildren.size(); j++)
                {
                    EntryNode otherNodeToTest = (EntryNode)otherNodeChildren.get(j); 

                    // Type and primary key status come from this entry's node, so both values are
                    // compared by this side's type.
                    INode existingNode = thisNodeToTest.getNode();
                    BasicTypeEnum existingType = existingNode.getBasicType();
                    Object existingValue = otherNodeToTest.getValue();

                    boolean checkEquals = false;

                    // Primary key nodes are skipped here because primary key conflicts are
                    // reported as whole nodes by the caller.
                    if (null != existingType && !existingNode.isPrimaryKey())
                    {                                                            
                        checkEquals = testForMatch(value, existingValue, existingType);
                    }
                    
                    // The contains check keeps an occurrence listed once even when it matches
                    // several occurrences of the other entry.
                    if(checkEquals && !nodesOnThisEntryDuplicatedOnOther.contains(thisNodeToTest))
                    {
                        nodesOnThisEntryDuplicatedOnOther.add(thisNodeToTest);
                    }                        
                }
            }

            if(nodesOnThisEntryDuplicatedOnOther.size() > 0)
            {
                for(int l = 0; l < nodesOnThisEntryDuplicatedOnOther.size(); l++)
                {
                    foundBetterMatch = true;
                    errors.addValidationError(new ValidationError(m_ctx, 
                        NodeValidationErrEnum.UNIQUENESS_ENUM, 
                        (EntryNode)nodesOnThisEntryDuplicatedOnOther.get(l), 
                        m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_UNIQUENESS)));
                }
            }
            
        }
        return foundBetterMatch;
    }
    
    
    /**
     * Turns a stored value into the text used in SQL conditions: null, missing, unset and
     * null-override markers give null, meaning no condition is built. Dates become their
     * milliseconds since the epoch, so the epoch itself gives "0"; every other value uses
     * toString.
     */
    private String getStringValue(Object pathValue)
    {
        if (null == pathValue 
            || pathValue instanceof SerializedTreeMissingObject || pathValue instanceof UnsetObject 
            || pathValue instanceof NullOverrideObject)
        {
            return null;
        }
        return pathValue instanceof Date 
            ? ((Date) pathValue).getTime() + "" 
            : pathValue.toString();
    }
    
    /**
     * Returns (item id, node id) rows for items in the current container version that share a
     * unique attribute value or the primary key with this entry, or null when neither condition
     * can be built. The unique-key part comes from SQLCommonConst and the primary key part is
     * joined to it with UNION; building the unique-key part also fills the in-entry duplicate
     * state read by isValid.
     */
    private int[][] getByUniqueKeysVersionItem() throws AustinException
    {
        StringBuffer queryStr = new StringBuffer(1000);
        String uniqueKeys = getUniqueKeysQueryString("ita", SessionBeanEnum.CTG_ENUM);  
        
        if(null !=  uniqueKeys)
        {
            queryStr.append(SQLCommonConst.getUnqKeysQueryStrItem(m_ctx.getCompanyId(), m_container.getId(), m_container.getVersionId(), uniqueKeys));
        }
        
        String searchValue = getStringValue(m_primaryKeyValue);
        if (null != searchValue)
        {
            // The same condition builder as the category branch, without wildcards, so only an
            // equal primary key matches.
            String sqlForCondition = AbstractSearchCriteria.getSQLForCondition(9, searchValue, false, false);        
            int primaryKeyNodeId = m_primaryKeyNodeId;
            // The version bounds select rows that are live at the container's version: created at
            // or before it and replaced at or after it.
            queryStr.append(
                (uniqueKeys != null ? "\n UNION " : "")
                + "\n select itm_id, " + primaryKeyNodeId 
                + "\n   from tctg_itm_item " 
                + "\n  where itm_company_id = " + m_ctx.getCompanyId()
                + "\n    and itm_container_id = " + m_container.getId()
                + "\n    and itm_version_id <= " + m_container.getVersionId()
                + "\n    and itm_next_version_id >= " + m_container.getVersionId()
                + "\n    and itm_primary_key " + sqlForCondition);
        }
        
        // Returning before the query avoids executing an empty SQL string.
        if(null == uniqueKeys && null == searchValue)
        {
            return null;
        }
        IQuery query = m_ctx.getDBContext().newQuery(queryStr.toString());        
        return (int[][]) query.execute(Int2DProcessor.inst());        
    }
    
    
    /**
     * Same as the item lookup but against the category tables, returning (category id, node id)
     * rows or null when there is nothing to search.
     */
    private int[][] getByUniqueKeysVersionCategory() throws AustinException
    {        
        StringBuffer sQuery = new StringBuffer(1000);
        
        String uniqueKeys = getUniqueKeysQueryString("cab", SessionBeanEnum.CATTREE_ENUM);
                
        if(null != uniqueKeys)
        {
            // Uses the category attribute table's unique-key query, matching the cab alias passed
            // to getUniqueKeysQueryString above.
            sQuery.append(SQLCommonConst.getUnqKeysQueryStrCategory(m_ctx.getCompanyId(), m_container.getId(), m_container.getVersionId(), uniqueKeys));
        }
                
        String sSearchValue = getStringValue(m_primaryKeyValue);
        if (null != sSearchValue)
        {
            String sSqlForCondition = AbstractSearchCriteria.getSQLForCondition(9, sSearchValue, false, false);        
            int primaryKeyNodeId = m_primaryKeyNodeId;
            sQuery.append(
                (uniqueKeys != null ? "\n UNION " : "")
                + "\n select cat_id, " + primaryKeyNodeId 
                + "\n   from tctg_cat_category " 
                + "\n  where cat_company_id = " + m_ctx.getCompanyId()
                + "\n    and cat_container_id = " + m_container.getId()
                + "\n    and cat_version_id <= " + m_container.getVersionId()
                + "\n    and cat_next_version_id >= " + m_container.getVersionId()
                + "\n    and cat_primary_key " + sSqlForCondition);
        }
        
        if(null == uniqueKeys && null == sSearchValue)
        {
            return null;
        }
        
        IQuery query = m_ctx.getDBContext().newQuery(sQuery.toString());        
        return (int[][]) query.execute(Int2DProcessor.inst());        
    }
    
    /**
     * Builds the OR-joined list of (column = value AND alias_node_id = id) terms for the unique
     * leaves to check, or returns null when no term was added. The whole entry tree is walked
     * first in all cases, because that walk records the in-entry duplicates even when only changed
     * nodes become query terms.
     */
    private String getUniqueKeysQueryString(String attributeTableSyn, SessionBeanEnum containerType) 
        throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        
        ArrayList unique_nodes = new ArrayList();        
        
        getUniqueNodes(m_entry.getMasterNode(), unique_nodes);        
        
        int num_added = 0;
        
        Iterator it = null;
        if (m_changedEntryNodes != null)
        {
            it = m_changedEntryNodes.iterator();
        }
        else
        {
            it = unique_nodes.iterator();
        }

        // Only nodes with location category id -1, a unique flag and a known basic type become
        // terms; others are skipped silently.
        while (it.hasNext())
        {
            EntryNode entryNode = (EntryNode)it.next();

            if (entryNode.getLocationCategoryId() == -1 
                && entryNode.getNode().isUnique())
            {
                INode node = entryNode.getNode();
                BasicTypeEnum type = node.getBasicType();
                if (null != type)
                {
                    num_added = validateUniquenessOfEntryNode(entryNode, attributeTableSyn, containerType, sb, num_added);
                }
            }
        }
        // Example: two qualifying leaves give one term with a leading blank and a second starting
        // with a line break and OR; no leaves give null.
        return (num_added > 0) ? sb.toString(): null;
    }
    

    
    /**
     * Appends one query term per leaf under entryNode to sb and returns the updated term count,
     * recursing through multi-occurrence and directory nodes. A leaf whose value is missing, or
     * whose type has no db type, adds nothing, so the count passed back may be unchanged.
     */
    private int validateUniquenessOfEntryNode(EntryNode entryNode, String attributeTableSyn, SessionBeanEnum containerType, StringBuffer sb, int num_added)
    {
        
        ArrayList children = entryNode.getChildrenIncludingMultiOccurrenceListedOut();
        
        // Repeating nodes and groups with children are expanded so each occurrence gets its own
        // term.
        if(entryNode.isMultiDir() || !entryNode.isValue() && children != null)
        {
            // recurse
            for (int i = 0; i < children.size(); i++)
            {
                num_added = validateUniquenessOfEntryNode((EntryNode)children.get(i), attributeTableSyn, containerType, sb, num_added);
            }
            return num_added;
        }
            
        INode node =  entryNode.getNode();
        BasicTypeEnum type = node.getBasicType();
        DbTypeEnum db = DBTypeUtility.getDbTypeForBasicType(type);
        Object value = entryNode.getValue();
        
        String strValue = getStringValue(value);
        
        if (null != db && null != strValue)
        {
            String valStringRepresentation;
            
            // Doubles are formatted without an exponent because Double.toString writes ten million
            // as 1.0E7, which would not match the stored column text.
            if (value instanceof Double)
            {                    
                // use a format without exponent for Double values used in queries
                IDateContext dc = m_ctx.getDateContext();
                NumberFormat nf = dc.getNumberFormatDoubleNoScientific();
                Double d = (Double)value;
                String tmp = nf.format(d);
                valStringRepresentation = DBTypeUtility.stringToColumnExact(db, tmp);                
            }
            else if (value instanceof Date)
            {
                IDateContext d_ctx = m_ctx.getDateContext();
                // Dates are normalised by the date context before conversion so the compared value
                // has the same form the database holds.
                Date normalDate = d_ctx.dbNormalizeDate((Date)value);
                valStringRepresentation = DBTypeUtility.convertObjectToPKStringForDB(normalDate, type);
            }
            else
            {
                valStringRepresentation = DBTypeUtility.stringToColumnExact(db, value.toString());
            }
            
            // The post-increment puts no OR before the first term and OR before every later one,
            // and the node id condition keeps a value from matching another node's column entry.
            sb.append(
                ((num_added++ == 0 ) ? "   " : "\n OR") + " ( " +  
                DBTypeUtility.getColumnNameForType(containerType, db) + " = " + valStringRepresentation + " AND " + attributeTableSyn + "_node_id = " + node.getId() + " ) ");
        }

        
        return num_added;
    }
    
    
    
    /**
     * Compares a leaf with the unique leaves already collected that share its path, and marks both
     * nodes as violating when their values match. Because getUniqueNodes calls this before adding
     * the leaf, each leaf is compared only with earlier occurrences, so every duplicate pair is
     * found once. Example: occurrences "A","B","A" make the third match the first, and both are
     * listed.
     */
    private void addToUniquenessViolatingNodes(EntryNode entryNode, List uniqueNodes) throws AustinException
    {
        if(null != entryNode)
        {
            INode node = entryNode.getNode();
            BasicTypeEnum type = node.getBasicType();
            
            // only multi-occurrence nodes are compared against the other occurrences of this entry
            if(null == type || node.getMaxOccurrence() <= 1)
            {
                return;
            }
            
            Object value = entryNode.getValue();
            for(int j = 0; j < uniqueNodes.size(); j++)
            {
                EntryNode existingEntryNode = (EntryNode)uniqueNodes.get(j);
                // The path test limits comparison to occurrences of the same node.
                if(null != existingEntryNode 
                    && node.getPath().equals((existingEntryNode.getNode()).getPath()))
                {
                    INode existingNode = existingEntryNode.getNode(); 
                    BasicTypeEnum existingType = existingNode.getBasicType();
                    Object existingValue = existingEntryNode.getValue();
                    
                    // A null value on this side, a primary key node or an unknown type never
                    // counts as a duplicate.
                    if (null != existingType && !existingNode.isPrimaryKey() && value != null &&
                         testForMatch(value, existingValue, existingType))
                    {
                        m_uniquenessViolated = true;
                        // The contains checks keep a node listed once even when it duplicates
                        // several occurrences.
                        if(!m_uniquenessViolatingNodes.contains(entryNode))
                        {
                            m_uniquenessViolatingNodes.add(entryNode);
                        }
                        if(!m_uniquenessViolatingNodes.contains(existingEntryNode))
                        {
                            m_uniquenessViolatingNodes.add(existingEntryNode);
                        }
                    }                            
                }
            }
        }        
    }
    
    /**
     * Compares two values according to the basic type number: both null count as equal, one null
     * as unequal. Case 1 compares as doubles, so "1" and "1.0" are equal; case 2 parses integers,
     * which throws NumberFormatException on non-integer text; case 3 compares text after both
     * sides pass through the same line break normaliser. Every other type uses equals.
     */
    private boolean testForMatch(Object leftValue, Object rightValue, BasicTypeEnum type)
    {
        boolean checkEquals = false;

        if (leftValue == null || rightValue == null)
        {
            return (leftValue == rightValue);
        }
        switch(type.num)
        {
            case 1 :

                checkEquals = Double.valueOf(leftValue.toString()).doubleValue() == Double.valueOf(rightValue.toString()).doubleValue();
                break;
                 
            case 2 :

                checkEquals = Integer.parseInt(leftValue.toString()) == Integer.parseInt(rightValue.toString()); 
                break;
                 
            case 3 :

                checkEquals = StringUtils.normalizeCarriageReturnsAndLineFeeds(leftValue.toString()).equals(StringUtils.normalizeCarriageReturnsAndLineFeeds(rightValue.toString()));
                break;
                        
            default:
                // dates and all other types compare by equals
                checkEquals = leftValue.equals(rightValue);
                break;
        }
        return checkEquals;
    }
    
    /**
     * Walks the entry tree depth first, checking each leaf for duplicates inside the entry and
     * collecting the leaves whose node is unique into uniqueNodes.
     */
    private void getUniqueNodes(EntryNode entryNode, List uniqueNodes) throws AustinException
    {
        ArrayList children = entryNode.getChildrenIncludingMultiOccurrenceListedOut();
        
        // This is the negation of the recursion test in validateUniquenessOfEntryNode, so both
        // walks treat the same nodes as leaves.
        if( !entryNode.isMultiDir() && (entryNode.isValue() || children == null))
        {                    
            // Checking before adding means the leaf is compared only with earlier leaves, never
            // with itself.
            addToUniquenessViolatingNodes(entryNode, uniqueNodes);

            if(entryNode.getNode().isUnique())
            { 
                uniqueNodes.add(entryNode);
            } 
        }
        else
        {
            // recurse
            int size = children.size();
            // Children are visited in list order, which fixes the order duplicates are found and
            // reported in.
            for(int i = 0; i < size; i++)
            {
                getUniqueNodes((EntryNode)children.get(i), uniqueNodes);
            }
        }
    }
}
