/*
 * Static one-line helpers that either construct a platform object or set a single property on an
 * editor info, app bar layout or bottom app bar. They keep no state and may be called in any
 * order.
 */
package androidx.tracing;

import android.app.NotificationChannel;
import android.content.res.loader.ResourcesLoader;
import android.view.inputmethod.EditorInfo;
import android.view.inspector.InspectionCompanion;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Passes the id, name and importance through to the NotificationChannel constructor unchanged.
     */
    public static NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static ResourcesLoader m() {
        return new ResourcesLoader();
    }

    public static InspectionCompanion.UninitializedPropertyMapException m_2() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    // Does nothing.
    public static void m_3() {}

    /**
     * Stores the caller's array itself as the accepted content MIME types, replacing any earlier
     * value.
     */
    public static void m(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }

    public static void m(AppBarLayout appBarLayout, boolean z) {
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    /**
     * Sets the ambient outline shadow colour; m$1 below sets the spot shadow colour instead.
     */
    public static void m(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineAmbientShadowColor(i);
    }

    public static void m$1(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineSpotShadowColor(i);
    }
}
