/*
 * Plain holder pairing a words_type string with a WordsDTO; the camera screen labels a word result
 * by the first element's getWords().getWord().
 */
package com.evmetra.scanning.entitys;

public class WordResult {

    private String words_type;
    private WordsDTO words;

    public String getWords_type() {
        return words_type;
    }

    public void setWords_type(String words_type) {
        this.words_type = words_type;
    }

    public WordsDTO getWords() {
        return words;
    }

    public void setWords(WordsDTO words) {
        this.words = words;
    }
}
