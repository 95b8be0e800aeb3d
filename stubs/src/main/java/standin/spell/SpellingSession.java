/*
 * Stand-in for the vendor's spell engine, which the spell-check plugin (WinterTreePlugin) loads by
 * the class and member names of $CCD_ETC_DIR/default/plugins/wintertree/plugin.xml and which no
 * registry serves. It holds just the members the plugin calls: a session checks the words of a
 * WordParser one at a time against its lexicons (a TempLexicon for the words a user ignores or
 * changes, the user's TextLexicon, the language's main CompressedLexicon, which hands on to a
 * morfologik dictionary) and suggests the lexicons' words closest to a misspelt one. A session
 * made from properties opens the lexicons named by its Lexicon1, Lexicon2, ... values
 * ("path[,language]", ${name} standing for a system property; a .tlx path is a TextLexicon, any
 * other the class-path dictionary of a CompressedLexicon). The licence key given
 * to setLicenseKey is kept for the sessions; this stand-in is no licensed product and checks none.
 */
package standin.spell;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpellingSession
{
    /** results of check: the current word is spelt right, or what is wrong with it */
    public static final int OK_RSLT = 0;
    public static final int MISSPELLED_WORD_RSLT = 0x1;
    public static final int CAPITALIZATION_RSLT = 0x2;
    public static final int CONDITIONALLY_CHANGE_WORD_RSLT = 0x4;
    public static final int DOUBLED_WORD_RSLT = 0x8;
    public static final int AUTO_CHANGE_WORD_RSLT = 0x10;
    public static final int END_OF_TEXT_RSLT = 0x80;

    /** options, all on unless the properties set them "false" */
    public static final int IGNORE_ALL_CAPS_WORD_OPT = 0x1;
    public static final int IGNORE_MIXED_DIGITS_OPT = 0x2;
    public static final int REPORT_DOUBLED_WORD_OPT = 0x4;

    private static int s_licenseKey;

    private final Properties m_properties = new Properties();
    private Lexicon[] m_lexicons = new Lexicon[0];
    private int m_options = IGNORE_ALL_CAPS_WORD_OPT | IGNORE_MIXED_DIGITS_OPT | REPORT_DOUBLED_WORD_OPT;

    public static void setLicenseKey(int key)
    {
        s_licenseKey = key;
    }

    /** @return word without the apostrophes around it, the form in which it is put in a lexicon */
    public static String trimWord(String word)
    {
        return word.replaceAll("^'+|'+$", "");
    }

    public SpellingSession()
    {
    }

    public SpellingSession(Properties properties) throws IOException
    {
        Pattern var = Pattern.compile("\\$\\{([^}]*)\\}");
        for (String name : properties.stringPropertyNames())
        {
            Matcher m = var.matcher(properties.getProperty(name));
            StringBuffer value = new StringBuffer();
            while (m.find())
                m.appendReplacement(value, Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
            m.appendTail(value);
            m_properties.setProperty(name, value.toString());
        }
        String[] optionNames = { "IGNORE_ALL_CAPS_WORD_OPT", "IGNORE_MIXED_DIGITS_OPT", "REPORT_DOUBLED_WORD_OPT" };
        for (int i = 0; i < optionNames.length; i++)
            if ("false".equals(m_properties.getProperty(optionNames[i])))
                m_options &= ~(1 << i);
        Map<Integer, String> paths = new TreeMap<Integer, String>();
        for (String name : m_properties.stringPropertyNames())
            if (name.matches("Lexicon\\d+"))
                paths.put(Integer.valueOf(name.substring(7)), m_properties.getProperty(name));
        List<Lexicon> lexicons = new ArrayList<Lexicon>();
        for (String value : paths.values())
        {
            String[] parts = value.split(",");
            lexicons.add(parts[0].endsWith(".tlx") ? (Lexicon) new TextLexicon(parts[0])
                : new CompressedLexicon(parts[0], parts.length > 1 ? Integer.parseInt(parts[1].trim()) : Lexicon.ANY_LANGUAGE));
        }
        m_lexicons = lexicons.toArray(new Lexicon[lexicons.size()]);
    }

    public Properties getProperties()
    {
        return m_properties;
    }

    public Lexicon[] getLexicons()
    {
        return m_lexicons;
    }

    public void setLexicons(Lexicon[] lexicons)
    {
        m_lexicons = lexicons;
    }

    public boolean getOption(int option)
    {
        return (m_options & option) != 0;
    }

    /**
     * Checks the parser's current word. AUTO_CHANGE_WORD_RSLT and CONDITIONALLY_CHANGE_WORD_RSLT
     * put the word to use in otherWord.
     */
    public int check(WordParser parser, StringBuffer otherWord)
    {
        otherWord.setLength(0);
        String word = parser.getWord();
        if (word == null)
            return END_OF_TEXT_RSLT;
        if (getOption(REPORT_DOUBLED_WORD_OPT) && word.equalsIgnoreCase(parser.getPreviousWord()))
            return DOUBLED_WORD_RSLT;
        if ((getOption(IGNORE_ALL_CAPS_WORD_OPT) && word.length() > 1 && word.equals(word.toUpperCase()))
            || (getOption(IGNORE_MIXED_DIGITS_OPT) && word.matches(".*\\d.*")))
            return OK_RSLT;
        String capitalized = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
        boolean capitalizedFound = false;
        for (int i = 0; i < m_lexicons.length; i++)
        {
            if (m_lexicons[i] == null)
                continue;
            int action = m_lexicons[i].find(word, otherWord);
            if (action == Lexicon.AUTO_CHANGE_ACTION)
                return AUTO_CHANGE_WORD_RSLT;
            if (action == Lexicon.CONDITIONAL_CHANGE_ACTION)
                return CONDITIONALLY_CHANGE_WORD_RSLT;
            if (action == Lexicon.IGNORE_ACTION)
                return OK_RSLT;
            capitalizedFound |= !capitalized.equals(word) && m_lexicons[i].find(capitalized, new StringBuffer()) != 0;
        }
        return capitalizedFound ? MISSPELLED_WORD_RSLT | CAPITALIZATION_RSLT : MISSPELLED_WORD_RSLT;
    }

    /**
     * Puts into suggestions the lexicons' words closest to word by comparator. The depth, 0 to
     * 100, says how far to look: words at most 1 + depth / 50 slips away.
     */
    public void suggest(String word, int depth, Comparator comparator, SuggestionSet suggestions)
    {
        int maxDistance = 1 + depth / 50;
        for (int i = 0; i < m_lexicons.length; i++)
        {
            if (m_lexicons[i] == null)
                continue;
            for (String candidate : m_lexicons[i].getWords(word, maxDistance))
            {
                int distance = comparator.compare(word, candidate);
                if (distance <= maxDistance)
                    suggestions.add(candidate, distance);
            }
        }
    }
}
