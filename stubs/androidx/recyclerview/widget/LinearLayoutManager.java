// Stand-in for AndroidX's LinearLayoutManager: marks a RecyclerView stand-in as a vertical list,
// which is the only layout that stand-in has.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
