/*
 * Shows a swipeable pager of bundled asset photos, one PhotoViewerFragment per page, built from
 * three parallel string arrays holding file names, titles and captions. A single caption on/off
 * state, captionsVisible, is shared by all pages; it survives recreation through the saved-state
 * bundle and reaches live fragments through the adapter's weak references. Setting a wallpaper
 * first goes through a storage permission check, then setAsWallpaper either streams the asset into
 * WallpaperManager or copies it to public Pictures storage and offers a system chooser. A
 * wallpaper-changed receiver, registered in onCreate and unregistered in onDestroy, shows a
 * success toast only while wallpaperPending is set. Sharing sends a content URI that points at the
 * asset through the app's provider.
 */
package com.mivorio.dev623844.app711365;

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
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class Gallery116215_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
 
  int selectedIndex = -1;
  Gallery116215_Content.PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;

  /**
   * Set to 2 before a permission request; it must match the case 2 handled in
   * onRequestPermissionsResult.
   */
  private int permissionRequestCode;
  /**
   * When true, onCreate opens the page given by the launching intent's "index_position" extra
   * instead of the first page.
   */
  private boolean useIntentIndex = true;
  /**
   * Computed once when the activity is constructed; it gates the wallpaper menu entries and
   * setAsWallpaper.
   */
  private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
  private boolean shareEnabled = true;
  /**
   * Starting caption state for a fresh launch; when false, the captions toggle is also removed
   * from the options menu.
   */
  private boolean captionsDefault = true;  
  private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
  /**
   * Set just before WallpaperManager.setStream and cleared on failure or after the receiver shows
   * its toast, so wallpaper changes this screen did not start produce no toast.
   */
  private boolean wallpaperPending = false; 
  private boolean captionsVisible = captionsDefault;
  /**
   * Created in onCreate and handed to every fragment made by getItem, so it must exist before the
   * adapter builds pages.
   */
  private ImageLoader imageLoader = null;

  /**
   * Shared by all instances; only isParentReachable uses it.
   */
  private static MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();


  
	/**
	 * Fires on any wallpaper change broadcast; the pending flag limits the toast to changes this
	 * activity started.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context cx, Intent in) {
			if (wallpaperPending) {
				Toast.makeText(cx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				
				// Cleared so later wallpaper changes from elsewhere do not repeat the toast.
				wallpaperPending = false;
			}
		}
	}

  private Uri copyAssetToPictures(int position, boolean wallpaper) {
  	Uri wallpaperUri = null;
  	File wallpaperFile = null;
  	final String filePath = getPhotoPath(position);
  	
  	if (filePath != "") {
    	final Uri fileUri = Uri.parse(filePath);
    	String fileName = "";
    	String fileFormat = "";
    	String fileTitle = "";
    	
    	if (fileUri != null) {
    		fileName = fileUri.getLastPathSegment(); 
    		// Keeps the extension together with its dot, e.g. ".png" from "sunset.png".
    		fileFormat = fileName.substring(fileName.lastIndexOf("."));
    		
    		if (wallpaper) {
    			// All wallpaper copies share this title, so uniqueFileUri numbers them instead of
    			// overwriting.
    			fileTitle = "wallpaper";
    			
    			if ((fileName != null) && (!"".equals(fileName))) {
    				fileFormat = fileName.substring(fileName.lastIndexOf("."));
    			}
    			else {
    				fileFormat = ".jpg";
    			}
    		}
    		else {
    			fileTitle = fileName;
    			
    			if ((fileName == null) || ("".equals(fileName))) {
    				fileTitle = "image";
    				fileFormat = ".jpg";
    			}
    		}
    	}
    	else {
    		return null;
    	}
    	
    	// From API 8 the platform's public Pictures directory is used; older versions build the
    	// same location by hand under external storage.
    	final File baseDirectory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
					? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Trill Wallpapers")
					: new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Trill Wallpapers");
    	
  		if (!baseDirectory.exists()) {
  			baseDirectory.mkdirs();
  		}
  		
	  	String baseFilePath = baseDirectory.getAbsolutePath();
	  	
	  	if (baseFilePath != null) {
	  		baseFilePath = uniqueFileUri(baseFilePath, fileTitle, fileFormat);
	  	}
    	
	  	if (baseFilePath != null) {
	  		wallpaperUri = Uri.parse(baseFilePath);
	  		
	  		if (wallpaperUri != null) {
	  			wallpaperFile = new File(wallpaperUri.getPath());
	  		}
	  	}
	  	
	  	if (wallpaperFile != null) {
		  	try {
		  		// openFd works on the asset path relative to the assets root, the same path
		  		// getPhotoPath builds.
		  		copyAssetToFile(getResources().getAssets().openFd(filePath), wallpaperFile);
		  		
			  	// Asks the media scanner to index the new file so that MediaStore and gallery apps
			  	// can find it.
			  	final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
			  	sendBroadcast(intent);
			  }
	  		
	  		catch (IOException e) {
	  			e.printStackTrace();
	  		}
		  }
    }
  	
  	return wallpaperUri;
  }
  
	/**
	 * Copies the asset's bytes to the file in 8 KB chunks through buffered streams; IO errors are
	 * logged and rethrown to the caller, and both streams are closed in finally.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		
		try {
			byte[] bytes = new byte[8192];
			is = new BufferedInputStream(assetFileDescriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(file));
			
			// Reads until read returns -1 at end of stream, and writes only the count actually
			// read on each pass.
			for (int read; ((read = is.read(bytes)) != -1);) {
				os.write(bytes, 0, read);
			}
		}
		
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		
		finally {
			try {
				if (is != null) {
					is.close();
				}
				
				if (os != null) {
					os.close();
				}
			}
			
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private static String uniqueFileUri(String baseFilePath, String fileTitle, String fileFormat) {
    File testFile = new File(baseFilePath, fileTitle + fileFormat);
    
    int idx = 0;
    
    while (testFile.exists()) {
    	idx++;
      testFile = new File(baseFilePath, fileTitle + idx + fileFormat);
    }
    
    return "file://" + baseFilePath + File.separator + testFile.getName();
  }
	
	/**
	 * When WRITE_EXTERNAL_STORAGE is already granted, it sets the current page as wallpaper at
	 * once. Otherwise it asks for the permission, showing an explanation dialog first when the
	 * platform says a rationale is due, and the answer arrives in onRequestPermissionsResult under
	 * code 2.
	 */
	private void requestWallpaperPermission() {
		permissionRequestCode = 2;
		final int permissionResult = android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		if (permissionResult != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				final DialogInterface.OnClickListener theDialogListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int button) {
						switch (button) {
							case DialogInterface.BUTTON_POSITIVE:
					    	ActivityCompat.requestPermissions(Gallery116215_Content.this,
					    			new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
					    			permissionRequestCode); 
								break;
							
							case DialogInterface.BUTTON_NEGATIVE:
							default:
								break;
						}
					}
				};
				
				new android.support.v7.app.AlertDialog.Builder(this)
					.setMessage(getString(R.string.file_save_permission_request))
					.setPositiveButton(android.R.string.ok, theDialogListener)
					.setNegativeButton(android.R.string.cancel, theDialogListener)
					.create()
					.show();
			}
			
			else {
				ActivityCompat.requestPermissions(this,
	              new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
	              2); 
			}
		}
		
		else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}
	
  /**
   * Positions outside the adapter's range are ignored, e.g. position+1 past the last page during a
   * scroll. instantiateItem returns the fragment already attached for that position or creates it.
   */
  private void updateFragmentCaptions(int position, boolean display, boolean animate) {
  	if ((position >= 0) && (position < pagerAdapter.getCount())) {
  		final PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
  		if (fragment != null) {
  			fragment.setCaptionVisible(display, animate);
  		}
  	}
  }
  
  /**
   * fragmentRefs maps a page position to a weak reference of its fragment, so the caption toggle
   * can reach live pages without keeping destroyed ones in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
  	Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
  	
  	public PhotoPagerAdapter(FragmentManager fm) {
  		super(fm);
  	}
  	
  	@Override
  	public final void destroyItem(ViewGroup container, int position, Object object) {
  		super.destroyItem(container, position, object);
  		
  		// The map entry stays, but its reference is cleared, so lookups for a destroyed page yield
  		// null.
  		WeakReference<Fragment> ref = fragmentRefs.get(position);
  		if (ref != null) {
  			ref.clear();
  		}
  	}
  	
  	@Override
  	public final int getCount() {
  		// The page count is the length of the file array; titles and captions are read by the same
  		// index.
  		return Gallery116215_Content.this.getResources().getStringArray(R.array. Gallery116215_photo_files).length;
  	}
  	
  	@Override
  	public final Fragment getItem(int position) {
  		Fragment fragment = null;
  		final Resources res = getResources();
  		
  		if (res != null) {
	  		final String[] files = res.getStringArray(R.array. Gallery116215_photo_files);
	  		final String[] titles = res.getStringArray(R.array. Gallery116215_photo_titles);
	  		final String[] captions = res.getStringArray(R.array. Gallery116215_photo_captions);
	  		
	  		if ((files != null) && (titles != null) && (captions != null)) {
	  			fragment = PhotoViewerFragment.newInstance("Gallery116215/gallery_711365_623844_116215/" + files[position], titles[position], captions[position], captionsVisible, imageLoader);
	  		}
  		}
  		
  		return fragment;
  	}

  	@Override
  	public final Object instantiateItem(ViewGroup container, int position) {
  		final Object item = super.instantiateItem(container, position);
  		
  		if (item != null) {
  			final PhotoViewerFragment fragment = (PhotoViewerFragment)item;
    		WeakReference<Fragment> ref = fragmentRefs.get(position);
    		if (ref != null) {
    			ref.clear();
    		}
    		
    		fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
  		}
  		
  	  return item;
  	}
  }

  /**
   * Builds the asset-relative path for a page, or returns an empty path when the position is
   * outside the file array.
   */
  private String getPhotoPath(int position) {
  	String resourcePath = "";
  	final String[] items = getResources().getStringArray(R.array. Gallery116215_photo_files);

  	if ((position >= 0) && (position < items.length) && (items[position] != "")) {
  		resourcePath = "Gallery116215/gallery_711365_623844_116215/" + items[position];
  	}
  	
		return resourcePath;
  }
  
  /**
   * Before Gingerbread, unless WallpaperCompat prefers a chooser, streams the asset straight
   * into WallpaperManager. Otherwise copies it to shared storage, resolves a MediaStore URI and
   * offers an ATTACH_DATA chooser. If no activity handles the chooser, it falls back to
   * WallpaperCompat's handler or to the direct stream.
   */
  private void setAsWallpaper(int position) {
  	if (wallpaperEnabled) {
	  	// The direct-stream branch, for old platforms that do not prefer a chooser.
	  	if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperCompat.prefersChooser())) {
	  		final String resourcePath = getPhotoPath(position);
	  		if (resourcePath != "") {
			  	try {
			  		final InputStream res = getResources().getAssets().open(resourcePath);
						// Set before setStream so the wallpaper-changed broadcast that follows
						// shows the success toast.
						wallpaperPending = true;
						WallpaperManager.getInstance(this).setStream(res);
						res.close();
						
						getActivityTitleForAnalytics();
					}
			  	
			  	catch (IOException e) {
			  		wallpaperPending = false;
			  		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
	  		}
	  	}
	  	
	  	else if (wallpaperEnabled) {
	  		final String resourcePath = getPhotoPath(position);
	  		
	  		if (resourcePath != "") {
		  		// Copies with the wallpaper flag, so the file is named wallpaper<N> with the
		  		// asset's extension.
		  		final Uri wallpaperLoc = copyAssetToPictures(position, wallpaperEnabled);
		  		
		  		Uri imageUri = null;
		  		
		  	  final File f = new File(wallpaperLoc.getPath());
		  	  final String filePath = f.getAbsolutePath();
		  	  
		  	  // Looks for an existing MediaStore row whose DATA column equals the copied file's
		  	  // absolute path.
		  	  final Cursor imageCursor = getContentResolver().query(
		  	    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		  	    new String[] { MediaStore.Images.Media._ID },
		  	    MediaStore.Images.Media.DATA + "=? ",
		  	    new String[] { filePath },
		  	    null);
		  	  
		  	  if ((imageCursor != null) && (imageCursor.moveToFirst())) {
		  	    int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
		  	    // Builds a content URI from the row id, e.g. id 42 gives the images collection URI
		  	    // with "/42" appended.
		  	    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		  	  }
		  	  
		  	  else if (f.exists()) {
		  	    ContentValues values = new ContentValues();
		  	    values.put(MediaStore.Images.Media.DATA, filePath);
		  	
		  	    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		  	  }
		  	  if (imageCursor != null) {
		  	    imageCursor.close();
		  	  }
		  		
		  		if (imageUri != null) {
		        // ATTACH_DATA with an image type lets installed apps offer to use the image, such
		        // as setting it as wallpaper.
		        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		        intent.setDataAndType(imageUri, "image/*");
		        intent.putExtra("mimeType", "image/*");
		        
		        final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		        // The chooser is started in a new task.
		        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        
		        getActivityTitleForAnalytics();
		        
		        try {
		        	startActivity(chooser);
		        }
		        
		        catch (ActivityNotFoundException e) {
		        	// When no activity can handle the chooser, WallpaperCompat's handler is
		        	// preferred; otherwise the asset is streamed straight into WallpaperManager as
		        	// in the old-platform branch.
		        	if (WallpaperCompat.hasFallback()) {
		  	    	WallpaperCompat.openFallback(this);
		        	}
		        	
				  	  else {
				  	  	try {
						  		if (resourcePath != "") {
						  			try {
							  			final InputStream res = getResources().getAssets().open(resourcePath);
											wallpaperPending = true;
											WallpaperManager.getInstance(this).setStream(res);
											res.close();
											
											getActivityTitleForAnalytics();
						  			}
						  			
						    		catch (IOException e2) {
						    			wallpaperPending = false;
									  	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
							  	}
				    		}
				        
				        catch (NullPointerException ne) {}
				  	  }
		        }
		  		}
	  		}
	  	}
  	}
  }
  
	@Override
	public final void onPageScrollStateChanged(int state) {}

  // Keeps the captions of the visible pages in the current state while scrolling.
  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels) {
  	updateFragmentCaptions(position, captionsVisible, false);
  	// While scrolling, position is the left page and position+1 the page coming in; both are kept
  	// in the same caption state without animation.
  	updateFragmentCaptions(position + 1, captionsVisible, false);
  }

  @Override
  public final void onPageSelected(int position) {
  	pager.activePageState = null;
  	updateFragmentCaptions(position, captionsVisible, false);
  }

	@Override
  protected String getActivityTitleForAnalytics() {
  	return getString(R.string.Gallery116215_activity_title);
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
  	// Dispatches on the group ids given in onCreateContextMenu: 1 sets the wallpaper after the
  	// permission check, 3 shares, and 2 does nothing.
  	boolean result = true;
  	final int position = pager.getCurrentItem();
  	
  	if (position != -1) {
	  	switch (item.getGroupId()) {
	  		case 1: {
	  			if (wallpaperEnabled) {
	      		requestWallpaperPermission();
	  			}
	  			
	  			break;
	  		}
	  		
	  		case 2: {
	  			break;
	  		}
	  		
	  		case 3: {
	  			if (shareEnabled) {
		  			final Intent shareIntent = createShareIntent(position);
			      if (shareIntent != null) {
			      	startActivity(shareIntent);
			      }
	  			}
	  			
	  			break;
	  		}
	      
	      default: {
	    		result = super.onContextItemSelected(item);
	    		break;
	      }
	    }
  	}
  	
  	else {
  		result = super.onContextItemSelected(item);
  	}
  	
  	return result;
  }

	@Override
	protected String getActivityTypeForAnalytics() {
  	return "Photo";
  }
  
	@Override
	protected int getDetailOverridesResId() {
  	// Maps each unpinned detail style to its pinned counterpart and leaves any other style
  	// unchanged.
  	int r = super.getDetailOverridesResId();
  	
  	if (r == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
  		r = R.style.DetailOverrides_PinnedWithBackgroundImage;
  	}
  	
  	else if (r == R.style.DetailOverrides_UnpinnedNoImage) {
  		r = R.style.DetailOverrides_PinnedNoImage;
  	}
  	
		return r;
	}

  @Override
	protected boolean getHandleCustomWindowColor() {
  	return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	
	@Override
  protected boolean isParentReachable() {
  	return navigationHelper.matchesStyle(this, "material");
  }
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
	  super.onCreateContextMenu(menu, view, menuInfo);
	  
	  menu.setHeaderTitle(R.string.photo_context_menu_title);
	  
	  if (wallpaperEnabled) {
	  	menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
	  }
	  
	  if (shareEnabled) {
	  	menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
	  }
	}

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
  	// The share item is added in code with id R.id.share, so onOptionsItemSelected handles it with
  	// the other menu items.
  	getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

  	if (menu != null) {
	  	if (!captionsDefault) {
	  		menu.removeItem(R.id.captions);
	  	}
	  	
	  	if (!wallpaperEnabled) {
	  		menu.removeItem(R.id.set_as_wallpaper);
	  	}
  	}
  	
  	if (shareEnabled) {
    	final MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
    	if (menuItem != null) {
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menuItem.setIcon(R.drawable.ic_share_black_24dp);
    	}
  	}
  	
    return super.onCreateOptionsMenu(menu);
  }

	@Override
	public void onDestroy() {
  	super.onDestroy();
  	// Pairs with registerReceiver in onCreate.
  	unregisterReceiver(wallpaperSetReceiver);
	}

	@Override
  public boolean onOptionsItemSelected(MenuItem item) {
  	boolean result = true;
  	
    switch (item.getItemId()) {
      case R.id.set_as_wallpaper: {
      	requestWallpaperPermission();
        break;
      }
      
      case R.id.captions: {
        // The current page animates its change. Other fragments still held by weak references
        // switch without animation, and pages created later pick up captionsVisible through
        // getItem.
        captionsVisible = !captionsVisible;
        
        final int currentPosition = pager.getCurrentItem();
        updateFragmentCaptions(currentPosition, captionsVisible, true);
        
       	for (int i = 0; i < pagerAdapter.getCount(); i++) {
       		final WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
       		final PhotoViewerFragment fragment = (PhotoViewerFragment)((ref != null) ? ref.get() : null);
       		
       		if (i != currentPosition) {
       			if (fragment != null) {
	        		fragment.setCaptionVisible(captionsVisible, false);
       			}
       		}
       	}
        
        break;
      }
      
      case R.id.share: {
      	startActivity(createShareIntent(pager.getCurrentItem()));
        break;
      }
      
      default: {
        result = super.onOptionsItemSelected(item);
        break;
      }
    }
    
    return result;
  }

	@Override
	protected void onPause() {
	  super.onPause();
	}

	@Override
  public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
      switch (requestCode) {
	      case 2: {
	          // A denied or empty result does nothing further.
	          if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
	      			setAsWallpaper(pager.getCurrentItem());
	          }
	          
	          break;
	      }
		      
		    default: {
		      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			  }
      }
  }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
  	if (savedInstanceState != null) {
  		// A missing key restores captions as visible.
  		captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
  	}
  	
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
	  super.onResume();
	}

  @Override
  public void onSaveInstanceState(Bundle save) {
  	super.onSaveInstanceState(save);
  	
  	if (save != null) {
    	// Read back in onCreate and onRestoreInstanceState under the same key.
    	save.putBoolean("CaptionState", captionsVisible);
  	}
  }

	@Override
	protected void onStart() {
	  super.onStart();
	}

	@Override
	protected void onStop() {
	  super.onStop();
	}

  @Override
  protected void setContentView() {
  	setContentView(R.layout. photo_main);
  }

  /**
   * Caption state and imageLoader are set before the adapter is attached, because getItem reads
   * both when it builds the first pages.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setToolbarTitle(R.string.Gallery116215_activity_title);
    
    if (savedInstanceState != null) {
  		captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    
    else {
    	captionsVisible = captionsDefault;
    }
    
    imageLoader = ImageLoader.create(this);
    
    final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperSetReceiver, wallpaperFilter);
    
    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    
    pager = findViewById(R.id.pager);
    
    // Converts 16 dp to pixels, e.g. 32 px at a display density of 2.0.
    final float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    pager.setPageMargin((int)pageMargin);
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);
    
    if (useIntentIndex) {
    	int position = -1;
      final Bundle bundle = getIntent().getExtras();
      
      if (bundle != null) {
	      position = bundle.getInt("index_position", -1);
      }
      
      // An index of -1, the default when the extra is absent, leaves the pager on the first page.
      if (position != -1) {
      	pager.setCurrentItem(position, false);
      }
    }
    
    AdHelper.setupContentAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
  }

  /**
   * Returns a chooser around an image/jpeg send intent, or null when sharing is off or the page
   * has no asset path.
   */
  private Intent createShareIntent(int position) {
  	Intent result = null;
  	
  	if (shareEnabled) {
	  	Intent shareInt = null; 
			if (shareEnabled) {
				shareInt = new Intent(Intent.ACTION_SEND);
				shareInt.setType("image/jpeg");
				
	    	final String imgPath = getPhotoPath(position);
	    	if (imgPath != "") {
	    		// The stream URI is the app's asset provider authority followed by the
	    		// asset-relative path.
	    		shareInt.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app711365.provider.FileAssetProvider/" + imgPath));
	    	}
	    	
	    	else {
	    		shareInt = null;
	    	}
			}
			
	    if (shareInt != null) {
	    	result = Intent.createChooser(shareInt, getString(R.string.share_using));
	    }
  	}
  	
  	return result;
  }
}
