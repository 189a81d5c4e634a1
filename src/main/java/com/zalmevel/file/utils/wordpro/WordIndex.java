/*
 * Holds the start and end index of a word as two ints. The no-argument constructor leaves both at
 * zero, and nothing enforces that the start does not exceed the end.
 */
package com.zalmevel.file.utils.wordpro;

public class WordIndex {
    private int wordIndexStart;
    private int wordIndexEnd;

    public WordIndex() {
    }

    public WordIndex(int wordIndexStart, int wordIndexEnd) {
        this.wordIndexStart = wordIndexStart;
        this.wordIndexEnd = wordIndexEnd;
    }

    public int getWordIndexStart() {
        return wordIndexStart;
    }

    public void setWordIndexStart(int wordIndexStart) {
        this.wordIndexStart = wordIndexStart;
    }

    public int getWordIndexEnd() {
        return wordIndexEnd;
    }

    public void setWordIndexEnd(int wordIndexEnd) {
        this.wordIndexEnd = wordIndexEnd;
    }
}
