/*
 * Offers a drop-down of a spec's single-valued String attributes and stores the chosen node on a
 * SpecAttributeBean. getCurrent lists the nodes the spec returns for the two constructor flags,
 * showing each node's path and submitting its id. doSelect reads that id back under the same
 * prefix-named parameter and resolves it through the same spec.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SpecAttributeBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * This class selects a single-valued String attribute of a spec.
 */
public class SelectSingleValueAttribute extends DropDownSelectBean {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSingleValueAttribute.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    boolean m_hasNoneOption = false;
    /**
     * This is the spec whose attributes are listed and through which doSelect resolves the
     * submitted id.
     */
    SpecBean m_specBean = null;
    /**
     * Both flags are passed unchanged to getOrderedSingleValueStringAttributeList. They decide
     * whether localized nodes are included and whether only runtime-searchable attributes are
     * listed.
     */
    private boolean m_bIncludeLocalizedNodes;
    private boolean m_restrictToRuntimeSearchableAttribute;

    public SelectSingleValueAttribute(AustinContext ctx,
                                SpecAttributeBean bean,
                                SpecBean specBean,
                                boolean bIncludeLocalizedNodes,
                                boolean restrictToRuntimeSearchableAttribute) throws AustinException {
        super(ctx,bean);
        m_specBean = specBean;
        m_hasNoneOption = false;
        m_bIncludeLocalizedNodes = bIncludeLocalizedNodes;
        m_restrictToRuntimeSearchableAttribute = restrictToRuntimeSearchableAttribute;
        // The request parameter name depends on the localized flag, for example
        // sel_single_value_attribute_with_localized when it is true. Two instances that differ
        // only in that flag therefore use separate parameters.
        prefix = "sel_single_value_attribute_" + (m_bIncludeLocalizedNodes? "with_localized" : "without_localized");
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        ISpec spec = m_specBean.getBean();
        ArrayList nodes = spec.getOrderedSingleValueStringAttributeList( m_bIncludeLocalizedNodes, m_restrictToRuntimeSearchableAttribute );
        selectTxts = new String[nodes.size()];
        selectValues = new String[nodes.size()];
        // i moves through the two arrays in step with the iterator, keeping the text and value for
        // the same node at the same index.
        int i = 0;
        for(Iterator nodeIterator = nodes.iterator(); nodeIterator.hasNext(); ) {
            INode iNode = (INode)nodeIterator.next();
            String path = iNode.getPath();
            String value = iNode.getId() + "";
            selectTxts[i] = path;
            selectValues[i] = value;
            i ++;
        }
        // The select field is named by prefix, which is the parameter doSelect reads back.
        fmSelect = new FormMapping(url,getSelectBeanString(),nextSequence,new String[] { "", prefix });
        fmEdit = null;
        fmView = null;
        fmNew = null;
        viewOnly = false;
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // When nothing is selected, the id is empty. That empty id is still passed to getINode,
        // and the result is set on the bean.
        String nodeId = StringUtils.checkString(request.getParameter(prefix),"");  // ok if none selected
        SpecAttributeBean specAttribBean = (SpecAttributeBean)bean;
        ISpec spec = m_specBean.getBean();
        INode node = spec.getINode(nodeId);
        specAttribBean.setAttribute(node);
    }
}
