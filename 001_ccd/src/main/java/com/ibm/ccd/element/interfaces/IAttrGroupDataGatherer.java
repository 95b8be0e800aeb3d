package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.AttributeSelection;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.StaticAttributeSelection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database access for attribute groups: lookups by id or name, membership of spec nodes, and
 * dynamic specs.
 */
public interface IAttrGroupDataGatherer {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Gets the locales of the attribute group at the given version.
     */
    public Set getLocalesFromDb(int id, int versionId);

    /**
     * Keyed bulk locale lookup; overloads take ids as an int array or a String.
     */
    public Map bulkGetLocalesByIds(int[] ids);

    /**
     * Same lookup with the ids packed in one String.
     */
    public Map bulkGetLocalesByIds(String ids);
    /**
     * Check if an attribute group's name already exists
     *
     * @param name The name of the attribute group
     * @return bool Whether the name exists
     * @throws AustinException on error
     */
    public boolean exists(String name) throws AustinException;

    /**
     * Get multiple attribute groups from the database.
     *
     * @param ids int array of IDs of attribute groups to retrieve
     * @return Set of IAttrGroup objects
     */
    public Set bulkGetByIds(int[] ids);

    /**
     * Same as the int array form, for ids held in a list.
     */
    public Set bulkGetByIds(ArrayList ids);

    public Set bulkGetByIds(String ids);

    /**
     * Gets an IAttrGroup given its ID
     *
     * @param attr_id attrGroup Id
     * @return attrGroup
     */
    public IAttrGroup getById(int attr_id);

    /**
     * Gets an IAttrGroup given its name
     *
     * @param name The name of the attribute group
     * @return IAttrGroup
     */
    public IAttrGroup getByName(String name);

    /**
     * Get the id for an attribute group, given its name
     *
     * @param name The name of the attribute group
     * @return int - the id of the given attribute group
     */
    public int getIdByName(String name);

    /**
     * Get the name for an attribute group, given its id
     *
     * @param id The id of the attribute group
     * @return String - the name of the given attr group
     */
    public String getNameById(int id);

    /**
     * Get a list of unique attribute group names, for the given JIDs
     *
     * @param JIDs list of JIDs to get names for
     * @return an ArrayList of attribute group names that belong to the given JIDs
     */
    public ArrayList getNamesByIds(ArrayList JIDs);

    /**
     * Overloads of the list form, taking ids as an int array or a String.
     */
    public ArrayList getNamesByIds(int[] JIDs);

    public ArrayList getNamesByIds(String JIDs);

    /**
     * Get a list of unique attribute group cached objects, for the given names.
     *
     * @param attributeGroupNames list of names to get objects for
     * @return an ArrayList of attribute group cached objects for the given names
     */
    public ArrayList getNodes(ArrayList attributeGroupNames);

    /**
     * Get the node ids for the given attribute group names.
     *
     * @param attributeGroupNames list of names to get node ids for
     * @return an ArrayList of node ids
     */
    public ArrayList getNodeIds(ArrayList attributeGroupNames);

    /**
     * With idsOnly set, the node ids are returned as Strings instead of the nodes.
     */
    public ArrayList getNodes(ArrayList attributeGroupNames, boolean idsOnly);

    /**
     * Get a set of spec node identifiers for the given AttrGroup ID.
     *
     * @param attrGroupId  The ID of the attribute group.
     * @param versionId  The version id
     * @return A Set of SpecNodeId objects (namely specId/specNodeId pairs) for the given attribute group ID.
     */
    public Set getSpecNodeIdSet(int attrGroupId, int versionId);

    /**
     * Spec node ids for several groups at once at one version; overloads differ only in how the
     * ids are passed.
     */
    public Set getSpecNodeIdSetForIds(ArrayList ids, int versionId);

    public Set getSpecNodeIdSetForIds(int[] ids, int versionId);

    public Set getSpecNodeIdSetForIds(String ids, int versionId);

    /**
     * Ordered form of the String id lookup, returned as a List.
     */
    public List getOrderedSpecNodeIdListForIds(String ids, int versionId);

    public Map getSpecNodeIdHashMapForIds(String ids, int versionId);

