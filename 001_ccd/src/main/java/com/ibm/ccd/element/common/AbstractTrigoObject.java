package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;

/**
 * Base for versioned entries that hold an AustinContext.
 */

public abstract class AbstractTrigoObject extends AbstractVersioned implements IEntry {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/main/src/java/com.ibm.ccd.element/common/AbstractTrigoObject.java#97 $";

    private final static String cvsTagName = "$Name:  $";

    protected AustinContext m_ctx;
    
    private static Logger logger = Logger.getLogger(AbstractTrigoObject.class.getName());


    public int getCompanyId() {
        return getContext().getCompanyId();
    }

    public AustinContext getContext() {
        return m_ctx;
    }

    /**
     * Return supplemental child objects in addition to standard children in order to form the overall entry display.
     */
    public ArrayList getChildrenForSpecDrivenDisplay(EntryNode entryNode) {
       // Null means no supplemental children.
       return null;
    }
    
    /**
     * Default is that individual entries cannot be in draft.
     */
    public boolean allowDraftsToBeSaved() {
    	// Subclasses that allow drafts must override this.
    	return false;
    }
    /**
     * Subclasses provide the context type used for executing scripts for this object.
     */
    public abstract ScriptContextEnum getScriptContextType();
}
