package com.ibm.pim.interfaces.managers;

/**
 * A manager of one kind of object, handed out by a Context.
 */
public interface Manager
{
    /**
     * @return the interface name of the manager
     */
    public String getManagerName();
}
