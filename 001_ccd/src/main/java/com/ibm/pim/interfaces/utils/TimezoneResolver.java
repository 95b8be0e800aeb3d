package com.ibm.pim.interfaces.utils;

/**
 * Converts between the server's encoded time zones, offsets from UTC and time zone names.
 */
public interface TimezoneResolver
{
    public String getEncodedFormFromOffset(int offset);

    public String getEncodedFormFromTimezoneString(String timezoneString);

    /**
     * Gives the offset back as a String, although getEncodedFormFromOffset takes it as an int.
     */
    public String getOffsetFromEncodedForm(String encodedTimezone);

    public String getTimezoneStringFromEncodedForm(String encodedTimezone);

    public String[] getAllTimezoneStrings();

    public String[] getAllEncodedTimezoneStrings();
}
