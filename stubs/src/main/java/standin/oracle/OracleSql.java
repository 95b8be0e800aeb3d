/*
 * Stand-in for the Oracle database server: hands on to H2 in Oracle mode and does what H2 lacks.
 * This part rewrites the Oracle SQL forms that H2 does not know into SQL that H2 runs, each by a
 * general rule of its form: old-style outer joins (+), hierarchical queries (START WITH, CONNECT BY
 * [NOCYCLE] PRIOR, LEVEL), the data-dictionary views USER_TABLES, USER_SEQUENCES, USER_TAB_COLUMNS
 * and USER_IND_COLUMNS, ALTER SESSION and DBMS_APPLICATION_INFO.SET_CLIENT_INFO, the storage clauses
 * of CREATE TABLE and CREATE INDEX (TABLESPACE, NOLOGGING), RENAME, sequences named in the schema of
 * the connection's user, and the ROWID of updatable result sets. A statement with none of these
 * forms passes through untouched and unparsed.
 */
package standin.oracle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.OracleHierarchicalExpression;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.expression.operators.relational.SupportsOldOracleJoinSyntax;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.OrderByElement;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.WithItem;

final class OracleSql
{
    private static final int CI = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;

    /** Any of the forms rewritten here: a statement without one is handed on as it is. */
    private static final Pattern ORACLE = Pattern.compile("\\(\\s*\\+\\s*\\)|\\bCONNECT\\s+BY\\b"
        + "|\\bUSER_(?:TABLES|SEQUENCES|TAB_COLUMNS|IND_COLUMNS)\\b|\\bORDER\\s+BY\\s[^()]*\\w\\s*\\(|\\A\\s*(?:ALTER\\s+SESSION|CALL\\s+DBMS_APPLICATION_INFO)\\b", CI);
    private static final Pattern ALTER_SESSION = Pattern.compile("\\A\\s*ALTER\\s+SESSION\\b", CI);
    /** The storage clauses, a RENAME, a sequence qualified by a schema name. */
    private static final Pattern DDL = Pattern.compile("\\bTABLESPACE\\s|\\bNOLOGGING\\b|\\A\\s*(?:RENAME|(?:CREATE|DROP|ALTER)\\s+SEQUENCE\\s+\\w+\\.)", CI);
    private static final Pattern STORAGE = Pattern.compile("\\A(\\s*CREATE\\s+(?:UNIQUE\\s+)?(?:TABLE|INDEX)\\b.*\\))(?:\\s+(?:TABLESPACE\\s+\\w+|NOLOGGING|LOGGING))+\\s*\\z", CI);
    private static final Pattern RENAME = Pattern.compile("\\A\\s*RENAME\\s+(\\w+)\\s+TO\\s+(\\w+)\\s*\\z", CI);
    private static final Pattern SEQUENCE = Pattern.compile("\\A(\\s*(?:CREATE|DROP|ALTER)\\s+SEQUENCE\\s+)(\\w+)\\.", CI);
    private static final Pattern CLIENT_INFO = Pattern.compile("\\A\\s*CALL\\s+DBMS_APPLICATION_INFO\\.SET_CLIENT_INFO\\s*\\((.*)\\)\\s*\\z", CI);
    /** A string literal (kept as it is), a bind mark and an outer-join mark. */
    /** A string literal (kept as it is) or a name that is not qualified and not qualifying. */
    private static final Pattern WORDS = Pattern.compile("'(?:[^']|'')*'|(?<![.\\w])[A-Za-z_]\\w*(?![.\\w(])");
    private static final Pattern MARKS = Pattern.compile("'(?:[^']|'')*'|\\?(?!\\d)|\\(\\s*\\+\\s*\\)");

