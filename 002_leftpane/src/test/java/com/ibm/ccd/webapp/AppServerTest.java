package com.ibm.ccd.webapp;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;

import org.junit.Test;

/** The web application's start-up class binds its JVM as the application server in the RMI registry. */
public class AppServerTest
{
    @Test
    public void webApplicationBindsItsApplicationServer() throws Exception
    {
        WebApp.start();
        assertEquals(AdminSvcTypeEnum.APPSVR_ENUM.num, RMIUtils.getSvc(RMIUtils.findSvcFullName("default")).getSvcType());
    }
}
