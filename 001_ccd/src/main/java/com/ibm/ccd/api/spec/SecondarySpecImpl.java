package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.interfaces.spec.SecondarySpec;
import com.ibm.pim.interfaces.specnode.SpecNode;

import java.util.Iterator;

/**
 * 
 * <p>
 * A secondary specification, backed by a spec.
 * </p>
 * 
 */
public class SecondarySpecImpl extends SpecImpl implements SecondarySpec {

	public static final String copyright = 
		"Licensed Material - Property of Example Vendor. "
      + "All Rights Reserved.";


	/**
	 * Constructs a SecondarySpec given a valid context
	 * and the ID of the secondary spec
	 *
	 * @param context			used to retrieve the information
	 * @param id				a valid unique ID for a Spec.
	 */
	public SecondarySpecImpl(DefaultContextImpl context, int id) {
		super(context, id);
	}
	
	/**
	 * Constructs a SecondarySpec given a valid context
	 * and the backing spec
	 *
	 * @param context			used to retrieve the information
	 * @param spec				a valid Spec.
	 */
	public SecondarySpecImpl(DefaultContextImpl context, ISpec spec) {
		super(context, spec);
	}
	
    /**
     * Return true if any node of this specification is a sub-spec node.
     * Otherwise, return false.
     * @return  boolean indicating if any of its nodes are sub-spec nodes
     */
	public boolean hasSubSpec() {
        boolean result = false;
        
        // Scans the nodes in iteration order and stops at the first sub-spec node. If there are no
        // nodes, the result stays false.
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
	 * Returns a formatted string representing this object.
	 *
	 * @return A formatted string representing this object.
	 */
	public String toString() {
	   // The class name is followed directly by the backing spec's string form, with nothing
	   // between them.
	   return SecondarySpecImpl.class.getName()
			  + m_spec;
	}
}
