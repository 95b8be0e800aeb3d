package com.ibm.ccd.common.globalization;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.icu.util.Currency;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <code>CurrencyHelper</code> contains useful functions for dealing with
 * Currency related tasks.
 * 
 */
public class CurrencyHelper {
	
	   public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    /**
     * Keyed by locale.toString(); a ConcurrentHashMap, so concurrent first
     * calls may both build and store the same array.
     */
    private static final Map cacheCurrenciesMap = new ConcurrentHashMap();

    /**
     * Used only as a set of allowed codes; the stored value is always "".
     */
    private static final Map cacheCurrenciesCode = new HashMap();

    private static final String[] currencyCodes = { "AED", "AFN", "ALL", "AMD",
            "ARS", "AUD", "BGN", "BHD", "BND", "BOB", "BRL", "BWP", "BYR",
            "CAD", "CHF", "CLP", "CNY", "COP", "CRC", "CZK", "DJF", "DKK",
            "DOP", "DZD", "EEK", "EGP", "ERN", "ETB", "EUR", "FRF", "GBP",
            "GTQ", "HKD", "HNL", "HRK", "HUF", "IDR", "ILS", "INR", "IQD",
            "IRR", "ISK", "JOD", "JPY", "KES", "KRW", "KWD", "KZT", "LBP",
            "LTL", "LVL", "LYD", "MAD", "MKD", "MOP", "MTL", "MXN", "MYR",
            "NIO", "NOK", "NZD", "OMR", "PAB", "PEN", "PHP", "PLN", "PYG",
            "QAR", "ROL", "RUR", "SAR", "SDD", "SEK", "SGD", "SIT", "SKK",
            "SOS", "SVC", "SYP", "THB", "TND", "TRL", "TWD", "TZS", "UAH",
            "USD", "UYU", "VEB", "VND", "YER", "YUM", "ZAR", "ZWD" };

    /*
     * Cache the currency code by using HashMap.
     */
    static {
        // Fills the allowed-code set from currencyCodes; getCurrency rejects any code not listed.
        for (int i = 0; i < currencyCodes.length; i++) {
            String currencyCode = currencyCodes[i];
            cacheCurrenciesCode.put(currencyCode, "");
        }
    }

    /**
     * Create a new DropDown <code>SelectInputCtrl</code> for the list
     * of all currencies to be used.
     * 
     * @param ctx
     *                The application context
     * @param name
     *                The DropDown name
     * @param value
     *                The DropDown value (if any) to be pre-set
     * @return The DropDown element (SelectInputCtrl)
     */
    public static SelectInputCtrl newDropDown(AustinContext ctx, String name,
            String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,
                getStrValues(ctx.getLocaleContext().getLocale()),
                getDbNames());

        if (value != null) {
            ctrl.setValue(value);
        }

