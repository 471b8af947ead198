/*
 * Shows the bundled photo assets as a grid or list of square thumbnails. Tapping one opens a
 * detail screen, and a long press offers a menu to set it as wallpaper or share it. A wallpaper
 * request first checks storage permission and keeps the chosen position in pendingItemId, so both
 * onContextItemSelected and onRequestPermissionsResult end in setWallpaper. That method either
 * streams the asset into WallpaperManager or writes it to a Pictures subfolder, registers it with
 * MediaStore and launches an attach-data chooser. A receiver registered in onCreate and removed in
 * onDestroy shows a success toast when a wallpaper change arrives while wallpaperPending is set.
 */
package com.mivorio.dev623844.app711365;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class Gallery116215 extends MivorioActivity {
    /**
     * Static, so all instances share it; only isParentReachable uses it, to test the navigation
     * style.
     */
    private static MivorioActivity.NavigationHelper navigationHelper = new MivorioActivity.NavigationHelper();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code used by the rationale dialog's permission request; it is set to 2 before each
     * wallpaper request so it matches the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo awaiting permission, read back once the asynchronous
     * permission result arrives.
     */
    private int pendingItemId;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver only in that case.
     */
    int windowColor = -1;
    private int selectedIndex = -1;
    /**
     * Read once when the activity is created; it gates the wallpaper menu entry, the context menu
     * listener and every wallpaper path.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
     * so only a change that follows such a write raises the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
    /**
     * Both are derived from the display size in onCreate; thumbnailSize is the side of each square
     * cell.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery116215_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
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
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen is reachable only when the helper reports the "material" navigation
		// style.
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
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item id carries the adapter position set in onCreateContextMenu, and the group
        // id picks the action: 1 wallpaper, 3 share, 2 consumed with no action; any other group
        // falls through to super.
        boolean handled = false;

        int itemId = item.getItemId();
        // An unbound holder reports NO_POSITION (-1); such items get no action here and go to
        // super.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    handled = true;
                    if (wallpaperEnabled) {
                        // Both values are stored before any request so the asynchronous dialog
                        // callback and the permission result can find them.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = itemId;
                        // With permission already granted the wallpaper is set at once; otherwise
                        // a rationale dialog or a direct request follows, both using request code
                        // 2.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Only the OK button requests the permission; Cancel
                                                // leaves it unrequested until the user long-presses
                                                // again.
                                                ActivityCompat.requestPermissions(Gallery116215.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
                                alert.setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            setWallpaper(pendingItemId);
                        }
                    }
                    break;
                // No menu entry uses group 2, so this case only marks the item as handled.
                case 2:
                    handled = true;
                    break;
                case 3:
                    handled = true;

                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // An empty path means the photo_files entry for this position is empty,
                        // and nothing is shared.
                        String assetPath = getPhotoAssetPath(itemId);
                        if (assetPath != "") {
                            // The asset is exposed through the app's file provider by appending
                            // its asset path; an entry "a.jpg" gives
                            // ".../FileAssetProvider/Gallery116215/gallery_711365_623844_116215/a.jpg".
                            Uri fileUri = Uri.parse("content://com.mivorio.dev623844.app711365.provider.FileAssetProvider/" + assetPath);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    break;
            }
        }

        // Ids from other menus, and positions with no action, go to the base class.
        if (!handled) {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register a receiver to hear when the wallpaper changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the activity.
        registerReceiver(wallpaperReceiver, filter);

        if (this.windowColor == -1) {
            this.windowColor = ThemeResolver.getWindowColor(this);
        }

        setToolbarTitle(R.string.Gallery116215_activity_title);

        // Get references to UI widgets
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // The cell size is a third of the shorter display side. At 1080x1920 it is min(360,
            // 640) = 360, and 1080 / 360 gives 3 columns exactly.
            final int cellSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / cellSize;
            // Integer division truncates, so a remainder adds a column. At 1920x1080 the cell is
            // 360, 1920 / 360 = 5, 5 < 5.33 gives 6 columns, and thumbnailSize becomes 1920 / 6 =
            // 320, filling the width.
            if (this.columnCount < ((double) display.getWidth()) / ((double) cellSize))
                this.columnCount = this.columnCount + 1;

            // PhotoViewHolder reads this for each cell's width and height.
            this.thumbnailSize = display.getWidth() / this.columnCount;

            // Lets RecyclerView skip re-measuring itself when items change.
            recyclerView.setHasFixedSize(true);

            // Pick the layout manager for the configured layout mode
            switch (this.layoutMode) {
                // Any unknown mode falls through to the list layout.
                default:
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
            }

            // Use the layout manager
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);
            // The spacing decoration is added only for the grid layout.
            if (this.layoutMode == 1) {
                RecyclerView.ItemDecoration decoration = new GridSpacingDecoration(this);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(adapter);
        }

        // Find the ad container
        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Initialize and load the ad views
        AdHelper.loadAds(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Runs after the base teardown; the receiver must still be registered here, since
        // unregistering it twice throws.
        super.onDestroy();

        // Unregister the listener when the activity is destroyed
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the wallpaper request. The arrays are empty if the request was cancelled,
            // so the length is checked before the first result is read.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, now set the wallpaper
                    setWallpaper(this.pendingItemId);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
		setContentView(R.layout.photo_index_main);
	}

	private Uri copyAssetToPictures(int itemId, boolean setAsWallpaper) {
    	File targetFile = null;
    	Uri targetURI = null;

		String assetPath = getPhotoAssetPath(itemId);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String photoTitle = assetUri.getLastPathSegment();
				// The extension keeps the dot and runs from the last dot, so "sunset.jpg" gives
				// ".jpg".
				String fileExtension = photoTitle.substring(photoTitle.lastIndexOf("."));
				// For wallpaper the base name is replaced, so "sunset.jpg" becomes "wallpaper"
				// plus ".jpg", and uniqueFilePath then numbers it.
				if (setAsWallpaper) {
					if (photoTitle == null || "".equals(photoTitle)) {
						photoTitle = "wallpaper";
						fileExtension = ".jpg";
					}
					else {
						fileExtension = photoTitle.substring(photoTitle.lastIndexOf("."));
						photoTitle = "wallpaper";
					}
				} else {
					if (photoTitle == null || "".equals(photoTitle)) {
						photoTitle = "image";
						fileExtension = ".jpg";
					}
				}

				File wallpaperFolder;
				// API 8 and later use the public Pictures directory; older releases build the same
				// path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					wallpaperFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Trill Wallpapers");
				}
				else {
					wallpaperFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Trill Wallpapers");
				}

				// mkdirs also creates any missing parent directories.
				if (!wallpaperFolder.exists()) {
					wallpaperFolder.mkdirs();
				}

				String targetFilePath = wallpaperFolder.getAbsolutePath();
				if (targetFilePath != null) {
					targetFilePath = uniqueFilePath(targetFilePath, photoTitle, fileExtension);
				}

				if (targetFilePath != null) {
					targetURI = Uri.parse(targetFilePath);
					if (targetURI != null) {
						targetFile = new File(targetURI.getPath());
					}
				}

				if (targetFile != null) {
					try {
						// openFd opens the asset through a file descriptor, which copyStream reads
						// as a stream.
						copyStream(getResources().getAssets().openFd(assetPath), targetFile);

						// The scan broadcast asks the media store to index the new file;
						// setWallpaper then looks the file up there by path.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetURI));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

    	return targetURI;
    }

	/**
	 * Maps an adapter position to its asset path through the photo_files array, or returns an
	 * empty string when that entry is empty. The adapter indexes the photo_index_files array by
	 * the same position, so the two arrays must list photos in the same order.
	 */
	private String getPhotoAssetPath(int itemId) {
		String assetPath = "";
		Resources res = getResources();
		String photoFiles[] = res.getStringArray(R.array.Gallery116215_photo_files);
		if (photoFiles[itemId] != "") {
			assetPath = "Gallery116215/gallery_711365_623844_116215/" + photoFiles[itemId];
		}
		return assetPath;
	}

	private static String uniqueFilePath(String dir, String baseFileName, String extension) {
		String finalFileName = baseFileName + extension;
		File targetFile = new File(dir, finalFileName);
		for (int i = 1; targetFile.exists(); i++) {
			finalFileName = baseFileName + i + extension;
			targetFile = new File(dir, finalFileName);
		}

		return "file://" + dir + File.separator + finalFileName;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. IOExceptions are printed and rethrown so the
	 * caller's catch sees them, and both streams are closed in finally.
	 */
	private static void copyStream(AssetFileDescriptor input, File target)
			throws IOException {
		BufferedInputStream is = null;
		BufferedOutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(input.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(target));
			for (int count; (count = is.read(buffer)) != -1;) {
				os.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The input is closed before the output; if closing the input throws, the output close
			// is skipped.
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

    /**
     * Below API 9, unless WallpaperCompat prefers the chooser, the asset is streamed straight into
     * WallpaperManager. Otherwise it is written to Pictures, found in or added to MediaStore, and
     * offered through an attach-data chooser. If no app handles the chooser, WallpaperCompat's
     * fallback or the direct stream is used instead.
     */
    private void setWallpaper(int itemId) {
        String assetPath;
        Uri targetUri;

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.prefersChooser()) {
                assetPath = getPhotoAssetPath(itemId);
                if (assetPath != "") {
                    InputStream is;
                    try {
                        // Set before the write, because setStream triggers the wallpaper-changed
                        // broadcast that the receiver checks this flag against.
                        wallpaperPending = true;
                        is = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    // copy the asset file to the local file system
                    assetPath = getPhotoAssetPath(itemId);
                    if (assetPath != "") {
                        // wallpaperEnabled is true here, so the copy is named "wallpaper" with the
                        // asset's extension.
                        targetUri = copyAssetToPictures(itemId, wallpaperEnabled);

                        File file = new File(targetUri.getPath());
                        String filePath = file.getAbsolutePath();
                        // Finds the row whose DATA column equals the file's absolute path. If the
                        // scan has already indexed the file its id is reused; otherwise a row is
                        // inserted.
                        String wherestr = MediaStore.Images.Media.DATA + "=?";
                        String whereval[] = { filePath };
                        Uri mediaUri = null;
                        Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, wherestr, whereval, null);
                        if (c != null && c.moveToFirst()) {
                            int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            // Builds a content URI such as EXTERNAL_CONTENT_URI/42 from the row
                            // id.
                            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.ImageColumns.DATA, filePath);

                                // A row is inserted only when the copied file exists on disk.
                                mediaUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (c != null) {
                            c.close();
                        }

                        if (mediaUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(mediaUri, "image/*");
                            // The mime type is also passed as an extra beside the intent type, for
                            // receivers that read the extra.
                            intent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // Lets the chosen app start in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooserIntent);
                            } catch(ActivityNotFoundException ex) {
                                // Thrown when no installed app handles ACTION_ATTACH_DATA.
                                if (WallpaperCompat.hasFallback()) {
                                    WallpaperCompat.openFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            InputStream is;
                                            try {
                                                // Same direct write as the pre-API 9 path, with the
                                                // same pending flag and failure toast.
                                                wallpaperPending = true;
                                                is = getResources().getAssets().open(assetPath);
                                                WallpaperManager.getInstance(this).setStream(is);
                                                is.close();

                                                getActivityTitleForAnalytics();
                                            } catch (IOException ioex) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ex2) {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies one cell per name in photo_index_files, so the item count is that array's length.
     * It builds each asset path from the same folder prefix that getPhotoAssetPath uses.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        int arrayResId = R.array.Gallery116215_photo_index_files;
        /**
         * As an inner class it reads the enclosing activity's resources; field initializers run in
         * order, so photoNames can use resources.
         */
        Resources resources = getResources();
        String photoNames[] =	resources.getStringArray(arrayResId);

        private Context ctx;

        @Override
        public int getItemCount() {
            return photoNames.length;
        }

        public PhotoAdapter(Context context) {
            ctx = context;
            this.inflater = LayoutInflater.from(context);
            // One image loader is created per adapter and shared by all bindings.
            this.imageLoader = ImageLoader.create(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoAdapter.PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // The view is tagged with the path of the pending load. When load returns a
                // drawable at once, it is shown and the tag cleared; otherwise the view is left to
                // the callback, which holds the view and path.
                String assetPath = "Gallery116215/gallery_711365_623844_116215/" + photoNames[position];
                final ThumbnailLoader callback = new ThumbnailLoader(viewHolder.thumbnail, assetPath);
                viewHolder.thumbnail.setTag(assetPath);
                BitmapDrawable thumbnail = this.imageLoader.load(assetPath, callback);
                if (thumbnail != null) {
                    viewHolder.thumbnail.setImageDrawable(thumbnail);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }

        /**
         * A single square cell: a click opens the detail screen and a long press builds the action
         * menu.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
                ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Each cell is a thumbnailSize square, computed in onCreate before the adapter
                    // exists.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(final View v) {
                // This may be NO_POSITION if the holder is not bound; it is passed on as is.
                int position = getAdapterPosition();

                Class<?> clazz;
                try {
                    // The detail activity is looked up by name at runtime; if the class is absent,
                    // the click does nothing.
                    clazz = Class.forName("com.mivorio.dev623844.app711365.Gallery116215_Content");
                    Intent intent = new Intent(Gallery116215.this, clazz);
                    // CLEAR_TOP reuses an existing detail activity in the stack instead of
                    // stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen reads this position under the key "index_position".
                    intent.putExtra("index_position", position);
                    // static call, ContentLauncher does not have to be instantiated
                    ContentLauncher.launch(Gallery116215.this, intent);

                } catch (ClassNotFoundException ex) {
                    // do nothing -- this activity is not defined
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes each item's id and the group picks the action (1 wallpaper,
                // 3 share), matching the switch in onContextItemSelected.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, pos, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Hears every wallpaper change but toasts only while wallpaperPending is set, then clears it,
     * so each direct write gives at most one toast.
     */
    private final class WallpaperResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