    /** The data-dictionary views of the current user, from H2's INFORMATION_SCHEMA, with Oracle's names. */
    private static final Map<String, String> DICTIONARY = Map.of(
        "USER_TABLES", "SELECT TABLE_NAME, ROW_COUNT_ESTIMATE NUM_ROWS, '1' INSTANCES FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_TYPE <> 'VIEW'",
        "USER_SEQUENCES", "SELECT SEQUENCE_NAME, MINIMUM_VALUE MIN_VALUE, MAXIMUM_VALUE MAX_VALUE, INCREMENT INCREMENT_BY,"
            + " CASE CYCLE_OPTION WHEN 'YES' THEN 'Y' ELSE 'N' END CYCLE_FLAG, CACHE CACHE_SIZE, BASE_VALUE LAST_NUMBER"
            + " FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_SCHEMA = CURRENT_SCHEMA",
        "USER_TAB_COLUMNS", "SELECT TABLE_NAME, COLUMN_NAME, CASE DATA_TYPE WHEN 'CHARACTER VARYING' THEN 'VARCHAR2'"
            + " WHEN 'CHARACTER' THEN 'CHAR' WHEN 'NUMERIC' THEN 'NUMBER' WHEN 'DECFLOAT' THEN 'NUMBER' WHEN 'TIMESTAMP' THEN 'DATE'"
            + " WHEN 'BINARY LARGE OBJECT' THEN 'BLOB' WHEN 'CHARACTER LARGE OBJECT' THEN 'CLOB' WHEN 'BINARY VARYING' THEN 'RAW'"
            + " ELSE DATA_TYPE END DATA_TYPE, CHARACTER_MAXIMUM_LENGTH DATA_LENGTH, CHARACTER_MAXIMUM_LENGTH CHAR_COL_DECL_LENGTH,"
            + " NUMERIC_PRECISION DATA_PRECISION, NUMERIC_SCALE DATA_SCALE, CASE IS_NULLABLE WHEN 'YES' THEN 'Y' ELSE 'N' END NULLABLE,"
            + " ORDINAL_POSITION COLUMN_ID FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = CURRENT_SCHEMA",
        "USER_IND_COLUMNS", "SELECT INDEX_NAME, TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION COLUMN_POSITION, ORDERING_SPECIFICATION DESCEND"
            + " FROM INFORMATION_SCHEMA.INDEX_COLUMNS WHERE INDEX_SCHEMA = CURRENT_SCHEMA");

    /** Names that stand for values, not for columns of the table of a hierarchical query. */
    private static final Set<String> PSEUDO_COLUMNS = Set.of("ROWNUM", "SYSDATE", "SYSTIMESTAMP", "USER", "UID", "TRUE", "FALSE", "NULL");

    private static final AtomicLong NAMES = new AtomicLong();

    private OracleSql() {}

