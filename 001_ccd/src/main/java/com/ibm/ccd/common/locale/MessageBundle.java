/*
 * Loads one locale's messages, errors, images, maps, pages and menus from XML files into arrays
 * indexed by ResourceList ids, then serves them through getters. The constructor reads the system
 * files in sorted name order, then the optional custom messages, then the optional layout file.
 * readPages walks the layout file three times, so that help pages and layouts can look up pages
 * read in an earlier pass. Most getters index the arrays directly, so callers must pass an id that
 * the files actually defined.
 */
package com.ibm.ccd.common.locale;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.menu.SubMenu2;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The messages, images, image maps and pages of one locale, read from the files that GenLocale
 * writes: $TOP&lt;locale_xml_top&gt;/&lt;locale&gt;/system_resource_bundle/*.xml (messages,
 * errors, images and maps, indexed by ResourceList.getId) and
 * $TOP&lt;locale_xml_top&gt;/&lt;locale&gt;/layout.xml (pages, layouts and help pages, indexed by
 * ResourceList.getPageId). Custom messages, which ResourceList does not number, are read by name
 * from $TOP&lt;locale_xml_top&gt;/&lt;locale&gt;/custom_resource_bundle/*.xml when that
 * directory exists.
 */
public class MessageBundle {

    /**
     * The constructor refuses a locale without this directory, and getLocales counts only the
     * locale directories that contain it.
     */
    public static final String SYSTEM_RESOURCE_BUNDLE = "system_resource_bundle";
    public static final String CUSTOM_RESOURCE_BUNDLE = "custom_resource_bundle";
    /**
     * Without this file every page, menu, help page and help relation stays empty.
     */
    public static final String LAYOUT_XML = "layout.xml";

    /**
     * Something that renders as a clickable button: an image or an image map (text link).
     */
    public interface ImageMapLink {
        /**
         * Image and Map both return their stored alt text here, so callers can read the tooltip of
         * either kind of button alike.
         */
        public String getAlt();
    }

    /**
     * An image: its source and alt text, and optionally its size, alignment, border and name.
     */
    public static class Image implements ImageMapLink {
        /** Passed as alt text, keeps the image's own alt text. */
        public static final String DEFAULT_ALT = "";

        private String _src;
        private String _alt;
        /**
         * A width or height of -1 means the attribute is left out of the img tag.
         */
        private int _width;
        private int _height;
        private String _align;
        private int _border;
        private String _name;

        /**
         * Gives a tag with only src, alt, title and border="0": width and height are -1, and align
         * and name are null.
         */
        public Image(String src, String alt) {
            this(src, alt, -1, -1, null, 0, null);
        }

        public Image(String src, String alt, int width, int height, String align, int border, String name) {
            _src = src;
            _alt = alt;
            _width = width;
            _height = height;
            _align = align;
            _border = border;
            _name = name;
        }

        public String getSrc() {
            return _src;
        }

        public String getAlt() {
            return _alt;
        }

        public int getWidth() {
            return _width;
        }

        public int getHeight() {
            return _height;
        }

        public String getAlign() {
            return _align;
        }

        public String getName() {
            return _name;
        }

        /**
         * Uses every stored attribute, and the stored alt text as well, because null is passed for
         * alt.
         */
        public String toString() {
            return toString(null, _width, _height, _align, _border, _name);
        }

        public String toString(String alt) {
            return toString(alt, _width, _height, _align, _border, _name);
        }

        /**
         * Replaces size and alignment for this one tag but keeps the stored border and name; the
         * image object itself is not changed.
         */
        public String toString(int width, int height, String align) {
            return toString(null, width, height, align, _border, _name);
        }

        public String toString(String alt, int width, int height, String align) {
            return toString(alt, width, height, align, _border, _name);
        }

