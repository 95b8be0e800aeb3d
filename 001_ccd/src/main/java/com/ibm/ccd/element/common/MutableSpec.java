/*
 * Edits a spec in memory and writes it to the database as versioned rows. Callers build the node
 * tree through getRootNode, newNode, addSubNode and removeNode, set spec attributes, and then call
 * toDB, which flushes caches, validates, renumbers node order and then inserts, updates or
 * deletes. An update marks the rows of the previous version as ended and inserts the whole spec
 * again as a new version; for a sub-spec it then loads and rewrites each master spec that maps its
 * nodes. Removed node ids in m_nodesToDelete, the master spec cache and the node mapping cache are
 * shared between removal, update and insertion, so their contents depend on calls happening in
 * that order.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.CommonAttributesEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectIterator;
import com.ibm.ccd.common.gendb.GenCtgNoaNodeAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgNodNodeTable;
import com.ibm.ccd.common.gendb.GenCtgNohNodeHierarchy;
import com.ibm.ccd.common.gendb.GenCtgNohNodeHierarchyTable;
import com.ibm.ccd.common.gendb.GenCtgNomNodeMapping;
import com.ibm.ccd.common.gendb.GenCtgNomNodeMappingTable;
import com.ibm.ccd.common.gendb.GenCtgSpaSpecAttributes;
import com.ibm.ccd.common.gendb.GenCtgSpaSpecAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.generation.GenerateExportScript;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.locale.AustinMessage;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Node removals, master specs and node mappings are kept as instance state between the edit calls
 * and the following toDB call, so one instance should carry a whole edit-and-save cycle.
 */
public class MutableSpec extends Spec implements IMutableSpec
{
    /**
     * Ids of already stored nodes removed from a sub-spec, or removed shared nodes; stays null
     * until the first such removal, and null is read as "nothing deleted" by isNodeDeleted.
     */
    private FastIntHashSet m_nodesToDelete;
    /**
     * Master specs keyed by spec id, loaded at most once per update by
     * getMasterSpecForMasterSpecId; each is written with toDB(2) and the map is cleared
     * afterwards.
     */
    private FastIntObjectHashMap m_masterSpecs;
    /**
     * Node mapping rows keyed by master spec node id, filled while the old version is closed for a
     * non-sub-spec, read through getNodeMapForNode and cleared at the end of update.
     */
    private FastIntObjectHashMap m_nodeMapping;
    /**
     * Chooses TrigoXSDNode instead of MutableNode in newNode and createNode; because the root is
     * built through createNode, the value at the first getRootNode call decides the root's class.
     */
    private boolean m_IsXSDImportSpec = false;
    
    private static Logger logger = Logger.getLogger(MutableSpec.class.getName());

    protected AustinContext m_ctx;

    public MutableSpec(AustinContext ctx)
    {
        // Id -1 and a null attribute map mark a spec not yet stored; insertNewVersionOfSpec treats
        // an id of 0 or less as new and allocates one from the sequence.
        this(ctx, -1, -1, "", -1, null, -1);
    }

