package com.ibm.ccd.rendering.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.error.AustinException;

/**
 * IRenderingMgr is the interface that should be used to get access to the rendering
 * services through {@link IStandAloneWidget}s.
 */
public interface IRenderingMgr extends IManager
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    /**
    * Builds or gets from existing pool a StandAloneWidget of the given type, key.
    * @param sTopWidgetTypeName the type of the top widget.
    * @param sTopWidgetName the name of the top widget; with the type it makes the key that allows to find later on this widget to be used
    * again maybe in another part of the code.
    * @param subMenu the sub menu for the stand-alone widget.
    */
    public IStandAloneWidget getStandAloneWidget(String sTopWidgetTypeName, String sTopWidgetName, int subMenu) throws AustinException;

    /**
     * Builds a new stand-alone widget for the type and key, unlike getStandAloneWidget, which may
     * reuse an existing one.
     */
    public IStandAloneWidget
        getNewStandAloneWidget(String sTopWidgetTypeName, String sTopWidgetName, int subMenu) throws AustinException;

    /**
     * Only looks up an existing stand-alone widget matching the type and key.
     */
    public IStandAloneWidget getExistingStandAloneWidget(String sTopWidgetTypeName, String sTopWidgetName, int subMenu) throws AustinException;

    /*
     * Frees the given stand-alone widget.
     */
    public void freeStandAloneWidget(IStandAloneWidget standAloneWidget);

    /**
     * All stand-alone widgets currently held by the manager.
     */
    public IStandAloneWidget[] getWidgets();

    public void cleanUp();

}
