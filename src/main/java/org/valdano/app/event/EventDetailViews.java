package org.valdano.app.event;

import android.view.View;

import org.valdano.app.utils.extensions.ViewExtKt;

public final class EventDetailViews {
  // Null-checks the given view, hides the progress view and returns the fragment's root view.
  public static android.view.View hideAndGetView(View view, String paramName, View progressBar, EventDetailFragment fragment) {
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, paramName);
    ViewExtKt.gone(progressBar);
    // getView() returns null when the fragment has no view.
    return fragment.getView();
  }
}
