/*
 * Stand-in for AndroidPdfViewer: how pages fit the view.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy { WIDTH, HEIGHT, BOTH }
