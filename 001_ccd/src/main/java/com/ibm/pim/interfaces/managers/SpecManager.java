package com.ibm.pim.interfaces.managers;

import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.spec.Spec;

/**
 * Gives access to the specs of the context's company.
 */
public interface SpecManager extends Manager
{
    /**
     * @return all specs of the company, as Spec objects
     */
    public PIMCollection getSpecs();

    /**
     * @return the spec of that name, or null if there is none
     */
    public Spec getSpecByName(String specName);

    /**
     * @param type the number of a spec type
     * @return the specs of that type, as Spec objects
     */
    public PIMCollection getSpecsByType(int type);
}
