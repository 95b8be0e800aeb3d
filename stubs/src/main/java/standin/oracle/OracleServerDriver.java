/*
 * Stand-in for the Oracle database server: hands on to H2 in Oracle mode and does what H2 lacks.
 * A JDBC driver for URLs jdbc:oracle:standin:<rest>, which opens jdbc:h2:<rest> and wraps the
 * connection, its statements and their result sets:
 * - every SQL text goes through OracleSql.rewrite (outer joins with (+), CONNECT BY, the USER_
 *   data-dictionary views, ALTER SESSION, DBMS_APPLICATION_INFO); other SQL is handed on as it is;
 * - a PL/SQL cursor loop "DECLARE CURSOR c IS <select>; BEGIN FOR r IN c LOOP <statements>;
 *   END LOOP; END;" runs here: the select, then for each of its rows the statements, with each
 *   r.column bound as a parameter, as one unit of work; its update count is the sum of theirs;
 * - getBlob on the rows of "SELECT ... FROM <table> WHERE <condition> FOR UPDATE" gives an
 *   oracle.sql.BLOB whose getBinaryOutputStream() stores the bytes written in that row on close;
 * - a result set of a statement made CONCUR_UPDATABLE over one table updates its rows by _ROWID_, as
 *   Oracle updates them by ROWID: updateRow() runs UPDATE <table> SET <the columns updated> = ...
 *   WHERE _ROWID_ = the row's, which the select reads as its last column;
 * - a database in which H2 2.2 kept the views of the WITH queries of a rewritten CONNECT BY
 *   (CREATE FORCE VIEW TABLE_EXPRESSION, a form the H2 of this build no longer has, whose WITH
 *   queries live only as long as their statement) opens again: its first opening here skips those
 *   views and removes them from the database's definitions.
 */
package standin.oracle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.DatabaseEventListener;
import org.h2.engine.Database;
import org.h2.engine.SessionLocal;
import org.h2.index.Cursor;
import org.h2.index.Index;
import org.h2.jdbc.JdbcConnection;
import org.h2.message.DbException;
import org.h2.result.Row;

public class OracleServerDriver implements Driver
{
    static final String PREFIX = "jdbc:oracle:standin:";

    private static final int CI = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern DECLARE = Pattern.compile("\\A\\s*DECLARE\\b", CI);
    private static final Pattern CURSOR_LOOP = Pattern.compile("\\A\\s*DECLARE\\s+CURSOR\\s+(\\w+)\\s+IS\\s+(.*?);\\s*BEGIN\\s+"
        + "FOR\\s+(\\w+)\\s+IN\\s+\\1\\s+LOOP\\s+(.*?)\\s*END\\s+LOOP\\s*;\\s*END\\s*;?\\s*\\z", CI);
    private static final Pattern FOR_UPDATE_MARK = Pattern.compile("\\bFOR\\s+UPDATE\\b", CI);
    private static final Pattern FOR_UPDATE = Pattern.compile("\\A\\s*SELECT\\s.*?\\sFROM\\s+([^,]+?)\\s+WHERE\\s+(.*?)\\s+FOR\\s+UPDATE\\b.*", CI);
    /** A string literal (kept as it is) or a statement's end. */
    private static final Pattern STATEMENT_END = Pattern.compile("'(?:[^']|'')*'|;");
    /** The definition of a view of a WITH query that H2 2.2 kept in the database. */
    private static final Pattern TABLE_EXPRESSION = Pattern.compile("CREATE\\s+FORCE\\s+VIEW\\s+TABLE_EXPRESSION\\s+(\"[^\"]+\"\\.\"[^\"]+\")", CI);

