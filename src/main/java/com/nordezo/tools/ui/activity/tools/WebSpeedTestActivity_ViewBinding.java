/*
 * Binds each of WebSpeedTestActivity's view fields to the view with the matching id under a root
 * view, and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view, so it has to run after the activity has set its content view. Each lookup
 * is required: ButterKnife's findRequiredViewAsType throws if an id is absent or the view has
 * another type, so a layout mismatch fails here rather than leaving a null field. Binding and
 * unbinding pair one to one, and a second unbind throws.
 */
package com.nordezo.tools.ui.activity.tools;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordezo.tools.R;
import com.nordezo.tools.ui.component.SegmentedbarView.WebSegmentedBar;

public class WebSpeedTestActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept only until unbind; its being null marks the bindings as cleared.
   */
  private WebSpeedTestActivity target;

  public WebSpeedTestActivity_ViewBinding(WebSpeedTestActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout, the
    // toolbar included, can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public WebSpeedTestActivity_ViewBinding(WebSpeedTestActivity target, View source) {
    this.target = target;

    target.comToolbar = Utils.findRequiredViewAsType(source, R.id.comToolbar, "field 'comToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The field name and the layout id differ here; the string is only the field label used in the
    // error if the lookup fails.
    target.slowlyProgressBar = Utils.findRequiredViewAsType(source, R.id.webProgressBar, "field 'slowlyProgressBar'", ProgressBar.class);
    target.webView1 = Utils.findRequiredViewAsType(source, R.id.webTestView1, "field 'webView1'", WebView.class);
    target.webView2 = Utils.findRequiredViewAsType(source, R.id.webTestView2, "field 'webView2'", WebView.class);
    target.webView3 = Utils.findRequiredViewAsType(source, R.id.webTestView3, "field 'webView3'", WebView.class);
    target.webView4 = Utils.findRequiredViewAsType(source, R.id.webTestView4, "field 'webView4'", WebView.class);
    target.sourcesRecy = Utils.findRequiredViewAsType(source, R.id.web_source_recy, "field 'sourcesRecy'", RecyclerView.class);
    target.webTestBtn = Utils.findRequiredViewAsType(source, R.id.webTestBtn, "field 'webTestBtn'", Button.class);
    target.webTab = Utils.findRequiredViewAsType(source, R.id.webTab, "field 'webTab'", WebSegmentedBar.class);
    // The field is spelled testReultList in the activity, and this assignment must keep that
    // spelling to compile.
    target.testReultList = Utils.findRequiredViewAsType(source, R.id.testResultInfo, "field 'testReultList'", RecyclerView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.webTestBottomView, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebSpeedTestActivity target = this.target;
    // Reading the target into a local and clearing this.target before nulling the fields makes a
    // repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so after unbind any
    // use of these fields in the activity fails with a null pointer.
    target.comToolbar = null;
    target.toolbarTitle = null;
    target.slowlyProgressBar = null;
    target.webView1 = null;
    target.webView2 = null;
    target.webView3 = null;
    target.webView4 = null;
    target.sourcesRecy = null;
    target.webTestBtn = null;
    target.webTab = null;
    target.testReultList = null;
    target.bottomView = null;
  }
}