    /**
     * Id and name pairs of every group, fit to pass to getCSVStringForIdName.
     */
    public Set getAllAttrGroupIdName() throws AustinException;

    /**
     * Same as getAllAttrGroupIdName, limited to one group type.
     */
    public Set getAllAttrGroupIdNameByType(AttributeGroupTypeEnum type) throws AustinException;

    /**
     * Get a comma separated string list of unique attribute group identifiers, for the given set
     *
     * @param attrGroup_id_name Set of AttrGroup id and name pairs
     * @return a String comma separated with format <ATTRGROUP_ID, ATTRGROUP_NAME>, ....
     */
    public String getCSVStringForIdName(Set attrGroup_id_name);

    // --------------------------------------------------------------------------
    // Methods for maintaining spec nodes in the attribute group

    /**
     * Add all of the specified static specNodeIds into the attribute group indicated by the given id.
     *
     * @param attr_id The attribute group to add to
     * @param selection The AttributeSelection defining the attr in the attr group to be added
     */
    public void add(int attr_id, StaticAttributeSelection selection) throws Exception;

    /**
     * Remove all of the specified static specNodeIds from the attribute group indicated by the given id.
     *
     * @param attr_id The attribute group to remove from
     * @param selection The AttributeSelection defining the attr in the attr group to be removed
     */
    public void remove(int attr_id, StaticAttributeSelection selection) throws Exception;

    /**
     * Remove all attributes from the attribute group indicated by the given id.
     *
     * @param attr_id The attribute group to remove from
     */
    public void removeAll(int attr_id) throws AustinException;

    /**
     * Add all of the specified specNodeIds (static and dynamic) into the
     * attribute group indicated by the given id.
     *
     * @param attr_id The attribute group to add to
     * @param selection defining the nodes to be added
     */
    public int[] add(int attr_id, AttributeSelection selection) throws Exception;

    /**
     * Adds a spec node identifier to this attr group.
     *
     * @param attr_id The attribute group to add to
     * @param specNodeId Identifies the spec and node within
     * @param cleanCache if true, clean the cache for this attr group afterwards
     * @throws AustinException if cannot add to this attr group
     */
    public void add(int attr_id, SpecNodeId specNodeId, boolean cleanCache) throws AustinException;

    /**
     * Adds multiple spec node identifiers to this attr group at one time.
     *
     * @param attr_id The attribute group to add to
     * @param specNodeIds list of SpecNodeIds to be added to the attr group
     * @throws AustinException on error
     */
    public void addAll(int attr_id, List specNodeIds) throws AustinException;

    /**
     * Removes the specified static specNodeIds from the given attribute group
     *
     * @param attr_id The attribute group to remove from
     * @param selection - the AttributeSelection defining the attributes to be removed
     */
    public void remove(int attr_id, AttributeSelection selection) throws Exception;

    /**
     * Removes an attr from this attr group.
     *
     * @param attr_id The attribute group to remove from
     * @param specNodeId Identifies the spec and node within
     * @param cleanCache if true, clean the cache for this attr group afterwards
     * @throws AustinException if can't remove attr specId/specNodeId pairing
     */
    public void remove(int attr_id, SpecNodeId specNodeId, boolean cleanCache) throws AustinException;

    /**
     * Bulk removes a set of entry nodes, identified by specNodeIds, from the given attribute group.
     *
     * @param attribute_group_id The ID of the attribute group to remove nodes from.
     * @param specNodeIds A set of SpecNodeId, namely specId and specNodeId pairs, identifying the
     *      entry nodes to be removed.
     */
    public void removeAll(int attribute_group_id, Set specNodeIds) throws AustinException;

    /**
     * Remove everything for this attribute group, namely all of the static and dynamic spec node ids.
     *
     * @param attribute_group_id The ID of the attribute group to be cleared.
     *
     */
    public void clear(int attribute_group_id) throws AustinException;

    /**
     * Removes one spec node from every group that holds it.
     */
    public void removeAttributeFromAllAttrGroups(SpecNodeId specNodeId) throws AustinException;

