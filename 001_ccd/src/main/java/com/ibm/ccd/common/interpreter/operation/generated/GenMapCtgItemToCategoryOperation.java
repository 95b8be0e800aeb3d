/*
 * Maps a catalog item to a category from a script, passing along the per-run state a script keeps
 * in its context map. _invoke evaluates the stored item, category and optional add-to-picture
 * operations, then the static execute collects the AustinContext, error writers, current line,
 * category delimiter and ScriptStats from the map and forwards everything to
 * ScriptOperationsItem.mapCtgItemToCategory. getJava produces source for the same execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMapCtgItemToCategoryOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenMapCtgItemToCategoryOperation.class.getName());
    protected IOperation m_iopItem = null;
    protected IOperation m_iopCategory = null;
    protected IOperation m_iopBAddToPicture = null;
    /**
     * Needs at least two argument operations; a third is read as the add-to-picture flag and later
     * ones are dropped.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Get mandatory arguments
        m_iopItem = (IOperation)(al.get(0));
        m_iopCategory = (IOperation)(al.get(1));
        // Get optional arguments
        if (al.size() > 2)
            m_iopBAddToPicture = (IOperation)(al.get(2));
        }
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IItem item = (m_iopItem != null) ? ((IItem) m_iopItem.invoke(hmContext)) : null;
        ICategory category = (m_iopCategory != null) ? ((ICategory) m_iopCategory.invoke(hmContext)) : null;
        // An unset flag slot leaves bAddToPicture null; each operand is evaluated once per
        // invocation, before execute runs.
        Boolean bAddToPicture = (m_iopBAddToPicture != null) ? ((Boolean) m_iopBAddToPicture.invoke(hmContext)) : null;
        return execute(hmContext, item, category, bAddToPicture);
    }
    public static Object execute(HashMap hmContext, IItem item, ICategory category, Boolean bAddToPicture) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // Each lookup returns null for a key the caller did not put in the map, and that null is
        // passed on; the casts throw ClassCastException only if a key holds another type.
        Writer err = (Writer) hmContext.get(ScriptContextEnum.ERR_ENUM.db);
        Writer errLines = (Writer) hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
        String sOriginalLine = (String) hmContext.get(ScriptContextEnum.LINE_ENUM.db);
        String sCatDelimiter = (String) hmContext.get(ScriptContextEnum.CAT_DELIMITER_ENUM.db);
        ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
        return ScriptOperationsItem.mapCtgItemToCategory(hmContext, item, category, bAddToPicture, ctx, err, errLines, sOriginalLine, sCatDelimiter, stats);
    }
    public String getReturnType(){return null;}
    public String getJava() {
        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();
        String category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
        String bAddToPicture = (m_iopBAddToPicture == null) ? "null" : m_iopBAddToPicture.getJava();
        StringBuffer sb = new StringBuffer();
        // The inserted text calls execute with the caller's hmContext, so the error writers, line
        // and stats come from the generated code's own context map.
        sb.append("GenMapCtgItemToCategoryOperation.execute(hmContext"
             + " , "
             + "(IItem) " +  item
             + ", (ICategory) " +  category
             + ", (Boolean) " +  bAddToPicture
             + ")");
        return sb.toString();
        }
        public HashSet getImports() {
            HashSet hs = super.getImports();
            // Adds three class names to the imports collected by the parent.
            hs.add("com.ibm.ccd.content.interfaces.IItem");
            hs.add("com.ibm.ccd.content.interfaces.ICategory");
            hs.add("com.ibm.ccd.connectivity.common.DataImporter");
            return hs;
        }
}
