/*
 * Part of the stand-in for the spell engine that the spell-check plugin loads (see
 * SpellingSession): a text read word by word, whose current word can be changed.
 */
package standin.spell;

public interface WordParser
{
    /** @return the current word, or null past the last word */
    String getWord();

    /** @return the word before the current one, or null */
    String getPreviousWord();

    void nextWord();

    void replaceWord(String word);

    void deleteWord();

    /** @return how many words were passed */
    int getNumWordsChecked();

    /** @return where in the text the current word starts */
    int getCursor();
}
