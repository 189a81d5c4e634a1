/*
 * Plain holder of six integer positions that mark where a word starts and ends across a
 * paragraph's runs. Every field starts at zero, and nothing checks that the fields agree with one
 * another, so callers must set all six consistently.
 */
package com.zalmevel.file.utils.wordpro;

/**
 * 敏感词在段落run中的索引
 */
public class RunWordIndex {
    private int runStart;
    private int runStartPosSt;
    private int runStartPosEd;
    private int runEnd;
    private int runEndPosSt;
    private int runEndPosEd;

    public int getRunStart() {
        return runStart;
    }

    public void setRunStart(int runStart) {
        this.runStart = runStart;
    }

    public int getRunStartPosSt() {
        return runStartPosSt;
    }

    public void setRunStartPosSt(int runStartPosSt) {
        this.runStartPosSt = runStartPosSt;
    }

    public int getRunStartPosEd() {
        return runStartPosEd;
    }

    public void setRunStartPosEd(int runStartPosEd) {
        this.runStartPosEd = runStartPosEd;
    }

    public int getRunEnd() {
        return runEnd;
    }

    public void setRunEnd(int runEnd) {
        this.runEnd = runEnd;
    }

    public int getRunEndPosSt() {
        return runEndPosSt;
    }

    public void setRunEndPosSt(int runEndPosSt) {
        this.runEndPosSt = runEndPosSt;
    }

    public int getRunEndPosEd() {
        return runEndPosEd;
    }

    public void setRunEndPosEd(int runEndPosEd) {
        this.runEndPosEd = runEndPosEd;
    }
}
