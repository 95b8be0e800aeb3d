/*
 * Adapts an ISpec to INamed, passing name and type through to the wrapped spec. The field is
 * declared as INamed, and getBean and getSpecId cast it back to ISpec. setType writes through only
 * when the spec is also an IMutableSpec.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

public class SpecBean implements INamed
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SpecBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    public SpecBean(ISpec bean)
    {
        super();

        this.bean = bean;
    }

    public String getType()
    {
        return bean.getType();
    }

    public void setType(String type)
    {
        // Null or empty types are rejected first, so setType("") throws IllegalArgumentException
        // before the mutability check. A valid type on a read-only ISpec also throws rather than
        // being ignored.
        if ((type == null) || (type.length() == 0))
        {
            throw new IllegalArgumentException(
                    "SpecBean.setType called with invalid type value, value: "
                            + type);
        }
        if (bean instanceof IMutableSpec)
        {
            ((IMutableSpec) getBean()).setType(type);
        }
        else
        {
            throw new IllegalArgumentException(
                    "SpecBean.setType called on an ISpec, rather than an"
                            + " IMutableSpec");
        }
    }

    public String getName()
    {
        return bean.getName();
    }

    public ISpec getBean()
    {
        return (ISpec) bean;
    }

    public void setBean(ISpec object)
    {
        bean = object;
    }

    public int getSpecId()
    {
        // Reads the id straight from the wrapped spec, so it changes whenever setBean swaps in
        // another spec.
        return ((ISpec) bean).getId();
    }

    INamed bean;

}
