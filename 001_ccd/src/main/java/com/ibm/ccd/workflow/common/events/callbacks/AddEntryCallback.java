package com.ibm.ccd.workflow.common.events.callbacks;

import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;

/**
 * AddEntryCallback is a callback class that issues out db commands for
 * adding entries to a workflow step within a collaboration area
 */
public class AddEntryCallback implements IWorkflowCallback {
   
   /** collaboration area associated with this callback  */
   private ICollaborationArea m_colArea;
   
   /** step at path within the collaboration area to which the entry is to be added  */
   private IStepAtPath m_stepAtPath;
   
   /** entry that needs to be added  */
   private IEntry m_cloneEntry;

   /**
    * constructor - use this to initialize all member variables
    * @param colArea ICollaborationArea -- collaboration area associated with this callback 
    * @param cloneEntry IEntry --entry that needs to be added 
    * @param stepAtPath IStepAtPath  --step at path within the collaboration area to which the entry is to be added
    */
   public AddEntryCallback (ICollaborationArea colArea, IEntry cloneEntry, IStepAtPath stepAtPath) {
      m_colArea = colArea;
      m_cloneEntry = cloneEntry;
      m_stepAtPath = stepAtPath;
   }

      
   /** 
    * @see com.ibm.ccd.workflow.interfaces.IWorkflowCallback#updateDB()
    * adds an entry to a step within a collaboration area. this only adds the state information into the database 
    */
   public void updateDB () {
      // Only the workflow state row for the clone is written here; the item id is passed as the
      // default value, not a real item id.
      m_colArea.addEntryToStepAtPath (m_cloneEntry.getId(), Checks.ITEM_ID_DEFAULT_VALUE, m_stepAtPath);
   }
   
}
