/*
 * Submits both lookup table steps with a request that carries no parameters and expects the bean's
 * table id and spec to stay at -1.
 */
package com.ibm.ccd.common.selectBeans;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.austinBeans.LookupTableBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** The lookup table steps submitted without a choice, as when there was nothing to choose from. */
public class SelectLookupTableTest {

    @Test
    public void submittedWithoutAChoiceLeavesTableAndSpecUnset() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletRequest.class}, (proxy, method, args) -> null); // no parameters
        LookupTableBean lkp = new LookupTableBean(ctx);
        new SelectLookupTable(ctx, lkp).doSelect(request);
        new SelectLookupTableSpec(ctx, lkp).doSelect(request);
        // -1 in both fields is what the bean holds when no table or spec was chosen.
        assertEquals("-1", lkp.getId());
        assertEquals("-1", lkp.getLkpSpec());
    }
}
