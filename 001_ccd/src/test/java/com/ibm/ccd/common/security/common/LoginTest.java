package com.ibm.ccd.common.security.common;

import static org.junit.Assert.assertFalse;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;

import org.junit.Test;

/**
 * A log-in runs the company's docstore script scripts/login/Login.wpcs, which checks the password
 * (the right and a wrong one through the log-in page: webapp LoginTest); a user name with no user
 * row hands the script an empty user, and the log-in is refused.
 */
public class LoginTest {

    @Test
    public void unknownUserIsRefused() throws Exception {
        TestDatabase.create();
        // The fresh database has no user row named nobody, so validate returns false rather than
        // throwing.
        assertFalse(new AustinContext().getSecurityContext().validate("nobody", "trigo", "trigo"));
    }
}
