/*
 * Activity that lists every file in the "PDF" folder at the root of external storage, shows them
 * through Adapter, and opens a tapped file in an external PDF viewer; it also loads a banner ad.
 * The List given to Adapter is the same one onItemClicked indexes, so deletions made in the
 * adapter keep those positions aligned.
 */
package com.jalrano.documentsscanner.pdfconverter.RecyclerList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalrano.documentsscanner.pdfconverter.MediaInfo;
import com.jalrano.documentsscanner.pdfconverter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdfList_Recycler extends AppCompatActivity  implements Adapter.ClickListener
{
    private ArrayList<MediaInfo> myList;
    private RecyclerView recyclerView;
    private List<File> list;
    Adapter adapter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list__recycler);

        recyclerView = findViewById(R.id.recyclerView_id);

        list = new ArrayList<File>();
        // No extension filter is applied; every entry in the folder is listed, in the order
        // listFiles returns.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF");
        // listFiles() returns null when the folder does not exist yet
        File[] files = file.listFiles();
        if (files != null) {
            Collections.addAll(list, files);
        }
        Log.i("pdftag", " List items : " + list.size() + " And List is : "+ list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The activity is passed both as the context and as the listener that receives row taps.
        adapter = new Adapter(PdfList_Recycler.this, list, PdfList_Recycler.this);
        recyclerView.setAdapter(adapter);

        final AdView adView  = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_add)); //Id of banner ads

        mAdView   = findViewById(R.id.adView);
        // The banner shown is the AdView declared in the layout, loaded with a default AdRequest.
        mAdView.loadAd(new AdRequest.Builder().build()); // begin load ads
    }

    @Override
    public void onItemClicked(int pos)
    {
        // pos indexes the list shared with the adapter, matching the row that was tapped.
        Uri pdfUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", list.get(pos));

        Intent intentUrl = new Intent(Intent.ACTION_VIEW);
        intentUrl.setDataAndType(pdfUri,"application/pdf");
        intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Grants the viewer read access to the content URI, which is needed to open a FileProvider
        // file.
        intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intentUrl);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to open PDF", Toast.LENGTH_SHORT).show();
        }
    }
}
