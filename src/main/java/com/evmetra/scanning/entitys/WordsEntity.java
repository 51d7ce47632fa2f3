/*
 * Holds the words text of one line in general text results.
 */
package com.evmetra.scanning.entitys;

public class WordsEntity {

    private String words;

    public String getWords() {
        return words;
    }
}
