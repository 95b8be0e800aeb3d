/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): a user's lexicon kept in a text file, one entry a line: the word, or the word,
 * a tab, the action character, a tab and the other word. Words added to it are kept when it is
 * saved.
 */
package standin.spell;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

public class TextLexicon extends TempLexicon
{
    public TextLexicon(String path) throws IOException
    {
        super(ANY_LANGUAGE);
        if (!new File(path).exists())
            return;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try
        {
            for (String line; (line = in.readLine()) != null;)
            {
                String[] parts = line.split("\t");
                if (parts[0].length() > 0)
                    addWord(parts[0], parts.length > 1 ? parts[1].charAt(0) : IGNORE_ACTION, parts.length > 2 ? parts[2] : "");
            }
        }
        finally
        {
            in.close();
        }
    }

    /** writes every entry to out, in the file's form, and closes it */
    public void save(OutputStream out) throws IOException
    {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        for (Map.Entry<String, Object[]> e : m_entries.entrySet())
        {
            int action = ((Integer) e.getValue()[0]).intValue();
            w.write(action == IGNORE_ACTION ? e.getKey() : e.getKey() + "\t" + (char) action + "\t" + e.getValue()[1]);
            w.write("\n");
        }
        w.close();
    }
}
