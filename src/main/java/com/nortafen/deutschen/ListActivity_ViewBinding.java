/*
 * Looks up each view that a ListActivity needs by resource id and stores it in that activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * activity's whole window through its decor view. The two-argument form searches under any given
 * root view. Each butterknife lookup throws if the id is missing from the layout, and the typed
 * lookups also throw if the view is of a different class. So the layout must be in place before a
 * binding is created.
 */
package com.nortafen.deutschen;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  public ListActivity_ViewBinding(ListActivity target) {
    // The decor view holds only the views set by setContentView, so this form works only after the
    // activity has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message if the lookup fails. The seek id ends up
    // in the progressBar field.
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.seek, "field 'progressBar'", SeekBar.class);
    target.tv_now = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tv_now'", TextView.class);
    target.tv_duration = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.btnBackward = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnBackward, "field 'btnBackward'", ImageView.class);
    target.btnPlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.btnPause = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnPause, "field 'btnPause'", ImageView.class);
    target.btnForward = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnForward, "field 'btnForward'", ImageView.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.tv_playing = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.playing, "field 'tv_playing'", TextView.class);
    // player is looked up without a class check, so any kind of view under this id is accepted.
    target.player = butterknife.internal.Utils.findRequiredView(source, R.id.player, "field 'player'");
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the flag before the fields makes any later unbind fail, even if clearing stops
    // partway.
    this.target = null;

    target.progressBar = null;
    target.tv_now = null;
    target.tv_duration = null;
    target.btnBackward = null;
    target.btnPlay = null;
    target.btnPause = null;
    target.btnForward = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.tv_playing = null;
    target.player = null;
  }
}
