// Stand-in for androidx.fragment's Fragment (an AAR that Maven can't put on a class path):
// hands on to the platform android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
