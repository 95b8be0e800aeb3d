package com.ibm.ccd.common.security.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;

import org.junit.Test;

/** A log-in runs the company's docstore script scripts/login/Login.wpcs, which checks the password. */
public class LoginTest {

    @Test
    public void rightPasswordLogsInAndWrongOneIsRefused() throws Exception {
        TestDatabase.create();
        AustinContext ctx = new AustinContext();
        assertTrue(ctx.getSecurityContext().validate("Admin", "trigo", "trigo"));
        assertEquals("Admin", ctx.getSecurityContext().getUsername());
        assertFalse(new AustinContext().getSecurityContext().validate("Admin", "wrong", "trigo"));
        assertFalse(new AustinContext().getSecurityContext().validate("nobody", "trigo", "trigo"));
    }
}
