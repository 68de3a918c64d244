/*
 * Shows a swipeable gallery of photos bundled as assets, with one PhotoViewerFragment per entry in
 * the photo_files string array and titles and captions read from parallel arrays at the same
 * index. GalleryPagerAdapter builds the pages and keeps weak references to live fragments, so the
 * caption state can be pushed to them when the captions menu item is toggled or the pager moves.
 * Sharing copies the current asset into app-private storage and hands it out through a
 * FileProvider URI. Setting a wallpaper first goes through a write-storage permission request with
 * code 2, then either copies the asset into public Pictures storage and offers an attach-data
 * chooser, or writes it straight to WallpaperManager. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast when a wallpaper change arrives while
 * wallpaperSetPending is set.
 */
package com.ixlerel.dev728180.app1045351;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1606746278_41c1372b1c_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
    PhotoViewPager viewPager;
    GalleryPagerAdapter pagerAdapter;
    int pendingIndex = -1;
    private int storagePermissionRequestCode;
    /**
     * When true, onCreate moves the pager to the index_position extra of the launching intent.
     */
    private boolean restoreIndexFromExtras = true;
    /**
     * Feature switches checked by the menus and by the share and wallpaper paths; with
     * wallpaperEnabled false the wallpaper entries are removed and setWallpaper and setAsImage
     * return at once.
     */
    private boolean wallpaperEnabled = false;
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before WallpaperManager.setStream, so the receiver can tell that the next
     * wallpaper-changed broadcast came from this activity; cleared on IOException or after the
     * success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Current caption visibility; it starts from captionsEnabled, is restored from the
     * CaptionState key and is saved back under that key in onSaveInstanceState.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Created in onCreate and handed to every fragment that getItem builds.
     */
    private AssetBitmapLoader bitmapLoader = null;
    /**
     * Static, so it is shared by all instances of this activity; here it is used only for the ad
     * check.
     */
    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    @Override
    protected String getPageName()
    {
         return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Photogallery_1606746278_41c1372b1c_activity_title);
    }

    @Override
    protected boolean isDrawerEnabled()
    {
        return true;
    }

    @Override
    protected boolean shouldShowAds() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each of the two unpinned detail themes for its pinned counterpart; any other theme
     * from the superclass is returned unchanged.
     */
    @Override
    public int getThemeResId()
    {
        int resId = super.getThemeResId();

        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        else return resId;
    }

    @Override
    public String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupActionBar();

        // A saved CaptionState takes precedence over the default; a saved bundle without the key
        // counts as visible.
        captionsVisible = savedInstanceState != null ?
                savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        bitmapLoader = AssetBitmapLoader.create(this);

        // Every wallpaper change fires this receiver, but it only reacts while wallpaperSetPending
        // is set.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);

        // 16dp converted to pixels for the screen density, e.g. 32px at density 2.0, used as the
        // gap between pages.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());

        viewPager.setPageMargin(margin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if(restoreIndexFromExtras) {
            Bundle extras = getIntent().getExtras();
            // -1 means no extra was supplied, so the pager stays on its first page.
            int index = extras != null ? extras.getInt("index_position", -1) : -1;
            if (index != -1) viewPager.setCurrentItem(index, false);
        }

        AdHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdSettings.AdConfig.CONTENT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Reads the same key as onCreate; a bundle without it yields true.
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Positions outside the adapter range are ignored, which matters for onPageScrolled, where
     * position + 1 can equal getCount(). instantiateItem returns the fragment the adapter already
     * holds for the position or creates one, and either way records it in the adapter's
     * weak-reference map.
     */
    private void updateFragmentCaptions(int position, boolean visible, boolean withAnim) {

        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment == null) return;
            fragment.setCaptionVisible(visible, withAnim);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // The group ids are 1 for wallpaper and 3 for share, matching the switch in
        // onContextItemSelected; both items use item id 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if(wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if(shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * Streams the asset into targetFile through an 8 KB buffer until read returns -1. IOExceptions
     * are printed and rethrown to the caller, and both streams are closed in the finally block.
     */
    private static void copyAsset(AssetFileDescriptor sourceFileDescriptor, File targetFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try
        {

            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(sourceFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            int read;

            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {

            try
            {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener receives both buttons, so it has to check which one was pressed, as
     * requestStoragePermission does with BUTTON_POSITIVE.
     */
    private void showConfirmDialog(String text, DialogInterface.OnClickListener listener)
    {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Maps a pager index to its asset path under the gallery folder; an index outside the array
     * yields an empty string, which the callers check for before touching the assets.
     */
    private String getPhotoPath(int index) {

        Resources resources = getResources();

        String [] files = resources.getStringArray(R.array.Photogallery_1606746278_41c1372b1c_photo_files);

        return (index < 0 || index >= files.length || files[index] == "") ?
                "" : "Photogallery_1606746278_41c1372b1c/gallery_0/" + files[index];
    }

    /**
     * Copies the asset into app-private files under a name made of the current time in
     * milliseconds plus the asset's extension, so photo.png becomes something like 123456.png. The
     * file is then exposed through FileProvider, and the receiving app is granted read access. Any
     * exception returns null, so callers simply skip sharing.
     */
    private Intent createShareIntent(int index){

        if(!shareEnabled) return null;

        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");

        String photoPath = getPhotoPath(index);
        if(photoPath == "") return null;

        // The extension keeps its leading dot, as taken from the last dot in the path.
        String ext = photoPath.substring(photoPath.lastIndexOf("."));
        String filename = System.currentTimeMillis()+ext;

        File file = new File(getFilesDir() , filename);
        try{

            InputStream is = this.getAssets().open(photoPath);

            byte[] buffer = new byte[1024];
            int read;

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);

                while((read = is.read(buffer, 0, buffer.length)) > 0){
                    fos.write(buffer, 0, read);
                }
            } finally {
                if (fos != null)
                    fos.close();
                is.close();
            }

            // The authority is the package name plus .provider and has to match a provider
            // declared for this package; otherwise getUriForFile throws and the catch returns
            // null.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        } catch (Exception e) {
            return null;
        }

        return sendIntent;
    }

    /**
     * Returns null when sharing is off or the share intent could not be built; otherwise the
     * intent is wrapped in a chooser titled share_using.
     */
    private Intent createShareChooser(int index){

        if(!shareEnabled)
            return null;

        Intent intent = createShareIntent(index);

        if(intent != null)
            return Intent.createChooser(intent, getString(R.string.share_using));
        else
            return null;
    }

    /**
     * Looks up the image's MediaStore row by its DATA column (the absolute path) and returns the
     * images content URI with the row id appended. When no row matches, it inserts a row holding
     * only the path if the file exists and returns the insert's URI; if the file is missing it
     * returns null.
     */
    private static Uri findMediaStoreUri(Context context, File imageFile) {

        String filePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);

        // Covers both a null cursor and an empty result.
        if (!(cursor != null && cursor.moveToFirst()))
        {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }

        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        cursor.close();

        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    private static String uniqueFileUri(String path, String name, String ext)
    {
        String fname = name + ext;
        File f = new File(path, fname);

        for(int i = 1; f.exists(); i++)
        {
            fname = name + i + ext;
            f = new File(path, fname);
        }

        return "file://" + path + File.separator + fname;
    }

    private Uri saveImage(int index, boolean asWallpaper) {

        String imagePath = getPhotoPath(index);
        if(imagePath == "") return null;

        // The asset path is parsed only to take its last path segment as the file name.
        Uri sourceUri = Uri.parse(imagePath);
        if(sourceUri == null) return null;

        String filename = sourceUri.getLastPathSegment();
        String ext = filename.substring(filename.lastIndexOf("."));
        String title = asWallpaper ? "wallpaper" : "image";

        if (!asWallpaper && (filename == null || "".equals(filename))) {
            filename = title;
            ext = ".jpg";
        } else if (asWallpaper && (filename == null || "".equals(filename))) {
            filename = title;
            ext = ".jpg";
        } else if (asWallpaper) {
            ext = filename.substring(filename.lastIndexOf("."));
            filename = title;
        }

        File pictures;

        // FROYO and later expose the public Pictures directory; older versions build the Pictures
        // path under the external storage root by hand.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ankara Maxi Dresses");
        } else {
            pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ankara Maxi Dresses");
        }

        // Creates the folder along with any missing parent folders.
        if (!pictures.exists()) {
            pictures.mkdirs();
        }

        String targetPath = uniqueFileUri(pictures.getAbsolutePath(), filename, ext);

        Uri targetUri = null;

        File targetFile = null;

        if (targetPath != null) {
            targetUri = Uri.parse(targetPath);
            if (targetUri != null) {
                targetFile = new File(targetUri.getPath());
            }
        }

        if (targetFile != null) {

            try {

                copyAsset(getResources().getAssets().openFd(imagePath), targetFile);

                // Asks the media scanner to add the new file to the media database.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return targetUri;
    }

    /**
     * Saves the photo into Pictures under the wallpaper name, resolves its MediaStore content URI
     * and opens a chooser for ACTION_ATTACH_DATA so the user can pick an app to use the image. If
     * no activity can handle it, the system wallpaper picker is opened when WallpaperHelper
     * reports one; otherwise the asset is written straight through WallpaperManager.
     */
    private void setAsImage(int index) {

        if (!wallpaperEnabled) return;

        String photoPath = getPhotoPath(index);
        if (photoPath == "") return;

        // wallpaperEnabled is always true at this point, so saveImage uses the wallpaper name.
        Uri imageUri = saveImage(index, wallpaperEnabled);

        Uri uri = findMediaStoreUri(this, new File(imageUri.getPath()));

        if (uri != null) {

            String imageType = "image/*";

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, imageType);
            intent.putExtra("mimeType", imageType);
            // Both read and write grants go to whichever app handles the chooser.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent finalIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

            finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {

                startActivity(finalIntent);

            } catch (ActivityNotFoundException ane) {

                if(WallpaperHelper.hasWallpaperPicker())
                    WallpaperHelper.openWallpaperPicker(this);
                else
                {
                    try {
                        if (photoPath == "") return;

                        try {
                            // Set before setStream so that the broadcast from a successful change
                            // produces the success toast.
                            wallpaperSetPending = true;
                            InputStream stream = getResources().getAssets().open(photoPath);
                            WallpaperManager manager = WallpaperManager.getInstance(this);
                            try {
                                manager.setStream(stream);
                            } finally {
                                stream.close();
                            }
                        } catch (IOException e) {
                            wallpaperSetPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException npe) {
                    }
                }
            }
        }
    }

    /**
     * Inner class so that it can read and clear the activity's wallpaperSetPending flag; wallpaper
     * changes started elsewhere find the flag false and show no toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperSetPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * On GINGERBREAD or later, or where WallpaperHelper reports attach-data support, this goes
     * through setAsImage. Otherwise it streams the asset into WallpaperManager, relies on
     * WallpaperSetReceiver for the success toast and shows a failure toast on IOException.
     */
    private void setWallpaper(int index)
    {
        if(!wallpaperEnabled)
            return;

        if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.isAttachDataSupported())
        {
            setAsImage(index);
        }
        else
        {
            String photoPath = getPhotoPath(index);
            if(photoPath == "") return;
            try {

                wallpaperSetPending = true;
                InputStream stream = getResources().getAssets().open(photoPath);
                WallpaperManager manager = WallpaperManager.getInstance(this);
                try {
                    manager.setStream(stream);
                } finally {
                    stream.close();
                }
            } catch (IOException e) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Has three outcomes: if the permission is already granted, setWallpaper runs at once; if the
     * system says a rationale should be shown, a confirm dialog explains it and only OK sends the
     * request; otherwise the system prompt is shown directly. Grants come back through
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission()
    {
        // Request code 2 must match the check in onRequestPermissionsResult, or the grant would
        // not trigger setWallpaper.
        storagePermissionRequestCode = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                showConfirmDialog(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1606746278_41c1372b1c_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            storagePermissionRequestCode);
                                }
                            }
                        });

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storagePermissionRequestCode);
            }

        } else {

            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Dispatches on group id rather than item id, because each context item is added with item id
     * 0. Group 2 is accepted but does nothing, and every handled group returns true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int index = viewPager.getCurrentItem();

        if (index != -1)
        {
            switch (item.getGroupId())
            {
                case 1:

                    // Goes through the permission flow, which ends in setWallpaper for the current
                    // page.
                    if(wallpaperEnabled) requestStoragePermission();
                    break;

                case 2:
                    break;

                case 3:

                    if(!shareEnabled)
                        break;

                    Intent chooser = createShareChooser(index);

                    if(chooser != null)
                        startActivity(chooser);
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Removes the captions and wallpaper entries when those features are off, and adds the share
     * item in code, always shown as an action-bar icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if(menu != null)
        {
            if(!captionsEnabled)
                menu.removeItem(R.id.captions);

            if(!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if(shareEnabled)
        {
            MenuItem shareItem = menu.add(0,
                    R.id.share,
                    0,
                    R.string.options_menu_share);

            if (shareItem != null) {

                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;

            case R.id.share:
                Intent chooser = createShareChooser(viewPager.getCurrentItem());
                if (chooser != null)
                    startActivity(chooser);
                return true;

            case R.id.captions:

                // The current page switches with animation; other live pages switch without
                // animation through the adapter's weak references. Pages created later pick up the
                // new value because getItem passes captionsVisible.
                captionsVisible = !captionsVisible;
                int current = viewPager.getCurrentItem();

                updateFragmentCaptions(current, captionsVisible, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {

                    Fragment fragment = null;
                    // The map only has entries for positions that were instantiated, so get
                    // returns null for the others.
                    WeakReference<Fragment> reference = pagerAdapter.fragments.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;

                    // Skips the current page, which was already updated, and pages whose fragment
                    // was destroyed or collected.
                    if ((i != current) && (photoFragment != null)) {
                        photoFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // The key has to match the one read in onCreate and onRestoreInstanceState.
        if (savedInstanceState != null)
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {

        // Only code 2 from requestStoragePermission is handled here; all other codes go to the
        // superclass.
        if(requestCode != 2)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty grantResults array, as delivered when the request is cancelled, or a denial
        // leads to no action.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // During a swipe the page at position and the one coming in after it are both visible, so
        // both get the current caption state; a position + 1 past the last page is ignored.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position)
    {
        viewPager.currentView = null;
        // Brings the newly selected page in line with the current caption state.
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public void loadAdBanner()
    {
        // After the superclass's banner logic, the content banner is shown again in
        // contentAdLayout with the same config that onCreate uses.
        super.loadAdBanner();

        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdHelper.showBanner(this, layout, AdSettings.AdConfig.CONTENT);
    }

    /**
     * FragmentStatePagerAdapter destroys the fragments of distant pages while keeping their saved
     * state, so the weak-reference map records which page fragments still exist for caption
     * updates.
     */
    public final class GalleryPagerAdapter extends FragmentStatePagerAdapter
    {

        public GalleryPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Maps position to a weak fragment reference; filled in instantiateItem and cleared in
         * destroyItem, so an entry can hold a reference whose get returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        /**
         * Builds a fragment from the files, titles and captions arrays at the same position, so
         * all three need at least getCount() entries or indexing throws. The current
         * captionsVisible is passed in so that new pages match the toggle.
         */
        @Override
        public Fragment getItem(int position)
        {
           Resources resources = getResources();
           if (resources != null)
           {
              String [] photos = resources.getStringArray(R.array.Photogallery_1606746278_41c1372b1c_photo_files);
              String [] photoTitles = resources.getStringArray(R.array.Photogallery_1606746278_41c1372b1c_photo_titles);
              String [] photoCaptions = resources.getStringArray(R.array.Photogallery_1606746278_41c1372b1c_photo_captions);

              if((photos != null) && (photoTitles != null) && (photoCaptions != null))
              {
                 return PhotoViewerFragment.newInstance("Photogallery_1606746278_41c1372b1c/gallery_0/" + photos[position],
                        photoTitles[position], photoCaptions[position], captionsVisible, bitmapLoader);
              }
          }

          return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The cast assumes every page is a PhotoViewerFragment, which getItem guarantees.
            Object obj = super.instantiateItem(container, position);
            if(obj != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                // Any earlier reference for this position is cleared and replaced with the
                // fragment the superclass returned, whether it was reused or newly made.
                WeakReference<Fragment> r = fragments.get(position);
                if(r != null)
                    r.clear();
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public int getCount()
        {
            // The page count equals the length of the photo_files array.
            return getResources().getStringArray(R.array.Photogallery_1606746278_41c1372b1c_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            // Clears the referent but keeps the map entry, so later lookups get a reference whose
            // get returns null.
            WeakReference<Fragment> r = fragments.get(position);
            if(r != null)
                r.clear();
        }
    }
}
