package com.ibm.ccd.common.austinBeans;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The market category tree bean is valid once it holds a tree's id, and not after invalidate. */
public class MktCategTreeBeanTest {

    @Test
    public void invalidatedBeanIsNotValid() {
        MktCategTreeBean bean = new MktCategTreeBean();
        assertFalse(bean.isValid());
        bean.setId("7");
        assertTrue(bean.isValid());
        bean.invalidate();
        assertFalse(bean.isValid());
    }
}
