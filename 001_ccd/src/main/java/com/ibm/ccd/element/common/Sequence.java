/*
 * Keeps named integer sequences tied to a node of a catalog or category tree, persisted as DB rows
 * looked up by company id, name, object id and object type. getSequence caches one instance per
 * company and name; getNextValue hands out values in memory and, once the reserved batch is used
 * up, getNextBatchFromDB locks the row, moves its stored value forward by a whole batch and
 * commits. startSequence creates the row from the node's increment and start facets, with the
 * container's start attribute taking precedence. Static helpers parse a sequence name back into
 * its node and container, list a company's sequences, and support migration by creating rows or
 * overwriting stored values.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSeqSequence;
import com.ibm.ccd.common.gendb.GenCtgSeqSequenceTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class Sequence implements ISequence {
   public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

   private static Logger logger = Logger.getLogger(Sequence.class.getName());

   private AustinContext m_ctx = null;

   // key is company id + "_" + name of sequence, value is Sequence object
   private static HashMap m_sequenceNameToSequence = new HashMap();

   String m_name;

   /**
    * Id of the owning container or lookup object; together with m_objType, m_name and the company
    * id it selects the sequence's DB row.
    */
   int m_objId;

   String m_objType;

   /**
    * Set directly by the node/object constructor; for instances built from a DB row it stays null
    * until getObject resolves it from m_objId and m_objType.
    */
   IUnique m_obj;

   /**
    * Null for instances built from a DB row, which is why getNextBatchFromDB cannot create a
    * missing row for them.
    */
   INode m_node;

   // -1 if unknown
   int m_increment = -1;

   final static int UNSET_OWN_CURRENT_VALUE = -1;

   /**
    * Last value handed out by getNextValue. Because it starts equal to m_lastAllocatedValue (both
    * -1), the first getNextValue call always reserves a batch from the DB before returning
    * anything.
    */
   private int m_currentValue = UNSET_OWN_CURRENT_VALUE;

   /**
    * Highest value of the batch reserved in the DB; getNextValue may hand out values up to and
    * including it without touching the DB.
    */
   int m_lastAllocatedValue = -1;

   /**
    * Only the name and increment are taken from getNameIncrementStart here; the start value is
    * ignored because the current and last allocated values come from the DB row or from
    * startSequence.
    */
   private Sequence(AustinContext ctx, INode node, IUnique obj) {
      m_ctx = ctx;
      m_obj = obj;
      m_node = node;
      m_objId = m_obj.getId();
      m_objType = m_obj.getType();
      String[] nameIncrementStart = getNameIncrementStart(ctx, node, obj);
      m_name = nameIncrementStart[0];
      m_increment = StringUtils.checkInt(nameIncrementStart[1], 1);
   }

   /**
    * Builds a light instance from a stored row: no node, no object and an increment of -1 until
    * getNextBatchFromDB reads the stored increment.
    */
   private Sequence(AustinContext ctx, GenCtgSeqSequence db_seq) {
      m_ctx = ctx;
      m_name = db_seq.getName();
      m_objId = db_seq.getObjectId();
      m_objType = db_seq.getObjectType();
   }

   public ScriptContextEnum getScriptContextType() {
      return ScriptContextEnum.CURRENT_SEQUENCE_ENUM;
   }

   public String getType() {
      return SessionBeanEnum.SEQUENCE_ENUM.db;
   }

   public String getName() {
      return m_name;
   }

   public int getId() {
      // Sequences have no numeric id of their own, so a fixed -1 is returned.
      return -1;
   }

   /**
    * Key is company id + "_" + object name + "_" + object type + "_" + node path. The name is
    * computed here and again in the constructor; the instance for a key is created only once and
    * later calls get the cached one even with a different context.
    */
   public static synchronized Sequence getSequence(AustinContext ctx,
         INode node, IUnique obj) throws AustinException {
      String sequenceHash = ctx.getCompanyId() + "_" + getSequenceNameFromNodeObj(ctx, node, obj);

      Sequence sequence = (Sequence) m_sequenceNameToSequence
            .get(sequenceHash);

      if (sequence == null) {
         sequence = new Sequence(ctx, node, obj);
         m_sequenceNameToSequence.put(sequenceHash, sequence);
      }

      return sequence;
   }

   /**
    * Resolves the name to its node and container first, so the cache key is rebuilt from live
    * objects rather than taken from the given string.
    */
   public static ISequence getSequenceByName(AustinContext ctx, String seq_name)
         throws AustinException {
      Object[] nodeContainer = getSequenceNodeUniqueObjByName(ctx, seq_name);
      return getSequence(ctx, (INode) nodeContainer[0],
            (IUnique) nodeContainer[1]);
   }

   /**
    * Splits name at the catalog flag ("_" + catalog type + "_") or, if that is absent, at the
    * category tree flag; the text before the flag is the container name and the text after is the
    * node path. A name holding the chosen flag twice is rejected because the split point would be
    * ambiguous.
    */
   static Object[] getSequenceNodeUniqueObjByName(AustinContext ctx,
         String name) {
      boolean isCtg = true;
      final String ctgFlag = "_" + SessionBeanEnum.CTG_ENUM.db + "_";
      String ctrFlag = null;
      int indexOfType = name.indexOf(ctgFlag);
      if (indexOfType < 0) {
         isCtg = false;
         ctrFlag = "_" + SessionBeanEnum.CATTREE_ENUM.db + "_";
         indexOfType = name.indexOf(ctrFlag);
      }
      if (indexOfType < 0) {
         throw new AustinException(
               "Invalid sequence name: Gets the sequence object with the corresponding name where name is defined by the name of the catalog/category tree + \"_\" + \"CTG\" / \"CATTREE\" + \"_\" + the path of the node the sequence is defined for");
      }
      String containerFlag = isCtg ? ctgFlag : ctrFlag;
      // Searching from indexOfType + 1 skips the first match, so any hit here is a second
      // occurrence.
      int secondIndex = name.indexOf(containerFlag, indexOfType + 1);
      if (secondIndex >= 0) {
         throw new AustinException("Found second instance of flag "
               + containerFlag + " in name " + name + ". Cannot parse name");
      }
      int nodePathIndex = indexOfType + containerFlag.length();
      String containerName = name.substring(0, indexOfType);
      String nodePath = name.substring(nodePathIndex);
      AbstractContainer container;
      if (isCtg) {
         container = (AbstractContainer) ctx.getCatalogMgr().getCatalogByName(
               containerName);
      } else {
         container = (AbstractContainer) ctx.getCatalogMgr()
               .getCategoryTreeByName(containerName);
      }
      if (container == null) {
         throw new AustinException("Could not container by name "
               + containerName);
      }
      // The path lookup goes through the container's node cache; a missing node or container
      // raises an exception rather than returning null.
      INode node = container.getCachedNodeByPath(nodePath);
      if (node == null) {
         throw new AustinException("Could not find node by path " + nodePath
               + " inside of container " + container.getName());
      } else {
         return new Object[] { node, container };
      }
   }

   /**
    * Lazily resolves the owning object by type: lookup tables, catalogs and category trees each
    * use their own manager. An unknown type leaves m_obj null, and a null result is looked up
    * again on the next call.
    */
   public IUnique getObject() {
      if (m_obj == null) {
         if (CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db.equals(m_objType)) {
            m_obj = (IUnique) m_ctx.getLkpMgr().getById(m_objId);
         }
         if (SessionBeanEnum.CTG_ENUM.db.equals(m_objType)) {
            m_obj = (IUnique) m_ctx.getCatalogMgr().getCatalogById(m_objId);
         }
         if (SessionBeanEnum.CATTREE_ENUM.db.equals(m_objType)) {
            m_obj = (IUnique) m_ctx.getCatalogMgr().getCategoryTreeById(m_objId);
         }
      }

      return m_obj;
   }

   /**
    * Reads the stored last allocated value, rejecting values beyond int range. If no row exists
    * yet, startSequence creates it and its return value, the start value, is returned instead.
    */
   public int getDbLastAllocatedValue() throws AustinException {
      GenCtgSeqSequence db_seq = GenCtgSeqSequenceTable.getByNameObjectIdType(
            m_ctx, m_ctx.getCompanyId(), m_name, m_objId, m_objType);

      if (null != db_seq) {
         long seqValue = db_seq.getValue();
         if (seqValue > Integer.MAX_VALUE) {
            throw new AustinException("Sequence value " + seqValue
                  + " is too large for int");
         }
         return (int) seqValue;
      } else {
         return startSequence(m_ctx, m_node, m_obj);
      }

   }

   /**
    * Gets the next value of the sequence. Values are handed out from the
    * batch allocated in memory; a new batch is reserved in the DB once the
    * last allocated value has been reached.
    */
   public synchronized int getNextValue() {

      // Reached when the batch is used up; with batch size 10 and increment 1, after 1 is handed
      // out by startSequence the values 2 to 10 come from memory and the next call here reserves
      // 11 to 20.
      if (m_currentValue == m_lastAllocatedValue) {
         return getNextBatchFromDB();
      }

      m_currentValue = m_currentValue + m_increment;
      return m_currentValue;
   }

   /**
    * Plain read without locking; -1 means no row was found.
    */
   int getLastAllocatedValueFromDB() {
      IQuery query = QueryExec.getSeqValQ(m_ctx, m_ctx.getCompanyId(), m_name,
            m_objId, m_objType);
      int[] result = (int[]) query.execute(Int1DProcessor.inst());
      if (result.length > 0) {
         return result[0];
      }
      return -1;
   }

   /**
    * Runs one transaction on its own connection: the select-for-update locks the row so concurrent
    * servers cannot reserve overlapping batches, then the new batch top is written and committed.
    * Any failure, including the exceptions thrown inside the try, rolls back and is rethrown
    * wrapped.
    */
   private int getNextBatchFromDB() {

      Connection con = null;
      PreparedStatement getSeqValStmt = null;
      PreparedStatement updSeqValStmt = null;
      boolean sequenceRowExists = false;
      try {
         con = m_ctx.getDBContext().getNewConnection();
         int[] aiParams = new int[] { m_ctx.getCompanyId(), m_objId };
         String[] asParams = new String[] { m_name, m_objType };
         // Auto-commit must be off so the row lock from the select holds until the update is
         // committed or rolled back.
         con.setAutoCommit(false);

         getSeqValStmt = Query.getStatement(
               QueryXML.GET_SEQ_VAL_FOR_UPDATE, con);
         Query.populateStmt(getSeqValStmt, aiParams, asParams, null,
               QueryXML.GET_SEQ_VAL_FOR_UPDATE);
         ResultSet rs = getSeqValStmt.executeQuery();

         // lock returned row
         sequenceRowExists = rs.next();
         if (sequenceRowExists) {
            long seqValueAsLong = rs.getLong(1);
            if (seqValueAsLong > Integer.MAX_VALUE) {
               throw new AustinException("Sequence value " + seqValueAsLong
                     + " is too large for int");
            }
            int previousLastAllocatedValue = (int) seqValueAsLong;
            if (rs.wasNull()) {
               throw new AustinException("Got null for sequence value");
            }
            // The stored increment replaces the in-memory one, so a changed increment in the DB
            // takes effect at the next batch.
            int seqIncrement = (int) rs.getLong(2);
            rs.close();

            if (seqIncrement > Integer.MAX_VALUE) {
               throw new AustinException("Sequence increment " + seqIncrement
                     + " is too large for int");
            }
            m_increment = seqIncrement;

            // Example: stored value 100, increment 2, batch size 10 gives a current value of 102
            // and a batch top of 102 + 9 * 2 = 120, which is what gets stored.
            m_currentValue = previousLastAllocatedValue + seqIncrement;

            m_lastAllocatedValue = computeLastAllocatedValue(m_currentValue,
                  m_increment);

            asParams = new String[] { m_lastAllocatedValue + "", m_objType,
                  m_name };
            aiParams = new int[] { m_ctx.getCompanyId(), m_objId };

            updSeqValStmt = Query
                  .getStatement(
                        QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE,
                        con);
            Query.populateStmt(updSeqValStmt, aiParams, asParams, null,
                  QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE);
            int res = updSeqValStmt.executeUpdate();
            // Exactly one row must be updated; otherwise the exception triggers the rollback in
            // the catch block.
            if (res != 1) {
               throw new AustinException(
                     "Could not update next value for sequence in DB. name = "
                           + m_name);
            } else {
               con.commit();
               return m_currentValue;
            }
         } else {
            // No row matched; committing ends the transaction before the row is created below on a
            // separate connection.
            con.commit();
         }
      } catch (Exception ae) {
         try {
            con.rollback();
         } catch (SQLException e) {
            logger.error("Unexpected SQL Exception", e);
         }
         throw new AustinException("Error!!! Could not get the next sequence value. "
               + ae.getMessage(), ae);
      } finally {
         // Statements are closed and auto-commit restored before the connection goes back to the
         // pool, so the pool never receives a connection left in manual-commit mode.
         if (con != null) {
            closeStatement(getSeqValStmt);
            closeStatement(updSeqValStmt);
            try {
               con.setAutoCommit(true);
            } catch (SQLException e) {
               logger.error("Unexpected SQL Exception", e);
            } finally {
               m_ctx.getDBContext().releaseNewConnection(con);
               con = null;
            }
         }
      }

      // Only reached when no row existed. Creating it needs the node and object, which instances
      // loaded from a DB row lack.
      if (m_node != null && m_obj != null) {
         return startSequence(m_ctx, m_node, m_obj);
      } else {
         throw new AustinException(
               "Illegal call to getNextValue() for sequence created without node or object");
      }
   }

   private static void closeStatement(Statement stmt) {
      if (stmt != null) {
         try {
            stmt.close();
         } catch (SQLException e) {
            logger.error("Unexpected SQL Exception", e);
         }
      }
   }

   /**
    * Each returned element is built from a stored row without node or object, and is not placed in
    * the shared cache.
    */
   public static ArrayList getAllSequences(AustinContext ctx) {

      GenCtgSeqSequence dbSeqs[] = GenCtgSeqSequenceTable.getAll(ctx,
            ctx.getCompanyId());

      ArrayList seqs = new ArrayList(dbSeqs.length);
      for (int i = 0; i < dbSeqs.length; i++) {
         ISequence seq = new Sequence(ctx, dbSeqs[i]);
         if (null != seq) {
            seqs.add(seq);
         }
      }

      return seqs;
   }

   /**
    * Overwrites the stored last allocated value with newValue inside a transaction. The
    * select-for-update only locks the row; when no row exists the update still runs and affects
    * nothing. Only the DB row is written; m_currentValue and m_lastAllocatedValue keep their
    * values.
    */
   public void setSequenceValueForMigration(long newValue) {
      Connection con = m_ctx.getDBContext().getNewConnection();

      ResultSet rs = null;

      try {
         int[] aiParams = new int[] { m_ctx.getCompanyId(), m_objId };
         String[] asParams = new String[] { m_name, m_objType };
         con.setAutoCommit(false);

         PreparedStatement prep = Query.getStatement(
               QueryXML.GET_SEQ_VAL_FOR_UPDATE, con);
         Query.populateStmt(prep, aiParams, asParams, null,
               QueryXML.GET_SEQ_VAL_FOR_UPDATE);
         rs = prep.executeQuery();

         // lock returned row
         if (rs.next()) {
            rs.getLong(1);
            if (rs.wasNull()) {
               throw new AustinException("Got null for sequence value");
            }
         }

         // The value is passed as a string parameter, as in the other updates of this column.
         long seq_value = newValue;
         asParams = new String[] { seq_value + "", m_objType, m_name };
         aiParams = new int[] { m_ctx.getCompanyId(), m_objId };
         prep = Query.getStatement(
               QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE, con);
         Query.populateStmt(prep, aiParams, asParams, null,
               QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE);
         prep.executeUpdate();

         con.commit();

         if (prep != null) {
            prep.close();
         }
      } catch (Exception ae) {
         try {
            con.rollback();
         } catch (SQLException e) {
            logger.error("Unexpected SQL Exception", e);
         }
         throw new AustinException("Error!!! Could not get the next sequence value, "
               + ae.getMessage(), ae);
      } finally {
         if (con != null) {
            try {
               con.setAutoCommit(true);
            } catch (SQLException e) {
               logger.error("Unexpected SQL Exception", e);
            } finally {
               if (rs != null) {
                  try {
                     rs.close();
                  } catch (SQLException e) {
                     logger.warn(
                           "Unexpected SQL Exception closing result set. This may not be a problem - will attempt to continue.",
                           e);
                  }
               }
               m_ctx.getDBContext().releaseNewConnection(con);
               con = null;
            }
         }
      }
   }

   /**
    * Returns name, increment and start as strings. The increment and start facets of the node
    * default to 1 when missing or not numeric. A start attribute on a catalog or category tree
    * replaces the node's start; for other object types only the node's start is used. Example:
    * node start 5, increment 3, catalog start 100 gives {name, "3", "100"}.
    */
   public static String[] getNameIncrementStart(AustinContext ctx, INode node,
         IUnique obj) throws AustinException {
      String seq_name = getSequenceNameFromNodeObj(ctx, node, obj);

      long seq_increment = -1;
      long seq_start = -1;

      String obj_seq_start = null;

      if (obj instanceof ICatalog) {
         obj_seq_start = ((ICatalog) obj)
               .getAttributeValue(ContainerAttributeEnum.SEQUENCE_START_ENUM.db);
      } else if (obj instanceof ICategoryTree) {
         obj_seq_start = ((ICategoryTree) obj)
               .getAttributeValue(ContainerAttributeEnum.SEQUENCE_START_ENUM.db);
      }

      long spec_seq_increment = StringUtils.checkLong(node
            .getAttributeValue(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db), 1);
      long spec_seq_start = StringUtils.checkLong(node
            .getAttributeValue(SchemaFacetEnum.SEQUENCE_START_ENUM.db), 1);

      // the increment comes from the node; a start value set on the container
      // overrides the node's start value
      seq_increment = spec_seq_increment;
      seq_start = StringUtils.checkLong(obj_seq_start, spec_seq_start);

      return new String[] { seq_name, seq_increment + "", seq_start + "" };

   }

   /**
    * The DB name is object name, object type and node path joined by "_", for example
    * "Items_CTG_/spec/node" with illustrative values; the cache key puts the company id and "_"
    * in front of it.
    */
   private static String getSequenceNameFromNodeObj(AustinContext ctx,
         INode node, IUnique obj) {
      return obj.getName() + "_" + obj.getType() + "_" + node.getPath();
   }

   // doubles single quotes so the value can be embedded in a SQL string literal
   private static String escapeSqlLiteral(String value) {
      // Null passes through unchanged; "O'Brien" becomes "O''Brien".
      return value == null ? null : value.replace("'", "''");
   }

   /**
    * Creates the DB row of a sequence during migration from its stored name. The node path is
    * taken from after the second "_" by default, or from after objName + "_" + objType + "_" when
    * the name starts with that prefix, so object names containing "_" still split correctly.
    */
   public static void startSequenceForMigration(AustinContext ctx,
         String name, String objName, String objType) {
      IUnique obj = null;
      String sepType = "_";
      String nodePath = null;
      Separator sepDelim = new Separator(name, sepType);
      Separator sepDelim2 = new Separator(sepDelim.sAfter, sepType);

      nodePath = sepDelim2.sAfter;

      if (CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db.equals(objType)) {
         obj = ctx.getLkpMgr().getByName(objName);
      } else if (SessionBeanEnum.CTG_ENUM.db.equals(objType)) {
         obj = ctx.getCatalogMgr().getCatalogByName(objName);
      } else if (SessionBeanEnum.CATTREE_ENUM.db.equals(objType)) {
         obj = ctx.getCatalogMgr().getCategoryTreeByName(objName);
      }

      String prefix = objName + sepType + objType + sepType;

      boolean bGeneratedName = name.startsWith(prefix);
      if (bGeneratedName) {
         nodePath = name.substring(prefix.length());
      }

      // The path's first element is used as the spec name and the rest as the node name; a null
      // path gives empty strings for both.
      String nodeName = null == nodePath ? "" : StringUtils
            .getRidOfRootNameInPath(nodePath, "/");
      String spcName = null == nodePath ? "" : StringUtils.getRootNameFromPath(
            nodePath, "/");

      int companyId = ctx.getCompanyId();

      // Check for sequence name case 1

      // TODO - convert to elem query
      IQuery q = ctx.getDBContext().newQuery(
            "   SELECT noa_spec_id,           noa_node_id      "
                  + "FROM tctg_noa_node_attributes     "
                  + "WHERE noa_next_version_id = 999999999      "
                  + "AND noa_name = '" + SchemaFacetEnum.SEQUENCE_NAME_ENUM.db
                  + "'" + "      AND noa_value = '" + escapeSqlLiteral(name) + "'"
                  + "      AND noa_company_id =" + companyId + "    UNION "
                  + "   SELECT nod_spec_id, " + "          nod_id "
                  + "     FROM tctg_nod_node, " + "          tctg_spc_specification "
                  + "    WHERE nod_name = '" + escapeSqlLiteral(nodeName) + "'"
                  + "      AND spc_name = '" + escapeSqlLiteral(spcName) + "'"
                  + "      AND nod_spec_id = spc_id " + "      AND nod_company_id = "
                  + companyId + "      AND spc_company_id = " + companyId
                  + "      AND nod_next_version_id = "
                  + Const.MAX_VERSION);

      // Any result other than exactly one row aborts with an exception, so an ambiguous name never
      // starts a sequence.
      int[][] specIdAndNodeId = (int[][]) q.execute(Int2DProcessor.inst());
      if (null == specIdAndNodeId) {
         throw new AustinException("Could not find node the sequence " + name
               + " has been defined for");
      } else if (specIdAndNodeId.length != 1) {
         throw new AustinException(
               "Too many nodes match the sequence name " + name);
      }
      int specId = specIdAndNodeId[0][0];
      int nodeId = specIdAndNodeId[0][1];

      ISpec spc = ctx.getCatalogMgr().getSpecById(specId);
      if (null == spc) {
         throw new AustinException("Did not find spec for sequence " + name);
      }
      INode nod = spc.getINode(nodeId);
      // If the node or the owning object cannot be found nothing is created and no error is
      // raised.
      if (null != nod && null != obj) {
         Sequence sequence = Sequence.getSequence(ctx, nod, obj);
         sequence.startSequence(ctx, nod, obj);
      }

   }

   /**
    * Inserts a new row holding the increment and the top of the first batch, then returns the
    * start value as the first value of the sequence. Example: start 1, increment 1, batch size 10
    * stores 10, returns 1, and memory then serves 2 to 10.
    */
   public int startSequence(AustinContext ctx, INode node, IUnique obj)
         throws AustinException {

      String[] params = getNameIncrementStart(ctx, node, obj);
      String seq_name = params[0];
      int sequenceIncrement = StringUtils.checkInt(params[1], 1);
      int currentValue = StringUtils.checkInt(params[2], 1);

      // The in-memory state is set only once the insert has succeeded, so a failed insert leaves
      // it as it was.
      int lastAllocatedValue = computeLastAllocatedValue(currentValue,
            sequenceIncrement);

      Connection con = ctx.getDBContext().getNewConnection();

      try {
         String[] asParams = new String[] { obj.getType(), seq_name,
               sequenceIncrement + "", lastAllocatedValue + "" };
         int[] aiParams = new int[] { ctx.getCompanyId(), obj.getId() };

         PreparedStatement prep = Query.getStatement(
               QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT, con);
         Query.populateStmt(prep, aiParams, asParams, null,
               QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT);
         // Exactly one inserted row is required; any failure is wrapped in an AustinException and
         // the connection is still released in finally.
         int res = prep.executeUpdate();
         if (res != 1) {
            throw new AustinException(
                  "Error in creating sequence object: " + seq_name + ". No rows saved.");
         }
         m_currentValue = currentValue;
         m_lastAllocatedValue = lastAllocatedValue;

         if (prep != null) {
            prep.close();
         }
      } catch (Exception ae) {
         throw new AustinException("Error!!! Could not create sequence for "
               + seq_name + ", " + ae.getMessage(), ae);
      } finally {
         if (con != null) {
            ctx.getDBContext().releaseNewConnection(con);
            con = null;
         }
      }

      return currentValue;
   }

   /**
    * Top of a batch starting at currentValue: batch size values spaced by the increment, so the
    * batch covers currentValue to currentValue + (batch size - 1) * increment.
    */
   private int computeLastAllocatedValue(int currentValue, int sequenceIncrement) {
      return currentValue + (getSequenceBatchSize() - 1) * sequenceIncrement;
   }

   public static int getSequenceBatchSize() {
      return UpdateSequenceBatchSize.getSequenceBatchSize();
   }

   /**
    * Returns only the in-memory value; -1 until a batch has been reserved or the sequence started.
    */
   public int getLastAllocatedValue() {
      return m_lastAllocatedValue;
   }

   public int getCurrentValue() {
      if (m_currentValue == UNSET_OWN_CURRENT_VALUE) {
         // happens when the sequence was loaded from the db and the current
         // value has not yet been allocated.
         return getLastAllocatedValueFromDB();
      } else {
         return m_currentValue;
      }
   }

   /**
    * Drops the cached instance first so later getSequence calls do not reuse it, then deletes the
    * DB row in its own transaction and returns the number of rows deleted.
    */
   public static int removeSequenceRowForNodeObject(AustinContext ctx,
         INode node, IUnique obj) {
      String seqName = getSequenceNameFromNodeObj(ctx, node, obj);
      m_sequenceNameToSequence.remove(ctx.getCompanyId() + "_" + seqName);
      ctx.getDBContext().useTransaction();
      int numUpdated = GenCtgSeqSequenceTable.delByObjectIdTypeName(ctx,
            ctx.getCompanyId(), obj.getId(), obj.getType(), seqName);
      ctx.getDBContext().commit();
      return numUpdated;
   }
}
