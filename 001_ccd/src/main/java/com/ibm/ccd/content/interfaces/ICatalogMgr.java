/*
 * Contract for the manager that creates and looks up catalogs, category trees, specs, spec maps,
 * selections, item and category sets, and versions of these objects. Lookups come in families: by
 * id or by name, each with a variant that also takes a version number. Item sets come from
 * overloads of getItemSet that differ only in how the items are chosen, and each takes a readOnly
 * flag. Versioning methods take any IUnique object, so they are not tied to one object type.
 */
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.austinBeans.CatalogVersionBean;
import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.INodeView;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.element.interfaces.ISpecView;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public interface ICatalogMgr extends IManager {
    static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public ICatalog newCatalog();

    public ICatalog getCatalogById(int catalogId)
        throws AustinException;

    public ICatalog getCatalogByIdVersion(int catalogId, int version)
        throws AustinException;

    public ICatalog getCatalogByName(String name)
        throws AustinException;

    public ICatalog getCatalogByNameVersion(String catalogName, int version)
        throws AustinException;

    /**
     * Catalogs at the given version that have the attribute with the given value.
     */
    public ArrayList getCatalogsByAttributeValue(
        String name,
        String value,
        int version_id)
        throws AustinException;

    public int getCatalogSpecById(int catalogId)
        throws AustinException;

    /**
     * getCatalogIdByName and getCatalogNameById translate between the two keys of a catalog; trees
     * and specs have matching pairs further down.
     */
    public int getCatalogIdByName(String catalogName)
        throws AustinException;

    public String getCatalogNameById(int catalogId)
        throws AustinException;

    public int getCatalogIdByItemId(int itemId)
        throws AustinException;

    public ICategoryTree newCategoryTree() throws AustinException;

    /**
     * This overload declares no AustinException, unlike the no-argument newCategoryTree above, so
     * callers need no try block for it.
     */
    public ICategoryTree newCategoryTree(
        String name,
        String treeType,
        ISpec spec,
        INode parentNode,
        INode linkedNode,
        int objectGroupId);

    public ICategoryTree getCategoryTreeById(int categoryTreeId)
        throws AustinException;

    public ICategoryTree getCategoryTreeByIdVersion(
        int categoryTreeId,
        int version)
        throws AustinException;

    public ICategoryTree getCategoryTreeByName(String name)
        throws AustinException;

    public ICategoryTree getCategoryTreeByNameVersion(
        String categoryTreeName,
        int version)
        throws AustinException;

    /**
     * Returns an array, unlike the summary methods below, which return raw ArrayList values.
     */
    public ICategoryTree[] getCategoryTreesByType(CategoryTreeTypeEnum treeType)
        throws AustinException;

    public ArrayList getCategoryTreeSummary() throws AustinException;

    /**
     * The shorter getCategoryTreeSummary overloads leave out the trailing flags; what values they
     * pass for them is up to the implementation.
     */
    public ArrayList getCategoryTreeSummary(boolean getColAreas)
        throws AustinException;

    /**
     * The two flags add collaboration area trees and organization trees to the summary.
     */
    public ArrayList getCategoryTreeSummary(
        boolean getColAreas,
        boolean getOrgHierarchies)
        throws AustinException;

    public int getCategoryTreeIdByName(String categoryTreeName)
        throws AustinException;

    public String getCategoryTreeNameById(int categoryTreeId)
        throws AustinException;

    /**
     * getItemSet(null, flag) is ambiguous between this form and the ISelection form, so a null
     * first argument needs a cast.
     */
    public IItemSet getItemSet(
        ICatalog catalog,
        boolean readOnly)
        throws AustinException;

    /**
     * ordered says whether the items follow the catalog's ordering for the tree.
     */
    public IItemSet getItemSet(
        ICatalog catalog,
        ICategory category,
        boolean ordered,
        boolean readOnly)
        throws AustinException;

    /**
     * A literal null cannot be passed as the second argument of a three-argument getItemSet:
     * ArrayList, HashMap, int[] and IItem[] all accept it and none is more specific, so the call
     * will not compile without a cast.
     */
    public IItemSet getItemSet(
        ICatalog catalog,
        ArrayList stagingIds,
        boolean readOnly)
        throws AustinException;

    public IItemSet getItemSet(
        ICatalog catalog,
        HashMap itemPrimaryKeys,
        boolean readOnly)
        throws AustinException;

    public IItemSet getItemSet(
        ICatalog catalog,
        int[] itemIds,
        boolean readOnly)
        throws AustinException;

    public IItemSet getItemSet(
        ICatalog catalog,
        IItem[] items,
        boolean readOnly)
        throws AustinException;

    public IItemSet getItemSet(ISelection selection, boolean readOnly)
        throws AustinException;

    public IItemSet getUnassignedItemSet(
        ICatalog catalog,
        ICategoryTree tree,
        boolean readOnly)
        throws AustinException;

    /**
     * Unlike the item-set methods, this declares no exception and returns primary keys as a plain
     * String array.
     */
    public String[] getItemPrimaryKeys(
        ICatalog catalog,
        ICategory selectedCategory,
        boolean ordered);

    /**
     * getCategorySet(tree, null) is ambiguous between the int[] and ICategory[] forms and needs a
     * cast.
     */
    public ICategorySet getCategorySet(
        ICategoryTree categoryTree,
        int[] categoryIds)
        throws AustinException;

    public ICategorySet getCategorySet(
        ICategoryTree categoryTree,
        ICategory[] categories)
        throws AustinException;

    public IMutableSpec newSpec() throws AustinException;

    /**
     * The same null ambiguity applies to bulkGetSpecs and bulkGetMutableSpecs, since both the
     * Collection and int[] forms accept null. Results come back in a raw ArrayList.
     */
    public ArrayList bulkGetSpecs(Collection specIds, int version)
        throws AustinException;

    public ArrayList bulkGetSpecs(int[] specIds, int version)
        throws AustinException;

    public ArrayList bulkGetMutableSpecs(
        Collection specIds,
        int version)
        throws AustinException;

    public ArrayList bulkGetMutableSpecs(int[] specIds, int version)
        throws AustinException;

    /**
     * getSpecById returns the ISpec type while getMutableSpecById returns IMutableSpec; only the
     * mutable form can be passed to getSpecView.
     */
    public ISpec getSpecById(int specId) throws AustinException;

    public IMutableSpec getMutableSpecById(int specId)
        throws AustinException;

    public ISpec getSpecByIdVersion(int specId, int version)
        throws AustinException;

    public ISpec getSpecByNodeIdVersion(int baseNodeId, int version)
        throws AustinException;

    /**
     * getSpecByName, getSpecByFullNodePath, getMutableSpecByName and getSpecByNameVersion need a
     * company id, while getSpecIdByName takes only the name.
     */
    public ISpec getSpecByName(String name, int companyId)
        throws AustinException;

    public ISpec getSpecByFullNodePath(String nodePath, int companyId)
        throws AustinException;

    public IMutableSpec getMutableSpecByName(String name, int companyId)
        throws AustinException;

    /**
     * Takes a version as well as a company id.
     */
    public ISpec getSpecByNameVersion(
        String name,
        int companyId,
        int version)
        throws AustinException;

    public String getSpecNameById(int specId)
        throws AustinException;

    public int getSpecIdByName(String name)
        throws AustinException;

    public Collection getSpecIdsByType(
        Collection specTypes,
        boolean negation)
        throws AustinException;

    public Collection getAllSpecIds() throws AustinException;

    /**
     * readOnly says whether the view is read-only.
     */
    public ISpecView getSpecView(IMutableSpec spec, boolean readOnly)
        throws AustinException;

    public INodeView getNodeView(IMutableNode node, boolean fullOnly)
        throws AustinException;

    public ISpecMap newSpecMap(
        String mapType,
        ISpecDriven source,
        ISpecDriven target)
        throws AustinException;

    public ISpecMap getSpecMapById(int specMapId)
        throws AustinException;

    public ISpecMap getSpecMapByIdVersion(int specMapId, int version)
        throws AustinException;

    public ISpecMap getSpecMapByName(String name)
        throws AustinException;

    public ISpecMap getSpecMapByNameVersion(String name, int version)
        throws AustinException;

    /**
     * Each duplicate-name check takes a type enum along with the name, so the check is made for
     * one type at a time.
     */
    public boolean doesCategoryTreeDuplicateNameExist(
        String name,
        CategoryTreeTypeEnum categoryTreeType)
        throws AustinException;

    public boolean doesCatalogDuplicateNameExist(
        String name,
        CatalogTypeEnum catalogType)
        throws AustinException;

    /**
     * Selections can be found with or without the owning catalog; buildStaticSelection needs a
     * catalog and a user name, while buildDynamicSelection needs a name and a criteria string.
     */
    public ISelection getSelectionById(ICatalog catalog, int selectionId)
        throws AustinException;

    public ISelection getSelectionById(int selectionId)
        throws AustinException;

    public StaticSelection buildStaticSelection(
        ICatalog catalog,
        String userName)
        throws AustinException;

    public DynamicSelection buildDynamicSelection(
        String name,
        String criteria)
        throws AustinException;
    public ISelection getSelectionByName(String selectionName)
        throws AustinException;

    public IAttrGroup getAttrGroupById(int id);

    /**
     * Gathers everything a generator needs in one call: source catalog and tree, item sets, spec
     * and spec map, script and parameter document paths, character set, a previous and a target
     * version, and diffStatus as a raw HashMap.
     */
    public ICatalogGenerator getCatalogGenerator(
        ICatalog catalog,
        ICategoryTree tree,
        IItemSet[] items,
        ISpec spec,
        ISpecMap specMap,
        String scriptPath,
        String paramsDocPath,
        String charset,
        GenCtgVerVersion prevVersion,
        GenCtgVerVersion targetVersion,
        HashMap diffStatus)
        throws AustinException;

    /**
     * Takes two CatalogVersionBean values, whereas getCatalogGenerator takes GenCtgVerVersion
     * objects for its versions.
     */
    public ICatalogDifferences getCatalogDifferences(
        ICatalog catalog,
        CatalogVersionBean prevVersion,
        CatalogVersionBean newestVersion)
        throws AustinException;

    /**
     * Version records are GenCtgVerVersion objects looked up by an object and a version id;
     * getVersionDisplayName accepts either that pair or the record itself.
     */
    public GenCtgVerVersion getVerByIdForObject(
        IUnique object,
        int versionId);

    public String getVersionDisplayName(IUnique object, int versionId);

    public String getVersionDisplayName(GenCtgVerVersion version);

    public int getCurrentVersion() throws AustinException;

    public GenCtgVerVersion insertNewVersion(
        IUnique object,
        String versionType,
        String versionName)
        throws AustinException;

    /**
     * insertNewRollbackTag returns a GenCtgVerVersion that confirmRollbackTag then takes back
     * along with the same object, so the caller must keep the tag between the two calls.
     */
    public GenCtgVerVersion insertNewRollbackTag(
        IUnique object,
        String versionType,
        String versionName)
        throws AustinException;

    public void confirmRollbackTag(
        IUnique object,
        GenCtgVerVersion rollbackTag)
        throws AustinException;

    public GenCtgVerVersion insertNewVersionBeforeLastValidVersion(
        IUnique object,
        String versionType,
        String versionName)
        throws AustinException;

    public ArrayList getVersionSummaryForObject(IUnique object)
        throws AustinException;

    public GenCtgVerVersion[] getDescOrderedVersionListForObject(IUnique object)
        throws AustinException;

    public int renameVersion(IUnique object, int versionId, String displayName)
        throws AustinException;

    /**
     * These listing methods return arrays; getLookupTables returns ICatalog, so lookup tables
     * share the catalog contract.
     */
    public ICatalog[] getCatalogs() throws AustinException;

    public ICategoryTree[] getCategoryTrees() throws AustinException;

    public ICatalog[] getLookupTables() throws AustinException;

    public ICollaborationArea[] getCollaborationAreas()
        throws AustinException;

    public IContainer[] getCollaborationAreaContainers()
        throws AustinException;

    /**
     * Limits the containers to the given container type.
     */
    public IContainer[] getCollaborationAreaContainers(String containerType)
        throws AustinException;

    public ISequence getSequenceByName(String seqName)
        throws AustinException;

    /**
     * Both container lookups take a ContainerTypeEnum along with the id or name and return the
     * general IContainer type, so callers cast to the specific contract.
     */
    public IContainer getContainerByIdType(
        int id,
        ContainerTypeEnum containerType)
        throws AustinException;

    public IContainer getContainerByNameType(
        String name,
        ContainerTypeEnum containerType)
        throws AustinException;

    /**
     * Takes and returns String[][] rows filtered by accessLevel; it declares nothing, so errors
     * cannot surface as AustinException.
     */
    public String[][] filterCatalogsForAccess(
        String[][] catalogs,
        int accessLevel);

    /**
     * Two forms of the same lookup: the ids as an int array, or as one string already formatted by
     * the caller.
     */
    public String getAttributeIdQueryForAttrGroupIds(int[] idArray);

    public String getAttributeIdQueryForAttrGroupIdsString(
        String idsString);

}
