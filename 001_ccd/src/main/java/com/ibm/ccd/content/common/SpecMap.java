package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SpecEntryType;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMap;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMapTable;
import com.ibm.ccd.common.gendb.GenCtgOmdObjectMapDetail;
import com.ibm.ccd.common.gendb.GenCtgOmdObjectMapDetailTable;
import com.ibm.ccd.common.gendb.GenCtgOmsObjectMapScripts;
import com.ibm.ccd.common.gendb.GenCtgOmsObjectMapScriptsTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TwoWayMap;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A spec map: the attribute mappings between a source object and a destination object (a spec
 * or a catalog, as the map type says). The map row lives in tctg_obm_object_map, each mapped
 * attribute pair in tctg_omd_object_map_detail and each destination attribute script in
 * tctg_oms_object_map_scripts, whose script text is kept in the document store.
 * <p>
 * Mappings are held as a two-way map from the destination full id (object id|node id) to the
 * source full id.
 */
public class SpecMap implements ISpecMap
{
    private static Logger logger = Logger.getLogger(SpecMap.class.getName());

    /** Next version id of rows that are still current. */
    private static final int LATEST_VERSION = 999999999;

    private AustinContext m_ctx;

    /** The map row. */
    private GenCtgObmObjectMap m_dbMap;

    /** The version the map is looked at, 999999999 for the latest. */
    private int m_browsingVersion = LATEST_VERSION;

    private ISpecDriven m_src = null;
    private ISpecDriven m_dst = null;

    /** Destination full id to source full id; loaded on first use. */
    private TwoWayMap m_attributeMap = null;

    /** Destination full id to script text; loaded on first use. */
    private HashMap m_scripts = null;

    /**
     * Used for a loaded map: the objects, mappings and scripts stay null here and are read at this
     * version on first use.
     */
    private SpecMap(AustinContext ctx, GenCtgObmObjectMap dbMap, int version)
    {
        m_ctx = ctx;
        m_dbMap = dbMap;
        m_browsingVersion = version;
    }

    private SpecMap(AustinContext ctx, SpecMapType type, ISpecDriven src, ISpecDriven dst)
    {
        m_ctx = ctx;
        // The id starts as ID_DEFAULT_VALUE, which marks the map as never saved. Its mapping
        // holders start empty, so loadMappings never replaces them.
        m_dbMap = new GenCtgObmObjectMap(ctx.getCompanyId(), GenCtgObmObjectMapTable.ID_DEFAULT_VALUE, "",
                type.db, src.getId(), dst.getId(), LATEST_VERSION, LATEST_VERSION);
        m_src = src;
        m_dst = dst;
        m_attributeMap = new TwoWayMap();
        m_scripts = new HashMap();
    }

    //------------------------------------------------------------------------------------------
    // creation and lookup

    /**
     * A map between two specs: from a file spec it is a file spec to catalog spec map, from any
     * other spec a catalog spec to destination spec map.
     */
    public static ISpecMap newSpecMap(AustinContext ctx, ISpec src, ISpec dst)
    {
        // Only a file spec source gives the file spec to catalog spec type.
        SpecMapType type = (SpecTypeEnum.FILE_SPEC_ENUM == src.getSpecType())
                ? SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM
                : SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM;
        return new SpecMap(ctx, type, src, dst);
    }

    public static ISpecMap newSpecMap(AustinContext ctx, ISpec src, ICatalog dst)
    {
        return new SpecMap(ctx, SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM, src, dst);
    }

    public static ISpecMap newSpecMap(AustinContext ctx, ICatalog src, ISpec dst)
    {
        return new SpecMap(ctx, SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM, src, dst);
    }

    public static ISpecMap newSpecMap(AustinContext ctx, ICatalog src, ICatalog dst)
    {
        return new SpecMap(ctx, SpecMapType.CATALOG_CATALOG_MAP_ENUM, src, dst);
    }

    /**
     * The latest version of the map, or null if there is none with this id.
     */
    public static ISpecMap getById(AustinContext ctx, int id)
    {
        return getByIdVersion(ctx, id, LATEST_VERSION);
    }

