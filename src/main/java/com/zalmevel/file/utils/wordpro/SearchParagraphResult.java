/*
 * Pairs a DOM paragraph element with the set of texts matched in it. Both stay null until their
 * setters are called, and the set is stored as given, not copied.
 */
package com.zalmevel.file.utils.wordpro;

import java.util.Set;

import org.w3c.dom.Element;

public class SearchParagraphResult {
    private Element paragraph;
    private Set<String> matchedTexts;

    public void setParagraph(Element paragraph) {
        this.paragraph = paragraph;
    }

    public Element getParagraph() {
        return this.paragraph;
    }

    public Set<String> getMatchedTexts() {
        return this.matchedTexts;
    }

    public void setMatchedTexts(Set<String> matchedTexts) {
        this.matchedTexts = matchedTexts;
    }
}