    /** The SQL that H2 runs for the given Oracle SQL; the columns of tables are read through h2. */
    static String rewrite(String sql, Connection h2) throws SQLException
    {
        if (sql != null && DDL.matcher(sql).find()) {
            // H2 keeps all tables in one store: it has no tablespaces and no redo log to skip
            Matcher m = STORAGE.matcher(sql);
            if (m.matches())
                return m.group(1);
            m = RENAME.matcher(sql);
            if (m.matches())
                return "ALTER TABLE " + m.group(1) + " RENAME TO " + m.group(2);
            // the user's own schema is the default one, where H2 keeps the tables here
            m = SEQUENCE.matcher(sql);
            if (m.lookingAt() && m.group(2).equalsIgnoreCase(h2.getMetaData().getUserName()))
                return m.group(1) + sql.substring(m.end());
        }
        if (sql == null || !ORACLE.matcher(sql).find())
            return sql;
        // The session setting is dropped, not kept: later statements run as they did before it,
        // where Oracle applies the setting for the rest of the session.
        if (ALTER_SESSION.matcher(sql).lookingAt())
            return "SET @ALTER_SESSION = NULL"; // accepted: H2 has no NLS settings to change
        Matcher clientInfo = CLIENT_INFO.matcher(sql);
        if (clientInfo.matches())
            return "SET @CLIENT_INFO = " + clientInfo.group(1); // kept in the session, as Oracle keeps it
        // Bind marks become numbered (?1, ?2, ...), so that the rewritten SQL binds the same
        // values however its parts are moved or repeated.
        int[] binds = {0};
        String numbered = MARKS.matcher(sql).replaceAll(m -> Matcher.quoteReplacement(
            m.group().startsWith("'") ? m.group() : m.group().equals("?") ? "?" + ++binds[0] : "(+)"));
        Statement st;
        try {
            st = CCJSqlParserUtil.parse(numbered);
        } catch (JSQLParserException e) {
            return sql; // not a form known here: H2 reports it
        }
        Map<String, Set<String>> columns = new HashMap<>();
        Map<PlainSelect, String> hierarchies = new IdentityHashMap<>();
        List<PlainSelect> selects = collect(st, PlainSelect.class, true); // inner selects first
        for (PlainSelect ps : selects) {
            dictionary(ps);
            orderByAliases(ps);
            outerJoins(ps, h2, columns);
            if (ps.getOracleHierarchical() != null)
                hierarchies.put(ps, hierarchy(ps, h2, columns));
        }
        // the recursive queries go in the WITH clause of the outermost queries: the statement's,
        // an INSERT's select, else those in the clauses of an UPDATE or DELETE
        List<Select> outermost = st instanceof Select ? List.of((Select) st)
            : st instanceof Insert ? List.of(((Insert) st).getSelect()) : collect(st, Select.class, false);
        for (Select query : outermost) {
            while (query instanceof ParenthesedSelect)
                query = ((ParenthesedSelect) query).getSelect();
            List<String> with = new ArrayList<>();
            for (PlainSelect ps : collect(query, PlainSelect.class, true))
                if (hierarchies.containsKey(ps))
                    with.add(hierarchies.get(ps));
            if (with.isEmpty())
                continue;
            List<WithItem<?>> items = new ArrayList<>(((Select) parse("WITH RECURSIVE " + String.join(", ", with) + " SELECT 1")).getWithItemsList());
            if (query.getWithItemsList() != null)
                items.addAll(query.getWithItemsList());
            query.setWithItemsList(items);
        }
        return st.toString();
    }

    /**
     * For an updatable result set of a select over one table: the select with the row's _ROWID_
     * as its last column, and the table; else null. Oracle updates the rows of such a result set
     * by their ROWID, where H2 needs a key of the table among the selected columns.
     */
    static String[] rowidSelect(String sql)
    {
        Statement st;
        try {
            st = CCJSqlParserUtil.parse(sql);
        } catch (JSQLParserException e) {
            return null;
        }
        if (!(st instanceof PlainSelect) || !(((PlainSelect) st).getFromItem() instanceof Table) || ((PlainSelect) st).getJoins() != null)
            return null;
        Table table = (Table) ((PlainSelect) st).getFromItem();
        ((PlainSelect) st).addSelectItems(new Column(new Table(name(table)), "_ROWID_"));
        return new String[] {st.toString(), table.getFullyQualifiedName()};
    }

