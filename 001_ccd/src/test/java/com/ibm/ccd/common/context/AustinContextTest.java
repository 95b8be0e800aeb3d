package com.ibm.ccd.common.context;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.locale.ResourceList;

import org.junit.Test;

/**
 * Looks up messages of the shipped English bundle through the context, which loads the bundle
 * into a MessageBundle and finds the message by its ResourceList number.
 */
public class AustinContextTest {

    @Test
    public void messageComesBackAsItsTextWithTheArgumentsInPlace() {
        AustinContext ctx = new AustinContext();
        // "Shoes" fills the message's argument. The second message, given no arguments, comes back
        // as its plain text.
        assertEquals("Spec added: Shoes", ctx.getMessage(ResourceList.SPEC_INFO_SPEC_ADDED, new Object[] {"Shoes"}));
        assertEquals("Roles deleted", ctx.getMessage(ResourceList.ACG_INFO_ROLES_DELETED));
    }
}
