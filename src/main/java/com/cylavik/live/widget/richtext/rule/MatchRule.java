/*
 * Turns a substring or regex into the ranges to style. Each rule returns a MatchResult of start
 * and end offsets in the raw text, after dropping the first skipNumber matches set through skip.
 * skip changes and returns the same rule, so the setting affects every user of that instance.
 */
package com.cylavik.live.widget.richtext.rule;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字匹配规则
 */

public abstract class MatchRule {

    int skipNumber;

    /**
     * 跳过 number 个 匹配结果
     */
    public MatchRule skip(int number) {
        skipNumber = number;

        return this;
    }

    /**
     * 在原始文本中寻找第一个匹配
     */
    public static MatchRule getFindFirst() {
        return new FindFirst();
    }

    /**
     * 在原始文本中寻找所有匹配
     */
    public static MatchRule getFindAll() {
        return new FindAll();
    }

    public static MatchRule getRegex() {
        return new Regex();
    }

    public abstract MatchResult match(String raw, String match);

    /**
     * 寻找第一个匹配
     */
    private static class FindFirst extends MatchRule {

        @Override
        public MatchResult match(String raw, String match) {
            int start = 0;
            int end = 0;
            int count = 0;
            // The loop stops at the (skipNumber+1)-th occurrence. With skip(1), raw "ab ab" and
            // match "ab": count 1 at 0 continues, and count 2 at 3 breaks, giving [3,5]. The
            // second test fails only for an empty match at index 0, which ends the loop with start
            // 0 and end 0.
            while ((start = raw.indexOf(match, end)) != -1
                    && (end = start + match.length()) > 0) {
                count++;
                if (count > skipNumber) {
                    break;
                }
            }
            // If there are too few occurrences, start is left at -1 and the result is empty.
            return start == -1 ?
                    new MatchResult(new int[0], new int[0]) : new MatchResult(new int[]{start}, new int[]{end});
        }
    }

    /**
     * 寻找所有匹配
     */
    private static class FindAll extends MatchRule {

        @Override
        public MatchResult match(String raw, String match) {
            List<Integer> startIndexes = new ArrayList<>();
            List<Integer> endIndexes = new ArrayList<>();

            int start = 0;
            int end = 0;
            while (true) {
                // Searching from the previous end makes matches non-overlapping, so "aa" in "aaa"
                // yields only 0..2.
                start = raw.indexOf(match, end);
                if (start == -1) {
                    break;
                }
                end = start + match.length();
                startIndexes.add(start);
                endIndexes.add(end);
            }

            int size = startIndexes.size();
            // Skipping at least as many matches as exist gives an empty result.
            if (skipNumber >= size) {
                startIndexes.clear();
                endIndexes.clear();
            } else {
                startIndexes = startIndexes.subList(skipNumber, size);
                endIndexes = endIndexes.subList(skipNumber, size);
            }

            return new MatchResult(listToArray(startIndexes), listToArray(endIndexes));
        }
    }

    private static class Regex extends MatchRule {

        @Override
        public MatchResult match(String raw, String match) {
            List<Integer> startIndexes = new ArrayList<>();
            List<Integer> endIndexes = new ArrayList<>();

            // match is compiled as a regular expression on every call, so its metacharacters are
            // not taken literally.
            Pattern pattern = Pattern.compile(match);
            Matcher matcher = pattern.matcher(raw);

            while (matcher.find()) {
                startIndexes.add(matcher.start());
                endIndexes.add(matcher.end());
            }

            int size = startIndexes.size();
            if (skipNumber >= size) {
                startIndexes.clear();
                endIndexes.clear();
            } else {
                startIndexes = startIndexes.subList(skipNumber, size);
                endIndexes = endIndexes.subList(skipNumber, size);
            }

            return new MatchResult(listToArray(startIndexes), listToArray(endIndexes));

        }
    }

    /**
     * Unboxes the Integer offsets into the int arrays that MatchResult expects.
     */
    private static int[] listToArray(List<Integer> list) {
        int size = list.size();
        int[] array = new int[size];
        for (int i = 0; i < size; i++) {
            array[i] = list.get(i);
        }

        return array;
    }
}
