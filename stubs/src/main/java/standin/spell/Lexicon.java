/*
 * Part of the stand-in for the spell engine that the spell-check plugin (WinterTreePlugin) loads
 * by the class and member names of plugins/wintertree/plugin.xml (see SpellingSession): what every
 * lexicon of a spelling session answers. An entry of a lexicon is a word with an action.
 */
package standin.spell;

import java.util.Collection;

public interface Lexicon
{
    /** the language of a lexicon that serves every language */
    int ANY_LANGUAGE = 0;

    /** the word is spelt right */
    int IGNORE_ACTION = 'i';
    /** the word is always changed to the entry's other word */
    int AUTO_CHANGE_ACTION = 'a';
    /** the word is likely meant as the entry's other word */
    int CONDITIONAL_CHANGE_ACTION = 'c';

    int getLanguage();

    /**
     * @return the action of the entry for word (its other word appended to other), or 0 if the
     * lexicon has no entry for it; a word of the text matches an entry in lower case whatever its
     * own capitals, and an entry with capitals only as written
     */
    int find(String word, StringBuffer other);

    /** @return the words of the entries, as written, among them those at most maxDistance slips from word */
    Collection<String> getWords(String word, int maxDistance);
}
