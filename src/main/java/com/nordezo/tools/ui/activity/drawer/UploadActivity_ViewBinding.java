/*
 * Connects an UploadActivity to its layout by finding the toolbar, the title, the floor plan image
 * and the floor plan info items by id and storing them in the activity's fields. Clicks on the
 * upload button and on the upload info view both go to the activity's onViewClicked. The two
 * clickable views are also kept in this object's fields so that unbind can detach their listeners.
 * Unbind then clears every field the constructor set, and it may run only once.
 */
package com.nordezo.tools.ui.activity.drawer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R.id;
import com.nordezo.tools.ui.component.item.FloorPlanInfoEditedItem;
import com.nordezo.tools.ui.component.item.FloorPlanInfoRemarkItem;
import com.nordezo.tools.ui.component.item.FloorPlanSelectSpinnerItem;

public class UploadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null check at the start of unbind depends on this to reject a
   * second call.
   */
  private UploadActivity target;

  /**
   * Kept only so that unbind can remove the upload button's click listener.
   */
  private View view2131296865;

  private View view2131296866;

  /**
   * Searches from the window's decor view, so it must be called after the activity's content view
   * is set. Called earlier, the required lookups below fail.
   */
  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view is not
    // of the given class. The description string names the field in that error.
    target.comToolbar = Utils.findRequiredViewAsType(source, id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.selectedFloorPlanImg = Utils.findRequiredViewAsType(source, id.selectedFloorPlanImg, "field 'selectedFloorPlanImg'", ImageView.class);
    target.floorPlanRegionInfo = Utils.findRequiredViewAsType(source, id.floorPlanRegionInfo, "field 'floorPlanRegionInfo'", FloorPlanInfoEditedItem.class);
    target.floorPlanDetailedAddressInfo = Utils.findRequiredViewAsType(source, id.floorPlanDetailedAddressInfo, "field 'floorPlanDetailedAddressInfo'", FloorPlanInfoEditedItem.class);
    target.floorPlanBuildingsInfo = Utils.findRequiredViewAsType(source, id.floorPlanBuildingsInfo, "field 'floorPlanBuildingsInfo'", FloorPlanInfoEditedItem.class);
    target.floorPlanTypeInfo = Utils.findRequiredViewAsType(source, id.floorPlanTypeInfo, "field 'floorPlanTypeInfo'", FloorPlanSelectSpinnerItem.class);
    target.floorPlanAreaInfo = Utils.findRequiredViewAsType(source, id.floorPlanAreaInfo, "field 'floorPlanAreaInfo'", FloorPlanInfoEditedItem.class);
    target.floorPlanRemarkInfo = Utils.findRequiredViewAsType(source, id.floorPlanRemarkInfo, "field 'floorPlanRemarkInfo'", FloorPlanInfoRemarkItem.class);
    // Found as a plain View because only a click handler is bound to it, with no field assigned.
    view = Utils.findRequiredView(source, id.uploadBtn, "method 'onViewClicked'");
    view2131296865 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks on any debounced view until the main
    // thread runs its posted re-enable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can tell the upload button from the
        // upload info view, since both share this handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, id.uploadInfo, "method 'onViewClicked'");
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local variable and clearing the field before any other work makes a
    // repeated unbind throw at once instead of running its clearing again.
    UploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comToolbar = null;
    target.toolbarTitle = null;
    target.selectedFloorPlanImg = null;
    target.floorPlanRegionInfo = null;
    target.floorPlanDetailedAddressInfo = null;
    target.floorPlanBuildingsInfo = null;
    target.floorPlanTypeInfo = null;
    target.floorPlanAreaInfo = null;
    target.floorPlanRemarkInfo = null;

    // The anonymous listeners hold the activity, so detaching them stops views that outlive the
    // binding from keeping the activity reachable.
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
  }
}
