/*
 * Checks the PDF list screen against the PDF folder on external storage. addPdf writes one-byte
 * files there, and startList clears FileProvider's cache and then builds a fresh PdfList_Recycler.
 * Rows are reached through their adapter positions, and opening or sharing is verified through the
 * intents the shadow records. assertReadableByTheOtherApp proves that the carried uri is a content
 * uri with a read grant that streams the file's own byte.
 */
package com.jalrano.documentsscanner.pdfconverter.RecyclerList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jalrano.documentsscanner.pdfconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PdfListRecyclerTest {
    private final File pdfFolder = new File(Environment.getExternalStorageDirectory(), "PDF");
    private PdfList_Recycler activity;
    private RecyclerView recyclerView;

    /**
     * Writes a single '%' byte, so the readability check has one known byte to compare.
     */
    private File addPdf(String name) throws Exception {
        pdfFolder.mkdirs();
        File pdf = new File(pdfFolder, name);
        FileOutputStream out = new FileOutputStream(pdf);
        out.write('%');
        out.close();
        return pdf;
    }

    private void startList() throws Exception {
        // FileProvider keeps the folders of its first use, and each test has a storage folder of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        activity = Robolectric.buildActivity(PdfList_Recycler.class).setup().get();
        recyclerView = activity.findViewById(R.id.recyclerView_id);
    }

    private RecyclerView.ViewHolder row(int position) {
        // Returns null when no row is laid out at that position.
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Android 7 and later stop a file uri that leaves the app; a granted content uri may go. */
    private void assertReadableByTheOtherApp(Intent intent, Uri uri, File pdf) throws Exception {
        assertEquals("content", uri.getScheme());
        assertEquals(pdf.getName(), uri.getLastPathSegment());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the uri through the resolver shows that the provider serves this very file: its
        // first byte is the '%' that addPdf wrote.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        assertEquals('%', in.read());
        in.close();
    }

    @Test
    public void listsEachFileOfThePdfFolderAndNoneWithoutIt() throws Exception {
        // The folder is not there yet, so the list must start empty rather than fail.
        startList();
        assertEquals(0, recyclerView.getAdapter().getItemCount());

        addPdf("Doc 1.pdf");
        startList();
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals("Doc 1.pdf", ((TextView) row(0).itemView.findViewById(R.id.pdfName_id)).getText().toString());
    }

    @Test
    public void tappingARowOpensItsPdf() throws Exception {
        File pdf = addPdf("Doc 1.pdf");
        startList();
        row(0).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertReadableByTheOtherApp(view, view.getData(), pdf);

        // checkActivities(true) makes a start with no matching activity fail, as on a device with
        // no PDF viewer, and the row must then say so in a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(0).itemView.performClick();
        assertEquals("No app found to open PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOptionsShareAndDeleteTheFile() throws Exception {
        File pdf = addPdf("Doc 1.pdf");
        startList();
        // The options view opens a popup, whose listener is then called directly with each item.
        row(0).itemView.findViewById(R.id.textViewOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Share_pdf));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertReadableByTheOtherApp(share, (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM), pdf);

        // Delete must remove the file, empty the list and show a toast.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete_pdf));
        assertFalse(pdf.exists());
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        assertEquals("Document Deleted", ShadowToast.getTextOfLatestToast());
    }
}
