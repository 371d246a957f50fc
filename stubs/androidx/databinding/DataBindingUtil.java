// Stand-in for androidx.databinding (databinding-runtime, not served here). No data binding
// classes are generated in this build, so no view has a binding and bind returns null.
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return null;
    }
}
