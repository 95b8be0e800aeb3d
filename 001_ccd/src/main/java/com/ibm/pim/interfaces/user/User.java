package com.ibm.pim.interfaces.user;

/**
 * A user of the Java API, known by name within a company.
 */
public interface User
{
    /**
     * The name the user is known by, unique only together with getUserCompany().
     */
    public String getUserName();

    /**
     * The company within which the user name is known.
     */
    public String getUserCompany();
}
