/*
 * A drop-down select bean listing the spec attributes offered for inheritance, taken either from a
 * given spec bean or from a catalog's spec, with the excluded ids left out. An optional leading
 * "none" entry can be added. getCurrent builds the option arrays and stores a node-id-to-path map
 * on the SpecAttributeBean. doSelect then reads the chosen node id from the request parameter
 * named by getSelectBeanString and stores it on the same bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SpecAttributeBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.InheritanceAttributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.LinkedMap;

/**
* Select bean offering the attributes available for inheritance.
*/
public class SelectAttributeForInheritance extends DropDownSelectBean
{
    public static final String copyright = "Licensed Material - Property of Acme "
	+ ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP Schedule Contract with Acme Ltd.";


    /*************************************************************************/
    // INSTANCE VARIABLES
    /*************************************************************************/
    ICatalog m_ctg = null;
    /**
     * This list is passed to InheritanceAttributes to drop ids from the options. It is stored as
     * given, not copied.
     */
    ArrayList m_alExcludedIds = null;

    /**
     * When true, index 0 of both option arrays is reserved for the "none" entry.
     */
    boolean m_hasNoneOption = false;
    SpecBean m_specBean = null;


    /*************************************************************************/
    // CONSTRUCTOR
    /*************************************************************************/
    public SelectAttributeForInheritance(AustinContext ctx,
	    SpecAttributeBean specAttribBean, ICatalog ctg, ArrayList excludedIds, 
	    boolean hasNoneOption)
	throws AustinException
    {
	super(ctx, specAttribBean);

	// This constructor sets only m_ctg and leaves m_specBean null, so getCurrent takes the catalog
	// branch.
	m_ctg = ctg;
	m_hasNoneOption = hasNoneOption;
	m_alExcludedIds = excludedIds;
	// The prefix yields the select name "sel_inheritance_attribute". That matches the second
	// fmSelect field and the parameter read in doSelect.
	prefix = "inheritance_attribute";
    }


    /**
     * Spec-based variant: getCurrent lists the attributes of this spec rather than of a catalog's.
     */
    public SelectAttributeForInheritance(AustinContext ctx,
	    SpecAttributeBean specAttribBean, SpecBean specBean, ArrayList excludedIds,
	    boolean hasNoneOption)
	throws AustinException
    {	
	super(ctx, specAttribBean);
	// This constructor sets only m_specBean, and getCurrent checks m_specBean before m_ctg.
	m_specBean = specBean;
	m_hasNoneOption = hasNoneOption;
	m_alExcludedIds = excludedIds;
	prefix = "inheritance_attribute";
    }
  
    /*************************************************************************/
    // METHODS
    /*************************************************************************/
    /**
     * @see
     *      com.ibm.ccd.common.selectBeans.ISelectBean#getCurrent(javax.servlet.http
     *      .HttpServletRequest)
     */
    public StringBuffer getCurrent(HttpServletRequest request)
	throws AustinException
    {
	//
	// [A]. Set up
	//
	// set form mappings
	fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
		new String[] 
		{ 
		    "", 
		    "sel_inheritance_attribute"
		});
	// No edit, view or create actions are offered, and the list stays selectable.
	fmEdit = null;
	fmView = null;
	fmNew = null;
	viewOnly = false;

	//
	// [B]. Retreive data
	//
	LinkedMap hmAttrs = new LinkedMap();

	// Built through the catalog constructor, the attributes come from the catalog's spec.
	if ( null != m_specBean ) {
		// If neither m_specBean nor m_ctg is set, hmAttrs stays the empty map and only the
		// optional "none" entry appears.
		hmAttrs =  InheritanceAttributes.getSharedNodesToShowForInheritanceForSpec( m_specBean.getBean(),
																						   m_alExcludedIds );
	} else if ( null != m_ctg ) {
		hmAttrs =  InheritanceAttributes.getSharedNodesToShowForInheritanceForSpec( m_ctg.getSpec(), m_alExcludedIds );
	}

	//
	// [C]. Set up Austin Bean
	//
	SpecAttributeBean specAttribBean = (SpecAttributeBean) bean;

	//
	// [D]. Set up arrays for attributes
	//
	int i = 0;
	if ( m_hasNoneOption == true)
	    i = 1;
	// The arrays hold one slot more when the "none" option is on. With three attributes they have
	// length 4: index 0 is "none", and the attributes fill 1 to 3.
	selectTxts  = new String[hmAttrs.size()+i];
	selectValues = new String[hmAttrs.size()+i];

	if ( m_hasNoneOption == true)
	{
	    // The value "-1" is what doSelect passes to Checks.checkNodeId when "none" is chosen.
	    selectValues[0] = "" + -1;
	    selectTxts[0]   = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE1).toString();
	}


	//
	// [E]. Store HashMap of Attribute Object with ID in the select bean obj.
	//

	HashMap  hmSpecAttribMap = new HashMap();
	// LinkedMap iterates in insertion order, so the options keep the order InheritanceAttributes
	// returned. i continues from 0 or 1, depending on the "none" slot.
	Iterator itr = hmAttrs.keySet().iterator();
	while(itr.hasNext())
	{
	    selectValues[i] = (String)itr.next();
	    // Each key is a node id and is used as the option value. The option text is that node's
	    // relative path.
	    selectTxts[i] =
		((INode)hmAttrs.get(selectValues[i])).getRelativePath();
	    
	    hmSpecAttribMap.put(selectValues[i], selectTxts[i]);
	    i++;
	}
	// The bean receives the same id-to-path pairs shown in the list, without the "none" entry.
	specAttribBean.setNodeIdPathMap(hmSpecAttribMap);
	
	return super.getCurrent(request);
    }

  
    /** 
     * @see
     *      com.ibm.ccd.common.selectBeans.ISelectBean#doSelect(javax.servlet.http
     *      .HttpServletRequest)
     */
    public void doSelect(HttpServletRequest request)
	throws AustinException
    {
	setRequest(request);
	// A missing parameter gives "", which is then passed on to Checks.checkNodeId.
	String nodeId = StringUtils.checkString(request.getParameter(getSelectBeanString()), "");
	
	SpecAttributeBean specAttribBean = (SpecAttributeBean) bean;
        // The attribute is cleared before the new id is set, so the bean does not keep an object
        // from an earlier selection.
        specAttribBean.setAttribute(null);
        specAttribBean.setId(Checks.checkNodeId(nodeId));
    }
}
