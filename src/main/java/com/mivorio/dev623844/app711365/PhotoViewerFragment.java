/*
 * Builds one pager page from its arguments bundle: a title, a caption that can be shown or hidden,
 * and a photo loaded through ImageLoader. The photo view's tag carries the requested path, so that
 * a ThumbnailLoader callback only fills the view if the path still matches. setCaptionVisible
 * writes to the same bundle, so a page whose view is rebuilt keeps the caption state.
 */
package com.mivorio.dev623844.app711365;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the pager: a photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
  /**
   * Keys in the arguments bundle, which outlives the view and the fragment's recreation.
   */
  private static final String ASSET_PATH = "assetPath";
  private static final String TITLE = "title";
  private static final String CAPTION = "caption";
  private static final String CAPTION_VISIBLE = "captionVisible";

  /**
   * Held in a field, not in the bundle, so it is lost when the fragment manager recreates the
   * page.
   */
  private ImageLoader loader;
  /**
   * Null until onCreateView runs, and setCaptionVisible checks for that.
   */
  private TextView captionView;

  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean captionVisible, ImageLoader loader) {
    final Bundle args = new Bundle();
    args.putString(ASSET_PATH, assetPath);
    args.putString(TITLE, title);
    args.putString(CAPTION, caption);
    args.putBoolean(CAPTION_VISIBLE, captionVisible);
    final PhotoViewerFragment fragment = new PhotoViewerFragment();
    fragment.setArguments(args);
    fragment.loader = loader;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final Bundle args = getArguments();
    final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
    ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
    captionView = view.findViewById(R.id.caption);
    captionView.setText(args.getString(CAPTION));
    // INVISIBLE rather than GONE keeps the caption's space, so hiding it does not move the rest of
    // the layout.
    captionView.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

    // A long press on the photo opens the activity's context menu.
    final ImageView photo = view.findViewById(R.id.photo);
    getActivity().registerForContextMenu(photo);

    // A page that the fragment manager recreated has no loader handed to it.
    if (loader == null) {
      loader = ImageLoader.create(getActivity());
    }
    final String assetPath = args.getString(ASSET_PATH);
    // The tag is set before the load starts, so a callback arriving later can confirm the view
    // still wants this path.
    photo.setTag(assetPath);
    final BitmapDrawable drawable = loader.load(assetPath, new ThumbnailLoader(photo, assetPath));
    if (drawable != null) {
      photo.setImageDrawable(drawable);
      // On a synchronous hit the tag is cleared, and then ThumbnailLoader's equals check fails, so
      // a late callback cannot overwrite the photo.
      photo.setTag(null);
    }
    return view;
  }

  /**
   * Shows or hides the caption, fading it when animate is set. Pages built later keep the state.
   */
  public void setCaptionVisible(boolean visible, boolean animate) {
    // Writing to the bundle before touching the view means a page whose view is not built yet
    // still picks up the state in onCreateView.
    getArguments().putBoolean(CAPTION_VISIBLE, visible);
    if (captionView != null) {
      // Hidden captions stay INVISIBLE, so AnimationStarter still runs their fade.
      captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      if (animate) {
        // A 300 ms fade, either from 0 to 1 alpha or from 1 to 0. It is posted to the view's
        // queue, so it starts on a later main-loop pass, after the visibility change.
        final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        captionView.post(new AnimationStarter(captionView, fade));
      }
    }
  }
}