    // --------------------------------------------------------------------------
    // Methods for maintaining dynamic spec nodes in the attribute group
    /**
     * Add all of the generated attrSpecNodeIds into the attribute group indicated by the given id.
     *
     * @param attrGroupId The attribute group to add to
     * @param selection defining the nodes to be added
     * @return int the dynamic spec Id assigned to the dynamic spec that is added
     */
    public int addDynamicSpecs(int attrGroupId, AttributeSelection selection)
            throws AustinException;

    /**
     * Add all of the specified dynamic generated attrSpecNodeIds into the attribute group indicated by the given id.
     *
     * @param attrGroupId The attribute group to add to
     * @param specIds the ids of the specs to be added
     */
    public void addDynamicSpecs(int attrGroupId, List specIds) throws AustinException;

    /**
     * Add a dynamic spec to the attribute group.
     *
     * @param attrGroupId The ID of the attribute group
     * @param dynamicSpecId the dynamic spec Id
     * @param cleanCache if true, clean the cache for this attr group afterwards
     */
    public void addDynamicSpec(int attrGroupId, int dynamicSpecId, boolean cleanCache) throws AustinException;

    /**
     * Gets the root node id for the given spec.
     *
     * @param specId   The spec Id
     * @param versionId            The version id
     *
     * @return int the root node Id
     */
    public int getRootNodeIdForSpec(int specId, int versionId) throws AustinException;

    /**
     * Update the attribute group that contains the dynamic generated attribute.
     *
     * @param attrGroupId - the id of the attribute group for which generated attrs were updated
     * @param dynamicSpecId - the id of the dynamic spec
     * @param versionId - the id of the version in which the change occurred.
     */
    public void updateAttrGroupForDynamicSpec(int attrGroupId, int dynamicSpecId, int versionId)
            throws AustinException;

    /**
     * Remove the dynamic spec from the attribute group indicated by the given id.
     *
     * @param attrGroupId The attribute group to remove from
     * @param dynamicSpecId - the dynamic spec Id to be removed
     */
    public void removeDynamicSpec(int attrGroupId, int dynamicSpecId) throws AustinException;

    /**
     * Deletes a grouping node of a dynamic spec in a group; deleteDynamicSpec takes the current
     * version id in place of the node id.
     */
    public void deleteDynamicGroupingNode(int attrGroupId, int dynamicSpecId, int nodeId)
            throws AustinException;

    public void deleteDynamicSpec(int attrGroupId, int dynamicSpecId, int currentVersionId)
            throws AustinException;

    /**
     * Add a dynamic grouping node into the attribute group indicated by the given id.
     *
     * @param attrGroupId The attribute group to add to
     * @param specId The spec id
     * @param nodeId The node id
     * @param cleanCache if true, clean the cache for this attr group afterwards
     */
    public void addDynamicGroupingNode(int attrGroupId, int specId, int nodeId, boolean cleanCache)
            throws AustinException;

    /**
     * Remove a specific attribute group.
     *
     * @param attr_id attr group Id to remove
     */
    public boolean delete(int attr_id) throws AustinException;

    /**
     * Ids of groups tied to a spec, filtered by the given group type.
     */
    public int[] getAttributeGroupIdsForSpec(int specId, AttributeGroupTypeEnum type)
            throws AustinException;

    /**
     * Ids of groups holding one node of a spec.
     */
    public int[] getAttributeGroupIdsForSpecNode(int specId, int nodeId) throws AustinException;

    /**
     * Group ids for a dynamic spec, or one node of it in the next method.
     */
    public int[] getAttributeGroupIdsForDynamicSpec(int dynamicSpecId) throws AustinException;

    public int[] getAttributeGroupIdsForDynamicSpecNode(int dynamicSpecId, int nodeId)
            throws AustinException;

    /**
     * Refresh every group that uses dynamic nodes or specs of this spec at this version.
     */
    public void updateAllAttrGroupsForDynamicSpecNodes(int specId, int versionId)
            throws AustinException;

    public void updateAllAttrGroupsForDynamicSpec(int specId, int versionId)
            throws AustinException;

    /**
     * Dynamic spec ids of an attribute group at a given version.
     */
    public int[] getDynamicSpecIdsForVersion(int attrGroupId, int versionId)
            throws AustinException;
}
