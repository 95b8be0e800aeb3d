package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.api.specnode.SpecNodeImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.spec.PrimarySpec;
import com.ibm.pim.interfaces.specnode.SpecNode;

import java.util.Iterator;

/**
 * 
 * <p>
 * A primary specification, backed by a spec, whose primary key node
 * is exposed as a spec node.
 * </p>
 * 
 */
public class PrimarySpecImpl extends SpecImpl implements PrimarySpec {

    public static final String copyright =
        "Licensed Material - Property of Example Vendor. "
        + "All Rights Reserved.";
                                                               
    /**
     * Cache of the primary key node. It stays null until the first successful call to
     * getPrimaryKeySpecNode, and later calls reuse it.
     */
    private SpecNode m_primaryKeyNode; 
    
    /**
     * Constructs a PrimarySpec given a valid context and the ID of
     * the spec
     *
     * @param context   used to retrieve the information
     * @param id        a valid unique ID for a Spec.
     */
    public PrimarySpecImpl(DefaultContextImpl context, int id) {
        super(context, id);
    }
    
    /**
     * Constructs a PrimarySpec given a valid context and the backing
     * Spec.
     *
     * @param context   used to retrieve the information
     * @param spec      A valid spec.
     */
    public PrimarySpecImpl(DefaultContextImpl context, ISpec spec) {
        super(context, spec);
    }
    
    /**
     * Returns the SpecNode that represents the primary key node of this specification
     * 
     * @return the primary key spec node for this specification 
     * @throws PIMInternalException
     *             if the primary spec node cannot be retrieved
     */
    public SpecNode getPrimaryKeySpecNode() throws PIMInternalException,
                                       PIMAuthorizationException {
        // If this is the first time the caller has requested the primary key node
        // instantiate the corresponding SpecNodeImpl
        if (m_primaryKeyNode == null) { 
            try {
                 // The field is assigned only if the SpecNodeImpl is built without error. After a
                 // failure it stays null, so the next call tries again.
                 m_primaryKeyNode = new SpecNodeImpl(getContext(), m_spec.getPrimaryKeyNode());
              } catch (AustinException ae) {
                   // The AustinException is kept as the cause. The caller gets only the generic
                   // unexpected-internal-error message from the context.
                   throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);                      
            }               
        }        
        // Later calls return this same instance and do not ask m_spec for the primary key node
        // again.
        return m_primaryKeyNode;
    }
    
    /**
     * Return true if any node of this specification is a sub-spec node.
     * Otherwise, return false.
     * @return  boolean indicating if any of its nodes are sub-spec nodes
     */
    public boolean hasSubSpec() {
        boolean result = false;
    
        // Stops at the first sub-spec node. If the spec has no nodes, the result is false.
        for(Iterator itr = getSpecNodes().iterator(); itr.hasNext();) {
            SpecNode specNode = (SpecNode)itr.next();
            if(specNode.isSubSpecNode()) { 
                result = true;
                break;
            }
        }
        return result;    
    }
    
    /**
     * Returns a formatted string representing the object.
     *
     * @return A formatted string representing this object.
     */
    public String toString() {
       // The class name and the spec's string form are joined with no separator between them.
       return PrimarySpecImpl.class.getName()
              + m_spec;
    }
    
}
