/*
 * Exposes one underlying entry (m_entry) through the public PIM API: attribute reads by path,
 * occurrence counts, display name, primary key and the specs that define its attributes.
 * Path-based reads first go through validatePathArgument, which resolves the path to an EntryNode
 * via getEntryNode and rejects bad paths with IllegalArgumentException. Raw values read for
 * relationship and lookup-table attributes are then rewritten in place by checkValuesFromGet,
 * which looks up each stored id through getItemDetails. Every method reports entry, return and
 * failure to the tracing aspects when tracing is enabled. Checked AustinException failures from
 * the entry are wrapped in PIMInternalException carrying a localized message.
 */
package com.ibm.ccd.api.object;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.manager.SpecManagerImpl;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPIExceptionTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPINonSensitiveTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPITracing;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.managers.CatalogManager;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Subclasses share the delegation to the wrapped entry and the path checks; the protected helpers
 * let them pass a category location where this class passes null.
 */
public abstract class AbstractEntryImpl extends PIMObject
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Assigned once in the constructor; every accessor reads or resolves through it, so it must
     * not be null after construction.
     */
    private IEntry m_entry;

    /**
     * Static join-point descriptions, one per traced constructor or method below, built once in
     * the static initializer and passed to the tracing aspects on each call.
     */
    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_2;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_3;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_4;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_5;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_6;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_7;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_8;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_9;

    private static final /* synthetic */ JoinPoint.StaticPart ajc$tjp_10;

	/**
	 * Builds all eleven join-point static parts for this class; any failure here, such as a class
	 * lookup error, escapes class initialization unchanged through rethrow.
	 */
	static
	{
		try
		{
			Factory factory = new Factory("AbstractEntryImpl.java", Class.forName("com.ibm.ccd.api.object.AbstractEntryImpl"));
			ajc$tjp_0 = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1--com.ibm.ccd.api.object.AbstractEntryImpl-com.ibm.ccd.api.context.DefaultContextImpl:com.ibm.ccd.element.interfaces.IEntry:-context:baseEntry:--"), 59);
			ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1-getAttribute-com.ibm.ccd.api.object.AbstractEntryImpl-java.lang.String:-path:-com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-java.lang.Object-"), 69);
			ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("4-validatePathArgument-com.ibm.ccd.api.object.AbstractEntryImpl-com.ibm.pim.interfaces.category.Category:java.lang.String:boolean:boolean:-location:path:multiDirInvalid:groupingInvalid:--com.ibm.ccd.serialized.common.EntryNode-"), 323);
			ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1-getAttributeOccurrenceCount-com.ibm.ccd.api.object.AbstractEntryImpl-java.lang.String:-path:-com.ibm.pim.exceptions.PIMInternalException:-int-"), 101);
			ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1-getDisplayName-com.ibm.ccd.api.object.AbstractEntryImpl---com.ibm.pim.exceptions.PIMInternalException:-java.lang.String-"), 121);
			ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1-getPrimaryKey-com.ibm.ccd.api.object.AbstractEntryImpl---com.ibm.pim.exceptions.PIMInternalException:-java.lang.String-"), 138);
			ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1-getSpecs-com.ibm.ccd.api.object.AbstractEntryImpl---com.ibm.pim.exceptions.PIMInternalException:-com.ibm.pim.interfaces.collection.PIMCollection-"), 155);
			ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("4-getAttributeOccurrenceCount-com.ibm.ccd.api.object.AbstractEntryImpl-com.ibm.ccd.serialized.common.EntryNode:-en:-com.ibm.ccd.common.error.AustinException:-int-"), 191);
			ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("4-getEntryNode-com.ibm.ccd.api.object.AbstractEntryImpl-com.ibm.pim.interfaces.category.Category:java.lang.String:-location:path:--com.ibm.ccd.serialized.common.EntryNode-"), 213);
			ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("2-getItemDetails-com.ibm.ccd.api.object.AbstractEntryImpl-int:-itemId:--[[Ljava.lang.String;-"), 240);
			ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("4-checkValuesFromGet-com.ibm.ccd.api.object.AbstractEntryImpl-com.ibm.ccd.serialized.common.EntryNode:java.util.List:-entryNode:lValues:-com.ibm.ccd.common.error.AustinException:com.ibm.pim.exceptions.PIMAuthorizationException:-java.util.List-"), 252);
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Calls baseEntry.getId() before anything else, so a null baseEntry fails in the super call
	 * before tracing starts.
	 */
	public AbstractEntryImpl(DefaultContextImpl context, IEntry baseEntry)
    {
		super(context, baseEntry.getId());
		// Local copies of the arguments are what the before-advice join point records; the body
		// itself uses the original parameters.
		DefaultContextImpl contextCopy = context;
		IEntry entryCopy = baseEntry;
		try
		{
			// The same guard appears throughout: advice runs only when WPCAPITracing.ajc$if_0() is
			// true, so with tracing off each method runs just its body.
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_0, this, this, contextCopy,entryCopy));
			// The inner catch always passes the exception to the exception-tracing aspect and
			// rethrows it; the outer catch then logs it again as an after-throwing event if
			// tracing is on.
			try {m_entry = baseEntry;} catch (Exception e) {WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);throw e;}
			// A constructor has no result, so null is reported as the returned value.
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(null,ajc$tjp_0);
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_0);throw e;}
	}

	/**
	 * Returns null when the entry holds no value list, the single element when the list has
	 * exactly one value, and otherwise the whole list; for example [7] yields 7, while [] or [7,
	 * 8] yield the list itself.
	 */
	public Object getAttribute(String path)
        throws PIMInternalException, PIMAuthorizationException
    {
    	String pathCopy = path;
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_1, this, this ,pathCopy));
			Object value;
			try
			{try
			{
				// Grouping attributes are rejected here but multi-occurrence ones are allowed; the
				// returned node supplies the attribute type that checkValuesFromGet needs.
				EntryNode en = validatePathArgument(null, path, false, true);

				List lValues = m_entry.getAttributeValuesUsingPath(path);
				if(lValues == null)
					value = null;
				else
				{
					// The return value is ignored because checkValuesFromGet rewrites lValues in
					// place, replacing ids with items or primary keys before the size check below.
					checkValuesFromGet(en, lValues);

					if(lValues.size() == 1)
					{
						value = lValues.get(0);
					} else
					{
						value = lValues;
					}
				}
			}
			catch(AustinException ae)
			{
				// The original AustinException is kept as the cause, while the caller sees only
				// the generic localized internal-error message.
				throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
			}
			catch (Exception e) {WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);throw e;}
			// Final copy of the result handed to the after-returning advice, which logs it before
			// it is returned.
			final Object valueCopy=value;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(valueCopy,ajc$tjp_1);
			return value;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_1);throw e;}
    }

    /**
     * Unlike getAttribute, this accepts grouping and multi-occurrence paths, since the count is
     * taken from the resolved node rather than from values.
     */
    public int getAttributeOccurrenceCount(String path)
        throws PIMInternalException
    {
    	String pathCopy = path;
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_3, this, this ,pathCopy));
			int attributeOccurrenceCount;
			try
			{try
			{
				EntryNode en = validatePathArgument(null, path, false, false);
				// Delegates to the protected overload, which counts children for multi-occurrence
				// nodes.
				attributeOccurrenceCount = getAttributeOccurrenceCount(en);
			}
			catch(AustinException ae)
			{
				throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
			}
			catch (Exception e) {WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);throw e;}
			final int count=attributeOccurrenceCount;
			// The primitive count is boxed with Conversions.intObject because the advice takes an
			// Object result.
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(Conversions.intObject(count),ajc$tjp_3);
			return attributeOccurrenceCount;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_3);throw e;}
    }

    /**
     * Returns the entry's display value for the locale; any AustinException becomes a
     * PIMInternalException.
     */
    public String getDisplayName() throws PIMInternalException
    {
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_4, this,this));
			String displayValueForLocale;
			try
			{try
			{
				displayValueForLocale = m_entry.getDisplayValueForLocale();
			}
			catch(AustinException ae)
			{
				throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
			}
			catch (Exception e) {WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);throw e;}
			final String displayValueCopy=displayValueForLocale;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(displayValueCopy,ajc$tjp_4);
			return displayValueForLocale;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_4);throw e;}
    }

    /**
     * Returns the entry's primary key as the entry itself reports it, with the same exception
     * wrapping as getDisplayName.
     */
    public String getPrimaryKey()
        throws PIMInternalException
    {
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_5, this,this));
			String primaryKey;
			try
			{try
			{
				primaryKey = m_entry.getPrimaryKey();
			}
			catch(AustinException ae)
			{
				throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
			}
			catch (Exception e) {WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);throw e;}
			final String primaryKeyCopy=primaryKey;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(primaryKeyCopy,ajc$tjp_5);
			return primaryKey;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_5);throw e;}
    }

    /**
     * Builds a collection of the specs whose attributes this entry holds, identified by spec id
     * and backed by the context's spec manager.
     */
    public PIMCollection getSpecs()
        throws PIMInternalException
    {
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_6, this,this));
			PIMCollectionImpl specs;
			try
			{try
			{
				// Only the ids are kept, so the collection looks the specs up again through the
				// spec manager; for example specs with ids 10 and 20 produce the array {10, 20}.
				List list = m_entry.getSpecsDefiningMyAttrs();
				int specIds[] = new int[list.size()];
				for(int i = 0; i < list.size(); i++)
				{
					ISpec spec = (ISpec)list.get(i);
					specIds[i] = spec.getId();
				}

				// The cast requires the context's spec manager to be a SpecManagerImpl; any other
				// implementation raises ClassCastException here.
				specs = new PIMCollectionImpl((SpecManagerImpl)getContext().getSpecManager(), specIds);
			}
			catch(AustinException ae)
			{
				throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
			}
			catch (Exception e) {WPCAPIExceptionTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);throw e;}
			final PIMCollectionImpl specsCopy=specs;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(specsCopy,ajc$tjp_6);
			return specs;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_6);throw e;}
    }

    /**
     * Counts the occurrences at a resolved node without checking the path, so callers must pass a
     * node from validatePathArgument or getEntryNode.
     */
    protected int getAttributeOccurrenceCount(EntryNode en)
        throws AustinException
    {
    	EntryNode node=en;
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_7, this, this ,node));
			int count;
			// A multi-occurrence node counts one per child, with a missing child array counting as
			// zero; for example three children give 3.
			if(en.isMultiDir())
			{
				EntryNode occs[] = en.getChildren();
				count = occs != null ? occs.length : 0;
			} else
			{
				// A single-occurrence node counts 1 if it holds a value and 0 if it is empty.
				count = en.hasValue() ? 1 : 0;
			}

			final int countCopy=count;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(Conversions.intObject(countCopy),ajc$tjp_7);
			return count;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_7);throw e;}
    }

    /**
     * Resolves a path to its node, either on the entry itself or, when a category is given, at
     * that category location of the entry.
     */
    protected EntryNode getEntryNode(Category location, String path)
    {
		Category locationCopy=location;
		String pathCopy=path;
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_8, this,this,locationCopy,pathCopy));
			EntryNode entryNode;
			// A non-null location must be a CategoryImpl, because its base category is unwrapped
			// by a cast; other Category implementations throw ClassCastException.
			if(location == null)
				entryNode = m_entry.getEntryNode(path);
			else
				entryNode = m_entry.getLocationEntryNode(((CategoryImpl)location).getBaseCategory(), path, true);

			final EntryNode node=entryNode;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(node,ajc$tjp_8);
			return entryNode;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_8);throw e;}
	}

    /**
     * Fetches the database rows for one item id using the caller's context and company id;
     * checkValuesFromGet reads column 0 as the primary key and column 2 as the catalog name from
     * the first row.
     */
    private String[][] getItemDetails(int itemId)
    {
    	final int itemIdCopy=itemId;
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_9, (Object)this, (Object)this, Conversions.intObject(itemIdCopy)));
			AustinContext ctx = getContext().getBaseContext();
			String[][] itmPrimKeyAndCtgName1;
			// The result is held in two variables only so that the after-returning advice can log
			// the same array that is returned.
			String details[][] = itmPrimKeyAndCtgName1 = QueryExec.getItmPrimKeyAndCtgName1(ctx, ctx.getCompanyId(), ctx.getCompanyId(), itemId, Const.MAX_VERSION, Const.MAX_VERSION);

			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(itmPrimKeyAndCtgName1,ajc$tjp_9);
			return details;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_9);throw e;}
	}

    /**
     * Rewrites raw values in place by attribute type and returns the same list; values of any
     * other type are left untouched.
     */
    protected List checkValuesFromGet(EntryNode entryNode, List lValues)
        throws AustinException, PIMAuthorizationException
    {
    	EntryNode nodeCopy=entryNode;
		List valuesCopy=lValues;
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_10, this,this,nodeCopy,valuesCopy));
			INode sn = entryNode.getNode();
			int i;
			Object rawValue;
			// Relationship values arrive as Integer item ids; each is replaced by the Item it
			// refers to, or by null when it cannot be resolved.
			if(sn.getBasicType().equals(BasicTypeEnum.RELATIONSHIP_ENUM))
			{
				// Replace each linked item id with the item it refers to
				for(i = 0; i < lValues.size(); i++)
				{
					rawValue = lValues.get(i);

					// Null slots stay null and are skipped, so the list keeps its size and order.
					if(rawValue == null)
						continue;
					int itemId = ((Integer)rawValue).intValue();
					String dbRes[][] = getItemDetails(itemId);
					// An id with no database row becomes null instead of raising an error.
					if(dbRes == null || dbRes.length == 0)
					{
						lValues.set(i, null);
						continue;
					}
					// For example an id whose first row is {"P1", x, "Books"} is resolved to the
					// item with primary key "P1" in the catalog named "Books".
					String sPk = dbRes[0][0];
					String sCataName = dbRes[0][2];
					CatalogManager cataMgr = getContext().getCatalogManager();
					Catalog cata = cataMgr.getCatalogByName(sCataName);
					// If no catalog has that name, the slot is set to null; otherwise it holds
					// whatever getItemByPrimaryKey returns.
					Item linkedItem = cata == null ? null : cata.getItemByPrimaryKey(sPk);
					lValues.set(i, linkedItem);
				}

			} else
			if(sn.getBasicType().equals(BasicTypeEnum.LOOKUP_TABLE_ENUM))
			{
				// Replace each lookup entry id with its primary key
				for(i = 0; i < lValues.size(); i++)
				{
					rawValue = lValues.get(i);
					if(rawValue == null)
						continue;

					// Lookup-table values are also Integer ids; the same detail query supplies the
					// primary key in column 0 of the first row.
					String dbRes[][] = getItemDetails(((Integer)rawValue).intValue());
					String sPk = dbRes[0][0];
					lValues.set(i, sPk);
				}

			}
			// Returns lValues itself rather than a new list, so callers that hold the argument
			// already see the changes.
			final List listCopy=lValues;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(listCopy,ajc$tjp_10);
			return lValues;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_10);throw e;}
    }

    /**
     * Checks run in a fixed order and each failure throws IllegalArgumentException with a
     * localized message naming the path; multiDirInvalid and groupingInvalid let callers choose
     * which node kinds to refuse.
     */
    protected EntryNode validatePathArgument(Category location, String path, boolean multiDirInvalid, boolean groupingInvalid)
    {
    	Category locationCopy=location;
		String pathCopy=path;
		boolean multiDirCopy=multiDirInvalid;
		boolean groupingCopy=groupingInvalid;
		try
		{
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,Factory.makeJP(ajc$tjp_2, this,this,
				new Object[] {locationCopy,pathCopy,Conversions.booleanObject(multiDirCopy),Conversions.booleanObject(groupingCopy)}));
			// A null path is rejected before any parsing, so StringUtils.getParentPath never sees
			// null.
			if(path == null)
				throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_CANNOT_BE_NULL));
			// When getParentPath yields an empty parent, the path is refused with the
			// spec-name-only message before any node lookup.
			String parent = StringUtils.getParentPath(path);
			if("".equals(parent))
				throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_CANNOT_BE_SPEC_NAME_ONLY, new Object[] {
					path
				}));
			EntryNode en = null;
			try{
				// Any AustinException from the lookup is reported as an invalid attribute part of
				// the path, and the original exception is dropped.
				en = getEntryNode(location, path);
			}
			catch(AustinException austinEx){
				throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_ATTRIBUTE_PART_INVALID, new Object[] {
					path
				}));
			}

			// A lookup that returns no node is reported as an invalid spec-name part, which
			// differs from the exception case above.
			if(en == null)
				throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_PATH_SPEC_NAME_PART_INVALID, new Object[] {
					path
				}));
			// Multi-occurrence nodes are refused only when the caller asks for it; getAttribute
			// and getAttributeOccurrenceCount in this class both pass false.
			if(multiDirInvalid && en.isMultiDir())
				throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_MULTIDIR_ATTRIBUTE_INVALID, new Object[] {
					path
				}));
			// Grouping attributes are refused only when requested, as getAttribute does, since a
			// grouping node itself holds no single value to return.
			if(groupingInvalid && en.getNode().getBasicType() == BasicTypeEnum.GROUPING_ENUM)
				throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_GROUPING_ATTRIBUTE_INVALID, new Object[] {
					path
				}));
			EntryNode node=en;
			if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(node,ajc$tjp_2);
			return node;
		}
		catch (Exception e) {if (WPCAPITracing.ajc$if_0())WPCAPINonSensitiveTracing.aspectOf().ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,ajc$tjp_2);throw e;}
    }

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast to the type parameter is erased at run time, so the throwable
		// propagates unchanged without being declared; the RuntimeException return type lets
		// callers write throw rethrow(t).
		throw (T) thrown;
	}
}
