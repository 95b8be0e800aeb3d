/*
 * Walks serialized trees a window at a time. The constructor builds the id query from dynamic SQL
 * and reads the total from its count query. Each next() call loads, when needed, the trees for a
 * window of up to WINDOW_SIZE ids through the subclass's getDetailQuery. reset() rewinds so that
 * the next call fetches the first window again.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.serialized.interfaces.IEntryIterator;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;

public abstract class EntryIterator implements IEntryIterator
{
   static final public String  copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   int WINDOW_SIZE = 1000;

   AustinContext m_ctx = null;
   ISerializedTree m_entries[] = null;
   IQuery  m_idsQuery = null;
   int   m_count      = 0;
   int   m_position   = 0;
   int   m_rangeStart = 0;
   int   m_rangeEnd   = 0;

   public EntryIterator(AustinContext ctx, String idsDynSql)
   {
      m_ctx = ctx;
      m_idsQuery = ctx.getDBContext().newQuery(idsDynSql);
      IQuery countQuery = m_idsQuery.getCountQuery();
      // The count is read only once, so hasNext() stops at this total, even after reset().
      m_count = ((int[])countQuery.execute(Int1DProcessor.inst()))[0];
   }

   public int size() { return m_count; }
   public void reset()
   {
      m_position = 0;
      m_rangeStart = 0;
      m_rangeEnd = 0;
      m_entries = null;
   }
   public boolean hasNext() { return m_position < m_count; }
   public ISerializedTree next()
   {
      if (!hasNext())
         return null;

      fetchIfNeeded();

      // This is the offset within the loaded window; for example, position 1005 in the window
      // starting at 1000 gives index 5.
      int index = m_position - m_rangeStart;
      m_position++;
      return m_entries[index];
   }
  
   void fetchIfNeeded()
   {
      if (m_position < m_rangeEnd)
         return;

      // Windows are contiguous; for example, 2500 entries give the windows 0-1000, 1000-2000 and
      // 2000-2500.
      m_rangeStart = m_rangeEnd;
      m_rangeEnd   = Math.min(m_rangeStart + WINDOW_SIZE, m_count);

      IQuery idsRangeQuery = m_idsQuery.getRangeQuery(m_rangeStart, m_rangeEnd);
      IQuery detailsQuery = getDetailQuery(idsRangeQuery);
      
      m_entries = (ISerializedTree[])detailsQuery.execute(ValueTreeRsProcessor.inst());
   }

   abstract IQuery getDetailQuery(IQuery idsRangeQuery);

}
