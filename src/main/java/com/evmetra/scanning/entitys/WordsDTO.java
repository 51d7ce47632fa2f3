/*
 * Holds the word text nested under words in office document results.
 */
package com.evmetra.scanning.entitys;

public class WordsDTO {

    private String word;

    public String getWord() {
        return word;
    }
}
