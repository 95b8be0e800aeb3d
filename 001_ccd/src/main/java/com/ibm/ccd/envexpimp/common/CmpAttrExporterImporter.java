/*
 * Exports and imports company attributes, which are the company's locales and currency codes.
 * Export writes one XML entity per locale and per currency using the inherited entity writers.
 * Import reads the entity nodes, sorts them by their type attribute into two comma-delimited
 * lists, and saves both lists. Both `_import` and `_export` first set the shared `expimpLogger`
 * field, which the private helpers then use. `abortXML` starts each export as true and is cleared
 * only when an entity is written successfully.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CmpAttrExporterImporter extends AbstractExporterImporter {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68."
			+ " Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights"
			+ " - Use, duplication or disclosure restricted by"
			+ " GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static Logger logger = Logger
			.getLogger(CmpAttrExporterImporter.class.getName());

	private static final String XML_CMPATTRS = "CompanyAttributes";

	/**
	 * This element name is used both to find nodes on import and as the tag for each exported
	 * entity, locale or currency alike.
	 */
	private static final String XML_CMPATTR = ExportTypeEnum.COMPANYATTR_ENUM.db;

	private final static String XML_VALUE = "Value";

	private final static String XML_LANGUAGE = "Language";

	private final static String XML_COUNTRY = "Country";
	
	private final static String XML_CODE = "Code";
	
	private final static String XML_SYMBOL = "Symbol";
	
	private final static String XML_CURRENCY = "Currency";

	/**
	 * Assigned at the start of each import or export run. `writeCurrencyToXML` and
	 * `buildCmpAttrFromXML` read it, so they depend on one of those entry points having run first.
	 */
	private ExportImportLogger expimpLogger;
	
	public CmpAttrExporterImporter() {

	}

	protected String getExportImportType() {
		return XML_CMPATTRS;
	}

	protected String getEntityType() {
		return XML_CMPATTR;
	}

	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {
		expimpLogger = impLogger;
		// Locale and currency entities share this tag, so all of them arrive here together and are
		// told apart later by their type attribute.
		AustinNode[] aan = anRoot.getNodes(XML_CMPATTR);
		buildCmpAttrFromXML(ctx, aan);
	}

	protected void _export(AustinContext ctx, Writer writer, Collection colNames, ExportImportLogger expLogger) throws AustinException {
		expimpLogger = expLogger;
		
		// A "*" entry selects every locale and currency. Otherwise an entity is exported only if
		// its name appears in `colNames`.
		boolean bExportAll = ObjNameAndActionMode.contains(colNames, "*");
		String sActionMode = null;

		if (bExportAll) {
			sActionMode = ObjNameAndActionMode.getActionModeForObjectName(
					colNames, "*");
		}

		Set locales = ctx.getCompanyLocales();
		String[] currenciesCode = LocaleUtils.getCompanyDbCurrencies(ctx);
		
		Locale[] alSortedLocales = LocaleUtils
				.convertLocaleSetToSortedArray(locales, ctx);
		
		// A null currency array becomes empty, so the emptiness check and the currency loop below
		// can read its length.
		if(currenciesCode == null) {
			currenciesCode = new String[0];
		}

		// This is the progress total. With "*", 3 locales and 2 currencies give 5. Otherwise it is
		// the number of requested names, which can include names that match nothing.
		int nTotalCount = bExportAll ? alSortedLocales.length
				+ currenciesCode.length : colNames.size();
		
		// The loggin count starting from 1
		int nCurrCount = 1;

		ArrayList alValidObjs = new ArrayList();
		String sCmpAttrName = null;

		List alValidCurrencies = new ArrayList();
		
		// If nothing is written, including on the early return below, this stays true.
		abortXML = true;

		if (alSortedLocales.length == 0 && currenciesCode.length == 0) {
			expimpLogger.logInfo(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_INFO_NO_COMPANY_ATTRIBUTES_DEFINED));
			return;
		}
		// Each locale is named language_country, for example en_US. Requested names are matched
		// against this form, and it is written as the Value.
		for (int i = 0; i < alSortedLocales.length; i++) {
			sCmpAttrName = new StringBuffer().append(
					alSortedLocales[i].getLanguage()).append("_").append(
					alSortedLocales[i].getCountry()).toString();

			// need to handle only asked user ..
			if (!bExportAll) {
				// Matched names are recorded here so that the check after both loops can report
				// requested names that matched neither a locale nor a currency.
				if (!ObjNameAndActionMode.contains(colNames, sCmpAttrName)) {
					continue;
				} else {
					alValidObjs.add(sCmpAttrName);
					sActionMode = ObjNameAndActionMode
							.getActionModeForObjectName(colNames,
									sCmpAttrName);
				}
			}

			ctx.getPerfLog().beginIteration(
					"CompanyAttribute Export: [" + sCmpAttrName + "]");

			// The progress counter advances only on success, so failed entities are logged as
			// errors without using up a position.
			if (writeCmpAttrToXML(ctx, writer, alSortedLocales[i])) {
				expimpLogger.logMessage(ctx, ctx.getMessage(
						ResourceList.ENVEXPIMP_INFO_EXPORTED,
						new Object[] { sCmpAttrName }), nCurrCount++,
						nTotalCount);
				abortXML = false;
			} else {
				expimpLogger.logError(ctx, ctx.getMessage(
						ResourceList.ENVEXPIMP_ERROR_EXPORTING_COMPANY_ATTRIBUTE,
						new Object[] { sCmpAttrName }));
			}

			ctx.getPerfLog().endIteration(
					"CompanyAttribute Export: [" + sCmpAttrName + "]");
		}
		// Currencies are matched by their raw code, in the same name space as the locale names,
		// and they share the same progress counter.
		for (int i = 0; i < currenciesCode.length; i++) {
			String currencyCode = currenciesCode[i];
			
			if (!bExportAll) {
				if (!ObjNameAndActionMode.contains(colNames, currencyCode)) {
					continue;
				} else {
					alValidCurrencies.add(currencyCode);
					sActionMode = ObjNameAndActionMode
							.getActionModeForObjectName(colNames,
									currencyCode);
				}
			}
			
			ctx.getPerfLog().beginIteration(
					"CompanyAttribute Export: [" + currencyCode + "]");
			
			if (writeCurrencyToXML(ctx, writer, currencyCode)) {
				expimpLogger.logMessage(ctx, ctx.getMessage(
						ResourceList.ENVEXPIMP_INFO_EXPORTED,
						new Object[] { currencyCode }), nCurrCount++,
						nTotalCount);
				abortXML = false;
			} else {
				expimpLogger.logError(ctx, ctx.getMessage(
						ResourceList.ENVEXPIMP_ERROR_EXPORTING_CURRENCY_CODE_FOR_COMPANY_ATTRIBUTE,
						new Object[] { currencyCode }));
			}
			
			ctx.getPerfLog().endIteration(
					"CompanyAttribute Export: [" + currencyCode + "]");
		}
		
		// This check runs only in selective mode. Every requested name found in neither valid list
		// is logged as an invalid company attribute.
		if (!bExportAll) {
			Iterator it = colNames.iterator();
			while (it.hasNext()) {
				sCmpAttrName = (String) ((ObjNameAndActionMode) it.next()).getObjName();
				if (!alValidObjs.contains(sCmpAttrName) && 
						!alValidCurrencies.contains(sCmpAttrName)) {
					expimpLogger.logError(ctx, ctx.getMessage(
							ResourceList.ENVEXPIMP_ERROR_INVALID_COMPANY_ATTRIBUTE_NAME,
							new Object[] { sCmpAttrName }));
				}
			}
		}
	}

	/**
	 * Writes the Value, Language and Country attributes. The language and country are display
	 * names localized to the context's locale. Any exception, including one from the writer, is
	 * turned into a false return instead of being thrown.
	 */
	private boolean writeCmpAttrToXML(AustinContext ctx, Writer writer,  
			Locale alSortedLocales) {
		boolean bSuccess = false;
		try {
			String sCmpAttrValue = new StringBuffer().append(
					alSortedLocales.getLanguage()).append("_").append(
					alSortedLocales.getCountry()).toString();
			String sCmpAttrLanguage = alSortedLocales
					.getDisplayLanguage(ctx.getLocaleContext().getLocale());
			String sCmpAttrCountry = alSortedLocales.getDisplayCountry(ctx
					.getLocaleContext().getLocale());

			writeEntityHeader(writer);
			writeEntityAttribute(writer, XML_VALUE, sCmpAttrValue);
			writeEntityAttribute(writer, XML_LANGUAGE, sCmpAttrLanguage);
			writeEntityAttribute(writer, XML_COUNTRY, sCmpAttrCountry);
			writeEntityFooter(writer);
			bSuccess = true;
		} catch (Exception e) {
			bSuccess = false;
		}
		return bSuccess;
	}
	
	/**
	 * Returns false only if an exception occurs. A missing symbol is logged, but the entity is
	 * still written with that symbol and the method still reports success.
	 */
	private boolean writeCurrencyToXML(AustinContext ctx, Writer writer, String currencyCode) {
		boolean bSuccess = false;
		try {
			String currencySymbol = CurrencyHelper.getCurrencySymbol(currencyCode, ctx.getLocaleContext().getLocale());
			
			if (currencySymbol == null) {
				expimpLogger.logError(ctx, ctx.getMessage(
						ResourceList.ENVEXPIMP_ERROR_CANNOT_FIND_CURRENCY_SYMBOL_FOR_COMPANY_ATTRIBUTE,
						new Object[] { currencyCode }));
			} else {
				currencySymbol = currencySymbol.trim();
			}
			
			// The opening tag is written by hand so that it carries type="Currency". Import relies
			// on this attribute to separate currencies from locales.
			writer.write("<" + getEntityType() + " type=\"" + XML_CURRENCY + "\">\n");
			writeEntityAttribute(writer, XML_CODE, currencyCode);
			writeEntityAttribute(writer, XML_SYMBOL, currencySymbol);
			writeEntityFooter(writer);
			bSuccess = true;
		} catch (Exception e) {
			bSuccess = false;
		}
		return bSuccess;
	}

	// Collects imported locales and currencies and saves them in one transaction
	private void buildCmpAttrFromXML(AustinContext ctx, AustinNode[] an) {
		// The transaction begins before any node is read. Commit happens only when at least one
		// list has values. Any exception rolls back and logs one error, and `cleanUp` runs on
		// every path.
		ctx.getDBContext().useTransaction();

		try {
			String sCmpAttrValue = null;
			// Each buffer starts with "," and every value adds a trailing ",". For example, en_US
			// and fr_FR give ",en_US,fr_FR,". A buffer still equal to "," means no value of that
			// kind was found.
			StringBuffer sbLocaleBuffer = new StringBuffer(",");
			StringBuffer sbCurrencyBuffer = new StringBuffer(",");
			int nCurrCount = 1;

			String type;
			ctx.getPerfLog().beginIteration(
					"CompanyAttribute Import: ALL ");
			if (an != null && an.length != 0) {
				int i;
				for (i = 0; i < an.length; i++) {
					// Any node whose type is not exactly Currency, including one with no type
					// attribute, is treated as a locale and read from Value.
					type = an[i].getValue("@type", false);
					if (XML_CURRENCY.equals(type)) {
						sCmpAttrValue = an[i].getValue(XML_CODE);
						sbCurrencyBuffer.append(new StringBuffer().append(
								sCmpAttrValue).append(",").toString());
					} else {
						sCmpAttrValue = an[i].getValue(XML_VALUE);
						sbLocaleBuffer.append(new StringBuffer().append(
								sCmpAttrValue).append(",").toString());
					}
					
					// Progress is counted over all nodes of both kinds against `an.length`. It is
					// logged before anything is saved, so a later rollback can follow "imported"
					// messages.
					expimpLogger.logMessage(ctx, ctx.getMessage(
		 					ResourceList.ENVEXPIMP_INFO_IMPORTED,
		 					new Object[] { sCmpAttrValue }), nCurrCount++,
		 					an.length);
				}
				boolean commit = false; 
				if (!sbLocaleBuffer.toString().equals(","))	{
					LocaleUtils.saveCompanyLocales(ctx, sbLocaleBuffer.toString());
					commit = true;
				}
				if (!sbCurrencyBuffer.toString().equals(",")) {
					LocaleUtils.saveCompanyCurrency(ctx, sbCurrencyBuffer.toString());
					commit = true;
				}
				if(commit) {
					ctx.getDBContext().commit();
				}
			}
			ctx.getPerfLog().endIteration(
						"CompanyAttribute Import: ALL ");
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			expimpLogger.logError(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_COMPANY_ATTRIBUTES));
			return;
		}finally{
			ctx.getDBContext().cleanUp();
		}
	}

	/**
	 * Reports no dependents by returning null instead of an empty list.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType,
			Object sACGName) {
		return null;
	}

	public List getDependentsForImport(AustinContext ctx, String sType,
			String sName, Object sPath) throws IOException {
		return null;
	}
}
