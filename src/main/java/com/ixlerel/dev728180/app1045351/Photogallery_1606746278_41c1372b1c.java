/*
 * Shows a grid of bundled photo thumbnails and lets the user open, share or set one as wallpaper.
 * onCreate sizes square columns from the display and attaches PhotoAdapter, whose holders send
 * taps to onItemClick and build a context menu whose item id is the adapter position. Choosing the
 * wallpaper entry stores the position in pendingPhotoIndex and the request code in
 * permissionRequestCode, gets storage permission at once or through onRequestPermissionsResult,
 * then calls setAsWallpaper. That copies the asset to public Pictures, registers it with the media
 * store and offers an attach-data chooser, or streams the asset straight to WallpaperManager, with
 * WallpaperReceiver showing the success toast while wallpaperPending is set.
 */
package com.ixlerel.dev728180.app1045351;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemClickListener so each thumbnail holder can report a tapped position to
 * onItemClick.
 */
public class Photogallery_1606746278_41c1372b1c extends AndromoActivity implements ItemClickListener {
	
	/**
	 * -1 means no theme has been resolved yet, and only then does onCreate fill it from
	 * ThemeResolver.
	 */
	int themeResId = -1;
	private static AndromoActivity.ActivityHelper settingsHelper = new AndromoActivity.ActivityHelper();
	
	private int savedPosition = -1;
	
	/**
	 * Set just before a direct setStream call and cleared on failure or when the change broadcast
	 * arrives, so only wallpaper changes started here give the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * BroadcastReceiver for Intent.ACTION_WALLPAPER_CHANGED action.
	 *
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes this activity did not start are ignored, and the flag is reset so
			// one change gives one toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
		
	}
	
	/*
	 * Custom adapter for RecyclerView
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter {
		/**
		 * Thumbnail names; their count is the item count, and position n shows fileNames[n].
		 */
		String[] fileNames;
		Resources resources;
		
		private AssetBitmapLoader imageCache = null;
		
		/**
		 * Thumbnail list, separate from the photo_files array that getPhotoPath reads; the same
		 * adapter position indexes both.
		 */
		int fileListResId = R.array.Photogallery_1606746278_41c1372b1c_photo_index_files;
		
		private final LayoutInflater inflater;
		private ItemClickListener clickListener;
		
		private int columnWidth;
		
		public PhotoAdapter(Context context, int columnWidth, ItemClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			
			this.imageCache = AssetBitmapLoader.create(context);
			
			this.resources = context.getResources();
			this.fileNames = resources.getStringArray(this.fileListResId);
			this.columnWidth = columnWidth;
			this.clickListener = clickListener;
		}
		
		/*
		 * Custom ViewHolder
		 */
		public final static class ThumbnailViewHolder extends RecyclerView.ViewHolder
		  implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			
			private ItemClickListener clickListener;
			
