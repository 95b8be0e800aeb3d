package com.ibm.ccd.common.context.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Looks up a message of the shipped English bundle through LocaleContext, which loads the
 * bundle into a MessageBundle and finds the message by its ResourceList name.
 */
public class LocaleContextTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void setUpTop() throws Exception {
        // TOP is the class path root that holds locales/en_US/...
        File top = new File(LocaleContextTest.class.getResource("/locales/en_US/layout.xml").toURI())
                .getParentFile().getParentFile().getParentFile();
        File etcDefault = folder.newFolder("etc", "default");
        FileWriter writer = new FileWriter(new File(etcDefault, "common.properties"));
        writer.write("tmp_dir=" + folder.newFolder("tmp").getPath().replace('\\', '/') + "\n");
        writer.write("locale_xml_top=/locales/\n");
        writer.close();
        if (System.getProperty("TOP") == null) {
            System.setProperty("TOP", top.getPath());
        }
        if (System.getProperty("CCD_ETC_DIR") == null) {
            System.setProperty("CCD_ETC_DIR", etcDefault.getParentFile().getPath());
        }
        System.setProperty("nologger", "1");
    }

    @Test
    public void messageWithArgument() {
        assertEquals("Spec added: Shoes",
                LocaleContext.getMessage("SPEC_INFO_SPEC_ADDED", new Object[] {"Shoes"}, Locale.US));
    }
}
