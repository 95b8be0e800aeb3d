/*
 * Renders the home page alerts module for trigo's Admin and expects only the localized no-alerts
 * message.
 */
package com.ibm.ccd.common.per.modules;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.locale.ResourceList;

import java.util.HashMap;

import org.junit.Test;

/** The alerts module of the home page. */
public class AlertsModuleTest {

    @Test
    public void moduleWithoutItsCompanyShowsNoAlerts() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        HashMap params = new HashMap();
        params.put("__user_id__", "" + ctx.getSecurityContext().getUserId());
        // With null in place of the module, the HTML is just the no-alerts message after two
        // non-breaking spaces, ending with a br.
        assertEquals("&nbsp;&nbsp; " + ctx.getMessage(ResourceList.ALERTS_INFO_NO_ALERTS_FOUND) + "<br>",
                new AlertsModule().getModuleHTML(null, ctx, params));
    }
}