    public static ISpecMap getByIdVersion(AustinContext ctx, int id, int version)
    {
        GenCtgObmObjectMap row = GenCtgObmObjectMapTable.getByIdVersion(ctx, ctx.getCompanyId(), id, version, version);
        // The map keeps the version it was read at; its objects and mappings are read at that same
        // version.
        return (null == row) ? null : new SpecMap(ctx, row, version);
    }

    /**
     * The latest version of the map, or null if there is none with this name.
     */
    public static ISpecMap getByName(AustinContext ctx, String name)
    {
        return getByNameVersion(ctx, name, LATEST_VERSION);
    }

    public static ISpecMap getByNameVersion(AustinContext ctx, String name, int version)
    {
        // A null name is answered without a query.
        if (null == name)
            return null;
        GenCtgObmObjectMap row = GenCtgObmObjectMapTable.getByNameVersion(ctx, ctx.getCompanyId(), name, version, version);
        return (null == row) ? null : new SpecMap(ctx, row, version);
    }

    //------------------------------------------------------------------------------------------
    // identity

    public int getId()
    {
        return m_dbMap.getId();
    }

    public void setId(int id)
    {
        m_dbMap.setId(id);
    }

    public String getName()
    {
        return m_dbMap.getName();
    }

    public void setName(String name)
    {
        m_dbMap.setName(name);
    }

    /**
     * The map type's database name.
     */
    public String getType()
    {
        return m_dbMap.getType();
    }

    public SpecMapType getMapType()
    {
        return SpecMapType.getEnumFromDbName(m_dbMap.getType());
    }

    public int getCompanyId()
    {
        return m_dbMap.getCompanyId();
    }

