package com.ibm.pim.interfaces.collection;

import java.util.Collection;

/**
 * A collection of Java API objects, such as the catalogs of a company or the children of a
 * category. Its objects are made as it is iterated.
 */
public interface PIMCollection extends Collection
{
}
