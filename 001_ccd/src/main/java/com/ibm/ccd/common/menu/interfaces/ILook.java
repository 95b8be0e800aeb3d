package com.ibm.ccd.common.menu.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.ButtonList;

import javax.servlet.http.HttpServletRequest;

/**
 * A look of the user interface: the frames drawn around the paragraphs and wizards of a page,
 * its style sheet, colour schemes and table colours. The look of a user is built by GUIContext
 * from its name and initialised with init.
 */
public interface ILook {

    /**
     * Per the type comment, GUIContext calls this after building the look from its name and before
     * the look is used.
     */
    public void init(AustinContext ctx);

    /**
     * A rounded title bar for the page, with extra HTML in its right cell.
     */
    public String displayRounded(int page_id, String sEncoding, String additionalTxt);

    /**
     * Opens a paragraph titled headtxt; endParagraph closes it.
     */
    public String startParagraph(int page_id, String headtxt, int menu_id);

    /**
     * Every startParagraph overload opens a frame that only endParagraph closes, so each call
     * needs exactly one matching endParagraph.
     */
    public String startParagraph(int page_id, String headtxt, int menu_id, HttpServletRequest req);

    public String startParagraph(int page_id, String headtxt, int menu_id, HttpServletRequest req, boolean outerRound);

    public String startParagraph(int subMenu, String name, int formMenu, HttpServletRequest request, String sRightCell, boolean bForTopMenu);

    /**
     * Closes only paragraphs opened by startParagraph. Expandable paragraphs and wizards have
     * their own closing methods, and mixing them up leaves the page's HTML unbalanced.
     */
    public String endParagraph();

    /**
     * Opens a paragraph that the user can collapse; endExpandableParagraph closes it.
     */
    public String startExpandableParagraph(int subMenu, String name, String uniqueid, int formMenu, HttpServletRequest request, String sRightCell, boolean bForTopMenu, boolean bCollapsed);

    /**
     * Pairs with startExpandableParagraph only, not with the plain startParagraph overloads.
     */
    public String endExpandableParagraph();

    /**
     * Opens the frame of a wizard; endWizard closes it.
     */
    public String startWizard(int subMenu, String name);

    /**
     * Pairs with startWizard, and each wizard frame needs exactly one call.
     */
    public String endWizard();

    /**
     * Takes a scheme name and returns the colours and images of one area of the pages, as
     * described on IColorScheme.
     */
    public IColorScheme getColorScheme(String sColorScheme);

    public String getStyleSheet();

    public String getBodyBackGround();

    public String getPerfFontColor();

    public String getMainCellBackGround();

    public String displayBottomRow(int subMenu);

    /**
     * The boundary between the content of a page and its toolbar of buttons.
     */
    public String getScroller(int subMenu, ButtonList buttonlist);

    public String getFontColor();

    public String getTableBackGroundColor();

    public String getTableTitleBackGroundColor();

    /**
     * The name of the look shown to the user.
     */
    public String getName();

    /**
     * The name of the look as stored in the database.
     */
    public String getDbName();

    /**
     * The suffix of the image names of the look, e.g. "_prof".
     */
    public String getImageSuffix();

    public String getInnerTableEvenColor();

    public String getInnerTableOddColor();

    public String getTableHeaderLinkColor();

    public boolean useVerticalAlternation();

    public String getTableAttributes();

    public String getSubTableAttributes();

    public String getTableClosingRow();
}