    public ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.SPECMAP_ENUM;
    }

    public int getVersionId()
    {
        // This is the version the map is looked at, not the version stored in its row.
        return m_browsingVersion;
    }

    public int getCurrentVersion() throws AustinException
    {
        return m_ctx.getCatalogMgr().getCurrentVersion();
    }

    public boolean isLatest()
    {
        return m_browsingVersion == LATEST_VERSION;
    }

    //------------------------------------------------------------------------------------------
    // source and destination objects

    private boolean isSrcCatalog()
    {
        // The map type alone decides whether the stored object ids name catalogs or specs.
        String type = getType();
        return SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db.equals(type)
                || SpecMapType.CATALOG_CATALOG_MAP_ENUM.db.equals(type);
    }

    private boolean isDstCatalog()
    {
        String type = getType();
        return SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db.equals(type)
                || SpecMapType.CATALOG_CATALOG_MAP_ENUM.db.equals(type);
    }

    private ISpecDriven loadObject(int id, boolean isCatalog)
    {
        if (isCatalog)
            return m_ctx.getCatalogMgr().getCatalogByIdVersion(id, m_browsingVersion);
        return m_ctx.getCatalogMgr().getSpecByIdVersion(id, m_browsingVersion);
    }

    public ISpecDriven getSrcObject()
    {
        // Loaded once, at the browsing version. A new map is given its objects by the constructor.
        if (null == m_src)
            m_src = loadObject(m_dbMap.getSrcObjectId(), isSrcCatalog());
        return m_src;
    }

    public ISpecDriven getDstObject()
    {
        if (null == m_dst)
            m_dst = loadObject(m_dbMap.getDstObjectId(), isDstCatalog());
        return m_dst;
    }

    public String getSrcObjectName()
    {
        return getSrcObject().getName();
    }

    public String getDstObjectName()
    {
        return getDstObject().getName();
    }

    public ArrayList getSrcElements()
    {
        return getSrcObject().getSpec().getOrderedAttributeNodeList();
    }

    public ArrayList getDstElements()
    {
        return getDstObject().getSpec().getOrderedAttributeNodeList();
    }

    public ArrayList getOrderedSrcObjectNodes(boolean disallow_stubbed_flag) throws AustinException
    {
        return getSrcObject().getSpec().getOrderedAttributePathList();
    }

    public ArrayList getOrderedSrcObjectNodes() throws AustinException
    {
        return getOrderedSrcObjectNodes(false);
    }

    public ArrayList getOrderedDstObjectNodes(boolean disallow_stubbed_flag) throws AustinException
    {
        return getDstObject().getSpec().getOrderedAttributePathList();
    }

    public ArrayList getOrderedDstObjectNodes() throws AustinException
    {
        return getOrderedDstObjectNodes(false);
    }

    //------------------------------------------------------------------------------------------
    // mappings

    private static String fullId(int objectId, int nodeId)
    {
        // Example: object 12, node 34 gives "12|34". Both parts are integers, so splitting at "|"
        // gives them back.
        return new StringBuffer().append(objectId).append("|").append(nodeId).toString();
    }

    public TwoWayMap getAttributeMap()
    {
        if (null == m_attributeMap)
            loadMappings();
        return m_attributeMap;
    }

    public void setAttributeMap(TwoWayMap map)
    {
        // A null map becomes an empty one. Being non-null, it is not replaced later by
        // loadMappings.
        m_attributeMap = (null == map) ? new TwoWayMap() : map;
    }

    private HashMap getScripts()
    {
        if (null == m_scripts)
            loadMappings();
        return m_scripts;
    }

    /**
     * Reads the attribute pairs and the destination scripts of the saved map at the browsing
     * version.
     */
    private void loadMappings()
    {
        TwoWayMap attributeMap = new TwoWayMap();
        HashMap scripts = new HashMap();
        // A map that was never saved has no rows, so it starts empty.
        if (getId() != GenCtgObmObjectMapTable.ID_DEFAULT_VALUE)
        {
            GenCtgOmdObjectMapDetail[] details = GenCtgOmdObjectMapDetailTable.getByObjectMapIdVersion(
                    m_ctx, getCompanyId(), getId(), m_browsingVersion, m_browsingVersion);
            for (int i = 0; i < details.length; i++)
            {
                attributeMap.put(fullId(details[i].getDstObjectId(), details[i].getDstNodeId()),
                        fullId(details[i].getSrcObjectId(), details[i].getSrcNodeId()));
            }

            GenCtgOmsObjectMapScripts[] oms = GenCtgOmsObjectMapScriptsTable.getByObjectMapIdVersion(
                    m_ctx, getCompanyId(), getId(), m_browsingVersion, m_browsingVersion);
            for (int i = 0; i < oms.length; i++)
            {
                // A script whose document is gone is logged and left out; the rest still loads.
                IDoc doc = m_ctx.getDocStoreMgr().get(oms[i].getScriptPath(), false);
                if (null == doc)
                {
                    logger.warn("Missing spec map script " + oms[i].getScriptPath());
                    continue;
                }
                scripts.put(fullId(oms[i].getDstObjectId(), oms[i].getDstNodeId()), doc.getContent());
            }
        }
        // what was already set in memory is kept
        if (null == m_attributeMap)
            m_attributeMap = attributeMap;
        if (null == m_scripts)
            m_scripts = scripts;
    }

    /**
     * The node id of a full attribute path ("SpecName/.../attr"), looked up in the object's own
     * spec first and then in the spec the path names.
     */
    private int getNodeIdFromPath(ISpecDriven object, String path)
    {
        // -1 means not found. Callers treat any id <= 0 as not found.
        int nodeId = -1;
        if (null != object)
            nodeId = object.getSpec().getNodeIdFromPath(path);
        // The spec lookup by path is only tried for a path with a "/" after its first character,
        // as in "Spec/attr".
        if (nodeId <= 0 && null != path && path.indexOf('/') > 0)
        {
            ISpec spec = m_ctx.getCatalogMgr().getSpecByFullNodePath(path, m_ctx.getCompanyId());
            if (null != spec)
                nodeId = spec.getNodeIdFromPath(path);
        }
        return nodeId;
    }

    /**
     * The full attribute path of a node, looked up in the object's own spec first and then in the
     * spec that holds the node.
     */
    private String getNodePath(ISpecDriven object, int nodeId)
    {
        INode node = null;
        if (null != object)
            node = object.getSpec().getINode(nodeId);
        if (null == node)
        {
            // Looked up at the browsing version, like the map's own objects.
            ISpec spec = m_ctx.getCatalogMgr().getSpecByNodeIdVersion(nodeId, m_browsingVersion);
            if (null != spec)
                node = spec.getINode(nodeId);
        }
        return (null == node) ? null : node.getPath();
    }

    /**
     * The object a full id or an object id refers to: the map's source or destination object when
     * the ids agree, otherwise none.
     */
    private ISpecDriven getObjectForId(int objectId, boolean bSrc)
    {
        ISpecDriven object = bSrc ? getSrcObject() : getDstObject();
        // An id of some other object gives null, so the node is looked up through the spec that
        // holds it.
        return (null != object && object.getId() == objectId) ? object : null;
    }

    /**
     * Maps a source attribute to a destination attribute, each given by its object id and its
     * full attribute path.
     */
    public void addMapping(String src_object_id, String src_path, String dst_object_id, String dst_path)
    {
        // The map's own object ids are the defaults passed to checkInt.
        int srcObjectId = StringUtils.checkInt(src_object_id, m_dbMap.getSrcObjectId());
        int dstObjectId = StringUtils.checkInt(dst_object_id, m_dbMap.getDstObjectId());
        int srcNodeId = getNodeIdFromPath(getObjectForId(srcObjectId, true), src_path);
        int dstNodeId = getNodeIdFromPath(getObjectForId(dstObjectId, false), dst_path);
        // Both ends must resolve, otherwise nothing is mapped and a warning is logged.
        if (srcNodeId <= 0 || dstNodeId <= 0)
        {
            logger.warn("Spec map " + getName() + ": cannot map [" + src_path + "] to [" + dst_path + "]");
            return;
        }
        addMapping(srcObjectId, srcNodeId, dstObjectId, dstNodeId);
    }

    /**
     * Maps node src_node_id of object src_object_id to node dst_node_id of object dst_object_id.
     * A destination attribute has at most one source.
     */
    public void addMapping(int src_object_id, int src_node_id, int dst_object_id, int dst_node_id)
    {
        // Keyed by destination: a destination has one source, but a source can feed several
        // destinations.
        getAttributeMap().put(fullId(dst_object_id, dst_node_id), fullId(src_object_id, src_node_id));
    }

    /**
     * As addMapping, with a script run on the destination attribute's value.
     */
    public void addMapping(int src_object_id, int src_node_id, int dst_object_id, int dst_node_id, String script)
    {
        addMapping(src_object_id, src_node_id, dst_object_id, dst_node_id);
        // A null or empty script removes the destination's existing script.
        if (null == script || "".equals(script))
            getScripts().remove(fullId(dst_object_id, dst_node_id));
        else
            getScripts().put(fullId(dst_object_id, dst_node_id), script);
    }

    /**
     * Replaces the mappings with the given links. Each link is a Hashtable keyed by the
     * SpecEntryType names: the source and destination object ids and the source and destination
     * attribute paths. A null list leaves the mappings as they are.
     */
    public void setMap(ArrayList map) throws AustinException
    {
        if (null == map)
            return;
        // the saved scripts are read before the mappings are replaced, since reading loads both
        getScripts();
        // Links that are not in the list are dropped. Scripts are left as they are, including
        // those of destinations left without a source.
        m_attributeMap = new TwoWayMap();
        for (int i = 0; i < map.size(); i++)
        {
            Hashtable htLink = (Hashtable) map.get(i);
            addMapping((String) htLink.get(SpecEntryType.SRC_OBJECT_ID_ENUM.db),
                    (String) htLink.get(SpecEntryType.SRC_ENTRY_NAME_ENUM.db),
                    (String) htLink.get(SpecEntryType.DST_OBJECT_ID_ENUM.db),
                    (String) htLink.get(SpecEntryType.DST_ENTRY_NAME_ENUM.db));
        }
    }

    /**
     * The mappings as links, in the form setMap takes.
     */
    public ArrayList getMap() throws AustinException
    {
        ArrayList alMap = new ArrayList();
        // A TreeMap orders the full ids as strings, so "12|100" comes before "12|20".
        Iterator i = new TreeMap(getAttributeMap()).entrySet().iterator();
        while (i.hasNext())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            Separator dst = new Separator((String) entry.getKey(), "|");
            Separator src = new Separator((String) entry.getValue(), "|");
            // Unparsable ids become -1, which matches no object and no node.
            int srcObjectId = StringUtils.checkInt(src.sBefore, -1);
            int dstObjectId = StringUtils.checkInt(dst.sBefore, -1);
            String sSrcPath = getNodePath(getObjectForId(srcObjectId, true), StringUtils.checkInt(src.sAfter, -1));
            String sDstPath = getNodePath(getObjectForId(dstObjectId, false), StringUtils.checkInt(dst.sAfter, -1));
            Hashtable htLink = new Hashtable();
            htLink.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, src.sBefore);
            htLink.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, dst.sBefore);
            // A path that cannot be resolved is returned as an empty string.
            htLink.put(SpecEntryType.SRC_ENTRY_NAME_ENUM.db, null == sSrcPath ? "" : sSrcPath);
            htLink.put(SpecEntryType.DST_ENTRY_NAME_ENUM.db, null == sDstPath ? "" : sDstPath);
            alMap.add(htLink);
        }
        return alMap;
    }

    public boolean doesMapExist()
    {
        return getAttributeMap().size() > 0;
    }

    public String getScriptByDstNode(int dstNodeId)
    {
        // The key uses the destination object's current id, the same way the scripts were stored.
        return (String) getScripts().get(fullId(getDstObject().getId(), dstNodeId));
    }

    /**
     * The destination attribute paths that have a source, in the destination spec's order.
     */
    public ArrayList getOrderedMappedSpecAttributePathList() throws AustinException
    {
        ArrayList alMapped = new ArrayList();
        ISpecDriven dst = getDstObject();
        ISpec spec = dst.getSpec();
        ArrayList alPaths = spec.getOrderedAttributePathList();
        for (int i = 0; i < alPaths.size(); i++)
        {
            String sPath = (String) alPaths.get(i);
            if (getAttributeMap().containsKey(fullId(dst.getId(), spec.getNodeIdFromPath(sPath))))
                alMapped.add(sPath);
        }
        return alMapped;
    }

    /**
     * One script over all destination attribute scripts. It runs with the mapped values in
     * specmap_script_dest_attrib, keyed by destination path; each attribute's script sees its
     * value as destination_attribute and leaves the new value there.
     */
    public StringBuffer getSummaryScript() throws AustinException
    {
        // Without scripts the result is empty, with not even the declaration.
        StringBuffer sb = new StringBuffer();
        if (getScripts().isEmpty())
            return sb;

        String sValues = ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db;
        String sValue = ScriptContextEnum.DESTINATION_ATTRIBUTE_ENUM.db;
        ISpecDriven dst = getDstObject();
        ISpec spec = dst.getSpec();
        ArrayList alPaths = spec.getOrderedAttributePathList();
        // Declared once and reused by every attribute's block.
        sb.append("var ").append(sValue).append(" = null;\n");
        for (int i = 0; i < alPaths.size(); i++)
        {
            String sPath = (String) alPaths.get(i);
            String script = (String) getScripts().get(fullId(dst.getId(), spec.getNodeIdFromPath(sPath)));
            // Blank scripts are skipped.
            if (null == script || "".equals(script.trim()))
                continue;
            String sPathCst = StringUtils.escapeStringCst(sPath);
            // Example for path "S/a": destination_attribute = specmap_script_dest_attrib["S/a"];
            // then the script; then the value is written back. Blocks follow the destination
            // spec's order, so a later script sees the values set by earlier ones.
            sb.append(sValue).append(" = ").append(sValues).append("[\"").append(sPathCst).append("\"];\n");
            sb.append(script).append("\n");
            sb.append(sValues).append("[\"").append(sPathCst).append("\"] = ").append(sValue).append(";\n");
        }
        return sb;
    }

    //------------------------------------------------------------------------------------------
    // display

    /**
     * The mappings as a JavaScript object from destination full id to source full id.
     */
    public String displayJS()
    {
        StringBuffer sb = new StringBuffer("{");
        // Same string order of full ids as getMap. Keys and values are escaped as JavaScript
        // string constants.
        Iterator i = new TreeMap(getAttributeMap()).entrySet().iterator();
        boolean bFirst = true;
        while (i.hasNext())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            if (!bFirst)
                sb.append(", ");
            bFirst = false;
            sb.append("\"").append(StringUtils.escapeStringCst((String) entry.getKey())).append("\": \"")
              .append(StringUtils.escapeStringCst((String) entry.getValue())).append("\"");
        }
        return sb.append("}").toString();
    }

    public void displayAddModTable(TableBean tb, String drop_down_script, boolean display_JS_references)
        throws AustinException
    {
        displayAddModTable(tb, drop_down_script, display_JS_references, null, false);
    }

    /**
     * One row per destination attribute: its path and a drop-down of the source attributes, set
     * to the mapped one. The drop-down is named after the destination full id. The hidden fields
     * go in the first row; the JavaScript reference column, when asked for, shows how a script
     * reads the mapping.
     */
    public void displayAddModTable(TableBean tb, String drop_down_script, boolean display_JS_references,
                                   ArrayList build_in_hidden, boolean render_elements_list)
        throws AustinException
    {
        ISpecDriven src = getSrcObject();
        ISpecDriven dst = getDstObject();
        ArrayList alSrcPaths = getOrderedSrcObjectNodes();
        String[] asLabels = new String[alSrcPaths.size()];
        String[] asValues = new String[alSrcPaths.size()];
        for (int i = 0; i < alSrcPaths.size(); i++)
        {
            asLabels[i] = (String) alSrcPaths.get(i);
            // The option values are source full ids, the same form as the attribute map's values,
            // so setValue can select the mapped source.
            asValues[i] = fullId(src.getId(), src.getSpec().getNodeIdFromPath(asLabels[i]));
        }

        StringBuffer sbHidden = new StringBuffer();
        if (null != build_in_hidden)
        {
            for (int i = 0; i < build_in_hidden.size(); i++)
                sbHidden.append(build_in_hidden.get(i));
        }

        ArrayList alDstPaths = getOrderedDstObjectNodes();
        for (int i = 0; i < alDstPaths.size(); i++)
        {
            String sDstPath = (String) alDstPaths.get(i);
            String sDstFullId = fullId(dst.getId(), dst.getSpec().getNodeIdFromPath(sDstPath));
            // The field name is "map_" plus the destination full id, for example "map_12|34".
            SelectInputCtrl ctrl = new SelectInputCtrl(m_ctx, "map_" + sDstFullId, asLabels, asValues);
            // The none option lets a destination stay without a source.
            ctrl.setNoneOptionIncluded(true);
            String sSrcFullId = (String) getAttributeMap().get(sDstFullId);
            if (null != sSrcFullId)
                ctrl.setValue(sSrcFullId);
            if (null != drop_down_script)
                ctrl.setExtra(drop_down_script);

            // The hidden fields go into the first row's path cell only. With no destination
            // attributes they are not written at all.
            String sFirst = (0 == i) ? sbHidden.toString() + sDstPath : sDstPath;
            if (display_JS_references)
                tb.addRow(new String[] { sFirst, ctrl.toString(),
                        "specmap[\"" + StringUtils.escapeStringCst(sDstFullId) + "\"]" });
            else
                tb.addRow(new String[] { sFirst, ctrl.toString() });
        }

        // These rows come after the destination rows and have an empty first cell.
        if (render_elements_list)
        {
            for (int i = 0; i < asLabels.length; i++)
            {
                if (display_JS_references)
                    tb.addRow(new String[] { "", asLabels[i], asValues[i] });
                else
                    tb.addRow(new String[] { "", asLabels[i] });
            }
        }
    }

    //------------------------------------------------------------------------------------------
    // persistence

    /**
     * Gives the map a name and saves it as a new map.
     *
     * @return the id of the saved map
     */
    public int addNewMap(String map_name) throws AustinException
    {
        // Checked before setName, so a blank name leaves the map's name unchanged.
        if (null == map_name || 0 == map_name.trim().length())
            throw new AustinException("Spec map name is empty");
        setName(map_name);
        return toDB(0);
    }

    /**
     * Saves the map. record_action 0 inserts it (a map without an id gets a new one), 1 deletes
     * it and 2 replaces the stored map with this one.
     *
     * @return the map id for 0 and 2, the number of map rows deleted for 1
     */
    public int toDB(int record_action) throws AustinException
    {
        // For 2, deleteFromDB leaves the id as it is, so the map is written again under the same
        // id.
        switch (record_action)
        {
            case 0:
                return insertToDB();
            case 1:
                return deleteFromDB();
            case 2:
                // Its count is ignored; 2 returns the map id.
                deleteFromDB();
                return insertToDB();
            default:
                throw new AustinException("Invalid spec map action [" + record_action + "]");
        }
    }

    private int deleteFromDB()
    {
        // A map that was never saved has nothing to delete and returns 0.
        if (getId() == GenCtgObmObjectMapTable.ID_DEFAULT_VALUE)
            return 0;
        // The script rows are read before they are deleted, since their paths are needed to delete
        // the documents.
        GenCtgOmsObjectMapScripts[] oms = GenCtgOmsObjectMapScriptsTable.getByObjectMapIdVersion(
                m_ctx, getCompanyId(), getId(), LATEST_VERSION, LATEST_VERSION);
        // the loaded scripts are kept so that a following insert writes them again
        getScripts();
        for (int i = 0; i < oms.length; i++)
            m_ctx.getDocStoreMgr().delete(oms[i].getScriptPath(), false);
        // Script rows, then mapping rows, then the map row, whose deleted count is returned.
        GenCtgOmsObjectMapScriptsTable.delByObjectMapId(m_ctx, getCompanyId(), getId());
        GenCtgOmdObjectMapDetailTable.delByObjectMapId(m_ctx, getCompanyId(), getId());
        return GenCtgObmObjectMapTable.delById(m_ctx, getCompanyId(), getId());
    }

    private int insertToDB() throws AustinException
    {
        // Checked again here because toDB(0) can be called without addNewMap.
        if (null == getName() || "".equals(getName()))
            throw new AustinException("Spec map name is empty");

        // the mappings of a loaded map are read before the rows are written
        TwoWayMap attributeMap = getAttributeMap();
        HashMap scripts = getScripts();

        // Only an unsaved map takes a new id from the sequence; a replaced map keeps its own id.
        if (getId() == GenCtgObmObjectMapTable.ID_DEFAULT_VALUE)
            setId(GenCtgObmObjectMapTable.getSequence(m_ctx));

        // All rows are written at the current version, with LATEST_VERSION as their next version.
        int version = getCurrentVersion();
        m_dbMap.setCompanyId(m_ctx.getCompanyId());
        m_dbMap.setVersionId(version);
        m_dbMap.setNextVersionId(LATEST_VERSION);
        GenCtgObmObjectMapTable.insertAll(m_ctx, m_dbMap);

        Iterator i = attributeMap.entrySet().iterator();
        while (i.hasNext())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            Separator dst = new Separator((String) entry.getKey(), "|");
            Separator src = new Separator((String) entry.getValue(), "|");
            GenCtgOmdObjectMapDetailTable.insert(m_ctx, new GenCtgOmdObjectMapDetail(getCompanyId(), getId(),
                    StringUtils.checkInt(src.sBefore, -1), StringUtils.checkInt(src.sAfter, -1),
                    StringUtils.checkInt(dst.sBefore, -1), StringUtils.checkInt(dst.sAfter, -1),
                    version, LATEST_VERSION));
        }

        i = scripts.entrySet().iterator();
        while (i.hasNext())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            Separator dst = new Separator((String) entry.getKey(), "|");
            // Example: map 5, destination "12|34" gives SPEC_MAP_DIRECTORY + "5_12_34".
            String sScriptPath = new StringBuffer().append(SPEC_MAP_DIRECTORY).append(getId()).append("_")
                    .append(dst.sBefore).append("_").append(dst.sAfter).toString();
            IDoc doc = m_ctx.getDocStoreMgr().create(sScriptPath, false);
            doc.setContent((String) entry.getValue());
            GenCtgOmsObjectMapScriptsTable.insert(m_ctx, new GenCtgOmsObjectMapScripts(getCompanyId(), getId(),
                    StringUtils.checkInt(dst.sBefore, -1), StringUtils.checkInt(dst.sAfter, -1), sScriptPath,
                    version, LATEST_VERSION));
        }

        // After saving, the map is looked at in its latest version.
        m_browsingVersion = LATEST_VERSION;
        return getId();
    }
}