    /**
     * Lazily creates the root node on first access.
     */
    public INode getRootNode()
    {
    	// The root is built once, named after the spec, with min and max occurrence both "1", and
    	// registered through _addNode before m_rootNode is returned.
    	if (m_rootNode == null)
        {
    		HashMap attributes = new HashMap();
            attributes.put(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
            attributes.put(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
    		Node root = createNode(-1, getName(), NodeTypeEnum.ROOTNODE_ENUM.db, attributes, this.getSpecId());
    		_addNode(root);
        }
    	return m_rootNode;
    }
    
    public boolean isLocalized()
    {
    	// Clearing the cached flag makes the superclass work the answer out again, since the
    	// setters here can change the localization attributes at any time.
    	m_cachedLocalized = null;
    	return super.isLocalized();
    }
    
    public boolean isLocalizeable()
    {
    	// Cleared for the same reason as in isLocalized: edits made through this class must not be
    	// hidden by an earlier cached result.
    	m_cachedLocalizeable = null;
    	return super.isLocalizeable();
    }
        
    public MutableSpec(AustinContext ctx, int id, int cmpId, String name, int cache_version, HashMap attributeValueByAttributeNames, int maxVer)
    {
        // m_nodesToDelete is left null here and is created only by the first removal that needs
        // it.
        super(id, cmpId, name, cache_version, attributeValueByAttributeNames, maxVer);
        m_masterSpecs = new FastIntObjectHashMap();
        m_nodeMapping = new FastIntObjectHashMap();
        m_ctx = ctx;
    }

    public void setId(int id)
    {
        m_dbSpec.setId(id);
    }

    public void setName(String name)
    {
    	// Names failing StringUtils.checkValidChars are rejected with an exception whose message
    	// also lists the characters that are not allowed.
    	if (!StringUtils.checkValidChars(name))
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, 
            		new String[]{ "spec [" + name + "]", "[]{}:\\\\/\"'#@<>,*|" }));
        }
        m_dbSpec.setName(name);
    }
    
    public void setType(String name)
    {
    	ArrayList values = new ArrayList();
    	values.add(name);
    	// Any earlier TYPE values are replaced by a single-element list.
    	getHmAttributeValuesByAttributeNames().put("TYPE", values);
    }

    public void setCompanyId(int companyId)
    {
    	m_dbSpec.setCompanyId(companyId);
    }

    public void setLastModificationVersionId(int versionId)
    {
        m_lastModificationVersionId = versionId;
    }

    /**
     * check validity of the current spec ... 
     * 
     * @return validate message
     * 
     */ 
    public AustinMessage validate()
    {
        // Primary and lookup specs must have a primary key whose first value names an existing
        // node exactly one level below the root; a path that names no node throws instead of
        // returning a message, while the other failures return a localized message.
        if(SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(getType()) || SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType()))
        {
        	// Only the first PRIMARY_KEY value is checked; an absent or empty list returns the
        	// primary key error.
        	ArrayList primaryKeys = (ArrayList) getHmAttributeValuesByAttributeNames().get(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
        	if(primaryKeys == null || primaryKeys.size() < 1)
	        {
	            return m_ctx.getLocaleContext().getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR);
	        }
	        String pk = (String) primaryKeys.get(0);
	        if (getINode(pk) == null)
            {
                throw new AustinException("No attribute found in spec for primary key specified [" +  pk + "].\n" +
                        "Make sure to include the name of the spec in the primary keys' node path.");
            }
	        else if(pk.lastIndexOf('/') != pk.indexOf('/'))
	        {
	            return m_ctx.getLocaleContext().getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR);
	        }
	        // basic type codes DATE and IMAGE are not allowed as primary key
	        else if(BasicTypeEnum.getEnumFromDbName(getINode(pk).getAttributeValue("TYPE")).num == BasicTypeEnum.DATE)
	        {
	            return m_ctx.getLocaleContext().getMessage(ResourceList.SPEC_INFO_INVALID_PRIMARY_KEY_TYPE_ERROR);
	        }
	        else if(BasicTypeEnum.getEnumFromDbName(getINode(pk).getAttributeValue("TYPE")).num == BasicTypeEnum.IMAGE)
	        {
	            return m_ctx.getLocaleContext().getMessage(ResourceList.SPEC_INFO_INVALID_PRIMARY_KEY_TYPE_ERROR);
	        }
        }
        
        // lookup specs need at least two nodes below the root, other specs at least one
        if(SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType()))
        {
            // Lookup specs need two children below the root, every other spec type at least one;
            // these checks run after the primary key checks.
            if(getRootNode().getChildren().length < 2)
            {
                return m_ctx.getLocaleContext().getMessage(ResourceList.SPEC_INFO_LKP_ERROR);
            }
        }
        else if(getRootNode().getChildren().length < 1)
        {
            return m_ctx.getLocaleContext().getMessage(ResourceList.SPEC_INFO_NODE_REQUIRED);
        }
        
        // Node checks run only after the spec-level checks pass, and the first failing node's
        // message is returned.
        return _validate(getRootNode());
    }

    protected AustinMessage _validate(INode par)
    {
        // Walks the tree depth first, checking each child before its own descendants, and stops at
        // the first non-null message; null means the whole subtree is valid.
        INode[] children = par.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            IMutableNode child = (IMutableNode) children[i];
            AustinMessage ret = child.validate();
            if (ret != null)
            {
                return ret;
            }
            ret = _validate(child);
            if (ret != null)
            {
                return ret;
            }
        }
        return null;
    }

    public boolean setAttrValueUsingPathAttr(String pathattr, String value)
    {
        // The argument has the form path@attribute, optionally with a +suffix: "Spec/name@TYPE+1"
        // sets attribute TYPE on node "Spec/name", and an argument without '@' changes nothing and
        // returns false.
        int sep = pathattr.indexOf('@');
        if (sep == -1)
        {
            return false;
        }
        String path = pathattr.substring(0, sep);
        String attr_name = pathattr.substring(sep + 1, pathattr.length());
        // A missing node is created through newNode, so its parent path must already exist or
        // newNode throws.
        IMutableNode node = (IMutableNode) getINode(path);
        if (node == null)
        {
            node = newNode(path);
        }
        sep = attr_name.indexOf('+');
        if (sep != -1)
        {
            // Everything from the first '+' on is dropped, so "TYPE+1" and "TYPE+2" both add to
            // TYPE.
            attr_name = attr_name.substring(0, sep);
        }
        // The value is added to the node's values, not put in place of them.
        node.addToAttributeValues(attr_name, value);
        return true;
    }

    public IMutableNode newNode(String path)
    {
        // if root node is not yet built
        getRootNode();

        // For "Spec/a/b" the last slash is at 6, giving parent "Spec/a" and child "b"; a path with
        // no slash, or whose only slash is at 0, gets an empty parent path.
        int index = (path.lastIndexOf("/") > 0) ? path.lastIndexOf("/") : 0;
        String parentPath = path.substring(0, index);
        IMutableNode parentNode = (IMutableNode) getINode(parentPath);
        if (parentNode == null)
        {
            // Nodes can only be added top-down: each parent must be created before its children.
            throw new AustinException("Attempt to add spec node with path " + path + " where parent node at path " + parentPath + " does not yet exist.");
        }
        
        String childName;
        index = path.lastIndexOf("/");
        if (index == -1)
        {
            childName = path;
        }
        else
        {
            childName = path.substring(index + 1);
        }
        // The node class follows the XSD import flag, as in createNode.
        IMutableNode newNode = (m_IsXSDImportSpec) ? (IMutableNode)new TrigoXSDNode(m_ctx, this) : (IMutableNode)new MutableNode(m_ctx);
        // The child is attached to its parent before it is named and registered.
        parentNode.addChild(newNode);
        newNode.setName(childName);
        // Give the node an ID so we can store it in our cache:
        newNode.setId(-1);
        newNode.setOwningSpecId(getSpecId());

        newNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        // MAX_VALUE puts the new node after its siblings until checkOrdering renumbers the whole
        // tree in toDB.
        newNode.setOrder(Integer.MAX_VALUE);

        // A rejected registration makes newNode return null, so callers must check for it.
        boolean added = addNode(newNode);
        if (!added)
        {
        	return null;
        }
        return newNode;
    }

    /**
     * Copies a node from another spec into this one as a read-only attribute node that keeps the
     * source's owning spec id and relative path.
     */
    public IMutableNode addSubNode(IMutableNode node) throws AustinException
    {
        // Error out if this spec doesn't have the node's locale:
        if (node.isLocaleNode() && !getLocales(m_ctx).contains(node.getLocale()))
        {
            throw new AustinException("Spec [" + getName() + "] does not have locale [" + node.getLocale().getDisplayName(m_ctx.getLocaleContext().getLocale()) + "]");
        }
        
        MutableNode newNode = new MutableNode(m_ctx, -1, node.getRelativePath(), NodeTypeEnum.ATTRIBUTE_ENUM.db, null, node.getOwningSpecId());
        newNode.setEditable(false);

        //need to add by-val copy of all attributes & values!
        HashMap attrCopy = new HashMap(8);
        // Every attribute gets a fresh HashSet of its values, so later changes to the source
        // node's value collections do not reach the copy; duplicate values collapse and the value
        // order is not kept.
        for (Iterator attrNames = node.getAttributes().keySet().iterator(); attrNames.hasNext();)
        {
            String sAttribName = (String)attrNames.next();
            Collection attribValues = node.getAttributeValues(sAttribName);
            Set copy = new HashSet();
            for (Iterator valueIter = attribValues.iterator(); valueIter.hasNext();)
            {
                copy.add(valueIter.next());
            }
            attrCopy.put(sAttribName, copy);
        }
        newNode.setAttributes(attrCopy);
        newNode.setOrder(Integer.MAX_VALUE);

        boolean added = addNode(newNode);
        if (!added)
        {
            logger.error("Failed to add subnode [" + node.getPath() + "]");
        	return null;
        }
        return newNode;
    }

    /**
     * Only primary and lookup specs take a primary key, and the path must be a key of the
     * full-path node map.
     */
    public void setPrimaryKeyAttributePath(String path)
    {
        if (!SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(getType()) && 
                !SpecTypeEnum.LKP_SPEC_ENUM.db.equals(getType()))
        {
            throw new AustinException("Tried to set primary key attribute but spec is not a " +
                    "primary spec or a lookup spec.");
        }
        INode pkNode = (INode)m_hmNodeObjectByNodeFullPath.get(path);
        if (pkNode == null)
        {
            throw new AustinException("Tried to set nonexistent node " + path + " to primary key.");
        }
        else if (pkNode.getOwningSpecId() != getId() && 
                (!"1".equals(pkNode.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db)) ||
                        !"1".equals(pkNode.getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db))))
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.SPEC_INFO_ADD_SUBSPEC_ERROR).toString());
        }
        
        // The key is stored as a path here; processPathToNodeMapEntry puts the node id in its
        // place when the nodes are written.
        setAttributeValue(CommonAttributesEnum.PRIMARY_KEY_ENUM.db, path);
    }

    public void deleteAttribute(String attr_name)
    {
    	getHmAttributeValuesByAttributeNames().remove(attr_name);
    }

    /**
     * replace the existing values of an attribute by the specified value
     * 
     * @param attr_name
     *            name of the attribute to change
     * @param attr_value
     *            new value
     */
    public void setAttributeValue(String attr_name, String attr_value)
    {
    	// Replaces all existing values with a one-element list; unlike setAttributeValues, setting
    	// the locale attribute this way does not propagate locale information to the nodes.
    	ArrayList values = new ArrayList();
    	values.add(attr_value);
    	getHmAttributeValuesByAttributeNames().put(attr_name, values);
    }

    public void setAttributeValues(String attr_name, ArrayList attr_values)
    {
        // The caller's list object itself is stored, so later changes the caller makes to it
        // change the spec attribute too.
        getHmAttributeValuesByAttributeNames().put(attr_name, attr_values);
        if (SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(attr_name))
        {
        	// Propagate locale usage information to specification nodes.
        	propagateLocalizationInfo();
        }
    }

    /**
     * add a value in the list of values for the specified attribute
     * 
     * @param attr_name
     *            name of the attribute to change
     * @param attr_value
     *            value to add
     */
    public void addToAttributeValues(String attr_name, String attr_value)
    {
        // An existing value is ignored, so adding the same locale twice neither duplicates it nor
        // propagates again.
        ArrayList values = (ArrayList) getHmAttributeValuesByAttributeNames().get(attr_name);
        if (values == null)
            values = new ArrayList();
        if (!values.contains(attr_value))
        {
            values.add(attr_value);
        	getHmAttributeValuesByAttributeNames().put(attr_name, values);
            if (SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(attr_name))
            {
            	// Propagate locale usage information to specification nodes.
            	propagateLocalizationInfo();
            }
        }
    }
    
    public void setLocales(ArrayList locales)
    {
    	// Locales are turned into their stored string form and replace the previous locale list
    	// before the nodes are updated.
    	ArrayList attr_values = LocaleUtils.getStringArrayListForLocales(locales);

    	getHmAttributeValuesByAttributeNames().put(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db, attr_values);
        
    	// Propagate locale usage information to specification nodes.
    	propagateLocalizationInfo();
    }

    /**
     * Write to Database, call specific database insertion, update or deletion
     * 
     * @param action
     *            0 for insertion, 2 for update, 1 for deletion
     * @return number of updated or inserted row
     */
    public int toDB(int action)
    {
    	// Action 0 inserts, 2 updates and 1 deletes; any other value still flushes the caches and
    	// renumbers the nodes, then returns -1 without writing.
    	Assertion.failIfNot(null != this.getSpecType(), "Spec type not specified for spec [" + getName() + "]");
        
        // Update the latest version cache for this spec:
        SpecLoader.getInstance().forceFlushLatestVersionCacheForSpec(getId());
        
        // Flush any shortterm cache
        m_ctx.getSessionContext().flushShortTermCacheByType(getCompanyId() + "_" + getName());
        // Session and short-term cache entries for this spec are dropped before any write so later
        // reads load the new state.
        m_ctx.getSessionContext().flushSessionCacheByType("Spec::" + getId());
        
        // remove from CurrentCachedSpecs
        Map currentCache = (Map)m_ctx.getSessionContext().getFromShortTermCache("CurrentCachedSpecs");
        if (currentCache != null)
        {
        	currentCache.remove(getId() + "");
        }

        // flush catalog caches depending on the spec type
        if (getSpecType() == SpecTypeEnum.SECONDARY_SPEC_ENUM)
        {
            // Catalog caches holding secondary attribute nodes are dropped for secondary specs,
            // and the category spec cache also on delete.
            m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getSecondaryAttributeStandAloneNodes::");
            m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getCategorySecondaryAttributes::");
            m_ctx.getSessionContext().flushSessionCacheByType("CategoryTree::getSecondaryAttributeStandAloneNodes::");
            if (action == 1)
            {
                m_ctx.getSessionContext().flushShortTermCacheByType("Catalog::getCategorySpecs::");
            }
        }
        else if (getSpecType() == SpecTypeEnum.PRIMARY_SPEC_ENUM)
        {
            m_ctx.getSessionContext().flushShortTermCacheByType("Catalog::getCategoryTreeSpecificAttributes::");
        }
    	String delimiter = "/";
    	int current_version = getCurrentVersion();
    	// Deletion skips validation, so a spec that fails validate can still be deleted.
    	if(action != 1)
		{
	    	// test to see if it does not fail some validation
	        AustinMessage validateResult = validate();
	        if (validateResult != null)
	        {
	            throw new AustinException(validateResult.toString());
	        }
		}
    	// The order counter restarts at 0 before the tree is numbered, so the stored orders always
    	// run from 0 with no gaps.
    	_order=0;
        checkOrdering((MutableNode) getRootNode());

        // Insert and update first create or empty the default core attribute group and store its
        // id as a spec attribute, so that id is written with the other spec attributes; the group
        // is filled at the end of insertNewVersionOfSpec.
        if (action == 0)
        {
            // add the default core attribute collection
            buildEmptyDefaultAttrGroup();
            // spec in memory is not in database
            return insertNewVersionOfSpec(current_version, delimiter);
        }
        else if (action == 2)
        {
            // add the default core attribute collection
            buildEmptyDefaultAttrGroup();
        	return update(current_version, delimiter);
        }
        else if (action == 1)
        {
        	int resUpd = -1;
        	// delete returns 0 while the spec is still referenced, and the default group is looked
        	// up again only when rows were actually removed.
        	resUpd = delete(current_version, delimiter);
            // remove the default core attribute collection if any
            if(resUpd > 0)
            {
                deleteDefaultAttrGroup();
            }
            return resUpd;
        }
        return -1;
    }

    /**
     * Creates (if needed) an empty attribute group, the default core attribute group,
     * or clears the existing one
     * @return the AttrGroup
     */
    private IAttrGroup buildEmptyDefaultAttrGroup()
    {
    	IAttrGroup attrGroup = null;
    	
        // Only primary and lookup specs own a default group, named by formatting the
        // SPEC_INFO_GENERATED_GROUP_NAME message of the default locale with the spec name; other
        // spec types get null.
        if(SpecTypeEnum.PRIMARY_SPEC_ENUM == getSpecType() || SpecTypeEnum.LKP_SPEC_ENUM == getSpecType())
        {
        	String [] args = { getName() };
        	Locale defaultLocale = LocaleContext.getDefaultLocale();
    		String groupNamePattern = m_ctx.getLocaleContext().getMessageByNameAndLocale("SPEC_INFO_GENERATED_GROUP_NAME",
            		defaultLocale);
        	String generatedGroupName = MessageFormat.format(groupNamePattern, (Object[]) args);
    		attrGroup = new AttrGroupDataGatherer(m_ctx).getByName(generatedGroupName);
        	// An existing group with that name is emptied rather than recreated, so its id stays
        	// the same across updates.
        	if (null == attrGroup)
            {
    			attrGroup = new AttrGroup(getCompanyId(), generatedGroupName, AttributeGroupTypeEnum.GENERAL_ENUM, generatedGroupName);
        		attrGroup.save(m_ctx);
            } else {
            	new AttrGroupDataGatherer(m_ctx).clear(attrGroup.getId());
            }
        	// The group id is set on the spec in memory; it reaches the database only when the
        	// spec attributes are inserted afterwards.
        	setAttributeValue(SpecAttributeEnum.DEFAULT_CORE_GROUP_ENUM.db, attrGroup.getId() + "");
        }
        
        return attrGroup;
    }

    /**
     * Deletes the default core attribute group
     */
    private void deleteDefaultAttrGroup()
    {
        // Looks up the group by the same generated name; a group that cannot be deleted because it
        // is still in use raises an exception.
        if(SpecTypeEnum.PRIMARY_SPEC_ENUM == getSpecType() || SpecTypeEnum.LKP_SPEC_ENUM == getSpecType())
        {
        	String [] args = { getName() };
        	Locale defaultLocale = LocaleContext.getDefaultLocale();
    		String groupNamePattern = m_ctx.getLocaleContext().getMessageByNameAndLocale("SPEC_INFO_GENERATED_GROUP_NAME",
            		defaultLocale);
        	String generatedGroupName = MessageFormat.format(groupNamePattern, (Object[]) args);
    		
    		IAttrGroup attrGroup = new AttrGroupDataGatherer(m_ctx).getByName(generatedGroupName);
    		
        	if (attrGroup != null) // shouldn't be null
        	{
        		boolean success = new AttrGroupDataGatherer(m_ctx).delete(attrGroup.getId());
        		if (!success)
                {
        			throw new AustinException("Default Core Attribute Collection still in use");
                }
        	}
        }
    }
    
    /**
     * Creates, if needed, the basic default attribute group associated with a spec
     * and stores all required nodes
     */
    private void populateDefaultAttrGroup()
    {
    	// Runs buildEmptyDefaultAttrGroup again, so the group is emptied before it is refilled and
    	// stale members are dropped.
    	IAttrGroup attrGroup = buildEmptyDefaultAttrGroup();
  
    	if( null != attrGroup)
        {
    	
	        // Primary specs add their required nodes, including groupings whose min and max
	        // occurrence are one; lookup specs register the whole spec as a dynamic member.
	        if(SpecTypeEnum.PRIMARY_SPEC_ENUM == getSpecType())
	        {
	        	new AttrGroupDataGatherer(m_ctx).addAll(attrGroup.getId(), getRequiredNodes(true));
	        } 
        	else if (SpecTypeEnum.LKP_SPEC_ENUM == getSpecType())
        	{
        		new AttrGroupDataGatherer(m_ctx).addDynamicSpec(attrGroup.getId(), getId(), true);
        	}
        }
    }
    
    /**
     * Inserts a new spec into the database including its nodes, nodes hierarchy,
     * its attributes (not on nodes) and an new version in Ctg_Version
     * 
     * @param current_version
     * @param delimiter
     * @return the number of updated rows
     */
    public int insertNewVersionOfSpec(int current_version, String delimiter)
    {
        int insertedUpdateRowCount = 0;
        // The id before any sequence allocation tells a first insert from a rewrite of an existing
        // spec.
        int original_id = getId();
        
        if (original_id <= 0)
        {
            // Only a new spec gets a sequence id and a row in the specification table; an existing
            // spec keeps its id and row and receives new version rows.
            int spec_id = GenCtgSpcSpecificationTable.getSequence(m_ctx);
            setId(spec_id);

	        // write the spec
	        insertedUpdateRowCount += GenCtgSpcSpecificationTable.insertAll(m_ctx, getSpecDBObject());
        }

        // write the nodes
        insertedUpdateRowCount += insertNodesAndNodeHierachy(getAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db));
        // write the spec attributes
        insertedUpdateRowCount += insertSpecAttributes(current_version);
        // The hierarchy is written after the nodes because node.toDB may give nodes new ids, and
        // the hierarchy rows refer to them; these rows are not added to the returned count.
        insertPathHierarchy(getRootNode(), current_version);
		
		// A first insert records the first-version entry, an existing spec a manual-modification
		// version.
		if (original_id < 0) // only if the spec is inserted for the first time
		{
		    // insert the new version
            m_ctx.getCatalogMgr().insertNewVersion(this, 
                    CtgVersionEnum.FIRST_VERSION_ENUM.db, 
                    CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx)).getId();

		} else {

            m_ctx.getCatalogMgr().insertNewVersion(this, CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, "Spec Changed");
		}

        // Script generation comes after the version and node rows are written; its failures are
        // logged and do not stop the insert.
        generateScripts();
        
        if (original_id < 0)
        {
            // An added or modified event is queued with a localized message naming the spec.
            Enqueue.enQueueSpecAdded(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_ADDED, new Object[]{ this.getName()}), 
                    this.getName(), this.getSpecType().db);
        }
        else
        {
            Enqueue.enQueueSpecModified(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_MODIFIED, new Object[]{ this.getName()}), 
                    this.getName(), this.getSpecType().db);
        }
        
        // need to populate the default core attribute collection
        populateDefaultAttrGroup();

        // The count covers the specification, node and spec attribute rows, not hierarchy, version
        // or group changes.
        return insertedUpdateRowCount;
    }

    private int insertSpecAttributes(int current_version)
    {
        // Each value of each attribute becomes one row valid from current_version to MAX_VERSION;
        // an attribute with two values gives two rows, and a null list gives none.
        int updatedRowCount = 0;
        for (Iterator i = getHmAttributeValuesByAttributeNames().keySet().iterator(); i.hasNext();)
        {
            String attr_name = (String) i.next();
            ArrayList spa_list = (ArrayList) getHmAttributeValuesByAttributeNames().get(attr_name);
            if (spa_list != null)
                for (int j = 0; j < spa_list.size(); j++)
                {
                    // Each value gets its own row, valid from the current version up to the
                    // open-ended MAX_VERSION.
                    GenCtgSpaSpecAttributes spa = new GenCtgSpaSpecAttributes(getCompanyId(), getId(), attr_name, (String) spa_list.get(j), Checks.checkOrder(null), current_version, Const.MAX_VERSION);
                    updatedRowCount += GenCtgSpaSpecAttributesTable.insert(m_ctx, spa);
                }
        }
        return updatedRowCount;
    }

    private int insertNodesAndNodeHierachy(String primary_key_path)
    {
        // Track nodes with scripts:
        StringBuffer nodeScriptPaths = new StringBuffer();
        // node.toDB appends the paths of nodes whose scripts are affected; an empty buffer means
        // the script cache is left alone.
        int insertedUpdateRowCount = processEachNodeInTurn(primary_key_path, nodeScriptPaths);

        if (nodeScriptPaths.length() > 0)
        {
	        // Force update of the cache version for scripts associated with nodes whose
	        // position / order has changed:
	        ScriptCache.getInstance().incrementScriptCacheVersion(m_ctx, nodeScriptPaths.toString(), false);
        }
        
        return insertedUpdateRowCount;
    }

    private int processEachNodeInTurn(String primary_key_path, StringBuffer nodeScriptPaths)
    {
        int insertedUpdateRowCount = 0;
        // Paths are sorted by depth and walked from the end, so the deepest nodes are written
        // first and the root last.
        HashMap pathMap = getPathMap();
        
        String [] pathSet = makeOrderedPathSet(pathMap);
        
        // deepest paths first
        for (int i=pathSet.length-1; i>=0; i--)
        {
        	// Find the primary key and make sure it has only one instance
        	boolean isPrimaryKey = primary_key_path != null && primary_key_path.equals(pathSet[i]);
       		// Write the node
       		MutableNode node = (MutableNode)pathMap.get(pathSet[i]);
       		insertedUpdateRowCount += processPathToNodeMapEntry(isPrimaryKey, nodeScriptPaths, node);
        	
        } // end for pathSet[i]
        
        return insertedUpdateRowCount;
    }

    /**
     * Depth is the number of "/"-separated parts: "Spec" is 1 and "Spec/a/b" is 3. Paths are
     * sorted by ascending depth, and paths of equal depth keep the map's iteration order.
     */
    private String[] makeOrderedPathSet(HashMap pathMap)
    {
        String [] pathSet;
        Collection pathMapKeySet = pathMap.keySet();
        StringArrayOrderedByInteger stringArrayOrderedByInteger = new StringArrayOrderedByInteger(pathMapKeySet.size());
        for (Iterator iter = pathMapKeySet.iterator(); iter.hasNext();)
        {
            String path = (String)iter.next();
            String [] pathElements = path.split("/");
            int numberOfPathElements = pathElements.length;
            stringArrayOrderedByInteger.addEntry(numberOfPathElements, path);
        }
        pathSet = stringArrayOrderedByInteger.getOrderedStringArray();
        
        return pathSet;
    }

    /**
     * Fixed-capacity insertion sort of strings by an integer key; the result is valid only once
     * exactly the given number of entries has been added.
     */
    private class StringArrayOrderedByInteger
    {
        private String    [] _stringToBeOrdered;
        private int       [] _ordinalNumber;
        private int _lastEntryUsed;
        
        public StringArrayOrderedByInteger(int sizeOfOrderedStringArray)
        {
            // initialize array
            _stringToBeOrdered    = new String[sizeOfOrderedStringArray];
            for ( int i=0; i<_stringToBeOrdered.length; i++)
            {
                _stringToBeOrdered[i]    = null;
            }
            _ordinalNumber  = new int   [sizeOfOrderedStringArray];
            for ( int i=0; i<_ordinalNumber.length; i++)
            {
                // Unused slots hold MAX_VALUE, so a search that runs past the used entries stops
                // at the first free slot.
                _ordinalNumber[i]    = Integer.MAX_VALUE;
            }
            _lastEntryUsed = -1;
        }
        private void populateEntry (int position, int ordinalNumber, String string)
        {
            _ordinalNumber[position]        = ordinalNumber;
            _stringToBeOrdered[position]    = string;
        }
        public boolean addEntry (int ordinalNumberToAdd, String stringToBeOrdered)
        {
            if (_lastEntryUsed >= _ordinalNumber.length)
            {
                logger.error ("OrderedArray - full (" + _ordinalNumber.length + ")");
                return false;
            }
            
            int i=0; // ordinal position corresponding to ordinalNumberToAdd
            // Skips every entry whose key is not larger, so equal keys keep arrival order: adding
            // depth 2 to [1,2,2,3] stops at index 3, moves the 3 to index 4 and stores the new
            // entry at index 3.
            for (; ordinalNumberToAdd >= _ordinalNumber[i] && i<= _lastEntryUsed; i++);
            if (i > _lastEntryUsed)
            {
                // if not found, put at current position
                populateEntry(i, ordinalNumberToAdd, stringToBeOrdered);
            } else {
                // found, so shift data and then put at current position
                for (int j=_lastEntryUsed; j>=i; j--)
                {
                    populateEntry(j+1, _ordinalNumber[j], _stringToBeOrdered[j]);
                }
                populateEntry(i, ordinalNumberToAdd, stringToBeOrdered);
            }
            _lastEntryUsed++;
            
            return true;
        }
        public String [] getOrderedStringArray()
        {
            String [] orderedStringArray;
            
            // The backing array itself is returned only when every slot was filled; otherwise an
            // error is logged and null is returned.
            if (_lastEntryUsed+1 == _ordinalNumber.length)
            {
                orderedStringArray  = _stringToBeOrdered;
            } else {
                logger.error("OrderedArray - only " + _lastEntryUsed + " of " + _ordinalNumber.length + "used!");
                orderedStringArray = null;
            }
            
            return orderedStringArray;
        }
    }

    private int processPathToNodeMapEntry(boolean isPrimaryKey, 
                                          StringBuffer nodeScriptPaths,
                                          MutableNode node)
    {
        int insertedUpdateRowCount = 0;

        // The primary key node is forced to min and max occurrence 1 before it is written, so it
        // has a single instance.
        if (isPrimaryKey)
        {
            node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
            node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        }
        // Nodes marked deleted are not written but are still cached by id below.
        if (isNodeDeleted(node.getId()))
        {
            logger.debug("Not adding deleted node " + node.getPath() + " to spec " + getId());
        }
        else {
            // Delegate so that the node can be smart about what it should store
            insertedUpdateRowCount += node.toDB(0, nodeScriptPaths);
        }

        // Add this node to the cache, indexed by its new id:
        m_hmNodeObjectByNodeId.put(node.getId(), node);
        // If this node is a primary key, then set the primary key to its node id,
        // rather than its node path:
        if (isPrimaryKey)
        {
            // From here on the spec's primary key holds the node id written as a string;
            // insertSpecAttributes runs later and stores this id.
            setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, node.getId() + "");
        }
        return insertedUpdateRowCount;
    }

    public void insertPathHierarchy(INode parent, int current_version)
    {
        // Writes one hierarchy row per parent and child pair, with the order from checkOrdering,
        // valid from current_version to MAX_VERSION.
        INode[] children = parent.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            logger.debug("Parent Id: " + parent.getId() + "Child Id: " + children[i].getId() + "Order : " + children[i].getOrder());
            // Children may have been marked as removed.  If so, don't bother making an NOH entry.
            if (Checks.isNodeIdValid(parent.getId()) && Checks.isNodeIdValid(children[i].getId()))
            {
                GenCtgNohNodeHierarchyTable.insert(m_ctx, new GenCtgNohNodeHierarchy(getCompanyId(), getSpecDBObject().getId(), parent.getId(), children[i].getId(), children[i].getOrder(), current_version, Const.MAX_VERSION));
            }
            // Recursion continues even when the row was skipped, so descendants of a child with an
            // invalid id are still visited.
            insertPathHierarchy(children[i], current_version);
        }
    }

    /**
     * Checks whether this spec is currently referenced anywhere.
     * 
     * @return true if the spec is in use
     */
    public boolean isUsed()
    {
        // Returns true at the first table that still references the spec and queries the remaining
        // ones only when needed.
        int resUpd = 0;
        int res = 0;
        
        // FEE
        res = QueryExec.getSpecUseCountInFee(m_ctx, getId());
        if (res > 0)
        {
            return true;
        }
        // SYN
        res = QueryExec.getSpecUseCountInSyn(m_ctx, getId());
        if (res > 0)
        {
            return true;
        }
        // CSM
        res = QueryExec.getSpecUseCountInCsm(m_ctx, getId());
        if (res > 0)
        {
            return true;
        }
        // CSA
        res = QueryExec.getSpecUseCountInCsa(m_ctx, CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, getId() +
                "");
        if (res > 0)
        {
            return true;
        }
        // CAA
        res = QueryExec.getSpecUseCountInCaa(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId() +
                "");
        if (res > 0)
        {
            return true;
        }
        // CTA
        res = QueryExec.getSpecUseCountInCta(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId() +
                "");
        if (res > 0)
        {
            return true;
        }
     
        // OBM
        res = QueryExec.getSpecUseCountInObm(m_ctx, getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db);
        if (res > 0)
        {
            return true;
        }
        
        // Sub-spec
        if (SpecTypeEnum.SUB_SPEC_ENUM.db.equals(getType())) 
        {
           // Sub-specs also count as used when a master spec still includes them in its current
           // version.
           res = QueryExec.getSubSpecUseCount(m_ctx, getId(), Const.MAX_VERSION);
            if (res > 0)
            {
                return true;
            }
        } 
        
        // default core attribute collection
        String [] args = { getName() };
        Locale defaultLocale = LocaleContext.getDefaultLocale();
		String groupNamePattern = m_ctx.getLocaleContext().getMessageByNameAndLocale("SPEC_INFO_GENERATED_GROUP_NAME",
        		defaultLocale);
    	String generatedGroupName = MessageFormat.format(groupNamePattern, (Object[]) args);
        
        // Use of the spec's default core attribute group is checked through the group id found
        // from its generated name.
        int attrGroupId = new AttrGroupDataGatherer(m_ctx).getIdByName(generatedGroupName);
        
        res = QueryExec.getSpecUseCountInAgn(m_ctx, getId(), attrGroupId);
        
        if (res > 0)
        {
            return true;
        }
        
        return false;
    }

    public int delete(int current_version, String delimiter)
    {
        // Any remaining reference makes the method return 0 and leaves the spec untouched; toDB
        // then skips removing the default group.
        if (QueryExec.getSpecUseCountInFee(m_ctx, getId()) > 0)
        {
            return 0;
        }
        if (QueryExec.getSpecUseCountInSyn(m_ctx, getId()) > 0)
        {
            return 0;
        }
        //CSM
        if (QueryExec.getSpecUseCountInCsm(m_ctx, getId()) > 0)
        {
            return 0;
        }
        //CSA
        if (QueryExec.getSpecUseCountInCsa(m_ctx, CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, getId() + "") > 0)
        {
            return 0;
        }
        //CAA
        if (QueryExec.getSpecUseCountInCaa(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId() +
                "") > 0)
        {
            return 0;
        }
        // CTA
        if (QueryExec.getSpecUseCountInCta(m_ctx, ContainerAttributeEnum.SPEC_ID_ENUM.db, getId() +
                "") > 0)
        {
            return 0;
        }
        // DOA
        if (QueryExec.getSpecUseCountInDoa(m_ctx, DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, getId() +
                "") > 0)
        {
            return 0;
        }
      
        //OBM
        if (QueryExec.getSpecUseCountInObm(m_ctx, getId(), SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db, getId(), SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db) > 0)
        {
            return 0;
        }
        // Sub-spec
        if (SpecTypeEnum.SUB_SPEC_ENUM.db.equals(getType())) 
        {
           if (QueryExec.getSubSpecUseCount(m_ctx, getId(), Const.MAX_VERSION) > 0)
            {
                return 0;
            }
        } 
    	
        // default core attribute collection
        int attrGroupId = getAttributeGroupId();
        int resUpd = 0;
        // The default group must also be unused before anything is removed.
        if (QueryExec.getSpecUseCountInAgn(m_ctx, getId(), attrGroupId) > 0)
        {
            return 0;
        }
        // The group is deleted before the spec rows; if that fails the method returns 0 and no
        // spec rows are deleted.
        boolean deleted = new AttrGroupDataGatherer(m_ctx).delete(attrGroupId);
        if (!deleted)
        {
        	return 0;
        }
        
        resUpd = deleteReferences();
        
        return resUpd;
    }

	/**
	 * Builds the same generated group name as buildEmptyDefaultAttrGroup and isUsed and resolves
	 * it to an id.
	 */
	private int getAttributeGroupId()
	{
		// default core attribute collection
        String [] args = { getName() };
        Locale defaultLocale = LocaleContext.getDefaultLocale();
		String groupNamePattern = m_ctx.getLocaleContext().getMessageByNameAndLocale("SPEC_INFO_GENERATED_GROUP_NAME",
        		defaultLocale);
    	String generatedGroupName = MessageFormat.format(groupNamePattern, (Object[]) args);
        
        int attrGroupId = new AttrGroupDataGatherer(m_ctx).getIdByName(generatedGroupName);
		return attrGroupId;
	}
    
	/**
     * Deletes the spec, its attributes, nodes, node hierarchy and node mappings,
     * then its generated scripts.
     */
	private int deleteReferences() 
	{
		// Sums the rows removed from the specification, spec attribute, node, node attribute,
		// hierarchy and node mapping tables, then removes the generated scripts.
		int resUpd = 0;
	        
		// Spec
        resUpd += GenCtgSpcSpecificationTable.delById(m_ctx, getId());
        
        // SPA
        resUpd += GenCtgSpaSpecAttributesTable.delBySpec(m_ctx, getCompanyId(), getId());

        // NOD
        resUpd += GenCtgNodNodeTable.delBySpec(m_ctx, getCompanyId(), getId());

        // NOA
        resUpd += GenCtgNoaNodeAttributesTable.delBySpec(m_ctx, getCompanyId(), getId());

        // NOH
        resUpd += GenCtgNohNodeHierarchyTable.delBySpec(m_ctx, getCompanyId(), getId());

        // NOM
        resUpd += GenCtgNomNodeMappingTable.deleteAllByMaster(m_ctx, getCompanyId(), getId());

        deleteScripts();
        return resUpd;
	}
	
    public int update(int current_version, String delimiter)
    {
        // if the spec is a sub-spec, its master spec must be updated at the same time
        // acquire the spec and try to update the master spec node accordingly
        boolean isSubSpec = getSpecType() == SpecTypeEnum.SUB_SPEC_ENUM;

        // Flush data from tables which are now invalid:
        int updatedRowsCount = updateDatabaseTablesForOldVersionOfSpec(current_version - 1, isSubSpec);

        // Insert the modified spec into the database:
        updatedRowsCount += insertNewVersionOfSpec(current_version, delimiter);

        // empty the nodeMapping cache for next time
        m_nodeMapping.clear();
        
        // also update the dynamic spec list in any dependent agns
        new AttrGroupDataGatherer(m_ctx).updateAllAttrGroupsForDynamicSpecNodes(getId(), current_version);

        // Master specs are rewritten only after this sub-spec's own rows and version are in place.
        if (isSubSpec) 
        {
        	updateAnyMasterSpecs();
        }
            
        m_ctx.getCtgViewMgr().cleanCacheForSpec(this);
			
        return updatedRowsCount;
    }

    private void updateAnyMasterSpecs()
    {
        // Master specs are changed in memory first, and only then are the removal marks dropped
        // and the masters written.
        acquireAndProcessMasterSpecs();

    	// node marked here are base specification spec node no longer relevant, ease leaks
    	m_nodesToDelete = null;
    	
    	// Each cached master is written with toDB(2), which runs a full update of that master,
    	// then the cache is emptied for the next update.
    	logger.debug("Committing " + m_masterSpecs.size() + " master specs to the DB");
		
        // commit the cached master specs
    	FastIntObjectIterator iter = m_masterSpecs.getIterator();
    	while(iter.hasNext())
    	{
    		// now write Base Spec to Database
    		((MutableSpec)iter.next()).toDB(2);
    	}
    	
    	// empty the Master Specs Cache
    	m_masterSpecs.clear();
    }

    /**
     * Updates nodes and spec attributes before inserting the new version of an existing spec
     * 
     * @param old_version
     * @param isSubSpec
     * @return int the number of rows updated
     */
    private int updateDatabaseTablesForOldVersionOfSpec(int old_version, boolean isSubSpec)
    {
        int updatedRowCount = 0;
        
        // SPA
        updatedRowCount += QueryExec.updateSpaNextVersion(m_ctx, old_version, getCompanyId(), getId(), Const.MAX_VERSION);

        // NOD
        updatedRowCount += QueryExec.updateNodNextVersion(m_ctx, old_version, getCompanyId(), getId(), Const.MAX_VERSION);

        // NOA
        updatedRowCount += QueryExec.updateNoaNextVersion(m_ctx, old_version, getCompanyId(), getId(), Const.MAX_VERSION);

        // NOH
        updatedRowCount += QueryExec.updateNohNextVersion(m_ctx, old_version, getCompanyId(), getId(), Const.MAX_VERSION);

        // Node mappings where this spec is the master are handled only when this spec is not a
        // sub-spec.
        if (isSubSpec == false)
        {
            updatedRowCount += processMasterSpecSubNodeEntries(old_version);
        }
        
        return updatedRowCount;
    }

	private int processMasterSpecSubNodeEntries(int old_version) 
	{
		int updatedRowCount = 0;
		
        // NOM
        GenCtgNomNodeMapping subNodeEntries[] = GenCtgNomNodeMappingTable.getByMasterSpecId(m_ctx, getId(), Const.MAX_VERSION);
        // Mappings whose master node was removed are left out of the cache, and the mapping rows
        // are ended at the old version only when any exist.
        if (subNodeEntries.length > 0)
        {
        	for (int i=0; i< subNodeEntries.length; i++)
        	{
                // skip those which have been deleted
        		if (!isNodeDeleted(subNodeEntries[i].getMasterSpecNodeId())) 
        		{
	        		m_nodeMapping.put(subNodeEntries[i].getMasterSpecNodeId(), subNodeEntries[i]);
        		}
        	}
            updatedRowCount += QueryExec.updateNomNextVersion(m_ctx, old_version, getCompanyId(), getId(), Const.MAX_VERSION);
        }
            
		return updatedRowCount;
	}

	private void acquireAndProcessMasterSpecs()
    {
        // For each mapping where this spec is the sub-spec, a removed sub-spec node removes the
        // mapped node from the master spec, and a kept grouping node passes its name on to the
        // mapped master node.
        GenCtgNomNodeMapping[] nodeMappings = GenCtgNomNodeMappingTable.getMasterSpecsForSpec(m_ctx, getId(), 
        		Const.MAX_VERSION);
        
        for (int i=0; i<nodeMappings.length; i++)
        {
            GenCtgNomNodeMapping nodeMapping = nodeMappings[i];
        	int subNodeId = nodeMapping.getSubSpecNodeId();
			int masterSpecId = nodeMapping.getMasterSpecId();
        	IMutableSpec masterSpec = getMasterSpecForMasterSpecId(masterSpecId);
        	boolean subSpecNodeDeleted = isNodeDeleted(subNodeId);
        	int masterSpecNodeId = nodeMapping.getMasterSpecNodeId(); 

            if (subSpecNodeDeleted == true) // update master spec node
            {
            	masterSpec.removeNode(masterSpecNodeId + "");
            } 
            else if (subSpecNodeDeleted == false) 
            {
                // check for a name change, has to be made here because the master spec does not know about the subspec node...
				INode subSpecNode = getINode(subNodeId);

				// propagate name changes to the master spec if the node is a group
			    if (subSpecNode.isGrouping()) 
			    {
			        // Only grouping nodes get their names copied, and only when the names differ.
			        IMutableNode masterSpecNode = (IMutableNode)masterSpec.getINode(masterSpecNodeId);
			    	
			        String subSpecNodeName = subSpecNode.getName();
			        if(!masterSpecNode.getName().equals(subSpecNodeName))
			        {
						masterSpecNode.setName(subSpecNodeName);
			        }
			    }
			}
             
        }
    }

	private IMutableSpec getMasterSpecForMasterSpecId(int masterSpecId) 
	{
		IMutableSpec masterSpec;
		// Each master spec is loaded from the catalog manager once and reused for every mapping
		// that names it.
		if(m_masterSpecs.containsKey(masterSpecId))
        {
			masterSpec = (IMutableSpec)m_masterSpecs.get(masterSpecId);
        }
        else 
        {
        	// acquire master spec and cache it
        	masterSpec = m_ctx.getCatalogMgr().getMutableSpecById(masterSpecId);
            m_masterSpecs.put(masterSpecId, masterSpec);
        }
		return masterSpec;
	}
	
    
    public void setLocalized(boolean localized)
    {
        // Node display names are updated first, because the locale attributes may be removed just
        // below.
        try
        {
        	// Update display name nodes to add locale content
        	((MutableNode)getRootNode()).propagateLocalizationInfo(localized);
        	
        	// When the flag changes, the locale list and default locale are dropped so no stale
        	// locales stay attached.
        	if (localized != isLocalized())
        	{
        		// Localization status has been modified. Remove linked locales and default locale
        		getHmAttributeValuesByAttributeNames().remove(SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db);
        		getHmAttributeValuesByAttributeNames().remove(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db);
        	}
        	
        	// The flag is stored as "yes" or "no"; any exception in this method is printed and
        	// swallowed, so callers are not told of failures.
        	setAttributeValue(SpecAttributeEnum.LOCALIZED_ENUM.db, localized ? "yes": "no");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean addNode(IMutableNode node)
    {
        // make sure the root node exists
        getRootNode();
        
        // force recomputation of recomputed nodes (rts)
        m_computedRTSNodeIds = false;

        return _addNode((Node) node);
    }

    /**
     * Drops the node from the path map and the node map; its id is recorded for deletion only for
     * a sub-spec or a shared node, and only when it is already stored (id not -1).
     */
    void markNodeRemoved(INode removed)
    {
    	getPathMap().remove(removed.getPath());
    	getNodes().remove(removed.getId());
    	// if node exists in the database, mark the node to be deleted
        if((getSpecType() == SpecTypeEnum.SUB_SPEC_ENUM || removed.isSharedNode()) 
        		&& removed.getId() != -1)
		{
        	if (m_nodesToDelete == null)
            {
        		m_nodesToDelete = new FastIntHashSet();
            }
    		m_nodesToDelete.add(removed.getId());
            logger.debug("(markNodeRemoved) Marked " + removed.getId() + " for deletion");
		}
    }

    /**
     * Null set means no node has been marked, so every id reads as not deleted.
     */
    boolean isNodeDeleted(int nodeId) 
    {
    	boolean deleted;
    	if ( m_nodesToDelete == null)
    	{
    		deleted = false;
    	} else {
    		deleted = m_nodesToDelete.contains(nodeId);
    	}
		return deleted;
	}
    
    /**
     * Keyed by master spec node id; returns null when no mapping was collected for that node.
     */
    GenCtgNomNodeMapping getNodeMapForNode(int nodeId)
    {
    	return (GenCtgNomNodeMapping) m_nodeMapping.get(nodeId);
    }
    
    public void removeNode(String path)
    {
        INode child = getINode(path);
        // A path that names no node is logged at debug level and ignored.
        if (child == null)
        {
            logger.debug("Attempt to remove non-existant node " + path + " from spec " + getName());
            return;
        }

        String parentPath = getParentPath(path);

        // The root has an empty parent path and is never detached; other nodes are removed from
        // their parent.
        if ( parentPath.length() > 0)
        {
            IMutableNode parent = (IMutableNode)getINode(parentPath);
            parent.removeChild(child);
        }   
        
        // if node exists in the database, mark the node to be deleted
        if ((getSpecType() == SpecTypeEnum.SUB_SPEC_ENUM || child.isSharedNode()) 
        		&& child.getId() != -1)
		{
        	if (m_nodesToDelete == null)
            {
        		m_nodesToDelete = new FastIntHashSet();
            }
        	m_nodesToDelete.add(child.getId());
        	logger.debug("(reomveNode) Marked " + child.getId() + " for deletion");
		}
        
    }

    public void propagateLocalizationInfo()
    {
        // Pushes the spec's current localized state through the whole node tree; exceptions are
        // printed and swallowed.
        try
        {
        	// Update display name nodes to add locale content
        	((MutableNode)getRootNode()).propagateLocalizationInfo(isLocalized());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    protected void checkOrdering(IMutableNode node)
    {
        // Numbers nodes in pre-order through the shared _order counter: root R with children A
        // (child A1) and B gives R=0, A=1, A1=2, B=3.
        node.setOrder(_order);
        INode [] children = node.getChildren();
        for(int i = 0; i < children.length; i++)
        {
            _order++;
            checkOrdering((IMutableNode)children[i]);
        }
    }

    /**
     * Generates the default import script for file specs and the export scripts
     * for market specs.
     */
    protected void generateScripts()
    {
        // The effective company is switched to the spec's company while scripts are generated and
        // restored in finally, even after a failure.
        int sCmpId = m_ctx.getCompanyId();
        try
        {
            m_ctx.getSecurityContext().setEffCmpUsingId(getCompanyId());

            // File specs get a default import script and market specs their export scripts; other
            // spec types get none.
            if (SpecTypeEnum.FILE_SPEC_ENUM.db.equals(getType()))
            {
                // generate import script
                GenerateImportScript gen = new GenerateImportScript(m_ctx, this);
                gen.generateDefault();
                logger.info("Successfully generated default import script for " + getName());
            } 
            else if (SpecTypeEnum.MKT_SPEC_ENUM.db.equals(getType()))
            {
                // generate export scripts
                GenerateExportScript gen = new GenerateExportScript(m_ctx, this);
                gen.generateAll();
                logger.info("Successfully generated export scripts for " + getName());
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            logger.error("Failed to generate scripts for " + getName(), e);
        } finally 
        {
            // Always return to whoever we really are:
            try {
                m_ctx.getSecurityContext().setEffCmpUsingId(sCmpId);
            } catch (Exception e) {
                //Shouldn't happen
            }
        }
    }

    protected void deleteScripts()
    {
        // Unlike generateScripts, this neither switches the company nor catches errors.
        if (SpecTypeEnum.FILE_SPEC_ENUM.db.equals(getType()))
        {
            GenerateImportScript gen = new GenerateImportScript(m_ctx, this);
            gen.deleteDefaultGeneratedScripts();
            logger.info("Successfully deleted import scripts for " + getName());
        } 
        else if(SpecTypeEnum.MKT_SPEC_ENUM.db.equals(getType()))
        {
            GenerateExportScript gen = new GenerateExportScript(m_ctx, this);
            gen.deleteAllGeneratedScripts();
            logger.info("Successfully deleted export scripts for " + getName());
        }
    }

    public int getCurrentVersion()
    {
        // The version comes from the catalog manager, not from the spec itself.
        return m_ctx.getCatalogMgr().getCurrentVersion();
	}

    // Creates an XSD import node or a mutable node, depending on the spec mode
    Node createNode(int id, String name, String nodeType, HashMap attributes, int owningSpec)
    {
        // The XSD import flag decides the node class, matching newNode.
        if (m_IsXSDImportSpec )
        {
            return new TrigoXSDNode(m_ctx, id, name, nodeType, attributes, owningSpec);
        }
    	return new MutableNode(m_ctx, id, name, nodeType, attributes, owningSpec);
    }

    Node createNode(int id, String name, String nodeType, HashMap attributes)
    {
        return createNode(id, name, nodeType, attributes, getSpecId());
    }

    public void setXSDImport(boolean value)
    {
        m_IsXSDImportSpec = value;
    }

    /**
     * Remove given locales from spec nodes first, then from the spec applicable locale attribute values.
     * 
     * @param localesToRemove
     */
    public void removeLocales(Set localesToRemove)
    {
        // Display names for the given locales are removed from the root and its direct children
        // only; deeper nodes are not visited. A null set changes nothing.
        if (null != localesToRemove)
        {
            IMutableNode parent = (IMutableNode)getRootNode();
            parent.removeDisplayNameForLocales(localesToRemove);
            INode[] children = parent.getChildren();
            for (int i = 0; i < children.length; i++)
            {
                IMutableNode node = (IMutableNode)children[i];
                node.removeDisplayNameForLocales(localesToRemove);
            }
            
            // spec attribute updates must be run last otherwise
            // they will keep being over-written
            Set existingLocales = getLocales(m_ctx);
            existingLocales.removeAll(localesToRemove);
            ArrayList updatedLocaleList = new ArrayList();
            for (Iterator i = existingLocales.iterator(); i.hasNext();)
            {
                Locale tmp_locale = (Locale)i.next();
                if (null != tmp_locale)
                {
                    updatedLocaleList.add(tmp_locale);
                }
            }
            setLocales(updatedLocaleList);
        }
    }
    
    /**
     * Assigns consecutive ids, starting at the given id, to all nodes without an id.
     */
    public int setUniqueNodeIds(int specNodeId)
    {
        // Returns the next free id after the numbering.
        return setUniqueNodeIds(specNodeId, (IMutableNode) getRootNode());
    }
    
    public int setUniqueNodeIds(int specNodeId, IMutableNode node)
    {
        int oldId = node.getId();
        // Only nodes with id -1 get new ids, in pre-order: starting at 100 with an unstored root,
        // a stored child A and an unstored child B gives root 100, B 101, and returns 102.
        if (oldId == -1) {
            // The cache entry kept under -1 is removed and the node is cached again under its new
            // id.
            m_hmNodeObjectByNodeId.remove(oldId); 
            node.setId(specNodeId++);
            m_hmNodeObjectByNodeId.put(node.getId(), node);
        }
        
        INode[] children = node.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            INode child = children[i];
            specNodeId = setUniqueNodeIds(specNodeId, (IMutableNode)child);
        }
        
        return specNodeId;
    }
    
    public ArrayList getRequiredNodes(boolean includeMinMaxOneGroupings)
    {
        // The flag also counts groupings whose min and max occurrence are one as required.
        return calculateRequiredNodes(includeMinMaxOneGroupings);
    }
    
    public AustinContext getContext()
    {
    	return m_ctx;
    }
    
}
