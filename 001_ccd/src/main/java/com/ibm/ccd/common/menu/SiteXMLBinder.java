/*
 * Parses site-description XML into a map of pages and a list of Layout trees. unmarshall finds
 * page_list and layout_list under the root element. Each page element becomes a Hashtable of
 * child-element texts and attributes, keyed by its "id" entry. Each layout element becomes a
 * Layout whose nested layout_page elements become child Layouts. Both getters return null until
 * unmarshall first runs, and any parse failure is rethrown wrapped in AustinException.
 */
package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SiteXMLBinder handles XML Binding for the site description.
 */
public class SiteXMLBinder
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/SiteXMLBinder.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	public final static String ROOT = "site";
	public final static String PAGE_LIST = "page_list";
	public final static String PAGE = "page";
	public final static String LAYOUT_LIST = "layout_list";
	public final static String LAYOUT = "layout";
	public final static String LAYOUT_PAGE = "layout_page";

	protected Hashtable m_htPages;
	protected ArrayList m_alLayouts;


	public Hashtable getPages()
	{
		return m_htPages;
	}


	public ArrayList getLayoutList()
	{
		return m_alLayouts;
	}


	public void unmarshall(Reader in) throws AustinException
	{
		try
		{
			// Both collections are replaced before parsing, so a failed call leaves new, partly
			// filled collections rather than the earlier results.
			m_htPages = new Hashtable();
			m_alLayouts = new ArrayList();

			Document doc = XMLUtils.read(in, true);

			// Normalizing merges adjacent text nodes, so the first child of a text-only element
			// normally holds its whole text.
			doc.getDocumentElement().normalize();

			// Get the page and layout lists of the site.
			Node ndRoot = doc.getDocumentElement();
			Node ndPageList = XMLUtils.findNode(ndRoot, PAGE_LIST);
			Node ndLayoutList = XMLUtils.findNode(ndRoot, LAYOUT_LIST);

			ArrayList ndalPages = XMLUtils.findNodes(ndPageList, PAGE);
			ArrayList ndalLayouts = XMLUtils.findNodes(ndLayoutList, LAYOUT);

			// A null result is treated as "no pages", so a site without a page_list still yields
			// an empty map.
			if (null != ndalPages) for (int i = 0; i < ndalPages.size(); i++)
			{
				Hashtable htPage = new Hashtable();
				unmarshallNode(htPage, (Node) ndalPages.get(i));
				// A later page with the same id replaces the earlier one. A page with neither an
				// id element nor an id attribute makes put throw NullPointerException, which
				// surfaces as AustinException.
				m_htPages.put(htPage.get("id"), htPage);
			}

			if (null != ndalLayouts) for (int i = 0; i < ndalLayouts.size(); i++)
			{
				Layout lLayout = new Layout();
				unmarshallPageTree(lLayout, (Node) ndalLayouts.get(i));
				m_alLayouts.add(lLayout);
			}

		} catch (Exception e)
		{
			throw new AustinException(e);
		}
	}


	/**
	 * Copies each child element's first child text (or "" when the element is empty), then each
	 * attribute, into ht. Attributes are stored last, so they override elements of the same name.
	 * For example, <page id="7"><name>Home</name></page> gives {id=7, name=Home}.
	 */
	protected void unmarshallNode(Hashtable ht, Node nd)
	{
		if (null == nd) return;

		NodeList ndlChildren = nd.getChildNodes();

		for (int i = 0; i < ndlChildren.getLength(); i++)
		{
			Node ndChild = ndlChildren.item(i);

			if (Node.ELEMENT_NODE == ndChild.getNodeType())
			{
				String sName = ndChild.getNodeName();
				Node ndText = ndChild.getFirstChild();
				String sValue = (null != ndText) ?
					StringUtils.checkString(ndText.getNodeValue(), "") : "";
				ht.put(sName, sValue);
			}
		}

		NamedNodeMap ndlAttributes = nd.getAttributes();

		for (int i = 0; i < ndlAttributes.getLength(); i++)
		{
			Node ndAttr = ndlAttributes.item(i);
			String sName = ndAttr.getNodeName();
			String sValue = ndAttr.getNodeValue();
			ht.put(sName, sValue);
		}
	}


	/**
	 * Works like unmarshallNode, but writes into the Layout and recurses into layout_page
	 * children. new Layout(lLayout) attaches each child before it is filled, so children keep
	 * their document order.
	 */
	protected void unmarshallPageTree(Layout lLayout, Node nd)
	{
		if (null == nd) return;

		NodeList ndlChildren = nd.getChildNodes();

		for (int i = 0; i < ndlChildren.getLength(); i++)
		{
			Node ndChild = ndlChildren.item(i);

			if (Node.ELEMENT_NODE == ndChild.getNodeType())
				if (LAYOUT_PAGE.equals(ndChild.getNodeName()))
					unmarshallPageTree(new Layout(lLayout), ndChild);
				else
				{
					String sName = ndChild.getNodeName();
					Node ndText = ndChild.getFirstChild();
					String sValue = (null != ndText) ?
						StringUtils.checkString(ndText.getNodeValue(), "") : "";
					lLayout.addProperty(sName, sValue);
				}
		}

		NamedNodeMap ndlAttributes = nd.getAttributes();

		for (int i = 0; i < ndlAttributes.getLength(); i++)
		{
			Node ndAttr = ndlAttributes.item(i);
			String sName = ndAttr.getNodeName();
			String sValue = ndAttr.getNodeValue();
			lLayout.addProperty(sName, sValue);
		}
	}


	/**
	 * Needs unmarshall to have run first, because both fields are null until then.
	 */
	public String toString()
	{
		return "Pages:\n" + m_htPages.toString() + "\n" +
				"Layouts:\n" + m_alLayouts.toString();
	}


	/**
	 * Echoes the file named by the first argument, then prints its parsed form. A missing argument
	 * or a parse error is printed as a stack trace.
	 */
	public static void main(String[] args)
	{
		SiteXMLBinder sxbBinder = new SiteXMLBinder();
		String sLine = "";

		try
		{
			System.out.println("\n\n*\n* XML\n*\n");

			BufferedReader brReader = new BufferedReader(new FileReader(args[0]));

			// sLine starts as "", so a blank line is printed first. The loop ends once readLine
			// returns null at the end of the file.
			while (null != sLine)
			{
				System.out.println(sLine);
				sLine = brReader.readLine();
			}

			System.out.println("\n\n*\n* Inner Representation\n*\n");

			sxbBinder.unmarshall(new FileReader(args[0]));
			System.out.println(sxbBinder.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		System.exit(0);
	}
}
