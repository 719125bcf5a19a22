package com.jalrano.documentsscanner.pdfconverter.RecyclerList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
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

@RunWith(RobolectricTestRunner.class)
public class PdfListRecyclerTest {
    private final File pdfFolder = new File(Environment.getExternalStorageDirectory(), "PDF");
    private PdfList_Recycler activity;
    private RecyclerView recyclerView;

    private File addPdf(String name) throws Exception {
        pdfFolder.mkdirs();
        File pdf = new File(pdfFolder, name);
        assertTrue(pdf.createNewFile());
        return pdf;
    }

    private void startList() {
        activity = Robolectric.buildActivity(PdfList_Recycler.class).setup().get();
        recyclerView = activity.findViewById(R.id.recyclerView_id);
    }

    private RecyclerView.ViewHolder row(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsEachFileOfThePdfFolderAndNoneWithoutIt() throws Exception {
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
        assertEquals(Uri.fromFile(pdf), view.getData());

        shadowOf(activity.getApplication()).checkActivities(true);
        row(0).itemView.performClick();
        assertEquals("No app found to open PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowOptionsShareAndDeleteTheFile() throws Exception {
        File pdf = addPdf("Doc 1.pdf");
        startList();
        row(0).itemView.findViewById(R.id.textViewOptions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Share_pdf));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertEquals(Uri.fromFile(pdf), share.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete_pdf));
        assertFalse(pdf.exists());
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        assertEquals("Document Deleted", ShadowToast.getTextOfLatestToast());
    }
}