        return ctrl;

    }

    public static String getCurrencyStrValue(String currencyCode,
            AustinContext ctx) {
        Currency currency = getCurrency(currencyCode);
        Locale locale = ctx.getLocaleContext().getLocale();
        return currency
                .getCurrencyCode()
                + " "
                + currency.getSymbol(locale)
                + " ("
                + currency.getName(locale, Currency.LONG_NAME, new boolean[1])
                + ")";
    }

    /**
     * Returns an array of Strings to be used as the DropDown DbValues
     * (probably the DB values)
     * 
     * @return An array of Strings to be used as the DropDown Value, probably
     *         DB values.
     */
    public static String[] getDbNames() {
        // Returns the internal array itself, so a caller modifying it changes the list for every
        // user.
        return currencyCodes;
    }

    /**
     * Returns an array of Strings - the Humanize Strings to be displayed in the
     * DropDown to the user.
     * 
     * @param locale
     *                The user locale
     * @return String array - the Humanize Strings to be displayed in the
     *         DropDown to the user.
     */
    public static String[] getStrValues(Locale locale) {

        if (cacheCurrenciesMap.containsKey(locale.toString())) {
            // The cached array is shared across callers with the same locale and must not be
            // modified.
            return (String[]) cacheCurrenciesMap.get(locale.toString());
        }

        String[] descs = new String[currencyCodes.length];
        for (int i = 0; i < currencyCodes.length; i++) {
            Currency currency = getCurrency(currencyCodes[i]);
            // Each entry reads as "CODE symbol (long name)", matching getCurrencyStrValue, in the
            // same order as getDbNames so labels and values line up.
            descs[i] = currency.getCurrencyCode() + " "
                    + currency.getSymbol(locale) + " ("
                    + currency.getName(locale, Currency.LONG_NAME, new
                            boolean [1]) + ")";
        }
        cacheCurrenciesMap.put(locale.toString(), descs);
        return descs;
    }

    /**
     * Returns the currency symbol using the supplied currency code and user
     * locale.
     * 
     * @param currencyCode
     *                the specified currency code
     * @param userLocale
     *                the user locale E.g. AUD, en_US =A$ AUD, fr_FR=A$
     * @return the generated currency symbol
     */
    public static String getCurrencySymbol(String currencyCode,
            Locale userLocale) {

        // Null or empty codes give "" rather than reaching getCurrency, which would throw.
        if (currencyCode == null || "".equals(currencyCode)) {
            return "";
        }
        Currency currency = getCurrency(currencyCode);
        return currency.getSymbol(userLocale);
    }

    private static Currency getCurrency(String currencyCode) {

        // Codes outside the fixed list throw, even when ICU knows the currency.
        if (!cacheCurrenciesCode.containsKey(currencyCode)) {
            throw new IllegalArgumentException(
                    "Invalid currency code [" + currencyCode + "]");
        }

        Currency currency = Currency.getInstance(currencyCode);

        if (currency == null) {
            throw new IllegalArgumentException(
                    "Can't get the curreny instance using currency code ["
                            + currencyCode + "]");
        }
        return currency;
    }

    /**
     * Returns a short currency code and currency symbol based on the supplied
     * currency code and user locale.
     * 
     * @param currencyCode
     *                the specified currency code
     * @param userLocale
     *                the user locale. E.g. AUD, en_US =A$ AUD, fr_FR=A$
     * @return the short format currency description
     */
    public static String getCurrencyShortDesc(String currencyCode,
            Locale userLocale) {

        if (currencyCode == null || "".equals(currencyCode)) {
            return "";
        }
        Currency currency = getCurrency(currencyCode);
        // Escaped for HTML because some symbols may contain markup-sensitive characters.
        return StringUtils.escapeForHTML(currency.getCurrencyCode() + " "
                + currency.getSymbol(userLocale), false);
    }

    /**
     * Returns the long description for the selected currency based on the
     * supplied currency code and user locale.
     * 
     * @param currencyCode
     *                the specified currency code
     * @param userLocale
     *                the user locale. E.g. AUD, en_US = Australian dollar
     * @return the long currency description
     */
    public static String getCurrencyLongDesc(String currencyCode,
            Locale userLocale) {

        if (currencyCode == null || "".equals(currencyCode)) {
            return "";
        }
        Currency currency = getCurrency(currencyCode);
        return currency.getName(userLocale, Currency.LONG_NAME, new boolean[1]);
    }

    /**
     * Formats a numeric value to a localized string by prefixing it with a
     * currency symbol, using the supplied numeric value, currency
     * code and precision.
     * 
     * @param currencyValue
     *                - the currency value to be formatted.
     * @param currencyCode
     *                - the currency code used to determine which currency
     *                symbol to prefix
     * @param precision
     *                - the number of decimal places
     * @param userLocale
     *                - the user locale
     * @return the formatted currency string
     */
    public static String formatCurrency(Number currencyValue,
            String currencyCode, int precision, Locale userLocale) {

        return getCurrencyShortDesc(currencyCode, userLocale)
                + " "
                + NumberGlobalizationHelper.formatNumberToLocalizedString(
                        currencyValue, precision, userLocale);
    }

    /**
     * Formats the given String value (eg. AUD_2345.45) into localized currency
     * string. In addition, it properly handles when the currency symbol is not
     * specified (eg. _2345.45) using only the localized number format and
     * conformed decimal positions.
     * 
     * @param value
     *                - the String value to be parsed and converted
     * @param precision
     *                - the number of decimal places
     * @param userLocale
     *                - the user Locale
     * @return the localized currency string
     */
    public static String formatCurrencyForWidget(String value, int precision,
            Locale userLocale) {

        if (value == null || value.equals("")) {
            return "";
        }

        // Only the first underscore splits code from number, e.g. "AUD_2345.45" gives code AUD and
        // value 2345.45; "_2345.45" formats the number alone.
        if (value.indexOf("_") != -1) {

            String numValue = value.substring(value.indexOf("_") + 1);
            String currencyCode = value.substring(0, value.indexOf("_"));

            final boolean isNotEmptyValue = (numValue != null && !""
                    .equals(numValue));
            final boolean isNotEmptyCode = (currencyCode != null && !""
                    .equals(currencyCode));
            final boolean isEmptyCode = !isNotEmptyCode;

            if (isNotEmptyValue && isNotEmptyCode) {
                // not replicate the logic to handle negative value,
                // let NumberFormat handle it.
                return (CurrencyHelper.formatCurrency(new Double(numValue),
                        currencyCode, precision, userLocale));
            }
            else if (isEmptyCode && isNotEmptyValue) {
                return (NumberGlobalizationHelper
                        .formatNumberToLocalizedString(new Double(numValue),
                                precision, userLocale));
            }

            // Reached when the numeric part is empty, e.g. "AUD_" or "_".
            return "";
        }

        return (NumberGlobalizationHelper.formatNumberToLocalizedString(
                new Double(value), precision, userLocale));
    }
}
