package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICategoryCache;

import java.util.ArrayList;

/**
 * Class that associates the category cache with an ArrayList of associated
 * categories.
 */

class AssociatedCategoryCache
{

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    AssociatedCategoryCache(AustinContext ctx, ICategoryCache cat_cache)
    {
        m_cat_cache = cat_cache;
        // Always starts empty; the context argument is not kept.
        m_al_cat_ids = new ArrayList();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Member Functions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @return the cache associated with this object.
     */
    public ICategoryCache getCategoryCache()
    {
        return m_cat_cache;
    }

    void addToList(int cat_id)
    {
        // The ids are kept as decimal strings, for example 42 becomes "42", not as Integer
        // objects.
        m_al_cat_ids.add(cat_id + "");
    }


    ///////////////////////////////////////////////////////////////////////////
    // Data Members
    ///////////////////////////////////////////////////////////////////////////

    private ICategoryCache m_cat_cache;
    private ArrayList m_al_cat_ids;

}
