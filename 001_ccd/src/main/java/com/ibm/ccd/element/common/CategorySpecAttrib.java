package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A spec attribute standing alone: the node id, the spec, the type and, when the attribute comes
 * through a category tree, the tree. It is what the search screens, the attribute pickers and the
 * saved searches hold, and it survives a round trip through a request parameter as the string
 * built by flatten and read back by unflatten.
 * <p>
 * An instance made by inst(...) is also a result set processor: it turns the rows of the
 * nod_id, spc_name, nod_name, noa_name, noa_value, nod_spec_id [, ctr_id, ctr_name] queries of
 * Catalog and CategoryTree into a list of attributes, one per node (and tree).
 */
public class CategorySpecAttrib implements IRsProcessor {

    private static Logger logger = Logger.getLogger(CategorySpecAttrib.class.getName());

    /**
     * A shared empty array; it is zero length, so sharing it cannot expose changes.
     */
    public static final CategorySpecAttrib[] EMPTY_ARRAY = new CategorySpecAttrib[0];

    /** separates the fields of the flattened form; every field is URL-encoded so it never holds one */
    private static final String FLAT_SEPARATOR = "|";
    /**
     * Every Java platform must support UTF-8, so the UnsupportedEncodingException branches in
     * encode and decode are not reached in practice.
     */
    private static final String FLAT_ENCODING = "UTF-8";

    /**
     * The category system attributes have no spec node; they get these ids so they never look like
     * an unset node (Checks.NODE_ID_DEFAULT_VALUE).
     */
    private static final int SYSTEM_ATTRIBUTE_ID_BASE = -1000;

    /**
     * Names of the category system attributes. They are fixed, as spec node names are, and
     * Node.isNameValid keeps spec attributes from taking them.
     */
    private static final String[] CATEGORY_ATTRIBUTE_DISPLAY_STRINGS = {
        "Item spec ID", "Category spec ID", "Path full path", "Level" };

    /**
     * m_ctrId -1 means "no category tree". getIdentifier, equals and flatten all rely on that
     * value.
     */
    private int m_id = Checks.NODE_ID_DEFAULT_VALUE;
    private int m_specId = Checks.SPEC_ID_DEFAULT_VALUE;
    private String m_name = null;
    private String m_specName = null;
    private String m_type = null;
    private int m_ctrId = -1;
    private String m_ctrName = null;
    private int m_containerId = -1;
    private String m_lookupTable = null;
    private CategoryAttributeEnum m_categoryAttribute = null;
    private CategorySpecAttrib m_lkpEntry = null;

    // processor state
    private IContainer m_container = null;
    private boolean m_bDefaultCtr = false;

    private CategorySpecAttrib() {
    }