    static {
        try {
            DriverManager.registerDriver(new OracleServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
            return null;
        Connection h2;
        try {
            h2 = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length()), info);
        } catch (SQLException e) {
            if (!TABLE_EXPRESSION.matcher(String.valueOf(e.getMessage())).find())
                throw e;
            h2 = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length())
                + ";DATABASE_EVENT_LISTENER='" + TableExpressionSkipper.class.getName() + "'", info);
            removeTableExpressions(h2);
        }
        return (Connection) wrap(Connection.class, new Handler(h2, h2));
    }

    /** Skips the views of WITH queries as the database opens; any other definition that fails stops it. */
    public static final class TableExpressionSkipper implements DatabaseEventListener
    {
        public void exceptionThrown(SQLException e, String sql)
        {
            if (sql == null || !TABLE_EXPRESSION.matcher(sql).lookingAt())
                throw DbException.convert(e);
        }
    }

    /** Removes the definitions of views of WITH queries from the database that h2 has just opened. */
    private static void removeTableExpressions(Connection h2) throws SQLException
    {
        SessionLocal session = (SessionLocal) ((JdbcConnection) h2).getSession();
        Database db = session.getDatabase();
        Index definitions;
        try {
            Field f = Database.class.getDeclaredField("metaIdIndex");
            f.setAccessible(true);
            definitions = (Index) f.get(db);
        } catch (ReflectiveOperationException e) {
            throw new SQLException(e);
        }
        Map<Integer, String> views = new HashMap<>();
        for (Cursor c = definitions.find(session, null, null, false); c.next();) {
            Row row = c.get();
            Matcher m = TABLE_EXPRESSION.matcher(row.getValue(3).getString());
            if (m.lookingAt())
                views.put(row.getValue(0).getInt(), m.group(1));
        }
        for (int id : views.keySet())
            db.removeMeta(session, id);
        session.commit(true);
        // and the table of the same name that H2 2.2 made to read a recursive one by
        try (Statement st = h2.createStatement()) {
            for (String view : new HashSet<>(views.values()))
                st.execute("DROP TABLE IF EXISTS " + view);
        }
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    private static Object wrap(Class<?> type, Handler handler)
    {
        return Proxy.newProxyInstance(OracleServerDriver.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /** Hands each call on to the H2 object, with the SQL rewritten and the cases above done here. */
    private static final class Handler implements InvocationHandler
    {
        private final Object target;
        private final Connection h2;
        /** A prepared cursor loop, run by execute; else null. */
        private String cursorLoop;
        /** Of a SELECT ... FOR UPDATE: its table and condition; else null. */
        private Matcher forUpdate;
        /** The set... calls of a prepared statement, by parameter index. */
        private Map<Integer, Object[]> parameters = new TreeMap<>();
        /** Of a statement made CONCUR_UPDATABLE: true; of its result set: the table it updates. */
        private boolean updatable;
        private String rowidTable;
        /** The update... calls on the current row of such a result set, by column name. */
        private final Map<String, Object[]> updates = new LinkedHashMap<>();

        Handler(Object target, Connection h2)
        {
            this.target = target;
            this.h2 = h2;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            if (name.equals("equals"))
                return proxy == args[0];
            if (name.equals("hashCode"))
                return System.identityHashCode(proxy);
            String sql = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
            if (target instanceof Connection && sql != null && name.startsWith("prepare")) {
                Handler statement;
                if (DECLARE.matcher(sql).lookingAt() && CURSOR_LOOP.matcher(sql).matches()) {
                    statement = new Handler(h2.prepareStatement("SET @CURSOR_LOOP = NULL"), h2);
                    statement.cursorLoop = sql;
                } else {
                    args[0] = OracleSql.rewrite(sql, h2);
                    statement = new Handler(call(method, args), h2);
                    statement.forUpdate = forUpdate(sql);
                }
                return wrap(method.getReturnType(), statement);
            }
            if (target instanceof Connection && name.equals("createStatement")) {
                Handler statement = new Handler(call(method, args), h2);
                statement.updatable = args != null && args.length > 1 && args[1].equals(ResultSet.CONCUR_UPDATABLE);
                return wrap(Statement.class, statement);
            }
            if (target instanceof Statement) {
                if (sql != null && (name.startsWith("execute") || name.equals("addBatch"))) {
                    if (DECLARE.matcher(sql).lookingAt() && CURSOR_LOOP.matcher(sql).matches())
                        return result(name, runCursorLoop(sql));
                    args[0] = OracleSql.rewrite(sql, h2);
                    forUpdate = forUpdate(sql);
                    parameters = new TreeMap<>();
                    String[] rowid = updatable && name.equals("executeQuery") ? OracleSql.rowidSelect((String) args[0]) : null;
                    if (rowid != null) {
                        args[0] = rowid[0];
                        Handler rows = new Handler(call(method, args), h2);
                        rows.rowidTable = rowid[1];
                        return wrap(ResultSet.class, rows);
                    }
                } else if (cursorLoop != null && name.startsWith("execute") && !name.equals("executeQuery")) {
                    return result(name, runCursorLoop(cursorLoop));
                } else if (name.startsWith("set") && args != null && args.length > 1 && args[0] instanceof Integer) {
                    parameters.put((Integer) args[0], new Object[] {method, args.clone()});
                } else if (name.equals("clearParameters")) {
                    parameters.clear();
                }
                Object result = call(method, args);
                if (result instanceof ResultSet && forUpdate != null) {
                    Handler rows = new Handler(result, h2);
                    rows.forUpdate = forUpdate;
                    rows.parameters = new TreeMap<>(parameters);
                    return wrap(ResultSet.class, rows);
                }
                return result;
            }
            if (target instanceof ResultSet && name.equals("getBlob")) {
                ResultSet rs = (ResultSet) target;
                int column = args[0] instanceof Integer ? (Integer) args[0] : rs.findColumn((String) args[0]);
                Blob blob = rs.getBlob(column);
                String update = "UPDATE " + forUpdate.group(1) + " SET " + rs.getMetaData().getColumnName(column)
                    + " = ? WHERE " + forUpdate.group(2);
                return new RowBlob(h2, update, parameters.values(), blob == null ? new byte[0] : blob.getBytes(1, (int) blob.length()));
            }
            if (target instanceof ResultSet && rowidTable != null) {
                ResultSet rs = (ResultSet) target;
                if (name.startsWith("update") && !name.equals("updateRow")) {
                    String column = args[0] instanceof Integer ? rs.getMetaData().getColumnName((Integer) args[0]) : (String) args[0];
                    updates.put(column.toUpperCase(), new Object[] {method, args.clone()});
                    return null;
                }
                if (name.equals("updateRow") && !updates.isEmpty())
                    updateByRowid(rs);
                if (name.matches("updateRow|cancelRowUpdates|next|previous|first|last|absolute|relative|beforeFirst|afterLast"))
                    updates.clear();
            }
            return call(method, args);
        }

        /** Stores the update... calls on the current row: UPDATE the table SET them WHERE _ROWID_ is the row's. */
        private void updateByRowid(ResultSet rs) throws Throwable
        {
            try (PreparedStatement ps = h2.prepareStatement("UPDATE " + rowidTable + " SET "
                    + String.join(" = ?, ", updates.keySet()) + " = ? WHERE _ROWID_ = ?")) {
                int i = 0;
                for (Object[] update : updates.values()) {
                    Method m = (Method) update[0];
                    Object[] args = ((Object[]) update[1]).clone();
                    args[0] = ++i;
                    Class<?>[] types = m.getParameterTypes().clone();
                    types[0] = int.class;
                    try {
                        PreparedStatement.class.getMethod("set" + m.getName().substring("update".length()), types).invoke(ps, args);
                    } catch (NoSuchMethodException e) {
                        ps.setObject(i, null); // updateNull
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                ps.setObject(i + 1, rs.getObject(rs.getMetaData().getColumnCount()));
                ps.executeUpdate();
            }
        }

        private Object call(Method method, Object[] args) throws Throwable
        {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private static Object result(String method, int count)
        {
            return method.equals("execute") ? (Object) Boolean.FALSE : method.equals("executeLargeUpdate") ? (Object) (long) count : (Object) count;
        }

        private static Matcher forUpdate(String sql)
        {
            if (!FOR_UPDATE_MARK.matcher(sql).find())
                return null;
            Matcher m = FOR_UPDATE.matcher(sql);
            return m.matches() ? m : null;
        }

        /**
         * Runs a cursor loop: the cursor's rows are read first, then the loop's statements run for
         * each row, r.column bound to the row's value; all in one transaction when auto-commit is on.
         */
        private int runCursorLoop(String block) throws SQLException
        {
            Matcher loop = CURSOR_LOOP.matcher(block);
            loop.matches();
            Pattern field = Pattern.compile("'(?:[^']|'')*'|\\b" + loop.group(3) + "\\.(\\w+)", Pattern.CASE_INSENSITIVE);
            List<PreparedStatement> statements = new ArrayList<>();
            List<List<String>> fields = new ArrayList<>();
            boolean autoCommit = h2.getAutoCommit();
            h2.setAutoCommit(false);
            try {
                List<Map<String, Object>> rows = new ArrayList<>();
                try (Statement cursor = h2.createStatement(); ResultSet rs = cursor.executeQuery(OracleSql.rewrite(loop.group(2), h2))) {
                    ResultSetMetaData md = rs.getMetaData();
                    while (rs.next()) {
                        Map<String, Object> row = new HashMap<>();
                        for (int i = 1; i <= md.getColumnCount(); i++)
                            row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                        rows.add(row);
                    }
                }
                for (String statement : STATEMENT_END.matcher(loop.group(4) + ";").replaceAll(m -> Matcher.quoteReplacement(
                        m.group().equals(";") ? "\u0000" : m.group())).split("\u0000")) {
                    if (statement.trim().isEmpty())
                        continue;
                    List<String> names = new ArrayList<>();
                    String sql = field.matcher(statement).replaceAll(m -> {
                        if (m.group(1) == null)
                            return Matcher.quoteReplacement(m.group());
                        if (!names.contains(m.group(1).toUpperCase()))
                            names.add(m.group(1).toUpperCase());
                        return "?" + (names.indexOf(m.group(1).toUpperCase()) + 1);
                    });
                    statements.add(h2.prepareStatement(OracleSql.rewrite(sql, h2)));
                    fields.add(names);
                }
                int count = 0;
                for (Map<String, Object> row : rows)
                    for (int s = 0; s < statements.size(); s++) {
                        for (int i = 0; i < fields.get(s).size(); i++) {
                            if (!row.containsKey(fields.get(s).get(i)))
                                throw new SQLException("the cursor has no column " + fields.get(s).get(i));
                            statements.get(s).setObject(i + 1, row.get(fields.get(s).get(i)));
                        }
                        count += statements.get(s).executeUpdate();
                    }
                if (autoCommit)
                    h2.commit();
                return count;
            } catch (SQLException | RuntimeException e) {
                if (autoCommit)
                    h2.rollback();
                throw e;
            } finally {
                for (PreparedStatement statement : statements)
                    statement.close();
                h2.setAutoCommit(autoCommit);
            }
        }
    }

    /**
     * The blob of a row read by SELECT ... FOR UPDATE. What is written to its output stream is
     * stored in that row when the stream is closed: UPDATE <table> SET <column> = ? WHERE the
     * select's condition, with the select's own parameters bound again after the bytes.
     */
    static class RowBlob extends oracle.sql.BLOB
    {
        private final Connection h2;
        private final String update;
        private final List<Object[]> parameters;
        private byte[] bytes;

        RowBlob(Connection h2, String update, java.util.Collection<Object[]> parameters, byte[] bytes)
        {
            this.h2 = h2;
            this.update = update;
            this.parameters = new ArrayList<>(parameters);
            this.bytes = bytes;
        }

        public long length()
        {
            return bytes.length;
        }

        public byte[] getBytes(long position, int length)
        {
            int from = (int) Math.min(bytes.length, position - 1);
            return Arrays.copyOfRange(bytes, from, (int) Math.min(bytes.length, from + (long) length));
        }

        public InputStream getBinaryStream()
        {
            return new ByteArrayInputStream(bytes);
        }

        public OutputStream getBinaryOutputStream()
        {
            return new ByteArrayOutputStream() {
                public void close() throws IOException
                {
                    try (PreparedStatement ps = h2.prepareStatement(update)) {
                        ps.setBytes(1, toByteArray());
                        for (Object[] call : parameters) {
                            Object[] args = ((Object[]) call[1]).clone();
                            args[0] = (Integer) args[0] + 1;
                            ((Method) call[0]).invoke(ps, args);
                        }
                        ps.executeUpdate();
                        bytes = toByteArray();
                    } catch (SQLException | ReflectiveOperationException e) {
                        throw new IOException("failed to store the blob", e);
                    }
                }
            };
        }
    }
}
