package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;

import java.util.Set;

/**
 * <p>Description: An IAttrGroup object represents attribute grouping.</p>
 */
public interface IAttrGroup {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Value -1, set apart from real spec node ids by its name.
     */
    public final static int ALL_SPEC_NODE_IDS = -1;

    /**
     * Attribute group id
     */
    public int getId();

    /**
     * Name
     */
    public String getName();

    public int getVersionId();

    /**
     * Set the name of the attribute group
     *
     * @param name The name of the attribute group
     */
    public void setName(String name);

    /**
     * Save the attribute group to persistent storage
     *
     * @param ctx Austin context
     * @throws AustinException on error
     */
    public void save(AustinContext ctx) throws AustinException;

    /**
     * Get the attr group type
     */
    public AttributeGroupTypeEnum getType();

    /**
     * Get the attr group description
     */
    public String getDescription();

    /**
     * Set the attr group description
     *
     * @param description The description of the attribute group
     */
    public void setDescription(String description);

    /**
     * Get the locale strings applicable to this attr group
     */
    public Set getLocales(AustinContext ctx);

    /**
     * Replaces the locale set, while addLocales and removeLocales change it incrementally with a
     * context.
     */
    public void setLocales(Set locales);

    public void addLocales(AustinContext ctx, Set locales);

    public void removeLocales(AustinContext ctx, Set locales);

    /**
     * Tells generated attribute groups apart from user-defined ones.
     */
    public boolean isGeneratedAttrGroup();
}