			public ThumbnailViewHolder(View view, int columnWidth, ItemClickListener itemClickListener) {
				super(view);
				
				this.clickListener = itemClickListener;
				view.setOnClickListener(this);
				// The menu listener is attached only if at least one action is enabled, so with
				// both flags false a long press opens no menu.
				if (canSetWallpaper || canShare) {
					view.setOnCreateContextMenuListener(this);
				}
				
				this.thumbnail = view.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Every thumbnail becomes a columnWidth square, which keeps grid rows even.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
				}
			}
			
			/*
			 * Forward the click to the ItemClickListener
			 */
			@Override
			public final void onClick(View view) {
				if (this.clickListener != null) {
					// getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
					// not bound, and the listener receives that value unchanged.
					int position = getAdapterPosition();
					this.clickListener.onItemClick(position);
				}
			}
			
			/*
			 * (non-Javadoc)
			 * @see android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
			 */
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
				// The item id carries the position and the group id picks the action, 1 for
				// wallpaper and 3 for share; onContextItemSelected decodes both.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
			
		} // end of ViewHolder
		
		@Override
		public final int getItemCount() {
			// Total number of images
			return this.fileNames.length;
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final ThumbnailViewHolder vh = (ThumbnailViewHolder) holder;
			
			if (vh != null) {
				if (vh.thumbnail != null) {
					// For example, the name beach.jpg gives
					// Photogallery_1606746278_41c1372b1c/gallery_0/beach.jpg, the same asset
					// prefix that getPhotoPath builds.
					final String fileName = "Photogallery_1606746278_41c1372b1c".concat("/gallery_").concat("0").concat("/").concat(this.fileNames[position]);
					ImageLoadTask task = new ImageLoadTask(vh.thumbnail, fileName);
					
					// The tag is set before loading and cleared only when load returns a drawable
					// at once, so a null result leaves the file name on the view.
					vh.thumbnail.setTag(fileName); // set current file name as tag
					
					// On a null result the view keeps whatever drawable it held before this bind.
					BitmapDrawable thumbnail = this.imageCache.load(fileName, task);
					if (thumbnail != null) {
						vh.thumbnail.setImageDrawable(thumbnail);
						vh.thumbnail.setTag(null);
					}
				}
			}
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// set column size
			return new ThumbnailViewHolder(v, this.columnWidth, this.clickListener);
		}
		
	} // end of PhotoAdapter extends RecyclerView.Adapter
	
	/**
	 * Static, so shared by every holder and activity instance; it gates both the share menu entry
	 * and its handler.
	 */
	private static boolean canShare = true;
	
	/**
	 * It has no initializer, so it is false unless assigned, and while false neither the wallpaper
	 * menu entry nor any wallpaper method does anything.
	 */
	private static boolean canSetWallpaper;
	
	// RecyclerView instance that displays the photos:
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 0 picks a vertical list and 1 a grid; any other value falls back to a list.
	 */
	private int layoutMode = 1;
	
	/**
	 * Holds the menu position across the asynchronous permission request, so the wallpaper can be
	 * set when the result arrives.
	 */
	private int pendingPhotoIndex;
	
	/**
	 * PermissionRationaleListener reads this when the user confirms; 2 is the wallpaper request,
	 * matched in onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
				
		if (this.themeResId == -1) {
			this.themeResId = ThemeResolver.resolveTheme(this);
		}
		setupActionBar();
				
		this.recyclerView = this.findViewById(R.id.recycler);
		
		if (this.recyclerView != null) {			
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int height = display.getHeight();
			
			// The first guess is a third of the shorter side, for example min(1080/3, 1920/3) =
			// 360 on a 1080x1920 display.
			this.columnWidth = Math.min(display.getWidth() / 3, height / 3);
			this.columnCount = display.getWidth() / columnWidth;
			// round the column count up so the columns fill the whole width
			if (this.columnCount < (double) display.getWidth() / columnWidth) {
				this.columnCount++;
			}
			// The width is recomputed from the final count so the columns span the display, for
			// example 1000/4 = 250 or 1080/3 = 360.
			this.columnWidth = display.getWidth() / columnCount;
			
			this.recyclerView.setHasFixedSize(true);
			
			switch (this.layoutMode) {
				case 0:
					this.layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
			}
			this.recyclerView.setLayoutManager(this.layoutManager);
			
			this.adapter = new PhotoAdapter(this, this.columnWidth, this);
			
			if (this.layoutMode == 1) {
				// Spacing is added only in grid mode, where thumbnails sit side by side.
				this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}
			
			this.recyclerView.setAdapter(adapter);
		}
		
		AdHelper.loadAds(this, findViewById(R.id.contentAdLayout));
	}
	
	@Override
	protected final boolean isDrawerEnabled() {
		return false;
	}
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getPageName() {
		return "Photo Index";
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
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Helper method that save the given asset with the specified position in the specified fully qualified file at the specified location on external store.
	 *
	 * @param position
	 *            the desired position to export.
	 * @param wallpaper
	 *            whether exported file should use wallpaper naming.
	 * @return the saved file's URI or null if failed.
	 */
	private Uri saveImageToGallery(int position, boolean wallpaper) {
		File targetFile = null;
		
		// An empty path means this position has no file, and the method then returns null.
		String assetFileUrl = getPhotoPath(position);
		
		if (assetFileUrl != "") {
			Uri assetFileBaseUri = Uri.parse(assetFileUrl);
			String assetFileName, targetName, targetExt;
			
			if (assetFileBaseUri != null) {
				assetFileName = assetFileBaseUri.getLastPathSegment();
				
				// The extension keeps its leading dot, for example beach.png gives .png.
				targetExt = assetFileName.substring(assetFileName.lastIndexOf(".")); // extension
																						// for exported
																						// file
				
				if (wallpaper) {
					// Wallpaper copies are named wallpaper plus the asset's extension;
					// buildUniqueFileUrl adds a counter if that name is already taken.
					if (assetFileName != null && !"".equals(assetFileName)) {
						targetName = "wallpaper";
						targetExt = assetFileName.substring(assetFileName.lastIndexOf(".")); // extension
																								// from
																								// asset
																								// file
					} else {
						targetName = "wallpaper";
						targetExt = ".jpg";
					}
				} else {
					if (assetFileName != null && !"".equals(assetFileName)) {
						targetName = assetFileName;
					} else {
						targetName = "image";
						targetExt = ".jpg";
					}
				}
				
				File appDirectory = null;
				
				// getExternalStoragePublicDirectory exists from API 8; older versions build the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= 8) { // 2.2
					appDirectory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Ankara Maxi Dresses");
				} else {
					appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator
							+ "Pictures" + File.separator + "Ankara Maxi Dresses");
				}
				
				if (!appDirectory.exists()) {
					// Creates the folder and any missing parents before a unique name is chosen
					// inside it.
					appDirectory.mkdirs();
				}
				
				String fullyQualifiedFileName = appDirectory.getAbsolutePath();
				
				if (fullyQualifiedFileName != null) {
					fullyQualifiedFileName = buildUniqueFileUrl(fullyQualifiedFileName, targetName, targetExt);
				}
				
				Uri targetFileUri = null;
				
				if (fullyQualifiedFileName != null) {
					targetFileUri = Uri.parse(fullyQualifiedFileName);
					
					if (targetFileUri != null) {
						targetFile = new File(targetFileUri.getPath());
					}
				}
				
				// A failed copy is printed and not rethrown, so the caller still receives
				// targetFileUri.
				if (targetFile != null) {
					try {
						AssetFileDescriptor assetFd = getResources()
								.getAssets().openFd(assetFileUrl);
						copyAssetToFile(assetFd, targetFile);
						// Asks the media scanner to index the new file so that gallery apps list
						// it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetFileUri));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				return targetFileUri;
			}
		}
		return null;
	}
	
	/**
	 * Maps a file to its MediaStore content URI: a row whose DATA column equals the absolute path
	 * is used first; otherwise, if the file exists, a row holding only that path is inserted. It
	 * returns null when neither applies or the insert yields null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File target) {
		final String absolutePath = target.getAbsolutePath();
		
		final String[] projection = new String[] { MediaStore.Images.Media._ID };
		final String selection = MediaStore.Images.Media.DATA + "=? ";
		final String[] selectionArgs = new String[] { absolutePath };
		final ContentResolver resolver = context.getContentResolver();
		Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
				selectionArgs, null);
		
		Uri uri = null;
		
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
			
			// For example, id 42 gives EXTERNAL_CONTENT_URI with /42 appended.
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (target.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, absolutePath);
			
			uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The cursor is closed whether or not a row was found.
		if (c != null) {
			c.close();
		}
		return uri;
	}
	
	private static String buildUniqueFileUrl(String destinationDirPath, String fileNameBase, String fileExtension){
        File destinationFile = null;
        String fullyQualifiedFileName = fileNameBase + fileExtension;
        int counter = 0;

        // Repeat if the generated file name already exists.
        destinationFile = new File(destinationDirPath, fullyQualifiedFileName);
        while (destinationFile.exists()){
            counter ++;
            fullyQualifiedFileName = fileNameBase + counter + fileExtension;
            destinationFile = new File(destinationDirPath, fullyQualifiedFileName);
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("file://");
        urlBuilder.append(destinationDirPath);
        urlBuilder.append(File.separator);
        urlBuilder.append(fullyQualifiedFileName);

        return urlBuilder.toString();
    }
	
	/**
	 * Copies the asset in 8192-byte chunks; errors are printed and rethrown to the caller, and
	 * assetFd itself is not closed here.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			// Copy
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			int byteRead = -1;
			// read returns -1 at end of stream, and only byteRead bytes of each chunk are written,
			// so the last short chunk adds no padding.
			while ((byteRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, byteRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Get the URL of the asset file of the photo at given position.
	 *
	 * @param position
	 *            the position of the photo in the index.
	 * @return the asset file URL (string).
	 */
	private String getPhotoPath(int position) {
		// Reads the full-size photo_files array and returns an asset-relative path, or an empty
		// string for an empty entry; a position outside the array throws
		// ArrayIndexOutOfBoundsException.
		final String[] files = getResources()
				.getStringArray(R.array.Photogallery_1606746278_41c1372b1c_photo_files);
		if (files[position] != "") {
			String assetFileUrl = "";
			assetFileUrl = "Photogallery_1606746278_41c1372b1c".concat("/gallery_").concat("0").concat("/")
					.concat(files[position]);
			
			return assetFileUrl;
		} else {
			return "";
		}
	}
	
	private void setAsWallpaper(int position) {
		if (canSetWallpaper) {
			// The attach-data chooser is used on API 9 and up or when WallpaperHelper reports
			// support; otherwise the asset is written straight to WallpaperManager, with success
			// reported later by WallpaperReceiver and failure reported at once by a toast.
			if ((Build.VERSION.SDK_INT >= 9) || WallpaperHelper.isAttachDataSupported()) {
				
				setWallpaperOrChooser(position);
				
			} else {
				// Old wallpaper mechanism
				
				String assetFileUrl = getPhotoPath(position);
				InputStream is = null;
				
				if (assetFileUrl != "") {
					try {
						// Set before setStream so that the change broadcast it causes finds the
						// flag set.
						wallpaperPending = true;
						is = getResources().getAssets().open(assetFileUrl);
						try {
							WallpaperManager.getInstance(Photogallery_1606746278_41c1372b1c.this).setStream(is);
						} finally {
							// Closed in finally so the asset stream is released even when
							// setStream throws.
							is.close();
						}
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast toast = Toast.makeText(Photogallery_1606746278_41c1372b1c.this,
								R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
		}
	}
	
	/**
	 * Saves a copy to public Pictures, turns it into a media-store content URI and offers
	 * ACTION_ATTACH_DATA through a chooser; writing the copy needs the storage permission that
	 * onContextItemSelected or onRequestPermissionsResult obtains first.
	 */
	private void setWallpaperOrChooser(int position) {
		if (canSetWallpaper) {
			String assetFileUrl = getPhotoPath(position);
			
			if (assetFileUrl != "") {
				Uri savedWallpaper = null;
				Uri wallpaperUri = null;
				
				// canSetWallpaper is true on this path, so the copy gets the wallpaper naming.
				savedWallpaper = saveImageToGallery(position, canSetWallpaper);
				
				File savedWallpaperFile = new File(savedWallpaper.getPath());
				
				// Look up or register the saved file in the media store to get a content URI
				wallpaperUri = findOrInsertMediaUri(Photogallery_1606746278_41c1372b1c.this, savedWallpaperFile);
				
				if (wallpaperUri != null) {
					
					Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					
					setWallpaperIntent.setDataAndType(wallpaperUri, "image/*");
					setWallpaperIntent.putExtra("mimeType", "image/*");
					setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					String chooserTitle = getString(R.string.set_as_chooser_title);
					Intent chooser = Intent.createChooser(setWallpaperIntent, chooserTitle);
					
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						
						// If no activity handles the chooser, the system wallpaper picker is
						// opened when present; otherwise the direct setStream path used on older
						// versions runs.
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(Photogallery_1606746278_41c1372b1c.this);
						} else {
							try {
								// Old wallpaper mechanism
								
								InputStream is = null;
								
								if (assetFileUrl != "") {
									try {
										wallpaperPending = true;
										is = getResources().getAssets().open(assetFileUrl);
										try {
											WallpaperManager.getInstance(Photogallery_1606746278_41c1372b1c.this)
													.setStream(is);
										} finally {
											is.close();
										}
									} catch (IOException ioe) {
										wallpaperPending = false;
										Toast toast = Toast.makeText(Photogallery_1606746278_41c1372b1c.this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG);
										toast.show();
									}
								}
							} catch (NullPointerException e1) {
								// ignored
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * OnItemClickListener to be supplied to the RecyclerView Adapter
	 * for handling clicks on items in the grid, calling the Gallery
	 * activity with the index image position.
	 */
	@Override
	public final void onItemClick(int position) {
		
		try {
			// The target activity is looked up by name at runtime; if the class is absent the
			// exception is caught and the tap does nothing.
			Class<?> cls = Class.forName("com.ixlerel.dev728180.app1045351.Photogallery_1606746278_41c1372b1c_Content");
			
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clear out any activities on top of the target in the stack
			
			// The content activity gets the tapped position under index_position.
			intent.putExtra("index_position", position);
			
			IntentLauncher.launch(Photogallery_1606746278_41c1372b1c.this, intent);
			
		}
		catch (ClassNotFoundException e) {
			
		}
	}
	
	@Override
	public final void loadAdBanner() {
		super.loadAdBanner();
		AdHelper.loadAds(this, findViewById(R.id.contentAdLayout));
	}
	
	@Override
	protected final boolean shouldShowAds() {
		return settingsHelper.isEnabled(this, "none");
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1606746278_41c1372b1c_activity_title);
	}
	
	@Override
	protected final void initLayout() {
		setContentView(R.layout.photo_index_main);
	}
		
	/**
	 * Executed when a context menu item is selected.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// The item id is the adapter position set in onCreateContextMenu; -1 means the holder had
		// no position, so the superclass handles the item.
		int index = item.getItemId();
		
		if (index == -1) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
		case 1:
			if (canSetWallpaper) {
				// Must be set before the rationale dialog, whose listener reads it, and it matches
				// case 2 in onRequestPermissionsResult.
				permissionRequestCode = 2;
				
				pendingPhotoIndex = index;
				// When the permission is already granted the wallpaper is set at once; otherwise
				// the rationale dialog or the system prompt runs, and the work continues in
				// onRequestPermissionsResult.
				boolean requestPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
				if (requestPermission) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						PermissionRationaleListener listener = new PermissionRationaleListener(this);
						AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
						dialog.show();
					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					}
				} else {
					setAsWallpaper(pendingPhotoIndex);
				}
			}
			
			return true;
		case 2:
			
			// Group 2 is consumed without any action.
			return true;
		case 3:
			if (canShare) {
				Intent intent = null;
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				// The MIME type is always image/jpeg, whatever the asset's extension.
				shareIntent.setType("image/jpeg");
				
				String path = getPhotoPath(index);
				
				if (path != "") {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://".concat("com.ixlerel.dev728180.app1045351.provider.FileAssetProvider").concat("/")
							.concat(path)));
					
					intent = Intent
							.createChooser(shareIntent, getString(R.string.share_using));
				}
				
				if (intent != null) {
					startActivity(intent);
				}
			}
			
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/*
	 * Handle the result of the storage permission request
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			
		// Only request code 2 is handled here; every other code goes to the superclass.
		switch (requestCode) {
						
			case 2: // pending wallpaper and context was wallpaper
								
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							
					// Uses the position stored when the menu item was chosen, since the callback
					// itself carries no position.
					setAsWallpaper(pendingPhotoIndex); // set indexed wallpaper
							
				}
							
			break;
						
			default:
				
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
					
		}
	}
	
}
