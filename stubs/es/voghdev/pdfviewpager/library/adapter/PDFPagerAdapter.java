/*
 * Stand-in for es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter (PdfViewPager is not served
 * by Maven Central). Opens the PDF file with android.graphics.pdf.PdfRenderer and shows each page
 * as a bitmap, rendered on white at the screen's width; close() releases the file. A file that
 * cannot be opened gives no pages.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

    private static final String TAG = "PDFPagerAdapter";

    private final Context mContext;
    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;

    public PDFPagerAdapter(Context context, String pdfPath) {
        mContext = context;
        try {
            mDescriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mDescriptor);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot open " + pdfPath, e);
            close();
        }
    }

    @Override
    public int getCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mRenderer != null) {
            // PdfRenderer keeps one page open at a time: each is closed once drawn.
            try (PdfRenderer.Page page = mRenderer.openPage(position)) {
                int width = mContext.getResources().getDisplayMetrics().widthPixels;
                int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                view.setImageBitmap(bitmap);
            }
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        Drawable drawable = view.getDrawable();
        view.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) ((BitmapDrawable) drawable).getBitmap().recycle();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void close() {
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mDescriptor != null) {
            try {
                mDescriptor.close();
            } catch (IOException e) {
                Log.e(TAG, "Cannot close the file", e);
            }
            mDescriptor = null;
        }
    }
}
