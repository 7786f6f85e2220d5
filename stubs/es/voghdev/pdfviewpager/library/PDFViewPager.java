/*
 * Stand-in for es.voghdev.pdfviewpager.library.PDFViewPager (PdfViewPager is not served by Maven
 * Central): a ViewPager that pages through the PDF file at the given path, one page per screen,
 * through a PDFPagerAdapter.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        setAdapter(new PDFPagerAdapter(context, pdfPath));
    }
}
