/*
 * Lets the user take a photo or pick one from the gallery, optionally crop it, tint the on-screen
 * preview, and save the picture as a one-page A4 PDF in a PDF folder on external storage, then
 * opens the PDF list screen. Picked and cropped pictures arrive in onActivityResult, which sets
 * selectedImage and sets or clears filePath_Crop; createPDF reads filePath_Crop first and
 * otherwise resolves selectedImage to a path. The same activity handles clicks for its own
 * buttons, the chooser and exit dialogs, and the navigation drawer items. It also drives one
 * interstitial ad, whose listener is replaced before some actions so that they run after the ad is
 * closed.
 */
package com.jalrano.documentsscanner.pdfconverter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.jalrano.documentsscanner.pdfconverter.RecyclerList.PdfList_Recycler;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements both listener interfaces itself, so onCreate registers `this` for every button and
 * for the drawer, and onClick and onNavigationItemSelected dispatch by view or menu item id.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {

    private byte[] bpath;
    /**
     * Holds the PDF being written by createPDF, so that its finally block can delete the file when
     * closing the document fails.
     */
    private File file;

    /**
     * Content URI of the current picture, from the MediaStore insert for camera shots or from the
     * gallery pick; null until a picture is chosen or after a failed camera insert. The save,
     * filter and reset actions check it together with resultUri.
     */
    private Uri selectedImage;
    private Uri resultUri;
    /**
     * Only read when the camera branch of onActivityResult logs it.
     */
    private Uri cameraUri;
    Button resetImageBtn,cropMain_Btn,changeFilter_Btn;
    ImageView imageView;
    Dialog dialog,dialogBack;
    Button   galleryBtn,cameraBtn,Exit,moreAppsdial,changeFilter2_Btn,changeFilter3_Btn,changeFilter4_Btn,
            installButton1,installButton2;
    /**
     * Request code for the gallery chooser; onActivityResult tells it apart from the camera's code
     * 2 and the crop library's own request code.
     */
    private static final int galleryReq =3;

    //permission Code
    public static final int MY_PERMISSIONS_REQUEST_STORAGE = 101;
    public static final int MY_CAMERA_REQUEST_CODE = 100;
    //permission code

    private String filePath_Crop;
    private DrawerLayout drawer;
    private String filePath_Filter;
    /**
     * Measured when a crop completes and used only in the log line that follows.
     */
    private int imageViewHeight;
    private int imageViewWidth;
    private AdView mAdView;
    /**
     * The single ad instance for the activity; onCreate, the PDF list drawer item and the reset
     * button each install their own listener on it, and the latest listener gets the events.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Starts an asynchronous load. The outcome goes to whichever AdListener is set when it
     * finishes; each load starts with one that does nothing, so a loaded ad only waits to be shown.
     */
    private void request_new_intestitial() {
        mInterstitialAd.setAdListener(new AdListener() {});
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //layout dialog
        dialog = new Dialog(this);
        dialogBack = new Dialog(this);
        // Each dialog's content view must be set before the findViewById calls on that dialog
        // further down, which search only the dialog's own layout.
        dialog.setContentView(R.layout.layout_chooser_action);
        dialogBack.setContentView(R.layout.custom_dialog);
        // A transparent window background lets only the custom layout's own shape show around the
        // exit dialog.
        dialogBack.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //layout dialog


        //image view
        imageView = findViewById(R.id.imageView_id) ;

        //button actions
        changeFilter_Btn = findViewById(R.id.changeFilter_id);
        changeFilter2_Btn = findViewById(R.id.changeFilter2_id);
        changeFilter3_Btn = findViewById(R.id.changeFilter3_id);
        changeFilter4_Btn = findViewById(R.id.changeFilter4_id);
        resetImageBtn = findViewById(R.id.resetImage_id);
        cropMain_Btn = findViewById(R.id.cropMain_id);

        //dialog buttons
        cameraBtn = dialog.findViewById(R.id.camerabtn_id);
        galleryBtn = dialog.findViewById(R.id.gallerbtn_id);
        Exit = dialogBack.findViewById(R.id.exit_id);
        moreAppsdial = dialogBack.findViewById(R.id.more_apps) ;

        //Install Buttons
        installButton1 = dialogBack.findViewById(R.id.convertorInstallBtn_id);
        installButton2 = dialogBack.findViewById(R.id.streetInstallBtn_id);

        //button actions

        changeFilter_Btn.setOnClickListener(this);
        changeFilter2_Btn.setOnClickListener(this);
        changeFilter3_Btn.setOnClickListener(this);
        changeFilter4_Btn.setOnClickListener(this);
        resetImageBtn.setOnClickListener(this);
        cropMain_Btn.setOnClickListener(this);

        //dialog buttons
        cameraBtn.setOnClickListener(this);
        galleryBtn.setOnClickListener(this);
        Exit.setOnClickListener(this);
        moreAppsdial.setOnClickListener(this);

        //Install Buttons
        installButton1.setOnClickListener(this);
        installButton2.setOnClickListener(this);

        // On API 23 and later these open the system prompts asynchronously; the answers come back
        // in onRequestPermissionsResult.
        checkStoragePermission();  //Asking Permission
        checkCameraPermission();  //asking camera Permission

        FloatingActionButton fab = findViewById(R.id.fab);
        // Re-checks both permissions each time, then opens the chooser at once; the chooser does
        // not wait for the user to answer a permission prompt.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //this function is for camera permission
                checkCameraPermission();
                checkStoragePermission();


                //calling popup function
                dialog.show();

            }
        });

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Brings the toolbar's drawer icon in line with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        mInterstitialAd = new InterstitialAd(MainActivity.this);
        // The unit id must be set before the first loadAd call in request_new_intestitial.
        mInterstitialAd.setAdUnitId(getString(R.string.test_id));

        request_new_intestitial();
        // Loading is asynchronous, so this listener, set right after the first load starts, is the
        // one in place when that load finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // This listener shows the ad of the first load, started in onCreate, as soon as it
                // loads. Each later load replaces it, so those ads are not shown automatically.
                if (mInterstitialAd.isLoaded()) {
                    Log.i("ADDS", "INTERTITIAL ADDS LOADED");
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load is only logged; a new load is requested later, when the PDF list
                // item or the reset button finds no ad loaded.
                Log.i("ADDS", "INTERTITIAL ADDS failed");
            }
        });
    }

    private void clickFrom_Camera() {
        // Without an output URI extra, the camera app returns only a small bitmap under the "data"
        // extra, which the request code 2 branch of onActivityResult reads.
        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camIntent, 2);
    }

    private void getImageFrom_Gallery() {
        // The pick result comes back as a content URI in the intent's data, read by the galleryReq
        // branch of onActivityResult.
        Intent galIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(galIntent, "Select Image from gallery"), galleryReq);
    }

    private void crop_image(){

        // Crops whatever selectedImage currently points to; the cropped result arrives in
        // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(selectedImage).start(this);

    }

    /**
     * Inserts the bitmap into the MediaStore images collection and parses the content URI string
     * that the insert returns, so a camera thumbnail can be handled like a gallery pick.
     */
    public Uri getImageUri(Context inContext, Bitmap mnphoto) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        mnphoto.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), mnphoto, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves selectedImage to a file path for iText. FileNotFoundException is an IOException, so
     * createPDF's IOException handler logs this failure and stops.
     */
    private String imagepath_crop() throws FileNotFoundException {
        filePath_Crop = PathUtils.getPath(MainActivity.this, selectedImage);
        if (filePath_Crop == null) {
            // A picture with no file path can't be read, like a missing file.
            throw new FileNotFoundException("No file path for " + selectedImage);
        }
        return filePath_Crop;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it open the exit
        // dialog, whose Exit button calls finish().
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // show the exit dialog instead of leaving directly
            dialogBack.show();
        }
    }

    //permission function

    public void checkStoragePermission(){
        // Runtime permission prompts exist only from API 23 on; below that, the permissions
        // declared by the app are granted at install.
        if(Build.VERSION.SDK_INT>=23){

            if(ContextCompat.checkSelfPermission(this , Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_STORAGE);
            }
        }
    }


    //function for camera permission

    public void checkCameraPermission(){
        if(Build.VERSION.SDK_INT>= 23){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},MY_CAMERA_REQUEST_CODE);
            }
        }
    }


    //camera permission by user

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == MY_CAMERA_REQUEST_CODE || requestCode== MY_PERMISSIONS_REQUEST_STORAGE) {
            // Each request asks for a single permission, so index 0 is its result; an empty array,
            // as after an interrupted request, counts as denied.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "permission granted", Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean handled = true;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.saveBtn_id) {
            // Saving proceeds when exactly one of selectedImage and resultUri is set. For example,
            // after a gallery pick selectedImage is set and resultUri is null, so the second
            // branch calls createPDF; with neither set the warning toast is shown.
            if (selectedImage == null && resultUri != null){
                createPDF();
            }else if(selectedImage !=null && resultUri == null){
                createPDF();
            }else{
                TastyToast.makeText(getApplicationContext(),"Select any Picture First !!",
                        TastyToast.LENGTH_SHORT,TastyToast.WARNING);
            }

        }else{
            // Any other action bar item is passed on to the default handling, whose result is
            // returned.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item){
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_pdf) {
            // With an ad ready, the ad is shown and the listener is replaced so that the list
            // opens only from onAdClosed, when the user dismisses the ad. Without one, a new load
            // is started and the list opens at once.
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent yourIntent =new Intent(MainActivity.this,PdfList_Recycler.class);
                        startActivity(yourIntent);
                    }
                });
            }
            else{
                request_new_intestitial();
                Intent yourIntent =new Intent(MainActivity.this,PdfList_Recycler.class);
                startActivity(yourIntent);
            }
        } else if (id == R.id.nav_privacy) {
            String urlPrivacydial = "https://privacy.sample-studio.example/privacy-policy.html" ;
            Intent privacydial = new Intent(Intent.ACTION_VIEW);
            privacydial.setData(Uri.parse(urlPrivacydial));
            startActivity(privacydial);
        } else if (id == R.id.nav_rateUs) {
            // The market scheme is handled by the installed store app, which opens this app's own
            // store page by package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
        else if(id == R.id.nav_share){
            share();

        }
        else if(id == R.id.nav_moreApps){
            Uri uri_moreApps = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en/");
            Intent intent_moreApps = new Intent(Intent.ACTION_VIEW, uri_moreApps);
            startActivity(intent_moreApps);
        }

        // The drawer is closed for every item, including those that start another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sends a plain-text store link built from this app's package name through a chooser; any
     * exception while starting it is swallowed, so the user simply stays on this screen.
     */
    private void share() {
        try {

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));

        } catch(Exception ignored) {
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {


        // The three request codes are checked by separate if blocks, and at most one of them
        // matches a given result.
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode==RESULT_OK){
                Uri resultUri = result.getUri();
                // This path is what createPDF() prefers, so a completed crop is the image
                // that gets saved.
                filePath_Crop = PathUtils.getPath(MainActivity.this,resultUri);
                imageViewWidth = imageView.getWidth();
                imageViewHeight = imageView.getHeight();


                // fit() waits until the ImageView has been measured, and centerInside scales the
                // whole cropped image to lie inside it without cutting it off.
                Picasso.with(this)
                        .load(resultUri)
                        .noPlaceholder()
                        .centerInside()
                        .fit()
                        .into((ImageView) findViewById(R.id.imageView_id));


                Log.i("Crop", "Crop uri : "+resultUri+" Real path : "+filePath_Crop);
                Log.i("Crop", "Height  : "+imageViewHeight+" Width : "+imageViewWidth);

            }else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){

                result.getError();
            }
        }
        if(requestCode == 2 && resultCode== RESULT_OK){
            dialog.dismiss();
            filePath_Crop = null;

            // The crop button is made visible only once a picture exists to crop.
            cropMain_Btn.setVisibility(View.VISIBLE);
            Bitmap mnphoto = null;

            try{
                mnphoto = (Bitmap) data.getExtras().get("data");
                // The thumbnail is inserted into MediaStore so that cropping and the PDF can work
                // from a URI and a file path. If anything here throws, no picture stays selected,
                // so the earlier one is not saved in its place.
                selectedImage = getImageUri(this,mnphoto);

            } catch (Exception e) {
                e.printStackTrace();
                selectedImage = null;
            }
            // The preview shows the returned thumbnail even when the MediaStore insert failed; a
            // null bitmap clears the ImageView.
            imageView.setImageBitmap(mnphoto);

            Log.i("TAG","Selected uri : "+selectedImage+" Camera uri : "+cameraUri);
        }
        // A gallery pick replaces selectedImage with the returned content URI and clears any
        // earlier crop path, so the next save uses this picture.
        if(requestCode == galleryReq && resultCode == RESULT_OK){
            dialog.dismiss();
            cropMain_Btn.setVisibility(View.VISIBLE);
            selectedImage = data.getData();
            filePath_Crop = null;

            Picasso.with(this)
                    .load(selectedImage)
                    .noPlaceholder()
                    .centerInside()
                    .fit()
                    .into((ImageView) findViewById(R.id.imageView_id));

            Log.i("Gallery", "Request code inside : "+requestCode+" And galleryReq inside : "+galleryReq+"Result uri : "+resultUri);

        }
    }


    // writes the current image into a new A4 PDF under /PDF and opens the list

    protected void createPDF() {
        // Created before the try so that the finally block can close it on every path.
        Document document = new Document(PageSize.A4);

        try
        {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            Log.d("PDFCreator", "PDF Path: " + path);
            // The file name is "Doc " followed by the current time in milliseconds, so each save
            // writes a new file next to the earlier ones.
            file = new File(dir, "Doc "+ System.currentTimeMillis() + ".pdf");
            FileOutputStream fOut = new FileOutputStream(file);

            // The writer must be attached before open(), so that the content added to the document
            // is written to fOut.
            PdfWriter.getInstance(document, fOut);
            document.open();
            Image myImg ;
            // A path from a finished crop wins over the picked image. imagepath_crop() also stores
            // its result in filePath_Crop; a new picture from the camera or the gallery clears it.
            if(filePath_Crop != null){
                myImg = Image.getInstance(filePath_Crop);
            }else {
                myImg = Image.getInstance(imagepath_crop());
            }


            // Scales while keeping the aspect ratio. For example, a 1000 x 2000 image against the
            // A4 size of 595 x 842 points uses the smaller factor, min(0.595, 0.421) = 0.421, and
            // becomes 421 x 842.
            myImg.scaleToFit(PageSize.A4);
            myImg.setAlignment(Image.MIDDLE);
            document.add(myImg);
            // startActivity only queues the launch; the finally block still closes the document
            // before this method returns.
            TastyToast.makeText(getApplicationContext(),"Document Created ",TastyToast.LENGTH_SHORT,TastyToast.SUCCESS);
            Intent intent = new Intent(MainActivity.this, PdfList_Recycler.class);
            startActivity(intent);
        }
        catch (DocumentException de) {
            // On either exception the error is only logged; the user sees no toast, and the PDF
            // list is not opened.
            Log.e("PDFCreator", "DocumentException:" + de);
            return;
        }
        catch (IOException e) {
            Log.e("PDFCreator", "ioException:" + e);
            return;
        }
        finally {
            // Runs on success and on both caught exceptions. Closing the document finishes writing
            // the PDF to fOut. When the image could not be read the document has no page, and
            // iText throws on closing it; the unfinished file is then removed.
            try {
                document.close();
            } catch (ExceptionConverter ec) {
                Log.e("PDFCreator", "ExceptionConverter:" + ec);
                file.delete();
            }
        }
    }

    //Handles clicks of the activity and dialog buttons
    @Override
    public void onClick(View v) {
        // Handles buttons from the activity layout and from both dialogs.
        switch (v.getId()){
            case R.id.camerabtn_id:
                clickFrom_Camera();
                break;
            case R.id.gallerbtn_id:
                getImageFrom_Gallery();
                break;

            case R.id.cropMain_id:
                crop_image();
                break;
            // Each filter tints only the drawable shown in the ImageView, using an OVERLAY color
            // filter that replaces any earlier one. The image file is not changed, so createPDF
            // still writes the untinted picture. Like saving, it needs exactly one of
            // selectedImage and resultUri to be set.
            case R.id.changeFilter_id:
                if(selectedImage == null && resultUri != null){
                    imageView.getDrawable().setColorFilter(Color.argb(200, 0,0,0),PorterDuff.Mode.OVERLAY);
                }
                else if(selectedImage !=null && resultUri == null){
                    imageView.getDrawable().setColorFilter(Color.argb(200, 0,0,0),PorterDuff.Mode.OVERLAY);
                }
                else{
                    TastyToast.makeText(getApplicationContext(),"Select any Picture First !!",
                            TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                }
                break;
            case R.id.changeFilter2_id:
                if(selectedImage == null && resultUri != null){
                    imageView.getDrawable().setColorFilter(Color.argb(200, 220,220,220),PorterDuff.Mode.OVERLAY);

                    filePath_Filter = PathUtils.getPath(MainActivity.this,selectedImage);

                }
                else if(selectedImage !=null && resultUri == null){
                    imageView.getDrawable().setColorFilter(Color.argb(200, 220,220,220), PorterDuff.Mode.OVERLAY);


                }
                else{
                    TastyToast.makeText(getApplicationContext(),"Select any Picture First !!",
                            TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                }

                break;

            case R.id.changeFilter3_id:
                if(selectedImage == null && resultUri != null){
                    imageView.getDrawable().setColorFilter(Color.argb(150, 160,160,160),PorterDuff.Mode.OVERLAY);
                }
                else if(selectedImage !=null && resultUri == null){
                    imageView.getDrawable().setColorFilter(Color.argb(150, 160,160,160),PorterDuff.Mode.OVERLAY);
                }
                else{
                    TastyToast.makeText(getApplicationContext(),"Select any Picture First !!",
                            TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                }

                break;
            case R.id.changeFilter4_id:
                if(selectedImage == null && resultUri != null){
                    imageView.getDrawable().setColorFilter(Color.argb(200, 102,0,102),PorterDuff.Mode.OVERLAY);
                }else if(selectedImage !=null && resultUri == null){
                    imageView.getDrawable().setColorFilter(Color.argb(200, 102,0,102),PorterDuff.Mode.OVERLAY);
                }
                else{
                    TastyToast.makeText(getApplicationContext(),"Select any Picture First !!",
                            TastyToast.LENGTH_SHORT,TastyToast.ERROR);
                }

                break;
            case R.id.resetImage_id:
                // Uses the same ad gating as the PDF list drawer item: with an ad loaded, the
                // reset runs from onAdClosed; otherwise a new ad is requested and the reset runs
                // at once.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener(){

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            resetImage_Filter();
                        }
                    });
                }else{
                    request_new_intestitial();
                    resetImage_Filter();
                }
                break;
            case R.id.exit_id:
                // The Exit button of the exit dialog closes this activity.
                finish();
                break;
            case R.id.more_apps:
                String urlMoreAppsdial = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en" ;
                Intent moreAppsdial = new Intent(Intent.ACTION_VIEW);
                moreAppsdial.setData(Uri.parse(urlMoreAppsdial));
                startActivity(moreAppsdial);
                break;
            // The two install buttons in the exit dialog each open a fixed store page in a browser
            // or the store app.
            case R.id.convertorInstallBtn_id:
                String urldial = "https://play.google.com/store/apps/details?id=com.samplestudio.videoconverter";
                Intent convertdial = new Intent(Intent.ACTION_VIEW);
                convertdial.setData(Uri.parse(urldial));
                startActivity(convertdial);
                break;
            case R.id.streetInstallBtn_id:
                String urlStreetdial = "https://play.google.com/store/apps/details?id=com.samplestudio.streetview";
                Intent streetdial = new Intent(Intent.ACTION_VIEW);
                streetdial.setData(Uri.parse(urlStreetdial));
                startActivity(streetdial);
                break;
        }
    }

    /**
     * Replaces the tint with a fully transparent color, so the overlay has no visible effect and
     * the preview looks as it did before any filter. It uses the same exactly-one check as the
     * filters.
     */
    private void resetImage_Filter(){
        if(selectedImage == null && resultUri != null){
            imageView.getDrawable().setColorFilter(Color.argb(0, 0,0,0),PorterDuff.Mode.OVERLAY);
        }
        else if(selectedImage !=null && resultUri == null){
            imageView.getDrawable().setColorFilter(Color.argb(0, 0,0,0),PorterDuff.Mode.OVERLAY);
        }
        else{
            TastyToast.makeText(getApplicationContext(),"Select any Picture First !!",
                    TastyToast.LENGTH_SHORT,TastyToast.ERROR);        }
    }


}
