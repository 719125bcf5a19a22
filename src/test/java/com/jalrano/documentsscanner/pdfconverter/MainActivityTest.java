/*
 * Drives MainActivity under Robolectric through each user path: permission requests at start, the
 * floating button's camera or gallery chooser, showing, tinting and cropping the picture, saving
 * it as a one-page A4 PDF, the navigation drawer, the interstitial ad and the back and exit
 * dialog. Each test gets a freshly set-up activity from startApp and feeds it results by hand
 * through the shadow's receiveResult, as if the camera, gallery or cropper had answered. The
 * helpers build on each other: takePhoto and pickFromGallery first open the chooser, and crop
 * reuses runCropper. savedPicture empties the PDF folder, clicks Save and parses the single PDF
 * with iText to report the embedded image's size. Toast texts, request codes and started intents
 * are read back through Robolectric shadows.
 */
package com.jalrano.documentsscanner.pdfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStream;
import com.jalrano.documentsscanner.pdfconverter.RecyclerList.PdfList_Recycler;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Toast text that every tint, reset and save action is expected to show while no picture has
     * been loaded.
     */
    private static final String NO_PICTURE = "Select any Picture First !!";

    private MainActivity activity;
    /**
     * Records the permissions the activity requests and the activities it starts, and delivers
     * results back to it.
     */
    private ShadowActivity shadow;
    private ImageView imageView;
    /**
     * Folder the Save action writes into. savedPicture empties it before each save, and the
     * no-save tests treat a missing or empty folder as nothing written.
     */
    private final File pdfFolder = new File(Environment.getExternalStorageDirectory(), "PDF");

    @Before
    public void startApp() {
        // setup() runs the activity through create, start and resume, so the permission request it
        // makes at start is already recorded when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        imageView = activity.findViewById(R.id.imageView_id);
    }

    @Test
    public void startShowsTheMainScreenAndAsksForPermissions() {
        for (int id : new int[]{R.id.toolbar, R.id.drawer_layout, R.id.fab, R.id.imageView_id, R.id.changeFilter_id,
                R.id.changeFilter2_id, R.id.changeFilter3_id, R.id.changeFilter4_id, R.id.resetImage_id}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.cropMain_id).getVisibility());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.saveBtn_id));
        // The first permission requested at start is the camera.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(MainActivity.MY_CAMERA_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("permission granted", ShadowToast.getTextOfLatestToast());
        // Empty permission and grant arrays carry no grant, so the activity must report a denial.
        activity.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_STORAGE,
                new String[0], new int[0]);
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabAsksAgainForWhatIsNotGrantedAndOpensTheChooser() {
        // With camera already granted, the fab requests only storage, so that is the last request
        // recorded, while the chooser still opens with both buttons.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Dialog chooser = openChooser();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(chooser.isShowing());
        assertNotNull(chooser.findViewById(R.id.camerabtn_id));
        assertNotNull(chooser.findViewById(R.id.gallerbtn_id));
    }

    @Test
    public void cameraPictureIsShownAndSavedAsAnA4Pdf() throws Exception {
        Dialog chooser = takePhoto(60, 40);
        // Delivering the camera result dismisses the chooser and makes the crop button visible.
        assertFalse(chooser.isShowing());
        assertNotNull(imageView.getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cropMain_id).getVisibility());

        // The 60x40 camera bitmap must reach the PDF unchanged. After saving, the activity toasts
        // and opens the PDF list.
        assertEquals("60x40", savedPicture());
        assertEquals("Document Created ", ShadowToast.getTextOfLatestToast());
        assertEquals(PdfList_Recycler.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    // On a screen of mdpi, Picasso asks the media store for a thumbnail, which Robolectric can't
    // decode; at xhdpi, as on most phones, it reads the picture itself.
    @Test
    @Config(qualifiers = "xhdpi")
    public void galleryPictureIsShownThroughPicassoAndSaved() throws Exception {
        Bitmap picture = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
        // The bitmap is stored in Robolectric's media store so the gallery answer names a real
        // content entry.
        Uri picked = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), picture, "P", null));
        Dialog chooser = pickFromGallery(picked);
        assertFalse(chooser.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cropMain_id).getVisibility());
        // With null as the earlier drawable, awaitPicture waits only until any drawable appears.
        awaitPicture(null);
        assertEquals("30x50", savedPicture());
    }

    @Test
    public void aPictureWhoseFileCannotBeReadIsNotSaved() {
        // The file is gone, or the gallery's answer names no file at all.
        Uri[] unreadable = {Uri.fromFile(new File(activity.getCacheDir(), "gone.jpg")), Uri.parse("content://none/1")};
        for (Uri picked : unreadable) {
            pickFromGallery(picked);
            // Counting toasts and clearing started activities right before Save isolates its
            // effect from the gallery step's own toasts and intents.
            int shown = ShadowToast.shownToastCount();
            shadow.clearNextStartedActivities();
            clickSave();
            // For either URI, Save must add no toast, start no activity and write no PDF.
            assertEquals(shown, ShadowToast.shownToastCount());
            assertNull(shadow.getNextStartedActivity());
            assertFalse(pdfFolder.exists() && pdfFolder.list().length > 0);
        }
    }

    @Test
    public void cropResultIsShownAndSavedAndACropErrorKeepsThePicture() throws Exception {
        takePhoto(10, 10);
        Drawable photo = imageView.getDrawable();
        // A cropper that finds its picture deleted answers with the error code, and the 10x10
        // photo stays as the very same drawable object.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, runCropper(true));
        assertSame(photo, imageView.getDrawable());

        takePhoto(100, 50);
        photo = imageView.getDrawable();
        crop();
        // The cropped picture arrives asynchronously, so the test waits for a drawable other than
        // the photo's.
        awaitPicture(photo);
        // The crop is expected to keep four fifths of each side: 100x50 gives 80x40.
        assertEquals("80x40", savedPicture());
    }

    @Test
    public void eachNewPictureIsSavedInsteadOfTheEarlierOne() throws Exception {
        takePhoto(60, 40);
        assertEquals("60x40", savedPicture());
        takePhoto(40, 60);
        assertEquals("40x60", savedPicture());
        // The newest picture, camera or cropped, is what gets saved: 40x60 cropped gives 32x48,
        // and the next photo replaces the crop.
        crop();
        assertEquals("32x48", savedPicture());
        takePhoto(50, 50);
        assertEquals("50x50", savedPicture());
    }

    @Test
    public void tintsTintThePictureAndResetRemovesTheTint() {
        takePhoto(20, 20);
        int[] buttons = {R.id.changeFilter_id, R.id.changeFilter2_id, R.id.changeFilter3_id, R.id.changeFilter4_id};
        // Each button sets an OVERLAY color filter of its own ARGB color on the drawable. Reset
        // then sets a fully transparent OVERLAY filter instead of keeping the last tint.
        int[] tints = {Color.argb(200, 0, 0, 0), Color.argb(200, 220, 220, 220), Color.argb(150, 160, 160, 160),
                Color.argb(200, 102, 0, 102)};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(new PorterDuffColorFilter(tints[i], PorterDuff.Mode.OVERLAY),
                    imageView.getDrawable().getColorFilter());
        }
        activity.findViewById(R.id.resetImage_id).performClick();
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.OVERLAY),
                imageView.getDrawable().getColorFilter());
    }

    @Test
    public void withNoPictureTintsResetAndSaveOnlyWarn() {
        int[] buttons = {R.id.changeFilter_id, R.id.changeFilter2_id, R.id.changeFilter3_id, R.id.changeFilter4_id,
                R.id.resetImage_id, R.id.saveBtn_id};
        int shown = ShadowToast.shownToastCount();
        for (int i = 0; i < buttons.length; i++) {
            // Save is a toolbar menu item, not a layout view, so it is reached through the menu.
            if (buttons[i] == R.id.saveBtn_id) {
                clickSave();
            } else {
                activity.findViewById(buttons[i]).performClick();
            }
            // Each click must add exactly one toast, so after button i the count is shown + i + 1.
            // Save, the sixth, makes it shown + 6.
            assertEquals(shown + i + 1, ShadowToast.shownToastCount());
            assertEquals(NO_PICTURE, ShadowToast.getTextOfLatestToast());
        }
        assertFalse(pdfFolder.exists() && pdfFolder.list().length > 0);
    }

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        String store = "https://play.google.com/store/apps/";
        // Each drawer item must start its page and close the drawer. Privacy, rating and more-apps
        // open URIs, and share is a chooser wrapping an ACTION_SEND whose text names this
        // package's store page.
        assertEquals(PdfList_Recycler.class.getName(), selectInDrawer(R.id.nav_pdf).getComponent().getClassName());
        assertEquals("https://privacy.sample-studio.example/privacy-policy.html",
                selectInDrawer(R.id.nav_privacy).getDataString());
        assertEquals("market://details?id=" + activity.getPackageName(), selectInDrawer(R.id.nav_rateUs).getDataString());
        assertTrue(selectInDrawer(R.id.nav_moreApps).getDataString().startsWith(store + "developer?id="));
        Intent share = selectInDrawer(R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store + "details?id=" + activity.getPackageName()));
    }

    @Test
    public void onlyTheAdOfTheStartShowsByItself() throws Exception {
        // The stand-in serves no ad: this one loads when the test says, with the listener of the start.
        final int[] shown = {0};
        final boolean[] loaded = {false};
        // The subclass counts show() calls and reports itself loaded only while the test sets the
        // flag.
        InterstitialAd ad = new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return loaded[0];
            }

            @Override
            public void show() {
                shown[0]++;
                loaded[0] = false;
            }
        };
        // The listener is a private field of InterstitialAd. It is read from the activity's own
        // ad, attached to the replacement, and later read back from it to fire callbacks.
        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ad.setAdListener((AdListener) listener.get(activity.mInterstitialAd));
        activity.mInterstitialAd = ad;
        loaded[0] = true;
        ((AdListener) listener.get(ad)).onAdLoaded();
        // A load right after start shows the ad once, by itself.
        assertEquals(1, shown[0]);

        shadow.clearNextStartedActivities();
        // With nothing loaded, opening the PDF page simply starts it; a load that follows must not
        // show the ad.
        selectInDrawer(R.id.nav_pdf);
        loaded[0] = true;
        ((AdListener) listener.get(ad)).onAdLoaded();
        assertEquals(1, shown[0]);
        // With an ad loaded, choosing the PDF page shows the ad instead of starting the page, so
        // no activity is recorded until the ad is closed.
        assertNull(selectInDrawer(R.id.nav_pdf));
        assertEquals(2, shown[0]);
        ((AdListener) listener.get(ad)).onAdClosed();
        assertEquals(PdfList_Recycler.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenOpensTheExitDialog() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertDrawerClosed(drawer);

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        for (int id : new int[]{R.id.more_apps, R.id.convertorInstallBtn_id, R.id.streetInstallBtn_id}) {
            // Each store button of the exit dialog must open a store page with ACTION_VIEW.
            exit.findViewById(id).performClick();
            Intent store = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/"));
        }
        exit.findViewById(R.id.exit_id).performClick();
        assertTrue(activity.isFinishing());
    }

    private Dialog openChooser() {
        activity.findViewById(R.id.fab).performClick();
        // The dialog shown by the fab click is taken to be the chooser.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the chooser so callers can check it was dismissed.
     */
    private Dialog takePhoto(int width, int height) {
        Dialog chooser = openChooser();
        chooser.findViewById(R.id.camerabtn_id).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera intent is started with request code 2.
        assertEquals(2, request.requestCode);
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The answer carries the bitmap in the "data" extra, which the activity then displays.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        return chooser;
    }

    private Dialog pickFromGallery(Uri picked) {
        Dialog chooser = openChooser();
        chooser.findViewById(R.id.gallerbtn_id).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // The gallery button starts a chooser that wraps the pick intent as its EXTRA_INTENT. The
        // result is delivered against the chooser intent that was actually started.
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals(3, request.requestCode);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return chooser;
    }

    /** Clicks Crop and hands the cropper's answer back; returns its result code. */
    private int runCropper(boolean pictureGone) {
        activity.findViewById(R.id.cropMain_id).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode);
        if (pictureGone) {
            // Deleting the file the crop intent points at, before the cropper starts, makes the
            // cropper fail and answer with its error code.
            assertTrue(new File(PathUtils.getPath(activity, request.intent.getData())).delete());
        }
        // A real CropImageActivity is built from the request. The result it has set by the end of
        // setup is forwarded to the main activity as the cropper's answer.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get());
        shadow.receiveResult(request.intent, cropper.getResultCode(), cropper.getResultIntent());
        return cropper.getResultCode();
    }

    private void crop() {
        assertEquals(Activity.RESULT_OK, runCropper(false));
    }

    /** Picasso delivers on the main looper after its own threads: wait for a new drawable. */
    private void awaitPicture(Drawable before) throws InterruptedException {
        // The wait is capped at 500 rounds of 10 ms, about five seconds. Each round runs due
        // main-looper tasks, then sleeps in real time so Picasso's background threads can finish.
        for (int i = 0; i < 500 && (imageView.getDrawable() == null || imageView.getDrawable() == before); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNotSame(before, imageView.getDrawable());
        assertNotNull(imageView.getDrawable());
    }

    private void clickSave() {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.saveBtn_id, 0);
    }

    /** Saves into an emptied PDF folder; returns the size of the one picture on the one A4 page. */
    private String savedPicture() throws Exception {
        // listFiles gives null while the folder does not yet exist, and the loop treats that as
        // nothing to delete.
        File[] old = pdfFolder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            assertTrue(old[i].delete());
        }
        clickSave();
        File[] pdfs = pdfFolder.listFiles();
        // Exactly one file means this save wrote one new PDF, named "Doc" followed by digits.
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].getName().matches("Doc \\d+\\.pdf"));
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        assertEquals(1, reader.getNumberOfPages());
        // Page size is compared with A4 to within half a point.
        assertEquals(PageSize.A4.getWidth(), reader.getPageSize(1).getWidth(), 0.5);
        assertEquals(PageSize.A4.getHeight(), reader.getPageSize(1).getHeight(), 0.5);
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        // The first XObject of page 1 is taken as the picture. Its declared width and height give
        // the pixel size, for example "60x40".
        PdfStream image = images.getAsStream(images.getKeys().iterator().next());
        return image.getAsNumber(PdfName.WIDTH) + "x" + image.getAsNumber(PdfName.HEIGHT);
    }

    /**
     * Picks the item through the navigation menu with the drawer open. Returns the activity the
     * item started, or null when it started none.
     */
    private Intent selectInDrawer(int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        assertDrawerClosed(drawer);
        return shadow.getNextStartedActivity();
    }

    /** Robolectric never draws: the test lets the closing animation's time pass and settles it. */
    private void assertDrawerClosed(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // computeScroll advances the drawer's settling to the current time, and the idle that
        // follows runs any callbacks this posts.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
