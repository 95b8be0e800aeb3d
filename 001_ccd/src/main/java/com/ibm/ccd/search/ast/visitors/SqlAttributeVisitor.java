/*
 * Turns each SQL-based search attribute path into a chain of SqlInfo records, each giving the SQL
 * table type, table alias and column for one path step. A state machine decides which table each
 * step joins; its next state comes from one of two transition tables, keyed by named attribute
 * type or by the spec node's column type. Two translation lists then turn the new state into a
 * table type. Each path is cached in m_pathToSqlInfo, with its state in m_pathToPathType, so paths
 * sharing a prefix share their joins. Aliases come from per-type counters that live as long as the
 * visitor, so they stay distinct across every attribute it sees.
 */
package com.ibm.ccd.search.ast.visitors;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.FromClause;
import com.ibm.ccd.search.ast.NamedAttribute;
import com.ibm.ccd.search.ast.NamedAttributeType;
import com.ibm.ccd.search.ast.Orderable;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.exceptions.SearchQueryGenerationException;
import com.ibm.ccd.search.exceptions.SearchQueryUnsupportedException;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.sql.SqlInfo;
import com.ibm.ccd.search.sql.SqlTableType;
import com.ibm.ccd.search.util.SearchUtils;

import java.util.HashMap;

public class SqlAttributeVisitor extends AbstractSearchNodeVisitor {

	/** Copyright notice. */
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Path states. Values 0 to 17 index the columns of each transition row, T_ITMINI and T_CATINI
     * are the start states for item and category queries, and every state also indexes the two
     * translation lists.
     */
    private static final int T_ITMINI = 0;
    private static final int T_ITM1ST = 1;
    private static final int T_CATITM = 2;
    private static final int T_ITMITM = 3;
    private static final int T_ITMREL = 4;
    private static final int T_LK_STR = 5;
    private static final int T_LK_INT = 6;
    private static final int T_CATINI = 7;
    private static final int T_CAT1ST = 8;
    private static final int T_ITMCAT = 9;
    private static final int T_CATCAT = 10;
    private static final int T_CAT_UP = 11;
    private static final int T_CAT_DN = 12;
    private static final int T_SPEC = 13;
    private static final int T_STEP = 14;
    private static final int T_LOC = 15;
    private static final int T_CTG = 16;
    private static final int T_CTR = 17;
    private static final int T_LKPITM = 18;
    private static final int T_LKPCAT = 19;
    private static final int T_TERM = 20;
    private static final int T_NOIMPL = 21;
    private static final int T_ERROR = 22;

    /**
     * Maps a NamedAttributeType to an 18-entry row whose entry at the current state is the next
     * state; e.g. ITEM from T_ITMINI (0) goes to T_ITM1ST, but from T_CATINI (7) goes to T_ERROR,
     * so a category query cannot start with Item.
     */
    private static final HashMap NAMED_ATTRIBUTE_TRANSITION_TABLE;
    /**
     * Same scheme keyed by the SqlColumnType of a spec-driven attribute's node; the UNKNOWN and
     * CATEGORY rows are all T_ERROR, so such nodes are rejected wherever they occur.
     */
    private static final HashMap SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE;
    /**
     * Indexed by the new state of a non-terminal step to give the table that step joins; null
     * means the step reuses its parent's table.
     */
    private static final SqlTableType[] SQL_TABLE_TRANSLATION_LIST;
    /**
     * Indexed by the state a terminal spec-driven attribute was reached from, or by the lookup
     * state itself, to pick the table holding the value; null reuses the parent's table.
     */
    private static final SqlTableType[] SQL_TABLE_TRANSLATION_LIST_FOR_TERM_SPEC_ATTR;

