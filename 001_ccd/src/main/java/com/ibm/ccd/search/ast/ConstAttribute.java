/*
 * A literal value in a search tree: a string or like-pattern, boolean, number, int array, date, or
 * a list of such literals. Its type code is worked out once in the constructor, so an unsupported
 * value throws right there. toSql renders the value as SQL literal text. A separate processing
 * object starts as the value itself and can be replaced by later processing without changing the
 * value.
 */
package com.ibm.ccd.search.ast;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.search.javaquery.LikePredicate;
import com.ibm.ccd.search.parser.sym;
import com.ibm.ccd.search.util.SearchUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ConstAttribute implements ISearchNode
{
   public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private Object m_obj;

   private int m_type;

   private boolean m_isList;

   /**
    * Starts as the same reference as the value and changes only through setProcessingObject.
    */
   private Object m_processingObject;

   public ConstAttribute(Object obj)
   {
      m_obj = obj;
      m_processingObject = m_obj;
      m_isList = m_obj instanceof List;
      // Must run after the value and the list flag are set, because it reads the value.
      m_type = getObjectType();
   }

   public boolean isList()
   {
      return m_isList;
   }

   public int getType()
   {
      return m_type;
   }

   public Object getValue()
   {
      return m_obj;
   }

   /**
    * @return the literal type code: 33 string, 34 boolean, 32 number, 25 date.
    */
   private int getObjectType()
   {
      Object obj = m_obj;
      // A like-pattern counts as a string, so toSql has to tell the two apart again later.
      if (obj instanceof String || obj instanceof LikePredicate)
      {
         return sym.LITERAL_STRING;
      }
      else if (obj instanceof Boolean)
      {
         return sym.LITERAL_BOOLEAN;
      }
      else if (obj instanceof Number)
      {
         return sym.LITERAL_NUMBER;
      }
      else if (obj instanceof Date)
      {
         return sym.DATE;
      }
      else if (obj instanceof int[])
      {
         // An int array is typed as a single number, not as a list; isList stays false for it.
         return sym.LITERAL_NUMBER;
      }
      else if (obj instanceof List)
      {
         // Every element must be a ConstAttribute, or the cast below throws. An empty list is
         // rejected because there would be no element type.
         List l1 = (List) obj;
         if (l1.isEmpty())
         {
            throw new AustinException("Invalid list:" + l1);
         }
         int previousType = -1;
         Iterator iter = l1.iterator();
         while (iter.hasNext())
         {
            ConstAttribute attr = (ConstAttribute) iter.next();
            // The type is worked out again for each element, so a nested list is checked
            // recursively and takes the type of its own elements.
            int currentType = attr.getObjectType();

            if (previousType == -1)
            {
               previousType = currentType;
            }
            else
            {
               // Mixing types throws: a list of a string and a number fails, while a list of two
               // numbers gives the number type.
               if (currentType != previousType)
               {
                  throw new AustinException("Invalid list:" + l1);
               }
            }
         }

         // A list takes its element type, so getType does not show that the value is a list; use
         // isList for that.
         return previousType;
      }
      else
      {
         throw new AustinException("Invalid type for object: " + obj);
      }
   }

   public String toSql()
   {
      // Lists are checked before the type switch, so a list of numbers renders as "(a, b)" with
      // each element's own SQL.
      if (isList())
      {
         StringBuffer sb = new StringBuffer(100);
         boolean first = true;
         List l1 = (List) m_obj;
         Iterator iter = l1.iterator();
         while (iter.hasNext())
         {
            ConstAttribute attr = (ConstAttribute) iter.next();
            String simpleSql = attr.toSql();
            if (first)
            {
               first = false;
            }
            else
            {
               sb.append(", ");
            }

            sb.append(simpleSql);
         }

         return "(" + sb.toString() + ")";
      }
      else
      {
         switch (m_type)
         {
            case sym.LITERAL_NUMBER:
               // Any Number renders in fixed point; an int[] renders like a list, for example
               // "(1, 2)".
               if (m_obj instanceof int[])
               {
                  int[] values = (int[]) m_obj;
                  StringBuffer sb = new StringBuffer(100);
                  for (int i = 0; i < values.length; i++)
                  {
                     sb.append((i == 0) ? "" : ", ").append(SearchUtils.doubleToFixedPoint(values[i]));
                  }
                  return "(" + sb.toString() + ")";
               }
               // For example, an Integer 5 is turned into a double and then rendered in
               // fixed-point form.
               return SearchUtils.doubleToFixedPoint(((Number) m_obj).doubleValue());
            case sym.DATE:
               // Dates are rendered as their millisecond time value, as an unquoted number.
               return "" + ((Date) m_obj).getTime();
            case sym.LITERAL_BOOLEAN:
               // Booleans become quoted lower-case text, such as 'true'.
               return "'" + m_obj.toString().toLowerCase() + "'";
            case sym.LITERAL_STRING:

               if (m_obj instanceof String)
               {
                  // A plain string is quoted with its inner quotes doubled: O'Brien becomes
                  // 'O''Brien'.
                  return "'" + escapeStringForSql((String) m_obj) + "'";
               }
               else
               {
                  // A like-pattern renders as its quoted pattern plus an escape clause when it has
                  // an escape character; for example, pattern a% with escape \ gives 'a%' escape
                  // '\'.
                  LikePredicate lp = getLikePredicate();
                  Character escape = lp.getEscape();
                  return "'" + escapeStringForSql(lp.getPattern()) + "'" + ((escape == null) ? "" : (
                     " escape '" + escapeStringForSql(escape + "") + "'"));
               }
            // Any other type code is rejected here.
            default:
               throw new AustinException("Invalid type");
         }
      }

   }

   /**
    * Doubles each single quote so the string can be used inside a SQL string literal.
    */
   private String escapeStringForSql(String str)
   {
      return StringUtils.replaceString(str, "'", "''");

   }

   public void accept(ISearchNodeVisitor visitor)
   {
      visitor.visit(this);
   }

   public Object getProcessingObject()
   {
      return m_processingObject;
   }

   public void setProcessingObject(Object processingObject)
   {
      m_processingObject = processingObject;
   }

   /**
    * Throws ClassCastException if the value is not a like-pattern, so callers should check the
    * type first.
    */
   public LikePredicate getLikePredicate()
   {
      return (LikePredicate) m_obj;
   }
   
   public String toString()
   {
      return "ConstAttribute{" +
              toSql() +
             ", m_type=" + SearchUtils.convertLiteralTypeToString(m_type) + 
             ", m_obj=" + m_obj + 
             ", m_isList=" + m_isList +
             ", m_processingObject=" + m_processingObject +
             '}';
   }
}
