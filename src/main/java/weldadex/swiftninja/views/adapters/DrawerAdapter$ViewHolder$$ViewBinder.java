/*
 * Binds the header and row views of a DrawerAdapter holder by id as optional views, so any id the
 * inflated layout lacks leaves its field null. It also loads the logo drawable through the
 * source's context. unbind clears the five view fields.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import weldadex.swiftninja.R;

public class DrawerAdapter$ViewHolder$$ViewBinder<T extends DrawerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.drawer_row_icon, null);
    target.imageView = finder.castView(view, R.id.drawer_row_icon, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.drawer_row_text, null);
    target.textView = finder.castView(view, R.id.drawer_row_text, "field 'textView'");
    view = finder.findOptionalView(source, R.id.drawer_row_id, null);
    // listRow takes the drawer_row_id frame, which DrawerAdapter shrinks for hidden rows and gives
    // the click listener.
    target.listRow = finder.castView(view, R.id.drawer_row_id, "field 'listRow'");
    view = finder.findOptionalView(source, R.id.driverName, null);
    target.driverNameText = finder.castView(view, R.id.driverName, "field 'driverNameText'");
    view = finder.findOptionalView(source, R.id.circleView, null);
    target.circleImageView = finder.castView(view, R.id.circleView, "field 'circleImageView'");
    // This drawable is fetched for every holder, header or row, each time bind runs.
    target.resDrawableFefLogo = finder.getContext(source).getResources().getDrawable(R.drawable.ic_fef_logo);
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
    target.listRow = null;
    target.driverNameText = null;
    target.circleImageView = null;
  }
}
