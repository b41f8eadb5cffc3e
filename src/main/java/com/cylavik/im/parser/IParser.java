package com.cylavik.im.parser;

/**
 * Decodes and handles the pushes of one command id (ParserManager).
 */
public interface IParser {
    int getCmdId();

    boolean parseData(byte[] data);
}
