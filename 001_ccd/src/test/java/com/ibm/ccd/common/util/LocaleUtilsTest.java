package com.ibm.ccd.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class LocaleUtilsTest {

    /** A locale with a three-letter language, as the available-locales list offers, reads back as saved. */
    @Test
    public void threeLetterLanguageReadsBack() {
        assertEquals(new Locale("haw", "US"), LocaleUtils.getLocaleFromLocaleString("haw_US"));
    }
}