    /** A data-dictionary view in the FROM clause becomes its query over INFORMATION_SCHEMA. */
    private static void dictionary(PlainSelect ps) throws SQLException
    {
        List<FromItem> items = fromItems(ps);
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof Table) || !DICTIONARY.containsKey(((Table) items.get(i)).getName().toUpperCase()))
                continue;
            Table view = (Table) items.get(i);
            String alias = view.getAlias() != null ? view.getAlias().getName() : view.getName();
            FromItem query = ((PlainSelect) parse("SELECT * FROM (" + DICTIONARY.get(view.getName().toUpperCase()) + ") " + alias)).getFromItem();
            if (i == 0)
                ps.setFromItem(query);
            else
                ps.getJoins().get(i - 1).setRightItem(query);
        }
    }

    /**
     * An ORDER BY expression over an alias of the select list, as Oracle allows (H2 takes only the
     * bare alias): the alias becomes the expression it names.
     */
    private static void orderByAliases(PlainSelect ps) throws SQLException
    {
        if (ps.getOrderByElements() == null || ps.getSelectItems() == null)
            return;
        Map<String, String> aliases = new HashMap<>();
        for (SelectItem<?> item : ps.getSelectItems())
            if (item.getAlias() != null)
                aliases.put(item.getAlias().getName().toUpperCase(), "(" + item.getExpression() + ")");
        for (OrderByElement element : ps.getOrderByElements()) {
            if (element.getExpression() instanceof Column)
                continue;
            StringBuilder sb = new StringBuilder();
            Matcher m = WORDS.matcher(element.getExpression().toString());
            while (m.find())
                m.appendReplacement(sb, Matcher.quoteReplacement(aliases.getOrDefault(m.group().toUpperCase(), m.group())));
            try {
                element.setExpression(CCJSqlParserUtil.parseExpression(m.appendTail(sb).toString()));
            } catch (JSQLParserException e) {
                throw new SQLException(e);
            }
        }
    }

    /**
     * Old-style outer joins: a condition of the WHERE clause with (+) on the columns of a table
     * moves into the ON clause of a LEFT JOIN of that table, which comes after the tables the
     * condition also names. The other conditions stay in the WHERE clause.
     */
    private static void outerJoins(PlainSelect ps, Connection h2, Map<String, Set<String>> columns) throws SQLException
    {
        List<Expression> conditions = new ArrayList<>();
        conjuncts(ps.getWhere(), conditions);
        if (collect(conditions, SupportsOldOracleJoinSyntax.class, false).stream().allMatch(m -> m.getOldOracleJoinSyntax() == 0))
            return;
        List<FromItem> items = fromItems(ps);
        if (ps.getJoins() != null && ps.getJoins().stream().anyMatch(j -> !j.isSimple()))
            throw new SQLException("(+) with ANSI joins in one FROM clause: " + ps);
        int n = items.size();
        List<List<Expression>> on = new ArrayList<>();
        List<Set<Integer>> after = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            on.add(new ArrayList<>());
            after.add(new HashSet<>());
        }
        List<Expression> where = new ArrayList<>();
        for (Expression condition : conditions) {
            Set<Column> marked = Collections.newSetFromMap(new IdentityHashMap<>());
            for (SupportsOldOracleJoinSyntax mark : collect(condition, SupportsOldOracleJoinSyntax.class, false)) {
                if (mark.getOldOracleJoinSyntax() == 0)
                    continue;
                Object side = !(mark instanceof BinaryExpression) ? mark
                    : mark.getOldOracleJoinSyntax() == SupportsOldOracleJoinSyntax.ORACLE_JOIN_RIGHT
                        ? ((BinaryExpression) mark).getLeftExpression() : ((BinaryExpression) mark).getRightExpression();
                marked.addAll(collect(side, Column.class, false));
                mark.setOldOracleJoinSyntax(SupportsOldOracleJoinSyntax.NO_ORACLE_JOIN);
            }
            if (marked.isEmpty()) {
                where.add(condition);
                continue;
            }
            int outer = -1;
            Set<Integer> others = new HashSet<>();
            for (Column column : collect(condition, Column.class, false)) {
                int owner = owner(column, items, h2, columns);
                if (owner < 0)
                    continue;
                if (!marked.contains(column))
                    others.add(owner);
                else if (outer >= 0 && outer != owner)
                    throw new SQLException("(+) on columns of two tables: " + condition);
                else
                    outer = owner;
            }
            if (outer < 0)
                throw new SQLException("(+) on a column of no table of the FROM clause: " + condition);
            others.remove(outer);
            on.get(outer).add(condition);
            after.get(outer).addAll(others);
        }
        // the inner-joined tables in their order, then each outer-joined one after the tables it needs
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < n; i++)
            if (on.get(i).isEmpty())
                order.add(i);
        while (order.size() < n) {
            int before = order.size();
            for (int i = 0; i < n; i++)
                if (!order.contains(i) && order.containsAll(after.get(i)))
                    order.add(i);
            if (order.size() == before)
                throw new SQLException("(+) joins in a circle: " + ps);
        }
        List<Join> joins = new ArrayList<>();
        for (int k = 1; k < n; k++) {
            Join join = new Join();
            join.setRightItem(items.get(order.get(k)));
            if (on.get(order.get(k)).isEmpty()) {
                join.setCross(true);
            } else {
                join.setLeft(true);
                join.setOnExpressions(List.of(and(on.get(order.get(k)))));
            }
            joins.add(join);
        }
        // SELECT * keeps its columns in the order of the FROM clause
        if (!order.equals(new ArrayList<>(order).stream().sorted().toList()) && ps.getSelectItems().stream().anyMatch(s -> isStar(s.getExpression()))) {
            List<SelectItem<?>> stars = new ArrayList<>();
            for (FromItem item : items) {
                if (name(item) == null)
                    item.setAlias(new Alias("FROM_" + (stars.size() + 1), false));
                stars.add(new SelectItem<>(new AllTableColumns(new Table(name(item)))));
            }
            List<SelectItem<?>> selectItems = new ArrayList<>();
            for (SelectItem<?> s : ps.getSelectItems())
                if (isStar(s.getExpression()))
                    selectItems.addAll(stars);
                else
                    selectItems.add(s);
            ps.setSelectItems(selectItems);
        }
        ps.setFromItem(items.get(order.get(0)));
        ps.setJoins(joins.isEmpty() ? null : joins);
        ps.setWhere(and(where));
    }

    /**
     * A hierarchical query over one table becomes a recursive query: its first rows are the rows
     * that meet START WITH, at LEVEL 1, and the rows that meet CONNECT BY with a row found before
     * as PRIOR follow it, one LEVEL down. The select's own WHERE, GROUP BY and ORDER BY then apply
     * to the rows found (level by level, where Oracle goes depth first). Returns the WITH queries
     * that give those rows, for the WITH clause of the outermost query.
     */
    private static String hierarchy(PlainSelect ps, Connection h2, Map<String, Set<String>> columns) throws SQLException
    {
        // Oracle allows a hierarchical query over a join; this stub refuses any CONNECT BY whose
        // FROM clause has more than one item.
        if (!(ps.getFromItem() instanceof Table) || ps.getJoins() != null && !ps.getJoins().isEmpty())
            throw new SQLException("CONNECT BY over more than one table: " + ps);
        Table table = (Table) ps.getFromItem();
        String alias = name(table);
        String from = table.getFullyQualifiedName() + " " + alias;
        List<String> tableColumns = new ArrayList<>(columns(table, h2, columns));
        // a name of its own among the WITH queries of the statement
        String name = "CONNECT_BY_" + NAMES.incrementAndGet();
        OracleHierarchicalExpression h = ps.getOracleHierarchical();
        Expression connect = h.getConnectExpression();
        // PRIOR columns are those of the parent row, CONNECT_BY_PRIOR; the others are the child row's
        Set<Column> prior = Collections.newSetFromMap(new IdentityHashMap<>());
        for (SupportsOldOracleJoinSyntax mark : collect(connect, SupportsOldOracleJoinSyntax.class, false)) {
            if (mark.getOraclePriorPosition() == SupportsOldOracleJoinSyntax.NO_ORACLE_PRIOR)
                continue;
            BinaryExpression b = (BinaryExpression) mark;
            prior.addAll(collect(mark.getOraclePriorPosition() == SupportsOldOracleJoinSyntax.ORACLE_PRIOR_START
                ? b.getLeftExpression() : b.getRightExpression(), Column.class, false));
            mark.setOraclePriorPosition(SupportsOldOracleJoinSyntax.NO_ORACLE_PRIOR);
        }
        for (Column column : collect(connect, Column.class, false)) {
            if (prior.contains(column))
                column.setTable(new Table("CONNECT_BY_PRIOR"));
            else if (isLevel(column))
                column.setColumnName("(CONNECT_BY_PRIOR.CONNECT_BY_LEVEL + 1)");
            else if (column.getTable() == null && !PSEUDO_COLUMNS.contains(column.getColumnName().toUpperCase()))
                column.setTable(new Table(alias));
        }
        // NOCYCLE: a row already on the path from the root is not followed again
        String path = h.isNoCycle() ? ", CONNECT_BY_PATH" : "";
        // Without NOCYCLE no path is kept and no row is checked against one, so nothing here cuts
        // off a loop in the data, where Oracle stops such a query with an error.
        String start = h.isNoCycle() ? ", '/' || " + alias + "._ROWID_ || '/'" : "";
        String step = h.isNoCycle() ? ", CONNECT_BY_PRIOR.CONNECT_BY_PATH || " + alias + "._ROWID_ || '/'" : "";
        String noCycle = h.isNoCycle() ? " AND CONNECT_BY_PRIOR.CONNECT_BY_PATH NOT LIKE '%/' || " + alias + "._ROWID_ || '/%'" : "";
        String names = "(" + String.join(", ", tableColumns) + ", CONNECT_BY_LEVEL" + path + ")";
        String query = name + " " + names + " AS ("
            + "SELECT " + alias + ".*, 1" + start + " FROM " + from + (h.getStartExpression() == null ? "" : " WHERE " + h.getStartExpression())
            + " UNION ALL SELECT " + alias + ".*, CONNECT_BY_PRIOR.CONNECT_BY_LEVEL + 1" + step + " FROM " + from + ", " + name + " CONNECT_BY_PRIOR"
            + " WHERE (" + connect + ")" + noCycle + ")";
        ps.setOracleHierarchical(null);
        ps.setFromItem(new Table(name).withAlias(new Alias(alias, false)));
        List<SelectItem<?>> selectItems = new ArrayList<>();
        for (SelectItem<?> s : ps.getSelectItems()) {
            if (isStar(s.getExpression()) || s.getExpression() instanceof AllTableColumns) {
                for (String column : tableColumns)
                    selectItems.add(new SelectItem<>(new Column(new Table(alias), column)));
                continue;
            }
            if (s.getAlias() == null && s.getExpression() instanceof Column && isLevel((Column) s.getExpression()))
                s.setAlias(new Alias("LEVEL", false));
            selectItems.add(s);
        }
        ps.setSelectItems(selectItems);
        for (Column column : collect(ps, Column.class, false))
            if (isLevel(column)) {
                column.setTable(new Table(alias));
                column.setColumnName("CONNECT_BY_LEVEL");
            }
        return query;
    }

    private static boolean isLevel(Column column)
    {
        return column.getTable() == null && column.getColumnName().equalsIgnoreCase("LEVEL");
    }

    private static boolean isStar(Expression e)
    {
        return e instanceof AllColumns && !(e instanceof AllTableColumns);
    }

    private static List<FromItem> fromItems(PlainSelect ps)
    {
        List<FromItem> items = new ArrayList<>();
        if (ps.getFromItem() != null)
            items.add(ps.getFromItem());
        if (ps.getJoins() != null)
            for (Join join : ps.getJoins())
                items.add(join.getRightItem());
        return items;
    }

    /** The name a FROM item is known by in its select: its alias, else its table name. */
    private static String name(FromItem item)
    {
        return item.getAlias() != null ? item.getAlias().getName() : item instanceof Table ? ((Table) item).getName() : null;
    }

    /** The FROM item that a column belongs to, -1 for none (a column of an outer query) or several. */
    private static int owner(Column column, List<FromItem> items, Connection h2, Map<String, Set<String>> columns) throws SQLException
    {
        int owner = -1;
        for (int i = 0; i < items.size(); i++) {
            boolean match = column.getTable() != null && column.getTable().getName() != null
                ? column.getTable().getName().equalsIgnoreCase(name(items.get(i)))
                : columns(items.get(i), h2, columns).contains(column.getColumnName().toUpperCase());
            if (match && owner >= 0)
                return -1;
            if (match)
                owner = i;
        }
        return owner;
    }

    /** The column names of a FROM item: a table's as H2 describes it, a subquery's from its select list. */
    private static Set<String> columns(FromItem item, Connection h2, Map<String, Set<String>> known) throws SQLException
    {
        Set<String> names = new LinkedHashSet<>();
        if (item instanceof Table) {
            String table = ((Table) item).getFullyQualifiedName();
            if (known.containsKey(table.toUpperCase()))
                return known.get(table.toUpperCase());
            try (PreparedStatement ps = h2.prepareStatement("SELECT * FROM " + table + " WHERE 1 = 0")) {
                ResultSetMetaData md = ps.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    names.add(md.getColumnLabel(i).toUpperCase());
            } catch (SQLException e) {
                // not a table H2 knows: H2 says so when the statement runs
            }
            known.put(table.toUpperCase(), names);
        } else if (item instanceof ParenthesedSelect) {
            Select select = ((ParenthesedSelect) item).getSelect();
            while (select instanceof SetOperationList)
                select = ((SetOperationList) select).getSelect(0);
            while (select instanceof ParenthesedSelect)
                select = ((ParenthesedSelect) select).getSelect();
            if (select instanceof PlainSelect) {
                for (SelectItem<?> s : ((PlainSelect) select).getSelectItems()) {
                    if (s.getAlias() != null)
                        names.add(s.getAlias().getName().toUpperCase());
                    else if (s.getExpression() instanceof Column)
                        names.add(((Column) s.getExpression()).getColumnName().toUpperCase());
                    else if (s.getExpression() instanceof AllColumns)
                        for (FromItem inner : fromItems((PlainSelect) select))
                            names.addAll(columns(inner, h2, known));
                }
            }
        }
        return names;
    }

    private static void conjuncts(Expression e, List<Expression> out)
    {
        if (e instanceof AndExpression) {
            conjuncts(((AndExpression) e).getLeftExpression(), out);
            conjuncts(((AndExpression) e).getRightExpression(), out);
        } else if (e instanceof ParenthesedExpressionList && ((ParenthesedExpressionList<?>) e).size() == 1
                && ((ParenthesedExpressionList<?>) e).get(0) instanceof AndExpression) {
            conjuncts(((ParenthesedExpressionList<?>) e).get(0), out);
        } else if (e != null) {
            out.add(e);
        }
    }

    private static Expression and(List<Expression> conditions)
    {
        Expression all = null;
        for (Expression c : conditions)
            all = all == null ? c : new AndExpression(all, c);
        return all;
    }

    private static Statement parse(String sql) throws SQLException
    {
        try {
            return CCJSqlParserUtil.parse(sql);
        } catch (JSQLParserException e) {
            throw new SQLException(e);
        }
    }

    /**
     * The nodes of the given type under root (itself included), inner before outer; into
     * subqueries only when nested is true (else a subquery is found but not entered).
     */
    static <T> List<T> collect(Object root, Class<T> type, boolean nested)
    {
        List<T> found = new ArrayList<>();
        walk(root, root, type, nested, found, Collections.newSetFromMap(new IdentityHashMap<>()));
        return found;
    }

    private static <T> void walk(Object node, Object root, Class<T> type, boolean nested, List<T> found, Set<Object> seen)
    {
        if (node == null || !seen.add(node))
            return;
        if (node instanceof Iterable) {
            for (Object o : (Iterable<?>) node)
                walk(o, root, type, nested, found, seen);
            return;
        }
        if (!node.getClass().getName().startsWith("net.sf.jsqlparser.") || node.getClass().getName().startsWith("net.sf.jsqlparser.parser."))
            return;
        boolean subquery = !nested && node != root && node instanceof Select; // found, not entered
        for (Class<?> c = node.getClass(); !subquery && c != null && c.getName().startsWith("net.sf.jsqlparser."); c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive())
                    continue;
                f.setAccessible(true);
                try {
                    walk(f.get(node), root, type, nested, found, seen);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        if (type.isInstance(node))
            found.add(type.cast(node));
    }
}