        /**
         * Returns the img tag. A null or empty alt keeps the image's own alt text; a width or
         * height below 0 and a null align or name are left out of the tag.
         */
        public String toString(String alt, int width, int height, String align, int border, String name) {
            // Only the local parameter is replaced; the stored _alt stays the same for later
            // calls.
            if (alt == null || alt.equals(DEFAULT_ALT)) {
                alt = _alt;
            }
            StringBuffer sb = new StringBuffer();
            sb.append("<img src=\"").append(_src).append("\"");
            if (alt != null) {
                // The same text goes into both alt and title so that browsers also show it as a
                // tooltip; when both the passed and the stored alt are null, neither attribute is
                // written.
                sb.append(" alt=\"").append(alt).append("\" title=\"").append(alt).append("\"");
            }
            // Example: new Image("a.gif", "Go").toString() yields <img src="a.gif" alt="Go"
            // title="Go" border="0">, since -1 sizes and null align and name add nothing.
            if (width >= 0) {
                sb.append(" width=\"").append(width).append("\"");
            }
            if (height >= 0) {
                sb.append(" height=\"").append(height).append("\"");
            }
            if (align != null && !align.equals("")) {
                sb.append(" align=\"").append(align).append("\"");
            }
            if (name != null && !name.equals("")) {
                sb.append(" name=\"").append(name).append("\"");
            }
            // The border is always written, even when it is 0, and this attribute closes the tag.
            sb.append(" border=\"").append(border).append("\">");
            return sb.toString();
        }
    }

    /**
     * An image map: a text shown as a button, with an alt text used as its title.
     */
    public static class Map implements ImageMapLink {
        /** Passed as alt text, leaves the map without a title. */
        public static final String DEFAULT_ALT = "";

        private String _text;
        private String _alt;

        /**
         * Both values are kept as given; the bundle fills them from the text and alt children of a
         * map element.
         */
        public Map(String text, String alt) {
            _text = text;
            _alt = alt;
        }

        public String getText() {
            return _text;
        }

        public String getAlt() {
            return _alt;
        }

        /**
         * Only the text is returned; the alt text never appears in this output, so callers that
         * want a title must read getAlt.
         */
        public String toString() {
            return _text;
        }
    }

    private Locale m_locale;
    /**
     * Taken from the first system file, in sorted order, whose root carries a description
     * attribute; null if none has one.
     */
    private String m_localeDescription;

    /**
     * All three arrays share the id space of ResourceList.getId. Messages and errors both go into
     * m_messages, and any id that no file defines stays null.
     */
    private AustinMessage[] m_messages = new AustinMessage[ResourceList.LAST_MESSAGE];
    private Image[] m_images = new Image[ResourceList.LAST_MESSAGE];
    private Map[] m_maps = new Map[ResourceList.LAST_MESSAGE];
    /**
     * Maps each custom message id to its raw pattern text; it is formatted only when asked for.
     */
    private HashMap m_customMessages = new HashMap();

    /**
     * Holds plain, help and layout pages in one index space, keyed by ResourceList.getPageId.
     * m_menus gets entries only for the ids of nested layout_page elements.
     */
    private AustinPage[] m_pages = new AustinPage[ResourceList.LAST_PAGE];
    private SubMenu2[] m_menus = new SubMenu2[ResourceList.LAST_PAGE];
    /**
     * TopMenu2 objects, in the order their top_layout_page elements appear in the layout file.
     */
    private ArrayList m_topMenus = new ArrayList();
    private AustinHelpPage m_rootHelpPage = null;
    /**
     * Maps a relation group id to an ArrayList of the entry id strings in that group.
     */
    private HashMap m_helpRelations = new HashMap();

    /**
     * Reads the bundle of the locale. Throws a RuntimeException when the locale has no bundle.
     */
    public MessageBundle(Locale locale) {
        m_locale = locale;
        File localeDir = new File(getLocalesTop(), locale.toString());
        File systemDir = new File(localeDir, SYSTEM_RESOURCE_BUNDLE);
        // This is checked before any reading, so a missing locale fails at once and the message
        // names the path that was looked for.
        if (!systemDir.isDirectory()) {
            throw new RuntimeException("No message bundle for locale " + locale + " in " + systemDir.getPath());
        }
        try {
            // The files are sorted, so when two files define the same id the later name wins,
            // since each read simply assigns its array slot.
            File[] files = listXMLFiles(systemDir);
            for (int i = 0; i < files.length; i++) {
                readMessages(files[i]);
            }
            File customDir = new File(localeDir, CUSTOM_RESOURCE_BUNDLE);
            // Custom messages are optional; a locale without the directory just has none.
            if (customDir.isDirectory()) {
                files = listXMLFiles(customDir);
                for (int i = 0; i < files.length; i++) {
                    readCustomMessages(files[i]);
                }
            }
            File layoutFile = new File(localeDir, LAYOUT_XML);
            if (layoutFile.exists()) {
                readPages(layoutFile);
            }
        } catch (Exception e) {
            // Parse and IO errors are wrapped with the locale and cause, so the constructor
            // declares no checked exceptions.
            throw new RuntimeException("Error reading the message bundle for locale " + locale + ": " + e, e);
        }
    }

