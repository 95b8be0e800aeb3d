/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): the words of a text held as a string, which toString() gives back with the
 * changes made. A word is a run of letters, digits and apostrophes that holds a letter; with
 * skipTags set, text between < and > is no word.
 */
package standin.spell;

public class StringWordParser implements WordParser
{
    private String m_text;
    private final boolean m_skipTags;
    private int m_start;
    private int m_end;
    private String m_previous;
    private int m_checked;

    public StringWordParser(String text, boolean skipTags)
    {
        m_text = text == null ? "" : text;
        m_skipTags = skipTags;
        find(0);
    }

    private static boolean isWordChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '\'';
    }

    /** moves to the first word at or after from */
    private void find(int from)
    {
        int i = from;
        while (i < m_text.length())
        {
            char c = m_text.charAt(i);
            if (m_skipTags && c == '<')
            {
                int close = m_text.indexOf('>', i);
                i = close < 0 ? m_text.length() : close + 1;
                continue;
            }
            if (!isWordChar(c))
            {
                i++;
                continue;
            }
            int end = i;
            boolean letter = false;
            while (end < m_text.length() && isWordChar(m_text.charAt(end)))
                letter |= Character.isLetter(m_text.charAt(end++));
            if (letter)
            {
                m_start = i;
                m_end = end;
                return;
            }
            i = end;
        }
        m_start = m_end = m_text.length();
    }

    public String getWord()
    {
        return m_start < m_end ? m_text.substring(m_start, m_end) : null;
    }

    public String getPreviousWord()
    {
        return m_previous;
    }

    public void nextWord()
    {
        if (m_start == m_end)
            return;
        m_previous = getWord();
        m_checked++;
        find(m_end);
    }

    public void replaceWord(String word)
    {
        m_text = m_text.substring(0, m_start) + word + m_text.substring(m_end);
        m_end = m_start + word.length();
    }

    public void deleteWord()
    {
        int end = m_end;
        while (end < m_text.length() && m_text.charAt(end) == ' ')
            end++;
        m_text = m_text.substring(0, m_start) + m_text.substring(end);
        find(m_start);
    }

    public int getNumWordsChecked()
    {
        return m_checked;
    }

    public int getCursor()
    {
        return m_start;
    }

    public String toString()
    {
        return m_text;
    }
}
