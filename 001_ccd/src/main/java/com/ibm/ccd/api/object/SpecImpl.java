/*
 * Adapts a catalog spec object to the public Spec interface, taking its PIM ID from the wrapped
 * spec so equality and ordering come from PIMObject. Each method delegates to m_spec and rethrows
 * any AustinException as a PIMInternalException carrying the base context's localized
 * unexpected-internal-error message. Spec nodes are wrapped as SpecNodeImpl objects sharing this
 * object's context.
 */
package com.ibm.ccd.api.object;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.specnode.SpecNodeImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.spec.Spec;
import com.ibm.pim.interfaces.specnode.SpecNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SpecImpl extends PIMObject implements Spec {

    public static final String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. Copyright IBM Corp. " + "2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";

    /**
     * Wrapped spec; every read below goes through it, so it must be non-null from construction on.
     */
    protected ISpec m_spec;

    /**
     * Stays null until the first getSpecNodes call; later calls return this same list instance.
     */
    protected List m_specNodeList;

    public SpecImpl(DefaultContextImpl context, int id) {
        // Resolves the ID through the catalog manager, then reuses the spec-based constructor,
        // whose spec.getId() call needs a non-null result.
        this(context, context.getBaseContext().getCatalogMgr().getSpecById(id));
    }

    public SpecImpl(DefaultContextImpl context, ISpec spec) {
        super(context, spec.getId());
        m_spec = spec;
    }

    public Collection getSpecNodes() {
        try {
            // Built once and cached; the root node is left out
            if (m_specNodeList == null) {
                m_specNodeList = new ArrayList();
                // Walking the ordered list keeps the returned nodes in spec order; for nodes root,
                // A, B the result holds wrappers for A and B.
                List nodeList = m_spec.getOrderedNodeList();
                for (int i = 0; i < nodeList.size(); i++) {
                    INode node = (INode) nodeList.get(i);
                    if (!node.isRoot()) {
                        m_specNodeList.add(new SpecNodeImpl(getContext(), node));
                    }
                }
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return m_specNodeList;
    }

    public String getDisplayName() {

        String displayName = null;
        try {
            displayName = m_spec.getName();
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return displayName;
    }

    public SpecNode getSpecNodeByPath(String path) {
        try {
            SpecNode specNode = null;
            // A path with no matching node yields null rather than an exception.
            INode node = m_spec.getINode(path);
            if (node != null) {
                // A fresh wrapper on each call, separate from any entry in the cached node list.
                specNode = new SpecNodeImpl(getContext(), node);
            }
            return specNode;
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public Collection getLocales() {
        try {
            // Locales are resolved with the base context rather than the API context.
            return m_spec.getLocales(getContext().getBaseContext());
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public boolean isLocalized() {
        try {
            return m_spec.isLocalized();
        } catch (AustinException ae) {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }
}
