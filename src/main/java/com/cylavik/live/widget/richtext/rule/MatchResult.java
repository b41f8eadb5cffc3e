/*
 * Holds match ranges as parallel start and end arrays, stored as given, and hands them out one
 * [start, end) pair at a time through a cursor.
 */
package com.cylavik.live.widget.richtext.rule;

/**
 * 匹配结果
 */

public class MatchResult {

    private final int[] startIndex;

    private final int[] endIndex;

    private int index;

    public MatchResult(int[] startIndex, int[] endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * 重置，该方法不是 reset func
     * 只是将角标恢复到原始位置
     */
    public void reset() {
        index = 0;
    }

    public boolean hasNext() {
        return index < startIndex.length;
    }

    /**
     * There is no bounds check here, so call this only after hasNext returns true.
     */
    public int[] next() {
        int[] results = new int[2];
        results[0] = startIndex[index];
        results[1] = endIndex[index];
        index++;

        return results;
    }
}
