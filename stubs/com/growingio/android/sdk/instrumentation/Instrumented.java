// Stand-in for GrowingIO's marker annotation (com.growingio.android:vds-android-agent): marks methods that the
// tracker's build plugin rewrote; it has no effect.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