    /**
     * The directory that holds one directory per locale.
     */
    private static File getLocalesTop() {
        // The configured value is appended straight to Const.TOP with no separator added, so it
        // must carry any separator it needs.
        return new File(Const.TOP + Configuration.getValue("locale_xml_top"));
    }

    private static File[] listXMLFiles(File dir) {
        // listFiles returns null for a path that is not a readable directory; the loop guard then
        // yields an empty array instead of failing.
        File[] files = dir.listFiles();
        ArrayList xmlFiles = new ArrayList();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && files[i].getName().endsWith(".xml")) {
                xmlFiles.add(files[i]);
            }
        }
        File[] result = (File[]) xmlFiles.toArray(new File[xmlFiles.size()]);
        // File sorts by pathname, and all these files share one directory, so this is name order;
        // readMessages and getLocales both rely on it.
        Arrays.sort(result);
        return result;
    }

    private static Element readRoot(File file) throws Exception {
        // The files are decoded as UTF-8 whatever the platform default is, and the finally block
        // closes the reader even when parsing throws.
        InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return XMLUtils.read(reader, false).getDocumentElement();
        } finally {
            reader.close();
        }
    }

    private static String getText(Node node) {
        // getTextContent joins the text of all descendants, so markup inside an element is
        // flattened to plain text.
        String text = node.getTextContent();
        return text == null ? "" : text;
    }

    /**
     * Looks only at direct children and takes the first one with that name; returns an empty
     * string when there is none, so missing parts read as "" and not null.
     */
    private static String getChildText(Element element, String childName) {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && child.getNodeName().equals(childName)) {
                return getText(child);
            }
        }
        return "";
    }

    private void readMessages(File file) throws Exception {
        Element root = readRoot(file);
        // The null check keeps the description from the first file that has one, and later files
        // cannot replace it.
        if (m_localeDescription == null && root.hasAttribute("description")) {
            m_localeDescription = root.getAttribute("description");
        }
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            // Whitespace text and comment nodes between elements are skipped.
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element element = (Element) children.item(i);
            String name = element.getAttribute("id");
            // getAttribute returns an empty string when the id attribute is missing, and that
            // string is what gets passed to ResourceList.getId.
            int index = ResourceList.getId(name);
            String type = element.getNodeName();
            if (type.equals("message")) {
                m_messages[index] = new AustinMessage(index, name, getText(element));
            } else if (type.equals("error")) {
                // An error keeps short and long descriptions and its numeric id apart, which
                // getErrorMessageDescription relies on to return the long text.
                m_messages[index] = new AustinErrorMessage(index, name, getChildText(element, "short_desc"),
                        getChildText(element, "long_desc"), element.getAttribute("idnum"),
                        StringUtils.checkBoolean(element.getAttribute("userviewable"), true));
            } else if (type.equals("image")) {
                m_images[index] = new Image(getChildText(element, "src"), getChildText(element, "alt"));
            } else if (type.equals("map")) {
                // Elements of any other name are ignored.
                m_maps[index] = new Map(getChildText(element, "text"), getChildText(element, "alt"));
            }
        }
    }

    private void readCustomMessages(File file) throws Exception {
        NodeList children = readRoot(file).getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && child.getNodeName().equals("message")) {
                // Later files in name order replace earlier ones for the same id, because
                // HashMap.put overwrites.
                m_customMessages.put(((Element) child).getAttribute("id"), getText(child));
            }
        }
    }

    private void readPages(File file) throws Exception {
        Element root = readRoot(file);
        NodeList children = root.getChildNodes();
        // Links page id strings to the objects just built, for the help references and the help
        // layout tree in later passes.
        HashMap pagesById = new HashMap();
        // the pages first, so that layouts and help pages can refer to them
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element && children.item(i).getNodeName().equals("page")) {
                Element element = (Element) children.item(i);
                String id = element.getAttribute("id");
                int index = ResourceList.getPageId(id);
                m_pages[index] = new AustinPage(index, id, getChildText(element, "url"), getChildText(element, "name"),
                        getChildText(element, "title"), getChildText(element, "desc"), element.getAttribute("add"),
                        element.getAttribute("bookmarkable"), element.getAttribute("expandable"),
                        element.getAttribute("austin_only"));
                pagesById.put(id, m_pages[index]);
            }
        }
        // Help pages are read in a second pass so their refs can find every plain page from the
        // first pass, wherever it stands in the file.
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element && children.item(i).getNodeName().equals("help_page")) {
                Element element = (Element) children.item(i);
                String id = element.getAttribute("id");
                int index = ResourceList.getPageId(id);
                AustinHelpPage helpPage = new AustinHelpPage(index, id, getChildText(element, "url"),
                        getChildText(element, "name"), getChildText(element, "title"), getChildText(element, "desc"),
                        element.getAttribute("root"));
                // A help page with the same id as a page from the first pass takes its slot in
                // m_pages and in pagesById.
                m_pages[index] = helpPage;
                pagesById.put(id, helpPage);
                // If several help pages are marked as root, the last one in the file wins.
                if (helpPage.isRoot()) {
                    m_rootHelpPage = helpPage;
                }
                // getElementsByTagName searches all descendants, so ref elements nested at any
                // depth count. Unknown ids are skipped, and a page named by several help pages
                // keeps the last one.
                NodeList refs = element.getElementsByTagName("ref");
                for (int j = 0; j < refs.getLength(); j++) {
                    AustinPage page = (AustinPage) pagesById.get(((Element) refs.item(j)).getAttribute("id"));
                    if (page != null) {
                        page.setHelpRef(index);
                    }
                }
            }
        }
        // The third pass builds menus and help trees; by now every page and help page exists for
        // the lookups.
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element element = (Element) children.item(i);
            if (element.getNodeName().equals("top_layout_page")) {
                String id = element.getAttribute("id");
                int index = ResourceList.getPageId(id);
                AustinLayoutPage layoutPage = new AustinLayoutPage(index, id, getChildText(element, "name"),
                        element.getAttribute("colorscheme"), element.getAttribute("mainpage"));
                m_pages[index] = layoutPage;
                // Each top layout becomes a top menu, and its nested layout_page elements become
                // sub menus of it.
                TopMenu2 topMenu = new TopMenu2(layoutPage, index);
                m_topMenus.add(topMenu);
                readSubLayouts(element, topMenu, layoutPage);
            } else if (element.getNodeName().equals("help_layout_list")) {
                readHelpLayouts(element, null, pagesById);
            } else if (element.getNodeName().equals("relation_list")) {
                // Nested group elements are collected too, since this searches all descendants; a
                // repeated group id replaces the earlier list.
                NodeList groups = element.getElementsByTagName("group");
                for (int j = 0; j < groups.getLength(); j++) {
                    ArrayList entries = new ArrayList();
                    NodeList entryNodes = ((Element) groups.item(j)).getElementsByTagName("entry");
                    for (int k = 0; k < entryNodes.getLength(); k++) {
                        entries.add(((Element) entryNodes.item(k)).getAttribute("id"));
                    }
                    m_helpRelations.put(((Element) groups.item(j)).getAttribute("id"), entries);
                }
            }
        }
    }

    /**
     * Makes a SubMenu2 for every layout_page below the given element. The sub menus carry the
     * color scheme and main page of their top layout page.
     */
    private void readSubLayouts(Element parentElement, TopMenu2 parentMenu, AustinLayoutPage topLayoutPage) {
        // Recurses through nested layout_page elements; each level uses the menu just made as the
        // parent of the level below.
        NodeList children = parentElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && child.getNodeName().equals("layout_page")) {
                Element element = (Element) child;
                String id = element.getAttribute("id");
                int index = ResourceList.getPageId(id);
                // This reads the page from the first pass, if any, for its name and autogen; a
                // layout with no matching page uses its id as its name.
                AustinPage page = m_pages[index];
                String autoGen = element.getAttribute("autogen");
                // autogen is set only when a page exists and the attribute is not empty, so a
                // missing attribute leaves the page's value unchanged.
                if (page != null && !autoGen.equals("")) {
                    page.setAutoGen(autoGen);
                }
                // Visibility defaults to shown: only a show value of "no", in any case, hides the
                // menu. Color scheme and main page always come from the top layout page, however
                // deep the nesting.
                AustinLayoutPage layoutPage = new AustinLayoutPage(index, id, page == null ? id : page.getName(),
                        topLayoutPage.getColorScheme(), topLayoutPage.getMainPage(),
                        !"no".equalsIgnoreCase(element.getAttribute("show")));
                SubMenu2 subMenu = new SubMenu2(parentMenu, layoutPage, index);
                m_menus[index] = subMenu;
                // The top layout page is passed down unchanged, which is why all levels share its
                // color scheme and main page.
                readSubLayouts(element, subMenu, topLayoutPage);
            }
        }
    }

    /**
     * Walks the help layout tree and links each help page to the nearest enclosing help page. A
     * layout_page whose id is not a help page passes its parent through to its children, and help
     * pages at the top level get no parent.
     */
    private void readHelpLayouts(Element parentElement, AustinHelpPage parent, HashMap pagesById) {
        NodeList children = parentElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && child.getNodeName().equals("layout_page")) {
                Object page = pagesById.get(((Element) child).getAttribute("id"));
                AustinHelpPage helpPage = (page instanceof AustinHelpPage) ? (AustinHelpPage) page : null;
                if (helpPage != null && parent != null) {
                    helpPage.setParent(parent);
                }
                readHelpLayouts((Element) child, helpPage != null ? helpPage : parent, pagesById);
            }
        }
    }

    /**
     * Returns the locales that have a message bundle, as AustinLocale objects.
     */
    public static ArrayList getLocales() {
        ArrayList locales = new ArrayList();
        File[] localeDirs = getLocalesTop().listFiles();
        // A missing or unreadable top directory yields an empty list.
        if (localeDirs == null) {
            return locales;
        }
        Arrays.sort(localeDirs);
        for (int i = 0; i < localeDirs.length; i++) {
            File systemDir = new File(localeDirs[i], SYSTEM_RESOURCE_BUNDLE);
            if (!systemDir.isDirectory()) {
                continue;
            }
            // Example: a directory named en_US gives the parts en and US and an empty third part;
            // a name with no underscore gives just the language.
            String[] parts = localeDirs[i].getName().split("_");
            String description = localeDirs[i].getName();
            // The description comes from the first XML file in name order, with the directory name
            // as the fallback passed to StringUtils.checkString.
            File[] files = listXMLFiles(systemDir);
            if (files.length > 0) {
                try {
                    description = StringUtils.checkString(readRoot(files[0]).getAttribute("description"), description);
                } catch (Exception e) {
                    // keep the directory name as description
                }
            }
            // AustinLocale takes the language as its first argument
            locales.add(new AustinLocale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "",
                    description));
        }
        return locales;
    }

    public Locale getLocale() {
        return m_locale;
    }

    public String getLocaleDescription() {
        return m_localeDescription;
    }

    // ---------------------------------------------------------------- messages

    public AustinMessage getMessage(int index) {
        // Returns null for an id that no system file defined.
        return m_messages[index];
    }

    public String getMessage(int index, Object[] args) {
        // Formatting is left to the stored message; the id must exist, or the call fails on a null
        // entry.
        return m_messages[index].toString(args);
    }

    /**
     * Returns the long description of an error message, or the text of any other message.
     */
    public String getErrorMessageDescription(int index) {
        // Plain messages have no long description, so their text is returned instead.
        AustinMessage message = m_messages[index];
        if (message instanceof AustinErrorMessage) {
            return ((AustinErrorMessage) message).getLongDescription();
        }
        return message.toString();
    }

    /**
     * Returns the custom message of that name, or null if there is none.
     */
    public String getCustomMessage(String name) {
        return getCustomMessage(name, null);
    }

    public String getCustomMessage(String name, Object[] args) {
        // A missing name returns null before any formatting is tried.
        String text = (String) m_customMessages.get(name);
        if (text == null) {
            return null;
        }
        // The text always goes through MessageFormat, even with no arguments, so single quotes act
        // as quote marks and are removed from the output.
        return MessageFormat.format(text, args);
    }

    // ---------------------------------------------------------------- images

    public Image getImage(int index) {
        return m_images[index];
    }

    public String getImageSrc(int index) {
        return m_images[index].getSrc();
    }

    public String getImageAlt(int index) {
        return m_images[index].getAlt();
    }

    public String getImageString(int index) {
        return m_images[index].toString();
    }

    /**
     * Align and name are left out; the image's own alt text is used.
     */
    public String getImageString(int index, int width, int height, int border) {
        return m_images[index].toString(null, width, height, null, border, null);
    }

    public String getImageString(int index, String alt) {
        return m_images[index].toString(alt);
    }

    public String getImageString(int index, int width, int height, String align) {
        return m_images[index].toString(width, height, align);
    }

    public String getImageString(int index, String alt, int width, int height, String align, int border) {
        return m_images[index].toString(alt, width, height, align, border, null);
    }

    /**
     * Note the order: align comes before alt here, unlike the overload above that takes alt first.
     */
    public String getImageString(int index, String align, String alt, int border) {
        return m_images[index].toString(alt, -1, -1, align, border, null);
    }

    public String getImageString(int index, String align, int border) {
        return m_images[index].toString(null, -1, -1, align, border, null);
    }

    public String getImageString(int index, int width, int height, String align, String name) {
        return m_images[index].toString(null, width, height, align, 0, name);
    }

    public String getImageString(int index, String alt, int width, int height, String align, String name) {
        return m_images[index].toString(alt, width, height, align, 0, name);
    }

    /**
     * Returns a copy of the image with the given size and alignment.
     */
    public static Image dup(AustinContext ctx, Image img, int width, int height, String align) {
        // Keeps the image's own alt text and name; the copy always has border 0, whatever border
        // the original had.
        return dup(ctx, img, null, width, height, align, img.getName());
    }

    /**
     * Returns a copy of the image with the given alt text (null keeps the image's own), size,
     * alignment and name.
     */
    public static Image dup(AustinContext ctx, Image img, String alt, int width, int height, String align, String name) {
        // A new Image is built each time, so changes to the copy never affect the bundle's own
        // image.
        return new Image(img.getSrc(), (alt == null) ? img.getAlt() : alt, width, height, align, 0, name);
    }

    // ---------------------------------------------------------------- maps

    public Map getMap(int index) {
        return m_maps[index];
    }

    public String getMapText(int index) {
        return m_maps[index].getText();
    }

    public String getMapAlt(int index) {
        return m_maps[index].getAlt();
    }

    public String getMapString(int index) {
        // Gives the map's text only, as Map.toString does.
        return m_maps[index].toString();
    }

    /**
     * Returns a map for a text that is not in the bundle.
     */
    public static Map newDynMap(String text, String alt) {
        // The map is not stored in the bundle and has no id.
        return new Map(text, alt);
    }

    // ---------------------------------------------------------------- pages

    public AustinPage getPage(int index) {
        return m_pages[index];
    }

    public String getPageId(int index) {
        return m_pages[index].getId();
    }

    public String getPageName(int index) {
        return m_pages[index].getName();
    }

    public String getPageTitle(int index) {
        return m_pages[index].getTitle();
    }

    public String getPageURL(int index) {
        return m_pages[index].getURL();
    }

    public String getPageDescription(int index) {
        return m_pages[index].getDescription();
    }

    public boolean getPageAddFlag(int index) {
        return m_pages[index].getAddFlag();
    }

    public boolean getPageBookmarkableFlag(int index) {
        return m_pages[index].getBookmarkableFlag();
    }

    public boolean getPageExpandableFlag(int index) {
        return m_pages[index].getExpandableFlag();
    }

    public boolean getPageAustinOnlyFlag(int index) {
        return m_pages[index].getAustinOnlyFlag();
    }

    /**
     * Returns the color scheme of the top layout page that holds the page.
     */
    public String getPageColorScheme(int index) {
        // Sub menus carry the scheme of their top layout page. A top layout page gives its own
        // scheme, and any other page gives null.
        if (m_menus[index] != null) {
            return m_menus[index].getColorSchemeName();
        }
        if (m_pages[index] instanceof AustinLayoutPage) {
            return ((AustinLayoutPage) m_pages[index]).getColorScheme();
        }
        return null;
    }

    public String getPageAutoGen(int index) {
        return m_pages[index].getAutoGen();
    }

    /**
     * Returns the main page of the top layout page that holds the page.
     */
    public String getLayoutPageMainPage(int index) {
        // Resolved the same way as the color scheme: first the sub menu, then the top layout page
        // itself, else null.
        if (m_menus[index] != null) {
            return m_menus[index].getMainPageId();
        }
        if (m_pages[index] instanceof AustinLayoutPage) {
            return ((AustinLayoutPage) m_pages[index]).getMainPage();
        }
        return null;
    }

    public int getHelpPageReference(int index) {
        // Holds the index of the help page whose ref named this page in readPages; pages that no
        // help page names keep the value AustinPage starts with.
        return m_pages[index].getHelpRef();
    }

    public SubMenu2 getMenu(int index) {
        return m_menus[index];
    }

    public ArrayList getTopMenus() {
        // Returns the bundle's own list, not a copy, so changes by callers are seen by every later
        // caller.
        return m_topMenus;
    }

    public AustinHelpPage getRootHelpPage() {
        return m_rootHelpPage;
    }

    public HashMap getHelpRelations() {
        // The same map object the bundle filled, with group ids as keys and lists of entry ids as
        // values.
        return m_helpRelations;
    }
}
