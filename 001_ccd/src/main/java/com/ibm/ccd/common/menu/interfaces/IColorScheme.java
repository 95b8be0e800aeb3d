package com.ibm.ccd.common.menu.interfaces;

import com.ibm.ccd.common.context.AustinContext;

/**
 * The colours and images of one area of the pages (home, catalog, connectivity, setup, admin) in a
 * look. The colours are HTML colour strings; c1 is the background and c0 the foreground.
 */
public interface IColorScheme {

    /**
     * Both image methods take the context, while the colour getters depend only on the scheme
     * itself.
     */
    public String getSeparatorImgTag(AustinContext ctx);

    public String getHeaderImgSrc(AustinContext ctx);

    public String getC1();

    public String getC3();

    public String getC4();

    public String getC6();

    public String getC7();

    public String getC8();

    public String getC9();

    public String getC0();
}
