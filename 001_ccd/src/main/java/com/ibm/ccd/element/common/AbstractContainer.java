/*
 * Holds the shared behaviour of a container that has a primary spec, secondary specs and a map of
 * system attributes, for subclasses that supply the container type, script directory, document
 * attribute and queries. System attributes live in m_attributes as name-to-list entries; getSpec,
 * the display attribute, the core attribute groups and script lookup all read their ids from
 * there, and setSpec and the setters write them. A ProcessingOptions value is turned into boolean
 * switches, which are read once to build the cached validators and populator. Node lookups by id
 * or path go through per-container caches that are filled a whole spec at a time. Attribute groups
 * to process are collected in an AttributeCache; m_ctx is set by _init, and methods that reach the
 * context need it set first.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the container type, script directory, retrieval error id, document attribute,
 * secondary spec query, primary-key lookups and the system-attribute test.
 */
public abstract class AbstractContainer extends AbstractVersioned implements
        IContainer {
    public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    /**
     * Filled on first use by the logger initializer below through classForName, so the logger is
     * named after this class.
     */
    static Class abstractContainerClass;

    protected static Logger logger
        = Logger.getLogger((abstractContainerClass == null ? (abstractContainerClass = classForName("com.ibm.ccd.element.common.AbstractContainer")) : abstractContainerClass).getName());

    /**
     * Database-side record of this container; getCompanyId reads it, so it has to be set before
     * that call.
     */
    protected DbContainer m_dbContainer;

    /**
     * Context used for managers, messages, session caches and the perf log; set by _init.
     */
    protected AustinContext m_ctx;

    // container node cache size 
    final static int DEFAULT_SIZE_OF_CONTAINER_NODE_CACHE = 50;

    // container node cache
    FastIntObjectHashMap m_hmIdToNodeCache = new FastIntObjectHashMap(DEFAULT_SIZE_OF_CONTAINER_NODE_CACHE);
    /**
     * Path-keyed twin of the id-keyed cache above; cacheNodes fills both from the same spec, so a
     * node reached by id can then also be found by its path. The HashMap size argument is an
     * initial capacity, not a bound, and nothing in this class removes entries.
     */
    HashMap m_hmPathToNodeCache = new HashMap(DEFAULT_SIZE_OF_CONTAINER_NODE_CACHE);

    // browsing version
    protected int m_browsing_version = Const.MAX_VERSION; 

    /**
     * Null means no attribute groups have been chosen, and every ...ToProcess getter then returns
     * null. The add methods create it; setAttributeGroupsToProcess replaces or clears it.
     */
    protected AttributeCache m_AttributeCache = null;

    // System attributes
    protected java.util.HashMap m_attributes; // String -> [String]

    /**
     * Loaded together with the spec map below by initRelationContainerInfo, the first time a
     * relation getter finds them null.
     */
    private RelationContainer[] m_relationContainers = null;
    /**
     * Keyed by each relation container's getKey value; a later container with the same key
     * overwrites the earlier spec.
     */
    private HashMap m_relationContainerToSpec = null; // HashMap<String, ISpec>

    /**
     * Starts as ALL; every b... switch below reads this value, and the validators and populator
     * copy those switches when they are first built.
     */
    private ProcessingOptions m_validation_value_processing_options = ProcessingOptions.ALL;

    /**
     * Plain flag set by setReadOnly and reported by isReadOnly.
     */
    boolean m_readOnly = false;

    /**
     * Supplied by the subclass constructor; the int[] attribute-group methods below build their
     * own gatherer from the context instead of using this one.
     */
    AttrGroupDataGatherer m_attrGroupDataGatherer;

    public abstract ContainerTypeEnum getContainerType();

    protected AbstractContainer(AttrGroupDataGatherer attrGroupDataGatherer) {
        m_attrGroupDataGatherer = attrGroupDataGatherer;
    }

    public ProcessingOptions getValidateOptions() {
        return m_validation_value_processing_options;
    }

    /**
     * Rejects null so the b... switches never dereference a missing options object. A new value
     * does not reach a validator or populator already built by the getters below, because those
     * are created once and then reused.
     */
    public void setValidateOptions(ProcessingOptions v) {
        if (v == null) {
            throw new IllegalArgumentException(
                    "ProcessingOptions can't be null");
        } else {
            m_validation_value_processing_options = v;
        }
    }

    /**
     * Entry build scripts come from one fixed directory; any other script type uses the subclass
     * directory from getDirectoriesEnum. The chosen directory is logged at info level on every
     * call.
     */
    public String getScriptDirectory(ContainerAttributeEnum type) { 
        String scriptDir = null;

        if (type == ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM) {
            scriptDir = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
        } else {
            scriptDir = getDirectoriesEnum().str;
        }
        logger.info("Script directory is " + scriptDir);
        return scriptDir;
    }

    /**
     * Lazily loads the script whose name is stored under the system attribute keyed by type.db.
     * The path is the directory string followed directly by the script name, with no separator
     * added between them. A blank or missing name leaves the result null. A load failure is
     * wrapped in an AustinException whose message comes from getScriptRetrievalError, with the
     * script name as its single argument.
     */
    public Script getScript(ContainerAttributeEnum type) { 
        Script catalogScript = (Script) m_catalogScripts.get(type.db);
        if (catalogScript == null) {
            String scriptName = getAttributeValue(type.db);
            if (scriptName != null && scriptName.trim().length() != 0) {
                String scriptPath = this.getScriptDirectory(type) + scriptName;
                try {
                    logger.info("Script path is " + scriptPath);
                    catalogScript = Script.getScriptFromDocstore(m_ctx, null, scriptPath, true);
                } catch (Exception e) {
                    throw new AustinException(
                            m_ctx.getMessage(getScriptRetrievalError(),
                                new Object[] { scriptName }), e);
                }
            }
            // The result is stored even when null, under the same key that was used for the lookup
            // above.
            m_catalogScripts.put(type.db, catalogScript);
        }
        return catalogScript;
    }

    /**
     * Loaded scripts keyed by container attribute db name; it lives as long as this container
     * object.
     */
    private Map m_catalogScripts = new HashMap();

    /**
     * Collects preview scripts from the entry preview directory whose getDocAttrsEnum document
     * attribute is either -2 or this container's id, the -2 matches first. Example: two -2 matches
     * and three id matches give a five-element array, indexes 0-1 from the first query and 2-4
     * from the second. With bIncludeFullPath false each entry is cut to its name with
     * StringUtils.getNameFromPath.
     */
    public String[] getPreviewScriptNames(boolean bIncludeFullPath) throws AustinException {
        String[] fullPathsGeneric = m_ctx
            .getDocStoreMgr()
            .getDocsWithAttributes(
                    DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
                    new String[] { getDocAttrsEnum().db },
                    new String[] { "-2" });

        String[] fullPathsForContainer = m_ctx
            .getDocStoreMgr()
            .getDocsWithAttributes(
                    DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
                    new String[] { getDocAttrsEnum().db },
                    new String[] { "" + getId() });

        // merge the two lists to one as the return value
        int sizeGeneric = fullPathsGeneric.length;
        System.out.println("sizeGeneric:[" + sizeGeneric + "]");
        int sizeThisCtg = fullPathsForContainer.length;
        System.out.println("sizeThisCtg:[" + sizeThisCtg + "]");

        // Sized to hold both lists exactly; the second loop offsets by sizeGeneric so the two runs
        // never overlap.
        String[] names = new String[sizeGeneric + sizeThisCtg];

        for (int i = 0; i < sizeGeneric; i++) {
            if (bIncludeFullPath) {
                names[i] = fullPathsGeneric[i];
            } else {
                names[i] = StringUtils.getNameFromPath(fullPathsGeneric[i]);
            }
        }

        for (int i = 0; i < sizeThisCtg; i++) {
            if (bIncludeFullPath) {
                names[sizeGeneric + i] = fullPathsForContainer[i];
            } else {
                names[sizeGeneric + i] = StringUtils.getNameFromPath(fullPathsForContainer[i]);
            }
        }

        return names;
    }

    /**
     * Lists every document under the directory by name, without the per-container filter used in
     * getPreviewScriptNames. A null enum yields the shared empty String array constant rather than
     * null.
     */
    private String[] getScriptNamesByDirectory(DirectoriesEnum anEnum) throws AustinException {
        if (null != anEnum) {
            String[] fullPaths = m_ctx.getDocStoreMgr().getSubTree(anEnum.str);
            String[] names = new String[fullPaths.length];
            for (int i = 0; i < fullPaths.length; i++) {
                names[i] = StringUtils.getNameFromPath(fullPaths[i]);
            }
            return names;
        }
        return Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    }

    /**
     * Builds a select control from the directory listing, passing the short names and the full
     * paths in the same order so entry i of each array matches. The none option is switched off. A
     * null enum returns null rather than an empty control.
     */
    private SelectInputCtrl getPreviewScriptControlByDirectory(String name,
            DirectoriesEnum anEnum) throws AustinException {
        if (null != anEnum) {
            String[] fullPaths = m_ctx.getDocStoreMgr().getSubTree(anEnum.str);
            String[] names = new String[fullPaths.length];
            for (int i = 0; i < fullPaths.length; i++) {
                names[i] = StringUtils.getNameFromPath(fullPaths[i]);
            }
            SelectInputCtrl selectScriptCtrl = new SelectInputCtrl(m_ctx,
                    name, names, fullPaths);
            selectScriptCtrl.setNoneOptionIncluded(false);
            return selectScriptCtrl;
        }
        return null;
    }

    protected abstract DirectoriesEnum getDirectoriesEnum();

    /**
     * Message id passed to m_ctx.getMessage when getScript fails; the script name is its single
     * argument.
     */
    protected abstract int getScriptRetrievalError();

    public String[] getCatalogPreviewScriptNames() throws AustinException {
        return getScriptNamesByDirectory(DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM);
    }

    /**
     * Passes a fixed enum constant, so the helper's null branch is not reached from here.
     */
    public SelectInputCtrl getCatalogPreviewCtrl(String name)
        throws AustinException {
        return getPreviewScriptControlByDirectory(name,
                DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM);
    }

    public SelectInputCtrl getEntryPreviewCtrl(String name)
        throws AustinException {
        return getPreviewScriptControlByDirectory(name,
                DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM);
    }

    /**
     * Places the catalog into a read only or read/write mode.
     */
    public void setReadOnly(boolean ro) {
        m_readOnly = ro;
    }

    /**
     * Return true if this catalog is READ_ONLY, false otherwise.
     */
    public boolean isReadOnly() {
        return m_readOnly;
    }

    // Determiners

    public boolean bPreScript() {
        // Each switch below tests one ProcessingOptions flag with hasOptions on the current
        // options value, so it reflects the latest setValidateOptions call.
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.PRE_SCRIPT);
    }

    public boolean bPostScript() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.POST_SCRIPT);
    }

    public boolean bValueRules() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.VALUE_RULES);
    }

    /**
     * Tests ANY_VALIDATION with hasAnyOption instead of hasOptions, the only switch in this group
     * that does.
     */
    public boolean bAnyValidation() {
        return m_validation_value_processing_options
            .hasAnyOption(ProcessingOptions.ANY_VALIDATION);
    }

    public boolean bSequences() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.SEQUENCES);
    }

    public boolean bDefaultValues() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.DEFAULT_VALUES);
    }

    public boolean bDefaultValueRules() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.DEFAULT_VALUE_RULES);
    }

    public boolean bValidationRules() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.VALIDATION_RULES);
    }

    public boolean bTypeValidation() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.TYPE_VALIDATION);
    }

    public boolean bPossibleValueValidation() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.POSSIBLE_VALUES);
    }

    public boolean bMinMaxOccurance() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.MIN_MAX_OCCURANCE);
    }

    public boolean bMinMaxLength() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.MIN_MAX_LENGTH);
    }

    public boolean bPattern() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.PATTERN_VALIDATION);
    }

    public boolean bUnique() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.UNIQUE_VALIDATION);
    }

    public boolean bColAreaLocks() {
        // A collaboration area never checks collaboration-area locks: isCollaborationArea
        // short-circuits the option test to false.
        return !isCollaborationArea()
            && m_validation_value_processing_options
            .hasOptions(ProcessingOptions.COL_AREA_LOCKS_VALIDATION);
    }

    public boolean bMergeWithOldVersion() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.MERGE_WITH_OLD_VERSION);
    }

    public boolean bMergeProvidedAttributesOnly() {
        return m_validation_value_processing_options.hasOptions(
                ProcessingOptions.MERGE_PROVIDED_ATTRIBUTES_ONLY);
    }

    public boolean bProcessLocking() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.LOCKING);
    }

    public boolean bProcessVersioning() {
        return m_validation_value_processing_options
            .hasOptions(ProcessingOptions.VERSIONING);
    }

    /**
     * Built lazily by the two getters below from the switches as they stand at the first call;
     * setting new options afterwards leaves these instances unchanged.
     */
    EntryValidator m_validator = null;
    EntryValidator m_location_validator = null;

    /**
     * Same checks as getEntryValidator, except the last argument is fixed to false, so the
     * collaboration-area lock switch is not passed on.
     */
    public EntryValidator getLocationEntryValidator() throws AustinException {
        if (m_location_validator == null) {
            m_location_validator = new EntryValidator(m_ctx, AttrGroupCache
                    .getInstance(), this.bTypeValidation(), this
                    .bPossibleValueValidation(), this.bValidationRules(), this
                    .bMinMaxOccurance(), this.bMinMaxLength(), this.bPattern(),
                    this.bUnique(), false);
        }
        return m_location_validator;
    }

    public EntryValidator getEntryValidator() throws AustinException {
        if (m_validator == null) {
            m_validator = new EntryValidator(m_ctx, AttrGroupCache
                    .getInstance(), this.bTypeValidation(), this
                    .bPossibleValueValidation(), this.bValidationRules(), this
                    .bMinMaxOccurance(), this.bMinMaxLength(), this.bPattern(),
                    this.bUnique(), this.bColAreaLocks());
        }
        return m_validator;
    }

    EntryPopulator m_populator = null;

    /**
     * Hands the pre-script, post-script, value-rule, sequence, default-value and
     * default-value-rule switches to the populator once; later calls return the same object.
     */
    public EntryPopulator getEntryPopulator() throws AustinException {
        if (m_populator == null) {
            m_populator = new EntryPopulator(m_ctx, this.bPreScript(), this
                    .bPostScript(), this.bValueRules(), this.bSequences(), this
                    .bDefaultValues(), this.bDefaultValueRules());
        }
        return m_populator;
    }

    // container node cache methods
    public void cacheNodes(ISpec spec) throws AustinException {
        // Copies every node of the spec into both caches, keyed by id and by path; keys already
        // present are overwritten with this spec's node.
        m_hmIdToNodeCache.putAll(spec.getNodes());
        m_hmPathToNodeCache.putAll(spec.getPathMap());
    }

    /**
     * On a cache miss, finds the spec that defines the id (primary spec first, then secondary
     * specs), takes the node from it and caches that spec's whole node set so its other nodes hit
     * next time. A lookup error is logged and null returned; an id that no spec defines also gives
     * null and caches nothing.
     */
    public INode getCachedNodeById(int attr_id) {
        INode ret = (INode) this.m_hmIdToNodeCache.get(attr_id);
        if (ret == null) {
            ISpec spc = getDefiningSpec(attr_id, null);
            if (spc != null) {
                try {
                    ret = spc.getINode(attr_id);
                    cacheNodes(spc);
                } catch (AustinException e) {
                    logger.error("Error finding Node object", e);
                }
            }
        }
        return ret;
    }

    public INode getCachedNodeByPath(String attr_path) {
        INode ret = (INode) this.m_hmPathToNodeCache.get(attr_path);
        if (ret == null) {
            // -1 fills the id argument; getDefiningSpec tests both the id and the path against
            // each spec, so the match comes from the path here.
            ISpec spc = getDefiningSpec(-1, attr_path);
            if (spc != null) {
                try {
                    ret = spc.getINode(attr_path);
                    cacheNodes(spc);
                } catch (AustinException e) {
                    logger.error("Error finding Node object", e);
                }
            }
        }
        return ret;
    }

    /**
     * Checks the primary spec first, then secondary specs fetched in bulk for this container's
     * version, returning the first that defines the id or the path. Failures while loading specs
     * are logged and treated as not found.
     */
    private ISpec getDefiningSpec(int attr_id, String attr_path) {
        try {
            // Try this one first
            ISpec spec = this.getSpec();

            if (spec != null
                    && (spec.definesNode(attr_id) || spec
                        .definesNode(attr_path))) {
                return spec;
            }

            List spec_list = m_ctx.getCatalogMgr().bulkGetSpecs(
                    this.getSecondarySpecIds(), this.getVersionId());
            if (spec_list != null) {
                for (int i = 0; i < spec_list.size(); i++) {
                    ISpec one_spec = (ISpec) spec_list.get(i);
                    if (one_spec.definesNode(attr_id)
                            || one_spec.definesNode(attr_path)) {
                        return one_spec;
                    }
                }
            }
        } catch (AustinException e) {
            logger.error("Could not retrieve Spec", e);
        }
        return null;
    }

    /**
     * Reads the catalog manager's current version, not this container's own version id.
     */
    public int getCurrentVersion() throws AustinException {
        return m_ctx.getCatalogMgr().getCurrentVersion();
    }

    public ICollaborationArea[] getCollaborationAreas() throws AustinException {
        return getContext().getWorkflowMgr().getCollaborationAreasBySrcContainer(this);
    }

    /**
     * Fixed to false here; a subclass may override it.
     */
    public boolean allowInvalidEntries() {
        return false;
    }

    public int[] getEntryIds() throws AustinException {
        return getEntrySet().getIdSource().getIds();
    }

    public AustinContext getContext() {
        return this.m_ctx;
    }

    public String getType() {
        return this.getTypeEnum().db;
    }

    private ISpec m_cachedSpec = null;

    /**
     * Reads the spec id system attribute, checks it with Checks.checkSpecId and fetches that spec
     * at this container's version. Only a non-null result is kept, so a null lookup is retried on
     * the next call.
     */
    public ISpec getSpec() throws AustinException {
        if (m_cachedSpec == null) {
            int spec_id = Checks
                .checkSpecId(getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db));
            m_cachedSpec = m_ctx.getCatalogMgr().getSpecByIdVersion(spec_id,
                    this.getVersionId());
        }
        return m_cachedSpec;
    }

    /**
     * Passes Checks.SPEC_ID_DEFAULT_VALUE as the fallback to StringUtils.checkInt and performs no
     * spec lookup, unlike getSpec.
     */
    public int getSpecId() throws AustinException {
        return StringUtils.checkInt(getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db), Checks.SPEC_ID_DEFAULT_VALUE);
    }

    /**
     * Without a spec a fresh empty list comes back, so callers can iterate without a null check.
     */
    public java.util.ArrayList getPrimaryNodes() throws AustinException {
        if (null == getSpec()) {
            return new java.util.ArrayList();
        } else {
            return getSpec().getNodeList();
        }
    }

    public java.util.ArrayList getOrderedPrimaryNodes() throws AustinException {
        if (null == this.getSpec()) {
            return new java.util.ArrayList();
        } else {
            return this.getSpec().getOrderedNodeList();
        }
    }

    // node list conversion to node ids
    public ArrayList getPrimaryNodeIds() throws AustinException {
        // Node ids are stored as strings, built by concatenation with an empty string.
        return getFilteredNodeList(this.getPrimaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        al.add("" + node.getId());
                    }	    	
                });
    }

    // node list to standalone stuff
    public ArrayList getPrimaryStandAloneNodes() throws AustinException {
        // Wraps each node in a CategorySpecAttrib bound to this container; a node whose wrapper
        // throws is printed and left out of the result.
        return getFilteredNodeList(this.getPrimaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        try {
                            CategorySpecAttrib csa=new CategorySpecAttrib(node);
                            csa.setContainer(container);
                            al.add(csa);
                        } catch (AustinException e) {
                            e.printStackTrace();
                        }
                    }	    	
                });
    }


    // node list conversion to node ids
    public ArrayList getSecondaryNodeIds() throws AustinException {
        // Same as getPrimaryNodeIds, but over getSecondaryNodes.
        return getFilteredNodeList(this.getSecondaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        al.add("" + node.getId());
                    }	    	
                });
    }

    public ArrayList getSecondaryStandAloneNodes() throws AustinException {
        return getFilteredNodeList(this.getSecondaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        try {
                            CategorySpecAttrib csa=new CategorySpecAttrib(node);
                            csa.setContainer(container);
                            al.add(csa);
                        } catch (AustinException e) {
                            e.printStackTrace();
                        }
                    }	    	
                });
    }



    // node list retrieval
    public ArrayList getPrimaryAttributeIds() throws AustinException {
        // Only attribute nodes pass; grouping and other node types are dropped.
        return getFilteredNodeList(this.getPrimaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                            al.add("" + node.getId());
                        }
                    }	    	
                });
    }

    // node list retrieval 
    public ArrayList getOrderedPrimaryAttributeNodes() throws AustinException {
        // Keeps the order of getOrderedPrimaryNodes while dropping non-attribute nodes.
        return getFilteredNodeList(getOrderedPrimaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                            al.add(node);
                        }
                    }	    	
                });
    }

    // node list retrieval 
    public ArrayList getPrimaryAttributeNodes() throws AustinException {
        return getFilteredNodeList(this.getPrimaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                            al.add(node);
                        }
                    }	    	
                });
    }

    /**
     * Combines the attribute-only test with the CategorySpecAttrib wrapping; wrapper failures are
     * printed and skipped.
     */
    public ArrayList getPrimaryAttributeStandAloneNodes() throws AustinException {
        return getFilteredNodeList(this.getPrimaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                            try {
                                CategorySpecAttrib csa=new CategorySpecAttrib(node);
                                csa.setContainer(container);
                                al.add(csa);
                            } catch (AustinException e) {
                                e.printStackTrace();
                            }
                        }
                    }	    	
                });
    }

    // node list conversion 
    public ArrayList getSecondaryAttributeIds() throws AustinException {
        return getFilteredNodeList(this.getSecondaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                            al.add("" + node.getId());
                        }
                    }	    	
                });
    }

    // node list conversion 
    public ArrayList getSecondaryAttributeNodes() throws AustinException {
        return getFilteredNodeList(this.getSecondaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                            al.add(node);
                        }
                    }	    	
                });
    }

    public ArrayList getSecondaryAttributeStandAloneNodes() throws AustinException {
        return getFilteredNodeList(this.getSecondaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                            try {
                                CategorySpecAttrib csa=new CategorySpecAttrib(node);
                                csa.setContainer(container);
                                al.add(csa);
                            } catch (AustinException e) {
                                e.printStackTrace();
                            }
                        }
                    }	    	
                });
    }


    /**
     * Reads getSecondaryNodes in their given order and lets attribute and TYPE_ENUM nodes through.
     */
    public ArrayList getOrderedSecondaryAttributeAndGroupingNodes() throws AustinException {
        return getFilteredNodeList(getSecondaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() || NodeTypeEnum.TYPE_ENUM == node.getNodeType()) {
                            al.add(node);
                        }
                    }	    	
                });
    }

    /**
     * Attribute and TYPE_ENUM nodes from the ordered primary list pass, keeping that order.
     */
    public ArrayList getOrderedPrimaryAttributeAndGroupingNodes() throws AustinException {
        return getFilteredNodeList(getOrderedPrimaryNodes(),new INodeFilter()
                {
                    public void add(IContainer container, ArrayList al, INode node) {
                        if (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType() || NodeTypeEnum.TYPE_ENUM == node.getNodeType()) {
                            al.add(node);
                        }
                    }	    	
                });
    }

    /**
     * Shared loop for the list views above: a null list gives an empty result, null entries are
     * skipped, and the filter decides what, if anything, each node adds to the output list.
     */
    private ArrayList getFilteredNodeList(ArrayList al,INodeFilter fil) throws AustinException {
        ArrayList ret=new ArrayList();
        if (null != al) {
            int size = al.size();
            for(int i=0;i<size;i++) {
                INode node = (INode) al.get(i);
                if (null != node) {
                    fil.add(this,ret,node);
                }
            }
        }
        return ret;
    }

    /**
     * Callback for getFilteredNodeList: it receives this container, the output list and one
     * non-null node, and appends zero or more items.
     */
    public interface INodeFilter {
        void add(IContainer container, ArrayList al, INode node);
    }


    /**
     * Normalises a primary key string through the primary key node's basic type: it is parsed into
     * a typed value, then that value is formatted for the database. A TypeConversionException
     * becomes an AustinException that carries it as the cause. Requires a spec with a primary key
     * node.
     */
    protected String convertPrimaryKeyStringForDB(String primaryKey) {

        String convertedPrimaryKey = null;
        try {
            BasicTypeEnum pkType = this.getSpec().getPrimaryKeyNode().getBasicType();
            Object pkObject = DBTypeUtility.convertStringToValueWithBasicTypeEnum(
                    primaryKey, pkType, null);
            convertedPrimaryKey = DBTypeUtility
                .convertObjectToPKStringForDB(pkObject, pkType);
        } catch ( TypeConversionException e ) {
            // wrap without throwing away the original error
            throw new AustinException ( e );
        }
        return convertedPrimaryKey;

    }


    /**
     * May return null, in which case getSecondarySpecIds treats the container as having no
     * secondary specs.
     */
    abstract public IQuery getSecondarySpecIdsQuery() throws AustinException;


    // secondary spec ids are cached in the session's short term cache
    public ArrayList getSecondarySpecIds() throws AustinException {
        String this_function = "AbstractContainer::getSecondarySpecIds";
        // The work between beginIteration and endIteration is timed in the context's perf log.
        m_ctx.getPerfLog().beginIteration(this_function);      
        // Example: for container type db value T and name N the key is
        // T::AbstractContainer::getSecondarySpecIds::N, so two containers of the same type and
        // name share one entry in the session's short-term cache.
        String cache_key = getContainerType().db + "::"
            + this_function + "::" + getName();
        ArrayList al = (ArrayList) m_ctx.getSessionContext()
            .getFromShortTermCache(cache_key);
        if (null == al) {
            al = new ArrayList();

            IQuery query_obj = this.getSecondarySpecIdsQuery();

            if (query_obj != null) {
                String[] ids = (String[]) query_obj
                    .execute(String1DProcessor.inst());
                for (int i = 0; i < ids.length; i++) {
                    // Ids stay strings, matching the string form used by the other id lists in
                    // this class.
                    al.add("" + ids[i]);
                }
            }
            // The list is cached even when empty, so a container without secondary specs does not
            // rerun the query while the cache entry lasts.
            m_ctx.getSessionContext().putInShortTermCache(cache_key, al);
        }
        m_ctx.getPerfLog().endIteration(this_function);
        return al;
    }


    /**
     * Falls back to the primary key node when the display attribute system value is absent, is
     * invalid according to Checks, or names no node in the spec.
     */
    public INode getDisplayAttribute() throws AustinException {
        String nodeId = getAttributeValue(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db);
        int iNodeId = Checks.checkNodeId(nodeId);
        ISpec spec = getSpec();
        if (Checks.isNodeIdValid(iNodeId)) {
            INode node = spec.getINode(nodeId);
            if (node != null)
                return node;
        }
        return spec.getPrimaryKeyNode();
    }

    /**
     * Swaps in the locale-specific node when the display node is localized and a display locale is
     * set; if that lookup yields null, the primary key node is used instead.
     */
    public INode getDisplayAttributeForViewing() throws AustinException {
        INode displayNode = getDisplayAttribute();

        ISpec spec = getSpec();
        java.util.Locale locale = UtilBean.getEntryDisplayLocale(m_ctx);
        if (displayNode.isLocalized() && locale != null) {
            displayNode = displayNode.getLocaleNode(locale);
        }
        if (displayNode == null) {
            return spec.getPrimaryKeyNode();
        } else {
            return displayNode;
        }
    }

    /**
     * Refuses null and non-indexed nodes, then stores the node id as a string under the display
     * attribute system value.
     */
    public void setDisplayAttribute(INode displayAttribute) {
        if (displayAttribute == null)
            throw new RuntimeException(
                    "You may not remove the display attribute from a Hierarchy");
        if (!displayAttribute.isIndexed())
            throw new RuntimeException(
                    "Node["
                    + displayAttribute.getPath()
                    + "] to be used as a display attribute needs to be declared as indexed at time of creation");
        setAttributeValue(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db,
                "" + displayAttribute.getId());
    }

    /**
     * Stores the id as given; no indexed check is made here, unlike setDisplayAttribute.
     */
    public void setDisplayAttributeId(String displayAttributeId) {
        if (displayAttributeId == null)
            throw new RuntimeException(
                    "You may not remove the display attribute from a Hierarchy");
        setAttributeValue(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db, ""
                + displayAttributeId);
    }

    public abstract boolean isSystemAttribute(String attrName);

    /**
     * Creates the map on first use so callers never see null; _init replaces it with an empty one.
     */
    public HashMap getAttributes() {
        if (null == this.m_attributes) {
            this.m_attributes = new HashMap();
        }
        return this.m_attributes;
    }

    /**
     * Return a container's System Attribute based on its name. If no System Attribute with this name exists, no exception is thrown and null is returned.
     */
    public String getAttributeValue(String attr_name) throws AustinException {
        // Single-valued read: a stored list must hold exactly one value, otherwise Assertion fails
        // with a catalog or category message, chosen by container type, plus a dump of all
        // attributes. A multi-valued entry from setAttributeValues, or an empty list, therefore
        // fails here instead of returning its first value.
        ArrayList al = (ArrayList) getAttributes().get(attr_name);
        if (null != al) {
            Assertion
                .failIfNot(
                        al.size() == 1,
                        new StringBuffer().append(
                            (getContainerType() == ContainerTypeEnum.CATALOG_ENUM ? ResourceList.CATALOG_ERROR_TOO_MANY_VALUES_RETURNED
                             : ResourceList.CATEGORY_ERROR_TOO_MANY_VALUES_RETURNED))
                        .append(", attributes = ").append(getAttributes())
                        .toString());
            return (String) al.get(0);
        } else
            return null;
    }

    /**
     * This version is for retrieving multi-valued system attributes
     */
    public ArrayList getAttributeValues(String attr_name) {
        // Returns the stored list itself when present, so changes made by the caller alter the
        // attribute; a missing name gives a new empty list that is not stored.
        ArrayList al = (ArrayList) getAttributes().get(attr_name);
        if (null == al) {
            al = new ArrayList();
        }
        return al;
    }

    /**
     * <p>
     * Set a single-valued System Attribute. If you call this method multiple times with the same System Attribute name, then it will clobber any previous
     * value. If you'd like to have a single System Attribute with multiple values, it's likely that <code>setAttributeValues()</code> is a better choice.
     */
    public void setAttributeValue(String attr_name, String attr_value) {
        // A fresh one-element list replaces any previous list, so getAttributeValue then sees
        // exactly this value.
        ArrayList al = new ArrayList();
        al.add(attr_value);
        getAttributes().put(attr_name, al);
    }

    /**
     * Sets a multi-valued system attribute.
     */
    public void setAttributeValues(String attr_name, ArrayList attr_values) {
        // The caller's list is stored as is, so later changes to it show through.
        getAttributes().put(attr_name, attr_values);
    }

    /**
     * Sets the context and discards any system attributes gathered so far.
     */
    protected void _init(AustinContext ctx) {
        m_ctx = ctx;

        this.m_attributes = new HashMap();
    }

    public boolean isLocalized() throws AustinException {
        // False when there is no spec.
        return null != this.getSpec() && this.getSpec().isLocalized();
    }

    protected abstract DocAttrsEnum getDocAttrsEnum();

    /**
     * A company id of -1 on the database record means the context's company is used instead.
     */
    public int getCompanyId() {
        int id = this.m_dbContainer.getCompanyId();
        if (id == -1)
            id = m_ctx.getCompanyId();
        return id;
    }


    /**
     * Accepts a spec only if none is set yet or it has the same id as the current one, and its
     * type is primary, script input or lookup with a valid id. A type mismatch goes through
     * Assertion with a false condition and the CATALOG_ERROR_SPEC_TYPE_DOES_NOT_MATCH message.
     */
    public void setSpec(ISpec spc) throws AustinException {
        if (spc == null) {
            throw new RuntimeException(
                    "Called setSpec with null spec. You may not remove the primary spec from a container. This error message also appears when editing a report where the script spec was deleted.");
        } else if (this.getSpec() != null
                && this.getSpec().getId() != spc.getId()) {
            throw new RuntimeException(
                    "You may not change the primary spec. It is currently "
                    + this.getSpec().getName());
        } else if (spc != null
                && (!((SpecTypeEnum.PRIMARY_SPEC_ENUM.db).equals(spc.getType())
                    || (SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db).equals(spc
                            .getType()) || SpecTypeEnum.LKP_SPEC_ENUM.db
                        .equals(spc.getType())) || !Checks.isSpecIdValid(spc.getId()))) {
            Assertion.failIfNot(false, m_ctx,
                    ResourceList.CATALOG_ERROR_SPEC_TYPE_DOES_NOT_MATCH, null);
        }
        if (!Checks.isSpecIdValid(spc.getId())) {
            throw new AustinException(spc.getName() + "Spec ID is not valid.");
        }

        // Stores the id, then copies the spec's default core group into CORE_ATTRIBUTE_GROUP, so
        // the two system values are written together.
        setAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db, "" + spc.getId());

        // The default core attribute group id will always match the spec's
        setAttributeValue(
                ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db,
                spc.getAttributeValue(SpecAttributeEnum.DEFAULT_CORE_GROUP_ENUM.db));
    }

    /**
     * Null stores Checks.ATTR_GROUP_ID_DEFAULT_VALUE rather than removing the system value.
     */
    public void setUserDefinedCoreAttributeGroup(IAttrGroup attrGroup) throws AustinException {
        setAttributeValue(
                ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db,
                "" + (null == attrGroup ? Checks.ATTR_GROUP_ID_DEFAULT_VALUE : attrGroup.getId()));
    }

    /**
     * Both id getters parse their system value with Checks.checkAttrGroupId; the object getters
     * below fetch the group from the catalog manager by that id.
     */
    public int getDefaultCoreAttributeGroupId() throws AustinException {
        return Checks.checkAttrGroupId(getAttributeValue(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db));
    }

    public int getUserDefinedCoreAttributeGroupId() throws AustinException {
        return Checks.checkAttrGroupId(getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db));
    }

    public IAttrGroup getDefaultCoreAttributeGroup() throws AustinException {
        return this.getContext().getCatalogMgr().getAttrGroupById(getDefaultCoreAttributeGroupId());
    }

    public IAttrGroup getUserDefinedCoreAttributeGroup() throws AustinException {
        return this.getContext().getCatalogMgr().getAttrGroupById(getUserDefinedCoreAttributeGroupId());
    }

    /**
     * This getter and the ones below return null, not an empty result, until an attribute group
     * has been added or set.
     */
    public java.util.Collection getAttributeGroupsToProcess() {
        if (null != m_AttributeCache) {
            return m_AttributeCache.getAttributeGroups();
        } else {
            return null;
        }
    }

    public java.util.Set getAttributeGroupIdsToProcess() {
        if (null != m_AttributeCache) {
            return m_AttributeCache.getAttributeGroupIds();
        } else {
            return null;
        }
    }

    public String getAttributeGroupIdsToProcessAsString() {
        if (null != m_AttributeCache) {
            return m_AttributeCache.getAttributeGroupIdsAsString();
        } else {
            return null;
        }
    }

    public java.util.Set getAttributesToProcess() {
        if (null != m_AttributeCache) {
            return m_AttributeCache.getAttributeIds();
        } else {
            return null;
        }
    }

    public java.util.Set getSpecIdsToProcess() {
        if (null != m_AttributeCache) {
            return m_AttributeCache.getSpecIds();
        } else {
            return null;
        }
    }

    public java.util.Set getSpecNodeIdsToProcess() {
        if (null != m_AttributeCache) {
            return m_AttributeCache.getSpecNodeIdSet();
        } else {
            return null;
        }
    }

    public String getAttributesToProcessAsString() {
        if (null != m_AttributeCache) {
            return m_AttributeCache.getAttributeIdsAsString();
        } else {
            return null;
        }
    }

    /**
     * A primary key node whose basic type maps to VARCHAR2 is excluded; any other node is
     * processed exactly when it is indexed. Example: an indexed primary key of that kind returns
     * false, while an indexed non-key attribute returns true.
     */
    public boolean isAttributeToBeProcessed(INode node) throws AustinException {
        if (node.isPrimaryKey()
                && DBTypeUtility.getDbTypeForBasicType(node.getBasicType()).num == DbTypeEnum.VARCHAR2) {
            return false;
        } else {
            return node.isIndexed();
        }
    }

    public void addToAttributeGroupsToProcess(int attr_group_id) throws AustinException {
        addToAttributeGroupsToProcess(m_ctx.getCatalogMgr().getAttrGroupById(attr_group_id));
    }

    /**
     * A null array is ignored, leaving the current selection untouched; otherwise the groups are
     * fetched in bulk and added to those already collected.
     */
    public void addToAttributeGroupsToProcess(int[] attr_group_ids) throws AustinException {
        if (null != attr_group_ids) {
            java.util.Collection c_attribute_groups_to_process = new AttrGroupDataGatherer(
                    m_ctx).bulkGetByIds(attr_group_ids);
            addToAttributeGroupsToProcess(c_attribute_groups_to_process);
        }
    }

    /**
     * Defaults to true and is reconsidered only inside a script. The container's
     * SCRIPT_RESTRICT_LOCALES value wins if it reads true or false, ignoring case; otherwise the
     * script_restrict_locales configuration value decides; otherwise true stays. Example: a
     * container value of FALSE with configuration true gives false; an unset container value with
     * configuration false gives false.
     */
    public boolean isLocaleRestrictedInContext() {
        boolean restrictLocales = true;
        if (m_ctx.isInScript()) {
            String containerProperty = getAttributeValue(ContainerAttributeEnum.SCRIPT_RESTRICT_LOCALES_ENUM.db);
            String configurationProperty = Configuration.getValue("script_restrict_locales");
            if ("false".equalsIgnoreCase(containerProperty)) {
                restrictLocales = false;
            } else if ("true".equalsIgnoreCase(containerProperty)) {
                restrictLocales = true;
            } else if ("false".equalsIgnoreCase(configurationProperty)) {
                restrictLocales = false;
            } else if ("true".equalsIgnoreCase(configurationProperty)) {
                restrictLocales = true;
            }
        }
        return restrictLocales;
    }

    /**
     * Ignores null; creates the cache on first use and adds the group for this container's
     * version, id and type, with the locale restriction as it stands at this moment.
     */
    public void addToAttributeGroupsToProcess(IAttrGroup attr_group) throws AustinException {
        if (null == attr_group) { return; }
        if (null == m_AttributeCache) {
            m_AttributeCache = new AttributeCache();
        }
        m_AttributeCache.addAttributeGroupToCache(m_ctx, attr_group, this
                .getVersionId(), this.getId(), this.getContainerType(), isLocaleRestrictedInContext());
    }

    /**
     * Bulk form of the method above, with the same null handling and lazy cache creation.
     */
    public void addToAttributeGroupsToProcess(java.util.Collection attr_groups) throws AustinException {
        if (null == attr_groups) { return; }
        if (null == m_AttributeCache) {
            m_AttributeCache = new AttributeCache();
        }
        m_AttributeCache.bulkAddAttributeGroupsToCache(m_ctx, attr_groups,
                this.getVersionId(), this.getId(), this.getContainerType(), isLocaleRestrictedInContext());
    }

    /**
     * A null array does nothing here, whereas a null collection passed to the overload below
     * clears the selection.
     */
    public void setAttributeGroupsToProcess(int[] attr_group_ids) throws AustinException {
        if (null != attr_group_ids) {
            java.util.Collection c_attribute_groups_to_process = new AttrGroupDataGatherer(
                    m_ctx).bulkGetByIds(attr_group_ids);
            setAttributeGroupsToProcess(c_attribute_groups_to_process);
        }
    }

    /**
     * Replaces the selection: null drops the cache so the ...ToProcess getters return null;
     * otherwise a new cache is filled from the collection and the old groups are discarded. Each
     * element is cast to AttrGroup, so any other IAttrGroup implementation raises
     * ClassCastException.
     */
    public void setAttributeGroupsToProcess(
            java.util.Collection c_attribute_groups_to_process)
        throws AustinException {
        if (null == c_attribute_groups_to_process) {
            m_AttributeCache = null;
        } else {
            m_AttributeCache = new AttributeCache();
            Iterator it = c_attribute_groups_to_process.iterator();
            while (it.hasNext()) {
                AttrGroup attr_group = (AttrGroup) it.next();
                m_AttributeCache.addAttributeGroupToCache(m_ctx, attr_group,
                        this.getVersionId(), this.getId(), this
                        .getContainerType(), isLocaleRestrictedInContext());
            }
        }
    }

    public abstract IEntry getEntryByPrimaryKey(String primaryKey)
        throws AustinException;

    /**
     * Filters out scripts that are specific to another container; keeps the generic ones and those of this container.
     */
    protected String[] filterScriptPathsForThisContainer(String[] paths)
        throws AustinException {
        // Each path's document is fetched and its getDocAttrsEnum attribute read as an int;
        // documents without the attribute are dropped, and a non-numeric value throws
        // NumberFormatException. Kept entries come back as names, not full paths, in input order.
        // Example: attribute values 7, -2 and 9 on a container with id 7 keep the first two.
        java.util.ArrayList al = new java.util.ArrayList();

        if (paths != null && paths.length != 0) {
            for (int i = 0; i < paths.length; i++) {
                IDoc document = m_ctx.getDocStoreMgr().get(paths[i], true);
                String attrValue = document
                    .getAttribute((getDocAttrsEnum()).db);
                if (attrValue != null) {
                    int ctgId = Integer.parseInt(attrValue);
                    if (ctgId == this.getId() || ctgId == -2)
                    {
                        String value = StringUtils.getNameFromPath(paths[i]);
                        al.add(value);
                    }
                }
            }
        }
        return (String[]) al.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    public abstract String getEntryCollabInfoByPrimaryKey(String primaryKey);

    /**
     * Only a catalog looks up relation containers; any other container gets an empty array and an
     * empty map, so after one run the getters stop calling this.
     */
    protected void initRelationContainerInfo() {
        RelationContainer[] cnts = null;
        if (this instanceof ICatalog) {
            cnts = RelationContainer.getByCtg(getContext(), (ICatalog) this);
        }
        if (cnts == null)
            cnts = new RelationContainer[0];
        m_relationContainers = cnts;

        m_relationContainerToSpec = new HashMap();
        for (int i = 0; i < cnts.length; i++) {
            // Keys come from getKey; with a duplicate key the spec of the later container is kept.
            m_relationContainerToSpec.put(m_relationContainers[i].getKey(),
                    m_relationContainers[i].getSpec());
        }
    }

    /**
     * The first call of any of the three relation getters loads both the array and the map.
     */
    public RelationContainer[] getRelationContainers() {
        if (null == m_relationContainers) {
            initRelationContainerInfo();
        }
        return m_relationContainers;
    }

    public ISpec getRelationContainerSpec(String key) {

        if (null == m_relationContainerToSpec) {
            initRelationContainerInfo();
        }

        // A key with no relation container gives null.
        return (ISpec) m_relationContainerToSpec.get(key);
    }

    public Collection getRelationContainerSpecs() {
        if (null == m_relationContainerToSpec) {
            initRelationContainerInfo();
        }
        // Returns the map's values view, so it reflects the map itself rather than a separate
        // list.
        return m_relationContainerToSpec.values();
    }

    /**
     * Command-line sample: initializes a context for a named user, sets the effective company by
     * code, looks up a catalog by name and prints the full paths of its preview scripts.
     */
    public static void main(String[] argv) {
        AustinContext ctx = AustinContext.getInitializedContext("sample",
                "sample_admin");

        ctx.getSecurityContext().setEffCmpUsingCode("acme");

        IContainer ctg = ctx.getCatalogMgr().getCatalogByName("master ctg");

        String[] scriptPaths = ctg.getPreviewScriptNames(true);

        for (int i = 0; i < scriptPaths.length; i++) {
            String sc = scriptPaths[i];
            System.out.println("sc:[" + sc + "]");
        }
    }

    /**
     * Only the latest version, and only when it is not locked, counts as modifiable.
     */
    public boolean isModifiable() throws AustinException {
        return isLatest() && !isLocked();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called from
     * the static logger initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
