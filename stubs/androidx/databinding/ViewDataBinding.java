// Stand-in for androidx.databinding (databinding-runtime, not served here): base type of the
// generated data binding classes. This project generates none.
package androidx.databinding;

public abstract class ViewDataBinding {
}
