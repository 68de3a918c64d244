/*
 * Builds one photo page from its arguments. The asset path tags the image view, the loader is
 * asked for the drawable, and the title and caption fill text views. The caption's visibility
 * lives in the argument bundle, so setCaptionVisible may be called before or after the view exists
 * and onCreateView still applies the latest value. captionLayout is the only link to the live
 * view, and onDestroyView clears it.
 */
package com.ixlerel.dev728180.app1045351;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
  private static final String ARG_PATH = "path";
  private static final String ARG_TITLE = "title";
  private static final String ARG_CAPTION = "caption";
  /** Kept in the arguments, so the state also survives the fragment's recreation. */
  private static final String ARG_CAPTION_VISIBLE = "caption_visible";

  /** The screen's loader; a fragment the system recreates makes its own. */
  private AssetBitmapLoader loader;
  private View captionLayout;

  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean captionVisible, AssetBitmapLoader loader) {
    final PhotoViewerFragment fragment = new PhotoViewerFragment();
    final Bundle args = new Bundle();
    args.putString(ARG_PATH, assetPath);
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CAPTION, caption);
    args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
    fragment.setArguments(args);
    fragment.loader = loader;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final Bundle args = getArguments();
    final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);

    final String path = args.getString(ARG_PATH);
    final ImageView photo = view.findViewById(R.id.photo);
    // The tag is set before the load starts, so ImageLoadTask can check a late answer against it.
    photo.setTag(path);
    if (loader == null) {
      loader = AssetBitmapLoader.create(getActivity());
    }
    // A drawable returned now is shown at once. A later delivery goes through the ImageLoadTask
    // and its tag check.
    final BitmapDrawable drawable = loader.load(path, new ImageLoadTask(photo, path));
    if (drawable != null) {
      photo.setImageDrawable(drawable);
    }
    // Lets a long press on the photo open the activity's context menu.
    getActivity().registerForContextMenu(photo);

    ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
    ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
    captionLayout = view.findViewById(R.id.caption_layout);
    // INVISIBLE rather than GONE keeps the caption's space in the layout.
    captionLayout.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.INVISIBLE);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared together with the view. Until a new view is created, setCaptionVisible only records
    // the state, and the old view is not kept alive.
    captionLayout = null;
  }

  /**
   * Applies at once to the view, or when the view is created; withAnim fades the change in or
   * out.
   */
  public void setCaptionVisible(boolean visible, boolean withAnim) {
    // Worked out before the argument is overwritten. It limits the fade to real changes, so hiding
    // a caption that is already hidden does not flash it.
    final boolean changed = getArguments().getBoolean(ARG_CAPTION_VISIBLE) != visible;
    getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
    if (captionLayout == null) {
      return;
    }
    // An invisible view is still drawn while its animation runs, so the fade-out shows.
    captionLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    if (withAnim && changed) {
      final Animation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
      fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
      // Posted to the view's message queue, so AnimationStarter runs after this call returns.
      captionLayout.post(new AnimationStarter(captionLayout, fade));
    }
  }
}
