/*
 * Mutable result of a match over DOM nodes. It records the node reached as a cursor, whether the
 * match succeeded, whether it was the last match, and the text blocks collected. Each setter
 * returns this, so calls can be chained.
 */
package com.zalmevel.file.utils.wordpro;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class MatchResult {
	private Node cursor;
	private boolean matched;
	private boolean lastMatch;
	private List<String> textBlocks = new ArrayList<String>();

	public MatchResult addTextBlocks(String textBlock) {
		textBlocks.add(textBlock);
		return this;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller show up here.
	 */
	public List<String> textBlocks() {
		return textBlocks;
	}

	public Node cursor() {
		return cursor;
	}

	public MatchResult cursor(Node cursor) {
		this.cursor = cursor;
		return this;
	}

	public boolean matched() {
		return matched;
	}

	public MatchResult matched(boolean matched) {
		this.matched = matched;
		return this;
	}

	public MatchResult mismatch() {
		this.matched = false;
		return this;
	}

	public MatchResult match() {
		this.matched = true;
		return this;
	}

	public boolean lastMatch() {
		return lastMatch;
	}

	public MatchResult lastMatch(boolean lastMatch) {
		this.lastMatch = lastMatch;
		return this;
	}
}
