/*
 * Runs a validation rule script against an entry node's value and treats a Boolean TRUE left in
 * the script's rule result slot as a pass. The script is either handed in ready-made or built from
 * rule text through ScriptCache. If building fails, m_sc is null and isValid skips the script and
 * passes. After a passing run or a skipped script, the script's error output is appended to the
 * entry's script results under a header naming the node path. getValidationError returns the error
 * from the most recent isValid call.
 */
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.HashMap;

public class ScriptValidator implements IEntryValidator{/* NO_TRANSLATION */
      		
   public static final String copyright = "Licensed Material - Property of IBM "/* NO_TRANSLATION */
   + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
   + "US Government Users Restricted Rights - Use, duplication or disclosure"
   + " restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   private static Logger logger = Logger.getLogger(ScriptValidator.class.getName());
   
   Script m_sc;
   AustinContext m_ctx;
   ValidationError m_validErr;

   public ScriptValidator(AustinContext ctx, Script script){
       m_ctx = ctx;
       try{ 
        m_sc  = script;
      }catch(AustinException e){
         logger.debug(e);
         m_sc = null;
         e.printStackTrace();
      }
   }

   public ScriptValidator(AustinContext ctx, String rule){
       m_ctx = ctx;
       try{ 
        // Builds a script from the rule text under the name "ScriptRule". On failure m_sc stays
        // null, so every later isValid call skips the check.
        m_sc  = ScriptCache.getInstance().buildScript(ctx, rule, false, null, "ScriptRule", false);
      }catch(AustinException e){
         logger.debug(e);
         m_sc = null;
         e.printStackTrace();
      }
   }

   /**
    * Returns false only when the script ran and left no TRUE result. In that case the error
    * carries the text the script wrote to its error writer. An AustinException records a localized
    * exception message and is rethrown.
    */
   public boolean isValid(EntryNode entryNode){
      m_validErr = null;

      try {
         HashMap hmContext = new HashMap();

         StringBuffer buf = new StringBuffer();
         // The script's error stream is captured into buf, while normal and warning output go to
         // the system error writer.
         hmContext.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(buf, "NONE", "VALIDATION RULE")); /* NO_TRANSLATION */
         hmContext.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
         hmContext.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
         // The entry is exposed both under its own script context key and as the current entry.
         hmContext.put(entryNode.getEntry().getScriptContextType().db, entryNode.getEntry()); 
         hmContext.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entryNode.getEntry());
         hmContext.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, entryNode);
         // Location context is added only for a category id of 0 or more; the sentinel -1 means
         // there is no location.
         if(entryNode.getLocationCategoryId() > -1){
            hmContext.put(ScriptContextEnum.CURRENT_LOCATION_TREE_ENUM.db, m_ctx.getCatalogMgr().getCategoryTreeById(entryNode.getLocationCategoryTreeId()));
            hmContext.put(ScriptContextEnum.CURRENT_LOCATION_ENUM.db, String.valueOf(entryNode.getLocationCategoryId()));
         }
         Object value = entryNode.getValue();
         // A null value or a missing script skips the rule, and the value passes.
         if(m_sc != null && null != value){
            hmContext.put(ScriptContextEnum.RULE_VALUE_ENUM.db, value);
            m_sc.run(m_ctx, "VALIDATION RULE []", hmContext); /* NO_TRANSLATION */
            Boolean b = (Boolean) hmContext.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
            // A script that sets no result counts as a failure.
            if(b == null) b = Boolean.FALSE;
            if(b.booleanValue() == false){
               m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.VALIDATION_RULE_ENUM, entryNode, buf.toString());
               return false;
            }
         }

         // Reached on every pass, including a skipped script, so the header may be followed by
         // empty output.
         StringBuffer sb = entryNode.getEntry().getScriptResults();
         sb.append("\n\n Script output for VALIDATION RULE defined by : "/* NO_TRANSLATION */); /* NO_TRANSLATION */
         sb.append(entryNode.getNode().getPath());
         sb.append(" \n"/* NO_TRANSLATION */);
         sb.append("----------------------------------------------------------\n"/* NO_TRANSLATION */);
         sb.append(buf.toString());
      }catch(AustinException e){
    	   String ee = "\n" +  m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_EXCEPTION_EVALUATING, new Object[] {e})+" \n";
         m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.VALIDATION_RULE_ENUM, entryNode, ee);
         throw e;
      }
      return true;
   }

   public ValidationError getValidationError(){
      return m_validErr;
   }
}