    static
    {
        NAMED_ATTRIBUTE_TRANSITION_TABLE = new HashMap();
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.ITEM,       new int[] {T_ITM1ST, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_CATITM, T_CATITM, T_CATITM, T_CATITM, T_CATITM, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.CATEGORY,   new int[] {T_ERROR, T_ITMCAT, T_ITMCAT, T_ITMCAT, T_ITMCAT, T_ITMCAT, T_ITMCAT, T_CAT1ST, T_CATCAT, T_CATCAT, T_CATCAT, T_CATCAT, T_CATCAT, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.LOCATION,   new int[] {T_ERROR, T_LOC, T_LOC, T_LOC, T_LOC, T_LOC, T_LOC, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.CATALOG,    new int[] {T_ERROR, T_CTG, T_CTG, T_CTG, T_CTG, T_CTG, T_CTG, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        // PK ends the path from any item or category state (1 to 6, 8 to 12), never from a start
        // state or from spec, step, location, catalog or hierarchy states.
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.PK,         new int[] {T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.PATH,       new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.LEVEL,      new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.HIERARCHY,  new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_CTR, T_CTR, T_CTR, T_CTR, T_CTR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.PARENT,     new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_CAT_UP, T_CAT_UP, T_CAT_UP, T_CAT_UP, T_CAT_UP, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.CHILD,      new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_CAT_DN, T_CAT_DN, T_CAT_DN, T_CAT_DN, T_CAT_DN, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.SPEC,             new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_SPEC, T_SPEC, T_SPEC, T_SPEC, T_SPEC, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.STEP,       new int[] {T_ERROR, T_STEP, T_STEP, T_STEP, T_STEP, T_STEP, T_STEP, T_ERROR, T_STEP, T_STEP, T_STEP, T_STEP, T_STEP, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        // NAME is terminal only after a spec, catalog or hierarchy step (columns 13, 16 and 17).
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.NAME,       new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_TERM, T_ERROR, T_ERROR, T_TERM, T_TERM});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.TYPE,       new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_TERM, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.ATTRIBUTE_PATH, new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_TERM, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        NAMED_ATTRIBUTE_TRANSITION_TABLE.put(NamedAttributeType.RESERVED_BY,new int[] {T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_ERROR, T_ERROR, T_ERROR});

        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE = new HashMap();
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.UNKNOWN,          new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        // Plain-value spec attributes end the path under item and category states and under a
        // location (column 15), but not under spec, step, catalog or hierarchy.
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.NUMBER,           new int[] {T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_ERROR, T_TERM, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.DATE,             new int[] {T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_ERROR, T_TERM, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.STRING,           new int[] {T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_ERROR, T_TERM, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.BOOL,             new int[] {T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_TERM, T_TERM, T_TERM, T_TERM, T_TERM, T_ERROR, T_ERROR, T_TERM, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.LOOKUP_TABLE,     new int[] {T_ERROR, T_LKPITM, T_LKPITM, T_LKPITM, T_LKPITM, T_LKPITM, T_LKPITM, T_ERROR, T_LKPCAT, T_LKPCAT, T_LKPCAT, T_LKPCAT, T_LKPCAT, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.ITEM,             new int[] {T_ERROR, T_ITMITM, T_ITMITM, T_ITMITM, T_ITMITM, T_ITMITM, T_ITMITM, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.LINK_STR_ITEM,    new int[] {T_ERROR, T_LK_STR, T_LK_STR, T_LK_STR, T_LK_STR, T_LK_STR, T_LK_STR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.LINK_INT_ITEM,    new int[] {T_ERROR, T_LK_INT, T_LK_INT, T_LK_INT, T_LK_INT, T_LK_INT, T_LK_INT, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        // Under category states a relationship attribute leads to T_NOIMPL, which is reported as
        // unsupported rather than invalid.
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.RELATIONSHIP,     new int[] {T_ERROR, T_ITMREL, T_ITMREL, T_ITMREL, T_ITMREL, T_ITMREL, T_ITMREL, T_ERROR, T_NOIMPL, T_NOIMPL, T_NOIMPL, T_NOIMPL, T_NOIMPL, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});
        SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.put(SqlColumnType.CATEGORY,         new int[] {T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR, T_ERROR});

        // Entries follow the state order noted beside each, so adding a state means extending both
        // lists and every transition row in step.
        SQL_TABLE_TRANSLATION_LIST = new SqlTableType[] {
                null,                               // T_ITMINI
                SqlTableType.ITM,                   // T_ITM1ST
                SqlTableType.ICM_FOR_CATEGORY,      // T_CATITM
                SqlTableType.ITA,                   // T_ITMITM
                SqlTableType.ITA_FOR_REL,           // T_ITMREL
                SqlTableType.ITA_FOR_LINK_STR,      // T_LK_STR
                SqlTableType.ITA_FOR_LINK_INT,      // T_LK_INT
                null,                               // T_CATINI
                SqlTableType.CAT,                   // T_CAT1ST
                SqlTableType.ICM_FOR_ITEM,          // T_ITMCAT
                SqlTableType.CCM,                   // T_CATCAT
                SqlTableType.CHI_FOR_PARENT,        // T_CAT_UP
                SqlTableType.CHI_FOR_CHILD,         // T_CAT_DN
                SqlTableType.CSM,                   // T_SPEC
                SqlTableType.CAE,                   // T_STEP
                SqlTableType.JAVA,                  // T_LOC
                null,                               // T_CTG
                null,                               // T_CTR
                null,                               // T_LKPITM
                null,                               // T_LKPCAT
                null,                               // T_TERM
                null,                               // T_NOIMPL
                null                                // T_ERROR
        };

        // T_ITMITM is null here, so a value under an item-typed spec attribute is read from that
        // attribute's own ITA table.
        SQL_TABLE_TRANSLATION_LIST_FOR_TERM_SPEC_ATTR = new SqlTableType[] {
                null,                               // T_ITMINI
                SqlTableType.ITA,                   // T_ITM1ST
                SqlTableType.ITA,                   // T_CATITM
                null,                               // T_ITMITM
                SqlTableType.ITA,                   // T_ITMREL
                SqlTableType.ITA,                   // T_LK_STR
                SqlTableType.ITA,                   // T_LK_INT
                null,                               // T_CATINI
                SqlTableType.CAB,                   // T_CAT1ST
                SqlTableType.CAB,                   // T_ITMCAT
                SqlTableType.CAB,                   // T_CATCAT
                SqlTableType.CAB,                   // T_CAT_UP
                SqlTableType.CAB,                   // T_CAT_DN
                null,                               // T_SPEC
                null,                               // T_STEP
                SqlTableType.JAVA,                  // T_LOC
                null,                               // T_CTG
                null,                               // T_CTR
                SqlTableType.ITA_FOR_LKP,           // T_LKPITM
                SqlTableType.CAB_FOR_LKP,           // T_LKPCAT
                null,                               // T_TERM
                null,                               // T_NOIMPL
                null                                // T_ERROR
        };
    }

	/**
	 * SqlInfo per path, shared by every attribute visited and handed out by getPathToSqlInfo.
	 */
	private QueryAttributePathSqlInfoMap m_pathToSqlInfo = new QueryAttributePathSqlInfoMap();
	/**
	 * State reached at each path, keyed by the path's string form; written together with
	 * m_pathToSqlInfo so a cache hit can resume the state machine.
	 */
	private HashMap m_pathToPathType = new HashMap();
	private int m_initialPathType = T_ITMINI;
	/**
	 * Last alias number handed out per table type string; see getNextTableVar.
	 */
	private HashMap m_tableTypeToCouter = new HashMap();

	/**
	 * A non-item from clause starts every path in T_CATINI, so its first step must be a Category.
	 */
	public SqlAttributeVisitor(FromClause fromClause) {
		m_initialPathType = fromClause.isItemClause() ? T_ITMINI : T_CATINI;
		m_pathToSqlInfo.setItemQuery(fromClause.isItemClause());
	}

	/**
	 * Orderable items take the same path handling; the cast requires the Orderable to be a
	 * SearchAttribute.
	 */
	public void visit(Orderable orderable) {
		visit((SearchAttribute)orderable);
	}

	/**
	 * Walks the atomic steps left to right. A cached prefix resumes its stored state and SqlInfo;
	 * a new step runs the pre-join, the step translation and the post-join in that order, and it
	 * caches the info from before the post-join.
	 */
	public void visit(SearchAttribute attribute) {
        if (!attribute.isSqlBased())
            return;

        AtomicAttribute[] attrs = attribute.getAtomicAttributes();
        // Grows one step per iteration, so each prefix is its own cache key: a/b/c is looked up as
        // a, then a/b, then a/b/c.
        QueryAttributePath path = new QueryAttributePath("");
        // Parent for the next step; null only before the first step, whose start state never
        // triggers getPreSqlInfo.
        SqlInfo sqlInfo = null;

        int currentPathType = m_initialPathType;

        for (int i=0; i<attrs.length; i++) {
            AtomicAttribute attr = attrs[i];
            path.append(attr);
            // Only the last step is marked, so the earlier prefixes are looked up unmarked and
            // stay shareable with other attributes.
            if ((i == attrs.length - 1) && attribute.useInnerQuery())
                path.makeSpecial();

            // A prefix seen for an earlier attribute reuses its joins instead of allocating new
            // aliases.
            if (m_pathToSqlInfo.containsKey(path)) {
	            // Both maps are written together for every new path, so a hit here means the state
	            // is present too.
	            Object o = m_pathToPathType.get(path.toString());
	            currentPathType = ((Integer)o).intValue();
	            sqlInfo = m_pathToSqlInfo.getSqlInfo(path);
	            // The stored info is the one built before getPostSqlInfo; getFinalSqlInfo is taken
	            // from it before it becomes the next step's parent.
	            sqlInfo = sqlInfo.getFinalSqlInfo();

	            // The path was seen before; carry a case-insensitive setting over
	            // to the attribute stored with it.
	            if (attr instanceof SpecDrivenAttribute &&
	                    !((SpecDrivenAttribute)attr).isCaseSensitive()) {
                    // Once any use of a path is case-insensitive, the shared attribute stays
                    // case-insensitive for all uses; a later case-sensitive use never turns it
                    // back.
                    AtomicAttribute att2 = sqlInfo.getAtomicAttribute();
                    if (att2 instanceof SpecDrivenAttribute) {
                        ((SpecDrivenAttribute)att2).setCaseSensitive(
                                ((SpecDrivenAttribute)attr).isCaseSensitive());
                    }
	            }
            } else {
                int newPathType;
                SqlColumnType columnType;
                INode node = null;

                if (attr instanceof NamedAttribute) {
                    NamedAttribute namedAttr = (NamedAttribute) attr;
                    columnType = namedAttr.getType().toColumnType();
                    int[] transitions = (int[]) NAMED_ATTRIBUTE_TRANSITION_TABLE.get(namedAttr.getType());
                    // States at index 18 or above (lookup, terminal, unsupported, error) have no
                    // column, so any step after them becomes T_ERROR; e.g. Item/pk/x fails at x
                    // because pk left the path in T_TERM (20).
                    newPathType = (currentPathType < transitions.length) ? transitions[currentPathType] : T_ERROR;
                } else {
                    // Any step that is not a NamedAttribute is treated as spec-driven and must
                    // pass this cast.
                    SpecDrivenAttribute specAttr = (SpecDrivenAttribute) attr;
                    node = specAttr.getNode();
                    columnType = SearchUtils.getSqlColumnTypeForNode(node);
                    int[] transitions = (int[]) SPEC_DRIVEN_ATTRIBUTE_TRANSITION_TABLE.get(columnType);
                    // The node decides the row, so two spec attributes in the same state can
                    // diverge: from T_ITM1ST a LOOKUP_TABLE node goes to T_LKPITM, while a STRING
                    // node goes to T_TERM.
                    newPathType = (currentPathType < transitions.length) ? transitions[currentPathType] : T_ERROR;
                }

                // Attributes reached through a relationship or link may need an item table of their own.
                sqlInfo = getPreSqlInfo(sqlInfo, currentPathType); 

                // Throws for invalid or unsupported transitions before anything is cached, so a
                // rejected step leaves both maps unchanged.
                sqlInfo = getSqlInfoForAttributePath(attr, path, currentPathType, newPathType, sqlInfo, columnType);
                // Only spec-driven steps carry a node; named steps store null.
                sqlInfo.setNode(node);
                m_pathToSqlInfo.putSqlInfo(path, sqlInfo);
                m_pathToPathType.put(path.toString(), new Integer(newPathType));

                // Lookup attributes and reservedBy join a further table.
                sqlInfo = getPostSqlInfo(sqlInfo, newPathType, attr, node, attribute);

                // Advanced only for a new step; on a cache hit the state is loaded from
                // m_pathToPathType instead.
                currentPathType = newPathType;
            }
        }
    }

    /**
     * For lookup states it adds an ITM table with a PK column; for RESERVED_BY it adds an SCU
     * table with a USERNAME column. The returned info becomes the parent of the following step,
     * and in every other case the input comes back unchanged.
     */
    private SqlInfo getPostSqlInfo(SqlInfo sqlInfo, int newPathType, AtomicAttribute attr, INode node, SearchAttribute searchAttribute) {
        if (newPathType == T_LKPITM || newPathType == T_LKPCAT) {
            // isEmptyOp is set during predicate handling for OP_EXISTS and OP_ISNULL, and it must
            // be set before this visit for the item join to be skipped.
            if (!searchAttribute.isEmptyOp()) {
                sqlInfo = new SqlInfo(sqlInfo, attr, true);
                sqlInfo.setColumnType(SqlColumnType.PK);
                sqlInfo.setTableType(SqlTableType.ITM);
                sqlInfo.setTableName(getNextTableVar(SqlTableType.ITM));
                sqlInfo.setNode(node);
            }
        } else if (attr instanceof NamedAttribute) {
            NamedAttribute namedAttr = (NamedAttribute) attr;
            NamedAttributeType namedAttrType = namedAttr.getType();
            if (namedAttrType == NamedAttributeType.RESERVED_BY) {
                sqlInfo = new SqlInfo(sqlInfo, attr, true);
                sqlInfo.setColumnType(SqlColumnType.USERNAME);
                sqlInfo.setTableType(SqlTableType.SCU);
                sqlInfo.setTableName(getNextTableVar(SqlTableType.SCU));
                sqlInfo.setNode(node);
            }
        }
        return sqlInfo;
    }

    /**
     * Runs before the next step when the previous step was a relationship or link attribute
     * (T_ITMREL, T_LK_STR, T_LK_INT), putting an ITM table with an ITEM column between that step
     * and the next attribute.
     */
    private SqlInfo getPreSqlInfo(SqlInfo sqlInfo, int currentPathType) {

        if (currentPathType == T_ITMREL || 
        		currentPathType == T_LK_STR || 
        		currentPathType == T_LK_INT) {

            // The check uses the chain's next info when there is one, otherwise the info itself;
            // if that one is already ITM, no second ITM join is added.
            SqlInfo nextSqlInfo = sqlInfo.getNextSqlInfo();

            // Add an ITM table unless the related item is already nested under one.
            if (nextSqlInfo == null && sqlInfo.getTableType() != SqlTableType.ITM ||
                nextSqlInfo != null && nextSqlInfo.getTableType() != SqlTableType.ITM) {

                // The inserted info takes the relationship step's node and attribute, since it
                // stands for that step's target rather than for the next attribute.
                INode parentNode = sqlInfo.getNode();
                AtomicAttribute parentAttr = sqlInfo.getAtomicAttribute();

                sqlInfo = new SqlInfo(sqlInfo, parentAttr, true);
                sqlInfo.setColumnType(SqlColumnType.ITEM);
                sqlInfo.setTableType(SqlTableType.ITM);
                sqlInfo.setTableName(getNextTableVar(SqlTableType.ITM));
                sqlInfo.setNode(parentNode);
            }
        }
        return sqlInfo;
    }

	/**
	 * Builds one step's SqlInfo under parentSqlInfo. Error and start states are rejected first.
	 * Non-terminal steps take their table from SQL_TABLE_TRANSLATION_LIST, and terminal named
	 * attributes a table chosen by type. Terminal spec attributes use the list indexed by the
	 * state they came from, and lookup states the list indexed by themselves.
	 */
	private SqlInfo getSqlInfoForAttributePath(AtomicAttribute attr, QueryAttributePath path, int currentPathType, int newPathType, SqlInfo parentSqlInfo, SqlColumnType columnType) {
		String tableName = null;
		SqlTableType tableType = null;

		// No transition row contains T_ITMINI or T_CATINI, so in practice only T_ERROR reaches
		// this throw.
		if (newPathType == T_ITMINI || newPathType == T_CATINI || newPathType == T_ERROR) {
			throw new SearchQueryGenerationException(
					"invalid attribute in path: " + path.getDisplayPath(),
					null, null);
		} else if (newPathType == T_NOIMPL) {
            // Reached for a relationship attribute under a category state.
            throw new SearchQueryUnsupportedException(
                    "attribute not supported in path: " + path.getDisplayPath(),
                    null, null);
		} else if (newPathType != T_LKPITM && newPathType != T_LKPCAT) {
			if (newPathType != T_TERM) {
				// A null entry (T_CTG, T_CTR) falls through to reusing the parent's table and
				// alias.
				tableType = SQL_TABLE_TRANSLATION_LIST[newPathType];
            } else if (attr instanceof NamedAttribute) {
			    // Terminal named attribute such as Item:name or Category:path
			    NamedAttribute namedAttr = (NamedAttribute) attr;
			    if(namedAttr.isObjectType()) {
					throw new SearchQueryUnsupportedException(
							"terminal named attribute not supported yet: " + path.getDisplayPath(),
							null, null);
			    }
				NamedAttributeType namedAttrType = namedAttr.getType();

				// For PK and NAME this is the only source of the table: when the parent's column
				// type maps to a top-level table equal to the parent's table, the column is read
				// from the parent's alias. A null type reuses the parent's table below, and any
				// other type gets a fresh alias.
				if(parentSqlInfo != null) {
					tableType = getTopLevelType(parentSqlInfo.getColumnType());
					if (tableType == parentSqlInfo.getTableType())
						tableName = parentSqlInfo.getTableName();
				}

				// E.g. Category/pk in a category query: CATEGORY leads to T_CAT1ST with a CAT
				// table; if that step's column type is SqlColumnType.CATEGORY, getTopLevelType
				// gives CAT, which matches, so pk is read from the same CAT alias.
				if (namedAttrType == NamedAttributeType.PK) {
					columnType = SqlColumnType.PK;
				} else if (namedAttrType == NamedAttributeType.NAME) {
					columnType = SqlColumnType.NAME;
				} else if (namedAttrType == NamedAttributeType.TYPE) {
					columnType = SqlColumnType.TYPE;
					// TYPE, PATH, LEVEL, ATTRIBUTE_PATH and RESERVED_BY each read their own table,
					// so any alias picked above is cleared and a fresh one is allocated.
					tableType = SqlTableType.SPA;
					tableName = null;
				} else if (namedAttrType == NamedAttributeType.PATH) {
		            // The PATH row allows only a step state or a category state, so the table is
		            // SPT for the former and CFP otherwise.
		            if (currentPathType == T_STEP)
		                tableType = SqlTableType.SPT;
		            else
		                tableType = SqlTableType.CFP;
					columnType = SqlColumnType.PATH;
					tableName = null;
				} else if (namedAttrType == NamedAttributeType.LEVEL) {
					columnType = SqlColumnType.LEVEL;
					tableType = SqlTableType.CSA;
					tableName = null;
				} else if (namedAttrType == NamedAttributeType.ATTRIBUTE_PATH) {
					columnType = SqlColumnType.ATTRIBUTE_PATH;
					tableType = SqlTableType.NOD;
					tableName = null;
                } else if (namedAttrType == NamedAttributeType.RESERVED_BY) {
                    columnType = SqlColumnType.RESERVED_BY;
                    tableType = SqlTableType.CEL;
                    tableName = null;
				}

            } else {
                // Terminal spec-driven attribute: the table depends on where the path came from.
                tableType = SQL_TABLE_TRANSLATION_LIST_FOR_TERM_SPEC_ATTR[currentPathType];
			}

			// A table type that already has a name keeps the parent's alias; any other non-null
			// type is given the next alias for that type.
			if (tableType != null) {
				if (tableName == null)
					tableName = getNextTableVar(tableType);
			} else {
				// reuse the parent's table
				tableType = parentSqlInfo.getTableType();
				tableName = parentSqlInfo.getTableName();
			}

			// Built with false as the third argument, unlike the extra joins from getPreSqlInfo
			// and getPostSqlInfo, which pass true.
			SqlInfo sqlInfo = new SqlInfo(parentSqlInfo, attr, false);
			sqlInfo.setColumnType(columnType);
			sqlInfo.setTableType(tableType);
			sqlInfo.setTableName(tableName);

			return sqlInfo;
		} else {
			// Lookup attributes get their own lookup table; the item join is added by getPostSqlInfo.
			tableType = SQL_TABLE_TRANSLATION_LIST_FOR_TERM_SPEC_ATTR[newPathType];
			// E.g. a lookup attribute under an item state gets an ITA_FOR_LKP alias, and under a
			// category state a CAB_FOR_LKP alias.
			tableName = getNextTableVar(tableType);

			SqlInfo sqlInfo = new SqlInfo(parentSqlInfo, attr, false);
			sqlInfo.setColumnType(columnType);
			sqlInfo.setTableType(tableType);
			sqlInfo.setTableName(tableName);

			return sqlInfo;
		}
	}

	/**
	 * Maps a parent's column type to the table of the object it names; any other column type gives
	 * null, which makes a terminal PK or NAME share the parent's table.
	 */
	private SqlTableType getTopLevelType(SqlColumnType sqlColumnType) {
		if (sqlColumnType == SqlColumnType.ITEM) {
			return SqlTableType.ITM;
		} else if (sqlColumnType == SqlColumnType.CATEGORY) {
			return SqlTableType.CAT;
		} else if (sqlColumnType ==  SqlColumnType.SPEC) {
			return SqlTableType.SPC;
		} else if (sqlColumnType ==  SqlColumnType.CATALOG) {
			return SqlTableType.CTG;
		} else if (sqlColumnType ==  SqlColumnType.HIERARCHY) {
			return SqlTableType.CTR;
		}
		return null;
	}

	/**
	 * Returns the map itself, so it also holds the entries added by later visits.
	 */
	public QueryAttributePathSqlInfoMap getPathToSqlInfo() {
		return m_pathToSqlInfo;
	}

	/**
	 * Each alias is the type string followed by a per-visitor counter starting at 1, e.g. the
	 * first two ITM tables get type + "1" and type + "2". Counters are keyed by the type string,
	 * so table types with equal strings share one numbering.
	 */
	private String getNextTableVar(SqlTableType tableType) {
		// Location steps, and terminal spec attributes under them, map to JAVA, so reaching this
		// call with it throws.
		if (tableType == SqlTableType.JAVA)
			throw new SearchQueryGenerationException(
					"invalid tableType: " + tableType,
					null, null);

		String tableName = null;
		Integer counter = (Integer) m_tableTypeToCouter.get(tableType.type);
		int i = (counter == null) ? 1 : counter.intValue() + 1;
		m_tableTypeToCouter.put(tableType.type, new Integer(i));
		tableName = tableType.type + i;
		return tableName;
	}

}
