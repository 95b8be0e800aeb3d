/*
 * A single comparison in a search tree: an attribute on the left, an operator code, an optional
 * constant on the right, and a negation flag. The SQL-generating methods look up the attribute's
 * column through a path-to-SqlInfo map, so that map must hold an entry for the left side's path.
 * Other predicates combine these through the shared AbstractPredicate interface.
 */
package com.ibm.ccd.search.ast;

import com.ibm.ccd.search.ast.visitors.QueryAttributePathSqlInfoMap;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.sql.SqlInfo;
import com.ibm.ccd.search.util.SearchUtils;

import java.util.List;

public class AtomicPredicate extends AbstractPredicate
{
   public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private SearchAttribute m_lhs;

   private ConstAttribute m_rhs;

   private int m_op;
   /**
    * Starts at 0 and changes only through setBetween; nothing else in this class reads it.
    */
   private int m_between;
   private boolean m_notOp;

   public AtomicPredicate(SearchAttribute lhs, int op, ConstAttribute rhs, boolean notOp)
   {
      m_between = 0;
      m_lhs = lhs;
      m_op = op;
      m_rhs = rhs;
      m_notOp = notOp;
   }

   public SearchAttribute getLhs()
   {
      return m_lhs;
   }

   public int getOp()
   {
      return m_op;
   }

   public boolean isNot()
   {
      return m_notOp;
   }

   public int getBetween()
   {
      return m_between;
   }

   public void setBetween(int between)
   {
      m_between = between;
   }

   public ConstAttribute getRhs()
   {
      return m_rhs;
   }

   /**
    * Post-order walk: the attribute is visited first, then the constant when there is one, then
    * this node.
    */
   public void accept(ISearchNodeVisitor visitor)
   {
      m_lhs.accept(visitor);
      if (null != m_rhs)
      {
         m_rhs.accept(visitor);
      }

      visitor.visit(this);
   }

   /**
    * Both checks run against the same column type: the operator must suit the column, and a
    * present constant's type must suit it too. A null right side passes the second check.
    */
   public boolean isValid(QueryAttributePathSqlInfoMap pathToSqlInfo)
   {
      String attrPath = m_lhs.getPath();
      SqlInfo sqlInfo = pathToSqlInfo.getSqlInfo(attrPath);
      SqlColumnType columnType = sqlInfo.getColumnType();
      if (!SearchUtils.isOperatorValidForColumnType(m_op, columnType))
      {
         // this is only validate the very basic thing, any operator that is not
         // valid for the column type can not be used at all.
         return false;
      }
      else if ((null != m_rhs) && !SearchUtils.isConstTypeValidForColumnType(m_rhs.getType(), columnType))
         return false;
      else
         return true;
   }
   
   public String getSql(QueryAttributePathSqlInfoMap pathToSqlInfo)
   {
      String result = "";

      String attrPath = m_lhs.getPath();

      SqlInfo sqlInfo = pathToSqlInfo.getSqlInfo(attrPath);

      // Builds the full column name, a space, the SQL text for the operator (which takes the
      // negation flag into account), and then, only when a constant exists, a space and the
      // constant's SQL.
      result += sqlInfo.getFullColumnName(true) + " " + SearchUtils.convertOpTypeToSqlString(m_op, m_notOp) + ((null == m_rhs) ? "" : (" " + m_rhs.toSql()));

      return result;
   }

   /**
    * Reports Java attributes whenever the left attribute is not SQL based; the constant is never
    * considered.
    */
   public boolean hasJavaAttributes()
   {
      return !m_lhs.isSqlBased();
   }
   
   public boolean hasSpecLocationAttribute()
   {
      return m_lhs.hasSpecLocationAttribute();
   }

   /**
    * Adds the constant, which can be null, each time the left side equals the given attribute, so
    * the caller's list can collect duplicates.
    */
   public void find(SearchAttribute attr, List out)
   {
      if (m_lhs.equals(attr))
      {
         out.add(m_rhs);
      }
   }

   /**
    * A negated predicate is wrapped in an extra "(not ... )" around the plain "(lhs op rhs )"
    * form.
    */
   public String toString()
   {
      return 
               (m_notOp ? " (not " : "") + 
              "(" + m_lhs + " " + SearchUtils.convertOpToString(m_op) + " " + m_rhs + " )" +
              (m_notOp ? ") " : "");
   }
}