    /**
     * Builds the attribute of a spec node.
     */
    public CategorySpecAttrib(INode node) throws AustinException {
        m_id = node.getId();
        ISpec spec = node.getSpec();
        if (null != spec) {
            m_specId = spec.getId();
            m_specName = spec.getName();
        }
        m_name = node.getRelativePath();
        if (null == m_name) {
            m_name = node.getName();
        }
        m_type = node.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db);
        m_lookupTable = node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
    }

    /**
     * Builds a category system attribute (full path, level...) of a category tree.
     */
    private CategorySpecAttrib(CategoryAttributeEnum attr, ICategoryTree ctr) {
        m_categoryAttribute = attr;
        // For example, num 0 gives -1000 and num 3 gives -1003. These ids stay apart from the
        // default node id.
        m_id = SYSTEM_ATTRIBUTE_ID_BASE - attr.num;
        m_name = getCategoryAttributeDisplayString(attr);
        // Only the level is an integer; the other system attributes are strings.
        m_type = (CategoryAttributeEnum.LEVEL_ENUM == attr) ? BasicTypeEnum.INTEGER_ENUM.db : BasicTypeEnum.STRING_ENUM.db;
        if (null != ctr) {
            m_ctrId = ctr.getId();
            m_ctrName = ctr.getName();
            // For a system attribute, the container is the tree itself.
            m_containerId = ctr.getId();
        }
    }

    // ------------------------------------------------------------------ processors

    /**
     * A processor for the attribute queries of the catalog; the attributes it builds belong to it.
     */
    public static CategorySpecAttrib inst(Catalog ctg) {
        CategorySpecAttrib processor = new CategorySpecAttrib();
        // Each attribute built by process gets this container through setContainer.
        processor.m_container = ctg;
        return processor;
    }

    /**
     * A processor for the attribute queries of the category tree; the attributes it builds belong
     * to it.
     */
    public static CategorySpecAttrib inst(CategoryTree ctr) {
        CategorySpecAttrib processor = new CategorySpecAttrib();
        processor.m_container = ctr;
        return processor;
    }

    /**
     * With a default tree the query has no ctr_id and ctr_name columns, and the attributes get no
     * tree.
     */
    public void setDefaultCtr(boolean bDefaultCtr) {
        m_bDefaultCtr = bDefaultCtr;
    }

    /**
     * The node attributes (noa_name values) the attribute queries must return.
     */
    public static ArrayList attributesToRetrieve() {
        ArrayList al = new ArrayList();
        al.add(SchemaFacetEnum.TYPE_ENUM);
        al.add(SchemaFacetEnum.LOOKUP_TABLE_ENUM);
        return al;
    }

    /**
     * One row per node attribute; the rows of one node (in one tree) make one attribute, kept in
     * the order of the query.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        // The LinkedHashMap keeps the query order. The key joins tree id and node id, so a node
        // reached through two trees yields two attributes, such as "3 42" and "5 42". With a
        // default tree every key starts with "-1".
        LinkedHashMap hmKeyToCsa = new LinkedHashMap();
        while (rs.next()) {
            int nodeId = rs.getInt(1);
            String specName = rs.getString(2);
            String nodeName = rs.getString(3);
            String noaName = rs.getString(4);
            String noaValue = rs.getString(5);
            int specId = rs.getInt(6);
            int ctrId = -1;
            String ctrName = null;
            // A default-tree query has only six columns; reading column 7 would fail.
            if (!m_bDefaultCtr) {
                ctrId = rs.getInt(7);
                ctrName = rs.getString(8);
            }
            String key = ctrId + " " + nodeId;
            CategorySpecAttrib csa = (CategorySpecAttrib) hmKeyToCsa.get(key);
            if (null == csa) {
                csa = new CategorySpecAttrib();
                csa.m_id = nodeId;
                csa.m_specId = specId;
                csa.m_specName = specName;
                csa.m_name = nodeName;
                csa.m_ctrId = ctrId;
                csa.m_ctrName = ctrName;
                csa.setContainer(m_container);
                hmKeyToCsa.put(key, csa);
            }
            // Other noa_name values are ignored. If a node repeats a facet, the last row wins.
            if (SchemaFacetEnum.TYPE_ENUM.db.equals(noaName)) {
                csa.m_type = noaValue;
            } else if (SchemaFacetEnum.LOOKUP_TABLE_ENUM.db.equals(noaName)) {
                csa.m_lookupTable = noaValue;
            }
        }
        return new ArrayList(hmKeyToCsa.values());
    }

    // ------------------------------------------------------------------ lists of attributes

    /** attributes of the catalog's own spec */
    public static ArrayList getCtgSpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException {
        return getCtgSpecAttribs(ctx, ctg, false, false);
    }

    /**
     * Attributes of the catalog's own spec.
     * @param bLkpAdded give lookup table attributes the attribute of their lookup table's key
     * @param bRefresh read again what the catalog keeps cached
     */
    public static ArrayList getCtgSpecAttribs(AustinContext ctx, ICatalog ctg, boolean bLkpAdded, boolean bRefresh)
        throws AustinException {
        ArrayList al = new ArrayList();
        // A null catalog gives an empty list.
        if (null != ctg) {
            al.addAll(ctg.getPrimaryAttributeStandAloneNodes());
            addLookups(ctx, al, bLkpAdded);
        }
        return al;
    }

    /** attributes of the category specs mapped to the catalog's category trees */
    public static ArrayList getCategorySpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException {
        return getCategorySpecAttribs(ctx, ctg, false, false);
    }

    public static ArrayList getCategorySpecAttribs(AustinContext ctx, ICatalog ctg, boolean bLkpAdded, boolean bRefresh)
        throws AustinException {
        ArrayList al = new ArrayList();
        if (null != ctg) {
            // copied, so the list cached by the catalog is never changed by the callers
            if (bRefresh && ctg instanceof Catalog) {
                // Only the concrete Catalog can refresh; any other ICatalog returns its current
                // list.
                al.addAll(((Catalog) ctg).refreshCategorySpecificAttributes());
            } else {
                al.addAll(ctg.getCategorySpecificAttributes());
            }
            addLookups(ctx, al, bLkpAdded);
        }
        return al;
    }

    /** attributes of the specs the catalog's category trees name as their own spec */
    public static ArrayList getCategoryTreeSpecAttribs(AustinContext ctx, ICatalog ctg, boolean bLkpAdded, boolean bRefresh)
        throws AustinException {
        ArrayList al = new ArrayList();
        if (null != ctg) {
            al.addAll(ctg.getCategoryTreeSpecificAttributes());
            addLookups(ctx, al, bLkpAdded);
        }
        return al;
    }

    /** secondary (category spec) attributes of the catalog's category trees */
    public static ArrayList getCategorySecondaryAttributes(AustinContext ctx, ICatalog ctg, boolean bLkpAdded, boolean bRefresh)
        throws AustinException {
        ArrayList al = new ArrayList();
        if (null != ctg) {
            al.addAll(ctg.getCategorySecondaryAttributes());
            addLookups(ctx, al, bLkpAdded);
        }
        return al;
    }

    /** own spec attributes of the catalogs linked to the catalog */
    public static ArrayList getLinkCtgSpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException {
        return getLinkCtgSpecAttribs(ctx, ctg, false, false);
    }

    public static ArrayList getLinkCtgSpecAttribs(AustinContext ctx, ICatalog ctg, boolean bLkpAdded, boolean bRefresh)
        throws AustinException {
        ArrayList al = new ArrayList();
        // This is empty for a null catalog or one without links, so the result is then empty.
        ICatalog[] linked = getLinkedCatalogs(ctg);
        for (int i = 0; i < linked.length; i++) {
            al.addAll(getCtgSpecAttribs(ctx, linked[i], bLkpAdded, bRefresh));
        }
        return al;
    }

    /** category spec attributes of the catalogs linked to the catalog */
    public static ArrayList getLinkCategorySpecAttribs(AustinContext ctx, ICatalog ctg) throws AustinException {
        return getLinkCategorySpecAttribs(ctx, ctg, false, false);
    }

    public static ArrayList getLinkCategorySpecAttribs(AustinContext ctx, ICatalog ctg, boolean bLkpAdded, boolean bRefresh)
        throws AustinException {
        ArrayList al = new ArrayList();
        ICatalog[] linked = getLinkedCatalogs(ctg);
        for (int i = 0; i < linked.length; i++) {
            al.addAll(getCategorySpecAttribs(ctx, linked[i], bLkpAdded, bRefresh));
        }
        return al;
    }

    /** category tree spec attributes of the catalogs linked to the catalog */
    public static ArrayList getLinkCategoryTreeSpecAttribs(AustinContext ctx, ICatalog ctg, boolean bLkpAdded, boolean bRefresh)
        throws AustinException {
        ArrayList al = new ArrayList();
        ICatalog[] linked = getLinkedCatalogs(ctg);
        for (int i = 0; i < linked.length; i++) {
            al.addAll(getCategoryTreeSpecAttribs(ctx, linked[i], bLkpAdded, bRefresh));
        }
        return al;
    }

    /**
     * The attribute nodes of a spec, in spec order, as attributes of the given category tree.
     * @param alResult list the attributes are added to, or null for a new one
     */
    public static ArrayList getSpecAttribs(AustinContext ctx, ISpec spec, ICategoryTree ctr, boolean bLkpAdded,
        boolean bRefresh, ArrayList alResult) throws AustinException {
        // The new attributes are collected apart, so addLookups never replaces entries that
        // alResult already held.
        ArrayList al = new ArrayList();
        if (null != spec) {
            ArrayList nodes = spec.getOrderedNodeList();
            for (int i = 0; null != nodes && i < nodes.size(); i++) {
                INode node = (INode) nodes.get(i);
                if (null != node && NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType()) {
                    CategorySpecAttrib csa = new CategorySpecAttrib(node);
                    // The container is set first. With a null tree, m_ctrId stays -1 and the
                    // attribute has no tree.
                    csa.setContainer(ctr);
                    if (null != ctr) {
                        csa.m_ctrId = ctr.getId();
                        csa.m_ctrName = ctr.getName();
                    }
                    al.add(csa);
                }
            }
            addLookups(ctx, al, bLkpAdded);
        }
        if (null == alResult) {
            return al;
        }
        alResult.addAll(al);
        return alResult;
    }

    /**
     * The searchable system attributes every category of the tree has: its full path and its level.
     */
    public static ArrayList getCtrSpecificSystemAttrs(AustinContext ctx, ICategoryTree ctr) throws AustinException {
        ArrayList al = new ArrayList();
        al.add(new CategorySpecAttrib(CategoryAttributeEnum.PATH_FULL_PATH_ENUM, ctr));
        al.add(new CategorySpecAttrib(CategoryAttributeEnum.LEVEL_ENUM, ctr));
        return al;
    }

    /**
     * The name shown for a category system attribute; spec attributes may not take it.
     */
    public static String getCategoryAttributeDisplayString(CategoryAttributeEnum attr) {
        // num indexes CATEGORY_ATTRIBUTE_DISPLAY_STRINGS, so that array must follow the enum's
        // numbering. A num outside 0..3 throws ArrayIndexOutOfBoundsException.
        return CATEGORY_ATTRIBUTE_DISPLAY_STRINGS[attr.num];
    }

    private static ICatalog[] getLinkedCatalogs(ICatalog ctg) throws AustinException {
        ArrayList al = new ArrayList();
        if (null != ctg && ctg.hasLinkedCatalogs()) {
            HashMap hm = ctg.getLinkedCatalogsWithId();
            if (null != hm) {
                for (Iterator it = hm.values().iterator(); it.hasNext();) {
                    Object o = it.next();
                    // Map values that are not catalogs are skipped.
                    if (o instanceof ICatalog) {
                        al.add(o);
                    }
                }
            }
        }
        return (ICatalog[]) al.toArray(new ICatalog[al.size()]);
    }

    /**
     * Gives each lookup table attribute the attribute of its lookup table's primary key, whose
     * widget the search screens use for it.
     */
    private static void addLookups(AustinContext ctx, ArrayList al, boolean bLkpAdded) {
        // Without a context the lookup tables cannot be resolved, so the list stays as it is.
        if (!bLkpAdded || null == ctx) {
            return;
        }
        for (int i = 0; i < al.size(); i++) {
            CategorySpecAttrib csa = (CategorySpecAttrib) al.get(i);
            if (!BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(csa.m_type) || null == csa.m_lookupTable) {
                continue;
            }
            try {
                int lkpId = StringUtils.checkInt(csa.m_lookupTable, Checks.CATALOG_ID_DEFAULT_VALUE);
                // m_lookupTable holds either a catalog id or a catalog name. Text that parses as
                // an int is taken as an id; anything else is looked up by name.
                ICatalog lkp = (lkpId == Checks.CATALOG_ID_DEFAULT_VALUE)
                    ? ctx.getCatalogMgr().getCatalogByName(csa.m_lookupTable)
                    : ctx.getCatalogMgr().getCatalogById(lkpId);
                if (null == lkp || null == lkp.getSpec()) {
                    continue;
                }
                INode keyNode = lkp.getSpec().getPrimaryKeyNode();
                if (null != keyNode) {
                    CategorySpecAttrib lkpCsa = new CategorySpecAttrib(keyNode);
                    lkpCsa.setContainer(lkp);
                    // a copy, so the lists cached by the containers stay as they are
                    CategorySpecAttrib copy = csa.copy();
                    // Only the copy gets the lookup entry, and it takes the original's place in
                    // this list.
                    copy.m_lkpEntry = lkpCsa;
                    al.set(i, copy);
                }
            } catch (AustinException e) {
                // The attribute is kept without a lookup entry, and the remaining attributes are
                // still processed.
                logger.error("lookup table " + csa.m_lookupTable + " of attribute " + csa.m_name + " not resolved", e);
            }
        }
    }

    /**
     * This is a shallow copy: m_lkpEntry and m_container are shared. The processor flag
     * m_bDefaultCtr is not copied.
     */
    private CategorySpecAttrib copy() {
        CategorySpecAttrib csa = new CategorySpecAttrib();
        csa.m_id = m_id;
        csa.m_specId = m_specId;
        csa.m_name = m_name;
        csa.m_specName = m_specName;
        csa.m_type = m_type;
        csa.m_ctrId = m_ctrId;
        csa.m_ctrName = m_ctrName;
        csa.m_containerId = m_containerId;
        csa.m_lookupTable = m_lookupTable;
        csa.m_categoryAttribute = m_categoryAttribute;
        csa.m_lkpEntry = m_lkpEntry;
        csa.m_container = m_container;
        return csa;
    }

    // ------------------------------------------------------------------ accessors

    public void setContainer(IContainer container) {
        m_container = container;
        if (null != container) {
            // A null container leaves the previous container id as it was.
            m_containerId = container.getId();
        }
    }

    /** the spec node id */
    public int getId() {
        return m_id;
    }

    public int getSpecId() {
        return m_specId;
    }

    /** the node path relative to its spec, or the name of a system attribute */
    public String getName() {
        return m_name;
    }

    /** the type as its BasicTypeEnum db name */
    public String getType() {
        return m_type;
    }

    /** the attribute of the lookup table's key, for a lookup table attribute, or null */
    public CategorySpecAttrib getLkpEntry() {
        return m_lkpEntry;
    }

    /**
     * A name that tells this attribute apart from every other one of a search form, made only of
     * letters, digits and underscores so it can be part of a control name.
     */
    public String getIdentifier() {
        StringBuffer sb = new StringBuffer();
        sb.append(m_specId).append('_').append(m_id);
        if (-1 != m_ctrId) {
            sb.append('_').append(m_ctrId);
        }
        // Negative ids would bring in '-', which becomes 'm'. For example, specId 7, id -1001 and
        // tree 3 give "7_m1001_3".
        return sb.toString().replace('-', 'm');
    }

    /**
     * "Spec:path/of/node", preceded by "Tree/" for an attribute that comes through a category tree;
     * a system attribute is "Tree:name".
     */
    public String getDisplayAttributeName() {
        StringBuffer sb = new StringBuffer();
        // A system attribute has no spec name, and ':' follows the tree name. A spec attribute
        // puts '/' after the tree name instead.
        if (null != m_categoryAttribute) {
            if (null != m_ctrName) {
                sb.append(m_ctrName).append(':');
            }
            sb.append(m_name);
            return sb.toString();
        }
        if (null != m_ctrName) {
            sb.append(m_ctrName).append('/');
        }
        // A missing spec name shows as nothing before the ':'.
        sb.append(StringUtils.checkString(m_specName, "")).append(':').append(m_name);
        return sb.toString();
    }

    /**
     * The display name to show to a user of the given locale; null for the locale node of another
     * locale, which such a user does not see.
     */
    public String getDisplayAttributeNameForDisplayIn(Locale locale) {
        INode node = getNode();
        // An attribute whose node cannot be found is always shown.
        if (null != node && null != locale && node.isLocaleNode() && null != node.getLocale()
                && !locale.equals(node.getLocale())) {
            return null;
        }
        return getDisplayAttributeName();
    }

    /**
     * The escaped display name followed by the marks (required, unique, indexed...) of the node.
     */
    public String getHTMLForAttributesWithName(AustinContext ctx) throws AustinException {
        StringBuffer sb = new StringBuffer(StringUtils.escapeForHTML(getDisplayAttributeName()));
        // System attributes have no node and so no marks.
        INode node = (null == m_categoryAttribute) ? getNode(ctx) : null;
        if (null != node) {
            sb.append(node.getHTMLForAttributes(ctx));
        }
        return sb.toString();
    }

    private INode getNode() {
        // Only the container's spec is searched here. getNode(ctx) also falls back to the spec by
        // id.
        if (null == m_categoryAttribute && null != m_container && null != m_container.getSpec()) {
            INode node = m_container.getSpec().getINode(m_id);
            if (null != node) {
                return node;
            }
        }
        return null;
    }

    private INode getNode(AustinContext ctx) throws AustinException {
        INode node = getNode();
        // The fallback lookup only runs when the spec id is set.
        if (null == node && null != ctx && Checks.SPEC_ID_DEFAULT_VALUE != m_specId) {
            ISpec spec = ctx.getCatalogMgr().getSpecById(m_specId);
            if (null != spec) {
                node = spec.getINode(m_id);
            }
        }
        return node;
    }

    // ------------------------------------------------------------------ flattened form

    /**
     * The attribute as one string, for request parameters and saved searches.
     */
    public String flatten() {
        // The field positions are the format: unflatten reads the same positions and expects
        // exactly 11. Adding a field means changing both methods.
        String[] fields = new String[] {
            "" + m_id,
            "" + m_specId,
            m_type,
            "" + m_ctrId,
            "" + m_containerId,
            m_name,
            m_specName,
            m_ctrName,
            m_lookupTable,
            (null == m_categoryAttribute) ? null : m_categoryAttribute.db,
            (null == m_lkpEntry) ? null : m_lkpEntry.flatten() };
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append(FLAT_SEPARATOR);
            }
            // URLEncoder turns '|' into "%7C", so the separator never appears inside a field. A
            // nested lookup entry is encoded a second time, and unflatten undoes each level in
            // turn.
            sb.append(encode(fields[i]));
        }
        return sb.toString();
    }

    /**
     * Reads back a string made by flatten; null for null or a string of another form.
     */
    public static CategorySpecAttrib unflatten(String flat) {
        if (null == flat || flat.length() == 0) {
            return null;
        }
        // The separator is escaped because split takes a regular expression. The limit -1 keeps
        // trailing empty (null) fields, which the count of 11 relies on.
        String[] fields = flat.split("\\" + FLAT_SEPARATOR, -1);
        if (fields.length != 11) {
            logger.error("not a flattened attribute: [" + flat + "]");
            return null;
        }
        for (int i = 0; i < fields.length; i++) {
            // An empty field becomes null here, before the ids are parsed.
            fields[i] = decode(fields[i]);
        }
        CategorySpecAttrib csa = new CategorySpecAttrib();
        // Ids that do not parse fall back to the default values.
        csa.m_id = StringUtils.checkInt(fields[0], Checks.NODE_ID_DEFAULT_VALUE);
        csa.m_specId = StringUtils.checkInt(fields[1], Checks.SPEC_ID_DEFAULT_VALUE);
        csa.m_type = fields[2];
        csa.m_ctrId = StringUtils.checkInt(fields[3], -1);
        csa.m_containerId = StringUtils.checkInt(fields[4], -1);
        csa.m_name = fields[5];
        csa.m_specName = fields[6];
        csa.m_ctrName = fields[7];
        csa.m_lookupTable = fields[8];
        csa.m_categoryAttribute = (null == fields[9]) ? null : CategoryAttributeEnum.getEnumFromDbName(fields[9]);
        // An empty last field gives a null lookup entry, with nothing logged.
        csa.m_lkpEntry = unflatten(fields[10]);
        return csa;
    }

    /** null is written as an empty field, and an empty string as "%00" */
    private static String encode(String s) {
        if (null == s) {
            return "";
        }
        if (s.length() == 0) {
            // "%00" tells an empty string apart from null, which is written as an empty field.
            return "%00";
        }
        try {
            return URLEncoder.encode(s, FLAT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new AustinException(e);
        }
    }

    private static String decode(String s) {
        if (null == s || s.length() == 0) {
            return null;
        }
        if ("%00".equals(s)) {
            return "";
        }
        try {
            return URLDecoder.decode(s, FLAT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new AustinException(e);
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof CategorySpecAttrib)) {
            return false;
        }
        CategorySpecAttrib csa = (CategorySpecAttrib) o;
        // Only node, spec and tree count. Name, type and lookup entry are ignored, so an attribute
        // read back by unflatten equals the original.
        return csa.m_id == m_id && csa.m_specId == m_specId && csa.m_ctrId == m_ctrId;
    }

    public int hashCode() {
        // This uses a subset of the fields that equals compares, so equal attributes always hash
        // alike.
        return m_id * 31 + m_ctrId;
    }

    public String toString() {
        return getDisplayAttributeName() + " [" + m_id + "]";
    }
}
