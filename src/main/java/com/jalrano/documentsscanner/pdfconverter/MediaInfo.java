package com.jalrano.documentsscanner.pdfconverter;

/**
 * A listed media file. PdfList_Recycler only names it as a field's type; the list itself holds
 * Files.
 */
public class MediaInfo {
}
